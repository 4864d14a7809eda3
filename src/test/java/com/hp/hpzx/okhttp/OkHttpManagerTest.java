/*
 * Drives OkHttpManager and the presenters built on it against the Backend rule's local server. One
 * dynamic proxy implements both view interfaces and logs each call, and a recording ResultCallback
 * logs the callback order. Replies arrive asynchronously, so tests wait on these logs with
 * Backend.await. The paths covered are a code login followed by a like and a detail read, the
 * failure and offline callback sequences, reading a reply as the callback's type argument, and the
 * offline error view of the article screen.
 */
package com.hp.hpzx.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.hp.hpzx.Backend;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.artical.ArticalDetailActivity;
import com.hp.hpzx.artical.ArticalPresenter;
import com.hp.hpzx.artical.ArticalView;
import com.hp.hpzx.bean.ArticalDetailBean;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.HomeTopBannerBean.ChannelItemBean;
import com.hp.hpzx.bean.QuestionItemBean;
import com.hp.hpzx.login.AccountPresenter;
import com.hp.hpzx.login.AccountView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {
    /**
     * The same number requests the code and then looks up the code the server sent, so the two
     * steps must use one value.
     */
    private static final String PHONE = "13800000001";

    @Rule
    public Backend backend = new Backend();

    /** Names of the view methods the presenters called, each followed by its first argument. */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Implementing AccountView and ArticalView on one proxy lets both presenters report into the
     * same calls list; each method returns null.
     */
    private final Object view = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{AccountView.class, ArticalView.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                // The first argument is stored right after the name, so a payload sits at the
                // name's index plus one; a call with no arguments stores null to keep that pairing
                // aligned.
                calls.add(args == null ? null : args[0]);
                return null;
            });

    private final List<String> events = new ArrayList<>();
    /**
     * Each hook appends a fixed word, with the code for failures, so a whole run can be compared
     * as one ordered list.
     */
    private final OkHttpManager.ResultCallback<Object> recorder = new OkHttpManager.ResultCallback<Object>() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onResponse(Object response) {
            events.add("response");
        }

        @Override
        public void onFailed(int code, String msg) {
            events.add("failed " + code);
        }

        @Override
        public void onNetError() {
            events.add("netError");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    };

    @Test
    public void codeLoginThenLikeReachTheServerAndComeBack() {
        AccountPresenter account = new AccountPresenter((AccountView) view);
        account.sendPhoneCode(PHONE, 0);
        Backend.await(() -> calls.contains("sendCodeSuc"));
        // The code is read from the server's record for this phone, so the login relies on the
        // wait for sendCodeSuc having passed first.
        account.fastLogin(PHONE, backend.server.lastSmsCode(PHONE));
        Backend.await(() -> calls.contains("loginSuccess"));
        assertTrue(HpApplication.isLogined());

        ArticalPresenter artical = new ArticalPresenter((ArticalView) view);
        artical.articalDianzan("101");
        // The like is confirmed on the server before the detail is fetched, so the detail must
        // reflect it.
        Backend.await(() -> backend.server.marks("news.agree", 101).contains(PHONE));
        artical.getArticalDetail("101");
        // hideLoadding is awaited as the end of the detail request; the articalDetail entry and
        // its bean are expected to be logged before it.
        Backend.await(() -> calls.contains("hideLoadding"));
        ArticalDetailBean detail = (ArticalDetailBean) calls.get(calls.indexOf("articalDetail") + 1);
        // Opinion 1 marks the user's own like, and the count is compared with the server's mark
        // set instead of a fixed number.
        assertEquals(1, detail.getOpinion());
        assertEquals(String.valueOf(backend.server.marks("news.agree", 101).size()), detail.getAgreeCount());
    }

    @Test
    public void serverFailureAndDroppedConnectionEndInOnFinish() {
        // This request gets a failure reply: onFailed with code 0 falls between start and finish,
        // and onResponse never runs.
        OkHttpManager.postAsyn("SendMessage_NoLogin", Collections.singletonMap("Mobile_Phone", "123"), recorder);
        Backend.await(() -> events.contains("finish"));
        assertEquals(Arrays.asList("start", "failed 0", "finish"), events);

        events.clear();
        // With the server stopped the connection fails, which reports onNetError and then onFailed
        // with CODE_NET_ERROR before onFinish.
        backend.server.stop();
        OkHttpManager.postAsyn("GetChannelList", null, recorder);
        Backend.await(() -> events.contains("finish"));
        assertEquals(Arrays.asList("start", "netError", "failed " + OkHttpManager.CODE_NET_ERROR, "finish"), events);
    }

    @Test
    public void replyIsReadAsTheCallbacksTypeArgument() {
        List<Object> replies = new ArrayList<>();
        // The callback's type argument decides how Data is parsed: here a list of channel beans,
        // then a paged list of questions, and for String the raw JSON text of Data.
        OkHttpManager.postAsyn("GetChannelList", null, new OkHttpManager.ResultCallback<List<ChannelItemBean>>() {
            @Override
            public void onResponse(List<ChannelItemBean> response) {
                replies.add(response.get(0).getName());
            }
        });
        // Each request waits for the one before it, so the replies list keeps a known order.
        Backend.await(() -> replies.size() == 1);
        OkHttpManager.postAsyn("GetQuestionListByKeyWord", Collections.singletonMap("Memo", "理财"),
                new OkHttpManager.ResultCallback<BaseListBean<QuestionItemBean>>() {
                    @Override
                    public void onResponse(BaseListBean<QuestionItemBean> response) {
                        replies.add(response.getData_list().get(0).getQuestion_Title());
                    }
                });
        Backend.await(() -> replies.size() == 2);
        OkHttpManager.postAsyn("NewsAgree_Add", Collections.singletonMap("IntID", "102"),
                new OkHttpManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        replies.add(response);
                    }
                });
        Backend.await(() -> replies.size() == 3);
        assertEquals(Arrays.asList("推荐", "新手理财应该先做什么？", "{\"DoStatu\":1,\"Count\":1}"), replies);
    }

    /** Offline, an article's error view shows on each resume, also after its loaded data hid it. */
    @Test
    public void netErrorViewShowsAgainOnAnOfflineResume() {
        // With no active network reported, requests still reach the local server. The loaded
        // article hides the error view, and the pause and resume then show it again.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity.class).putExtra("InitID", "101");
        ActivityController<ArticalDetailActivity> c = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup();
        View error = c.get().netError;
        Backend.await(() -> error.getVisibility() == View.GONE);
        c.pause().resume();
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
