/*
 * Full-screen popup with a title and confirm and cancel buttons. In the default mode, confirm runs
 * the DialogCallback if one was set. In phone mode, chosen by passing PHONE_CALL_TYPE, the title
 * string is used as a number and confirm opens the dialer with it. Every button and the background
 * close the popup after acting.
 */
package com.hp.hpzx.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.R;

public class CommonDialog extends PopupWindow {
    private TextView cancel, confirm;
    private TextView tv_title;
    private RelativeLayout rl_root;
    private Context context;
    private String title;
    private int type;
    /**
     * Mode value for the three-argument constructor. Any other type, including the 0 left by the
     * two-argument constructor, gives the plain confirm mode.
     */
    public static int PHONE_CALL_TYPE=101;

    public interface DialogCallback {
        void onConfirm();
    }

    public CommonDialog(Context context, String title) {
        this.context = context;
        this.title = title;
        init();

    }

    public CommonDialog(Context context, String phone, int type) {
        this.context = context;
        this.title = phone;
        this.type = type;
        init();

    }

    /**
     * Each constructor calls this after setting title and type, because the confirm label and the
     * confirm action are chosen from them here.
     */
    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_center, null);

        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        tv_title = contentView.findViewById(R.id.tv_title);
        confirm = (TextView) contentView.findViewById(R.id.confirm);
        cancel = contentView.findViewById(R.id.cancel);
        rl_root = contentView.findViewById(R.id.rl_root);
        LinearLayout ll_btn = contentView.findViewById(R.id.ll_btn);
        TextView tv_bottom_confirm = contentView.findViewById(R.id.tv_bottom_confirm);
        tv_title.setText(title);

        if (type==PHONE_CALL_TYPE){
            confirm.setText("呼叫");
        }else {
            confirm.setText("确定");
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==PHONE_CALL_TYPE){
                    // For example, a title of 123 gives the URI tel:123. ACTION_DIAL opens the
                    // dialer with the number filled in and does not place the call.
                    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + title));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (null!=callback){
                    callback.onConfirm();
                }
                // Dismissal follows either action. When no callback was set, it is the only thing
                // that happens.
                dismiss();
            }
        });
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Optional; while it is null, confirm in the default mode only closes the popup.
     */
    private DialogCallback callback;

    public void setCallBack(DialogCallback callBack) {
        this.callback = callBack;
    }

    /**
     * The anchor view only supplies the window to attach to; the popup is always placed at the
     * centre.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }


}
