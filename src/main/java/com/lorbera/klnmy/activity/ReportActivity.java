/*
 * Lets the user report an item by ticking one or more reason types and writing a reason, either as
 * a new report or as an edit of one they already filed. init reads the extras written by start,
 * binds a two-column grid of checkable types and calls http(). http() loads the types and only
 * then calls getReportContent(), so an earlier report's types can be matched against the loaded
 * list. isReported, set from that second answer, decides whether submit sends modifyReport or
 * userReport. A network failure in either load, or a code other than 219 from the second, shows a
 * message and closes the screen.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetReportTypeRequestBean;
import com.lorbera.klnmy.http.requestBean.GettMyReportRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyReportRequestBean;
import com.lorbera.klnmy.http.requestBean.UserReportRequestBean;
import com.lorbera.klnmy.http.resultBean.GettMyReportResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.phychan.mylibrary.base.BaseActivity;
import com.phychan.mylibrary.util.ToastUtil;

import java.util.List;

import retrofit2.Call;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_report;

    /**
     * Holds the report types; each bean's selected flag mirrors its checkbox and is what onClick
     * reads.
     */
    BaseQuickAdapter<ReportTypeResultBean,BaseViewHolder> mAdapter;

    /**
     * The reported item's id, sent as about_id when looking up an earlier report and as id in a
     * new one.
     */
    private String id;
    private String from;
    private String is_comment;
    private String report_user;
    private String about_user;

    private EditText edit_reason;
    private Button btn_submit;
    private String notifyText;
    /**
     * Type codes of the user's earlier report, filled only when isReported is true.
     */
    private String[] reportedId;
    /**
     * Id of the earlier report, which modifyReport needs in order to edit it.
     */
    private String reportMessageId;

    /**
     * False until getReportContent finds an earlier report; while it stays false, submit creates a
     * new report.
     */
    boolean isReported =false;

    /**
     * Each argument travels as a String extra that init reads back under the same key.
     */
    public static void start (Context context, String id,String from,String is_comment
            ,String report_user ,String about_user,String notifyText){
        Intent starter = new Intent(context, ReportActivity.class);
        starter.putExtra("id",id);
        starter.putExtra("from",from);
        starter.putExtra("is_comment",is_comment);
        starter.putExtra("report_user",report_user);
        starter.putExtra("about_user",about_user);
        starter.putExtra("notifyText",notifyText);
        context.startActivity(starter);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.report;
    }

    @Override
    protected void init() {
        setTitleText("举报");
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        is_comment = getIntent().getStringExtra("is_comment");
        report_user = getIntent().getStringExtra("report_user");
        about_user = getIntent().getStringExtra("about_user");
        notifyText = getIntent().getStringExtra("notifyText");




        rv_report = (RecyclerView)findViewById(R.id.rv_report);
        edit_reason = (EditText)findViewById(R.id.edit_reason);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        // Two report types per row.
        rv_report.setLayoutManager(new GridLayoutManager(this,2));
        // 将数据和xml关联

        mAdapter = new BaseQuickAdapter<ReportTypeResultBean, BaseViewHolder>(R.layout.item_report) {
            @Override
            protected void convert(BaseViewHolder helper, ReportTypeResultBean item) {
                CheckBox checkBox = helper.getView(R.id.cb_report);
                helper.setText(R.id.tv_report,item.getDicName());
                // A recycled row still holds the listener of the bean it showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSelected());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writing the state into the bean keeps the choice when a row is recycled,
                        // and lets onClick read the selections without touching views.
                        item.setSelected(checkBox.isChecked());
                    }
                });
            }
        };
        // 添加适配器
        rv_report.setAdapter(mAdapter);


        btn_submit.setOnClickListener(this);
        http();
    }

    /**
     * Fetches the report types; a reply that is not successful leaves the list empty and skips the
     * earlier-report lookup.
     */
    private void http() {
        GetReportTypeRequestBean requestBean = new GetReportTypeRequestBean();
        String info_from = "开鲁农牧业";
        requestBean.setInfo_from(info_from);
        RetrofitClient.getInstance().getReportType(this, requestBean, new OnHttpResultListener<HttpResult<List<ReportTypeResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<ReportTypeResultBean>>> call, HttpResult<List<ReportTypeResultBean>> httpResult) {
                if (httpResult.isSuccessful()){
                    // http 请求成功 刷新UI

                    mAdapter.setNewData(httpResult.getData());
                    // Called only after the list is set, because refreshReportedType marks beans
                    // that are already in the adapter.
                    getReportContent();


                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<ReportTypeResultBean>>> call, Throwable t) {
                showMessage("数据交互失败，请稍后再试");
                finish();
            }
        });
    }

    private void getReportContent() {
        GettMyReportRequestBean gettMyReportRequestBean = new GettMyReportRequestBean();

        String info_from = "开鲁农牧业";
        gettMyReportRequestBean.setInfo_from(info_from);
        gettMyReportRequestBean.setAbout_id(id);
        // The session's sid is sent as the user phone, along with the item id, to find this user's
        // report on the item.
        gettMyReportRequestBean.setUser_phone(SESSION.getInstance().sid);

        RetrofitClient.getInstance().gettMyReport(this, gettMyReportRequestBean, new OnHttpResultListener<HttpResult<GettMyReportResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GettMyReportResultBean>> call, HttpResult<GettMyReportResultBean> httpResult) {
                // Only code 219 counts as a valid answer; prefixing "" turns the code into text
                // whatever its type.
                if ("219".equals(""+httpResult.getCode())){
                    // A reply with no data or an empty about_id means there is no earlier report.
                    if (httpResult.getData()==null || TextUtils.isEmpty(httpResult.getData().getAbout_id())){
                        isReported = false;
                    }else {
                        isReported = true;
                    }

                    if (isReported){
                        edit_reason.setText(httpResult.getData().getReport_content());
                        // report_type holds comma-separated codes; split drops trailing empty
                        // strings, so "1,3," gives the two codes 1 and 3.
                        reportedId = httpResult.getData().getReport_type().split(",");
                     reportMessageId = httpResult.getData().getId();
                        refreshReportedType(reportedId);
                    }

                }else {
                    showMessage(httpResult.getMsg());
                    finish();
                }


            }

            @Override
            public void onFailure(Call<HttpResult<GettMyReportResultBean>> call, Throwable t) {
                showMessage("数据交互失败，请稍后再试");
                finish();
            }
        });
    }

    /**
     * Ticks each loaded type whose dicCode is in the list, then redraws so convert shows the
     * checks; codes with no matching type are ignored.
     */
    private void refreshReportedType(String[] reportedIds) {
       for (String id : reportedIds){
           for (ReportTypeResultBean bean :mAdapter.getData()){
               if (id.equals(bean.getDicCode()))
                   bean.setSelected(true);
           }
       }

       mAdapter.notifyDataSetChanged();
    }

    /**
     * Registered only on btn_submit, so every click is a submit.
     */
    @Override
    public void onClick(View v) {
        String reason = edit_reason.getText().toString();
        String typeId ="";

        // Builds the type list with a trailing comma: selecting codes 1 and 3 gives "1,3,", and no
        // selection leaves it empty, which the checks below refuse.
        for ( ReportTypeResultBean b : mAdapter.getData()){
            if (b.isSelected()){
                typeId += b.getDicCode()+",";
            }
        }
         // An edit is checked for a report id, a type, a reason and at most 300 characters; a new
         // report is checked for the publisher id, a type and a reason, with no length limit.
         if (isReported) {
             // 如果是已经举报过了 修改
             ModifyReportRequestBean re =new ModifyReportRequestBean();
             String info_from = "开鲁农牧业";
             re.setInfo_from(info_from);
             re.setId(reportMessageId);
             re.setReport_content(reason);
             re.setReport_type(typeId);
             if (TextUtils.isEmpty(reportMessageId)){
                 ToastUtil.toast("发布者Id为空");
             } else if (TextUtils.isEmpty(typeId)){
                 ToastUtil.toast("请您选择问题类型");
             }
             else if (TextUtils.isEmpty(reason)){
                 ToastUtil.toast("请您填选举报理由");
             }
             else if (reason.length()>300) {
                 ToastUtil.toast("您输入的举报理由文字大于300字，请删减文字");
             }else {

                   // Success closes the screen; an unsuccessful or failed reply only shows a
                   // message, so the user can try again.
                   RetrofitClient.getInstance().modifyReport(this, re, new OnHttpResultListener<HttpResult>() {
                       @Override
                       public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                           if (httpResult.isSuccessful()){
                               showMessage("举报成功");
                               finish();
                           }
                           else {
                               showMessage("举报失败");
                           }
                       }

                       @Override
                       public void onFailure(Call<HttpResult> call, Throwable t) {
                           showMessage("举报失败");
                       }
                   });

             }
         }
         else {
             // A new report carries every value passed to start, plus the typed reason and the
             // type codes.
             UserReportRequestBean u = new UserReportRequestBean();
             u.setReport_content(reason);
             u.setId(id);
             String info_from = "开鲁农牧业";
             u.setInfo_from(info_from);
             u.setFrom(from);
             u.setIs_comment(is_comment);
             u.setType(typeId);
             u.setReport_user(report_user);
             u.setAbout_user(about_user);

             if (TextUtils.isEmpty(about_user)){
                 ToastUtil.toast("发布者Id为空");
             } else if (TextUtils.isEmpty(typeId)){
                 ToastUtil.toast("请选择举报类型");
             }
             else if (TextUtils.isEmpty(reason)){
                 ToastUtil.toast("请输入举报内容");
             }else {

                 RetrofitClient.getInstance().userReport(this, u, new OnHttpResultListener<HttpResult>() {
                     @Override
                     public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                         if (httpResult.isSuccessful()){
                             showMessage("举报成功");
                             finish();
                         }
                         else {
                             showMessage("举报失败");
                         }
                     }

                     @Override
                     public void onFailure(Call<HttpResult> call, Throwable t) {
                         showMessage("举报失败");
                     }
                 });

             }
         }
    }
}
