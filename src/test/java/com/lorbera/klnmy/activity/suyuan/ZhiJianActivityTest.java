package com.lorbera.klnmy.activity.suyuan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhiJianActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 质检 of an archive crop: a picture from the gallery is uploaded and waits on the 待审核 page. */
    @Test
    public void uploadsAQualityPictureForReview() throws Exception {
        SuyuanFixture.traceUser("13900007014");
        final int id = SuyuanFixture.crop("红干椒", "HONGJIAO", "北京红", "北地", "3", SuyuanFixture.today());
        NewHomeFragment home = Robolectric.buildActivity(NewHomeFragment.class).setup().get();
        RecyclerView crops = (RecyclerView) home.findViewById(R.id.list_rv);
        SuyuanFixture.row(crops, 0).findViewById(R.id.zhijian_tv).performClick();
        final ZhiJianActivity screen = SuyuanFixture.next(home, ZhiJianActivity.class).get();
        assertEquals(String.valueOf(id), screen.getIntent().getStringExtra("code"));

        SuyuanFixture.click(screen, R.id.upload_zj_ll);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(SuyuanFixture.picture("zj.jpg"))));
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ZhiJianFragment && f.getArguments().getInt("state") == 0 && f.getView() != null) {
                        RecyclerView grid = (RecyclerView) f.getView().findViewById(R.id.shengzhangjilu_rv);
                        return grid.getAdapter().getItemCount() == 1;
                    }
                }
                return false;
            }
        });
        assertNotNull(SuyuanFixture.stored("sy_quality", "crop_id", String.valueOf(id)));
    }
}
