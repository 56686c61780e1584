package com.lorbera.klnmy.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.api.articleListRequest;
import com.lorbera.klnmy.api.data.ARTICLELIST1;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of one type (ArticleService/API_getArticleListNew): getArticleList loads the first
 * page, getArticleListMore adds the next; data.articleList holds all loaded, data.temp the last page.
 */
public class ArticleListModel extends MainServiceModel {

    public static final String ARTICLE_LIST = "/ArticleService/API_getArticleListNew";

    public static class Data {
        public ArrayList<ARTICLELIST1> articleList = new ArrayList<ARTICLELIST1>();
        public List<ARTICLELIST1> temp = new ArrayList<ARTICLELIST1>();
    }

    public Data data = new Data();

    /** The type the list is of, sent when the request names none. */
    private final String typeKey;
    private boolean more;

    public ArticleListModel(Context context, String typeKey) {
        super(context);
        this.typeKey = typeKey;
    }

    public void getArticleList(articleListRequest request, boolean showDialog) {
        more = false;
        send(request, showDialog);
    }

    public void getArticleListMore(articleListRequest request, boolean showDialog) {
        more = true;
        send(request, showDialog);
    }

    private void send(articleListRequest request, boolean showDialog) {
        if (TextUtils.isEmpty(request.type_code)) {
            request.type_code = typeKey;
        }
        post(ARTICLE_LIST, request, showDialog);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (!url.endsWith(ARTICLE_LIST)) {
            return;
        }
        List<ARTICLELIST1> page = null;
        if (lastStatus.error_code == 200) {
            page = parse(jo, new TypeToken<ArrayList<ARTICLELIST1>>() {
            }.getType());
        }
        data.temp = page == null ? new ArrayList<ARTICLELIST1>() : page;
        if (!more) {
            data.articleList.clear();
        }
        data.articleList.addAll(data.temp);
    }
}
