/*
 * Part of the stand-in backend (see StandInServer): the answers, in the shapes JsonParse reads —
 * the envelope {"r":{"code":1,"desc":…,"count":…},"d":…}, the login answer with "s", and the bare
 * bodies of the exam paths.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Reply {
    public int status = 200;
    public String type = "application/json;charset=UTF-8";
    public byte[] body = new byte[0];
    public final List<String> cookies = new ArrayList<>();

    /** Success with data d; count is d's size when d is a list. */
    public static Reply ok(Object d) {
        return ok(d, count(d));
    }

    /** d's size when d is a list, else 1. */
    public static int count(Object d) {
        return d instanceof Collection ? ((Collection<?>) d).size() : 1;
    }

    /** Success with d and extra keys in "r" beside code, desc and count (no count when it is null). */
    public static Reply okWith(Object d, Integer count, Map<String, Object> extra) {
        JSONObject r = new JSONObject(true);
        r.put("code", 1);
        r.put("desc", "操作成功");
        if (count != null) {
            r.put("count", count);
        }
        r.putAll(extra);
        return json(new JSONObject(true).fluentPut("r", r).fluentPut("d", d));
    }

    public static Reply ok(Object d, int count) {
        return envelope(1, "操作成功", count, "d", d);
    }

    /** A refusal with the server's message: code 0 and an empty list. */
    public static Reply fail(String desc) {
        return fail(0, desc);
    }

    public static Reply fail(int code, String desc) {
        return envelope(code, desc, 0, "d", new ArrayList<>());
    }

    /** The "r" envelope with any payload key ("d", "s", …). */
    public static Reply envelope(int code, String desc, int count, String key, Object payload) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("desc", desc);
        r.put("count", count);
        JSONObject all = new JSONObject(true);
        all.put("r", r);
        all.put(key, payload);
        return json(all);
    }

    /** A bare body, as the exam paths answer. */
    public static Reply json(Object body) {
        Reply reply = new Reply();
        reply.body = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    public static Reply bytes(String type, byte[] data) {
        Reply reply = new Reply();
        reply.type = type;
        reply.body = data;
        return reply;
    }

    public static Reply status(int status, String text) {
        Reply reply = bytes("text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        reply.status = status;
        return reply;
    }

    public Reply cookie(String cookie) {
        cookies.add(cookie);
        return this;
    }
}
