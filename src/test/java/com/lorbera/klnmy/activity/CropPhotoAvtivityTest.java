package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CropPhotoAvtivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 农事相册: a picture from the gallery, filed under a growth stage of the crop. */
    @Test
    public void uploadsAPhotoUnderAGrowthStage() throws Exception {
        SuyuanFixture.traceUser("13900007008");
        int id = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropPhotoAvtivity.class)
                .putExtra("id", id).putExtra("crop_type", "YUMI");
        final CropPhotoAvtivity album = Robolectric.buildActivity(CropPhotoAvtivity.class, intent).setup().get();
        SuyuanFixture.waitText(album.findViewById(R.id.text_title), "相册【0】张");

        SuyuanFixture.click(album, R.id.bottom);
        SuyuanFixture.pickPicture(album, "album.jpg");
        Dialog stages = ShadowDialog.getLatestDialog();
        final ListView list = (ListView) stages.findViewById(R.id.list);
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 2000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        stages.findViewById(R.id.btn_sure).performClick();
        SuyuanFixture.waitText(album.findViewById(R.id.text_title), "相册【1】张");

        Map<String, Object> photo = SuyuanFixture.stored("sy_photos", "crop_id", String.valueOf(id));
        assertEquals("播种期", photo.get("title"));
        assertTrue(String.valueOf(photo.get("photo_url")).contains("/upload/"));
    }
}
