package com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 历史会议详情里横排的签到簿缩略图，画法同 QianDaoImage1Adapter。
 */
public class QianDaoBuImage1Adapter extends QianDaoImage1Adapter {

    public QianDaoBuImage1Adapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
