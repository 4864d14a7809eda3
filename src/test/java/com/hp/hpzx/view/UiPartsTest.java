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
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.hpzx.answer.adapter.BaseRecycleAdapter;
import com.hp.hpzx.util.HookViewClickUtil;
import com.hp.hpzx.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> events = new ArrayList<>();

    private void show(View view) {
        activity.setContentView(view);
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

        tabs.getChildAt(1).performClick();
        tabs.getChildAt(1).performClick(); // the shown tab reports again (MainActivity refreshes it)
        assertEquals(Arrays.asList(1, 1), events);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        tabs.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        assertEquals(2, events.size());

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
        int width = 120;
        flow.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, width, flow.getMeasuredHeight());

        int rows = 1;
        for (int i = 0; i < flow.getChildCount(); i++) {
            View tag = flow.getChildAt(i);
            assertTrue(tag.getRight() <= width || tag.getLeft() == 0);
            if (i > 0) {
                View before = flow.getChildAt(i - 1);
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
        assertEquals(flow.getChildAt(tags.size() - 1).getBottom(), flow.getMeasuredHeight());

        flow.getChildAt(2).performClick();
        assertEquals(Arrays.asList("three2"), events);
    }

    @Test
    public void hookedClickIgnoresASecondTapWithinASecond() {
        View view = new View(activity);
        view.setOnClickListener(v -> events.add("click"));
        HookViewClickUtil.hookView(view);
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

        adapter.refreshWithItemBean("new", 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = (TextView) list.getLayoutManager().findViewByPosition(2);
        assertEquals("1new", row.getText().toString());
        row.performClick();
        assertEquals(Arrays.asList("1new"), events);
    }
}
