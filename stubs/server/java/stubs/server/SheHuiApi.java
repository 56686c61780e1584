/*
 * Server stand-in, written for this project: the supply / demand service of the PHP server
 * (AppConst.SERVER_3333_BASE, index.php?controller=yinong&action=...) — social services and needs
 * listed by keyword (name), crop (cropname), service type, sort (paixu: "juli" nearest, "id desc"
 * newest, "3" most collected, "sell_price" / "sell_price desc" by price) and page, with the
 * distance from the asking phone (lng, lat); the detail of one; the recommended ones beside it (same
 * crop, else same type); the service types (type 2 field work, type 1 other, narrowed to a crop
 * class by code); collecting and un-collecting by phone (kept in the shared "collections" records,
 * collection_type "12" service / "11" need); the collected ones and my needs page by page;
 * publishing a need (its pictures uploaded first through action=upload, which needs the app's
 * key), and deleting one. The edit form of a need reads and saves it through the Java service's
 * buy-post paths (PriceService/API_getBuyDetails, API_modifyBuyInfo), so those answer for needs
 * here and leave every other id to the trade area's handlers; a complaint about a service or
 * need (from "31" / "30") carries only its type, which is then its reason. Services come from
 * stubs/server/data/shehui/services.json, the types from service_types.json, two needs from
 * needs.json; they are "shehui_service" / "shehui_need" records, with published needs beside them.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SheHuiApi {
    static final String HOST = CoreApi.host(AppConst.SERVER_3333_BASE);
    static final String SERVICE = "shehui_service";
    static final String NEED = "shehui_need";
    static final String TYPE_SERVICE = "12";
    static final String TYPE_NEED = "11";
    static final int TITLE_MAX = 15;
    static final int CONTENT_MAX = 300;

    private SheHuiApi() {
    }

    /** A handler that may hand the request on to the one another area registered first. */
    interface Chained extends StubServer.Wrapper {
    }

    /**
     * Puts handler in front of the route's handler registered by an area installed earlier (the
     * frame lets the first of two equal routes win), or registers it when there is none; the
     * previous handler (or null) is given to it on each request.
     */
    @SuppressWarnings("unchecked")
    static void chain(String host, String pattern, Chained handler) {
        StubServer.wrap(host, pattern, handler);
    }

    static void on(String action, StubServer.Handler handler) {
        StubServer.on(HOST, "/?controller=yinong&action=" + action, handler);
    }

    static String s(Object o) {
        return CoreApi.str(o);
    }

    static double dbl(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    /** The services and needs, with the seed records put in once (again after a reset). */
    static synchronized List<Map<String, Object>> table(String name) {
        if (Store.table("shehui_seeded").isEmpty()) {
            Store.insert("shehui_seeded", new LinkedHashMap<String, Object>());
            for (Map<String, Object> m : Store.data("shehui/services.json",
                    new TypeToken<List<Map<String, Object>>>() {
                    })) {
                Store.insert(SERVICE, m);
            }
            for (Map<String, Object> m : Store.data("shehui/needs.json",
                    new TypeToken<List<Map<String, Object>>>() {
                    })) {
                Store.insert(NEED, m);
            }
        }
        return new ArrayList<>(Store.table(name));
    }

    static Map<String, Object> byId(String table, String id) {
        for (Map<String, Object> m : table(table)) {
            if (id.equals(s(m.get("id")))) {
                return m;
            }
        }
        return null;
    }

    static List<Map<String, Object>> types() {
        return Store.data("shehui/service_types.json", new TypeToken<List<Map<String, Object>>>() {
        });
    }

    static String typeName(String id) {
        for (Map<String, Object> t : types()) {
            if (id.equals(s(t.get("id")))) {
                return s(t.get("name"));
            }
        }
        return "";
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double distance(Map<String, Object> m, Req req) {
        double lat = dbl(req.p("lat"), Double.NaN);
        double lng = dbl(req.p("lng"), Double.NaN);
        double mLat = dbl(s(m.get("lat")), Double.NaN);
        double mLon = dbl(s(m.get("lon")), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Double.isNaN(mLat) || Double.isNaN(mLon)) {
            return -1;
        }
        return metres(lat, lng, mLat, mLon);
    }

    static int collectedCount(String type, String id) {
        int n = 0;
        for (Map<String, Object> c : Store.where("collections", "about_id", id)) {
            if (type.equals(s(c.get("collection_type")))) {
                n++;
            }
        }
        return n;
    }

    /** The user ids a phone stands for ("" when the phone has no account). */
    static String userIdOf(String phone) {
        Map<String, Object> u = CoreApi.userByPhone(phone);
        return u == null ? "" : s(u.get("id"));
    }

    static Map<String, Object> collection(String phone, String type, String id) {
        String uid = userIdOf(phone);
        for (Map<String, Object> c : new ArrayList<>(Store.table("collections"))) {
            boolean who = phone.equals(s(c.get("mobile"))) || (!uid.isEmpty() && uid.equals(s(c.get("userid"))));
            if (who && type.equals(s(c.get("collection_type"))) && id.equals(s(c.get("about_id")))) {
                return c;
            }
        }
        return null;
    }

    /** A record as the app reads it: the fields of the list rows and the detail. */
    static Map<String, Object> view(Map<String, Object> m, Req req, String collection) {
        Map<String, Object> v = new LinkedHashMap<>();
        synchronized (m) {
            for (String k : new String[]{"id", "name", "img", "content", "cropname", "address", "lat", "lon",
                    "sell_price", "store_nums", "unit", "service_time1", "service_time2", "tel", "mobile",
                    "user_name", "is_del"}) {
                v.put(k, s(m.get(k)));
            }
            v.put("service_name", typeName(s(m.get("service_type"))).isEmpty()
                    ? s(m.get("service_name")) : typeName(s(m.get("service_type"))));
        }
        double d = distance(m, req);
        v.put("juli", d < 0 ? "" : String.valueOf(Math.round(d)));
        v.put("collection", collection);
        if ("".equals(v.get("is_del"))) {
            v.put("is_del", "0");
        }
        return v;
    }

    /** The list of one kind filtered, sorted and paged as the app asks. */
    static Object list(final String table, final Req req) {
        String name = req.p("name").trim();
        String crop = req.p("cropname").trim();
        String type = req.p("service_type").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : table(table)) {
            if ("1".equals(s(m.get("is_del")))) {
                continue;
            }
            if (!name.isEmpty() && !"null".equals(name) && !s(m.get("name")).contains(name)
                    && !s(m.get("content")).contains(name)) {
                continue;
            }
            if (!crop.isEmpty() && !"null".equals(crop) && !crop.equals(s(m.get("cropname")))) {
                continue;
            }
            if (!type.isEmpty() && !"null".equals(type) && !type.equals(s(m.get("service_type")))) {
                continue;
            }
            rows.add(m);
        }
        final String sort = req.p("paixu").trim();
        final String kind = table.equals(SERVICE) ? TYPE_SERVICE : TYPE_NEED;
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byId = Double.compare(dbl(s(b.get("id")), 0), dbl(s(a.get("id")), 0));
                int c;
                switch (sort) {
                    case "juli":
                        c = Double.compare(far(distance(a, req)), far(distance(b, req)));
                        break;
                    case "sell_price":
                        c = Double.compare(dbl(s(a.get("sell_price")), 0), dbl(s(b.get("sell_price")), 0));
                        break;
                    case "sell_price desc":
                        c = Double.compare(dbl(s(b.get("sell_price")), 0), dbl(s(a.get("sell_price")), 0));
                        break;
                    case "3":
                        c = Integer.compare(collectedCount(kind, s(b.get("id"))), collectedCount(kind, s(a.get("id"))));
                        break;
                    default:
                        c = 0;
                }
                return c != 0 ? c : byId;
            }
        });
        int page = Math.max(1, (int) dbl(req.p("page"), 1));
        int sum = Math.max(1, (int) dbl(req.p("sum"), 10));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Store.page(rows, page, sum)) {
            out.add(view(m, req, "0"));
        }
        return Reply.php(200, "", out);
    }

    static double far(double d) {
        return d < 0 ? Double.MAX_VALUE : d;
    }

    /** Path of a file the app sends back as a full url: the part after the host. */
    static String relative(String url) {
        String u = url.trim();
        if (u.startsWith(AppConst.SERVER_3333_BASE)) {
            return u.substring(AppConst.SERVER_3333_BASE.length());
        }
        if (u.matches("https?://[^/]+/.*")) {
            return u.replaceFirst("https?://[^/]+/+", "");
        }
        return u.startsWith("/") ? u.substring(1) : u;
    }

    public static void install() {
        installLists();
        installCollections();
        installNeeds();
        installEdit();
        installReport();
    }

    static void installLists() {
        on("service_list", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return list(SERVICE, req);
            }
        });
        on("need_list", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return list(NEED, req);
            }
        });
        on("service_infor", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = byId(SERVICE, req.p("id"));
                return m == null ? Reply.php(201, "信息不存在", null) : Reply.php(200, "", view(m, req, "0"));
            }
        });
        on("need_infor", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = byId(NEED, req.p("id"));
                return m == null ? Reply.php(201, "信息不存在", null) : Reply.php(200, "", view(m, req, "0"));
            }
        });
        // Up to five others of the same kind: the same crop first, then the same type.
        on("recommended_list", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String id = req.p("id");
                String table = byId(SERVICE, id) != null ? SERVICE : NEED;
                Map<String, Object> m = byId(table, id);
                List<Map<String, Object>> out = new ArrayList<>();
                if (m != null) {
                    List<Map<String, Object>> same = new ArrayList<>();
                    List<Map<String, Object>> type = new ArrayList<>();
                    for (Map<String, Object> o : table(table)) {
                        if (id.equals(s(o.get("id"))) || "1".equals(s(o.get("is_del")))) {
                            continue;
                        }
                        if (s(m.get("cropname")).equals(s(o.get("cropname")))) {
                            same.add(o);
                        } else if (s(m.get("service_type")).equals(s(o.get("service_type")))) {
                            type.add(o);
                        }
                    }
                    same.addAll(type);
                    for (Map<String, Object> o : same.subList(0, Math.min(5, same.size()))) {
                        out.add(view(o, req, "0"));
                    }
                }
                return Reply.php(200, "", out);
            }
        });
        // Types of one group (type 1 or 2, both when absent) open to a crop class (code; all when
        // empty): a type with no classes is open to every class.
        on("service_type_list", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String code = req.p("code").trim();
                String group = req.p("type").trim();
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> t : types()) {
                    Object classes = t.get("classes");
                    boolean open = code.isEmpty() || !(classes instanceof List) || ((List<?>) classes).isEmpty()
                            || ((List<?>) classes).contains(code);
                    if (open && (group.isEmpty() || group.equals(s(t.get("type"))))) {
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("id", s(t.get("id")));
                        r.put("name", s(t.get("name")));
                        out.add(r);
                    }
                }
                return Reply.php(200, "", out);
            }
        });
    }

    static String kindOf(String type) {
        return "service".equals(type) ? TYPE_SERVICE : "need".equals(type) ? TYPE_NEED : "";
    }

    static void installCollections() {
        on("add_collection", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.p("user").trim();
                String id = req.p("goods_id").trim();
                String kind = kindOf(req.p("type"));
                if (phone.isEmpty() || "null".equals(phone)) {
                    return Reply.php(201, "请先登录", null);
                }
                if (kind.isEmpty() || byId(kind.equals(TYPE_SERVICE) ? SERVICE : NEED, id) == null) {
                    return Reply.php(201, "信息不存在", null);
                }
                synchronized (SheHuiApi.class) {
                    if (collection(phone, kind, id) == null) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("userid", userIdOf(phone));
                        c.put("machine_code", "");
                        c.put("mobile", phone);
                        c.put("about_id", id);
                        c.put("collection_type", kind);
                        c.put("create_time", CoreApi.now());
                        Store.insert("collections", c);
                    }
                }
                return Reply.php(200, "收藏成功", null);
            }
        });
        on("delete_collection", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                synchronized (SheHuiApi.class) {
                    Map<String, Object> c = collection(req.p("user").trim(), kindOf(req.p("type")), req.p("goods_id").trim());
                    if (c == null) {
                        return Reply.php(201, "尚未收藏", null);
                    }
                    Store.table("collections").remove(c);
                }
                return Reply.php(200, "取消收藏成功", null);
            }
        });
        on("collection_service", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return collected(req, TYPE_SERVICE, SERVICE);
            }
        });
        on("collection_need", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return collected(req, TYPE_NEED, NEED);
            }
        });
    }

    /** What the phone collected of one kind, latest first, page by page (gone ones left out). */
    static Object collected(Req req, String kind, String table) {
        String phone = req.p("mobile").trim();
        String uid = userIdOf(phone);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(Store.table("collections"));
        Collections.reverse(all);
        for (Map<String, Object> c : all) {
            boolean who = (!phone.isEmpty() && phone.equals(s(c.get("mobile"))))
                    || (!uid.isEmpty() && uid.equals(s(c.get("userid"))));
            if (who && kind.equals(s(c.get("collection_type")))) {
                Map<String, Object> m = byId(table, s(c.get("about_id")));
                if (m != null && !"1".equals(s(m.get("is_del")))) {
                    rows.add(view(m, req, "1"));
                }
            }
        }
        int page = Math.max(1, (int) dbl(req.p("page"), 1));
        int sum = Math.max(1, (int) dbl(req.p("sum"), 10));
        return Reply.php(200, "", Store.page(rows, page, sum));
    }

    static void installNeeds() {
        on("my_need", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.p("mobile").trim();
                List<Map<String, Object>> rows = new ArrayList<>();
                List<Map<String, Object>> all = table(NEED);
                Collections.reverse(all);
                for (Map<String, Object> m : all) {
                    if (!phone.isEmpty() && phone.equals(s(m.get("mobile")))) {
                        rows.add(view(m, req, "0"));
                    }
                }
                int page = Math.max(1, (int) dbl(req.p("page"), 1));
                int sum = Math.max(1, (int) dbl(req.p("sum"), 10));
                return Reply.php(200, "", Store.page(rows, page, sum));
            }
        });
        // Pictures (parts file0, file1, ...) of a need, for the app's key only; data is where they
        // are served, relative to the server's root and comma-joined.
        on("upload", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (!FarmingApp.key.equals(req.p("key"))) {
                    return Reply.php(201, "key错误", null);
                }
                if (req.files.isEmpty()) {
                    return Reply.php(201, "请选择图片", null);
                }
                StringBuilder paths = new StringBuilder();
                for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                    String name = req.fileNames.get(f.getKey());
                    String path = Store.putFile(name == null || name.isEmpty() ? "img.jpg" : name, f.getValue());
                    paths.append(paths.length() == 0 ? "" : ",").append(path.substring(1));
                }
                return Reply.php(200, "上传成功", paths.toString());
            }
        });
        on("add_need", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (!FarmingApp.key.equals(req.p("key"))) {
                    return Reply.php(201, "key错误", null);
                }
                String name = req.p("name").trim();
                String content = req.p("content").trim();
                String mobile = req.p("mobile").trim();
                String t1 = req.p("service_time1");
                String t2 = req.p("service_time2");
                if (mobile.isEmpty() || "null".equals(mobile)) {
                    return Reply.php(201, "请先登录", null);
                }
                if (name.isEmpty() || name.length() > TITLE_MAX) {
                    return Reply.php(201, "请输入15字以内的标题", null);
                }
                if (content.isEmpty() || content.length() > CONTENT_MAX) {
                    return Reply.php(201, "请输入300字以内的描述", null);
                }
                if (!t1.matches("\\d{4}-\\d{2}-\\d{2}") || !t2.matches("\\d{4}-\\d{2}-\\d{2}")
                        || t2.compareTo(t1) < 0 || t2.compareTo(CoreApi.today()) <= 0) {
                    return Reply.php(201, "服务时间不正确", null);
                }
                if (req.p("_imgList").trim().isEmpty()) {
                    return Reply.php(201, "请上传图片", null);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", name);
                m.put("content", content);
                m.put("sell_price", String.format(Locale.US, "%.2f", dbl(req.p("_sell_price[0]"), 0)));
                m.put("store_nums", String.valueOf(Math.max(1, (int) dbl(req.p("_store_nums[0]"), 1))));
                m.put("unit", req.p("unit"));
                m.put("lon", req.p("lon"));
                m.put("lat", req.p("lat"));
                for (String k : new String[]{"province", "city", "district", "county", "street", "village",
                        "cropid", "cropname", "cropid0", "cropname0", "is_delivery_fee", "tel", "user_name",
                        "distance", "appid", "service_type", "address"}) {
                    m.put(k, req.p(k));
                }
                m.put("service_name", typeName(req.p("service_type")));
                m.put("img", req.p("_imgList").trim());
                m.put("service_time1", t1);
                m.put("service_time2", t2);
                m.put("mobile", mobile);
                m.put("is_del", "0");
                m.put("create_time", CoreApi.now());
                table(NEED);
                Store.insert(NEED, m);
                return Reply.php(200, "发布成功", null);
            }
        });
        on("delete_need", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = byId(NEED, req.p("id"));
                if (m == null) {
                    return Reply.php(201, "信息不存在", null);
                }
                Store.table(NEED).remove(m);
                for (Map<String, Object> c : Store.where("collections", "about_id", s(m.get("id")))) {
                    if (TYPE_NEED.equals(s(c.get("collection_type")))) {
                        Store.table("collections").remove(c);
                    }
                }
                return Reply.php(200, "删除成功", null);
            }
        });
    }

    /** The name of a type the edit form sends (a service type id or name, or a buy-post type). */
    static String[] typeOf(String code) {
        for (Map<String, Object> t : types()) {
            if (code.equals(s(t.get("id"))) || code.equals(s(t.get("name")))) {
                return new String[]{s(t.get("id")), s(t.get("name"))};
            }
        }
        Map<String, List<Map<String, Object>>> trade = Store.data("trade/types.json",
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                });
        List<Map<String, Object>> buy = trade.get("BUY_TYPE");
        if (buy != null) {
            for (Map<String, Object> t : buy) {
                if (code.equals(s(t.get("code")))) {
                    return new String[]{"", s(t.get("name"))};
                }
            }
        }
        return new String[]{"", code};
    }

    static void installEdit() {
        String ws = CoreApi.path(AppConst.SERVER_MAIN) + "/";
        String main = CoreApi.host(AppConst.SERVER_MAIN);
        // A need read for its edit form: as a buy post, with its pictures as full urls.
        chain(main, ws + "PriceService/API_getBuyDetails", new Chained() {
            @Override
            public Object handle(Req req, StubServer.Handler previous) throws Exception {
                Map<String, Object> m = byId(NEED, req.j("id"));
                if (m == null) {
                    return previous != null ? previous.handle(req) : Reply.java(201, "信息不存在", null);
                }
                Map<String, Object> v = view(m, req, "0");
                StringBuilder imgs = new StringBuilder();
                for (String p : s(m.get("img")).split(",")) {
                    if (!p.trim().isEmpty()) {
                        imgs.append(imgs.length() == 0 ? "" : ",").append(AppConst.SERVER_3333_BASE).append(relative(p));
                    }
                }
                v.put("img", imgs.toString());
                return Reply.java(200, "", v);
            }
        });
        // A need saved from its edit form, by its publisher only.
        chain(main, ws + "PriceService/API_modifyBuyInfo", new Chained() {
            @Override
            public Object handle(Req req, StubServer.Handler previous) throws Exception {
                Map<String, Object> m = byId(NEED, req.j("id"));
                if (m == null) {
                    return previous != null ? previous.handle(req) : Reply.java(201, "信息不存在", null);
                }
                if (!req.j("phone").equals(s(m.get("mobile")))) {
                    return Reply.java(201, "只能修改自己发布的需求", null);
                }
                String title = req.j("title").trim();
                String content = req.j("content").trim();
                if (title.isEmpty() || title.length() > TITLE_MAX) {
                    return Reply.java(201, "请输入15字以内的标题", null);
                }
                if (content.isEmpty() || content.length() > CONTENT_MAX) {
                    return Reply.java(201, "请输入300字以内的描述", null);
                }
                StringBuilder imgs = new StringBuilder();
                for (String p : req.j("img_url").split(",")) {
                    if (!p.trim().isEmpty()) {
                        imgs.append(imgs.length() == 0 ? "" : ",").append(relative(p));
                    }
                }
                String[] type = typeOf(req.j("type_code"));
                synchronized (m) {
                    m.put("name", title);
                    m.put("content", content);
                    if (!type[0].isEmpty()) {
                        m.put("service_type", type[0]);
                    } else {
                        m.put("service_type", "");
                    }
                    m.put("service_name", type[1]);
                    m.put("sell_price", String.format(Locale.US, "%.2f", dbl(req.j("price"), 0)));
                    m.put("unit", req.j("unit"));
                    m.put("user_name", req.j("link_name"));
                    m.put("tel", req.j("link_phone"));
                    m.put("province", req.j("provience"));
                    m.put("city", req.j("city"));
                    m.put("district", req.j("district"));
                    m.put("address", req.j("address_details"));
                    m.put("lon", req.j("lon"));
                    m.put("lat", req.j("lat"));
                    m.put("img", imgs.toString());
                }
                return Reply.java(200, "修改成功", null);
            }
        });
    }

    static void installReport() {
        String ws = CoreApi.path(AppConst.SERVER_MAIN) + "/";
        String main = CoreApi.host(AppConst.SERVER_MAIN);
        // A complaint about a service ("31") or a need ("30") is made by picking its type only: the
        // type's name becomes the reason the report keeps.
        chain(main, ws + "DictionaryService/API_userReport", new Chained() {
            @Override
            public Object handle(Req req, StubServer.Handler previous) throws Exception {
                String from = req.j("from");
                if (("30".equals(from) || "31".equals(from)) && req.j("report_content").trim().isEmpty()) {
                    JsonObject o = req.obj();
                    o.addProperty("report_content", reportTypeName(req.j("type")));
                    req.params.put("json", o.toString());
                }
                if (previous != null) {
                    return previous.handle(req);
                }
                return req.j("type").isEmpty() ? Reply.java(201, "请选择举报类型", null) : Reply.java(200, "举报成功", null);
            }
        });
    }

    static String reportTypeName(String code) {
        try {
            for (Map<String, Object> t : Store.data("account/report_types.json",
                    new TypeToken<List<Map<String, Object>>>() {
                    })) {
                if (code.equals(s(t.get("dicCode")))) {
                    return s(t.get("dicName"));
                }
            }
        } catch (IllegalStateException noData) {
            // the reason stays the code itself
        }
        return code;
    }
}
