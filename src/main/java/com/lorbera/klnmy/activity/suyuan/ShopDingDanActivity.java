/*
 * Shows one shop's orders in a paged, pull-to-refresh list with two order counts, for the shop id
 * and spec text passed in the launching Intent. onCreate builds the row adapter, footer and
 * listeners, then fetches the counts and runs onRefresh for page 1. onRefresh resets page to 1 and
 * replaces the list, while loadMore raises page and appends, so both share page and the adapter's
 * load-more state. A page with fewer than 10 items ends paging and shows the footer; a full page
 * allows another load-more.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.GetDingDanDetailRequest;
import com.lorbera.klnmy.http.requestBean.GetDingDanListRequest;
import com.lorbera.klnmy.http.resultBean.DingDanResultBean;
import com.lorbera.klnmy.http.resultBean.GetDingDanDetailBean;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.CircularImage;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class ShopDingDanActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Read from the Intent extra "shopId" and sent with every list and count request.
     */
    String shopId;
    /**
     * Spec text from the Intent, shown before the quantity on every row, e.g. "500g  x  3".
     */
    String guige;
    /**
     * 1-based number of the last page requested; onRefresh resets it and loadMore raises it.
     */
    int page = 1;
    /**
     * Page size sent to the server; the size < 10 checks in the callbacks match this value, so
     * they change together.
     */
    int sum = 10;
    BaseQuickAdapter<DingDanResultBean, BaseViewHolder> mAdapter;
    RecyclerView rvHome;
    SwipeRefreshLayout refreshLayout;
    TextView footer_tv;
    TextView dingdan_count;
    TextView dingdan_yiwancheng_count;
    /**
     * Its visibility is set on every list response: hidden when paging ends, shown after a full
     * page or an error.
     */
    View null_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_dingdan);
        dingdan_count = (TextView) findViewById(R.id.dingdan_count);
        dingdan_yiwancheng_count = (TextView) findViewById(R.id.dingdan_yiwancheng_count);
        shopId = getIntent().getStringExtra("shopId");
        guige = getIntent().getStringExtra("guige");
        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(this));

        // Binds one order per row; the avatar and product image paths are prefixed with the server
        // base address.
        mAdapter = new BaseQuickAdapter<DingDanResultBean, BaseViewHolder>(R.layout.activity_shop_dingdan_item) {
            @Override
            protected void convert(BaseViewHolder helper, DingDanResultBean item) {

                CircularImage user_img = helper.getView(R.id.user_img);//头像
                TextView user_name = helper.getView(R.id.user_name);//昵称
                TextView shop_state_tv = helper.getView(R.id.shop_state_tv);//订单状态
                RoundImageView shop_img = helper.getView(R.id.shop_img);//商品图片
                TextView shop_content_tv = helper.getView(R.id.shop_content_tv);
                TextView shop_price_tv = helper.getView(R.id.shop_price_tv);//商品价格
                TextView shop_guige_tv = helper.getView(R.id.shop_guige_tv); //商品规格
                TextView shop_time_tv = helper.getView(R.id.shop_time_tv);//商品时间
                GlideUtil.loadImage(mContext, user_img, AppConst.SERVER_WJH_BASE1 + item.getHead_ico());//显示图片
                GlideUtil.loadImage(mContext, shop_img, AppConst.SERVER_WJH_BASE1 + item.getImg());

                user_name.setText(item.getUsername());
                shop_content_tv.setText(item.getName());
                shop_price_tv.setText(item.getReal_price());
                shop_guige_tv.setText(guige + "  x  " + item.getGoods_nums());
                shop_time_tv.setText(item.getCreate_time());
                // Status codes map to fixed labels, and for 2, 6 and 7 the label also depends on
                // is_send; a code outside 1–7, or status 2 with is_send other than 0 or 1, sets no
                // text in this call.
                switch (item.getStatus()) {
                    case "1"://待支付
                        shop_state_tv.setText("待支付");
                        break;
                    case "2":
                        if (item.getIs_send().equals("0")) {//未发货
                            shop_state_tv.setText("未发货");
                        } else if (item.getIs_send().equals("1")) {//已发货
                            shop_state_tv.setText("已发货");
                        }
                        break;
                    case "3"://取消订单
                        shop_state_tv.setText("取消订单");
                        break;
                    case "4"://作废订单
                        shop_state_tv.setText("作废订单");
                        break;
                    case "5"://完成交易
                        shop_state_tv.setText("完成交易");
                        break;
                    case "6"://退款
                        if (item.getIs_send().equals("2")) {
                            shop_state_tv.setText("已退款");
                        } else {
                            shop_state_tv.setText("退款");
                        }
                        break;
                    case "7"://部分退款
                        if (item.getIs_send().equals("2")) {
                            shop_state_tv.setText("已部分退款");
                        } else {
                            shop_state_tv.setText("部分退款");
                        }
                        break;
                }

            }
        };
        // The footer stays hidden until a response shows that the last page has been reached.
        View footer = LayoutInflater.from(this).inflate(R.layout.activity_shop_dingdan_footer, null);
        footer_tv = footer.findViewById(R.id.footer_tv);
        footer_tv.setVisibility(View.GONE);
        mAdapter.addFooterView(footer);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvHome);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);
        rvHome.setAdapter(mAdapter);
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        null_pager = findViewById(R.id.null_pager);
        // Counts and page 1 are requested side by side at start; onRefresh fetches the counts
        // again after its own response.
        getDingDanDetail();
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Fills the two count views from the server; a failed or unsuccessful call shows 0 for both.
     */
    private void getDingDanDetail() {
        GetDingDanDetailRequest request = new GetDingDanDetailRequest();
        request.setShopId(shopId);
        RetrofitClientWjh.getInstance().getDingDanDetail(this, request, false, new OnHttpResultListener<HttpResultWjh<GetDingDanDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<GetDingDanDetailBean>> call, HttpResultWjh<GetDingDanDetailBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    dingdan_count.setText(httpResult.getData().getQb_count());
                    dingdan_yiwancheng_count.setText(httpResult.getData().getYwc_count());
                } else {
                    dingdan_count.setText("0");
                    dingdan_yiwancheng_count.setText("0");
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<GetDingDanDetailBean>> call, Throwable t) {
                dingdan_count.setText("0");
                dingdan_yiwancheng_count.setText("0");
            }
        });
    }

    public void loadMore() {
        // Without a network only a toast is shown; page is not raised and the load-more state is
        // left as it is.
        if (NetworkDetector.isNetworkAvailable(this)) {
            // page is raised before the request and lowered again on a network failure, so the
            // next load-more asks for the page that failed.
            page++;
            GetDingDanListRequest request = new GetDingDanListRequest();
            request.setPage(page + "");
            request.setSum(sum + "");
            request.setShopId(shopId);
            RetrofitClientWjh.getInstance().getDingDanList(this, request, true, new OnHttpResultListener<HttpResultWjh<List<DingDanResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResultWjh<List<DingDanResultBean>>> call, HttpResultWjh<List<DingDanResultBean>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        mAdapter.addData(httpResult.getData());
                        // E.g. page 3 returning 4 items: they are appended, load-more is ended and
                        // disabled, and the footer shows; 10 items keep load-more going through
                        // loadMoreComplete, so scrolling can fetch page 4.
                        if (httpResult.getData().size() < 10) {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                            footer_tv.setVisibility(View.VISIBLE);
                            null_pager.setVisibility(View.GONE);
                        } else {
                            footer_tv.setVisibility(View.GONE);
                            null_pager.setVisibility(View.VISIBLE);
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An unsuccessful result turns further load-more off and shows the server
                        // message; page keeps its raised value here, since only onFailure lowers
                        // it.
                        footer_tv.setVisibility(View.GONE);
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                        null_pager.setVisibility(View.VISIBLE);
                        Toast.makeText(ShopDingDanActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpResultWjh<List<DingDanResultBean>>> call, Throwable t) {
                    page--;
                    mAdapter.loadMoreFail();
                    null_pager.setVisibility(View.VISIBLE);
                    footer_tv.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Rows are registered for clicks, but tapping one does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onRefresh() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            // The null check skips the request if a refresh runs before the adapter exists.
            if (mAdapter != null) {
                page = 1;
                // Load-more is turned off while page 1 loads, so a scroll cannot fetch page 2 for
                // a list that is about to be replaced.
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                GetDingDanListRequest request = new GetDingDanListRequest();
                request.setPage(page + "");
                request.setSum(sum + "");
                request.setShopId(shopId);
                RetrofitClientWjh.getInstance().getDingDanList(this, request, false, new OnHttpResultListener<HttpResultWjh<List<DingDanResultBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<DingDanResultBean>>> call, HttpResultWjh<List<DingDanResultBean>> httpResult) {
                        // The spinner stops and the counts are fetched again on every response,
                        // successful or not.
                        refreshLayout.setRefreshing(false);
                        getDingDanDetail();
                        if (httpResult.isSuccessful()) {
                            // setNewData replaces the whole list and drops rows added by earlier
                            // load-mores.
                            mAdapter.setNewData(httpResult.getData());
                            // Same rule as in loadMore: fewer than 10 rows means no further pages,
                            // e.g. 7 orders show with the footer and load-more off.
                            if (httpResult.getData().size() < 10) {
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                                footer_tv.setVisibility(View.VISIBLE);
                                null_pager.setVisibility(View.GONE);
                            } else {
                                null_pager.setVisibility(View.VISIBLE);
                                footer_tv.setVisibility(View.GONE);
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            null_pager.setVisibility(View.VISIBLE);
                            footer_tv.setVisibility(View.GONE);
                            // On an unsuccessful result the list is still replaced with whatever
                            // data the response holds, and the server message is shown.
                            mAdapter.setNewData(httpResult.getData());
                            mAdapter.loadMoreFail();
                            Toast.makeText(ShopDingDanActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Each response, successful or not, scrolls the list back to the top.
                        rvHome.scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<DingDanResultBean>>> call, Throwable t) {
                        refreshLayout.setRefreshing(false);
                        null_pager.setVisibility(View.VISIBLE);
                        footer_tv.setVisibility(View.GONE);
                        mAdapter.loadMoreFail();
                    }
                });
            }
        } else {
            // Without a network nothing is requested and page is unchanged; a pull's spinner
            // stops.
            refreshLayout.setRefreshing(false);
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same action as the anonymous listener registered in onCreate: delegates to loadMore.
     */
    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
