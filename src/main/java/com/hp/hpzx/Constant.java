/*
 * Shared keys and values used across the app, plus one mutable static flag that any class can
 * change at run time.
 */
package com.hp.hpzx;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final String HOME_TAB_CACHE="home_tab_cache";
    public static final String HOME_ITEM_POSITION="item_position";

    /**
     * Built once when the class loads, from the external storage root, and ends with a separator
     * so a file name can be appended directly.
     */
    public static final String IMAGEPATH = Environment.getExternalStorageDirectory() + File.separator + "xzzx" + File.separator;
    public static boolean isNecessaryToUpdate = false;

    public static final String LOGIN_STATUS="login_status";
    public static final String NICK_NAME="nick_name";
    public static final String PHONE="phone";
    public static final String USER_IMG="user_img";
    public static final String CUST_CODE="Cust_Code";
    public static final String IS_SET_PSW="issetpsw";
}
