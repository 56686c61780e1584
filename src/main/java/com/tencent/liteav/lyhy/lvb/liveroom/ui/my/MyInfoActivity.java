/*
 * Shows the logged-in user's name, phone and avatar, and lets the user replace the avatar with a
 * cropped photo that is uploaded to the server. Tapping the avatar opens a camera-or-gallery
 * dialog, and the TakePhoto library reports the cropped image to takeSuccess. showImg then stores
 * a compressed copy in imageUrl and calls SaveData, which posts it with the user id as a multipart
 * request. The upload callback reports progress through the handler: message 1 shows the loading
 * dialog, 2 shows an error, and 3 saves the returned avatar path into the session user and reloads
 * it. setContentView is overridden so every layout gets the status-bar padding from
 * refreshStatusBar.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.MyProgressDialog;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.ParameterModel;
import com.tencent.liteav.lyhy.common.utils.ImageUtil;
import com.tencent.liteav.lyhy.common.utils.JsonUtil;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.HttpMultipartPost;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.PhotoDialogUtil;

import java.io.File;
import java.util.ArrayList;

public class MyInfoActivity extends TakePhotoActivity implements View.OnClickListener {
    private ImageView headIv;
    private TextView headTv;
    private LinearLayout headFl;

    private TextView nameTv, phoneTv;
    static TakePhoto photo;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Created before anything can call showLoadingDialog or dismissLoadingDialog, since both
        // use pd without a null check.
        pd = new MyProgressDialog(this);
        headIv = findViewById(R.id.head_iv);
        headTv = findViewById(R.id.head_tv);
        headFl = findViewById(R.id.head_fl);
        nameTv = findViewById(R.id.name_tv);
        phoneTv = findViewById(R.id.phone_tv);
        // The static field is reassigned on each onCreate, and the dialog callbacks in onClick
        // start captures through it.
        photo = getTakePhoto();
        // The session must return a user here, because every following line dereferences it.
        user = SESSION.getInstance().getUser(this);
        nameTv.setText(user.getName());
        phoneTv.setText(user.getTel());
        if (TextUtils.isEmpty(user.getImgurl())) {
            headIv.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            // With no avatar URL, the first character of the name stands in as a text avatar, e.g.
            // "Anna" shows "A". This requires a non-empty name, because substring(0, 1) throws on
            // "".
            headTv.setText(user.getName().substring(0, 1));
        } else {
            headIv.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            // A "http" prefix (which also matches "https") is loaded as is; anything else is
            // treated as a path on the API host.
            if (user.getImgurl().startsWith("http")) {
                Glide.with(this).load(user.getImgurl()).into(headIv).onLoadFailed(getResources().getDrawable(R.drawable.img_portrait));
            } else {
                Glide.with(this).load("http://api.example" + user.getImgurl()).into(headIv).onLoadFailed(getResources().getDrawable(R.drawable.img_portrait));
            }
        }
        headFl.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_fl:
                Dialog dialog = PhotoDialogUtil.getSelectDialog(this, new PhotoDialogUtil.onSelectPhotoType() {
                    @Override
                    public void onCamara(Dialog dialog) {
                        dialog.dismiss();
                        // Builds a timestamped file such as /temp/<millis>.jpg under external
                        // storage and creates the parent folder first, so the capture has a place
                        // to write to.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (file != null && !file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Uri imageUri = Uri.fromFile(file);
                        // Captures into that file, then crops it. The result comes back through
                        // takeSuccess, takeFail or takeCancel.
                        photo.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    }

                    @Override
                    public void onGalary(Dialog dialog) {
                        dialog.dismiss();
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Uri.fromFile(file);
                        // Lets the user pick at most one gallery image, cropped with the same
                        // square options as the camera path.
                        photo.onPickMultipleWithCrop(1, getCropOptions());
                    }
                });
                dialog.show();
                break;
            case R.id.back_iv:
                finish();
                break;
        }

    }

    /*照相回调*/
    @Override
    public void takeCancel() {
        // Cancel and failure only defer to the base class, so the current avatar and its views
        // stay as they were.
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The result list is passed on whole, but showImg reads only its first entry.
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        headIv.setVisibility(View.VISIBLE);
        headTv.setVisibility(View.GONE);
        // The value from ImageUtil for the image's original path is kept in imageUrl, which
        // SaveData later sends as the "file" part of the upload.
        imageUrl = ImageUtil.getSmallBitmapToBaos(images.get(0).getOriginalPath());
        if (NetworkDetector.isNetworkAvailable(MyInfoActivity.this)) {
            SaveData();
        } else {
            // Without a network nothing is uploaded, although the image view was already switched
            // to visible above.
            Toast.makeText(MyInfoActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /** 裁剪尺寸*/
    private CropOptions getCropOptions() {
        // The aspect values only form a ratio, so 800:800 asks the cropper for a square image.
        int height = 800;
        int width = 800;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }
    /**
     * Shared by the two helpers below, which check isShowing so that repeated calls neither stack
     * nor dismiss twice.
     */
    MyProgressDialog pd;
    public void showLoadingDialog(String showText) {
        if (!pd.isShowing()) {
            pd.show(showText);
        }
    }

    /**
     * 隐藏加载动画
     */
    public void dismissLoadingDialog() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Written by showImg and read by SaveData, so showImg must run before each upload.
     */
    String imageUrl;
    private HttpMultipartPost post;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, which is
     * the main thread, so the dialog, toast and Glide calls below run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        showLoadingDialog("正在上传...");
                        break;
                    case 2:
                        dismissLoadingDialog();
                        Toast.makeText(MyInfoActivity.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        dismissLoadingDialog();
                        // The new path is saved into the session user before the isFinishing
                        // check, so the stored profile updates even if the screen is already
                        // closing.
                        String imgurl = msg.getData().getString("imgurl");
                        User user = SESSION.getInstance().getUser(MyInfoActivity.this);
                        user.setImgurl(imgurl);
                        SESSION.getInstance().updateValue(MyInfoActivity.this, user);
                        if (MyInfoActivity.this.isFinishing()) {
                            break;
                        }
                        // The server returns a relative path, so it gets the same host prefix that
                        // onCreate uses for paths without "http".
                        Glide.with(MyInfoActivity.this).load("http://api.example" + imgurl).into(headIv);
                        Toast.makeText(MyInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        dismissLoadingDialog();
                        break;
                }
            }
        }
    };

    public void SaveData() {
        SESSION.getInstance().getUser(this);
        post = new HttpMultipartPost(this, "http://api.example/index.php/Home/api/touxiang_upload") {
            @Override
            public void upFinish(String result) {
                // "code" decides the outcome. For example, "200" or "1001" counts as success,
                // while "500" or a missing code sends message 2. A non-numeric code makes
                // Integer.parseInt throw.
                String status = JsonUtil.GetStringByLevel(result, "code");
                String message = JsonUtil.GetStringByLevel(result, "message");
                if (status != null) {
                    int inStatus = Integer.parseInt(status);
                    if ((inStatus >= 200 && inStatus < 300) || inStatus == 1001) {
                        String data = JsonUtil.GetStringByLevel(result, "data");
                        // Marks the activity result as OK so the screen that opened this one can
                        // tell that the avatar changed.
                        MyInfoActivity.this.setResult(Activity.RESULT_OK);
                        Message message1 = new Message();
                        message1.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("imgurl",data);
                        bundle.putString("code", status);
                        bundle.putString("message", message);
                        message1.setData(bundle);
                        handler.sendMessage(message1);
                    } else {
                        Message message1 = new Message();
                        message1.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("code", status);
                        bundle.putString("message", message);
                        message1.setData(bundle);
                        handler.sendMessage(message1);
                    }

                } else {
                    Message message1 = new Message();
                    message1.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("code", status);
                    bundle.putString("message", message);
                    message1.setData(bundle);
                    handler.sendMessage(message1);
                }

            }
        };
        // Message 1 is queued before the request starts, so the loading dialog appears while the
        // upload runs.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        // The request has two parts, in this order: a "user_id" field from the session user, then
        // a "file" part typed "file" whose value is imageUrl.
        ParameterModel model1 = new ParameterModel();
        model1.setKey("user_id");
        model1.setValue(SESSION.getInstance().getUser(this).getId());
        ParameterModel model = new ParameterModel();
        model.setType("file");
        model.setKey("file");
        model.setValue(imageUrl);
        post.execute(model1, model);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        refreshStatusBar(true);
    }

    /**
     * On KitKat and later, with a known status-bar height, the status bar is made translucent and
     * bar_top_status is padded down by that height. For example, a 72 px bar gives 72 px of top
     * padding when isShow is true and none when it is false. Otherwise the spacer view is hidden.
     */
    public void refreshStatusBar(boolean isShow) {
        View barTopStatus = findViewById(R.id.bar_top_status);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mStatusBarHight == 0) setStatusBarHeight(this);
            if (mStatusBarHight > 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (barTopStatus != null) {
                    if (isShow) barTopStatus.setPadding(0, mStatusBarHight, 0, 0);
                    else barTopStatus.setPadding(0, 0, 0, 0);
                }
            } else {
                if (barTopStatus != null) barTopStatus.setVisibility(View.GONE);
            }
        } else {
            if (barTopStatus != null) barTopStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Cached across instances; 0 means not yet found. If the system resource is missing, the value
     * stays 0 and every call looks it up again.
     */
    public static int mStatusBarHight = 0;

    static void setStatusBarHeight(Context context) {
        // Reads the platform's own "status_bar_height" dimension, and only a positive resource id
        // is used.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }


}
