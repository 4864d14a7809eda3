/*
 * Shows the phone number read through HpApplication.getString under Constant.PHONE and opens
 * FixPasswordActivity when the password row is tapped. initView must run before initListener,
 * because the listener is attached to the row view that initView looks up.
 */
package com.hp.hpzx.my.setting.accountsetting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.view.HeaderLayout;

/**
 * Account settings screen: the logged-in phone, and the password row that opens
 * FixPasswordActivity.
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
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("账号设置");
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        // The empty default leaves the field blank when no phone is stored.
        tv_phone_number.setText(HpApplication.getString(Constant.PHONE, ""));
        rl_psw = (RelativeLayout) findViewById(R.id.rl_psw);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        rl_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bundle is passed, because FixPasswordActivity reads the phone from the same
                // Constant.PHONE key itself.
                jumpToAct(FixPasswordActivity.class, null);
            }
        });
    }

    @Override
    protected void doBuiness() {

    }
}
