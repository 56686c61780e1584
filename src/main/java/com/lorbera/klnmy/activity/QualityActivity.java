package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.adapter.QualityAdapter;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.utils.NetworkDetector;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 质检: the quality certificates of one trace crop (extra "id") with their review state; a
 * certificate not yet reviewed can be deleted (QualityAdapter). 上传质检 picks a picture and opens
 * WaitActivity to choose its type and upload it. The list is read again whenever the page shows.
 */
public class QualityActivity extends BaseActivity implements View.OnClickListener {

    /** The number of certificates shown, and the title that tells it (QualityAdapter updates both). */
    public static int top = 0;
    public static TextView title;

    private int id;
    private ListView list;
    private View emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality);
        id = getIntent().getIntExtra("id", 0);
        title = (TextView) findViewById(R.id.text_title);
        title.setText("质检【" + top + "】张");
        list = (ListView) findViewById(R.id.list_quality);
        emptyTv = findViewById(R.id.empty_tv);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.bottom).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new GetQuality().execute();
    }

    @Override
    protected void onDestroy() {
        if (title == findViewById(R.id.text_title)) {
            title = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bottom:
                if (NetworkDetector.isNetworkAvailable(this)) {
                    PhotoUtil.ShowDialog(this, 1, false);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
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
                    upload(resultCamara.get(0).getCompressPath());
                }

                @Override
                public void onResultGalary(ArrayList<TImage> resultGalary) {
                    upload(resultGalary.get(0).getCompressPath());
                }
            });
        }
    }

    private void upload(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(this, WaitActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    public class GetQuality extends AsyncTask<Void, Void, List<BaseModel>> {
        @Override
        protected List<BaseModel> doInBackground(Void... params) {
            try {
                return LinkBackWeb.GetQualityRecord(id);
            } catch (IOException e) {
                return null;
            } catch (XmlPullParserException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<BaseModel> result) {
            if (result == null) {
                errorMsg("加载失败，请稍后再试");
                return;
            }
            top = result.size();
            if (title != null) {
                title.setText("质检【" + top + "】张");
            }
            list.setAdapter(new QualityAdapter(result, QualityActivity.this));
            emptyTv.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
