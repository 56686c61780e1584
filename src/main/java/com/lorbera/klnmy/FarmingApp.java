package com.lorbera.klnmy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.lorbera.klnmy.activity.suyuan.ZuoWU;
import com.lorbera.klnmy.client.Client;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.GetXinXiYuanResultBean;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.lorbera.klnmy.model.Luky;
import com.lorbera.klnmy.utils.DBProvinceCityUtil;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.rtmp.TXLiveBase;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The application: sets up image loading and the local database at start, runs the outside
 * services only after the user agreed to the privacy terms (initSDKs), and holds the state the
 * screens share (the signed-in user's profile, trace-system id, prize list, ...).
 */
public class FarmingApp extends Application {

    /** The service key sent as "key" to the services. */
    public static final String key = "YOUR_SERVICE_KEY";

    /** Meeting configuration: where the live-video licence is published. */
    public static final String MEETING_CONFIG_URL = "http://meeting-api.example/index.php/Home/api/config";

    private static FarmingApp instance;
    private static final List<Activity> activities = new ArrayList<Activity>();

    // State shared by the screens.
    /** Profile of the logged-in user (null until loaded). */
    public static GetUserInfoResultBean userInfo;
    /** The user's id in the trace system (0 when not logged in there). */
    public static int user_id;
    /** Area binding state of the account: 0 / 3 not bound, 1 under review. */
    public static int areaState;
    public static boolean hasCun;
    public static boolean isBand;
    public static boolean hasXinXiyuan;
    public static boolean isConcent;
    /** The village information officer of the user's area. */
    public static GetXinXiYuanResultBean xinxiyuan;
    public static List<ZuoWU> zuoWUList;
    /** Prizes of the lucky wheel. */
    public static List<Luky> lukies;
    /** Kinds of complaint a user can report. */
    public static List<ReportTypeResultBean> reportLists;
    public static int screenWidth;
    /** Live-video licence of the meeting module (from its configuration). */
    public static String licenceUrl;
    public static String licenseKey;
    public static int SDKAPPID;

    /** Image-loader options: pictures, avatars, local photo thumbnails. */
    public static DisplayImageOptions options;
    public static DisplayImageOptions options_head;
    public static DisplayImageOptions options_image;

    /** The device's position, written to AppUtils' current / located place. */
    public LocationService locationService;

    private Client client;
    private boolean clientStart;
    private boolean umengReady;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        initImageLoader();
        LitePal.initialize(this);
        DBProvinceCityUtil.loadIfEmpty(this);
        locationService = new LocationService(this);
        // The outside services start at launch only once the user has agreed to the terms.
        if (AppUtils.getXieYi(this)) {
            initSDKs();
        }
    }

    public static FarmingApp getInstance() {
        return instance;
    }

    public static FarmingApp getApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The HTTP clients log whole requests and replies in a debuggable build only. */
    public static HttpLoggingInterceptor.Level httpLogLevel() {
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
    }

    /** The activities alive now, oldest first. */
    public static List<Activity> getActivities() {
        return new ArrayList<Activity>(activities);
    }

    private void initImageLoader() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xiangcemoren)
                .showImageForEmptyUri(R.drawable.xiangcemoren)
                .showImageOnFail(R.drawable.xiangcemoren)
                .cacheInMemory(true).cacheOnDisk(true).build();
        options_head = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_portrait)
                .showImageForEmptyUri(R.drawable.img_portrait)
                .showImageOnFail(R.drawable.img_portrait)
                .cacheInMemory(true).cacheOnDisk(true).build();
        options_image = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xiangcemoren)
                .showImageForEmptyUri(R.drawable.xiangcemoren)
                .showImageOnFail(R.drawable.xiangcemoren)
                .cacheInMemory(true).build();
    }

    /**
     * Starts the outside services (sharing, location, push registration) — only when the user
     * has agreed to the privacy terms (AppUtils.getXieYi); otherwise does nothing.
     */
    public void initSDKs() {
        if (!AppUtils.getXieYi(this)) {
            return;
        }
        initumeng();
        initdingwei();
        initPush();
    }

    /** Sharing / third-party sign-in (UMeng), after consent. */
    public void initumeng() {
        if (umengReady || !AppUtils.getXieYi(this)) {
            return;
        }
        UMShareAPI.get(this);
        umengReady = true;
    }

    /** Starts locating the device (the location service). */
    public void initdingwei() {
        if (locationService == null) {
            locationService = new LocationService(this);
        }
        locationService.start();
    }

    /**
     * Push registration: the push channel of this device is its installation id, kept as the
     * channel id the servers are given.
     */
    private void initPush() {
        if (TextUtils.isEmpty(AppUtils.getChannelId(this))) {
            AppUtils.setChannelId(this, DeviceUtils.getUniqueId(this));
        }
    }

    /**
     * Reads the meeting module's configuration (its live-video licence) and hands the licence to
     * the live SDK. Runs in the background; a failure leaves the earlier values.
     */
    public void loadRemoteConfig() {
        Request request = new Request.Builder().url(MEETING_CONFIG_URL).get().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    if (!"200".equals(json.optString("code"))) {
                        return;
                    }
                    JSONObject d = new JSONObject(json.getString("data"));
                    licenceUrl = decode(d.getString("licenceUrl"));
                    licenseKey = decode(d.getString("licenseKey"));
                    SDKAPPID = Integer.parseInt(decode(d.getString("SDKAPPID")).trim());
                    TXLiveBase.getInstance().setLicence(FarmingApp.this, licenceUrl, licenseKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Whether the experts' message connection is up. */
    public boolean isClientStart() {
        return clientStart && client != null;
    }

    public Client getClient() {
        return client;
    }

    /** Keeps the experts' message connection (GetMsgService); null when it is closed. */
    public void setClient(Client client) {
        this.client = client;
        clientStart = client != null;
    }

    /** Short toasts from anywhere (posted to the main thread when needed). */
    public static class Logger {
        public static void t(final Context context, final String msg) {
            if (context == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Finds the device's position with the system's location service (when location permission
     * is granted) and stores it as the current and located place: longitude / latitude, and the
     * province, city and district when the system can name them.
     */
    public static class LocationService {

        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean listening;

        private final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                store(location);
                stop();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        public LocationService(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Takes the last known position now and asks for a fresh one. */
        public void start() {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return;
            }
            try {
                Location best = null;
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
                if (best != null) {
                    store(best);
                }
                if (!listening) {
                    for (String provider : lm.getProviders(true)) {
                        lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                        listening = true;
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        public void stop() {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && listening) {
                lm.removeUpdates(listener);
                listening = false;
            }
        }

        private void store(final Location location) {
            AppUtils.setCurrLon(context, location.getLongitude());
            AppUtils.setCurrLat(context, location.getLatitude());
            AppLocalCache.saveLongitude(String.valueOf(location.getLongitude()));
            AppLocalCache.saveLatitude(String.valueOf(location.getLatitude()));
            if (!Geocoder.isPresent()) {
                return;
            }
            // Naming the place may use the network: done off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<Address> found = new Geocoder(context, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (found == null || found.isEmpty()) {
                            return;
                        }
                        final Address a = found.get(0);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                storePlace(a);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        private void storePlace(Address a) {
            String province = a.getAdminArea();
            String city = TextUtils.isEmpty(a.getLocality()) ? a.getSubAdminArea() : a.getLocality();
            String district = a.getSubLocality();
            if (!TextUtils.isEmpty(province)) {
                AppUtils.setLocationProvince(context, province);
                if (TextUtils.isEmpty(AppUtils.getCurrProvince(context))) {
                    AppUtils.setCurrProvince(context, province);
                }
            }
            if (!TextUtils.isEmpty(city)) {
                AppUtils.setLocaitonCity(context, city);
                if (TextUtils.isEmpty(AppUtils.getCurrCity(context))) {
                    AppUtils.setCurrCity(context, city);
                }
            }
            if (!TextUtils.isEmpty(district)) {
                AppUtils.setLocationDistrict(context, district);
                if (TextUtils.isEmpty(AppUtils.getCurrDistrict(context))) {
                    AppUtils.setCurrDistrict(context, district);
                }
            }
        }
    }
}
