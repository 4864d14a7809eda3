/*
 * Application entry point that sets the inherited channel_id from BuildConfig and turns debug mode
 * off.
 */
package com.hp.hpzx;

public class App extends HpApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        channel_id = BuildConfig.CHANNEL_ID;
        isDebug = false;
    }
}
