/*
 * Sends settings requests through OkHttpManager.postAsyn and routes each reply either into app
 * storage via HpApplication or to the SettingView given at construction. Every method returns
 * before its reply arrives. uploadImg and fixNickname update stored user values, while shareApp
 * and getVersionInfo pass their results to the view.
 */
package com.hp.hpzx.my.setting;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.bean.ShareAppBean;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.update.VersionBean;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter {

    private SettingView settingView;

    public SettingPresenter(SettingView settingView) {
        this.settingView = settingView;
    }

    /**
     * The encoded image is sent under the key "Memo". On success, only the stored avatar URL
     * changes and the view is not told.
     */
    public void uploadImg(String img) {
        Map<String, String> map = new HashMap<>();
        map.put("Memo", img);

        OkHttpManager.postAsyn("UpCustomerPhoto", map, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                HpApplication.putString(Constant.USER_IMG, response.getPhoto_Url());
            }
        });

    }

    /**
     * The nickname is sent under the same "Memo" key. It is stored locally only in onResponse, and
     * finishLoadding is called separately from onFinish.
     */
    public void fixNickname(final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("Memo", name);
        OkHttpManager.postAsyn(HttpConfig.FIX_NICKNAME, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                settingView.finishLoadding();
            }

            @Override
            public void onResponse(BaseResultBean response) {
                HpApplication.putString(Constant.NICK_NAME, name);
            }
        });
    }

    /**
     * Passes the share data to the view's shareInfo.
     */
    public void shareApp() {
        OkHttpManager.postAsyn(HttpConfig.SHARE_APP, null, new OkHttpManager.ResultCallback<ShareAppBean>() {
            @Override
            public void onResponse(ShareAppBean response) {
                settingView.shareInfo(response);
            }
        });
    }

    /**
     * Passes the version data to the view's versionInfo, where SettingActivity compares it with
     * the installed version.
     */
    public void getVersionInfo() {
        OkHttpManager.postAsyn(HttpConfig.VERSION_UPDATE, null, new OkHttpManager.ResultCallback<VersionBean>() {
            @Override
            public void onResponse(VersionBean response) {
                settingView.versionInfo(response);
            }
        });
    }
}
