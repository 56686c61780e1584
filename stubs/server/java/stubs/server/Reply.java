/* Server stand-in, written for this project: the reply shapes that the app parses. */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Reply() {
    }

    /** The Java service's envelope: {"errCode","errMsg","datalist"}; 200 is success. */
    public static Map<String, Object> java(int errCode, String errMsg, Object datalist) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", errCode);
        m.put("errMsg", errMsg);
        m.put("datalist", datalist);
        return m;
    }

    /** The PHP services' envelope: {"code","message","data"}; 200 is success. */
    public static Map<String, Object> php(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /**
     * A SOAP 1.1 response for an .asmx method: {method}Response/{method}Result holding the
     * given result, which is escaped text (a number, a string, JSON) unless it is XML markup.
     */
    public static String soap(String method, String result, boolean markup) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + (markup ? result : escape(result))
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
    }

    public static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
