package com.hp.hpzx.artical;

import android.view.ViewGroup;

import com.hp.hpzx.Backend;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.login.AccountLoginActivity;

import org.robolectric.Robolectric;

/** Logs a seed user in through the app's own password login screen. */
final class UserLogin {
    static void login(String phone, String password) {
        AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditTextTipLayout) a.findViewById(R.id.layout_phone)).getEditText().setText(phone);
        ((EditTextTipLayout) a.findViewById(R.id.layout_password)).getEditText().setText(password);
        ((ViewGroup) a.findViewById(R.id.tv_login)).getChildAt(0).performClick();
        Backend.await(HpApplication::isLogined);
    }
}
