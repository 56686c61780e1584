package com.lorbera.klnmy.activity.experts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bairuitech.bussinesscenter.BussinessCenter;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.HomeFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertsDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /**
     * The online expert's page: her profile, a phone call, and a video call, which logs in to the
     * video server and calls her; the AnyChat stand-in answers that she is not on its server.
     */
    @Test
    public void callingTheOnlineExpertRunsTheCallFlow() {
        ActivityController<ExpertsActivity> list = ExpertsFixture.openList();
        ExpertsDetailActivity page = ExpertsFixture.openExpert(list.get(), 0).get();
        assertEquals("刘燕", ((TextView) page.findViewById(R.id.experts_name_tv1)).getText().toString());
        assertEquals("畜牧师", ((TextView) page.findViewById(R.id.experts_unit_tv)).getText().toString());
        assertEquals("肉牛养殖与疫病防控", ((TextView) page.findViewById(R.id.experts_shanchang_tv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.experts_description_tv)).getText().toString().startsWith("主要从事肉牛"));

        page.findViewById(R.id.phone_btn).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:04756123402", dial.getDataString());

        page.findViewById(R.id.appointment_btn).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定向刘燕专家发起视频咨询吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFixture.waitToast("对方不在线，无法接通");
        assertEquals(BussinessCenter.selfUserName, ExpertsDetailActivity.configEntity.name);
        list.destroy();
    }

    /** The offline expert's page refuses a video call with the code's own words. */
    @Test
    public void theOfflineExpertCannotBeCalled() {
        ActivityController<ExpertsActivity> list = ExpertsFixture.openList();
        ExpertsDetailActivity page = ExpertsFixture.openExpert(list.get(), 1).get();
        assertEquals("王海", ((TextView) page.findViewById(R.id.experts_name_tv1)).getText().toString());
        page.findViewById(R.id.appointment_btn).performClick();
        HomeFixture.waitToast("该专家不在线，无法预约！");
        list.destroy();
    }
}
