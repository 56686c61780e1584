package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorbera.klnmy.R;

/**
 * 选择照片来源的底部对话框：拍照、从相册选择、取消。由调用方 show()，回调里自行关闭对话框。
 */
public class PhotoDialogUtil {

    public interface onSelectPhotoType {
        void onCamara(Dialog dialog);

        void onGalary(Dialog dialog);
    }

    public static Dialog getSelectDialog(Context context, final onSelectPhotoType listener) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_photo, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(R.id.photo_camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCamara(dialog);
            }
        });
        view.findViewById(R.id.photo_gallery_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGalary(dialog);
            }
        });
        view.findViewById(R.id.photo_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
