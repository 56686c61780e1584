package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kobjects.base64.Base64;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class QualityActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A quality picture: picked, typed on the upload page, saved for review, then taken back. */
    @Test
    public void uploadsAQualityPictureAndTakesItBack() throws Exception {
        int user = SuyuanFixture.traceUser("13900007011");
        String card = Base64.encode(Files.readAllBytes(SuyuanFixture.picture("card.jpg").toPath()));
        assertEquals(1, LinkBackWeb.PersonCertificate(user, "李四", card, card));
        int id = SuyuanFixture.crop("大豆", "DADOU", "黑农35", "西地", "6", SuyuanFixture.today());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualityActivity.class).putExtra("id", id);
        ActivityController<QualityActivity> controller = Robolectric.buildActivity(QualityActivity.class, intent).setup();
        QualityActivity list = controller.get();
        SuyuanFixture.waitText(list.findViewById(R.id.text_title), "质检【0】张");

        SuyuanFixture.click(list, R.id.bottom);
        SuyuanFixture.pickPicture(list, "report.jpg");
        WaitActivity upload = SuyuanFixture.next(list, WaitActivity.class).get();
        SuyuanFixture.click(upload, R.id.bottom);
        SuyuanFixture.waitToast("请选择质检类型");
        SuyuanFixture.click(upload, R.id.zhijian_type_ll);
        SuyuanFixture.choose(upload, SelectZhiJianActivity.class, "农药残留检测");
        SuyuanFixture.click(upload, R.id.bottom);
        SuccessActivity done = SuyuanFixture.next(upload, SuccessActivity.class).get();
        SuyuanFixture.click(done, R.id.finish_tv);
        SuyuanFixture.waitFinished(upload);
        Map<String, Object> saved = SuyuanFixture.stored("sy_quality", "crop_id", String.valueOf(id));
        assertEquals("农药残留检测", saved.get("title"));
        assertEquals(String.valueOf(FarmingApp.user_id), saved.get("user_id"));

        controller.pause().resume();
        SuyuanFixture.waitText(list.findViewById(R.id.text_title), "质检【1】张");
        final ListView rows = (ListView) list.findViewById(R.id.list_quality);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(true, SuyuanFixture.findTextAny(row, "未审核"));
        row.findViewById(R.id.button1).performClick();
        SuyuanFixture.waitText(list.findViewById(R.id.text_title), "质检【0】张");
        assertNull(SuyuanFixture.stored("sy_quality", "crop_id", String.valueOf(id)));
    }
}
