package com.lorbera.klnmy.activity.suyuan;

import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopHistoryActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 关闭交易 takes a good off the shop's list; the transaction history then shows it. */
    @Test
    public void closedTradeMovesToTheHistory() throws Exception {
        SuyuanFixture.traceUser("13900008005");
        int crop = SuyuanFixture.crop("大豆", "DADOU", "黑农35", "西地", "6", SuyuanFixture.today());
        SuyuanFixture.seller("13900008005");
        String id = SuyuanFixture.good("黄豆", "9.9", "48", "西地", crop);
        SuyuanFixture.good("豆浆豆", "12", "48", "西地", crop);

        ShopShangChengActivity shop = Robolectric.buildActivity(ShopShangChengActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.rv_home);
        ShopShangChengActivityTest.waitOrder(list, "豆浆豆", "黄豆");
        SuyuanFixture.row(list, 1).findViewById(R.id.close_tv).performClick();
        SuyuanFixture.waitToast("交易已关闭");
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("1", SuyuanFixture.stored("shop_goods", "goods_id", id).get("is_del"));

        SuyuanFixture.click(shop, R.id.history_shop_tv);
        ShopHistoryActivity history = SuyuanFixture.next(shop, ShopHistoryActivity.class).get();
        RecyclerView closed = (RecyclerView) history.findViewById(R.id.rv_home);
        SuyuanFixture.row(closed, 0, "黄豆");
        assertTrue(SuyuanFixture.rows(closed, 0).get(0).contains("9.90"));
    }
}
