package com.hp.hpzx.login;

import android.app.Activity;
import android.view.ViewGroup;

import com.hp.hpzx.Backend;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.base.EditTextTipLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the login screens as a user does. */
public final class Login {
    /** Logs phone in with the SMS code the stand-in "sent" to it. */
    public static void sms(Backend backend, String phone) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        type(a, R.id.layout_phone, phone);
        field(a, R.id.layout_code).getRightTextView().performClick();
        Backend.await(() -> backend.server.lastSmsCode(phone) != null);
        type(a, R.id.layout_code, backend.server.lastSmsCode(phone));
        tap(a, R.id.tv_login);
        Backend.await(HpApplication::isLogined);
        close(c);
    }

    /**
     * Ends a screen the way the host ends a finished one. A button's spinner rotates until its
     * request finishes or its view detaches, and every rotation draws a frame, which moves the test
     * clock on; a few of them can keep the main looper busy for good.
     */
    public static void close(ActivityController<?> c) {
        c.pause().stop().destroy();
    }

    static EditTextTipLayout field(Activity a, int id) {
        return a.findViewById(id);
    }

    static void type(Activity a, int id, String text) {
        field(a, id).getEditText().setText(text);
    }

    /** Taps a ThemeButtonView, whose inner view takes the clicks. */
    public static void tap(Activity a, int id) {
        ((ViewGroup) a.findViewById(id)).getChildAt(0).performClick();
    }

    /** Waits until the ThemeButtonView's request has finished. */
    static void awaitDone(Activity a, int id) {
        Backend.await(() -> a.findViewById(id).findViewById(R.id.iv_loading).getVisibility() != android.view.View.VISIBLE);
    }
}
