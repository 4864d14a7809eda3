/*
 * Binds a RecyclerView to the list of cover images held in mData. Each row inflates item_pic and
 * loads that cover's image URL into its ImageView through GlideUtil.
 */
package com.hp.hpzx.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseRecycleAdapter;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.util.GlideUtil;

/**
 * Horizontal row of cover pictures in a PIC_ABOVE_TEXT home item, one image per cover.
 */
public class PicItemAdapter extends BaseRecycleAdapter<HomeContentBean.DataListBean.CoverImageItemBean> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row; parent is
        // still passed so the layout's params are kept.
        return new PicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PicHolder picHolder = (PicHolder) holder;
        // position indexes mData directly, so the adapter's item count must match mData's size.
        GlideUtil.displayImg(holder.itemView.getContext(), mData.get(position).getNews_CoverImage()).into(picHolder.iv_pic);
    }

    private class PicHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;

        public PicHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
