/*
 * Shows the photo album of one crop record and lets the user add photos to it. onCreate reads the
 * record id and crop type from the launching intent, then an AsyncTask fetches the album and fills
 * the title counts and the list adapter. Tapping the bottom bar (when online) opens the PhotoUtil
 * picker; its results for codes 17 and 18 are Base64-encoded into a Photo, and a DialogUtil dialog
 * whose confirm reloads the album. Several static fields (title, bottom, photo, photoList,
 * trace_crop_id, uploadMode) share this state outside the instance and are cleared on destroy only
 * by the instance that set them. Camera and picker results for codes 8 and 10 are forwarded to the
 * system crop activity.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.adapter.CropPhototAdapter;
import com.lorbera.klnmy.api.data.CROPCYCLE;
import com.lorbera.klnmy.api.model.CropCycleModel;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.Photo;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.FileUtils;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.lorbera.klnmy.utils.img.Compress;
import com.lorbera.klnmy.utils.img.ImageZoomUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.xmlpull.v1.XmlPullParserException;

public class CropPhotoAvtivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private ImageView go;
    /**
     * Static so other classes can update the counters; set in init and nulled in onDestroy, which
     * is why onPostExecute checks title for null before writing.
     */
    public static TextView title;
    public static TextView bottom;
    private RelativeLayout bottom_blew;
    private List<BaseModel> data;
    /**
     * top is the album size from the last load and blew the remaining upload slots out of 20; for
     * example 15 photos gives top 15 and blew 5, and more than 20 photos would make blew negative.
     */
    public static int top = 0;
    public static int blew = 20;
    private ListView list;
    private CropPhototAdapter crop;
    private String path = "";
    /**
     * Set to the current instance in init; onDestroy clears it only while it still equals this, so
     * an older instance being destroyed cannot wipe a newer one's references.
     */
    public static Activity photo;
    /**
     * Starts with one empty Photo; new picks are inserted at index 0, so that empty entry always
     * stays last and the newest photo first.
     */
    public static List<Photo> photoList;
    /**
     * Record id from the "id" extra, 0 when absent; passed to both the album fetch and the upload
     * dialog.
     */
    public static int trace_crop_id = 0;

    /** 图片加载 */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set to 1 when the bottom bar is tapped; while it is 1, a picked image is also copied into
     * phototurl and followed by the upload dialog.
     */
    public static int uploadMode = 0;
    private BitmapDrawable bitmapDrawable;
    String crop_type;
    String userImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangce);
        Intent intent = getIntent();
        if (intent != null) {
            trace_crop_id = intent.getIntExtra("id", 0);
            crop_type = intent.getStringExtra("crop_type");
        }
        // The model gets this activity as its response listener so that OnMessageResponse receives
        // its replies; this is done before init and data so it is in place for the rest of the
        // activity's life.
        cropCycleModel = new CropCycleModel(this);
        cropCycleModel.addResponseListener(this);
        init();
        data();
    }

    @Override
    protected void onDestroy() {
        // Compare with this before clearing so the statics keep pointing at another live album
        // screen if one took them over.
        if (photo == this) {
            photo = null;
            title = null;
            bottom = null;
        }
        super.onDestroy();
    }

	private void init() {
		// photo is assigned first so the static references point at this instance before the views
		// are looked up.
		photo = this;
		photoList = new ArrayList<Photo>();
		Photo ph = new Photo();
		photoList.add(ph);
		data = new ArrayList<BaseModel>();
		go = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.text_title);
		bottom = (TextView) findViewById(R.id.textView1);
		list = (ListView) findViewById(R.id.lise_photo);
        bottom_blew = (RelativeLayout) findViewById(R.id.bottom);
        bottom_blew.setOnClickListener(this);
        go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.bottom:
                // Without a connection the picker is never opened and uploadMode stays unchanged;
                // the user only sees the network-check message.
                if (NetworkDetector.isNetworkAvailable(CropPhotoAvtivity.this)) {
                    uploadMode = 1;
                    PhotoUtil.ShowDialog(CropPhotoAvtivity.this, 1, true);
                } else {
                    errorMsg(CropPhotoAvtivity.this.getResources().getString(R.string.str_networkcheck));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载作物相册照片
     */
    private void data() {
        // Every call starts a new task, so each confirm in the upload dialog reloads the album and
        // recomputes the counts.
        AddressList address = new AddressList();
        address.execute();

    }

    /**
     * Fetches the album off the main thread and applies the result to the views in onPostExecute.
     */
    public class AddressList extends AsyncTask<Void, Void, List<BaseModel>> {

        @Override
        protected List<BaseModel> doInBackground(Void... arg0) {

            List<BaseModel> list = null;
            try {
                // IOException and XmlPullParserException are swallowed, leaving list null;
                // onPostExecute then treats the album as empty.
                list = LinkBackWeb.GetTraceCropPhoto(trace_crop_id);
            } catch (IOException e) {
            } catch (XmlPullParserException e) {
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<BaseModel> result) {
            super.onPostExecute(result);
            // A null result becomes an empty list, so a failed load shows 0 photos and 20
            // remaining slots.
            data = result != null ? result : new ArrayList<BaseModel>();
            top = data.size();
            blew = 20 - data.size();
            if (title != null) {
                title.setText("相册【" + top + "】张");
                bottom.setText("(还能上传" + blew + ")张");
            }
            // The adapter is replaced only when photos came back; an empty result leaves whatever
            // adapter the list already had.
            if (data.size() != 0) {
                crop = new CropPhototAdapter(data, CropPhotoAvtivity.this, crop_type);
                list.setAdapter(crop);
            }

        }
    }

    // this is for take photo
    File cameraFile;
    /**
     * Request codes for camera capture, crop result and picked image; codes 17 and 18 below are
     * the PhotoUtil picker results.
     */
    static final int REQUEST_CODE_CAMERA = 8;
    static final int WAIT_IMAGE_CROP = 9;
    static final int WAIT_GET_CROP = 10;
    public static String phototurl = "";
    private String userImageUrl;

    // 检查摄像头输出文件
    private void checkImageOutputImage() {
        // Ensures an "upload" directory under external storage and an upload.jpeg inside it; a
        // failed createNewFile is only logged and cameraFile is still assigned.
        File nfDir = new File(Environment.getExternalStorageDirectory(),
                "/upload");
        if (!nfDir.exists()) {
            nfDir.mkdirs();
        }
        cameraFile = new File(nfDir, "upload.jpeg");
        if (!cameraFile.exists()) {
            try {
                cameraFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    String beforePath = "";
    String imagePath = "";
    Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every result before any branch, so cameraFile always refers to upload.jpeg at
        // this point.
        checkImageOutputImage();

        // The camera branch is checked before the data null test because a capture written to
        // EXTRA_OUTPUT may return no intent data; only RESULT_OK with an existing file goes on to
        // cropping.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFile == null && !TextUtils.isEmpty(beforePath)) {
                    cameraFile = new File(beforePath);
                }
                if (cameraFile != null && cameraFile.exists()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getCropImageIntent(Uri.fromFile(cameraFile));
                }

            }
        } else if (data != null) {
            // A picked image's content URI goes straight to the crop activity.
            if (requestCode == WAIT_GET_CROP) {
                if (data != null) {
                    getCropImageIntent(data.getData());
                }
            } else if ((requestCode == 18) || (requestCode == 17)) {
                // Only successful results for 17 and 18 are decoded; PhotoUtil reports them
                // through either the camera or the gallery callback.
                if (resultCode == RESULT_OK) {
                    PhotoUtil.getImageList(requestCode, data, new PhotoUtil.OnImageResult() {
                        @Override
                        public void onResultCamara(ArrayList<TImage> resultCamara) {
                            // Only the first image is used and its compressed copy is read; the
                            // list is assumed to hold at least one entry.
                            imagePath = resultCamara.get(0).getCompressPath();

                            if (!TextUtils.isEmpty(imagePath)) {
                                File file = new File(imagePath);
                                if (file != null) {
                                    FileInputStream fis = null;
                                    try {
                                        Photo ph = new Photo();
                                        fis = new FileInputStream(file.getPath());
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        byte[] buffer = new byte[1024];
                                        // Copies the whole file in 1024-byte chunks until read
                                        // returns -1; a 2500-byte file is read as 1024, 1024 and
                                        // 452 bytes.
                                        while (true) {
                                            int len = 0;
                                            if ((len = fis.read(buffer)) >= 0) {
                                                baos.write(buffer, 0, len);
                                            } else {
                                                break;
                                            }
                                        }
                                        // The Base64 text is about four thirds of the file size,
                                        // so a 3000-byte image becomes 4000 characters held in
                                        // memory.
                                        userImageUrl = new String(
                                                Base64.encode(baos.toByteArray()));
                                        if (uploadMode == 1) {
                                            phototurl = userImageUrl;
                                        }
                                        // The Photo carries the encoded bytes and the extension
                                        // with an empty URL.
                                        ph.setImgUrl("");
                                        ph.setImgBuffer(userImageUrl);
                                        ph.setImgExtension(getFileExtension(file));
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // A sample size of 4 decodes at a quarter of the width and
                                        // height, so a 4000 by 3000 image becomes a 1000 by 750
                                        // icon.
                                        options.inSampleSize = 4;
                                        Bitmap icon = BitmapFactory.decodeFile(file.getPath(), options);
                                        ph.setImgBitmap(icon);
                                        photoList.add(0, ph);

                                        // 获得缩略图
                                        bitmapDrawable = new BitmapDrawable(ImageZoomUtil.clipImage(Compress.compressPicToBitmap(file)));

                                        fis.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    } finally {
                                        if (fis != null) {
                                            try {
                                                fis.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // This runs only when reading and encoding the file above
                                    // succeeded.
                                    if (uploadMode == 1) {
                                        // Only confirm does anything: it reloads the album so the
                                        // counts include the new photo; the other two callbacks
                                        // are empty.
                                        DialogUtil du = new DialogUtil(CropPhotoAvtivity.this) {

                                            @Override
                                            protected void onOk1(String result) {

                                            }

                                            @Override
                                            protected void onOk() {
                                                data();
                                            }

                                            @Override
                                            protected void off() {

                                            }
                                        };
                                        du.showDialog6(uploadMode, trace_crop_id, crop_type);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onResultGalary(ArrayList<TImage> resultGalayr) {
                            // Gallery results take the same path as camera results: encode the
                            // first compressed image, prepend it to photoList, then show the
                            // upload dialog in upload mode.
                            imagePath = resultGalayr.get(0).getCompressPath();

                            if (!TextUtils.isEmpty(imagePath)) {
                                File file = new File(imagePath);
                                if (file != null) {
                                    FileInputStream fis = null;
                                    try {
                                        Photo ph = new Photo();
                                        fis = new FileInputStream(file.getPath());
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        byte[] buffer = new byte[1024];
                                        while (true) {
                                            int len = 0;
                                            if ((len = fis.read(buffer)) >= 0) {
                                                baos.write(buffer, 0, len);
                                            } else {
                                                break;
                                            }
                                        }
                                        userImageUrl = new String(
                                                Base64.encode(baos.toByteArray()));
                                        if (uploadMode == 1) {
                                            phototurl = userImageUrl;
                                        }
                                        ph.setImgUrl("");
                                        ph.setImgBuffer(userImageUrl);
                                        ph.setImgExtension(getFileExtension(file));
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 4;
                                        Bitmap icon = BitmapFactory.decodeFile(file.getPath(), options);
                                        ph.setImgBitmap(icon);
                                        photoList.add(0, ph);

                                        // 获得缩略图
                                        bitmapDrawable = new BitmapDrawable(ImageZoomUtil.clipImage(Compress.compressPicToBitmap(file)));

                                        fis.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    } finally {
                                        if (fis != null) {
                                            try {
                                                fis.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // As in the camera callback, this is reached only when reading
                                    // and encoding succeeded.
                                    if (uploadMode == 1) {
                                        DialogUtil du = new DialogUtil(CropPhotoAvtivity.this) {

                                            @Override
                                            protected void onOk1(String result) {

                                            }

                                            @Override
                                            protected void onOk() {
                                                data();
                                            }

                                            @Override
                                            protected void off() {

                                            }
                                        };
                                        du.showDialog6(uploadMode, trace_crop_id, crop_type);
                                    }
                                }
                            }
                        }

                    });

                }
            }
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {

        // Replies are matched by URL substring; the cycle list is replaced only when the reply has
        // entries, so an empty reply keeps the previous list.
        if (url.contains("/DictionaryService/API_getCycleByCrop")) {
            if (cropCycleModel.data.crop_cycle.size() > 0) {
                cyclelist = cropCycleModel.data.crop_cycle;
            }
        }
    }

    List<CROPCYCLE> cyclelist;
    CropCycleModel cropCycleModel;

    // 取文件扩展名（含点），没有扩展名时返回空串
    private static String getFileExtension(File file) {
        String name = file.getName();
        String ext = "";
        int extIndex = name.lastIndexOf(".");
        // Index 0 is excluded so a name like ".nomedia" gives an empty string, while "a.b.png"
        // gives ".png" from the last dot.
        if (extIndex != -1 && extIndex != 0) {
            ext = name.substring(extIndex);
        }
        return ext;
    }

    /**
     * Builds a system crop request for the given image, writing the output back to that same URI;
     * the data URI form depends on the SDK level, and the result comes back under WAIT_IMAGE_CROP.
     */
    public void getCropImageIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("output", uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        String url = FileUtils.getUriPath(this, uri);
        if (Build.VERSION.SDK_INT >= 24) {//7.0适配
            // From API 24 file URIs cannot be passed to other apps, so the resolved path is
            // wrapped by the FileProvider whose authority must match the app's declared provider,
            // and read permission is granted.
            Uri imgUri = FileProvider.getUriForFile(this, "com.lorbera.klnmy.provider", new File(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);//去除人脸检测
            intent.setDataAndType(imgUri, "image/*");
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {//解析路径
            // From API 19 up to 23 the URI is resolved to a real path first and passed as a plain
            // file URI.
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        setIntentParams(intent);
        startActivityForResult(intent, WAIT_IMAGE_CROP);
    }

    // 执行选择照片操作
    private void selectPhotoes() {
        Intent intent;
        // Below API 19 an openable GET_CONTENT request is used; later versions pick directly from
        // external media images, and both results go to the crop step through WAIT_GET_CROP.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, WAIT_GET_CROP);
    }

    // 设置意图参数
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        // An 800 by 800 aspect is a 1:1 square, scaled to a 320 by 320 output, with return-data
        // asking for the bitmap in the result extras.
        intent.putExtra("aspectX", 800);
        intent.putExtra("aspectY", 800);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
    }

    // 开启摄像头拍照
    private void openCamera() {
        // The output file is created first so the camera has a file URI to write the full-size
        // capture to; the result comes back under REQUEST_CODE_CAMERA.
        checkImageOutputImage();
        photoUri = Uri.fromFile(cameraFile);
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent2, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the capture file's absolute path under "cameraFile" only when one has been set.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Prints lifecycle markers to standard output without a newline, so consecutive markers
        // run together.
        System.out.print("onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        System.out.print("onResume");
        super.onResume();
    }
}
