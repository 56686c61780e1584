package com.tencent.liteav.lyhy.lvb.liveroom;

import android.os.Bundle;

import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 直播间组件（MLVBLiveRoom）的事件，以及各个请求的回调。errCode 为 0 以外的值时表示失败，errInfo 说明原因。
 */
public interface IMLVBLiveRoomListener {

    /** 推流、拉流或房间出错（如直播许可证校验失败）。 */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    /** 组件内部日志。 */
    void onDebugLog(String log);

    /** 收到房间里的文字消息。 */
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    /** 收到房间里的自定义消息。 */
    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetRoomListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<RoomInfo> roomInfoList);
    }

    interface GetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onGetCustomInfo(Map<String, Object> customInfo);
    }

    interface SetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface GetAudienceListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<AudienceInfo> audienceInfoList);
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    interface RequestRoomPKCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface QuitRoomPKCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
