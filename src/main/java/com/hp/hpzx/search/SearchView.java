/*
 * Callbacks a search screen implements, on top of BaseView, to receive history entries, hot
 * searches and a search result.
 */
package com.hp.hpzx.search;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.HotSearchBean;
import com.hp.hpzx.bean.SearchHistoryBean;
import com.hp.hpzx.bean.SearchResultBean;

import java.util.List;

public interface SearchView extends BaseView {

    void searchHistory(List<SearchHistoryBean> list);
    void hotSearch(List<HotSearchBean> list);
    void searchResult(SearchResultBean bean);

}
