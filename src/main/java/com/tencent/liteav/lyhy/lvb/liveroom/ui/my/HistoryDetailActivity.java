/*
 * Shows one past meeting's details and, depending on the user's role and sign-in state, links to
 * attendee and sign-in statistics, a makeup sign-in screen, or two photo strips for the meeting
 * site and the sign-in book. onCreate reads the meeting id and two flags from the launching
 * intent, sets an initial section layout from them and fetches the detail with initDate. The
 * detail reply can widen that layout once the server reports that sign-in has started, and then
 * creates the photo lists and their adapters. initXianChang and initQianDaoBu each replace their
 * list field and adapter, and the item-click listeners read those fields at click time. Coming
 * back through onRestart, or from a child screen with RESULT_OK, reloads the affected data.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.History;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoBuImage;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoImage;
import com.tencent.liteav.lyhy.common.photopicker.intent.PhotoPreviewIntent;
import com.tencent.liteav.lyhy.common.utils.HorizontalListView;
import com.tencent.liteav.lyhy.common.utils.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.SginInActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter.QianDaoBuImage1Adapter;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter.QianDaoImage1Adapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * 历史会议的详情
 *
 */
public class HistoryDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView meeting_name_tv,meeting_content_tv,meeting_zhujiangren_tv,meeting_datetime_tv,meeting_canhuiren_tv,huiyixianchang_tv,
    qiandaobu_tv;
    private HorizontalListView huiyixianchang_lv,qiandaobu_lv;
    private LinearLayout canhuirenshu_ll,qiandaotongji_ll,buqian_ll,buqiandao_ll;
    private LinearLayout huiyixianchang_ll,qiandaobu_ll;
    /**
     * These are read from the intent with defaults 1 and 0. isZhuBo 0 shows only sign-in
     * statistics. Any other value shows the makeup or photo sections, though the detail reply
     * adjusts them only for exactly 1.
     */
    int isZhuBo,isQiandao;
    private History history;
    private String id;
    /**
     * URL lists behind the two photo strips. They are assigned only when a photo section is set up
     * or reloaded, and each reload installs a new list rather than changing the old one.
     */
    private ArrayList<String> qianDaoImages,qianDaoBuImages;
    private QianDaoImage1Adapter xianchangAdapter;
    private QianDaoBuImage1Adapter qiandaobuAdapter;
    /**
     * Request codes that let onActivityResult tell the makeup sign-in, site photo and sign-in book
     * screens apart. They only need to differ from each other.
     */
    private int BUQIANDAO_REQUEST=123,HUIYIIXANCHANG=456,QIANDAOBU=789;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        View img_back = findViewById(R.id.back_iv);
        img_back.setOnClickListener(this);
        meeting_name_tv=(TextView)findViewById(R.id.meeting_name_tv);
        meeting_content_tv=(TextView)findViewById(R.id.meeting_content_tv);
        meeting_zhujiangren_tv=(TextView)findViewById(R.id.meeting_zhujiangren_tv);
        meeting_datetime_tv=(TextView)findViewById(R.id.meeting_datetime_tv);
        meeting_canhuiren_tv=(TextView)findViewById(R.id.meeting_canhuiren_tv);
        huiyixianchang_tv=(TextView)findViewById(R.id.huiyixianchang_tv);
        qiandaobu_tv=(TextView)findViewById(R.id.qiandaobu_tv);
        canhuirenshu_ll=(LinearLayout)findViewById(R.id.canhuirenshu_ll);
        qiandaotongji_ll=(LinearLayout)findViewById(R.id.qiandaotongji_ll);
        buqian_ll=(LinearLayout)findViewById(R.id.buqian_ll);
        buqiandao_ll=(LinearLayout)findViewById(R.id.buqiandao_ll);
        huiyixianchang_ll=(LinearLayout)findViewById(R.id.huiyixianchang_ll);
        qiandaobu_ll=(LinearLayout)findViewById(R.id.qiandaobu_ll);
        huiyixianchang_lv=(HorizontalListView)findViewById(R.id.huiyixianchang_lv);
        qiandaobu_lv=(HorizontalListView)findViewById(R.id.qiandaobu_lv);
        canhuirenshu_ll.setOnClickListener(this);
        qiandaotongji_ll.setOnClickListener(this);
        buqiandao_ll.setOnClickListener(this);
        huiyixianchang_tv.setOnClickListener(this);
        qiandaobu_tv.setOnClickListener(this);
        isZhuBo=getIntent().getIntExtra("isZhubo",1);
        isQiandao=getIntent().getIntExtra("isQiandao",0);
        id=getIntent().getStringExtra("id");
        // Role 0 gets statistics only, with no makeup or photo sections.
        if (isZhuBo==0){
            qiandaotongji_ll.setVisibility(View.VISIBLE);
            buqian_ll.setVisibility(View.GONE);
            huiyixianchang_ll.setVisibility(View.GONE);
            qiandaobu_ll.setVisibility(View.GONE);
        }else {
            qiandaotongji_ll.setVisibility(View.GONE);
            // Already signed in: empty lists and adapters are built first, so the strips are
            // attached before the two fetches fill them.
            if (isQiandao==1){
                buqian_ll.setVisibility(View.GONE);
                huiyixianchang_ll.setVisibility(View.VISIBLE);
                qiandaobu_ll.setVisibility(View.VISIBLE);
                qianDaoImages=new ArrayList<>();
                qianDaoBuImages=new ArrayList<>();
                xianchangAdapter=new QianDaoImage1Adapter(this,qianDaoImages);
                huiyixianchang_lv.setAdapter(xianchangAdapter);
                qiandaobuAdapter=new QianDaoBuImage1Adapter(this,qianDaoBuImages);
                qiandaobu_lv.setAdapter(qiandaobuAdapter);
                initXianChang();
                initQianDaoBu();
            }else {
                // Not signed in yet: makeup sign-in is offered instead of photos.
                buqian_ll.setVisibility(View.VISIBLE);
                huiyixianchang_ll.setVisibility(View.GONE);
                qiandaobu_ll.setVisibility(View.GONE);
            }
        }
        // The listener reads qianDaoImages when clicked, so it previews whichever list the latest
        // reload installed, opening at the tapped position.
        huiyixianchang_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(HistoryDetailActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(qianDaoImages);
                startActivity(intent);
            }
        });
        qiandaobu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(HistoryDetailActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(qianDaoBuImages);
                startActivity(intent);
            }
        });
        // The detail is fetched in every branch, after the initial layout is set.
        initDate();
    }

    /**
     * Reloads the detail whenever the screen returns from the background or from a child activity,
     * so the layout follows server-side sign-in changes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initDate();
    }

    /**
     * Fetches the meeting by id and fills the text fields. A missing description shows a
     * placeholder, and an empty start time leaves the date as laid out. Offline it only shows a
     * toast, and a transport failure is ignored.
     */
    public void initDate(){
        if(NetworkDetector.isNetworkAvailable(this)){
            RetrofitClient.getInstance().getHistoryMeetingDetail(this, id, new OnHttpResultListener<HttpResult<History>>() {
                @Override
                public void onResponse(Call<HttpResult<History>> call, HttpResult<History> httpResult) {
                    if (httpResult.isSuccessful()) {
                        history = httpResult.getData();
                        meeting_name_tv.setText(history.getName());
                        if (!TextUtils.isEmpty(history.getMiaoshu()))
                        meeting_content_tv.setText(history.getMiaoshu());
                        else meeting_content_tv.setText("暂无会议简介");
                        meeting_canhuiren_tv.setText(history.getCanhui_count());
                        meeting_zhujiangren_tv.setText(history.getZhuchiren_name());
                        if (!TextUtils.isEmpty(history.getStart_time()))
                            meeting_datetime_tv.setText(history.getStart_time());
                        // For role 1 the server's sign-in state overrides the intent flag: state 1
                        // reveals the photo sections, and any other state shows makeup sign-in.
                        if (isZhuBo==1){  //是主播
                            if (history.getQiandao_state()==1){//已经开始签到
                                buqian_ll.setVisibility(View.GONE);
                                huiyixianchang_ll.setVisibility(View.VISIBLE);
                                qiandaobu_ll.setVisibility(View.VISIBLE);
                                // When onCreate skipped the photo setup because isQiandao was 0,
                                // the lists and adapters are created here. With isQiandao 1 they
                                // already exist and this path does not refetch them. Because
                                // isQiandao is never reassigned, every later detail reload with
                                // state 1 repeats this setup and both fetches.
                                if (isQiandao==0){ //未签到时 ，增加了这两个组件，重新计算一遍高度
                                    qianDaoImages=new ArrayList<>();
                                    qianDaoBuImages=new ArrayList<>();
                                    xianchangAdapter=new QianDaoImage1Adapter(HistoryDetailActivity.this,qianDaoImages);
                                    huiyixianchang_lv.setAdapter(xianchangAdapter);
                                    qiandaobuAdapter=new QianDaoBuImage1Adapter(HistoryDetailActivity.this,qianDaoBuImages);
                                    qiandaobu_lv.setAdapter(qiandaobuAdapter);
                                    initXianChang();
                                    initQianDaoBu();
                                }
                            }else {  //没有开始签到
                                buqian_ll.setVisibility(View.VISIBLE);
                                huiyixianchang_ll.setVisibility(View.GONE);
                                qiandaobu_ll.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(HistoryDetailActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<History>> call, Throwable t) {
                }
            });
        }else {
            Toast.makeText(HistoryDetailActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Fetches the site photos for this meeting and the logged-in user from the session. The server
     * sends one comma-separated string, so "a.jpg,b.jpg" becomes two entries. A new list and
     * adapter replace the old ones instead of being updated in place. Nothing happens when offline;
     * a failed request shows a toast.
     */
    public void initXianChang(){
        if(NetworkDetector.isNetworkAvailable(this)){
            RetrofitClient.getInstance().getHuiYiXianChangList(this, id, SESSION.getInstance().getUser(this).getId(), new OnHttpResultListener<HttpResult<QianDaoImage>>() {
                @Override
                public void onResponse(Call<HttpResult<QianDaoImage>> call, HttpResult<QianDaoImage> httpResult) {
                    if (httpResult.isSuccessful()) {
                        qianDaoImages = new ArrayList<>();
                        String urls = httpResult.getData().getXaincheng_url();
                        if (!TextUtils.isEmpty(urls))
                            qianDaoImages.addAll(Arrays.asList(urls.split(",")));
                        xianchangAdapter = new QianDaoImage1Adapter(HistoryDetailActivity.this, qianDaoImages);
                        huiyixianchang_lv.setAdapter(xianchangAdapter);
                    }
                }

                // A transport failure only shows a toast, and the current strip stays as it was.
                @Override
                public void onFailure(Call<HttpResult<QianDaoImage>> call, Throwable t) {
                    Toast.makeText(HistoryDetailActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * Sign-in book counterpart of initXianChang, working the same way on the qiandaoben URL
     * string. It splits on commas, an empty string gives an empty strip, and the list field and
     * adapter are replaced.
     */
    public void initQianDaoBu(){
        if(NetworkDetector.isNetworkAvailable(this)){
            RetrofitClient.getInstance().getQianDaoBuList(this, id,SESSION.getInstance().getUser(this).getId(), new OnHttpResultListener<HttpResult<QianDaoBuImage>>() {
                @Override
                public void onResponse(Call<HttpResult<QianDaoBuImage>> call, HttpResult<QianDaoBuImage> httpResult) {
                    if (httpResult.isSuccessful()) {
                        qianDaoBuImages = new ArrayList<>();
                        String urls = httpResult.getData().getQiandaoben_url();
                        if (!TextUtils.isEmpty(urls))
                            qianDaoBuImages.addAll(Arrays.asList(urls.split(",")));
                        qiandaobuAdapter=new QianDaoBuImage1Adapter(HistoryDetailActivity.this,qianDaoBuImages);
                        qiandaobu_lv.setAdapter(qiandaobuAdapter);
                    }
                }

                // A transport failure only shows a toast, and the current strip stays as it was.
                @Override
                public void onFailure(Call<HttpResult<QianDaoBuImage>> call, Throwable t) {
                    Toast.makeText(HistoryDetailActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * The statistics screens are opened plainly. The makeup sign-in, site and sign-in book screens
     * are opened for a result so their changes can be reloaded on return. Every child gets the
     * meeting id under the key id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.canhuirenshu_ll://参会人数
                Intent intent1 =new Intent(HistoryDetailActivity.this,CanHuiRenActivity.class);
                intent1.putExtra("id",id);
                startActivity(intent1);
                break;
            case R.id.qiandaotongji_ll://签到统计
                Intent intent2 =new Intent(HistoryDetailActivity.this,QianDaoTongJiActivity.class);
                intent2.putExtra("id",id);
                startActivity(intent2);
                break;
            case R.id.buqiandao_ll://补签
                Intent intent3 =new Intent(HistoryDetailActivity.this,SginInActivity.class);
                intent3.putExtra("id",id);
                startActivityForResult(intent3,BUQIANDAO_REQUEST);
                break;
            case R.id.huiyixianchang_tv://会议现场
                Intent intent4 =new Intent(HistoryDetailActivity.this,HuiYiXianChangActivity.class);
                intent4.putExtra("id",id);
                startActivityForResult(intent4,HUIYIIXANCHANG);
                break;
            case R.id.qiandaobu_tv://签到簿
                Intent intent5 =new Intent(HistoryDetailActivity.this,QianDaoBuActivity.class);
                intent5.putExtra("id",id);
                startActivityForResult(intent5,QIANDAOBU);
                break;
        }
    }

    /**
     * Each request code maps to the narrowest reload. A site or book change refetches only that
     * strip, while a makeup sign-in refetches the whole detail, which may reveal the photo
     * sections. Any result other than RESULT_OK reloads nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==HUIYIIXANCHANG&&resultCode==RESULT_OK)
            initXianChang();
        else if (requestCode==QIANDAOBU&&resultCode==RESULT_OK)
            initQianDaoBu();
        else if (requestCode==BUQIANDAO_REQUEST&&resultCode==RESULT_OK)
            initDate();
    }
}
