/*
 * Shows a single image. initView takes the first URL of the "images" string list from the
 * launching intent and loads it with GlideUtil into the one ImageView. The intent must carry a
 * non-empty images list, or get(0) throws.
 */
package com.hp.hpzx.artical;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.util.GlideUtil;

public class ImagePreviewActivity extends BaseActivity {

    private ImageView iv_img;

    @Override
    protected int bindLayout() {
        return R.layout.activity_preview_img;
    }

    @Override
    protected void initView() {
        iv_img = (ImageView) findViewById(R.id.iv_img);

        String url = getIntent().getStringArrayListExtra("images").get(0);

        // The anonymous target only calls through to GlideDrawableImageViewTarget, so it displays
        // the drawable as that class does.
        GlideUtil.display(this,url).into(new GlideDrawableImageViewTarget(iv_img) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
            }
        });

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void doBuiness() {

    }


}
