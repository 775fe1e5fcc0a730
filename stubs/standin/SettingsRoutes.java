/*
 * Part of the stand-in backend (see StandInServer): the paths of the settings screens — the latest
 * stored version and its update package (a small file made here), about us, feedback.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import cn.obvato.util.Static;

class SettingsRoutes {

    static void register(StandInServer server) {
        server.on("GET", Static.urlGetVersion, req -> {
            JSONArray versions = req.store.list("versions");
            JSONObject latest = (JSONObject) versions.getJSONObject(versions.size() - 1).clone();
            latest.put("apkUrl", req.server.url() + latest.getString("apkUrl"));
            return Reply.ok(Collections.singletonList(latest));
        });
        server.on("GET", "/download/%s", req -> {
            if (req.store.find("versions", "apkUrl", "/download/" + req.arg(0)) == null) {
                return Reply.status(404, "no such package");
            }
            byte[] data = new byte[32 * 1024];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) i;
            }
            return Reply.bytes("application/vnd.android.package-archive", data);
        });
        // 关于我们在 r.aboutUs 中
        server.on("GET", Static.urlAboutUs, req -> {
            JSONObject r = new JSONObject(true).fluentPut("code", 1).fluentPut("desc", "操作成功")
                    .fluentPut("aboutUs", req.store.list("aboutUs").getJSONObject(0));
            return Reply.json(new JSONObject(true).fluentPut("r", r).fluentPut("d", new JSONArray()));
        });
        server.on("POST", Static.urlFeedback, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            req.store.add("feedback", new JSONObject(true).fluentPut("playerId", req.userId())
                    .fluentPut("phone", req.param("phone")).fluentPut("content", req.param("content")));
            return Reply.ok(new JSONArray());
        });
    }
}
