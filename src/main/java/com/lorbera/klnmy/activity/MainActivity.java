package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.fragment.TabsFragment;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetAreaState;
import com.lorbera.klnmy.http.requestBean.GetReportTypeRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserAreaInfoRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;

import org.melvetro.activity.BaseActivity;

import java.util.List;

import retrofit2.Call;

/**
 * The farm main screen: the bottom bar (TabsFragment, declared in the layout) shows home, news,
 * Q&A and my tab in fragment_container. The fragments reach it through the static mainActivity
 * or by casting their activity.
 */
public class MainActivity extends BaseActivity {

    /** The main screen now shown (dialogs of the tabs use it as their context). */
    public static MainActivity mainActivity;
    /** Unread notices, shown on the bottom bar by TabsFragment.setBadgeNumber(). */
    public static int cnt_badge;

    public TabsFragment tabs_fragment;
    /** Today's temperature as the home tab last read it (shown in the publish menu); may be null. */
    public String temperature;

    static final int REQUEST_BAND_AREA = 70;
    static final int REQUEST_BAND_AREA1 = 71;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        // The splash asks for the location permission after the consent started the outside
        // services: once it is granted, locating starts here.
        FarmingApp.getApplication().initSDKs();
        setContentView(R.layout.main_activity);
        tabs_fragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);

        // The complaint sheets of the service and need details list these report types.
        if (FarmingApp.reportLists == null) {
            GetReportTypeRequestBean requestBean = new GetReportTypeRequestBean();
            requestBean.setInfo_from("开鲁农牧业");
            RetrofitClient.getInstance().getReportType(this, requestBean, new OnHttpResultListener<HttpResult<List<ReportTypeResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<ReportTypeResultBean>>> call, HttpResult<List<ReportTypeResultBean>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        FarmingApp.reportLists = httpResult.getData();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<ReportTypeResultBean>>> call, Throwable t) {
                }
            });
        }

        // A link that reached the launcher is opened once the main screen is up.
        Uri uri = getIntent().getData();
        if (uri != null && uri.isHierarchical() && uri.getQueryParameter("type") != null) {
            Intent intent = new Intent(this, OpenAppActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The publish menu and the my tab read the review state of the user's area binding.
        if (AppUtils.isLogin(this)) {
            GetAreaState request = new GetAreaState();
            request.setUserId(SESSION.getInstance().uid);
            RetrofitClient.getInstance().getUserAreaState(this, request, new OnHttpResultListener<HttpResult<Integer>>() {
                @Override
                public void onResponse(Call<HttpResult<Integer>> call, HttpResult<Integer> httpResult) {
                    if (httpResult.isSuccessful() && httpResult.getData() != null) {
                        FarmingApp.areaState = httpResult.getData();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<Integer>> call, Throwable t) {
                }
            });
        }
    }

    /** Binds the user's area (publish menu, when the area is not bound yet). */
    public void bandArea() {
        startActivityForResult(new Intent(this, A02_Band_AreaActivity.class), REQUEST_BAND_AREA);
    }

    /** Picks the user's village (my tab, when the profile has none). */
    public void bandArea1() {
        startActivityForResult(new Intent(this, A02_Band_AreaActivity1.class), REQUEST_BAND_AREA1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The publish menu started these on this activity; its entry stays disabled until
            // told here.
            case 80:
            case 81:
            case 82:
            case 83:
            case 830:
                if (tabs_fragment != null) {
                    tabs_fragment.clickbaale(requestCode);
                    // A question published: the Q&A tab shows it.
                    if (requestCode == 80 && resultCode == RESULT_OK) {
                        tabs_fragment.tabSelected(2);
                    }
                }
                break;
            case REQUEST_BAND_AREA1:
                // The my tab's prompt answers the chosen village: bound first, then the my tab
                // refreshes.
                if (resultCode == 1) {
                    bandVillage(data);
                    return;
                }
                break;
            default:
                // The home tab's place switch saved another place: the home shows it.
                if (requestCode == ChooseDistrictActivity.DISTRICT_REQUEST && resultCode == RESULT_OK
                        && tabs_fragment != null) {
                    tabs_fragment.notifyCity();
                }
                break;
        }
        refreshMy(requestCode, resultCode, data);
    }

    /** The area screens answer 1 when an area was bound: the my tab refreshes its profile. */
    void refreshMy(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1 && tabs_fragment != null && tabs_fragment.myFragment != null
                && tabs_fragment.myFragment.isAdded()) {
            tabs_fragment.myFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds the village the my tab's prompt chose, as the area screen sends a binding. The prompt
     * answers no province or city: its districts are those of 通辽市, 内蒙古自治区.
     */
    void bandVillage(final Intent data) {
        ModifyUserAreaInfoRequestBean requestBean = new ModifyUserAreaInfoRequestBean();
        requestBean.setInfo_from("开鲁农牧业");
        requestBean.setProvience("内蒙古自治区");
        requestBean.setCity("通辽市");
        requestBean.setDistrict(data.getStringExtra("district"));
        requestBean.setTown(data.getStringExtra("zhen"));
        requestBean.setVillage(data.getStringExtra("cun"));
        requestBean.setUserId(SESSION.getInstance().uid);
        RetrofitClient.getInstance().modifyUserAreaInfo(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("绑定成功");
                    refreshMy(REQUEST_BAND_AREA1, 1, data);
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
