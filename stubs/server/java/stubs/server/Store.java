/*
 * Server stand-in, written for this project: what the server keeps — tables of records (maps),
 * uploaded files, and the dictionaries read from stubs/server/data.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);

    private Store() {
    }

    /** The named table; records are maps, each with a String "id". */
    public static synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            tables.put(name, t);
        }
        return t;
    }

    /** Adds a record with a new id and returns it. */
    public static Map<String, Object> insert(String table, Map<String, Object> record) {
        Map<String, Object> r = new LinkedHashMap<>(record);
        if (!r.containsKey("id")) {
            r.put("id", newId());
        }
        table(table).add(r);
        return r;
    }

    public static String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The first record whose field equals the value, or null. */
    public static Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : new ArrayList<>(table(table))) {
            if (value != null && String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                return r;
            }
        }
        return null;
    }

    /** The records whose field equals the value. */
    public static List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : new ArrayList<>(table(table))) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                out.add(r);
            }
        }
        return out;
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Keeps an uploaded file and returns the path it is served under. */
    public static String putFile(String name, byte[] data) {
        String path = "/upload/" + newId() + "_" + name;
        synchronized (files) {
            files.put(path, data);
        }
        return path;
    }

    public static byte[] file(String path) {
        synchronized (files) {
            return files.get(path);
        }
    }

    /** A JSON data file from stubs/server/data, e.g. data("account/areas.json"). */
    public static <T> T data(String name, TypeToken<T> type) {
        InputStream in = Store.class.getResourceAsStream("/server/" + name);
        if (in == null) {
            throw new IllegalStateException("no data file " + name);
        }
        return Reply.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type.getType());
    }

    static synchronized void reset() {
        tables.clear();
        synchronized (files) {
            files.clear();
        }
    }
}
