package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MeetingFixture;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A host creates a meeting: title, intro, a type from the server's list, confirm. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {
    private Application app;

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
    }

    @Test
    public void hostCreatesAMeetingOfAChosenType() {
        final CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.title_et)).setText("小麦节水灌溉");
        ((EditText) create.findViewById(R.id.jianjie_et)).setText("讲解滴灌与喷灌");

        create.findViewById(R.id.peixunleixing_ll).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        SelectPeixunleixingActivity types = Robolectric.buildActivity(SelectPeixunleixingActivity.class, pick).setup().get();
        final ListView list = types.findViewById(R.id.type_lv);
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        View second = list.getAdapter().getView(1, null, list);
        list.performItemClick(second, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("政策宣讲", ((TextView) create.findViewById(R.id.peixunleixing_tv)).getText().toString());

        create.findViewById(R.id.create_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("小麦节水灌溉", ((TextView) confirm.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("王主持", ((TextView) confirm.findViewById(R.id.zhujiangren_tv)).getText().toString());
        confirm.findViewById(R.id.btn_sure).performClick();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMeetingNeedsAType() {
        CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.title_et)).setText("小麦节水灌溉");
        ((EditText) create.findViewById(R.id.jianjie_et)).setText("讲解滴灌与喷灌");
        create.findViewById(R.id.create_tv).performClick();
        assertEquals("请选择会议类型！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSecondDictationIsAppendedToTheIntro() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        SpeechRecognizer.queueResult("讲解滴灌");
        create.findViewById(R.id.img_voice_to_text).performClick();
        Host.settle(200);
        SpeechRecognizer.queueResult("与喷灌");
        create.findViewById(R.id.img_voice_to_text).performClick();
        Host.settle(200);
        assertEquals("讲解滴灌与喷灌", ((EditText) create.findViewById(R.id.jianjie_et)).getText().toString());
    }
}
