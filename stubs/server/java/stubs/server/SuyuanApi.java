/*
 * Server stand-in, written for this project: the traceability service. Its .asmx SOAP service
 * (BaseWebSuYuan.API_URL; SOAP 1.1, the method named by the body's first element, every call
 * carrying the app's service key) keeps per trace user: the authorisation of an app user (by phone),
 * the real-name certification, the traced crops (saved, listed this year / earlier years, deleted,
 * with their trace and serial codes), the growth records of a crop (fertilising, protection and
 * harvest records, records uploaded with pictures, paged by a cursor, deleted), the album photos
 * and the quality pictures of a crop, and the pick-lists (methods, purposes, fertilisers,
 * protection products, harvest methods, certificate types, growth nodes) read from
 * stubs/server/data/suyuan/dictionaries.json. Also: the record upload (multipart, upload.example),
 * the trace web pages the app opens, the traceability app download, and the crop varieties of the
 * Java service (built-in ones from the same data file plus each user's own).
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.activity.experts.BaseWebSuYuan;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SuyuanApi {

    static final String HOST = host(BaseWebSuYuan.API_URL);
    static final String FILES = "http://" + HOST;
    static final int MAX_PHOTOS = 20;
    static final String[] RECORD_TYPES = {"植保", "灌溉", "施肥", "采摘", "其他"};

    private SuyuanApi() {
    }

    /** A SOAP method: its arguments are read from the request, its answer is a whole envelope. */
    interface Method {
        String call(Req req) throws Exception;
    }

    private static final Map<String, Method> METHODS = new LinkedHashMap<String, Method>();

    public static void install() {
        installAccount();
        installCrops();
        installRecords();
        installPhotosAndQuality();
        installLists();
        StubServer.on(HOST, path(BaseWebSuYuan.API_URL), new StubServer.Handler() {
            @Override
            public Object handle(Req req) throws Exception {
                String name = method(req);
                Method m = METHODS.get(name);
                if (m == null) {
                    return fault("没有方法 " + name);
                }
                if (!name.equals("authorizatio_login") && !FarmingApp.key.equals(arg(req, "key").trim())) {
                    return fault("秘钥错误");
                }
                return m.call(req);
            }
        });
        installUpload();
        installPages();
        installVarieties();
    }

    // ---------------------------------------------------------------- SOAP plumbing

    static String s(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static String host(String url) {
        try {
            return new java.net.URL(url).getHost();
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    static String path(String url) {
        try {
            return new java.net.URL(url).getPath();
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    static String method(Req req) {
        Matcher m = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)").matcher(req.body);
        return m.find() ? m.group(1) : "";
    }

    /** An argument of the call ("" when absent or nil); tolerates blanks inside the tags. */
    static String arg(Req req, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "\\s*(?:\\s[^>]*)?(?:/>|>(.*?)</(?:\\w+:)?" + name
                + "\\s*>)", Pattern.DOTALL).matcher(req.body);
        return m.find() && m.group(1) != null ? Reply.unescape(m.group(1)) : "";
    }

    static int intArg(Req req, String name) {
        try {
            return Integer.parseInt(arg(req, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String result(String method, int value) {
        return Reply.soap(method, String.valueOf(value), false);
    }

    /** A list answer: one element per row, each field a child element (empty text = .NET empty). */
    static String rows(String method, String rowName, List<Map<String, Object>> rows) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> r : rows) {
            sb.append(fields(rowName, r));
        }
        return Reply.soap(method, sb.toString(), true);
    }

    static String object(String method, Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(Reply.escape(s(e.getValue())))
                    .append("</").append(e.getKey()).append('>');
        }
        return Reply.soap(method, sb.toString(), true);
    }

    static String fields(String element, Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder("<").append(element).append('>');
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(Reply.escape(s(e.getValue())))
                    .append("</").append(e.getKey()).append('>');
        }
        return sb.append("</").append(element).append('>').toString();
    }

    static String fault(String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + Reply.escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> dictionaries() {
        return Store.data("suyuan/dictionaries.json", new TypeToken<Map<String, Object>>() {
        });
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> dictionary(String name) {
        return (List<Map<String, Object>>) dictionaries().get(name);
    }

    /** The id/name entries of a pick-list renamed to the fields LinkBackWeb reads. */
    static List<Map<String, Object>> pickList(List<Map<String, Object>> entries, String nameField) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (entries != null) {
            for (Map<String, Object> e : entries) {
                out.add(map("id", s(e.get("id")), nameField, e.get("name")));
            }
        }
        return out;
    }

    static String nameOf(List<Map<String, Object>> entries, String id) {
        if (entries != null) {
            for (Map<String, Object> e : entries) {
                if (s(e.get("id")).equals(id)) {
                    return s(e.get("name"));
                }
            }
        }
        return null;
    }

    static void method(String name, Method m) {
        METHODS.put(name, m);
    }

    // ---------------------------------------------------------------- helpers on the data

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A date as the app sends it (yyyy-MM-dd), or null when it is not one. */
    static Date day(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static String dotNet(String day) {
        return day + "T00:00:00";
    }

    /** A positive number of mu, or -1. */
    static double area(String text) {
        try {
            double d = Double.parseDouble(text.trim());
            return d > 0 && !Double.isInfinite(d) ? d : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Map<String, Object> user(String id) {
        return id.isEmpty() || "0".equals(id) ? null : Store.find("sy_users", "id", id);
    }

    static Map<String, Object> crop(String id) {
        return id.trim().isEmpty() ? null : Store.find("sy_crops", "id", id.trim());
    }

    static boolean owns(Map<String, Object> user, Map<String, Object> crop) {
        return user != null && crop != null && user.get("id").equals(crop.get("user_id"));
    }

    static int year(Map<String, Object> crop) {
        Calendar c = Calendar.getInstance();
        c.setTime(day(s(crop.get("plant_time"))));
        return c.get(Calendar.YEAR);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Long.parseLong(s(b.get("id"))), Long.parseLong(s(a.get("id"))));
            }
        });
        return list;
    }

    static List<Map<String, Object>> photos(String cropId) {
        return Store.where("sy_photos", "crop_id", cropId);
    }

    /** The album's pictures of a crop, comma-separated (its title picture first). */
    static String photoUrls(String cropId) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> p : photos(cropId)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p.get("photo_url"));
        }
        return sb.toString();
    }

    static String firstPhoto(String cropId) {
        List<Map<String, Object>> list = photos(cropId);
        return list.isEmpty() ? "" : s(list.get(0).get("photo_url"));
    }

    /** Keeps a Base64 picture as a file and gives its address; null when it is no picture. */
    static String picture(String base64, String name) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        return FILES + Store.putFile(name, bytes);
    }

    static String person(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        String real = s(user.get("real_name"));
        return real.isEmpty() ? s(user.get("phone")) : real;
    }

    static Map<String, Object> addRecord(Map<String, Object> crop, String type, String name, String time, String imglist) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("crop_id", crop.get("id"));
        r.put("type", type);
        r.put("name", name);
        r.put("time", time);
        r.put("imglist", imglist);
        return Store.insert("sy_records", r);
    }

    static void deleteCrop(Map<String, Object> crop) {
        String id = s(crop.get("id"));
        Store.table("sy_crops").remove(crop);
        for (String t : new String[]{"sy_records", "sy_photos", "sy_quality", "sy_harvests"}) {
            Store.table(t).removeAll(Store.where(t, "crop_id", id));
        }
    }

    // ---------------------------------------------------------------- authorisation, certification

    static void installAccount() {
        // The app user's phone: -10 wrong key, -2 no phone, -4 an enterprise user (who uses the
        // traceability app), -1000 a disabled user, else the trace user id (made on first login).
        method("authorizatio_login", new Method() {
            @Override
            public String call(Req req) {
                if (!FarmingApp.key.equals(arg(req, "key"))) {
                    return result("authorizatio_login", -10);
                }
                String phone = arg(req, "phone").trim();
                if (phone.isEmpty()) {
                    return result("authorizatio_login", -2);
                }
                Map<String, List<String>> accounts = Store.data("suyuan/accounts.json",
                        new TypeToken<Map<String, List<String>>>() {
                        });
                if (accounts.get("enterprise_phones").contains(phone)) {
                    return result("authorizatio_login", -4);
                }
                if (accounts.get("disabled_phones").contains(phone)) {
                    return result("authorizatio_login", -1000);
                }
                Map<String, Object> user = Store.find("sy_users", "phone", phone);
                if (user == null) {
                    user = Store.insert("sy_users", map("phone", phone, "cert", -1));
                }
                user.put("user_code", arg(req, "user_code"));
                user.put("address", arg(req, "address"));
                user.put("password", arg(req, "password"));
                return result("authorizatio_login", Integer.parseInt(s(user.get("id"))));
            }
        });
        // -1 never applied, 0 under review, 1 certified, 2 refused.
        method("getCertificate", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> user = user(arg(req, "user_id"));
                return result("getCertificate", user == null ? -1 : Integer.parseInt(s(user.get("cert"))));
            }
        });
        // The stand-in's review passes an application with a name and both sides of the ID card.
        method("PersonCertificate_ex", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> user = user(arg(req, "user_id"));
                String name = arg(req, "real_name").trim();
                String front = picture(arg(req, "personcard_photo_positive"), "idcard_front.jpg");
                String back = picture(arg(req, "personcard_photo_negative"), "idcard_back.jpg");
                if (user == null || name.isEmpty() || front == null || back == null) {
                    return result("PersonCertificate_ex", 0);
                }
                user.put("real_name", name);
                user.put("card_front", front);
                user.put("card_back", back);
                user.put("cert", 1);
                return result("PersonCertificate_ex", 1);
            }
        });
    }

    // ---------------------------------------------------------------- crops

    static void installCrops() {
        // A new trace crop: its id (>0), or 0 when the user, crop, area or day is missing.
        method("SaveTraceCrop", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> user = user(arg(req, "user_id"));
                String cropName = arg(req, "crop_name").trim();
                String day = arg(req, "plant_time").trim();
                if (user == null || cropName.isEmpty() || arg(req, "crop_id").trim().isEmpty()
                        || area(arg(req, "plant_area")) < 0 || arg(req, "area").trim().isEmpty() || day(day) == null) {
                    return result("SaveTraceCrop", 0);
                }
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("user_id", user.get("id"));
                for (String f : new String[]{"crop_id", "crop_name", "variety_id", "variety_name", "area", "provience",
                        "city", "district", "town", "village", "address", "plant_area", "longitude", "latitude"}) {
                    c.put(f, arg(req, f).trim());
                }
                c.put("plant_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day(day)));
                c.put("state", "0");
                c.put("create_time", now());
                c = Store.insert("sy_crops", c);
                String id = s(c.get("id"));
                c.put("trace_code", "KL" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                        + String.format(Locale.ROOT, "%08d", Long.parseLong(id)));
                c.put("serial_code", String.format(Locale.ROOT, "SN%010d", Long.parseLong(id) * 7919 % 10000000000L));
                return result("SaveTraceCrop", Integer.parseInt(id));
            }
        });
        method("GetTraceCropList", new Method() {
            @Override
            public String call(Req req) {
                return cropList(req, "GetTraceCropList", true);
            }
        });
        method("GetLastYearTraceCropList", new Method() {
            @Override
            public String call(Req req) {
                return cropList(req, "GetLastYearTraceCropList", false);
            }
        });
        // The archive's crops of a user: all of them, newest first.
        method("GetCropList", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> user = user(arg(req, "user_id"));
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                if (user != null) {
                    for (Map<String, Object> c : newestFirst(Store.where("sy_crops", "user_id", user.get("id")))) {
                        out.add(map("id", c.get("id"), "name", c.get("crop_name"), "variety_name", c.get("variety_name"),
                                "area_name", c.get("area"), "img_url", firstPhoto(s(c.get("id"))),
                                "user_name", person(user), "s_time", dotNet(s(c.get("plant_time")))));
                    }
                }
                return rows("GetCropList", "Crop", out);
            }
        });
        // The user's bases: the plots their crops grow on.
        method("base_list", new Method() {
            @Override
            public String call(Req req) {
                return rows("base_list", "Base", plots(arg(req, "user_id"), "base_name"));
            }
        });
        method("GetAreaList", new Method() {
            @Override
            public String call(Req req) {
                return rows("GetAreaList", "Area", plots(arg(req, "user_id"), "name"));
            }
        });
        method("GetCode", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> c = crop(arg(req, "trace_crop_id"));
                if (c == null) {
                    return Reply.soap("GetCode", "", true);
                }
                return object("GetCode", map("id", c.get("id"), "trace_code", c.get("trace_code"),
                        "serial_code", c.get("serial_code")));
            }
        });
        method("GetTraceCrop", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> c = crop(arg(req, "trace_crop_id"));
                if (c == null) {
                    return fault("没有该作物");
                }
                String id = s(c.get("id"));
                List<Map<String, Object>> records = Store.where("sy_records", "crop_id", id);
                return object("GetTraceCrop", map("crop_name", c.get("crop_name"),
                        "region_name", c.get("address"), "area_id", id,
                        "zaipei_count", String.valueOf(1 + days(c)),
                        "shifei_count", count(records, "施肥"), "guangai_count", count(records, "灌溉"),
                        "caizhai_count", count(records, "采摘"), "zhibao_count", count(records, "植保"),
                        "task_count", "0", "task_yes_count", "0", "task_no_count", "0",
                        "img_url", photoUrls(id), "trace_crop_id", id, "trace_code", c.get("trace_code"),
                        "serial_code", c.get("serial_code"), "plant_area", c.get("plant_area"),
                        "plant_time", dotNet(s(c.get("plant_time"))), "longitude", c.get("longitude"),
                        "latitude", c.get("latitude"), "variety_name", c.get("variety_name"), "state", c.get("state")));
            }
        });
        Method delete = new Method() {
            @Override
            public String call(Req req) {
                String name = method(req);
                Map<String, Object> c = crop("DelTraceCrop".equals(name) ? arg(req, "id") : arg(req, "trace_crop_id"));
                if (c == null) {
                    return result(name, 0);
                }
                deleteCrop(c);
                return result(name, 1);
            }
        };
        method("DeleteTraceCrop", delete);
        method("DelTraceCrop", delete);
    }

    static long days(Map<String, Object> crop) {
        long ms = System.currentTimeMillis() - day(s(crop.get("plant_time"))).getTime();
        return Math.max(0, ms / (24L * 3600 * 1000));
    }

    static String count(List<Map<String, Object>> records, String type) {
        int n = 0;
        for (Map<String, Object> r : records) {
            if (type.equals(r.get("type"))) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** A user's crops of this year (thisYear) or of earlier years, newest first. */
    static String cropList(Req req, String method, boolean thisYear) {
        Map<String, Object> user = user(arg(req, "user_id"));
        int now = Calendar.getInstance().get(Calendar.YEAR);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (user != null) {
            for (Map<String, Object> c : newestFirst(Store.where("sy_crops", "user_id", user.get("id")))) {
                if ((year(c) >= now) != thisYear) {
                    continue;
                }
                Map<String, Object> row = map("id", c.get("id"),
                        "plant_area", String.valueOf(Math.round(area(s(c.get("plant_area"))))));
                if (thisYear) {
                    row.put("brand_id", "0");
                }
                row.putAll(map("crop", c.get("crop_name"), "variety", c.get("variety_name"),
                        "plant_time", dotNet(s(c.get("plant_time"))), "region", c.get("address"),
                        "title", c.get("area"), "img", firstPhoto(s(c.get("id"))), "crop_code", c.get("crop_id")));
                out.add(row);
            }
        }
        return rows(method, "TraceCrop", out);
    }

    static List<Map<String, Object>> plots(String userId, String nameField) {
        Map<String, Object> user = user(userId);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<String> seen = new ArrayList<String>();
        if (user != null) {
            for (Map<String, Object> c : Store.where("sy_crops", "user_id", user.get("id"))) {
                String name = s(c.get("area"));
                if (!seen.contains(name)) {
                    seen.add(name);
                    out.add(map("id", c.get("id"), nameField, name));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- growth records

    static void installRecords() {
        method("CreateFertilizationRecord", new Method() {
            @Override
            public String call(Req req) {
                return farmRecord(req, "CreateFertilizationRecord", "施肥", "fertilization_time", "fertilization_area",
                        "fertilizer_name", "施用");
            }
        });
        method("CreateProtectionRecord", new Method() {
            @Override
            public String call(Req req) {
                return farmRecord(req, "CreateProtectionRecord", "植保", "protection_time", "protection_area",
                        "protection_name", "使用");
            }
        });
        method("CreateNewHarvestRecord", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> user = user(arg(req, "user_id"));
                Map<String, Object> c = crop(arg(req, "trace_crop_id"));
                String method = nameOf(dictionary("harvest_methods"), arg(req, "harvest_method_id").trim());
                double a = area(arg(req, "harvest_area"));
                String day = arg(req, "begin_time").trim();
                if (!owns(user, c) || method == null || a < 0 || a > area(s(c.get("plant_area")))
                        || day(day) == null) {
                    return result("CreateNewHarvestRecord", 0);
                }
                Store.insert("sy_harvests", map("crop_id", c.get("id"), "harvest_area", arg(req, "harvest_area").trim(),
                        "harvest_method", method, "begin_time", day));
                c.put("state", "1");
                addRecord(c, "采摘", method + "，收获面积" + arg(req, "harvest_area").trim() + "亩", day, "");
                return result("CreateNewHarvestRecord", 1);
            }
        });
        method("GetHarvestRecord", new Method() {
            @Override
            public String call(Req req) {
                List<Map<String, Object>> list = newestFirst(Store.where("sy_harvests", "crop_id",
                        arg(req, "trace_crop_id").trim()));
                if (list.isEmpty()) {
                    return Reply.soap("GetHarvestRecord", "", true);
                }
                Map<String, Object> h = list.get(0);
                return object("GetHarvestRecord", map("id", h.get("id"),
                        "harvest_area", String.valueOf(Math.round(area(s(h.get("harvest_area"))))),
                        "harvest_method", h.get("harvest_method"), "begin_time", dotNet(s(h.get("begin_time")))));
            }
        });
        // A page of a crop's records, newest first, starting after the record whose index is
        // given ("0" for the first page).
        method("GetRecordList_page", new Method() {
            @Override
            public String call(Req req) {
                long after = 0;
                try {
                    after = Long.parseLong(arg(req, "index").trim());
                } catch (NumberFormatException e) {
                    after = 0;
                }
                int size = Math.max(1, intArg(req, "pagesize"));
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : newestFirst(Store.where("sy_records", "crop_id", arg(req, "crop_id").trim()))) {
                    if (out.size() < size && (after == 0 || Long.parseLong(s(r.get("id"))) < after)) {
                        Map<String, Object> row = recordRow(r);
                        row.put("index", r.get("id"));
                        out.add(row);
                    }
                }
                return rows("GetRecordList_page", "Record", out);
            }
        });
        method("GetRecordList", new Method() {
            @Override
            public String call(Req req) {
                int count = intArg(req, "count");
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : newestFirst(Store.where("sy_records", "crop_id", arg(req, "crop_id").trim()))) {
                    if (count <= 0 || out.size() < count) {
                        out.add(recordRow(r));
                    }
                }
                return rows("GetRecordList", "Record", out);
            }
        });
        method("DeleteRecord", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> r = Store.find("sy_records", "id", arg(req, "id").trim());
                if (r == null) {
                    return result("DeleteRecord", 0);
                }
                Store.table("sy_records").remove(r);
                return result("DeleteRecord", 1);
            }
        });
    }

    static Map<String, Object> recordRow(Map<String, Object> r) {
        return map("id", r.get("id"), "name", r.get("name"), "type", r.get("type"), "time", r.get("time"),
                "trace_crop_id", r.get("crop_id"), "imglist", r.get("imglist"));
    }

    /**
     * A fertilising or protection record: 1 when saved (for the user's own crop, a day, an area of
     * at most the planted area, and a product name), else 0.
     */
    static String farmRecord(Req req, String method, String type, String timeField, String areaField,
                             String nameField, String verb) {
        Map<String, Object> user = user(arg(req, "user_id"));
        Map<String, Object> c = crop(arg(req, "trace_crop_id"));
        String day = arg(req, timeField).trim();
        double a = area(arg(req, areaField));
        String product = arg(req, nameField).trim();
        if (!owns(user, c) || day(day) == null || a < 0 || a > area(s(c.get("plant_area")))
                || product.isEmpty()) {
            return result(method, 0);
        }
        addRecord(c, type, verb + product + "，面积" + arg(req, areaField).trim() + "亩", day, "");
        return result(method, 1);
    }

    // ---------------------------------------------------------------- album photos, quality pictures

    static void installPhotosAndQuality() {
        method("InsertNewTracePhoto", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> c = crop(arg(req, "trace_crop_id"));
                String title = arg(req, "title").trim();
                if (c == null || title.isEmpty() || photos(s(c.get("id"))).size() >= MAX_PHOTOS) {
                    return result("InsertNewTracePhoto", 0);
                }
                String url = picture(arg(req, "photo_url"), "photo.jpg");
                if (url == null) {
                    return result("InsertNewTracePhoto", 0);
                }
                Store.insert("sy_photos", map("crop_id", c.get("id"), "title", title, "photo_url", url,
                        "create_time", now()));
                return result("InsertNewTracePhoto", 1);
            }
        });
        method("GetTraceCropPhoto", new Method() {
            @Override
            public String call(Req req) {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : newestFirst(photos(arg(req, "trace_crop_id").trim()))) {
                    out.add(map("id", p.get("id"), "title", p.get("title"), "create_time", p.get("create_time"),
                            "photo_url", p.get("photo_url")));
                }
                return rows("GetTraceCropPhoto", "Photo", out);
            }
        });
        method("UpdateCropPhoto", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> p = Store.find("sy_photos", "id", arg(req, "photo_id").trim());
                String title = arg(req, "title").trim();
                if (p == null || title.isEmpty()) {
                    return result("UpdateCropPhoto", 0);
                }
                p.put("title", title);
                return result("UpdateCropPhoto", 1);
            }
        });
        method("DeleteTracePhoto", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> p = Store.find("sy_photos", "id", arg(req, "photo_id").trim());
                if (p == null || !owns(user(arg(req, "user_id")), crop(s(p.get("crop_id"))))) {
                    return result("DeleteTracePhoto", 0);
                }
                Store.table("sy_photos").remove(p);
                return result("DeleteTracePhoto", 1);
            }
        });
        // A quality picture waits for review (audit 0) until the inspection body passes it.
        method("CreateNewQualityRecord", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> c = crop(arg(req, "trace_crop_id"));
                Map<String, Object> user = user(arg(req, "user_id"));
                if (!owns(user, c)) {
                    return result("CreateNewQualityRecord", 0);
                }
                String url = picture(arg(req, "quality_pic"), "quality.jpg");
                if (url == null) {
                    return result("CreateNewQualityRecord", 0);
                }
                String title = arg(req, "title").trim();
                Store.insert("sy_quality", map("crop_id", c.get("id"), "user_id", user.get("id"),
                        "title", title.isEmpty() ? "质检报告" : title, "pic_url", url, "quality_time", now(), "audit", "0"));
                return result("CreateNewQualityRecord", 1);
            }
        });
        // All of a crop's quality pictures (audit as text), or those of one state (status 0/1).
        method("GetQualityRecord", new Method() {
            @Override
            public String call(Req req) {
                boolean byState = req.body.matches("(?s).*<(?:\\w+:)?status[\\s>].*");
                String status = arg(req, "status").trim();
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> q : newestFirst(Store.where("sy_quality", "crop_id", arg(req, "trace_crop_id").trim()))) {
                    if (byState && !status.equals(q.get("audit"))) {
                        continue;
                    }
                    out.add(map("id", q.get("id"), "title", q.get("title"), "quality_time", q.get("quality_time"),
                            "pic_url", q.get("pic_url"), "audit", "1".equals(q.get("audit")) ? "已审核" : "未审核"));
                }
                return rows("GetQualityRecord", "Quality", out);
            }
        });
        // Only a picture not yet reviewed can be taken back.
        method("DeleteQualityRecord", new Method() {
            @Override
            public String call(Req req) {
                Map<String, Object> q = Store.find("sy_quality", "id", arg(req, "quality_record_id").trim());
                if (q == null || "1".equals(q.get("audit"))) {
                    return result("DeleteQualityRecord", 0);
                }
                Store.table("sy_quality").remove(q);
                return result("DeleteQualityRecord", 1);
            }
        });
    }

    // ---------------------------------------------------------------- pick-lists

    static void installLists() {
        list("GetFertilizationMethod", "fertilization_methods", "fertilization_method");
        list("GetFertilizationPurpose", "fertilization_purposes", "fertilization_purpose");
        list("GetFertilizer", "fertilizers", "fertilizer_name");
        list("GetProtectionMethod", "protection_methods", "protection_method");
        list("GetHarvestMethod", "harvest_methods", "harvest_method");
        list("get_certificates_list", "certificates", "name");
        list("GetCropNode", "crop_nodes", "crop_node_name");
        method("GetProtectionNamed", new Method() {
            @Override
            @SuppressWarnings("unchecked")
            public String call(Req req) {
                Map<String, List<Map<String, Object>>> named =
                        (Map<String, List<Map<String, Object>>>) dictionaries().get("protection_named");
                return rows("GetProtectionNamed", "Named",
                        pickList(named.get(arg(req, "protection_method_id").trim()), "protection_named"));
            }
        });
    }

    static void list(final String method, final String dictionary, final String nameField) {
        method(method, new Method() {
            @Override
            public String call(Req req) {
                return rows(method, "Item", pickList(dictionary(dictionary), nameField));
            }
        });
    }

    // ---------------------------------------------------------------- record upload

    /**
     * A growth record with pictures, as a multipart form: name (what was done), type, time, the
     * user and the crop, file0.. the pictures. Answers {"code":200,...} or a 201 with the reason.
     */
    static void installUpload() {
        StubServer.on("upload.example", "/index.php?m=crop&a=upload", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> user = user(req.p("user_id").trim());
                Map<String, Object> c = crop(req.p("trace_crop_id"));
                String type = req.p("type").trim();
                if (!owns(user, c)) {
                    return Reply.php(201, "没有该作物", null);
                }
                if (!java.util.Arrays.asList(RECORD_TYPES).contains(type)) {
                    return Reply.php(201, "记录类型不正确", null);
                }
                if (day(req.p("time")) == null) {
                    return Reply.php(201, "请选择日期", null);
                }
                if (req.p("name").trim().isEmpty() && req.files.isEmpty()) {
                    return Reply.php(201, "请填写记录内容", null);
                }
                StringBuilder imgs = new StringBuilder();
                for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                    if (imgs.length() > 0) {
                        imgs.append(',');
                    }
                    imgs.append(FILES).append(Store.putFile(req.fileNames.get(f.getKey()), f.getValue()));
                }
                Map<String, Object> r = addRecord(c, type, req.p("name").trim(), req.p("time").trim(), imgs.toString());
                return Reply.php(200, "上传成功", map("id", r.get("id")));
            }
        });
    }

    // ---------------------------------------------------------------- web pages

    static void installPages() {
        final String trace = path(AppConst.SUYUAN);
        StubServer.on(HOST, trace, new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return tracePage(Store.find("sy_crops", "trace_code", req.seg("code")));
            }
        });
        StubServer.on(HOST, path(AppConst.SUYUAN_SAOMIAO), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String code = req.seg("code").isEmpty() ? req.seg("phone") : req.seg("code");
                return tracePage(Store.find("sy_crops", "trace_code", code));
            }
        });
        StubServer.on(HOST, path(AppConst.SUYUAN_SUYUANMA), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> c = crop(req.seg("id"));
                return page("溯源码", c == null ? "<p>没有该作物</p>"
                        : "<p>溯源码：" + Reply.escape(s(c.get("trace_code"))) + "</p><p>防伪码："
                        + Reply.escape(s(c.get("serial_code"))) + "</p>");
            }
        });
        StubServer.on(HOST, path(AppConst.SUYUAN_QIHOU), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> c = crop(req.seg("id"));
                return page("气候", c == null ? "<p>没有该作物</p>"
                        : "<p>" + Reply.escape(s(c.get("area"))) + "：该地块暂未接入气象站</p>");
            }
        });
        StubServer.on(HOST, path(AppConst.SUYUAN_WULIANWANG), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> c = crop(req.seg("id"));
                return page("物联网", c == null ? "<p>没有该作物</p>"
                        : "<p>" + Reply.escape(s(c.get("area"))) + "：该地块暂无物联网设备</p>");
            }
        });
        StubServer.on(HOST, path(AppConst.SUYUAN_PINPAI), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return page("品牌定制", "<p>品牌定制服务：为您的农产品设计品牌与包装，请联系当地农技推广站。</p>");
            }
        });
        StubServer.on(HOST, path(AppConst.ADDRESS_MAP_URL), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return page("种植地点", "<p>经度：" + Reply.escape(req.seg("lon")) + "，纬度：" + Reply.escape(req.seg("lat")) + "</p>");
            }
        });
        // The traceability app itself (offered to enterprise users).
        StubServer.on(host(AppConfig.NEW_SUYUAN_VERSION_APK_URL), path(AppConfig.NEW_SUYUAN_VERSION_APK_URL),
                new StubServer.Handler() {
                    @Override
                    public Object handle(Req req) {
                        return "友农溯源 installer (stand-in)".getBytes(StandardCharsets.UTF_8);
                    }
                });
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Reply.escape(title)
                + "</title></head><body><h1>" + Reply.escape(title) + "</h1>" + body + "</body></html>";
    }

    /** The public trace page of a crop: what it is, where, its records, photos and quality pictures. */
    static String tracePage(Map<String, Object> c) {
        if (c == null) {
            return page("溯源档案", "<p>没有该溯源码的作物</p>");
        }
        String id = s(c.get("id"));
        StringBuilder sb = new StringBuilder();
        sb.append("<p>作物：").append(Reply.escape(s(c.get("crop_name")) + " " + s(c.get("variety_name"))))
                .append("</p><p>地块：").append(Reply.escape(s(c.get("area"))))
                .append("</p><p>种植时间：").append(Reply.escape(s(c.get("plant_time"))))
                .append("</p><p>种植面积：").append(Reply.escape(s(c.get("plant_area")))).append("亩")
                .append("</p><p>种植地区：").append(Reply.escape(s(c.get("address"))))
                .append("</p><p>溯源码：").append(Reply.escape(s(c.get("trace_code")))).append("</p>");
        sb.append("<h2>生长记录</h2><ul>");
        for (Map<String, Object> r : newestFirst(Store.where("sy_records", "crop_id", id))) {
            sb.append("<li>").append(Reply.escape(r.get("time") + " " + r.get("type") + " " + r.get("name")));
            for (String img : s(r.get("imglist")).split(",")) {
                if (!img.isEmpty()) {
                    sb.append("<img src=\"").append(Reply.escape(img)).append("\">");
                }
            }
            sb.append("</li>");
        }
        sb.append("</ul><h2>农事相册</h2><ul>");
        for (Map<String, Object> p : newestFirst(photos(id))) {
            sb.append("<li>").append(Reply.escape(s(p.get("title")))).append("<img src=\"")
                    .append(Reply.escape(s(p.get("photo_url")))).append("\"></li>");
        }
        sb.append("</ul><h2>质检报告</h2><ul>");
        for (Map<String, Object> q : newestFirst(Store.where("sy_quality", "crop_id", id))) {
            sb.append("<li>").append(Reply.escape(q.get("title") + ("1".equals(q.get("audit")) ? "（已审核）" : "（待审核）")))
                    .append("<img src=\"").append(Reply.escape(s(q.get("pic_url")))).append("\"></li>");
        }
        return page(s(c.get("crop_name")) + " 溯源档案", sb.append("</ul>").toString());
    }

    // ---------------------------------------------------------------- varieties (Java service)

    static void installVarieties() {
        final String host = host(AppConst.SERVER_MAIN);
        final String ws = path(AppConst.SERVER_MAIN) + "/";
        // The varieties of a crop: the built-in ones (isedite "0") and the user's own ("1").
        StubServer.on(host, ws + "DictionaryService/API_getPzListByZw", new StubServer.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(Req req) {
                String code = req.j("code").trim();
                if (code.isEmpty()) {
                    return Reply.java(201, "请选择作物", null);
                }
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                Map<String, List<Map<String, Object>>> builtIn =
                        (Map<String, List<Map<String, Object>>>) dictionaries().get("varieties");
                if (builtIn.get(code) != null) {
                    for (Map<String, Object> v : builtIn.get(code)) {
                        out.add(map("id", "", "dicCode", v.get("code"), "dicName", v.get("name"), "isedite", "0"));
                    }
                }
                for (Map<String, Object> v : Store.where("sy_varieties", "code", code)) {
                    if (v.get("userid").equals(req.j("userid"))) {
                        out.add(map("id", v.get("id"), "dicCode", "", "dicName", v.get("name"), "isedite", "1"));
                    }
                }
                return Reply.java(200, "", out);
            }
        });
        StubServer.on(host, ws + "DictionaryService/API_addVariety", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String name = req.j("name").trim();
                String code = req.j("code").trim();
                if (name.isEmpty() || code.isEmpty() || req.j("userid").trim().isEmpty()) {
                    return Reply.java(201, name.isEmpty() ? "请输入品种名称" : "缺少作物或用户", null);
                }
                for (Map<String, Object> v : Store.where("sy_varieties", "code", code)) {
                    if (name.equals(v.get("name")) && v.get("userid").equals(req.j("userid"))) {
                        return Reply.java(201, "该品种已存在", null);
                    }
                }
                Map<String, Object> v = Store.insert("sy_varieties", map("name", name, "code", code,
                        "userid", req.j("userid"), "info_from", req.j("info_from")));
                return Reply.java(200, "添加成功", map("id", v.get("id"), "name", name));
            }
        });
        StubServer.on(host, ws + "DictionaryService/API_delVariety", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> v = Store.find("sy_varieties", "id", req.j("id").trim());
                if (v == null) {
                    return Reply.java(201, "该品种不存在", null);
                }
                Store.table("sy_varieties").remove(v);
                return Reply.java(200, "删除成功", null);
            }
        });
    }
}
