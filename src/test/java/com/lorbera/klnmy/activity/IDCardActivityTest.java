package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.widget.PopupWindow;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IDCardActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static void menu(StartSyuanActivity2 screen, int item) {
        SuyuanFixture.click(screen, R.id.top_view);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    /**
     * Quality records need the real-name certification: without it a notice; 出售记录 opens the
     * certification (name and both ID card sides); once certified 质检记录 opens the certificates.
     */
    @Test
    public void certifiesTheUserBeforeQualityInspection() throws Exception {
        SuyuanFixture.traceUser("13900007009");
        int id = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartSyuanActivity2.class)
                .putExtra("id", id).putExtra("mianji", 10).putExtra("crop", "玉米")
                .putExtra("variety", "郑单958").putExtra("crop_type", "YUMI");
        StartSyuanActivity2 screen = Robolectric.buildActivity(StartSyuanActivity2.class, intent).setup().get();

        menu(screen, R.id.my_crop_zhijian);
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && SuyuanFixture.dialogText().startsWith("您还没有实名认证");
            }
        });

        menu(screen, R.id.my_crop_chushou);
        IDCardActivity form = SuyuanFixture.next(screen, IDCardActivity.class).get();
        SuyuanFixture.click(form, R.id.submit_tv);
        SuyuanFixture.waitToast("请输入真实姓名");
        SuyuanFixture.text(form, R.id.real_name_et, "张三");
        SuyuanFixture.click(form, R.id.zhengmian_iv);
        SuyuanFixture.pickPicture(form, "front.jpg");
        SuyuanFixture.click(form, R.id.submit_tv);
        SuyuanFixture.waitToast("请上传身份证正反面照片");
        assertFalse(form.isFinishing());
        SuyuanFixture.click(form, R.id.fanmian_iv);
        SuyuanFixture.pickPicture(form, "back.jpg");
        SuyuanFixture.click(form, R.id.submit_tv);
        SuyuanFixture.waitFinished(form);
        assertEquals("张三", SuyuanFixture.stored("sy_users", "id", String.valueOf(FarmingApp.user_id)).get("real_name"));

        menu(screen, R.id.my_crop_zhijian);
        Intent quality = SuyuanFixture.next(screen, QualityActivity.class).get().getIntent();
        assertEquals(id, quality.getIntExtra("id", 0));
    }
}
