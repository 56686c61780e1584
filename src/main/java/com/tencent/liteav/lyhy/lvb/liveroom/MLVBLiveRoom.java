/*
 * Declares the live-room API as abstract methods: login and profile, local preview with beauty and
 * face-shape settings, and listing, creating, entering and leaving rooms. It also covers co-anchor
 * and room PK requests, room messages, remote playback, background music and screen capture. The
 * static methods at the end let callers obtain and manage an implementation without naming it, and
 * each forwards to a static method of MLVBLiveRoomImpl. Room operations that take a callback
 * report their outcome through it instead of a return value.
 */
package com.tencent.liteav.lyhy.lvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class MLVBLiveRoom {
    /**
     * Takes the IMLVBLiveRoomListener whose nested interfaces also type the callback parameters of
     * the room operations below.
     */
    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void setListenerHandler(Handler handler);

    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setCameraMuteImage(int res);

    public abstract void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void logout();

    public abstract void setSelfProfile(String userName, String userAvatar);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView videoView);

    public abstract void stopLocalPreview();

    public abstract void switchCamera();

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteRemoteAudio(String userID, boolean mute);

    public abstract void setFilter(Bitmap img);

    public abstract void setFilterConcentration(float concentration);

    /**
     * Unlike the level setters that return void, this returns a boolean, as do enableTorch,
     * setZoom and setGreenScreenFile, so callers can check an outcome.
     */
    public abstract boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel);

    public abstract void setExposureCompensation(float value);

    public abstract void setMotionTmpl(String tmplDir);

    public abstract void setWatermark(Bitmap bitmap, float x, float y, float width);

    public abstract void setChinLevel(int chinLevel);

    public abstract void setFaceSlimLevel(int faceSlimLevel);

    public abstract void setNoseSlimLevel(int noseSlimLevel);

    public abstract void setFaceVLevel(int faceVLevel);

    public abstract void setFaceShortLevel(int faceShortLevel);

    public abstract void setEyeScaleLevel(int eyeScaleLevel);

    public abstract boolean enableTorch(boolean enable);

    public abstract boolean setZoom(int distance);

    public abstract boolean setGreenScreenFile(String path);

    public abstract void getRoomList(final int index, final int cnt, final IMLVBLiveRoomListener.GetRoomListCallback callback);

    public abstract void getCustomInfo(final IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    /**
     * The op argument, an MLVBCommonDef.CustomFieldOp, selects the operation applied under key.
     * The value is typed Object, so any kind of value can be passed.
     */
    public abstract void setCustomInfo(final MLVBCommonDef.CustomFieldOp op, String key, Object value, final IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void createRoom(final String roomName, final String coverUrl, final IMLVBLiveRoomListener.CreateRoomCallback callback);

    public abstract void enterRoom(final String roomID, final TXCloudVideoView videoView, final IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback);

    public abstract void joinAnchor(final IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void kickoutJoinAnchor(String userID);

    public abstract void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback);

    /**
     * Returns an int directly instead of taking a callback, as responseRoomPK also does.
     */
    public abstract int  responseJoinAnchor(String userID, boolean agree, String reason);

    public abstract void requestJoinAnchor(final String reason, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void getAudienceList(final String accelerateURL, final IMLVBLiveRoomListener.GetAudienceListCallback callback);

    public abstract void sendRoomCustomMsg(final String cmd, final String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void sendRoomTextMsg(final String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView videoView, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    public abstract void requestRoomPK(String userID, IMLVBLiveRoomListener.RequestRoomPKCallback callback);

    public abstract void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback);

    public abstract int  responseRoomPK(String userID, boolean agree, String reason);

    public abstract void setReverbType(int reverbType);

    public abstract void setVoiceChangerType(int voiceChangerType);

    public abstract int getBGMDuration(String path);

    public abstract boolean playBGM(String path);

    public abstract void stopBGM();

    public abstract void pauseBGM();

    public abstract void resumeBGM();

    public abstract void setBGMVolume(int volume);

    public abstract void setMicVolumeOnMixing(int volume);

    public abstract boolean setBGMPosition(int position);

    public abstract void setBGMPitch(float pitch);

    /**
     * Takes TXLivePusher's own OnBGMNotify listener rather than one of the IMLVBLiveRoomListener
     * types.
     */
    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify listener);

    public abstract void startScreenCapture();

    public abstract void stopScreenCapture();

    /**
     * Returns whatever MLVBLiveRoomImpl.sharedInstance gives for this context, typed as the
     * abstract API.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    public static void onOrientationChange(int orientation, boolean homeOrientation) {
        MLVBLiveRoomImpl.onOrientationChange(orientation, homeOrientation);
    }

    /**
     * Forwards to MLVBLiveRoomImpl.destroySharedInstance. What sharedInstance returns after this
     * call is decided by that class.
     */
    public static void destroySharedInstance() {
        MLVBLiveRoomImpl.destroySharedInstance();
    }

    /**
     * Static, so an RTMP URL and a view can be handed to the implementation without obtaining an
     * instance first.
     */
    public static void play(String rtmpUrl, TXCloudVideoView videoView) {
        MLVBLiveRoomImpl.play(rtmpUrl, videoView);
    }

    /**
     * Forwards to MLVBLiveRoomImpl.setFenBianLv with no arguments and returns nothing.
     */
    public static void fenbianlv() {
        MLVBLiveRoomImpl.setFenBianLv();

    }
}
