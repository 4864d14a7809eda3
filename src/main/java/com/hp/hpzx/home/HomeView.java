/*
 * Callbacks HomePresenter uses to deliver the tab list, either fresh or from cache, and a page of
 * channel content.
 */
package com.hp.hpzx.home;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.bean.HomeTopBannerBean;

import java.util.List;

/**
 * Describe: View接口
 */

public interface HomeView extends BaseView {
    public void tablist(List<HomeTopBannerBean.ChannelItemBean> beans);
    public void getContentList(HomeContentBean bean);
}
