/*
 * Builds a wrapping group of tag TextViews from a list of strings and positions them itself.
 * setFlowLayout replaces all children with freshly styled tags, lets the OnItemViewListener adjust
 * each one, and wires clicks to the given listener with the tag's text and index. onMeasure and
 * onLayout walk the children with the same rule: a tag moves to a new row when it is not first in
 * its row and its right edge would pass the available width, with spacing between tags and between
 * rows.
 */
package com.hp.hpzx.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.hpzx.R;

import java.util.List;

/**
 * Shows one TextView tag per string, left to right, starting a new row when a tag does not fit.
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(String content, int position);
    }

    /** Called for each tag view after it is made, before it is added. */
    public interface OnItemViewListener {
        void onItemViewCreate(TextView itemView, int position);
    }

    /**
     * 8dp in pixels, used as the gap between tags and rows, the horizontal tag padding, twice the
     * vertical tag padding, and half the corner radius.
     */
    private final int spacing;
    private OnItemViewListener onItemViewListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

    public void setFlowLayout(List<String> data, final OnItemClickListener listener) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final String content = data.get(i);
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(content);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setTextColor(getResources().getColor(R.color.dark_words));
            tag.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(spacing * 2);
            // Stroke width 1 is in pixels, so the border is one pixel on every density.
            background.setStroke(1, getResources().getColor(R.color.line_stroke));
            tag.setBackgroundDrawable(background);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(content, position);
                    }
                }
            });
            // Called before addView, so changes made here are in place for the first measure.
            if (onItemViewListener != null) {
                onItemViewListener.onItemViewCreate(tag, i);
            }
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Same as setFlowLayout: every tag view is rebuilt rather than updated.
     */
    public void notifyDataSetChanged(List<String> data, OnItemClickListener listener) {
        setFlowLayout(data, listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width inside the padding; under UNSPECIFIED this size carries no limit, which is why the
        // wrap test below skips that mode.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 keeps a tag wider than maxWidth alone on its own row. Example: maxWidth 300,
            // tags of 120 with spacing 8: the second starts at 128 and ends at 248, fits; a third
            // would start at 256 and end at 376, so it wraps.
            if (x > 0 && x + w > maxWidth && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // x now includes the gap after this tag; subtracting spacing measures only up to the
            // tag's right edge.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the exact size under EXACTLY and caps the wanted size at the given
        // limit under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // The wrap test of onMeasure, with x starting at the left padding instead of 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
