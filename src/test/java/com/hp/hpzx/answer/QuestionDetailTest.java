/*
 * Tests the question detail screen and the answer detail screen reached from it: likes, follows,
 * answering, paging, deleting, review-mode flags and row reuse in adapters. Qa.question builds
 * ActivityQuestionDetail with the id and isChecking extras and waits for its data. The tests then
 * tap views and wait with Backend.await on both the screen and the server's marks and answers.
 * Guests are known to the server as "device:" plus the app GUID; logged-in users are known by
 * their phone number.
 */
package com.hp.hpzx.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.BuildConfig;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.home.Pull;
import com.hp.hpzx.login.Login;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;
import com.hp.hpzx.answer.question.AddFlagActivity;
import com.hp.hpzx.answer.question.QuestionCommentDetailActivity;
import com.hp.hpzx.answer.question.adapter.CommentDetailAdapter;
import com.hp.hpzx.bean.QuestionCommentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class QuestionDetailTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void guestLikesAndFollowsAndMustLogInToAnswer() {
        ActivityQuestionDetail d = Qa.question("301", false);
        assertEquals(3, answers(d).getAdapter().getItemCount());
        View praise = d.findViewById(R.id.tv_praise);
        // The guest's identity in the server's mark sets.
        String guest = "device:" + HpApplication.getGUID();
        // The first tap adds the mark and the count goes from 1 to 2; the second removes both.
        // Waiting for isEnabled too ensures the button accepts the next tap.
        praise.performClick();
        Backend.await(() -> praise.isEnabled() && backend.server.marks("question.agree", 301).contains(guest));
        assertEquals("2", Qa.text(d, R.id.tv_agree_count));
        praise.performClick();
        Backend.await(() -> praise.isEnabled() && !backend.server.marks("question.agree", 301).contains(guest));
        assertEquals("1", Qa.text(d, R.id.tv_agree_count));
        d.findViewById(R.id.tv_collect).performClick();
        Backend.await(() -> backend.server.marks("question.follow", 301).contains(guest));

        // Liking and following work for a guest, but answering asks for login.
        d.findViewById(R.id.tv_go_comment).performClick();
        assertEquals("请先登录", Qa.text(Qa.popup(), R.id.tv_title));
    }

    @Test
    public void answersPagesAndDeletesOwnAnswer() {
        Login.sms(backend, Qa.ANSWERER);
        ActivityQuestionDetail d = Qa.question("301", false);
        // Four answers are posted in turn, each awaited on the server before the next, so they are
        // stored in the order 回答1 to 回答4.
        for (int i = 1; i <= 4; i++) {
            d.findViewById(R.id.tv_go_comment).performClick();
            Qa.send("回答" + i);
            int n = i;
            Backend.await(() -> backend.server.answers(301).contains("回答" + n));
        }

        // Reopened to load a fresh first page. There are 2 original answers plus 4 new, giving 6
        // answers, and answer rows start at position 1. The first page shows 6 items, and paging
        // up brings the seventh.
        d = Qa.question("301", false);
        RecyclerView list = answers(d);
        assertEquals(6, list.getAdapter().getItemCount());
        Pull.up(d.findViewById(R.id.smart));
        Backend.await(() -> list.getAdapter().getItemCount() == 7);

        // Position 1 holds the newest answer, 回答4. On the user's own answer, tv_reply deletes it
        // after the confirm popup, bringing the count back to 6.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("回答4", Qa.text(row, R.id.tv_title));
        row.findViewById(R.id.tv_reply).performClick();
        Qa.popup().findViewById(R.id.confirm).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 6);
        assertFalse(backend.server.answers(301).contains("回答4"));
    }

    @Test
    public void likeIsRolledBackWhenTheServerRefusesIt() {
        Login.sms(backend, Qa.ANSWERER);
        ActivityQuestionDetail d = Qa.question("301", false);
        // The server is replaced by a fresh one on the same port 8091, which refuses the like. The
        // count shown at once, 2, falls back to 1 when the button is re-enabled, and the server's
        // single existing mark is left alone.
        backend.server.stop();
        backend.server = StandInServer.start(8091);
        View praise = d.findViewById(R.id.tv_praise);
        praise.performClick();
        assertEquals("2", Qa.text(d, R.id.tv_agree_count));
        Backend.await(praise::isEnabled);
        assertEquals("1", Qa.text(d, R.id.tv_agree_count));
        assertEquals(1, backend.server.marks("question.agree", 301).size());
    }

    @Test
    public void reviewModeHidesAnswersAndTakesFlags() {
        Login.sms(backend, Qa.REVIEWER);
        // The reviewer opens question 305 in review mode: the answer bar is hidden and tv_flags is
        // offered.
        ActivityQuestionDetail d = Qa.question("305", true);
        assertEquals(View.GONE, d.findViewById(R.id.bottomBar).getVisibility());
        View flags = d.findViewById(R.id.tv_flags);
        assertEquals(View.VISIBLE, flags.getVisibility());
        flags.performClick();
        Activity add = Qa.next(d, AddFlagActivity.class);
        // The flag screen's result is fed back as a comma-separated string. After the 添加成功 toast,
        // tv_flags hides, and it stays hidden when the question is reopened.
        shadowOf(d).receiveResult(add.getIntent(), Activity.RESULT_OK, new Intent().putExtra("flags", "审核,标签"));
        Backend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, flags.getVisibility());
        assertEquals(View.GONE, Qa.question("305", true).findViewById(R.id.tv_flags).getVisibility());
    }

    @Test
    public void answerPageLikesRepliesRefreshesAndDeletes() {
        Login.sms(backend, Qa.ANSWERER);
        ActivityQuestionDetail q = Qa.question("301", false);
        // Position 1 is answer 702, "多吃应季水果就好。", which has no replies yet, so the empty hint
        // shows.
        answers(q).findViewHolderForAdapterPosition(1).itemView.performClick();
        QuestionCommentDetailActivity d = Qa.next(q, QuestionCommentDetailActivity.class);
        View empty = d.findViewById(R.id.tv_no_comment);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("多吃应季水果就好。", Qa.text(d, R.id.tv_title));
        assertEquals("0条回复", Qa.text(d, R.id.tv_middle));

        // Liking stores the answerer's phone number under answer 702. After two seconds of
        // simulated time, a second tap takes the count back to 0.
        d.findViewById(R.id.tv_icon_agree).performClick();
        Backend.await(() -> "1".equals(Qa.text(d, R.id.tv_agree_count)));
        assertTrue(backend.server.marks("answer.agree", 702).contains(Qa.ANSWERER));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        d.findViewById(R.id.tv_icon_agree).performClick();
        Backend.await(() -> "0".equals(Qa.text(d, R.id.tv_agree_count)));

        // The reply is stored among question 301's answers on the server. It only shows in the
        // list after a pull-down refresh, and a pull-up then finds no further page.
        d.findViewById(R.id.tv_go_comment).performClick();
        Qa.send("补充：选当季的");
        Backend.await(() -> backend.server.answers(301).contains("补充：选当季的"));
        ListView replies = d.findViewById(R.id.lv_comment);
        Pull.down(d.findViewById(R.id.smart));
        Backend.await(() -> replies.getCount() == 1 && replies.getVisibility() == View.VISIBLE);
        Pull.up(d.findViewById(R.id.smart));
        Backend.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        // The row is built straight from the adapter. For the user's own reply, tv_reply reads 删除
        // and deletes after confirmation, so the empty hint returns.
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("删除", Qa.text(reply, R.id.tv_reply));
        reply.findViewById(R.id.tv_reply).performClick();
        Qa.popup().findViewById(R.id.confirm).performClick();
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(backend.server.answers(301).contains("补充：选当季的"));

        // Deleting the answer finishes the screen. Feeding RESULT_CANCELED with no data back to
        // the question screen still makes it reload, leaving 2 items.
        d.findViewById(R.id.tv_delete).performClick();
        Qa.popup().findViewById(R.id.confirm).performClick();
        Backend.await(d::isFinishing);
        assertFalse(backend.server.answers(301).contains("多吃应季水果就好。"));
        shadowOf(q).receiveResult(d.getIntent(), Activity.RESULT_CANCELED, null);
        Backend.await(() -> answers(q).getAdapter().getItemCount() == 2);
    }

    @Test
    public void reusedRowsKeepNoDeleteActionOrAvatarOfTheAnswerShownBefore() {
        Login.sms(backend, Qa.ANSWERER);
        RecyclerView list = answers(Qa.question("301", false));
        // The holder that showed the user's own answer at position 1 is rebound to position 2. It
        // must show 回复(1), and performClick returning false shows that the earlier delete listener
        // was not carried over.
        RecyclerView.ViewHolder own = list.findViewHolderForAdapterPosition(1);
        list.getAdapter().bindViewHolder(own, 2);
        assertEquals("回复(1)", Qa.text(own.itemView, R.id.tv_reply));
        assertFalse(own.itemView.findViewById(R.id.tv_reply).performClick());

        // A CommentDetailAdapter row made for a bean with a photo is reused for a bean without
        // one. The avatar must reset to head_img; a null drawable maps to 0 and fails the check.
        CommentDetailAdapter replies = new CommentDetailAdapter();
        QuestionCommentBean withPhoto = new QuestionCommentBean();
        withPhoto.setPhoto_Url(BuildConfig.API_HOST + "img/u1.png");
        replies.setData(Arrays.asList(withPhoto, new QuestionCommentBean()));
        View row = replies.getView(0, null, list);
        replies.getView(1, row, list);
        Drawable head = ((ImageView) row.findViewById(R.id.iv_head)).getDrawable();
        assertEquals(R.mipmap.head_img, head == null ? 0 : shadowOf(head).getCreatedFromResId());
    }

    /**
     * The answers list of a question detail screen.
     */
    private static RecyclerView answers(Activity d) {
        return d.findViewById(R.id.comment_recycle_view);
    }
}
