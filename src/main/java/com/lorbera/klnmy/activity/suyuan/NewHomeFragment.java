package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.StartActivity;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.NetworkDetector;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The traceability archive home (an Activity, despite the name), opened from the my tab once the
 * user is authorised in the trace system: the user's traced crops, pull to refresh. A row opens
 * the crop's detail (NewHomeItemFragment), its 质检 button the crop's quality pictures
 * (ZhiJianActivity); 添加 opens the add-crop form. The list is reloaded when a crop was added or
 * deleted.
 */
public class NewHomeFragment extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    static final int REQUEST_ADD = 8520;
    static final int REQUEST_DETAIL = 88;

    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<ZuoWU, BaseViewHolder> mAdapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suyuan_home);
        ((TextView) findViewById(R.id.tv_search)).setText("溯源档案");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.add_crop_tv).setOnClickListener(this);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ZuoWU, BaseViewHolder>(R.layout.activity_suyuan_home_item) {
            @Override
            protected void convert(BaseViewHolder helper, final ZuoWU item) {
                if (TextUtils.isEmpty(item.getVariety_name())) {
                    helper.setText(R.id.crop_tv, item.getName());
                } else {
                    helper.setText(R.id.crop_tv, item.getName() + " | " + item.getVariety_name());
                }
                helper.setText(R.id.area_name_tv, item.getArea_name());
                String time = item.getTime() == null ? "" : item.getTime();
                helper.setText(R.id.time_tv, time.length() > 10 ? time.substring(0, 10) : time);
                helper.setText(R.id.fuzeren_tv, item.getFuzeren());
                ImageView img = helper.getView(R.id.img_iv);
                GlideUtil.loadImage(NewHomeFragment.this, img, item.getImg_url());
                helper.getView(R.id.zhijian_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewHomeFragment.this, ZhiJianActivity.class);
                        intent.putExtra("code", item.getCode());
                        startActivity(intent);
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.add_crop_tv:
                if (NetworkDetector.isNetworkAvailable(this)) {
                    startActivityForResult(new Intent(this, StartActivity.class), REQUEST_ADD);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ZuoWU crop = mAdapter.getData().get(position);
        Intent intent = new Intent(this, NewHomeItemFragment.class);
        intent.putExtra("id", crop.getId());
        intent.putExtra("chancle", crop.getCode());
        intent.putExtra("name", crop.getName());
        intent.putExtra("area_name", crop.getArea_name());
        intent.putExtra("variety_name", crop.getVariety_name());
        intent.putExtra("fuzeren", crop.getFuzeren());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add form answers 8520 when a crop was saved; the detail answers RESULT_OK after a
        // record was added or the crop was deleted.
        if ((requestCode == REQUEST_ADD && resultCode == REQUEST_ADD)
                || (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK)) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        new GetZuoWus().execute();
    }

    /** The user's crops, off the main thread; null when the request failed. */
    public class GetZuoWus extends AsyncTask<Void, Void, List<ZuoWU>> {
        @Override
        protected List<ZuoWU> doInBackground(Void... voids) {
            try {
                return LinkBackWeb.getZuowus(FarmingApp.user_id);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ZuoWU> zuoWUS) {
            refreshLayout.setRefreshing(false);
            if (zuoWUS == null) {
                errorMsg("加载失败，请稍后再试");
                return;
            }
            FarmingApp.zuoWUList = zuoWUS;
            mAdapter.setNewData(new ArrayList<ZuoWU>(zuoWUS));
            emptyTv.setVisibility(zuoWUS.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
