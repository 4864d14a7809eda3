/*
 * Stand-in for the SmartRefreshLayout 1.0.x library, written for this project (not the real
 * library): only the members this app calls.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
