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

@RunWith(RobolectricTestRunner.class)
public class AddGetActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 添加收获: the method picked from its list, an area within the crop's; shown on the next visit. */
    @Test
    public void addsAHarvestRecord() throws Exception {
        SuyuanFixture.traceUser("13900007007");
        int id = SuyuanFixture.crop("玉米", "YUMI", "先玉335", "南地", "10", SuyuanFixture.today());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGetActivity.class)
                .putExtra("id", id).putExtra("mianji", 10);
        AddGetActivity form = Robolectric.buildActivity(AddGetActivity.class, intent).setup().get();

        SuyuanFixture.click(form, R.id.get_save);
        SuyuanFixture.waitToast("请选择收获方式");
        SuyuanFixture.click(form, R.id.shouhuo_fangshi);
        SuyuanFixture.choose(form, SelectGetActivity.class, "机械收获");
        SuyuanFixture.text(form, R.id.shouhuo_mianji, "12");
        SuyuanFixture.click(form, R.id.get_save);
        SuyuanFixture.waitToast("收获面积大于种植面积");
        SuyuanFixture.text(form, R.id.shouhuo_mianji, "10");
        SuyuanFixture.click(form, R.id.get_save);
        SuyuanFixture.waitFinished(form);

        Map<String, Object> crop = SuyuanFixture.stored("sy_crops", "id", String.valueOf(id));
        assertEquals("1", crop.get("state"));
        AddGetActivity again = Robolectric.buildActivity(AddGetActivity.class, intent).setup().get();
        SuyuanFixture.waitText(again.findViewById(R.id.shouhuo_last), "机械收获 10亩");
    }
}
