/*
 * Part of the stand-in backend (see StandInServer): the paths of the start and the main screens (home, find, applications, tasks, personal page).
 *
 * Store: "carousels" (id, type "1" activity page / "2" PK, activityName, activityLogo, createDate, content),
 * "modules" (signType, name), "systemNotices" (id, title, curDate, content), "pkArenas" (sceneId,
 * sceneName, sceneType), "functions" (tags: the function numbers of the applications screen),
 * "findMessages" (id, type "19" enrol / "20" vote / "16" new course, newsId, alert, thumbnail,
 * createDate in ms, chargeGold, options of a vote), "findReads" (playerId, messageId), "findEnrolls"
 * (newsId, playerId), "findVotes" (newsId, playerId, option), "tasks" (id, kind "cz" / "daily", the
 * MyTaskBean fields), "taskRecords" (playerId, taskId, recordStatus "2" done / "1" reward taken) and
 * "shares" (playerId, createDate).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obvato.util.Static;

class MainRoutes {

    static void register(StandInServer server) {
        server.on("GET", Static.urlcarousels, req -> {
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject rec : req.store.list("carousels").toJavaList(JSONObject.class)) {
                shown.add(((JSONObject) rec.clone()).fluentPut("accessUrl", req.server.url() + "/school/player/activity.html?id=" + rec.getString("id")));
            }
            return Reply.ok(shown);
        });
        server.on("GET", "/school/player/activity.html?id=%s", req -> html(req.store.find("carousels", "id", req.arg(0)), "activityName", ""));
        server.on("GET", Static.urlmoduleConfigurations, req -> Reply.ok(req.store.list("modules")));
        server.on("GET", Static.urlGetSystemNotice, req -> Reply.ok(req.store.list("systemNotices")));
        server.on("GET", "/school/player/im/sys_notification_detail.html?id=%s", req -> html(req.store.find("systemNotices", "id", req.arg(0)), "title", ""));
        server.on("GET", Static.urlGetSquarePk, req -> req.store.list("pkArenas").isEmpty() ? Reply.fail("暂无PK场景")
                : Reply.envelope(1, "操作成功", 1, "s", req.store.list("pkArenas").get(0)));
        server.on("POST", Static.urlGetFunctionList, req -> CircleRoutes.withR(new JSONArray(), 0, "funList", req.store.list("functions")));

        // 发现：各类未读条数，某类的消息（已读、已报名、已投票），标为已读
        server.on("GET", Static.urlMainFindCount, req -> req.user() == null ? AccountRoutes.expired()
                : CircleRoutes.withR(new JSONArray(), 0, "enrollCount", unread(req, "19"), "voteCount", unread(req, "20"), "resourceCount", unread(req, "16")));
        server.on("GET", Static.urlMainFind, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject rec : CircleRoutes.newestFirst(req.store.where("findMessages", "type", req.arg(3)))) {
                JSONObject item = (JSONObject) rec.clone();
                item.put("status", read(req, rec) ? "1" : "0");
                item.put("hasEnroll", mine(req, "findEnrolls", rec) ? "1" : "0");
                item.put("hasVote", mine(req, "findVotes", rec) ? "1" : "0");
                shown.add(item);
            }
            return Reply.ok(Store.range(shown, Integer.parseInt(req.arg(0)), Integer.parseInt(req.arg(1))), shown.size());
        });
        server.on("GET", Static.urlFindUpdataStatus, req -> markRead(req, req.store.where("findMessages", "id", req.arg(0))));
        server.on("POST", Static.urlupdateStatusByNewsIdAndType, req -> {
            List<JSONObject> found = req.store.where("findMessages", "newsId", req.arg(0));
            found.removeIf(rec -> !rec.getString("type").equals(req.arg(1)));
            return markRead(req, found);
        });
        server.on("POST", Static.urlredPointInfo, req -> {
            // 学习圈中上次查看之后最新的一条动态
            List<JSONObject> newer = new ArrayList<>();
            for (JSONObject post : CircleRoutes.newestFirst(req.store.list("circles").toJavaList(JSONObject.class))) {
                if (newer.isEmpty() && "0".equals(post.getString("sourceType")) && post.getString("createDate").compareTo(req.param("lastViewDate")) > 0) {
                    newer.add(new JSONObject(true).fluentPut("createDate", post.getString("createDate")).fluentPut("playerId", post.getString("playerId")));
                }
            }
            return Reply.ok(newer);
        });
        // 报名、投票的网页：GET 显示，页面里的按钮 POST 同一地址，再告诉 App（AndroidWebView.showInfoFromJs）
        server.on("GET", Static.urlEnrollContent, req -> {
            JSONObject msg = message(req, "19");
            return html(msg, "alert", mine(req, "findEnrolls", msg) ? "<p>已报名</p>" : button("报名", ""));
        });
        server.on("POST", Static.urlEnrollContent, req -> join(req, "findEnrolls", message(req, "19"), "报名成功"));
        server.on("GET", Static.urlVoteContent, req -> {
            JSONObject msg = message(req, "20");
            StringBuilder body = new StringBuilder();
            for (Object option : msg == null ? new JSONArray() : msg.getJSONArray("options")) {
                body.append(mine(req, "findVotes", msg) ? "<p>" + option + "</p>" : button(option.toString(), "option=" + option));
            }
            return html(msg, "alert", body.toString());
        });
        server.on("POST", Static.urlVoteContent, req -> join(req, "findVotes", message(req, "20"), "投票成功"));

        // 任务：d[0] 成长任务，d[1] 每日任务，各带本人的完成状态；领取已完成任务的奖励
        server.on("GET", Static.urlmyTasks, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            List<List<JSONObject>> d = Arrays.asList(new ArrayList<>(), new ArrayList<>());
            for (JSONObject task : req.store.list("tasks").toJavaList(JSONObject.class)) {
                JSONObject record = record(req, task.getString("id"));
                d.get(task.getString("kind").equals("cz") ? 0 : 1).add(((JSONObject) task.clone())
                        .fluentPut("recordStatus", record == null ? "0" : record.getString("recordStatus")));
            }
            return Reply.ok(d, d.get(0).size() + d.get(1).size());
        });
        server.on("GET", Static.urldailyTaskId, req -> {
            JSONObject record = record(req, req.arg(0));
            if (record == null || !record.getString("recordStatus").equals("2")) {
                return req.user() == null ? AccountRoutes.expired() : Reply.fail("任务未完成，不能领取奖励");
            }
            record.put("recordStatus", "1");
            String[] keys = {"1", "currentGold", "2", "currentDiamond", "3", "currentCrystal", "50", "currentExperience"};
            for (JSONObject reward : JSON.parseArray(req.store.find("tasks", "id", req.arg(0)).getString("rewardJson"), JSONObject.class)) {
                for (int i = 0; i < keys.length; i += 2) {
                    if (keys[i].equals(reward.getString("type"))) {
                        MeRoutes.changeBalance(req, req.user(), keys[i + 1], reward.getIntValue("amountMin"), "完成任务");
                    }
                }
            }
            return Reply.ok(new JSONObject());
        });

        server.on("GET", Static.urlplayerinfo, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            JSONObject player = (JSONObject) req.user().clone();
            player.remove("password");
            return Reply.ok(Arrays.asList(player));
        });
        server.on("POST", Static.urllotteryShare, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            req.store.add("shares", new JSONObject(true).fluentPut("playerId", req.userId()).fluentPut("createDate", CircleRoutes.now()));
            return Reply.ok(new JSONObject());
        });
    }

    private static int unread(Request req, String type) {
        int n = 0;
        for (JSONObject rec : req.store.where("findMessages", "type", type)) {
            n += read(req, rec) ? 0 : 1;
        }
        return n;
    }

    private static boolean read(Request req, JSONObject msg) {
        for (JSONObject r : req.store.where("findReads", "messageId", msg.getString("id"))) {
            if (r.getString("playerId").equals(req.userId())) {
                return true;
            }
        }
        return false;
    }

    private static Reply markRead(Request req, List<JSONObject> messages) {
        if (req.user() == null) {
            return AccountRoutes.expired();
        }
        for (JSONObject msg : messages) {
            if (!read(req, msg)) {
                req.store.add("findReads", new JSONObject(true).fluentPut("playerId", req.userId()).fluentPut("messageId", msg.getString("id")));
            }
        }
        return Reply.ok(new JSONObject());
    }

    /** The enrol (19) or vote (20) message of the request's activityId / voteId. */
    private static JSONObject message(Request req, String type) {
        for (JSONObject rec : req.store.where("findMessages", "newsId", req.arg(0))) {
            if (rec.getString("type").equals(type)) {
                return rec;
            }
        }
        return null;
    }

    private static boolean mine(Request req, String kind, JSONObject msg) {
        for (JSONObject rec : req.store.where(kind, "newsId", msg.getString("newsId"))) {
            if (rec.getString("playerId").equals(req.userId())) {
                return true;
            }
        }
        return false;
    }

    private static Reply join(Request req, String kind, JSONObject msg, String done) {
        if (req.user() == null) {
            return AccountRoutes.expired();
        }
        if (msg == null || mine(req, kind, msg)) {
            return Reply.fail(msg == null ? "活动不存在" : "您已参加过了");
        }
        req.store.add(kind, new JSONObject(true).fluentPut("newsId", msg.getString("newsId"))
                .fluentPut("playerId", req.userId()).fluentPut("option", req.param("option")));
        return Reply.envelope(1, done, 1, "d", new JSONArray());
    }

    private static String button(String text, String form) {
        return "<p><button onclick=\"fetch(location.href,{method:'POST',credentials:'include',headers:{'Content-Type':"
                + "'application/x-www-form-urlencoded'},body:'" + form + "'}).then(function(){AndroidWebView.showInfoFromJs('1');"
                + "location.reload()})\">" + text + "</button></p>";
    }

    private static Reply html(JSONObject rec, String titleKey, String body) {
        String page = rec == null ? "<p>页面不存在</p>" : "<h3>" + rec.getString(titleKey) + "</h3><p>"
                + rec.getOrDefault("content", "") + "</p>" + body;
        return Reply.bytes("text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + page
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject record(Request req, String taskId) {
        for (JSONObject rec : req.store.where("taskRecords", "taskId", taskId)) {
            if (rec.getString("playerId").equals(req.userId())) {
                return rec;
            }
        }
        return null;
    }
}
