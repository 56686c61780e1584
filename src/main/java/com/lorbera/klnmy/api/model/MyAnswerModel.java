package com.lorbera.klnmy.api.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.api.data.QUESTION;
import com.lorbera.klnmy.api.data.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions the user answered (FaqService/API_getMyAnswerList), 10 a page: page "1" starts the
 * list again, later pages are added; data.paginated.more is 0 on the last page.
 */
public class MyAnswerModel extends MainServiceModel {

    public static final String MY_ANSWER_LIST = "/FaqService/API_getMyAnswerList";
    private static final int PAGE_SIZE = 10;

    public static class Paginated {
        public int more;
    }

    public static class Data {
        public ArrayList<QUESTION> questions = new ArrayList<QUESTION>();
        public Paginated paginated = new Paginated();
    }

    public Data data = new Data();

    private boolean firstPage;

    public MyAnswerModel(Context context) {
        super(context);
    }

    public void getMyAnswerList(String city, String page, boolean showDialog) {
        firstPage = "1".equals(page);
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", "开鲁农牧业");
            params.put("userid", SESSION.getInstance().uid);
            params.put("phone", SESSION.getInstance().sid);
            params.put("city", city);
            params.put("page", page);
            params.put("sum", String.valueOf(PAGE_SIZE));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(MY_ANSWER_LIST, params, showDialog);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (!url.endsWith(MY_ANSWER_LIST)) {
            return;
        }
        List<QUESTION> page = null;
        if (lastStatus.error_code == 200) {
            page = parse(jo, new TypeToken<ArrayList<QUESTION>>() {
            }.getType());
        }
        if (page == null) {
            page = new ArrayList<QUESTION>();
        }
        if (firstPage) {
            data.questions.clear();
        }
        data.questions.addAll(page);
        data.paginated.more = page.size() >= PAGE_SIZE ? 1 : 0;
    }
}
