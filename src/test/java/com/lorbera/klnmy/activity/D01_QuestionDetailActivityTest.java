package com.lorbera.klnmy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class D01_QuestionDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** Asks a question as the signed-in user; answers its id, read from my questions. */
    static String ask(String content) {
        PublishQuestionActivity form = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        TradeFixture.text(form, R.id.et_content, content);
        TradeFixture.click(form, R.id.btn_submit);
        TradeFixture.waitFinished(form);
        final E01_MyQuestionAnswerActivity mine = Robolectric.buildActivity(E01_MyQuestionAnswerActivity.class).setup().get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mine.questions.isEmpty();
            }
        });
        return mine.questions.get(0).optString("id");
    }

    static D01_QuestionDetailActivity open(Context ctx, String id, final int answers) {
        final D01_QuestionDetailActivity detail = Robolectric.buildActivity(D01_QuestionDetailActivity.class,
                new Intent(ctx, D01_QuestionDetailActivity.class).putExtra("id", id).putExtra("answer", true)).setup().get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.question != null && detail.answers.size() == answers;
            }
        });
        return detail;
    }

    /** The first answer's row as the list draws it. */
    static View row(D01_QuestionDetailActivity detail) {
        ListView list = (ListView) detail.findViewById(R.id.list_answer);
        return detail.adapter.getView(0, null, list);
    }

    static void send(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anAnswerIsWrittenAdoptedAndFollowedUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000701");
        String id = ask("大豆出苗不齐怎么办？");

        TradeFixture.login(ctx, "13800000702");
        D01_QuestionDetailActivity detail = open(ctx, id, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_answer).getVisibility());
        TradeFixture.text(detail, R.id.et_answer, "补种，注意墒情");
        TradeFixture.click(detail, R.id.btn_send);
        TradeFixture.waitToast("回答成功");

        // The asker adopts it and asks again under it.
        TradeFixture.login(ctx, "13800000701");
        detail = open(ctx, id, 1);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_answer).getVisibility());
        row(detail).findViewById(R.id.btn_adopt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TradeFixture.waitToast("采纳成功");
        TradeFixture.waitFor(adopted(detail));
        assertEquals(View.GONE, row(detail).findViewById(R.id.btn_adopt).getVisibility());
        row(detail).findViewById(R.id.btn_zhuiwen).performClick();
        send("补种用什么品种？");
        TradeFixture.waitToast("发送成功");

        // The answerer answers the follow-up.
        TradeFixture.login(ctx, "13800000702");
        detail = open(ctx, id, 1);
        row(detail).findViewById(R.id.btn_zhuida).performClick();
        send("用早熟品种");
        TradeFixture.waitToast("发送成功");
        final D01_QuestionDetailActivity last = detail;
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return last.answers.size() == 1 && last.answers.get(0).optJSONArray("replies") != null
                        && last.answers.get(0).optJSONArray("replies").length() == 2;
            }
        });
        View answer = row(detail);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.text_adopted).getVisibility());
        assertEquals(2, ((android.view.ViewGroup) answer.findViewById(R.id.layout_replies)).getChildCount());
    }

    static Callable<Boolean> adopted(final D01_QuestionDetailActivity detail) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.answers.size() == 1 && "1".equals(detail.answers.get(0).optString("adopt"));
            }
        };
    }
}
