/*
 * Sets up process-wide state when the app starts and offers static helpers over one private
 * preferences file. onCreate has to run before any static getter or setter, because they all read
 * the preferences field it assigns. It also loads the icon font once so screens can share it. The
 * login flag and the device id are read from and written to that same file.
 */
package com.hp.hpzx;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.hp.hpzx.util.ContextUtil;

import java.util.UUID;

public class HpApplication extends Application {
    public static String channel_id;
    public static boolean isDebug;
    public static Typeface iconTypeFace;

    private static final String PREFS = "hpzx";
    private static final String GUID = "guid";
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Constructed only for its side effect; the instance is not kept here.
        new ContextUtil(this);
        preferences = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        iconTypeFace = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
    }

    public static int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but a get right after it already sees the new
        // value.
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean isLogined() {
        // Counts as logged in only when the stored status is exactly 1; a missing key reads as 0.
        return getInt(Constant.LOGIN_STATUS, 0) == 1;
    }

    /**
     * This device's id: made once and kept in the preferences.
     */
    public static String getGUID() {
        String guid = getString(GUID, null);
        // The first call stores a random UUID, so every later call returns that same string.
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            putString(GUID, guid);
        }
        return guid;
    }
}
