/*
 * Intent that opens PhotoPreviewActivity and stores preview options as extras: a list of image
 * paths, the index to show first, and two fixed-value flags.
 */
package com.tencent.liteav.lyhy.common.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.tencent.liteav.lyhy.common.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setLocalPreview(){
        // Stores the int 1 under "type"; calling it more than once has the same effect.
        putExtra("type", 1);
    }

    public void setNeedDelete(){
        // Stores the int 12 under "isDeleted" as an int extra, not a boolean.
        putExtra("isDeleted", 12);
    }

    //设置要预览的图片地址
    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra("extra_photos", paths);
    }

    //设置预先选中哪张图片
    public void setCurrentItem(int currentItem) {
        // The index should fall inside the list given to setPhotoPaths; nothing here checks it.
        putExtra("extra_current_item", currentItem);
    }

}
