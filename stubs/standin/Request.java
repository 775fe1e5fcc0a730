/*
 * Part of the stand-in backend (see StandInServer): one request as a handler sees it — the values of
 * the path template's %s, the query, the form / JSON / multipart body, uploaded files, and the
 * logged-in user found from the session the app sends back (cookie or authorization header).
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** One uploaded file of a multipart body. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final byte[] data;

        Upload(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    public final StandInServer server;
    public final Store store;
    public final String method;
    public final List<String> args;
    /** Query, form and JSON body values (a JSON body's values as fastjson gives them). */
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    private final String cookie;
    private final String authorization;

    Request(StandInServer server, HttpExchange ex, List<String> args, byte[] body) {
        this.server = server;
        this.store = server.store;
        this.method = ex.getRequestMethod();
        this.args = args;
        this.cookie = ex.getRequestHeaders().getFirst("cookie");
        this.authorization = ex.getRequestHeaders().getFirst("authorization");
        params.putAll(StandInServer.parseForm(ex.getRequestURI().getRawQuery()));
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0]);
        } else if (type.startsWith("application/json")) {
            params.putAll(StandInServer.parseJson(body));
        } else {
            params.putAll(StandInServer.parseForm(new String(body, StandardCharsets.UTF_8)));
        }
    }

    public String arg(int i) {
        return args.get(i);
    }

    /** A parameter as text, "" when absent. */
    public String param(String name) {
        Object v = params.get(name);
        return v == null ? "" : String.valueOf(v);
    }

    /** The logged-in user's record, or null when the request carries no valid session. */
    public JSONObject user() {
        String token = authorization;
        if (cookie != null) {
            Matcher m = Pattern.compile("(?:^|;)\\s*(?:SESSION|access_token)=([^;]+)").matcher(cookie);
            if (m.find()) {
                token = m.group(1);
            }
        }
        String userId = token == null ? null : store.sessions.get(token);
        return userId == null ? null : store.find("users", "id", userId);
    }

    /** The logged-in user's id, or "" when not logged in. */
    public String userId() {
        JSONObject user = user();
        return user == null ? "" : user.getString("id");
    }

    private void readMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.add(new Upload(name.group(1), file.group(1), data));
            } else {
                params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }
}
