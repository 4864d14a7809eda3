/*
 * Stand-in for the SmartRefreshLayout 1.0.x library, written for this project (not the real
 * library): only the members this app calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
