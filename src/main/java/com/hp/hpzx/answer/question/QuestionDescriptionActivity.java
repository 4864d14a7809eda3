/*
 * Builds the question-composing screen: a one-line title, a content box, up to three images and a
 * comma-separated tag string, all handed to QuestionDescriptionPresenter when the header's "发布"
 * button is tapped. The photos list is shared by the image picker (as its preselected paths), the
 * grid adapter and the presenter, while questionFlag holds the tags. The picker and
 * AddFlagActivity report back through onActivityResult, which replaces that state and then
 * refreshes the grid or the tag label through showImgGrid and showFlags. On entry the storage
 * permission is requested; a denial either closes the screen or, if the system will not ask again,
 * offers the app settings page.
 */
package com.hp.hpzx.answer.question;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.hpzx.R;
import com.hp.hpzx.answer.adapter.BaseRecycleAdapter;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.RecyclerViewSpacesItemDecoration;
import com.hp.hpzx.util.DialogUtils;
import com.hp.hpzx.util.PixUtils;
import com.hp.hpzx.util.ScreenUtils;
import com.hp.hpzx.util.StatusBarUtil;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.widget.RemainLengthEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionDescriptionActivity extends BaseActivity implements QuestionDescriptionView {
    private RecyclerView recyclerView;
    private BaseRecycleAdapter baseRecycleAdapter;
    private TextView tvSelectImg, tvSelectFlag;
    /**
     * Comma-separated tags from AddFlagActivity; null until that screen returns, and passed to the
     * presenter as is.
     */
    private String questionFlag;
    private RemainLengthEditText etTitleInput;
    EditText etContentInput;
    /**
     * Replaced outright by the picker's result list, so anything holding the old reference sees
     * old data until showImgGrid passes the new one to the adapter.
     */
    ArrayList<String> photos = new ArrayList<>();

    /**
     * Request codes matched in onActivityResult; they must differ from each other and from the
     * settings screen's 123 so each result reaches the right case.
     */
    public final int REQUEST_IMG_CODE = 1000;
    public final int REQUEST_FLAG_CODE = 1010;

    private QuestionDescriptionPresenter questionDescriptionPresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_question_decription;
    }

    @Override
    protected void initView() {
        // The permission prompt is asynchronous, so the rest of setup continues and the answer
        // arrives later in onRequestPermissionsResult.
        checkPermission();//进入页面后检查权限
        StatusBarUtil.StatusBarLightMode(this);
        HeaderLayout head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("提问");

        head.getRightIcon().setText("发布");
        head.getRightIcon().setVisibility(View.VISIBLE);
        head.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etTitleInput.getText().toString();
                String content = etContentInput.getText().toString();
                // The presenter does the title validation, so the click sends the raw text;
                // questionFlag may still be null if no tags were chosen.
                questionDescriptionPresenter.submit(title, content, questionFlag, photos);
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.img_grid_recycle);
        tvSelectImg = (TextView) findViewById(R.id.tv_select_img);
        tvSelectFlag = (TextView) findViewById(R.id.tv_set_flag);
        etTitleInput = (RemainLengthEditText) findViewById(R.id.et_title_input);
        etTitleInput.getEditText().setSingleLine();
        etContentInput = (EditText) findViewById(R.id.et_content_input);
        // The guidelines dialog appears on every entry, and its button listener adds no action of
        // its own.
        DialogUtils.createSimpleButtonHtmlFormatDialog(this, "1.为了让问答广泛传播，可能会修改您的问题以及描述；<br/>2.鼓励提出可供大家参考的问题；<br/>3.问题内容要求：简洁、真实、健康~~", "知道啦", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initPresenter() {
        questionDescriptionPresenter = new QuestionDescriptionPresenter(this);
    }

    @Override
    protected void initListener() {


        findViewById(R.id.ll_select_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing photos as pathList makes the picker open with the current selections,
                // and its result comes back under REQUEST_IMG_CODE as the full new selection,
                // capped at three.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        // GlideLoader 可用自己用的缓存库
                        new GlideLoader())
                        // 状态栏颜色
                        .steepToolBarColor(getResources().getColor(R.color.red))
                        // 标题的背景颜色
                        .titleBgColor(getResources().getColor(R.color.red))
                        // 提交按钮字体的颜色
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 多选，最多3张
                        .mutiSelectMaxSize(3)
                        // 已选择的图片路径
                        .pathList(photos)
                        // 拍照后存放的图片路径
                        .filePath("/ImageSelector/Pictures")
                        // 开启拍照功能
                        .showCamera()
                        .requestCode(REQUEST_IMG_CODE)
                        .build();

                ImageSelector.open(getActivity(), imageConfig);   // 开启图片选择器
            }
        });

        findViewById(R.id.ll_set_flag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("flags", questionFlag);
                // The current tags go along so the tag screen can start from them; its answer
                // returns under REQUEST_FLAG_CODE in the "flags" extra.
                jumpToAct(AddFlagActivity.class, bundle, REQUEST_FLAG_CODE);
            }
        });

        baseRecycleAdapter = new BaseRecycleAdapter<String>(this, photos, R.layout.item_published_grid, false) {
            @Override
            protected void setPositionClick(int position, String bean) {

            }

            @Override
            protected void initData(MyViewHolder holder, final int position, String bean) {
                holder.getView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the index bound when this holder was last filled;
                        // showImgGrid calls notifyDataSetChanged, which rebinds every holder, so
                        // the remaining items get their new indices. Example: deleting index 0 of
                        // three shifts the other two to 0 and 1, and their delete buttons are
                        // rebound to those indices.
                        photos.remove(position);
                        showImgGrid();
                    }
                });
                holder.bindImage(R.id.iv_img, photos.get(position), PixUtils.dp2px(8));
                // Each cell is a square a third of the screen wide minus 15dp for spacing; for
                // example, on a 1080px screen where dp2px(15) is 45, w = 360 - 45 = 315px.
                int w = ScreenUtils.getScreenWidth(QuestionDescriptionActivity.this) / 3 - PixUtils.dp2px(15);
                holder.getView(R.id.itemRoot).setLayoutParams(new ViewGroup.LayoutParams(w, w));

            }
        };
        //图片九宫格
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Only the bottom, right and left gaps are set, at 5dp each; no top key is given.
        HashMap<String, Integer> spaces = new HashMap<>();
        spaces.put("bottom_decoration", PixUtils.dp2px(5));
        spaces.put("right_decoration", PixUtils.dp2px(5));
        spaces.put("left_decoration", PixUtils.dp2px(5));
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaces));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseRecycleAdapter);

    }

    @Override
    protected void doBuiness() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 123 from the app settings screen has no case here.
        switch (requestCode) {
            case REQUEST_IMG_CODE:
                // A cancelled picker leaves photos untouched; on success the list object is
                // replaced, and showImgGrid hands the new one to the adapter, which still holds
                // the old one.
                if (resultCode == RESULT_OK && data != null) {
                    // 获取选择器返回的数据
                    photos = data.getStringArrayListExtra(
                            "select_result");
                    showImgGrid();

                }
                break;
            case REQUEST_FLAG_CODE:
                // The "flags" string may be empty, or null if the extra is absent; showFlags
                // treats both as no tags.
                if (resultCode == RESULT_OK && data != null) {
                    String flags = "";
                    if (data != null) {
                        flags = data.getStringExtra("flags");
                    }
                    showFlags(flags);
                }
                break;
        }
    }


    //申请权限
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Below Android 6.0 the storage permission is granted at install, so only newer versions check
     * at runtime; when it is missing this starts the request and returns false, leaving the
     * outcome to onRequestPermissionsResult.
     */
    public Boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();
                return false;
            }
        }
        return true;
    }

    private void startRequestPermission() {
        // 321 is the code onRequestPermissionsResult filters on, so the two values must stay
        // equal.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }


    /**
     * 处理权限申请结果.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 验证是否许可权限
                if (grantResults.length > 0) {
                    // Only the first result is read, which matches the single permission in the
                    // array.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                        // 如果没有授予该权限，就去提示用户请求
                        boolean status = shouldShowRequestPermissionRationale(permissions[0]);

                        // After a denial, false from shouldShowRequestPermissionRationale means
                        // the system will no longer show its prompt, so only the settings page can
                        // grant the permission; true means the user simply refused this time, and
                        // the screen closes.
                        if (status == false) {

                            showDialogTipUserGoToAppSettting();

                        } else {
                            // true 直接关闭
                            finish();// 暂时直接关闭
                        }
                    } else {

                        Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }
    }

    private AlertDialog dialog;

    private void showDialogTipUserGoToAppSettting() {
        // The dialog can't be cancelled, so the user must pick either the settings page or closing
        // the screen; there is no way to stay without the permission.
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许使用存储权限来保存用户数据")

                // 去设置
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        goToAppSetting();

                    }
                })

                // 取消, 关闭页面
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();// 暂时直接关闭
                            }
                        })

                .setCancelable(false)
                .show();

    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI carrying this app's package name makes the details action open this
        // app's own settings page.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    @Override
    public void showImgGrid() {
        // setList is needed as well as the notify, because onActivityResult may have swapped
        // photos for a new list object.
        baseRecycleAdapter.setList(photos);
        baseRecycleAdapter.notifyDataSetChanged();
        // The counter shows the current count out of the picker's maximum of three; for example,
        // two images give "选择图片（2/3)".
        tvSelectImg.setText("选择图片（" + photos.size() + "/3)");
    }

    @Override
    public void showFlags(String questionFlag) {
        // Storing the tags here keeps questionFlag in step with the label, so the next submit and
        // the next tag-screen launch both use these tags.
        this.questionFlag = questionFlag;
        if (TextUtils.isEmpty(this.questionFlag)) {
            tvSelectFlag.setText("添加标签");
        } else {
            // The count is the number of comma-separated parts; for example, "a,b,c" shows
            // "添加标签（3/6)". An empty or null string shows the plain label instead.
            String flags[] = questionFlag.split(",");
            tvSelectFlag.setText("添加标签（" + flags.length + "/6)");
        }
    }

    @Override
    public void goToPublishedPage(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The detail screen opens with isChecking set, and finish removes this form so Back does
        // not return to a question that was already sent.
        bundle.putBoolean("isChecking", true);
        jumpToAct(ActivityQuestionDetail.class, bundle);
        finish();
    }

    @Override
    public void showErroToast(String msg) {
        ToastUtils.showToast(msg);
    }
}
