/*
 * Sends the account requests (SMS-code login, sending and checking an SMS code, password reset and
 * password login) as asynchronous form posts through OkHttpManager and reports to an AccountView.
 * Both login paths save the login status and profile fields in HpApplication before calling
 * loginSuccess. checkVerifyCode and forgetPassword also signal success through loginSuccess, and
 * each screen decides what that means for it. Every request except sendPhoneCode calls
 * finishLoadding in onFinish; sendPhoneCode instead reports failure through sendCodeFail.
 */
package com.hp.hpzx.login;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.bean.LoginBean;
import com.hp.hpzx.bean.UserInfoBean;
import com.hp.hpzx.encode.Md5Util;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:账户presenter
 */

public class AccountPresenter {
    private AccountView accountView;

    public AccountPresenter(AccountView accountView){
        this.accountView = accountView;
    }

    /**
     * 快速登录（手机 + 验证码）
     * @param phone
     * @param code
     */
    public void fastLogin(String phone,String code){
        Map<String,String> params = new HashMap<>();
        params.put("Mobile_Phone",phone);
        params.put("Identifying_Code",code);
        OkHttpManager.postAsyn(HttpConfig.FAST_LOGIN, params, new OkHttpManager.ResultCallback<LoginBean>() {

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                accountView.finishLoadding();
            }

            @Override
            public void onResponse(LoginBean response) {
                // Stored before loginSuccess, so the screen opened next can already read the login
                // status and profile.
                HpApplication.putInt(Constant.LOGIN_STATUS,1);
                HpApplication.putString(Constant.NICK_NAME,response.getNick_Name());
                HpApplication.putString(Constant.USER_IMG,response.getPhoto_Url());
                HpApplication.putString(Constant.PHONE,response.getMobile_phone());
                HpApplication.putInt(Constant.IS_SET_PSW,response.getIsSetPwd());
                HpApplication.putString(Constant.CUST_CODE,response.getCust_Code());
                accountView.loginSuccess();
            }
        });
    }

    /**
     * 发送手机号验证码
     * @param phone
     * @param type 2忘记密码
     */
    public void sendPhoneCode(String phone,int type){
        Map<String, String> params = new HashMap<>();
        params.put("Mobile_Phone",phone);
        // The type is sent as a decimal string; for example, 2 becomes "2".
        params.put("SmsType",type+"");
        OkHttpManager.postAsyn(HttpConfig.SEND_PHONE_CODE, params, new OkHttpManager.ResultCallback<BaseResultBean>() {


            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // Lets the screen make its send button clickable again after a failed send.
                accountView.sendCodeFail();
            }

            @Override
            public void onResponse(BaseResultBean response) {
                accountView.sendCodeSuc();
            }
        });
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(String phone,String code,String psw){
        Map<String,String> params = new HashMap<>();
        params.put("Mobile_Phone",phone);
        params.put("Identifying_Code",code);
        params.put("Login_Pwd",psw);
        // The response is read as a plain String, and its content is not used; only reaching
        // onResponse counts.
        OkHttpManager.postAsyn(HttpConfig.FORGET_PASSWORD, params, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                accountView.finishLoadding();
            }

            @Override
            public void onResponse(String response) {
                // Here loginSuccess means the reset succeeded; ForgetPasswordTwoActivity just
                // closes on it.
                accountView.loginSuccess();
            }
        });
    }

    /**
     * 账号登录（手机 + 密码）
     * @param name
     * @param psw
     */
    public void accountLogin(String name,String psw){
        Map<String,String> params = new HashMap<>();
        params.put("Login_Name",name);
        // The password is hashed with Md5Util.MD5 before it goes into the request.
        params.put("Login_Pwd", Md5Util.MD5(psw));
        OkHttpManager.postAsyn(HttpConfig.ACCOUNT_LOGIN, params, new OkHttpManager.ResultCallback<UserInfoBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                accountView.finishLoadding();
            }

            @Override
            public void onResponse(UserInfoBean response) {
                // The status is set to 1 even when the response is null, but profile fields are
                // saved only for a non-null response.
                HpApplication.putInt(Constant.LOGIN_STATUS,1);
                if(response!=null){
                    HpApplication.putString(Constant.NICK_NAME,response.getNicK_Name());
                    HpApplication.putString(Constant.USER_IMG,response.getPhoto_Url());
                    HpApplication.putString(Constant.PHONE,response.getMobile_phone());
                    HpApplication.putInt(Constant.IS_SET_PSW,response.getIsSetPwd());
                    HpApplication.putString(Constant.CUST_CODE,response.getCust_Code());
                }

                accountView.loginSuccess();
            }
        });
    }

    /**
     * Checks the SMS code without logging in. Success is still reported through loginSuccess,
     * which ForgetPasswordActivity uses to move to the second step.
     */
    public void checkVerifyCode(String phone,String code){
        Map<String,String> params = new HashMap<>();
        params.put("Mobile_Phone",phone);
        params.put("Identifying_Code",code);
        OkHttpManager.postAsyn(HttpConfig.CHECK_PHONE_CODE, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                accountView.finishLoadding();
            }

            @Override
            public void onResponse(BaseResultBean response) {
                accountView.loginSuccess();
            }
        });
    }
}
