/*
 * Builds a message dialog from an UpdateResultBean: non-empty bean strings replace the layout's
 * default texts, the bottom button runs the bean's listener and then dismisses, and a cancel
 * button is shown only when isNecessary is false. Type TYPE_2 hides the content text and restyles
 * the bottom text. Back and search keys are consumed, so the dialog closes only through its
 * buttons or an outside touch.
 */
package com.hp.hpzx.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.hpgj.R;

public class UpdateEmotionDialog extends Dialog implements View.OnClickListener {

    /**
     * Of the three type values, only TYPE_2 changes the layout in initView; the others fall to the
     * default branch.
     */
    public static final int TYPE_SUCCEED = 0;
    public static final int TYPE_FAILD = 1;
    public static final int TYPE_2 = 2;

    private TextView titleTv, content, bottomBtn, bottomTv, cancel;
    private ImageView imageFace;
    private UpdateResultBean bean;
    private boolean isNecessary;

    /**
     * Sets no content view and applies no versionDialog style, so a dialog made this way shows
     * nothing until the caller gives it a view.
     */
    public UpdateEmotionDialog(Context context) {
        super(context);
    }

    public UpdateEmotionDialog(Context context, UpdateResultBean copyWritingBean, boolean isNecessary) {
        super(context, R.style.versionDialog);

        this.bean = copyWritingBean;
        this.isNecessary = isNecessary;
        initView(context);
    }

    @Override
    public void onClick(View v) {

    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflated with a null parent, so the root's layout parameters from XML are not applied
        // when the view is set as the content.
        View dialogView = inflater.inflate(R.layout.dialog_about_update, null);
        titleTv = (TextView) dialogView.findViewById(R.id.title);
        content = (TextView) dialogView.findViewById(R.id.content);
        bottomBtn = (TextView) dialogView.findViewById(R.id.bottomBtn);
        bottomTv = (TextView) dialogView.findViewById(R.id.bottomTv);
        imageFace = (ImageView) dialogView.findViewById(R.id.image_face);
        cancel = (TextView) dialogView.findViewById(R.id.cancel);

        if (bean != null) {
            // A null or empty string keeps the text that the layout itself defines.
            if (!TextUtils.isEmpty(bean.title)) {
                titleTv.setText(bean.title);
            }
            if (!TextUtils.isEmpty(bean.bottomStr)) {
                bottomTv.setText(bean.bottomStr);
            }
            if (!TextUtils.isEmpty(bean.content)) {
                content.setText(bean.content);
            }
            if (!TextUtils.isEmpty(bean.bottomBtn)) {
                bottomBtn.setText(bean.bottomBtn);
            }
            if (isNecessary) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            // Without a listener the bottom button gets no click handler and does not close the
            // dialog.
            if (bean.onBottomBtnClickListener != null) {
                bottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.onBottomBtnClickListener.onClick(v);
                        dismiss();
                    }
                });
            }
        }
        // A null bean skips styling; a bean whose type was never set has 0 and takes the default
        // branch.
        if (bean != null) {
            switch (bean.type) {
                case TYPE_2:
                    content.setVisibility(View.GONE);
                    bottomTv.setTextColor(Color.parseColor("#404040"));
                    bottomTv.setGravity(Gravity.LEFT);
                    // The single-argument setTextSize uses scaled pixels, so 15 follows the user's
                    // font-size setting.
                    bottomTv.setTextSize(15);
                    break;
                default:
                    break;
            }
        }

        setContentView(dialogView);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new OnKeyListener() {// 屏蔽搜索键和返回键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming every event with these codes keeps the back key from closing the
                // dialog even when the cancel button is hidden.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Plain holder filled by the caller; every field is optional, and a null string or listener
     * leaves the matching view unchanged.
     */
    public static class UpdateResultBean {
        public String title;
        public String bottomStr;
        public String bottomBtn;
        public String content;
        public View.OnClickListener onBottomBtnClickListener;
        /**
         * Defaults to 0, which equals TYPE_SUCCEED.
         */
        public int type;
    }
}
