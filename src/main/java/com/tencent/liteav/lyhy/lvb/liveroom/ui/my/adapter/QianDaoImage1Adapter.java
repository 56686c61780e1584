package com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter;

import android.content.Context;

import com.lorbera.klnmy.R;

import java.util.ArrayList;

/**
 * 历史会议详情里横排的会议现场缩略图；点图预览由页面处理。
 */
public class QianDaoImage1Adapter extends QianDaoImageAdapter {

    public QianDaoImage1Adapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_qiandao_image1;
    }
}
