/*
 * Stand-in for the SmartRefreshLayout 1.0.x library, written for this project (not the real
 * library): only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the listeners see it.
 */
public interface RefreshLayout {

    boolean isRefreshing();

    boolean isLoading();

    void finishRefresh();

    void finishLoadmore();
}
