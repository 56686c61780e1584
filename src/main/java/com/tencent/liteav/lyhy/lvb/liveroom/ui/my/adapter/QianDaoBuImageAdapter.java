package com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 签到详情里的签到簿照片，画法同 QianDaoImageAdapter。
 */
public class QianDaoBuImageAdapter extends QianDaoImageAdapter {

    public QianDaoBuImageAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
