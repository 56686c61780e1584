package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.utils.NetworkDetector;

import org.kobjects.base64.Base64;
import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 实名认证 of the trace system, needed before quality inspection and selling (extra "state": -1
 * never applied, 0 under review, 2 refused). The user gives the real name and pictures of both
 * sides of the ID card; they are sent (Base64) for review.
 */
public class IDCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEt;
    private ImageView frontIv;
    private ImageView backIv;
    private TextView submitTv;
    /** Which side the next picked picture is for: 0 front, 1 back. */
    private int side;
    private String frontPath;
    private String backPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        ((TextView) findViewById(R.id.text_title)).setText("实名认证");
        TextView stateTv = (TextView) findViewById(R.id.state_tv);
        int state = getIntent().getIntExtra("state", -1);
        if (state == 0) {
            stateTv.setText("您的实名认证正在审核中，请耐心等待");
        } else if (state == 2) {
            stateTv.setText("您的实名认证未通过审核，请重新提交");
        } else {
            stateTv.setText("请填写真实姓名并上传身份证正反面照片");
        }
        nameEt = (EditText) findViewById(R.id.real_name_et);
        frontIv = (ImageView) findViewById(R.id.zhengmian_iv);
        backIv = (ImageView) findViewById(R.id.fanmian_iv);
        submitTv = (TextView) findViewById(R.id.submit_tv);
        findViewById(R.id.img_back).setOnClickListener(this);
        frontIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.zhengmian_iv:
                side = 0;
                PhotoUtil.ShowDialog(this, 1, false);
                break;
            case R.id.fanmian_iv:
                side = 1;
                PhotoUtil.ShowDialog(this, 1, false);
                break;
            case R.id.submit_tv:
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    errorMsg("请输入真实姓名");
                } else if (TextUtils.isEmpty(frontPath) || TextUtils.isEmpty(backPath)) {
                    errorMsg("请上传身份证正反面照片");
                } else if (!NetworkDetector.isNetworkAvailable(this)) {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                } else {
                    submitTv.setClickable(false);
                    new Submit().execute(name);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 17 || requestCode == 18) && resultCode == RESULT_OK) {
            PhotoUtil.getImageList(requestCode, data, new PhotoUtil.OnImageResult() {
                @Override
                public void onResultCamara(ArrayList<TImage> resultCamara) {
                    picked(resultCamara.get(0).getCompressPath());
                }

                @Override
                public void onResultGalary(ArrayList<TImage> resultGalary) {
                    picked(resultGalary.get(0).getCompressPath());
                }
            });
        }
    }

    private void picked(String path) {
        if (side == 0) {
            frontPath = path;
            frontIv.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            backPath = path;
            backIv.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    static String base64(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encode(out.toByteArray());
        } finally {
            in.close();
        }
    }

    public class Submit extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... name) {
            try {
                return LinkBackWeb.PersonCertificate(FarmingApp.user_id, name[0], base64(frontPath),
                        base64(backPath));
            } catch (IOException e) {
                return null;
            } catch (XmlPullParserException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            submitTv.setClickable(true);
            if (result != null && result == 1) {
                errorMsg("提交成功！");
                finish();
            } else {
                errorMsg("提交失败！");
            }
        }
    }
}
