package com.hp.hpzx.answer.question;

import android.content.Context;
import android.widget.ImageView;

import com.hp.hpzx.util.GlideUtil;

/**
 * Loads picker pictures through Glide. It has no fields, so it serializes with ImageConfig.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        GlideUtil.displayImg(context, path).into(imageView);
    }
}
