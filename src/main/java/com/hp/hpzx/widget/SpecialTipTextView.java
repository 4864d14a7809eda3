/*
 * Colours the first occurrence of a tip substring using StringUtils.getStringSpan and the blue
 * theme text colour. setTip must be called before setContent. With no tip, or text that lacks it,
 * the text is set plainly.
 */
package com.hp.hpzx.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hp.hpzx.R;
import com.hp.hpzx.util.StringUtils;

public class SpecialTipTextView extends AppCompatTextView {
    private String tip;

    public SpecialTipTextView(Context context) {
        super(context);
    }

    public SpecialTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getTip() {
        return tip;
    }

    public SpecialTipTextView setTip(String tip) {
        this.tip = tip;
        return this;
    }

    /**
     * Example: tip "VIP" in "Join VIP now" gives start 5 and end 8, so only that first match is
     * coloured.
     */
    public final void setContent(CharSequence text) {
        if (!TextUtils.isEmpty(tip) && text.toString().contains(tip)) {
            int start_pos = text.toString().indexOf(tip);
            setText(StringUtils.getStringSpan(text.toString(), getContext(), R.color.blue_theme_text_color, start_pos, start_pos + tip.length(), 1.0f));
        } else {
            setText(text);
        }
    }
}
