package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Context;

import com.lorbera.klnmy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TestLandActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    /** Waits for a dialog (common_dialog_location) saying text, and answers it. */
    static Dialog dialogSaying(final String text) {
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.input_et) != null
                        && text.equals(ShehuiFixture.shown(d.getWindow().getDecorView(), R.id.input_et));
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the soil test and takes its offer to bind a plot: the bind dialog. */
    static Dialog bindDialog(TestLandActivity land) {
        dialogSaying("填写此信息将有助于您更好的享受服务").findViewById(R.id.btn_sure).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bindAPlotWithCropAndAcreageAndItIsOfferedNextTime() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001801");
        ShadowDialog.reset();
        TestLandActivity land = ShehuiFixture.open(TestLandActivity.class);
        Dialog bind = bindDialog(land);
        ShehuiFixture.chooseCrop(land, bind.findViewById(R.id.crop_tv), C04_ChooseCropActivity1.class, "玉米");
        ((android.widget.TextView) bind.findViewById(R.id.measure_area)).setText("20");
        bind.findViewById(R.id.btn_sure).performClick();
        ShehuiFixture.waitToast("绑定成功");

        ShadowDialog.reset();
        ShehuiFixture.open(TestLandActivity.class, null);
        dialogSaying("是否使用上次测土地块？");
    }

    @Test
    public void anEmptyAcreageIsRefused() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001802");
        ShadowDialog.reset();
        TestLandActivity land = ShehuiFixture.open(TestLandActivity.class);
        Dialog bind = bindDialog(land);
        ShehuiFixture.chooseCrop(land, bind.findViewById(R.id.crop_tv), C04_ChooseCropActivity1.class, "大豆");
        bind.findViewById(R.id.btn_sure).performClick();
        ShehuiFixture.waitToast("请输入亩数");
        assertEquals(true, bind.isShowing());
        assertFalse(land.isFinishing());
    }
}
