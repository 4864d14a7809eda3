/*
 * Drives the Q&A tab of MainActivity and the question-asking screens under Robolectric against the
 * Backend rule's server, checking what a guest, a reviewer and an answerer see. Each tap that
 * opens a screen is followed by reading the intent the shadow recorded. Qa.next then builds the
 * next activity from that intent, or a result is fed back with receiveResult. Server replies
 * arrive asynchronously, so each check that depends on them is wrapped in Backend.await. Qa.qaTab
 * already waits until the question list holds rows.
 */
package com.hp.hpzx.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.home.Pull;
import com.hp.hpzx.login.Login;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;
import com.hp.hpzx.answer.question.AddFlagActivity;
import com.hp.hpzx.answer.question.AskQuestionActivity;
import com.hp.hpzx.answer.question.ImageSelectorActivity;
import com.hp.hpzx.answer.question.QuestionDescriptionActivity;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.view.webview.JavaToH5Api;
import com.hp.hpzx.widget.ClearEditText;
import com.hp.hpzx.widget.RemainLengthEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The h1600dp qualifier gives a tall screen, so rows as far down as position 3 are laid out and
 * getChildAt can reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AnswerFragmentTest {
    /**
     * Backend is a JUnit rule; tests reach its server through backend.server and log in with
     * Login.sms(backend, phone).
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void qaTabShowsPagesReloadsAndAsksGuestsToLogIn() {
        // Without login the list holds four rows; the reviewer test below sees five, the first
        // being its own question 305.
        MainActivity main = Qa.qaTab();
        ListView list = main.findViewById(R.id.lv_answer);
        assertEquals(4, list.getCount());
        View qa = null;
        // The banner is looked up inside AnswerFragment's own view, so the fragment is found by
        // scanning the support fragment manager; if several matched, the last one would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            qa = f instanceof AnswerFragment ? f.getView() : qa;
        }
        assertEquals(View.VISIBLE, qa.findViewById(R.id.banner).getVisibility());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_hot)).getAdapter().getItemCount());
        View row = list.getChildAt(3);
        assertEquals("春天适合吃哪些水果？", Qa.text(row, R.id.tv_title));
        assertEquals("2个回答", Qa.text(row, R.id.tv_answer_count));

        // Pulling up asks for the next page; the server has none, so the no-more toast appears and
        // the count stays at 4.
        Pull.up(main.findViewById(R.id.smart));
        Backend.await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getCount());
        ((AnswerAdapter) list.getAdapter()).clearData();
        new JavaToH5Api().H5Event("{\"transport\":\"refreshQuestion\"}");
        Backend.await(() -> list.getCount() == 4);

        // Row 3 is question 301, which opens in normal mode; passing true as the default makes a
        // missing isChecking extra fail the check.
        list.performItemClick(row, 3, 3);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("301", detail.getStringExtra("id"));
        assertFalse(detail.getBooleanExtra("isChecking", true));

        // As a guest, publishing shows the login popup instead of the ask screen, and confirming
        // it starts LoginActivity.
        main.findViewById(R.id.iv_publish).performClick();
        assertEquals("请先登录", Qa.text(Qa.popup(), R.id.tv_title));
        Qa.popup().findViewById(R.id.confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownQuestionUnderReviewOpensInReviewMode() {
        // Login happens before Qa.qaTab because the list is loaded when the tab opens, so the
        // session must exist for the reviewer's fifth row to be fetched.
        Login.sms(backend, Qa.REVIEWER);
        MainActivity main = Qa.qaTab();
        ListView list = main.findViewById(R.id.lv_answer);
        assertEquals(5, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("305", detail.getStringExtra("id"));
        // Here the default is false, so a missing extra would fail the check.
        assertTrue(detail.getBooleanExtra("isChecking", false));
    }

    @Test
    public void asksWithFlagAndPictureThenSeesItInReview() throws Exception {
        Login.sms(backend, Qa.ANSWERER);
        MainActivity main = Qa.qaTab();
        main.findViewById(R.id.iv_publish).performClick();
        // When logged in, publishing opens QuestionDescriptionActivity directly rather than the
        // login popup.
        QuestionDescriptionActivity ask = Qa.next(main, QuestionDescriptionActivity.class);

        // A flag is typed, added, then confirmed with the header's right icon. Each activity here
        // is built separately, so AddFlagActivity's result is passed back to the ask screen by
        // hand.
        ask.findViewById(R.id.ll_set_flag).performClick();
        AddFlagActivity flags = Qa.next(ask, AddFlagActivity.class);
        ((RemainLengthEditText) flags.findViewById(R.id.et_input)).getEditText().setText("防晒");
        flags.findViewById(R.id.tv_add).performClick();
        ((HeaderLayout) flags.findViewById(R.id.head)).getRightIcon().performClick();
        shadowOf(ask).receiveResult(flags.getIntent(), Activity.RESULT_OK, shadowOf(flags).getResultIntent());

        // A real 40×30 PNG is written to the cache dir, so the path handed back as the picker's
        // result points at a decodable image.
        File png = new File(main.getCacheDir(), "a.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ask.findViewById(R.id.ll_select_img).performClick();
        // The picker is only built to match the request it was started with; the result carries
        // the file path under select_result.
        shadowOf(ask).receiveResult(Qa.next(ask, ImageSelectorActivity.class).getIntent(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(png.getPath()))));

        // The title needs at least five characters: "防晒霜" has three and is refused with a toast,
        // while "夏天出门怎么防晒？" has nine.
        EditText title = ((RemainLengthEditText) ask.findViewById(R.id.et_title_input)).getEditText();
        View publish = ((HeaderLayout) ask.findViewById(R.id.head)).getRightIcon();
        title.setText("防晒霜");
        publish.performClick();
        assertEquals("至少输入5个字", ShadowToast.getTextOfLatestToast());
        title.setText("夏天出门怎么防晒？");
        ((EditText) ask.findViewById(R.id.et_content_input)).setText("不油腻的防晒霜");
        publish.performClick();
        // The ask screen finishes once the server accepts the question; it is also the activity
        // that starts the detail screen read next.
        Backend.await(ask::isFinishing);

        ActivityQuestionDetail detail = Qa.next(ask, ActivityQuestionDetail.class);
        Backend.await(() -> "夏天出门怎么防晒？".equals(Qa.text(detail, R.id.tv_title)));
        assertEquals("不油腻的防晒霜", Qa.text(detail, R.id.htmlview));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.image_recycle_view)).getAdapter().getItemCount());
        // Compare QuestionDetailTest's review test, where tv_flags shows until flags are added and
        // is then hidden; this question was asked with a flag already set.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.check_header).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_flags).getVisibility());
    }

    @Test
    public void pickerKeepsTheChosenPicturesAndRefusesAFourth() {
        // Built on its own, without MainActivity or a login; only the picture-picking flow is
        // exercised.
        QuestionDescriptionActivity ask = Robolectric.buildActivity(QuestionDescriptionActivity.class).setup().get();
        ask.findViewById(R.id.ll_select_img).performClick();
        // Three paths fill the limit. Only the list is compared afterwards, so the files need not
        // exist.
        ArrayList<String> three = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"));
        shadowOf(ask).receiveResult(Qa.next(ask, ImageSelectorActivity.class).getIntent(),
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", three));

        ask.findViewById(R.id.ll_select_img).performClick();
        ImageSelectorActivity picker = Qa.next(ask, ImageSelectorActivity.class);
        // Clearing earlier starts makes the null check below refer only to what the grid tap might
        // start.
        shadowOf(picker).clearNextStartedActivities();
        ((GridView) picker.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Submitting returns exactly the earlier three, which shows the picker was seeded with the
        // previous selection.
        picker.findViewById(R.id.tv_submit).performClick();
        assertEquals(three, shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void askQuestionPageSuggestsSimilarOnes() {
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        ((ClearEditText) ask.findViewById(R.id.et_input)).setText("理 财");
        RecyclerView list = ask.findViewById(R.id.ask_list_recycle);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
    }
}
