/*
 * Stand-in for the SmartRefreshLayout 1.0.x library, written for this project (not the real
 * library): only the members this app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one content view. Pulling down while the content is at its top calls the refresh
 * listener; pulling up at its bottom, or scrolling the content to its end, calls the load-more
 * listener. Each state lasts until its finish method is called.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean wasAtEnd;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragMode;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkEnd();
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void finishRefresh() {
        // Only clears the flag, so a new refresh may start at once; the library also closes its
        // header with an animation, and this stub draws no header at all.
        refreshing = false;
    }

    @Override
    public void finishLoadmore() {
        loading = false;
    }

    /**
     * Starts a refresh on the next loop turn, so a listener set right after this call gets it.
     */
    public void autoRefresh() {
        // Only posts the start of the refresh; the library also animates its header down on screen
        // before calling the listener.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        if (enableRefresh && !refreshing && !loading && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (enableLoadmore && !loading && !refreshing && loadmoreListener != null) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    /**
     * Starts a load-more when the content has just been scrolled to its end.
     */
    private void checkEnd() {
        View target = findTarget();
        boolean atEnd = target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1);
        if (atEnd && !wasAtEnd && isShown()) {
            startLoadmore();
        }
        wasAtEnd = atEnd;
    }

    /**
     * Watches the content's scrolling: through its own listener from API 23, else through the
     * window's scroll notifications.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = findTarget();
        if (Build.VERSION.SDK_INT >= 23 && target != null) {
            target.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkEnd();
                }
            });
        } else {
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * The first list or scroll view inside the content (nearest first), else the content itself.
     */
    private View findTarget() {
        List<View> queue = new ArrayList<>();
        if (getChildCount() > 0) {
            queue.add(getChildAt(0));
        }
        for (int i = 0; i < queue.size(); i++) {
            View view = queue.get(i);
            if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    queue.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        return queue.isEmpty() ? null : queue.get(0);
    }

    private int dragModeFor(float dy) {
        View target = findTarget();
        if (target == null) {
            return 0;
        }
        if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadmore && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragMode == 0) {
            dragMode = dragModeFor(ev.getY() - downY);
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragMode == 0) {
                    dragMode = dragModeFor(dy);
                }
                if (dragMode != 0 && content != null) {
                    content.setTranslationY((dragMode > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float offset = content == null ? 0 : content.getTranslationY();
                if (content != null) {
                    content.animate().translationY(0).setDuration(200);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset >= triggerDistance) {
                        startRefresh();
                    } else if (-offset >= triggerDistance) {
                        startLoadmore();
                    }
                }
                dragMode = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
