package com.hp.hpzx.update;

import android.os.Environment;

/**
 * Free storage, used to check there is room for a download.
 */
public class MemoryManager {

    /**
     * Free bytes on external storage, 0 when it is not mounted.
     */
    public static long getSDCardRemainSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * Free bytes on internal storage.
     */
    public static long getInsideRemainSize() {
        return Environment.getDataDirectory().getUsableSpace();
    }
}
