/*
 * Fetches the first page of collected news and passes the parsed HomeContentBean to the view.
 */
package com.hp.hpzx.my.collect;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

public class CollectPresenter {
    private CollectView collectView;

    public CollectPresenter(CollectView collectView) {
        this.collectView = collectView;
    }

    public void getCollectNewsList() {
        Map<String, String> param = new HashMap<>();
        // PageIndex is always "0" here, so only one page is ever requested.
        param.put("PageIndex", "0");
        OkHttpManager.postAsyn(HttpConfig.USER_NEWS_COLLECT, param, new OkHttpManager.ResultCallback<HomeContentBean>() {
            @Override
            public void onResponse(HomeContentBean response) {
                collectView.collectNewsList(response);
            }
        });
    }
}
