package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;
import com.lorbera.klnmy.activity.suyuan.ZiDingYiActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /**
     * 添加溯源: crop, an own variety added on the variety page, area (0 and "." refused) and plot, saved
     * with the located region.
     */
    @Test
    public void addsATraceCropWithAnOwnVariety() throws Exception {
        int user = SuyuanFixture.traceUser("13900007003");
        StartActivity form = Robolectric.buildActivity(StartActivity.class).setup().get();

        SuyuanFixture.click(form, R.id.view1);
        Intent cropPick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(cropPick, Activity.RESULT_OK,
                new Intent().putExtra("crop", "玉米").putExtra("crop_code", "YUMI"));

        SuyuanFixture.click(form, R.id.view2);
        SelectVarietyActivity varieties = SuyuanFixture.next(form, SelectVarietyActivity.class).get();
        SuyuanFixture.row((RecyclerView) varieties.findViewById(R.id.list_crop), 0, "郑单958");
        SuyuanFixture.click(varieties, R.id.zidingyi_iv);
        ZiDingYiActivity own = SuyuanFixture.next(varieties, ZiDingYiActivity.class).get();
        SuyuanFixture.text(own, R.id.pinzhong_name_et, " 开玉15 ");
        SuyuanFixture.click(own, R.id.queding_tv);
        SuyuanFixture.waitFinished(own);
        SuyuanFixture.answer(varieties, own);
        RecyclerView list = (RecyclerView) varieties.findViewById(R.id.list_crop);
        SuyuanFixture.tapText(SuyuanFixture.row(list, list.getAdapter().getItemCount() - 1), "开玉15");
        SuyuanFixture.click(varieties, R.id.queding_tv);
        SuyuanFixture.answer(form, varieties);
        assertEquals("开玉15", SuyuanFixture.shown(form, R.id.variety_name));

        SuyuanFixture.text(form, R.id.plan_mianji, "0");
        SuyuanFixture.click(form, R.id.crop_save);
        SuyuanFixture.waitToast("种植面积需大于零");
        ShadowToast.reset();
        SuyuanFixture.text(form, R.id.plan_mianji, ".");
        SuyuanFixture.click(form, R.id.crop_save);
        SuyuanFixture.waitToast("种植面积需大于零");
        assertFalse(form.isFinishing());

        SuyuanFixture.text(form, R.id.plan_mianji, "15");
        assertEquals("玉米-开玉15-15亩", SuyuanFixture.shown(form, R.id.none_di));
        SuyuanFixture.click(form, R.id.crop_save);
        SuyuanFixture.waitFinished(form);
        assertEquals(8520, shadowOf(form).getResultCode());

        Map<String, Object> saved = SuyuanFixture.stored("sy_crops", "area", "玉米-开玉15-15亩");
        assertNotNull(saved);
        assertEquals(String.valueOf(user), saved.get("user_id"));
        assertEquals("开玉15", saved.get("variety_name"));
        assertEquals("YUMI", saved.get("crop_id"));
        assertEquals("内蒙古自治区通辽市开鲁县", saved.get("address"));
    }
}
