package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class C01_ExpertDatailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void theExpertPageListsWhatTheExpertAnsweredAndOpensIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000901");
        String id = D01_QuestionDetailActivityTest.ask("葡萄霜霉病用什么药？");
        TradeFixture.login(ctx, "13800000902");
        String expert = SESSION.getInstance().uid;
        D01_QuestionDetailActivity detail = D01_QuestionDetailActivityTest.open(ctx, id, 0);
        TradeFixture.text(detail, R.id.et_answer, "烯酰吗啉");
        TradeFixture.click(detail, R.id.btn_send);
        TradeFixture.waitToast("回答成功");

        // As a search result of the expert opens it: the user id as "id".
        final C01_ExpertDatailActivity page = Robolectric.buildActivity(C01_ExpertDatailActivity.class,
                new Intent(ctx, C01_ExpertDatailActivity.class).putExtra("id", expert)).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.listview);
        TradeFixture.waitRows(list, 1);
        assertEquals("回答 1", TradeFixture.shown(page.getWindow().getDecorView(), R.id.text_answer_num));
        assertEquals("用户0902", TradeFixture.shown(page.getWindow().getDecorView(), R.id.text_name));
        list.performItemClick(list, 0, 0);
        Intent open = TradeFixture.next(page, D01_QuestionDetailActivity.class).get().getIntent();
        assertEquals(id, open.getStringExtra("id"));
    }
}
