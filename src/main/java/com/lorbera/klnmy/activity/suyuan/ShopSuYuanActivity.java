/*
 * Lets the user pick one ZuoWU entry from a list and hands it back to the calling screen. onCreate
 * marks the row whose id equals the "id" extra. When FarmingApp.user_id is non-zero it also starts
 * GetZuoWus, which fetches the entries off the main thread, stores them in FarmingApp.zuoWUList
 * and shows them. Tapping a row reads that shared list at the same position, puts the entry's
 * fields into a result Intent with RESULT_OK and finishes. The channel callbacks reorder entries
 * or move them between the selected and unselected lists, keeping the fragment list in step.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.utils.GlideUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

public class ShopSuYuanActivity extends BaseActivity implements View.OnClickListener, OnChannelListener,BaseQuickAdapter.OnItemClickListener {
    private RecyclerView zuowurv;
    private BaseQuickAdapter<ZuoWU, BaseViewHolder> mAdapter;
    String name;
    private String id;
    private TextView tv_search;
    private RelativeLayout titleRl;

    private List<NewHomeItemFragment> mChannelFragments = new ArrayList<>();
    private List<ZuoWU> mSelectedChannels = new ArrayList<>();
    private List<ZuoWU> mUnSelectedChannels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_suyuan);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Used only to decide which row shows the right_iv marker.
        id = getIntent().getStringExtra("id");
        titleRl = findViewById(R.id.title_rl);
        tv_search = findViewById(R.id.tv_search);
        zuowurv = findViewById(R.id.list_rv);
        zuowurv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter =new BaseQuickAdapter<ZuoWU, BaseViewHolder>(R.layout.activity_shop_suyuan_item) {
            @Override
            protected void convert(BaseViewHolder helper, ZuoWU item) {
                ImageView iv = (ImageView) helper.getView(R.id.img_iv);
                TextView name = (TextView)helper.getView(R.id.crop_tv);
                TextView area = (TextView)    helper.getView(R.id.area_name_tv);
                ImageView right = (ImageView) helper.getView(R.id.right_iv);
                // The label is the name alone when the variety is empty, and "name | variety"
                // otherwise.
                if(TextUtils.isEmpty(item.getVariety_name())){
                    name.setText(item.getName());
                }else {
                    name.setText(item.getName()+" | "+item.getVariety_name());
                }
                if(item.getId().equals(id)){
                    right.setVisibility(View.VISIBLE);
                }else {
                    right.setVisibility(View.INVISIBLE);
                }
                GlideUtil.loadImage(mContext,iv,item.getImg_url());
                area.setText(item.getArea_name());
            }
        };
        mAdapter.setOnItemClickListener(this);
        zuowurv.setAdapter(mAdapter);

        // With user_id 0 nothing is fetched and the list stays empty.
        if(FarmingApp.user_id!=0){
            new GetZuoWus().execute();
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the shared list rather than the adapter. It is the same list passed to setNewData,
        // so the tapped position indexes the same entry.
        ZuoWU channel = FarmingApp.zuoWUList.get(position);
        Intent mIntent = new Intent();
        mIntent.putExtra("id", channel.getId());
        mIntent.putExtra("chancle",channel.getCode());
        mIntent.putExtra("name",channel.getName());
        mIntent.putExtra("area_name",channel.getArea_name());
        mIntent.putExtra("variety_name",channel.getVariety_name());
        mIntent.putExtra("fuzeren",channel.getFuzeren());
        mIntent.putExtra("time",channel.getTime());
        setResult(RESULT_OK, mIntent);
        finish();
    }


    @Override
    public void onItemMove(int starPos, int endPos) {
        // Applies the same move to both lists so each fragment stays at the index of its entry.
        listMove(mSelectedChannels, starPos, endPos);
        listMove(mChannelFragments, starPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {

    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        // Takes the entry out of the selected list, inserts it into the unselected list at endPos
        // and drops its fragment at starPos.
        mUnSelectedChannels.add(endPos, mSelectedChannels.remove(starPos));
        mChannelFragments.remove(starPos);
    }

    /**
     * Removes the element and reinserts it at endPos. Example: moving 0 to 2 in [A, B, C] gives
     * [B, C] and then [B, C, A].
     */
    private void listMove(List datas, int starPos, int endPos) {
        Object o = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, o);
    }


    public class GetZuoWus extends AsyncTask<Void, Void, List<ZuoWU>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ZuoWU> doInBackground(Void... voids) {
            try {
                // Returns null when the fetch throws IOException or XmlPullParserException.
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
            super.onPostExecute(zuoWUS);
            // The result is stored even when it is null, replacing any earlier list, and the list
            // view is then hidden.
            FarmingApp.zuoWUList = zuoWUS;
            if(zuoWUS!=null&&zuoWUS.size()>0){
                zuowurv.setVisibility(View.VISIBLE);
                if(mAdapter!=null){
                    mAdapter.setNewData(FarmingApp.zuoWUList);
                    // The whole list arrives in one response, so paging is ended and load-more
                    // turned off.
                    mAdapter.loadMoreEnd();
                    mAdapter.setEnableLoadMore(false);
                }

            }else {
                zuowurv.setVisibility(View.GONE);
            }
        }
    }



}
