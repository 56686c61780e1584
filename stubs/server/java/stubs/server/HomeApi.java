/*
 * Server stand-in, written for this project: the home area's endpoints of the Java service — the
 * home lists (top pictures, articles, carousel videos, farming warnings), articles and their
 * labels, farming articles, videos and the diagnosis library with their details, picture sets,
 * the global search by kind and page, collections and share counts, followed crops (attention)
 * and the crop dictionary, and the lucky wheel (prizes, draws that spend points and record the
 * prize, prize records and claims); plus the weather service the home tab asks. Content comes
 * from stubs/server/data/home; what users do is kept in the Store.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.AppConst;

import java.net.URL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HomeApi {
    /** The Java service's host and root path, from AppConst.SERVER_MAIN. */
    static final String HOST = url().getHost();
    static final String WS = url().getPath() + "/";
    static final int PAGE = 10;
    /** What one spin of the wheel costs. */
    static final int SPIN_POINTS = 20;

    private HomeApi() {
    }

    static URL url() {
        try {
            return new URL(AppConst.SERVER_MAIN);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Map<String, Object>> data(String name) {
        return Store.data("home/" + name, new TypeToken<List<Map<String, Object>>>() {
        });
    }

    static void on(String path, StubServer.Handler handler) {
        StubServer.on(HOST, WS + path, handler);
    }

    static String s(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Content meant for one district ("district" set) shows only there; "" shows everywhere. */
    static boolean forPlace(Map<String, Object> item, String district) {
        String d = s(item.get("district"));
        return d.isEmpty() || district.isEmpty() || d.equals(district);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return s(b.get("create_time")).compareTo(s(a.get("create_time")));
            }
        });
        return out;
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (s(m.get("id")).equals(id)) {
                return m;
            }
        }
        return null;
    }

    public static void install() {
        installLists();
        installNews();
        installVideos();
        installDetails();
        installCollections();
        installDictionary();
        installAttention();
        installSearch();
        installShare();
        installWheel();
        installWeather();
    }

    // ---- home lists ----

    static void installLists() {
        on("ArticleService/API_getHomeTop", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> top : data("top.json")) {
                    if (forPlace(top, req.j("district"))) {
                        out.add(top);
                    }
                }
                return Reply.java(200, "", out);
            }
        });
        // The home tab's articles of the place, newest first, ten a page.
        on("ArticleService/API_getArticleList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : newestFirst(data("articles.json"))) {
                    if (forPlace(a, req.j("district"))) {
                        out.add(withReads(brief(a), "article"));
                    }
                }
                return Reply.java(200, "", Store.page(out, num(req.j("page"), 1), PAGE));
            }
        });
        on("ArticleService/API_getcarouselvideo", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String crop = req.j("crop_type");
                String cycle = req.j("cycle_type");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> v : newestFirst(data("videos.json"))) {
                    if (!"1".equals(s(v.get("carousel")))) {
                        continue;
                    }
                    if (!crop.isEmpty() && !"new".equals(crop) && !crop.equals(s(v.get("crop_type")))) {
                        continue;
                    }
                    if (!cycle.isEmpty() && !cycle.equals(s(v.get("cycle")))) {
                        continue;
                    }
                    out.add(v);
                }
                return Reply.java(200, "", out);
            }
        });
        on("WarnService/API_getWaring", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> w : newestFirst(data("warnings.json"))) {
                    if (forPlace(w, req.j("district"))) {
                        out.add(w);
                    }
                }
                return Reply.java(200, "", out);
            }
        });
        on("ArticleService/API_getAtlasImgsById", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> a = byId(data("articles.json"), req.j("id"));
                if (a == null || a.get("images") == null) {
                    return Reply.java(201, "图集不存在", new ArrayList<Object>());
                }
                return Reply.java(200, "", a.get("images"));
            }
        });
    }

    /** An article as the lists show it (no body, no pictures). */
    static Map<String, Object> brief(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        m.remove("content");
        m.remove("images");
        return m;
    }

    // ---- the news tab: labels and articles by type ----

    static void installNews() {
        on("DictionaryService/API_getArticleLabel", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Reply.java(200, "", data("labels.json"));
            }
        });
        // type_code JINGXUAN (picked), HOT (most read) or a label's code; the place's articles.
        on("ArticleService/API_getArticleListNew", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String type = req.j("type_code");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : newestFirst(data("articles.json"))) {
                    if (!forPlace(a, req.j("district"))) {
                        continue;
                    }
                    if ("JINGXUAN".equals(type) ? "1".equals(s(a.get("jingxuan")))
                            : "HOT".equals(type) ? "1".equals(s(a.get("hot")))
                            : type.isEmpty() || type.equals(s(a.get("type_code")))) {
                        out.add(withReads(brief(a), "article"));
                    }
                }
                if ("HOT".equals(type)) {
                    Collections.sort(out, new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            return num(s(b.get("read_num")), 0) - num(s(a.get("read_num")), 0);
                        }
                    });
                }
                return Reply.java(200, "", Store.page(out, num(req.j("page"), 1), num(req.j("sum"), PAGE)));
            }
        });
    }

    /** How often an item was read: its base count plus the reads kept here. */
    static Map<String, Object> withReads(Map<String, Object> item, String kind) {
        Map<String, Object> row = Store.find("reads", "key", kind + "/" + s(item.get("id")));
        int extra = row == null ? 0 : num(s(row.get("n")), 0);
        item.put("read_num", String.valueOf(num(s(item.get("read_num")), 0) + extra));
        return item;
    }

    static void countRead(String kind, String id) {
        String key = kind + "/" + id;
        synchronized (HomeApi.class) {
            Map<String, Object> row = Store.find("reads", "key", key);
            if (row == null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("key", key);
                m.put("n", 1);
                Store.insert("reads", m);
            } else {
                row.put("n", num(s(row.get("n")), 0) + 1);
            }
        }
    }

    // ---- videos and crop stages ----

    /** A video as the video page reads it (VIDEOLIST). */
    static Map<String, Object> videoRow(Map<String, Object> v) {
        Map<String, Object> m = withReads(new LinkedHashMap<>(v), "video");
        m.put("video_id", v.get("id"));
        m.put("viewNum", m.get("read_num"));
        return m;
    }

    static void installVideos() {
        // crop_type "new" is every crop; sort 0 most collected, 1 most viewed, else newest.
        on("ArticleService/API_getSanFenVideoList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String crop = req.j("crop_type");
                String cycle = req.j("cycle_type");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> v : newestFirst(data("videos.json"))) {
                    if (!crop.isEmpty() && !"new".equals(crop) && !crop.equals(s(v.get("crop_type")))) {
                        continue;
                    }
                    if (!cycle.isEmpty() && !cycle.equals(s(v.get("cycle")))) {
                        continue;
                    }
                    out.add(videoRow(v));
                }
                final String sort = req.j("sort");
                if ("0".equals(sort) || "1".equals(sort)) {
                    Collections.sort(out, new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            String f = "0".equals(sort) ? "collect_num" : "read_num";
                            return num(s(b.get(f)), 0) - num(s(a.get(f)), 0);
                        }
                    });
                }
                return Reply.java(200, "", Store.page(out, num(req.j("page"), 1), PAGE));
            }
        });
        // The stages of a crop: POST {crop_code}, or GET .../API_getCycleByCrop/{info_from}/{crop}/...
        on("DictionaryService/API_getCycleByCrop", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String crop = req.j("crop_code");
                String[] parts = req.path.split("/");
                for (int i = 0; i < parts.length - 2 && crop.isEmpty(); i++) {
                    if ("API_getCycleByCrop".equals(parts[i])) {
                        crop = parts[i + 2];
                    }
                }
                for (Map<String, Object> c : crops().get("crops")) {
                    if (crop.equals(s(c.get("name")))) {
                        crop = s(c.get("code"));
                    }
                }
                Map<String, List<Map<String, Object>>> cycles = Store.data("home/cycles.json",
                        new TypeToken<Map<String, List<Map<String, Object>>>>() {
                        });
                List<Map<String, Object>> out = new ArrayList<>();
                List<Map<String, Object>> stages = cycles.get(crop);
                if (stages != null) {
                    for (Map<String, Object> st : stages) {
                        Map<String, Object> m = new LinkedHashMap<>(st);
                        m.put("id", st.get("cycleType"));
                        m.put("cropDicid", crop);
                        out.add(m);
                    }
                }
                return Reply.java(200, "", out);
            }
        });
    }

    // ---- details ----

    static void installDetails() {
        detail("ArticleService/API_getArticleDetails", "articles.json", "article", "6");
        detail("ArticleService/API_getFarmArticleDetails", "farm_articles.json", "farmarticle", "7");
        detail("ArticleService/API_getFarmVideoDetails", "videos.json", "video", "8");
        detail("DiagnoseService/API_getDiagnoseDetails", "diagnose.json", "diagnose", "9");
    }

    /** One item by id with whether the asker collected it; reading it counts a read. */
    static void detail(String path, final String file, final String kind, final String collectionType) {
        on(path, new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> item = byId(data(file), req.j("id"));
                if (item == null) {
                    return Reply.java(201, "内容不存在或已删除", null);
                }
                countRead(kind, req.j("id"));
                Map<String, Object> m = withReads(new LinkedHashMap<>(item), kind);
                m.put("collection", collected(req.j("userid"), req.j("machine_code"), collectionType, req.j("id")) ? "1" : "0");
                String crop = s(item.get("crop_code"));
                for (Map<String, Object> c : crops().get("crops")) {
                    if (crop.equals(s(c.get("code")))) {
                        m.put("crop_name", c.get("name"));
                    }
                }
                return Reply.java(200, "", m);
            }
        });
    }

    // ---- collections (TradeApi adds and removes them; CoreApi moves a device's to an account) ----

    /**
     * The collection types: 0 expert, 1 buy, 2 sale, 3 rent, 4 find-helper (TradeApi), 5 question
     * (QaApi), 6 news, 7 farming article, 8 farming video, 9 diagnosis entry (the detail screens
     * of this area).
     */
    static boolean collected(String userid, String machine, String type, String about) {
        for (Map<String, Object> c : new ArrayList<>(Store.table("collections"))) {
            boolean who = !userid.isEmpty() ? userid.equals(s(c.get("userid")))
                    : s(c.get("userid")).isEmpty() && !machine.isEmpty() && machine.equals(s(c.get("machine_code")));
            if (who && type.equals(s(c.get("collection_type"))) && about.equals(s(c.get("about_id")))) {
                return true;
            }
        }
        return false;
    }

    /** What a collection points at, by type, or null when it is gone. */
    static Map<String, Object> collectedItem(String type, String about) {
        switch (type) {
            case "0":
                // An expert is a user of the app (CoreApi's "users").
                Map<String, Object> user = Store.find("users", "id", about);
                if (user == null) {
                    return null;
                }
                Map<String, Object> expert = new LinkedHashMap<>();
                expert.put("id", user.get("id"));
                expert.put("nickName", user.get("nickName"));
                expert.put("imgUrl", user.get("imgUrl"));
                return expert;
            case "1":
            case "2":
            case "3":
            case "4":
                return Store.find("trade", "id", about);
            case "5":
                return Store.find("questions", "id", about);
            case "6":
                return byId(data("articles.json"), about);
            case "7":
                return byId(data("farm_articles.json"), about);
            case "8":
                return byId(data("videos.json"), about);
            case "9":
                return byId(data("diagnose.json"), about);
            default:
                return null;
        }
    }

    static void installCollections() {
        // A user's (or, signed out, a device's) collections of one type, newest first: each the
        // item collected, with about_id, create_time (when collected) and collect_num (how many
        // have collected it).
        StubServer.on(HOST, WS + "UserService/API_collectionlist", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String userid = req.j("userid");
                String machine = req.j("machine_code");
                String type = req.j("collection_type");
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> c : new ArrayList<>(Store.table("collections"))) {
                    boolean who = !userid.isEmpty() ? userid.equals(s(c.get("userid")))
                            : s(c.get("userid")).isEmpty() && !machine.isEmpty() && machine.equals(s(c.get("machine_code")));
                    if (who && type.equals(s(c.get("collection_type")))) {
                        mine.add(c);
                    }
                }
                Collections.reverse(mine);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : mine) {
                    Map<String, Object> item = collectedItem(type, s(c.get("about_id")));
                    if (item == null) {
                        continue;
                    }
                    Map<String, Object> m = new LinkedHashMap<>(item);
                    m.remove("content");
                    m.put("about_id", c.get("about_id"));
                    m.put("create_time", c.get("create_time"));
                    int n = 0;
                    for (Map<String, Object> o : Store.where("collections", "about_id", s(c.get("about_id")))) {
                        if (type.equals(s(o.get("collection_type")))) {
                            n++;
                        }
                    }
                    m.put("collect_num", String.valueOf(n));
                    out.add(m);
                }
                return Reply.java(200, "", out);
            }
        });
    }

    // ---- crop dictionary and followed crops ----

    static Map<String, List<Map<String, Object>>> crops() {
        return Store.data("home/crops.json", new TypeToken<Map<String, List<Map<String, Object>>>>() {
        });
    }

    static void installDictionary() {
        // The crop classes (no sup_code), the crops of one class, or every crop (all_code "1").
        on("DictionaryService/API_getCropAll1", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, List<Map<String, Object>>> dict = crops();
                String sup = req.j("sup_code");
                if ("1".equals(req.j("all_code"))) {
                    return Reply.java(200, "", dict.get("crops"));
                }
                if (sup.isEmpty()) {
                    return Reply.java(200, "", dict.get("classes"));
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : dict.get("crops")) {
                    if (sup.equals(s(c.get("sup_code")))) {
                        out.add(c);
                    }
                }
                return Reply.java(200, "", out);
            }
        });
        // Everything one may follow (registration shows it to pick from).
        StubServer.on(HOST, WS + "UserService/API_getEveryOneAttention", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : crops().get("crops")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("code", c.get("code"));
                    m.put("dic_name", c.get("name"));
                    out.add(m);
                }
                return Reply.java(200, "", out);
            }
        });
        // The user's followed crops are replaced by the comma-joined codes sent.
        on("DictionaryService/API_editUserAttention", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String user = req.j("user_id");
                if (user.isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                List<Map<String, Object>> table = Store.table("attention");
                synchronized (table) {
                    table.removeAll(Store.where("attention", "user_id", user));
                    for (String code : req.j("about_code").split(",")) {
                        if (!code.trim().isEmpty()) {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("user_id", user);
                            m.put("about_code", code.trim());
                            Store.insert("attention", m);
                        }
                    }
                }
                return Reply.java(200, "修改成功", null);
            }
        });
    }

    static void installAttention() {
        on("DictionaryService/API_getUserAttention", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Reply.java(200, "", followed(req.j("userid")));
            }
        });
    }

    /** The crops one user follows, as {name, aboutCode}. */
    static List<Map<String, Object>> followed(String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : Store.where("attention", "user_id", user)) {
            for (Map<String, Object> c : crops().get("crops")) {
                if (s(c.get("code")).equals(s(f.get("about_code")))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", c.get("name"));
                    m.put("aboutCode", c.get("code"));
                    m.put("code", c.get("code"));
                    out.add(m);
                }
            }
        }
        return out;
    }

    // ---- global search ----

    /** The kinds of the search, by search_type, with the list each answers under. */
    static final String[] KINDS = {"diagnosebaselist", "farmarticlelist", "farmvideolist", "faqlist",
            "userinfolist", "articlelist"};

    static void installSearch() {
        // One kind (search_type "0"–"5") page by page, or with no search_type the first page
        // of every kind.
        on("SearchService/API_globalSearchByPage", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String word = req.j("search_word").trim();
                String type = req.j("search_type");
                int page = num(req.j("page"), 1);
                Map<String, Object> reply = Reply.java(200, "", null);
                for (int k = 0; k < KINDS.length; k++) {
                    if (type.isEmpty() || type.equals(String.valueOf(k))) {
                        reply.put(KINDS[k], Store.page(search(k, word), page, PAGE));
                    }
                }
                return reply;
            }
        });
    }

    static boolean has(Object field, String word) {
        return word.isEmpty() || s(field).contains(word);
    }

    static List<Map<String, Object>> search(int kind, String word) {
        List<Map<String, Object>> out = new ArrayList<>();
        switch (kind) {
            case 0:
                for (Map<String, Object> d : data("diagnose.json")) {
                    if (has(d.get("name"), word) || has(d.get("symptom"), word)) {
                        out.add(d);
                    }
                }
                break;
            case 1:
                for (Map<String, Object> a : newestFirst(data("farm_articles.json"))) {
                    if (has(a.get("title"), word) || has(a.get("content"), word)) {
                        out.add(a);
                    }
                }
                break;
            case 2:
                for (Map<String, Object> v : newestFirst(data("videos.json"))) {
                    if (has(v.get("title"), word)) {
                        out.add(v);
                    }
                }
                break;
            case 3:
                // Questions users asked (kept by the Q&A area's endpoints).
                for (Map<String, Object> q : newestFirst(Store.table("questions"))) {
                    if (has(q.get("content"), word) || has(q.get("title"), word)) {
                        out.add(q);
                    }
                }
                break;
            case 4:
                // The Q&A's experts by name: ExpertsApi's experts with an account, and the users who
                // answer questions (QaApi's "answers").
                List<String> seen = new ArrayList<>();
                for (Map<String, Object> e : ExpertsApi.records()) {
                    if (has(e.get("nickName"), word) && !seen.contains(s(e.get("userId")))) {
                        seen.add(s(e.get("userId")));
                        out.add(e);
                    }
                }
                for (Map<String, Object> a : new ArrayList<>(Store.table("answers"))) {
                    Map<String, Object> u = Store.find("users", "id", s(a.get("userid")));
                    if (u != null && has(u.get("nickName"), word) && !seen.contains(s(u.get("id")))) {
                        seen.add(s(u.get("id")));
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", u.get("id"));
                        m.put("userId", u.get("id"));
                        m.put("nickName", u.get("nickName"));
                        m.put("imgUrl", u.get("imgUrl"));
                        out.add(m);
                    }
                }
                break;
            default:
                for (Map<String, Object> a : newestFirst(data("articles.json"))) {
                    if (has(a.get("title"), word) || has(a.get("content"), word)) {
                        Map<String, Object> m = brief(a);
                        m.put("img_url", a.get("titlePicurl"));
                        out.add(m);
                    }
                }
                break;
        }
        return out;
    }

    // ---- share counts ----

    static void installShare() {
        on("ShareService/updateShareNum", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String key = req.j("type") + "/" + req.j("id");
                Map<String, Object> row = Store.find("share_num", "key", key);
                if (row == null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("key", key);
                    m.put("share_num", 1);
                    Store.insert("share_num", m);
                } else {
                    row.put("share_num", num(s(row.get("share_num")), 0) + 1);
                }
                return Reply.java(200, "", null);
            }
        });
        // GET .../ShareService/getShareNum/{type}/{id}
        on("ShareService/getShareNum/", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String[] parts = req.path.split("/");
                String key = parts[parts.length - 2] + "/" + parts[parts.length - 1];
                Map<String, Object> row = Store.find("share_num", "key", key);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("share_num", row == null ? "0" : s(row.get("share_num")));
                return Reply.java(200, "", m);
            }
        });
    }

    // ---- the lucky wheel ----

    static List<Map<String, Object>> prizes() {
        List<Map<String, Object>> table = Store.table("prizes");
        synchronized (table) {
            if (table.isEmpty()) {
                for (Map<String, Object> p : data("prizes.json")) {
                    Map<String, Object> prize = new LinkedHashMap<>(p);
                    prize.put("prizeSum", num(s(p.get("prizeSum")), 0));
                    table.add(prize);
                }
            }
        }
        return table;
    }

    /** The account of a phone number (kept by the account area's endpoints), or null. */
    static Map<String, Object> user(String phone) {
        if (phone.isEmpty()) {
            return null;
        }
        return Store.find("users", "phone", phone);
    }

    static void installWheel() {
        on("DialService/API_getPrizeByDialId", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Reply.java(200, "", prizes());
            }
        });
        on("DialService/API_expendJf", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> user = user(req.j("phone"));
                if (user == null) {
                    return Reply.java(201, "用户不存在", null);
                }
                synchronized (user) {
                    int coupon = num(s(user.get("coupon")), 0);
                    if (coupon < SPIN_POINTS) {
                        return Reply.java(202, "积分不足", null);
                    }
                    user.put("coupon", coupon - SPIN_POINTS);
                }
                return Reply.java(200, "", null);
            }
        });
        // A draw is recorded; points won are added at once, goods and top-ups wait to be claimed.
        on("DialService/addPrizeRecord", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> prize = byId(prizes(), req.j("prizeid"));
                if (prize == null) {
                    return Reply.java(201, "奖品不存在", null);
                }
                String type = s(prize.get("prizeType"));
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("dialid", req.j("dialid"));
                record.put("phone", req.j("phone"));
                record.put("prizeId", prize.get("prizeWords"));
                record.put("prize", prize.get("id"));
                record.put("address", type);
                record.put("createTime", now());
                if ("JFJP_CODE".equals(type)) {
                    record.put("status", "2");
                    Map<String, Object> user = user(req.j("phone"));
                    if (user != null) {
                        synchronized (user) {
                            user.put("coupon", num(s(user.get("coupon")), 0) + num(s(prize.get("prizeSum")), 0));
                        }
                    }
                } else {
                    record.put("status", "0");
                    synchronized (prize) {
                        prize.put("prizeSum", Math.max(0, num(s(prize.get("prizeSum")), 0) - 1));
                    }
                }
                return Reply.java(200, "", s(Store.insert("prize_records", record).get("id")));
            }
        });
        // The dial's records, newest first: everyone's (no phone) or one user's.
        on("DialService/getMyPrizeAll", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.j("phone");
                List<Map<String, Object>> out = new ArrayList<>();
                List<Map<String, Object>> all = new ArrayList<>(Store.table("prize_records"));
                Collections.reverse(all);
                for (Map<String, Object> r : all) {
                    if (s(r.get("dialid")).equals(req.j("dialid")) && (phone.isEmpty() || phone.equals(s(r.get("phone"))))) {
                        out.add(r);
                    }
                }
                return Reply.java(200, "", Store.page(out, num(req.j("page"), 1), num(req.j("sum"), PAGE)));
            }
        });
        // A prize claimed: where it goes is kept and the record is taken.
        on("DialService/updPrizeRecord", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> record = Store.find("prize_records", "id", req.j("id"));
                if (record == null) {
                    return Reply.java(201, "中奖记录不存在", null);
                }
                if (!"0".equals(s(record.get("status")))) {
                    return Reply.java(202, "奖品已领取", null);
                }
                record.put("linkPhone", req.j("linkPhone"));
                record.put("name", req.j("name"));
                record.put("postAddress", req.j("address"));
                record.put("status", "1");
                return Reply.java(200, "领取成功", null);
            }
        });
    }

    // ---- weather ----

    static void installWeather() {
        // Five days from today for the place asked, from the forecast table.
        StubServer.on("weather.example", "/weather_mini", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, List<Object>> table = Store.data("home/weather.json", new TypeToken<Map<String, List<Object>>>() {
                });
                List<Object> types = table.get("types");
                List<Object> highs = table.get("highs");
                List<Object> lows = table.get("lows");
                String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                Calendar day = Calendar.getInstance();
                int start = day.get(Calendar.DAY_OF_YEAR);
                List<Map<String, Object>> forecast = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    int k = (start + i) % types.size();
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("date", day.get(Calendar.DAY_OF_MONTH) + "日" + week[day.get(Calendar.DAY_OF_WEEK) - 1]);
                    f.put("high", "高温 " + s(highs.get(k)) + "℃");
                    f.put("low", "低温 " + s(lows.get(k)) + "℃");
                    f.put("type", types.get(k));
                    f.put("fengxiang", "西北风");
                    forecast.add(f);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("city", req.p("city"));
                int k0 = start % types.size();
                d.put("wendu", s(Math.round((((Number) highs.get(k0)).doubleValue() + ((Number) lows.get(k0)).doubleValue()) / 2)));
                d.put("ganmao", "昼夜温差较大，注意适当增减衣物。");
                d.put("forecast", forecast);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("data", d);
                m.put("status", 1000);
                m.put("desc", "OK");
                return m;
            }
        });
    }
}
