package com.hp.hpzx.util;

import android.content.res.Resources;

public class PixUtils {

    /**
     * dp to px with the system display density (no Context needed).
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
