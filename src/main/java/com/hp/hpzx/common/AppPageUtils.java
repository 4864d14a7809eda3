/*
 * Static UI helpers. They add or remove one from a praise count held as a TextView's text, switch
 * a TypefaceTextView icon between selected and unselected, copy text colors between views, and
 * convert between booleans and the strings "1" and "0".
 */
package com.hp.hpzx.common;

import android.widget.TextView;

import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.TypefaceTextView;

public class AppPageUtils {
    /**
     * 供动态列表 取赞  操作后刷新状态
     *
     * @param add
     * @param view
     */
    public static void updatePraiseState(boolean add, TypefaceTextView view, TextView tvCount) {
        // With no counter view, a new unattached TextView is created so the code below still runs;
        // changes to it are never shown, and only the icon visibly changes.
        if (tvCount == null) {
            tvCount = new TextView(view.getContext());
        }
        int count = StringUtils.stringToInt(tvCount.getText().toString());
        if (add) {
            tvCount.setText(String.valueOf(count + 1));
            view.showUnicodeSelected();
        } else {
            // The count never drops below zero: with text "0" nothing is written, though the icon
            // still switches to unselected.
            if (count >= 1) {
                tvCount.setText(String.valueOf(count - 1));
            }
            view.showUnicodeUnselected();

        }

    }

    /**
     * 供动态列表 取赞  操作后刷新状态
     *
     * @param add
     * @param tvCount
     */
    public static void updatePraiseState(boolean add, TextView tvCount) {
        if (tvCount != null) {
            int count = StringUtils.stringToInt(tvCount.getText().toString());
            if (add) {
                tvCount.setText(String.valueOf(count + 1));
            } else {
                if (count >= 1) {
                    tvCount.setText(String.valueOf(count - 1));
                }
            }
        }

    }


    /**
     * 同步TextView的颜色
     *
     * @param mouldTextView
     * @param textView
     */
    public static void synTextColor(TextView mouldTextView, TextView textView) {
        textView.setTextColor(mouldTextView.getTextColors());
    }

    public static boolean getBoolean(String isStr) {
        // Only the exact string "1" gives true; null, "0", "true" or " 1" all give false.
        if ("1".equals(isStr)) {
            return true;
        } else {
            return false;
        }
    }

    public static String booleanToString(boolean value) {
        if (value) {
            return "1";
        } else {
            return "0";
        }
    }


}
