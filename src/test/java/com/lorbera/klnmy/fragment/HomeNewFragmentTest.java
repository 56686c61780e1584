package com.lorbera.klnmy.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.ChooseDistrictActivity;
import com.lorbera.klnmy.activity.HomeFixture;
import com.lorbera.klnmy.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** Today's weather of the place; tapped, the five days ahead. */
    @Test
    public void weatherOfThePlaceAndTheDaysAhead() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.place(ctx);
        MainActivity main = HomeFixture.home();
        assertEquals("开鲁县", ((TextView) main.findViewById(R.id.text_city)).getText().toString());
        HomeFixture.waitText(main, R.id.text_temperature, "℃");
        assertTrue(main.temperature.endsWith("℃"));

        main.findViewById(R.id.layout_weather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment days = (DialogFragment) main.getFragmentManager().findFragmentByTag("weather");
        TextView first = (TextView) days.getDialog().findViewById(R.id.tv_weather_time_1);
        TextView fifth = (TextView) days.getDialog().findViewById(R.id.tv_weather_time_5);
        assertTrue(first.getText().toString().startsWith("星期"));
        assertTrue(fifth.getText().toString().startsWith("星期"));
        assertEquals("开鲁县", ((TextView) days.getDialog().findViewById(R.id.tv_location)).getText().toString()
                .replace("通辽市", ""));
    }

    /** Switching the place (the district chain saves it) shows that place's warnings. */
    @Test
    public void anotherPlaceShowsItsOwnWarnings() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.place(ctx);
        MainActivity main = HomeFixture.home();
        HomeFixture.waitText(main, R.id.text_warning, "大风降温预警");

        main.findViewById(R.id.text_city).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChooseDistrictActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("通辽市", chooser.getStringExtra("cityName"));

        // What the district, town and village screens do when a village is tapped.
        AppUtils.setCurrDistrict(ctx, "科尔沁区");
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        HomeFixture.waitText(main, R.id.text_city, "科尔沁区");
        HomeFixture.waitText(main, R.id.text_warning, "草地贪夜蛾监测预警");
    }

    /** 更多 tapped twice before the next page answers adds that page once. */
    @Test
    public void moreTappedTwiceAddsTheNextPageOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.place(ctx);
        MainActivity main = HomeFixture.home();
        final ViewGroup articles = (ViewGroup) main.findViewById(R.id.layout_articles);
        assertEquals(10, articles.getChildCount());
        main.findViewById(R.id.text_more).performClick();
        main.findViewById(R.id.text_more).performClick();
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return articles.getChildCount() > 10;
            }
        });
        Host.settle(1000);
        assertEquals(12, articles.getChildCount());
    }
}
