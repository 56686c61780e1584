package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.FarmRetrofitClient;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.resultBean.GlobalSearchByPageResultBean;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.JsonUtil;

import org.melvetro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The global search: one word searched in every kind at once (diagnosis library, farming
 * articles, farming videos, questions, experts, news); each kind shows its first results and
 * "查看更多" opens SearchMoreActivity with the rest; a result opens its detail screen. Extra
 * "from" 1 (opened from the video page) lists the videos first.
 */
public class B01_SearchActivity extends BaseActivity implements View.OnClickListener {

    /** search_type of each kind and the list the server answers it under (as SearchMoreActivity). */
    static final String[] TYPES = {"0", "1", "2", "3", "4", "5"};
    static final String[] LISTS = {"diagnosebaselist", "farmarticlelist", "farmvideolist", "faqlist",
            "userinfolist", "articlelist"};
    static final int[] NAMES = {R.string.search_kind_0, R.string.search_kind_1, R.string.search_kind_2,
            R.string.search_kind_3, R.string.search_kind_4, R.string.search_kind_5};
    /** Results shown per kind here; the rest are behind "查看更多". */
    static final int SHOWN = 3;

    EditText et_search;
    LinearLayout layout_results;
    TextView text_empty;
    String word = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b01_search);
        et_search = (EditText) findViewById(R.id.et_search);
        layout_results = (LinearLayout) findViewById(R.id.layout_results);
        text_empty = (TextView) findViewById(R.id.text_empty);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.text_search).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_search:
                search();
                break;
            default:
                break;
        }
    }

    void search() {
        word = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            errorMsg(getString(R.string.search_need_word));
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
        final String searched = word;
        // No search_type: the first page of every kind.
        FarmRetrofitClient.getInstance().globalSearchByPage(this, 1, searched, "", new OnHttpResultListener<String>() {
            @Override
            public void onResponse(Call<String> call, String response) {
                if (!searched.equals(word)) {
                    return;
                }
                if ("200".equals(JsonUtil.GetStringByLevel(response, "errCode"))) {
                    showResults(response);
                } else {
                    errorMsg(JsonUtil.GetStringByLevel(response, "errMsg"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!searched.equals(word)) {
                    return;
                }
                layout_results.removeAllViews();
                text_empty.setVisibility(View.GONE);
                errorMsg(getString(R.string.str_networkcheck));
            }
        });
    }

    void showResults(String response) {
        layout_results.removeAllViews();
        boolean any = false;
        int first = getIntent().getIntExtra("from", 0) == 1 ? 2 : 0;
        List<Integer> order = new ArrayList<>();
        order.add(first);
        for (int k = 0; k < TYPES.length; k++) {
            if (k != first) {
                order.add(k);
            }
        }
        for (int k : order) {
            List<GlobalSearchByPageResultBean> items = com.phychan.mylibrary.util.JsonUtil.GetEntityS(
                    com.phychan.mylibrary.util.JsonUtil.GetJsonArrayByLevel(response, LISTS[k]), GlobalSearchByPageResultBean.class);
            if (items == null || items.isEmpty()) {
                continue;
            }
            any = true;
            addSection(k, items);
        }
        text_empty.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    void addSection(final int kind, List<GlobalSearchByPageResultBean> items) {
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView header = (TextView) inflater.inflate(R.layout.b01_search_header, layout_results, false);
        header.setText(NAMES[kind]);
        layout_results.addView(header);
        for (int i = 0; i < items.size() && i < SHOWN; i++) {
            final GlobalSearchByPageResultBean item = items.get(i);
            View row = inflater.inflate(R.layout.b00_search_item, layout_results, false);
            ImageView img = (ImageView) row.findViewById(R.id.img);
            TextView title = (TextView) row.findViewById(R.id.title);
            switch (kind) {
                case 0:
                    GlideUtil.loadImage(this, img, item.getImg_url());
                    title.setText(item.getName());
                    break;
                case 1:
                case 2:
                    GlideUtil.loadImage(this, img, item.getTitlePicurl());
                    title.setText(item.getTitle());
                    break;
                case 3:
                    GlideUtil.loadImage(this, img, item.getImgUrl());
                    title.setText(item.getContent());
                    break;
                case 4:
                    GlideUtil.loadImage(this, img, item.getImgUrl());
                    title.setText(item.getNickName());
                    break;
                default:
                    GlideUtil.loadImage(this, img, item.getImg_url());
                    title.setText(item.getTitle());
                    break;
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(kind, item);
                }
            });
            layout_results.addView(row);
        }
        if (items.size() > SHOWN) {
            TextView more = (TextView) inflater.inflate(R.layout.b01_search_more, layout_results, false);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchMoreActivity.start(B01_SearchActivity.this, TYPES[kind], word);
                }
            });
            layout_results.addView(more);
        }
    }

    /** Opens a result's detail screen, with the extras SearchMoreActivity gives them too. */
    void open(int kind, GlobalSearchByPageResultBean item) {
        Intent intent;
        switch (kind) {
            case 0:
                intent = new Intent(this, C03_DiagmpsticLibDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getName());
                intent.putExtra("cycle", item.getCycle());
                break;
            case 1:
                intent = new Intent(this, C02_AgrotechniqueArticleDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("cycle", item.getCycle());
                break;
            case 2:
                intent = new Intent(this, C02_AgrotechniqueVideoDetailActivity.class);
                intent.putExtra("url", item.getVideoUrl());
                intent.putExtra("id", item.getId());
                intent.putExtra("cycle", item.getCycle());
                break;
            case 3:
                intent = new Intent(this, D01_QuestionDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("answer", true);
                intent.putExtra("type", "questiontypr");
                break;
            case 4:
                intent = new Intent(this, C01_ExpertDatailActivity.class);
                intent.putExtra("id", item.getUserId());
                break;
            default:
                intent = new Intent(this, C01_FarmNewsItemDetailActivity.class);
                intent.putExtra("id", item.getId());
                break;
        }
        startActivity(intent);
    }
}
