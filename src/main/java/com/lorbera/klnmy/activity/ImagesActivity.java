package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetAtlasImgsRequestBean;
import com.lorbera.klnmy.http.resultBean.GetAtlasImgsResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.GlideUtil;

import org.melvetro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A picture set (extra "id"): its pictures one by one with their captions and "n/N".
 */
public class ImagesActivity extends BaseActivity {

    ViewPager pager_images;
    TextView text_index;
    TextView text_content;
    View null_pager;
    List<GetAtlasImgsResultBean> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_activity);
        pager_images = (ViewPager) findViewById(R.id.pager_images);
        text_index = (TextView) findViewById(R.id.text_index);
        text_content = (TextView) findViewById(R.id.text_content);
        null_pager = findViewById(R.id.null_pager);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pager_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });

        GetAtlasImgsRequestBean request = new GetAtlasImgsRequestBean();
        request.setId(getIntent().getStringExtra("id"));
        request.setInfo_from("开鲁农牧业");
        RetrofitClient.getInstance().getAtlasImgsById(this, request, new OnHttpResultListener<HttpResult<List<GetAtlasImgsResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetAtlasImgsResultBean>>> call, HttpResult<List<GetAtlasImgsResultBean>> httpResult) {
                if (httpResult.isSuccessful() && httpResult.getData() != null) {
                    images = httpResult.getData();
                }
                null_pager.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                pager_images.setAdapter(new ImagesAdapter());
                if (!images.isEmpty()) {
                    showCaption(0);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetAtlasImgsResultBean>>> call, Throwable t) {
            }
        });
    }

    void showCaption(int position) {
        text_index.setText((position + 1) + "/" + images.size());
        text_content.setText(images.get(position).getContent());
    }

    class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = (ImageView) LayoutInflater.from(ImagesActivity.this).inflate(R.layout.images_item, container, false);
            GlideUtil.loadImage(ImagesActivity.this, image, images.get(position).getImgUrl());
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
