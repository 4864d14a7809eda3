/*
 * Builds the "my" tab, which shows a logged-in panel or a logged-out panel depending on the stored
 * login status. checkLoginStatus reads LOGIN_STATUS, nickname and avatar from HpApplication
 * storage. It runs again on every resume and every time the fragment is shown, so the panel
 * reflects a login done elsewhere. Clicks either open LoginActivity, settings or share screens, or
 * open WebActivity on a page whose query carries the device GUID and the stored customer code. The
 * comment and answer pages need login and send logged-out users to LoginActivity instead.
 */
package com.hp.hpzx.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseFragment;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.my.setting.SettingActivity;
import com.hp.hpzx.my.setting.ShareAppActivity;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.webview.WebActivity;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_out_login;
    private ImageView iv_wechat, iv_phone, iv_qq, iv_head;
    private RelativeLayout rl_login, rl_collect, rl_comment, rl_share_app, rl_setting, rl_answer;
    private LinearLayout ll_login_content, ll_collect, ll_comment,ll_answer;
    private ImageView img;
    private TextView tv_nickname;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View contentView) {
        rl_out_login = contentView.findViewById(R.id.rl_out_login);
        iv_wechat = contentView.findViewById(R.id.iv_wechat);
        iv_phone = contentView.findViewById(R.id.iv_phone);
        iv_qq = contentView.findViewById(R.id.iv_qq);
        rl_login = contentView.findViewById(R.id.rl_login);
        iv_head = contentView.findViewById(R.id.iv_head);
        tv_nickname = contentView.findViewById(R.id.tv_nickname);
        ll_collect = contentView.findViewById(R.id.ll_collect);
        ll_comment = contentView.findViewById(R.id.ll_comment);
        ll_answer = contentView.findViewById(R.id.ll_answer);
        rl_share_app = contentView.findViewById(R.id.rl_share_app);
        rl_comment = contentView.findViewById(R.id.rl_comment);
        rl_answer = contentView.findViewById(R.id.rl_answer);
        rl_setting = contentView.findViewById(R.id.rl_setting);
        rl_collect = contentView.findViewById(R.id.rl_collect);
        ll_login_content = contentView.findViewById(R.id.ll_login_content);
    }

    private void checkLoginStatus(){
        // Only the value 1 counts as logged in; a missing value defaults to 0 and shows the
        // logged-out panel.
        if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
            //已登录
            rl_out_login.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
            // Falls back to the default text when no nickname has been stored.
            tv_nickname.setText(HpApplication.getString(Constant.NICK_NAME, "昵称"));
            // The avatar is only loaded when a URL is stored; on a load error Glide shows the
            // head_big image instead.
            if(!StringUtils.isNull(HpApplication.getString(Constant.USER_IMG,""))){
                GlideUtil.displayRoundImg(getActivity(), HpApplication.getString(Constant.USER_IMG,""))
                        .error(R.mipmap.head_big)
                        .into(iv_head);
            }
            // Hides the login prompt section when logged in; the else branch shows it again.
            ll_login_content.setVisibility(View.GONE);
        }else{
            //未登录
            rl_out_login.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);
            ll_login_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLoginStatus();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment switched by show/hide does not get onResume, so the status is also refreshed
        // here whenever the fragment becomes visible.
        super.onHiddenChanged(hidden);
        if (!hidden){
            checkLoginStatus();
        }
    }

    @Override
    protected void initListener() {
        iv_phone.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        rl_share_app.setOnClickListener(this);
        rl_answer.setOnClickListener(this);
        ll_answer.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void onClick(View v) {
        // Passes isFromMy=true, so after a successful login LoginActivity opens MainActivity at
        // home item 2 instead of only finishing.
        if(v.getId()==R.id.iv_phone){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromMy", true);
            jumpToAct(LoginActivity.class, bundle);
        }else if(v.getId()==R.id.rl_setting){
            jumpToAct(SettingActivity.class,null);
        }else if(v.getId()==R.id.rl_collect||v.getId()==R.id.ll_collect){
            Bundle bundle = new Bundle();
            // The collect page opens even when logged out; the customer code then goes out as an
            // empty string.
            bundle.putString("loadUrl", "http://app.example/#/h5/collect?devicesid=" + HpApplication.getGUID() +
                    "&custcode=" + HpApplication.getString(Constant.CUST_CODE,""));
            bundle.putBoolean("isHideTitle",true);
            jumpToAct(WebActivity.class, bundle);
        }else if(v.getId()==R.id.rl_share_app){
            jumpToAct(ShareAppActivity.class,null);
        }else if(v.getId()==R.id.rl_comment||v.getId()==R.id.ll_comment){
            // Logged-out users go to LoginActivity without isFromMy, so after login it simply
            // finishes. onResume then refreshes this panel.
            if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("loadUrl", "http://app.example/#/h5/comment?devicesid=" + HpApplication.getGUID() +
                        "&custcode=" + HpApplication.getString(Constant.CUST_CODE, ""));
                bundle.putBoolean("isHideTitle",true);
                jumpToAct(WebActivity.class, bundle);
            }else{
                jumpToAct(LoginActivity.class,null);
            }
        }else if(v.getId()==R.id.rl_answer||v.getId()==R.id.ll_answer){
            // Same login gate and query parameters as the comment branch, pointing at the question
            // page.
            if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("loadUrl", "http://app.example/#/h5/question?devicesid=" + HpApplication.getGUID() +
                        "&custcode=" + HpApplication.getString(Constant.CUST_CODE, ""));
                bundle.putBoolean("isHideTitle",true);
                jumpToAct(WebActivity.class, bundle);
            }else{
                jumpToAct(LoginActivity.class,null);
            }
        }

    }

}
