/*
 * Wraps an inflated button layout that, when enabled and tapped, swaps its label for a spinning
 * image and then calls a registered listener. setClickable both stores the enabled flag and picks
 * the enabled or disabled background; the inner view's click handler reads that flag. The caller
 * is expected to call finishLoadding once its work ends to bring the label back. The spinner runs
 * on a lazily built Handler that onDetachedFromWindow clears and drops.
 */
package com.hp.hpzx.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpzx.R;

public class ThemeButtonView extends LinearLayout{

    private View view;
    private Handler handler;
    /**
     * Advances 60 degrees per step: 60, 120 … 360, then 420 exceeds 360 and resets to 0, so one
     * turn takes seven 60 ms steps.
     */
    private int rotateDegree = 0;
    private ImageView iv_loading;
    private TextView text;
    /**
     * Starts false, so taps are ignored until setClickable(true) is called.
     */
    private boolean isClickable;
    private OnButtonClickListener listener;


    public ThemeButtonView(Context context) {
        super(context);
        init(context);
    }

    public ThemeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Does not pass the value to the base class; clicks are gated by the handler in init instead.
     */
    @Override
    public void setClickable(boolean clickable) {
        isClickable = clickable;
        if (isClickable) {
            view.setBackgroundResource(R.drawable.shape_theme_btn);
        } else {
            view.setBackgroundResource(R.drawable.shape_theme_btn_unclick);
        }
    }

    public void setButtonText(String buttonText) {
        text.setText(buttonText);
    }

    /**
     * Hides the label and shows the spinner. The handler is built once and reused, and each
     * message schedules the next, so rotation continues until finishLoadding or
     * onDetachedFromWindow clears the queue. A pending step is dropped first, so one loop runs.
     */
    private void startLoadding() {
        text.setVisibility(GONE);
        iv_loading.setVisibility(VISIBLE);
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // 101 is the only message code this handler posts or removes.
                    if (msg.what == 101) {
                        rotateDegree += 60;
                        if (rotateDegree > 360) {
                            rotateDegree = 0;
                        }
                        iv_loading.setRotation(rotateDegree);
                        handler.sendEmptyMessageDelayed(101, 60);
                    }
                    return false;
                }
            });
        }
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 60);
    }

    /**
     * Swaps visibility back and stops the rotation.
     */
    public void finishLoadding() {
        text.setVisibility(VISIBLE);
        iv_loading.setVisibility(GONE);
        if (handler != null) {
            handler.removeMessages(101);
        }
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and added by hand, so the inflated root becomes the one
        // child and the view that receives clicks and background changes.
        view = LayoutInflater.from(context).inflate(R.layout.layout_theme_btn,this,false);
        addView(view);
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        text = (TextView) view.findViewById(R.id.text);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner starts before the listener runs, so a listener that finishes at once
                // can call finishLoadding and undo it.
                if (isClickable) {
                    startLoadding();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Nulling it makes the next startLoadding build a fresh handler.
            handler = null;
        }
    }

    public interface OnButtonClickListener {
        void onClick();
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
