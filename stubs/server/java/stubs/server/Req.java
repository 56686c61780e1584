/* Server stand-in, written for this project: one request as the handlers read it. */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    public final String method;
    public final String host;
    /** The decoded path, e.g. /NongYeWsInterface/UserService/getUserInfo. */
    public final String path;
    /** Query parameters. */
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Query parameters, form fields and multipart text parts together. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final String body;

    Req(String method, String host, String rawPath, String rawQuery, String contentType, byte[] raw) {
        this.method = method;
        this.host = host;
        this.path = decode(rawPath);
        parseForm(rawQuery, query);
        params.putAll(query);
        String ct = contentType == null ? "" : contentType;
        if (ct.startsWith("multipart/")) {
            body = "";
            parseMultipart(ct, raw);
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
        }
    }

    /** A parameter, or "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /**
     * The JSON the app sent: the "json" form field that the Java service's calls carry, else the
     * body itself. Null when neither is JSON.
     */
    public JsonElement json() {
        String text = params.containsKey("json") ? params.get("json") : body;
        try {
            return JsonParser.parseString(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON object the app sent, or an empty one. */
    public JsonObject obj() {
        JsonElement e = json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A member of the sent JSON object as a string, or "". */
    public String j(String name) {
        JsonElement e = obj().get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The path segment after the given one, e.g. seg("tel") of /verify_phone/tel/123 is "123". */
    public String seg(String name) {
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (parts[i].equals(name)) {
                return parts[i + 1];
            }
        }
        return "";
    }

    /** A SOAP argument: the text of the first element of that name in the envelope. */
    public String soap(String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + name + ">",
                Pattern.DOTALL).matcher(body);
        return m.find() ? Reply.unescape(m.group(1)) : "";
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String kv : text.split("&")) {
            String[] p = kv.split("=", 2);
            try {
                into.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
    }

    private void parseMultipart(String ct, byte[] raw) {
        String boundary = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.put(name.group(1), bytes);
                fileNames.put(name.group(1), file.group(1));
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
