package com.lorbera.klnmy.activity.suyuan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDingDanActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A buyer's order on the mall's web page. */
    static void order(String goods, String buyer, String status, String isSend) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("goods_id", goods);
        o.put("username", buyer);
        o.put("head_ico", "upload/head.jpg");
        o.put("real_price", "20.00");
        o.put("goods_nums", "2");
        o.put("create_time", SuyuanFixture.today() + " 10:00:00");
        o.put("status", status);
        o.put("is_send", isSend);
        Store.insert("shop_orders", o);
    }

    /** 订单详情 of a good: the counts and each order with its state, newest first. */
    @Test
    public void showsTheOrdersOfAGood() throws Exception {
        SuyuanFixture.traceUser("13900008006");
        int crop = SuyuanFixture.crop("谷子", "GUZI", "张杂谷2号", "坡地", "4", SuyuanFixture.today());
        SuyuanFixture.seller("13900008006");
        String id = SuyuanFixture.good("小米", "20", "48", "坡地", crop);
        order(id, "王五", "5", "1");
        order(id, "赵六", "2", "1");
        order(id, "钱七", "1", "0");

        ShopShangChengActivity shop = Robolectric.buildActivity(ShopShangChengActivity.class).setup().get();
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.rv_home);
        ShopShangChengActivityTest.waitOrder(goods, "小米");
        SuyuanFixture.row(goods, 0).findViewById(R.id.dingdan_detail_tv).performClick();
        ShopDingDanActivity orders = SuyuanFixture.next(shop, ShopDingDanActivity.class).get();
        SuyuanFixture.waitText(orders.findViewById(R.id.dingdan_count), "3");
        assertEquals("1", SuyuanFixture.shown(orders, R.id.dingdan_yiwancheng_count));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_home);
        SuyuanFixture.row(list, 0, "钱七");
        assertEquals(true, SuyuanFixture.rows(list, 0).get(0).contains("待支付"));
        assertEquals(true, SuyuanFixture.rows(list, 0).get(1).contains("已发货"));
        assertEquals(true, SuyuanFixture.rows(list, 0).get(2).contains("完成交易"));
        assertEquals(true, SuyuanFixture.rows(list, 0).get(2).contains("500g  x  2"));
    }

    /** A pull to refresh while offline: the toast, and the spinner stops. */
    @Test
    public void aPullWhileOfflineStopsTheSpinner() {
        ShopDingDanActivity orders = Robolectric.buildActivity(ShopDingDanActivity.class).setup().get();
        shadowOf((ConnectivityManager) orders.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) orders.findViewById(R.id.refreshLayout);
        pull.setRefreshing(true);
        orders.onRefresh();
        assertFalse(pull.isRefreshing());
    }
}
