/*
 * Shows one traced crop: a header with an image banner and crop facts, and below it a paged list
 * of growth records, each with text, a type icon and up to three images or one video. Intent
 * extras supply the crop keys. onCreate builds the list adapter with its header and footer, then
 * bandData starts GetZhongZhi and GetGuoCheng, whose onPostExecute methods fill zhongzhi, banners
 * and lists and redraw the matching views. Pull-to-refresh reloads both tasks, and load-more pages
 * forward from the last loaded record. Other actions delete a record or the whole crop, share a
 * link to the crop's trace page, and open shop screens only after a cached or server-side merchant
 * check (shouquan then getShnagHu).
 */
package com.lorbera.klnmy.activity.suyuan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppLocalCache;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.HtmlViewActivity;
import com.lorbera.klnmy.activity.ShopIDCardActivity;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.GetShenHeRequest;
import com.lorbera.klnmy.http.resultBean.GetShenHeResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.http.resultBean.ShangHu;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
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
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;

/**
 * Also serves as the refresh and load-more listener. Several header buttons turn off their own
 * clickability when tapped so they can't be tapped twice, and later callbacks turn it back on.
 */
public class NewHomeItemFragment extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView rightTv;
    private LinearLayout addressp_ll;
    private TextView detailTv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView mianjiTv;
    private TextView addressTv;
    private LinearLayout addJiLuLl;
    private TextView nomoreTv;
    /**
     * Crop details from GetZhongZhi. It is null until that task finishes and after a failed load,
     * and the map buttons and clickShare do nothing while it is null.
     */
    ZhongZhi zhongzhi;

    private RecyclerView shengzhangjilu_rv;
    private ConvenientBanner home_banner;
    private ImageView nojilu_iv;
    SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<ShengZhang, BaseViewHolder> mAdapter;
    /**
     * Records of the first page, set by GetGuoCheng. GetGuoChengMore takes its paging cursor from
     * the last element, and DeleteRecord removes deleted rows from it.
     */
    private List<ShengZhang> lists;

    private ImageView addJilu;

    private List<String> banners = new ArrayList<>();

    /**
     * Reset to 1 when the first page loads and raised by one on each load-more request.
     */
    int pageIndex = 1;
    /**
     * Auto-turn interval handed to the banner's startTurning in onStart and initBanner.
     */
    int banner1Time = 5000;
    /**
     * Page size. A page with fewer rows than this is treated as the last one and turns load-more
     * off.
     */
    int pageCount = 10;
    /**
     * more is the toolbar anchor for the share/delete dropdown, and view holds that dropdown's
     * inflated layout.
     */
    View more, view;

    private LinearLayout sell_iv;
    private LinearLayout weather_iv;
    private LinearLayout device_iv;
    private LinearLayout erweima_iv;
    private TextView tv_search;

    /**
     * All filled from intent extras in onCreate. code keys the crop and record queries, the share
     * link and shop screens, while id keys crop deletion and the web pages opened from the header.
     */
    private String id, code, name, area_name, variety_name, fuzeren;

    private String sDay;
    private String selectday;
    int textsize = 18;
    int fontSize = 3;

    /**
     * Add menu created anew by each initPopupWindow call. getShnagHu dismisses it after opening
     * ShopSendActivity.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_item);
        shengzhangjilu_rv = (RecyclerView) findViewById(R.id.shengzhangjilu_rv);
        findViewById(R.id.btn_back).setOnClickListener(this);
        more = findViewById(R.id.more);
        more.setOnClickListener(this);
        nojilu_iv = (ImageView) findViewById(R.id.nojilu_iv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);     //设置下拉刷新按钮的颜色
        refreshLayout.setOnRefreshListener(this);
        shengzhangjilu_rv.setLayoutManager(new LinearLayoutManager(this));
        // Binds one growth record per row. The adapter owns the header and footer added below, so
        // record rows sit between them.
        mAdapter = new BaseQuickAdapter<ShengZhang, BaseViewHolder>(R.layout.fragment_home_item_item) {
            @Override
            protected void convert(final BaseViewHolder helper, final ShengZhang item) {
                final ShengZhang shengZhang = item;

                // month_tv shows the record's type label, and day_tv shows its day.
                helper.setText(R.id.month_tv, shengZhang.getType());
                helper.setText(R.id.day_tv, shengZhang.getDay());
                helper.setText(R.id.content_tv, shengZhang.getContent());

                TextView tv = helper.getView(R.id.content_tv);

                // Empty content collapses the text view so the row doesn't keep a blank gap.
                if (TextUtils.isEmpty(shengZhang.getContent())) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }

                final RoundImageView img_1 = helper.getView(R.id.img_1);
                final RoundImageView img_2 = helper.getView(R.id.img_2);
                final RoundImageView img_3 = helper.getView(R.id.img_3);
                final ImageView delete = helper.getView(R.id.delete_img);
                final TextView deleteTv = helper.getView(R.id.delete_tv);
                LinearLayout imgs = helper.getView(R.id.imgs_ll);
                FrameLayout fl = helper.getView(R.id.video_player_ll);
                ImageView play_iv = helper.getView(R.id.click_iv);
                RoundImageView playerStandard = helper.getView(R.id.video_player);
                ImageView typeIv = helper.getView(R.id.type_iv);

                // Each of the five known type labels selects its own icon. An empty type falls
                // back to the "other" icon and also rewrites the label shown in month_tv.
                if (!TextUtils.isEmpty(item.getType())) {
                    if (("植保").equals(item.getType())) {
                        typeIv.setImageResource(R.drawable.zhibao_sz);
                    } else if (("灌溉").equals(item.getType())) {
                        typeIv.setImageResource(R.drawable.guangai_sz);
                    } else if (("施肥").equals(item.getType())) {
                        typeIv.setImageResource(R.drawable.shifei_sz);
                    } else if (("采摘").equals(item.getType())) {
                        typeIv.setImageResource(R.drawable.shouhuo_sz);
                    } else if ("其他".equals(item.getType())) {
                        typeIv.setImageResource(R.drawable.qita_sz);
                    }
                } else {
                    typeIv.setImageResource(R.drawable.qita_sz);
                    helper.setText(R.id.month_tv, "其他");
                }

                // The text delete control and the icon delete control behave the same: each asks
                // for confirmation, then runs DeleteRecord for this row.
                deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogUtil(NewHomeItemFragment.this) {
                            @Override
                            protected void onOk() {
                                new DeleteRecord().execute(shengZhang);
                            }

                            @Override
                            protected void off() {

                            }

                            @Override
                            protected void onOk1(String name) {

                            }
                        }.showDialog2("提示", " 确定要删除这条记录吗？", "确定", "取消");
                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogUtil(NewHomeItemFragment.this) {
                            @Override
                            protected void onOk() {
                                new DeleteRecord().execute(item);
                            }

                            @Override
                            protected void off() {

                            }

                            @Override
                            protected void onOk1(String name) {

                            }
                        }.showDialog2("提示", " 确定要删除这条记录吗？", "确定", "取消");
                    }
                });

                // Layout depends on the media count. One entry ending in ".mp4" shows the video
                // frame. One image shows only img_1, two show img_1 and img_2, and three or more
                // show the first three. For example, five URLs fill img_1..img_3 with entries
                // 0..2.
                if (shengZhang.getImgs() != null && shengZhang.getImgs().size() > 0) {
                    imgs.setVisibility(View.VISIBLE);
                    if (shengZhang.getImgs().size() == 1) {
                        // The extension is taken from the last dot, so "a/b/clip.mp4" yields
                        // ".mp4" and switches the row to video mode.
                        int index = shengZhang.getImgs().get(0).lastIndexOf(".");
                        if (shengZhang.getImgs().get(0).substring(index).equals(".mp4")) {
                            // Glide draws the video thumbnail into the player image, and the play
                            // button opens VideoDetailActivity with the URL under "videoUrl".
                            Glide.with(NewHomeItemFragment.this).load(shengZhang.getImgs().get(0)).into(playerStandard);
                            fl.setVisibility(View.VISIBLE);
                            img_1.setVisibility(View.GONE);
                            img_2.setVisibility(View.GONE);
                            img_3.setVisibility(View.GONE);
                            play_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(NewHomeItemFragment.this, VideoDetailActivity.class);
                                    intent.putExtra("videoUrl", shengZhang.getImgs().get(0));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            fl.setVisibility(View.GONE);
                            img_1.setVisibility(View.VISIBLE);
                            GlideUtil.loadImage(NewHomeItemFragment.this, img_1, shengZhang.getImgs().get(0));
                            // INVISIBLE rather than GONE keeps the empty slots' space in the
                            // layout, so a single image keeps the same slot size it has in a full
                            // row.
                            img_2.setVisibility(View.INVISIBLE);
                            img_3.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Because the size checks are separate ifs rather than else-ifs, exactly one
                    // of the size-1, size-2 or size->2 blocks runs for a non-empty list.
                    if (shengZhang.getImgs().size() == 2) {
                        img_1.setVisibility(View.VISIBLE);
                        img_2.setVisibility(View.VISIBLE);
                        img_3.setVisibility(View.INVISIBLE);
                        fl.setVisibility(View.GONE);
                        GlideUtil.loadImage(NewHomeItemFragment.this, img_1, shengZhang.getImgs().get(0));
                        GlideUtil.loadImage(NewHomeItemFragment.this, img_2, shengZhang.getImgs().get(1));
                    }
                    if (shengZhang.getImgs().size() > 2) {
                        img_1.setVisibility(View.VISIBLE);
                        img_2.setVisibility(View.VISIBLE);
                        img_3.setVisibility(View.VISIBLE);
                        fl.setVisibility(View.GONE);
                        GlideUtil.loadImage(NewHomeItemFragment.this, img_1, shengZhang.getImgs().get(0));
                        GlideUtil.loadImage(NewHomeItemFragment.this, img_2, shengZhang.getImgs().get(1));
                        GlideUtil.loadImage(NewHomeItemFragment.this, img_3, shengZhang.getImgs().get(2));
                    }
                    // Each thumbnail opens the preview at its own position with the full path
                    // list. Tapping img_3 on a five-image record opens the preview at index 2 with
                    // all five paths.
                    img_1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoPreviewIntent intent = new PhotoPreviewIntent(NewHomeItemFragment.this);
                            intent.setCurrentItem(0);
                            intent.setPhotoPaths(item.getImgs());
                            startActivity(intent);
                        }
                    });

                    img_2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoPreviewIntent intent = new PhotoPreviewIntent(NewHomeItemFragment.this);
                            intent.setCurrentItem(1);
                            intent.setPhotoPaths(item.getImgs());
                            startActivity(intent);
                        }
                    });
                    img_3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoPreviewIntent intent = new PhotoPreviewIntent(NewHomeItemFragment.this);
                            intent.setCurrentItem(2);
                            intent.setPhotoPaths(item.getImgs());
                            startActivity(intent);
                        }
                    });
                } else {
                    // With no media every media view is hidden, including the video frame, so a
                    // recycled row can't keep the previous record's images.
                    fl.setVisibility(View.GONE);
                    imgs.setVisibility(View.GONE);
                    img_1.setVisibility(View.GONE);
                    img_2.setVisibility(View.GONE);
                    img_3.setVisibility(View.GONE);
                }
            }
        };

        addJilu = (ImageView) findViewById(R.id.add_szgc);
        addJilu.setOnClickListener(this);

        // The header is inflated without a parent because the adapter attaches it as its header
        // view.
        View header = LayoutInflater.from(this).inflate(R.layout.fragment_home_item_header, null);

        // The title view belongs to the activity layout, unlike the header views found through
        // header.findViewById below.
        tv_search = (TextView) findViewById(R.id.tv_search);

        home_banner = (ConvenientBanner) header.findViewById(R.id.home_banner);

        detailTv = (TextView) header.findViewById(R.id.see_detail_tv);

        nameTv = (TextView) header.findViewById(R.id.pinzhong_tv);
        timeTv = (TextView) header.findViewById(R.id.time_tv);
        mianjiTv = (TextView) header.findViewById(R.id.mianji_tv);
        addressTv = (TextView) header.findViewById(R.id.address_tv);
        rightTv = (ImageView) header.findViewById(R.id.right_tv);
        addressp_ll = (LinearLayout) header.findViewById(R.id.addressp_ll);
        sell_iv = (LinearLayout) header.findViewById(R.id.sell_iv);
        weather_iv = (LinearLayout) header.findViewById(R.id.weather_iv);
        device_iv = (LinearLayout) header.findViewById(R.id.device_iv);
        erweima_iv = (LinearLayout) header.findViewById(R.id.erweima_iv);

        sell_iv.setOnClickListener(this);
        weather_iv.setOnClickListener(this);
        device_iv.setOnClickListener(this);
        erweima_iv.setOnClickListener(this);

        new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        addJiLuLl = (LinearLayout) header.findViewById(R.id.add_jilu);
        id = getIntent().getStringExtra("id");
        // The extra named "chancle" becomes code, the crop key for record and crop queries.
        code = getIntent().getStringExtra("chancle");
        name = getIntent().getStringExtra("name");
        area_name = getIntent().getStringExtra("area_name");
        variety_name = getIntent().getStringExtra("variety_name");
        fuzeren = getIntent().getStringExtra("fuzeren");

        tv_search.setText("溯源详情");

        addressTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        detailTv.setOnClickListener(this);
        addJiLuLl.setOnClickListener(this);

        // The footer's "no more" text stays hidden until a load-more page comes back shorter than
        // pageCount.
        View footer = LayoutInflater.from(this).inflate(R.layout.fragment_home_item_footer, null);
        nomoreTv = (TextView) footer.findViewById(R.id.nomore_tv);
        nomoreTv.setVisibility(View.GONE);

        // Header and footer are added before the adapter is attached to the RecyclerView.
        mAdapter.addFooterView(footer);
        mAdapter.addHeaderView(header);
        // Passing the RecyclerView lets the adapter request the next page when the list nears its
        // end, which routes to loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, shengzhangjilu_rv);
        shengzhangjilu_rv.setAdapter(mAdapter);

        // First load of the crop details and the first record page.
        bandData();

    }

    /**
     * Re-enables the sell button when the user returns, because the shop flow turns it off on tap.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        sell_iv.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The floating add button opens the add menu only when a network is present, otherwise
            // it shows a toast. The header's add_jilu opens the same menu without that check,
            // anchored to the same floating button.
            case R.id.add_szgc:
                if (NetworkDetector.isNetworkAvailable(this)) {
                    initPopupWindow(addJilu);
                } else {
                    FarmingApp.Logger.t(this, getResources().getString(R.string.network_not_available));
                }
                break;
            case R.id.add_jilu:
                initPopupWindow(addJilu);
                break;
            case R.id.btn_back:
                finish();
                break;
            // Both the map icon and the address text build the same map link from longitude and
            // latitude and need zhongzhi to be loaded.
            case R.id.right_tv:
                if (zhongzhi == null) {
                    break;
                }
                Intent intent3 = new Intent(this, HtmlViewActivity.class);
                intent3.putExtra("has", 1);
                intent3.putExtra("link", AppConst.ADDRESS_MAP_URL+zhongzhi.getLongitude()+"/lat/"+zhongzhi.getLatitude());
                startActivity(intent3);
                break;
            case R.id.more:
                showSelectDialog(more);
                break;
            case R.id.address_tv:
                if (zhongzhi == null) {
                    break;
                }
                Intent intent4 = new Intent(this, HtmlViewActivity.class);
                intent4.putExtra("has", 1);
                intent4.putExtra("link", AppConst.ADDRESS_MAP_URL+zhongzhi.getLongitude()+"/lat/"+zhongzhi.getLatitude());
                startActivity(intent4);
                break;
            // shouquan(0) leads to the shop mall. The button stays off until a callback, onResume
            // or onRestart turns it back on.
            case R.id.sell_iv:
                shouquan(0);
                sell_iv.setClickable(false);
                break;
            // The weather, device and trace-code buttons each disable themselves and open a web
            // page with the crop id appended. Their request codes 91, 92 and 93 tell
            // onActivityResult which button to re-enable.
            case R.id.weather_iv:
                weather_iv.setClickable(false);
                Intent intent5 = new Intent(this, HtmlViewActivity.class);
                intent5.putExtra("has", 1);
                intent5.putExtra("link", AppConst.SUYUAN_QIHOU + id);
                startActivityForResult(intent5, 91);
                break;
            case R.id.device_iv:
                device_iv.setClickable(false);
                Intent intent6 = new Intent(this, HtmlViewActivity.class);
                intent6.putExtra("has", 1);
                intent6.putExtra("link", AppConst.SUYUAN_WULIANWANG + id);
                startActivityForResult(intent6, 92);
                break;
            case R.id.erweima_iv:
                erweima_iv.setClickable(false);
                Intent intent7 = new Intent(this, HtmlViewActivity.class);
                intent7.putExtra("has", 1);
                intent7.putExtra("link", AppConst.SUYUAN_SUYUANMA + id);
                startActivityForResult(intent7, 93);
                break;

        }
    }

    /**
     * Shows a full-screen dimmed menu with two actions: add a growth record (RecordlActivity,
     * request 100) or add a product through shouquan(1). The close button only dismisses the menu.
     */
    private void initPopupWindow(View parent) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layoutView = (ViewGroup) inflater.inflate(R.layout.add_task_select_menus, null, true);

        // A new PopupWindow replaces the field each time, so dismiss calls reach the newest menu.
        popupWindow = new PopupWindow(this);

        ImageView addjilu = (ImageView) layoutView.findViewById(R.id.addjl);
        ImageView addrenwu = (ImageView) layoutView.findViewById(R.id.addrenwu);
        ImageView close = (ImageView) layoutView.findViewById(R.id.close_p);

        addjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewHomeItemFragment.this, RecordlActivity.class);
                intent.putExtra("code", code);
                startActivityForResult(intent, 100);
                popupWindow.dismiss();
            }
        });

        addrenwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shouquan(1);

                popupWindow.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(layoutView);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // A mostly opaque black background dims the screen behind the menu.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // With outside touches and focus both turned off, the menu's own buttons are what close
        // it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

        // Measuring with zero specs (UNSPECIFIED) gives the layout's natural size, which the
        // position below uses.
        layoutView.measure(0, 0);
        int height1 = layoutView.getMeasuredHeight();
        int width1 = layoutView.getMeasuredWidth();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Centres the menu horizontally over the anchor and puts its bottom edge at the anchor's
        // top. For an anchor at x=500 with width 100 and a menu 300 wide, x = 500 + 50 - 150 =
        // 400.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - width1 / 2, location[1] - height1);
    }

    /**
     * from = 0 comes from the sell button and ends in the shop mall. from = 1 comes from the add
     * menu and ends in ShopSendActivity. Merchant approval is checked once and cached, and then
     * getShnagHu continues the flow.
     */
    public void shouquan(final int from) {
        // An empty cached flag means approval hasn't been confirmed yet, so the server is asked
        // using the session sid as the phone field.
        if (TextUtils.isEmpty(AppLocalCache.getShangHuShouQuan())) {
            GetShenHeRequest request = new GetShenHeRequest();
            request.setPhone(SESSION.getInstance().sid);

            RetrofitClientWjh.getInstance().getShenHe(this, request, new OnHttpResultListener<HttpResultWjh<GetShenHeResult>>() {
                @Override
                public void onResponse(Call<HttpResultWjh<GetShenHeResult>> call, HttpResultWjh<GetShenHeResult> httpResult) {

                    // On success the approval is cached as "1", so later calls skip this request.
                    if (httpResult.isSuccessful()) {
                        AppLocalCache.saveShangHuShouQuan("1");
                        getShnagHu(from);
                    } else if (httpResult.getCode() == 203) {
                        sell_iv.setClickable(true);
                        Intent intent = new Intent(NewHomeItemFragment.this, ShopIDCardActivity.class);
                        startActivity(intent);
                    } else {
                        sell_iv.setClickable(true);
                        errorMsg(httpResult.getMessage());
                    }
                }

                // A network failure only re-enables the sell button and shows no message.
                @Override
                public void onFailure(Call<HttpResultWjh<GetShenHeResult>> call, Throwable t) {
                    sell_iv.setClickable(true);
                }
            });
        } else {
            getShnagHu(from);
        }
    }

    /**
     * Makes sure the merchant id is cached, fetching and saving it when missing, and then opens
     * the screen chosen by from. A failed or unsuccessful fetch only re-enables the sell button.
     */
    public void getShnagHu(final int from) {
        if (TextUtils.isEmpty(AppLocalCache.getShangHuId())) {
            GetShenHeRequest request = new GetShenHeRequest();
            request.setPhone(SESSION.getInstance().sid);
            RetrofitClientWjh.getInstance().getShangHu(this, request, new OnHttpResultListener<HttpResultWjh<ShangHu>>() {
                @Override
                public void onResponse(Call<HttpResultWjh<ShangHu>> call, HttpResultWjh<ShangHu> httpResult) {
                    sell_iv.setClickable(true);
                    if (httpResult.isSuccessful()) {
                        // Saves the returned merchant id so later calls take the cached branch
                        // below.
                        AppLocalCache.saveShangHu(httpResult.getData().getId());
                        if (from == 0) {
                            sell_iv.setClickable(true);
                            Intent intent = new Intent(NewHomeItemFragment.this, ShopShangChengActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(NewHomeItemFragment.this, ShopSendActivity.class);
                            intent.putExtra("code", code);
                            intent.putExtra("cropId", id);
                            // The product name is the crop name alone when the variety is blank,
                            // otherwise "name | variety". For example, "Apple" and "Fuji" give
                            // "Apple | Fuji".
                            if (TextUtils.isEmpty(variety_name.trim())) {
                                intent.putExtra("shopName", name);
                            } else {
                                intent.putExtra("shopName", name + " | " + variety_name);
                            }
                            intent.putExtra("area_name", area_name);
                            intent.putExtra("fuze", fuzeren);
                            startActivityForResult(intent, 100);
                            popupWindow.dismiss();
                        }
                    } else {
                        sell_iv.setClickable(true);
                    }
                }

                @Override
                public void onFailure(Call<HttpResultWjh<ShangHu>> call, Throwable t) {
                    sell_iv.setClickable(true);
                }
            });
        } else {
            // Cached merchant id: same routing as the success branch above, without a request.
            sell_iv.setClickable(true);
            if (from == 0) {
                sell_iv.setClickable(true);
                Intent intent = new Intent(NewHomeItemFragment.this, ShopShangChengActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(NewHomeItemFragment.this, ShopSendActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("cropId", id);
                if (TextUtils.isEmpty(variety_name.trim())) {
                    intent.putExtra("shopName", name);
                } else {
                    intent.putExtra("shopName", name + " | " + variety_name);
                }
                intent.putExtra("area_name", area_name);
                intent.putExtra("fuze", fuzeren);
                startActivityForResult(intent, 100);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Share entry in the "more" dropdown, bound in showSelectDialog(View).
     */
    LinearLayout llShare;
    /**
     * Bottom share dialog. It is built lazily and set back to null when a menu item or the cancel
     * button closes it, so the next open builds it again.
     */
    Dialog mMenuDialog;

    /**
     * Drops down a small menu under the anchor with share and delete-crop entries. The layout is
     * inflated again on every call.
     */
    private void showSelectDialog(View anchor) {
        view = LayoutInflater.from(this).inflate(R.layout.d00_suyuan_share, null);

        llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        llShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });

        LinearLayout ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        // Deleting the crop asks for confirmation first, then hasShop decides whether deletion may
        // proceed.
        ll_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtil(NewHomeItemFragment.this) {
                    @Override
                    protected void onOk() {
                        hasShop();
                    }

                    @Override
                    protected void off() {

                    }

                    @Override
                    protected void onOk1(String name) {

                    }
                }.showDialog2("提示", "确定要删除该溯源作物么？", "确定", " 取消");
            }
        });

        // The last argument makes the window focusable. Together with the background drawable,
        // this lets it close on an outside touch or the back key.
        final PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        // Returning false hands every touch on to the popup's normal handling.
        window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                return false;
            }
        });
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.color_trans));

        window.showAsDropDown(anchor);
    }

    /**
     * Asks the server whether the crop identified by code already has products. A successful
     * answer means it does, so a notice is shown and nothing is deleted. Any other answer runs
     * DeleteSuYuan, and a network failure does nothing.
     */
    public void hasShop() {
        RetrofitClientWjh.getInstance().hasShop(this, code, new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                if (httpResult.isSuccessful()) {
                    new DialogUtil(NewHomeItemFragment.this) {
                        @Override
                        protected void onOk() {

                        }

                        @Override
                        protected void off() {

                        }

                        @Override
                        protected void onOk1(String name) {

                        }
                    }.showDialog3("提示", "当前作物下已有商品，无法删除！", "知道了", "取消");
                } else {
                    new DeleteSuYuan().execute();
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {

            }
        });
    }

    /**
     * Bottom sheet with five share targets and a cancel button. Each target closes the sheet,
     * clears mMenuDialog and calls clickShare with its index 0..4.
     */
    private void showSelectDialog() {
        if (mMenuDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.a07_select_menus, null);
            mMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window w = mMenuDialog.getWindow();
            w.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = w.getAttributes();
            wl.x = 0;
            // Setting y to the full display height pushes the window to the bottom edge, and the
            // width fills the screen.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mMenuDialog.onWindowAttributesChanged(wl);
            // An outside touch dismisses the dialog but leaves mMenuDialog set, so the next show
            // reuses the same instance.
            mMenuDialog.setCanceledOnTouchOutside(true);

            // The cancel button's listener is set twice, and the second assignment replaces the
            // first with the same behaviour.
            View btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });

            view.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });
            View layout_menu_0 = view.findViewById(R.id.layout_menu_0);
            layout_menu_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(0);
                }
            });

            View layout_menu_1 = view.findViewById(R.id.layout_menu_1);
            layout_menu_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(1);
                }
            });

            View layout_menu_2 = view.findViewById(R.id.layout_menu_2);
            layout_menu_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(2);
                }
            });

            View layout_menu_3 = view.findViewById(R.id.layout_menu_3);
            layout_menu_3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(3);
                }
            });
            View layout_menu_4 = view.findViewById(R.id.layout_menu_4);
            layout_menu_4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(4);
                }
            });
        }
        mMenuDialog.show();
    }

    /**
     * Share callbacks. Only onResult shows a message, while errors and cancels are written to the
     * log.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.e("bird", "platform" + platform);
            // A favourite on the WEIXIN_FAVORITE platform gets its own message, and every other
            // platform gets the generic success text.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                errorMsg("收藏成功啦");
            } else {
                errorMsg("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Log.e("bird", "onError" + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Log.e("bird", "onCancel" + platform);
        }
    };

    /**
     * Shares a web link to the crop's trace page. The title comes from the header name text, and
     * index 0..4 picks the platform. Any other index builds the link but shares nothing.
     */
    private void clickShare(int index) {

        String shareTitle = nameTv.getText().toString() + " 溯源档案";
        String shareContent = "点击查看溯源档案";
        // The link needs the area id and trace code from zhongzhi, so sharing stops until the crop
        // details have loaded.
        if (zhongzhi == null) {
            return;
        }
        // The link is built from the logged-in user's phone, the crop code, the plot's area id and
        // the trace code, joined with fixed path segments.
        String shareLink = AppConst.SUYUAN_SAOMIAO + FarmingApp.userInfo.getPhone() + "/cropid/" + code + "/dikuai/" + zhongzhi.getArea_id() + "/code/" + zhongzhi.getTrace_code();
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        // The thumbnail is the first image of the first record, and only when each step down to a
        // non-empty URL exists.
        if (lists != null && lists.size() > 0 && lists.get(0) != null && lists.get(0).getImgs() != null && lists.get(0).getImgs().size() > 0 && !"".equals(lists.get(0).getImgs().get(0))) {
            web.setThumb(new UMImage(this, lists.get(0).getImgs().get(0)));
        }
        ShareAction action = new ShareAction(this);
        action.withMedia(web).setCallback(umShareListener);
        switch (index) {
            case 0:
                action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 1:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2:
                action.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 3:
                action.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case 4:
                action.setPlatform(SHARE_MEDIA.SINA).share();
                break;
        }
    }

    /**
     * Re-enables the sell button when the activity becomes visible again after a shop screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        sell_iv.setClickable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //成长记录页面添加返回
        if (requestCode == 100 && resultCode == RESULT_OK) {

            // A record or product added with request code 100 marks this screen's result as OK for
            // its own caller, then reloads the details and the first page.
            setResult(RESULT_OK);
            //载入全部数据
            bandData();

        }

        // Each request code re-enables the button that started it, whatever the result code.
        if (requestCode == 90) {
            sell_iv.setClickable(true);
        }

        if (requestCode == 91) {
            weather_iv.setClickable(true);
        }

        if (requestCode == 92) {
            device_iv.setClickable(true);
        }

        if (requestCode == 93) {
            erweima_iv.setClickable(true);
        }

    }

    /**
     * Starts both loads without the refresh spinner. Each task updates only its own part of the
     * screen when it finishes.
     */
    public void bandData() {
        new GetZhongZhi().execute();
        new GetGuoCheng().execute();
    }

    /**
     * Same as bandData but shows the refresh spinner first. initGuoCheng hides it again when the
     * record page arrives.
     */
    public void bandDate1() {
        refreshLayout.setRefreshing(true);
        new GetZhongZhi().execute();
        new GetGuoCheng().execute();
    }

    /**
     * The banner turns pages only while the activity is started, and onStop stops it.
     */
    @Override
    public void onStart() {
        //开始轮播
        super.onStart();
        home_banner.startTurning(banner1Time);
    }

    @Override
    public void onStop() {
        //结束轮播
        super.onStop();
        home_banner.stopTurning();
    }

    /**
     * Uses remote banner images when any were returned. Otherwise it hides the banner but still
     * gives it one local image page and starts turning.
     */
    void initBanner() {
        if (banners != null && banners.size() > 0) {
            home_banner.setVisibility(View.VISIBLE);
            home_banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, banners);
            home_banner.startTurning(banner1Time);

        } else {

            home_banner.setVisibility(View.GONE);

            List<Integer> localImages = new ArrayList<>();
            localImages.add(R.drawable.home_img);
            home_banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, localImages);
            home_banner.startTurning(banner1Time);
        }
    }

    public void initMessage() {

        // With no crop details loaded, the header keeps its previous text.
        if (zhongzhi != null) {
            if (TextUtils.isEmpty(zhongzhi.getVariety_name())) {
                nameTv.setText(zhongzhi.getName());
            } else {
                nameTv.setText(zhongzhi.getName() + " | " + zhongzhi.getVariety_name());
            }
            // Shows only the first ten characters of the planting time.
            timeTv.setText(zhongzhi.getPlant_time().substring(0,10));
            // Appends the area unit to the planted area.
            mianjiTv.setText(zhongzhi.getPlant_area() + "亩");
            addressTv.setText(zhongzhi.getRegion_name());
        }
    }

    /**
     * Stops the spinner, shows the empty-state image when there are no records, and replaces the
     * list contents with the new first page.
     */
    public void initGuoCheng() {
        refreshLayout.setRefreshing(false);
        if (lists != null && lists.size() > 0) {
            nojilu_iv.setVisibility(View.GONE);
        } else {
            nojilu_iv.setVisibility(View.VISIBLE);
        }
        if (mAdapter != null) {
            mAdapter.setNewData(lists);
            // A non-null first page shorter than pageCount ends paging at once. For example, 7
            // rows with pageCount 10 turn load-more off. Otherwise load-more is turned on and the
            // "no more" footer is hidden.
            if (lists != null && lists.size() < pageCount) {
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
                if (lists != null && lists.size() > 0) {
                }
            } else {
                nomoreTv.setVisibility(View.GONE);
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            // Jumps back to the top after a reload, so a refresh doesn't leave the list scrolled
            // into old rows.
            shengzhangjilu_rv.scrollToPosition(0);
        }
    }

    /**
     * Loads crop details for code off the main thread. IO or XML parsing errors give null.
     */
    public class GetZhongZhi extends AsyncTask<Void, Void, ZhongZhi> {

        @Override
        protected ZhongZhi doInBackground(Void... params) {
            try {
                return LinkBackWeb.getZhongZhi(code);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ZhongZhi result) {
            super.onPostExecute(result);
            // Banner images are only replaced after a successful load, so a failed reload keeps
            // the old banner.
            if (result != null) {
                banners = result.getImgs();
                initBanner();
            }
            // Assigned even when null, so a failed load clears the crop details that map and share
            // rely on.
            zhongzhi = result;
            initMessage();
        }

    }

    /**
     * Loads the first page of growth records for code, starting from cursor "0". IO or XML errors
     * give null.
     */
    public class GetGuoCheng extends AsyncTask<Void, Void, List<ShengZhang>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<ShengZhang> doInBackground(Void... params) {
            pageIndex = 1;
            try {
                return LinkBackWeb.getGuoChengPage(code, "0", pageCount);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ShengZhang> result) {
            super.onPostExecute(result);
            lists = result;
            initGuoCheng();
        }

    }

    /**
     * Pull-to-refresh reloads both the crop details and the first page.
     */
    @Override
    public void onRefresh() {
        bandDate1();
    }

    /**
     * Both the adapter's load-more callback and the activity's listener method end here.
     */
    public void loadMore() {
        pageIndex++;
        new GetGuoChengMore().execute();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Loads the next page, using the getIndex value of the last record in lists as the cursor.
     * This needs lists to hold at least one record.
     */
    public class GetGuoChengMore extends AsyncTask<Void, Void, List<ShengZhang>> {

        @Override
        protected List<ShengZhang> doInBackground(Void... params) {
            try {
                return LinkBackWeb.getGuoChengPage(code, lists.get(lists.size() - 1).getIndex(), pageCount);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ShengZhang> result) {
            super.onPostExecute(result);
            // A null page counts as a failure and lets the adapter offer a retry. A non-null page
            // is appended to the adapter's data.
            if (result != null) {
                mAdapter.addData(result);
                // A page shorter than pageCount is the last one: paging is turned off and the "no
                // more" footer is shown. For example, 4 rows with pageCount 10 end paging.
                if (result != null && result.size() < pageCount) {
                    mAdapter.loadMoreEnd(false);
                    mAdapter.setEnableLoadMore(false);
                    nomoreTv.setVisibility(View.VISIBLE);
                } else {
                    nomoreTv.setVisibility(View.GONE);
                    mAdapter.loadMoreComplete();
                }
            } else {
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Exceptions from the delete request are printed, and the row then stays in the list.
     */
    public class DeleteRecord extends AsyncTask<ShengZhang, Void, Void> {

        /**
         * Both fields carry the record and the outcome from the background thread to
         * onPostExecute.
         */
        ShengZhang shengZhang;
        boolean deleted;

        @Override
        protected Void doInBackground(ShengZhang... params) {
            shengZhang = params[0];
            try {
                LinkBackWeb.deleteRecord(shengZhang.getId());
                // Set only when deleteRecord returns without throwing.
                deleted = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Any failure shows a message and leaves both the list and the adapter untouched.
            if (!deleted) {
                errorMsg("删除失败！");
                return;
            }
            // Removes the record from lists and redraws the whole adapter rather than a single
            // row.
            lists.remove(shengZhang);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Banner page for one remote image URL. createView makes a bare ImageView that UpdateUI fills
     * through GlideUtil.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context,int position, String data) {
            GlideUtil.loadImage(context,imageView, data);
        }
    }

    /**
     * Banner page for a drawable resource id, used as the one fallback page when the crop has no
     * images.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // The drawable is set as the view's background rather than its image.
            imageView.setBackgroundResource(data);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Deletes the whole crop by id, the id extra rather than code, and returns the server's
     * integer reply, or null after an IO or XML error.
     */
    public class DeleteSuYuan extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                return LinkBackWeb.deleteCrop(id);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // a null result means the request failed
            if (result != null && result == 1) {
                // A reply of 1 means success. The screen then returns RESULT_OK to its caller and
                // closes, and any other reply only shows a failure message.
                errorMsg("删除成功！");
                setResult(RESULT_OK);
                finish();
            } else {
                errorMsg("删除失败！");
            }
        }

    }

}
