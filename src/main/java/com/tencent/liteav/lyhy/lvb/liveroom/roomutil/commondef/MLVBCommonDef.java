package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

/**
 * 直播间组件的公共定义。
 */
public class MLVBCommonDef {

    /** setCustomInfo 对一个自定义字段的操作：设为某值、加、减。 */
    public enum CustomFieldOp {
        SET, INC, DEC
    }

    /** 直播间内的自定义消息命令。 */
    public static final String CMD_LINK_MIC_RESPONSE = "linkmic_response";
    public static final String CMD_LINK_MIC_KICKOUT = "linkmic_kickout";
    public static final String CMD_PK_RESPONSE = "pk_response";
    public static final String CMD_PK_QUIT = "pk_quit";
    public static final String CMD_ANCHOR_EXIT = "anchor_exit";
}
