/*
 * Shows the app's sharing card. It creates a SettingPresenter and calls shareApp, then fills the
 * QR image, avatar, name and description from the ShareAppBean that comes back through shareInfo.
 * It implements SettingView only for that callback, so versionInfo does nothing here because this
 * screen never asks for version data.
 */
package com.hp.hpzx.my.setting;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.ShareAppBean;
import com.hp.hpzx.update.VersionBean;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.HeaderLayout;

public class ShareAppActivity extends BaseActivity implements SettingView {

    private HeaderLayout head;
    private ImageView iv_head;
    private TextView tv_name;
    private ImageView iv_qr_code;
    private LinearLayout ll_wechat;
    private LinearLayout ll_qq;
    private TextView tv_describe;

    private SettingPresenter presenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("分享小猪");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingPresenter(this);
        presenter.shareApp();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void shareInfo(ShareAppBean shareAppBean) {
        // A null bean leaves the screen unchanged. Each image is loaded only when its URL is
        // non-empty, the name falls back to "小猪资讯", and the title is always set.
        if (shareAppBean != null) {
            if (!StringUtils.isNull(shareAppBean.getImage())) {
                GlideUtil.display(this, shareAppBean.getImage()).into(iv_qr_code);
            }
            if (!StringUtils.isNull(shareAppBean.getPhoto_Url())) {
                GlideUtil.displayRoundImg(this, shareAppBean.getPhoto_Url()).into(iv_head);
            }
            if (!StringUtils.isNull(shareAppBean.getNick_Name())) {
                tv_name.setText(shareAppBean.getNick_Name());
            } else {
                tv_name.setText("小猪资讯");
            }
            tv_describe.setText(shareAppBean.getTitle());
        }
    }

    @Override
    public void versionInfo(VersionBean versionBean) {

    }
}
