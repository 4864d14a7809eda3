/*
 * Sends the search screen's requests asynchronously through OkHttpManager.postAsyn, each as a form
 * map of string parameters. Each reply is passed unchanged to the matching SearchView method.
 * Deleting history always triggers a fresh history load, so the view hears about a deletion only
 * through searchHistory.
 */
package com.hp.hpzx.search;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.bean.HotSearchBean;
import com.hp.hpzx.bean.SearchHistoryBean;
import com.hp.hpzx.bean.SearchResultBean;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter {
    private SearchView searchView;

    public SearchPresenter(SearchView searchView) {
        this.searchView = searchView;
    }

    public void getResult(String keyword, int pageNo) {
        Map<String, String> params = new HashMap<>();
        // The keyword goes as "Memo" and the page number as a decimal string in "PageIndex". The
        // activity sends pages starting at 0.
        params.put("Memo", keyword);
        params.put("PageIndex", "" + pageNo);
        OkHttpManager.postAsyn(HttpConfig.SEARCH_RESULT, params, new OkHttpManager.ResultCallback<SearchResultBean>() {
            @Override
            public void onResponse(SearchResultBean response) {
                searchView.searchResult(response);
            }
        });
    }

    public void getHotSearch() {
        // Hot searches take no parameters, so the map is null.
        OkHttpManager.postAsyn(HttpConfig.HOT_SEARCH, null, new OkHttpManager.ResultCallback<List<HotSearchBean>>() {
            @Override
            public void onResponse(List<HotSearchBean> response) {
                searchView.hotSearch(response);
            }
        });
    }

    public void getSearchHistory() {
        Map<String, String> params = new HashMap<>();
        // Only the first history page, "0", is ever requested.
        params.put("PageIndex", "0");
        OkHttpManager.postAsyn(HttpConfig.GET_SEARCH_HISTORY, params, new OkHttpManager.ResultCallback<List<SearchHistoryBean>>() {
            @Override
            public void onResponse(List<SearchHistoryBean> response) {
                searchView.searchHistory(response);
            }
        });
    }

    public void clearHistory(String id, int type) {
        Map<String, String> params = new HashMap<>();
        // Only type 0 sends an entry id, as "IntID". The activity uses type 1 with no id to clear
        // everything.
        if (type == 0)
            params.put("IntID", id);
        params.put("Type", "" + type);
        OkHttpManager.postAsyn(HttpConfig.DELETE_HISTORY, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                // The reply body is not checked; history is reloaded after any reply so the list
                // matches what is stored.
                getSearchHistory();
            }
        });
    }
}
