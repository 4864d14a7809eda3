/*
 * Robolectric tests that drive the home feed of MainActivity against the Backend rule's server.
 * The helpers find the channel page the user sees, which is a HomeContentFragment nested in a
 * top-level fragment's child manager, and from it the page's ListView, row count and row titles.
 * Every test first waits through Backend.await for the tabs or rows that load asynchronously. Pull
 * then drives the page's SmartRefreshLayout, and the tests check the intents that row, banner and
 * search clicks start.
 */
package com.hp.hpzx.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.search.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Robolectric runner simulates activities, fragments, the main looper and toasts inside the
 * JVM, so no device is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit creates a fresh rule for each test; its server field backs every request, and the
     * cache test stops it.
     */
    @Rule
    public Backend backend = new Backend();

    /** The channel page the user sees. */
    private static View page(MainActivity a) {
        // The search has two levels: the activity's own fragments, then each one's child
        // fragments, because channel pages sit inside a fragment's child manager.
        for (Fragment home : a.getSupportFragmentManager().getFragments()) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Channel pages that are not selected can also be attached, so only the one with
                // the user-visible hint set and a created view counts.
                if (f instanceof HomeContentFragment && f.getUserVisibleHint() && f.getView() != null) {
                    return f.getView();
                }
            }
        }
        // When no channel page is visible yet, null comes back, and list(a) then throws a
        // NullPointerException.
        return null;
    }

    private static ListView list(MainActivity a) {
        return page(a).findViewById(R.id.list);
    }

    /**
     * Before the first load sets an adapter, the count is 0, so a wait can begin before any data
     * arrives.
     */
    private static int rows(MainActivity a) {
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
    }

    /**
     * The activity is built through setup, and the wait lasts until the tab strip holds the
     * expected number of channel tabs, which shows the channel list has loaded.
     */
    private static MainActivity open(int tabs) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> ((TabLayout) a.findViewById(R.id.tab)).getTabCount() == tabs);
        return a;
    }

    /** The titles the rows show, each row drawn in its own layout. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate each row anew, so rows that are off
            // screen are read too; a row without a title view adds null, keeping index i equal to
            // the adapter position.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    private static void waitRows(MainActivity a, int n) {
        Backend.await(() -> rows(a) == n);
    }

    @Test
    public void feedShowsChannelsPagesRefreshesAndOpensRows() {
        // The server is expected to send three channels, and the first page of the first channel
        // holds six rows.
        MainActivity a = open(3);
        TabLayout tabs = a.findViewById(R.id.tab);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("财经", tabs.getTabAt(2).getText());
        waitRows(a, 6);
        // Right after the load the banner is the first on-screen child; its picture click starts
        // an activity whose InitID names the article.
        View banner = list(a).getChildAt(0);
        assertEquals("图集：山间云海美如画", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        banner.findViewById(R.id.iv_banner).performClick();
        assertEquals("103", shadowOf(a).getNextStartedActivity().getStringExtra("InitID"));
        List<String> titles = titles(list(a));
        assertEquals("春季养生：这五种蔬菜值得常吃", titles.get(1));
        assertEquals("新开通的地铁线路沿途有哪些看点", titles.get(5));

        // Each channel page has its own refresh layout, so it is looked up from the page that is
        // currently visible.
        SmartRefreshLayout refresh = page(a).findViewById(R.id.refresh);
        // Loading more appends the second page: six rows become eight.
        Pull.up(refresh);
        waitRows(a, 8);
        assertEquals("夏季饮食小贴士：多喝水少熬夜", titles(list(a)).get(7));
        // Returning to the top and waiting for loads to end keeps a pending load from racing the
        // tab-bar click that follows.
        Pull.top(refresh);
        ((ViewGroup) a.findViewById(R.id.tab_bar)).getChildAt(0).performClick();
        // After the first bottom tab is clicked, the feed is back at six rows, so paging restarts
        // from page one.
        waitRows(a, 6);
        Pull.up(refresh);
        waitRows(a, 8);
        // A second load past eight rows finds nothing more; the app shows a toast and the count
        // stays at eight.
        Pull.up(refresh);
        Backend.await(() -> "没有更多了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, rows(a));
        // Refreshing replaces the rows with the first page again, so 8 rows drop back to 6.
        Pull.down(refresh);
        waitRows(a, 6);

        // Position 1 is the first ordinary article row after the banner.
        list(a).performItemClick(null, 1, 1);
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("InitID"));
        a.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Selecting the second channel makes its page the visible one, so page(a) now resolves to
        // it; that channel holds two rows.
        tabs.getTabAt(1).select();
        waitRows(a, 2);
        assertEquals("手机续航焦虑怎么破？实测五款充电宝", titles(list(a)).get(0));
    }

    @Test
    public void tabsComeFromTheCacheWhenTheServerIsDown() {
        // The first open runs while the server is up and fills the tab cache; with the server
        // stopped, the second open can only get its three tabs from that cache.
        open(3);
        backend.server.stop();
        MainActivity a = open(3);
        assertEquals("科技", ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).getText());
        // A dropped connection shows no exception text.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap on target, sent to the list as the screen sends it. */
    private static void tap(ListView list, View target) {
        // Both locations are window coordinates, so their difference is the target's offset inside
        // the list, and adding half the target's size aims at its center; for example, a target at
        // (40, 300) sized 100 by 60 in a list at (0, 200) gives x = 90 and y = 130.
        int[] l = new int[2];
        int[] t = new int[2];
        list.getLocationInWindow(l);
        target.getLocationInWindow(t);
        float x = t[0] - l[0] + target.getWidth() / 2f;
        float y = t[1] - l[1] + target.getHeight() / 2f;
        // DOWN and UP share one down time and are 50 ms apart, so the list reads them as a tap
        // rather than a long press.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for one second of test time runs what the list posts after the UP
        // event, including its click handling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aTapOnAPictureGridOrAPictureStripRowOpensItsArticle() {
        MainActivity a = open(3);
        waitRows(a, 6);
        // Selecting position 3 scrolls the picture-grid row into view, and idling lets the list
        // lay it out.
        list(a).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // ListView children are only the rows on screen, so the child index is the position minus
        // the first visible position; if row 3 is first on screen, it is child 0.
        View grid = list(a).getChildAt(3 - list(a).getFirstVisiblePosition()).findViewById(R.id.gv);
        // The grid's cells may arrive after the row is laid out, so the test waits for all three
        // before tapping.
        Backend.await(() -> ((ViewGroup) grid).getChildCount() == 3);
        // The middle cell is tapped through real touch dispatch, so the list and the grid inside
        // the row handle the event as they would on a device.
        tap(list(a), ((ViewGroup) grid).getChildAt(1));
        assertEquals("103", shadowOf(a).getNextStartedActivity().getStringExtra("InitID"));

        // The second page adds rows 6 and 7; row 6 is the picture-strip row tapped below.
        Pull.up(page(a).findViewById(R.id.refresh));
        waitRows(a, 8);
        list(a).setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        View strip = list(a).getChildAt(6 - list(a).getFirstVisiblePosition());
        tap(list(a), strip.findViewById(R.id.tv_title));
        assertEquals("106", shadowOf(a).getNextStartedActivity().getStringExtra("InitID"));
    }

    /** Rows of the first channel list within v, 0 while there is none. */
    private static int listed(View v) {
        // The first view with the list id inside v is used, and its getCount includes any header
        // or footer views.
        ListView list = v.findViewById(R.id.list);
        return list == null ? 0 : list.getCount();
    }

    @Test
    public void channelPagesShowAgainWhenTheMainScreenIsRecreated() {
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> listed(main.get().findViewById(R.id.content)) == 6);
        // Recreating destroys and rebuilds the activity, which brings back fragments from saved
        // state along with newly made ones.
        main.recreate();
        // The home screen drawn on top is the one the user sees.
        ViewGroup content = main.get().findViewById(R.id.content);
        // After recreation the content view may hold more than one home screen, so the last child
        // is the one examined.
        View home = content.getChildAt(content.getChildCount() - 1);
        Backend.await(() -> listed(home) == 6);
    }
}
