/*
 * Shows the detail screen for one social service listing, chosen by the "id" intent extra, and
 * lists related listings under it. onCreate builds the list adapter, then adds the header (banner,
 * price, dates, address, text), then fetches the detail and the related list at the same time. The
 * detail response fills getSheHuiFuwuResult and the header views. Click handlers need that result
 * and do nothing until it arrives. Menus for collecting, reporting and sharing share one dialog
 * field and the collection flag, and each reads the latest detail and session state when it runs.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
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
import com.lorbera.klnmy.api.model.SaleDetailModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.UpdateShareNumRequestBean;
import com.lorbera.klnmy.http.requestBean.UserReportRequestBean;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
import com.lorbera.klnmy.utils.BannerLoader;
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

/**
 * 描述:社会服务详情
 */
public class SheHuiFuWuActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * address_detail, fuwu_time, fuwu_jieshu_tv, fuwu_zhuti_tv, fuwu_leixing_tv, distance_tv,
     * content and img_count are found in the list header by initHeader, as are price, tv_unit,
     * title and farm. name, phone, fl_phone and more are found in the activity layout in onCreate.
     */
    TextView address_detail;
    TextView fuwu_time;
    TextView fuwu_jieshu_tv;
    TextView fuwu_zhuti_tv;
    TextView fuwu_leixing_tv;
    TextView distance_tv;
    TextView content;
    TextView img_count;
    TextView name, farm;
    TextView phone, title, price, tv_unit;
    FrameLayout fl_phone, more;
    TextView textView;
    /**
     * Bottom sheet holding the report-type list. report1 builds a new one on each call, and its
     * item and footer handlers dismiss it.
     */
    BottomSheetDialog bsd;
    Banner layout_banner;
    LinearLayout share_ll;
    ImageView address_iv;
    ImageView more_iv;
    View null_pager;
    RecyclerView rvHome;
    /**
     * Adapter for the related listings under the header. initHeader adds the header to it, so the
     * adapter must exist before initHeader runs.
     */
    BaseQuickAdapter<GetSheHuiFuwuResult, BaseViewHolder> mAdapter;
    /**
     * Listing id from the intent. It is sent with every request, and updateData compares it with
     * the id the server returns.
     */
    String id;
    /**
     * When this is "mine", showSelectDialog treats the listing as the user's own, whatever
     * publish_user holds.
     */
    String type;
    int status;
    /**
     * Legacy model. It reports back through OnMessageResponse, which reads its lastStatus to judge
     * collect and cancel-collect replies.
     */
    SaleDetailModel saleDetailModel;
    /**
     * Publisher mobile from the detail response. It is compared with the session sid to spot the
     * user's own posts and is sent as the reported user. It stays empty until the detail loads.
     */
    String publish_user = "";
    /**
     * Null until the detail request succeeds. Address, phone, more-menu and share handlers all
     * check it or return early.
     */
    GetSheHuiFuwuResult getSheHuiFuwuResult;
    /**
     * "1" means collected and "0" means not. It is set from the server in updateData and flipped
     * by addCollect, delectCollect and OnMessageResponse, and the collect menu item reads it to
     * choose between add and delete.
     */
    String iscollection = "0";//收藏状态
    /**
     * Starts true and nothing shown here changes it, so for the user's own posts the share row
     * stays visible.
     */
    private boolean hasPre = true;//是否有分享权限
    /**
     * Stores the contact number from the detail. The phone button reads getTel from the result
     * directly, not this field.
     */
    String textphone = "";
    ArrayList<ADVER> adver_top = new ArrayList<ADVER>();
    /**
     * Sized from adver_top while that list is still empty, so this starts as a zero-length array.
     * If the detail has no images, initBanner gets this empty array and hides the banner.
     */
    String[] urls = new String[adver_top.size()];
    String type_code = "";
    String provience = "";
    String city = "";
    String district = "";
    double lon = 1;
    double lat = 1;
    int page = 1;
    int page1 = 1;
    String this_app = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shehuifuwu_detail);
        // The id must be read before SaleDetailModel and both requests are created, because each
        // of them uses it.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        status = getIntent().getIntExtra("status", 1);

        // Registering this activity as the model's listener sends the model's network replies to
        // OnMessageResponse.
        saleDetailModel = new SaleDetailModel(this, id);
        saleDetailModel.addResponseListener(this);

        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        findViewById(R.id.img_back).setOnClickListener(this);
        more = (FrameLayout) findViewById(R.id.more);
        more_iv = (ImageView) findViewById(R.id.more_iv);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        fl_phone = (FrameLayout) findViewById(R.id.fl_phone);
        fl_phone.setOnClickListener(this);
        more.setOnClickListener(this);
        more_iv.setOnClickListener(this);

        null_pager = findViewById(R.id.null_pager);
        // The empty-state page stays on screen until updateData confirms that the returned detail
        // matches this id.
        null_pager.setVisibility(View.VISIBLE);
        textView = (TextView) findViewById(R.id.text_no_result);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        // Item binder for related listings. It uses the same price rule as the header, and shows a
        // thumbnail only when the first comma-separated image name is not empty.
        mAdapter = new BaseQuickAdapter<GetSheHuiFuwuResult, BaseViewHolder>(R.layout.shehui_fuwu_item) {

            @Override
            protected void convert(BaseViewHolder helper, GetSheHuiFuwuResult cat) {
                View img_ll = helper.getView(R.id.img_ll);
                ImageView img_route = (ImageView) helper.getView(R.id.img_route);
                TextView title = (TextView) helper.getView(R.id.title);
                TextView view = (TextView) helper.getView(R.id.distance);
                TextView price = (TextView) helper.getView(R.id.price);
                TextView address_detail = (TextView) helper.getView(R.id.address_detail);
                TextView farm = (TextView) helper.getView(R.id.farm);
                TextView text_unit = (TextView) helper.getView(R.id.text_unit);
                // Distance is hidden on list items. Only the header shows it.
                helper.getView(R.id.juli_ll).setVisibility(View.GONE);
                title.setText(cat.getName());
                price.setText(cat.getSell_price());


                // A zero price, written "0" or "0.00", shows the negotiable label in its place and
                // hides the unit, so no unit follows a text label.
                if ("0".equals(cat.getSell_price()) || "0.00".equals(cat.getSell_price())) {
                    price.setText("面议");
                    text_unit.setVisibility(View.GONE);
                } else {
                    // Drops a trailing ".00" only on strings longer than three characters.
                    // "120.00" shows as "120", "12.50" stays as it is, and ".00" alone is too
                    // short to change.
                    if (cat.getSell_price().length() > 3) {
                        if (cat.getSell_price().substring(cat.getSell_price().length() - 3).equals(".00")) {
                            price.setText(cat.getSell_price().substring(0, cat.getSell_price().length() - 3));
                        }
                    }
                    text_unit.setVisibility(View.VISIBLE);
                }
                // The unit text is set even when hidden, so it is ready if a recycled view later
                // shows it.
                text_unit.setText(cat.getUnit());

                address_detail.setText(cat.getAddress());
                farm.setText(cat.getService_name());

                if (cat.getImg() != null) {
                    // Images arrive as one comma-separated string. "a.jpg,b.jpg" gives "a.jpg" as
                    // the thumbnail, prefixed with the server base. An empty string splits to one
                    // empty entry, and that entry hides the image block.
                    String[] image = cat.getImg().split(",");
                    if (image != null && image.length > 0 && image[0] != null && !"".equals(image[0])) {
                        GlideUtil.loadImage(mContext, img_route, (AppConst.SERVER_3333_BASE + image[0]));
                        img_ll.setVisibility(View.VISIBLE);
                    } else {
                        img_ll.setVisibility(View.GONE);
                    }
                } else {
                    img_ll.setVisibility(View.GONE);
                }
            }
        };
        // Must follow the adapter's creation, because initHeader calls mAdapter.addHeaderView, and
        // it must come before updateData can run, because it assigns the header view fields.
        initHeader();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With a header present, the adapter's click position is relative to its data
                // list, so position indexes getData directly.
                GetSheHuiFuwuResult data = (GetSheHuiFuwuResult) adapter.getData().get(position);
                // Opens another detail screen for the clicked listing. No "type" extra is passed,
                // so that screen builds the menu for a non-owned post unless the publisher matches
                // the session user.
                Intent intent = new Intent(SheHuiFuWuActivity.this, SheHuiFuWuActivity.class);
                intent.putExtra("id", data.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 666);
            }
        });
        rvHome.setAdapter(mAdapter);
        // The detail and related-list requests run in parallel. Each response fills its own views,
        // so the order they finish in does not matter.
        requestData1();
        requestData(true);
        // Initialises the share library on the application before any share action in this screen
        // uses it.
        FarmingApp.getApplication().initumeng();
    }

    @Override
    protected void onDestroy() {
        // Releases the share library's hold on this activity before the base class tears it down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }


    /**
     * Fetches the detail for id along with the device's current coordinates, so the server can
     * return the distance shown in distance_tv.
     */
    public void requestData1() {


        RetrofitClient3333.getInstance().getSheHuiFuWuDetail(this, id, AppUtils.getCurrLonDouble(this) + "", AppUtils.getCurrLatDouble(this) + "", new OnHttpResultListener<HttpResultWjh<GetSheHuiFuwuResult>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<GetSheHuiFuwuResult>> call, HttpResultWjh<GetSheHuiFuwuResult> httpResult) {


                // A successful reply with is_del "1" counts as removed. The more button is hidden
                // so no collect, report or share menu opens, and a deletion notice is shown
                // instead of filling the header.
                if (httpResult.isSuccessful()) {
                    getSheHuiFuwuResult = httpResult.getData();
                    if (getSheHuiFuwuResult.getIs_del() != null && !TextUtils.isEmpty(getSheHuiFuwuResult.getIs_del()) && getSheHuiFuwuResult.getIs_del().equals("1")) {
                        findViewById(R.id.more).setVisibility(View.GONE);
                        // getSheHuiFuwuResult is already set at this point, so the address and
                        // phone handlers still work for a deleted listing.
                        errorMsg("信息已被管理员删除");
                    } else {
                        updateData();
                    }
                } else {
                    errorMsg(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<GetSheHuiFuwuResult>> call, Throwable t) {
                // Network failure only shows a toast. The empty-state page stays visible, and
                // getSheHuiFuwuResult stays null unless an earlier call set it.
                errorMsg("网络请求失败，请稍后重试");
            }
        });
    }

    void updateData() {
        // Fills the header only when the returned id matches the requested one. Otherwise it keeps
        // the empty page with a no-record message.
        if (id.equals(getSheHuiFuwuResult.getId())) {

            null_pager.setVisibility(View.GONE);
            title.setText(getSheHuiFuwuResult.getName());
            price.setText(getSheHuiFuwuResult.getSell_price());

            // Same rule as the list items. "0" or "0.00" shows negotiable and hides tv_unit, and
            // "80.00" shows as "80".
            if ("0".equals(getSheHuiFuwuResult.getSell_price()) || "0.00".equals(getSheHuiFuwuResult.getSell_price())) {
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

            // Both service times are in yyyy-MM-dd form, the pattern dateDiff is given below.
            // substring(5) drops the year and dash, so the range reads MM-dd to MM-dd.
            fuwu_time.setText(getSheHuiFuwuResult.getService_time1().substring(5) + " 至 " + getSheHuiFuwuResult.getService_time2().substring(5));

            // The remaining days run from today, formatted with the same pattern, to the service
            // end date. Zero or below shows the ended label, and a positive value such as 3 shows
            // "3天".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date nowDay = new Date();
            String nows = sdf.format(nowDay);
            long diff = AppUtils.dateDiff(nows, getSheHuiFuwuResult.getService_time2(), "yyyy-MM-dd");
            if (diff <= 0) {
                fuwu_jieshu_tv.setText("已结束");
            } else {
                fuwu_jieshu_tv.setText(diff + "天");
            }

            address_detail.setText(getSheHuiFuwuResult.getAddress());
            content.setText(getSheHuiFuwuResult.getContent());
            farm.setText(getSheHuiFuwuResult.getCropname());
            fuwu_leixing_tv.setText(getSheHuiFuwuResult.getService_name());
            // Distance text comes from the server-supplied juli value and is formatted by
            // MathUtil.
            distance_tv.setText(MathUtil.calculateDistance(getSheHuiFuwuResult.getJuli()));
            name.setText(getSheHuiFuwuResult.getUser_name());
            // The publisher mobile is stored for the ownership check in showSelectDialog and for
            // the about_user field in report.
            publish_user = getSheHuiFuwuResult.getMobile();
            fuwu_zhuti_tv.setText(getSheHuiFuwuResult.getUser_name());
            textphone = getSheHuiFuwuResult.getTel();
            // urls is replaced only when img is present. Otherwise it keeps its empty default,
            // which hides the banner.
            if (getSheHuiFuwuResult.getImg() != null) {
                urls = getSheHuiFuwuResult.getImg().split(",");
            }


            tv_unit.setText(getSheHuiFuwuResult.getUnit());
            initBanner(urls);
            // Collection state comes from the server, so the first menu build shows the right
            // label.
            iscollection = getSheHuiFuwuResult.getCollection();
        } else {
            null_pager.setVisibility(View.VISIBLE);
            textView.setText("您还没有相关记录哦~");
        }
    }

    /**
     * Builds full image URLs by prefixing the server base to each name, then feeds them to the
     * banner and to the full-screen preview on tap.
     */
    void initBanner(final String[] localUrl) {
        final ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < localUrl.length; i++) {
            imageList.add(AppConst.SERVER_3333_BASE + localUrl[i]);
        }

        // Hides the banner for no images and for a split of an empty img string, which gives one
        // empty entry. The images are still set and the banner still started in both cases.
        if (imageList.size() == 0 || (localUrl.length == 1 && "".equals(localUrl[0]))) {
            //默认图时隐藏轮播图
            layout_banner.setVisibility(View.GONE);
        } else {
            layout_banner.setVisibility(View.VISIBLE);
        }

        //设置 图片集合
        layout_banner.setImages(imageList)
                //设置 图片 加载器
                .setImageLoader(new BannerLoader());
        //banner 设置 图片点击 事件
        layout_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the preview at the tapped page, passing the same prefixed URL list the
                // banner uses.
                PhotoPreviewIntent intent = new PhotoPreviewIntent(SheHuiFuWuActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imageList);
                startActivity(intent);
            }
        });


        //banner 添加 页面 监听
        layout_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Page counter. On the second of three images the text reads "2/3". The size check
            // avoids writing "n/0" for an empty list.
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
        //开始 轮播
        layout_banner.start();
    }

    private void hasPermissionDeal(boolean isHasPermission) {
        if (!isHasPermission) {
            textView.setText("此数据审核未通过");
            null_pager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the header with no parent and binds all header views to fields. It must run before
     * updateData and before onStart, which calls layout_banner.
     */
    private void initHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.shehuifuwu_detail_header, null);
        layout_banner = (Banner) header.findViewById(R.id.layout_banner);
        img_count = (TextView) header.findViewById(R.id.img_count);

        price = (TextView) header.findViewById(R.id.price);
        tv_unit = (TextView) header.findViewById(R.id.tv_unit);
        title = (TextView) header.findViewById(R.id.title);
        share_ll = (LinearLayout) header.findViewById(R.id.share_ll);
        farm = (TextView) header.findViewById(R.id.farm);
        fuwu_leixing_tv = (TextView) header.findViewById(R.id.fuwu_leixing_tv);
        distance_tv = (TextView) header.findViewById(R.id.distance_tv);
        address_detail = (TextView) header.findViewById(R.id.address_detail);
        address_iv = (ImageView) header.findViewById(R.id.address_iv);
        fuwu_time = (TextView) header.findViewById(R.id.fuwu_time);
        fuwu_jieshu_tv = (TextView) header.findViewById(R.id.fuwu_jieshu_tv);
        fuwu_zhuti_tv = (TextView) header.findViewById(R.id.fuwu_zhuti_tv);
        content = (TextView) header.findViewById(R.id.content);

        // Address, distance and the map pin all open the map screen through onClick, and the
        // header share button opens the share-only menu.
        share_ll.setOnClickListener(this);
        distance_tv.setOnClickListener(this);
        address_detail.setOnClickListener(this);
        address_iv.setOnClickListener(this);
        mAdapter.addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        // Address clicks open AddressActivity with the listing's coordinates and name. Phone, more
        // and address clicks do nothing until the detail has loaded.
        switch (v.getId()) {
            case R.id.address_iv:
            case R.id.distance_tv:
            case R.id.address_detail:
                if (getSheHuiFuwuResult != null) {
                    Intent intent = new Intent(SheHuiFuWuActivity.this, AddressActivity.class);
                    intent.putExtra("lat", getSheHuiFuwuResult.getLat());
                    intent.putExtra("lon", getSheHuiFuwuResult.getLon());
                    intent.putExtra("name", getSheHuiFuwuResult.getName());
                    startActivity(intent);
                }
                break;
            case R.id.fl_phone:
                if (getSheHuiFuwuResult != null) {
                    // Dials the number from the loaded detail, not the phone text view.
                    call(getSheHuiFuwuResult.getTel());
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.more:
            case R.id.more_iv:
                if (getSheHuiFuwuResult != null) {
                    showSelectDialog();
                }
                break;
            case R.id.share_ll:
                // The share-only menu opens without checking getSheHuiFuwuResult. clickShare
                // checks it and returns before sharing if the detail is missing.
                showSelectDialog1();
                break;
        }
    }


    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Loads related listings for this id and replaces the adapter data with the reply. A failed
     * request leaves the list as it was.
     */
    public void requestData(final boolean bShow) {

        RetrofitClient3333.getInstance().recommended_service_list(this, id, false, new OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call, HttpResultWjh<List<GetSheHuiFuwuResult>> httpResult) {
                mAdapter.setNewData(httpResult.getData());
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call, Throwable t) {
            }
        });
    }


    /**
     * 判断栈顶是否为 QQ 授权的 AssistActivity
     */
    private boolean isNeedRestart() {
        // getRunningTasks(1) returns only the top task. The method checks whether that task's top
        // activity is the QQ authorisation helper, named by its class string.
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos = mActivityManager.getRunningTasks(1);
        return infos.get(0).topActivity.getClassName().equals("com.tencent.connect.common.AssistActivity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When returning from that helper, each open instance of it in the app's activity list is
        // finished, so it does not stay on the back stack.
        if (isNeedRestart()) {
            List<Activity> activities = FarmingApp.getActivities();
            if (activities != null && activities.size() > 0) {
                for (Activity activity : activities) {
                    String name = activity.getClass().getName();
                    L.e("name:::" + name);
                    if (name.equals("com.tencent.connect.common.AssistActivity"))
                        activity.finish();
                }
            }
        }
    }

    /**
     * Sends a complaint about this listing with the chosen report type. It runs only for a
     * logged-in user, and nothing is sent when the publisher or the type code is empty.
     */
    public void report(ReportTypeResultBean report) {

        if (checkLogined1()) {
            UserReportRequestBean u = new UserReportRequestBean();
            u.setReport_content("");
            u.setId(id);
            String info_from = "示例信息平台";
            u.setInfo_from(info_from);
            u.setFrom("31");
            u.setIs_comment("0");
            u.setType(report.getDicCode());
            // The reporting user is the session sid, and the reported user is the publisher mobile
            // from the detail.
            u.setReport_user(SESSION.getInstance().sid);
            u.setAbout_user(publish_user);
            // The request bean is filled before these checks, so the checks only decide whether it
            // is sent. The publisher is checked before the type.
            if (TextUtils.isEmpty(publish_user)) {
                ToastUtil.toast("发布者Id为空");
            } else if (TextUtils.isEmpty(report.getDicCode())) {
                ToastUtil.toast("请选择投诉类型");
            } else {
                RetrofitClient.getInstance().userReport(this, u, new OnHttpResultListener<HttpResult>() {
                    @Override
                    public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                        if (httpResult.isSuccessful()) {
                            // Success and failure are both shown through errorMsg, and no state
                            // changes after a report.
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
     * Shows report types from FarmingApp.reportLists in a bottom sheet. Tapping a type sends the
     * report and closes the sheet, and the footer button only closes it.
     */
    public void report1() {
        View mRootView1 = LayoutInflater.from(this).inflate(R.layout.a01_select_report_menus, null, false);
        RecyclerView zuowurv = (RecyclerView) mRootView1.findViewById(R.id.list_rv);
        zuowurv.setLayoutManager(new LinearLayoutManager(this));
        // This local adapter hides the field of the same name, so the related-listings adapter is
        // not touched.
        BaseQuickAdapter<ReportTypeResultBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<ReportTypeResultBean, BaseViewHolder>(R.layout.a01_select_report_menus_item) {
            @Override
            protected void convert(BaseViewHolder helper, ReportTypeResultBean item) {
                TextView button_login = (TextView) helper.getView(R.id.button_login);
                button_login.setText(item.getDicName());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportTypeResultBean report = (ReportTypeResultBean) adapter.getItem(position);
                // report runs before bsd is dismissed. bsd always points to the sheet built just
                // below in this same call.
                report(report);
                bsd.dismiss();
            }
        });
        View mRootView2 = LayoutInflater.from(this).inflate(R.layout.a01_select_report_menus_footer, null, false);
        mRootView2.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsd.dismiss();
            }
        });
        mAdapter.addFooterView(mRootView2);
        mAdapter.setNewData(FarmingApp.reportLists);
        zuowurv.setAdapter(mAdapter);
        // Built after the adapter and listeners are set, so item clicks can use bsd as soon as the
        // sheet is shown.
        bsd = new BottomSheetDialog(this);
        bsd.setContentView(mRootView1);
        bsd.show();
    }

    /**
     * Adds this listing to the user's collection under the "service" kind and sets iscollection to
     * "1" only when the server reports success.
     */
    public void addCollect() {
        RetrofitClient3333.getInstance().add_collection(this, id, "service", new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("收藏成功");
                    iscollection = "1";
                } else
                    errorMsg(httpResult.getMessage());
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                errorMsg("收藏失败，请稍后重试");
            }
        });
    }

    /**
     * Removes this listing from the collection and sets iscollection back to "0" only on success.
     * Failures keep the old state.
     */
    public void delectCollect() {
        RetrofitClient3333.getInstance().delete_collection(this, id, "service", new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("取消收藏成功");
                    iscollection = "0";
                } else
                    errorMsg(httpResult.getMessage());
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                errorMsg("取消收藏失败，请稍后重试");
            }
        });
    }

    /**
     * Shared by showSelectDialog and showSelectDialog1. A menu is built only while this is null,
     * and each button handler clears it after dismissing, so the next open builds a new menu that
     * reflects current state.
     */
    Dialog mMenuDialog;

    /**
     * Builds the full action menu: collect or uncollect, report, and share to five platforms.
     * Which rows show depends on whether the listing is the user's own.
     */
    private void showSelectDialog() {
        if (mMenuDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.a071_select_menus, null);
            mMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // The window spans the full width, and its y offset is set to the display height to
            // place the menu toward the bottom.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mMenuDialog.onWindowAttributesChanged(wl);
            mMenuDialog.setCanceledOnTouchOutside(true);
            // The dialog is made non-cancelable below, so the back key is handled here. Key down
            // and key up both arrive with repeat count 0, so the null check keeps the second event
            // from touching a cleared field.
            DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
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
            ImageView collectionimg = (ImageView) view.findViewById(R.id.img_shoucang);
            View layout_huifu = view.findViewById(R.id.layout_huifu);
            layout_huifu.setVisibility(View.GONE);
            View layout_shanchu = view.findViewById(R.id.layout_shanchu);
            layout_shanchu.setVisibility(View.GONE);
            View layout_tousu = view.findViewById(R.id.layout_tousu);
            layout_tousu.setVisibility(View.VISIBLE);
            // Report opens the type picker only for a logged-in user, and the menu is dismissed
            // and cleared either way.
            layout_tousu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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
            layout_bainji.setVisibility(View.GONE);
            View layout_caina = view.findViewById(R.id.layout_caina);
            layout_caina.setVisibility(View.GONE);
            View layout_fangda = view.findViewById(R.id.layout_fangda);
            layout_fangda.setVisibility(View.GONE);
            View layout_suoxiao = view.findViewById(R.id.layout_suoxiao);
            layout_suoxiao.setVisibility(View.GONE);

            // The label and icon are set only when the menu is built, from iscollection at that
            // moment. Clearing mMenuDialog after each action makes the next build read the new
            // value.
            TextView tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);
            //切换收藏文字和图片
            if (iscollection.equals("1")) {
                tv_shoucang.setText("已收藏");
                collectionimg.setImageDrawable(getResources().getDrawable(R.drawable.collect1_new));
            } else {
                tv_shoucang.setText("收藏");
                collectionimg.setImageDrawable(getResources().getDrawable(R.drawable.collect_new));
            }
            // Chooses add or delete from the current flag, so a second tap after a successful add
            // removes the listing. A logged-out user gets only the menu closed.
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkLogined1()) {
                        if (iscollection.equals("0")) {
                            addCollect();
                        } else {
                            delectCollect();
                        }

                    }


                    if (mMenuDialog != null) {
                        mMenuDialog.dismiss();
                        mMenuDialog = null;
                    }
                }
            });
            /**
             * 我的信息里面
             */
            if (type != null && type.equals("mine")) {
                // For the user's own posts, report and collect are hidden and the delete row is
                // shown. Share depends on hasPre.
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
            } else if (publish_user.equals(SESSION.getInstance().sid)) { //发布者是自己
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
                // For other users' posts, report, collect and share all show, and delete is
                // hidden.
                layout_tousu.setVisibility(View.VISIBLE);
                collection.setVisibility(View.VISIBLE);
                layout_shanchu.setVisibility(View.GONE);
                layout_bainji.setVisibility(View.GONE);
                share.setVisibility(View.VISIBLE);
                line_v.setVisibility(View.VISIBLE);

            }


            // Cancel button. It closes the menu and clears the field so the next open builds it
            // again.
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

            // Share rows 0 to 4 close the menu first, then call clickShare with their index.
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
     * Share callback. A success shows a favourite message for the favourites target and a share
     * message for every other platform. Errors and cancels are only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("bird", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                errorMsg("收藏成功啦");
            } else {
                errorMsg("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("bird", "onError" + share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("bird", "onCancel" + share_media);
        }
    };

    /**
     * Share-only variant opened from the header. Collect, report, delete and the noshare row are
     * hidden. Because it uses the same mMenuDialog field, a menu already built by showSelectDialog
     * and not cleared is reused as it is.
     */
    private void showSelectDialog1() {
        if (mMenuDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.a071_select_menus, null);
            mMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mMenuDialog.onWindowAttributesChanged(wl);
            mMenuDialog.setCanceledOnTouchOutside(true);
            DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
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
            ImageView collectionimg = (ImageView) view.findViewById(R.id.img_shoucang);
            View layout_huifu = view.findViewById(R.id.layout_huifu);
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

            TextView tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);

            View noshare_ll = view.findViewById(R.id.noshare_ll);
            noshare_ll.setVisibility(View.GONE);

            layout_tousu.setVisibility(View.GONE);
            collection.setVisibility(View.GONE);
            layout_shanchu.setVisibility(View.GONE);
            layout_bainji.setVisibility(View.GONE);
            // Only the share row stays visible, without its divider line.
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
        mMenuDialog.show();
    }


    /**
     * Builds a web share from the listing name, content and a link made from "12" and the id. The
     * thumbnail is the first image name in img, prefixed with the server base.
     */
    private void clickShare(int platform) {
        if (getSheHuiFuwuResult == null) {
            return;
        }
        String shareTitle = getSheHuiFuwuResult.getName();
        String shareContent = getSheHuiFuwuResult.getContent();
        String shareLink = ShareUtil.supportPhpShare("12", id);
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        // A thumbnail is added only when img is non-empty. "a.jpg,b.jpg" uses "a.jpg".
        if (getSheHuiFuwuResult != null && getSheHuiFuwuResult.getImg() != null && !"".equals(getSheHuiFuwuResult.getImg())) {
            web.setThumb(new UMImage(this, AppConst.SERVER_3333_BASE + getSheHuiFuwuResult.getImg().split(",")[0]));
        }

        ShareAction action = new ShareAction(this).withMedia(web).setCallback(umShareListener);
        // The index comes from the menu row. 0 and 1 are the WeChat targets, 2 and 3 are the QQ
        // targets, and 4 is Weibo. Any other index sends no share.
        switch (platform) {
            case 0: //微信
                action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 1: //朋友圈
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2: //QQ
                action.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 3: //qq空间
                action.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case 4: //微博
                action.setPlatform(SHARE_MEDIA.SINA).share();
                break;
            default:
                break;
        }
        //更新分享次数
        RetrofitClient.getInstance().updateShareNum(this, new UpdateShareNumRequestBean("4", id), null);
    }

    /**
     * Banner autoplay follows the visible lifecycle. layout_banner is assigned in initHeader
     * during onCreate, so it exists here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        layout_banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        layout_banner.stopAutoPlay();
    }


    /**
     * Handles replies from the legacy model. An error_code of 200 on the collect or cancel-collect
     * URL updates iscollection. Any other code shows the server's error text, and other URLs are
     * ignored.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        super.OnMessageResponse(url, jo, status);
        if (url.contains("/UserService/API_collection")) {
            if (saleDetailModel.lastStatus.error_code == 200) {
                errorMsg("收藏成功");
                iscollection = "1";
            } else {
                errorMsg(saleDetailModel.lastStatus.error_desc);
            }

        } else if (url.contains("/UserService/API_cancelcollection")) {
            if (saleDetailModel.lastStatus.error_code == 200) {
                errorMsg("取消收藏成功");
                iscollection = "0";
            } else {
                errorMsg(saleDetailModel.lastStatus.error_desc);
            }
        }
    }


}
