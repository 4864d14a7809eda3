/*
 * First step of the password reset. The user enters a phone number and taps the code field's
 * right-hand text to request an SMS code of type 2. After a successful send, a 60-second countdown
 * keeps that text unclickable. After a failed send it becomes clickable again at once. The next
 * button becomes clickable only when the phone passes checkMobile and the code passes
 * isCapthesCode, and then calls checkVerifyCode. On success the phone and code are handed to
 * ForgetPasswordTwoActivity and this screen closes. The timer is cancelled in onDestroy.
 */
package com.hp.hpzx.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.ThemeButtonView;
import com.hp.hpzx.view.TypefaceTextView;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, AccountView {
    private EditTextTipLayout layout_phone,layout_code;
    private AccountPresenter presenter;
    private CountDownTimer timer;
    private ThemeButtonView tv_next;
    private TypefaceTextView tv_back;

    @Override
    protected int bindLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        tv_back = (TypefaceTextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_code = (EditTextTipLayout) findViewById(R.id.layout_code);
        layout_code.setETType(2,"验证码");
        layout_phone = (EditTextTipLayout) findViewById(R.id.layout_phone);
        layout_phone.setETType(1,"输入手机号");
        tv_next = (ThemeButtonView)findViewById(R.id.tv_next);
        // The button stays unclickable until checkBtnState validates both fields.
        tv_next.setClickable(false);
        tv_next.setButtonText("下一步");
    }

    /**
     * Runs after each edit of either field, with the same pattern as the login screen: an empty or
     * invalid field disables the button, and valid input attaches a fresh listener.
     */
    private void checkBtnState(){
        if(StringUtils.isNull(layout_phone.getEditContent())||
                StringUtils.isNull(layout_code.getEditContent()))
        {
            tv_next.setClickable(false);
        }else{
            if(StringUtils.checkMobile(layout_phone.getEditContent())&&
                    StringUtils.isCapthesCode(layout_code.getEditContent())){
                tv_next.setClickable(true);
                tv_next.setButtonClickListener(new ThemeButtonView.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        presenter.checkVerifyCode(layout_phone.getEditContent(),layout_code.getEditContent());
                    }
                });
            }else{
                tv_next.setClickable(false);
            }
        }
    }
    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter(this);
    }

    @Override
    protected void initListener() {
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
        // The code field's right-hand text view serves as the send-code button.
        layout_code.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked here before any request, so no SMS is asked for an empty or
                // malformed number.
                if(StringUtils.isNull(layout_phone.getEditContent())){
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if(!StringUtils.checkMobile(layout_phone.getEditContent())){
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                // Disabled before sending so repeat taps cannot send again while a request is
                // pending. It becomes clickable again through sendCodeFail or when the timer
                // finishes.
                layout_code.getRightTextView().setClickable(false);
                presenter.sendPhoneCode(layout_phone.getEditContent(),2);
            }
        });
    }

    /**
     * Creates the timer once and reuses it. start restarts the countdown from 60 seconds on each
     * successful send.
     */
    private void initTimer(){
        if(timer == null){
            // Runs 60000 ms in total with a tick every 1000 ms.
            timer = new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds; for example, 45300 ms becomes 45 and
                    // the text shows "45s".
                    layout_code.getRightTextView().setText(millisUntilFinished/1000+"s");
                }

                @Override
                public void onFinish() {
                    layout_code.getRightTextView().setText("重发");
                    // Only after the countdown ends can the user request another code.
                    layout_code.getRightTextView().setClickable(true);
                }
            };
        }
        timer.start();
    }
    @Override
    protected void doBuiness() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loginSuccess() {
        Bundle bundle = new Bundle();
        // ForgetPasswordTwoActivity reads these exact keys, "phone" and "code", in its initView.
        bundle.putString("phone",layout_phone.getEditContent());
        bundle.putString("code",layout_code.getEditContent());
        jumpToAct(ForgetPasswordTwoActivity.class,bundle);
        // Finishing here means that closing the second step skips this screen.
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
        tv_next.finishLoadding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after destroy, and clearing the field makes
        // any later initTimer build a new timer.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }
}
