/*
 * Starts the three ways of getting a picture (camera capture, a single pick through a system
 * gallery app, and multiple selection through the app's own ImageSelectAct screen) and helps the
 * caller finish them. Each start method calls startActivityForResult on the given Activity with
 * its own request code, so the result arrives in that Activity's onActivityResult and must be
 * matched there. For the camera, the caller must keep the returned File, because the photo is
 * written to it rather than handed back. getPicRealPathFromURI turns a gallery pick's Uri into a
 * file path, and notifySystemScanOneFile asks the media scanner to index a file.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lorbera.klnmy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Declared abstract and holding only static members, so it serves as a holder of helpers and
 * request codes rather than something to instantiate.
 */
public abstract class SelectPictureUtil {

    /************************照相选择图片--通过拍摄所*********************************/
    /** 照相--通过拍照获取图片 */
    public static final int SELECT_PIC_FROM_CAMERA = 4765;
    /** 照片拍摄所, 指定图片保存的路径参照此实例 */
    public static final File CAMERA_FOLDER = new File(Environment.getExternalStorageDirectory(),
            "DCIM/Camera/");

    /**
     * 启动调用照相
     */
    public static File selectPicFromCamera(Activity act){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!CAMERA_FOLDER.exists()) {
            CAMERA_FOLDER.mkdirs();
        }
        // The name is the current time in milliseconds, so each call gets a new file, e.g.
        // 1234567890123.jpg.
        File tempCameraImageFile = new File(CAMERA_FOLDER, System.currentTimeMillis() + ".jpg");
        Uri uri;
        // From Android 6.0 (M) the camera is given a content Uri through FileProvider, and the
        // authority must match a provider declared for this app or getUriForFile fails; older
        // versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(act, "com.gcloudinfo.suyuan_kl.fileprovider", tempCameraImageFile);
        } else {
            uri = Uri.fromFile(tempCameraImageFile);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Lets the camera app read the content Uri; the flag is added only where a
            // FileProvider Uri is used.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT the camera saves the full image to this Uri, so the result Intent need
        // not carry the picture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        act.startActivityForResult(intent, SELECT_PIC_FROM_CAMERA);
        // Returned so the caller can read the photo once the result for SELECT_PIC_FROM_CAMERA
        // arrives, and can pass it to notifySystemScanOneFile.
        return tempCameraImageFile;
    }

    /************************从sd卡选择图片--通过系统软件选择方式*********************************/
    /** 从sd卡选择图片, 一张, -通过启动系统应用进行选择 */
    public static final int SELECT_PIC_FROM_SD_CARD = 4766;

    /**
     * 启用系统软件选择图片,一张, 需要在root Activity中进行图片路径获取
     * 如果找不到系统应用打开该页面的话,则启动该映象的页面进行展示提示
     */
    public static void selectPicFromSdCard(Activity act){
        Intent intent = new Intent();
        intent.setType("image/*");// 选择图片
        intent.setAction(Intent.ACTION_PICK);// 启动系统应用页面

        // If no installed app handles ACTION_PICK for images, the exception is caught and a dialog
        // is shown instead of a crash; its only button just dismisses it.
        try {
            act.startActivityForResult(intent, SELECT_PIC_FROM_SD_CARD);
        } catch (ActivityNotFoundException exception){
            // 没有找到系统应用对应的activity, 在主界面上提示
            AlertDialog.Builder b = new AlertDialog.Builder(act);
            b.setTitle(R.string.prompt);
            b.setMessage(R.string.no_watch_pic_app);
            b.setPositiveButton(R.string.i_see, null);
            b.create().show();
        }

    }

    /************************从sd卡选择图片, 从多个图片中选择的方式*********************************/
    /** 从sd卡选择图片, 可以多张, 是通过该软件自己展示已有的本地多个图片中, 通过勾选进行多个选择  */
    public static final int SELECT_PIC_FROM_SD_CARD_MULTIPLE = 4767;
    /** 多图选择完毕时, 用于绑定数据的key标记进行选择  */
    public static final String MULTIPLE_SELECT_PIC_KEY = "selected_image_list";
    /** 选择图片完毕 */
    public static final int SELECTED_IMAGE_OK = 83921;

    /**
     * 多张图片进行选择时打算, 通过在app中进行自定义选择界面
     */
    public static void selectPicFromSdCard(Activity act, ArrayList<ImageInFolder> imageList){
        Intent intent = new Intent(act, ImageSelectAct.class);
        // The earlier selection is passed only when it is non-empty, so a null or empty list
        // starts the picker with no extra.
        if(imageList != null && imageList.size() > 0)
            intent.putParcelableArrayListExtra(MULTIPLE_SELECT_PIC_KEY,
                    imageList);
        act.startActivityForResult(intent, SELECT_PIC_FROM_SD_CARD_MULTIPLE);
    }

    /**
     * 选择图片完毕,获取相册图片对应路径
     */
    public static String getPicRealPathFromURI(Activity act, Intent data) {
        // data must be non-null and carry a Uri, or this throws NullPointerException; any scheme
        // other than file: and content: is returned unchanged as the Uri string.
        Uri contentUri = data.getData();
        String contentUriStr = contentUri.toString();

        String res = contentUriStr;
        if(contentUriStr.startsWith("file:")){ // 使用uri显示图片
            String url = contentUriStr;
            // 去掉 "file://" 前缀
            res = Uri.decode(url.substring(7, url.length()));
        } else if(contentUriStr.startsWith("content:")){
            // For a content Uri the MediaStore DATA column holds the file path, and the first row
            // of the query is read.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
            if(cursor == null)
                throw new NullPointerException("reader file field");

            if(cursor != null){
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                res = cursor.getString(columnIndex);
                try {
                    // managedQuery hands the cursor's lifecycle to the Activity; it is closed here
                    // only below API level 14, and any error from parsing or closing is ignored.
                    if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                        cursor.close();
                    }
                } catch (Exception e){
                }
            }

        }
        return res;
    }

    /**
     * 刷新图册软件对指定图片的图片索引
     */
    public static void notifySystemScanOneFile(Context context, File scannedFile){
        // A file Uri is broadcast so the media scanner can add or refresh this one file in the
        // gallery index, e.g. a photo just taken with selectPicFromCamera.
        Uri uri = Uri.fromFile(scannedFile);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
    }
}
