/*
 * Shows one channel's paged article list inside the home ViewPager. The channel ID comes from the
 * fragment arguments. loadData, pull-to-refresh and load-more all ask the presenter for a page,
 * and the presenter answers through getContentList, which fills or extends the adapter and stops
 * the refresh indicators. A REFRESH_HOMELIST event over EventBus starts an auto refresh, but only
 * on the page the user sees. Tapping a row bumps its browse count locally and opens the article
 * detail.
 */
package com.hp.hpzx.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hp.hpzx.R;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.base.BaseViewpagerFragment;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.bean.HomeTopBannerBean;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeContentFragment extends BaseViewpagerFragment implements HomeView {

    @Inject
    HomePresenter homePresenter;
    private ListView list;
    private HomeListAdapternew adapternew;
    private SmartRefreshLayout refresh;
    private String ChanelID;
    /**
     * Zero-based page index shared by refresh, load-more and getContentList. getContentList uses
     * it to choose between replacing and appending rows.
     */
    private int pageNo=0;


    @Override
    protected int bindLayout() {
        return R.layout.fragment_home_content;
    }

    @Override
    protected void loadData() {
        // homePresenter is null until initPresenter injects it.
        homePresenter.getContent(ChanelID,pageNo);
    }

    @Override
    protected void initView(View view) {
        list = view.findViewById(R.id.list);
        refresh = view.findViewById(R.id.refresh);
        // Throws if the fragment was created without arguments. HomeFragment.tablist sets this
        // bundle for each page it creates.
        ChanelID = getArguments().getString("ChanelID");
        // Guarded because EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int browse_number = adapternew.getItem(i).getBrowse_Number();
                // The count is raised only in the local item. onResume redraws the list, so the
                // new count shows on return from the detail screen.
                browse_number++;
                adapternew.getItem(i).setBrowse_Number(browse_number);
                Intent intent = new Intent(getActivity(), ArticalDetailActivity.class);
                intent.putExtra("InitID",adapternew.getItem(i).getNews_id());
                startActivity(intent);
            }
        });
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request. If the page comes back empty, getContentList
                // steps it back.
                pageNo++;
                homePresenter.getContent(ChanelID,pageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 0;
                homePresenter.getContent(ChanelID,pageNo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapternew!=null){
            adapternew.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage msg){
        if(msg.getAction().equals(EventMessage.REFRESH_HOMELIST)){
            // Every channel page subscribes, so only the visible one refreshes.
            if(getUserVisibleHint()) {
                refresh.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initPresenter() {
        DaggerHomeComponent.builder().homeViewModule(new HomeViewModule(
                this)).build().inject(this);
    }

    @Override
    public void finishLoadding() {
        super.finishLoadding();
        // Stops whichever of the two indicators is running, using the same checks getContentList
        // makes.
        if(refresh.isRefreshing()){
            refresh.finishRefresh();
        }
        if(refresh.isLoading()){
            refresh.finishLoadmore();
        }
    }

    @Override
    public void tablist(List<HomeTopBannerBean.ChannelItemBean> response) {

    }

    @Override
    public void getContentList(HomeContentBean homeContentBean) {
        if(refresh.isRefreshing()){
            refresh.finishRefresh();
        }
        if(refresh.isLoading()){
            refresh.finishLoadmore();
        }
        // Example: after load-more sets pageNo to 2, a non-empty list is appended, while with
        // pageNo 0 it replaces the rows. The adapter is created lazily on the first non-empty
        // page.
        if(homeContentBean!=null&&homeContentBean.getData_list()!=null&&homeContentBean.getData_list().size()>0){
            if(adapternew==null){
                adapternew = new HomeListAdapternew();
                list.setAdapter(adapternew);
            }
            if(pageNo==0){
                adapternew.setData(homeContentBean.getData_list());
            } else {
                adapternew.addData(homeContentBean.getData_list());
            }
        } else {
            // An empty later page shows a toast and keeps the rows, and the next load-more asks
            // for it again. An empty first page clears any old rows.
            if(pageNo!=0){
                ToastUtils.showToast("没有更多了~");
                pageNo--;
            } else {
                if(adapternew!=null){
                    adapternew.clearData();
                }
            }
        }
    }
}
