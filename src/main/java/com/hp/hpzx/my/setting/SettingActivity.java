/*
 * Runs the settings screen and sends each row tap to its action: an update check, a phone-call
 * feedback dialog, an about web page, the account and nickname screens, logout, or an avatar
 * change. The avatar, nickname and logout rows are shown only when the stored login status marks
 * the user as logged in. An avatar change runs as a chain of activity results: a camera shot or
 * gallery pick, then a square 480x480 crop, then the crop is turned into a string off the main
 * thread and passed to SettingPresenter.uploadImg. The presenter also fetches version data, which
 * comes back through versionInfo and can replace the version label that doBuiness fills.
 */
package com.hp.hpzx.my.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.bean.ShareAppBean;
import com.hp.hpzx.my.setting.accountsetting.AccountSettingActicity;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.update.UpdateManager;
import com.hp.hpzx.update.VersionBean;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.PermissionUtils;
import com.hp.hpzx.util.PhotoUtils;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.SystemUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.ChoosePicturePop;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.view.webview.WebActivity;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SettingView {

    private HeaderLayout head;
    private TextView tv_out_login;
    private RelativeLayout rl_version;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_account_setting;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_head;
    private ImageView iv_head;
    private TextView tv_nickname;
    private TextView tv_version;
    /**
     * Set by autoObtainCameraPermission just before the camera starts, and read again when the
     * camera result arrives. It is static, so all instances share the same value.
     */
    public static Uri imageUri;
    /**
     * Set before each crop request and read when the crop result arrives, both to show the crop
     * and to upload it.
     */
    public static Uri cropImageUri;

    private SettingPresenter presenter;
    /**
     * These three request codes let onActivityResult tell apart the gallery, camera and crop
     * results.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Output size of the crop in pixels. It is passed together with a 1:1 aspect ratio.
     */
    private static final int output_X = 480;
    private static final int output_Y = 480;
    /**
     * Fixed paths at the root of external storage, so each new photo or crop overwrites the
     * previous file.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private ChoosePicturePop choosePicturePop;

    @Override
    protected int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("设置");
        tv_out_login = (TextView) findViewById(R.id.tv_out_login);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
        rl_account_setting = (RelativeLayout) findViewById(R.id.rl_account_setting);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_version = (TextView) findViewById(R.id.tv_version);
        choosePicturePop = new ChoosePicturePop(this);
        // Only the value 1 counts as logged in. Any other value, including the default 0 when
        // nothing is stored, hides the user rows.
        if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
            rl_head.setVisibility(View.VISIBLE);
            rl_nickname.setVisibility(View.VISIBLE);
            tv_out_login.setVisibility(View.VISIBLE);
            // The avatar is loaded only when a non-empty URL is stored; otherwise iv_head is left
            // unchanged. If loading fails, head_img is shown.
            if (!StringUtils.isNull(HpApplication.getString(Constant.USER_IMG, ""))) {
                GlideUtil.displayRoundImg(this, HpApplication.getString(Constant.USER_IMG, ""))
                        .error(R.mipmap.head_img).into(iv_head);
            }

            // "昵称" is the fallback text when no nickname is stored.
            tv_nickname.setText(HpApplication.getString(Constant.NICK_NAME, "昵称"));
        }else{
            rl_head.setVisibility(View.GONE);
            rl_nickname.setVisibility(View.GONE);
            tv_out_login.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The nickname is read again on every resume, so a name stored through
        // SettingPresenter.fixNickname shows up when the user returns to this screen.
        tv_nickname.setText(HpApplication.getString(Constant.NICK_NAME, "昵称"));
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingPresenter(this);
        // The version request starts as soon as the presenter exists. The reply arrives later in
        // versionInfo.
        presenter.getVersionInfo();
    }

    @Override
    protected void initListener() {
        tv_out_login.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_account_setting.setOnClickListener(this);

        // Neither callback asks for a permission itself. The permission check happens in onClick
        // before the popup is shown.
        choosePicturePop.setCallback(new ChoosePicturePop.PhotoCallback() {
            @Override
            public void camera() {
                autoObtainCameraPermission();
            }

            @Override
            public void alubm() {
                autoObtainStoragePermission();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the chain stops at whichever step the user
        // backed out of.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The photo the camera wrote to imageUri is cropped into fileCropUri at a 1:1
                // ratio and 480x480 size. The crop comes back as CODE_RESULT_REQUEST.
                case CODE_CAMERA_REQUEST:
                    //调用相机拍照
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_GALLERY_REQUEST:
                    //调用相册
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked content URI is first turned into a file path. From Android N
                        // on, that path is wrapped in a FileProvider content URI, because the
                        // platform rejects file URIs handed to other apps.
                        String picturePath = PhotoUtils.getPath(this, data.getData());
                        Uri newUri = Uri.parse(picturePath);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "com.hp.hpzx.fileprovider",
                                    new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showToast("设备没有SD卡！");
                    }
                    break;
                case CODE_RESULT_REQUEST: {
                    // The local crop is shown at once, before the upload result is known.
                    GlideUtil.display(this, cropImageUri).into(iv_head);
                    // Decoding and conversion run on the io thread, and the upload starts on the
                    // main thread. If either fails, nothing is uploaded and onError says so,
                    // while iv_head still shows the local crop.
                    Observable.just(cropImageUri)
                            .flatMap(new Func1<Uri, Observable<String>>() {
                                @Override
                                public Observable<String> call(Uri uri) {
                                    // This reads the cropImageUri field rather than the uri
                                    // argument. Both hold the same value because the chain starts
                                    // from Observable.just(cropImageUri).
                                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri,
                                            SettingActivity.this);
                                    String img = PhotoUtils.convertIconToString(bitmap);
                                    // Only the string is needed after conversion, so the bitmap is
                                    // recycled right away.
                                    bitmap.recycle();
                                    return Observable.just(img);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showToast("头像上传失败，请重试");
                                }

                                @Override
                                public void onNext(String s) {
                                    // On success, the presenter stores the returned photo URL
                                    // under USER_IMG and does not call the view.
                                    presenter.uploadImg(s);
                                }
                            });
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PermissionUtils.REQUEST_CODE is handled here.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            // 请求权限回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                // A denied permission for which shouldShowRequestPermissionRationale returns false
                // leads to the settings dialog, because the system will not ask the user for it
                // again.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // 被拒绝
                        boolean isRefusedByUser = shouldShowRequestPermissionRationale(permissions[i]);
                        if (!isRefusedByUser) {
                            // 被拒绝无法再次提示授权，进入系统设置禁止再次提示 选择
                            showSettingDialog();
                        }
                    }
                }
            }
        }

    }

    /**
     * The dialog cannot be dismissed with back. The positive button opens the app's settings page,
     * and the negative button closes this activity.
     */
    private void showSettingDialog() {
        // 提示用户到应用设置中开启存储权限
        new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许使用存储权限来保存用户数据")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到 应用设置界面
                        PermissionUtils.goToAppSetting(SettingActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).show();
    }

    @Override
    protected void doBuiness() {
        // Shows the installed version name. versionInfo may later replace this text once the
        // server replies.
        tv_version.setText(SystemUtils.getAppVersionName(this));
    }

    private void loginOut() {
        // Stored user data is cleared only inside onResponse. The login status is reset to 0 and
        // the profile strings are emptied, then the screen closes.
        OkHttpManager.postAsyn(HttpConfig.LOGIN_OUT, null, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                HpApplication.putInt(Constant.LOGIN_STATUS, 0);
                HpApplication.putString(Constant.NICK_NAME, "");
                HpApplication.putString(Constant.USER_IMG, "");
                HpApplication.putString(Constant.PHONE, "");
                HpApplication.putInt(Constant.IS_SET_PSW, 0);
                HpApplication.putString(Constant.CUST_CODE, "");
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_version) {
            // The update check is left entirely to UpdateManager.
            new UpdateManager(this, true, null);
        } else if (v.getId() == R.id.rl_feedback) {
            // The feedback row opens a phone-call dialog for the app_phone_number string, anchored
            // on the header view.
            CommonDialog commonDialog = new CommonDialog(this, getString(R.string.app_phone_number), CommonDialog.PHONE_CALL_TYPE);
            commonDialog.show(head);
        } else if (v.getId() == R.id.rl_about_us) {
            Bundle bundle = new Bundle();
            // WebActivity receives the page address under the "loadUrl" key and its title under
            // the "title" key.
            bundle.putString("loadUrl", "http://manager.example/#/h5/aboutus");
            bundle.putString("title", "关于我们");
            jumpToAct(WebActivity.class, bundle);
        } else if (v.getId() == R.id.rl_head) {
            //修改头像
            if (PermissionUtils.checkpermission(this)) {
                choosePicturePop.showAtLocation(head, Gravity.CENTER, 0, 0);
            } else {
                PermissionUtils.startRequestPermision(this, PermissionUtils.requestPermissions);
            }
        } else if (v.getId() == R.id.rl_account_setting) {
            jumpToAct(AccountSettingActicity.class, null);
        } else if (v.getId() == R.id.rl_nickname) {
            jumpToAct(FixNicknameActicity.class, null);
        } else if (v.getId() == R.id.tv_out_login) {
            loginOut();
        }
    }


    /**
     * 启动相机
     */
    private void autoObtainCameraPermission() {

        // A file URI for fileUri is replaced by a FileProvider content URI from Android N on. The
        // authority string must match the provider declared for the app. The shot comes back as
        // CODE_CAMERA_REQUEST.
        if (hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, "com.hp.hpzx.fileprovider", fileUri);
            }
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            ToastUtils.showToast("设备没有SD卡！");
        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED, so read-only or missing storage counts as absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    private void autoObtainStoragePermission() {
        // Opens the gallery picker, whose result arrives as CODE_GALLERY_REQUEST.
        PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
    }

    /**
     * Left empty because this screen never calls shareApp.
     */
    @Override
    public void shareInfo(ShareAppBean shareAppBean) {

    }

    @Override
    public void versionInfo(VersionBean versionBean) {
        // Compares the installed version code with the server's. For example, installed 5 and
        // server 5 shows "已是最新版本", while installed 5 and server 6 shows "有最新版本" followed by the
        // online version name. If the installed code is higher, the label set in doBuiness stays.
        if (SystemUtils.getAppVersionCode(this) == versionBean.getVersion()) {
            tv_version.setText("已是最新版本");
        } else if (SystemUtils.getAppVersionCode(this) < versionBean.getVersion()) {
            tv_version.setText("有最新版本" + versionBean.getVersionOnline());
        }
    }
}
