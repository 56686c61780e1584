package com.lorbera.klnmy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.E01_MyAnswerListAdapter;
import com.lorbera.klnmy.api.model.MyAnswerModel;

import org.melvetro.activity.BaseActivity;
import org.melvetro.fragment.BaseFragment;
import org.melvetro.model.BusinessResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的回答
 */
public class E01_MyAnswerFragment extends BaseFragment implements View.OnClickListener, BusinessResponse, XListView.IXListViewListener {
    /**
     * Shows the user's answers. Pull-to-refresh and load-more start disabled.
     */
    View null_pager;
    View null_pager1;
    XListView list_black;

    E01_MyAnswerListAdapter adapter;
    MyAnswerModel myAnswerModel;
    int page = 1;
    BaseActivity mActivity;
    private LinearLayout sendLl;  //我要回答模块


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.e01_myquestion, null);
        mActivity = (BaseActivity) getActivity();
        myAnswerModel = new MyAnswerModel(getContext());
        myAnswerModel.addResponseListener(this);

        initView(mainView);
        requestData(true);
        return mainView;
    }


    void initView(View mainView) {
        sendLl = (LinearLayout) mainView.findViewById(R.id.send_ll1);
        sendLl.setOnClickListener(this);

        list_black = (XListView) mainView.findViewById(R.id.list_black);
        null_pager = mainView.findViewById(R.id.null_pager);
        null_pager1 = mainView.findViewById(R.id.null_pager1);


        null_pager.setVisibility(View.GONE);

        list_black.setPullLoadEnable(false);
        list_black.setPullRefreshEnable(false);
        list_black.setXListViewListener(this, 1);
        // No adapter is attached until the first non-empty response creates one.
        list_black.setAdapter(null);
    }


    // 执行网络请求
    public void requestData(boolean bShow) {

        // The current city and the page number, as a string, select the list.
        myAnswerModel.getMyAnswerList(AppUtils.getCurrCity(getContext()), page + "", bShow);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.send_ll1:
                // Result code 101 tells the calling activity the user chose to answer, then this
                // screen closes.
                mActivity.setResult(101);
                mActivity.finish();
                break;
            default:
                break;
        }

    }

    private void updateData() {
        list_black.stopRefresh();
        list_black.stopLoadMore();
        int num = myAnswerModel.data.questions.size();

        if (num > 0) {
            null_pager1.setVisibility(View.GONE);
            // The adapter is created once with the model's question list; later responses only
            // notify it.
            if (adapter == null) {
                adapter = new E01_MyAnswerListAdapter(getContext(), myAnswerModel.data.questions);
                list_black.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // more == 0 means no further page, so load-more is turned off.
            if (myAnswerModel.data.paginated.more == 0) {

                list_black.setPullLoadEnable(false);
            } else {
                list_black.setPullLoadEnable(true);
            }


        } else {
            // An empty result detaches the list and shows the empty placeholder.
            list_black.setAdapter(null);
            null_pager1.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        myAnswerModel.getMyAnswerList(AppUtils.getCurrCity(getContext()), ++page + "", true);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only answer-list responses update this list.
        if (url.contains("/FaqService/API_getMyAnswerList")) {
            list_black.setRefreshTime();
            updateData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
