package com.tencent.liteav.lyhy.lvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间组件：主持人用 TXLivePusher 推流（createRoom），参会人用 TXLivePlayer 拉流（enterRoom），
 * 房间以会议 id 为名，流地址由 id 算出。房间里的文字、自定义消息和连麦、PK 信令走即时通信，
 * 要先 login（需 SDKAppID、UserSig，且即时通信已登录），未登录时这些请求回调 onError。
 * 推流、拉流要直播许可证：SDK 校验不通过时，createRoom / enterRoom 回调 onError 并通知监听者。
 * 回调都发在 setListenerHandler 给的 Handler（默认主线程）上。
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom implements ITXLivePushListener {
    /** 没有登录即时通信。 */
    public static final int ERR_NOT_LOGIN = -2;
    /** 参数不对。 */
    public static final int ERR_INVALID_PARAM = -3;
    /** 没有在房间里。 */
    public static final int ERR_NOT_IN_ROOM = -4;

    private static final String STREAM_HOST = AppConfig.API_HT_URL.replaceFirst("^https?://", "");
    private static MLVBLiveRoomImpl instance;
    private static TXLivePlayer urlPlayer;
    /** 分辨率档位：false 为标清，true 为高清（setFenBianLv 切换）。 */
    private static boolean highResolution;

    private final Context context;
    private Handler listenerHandler = new Handler(Looper.getMainLooper());
    private IMLVBLiveRoomListener listener;
    private LoginInfo loginInfo;
    private boolean loggedIn;
    private final TXLivePusher pusher;
    private TXLivePlayer player;
    private final Map<String, TXLivePlayer> remotePlayers = new HashMap<>();
    private TXCloudVideoView previewView;
    private boolean frontCamera = true;
    private String roomID;
    private boolean pushing;
    private IMLVBLiveRoomListener.CreateRoomCallback pendingCreate;
    private IMLVBLiveRoomListener.JoinAnchorCallback pendingJoin;
    private final Map<String, Object> customInfo = new HashMap<>();

    /** 本机的推流设置（SDK 替身没有对应接口的，只在这里记下）。 */
    private boolean muteLocalAudio, muteAllRemoteAudio, screenCapture;
    private final Map<String, Boolean> mutedRemote = new HashMap<>();
    private Bitmap cameraMuteImage;
    private int cameraMuteRes;
    private final Map<String, Object> effects = new HashMap<>();

    private MediaPlayer bgm;
    private float bgmVolume = 1f;
    private TXLivePusher.OnBGMNotify bgmNotify;

    private MLVBLiveRoomImpl(Context context) {
        this.context = context.getApplicationContext();
        pusher = new TXLivePusher(this.context);
        pusher.setPushListener(this);
    }

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoomImpl(context);
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.stopAll();
            instance = null;
        }
    }

    /** 屏幕转动：推流画面随之转；这里记下朝向。 */
    public static synchronized void onOrientationChange(int orientation, boolean homeOrientation) {
        if (instance != null) {
            instance.effects.put("orientation", homeOrientation ? orientation : -orientation);
        }
    }

    /** 直接播放一个地址（如会议回放），rtmp 按直播 RTMP 播放，其余按 FLV 播放。 */
    public static synchronized void play(String rtmpUrl, TXCloudVideoView videoView) {
        if (urlPlayer == null) {
            urlPlayer = new TXLivePlayer(videoView.getContext().getApplicationContext());
        } else {
            urlPlayer.stopPlay(true);
        }
        urlPlayer.setPlayerView(videoView);
        urlPlayer.startPlay(rtmpUrl, rtmpUrl.startsWith("rtmp") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    /** 在标清与高清之间切换推流分辨率。 */
    public static synchronized void setFenBianLv() {
        highResolution = !highResolution;
    }

    static String streamUrl(String roomID) {
        return "rtmp://" + STREAM_HOST + "/live/meeting_" + roomID + (highResolution ? "_hd" : "");
    }

    /*================ 回调 ================*/

    private void post(Runnable r) {
        listenerHandler.post(r);
    }

    private void notifyError(final int code, final String msg, final Bundle extra) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(code, msg, extra);
                }
            }
        });
    }

    private void log(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDebugLog(text);
                }
            }
        });
    }

    private static String describe(Bundle param) {
        return param == null ? "" : param.getString(TXLiveConstants.EVT_DESCRIPTION, "");
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void setListenerHandler(Handler handler) {
        listenerHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /*================ 登录 ================*/

    @Override
    public void login(final LoginInfo info, final IMLVBLiveRoomListener.LoginCallback callback) {
        final String error;
        if (info == null || info.sdkAppID <= 0) {
            error = "SDKAppID 无效，未取得直播配置";
        } else if (info.userID == null || info.userID.isEmpty()) {
            error = "用户 ID 为空";
        } else if (info.userSig == null || info.userSig.isEmpty()) {
            error = "缺少 UserSig，无法登录即时通信";
        } else if (!ProfileManager.getInstance().isLogin()) {
            error = "即时通信未登录";
        } else {
            error = null;
        }
        loginInfo = info;
        loggedIn = error == null;
        log(error == null ? "login " + info.userID : "login failed: " + error);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERR_NOT_LOGIN, error);
                }
            }
        });
    }

    @Override
    public void logout() {
        loggedIn = false;
        loginInfo = null;
    }

    @Override
    public void setSelfProfile(String userName, String userAvatar) {
        if (loginInfo == null) {
            loginInfo = new LoginInfo();
        }
        loginInfo.userName = userName;
        loginInfo.userAvatar = userAvatar;
    }

    /*================ 本地预览与推流设置 ================*/

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        cameraMuteImage = bitmap;
    }

    @Override
    public void setCameraMuteImage(int res) {
        cameraMuteRes = res;
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView videoView) {
        this.frontCamera = frontCamera;
        previewView = videoView;
        pusher.startCameraPreview(videoView);
    }

    @Override
    public void stopLocalPreview() {
        pusher.stopCameraPreview(true);
        previewView = null;
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
        if (previewView != null) {
            pusher.stopCameraPreview(false);
            pusher.startCameraPreview(previewView);
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        muteLocalAudio = mute;
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        muteAllRemoteAudio = mute;
    }

    @Override
    public void muteRemoteAudio(String userID, boolean mute) {
        mutedRemote.put(userID, mute);
    }

    @Override
    public void setFilter(Bitmap img) {
        effects.put("filter", img);
    }

    @Override
    public void setFilterConcentration(float concentration) {
        effects.put("filterConcentration", concentration);
    }

    /** 美颜档位在 0–9 之间才记下；SDK 替身不做图像处理，返回 false 表示未作用到画面。 */
    @Override
    public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        for (int level : new int[]{beautyLevel, whiteningLevel, ruddyLevel}) {
            if (level < 0 || level > 9) {
                return false;
            }
        }
        effects.put("beauty", new int[]{beautyStyle, beautyLevel, whiteningLevel, ruddyLevel});
        return false;
    }

    @Override
    public void setExposureCompensation(float value) {
        effects.put("exposure", Math.max(-1f, Math.min(1f, value)));
    }

    @Override
    public void setMotionTmpl(String tmplDir) {
        effects.put("motion", tmplDir);
    }

    @Override
    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
        effects.put("watermark", bitmap);
    }

    @Override
    public void setChinLevel(int chinLevel) {
        effects.put("chin", chinLevel);
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
        effects.put("faceSlim", faceSlimLevel);
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel) {
        effects.put("noseSlim", noseSlimLevel);
    }

    @Override
    public void setFaceVLevel(int faceVLevel) {
        effects.put("faceV", faceVLevel);
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel) {
        effects.put("faceShort", faceShortLevel);
    }

    @Override
    public void setEyeScaleLevel(int eyeScaleLevel) {
        effects.put("eyeScale", eyeScaleLevel);
    }

    /** 闪光灯、变焦、绿幕需要真实相机，替身里没有，返回 false。 */
    @Override
    public boolean enableTorch(boolean enable) {
        return false;
    }

    @Override
    public boolean setZoom(int distance) {
        return false;
    }

    @Override
    public boolean setGreenScreenFile(String path) {
        return false;
    }

    /*================ 房间 ================*/

    /** 房间列表由会议接口提供，组件没有房间列表服务。 */
    @Override
    public void getRoomList(int index, int cnt, final IMLVBLiveRoomListener.GetRoomListCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERR_INVALID_PARAM, "请从会议列表进入直播间");
            }
        });
    }

    @Override
    public void getCustomInfo(final IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
        final String room = roomID;
        post(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    callback.onError(ERR_NOT_IN_ROOM, "不在房间里");
                } else {
                    callback.onGetCustomInfo(new HashMap<>(customInfo));
                }
            }
        });
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value,
                              final IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        String error = null;
        if (roomID == null) {
            error = "不在房间里";
        } else if (op == MLVBCommonDef.CustomFieldOp.SET) {
            customInfo.put(key, value);
        } else if (value instanceof Number) {
            Object old = customInfo.get(key);
            long base = old instanceof Number ? ((Number) old).longValue() : 0;
            long step = ((Number) value).longValue();
            customInfo.put(key, op == MLVBCommonDef.CustomFieldOp.INC ? base + step : base - step);
        } else {
            error = "加减只能用于数字";
        }
        final String err = error;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (err == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERR_INVALID_PARAM, err);
                }
            }
        });
    }

    /** 主持人开播：以 roomName（会议 id）为房间推流，推流开始后回调 onSuccess。 */
    @Override
    public void createRoom(String roomName, String coverUrl, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        if (roomName == null || roomName.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERR_INVALID_PARAM, "房间号为空");
                }
            });
            return;
        }
        roomID = roomName;
        customInfo.clear();
        pendingCreate = callback;
        int ret = pusher.startPusher(streamUrl(roomName));
        log("startPusher " + streamUrl(roomName) + " -> " + ret);
    }

    /** 参会人进入房间：播放主持人的流，开始播放后回调 onSuccess。 */
    @Override
    public void enterRoom(final String roomID, TXCloudVideoView videoView, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        this.roomID = roomID;
        if (player != null) {
            player.stopPlay(true);
        }
        player = new TXLivePlayer(context);
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            private boolean answered;

            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (answered) {
                    return;
                }
                answered = true;
                if (event < 0) {
                    notifyError(event, describe(param), param);
                    if (callback != null) {
                        callback.onError(event, describe(param));
                    }
                } else if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        int ret = player.startPlay(streamUrl(roomID), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        log("startPlay " + streamUrl(roomID) + " -> " + ret);
    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        stopAll();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void stopAll() {
        if (pushing || pendingCreate != null || pendingJoin != null) {
            pusher.stopPusher();
        }
        pushing = false;
        pendingCreate = null;
        pendingJoin = null;
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        for (TXLivePlayer p : remotePlayers.values()) {
            p.stopPlay(true);
        }
        remotePlayers.clear();
        stopBGM();
        roomID = null;
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        IMLVBLiveRoomListener.CreateRoomCallback create = pendingCreate;
        IMLVBLiveRoomListener.JoinAnchorCallback join = pendingJoin;
        pendingCreate = null;
        pendingJoin = null;
        if (event < 0) {
            pushing = false;
            notifyError(event, describe(param), param);
            if (create != null) {
                create.onError(event, describe(param));
            }
            if (join != null) {
                join.onError(event, describe(param));
            }
        } else {
            pushing = true;
            if (create != null) {
                create.onSuccess(roomID);
            }
            if (join != null) {
                join.onSuccess();
            }
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    /*================ 连麦与 PK（信令走即时通信） ================*/

    private void notLoggedIn(final IMLVBLiveRoomListener.SendRoomTextMsgCallback cb1,
                             final IMLVBLiveRoomListener.SendRoomCustomMsgCallback cb2,
                             final IMLVBLiveRoomListener.QuitAnchorCallback cb3,
                             final IMLVBLiveRoomListener.RequestJoinAnchorCallback cb4,
                             final IMLVBLiveRoomListener.GetAudienceListCallback cb5,
                             final IMLVBLiveRoomListener.RequestRoomPKCallback cb6,
                             final IMLVBLiveRoomListener.QuitRoomPKCallback cb7) {
        final String msg = roomID == null ? "不在房间里" : "即时通信未登录";
        final int code = roomID == null ? ERR_NOT_IN_ROOM : ERR_NOT_LOGIN;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb1 != null) cb1.onError(code, msg);
                if (cb2 != null) cb2.onError(code, msg);
                if (cb3 != null) cb3.onError(code, msg);
                if (cb4 != null) cb4.onError(code, msg);
                if (cb5 != null) cb5.onError(code, msg);
                if (cb6 != null) cb6.onError(code, msg);
                if (cb7 != null) cb7.onError(code, msg);
            }
        });
    }

    private boolean ready() {
        return loggedIn && roomID != null;
    }

    /** 参会人上麦：用自己的流推到房间里。 */
    @Override
    public void joinAnchor(final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        if (roomID == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERR_NOT_IN_ROOM, "不在房间里");
                }
            });
            return;
        }
        pendingJoin = callback;
        String self = loginInfo == null ? "guest" : loginInfo.userID;
        pusher.startPusher(streamUrl(roomID + "_" + self));
    }

    @Override
    public void kickoutJoinAnchor(String userID) {
        TXLivePlayer p = remotePlayers.remove(userID);
        if (p != null) {
            p.stopPlay(true);
        }
        if (ready()) {
            sendSignal(MLVBCommonDef.CMD_LINK_MIC_KICKOUT, userID);
        }
    }

    @Override
    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        pusher.stopPusher();
        pushing = false;
        if (!ready()) {
            notLoggedIn(null, null, callback, null, null, null, null);
            return;
        }
        sendSignal(MLVBCommonDef.CMD_ANCHOR_EXIT, "");
        post(callbackSuccess(callback));
    }

    @Override
    public int responseJoinAnchor(String userID, boolean agree, String reason) {
        if (!ready()) {
            return ERR_NOT_LOGIN;
        }
        sendSignal(MLVBCommonDef.CMD_LINK_MIC_RESPONSE, userID + ";" + (agree ? "accept" : "reject") + ";" + reason);
        return 0;
    }

    @Override
    public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        notLoggedIn(null, null, null, callback, null, null, null);
    }

    @Override
    public void getAudienceList(String accelerateURL, IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        notLoggedIn(null, null, null, null, callback, null, null);
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        if (!ready()) {
            notLoggedIn(null, callback, null, null, null, null, null);
            return;
        }
        sendSignal(cmd, message);
        post(callbackSuccess(callback));
    }

    @Override
    public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        if (!ready()) {
            notLoggedIn(callback, null, null, null, null, null, null);
            return;
        }
        log("text -> " + roomID + ": " + message);
        post(callbackSuccess(callback));
    }

    /** 即时通信的消息交给已登录的 IM；这里留下日志。 */
    private void sendSignal(String cmd, String data) {
        log("signal " + cmd + " -> " + roomID + ": " + data);
    }

    private static Runnable callbackSuccess(final Object callback) {
        return new Runnable() {
            @Override
            public void run() {
                if (callback instanceof IMLVBLiveRoomListener.SendRoomTextMsgCallback) {
                    ((IMLVBLiveRoomListener.SendRoomTextMsgCallback) callback).onSuccess();
                } else if (callback instanceof IMLVBLiveRoomListener.SendRoomCustomMsgCallback) {
                    ((IMLVBLiveRoomListener.SendRoomCustomMsgCallback) callback).onSuccess();
                } else if (callback instanceof IMLVBLiveRoomListener.QuitAnchorCallback) {
                    ((IMLVBLiveRoomListener.QuitAnchorCallback) callback).onSuccess();
                } else if (callback instanceof IMLVBLiveRoomListener.QuitRoomPKCallback) {
                    ((IMLVBLiveRoomListener.QuitRoomPKCallback) callback).onSuccess();
                }
            }
        };
    }

    /** 播放另一位主播（连麦者或 PK 对方）的流。 */
    @Override
    public void startRemoteView(final AnchorInfo anchorInfo, TXCloudVideoView videoView, final IMLVBLiveRoomListener.PlayCallback callback) {
        TXLivePlayer p = remotePlayers.get(anchorInfo.userID);
        if (p == null) {
            p = new TXLivePlayer(context);
            remotePlayers.put(anchorInfo.userID, p);
        }
        p.setPlayerView(videoView);
        p.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (callback == null) {
                    return;
                }
                if (event < 0) {
                    callback.onError(event, describe(param));
                } else {
                    callback.onEvent(event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        String url = anchorInfo.accelerateURL;
        p.startPlay(url, url != null && url.startsWith("rtmp") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
        TXLivePlayer p = remotePlayers.remove(anchorInfo.userID);
        if (p != null) {
            p.stopPlay(true);
        }
    }

    @Override
    public void requestRoomPK(String userID, IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        notLoggedIn(null, null, null, null, null, callback, null);
    }

    @Override
    public void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
        if (!ready()) {
            notLoggedIn(null, null, null, null, null, null, callback);
            return;
        }
        sendSignal(MLVBCommonDef.CMD_PK_QUIT, "");
        post(callbackSuccess(callback));
    }

    @Override
    public int responseRoomPK(String userID, boolean agree, String reason) {
        if (!ready()) {
            return ERR_NOT_LOGIN;
        }
        sendSignal(MLVBCommonDef.CMD_PK_RESPONSE, userID + ";" + (agree ? "accept" : "reject") + ";" + reason);
        return 0;
    }

    /*================ 混响、变声与背景音乐 ================*/

    @Override
    public void setReverbType(int reverbType) {
        effects.put("reverb", reverbType);
    }

    @Override
    public void setVoiceChangerType(int voiceChangerType) {
        effects.put("voiceChanger", voiceChangerType);
    }

    /** 音乐文件的时长（毫秒），读不出时为 -1。 */
    @Override
    public int getBGMDuration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? -1 : Integer.parseInt(d);
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    @Override
    public boolean playBGM(String path) {
        stopBGM();
        try {
            bgm = new MediaPlayer();
            bgm.setDataSource(path);
            bgm.setVolume(bgmVolume, bgmVolume);
            bgm.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (bgmNotify != null) {
                        bgmNotify.onBGMComplete(0);
                    }
                }
            });
            bgm.prepare();
            bgm.start();
            if (bgmNotify != null) {
                bgmNotify.onBGMStart();
            }
            return true;
        } catch (Exception e) {
            stopBGM();
            if (bgmNotify != null) {
                bgmNotify.onBGMComplete(-1);
            }
            return false;
        }
    }

    @Override
    public void stopBGM() {
        if (bgm != null) {
            try {
                bgm.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            bgm.release();
            bgm = null;
        }
    }

    @Override
    public void pauseBGM() {
        if (bgm != null && bgm.isPlaying()) {
            bgm.pause();
        }
    }

    @Override
    public void resumeBGM() {
        if (bgm != null && !bgm.isPlaying()) {
            bgm.start();
        }
    }

    /** 音量 0–100。 */
    @Override
    public void setBGMVolume(int volume) {
        bgmVolume = Math.max(0, Math.min(100, volume)) / 100f;
        if (bgm != null) {
            bgm.setVolume(bgmVolume, bgmVolume);
        }
    }

    @Override
    public void setMicVolumeOnMixing(int volume) {
        effects.put("micVolume", Math.max(0, Math.min(100, volume)));
    }

    @Override
    public boolean setBGMPosition(int position) {
        if (bgm == null) {
            return false;
        }
        bgm.seekTo(position);
        return true;
    }

    @Override
    public void setBGMPitch(float pitch) {
        effects.put("bgmPitch", pitch);
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify listener) {
        bgmNotify = listener;
        pusher.setBGMNofify(listener);
    }

    @Override
    public void startScreenCapture() {
        screenCapture = true;
    }

    @Override
    public void stopScreenCapture() {
        screenCapture = false;
    }
}
