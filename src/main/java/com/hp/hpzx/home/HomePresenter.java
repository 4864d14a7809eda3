/*
 * Loads the home screen's channel tabs and each channel's content with asynchronous posts through
 * OkHttpManager, and passes the results to the injected HomeView. Every successful tab response is
 * saved as JSON under HOME_TAB_CACHE before it is shown. On a network error the saved JSON is
 * parsed back, so the last good tab list is shown offline. Content requests also drive the view's
 * loading state: it is shown in onStart and cleared in onFinish. The view is the only state the
 * presenter keeps.
 */
package com.hp.hpzx.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.bean.HomeTopBannerBean;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HomePresenter {
    private HomeView homeView;

    @Inject
    public HomePresenter(HomeView view) {
        this.homeView= view;
    }

    /**
     * 获取顶部导航tab
     */
    public void getTabList() {
        OkHttpManager.postAsyn(HttpConfig.HOME_TAB, null, new OkHttpManager.ResultCallback<List<HomeTopBannerBean.ChannelItemBean>>() {
            @Override
            public void onNetError() {
                super.onNetError();
                // Returns without calling tablist when StringUtils.isNull judges the cached string
                // (read with an empty default) as null, so a first launch with no network leaves
                // the tabs untouched.
                if(StringUtils.isNull(HpApplication.getString(Constant.HOME_TAB_CACHE,""))){
                    return;
                }

                String tabsJson = HpApplication.getString(Constant.HOME_TAB_CACHE,"");
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // ChannelItemBean objects instead of generic maps.
                List<HomeTopBannerBean.ChannelItemBean> tabs = new Gson().fromJson(tabsJson,new TypeToken<List<HomeTopBannerBean.ChannelItemBean>>(){}.getType());
                homeView.tablist(tabs);
            }

            @Override
            public void onResponse(List<HomeTopBannerBean.ChannelItemBean> response) {
                // In this file the cache is written only here, so it always holds the last list
                // the server returned successfully.
                HpApplication.putString(Constant.HOME_TAB_CACHE,new Gson().toJson(response));
                homeView.tablist(response);
            }
        });
    }

    /**
     * pageNo is sent as the "PageIndex" parameter, as a decimal string.
     */
    public void getContent(String channelId,int pageNo) {
        Map<String,String> params = new HashMap<>();
        params.put("ChannelID",channelId);
        params.put("PageIndex",pageNo+"");
        OkHttpManager.postAsyn(HttpConfig.HOME_CONTENT_LIST, params, new OkHttpManager.ResultCallback<HomeContentBean>() {
            @Override
            public void onStart() {
                // The loading indicator appears before the request starts, and the onFinish
                // override below takes it down.
                homeView.showLoadding();
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both calls are needed: hideLoadding removes the indicator, and finishLoadding
                // ends the view's separate finish state.
                homeView.hideLoadding();
                homeView.finishLoadding();
            }

            @Override
            public void onResponse(HomeContentBean response) {
                homeView.getContentList(response);
            }
        });
    }
}
