package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class C00_BuyDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** Publishes a buy post as the signed-in user and answers its id (from my buy list). */
    static String publish(String title) {
        PublishBuyActivity form = Robolectric.buildActivity(PublishBuyActivity.class).setup().get();
        TradeFixture.fillAndSubmit(form, title, "蔬菜", "0.8", "要新鲜的");
        TradeFixture.waitFinished(form);
        E01_MyBuyActivity mine = Robolectric.buildActivity(E01_MyBuyActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.list_black);
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && mine(list) > 0;
            }
        });
        return mine.posts.get(0).optString("id");
    }

    static int mine(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static C00_BuyDetailActivity waitLoaded(final C00_BuyDetailActivity detail) {
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.post != null;
            }
        });
        return detail;
    }

    @Test
    public void someoneElseOpensALinkedBuyPostCollectsReportsCallsAndSeesThePlace() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000501");
        String id = publish("收购西红柿");

        TradeFixture.login(ctx, "13800000502");
        Activity link = Robolectric.buildActivity(OpenAppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("klnmy://open?type=3&id=" + id))).setup().get();
        C00_BuyDetailActivity detail = waitLoaded(TradeFixture.next(link, C00_BuyDetailActivity.class).get());
        assertEquals("收购西红柿", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.title));

        TradeFixture.click(detail, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_shoucang).performClick();
        TradeFixture.waitToast("收藏成功");
        TradeFixture.click(detail, R.id.more);
        assertEquals("已收藏", TradeFixture.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_shoucang));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_tousu).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getStringExtra("id"));
        assertEquals("13800000501", report.getStringExtra("about_user"));

        TradeFixture.click(detail, R.id.share_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_0).performClick();
        TradeFixture.waitToast("分享成功");

        TradeFixture.click(detail, R.id.fl_phone);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000501", call.getDataString());
        TradeFixture.click(detail, R.id.address_detail);
        Intent place = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("43.6", place.getStringExtra("lat"));
        AddressActivity map = Robolectric.buildActivity(AddressActivity.class, place).setup().get();
        assertEquals(detail.post.optString("address_details"), TradeFixture.shown(map.getWindow().getDecorView(), R.id.text_title));
    }

    @Test
    public void deleteMyBuyPostFromItsDetail() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000503");
        String id = publish("收购白菜");
        Intent open = new Intent(ctx, C00_BuyDetailActivity.class).putExtra("id", id).putExtra("type", "buy");
        final C00_BuyDetailActivity detail = waitLoaded(Robolectric.buildActivity(C00_BuyDetailActivity.class, open).setup().get());

        TradeFixture.click(detail, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TradeFixture.waitFinished(detail);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        E01_MyBuyActivity mine = Robolectric.buildActivity(E01_MyBuyActivity.class).setup().get();
        Host.settle(1500);
        assertEquals(0, mine(((ListView) mine.findViewById(R.id.list_black))));
        final C00_BuyDetailActivity again = Robolectric.buildActivity(C00_BuyDetailActivity.class, open).setup().get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "信息已被删除".equals(TradeFixture.shown(again.getWindow().getDecorView(), R.id.text_no_result));
            }
        });
        assertTrue(again.post == null);
    }
}
