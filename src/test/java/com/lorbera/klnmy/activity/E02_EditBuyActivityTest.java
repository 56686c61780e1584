package com.lorbera.klnmy.activity;

import android.content.Context;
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

@RunWith(RobolectricTestRunner.class)
public class E02_EditBuyActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void editMyBuyPostFromItsDetail() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000401");
        PublishBuyActivity form = Robolectric.buildActivity(PublishBuyActivity.class).setup().get();
        TradeFixture.fillAndSubmit(form, "收购葵花籽", "粮食", "3", "收三号葵花");
        TradeFixture.waitFinished(form);

        E01_MyBuyActivity mine = Robolectric.buildActivity(E01_MyBuyActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_black);
        TradeFixture.waitRows(list, 1);
        list.performItemClick(list, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        final C00_BuyDetailActivity detail = TradeFixture.next(mine, C00_BuyDetailActivity.class).get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.post != null;
            }
        });
        TradeFixture.click(detail, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_bainji).performClick();
        final E02_EditBuyActivity edit = TradeFixture.next(detail, E02_EditBuyActivity.class).get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收购葵花籽".equals(TradeFixture.shown(edit.getWindow().getDecorView(), R.id.text_subtitle));
            }
        });
        TradeFixture.text(edit, R.id.text_subtitle, "收购油葵");
        TradeFixture.text(edit, R.id.text_price, "3.5");
        TradeFixture.click(edit, R.id.btn_submit);
        TradeFixture.waitFinished(edit);
        TradeFixture.answer(detail, edit);
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收购油葵".equals(TradeFixture.shown(detail.getWindow().getDecorView(), R.id.title));
            }
        });
        assertEquals("3.5", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.price));
    }
}
