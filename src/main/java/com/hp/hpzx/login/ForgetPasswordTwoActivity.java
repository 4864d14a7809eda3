/*
 * Second step of the password reset. It reads the phone number and code passed under the extras
 * "phone" and "code", takes a new password, and makes the complete button clickable only when the
 * password passes StringUtils.checkPsdLength. The button then calls
 * AccountPresenter.forgetPassword with all three values. A successful reset simply closes this
 * screen.
 */
package com.hp.hpzx.login;

import android.view.View;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.ThemeButtonView;
import com.hp.hpzx.view.TypefaceTextView;

public class ForgetPasswordTwoActivity extends BaseActivity implements AccountView {
    private EditTextTipLayout layout_password;
    private AccountPresenter presenter;
    private String phone,code;
    private ThemeButtonView tv_complete;
    private TypefaceTextView tv_back;

    @Override
    protected int bindLayout() {
        return R.layout.activity_forget_password_two;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing key, so the phone and code depend on
        // ForgetPasswordActivity having put them under these keys.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        tv_back = (TypefaceTextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_password = (EditTextTipLayout) findViewById(R.id.layout_password);
        layout_password.setETType(3,getResources().getString(R.string.input_password));
        tv_complete = (ThemeButtonView) findViewById(R.id.tv_complete);
        tv_complete.setClickable(false);
        tv_complete.setButtonText("完成");
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter(this);
    }

    @Override
    protected void initListener() {
        layout_password.setTextChangedListener(new EditTextTipLayout.AfterTextChangedListener() {
            @Override
            public void textChangedListener() {
                checkBtnStatus();
            }
        });
    }

    /**
     * Runs after each password edit. An empty password or one that fails the length check disables
     * the button; a valid one attaches a new listener that reads the field at click time.
     */
    private void checkBtnStatus() {
        if(StringUtils.isNull(layout_password.getEditContent())){
            tv_complete.setClickable(false);
        }else{
            if(StringUtils.checkPsdLength(layout_password.getEditContent())){
                tv_complete.setClickable(true);
                tv_complete.setButtonClickListener(new ThemeButtonView.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        presenter.forgetPassword(phone,code,layout_password.getEditContent());

                    }
                });
            }else{
                tv_complete.setClickable(false);
            }

        }
    }
    @Override
    protected void doBuiness() {

    }

    @Override
    public void loginSuccess() {
        // The first step has already finished itself, so closing here returns to the screen that
        // started the reset.
        finish();
    }

    @Override
    public void sendCodeSuc() {

    }

    @Override
    public void sendCodeFail() {

    }
    @Override
    public void finishLoadding() {
        super.finishLoadding();
        // Also ends the complete button's own loading state when the reset request finishes.
        tv_complete.finishLoadding();
    }
}
