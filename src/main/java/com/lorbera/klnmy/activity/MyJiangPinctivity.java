/*
 * Lists the user's prize records, fetched through getMyPrizeAll, in a pull-to-refresh XListView
 * with pages of 20. requestData resets to page 1 and replaces all rows through updateData, and
 * onLoadMore fetches the next page and appends it. Both paths share data, the list the adapter
 * shows, and the page counter. A page with fewer than 20 rows turns load-more off. An empty first
 * page shows emptyView in place of the record layout.
 */
package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.ZhongjiangjiluAdapter;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.ZhongJiangJiLuRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.model.ImageTextBean;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class MyJiangPinctivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    XListView list_black;
    ZhongjiangjiluAdapter listAdapter;
    private LinearLayout jiluLl;
    /**
     * The adapter receives this list once, and the list is only ever cleared and refilled in
     * place, so notifyDataSetChanged is enough for the adapter to show the changes.
     */
    List<ImageTextBean> data = new ArrayList<>();
    /**
     * A 1-based number for the highest page loaded so far.
     */
    int page = 1;
    private ImageView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jiangpin);

        emptyView=(ImageView)findViewById(R.id.wu);
        jiluLl=(LinearLayout)findViewById(R.id.jilu_ll);
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        list_black = (XListView) findViewById(R.id.list_black);
        // Load-more stays off until the first page comes back full.
        list_black.setPullLoadEnable(false);
        list_black.setPullRefreshEnable(true);
        list_black.setXListViewListener(this, 1);
        listAdapter = new ZhongjiangjiluAdapter(this, data);
        list_black.setAdapter(listAdapter);

        requestData(true);

    }

    public void requestData(boolean bShow) {
        // Resetting to 1 means the next load-more asks for page 2.
        page = 1;

        ZhongJiangJiLuRequestBean zhuanpanRequestBean = new ZhongJiangJiLuRequestBean();
        zhuanpanRequestBean.setInfo_from("示例应用");
        zhuanpanRequestBean.setDialid("eb8ff34330514030b1e7a4ae89c721e3");
        // FarmingApp.userInfo must already be set when a request is built, because its phone
        // number is read here.
        zhuanpanRequestBean.setPhone(FarmingApp.userInfo.getPhone());
        zhuanpanRequestBean.setPage(""+page);
        // The page size of 20 here must match the < 20 checks that decide whether more pages
        // exist.
        zhuanpanRequestBean.setSum("20");
        RetrofitClient.getInstance().getMyPrizeAll(this, zhuanpanRequestBean, new OnHttpResultListener<HttpResult<List<ImageTextBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<ImageTextBean>>> call, HttpResult<List<ImageTextBean>> httpResult) {
                // stopRefresh is reached through updateData, or below for a failed or data-less
                // response.
                if (httpResult.isSuccessful()){
                    if (httpResult.getData() != null) {
                        updateData(httpResult.getData());
                    }
                }
                if (!httpResult.isSuccessful() || httpResult.getData() == null) {
                    list_black.stopRefresh();
                }

            }
            @Override
            public void onFailure(Call<HttpResult<List<ImageTextBean>>> call, Throwable t) {
                // A network failure only stops the refresh indicator; the rows already shown stay
                // as they are.
                list_black.stopRefresh();
            }
        });
    }

    private void updateData(List<ImageTextBean> imageTextBeans) {
        list_black.stopRefresh();
        list_black.stopLoadMore();

        // Clearing first makes a refresh replace the rows rather than append to them.
        data.clear();
        if (imageTextBeans.size() > 0) {
            data.addAll(imageTextBeans);
            emptyView.setVisibility(View.GONE);
            jiluLl.setVisibility(View.VISIBLE);
            // For example, a full page of 20 rows turns load-more on, while a page of 7 shows
            // those 7 and turns it off.
            if (data.size() < 20) {
                list_black.setPullLoadEnable(false);
            } else {
                list_black.setPullLoadEnable(true);
            }
        } else {
            // An empty first page turns load-more off and shows emptyView in place of the record
            // layout.
            list_black.setPullLoadEnable(false);
            emptyView.setVisibility(View.VISIBLE);
            jiluLl.setVisibility(View.GONE);
        }
            listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(int id) {

        requestData(true);
    }

    @Override
    public void onLoadMore(int id) {

        // page is raised before the request and lowered again if the request fails.
        ++page;
        ZhongJiangJiLuRequestBean zhuanpanRequestBean = new ZhongJiangJiLuRequestBean();
        zhuanpanRequestBean.setInfo_from("示例应用");
        zhuanpanRequestBean.setDialid("eb8ff34330514030b1e7a4ae89c721e3");
        zhuanpanRequestBean.setPhone(FarmingApp.userInfo.getPhone());
        zhuanpanRequestBean.setPage(""+page);
        zhuanpanRequestBean.setSum("20");
        RetrofitClient.getInstance().getMyPrizeAll(this, zhuanpanRequestBean, new OnHttpResultListener<HttpResult<List<ImageTextBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<ImageTextBean>>> call, HttpResult<List<ImageTextBean>> httpResult) {
                if (httpResult.isSuccessful()){
                    if (httpResult.getData() != null) {


                        list_black.stopRefresh();
                        list_black.stopLoadMore();
                        // For example, if page 2 returns 20 rows they are appended and load-more
                        // stays on; 5 rows are appended and load-more turns off; 0 rows only turns
                        // it off.
                        if (httpResult.getData().size() > 0) {
                            data.addAll(httpResult.getData());

                            if (httpResult.getData().size() < 20) {
                                list_black.setPullLoadEnable(false);
                            }  else {
                                list_black.setPullLoadEnable(true);
                            }
                        } else {
                            list_black.setPullLoadEnable(false);
                        }
                        listAdapter.notifyDataSetChanged();


                    }
                }
                // After the decrement, the next load-more asks for the same page number again.
                if (!httpResult.isSuccessful() || httpResult.getData() == null) {
                    --page;
                    list_black.stopLoadMore();
                }


            }

            @Override
            public void onFailure(Call<HttpResult<List<ImageTextBean>>> call, Throwable t) {
                --page;
                list_black.stopLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with OK for request code 200 reloads the records from page 1.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            requestData(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
