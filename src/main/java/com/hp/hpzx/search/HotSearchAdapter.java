/*
 * Renders hot-search entries as ranked rows, each with a 1-based rank number and the news title.
 * The top three ranks get their own colors. Row views are cached in a holder stored as the view's
 * tag, so a recycled row is rebound rather than inflated again.
 */
package com.hp.hpzx.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseListViewAdapter;
import com.hp.hpzx.bean.HotSearchBean;

public class HotSearchAdapter extends BaseListViewAdapter<HotSearchBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSearchHolder hotSearchHolder;
        // A row is inflated and its views looked up only when there is no recycled row; otherwise
        // the holder cached in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_search, parent, false);
            hotSearchHolder = new HotSearchHolder();
            hotSearchHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            hotSearchHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(hotSearchHolder);
        } else {
            hotSearchHolder = (HotSearchHolder) convertView.getTag();
        }
        // Every branch sets a color because a recycled row keeps the color of its last position.
        // Position 0 gets theme_color, positions 1 and 2 get orange, and all later positions get
        // light_words.
        if (position == 0) {
            hotSearchHolder.tv_number.setTextColor(parent.getContext().getResources().getColor(R.color.theme_color));
        } else if (position == 1 || position == 2) {
            hotSearchHolder.tv_number.setTextColor(parent.getContext().getResources().getColor(R.color.orange));
        } else {

            hotSearchHolder.tv_number.setTextColor(parent.getContext().getResources().getColor(R.color.light_words));
        }
        // Converting to a String shows position 0 as "1"; setText with a bare int would be taken
        // as a resource id.
        hotSearchHolder.tv_number.setText((position + 1) + "");
        hotSearchHolder.tv_title.setText(mData.get(position).getNews_Title());
        return convertView;
    }

    private class HotSearchHolder {
        private TextView tv_number;
        private TextView tv_title;
    }
}
