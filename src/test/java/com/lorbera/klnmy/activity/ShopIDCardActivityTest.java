package com.lorbera.klnmy.activity;

import com.lorbera.klnmy.AppLocalCache;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.ShopShangChengActivity;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopIDCardActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /**
     * 商城 on the my tab: first a traced crop is needed; a user without a shop applies for one with
     * both sides of the ID card; then the shop opens.
     */
    @Test
    public void appliesForAShopFromTheMyTab() throws Exception {
        SuyuanFixture.traceUser("13900008001");
        MainActivity main = SuyuanFixture.myTab();
        SuyuanFixture.click(main, R.id.shop);
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && "请先添加溯源作物！".equals(SuyuanFixture.dialogText());
            }
        });
        ShadowDialog.getLatestDialog().dismiss();

        SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        SuyuanFixture.click(main, R.id.shop);
        ShopIDCardActivity form = SuyuanFixture.next(main, ShopIDCardActivity.class).get();
        SuyuanFixture.click(form, R.id.submit_tv);
        SuyuanFixture.waitToast("请上传身份证正反面照片");
        SuyuanFixture.click(form, R.id.zhengmian_iv);
        SuyuanFixture.pickPicture(form, "shop_front.jpg");
        SuyuanFixture.click(form, R.id.fanmian_iv);
        SuyuanFixture.pickPicture(form, "shop_back.jpg");
        SuyuanFixture.click(form, R.id.submit_tv);
        SuyuanFixture.waitFinished(form);
        Map<String, Object> application = SuyuanFixture.stored("shop_applications", "phone", "13900008001");
        assertTrue(String.valueOf(application.get("sfz_zm")).startsWith("upload/"));
        assertFalse(application.get("sfz_zm").equals(application.get("sfz_fm")));

        SuyuanFixture.click(main, R.id.shop);
        SuyuanFixture.next(main, ShopShangChengActivity.class);
        assertEquals("1", AppLocalCache.getShangHuShouQuan());
        assertEquals(String.valueOf(SuyuanFixture.stored("shop_sellers", "phone", "13900008001").get("id")),
                AppLocalCache.getShangHuId());
        assertTrue(FarmingApp.user_id > 0);
    }
}
