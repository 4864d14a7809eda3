package com.hp.hpzx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test rule: the stand-in server on the port BuildConfig.API_HOST names, fresh for each test, and
 * a wait that runs the main looper while the app's replies come in from OkHttp's threads.
 */
public class Backend extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Exception {
        server = StandInServer.start(8091);
        // Static state that outlives a test's application: a fresh default EventBus, so screens
        // of earlier tests get no events, and no FileProvider root of an earlier test's storage.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds, failing after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
