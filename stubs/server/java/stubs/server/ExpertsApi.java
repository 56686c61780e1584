/*
 * Server stand-in, written for this project: the experts service and the experts' message server.
 * - The experts .asmx SOAP service (BaseWebExperts.API_URL): GetZhuanJiaList_ex lists the
 *   experts of an app (yingyong_id), region (diqu_id, 0 for all) and kind (type_id, 0 for all)
 *   from stubs/server/data/experts/experts.json; GetZhuanJiaState_ex gives each one's AnyChat id
 *   and online state ("0" online, "1" answering, "2" offline). Both answer only the app's own
 *   service key. States start as in the data file; setState changes them (an expert's console
 *   going on or off line). Photos are plain solid-colour pictures under /photo/.
 * - The experts of the app's Q&A are the same list: each expert signs in to the app with the
 *   mobile phone in the data file (its account gets the expert's name and photo), and record()
 *   gives the expert an account belongs to, as QaApi and HomeApi show an expert.
 * - The message server that GetMsgService connects to, a plain TCP socket on 127.0.0.1 (the
 *   system properties klnmy.msg.host / klnmy.msg.port point the app at it). Each message is one
 *   write of UTF-8 text, as ClientInputThread reads it. A new connection is greeted with
 *   "视频服务端" (the video server side is there); a JSON message {accept, data, send, type} from a
 *   connection names it after its "send" and goes to the connection named "accept", or to all
 *   the others when none has that name; say() sends an expert's message to every connection.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.activity.experts.BaseWebExperts;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class ExpertsApi {

    /** One expert as the data file holds it. */
    static final class Expert {
        int user_id;
        String user_name;
        String fullname;
        String zhicheng;
        String yanjiufangxiang;
        String jianjie;
        String address;
        String touxiang;
        String tel;
        String phone;
        int count;
        int type_id;
        String type_name;
        int diqu_id;
        int yingyong_id;
        volatile String state;
    }

    /** One connection to the message server. */
    static final class Conn {
        final Socket socket;
        volatile String name = "";

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(String msg) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(msg.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private static List<Expert> experts = new ArrayList<>();
    private static final List<Conn> conns = new CopyOnWriteArrayList<>();
    private static ServerSocket messageServer;

    private ExpertsApi() {
    }

    public static void install() {
        experts = Store.data("experts/experts.json", new TypeToken<List<Expert>>() {
        });
        final String host = CoreApi.host(BaseWebExperts.API_URL);
        StubServer.on(host, CoreApi.path(BaseWebExperts.API_URL), new StubServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (req.body.contains("<GetZhuanJiaList_ex")) {
                    return list(req);
                }
                if (req.body.contains("<GetZhuanJiaState_ex")) {
                    return states(req);
                }
                return "no such method";
            }
        });
        StubServer.on(host, "/photo/", new StubServer.Handler() {
            @Override
            public Object handle(Req req) throws IOException {
                return photo(req.path);
            }
        });
        startMessageServer();
    }

    /** An expert's console goes on line ("0"), starts answering ("1") or goes off line ("2"). */
    public static void setState(String userName, String state) {
        for (Expert e : experts) {
            if (e.user_name.equals(userName)) {
                e.state = state;
            }
        }
    }

    /** An expert's console sends data to every app connected to the message server. */
    public static void say(String expertUserName, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("accept", "");
        o.addProperty("data", data);
        o.addProperty("send", expertUserName);
        o.addProperty("type", 1);
        for (Conn c : conns) {
            send(c, o.toString());
        }
    }

    /** The expert who signs in to the app with this mobile phone, or null. */
    static Expert byPhone(String phone) {
        for (Expert e : experts) {
            if (!phone.isEmpty() && phone.equals(e.phone)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The expert an account of the app (CoreApi's "users") belongs to, as the Q&A shows an expert
     * (userId, nickName, imgUrl, zhicheng, introduce), or null when it is no expert's account.
     */
    static Map<String, Object> record(String userid) {
        Map<String, Object> user = CoreApi.userById(userid);
        Expert e = user == null ? null : byPhone(CoreApi.str(user.get("phone")));
        if (e == null) {
            return null;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", userid);
        r.put("nickName", e.fullname);
        r.put("imgUrl", e.touxiang);
        r.put("zhicheng", e.zhicheng);
        r.put("introduce", e.jianjie);
        return r;
    }

    /** The experts who have an account in the app, as record() gives them. */
    static List<Map<String, Object>> records() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Expert e : experts) {
            Map<String, Object> user = CoreApi.userByPhone(e.phone);
            if (user != null) {
                out.add(record(CoreApi.str(user.get("id"))));
            }
        }
        return out;
    }

    /** Experts of the app, region and kind asked for, when the key is the app's. */
    private static List<Expert> chosen(Req req, boolean byType) {
        List<Expert> out = new ArrayList<>();
        if (!FarmingApp.key.equals(req.soap("key"))) {
            return out;
        }
        int app = num(req.soap("yingyong_id"));
        int region = num(req.soap("diqu_id"));
        int type = byType ? num(req.soap("type_id")) : 0;
        for (Expert e : experts) {
            if (e.yingyong_id == app && (region == 0 || e.diqu_id == region) && (type == 0 || e.type_id == type)) {
                out.add(e);
            }
        }
        return out;
    }

    private static String list(Req req) {
        StringBuilder sb = new StringBuilder();
        for (Expert e : chosen(req, true)) {
            sb.append("<ZhuanJia>")
                    .append(el("user_id", String.valueOf(e.user_id)))
                    .append(el("user_name", e.user_name))
                    .append(el("fullname", e.fullname))
                    .append(el("zhicheng", e.zhicheng))
                    .append(el("yanjiufangxiang", e.yanjiufangxiang))
                    .append(el("jianjie", e.jianjie))
                    .append(el("address", e.address))
                    .append(el("touxiang", e.touxiang))
                    .append(el("tel", e.tel))
                    .append(el("count", String.valueOf(e.count)))
                    .append(el("type_id", String.valueOf(e.type_id)))
                    .append(el("type_name", e.type_name))
                    .append("</ZhuanJia>");
        }
        return Reply.soap("GetZhuanJiaList_ex", sb.toString(), true);
    }

    private static String states(Req req) {
        StringBuilder sb = new StringBuilder();
        for (Expert e : chosen(req, false)) {
            sb.append("<ZhuanJiaState>")
                    .append(el("user_id", String.valueOf(e.user_id)))
                    .append(el("user_name", e.user_name))
                    .append(el("state", e.state))
                    .append("</ZhuanJiaState>");
        }
        return Reply.soap("GetZhuanJiaState_ex", sb.toString(), true);
    }

    private static String el(String name, String value) {
        return value == null || value.isEmpty() ? "<" + name + " />"
                : "<" + name + ">" + Reply.escape(value) + "</" + name + ">";
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A solid-colour picture for /photo/{name}.png, its colour taken from the name. */
    private static byte[] photo(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int h = path.hashCode();
        Color c = new Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f));
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /*================ the message server ================*/

    private static synchronized void startMessageServer() {
        if (messageServer == null) {
            try {
                messageServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread accepting = new Thread(new Runnable() {
                @Override
                public void run() {
                    accept();
                }
            }, "experts-messages");
            accepting.setDaemon(true);
            accepting.start();
        }
        System.setProperty("klnmy.msg.host", "127.0.0.1");
        System.setProperty("klnmy.msg.port", String.valueOf(messageServer.getLocalPort()));
    }

    private static void accept() {
        while (true) {
            final Conn c;
            try {
                c = new Conn(messageServer.accept());
            } catch (IOException e) {
                return;
            }
            conns.add(c);
            send(c, "视频服务端");
            Thread reading = new Thread(new Runnable() {
                @Override
                public void run() {
                    read(c);
                }
            }, "experts-messages-conn");
            reading.setDaemon(true);
            reading.start();
        }
    }

    private static void read(Conn from) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.socket.getInputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                route(from, new String(buf, 0, n, StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
            // the app went away
        }
        drop(from);
    }

    private static void route(Conn from, String msg) {
        String accept = "";
        try {
            JsonObject o = JsonParser.parseString(msg).getAsJsonObject();
            if (o.has("send") && !o.get("send").isJsonNull()) {
                from.name = o.get("send").getAsString();
            }
            if (o.has("accept") && !o.get("accept").isJsonNull()) {
                accept = o.get("accept").getAsString();
            }
        } catch (RuntimeException notJson) {
            // plain text goes to everyone else
        }
        List<Conn> to = new ArrayList<>();
        for (Conn c : conns) {
            if (c != from && !accept.isEmpty() && accept.equals(c.name)) {
                to.add(c);
            }
        }
        if (to.isEmpty()) {
            for (Conn c : conns) {
                if (c != from) {
                    to.add(c);
                }
            }
        }
        for (Conn c : to) {
            send(c, msg);
        }
    }

    private static void send(Conn c, String msg) {
        try {
            c.write(msg);
        } catch (IOException e) {
            drop(c);
        }
    }

    private static void drop(Conn c) {
        conns.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
