package com.hp.hpzx.my.setting.accountsetting;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.login.AccountPresenter;
import com.hp.hpzx.login.AccountView;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.view.ThemeButtonView;

/**
 * Changes the logged-in user's password: an SMS code sent to the stored phone plus the new
 * password, sent the way the forgot-password screens send them.
 */
public class FixPasswordActivity extends BaseActivity implements AccountView {
    private HeaderLayout head;
    private TextView tv_phone;
    private EditTextTipLayout layout_code,layout_psw;
    private ThemeButtonView confirm;
    private AccountPresenter presenter;
    private CountDownTimer timer;
    private String phone;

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
        phone = HpApplication.getString(Constant.PHONE, "");
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        layout_code = (EditTextTipLayout) findViewById(R.id.layout_code);
        layout_code.setETType(2,"验证码");
        layout_psw = (EditTextTipLayout) findViewById(R.id.layout_psw);
        layout_psw.setETType(3,getResources().getString(R.string.input_password));
        confirm = (ThemeButtonView) findViewById(R.id.confirm);
        confirm.setButtonText("确认");
        // Not clickable until checkBtnState finds a code and a valid new password.
        confirm.setClickable(false);
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter(this);
    }

    @Override
    protected void initListener() {
        EditTextTipLayout.AfterTextChangedListener listener = new EditTextTipLayout.AfterTextChangedListener() {
            @Override
            public void textChangedListener() {
                checkBtnState();
            }
        };
        layout_code.setTextChangedListener(listener);
        layout_psw.setTextChangedListener(listener);
        // The code field's right-hand text sends the code to the stored phone, as the
        // forgot-password type 2; it stays disabled until sendCodeFail or the countdown's end.
        layout_code.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_code.getRightTextView().setClickable(false);
                presenter.sendPhoneCode(phone,2);
            }
        });
    }

    /**
     * Confirm is clickable only when the code passes isCapthesCode and the new password passes
     * checkPsdLength. The listener reads both fields at click time.
     */
    private void checkBtnState() {
        if (StringUtils.isCapthesCode(layout_code.getEditContent())
                && StringUtils.checkPsdLength(layout_psw.getEditContent())) {
            confirm.setClickable(true);
            confirm.setButtonClickListener(new ThemeButtonView.OnButtonClickListener() {
                @Override
                public void onClick() {
                    presenter.forgetPassword(phone,layout_code.getEditContent(),layout_psw.getEditContent());
                }
            });
        } else {
            confirm.setClickable(false);
        }
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void loginSuccess() {
        finish();
    }

    @Override
    public void sendCodeSuc() {
        // 60 s in 1 s ticks, then the resend label; start() restarts a running countdown.
        if (timer == null) {
            timer = new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    layout_code.getRightTextView().setText(millisUntilFinished/1000+"s");
                }

                @Override
                public void onFinish() {
                    layout_code.getRightTextView().setText("重发");
                    layout_code.getRightTextView().setClickable(true);
                }
            };
        }
        timer.start();
    }

    @Override
    public void sendCodeFail() {
        layout_code.getRightTextView().setClickable(true);
    }

    @Override
    public void finishLoadding() {
        super.finishLoadding();
        confirm.finishLoadding();
    }
}
