/*
 * Search screen that swaps between a scroll view holding hot searches and history and a paged
 * result list under a load-more layout. SearchPresenter sends the requests and answers through
 * searchResult, hotSearch and searchHistory. A search from the keyboard or from a history row sets
 * keyword and resets pageNo to 0. Load-more pages through the same keyword, and searchResult uses
 * pageNo to decide whether to replace or append. Emptying the search box returns to the hot-search
 * and history view.
 */
package com.hp.hpzx.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.HotSearchBean;
import com.hp.hpzx.bean.SearchHistoryBean;
import com.hp.hpzx.bean.SearchResultBean;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.SystemUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.MyGridView;
import com.hp.hpzx.view.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements SearchView, View.OnClickListener {
    private EditText et_search;
    private TextView tv_cancel;
    private MyGridView gv_hot_search;
    private HotSearchAdapter hotSearchAdapter;

    private SearchResultAdapter searchResultAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    private NoScrollListView lv_history;
    private ListView lv_search_result;

    /**
     * Wraps the result list. Only load-more is enabled here, and it is visible only while results
     * are shown.
     */
    private SmartRefreshLayout ll_search_result;
    private SearchPresenter searchPresenter;
    /**
     * Holds the hot-search and history sections. It is shown whenever the result layout is hidden,
     * and the reverse.
     */
    private ScrollView scrollView;
    private LinearLayout ll_hot_search;
    /**
     * The clear button is visible only when history exists; the empty label is visible only when
     * it does not.
     */
    private TextView tv_clear_history, tv_history_empty;
    /**
     * 0-based page index for the current search. Every new search resets it to 0 and load-more
     * increments it, taken back when that page brings nothing. searchResult reads it to choose
     * between replacing and appending.
     */
    private int pageNo = 0;
    /**
     * Keyword of the search now shown, typed or taken from history; load-more pages through it.
     */
    private String keyword;

    @Override
    protected int bindLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        gv_hot_search = (MyGridView) findViewById(R.id.gv_hot_search);
        hotSearchAdapter = new HotSearchAdapter();
        gv_hot_search.setAdapter(hotSearchAdapter);

        lv_history = (NoScrollListView) findViewById(R.id.lv_history);
        searchHistoryAdapter = new SearchHistoryAdapter();
        lv_history.setAdapter(searchHistoryAdapter);

        lv_search_result = (ListView) findViewById(R.id.lv_search_result);

        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_search_result = (SmartRefreshLayout) findViewById(R.id.ll_search_result);
        // With pull-to-refresh off, results change only through a new search or a load-more page.
        ll_search_result.setEnableRefresh(false);
        ll_search_result.setEnableLoadmore(true);

        searchResultAdapter = new SearchResultAdapter();
        lv_search_result.setAdapter(searchResultAdapter);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ll_hot_search = (LinearLayout) findViewById(R.id.ll_hot_search);
        tv_clear_history = (TextView) findViewById(R.id.tv_clear_history);
        tv_history_empty = (TextView) findViewById(R.id.tv_history_empty);

    }

    @Override
    protected void initPresenter() {
        // The replies fill adapters and views created in initView, so initView must have run
        // before these requests are sent.
        searchPresenter = new SearchPresenter(this);
        searchPresenter.getHotSearch();
        searchPresenter.getSearchHistory();
    }

    @Override
    protected void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // pageNo is reset and the keyboard closed for every editor action, before the
                // action type is checked.
                pageNo = 0;
                SystemUtils.closeKeyBoard(SearchActivity.this);
                // Searches on the IME search action or an Enter key press (its down event, not the
                // up event that follows); event can be null for IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Blank input shows a toast and sends nothing, and keyword keeps its previous
                    // value for load-more.
                    if (StringUtils.isNull(et_search.getText().toString())) {
                        ToastUtils.showToast("请输入关键词");
                    } else {
                        keyword = et_search.getText().toString();
                        searchPresenter.getResult(keyword, pageNo);
                    }
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box changes the views: results are hidden and the hot-search and
                // history view is shown again. The visibility checks skip redundant set calls.
                // keyword is not cleared.
                if (StringUtils.isNull(s.toString())) {
                    if (ll_search_result.getVisibility() == View.VISIBLE)
                        ll_search_result.setVisibility(View.GONE);
                    if (scrollView.getVisibility() == View.GONE)
                        scrollView.setVisibility(View.VISIBLE);
                    SystemUtils.closeKeyBoard(SearchActivity.this);
                }
            }
        });
        tv_cancel.setOnClickListener(this);
        ll_search_result.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Increment before the request so searchResult appends this page of the search
                // shown.
                pageNo++;
                searchPresenter.getResult(keyword, pageNo);
            }
        });
        tv_clear_history.setOnClickListener(this);

        gv_hot_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot rows without a news id do nothing; the others open the article, passing the
                // id under "InitID".
                if (!StringUtils.isNull(hotSearchAdapter.getItem(position).getNews_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("InitID", hotSearchAdapter.getItem(position).getNews_id());
                    jumpToAct(ArticalDetailActivity.class, bundle);
                }
            }
        });
        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 rows are news and open the article as "InitID"; the others are questions
                // and open the question as "id".
                if (!StringUtils.isNull(searchResultAdapter.getItem(position).getID())) {
                    Bundle bundle = new Bundle();
                    boolean isNews = searchResultAdapter.getItem(position).getType() == 0;
                    bundle.putString(isNews ? "InitID" : "id", searchResultAdapter.getItem(position).getID());
                    jumpToAct(isNews ? ArticalDetailActivity.class : ActivityQuestionDetail.class, bundle);
                }
            }
        });
        searchHistoryAdapter.setDeleteListener(new SearchHistoryAdapter.DeleteHistoryItem() {
            @Override
            public void onDeleteItem(String id) {
                // Type 0 deletes the single entry with this ID. After the reply, the presenter
                // reloads the history, which arrives in searchHistory.
                searchPresenter.clearHistory(id, 0);
            }
        });
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches the stored text from page 0. The search box is not filled in; a later
                // load-more goes on with the stored text.
                if (!StringUtils.isNull(searchHistoryAdapter.getItem(position).getSearchText())) {
                    pageNo = 0;
                    keyword = searchHistoryAdapter.getItem(position).getSearchText();
                    searchPresenter.getResult(keyword, pageNo);
                }
            }
        });
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void onClick(View v) {
        // This method is registered for both tv_cancel and tv_clear_history in initListener.
        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_clear_history) {
            // Clearing all history first asks for confirmation; only onConfirm sends type 1 with
            // an empty id.
            CommonDialog commonDialog = new CommonDialog(this, "确定清除所有历史吗？");
            commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    searchPresenter.clearHistory("", 1);
                }
            });
            commonDialog.show(tv_clear_history);
        }
    }

    @Override
    public void searchResult(SearchResultBean searchResultBean) {
        // The load-more indicator is finished before any branch runs, so a null or empty page also
        // stops it.
        if (ll_search_result.isLoading())
            ll_search_result.finishLoadmore();
        // A null response only shows a toast and keeps the views; a later page is asked for
        // again by the next load-more.
        if (searchResultBean == null) {
            ToastUtils.showToast("没有相关资讯");
            // The guard keeps pageNo from going below 0. For example, a load-more raises pageNo
            // from 0 to 1; if the reply is null, pageNo drops back to 0, and the next load-more
            // asks for page 1 again.
            if (pageNo > 0)
                pageNo--;
        } else if (searchResultBean.getData_list() != null && searchResultBean.getData_list().size() > 0) {
            // A non-empty page hides the hot-search and history view and shows the result layout.
            if (scrollView.getVisibility() == View.VISIBLE)
                scrollView.setVisibility(View.GONE);
            if (ll_search_result.getVisibility() == View.GONE || ll_search_result.getVisibility() == View.INVISIBLE)
                ll_search_result.setVisibility(View.VISIBLE);
            // For example, a new search sets the list to page 0's items, and each later load-more
            // appends its page to the end.
            if (pageNo == 0) {
                searchResultAdapter.setData(searchResultBean.getData_list());
            } else {
                searchResultAdapter.addData(searchResultBean.getData_list());
            }
        } else {
            // An empty first page goes back to the hot-search view. An empty later page means no
            // more results, and the next load-more asks for it again.
            if (pageNo == 0) {
                ToastUtils.showToast("没有相关资讯");
                scrollView.setVisibility(View.VISIBLE);
                ll_search_result.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast("没有更多了");
                pageNo--;
            }
        }
    }

    @Override
    public void hotSearch(List<HotSearchBean> hotSearchList) {
        // A null or an empty list hides the whole hot-search section.
        if (hotSearchList != null && hotSearchList.size() > 0) {
            ll_hot_search.setVisibility(View.VISIBLE);
            hotSearchAdapter.setData(hotSearchList);
        } else {
            ll_hot_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchHistory(List<SearchHistoryBean> searchHistoryBeans) {
        // Null and empty lists are treated alike: the empty label shows and the list and clear
        // button are hidden.
        if (searchHistoryBeans != null && searchHistoryBeans.size() > 0) {
            tv_clear_history.setVisibility(View.VISIBLE);
            lv_history.setVisibility(View.VISIBLE);
            tv_history_empty.setVisibility(View.GONE);
            searchHistoryAdapter.setData(searchHistoryBeans);
        } else {
            tv_clear_history.setVisibility(View.GONE);
            lv_history.setVisibility(View.GONE);
            tv_history_empty.setVisibility(View.VISIBLE);
        }
    }
}
