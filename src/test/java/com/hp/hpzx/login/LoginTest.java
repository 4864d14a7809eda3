/*
 * Robolectric tests of the login flows: SMS-code login with its resend countdown, a two-screen
 * password reset, password login, changing the password from account settings, and the input
 * behaviour of the fields. The Login helpers fill a field's EditText, click a ThemeButtonView's
 * inner view, wait for its loading spinner to hide, and close a finished screen. The tests read
 * the code the Backend server last sent to a phone, and after login they check the values stored
 * in HpApplication. Several screens start from the intent that the previous screen launched, which
 * ties them together in that order.
 */
package com.hp.hpzx.login;

import static com.hp.hpzx.login.Login.awaitDone;
import static com.hp.hpzx.login.Login.close;
import static com.hp.hpzx.login.Login.field;
import static com.hp.hpzx.login.Login.tap;
import static com.hp.hpzx.login.Login.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.my.setting.ShareAppActivity;
import com.hp.hpzx.my.setting.accountsetting.AccountSettingActicity;
import com.hp.hpzx.my.setting.accountsetting.FixPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Each test gets the Robolectric-simulated application, and HpApplication's stored login state
 * starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The rule's server keeps the last SMS code per phone, and the tests read it to type the right
     * or wrong code.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The result always differs from the last code sent: if the real code is 000000 it gives
     * 111111, otherwise 000000; if no code was sent it gives 000000.
     */
    private String wrongCode(String phone) {
        return "000000".equals(backend.server.lastSmsCode(phone)) ? "111111" : "000000";
    }

    @Test
    public void smsCodeLoginCountsDownRefusesAWrongCodeAndLaterRequestsAreThisUsers() {
        // The controller is kept so that the screen can be ended through Login.close once login
        // succeeds.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        // The agreement link opens a web screen, and the URL arrives in the loadUrl extra.
        a.findViewById(R.id.tv_argument).performClick();
        assertEquals("http://app.example/#/h5/agreement", shadowOf(a).getNextStartedActivity().getStringExtra("loadUrl"));

        type(a, R.id.layout_phone, "13800000002");
        TextView send = field(a, R.id.layout_code).getRightTextView();
        send.performClick();
        // A label of digits followed by s means the countdown has started, which shows that the
        // code request succeeded.
        Backend.await(() -> send.getText().toString().matches("\\d+s"));
        assertFalse(send.isClickable());
        // Sixty seconds of test time run the countdown out, after which the button shows the
        // resend label and takes clicks again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重发", send.getText().toString());
        assertTrue(send.isClickable());

        type(a, R.id.layout_code, wrongCode("13800000002"));
        tap(a, R.id.tv_login);
        // Waiting for the spinner to hide makes sure the refused request has finished before the
        // login state and toast are checked.
        awaitDone(a, R.id.tv_login);
        assertFalse(HpApplication.isLogined());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.layout_code, backend.server.lastSmsCode("13800000002"));
        tap(a, R.id.tv_login);
        Backend.await(HpApplication::isLogined);
        // A successful login finishes the screen and stores the user's nickname and phone in
        // HpApplication.
        assertTrue(a.isFinishing());
        assertEquals("李华", HpApplication.getString(Constant.NICK_NAME, null));
        assertEquals("13800000002", HpApplication.getString(Constant.PHONE, null));
        close(c);

        // The share screen loads the nickname after login, which shows that later requests carry
        // this user's session.
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        TextView name = share.findViewById(R.id.tv_name);
        Backend.await(() -> "李华".equals(name.getText().toString()));
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        ActivityController<ForgetPasswordActivity> c = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity f = c.get();
        type(f, R.id.layout_phone, "13800000009");
        TextView send = field(f, R.id.layout_code).getRightTextView();
        send.performClick();
        // An unregistered phone gets a toast and no countdown, so the send button stays clickable
        // for another number.
        Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isClickable());
        type(f, R.id.layout_phone, "13800000003");
        send.performClick();
        Backend.await(() -> backend.server.lastSmsCode("13800000003") != null);
        type(f, R.id.layout_code, wrongCode("13800000003"));
        tap(f, R.id.tv_next);
        awaitDone(f, R.id.tv_next);
        // A wrong code keeps the first reset screen open.
        assertFalse(f.isFinishing());
        type(f, R.id.layout_code, backend.server.lastSmsCode("13800000003"));
        tap(f, R.id.tv_next);
        Backend.await(f::isFinishing);
        close(c);
        // The second reset screen is built from the intent the first one started, so the extras
        // that screen passed reach it.
        ActivityController<ForgetPasswordTwoActivity> c2 = Robolectric.buildActivity(ForgetPasswordTwoActivity.class,
                shadowOf(f).getNextStartedActivity()).setup();
        type(c2.get(), R.id.layout_password, "new123");
        tap(c2.get(), R.id.tv_complete);
        Backend.await(c2.get()::isFinishing);
        close(c2);

        // The old password is refused with a toast and no login.
        AccountLoginActivity l = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(l, R.id.layout_phone, "13800000003");
        type(l, R.id.layout_password, "abc123");
        tap(l, R.id.tv_login);
        awaitDone(l, R.id.tv_login);
        assertFalse(HpApplication.isLogined());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(l, R.id.layout_password, "new123");
        tap(l, R.id.tv_login);
        Backend.await(HpApplication::isLogined);
        assertEquals("王芳", HpApplication.getString(Constant.NICK_NAME, null));
        Intent main = shadowOf(l).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After a password login, MainActivity is started on home item position 2.
        assertEquals(2, main.getIntExtra(Constant.HOME_ITEM_POSITION, -1));
    }

    /** Logs in by password through AccountLoginActivity; true when the screen let the user in. */
    private static boolean passwordLogin(String phone, String password) {
        // Each call opens a new screen and always closes it, so calls can follow one another.
        ActivityController<AccountLoginActivity> c = Robolectric.buildActivity(AccountLoginActivity.class).setup();
        type(c.get(), R.id.layout_phone, phone);
        type(c.get(), R.id.layout_password, password);
        tap(c.get(), R.id.tv_login);
        awaitDone(c.get(), R.id.tv_login);
        // A finished screen serves as the success signal, because a refused login leaves the
        // screen open.
        boolean in = c.get().isFinishing();
        close(c);
        return in;
    }

    @Test
    public void readmeUsersLogInByPasswordAndChangeItInAccountSettings() {
        // The second login replaces the first, so account settings show the second user's phone.
        assertTrue(passwordLogin("13800000003", "abc123"));
        assertTrue(passwordLogin("13800000001", "zm2026"));
        AccountSettingActicity s = Robolectric.buildActivity(AccountSettingActicity.class).setup().get();
        assertEquals("13800000001", ((TextView) s.findViewById(R.id.tv_phone_number)).getText().toString());
        s.findViewById(R.id.rl_psw).performClick();
        // FixPasswordActivity is built from the intent that the account-settings row started, so
        // it receives the phone shown there.
        ActivityController<FixPasswordActivity> c = Robolectric.buildActivity(FixPasswordActivity.class,
                shadowOf(s).getNextStartedActivity()).setup();
        FixPasswordActivity f = c.get();
        assertEquals("13800000001", ((TextView) f.findViewById(R.id.tv_phone)).getText().toString());
        TextView send = field(f, R.id.layout_code).getRightTextView();
        send.performClick();
        // The countdown starting shows the code request went out, so the server now holds the code
        // that is typed next.
        Backend.await(() -> send.getText().toString().matches("\\d+s"));
        type(f, R.id.layout_code, backend.server.lastSmsCode("13800000001"));
        type(f, R.id.layout_psw, "123456");
        tap(f, R.id.confirm);
        // Right after the tap no spinner shows, so a password of 123456 is refused without a
        // request.
        assertEquals(View.GONE, f.findViewById(R.id.confirm).findViewById(R.id.iv_loading).getVisibility());
        type(f, R.id.layout_psw, "zm2027");
        tap(f, R.id.confirm);
        // An accepted new password finishes the screen.
        Backend.await(f::isFinishing);
        close(c);

        // After the change, only the new password logs in.
        assertFalse(passwordLogin("13800000001", "zm2026"));
        assertTrue(passwordLogin("13800000001", "zm2027"));
    }

    /** A space typed after the phone digits is dropped, and the keyboard is told the password field is one. */
    @Test
    public void phoneFieldDropsATypedSpaceAndPasswordFieldIsAPasswordInput() {
        AccountLoginActivity l = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        EditText phone = field(l, R.id.layout_phone).getEditText();
        phone.setText("1381");
        // The phone field groups its digits, so 1381 is shown with a space after the third digit,
        // and the appended trailing space does not survive.
        phone.getText().append(" ");
        assertEquals("138 1", phone.getText().toString());
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo with the input type a keyboard would
        // receive.
        field(l, R.id.layout_password).getEditText().onCreateInputConnection(info);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, info.inputType);
    }
}
