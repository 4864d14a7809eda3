/*
 * Exercises SearchActivity against the Backend server through its widgets: typing a keyword and
 * firing the search action, reading adapter counts, dragging the refresh layout to load more, and
 * reading the intent each item click starts. The tests cover hot searches, paging until there are
 * no more results, a miss showing the empty state, history listed, deleted row by row and cleared
 * through a confirm popup, and opening a question found by search. Results come back
 * asynchronously, so every check waits through Backend.await.
 */
package com.hp.hpzx.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public Backend backend = new Backend();

    private static SearchActivity open() {
        // setup drives the activity through create, start and resume to a visible state before it
        // is returned.
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void search(SearchActivity a, String keyword) {
        EditText box = a.findViewById(R.id.et_search);
        box.setText(keyword);
        // Firing the IME search action on the box starts the search as the keyboard's search key
        // would, with no button press.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int count(SearchActivity a, int list) {
        // Counts come from the adapter, not from laid-out children, so rows that are off screen
        // count too.
        return ((AdapterView<?>) a.findViewById(list)).getAdapter().getCount();
    }

    private static String openedArticle(SearchActivity a) {
        // getNextStartedActivity removes the intent it returns, so each call checks the activity
        // started since the previous read.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticalDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("InitID");
    }

    /** Scrolls the results to their end and drags them up, as a user asks for more. */
    private static void pullUp(SearchActivity a) {
        SmartRefreshLayout layout = a.findViewById(R.id.ll_search_result);
        ListView list = a.findViewById(R.id.lv_search_result);
        // The list scrolls in 200-pixel steps, at most 20, until it can't scroll further down;
        // idling the looper applies each scroll before the next check.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollListBy(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        // Touches run from y 500 to 100 in 100-pixel steps: down at 500, moves at 400, 300 and
        // 200, and up at 100, an upward drag of 400 pixels at the end of the list.
        for (int y = 500; y >= 100; y -= 100) {
            int action = y == 500 ? MotionEvent.ACTION_DOWN : y == 100 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one timestamp; obtain takes the down time, event time, action, x,
            // y and meta state.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
        }
    }

    @Test
    public void searchesWithPagingAndOpensHotSearchesAndResults() {
        SearchActivity a = open();
        // Three hot searches arrive, and with no history yet the empty-history note is visible.
        Backend.await(() -> count(a, R.id.gv_hot_search) == 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_history_empty).getVisibility());
        ((AdapterView<?>) a.findViewById(R.id.gv_hot_search)).performItemClick(null, 0, 0);
        assertEquals("101", openedArticle(a));

        // This keyword matches five results on the first page and one more on the next, and the
        // scrollView is hidden while the results show.
        search(a, "：");
        Backend.await(() -> count(a, R.id.lv_search_result) == 5);
        assertEquals(View.GONE, a.findViewById(R.id.scrollView).getVisibility());
        pullUp(a);
        Backend.await(() -> count(a, R.id.lv_search_result) == 6);
        pullUp(a);
        // A second pull finds nothing more, which shows as the toast, and the count stays at six.
        Backend.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, count(a, R.id.lv_search_result));
        ((ListView) a.findViewById(R.id.lv_search_result)).performItemClick(null, 0, 0);
        assertEquals("101", openedArticle(a));
    }

    @Test
    public void historyOfThisDeviceIsListedDeletedAndClearedAndAMissShowsTheEmptyState() {
        SearchActivity a = open();
        search(a, "：");
        Backend.await(() -> count(a, R.id.lv_search_result) == 5);
        // A keyword with no matches toasts and switches back from the result layout to the
        // scrollView.
        search(a, "没有这个词");
        Backend.await(() -> "没有相关资讯".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_result).getVisibility());

        // A second activity lists the history the first one saved, newest first, so the miss is
        // row 0 and the two searches make two rows.
        SearchActivity b = open();
        ListView history = b.findViewById(R.id.lv_history);
        Backend.await(() -> count(b, R.id.lv_history) == 2);
        SearchHistoryAdapter rows = (SearchHistoryAdapter) history.getAdapter();
        assertEquals("没有这个词", rows.getItem(0).getSearchText());
        // The delete view of a row built from the adapter is clicked directly, with no need to lay
        // the list out.
        rows.getView(0, null, history).findViewById(R.id.tv_del).performClick();
        Backend.await(() -> count(b, R.id.lv_history) == 1);
        // Tapping the row that is left searches its keyword.
        history.performItemClick(null, 0, 0);
        Backend.await(() -> count(b, R.id.lv_search_result) == 5);
        // More results are of the history keyword, though the search box is empty.
        pullUp(b);
        Backend.await(() -> count(b, R.id.lv_search_result) == 6);

        b.findViewById(R.id.tv_clear_history).performClick();
        // Clearing asks through a popup window; clicking its confirm view clears the history,
        // after which the empty note shows and the clear button hides.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        Backend.await(() -> b.findViewById(R.id.tv_history_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.tv_clear_history).getVisibility());
    }

    @Test
    public void aQuestionFoundBySearchOpensTheQuestion() {
        SearchActivity a = open();
        search(a, "路由器");
        Backend.await(() -> count(a, R.id.lv_search_result) == 2);
        ((ListView) a.findViewById(R.id.lv_search_result)).performItemClick(null, 1, 1);
        Intent question = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityQuestionDetail.class.getName(), question.getComponent().getClassName());
        ActivityQuestionDetail d = Robolectric.buildActivity(ActivityQuestionDetail.class, question).setup().get();
        TextView title = d.findViewById(R.id.tv_title);
        Backend.await(() -> "路由器放在哪里信号最好？".equals(title.getText().toString()));
    }
}
