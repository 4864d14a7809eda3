/*
 * Lets the user pick device pictures up to a limit and hands their paths back to the caller.
 * onCreate reads the ImageConfig from the intent, seeds the selection with its paths, and colors
 * the title bar. It then fills images from MediaStore and shows them in a grid. A tap either
 * toggles a path in selected or launches the camera. Submit, or a successful camera shot, ends the
 * activity with selected as the result. The grid adapter reads images and selected directly, so
 * each change is followed by notifyDataSetChanged.
 */
package com.hp.hpzx.answer.question;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture picker started by ImageSelector.open: the device's pictures, newest first, with an
 * optional camera cell first. Submit returns the chosen paths as "select_result".
 */
public class ImageSelectorActivity extends AppCompatActivity {
    public static final String EXTRA_CONFIG = "config";
    /**
     * Used only for this activity's own camera request; the caller's request code comes from the
     * config.
     */
    private static final int REQUEST_CAMERA = 100;

    private ImageConfig config;
    /**
     * Paths of all pictures found, newest first, filled once in onCreate.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Chosen paths in the order they were added; this list itself is returned as the result.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter;
    private TextView tv_submit;
    /**
     * Target file of the camera request in progress; null until openCamera runs.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // Preselected paths count toward the limit: with 9 passed in and a max of 9, nothing more
        // can be added.
        if (config.getPathList() != null) {
            selected.addAll(config.getPathList());
        }

        // setStatusBarColor exists only from Lollipop on; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(config.getSteepToolBarColor());
        }
        findViewById(R.id.rl_title).setBackgroundColor(config.getTitleBgColor());
        TextView tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setTextColor(config.getTitleTextColor());
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setTextColor(config.getTitleTextColor());
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setTextColor(config.getTitleSubmitTextColor());
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        // Shows the count before any tap, so two preselected paths and a max of 9 read 2/9.
        updateSubmit();

        // images must be filled before the adapter is set, because nothing notifies the grid after
        // loading.
        loadImages();
        GridView gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getItem(position);
                // A null item is the camera cell; the camera opens only while under the limit,
                // because its photo joins the selection.
                if (path == null) {
                    if (checkMax()) {
                        openCamera();
                    }
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (checkMax()) {
                    selected.add(path);
                }
                // Redraws every cell so check marks and tints follow the list, then refreshes the
                // counter.
                adapter.notifyDataSetChanged();
                updateSubmit();
            }
        });
    }

    private void loadImages() {
        // Reads only the file path column, sorted by date added, descending; a null cursor leaves
        // the grid with at most the camera cell.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            images.add(cursor.getString(0));
        }
        cursor.close();
    }

    /**
     * True while another picture may be chosen; otherwise shows a toast.
     */
    private boolean checkMax() {
        // With a max of 9, sizes 0 to 8 allow one more and 9 refuses.
        if (selected.size() < config.getMaxSize()) {
            return true;
        }
        ToastUtils.showToast("最多只能选择" + config.getMaxSize() + "张图片");
        return false;
    }

    private void openCamera() {
        // The configured folder is taken relative to the external storage root; mkdirs creates any
        // missing parents.
        File dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
        dir.mkdirs();
        // Millisecond timestamp names keep successive shots from overwriting each other.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = Uri.fromFile(cameraFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.hp.hpzx.fileprovider", cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the passed URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot adds nothing; cameraFile is null when this instance never opened the
        // camera.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            selected.add(cameraFile.getAbsolutePath());
            // A shot ends picking at once: the photo joins the selection and the result is
            // returned without a submit tap.
            returnResult();
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        // With nothing picked, the list is empty and RESULT_OK is still set.
        data.putStringArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private void updateSubmit() {
        tv_submit.setText("完成(" + selected.size() + "/" + config.getMaxSize() + ")");
    }

    /**
     * Grid cells: the camera cell (item null) first when enabled, then the pictures.
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * Fixed when the adapter is built; 1 puts the camera cell at position 0, so picture i sits
         * at position i + 1.
         */
        private int offset = config.isShowCamera() ? 1 : 0;
        /**
         * Cell height is a third of the screen width in pixels, so a width of 1080 gives 360.
         */
        private int size = getResources().getDisplayMetrics().widthPixels / 3;

        @Override
        public int getCount() {
            return images.size() + offset;
        }

        @Override
        public String getItem(int position) {
            return position < offset ? null : images.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selector, parent, false);
                // The height is set only on newly inflated views; recycled ones already have it.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            View tv_camera = convertView.findViewById(R.id.tv_camera);
            View tv_check = convertView.findViewById(R.id.tv_check);
            String path = getItem(position);
            // The camera cell hides the picture and the check mark and returns early, skipping the
            // image load.
            if (path == null) {
                tv_camera.setVisibility(View.VISIBLE);
                iv_image.setVisibility(View.GONE);
                tv_check.setVisibility(View.GONE);
                return convertView;
            }
            tv_camera.setVisibility(View.GONE);
            iv_image.setVisibility(View.VISIBLE);
            config.getImageLoader().displayImage(ImageSelectorActivity.this, path, iv_image);
            boolean isSelected = selected.contains(path);
            tv_check.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // Chosen pictures get a color filter; other cells clear it, because a recycled view
            // may still carry the filter from a chosen picture.
            if (isSelected) {
                iv_image.setColorFilter(Color.parseColor("#66000000"));
            } else {
                iv_image.clearColorFilter();
            }
            return convertView;
        }
    }
}
