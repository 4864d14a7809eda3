/*
 * Shows toast messages through one shared static Toast held in mToast, all built from the context
 * returned by ContextUtil. The short-message methods reuse that Toast and only swap its text,
 * while the long and bottom variants cancel it and create a new one in its place.
 */
package com.hp.hpzx.util;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast;

    private static Toast mNewToast = new Toast(ContextUtil.getContext());

    static {
        mNewToast.setDuration(Toast.LENGTH_SHORT);
        mNewToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }

    public static void showToast(String msg) {

        // The Toast is created only on first use; later calls swap its text, so a new message
        // replaces the visible one instead of queueing behind it.
        if (mToast == null) {
            mToast = Toast.makeText(ContextUtil.getContext(), msg, Toast.LENGTH_SHORT);
        }
        // Gravity is reset on every call because the shared Toast may be one left at the bottom by
        // showShortBottom.
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        mToast.setText(msg);
        mToast.show();
    }

    public static void showToast(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(ContextUtil.getContext(), resId, Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        mToast.setText(ContextUtil.getContext().getString(resId));
        mToast.show();
    }

    public static void showLongToast(String str) {
        // Hides any message still showing before the shared reference is replaced.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(ContextUtil.getContext(), str, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


    public static void showShortBottom(String str) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(ContextUtil.getContext(), str, Toast.LENGTH_SHORT);
        // Sits 200 pixels above the bottom edge.
        mToast.setGravity(Gravity.BOTTOM, 0, 200);
        mToast.show();
    }
}
