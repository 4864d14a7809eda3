/*
 * Starts Glide load requests for URL strings, URIs and resource ids, and returns the builder so
 * callers can add options and call into. The Uri and Activity variants and the Context/String
 * display variant attach a random UUID signature, which gives each request a new cache key, so
 * earlier cached results never match. The remaining variants cache both source and transformed
 * images on disk. The Uri variant and displayRoundImg apply RoundImgTransform, and cornerDisplay
 * applies CornersTransform.
 */
package com.hp.hpzx.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.signature.StringSignature;

import java.util.UUID;

public class GlideUtil {

    public static DrawableRequestBuilder display(Context context, String path){
        return Glide.with(context).load(path).signature(new StringSignature(UUID.randomUUID().toString()));
    }

    public static DrawableRequestBuilder display(Context context, Uri path){
        return Glide.with(context).load(path).transform(new BitmapTransformation[]{new RoundImgTransform(context)}).signature(new StringSignature(UUID.randomUUID().toString()));
    }

    public static DrawableRequestBuilder display(Activity activity, String path){
        return Glide.with(activity).load(path).signature(new StringSignature(UUID.randomUUID().toString()));
    }

    public static DrawableRequestBuilder displayImg(Context context, String path){
        return Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static DrawableRequestBuilder display(Context context, int path){
        // Boxing the id selects Glide's resource-id load overload.
        return Glide.with(context).load(Integer.valueOf(path)).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static DrawableRequestBuilder cornerDisplay(Context context, String path){
        return Glide.with(context).load(path).transform(new BitmapTransformation[]{new CornersTransform(context)}).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static DrawableRequestBuilder displayRoundImg(Context context, String path){
        return Glide.with(context).load(path).transform(new BitmapTransformation[]{new RoundImgTransform(context)}).diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
