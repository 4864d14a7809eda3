package com.hp.hpzx;

/**
 * Written by hand: no Gradle build generates it here.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.hp.hpzx";
    public static final String CHANNEL_ID = "hpzx";
    /**
     * The one host setting: the backend every request name is posted to. It points at the
     * stand-in server (stubs/server) on this machine.
     */
    public static final String API_HOST = "http://127.0.0.1:8091/";
}
