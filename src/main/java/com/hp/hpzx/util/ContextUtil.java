/*
 * Keeps the application context in a static field; getContext returns null until an instance has
 * been constructed, and each new instance replaces the stored context.
 */
package com.hp.hpzx.util;

import android.content.Context;

/**
 * context工具类
 */
public class ContextUtil {

    private static Context context;


    public static Context getContext(){
        return context;
    }

    public ContextUtil(Context aContext){
        context = aContext.getApplicationContext();
    }

}
