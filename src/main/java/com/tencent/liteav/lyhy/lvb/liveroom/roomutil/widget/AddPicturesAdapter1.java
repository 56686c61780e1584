package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget;

import android.content.Context;

import java.util.ArrayList;

/**
 * 会议现场、签到簿页面的图片格子，与 AddPicturesAdapter 同一用法（列表项 "1" 为添加格）。
 * 主程序的 com.lorbera.klnmy.adapter.AddPicturesAdapter1 名字相同但用法不同（添加格不在列表里，
 * 回调是 deleteListener/leftListener），所以这里沿用本模块的 AddPicturesAdapter。
 */
public class AddPicturesAdapter1 extends AddPicturesAdapter {

    public interface OnLeftClickListener extends AddPicturesAdapter.OnLeftClickListener {
    }

    public AddPicturesAdapter1(Context context, ArrayList<String> list) {
        super(context, list);
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        super.setOnLeftClickListener(onLeftClickListener);
    }
}
