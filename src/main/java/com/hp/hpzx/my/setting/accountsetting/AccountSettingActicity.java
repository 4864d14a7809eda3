package com.hp.hpzx.my.setting.accountsetting;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.view.HeaderLayout;

/**
 * Account settings screen. It only sets the header title; the other fields are never looked up
 * here.
 */
public class AccountSettingActicity extends BaseActivity {
    private HeaderLayout head;
    private RelativeLayout rl_psw;
    private TextView tv_phone_number;

    @Override
    protected int bindLayout() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initView() {
        // The layout must contain a HeaderLayout with id head, or this cast fails.
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("账号设置");
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void doBuiness() {

    }
}
