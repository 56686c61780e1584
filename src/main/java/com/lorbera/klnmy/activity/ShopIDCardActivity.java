package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.HttpMultipartPost;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.ParameterModel;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.GetRenZhengRequest;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.NetworkDetector;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 申请店铺: the seller application of the mall, opened when the mall answers that the user has no
 * shop yet. The user picks pictures of both sides of the ID card; they are uploaded to the mall
 * and the application (phone and the two picture paths) is sent.
 */
public class ShopIDCardActivity extends BaseActivity implements View.OnClickListener {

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
        setContentView(R.layout.activity_shop_idcard);
        ((TextView) findViewById(R.id.text_title)).setText("申请店铺");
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
                if (TextUtils.isEmpty(frontPath) || TextUtils.isEmpty(backPath)) {
                    errorMsg("请上传身份证正反面照片");
                } else if (!NetworkDetector.isNetworkAvailable(this)) {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                } else {
                    submitTv.setClickable(false);
                    upload();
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

    /** Uploads both pictures (file0 front, file1 back), then sends the application. */
    private void upload() {
        HttpMultipartPost post = new HttpMultipartPost(this, AppConst.SERVER_WJH_BASE + "upload") {
            @Override
            public void upFinish(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String[] paths = json.optString("data").split(",");
                    if ("200".equals(json.optString("code")) && paths.length == 2) {
                        apply(paths[0], paths[1]);
                        return;
                    }
                    errorMsg(json.optString("message", "上传失败"));
                } catch (JSONException e) {
                    errorMsg("上传失败");
                }
                submitTv.setClickable(true);
            }
        };
        ParameterModel key = new ParameterModel();
        key.setKey("key");
        key.setValue(FarmingApp.key);
        ParameterModel files = new ParameterModel();
        String[] paths = {frontPath, backPath};
        for (int i = 0; i < paths.length; i++) {
            ParameterModel item = new ParameterModel();
            item.setType("file");
            item.setKey("file" + i);
            item.setValue(paths[i]);
            files.items.add(item);
        }
        post.execute(key, files);
    }

    private void apply(String front, String back) {
        GetRenZhengRequest request = new GetRenZhengRequest();
        request.setPhone(SESSION.getInstance().sid);
        request.setZhengmian(front);
        request.setFanmian(back);
        RetrofitClientWjh.getInstance().renZheng(this, request, new OnHttpResultListener<HttpResultWjh>() {
            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                submitTv.setClickable(true);
                if (httpResult.isSuccessful()) {
                    errorMsg("申请已提交");
                    finish();
                } else {
                    errorMsg(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                submitTv.setClickable(true);
                errorMsg("提交失败，请稍后再试");
            }
        });
    }
}
