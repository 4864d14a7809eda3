/*
 * Glide transformation that centre-crops the image to the requested size and paints it through a
 * shader onto a rounded rectangle. The output bitmap is taken from Glide's pool when one fits and
 * is allocated otherwise.
 */
package com.hp.hpzx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: centre-crops to the target size and rounds the corners.
 */
public class CornersTransform extends BitmapTransformation {
    private final float radius;

    public CornersTransform(Context context) {
        super(context);
        // With density 2, PixUtils turns 5 dp into (int)(10 + 0.5) = 10 px.
        radius = PixUtils.dp2px(5);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop may return toTransform itself when it already has the target size, which is why
        // the cleanup below compares the two.
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        int w = source.getWidth();
        int h = source.getHeight();
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Only an intermediate bitmap made by the crop is returned to the pool or recycled.
        // toTransform belongs to Glide and is left alone.
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The radius is fixed, so one class-name id is a valid cache key for every instance.
        return getClass().getName();
    }
}
