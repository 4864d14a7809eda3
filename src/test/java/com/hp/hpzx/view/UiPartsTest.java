/*
 * Checks standalone widgets and helpers inside an empty Activity, with no server. It covers the
 * tab chooser, the flow layout, the click-debounce hook, the header-aware recycler adapter, the
 * input fields, the spinning theme button and the date helpers. Listeners append to the shared
 * events list, and each test compares that list against the expected order.
 */
package com.hp.hpzx.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.answer.adapter.BaseRecycleAdapter;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.util.DateUtils;
import com.hp.hpzx.util.HookViewClickUtil;
import com.hp.hpzx.widget.FlowLayout;
import com.hp.hpzx.widget.RemainLengthEditText;
import com.hp.hpzx.widget.SpecialTipTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> events = new ArrayList<>();

    private void show(View view) {
        activity.setContentView(view);
        // Idling the main looper runs the pending layout passes so the views have positions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabChooserTapReportsButSetCurrentItemOnlyMovesTheSelection() {
        TabChooser tabs = new TabChooser(activity, null);
        List<TabChooserBean> beans = new ArrayList<>();
        for (String title : new String[]{"a", "b", "c"}) {
            TabChooserBean bean = new TabChooserBean();
            bean.tabcontent = title;
            beans.add(bean);
        }
        tabs.setTabList(beans);
        tabs.setTabSelectListener(events::add);

        // Both taps on the same tab report index 1. setCurrentItem then moves the selection
        // without reporting, so events stays at two.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(1).performClick(); // the shown tab reports again (MainActivity refreshes it)
        assertEquals(Arrays.asList(1, 1), events);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        tabs.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        assertEquals(2, events.size());

        // The first tab's icon is the first child of its view. It starts tinted; setIconStatus(1)
        // removes the filter and 0 brings it back.
        ImageView icon = (ImageView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        assertNotNull(icon.getColorFilter());
        tabs.setIconStatus(1);
        assertNull(icon.getColorFilter());
        tabs.setIconStatus(0);
        assertNotNull(icon.getColorFilter());
    }

    @Test
    public void flowLayoutWrapsTagsIntoRowsAndReportsTaps() {
        FlowLayout flow = new FlowLayout(activity, null);
        List<String> tags = Arrays.asList("one", "two", "three", "four", "five", "six", "seven", "eight");
        flow.setFlowLayout(tags, (content, position) -> events.add(content + position));
        // At 120 pixels wide the eight tags must wrap, which the final check of more than one row
        // confirms.
        int width = 120;
        // An exact width with an unspecified height lets the layout pick its height from its rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, width, flow.getMeasuredHeight());

        int rows = 1;
        for (int i = 0; i < flow.getChildCount(); i++) {
            View tag = flow.getChildAt(i);
            // A tag may pass the right edge only when it starts its row, since a too-wide tag has
            // nowhere else to go.
            assertTrue(tag.getRight() <= width || tag.getLeft() == 0);
            if (i > 0) {
                View before = flow.getChildAt(i - 1);
                // On one row tags keep a gap. A new row starts at the left below the previous tag,
                // and only because the tag would not fit after it.
                if (tag.getTop() == before.getTop()) {
                    assertTrue(tag.getLeft() > before.getRight());
                } else {
                    rows++;
                    assertEquals(0, tag.getLeft());
                    assertTrue(tag.getTop() > before.getBottom());
                    assertTrue(before.getRight() + tag.getWidth() > width);
                }
            }
        }
        assertTrue(rows > 1);
        // The measured height ends exactly at the last tag's bottom.
        assertEquals(flow.getChildAt(tags.size() - 1).getBottom(), flow.getMeasuredHeight());

        flow.getChildAt(2).performClick();
        // The listener gets the tag text and its index, so the third tag reports "three2".
        assertEquals(Arrays.asList("three2"), events);
    }

    @Test
    public void hookedClickIgnoresASecondTapWithinASecond() {
        View view = new View(activity);
        view.setOnClickListener(v -> events.add("click"));
        HookViewClickUtil.hookView(view);
        // The second tap right after the first is dropped. Sleeping 1001 ms moves the clock past
        // one second, so the next tap gets through.
        view.performClick();
        view.performClick();
        assertEquals(1, events.size());
        SystemClock.sleep(1001);
        view.performClick();
        assertEquals(2, events.size());
    }

    /** The header takes row 0; the adapter's list indexes stay those of the list (question detail's answers). */
    @Test
    public void recycleAdapterKeepsListIndexesBehindTheHeader() {
        List<String> rows = new ArrayList<>(Arrays.asList("r0", "r1", "r2"));
        // The true flag turns on the header row; in both callbacks position is the list index, not
        // the adapter position.
        BaseRecycleAdapter<String> adapter = new BaseRecycleAdapter<String>(activity, rows,
                android.R.layout.simple_list_item_1, true) {
            @Override
            protected void setPositionClick(int position, String bean) {
                events.add(position + bean);
            }

            @Override
            protected void initData(MyViewHolder holder, int position, String bean) {
                holder.setText(android.R.id.text1, position + bean);
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setHeaderView(new TextView(activity));
        show(list);

        // refreshWithItemBean replaces list index 1 with "new". After idling, adapter position 2
        // holds it because the header takes 0, and its text and its click both give index 1.
        adapter.refreshWithItemBean("new", 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = (TextView) list.getLayoutManager().findViewByPosition(2);
        assertEquals("1new", row.getText().toString());
        row.performClick();
        assertEquals(Arrays.asList("1new"), events);
    }

    /** A space typed after a card's digits is dropped; text inserted mid-field counts whole and is cut at the limit. */
    @Test
    public void inputFieldsRegroupCountAndKeepTheirText() {
        EditTextTipLayout card = new EditTextTipLayout(activity, null);
        // In bank card mode the digits are grouped by four: "123456" becomes "1234 56", the
        // appended space is dropped and the cursor stays at the end, at 7.
        card.setETType(EditTextTipLayout.BANK_CARD, "卡号");
        EditText cardText = card.getEditText();
        cardText.setText("123456");
        cardText.getText().append(" ");
        assertEquals("1234 56", cardText.getText().toString());
        assertEquals(7, cardText.getSelectionEnd());

        RemainLengthEditText remain = new RemainLengthEditText(activity);
        // With a limit of 5, inserting "xy" at index 1 of "abcd" gives "axybcd", which is cut to
        // "axybc", so the counter reads 5/5.
        remain.setTotalInput(5);
        remain.getEditText().setText("abcd");
        remain.getEditText().getText().insert(1, "xy");
        assertEquals("axybc", remain.getText());
        assertEquals("5/5", ((TextView) remain.findViewById(R.id.remainTextCount)).getText().toString());

        // setTip returns the view, so the calls chain; setContent leaves the tip as it is and
        // shows the content unchanged.
        SpecialTipTextView tip = new SpecialTipTextView(activity).setTip("ab");
        tip.setContent("xxab");
        assertEquals("ab", tip.getTip());
        assertEquals("xxab", tip.getText().toString());
    }

    /** Steps 60 degrees per 60 ms with one loop, however often it is tapped; finishLoadding stops it. */
    @Test
    public void themeButtonSpinsOneLoopAtATime() {
        ThemeButtonView button = new ThemeButtonView(activity);
        button.setClickable(true);
        ImageView spinner = button.findViewById(R.id.iv_loading);
        // Two taps before the clock moves still run one loop, so after 60 ms the rotation is 60,
        // not 120; after finishLoadding, another 60 ms leaves it at 60.
        button.getChildAt(0).performClick();
        button.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        assertEquals(60f, spinner.getRotation(), 0);
        button.finishLoadding();
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        assertEquals(60f, spinner.getRotation(), 0);
    }

    @Test
    public void dateUtilsReadNoonAndGiveNoDaysForABadDate() {
        // Text that isn't a date gives zero days rather than an exception.
        assertEquals(0, DateUtils.getDays("明天", "2024-05-19"));
        Calendar noon = Calendar.getInstance();
        // Noon today if it has passed, otherwise yesterday's noon, so the moment is never in the
        // future. The Unix seconds and the same moment as yyyy-MM-dd HH:mm:ss text must then
        // format identically.
        if (noon.get(Calendar.HOUR_OF_DAY) < 12) {
            noon.add(Calendar.DATE, -1);
        }
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        assertEquals(DateUtils.dateFormat(String.valueOf(noon.getTimeInMillis() / 1000)),
                DateUtils.dateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(noon.getTime())));
    }
}
