/*
 * Server stand-in, written for this project: the trade area's endpoints of the Java service —
 * buy posts (PriceService), sell and rent posts (SaleService) and find-helper posts (HelpService):
 * publishing, the detail, editing and deleting by the publisher, my posts and the posts of a kind
 * (newest first, page by page), the dictionaries of post types and price units (from
 * stubs/server/data/trade), and collecting a post or a question (UserService/API_collection,
 * API_cancelcollection). Posts are the "trade" records: id, kind (buy, sale, rent, findhelp),
 * title, content, type_code, type_name, price, unit, link_name, link_phone, provience, city,
 * district, address_details, lon, lat, img_url (comma-joined), phone and userid of the publisher,
 * people_num (find-helper), create_time, deleted. Collections are the "collections" records that
 * CoreApi moves to an account: userid, machine_code, about_id, collection_type, create_time.
 * The pictures are uploaded through CoreApi's ImageService/taxuploadimg.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TradeApi {
    static final String HOST = "ws.example";
    static final String WS = "/NongYeWsInterface/WS/";
    static final int PAGE = 10;
    static final int TITLE_MAX = 15;
    static final int CONTENT_MAX = 300;

    /** The dictionary of types each kind takes its type from. */
    static final Map<String, String> TYPE_OF_KIND = new LinkedHashMap<>();

    static {
        TYPE_OF_KIND.put("buy", "BUY_TYPE");
        TYPE_OF_KIND.put("sale", "SALE_TYPE");
        TYPE_OF_KIND.put("rent", "RENT_TYPE");
        TYPE_OF_KIND.put("findhelp", "HELP_TYPE");
    }

    private TradeApi() {
    }

    static void on(String path, StubServer.Handler handler) {
        StubServer.on(HOST, WS + path, handler);
    }

    static String s(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o) && !Double.isInfinite((Double) o)) {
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

    static Map<String, List<Map<String, Object>>> types() {
        return Store.data("trade/types.json", new TypeToken<Map<String, List<Map<String, Object>>>>() {
        });
    }

    /** The name of a type code in a dictionary, or null when the code is not in it. */
    static String typeName(String dictionary, String code) {
        List<Map<String, Object>> list = types().get(dictionary);
        for (Map<String, Object> t : list == null ? new ArrayList<Map<String, Object>>() : list) {
            if (s(t.get("code")).equals(code)) {
                return s(t.get("name"));
            }
        }
        return null;
    }

    /** Whether the request comes from the post's publisher (by phone or user id). */
    static boolean owner(Map<String, Object> post, Req req) {
        String phone = req.j("phone");
        String userid = req.j("userid");
        return (!phone.isEmpty() && phone.equals(s(post.get("phone"))))
                || (!userid.isEmpty() && userid.equals(s(post.get("userid"))));
    }

    static boolean collected(String userid, String type, String aboutId) {
        if (userid.isEmpty()) {
            return false;
        }
        for (Map<String, Object> c : Store.where("collections", "userid", userid)) {
            if (s(c.get("collection_type")).equals(type) && s(c.get("about_id")).equals(aboutId)) {
                return true;
            }
        }
        return false;
    }

    static String collectionType(String kind) {
        switch (kind) {
            case "buy":
                return "1";
            case "sale":
                return "2";
            case "rent":
                return "3";
            default:
                return "4";
        }
    }

    /**
     * A post as the app reads it: the record, with the names the sell screens use
     * (sale_type, linkUser, linkPhone, addressDetails, imgUrl) and buy_type beside the common
     * ones, whether the viewer collected it, and status 1 (may be changed by its publisher).
     */
    static Map<String, Object> view(Map<String, Object> post, String viewer) {
        Map<String, Object> v;
        synchronized (post) {
            v = new LinkedHashMap<>(post);
        }
        v.put("buy_type", v.get("type_name"));
        v.put("sale_type", v.get("type_name"));
        v.put("linkUser", v.get("link_name"));
        v.put("linkPhone", v.get("link_phone"));
        v.put("addressDetails", v.get("address_details"));
        v.put("imgUrl", v.get("img_url"));
        v.put("status", 1);
        v.put("deleted", num(s(v.get("deleted")), 0));
        v.put("collection", collected(viewer, collectionType(s(v.get("kind"))), s(v.get("id"))) ? "1" : "0");
        return v;
    }

    /** Fills a record from what the app sent; answers an error text, or null when it is good. */
    static String fill(Map<String, Object> post, Req req, String kind) {
        String title = req.j("title").trim();
        String content = req.j("content").trim();
        String typeCode = req.j("type_code");
        if (title.isEmpty()) {
            return "请输入标题";
        }
        if (title.length() > TITLE_MAX) {
            return "输入标题过长，最多15个字";
        }
        if (content.isEmpty()) {
            return "请您输入详细描述";
        }
        if (content.length() > CONTENT_MAX) {
            return "输入描述信息过长，最多300个字";
        }
        String typeName = typeName(TYPE_OF_KIND.get(kind), typeCode);
        // The sell form edits rent posts too: a type of the other of the two makes the post that.
        String other = "sale".equals(kind) ? "rent" : "rent".equals(kind) ? "sale" : null;
        if (typeName == null && other != null && typeName(TYPE_OF_KIND.get(other), typeCode) != null) {
            kind = other;
            typeName = typeName(TYPE_OF_KIND.get(other), typeCode);
        }
        if (typeName == null) {
            return "请您选择类别";
        }
        String price = req.j("price").trim();
        double value;
        try {
            value = price.isEmpty() ? 0 : Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return "请输入正确的价格";
        }
        if (value < 0) {
            return "请输入正确的价格";
        }
        if (req.j("link_phone").trim().isEmpty()) {
            return "请输入联系电话";
        }
        post.put("kind", kind);
        post.put("title", title);
        post.put("content", content);
        post.put("type_code", typeCode);
        post.put("type_name", typeName);
        post.put("price", price.isEmpty() ? "0" : price);
        post.put("unit", req.j("unit"));
        post.put("link_name", req.j("link_name"));
        post.put("link_phone", req.j("link_phone").trim());
        post.put("provience", req.j("provience"));
        post.put("city", req.j("city"));
        post.put("district", req.j("district"));
        post.put("address_details", req.j("address_details"));
        post.put("lon", req.j("lon"));
        post.put("lat", req.j("lat"));
        post.put("img_url", req.j("img_url"));
        if ("findhelp".equals(kind)) {
            post.put("people_num", String.valueOf(Math.max(1, num(req.j("people_num"), 1))));
        }
        return null;
    }

    static Map<String, Object> find(String id) {
        return Store.find("trade", "id", id);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int t = s(b.get("create_time")).compareTo(s(a.get("create_time")));
                return t != 0 ? t : Long.compare(num(s(b.get("id")), 0), num(s(a.get("id")), 0));
            }
        });
        return out;
    }

    /** Posts of the kinds, not deleted, that pass the filter of the request; newest first. */
    static List<Map<String, Object>> list(List<String> kinds, Req req, boolean mine) {
        String phone = req.j("publish_user").isEmpty() ? req.j("phone") : req.j("publish_user");
        String userid = req.j("userid");
        String district = req.j("district");
        String typeCode = req.j("type_code");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : newestFirst(Store.table("trade"))) {
            if (!kinds.contains(s(p.get("kind"))) || num(s(p.get("deleted")), 0) == 1) {
                continue;
            }
            if (mine) {
                boolean byPhone = !phone.isEmpty() && phone.equals(s(p.get("phone")));
                boolean byId = !userid.isEmpty() && userid.equals(s(p.get("userid")));
                if (!byPhone && !byId) {
                    continue;
                }
            } else {
                if (!district.isEmpty() && !district.equals(s(p.get("district")))) {
                    continue;
                }
                if (!typeCode.isEmpty() && !typeCode.equals(s(p.get("type_code")))) {
                    continue;
                }
            }
            out.add(view(p, userid));
        }
        return Store.page(out, num(req.j("page"), 1), num(req.j("sum"), PAGE));
    }

    static List<String> kinds(String... kinds) {
        List<String> out = new ArrayList<>();
        Collections.addAll(out, kinds);
        return out;
    }

    public static void install() {
        installDictionaries();
        installKind("buy", "PriceService/API_publishBuyInfo", "PriceService/API_getBuyDetails",
                "PriceService/API_modifyBuyInfo", "PriceService/API_getMyBuyList", "PriceService/API_getBuyList",
                kinds("buy"));
        installKind("sale", "SaleService/API_publishSaleInfo", "SaleService/API_getSaleDetails",
                "SaleService/API_modifySaleInfo", "SaleService/API_getMySaleList", "SaleService/API_getSaleList",
                kinds("sale", "rent"));
        installKind("findhelp", "HelpService/API_publishHelpInfo", "HelpService/API_getHelpDetails",
                "HelpService/API_modifyHelpInfo", "HelpService/API_getMyHelpList", "HelpService/API_getHelpList",
                kinds("findhelp"));
        installDelete();
        installCollections();
    }

    static void installDictionaries() {
        on("DictionaryService/API_getTradeType", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> list = types().get(req.j("type_code"));
                if (list == null) {
                    return Reply.java(201, "没有这种类别", null);
                }
                return Reply.java(200, "", list);
            }
        });
        on("DictionaryService/API_getUnitList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Reply.java(200, "", Store.data("trade/units.json",
                        new TypeToken<List<Map<String, Object>>>() {
                        }));
            }
        });
    }

    /**
     * One service's endpoints. kind is what a new post is, unless the app sends kind "rent" to
     * the sell service; the listed kinds are what this service's details and lists hold.
     */
    static void installKind(final String kind, String publish, String detail, String modify, String mine,
                            String all, final List<String> held) {
        on(publish, new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (req.j("phone").isEmpty() && req.j("userid").isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                String k = held.contains(req.j("kind")) ? req.j("kind") : kind;
                Map<String, Object> post = new LinkedHashMap<>();
                String error = fill(post, req, k);
                if (error != null) {
                    return Reply.java(201, error, null);
                }
                post.put("phone", req.j("phone"));
                post.put("userid", req.j("userid"));
                post.put("create_time", now());
                post.put("deleted", 0);
                Map<String, Object> saved = Store.insert("trade", post);
                Map<String, Object> id = new LinkedHashMap<>();
                id.put("id", saved.get("id"));
                return Reply.java(200, "发布成功", id);
            }
        });
        on(detail, new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> post = find(req.j("id"));
                if (post == null || !held.contains(s(post.get("kind")))) {
                    return Reply.java(201, "信息不存在", null);
                }
                return Reply.java(200, "", view(post, req.j("userid")));
            }
        });
        on(modify, new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> post = find(req.j("id"));
                if (post == null || !held.contains(s(post.get("kind"))) || num(s(post.get("deleted")), 0) == 1) {
                    return Reply.java(201, "信息不存在", null);
                }
                if (!owner(post, req)) {
                    return Reply.java(201, "您无权修改此信息", null);
                }
                synchronized (post) {
                    Map<String, Object> changed = new LinkedHashMap<>(post);
                    String error = fill(changed, req, s(post.get("kind")));
                    if (error != null) {
                        return Reply.java(201, error, null);
                    }
                    post.putAll(changed);
                }
                return Reply.java(200, "修改成功", null);
            }
        });
        on(mine, new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Reply.java(200, "", list(held, req, true));
            }
        });
        on(all, new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<String> kinds = held.contains(req.j("kind")) ? kinds(req.j("kind")) : held;
                return Reply.java(200, "", list(kinds, req, false));
            }
        });
    }

    static void installDelete() {
        // Deleting a post of any kind; it stays as deleted, so its detail says so.
        on("PriceService/API_deletedTradeLeads", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> post = find(req.j("id"));
                if (post == null || num(s(post.get("deleted")), 0) == 1) {
                    return Reply.java(201, "信息不存在", null);
                }
                if (!owner(post, req)) {
                    return Reply.java(201, "您无权删除此信息", null);
                }
                synchronized (post) {
                    post.put("deleted", 1);
                }
                return Reply.java(200, "删除成功", null);
            }
        });
    }

    static void installCollections() {
        // Collecting: one record per user (or, signed out, per device) and item.
        on("UserService/API_collection", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String userid = req.j("userid");
                String machine = req.j("machine_code");
                String about = req.j("about_id");
                String type = req.j("collection_type");
                if (about.isEmpty() || type.isEmpty() || (userid.isEmpty() && machine.isEmpty())) {
                    return Reply.java(201, "收藏失败", null);
                }
                synchronized (TradeApi.class) {
                    if (mineCollection(userid, machine, type, about) == null) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("userid", userid);
                        c.put("machine_code", machine);
                        c.put("about_id", about);
                        c.put("collection_type", type);
                        c.put("create_time", now());
                        Store.insert("collections", c);
                    }
                }
                return Reply.java(200, "收藏成功", null);
            }
        });
        on("UserService/API_cancelcollection", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                synchronized (TradeApi.class) {
                    Map<String, Object> c = mineCollection(req.j("userid"), req.j("machine_code"),
                            req.j("collection_type"), req.j("about_id"));
                    if (c == null) {
                        return Reply.java(201, "尚未收藏", null);
                    }
                    Store.table("collections").remove(c);
                }
                return Reply.java(200, "取消收藏成功", null);
            }
        });
    }

    static Map<String, Object> mineCollection(String userid, String machine, String type, String about) {
        for (Map<String, Object> c : new ArrayList<>(Store.table("collections"))) {
            boolean who = !userid.isEmpty() ? userid.equals(s(c.get("userid")))
                    : s(c.get("userid")).isEmpty() && machine.equals(s(c.get("machine_code")));
            if (who && type.equals(s(c.get("collection_type"))) && about.equals(s(c.get("about_id")))) {
                return c;
            }
        }
        return null;
    }
}
