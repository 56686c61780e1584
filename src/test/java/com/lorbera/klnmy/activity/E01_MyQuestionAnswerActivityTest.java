package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.fragment.D00_QuestionFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class E01_MyQuestionAnswerActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void myQuestionsAndMyAnswersThenWantToAnswerShowsTheQaTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000801");
        String first = D01_QuestionDetailActivityTest.ask("小麦锈病怎么防治？");
        D01_QuestionDetailActivityTest.ask("西瓜裂果怎么回事？");

        TradeFixture.login(ctx, "13800000802");
        D01_QuestionDetailActivity detail = D01_QuestionDetailActivityTest.open(ctx, first, 0);
        TradeFixture.text(detail, R.id.et_answer, "用三唑酮喷雾");
        TradeFixture.click(detail, R.id.btn_send);
        TradeFixture.waitToast("回答成功");

        // The asker's questions: both, the first with its answer counted.
        TradeFixture.login(ctx, "13800000801");
        final E01_MyQuestionAnswerActivity asker = Robolectric.buildActivity(E01_MyQuestionAnswerActivity.class).setup().get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return asker.questions.size() == 2;
            }
        });
        assertEquals("西瓜裂果怎么回事？", asker.questions.get(0).optString("content"));
        assertEquals("1", asker.questions.get(1).optString("answer_num"));

        // The answerer, from the my tab: 我的问答 → 我的回答 lists the answer; 我要回答 shows the Q&A tab.
        TradeFixture.login(ctx, "13800000802");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TradeFixture.click(main, R.id.layout_menu_3);
        Host.settle(300);
        TradeFixture.click(main, R.id.question);
        Intent started = shadowOf(main).getNextStartedActivity();
        E01_MyQuestionAnswerActivity mine = Robolectric.buildActivity(E01_MyQuestionAnswerActivity.class, started).setup().get();
        TradeFixture.click(mine, R.id.tab_answer);
        final FragmentManager fragments = mine.getSupportFragmentManager();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment answers = fragments.findFragmentByTag(E01_MyQuestionAnswerActivity.TAG_ANSWERS);
                ListView list = answers == null || answers.getView() == null ? null
                        : (ListView) answers.getView().findViewById(R.id.list_black);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        Fragment answers = fragments.findFragmentByTag(E01_MyQuestionAnswerActivity.TAG_ANSWERS);
        answers.getView().findViewById(R.id.send_ll1).performClick();
        assertEquals(101, shadowOf(mine).getResultCode());
        shadowOf(main).receiveResult(started, 101, null);
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment qa = main.getSupportFragmentManager().findFragmentByTag(D00_QuestionFragment.class.getName());
                return qa != null && qa.isVisible();
            }
        });
    }
}
