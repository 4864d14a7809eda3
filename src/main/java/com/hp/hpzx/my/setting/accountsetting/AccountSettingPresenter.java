/*
 * Presenter that keeps the AccountSettingView given at construction.
 */
package com.hp.hpzx.my.setting.accountsetting;

public class AccountSettingPresenter {
    private AccountSettingView accountView;
    public AccountSettingPresenter(AccountSettingView accountView){
        this.accountView=accountView;
    }
}
