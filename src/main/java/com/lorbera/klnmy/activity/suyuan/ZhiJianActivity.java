/*
 * Shows two pages of quality-check records for one code, each page a ZhiJianFragment, in a
 * ViewPager with two header tabs whose colours and underlines follow the selected page. It also
 * uploads a new record photo. The upload row opens a camera-or-gallery chooser, and
 * onActivityResult hands the chosen file to uploadAvatar. uploadAvatar downsamples the image to
 * about 1024 pixels wide and stores it as JPEG Base64 in the url field. The Zhao task then sends
 * code and that string through LinkBackWeb.CreateNewQualityRecord. On a result of 1 it reloads
 * page 1, otherwise it shows a failure message.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.utils.DialogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

public class ZhiJianActivity extends BaseActivity implements View.OnClickListener {
    ViewPager mVpContent;
    private List<ZhiJianFragment> mChannelFragments = new ArrayList<>();
    private ChannelZhiJianPagerAdapter mChannelPagerAdapter;
    private TextView btn_back;

    private LinearLayout uploadZhiJianLl;
    private LinearLayout yishenheLl;
    private TextView yishenheTextTv;
    private TextView yishneheTv;
    private LinearLayout daishenheLl;
    private TextView daishenheTextTv;
    private TextView daishenheTv;
    /**
     * Read from the intent extra "code". It is passed to both fragments under the key "chancle"
     * and is sent with every uploaded record.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhijian1);

        code = getIntent().getStringExtra("code");
        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        uploadZhiJianLl = (LinearLayout) findViewById(R.id.upload_zj_ll);
        yishenheTextTv = (TextView) findViewById(R.id.yishenhe_text_tv);
        yishneheTv = (TextView) findViewById(R.id.yishenhe_tv);
        yishenheLl = (LinearLayout) findViewById(R.id.yishenhe_ll);
        daishenheLl = (LinearLayout) findViewById(R.id.daishenhe_ll);
        daishenheTextTv = (TextView) findViewById(R.id.daishenhe_text_tv);
        daishenheTv = (TextView) findViewById(R.id.daishenhe_tv);
        uploadZhiJianLl.setOnClickListener(this);
        yishenheLl.setOnClickListener(this);
        daishenheLl.setOnClickListener(this);

        // Page 0 gets state 1 and page 1 gets state 0. Each fragment queries records by that
        // state, and the header tabs assume this order.
        ZhiJianFragment newsFragment = new ZhiJianFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chancle", code);
        bundle.putInt("state", 1);
        newsFragment.setArguments(bundle);
        ZhiJianFragment zhijianFragment = new ZhiJianFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("chancle", code);
        bundle1.putInt("state", 0);
        zhijianFragment.setArguments(bundle1);

        // The list order sets the page index: index 0 is the yishenhe tab and index 1 is the
        // daishenhe tab. Zhao refreshes index 1 after an upload.
        mChannelFragments.add(newsFragment);
        mChannelFragments.add(zhijianFragment);
        initListener();
    }

    public void initListener() {
        mChannelPagerAdapter = new ChannelZhiJianPagerAdapter(mChannelFragments, getSupportFragmentManager());
        mVpContent.setAdapter(mChannelPagerAdapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // switches between them.
        mVpContent.setOffscreenPageLimit(2);
        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Applies the same styling as the header clicks in onClick. The chosen tab text
                // turns green and shows its marker view, and the other tab turns black and hides
                // its marker. Swipes and clicks therefore leave the headers in the same state.
                if (position == 0) {
                    yishenheTextTv.setTextColor(getResources().getColor(R.color.home_text_green));
                    yishneheTv.setVisibility(View.VISIBLE);
                    daishenheTv.setVisibility(View.INVISIBLE);
                    daishenheTextTv.setTextColor(getResources().getColor(R.color.text_black));
                } else {
                    daishenheTextTv.setTextColor(getResources().getColor(R.color.home_text_green));
                    daishenheTv.setVisibility(View.VISIBLE);
                    yishneheTv.setVisibility(View.INVISIBLE);
                    yishenheTextTv.setTextColor(getResources().getColor(R.color.text_black));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered first, so the move from page 0 to page 1 runs onPageSelected
        // and styles the daishenhe tab as selected on open.
        mVpContent.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;


            case R.id.upload_zj_ll:
                AlertDialog.Builder b1 = new AlertDialog.Builder(ZhiJianActivity.this);
                // The index of the tapped entry in R.array.select_picture picks the source: 0 for
                // camera and 1 for gallery.
                b1.setItems(R.array.select_picture, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:// 拍照
                                // When CameraUseable reports the camera unusable, a dialog offers
                                // to open the system settings screen. Only onOk does anything;
                                // cancelling leaves the activity as it is.
                                if (CameraUseable.isCameraUseable()) {
                                    getImageFromCamare();
                                } else {
                                    DialogUtil du = new DialogUtil(ZhiJianActivity.this) {
                                        @Override
                                        protected void onOk() {
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            startActivity(intent);
                                        }

                                        @Override
                                        protected void onOk1(String pwd) {

                                        }

                                        @Override
                                        protected void off() {

                                        }
                                    };
                                    du.showDialog2(getResources().getString(R.string.app_name),
                                            "您未开启拍照权限，是否开启？", "确定", "取消");
                                }
                                break;

                            case 1:// 从相册中选择
                                getImageFromFilesystem();
                                break;

                            default:
                                break;

                        }
                    }
                });
                b1.create().show();
                break;
            case R.id.yishenhe_ll:
                // Clicking a header moves the pager and styles the tabs at once. onPageSelected
                // then applies the same styles again.
                mVpContent.setCurrentItem(0);
                yishenheTextTv.setTextColor(getResources().getColor(R.color.home_text_green));
                yishneheTv.setVisibility(View.VISIBLE);
                daishenheTv.setVisibility(View.INVISIBLE);
                daishenheTextTv.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.daishenhe_ll:
                mVpContent.setCurrentItem(1);
                daishenheTextTv.setTextColor(getResources().getColor(R.color.home_text_green));
                daishenheTv.setVisibility(View.VISIBLE);
                yishneheTv.setVisibility(View.INVISIBLE);
                yishenheTextTv.setTextColor(getResources().getColor(R.color.text_black));
                break;
            default:
                break;

        }
    }



    /**
     * Holds the file that selectPicFromCamera returned, so the 4765 result branch knows which file
     * to upload. If that call throws, the exception is swallowed and the field keeps its earlier
     * value.
     */
    private File curCameraImage;

    private void getImageFromCamare() {


        try {
            curCameraImage = SelectPictureUtil.selectPicFromCamera(this);
        } catch (Exception e) {

        }
    }

    private void getImageFromFilesystem() {
        SelectPictureUtil.selectPicFromSdCard(this);
    }

    File file_url;

    /**
     * doExecute builds a Photo for a non-null file. It gets the extension from getFileExtension
     * and the image buffer from compressImageFromFile plus bitmapToBase64. Any exception makes it
     * return null. onExecuteSucceeded sends a non-null result on to Zhao, and a null result shows
     * a failure message through FarmingApp.Logger.t.
     */
    private void uploadAvatar(final File file) {
        FileTransferProgressTask<Photo> task = new FileTransferProgressTask<Photo>(
                this, R.string.uploading, R.string.upload) {
            @Override
            protected Photo doExecute() {
                Photo photo = null;
                if (file != null) {
                    FileInputStream fis = null;
                    try {
                        photo = new Photo();
                        fis = new FileInputStream(file.getPath());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];

                        int count = 0;
                        // read returns -1 at end of file, so the loop copies the whole file in
                        // 1024-byte chunks.
                        while ((count = fis.read(buffer)) >= 0) {
                            baos.write(buffer, 0, count);
                        }
                        photo.setImgUrl("");
                        photo.setImgExtension(getFileExtension(file));
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = compressImageFromFile(file.getPath(), 1024);
                        // The string is stored in the url field because onExecuteSucceeded reads
                        // it from there, not from the Photo. A bitmap that cannot be decoded gives
                        // null here.
                        url = bitmapToBase64(bitmap);
                        photo.setImgBuffer(url);
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        photo = null;
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return photo;
            }

            @Override
            protected void onExecuteSucceeded(Photo result) {
              if (result != null) {
                  // Zhao receives the Base64 image string as its only parameter.
                  new Zhao().execute(url);
              } else {
                  FarmingApp.Logger.t(ZhiJianActivity.this,"上传失败");
              }
            }};
        task.execute();
    }

    private String url = "";

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes as Base64 text. A null
     * bitmap, or an IOException, returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the text from the last dot onward, including the dot. For example, "a.b.png" gives
     * ".png". A name with no dot, or whose only dot is its first character such as ".nomedia",
     * gives "".
     */
    private static String getFileExtension(File file) {
        String fileName = file.getName();
        return (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) ? fileName
                .substring(fileName.lastIndexOf(".")) : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            // In the 4765 branch a known curCameraImage is uploaded. If it is null,
            // selectPicFromCamera is called again to get a file instead of uploading.
            case 4765:

                if (resultCode == Activity.RESULT_OK) {
                    if (curCameraImage != null) {
                        file_url = curCameraImage;
                        uploadAvatar(curCameraImage);
                    } else {
                        curCameraImage = SelectPictureUtil.selectPicFromCamera(this);
                    }

                }
                break;
            // In the 4766 branch the file path is worked out from the returned intent data, once
            // for file_url and again for the upload.
            case 4766:
                if (resultCode == Activity.RESULT_OK) {
                    file_url = new File(SelectPictureUtil.getPicRealPathFromURI(this, data));
                    uploadAvatar(new File(SelectPictureUtil.getPicRealPathFromURI(this,
                            data)));
                }
                break;
        }
    }

    /**
     * @param srcPath 源图片路径
     * @param desWidth 目标宽度
     */
    public static Bitmap compressImageFromFile(String srcPath, float desWidth) {
        // The first decode only fills outWidth and outHeight. The second decode uses the sample
        // size worked out from them.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        // desHeight keeps the aspect ratio at the target width. For example, 3000x4000 with a
        // width of 1024 gives 4000*1024/3000, about 1365.3.
        float desHeight = h * desWidth / w;
        int be = 1;
        // Landscape 4000x3000: w > h and w > 1024, so be = (int)(4000/1024) = 3. Portrait
        // 3000x4000: h > 1365.3, so be = (int)(4000/1365.3) = 2. A square image matches neither
        // branch and keeps be = 1.
        if (w > h && w > desWidth) {
            be = (int) (newOpts.outWidth / desWidth);
        } else if (w < h && h > desHeight) {
            be = (int) (newOpts.outHeight / desHeight);
        }
        if (be <= 0)
            be = 1;
        // The decoder rounds inSampleSize down to a power of two, so a value of 3 acts as 2.
        newOpts.inSampleSize = be;// 设置采样率

        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    /**
     * Lowers JPEG quality by 10 from 100 until the bytes are at most 100 KB by integer division
     * or quality reaches 0, e.g. 150 KB at 100 retries at 90.
     */
    public static File compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            long length = baos.toByteArray().length;
        }

        // The compressed bytes are written to temp.png at the root of external storage, replacing
        // it on every call. Write errors are only printed, and the File is returned anyway.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.png");


        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Runs CreateNewQualityRecord in the background with code and the Base64 image. Any
     * IOException or XmlPullParserException leaves the result at -1. Only a result of exactly 1
     * counts as success.
     */
    public class Zhao extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            String url = params[0];
            int i = -1;
            try {
                i = LinkBackWeb.CreateNewQualityRecord(code, url);

            } catch (IOException | XmlPullParserException e) {
            }
            return i;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            if(integer==1){

                // Item 1 is the state 0 fragment created in onCreate. Only that list is reloaded
                // after a successful upload.
                mChannelPagerAdapter.getItem(1).refresh();
            }else{
                FarmingApp.Logger.t(ZhiJianActivity.this,"上传失败");
            }
        }
    }
}
