package com.hp.hpzx.my.setting.accountsetting;

import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.view.ThemeButtonView;

public class FixPasswordActivity extends BaseActivity {
    private HeaderLayout head;
    private TextView tv_phone;
    private EditTextTipLayout layout_code,layout_psw;
    private ThemeButtonView confirm;

    @Override
    protected int bindLayout() {
        // This screen uses the reset-password layout, which must provide the ids tv_phone,
        // layout_code, layout_psw and confirm looked up below.
        return R.layout.activity_reset_psw;
    }

    @Override
    protected void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("修改密码");
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        layout_code = (EditTextTipLayout) findViewById(R.id.layout_code);
        layout_psw = (EditTextTipLayout) findViewById(R.id.layout_psw);
        confirm = (ThemeButtonView) findViewById(R.id.confirm);
        confirm.setButtonText("确认");
        // The confirm button starts out not clickable; nothing in this class enables it.
        confirm.setClickable(false);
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
