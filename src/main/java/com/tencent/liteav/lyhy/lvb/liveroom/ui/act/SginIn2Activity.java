/*
 * Second step of a sign-in: the user fills a three-column grid with up to nine photos, and on save
 * two uploads run in sequence. The path list the caller passed under "images" goes first to
 * zqd_upload. Only when that reply's code is "200" does SaveData2 send this screen's own photos to
 * qd_upload, and its "200" makes the handler toast success and close the screen. The list
 * imagePaths is shared by the grid adapter, the preview, the picker callbacks and the upload, and
 * it ends with the marker "1" (the add tile) whenever it holds fewer than nine entries. The
 * TakePhoto instance sits in a static field so the static ShowDialog can start camera or gallery
 * picks, and the results come back through takeSuccess.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.act;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.ParameterModel;
import com.tencent.liteav.lyhy.common.photopicker.intent.PhotoPreviewIntent;
import com.tencent.liteav.lyhy.common.utils.ImageUtil;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.HttpMultipartPost;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.PhotoDialogUtil;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.UpdateManager;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget.AddPicturesAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SginIn2Activity extends TakePhotoActivity implements View.OnClickListener {
    RecyclerView rv_add_pic;
    /**
     * Picked photo paths followed by the "1" add-tile marker; every change here is followed by
     * notifyDataSetChanged so the grid matches.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    AddPicturesAdapter adapter;
    /**
     * Cap on grid entries, marker included; the picker limit, the preview paths and the upload
     * branches are all worked out against it.
     */
    int max_count = 9;
    /**
     * Paths handed over by the calling screen; SaveData1 uploads these as the first batch,
     * separately from imagePaths.
     */
    ArrayList<String> images;
    private HttpMultipartPost post;
    private UpdateManager updateMan;
    private TextView save;
    private String id;
    /**
     * Static so the static ShowDialog and its dialog callbacks can reach the picker; set in
     * onCreate and cleared in onDestroy.
     */
    static TakePhoto photo;
    protected ProgressBar waitingView;
    /**
     * Created with the no-argument constructor, so it runs on the thread that built the activity.
     * Message 1 puts the save button into a busy, disabled state; 2 shows a network error toast; 3
     * reports success and closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    save.setText("确认上传......");
                    save
                            .setEnabled(false);
                    break;
                case 2:
                    Toast.makeText(SginIn2Activity.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SginIn2Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Registers this instance globally; onDestroy clears it only if it still points here.
        AppConfig.SGININ2 = SginIn2Activity.this;
        photo = getTakePhoto();
        images = getIntent().getStringArrayListExtra("images");
        save = ((TextView) findViewById(R.id.save));
        save.setText("确认上传");
        save.setOnClickListener(this);
        id = getIntent().getStringExtra("id");
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("请您上传签到记录照片");
        initImageSelect();
    }

    // 处理图片
    private void addimg(String imgurl) {
        // The trailing entry (the marker) is removed, the new path appended, and the marker put
        // back only while under nine entries. From [a, "1"], adding b gives [a, b, "1"]; from
        // eight photos plus "1", adding a ninth gives nine photos and no marker.
        if (imagePaths.size() > 0)
            imagePaths.remove(imagePaths.size() - 1);
        imagePaths.add(imgurl);
        if (imagePaths.size() < max_count)
            imagePaths.add("1");

    }

    private void initImageSelect() {

        // Seeds the list with only the add tile, so the grid starts as a single clickable cell.
        imagePaths.add("1");
        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AddPicturesAdapter(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter.OnLeftClickListener() {
            @Override
            public void closeListener(int position) {
                // After a removal, the marker is restored if the last entry is now a photo; for
                // example, nine photos minus one becomes eight photos plus "1".
                imagePaths.remove(position);
                if (!imagePaths.get(imagePaths.size() - 1).equals("1"))
                    imagePaths.add("1");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickListener(int position) {
                if (imagePaths.get(position).equals("1")) {
                    // The picker limit is the number of free slots. With two photos plus the
                    // marker (size 3) it is 9 - 3 + 1 = 7, letting the total reach nine.
                    ShowDialog(SginIn2Activity.this, max_count - imagePaths.size() + 1);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(SginIn2Activity.this);
                    intent.setLocalPreview();
                    intent.setCurrentItem(position);
                    // The preview gets only real photos. Under nine entries the last one is always
                    // the marker and is left out; at exactly nine, the last is left out only if it
                    // is "1".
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

    /**
     * Cancel and failure fall through to TakePhotoActivity and leave the grid untouched.
     */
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
            // Each picked image's original path goes through ImageUtil.getSmallBitmapToBaos, and
            // the string it returns is what gets stored and later uploaded; the grid refreshes
            // once after the loop.
            addimg(ImageUtil.getSmallBitmapToBaos(images.get(i).getOriginalPath()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static and driven through the static photo field, so an instance of this class must have run
     * onCreate first.
     */
    public static void ShowDialog(final Context context, final int limit) {
        Dialog dialog = PhotoDialogUtil.getSelectDialog(context, new PhotoDialogUtil.onSelectPhotoType() {
            @Override
            public void onCamara(Dialog dialog) {
                dialog.dismiss();
                // Camera shots are written to a timestamped jpg under temp on external storage;
                // the folder is created first so the capture has somewhere to land.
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
                // Gallery selection is capped at limit, the free-slot count from the grid.
                photo.onPickMultipleWithCrop(limit, getCropOptions());
            }
        });
        dialog.show();
    }

    private static CropOptions getCropOptions() {
        int width = 800, height = 800;

        CropOptions.Builder builder = new CropOptions.Builder();
        // Equal aspect values ask for a square crop; setWithOwnCrop(false) tells TakePhoto not to
        // use its own cropper.
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save:
                // A size below 2 means the list holds only the marker, so there is nothing of this
                // screen's to upload.
                if (imagePaths.size() < 2) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else SaveData1();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static references only while they still belong to this instance, so a
        // newer instance's values survive an older one's late destroy.
        if (photo == getTakePhoto()) photo = null;
        if (AppConfig.SGININ2 == SginIn2Activity.this) AppConfig.SGININ2 = null;
        super.onDestroy();
    }

    /**
     * First upload posts user_id, huiyi_id and each path in images, keyed file0, file1 and so on,
     * to zqd_upload. A "200" code chains to SaveData2. Any other code only resets the button, and
     * a reply that is not JSON resets it and toasts the raw reply.
     */
    public void SaveData1() {
        try {
            User uu = SESSION.getInstance().getUser(this);
            post = new HttpMultipartPost(this, "http://api.example/index.php/Home/api/zqd_upload") {
                @Override
                public void upFinish(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getString("code").equals("200")) {
                            SaveData2();
                        } else {
                            save.setText("确认上传");
                            save.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        save.setText("确认上传");
                        save.setEnabled(true);
                        Toast.makeText(SginIn2Activity.this, "会议现场签到失败！" + result, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached whenever the reply parsed as JSON, whatever its code; SginInActivity
                    // finishes itself when it gets RESULT_OK back.
                    setResult(RESULT_OK);
                }
            };
            // Queues the busy state through the handler before the request is started.
            handler.sendEmptyMessage(1);
            ParameterModel bean1 = new ParameterModel();
            bean1.setKey("user_id");
            // Falls back to a fixed user id when no session user is stored.
            if (uu != null)
                bean1.setValue(uu.getId());
            else
                bean1.setValue("20001");
            ParameterModel bean2 = new ParameterModel();
            bean2.setKey("huiyi_id");
            // The meeting id comes from the intent, or from AppConfig.ROOMID when the extra is
            // null or empty.
            if (TextUtils.isEmpty(id))
                bean2.setValue(AppConfig.ROOMID);
            else
                bean2.setValue(id);
            // Container whose items each carry type "file", so several images travel in one
            // parameter.
            ParameterModel bean3 = new ParameterModel();
            for (int i = 0; i < images.size(); i++) {
                ParameterModel b = new ParameterModel();
                b.setType("file");
                b.setKey("file" + i);
                b.setValue(images.get(i));
                bean3.items.add(b);
            }
            post.execute(bean1, bean2, bean3);
        } catch (Exception e) {
            save.setText("确认上传");
            save.setEnabled(true);
            Toast.makeText(this, "会议现场签到失败！" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second upload, run only after SaveData1 gets "200", sends the same user and meeting fields
     * plus this screen's own photos to qd_upload. On success it hands message 3 to the handler,
     * which toasts and finishes. A non-JSON reply, a non-200 code or a missing code field each
     * reset the button and toast the raw reply.
     */
    public void SaveData2() {
        try {
            User uu = SESSION.getInstance().getUser(this);
            post = new HttpMultipartPost(this, "http://api.example/index.php/Home/api/qd_upload") {
                @Override
                public void upFinish(String result) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result);
                    } catch (JSONException e) {
                        save.setText("确认上传");
                        save.setEnabled(true);
                        Toast.makeText(SginIn2Activity.this, "签到失败！" + result, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        if (obj.getString("code").equals("200")) {
                            // The button stays disabled here because the screen is about to close.
                            handler.sendEmptyMessage(3);
                        } else {
                            save.setText("确认上传");
                            save.setEnabled(true);
                            Toast.makeText(SginIn2Activity.this, "签到失败！" + result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        save.setText("确认上传");
                        save.setEnabled(true);
                        Toast.makeText(SginIn2Activity.this, "签到失败！" + result, Toast.LENGTH_SHORT).show();

                    }
                }
            };
            handler.sendEmptyMessage(1);
            ParameterModel bean1 = new ParameterModel();
            bean1.setKey("user_id");
            if (uu != null)
                bean1.setValue(uu.getId());
            else
                bean1.setValue("20001");
            ParameterModel bean2 = new ParameterModel();
            bean2.setKey("huiyi_id");
            if (TextUtils.isEmpty(id))
                bean2.setValue(AppConfig.ROOMID);
            else
                bean2.setValue(id);

            ParameterModel bean3 = new ParameterModel();
            // Same marker rule as the preview: under nine entries the last is skipped; at nine it
            // is skipped only when it is "1". With nine photos, all nine go up as file0 to file8.
            if (imagePaths.size() < max_count)
                for (int i = 0; i < imagePaths.size() - 1; i++) {
                    ParameterModel b = new ParameterModel();
                    b.setType("file");
                    b.setKey("file" + i);
                    b.setValue(imagePaths.get(i));
                    bean3.items.add(b);
                }
            else if (imagePaths.size() == max_count) {
                if (imagePaths.get(max_count - 1).equals("1"))
                    for (int i = 0; i < imagePaths.size() - 1; i++) {
                        ParameterModel b = new ParameterModel();
                        b.setType("file");
                        b.setKey("file" + i);
                        b.setValue(imagePaths.get(i));
                        bean3.items.add(b);
                    }
                else {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        ParameterModel b = new ParameterModel();
                        b.setType("file");
                        b.setKey("file" + i);
                        b.setValue(imagePaths.get(i));
                        bean3.items.add(b);
                    }
                }
            }
            post.execute(bean1, bean2, bean3);
        } catch (Exception e) {
            save.setText("确认上传");
            save.setEnabled(true);
            Toast.makeText(this, "签到失败！" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
