/*
 * Lets the user pick up to nine sign-in book photos from the camera or gallery, shows them in a
 * three-column grid that ends with an add tile, and uploads them as a multipart post for the
 * meeting id given in the launching intent. The shared state is imagePaths. Picker results,
 * removals and preview results all edit it in place and then notify the grid adapter. Save checks
 * that there is at least one photo and a network, then SaveData posts the form, and the handler
 * closes the page with RESULT_OK when the upload finishes.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.model.ParameterModel;
import com.tencent.liteav.lyhy.common.photopicker.intent.PhotoPreviewIntent;
import com.tencent.liteav.lyhy.common.utils.ImageUtil;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.HttpMultipartPost;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.PhotoDialogUtil;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.UpdateManager;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget.AddPicturesAdapter1;

import java.io.File;
import java.util.ArrayList;

/**
 * 签到簿上传页面
 */
public class QianDaoBuActivity extends TakePhotoActivity implements View.OnClickListener {

    private TextView nameTv;
    private TextView phoneTv;
    private ImageView headIv;
    private TextView save;
    private TextView headTv;
    private FrameLayout headFl;
    private HttpMultipartPost post;

    private String id;
    private UpdateManager updateMan;
    /**
     * Static so that the static ShowDialog can reach it. It is assigned in onCreate and holds the
     * picker of the most recently created instance.
     */
    static TakePhoto photo;
    /**
     * Status bar height in pixels, cached across instances; 0 means it has not been looked up yet
     * or was not found.
     */
    public static int mStatusBarHight = 0;
    private static final int REQUEST_PREVIEW_CODE = 2;
    AddPicturesAdapter1 adapter;
    RecyclerView rv_add_pic;
    /**
     * Selected image paths. While there are fewer than max_count entries, the list ends with the
     * literal "1" as the placeholder for the add tile. A full list holds nine real paths and no
     * placeholder, and the editing methods below keep that shape.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    int max_count = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandaobu_sign_in);
        // Must run before ShowDialog is used, because the dialog callbacks go through the static
        // photo.
        photo = getTakePhoto();
        // Meeting id, later sent as the huiyi_id field of the upload.
        id=getIntent().getStringExtra("id");
        findViewById(R.id.back_iv).setOnClickListener(this);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);

        initImageSelect();

    }


    /**
     * Swaps the trailing placeholder for the new path and adds the placeholder back only while
     * there is room. Example: ["a","1"] becomes ["a","b","1"]. Eight photos plus the placeholder
     * (size 9) become nine real paths with no placeholder.
     */
    private void addimg(String imgurl) {
        if (imagePaths.size() > 0) {
            imagePaths.remove(imagePaths.size() - 1);
        }
        imagePaths.add(imgurl);
        if (imagePaths.size() < max_count) {
            imagePaths.add("1");
        }
    }

    private void initImageSelect() {
        // Starts with only the placeholder, so the grid first shows a single add tile.
        imagePaths.add("1");
        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AddPicturesAdapter1(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter1.OnLeftClickListener() {
            @Override
            public void closeListener(int position) {
                // Removing from a full list of nine leaves eight real paths, so the placeholder is
                // added back to restore the add tile. If the placeholder is already last, nothing
                // is added.
                imagePaths.remove(position);
                if (!imagePaths.get(imagePaths.size() - 1).equals("1")) {
                    imagePaths.add("1");
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void clickListener(int position) {
                if (imagePaths.get(position).equals("1")){
                    // Free slots: size counts the placeholder, hence the +1. Example: two photos
                    // give size 3 and a limit of 9 - 3 + 1 = 7.
                    ShowDialog(QianDaoBuActivity.this, max_count - imagePaths.size() + 1);
                    return;
                }
                PhotoPreviewIntent intent = new PhotoPreviewIntent(QianDaoBuActivity.this);
                intent.setLocalPreview();
                intent.setCurrentItem(position);
                // The preview gets only real paths. Below max_count the last entry is the
                // placeholder and is left out; at exactly max_count it is left out only if it is
                // the placeholder.
                if (imagePaths.size() < max_count) {
                    ArrayList<String> islist = new ArrayList<String>();
                    for (int i = 0; i < imagePaths.size() - 1; i++) {
                        islist.add(imagePaths.get(i));
                    }
                    intent.setPhotoPaths(islist);
                } else if (imagePaths.size() == max_count) {
                    if (!imagePaths.get(imagePaths.size() - 1).equals("1")) {
                        intent.setPhotoPaths(imagePaths);
                    } else {
                        ArrayList<String> islist = new ArrayList<String>();
                        for (int i = 0; i < imagePaths.size() - 1; i++) {
                            islist.add(imagePaths.get(i));
                        }
                        intent.setPhotoPaths(islist);
                    }
                }
                // The list the preview returns comes back through onActivityResult and replaces
                // the current selection.
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        });
        rv_add_pic.setAdapter(adapter);
    }

    /**
     * Both aspect values are 800, so the crop is square.
     */
    private static CropOptions getCropOptions() {
        int height = 800;
        int width = 800;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs before the checks, so the base activity receives every result, including
        // canceled or empty ones.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PREVIEW_CODE:
                ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                loadAdpater(ListExtra);
                break;
        }
    }

    /**
     * Replaces the selection in place with the preview's list and restores the placeholder under
     * the same rule as addimg. A null or empty result leaves only the placeholder. Example: two
     * returned paths give ["a","b","1"].
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths != null && paths.size() > 0) {
            imagePaths.addAll(paths);
            if (imagePaths.size() < max_count && !imagePaths.get(imagePaths.size() - 1).equals("1")) {
                imagePaths.add("1");
            }
        } else {
            imagePaths.add("1");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Each picked image's original path goes through ImageUtil.getSmallBitmapToBaos, and the
     * returned string is stored as one entry.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }


    /**
     * Adds the entries one at a time so addimg keeps moving the placeholder to the end, then
     * refreshes the grid once.
     */
    private void showImg(ArrayList<TImage> images) {
        for (int i = 0; i < images.size(); i++) {
            addimg(ImageUtil.getSmallBitmapToBaos(images.get(i).getOriginalPath()));
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * limit is the number of free slots, as computed by the caller.
     */
    public static void ShowDialog(Context context, final int limit) {
        Dialog dialog = PhotoDialogUtil.getSelectDialog(context, new PhotoDialogUtil.onSelectPhotoType() {
            @Override
            public void onCamara(Dialog dialog) {
                dialog.dismiss();
                // The capture target is a timestamped JPEG in a temp folder on external storage.
                // The folder is created first if it is missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                photo.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            }

            @Override
            public void onGalary(Dialog dialog) {
                dialog.dismiss();
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri.fromFile(file);
                photo.onPickMultipleWithCrop(limit, getCropOptions());
            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_iv:
                finish();
                break;

            case R.id.save:
                // Below 2 means the list holds only the placeholder; a single photo already gives
                // ["a","1"].
                if (imagePaths.size() < 2) {
                    Toast.makeText(QianDaoBuActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkDetector.isNetworkAvailable(this)) {
                        SaveData();
                    } else {
                        Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }


    /**
     * Builds three parameters and hands them to the multipart post: the session user's id, the
     * meeting id, and a group with one file item per real path, keyed file0, file1 and so on.
     * Message 1 is sent first so the save button is disabled during the upload.
     */
    public void SaveData() {
        SESSION.getInstance().getUser(this);

        // When the upload finishes, the caller gets RESULT_OK and message 3 shows the success
        // toast and closes the page.
        post = new HttpMultipartPost(QianDaoBuActivity.this, "http://api.example/index.php/Home/api/qd_upload") {
            @Override
            public void upFinish(String result) {
                setResult(Activity.RESULT_OK);
                handler.sendEmptyMessage(3);
            }
        };

        handler.sendEmptyMessage(1);
        ParameterModel user_id = new ParameterModel();
        user_id.setKey("user_id");
        user_id.setValue(SESSION.getInstance().getUser(QianDaoBuActivity.this).getId());
        ParameterModel huiyi_id = new ParameterModel();
        huiyi_id.setKey("huiyi_id");
        huiyi_id.setValue(id);
        ParameterModel sginimgs = new ParameterModel();

        // Same placeholder rule as the preview. Example: three photos give ["a","b","c","1"] and
        // items file0 to file2.
        if (imagePaths.size() < max_count) {
            for (int i = 0; i < imagePaths.size() - 1; i++) {
                ParameterModel item = new ParameterModel();
                item.setType("file");
                item.setKey("file" + i);
                item.setValue(imagePaths.get(i));
                sginimgs.items.add(item);
            }
        } else if (imagePaths.size() == max_count) {
            if (imagePaths.get(max_count - 1).equals("1")) {
                for (int i = 0; i < imagePaths.size() - 1; i++) {
                    ParameterModel item = new ParameterModel();
                    item.setType("file");
                    item.setKey("file" + i);
                    item.setValue(imagePaths.get(i));
                    sginimgs.items.add(item);
                }
            } else {
                for (int i = 0; i < imagePaths.size(); i++) {
                    ParameterModel item = new ParameterModel();
                    item.setType("file");
                    item.setKey("file" + i);
                    item.setValue(imagePaths.get(i));
                    sginimgs.items.add(item);
                }
            }
        }

        post.execute(user_id, huiyi_id,sginimgs);
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages run
     * there. Message 1 sets the busy text and disables save; message 3 shows success and finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    save.setText("确认上传......");
                    save.setEnabled(false);
                    break;
                case 2:
                    Toast.makeText(QianDaoBuActivity.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(QianDaoBuActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }

        }
    };


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // 默认为打开沉浸式状态栏且设置状态栏透明，如需单独关闭，在子类的setContentView方法之后调用如下方法
         refreshStatusBar(true);
    }

    /**
     * The height is looked up once and then cached. If it is still 0 after the lookup, the view is
     * hidden instead, and the lookup is tried again on the next call.
     */
    public void refreshStatusBar(boolean isShow) {
        final View barTopStatus = findViewById(R.id.bar_top_status);
        if (Build.VERSION.SDK_INT >= 19) {// 4.4之后
            if (mStatusBarHight == 0) {
                setStatusBarHeight(this);
            }
            if (mStatusBarHight > 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (barTopStatus != null) {// 4.4以上并且statusbar有值，则显示状态栏
                    if(isShow){
                        barTopStatus.setPadding(0, mStatusBarHight, 0, 0);
                    }else{
                        barTopStatus.setPadding(0, 0, 0, 0);
                    }
                }
            } else {
                if (barTopStatus != null) {// 4.4以上并且statusbar没有值，则不显示状态栏
                    barTopStatus.setVisibility(View.GONE);
                }
            }
        } else {
            if (barTopStatus != null) {// 4.4以下不显示状态栏
                barTopStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels. If that resource is not found,
     * the cached value stays 0.
     */
    static void setStatusBarHeight(Context context) {
        int statusBarHightId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (statusBarHightId > 0) {
            mStatusBarHight = context.getResources()
                    .getDimensionPixelSize(statusBarHightId);
        }
    }
}
