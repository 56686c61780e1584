package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** The report screen as a detail screen opens it, once the report types are shown. */
    static ReportActivity open(Activity detail, String itemId) {
        ReportActivity.start(detail, itemId, "2", "0", SESSION.getInstance().sid, "9001", "");
        final ReportActivity report = AccountFixture.next(detail, ReportActivity.class).get();
        final RecyclerView types = (RecyclerView) report.findViewById(R.id.rv_report);
        AccountFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AccountFixture.layout(types);
                return types.getChildCount() == 8;
            }
        });
        return report;
    }

    static void tickType(ReportActivity report, int position) {
        RecyclerView types = (RecyclerView) report.findViewById(R.id.rv_report);
        types.getChildAt(position).findViewById(R.id.cb_report).performClick();
    }

    @Test
    public void reportAnItemThenChangeTheReport() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountFixture.login(ctx, "13900000031");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();

        ReportActivity report = open(detail, "q-501");
        AccountFixture.text(report, R.id.edit_reason, "这是广告");
        AccountFixture.click(report, R.id.btn_submit);
        AccountFixture.waitToast("请选择举报类型");
        assertFalse(report.isFinishing());
        tickType(report, 4);
        AccountFixture.click(report, R.id.btn_submit);
        AccountFixture.waitFinished(report);

        Map<String, Object> kept = Store.find("reports", "about_id", "q-501");
        assertEquals("5", kept.get("report_type"));
        assertEquals("13900000031", kept.get("report_user"));

        // Opened again, the screen shows the earlier report and changes it.
        report = open(detail, "q-501");
        AccountFixture.waitText(report, R.id.edit_reason, "这是广告");
        tickType(report, 2);
        AccountFixture.text(report, R.id.edit_reason, "虚假的广告");
        AccountFixture.click(report, R.id.btn_submit);
        AccountFixture.waitFinished(report);
        assertEquals("3,5", kept.get("report_type"));
        assertEquals("虚假的广告", kept.get("report_content"));
    }
}
