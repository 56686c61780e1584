/*
 * Lets the user attach up to nine photos by camera or gallery and uploads them, together with the
 * current user's id and the "id" extra sent as huiyi_id, in one multipart POST. imagePaths backs
 * the grid adapter and ends with the placeholder "1", which is the add tile, whenever it holds
 * fewer than max_count entries. Each method that changes the list re-establishes that rule before
 * notifying the adapter. TakePhoto callbacks shrink the chosen images and append them, and the
 * preview screen returns an edited list through onActivityResult. A Handler switches the save
 * button into an uploading state and finishes the activity on success. setContentView is
 * overridden to pad a status-bar view under a translucent status bar.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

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

public class HuiYiXianChangActivity extends TakePhotoActivity implements View.OnClickListener {
    AddPicturesAdapter1 adapter;
    /**
     * Real image paths followed by the "1" placeholder while the total is below max_count; for
     * example, ["a","b","1"].
     */
    ArrayList<String> imagePaths=new ArrayList<>();
    int max_count=9;
    RecyclerView rv_add_pic;
    /**
     * Static so the static ShowDialog can start captures; onCreate sets it, so it belongs to the
     * most recently created activity.
     */
    static TakePhoto photo;
    private TextView headTv;
    private FrameLayout headFl;
    private ImageView headIv;
    private UpdateManager updateMan;
    /**
     * Status bar height in pixels, shared by all instances; 0 means it has not been read yet or
     * could not be found.
     */
    public static int mStatusBarHight = 0;

    private TextView nameTv;
    private TextView phoneTv;
    private TextView save;
    private HttpMultipartPost post;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianchang_sign_in);
        photo = getTakePhoto();
        findViewById(R.id.back_iv).setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        save = ((TextView) findViewById(R.id.save));
        save.setOnClickListener(this);
        initImageSelect();
    }


    /**
     * Drops the last element, which is expected to be the placeholder, appends the new path, and
     * re-adds "1" only while there is room. For example, ["a","1"] becomes ["a","b","1"], and 8
     * images plus "1" becomes 9 images with no placeholder.
     */
    private void addimg(String imgurl){
        if(imagePaths.size()>0){
            imagePaths.remove(imagePaths.size()-1);
        }
        imagePaths.add(imgurl);
        if(imagePaths.size()<max_count){
            imagePaths.add("1");//添加号阔以继续添加
        }

    }
    private void initImageSelect(){
        // Starts with only the add tile so the grid is never empty.
        imagePaths.add("1");
        rv_add_pic=(RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter=new AddPicturesAdapter1(this,imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter1.OnLeftClickListener() {
            @Override
            public void closeListener(int position) {
                imagePaths.remove(position);
                // After a removal, the add tile is restored if the last entry is a real image;
                // removing one image from a full set of nine leaves 8 images plus "1".
                if(!imagePaths.get(imagePaths.size()-1).equals("1")) {
                    imagePaths.add("1");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickListener(int position) {
                if(imagePaths.get(position).equals("1")){
                    // The pick limit counts the placeholder as a free slot; with 3 images plus "1"
                    // (size 4), 9 − 4 + 1 = 6 more may be picked.
                    ShowDialog(HuiYiXianChangActivity.this,max_count-imagePaths.size()+1);
                }else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(HuiYiXianChangActivity.this);
                    intent.setLocalPreview();
                    intent.setCurrentItem(position);
                    // Below max_count the last entry is always "1", so the preview gets every
                    // entry except the last; at max_count the placeholder is present only if the
                    // ninth slot holds "1".
                    if(imagePaths.size()<max_count){
                        ArrayList<String> temp = new ArrayList<>();
                        for(int i=0;i<imagePaths.size()-1;i++){
                            temp.add(imagePaths.get(i));
                        }
                        intent.setPhotoPaths(temp);
                    }else if(imagePaths.size()==max_count){
                        if(!imagePaths.get(imagePaths.size()-1).equals("1")){
                            intent.setPhotoPaths(imagePaths);
                        }else{
                            ArrayList<String> temp = new ArrayList<>();
                            for(int i=0;i<imagePaths.size()-1;i++){
                                temp.add(imagePaths.get(i));
                            }
                            intent.setPhotoPaths(temp);
                        }
                    }
                    HuiYiXianChangActivity.this.startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }


            }
        });
        rv_add_pic.setAdapter(adapter);
    }

    private static final int REQUEST_PREVIEW_CODE = 0x02;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode) {
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }
        }

    }
    /**
     * Rebuilds the list from the preview result; a null or empty result leaves only the add tile,
     * and a result already ending in "1" is not given a second one.
     */
    private void loadAdpater(ArrayList<String> paths){
        if(imagePaths!=null&&imagePaths.size()>0){
            imagePaths.clear();
        }
        if(paths!=null&&paths.size()>0){
            imagePaths.addAll(paths);
            if(imagePaths.size()<max_count){
                if(!imagePaths.get(imagePaths.size()-1).equals("1")){
                    imagePaths.add("1");
                }
            }
        }else{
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

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    /**
     * Each original path goes through ImageUtil.getSmallBitmapToBaos, and its returned string is
     * stored; the adapter is refreshed once, after all images are added.
     */
    private void showImg(ArrayList<TImage> images){
        for (int i=0;i<images.size();i++){
            addimg(ImageUtil.getSmallBitmapToBaos(images.get(i).getOriginalPath()));
        }
        adapter.notifyDataSetChanged();
    }



    public static void ShowDialog(final Context context, final int limit) {
        Dialog dialog = PhotoDialogUtil.getSelectDialog(context, new PhotoDialogUtil.onSelectPhotoType() {
            @Override
            public void onCamara(Dialog dialog) {
                dialog.dismiss();
                // The camera photo is written to a timestamp-named file under DCIM/temp, and the
                // folder is created first if it is missing.
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (file.getParentFile().exists() == false) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                photo.onPickFromCapture(imageUri);
            }

            @Override
            public void onGalary(Dialog dialog) {
                dialog.dismiss();
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (file.getParentFile().exists() == false) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                // The gallery picker is limited to limit images and uses the crop options from
                // getCropOptions.
                photo.onPickMultipleWithCrop(limit, getCropOptions());
            }

        });

        dialog.show();
    }

    private static CropOptions getCropOptions() {
        int height = 800;
        int width = 800;
        CropOptions.Builder builder = new CropOptions.Builder();
        // Equal aspect values give a 1:1 square crop.
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.save:
                // A size below 2 means the list holds only the placeholder, so no photo has been
                // chosen.
                if(imagePaths.size()<2){
                    Toast.makeText(HuiYiXianChangActivity.this,"请选择图片",Toast.LENGTH_SHORT).show();
                }else if(NetworkDetector.isNetworkAvailable(HuiYiXianChangActivity.this)){
                    SaveData();
                }else{
                    Toast.makeText(HuiYiXianChangActivity.this,"网络连接失败，请检测您的网络",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Runs on the main thread: 1 disables the save button and relabels it while uploading, 2 shows
     * a network-error toast, and 3 shows success and finishes.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    save.setText("确认上传......");
                    save.setEnabled(false);
                    break;
                case 2:
                    Toast.makeText(HuiYiXianChangActivity.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(HuiYiXianChangActivity.this,"提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    public void SaveData(){
        SESSION user=SESSION.getInstance();
        user.getUser(HuiYiXianChangActivity.this);
        // upFinish sets RESULT_OK and posts message 3, so finish runs through the handler rather
        // than on the callback's thread.
        post = new HttpMultipartPost(HuiYiXianChangActivity.this,"http://api.example/index.php/Home/api/xc_upload") {
            @Override
            public void upFinish(String result) {
                HuiYiXianChangActivity.this.setResult(RESULT_OK);
                handler.sendEmptyMessage(3);
            }
        };
        // The button is disabled before the request is built, which blocks repeated taps from
        // starting a second upload.
        handler.sendEmptyMessage(1);
        ParameterModel user_id=new ParameterModel();
        user_id.setKey("user_id");
        user_id.setValue(SESSION.getInstance().getUser(this).getId());
        ParameterModel id=new ParameterModel();
        id.setKey("huiyi_id");
        id.setValue(this.id);
        ParameterModel sginimgs=new ParameterModel();
        // Each real image becomes a "file" part keyed file0, file1, and so on, with the
        // placeholder left out; for example, 3 images plus "1" give file0 to file2, and nine real
        // images give file0 to file8.
        if(imagePaths.size()<max_count){
            for(int i=0;i<imagePaths.size()-1;i++){
                ParameterModel itemParam = new ParameterModel();
                itemParam.setType("file");
                itemParam.setKey("file"+i);
                itemParam.setValue(imagePaths.get(i));
                sginimgs.items.add(itemParam);
            }
        }else if(imagePaths.size()==max_count){
            if(imagePaths.get(max_count-1).equals("1")){
                for(int i=0;i<imagePaths.size()-1;i++){
                    ParameterModel itemParam = new ParameterModel();
                    itemParam.setType("file");
                    itemParam.setKey("file"+i);
                    itemParam.setValue(imagePaths.get(i));
                    sginimgs.items.add(itemParam);
                }
            }else{
                for(int i=0;i<imagePaths.size();i++){
                    ParameterModel itemParam = new ParameterModel();
                    itemParam.setType("file");
                    itemParam.setKey("file"+i);
                    itemParam.setValue(imagePaths.get(i));
                    sginimgs.items.add(itemParam);
                }
            }
        }
        // The three parameters are passed together, and the image parts are nested in
        // sginimgs.items.
        post.execute(user_id,id,sginimgs);
    }
    /**
     * Every layout set through this activity also gets the status-bar padding applied.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        refreshStatusBar(true);
    }

    /**
     * On KitKat and later, with a known height, the status bar is made translucent and
     * bar_top_status is top-padded by that height, or by 0 when isShow is false; otherwise the
     * view is hidden.
     */
    public void refreshStatusBar(boolean isShow) {
        View barTopStatus = findViewById(R.id.bar_top_status);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if (mStatusBarHight == 0){
                setStatusBarHeight(this);
            }
            if (mStatusBarHight > 0){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (barTopStatus != null){
                    if (isShow){
                        barTopStatus.setPadding(0, mStatusBarHight, 0, 0);
                    } else {
                        barTopStatus.setPadding(0, 0, 0, 0);
                    }
                }
            } else {
                if (barTopStatus != null){
                    barTopStatus.setVisibility(View.GONE);
                }
            }
        } else {
            if (barTopStatus != null){
                barTopStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the platform dimen "status_bar_height"; if that resource is missing, mStatusBarHight
     * stays 0 and the bar view is hidden.
     */
    static void setStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }
}
