package com.hp.hpzx.answer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.hpzx.Backend;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.question.ActivityQuestionDetail;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the Q&A tests share. */
final class Qa {
    static final String ANSWERER = "13800000003", REVIEWER = "13800000002";

    /** MainActivity switched to its Q&A tab, once the question list has come. */
    static MainActivity qaTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        Backend.await(() -> main.findViewById(R.id.lv_answer) != null && ((ListView) main.findViewById(R.id.lv_answer)).getCount() > 0);
        return main;
    }

    /** ActivityQuestionDetail opened as the Q&A list opens it, once its question (and answers) came. */
    static ActivityQuestionDetail question(String id, boolean checking) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityQuestionDetail.class)
                .putExtra("id", id).putExtra("isChecking", checking);
        ActivityQuestionDetail d = Robolectric.buildActivity(ActivityQuestionDetail.class, intent).setup().get();
        Backend.await(() -> d.findViewById(R.id.tv_title) != null && !text(d, R.id.tv_title).isEmpty()
                && (checking || ((RecyclerView) d.findViewById(R.id.comment_recycle_view)).getAdapter().getItemCount() > 1));
        return d;
    }

    /** The activity from's last tap started, checked to be cls and built as the host builds it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The content of the popup shown last (CommonDialog, CommentPopwindow). */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Writes text in the shown comment popup and sends it. */
    static void send(String text) {
        ((EditText) popup().findViewById(R.id.et_comment)).setText(text);
        popup().findViewById(R.id.tv_send).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
