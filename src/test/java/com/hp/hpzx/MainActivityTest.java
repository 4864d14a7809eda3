/*
 * Drives the main screen against the StandInServer that the Backend rule starts for each test.
 * start runs the splash with no advert and builds MainActivity from the intent the splash fires;
 * tab and shown find a bottom tab view and the single visible content fragment. The first test
 * logs in through AccountLoginActivity, then checks tab titles, untinted online icons, loading and
 * re-tap refresh of tabs, fragment switching and the two-press back exit. The second stores a
 * stale CUST_CODE and checks the login-timeout dialog and its way to login.
 */
package com.hp.hpzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hp.hpzx.answer.AnswerFragment;
import com.hp.hpzx.base.EditTextTipLayout;
import com.hp.hpzx.home.HomeFragment;
import com.hp.hpzx.login.AccountLoginActivity;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.my.MyFragment;
import com.hp.hpzx.start.StartActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Launches the app: the splash, here without an advert, hands on to MainActivity. */
    private MainActivity start() {
        backend.server.removeAdvert();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the looper clock by 2 s so the splash's delayed hand-off runs;
        // getNextStartedActivity then returns its intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View tab(MainActivity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.tab_bar)).getChildAt(i);
    }

    private static Fragment shown(MainActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments in the content container count, and the assertion fails the test if
            // two of them are visible at once.
            if (f.getId() == R.id.content && f.isVisible()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    /** Runs the main looper's tasks one by one until layout refreshes, before a reply could end that. */
    private static boolean startsRefreshing(SmartRefreshLayout layout) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Single tasks are run instead of a full idle, which could also deliver the reply that
        // ends the refresh; returns false if the queue empties before refreshing starts.
        while (!layout.isRefreshing() && !looper.isIdle()) {
            looper.runOneTask();
        }
        return layout.isRefreshing();
    }

    private static boolean back(MainActivity a) {
        // Only the down event is sent; isFinishing then shows whether this press closed the
        // activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return a.isFinishing();
    }

    @Test
    public void mainScreenSwitchesAndRefreshesTabsShowsOnlineIconsAndExitsOnSecondBack() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditTextTipLayout) login.findViewById(R.id.layout_phone)).getEditText().setText("13800000003");
        ((EditTextTipLayout) login.findViewById(R.id.layout_password)).getEditText().setText("abc123");
        ((ViewGroup) login.findViewById(R.id.tv_login)).getChildAt(0).performClick();
        // Waits until the login reply has stored the logged-in state, so MainActivity starts for a
        // logged-in user.
        Backend.await(HpApplication::isLogined);

        MainActivity a = start();
        String[] titles = {"首页", "问答", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) ((ViewGroup) tab(a, i)).getChildAt(1)).getText().toString());
        }
        ImageView icon = (ImageView) ((ViewGroup) tab(a, 0)).getChildAt(0);
        // A null color filter means the tab bar received the online status and dropped the tint.
        Backend.await(() -> icon.getColorFilter() == null);
        // Home is ready once its channel tabs, 3 here, and its news list have loaded from the
        // server.
        Backend.await(() -> ((TabLayout) a.findViewById(R.id.tab)).getTabCount() == 3
                && ((ListView) a.findViewById(R.id.list)).getCount() > 0);
        assertTrue(shown(a) instanceof HomeFragment);

        tab(a, 0).performClick();
        // Tapping the home tab while it is already selected must start a refresh of its list.
        assertTrue(startsRefreshing(a.findViewById(R.id.refresh)));

        tab(a, 1).performClick();
        // Switching to the answer tab must show its fragment with a filled list.
        Backend.await(() -> shown(a) instanceof AnswerFragment
                && ((ListView) a.findViewById(R.id.lv_answer)).getCount() > 0);
        tab(a, 1).performClick();
        assertTrue(startsRefreshing(a.findViewById(R.id.smart)));
        assertTrue(shown(a) instanceof AnswerFragment);

        tab(a, 2).performClick();
        Backend.await(() -> shown(a) instanceof MyFragment);
        tab(a, 0).performClick();
        Backend.await(() -> shown(a) instanceof HomeFragment);

        // The first back press keeps the activity and shows the exit toast; the second finishes
        // it.
        assertFalse(back(a));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(back(a));
    }

    @Test
    public void expiredLoginShowsTheTimeoutDialogLeadingToLogin() {
        // A stale CUST_CODE makes the server's replies report an expired login.
        HpApplication.putString(Constant.CUST_CODE, "STALE");
        MainActivity a = start();
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        View content = dialog.getContentView();
        assertEquals("登录超时，请登录", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        // While showing the dialog, the activity has also restarted MainActivity on its first tab,
        // position 0.
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra(Constant.HOME_ITEM_POSITION, -1));

        // Confirming closes the popup and opens LoginActivity.
        content.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
