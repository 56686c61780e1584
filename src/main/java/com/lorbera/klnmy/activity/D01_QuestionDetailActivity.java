package com.lorbera.klnmy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.AnswerListAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.ShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A question (extra "id"; "answer" false hides the answer box) with its answers, 10 a page.
 * Anyone but the asker writes an answer; the asker adopts one answer and asks again under an
 * answer (追问), and the answerer answers that (追答). An expert's name opens the expert's page.
 * The "more" sheet shares, collects and reports the question.
 */
public class D01_QuestionDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse,
        XListView.IXListViewListener, AnswerListAdapter.Listener {

    static final String URL_DETAIL = "FaqService/API_getQuestionDetail";
    static final String URL_ANSWERS = "FaqService/API_getAnswerList";
    static final String URL_ANSWER = "FaqService/API_addAnswer";
    static final String URL_ADOPT = "FaqService/API_adoptAnswer";
    static final String URL_REPLY = "FaqService/API_addReply";
    static final String COLLECTION_TYPE = "5";
    static final int PAGE_SIZE = 10;
    static final int MAX_LENGTH = 300;

    String id;
    JSONObject question;
    boolean collected;
    int page = 1;

    ServiceModel model;
    XListView list_answer;
    AnswerListAdapter adapter;
    final List<JSONObject> answers = new ArrayList<>();
    View header, layout_answer, more;
    TextView text_name, text_time, content, text_crop, text_address, text_answer_num;
    ImageView img_head;
    LinearLayout layout_images;
    EditText et_answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_detail);
        id = getIntent().getStringExtra("id");
        model = new ServiceModel(this);
        model.addResponseListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title)).setText("问题详情");
        more = findViewById(R.id.more);
        more.setOnClickListener(this);
        layout_answer = findViewById(R.id.layout_answer);
        layout_answer.setVisibility(View.GONE);
        et_answer = (EditText) findViewById(R.id.et_answer);
        findViewById(R.id.btn_send).setOnClickListener(this);

        header = LayoutInflater.from(this).inflate(R.layout.question_detail_header, null);
        img_head = (ImageView) header.findViewById(R.id.img_head);
        text_name = (TextView) header.findViewById(R.id.text_name);
        text_time = (TextView) header.findViewById(R.id.text_time);
        content = (TextView) header.findViewById(R.id.content);
        text_crop = (TextView) header.findViewById(R.id.text_crop);
        text_address = (TextView) header.findViewById(R.id.text_address);
        text_answer_num = (TextView) header.findViewById(R.id.text_answer_num);
        layout_images = (LinearLayout) header.findViewById(R.id.layout_images);

        list_answer = (XListView) findViewById(R.id.list_answer);
        list_answer.addHeaderView(header);
        list_answer.setPullRefreshEnable(true);
        list_answer.setPullLoadEnable(false);
        list_answer.setXListViewListener(this, 0);
        adapter = new AnswerListAdapter(this, answers, this);
        list_answer.setAdapter(adapter);

        requestDetail();
    }

    void requestDetail() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("id", id);
        params.put("userid", SESSION.getInstance().uid);
        model.post(URL_DETAIL, params);
    }

    void requestAnswers(int page) {
        this.page = page;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("question_id", id);
        params.put("page", page);
        params.put("sum", PAGE_SIZE);
        model.post(URL_ANSWERS, params);
    }

    /** Whether I asked this question. */
    boolean isAsker() {
        if (question == null) {
            return false;
        }
        String uid = SESSION.getInstance().uid;
        String sid = SESSION.getInstance().sid;
        return (!TextUtils.isEmpty(uid) && uid.equals(question.optString("userid")))
                || (!TextUtils.isEmpty(sid) && sid.equals(question.optString("phone")));
    }

    void showQuestion() {
        text_name.setText(TextUtils.isEmpty(question.optString("nickName")) ? "匿名用户" : question.optString("nickName"));
        text_time.setText(question.optString("create_time"));
        content.setText(question.optString("content"));
        text_crop.setText(question.optString("crop_name"));
        text_crop.setVisibility(TextUtils.isEmpty(question.optString("crop_name")) ? View.GONE : View.VISIBLE);
        text_address.setText(question.optString("address"));
        text_answer_num.setText(question.optString("answer_num", "0") + "个回答");
        String head = question.optString("imgUrl");
        if (TextUtils.isEmpty(head)) {
            img_head.setImageResource(R.drawable.img_portrait);
        } else {
            ImageLoader.getInstance().displayImage(head, img_head, FarmingApp.options_head);
        }
        layout_images.removeAllViews();
        int size = (int) (getResources().getDisplayMetrics().density * 100);
        for (String img : question.optString("img_url").split(",")) {
            if (!TextUtils.isEmpty(img)) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = size / 10;
                layout_images.addView(iv, lp);
                GlideUtil.loadImage(this, iv, img);
            }
        }
        layout_images.setVisibility(layout_images.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        collected = "1".equals(question.optString("collection"));
        boolean canAnswer = getIntent().getBooleanExtra("answer", true) && !isAsker();
        layout_answer.setVisibility(canAnswer ? View.VISIBLE : View.GONE);
        adapter.setViewer(SESSION.getInstance().uid, isAsker(), !TextUtils.isEmpty(question.optString("adopt_id")));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_send:
                final String text = et_answer.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    errorMsg("请输入回答内容");
                } else if (text.length() > MAX_LENGTH) {
                    errorMsg("回答内容过长，最多300个字");
                } else if (checkLogined()) {
                    Map<String, Object> params = me();
                    params.put("question_id", id);
                    params.put("content", text);
                    model.post(URL_ANSWER, params);
                }
                break;
            case R.id.more:
                if (question != null) {
                    boolean mine = isAsker();
                    new DetailMenu(this, true, mine ? null : collected, !mine, false, false, menuListener).show();
                }
                break;
        }
    }

    /** The fields that name me in a request. */
    Map<String, Object> me() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("userid", SESSION.getInstance().uid);
        params.put("phone", SESSION.getInstance().sid);
        params.put("nickName", SESSION.getInstance().nick);
        params.put("imgUrl", SESSION.getInstance().logo);
        return params;
    }

    final DetailMenu.Listener menuListener = new DetailMenu.Listener() {
        @Override
        public void onShare(int platform) {
            String[] imgs = question.optString("img_url").split(",");
            DetailMenu.share(D01_QuestionDetailActivity.this, platform, ShareUtil.mosaicUrl("question-all", id),
                    imgs[0], "开鲁农牧业问答", question.optString("content"));
        }

        @Override
        public void onCollect() {
            if (checkLogined1()) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("info_from", "开鲁农牧业");
                params.put("userid", SESSION.getInstance().uid);
                params.put("about_id", id);
                params.put("collection_type", COLLECTION_TYPE);
                params.put("machine_code", DeviceUtils.getUniqueId(D01_QuestionDetailActivity.this));
                model.post(collected ? TradeDetailActivity.URL_UNCOLLECT : TradeDetailActivity.URL_COLLECT, params);
            }
        }

        @Override
        public void onReport() {
            if (checkLogined1()) {
                ReportActivity.start(D01_QuestionDetailActivity.this, id, "2", "0", SESSION.getInstance().sid,
                        question.optString("phone"), question.optString("content"));
            }
        }

        @Override
        public void onDelete() {
        }

        @Override
        public void onEdit() {
        }
    };

    @Override
    public void onAdopt(final JSONObject answer) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定采纳这个回答吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> params = me();
                        params.put("question_id", id);
                        params.put("answer_id", answer.optString("id"));
                        model.post(URL_ADOPT, params);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onReply(final JSONObject answer, final boolean asker) {
        final EditText input = new EditText(this);
        input.setHint(asker ? "请输入追问内容" : "请输入回复内容");
        new AlertDialog.Builder(this).setTitle(asker ? "追问" : "追答").setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            errorMsg("请输入内容");
                            return;
                        }
                        Map<String, Object> params = me();
                        params.put("question_id", id);
                        params.put("answer_id", answer.optString("id"));
                        params.put("type", asker ? "1" : "2");
                        params.put("content", text);
                        model.post(URL_REPLY, params);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onOpenExpert(JSONObject answer) {
        Intent intent = new Intent(this, C01_ExpertDatailActivity.class);
        intent.putExtra("id", answer.optString("userid"));
        startActivity(intent);
    }

    @Override
    public void onRefresh(int id) {
        requestDetail();
    }

    @Override
    public void onLoadMore(int id) {
        requestAnswers(page + 1);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(URL_DETAIL)) {
            JSONObject data = jo.optJSONObject("datalist");
            if (ServiceModel.ok(jo) && data != null) {
                question = data;
                showQuestion();
                requestAnswers(1);
            } else {
                list_answer.stopRefresh();
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(URL_ANSWERS)) {
            list_answer.stopRefresh();
            list_answer.stopLoadMore();
            if (ServiceModel.ok(jo)) {
                JSONArray list = jo.optJSONArray("datalist");
                if (page == 1) {
                    answers.clear();
                }
                int n = list == null ? 0 : list.length();
                for (int i = 0; i < n; i++) {
                    answers.add(list.getJSONObject(i));
                }
                list_answer.setPullLoadEnable(n >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
            } else {
                if (page > 1) {
                    page--;
                }
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(URL_ANSWER)) {
            if (ServiceModel.ok(jo)) {
                et_answer.setText("");
                errorMsg("回答成功");
                requestDetail();
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(URL_ADOPT)) {
            if (ServiceModel.ok(jo)) {
                errorMsg("采纳成功");
                requestDetail();
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(URL_REPLY)) {
            if (ServiceModel.ok(jo)) {
                errorMsg("发送成功");
                requestDetail();
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(TradeDetailActivity.URL_COLLECT)) {
            if (ServiceModel.ok(jo)) {
                collected = true;
                errorMsg("收藏成功");
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(TradeDetailActivity.URL_UNCOLLECT)) {
            if (ServiceModel.ok(jo)) {
                collected = false;
                errorMsg("取消收藏成功");
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        }
    }

    @Override
    protected void onDestroy() {
        model.removeResponseListener(this);
        super.onDestroy();
    }
}
