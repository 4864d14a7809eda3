/*
 * Builds and immediately shows a one-button dialog from the dialog_common layout, with the message
 * rendered as HTML. The button runs the caller's listener, if there is one, and then dismisses the
 * dialog; back or a touch outside also closes it without calling the listener. The shown Dialog is
 * returned so the caller can dismiss it later.
 */
package com.hp.hpzx.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hp.hpgj.R;

public class DialogUtils {
    public static Dialog createSimpleButtonHtmlFormatDialog(Context context, String content, String positive, final View.OnClickListener positiveListener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView contentTV = (TextView) view.findViewById(R.id.bottomTv);
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        TextView iWant = (TextView) view.findViewById(R.id.bottomBtn);
        // The 15dp padding and the text are set only for non-empty content; otherwise the layout's
        // own text stays.
        if(!TextUtils.isEmpty(content)){
            int p = PixUtils.dp2px(15);
            contentTV.setPadding(p,p,p,p);
            contentTV.setText(Html.fromHtml(content));
        }

        // An empty label keeps the button text from the layout.
        if(!TextUtils.isEmpty(positive)){
            iWant.setText(positive);
        }
        final Dialog dialog = new Dialog(context, R.style.dialog_fullscreen);
        iWant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != positiveListener){
                    positiveListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
