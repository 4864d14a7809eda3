package com.hp.hpzx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean checkMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /**
     * 6 to 16 characters holding both letters and digits.
     */
    public static boolean checkPsdLength(String s) {
        return s != null && s.matches("(?=.*\\d)(?=.*[A-Za-z]).{6,16}");
    }

    /**
     * A 6-digit SMS code.
     */
    public static boolean isCapthesCode(String s) {
        return s != null && s.matches("\\d{6}");
    }

    /**
     * 1 to 20 Chinese characters, letters, digits or underscores (used for names and nicknames).
     */
    public static boolean isLegalName(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{1,20}");
    }

    /**
     * 0 for null, "null" or any text that is not an integer.
     */
    public static int stringToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A new mutable list of the non-empty parts; null or "" gives an empty list.
     */
    public static List<String> stringWithCommaToList(String s) {
        List<String> list = new ArrayList<String>();
        if (s != null) {
            for (String part : s.split(",")) {
                if (part.length() > 0) {
                    list.add(part);
                }
            }
        }
        return list;
    }

    public static String listToStringWithComma(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static String convertIconToString(Bitmap bitmap) {
        return PhotoUtils.convertIconToString(bitmap);
    }

    /**
     * text with [start, end) in the given color and at relSize times the normal size.
     */
    public static CharSequence getStringSpan(String text, Context context, @ColorRes int color, int start, int end, float relSize) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(relSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
