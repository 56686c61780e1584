/*
 * First step of a sign-in: the user fills a three-column grid with up to nine photos. On save,
 * those paths, minus the trailing "1" add-tile marker, go to SginIn2Activity together with the
 * meeting id. That screen is opened with request code 997, and this one closes with RESULT_OK once
 * it gets RESULT_OK back. Photo handling matches SginIn2Activity: imagePaths is shared by the
 * adapter, the preview and the picker callbacks, and the static photo field lets the static
 * ShowDialog reach the TakePhoto instance.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.common.photopicker.intent.PhotoPreviewIntent;
import com.tencent.liteav.lyhy.common.utils.ImageUtil;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.PhotoDialogUtil;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.UpdateManager;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget.AddPicturesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SginInActivity extends TakePhotoActivity implements View.OnClickListener {
    private UpdateManager updateMan;
    RecyclerView rv_add_pic;
    /**
     * Picked photo paths followed by the "1" add-tile marker while there are fewer than nine
     * entries.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    AddPicturesAdapter adapter;
    /**
     * Public and static, so other classes can read it; it caps grid entries with the marker
     * counted.
     */
    public static int max_count = 9;
    private FrameLayout headFl;
    private ImageView headIv;
    private TextView headTv;
    private TextView phoneTv;
    private TextView nameTv;
    private String id;
    /**
     * Static so the static ShowDialog callbacks can reach the picker; set in onCreate and cleared
     * in onDestroy.
     */
    static TakePhoto photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        photo = getTakePhoto();
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        initImageSelect();
        id = getIntent().getStringExtra("id");
        // Publishes this instance and sets the login flag; onDestroy clears SGIN only if it still
        // refers here.
        AppConfig.SGIN = SginInActivity.this;
        AppConfig.IsLogin = true;
    }

    // 处理图片
    private void addimg(String imgurl) {
        // Drops the trailing marker, appends the path, and re-adds the marker while under nine
        // entries; [a, "1"] plus b becomes [a, b, "1"].
        if (imagePaths.size() > 0)
            imagePaths.remove(imagePaths.size() - 1);
        imagePaths.add(imgurl);
        if (imagePaths.size() < max_count)
            imagePaths.add("1");

    }

    private void initImageSelect() {

        // The grid starts as just the add tile.
        imagePaths.add("1");
        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AddPicturesAdapter(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter.OnLeftClickListener() {
            @Override
            public void closeListener(int position) {
                // Removing a photo from a full list of nine leaves eight, and the marker is
                // appended again.
                imagePaths.remove(position);
                if (!imagePaths.get(imagePaths.size() - 1).equals("1"))
                    imagePaths.add("1");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickListener(int position) {
                if (imagePaths.get(position).equals("1")) {
                    // One photo plus the marker (size 2) gives a limit of 9 - 2 + 1 = 8 further
                    // picks.
                    ShowDialog(SginInActivity.this, max_count - imagePaths.size() + 1);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(SginInActivity.this);
                    intent.setLocalPreview();
                    intent.setCurrentItem(position);
                    // Preview paths exclude the marker, which is always last below nine entries
                    // and last at nine only if it is "1".
                    if (imagePaths.size() < max_count) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (int i = 0; i < imagePaths.size() - 1; i++) {
                            paths.add(imagePaths.get(i));
                        }
                        intent.setPhotoPaths(paths);
                    } else if (imagePaths.size() == max_count) {
                        if (!imagePaths.get(imagePaths.size() - 1).equals("1"))
                            intent.setPhotoPaths(imagePaths);
                        else {
                            ArrayList<String> paths = new ArrayList<>();
                            for (int i = 0; i < imagePaths.size() - 1; i++) {
                                paths.add(imagePaths.get(i));
                            }
                            intent.setPhotoPaths(paths);
                        }
                    }
                    startActivity(intent);
                }

            }
        });
        rv_add_pic.setAdapter(adapter);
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

    private void showImg(ArrayList<TImage> images) {
        for (int i = 0; i < images.size(); i++) {
            // The string returned by ImageUtil.getSmallBitmapToBaos, not the original path, is
            // what is stored and passed on.
            addimg(ImageUtil.getSmallBitmapToBaos(images.get(i).getOriginalPath()));
        }
        adapter.notifyDataSetChanged();
    }

    public static void ShowDialog(final Context context, final int limit) {
        Dialog dialog = PhotoDialogUtil.getSelectDialog(context, new PhotoDialogUtil.onSelectPhotoType() {
            @Override
            public void onCamara(Dialog dialog) {
                dialog.dismiss();
                // Camera output goes to a timestamped jpg under temp on external storage, with the
                // folder created first.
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
                Uri imageUri = Uri.fromFile(file);
                // Gallery picks are limited to the free-slot count.
                photo.onPickMultipleWithCrop(limit, getCropOptions());
            }
        });
        dialog.show();
    }

    private static CropOptions getCropOptions() {
        int width = 800, height = 800;

        CropOptions.Builder builder = new CropOptions.Builder();
        // A square crop, with TakePhoto's own cropper turned off.
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save:
                // A size below 2 means only the marker is present, so there are no photos.
                if (imagePaths.size() < 2) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SginInActivity.this, SginIn2Activity.class);
                    // The list passed on never contains the marker: below nine entries the last is
                    // dropped, and at nine it is dropped only when it is "1"; otherwise all nine
                    // paths go.
                    if (imagePaths.size() < max_count) {
                        ArrayList<String> sgin1_images = new ArrayList<>();
                        if (imagePaths.size() > 0) {
                            for (int i = 0; i < imagePaths.size() - 1; i++) {
                                sgin1_images.add(imagePaths.get(i));
                            }
                        }
                        intent.putStringArrayListExtra("images", sgin1_images);
                    } else if (imagePaths.size() == max_count) {
                        if (imagePaths.get(max_count - 1).equals("1")) {
                            ArrayList<String> sgin1_images = new ArrayList<>();
                            if (imagePaths.size() > 0) {
                                for (int i = 0; i < imagePaths.size() - 1; i++) {
                                    sgin1_images.add(imagePaths.get(i));
                                }
                            }
                            intent.putStringArrayListExtra("images", sgin1_images);
                        } else {
                            intent.putStringArrayListExtra("images", imagePaths);
                        }
                    }
                    intent.putExtra("id", id);
                    // Request code 997 is matched in onActivityResult.
                    startActivityForResult(intent, 997);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from that request closes this screen and passes RESULT_OK to its own
        // caller; any other result keeps the picked photos in place.
        if (requestCode == 997 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static references only while they still belong to this instance, so a newer
        // instance keeps its own.
        if (photo == getTakePhoto()) photo = null;
        if (AppConfig.SGIN == SginInActivity.this) AppConfig.SGIN = null;
        super.onDestroy();
    }

    /**
     * Returns null for null input, the same object cast rather than copied when it already is an
     * ArrayList, and otherwise a new ArrayList holding the elements in iteration order.
     */
    public static <T> ArrayList<T> convertListToArrayList(List<T> orig) {
        ArrayList<T> returnValue = null;
        if (orig == null) {
            return null;
        } else if (orig instanceof ArrayList) {
            returnValue = (ArrayList) orig;
        } else {
            returnValue = new ArrayList<T>(orig.size());
            for (T element : orig) {
                returnValue.add(element);
            }
        }

        return returnValue;
    }
}
