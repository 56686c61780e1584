/*
 * Shows the quality-check records for one code and state as a two-column grid of images with their
 * dates. The code and state come from the arguments "chancle" and "state" set by ZhiJianActivity.
 * refresh() starts GetQualityRecord, which loads the list through LinkBackWeb.GetQualityRecord.
 * The host activity also calls refresh() after an upload. A non-empty result replaces the grid
 * data and is kept in zhijianList, which the item click handler uses to open a full-screen preview
 * of every image, starting at the tapped one.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
import com.lorbera.klnmy.utils.GlideUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ZhiJianFragment extends BaseFragment {
    private RecyclerView rv_black;
    private BaseQuickAdapter<Zhijian, BaseViewHolder> mAdapter;
    private String code;
    private int state;
    private ImageView no_msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_zhijian_item, null);
        code = getArguments().getString("chancle");
        state = getArguments().getInt("state");
        rv_black = (RecyclerView) mainView.findViewById(R.id.shengzhangjilu_rv);
        no_msg= (ImageView) mainView.findViewById(R.id.no_msg);
        rv_black.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new BaseQuickAdapter<Zhijian, BaseViewHolder>(R.layout.activity_zhijian_item1) {
            @Override
            protected void convert(BaseViewHolder helper, Zhijian item) {
                ImageView imageView = helper.getView(R.id.zhijian_img);
                TextView textView = helper.getView(R.id.zhijian_time);
                // Keeps the first ten characters of the time text. A string shorter than ten
                // characters makes substring throw.
                textView.setText(item.getTime().substring(0, 10));

                GlideUtil.loadImage(getActivity(), imageView, item.getImgUrl());
            }
        };
        // The load-more callback does nothing. Paging is switched off after each non-empty load,
        // so it never fetches more.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, rv_black);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(getActivity());
                intent.setCurrentItem(position);
                ArrayList<String> imgs = new ArrayList<>();
                // zhijianList is the same list given to the adapter, so the tapped position lines
                // up with the preview paths. Clicks can only happen after a non-empty load has set
                // it.
                for (int i = 0; i < zhijianList.size(); i++) {
                    imgs.add(zhijianList.get(i).getImgUrl());

                }
                intent.setPhotoPaths(imgs);
                startActivity(intent);
            }
        });
        rv_black.setAdapter(mAdapter);

        refresh();

        return mainView;
    }

    private List<Zhijian> zhijianList;

    public void refresh() {

        new GetQualityRecord().execute();
    }

    public class GetQualityRecord extends AsyncTask<Void, Void, List<Zhijian>> {

        @Override
        protected List<Zhijian> doInBackground(Void... params) {

            try {
                // Any network or parse exception returns null, which onPostExecute treats the same
                // as an empty list.
                return LinkBackWeb.GetQualityRecord(code, state);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Zhijian> zhijians) {
            super.onPostExecute(zhijians);
            // A null or empty result only shows the no_msg image. Items from an earlier load stay
            // in the adapter and in zhijianList.
            if (zhijians != null && zhijians.size() > 0) {
                zhijianList = zhijians;
                mAdapter.setNewData(zhijianList);
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
                no_msg.setVisibility(View.GONE);
            } else {
                no_msg.setVisibility(View.VISIBLE);
            }

        }
    }
}
