package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.Banner;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.lyhy.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.MeetingEndActivity;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

import retrofit2.Call;

/**
 * 会议直播间。主持人（prefs "isHost" 为 "1"）打开摄像头推流，其他人观看主持人的流；
 * 房间是 AppConfig.ROOMINFO（会议 id）。可发言（先经敏感词接口过滤）、看广告图、给电视端出二维码。
 * 主持人点“结束”结束会议，参会人点“退出”离开，都转到会议结束页（签到、打分、统计）。
 * 推流和观看要直播许可证，SDK 校验不过时在画面上说明原因。
 */
public class LiveRoomActivity1 extends BaseActivity implements IMLVBLiveRoomListener, LiveRoomActivityInterface, View.OnClickListener {
    private static final String TAG = "LiveRoomActivity1";

    private MLVBLiveRoom mLiveRoom;
    private TXCloudVideoView videoView;
    private TextView titleTv, statusTv, exitTv, muteTv;
    private ImageView bannerIv;
    private EditText msgEt;
    private ArrayAdapter<String> chatAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder globalLog = new StringBuilder();

    private String huiyiId;
    private String isPingLun;
    private boolean isHost;
    private boolean micMuted;
    private boolean living;
    private long liveStart;
    private int msgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room1);
        AppConfig.ZHIBO = this;
        AppConfig.ZHIBOEND = 0;

        Intent intent = getIntent();
        huiyiId = intent.getStringExtra("id");
        isPingLun = intent.getStringExtra("isPingLun");
        String advert = intent.getStringExtra("isBanner");
        isHost = "1".equals(AppConfig.getShared("isHost", "0", this));

        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        titleTv = (TextView) findViewById(R.id.title_tv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        exitTv = (TextView) findViewById(R.id.exit_tv);
        muteTv = (TextView) findViewById(R.id.mute_tv);
        bannerIv = (ImageView) findViewById(R.id.banner_iv);
        msgEt = (EditText) findViewById(R.id.msg_et);
        ListView chatLv = (ListView) findViewById(R.id.chat_lv);
        chatAdapter = new ArrayAdapter<>(this, R.layout.item_live_chat, R.id.chat_tv);
        chatLv.setAdapter(chatAdapter);

        exitTv.setText(isHost ? "结束" : "退出");
        exitTv.setOnClickListener(this);
        muteTv.setOnClickListener(this);
        findViewById(R.id.switch_camera_tv).setOnClickListener(this);
        findViewById(R.id.qrcode_tv).setOnClickListener(this);
        findViewById(R.id.send_tv).setOnClickListener(this);
        findViewById(R.id.switch_camera_tv).setVisibility(isHost ? View.VISIBLE : View.GONE);
        muteTv.setVisibility(isHost ? View.VISIBLE : View.GONE);
        setTitle(AppConfig.ROOMINFO != null ? AppConfig.ROOMINFO.roomName : "");

        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mLiveRoom.setListener(this);
        User user = SESSION.getInstance().getUser(this);
        LoginInfo info = new LoginInfo(FarmingApp.SDKAPPID, getSelfUserID(), getSelfUserName(),
                user == null ? null : user.getImgurl(), null);
        mLiveRoom.login(info, new LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                printGlobalLog("登录直播间失败[%d]：%s", errCode, errInfo);
            }

            @Override
            public void onSuccess() {
                printGlobalLog("登录直播间成功");
            }
        });

        String roomID = AppConfig.ROOMINFO != null ? AppConfig.ROOMINFO.roomID : huiyiId;
        if (isHost) {
            statusTv.setText("正在开启直播……");
            mLiveRoom.startLocalPreview(true, videoView);
            mLiveRoom.createRoom(roomID, "", new CreateRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    statusTv.setText("直播开启失败：" + reason(errCode, errInfo));
                }

                @Override
                public void onSuccess(String roomID) {
                    living = true;
                    liveStart = SystemClock.elapsedRealtime();
                    statusTv.setText("");
                }
            });
        } else {
            statusTv.setText("正在进入直播……");
            mLiveRoom.enterRoom(roomID, videoView, new EnterRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    statusTv.setText("观看失败：" + reason(errCode, errInfo));
                }

                @Override
                public void onSuccess() {
                    living = true;
                    liveStart = SystemClock.elapsedRealtime();
                    statusTv.setText("");
                }
            });
        }
        if (!TextUtils.isEmpty(advert) && !"0".equals(advert)) {
            loadBanner(advert);
        }
    }

    private static String reason(int errCode, String errInfo) {
        if (errCode == TXLiveConstants.ERR_LICENCE_CHECK_FAIL) {
            return "直播许可证校验未通过";
        }
        return TextUtils.isEmpty(errInfo) ? "错误 " + errCode : errInfo;
    }

    /** 会议带的广告：appear_time 秒后出现，显示 show_duration 秒；switch_time 大于 0 时每隔这么久再出现。 */
    private void loadBanner(String advertId) {
        RetrofitClient.getInstance().getAdvert(this, advertId, new OnHttpResultListener<HttpResult<Banner>>() {
            @Override
            public void onResponse(Call<HttpResult<Banner>> call, HttpResult<Banner> httpResult) {
                if (!httpResult.isSuccessful() || httpResult.getData() == null || isFinishing()) {
                    return;
                }
                final Banner banner = httpResult.getData();
                String url = banner.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Glide.with(LiveRoomActivity1.this).load(url.startsWith("http") ? url : AppConfig.API_IMG_URL + url).into(bannerIv);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bannerIv.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bannerIv.setVisibility(View.GONE);
                            }
                        }, Math.max(1, banner.getShow_duration()) * 1000L);
                        if (banner.getSwitch_time() > 0) {
                            handler.postDelayed(this, (banner.getShow_duration() + banner.getSwitch_time()) * 1000L);
                        }
                    }
                }, Math.max(0, banner.getAppear_time()) * 1000L);
            }

            @Override
            public void onFailure(Call<HttpResult<Banner>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exit_tv) {
            if (isHost) {
                new AlertDialog.Builder(this).setMessage("确定结束本次会议直播吗？")
                        .setPositiveButton("结束", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                leave();
                            }
                        }).setNegativeButton("取消", null).show();
            } else {
                leave();
            }
        } else if (id == R.id.switch_camera_tv) {
            mLiveRoom.switchCamera();
        } else if (id == R.id.mute_tv) {
            micMuted = !micMuted;
            mLiveRoom.muteLocalAudio(micMuted);
            muteTv.setText(micMuted ? "开麦" : "静音");
        } else if (id == R.id.qrcode_tv) {
            Intent intent = new Intent(this, TvLeaveRoomActivity.class);
            intent.putExtra("huiyi_id", huiyiId);
            startActivity(intent);
        } else if (id == R.id.send_tv) {
            send();
        }
    }

    /** 发言先过敏感词接口（返回过滤后的文字），再发到房间。 */
    private void send() {
        String text = msgEt.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitClient.getInstance().getMinGanCi(this, text, new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                if (!httpResult.isSuccessful() || httpResult.getData() == null) {
                    Toast.makeText(LiveRoomActivity1.this, "发送失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String filtered = httpResult.getData();
                mLiveRoom.sendRoomTextMsg(filtered, new SendRoomTextMsgCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        Toast.makeText(LiveRoomActivity1.this, "发送失败：" + errInfo, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        msgEt.setText("");
                        addChat(getSelfUserName(), filtered);
                    }
                });
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                Toast.makeText(LiveRoomActivity1.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addChat(String who, String text) {
        msgCount++;
        chatAdapter.add(who + "：" + text);
    }

    /** 退出房间，转到会议结束页：主持人为 flag "1"（结束会议），参会人为 "0"。 */
    private void leave() {
        mLiveRoom.exitRoom(null);
        long seconds = living ? (SystemClock.elapsedRealtime() - liveStart) / 1000 : 0;
        sendBroadcast(new Intent("zhibo.exit"));
        Intent intent = new Intent(this, MeetingEndActivity.class);
        intent.putExtra("huiyi_id", huiyiId);
        intent.putExtra("flag", isHost ? "1" : "0");
        intent.putExtra("end", isHost ? "1" : "0");
        intent.putExtra("isPingLun", isPingLun);
        intent.putExtra("zhiboshichang", String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        intent.putExtra("pinglun_shu", String.valueOf(msgCount));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        mLiveRoom.exitRoom(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        mLiveRoom.setListener(null);
        if (AppConfig.ZHIBO == this) {
            AppConfig.ZHIBO = null;
        }
        super.onDestroy();
    }

    /*================ IMLVBLiveRoomListener ================*/

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        printGlobalLog("直播出错[%d]：%s", errCode, errMsg);
    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        addChat(TextUtils.isEmpty(userName) ? userID : userName, message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        printGlobalLog("收到 %s：%s", cmd, message);
    }

    /*================ LiveRoomActivityInterface ================*/

    @Override
    public void printGlobalLog(String logStr, Object... args) {
        String line = args.length == 0 ? logStr : String.format(Locale.CHINA, logStr, args);
        Log.i(TAG, line);
        globalLog.append(line).append('\n');
    }

    @Override
    public void showGlobalLog(boolean modifyUI) {
        if (modifyUI) {
            statusTv.setText(globalLog.toString().trim());
        }
    }

    @Override
    public String getSelfUserID() {
        User user = SESSION.getInstance().getUser(this);
        return user == null ? "" : user.getId();
    }

    @Override
    public String getSelfUserName() {
        User user = SESSION.getInstance().getUser(this);
        return user == null || user.getName() == null ? getSelfUserID() : user.getName();
    }

    @Override
    public MLVBLiveRoom getLiveRoom() {
        return mLiveRoom;
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }
}
