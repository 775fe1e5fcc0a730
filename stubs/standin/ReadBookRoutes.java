/*
 * Part of the stand-in backend (see StandInServer): the paths of the read-book screens.
 *
 * Store: "readBooks" (id, title, content, thumbnail, startDate, endDate, dateStatus "0" enrolment
 * open / "1" not yet open / "2" closed), "readPlans" (id, readbookId, name, planDate, groupid,
 * guideReaderId, remark: the guide text), "readEnrolls" (readbookId, playerId) and "readMembers"
 * (planId, playerId: the plan's chat group). The reviews are "circles" records of sourceType "6"
 * with readbookId, planId and isSticky; their comments, praises and the books' collects go through
 * the circle's paths (see CircleRoutes) with source type "6".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obvato.util.Static;

class ReadBookRoutes {

    static void register(StandInServer server) {
        // orderBy 1：新的在前，2：收藏多的在前
        server.on("GET", Static.urlReadBookList, req -> {
            List<JSONObject> books = CircleRoutes.newestFirst(new ArrayList<>(req.store.list("readBooks").toJavaList(JSONObject.class)));
            if (req.arg(2).equals("2")) {
                books.sort((a, b) -> collects(req, b).size() - collects(req, a).size());
            }
            return CircleRoutes.page(req, books, req.arg(0), req.arg(1), false);
        });
        server.on("GET", Static.urlReadBookDetail, req -> {
            JSONObject book = req.store.find("readBooks", "id", req.arg(0));
            if (book == null) {
                return Reply.fail("书籍不存在");
            }
            JSONObject item = (JSONObject) book.clone();
            List<JSONObject> enrolls = req.store.where("readEnrolls", "readbookId", req.arg(0));
            item.put("enrollCount", "" + enrolls.size());
            item.put("enrollStatus", enrolled(req, req.arg(0)) ? "1" : "0");
            CircleRoutes.putMine(req, item, collects(req, book), "hasCollect", "collectId");
            item.put("planList", req.store.where("readPlans", "readbookId", req.arg(0)));
            return Reply.ok(Arrays.asList(item));
        });
        server.on("POST", Static.urlReadBookEnroll, req -> {
            JSONObject book = req.store.find("readBooks", "id", req.arg(0));
            if (req.user() == null) {
                return Reply.fail(2, "请先登录");
            }
            if (book == null || !"0".equals(book.getString("dateStatus"))) {
                return Reply.fail("不在报名时间内");
            }
            if (enrolled(req, req.arg(0))) {
                return Reply.fail("您已报名");
            }
            JSONObject rec = new JSONObject(true);
            rec.put("readbookId", req.arg(0));
            rec.put("playerId", req.userId());
            req.store.add("readEnrolls", rec);
            return Reply.ok(new JSONArray(), 0);
        });
        server.on("GET", Static.urlReadBookPlanList, req ->
                CircleRoutes.page(req, req.store.where("readPlans", "readbookId", req.arg(0)), req.arg(1), req.arg(2), false));
        // 报名了该书的才能加入计划的聊天群；地址里的"//"由 HttpClient 并成"/"后到达
        server.on("POST", Static.urlReadBookAddChat.replace("//", "/"), req -> {
            JSONObject plan = req.store.find("readPlans", "id", req.arg(0));
            if (plan == null || !enrolled(req, plan.getString("readbookId"))) {
                return Reply.fail("请先报名");
            }
            boolean member = false;
            for (JSONObject m : req.store.where("readMembers", "planId", req.arg(0))) {
                member |= m.getString("playerId").equals(req.userId());
            }
            if (!member) {
                JSONObject rec = new JSONObject(true);
                rec.put("planId", req.arg(0));
                rec.put("playerId", req.userId());
                req.store.add("readMembers", rec);
            }
            return Reply.ok(new JSONArray(), 0);
        });
        // 心得：置顶的在前，其余新的在前；r 带引读内容和本人是否引读人
        server.on("GET", Static.urlReadReviewList, req -> {
            JSONObject plan = req.store.find("readPlans", "id", req.arg(1));
            if (plan == null) {
                return Reply.fail("阅读计划不存在");
            }
            List<JSONObject> reviews = new ArrayList<>();
            for (JSONObject rec : CircleRoutes.newestFirst(req.store.where("circles", "planId", req.arg(1)))) {
                if ("6".equals(rec.getString("sourceType"))) {
                    reviews.add(rec);
                }
            }
            reviews.sort((a, b) -> b.getString("isSticky").compareTo(a.getString("isSticky")));
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject rec : Store.range(reviews, Integer.parseInt(req.arg(2)), Integer.parseInt(req.arg(3)))) {
                shown.add(CircleRoutes.post(req, rec));
            }
            return CircleRoutes.withR(shown, reviews.size(), "isGuideReader", guide(req, plan) ? "1" : "0",
                    "guideReader", plan.getString("remark"));
        });
        server.on("POST", Static.urlReadAddCircle, req -> {
            if (req.user() == null) {
                return Reply.fail(2, "请先登录");
            }
            if (!enrolled(req, req.arg(0))) {
                return Reply.fail("请先报名");
            }
            JSONObject rec = CircleRoutes.newPost(req, "6");
            rec.put("type", "1");
            rec.put("readbookId", req.arg(0));
            rec.put("planId", req.arg(1));
            rec.put("isSticky", "0");
            req.store.add("circles", rec);
            return Reply.ok(new JSONArray(), 0);
        });
        // 置顶(type=1)和取消置顶(type=0)同一地址，只有引读人能做
        server.on("POST", Static.urlReadAddSticky, req -> {
            JSONObject plan = req.store.find("readPlans", "id", req.arg(1));
            JSONObject rec = req.store.find("circles", "id", req.arg(2));
            if (plan == null || rec == null || !guide(req, plan)) {
                return Reply.fail("只有引读人可以置顶");
            }
            rec.put("isSticky", req.param("type").equals("1") ? "1" : "0");
            return Reply.ok(new JSONArray(), 0);
        });
        server.on("POST", Static.urlReadBookDelCircle, req -> {
            JSONObject rec = req.store.find("circles", "id", req.arg(2));
            if (rec == null || !rec.getString("playerId").equals(req.userId())) {
                return Reply.fail("只能删除自己的心得");
            }
            req.store.list("circles").remove(rec);
            return Reply.ok(new JSONArray(), 0);
        });
        server.on("POST", Static.urlReadUpdate, req -> {
            JSONObject plan = req.store.find("readPlans", "id", req.arg(1));
            if (plan == null || !guide(req, plan)) {
                return Reply.fail("只有引读人可以修改引读");
            }
            plan.put("remark", req.param("remark"));
            return Reply.ok(new JSONArray(), 0);
        });
    }

    static boolean enrolled(Request req, String readbookId) {
        for (JSONObject e : req.store.where("readEnrolls", "readbookId", readbookId)) {
            if (e.getString("playerId").equals(req.userId())) {
                return true;
            }
        }
        return false;
    }

    static boolean guide(Request req, JSONObject plan) {
        return plan.getString("guideReaderId").equals(req.userId());
    }

    static List<JSONObject> collects(Request req, JSONObject book) {
        return CircleRoutes.praises(req, book.getString("id"), "6", "4");
    }
}
