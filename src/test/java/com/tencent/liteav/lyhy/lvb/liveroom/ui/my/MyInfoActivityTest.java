package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import org.junit.After;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.common.SESSION;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user changes the avatar from 我的 → my info; the 我的 header then shows a picture. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void avatarIsUploadedAndShownInMyTab() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, "13800000011", "李农民");
        MainActivity main = MeetingFixture.openMain();
        main.findViewById(R.id.settings_tab).performClick();
        Host.settle(100);
        main.findViewById(R.id.my_ll).performClick();
        Intent toInfo = MeetingFixture.nextScreen(main);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, toInfo).setup().get();

        info.findViewById(R.id.head_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery_tv).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, MySteps.picture(info));
        MySteps.waitUntil(HistoryActivityTest.toast("修改成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(SESSION.getInstance().getUser(app).getImgurl().length() > 0);

        shadowOf(main).receiveResult(toInfo, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.head_iv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.head_tv).getVisibility());
    }

    @Test
    public void leavingWhileTheAvatarUploadsStillSavesIt() throws Exception {
        StubServer.reset();
        final Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, "13800000011", "李农民");
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity info = screen.get();

        info.findViewById(R.id.head_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery_tv).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, MySteps.picture(info));
        info.findViewById(R.id.back_iv).performClick();
        screen.pause().stop().destroy();
        MySteps.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(SESSION.getInstance().getUser(app).getImgurl());
            }
        });
    }
}
