package com.lorbera.klnmy.activity;

import android.content.Intent;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FertilizerActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 添加施肥: purpose, method and fertiliser from their lists, an area of the crop's; saved. */
    @Test
    public void addsAFertilisingRecord() throws Exception {
        SuyuanFixture.traceUser("13900007005");
        int id = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FertilizerActivity.class)
                .putExtra("id", id).putExtra("mianji", 10);
        FertilizerActivity form = Robolectric.buildActivity(FertilizerActivity.class, intent).setup().get();

        SuyuanFixture.click(form, R.id.view2);
        SuyuanFixture.choose(form, SelectSMActivity.class, "底肥");
        SuyuanFixture.click(form, R.id.view3);
        SuyuanFixture.choose(form, SelectSFActivity.class, "撒施");
        SuyuanFixture.click(form, R.id.view6);
        SuyuanFixture.choose(form, SelectSNActivity.class, "尿素");
        assertEquals("尿素", SuyuanFixture.shown(form, R.id.shifei_mingcheng));

        SuyuanFixture.text(form, R.id.shifei_mianji, "11");
        SuyuanFixture.click(form, R.id.fer_save);
        SuyuanFixture.waitToast("施肥面积大于种植面积");

        SuyuanFixture.text(form, R.id.shifei_mianji, "6");
        SuyuanFixture.text(form, R.id.shifei_zongliang, "120");
        SuyuanFixture.click(form, R.id.fer_save);
        SuyuanFixture.waitFinished(form);
        assertEquals(1111, shadowOf(form).getResultCode());
        Map<String, Object> record = SuyuanFixture.stored("sy_records", "crop_id", String.valueOf(id));
        assertNotNull(record);
        assertEquals("施肥", record.get("type"));
        assertEquals("施用尿素，面积6亩", record.get("name"));
    }
}
