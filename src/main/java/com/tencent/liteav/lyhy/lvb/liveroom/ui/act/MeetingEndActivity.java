/*
 * Shows the end-of-meeting summary in one of two modes chosen by the "flag" extra. With "1" the
 * host sees statistics and the final figures are saved; with any other value a viewer gets sign-in
 * and rating entries. onCreate reads the figures from the intent, closes other screens held in
 * static AppConfig fields, and starts asynchronous requests for sign-in status (GetData), attendee
 * count (initDate, which then calls SaveData for the host) and meeting state (GetMeetingState).
 * Every network callback reports back through the handler, whose message codes update views on the
 * main thread. The state field is written by one callback and read by message 6.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.ParameterModel;
import com.tencent.liteav.lyhy.common.utils.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.HttpMultipartPost;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.QianDaoTongJiActivity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.melvetro.activity.BaseActivity;
import org.json.JSONObject;

import retrofit2.Call;

public class MeetingEndActivity extends BaseActivity implements View.OnClickListener {
    private ImageView headIv;
    private TextView headTv;
    private TextView user_name;
    private TextView save;
    private TextView sgin;
    private HttpMultipartPost post;
    private TextView times;
    private TextView play_count;
    private TextView message_count;
    private TextView zhibojieshu_tv;
    private TextView see_psersons;
    private LinearLayout zhubo_ll;
    private TextView see_sgin;
    private TextView dafen;
    private String state;

    String huiyi_id;
    String zhiboshichang;
    String pinglun_shu;
    String isPingLun;
    String guankancunshu;
    String flag;
    String end;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);

        User user = SESSION.getInstance().getUser(this);

        // Guest ids containing "youke_" close the live screen and this one. finish() only
        // schedules the close, so the rest of onCreate still runs for them.
        if (user.getId().indexOf("youke_") != -1) {
            AppConfig.ZHIBO.finish();
            finish();
        }


        huiyi_id = this.getIntent().getStringExtra("huiyi_id");
        // The "flag" extra must be present: it is compared with flag.equals in onCreate, onClick,
        // onActivityResult and the initDate callbacks.
        flag = this.getIntent().getStringExtra("flag");
        zhiboshichang = this.getIntent().getStringExtra("zhiboshichang");
        pinglun_shu = this.getIntent().getStringExtra("pinglun_shu");
        guankancunshu = this.getIntent().getStringExtra("guankancunshu");
        isPingLun = this.getIntent().getStringExtra("isPingLun");
        end = this.getIntent().getStringExtra("end");


        headIv = (ImageView) findViewById(R.id.head_iv);
        headTv = (TextView) findViewById(R.id.head_tv);
        user_name = (TextView) findViewById(R.id.user_name);
        sgin = (TextView) findViewById(R.id.sgin);
        dafen = (TextView) findViewById(R.id.dafen);
        dafen.setOnClickListener(this);
        if ("1".equals(isPingLun)) {

            dafen.setVisibility(View.VISIBLE);
        } else {

            dafen.setVisibility(View.GONE);
        }
        save = (TextView) findViewById(R.id.save);
        times = (TextView) findViewById(R.id.times);
        play_count = (TextView) findViewById(R.id.play_count);
        message_count = (TextView) findViewById(R.id.message_count);
        // The replies from GetData arrive as handler messages, which run on the main thread only
        // after onCreate returns. By then the views looked up below are assigned.
        GetData();

        // 统计部分
        zhibojieshu_tv = (TextView) findViewById(R.id.zhibojieshu_tv);
        see_psersons = (TextView) findViewById(R.id.see_psersons);
        see_sgin = (TextView) findViewById(R.id.see_sgin);

        zhubo_ll = (LinearLayout) findViewById(R.id.zhubo_ll);
        // 直播结束查看 本次会议统计
        see_sgin.setOnClickListener(this);
        // Host mode hides every viewer entry, and the header always reads as ended, whatever the
        // state replies later say.
        if (flag.equals("1")) { // 主播 进来
            zhibojieshu_tv.setText("会议已结束");
            // 主播
            see_psersons.setVisibility(View.GONE);
            zhubo_ll.setVisibility(View.VISIBLE);
            see_sgin.setVisibility(View.VISIBLE);
            sgin.setVisibility(View.GONE);
            dafen.setVisibility(View.GONE);
        } else {
            // Sets only the initial header text for viewers; message 6 replaces it once the server
            // state arrives.
            if (AppConfig.ZHIBOEND == 1) {
                // 会议结束
                zhibojieshu_tv.setText("会议已结束");

            } else {

                // 会议未结束
                zhibojieshu_tv.setText("会议还未结束");
            }

            see_psersons.setVisibility(View.VISIBLE);
            zhubo_ll.setVisibility(View.GONE);
            see_sgin.setVisibility(View.GONE);
            if ("1".equals(isPingLun)) {

                dafen.setVisibility(View.VISIBLE);
            } else {

                dafen.setVisibility(View.GONE);
            }

            sgin.setVisibility(View.VISIBLE); // 签到 显示
            // This count comes from the intent and is overwritten by initDate when the server
            // returns the attendee count.
            see_psersons.setText(guankancunshu + " 人看过"); // 观看人数
        }

        if (AppConfig.MEETINGMODEL != null) {
            user_name.setText(AppConfig.MEETINGMODEL.getZhuchiren_name());
            if (TextUtils.isEmpty(AppConfig.MEETINGMODEL.getZhuchiren_url())) {
                headIv.setVisibility(View.GONE);
                headTv.setVisibility(View.VISIBLE);
                // With no photo URL, the first character of the host's name stands in for the
                // picture.
                headTv.setText(AppConfig.MEETINGMODEL.getZhuchiren_name().substring(0, 1));
            } else {
                headIv.setVisibility(View.VISIBLE);
                headTv.setVisibility(View.GONE);
                // Photo URLs that do not start with "http" are treated as paths on the API host
                // and prefixed with it. A failed load shows the default portrait.
                if (AppConfig.MEETINGMODEL.getZhuchiren_url().startsWith("http"))
                    Glide.with(this) //
                            .load(AppConfig.MEETINGMODEL.getZhuchiren_url()) //
                            .into(headIv) //
                            .onLoadFailed(getResources().getDrawable(R.drawable.img_portrait));
                else
                    Glide.with(this) //
                            .load("http://api.meeting.example" + AppConfig.MEETINGMODEL.getZhuchiren_url()) //
                            .into(headIv) //
                            .onLoadFailed(getResources().getDrawable(R.drawable.img_portrait));
            }
        }
        times.setText(zhiboshichang);
        play_count.setText(guankancunshu);
        message_count.setText(pinglun_shu);

        sgin.setOnClickListener(this);
        save.setOnClickListener(this);
        initDate();
        // Queues two state checks, at 6 and 8 seconds. Each message 9 starts a separate
        // GetMeetingState request, and each reply updates the header through message 6.
        handler.sendEmptyMessageDelayed(9, 1000 * 6);


        handler.sendEmptyMessageDelayed(9, 1000 * 8);

        getRoomList();

        // Closes the sign-in screens and the live screen held in static fields. Any exception from
        // those calls is swallowed so that onCreate completes.
        finishsgin();
        finishsgin2();
        try {
            if (AppConfig.ZHIBO != null) {

                AppConfig.ZHIBO.finish();
            }
        } catch (Exception e) {
        }
    }

    void finishsgin() {
        try {
            if (AppConfig.SGIN != null) {
                AppConfig.SGIN.finish();
            }
        } catch (Exception e) {
        }

    }

    void finishsgin2() {
        try {
            if (AppConfig.SGININ2 != null) {
                AppConfig.SGININ2.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 方法作用：获取参会人数
     */
    public void initDate() {
        // Without a network only a toast is shown. The host's figures are then never saved,
        // because SaveData is called only from the callbacks below.
        if (NetworkDetector.isNetworkAvailable(this)) {
            RetrofitClient.getInstance().getCanHuiCount(this, huiyi_id, new OnHttpResultListener<HttpResult<String>>() {
                @Override
                public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                    if (httpResult.isSuccessful()) {
                        play_count.setText(httpResult.getData());
                        see_psersons.setText(httpResult.getData() + "人看过");
                        // The field is updated before SaveData, so the saved viewer count is the
                        // server's count rather than the intent value.
                        guankancunshu = httpResult.getData();
                        if (flag.equals("1")) {// 主播保存一次数据

                            SaveData();
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                    // On failure the host still saves, using the viewer count from the intent.
                    handler.sendEmptyMessage(2);
                    if (flag.equals("1")) {// 主播保存一次数据
                        SaveData();
                    }
                }
            });

        } else {
            Toast.makeText(MeetingEndActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A handler built here is bound to the main thread, which lets the OkHttp callbacks on
     * background threads change views through it. Message 1, sent by SaveData, and message 4 match
     * no code that changes anything.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(MeetingEndActivity.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
                    break;
                // Refreshes the room list, confirms with a toast and closes the screen. It is
                // reached when the host taps save.
                case 3:
                    getRoomList();
                    try {
                        Toast.makeText(MeetingEndActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();

                    } catch (Exception e) {
                    }

                    break;
                case 4:
                    break;

                case 5: // 隐藏签到
                    sgin.setVisibility(View.GONE);
                    break;

                case 6:
                    // "1" means the meeting is still running and "2" means it has ended. Any other
                    // value, including null after a failed request, leaves the text unchanged.
                    if ("1".equals(state)) {// 未结束
                        zhibojieshu_tv.setText("会议还未结束");
                    } else if ("2".equals(state)) {// 已结束
                        zhibojieshu_tv.setText("会议已结束");
                    }
                    break;

                case 9:
                    GetMeetingState();

                    break;

            }
        }
    };

    /**
     * Asks the list screen held in AppConfig.ROOMLIST to reload. It runs whenever this screen is
     * left, and any exception is ignored.
     */
    void getRoomList() {
        try {

            if (AppConfig.ROOMLIST != null) {
                AppConfig.ROOMLIST.GetData();

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // The "zhibo.exit" broadcast is sent in both modes before the screen closes.
                this.sendBroadcast(new Intent("zhibo.exit"));
                if (flag.equals("1")) { // 主播 进来
                    handler.sendEmptyMessage(3);
                } else {
                    getRoomList();
                    finish();
                }

                break;

            case R.id.sgin:
                Intent intent = new Intent(this, SginInActivity.class);
                intent.putExtra("id", huiyi_id);
                // Request code 998 is used for sign-in and 999 for rating; onActivityResult uses
                // them to hide the matching entry.
                startActivityForResult(intent, 998);
                break;

            case R.id.see_sgin:
                Intent itent2 = new Intent(this, QianDaoTongJiActivity.class);
                itent2.putExtra("id", huiyi_id);
                startActivity(itent2);
                break;

            case R.id.dafen: // 评分
                Intent pingfen = new Intent(this, DaFenActivity.class);
                pingfen.putExtra("huiyi_id", huiyi_id);
                pingfen.putExtra("isPingLun", isPingLun);
                startActivityForResult(pingfen, 999);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only viewers react. A RESULT_OK from the sign-in or rating screen hides that entry, so
        // it cannot be used twice.
        if (!flag.equals("1")) {
            if (requestCode == 998 && resultCode == RESULT_OK) {
                sgin.setVisibility(View.GONE);
            }

            if (requestCode == 999 && resultCode == RESULT_OK) {
                dafen.setVisibility(View.GONE);
            }

        }
    }

    public void onBackPressed() {
        getRoomList();
        super.onBackPressed();
    }

    /**
     * 方法作用：获取会议状态
     */
    public void GetMeetingState() {

        SESSION.getInstance().getUser(this);

        OkHttpClient okHttpClient = new OkHttpClient();

        // The meeting id is appended to the URL as its final path segment.
        String rul = "http://api.meeting.example/index.php/Home/api/huiyi_zhuangtai/huiyi_id/" + huiyi_id;

        final Request request = new Request.Builder().url(rul).get().build();

        // 发送异步请求
        {
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {

                    // A failed request still posts message 6. The header is then re-applied from
                    // the current state value, which may be null and so change nothing.
                    handler.sendEmptyMessage(6);

                }

                // Expects a reply like {"code":"200","data":{"state":"2"}}. The data value is read
                // as a string and parsed again, so it must be an object. Other codes post nothing,
                // and parse errors are only printed.
                void initdata(String json) {
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        String code = jsonObj.getString("code");
                        if (code.equals("200")) {
                            JSONObject d = new JSONObject(jsonObj.getString("data"));
                            state = d.getString("state");

                            handler.sendEmptyMessage(6);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // Runs on an OkHttp background thread, so the parsed result reaches the views
                    // only through the handler.
                    String str = response.body().string();
                    initdata(str);
                }
            });
        }
    }

    /**
     * 查询会议是否签到
     */
    public void GetData() {

        User user = SESSION.getInstance().getUser(this);

        OkHttpClient okHttpClient = new OkHttpClient();

        // Posts the session user's id and the meeting id as form fields.
        FormBody formBody = new FormBody.Builder().add("user_id", user.getId()).add("huiyi_id", huiyi_id).build();

        String rul = "http://api.meeting.example/index.php/Home/api/shifou_qd";

        final Request request = new Request.Builder().url(rul).post(formBody).build();
        // 发送异步请求
        {
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {

                    handler.sendEmptyMessage(6);

                }

                void initdata(String json) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // Code "200" posts message 4, which leaves the sign-in entry visible. Any
                        // other code posts message 5, which hides it. A parse error posts nothing.
                        if (obj.getString("code").equals("200")) {
                            handler.sendEmptyMessage(4);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    String str = response.body().string();
                    initdata(str);
                }
            });
        }

    }

    /**
     * 方法作用：会议结束保存数据
     */
    public void SaveData() {
        // Only the host reaches this method through initDate, and the "0" check keeps viewer mode
        // from posting the figures.
        if (!flag.equals("0")) {
            post = new HttpMultipartPost(this, "http://api.meeting.example/index.php/Home/api/huiyi_jieshu") {
                @Override
                public void upFinish(String result) {
                    // The upload's result is not inspected; finishing it only marks this
                    // activity's result as RESULT_OK for its caller.
                    setResult(RESULT_OK);
                }
            };

            handler.sendEmptyMessage(1);
            // Sends four key/value pairs: meeting id, duration, viewer count and comment count.
            // The duration and comment count are the intent values as received.
            ParameterModel huiyiIdParam = new ParameterModel();
            huiyiIdParam.setKey("huiyi_id");
            huiyiIdParam.setValue(huiyi_id);
            ParameterModel shichangParam = new ParameterModel();
            shichangParam.setKey("zhiboshichang");
            shichangParam.setValue(zhiboshichang);
            ParameterModel guankanParam = new ParameterModel();
            guankanParam.setKey("guankancunshu");
            guankanParam.setValue(guankancunshu);
            ParameterModel pinglunParam = new ParameterModel();
            pinglunParam.setKey("pinglun_shu");
            pinglunParam.setValue(pinglun_shu);
            post.execute(huiyiIdParam, shichangParam, guankanParam, pinglunParam);
        }

    }
}
