/*
 * Robolectric tests of the my tab in MainActivity, the settings screen and its sub-screens, the
 * share screen, and screens that only an intent starts. myTab opens the main screen on its third
 * bottom tab, tap clicks a row and checks the class of the activity it starts, and page builds an
 * expected web URL from the device GUID and the stored customer code. Tests that need a user first
 * log in through Login.sms, which fills HpApplication's stored profile and customer code. popup
 * reads the latest popup window, and picture writes the JPEG files that the avatar flow reads.
 */
package com.hp.hpzx.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.home.HomeListAdapternew;
import com.hp.hpzx.login.Login;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.my.collect.CollectActivity;
import com.hp.hpzx.my.comment.CommentActivity;
import com.hp.hpzx.my.setting.AboutUsActivity;
import com.hp.hpzx.my.setting.FixNicknameActicity;
import com.hp.hpzx.my.setting.SettingActivity;
import com.hp.hpzx.my.setting.ShareAppActivity;
import com.hp.hpzx.my.setting.accountsetting.AccountSettingActicity;
import com.hp.hpzx.my.setting.accountsetting.FixPasswordActivity;
import com.hp.hpzx.update.UpdateTest;
import com.hp.hpzx.view.webview.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The my tab, settings, the share screen and the screens only an intent starts. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    /**
     * A fresh rule per test backs the login, upload, nickname and collection requests.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The third child of the bottom bar is the my tab, and idling lets its fragment transaction
     * and layout run.
     */
    private static MainActivity myTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Taps a row and returns the screen it opens. */
    private static Intent tap(Activity a, int id, Class<?> opens) {
        // Each call consumes the next started intent, so each tap must start exactly one activity,
        // and calls go in click order.
        a.findViewById(id).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The customer code defaults to an empty string when none is stored, so the expected URL
     * follows the login state at the moment of the call.
     */
    private static String page(String name) {
        return "http://app.example/#/h5/" + name + "?devicesid=" + HpApplication.getGUID()
                + "&custcode=" + HpApplication.getString(Constant.CUST_CODE, "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The latest popup shown anywhere in the application is used, which is the avatar picker or
     * the feedback dialog that was just opened.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Writes a picture where the camera, album or crop screen would put it. */
    private static void picture(File file) throws Exception {
        // A 480 by 480 ARGB bitmap is compressed as JPEG at quality 90, and try-with-resources
        // closes the stream even if compression throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void loggedOutTabAndSettingsOfferLoginAndOpenOnlyTheCollectionPage() {
        MainActivity a = myTab();
        // While logged out, the logged-out panel shows and the user panel is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_out_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_login).getVisibility());
        // The phone icon marks its login screen as opened from the my tab, but the comment row's
        // login intent carries no such extra.
        assertTrue(tap(a, R.id.iv_phone, LoginActivity.class).getBooleanExtra("isFromMy", false));
        assertFalse(tap(a, R.id.rl_comment, LoginActivity.class).hasExtra("isFromMy"));
        tap(a, R.id.ll_answer, LoginActivity.class);
        // The collection row opens its web page even when logged out.
        assertEquals(page("collect"), tap(a, R.id.rl_collect, WebActivity.class).getStringExtra("loadUrl"));
        tap(a, R.id.rl_share_app, ShareAppActivity.class);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, tap(a, R.id.rl_setting, SettingActivity.class)).setup().get();
        // Without a login, settings hide the avatar row and the logout button.
        assertEquals(View.GONE, s.findViewById(R.id.rl_head).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.tv_out_login).getVisibility());
    }

    @Test
    public void loggedInTabShowsTheUserAndOpensTheirPages() {
        Login.sms(backend, "13800000001");
        MainActivity a = myTab();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_login).getVisibility());
        assertEquals("张明", text(a, R.id.tv_nickname));
        // A non-empty customer code means the page URLs below include it.
        assertFalse(HpApplication.getString(Constant.CUST_CODE, "").isEmpty());
        Intent comments = tap(a, R.id.rl_comment, WebActivity.class);
        assertEquals(page("comment"), comments.getStringExtra("loadUrl"));
        // The comments page asks the web screen to hide its title bar.
        assertTrue(comments.getBooleanExtra("isHideTitle", false));
        assertEquals(page("question"), tap(a, R.id.ll_answer, WebActivity.class).getStringExtra("loadUrl"));
        assertEquals(page("collect"), tap(a, R.id.ll_collect, WebActivity.class).getStringExtra("loadUrl"));
    }

    @Test
    public void avatarFromCameraOrAlbumIsCroppedAndUploaded() throws Exception {
        Login.sms(backend, "13800000001");
        // Mounted storage and granted permissions let the picker start the camera and album
        // intents without a permission prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity host = shadowOf(s);

        s.findViewById(R.id.rl_head).performClick();
        popup().findViewById(R.id.tv_pic_album).performClick();
        // The album is an ACTION_PICK started for a result, and the picked file's URI goes back to
        // the screen.
        Intent album = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        picture(picked);
        host.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = host.getNextStartedActivityForResult().intent;
        // The picked file URI is turned into a content URI of the app's file provider before the
        // crop starts.
        assertEquals("content://com.hp.hpzx.fileprovider/external/picked.jpg", crop.getDataString());

        s.findViewById(R.id.rl_head).performClick();
        popup().findViewById(R.id.tv_camera).performClick();
        // The camera intent names its output URI in EXTRA_OUTPUT; the test writes photo.jpg where
        // the camera would have put the picture.
        Intent camera = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(Environment.getExternalStorageDirectory(), "photo.jpg"));
        host.receiveResult(camera, Activity.RESULT_OK, null);
        crop = host.getNextStartedActivityForResult().intent;
        // The crop starts from the camera's output URI, since a RESULT_OK with null data leaves
        // only that location.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // The cropped picture is written to the crop intent's EXTRA_OUTPUT path; after that result
        // comes back, the upload stores an image URL containing /upload/.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        host.receiveResult(crop, Activity.RESULT_OK, null);
        Backend.await(() -> HpApplication.getString(Constant.USER_IMG, "").contains("/upload/"));
    }

    @Test
    public void settingsRowsChangeTheNicknameOpenTheirScreensAndLogOut() {
        Login.sms(backend, "13800000001");
        // The controller is kept so that the screen can be paused and resumed after the nickname
        // changes.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        tap(s, R.id.rl_account_setting, AccountSettingActicity.class);
        assertEquals("http://manager.example/#/h5/aboutus", tap(s, R.id.rl_about_us, WebActivity.class).getStringExtra("loadUrl"));
        s.findViewById(R.id.rl_feedback).performClick();
        // Confirming the feedback popup starts a dial intent with a tel URI.
        popup().findViewById(R.id.confirm).performClick();
        assertEquals("tel:400-800-8800", shadowOf(s).getNextStartedActivity().getDataString());

        // The nickname screen is built from the intent that the settings row started.
        ActivityController<FixNicknameActicity> f = Robolectric.buildActivity(FixNicknameActicity.class,
                tap(s, R.id.rl_nickname, FixNicknameActicity.class)).setup();
        ((EditText) f.get().findViewById(R.id.et_nickname)).setText("小明");
        // Submit is a ThemeButtonView, so Login.tap clicks its inner view.
        Login.tap(f.get(), R.id.submit);
        Backend.await(f.get()::isFinishing);
        Login.close(f);
        // Pausing and resuming settings makes it show the stored nickname again.
        c.pause().resume();
        assertEquals("小明", text(s, R.id.tv_nickname));
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        // The share screen fetches the profile, so it is awaited until the new nickname arrives.
        Backend.await(() -> "小明".equals(text(share, R.id.tv_name)));
        assertEquals("扫码下载，随时随地看资讯", text(share, R.id.tv_describe));

        s.findViewById(R.id.tv_out_login).performClick();
        // Logout finishes settings, clears the login state, and stores an empty customer code,
        // which the null default would show if the key were removed.
        Backend.await(s::isFinishing);
        assertFalse(HpApplication.isLogined());
        assertEquals("", HpApplication.getString(Constant.CUST_CODE, null));
    }

    @Test
    public void screensStartedOnlyByIntentStillWork() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // About-us text loads asynchronously, so only its opening sentence is awaited.
        Backend.await(() -> text(about, R.id.tv_describe).startsWith("本应用提供本地新闻资讯与问答社区服务。"));

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // With no user, the collection list is empty and the empty view shows.
        Backend.await(() -> collect.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // The right title button toggles between edit and done on each click.
        collect.findViewById(R.id.tv_right).performClick();
        assertEquals("完成", text(collect, R.id.tv_right));
        collect.findViewById(R.id.tv_right).performClick();
        assertEquals("编辑", text(collect, R.id.tv_right));

        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        // The comments screen has two tabs.
        assertEquals(2, ((TabLayout) comments.findViewById(R.id.tab)).getTabCount());
        assertEquals("修改密码", text(Robolectric.buildActivity(FixPasswordActivity.class).setup().get(), R.id.tv_middle));
    }

    @Test
    public void collectionsListTheNewsTheUserCollected() {
        // This user has two collected items, listed through HomeListAdapternew in the order the
        // test expects, and the empty view stays hidden.
        Login.sms(backend, "13800000002");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = collect.findViewById(R.id.rv_collect);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        HomeListAdapternew rows = (HomeListAdapternew) list.getAdapter();
        assertEquals("城市公园本周末举办花卉展", rows.getItem(0).getNews_Title());
        assertEquals("高温预警：明天最高气温将达35度", rows.getItem(1).getNews_Title());
        assertEquals(View.GONE, collect.findViewById(R.id.rl_empty).getVisibility());
    }
}
