/*
 * Sleeping 10 ms and then advancing the looper by 10 ms keeps the splash's timers in step with
 * wall time, so a countdown runs at its real speed. The loop gives up after 1000 steps, about 10
 * s. All printed screen text comes from texts, a recursive walk that keeps only TextViews with
 * visible area on screen.
 */
package com.hp.hpzx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.hpzx.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The README's start command (not a test; the normal test run skips it): starts the stand-in
 * server, launches StartActivity under Robolectric with its clock following real time, lets the
 * splash hand on to MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        StandInServer.start(8091); // runs until this JVM ends
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView countdown = splash.findViewById(R.id.tv_countdown);
        String shown = "";
        Intent main = null;
        // Stops at the first started activity or after 1000 steps, in which case main stays null.
        for (int i = 0; i < 1000 && main == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Prints only when the text changes, so each countdown value appears once; a countdown
            // that never becomes visible means there was no advert.
            if (countdown.getVisibility() == View.VISIBLE && !shown.equals(countdown.getText().toString())) {
                shown = countdown.getText().toString();
                System.out.println("splash: advert picture, " + shown);
            }
            main = shadowOf(splash).getNextStartedActivity();
        }
        // An empty shown means the countdown was never visible during the loop.
        System.out.println(shown.isEmpty() ? "splash: no advert, straight on" : "splash: countdown over");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabLayout channels = a.findViewById(R.id.tab);
        Backend.await(() -> channels.getTabCount() > 0 && ((ListView) a.findViewById(R.id.list)).getCount() > 0);

        System.out.println("bottom tabs: " + texts(a.findViewById(R.id.tab_bar), new ArrayList<>()));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channels.getTabCount(); i++) {
            // isSelected marks the channel whose news the list is showing.
            names.add(channels.getTabAt(i).getText() + (channels.getTabAt(i).isSelected() ? " (shown)" : ""));
        }
        System.out.println("home channel tabs: " + names);
        ListView list = a.findViewById(R.id.list);
        // getChildCount counts only the rows laid out on screen, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = texts(list.getChildAt(i), new ArrayList<>());
            System.out.println("news row " + (i + 1) + ": " + (row.isEmpty() ? "(pictures only)" : row));
        }
    }

    /** The non-empty texts on screen in view and its descendants, in layout order. */
    private static List<String> texts(View view, List<String> out) {
        // getGlobalVisibleRect is false for views that are hidden or off screen, so their text is
        // skipped; a TextView's own children are not searched.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
