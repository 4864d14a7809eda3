/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the whole view, with a 4dp
 * radius converted to pixels once in the constructor.
 */
package com.hp.hpzx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners (4dp).
 */
public class CornerImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp times density: on a density 3 screen the radius is 12px.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring afterwards keeps the clip off anything drawn later
        // on this canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
