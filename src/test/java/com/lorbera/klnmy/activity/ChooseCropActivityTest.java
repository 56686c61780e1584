package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.model.DictionaryModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCropActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static Intent open(Context ctx, String... follows) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> codes = new ArrayList<>();
        for (int i = 0; i < follows.length; i += 2) {
            names.add(follows[i]);
            codes.add(follows[i + 1]);
        }
        return new Intent(ctx, ChooseCropActivity.class).putStringArrayListExtra("attentname", names)
                .putStringArrayListExtra("attentcode", codes);
    }

    static void tapCrop(final GridView crops, String name) {
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return crops.getAdapter() != null && crops.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < crops.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) crops.getAdapter().getView(i, null, crops)).getText().toString())) {
                crops.performItemClick(crops, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** The video page's "+": following 玉米, the user adds 高粱 and drops 玉米; the follows are saved. */
    @Test
    public void changeTheFollowedCrops() {
        final Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.login(ctx, "13800000301");
        ChooseCropActivity picker = Robolectric.buildActivity(ChooseCropActivity.class, open(ctx, "玉米", "YUMI")).setup().get();
        HomeFixture.waitText(picker, R.id.text_selected, "玉米");
        GridView crops = (GridView) picker.findViewById(R.id.grid_crop);
        tapCrop(crops, "高粱");
        tapCrop(crops, "玉米");
        assertEquals("已关注：高粱", ((TextView) picker.findViewById(R.id.text_selected)).getText().toString());
        picker.findViewById(R.id.text_ok).performClick();
        final ChooseCropActivity saving = picker;
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saving.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("klnmy.chose.crop", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());

        // The follows as the screens read them now.
        final DictionaryModel follows = new DictionaryModel(ctx);
        follows.followType("开鲁农牧业", false);
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return follows.data.follow_type.size() == 1;
            }
        });
        assertEquals("高粱", follows.data.follow_type.get(0).name);
        assertEquals("GAOLIANG", follows.data.follow_type.get(0).aboutCode);
    }

    /** Registration's picker answers the choice itself, at most six crops. */
    @Test
    public void registrationGetsTheChoiceBackAndSixAtMost() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = open(ctx, "玉米", "YUMI", "高粱", "GAOLIANG", "谷子", "GUZI", "大豆", "DADOU", "花生", "HUASHENG")
                .putExtra("isLocalDeal", 1);
        ChooseCropActivity picker = Robolectric.buildActivity(ChooseCropActivity.class, intent).setup().get();
        GridView crops = (GridView) picker.findViewById(R.id.grid_crop);
        ListView classes = (ListView) picker.findViewById(R.id.list_class);
        C04_ChooseCropActivityTest.waitCount(classes, 4);
        classes.performItemClick(classes, 1, 1);
        C04_ChooseCropActivityTest.waitCount(crops, 3);
        tapCrop(crops, "红干椒");
        tapCrop(crops, "向日葵");
        assertEquals("最多关注6种作物", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.text_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        HashMap<?, ?> chosen = (HashMap<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("cropdata");
        assertEquals(6, chosen.size());
        assertEquals("HONGJIAO", chosen.get("红干椒"));
        assertTrue(!chosen.containsKey("向日葵"));
    }
}
