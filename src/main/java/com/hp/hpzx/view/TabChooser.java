package com.hp.hpzx.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpzx.R;

import java.util.List;

/**
 * Bottom tab bar: one tab (icon above title) per TabChooserBean, in list order. A tap selects the
 * tab and reports it, also when it is already selected.
 */
public class TabChooser extends LinearLayout {

    /** Status value of IsOnLine that shows the icons in their own colors. */
    private static final int STATUS_ONLINE = 1;
    private static final int[] ICONS = {R.mipmap.icon_home, R.mipmap.icon_home_answer, R.mipmap.icon_home_my};

    private TabSelectListener tabSelectListener;
    private int currentItem;
    private int iconStatus;

    public TabChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabList(List<TabChooserBean> list) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(ICONS[i % ICONS.length]);
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(list.get(i).tabcontent);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (tabSelectListener != null) {
                        tabSelectListener.select(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    /**
     * Moves the selection only; the listener is not called.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        updateTabs();
    }

    /**
     * With the online status the icons keep their own colors; otherwise they are tinted like
     * their titles.
     */
    public void setIconStatus(int status) {
        iconStatus = status;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            int color = getResources().getColor(i == currentItem ? R.color.theme_color : R.color.light_words);
            ImageView icon = (ImageView) tab.getChildAt(0);
            if (iconStatus == STATUS_ONLINE) {
                icon.clearColorFilter();
            } else {
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(color);
            tab.setSelected(i == currentItem);
        }
    }
}
