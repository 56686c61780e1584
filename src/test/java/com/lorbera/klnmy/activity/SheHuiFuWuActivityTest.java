package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetReportTypeRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SheHuiFuWuActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    /** The complaint kinds, as the app loads them at its start. */
    static void loadReportTypes(Context ctx) {
        FarmingApp.reportLists = null;
        GetReportTypeRequestBean request = new GetReportTypeRequestBean();
        request.setInfo_from("开鲁农牧业");
        RetrofitClient.getInstance().getReportType(ctx, request,
                new OnHttpResultListener<HttpResult<List<ReportTypeResultBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<ReportTypeResultBean>>> call,
                                           HttpResult<List<ReportTypeResultBean>> r) {
                        FarmingApp.reportLists = r.getData();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<ReportTypeResultBean>>> call, Throwable t) {
                    }
                });
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FarmingApp.reportLists != null;
            }
        });
    }

    @Test
    public void aServiceShowsItsPlaceOnTheMapCallsItsPhoneTakesAComplaintAndIsShared() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001401");
        loadReportTypes(ctx);
        Intent open = new Intent(ctx, SheHuiFuWuActivity.class).putExtra("id", "503");
        SheHuiFuWuActivity detail = ShehuiFixture.open(SheHuiFuWuActivity.class, open).get();
        assertEquals("无人机植保飞防", SheHuiServiceActivityTest.waitTitle(detail));
        assertEquals("植保飞防", ShehuiFixture.shown(detail.getWindow().getDecorView(), R.id.fuwu_leixing_tv));

        ShehuiFixture.click(detail, R.id.address_iv);
        AddressActivity map = ShehuiFixture.next(detail, AddressActivity.class).get();
        assertTrue(ShehuiFixture.shown(map.getWindow().getDecorView(), R.id.address_tv).contains("43.635"));

        ShehuiFixture.click(detail, R.id.fl_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13947500003", dial.getData().toString());

        ShadowDialog.reset();
        ShehuiFixture.click(detail, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_tousu).performClick();
        Dialog kinds = ShadowDialog.getLatestDialog();
        final RecyclerView list = (RecyclerView) kinds.findViewById(R.id.list_rv);
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 1;
            }
        });
        list.getChildAt(0).performClick();
        ShehuiFixture.waitToast("投诉成功");

        ShadowDialog.reset();
        ShehuiFixture.click(detail, R.id.share_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_0).performClick();
        ShehuiFixture.waitToast("分享成功");
    }
}
