/*
 * Part of the stand-in backend (see StandInServer): the in-memory store. Loaded at start from the
 * seed records of seed.json (one JSON object: collection name -> list of records, keys as the app's
 * beans name them); handlers read and change it, so later reads show what earlier requests did.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final JSONObject data;
    /** Session token -> user id, set by login. */
    public final Map<String, String> sessions = new HashMap<>();

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store seed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            String text = new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(text, Feature.OrderedField));
        }
    }

    /** A collection's records; an unknown name gives a new, empty collection. */
    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The records whose key equals value, compared as text. */
    public List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < list(name).size(); i++) {
            JSONObject rec = list(name).getJSONObject(i);
            if (String.valueOf(value).equals(String.valueOf(rec.get(key)))) {
                found.add(rec);
            }
        }
        return found;
    }

    /** The first record whose key equals value, or null. */
    public JSONObject find(String name, String key, Object value) {
        List<JSONObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record, giving it the next free numeric "id" when it has none. */
    public JSONObject add(String name, JSONObject rec) {
        if (rec.getString("id") == null) {
            long max = 0;
            for (int i = 0; i < list(name).size(); i++) {
                try {
                    max = Math.max(max, Long.parseLong(list(name).getJSONObject(i).getString("id")));
                } catch (NumberFormatException ignored) {
                }
            }
            rec.put("id", String.valueOf(max + 1));
        }
        list(name).add(rec);
        return rec;
    }

    /** Removes the records whose key equals value; true when any was removed. */
    public boolean remove(String name, String key, Object value) {
        return list(name).removeAll(where(name, key, value));
    }

    /** Records from (from 0) up to to of a list, both kept within it. */
    public static <T> List<T> range(List<T> all, int from, int to) {
        int start = Math.min(from, all.size());
        return new ArrayList<>(all.subList(start, Math.max(start, Math.min(to, all.size()))));
    }

    /** Page pageNo (from 1) of size records of a list. */
    public static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
