/*
 * Login screen that takes a phone number and a password. Each text change in either field runs
 * checkBtnStatus, which makes the login button clickable only when the phone passes
 * StringUtils.checkMobile and the password passes checkPsdLength. When clickable, the button calls
 * AccountPresenter.accountLogin. When the presenter reports success, the screen opens MainActivity
 * and closes itself. When the request ends, finishLoadding stops both the base loading state and
 * the button's own loading state. Links open password recovery, the user agreement page, or simply
 * close this screen.
 */
package com.hp.hpzx.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.ThemeButtonView;
import com.hp.hpzx.view.TypefaceTextView;
import com.hp.hpzx.view.webview.WebActivity;

public class AccountLoginActivity extends BaseActivity implements View.OnClickListener, AccountView {
    private TextView tv_forget,tv_quick_login,tv_protocal;
    private ThemeButtonView tv_login;
    private EditTextTipLayout layout_password,layout_phone;
    private TypefaceTextView back;
    private AccountPresenter presenter;
    @Override
    protected int bindLayout() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void initView() {
        layout_password = (EditTextTipLayout) findViewById(R.id.layout_password);
        layout_password.setETType(3,getResources().getString(R.string.input_password));
        layout_phone = (EditTextTipLayout)findViewById(R.id.layout_phone);
        layout_phone.setETType(1,"输入手机号");

        tv_quick_login = (TextView)findViewById(R.id.tv_quick_login);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        back = (TypefaceTextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_login = (ThemeButtonView) findViewById(R.id.tv_login);
        tv_protocal = (TextView)findViewById(R.id.tv_protocal);
        tv_login.setButtonText("登录");
        // The button starts out unclickable; it becomes clickable only after both fields pass
        // checkBtnStatus.
        tv_login.setClickable(false);
        // Puts the cursor in the phone field first, the field the validation checks before the
        // password.
        layout_phone.getEditText().requestFocus();
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter(this);
    }

    @Override
    protected void initListener() {
        tv_forget.setOnClickListener(this);
        tv_quick_login.setOnClickListener(this);
        tv_protocal.setOnClickListener(this);
        layout_phone.setTextChangedListener(new EditTextTipLayout.AfterTextChangedListener() {
            @Override
            public void textChangedListener() {
                checkBtnStatus();
            }
        });
        layout_password.setTextChangedListener(new EditTextTipLayout.AfterTextChangedListener() {
            @Override
            public void textChangedListener() {
                checkBtnStatus();
            }
        });
    }

    /**
     * Runs after each edit of either field. If either field is empty, or the phone or password
     * fails its check, the button is made unclickable. Otherwise a fresh click listener is
     * attached each time.
     */
    private void checkBtnStatus() {
        if(StringUtils.isNull(layout_phone.getEditContent())||
                StringUtils.isNull(layout_password.getEditContent())){
            tv_login.setClickable(false);
        }else{
            if(StringUtils.checkMobile(layout_phone.getEditContent())&&
                    StringUtils.checkPsdLength(layout_password.getEditContent()))
            {
                tv_login.setClickable(true);
                tv_login.setButtonClickListener(new ThemeButtonView.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        // Reads both fields at click time, so the values sent are the ones on
                        // screen when the button is pressed.
                        presenter.accountLogin(layout_phone.getEditContent(),layout_password.getEditContent());
                    }
                });
            }else{
                tv_login.setClickable(false);
            }
        }
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_forget){
            jumpToAct(ForgetPasswordActivity.class, null);
        }else if(v.getId() == R.id.tv_quick_login){
            // Quick login opens no new screen; it just closes this one.
            finish();
        }else if(v.getId() == R.id.tv_protocal){
            Bundle bundle = new Bundle();
            bundle.putString("title","用户协议");
            // WebActivity receives the page under the keys "title" and "loadUrl".
            bundle.putString("loadUrl",HttpConfig.USER_ARGUMENT);
            jumpToAct(WebActivity.class,bundle);
        }
    }

    @Override
    public void loginSuccess() {
        Bundle bundle = new Bundle();
        // Passes the fixed position 2 to MainActivity under HOME_ITEM_POSITION.
        bundle.putInt(Constant.HOME_ITEM_POSITION,2);
        jumpToAct(MainActivity.class,bundle);
        // Finishing after the jump removes the login screen from the back stack.
        finish();
    }

    /**
     * This screen sends only accountLogin requests, so the SMS code callbacks have nothing to do
     * here.
     */
    @Override
    public void sendCodeSuc() {

    }

    @Override
    public void sendCodeFail() {

    }
    /**
     * The presenter calls this from onFinish; it also resets the button's own loading state.
     */
    @Override
    public void finishLoadding() {
        super.finishLoadding();
        tv_login.finishLoadding();
    }
}
