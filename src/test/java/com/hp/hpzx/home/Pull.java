package com.hp.hpzx.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.hp.hpzx.Backend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A user's finger on a pull-to-refresh layout: scroll to the top and drag down to refresh; scroll
 * to the end (and drag up) to load more. Each waits first for a load already under way to end.
 */
public final class Pull {
    public static void down(SmartRefreshLayout layout) {
        top(layout);
        drag(layout, 100, 500);
    }

    public static void up(SmartRefreshLayout layout) {
        Backend.await(() -> !layout.isLoading() && !layout.isRefreshing());
        scroll(layout.getChildAt(0), 1);
        drag(layout, 500, 100);
    }

    /** Scrolls to the top, where no load starts by itself. */
    public static void top(SmartRefreshLayout layout) {
        scroll(layout.getChildAt(0), -1);
        Backend.await(() -> !layout.isLoading() && !layout.isRefreshing());
    }

    private static void scroll(View content, int direction) {
        for (int i = 0; i < 100 && content.canScrollVertically(direction); i++) {
            if (content instanceof AbsListView) {
                AbsListView list = (AbsListView) content;
                list.setSelection(direction > 0 ? list.getCount() - 1 : 0);
            } else {
                content.scrollBy(0, 200 * direction);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, to, 0));
    }
}
