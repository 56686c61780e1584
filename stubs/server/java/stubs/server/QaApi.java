/*
 * Server stand-in, written for this project: the Q&A area's endpoints of the Java service
 * (FaqService) — asking a question, the questions of a place and a crop page by page, a
 * question's detail, answering it, its answers page by page, adopting one answer (the asker,
 * once), follow-ups under an answer (追问 by the asker, 追答 by the answerer), my questions, my
 * answers, and an expert's page (the questions the expert answered, each once, and how many
 * answers were adopted). Questions are
 * the "questions" records (which HomeApi's search reads): id, content, title, img_url, crop_code,
 * crop_name, provience, city, district, address, lon, lat, userid, phone, nickName, imgUrl,
 * create_time, adopt_id. Answers are "answers" records: id, question_id, content, userid, phone,
 * nickName, imgUrl, create_time, adopt; follow-ups are "answer_replies" records: id, answer_id,
 * type (1 追问, 2 追答), content, userid, nickName, create_time. Names and avatars come from the
 * account (CoreApi's "users"), else from what the app sent; experts are the accounts of
 * ExpertsApi's experts (ExpertsApi.record).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QaApi {
    static final int PAGE = 10;
    static final int CONTENT_MAX = 300;
    /** The collection type of a question (TradeApi keeps the collections). */
    static final String COLLECTION_TYPE = "5";

    private QaApi() {
    }

    static void on(String path, StubServer.Handler handler) {
        TradeApi.on(path, handler);
    }

    static String s(Object o) {
        return TradeApi.s(o);
    }

    /** Who asks: the user id, else the phone. */
    static boolean isUser(Map<String, Object> record, Req req) {
        String userid = req.j("userid");
        String phone = req.j("phone");
        return (!userid.isEmpty() && userid.equals(s(record.get("userid"))))
                || (!phone.isEmpty() && phone.equals(s(record.get("phone"))));
    }

    /** Puts the asker's or answerer's identity into a record. */
    static void putUser(Map<String, Object> record, Req req) {
        String userid = req.j("userid");
        Map<String, Object> user = CoreApi.userById(userid);
        if (user == null) {
            user = CoreApi.userByPhone(req.j("phone"));
        }
        record.put("userid", user != null ? s(user.get("id")) : userid);
        record.put("phone", user != null ? s(user.get("phone")) : req.j("phone"));
        String nick = user != null ? s(user.get("nickName")) : req.j("nickName");
        record.put("nickName", nick.isEmpty() ? req.j("nickName") : nick);
        String head = user != null ? s(user.get("imgUrl")) : req.j("imgUrl");
        record.put("imgUrl", head.isEmpty() ? req.j("imgUrl") : head);
    }

    static boolean expert(String userid) {
        return ExpertsApi.record(userid) != null;
    }

    static List<Map<String, Object>> answersOf(String questionId) {
        return Store.where("answers", "question_id", questionId);
    }

    static Map<String, Object> question(Map<String, Object> q, String viewer) {
        Map<String, Object> v;
        synchronized (q) {
            v = new LinkedHashMap<>(q);
        }
        v.put("answer_num", String.valueOf(answersOf(s(q.get("id"))).size()));
        v.put("collection", TradeApi.collected(viewer, COLLECTION_TYPE, s(q.get("id"))) ? "1" : "0");
        return v;
    }

    static Map<String, Object> answer(Map<String, Object> a) {
        Map<String, Object> v;
        synchronized (a) {
            v = new LinkedHashMap<>(a);
        }
        v.put("is_expert", expert(s(a.get("userid"))) ? "1" : "0");
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> r : Store.where("answer_replies", "answer_id", s(a.get("id")))) {
            replies.add(new LinkedHashMap<>(r));
        }
        v.put("replies", replies);
        return v;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        return TradeApi.newestFirst(list);
    }

    static Map<String, Object> reply(List<Map<String, Object>> all, Req req) {
        return Reply.java(200, "", Store.page(all, TradeApi.num(req.j("page"), 1), TradeApi.num(req.j("sum"), PAGE)));
    }

    public static void install() {
        on("FaqService/API_publishQuestion", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (req.j("userid").isEmpty() && req.j("phone").isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                String content = req.j("content").trim();
                if (content.isEmpty()) {
                    return Reply.java(201, "请输入您的问题", null);
                }
                if (content.length() > CONTENT_MAX) {
                    return Reply.java(201, "问题描述过长，最多300个字", null);
                }
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("content", content);
                q.put("title", content.length() > 30 ? content.substring(0, 30) : content);
                for (String k : new String[]{"img_url", "crop_code", "crop_name", "provience", "city", "district",
                        "address", "lon", "lat"}) {
                    q.put(k, req.j(k));
                }
                putUser(q, req);
                q.put("create_time", TradeApi.now());
                q.put("adopt_id", "");
                Map<String, Object> saved = Store.insert("questions", q);
                Map<String, Object> id = new LinkedHashMap<>();
                id.put("id", saved.get("id"));
                return Reply.java(200, "提问成功", id);
            }
        });
        // The questions of a place (district; a question with none shows everywhere) and of a
        // crop, newest first.
        on("FaqService/API_getQuestionList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String district = req.j("district");
                String crop = req.j("crop_code");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> q : newestFirst(Store.table("questions"))) {
                    String d = s(q.get("district"));
                    if (!district.isEmpty() && !d.isEmpty() && !district.equals(d)) {
                        continue;
                    }
                    if (!crop.isEmpty() && !crop.equals(s(q.get("crop_code")))) {
                        continue;
                    }
                    out.add(question(q, req.j("userid")));
                }
                return reply(out, req);
            }
        });
        on("FaqService/API_getQuestionDetail", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> q = Store.find("questions", "id", req.j("id"));
                if (q == null) {
                    return Reply.java(201, "问题不存在", null);
                }
                return Reply.java(200, "", question(q, req.j("userid")));
            }
        });
        // Answers of a question: the adopted one first, then in the order given.
        on("FaqService/API_getAnswerList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> all = new ArrayList<>(answersOf(req.j("question_id")));
                Collections.sort(all, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        int adopt = s(b.get("adopt")).compareTo(s(a.get("adopt")));
                        return adopt != 0 ? adopt
                                : Long.compare(TradeApi.num(s(a.get("id")), 0), TradeApi.num(s(b.get("id")), 0));
                    }
                });
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : all) {
                    out.add(answer(a));
                }
                return reply(out, req);
            }
        });
        on("FaqService/API_addAnswer", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> q = Store.find("questions", "id", req.j("question_id"));
                if (q == null) {
                    return Reply.java(201, "问题不存在", null);
                }
                if (req.j("userid").isEmpty() && req.j("phone").isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                if (isUser(q, req)) {
                    return Reply.java(201, "不能回答自己的问题", null);
                }
                String content = req.j("content").trim();
                if (content.isEmpty()) {
                    return Reply.java(201, "请输入回答内容", null);
                }
                if (content.length() > CONTENT_MAX) {
                    return Reply.java(201, "回答内容过长，最多300个字", null);
                }
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("question_id", s(q.get("id")));
                a.put("content", content);
                putUser(a, req);
                a.put("create_time", TradeApi.now());
                a.put("adopt", "0");
                Map<String, Object> saved = Store.insert("answers", a);
                Map<String, Object> id = new LinkedHashMap<>();
                id.put("id", saved.get("id"));
                return Reply.java(200, "回答成功", id);
            }
        });
        on("FaqService/API_adoptAnswer", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> q = Store.find("questions", "id", req.j("question_id"));
                Map<String, Object> a = Store.find("answers", "id", req.j("answer_id"));
                if (q == null || a == null || !s(q.get("id")).equals(s(a.get("question_id")))) {
                    return Reply.java(201, "回答不存在", null);
                }
                if (!isUser(q, req)) {
                    return Reply.java(201, "只有提问者可以采纳", null);
                }
                synchronized (q) {
                    if (!s(q.get("adopt_id")).isEmpty()) {
                        return Reply.java(201, "已经采纳过回答了", null);
                    }
                    q.put("adopt_id", s(a.get("id")));
                }
                synchronized (a) {
                    a.put("adopt", "1");
                }
                return Reply.java(200, "采纳成功", null);
            }
        });
        // A follow-up: the asker asks again (type 1), the answerer answers it (type 2).
        on("FaqService/API_addReply", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> a = Store.find("answers", "id", req.j("answer_id"));
                Map<String, Object> q = a == null ? null : Store.find("questions", "id", s(a.get("question_id")));
                if (q == null) {
                    return Reply.java(201, "回答不存在", null);
                }
                String type = req.j("type");
                if ("1".equals(type) ? !isUser(q, req) : !"2".equals(type) || !isUser(a, req)) {
                    return Reply.java(201, "1".equals(type) ? "只有提问者可以追问" : "只有回答者可以追答", null);
                }
                String content = req.j("content").trim();
                if (content.isEmpty()) {
                    return Reply.java(201, "请输入内容", null);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("answer_id", s(a.get("id")));
                r.put("type", type);
                r.put("content", content);
                putUser(r, req);
                r.remove("phone");
                r.put("create_time", TradeApi.now());
                Store.insert("answer_replies", r);
                return Reply.java(200, "发送成功", null);
            }
        });
        on("FaqService/API_getMyQuestionList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> q : newestFirst(Store.table("questions"))) {
                    if (isUser(q, req)) {
                        out.add(question(q, req.j("userid")));
                    }
                }
                return reply(out, req);
            }
        });
        // My answers, newest first: each the question with my answer to it.
        on("FaqService/API_getMyAnswerList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : newestFirst(Store.table("answers"))) {
                    Map<String, Object> q = Store.find("questions", "id", s(a.get("question_id")));
                    if (q == null || !isUser(a, req)) {
                        continue;
                    }
                    Map<String, Object> row = question(q, req.j("userid"));
                    row.put("answer_id", s(a.get("id")));
                    row.put("answer_content", s(a.get("content")));
                    row.put("answer_time", s(a.get("create_time")));
                    row.put("adopt", s(a.get("adopt")));
                    out.add(row);
                }
                return reply(out, req);
            }
        });
        on("FaqService/API_getExpertInfo", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String userid = req.j("userid");
                Map<String, Object> info = new LinkedHashMap<>();
                Map<String, Object> expert = ExpertsApi.record(userid);
                if (expert != null) {
                    info.putAll(expert);
                }
                Map<String, Object> user = CoreApi.userById(userid);
                List<Map<String, Object>> questions = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                int adopted = 0;
                for (Map<String, Object> a : newestFirst(Store.where("answers", "userid", userid))) {
                    if (s(info.get("nickName")).isEmpty()) {
                        info.put("nickName", a.get("nickName"));
                        info.put("imgUrl", a.get("imgUrl"));
                    }
                    if ("1".equals(s(a.get("adopt")))) {
                        adopted++;
                    }
                    Map<String, Object> q = Store.find("questions", "id", s(a.get("question_id")));
                    if (q != null && !seen.contains(s(q.get("id")))) {
                        seen.add(s(q.get("id")));
                        questions.add(question(q, ""));
                    }
                }
                if (expert == null && user == null && questions.isEmpty()) {
                    return Reply.java(201, "专家不存在", null);
                }
                if (user != null && s(info.get("nickName")).isEmpty()) {
                    info.put("nickName", user.get("nickName"));
                    info.put("imgUrl", user.get("imgUrl"));
                }
                info.put("userid", userid);
                info.put("answer_num", String.valueOf(questions.size()));
                info.put("adopt_num", String.valueOf(adopted));
                info.put("questions", questions);
                return Reply.java(200, "", info);
            }
        });
    }
}
