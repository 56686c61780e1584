package com.lorbera.klnmy.activity.suyuan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopPingJiaActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A buyer's review on the mall's web page. */
    static void review(String goods, String buyer, String point, String text) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("goods_id", goods);
        c.put("username", buyer);
        c.put("head_ico", "upload/head.jpg");
        c.put("point", point);
        c.put("contents", text);
        c.put("comment_time", SuyuanFixture.today() + " 09:30:00");
        c.put("img_list", "[]");
        Store.insert("shop_comments", c);
    }

    /** The good's menu: 查看评价 opens its reviews, counted, newest first. */
    @Test
    public void showsTheReviewsOfAGood() throws Exception {
        SuyuanFixture.traceUser("13900008007");
        int crop = SuyuanFixture.crop("向日葵", "KUIHUA", "SH363", "沙地", "8", SuyuanFixture.today());
        SuyuanFixture.seller("13900008007");
        String id = SuyuanFixture.good("葵花籽", "15", "48", "沙地", crop);
        review(id, "孙八", "5", "颗粒饱满，很香");
        review(id, "周九", "4", "发货快");

        ShopShangChengActivity shop = Robolectric.buildActivity(ShopShangChengActivity.class).setup().get();
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.rv_home);
        ShopShangChengActivityTest.waitOrder(goods, "葵花籽");
        SuyuanFixture.row(goods, 0).findViewById(R.id.more_iv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.see_pingjia_tv).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopPingJiaActivity.class.getName(), open.getComponent().getClassName());
        ShopPingJiaActivity reviews = Robolectric.buildActivity(ShopPingJiaActivity.class, open).setup().get();
        SuyuanFixture.waitText(reviews.findViewById(R.id.pingjia_count_tv), "2");
        assertEquals("葵花籽", SuyuanFixture.shown(reviews, R.id.shop_name));
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.rv_home);
        SuyuanFixture.row(list, 0, "发货快");
        assertTrue(SuyuanFixture.rows(list, 0).get(1).contains("颗粒饱满，很香"));
    }
}
