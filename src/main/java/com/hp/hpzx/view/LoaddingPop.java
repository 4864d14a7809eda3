/*
 * Modal loading dialog that spins an image with a Handler that keeps posting a delayed message to
 * itself. show starts the loop, and dismiss clears the queue to stop it.
 */
package com.hp.hpzx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hp.hpgj.R;

public class LoaddingPop extends Dialog {
    private int ROTATE_ACTION = 101;
    private int degree = 0;
    private ImageView iv_loadding;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Each tick adds 30 degrees, one tick every 60 ms. From 330 the angle goes to 360,
            // which is not above 360 and is kept. The next step gives 390, which resets to 0, so
            // two ticks in a row show the same visual angle.
            degree += 30;
            if (degree > 360) {
                degree = 0;
            }
            iv_loadding.setRotation(degree);
            handler.sendEmptyMessageDelayed(ROTATE_ACTION, 60);
            return false;
        }
    });

    public LoaddingPop(Context context) {
        super(context, R.style.CustomProgressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_loadding, null);
        setContentView(view);
        iv_loadding = (ImageView) view.findViewById(R.id.iv_loadding);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // The first rotation waits 100 ms; each later one waits 60 ms.
        handler.sendEmptyMessageDelayed(ROTATE_ACTION, 100);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing all queued messages stops the loop. degree is not reset, so a later show
        // resumes from the last angle.
        handler.removeMessages(ROTATE_ACTION);
        handler.removeCallbacksAndMessages(null);

    }
}
