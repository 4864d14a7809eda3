package com.hp.hpzx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test rule: the stand-in server on the port BuildConfig.API_HOST names, fresh for each test, and
 * a wait that runs the main looper while the app's replies come in from OkHttp's threads.
 */
public class Backend extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(8091);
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
