package com.lorbera.klnmy.activity.suyuan;

import android.support.v4.view.ViewPager;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ShopSellActiivtyTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 我的商品 by state: the four tabs 全部 / 已上架 / 待上架 / 已下架; a tab tap turns the page. */
    @Test
    public void showsTheFourStateTabs() throws Exception {
        SuyuanFixture.login("13900008008");
        ShopSellActiivty screen = Robolectric.buildActivity(ShopSellActiivty.class).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vPager);
        assertEquals(4, pager.getAdapter().getCount());
        android.view.View tabs = screen.findViewById(R.id.tablayout);
        assertNotNull(SuyuanFixture.findText(tabs, "已上架"));
        SuyuanFixture.tapText(tabs, "已下架");
        assertEquals(3, pager.getCurrentItem());
        assertEquals("待上架", pager.getAdapter().getPageTitle(2));
    }

    /** 全部's and 已上架's next page for a phone without a shop: the server's words, and the tab stays. */
    @Test
    public void theAllTabShowsWhyNoNextPageCame() throws Exception {
        SuyuanFixture.login("13900008018");
        ShopSellActiivty screen = Robolectric.buildActivity(ShopSellActiivty.class).setup().get();
        screen.myShopAllFragment.loadMore();
        SuyuanFixture.waitToast("您还没有店铺");
        org.robolectric.shadows.ShadowToast.reset();
        screen.myShopFinishFragment.loadMore();
        SuyuanFixture.waitToast("您还没有店铺");
    }
}
