package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import org.junit.After;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.MeetingEndActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's live room: without a live-video licence the push is refused and the room says why;
 * ending the meeting leads to the end screen as host.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivity1Test {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void unlicensedPushIsRefusedAndTheHostCanEndTheMeeting() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());

        final MainActivity main = MeetingFixture.openMain();
        final RecyclerView list = main.findViewById(R.id.rtmproom_room_listview);
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        MeetingFixture.layout(list);
        list.getChildAt(0).performClick();
        Intent toRoom = MeetingFixture.waitForScreen(main);

        final LiveRoomActivity1 room = Robolectric.buildActivity(LiveRoomActivity1.class, toRoom).setup().get();
        final TextView status = room.findViewById(R.id.status_tv);
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().toString().startsWith("直播开启失败");
            }
        });
        assertEquals("直播开启失败：直播许可证校验未通过", status.getText().toString());
        assertEquals("结束", ((TextView) room.findViewById(R.id.exit_tv)).getText().toString());

        room.findViewById(R.id.exit_tv).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        Intent end = MeetingFixture.nextScreen(room);
        assertEquals(MeetingEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("1", end.getStringExtra("flag"));
        assertEquals(room.getIntent().getStringExtra("id"), end.getStringExtra("huiyi_id"));
    }
}
