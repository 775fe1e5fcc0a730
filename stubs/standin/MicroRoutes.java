/*
 * Part of the stand-in backend (see StandInServer): the paths of the micro-class screens — the
 * category tree and its search, course lists, a course's detail with the player's progress, the
 * document pages, tests and homework (marked here against the stored answers), watch time and
 * seek, comments, grades, collecting and buying a course (paid in the player's gold), and the
 * course media (document pages drawn here as PNG, a placeholder video file).
 *
 * Store: "courseClassifys" (seed: id, name, parentId), "courses" (seed: id, classifyId, title,
 * thumbnail, chargeGold, courseSummary, createPLayerId, createPLayerName, learningGoal, score,
 * isOrder), "courseSections" (seed: id, courseId, name, title, type 1 video / 2 document / 3
 * homework / 4 test, url, pages, timeExam, passScore), "courseQuestions" (seed: id, sectionId,
 * title, options, answer), "courseProgress" (playerId, sectionId, isFinish, seek), "courseResults"
 * (playerId, sectionId, resultType, resultJson, score, passed), "courseStudyTimes", "courseComments",
 * "courseGrades", "courseFavorites", "coursePays"; a finished section puts its course in "learningRecords".
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import cn.obvato.util.Static;

class MicroRoutes {

    static void register(StandInServer server) {
        server.on("GET", Static.urlgetTreeList, req -> {
            JSONArray d = new JSONArray();
            for (JSONObject top : req.store.where("courseClassifys", "parentId", "")) {
                JSONArray tree = new JSONArray();
                for (JSONObject c : req.store.where("courseClassifys", "parentId", top.getString("id"))) {
                    tree.add(new JSONObject().fluentPut("id", c.get("id")).fluentPut("name", c.get("name")));
                }
                d.add(new JSONObject().fluentPut("id", top.get("id")).fluentPut("name", top.get("name")).fluentPut("treeList", tree));
            }
            return Reply.ok(d);
        });
        server.on("POST", Static.urlsearchclassname, req -> {
            JSONArray d = new JSONArray();
            for (Object o : req.store.list("courseClassifys")) {
                JSONObject c = (JSONObject) o;
                if (!c.getString("parentId").isEmpty() && c.getString("name").contains(req.param("name"))) {
                    d.add(new JSONObject().fluentPut("id", c.get("id")).fluentPut("name", c.get("name")));
                }
            }
            return Reply.ok(d);
        });
        // 课程列表：第start到end条，可按分类
        server.on("GET", Static.urllistResourceCourse, req -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object o : req.store.list("courses")) {
                JSONObject c = (JSONObject) o;
                if (req.param("classifyId").isEmpty() || req.param("classifyId").equals(c.getString("classifyId"))) {
                    all.add(course(req, c));
                }
            }
            int start = Integer.parseInt(req.arg(0)), end = Integer.parseInt(req.arg(1));
            return Reply.ok(Store.range(all, start, end), all.size());
        });
        server.on("GET", Static.urlgetResourceCourse, req -> {
            JSONObject c = req.store.find("courses", "id", req.arg(0));
            if (req.user() == null) {
                return AccountRoutes.expired();
            } else if (c == null) {
                return Reply.fail("课程不存在");
            }
            JSONObject course = course(req, c);
            JSONObject favorite = mine(req, "courseFavorites", "courseId", c.getString("id"));
            course.put("hasCollect", favorite == null ? "0" : "1");
            course.put("isGrade", mine(req, "courseGrades", "courseId", c.getString("id")) == null ? "0" : "1");
            JSONArray sections = new JSONArray();
            for (JSONObject s : req.store.where("courseSections", "courseId", c.getString("id"))) {
                JSONObject p = mine(req, "courseProgress", "sectionId", s.getString("id"));
                JSONObject section = new JSONObject().fluentPut("id", s.get("id")).fluentPut("name", s.get("name"))
                        .fluentPut("title", s.get("title")).fluentPut("type", s.get("type"))
                        .fluentPut("url", "1".equals(s.getString("type")) ? req.server.url() + "/school/resource/video/" + s.getString("url") : s.get("url"))
                        .fluentPut("isFinish", p == null ? "0" : p.getString("isFinish"))
                        .fluentPut("seek", p == null ? "0" : p.getString("seek"));
                sections.add(section);
            }
            course.put("coursesectionList", sections);
            return favorite == null ? Reply.ok(Collections.singletonList(course))
                    : AudioRoutes.r(new JSONObject().fluentPut("favoriteId", favorite.getString("id")), Collections.singletonList(course));
        });
        // 课件截图：d[0]为图片地址列表
        server.on("GET", Static.urlGetWkDocImg, req -> {
            JSONObject s = req.store.find("courseSections", "url", req.arg(0));
            if (s == null || !"2".equals(s.getString("type"))) {
                return Reply.fail("课件不存在");
            }
            JSONArray pages = new JSONArray();
            for (int i = 1; i <= s.getIntValue("pages"); i++) {
                pages.add("/doc/" + req.arg(0) + "/" + i + ".png");
            }
            return Reply.ok(Collections.singletonList(pages));
        });
        server.on("GET", Static.urlGetWkQuestion, req -> {
            JSONObject s = req.store.find("courseSections", "id", req.arg(1));
            if (s == null) {
                return Reply.fail("题目不存在");
            }
            JSONArray questions = new JSONArray();
            for (JSONObject q : req.store.where("courseQuestions", "sectionId", s.getString("id"))) {
                JSONObject question = (JSONObject) q.clone();
                question.remove("answer");
                questions.add(question);
            }
            if ("3".equals(req.arg(2))) {// 作业：d[0].paperData
                JSONObject tools = new JSONObject().fluentPut("toolName", s.get("title")).fluentPut("timeExam", s.get("timeExam"));
                JSONObject paper = new JSONObject().fluentPut("tools", tools).fluentPut("questions", questions);
                return Reply.ok(Collections.singletonList(new JSONObject().fluentPut("paperData", paper)));
            }
            JSONObject resource = new JSONObject().fluentPut("title", s.get("title")).fluentPut("timeExam", s.get("timeExam"))
                    .fluentPut("passScore", s.get("passScore"));
            return AudioRoutes.r(new JSONObject().fluentPut("resource", resource), questions);
        });
        server.on("GET", Static.urlGetWkQuestionResult, req -> {
            JSONObject result = mine(req, "courseResults", "sectionId", req.arg(1));
            return Reply.ok(Collections.singletonList(result != null ? result : new JSONObject().fluentPut("resultType", "1")));
        });
        // 提交答案并判分：resultJson为[[题目ID,答案],…]
        server.on("POST", Static.urlWkCommitResult, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            JSONObject s = req.store.find("courseSections", "id", req.arg(1));
            List<JSONObject> questions = req.store.where("courseQuestions", "sectionId", req.arg(1));
            JSONArray answers = JSON.parseArray(req.param("resultJson"));
            int right = 0;
            for (int i = 0; answers != null && i < answers.size(); i++) {
                JSONObject q = req.store.find("courseQuestions", "id", answers.getJSONArray(i).getString(0));
                if (q != null && questions.contains(q) && q.getString("answer").equals(answers.getJSONArray(i).getString(1))) {
                    right++;
                }
            }
            int score = questions.isEmpty() ? 0 : right * 100 / questions.size();
            JSONObject result = mine(req, "courseResults", "sectionId", req.arg(1));
            if (result == null) {
                result = req.store.add("courseResults", new JSONObject().fluentPut("playerId", req.userId()).fluentPut("sectionId", req.arg(1)));
            }
            result.put("resultType", "2");
            result.put("resultJson", req.param("resultJson"));
            result.put("score", String.valueOf(score));
            // 作业没有及格分
            result.put("passed", s == null || s.getString("passScore") == null || score >= s.getIntValue("passScore"));
            finish(req, req.arg(1));
            return AudioRoutes.r(new JSONObject().fluentPut("totalScore", String.valueOf(score)));
        });
        // 学习计时：status 2 为学完
        server.on("POST", Static.urlUpdateWkTime, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            req.store.add("courseStudyTimes", new JSONObject().fluentPut("playerId", req.userId()).fluentPut("sectionId", req.arg(1))
                    .fluentPut("startTime", req.param("startTime")).fluentPut("endTime", req.param("endTime")).fluentPut("status", req.param("status")));
            if ("2".equals(req.param("status"))) {
                finish(req, req.arg(1));
            }
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlVideoUpdateSeek, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            progress(req, req.arg(1)).put("seek", req.arg(2));
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlWkAddGrade, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            } else if (mine(req, "courseGrades", "courseId", req.param("sourceId")) != null) {
                return Reply.fail("您已经评过分了");
            }
            req.store.add("courseGrades", new JSONObject().fluentPut("playerId", req.userId())
                    .fluentPut("courseId", req.param("sourceId")).fluentPut("score", req.param("score")));
            return AudioRoutes.r(new JSONObject().fluentPut("score", score(req, req.store.find("courses", "id", req.param("sourceId")))));
        });
        // 购买课程：扣金币
        server.on("POST", Static.urladdCoursePayRecord, req -> {
            JSONObject user = req.user(), c = req.store.find("courses", "id", req.arg(0));
            if (user == null) {
                return AccountRoutes.expired();
            } else if (c == null) {
                return Reply.fail("课程不存在");
            } else if (mine(req, "coursePays", "courseId", req.arg(0)) == null) {
                if (user.getIntValue("currentGold") < c.getIntValue("chargeGold")) {
                    return Reply.fail("金币不足");
                }
                MeRoutes.changeBalance(req, user, "currentGold", -c.getIntValue("chargeGold"), "购买课程");
                req.store.add("coursePays", new JSONObject().fluentPut("playerId", req.userId()).fluentPut("courseId", req.arg(0)));
            }
            return Reply.ok(new JSONArray());
        });
        server.on("GET", Static.urlgetGmProjectTaskCommentList, req -> {
            List<JSONObject> all = new ArrayList<>(req.store.where("courseComments", "sourceId", req.arg(0)));
            Collections.reverse(all);
            return Reply.ok(Store.page(all, Integer.parseInt(req.arg(1)), Integer.parseInt(req.arg(2))), all.size());
        });
        // 评论与回复同一地址：type 2 评论，3 回复
        server.on("POST", Static.urlsaveOrUpdateComment, req -> {
            JSONObject user = req.user();
            if (user == null) {
                return AccountRoutes.expired();
            } else if (req.param("content").trim().isEmpty()) {
                return Reply.fail("请输入评论内容");
            }
            JSONObject player = new JSONObject().fluentPut("id", user.get("id")).fluentPut("name", user.get("name"))
                    .fluentPut("nickName", user.get("nickname"));
            JSONObject comment = req.store.add("courseComments", new JSONObject().fluentPut("sourceId", req.param("sourceId"))
                    .fluentPut("type", req.param("type")).fluentPut("content", req.param("content"))
                    .fluentPut("targetPlayerId", req.param("targetPlayerId")).fluentPut("targetPlayerName", req.param("targetPlayerName"))
                    .fluentPut("gmPlayer", player).fluentPut("curDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return AudioRoutes.r(new JSONObject().fluentPut("id", comment.getString("id")));
        });
        server.on("POST", Static.urldelComment, req -> {
            JSONObject comment = req.store.find("courseComments", "id", req.arg(0));
            if (req.user() == null) {
                return AccountRoutes.expired();
            } else if (comment == null || !comment.getJSONObject("gmPlayer").getString("id").equals(req.userId())) {
                return Reply.fail("只能删除自己的评论");
            }
            req.store.list("courseComments").remove(comment);
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlsaveFavoriteManage, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            JSONObject favorite = mine(req, "courseFavorites", "courseId", req.arg(0));
            if (favorite == null) {
                favorite = req.store.add("courseFavorites", new JSONObject().fluentPut("playerId", req.userId()).fluentPut("courseId", req.arg(0)));
            }
            return AudioRoutes.r(new JSONObject().fluentPut("favoriteId", favorite.getString("id")));
        });
        server.on("POST", Static.urldelFavorite, req -> {
            JSONObject favorite = req.store.find("courseFavorites", "id", req.arg(1));
            if (req.user() == null) {
                return AccountRoutes.expired();
            } else if (favorite == null || !favorite.getString("playerId").equals(req.userId())) {
                return Reply.fail("没有这条收藏");
            }
            req.store.list("courseFavorites").remove(favorite);
            return Reply.ok(new JSONArray());
        });
        server.on("GET", "/school/resource/video/%s", req -> req.store.find("courseSections", "url", req.arg(0)) == null
                ? Reply.status(404, "no such video") : Reply.bytes("video/mp4", req.arg(0).getBytes()));
        server.on("GET", "/school/resource/doc/%s/%s", req -> Reply.bytes("image/png", png(Integer.parseInt(req.arg(1).replace(".png", "")))));
    }

    /** A course as the lists show it; a course the player bought costs nothing more. */
    private static JSONObject course(Request req, JSONObject c) {
        JSONObject course = (JSONObject) c.clone();
        course.put("score", score(req, c));
        if (mine(req, "coursePays", "courseId", c.getString("id")) != null) {
            course.put("chargeGold", "0");
        }
        return course;
    }

    /** The mean of the players' grades, or the seed score while there is none. */
    private static String score(Request req, JSONObject c) {
        List<JSONObject> grades = req.store.where("courseGrades", "courseId", c.getString("id"));
        float sum = 0;
        for (JSONObject g : grades) {
            sum += g.getFloatValue("score");
        }
        return grades.isEmpty() ? c.getString("score") : String.valueOf(Math.round(sum * 10 / grades.size()) / 10f);
    }

    /** The logged-in player's record of a collection whose key equals value, or null. */
    private static JSONObject mine(Request req, String name, String key, String value) {
        for (JSONObject rec : req.store.where(name, key, value)) {
            if (rec.getString("playerId").equals(req.userId())) {
                return rec;
            }
        }
        return null;
    }

    private static JSONObject progress(Request req, String sectionId) {
        JSONObject p = mine(req, "courseProgress", "sectionId", sectionId);
        return p != null ? p : req.store.add("courseProgress", new JSONObject().fluentPut("playerId", req.userId())
                .fluentPut("sectionId", sectionId).fluentPut("isFinish", "0").fluentPut("seek", "0"));
    }

    /** Marks a section finished and keeps its course in the player's learning records: learning, or done once all its sections are. */
    private static void finish(Request req, String sectionId) {
        progress(req, sectionId).put("isFinish", "1");
        JSONObject s = req.store.find("courseSections", "id", sectionId);
        JSONObject c = s == null ? null : req.store.find("courses", "id", s.getString("courseId"));
        if (c == null) {
            return;
        }
        String status = "2";
        for (JSONObject each : req.store.where("courseSections", "courseId", c.getString("id"))) {
            JSONObject p = mine(req, "courseProgress", "sectionId", each.getString("id"));
            status = p != null && "1".equals(p.getString("isFinish")) ? status : "1";
        }
        JSONObject record = null;
        for (JSONObject r : MeRoutes.records(req, "course", "0")) {
            record = r.getString("id").equals(c.getString("id")) ? r : record;
        }
        if (record == null) {
            record = req.store.add("learningRecords", new JSONObject().fluentPut("playerId", req.userId()).fluentPut("kind", "course")
                    .fluentPut("id", c.get("id")).fluentPut("title", c.get("title")).fluentPut("thumbnail", c.get("thumbnail"))
                    .fluentPut("chargeGold", c.get("chargeGold"))
                    .fluentPut("classifyName", req.store.find("courseClassifys", "id", c.getString("classifyId")).get("name")));
        }
        record.put("status", status);
    }

    /** A 60 x 80 page in one colour per page number. */
    static byte[] png(int page) throws Exception {
        int w = 60, h = 80;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(new byte[]{(byte) (60 * page), (byte) 140, (byte) (255 - 60 * page)});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes());
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
