/*
 * Presents a version-update prompt built from a VersionBean and, when the user confirms, downloads
 * the new APK on a background thread and hands it to the system installer. The constructor
 * compares the bean's version and minimum version with the installed version code to choose forced
 * or optional mode, which decides cancelability and which buttons show. Confirming requests
 * storage permission if needed, prepares the target file, shows a progress dialog and starts
 * DownLoadThead. That thread reports only through handler messages, and the handler updates
 * progress, shows a toast or calls installApk. The thread and the UI share isDownload, so the back
 * key or dismissing the progress dialog ends the copy loop.
 */
package com.hp.hpzx.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpgj.R;
import com.hp.hpzx.util.NetworkUtils;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.SystemUtils;
import com.hp.hpzx.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 升级软件界面
 */
public class UpdateDialog extends Dialog {

    public static final String CHECK_TO_UPDATE = "正在检查更新，请稍后...";
    public static final String UPDATE_ERROR = "请求失败，请重试...";
    /**
     * Appended to the directory chosen in checkDownloadFile to form apkFile.
     */
    private static final String APK_NAME = "/xzzx.apk";

    private Context context;
    private TextView title, update_describe, tv_confirm, tv_cancel, tv_confirm_bottom;
    private LinearLayout ll_bottom;
    private File apkFile = null;
    private File downloadFile = null;
    private long apkSize = 0;
    /**
     * Set by checkDownloadFile and read by checkRemainSizeIsEnough, so the file check has to run
     * before the download thread starts.
     */
    private boolean hasSDCard = false;//判断SD卡是否存在
    /**
     * Relative path; checkDownloadFile prefixes the external storage root when storage is mounted,
     * otherwise the app's internal files folder.
     */
    private String downloadStringFile = "/hpzx/Download";
    private ProgressDialog progressDialog;
    /**
     * The copy loop keeps reading only while this is true; the back key, any progress-dialog
     * dismissal and the completed message set it to false.
     */
    private boolean isDownload = true;
    /**
     * Written by the download thread before each progress message and read by the handler when
     * that message is processed.
     */
    private int progress = 0;
    /**
     * True in forced mode, where the progress dialog cannot be cancelled and no back-key listener
     * is installed.
     */
    private boolean isNessary = false;
    private int localVersion;
    private static final String WARN_TITLE = "提示信息";
    private static final String WARN_MESSAGE = "存储空间不足，请您整理文件后再进行下载！";

    /**
     * The four HANDLER_ values are the message codes the download thread sends; handleMessage
     * switches on them.
     */
    private static final int HANDLER_CHANGE_PROGRESS = 0;
    private static final int HANDLER_CHANGE_COMPLETED = 1;
    private static final int HANDLER_SPACE_NOT_ENOUGH = 2;
    private static final int HANDLER_ERROR = 3;
    /**
     * Passed to requestPermissions so the hosting activity can tell this request apart in its
     * permission result.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private VersionBean updateVersionBean;

    public UpdateDialog(@NonNull Context context, VersionBean bean) {
        super(context, R.style.versionDialog);
        this.context = context;
        this.updateVersionBean = bean;
        localVersion = SystemUtils.getAppVersionCode(context);
        setContentView(R.layout.dialog_update_version);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.title);
        update_describe = (TextView) findViewById(R.id.update_describe);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm_bottom = (TextView) findViewById(R.id.tv_confirm_bottom);

        if (updateVersionBean != null) {
            title.setText("新版本" + updateVersionBean.getVersionOnline());
            // Turns each literal backslash-n pair in the server text into a real line break.
            update_describe.setText(updateVersionBean.getUpdateContent().replace("\\n", "\n"));

            // If the online version is not newer, neither branch runs and the layout's default
            // visibility stays. With local 5 and version 7, a minimum of 6 gives forced mode; a
            // minimum of 5 gives optional mode, since 5 > 5 is false.
            if (updateVersionBean.getVersion() > localVersion) {
                if (updateVersionBean.getMinVersion() > localVersion) {//强制升级
                    ll_bottom.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.VISIBLE);
                    isNessary = true;
                    // In forced mode neither the back key nor an outside touch closes this prompt.
                    setCancelable(false);
                    setCanceledOnTouchOutside(false);
                } else {//选择升级
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_confirm.setVisibility(View.GONE);
                    isNessary = false;
                    setCanceledOnTouchOutside(true);
                }
            }

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission request is not awaited: the progress dialog and download
                    // start at once, and this prompt closes while the separate progress dialog
                    // stays up.
                    checkPermission();
                    showDownloadView();
                    dismiss();
                }
            });
            tv_confirm_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermission();
                    showDownloadView();
                    dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void showDownloadView() {
        // Without a network the method returns before the progress dialog or thread, and the
        // caller still dismisses this prompt.
        if (!NetworkUtils.getInstance().isAvailable()) {
            ToastUtils.showToast("请检查网络设置");
            return;
        }

        checkDownloadFile();

        // The progress dialog is created once and reused; the progress is reset to 0 on every
        // call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setTitle("版本更新");
        }
        progressDialog.show();
        // Set after each show so the current mode decides whether back can cancel it.
        progressDialog.setCancelable(!isNessary);
        progressDialog.setProgress(0);

        // Any dismissal, including the one the completed message triggers, stops the loop and
        // clears queued messages; the message being handled at that moment still runs, so
        // installApk is still reached.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDownload = false;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });

        //非强制更新时，按返回键停止下载
        if (!isNessary) {
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false lets the dialog still handle the key itself.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
                        isDownload = false;
                    }
                    // Returning false lets the dialog still handle the key itself.
                    return false;
                }
            });
        }
        // A new thread is started on each call; earlier threads stop only through isDownload.
        new DownLoadThead().start();
    }

    private void checkPermission() {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Requires free space above twice the reported length, e.g. a 20,000,000-byte APK needs more
     * than 40,000,000 remaining as MemoryManager reports it. An unknown length of -1 becomes -2,
     * which passes against any non-negative remaining size.
     */
    private boolean checkRemainSizeIsEnough(int length) {
        apkSize = length;
        if (hasSDCard) {
            if (2 * apkSize < MemoryManager.getSDCardRemainSize()) {
                return true;
            } else {//内存空间不足
                return false;
            }
        } else {
            //无SD卡，下载到机身内存
            if (2 * apkSize < MemoryManager.getInsideRemainSize()) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void checkDownloadFile() {
        // Storage counts as available only when its state is exactly MEDIA_MOUNTED; otherwise the
        // internal files folder is used.
        hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断SD卡是否存在
        String dir = context.getFilesDir() + downloadStringFile;
        if (hasSDCard) {
            dir = Environment.getExternalStorageDirectory() + downloadStringFile;
        }
        apkFile = new File(dir + APK_NAME);
        downloadFile = new File(dir);
        // Deleting an old APK lets the download write a fresh file; mkdirs creates any missing
        // parent folders of the download directory.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
    }

    /**
     * 开启下载线程
     */
    private class DownLoadThead extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // With a null or empty URL the thread ends without sending any message.
                String downloadUrl = updateVersionBean.getDownloadUrl();
                if (!StringUtils.isNull(downloadUrl)) {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    //检查内存空间
                    if (checkRemainSizeIsEnough(length)) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        // Each pass reads up to 1024 bytes and posts progress before checking for
                        // the end, e.g. with a length of 2048, the first full read gives count
                        // 1024 and progress 50. A read of zero or less sends the completed message
                        // and leaves the loop.
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            progress = (int) (((float) count / length) * 100);
                            handler.sendEmptyMessage(HANDLER_CHANGE_PROGRESS);// 下载进度
                            if (numread <= 0) {
                                // 下载完成
                                handler.sendEmptyMessage(HANDLER_CHANGE_COMPLETED);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (isDownload);
                        fos.close();
                        is.close();
                    } else {
                        handler.sendEmptyMessage(HANDLER_SPACE_NOT_ENOUGH);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL, a connection error or a write error,
                // becomes the error message.
                handler.sendEmptyMessage(HANDLER_ERROR);
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得更新界面的提示信息
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CHANGE_PROGRESS:
                    progressDialog.setProgress(progress);
                    break;
                case HANDLER_CHANGE_COMPLETED:
                    isDownload = false;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    //安装新APK文件
                    installApk();
                    break;
                case HANDLER_SPACE_NOT_ENOUGH:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast("存储空间不足");
                    break;
                case HANDLER_ERROR:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast(UPDATE_ERROR);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage also run after this callback.
            return false;
        }
    });

    /**
     * Returns true only when the archive parses, its package name equals this app's, both
     * signature arrays are non-empty, and both contain the same signatures regardless of order;
     * any exception gives false.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk() {
        if (apkFile.exists()) {
            // A mismatched archive is deleted and reported with the general error toast instead of
            // being installed.
            if (!hasSameSignature(apkFile)) {
                apkFile.delete();
                ToastUtils.showToast(UPDATE_ERROR);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority has to match a FileProvider declared for the app, and apkFile has
                // to lie under a path it exposes, or getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(context, "com.hp.hpzx.fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            // The app process ends right after handing the file to the installer, so nothing in
            // this app runs after the install screen opens.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
