/*
 * Adapts a list of cover image items to grid cells, each showing one image loaded through
 * GlideUtil into an ImageView.
 */
package com.hp.hpzx.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseListViewAdapter;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.util.GlideUtil;

public class GridViewAdapter extends BaseListViewAdapter<HomeContentBean.DataListBean.CoverImageItemBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridviewHolder gridviewHolder = null;
        // Holder pattern: a new cell is inflated and its ImageView cached in the tag once, and
        // recycled cells reuse the cached holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_view, parent, false);
            gridviewHolder = new GridviewHolder();
            gridviewHolder.iv_grid = (ImageView) convertView.findViewById(R.id.iv_grid);
            convertView.setTag(gridviewHolder);
        } else {
            gridviewHolder = (GridviewHolder) convertView.getTag();
        }

        // The image is loaded on every bind, since a recycled cell still holds the picture of its
        // earlier position.
        GlideUtil.displayImg(parent.getContext(),mData.get(position).getNews_CoverImage())
                .into(gridviewHolder.iv_grid);
        return convertView;
    }

    private class GridviewHolder {
        private ImageView iv_grid;
    }
}
