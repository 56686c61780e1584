/*
 * Intent that opens PhotoPickerActivity and stores picker options as extras under fixed string
 * keys. The keys are the only link to the activity that reads them, so a renamed key must be
 * renamed on both sides.
 */
package com.tencent.liteav.lyhy.common.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.tencent.liteav.lyhy.common.photopicker.ImageConfig;
import com.tencent.liteav.lyhy.common.photopicker.PhotoPickerActivity;
import com.tencent.liteav.lyhy.common.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setShowCarema(boolean showCarema) {
        putExtra("show_camera", showCarema);
    }

    public void setMaxTotal(int count) {
        putExtra("max_select_count", count);
    }

    //如果上传图片的个数，可以使用到该方法
    public void setSelectModel(SelectModel model) {
        // The model's toString must be decimal integer text, or Integer.parseInt throws
        // NumberFormatException; the stored extra is that int.
        putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }

    //设置预先选择的图片地址
    public void setSelectedPaths(ArrayList<String> imagePathis) {
        putStringArrayListExtra("default_result", imagePathis);
    }

    //修改默认配置
    public void setImageConfig(ImageConfig config) {
        // This putExtra overload only compiles because ImageConfig is Serializable or Parcelable,
        // and the config travels in that form.
        putExtra("image_config", config);
    }

}
