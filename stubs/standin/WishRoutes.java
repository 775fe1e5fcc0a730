/*
 * Part of the stand-in backend (see StandInServer): the paths of the wish and reward screens — the
 * wish wall (sorted, by player, the experts'), my wishes, adding, deleting, applying for a wish to come
 * true, rewarding one (moves gold from the rewarder to the wisher); the praise / comment / reply paths
 * shared by wishes (sourceType 7) and reward tasks (sourceType 4); the reward tasks (list, grab, mark
 * done, publish, tip the doer with the task's gold).
 *
 * Store: "wishes" (playerId and the fields of MyWishListBean; isComeTrue "0", "1" applied, "2" come
 * true), "sourceComments" (sourceType, sourceId, type 1 praise / 2 comment / 3 reply, content, curDate,
 * playerId, targetPlayerId, targetPlayerName), "rewardTasks" (the fields of RewardListItemBean, gold,
 * rushPlayerId; status "0" open, "1" grabbed, "2" done, "3" tipped).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.obvato.util.Static;

class WishRoutes {

    /** The three amounts of gold a wish can be rewarded with. */
    private static final JSONObject LEVELS = new JSONObject(true).fluentPut("rewardGoldsCount1", "10")
            .fluentPut("rewardGoldsCount2", "50").fluentPut("rewardGoldsCount3", "100");

    static void register(StandInServer server) {
        // The wall: the app adds sort (and playerId for one player's wishes) to the query.
        StandInServer.Handler wall = req -> {
            String playerId = req.param("playerId");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject wish : wishes(req, req.param("sort"))) {
                if (playerId.isEmpty() || playerId.equals("null") || playerId.equals(wish.getJSONObject("gmPlayer").getString("id"))) {
                    found.add(wish);
                }
            }
            int start = Integer.parseInt(req.arg(0));
            return ShopRoutes.ok(LEVELS, Store.range(found, start, Integer.parseInt(req.arg(1))));
        };
        String wallPath = ShopRoutes.path(Static.urlWishGetWishs);
        server.on("GET", wallPath, wall);
        server.on("POST", wallPath, wall);
        server.on("GET", Static.urlExpertsWishs, req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject wish : wishes(req, req.arg(0))) {
                JSONObject owner = req.store.find("users", "id", wish.getJSONObject("gmPlayer").getString("id"));
                if ("1".equals(owner.getString("isExpert"))) {
                    found.add(wish);
                }
            }
            return ShopRoutes.ok(LEVELS, found);
        });
        server.on("GET", Static.urlWishGetMyWishs, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            List<JSONObject> mine = new ArrayList<>();
            int quarter = 0;
            String now = now();
            for (JSONObject wish : wishes(req, "CREATE_DATE")) {
                if (wish.getJSONObject("gmPlayer").getString("id").equals(req.userId())) {
                    mine.add(wish);
                    String date = wish.getString("createDate");
                    quarter += date.startsWith(now.substring(0, 4)) && quarterOf(date) == quarterOf(now) ? 1 : 0;
                }
            }
            return ShopRoutes.ok(new JSONObject().fluentPut("quarterCounts", String.valueOf(quarter)), mine);
        });
        server.on("POST", Static.urlWishAddWish, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            if (req.param("content").isEmpty() || !Static.checkInteger(req.param("goodsWorth"))) {
                return Reply.fail("请填写心愿内容和估价");
            }
            return Reply.ok(req.store.add("wishes", new JSONObject(true).fluentPut("playerId", req.userId())
                    .fluentPut("content", req.param("content")).fluentPut("remark", req.param("remark"))
                    .fluentPut("createDate", now()).fluentPut("goodsWorth", req.param("goodsWorth"))
                    .fluentPut("goodsWebsite", req.param("goodsWebsite")).fluentPut("completePercent", "0")
                    .fluentPut("isComeTrue", "0")));
        });
        server.on("POST", Static.urlWishDeleteWish, req -> {
            JSONObject wish = own(req, "wishes", "playerId");
            if (wish == null) {
                return ShopRoutes.refuse(req, "只能删除自己的心愿");
            }
            req.store.list("wishes").remove(wish);
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlWishApplyComeTrue, req -> {
            JSONObject wish = own(req, "wishes", "playerId");
            if (wish == null || !"0".equals(wish.getString("isComeTrue"))) {
                return ShopRoutes.refuse(req, "该心愿不能申请实现");
            }
            wish.put("isComeTrue", "1");
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlWishReward, req -> {
            JSONObject user = req.user();
            JSONObject wish = req.store.find("wishes", "id", req.arg(0));
            int gold = Static.checkInteger(req.param("rewardGold")) ? Integer.parseInt(req.param("rewardGold")) : 0;
            if (user == null || wish == null || gold <= 0 || wish.getString("playerId").equals(req.userId())) {
                return ShopRoutes.refuse(req, "不能奖励这个心愿");
            }
            return give(req, user, req.store.find("users", "id", wish.getString("playerId")), gold, "心愿奖励")
                    ? Reply.ok(new JSONArray()) : Reply.fail("金币不足");
        });

        // Praise (type 1), comment (2) and reply (3) share one path; the new id goes in "r".
        server.on("POST", Static.urlSendComment, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            String type = req.param("type");
            if (type.equals("1") ? praise(req, req.param("sourceId"), req.param("sourceType")) != null
                    : req.param("content").trim().isEmpty()) {
                return Reply.fail(type.equals("1") ? "已经点过赞了" : "请输入内容");
            }
            JSONObject comment = req.store.add("sourceComments", new JSONObject(true)
                    .fluentPut("sourceType", req.param("sourceType")).fluentPut("sourceId", req.param("sourceId"))
                    .fluentPut("type", type).fluentPut("content", req.param("content")).fluentPut("curDate", now())
                    .fluentPut("playerId", req.userId()).fluentPut("targetPlayerId", req.param("targetPlayerId"))
                    .fluentPut("targetPlayerName", req.param("targetPlayerName")));
            return ShopRoutes.ok(new JSONObject().fluentPut("id", Integer.parseInt(comment.getString("id"))), new JSONArray());
        });
        server.on("POST", Static.urlRemovePraise, req -> {
            JSONObject praise = praise(req, req.arg(0), req.arg(1));
            if (praise == null) {
                return ShopRoutes.refuse(req, "还没有点赞");
            }
            req.store.list("sourceComments").remove(praise);
            return Reply.ok(new JSONArray());
        });
        server.on("GET", Static.urlCommentList, req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : comments(req, req.arg(0), req.arg(1))) {
                if (req.arg(2).equals("1") == c.getString("type").equals("1")) {
                    found.add(0, new JSONObject(true).fluentPut("id", c.getString("id")).fluentPut("type", c.getString("type"))
                            .fluentPut("content", c.getString("content")).fluentPut("curDate", c.getString("curDate"))
                            .fluentPut("targetPlayerName", c.getString("targetPlayerName"))
                            .fluentPut("gmPlayer", player(req, c.getString("playerId"))));
                }
            }
            // start and end are the first and the last index wanted.
            return Reply.ok(Store.range(found, Integer.parseInt(req.arg(3)), Integer.parseInt(req.arg(4)) + 1), found.size());
        });
        server.on("GET", Static.urlGetCommentByParent, req -> {
            JSONObject parent = req.store.find("sourceComments", "id", req.arg(2));
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject c : comments(req, req.arg(0), req.arg(1))) {
                if (parent != null && c.getString("type").equals("3") && parent.getString("playerId").equals(c.getString("targetPlayerId"))) {
                    JSONObject p = player(req, c.getString("playerId"));
                    replies.add(new JSONObject(true).fluentPut("playerId", p.getString("id"))
                            .fluentPut("nickName", p.getString("nickName")).fluentPut("content", c.getString("content"))
                            .fluentPut("gmPlayer", p));
                }
            }
            return Reply.ok(replies);
        });
        server.on("DELETE", Static.urlDeleteComment, req -> {
            JSONObject comment = own(req, "sourceComments", "playerId");
            if (comment == null) {
                return ShopRoutes.refuse(req, "只能删除自己的评论");
            }
            req.store.list("sourceComments").remove(comment);
            return Reply.ok(new JSONArray());
        });

        // Reward tasks: 1 the open ones, 2 the user's own, 3 the ones he grabbed.
        server.on("GET", Static.urlRewardTaskList, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < req.store.list("rewardTasks").size(); i++) {
                JSONObject task = req.store.list("rewardTasks").getJSONObject(i);
                String kind = req.arg(0);
                if (kind.equals("1") ? task.getString("status").equals("0")
                        : req.userId().equals(task.getString(kind.equals("2") ? "publishPlayerId" : "rushPlayerId"))) {
                    JSONObject bean = (JSONObject) task.clone();
                    bean.put("publishPlayerName", player(req, task.getString("publishPlayerId")).getString("nickName"));
                    bean.put("rewardList", Collections.singletonList(new JSONObject(true).fluentPut("amountType", "1")
                            .fluentPut("amount", task.getString("gold"))));
                    found.add(0, bean);
                }
            }
            return Reply.ok(Store.range(found, Integer.parseInt(req.arg(1)), Integer.parseInt(req.arg(2))));
        });
        server.on("POST", Static.urlRushRewardTask, req -> {
            JSONObject task = req.store.find("rewardTasks", "id", req.arg(0));
            if (req.user() == null || task == null || !task.getString("status").equals("0")
                    || task.getString("publishPlayerId").equals(req.userId())) {
                return ShopRoutes.refuse(req, "该任务不能领取");
            }
            task.fluentPut("status", "1").put("rushPlayerId", req.userId());
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlRewardTaskUpdateStatus, req -> {
            JSONObject task = own(req, "rewardTasks", "rushPlayerId");
            if (task == null || !task.getString("status").equals("1") || !req.param("status").equals("2")) {
                return ShopRoutes.refuse(req, "任务状态不能更改");
            }
            task.put("status", "2");
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlAddRewardTask, req -> {
            JSONObject user = req.user();
            if (user == null) {
                return AccountRoutes.expired();
            }
            if (req.param("name").isEmpty() || !Static.checkInteger(req.param("gold"))) {
                return Reply.fail("请填写任务名称和悬赏金币");
            }
            if (ShopRoutes.num(user, "currentGold") < Integer.parseInt(req.param("gold"))) {
                return Reply.fail("金币不足");
            }
            return Reply.ok(req.store.add("rewardTasks", new JSONObject(true).fluentPut("name", req.param("name"))
                    .fluentPut("remark", req.param("remark")).fluentPut("type", req.param("type"))
                    .fluentPut("require", req.param("require")).fluentPut("status", "0").fluentPut("publishDate", now())
                    .fluentPut("publishPlayerId", req.userId()).fluentPut("rushPlayerId", "").fluentPut("gold", req.param("gold"))));
        });
        server.on("POST", Static.urlGratuityRewardTask, req -> {
            JSONObject task = own(req, "rewardTasks", "publishPlayerId");
            if (task == null || !task.getString("status").equals("2")) {
                return ShopRoutes.refuse(req, "任务尚未完成");
            }
            if (!give(req, req.user(), req.store.find("users", "id", task.getString("rushPlayerId")), Integer.parseInt(req.arg(1)), "悬赏打赏")) {
                return Reply.fail("金币不足");
            }
            task.put("status", "3");
            return Reply.ok(new JSONArray());
        });
    }

    private static int quarterOf(String date) {
        return (Integer.parseInt(date.substring(5, 7)) - 1) / 3;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The record of a collection with the id of the path's first value, when key names the user. */
    private static JSONObject own(Request req, String name, String key) {
        JSONObject rec = req.store.find(name, "id", req.arg(0));
        return rec != null && req.user() != null && req.userId().equals(rec.getString(key)) ? rec : null;
    }

    /** A player as gmPlayer: id and nickName. */
    private static JSONObject player(Request req, String id) {
        JSONObject user = req.store.find("users", "id", id);
        return new JSONObject(true).fluentPut("id", id).fluentPut("nickName", user == null ? "" : user.getString("nickname"));
    }

    /** Moves gold from one player to another, recorded for both; false when the giver has too little. */
    private static boolean give(Request req, JSONObject from, JSONObject to, int gold, String eventContent) {
        if (to == null || ShopRoutes.num(from, "currentGold") < gold) {
            return false;
        }
        MeRoutes.changeBalance(req, from, "currentGold", -gold, eventContent);
        MeRoutes.changeBalance(req, to, "currentGold", gold, eventContent);
        return true;
    }

    private static List<JSONObject> comments(Request req, String sourceType, String sourceId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : req.store.where("sourceComments", "sourceType", sourceType)) {
            if (c.getString("sourceId").equals(sourceId)) {
                found.add(c);
            }
        }
        return found;
    }

    /** The user's praise of a source, or null. */
    private static JSONObject praise(Request req, String sourceId, String sourceType) {
        for (JSONObject c : comments(req, sourceType, sourceId)) {
            if (c.getString("type").equals("1") && c.getString("playerId").equals(req.userId())) {
                return c;
            }
        }
        return null;
    }

    /** Every wish as MyWishListBean, newest first or most praised first. */
    private static List<JSONObject> wishes(Request req, String sort) {
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < req.store.list("wishes").size(); i++) {
            JSONObject wish = req.store.list("wishes").getJSONObject(i);
            int praises = 0, comments = 0;
            for (JSONObject c : comments(req, "7", wish.getString("id"))) {
                praises += c.getString("type").equals("1") ? 1 : 0;
                comments += c.getString("type").equals("1") ? 0 : 1;
            }
            JSONObject bean = (JSONObject) wish.clone();
            bean.remove("playerId");
            bean.fluentPut("praiseNumber", String.valueOf(praises)).fluentPut("commentNumber", String.valueOf(comments))
                    .fluentPut("hasPraise", praise(req, wish.getString("id"), "7") == null ? "0" : "1")
                    .fluentPut("gmPlayer", player(req, wish.getString("playerId")));
            all.add(bean);
        }
        all.sort((a, b) -> "PRAISE_NUM".equals(sort)
                ? Integer.parseInt(b.getString("praiseNumber")) - Integer.parseInt(a.getString("praiseNumber"))
                : b.getString("createDate").compareTo(a.getString("createDate")));
        return all;
    }
}
