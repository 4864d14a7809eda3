/*
 * Checks the server for a newer build of the app, offers it in a dialog, downloads the package on
 * a background thread and hands it to the system installer. The constructor reads the installed
 * version code and builds the progress dialogs. When the network is up, it then posts the version
 * request, whose callback builds the update dialogs through initDialog before checkIsToUpdate
 * shows one of them. Tapping the update button calls downLoad, which prepares the target file and
 * starts DownLoadThead. That thread reports progress, completion, low space or errors through the
 * handler, which ends in installApk. The progress, isDownload, apkFile, hasSDCard and apkSize
 * fields are shared between the download thread and the handler.
 */
package com.hp.hpzx.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.hp.hpzx.Constant;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.util.NetworkUtils;
import com.hp.hpzx.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

@SuppressLint("HandlerLeak")
public class UpdateManager {
    public static final String CHECK_TO_UPDATE = "正在检查更新，请稍后...";
    public static final String UPDATE_ERROR = "请求失败，请重试...";
    private static final String UPDATE_NOT_NEEDED = "已经是最新版本，无需更新！";
    private static final String UPDATE_NEEDED = "检测到新版本，是否更新？";
    private static final String CANCEL = "取消";
    private static final String OK = "确定";
    private static final String OK_UPDATE = "立即更新";
    private static final String UPDATE_TITLE = "版本更新";
    private static final String WARN_MESSAGE = "存储空间不足，请您整理文件后再进行下载！";
    private static final String WARN_TITLE = "提示信息";
    /**
     * Both version codes start at 1, and latestVersionCode is only raised when the server reports
     * a strictly newer version, so checkIsToUpdate compares against this default until then.
     */
    private int localVersionCode = 1;
    private int latestVersionCode = 1;
    private String vsionOnline = "";
    //引入弹出泛型对话框
    private AlertDialog isNewestDialog,warnDialog;
    /**
     * Message codes sent from DownLoadThead and dispatched in handleMessage on the handler's
     * thread.
     */
    private static final int HANDLER_CHANGE_PROGRESS = 0;
    private static final int HANDLER_CHANGE_COMPLETED = 1;
    private static final int HANDLER_SPACE_NOT_ENOUGH = 2;
    private static final int HANDLER_ERROR = 3;
    private static final int MAX_PROGRESS = 100; //进度条的最大刻度
    private static final int MIN_PROGRESS = 0; //进度条的最小刻度
    private ProgressDialog pd = null;
    private ProgressDialog pdCheckVersion = null;
    private int progress = 0; //当前进度值
    /**
     * Checked by the download loop after each written chunk. It is cleared by the back key on an
     * optional update and by the completion message.
     */
    private boolean isDownload = true; //标识是否取消下载
    private boolean hasSDCard = false; //表示是否有SD卡存在
    private boolean isAutoUpdate = true;//表示自动更新
    private BadgeView badge;
    private String downloadUrl = null;
    private File apkFile = null; //存放apk文件,因为可能添加到SD卡也可能存放在内部空间
    private File downloadFile = null;
    private long apkSize = 0;
    private String downloadStringFile = "/hpzx/Download";
    private int INSTALL_PACKAGES_REQUESTCODE = 101;
    private VersionBean bean;
    private Activity context;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private static final String APK_NAME = "/xzzx.apk";
    private Gson gson= new Gson();
    private UpdateEmotionDialog toUpdateDialog;
    private boolean isNecessary = false;

    /**
     * createProgressDialog must run before checkVersion, because the request callback dismisses
     * pdCheckVersion. Without network no request is posted and nothing is shown. When the check is
     * user-started (isAutoUpdate false), the checking dialog is shown right after the asynchronous
     * request is posted and closed by its callback.
     */
    public UpdateManager(Activity context,boolean isAutoUpdate,BadgeView badge) {
        this.context = context;
        this.isAutoUpdate=isAutoUpdate;
        localVersionCode = getVersionCode();
        this.badge=badge;
        //调用方法创建ProgressDialog对话框
        createProgressDialog();
        //调用检查版本方法
        if (NetworkUtils.getInstance().isAvailable()) {
            checkVersion();
            if (!isAutoUpdate) {
                pdCheckVersion.show();
            }
        }
    }
    /**
     * 检查当前版本是否为最新版本
     */
    private void checkVersion() {
        OkHttpManager.postAsyn(HttpConfig.VERSION_UPDATE, null, false, false,
                new OkHttpManager.ResultCallback<VersionBean>() {
                    @Override
                    public void onResponse(VersionBean response) {
                        // In automatic mode the checking dialog was never shown, so it is
                        // dismissed only when visible.
                        if (pdCheckVersion.isShowing()) {
                            pdCheckVersion.dismiss();
                        }
                        if (response != null) {
                            // Only a strictly newer server version builds the update dialogs and
                            // offers the update; otherwise only the already-newest notice is built.
                            if (localVersionCode >= response.getVersion()) {
                                Constant.isNecessaryToUpdate=false;
                                // Only the up-to-date notice is built here; latestVersionCode is
                                // not raised in this branch, so checkIsToUpdate compares the
                                // default against the local code.
                                isNewestDialog = new AlertDialog.Builder(context).setTitle(UPDATE_TITLE)
                                        .setMessage(UPDATE_NOT_NEEDED).setPositiveButton(OK, null).create();
                                checkIsToUpdate();
                            } else {
                                Constant.isNecessaryToUpdate=true;
                                bean = response;
                                // Storing the server version before checkIsToUpdate makes it pick
                                // the update branch, e.g. local 5 and server 6 gives 6 > 5.
                                latestVersionCode = bean.getVersion();
                                downloadUrl = bean.getDownloadUrl();
                                vsionOnline=bean.getVersionOnline();
                                initDialog();
                                checkIsToUpdate();
                                // Write access to external storage is asked for once an update is
                                // offered, since checkDownloadFile may place the package there.
                                autoObtainStoragePermission();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // On a failed request the checking dialog is closed and a toast is shown;
                        // no dialogs are built.
                        pdCheckVersion.dismiss();
                        ToastUtils.showToast("数据加载异常，请重试...");
                    }
                });
    }
    /**
     * 自动获取写入存储权限
     */
    private void autoObtainStoragePermission() {
        // Only issues the request; the user's answer is delivered to the Activity's
        // onRequestPermissionsResult, which this class does not handle.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        }
    }
    /**
     * 获取当前版本号
     */
    private int getVersionCode() {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 检查是否有新版本
     */
    private void checkIsToUpdate() {
        boolean isToUpdate;
        //最新版本大于当前版本则说明有版本更新
        if (latestVersionCode > localVersionCode) {
            isToUpdate = true;
        } else {
            isToUpdate = false;
        }
        //根据不同情况显示不同的提示
        if (isToUpdate) {
            // The badge is toggled only when its visibility disagrees with the result, so it ends
            // up shown when an update exists and hidden otherwise.
            if (badge!=null && !badge.isShown()) {
                badge.toggle();
            }
            toUpdateDialog.show();
        } else {
            if (badge!=null && badge.isShown()) {
                badge.toggle();
            }
            // In automatic mode an up-to-date result stays silent; only a user-started check shows
            // the notice.
            if (!isAutoUpdate) {
                isNewestDialog.show();
            }
        }
    }

    /**
     * 初始化弹出泛型对话框
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(UPDATE_TITLE);
        builder.setMessage(UPDATE_NOT_NEEDED);
        builder.setPositiveButton(OK, null);
        builder.setNegativeButton(CANCEL, null);
        isNewestDialog = builder.create();
        isNewestDialog.setCanceledOnTouchOutside(true);

        String title=UPDATE_TITLE;
        // An update is mandatory when the server's minimum version exceeds the installed one, e.g.
        // minimum 4 and local 3. The title then gets the important-update suffix, the offer dialog
        // cannot be cancelled, and the download dialog ignores the back key.
        isNecessary=bean.getMinVersion()>localVersionCode;
        Constant.isNecessaryToUpdate=isNecessary;
        if (isNecessary) {
            title+="(重要更新)";
        }
        // Turns literal backslash-n sequences from the server text into real line breaks. Empty
        // content falls back to the default prompt on the next lines.
        String content= bean.getUpdateContent().replace("\\n","\n");
        UpdateEmotionDialog.UpdateResultBean beans=new UpdateEmotionDialog.UpdateResultBean();
        beans.bottomBtn="立即升级";
        beans.bottomStr = content.equals("") ? UPDATE_NEEDED:content ;
        beans.title=title;
        beans.type=UpdateEmotionDialog.TYPE_2;
        beans.onBottomBtnClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downLoad();
            }
        };
        toUpdateDialog=new UpdateEmotionDialog(context,beans,isNecessary);
        if (isNecessary) {
            toUpdateDialog.setCancelable(false);
        } else {
            toUpdateDialog.setCanceledOnTouchOutside(true);
        }

        // Shown by the handler when DownLoadThead finds too little free space.
        AlertDialog.Builder warnBuilder = new AlertDialog.Builder(context);
        warnBuilder.setTitle(WARN_TITLE);
        warnBuilder.setMessage(WARN_MESSAGE);
        warnBuilder.setPositiveButton(OK, null);
        warnBuilder.setNegativeButton(CANCEL, null);
        warnDialog = warnBuilder.create();
        warnDialog.setCanceledOnTouchOutside(true);
    }
    private void createProgressDialog() {
        // The maximum of 100 matches the percentage DownLoadThead computes for progress.
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCanceledOnTouchOutside(false);
        pd.setMax(MAX_PROGRESS); //进度条的最大刻度
        pd.setProgress(MIN_PROGRESS); //设置进度条的初始值
        pd.setTitle(UPDATE_TITLE);
        pdCheckVersion = new ProgressDialog(context);
        pdCheckVersion.setCancelable(false);
        pdCheckVersion.setTitle(UPDATE_TITLE);
        pdCheckVersion.setMessage(CHECK_TO_UPDATE);
    }
    /**
     * A Handler built without a Looper binds to the thread that creates this object. The dialogs
     * it touches therefore run on that thread, which has to be the Activity's main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CHANGE_PROGRESS:
                    pd.setProgress(progress);
                    break;
                case HANDLER_CHANGE_COMPLETED:
                    // Stops the download loop, closes the progress dialog and clears the global
                    // mandatory flag before handing the file to the installer.
                    isDownload = false;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Constant.isNecessaryToUpdate=false;
                    installApk();
                    break;
                case HANDLER_SPACE_NOT_ENOUGH:
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    warnDialog.show();
                    break;
                case HANDLER_ERROR:
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    ToastUtils.showToast(UPDATE_ERROR);
                    break;
            }
        }
    };
    /**
     * 准备好下载前的各个数据
     */
    private void downLoad() {
        // Without network the update button does nothing.
        if (NetworkUtils.getInstance().isAvailable()) {
            // Must run before the thread starts, since it sets apkFile and hasSDCard, which the
            // thread and checkRemainSizeIsEnough read.
            checkDownloadFile();
            pd.show();
            pd.setCancelable(!isNecessary);
            pd.setProgress(0);
            isDownload = true;
            if (!isNecessary) {
                // Only optional updates get this listener. Returning false still lets the
                // cancelable dialog close on back, while isDownload makes the loop stop after its
                // current chunk.
                pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            isDownload = false;
                        }
                        return false;
                    }
                });
            }
            new DownLoadThead().start();
        }
    }
    /**
     * 检查下载文件夹，删除旧的安装包并在需要时创建文件夹
     */
    private void checkDownloadFile() {
        // Deleting any earlier package means a new download never appends to an old file.
        hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // The relative folder goes under the external storage root when it is mounted, otherwise
        // under the app's internal files folder.
        String dir = context.getFilesDir() + downloadStringFile;
        if (hasSDCard) {
            dir = Environment.getExternalStorageDirectory() + downloadStringFile;
        }
        apkFile = new File(dir + APK_NAME);
        downloadFile = new File(dir);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
    }
    /**
     * 检查内存空间是否足够
     *
     * @return 空间足够返回true，否则返回false
     */
    private boolean checkRemainSizeIsEnough() {
        // Requires free space of more than twice the reported size on the chosen storage, e.g. a
        // 20 MB package needs over 40 MB free.
        return hasSDCard ? (apkSize*2) < MemoryManager.getSDCardRemainSize() :
                (apkSize*2) < MemoryManager.getInsideRemainSize();
    }

    /**
     * @description 文件下载的子线程
     */
    private class DownLoadThead extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // With no download URL the thread ends without sending any message.
                if (downloadUrl != null) {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    apkSize = length;
                    //检查内存
                    if (checkRemainSizeIsEnough()) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream FOS = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            // The percentage is the bytes read so far over the content length,
                            // e.g. 512 KB of 2048 KB gives 25.
                            progress = (int) (((float) count / length) * MAX_PROGRESS);
                            //更新进度
                            handler.sendEmptyMessage(HANDLER_CHANGE_PROGRESS);
                            if (numread <= 0) {
                                handler.sendEmptyMessage(HANDLER_CHANGE_COMPLETED);
                                break;
                            }
                            FOS.write(buf, 0, numread);
                        } while (isDownload); //按返回键取消时停止下载
                        FOS.close();
                        is.close();
                    } else {
                        handler.sendEmptyMessage(HANDLER_SPACE_NOT_ENOUGH);
                    }
                }
            } catch (Exception e) {
                //下载出错
                handler.sendEmptyMessage(HANDLER_ERROR);
                e.printStackTrace();
            }
        }
    }
    //***************** 下载新版本的APK并安装 *****************

    /**
     * 安装下载完毕的APK
     */
    private void installApk() {
        //如果已经下载则直接覆盖安装
        if (apkFile.exists()) {
            //安装包的包名和签名须与当前应用一致
            if (!hasSameSignature(apkFile)) {
                // A package whose name or signatures differ from the running app is deleted rather
                // than offered to the installer.
                apkFile.delete();
                ToastUtils.showToast(UPDATE_ERROR);
                return;
            }
            //点击安装应用
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, a file URI cannot be passed to another app. The package is
                // therefore shared through a FileProvider content URI, whose authority must match
                // the provider declared in the manifest.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //兼容7.0使用FileProvider的方式分享文件
                uri = FileProvider.getUriForFile(context, "com.hp.hpzx.fileprovider", apkFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
            }

            context.startActivity(intent);
            // The current process is ended right after the installer activity is started.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 比较安装包与当前应用的包名和签名
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns false when the archive cannot be parsed, has no signatures, or names a
            // different package.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // The signatures are compared as sets, so order and duplicates do not matter;
            // Signature equality compares the raw signature bytes.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Returns false when the installed package itself cannot be looked up.
            e.printStackTrace();
            return false;
        }
    }
    //***************** 下载新版本的APK并安装 *****************
}
