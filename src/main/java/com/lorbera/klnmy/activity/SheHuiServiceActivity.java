/*
 * Activity with two switchable lists, a service list and a need list, each filled page by page
 * from `RetrofitClient3333` and filtered by keyword, crop name, service type and sort key.
 * `onCreate` builds the views and asks `followModel` for the user's followed crops. The reply
 * comes back through `OnMessageResponse` into `updatecroyData`, which caps the crop names at six
 * and rebuilds both crop tab strips through `initView1` and `initView2`. The keyword, `type` and
 * `this_app` fields are shared by both lists, while `type_code`/`page` belong to the service list
 * and `type_code1`/`page1` to the need list. `showSelectDialog` edits pending copies of the type
 * and sort key and copies them back only when the done button is tapped, then reloads both lists.
 */
package com.lorbera.klnmy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.SheHuiFuwuListAdapter;
import com.lorbera.klnmy.adapter.SheHuiXuQiuListAdapter;
import com.lorbera.klnmy.api.data.DICTIONARY;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.DictionaryModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.GetSheHuiFuwuRequest;
import com.lorbera.klnmy.http.requestBean.GetSheHuiXuqiuRequest;
import com.lorbera.klnmy.http.resultBean.GetServiceTypeResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SheHuiServiceActivity extends BaseActivity implements BusinessResponse, View.OnClickListener, XListView.IXListViewListener {
    /**
     * Request code for the crop picker; `onActivityResult` matches it both to reload the followed
     * crops and to make the two add buttons clickable again.
     */
    static final int REQUEST_ADDCROP = 1;
    LinearLayout shaixuanLl;
    ImageView img_add1,img_add;
    LinearLayout fuwu_crop_ll,xuqiu_crop_ll;
    LinearLayout id_gallery,id_gallery1;
    /**
     * `mImgIds` holds the display names of at most six followed crops, and its length also fixes
     * the view ids used by the tab strips (0..n-1 and 100..100+n-1). `diccode` is sized to the
     * full follow list, so entries past the sixth stay null.
     */
    private String[] mImgIds, diccode;
    /**
     * Latest follow list taken from `followModel`; its names and `aboutCode` values are sent to
     * the crop picker as two parallel lists.
     */
    private ArrayList<DICTIONARY> followTypes;
    View item,item1;
    TextView text_tab_0, text_tab_01;
    XListView list_black,list_black1;
    View null_pager,null_pager1;
    List<GetSheHuiFuwuResult> huiFuwuResults;
    SheHuiFuwuListAdapter listAdapter;
    SheHuiXuQiuListAdapter listAdapter1;
    TextView no_crop_tv1,no_crop_tv;
    FrameLayout shehuifuwu_fl,shehuixuqiu_fl;
    TextView shehuifuwu_tv,shehuixuqiu_tv;
    View shehuifuwu_line_v,shehuixuqiu_line_v;
    EditText edit_keyword;
    /**
     * Listens for the "klnmy.chose.crop" broadcast and, when the user is logged in, asks
     * `followModel` for the follow list again; the reply reaches `updatecroyData` through
     * `OnMessageResponse`, which rebuilds both crop strips.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("klnmy.chose.crop")) {
                if(AppUtils.isLogin(SheHuiServiceActivity.this)){
                    //选择作物列表
                    followModel.followType("\u5f00\u9c81\u519c\u7267\u4e1a",true);
                    isNon = true;
                }
            }
        }
    };

    /**
     * Loads the user's followed dictionary entries; this activity is registered as its response
     * listener in `onCreate`, so results arrive in `OnMessageResponse`.
     */
    DictionaryModel followModel;
    boolean isNon;

    /**
     * Backing list of the need adapter; `listAdapter1` is built over this exact object in
     * `initView`, so `requestData1` and `loadMore` must clear and refill it in place rather than
     * replace the reference.
     */
    List<GetSheHuiXuqiuResult> getSheHuiXuqiuResults = new ArrayList<GetSheHuiXuqiuResult>();
    /**
     * `jingxuan` is the empty string that means no crop filter; both per-list crop filters start
     * at it and are reset to it when the first tab of a strip is tapped or the follow list becomes
     * empty.
     */
    String jingxuan = "",type_code = jingxuan,type_code1 = jingxuan;
    String provience = "", city = "", district = "";
    double lon = 1, lat = 1;
    /**
     * Current page of the service list and the need list; the request methods reset them to 1 and
     * the load-more paths increment them before sending.
     */
    int page = 1,page1=1;
    /**
     * Sort key sent as `this_app` with both list requests; the filter popup can change it to
     * "juli", "id desc", "3", "sell_price" or "sell_price desc".
     */
    String this_app = "id desc";
    String keyword = "";
    /**
     * True while the service list is shown; it decides which list a keyword search reloads and
     * which add button the one-time hint popup is anchored to.
     */
    private boolean isShehuiFuwu= true;
    int cropPickerRequested = 0,cropPickerRequestedAlt = 0;
    /**
     * `registList1` receives the types fetched with argument "1" and `registList` those fetched
     * with "2"; the filter popup shows them as two grids and marks the chosen entry through their
     * check flags.
     */
    private List<GetServiceTypeResult> registList,registList1;
    /**
     * Committed sort menu index (1 matches the default "id desc"); the popup edits `seletedMenu1`,
     * `this_app1` and `type1` and copies them back only on done.
     */
    private int seletedMenu = 1;
    private String type = "";
    int seletedMenu1 = seletedMenu;
    String this_app1 = this_app;
    String type1 = type;
    /**
     * Set back to 1 whenever the service strip's crop selection changes; `xuqiuTabPage` plays the
     * same role for the need strip.
     */
    int fuwuTabPage = 1;
    /**
     * Views are built before `followModel` is created, because its reply updates the views. The
     * two `clickTab` calls mark the first tab of each strip green (both `cur_tab` values start at
     * -1, so the calls are never skipped). Only the service list loads now; the need list loads
     * when its tab is first opened. Logged-out users get `ShowPop` instead of a follow request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shehuifuwu_activity);
        initView();
        followModel = new DictionaryModel(this);
        followModel.addResponseListener(this);
        if(AppUtils.isLogin(this)){
            followModel.followType("\u5f00\u9c81\u519c\u7267\u4e1a",true);
        }else{
            ShowPop pop = new ShowPop();
            pop.execute();
        }

        clickTab(0);
        clickTab1(0);
        requestData(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("klnmy.chose.crop");
        registerReceiver(mReceiver, intentFilter);
        initDate();
    }

    /**
     * Pairs with the `registerReceiver` call in `onCreate`, so the receiver is unregistered when
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    /**
     * Sends two independent type-list requests that may finish in either order; a failure or
     * unsuccessful result leaves the matching list null, and `showSelectDialog` later replaces a
     * null list with an empty one.
     */
    public void initDate(){
        RetrofitClient3333.getInstance().service_type_list(this, "", "1", false,
                new OnHttpResultListener<HttpResultWjh<List<GetServiceTypeResult>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<GetServiceTypeResult>>> call, HttpResultWjh<List<GetServiceTypeResult>> httpResult) {
                        if(httpResult.isSuccessful()){
                            registList1 = httpResult.getData();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<GetServiceTypeResult>>> call, Throwable t) {
                    }
                });

        RetrofitClient3333.getInstance().service_type_list(this, "", "2", false,
                new OnHttpResultListener<HttpResultWjh<List<GetServiceTypeResult>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<GetServiceTypeResult>>> call, HttpResultWjh<List<GetServiceTypeResult>> httpResult) {
                        if(httpResult.isSuccessful()){
                            registList = httpResult.getData();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<GetServiceTypeResult>>> call, Throwable t) {
                    }
                });
    }
    LinearLayout titleLl;
    /**
     * Finds and wires every view. The service list starts with no adapter and load-more turned
     * off, because `requestData` creates the adapter on the first non-empty reply. The need list
     * gets its adapter right away over the shared result list and its own refresh and load-more
     * listener.
     */
    void initView() {
        titleLl = (LinearLayout) findViewById(R.id.title_ll);
        shaixuanLl = (LinearLayout) findViewById(R.id.shaixuan_ll);
        shaixuanLl.setOnClickListener(this);
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        no_crop_tv1 = (TextView) findViewById(R.id.no_crop_tv1);
        no_crop_tv = (TextView) findViewById(R.id.no_crop_tv);
        edit_keyword = (EditText) findViewById(R.id.edit_keyword);
        // A search action stores the typed text in `keyword`, which both list requests send, and
        // then reloads only the list that is visible; returning false leaves the event unconsumed.
        edit_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = edit_keyword.getText().toString();
                    if(isShehuiFuwu){
                        requestData(true);
                    }else{
                        requestData1(true);
                    }
                    return false;
                }
                return false;
            }

        });
        fuwu_crop_ll = (LinearLayout) findViewById(R.id.fuwu_crop_ll);
        xuqiu_crop_ll = (LinearLayout) findViewById(R.id.xuqiu_crop_ll);

        id_gallery = (LinearLayout) findViewById(R.id.id_gallery);
        id_gallery1 = (LinearLayout) findViewById(R.id.id_gallery1);

        text_tab_01 = (TextView) findViewById(R.id.text_tab_01);
        text_tab_0 = (TextView) findViewById(R.id.text_tab_0);
        text_tab_01.setOnClickListener(this);
        text_tab_0.setOnClickListener(this);

        img_add1 = (ImageView) findViewById(R.id.img_add1);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_add1.setOnClickListener(this);
        img_add.setOnClickListener(this);
        shehuifuwu_tv = (TextView) findViewById(R.id.shehuifuwu_tv);
        shehuifuwu_line_v = findViewById(R.id.shehuifuwu_line_v);
        shehuixuqiu_tv = (TextView) findViewById(R.id.shehuixuqiu_tv);
        shehuixuqiu_line_v = findViewById(R.id.shehuixuqiu_line_v);
        shehuifuwu_tv.setOnClickListener(this);
        shehuixuqiu_tv.setOnClickListener(this);
        shehuifuwu_fl = (FrameLayout) findViewById(R.id.shehuifuwu_fl);
        shehuixuqiu_fl = (FrameLayout) findViewById(R.id.shehuixuqiu_fl);
        list_black = (XListView) findViewById(R.id.list_black);
        null_pager = findViewById(R.id.null_pager);
        list_black.setPullLoadEnable(false);
        list_black.setPullRefreshEnable(true);
        list_black.setXListViewListener(this, 1);
        list_black.setAdapter(null);
        list_black1 = (XListView) findViewById(R.id.list_black1);
        null_pager1 = findViewById(R.id.null_pager1);
        list_black1.setPullLoadEnable(false);
        list_black1.setPullRefreshEnable(true);
        list_black1.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                requestData1(true);
            }

            @Override
            public void onLoadMore(int id) {
                loadMore();
            }
        }, 1);
        listAdapter1 = new SheHuiXuQiuListAdapter(SheHuiServiceActivity.this, getSheHuiXuqiuResults);
        list_black1.setAdapter(listAdapter1);

    }


    /**
     * Pull-to-refresh on the service list: load-more is enabled only if items are already shown,
     * then the list reloads from page 1 with the current filters.
     */
    @Override
    public void onRefresh(int id) {

        list_black.setPullLoadEnable(huiFuwuResults != null && huiFuwuResults.size() > 0);
        requestData(true);
    }

    /**
     * Load-more for the service list. The page is raised before the request, so on page 2 the
     * server gets 2. This relies on `huiFuwuResults` having been set by `requestData`, and
     * load-more is only enabled once that list holds items. On failure the page drops back, so the
     * next pull asks for the same page again.
     */
    @Override
    public void onLoadMore(int id) {
        page++;
        GetSheHuiFuwuRequest request = new GetSheHuiFuwuRequest();
        request.setLon(AppUtils.getCurrLonDouble(this));
        request.setLat(AppUtils.getCurrLatDouble(this));
        request.setPage(page);
        request.setThis_app(this_app);
        request.setKeyword(keyword);
        request.setType_code(type);
        request.setCrop_code(type_code);
        request.setPhone(SESSION.getInstance().sid);
        RetrofitClient3333.getInstance().service_list(this, request, false,
                new OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call, HttpResultWjh<List<GetSheHuiFuwuResult>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            list_black.stopRefresh();
                            list_black.stopLoadMore();
                            // New items are appended to the same list the adapter already
                            // displays, so a notify is enough when the adapter exists.
                            huiFuwuResults.addAll(httpResult.getData());
                            if (huiFuwuResults.size() > 0) {
                                null_pager.setVisibility(View.GONE);
                                if (listAdapter == null) {
                                    listAdapter = new SheHuiFuwuListAdapter(SheHuiServiceActivity.this, huiFuwuResults);
                                    list_black.setAdapter(listAdapter);
                                } else {
                                    listAdapter.notifyDataSetChanged();
                                }
                                // A reply shorter than 10 items is taken as the last page; for
                                // example a page of 7 turns pull-loading off and a full page of 10
                                // keeps it on.
                                if (httpResult.getData().size() < 10) {
                                    list_black.setPullLoadEnable(false);
                                } else {
                                    list_black.setPullLoadEnable(true);
                                }
                            } else {
                                list_black.setPullLoadEnable(false);
                            }
                        } else {
                            list_black.setPullLoadEnable(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call, Throwable t) {
                        list_black.stopLoadMore();
                        page--;
                    }
                });
    }


    /**
     * Load-more for the need list, mirroring `onLoadMore` but with `page1`, the need crop filter
     * `type_code1` and the `need_list` endpoint. The shared list keeps growing in place and
     * `listAdapter1` is notified after every successful reply.
     */
    public void loadMore(){
        page1++;
        GetSheHuiXuqiuRequest request = new GetSheHuiXuqiuRequest();
        request.setLon(AppUtils.getCurrLonDouble(this));
        request.setLat(AppUtils.getCurrLatDouble(this));
        request.setPage(page1);
        request.setThis_app(this_app);
        request.setKeyword(keyword);
        request.setType_code(type);
        request.setCrop_code(type_code1);
        request.setPhone(SESSION.getInstance().sid);
        RetrofitClient3333.getInstance().need_list(this, request, false,
                new OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, HttpResultWjh<List<GetSheHuiXuqiuResult>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            list_black1.setRefreshTime();
                            list_black1.stopRefresh();
                            list_black1.stopLoadMore();
                            // Appending rather than replacing keeps `getSheHuiXuqiuResults` the
                            // same object that `listAdapter1` was built over.
                            getSheHuiXuqiuResults.addAll(httpResult.getData());
                            if (getSheHuiXuqiuResults.size() > 0) {
                                null_pager1.setVisibility(View.GONE);

                                if (httpResult.getData().size() < 10) {
                                    list_black1.setPullLoadEnable(false);
                                } else {
                                    list_black1.setPullLoadEnable(true);
                                }
                            } else {
                                list_black1.setPullLoadEnable(false);
                            }
                            listAdapter1.notifyDataSetChanged();
                        } else {
                            list_black1.setPullLoadEnable(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, Throwable t) {
                        // On failure pull-loading is turned off; it comes back only when a full
                        // page of 10 arrives through `requestData1` or a later load.
                        list_black1.setPullLoadEnable(false);
                    }
                });

    }
    /**
     * Reloads the need list from page 1 with the keyword, `type`, sort key and `type_code1`.
     * `bShow` is not read. Success clears and refills the shared list; an empty, unsuccessful or
     * failed reply shows the empty-page view `null_pager1`.
     */
    public void requestData1(boolean bShow) {
        page1 = 1;
        GetSheHuiXuqiuRequest request = new GetSheHuiXuqiuRequest();
        request.setLon(AppUtils.getCurrLonDouble(this));
        request.setLat(AppUtils.getCurrLatDouble(this));
        request.setPage(page1);
        request.setThis_app(this_app);
        request.setKeyword(keyword);
        request.setType_code(type);
        request.setCrop_code(type_code1);
        request.setPhone(SESSION.getInstance().sid);
        RetrofitClient3333.getInstance().need_list(this, request, false,
                new OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, HttpResultWjh<List<GetSheHuiXuqiuResult>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            list_black1.setRefreshTime();
                            list_black1.stopRefresh();
                            list_black1.stopLoadMore();
                            // Clearing before `addAll` replaces old results while keeping the list
                            // object the adapter holds.
                            getSheHuiXuqiuResults.clear();
                            getSheHuiXuqiuResults.addAll(httpResult.getData());
                            if (getSheHuiXuqiuResults.size() > 0) {
                                null_pager1.setVisibility(View.GONE);
                                if (httpResult.getData().size() < 10) {
                                    list_black1.setPullLoadEnable(false);
                                } else {
                                    list_black1.setPullLoadEnable(true);
                                }
                            } else {
                                // On an empty reply the old pull-load state is left unchanged, but
                                // the list is now empty.
                                null_pager1.setVisibility(View.VISIBLE);
                            }
                            listAdapter1.notifyDataSetChanged();
                        } else {
                            null_pager1.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, Throwable t) {
                        null_pager1.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Reloads the service list from page 1 with the current filters. `bShow` is not read. The
     * adapter is created lazily and dropped again when a reply is empty, so `listAdapter` being
     * null means nothing is shown.
     */
    public void requestData(boolean bShow) {
        page = 1;
        GetSheHuiFuwuRequest request = new GetSheHuiFuwuRequest();
        request.setLon(AppUtils.getCurrLonDouble(this));
        request.setLat(AppUtils.getCurrLatDouble(this));
        request.setPage(page);
        request.setThis_app(this_app);
        request.setKeyword(keyword);
        request.setType_code(type);
        request.setCrop_code(type_code);
        request.setPhone(SESSION.getInstance().sid);
        RetrofitClient3333.getInstance().service_list(this, request, false, new OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call, HttpResultWjh<List<GetSheHuiFuwuResult>> httpResult) {
                if (httpResult.isSuccessful()) {
                    list_black.stopRefresh();
                    list_black.setRefreshTime();
                    list_black.stopLoadMore();
                    if (httpResult.getData().size() > 0) {
                        null_pager.setVisibility(View.GONE);
                        // On the first non-empty reply, the returned list itself becomes
                        // `huiFuwuResults` and the new adapter is built over it. Later replies
                        // clear and refill that same list so the adapter keeps seeing it.
                        if (listAdapter == null) {
                            huiFuwuResults = httpResult.getData();
                            listAdapter = new SheHuiFuwuListAdapter(SheHuiServiceActivity.this, huiFuwuResults);
                            list_black.setAdapter(listAdapter);
                        } else {
                            huiFuwuResults.clear();
                            huiFuwuResults.addAll(httpResult.getData());
                            listAdapter.notifyDataSetChanged();
                        }
                        if (httpResult.getData().size() < 10) {
                            list_black.setPullLoadEnable(false);
                        } else {
                            list_black.setPullLoadEnable(true);
                        }
                    } else {
                        // An empty reply detaches the adapter, so the next non-empty reply takes
                        // the creation branch again with a fresh list.
                        listAdapter = null;
                        list_black.setAdapter(null);
                        null_pager.setVisibility(View.VISIBLE);
                    }
                } else {
                    null_pager.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call, Throwable t) {
                null_pager.setVisibility(View.VISIBLE);
            }

        });

    }

    /**
     * Handles back, the filter button, the two add-crop buttons, the two list tabs and the first
     * tab of each crop strip.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.shaixuan_ll:
                showSelectDialog(titleLl);
                break;
            case R.id.img_add:
                //选择作物
                boolean isLogin = checkLogined();
                if(isLogin) {
                    // The button stays unclickable until `onActivityResult` sees
                    // `REQUEST_ADDCROP`, which keeps a second tap from opening another picker.
                    img_add.setClickable(false);
                    Intent mAddIntent = new Intent(this, ChooseCropActivity.class);
                    // Names and codes are sent as two parallel lists in follow-list order, so
                    // index i of each refers to the same crop; with no follow list yet, both are
                    // empty.
                    ArrayList<String> attentname = new ArrayList<>();
                    ArrayList<String> attentcode = new ArrayList<>();
                    if (followTypes != null) {
                        for (DICTIONARY dictionary : followTypes) {
                            attentname.add(dictionary.name);
                            attentcode.add(dictionary.aboutCode);
                        }
                    }
                    mAddIntent.putStringArrayListExtra("attentname", attentname);
                    mAddIntent.putStringArrayListExtra("attentcode", attentcode);
                    startActivityForResult(mAddIntent, REQUEST_ADDCROP);
                    cropPickerRequested = REQUEST_ADDCROP;
                }
                break;
            case R.id.img_add1:
                //选择作物
                isLogin = checkLogined();
                if(isLogin) {
                    img_add1.setClickable(false);
                    Intent mAddIntent = new Intent(this, ChooseCropActivity.class);
                    ArrayList<String> attentname = new ArrayList<>();
                    ArrayList<String> attentcode = new ArrayList<>();
                    if (followTypes != null) {
                        for (DICTIONARY dictionary : followTypes) {
                            attentname.add(dictionary.name);
                            attentcode.add(dictionary.aboutCode);
                        }
                    }
                    mAddIntent.putStringArrayListExtra("attentname", attentname);
                    mAddIntent.putStringArrayListExtra("attentcode", attentcode);
                    startActivityForResult(mAddIntent, REQUEST_ADDCROP);
                    cropPickerRequested = REQUEST_ADDCROP;
                }
                break;
            case R.id.shehuifuwu_tv:
                // Switches to the service list: underline, list frame and crop strip are swapped,
                // and a request is made only if nothing has been loaded there yet, so switching
                // back and forth keeps the existing results.
                isShehuiFuwu = true;
                shehuifuwu_line_v.setVisibility(View.VISIBLE);
                shehuixuqiu_line_v.setVisibility(View.INVISIBLE);
                shehuifuwu_fl.setVisibility(View.VISIBLE);
                shehuixuqiu_fl.setVisibility(View.GONE);
                xuqiu_crop_ll.setVisibility(View.GONE);
                fuwu_crop_ll.setVisibility(View.VISIBLE);
                if(huiFuwuResults == null || huiFuwuResults.size() == 0) {
                    requestData(true);
                }
                break;
            case R.id.shehuixuqiu_tv:
                isShehuiFuwu = false;
                shehuifuwu_line_v.setVisibility(View.INVISIBLE);
                shehuixuqiu_line_v.setVisibility(View.VISIBLE);
                shehuifuwu_fl.setVisibility(View.GONE);
                shehuixuqiu_fl.setVisibility(View.VISIBLE);
                xuqiu_crop_ll.setVisibility(View.VISIBLE);
                fuwu_crop_ll.setVisibility(View.GONE);
                if(getSheHuiXuqiuResults == null || getSheHuiXuqiuResults.size() == 0){
                    requestData1(true);
                }
                break;
            case R.id.text_tab_0:
                clickTab(0);
                // Ids 0..n-1 are the service strip's crop tabs set by `initView1`; each is greyed
                // and its underline hidden before the crop filter is cleared and the list
                // reloaded.
                if (mImgIds != null) {
                    for (int i = 0; i < mImgIds.length; i++) {
                        TextView text0 = (TextView) findViewById(i).findViewById(R.id.text_tab);
                        text0.setTextColor(getResources().getColor(R.color.text_grey));
                        findViewById(i).findViewById(R.id.img_line).setVisibility(View.GONE);
                    }
                }
                type_code = jingxuan;
                fuwuTabPage = 1;
                requestData(true);
                break;
            case R.id.text_tab_01:
                clickTab1(0);
                if (mImgIds != null) {
                    // The need strip's crop tabs use ids offset by 100 (set in `initView2`), so
                    // three crops are found at 100, 101 and 102.
                    for (int i = 100; i < mImgIds.length + 100; i++) {
                        TextView text0 = (TextView) findViewById(i).findViewById(R.id.text_tab);
                        text0.setTextColor(getResources().getColor(R.color.text_grey));
                        findViewById(i).findViewById(R.id.img_line).setVisibility(View.GONE);
                    }
                }
                type_code1 = jingxuan;
                xuqiuTabPage = 1;
                requestData1(true);
                break;
            default:
                break;
        }
    }
    int xuqiuTabPage = 1;
    /**
     * The follow list is reloaded only when the picker returns `RESULT_OK`. Both add buttons are
     * made clickable again for any result of that request, including a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDCROP){
            if(AppUtils.isLogin(this)) {
                followModel.followType("\u5f00\u9c81\u519c\u7267\u4e1a",true);
            }
        }
        if(requestCode == REQUEST_ADDCROP){
            img_add.setClickable(true);
            img_add1.setClickable(true);
        }
    }

    /**
     * Hides the soft keyboard before the activity loses the foreground.
     */
    @Override
    protected void onPause() {
        closeKeyBoard();

        super.onPause();
    }
    public void closeKeyBoard() {
        //关闭键盘
        edit_keyword.clearFocus();
        // Hiding by the edit field's window token closes the keyboard that field opened.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_keyword.getWindowToken(), 0);
    }
    PopupWindow mMenuDialog;
    /**
     * Builds and shows the filter popup only when none exists; closing it sets `mMenuDialog` back
     * to null, so each opening rebuilds it from the committed `type`, `seletedMenu` and the
     * current check flags. Choices made inside are kept in pending fields and applied only by the
     * done button.
     */
    private void showSelectDialog(View v) {
        if (mMenuDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.a081_select_menus, null);
            View footerV = inflater.inflate(R.layout.a081_select_menus_footer,null);
            View headerV = inflater.inflate(R.layout.a081_select_menus_header,null);
            // The last argument makes the popup focusable, so it takes input while shown.
            mMenuDialog = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
            mMenuDialog.setTouchable(true);
            // `type1` snapshots the committed type so done can fall back to it when nothing is
            // picked in this session.
            type1 = type;
            mMenuDialog.setAnimationStyle(R.style.AnimationRightFade);
            mMenuDialog.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mMenuDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mMenuDialog = null;
                }
            });
            TextView qingkongTv = (TextView) view.findViewById(R.id.qingkong_tv);
            TextView wanchengTv = (TextView) view.findViewById(R.id.wancheng_tv);
            // This grid sits in a header view that is later added to the other grid's adapter,
            // together with the footer of sort options, so the whole popup scrolls as one list.
            RecyclerView list_jidi = (RecyclerView) headerV.findViewById(R.id.list_crop);
            RecyclerView list_yangzhi = (RecyclerView) view.findViewById(R.id.list_yangzhi);
            list_jidi.setLayoutManager(new GridLayoutManager(this, 3));
            list_yangzhi.setLayoutManager(new GridLayoutManager(this, 3));

            // A type request that failed or has not finished yet leaves its list null; an empty
            // list lets the grids show no items instead of failing.
            if(registList1 == null){
                registList1 =new ArrayList<>();
            }
            if(registList == null){
                registList =new ArrayList<>();
            }

            BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder> yangzhiAdapter = new BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder>(R.layout.yuanyin_item3) {
                @Override
                protected void convert(BaseViewHolder helper, GetServiceTypeResult item) {
                    TextView registTv = helper.getView(R.id.shouquan_name_tv);
                    if (item != null && item.getName() != null) {
                        registTv.setText(item.getName());
                    }
                    if (item.isCheck()) {
                        registTv.setBackgroundResource(R.drawable.form_main_bg5);
                        registTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        registTv.setBackgroundResource(R.drawable.form_main_bg4);
                        registTv.setTextColor(getResources().getColor(R.color.text_black));
                    }
                }
            };
            BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder> jidiAdapter = new BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder>(R.layout.yuanyin_item3) {
                @Override
                protected void convert(BaseViewHolder helper, GetServiceTypeResult item) {
                    TextView registTv = helper.getView(R.id.shouquan_name_tv);
                    if (item != null && item.getName() != null) {
                        registTv.setText(item.getName());
                    }
                    if (item.isCheck()) {
                        registTv.setBackgroundResource(R.drawable.form_main_bg5);
                        registTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        registTv.setBackgroundResource(R.drawable.form_main_bg4);
                        registTv.setTextColor(getResources().getColor(R.color.text_black));
                    }
                }
            };
            // Only one type across both grids can be picked: choosing here marks this grid's
            // entry, clears every flag in the other grid, and stores the entry in `juanshe1`.
            jidiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    juanshe1 = registList.get(position);
                    seleteP1(position,jidiAdapter);
                    clearP2(yangzhiAdapter);
                }
            });
            list_jidi.setAdapter(jidiAdapter);
            jidiAdapter.setNewData(registList);

            yangzhiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    juanshe1 = registList1.get(position);
                    seleteP2(position,yangzhiAdapter);
                    clearP1(jidiAdapter);
                }
            });
            list_yangzhi.setAdapter(yangzhiAdapter);
            yangzhiAdapter.setNewData(registList1);

            //筛选完成
            wanchengTv.setOnClickListener(new View.OnClickListener() {
                // `juanshe1` is a field and is not reset when the popup opens, so a type picked in
                // an earlier session still applies unless clear was tapped. The pending sort index
                // and key are then committed, and both lists reload because `type` and `this_app`
                // feed both requests.
                @Override
                public void onClick(View v) {
                    // With nothing picked, the previous type stays in effect unless clear was tapped.
                    if (juanshe1 != null) {
                        type = juanshe1.getId();
                    } else {
                        type = type1;
                    }
                    seletedMenu = seletedMenu1;
                    this_app = this_app1;
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    requestData(true);
                    requestData1(true);
                }
            });

            final ImageView menu_0_iv = (ImageView) footerV.findViewById(R.id.menu_0_iv);
            final TextView menu_0_tv = (TextView) footerV.findViewById(R.id.menu_0_tv);
            final ImageView menu_1_iv = (ImageView) footerV.findViewById(R.id.menu_1_iv);
            final TextView menu_1_tv = (TextView) footerV.findViewById(R.id.menu_1_tv);
            final ImageView menu_2_iv = (ImageView) footerV.findViewById(R.id.menu_2_iv);
            final TextView menu_2_tv = (TextView) footerV.findViewById(R.id.menu_2_tv);
            final ImageView menu_3_iv = (ImageView) footerV.findViewById(R.id.menu_3_iv);
            final TextView menu_3_tv = (TextView) footerV.findViewById(R.id.menu_3_tv);
            final ImageView menu_4_iv = (ImageView) footerV.findViewById(R.id.menu_4_iv);
            final TextView menu_4_tv = (TextView) footerV.findViewById(R.id.menu_4_tv);
            // Resets only the pending values and the check marks; the committed `type` and sort
            // key stay in effect until done is tapped.
            qingkongTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空信息
                    type1 = "";
                    juanshe1 = null;
                    clearP1(jidiAdapter);
                    clearP2(yangzhiAdapter);
                    //恢复默认排序
                    seletedMenu1 = 1;
                    // Back to the default sort, the same value `this_app` starts with, which
                    // matches menu index 1.
                    this_app1 = "id desc";
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_sel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                }
            });

            // Marks the committed sort option when the popup is built; every text colour is set
            // the same, so only the icon shows the choice.
            switch (seletedMenu) {
                case 0:
                    menu_0_iv.setImageResource(R.drawable.fabu_sel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_0_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_1_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_2_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_3_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_4_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    break;
                case 1:
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_sel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_0_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_1_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_2_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_3_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_4_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    break;
                case 2:
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_sel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_0_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_1_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_2_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_3_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_4_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    break;
                case 3:
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_sel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_0_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_1_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_2_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_3_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_4_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    break;
                case 4:
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_sel);
                    menu_0_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_1_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_2_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_3_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    menu_4_tv.setTextColor(getResources().getColor(R.color.text_blackgrey));
                    break;
                default:
                    break;
            }

            View layout_menu_0 = footerV.findViewById(R.id.layout_menu_0);
            // Each sort option writes only the pending index and key and moves the selected icon;
            // nothing is sent until done.
            layout_menu_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    seletedMenu1 = 0;
                    this_app1 = "juli";
                    menu_0_iv.setImageResource(R.drawable.fabu_sel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                }
            });
            View layout_menu_1 = footerV.findViewById(R.id.layout_menu_1);
            layout_menu_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    seletedMenu1 = 1;
                    this_app1 = "id desc";
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_sel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);

                }
            });
            View layout_menu_2 = footerV.findViewById(R.id.layout_menu_2);
            layout_menu_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletedMenu1 = 2;
                    this_app1 = "3";
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_sel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                }
            });
            View layout_menu_3 = footerV.findViewById(R.id.layout_menu_3);
            layout_menu_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletedMenu1 = 3;
                    this_app1 = "sell_price";
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_sel);
                    menu_4_iv.setImageResource(R.drawable.fabu_unsel);
                }
            });
            View layout_menu_4 = footerV.findViewById(R.id.layout_menu_4);
            layout_menu_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletedMenu1 = 4;
                    this_app1 = "sell_price desc";
                    menu_0_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_1_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_2_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_3_iv.setImageResource(R.drawable.fabu_unsel);
                    menu_4_iv.setImageResource(R.drawable.fabu_sel);
                }
            });

            // Tapping the empty area closes the popup without applying any pending choice.
            View nullArea = view.findViewById(R.id.null_area);
            nullArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });

            // Header and footer are attached to the second grid's adapter, which makes the first
            // grid and the sort options part of its scrolling content.
            yangzhiAdapter.addHeaderView(headerV);
            yangzhiAdapter.addFooterView(footerV);

            // Shown against the right edge, 500 pixels down, using a newly inflated copy of the
            // activity layout as the parent view.
            mMenuDialog.showAtLocation(getLayoutInflater().inflate(R.layout.shehuifuwu_activity,null), Gravity.RIGHT, 0, 500);
        }


    }
    GetServiceTypeResult juanshe1;
    /**
     * Reads the adapter's data back into `registList` and sets the check flag only at `position`;
     * with three items and position 1 the flags become false, true, false. `juanshe1` was just
     * taken from the same list at `position`, so it is flagged too. `setNewData` then redraws the
     * grid.
     */
    public void seleteP1(int position, BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder> crop_adapter) {
        registList = crop_adapter.getData();
        for (int i = 0; i < registList.size(); i++) {
            GetServiceTypeResult bean = registList.get(i);
            if (i == position) {
                juanshe1.setCheck(true);
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
            registList.set(i, bean);
        }
        crop_adapter.setNewData(registList);
    }
    /**
     * Unchecks every entry of `registList` and redraws the grid; does nothing while the list is
     * still null.
     */
    public void clearP1(BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder> crop_adapter) {
        if (registList != null) {
            for (int i = 0; i < registList.size(); i++) {
                GetServiceTypeResult bean = registList.get(i);
                bean.setCheck(false);
                registList.set(i, bean);
            }
            crop_adapter.setNewData(registList);
        }
    }



    /**
     * Same as `seleteP1`, but for `registList1`, the grid shown in the popup's main list.
     */
    public void seleteP2(int position,BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder> crop_adapter){
        registList1 = crop_adapter.getData();
        for (int i = 0;i<registList1.size();i++){
            GetServiceTypeResult bean = registList1.get(i);
            if (i==position){
                juanshe1.setCheck(true);
                bean.setCheck(true);
            }else {
                bean.setCheck(false);
            }
            registList1.set(i,bean);
        }
        crop_adapter.setNewData(registList1);
    }
    /**
     * Unchecks every entry of `registList1` and redraws its grid; skipped while that list is null.
     */
    public void clearP2(BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder> crop_adapter){
        if (registList1 != null) {
            for (int i = 0; i < registList1.size(); i++) {
                GetServiceTypeResult bean = registList1.get(i);
                bean.setCheck(false);
                registList1.set(i, bean);
            }
            crop_adapter.setNewData(registList1);
        }
    }


    /**
     * Sets the alpha of the whole activity window: 1.0 is fully opaque and smaller values make it
     * more see-through.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Run from `onCreate` only when the user is logged out, so the empty-crop hints appear without
     * a follow-list reply.
     */
    public class ShowPop extends AsyncTask<Void, Void, Void> {
        /**
         * Waits one second on a background thread; an interrupt only ends the wait early.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Shows both no-crop hints. The add-crop popup is shown only while `AppUtils.getAddCrop`
         * returns empty; storing a non-empty value afterwards keeps it from appearing again.
         */
        @Override
        protected void onPostExecute(Void result) { // 在doInBackground执行完成后调用，且运行在主UI线程
            super.onPostExecute(result);
            no_crop_tv1.setVisibility(View.VISIBLE);
            no_crop_tv.setVisibility(View.VISIBLE);
            //如果没显示过，则显示选择框
            if(TextUtils.isEmpty(AppUtils.getAddCrop(SheHuiServiceActivity.this))){
                if(isShehuiFuwu){
                    showSortDialog(img_add);
                }else{
                    showSortDialog(img_add1);
                }
                AppUtils.setAddCrop(SheHuiServiceActivity.this,"fuwu");
            }
        }
    }
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        super.OnMessageResponse(url, jo, status);
        // Of the `followModel` replies, only the follow-list request triggers a rebuild of the
        // crop strips.
        if (url.contains("/DictionaryService/API_getUserAttention")) {
            updatecroyData();
        }
    }
    /**
     * Turns the follow-list reply into tab data, then rebuilds both strips. With no follows it
     * shows the hints and, once, the add-crop popup. Names are capped at six: with eight follows
     * `mImgIds` has 6 entries and `diccode` has 8, the last two null. If the list has become empty
     * while a crop tab is selected, each strip goes back to its first tab and reloads with no crop
     * filter.
     */
    private void updatecroyData(){
        if(followModel.data.follow_type.size()>=0){
            followTypes = followModel.data.follow_type;
            if(followTypes.size()==0){
                no_crop_tv1.setVisibility(View.VISIBLE);
                no_crop_tv.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(AppUtils.getAddCrop(this))){
                    if(isShehuiFuwu){
                        showSortDialog(img_add);
                    }else{
                        showSortDialog(img_add1);
                    }
                    // Stores "0" here (the size of the empty list), which is non-empty text, so
                    // the hint popup is not shown again.
                    AppUtils.setAddCrop(this,followTypes.size()+"");
                }

            }else{
                no_crop_tv1.setVisibility(View.GONE);
                no_crop_tv.setVisibility(View.GONE);
            }
            diccode = new String[followModel.data.follow_type.size()];
            if (followModel.data.follow_type.size() > 6) {
                mImgIds = new String[6];
                for (int i = 0; i < 6; i++) {
                    mImgIds[i] = followTypes.get(i).name;
                    diccode[i] = followTypes.get(i).aboutCode;
                }
            } else {
                mImgIds = new String[followModel.data.follow_type.size()];
                for (int i = 0; i < followModel.data.follow_type.size(); i++) {
                    mImgIds[i] = followTypes.get(i).name;
                    diccode[i] = followTypes.get(i).aboutCode;
                }
            }
            // The service strip is rebuilt before the empty check below, because `initView1` may
            // call `clickTab(1)` based on the old `type_code`.
            initView1();
            //如果关注的作物变为0，则需要选中“精选”
            if(followModel.data.follow_type.size()==0){
                // `cur_tab` is not 0 only when a crop tab was selected, so this reset and reload
                // runs only then; with an empty `mImgIds` the grey-out loop does nothing.
                if(cur_tab!=0) {
                    clickTab(0);
                    if (mImgIds != null) {
                        for (int i = 0; i < mImgIds.length; i++) {
                            TextView text0 = (TextView) findViewById(i).findViewById(R.id.text_tab);
                            text0.setTextColor(getResources().getColor(R.color.text_grey));
                            findViewById(i).findViewById(R.id.img_line).setVisibility(View.GONE);
                        }
                    }
                    type_code = jingxuan;
                    fuwuTabPage = 1;
                    requestData(true);
                }
            }

            // The need strip is rebuilt the same way, and the need filter is reset under the same
            // condition using `cur_tab1`.
            initView2();
            if(followModel.data.follow_type.size()==0){
                if(cur_tab1!=0) {
                    clickTab1(0);
                    if (mImgIds != null) {
                        for (int i = 100; i < mImgIds.length + 100; i++) {
                            TextView text0 = (TextView) findViewById(i).findViewById(R.id.text_tab);
                            text0.setTextColor(getResources().getColor(R.color.text_grey));
                            findViewById(i).findViewById(R.id.img_line).setVisibility(View.GONE);
                        }
                    }
                    type_code1 = jingxuan;
                    xuqiuTabPage = 1;
                    requestData1(true);
                }
            }

        }else{
            no_crop_tv1.setVisibility(View.VISIBLE);
            no_crop_tv.setVisibility(View.VISIBLE);

            clickTab(0);
            clickTab1(0);
            if(TextUtils.isEmpty(AppUtils.getAddCrop(this))){
                if(isShehuiFuwu){
                    showSortDialog(img_add);
                }else{
                    showSortDialog(img_add1);
                }
                AppUtils.setAddCrop(this,followTypes.size()+"");
            }

        }
    }
    /**
     * Reference to the add-crop hint popup; its dismiss listener sets it back to null.
     */
    PopupWindow popupWindow1;
    /**
     * Inflates the add-crop hint and shows it just below the anchor, moved 10 pixels left and 30
     * up. The transparent background drawable is set together with a focusable popup. Nothing is
     * shown once the activity is finishing, because a window cannot be added for an activity that
     * is going away.
     */
    private void showSortDialog(View v) {

        View view = LayoutInflater.from(this).inflate(R.layout.add_crop_dialog,null);
        popupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow1.setTouchable(true);

        popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow1.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));

        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow1 = null;
            }
        });
        if(!isFinishing()) {
            popupWindow1.showAsDropDown(v, -10, -30);
        }
    }

    /**
     * Selection state of the service strip: 0 means the first tab (no crop filter), any other
     * value means a crop tab, and -1 means not set yet.
     */
    int cur_tab = -1;

    /**
     * Repeating the current value does nothing, so a redraw happens only when the state changes.
     */
    @SuppressWarnings("deprecation")
    void clickTab(int tab_index) {
        if (tab_index == cur_tab) // already at this tab
            return;

        cur_tab = tab_index;
        updateBottomLine();
    }

    /**
     * Colours only `text_tab_0`: green when the first tab is selected, grey otherwise; crop tabs
     * are coloured by their own click handlers.
     */
    void updateBottomLine() {
        if (cur_tab == 0) {
            text_tab_0.setTextColor(getResources().getColor(R.color.green));
        } else {

            text_tab_0.setTextColor(getResources().getColor(R.color.text_grey));
        }

    }
    /**
     * Selection state of the need strip, with the same meaning as `cur_tab`; `initView2` uses 1 or
     * 4 for the crop state, and both simply mean not 0.
     */
    int cur_tab1 = -1;

    /**
     * Same guard as `clickTab`, so repeated values cause no redraw.
     */
    @SuppressWarnings("deprecation")
    void clickTab1(int tab_index) {
        if (tab_index == cur_tab1) // already at this tab
            return;

        cur_tab1 = tab_index;
        updateBottomLine1();
    }

    /**
     * Colours `text_tab_01` green only when the need strip's first tab is selected.
     */
    void updateBottomLine1() {
        if (cur_tab1 == 0) {
            text_tab_01.setTextColor(getResources().getColor(R.color.green));
        } else {
            text_tab_01.setTextColor(getResources().getColor(R.color.text_grey));

        }

    }

    /**
     * Rebuilds the service crop strip from `mImgIds`. Every child after the first is removed, and
     * one tab is added per name with the view id equal to its index. The tab whose name equals
     * `type_code` is highlighted. Tapping a tab makes its name the new `type_code` and reloads the
     * service list.
     */
    private void initView1() {
        int top = 20, bottom = 20, right = 20, left = 20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);

        // The loop removes from the end down to index 1; with four children it removes indexes 3,
        // 2 and 1 and keeps the child at index 0.
        int childsize = id_gallery.getChildCount();
        if (childsize > 1) {
            for (int j = childsize; j <= childsize && j >= 0; j--) {
                if (j > 1) {
                    id_gallery.removeViewAt(j - 1);
                }

            }
        }
        if (mImgIds != null) {
            for (int i = 0; i < mImgIds.length; i++) {
                item = LayoutInflater.from(this).inflate(
                        R.layout.question_tab_item, null);
                TextView text = (TextView) item.findViewById(R.id.text_tab);
                ImageView imageView = (ImageView) item
                        .findViewById(R.id.img_line);
                imageView.setVisibility(View.GONE);
                text.setText(mImgIds[i]);
                text.setTag(i);
                // The id doubles as the index into `mImgIds`; the click handler and the first-tab
                // handler in `onClick` find tabs again with `findViewById(i)`.
                item.setId(i);
                id_gallery.addView(item);
                // `type_code` holds a crop name, not a code from `diccode`, so a saved selection
                // is found by comparing names.
                if (type_code.equals(mImgIds[i])) {
                    text.setTextColor(getResources().getColor(R.color.green));
                    imageView.setVisibility(View.VISIBLE);
                    clickTab(1);
                } else {
                    // For a non-matching tab, the strip state follows the filter: no filter
                    // selects the first tab, any other filter keeps the crop state.
                    if (type_code.equals(jingxuan)) {
                        clickTab(0);
                    } else {
                        clickTab(1);
                    }
                    text.setTextColor(getResources().getColor(R.color.text_grey));
                    imageView.setVisibility(View.INVISIBLE);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `findViewById` searches the whole activity, which is why the need strip
                        // offsets its ids by 100 instead of reusing 0..5.
                        int id = v.getId();
                        for (int j = 0; j < mImgIds.length; j++) {
                            if (j == id) {
                                TextView text0 = (TextView) v
                                        .findViewById(R.id.text_tab);
                                text0.setTextColor(getResources().getColor(
                                        R.color.green));
                                v.findViewById(R.id.img_line).setVisibility(
                                        View.VISIBLE);
                                clickTab(1);
                            } else {
                                TextView text0 = (TextView) findViewById(j)
                                        .findViewById(R.id.text_tab);
                                text0.setTextColor(getResources().getColor(
                                        R.color.text_grey));
                                findViewById(j).findViewById(R.id.img_line)
                                        .setVisibility(View.INVISIBLE);
                                clickTab(1);
                            }
                        }
                        // The tapped tab's id indexes `mImgIds` directly, so the tab at id 2 sets
                        // the filter to the third name.
                        type_code = mImgIds[id];
                        fuwuTabPage = 1;
                        requestData(true);
                    }
                });
            }
        } else {
            // 获取作物失败
            clickTab(0);
        }
    }

    /**
     * Rebuilds the need crop strip the same way as `initView1`, but for `id_gallery1`,
     * `type_code1` and `requestData1`, with view ids offset by 100 so they do not clash with the
     * service strip's ids 0..5.
     */
    private void initView2() {
        int top = 20, bottom = 20, right = 20, left = 20;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置间距；
        params1.setMargins(left, top, right, bottom);

        int childsize = id_gallery1.getChildCount();
        if (childsize > 1) {
            // Keeps only the child at index 0, as in `initView1`.
            for (int j = childsize; j <= childsize && j >= 0; j--) {
                if (j > 1) {
                    id_gallery1.removeViewAt(j - 1);
                }

            }
        }

        if (mImgIds != null) {
            // With three names, the loop runs i = 100, 101, 102, and i - 100 gives the name index
            // 0, 1, 2.
            for (int i = 100; i < mImgIds.length + 100; i++) {
                item1 = LayoutInflater.from(this).inflate(
                        R.layout.question_tab_item, null);
                TextView text = (TextView) item1.findViewById(R.id.text_tab);
                ImageView imageView = (ImageView) item1
                        .findViewById(R.id.img_line);
                imageView.setVisibility(View.GONE);
                text.setText(mImgIds[i - 100]);
                text.setTag(i);

                item1.setId(i);
                id_gallery1.addView(item1);
                // A tab is highlighted when its name equals the saved need filter, so the
                // selection survives a rebuild.
                if (type_code1.equals(mImgIds[i - 100])) {
                    text.setTextColor(getResources().getColor(R.color.green));
                    imageView.setVisibility(View.VISIBLE);
                    clickTab1(1);
                } else {
                    text.setTextColor(getResources().getColor(R.color.text_grey));
                    imageView.setVisibility(View.INVISIBLE);
                    if (type_code1.equals(jingxuan)) {
                        clickTab1(0);
                    } else {
                        clickTab1(1);
                    }
                }
                item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        for (int j = 100; j < mImgIds.length + 100; j++) {
                            if (j == id) {
                                TextView text0 = (TextView) v
                                        .findViewById(R.id.text_tab);
                                text0.setTextColor(getResources().getColor(
                                        R.color.green));
                                v.findViewById(R.id.img_line).setVisibility(
                                        View.VISIBLE);
                                // Any non-zero value marks the crop state here; only `cur_tab1 ==
                                // 0` is tested when colouring the first tab.
                                clickTab1(4);

                            } else {
                                TextView text0 = (TextView) findViewById(j)
                                        .findViewById(R.id.text_tab);
                                text0.setTextColor(getResources().getColor(
                                        R.color.text_grey));
                                findViewById(j).findViewById(R.id.img_line)
                                        .setVisibility(View.INVISIBLE);
                                clickTab1(4);
                            }
                        }
                        // Subtracting the offset of 100 turns the tapped view id back into an
                        // index into `mImgIds`.
                        type_code1 = mImgIds[id - 100];
                        xuqiuTabPage = 1;
                        requestData1(true);
                    }
                });
            }
        } else {
            // 获取作物失败
            clickTab1(0);
        }

    }
}
