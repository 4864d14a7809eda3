/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.hp.hpzx.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
