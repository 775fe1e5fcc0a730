/*
 * Part of the stand-in backend (see StandInServer): the paths every screen rests on — login (checks
 * the stored password, opens a session and sets its cookie) and the heartbeat.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import cn.obvato.util.Static;

class CoreRoutes {

    static void register(StandInServer server) {
        server.on("POST", Static.urluserlogin, req -> {
            JSONObject user = req.store.find("users", "loginName", req.param("username"));
            if (user == null || !user.getString("password").equals(req.param("password"))) {
                return Reply.fail("用户名或密码错误");
            }
            return loginReply(req.store, user);
        });
        server.on("GET", Static.urlCheckHeat, req -> req.user() == null
                ? AccountRoutes.expired() : Reply.ok(new JSONObject()));
    }

    /** Opens a session for the user and answers the "s" object that LoginReturn reads, with its cookie. */
    static Reply loginReply(Store store, JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, user.getString("id"));
        JSONObject player = (JSONObject) user.clone();
        player.remove("password");
        JSONObject s = (JSONObject) player.clone();
        s.put("player", player);
        s.put("access_token", token);
        return Reply.envelope(1, "登录成功", 1, "s", s).cookie("SESSION=" + token + "; Path=/");
    }
}
