/*
 * Shows the shop's goods as a pull-to-refresh list that loads ten rows per page. A sort popup and
 * a filter popup change the request fields (`this_app`, `shopTypeId`, `jidiId`, `jidiName`) and
 * then reload from page 1. `onRefresh` resets `page` to 1 and replaces the adapter data;
 * `loadMore` increments `page` and appends. Both stop further loading once a response holds fewer
 * than ten rows. The filter popup draws two lists, `registList` from `getFenLei` and `registList1`
 * from the `GetJiDis` task, both started in `onCreate`. Each row can open a delete dialog, a share
 * dialog that leads to `clickShare`, an order screen, or a close request handled by `closeJiaoYi`.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.adapter.SelectVarietyAdapter1;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.GetShopListRequest;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;

/**
 * Registers itself as the click, refresh, load-more and item-click listener, so the overridden
 * methods below are driven by the views and adapter wired up in `onCreate`.
 */
public class ShopShangChengActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    View view;

    LinearLayout llShare;
    SwipeRefreshLayout refreshLayout;
    RecyclerView rvHome;
    ImageView add_shangpin;
    /**
     * Holds the goods rows. `onRefresh` replaces its data, `loadMore` appends to it, and the
     * delete and close actions remove single items from its data list before redrawing.
     */
    BaseQuickAdapter<GetShopListResult, BaseViewHolder> mAdapter;
    /**
     * Null whenever the sort popup is not showing. Its dismiss listener and every row click reset
     * it to null, so each tap on the sort tab builds a fresh popup.
     */
    PopupWindow mMenuDialog;
    /**
     * Null whenever the filter popup is not showing. Each dismissal resets it, so the popup and
     * its two adapters are rebuilt from the current lists on every open.
     */
    PopupWindow mMenuDialogShaiXuan;

    /**
     * Share dialog built by the three-argument `showSelectDialog`. Every share row and the close
     * button null it after dismissing.
     */
    Dialog mMenuDialogShare;
    TextView history_shop_tv;
    TextView footer_tv;
    /**
     * Empty-state view. It is shown on request failure or an unsuccessful refresh, and hidden
     * whenever a successful page arrives.
     */
    View null_pager;
    /**
     * Category choices for the filter popup's header grid. `getFenLei` replaces this list when its
     * request succeeds.
     */
    private List<GuiGe> registList;
    /**
     * Choices for the filter popup's main grid. `GetJiDis` fills it in the background, and
     * `seleteP1` repoints it at the adapter's own data list.
     */
    private List<GuiGe> registList1;
    /**
     * Pending category pick. It is copied into `shopTypeId` only when the done button is pressed,
     * and cleared by the clear button.
     */
    private GuiGe juanshe;
    /**
     * Pending pick from the main filter grid. Its id and name are copied into `jidiId` and
     * `jidiName` only on done.
     */
    private GuiGe juanshe1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_shangcheng);
        View img_back = this.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        history_shop_tv = (TextView) this.findViewById(R.id.history_shop_tv);
        history_shop_tv.setOnClickListener(this);
        xuanze_ll = (LinearLayout) this.findViewById(R.id.xuanze_ll);
        quanbu_tv = (TextView) this.findViewById(R.id.quanbu_tv);
        quanbu_tv.setOnClickListener(this);
        paixu_tv = (TextView) this.findViewById(R.id.paixu_tv);
        paixu_tv.setOnClickListener(this);
        shaixuan_tv = (TextView) this.findViewById(R.id.shaixuan_tv);
        shaixuan_tv.setOnClickListener(this);
        null_pager = (View) this.findViewById(R.id.null_pager);
        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        add_shangpin = (ImageView) findViewById(R.id.add_shangpin);
        add_shangpin.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);

        // A single-column vertical list. Each item is bound by `convert` below.
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        // `convert` runs for each bound row, including recycled views. Every listener is set anew
        // here so that each one captures the current row's item.
        mAdapter = new BaseQuickAdapter<GetShopListResult, BaseViewHolder>(R.layout.activity_shop_shangcheng_item) {
            @Override
            protected void convert(BaseViewHolder helper, final GetShopListResult item) {
                final TextView jidi_name_tv = (TextView) helper.getView(R.id.jidi_name_tv);
                final TextView state_tv = (TextView) helper.getView(R.id.state_tv);
                final RoundImageView img_route = (RoundImageView) helper.getView(R.id.img_route);
                final TextView text_title = (TextView) helper.getView(R.id.text_title);
                final TextView text_liang = (TextView) helper.getView(R.id.text_liang);
                final TextView text_price = (TextView) helper.getView(R.id.text_price);
                ImageView more_iv = (ImageView) helper.getView(R.id.more_iv);
                TextView share_tv = (TextView) helper.getView(R.id.share_tv);
                TextView dingdan_detail_tv = (TextView) helper.getView(R.id.dingdan_detail_tv);
                final TextView close_tv = (TextView) helper.getView(R.id.close_tv);
                jidi_name_tv.setText(item.getJidi_name());
                // An is_del of "0" hides the state label and "3" shows it with the review text.
                // Any other value leaves the label's visibility and text as this recycled row view
                // last had them.
                if ("0".equals(item.getIs_del())) {
                    state_tv.setVisibility(View.GONE);
                } else if ("3".equals(item.getIs_del())) {
                    state_tv.setVisibility(View.VISIBLE);
                    state_tv.setText("审核中");
                }

                // Image paths from the server are relative and are resolved against the server
                // base address.
                GlideUtil.loadImage(mContext, img_route, AppConst.SERVER_WJH_BASE1 + item.getImg());
                text_title.setText(item.getName());
                String spec_array = item.getSpec_array();
                // Cleared before parsing so that a recycled row does not keep the previous item's
                // spec when this item's spec text is missing or malformed.
                text_liang.setText("");
                try {
                    JSONObject jo = new JSONObject(spec_array);
                    // The spec text comes from the first key's object, its "value" array, the
                    // first element, and that element's first value. For example,
                    // {"a":{"value":[{"b":"500g"}]}} shows 500g. If parsing fails, the
                    // label is left empty.
                    JSONObject jo1 = (JSONObject) jo.get(jo.keys().next());
                    JSONArray jsonArray = jo1.getJSONArray("value");
                    JSONObject jo2 = jsonArray.getJSONObject(0);
                    String guige = (String) jo2.get(jo2.keys().next());
                    text_liang.setText(guige);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                text_price.setText("¥ " + item.getSell_price());
                more_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `DialogUtil` is subclassed inline. Only `onOk` does anything here: it
                        // drops this item from the adapter's data and redraws the whole list.
                        DialogUtil du = new DialogUtil(ShopShangChengActivity.this) {
                            @Override
                            protected void onOk() {
                                mAdapter.getData().remove(item);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void off() {

                            }

                            @Override
                            protected void onOk1(String name) {

                            }
                        };
                        du.showDialogShop(item);
                    }
                });
                share_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the share dialog with the full image address, the goods name and
                        // the goods id. `clickShare` later builds the share link from these.
                        showSelectDialog(AppConst.SERVER_WJH_BASE1 + item.getImg(), item.getName(), item.getGoods_id());
                    }
                });
                dingdan_detail_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShopShangChengActivity.this, ShopDingDanActivity.class);
                        intent.putExtra("shopId", item.getGoods_id());
                        // Passes the spec exactly as the row's label shows it, so a row whose spec
                        // failed to parse passes an empty text.
                        intent.putExtra("guige", text_liang.getText().toString());
                        startActivity(intent);
                    }
                });

                close_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled before the request so repeated taps cannot send several close
                        // requests. `closeJiaoYi` re-enables it in both its success and failure
                        // callbacks.
                        close_tv.setClickable(false);
                        closeJiaoYi(item, close_tv);
                    }
                });

            }
        };
        mAdapter.setOnItemClickListener(this);

        // Both registrations lead to `loadMore`: the activity's own `onLoadMoreRequested` calls
        // it, and so does the anonymous listener below.
        mAdapter.setOnLoadMoreListener(this, rvHome);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }

        }, rvHome);
        // Footer whose text is shown only once the last page has arrived, i.e. when a response
        // held fewer than ten rows.
        View footer = View.inflate(this, R.layout.activity_shop_dingdan_footer, null);
        footer_tv = (TextView) footer.findViewById(R.id.footer_tv);
        footer_tv.setVisibility(View.GONE);
        mAdapter.addFooterView(footer);
        rvHome.setAdapter(mAdapter);
        // Loads page 1 and then starts both filter-list loads. The filter popup reads `registList`
        // and `registList1` when it is opened, so opening it before these return shows empty
        // grids.
        onRefresh();
        getFenLei();
        getJiDi();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.paixu_tv:
                // Both popups drop down beneath the tab bar `xuanze_ll`, not beneath the tab that
                // was tapped.
                showSelectDialog(xuanze_ll);
                break;
            case R.id.shaixuan_tv:
                showSelectDialogShaiXuan(xuanze_ll);
                break;
            case R.id.history_shop_tv:
                Intent in = new Intent(this, ShopHistoryActivity.class);
                startActivity(in);
                break;
            case R.id.add_shangpin:
                Intent intent = new Intent(this, ShopSendActivity.class);
                // The add screen is started for a result. 1982 is the request code that
                // `onActivityResult` checks.
                startActivityForResult(intent, 1982);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the add screen reports `RESULT_OK`. A cancelled add leaves
        // the list as it was.
        if (requestCode == 1982) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
        }
    }

    /**
     * A value of 0 draws the sort tab highlighted, and any other value draws it grey. The filter
     * tab is always reset to grey, so at most one tab looks active.
     */
    public void selectPaiXu(int select) {
        if (select == 0) {
            paixu_tv.setTextColor(getResources().getColor(R.color.main_green));
            paixu_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.paixu1_shangcheng), null);

        } else {
            paixu_tv.setTextColor(getResources().getColor(R.color.text_gray1));
            paixu_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.paixu_shangcheng), null);

        }
        shaixuan_tv.setTextColor(getResources().getColor(R.color.text_gray1));
        shaixuan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shaixuan1_shangcheng), null);


    }

    /**
     * Mirror of `selectPaiXu`: 0 highlights the filter tab and any other value greys it. The sort
     * tab is always reset to grey.
     */
    public void selectShaiXuan(int select) {
        if (select == 0) {
            shaixuan_tv.setTextColor(getResources().getColor(R.color.main_green));
            shaixuan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shaixuan_shangcheng), null);
        } else {
            shaixuan_tv.setTextColor(getResources().getColor(R.color.text_gray1));
            shaixuan_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shaixuan1_shangcheng), null);
        }
        paixu_tv.setTextColor(getResources().getColor(R.color.text_gray1));
        paixu_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.paixu_shangcheng), null);
    }

    /**
     * Number of the last page requested, starting at 1. `onRefresh` resets it, `loadMore`
     * increments it before requesting, and a failed `loadMore` steps it back.
     */
    int page = 1;
    /**
     * Page size sent to the server as text. The end-of-list checks below compare against the
     * literal 10, so both places must change together.
     */
    int sum = 10;
    /**
     * Only read by `showSelectDialog(View)`. It stays 0 in this class, so the sort tab is drawn
     * highlighted while the sort popup is open.
     */
    int paixu = 0;
    int shaixuan = 0;

    @Override
    public void onRefresh() {
        // Without a network no request is sent. The spinner is stopped and a toast is shown
        // instead.
        if (NetworkDetector.isNetworkAvailable(this)) {
            if (mAdapter != null) {
                // A refresh always restarts from page 1. Load-more is disabled while it runs so
                // the adapter cannot request the next page before the first one has replaced the
                // data.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true); // 显示加载框
                GetShopListRequest request = new GetShopListRequest();

                request.setPage(page + "");
                request.setSum(sum + "");
                // The user field is filled from the session's sid.
                request.setPhone(SESSION.getInstance().sid);
                // The current sort code and filter fields go into every request, so pages fetched
                // later by `loadMore` stay consistent with this refresh.
                request.setPaixu(this_app + "");
                request.setJidiId(jidiId);
                request.setJidiName(jidiName);
                request.setTypeId(shopTypeId);
                RetrofitClientWjh.getInstance().getShopList(this, request, false, new OnHttpResultListener<HttpResultWjh<List<GetShopListResult>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<GetShopListResult>>> call, HttpResultWjh<List<GetShopListResult>> httpResult) {
                        refreshLayout.setRefreshing(false);
                        if (httpResult.isSuccessful()) {

                            if (mAdapter != null) {
                                mAdapter.setNewData(httpResult.getData());
                                // A short page means there is no more data. For example, 7 rows
                                // end loading and show the footer, while exactly 10 rows keep
                                // load-more enabled for page 2.
                                if (httpResult.getData().size() < 10) {
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                    null_pager.setVisibility(View.GONE);
                                    footer_tv.setVisibility(View.VISIBLE);
                                } else {
                                    footer_tv.setVisibility(View.GONE);
                                    null_pager.setVisibility(View.GONE);
                                    mAdapter.loadMoreComplete();
                                }

                            }


                        } else {
                            footer_tv.setVisibility(View.GONE);
                            null_pager.setVisibility(View.VISIBLE);

                            mAdapter.setNewData(httpResult.getData());
                            mAdapter.loadMoreFail();
                        }

                        // Every refresh response, successful or not, scrolls back to the first
                        // row.
                        rvHome.scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<GetShopListResult>>> call, Throwable t) {
                        refreshLayout.setRefreshing(false);
                        null_pager.setVisibility(View.VISIBLE);
                        mAdapter.loadMoreFail();

                    }
                });
            }
        } else {
            // The spinner has to be stopped here because a pull gesture starts it before
            // `onRefresh` is called.
            refreshLayout.setRefreshing(false);
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    public void loadMore() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            // The page number is incremented before the request is built. For example, after a
            // refresh `page` is 1, so the first load-more asks for page 2.
            page++;
            GetShopListRequest request = new GetShopListRequest();

            request.setPage(page + "");
            request.setSum(sum + "");
            request.setPhone(SESSION.getInstance().sid);

            request.setPaixu(this_app + "");
            request.setJidiId(jidiId);
            request.setJidiName(jidiName);
            request.setTypeId(shopTypeId);
            // Sends the same sort and filter fields as `onRefresh`, with only the page number
            // differing.
            RetrofitClientWjh.getInstance().getShopList(this, request, true, new OnHttpResultListener<HttpResultWjh<List<GetShopListResult>>>() {
                @Override
                public void onResponse(Call<HttpResultWjh<List<GetShopListResult>>> call, HttpResultWjh<List<GetShopListResult>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        mAdapter.addData(httpResult.getData());
                        // Same end rule as the refresh. For example, 4 appended rows end paging
                        // and show the footer.
                        if (httpResult.getData().size() < 10) {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                            null_pager.setVisibility(View.GONE);
                            footer_tv.setVisibility(View.VISIBLE);
                        } else {
                            footer_tv.setVisibility(View.GONE);
                            null_pager.setVisibility(View.GONE);
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                        footer_tv.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onFailure(Call<HttpResultWjh<List<GetShopListResult>>> call, Throwable t) {
                    // Steps back so the next attempt asks for the same page again. For example, if
                    // page 3 fails, `page` returns to 2 and the retry requests 3.
                    page--;
                    mAdapter.loadMoreFail();
                    null_pager.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }

    }

    TextView quanbu_tv;
    TextView paixu_tv;
    TextView shaixuan_tv;
    LinearLayout xuanze_ll;


    /**
     * Empty means no category filter. The clear button resets it to empty, and done sets it from
     * `juanshe`.
     */
    private String shopTypeId = "";
    /**
     * Starts as "0". The clear button sets it to an empty string, not back to "0".
     */
    private String jidiId = "0";
    private String jidiName = "";
    /**
     * Index of the ticked sort row, from 0 to 2. It starts at row 1, which matches `this_app` "1".
     */
    private int seletedMenu = 1;
    /**
     * Sort code sent as paixu. Row 0 sets it to "2", row 1 to "1" and row 2 to "3", so the row
     * index and the code differ.
     */
    private String this_app = "1";

    /**
     * Does nothing while a sort popup already exists. `mMenuDialog` is null again after any
     * dismissal, so the next tap builds a new one.
     */
    private void showSelectDialog(View v) {
        if (mMenuDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.a09_select_menus, null);
            mMenuDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mMenuDialog.setTouchable(true);

            // Any touch greys the sort tab, and returning false lets the popup still handle the
            // touch normally.
            mMenuDialog.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selectPaiXu(1);
                    return false;
                }
            });
            mMenuDialog.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            mMenuDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mMenuDialog = null;
                    selectPaiXu(1);
                }
            });


            ImageView menu_0_iv = (ImageView) view.findViewById(R.id.menu_0_iv);
            TextView menu_0_tv = (TextView) view.findViewById(R.id.menu_0_tv);
            ImageView menu_1_iv = (ImageView) view.findViewById(R.id.menu_1_iv);
            TextView menu_1_tv = (TextView) view.findViewById(R.id.menu_1_tv);
            ImageView menu_2_iv = (ImageView) view.findViewById(R.id.menu_2_iv);
            TextView menu_2_tv = (TextView) view.findViewById(R.id.menu_2_tv);
            // Ticks the row matching `seletedMenu` and colours its text green. The other two rows
            // are untinted and their ticks hidden.
            switch (seletedMenu) {

                case 0:
                    menu_0_iv.setVisibility(View.VISIBLE);
                    menu_1_iv.setVisibility(View.GONE);
                    menu_2_iv.setVisibility(View.GONE);
                    menu_0_tv.setTextColor(this.getResources().getColor(R.color.green));
                    menu_1_tv.setTextColor(this.getResources().getColor(R.color.text_blackgrey));
                    menu_2_tv.setTextColor(this.getResources().getColor(R.color.text_blackgrey));
                    break;
                case 1:
                    menu_0_iv.setVisibility(View.GONE);
                    menu_1_iv.setVisibility(View.VISIBLE);
                    menu_2_iv.setVisibility(View.GONE);
                    menu_0_tv.setTextColor(this.getResources().getColor(R.color.text_blackgrey));
                    menu_1_tv.setTextColor(this.getResources().getColor(R.color.green));
                    menu_2_tv.setTextColor(this.getResources().getColor(R.color.text_blackgrey));
                    break;
                case 2:
                    menu_0_iv.setVisibility(View.GONE);
                    menu_1_iv.setVisibility(View.GONE);
                    menu_2_iv.setVisibility(View.VISIBLE);
                    menu_0_tv.setTextColor(this.getResources().getColor(R.color.text_blackgrey));
                    menu_1_tv.setTextColor(this.getResources().getColor(R.color.text_blackgrey));
                    menu_2_tv.setTextColor(this.getResources().getColor(R.color.green));
                    break;
            }
            View layout_menu_0 = view.findViewById(R.id.layout_menu_0);
            layout_menu_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Each row stores its index and sort code, reloads page 1 with the new code,
                    // then closes the popup and greys the tab.
                    seletedMenu = 0;
                    this_app = "2";
                    onRefresh();
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    selectPaiXu(1);
                }
            });

            View layout_menu_1 = view.findViewById(R.id.layout_menu_1);
            layout_menu_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    seletedMenu = 1;
                    this_app = "1";
                    onRefresh();
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    selectPaiXu(1);
                }
            });

            View layout_menu_2 = view.findViewById(R.id.layout_menu_2);
            layout_menu_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletedMenu = 2;
                    this_app = "3";
                    onRefresh();
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    selectPaiXu(1);
                }
            });

            // Tapping the blank area closes the popup without changing the sort.
            View nullArea = view.findViewById(R.id.null_area);
            nullArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    selectPaiXu(1);
                }
            });

            mMenuDialog.showAsDropDown(v);
            // Called after the popup is shown so the tab reflects the open popup. Because `paixu`
            // is 0, the tab is drawn highlighted.
            selectPaiXu(paixu);

        }
    }

    /**
     * Builds the filter popup only when none exists. The dismiss listener clears the field, so
     * every open rebuilds both grids from the current lists and keeps no selection state beyond
     * what `GuiGe.isSelect` holds.
     */
    private void showSelectDialogShaiXuan(View v) {
        if (mMenuDialogShaiXuan == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.a10_select_menus, null);
            mMenuDialogShaiXuan = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mMenuDialogShaiXuan.setTouchable(true);
            // Returns false, so touches reach the popup untouched. Unlike the sort popup, the tab
            // colour is not changed here.
            mMenuDialogShaiXuan.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mMenuDialogShaiXuan.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            mMenuDialogShaiXuan.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mMenuDialogShaiXuan = null;
                    selectShaiXuan(1);
                }
            });


            View nullArea = view.findViewById(R.id.null_area);
            nullArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShaiXuan.dismiss();
                    mMenuDialogShaiXuan = null;
                    selectShaiXuan(1);
                }
            });
            // The category grid sits in a header and the clear/done buttons in a footer of the
            // main grid's adapter, so all three scroll as one list.
            View footer = inflater.inflate(R.layout.a10_select_menus_footer, null);
            View header = inflater.inflate(R.layout.a10_select_menus_header, null);
            TextView qingkongTv = (TextView) footer.findViewById(R.id.qingkong_tv);
            TextView wanchengTv = (TextView) footer.findViewById(R.id.wancheng_tv);

            RecyclerView list_crop = (RecyclerView) header.findViewById(R.id.list_crop);
            RecyclerView list_jidi = (RecyclerView) view.findViewById(R.id.list_jidi);


            // Both grids lay their choices out three per row.
            list_crop.setLayoutManager(new GridLayoutManager(ShopShangChengActivity.this, 3));
            list_jidi.setLayoutManager(new GridLayoutManager(ShopShangChengActivity.this, 3));

            // If the background loads have not returned yet, empty lists stand in so the adapters
            // can still be built.
            if (registList == null) {
                registList = new ArrayList<>();
            }
            if (registList1 == null) {
                registList1 = new ArrayList<>();
            }
            // The category adapter is built over the current `registList` object. A later
            // replacement of `registList` by `getFenLei` is not seen by this adapter until the
            // popup is rebuilt.
            final SelectVarietyAdapter1 crop_adapter = new SelectVarietyAdapter1(registList, ShopShangChengActivity.this);
            crop_adapter.setOnLeftClickListener(new SelectVarietyAdapter1.OnLeftClickListener() {
                @Override
                public void leftListener(int position) {
                    // The pick is only remembered here. It affects the request only after done is
                    // pressed.
                    juanshe = registList.get(position);
                    seleteP(position, crop_adapter);
                }
            });
            list_crop.setAdapter(crop_adapter);
            final BaseQuickAdapter<GuiGe, BaseViewHolder> jidiAdapter = new BaseQuickAdapter<GuiGe, BaseViewHolder>(R.layout.yuanyin_item2) {

                @Override
                protected void convert(BaseViewHolder helper, GuiGe item) {
                    final TextView registTv = (TextView) helper.getView(R.id.shouquan_name_tv);
                    // A null item or null name leaves the label's previous text in place.
                    if (item != null) {
                        if (item.getName() != null) {
                            registTv.setText(item.getName());
                        }
                    }
                    // Selected choices get the filled background with white text, others the plain
                    // background with black text.
                    if (item.isSelect()) {
                        registTv.setBackgroundResource(R.drawable.form_main_bg);
                        registTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        registTv.setBackgroundResource(R.drawable.form_main_bg2);
                        registTv.setTextColor(getResources().getColor(R.color.text_black));
                    }

                }
            };
            jidiAdapter.addFooterView(footer);
            jidiAdapter.addHeaderView(header);
            jidiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The pick is recorded and highlighted. The request fields change only on
                    // done.
                    juanshe1 = registList1.get(position);
                    seleteP1(position, jidiAdapter);
                }
            });
            list_jidi.setAdapter(jidiAdapter);
            // The main grid shows `registList1` itself, so the selection flags set by `seleteP1`
            // and `clearP1` are stored on these same objects.
            jidiAdapter.setNewData(registList1);


            qingkongTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing resets every filter field and highlight but neither reloads nor
                    // closes the popup. The list keeps its current rows until done is pressed.
                    shopTypeId = "";
                    jidiId = "";
                    jidiName = "";
                    juanshe = null;
                    juanshe1 = null;
                    clearP(crop_adapter);
                    clearP1(jidiAdapter);
                    selectShaiXuan(1);
                }
            });
            wanchengTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fields are overwritten only for grids where a pick exists. With no new pick,
                    // the previous filter value stays in force, and after a clear it stays empty.
                    if (juanshe != null) {
                        shopTypeId = juanshe.getId();
                    }
                    if (juanshe1 != null) {
                        jidiId = juanshe1.getId();
                        jidiName = juanshe1.getName();
                    }
                    mMenuDialogShaiXuan.dismiss();
                    mMenuDialogShaiXuan = null;
                    selectShaiXuan(1);
                    onRefresh();
                }
            });

            mMenuDialogShaiXuan.showAsDropDown(v);
            selectShaiXuan(0);
        }
    }

    /**
     * Single-choice highlight: only `position` is flagged selected and every other entry is
     * unflagged. `juanshe` is the same object as the entry at `position`, so flagging it twice has
     * one effect. Writing each entry back with `set` keeps the same objects.
     */
    public void seleteP(int position, SelectVarietyAdapter1 crop_adapter) {
        for (int i = 0; i < registList.size(); i++) {
            GuiGe bean = registList.get(i);
            if (i == position) {
                juanshe.setSelect(true);
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            registList.set(i, bean);
        }
        crop_adapter.notifyDataSetChanged();
    }

    /**
     * Unflags every category choice and redraws. A null list is skipped.
     */
    public void clearP(SelectVarietyAdapter1 crop_adapter) {

        if (registList != null) {
            for (int i = 0; i < registList.size(); i++) {
                GuiGe bean = registList.get(i);
                bean.setSelect(false);
                registList.set(i, bean);
            }
            crop_adapter.notifyDataSetChanged();
        }

    }

    /**
     * `registList1` is first repointed at the adapter's data list. The flags are then set on the
     * list the grid actually displays, with only `position` selected, before the data is handed
     * back to redraw.
     */
    public void seleteP1(int position, BaseQuickAdapter<GuiGe, BaseViewHolder> crop_adapter) {
        registList1 = crop_adapter.getData();
        for (int i = 0; i < registList1.size(); i++) {
            GuiGe bean = registList1.get(i);
            if (i == position) {
                juanshe1.setSelect(true);
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            registList1.set(i, bean);
        }
        crop_adapter.setNewData(registList1);
    }

    /**
     * Unflags every main-grid choice and hands the list back to the adapter to redraw. A null list
     * is skipped.
     */
    public void clearP1(BaseQuickAdapter<GuiGe, BaseViewHolder> crop_adapter) {

        if (registList1 != null) {
            for (int i = 0; i < registList1.size(); i++) {
                GuiGe bean = registList1.get(i);
                bean.setSelect(false);
                registList1.set(i, bean);
            }
            crop_adapter.setNewData(registList1);
        }

    }

    /**
     * Sends the close request for one goods id. The button disabled by the row's click handler is
     * re-enabled on every outcome.
     */
    public void closeJiaoYi(final GetShopListResult item, final TextView close_tv) {
        RetrofitClientWjh.getInstance().closeShop(this, item.getGoods_id(), new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                close_tv.setClickable(true);
                if (httpResult.isSuccessful()) {
                    // On success the row is removed locally, with no reload. On an unsuccessful
                    // result the server's message is shown and the row stays.
                    errorMsg("交易已关闭");
                    mAdapter.getData().remove(item);
                    mAdapter.notifyDataSetChanged();
                } else {
                    errorMsg(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                // A transport failure only re-enables the button, without showing any message.
                close_tv.setClickable(true);
            }
        });
    }

    /**
     * Replaces `registList` with the server's categories on success. A failure or unsuccessful
     * result keeps the previous list, which is null or empty before the first success.
     */
    public void getFenLei() {
        RetrofitClientWjh.getInstance().getFenleiList(this, true, new OnHttpResultListener<HttpResultWjh<List<GuiGe>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GuiGe>>> call, HttpResultWjh<List<GuiGe>> httpResult) {
                if (httpResult.isSuccessful()) {
                    registList = httpResult.getData();
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GuiGe>>> call, Throwable t) {

            }
        });
    }

    /**
     * Starts the background task that fills `registList1`. Each call creates a new task, because
     * an `AsyncTask` instance can run only once.
     */
    public void getJiDi() {
        new GetJiDis().execute();
    }

    /**
     * `doInBackground` runs off the UI thread and returns null when the fetch throws an IO or XML
     * parsing error. `onPostExecute` runs on the UI thread and replaces `registList1` only when a
     * list came back.
     */
    public class GetJiDis extends AsyncTask<Void, Void, List<GuiGe>> {
        @Override
        protected List<GuiGe> doInBackground(Void... voids) {
            try {
                return LinkBackWeb.getJiDiShaiXuan(FarmingApp.user_id);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(List<GuiGe> guiGes) {
            super.onPostExecute(guiGes);
            if (guiGes != null) {
                registList1 = guiGes;
            }
        }
    }

    /**
     * Builds a new wrap-content popup under `view1` on each call. Its share area opens the
     * evaluation screen with the goods id, image address, name, price and unit passed in.
     */
    private void showSelectDialogSee(View view1, final String id, final String imgUrl, final String name, final String price, final String unit) {
        view = LayoutInflater.from(ShopShangChengActivity.this).inflate(R.layout.d00_shop_see, null);
        llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopShangChengActivity.this, ShopPingJiaActivity.class);
                intent.putExtra("shopId", id);
                intent.putExtra("shopUrl", imgUrl);
                intent.putExtra("shopName", name);
                intent.putExtra("shopPrice", price);
                intent.putExtra("shopUnit", unit);
                startActivity(intent);
            }
        });
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);

        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.color_trans));
        window.showAsDropDown(view1);


    }

    /**
     * Builds the share dialog's view, window animation, size and listeners only when `mMenuDialog`
     * is null. It then shows `mMenuDialogShare` in every case.
     */
    private void showSelectDialog(final String imgurl, final String title, final String id) {
        if (mMenuDialog == null) {
            View view = LayoutInflater.from(ShopShangChengActivity.this).inflate(R.layout.a07_select_menus, null);
            mMenuDialogShare = new Dialog(ShopShangChengActivity.this, R.style.transparentFrameWindowStyle);
            mMenuDialogShare.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialogShare.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            // 设置显示位置
            wl.x = 0;
            // The vertical position is set to the full display height.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();


            // 设置窗口宽高
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;


            // Applies the edited position and size to the dialog's window.
            mMenuDialogShare.onWindowAttributesChanged(wl);
            // 点击外边可取消
            mMenuDialogShare.setCanceledOnTouchOutside(true);

            View btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                }
            });
            view.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                }
            });


            // Each share row closes the dialog and passes its own index, 0 to 4, to `clickShare`.
            // That index selects the platform in `clickShare`'s switch.
            View layout_menu_0 = view.findViewById(R.id.layout_menu_0);
            layout_menu_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(0, imgurl, title, id);
                }
            });

            View layout_menu_1 = view.findViewById(R.id.layout_menu_1);
            layout_menu_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(1, imgurl, title, id);
                }
            });

            View layout_menu_2 = view.findViewById(R.id.layout_menu_2);
            layout_menu_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(2, imgurl, title, id);
                }
            });

            View layout_menu_3 = view.findViewById(R.id.layout_menu_3);
            layout_menu_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(3, imgurl, title, id);
                }
            });

            View layout_menu_4 = view.findViewById(R.id.layout_menu_4);
            layout_menu_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(4, imgurl, title, id);
                }
            });
        }
        // Shows the dialog built above.
        mMenuDialogShare.show();

    }

    /**
     * One listener is shared by every share. It reports the outcome with a toast, and a cancel is
     * only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("bird", "platform" + platform);

            // Compares the platform by its enum name, so a favourite saved on that platform gets
            // its own message instead of the generic share text.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                errorMsg("收藏成功啦");
            } else {
                errorMsg("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            Log.e("bird", "onError" + share_media);
            // Shows the library's error message for a failed share.
            errorMsg(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Log.e("bird", "onCancel" + share_media);
        }
    };

    /**
     * Shares a web card for one goods item. The link is the server base plus a products query with
     * the goods id; for example, id "25" ends the link with "&id=25". The title is the goods name,
     * and the image is used as the thumbnail.
     */
    private void clickShare(int platform, final String imgurl, final String title, final String id) {
        String shareTitle = title;
        String shareContent = "点击查看商品";
        //分享url
        String shareLink = AppConst.SERVER_WJH_BASE1 + "index.php?controller=site&action=products&id=" + id;

        UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        // A thumbnail is attached only when an image address is present. An empty address shares
        // the card without one.
        if (!TextUtils.isEmpty(imgurl)) {
            UMImage image = new UMImage(ShopShangChengActivity.this, imgurl);
            web.setThumb(image);
        }
        ShareAction shareAction = new ShareAction(ShopShangChengActivity.this).withMedia(web).setCallback(umShareListener);
        //列表中的分享图标对应的平台顺序为WEIXIN WEIXIN_CIRCLE QQ QZONE SINA
        switch (platform) {
            case 0://微信好友
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 1://微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2://QQ好友
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 3://QQ空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case 4://新浪微博
                shareAction.setPlatform(SHARE_MEDIA.SINA).share();
                break;

        }

    }
}
