/*
 * Tests the article detail screen: content, likes, collecting, comments and their paging,
 * commenting and replying behind login, and the picture preview reached through the WebView's
 * JavaScript bridge. open builds ArticalDetailActivity with the InitID extra, as a feed row does,
 * and waits until the comment list has both loaded and laid out the expected rows. text and open
 * are also used by CommentDetailTest. toggle taps once, then waits for both the on-screen count
 * and the server's mark set for this device's guest id.
 */
package com.hp.hpzx.artical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.home.Pull;
import com.hp.hpzx.login.Login;
import com.hp.hpzx.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ArticalDetailTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens an article as a feed row does and waits for its comments. */
    static ArticalDetailActivity open(String id, int comments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity.class).putExtra("InitID", id);
        ArticalDetailActivity a = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_comment);
        // Both counts are awaited because the adapter can hold the data before rows are laid out,
        // and tests read rows with getChildAt.
        Backend.await(() -> list.getAdapter().getCount() == comments && list.getChildCount() == comments);
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps v, sees the count change on screen at once and the mark change on the server. */
    private static void toggle(android.view.View v, Supplier<String> count, String expected, Supplier<Set<String>> marks, boolean marked) {
        v.performClick();
        // The id checked is the guest form, "device:" plus the GUID, so toggle only fits taps made
        // without login; marked says whether that id must be present afterwards.
        Backend.await(() -> expected.equals(count.get()) && marks.get().contains("device:" + HpApplication.getGUID()) == marked);
    }

    @Test
    public void articleShowsContentLikesCollectsAndPagesComments() {
        ArticalDetailActivity a = open("101", 3);
        assertEquals("春季养生：这五种蔬菜值得常吃", text(a, R.id.tv_title));
        assertEquals("健康频道", text(a, R.id.tv_author));
        // The article body is loaded into the WebView as data, so its HTML can be searched for
        // text such as 春笋.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("春笋"));
        assertEquals(3, ((ListView) a.findViewById(R.id.lv_all_look)).getAdapter().getCount());

        Supplier<String> likes = () -> text(a, R.id.tv_artical_agree_count);
        // Article 101 starts at 2 likes: the first toggle shows 3 and adds the mark, and the
        // second shows 2 and removes it.
        toggle(a.findViewById(R.id.tv_artical_agree), likes, "3", () -> backend.server.marks("news.agree", 101), true);
        toggle(a.findViewById(R.id.tv_artical_agree), likes, "2", () -> backend.server.marks("news.agree", 101), false);
        Supplier<String> star = () -> text(a, R.id.tv_collect);
        // The unstarred text is captured first, so the second toggle can check that it returns
        // exactly to it; the starred state shows the star_selected_icon string.
        String unstarred = star.get();
        toggle(a.findViewById(R.id.tv_collect), star, a.getString(R.string.star_selected_icon), () -> backend.server.marks("news.collect", 101), true);
        toggle(a.findViewById(R.id.tv_collect), star, unstarred, () -> backend.server.marks("news.collect", 101), false);

        ListView comments = a.findViewById(R.id.lv_comment);
        assertEquals("收藏了，谢谢分享。", text(comments.getChildAt(0), R.id.tv_title));
        Supplier<String> commentLikes = () -> text(comments.getChildAt(0), R.id.tv_agree_count);
        // The first row is comment 503, which starts at 0 likes.
        toggle(comments.getChildAt(0).findViewById(R.id.ll_dianzan), commentLikes, "1", () -> backend.server.marks("comment.agree", 503), true);
        toggle(comments.getChildAt(0).findViewById(R.id.ll_dianzan), commentLikes, "0", () -> backend.server.marks("comment.agree", 503), false);

        // The three comments are the whole list, so pulling up shows the no-more toast and the
        // count stays at 3.
        Pull.up(a.findViewById(R.id.smart));
        Backend.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, comments.getAdapter().getCount());
    }

    @Test
    public void commentingNeedsLoginThenPostsTheComment() {
        ArticalDetailActivity a = open("102", 1);
        // As a guest, commenting starts LoginActivity. After Login.sms, the same tap opens the
        // comment popup, which refuses an empty send with a toast.
        a.findViewById(R.id.tv_go_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Login.sms(backend, "13800000003");
        a.findViewById(R.id.tv_go_comment).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) pop.getContentView().findViewById(R.id.et_comment)).setText("周末一起去");
        pop.getContentView().findViewById(R.id.tv_send).performClick();
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.comments(102).contains("周末一起去"));
    }

    @Test
    public void tappingAPictureInTheBodyOpensThePreview() throws Exception {
        ArticalDetailActivity a = open("101", 3);
        WebView web = a.findViewById(R.id.webview);
        // The body picture is served by the local server on port 8091.
        String picture = "http://127.0.0.1:8091/img/n101.png";
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(picture));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page finishes loading; the script then binds each picture to the bridge, which a tap calls.
        web.getWebViewClient().onPageFinished(web, null);
        // The script is injected by loading a javascript URL, so the last loaded URL shows that it
        // wires pictures to showBigImg.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.jsCallJavaObj.showBigImg"));
        Object bridge = shadowOf(web).getJavascriptInterface("jsCallJavaObj");
        // The bridge method is called by reflection, as the page script would call it, with all
        // picture URLs and the tapped one; setAccessible lets the call through even if the bridge
        // class is not public.
        Method show = bridge.getClass().getMethod("showBigImg", String[].class, String.class);
        show.setAccessible(true);
        show.invoke(bridge, new String[]{picture}, picture);

        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picture, preview.getStringArrayListExtra("images").get(0));
        // Building the preview from the intent checks that it starts with the images extra.
        Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup();
    }

    @Test
    public void replyingFromTheCommentListNeedsLoginThenRepliesToThatComment() {
        ListView comments = open("102", 1).findViewById(R.id.lv_comment);
        comments.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        // The list's context is the article activity, so that activity's shadow records the login
        // start.
        assertEquals(LoginActivity.class.getName(), shadowOf((ArticalDetailActivity) comments.getContext())
                .getNextStartedActivity().getComponent().getClassName());

        Login.sms(backend, "13800000001");
        comments.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.et_comment)).setText("我也想去");
        pop.getContentView().findViewById(R.id.tv_send).performClick();
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening reloads from the server; the replied comment's tv_reply now reads 回复(1).
        ListView again = open("102", 1).findViewById(R.id.lv_comment);
        assertEquals("回复(1)", text(again.getChildAt(0), R.id.tv_reply));
    }
}
