/*
 * Full-screen popup that offers camera, album and cancel choices. The constructor inflates the
 * layout and sends taps on all four clickable views to onClick. onClick passes camera and album
 * picks to the registered PhotoCallback and then closes the popup.
 */
package com.hp.hpzx.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hp.hpgj.R;

public class ChoosePicturePop extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private TextView tv_camera, tv_pic_album, tv_cancel;
    private View bg;
    private PhotoCallback callback;

    public ChoosePicturePop(Context context) {
        // The cast requires an Activity, so any other Context throws ClassCastException here.
        this.context = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_picture, null);
        /*初始化 控件*/
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key input such as the back key while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);

        tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_pic_album = (TextView) view.findViewById(R.id.tv_pic_album);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        bg = view.findViewById(R.id.bg);

        tv_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_pic_album.setOnClickListener(this);
        bg.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Both cancel and the bg view only dismiss. Camera and album call the callback before
        // dismissing, so setCallback must run before the popup is shown, because these taps use
        // the callback without a null check.
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_camera) {
            callback.camera();
            dismiss();
        } else if (view.getId() == R.id.tv_pic_album) {
            callback.alubm();
            dismiss();
        } else if (view.getId() == R.id.bg) {
            dismiss();
        }
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public interface PhotoCallback {
        void camera();

        void alubm();
    }
}
