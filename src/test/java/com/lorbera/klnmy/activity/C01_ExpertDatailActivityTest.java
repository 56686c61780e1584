package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class C01_ExpertDatailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void anExpertsAnswerLinksToTheExpertPageThatListsEachQuestionOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000901");
        String id = D01_QuestionDetailActivityTest.ask("葡萄霜霉病用什么药？");
        // 刘燕 of the experts' list signs in with her phone and answers twice.
        TradeFixture.login(ctx, "13904756102");
        D01_QuestionDetailActivity detail = D01_QuestionDetailActivityTest.open(ctx, id, 0);
        for (String answer : new String[]{"烯酰吗啉", "雨后及时补喷"}) {
            ShadowToast.reset();
            TradeFixture.text(detail, R.id.et_answer, answer);
            TradeFixture.click(detail, R.id.btn_send);
            TradeFixture.waitToast("回答成功");
        }

        // Her answer is marked as an expert's; her name opens her page.
        TradeFixture.login(ctx, "13800000901");
        detail = D01_QuestionDetailActivityTest.open(ctx, id, 2);
        View row = D01_QuestionDetailActivityTest.row(detail);
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_expert).getVisibility());
        row.findViewById(R.id.text_name).performClick();
        C01_ExpertDatailActivity page = TradeFixture.next(detail, C01_ExpertDatailActivity.class).get();
        final ListView list = (ListView) page.findViewById(R.id.listview);
        TradeFixture.waitRows(list, 1);
        View shown = page.getWindow().getDecorView();
        assertEquals("刘燕", TradeFixture.shown(shown, R.id.text_name));
        assertEquals("畜牧师", TradeFixture.shown(shown, R.id.text_zhicheng));
        assertEquals("回答 1", TradeFixture.shown(shown, R.id.text_answer_num));
        list.performItemClick(list, 0, 0);
        Intent open = TradeFixture.next(page, D01_QuestionDetailActivity.class).get().getIntent();
        assertEquals(id, open.getStringExtra("id"));
    }
}
