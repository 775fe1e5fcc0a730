/*
 * Part of the stand-in backend (see StandInServer): the paths of the learning circle (posts, articles, comments, praise, experts).
 *
 * Store: "circles" (posts of the circle, sourceType "0": id, type "1" dynamic / "2" article, title,
 * label, content, sourceList, playerId, createDate, status "1" published / "0" draft, canSee "1" all
 * / "2" only me, spotNum; the read-book reviews are kept here too, sourceType "6"),
 * "circleComments" (id, sourceId, sourceType, type "2" comment / "3" reply, content, playerId,
 * targetPlayerId, targetPlayerName, parentId, createDate), "praises" (id, sourceId, sourceType, kind
 * "1" praise / "4" collect, playerId; sourceType "0" circle, "3" expert, "5" audio book, "6" read
 * book or review), "experts" (id, playerId, belongField, selfEvaluation, summary), "friends"
 * (playerId, friendId) and "circleFiles" (fileUrl, data: the picture's bytes in base64).
 * The comment and praise paths serve every source type, so the audio and read-book screens use them too.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import cn.obvato.util.Static;

/**
 * Registers learning-circle handlers on the store, with helpers that shape records into the app's
 * beans. post clones a record and adds the author's nickname, the praise list and count, the
 * user's own praise and collect (through putMine), and the comments sorted by descending id. page
 * cuts the rows [start, end) with Store.range, with start defaulting to 0 and end to the full
 * size, and reports the full count; withR puts extra keys into "r". The dynamic list shows
 * published posts that are public, plus the user's own posts unless canSee is "1". Praise and
 * collect reuse the user's existing record, each view of a detail raises spotNum by one, and
 * deleting a comment also removes its direct replies.
 */
class CircleRoutes {

    static void register(StandInServer server) {
        // 学习圈：全部，或某人的(playerId)；canSee=1 只看公开的；私密的只有本人看得到
        server.on("GET", Static.urllistCircleDynamic, req -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject rec : newestFirst(req.store.where("circles", "sourceType", "0"))) {
                boolean mine = rec.getString("playerId").equals(req.userId());
                if ("1".equals(rec.getString("status")) && (req.param("playerId").isEmpty() || rec.getString("playerId").equals(req.param("playerId")))
                        && ("1".equals(rec.getString("canSee")) || mine && !req.param("canSee").equals("1"))) {
                    all.add(rec);
                }
            }
            return page(req, all, req.arg(0), req.arg(1), true);
        });
        server.on("GET", Static.urllistCircleExpert, req -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < req.store.list("experts").size(); i++) {
                JSONObject item = (JSONObject) req.store.list("experts").getJSONObject(i).clone();
                item.put("playerName", nickName(req, item.getString("playerId")));
                List<JSONObject> praises = praises(req, item.getString("id"), "3", "1");
                item.put("praiseNumber", "" + praises.size());
                putMine(req, item, praises, "hasPraise", "praiseId");
                list.add(item);
            }
            return page(req, list, req.arg(0), req.arg(1), false);
        });
        // 详情，每看一次浏览数加一
        server.on("GET", Static.urlarticleDetail, req -> {
            JSONObject rec = req.store.find("circles", "id", req.arg(0));
            if (rec == null) {
                return Reply.fail("内容不存在");
            }
            rec.put("spotNum", "" + (rec.getIntValue("spotNum") + 1));
            return Reply.ok(Arrays.asList(post(req, rec)));
        });
        server.on("GET", Static.urlmyarticleList, req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject rec : newestFirst(req.store.where("circles", "playerId", req.userId()))) {
                if ("2".equals(rec.getString("type")) && "0".equals(rec.getString("sourceType"))) {
                    mine.add(rec);
                }
            }
            return page(req, mine, req.arg(0), req.arg(1), true);
        });
        server.on("POST", Static.urladdCircleDynamic, req -> {
            if (req.user() == null) {
                return Reply.fail(2, "请先登录");
            }
            JSONObject rec = newPost(req, "0");
            rec.put("type", req.param("type"));
            rec.put("title", req.param("title"));
            rec.put("label", req.param("label"));
            rec.put("status", req.param("status").isEmpty() ? "1" : req.param("status"));
            rec.put("canSee", req.param("canSee").isEmpty() ? "1" : req.param("canSee"));
            req.store.add("circles", rec);
            return Reply.ok(new JSONArray(), 0);
        });
        server.on("POST", Static.urlupdateArticle, req -> {
            JSONObject rec = req.store.find("circles", "id", req.arg(0));
            if (rec == null || !rec.getString("playerId").equals(req.userId())) {
                return Reply.fail("只能修改自己的文章");
            }
            for (String key : new String[]{"title", "label", "content", "status"}) {
                rec.put(key, req.param(key));
            }
            if (!req.files.isEmpty()) {
                rec.put("sourceList", saveFiles(req));
            }
            return Reply.ok(new JSONArray(), 0);
        });
        // ids 以逗号分隔，只删自己的
        server.on("POST", Static.urlDelMyArticle, req -> {
            int removed = 0;
            for (String id : req.arg(0).split(",")) {
                JSONObject rec = req.store.find("circles", "id", id);
                if (rec != null && rec.getString("playerId").equals(req.userId())) {
                    req.store.list("circles").remove(rec);
                    removed++;
                }
            }
            return removed == 0 ? Reply.fail("只能删除自己的内容") : Reply.ok(new JSONArray(), removed);
        });
        // 评论(type 2)或回复(type 3，parentId 为所回复的评论)；新评论的 id 放在 r.id
        server.on("POST", Static.urladdComment, req -> {
            if (req.user() == null) {
                return Reply.fail(2, "请先登录");
            }
            if (req.param("content").trim().isEmpty()) {
                return Reply.fail("评论内容不能为空");
            }
            JSONObject rec = new JSONObject(true);
            rec.put("sourceId", req.arg(0));
            rec.put("sourceType", req.arg(1));
            rec.put("type", req.param("type").isEmpty() ? "2" : req.param("type"));
            for (String key : new String[]{"content", "targetPlayerId", "targetPlayerName", "parentId"}) {
                rec.put(key, req.param(key));
            }
            rec.put("playerId", req.userId());
            rec.put("createDate", now());
            req.store.add("circleComments", rec);
            return withR(new JSONArray(), 1, "id", rec.getIntValue("id"));
        });
        // 一级评论，新的在前，各带其回复；按 start/end 分页，types 过滤
        server.on("GET", Static.urlarticlegetCommentList, req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : comments(req, req.arg(0), req.arg(1))) {
                if (c.getString("parentId").isEmpty() && (req.param("types").isEmpty()
                        || Arrays.asList(req.param("types").split(",")).contains(c.getString("type")))) {
                    list.add(c);
                }
            }
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject c : list) {
                JSONObject item = comment(req, c);
                List<JSONObject> replies = new ArrayList<>();
                for (JSONObject r : req.store.where("circleComments", "parentId", c.getString("id"))) {
                    replies.add(comment(req, r));
                }
                item.put("commentList", replies);
                shown.add(item);
            }
            return page(req, shown, req.param("start"), req.param("end"), false);
        });
        server.on("GET", Static.urlArticleGetReply, req -> {
            List<JSONObject> replies = new ArrayList<>();
            for (JSONObject r : req.store.where("circleComments", "parentId", req.arg(1))) {
                replies.add(comment(req, r));
            }
            return Reply.ok(replies);
        });
        // 只能删自己的评论，其回复一并删除
        server.on("POST", Static.urlCircleDelComment, req -> {
            JSONObject c = req.store.find("circleComments", "id", req.arg(2));
            if (c == null || !c.getString("playerId").equals(req.userId())) {
                return Reply.fail("只能删除自己的评论");
            }
            req.store.list("circleComments").remove(c);
            req.store.remove("circleComments", "parentId", c.getString("id"));
            return Reply.ok(new JSONArray(), 0);
        });
        // 赞(kind 1)或收藏(kind 4)，已有则沿用；id 放在 r.praiseId
        server.on("POST", Static.urladdPraiseOrCollect, req -> {
            if (req.user() == null) {
                return Reply.fail(2, "请先登录");
            }
            for (JSONObject p : praises(req, req.arg(0), req.arg(1), req.arg(2))) {
                if (p.getString("playerId").equals(req.userId())) {
                    return withR(new JSONArray(), 0, "praiseId", p.getString("id"));
                }
            }
            JSONObject rec = new JSONObject(true);
            rec.put("sourceId", req.arg(0));
            rec.put("sourceType", req.arg(1));
            rec.put("kind", req.arg(2));
            rec.put("playerId", req.userId());
            req.store.add("praises", rec);
            return withR(new JSONArray(), 0, "praiseId", rec.getString("id"));
        });
        server.on("POST", Static.urldelPraiseOrCollect, req -> {
            JSONObject p = req.store.find("praises", "id", req.arg(3));
            if (p == null || !p.getString("playerId").equals(req.userId())) {
                return Reply.fail("没有可取消的记录");
            }
            req.store.list("praises").remove(p);
            return Reply.ok(new JSONArray(), 0);
        });
        // 对方的环信号，以及是否已是好友
        server.on("GET", Static.urlgetExpertInfoiffriend, req -> {
            JSONObject user = req.store.find("users", "id", req.arg(0));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            boolean friend = false;
            for (JSONObject f : req.store.where("friends", "playerId", req.userId())) {
                friend |= f.getString("friendId").equals(req.arg(0));
            }
            for (JSONObject f : req.store.where("friends", "friendId", req.userId())) {
                friend |= f.getString("playerId").equals(req.arg(0));
            }
            return withR(new JSONArray(), 0, "huanxinId", user.getString("huanxinId"), "isFriend", friend ? "1" : "0");
        });
        // 圈子里的图片
        server.on("GET", "/school/social/comm/glearningCircle/showImage", req -> {
            JSONObject file = req.store.find("circleFiles", "fileUrl", req.param("fileUrl"));
            return file == null ? Reply.status(404, "no such image")
                    : Reply.bytes("image/png", Base64.getDecoder().decode(file.getString("data")));
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String nickName(Request req, String playerId) {
        JSONObject user = req.store.find("users", "id", playerId);
        return user == null ? "" : user.getString("nickname");
    }

    static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        return list;
    }

    /** The rows [start, end) of a list (all of them when the request gives no end), posts shown as the app's bean. */
    static Reply page(Request req, List<JSONObject> all, String start, String end, boolean posts) {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject rec : Store.range(all, start.isEmpty() ? 0 : Integer.parseInt(start), end.isEmpty() ? all.size() : Integer.parseInt(end))) {
            shown.add(posts ? post(req, rec) : rec);
        }
        return Reply.ok(shown, all.size());
    }

    /** Success with extra keys in "r", as JsonParse reads them there. */
    static Reply withR(Object d, int count, Object... keyValues) {
        JSONObject extra = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            extra.put((String) keyValues[i], keyValues[i + 1]);
        }
        return Reply.okWith(d, count, extra);
    }

    static List<JSONObject> praises(Request req, String sourceId, String sourceType, String kind) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : req.store.where("praises", "sourceId", sourceId)) {
            if (p.getString("sourceType").equals(sourceType) && p.getString("kind").equals(kind)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Sets has ("1"/"0") and the id of the logged-in user's record among praises. */
    static void putMine(Request req, JSONObject item, List<JSONObject> praises, String has, String id) {
        item.put(has, "0");
        item.put(id, "");
        for (JSONObject p : praises) {
            if (p.getString("playerId").equals(req.userId())) {
                item.put(has, "1");
                item.put(id, p.getString("id"));
            }
        }
    }

    static List<JSONObject> comments(Request req, String sourceId, String sourceType) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : newestFirst(req.store.where("circleComments", "sourceId", sourceId))) {
            if (c.getString("sourceType").equals(sourceType)) {
                found.add(c);
            }
        }
        return found;
    }

    static JSONObject comment(Request req, JSONObject c) {
        JSONObject item = (JSONObject) c.clone();
        item.put("nickName", nickName(req, c.getString("playerId")));
        JSONObject user = req.store.find("users", "id", c.getString("playerId"));
        item.put("playerName", user == null ? "" : user.getString("name"));
        return item;
    }

    /** A post or review as the app's CircleDynamicBean: author, praises, comments and the user's own praise and collect. */
    static JSONObject post(Request req, JSONObject rec) {
        JSONObject item = (JSONObject) rec.clone();
        String id = rec.getString("id"), type = rec.getString("sourceType");
        item.put("nickName", nickName(req, rec.getString("playerId")));
        List<JSONObject> praises = praises(req, id, type, "1");
        List<JSONObject> praiseList = new ArrayList<>();
        for (JSONObject p : praises) {
            JSONObject user = req.store.find("users", "id", p.getString("playerId"));
            JSONObject shown = new JSONObject(true);
            shown.put("id", p.getString("id"));
            shown.put("playerId", p.getString("playerId"));
            shown.put("playerName", user == null ? "" : user.getString("name"));
            shown.put("nickName", user == null ? "" : user.getString("nickname"));
            praiseList.add(shown);
        }
        item.put("praiseList", praiseList);
        item.put("praiseNumber", "" + praises.size());
        putMine(req, item, praises, "hasPraise", "praiseId");
        putMine(req, item, praises(req, id, type, "4"), "hasCollect", "collectId");
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject c : comments(req, id, type)) {
            comments.add(comment(req, c));
        }
        item.put("commentList", comments);
        item.put("commentNumber", "" + comments.size());
        return item;
    }

    /** A new post or review of the logged-in user from the request's content and uploaded pictures. */
    static JSONObject newPost(Request req, String sourceType) {
        JSONObject rec = new JSONObject(true);
        rec.put("sourceType", sourceType);
        rec.put("content", req.param("content"));
        rec.put("sourceList", saveFiles(req));
        rec.put("playerId", req.userId());
        rec.put("createDate", now());
        rec.put("spotNum", "0");
        return rec;
    }

    /** Keeps the uploaded pictures in "circleFiles"; their names as the JSON list the app reads from sourceList. */
    static String saveFiles(Request req) {
        JSONArray names = new JSONArray();
        for (Request.Upload upload : req.files) {
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            JSONObject file = new JSONObject(true);
            file.put("fileUrl", name);
            file.put("data", Base64.getEncoder().encodeToString(upload.data));
            req.store.add("circleFiles", file);
            names.add(name);
        }
        return names.toJSONString();
    }
}
