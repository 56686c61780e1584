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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PublishBuyActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void publishTwoBuyPostsFromTheMenuThenSeeThemInMyBuysAndInDetail() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        PublishBuyActivity form = TradeFixture.fromMenu(main, R.id.layout_menu_0, PublishBuyActivity.class);
        TradeFixture.fillAndSubmit(form, "收购玉米", "粮食", "1.5", "收购新玉米一百吨，水分十四以下");
        TradeFixture.waitFinished(form);
        TradeFixture.answer(main, form);
        form = TradeFixture.fromMenu(main, R.id.layout_menu_0, PublishBuyActivity.class);
        TradeFixture.fillAndSubmit(form, "收购黄豆", "粮食", "", "要黄豆二十吨");
        TradeFixture.waitFinished(form);

        E01_MyBuyActivity mine = Robolectric.buildActivity(E01_MyBuyActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_black);
        TradeFixture.waitRows(list, 2);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list, first, first);
        final C00_BuyDetailActivity detail = TradeFixture.next(mine, C00_BuyDetailActivity.class).get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.post != null;
            }
        });
        // The newest first; its empty price reads 面议.
        assertEquals("收购黄豆", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("面议", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.price));
        assertEquals("粮食", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.text_type));
        assertEquals("13800000101", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.phone));
    }

    @Test
    public void aTitleOverFifteenCharactersIsRefused() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000102");
        PublishBuyActivity form = Robolectric.buildActivity(PublishBuyActivity.class).setup().get();
        TradeFixture.fillAndSubmit(form, "收购今年新产的优质黄玉米和白玉米", "粮食", "1.2", "量大");
        Host.settle(300);
        assertEquals("输入标题过长，最多15个字", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
