package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChooseDistrictActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** Waits for the server's list and taps the row of that name. */
    static void tapRow(Activity screen, final String name) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_district);
        AccountFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AccountFixture.layout(list);
                return row(list, name) != null;
            }
        });
        row(list, name).performClick();
    }

    static android.view.View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void switchThePlaceDownToAVillageOfTheCity() {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseDistrictActivity.start(home, "通辽市");
        ChooseDistrictActivity district = AccountFixture.next(home, ChooseDistrictActivity.class).get();
        tapRow(district, "开鲁县");
        ChooseTownActivity town = AccountFixture.next(district, ChooseTownActivity.class).get();
        tapRow(town, "麦新镇");
        ChooseCountryActivity village = AccountFixture.next(town, ChooseCountryActivity.class).get();
        tapRow(village, "丰收村");

        AccountFixture.answer(town, village);
        AccountFixture.answer(district, town);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(district).getResultCode());
        assertEquals("开鲁县", AppUtils.getCurrDistrict(ctx));
        assertEquals("麦新镇", AppUtils.getCurrTown(ctx));
        assertEquals("丰收村", AppUtils.getCurrCountry(ctx));
        assertEquals("29080403", AppUtils.getCurrCountryId(ctx));
    }
}
