/*
 * Shows one demand listing, loaded by the intent's "id" from the 3333 server, as a header with a
 * banner, price, service period, quantity, distance, address and publisher, above a list of
 * recommended listings. onCreate builds the list adapter first, then attaches the header, then
 * starts two independent requests: requestData1 fills getSheHuiFuwuResult and calls updateData,
 * and requestData fills the list. Click handlers, the share code and the menu dialog read
 * getSheHuiFuwuResult, publish_user and iscollection, so they only act once the detail has
 * arrived. The bottom menu, cached in mMenuDialog, offers delete, edit, report, collect and share
 * depending on ownership. Screens opened with request code 555 report RESULT_OK back, which
 * reloads this detail and passes RESULT_OK on to this screen's own caller.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.ADVER;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.BuyDetailModel;
import com.lorbera.klnmy.api.model.BuyModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.UpdateShareNumRequestBean;
import com.lorbera.klnmy.http.requestBean.UserReportRequestBean;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
import com.lorbera.klnmy.utils.BannerLoader;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.MathUtil;
import com.lorbera.klnmy.utils.ShareUtil;
import com.nostra13.universalimageloader.utils.L;
import com.phychan.mylibrary.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SheHuiXuQiuActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    /**
     * Empty-state overlay: made visible in onCreate and hidden only when updateData receives a
     * detail whose id matches this screen's id.
     */
    View null_pager;
    FrameLayout more;
    ImageView more_iv;
    FrameLayout fl_phone;
    TextView phone;
    //头部
    Banner layout_banner;
    TextView img_count;
    TextView price;
    TextView tv_unit;
    TextView title;
    RecyclerView rvHome;
    TextView farm;
    TextView xuqiu_leixing_tv;
    TextView xuqiu_shuliang_tv;
    TextView distance_tv;
    TextView address_detail;
    ImageView address_iv;
    TextView fuwu_time;
    TextView fuwu_jieshu_tv;
    TextView fuwu_zhuti_tv;
    TextView content;
    LinearLayout share_ll;

    TextView textView;
    TextView name;

    /**
     * Both legacy models register this activity as listener, so their replies arrive in
     * OnMessageResponse; buyModel1's status is read for the delete URL and buyModel's for the two
     * collection URLs.
     */
    BuyModel buyModel1;
    BuyDetailModel buyModel;
    /**
     * Listing id from the intent extra "id"; every request sends it, and updateData uses it to
     * reject a reply for a different listing.
     */
    String id;
    /**
     * Intent extra "type"; the value "mine" selects the owner's menu in showSelectDialog, while
     * list items open new screens with "buy".
     */
    String type;
    int status;

    BaseQuickAdapter<GetSheHuiXuqiuResult, BaseViewHolder> mAdapter;

    /**
     * Publisher identity, filled from the detail's mobile field; showSelectDialog compares it with
     * the session sid to detect the owner, and report refuses to send while it is empty.
     */
    String publish_user = "";
    /**
     * Collection flag as the server sends it: "1" means collected, "0" not; addCollect,
     * delectCollect and OnMessageResponse update it so the next menu build shows the right label.
     */
    String iscollection = "0";

    /**
     * Shared by showSelectDialog and showSelectDialog1: each builds a dialog only while this is
     * null and otherwise shows the cached one, which is why the menu's close paths dismiss it and
     * reset it to null.
     */
    Dialog mMenuDialog;
    /**
     * When true, the share row stays visible in the owner variants of the menu; the non-owner
     * variant shows it regardless.
     */
    private boolean hasPre = true;
    String textphone = "";

    ArrayList<ADVER> adver_top = new ArrayList<>();
    /**
     * Starts as an empty array because adver_top is still empty when this initializer runs;
     * updateData replaces it with the split image list.
     */
    String urls[] = new String[adver_top.size()];
    /**
     * Report bottom sheet; report1 creates a new one on each call, and its item and footer clicks
     * dismiss it.
     */
    BottomSheetDialog bsd;

    String type_code = "";
    String provience = "";
    String city = "";
    String district = "";
    double lon = 1;
    double lat = 1;
    int page = 1;
    int page1 = 1;

    String this_app = "2";

    /**
     * Listing detail from requestData1; stays null until the first successful reply, so handlers
     * that use it check for null first.
     */
    GetSheHuiXuqiuResult getSheHuiFuwuResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shehuixuqiu_detail);

        // Default status 1 applies when the extra is missing.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        status = getIntent().getIntExtra("status", 1);

        buyModel1 = new BuyModel(this);
        buyModel1.addResponseListener(this);

        buyModel = new BuyDetailModel(this, id);
        buyModel.addResponseListener(this);

        rvHome = findViewById(R.id.rv_home);

        findViewById(R.id.img_back).setOnClickListener(this);
        more = findViewById(R.id.more);
        more_iv = findViewById(R.id.more_iv);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        fl_phone = findViewById(R.id.fl_phone);
        fl_phone.setOnClickListener(this);
        more.setOnClickListener(this);
        more_iv.setOnClickListener(this);
        null_pager = findViewById(R.id.null_pager);
        // Overlay covers the page until the detail reply passes the id check in updateData.
        null_pager.setVisibility(View.VISIBLE);
        textView = findViewById(R.id.text_no_result);

        rvHome.setLayoutManager(new LinearLayoutManager(this));

        // Row binder for recommended listings; uses the same price rules as updateData but hides
        // the distance row.
        mAdapter = new BaseQuickAdapter<GetSheHuiXuqiuResult, BaseViewHolder>(
                R.layout.shehui_xuqiu_item) {
            @Override
            protected void convert(BaseViewHolder helper, GetSheHuiXuqiuResult cat) {

                View img_ll = helper.getView(R.id.img_ll);
                ImageView img_route = helper.getView(R.id.img_route);

                TextView title = helper.getView(R.id.title);
                TextView view = helper.getView(R.id.distance);
                TextView price = helper.getView(R.id.price);
                TextView address_detail = helper.getView(R.id.address_detail);
                TextView farm = helper.getView(R.id.farm);
                TextView text_unit = helper.getView(R.id.text_unit);
                TextView xuqiu_count_tv = helper.getView(R.id.xuqiu_count_tv);
                helper.getView(R.id.juli_ll).setVisibility(View.GONE);


                title.setText(cat.getName());
                price.setText(cat.getSell_price());

                // A price of "0" or "0.00" shows 面议 and hides the unit; otherwise a trailing ".00"
                // is cut, so "12.00" (length 5, ending ".00") shows "12" while "12.50" stays as
                // is.
                if ("0".equals(cat.getSell_price()) ||
                        "0.00".equals(cat.getSell_price())) {
                    price.setText("面议");
                    text_unit.setVisibility(View.GONE);
                } else {
                    if (cat.getSell_price().length() > 3) {
                        if (cat.getSell_price().substring(cat.getSell_price().length() - 3).equals(".00")) {
                            price.setText(cat.getSell_price().substring(0, cat.getSell_price().length() - 3));
                        }
                    }
                    text_unit.setVisibility(View.VISIBLE);
                }


                xuqiu_count_tv.setText(cat.getStore_nums());
                text_unit.setText(cat.getUnit());
                address_detail.setText(cat.getAddress());
                farm.setText(cat.getService_name());

                // The image field is a comma-separated list and only its first entry becomes the
                // thumbnail, prefixed with the server base, so "a.jpg,b.jpg" loads base+"a.jpg";
                // an empty field splits to a single "" and hides the image block.
                if (cat.getImg() != null) {
                    String image[] = cat.getImg().split(",");
                    if (image != null && image.length > 0 && image[0] != null && !"".equals(image[0])) {
                        GlideUtil.loadImage(mContext, img_route, AppConst.SERVER_3333_BASE + image[0]);
                        img_ll.setVisibility(View.VISIBLE);
                    } else {
                        img_ll.setVisibility(View.GONE);
                    }
                } else {
                    img_ll.setVisibility(View.GONE);
                }
            }
        };
        // Must run after mAdapter exists, because initHeader calls addHeaderView on it and also
        // assigns the header view fields that updateData writes to.
        initHeader();


        // Opens another detail screen for the tapped listing with type "buy" and request code 555,
        // so a deletion or edit there reloads this screen through onActivityResult.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetSheHuiXuqiuResult data = (GetSheHuiXuqiuResult) adapter.getData().get(position);
                Intent intent = new Intent(SheHuiXuQiuActivity.this, SheHuiXuQiuActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("type", "buy");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 555);
            }
        });
        rvHome.setAdapter(mAdapter);
        // The detail and recommendation requests run independently; either reply may arrive first.
        requestData1();
        requestData(true);


        // Prepares the share SDK before any share in clickShare.
        FarmingApp.getApplication().initumeng();
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK's hold on this activity before the activity is destroyed.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    public void requestData1() {
        // Sends the device's current longitude and latitude as strings along with the id, which
        // gives the server what it needs to return the distance shown by updateData.
        RetrofitClient3333.getInstance().getSheHuiXuQiuDetail(this, id,
                "" + AppUtils.getCurrLonDouble(this), "" + AppUtils.getCurrLatDouble(this), new OnHttpResultListener<HttpResultWjh<GetSheHuiXuqiuResult>>() {

                    @Override
                    public void onResponse(Call<HttpResultWjh<GetSheHuiXuqiuResult>> call, HttpResultWjh<GetSheHuiXuqiuResult> httpResult) {
                        if (httpResult.isSuccessful()) {
                            getSheHuiFuwuResult = httpResult.getData();
                            // A listing flagged is_del "1" hides the menu button and skips
                            // updateData, so the overlay keeps the state it had before this reply.
                            if (getSheHuiFuwuResult.getIs_del() != null && !TextUtils.isEmpty(getSheHuiFuwuResult.getIs_del()) && getSheHuiFuwuResult.getIs_del().equals("1")) {
                                findViewById(R.id.more).setVisibility(View.GONE);
                                errorMsg("信息已被管理员删除");
                            } else {
                                updateData();
                            }
                        } else {
                            errorMsg(httpResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<GetSheHuiXuqiuResult>> call, Throwable t) {
                        errorMsg("加载失败，请检查网络");
                    }
                });
    }


    void updateData() {
        // Writes into the header views only when the reply's id matches this screen's id; a
        // different id shows the empty message instead.
        if (id.equals(getSheHuiFuwuResult.getId())) {
            null_pager.setVisibility(View.GONE);
            title.setText(getSheHuiFuwuResult.getName());
            price.setText(getSheHuiFuwuResult.getSell_price());

            // Same price rule as the list rows, but the unit shown or hidden is the header's
            // tv_unit.
            if ("0".equals(getSheHuiFuwuResult.getSell_price()) ||
                    "0.00".equals(getSheHuiFuwuResult.getSell_price())) {
                price.setText("面议");
                tv_unit.setVisibility(View.GONE);
            } else {
                if (getSheHuiFuwuResult.getSell_price().length() > 3) {
                    if (getSheHuiFuwuResult.getSell_price().substring(getSheHuiFuwuResult.getSell_price().length() - 3).equals(".00")) {
                        price.setText(getSheHuiFuwuResult.getSell_price().substring(0, getSheHuiFuwuResult.getSell_price().length() - 3));
                    }
                }

                tv_unit.setVisibility(View.VISIBLE);
            }

            // Drops the first five characters of both ends of the service period, so a
            // "yyyy-MM-dd" value is shown as "MM-dd".
            fuwu_time.setText(getSheHuiFuwuResult.getService_time1().substring(5) + " 至 " + getSheHuiFuwuResult.getService_time2().substring(5));
            // 取时间  获取当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date nowDay = new Date();
            String nows = sdf.format(nowDay);
            // Compares today's date, formatted as "yyyy-MM-dd", with the period end; a result of 0
            // or below shows 已结束, and a result of 3 shows "3天".
            long diff = AppUtils.dateDiff(nows, getSheHuiFuwuResult.getService_time2(), "yyyy-MM-dd");
            if (diff <= 0) {
                fuwu_jieshu_tv.setText("已结束");
            } else {
                fuwu_jieshu_tv.setText(diff + "天");
            }


            address_detail.setText(getSheHuiFuwuResult.getAddress());
            content.setText(getSheHuiFuwuResult.getContent());
            farm.setText(getSheHuiFuwuResult.getCropname());
            xuqiu_leixing_tv.setText(getSheHuiFuwuResult.getService_name());
            // Units longer than two characters lose their first two characters before being
            // appended to the quantity, so store_nums "5" with unit "元/亩" shows "5亩"; shorter or
            // null units show the number alone.
            if (getSheHuiFuwuResult.getUnit() != null && getSheHuiFuwuResult.getUnit().length() > 2) {
                xuqiu_shuliang_tv.setText(getSheHuiFuwuResult.getStore_nums() + getSheHuiFuwuResult.getUnit().substring(2));
            } else {
                xuqiu_shuliang_tv.setText("" + getSheHuiFuwuResult.getStore_nums());
            }

            distance_tv.setText(MathUtil.calculateDistance(getSheHuiFuwuResult.getJuli()));

            name.setText(getSheHuiFuwuResult.getUser_name());
            // The mobile field serves both as the displayed contact and as the publisher identity
            // used for the owner check and for reports.
            publish_user = getSheHuiFuwuResult.getMobile();
            fuwu_zhuti_tv.setText(publish_user);
            textphone = getSheHuiFuwuResult.getTel();
            // With no image field, urls keeps its previous value, which is the empty array on
            // first load, so initBanner hides the banner.
            if (getSheHuiFuwuResult.getImg() != null)
                urls = getSheHuiFuwuResult.getImg().split(",");


            tv_unit.setText(getSheHuiFuwuResult.getUnit());

            initBanner(urls);
            // Taken from the detail so the menu built later starts with the server's collection
            // state.
            iscollection = getSheHuiFuwuResult.getCollection();
        } else {
            // Reached when the reply's id differs from the requested id.
            null_pager.setVisibility(View.VISIBLE);
            textView.setText("您还没有相关记录哦~");
        }

    }

    /**
     * 图片轮播
     */
    void initBanner(String localUrl[]) {


        //设置图片集合
        ArrayList<String> imageList = new ArrayList<>();
        // Each stored path becomes a full URL by prefixing the 3333 server base.
        for (int i = 0; i < localUrl.length; i++) {
            imageList.add(AppConst.SERVER_3333_BASE + localUrl[i]);
        }
        // An image field of "" splits to one empty entry, so a list of size 1 whose raw entry is
        // "" counts as no images and hides the banner.
        if (imageList.size() == 0 || (imageList.size() == 1 && "".equals(localUrl[0]))) {
            layout_banner.setVisibility(View.GONE);
        } else {
            layout_banner.setVisibility(View.VISIBLE);
        }
        layout_banner.setImages(imageList).setImageLoader(new BannerLoader());
        layout_banner.setOnBannerListener(new OnBannerListener() {


            // Opens the full-screen preview at the tapped position over the same full-URL list
            // that the banner shows.
            @Override
            public void OnBannerClick(int position) {
                //设置当前位置
                PhotoPreviewIntent intent = new PhotoPreviewIntent(SheHuiXuQiuActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imageList);
                startActivity(intent);
            }
        });

        layout_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (imageList != null && imageList.size() > 0) {
                    img_count.setText((position + 1) + "/" + imageList.size());
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (imageList != null && imageList.size() > 0) {
                    img_count.setText((position + 1) + "/" + imageList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the images and listeners are set, so the banner starts with the complete
        // configuration.
        layout_banner.start();
    }

    /**
     * Shows the 审核未通过 message over the page when the flag is false and does nothing when it is
     * true.
     */
    private void hasPermissionDeal(boolean isHasPermission) {
        if (!isHasPermission) {
            textView.setText("此数据审核未通过");
            null_pager.setVisibility(View.VISIBLE);
        }
    }

    private void initHeader() {
        // Inflated without a parent so that the adapter places it as the list's header; the fields
        // assigned below point into this header, not into the activity layout.
        View header = LayoutInflater.from(this).inflate(R.layout.shehuixuqiu_detail_header, null);
        layout_banner = header.findViewById(R.id.layout_banner);
        img_count = header.findViewById(R.id.img_count);
        price = header.findViewById(R.id.price);
        tv_unit = header.findViewById(R.id.tv_unit);
        title = header.findViewById(R.id.title);
        share_ll = header.findViewById(R.id.share_ll);

        farm = header.findViewById(R.id.farm);
        xuqiu_leixing_tv = header.findViewById(R.id.xuqiu_leixing_tv);
        xuqiu_shuliang_tv = header.findViewById(R.id.xuqiu_shuliang_tv);

        distance_tv = header.findViewById(R.id.distance_tv);

        address_detail = header.findViewById(R.id.address_detail);
        address_iv = header.findViewById(R.id.address_iv);
        fuwu_time = header.findViewById(R.id.fuwu_time);
        fuwu_jieshu_tv = header.findViewById(R.id.fuwu_jieshu_tv);
        fuwu_zhuti_tv = header.findViewById(R.id.fuwu_zhuti_tv);
        content = header.findViewById(R.id.content);
        // The share row, the distance and the address all lead to onClick, where the address
        // targets open the map screen.
        share_ll.setOnClickListener(this);
        distance_tv.setOnClickListener(this);
        address_detail.setOnClickListener(this);
        address_iv.setOnClickListener(this);
        mAdapter.addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_detail:
            case R.id.address_iv:
            case R.id.distance_tv:
                // The map screen needs the listing's coordinates and name, so these taps do
                // nothing until the detail has loaded.
                if (getSheHuiFuwuResult != null) {
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("lat", getSheHuiFuwuResult.getLat());
                    intent.putExtra("lon", getSheHuiFuwuResult.getLon());
                    intent.putExtra("name", getSheHuiFuwuResult.getName());
                    startActivity(intent);

                }

                break;
            case R.id.fl_phone:
                // Dials the tel field from the detail, which is the same value updateData stores
                // in textphone.
                if (getSheHuiFuwuResult != null)
                    call(getSheHuiFuwuResult.getTel());
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.more:
            case R.id.more_iv:

                // The menu's options depend on publish_user and iscollection, so it opens only
                // after the detail has loaded.
                if (getSheHuiFuwuResult != null)
                    showSelectDialog();
                break;
            case R.id.share_ll:
                // The header share row opens the share-only variant of the menu.
                showSelectDialog1();
                break;
        }
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    public void requestData(boolean bShow) {
        // Fetches listings recommended for this id; a success replaces the list's data, and a
        // failure leaves the current list untouched without a message.
        RetrofitClient3333.getInstance().recommended_list(this, id, false, new OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, HttpResultWjh<List<GetSheHuiXuqiuResult>> httpResult) {
                if (httpResult.isSuccessful()) {
                    mAdapter.setNewData(httpResult.getData());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, Throwable t) {

            }
        });
    }

    private boolean isNeedRestart() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Checks only the top activity of the most recent task against the AssistActivity class
        // named by its full class string.
        List<ActivityManager.RunningTaskInfo> infos = mActivityManager.getRunningTasks(1);
        return infos.get(0).topActivity.getClassName().equals("com.tencent.connect.common.AssistActivity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When that assist screen is on top as this screen restarts, every tracked instance of it
        // in FarmingApp's activity list is finished and each tracked class name is logged.
        if (isNeedRestart()) {
            List<Activity> activities = FarmingApp.getActivities();
            if (activities != null && activities.size() > 0)
                for (Activity activity : activities) {
                    String name = activity.getClass().getName();
                    L.e("name:::" + name);
                    if (name.equals("com.tencent.connect.common.AssistActivity")) {
                        activity.finish();
                    }
                }
        }
    }

    public void report(ReportTypeResultBean report) {
        // checkLogined1 comes from BaseActivity; nothing is built or sent unless it returns true.
        if (checkLogined1()) {
            UserReportRequestBean u = new UserReportRequestBean();
            // Fixed request values: empty content, from "30", is_comment "0"; the reporter is the
            // session sid and the reported user is the listing's publisher.
            u.setReport_content("");
            u.setId(id);
            String info_from = "示例平台";
            u.setInfo_from(info_from);
            u.setFrom("30");
            u.setIs_comment("0");
            u.setType(report.getDicCode());
            u.setReport_user(SESSION.getInstance().sid);
            u.setAbout_user(publish_user);
            // Both checks run before any network call, so an empty publisher or an empty report
            // type only shows a toast.
            if (TextUtils.isEmpty(publish_user)) {
                ToastUtil.toast("发布者Id为空");
            } else if (TextUtils.isEmpty(report.getDicCode())) {
                ToastUtil.toast("请选择投诉类型");
            } else {
                RetrofitClient.getInstance().userReport(this, u, new OnHttpResultListener<HttpResult>() {
                    @Override
                    public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                        if (httpResult.isSuccessful()) {
                            errorMsg("投诉成功");
                        } else {
                            errorMsg("投诉失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult> call, Throwable t) {
                        errorMsg("投诉失败");
                    }
                });
            }
        }
    }

    /**
     * Builds a bottom sheet listing the report types held in FarmingApp.reportLists; picking one
     * sends the report and closes the sheet, and the footer button closes it without sending.
     */
    public void report1() {

        View mRootView1 = LayoutInflater.from(SheHuiXuQiuActivity.this)
                .inflate(R.layout.a01_select_report_menus, null, false);

        RecyclerView zuowurv = (RecyclerView) mRootView1.findViewById(R.id.list_rv);

        zuowurv.setLayoutManager(new LinearLayoutManager(SheHuiXuQiuActivity.this));


        // This local adapter shadows the activity's list adapter only inside this method.
        BaseQuickAdapter<ReportTypeResultBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<ReportTypeResultBean, BaseViewHolder>(R.layout.a01_select_report_menus_item) {
            @Override
            protected void convert(BaseViewHolder helper, ReportTypeResultBean item) {
                TextView button_login = helper.getView(R.id.button_login);
                button_login.setText(item.getDicName());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportTypeResultBean report = ((ReportTypeResultBean) adapter.getItem(position));
                report(report);
                // bsd is assigned further down, but list and footer clicks can only happen after
                // show, by which time the field holds this sheet.
                bsd.dismiss();
            }
        });
        View mRootView2 = LayoutInflater.from(SheHuiXuQiuActivity.this)
                .inflate(R.layout.a01_select_report_menus_footer, null, false);
        mRootView2.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsd.dismiss();
            }
        });
        mAdapter.addFooterView(mRootView2);
        mAdapter.setNewData(FarmingApp.reportLists);


        zuowurv.setAdapter(mAdapter);
        bsd = new BottomSheetDialog(SheHuiXuQiuActivity.this);
        bsd.setContentView(mRootView1);
        bsd.show();
    }

    public void delectXuQiu() {
        // On success the screen reports RESULT_OK and closes; on failure it stays open with the
        // server's message or a fixed error.
        RetrofitClient3333.getInstance().delete_need(this, id, new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("删除成功");
                    // A caller that started this screen with code 555 reloads after the deletion.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    errorMsg(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                errorMsg("删除失败");
            }
        });
    }

    public void addCollect() {
        // Collects this id as type "need"; iscollection changes only after a successful reply, so
        // a failed call leaves the menu label unchanged.
        RetrofitClient3333.getInstance().add_collection(this, id, "need", new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("收藏成功");
                    iscollection = "1";
                } else {
                    errorMsg(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                errorMsg("收藏失败，请稍后重试");
            }
        });
    }

    public void delectCollect() {
        // Reverse of addCollect with the same "need" type; resets iscollection to "0" only on
        // success.
        RetrofitClient3333.getInstance().delete_collection(this, id, "need", new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("取消收藏成功");
                    iscollection = "0";
                } else {
                    errorMsg(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                errorMsg("取消收藏失败，请稍后重试");
            }
        });
    }

    /**
     * Builds the full action menu, or shows the cached one, as a bottom-anchored dialog; which
     * rows appear depends on type, the publisher check and hasPre, and each row closes the menu
     * before or after acting.
     */
    private void showSelectDialog() {
        if (mMenuDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.a071_select_menus, null);

            mMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // Setting y to the screen height while the width fills the parent pushes the dialog to
            // the bottom edge across the full width.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.FILL_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // 设置显示位置
            mMenuDialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            mMenuDialog.setCanceledOnTouchOutside(true);

            DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The dialog is not cancelable, so Back would not close it on its own; this
                    // listener closes it on the first key event of a press and clears the field so
                    // the next open builds a fresh menu.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        if (mMenuDialog != null) {
                            mMenuDialog.dismiss();
                            mMenuDialog = null;
                        }

                    }
                    return false;
                }
            };
            mMenuDialog.setOnKeyListener(keylistener);
            mMenuDialog.setCancelable(false);

            View share = view.findViewById(R.id.share_ll);

            View line_v = view.findViewById(R.id.line_v);

            View collection = view.findViewById(R.id.layout_shoucang);

            ImageView collectionimg = view.findViewById(R.id.img_shoucang);
            View layout_huifu = view.findViewById(R.id.layout_huifu);
            //控制回复显示
            layout_huifu.setVisibility(View.GONE);

            View layout_shanchu = view.findViewById(R.id.layout_shanchu);
            layout_shanchu.setVisibility(View.VISIBLE);

            layout_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deletion waits for the confirm button of the prompt, while the menu
                    // itself closes right away.
                    new DialogUtil(SheHuiXuQiuActivity.this) {
                        @Override
                        protected void onOk() {
                            delectXuQiu();
                        }

                        @Override
                        protected void off() {

                        }

                        @Override
                        protected void onOk1(String name) {

                        }
                    }.showDialog2("提示", "是否删除该数据？",
                            "确定", "取消");
                    if (mMenuDialog != null) {
                        mMenuDialog.dismiss();
                        mMenuDialog = null;
                    }
                }
            });
            View layout_tousu = view.findViewById(R.id.layout_tousu);
            layout_tousu.setVisibility(View.VISIBLE);
            layout_tousu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the report sheet only for a logged-in user, and closes the menu either
                    // way.
                    if (checkLogined1()) {
                        report1();
                    }
                    if (mMenuDialog != null) {
                        mMenuDialog.dismiss();
                        mMenuDialog = null;
                    }
                }
            });
            View layout_bainji = view.findViewById(R.id.layout_bainji);
            layout_bainji.setVisibility(View.VISIBLE);
            layout_bainji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edits use request code 555, so a saved edit reloads the detail in
                    // onActivityResult.
                    Intent intent = new Intent(SheHuiXuQiuActivity.this, E02_EditXuQiuActivity.class);
                    intent.putExtra("id", id);
                    startActivityForResult(intent, 555);
                    if (mMenuDialog != null) {
                        mMenuDialog.dismiss();
                        mMenuDialog = null;
                    }
                }
            });
            View layout_caina = view.findViewById(R.id.layout_caina);
            layout_caina.setVisibility(View.GONE);
            View layout_fangda = view.findViewById(R.id.layout_fangda);
            layout_fangda.setVisibility(View.GONE);
            View layout_suoxiao = view.findViewById(R.id.layout_suoxiao);
            layout_suoxiao.setVisibility(View.GONE);
            TextView tv_shoucang = view.findViewById(R.id.tv_shoucang);
            // The label and icon are fixed from iscollection when the menu is built, which is
            // another reason close paths reset mMenuDialog.
            if (iscollection.equals("1")) {
                tv_shoucang.setText("已收藏");
                collectionimg.setImageDrawable(getResources().getDrawable(R.drawable.collect1_new));
            } else {
                tv_shoucang.setText("收藏");
                collectionimg.setImageDrawable(getResources().getDrawable(R.drawable.collect_new));

            }
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without braces this login check guards the whole add/remove choice below it;
                    // the menu is dismissed whether or not the user is logged in.
                    if (checkLogined1())

                        if (iscollection.equals("0")) {
                            addCollect();
                        } else {
                            delectCollect();
                        }
                    if (mMenuDialog != null) {
                        mMenuDialog.dismiss();
                        mMenuDialog = null;
                    }

                }
            });


            // Three variants: type "mine" shows delete and edit but no report or collect; a
            // publisher equal to the session sid shows delete only; anyone else sees report,
            // collect and share without delete or edit. In the first two, share follows hasPre.
            if (type != null && type.equals("mine")) {
                layout_tousu.setVisibility(View.GONE);
                collection.setVisibility(View.GONE);
                layout_shanchu.setVisibility(View.VISIBLE);
                layout_bainji.setVisibility(View.VISIBLE);
                if (hasPre) {
                    share.setVisibility(View.VISIBLE);
                    line_v.setVisibility(View.VISIBLE);
                } else {
                    line_v.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                }

            } else if (publish_user != null && publish_user.equals(SESSION.getInstance().sid)) {
                layout_tousu.setVisibility(View.GONE);
                collection.setVisibility(View.GONE);
                layout_shanchu.setVisibility(View.VISIBLE);
                layout_bainji.setVisibility(View.GONE);
                if (hasPre) {
                    share.setVisibility(View.VISIBLE);
                    line_v.setVisibility(View.VISIBLE);
                } else {
                    line_v.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                }
            } else {
                layout_tousu.setVisibility(View.VISIBLE);
                collection.setVisibility(View.VISIBLE);
                layout_shanchu.setVisibility(View.GONE);
                layout_bainji.setVisibility(View.GONE);
                share.setVisibility(View.VISIBLE);
                line_v.setVisibility(View.VISIBLE);
            }

            // The cancel button closes the menu and clears the cached field.
            View btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new View.OnClickListener() {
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

            // Share rows 0 to 4 close the menu first and then pass their index to clickShare,
            // which maps it to a platform.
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
        // 显示
        mMenuDialog.show();
    }

    /**
     * Builds the same dialog layout as showSelectDialog but hides every action row and the
     * no-share block, leaving only the share rows and the cancel button.
     */
    private void showSelectDialog1() {
        if (mMenuDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.a071_select_menus, null);

            mMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.FILL_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // 设置显示位置
            mMenuDialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            mMenuDialog.setCanceledOnTouchOutside(true);

            // Same Back handling as the full menu: the dialog is not cancelable, so this listener
            // closes it and clears the shared field.
            DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        if (mMenuDialog != null) {
                            mMenuDialog.dismiss();
                            mMenuDialog = null;
                        }

                    }
                    return false;
                }
            };
            mMenuDialog.setOnKeyListener(keylistener);
            mMenuDialog.setCancelable(false);

            View share = view.findViewById(R.id.share_ll);

            View line_v = view.findViewById(R.id.line_v);

            View collection = view.findViewById(R.id.layout_shoucang);

            ImageView collectionimg = view.findViewById(R.id.img_shoucang);
            View layout_huifu = view.findViewById(R.id.layout_huifu);
            //控制回复显示
            layout_huifu.setVisibility(View.GONE);

            View layout_shanchu = view.findViewById(R.id.layout_shanchu);
            layout_shanchu.setVisibility(View.GONE);

            View layout_tousu = view.findViewById(R.id.layout_tousu);
            layout_tousu.setVisibility(View.GONE);
            View layout_bainji = view.findViewById(R.id.layout_bainji);
            layout_bainji.setVisibility(View.GONE);

            View layout_caina = view.findViewById(R.id.layout_caina);
            layout_caina.setVisibility(View.GONE);
            View layout_fangda = view.findViewById(R.id.layout_fangda);
            layout_fangda.setVisibility(View.GONE);
            View layout_suoxiao = view.findViewById(R.id.layout_suoxiao);
            layout_suoxiao.setVisibility(View.GONE);
            TextView tv_shoucang = view.findViewById(R.id.tv_shoucang);

            View noshare_ll = view.findViewById(R.id.noshare_ll);

            noshare_ll.setVisibility(View.GONE);

            layout_tousu.setVisibility(View.GONE);
            collection.setVisibility(View.GONE);
            layout_shanchu.setVisibility(View.GONE);
            layout_bainji.setVisibility(View.GONE);
            // Unlike the full menu, the divider under the share row is hidden here.
            share.setVisibility(View.VISIBLE);
            line_v.setVisibility(View.GONE);
            View btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new View.OnClickListener() {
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
        // 显示
        mMenuDialog.show();
    }

    private void clickShare(int platform) {
        // Sharing needs the listing's name, content and images, so it is ignored until the detail
        // has loaded.
        if (getSheHuiFuwuResult == null)
            return;
        String shareTitle = getSheHuiFuwuResult.getName();
        String shareContent = getSheHuiFuwuResult.getContent();
        //生成转发的链接
        String shareLink;
        // Builds the shared page link from the fixed code "11" and this listing's id.
        shareLink = ShareUtil.supportPhpShare("11", id);
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        //缩略图
        if (getSheHuiFuwuResult != null) {
            // The thumbnail is the first entry of the comma-separated image field, prefixed with
            // the server base, and is omitted when the field is null or empty.
            if (getSheHuiFuwuResult.getImg() != null && !"".equals(getSheHuiFuwuResult.getImg())) {
                web.setThumb(new UMImage(this, AppConst.SERVER_3333_BASE + getSheHuiFuwuResult.getImg().split(",")[0]));
            }
        }
        ShareAction action = new ShareAction(this).withMedia(web).setCallback(umShareListener);
        // Index mapping used by the menu rows: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE, 4 SINA;
        // any other index starts no share.
        switch (platform) {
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
        // The share counter is sent with code "4" right after the share starts, before any share
        // callback, and passes a null listener so its reply is not handled.
        RetrofitClient.getInstance().updateShareNum(this, new UpdateShareNumRequestBean("4", id), null);
    }

    /**
     * Share callbacks: only success shows a message; errors and cancellations are just logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("bird", "platform" + platform);

            // A result for the WEIXIN_FAVORITE platform is reported as a collection rather than a
            // share.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that platforms which return through an
        // activity result can finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A child screen opened with code 555 (detail or edit) signalled a change: pass RESULT_OK
        // up to this screen's caller and reload the detail when an id is present.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            if (!TextUtils.isEmpty(id)) {
                requestData1();
            }
        }
    }

    /**
     * Auto-play runs only between onStart and onStop, so the banner does not rotate while the
     * screen is hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始自动轮播
        layout_banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束自动轮播
        layout_banner.stopAutoPlay();
    }

    /**
     * Callback for both legacy models registered in onCreate; the reply is told apart by URL
     * substring, and error_code 200 counts as success.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        super.OnMessageResponse(url, jo, status);
        if (url.contains("/UserService/API_collection")) {
            // Collection replies are judged by buyModel's last status and update iscollection the
            // same way addCollect does.
            if (buyModel.lastStatus.error_code == 200) {
                errorMsg("收藏成功");
                iscollection = "1";
            } else {
                errorMsg(buyModel.lastStatus.error_desc);
            }
        } else if (url.contains("/UserService/API_cancelcollection")) {
            if (buyModel.lastStatus.error_code == 200) {
                errorMsg("取消收藏成功");
                iscollection = "0";
            } else {
                errorMsg(buyModel.lastStatus.error_desc);
            }
        } else if (url.contains("/PriceService/API_deletedTradeLeads")) {
            // A successful delete through buyModel1 reports RESULT_OK to the caller and closes the
            // screen, matching delectXuQiu.
            if (buyModel1.lastStatus.error_code == 200) {
                errorMsg("删除成功");
                setResult(RESULT_OK);
                finish();
            } else {
                errorMsg(buyModel1.lastStatus.error_desc);
            }
        }
    }

}
