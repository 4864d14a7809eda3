/*
 * Builds the home screen: a status-bar spacer, a search entry and a tab bar over a ViewPager of
 * channel pages. initPresenter injects the presenter and asks it for the channel list. The answer
 * arrives in tablist, which creates one HomeContentFragment per channel with its ID in the
 * arguments. It then attaches a pager adapter that reads fragmentList and homeTopBannerBean. Tab
 * selection moves the pager, and the search row opens SearchActivity.
 */
package com.hp.hpzx.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseFragment;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.bean.HomeTopBannerBean;
import com.hp.hpzx.search.SearchActivity;
import com.hp.hpzx.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment implements HomeView,
        View.OnClickListener {


    @Inject
    HomePresenter homePresenter;
    private View bar;
    private TabLayout mtab;
    private ViewPager viewpage;
    private RelativeLayout rl_search;

    /**
     * Channel list from the last non-empty tablist call. The pager adapter takes page titles from
     * it by position, so it must match fragmentList in size and order.
     */
    private List<HomeTopBannerBean.ChannelItemBean> homeTopBannerBean;

    private List<Fragment> fragmentList;
    private HomeViewpageAdapter homeViewpageAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        mtab = view.findViewById(R.id.tab);
        viewpage = view.findViewById(R.id.viewpage);
        bar = view.findViewById(R.id.bar);
        // Sizes the spacer view to the status bar height so the content below starts beneath the
        // status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        bar.setLayoutParams(layoutParams);
        rl_search = view.findViewById(R.id.rl_search);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    protected void initListener() {
        mtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        rl_search.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        DaggerHomeComponent.builder().homeViewModule(new HomeViewModule(
                this)).build().inject(this);
        // Requires the injection above to have run first, since homePresenter is only set there.
        homePresenter.getTabList();
    }


    @Override
    protected void doBuiness() {

    }


    @Override
    public void tablist(List<HomeTopBannerBean.ChannelItemBean> response) {
        if (null != response && response.size() > 0) {
            this.homeTopBannerBean = response;
            fragmentList = new ArrayList<>();
            fragmentList.clear();
            // Example: 6 channels make the tabs scrollable, while 5 or fewer are fixed and share
            // the bar width.
            if (response.size() > 5) {
                mtab.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mtab.setTabMode(TabLayout.MODE_FIXED);
            }
            for (int i = 0; i < response.size(); i++) {
                HomeContentFragment homeContentFragment = new HomeContentFragment();
                Bundle bundle = new Bundle();
                // The key "ChanelID" must match the one HomeContentFragment reads in initView.
                bundle.putString("ChanelID", response.get(i).getID());
                homeContentFragment.setArguments(bundle);
                fragmentList.add(homeContentFragment);
                mtab.addTab(mtab.newTab().setText(response.get(i).getName()));
            }

            // The adapter is made and bound only on the first non-empty list. setupWithViewPager
            // then rebuilds the tabs from the adapter's page titles.
            if (null == homeViewpageAdapter) {
                homeViewpageAdapter = new HomeViewpageAdapter(getChildFragmentManager());
                viewpage.setAdapter(homeViewpageAdapter);
                mtab.setupWithViewPager(viewpage);
            }
        }
    }

    @Override
    public void getContentList(HomeContentBean homeContentBean) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                jumpToAct(SearchActivity.class, null);
                break;
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * FragmentPagerAdapter over fragmentList, created through the child fragment manager so
     * channel pages live inside this fragment. Its count and items read fragmentList at call time,
     * so it depends on tablist having set that list.
     */
    private class HomeViewpageAdapter extends FragmentPagerAdapter {

        public HomeViewpageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return homeTopBannerBean.get(position).getName();
        }
    }
}
