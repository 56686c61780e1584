package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class C04_ChooseCropActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static void waitCount(final android.widget.AdapterView<?> view, final int n) {
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getAdapter() != null && view.getAdapter().getCount() == n;
            }
        });
    }

    static int position(android.widget.AdapterView<?> view, String name) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (name.equals(((android.widget.TextView) view.getAdapter().getView(i, null, view)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The need form's crop picker: a class, then a crop of it, answered with both. */
    @Test
    public void pickACropOfAClass() {
        C04_ChooseCropActivity picker = Robolectric.buildActivity(C04_ChooseCropActivity.class).setup().get();
        ListView classes = (ListView) picker.findViewById(R.id.list_class);
        final GridView crops = (GridView) picker.findViewById(R.id.grid_crop);
        waitCount(classes, 4);
        waitCount(crops, 4);
        int jingji = position(classes, "经济作物");
        classes.performItemClick(classes.getAdapter().getView(jingji, null, classes), jingji, jingji);
        assertEquals(0, crops.getAdapter().getCount()); // no crop of the class before is offered
        waitCount(crops, 3);
        int hongjiao = position(crops, "红干椒");
        crops.performItemClick(crops.getAdapter().getView(hongjiao, null, crops), hongjiao, hongjiao);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals("红干椒", answer.getStringExtra("crop"));
        assertEquals("HONGJIAO", answer.getStringExtra("crop_code"));
        assertEquals("经济作物", answer.getStringExtra("crop_name0"));
        assertEquals("JINGJI", answer.getStringExtra("crop_code0"));
    }
}
