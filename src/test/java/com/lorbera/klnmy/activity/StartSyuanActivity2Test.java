package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;
import com.lorbera.klnmy.model.JSObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kobjects.base64.Base64;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartSyuanActivity2Test {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * A crop's trace page shows its records, album photo and quality picture; 查看二维码 shows the
     * QR code with the trace and serial codes.
     */
    @Test
    public void tracePageShowsTheRecordsAndTheQrCode() throws Exception {
        int user = SuyuanFixture.traceUser("13900007004");
        int id = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        String picture = Base64.encode(Files.readAllBytes(SuyuanFixture.picture("trace.jpg").toPath()));
        assertEquals(1, LinkBackWeb.CreateFertilizationRecord(user, id, SuyuanFixture.today(), "6", "尿素"));
        assertEquals(1, LinkBackWeb.InsertNewTracePhoto(id, "出苗", picture));
        assertEquals(1, LinkBackWeb.CreateNewQualityRecord(id, user, picture, "农药残留检测"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartSyuanActivity2.class)
                .putExtra("id", id).putExtra("mianji", 10).putExtra("crop", "玉米")
                .putExtra("variety", "郑单958").putExtra("crop_type", "YUMI");
        StartSyuanActivity2 screen = Robolectric.buildActivity(StartSyuanActivity2.class, intent).setup().get();
        assertEquals("玉米 | 郑单958", SuyuanFixture.shown(screen, R.id.title_tv));
        final WebView web = (WebView) screen.findViewById(R.id.pay_web);
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        Map<String, Object> crop = SuyuanFixture.stored("sy_crops", "id", String.valueOf(id));
        assertEquals(AppConst.SUYUAN + crop.get("trace_code"), shadowOf(web).getLastLoadedUrl());
        String page = get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page.contains("施用尿素，面积6亩"));
        assertTrue(page.contains("出苗"));
        assertTrue(page.contains("农药残留检测（待审核）"));

        SuyuanFixture.click(screen, R.id.top_view);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.my_crop_erweima).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) qr.findViewById(R.id.input_img)).getDrawable());
        assertEquals(crop.get("trace_code"), ((TextView) qr.findViewById(R.id.input_et1)).getText().toString());
        assertEquals(crop.get("serial_code"), ((TextView) qr.findViewById(R.id.input_et4)).getText().toString());
    }

    /** The share menu closed by a touch outside: the page's next share sends its own link. */
    @Test
    public void aShareAfterAClosedMenuSendsTheNewLink() {
        JSObject js = new JSObject(Robolectric.buildActivity(StartSyuanActivity2.class).setup().get());
        js.JsCallShare("http://a.example/1", "一", "", "");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        js.JsCallShare("http://a.example/2", "二", "", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_0).performClick();
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        assertTrue(shared.get(shared.size() - 1).msg.contains("url=http://a.example/2 title=二"));
    }

    /** The page's share call arrives on the bridge thread: the share menu still opens. */
    @Test
    public void aShareFromTheBridgeThreadOpensTheMenu() throws Exception {
        final JSObject js = new JSObject(Robolectric.buildActivity(StartSyuanActivity2.class).setup().get());
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                js.JsCallShare("http://a.example/3", "三", "", "");
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
