package com.hp.hpzx.util;

import android.util.Log;

import com.hp.hpzx.HpApplication;

public class LogUtils {

    /**
     * Logs only when HpApplication.isDebug is set.
     */
    public static void d(String tag, String msg) {
        if (HpApplication.isDebug) {
            Log.d(tag, msg);
        }
    }
}
