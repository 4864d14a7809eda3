/*
 * Callbacks that the login and password-reset screens share with AccountPresenter.
 */
package com.hp.hpzx.login;

import com.hp.hpzx.base.BaseView;

public interface AccountView extends BaseView {
    public void loginSuccess();
    public void sendCodeSuc();
    public void sendCodeFail();
}
