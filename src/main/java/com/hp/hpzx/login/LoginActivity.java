/*
 * Drives a phone-number and SMS-code login screen; the actual requests go through
 * AccountPresenter, which reports back through the AccountView callbacks below. Typing in either
 * field re-checks the inputs to enable the login button. Tapping the code field's right-hand text
 * validates the phone number, disables that text and asks the presenter to send a code.
 * sendCodeSuc starts a 60-second countdown and sendCodeFail re-enables the text. loginSuccess
 * closes the screen, first returning to MainActivity when the screen was opened with isFromMy.
 */
package com.hp.hpzx.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.ThemeButtonView;
import com.hp.hpzx.view.TypefaceTextView;
import com.hp.hpzx.view.webview.WebActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener, AccountView {
    private TypefaceTextView tv_close;
    private EditTextTipLayout layout_code;
    private EditTextTipLayout layout_phone;
    private ThemeButtonView tv_login;
    private TextView tv_login_account, tv_argument;
    /**
     * True only when the caller put the "isFromMy" extra; loginSuccess uses it to decide whether
     * to jump to MainActivity.
     */
    private boolean isFromMy;
    /**
     * Created on the first successful send and reused by later sends; onDestroy cancels it and
     * sets it to null.
     */
    private CountDownTimer timer;
    private AccountPresenter accountPresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        isFromMy = getIntent().getBooleanExtra("isFromMy",false);
        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_code = findViewById(R.id.layout_code);
        layout_code.setETType(2, "验证码");
        layout_phone = findViewById(R.id.layout_phone);
        layout_phone.setETType(1, "输入手机号");
        tv_login = findViewById(R.id.tv_login);
        tv_login.setButtonText("登录");
        // Starts disabled; checkBtnState enables it once both inputs pass validation.
        tv_login.setClickable(false);
        tv_login_account = findViewById(R.id.tv_login_account);
        layout_phone.getEditText().requestFocus();
        tv_argument = findViewById(R.id.tv_argument);
    }

    //登录按钮放开状态
    private void checkBtnState() {
        // All four checks must pass: neither field empty, a valid mobile number and a well-formed
        // code. A single failing check makes the button unclickable again.
        if (!StringUtils.isNull(layout_phone.getEditContent()) && !StringUtils.isNull(layout_code.getEditContent())&&StringUtils.checkMobile(layout_phone.getEditContent())&&StringUtils.isCapthesCode(layout_code.getEditContent())) {
            tv_login.setClickable(true);
            // A new listener is set on every check that passes. It reads both fields again when
            // tapped, so it always sends the current text.
            tv_login.setButtonClickListener(new ThemeButtonView.OnButtonClickListener() {
                @Override
                public void onClick() {
                    accountPresenter.fastLogin(layout_phone.getEditContent(),layout_code.getEditContent());
                }
            });
        } else {
            tv_login.setClickable(false);
        }
    }

    //计时器
    private void initTimer() {
        if (timer == null) {
            timer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder, so 42999 ms remaining shows as "42s".
                    layout_code.getRightTextView().setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    layout_code.getRightTextView().setText("重发");
                    // Ends the lock set by the send click, so the code can only be requested again
                    // after the full 60 seconds.
                    layout_code.getRightTextView().setClickable(true);
                }
            };
        }
        // Calling start on the existing timer restarts the countdown from 60 seconds.
        timer.start();
    }

    @Override
    protected void initPresenter() {
        accountPresenter = new AccountPresenter(this);
    }

    @Override
    protected void initListener() {
        tv_login_account.setOnClickListener(this);
        tv_argument.setOnClickListener(this);
        layout_phone.setTextChangedListener(new EditTextTipLayout.AfterTextChangedListener() {
            @Override
            public void textChangedListener() {
                checkBtnState();
            }
        });
        layout_code.setTextChangedListener(new EditTextTipLayout.AfterTextChangedListener() {
            @Override
            public void textChangedListener() {
                checkBtnState();
            }
        });
        layout_code.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNull(layout_phone.getEditContent())) {
                    ToastUtils.showToast("请输入手机号");
                } else if (!StringUtils.checkMobile(layout_phone.getEditContent())) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    // The text is locked before the request goes out, so repeated taps cannot send
                    // more codes. Only sendCodeFail or the timer's onFinish unlocks it.
                    layout_code.getRightTextView().setClickable(false);
                    accountPresenter.sendPhoneCode(layout_phone.getEditContent(),0);
                }

            }
        });
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_account) {
            jumpToAct(AccountLoginActivity.class,null);
        } else if(v.getId()==R.id.tv_argument){
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户协议");
            bundle.putString("loadUrl", "http://app.example/#/h5/agreement");
            jumpToAct(WebActivity.class, bundle);
        }

    }

    @Override
    public void loginSuccess() {
        // Only a login opened from MyFragment's phone icon goes to MainActivity with home item 2.
        // Other callers just return to the previous screen through finish().
        if (isFromMy){
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.HOME_ITEM_POSITION, 2);
            jumpToAct(MainActivity.class, bundle);
        }

        finish();
    }

    @Override
    public void sendCodeSuc() {
        initTimer();
    }

    @Override
    public void sendCodeFail() {
        layout_code.getRightTextView().setClickable(true);
    }

    @Override
    public void finishLoadding() {
        super.finishLoadding();
        // Stops the button's own loading state as well as the one handled by the base class.
        tv_login.finishLoadding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from writing to the views after the activity is
        // destroyed.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }
}
