/*
 * Server stand-in, written for this project: the "my" tab's endpoints of the Java service — my
 * collections of one type page by page (UserService/API_collectionlist; the shared "collections"
 * records, each shown with the title, kind, author and time collected of what it points at: trade
 * posts, questions, articles, farming articles, videos, diagnosis entries, services, needs, or for
 * type "0" the expert's name and how often experts are collected; when the home area answers the
 * path too, its rows are kept and given those names), my notices (push logs by type and
 * one in full, which marks it read; the count of unread ones), and the soil-test plot bound to an
 * account (SystemSetService/getMeasure, addMeasure). Notices are "pushlogs" records: id, phone,
 * type, title, content, about_id, source, read, create_time. A phone's notices are the welcome
 * ones of stubs/server/data/shehui/notices.json and those its doings bring: a reply to each
 * feedback it sent (type 9), each answer to its questions (type 20) and each of its answers that
 * was adopted (type 12). Bound plots are "measures" records, the latest per user counting.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.AppConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MyApi {
    static final String HOST = CoreApi.host(AppConst.SERVER_MAIN);
    static final String WS = CoreApi.path(AppConst.SERVER_MAIN) + "/";
    static final int PAGE = 10;

    private MyApi() {
    }

    static void on(String path, StubServer.Handler handler) {
        StubServer.on(HOST, WS + path, handler);
    }

    static String s(Object o) {
        return CoreApi.str(o);
    }

    public static void install() {
        installCollections();
        installNotices();
        installMeasure();
    }

    // ---- Collections ----------------------------------------------------------------------

    static List<Map<String, Object>> home(String name) {
        try {
            return Store.data("home/" + name, new TypeToken<List<Map<String, Object>>>() {
            });
        } catch (IllegalStateException noData) {
            return new ArrayList<>();
        }
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (id.equals(s(m.get("id")))) {
                return m;
            }
        }
        return null;
    }

    static String first(String commaList) {
        return commaList.split(",")[0].trim();
    }

    /**
     * What a collection points at, as a row: name (title), service_name (its kind), user_name
     * (who wrote or published it), content, img, cropname (a diagnosis entry's growth stage);
     * null when it is gone.
     */
    static Map<String, Object> item(String id) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> m = Store.find("trade", "id", id);
        if (m != null && !"1".equals(s(m.get("deleted")))) {
            String kind = s(m.get("kind"));
            row.put("name", s(m.get("title")));
            row.put("service_name", "buy".equals(kind) ? "买" : "sale".equals(kind) ? "卖" : "rent".equals(kind) ? "租" : "找帮手");
            row.put("user_name", s(m.get("link_name")));
            row.put("content", s(m.get("content")));
            row.put("img", first(s(m.get("img_url"))));
            return row;
        }
        m = Store.find("questions", "id", id);
        if (m != null) {
            row.put("name", s(m.get("title")));
            row.put("service_name", "问答");
            row.put("user_name", s(m.get("nickName")));
            row.put("content", s(m.get("content")));
            row.put("img", first(s(m.get("img_url"))));
            return row;
        }
        String[][] sources = {{"articles.json", "资讯", "source"}, {"farm_articles.json", "农技文章", "cycleName"},
                {"videos.json", "农技视频", "cycleName"}, {"diagnose.json", "诊断库", "crop_code"}};
        for (String[] src : sources) {
            m = byId(home(src[0]), id);
            if (m != null) {
                row.put("name", m.containsKey("title") ? s(m.get("title")) : s(m.get("name")));
                row.put("service_name", src[1]);
                row.put("user_name", s(m.get(src[2])));
                row.put("content", m.containsKey("content") ? s(m.get("content")) : s(m.get("symptom")));
                row.put("img", m.containsKey("titlePicurl") ? s(m.get("titlePicurl")) : s(m.get("img_url")));
                row.put("cropname", s(m.get("cycle")));
                return row;
            }
        }
        for (String table : new String[]{SheHuiApi.SERVICE, SheHuiApi.NEED}) {
            m = SheHuiApi.byId(table, id);
            if (m != null && !"1".equals(s(m.get("is_del")))) {
                row.put("name", s(m.get("name")));
                row.put("service_name", SheHuiApi.SERVICE.equals(table) ? "服务" : "需求");
                row.put("user_name", s(m.get("user_name")));
                row.put("content", s(m.get("content")));
                row.put("img", first(s(m.get("img"))));
                return row;
            }
        }
        return null;
    }

    static final String[] KINDS = {"专家", "买", "卖", "租", "找帮手", "问答", "资讯", "农技文章", "农技视频", "诊断库"};

    static String kind(String type) {
        int t = CoreApi.count(type);
        return "11".equals(type) ? "需求" : "12".equals(type) ? "服务" : t >= 0 && t < KINDS.length ? KINDS[t] : "";
    }

    static String firstOf(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            String v = s(m.get(k));
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /**
     * Gives a collection row the names the "my collections" tabs read: id (what was collected),
     * name (its title), service_name (its kind), service_time1 (when it was collected), user_name
     * (who wrote or published it), img and cropname (a growth stage).
     */
    static void enrich(Map<String, Object> row, String type) {
        row.put("id", s(row.get("about_id")));
        row.put("name", firstOf(row, "name", "title", "nickName"));
        row.put("service_name", kind(type));
        row.put("service_time1", s(row.get("create_time")));
        row.put("user_name", firstOf(row, "user_name", "link_name", "nickName", "source", "cycleName"));
        row.put("img", first(firstOf(row, "img", "img_url", "titlePicurl")));
        row.put("cropname", firstOf(row, "cropname", "cycle"));
        if (!row.containsKey("nickName")) {
            row.put("nickName", row.get("name"));
        }
    }

    static void installCollections() {
        // My collections of one type (by account, or signed out by device), latest first; 10 a
        // page when a page is asked for, else all of them. The home area answers this path too:
        // its rows are kept and given the names the tabs read.
        SheHuiApi.chain(HOST, WS + "UserService/API_collectionlist", new SheHuiApi.Chained() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(Req req, StubServer.Handler previous) throws Exception {
                String type = req.j("collection_type");
                Object reply = previous != null ? previous.handle(req) : mine(req);
                if (!(reply instanceof Map) || !(((Map<String, Object>) reply).get("datalist") instanceof List)) {
                    return reply;
                }
                Map<String, Object> r = (Map<String, Object>) reply;
                List<Map<String, Object>> rows = (List<Map<String, Object>>) r.get("datalist");
                for (Map<String, Object> row : rows) {
                    enrich(row, type);
                }
                String page = req.j("page");
                if (!page.isEmpty()) {
                    r.put("datalist", Store.page(rows, Math.max(1, CoreApi.count(page)), PAGE));
                }
                return r;
            }
        });
    }

    static Object mine(Req req) {
        String userid = req.j("userid");
        String machine = req.j("machine_code");
        String type = req.j("collection_type");
        if (userid.isEmpty() && machine.isEmpty()) {
            return Reply.java(201, "请先登录", null);
        }
        List<Map<String, Object>> all = new ArrayList<>(Store.table("collections"));
        Collections.reverse(all);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : all) {
            boolean who = !userid.isEmpty() ? userid.equals(s(c.get("userid")))
                    : s(c.get("userid")).isEmpty() && machine.equals(s(c.get("machine_code")));
            if (!who || !type.equals(s(c.get("collection_type")))) {
                continue;
            }
            String about = s(c.get("about_id"));
            Map<String, Object> row;
            if ("0".equals(type)) {
                Map<String, Object> expert = CoreApi.userById(about);
                if (expert == null) {
                    continue;
                }
                row = new LinkedHashMap<>();
                row.put("nickName", s(expert.get("nickName")));
            } else {
                row = item(about);
                if (row == null) {
                    continue;
                }
            }
            row.put("about_id", about);
            row.put("create_time", s(c.get("create_time")));
            int times = 0;
            for (Map<String, Object> o : Store.where("collections", "about_id", about)) {
                if (type.equals(s(o.get("collection_type")))) {
                    times++;
                }
            }
            row.put("collect_num", String.valueOf(times));
            rows.add(row);
        }
        return Reply.java(200, "", rows);
    }

    // ---- Notices --------------------------------------------------------------------------

    static void notice(String phone, String source, String type, String title, String content, String about,
                       String time) {
        for (Map<String, Object> p : Store.where("pushlogs", "phone", phone)) {
            if (source.equals(s(p.get("source")))) {
                return;
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("phone", phone);
        p.put("type", type);
        p.put("title", title);
        p.put("content", content);
        p.put("about_id", about);
        p.put("source", source);
        p.put("read", "0");
        p.put("create_time", time);
        Store.insert("pushlogs", p);
    }

    /** Brings a phone's notices up to date with what happened since, and answers them. */
    static synchronized List<Map<String, Object>> notices(String phone) {
        List<Map<String, Object>> seeds = Store.data("shehui/notices.json", new TypeToken<List<Map<String, Object>>>() {
        });
        for (int i = 0; i < seeds.size(); i++) {
            Map<String, Object> n = seeds.get(i);
            notice(phone, "welcome:" + i, s(n.get("type")), s(n.get("title")), s(n.get("content")),
                    s(n.get("about_id")), CoreApi.now());
        }
        for (Map<String, Object> f : Store.where("feedback", "user_phone", phone)) {
            notice(phone, "feedback:" + s(f.get("id")), "9", "意见回复",
                    "您的意见已收到，我们会尽快处理：" + s(f.get("content")), s(f.get("id")), s(f.get("create_time")));
        }
        for (Map<String, Object> q : Store.where("questions", "phone", phone)) {
            for (Map<String, Object> a : Store.where("answers", "question_id", s(q.get("id")))) {
                if (!phone.equals(s(a.get("phone")))) {
                    notice(phone, "answer:" + s(a.get("id")), "20", "您的提问有了新的解答", s(a.get("content")),
                            s(q.get("id")), s(a.get("create_time")));
                }
            }
        }
        for (Map<String, Object> a : Store.where("answers", "phone", phone)) {
            if ("1".equals(s(a.get("adopt")))) {
                notice(phone, "adopt:" + s(a.get("id")), "12", "您的回答被采纳了", s(a.get("content")),
                        s(a.get("question_id")), CoreApi.now());
            }
        }
        List<Map<String, Object>> mine = Store.where("pushlogs", "phone", phone);
        Collections.reverse(mine);
        return mine;
    }

    static void installNotices() {
        // The notices of one type, newest first; seeing them reads them.
        on("SystemSetService/API_getPushlogByType", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.j("phone");
                if (phone.isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> p : notices(phone)) {
                    if (req.j("type").equals(s(p.get("type")))) {
                        synchronized (p) {
                            p.put("read", "1");
                            Map<String, Object> row = new LinkedHashMap<>();
                            for (String k : new String[]{"id", "title", "content", "about_id", "create_time"}) {
                                row.put(k, s(p.get(k)));
                            }
                            out.add(row);
                        }
                    }
                }
                return Reply.java(200, "", out);
            }
        });
        on("SystemSetService/API_getPushDetails", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> p = Store.find("pushlogs", "id", req.j("id"));
                if (p == null) {
                    return Reply.java(201, "消息不存在", null);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                synchronized (p) {
                    p.put("read", "1");
                    d.put("title", s(p.get("title")));
                    d.put("content", s(p.get("content")));
                    d.put("create_time", s(p.get("create_time")));
                }
                return Reply.java(200, "", d);
            }
        });
        // How many notices the phone has not seen.
        on("WarnService/API_getMessageNum", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.j("phone");
                if (phone.isEmpty()) {
                    Map<String, Object> u = CoreApi.userById(req.j("userid"));
                    phone = u == null ? "" : s(u.get("phone"));
                }
                if (phone.isEmpty()) {
                    return Reply.java(200, "", 0);
                }
                int unread = 0;
                for (Map<String, Object> p : notices(phone)) {
                    if (!"1".equals(s(p.get("read")))) {
                        unread++;
                    }
                }
                return Reply.java(200, "", unread);
            }
        });
    }

    // ---- Soil-test plot -------------------------------------------------------------------

    static void installMeasure() {
        // The plot bound last: its place and crop; none yet answers no data.
        on("SystemSetService/getMeasure", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String userid = req.j("userid");
                if (userid.isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                List<Map<String, Object>> mine = Store.where("measures", "userid", userid);
                return Reply.java(200, "", mine.isEmpty() ? null : mine.get(mine.size() - 1));
            }
        });
        on("SystemSetService/addMeasure", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String userid = req.j("userid");
                if (userid.isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                if (req.j("crop_code").isEmpty()) {
                    return Reply.java(201, "请选择作物", null);
                }
                int area = CoreApi.count(req.j("measureArea"));
                if (area <= 0) {
                    return Reply.java(201, "请输入亩数", null);
                }
                if (req.j("lon").isEmpty() || req.j("lat").isEmpty()) {
                    return Reply.java(201, "未能定位", null);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"userid", "province", "city", "district", "lon", "lat", "crop_code",
                        "measureType"}) {
                    m.put(k, req.j(k));
                }
                m.put("measureArea", area);
                m.put("create_time", CoreApi.now());
                Store.insert("measures", m);
                return Reply.java(200, "绑定成功", null);
            }
        });
    }
}
