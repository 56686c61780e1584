/*
 * Server stand-in, written for this project: the video-meeting module's PHP API
 * (index.php/Home/api/{action}/key/value/..., answered {"code","message","data"}) on the hosts the
 * meeting code names, and its message service on the Java service (MessageService, answered
 * {"errCode","errMsg","datalist"}). It keeps the meeting users (registered from the farm app by
 * phone; the phones in stubs/server/data/meeting/hosts.json are hosts, role "0"), the meetings the
 * hosts create (types from types.json), their state ("0" waiting, "1" live, "2" ended), sign-ins
 * with their photos (an attendee's schedule lists the meetings signed in to), ratings, feedback,
 * TV bindings, and each user's reminders and notices.
 * A meeting becomes live only when its stream is pushed, which needs the live-video licence; the
 * config action publishes none (the stand-in holds no licence), so no meeting goes live here.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MeetingApi {
    /** Hosts of the one meeting backend, as the code names it. */
    static final String[] HOSTS = {"api.example", "meeting-api.example", "meetingapi.example", "api.meeting.example",
            "backend.example", "images.example"};
    static final String API = "/index.php/Home/api/";
    static final String IMAGE_HOST = "http://api.example";

    static final String USERS = "meeting_users";
    static final String MEETINGS = "meeting_meetings";
    static final String SIGNINS = "meeting_signins";
    static final String MESSAGES = "meeting_messages";
    static final String RATINGS = "meeting_ratings";
    static final String FEEDBACK = "meeting_feedback";
    static final String TVS = "meeting_tv";

    private static final Map<String, StubServer.Handler> actions = new HashMap<>();

    private MeetingApi() {
    }

    /*================ helpers ================*/

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    static long time(Object startTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(s(startTime)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static int num(String text, int dflt) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static Map<String, Object> ok(String message, Object data) {
        return Reply.php(200, message, data);
    }

    static Map<String, Object> fail(String message) {
        return Reply.php(201, message, null);
    }

    static Map<String, Object> user(String id) {
        return Store.find(USERS, "id", id);
    }

    static Map<String, Object> userByTel(String tel) {
        return Store.find(USERS, "tel", tel);
    }

    static Map<String, Object> meeting(String id) {
        return Store.find(MEETINGS, "id", id);
    }

    /** The host record of a phone from hosts.json, or null. */
    static Map<String, Object> hostEntry(String tel) {
        for (Map<String, Object> h : Store.data("meeting/hosts.json", new TypeToken<List<Map<String, Object>>>() {
        })) {
            if (tel.equals(s(h.get("tel")))) {
                return h;
            }
        }
        return null;
    }

    static Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "imgurl", "tel", "address", "number", "role_id"}) {
            m.put(k, s(u.get(k)));
        }
        return m;
    }

    static Map<String, Object> meetingJson(Map<String, Object> m) {
        Map<String, Object> j = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "start_time", "zhuchiren_id", "zhuchiren_name", "state", "type_name",
                "miaoshu", "position", "advert", "score", "record", "zhuchiren_url", "max_ren"}) {
            j.put(k, s(m.get(k)));
        }
        return j;
    }

    static List<Map<String, Object>> toJson(List<Map<String, Object>> meetings) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : meetings) {
            out.add(meetingJson(m));
        }
        return out;
    }

    /** Live meetings first, then the waiting ones soonest first, then the ended ones latest first. */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> meetings) {
        List<Map<String, Object>> list = new ArrayList<>(meetings);
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int ra = rank(a), rb = rank(b);
                if (ra != rb) {
                    return ra - rb;
                }
                long ta = time(a.get("start_time")), tb = time(b.get("start_time"));
                return ra == 2 ? Long.compare(tb, ta) : Long.compare(ta, tb);
            }
        });
        return list;
    }

    static int rank(Map<String, Object> m) {
        String st = s(m.get("state"));
        return "1".equals(st) ? 0 : "0".equals(st) ? 1 : 2;
    }

    /** Meetings the user hosts (host true) or may attend (all others). */
    static List<Map<String, Object>> meetingsOf(String userId, boolean host) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : new ArrayList<>(Store.table(MEETINGS))) {
            if (userId.equals(s(m.get("zhuchiren_id"))) == host) {
                out.add(m);
            }
        }
        return out;
    }

    /** Meetings the user is an attendee of: signed in to, as the attendee lists keep them. */
    static List<Map<String, Object>> attending(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : new ArrayList<>(Store.table(MEETINGS))) {
            if (signedIn(s(m.get("id")), userId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The days (yyyy-MM-dd) that have meetings. */
    static List<Map<String, Object>> days(List<Map<String, Object>> meetings) {
        Set<String> days = new LinkedHashSet<>();
        for (Map<String, Object> m : sorted(meetings)) {
            String t = s(m.get("start_time"));
            if (t.length() >= 10) {
                days.add(t.substring(0, 10));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (String d : days) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", d);
            out.add(day);
        }
        return out;
    }

    static List<Map<String, Object>> onDay(List<Map<String, Object>> meetings, String date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : sorted(meetings)) {
            if (s(m.get("start_time")).startsWith(date)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The newest meeting for the banner: a live one, else the next waiting one; an empty object if none. */
    static Object newest(List<Map<String, Object>> meetings) {
        for (Map<String, Object> m : sorted(meetings)) {
            if (!"2".equals(s(m.get("state")))) {
                return meetingJson(m);
            }
        }
        return new LinkedHashMap<String, Object>();
    }

    static Map<String, Object> signin(String huiyiId, String userId) {
        for (Map<String, Object> r : Store.where(SIGNINS, "huiyi_id", huiyiId)) {
            if (userId.equals(s(r.get("user_id")))) {
                return r;
            }
        }
        return null;
    }

    static boolean signedIn(String huiyiId, String userId) {
        Map<String, Object> r = signin(huiyiId, userId);
        return r != null && "1".equals(s(r.get("done")));
    }

    @SuppressWarnings("unchecked")
    static List<String> photos(Map<String, Object> signin, String kind) {
        if (signin == null) {
            return new ArrayList<>();
        }
        Object list = signin.get(kind);
        if (list == null) {
            list = new ArrayList<String>();
            signin.put(kind, list);
        }
        return (List<String>) list;
    }

    /** Keeps the uploaded file0..fileN of a request and returns their addresses. */
    static List<String> keepFiles(Req req) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            if (f.getKey().startsWith("file")) {
                urls.add(IMAGE_HOST + Store.putFile(s(req.fileNames.get(f.getKey())), f.getValue()));
            }
        }
        return urls;
    }

    static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String x : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(x);
        }
        return sb.toString();
    }

    static void message(String tel, String kind, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tel", tel);
        m.put("kind", kind);
        m.put("title", title);
        m.put("time", now());
        m.put("content", content);
        m.put("read", "0");
        Store.insert(MESSAGES, m);
    }

    /** The users who have signed in to a meeting, as CanHuiRen rows. */
    static List<Map<String, Object>> attendees(String huiyiId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.where(SIGNINS, "huiyi_id", huiyiId)) {
            if (!"1".equals(s(r.get("done")))) {
                continue;
            }
            Map<String, Object> u = user(s(r.get("user_id")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", s(r.get("user_id")));
            row.put("user_name", u == null ? "" : s(u.get("name")));
            row.put("user_address", u == null ? "" : s(u.get("address")));
            row.put("user_imgurl", u == null ? "" : s(u.get("imgurl")));
            out.add(row);
        }
        return out;
    }

    static void action(String name, StubServer.Handler handler) {
        actions.put(name, handler);
    }

    /*================ install ================*/

    public static void install() {
        installUsers();
        installMeetings();
        installRoom();
        installSignIn();
        installHistory();
        installMine();
        installMessages();

        StubServer.Handler dispatch = new StubServer.Handler() {
            @Override
            public Object handle(Req req) throws Exception {
                String rest = req.path.substring(API.length());
                int slash = rest.indexOf('/');
                String name = slash < 0 ? rest : rest.substring(0, slash);
                StubServer.Handler h = actions.get(name);
                return h == null ? fail("没有这个接口：" + name) : h.handle(req);
            }
        };
        for (String host : HOSTS) {
            StubServer.on(host, API, dispatch);
        }
        // MyFragment shows avatars as "http://backend.example/" + "/upload/..."
        StubServer.on("backend.example", "//upload/", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return Store.file(req.path.substring(1));
            }
        });
        StubServer.on("backend.example", "/index.php/home/index/help", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>帮助中心</title></head><body>");
                for (Map<String, Object> h : Store.data("meeting/help.json", new TypeToken<List<Map<String, Object>>>() {
                })) {
                    html.append("<h3>").append(Reply.escape(s(h.get("title")))).append("</h3><p>")
                            .append(Reply.escape(s(h.get("content")))).append("</p>");
                }
                return html.append("</body></html>").toString();
            }
        });
    }

    /*================ users: phone check, registration, address, login, avatar, TV ================*/

    static void installUsers() {
        action("verify_phone", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String tel = req.seg("tel");
                if (tel.isEmpty()) {
                    return fail("手机号为空");
                }
                return userByTel(tel) == null ? ok("手机号未注册", null) : fail("手机号已注册");
            }
        });
        action("zhuCe", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String tel = req.p("tel");
                if (tel.isEmpty()) {
                    return fail("手机号为空");
                }
                if (userByTel(tel) != null) {
                    return fail("手机号已注册");
                }
                Map<String, Object> host = hostEntry(tel);
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("tel", tel);
                u.put("name", req.p("name").isEmpty() ? tel : req.p("name"));
                u.put("imgurl", req.p("imgurl"));
                for (String k : new String[]{"address_id", "address1", "address2", "address3", "address4", "channelId", "password", "address"}) {
                    u.put(k, req.p(k));
                }
                u.put("role_id", host != null ? "0" : req.p("role_id"));
                u.put("position", host != null ? s(host.get("position")) : "");
                u.put("number", String.valueOf(Store.table(USERS).size() + 1));
                Store.insert(USERS, u);
                return ok("注册成功", null);
            }
        });
        action("update_address", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> u = userByTel(req.p("tel"));
                if (u == null) {
                    return fail("用户不存在");
                }
                for (String k : new String[]{"address_id", "address1", "address2", "address3", "address4", "address"}) {
                    u.put(k, req.p(k));
                }
                if (hostEntry(req.p("tel")) == null && !req.p("role_id").isEmpty()) {
                    u.put("role_id", req.p("role_id"));
                }
                return ok("修改成功", null);
            }
        });
        action("Apilogin", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> u = userByTel(req.seg("username"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!req.seg("channelId").isEmpty()) {
                    u.put("channelId", req.seg("channelId"));
                }
                return ok("登录成功", userJson(u));
            }
        });
        action("touxiang_upload", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> u = user(req.p("user_id"));
                byte[] file = req.files.get("file");
                if (u == null) {
                    return fail("用户不存在");
                }
                if (file == null || file.length == 0) {
                    return fail("请选择头像");
                }
                String path = Store.putFile(s(req.fileNames.get("file")), file);
                u.put("imgurl", path);
                // meetings keep the host's avatar
                for (Map<String, Object> m : meetingsOf(s(u.get("id")), true)) {
                    m.put("zhuchiren_url", path);
                }
                return ok("修改成功", path);
            }
        });
        action("tvadduser", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String code = req.seg("tv_code");
                Map<String, Object> u = user(req.seg("user_id"));
                if (code.isEmpty() || "null".equals(code)) {
                    return fail("二维码无效");
                }
                if (u == null) {
                    return fail("用户不存在");
                }
                Map<String, Object> tv = Store.find(TVS, "tv_code", code);
                if (tv == null) {
                    tv = Store.insert(TVS, new LinkedHashMap<String, Object>());
                    tv.put("tv_code", code);
                }
                tv.put("mac1", req.seg("mac1"));
                tv.put("mac2", req.seg("mac2"));
                tv.put("user_id", s(u.get("id")));
                return ok("登录成功", null);
            }
        });
        action("tvlogin", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> tv = Store.find(TVS, "tv_code", req.seg("tv_code"));
                Map<String, Object> u = tv == null ? null : user(s(tv.get("user_id")));
                if (u == null) {
                    return fail("电视未登录");
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("user_id", s(u.get("id")));
                d.put("name", s(u.get("name")));
                d.put("tel", s(u.get("tel")));
                d.put("imgurl", s(u.get("imgurl")));
                return ok("已登录", d);
            }
        });
        action("tvdeluser", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> tv = Store.find(TVS, "tv_code", req.seg("tv_code"));
                if (tv == null) {
                    return fail("电视未登录");
                }
                Store.table(TVS).remove(tv);
                return ok("已退出", null);
            }
        });
        action("subFeedBack", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (req.p("content").trim().isEmpty()) {
                    return fail("请填写反馈内容！");
                }
                if (user(req.p("user_id")) == null) {
                    return fail("用户不存在");
                }
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("user_id", req.p("user_id"));
                f.put("content", req.p("content"));
                f.put("time", now());
                Store.insert(FEEDBACK, f);
                return ok("提交成功", null);
            }
        });
        action("help", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", Store.data("meeting/help.json", new TypeToken<List<Map<String, Object>>>() {
                }));
            }
        });
        action("help_xx", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                for (Map<String, Object> h : Store.data("meeting/help.json", new TypeToken<List<Map<String, Object>>>() {
                })) {
                    if (req.seg("id").equals(s(h.get("id")))) {
                        return ok("", h);
                    }
                }
                return fail("没有这条帮助");
            }
        });
        // The live-video licence is not published: the stand-in holds none.
        action("config", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return fail("未配置直播许可证");
            }
        });
    }

    /*================ meetings: list, newest, types, create, delete, state ================*/

    static void installMeetings() {
        action("huiyi_type", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", Store.data("meeting/types.json", new TypeToken<List<Map<String, Object>>>() {
                }));
            }
        });
        action("huiyi_shouye", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                int page = num(req.seg("page"), 1), size = num(req.seg("sun"), 10);
                return ok("", toJson(Store.page(sorted(Store.table(MEETINGS)), page, size)));
            }
        });
        action("zhubo_new", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", newest(meetingsOf(req.seg("user_id"), true)));
            }
        });
        action("huiyi_new", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", newest(meetingsOf(req.seg("user_id"), false)));
            }
        });
        action("createRoom", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> host = user(req.p("zhujiangren"));
                if (host == null || !"0".equals(s(host.get("role_id")))) {
                    return fail("只有主持人可以创建会议");
                }
                if (req.p("title").trim().isEmpty()) {
                    return fail("请输入会议名称！");
                }
                if (time(req.p("time")) == 0) {
                    return fail("开始时间格式不对");
                }
                String typeName = "";
                for (Map<String, Object> t : Store.data("meeting/types.json", new TypeToken<List<Map<String, Object>>>() {
                })) {
                    if (req.p("type").equals(s(t.get("id")))) {
                        typeName = s(t.get("name"));
                    }
                }
                if (typeName.isEmpty()) {
                    return fail("请选择会议类型！");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", req.p("title").trim());
                m.put("miaoshu", req.p("content"));
                m.put("start_time", req.p("time"));
                m.put("type", req.p("type"));
                m.put("type_name", typeName);
                m.put("score", "1".equals(req.p("isPingFen")) ? "1" : "0");
                m.put("zhuchiren_id", s(host.get("id")));
                m.put("zhuchiren_name", s(host.get("name")));
                m.put("zhuchiren_url", s(host.get("imgurl")));
                m.put("position", s(host.get("position")));
                m.put("state", "0");
                m.put("max_ren", "0");
                m.put("advert", "0");
                m.put("record", "0");
                m = Store.insert(MEETINGS, m);
                String name = s(m.get("name"));
                message(s(host.get("tel")), "tixing", "会议提醒",
                        "您创建的会议《" + name + "》将于" + req.p("time") + "开始，请提前进入直播间。");
                for (Map<String, Object> u : new ArrayList<>(Store.table(USERS))) {
                    if (u != host) {
                        message(s(u.get("tel")), "tongzhi", "会议通知",
                                "《" + name + "》将于" + req.p("time") + "开始，主持人：" + s(host.get("name")) + "。");
                    }
                }
                return ok("创建成功", null);
            }
        });
        action("huiyi_del", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = meeting(req.seg("huiyi_id"));
                if (m == null) {
                    return fail("会议不存在");
                }
                if (!"0".equals(s(m.get("state")))) {
                    return fail("会议已开始，不能删除");
                }
                Store.table(MEETINGS).remove(m);
                return ok("删除成功", null);
            }
        });
        action("huiyi_zhuangtai", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = meeting(req.seg("huiyi_id"));
                if (m == null) {
                    return fail("会议不存在");
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("state", s(m.get("state")));
                return ok("", d);
            }
        });
        action("zhubo_zhuangtai", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                for (Map<String, Object> m : meetingsOf(req.seg("id"), true)) {
                    if ("1".equals(s(m.get("state")))) {
                        return ok(s(m.get("id")), null);
                    }
                }
                return fail("没有正在进行的直播");
            }
        });
        action("advert", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                for (Map<String, Object> a : Store.data("meeting/adverts.json", new TypeToken<List<Map<String, Object>>>() {
                })) {
                    if (req.seg("advert_id").equals(s(a.get("id")))) {
                        return ok("", a);
                    }
                }
                return fail("广告不存在");
            }
        });
        action("mingan", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String text = req.seg("content");
                for (String w : Store.data("meeting/sensitive.json", new TypeToken<List<String>>() {
                })) {
                    StringBuilder stars = new StringBuilder();
                    for (int i = 0; i < w.length(); i++) {
                        stars.append('*');
                    }
                    text = text.replace(w, stars.toString());
                }
                return ok("", text);
            }
        });
    }

    /*================ the room's end, viewers, ratings ================*/

    static void installRoom() {
        action("huiyi_jieshu", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = meeting(req.p("huiyi_id"));
                if (m == null) {
                    return fail("会议不存在");
                }
                boolean wasOpen = !"2".equals(s(m.get("state")));
                m.put("state", "2");
                m.put("zhiboshichang", req.p("zhiboshichang"));
                m.put("guankancunshu", req.p("guankancunshu"));
                m.put("pinglun_shu", req.p("pinglun_shu"));
                if (wasOpen) {
                    for (Map<String, Object> u : new ArrayList<>(Store.table(USERS))) {
                        String uid = s(u.get("id"));
                        if (!uid.equals(s(m.get("zhuchiren_id"))) && !signedIn(s(m.get("id")), uid)) {
                            message(s(u.get("tel")), "tixing", "签到提醒",
                                    "会议《" + s(m.get("name")) + "》已结束，您还没有签到，可在历史会议中补签。");
                        }
                    }
                }
                return ok("会议已结束", null);
            }
        });
        action("canhuirenshu", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (meeting(req.seg("huiyi_id")) == null) {
                    return fail("会议不存在");
                }
                return ok("", String.valueOf(attendees(req.seg("huiyi_id")).size()));
            }
        });
        action("comment", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = meeting(req.p("huiyi_id"));
                if (m == null || user(req.p("user_id")) == null) {
                    return fail("评价失败！");
                }
                if (!"1".equals(s(m.get("score")))) {
                    return fail("本次会议未开启评分");
                }
                String[] parts = req.p("content").split(";");
                int content = parts.length > 0 ? num(parts[0], 0) : 0;
                int speech = parts.length > 1 ? num(parts[1], 0) : 0;
                if (content < 1 || content > 5 || speech < 1 || speech > 5) {
                    return fail("请为会议内容和主讲人各打1到5星");
                }
                for (Map<String, Object> r : Store.where(RATINGS, "huiyi_id", req.p("huiyi_id"))) {
                    if (req.p("user_id").equals(s(r.get("user_id")))) {
                        return fail("您已评价过本次会议");
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("huiyi_id", req.p("huiyi_id"));
                r.put("user_id", req.p("user_id"));
                r.put("content", content);
                r.put("speech", speech);
                Store.insert(RATINGS, r);
                return ok("感谢您的评价！", null);
            }
        });
    }

    /*================ sign-in and its photos ================*/

    static void installSignIn() {
        action("shifou_qd", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return signedIn(req.p("huiyi_id"), req.p("user_id")) ? fail("已签到") : ok("未签到", null);
            }
        });
        // step 1 of a sign-in: the photos of the site
        action("zqd_upload", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return upload(req, "xc", false);
            }
        });
        // step 2: the photos of the sign-in book, which completes the sign-in
        action("qd_upload", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return upload(req, "qd", true);
            }
        });
        // more photos of the site, later
        action("xc_upload", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return upload(req, "xc", false);
            }
        });
    }

    static Object upload(Req req, String kind, boolean completes) {
        Map<String, Object> m = meeting(req.p("huiyi_id"));
        if (m == null) {
            return fail("会议不存在");
        }
        if (user(req.p("user_id")) == null) {
            return fail("用户不存在");
        }
        List<String> urls = keepFiles(req);
        if (urls.isEmpty()) {
            return fail("请选择照片");
        }
        Map<String, Object> r = signin(req.p("huiyi_id"), req.p("user_id"));
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("huiyi_id", req.p("huiyi_id"));
            r.put("user_id", req.p("user_id"));
            r.put("done", "0");
            r = Store.insert(SIGNINS, r);
        }
        photos(r, kind).addAll(urls);
        if (completes) {
            r.put("done", "1");
            r.put("time", now());
        }
        return ok("上传成功", join(urls));
    }

    /*================ history ================*/

    static void installHistory() {
        action("lishihuiyi", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String uid = req.seg("user_id");
                List<Map<String, Object>> ended = new ArrayList<>();
                for (Map<String, Object> m : sorted(Store.table(MEETINGS))) {
                    if ("2".equals(s(m.get("state")))) {
                        ended.add(m);
                    }
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> m : Store.page(ended, num(req.seg("page"), 1), num(req.seg("sun"), 10))) {
                    Map<String, Object> h = new LinkedHashMap<>();
                    h.put("huiyi_id", s(m.get("id")));
                    h.put("name", s(m.get("name")));
                    h.put("zhuchiren_name", s(m.get("zhuchiren_name")));
                    h.put("start_time", s(m.get("start_time")));
                    h.put("status", uid.equals(s(m.get("zhuchiren_id"))) ? 0 : 1);
                    h.put("qiandao", signedIn(s(m.get("id")), uid) ? 1 : 0);
                    out.add(h);
                }
                return ok("", out);
            }
        });
        action("lishihuiyi_xx_xinxi", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> m = meeting(req.seg("id"));
                if (m == null) {
                    return fail("会议不存在");
                }
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("huiyi_id", s(m.get("id")));
                h.put("name", s(m.get("name")));
                h.put("miaoshu", s(m.get("miaoshu")));
                h.put("zhuchiren_name", s(m.get("zhuchiren_name")));
                h.put("start_time", s(m.get("start_time")));
                h.put("canhui_count", String.valueOf(attendees(s(m.get("id"))).size()));
                h.put("qiandao_state", signedIn(s(m.get("id")), req.seg("user_id")) ? 1 : 0);
                return ok("", h);
            }
        });
        action("lishihuiyi_xc_url", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("xaincheng_url", join(photos(signin(req.seg("id"), req.seg("user_id")), "xc")));
                return ok("", d);
            }
        });
        action("lishihuiyi_qd_url", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("qiandaoben_url", join(photos(signin(req.seg("id"), req.seg("user_id")), "qd")));
                return ok("", d);
            }
        });
        StubServer.Handler attendeeList = new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", Store.page(attendees(req.seg("id")), num(req.seg("page"), 1), num(req.seg("sun"), 10)));
            }
        };
        action("lishihuiyi_chr", attendeeList);
        action("zhubo_qd_tongji", attendeeList);
    }

    /*================ my meetings and schedules ================*/

    static void installMine() {
        action("my_huiyi", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", toJson(Store.page(sorted(meetingsOf(req.seg("user_id"), true)),
                        num(req.seg("page"), 1), num(req.seg("sun"), 10))));
            }
        });
        action("huiyi_zhubo_date", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", days(meetingsOf(req.seg("user_id"), true)));
            }
        });
        action("huiyi_canhui_date", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", days(attending(req.seg("user_id"))));
            }
        });
        action("huiyi_zhubo_yitian", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", toJson(onDay(meetingsOf(req.seg("user_id"), true), req.seg("date"))));
            }
        });
        action("huiyi_canhui_yitian", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ok("", toJson(onDay(attending(req.seg("user_id")), req.seg("date"))));
            }
        });
    }

    /*================ reminders and notices (the Java service) ================*/

    static List<Map<String, Object>> messagesOf(String tel, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Store.where(MESSAGES, "tel", tel)) {
            if (kind == null || kind.equals(s(m.get("kind")))) {
                out.add(m);
            }
        }
        Collections.reverse(out);
        return out;
    }

    static void installMessages() {
        StubServer.on("service.example", "/NongYeWsInterface/WS", new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                String action = req.path.substring(req.path.lastIndexOf('/') + 1);
                String tel = req.j("phone");
                if (tel.isEmpty()) {
                    return Reply.java(201, "手机号为空", null);
                }
                if ("API_getNotReadMessage".equals(action)) {
                    int unread = 0;
                    for (Map<String, Object> m : messagesOf(tel, null)) {
                        if ("0".equals(s(m.get("read")))) {
                            unread++;
                        }
                    }
                    return Reply.java(200, "", String.valueOf(unread));
                }
                if ("API_setTiXingRead".equals(action) || "API_setTongZhiRead".equals(action)) {
                    for (Map<String, Object> m : messagesOf(tel, action.contains("TiXing") ? "tixing" : "tongzhi")) {
                        m.put("read", "1");
                    }
                    return Reply.java(200, "", null);
                }
                if ("API_getTiXingList".equals(action) || "API_getTongZhiList".equals(action)) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> m : messagesOf(tel, action.contains("TiXing") ? "tixing" : "tongzhi")) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("title", s(m.get("title")));
                        row.put("time", s(m.get("time")));
                        row.put("content", s(m.get("content")));
                        rows.add(row);
                    }
                    return Reply.java(200, "", Store.page(rows, num(req.j("page"), 1), num(req.j("count"), 10)));
                }
                return Reply.java(404, "没有这个接口：" + action, null);
            }
        });
    }
}
