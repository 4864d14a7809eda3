/*
 * Tests CommentDetailActivity opened from an article's comment row: the reply list and its paging,
 * likes, replying, deleting one's own comment, and avatar reset in reused CommentAdapter rows.
 * openRow clicks a row in ArticalDetailActivity and builds the detail screen from the intent that
 * click started. It then waits until the header shows and the reply list lays out the expected
 * rows. Changes made in the detail are checked on the server and also in the article list that
 * opened it.
 */
package com.hp.hpzx.artical;

import static com.hp.hpzx.artical.ArticalDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.BuildConfig;
import com.hp.hpzx.R;
import com.hp.hpzx.artical.commentDetail.CommentDetailActivity;
import com.hp.hpzx.bean.CommentListBean;
import com.hp.hpzx.home.Pull;
import com.hp.hpzx.login.Login;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The latest popup is either the comment input or a confirm dialog, whichever was shown last.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the article's comment row and opens the detail screen it asks for. */
    private static CommentDetailActivity openRow(ArticalDetailActivity a, ListView comments, int row, int replies) {
        // The row index is passed as both position and id.
        comments.performItemClick(comments.getChildAt(row), row, row);
        CommentDetailActivity d = Robolectric.buildActivity(CommentDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // Both conditions are needed: the header shows once the comment has loaded, and the reply
        // rows are laid out separately.
        Backend.await(() -> d.findViewById(R.id.ll_head).getVisibility() == View.VISIBLE
                && ((ListView) d.findViewById(R.id.lv_comment)).getChildCount() == replies);
        return d;
    }

    @Test
    public void detailShowsRepliesLikesRepliesAndDeletesOwnComment() {
        Login.sms(backend, "13800000003");
        ArticalDetailActivity a = ArticalDetailTest.open("101", 3);
        ListView comments = a.findViewById(R.id.lv_comment);

        // Someone else's comment 501, which this user already likes, with its two replies.
        CommentDetailActivity d = openRow(a, comments, 2, 2);
        ListView replies = d.findViewById(R.id.lv_comment);
        assertEquals("菠菜我每周都吃，确实不错。", text(d, R.id.tv_title));
        assertEquals("菠菜要先焯水。", text(replies.getChildAt(0), R.id.tv_title));
        assertEquals(View.GONE, d.findViewById(R.id.tv_delete).getVisibility());
        Pull.up(d.findViewById(R.id.smart));
        Backend.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, replies.getAdapter().getCount());

        // This user already likes comment 501, so the tap unlikes it. The count drops to 0 both in
        // the detail and in the article's row at position 2, and the server's mark set becomes
        // empty.
        d.findViewById(R.id.tv_icon_agree).performClick();
        Backend.await(() -> "0".equals(text(d, R.id.tv_agree_count)) && "0".equals(text(comments.getChildAt(2), R.id.tv_agree_count)));
        assertTrue(backend.server.marks("comment.agree", 501).isEmpty());

        d.findViewById(R.id.tv_go_comment).performClick();
        ((TextView) popup().getContentView().findViewById(R.id.et_comment)).setText("草酸要注意");
        popup().getContentView().findViewById(R.id.tv_send).performClick();
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.comments(101).contains("草酸要注意"));

        // The user's own comment 502 can be deleted; the article's list drops it.
        CommentDetailActivity own = openRow(a, comments, 1, 0);
        // A reply to it shows once pulled down, though its reply list started empty and hidden.
        ListView ownReplies = own.findViewById(R.id.lv_comment);
        own.findViewById(R.id.tv_go_comment).performClick();
        ((TextView) popup().getContentView().findViewById(R.id.et_comment)).setText("春笋焯水");
        popup().getContentView().findViewById(R.id.tv_send).performClick();
        Backend.await(() -> backend.server.comments(101).contains("春笋焯水"));
        // The own comment's reply list started empty and hidden; only a pull-down reloads it and
        // shows the one new reply.
        Pull.down(own.findViewById(R.id.smart));
        Backend.await(() -> ownReplies.getVisibility() == View.VISIBLE && ownReplies.getChildCount() == 1);
        // Deleting finishes the screen, and the article list drops from 3 to 2 rows, so the former
        // row 2 (菠菜…) moves to position 1.
        own.findViewById(R.id.tv_delete).performClick();
        popup().getContentView().findViewById(R.id.confirm).performClick();
        Backend.await(() -> own.isFinishing() && comments.getAdapter().getCount() == 2);
        assertFalse(backend.server.comments(101).contains("春笋现在正是时候。"));
        assertEquals("菠菜我每周都吃，确实不错。", text(comments.getChildAt(1), R.id.tv_title));
    }

    @Test
    public void aLikeTappedBeforeTheCommentArrivesIsIgnored() {
        ArticalDetailActivity a = ArticalDetailTest.open("101", 3);
        ListView comments = a.findViewById(R.id.lv_comment);
        // The like is tapped right after building, before the comment has loaded. Once both
        // replies show, the server still holds only its one existing mark, so the early tap sent
        // nothing.
        comments.performItemClick(comments.getChildAt(2), 2, 2);
        CommentDetailActivity d = Robolectric.buildActivity(CommentDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        d.findViewById(R.id.tv_icon_agree).performClick();
        Backend.await(() -> ((ListView) d.findViewById(R.id.lv_comment)).getChildCount() == 2);
        assertEquals(1, backend.server.marks("comment.agree", 501).size());
    }

    @Test
    public void onlyTheArticleThatOpenedTheCommentDropsItOnDelete() {
        // Two articles are open at once. Deleting comment 506 from the second must empty only that
        // article's list, while the first keeps its 3 rows.
        Login.sms(backend, "13800000003");
        ListView first = ArticalDetailTest.open("101", 3).findViewById(R.id.lv_comment);
        // Another article opened on top, with the user's own comment 506.
        ArticalDetailActivity related = ArticalDetailTest.open("102", 1);
        ListView comments = related.findViewById(R.id.lv_comment);
        openRow(related, comments, 0, 0).findViewById(R.id.tv_delete).performClick();
        popup().getContentView().findViewById(R.id.confirm).performClick();
        Backend.await(() -> comments.getAdapter().getCount() == 0);
        assertEquals(3, first.getAdapter().getCount());
    }

    @Test
    public void aReusedRowShowsTheDefaultAvatarForACommenterWithoutPhoto() {
        ListView list = ArticalDetailTest.open("102", 1).findViewById(R.id.lv_comment);
        CommentListBean.DataListBean withPhoto = new CommentListBean.DataListBean();
        withPhoto.setPhoto_Url(BuildConfig.API_HOST + "img/u1.png");
        // A row built for a bean with a photo is reused for a bean without one. The avatar must
        // reset to head_img; a null drawable maps to 0 and fails the check.
        CommentAdapter rows = new CommentAdapter();
        rows.setData(Arrays.asList(withPhoto, new CommentListBean.DataListBean()));
        View row = rows.getView(0, null, list);
        rows.getView(1, row, list);
        Drawable head = ((ImageView) row.findViewById(R.id.iv_head)).getDrawable();
        assertEquals(R.mipmap.head_img, head == null ? 0 : shadowOf(head).getCreatedFromResId());
    }
}
