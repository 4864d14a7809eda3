/*
 * Checks under Robolectric that the application starts up: the context holder, the icon typeface
 * and the channel id are set, the login check follows the stored LOGIN_STATUS, strings round-trip
 * through storage, and the device GUID is made once and then returned unchanged.
 */
package com.hp.hpzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.hpzx.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsTheApplicationWithItsPreferencesAndDeviceId() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(ContextUtil.getContext());
        assertNotNull(HpApplication.iconTypeFace);
        assertEquals(BuildConfig.CHANNEL_ID, HpApplication.channel_id);

        assertFalse(HpApplication.isLogined());
        // Storing 1 under LOGIN_STATUS is what makes isLogined return true below.
        HpApplication.putInt(Constant.LOGIN_STATUS, 1);
        HpApplication.putString(Constant.NICK_NAME, "nick");
        assertTrue(HpApplication.isLogined());
        assertEquals("nick", HpApplication.getString(Constant.NICK_NAME, null));

        String guid = HpApplication.getGUID();
        assertNotNull(guid);
        // A second call must return the same id rather than make a new one.
        assertEquals(guid, HpApplication.getGUID());
        assertEquals(app, ContextUtil.getContext());
    }
}
