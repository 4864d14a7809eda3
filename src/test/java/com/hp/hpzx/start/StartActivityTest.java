/*
 * Checks the splash screen's advert and countdown on a main looper whose clock moves only when
 * told to. start builds the splash and waits until OkHttp has no running calls. idle then advances
 * the clock by set amounts, and next reads which activity was started. With an advert, the
 * countdown shows after two seconds and MainActivity opens once, on a tap or at the end; back
 * followed by destroy opens nothing, and with the advert removed MainActivity opens without a
 * countdown.
 */
package com.hp.hpzx.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.okhttp.OkHttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * The latest controller is kept so a test can drive the splash's lifecycle after start
     * returns.
     */
    static ActivityController<StartActivity> splash;

    /** Starts the splash and waits, the clock held, until OkHttp has handed on the GetOpenPicInfo reply. */
    static StartActivity start() throws Exception {
        splash = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity a = splash.get();
        Field client = OkHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        // The client field is static, so get(null) reads it; its dispatcher shows whether a call
        // is still running.
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        Backend.await(() -> calls.runningCallsCount() == 0);
        return a;
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String next(StartActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // null means no activity has been started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashShowsTheAdvertCountdownAndATapSkipsIt() throws Exception {
        StartActivity a = start();
        TextView countdown = a.findViewById(R.id.tv_countdown);
        assertEquals(View.GONE, countdown.getVisibility());
        // The countdown shows "跳过3" at 2000 ms and "跳过2" at 3500 ms, and it opens nothing on its
        // own while it runs.
        idle(2000);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("跳过3", countdown.getText().toString());
        idle(1500);
        assertEquals("跳过2", countdown.getText().toString());
        assertNull(next(a));

        countdown.performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        // Five more seconds check that the countdown doesn't open MainActivity a second time after
        // the tap.
        idle(5000);
        assertNull(next(a));
    }

    @Test
    public void splashOpensMainOnceWhenTheCountdownEndsNotAfterBackOrStraightWithoutAdvert() throws Exception {
        StartActivity a = start();
        // At 4500 ms the splash is still open; by 5500 ms the countdown has ended and MainActivity
        // has opened.
        idle(4500);
        assertFalse(a.isFinishing());
        idle(1000);
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        idle(5000);
        assertNull(next(a));

        StartActivity back = start();
        idle(2500);
        back.onBackPressed();
        // After back the splash is destroyed, and the five seconds that follow must start no
        // activity.
        splash.pause().stop().destroy();
        idle(5000);
        assertNull(next(back));

        backend.server.removeAdvert();
        StartActivity b = start();
        // Without an advert, MainActivity has already started by 2000 ms and the countdown never
        // shows.
        idle(2000);
        assertEquals(View.GONE, b.findViewById(R.id.tv_countdown).getVisibility());
        assertEquals(MainActivity.class.getName(), next(b));
        assertTrue(b.isFinishing());
    }
}
