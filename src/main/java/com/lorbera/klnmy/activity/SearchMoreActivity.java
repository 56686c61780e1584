/*
 * Shows a paged list of global search results for one content type and keyword, and opens the
 * matching detail screen when a row is tapped. start packs the type code and keyword into the
 * Intent, and init reads them back before handing control to BaseListActivity. The base class
 * drives doRefreshListener and doLoadMoreListener with its pageIndex. Both listeners call
 * globalSearchByPage and choose the response array by searchType. handleAdapterHelper and
 * onItemClick use the same codes "0" to "5" to choose which bean fields fill a row and which
 * detail screen opens.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.FarmRetrofitClient;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.resultBean.GlobalSearchByPageResultBean;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.JsonUtil;
import com.phychan.mylibrary.base.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchMoreActivity extends BaseListActivity<GlobalSearchByPageResultBean> {

    /**
     * Type code "0" to "5" that selects the response array, the row fields and the click target;
     * set once in init and not changed afterwards.
     */
    String searchType;
    String searchContent;

    /**
     * Builds the launch Intent; the extra keys "searchType" and "searchContent" must match the
     * ones read in init.
     */
    public static void start(Context context, String ntype, String searchcontent) {
        Intent starter = new Intent(context, SearchMoreActivity.class);
        starter.putExtra("searchType", ntype);
        starter.putExtra("searchContent", searchcontent);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        // Both extras are read before super.init(), so the fields are already set for anything
        // super.init() starts.
        searchType = this.getIntent().getStringExtra("searchType");
        searchContent = this.getIntent().getStringExtra("searchContent");
        super.init();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.b00_search_item;
    }

    @Override
    protected int setPageInitialValue() {
        return 1;
    }

    @Override
    protected int setPageMaxEveryPage() {
        return 10;
    }

    @Override
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected void doRefreshListener() {
        // Requests the page held in pageIndex. On success, the array named by searchType is parsed
        // into GlobalSearchByPageResultBean objects and passed to okRefresh.
        FarmRetrofitClient.getInstance().globalSearchByPage(this, pageIndex, searchContent, searchType, new OnHttpResultListener<String>() {
            @Override
            public void onResponse(Call<String> call, String response) {
                String code = JsonUtil.GetStringByLevel(response, "errCode");
                // Only errCode "200" fills the list. Any other code, and any failure, ends the
                // refresh with an empty page.
                if ("200".equals(code)) {
                    List<GlobalSearchByPageResultBean> items = null;
                    String jsonPath = "";
                    // Maps the type code to the array key in the response; for example, searchType
                    // "3" reads the "faqlist" array. The same table is repeated in
                    // doLoadMoreListener, so the two must be changed together.
                    switch (searchType) {
                        case "0":
                            jsonPath = "diagnosebaselist";
                            break;
                        case "1":
                            jsonPath = "farmarticlelist";
                            break;
                        case "2":
                            jsonPath = "farmvideolist";
                            break;
                        case "3":
                            jsonPath = "faqlist";
                            break;
                        case "4":
                            jsonPath = "userinfolist";
                            break;
                        case "5":
                            jsonPath = "articlelist";
                            break;
                    }
                    items = com.phychan.mylibrary.util.JsonUtil.GetEntityS(com.phychan.mylibrary.util.JsonUtil.GetJsonArrayByLevel(response, jsonPath), GlobalSearchByPageResultBean.class);
                    okRefresh(items);
                } else {
                    okRefresh(new ArrayList<GlobalSearchByPageResultBean>());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                okRefresh(new ArrayList<GlobalSearchByPageResultBean>());
            }
        });
    }

    @Override
    protected void doLoadMoreListener() {
        // Same request and parsing as doRefreshListener, but results go to okLoadmore; an errCode
        // other than "200", or a failed call, hands it an empty list.
        FarmRetrofitClient.getInstance().globalSearchByPage(this, pageIndex, searchContent, searchType, new OnHttpResultListener<String>() {
            @Override
            public void onResponse(Call<String> call, String response) {
                String code = JsonUtil.GetStringByLevel(response, "errCode");
                if ("200".equals(code)) {
                    List<GlobalSearchByPageResultBean> items = null;
                    String jsonPath = "";
                    switch (searchType) {
                        case "0":
                            jsonPath = "diagnosebaselist";
                            break;
                        case "1":
                            jsonPath = "farmarticlelist";
                            break;
                        case "2":
                            jsonPath = "farmvideolist";
                            break;
                        case "3":
                            jsonPath = "faqlist";
                            break;
                        case "4":
                            jsonPath = "userinfolist";
                            break;
                        case "5":
                            jsonPath = "articlelist";
                            break;
                    }
                    items = com.phychan.mylibrary.util.JsonUtil.GetEntityS(com.phychan.mylibrary.util.JsonUtil.GetJsonArrayByLevel(response, jsonPath), GlobalSearchByPageResultBean.class);
                    okLoadmore(items);
                } else {
                    okLoadmore(new ArrayList<GlobalSearchByPageResultBean>());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                okLoadmore(new ArrayList<GlobalSearchByPageResultBean>());
            }
        });
    }

    @Override
    protected void handleAdapterHelper(BaseViewHolder helper, GlobalSearchByPageResultBean item) {
        // The image comes from getImg_url for types "0" and "5", from getTitlePicurl for "1" and
        // "2", and from getImgUrl for "3" and "4". The title is name, title, content or nickname
        // depending on the type. A code outside "0" to "5" leaves the row's image and title unset.
        ImageView img = helper.getView(R.id.img);
        switch (searchType) {
            case "0":
                GlideUtil.loadImage(this, img, item.getImg_url());
                helper.setText(R.id.title, item.getName());
                break;
            case "1":
                GlideUtil.loadImage(this, img, item.getTitlePicurl());
                helper.setText(R.id.title, item.getTitle());
                break;
            case "2":
                GlideUtil.loadImage(this, img, item.getTitlePicurl());
                helper.setText(R.id.title, item.getTitle());
                break;
            case "3":
                GlideUtil.loadImage(this, img, item.getImgUrl());
                helper.setText(R.id.title, item.getContent());
                break;
            case "4":
                GlideUtil.loadImage(this, img, item.getImgUrl());
                helper.setText(R.id.title, item.getNickName());
                break;
            case "5":
                GlideUtil.loadImage(this, img, item.getImg_url());
                helper.setText(R.id.title, item.getTitle());
                break;
        }
    }

    @Override
    protected void onItemClickLisntener(BaseQuickAdapter adapter, View view, int position, GlobalSearchByPageResultBean item) {
        Intent intent;
        // Each type opens its own detail screen with the extras that screen reads. Type "4" sends
        // getUserId rather than getId as "id". Type "3" also sends the fixed extras answer=true
        // and type "questiontypr". Any other code does nothing on tap.
        switch (searchType) {
            case "0":
                intent = new Intent(this, C03_DiagmpsticLibDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getName());
                intent.putExtra("cycle", item.getCycle());
                startActivity(intent);
                break;
            case "1":
                intent = new Intent(this, C02_AgrotechniqueArticleDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("cycle", item.getCycle());
                startActivity(intent);
                break;
            case "2":
                intent = new Intent(this, C02_AgrotechniqueVideoDetailActivity.class);
                intent.putExtra("url", item.getVideoUrl());
                intent.putExtra("id", item.getId());
                intent.putExtra("cycle", item.getCycle());
                startActivity(intent);
                break;
            case "3":
                intent = new Intent(this, D01_QuestionDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("answer", true);
                intent.putExtra("type", "questiontypr");
                startActivity(intent);
                break;
            case "4":
                intent = new Intent(this, C01_ExpertDatailActivity.class);
                intent.putExtra("id", item.getUserId());
                startActivity(intent);
                break;
            case "5":
                intent = new Intent(this, C01_FarmNewsItemDetailActivity.class);
                intent.putExtra("id", item.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected String getMyTitle() {
        return "搜索更多";
    }
}
