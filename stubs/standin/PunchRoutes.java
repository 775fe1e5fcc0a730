/*
 * Part of the stand-in backend (see StandInServer): the paths of the punch clock — the player's
 * classes, a class's check-in activities, the server time, checking in (refused outside the
 * activity's time), the check-in photo, the player's records and the class rank.
 *
 * Store: "scenes" (classes: id, name, customIcon, sceneType, playerIds), "clockActivities" (id,
 * sceneId, title, beginTime, endTime, signType) and "punchRecords" (activityId, sceneId, playerId,
 * signType, signTime, photo, and the photo's bytes in photoData).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.obvato.util.Static;

class PunchRoutes {

    static void register(StandInServer server) {
        server.on("GET", Static.urlGlearnMyScenes, req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; i < req.store.list("scenes").size(); i++) {
                JSONObject scene = req.store.list("scenes").getJSONObject(i);
                if (scene.getJSONArray("playerIds").contains(req.userId())) {
                    JSONObject item = (JSONObject) scene.clone();
                    item.remove("playerIds");
                    mine.add(item);
                }
            }
            if (!req.param("endIndex").isEmpty()) {
                int from = Integer.parseInt(req.param("startIndex")), to = Integer.parseInt(req.param("endIndex"));
                mine = Store.range(mine, from, to);
            }
            return Reply.ok(mine);
        });
        // 本班的打卡活动，正在打卡时间内的排在前面
        server.on("GET", Static.urlclockActivity, req -> {
            List<JSONObject> list = req.store.where("clockActivities", "sceneId", req.param("sceneId"));
            list.sort((a, b) -> Boolean.compare(open(b), open(a)));
            return Reply.ok(list);
        });
        // 服务器时间放在 r.t
        server.on("GET", Static.urlservertime, req -> {
            JSONObject all = JSONObject.parseObject(new String(Reply.ok(new ArrayList<>()).body, "UTF-8"));
            all.getJSONObject("r").put("t", now());
            return Reply.json(all);
        });
        server.on("POST", Static.urladdpunchclock + "%s", req -> {
            JSONObject activity = req.store.find("clockActivities", "id", req.arg(0));
            if (req.user() == null) {
                return Reply.fail(2, "请先登录");
            }
            if (activity == null) {
                return Reply.fail("没有这个打卡活动");
            }
            if (!open(activity)) {
                return Reply.fail("不在打卡时间内，打卡时间为" + activity.getString("beginTime") + "至" + activity.getString("endTime"));
            }
            for (JSONObject r : records(req, activity.getString("id"))) {
                if (r.getString("signTime").startsWith(now().substring(0, 10))) {
                    return Reply.fail("今天已经打过卡了");
                }
            }
            JSONObject rec = new JSONObject();
            rec.put("activityId", activity.getString("id"));
            rec.put("sceneId", activity.getString("sceneId"));
            rec.put("playerId", req.userId());
            rec.put("signType", req.arg(1));
            rec.put("signTime", now());
            rec.put("photo", "");
            req.store.add("punchRecords", rec);
            return Reply.envelope(1, "打卡成功", 1, "d", new ArrayList<>());
        });
        // 照片归到本人在这个活动最近的一条打卡记录
        server.on("POST", Static.urldkupdate, req -> {
            List<JSONObject> mine = records(req, req.arg(0));
            if (mine.isEmpty() || req.files.isEmpty()) {
                return Reply.fail("请先打卡再上传照片");
            }
            JSONObject rec = mine.get(mine.size() - 1);
            rec.put("photo", req.files.get(0).filename);
            rec.put("photoData", req.files.get(0).data);
            return Reply.envelope(1, "照片已上传", 1, "d", new ArrayList<>());
        });
        // 本人在这个活动的打卡记录；带 recordId 时下载那条记录的照片
        server.on("GET", Static.urlpunchClockRecord, req -> {
            List<JSONObject> mine = records(req, req.arg(0));
            if (!req.param("recordId").isEmpty()) {
                for (JSONObject r : mine) {
                    if (r.getString("id").equals(req.param("recordId")) && r.get("photoData") != null) {
                        return Reply.bytes("image/jpeg", (byte[]) r.get("photoData"));
                    }
                }
                return Reply.status(404, "没有照片");
            }
            List<JSONObject> list = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject item = (JSONObject) mine.get(i).clone();
                item.remove("photoData");
                list.add(item);
            }
            return Reply.ok(list);
        });
        // 班级排行：按打卡次数；r 里同时是本人的名次
        server.on("GET", Static.urlsignRecordRank, req -> {
            JSONObject scene = req.store.find("scenes", "id", req.arg(0));
            List<JSONObject> rows = new ArrayList<>();
            for (Object id : scene.getJSONArray("playerIds")) {
                JSONObject row = new JSONObject();
                row.put("playerId", id);
                row.put("name", req.store.find("users", "id", id).getString("name"));
                int n = 0;
                for (JSONObject r : req.store.where("punchRecords", "sceneId", scene.getString("id"))) {
                    n += r.getString("playerId").equals(id) ? 1 : 0;
                }
                row.put("signNum", String.valueOf(n));
                rows.add(row);
            }
            rows.sort((a, b) -> b.getIntValue("signNum") - a.getIntValue("signNum"));
            JSONObject all = JSONObject.parseObject(new String(Reply.ok(new ArrayList<>()).body, "UTF-8"));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rankNo", String.valueOf(i + 1));
                if (rows.get(i).getString("playerId").equals(req.userId()) && rows.get(i).getIntValue("signNum") > 0) {
                    all.getJSONObject("r").putAll(rows.get(i));
                }
            }
            List<JSONObject> page = Store.page(rows, Integer.parseInt(req.arg(1)) + 1, Integer.parseInt(req.arg(2)));
            all.getJSONObject("r").put("count", page.size());
            all.put("d", page);
            return Reply.json(all);
        });
    }

    static List<JSONObject> records(Request req, String activityId) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : req.store.where("punchRecords", "activityId", activityId)) {
            if (r.getString("playerId").equals(req.userId())) {
                mine.add(r);
            }
        }
        return mine;
    }

    static boolean open(JSONObject activity) {
        String now = now();
        return now.compareTo(activity.getString("beginTime")) >= 0 && now.compareTo(activity.getString("endTime")) <= 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
