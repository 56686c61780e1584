package com.lorbera.klnmy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.PlaceTable;
import com.lorbera.klnmy.activity.GalleryImageActivity;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.fragment.C00_ZiXunFragment;
import com.lorbera.klnmy.fragment.D00_QuestionFragment;
import com.lorbera.klnmy.fragment.E00_MyFragment;
import com.lorbera.klnmy.fragment.HomeNewFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvetro.activity.StartActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app, as a user meets it; also the README's start command
 * (mvn -B test -Dtest=AppStartTest): the splash with its consent dialog and its request for
 * storage and location (granted, the phone located in 开鲁县), the 2 s fade, the first-run pages,
 * the main screen with the home tab, then its other tabs. It prints the texts shown on the home
 * tab and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** The user allows what the splash asks for; the phone has a fix where it stands (开鲁县). */
    static void allow(StartActivity splash) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("the splash asks for permissions", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(PlaceTable.home().location.latitude);
        fix.setLongitude(PlaceTable.home().location.longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) splash.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    /** The splash's fade ends and the screen it opens is started. */
    static Intent afterSplash(StartActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        return next;
    }

    /** The home tab has what the server gave it: the place's articles. */
    static void waitHome(final MainActivity main) {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LinearLayout articles = (LinearLayout) main.findViewById(R.id.layout_articles);
                return articles != null && articles.getChildCount() > 0;
            }
        });
    }

    static List<String> shownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                shownTexts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", name);
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    static boolean shown(MainActivity main, Class<? extends Fragment> tab) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void firstRunGoesThroughConsentAndIntroductionToTheHomeTab() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the consent dialog shows on the first run", consent);
        ((CheckBox) consent.findViewById(R.id.cb_ty)).setChecked(true);
        consent.findViewById(R.id.btn_sure).performClick();
        allow(splash);

        Intent toGallery = afterSplash(splash);
        assertEquals(GalleryImageActivity.class.getName(), toGallery.getComponent().getClassName());
        GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class, toGallery).setup().get();
        assertFalse(gallery.isFinishing());
        gallery.findViewById(R.id.text_skip).performClick();

        Intent toMain = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        waitHome(main);
        Host.settle(500);

        System.out.println("---- screen reached: " + main.getClass().getSimpleName() + " ----");
        for (String text : shownTexts(main.getWindow().getDecorView(), new ArrayList<String>())) {
            System.out.println(text);
        }
        System.out.println("----");
        screenshot(main, "start.png");

        assertTrue("the home tab shows", shown(main, HomeNewFragment.class));
        // Located, the other tabs open too.
        assertEquals(PlaceTable.home().location.latitude, AppUtils.getCurrLatDouble(main), 0.001);
        main.findViewById(R.id.layout_menu_1).performClick();
        Host.settle(500);
        assertTrue("news", shown(main, C00_ZiXunFragment.class));
        main.findViewById(R.id.layout_menu_2).performClick();
        main.findViewById(R.id.layout_menu_3).performClick();
        Host.settle(500);
        assertTrue("my", shown(main, E00_MyFragment.class));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true));
    }

    @Test
    public void laterRunSkipsConsentAndIntroduction() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", false).commit();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull("no consent dialog", ShadowDialog.getLatestDialog());
        allow(splash);

        Intent toGallery = afterSplash(splash);
        GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class, toGallery).setup().get();
        assertTrue("the first-run pages close at once", gallery.isFinishing());
        Intent toMain = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    @Test
    public void eachTabOpensWhenItsButtonIsTapped() {
        // A located device (the news tab sends the place's coordinates).
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils.setCurrLat(ctx, 43.6);
        AppUtils.setCurrLon(ctx, 121.3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, HomeNewFragment.class));

        main.findViewById(R.id.layout_menu_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("news", shown(main, C00_ZiXunFragment.class));
        assertFalse(shown(main, HomeNewFragment.class));

        main.findViewById(R.id.layout_menu_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Q&A", shown(main, D00_QuestionFragment.class));

        main.findViewById(R.id.layout_menu_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("my", shown(main, E00_MyFragment.class));

        main.findViewById(R.id.layout_menu_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("home again", shown(main, HomeNewFragment.class));
        assertFalse(shown(main, E00_MyFragment.class));
    }
}
