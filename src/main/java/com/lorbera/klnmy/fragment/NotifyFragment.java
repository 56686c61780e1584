/*
 * Shows a pull-to-refresh list of push-log notifications for one notification type and opens a
 * matching detail screen when a row is tapped. The type comes from the fragment's arguments and
 * drives both the server query and the click routing. getRequest fetches the whole list for the
 * session and type, then replaces the contents of a list that the inner adapter shares by
 * reference. Each refresh, whether it is the first load or a pull, repeats that fetch.
 */
package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.C00_BuyDetailActivity;
import com.lorbera.klnmy.activity.C01_FarmNewsItemDetailActivity;
import com.lorbera.klnmy.activity.C01_FindHelperDetailActivity;
import com.lorbera.klnmy.activity.C01_RentDetailActivity;
import com.lorbera.klnmy.activity.C01_SellDetailActivity;
import com.lorbera.klnmy.activity.C02_AgrotechniqueArticleDetailActivity;
import com.lorbera.klnmy.activity.C02_AgrotechniqueVideoDetailActivity;
import com.lorbera.klnmy.activity.C03_DiagmpsticLibDetailActivity;
import com.lorbera.klnmy.activity.D01_QuestionDetailActivity;
import com.lorbera.klnmy.activity.FeedBackDetailActivity;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.PhoneAndTypeRequestBean;
import com.lorbera.klnmy.http.resultBean.GetPushlogByTypeResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.fragment.BaseFragment;

import retrofit2.Call;

public class NotifyFragment extends BaseFragment implements XListView.IXListViewListener {

    BaseActivity mActivity;

    /**
     * List view built in initView; the fragment itself is registered as its refresh listener.
     */
    XListView list_black;

    /**
     * This same ArrayList instance is handed to MyAdapter, so changes made here show up in the
     * list only after notifyDataSetChanged is called.
     */
    ArrayList<GetPushlogByTypeResultBean> list = new ArrayList<>();
    MyAdapter myAdapter;

    View null_pager;
    Bundle bundle;
    View footerView;
    View mFooter;

    /**
     * Notification category read once from the arguments. It is sent to the server as a decimal
     * string and, in the same string form, selects the detail screen in the click handler.
     */
    int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // the container.
        View mainView = inflater.inflate(R.layout.fragment_notiyfy, null);
        mActivity = (BaseActivity) getActivity();

        initView(mainView);
        return mainView;
    }

    void initView(View mainView) {
        // The fragment must be created with an arguments bundle holding an int under "type". A
        // missing key yields 0, which matches no case in the click switch, so tapping a row would
        // then do nothing.
        type = getArguments().getInt("type");
        null_pager = mainView.findViewById(R.id.null_pager);
        list_black = (XListView) mainView.findViewById(R.id.list_black);
        // Pull-to-refresh is on but load-more is off, because each request returns the full list
        // rather than a page. The id 1 is passed back to onRefresh and onLoadMore.
        list_black.setPullRefreshEnable(true);
        list_black.setPullLoadEnable(false);
        list_black.setXListViewListener(this, 1);
        myAdapter = new MyAdapter(getActivity(), list);
        list_black.setAdapter(myAdapter);
        // Starts the first load as soon as the views are ready, with no pull needed.
        getRequest();
    }

    @Override
    public void onRefresh(int id) {
        getRequest();
    }

    /**
     * Left empty because pull-load is disabled above, so this callback is not expected to fire.
     */
    @Override
    public void onLoadMore(int id) {

    }

    /**
     * Fetches the push log for the current session id and type. The callbacks update the shared
     * list and adapter.
     */
    private void getRequest() {
        RetrofitClient.getInstance().getPushlogByType(this.getActivity(),
                new PhoneAndTypeRequestBean(SESSION.getInstance().sid, type + ""),
                new OnHttpResultListener<HttpResult<List<GetPushlogByTypeResultBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetPushlogByTypeResultBean>>> call,
                                           HttpResult<List<GetPushlogByTypeResultBean>> httpResult) {
                        // Runs first on every response so the refresh indicator stops whether the
                        // result succeeded or not.
                        list_black.stopRefresh();
                        if (httpResult.isSuccessful()) {
                            // Clears before adding, so each refresh replaces the list instead of
                            // appending duplicates of earlier results.
                            list.clear();
                            list.addAll(httpResult.getData());
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // An unsuccessful result also empties the list. The error message is
                            // shown only while the fragment is still attached to an activity.
                            list.clear();
                            myAdapter.notifyDataSetChanged();
                            if (getActivity() != null) {
                                ((BaseActivity) getActivity()).errorMsg(httpResult.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetPushlogByTypeResultBean>>> call, Throwable t) {
                        // On a transport failure only the indicator is stopped, and rows from the
                        // previous load stay visible.
                        list_black.stopRefresh();
                    }
                });
    }

    /**
     * Binds notification beans to rows and routes each row's click according to the fragment's
     * type field.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Holds the same reference as the fragment's list, so the adapter never copies the data.
         */
        ArrayList<GetPushlogByTypeResultBean> dataList;
        Context mContext;

        public MyAdapter(Context mContext,
                         ArrayList<GetPushlogByTypeResultBean> dataList) {
            super();
            this.mContext = mContext;
            this.dataList = dataList;
        }

        @Override
        public GetPushlogByTypeResultBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflates the row and caches its child views only for a new row. Recycled rows reuse
            // the holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notify, null, false);
                viewHolder.layout_frame = convertView.findViewById(R.id.layout_frame);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(getItem(position).getTitle());
            // The detail text is a fixed label; only the title and content come from the item.
            viewHolder.detail.setText("马上查看");
            viewHolder.content.setText(getItem(position).getContent());
            // The listener is reattached on every bind so that a recycled row captures its current
            // position rather than the one it was first built for.
            viewHolder.layout_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // about_id points at the related record that most cases open. The feedback
                    // cases below use the item's own id instead.
                    String id = getItem(position).getAbout_id();
                    // Switches on the type as a string. For example, type 12 falls into the
                    // question group and opens the question detail with answer=true. Types with no
                    // case, such as 6, 7 or 17, do nothing when tapped.
                    switch (type + "") {
                        case "1": {
                            Intent intent = new Intent(getActivity(), C00_BuyDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", "buy");
                            getActivity().startActivity(intent);
                        }
                        break;
                        case "2": {
                            Intent intent = new Intent(getActivity(), C01_SellDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", "sale");
                            getActivity().startActivity(intent);
                        }
                        break;

                        case "3": {
                            Intent intent = new Intent(getActivity(), C01_RentDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", "rent");
                            getActivity().startActivity(intent);
                        }
                        break;
                        case "4": {
                            Intent intent = new Intent(getActivity(), C01_FindHelperDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", "findhelp");
                            getActivity().startActivity(intent);
                        }
                        break;
                        case "5": {
                            Intent intent = new Intent(getActivity(), C01_FarmNewsItemDetailActivity.class);
                            intent.putExtra("id", id);
                            getActivity().startActivity(intent);
                        }
                        break;
                        // All of these types open the same feedback detail screen, keyed by the
                        // notification's id.
                        case "8":
                        case "9":
                        case "29":
                        case "28":
                        case "27":
                        case "26": {
                            FeedBackDetailActivity.start(getActivity(), getItem(position).getId());
                        }
                        break;
                        case "10": {
                            Intent intent = new Intent(getActivity(), C02_AgrotechniqueArticleDetailActivity.class);
                            intent.putExtra("id", id);
                            getActivity().startActivity(intent);
                        }
                        break;
                        case "11": {
                            Intent intent = new Intent(getActivity(), C02_AgrotechniqueVideoDetailActivity.class);
                            intent.putExtra("id", id);
                            getActivity().startActivity(intent);
                        }
                        break;

                        case "13":
                        case "14":
                        case "12":
                        case "15":
                        case "20": {
                            Intent intent = new Intent(getActivity(), D01_QuestionDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("answer", true);
                            intent.putExtra("type", "questiontype");
                            getActivity().startActivity(intent);
                        }
                        break;

                        case "16": {
                            Intent intent = new Intent(getActivity(), C03_DiagmpsticLibDetailActivity.class);
                            intent.putExtra("id", id);
                            // This screen receives a fixed title and an empty cycle, because the
                            // notification carries only the id.
                            intent.putExtra("title", "标题");
                            intent.putExtra("cycle", "");
                            getActivity().startActivity(intent);
                        }
                        break;
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        private class ViewHolder {
            public View layout_frame;
            public TextView title, detail, time, levels, content;
        }
    }
}
