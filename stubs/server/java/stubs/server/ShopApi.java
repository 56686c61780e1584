/*
 * Server stand-in, written for this project: the mall (AppConst.SERVER_WJH_BASE1, PHP
 * index.php?controller=site&action=..., {"code","message","data"}) as the seller's side of the app
 * uses it: shop authorisation by phone and the shop application with both sides of the ID card
 * (the stand-in's review passes a complete application at once and opens the seller), the seller
 * lookup, picture upload, the categories and specs (stubs/server/data/suyuan/shop.json), publishing
 * a good, editing it (json through DialService/API_expendJf) and reading it back for the form
 * (Java service DictionaryService/getDingDanList, which with a page request lists the seller's
 * goods instead), the seller's goods with sort (paixu 1 newest, 2 price high to low, 3 low to high),
 * category and base filters and pages, closing a trade (the good leaves the list for the
 * transaction history), whether a traced crop has goods, and per good its orders (with states and
 * counts) and reviews. Orders and reviews are what buyers leave on the mall's web pages: the
 * "shop_orders" / "shop_comments" records.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi {

    static final String HOST = SuyuanApi.host(AppConst.SERVER_WJH_BASE1);
    /** The key the app's shop application is signed with (RetrofitClientWjh.renZheng). */
    static final String SELLER_KEY = "bHZ5dW54aW54aTIwMTZkNGYyOTY1MjJkN2Q4NWIyY2FlZTY4YjI0ZDkxYTRiMg==";
    /** The category tree the app reads (category_list&id=45). */
    static final String CATEGORY_ROOT = "45";
    static final String LISTED = "0";
    static final String CLOSED = "1";

    private ShopApi() {
    }

    static void action(String action, StubServer.Handler handler) {
        StubServer.on(HOST, "/?controller=site&action=" + action, handler);
    }

    static Map<String, Object> map(Object... kv) {
        return SuyuanApi.map(kv);
    }

    static String s(Object o) {
        return SuyuanApi.s(o);
    }

    static Map<String, List<Map<String, Object>>> shopData() {
        return Store.data("suyuan/shop.json", new TypeToken<Map<String, List<Map<String, Object>>>>() {
        });
    }

    static Map<String, Object> seller(String phone) {
        return phone.trim().isEmpty() ? null : Store.find("shop_sellers", "phone", phone.trim());
    }

    static Map<String, Object> good(String id) {
        return id.trim().isEmpty() ? null : Store.find("shop_goods", "goods_id", id.trim());
    }

    static int page(Req req, String name, int dflt) {
        try {
            return Math.max(1, Integer.parseInt(req.p(name).trim()));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A price as the mall keeps it: a positive amount with at most two decimals, or null. */
    static BigDecimal price(String text) {
        if (!text.trim().matches("\\d{1,7}(\\.\\d{1,2})?")) {
            return null;
        }
        BigDecimal p = new BigDecimal(text.trim());
        return p.signum() > 0 ? p : null;
    }

    static boolean count(String text) {
        return text.trim().matches("\\d{1,9}");
    }

    static String first(String commaList) {
        String[] parts = commaList.split(",");
        return parts.length == 0 ? "" : parts[0].trim();
    }

    /** Every picture of the list was uploaded to the mall (a path "upload/..."). */
    static boolean uploaded(String commaList) {
        if (commaList.trim().isEmpty()) {
            return false;
        }
        for (String p : commaList.split(",")) {
            if (!p.trim().startsWith("upload/") || Store.file("/" + p.trim()) == null) {
                return false;
            }
        }
        return true;
    }

    static Map<String, Object> category(String id) {
        for (Map<String, Object> c : shopData().get("categories")) {
            if (s(c.get("id")).equals(id.trim())) {
                return c;
            }
        }
        return null;
    }

    /**
     * The mall's spec_array of a good: {specId: {id, name, type, tip, value: [{specId: value}]}};
     * the app shows the first value of the first spec.
     */
    static String specArray(String id, String name, String type, String value, String tip) {
        JsonObject spec = new JsonObject();
        spec.addProperty("id", id);
        spec.addProperty("name", name);
        spec.addProperty("type", type);
        spec.addProperty("tip", tip);
        com.google.gson.JsonArray values = new com.google.gson.JsonArray();
        JsonObject v = new JsonObject();
        v.addProperty(id, value);
        values.add(v);
        spec.add("value", values);
        JsonObject all = new JsonObject();
        all.add(id, spec);
        return all.toString();
    }

    /** The row the goods lists carry. */
    static Map<String, Object> row(Map<String, Object> g) {
        return map("goods_id", g.get("goods_id"), "name", g.get("name"), "img", g.get("img"),
                "spec_array", g.get("spec_array"), "sell_price", g.get("sell_price"), "jidi_name", g.get("jidi_name"),
                "is_del", g.get("is_del"));
    }

    static List<Map<String, Object>> goodsOf(Map<String, Object> seller) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : Store.where("shop_goods", "seller_id", seller.get("id"))) {
            out.add(g);
        }
        return out;
    }

    static void sort(List<Map<String, Object>> goods, final String key, final boolean descending) {
        Collections.sort(goods, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = "sell_price".equals(key)
                        ? new BigDecimal(s(a.get(key))).compareTo(new BigDecimal(s(b.get(key))))
                        : Long.compare(Long.parseLong(s(a.get(key))), Long.parseLong(s(b.get(key))));
                return descending ? -c : c;
            }
        });
    }

    public static void install() {
        installSeller();
        installGoods();
        installTrade();
        installJavaService();
    }

    // ---------------------------------------------------------------- seller

    static void installSeller() {
        // 200 the phone has a shop, 202 its application waits for review, 203 no application yet.
        action("autho_status", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.p("mobile").trim();
                if (phone.isEmpty()) {
                    return Reply.php(201, "请先登录", null);
                }
                if (seller(phone) != null) {
                    return Reply.php(200, "店铺已开通", null);
                }
                Map<String, Object> application = Store.find("shop_applications", "phone", phone);
                if (application != null) {
                    return Reply.php(202, "店铺申请正在审核中，请耐心等待", null);
                }
                return Reply.php(203, "您还没有店铺，请先申请", null);
            }
        });
        // The application: phone, the app's seller key and the uploaded ID card pictures.
        action("seller_autho", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.p("mobile").trim();
                if (!SELLER_KEY.equals(req.p("key"))) {
                    return Reply.php(201, "key错误", null);
                }
                if (phone.isEmpty()) {
                    return Reply.php(201, "请先登录", null);
                }
                if (seller(phone) != null || Store.find("shop_applications", "phone", phone) != null) {
                    return Reply.php(201, "您已申请过店铺", null);
                }
                if (!uploaded(req.p("sfz_zm")) || !uploaded(req.p("sfz_fm"))) {
                    return Reply.php(201, "请上传身份证正反面照片", null);
                }
                Store.insert("shop_applications", map("phone", phone, "sfz_zm", req.p("sfz_zm"),
                        "sfz_fm", req.p("sfz_fm"), "time", SuyuanApi.now()));
                Store.insert("shop_sellers", map("phone", phone, "time", SuyuanApi.now()));
                return Reply.php(200, "申请成功", null);
            }
        });
        action("obtain_seller", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> seller = seller(req.p("mobile"));
                if (seller == null) {
                    return Reply.php(201, "您还没有店铺", null);
                }
                return Reply.php(200, "", map("id", seller.get("id")));
            }
        });
        // Pictures for goods and applications: key, file0..fileN; data is their paths, in order.
        action("upload", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (!FarmingApp.key.equals(req.p("key"))) {
                    return Reply.php(201, "key错误", null);
                }
                if (req.files.isEmpty()) {
                    return Reply.php(201, "请选择图片", null);
                }
                StringBuilder paths = new StringBuilder();
                for (int i = 0; req.files.containsKey("file" + i); i++) {
                    if (paths.length() > 0) {
                        paths.append(',');
                    }
                    paths.append(Store.putFile(req.fileNames.get("file" + i), req.files.get("file" + i)).substring(1));
                }
                return Reply.php(200, "上传成功", paths.toString());
            }
        });
    }

    // ---------------------------------------------------------------- goods

    static void installGoods() {
        action("category_list", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                if (CATEGORY_ROOT.equals(req.p("id"))) {
                    for (Map<String, Object> c : shopData().get("categories")) {
                        out.add(map("id", c.get("id"), "name", c.get("name")));
                    }
                }
                return Reply.php(200, "", out);
            }
        });
        action("spec_list", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Reply.php(200, "", shopData().get("specs"));
            }
        });
        // Publishing a good (form fields as the app posts them).
        action("goods_update", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (!FarmingApp.key.equals(req.p("key"))) {
                    return Reply.php(201, "key错误", null);
                }
                Map<String, Object> seller = Store.find("shop_sellers", "id", req.p("seller_id").trim());
                if (seller == null) {
                    return Reply.php(201, "店铺不存在", null);
                }
                Map<String, Object> spec;
                try {
                    spec = Reply.GSON.fromJson(req.p("_spec_array[][]"), new TypeToken<Map<String, Object>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    spec = null;
                }
                String problem = check(req.p("name"), req.p("_imgList"), req.p("_sell_price[]"), req.p("_store_nums[]"),
                        spec == null ? "" : s(spec.get("id")), req.p("_goods_category[]"), req.p("cropid"));
                if (problem != null) {
                    return Reply.php(201, problem, null);
                }
                Map<String, Object> g = new LinkedHashMap<String, Object>();
                g.put("goods_id", Store.newId());
                g.put("seller_id", seller.get("id"));
                g.put("is_del", LISTED);
                fill(g, req.p("name"), req.p("_imgList"), req.p("_sell_price[]"), req.p("_store_nums[]"),
                        spec, req.p("_goods_category[]"), req.p("cropid"), req.p("cropname"), req.p("province"),
                        req.p("city"), req.p("district"), req.p("lon"), req.p("lat"), req.p("is_delivery_fee"),
                        req.p("s_time"));
                g.put("jidi_name", req.p("jidi_name").trim());
                Store.insert("shop_goods", g);
                return Reply.php(200, "发布成功", null);
            }
        });
        // The seller's goods on sale: sorted, filtered by category (class) and base (jidi), paged.
        action("seller_c", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> seller = seller(req.p("mobile"));
                if (seller == null) {
                    return Reply.php(201, "您还没有店铺", null);
                }
                String category = req.p("class").trim();
                String base = req.p("jidi").trim();
                List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : goodsOf(seller)) {
                    if (CLOSED.equals(g.get("is_del"))) {
                        continue;
                    }
                    if (!category.isEmpty() && !"null".equals(category) && !category.equals(g.get("category_id"))) {
                        continue;
                    }
                    if (!base.isEmpty() && !"null".equals(base) && !base.equals(g.get("jidi_name"))) {
                        continue;
                    }
                    goods.add(g);
                }
                String paixu = req.p("paixu").trim();
                if ("2".equals(paixu)) {
                    sort(goods, "sell_price", true);
                } else if ("3".equals(paixu)) {
                    sort(goods, "sell_price", false);
                } else {
                    sort(goods, "goods_id", true);
                }
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : Store.page(goods, page(req, "page", 1), page(req, "sum", 10))) {
                    out.add(row(g));
                }
                return Reply.php(200, "", out);
            }
        });
        // Whether a traced crop still has goods (then it cannot be deleted).
        action("crop", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                for (Map<String, Object> g : Store.where("shop_goods", "cropid", req.p("id").trim())) {
                    if (!CLOSED.equals(g.get("is_del"))) {
                        return Reply.php(200, "该作物下有商品", null);
                    }
                }
                return Reply.php(201, "该作物下没有商品", null);
            }
        });
        // The good's page on the mall (the shared link).
        action("products", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> g = good(req.p("id"));
                if (g == null) {
                    return SuyuanApi.page("商品", "<p>该商品不存在</p>");
                }
                return SuyuanApi.page(s(g.get("name")), "<img src=\"" + Reply.escape(AppConst.SERVER_WJH_BASE1 + g.get("img"))
                        + "\"><p>¥ " + Reply.escape(s(g.get("sell_price"))) + "</p><p>产地：" + Reply.escape(s(g.get("jidi_name")))
                        + "</p>");
            }
        });
        // Editing a good: the ShopEditRequest as json.
        StubServer.on(HOST, "/DialService/API_expendJf", edit());
        StubServer.on(HOST, "//DialService/API_expendJf", edit());
    }

    static StubServer.Handler edit() {
        return new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                JsonObject o = req.obj();
                Map<String, Object> g = good(str(o, "shopId"));
                if (g == null) {
                    return Reply.php(201, "该商品不存在", null);
                }
                String problem = check(str(o, "shopName"), str(o, "imgUrl"), str(o, "price"), str(o, "kucun"),
                        str(o, "guigeId"), str(o, "fenleiId"), str(o, "cropId"));
                if (problem != null) {
                    return Reply.php(201, problem, null);
                }
                // A spec not picked again comes back with its id only: it keeps its other fields.
                Map<String, Object> spec = str(o, "guigeValue").isEmpty() && str(o, "guigeId").equals(g.get("spec_id"))
                        ? map("id", g.get("spec_id"), "name", g.get("spec_name"), "type", g.get("spec_type"),
                        "value", g.get("spec_value"), "tip", g.get("spec_tip"))
                        : map("id", str(o, "guigeId"), "name", str(o, "guigeName"), "type", str(o, "guigeType"),
                        "value", str(o, "guigeValue"), "tip", str(o, "guigeTip"));
                fill(g, str(o, "shopName"), str(o, "imgUrl"), str(o, "price"), str(o, "kucun"), spec,
                        str(o, "fenleiId"), str(o, "cropId"), str(o, "cropName"), str(o, "province"), str(o, "city"),
                        str(o, "district"), str(o, "lon"), str(o, "lat"), str(o, "yunfei"), str(o, "time"));
                g.put("address", str(o, "address"));
                return Reply.php(200, "修改成功", null);
            }
        };
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** What is wrong with a good's fields, or null. */
    static String check(String name, String imgs, String price, String stock, String specId, String categoryId,
                        String cropId) {
        if (name.trim().isEmpty()) {
            return "请输入商品名称";
        }
        if (!uploaded(imgs)) {
            return "请上传图片";
        }
        if (price(price) == null) {
            return "请输入正确的价格";
        }
        if (!count(stock)) {
            return "请输入正确的库存";
        }
        boolean spec = false;
        for (Map<String, Object> sp : shopData().get("specs")) {
            spec |= s(sp.get("id")).equals(specId.trim());
        }
        if (!spec) {
            return "请选择规格";
        }
        if (category(categoryId) == null) {
            return "请选择分类";
        }
        if (SuyuanApi.crop(cropId) == null) {
            return "请选择溯源作物";
        }
        return null;
    }

    static void fill(Map<String, Object> g, String name, String imgs, String price, String stock, Map<String, Object> spec,
                     String categoryId, String cropId, String cropName, String province, String city, String district,
                     String lon, String lat, String delivery, String sendTime) {
        g.put("name", name.trim());
        g.put("imgs", imgs.trim());
        g.put("img", first(imgs));
        g.put("sell_price", price(price).setScale(2).toPlainString());
        g.put("store_nums", stock.trim());
        g.put("spec_id", s(spec.get("id")));
        g.put("spec_name", s(spec.get("name")));
        g.put("spec_type", s(spec.get("type")));
        g.put("spec_value", s(spec.get("value")));
        g.put("spec_tip", s(spec.get("tip")));
        g.put("spec_array", specArray(s(spec.get("id")), s(spec.get("name")), s(spec.get("type")), s(spec.get("value")),
                s(spec.get("tip"))));
        g.put("category_id", categoryId.trim());
        g.put("category_name", s(category(categoryId).get("name")));
        g.put("cropid", cropId.trim());
        g.put("cropname", cropName.trim());
        g.put("province", province);
        g.put("city", city);
        g.put("district", district);
        g.put("address", city + district);
        g.put("lon", lon);
        g.put("lat", lat);
        g.put("is_delivery_fee", "1".equals(delivery.trim()) ? "1" : "0");
        g.put("s_time", sendTime.trim());
    }

    // ---------------------------------------------------------------- trades, orders, reviews

    static void installTrade() {
        // Closing the trade of a good: it leaves the list and goes to the history.
        action("good_up_status", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> g = good(req.p("id"));
                if (g == null) {
                    return Reply.php(201, "该商品不存在", null);
                }
                if (CLOSED.equals(g.get("is_del"))) {
                    return Reply.php(201, "该交易已关闭", null);
                }
                g.put("is_del", CLOSED);
                g.put("close_seq", Store.newId());
                return Reply.php(200, "交易已关闭", null);
            }
        });
        action("his_transaction", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> seller = seller(req.p("mobile"));
                if (seller == null) {
                    return Reply.php(201, "您还没有店铺", null);
                }
                List<Map<String, Object>> closed = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : goodsOf(seller)) {
                    if (CLOSED.equals(g.get("is_del"))) {
                        closed.add(g);
                    }
                }
                sort(closed, "close_seq", true);
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : Store.page(closed, page(req, "page", 1), page(req, "sum", 10))) {
                    out.add(row(g));
                }
                return Reply.php(200, "", out);
            }
        });
        // Orders of a good, newest first; status 1 unpaid, 2 paid (is_send 0/1), 3 cancelled,
        // 4 void, 5 completed, 6 refund, 7 partial refund (is_send 2 once refunded).
        action("order_list", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> g = good(req.p("id"));
                if (g == null) {
                    return Reply.php(201, "该商品不存在", null);
                }
                List<Map<String, Object>> orders = Store.where("shop_orders", "goods_id", g.get("goods_id"));
                SuyuanApi.newestFirst(orders);
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> o : Store.page(orders, page(req, "page", 1), page(req, "sum", 10))) {
                    out.add(map("head_ico", o.get("head_ico"), "username", o.get("username"), "img", g.get("img"),
                            "name", g.get("name"), "real_price", o.get("real_price"), "goods_nums", o.get("goods_nums"),
                            "create_time", o.get("create_time"), "status", o.get("status"), "is_send", o.get("is_send")));
                }
                return Reply.php(200, "", out);
            }
        });
        action("order_count", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> g = good(req.p("id"));
                if (g == null) {
                    return Reply.php(201, "该商品不存在", null);
                }
                List<Map<String, Object>> orders = Store.where("shop_orders", "goods_id", g.get("goods_id"));
                int done = 0;
                for (Map<String, Object> o : orders) {
                    if ("5".equals(s(o.get("status")))) {
                        done++;
                    }
                }
                return Reply.php(200, "", map("qb_count", String.valueOf(orders.size()), "ywc_count", String.valueOf(done)));
            }
        });
        action("comment_xx", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> g = good(req.p("id"));
                if (g == null) {
                    return Reply.php(201, "该商品不存在", null);
                }
                return Reply.php(200, "", map("comments",
                        String.valueOf(Store.where("shop_comments", "goods_id", g.get("goods_id")).size())));
            }
        });
        // Reviews of a good, newest first, a page at a time (page 1, 10 each, unless asked).
        action("comment", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> g = good(req.p("id"));
                if (g == null) {
                    return Reply.php(201, "该商品不存在", null);
                }
                List<Map<String, Object>> comments = SuyuanApi.newestFirst(
                        Store.where("shop_comments", "goods_id", g.get("goods_id")));
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : Store.page(comments, page(req, "page", 1), page(req, "sum", 10))) {
                    out.add(map("head_ico", c.get("head_ico"), "username", c.get("username"), "contents", c.get("contents"),
                            "comment_time", c.get("comment_time"), "point", s(c.get("point")), "img_list", c.get("img_list")));
                }
                return Reply.php(200, "", out);
            }
        });
    }

    // ---------------------------------------------------------------- Java service

    static void installJavaService() {
        final String host = SuyuanApi.host(AppConst.SERVER_MAIN);
        final String ws = SuyuanApi.path(AppConst.SERVER_MAIN) + "/";
        // A good's fields for the edit form (json is the good's id), or, for {page, sum, phone},
        // that seller's goods.
        StubServer.on(host, ws + "DictionaryService/getDingDanList", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                JsonElement json = req.json();
                if (json != null && json.isJsonPrimitive()) {
                    Map<String, Object> g = good(json.getAsString());
                    if (g == null) {
                        return Reply.java(201, "该商品不存在", null);
                    }
                    return Reply.java(200, "", map("shopId", g.get("goods_id"), "time", g.get("s_time"),
                            "shopName", g.get("name"), "cropId", g.get("cropid"), "cropName", g.get("cropname"),
                            "imgUrl", g.get("imgs"), "address", g.get("address"), "province", g.get("province"),
                            "city", g.get("city"), "district", g.get("district"), "lat", g.get("lat"), "lon", g.get("lon"),
                            "price", g.get("sell_price"), "kucun", g.get("store_nums"), "guigeId", g.get("spec_id"),
                            "guigeTip", g.get("spec_tip"), "guigeType", g.get("spec_type"), "guigeValue", g.get("spec_value"),
                            "guigeName", g.get("spec_value"), "fenleiId", g.get("category_id"),
                            "fenleiName", g.get("category_name"), "yunfei", g.get("is_delivery_fee")));
                }
                Map<String, Object> seller = seller(req.j("phone"));
                if (seller == null) {
                    return Reply.java(201, "您还没有店铺", null);
                }
                List<Map<String, Object>> goods = goodsOf(seller);
                sort(goods, "goods_id", true);
                int page;
                int sum;
                try {
                    page = Math.max(1, Integer.parseInt(req.j("page")));
                    sum = Math.max(1, Integer.parseInt(req.j("sum")));
                } catch (NumberFormatException e) {
                    page = 1;
                    sum = 10;
                }
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : Store.page(goods, page, sum)) {
                    out.add(row(g));
                }
                return Reply.java(200, "", out);
            }
        });
    }
}
