/*
 * Gives every item the same inset on each side, in pixels, read from the map on each layout pass.
 * The map is kept by reference, so later changes to it apply on the next pass.
 */
package com.hp.hpzx.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Puts the px spaces given under "top_decoration", "bottom_decoration", "left_decoration" and
 * "right_decoration" around every item. Missing keys mean 0.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final HashMap<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space("left_decoration"), space("top_decoration"),
                space("right_decoration"), space("bottom_decoration"));
    }

    private int space(String key) {
        // A missing key and a null value both give 0, so a map holding only top_decoration=10
        // gives a 10 px top inset and no other space.
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }
}
