/*
 * Server stand-in, written for this project: the framework's endpoints — usage tracking
 * (HotService/addMaiDian on the Java service: each reported action is kept per phone) and the
 * version check of the mall's path-style service (get_ver/key/{key}/type/{type}: the published
 * version from stubs/server/data/core/version.json, given only for the app's own service key)
 * and the installer it names.
 * Also the user accounts of the Java service (installUsers): registering, signing in by phone
 * (a phone not yet known is registered), by a WeChat/QQ account bound to a phone, the profile
 * (getUserInfo, with today's sign-in, the points and counts), the daily sign-in, moving the
 * collections made on the device to the account, the login switches and the picture upload.
 * Accounts are the "users" records: id, phone, passWord, nickName, imgUrl, gender, provience,
 * city, district, town, village, tid, vid, account_status (0 normal, 1 muted 72 h, 2 muted for
 * good, 3 stopped), coupon (points), openid / login_type of a bound third-party login,
 * create_time; an expert's phone (ExpertsApi) gets the expert's name and photo. Sign-ins are
 * "signins" records {user_id, date}.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CoreApi {

    private CoreApi() {
    }

    static String host(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String path(String url) {
        try {
            return new URL(url).getPath();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void install() {
        final String mainHost = host(AppConst.SERVER_MAIN);
        final String ws = path(AppConst.SERVER_MAIN) + "/";
        installUsers(mainHost, ws);
        // One user action: which feature (supCode), which item (dicCode), a search word.
        StubServer.on(mainHost, ws + "HotService/addMaiDian", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String supCode = req.j("supCode").trim();
                if (supCode.isEmpty()) {
                    return Reply.java(201, "缺少埋点类型", null);
                }
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("info_from", req.j("info_from"));
                record.put("phone", req.j("phone"));
                record.put("supCode", supCode);
                record.put("dicCode", req.j("dicCode"));
                record.put("keyword", req.j("keyword"));
                record.put("time", System.currentTimeMillis());
                Store.insert("maidian", record);
                return Reply.java(200, "", null);
            }
        });

        final String topHost = host(AppConst.SERVER_WJH_BASE_TOP);
        final String top = path(AppConst.SERVER_WJH_BASE_TOP);
        StubServer.on(topHost, top + "get_ver/", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (!FarmingApp.key.equals(req.seg("key"))) {
                    return Reply.php(201, "key错误", null);
                }
                Map<String, Object> version = Store.data("core/version.json",
                        new TypeToken<Map<String, Object>>() {
                        });
                if (!String.valueOf(version.get("type")).equals(req.seg("type"))) {
                    return Reply.php(201, "没有该应用的版本", null);
                }
                Map<String, Object> data = new LinkedHashMap<>(version);
                data.remove("type");
                return Reply.php(200, "", data);
            }
        });
        // The published installer (the version's url), which the update download fetches.
        StubServer.on(host(AppConfig.NEW_VERSION_APK_URL), path(AppConfig.NEW_VERSION_APK_URL), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return "klnmy installer (stand-in)".getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    // ---- User accounts of the Java service ------------------------------------------------

    /** Points a daily sign-in earns. */
    static final int SIGN_POINTS = 5;

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static int count(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A mainland mobile number: 11 digits, "1" then 3–9. */
    static boolean mobile(String phone) {
        return phone.matches("1[3-9][0-9]{9}");
    }

    public static Map<String, Object> userById(String id) {
        return id.isEmpty() ? null : Store.find("users", "id", id);
    }

    static Map<String, Object> userByPhone(String phone) {
        return phone.isEmpty() ? null : Store.find("users", "phone", phone);
    }

    /** The account a third-party login (openid of WeChat "0", QQ "1", other "2") belongs to. */
    static Map<String, Object> userByOpenid(String openid, String loginType) {
        if (openid.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : Store.where("users", "openid", openid)) {
            if (loginType.equals(str(u.get("login_type")))) {
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> newUser(String phone, String password, String nickName) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("phone", phone);
        u.put("passWord", password);
        ExpertsApi.Expert expert = ExpertsApi.byPhone(phone);
        u.put("nickName", expert != null ? expert.fullname : nickName);
        u.put("imgUrl", expert != null ? expert.touxiang : "");
        u.put("gender", "1");
        u.put("provience", "");
        u.put("city", "");
        u.put("district", "");
        u.put("town", "");
        u.put("village", "");
        u.put("tid", "");
        u.put("vid", "");
        u.put("account_status", 0);
        u.put("coupon", 0);
        u.put("create_time", now());
        return Store.insert("users", u);
    }

    /** "用户" and the last four digits of the phone. */
    static String defaultNick(String phone) {
        return "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
    }

    static boolean signedToday(String userId) {
        for (Map<String, Object> r : Store.where("signins", "user_id", userId)) {
            if (today().equals(str(r.get("date")))) {
                return true;
            }
        }
        return false;
    }

    /** The profile as getUserInfo answers it: the account with today's sign-in and the counts. */
    static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p;
        synchronized (user) {
            p = new LinkedHashMap<>(user);
        }
        String id = str(p.get("id"));
        p.remove("openid");
        p.remove("login_type");
        p.put("account_status", count(p.get("account_status")));
        p.put("coupon", count(p.get("coupon")));
        p.put("issign", signedToday(id) ? 1 : 0);
        p.put("sign_num", Store.where("signins", "user_id", id).size());
        p.put("attentionNum", Store.where("attention", "user_id", id).size());
        p.put("collenctionNum", Store.where("collections", "userid", id).size());
        return p;
    }

    static void installUsers(final String host, final String ws) {
        // Registration with phone and password: 203 for a registered phone.
        StubServer.on(host, ws + "UserService/API_userRegister", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.j("phone").trim();
                String password = req.j("password");
                if (!mobile(phone)) {
                    return Reply.java(222, "请输入正确的手机号", null);
                }
                if (password.isEmpty()) {
                    return Reply.java(201, "请输入密码", null);
                }
                synchronized (CoreApi.class) {
                    if (userByPhone(phone) != null) {
                        return Reply.java(203, "该手机号已注册", null);
                    }
                    String nick = req.j("nickName").trim();
                    Map<String, Object> u = newUser(phone, password, nick.isEmpty() ? defaultNick(phone) : nick);
                    return Reply.java(200, "注册成功", profile(u));
                }
            }
        });
        // Sign-in by phone once the SMS code was checked: a phone not yet known is registered.
        StubServer.on(host, ws + "InfoAgentService/API_loginNotPwd", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.j("phone").trim();
                if (!mobile(phone)) {
                    return Reply.java(222, "请输入正确的手机号", null);
                }
                Map<String, Object> u;
                synchronized (CoreApi.class) {
                    u = userByPhone(phone);
                    if (u == null) {
                        u = newUser(phone, req.j("password"), defaultNick(phone));
                    }
                }
                if (!req.j("channelid").isEmpty()) {
                    synchronized (u) {
                        u.put("channelid", req.j("channelid"));
                    }
                }
                return Reply.java(200, "登录成功", profile(u));
            }
        });
        StubServer.on(host, ws + "UserService/getUserInfo", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> u = userById(req.j("id"));
                if (u == null) {
                    return Reply.java(201, "用户不存在", null);
                }
                return Reply.java(200, "", profile(u));
            }
        });
        // Today's sign-in: once a day, SIGN_POINTS points each; answers the new profile.
        StubServer.on(host, ws + "UserService/API_signin", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> u = userById(req.j("userid"));
                if (u == null) {
                    u = userByPhone(req.j("phone"));
                }
                if (u == null) {
                    return Reply.java(201, "请先登录", null);
                }
                String id = str(u.get("id"));
                synchronized (CoreApi.class) {
                    if (signedToday(id)) {
                        return Reply.java(201, "今天已经签到过了", profile(u));
                    }
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("user_id", id);
                    r.put("date", today());
                    Store.insert("signins", r);
                }
                synchronized (u) {
                    u.put("coupon", count(u.get("coupon")) + SIGN_POINTS);
                }
                return Reply.java(200, "签到成功，积分+" + SIGN_POINTS, profile(u));
            }
        });
        // After a login: what was collected on this device before ("collections" records with
        // its machine_code and no userid) now belongs to the account.
        StubServer.on(host, ws + "UserService/API_updateCollection", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String id = req.j("user_id");
                if (userById(id) == null) {
                    return Reply.java(201, "用户不存在", null);
                }
                String machine = req.j("machine_code");
                int moved = 0;
                if (!machine.isEmpty()) {
                    for (Map<String, Object> c : Store.where("collections", "machine_code", machine)) {
                        synchronized (c) {
                            if (str(c.get("userid")).isEmpty()) {
                                c.put("userid", id);
                                moved++;
                            }
                        }
                    }
                }
                return Reply.java(200, "同步收藏" + moved + "条", null);
            }
        });
        // Which third-party logins are switched on (status 1).
        StubServer.on(host, ws + "SystemSetService/getLoginSet", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> set = Store.data("http/login_set.json",
                        new TypeToken<List<Map<String, Object>>>() {
                        });
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> m : set) {
                    Map<String, Object> r = new LinkedHashMap<>(m);
                    r.put("status", count(m.get("status")));
                    out.add(r);
                }
                return Reply.java(200, "", out);
            }
        });
        // The account of a third-party login, made on first use; its phone is "" until one is
        // bound (the app then binds one through modifyUserInfo with the id given here).
        StubServer.on(host, ws + "UserService/userThreeSidesLoginNotSave", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String openid = req.j("openid").trim();
                String type = req.j("login_type").trim();
                if (openid.isEmpty() || type.isEmpty()) {
                    return Reply.java(201, "授权信息不完整", null);
                }
                Map<String, Object> u;
                synchronized (CoreApi.class) {
                    u = userByOpenid(openid, type);
                    if (u == null) {
                        u = newUser("", "", "");
                        synchronized (u) {
                            u.put("openid", openid);
                            u.put("login_type", type);
                        }
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", u.get("id"));
                d.put("phone", str(u.get("phone")));
                d.put("nickName", str(u.get("nickName")));
                return Reply.java(200, "", d);
            }
        });
        // Sign-in with a third-party login that has a bound phone.
        StubServer.on(host, ws + "UserService/userThreeSidesLogin", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> u = userByOpenid(req.j("openid").trim(), req.j("login_type").trim());
                if (u == null) {
                    return Reply.java(201, "该账号未注册", null);
                }
                if (str(u.get("phone")).isEmpty()) {
                    return Reply.java(201, "请先绑定手机号", null);
                }
                return Reply.java(200, "登录成功", profile(u));
            }
        });
        // Pictures (parts file0, file1, ...) kept by the server; img_url lists where they are
        // served, comma-joined.
        StubServer.on(host, ws + "ImageService/taxuploadimg", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (req.files.isEmpty()) {
                    return Reply.java(201, "请选择图片", null);
                }
                String root;
                try {
                    URL main = new URL(AppConst.SERVER_MAIN);
                    root = main.getProtocol() + "://" + main.getAuthority();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                StringBuilder urls = new StringBuilder();
                for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                    String name = req.fileNames.get(f.getKey());
                    if (urls.length() > 0) {
                        urls.append(",");
                    }
                    urls.append(root).append(Store.putFile(name == null || name.isEmpty() ? "img.jpg" : name, f.getValue()));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("img_url", urls.toString());
                return Reply.java(200, "上传成功", d);
            }
        });
    }
}
