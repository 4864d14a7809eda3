package com.hp.hpzx.util;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Guards a view's click listener against double taps. It wraps the listener the view has when
 * hookView is called, so it must be called after setOnClickListener; a view without one is left
 * alone.
 */
public class HookViewClickUtil {
    /**
     * A tap within this many ms of the last one that went through is ignored.
     */
    private static final long INTERVAL = 1000;

    public static void hookView(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            View.OnClickListener listener = (View.OnClickListener) field.get(info);
            if (listener != null && !(listener instanceof GuardedListener)) {
                field.set(info, new GuardedListener(listener));
            }
        } catch (Exception e) {
            // Hidden API not reachable: the view keeps its plain listener.
        }
    }

    private static class GuardedListener implements View.OnClickListener {
        private final View.OnClickListener origin;
        private long lastClick;

        GuardedListener(View.OnClickListener origin) {
            this.origin = origin;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (lastClick != 0 && now - lastClick < INTERVAL) {
                return;
            }
            lastClick = now;
            origin.onClick(v);
        }
    }
}
