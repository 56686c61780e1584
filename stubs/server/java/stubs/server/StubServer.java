/*
 * Server stand-in, written for this project: one small HTTP server on 127.0.0.1 that takes the
 * place of the app's servers (the Java service, the PHP mall / 3333 / TOP services, the meeting
 * API and the .asmx SOAP services). The app's URLs stay as written: the JVM's proxy setting sends
 * every request here, and routes are picked by the Host header, the path and query parameters.
 * It also listens on 127.0.0.1 port 80 for the record upload's Apache client, which ignores the
 * proxy and resolves upload.example itself (stubs/server/hosts, the test JVM's hosts file); that
 * listener hands each request on to the stand-in that http.proxyPort names, the one the running
 * test set up (each Robolectric sandbox has its own).
 * Each area's endpoints live in a *Api class beside this one with a static install().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Answers one request: a String is sent as it is, byte[] as a file, anything else as JSON. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Answers some requests itself and hands the rest to the handler it wraps (null if none). */
    public interface Wrapper {
        Object handle(Req req, Handler previous) throws Exception;
    }

    private static final String[] AREAS = {"CoreApi", "AccountApi", "HomeApi", "TradeApi", "QaApi",
            "SheHuiApi", "MyApi", "SuyuanApi", "ShopApi", "ExpertsApi", "MeetingApi"};

    private static final List<Object[]> routes = new ArrayList<>();
    private static HttpServer server;

    private StubServer() {
    }

    /**
     * Routes requests for host ("*" for any) whose path starts with the pattern's path and whose
     * query holds each of the pattern's "k=v" pairs, e.g. "/index.php?action=need_list".
     * The longest pattern that matches wins.
     */
    public static synchronized void on(String host, String pattern, Handler handler) {
        routes.add(new Object[]{host, pattern, handler});
    }

    /** Puts the wrapper in front of the route registered for this host and pattern, or adds it. */
    public static synchronized void wrap(String host, String pattern, final Wrapper wrapper) {
        Handler previous = null;
        for (Object[] r : routes) {
            if (host.equalsIgnoreCase((String) r[0]) && pattern.equals(r[1])) {
                previous = (Handler) r[2];
                routes.remove(r);
                break;
            }
        }
        final Handler inner = previous;
        on(host, pattern, new Handler() {
            @Override
            public Object handle(Req req) throws Exception {
                return wrapper.handle(req, inner);
            }
        });
    }

    /** Starts the server once and returns its port. */
    public static synchronized int start() throws Exception {
        if (server != null) {
            return server.getAddress().getPort();
        }
        for (String area : AREAS) {
            try {
                Class.forName("stubs.server." + area).getMethod("install").invoke(null);
            } catch (ClassNotFoundException absent) {
                // that area has no endpoints yet
            }
        }
        on("*", "/upload/", new Handler() {
            @Override
            public Object handle(Req req) {
                return Store.file(req.path);
            }
        });
        server = listen(0, false);
        try {
            listen(80, true);
        } catch (java.net.BindException taken) {
            // another sandbox's or JVM's stand-in has port 80 and relays it; the proxied requests still come here
        }
        return server.getAddress().getPort();
    }

    /** Serves on 127.0.0.1:port (0 for any free port); port 80 takes the record upload's direct requests and relays them. */
    private static HttpServer listen(int port, final boolean relay) throws java.io.IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.setExecutor(Executors.newFixedThreadPool(4, new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        }));
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                if (relay) {
                    relay(ex);
                } else {
                    serve(ex);
                }
            }
        });
        s.start();
        return s;
    }

    /** Hands a request on, as a proxied one, to the stand-in that http.proxyPort names. */
    private static void relay(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1",
                    Integer.parseInt(System.getProperty("http.proxyPort"))));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + host
                    + ex.getRequestURI()).openConnection(proxy);
            c.setRequestMethod(ex.getRequestMethod());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                c.setRequestProperty("Content-Type", type);
            }
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] out = in == null ? new byte[0] : readAll(in);
            send(ex, status, c.getContentType(), out);
        } catch (Exception e) {
            ex.close();
        }
    }

    private static void serve(HttpExchange ex) {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            Req req = new Req(ex.getRequestMethod(), host, uri.getRawPath(), uri.getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Handler h = find(req);
            Object answer;
            if (h == null) {
                status = 404;
                answer = "no route for " + host + req.path;
            } else {
                answer = h.handle(req);
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                String text = answer instanceof String ? (String) answer : Reply.GSON.toJson(answer);
                if (text.startsWith("<?xml") || text.startsWith("<soap")) {
                    type = "text/xml; charset=utf-8";
                } else if (status == 404) {
                    type = "text/plain";
                }
                out = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private static synchronized Handler find(Req req) {
        Handler best = null;
        int bestLen = -1;
        for (Object[] r : routes) {
            String host = (String) r[0];
            String pattern = (String) r[1];
            if (!host.equals("*") && !host.equalsIgnoreCase(req.host)) {
                continue;
            }
            int q = pattern.indexOf('?');
            String path = q < 0 ? pattern : pattern.substring(0, q);
            if (!req.path.startsWith(path)) {
                continue;
            }
            boolean ok = true;
            if (q >= 0) {
                for (String kv : pattern.substring(q + 1).split("&")) {
                    String[] p = kv.split("=", 2);
                    if (!p[1].equals(req.query.get(p[0]))) {
                        ok = false;
                    }
                }
            }
            if (ok && pattern.length() > bestLen) {
                best = (Handler) r[2];
                bestLen = pattern.length();
            }
        }
        return best;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    /** For tests: forgets everything stored. */
    public static void reset() {
        Store.reset();
    }
}
