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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProtectionActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 添加植保: refused without a product picked; then method and product of that method, saved. */
    @Test
    public void addsAProtectionRecordOnlyWithAProductPicked() throws Exception {
        SuyuanFixture.traceUser("13900007006");
        int id = SuyuanFixture.crop("大豆", "DADOU", "黑农35", "西地", "5", SuyuanFixture.today());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtectionActivity.class)
                .putExtra("id", id).putExtra("mianji", 5);
        ProtectionActivity form = Robolectric.buildActivity(ProtectionActivity.class, intent).setup().get();

        SuyuanFixture.click(form, R.id.protection_up);
        SuyuanFixture.waitToast("请选择植保名称");
        assertFalse(form.isFinishing());
        assertNull(SuyuanFixture.stored("sy_records", "crop_id", String.valueOf(id)));

        SuyuanFixture.click(form, R.id.view2);
        SuyuanFixture.choose(form, SelectProtectionActivity.class, "生物防治");
        SuyuanFixture.click(form, R.id.view3);
        SuyuanFixture.choose(form, SelectProtectionNameActivity.class, "赤眼蜂");
        SuyuanFixture.text(form, R.id.protection_mianji, "5");
        SuyuanFixture.click(form, R.id.protection_up);
        SuyuanFixture.waitFinished(form);
        assertEquals(2222, shadowOf(form).getResultCode());
        Map<String, Object> record = SuyuanFixture.stored("sy_records", "crop_id", String.valueOf(id));
        assertEquals("植保", record.get("type"));
        assertEquals("使用赤眼蜂，面积5亩", record.get("name"));
    }

    /** Picking the product 其他 (id 0) and typing its name saves the typed name. */
    @Test
    public void savesTheTypedNameWhenOtherIsPicked() throws Exception {
        SuyuanFixture.traceUser("13900007016");
        int id = SuyuanFixture.crop("大豆", "DADOU", "黑农35", "东地", "5", SuyuanFixture.today());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtectionActivity.class)
                .putExtra("id", id).putExtra("mianji", 5);
        ProtectionActivity form = Robolectric.buildActivity(ProtectionActivity.class, intent).setup().get();

        SuyuanFixture.click(form, R.id.view2);
        SuyuanFixture.choose(form, SelectProtectionActivity.class, "化学防治");
        SuyuanFixture.click(form, R.id.view3);
        SuyuanFixture.choose(form, SelectProtectionNameActivity.class, "其他");
        SuyuanFixture.text(form, R.id.protection_note22, "石硫合剂");
        SuyuanFixture.click(form, R.id.protection_up);
        SuyuanFixture.waitFinished(form);
        Map<String, Object> record = SuyuanFixture.stored("sy_records", "crop_id", String.valueOf(id));
        assertEquals("使用石硫合剂，面积5亩", record.get("name"));
    }
}
