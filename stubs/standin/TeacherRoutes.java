/*
 * Part of the stand-in backend (see StandInServer): the paths of the teacher screens — the teacher's
 * classes with their members, a class's groups, moving a member to another group (refused when that
 * group is full), a class's topics, adding or editing a topic and deleting one.
 *
 * Store: "teacherClasses" (id, sceneId, name, teacherId), "classGroups" (id, classId, name,
 * maxMembers), "classMembers" (playerId, classId, groupId, nickName) and "topics" (id, sceneId,
 * classId, name, content, createPlayerName, curDate).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.obvato.util.Static;

class TeacherRoutes {

    static void register(StandInServer server) {
        // 本人带的班级（sceneId 为空时为全部），各带成员及其所在组
        server.on("GET", Static.urlTeacherClassList, req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : req.store.where("teacherClasses", "teacherId", req.userId())) {
                if (req.arg(0).isEmpty() || c.getString("sceneId").equals(req.arg(0))) {
                    list.add(((JSONObject) c.clone()).fluentPut("members", req.store.where("classMembers", "classId", c.getString("id"))));
                }
            }
            return Reply.ok(list);
        });
        server.on("POST", Static.urlTeacherGetGroupList, req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : req.store.where("classGroups", "classId", req.param("classId"))) {
                list.add(((JSONObject) g.clone()).fluentPut("memberCount", String.valueOf(members(req, g))));
            }
            return Reply.ok(list);
        });
        server.on("POST", Static.urlTeacherTurnGroup, req -> {
            JSONObject group = req.store.find("classGroups", "id", req.arg(1));
            JSONObject member = null;
            for (JSONObject m : req.store.where("classMembers", "playerId", req.arg(0))) {
                member = m.getString("classId").equals(req.param("classId")) ? m : member;
            }
            if (teacher(req, req.param("classId")) == null) {
                return req.user() == null ? AccountRoutes.expired() : Reply.fail("不是本班班主任");
            }
            if (member == null || group == null || !group.getString("classId").equals(member.getString("classId"))) {
                return Reply.fail("成员或分组不存在");
            }
            if (members(req, group) >= group.getIntValue("maxMembers")) {
                return Reply.fail("该组人数已满");
            }
            member.put("groupId", group.getString("id"));
            return Reply.ok(new JSONArray());
        });
        server.on("GET", Static.urlTeacherTopicList, req -> {
            List<JSONObject> list = req.store.where("topics", "classId", req.arg(1));
            list.sort((a, b) -> b.getString("curDate").compareTo(a.getString("curDate")));
            return Reply.ok(list);
        });
        // 有 id 时修改该主题，否则新建
        server.on("POST", Static.urlTeacherAddTopic, req -> {
            if (teacher(req, req.param("classId")) == null) {
                return req.user() == null ? AccountRoutes.expired() : Reply.fail("不是本班班主任");
            }
            if (req.param("name").trim().isEmpty() || req.param("content").trim().isEmpty()) {
                return Reply.fail("主题名称和内容不能为空");
            }
            JSONObject topic = req.store.find("topics", "id", req.param("id"));
            if (topic == null) {
                topic = req.store.add("topics", new JSONObject(true).fluentPut("sceneId", req.param("sceneId"))
                        .fluentPut("classId", req.param("classId")).fluentPut("createPlayerName", req.user().getString("name")));
            }
            topic.fluentPut("name", req.param("name")).fluentPut("content", req.param("content")).put("curDate", PunchRoutes.now());
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlTeacherDelTopic, req -> {
            JSONObject topic = req.store.find("topics", "id", req.arg(0));
            if (topic == null || teacher(req, topic.getString("classId")) == null) {
                return req.user() == null ? AccountRoutes.expired() : Reply.fail("主题不存在");
            }
            req.store.list("topics").remove(topic);
            return Reply.ok(new JSONArray());
        });
    }

    /** The class when the logged-in user is its teacher, else null. */
    static JSONObject teacher(Request req, String classId) {
        JSONObject c = req.store.find("teacherClasses", "id", classId);
        return c != null && c.getString("teacherId").equals(req.userId()) ? c : null;
    }

    static int members(Request req, JSONObject group) {
        return req.store.where("classMembers", "groupId", group.getString("id")).size();
    }
}
