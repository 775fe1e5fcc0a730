/*
 * Part of the stand-in backend (see StandInServer): the paths of the search screens.
 *
 * Searches the other areas' records by name: "courses" (with their "courseClassifys"), the articles
 * of "circles", "scenes" (projects), "audioBooks" and "readBooks"; the hot keywords are "hotKeywords" (name).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.obvato.util.Static;

class SearchRoutes {

    static void register(StandInServer server) {
        server.on("POST", Static.urlfindKeywords, req -> Reply.ok(req.store.list("hotKeywords")));
        server.on("GET", Static.urlMainSearchSuggestList, req -> {
            Set<String> names = new LinkedHashSet<>();
            for (int kind = 1; kind <= 5; kind++) {
                for (JSONObject rec : found(req, kind)) {
                    names.add(rec.containsKey("name") ? rec.getString("name") : rec.getString("title"));
                }
            }
            return Reply.ok(new ArrayList<>(names));
        });
        // 五类结果各取一页：课程、文章、项目、有声书、悦读会
        server.on("GET", Static.urlMainSearchList, req -> {
            List<List<JSONObject>> d = new ArrayList<>();
            for (int kind = 1; kind <= 5; kind++) {
                d.add(page(req, found(req, kind)));
            }
            return Reply.ok(d);
        });
        String[] more = {Static.urlMoreCourseList, Static.urlMoreArticleList, Static.urlMoreProjectList, Static.urlMoreBookList, Static.urlMoreReadList};
        for (int i = 0; i < more.length; i++) {
            int kind = i + 1;
            server.on("POST", more[i], req -> {
                List<JSONObject> all = found(req, kind);
                return Reply.ok(Arrays.asList(page(req, all)), all.size());
            });
        }
    }

    /** Page pageNumber (from 0) of pageSize records. */
    private static List<JSONObject> page(Request req, List<JSONObject> all) {
        int size = Integer.parseInt(req.arg(2));
        return Store.page(all, Integer.parseInt(req.arg(1)) + 1, size);
    }

    /** The records of one kind whose name holds the keyword, in the shape of that kind's search bean. */
    private static List<JSONObject> found(Request req, int kind) {
        String[] source = {"courses", "circles", "scenes", "audioBooks", "readBooks"};
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject rec : req.store.list(source[kind - 1]).toJavaList(JSONObject.class)) {
            String name = kind == 3 ? rec.getString("name") : rec.getString("title");
            if (name == null || !name.contains(req.arg(0)) || kind == 2 && !"2".equals(rec.getString("type"))) {
                continue;
            }
            JSONObject item = new JSONObject(true).fluentPut("id", rec.getString("id"));
            if (kind == 1) {
                JSONObject classify = req.store.find("courseClassifys", "id", rec.getString("classifyId"));
                item.fluentPut("title", name).fluentPut("classifyName", classify == null ? "" : classify.getString("name"))
                        .fluentPut("thumbnail", rec.getString("thumbnail")).fluentPut("chargeGold", rec.getString("chargeGold"));
            } else if (kind == 2) {
                JSONArray pictures = JSONArray.parseArray(rec.getString("sourceList"));
                item.fluentPut("title", name).fluentPut("label", rec.getString("label"))
                        .fluentPut("thumbnailPath", pictures.isEmpty() ? "" : pictures.getString(0));
            } else if (kind == 3) {
                item.fluentPut("name", name).fluentPut("glearnTagNames", rec.getOrDefault("glearnTagNames", ""))
                        .fluentPut("customIcon", rec.getString("customIcon")).fluentPut("sceneType", rec.getString("sceneType"));
            } else if (kind == 4) {
                item.fluentPut("title", name).fluentPut("description", rec.getString("description")).fluentPut("fileUrl", rec.getString("imgUrl"));
            } else {
                item.fluentPut("title", name).fluentPut("content", rec.getString("content"))
                        .fluentPut("thumbnail", rec.getString("thumbnail")).fluentPut("endDate", rec.getString("endDate"));
            }
            found.add(item);
        }
        return found;
    }
}
