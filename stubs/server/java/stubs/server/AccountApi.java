/*
 * Server stand-in, written for this project: the account area's endpoints of the Java service —
 * checking a phone number before sign-in, profile changes (nickname, gender, avatar, bound phone),
 * the area lookups (districts of a city, towns of a district, villages of a town, from
 * stubs/server/data/account/areas.json), binding the user's area and its review state, feedback,
 * report types, reports on content and their changes, and cancelling an account (the Java service
 * and the 3333 shop server). Accounts are the "users" records that CoreApi keeps (registration,
 * login, profile); the followed crops are HomeApi's.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountApi {
    /** Review state of a user's area binding, as API_getAuditStatus answers it. */
    static final int AREA_NONE = 0;
    static final int AREA_BOUND = 2;

    private AccountApi() {
    }

    static Map<String, List<Map<String, Object>>> areas() {
        return Store.data("account/areas.json", new TypeToken<Map<String, List<Map<String, Object>>>>() {
        });
    }

    /** The records of one level of areas.json whose field equals the value. */
    static List<Map<String, Object>> areasWhere(String level, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : areas().get(level)) {
            if (value.equals(CoreApi.str(a.get(field)))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.get("id"));
                m.put("name", a.get("name"));
                if (a.containsKey("cityid")) {
                    m.put("cityid", a.get("cityid"));
                }
                out.add(m);
            }
        }
        return out;
    }

    /** The id of the named area under the given parent, or "". */
    static String areaId(String level, String parentField, String parentId, String name) {
        for (Map<String, Object> a : areas().get(level)) {
            if (name.equals(CoreApi.str(a.get("name"))) && (parentId == null || parentId.equals(CoreApi.str(a.get(parentField))))) {
                return CoreApi.str(a.get("id"));
            }
        }
        return "";
    }

    public static void install() {
        final String host = CoreApi.host(AppConst.SERVER_MAIN);
        final String ws = CoreApi.path(AppConst.SERVER_MAIN) + "/";
        installUser(host, ws);
        installArea(host, ws);
        installFeedback(host, ws);
        installReport(host, ws);
        installCancel(host, ws);
    }

    static void installUser(String host, String ws) {
        // Before an SMS code is sent: 200 a new number, 203 a registered one, 222 no mobile number.
        StubServer.on(host, ws + "UserService/API_verificationphone", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.j("phone").trim();
                if (!CoreApi.mobile(phone)) {
                    return Reply.java(222, "请输入正确的手机号", null);
                }
                if (CoreApi.userByPhone(phone) != null) {
                    return Reply.java(203, "该手机号已注册", null);
                }
                return Reply.java(200, "该手机号可以注册", null);
            }
        });
        // Changes the fields sent non-empty: nickname, gender ("0"/"1"), avatar, bound phone.
        StubServer.on(host, ws + "UserService/modifyUserInfo", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> user = CoreApi.userById(req.j("id"));
                if (user == null) {
                    return Reply.java(201, "用户不存在", null);
                }
                String phone = req.j("phone").trim();
                String nick = req.j("nick_name").trim();
                String gender = req.j("gender");
                if (!phone.isEmpty() && !phone.equals(CoreApi.str(user.get("phone")))) {
                    if (!CoreApi.mobile(phone)) {
                        return Reply.java(201, "请输入正确的手机号", null);
                    }
                    if (CoreApi.userByPhone(phone) != null) {
                        return Reply.java(203, "该手机号已绑定其他账号", null);
                    }
                }
                if (nick.length() > 20) {
                    return Reply.java(201, "昵称不能超过20个字", null);
                }
                if (!gender.isEmpty() && !"0".equals(gender) && !"1".equals(gender)) {
                    return Reply.java(201, "性别有误", null);
                }
                synchronized (user) {
                    if (!phone.isEmpty()) {
                        user.put("phone", phone);
                    }
                    if (!nick.isEmpty()) {
                        user.put("nickName", nick);
                    }
                    if (!gender.isEmpty()) {
                        user.put("gender", gender);
                    }
                    if (!req.j("img_url").isEmpty()) {
                        user.put("imgUrl", req.j("img_url"));
                    }
                }
                return Reply.java(200, "修改成功", null);
            }
        });
    }

    static void installArea(String host, String ws) {
        StubServer.on(host, ws + "DictionaryService/API_getDistrict", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = areasWhere("districts", "cityid", req.j("cityId"));
                return out.isEmpty() ? Reply.java(201, "该城市暂无区县数据", null) : Reply.java(200, "", out);
            }
        });
        StubServer.on(host, ws + "DictionaryService/API_queryTownListForPid", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = areasWhere("towns", "pid", req.j("districtId"));
                return out.isEmpty() ? Reply.java(201, "该地区无乡镇村数据", null) : Reply.java(200, "", out);
            }
        });
        StubServer.on(host, ws + "DictionaryService/API_queryVillageListForPid", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> out = areasWhere("villages", "pid", req.j("townId"));
                return out.isEmpty() ? Reply.java(201, "该乡镇无村数据", null) : Reply.java(200, "", out);
            }
        });
        // Binds the five levels to the user; town and village must be known places of the district.
        StubServer.on(host, ws + "UserService/API_modifyUserAreaInfo", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> user = CoreApi.userById(req.j("userId"));
                if (user == null) {
                    return Reply.java(201, "用户不存在", null);
                }
                String province = req.j("provience");
                String city = req.j("city");
                String district = req.j("district");
                String town = req.j("town");
                String village = req.j("village");
                if (province.isEmpty() || city.isEmpty() || district.isEmpty() || town.isEmpty() || village.isEmpty()) {
                    return Reply.java(201, "请选择完整的地区", null);
                }
                String did = areaId("districts", null, null, district);
                String tid = areaId("towns", "pid", did, town);
                String vid = areaId("villages", "pid", tid, village);
                if (tid.isEmpty() || vid.isEmpty()) {
                    return Reply.java(201, "该地区无乡镇村数据", null);
                }
                synchronized (user) {
                    user.put("provience", province);
                    user.put("city", city);
                    user.put("district", district);
                    user.put("town", town);
                    user.put("village", village);
                    user.put("tid", tid);
                    user.put("vid", vid);
                    user.put("areaState", AREA_BOUND);
                }
                return Reply.java(200, "绑定成功", null);
            }
        });
        // The review state of the user's area: 0 none bound yet, 2 bound.
        StubServer.on(host, ws + "UserService/API_getAuditStatus", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String id = req.j("userId").isEmpty() ? req.j("id") : req.j("userId");
                Map<String, Object> user = CoreApi.userById(id);
                if (user == null) {
                    return Reply.java(201, "用户不存在", null);
                }
                Object state = user.get("areaState");
                return Reply.java(200, "", state == null ? AREA_NONE : CoreApi.count(state));
            }
        });
    }

    static void installFeedback(String host, String ws) {
        StubServer.on(host, ws + "FeedbackService/API_subFeedback", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String content = req.j("content").trim();
                if (content.length() < 5) {
                    return Reply.java(201, "您输入的内容过短", null);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", content);
                m.put("user_phone", req.j("user_phone"));
                m.put("province", req.j("province"));
                m.put("city", req.j("city"));
                m.put("district", req.j("district"));
                m.put("create_time", CoreApi.now());
                Store.insert("feedback", m);
                return Reply.java(200, "提交成功", null);
            }
        });
    }

    static void installReport(String host, String ws) {
        StubServer.on(host, ws + "ReportService/API_getReportType", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Reply.java(200, "", Store.data("account/report_types.json",
                        new TypeToken<List<Map<String, Object>>>() {
                        }));
            }
        });
        // 219 answers both ways: with the user's earlier report on the item, or with none.
        StubServer.on(host, ws + "DictionaryService/API_getMyReport", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.j("user_phone");
                if (phone.isEmpty()) {
                    return Reply.java(201, "请先登录", null);
                }
                for (Map<String, Object> r : Store.where("reports", "about_id", req.j("about_id"))) {
                    if (phone.equals(CoreApi.str(r.get("report_user")))) {
                        return Reply.java(219, "已举报", r);
                    }
                }
                return Reply.java(219, "未举报", null);
            }
        });
        StubServer.on(host, ws + "DictionaryService/API_userReport", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String about = req.j("id");
                String reporter = req.j("report_user");
                String type = trimComma(req.j("type"));
                String content = req.j("report_content").trim();
                if (about.isEmpty() || reporter.isEmpty()) {
                    return Reply.java(201, "举报信息不完整", null);
                }
                if (type.isEmpty()) {
                    return Reply.java(201, "请选择举报类型", null);
                }
                if (content.isEmpty()) {
                    return Reply.java(201, "请输入举报内容", null);
                }
                for (Map<String, Object> r : Store.where("reports", "about_id", about)) {
                    if (reporter.equals(CoreApi.str(r.get("report_user")))) {
                        return Reply.java(203, "您已举报过该内容", null);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("about_id", about);
                m.put("report_user", reporter);
                m.put("about_user", req.j("about_user"));
                m.put("from", req.j("from"));
                m.put("is_comment", req.j("is_comment"));
                m.put("report_type", type);
                m.put("report_content", content);
                m.put("status", "0");
                m.put("create_time", CoreApi.now());
                Store.insert("reports", m);
                return Reply.java(200, "举报成功", null);
            }
        });
        StubServer.on(host, ws + "ReportService/API_modifyReport", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> r = Store.find("reports", "id", req.j("id"));
                if (r == null) {
                    return Reply.java(201, "举报不存在", null);
                }
                String type = trimComma(req.j("report_type"));
                String content = req.j("report_content").trim();
                if (type.isEmpty() || content.isEmpty()) {
                    return Reply.java(201, "请选择举报类型并填写理由", null);
                }
                if (content.length() > 300) {
                    return Reply.java(201, "举报理由不能超过300字", null);
                }
                synchronized (r) {
                    r.put("report_type", type);
                    r.put("report_content", content);
                    r.put("status", "0");
                }
                return Reply.java(200, "修改成功", null);
            }
        });
    }

    /** "3,7," (as the app joins the codes) → "3,7". */
    static String trimComma(String codes) {
        String t = codes.trim();
        while (t.endsWith(",")) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    static void installCancel(String host, String ws) {
        // The Java service: the account of the phone is removed with what is kept for it.
        StubServer.on(host, ws + "UserService/API_AccountCancellation", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> user = CoreApi.userByPhone(req.j("phone"));
                if (user == null) {
                    return Reply.java(201, "该手机号未注册", null);
                }
                String id = CoreApi.str(user.get("id"));
                Store.table("users").remove(user);
                Store.table("attention").removeAll(Store.where("attention", "user_id", id));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", id);
                m.put("phone", req.j("phone"));
                m.put("create_time", CoreApi.now());
                Store.insert("cancelled_accounts", m);
                return Reply.java(200, "注销成功", null);
            }
        });
        // The 3333 shop server: the shop side of the account goes first; it needs the app's key.
        String base3333 = AppConst.SERVER_3333_BASE;
        StubServer.on(CoreApi.host(base3333), "/?controller=yinong&action=zhuxiao", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (!FarmingApp.key.equals(req.p("key"))) {
                    return Reply.php(201, "key错误", null);
                }
                String mobile = req.p("mobile");
                if (mobile.isEmpty()) {
                    return Reply.php(201, "手机号为空", null);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mobile", mobile);
                m.put("create_time", CoreApi.now());
                Store.insert("shop_cancelled", m);
                return Reply.php(200, "注销成功", null);
            }
        });
    }
}
