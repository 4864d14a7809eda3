/*
 * Callback the collect screen implements to receive the fetched list.
 */
package com.hp.hpzx.my.collect;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.HomeContentBean;

public interface CollectView extends BaseView {
    void collectNewsList(HomeContentBean homeContentBean);
}
