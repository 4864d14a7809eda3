/*
 * Robolectric test that opens WebActivity with a page URL and a title, then drives the WebView's
 * client and JavaScript bridge by hand instead of through a loaded page. It checks the URL loaded
 * and the title shown, that an H5Event call with transport refreshQuestion reaches EventBus as
 * REFRESH_ANSWERLIST, that each in-page link opens the expected screen with its extras, that
 * callPhone shows a popup holding the number, and that goBack finishes the activity.
 */
package com.hp.hpzx.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.view.webview.JavaToH5Api;
import com.hp.hpzx.view.webview.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Records the action of every EventMessage delivered while registered, in arrival order, so
     * the test can read what the bridge posted.
     */
    public static class Events {
        final List<String> actions = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            actions.add(message.getAction());
        }
    }

    /** Follows an in-page link and returns the screen it opened. */
    private static Intent follow(WebActivity a, String link, Class<?> opens) {
        WebView web = a.findViewById(R.id.webview);
        // A true return means the client handled the link itself rather than letting the WebView
        // navigate; the host part "h" is arbitrary and only the path and query after it vary
        // between links.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h/" + link));
        // getNextStartedActivity takes the oldest intent not yet read, so consecutive follow calls
        // each check the screen opened by their own link; if nothing was started it gives null and
        // the next line fails with a NullPointerException.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loadsThePageWithTheBridgeAndActsOnItsLinks() {
        String url = "http://manager.example/#/h5/aboutus";
        // setup() runs create, start and resume, so onCreate has already read the loadUrl and
        // title extras before the assertions below.
        WebActivity a = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("loadUrl", url).putExtra("title", "关于我们")).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.tv_middle)).getText().toString());

        Events events = new Events();
        // The default EventBus is shared by the whole process, so the subscriber is registered
        // only around the bridge call and removed right after it.
        EventBus.getDefault().register(events);
        ((JavaToH5Api) shadowOf(web).getJavascriptInterface("android")).H5Event("{\"transport\":\"refreshQuestion\"}");
        EventBus.getDefault().unregister(events);
        // Reading the list straight after the call works because a plain @Subscribe method uses
        // the posting thread, so delivery finishes before H5Event returns.
        assertEquals(EventMessage.REFRESH_ANSWERLIST, events.actions.get(0));

        assertEquals("102", follow(a, "getNewsDetail?detailId=102", ArticalDetailActivity.class).getStringExtra("InitID"));
        assertEquals("301", follow(a, "getAnswerDetail?detailId=301", ActivityQuestionDetail.class).getStringExtra("id"));
        // The default of -1 tells a missing HOME_ITEM_POSITION extra apart from position 0.
        assertEquals(0, follow(a, "getMoreNews", MainActivity.class).getIntExtra(Constant.HOME_ITEM_POSITION, -1));
        assertEquals(1, follow(a, "getMoreAnswer", MainActivity.class).getIntExtra(Constant.HOME_ITEM_POSITION, -1));
        // The return value is not asserted here; the result is read from the popup the application
        // last showed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h/callPhone?number=400-800-8800");
        View call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("400-800-8800", ((TextView) call.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h/goBack");
        // isFinishing turns true only once the activity has called finish, which is what goBack is
        // expected to trigger.
        assertTrue(a.isFinishing());
    }

}
