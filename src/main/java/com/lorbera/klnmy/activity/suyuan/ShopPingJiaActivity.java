/*
 * Shows one product's header and a paged, pull-to-refresh list of its reviews, each with a rating,
 * text, time, author avatar and an image grid. onCreate fills the header from Intent extras and
 * builds the list adapter. It then calls getDetail for the review count and onRefresh for page 1.
 * onRefresh and loadMore share the page counter and a page size of 10, and a page with fewer than
 * 10 entries ends paging and shows the footer. Each review row parses its image list into a
 * GridAdapter whose thumbnails open a photo preview.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.GetShopPIngjiaListRequest;
import com.lorbera.klnmy.http.requestBean.GetShopPIngjiaRequest;
import com.lorbera.klnmy.http.resultBean.GetPingJiaDetail;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.http.resultBean.Pingjia;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
import com.lorbera.klnmy.utils.CircularImage;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvalix.xlhratingbar.XLHRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * Acts as its own back-button, load-more, item-click and refresh listener, and onCreate also calls
 * onRefresh directly to load the first page.
 */
public class ShopPingJiaActivity extends BaseActivity implements View.OnClickListener
        , BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rvHome;
    SwipeRefreshLayout refreshLayout;
    BaseQuickAdapter<Pingjia, BaseViewHolder> mAdapter;
    private ImageView shopIv;
    private TextView shopNameTv, shopPriceTv, shopPingJiaCountTv;
    /**
     * Comes from the "shopId" extra and is sent with every detail and list request; onCreate
     * assigns it before the first request goes out.
     */
    String shopId;
    /**
     * Footer view added to the adapter. It starts hidden and is shown only when a page comes back
     * with fewer than 10 reviews.
     */
    private TextView footer_tv;
    /**
     * Used by GridAdapter for review thumbnails, while GlideUtil loads the header image and the
     * avatars.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    View null_pager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pingjia);
        findViewById(R.id.img_back).setOnClickListener(this);
        shopIv = findViewById(R.id.imgurl_iv);
        shopNameTv = findViewById(R.id.shop_name);
        shopPriceTv = findViewById(R.id.price_tv);
        shopPingJiaCountTv = findViewById(R.id.pingjia_count_tv);
        String shopUrl = getIntent().getStringExtra("shopUrl");
        String shopName = getIntent().getStringExtra("shopName");
        String shopPrice = getIntent().getStringExtra("shopPrice");
        String unit = getIntent().getStringExtra("shopUnit");
        // The "shopUrl" extra is appended to SERVER_WJH_BASE1 to form the image address.
        GlideUtil.loadImage(this, shopIv, AppConst.SERVER_WJH_BASE1 + shopUrl);
        shopNameTv.setText(shopName);
        shopPriceTv.setText("¥" + shopPrice);
        shopId = getIntent().getStringExtra("shopId");
        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<Pingjia, BaseViewHolder>(R.layout.activity_shop_pingjia_item) {
            @Override
            protected void convert(BaseViewHolder helper, Pingjia item) {
                CircularImage user_img = (CircularImage) helper.getView(R.id.user_img);
                TextView user_name = (TextView) helper.getView(R.id.user_name);
                TextView shop_content_tv = (TextView) helper.getView(R.id.shop_content_tv);
                TextView shop_time_tv = (TextView) helper.getView(R.id.shop_time_tv);
                RecyclerView view = (RecyclerView) helper.getView(R.id.rv_home_item);
                GridView grid_img = (GridView) helper.getView(R.id.grid_img);
                XLHRatingBar rating_bar = (XLHRatingBar) helper.getView(R.id.rating_bar);
                // point must be an integer string, since Integer.parseInt throws
                // NumberFormatException otherwise: "4" sets a rating of 4, while "4.5" throws
                // while binding the row.
                rating_bar.setRating(Integer.parseInt(item.getPoint()));
                // img_list comes as a bracketed list of quoted paths
                String imgUrl = item.getImg_list();
                if (imgUrl != null && imgUrl.length() > 0) {
                    String ims[] = imgUrl.substring(1, imgUrl.length() - 1).split(",");
                    ArrayList<String> imagePaths = new ArrayList<>();
                    if (ims != null && ims.length > 0) {
                        for (int i = 0; i < ims.length; i++) {
                            String im = ims[i];
                            // A piece shorter than two characters cannot hold a quoted path. For
                            // "[]" the split yields one empty piece, which is skipped, so the grid
                            // gets an empty list.
                            if (im.length() < 2) {
                                continue;
                            }
                            im = im.substring(1, im.length() - 1);
                            imagePaths.add(im);
                        }
                    }
                    GridAdapter gridAdapter = new GridAdapter(imagePaths);
                    grid_img.setAdapter(gridAdapter);
                } else {
                    // Both branches set a new adapter, so a recycled row never keeps showing the
                    // images of the review it held before.
                    grid_img.setAdapter(new GridAdapter(new ArrayList<String>()));
                }

                // The avatar address is head_ico appended to SERVER_WJH_BASE1, the same base as
                // the header image.
                GlideUtil.loadImage(mContext, user_img, AppConst.SERVER_WJH_BASE1 + item.getHead_ico());
                user_name.setText(item.getUsername());
                shop_content_tv.setText(item.getContents());
                shop_time_tv.setText(item.getComment_time());

            }
        };
        View view = LayoutInflater.from(this).inflate(R.layout.activity_shop_pingjia_footer, null);
        footer_tv = (TextView) view.findViewById(R.id.footer_tv);
        footer_tv.setVisibility(View.GONE);
        mAdapter.addFooterView(view);
        mAdapter.setOnItemClickListener(this);
        // Both registrations lead to loadMore: the first passes this activity, whose
        // onLoadMoreRequested calls it, and the second passes an anonymous listener that calls it
        // directly.
        mAdapter.setOnLoadMoreListener(this, rvHome);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);
        rvHome.setAdapter(mAdapter);
        null_pager = findViewById(R.id.null_pager);
        // Runs after shopId and mAdapter are set; onRefresh sends nothing while mAdapter is null.
        getDetail();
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
     * Fetches the review count for shopId and writes it into the count view. A failed or
     * unsuccessful call leaves the view unchanged. It is called from onCreate and again after
     * every refresh that gets a response.
     */
    public void getDetail() {
        GetShopPIngjiaRequest request = new GetShopPIngjiaRequest();
        request.setShopId(shopId);

        RetrofitClientWjh.getInstance().getPingJiaDetail(this, request, true, new OnHttpResultListener<HttpResultWjh<GetPingJiaDetail>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<GetPingJiaDetail>> call, HttpResultWjh<GetPingJiaDetail> httpResult) {
                if (httpResult.isSuccessful()) {
                    shopPingJiaCountTv.setText(httpResult.getData().getComments());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<GetPingJiaDetail>> call, Throwable t) {

            }
        });
    }


    /**
     * page is the 1-based page last requested, and sum is the page size sent to the server. The
     * end-of-list checks compare with the literal 10, not with sum, so changing sum alone does not
     * move where paging ends.
     */
    int page = 1, sum = 10;

    @Override
    public void onRefresh() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            if (mAdapter != null) {
                // Restarts at page 1 and turns load-more off while the request runs, so a scroll
                // to the bottom cannot fetch the next page during the refresh.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                GetShopPIngjiaListRequest request = new GetShopPIngjiaListRequest();
                request.setPage("" + page);
                request.setSum("" + sum);
                request.setShopId(shopId);
                RetrofitClientWjh.getInstance().getPingJiaList(this, request, false, new OnHttpResultListener<HttpResultWjh<List<Pingjia>>>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh<List<Pingjia>>> call, HttpResultWjh<List<Pingjia>> httpResult) {
                        refreshLayout.setRefreshing(false);
                        // The review count is fetched again on every refresh response, successful
                        // or not.
                        getDetail();
                        if (httpResult.isSuccessful()) {
                            // setNewData replaces all rows, dropping any pages that loadMore
                            // appended.
                            mAdapter.setNewData(httpResult.getData());
                            // Example: 7 reviews arrive, fewer than 10, so paging ends at once and
                            // the footer shows. Exactly 10 leave load-more armed for page 2.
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
                            mAdapter.setNewData(httpResult.getData());
                            mAdapter.loadMoreFail();
                            Toast.makeText(ShopPingJiaActivity.this
                                    , httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Each refresh response returns the list to its top.
                        rvHome.scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh<List<Pingjia>>> call, Throwable t) {
                        // On a transport failure the existing rows are kept and page stays at 1.
                        refreshLayout.setRefreshing(false);
                        null_pager.setVisibility(View.VISIBLE);
                        footer_tv.setVisibility(View.GONE);
                        mAdapter.loadMoreFail();
                    }
                });
            }
        } else {
            // Without a network no request is sent, and a pull's spinner stops.
            refreshLayout.setRefreshing(false);
            Toast.makeText(ShopPingJiaActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Requests the next page for shopId and appends it. Example with 23 reviews: the refresh loads
     * 10 from page 1, and the first load-more gets 10 from page 2. The second gets 3 from page 3,
     * which ends paging and shows the footer.
     */
    public void loadMore() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            // page advances before sending and is stepped back on a transport failure. Only
            // onRefresh sets it back to 1.
            page++;
            GetShopPIngjiaListRequest request = new GetShopPIngjiaListRequest();
            request.setPage("" + page);
            request.setSum("" + sum);
            request.setShopId(shopId);
            RetrofitClientWjh.getInstance().getPingJiaList(this, request, true, new OnHttpResultListener<HttpResultWjh<List<Pingjia>>>() {
                @Override
                public void onResponse(Call<HttpResultWjh<List<Pingjia>>> call, HttpResultWjh<List<Pingjia>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        // addData appends after the rows already shown, keeping earlier pages.
                        mAdapter.addData(httpResult.getData());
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
                        // A server-side error ends paging for this list without stepping page
                        // back, so only a refresh starts over from page 1.
                        footer_tv.setVisibility(View.GONE);
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                        null_pager.setVisibility(View.VISIBLE);
                        Toast.makeText(ShopPingJiaActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpResultWjh<List<Pingjia>>> call, Throwable t) {
                    // A transport failure steps page back and marks the load as failed. Load-more
                    // stays enabled.
                    page--;
                    mAdapter.loadMoreFail();
                    null_pager.setVisibility(View.VISIBLE);
                    footer_tv.setVisibility(View.GONE);
                }
            });
        } else {
            // Without a network no request is sent and page keeps its value.
            Toast.makeText(ShopPingJiaActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Backs one review's image grid with its list of paths. Each cell shows the server address of
     * its path and opens a preview of the whole list when tapped.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> listUrls;

        /**
         * Holds the given list itself; an empty list yields an empty grid.
         */
        public GridAdapter(ArrayList<String> paths) {
            listUrls = paths;
            inflater = LayoutInflater.from(ShopPingJiaActivity.this);

        }

        class ViewHolder {
            ImageView image;
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Inflates a cell only when no recycled view is passed in, and caches the ImageView in
            // a holder through setTag so recycled cells skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.question_item_image, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // Thumbnails load from SERVER_WJH_BASE1 plus the path, while the preview below
            // receives the bare paths in listUrls.
            String path = AppConst.SERVER_WJH_BASE1+ listUrls.get(position);

            imageLoader.displayImage(path, holder.image, FarmingApp.options);

            // The listener is set again on every call, so a recycled cell opens the preview at its
            // current position rather than the one it was built for.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the preview at the tapped index with every path of this review and a
                    // "type" extra of 2.
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(ShopPingJiaActivity.this);
                    intent.setLocalPreview();
                    intent.setCurrentItem(position);
                    intent.putExtra("type", 2);
                    intent.setPhotoPaths(listUrls);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

}
