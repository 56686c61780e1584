package com.lorbera.klnmy.activity.suyuan;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopShangChengActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static void waitOrder(final RecyclerView list, final String... names) {
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (list.getAdapter().getItemCount() != names.length + 1) {
                    return false;
                }
                List<String> rows = SuyuanFixture.rows(list, 0);
                for (int i = 0; i < names.length; i++) {
                    if (!rows.get(i).contains(names[i])) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    /** 出售 on the crop's detail: the shop screen it opens. */
    private static ShopShangChengActivity openShop(int crop) throws Exception {
        NewHomeItemFragment detail = Robolectric.buildActivity(NewHomeItemFragment.class,
                NewHomeItemFragmentTest.detail(crop)).setup().get();
        RecyclerView header = (RecyclerView) detail.findViewById(R.id.shengzhangjilu_rv);
        SuyuanFixture.row(header, 0).findViewById(R.id.sell_iv).performClick();
        return SuyuanFixture.next(detail, ShopShangChengActivity.class).get();
    }

    /** 出售 on a crop's detail opens the shop: the goods newest first, sorted by price, filtered by category; shared. */
    @Test
    public void listsSortsFiltersAndSharesTheGoods() throws Exception {
        SuyuanFixture.traceUser("13900008004");
        int crop = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        SuyuanFixture.seller("13900008004");
        SuyuanFixture.good("玉米粒", "10", "46", "东地", crop);
        SuyuanFixture.good("鲜玉米", "30", "47", "东地", crop);
        SuyuanFixture.good("玉米面", "20", "46", "东地", crop);

        ShopShangChengActivity shop = openShop(crop);
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.rv_home);
        waitOrder(list, "玉米面", "鲜玉米", "玉米粒");
        assertTrue(SuyuanFixture.rows(list, 0).get(0).contains("¥ 20.00"));
        assertTrue(SuyuanFixture.rows(list, 0).get(0).contains("500g"));

        SuyuanFixture.click(shop, R.id.paixu_tv);
        popup().findViewById(R.id.layout_menu_0).performClick();
        waitOrder(list, "鲜玉米", "玉米面", "玉米粒");
        SuyuanFixture.click(shop, R.id.paixu_tv);
        popup().findViewById(R.id.layout_menu_2).performClick();
        waitOrder(list, "玉米粒", "玉米面", "鲜玉米");

        SuyuanFixture.click(shop, R.id.shaixuan_tv);
        RecyclerView filter = (RecyclerView) popup().findViewById(R.id.list_jidi);
        RecyclerView categories = (RecyclerView) SuyuanFixture.row(filter, 0).findViewById(R.id.list_crop);
        SuyuanFixture.tapText(SuyuanFixture.row(categories, 1), "新鲜蔬菜");
        SuyuanFixture.row(filter, filter.getAdapter().getItemCount() - 1).findViewById(R.id.wancheng_tv).performClick();
        waitOrder(list, "鲜玉米");

        SuyuanFixture.row(list, 0).findViewById(R.id.share_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_menu_0).performClick();
        SuyuanFixture.waitToast("分享成功");
    }

    /** 关闭交易 from a good's menu, confirmed: the good leaves the list. */
    @Test
    public void closingATradeRemovesTheGood() throws Exception {
        SuyuanFixture.traceUser("13900008010");
        int crop = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        SuyuanFixture.seller("13900008010");
        SuyuanFixture.good("玉米粒", "10", "46", "东地", crop);
        SuyuanFixture.good("玉米面", "20", "46", "东地", crop);

        ShopShangChengActivity shop = openShop(crop);
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.rv_home);
        waitOrder(list, "玉米面", "玉米粒");

        SuyuanFixture.row(list, 0).findViewById(R.id.more_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.guanbijiaoyi_tv).performClick();
        SuyuanFixture.confirm();
        waitOrder(list, "玉米粒");
    }
}
