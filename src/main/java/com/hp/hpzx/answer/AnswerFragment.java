/*
 * Shows the answer tab: a banner, a sideways row of hot questions and a paged question list, all
 * filled from one response that AnswerPresenter fetches per page. Pull-to-refresh, load-more and
 * the REFRESH_ANSWERLIST event all request data through getAnswer using the shared pageNo.
 * getAnswerTabcontent reads that same pageNo to choose between rebuilding everything (page 0) and
 * appending to the list. The EventBus registration made in initView is undone in onDestroy.
 */
package com.hp.hpzx.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;
import com.hp.hpzx.answer.question.QuestionDescriptionActivity;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.base.BaseFragment;
import com.hp.hpzx.bean.AnswerTabBean;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.HookViewClickUtil;
import com.hp.hpzx.util.StatusBarUtil;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.NoScrollListView;
import com.hp.hpzx.view.webview.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends BaseFragment implements AnswerView {
    private ImageView iv_publish;
    private NoScrollListView lv_answer;
    private AnswerAdapter answerAdapter;
    private ConvenientBanner banner;
    private RecyclerView rv_hot;
    private AnswerHotAdapter answerHotAdapter;
    private LinearLayout ll_hot_que;
    private SmartRefreshLayout smart;
    /**
     * Zero-based page index shared by the request calls and the response handler; 0 means the
     * first page, which also reloads the banner and hot questions.
     */
    private int pageNo = 0;
    private AnswerPresenter presenter;
    private View bar;
    private View divider;
    private ScrollView scrollView;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView(View view) {
        iv_publish = view.findViewById(R.id.iv_publish);
        lv_answer = view.findViewById(R.id.lv_answer);
        banner = view.findViewById(R.id.banner);
        rv_hot = view.findViewById(R.id.rv_hot);
        // A horizontal layout manager makes the hot questions scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_hot.setLayoutManager(linearLayoutManager);
        answerAdapter = new AnswerAdapter();
        lv_answer.setAdapter(answerAdapter);
        answerHotAdapter=new AnswerHotAdapter(getActivity());
        rv_hot.setAdapter(answerHotAdapter);
        ll_hot_que = view.findViewById(R.id.ll_hot_que);
        smart = view.findViewById(R.id.smart);
        bar = view.findViewById(R.id.bar);
        divider=view.findViewById(R.id.divider);
        //获取statusbar高度
        int barHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // The bar view gets full width and exactly the status bar's height, so the content below
        // it starts under the status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        bar.setLayoutParams(params);
        scrollView=view.findViewById(R.id.scrollView);
        // Paired with the unregister in onDestroy; without it onEventMessage would never receive
        // REFRESH_ANSWERLIST.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initListener() {

            iv_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishing a question needs a login; otherwise a dialog is shown whose
                    // confirm button opens LoginActivity.
                    if (HpApplication.isLogined()){
                        jumpToAct(QuestionDescriptionActivity.class,null);
                    }else {
                        CommonDialog commonDialog=new CommonDialog(getActivity(),"请先登录");
                        commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                jumpToAct(LoginActivity.class,null);
                            }
                        });
                        commonDialog.show(v);
                    }
                }
            });

        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more moves to the next page before requesting, so the response is appended
                // rather than replacing the list.
                pageNo++;
                presenter.getAnswer(pageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 0, so the response replaces the list and reloads the
                // banner and hot row.
                pageNo = 0;
                presenter.getAnswer(pageNo);

            }
        });
        HookViewClickUtil.hookView(lv_answer);
        lv_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked question's ID is passed to the detail screen under "id".
                bundle.putString("id", answerAdapter.getItem(position).getID());
                // A status of 1 (under review) is passed on to the detail screen as isChecking.
                bundle.putBoolean("isChecking", answerAdapter.getItem(position).getStatus() == 1);
                jumpToAct(ActivityQuestionDetail.class, bundle);
            }
        });
        answerHotAdapter.setItemClickListener(new AnswerHotAdapter.ItemClickListener() {
            @Override
            public void onItmeclickListner(String id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                jumpToAct(ActivityQuestionDetail.class, bundle);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMessage){
        // Only the REFRESH_ANSWERLIST action is handled; it reloads from page 0 like a
        // pull-to-refresh, but without the refresh animation. MAIN delivery lets it touch views.
        if (eventMessage.getAction().equals(EventMessage.REFRESH_ANSWERLIST)){
            pageNo=0;
            presenter.getAnswer(pageNo);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new AnswerPresenter(this);
        presenter.getAnswer(pageNo);
    }

    @Override
    protected void doBuiness() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finishLoadding() {
        super.finishLoadding();
        if (smart.isRefreshing()) {
            smart.finishRefresh();
        }
        if (smart.isLoading()) {
            smart.finishLoadmore();
        }
    }

    @Override
    public void getAnswerTabcontent(AnswerTabBean answerTabBean) {
        // Indicators are also stopped here, so they end as soon as data arrives.
        if (smart.isRefreshing()) {
            smart.finishRefresh();
        }
        if (smart.isLoading()) {
            smart.finishLoadmore();
        }
        // A null response leaves every view as it was.
        if (answerTabBean != null) {
            // The banner and hot questions are rebuilt only for the first page; later pages only
            // add to the list.
            if (pageNo == 0) {
                // The banner shows only when the banner list is non-empty and its first entry is
                // non-null; all other entries are ignored.
                if (answerTabBean.getBanner() != null && answerTabBean.getBanner().size() > 0 && answerTabBean.getBanner().get(0)!=null&&answerTabBean.getBanner().size()>0) {
                    banner.setVisibility(View.VISIBLE);
                    // Looping and the dot indicator depend on the number of pages, which are the
                    // items of the first entry only.
                    if (answerTabBean.getBanner().get(0).getItems().size() > 1) {
                        // For example, 3 items loop with right-aligned dots, while 1 item does not
                        // loop and gets no indicator here.
                        banner.setCanLoop(true);
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).
                                setPageIndicator(new int[]{R.drawable.banner_dot, R.drawable.banner_dot_focused});
                    } else {
                        banner.setCanLoop(false);
                    }
                    // The creator returns a new holder for each banner page.
                    banner.setPages(new CBViewHolderCreator<ConvennientBannerHolder>() {
                        @Override
                        public ConvennientBannerHolder createHolder() {
                            return new ConvennientBannerHolder();
                        }
                    }, answerTabBean.getBanner().get(0).getItems());
                }else {
                    banner.setVisibility(View.GONE);
                }
                // The hot header and hot row are shown or hidden together, and hidden when the
                // list is null or empty.
                if (answerTabBean.getHotQuestion() != null && answerTabBean.getHotQuestion().size() > 0) {
                    ll_hot_que.setVisibility(View.VISIBLE);
                    rv_hot.setVisibility(View.VISIBLE);
                    answerHotAdapter.setData(answerTabBean.getHotQuestion());
                }else {
                    ll_hot_que.setVisibility(View.GONE);
                    rv_hot.setVisibility(View.GONE);
                }
            }
            if (answerTabBean.getQuestionlist() != null && answerTabBean.getQuestionlist().size() > 0) {
                // The first page replaces the list and scrolls the outer ScrollView back to the
                // top; later pages append.
                if (pageNo == 0) {
                    divider.setVisibility(View.VISIBLE);
                    answerAdapter.setData(answerTabBean.getQuestionlist());
                    scrollView.smoothScrollTo(0,0);
                } else {
                    answerAdapter.addData(answerTabBean.getQuestionlist());
                }
            } else {
                // An empty later page only shows a "no more" toast; an empty first page clears the
                // list and hides the divider.
                if (pageNo!=0){
                    ToastUtils.showToast("没有更多了");
                }else {
                    divider.setVisibility(View.GONE);
                    answerAdapter.clearData();
                }
            }
        }
    }

    /**
     * baner holder
     */
    private class ConvennientBannerHolder implements Holder<HomeContentBean.DataListBean.ItemsBean> {
        private ImageView iv_banner;
        private TextView tv_title;

        @Override
        public View createView(Context context) {
            // Inflates the banner item with no parent and keeps its image and title views for
            // UpdateUI.
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_content, null);
            iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            return view;
        }

        @Override
        public void UpdateUI(final Context context, int position, HomeContentBean.DataListBean.ItemsBean data) {
            // Loads this page's image and text, then sets a click handler that depends on the
            // item's type.
            GlideUtil.displayImg(context, data.getBannerImg()).into(iv_banner);
            tv_title.setText(data.getBannerText());
            iv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens the article by NewsID under "InitID"; every other type opens
                    // the banner URL in WebActivity with the banner text as title.
                    if (data.getType() == 1) {
                        Intent intent = new Intent(context, ArticalDetailActivity.class);
                        intent.putExtra("InitID", data.getNewsID());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("loadUrl", data.getBannerUrl());
                        intent.putExtra("title", data.getBannerText());
                        context.startActivity(intent);
                    }
                }
            });


        }
    }

    @Override
    public void refresh() {
        // Skipped until initPresenter and initView have set these fields; autoRefresh runs
        // onRefresh, which requests page 0.
        if (presenter!=null&&smart!=null){
            smart.autoRefresh();
        }
    }
}
