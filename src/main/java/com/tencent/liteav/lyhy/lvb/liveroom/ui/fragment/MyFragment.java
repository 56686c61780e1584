/*
 * Builds the profile tab from the signed-in user stored in SESSION and routes taps on its rows to
 * other screens. onCreateView picks one of two layouts by role id, fills in name and phone, and
 * shows the avatar as a loaded image, the name's first character or a default portrait.
 * onActivityResult rebuilds the avatar when the profile editor returns OK, and hands a scanned
 * code on to AccessLoginActivity. refreshStatusBar pads the top bar by the status bar height,
 * which is kept in a static field shared by every instance.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorbera.DataCleanManager;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.utils.DialogUtil;
import com.tencent.liteav.lyhy.common.widget.CircleImageView;
import com.tencent.liteav.lyhy.common.widget.CustomView;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.AccessLoginActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.FeedActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.HistoryActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.HtmlViewActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyCanHuiRiChengActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyInfoActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyRiChengActivity;
import com.zxing.activity.CaptureActivity;

public class MyFragment extends Fragment implements View.OnClickListener{

    private static final String ARG_SHOW_TEXT = "text";
    /**
     * Request codes for the launched screens; of these, onActivityResult acts only on
     * MY_INFO_REQUEST.
     */
    public static int MY_INFO_REQUEST = 1000;
    public static int HISTORY_REQUEST = 1001;
    public static int FEED_REQUEST = 1002;
    public static int HELPER_REQUEST = 1003;
    /**
     * Status bar height in pixels, static so all instances share one lookup; 0 means not yet
     * found, and refreshStatusBar then looks it up again.
     */
    public static int mStatusBarHight = 0;

    private LinearLayout myLl;
    private CircleImageView headIv;
    private CustomView headTv;
    private TextView nameTv,phoneTv;
    private LinearLayout historyLl,huancunLl,feedLl,helperLl;
    private User user;
    private Handler handler;
    private Runnable runnable;
    /**
     * Matched in onActivityResult together with RESULT_OK and non-null data before the scan result
     * is used.
     */
    private int REQUEST_CODE_SCAN = 1005;
    MainActivity mActivity;
    View barTopStatus;

    public static MyFragment newInstance(String text) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mActivity = (MainActivity)getActivity();
        // The user is read from SESSION each time the view is built, so a recreated view shows
        // current data.
        user = SESSION.getInstance().getUser(mActivity);
        View rootView;
        // Role id "0" selects fragment_my1; any other value, including empty, selects
        // fragment_my2. For example "2" gives fragment_my2. Both layouts must contain every id
        // looked up below, or the casts and click wiring get null views.
        if(!TextUtils.isEmpty(user.getRole_id()) && "0".equals(user.getRole_id()))
            rootView = inflater.inflate(R.layout.fragment_my1,container,false);
        else
            rootView = inflater.inflate(R.layout.fragment_my2,container,false);
        myLl = (LinearLayout)rootView.findViewById(R.id.my_ll);
        headIv = (CircleImageView)rootView.findViewById(R.id.head_iv);
        headTv = (CustomView) rootView.findViewById(R.id.head_tv);
        nameTv = (TextView)rootView.findViewById(R.id.name_tv);
        phoneTv = (TextView)rootView.findViewById(R.id.phone_tv);
        historyLl = (LinearLayout)rootView.findViewById(R.id.history_ll);
        huancunLl = (LinearLayout)rootView.findViewById(R.id.huancun_ll);
        feedLl = (LinearLayout)rootView.findViewById(R.id.feed_ll);
        helperLl = (LinearLayout)rootView.findViewById(R.id.helper_ll);
        rootView.findViewById(R.id.saoyisao_ll).setOnClickListener(this);
        rootView.findViewById(R.id.my_meeting_ll).setOnClickListener(this);
        rootView.findViewById(R.id.my_kecheng_ll).setOnClickListener(this);

        barTopStatus=rootView.findViewById(R.id.bar_top_status);
        // Called after barTopStatus is assigned, because refreshStatusBar only pads or hides that
        // view when it is non-null.
        refreshStatusBar(true);

        myLl.setOnClickListener(this);
        historyLl.setOnClickListener(this);
        huancunLl.setOnClickListener(this);
        feedLl.setOnClickListener(this);
        helperLl.setOnClickListener(this);

        nameTv.setText(user.getName());
        phoneTv.setText(user.getTel());

        // Avatar rule: an image URL wins; without one, a non-empty name shows its first character
        // in headTv (name "Li" shows "L"); with neither, the default portrait is loaded into
        // headIv.
        if(TextUtils.isEmpty(user.getImgurl())){
            if(TextUtils.isEmpty(user.getName())){
                headIv.setVisibility(View.VISIBLE);
                headTv.setVisibility(View.GONE);
                Glide.with(mActivity).load(R.drawable.img_portrait).into(headIv);
            }else{
                headIv.setVisibility(View.GONE);
                headTv.setVisibility(View.VISIBLE);
                headTv.setText(user.getName().substring(0,1));
            }
        }else{
            headIv.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            // A URL starting with "http" is used as is; any other value is treated as a path
            // relative to the backend host and appended to it.
            if(user.getImgurl().startsWith("http"))
                Glide.with(mActivity).load(user.getImgurl()).into(headIv).onLoadFailed(getResources().getDrawable(R.drawable.img_portrait));
            else
                Glide.with(mActivity).load("http://backend.example/" + user.getImgurl())
                        .into(headIv).onLoadFailed(getResources().getDrawable(R.drawable.img_portrait));
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // One Intent serves every case; each case sets its own target class before launching.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.my_ll:
                intent.setClass(mActivity, MyInfoActivity.class);
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent,MY_INFO_REQUEST);
                break;
            case R.id.history_ll:
                intent.setClass(mActivity, HistoryActivity.class);
                startActivityForResult(intent,HISTORY_REQUEST);
                break;
            case R.id.huancun_ll:
                dispDlg();
                break;
            case R.id.feed_ll:
                intent.setClass(mActivity, FeedActivity.class);
                startActivityForResult(intent,FEED_REQUEST);
                break;
            case R.id.helper_ll:
                // The help page is opened with its address, a title and "has" set to 0 as extras,
                // and no result is expected.
                intent.setClass(mActivity, HtmlViewActivity.class);
                intent.putExtra("link","http://backend.example/index.php/home/index/help");
                intent.putExtra("title","帮助中心");
                intent.putExtra("has",0);
                startActivity(intent);
                break;
            case R.id.saoyisao_ll:
                intent.setClass(mActivity, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.my_meeting_ll:
                intent.setClass(mActivity, MyRiChengActivity.class);
                startActivity(intent);
                break;
            case R.id.my_kecheng_ll:
                intent.setClass(mActivity, MyCanHuiRiChengActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Confirmation dialog for clearing the cache; only the confirm callback onOk does anything,
     * calling clearCache.
     */
    void dispDlg() {
        DialogUtil dialogUtil = new DialogUtil(mActivity) {
            @Override
            protected void onOk1(String url) {
            }

            @Override
            protected void onOk() {
                clearCache();
            }

            @Override
            protected void off() {
            }
        };
        dialogUtil.showDialog2("提示","确定清除缓存？","确定","取消");
    }

    /**
     * Creates a Handler on the calling thread's looper (the UI thread when reached from the
     * dialog) and posts the cleanup 5 ms later, so the data wipe and the toast run on that thread.
     */
    private  void clearCache(){
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                DataCleanManager.cleanApplicationData(mActivity);
                Toast.makeText(mActivity,"清理完成",Toast.LENGTH_SHORT).show();
                handler.removeCallbacks(this);

            }
        };

        handler.postDelayed(runnable, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the profile editor returns RESULT_OK; re-reads the user and applies the
        // same three-way avatar rule as onCreateView.
        if(requestCode == MY_INFO_REQUEST && resultCode == Activity.RESULT_OK){
            user = SESSION.getInstance().getUser(mActivity);
            if(TextUtils.isEmpty(user.getImgurl())){
                if(TextUtils.isEmpty(user.getName())){
                    headIv.setVisibility(View.VISIBLE);
                    headTv.setVisibility(View.GONE);
                    Glide.with(mActivity).load(R.drawable.img_portrait).into(headIv);
                }else{
                    headIv.setVisibility(View.GONE);
                    headTv.setVisibility(View.VISIBLE);
                    headTv.setText(user.getName().substring(0,1));
                }
            }else{
                headIv.setVisibility(View.VISIBLE);
                headTv.setVisibility(View.GONE);
                // The "chang_img" broadcast is sent only when the user has an image URL, not for
                // the text or default-portrait cases.
                mActivity.sendBroadcast(new Intent("chang_img"));
                if(user.getImgurl().startsWith("http"))
                    Glide.with(mActivity).load(user.getImgurl()).into(headIv);
                else
                    Glide.with(mActivity).load("http://backend.example/" + user.getImgurl()).into(headIv);
            }
        }
        // The scanned text comes from the "result" extra and is forwarded as "content"; a missing
        // extra forwards null.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
                String content = data.getStringExtra("result");
                Intent intent = new Intent(mActivity, AccessLoginActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
        }
    }
    /**
     * On API 19 and above with a known height, sets a translucent status bar and pads the top bar
     * by that height when isShow is true, or by zero otherwise. Below API 19, or when the height
     * cannot be found, the top bar view is hidden. It uses getActivity(), so the fragment must be
     * attached.
     */
    public void refreshStatusBar(boolean isShow){
        if (Build.VERSION.SDK_INT >= 19) {
            // Looked up once; because the field is static, later instances skip this while it is
            // non-zero.
            if (mStatusBarHight == 0)
                setStatusBarHeight(getActivity());
            if (mStatusBarHight > 0) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                if(barTopStatus != null){
                    if(isShow)
                        barTopStatus.setPadding(0, mStatusBarHight, 0, 0);
                    else
                        barTopStatus.setPadding(0, 0, 0, 0);
                }
            }else{
                if(barTopStatus != null)
                    barTopStatus.setVisibility(View.GONE);
            }
        }else{
            if(barTopStatus != null)
                barTopStatus.setVisibility(View.GONE);
        }
    }

    static void setStatusBarHeight(Context context)
    {
        // Reads the platform "status_bar_height" dimen; getIdentifier returns 0 when it is absent,
        // leaving the height 0 so refreshStatusBar hides the bar view.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            mStatusBarHight = context.getResources().getDimensionPixelSize(resourceId);

    }
}
