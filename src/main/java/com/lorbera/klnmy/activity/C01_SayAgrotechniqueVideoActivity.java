/*
 * Shows a screen of farming videos filtered by a followed-crop tab and a growth-cycle sub-tab,
 * with a sort popup, paging and an optional banner header. In onCreate three models are built with
 * this activity as their listener, and the user's followed crops are requested. OnMessageResponse
 * routes each reply by URL: the followed-crop reply builds the crop tabs, a crop's cycle reply
 * builds the sub-tabs and triggers a video request, and the video reply fills the list. Filter
 * state lives in crop_type, cycle_type, sort and page. refreshData, requestData and the two
 * load-more callbacks copy these into one shared request object. updateVideo replaces the list
 * when page is 1, appends otherwise, and then advances page.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.external.androidquery.callback.AjaxStatus;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.CROPCYCLE;
import com.lorbera.klnmy.api.data.DICTIONARY;
import com.lorbera.klnmy.api.data.VIDEOLIST;
import com.lorbera.klnmy.api.farmarticleRequest;
import com.lorbera.klnmy.api.model.CropCycleModel;
import com.lorbera.klnmy.api.model.DictionaryModel;
import com.lorbera.klnmy.api.model.FarmVideoModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.VideoBannerRequeatBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.VideoBannerResultBean;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.view.MyJzVideoPlayer;
import com.lorbera.klnmy.view.mzbanner.MZBannerView;
import com.lorbera.klnmy.view.mzbanner.holder.MZHolderCreator;
import com.lorbera.klnmy.view.mzbanner.holder.MZViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.phychan.mylibrary.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own click handler, model response listener and load-more listener for both list
 * libraries in use; onDestroy unregisters it from the three models.
 */
public class C01_SayAgrotechniqueVideoActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, BaseQuickAdapter.RequestLoadMoreListener, OnLoadMoreListener {
    private LinearLayout mGallery,mGallery1;
    /**
     * Request code for the crop chooser; a RESULT_OK reply with this code makes onActivityResult
     * reload the followed crops.
     */
    static final int REQUEST_MONEY = 1;
    /**
     * Display names of the crop tabs, capped at six entries by updatecroyData; initView1 draws one
     * tab per entry.
     */
    private String[] mImgIds;
    /**
     * Cycle names shown as sub-tabs, index-aligned with cyclecode so a sub-tab's tag finds its
     * code.
     */
    private String[] codesubname;
    /**
     * Crop codes parallel by index to mImgIds; a crop tab's tag indexes this array to set
     * crop_type.
     */
    private String[] diccode;
    private String[] cyclecode;
    /**
     * Crop filter sent with every video request; "new" together with an empty cycle_type is the
     * state the all tab restores.
     */
    String crop_type = "new";
    String cycle_type = "";
    View null_pager;
    /**
     * Codes passed in by startFromKnowedge; cleanIntentTag blanks them as soon as the user picks a
     * tab or a sort.
     */
    private String intentCropType;
    private String intentCycleType;
    PopupWindow popupWindow;
    ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView img_add, img_search;
    TextView all_tv;
    FarmVideoModel farmVideoModel;
    LRecyclerView rvVideo;
    LRecyclerViewAdapter lAdapter;
    /**
     * autoPlayVideo scans visibleCount child views of the list, starting from the first child.
     */
    public int lastVisibleItem, visibleCount;
    public int firstVisibleItem;
    String tempCropType, tempCycleType;
    ArrayList<VIDEOLIST> videolists = new ArrayList<>();
    /**
     * Followed crops from the last attention reply; also sent to the crop chooser as parallel name
     * and code lists.
     */
    private ArrayList<DICTIONARY> followedCrops;
    String codetype;
    TextView text_shot;

    /**
     * Opens this screen with a crop code and a cycle code as extras, which onCreate reads back
     * into intentCropType and intentCycleType.
     */
    public static void startFromKnowedge(Context context,String cropType,String cycleType){
        Intent starter = new Intent(context, C01_SayAgrotechniqueVideoActivity.class);
        starter.putExtra("cropType",cropType);
        starter.putExtra("cycleType",cycleType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c01_activity_agrotechnique_video);
        // Either extra may be absent and read as null; the String overloads of selectTab and
        // selectTab1 return early on null or empty.
        intentCropType = getIntent().getStringExtra("cropType");
        intentCycleType = getIntent().getStringExtra("cycleType");
        // Each listener is registered before initView and before the first requests, so every
        // reply reaches OnMessageResponse.
        followModel = new DictionaryModel(this);
        followModel.addResponseListener(this);
        cropCycleModel = new CropCycleModel(this);
        cropCycleModel.addResponseListener(this);
        farmVideoModel = new FarmVideoModel(this);
        farmVideoModel.addResponseListener(this);
        // This single request object is reused for every video query, and each caller overwrites
        // all of its fields before sending.
        request = new farmarticleRequest();
        initView();
        // mImgIds is still null here, so no crop tabs are drawn yet; updatecroyData calls
        // initView1 again once the followed crops arrive.
        initView1();

        // The reply to this request is handled by updatecroyData, which builds the crop tabs.
        followModel.followType("开鲁农牧业",true);
        // Loads the unfiltered list at once: crop_type "new", empty cycle, page 1 and sort 2, the
        // publish-time order named in the sort popup.
        refreshData();
    }

    /**
     * Banner entries from the last carousel reply; a banner page click indexes this list by
     * position.
     */
    List<VideoBannerResultBean> bannerDatas = new ArrayList<>();

    void initView() {
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView text_title = (TextView) findViewById(R.id.text_title);

        text_title.setText("三分钟农视");
        null_pager = findViewById(R.id.null_pager);
        mGallery = (LinearLayout) findViewById(R.id.id_gallery);
        mGallery1 = (LinearLayout) findViewById(R.id.subcrop);
        all_tv = (TextView) findViewById(R.id.all_tv);
        all_tv.setOnClickListener(this);
        all_tv.setVisibility(View.VISIBLE);
        Drawable mg = getResources().getDrawable(R.drawable.tuxing);
        all_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mg);
        all_tv.setCompoundDrawablePadding(5);
        all_tv.setTextSize(18);
        all_tv.setPadding(10, 10, 10, 0);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Each tab is a quarter of the screen width, so four fit across; a 1080 px wide screen,
        // for example, gives 270 px tabs.
        all_tv.setWidth(width / 4);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_add.setOnClickListener(this);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onActivityResult re-enables it, so a double tap cannot open
                // two search screens.
                img_search.setClickable(false);
                Intent intent = new Intent(C01_SayAgrotechniqueVideoActivity.this, B01_SearchActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 9);
            }
        });
        rvVideo = (LRecyclerView) findViewById(R.id.rv_video);
        // The adapter wraps the data list itself, so changes to data show once the adapter is
        // notified or replaced.
        lAdapter = new LRecyclerViewAdapter(new MyAdapter(this, data));
        rvVideo.setLayoutManager(new GridLayoutManager(this, 1));
        rvVideo.setAdapter(lAdapter);
        // Load-more starts off; updateVideo turns it on only after a reply with at least ten
        // videos.
        rvVideo.setLoadMoreEnabled(false);
        rvVideo.setPullRefreshEnabled(false);
        rvVideo.setOnLoadMoreListener(this);
        int[] BANNER = {R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner4};
        List<Integer> bannerList = new ArrayList<>();
        for (int i = 0; i < BANNER.length; i++) {
            bannerList.add(BANNER[i]);
        }
        textsort = (TextView) findViewById(R.id.sort);
        text_shot = (TextView) findViewById(R.id.text_shot);
        textsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is non-null while the menu is showing, so further taps do nothing
                // until onDismiss clears the field.
                if (popupWindow == null) {
                    Drawable downArrow = getResources().getDrawable(R.drawable.v_icon_pack);
                    textsort.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
                    showSelectDialog(v);
                }
            }
        });
    }

    // Starts the first fully visible video that is idle or failed; releases all videos if none is fully visible.
    void autoPlayVideo(RecyclerView view) {
        // A child counts as fully visible only when its local visible rect runs from 0 to the
        // player's full height; a 400 px player clipped to 0..250, for example, fails the test and
        // the scan moves on.
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null) {
                if (view.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                        MyJzVideoPlayer videoPlayerStandard1 = null;
                        videoPlayerStandard1 = (MyJzVideoPlayer) view.getChildAt(i).findViewById(R.id.videoplayer);
                        Rect rect = new Rect();
                        videoPlayerStandard1.getLocalVisibleRect(rect);
                        int videoheight3 = videoPlayerStandard1.getHeight();//視頻本身的高度

                    Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight3 + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);

                        if (rect.top == 0 && rect.bottom ==videoheight3) {
                            // Only states 0 and 7 get a simulated start click; any other state is
                            // left as it is, and the scan ends at the first fully visible player
                            // either way.
                            if (videoPlayerStandard1.currentState == 0 || videoPlayerStandard1.currentState == 7) {
                                Log.e("videoTest", videoPlayerStandard1.currentState + "======================performClick======================");
                                videoPlayerStandard1.startButton.performClick();

                            }
                            return;
                        }

                }
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
        // Reached only when no scanned child passed the full-visibility test.
        MyJzVideoPlayer.releaseAllVideos();
    }

    /**
     * Any existing header is removed first, so repeated calls leave one banner; the banner fills
     * the width and is 178 dp tall.
     */
    private void addBannerHeader() {
        removeBannerHeader();
        mMZBanner = (MZBannerView) LayoutInflater.from(this).inflate(R.layout.video_banner, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,UiUtils.dipToPx(this,178));
        mMZBanner.setLayoutParams(layoutParams);
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Intent intent = new Intent(C01_SayAgrotechniqueVideoActivity.this, C02_AgrotechniqueVideoDetailActivity.class);
                intent.putExtra("url", bannerDatas.get(position).getVideoUrl());
                intent.putExtra("id", bannerDatas.get(position).getId());
                intent.putExtra("cycle", bannerDatas.get(position).getCycle());
                startActivity(intent);
            }
        });
        mMZBanner.setIndicatorVisible(true);
        lAdapter.addHeaderView(mMZBanner);
    }

    MZBannerView mMZBanner;

    private void removeBannerHeader() {
        lAdapter.removeHeaderView();
    }

    /**
     * Rebuilds the crop tabs from mImgIds. Each tab's id and tag are its index, and the click
     * handler uses that index to look up diccode.
     */
    private void initView1() {
        mGallery.removeAllViews();

        // 加入item
        if (null != mImgIds) {
            for (int i = 0; i < mImgIds.length; i++) {
                final TextView textView = new TextView(this);
                textView.setText(mImgIds[i]);
                textView.setId(i);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(10, 10, 10, 0);
                WindowManager wm = this.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                textView.setWidth(width / 4);
                textView.setTextColor(getResources().getColor(R.color.white));
                // Reapplies the remembered selection to the tabs added so far; the default of -1
                // marks none of them.
                selectTab(selectedTabIndex);
                mGallery.addView(textView);
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the incoming codes, marks this tab, empties the cycle sub-tabs
                        // and asks for the chosen crop's cycles; the cycle reply then rebuilds the
                        // sub-tabs and reloads the videos.
                        cleanIntentTag();
                        Drawable mg = getResources().getDrawable(R.drawable.tuxing);
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                                null, null,
                                null, mg);
                        textView.setCompoundDrawablePadding(5);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        selectedIndex = (int) textView.getTag();
                        selectTab(C01_SayAgrotechniqueVideoActivity.this.selectedIndex);
                        mGallery1.removeAllViews();
                        crop_type = diccode[selectedIndex];
                        cropCycleModel.cropcycleType("开鲁农牧业", crop_type, true);

                    }
                });

            }
        }
    }

    /**
     * Marks the tab at position with the underline drawable and clears the rest. When at least one
     * crop tab exists, any position other than -1 also clears the all tab's mark, while -1 leaves
     * every crop tab unmarked.
     */
    private void selectTab(int position) {
        selectedTabIndex = position;
        for (int i = 0; i < mGallery.getChildCount(); i++) {
            TextView localView = (TextView) mGallery.getChildAt(i);
            if (position == i) {
                Drawable drawable = getResources().getDrawable(R.drawable.tuxing);
                localView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        null, drawable);
                localView.setTextColor(getResources().getColor(R.color.white));
                localView.setCompoundDrawablePadding(5);
            } else {
                localView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        null, null);
                localView.setTextColor(getResources().getColor(R.color.white));
                localView.setCompoundDrawablePadding(10);
                localView.setBackgroundResource(0);
            }
            if (position != -1) {
                all_tv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        null, null);
                all_tv.setTextColor(getResources().getColor(R.color.white));
                all_tv.setCompoundDrawablePadding(10);
                all_tv.setBackgroundResource(0);
            }
        }
    }

    /**
     * Finds the given crop code in diccode and marks that tab, using index 0 when the code is
     * absent and the last match when there are several; does nothing on null or empty input.
     */
    private void selectTab(String intentCropType) {
        if (TextUtils.isEmpty(intentCropType)) {
            return;
        }
        int position = 0;
        for (int i = 0; i < diccode.length; i++) {
            if (diccode[i].equals(intentCropType)) {
                position = i;
            }
        }
        for (int i = 0; i < mGallery.getChildCount(); i++) {
            TextView localView = (TextView) mGallery.getChildAt(i);
            if (position == i) {
                Drawable drawable = getResources().getDrawable(R.drawable.tuxing);
                localView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        null, drawable);
                localView.setTextColor(getResources().getColor(R.color.white));
                localView.setCompoundDrawablePadding(5);
            } else {
                localView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        null, null);
                localView.setTextColor(getResources().getColor(R.color.white));
                localView.setCompoundDrawablePadding(10);
                localView.setBackgroundResource(0);
            }
        }
    }

    /**
     * The sub-tab at position turns green and all others turn grey with their background cleared.
     */
    private void selectTab1(int position) {
        for (int i = 0; i < mGallery1.getChildCount(); i++) {
            TextView localView = (TextView) mGallery1.getChildAt(i);
            if (position == i) {
                localView.setTextColor(getResources().getColor(R.color.green));
            } else {
                localView.setTextColor(getResources().getColor(R.color.text_grey));
                localView.setBackgroundResource(0);
            }

        }
    }

    /**
     * Looks up the cycle code in cyclecode the same way the crop overload does, using index 0 when
     * the code is absent, then colours that sub-tab green.
     */
    private void selectTab1(String intentCycleType) {
        if(TextUtils.isEmpty(intentCycleType)){
            return;
        }

        int position = 0;
        for (int i = 0; i < cyclecode.length; i++) {
            if (cyclecode[i].equals(intentCycleType)) {
                position = i;
            }
        }
        for (int i = 0; i < mGallery1.getChildCount(); i++) {
            TextView localView = (TextView) mGallery1.getChildAt(i);
            if (position == i) {
                localView.setTextColor(getResources().getColor(R.color.green));
            } else {
                localView.setTextColor(getResources().getColor(R.color.text_grey));
                localView.setBackgroundResource(0);
            }

        }
    }

    /**
     * -1 means no crop tab is selected, which is the state the all tab sets.
     */
    int selectedTabIndex = -1;
    /**
     * Shared by crop and cycle tab clicks as the index of whichever tab was tapped last.
     */
    int selectedIndex = 0;

    /**
     * Rebuilds the cycle sub-tabs from codesubname with the first one shown green, matching
     * updatecropctcleData, which sets cycle_type to the first cycle before calling this.
     */
    private void initView2() {
        mGallery1.removeAllViews();
        // 加入item
        if (null != codesubname) {
            for (int i = 0; i < codesubname.length; i++) {
                final TextView textView = new TextView(this);
                textView.setText(codesubname[i]);
                textView.setId(i);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(10, 5, 10, 5);
                WindowManager wm = this.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                textView.setWidth(width / 4);
                textView.setTextColor(getResources().getColor(R.color.text_grey));
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.green));
                }
                mGallery1.addView(textView);
                textView.setTag(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanIntentTag();
                        textView.setTextColor(getResources().getColor(R.color.green));
                        selectedIndex = (int) textView.getTag();
                        selectTab1(selectedIndex);
                        // The tapped index selects the cycle code, and refreshData reloads page 1
                        // with it.
                        cycle_type = cyclecode[selectedIndex];
                        refreshData();
                    }
                });
            }
        }
    }

    /**
     * Resets page to 1 and sends the current filters, sort and location; because page is 1,
     * updateVideo replaces the list when the reply arrives.
     */
    public void refreshData() {
        request.info_from = "开鲁农牧业";
        request.crop_type = crop_type;
        request.cycle_type = cycle_type;
        page = 1;
        request.page = page;
        request.sort = sort;
        request.provice = AppUtils.getCurrProvince(this);
        request.city = AppUtils.getCurrCity(this);
        farmVideoModel.getFarmVideoSay(request, true);
    }

    farmarticleRequest request;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_tv:
                Drawable mg = getResources().getDrawable(R.drawable.tuxing);
                all_tv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        null, mg);
                all_tv.setCompoundDrawablePadding(5);
                all_tv.setTextColor(getResources().getColor(R.color.white));
                // Clears every crop tab mark, hides the sub-tabs and returns to the default "new"
                // filter with no cycle.
                selectTab(-1);
                mGallery1.removeAllViews();
                mGallery1.setVisibility(View.GONE);
                crop_type = "new";
                cycle_type = "";
                refreshData();
                break;
            case R.id.img_add:
                if (checkLogined()) {
                    // Disabled until onActivityResult runs, so a double tap cannot open two
                    // choosers.
                    img_add.setClickable(false);
                    Intent intent1 = new Intent(this, ChooseCropActivity.class);
                    ArrayList<String> attentname = new ArrayList<>();
                    ArrayList<String> attentcode = new ArrayList<>();
                    if (followedCrops != null) {
                        for (DICTIONARY dic : followedCrops) {
                            attentname.add(dic.name);
                            attentcode.add(dic.aboutCode);
                        }
                    }
                    intent1.putStringArrayListExtra("attentname", attentname);
                    intent1.putStringArrayListExtra("attentcode", attentcode);
                    startActivityForResult(intent1, REQUEST_MONEY);
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    TextView textsort;

    @Override
    protected void onResume() {
        super.onResume();
        // The banner exists only after a carousel reply, so its auto-scroll is started and paused
        // with the activity only when it has been created.
        if (mMZBanner != null)
            mMZBanner.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMZBanner != null)
            mMZBanner.pause();
    }

    /**
     * Each of the three rows sets sort (0 by favourite count, 1 by view count, 2 by publish time,
     * as the status text says), updates text_shot, reloads page 1 and closes the menu.
     */
    private void showSelectDialog(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.c01_diagnostic_item, null);
        View collect = view.findViewById(R.id.layout_collect);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = 0;
                text_shot.setText("当前为按收藏量排序");
                cleanIntentTag();
                requestData();
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        View pagenum = view.findViewById(R.id.layout_pagenum);
        pagenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = 1;
                text_shot.setText("当前为按浏览量排序");
                cleanIntentTag();
                requestData();
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        View time = view.findViewById(R.id.layout_time);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = 2;
                text_shot.setText("当前为按发布时间排序");
                cleanIntentTag();
                requestData();

                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // The focusable flag and the background drawable let a touch outside the menu close it,
        // which fires onDismiss.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's own views.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing the field lets the sort button open the menu again, and the open-arrow
                // icon is restored.
                popupWindow = null;
                Drawable downArrow = getResources().getDrawable(R.drawable.v_icon_open);
                textsort.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
            }
        });
        // Drops the menu below the sort button, shifted 160 px to the left of it.
        popupWindow.showAsDropDown(v, -160, 0);
    }

    /**
     * Backing list of the video adapter; updateVideo clears it on page 1 and appends to it on
     * later pages.
     */
    List<VIDEOLIST> data = new ArrayList<VIDEOLIST>();

    /**
     * Default sort is 2, publish time, matching the first load in onCreate.
     */
    int sort = 2;

    /**
     * Builds one banner page holding a single image and loads each entry's title picture into it
     * with the app's shared image options.
     */
    public static final class ViewPagerHolder implements MZViewHolder<VideoBannerResultBean> {
        private ImageView mImageView;
        private View view;

        @Override
        public View createView(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, VideoBannerResultBean data) {
            ImageLoader.getInstance().displayImage(data.getTitlePicurl(), mImageView, FarmingApp.options_image);
        }
    }

    /**
     * Sends the same page-1 request as refreshData; it is used after a sort change and after a
     * crop's cycle list arrives.
     */
    void requestData() {
        page = 1;
        request.info_from = "开鲁农牧业";
        request.crop_type = crop_type;
        request.cycle_type = cycle_type;
        request.page = page;
        request.sort = sort;
        request.provice = AppUtils.getCurrProvince(this);
        request.city = AppUtils.getCurrCity(this);
        farmVideoModel.getFarmVideoSay(request, true);
    }

    /**
     * Blanks the codes that came with the launching intent, so a later lookup by them finds
     * nothing to mark.
     */
    private void cleanIntentTag() {
        intentCropType = "";
        intentCycleType = "";
    }

    void updateData() {
        updateVideo();

    }

    /**
     * Reads the latest reply from farmVideoModel.data.temp. On page 1 it rebuilds the list and a
     * new adapter, which drops any header added to the previous adapter, and shows the empty page
     * when nothing came back; on later pages it appends.
     */
    private void updateVideo() {
        if (page == 1) {
            data.clear();
            data.addAll(farmVideoModel.data.temp);
            lAdapter = new LRecyclerViewAdapter(new MyAdapter(this, data));
            rvVideo.setLoadMoreEnabled(false);
            rvVideo.setOnLoadMoreListener(this);
            rvVideo.setAdapter(lAdapter);
            if (farmVideoModel.data.temp != null && farmVideoModel.data.temp.size() > 0) {
                null_pager.setVisibility(View.GONE);
            } else {
                null_pager.setVisibility(View.VISIBLE);
            }
        } else {
            if (farmVideoModel.data.temp != null && farmVideoModel.data.temp.size() > 0) {
                data.addAll(farmVideoModel.data.temp);
            }
            lAdapter.notifyDataSetChanged();
        }
        // Ten or more items are taken to mean more may follow. If page 1 returns 10 items, page
        // becomes 2 with load-more on; if page 2 then returns 4, they are appended, load-more
        // turns off and page becomes 3.
        if (farmVideoModel.data.temp.size() >= 10 && farmVideoModel.data.temp != null) {
            rvVideo.setLoadMoreEnabled(true);

            rvVideo.refreshComplete(10);
        }
        else {
            rvVideo.setLoadMoreEnabled(false);

        }

        // page advances after every reply, so the next load-more asks for the following page.
        page++;

    }

    /**
     * Asks the carousel service for the current crop and cycle. When either is empty it falls back
     * to the first loaded cycle entry, so cropCycles must hold at least one item.
     */
    private void updateVideoBanner() {
        VideoBannerRequeatBean requeatBean = new VideoBannerRequeatBean();
        requeatBean.setInfo_from("开鲁农牧业");
        requeatBean.setCity(AppUtils.getCurrCity(this));

        if (TextUtils.isEmpty(crop_type)) {
            crop_type = cropCycles.get(0).cropDicid;
        }
        if (TextUtils.isEmpty(cycle_type)) {
            cycle_type = cropCycles.get(0).cycleType;
        }
        requeatBean.setCrop_type(crop_type);
        requeatBean.setCycle_type(cycle_type);
        requeatBean.setSort("0");
        RetrofitClient.getInstance().getcarouselvideo(this, requeatBean, new OnHttpResultListener<HttpResult<List<VideoBannerResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<VideoBannerResultBean>>> call, HttpResult<List<VideoBannerResultBean>> response) {
                if (response.isSuccessful()) {
                    // Any unsuccessful reply is treated as an empty list, so the header is then
                    // removed.
                    bannerDatas = response.getData();
                }else{
                    bannerDatas = new ArrayList<>();
                }
                addBannerHeader();
                if (bannerDatas.size() > 0) {
                    addBannerHeader();
                    mMZBanner.start();
                    // The header is kept only when entries came back; onFailure leaves the header
                    // unchanged.
                    mMZBanner.setPages(bannerDatas, new MZHolderCreator<ViewPagerHolder>() {
                        @Override
                        public ViewPagerHolder createViewHolder() {
                            return new ViewPagerHolder();
                        }
                    });
                } else {
                    removeBannerHeader();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<VideoBannerResultBean>>> call, Throwable t) {
            }
        });
    }

    DictionaryModel followModel;

    /**
     * Followed crops are reloaded only when the crop chooser returns RESULT_OK; the search and add
     * buttons are re-enabled for any result, undoing their click guards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MONEY) {
                followModel.followType("开鲁农牧业", true);
            }
        }
        img_search.setClickable(true);
        img_add.setClickable(true);
    }

    /**
     * Builds the crop tab arrays from the attention reply and shows at most six tabs; eight
     * followed crops, for example, give six names and six codes. With no followed crops it clears
     * the tabs, hides the sub-tabs and shows the empty page.
     */
    private void updatecroyData() {
        if (followModel.data.follow_type.size() > 0) {
            null_pager.setVisibility(View.GONE);
            followedCrops = followModel.data.follow_type;
            diccode = new String[followModel.data.follow_type.size()];
            if (followModel.data.follow_type.size() > 6) {
                mImgIds = new String[6];
                for (int i = 0; i < 6; i++) {
                    mImgIds[i] = followedCrops.get(i).name;
                    diccode[i] = followedCrops.get(i).aboutCode;
                }

            } else {
                mImgIds = new String[followModel.data.follow_type.size()];
                for (int i = 0; i < followModel.data.follow_type.size(); i++) {
                    mImgIds[i] = followedCrops.get(i).name;
                    diccode[i] = followedCrops.get(i).aboutCode;
                }
            }

            codetype = followedCrops.get(0).name;
            initView1();
        } else {
            mGallery.removeAllViews();
            mGallery1.setVisibility(View.GONE);
            null_pager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the crop chooser with the followed crops, as the add button does, but without the
     * login check or the click guard.
     */
    public void addCrop() {
        Intent intent1 = new Intent(this, ChooseCropActivity.class);
        ArrayList<String> attentname = new ArrayList<>();
        ArrayList<String> attentcode = new ArrayList<>();
        if (followedCrops != null) {
            for (DICTIONARY dic : followedCrops) {
                attentname.add(dic.name);
                attentcode.add(dic.aboutCode);
            }
        }
        intent1.putStringArrayListExtra("attentname", attentname);
        intent1.putStringArrayListExtra("attentcode", attentcode);
        startActivityForResult(intent1, REQUEST_MONEY);
    }

    private ArrayList<CROPCYCLE> cropCycles;
    CropCycleModel cropCycleModel;

    /**
     * With cycles, fills the sub-tab arrays, preselects the first cycle and reloads page 1. With
     * none, hides the sub-tabs and reloads with the current crop_type and whatever cycle_type is
     * still held.
     */
    private void updatecropctcleData() {
        if (cropCycleModel.data.crop_cycle.size() > 0) {
            mGallery1.setVisibility(View.VISIBLE);
            cropCycles = cropCycleModel.data.crop_cycle;
            codesubname = new String[cropCycleModel.data.crop_cycle.size()];
            cyclecode = new String[cropCycleModel.data.crop_cycle.size()];
            for (int i = 0; i < cropCycles.size(); i++) {
                codesubname[i] = cropCycles.get(i).dicname;
                cyclecode[i] = cropCycles.get(i).cycleType;
            }
            cycle_type = cropCycles.get(0).cycleType;
            initView2();
            requestData();
        } else {
            mGallery1.setVisibility(View.GONE);
            videolists.clear();
            lAdapter.notifyDataSetChanged();
            requestData();
        }
    }

    /**
     * Dispatches by substring of the request URL; the three checks are independent, and a URL that
     * matches none is ignored.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.contains("/DictionaryService/API_getUserAttention")) {
            updatecroyData();
        }
        if (url.contains("/DictionaryService/API_getCycleByCrop")) {
            updatecropctcleData();
        }
        if (url.contains("/ArticleService/API_getSanFenVideoList")) {
            updateVideo();
        }
    }

    /**
     * Binds each VIDEOLIST item to a row showing view count, title, formatted time, cover image
     * and a video player; tapping a row opens the detail screen for that item.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements View.OnClickListener {
        private Context mContext;
        private List<VIDEOLIST> mList;

        public MyAdapter(Context mContext, List<VIDEOLIST> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_news, parent, false);
            // One listener serves every row; onClick reads the row's position from the tag set in
            // onBindViewHolder.
            view.setOnClickListener(this);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.num.setText(mList.get(position).viewNum + "阅读");
            holder.title.setText(mList.get(position).title);
            holder.tv_item_time.setText(AppUtils.time(mList.get(position).create_time));
            GlideUtil.loadImage(mContext, holder.imageView, mList.get(position).titlePicurl);
            holder.player.setUp(mList.get(position).videoUrl,0,"");//第一个是路径，第二个是屏幕类型，第三个是标题。
            GlideUtil.loadImage(mContext, holder.player.thumbImageView, mList.get(position).titlePicurl);
            // Rebinding a recycled row overwrites this tag, so a tap always resolves to the item
            // currently shown.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            VIDEOLIST bean = mList.get(position);
            Intent intent = new Intent(C01_SayAgrotechniqueVideoActivity.this, C02_AgrotechniqueVideoDetailActivity.class);
            intent.putExtra("url", bean.videoUrl);
            intent.putExtra("id", bean.video_id);
            intent.putExtra("cycle", bean.cycle);
            intent.putExtra("cyclename", bean.cycleName);
            startActivity(intent);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView num;
            TextView title,tv_item_time;
            ImageView imageView;
            MyJzVideoPlayer player;
            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                num = (TextView) itemView.findViewById(R.id.tv_item_saw);
                tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                imageView = (ImageView) itemView.findViewById(R.id.more_img);
                player = (MyJzVideoPlayer) itemView.findViewById(R.id.videoplayer);
            }
        }
    }

    /**
     * Next page to request; a value of 1 means the next reply replaces the list.
     */
    private int page=1;
    /**
     * Requests the stored page with the current filters without resetting it, so updateVideo
     * appends the reply.
     */
    @Override
    public void onLoadMoreRequested() {
        request.info_from = "开鲁农牧业";
        request.crop_type = crop_type;
        request.cycle_type = cycle_type;
        request.page = page;
        request.sort = sort;
        request.provice = AppUtils.getCurrProvince(C01_SayAgrotechniqueVideoActivity.this);
        request.city = AppUtils.getCurrCity(C01_SayAgrotechniqueVideoActivity.this);
        farmVideoModel.getFarmVideoSay(request, true);
        Log.e("数据数量", "loadmore");
    }

    @Override
    public void onLoadMore() {
        request.info_from = "开鲁农牧业";
        request.crop_type = crop_type;
        request.cycle_type = cycle_type;
        request.page = page;
        request.sort = sort;
        request.provice = AppUtils.getCurrProvince(C01_SayAgrotechniqueVideoActivity.this);
        request.city = AppUtils.getCurrCity(C01_SayAgrotechniqueVideoActivity.this);
        farmVideoModel.getFarmVideoSay(request, true);
    }

    /**
     * Unregistering from the three models stops replies that arrive after destruction from
     * reaching this activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        farmVideoModel.removeResponseListener(this);
        followModel.removeResponseListener(this);
        cropCycleModel.removeResponseListener(this);
    }
}
