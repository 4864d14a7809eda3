/*
 * Adapter that asks subclasses only to bind one row layout, with room for an optional header row
 * at the top. Adapter positions are shifted by headerCount(), which is 0 or 1. RecyclerView
 * therefore sees list index plus one while a header exists, while subclasses and
 * refreshWithItemBean deal only in list indexes. MyViewHolder adds chainable helpers for setting
 * text, listeners and Glide-loaded images on views in the row.
 */
package com.hp.hpzx.answer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hp.hpzx.base.BaseRecycleViewHolder;
import com.hp.hpzx.util.GlideUtil;

import java.util.List;

/**
 * RecyclerView adapter that inflates one item layout per row and leaves binding to initData.
 * An optional header view takes adapter position 0; initData, setPositionClick and
 * refreshWithItemBean always work with the index into the list.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type given only to position 0, and only while a header is set.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    private final Context context;
    private final int itemLayout;
    private final boolean isItemClick;
    private List<T> list;
    private View headerView;

    /**
     * @param isItemClick whether a tap on a row is passed to setPositionClick
     */
    public BaseRecycleAdapter(Context context, List<T> list, @LayoutRes int itemLayout, boolean isItemClick) {
        this.context = context;
        // Kept by reference, so the caller's later edits to this list show after a notify.
        this.list = list;
        this.itemLayout = itemLayout;
        this.isItemClick = isItemClick;
    }

    protected abstract void setPositionClick(int position, T bean);

    protected abstract void initData(MyViewHolder holder, int position, T bean);

    /**
     * Takes the list as it is (null means no rows); the caller notifies.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    public void setHeaderView(View headerView) {
        // A view built without a parent has no layout params; these make the header span the width
        // and wrap its content.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.headerView = headerView;
        // Adding a header shifts every row down by one, so the whole set is redrawn rather than a
        // single insert.
        notifyDataSetChanged();
    }

    /**
     * Puts bean at list index position and redraws that one row.
     */
    public void refreshWithItemBean(T bean, int position) {
        // With no list or an index out of range, nothing is replaced or redrawn.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        list.set(position, bean);
        // Converts the list index to an adapter position; with a header, index 2 redraws adapter
        // position 3.
        notifyItemChanged(position + headerCount());
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and 1 onward are items; without one, every
        // position is an item.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (list == null ? 0 : list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header view object is wrapped, not inflated, so it is set up once in
            // setHeaderView.
            return new MyViewHolder(headerView);
        }
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
        if (isItemClick) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so a row that moved since
                    // binding still reports its current item; with a header, adapter position 3
                    // becomes index 2. getAdapterPosition gives -1 while layout is pending, and
                    // the range check drops it.
                    int position = holder.getAdapterPosition() - headerCount();
                    if (list != null && position >= 0 && position < list.size()) {
                        setPositionClick(position, list.get(position));
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are left as they are; only item rows reach initData.
        if (getItemViewType(position) == TYPE_ITEM) {
            int index = position - headerCount();
            initData((MyViewHolder) holder, index, list.get(index));
        }
    }

    /**
     * Wraps both header and item rows; each setter returns this so calls can be chained on one
     * holder.
     */
    public class MyViewHolder extends BaseRecycleViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V getView(int viewId) {
            return findView(viewId);
        }

        public TextView getTextView(int viewId) {
            return findView(viewId);
        }

        public MyViewHolder setText(int viewId, CharSequence text) {
            getTextView(viewId).setText(text);
            return this;
        }

        public MyViewHolder setText(int viewId, @StringRes int textRes) {
            getTextView(viewId).setText(textRes);
            return this;
        }

        public MyViewHolder setImageDrawable(int viewId, Drawable drawable) {
            ((ImageView) findView(viewId)).setImageDrawable(drawable);
            return this;
        }

        public MyViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            findView(viewId).setOnClickListener(listener);
            return this;
        }

        /**
         * Loads url cropped to a circle.
         */
        public MyViewHolder bindRoundImage(int viewId, String url) {
            GlideUtil.displayRoundImg(context, url).into((ImageView) findView(viewId));
            return this;
        }

        public MyViewHolder bindImage(int viewId, String url) {
            GlideUtil.displayImg(context, url).into((ImageView) findView(viewId));
            return this;
        }

        /**
         * Loads url center-cropped, with corners rounded by cornerPx pixels.
         */
        public MyViewHolder bindImage(int viewId, String url, final int cornerPx) {
            final ImageView imageView = findView(viewId);
            // Glide decodes to a bitmap and center-crops it; overriding setResource wraps that
            // bitmap in a rounded drawable before it reaches the view, so the corners are cut
            // after the crop.
            Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    drawable.setCornerRadius(cornerPx);
                    imageView.setImageDrawable(drawable);
                }
            });
            return this;
        }
    }
}
