/*
 * Part of the stand-in backend (see StandInServer): the paths of the personal screens — profile and
 * photo, medals, riches, gifts and the glamour rank, collection, learning records and history,
 * expert summary, sign-in.
 *
 * Store: "users" (name, nickname, sex, yourselfDescribe, currentGold/Diamond/Crystal), "photos"
 * (playerId, data: the image as base64), "medals" (id, type, type2Name, name, description, iconUrl,
 * iconUrl2), "playerMedals" (playerId, medalId, hasDraw "1" reached / "2" drawn, drawDate),
 * "projectMedals" (playerId, sceneName), "richRecords" (playerId, type 1 gold / 2 diamond / 3
 * crystal, amount, eventContent, curDate), "gifts" (playerId received, senderId, nickName of the
 * sender, giftName, glamour, thumbnail, createDate), "learningRecords" (playerId, kind scene / course,
 * status 1 learning / 2 done, and the record's fields), "studyHistory" (id, playerId, startDate, content, duration in
 * minutes), "experts" (playerId, id, summary, selfEvaluation, belongField), "signRewards" (the
 * seven days' rewardType, rewardCount) and "signs" (playerId, date). The collection is read from the
 * circle's "praises" (kind 4) and the micro class's "courseFavorites".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.obvato.util.Static;

class MeRoutes {

    static void register(StandInServer server) {
        server.on("POST", Static.urlupdateInfoData, req -> {
            JSONObject user = req.user();
            if (user == null) {
                return AccountRoutes.expired();
            }
            user.put("sex", req.param("sex"));
            user.put("name", req.param("trueName"));
            user.put("nickname", req.param("nickname"));
            user.put("yourselfDescribe", req.param("yourselfDescribe"));
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlupdatePhoto, req -> {
            if (req.user() == null || req.files.isEmpty()) {
                return req.user() == null ? AccountRoutes.expired() : Reply.fail("请选择图片");
            }
            req.store.remove("photos", "playerId", req.userId());
            req.store.add("photos", new JSONObject().fluentPut("playerId", req.userId())
                    .fluentPut("data", Base64.getEncoder().encodeToString(req.files.get(0).data)));
            return Reply.ok(new JSONArray());
        });
        server.on("GET", "/school/comm/gmPlayer/%s/photo", req -> {
            JSONObject photo = req.store.find("photos", "playerId", req.arg(0));
            return photo == null ? Reply.status(404, "no photo")
                    : Reply.bytes("image/jpeg", Base64.getDecoder().decode(photo.getString("data")));
        });

        // 勋章：一类只有一枚的直接列出，多枚的列为一类（hasChild 1）；hasDraw=1 只要可领取的
        server.on("GET", Static.urlGetMedalList, req -> {
            Map<String, List<JSONObject>> types = new LinkedHashMap<>();
            for (int i = 0; i < req.store.list("medals").size(); i++) {
                JSONObject medal = medal(req, req.store.list("medals").getJSONObject(i));
                types.computeIfAbsent(medal.getString("type"), k -> new ArrayList<>()).add(medal);
            }
            List<JSONObject> list = new ArrayList<>();
            for (List<JSONObject> medals : types.values()) {
                JSONObject item = medals.get(0);
                String drawn = "0";
                boolean drawable = false;
                for (JSONObject m : medals) {
                    drawn = m.getString("hasDraw").equals("2") ? "2" : drawn;
                    drawable |= m.getString("hasDraw").equals("1");
                }
                if (medals.size() > 1) {
                    item = new JSONObject().fluentPut("id", "").fluentPut("type", item.getString("type"))
                            .fluentPut("name", item.getString("type2Name")).fluentPut("hasChild", "1")
                            .fluentPut("hasDraw", drawn).fluentPut("iconUrl", item.getString("iconUrl"))
                            .fluentPut("iconUrl2", item.getString("iconUrl2"));
                }
                if (!req.param("hasDraw").equals("1") || drawable) {
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        server.on("GET", Static.urlGetMedalByType, req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : req.store.where("medals", "type", req.arg(0))) {
                JSONObject medal = medal(req, m);
                if (!req.param("hasDraw").equals("1") || medal.getString("hasDraw").equals("1")) {
                    list.add(medal);
                }
            }
            return Reply.ok(list);
        });
        server.on("GET", Static.urlGetMedalDetail, req -> {
            JSONObject m = req.store.find("medals", "id", req.arg(0));
            return m == null ? Reply.fail("勋章不存在") : Reply.ok(Arrays.asList(medal(req, m)));
        });
        StandInServer.Handler draw = req -> {
            JSONObject state = null;
            for (JSONObject s : req.store.where("playerMedals", "medalId", req.arg(0))) {
                state = s.getString("playerId").equals(req.userId()) ? s : state;
            }
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            if (state == null || !state.getString("hasDraw").equals("1")) {
                return Reply.fail(state == null ? "尚未达成目标" : "已经领取过了");
            }
            state.put("hasDraw", "2");
            state.put("drawDate", now());
            return Reply.ok(new JSONArray());
        };
        server.on("POST", Static.urlGetMedalDraw, draw);
        server.on("POST", Static.urlReceiveInsignias, draw);
        server.on("POST", Static.urlfindPlayerMedalList, req -> Reply.ok(
                slice(req.store.where("projectMedals", "playerId", req.userId()), req.arg(0), req.arg(1))));

        // 财富：d[0] 为 queryType 类的流水（新的在前），d[1] 为三种余额
        server.on("POST", Static.urlRichList, req -> {
            JSONObject user = req.user();
            if (user == null) {
                return AccountRoutes.expired();
            }
            List<JSONObject> all = latestFirst(req.store.where("richRecords", "playerId", user.getString("id")), "curDate");
            all.removeIf(r -> !r.getString("type").equals(req.arg(2)));
            JSONObject riches = new JSONObject().fluentPut("goldAmount", user.getString("currentGold"))
                    .fluentPut("diamondAmount", user.getString("currentDiamond"))
                    .fluentPut("crystalAmount", user.getString("currentCrystal"));
            return Reply.ok(Arrays.asList(slice(all, req.arg(0), req.arg(1)), riches), all.size());
        });

        // 礼物与魅力值：每 100 点一级，currentGlamour 为本级已有，needGlamour 为本级所需
        server.on("GET", Static.urlmyVirtualGiftList, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            String who = req.param("playerId").isEmpty() ? req.userId() : req.param("playerId");// 他人的礼物带 playerId
            int total = glamour(req, who);
            List<JSONObject> gifts = latestFirst(req.store.where("gifts", "playerId", who), "createDate");
            return okR(slice(gifts, req.arg(0), req.arg(1)), "glamourLevel", total / 100 + 1,
                    "needGlamour", 100, "currentGlamour", total % 100, "totalGlamour", total);
        });
        server.on("GET", Static.urlrankByGlamour, req -> {
            List<JSONObject> rank = new ArrayList<>();
            for (int i = 0; i < req.store.list("users").size(); i++) {
                JSONObject u = req.store.list("users").getJSONObject(i);
                rank.add(new JSONObject().fluentPut("playerId", u.getString("id"))
                        .fluentPut("nickName", u.getString("nickname"))
                        .fluentPut("currentGlamour", String.valueOf(glamour(req, u.getString("id")))));
            }
            rank.sort((a, b) -> b.getIntValue("currentGlamour") - a.getIntValue("currentGlamour"));
            JSONObject mine = new JSONObject().fluentPut("rankNo", "").fluentPut("currentGlamour", "0");
            for (int i = 0; i < rank.size(); i++) {
                if (rank.get(i).getString("playerId").equals(req.userId())) {
                    mine.fluentPut("rankNo", String.valueOf(i + 1)).put("currentGlamour", rank.get(i).getString("currentGlamour"));
                }
            }
            return okR(slice(rank, req.arg(0), req.arg(1)), "myRank", mine);
        });

        // 收藏：本人的收藏记录（praises kind 4、courseFavorites，课程的 id 前加 c）；删除时 ids 以逗号隔开，只删本人的
        server.on("POST", Static.urlGetMyCollection, req -> Reply.ok(slice(collection(req), req.arg(0), req.arg(1))));
        server.on("POST", Static.urlDelMyCollection, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            List<String> ids = Arrays.asList(req.arg(0).split(","));
            for (JSONObject c : collection(req)) {
                if (ids.contains(c.getString("id"))) {
                    req.store.remove(c.getString("courseId") == null ? "praises" : "courseFavorites", "id", c.getString("id").replace("c", ""));
                }
            }
            return Reply.ok(new JSONArray());
        });

        // 学习记录：%d 为 0 全部、1 学习中、2 已完成
        server.on("GET", Static.urlmyLearningRecord, req -> Reply.ok(Arrays.asList(
                records(req, "scene", req.arg(0)), records(req, "course", req.arg(0)))));
        server.on("GET", Static.urlmySceneLearningRecord, req -> Reply.ok(slice(records(req, "scene", req.arg(2)), req.arg(0), req.arg(1))));
        server.on("GET", Static.urlmyRecourseLearningRecord, req -> Reply.ok(slice(records(req, "course", req.arg(2)), req.arg(0), req.arg(1))));
        server.on("GET", Static.urlglearnigHistoryRecord, req -> {
            List<JSONObject> mine = latestFirst(req.store.where("studyHistory", "playerId", req.userId()), "startDate");
            int minutes = 0;
            for (JSONObject h : mine) {
                minutes += h.getIntValue("duration");
            }
            return okR(slice(mine, req.arg(0), req.arg(1)), "totalDuration", minutes);
        });
        server.on("POST", Static.urldelartiicle, req -> {
            JSONObject record = req.store.find("studyHistory", "id", req.arg(0));
            if (record == null || !record.getString("playerId").equals(req.userId())) {
                return req.user() == null ? AccountRoutes.expired() : Reply.fail("记录不存在");
            }
            req.store.list("studyHistory").remove(record);
            return Reply.ok(new JSONArray());
        });

        // 名人堂：r.expert
        server.on("GET", Static.urlGetExpertInfo, req -> {
            JSONObject expert = req.store.find("experts", "playerId", req.userId());
            return expert == null ? okR(new JSONArray()) : okR(new JSONArray(), "expert", expert);
        });
        server.on("POST", Static.urlUpdateExpertInfo, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            JSONObject expert = req.store.find("experts", "playerId", req.userId());
            if (expert == null) {
                expert = req.store.add("experts", new JSONObject().fluentPut("playerId", req.userId()));
            }
            for (String key : new String[]{"summary", "selfEvaluation", "belongField"}) {
                expert.put(key, req.param(key));
            }
            return Reply.ok(new JSONArray());
        });

        // 签到：连续签到天数 times（满七天后重新计），今天是否已签 hasSign，七天奖励
        server.on("GET", Static.urlsignRecords, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            JSONObject sign = new JSONObject().fluentPut("hasSign", signed(req, LocalDate.now()) ? "1" : "0")
                    .fluentPut("times", String.valueOf(streak(req))).fluentPut("rewardList", req.store.list("signRewards"));
            return Reply.ok(Arrays.asList(sign));
        });
        server.on("POST", Static.urlsignRecord, req -> {
            JSONObject user = req.user();
            if (user == null || signed(req, LocalDate.now())) {
                return user == null ? AccountRoutes.expired() : Reply.fail("今天已经签到过了");
            }
            JSONObject reward = req.store.list("signRewards").getJSONObject(streak(req));
            String key = reward.getString("rewardType").equals("1") ? "currentGold"
                    : reward.getString("rewardType").equals("2") ? "currentDiamond"
                    : reward.getString("rewardType").equals("50") ? "currentExperience" : "currentCrystal";
            changeBalance(req, user, key, reward.getIntValue("rewardCount"), "每日签到");
            req.store.add("signs", new JSONObject().fluentPut("playerId", user.getString("id"))
                    .fluentPut("date", LocalDate.now().toString()));
            return Reply.ok(new JSONArray());
        });
    }

    /** Adds amount to one of the user's balances (e.g. "currentGold"); a gold, diamond or crystal change is also kept in "richRecords". */
    static void changeBalance(Request req, JSONObject user, String key, int amount, String eventContent) {
        user.put(key, String.valueOf(user.getIntValue(key) + amount));
        int type = Arrays.asList("currentGold", "currentDiamond", "currentCrystal").indexOf(key) + 1;
        if (type > 0 && amount != 0) {
            req.store.add("richRecords", new JSONObject(true).fluentPut("playerId", user.getString("id"))
                    .fluentPut("type", String.valueOf(type)).fluentPut("amount", (amount > 0 ? "+" : "") + amount)
                    .fluentPut("eventContent", eventContent).fluentPut("curDate", now()));
        }
    }

    /** A medal with the player's state: hasDraw, drawDate, and drawCount (players who drew it). */
    static JSONObject medal(Request req, JSONObject m) {
        JSONObject medal = (JSONObject) m.clone();
        medal.put("hasChild", "0");
        medal.put("hasDraw", "0");
        int count = 0;
        for (JSONObject s : req.store.where("playerMedals", "medalId", m.getString("id"))) {
            count += s.getString("hasDraw").equals("2") ? 1 : 0;
            if (s.getString("playerId").equals(req.userId())) {
                medal.put("hasDraw", s.getString("hasDraw"));
                medal.put("drawDate", s.getString("drawDate"));
            }
        }
        medal.put("drawCount", String.valueOf(count));
        return medal;
    }

    /** The user's collects as MyCollectionItemBean, filled from the collected article, audio book, read book or course. */
    static List<JSONObject> collection(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : req.store.where("praises", "playerId", req.userId())) {
            String type = p.getString("sourceType"), id = p.getString("sourceId");
            JSONObject src = req.store.find(type.equals("0") ? "circles" : type.equals("5") ? "audioBooks" : "readBooks", "id", id);
            if (!p.getString("kind").equals("4") || src == null) {
                continue;
            }
            JSONObject item = new JSONObject().fluentPut("id", p.getString("id")).fluentPut("sourceType", type)
                    .fluentPut("title", src.get("title"));
            if (type.equals("0")) {
                JSONObject a = CircleRoutes.post(req, src);
                item.fluentPut("articleId", id).fluentPut("nickName", a.get("nickName")).fluentPut("playerId", a.get("playerId"))
                        .fluentPut("createDate", a.get("createDate")).fluentPut("spotNum", a.get("spotNum"))
                        .fluentPut("praiseNum", a.get("praiseNumber")).fluentPut("commentNum", a.get("commentNumber"))
                        .fluentPut("thumbnailList", a.getString("sourceList").replaceAll("[\\[\\]\"]", "").split(",")[0]);
            } else {
                item.fluentPut(type.equals("5") ? "audioBooksId" : "readCircleId", id)
                        .fluentPut("content", src.get(type.equals("5") ? "desc" : "content"))
                        .fluentPut("thumbnailList", src.get(type.equals("5") ? "imgUrl" : "thumbnail"));
            }
            list.add(item);
        }
        for (JSONObject f : req.store.where("courseFavorites", "playerId", req.userId())) {
            JSONObject c = req.store.find("courses", "id", f.getString("courseId"));
            list.add(new JSONObject().fluentPut("id", "c" + f.getString("id")).fluentPut("sourceType", "4")
                    .fluentPut("courseId", c.get("id")).fluentPut("title", c.get("title")).fluentPut("playerName", c.get("createPLayerName"))
                    .fluentPut("thumbnail", c.get("thumbnail")).fluentPut("chargeGold", c.get("chargeGold")));
        }
        return list;
    }

    static List<JSONObject> records(Request req, String kind, String status) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : req.store.where("learningRecords", "playerId", req.userId())) {
            if (r.getString("kind").equals(kind) && (status.equals("0") || r.getString("status").equals(status))) {
                list.add(r);
            }
        }
        return list;
    }

    static int glamour(Request req, String playerId) {
        int total = 0;
        for (JSONObject g : req.store.where("gifts", "playerId", playerId)) {
            total += g.getIntValue("glamour");
        }
        return total;
    }

    static boolean signed(Request req, LocalDate day) {
        for (JSONObject s : req.store.where("signs", "playerId", req.userId())) {
            if (s.getString("date").equals(day.toString())) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row up to today (or yesterday, when not yet signed today), 0 after a full week. */
    static int streak(Request req) {
        LocalDate day = LocalDate.now();
        if (!signed(req, day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (signed(req, day.minusDays(n))) {
            n++;
        }
        return signed(req, LocalDate.now()) ? (n - 1) % 7 + 1 : n % 7;
    }

    static List<JSONObject> latestFirst(List<JSONObject> list, String dateKey) {
        list.sort((a, b) -> b.getString(dateKey).compareTo(a.getString(dateKey)));
        return list;
    }

    /** Records start (from 0) to end of a list, as the paged paths ask. */
    static List<JSONObject> slice(List<JSONObject> list, String start, String end) {
        return Store.range(list, Integer.parseInt(start), Integer.parseInt(end));
    }

    /** Success with d and extra keys in "r". */
    static Reply okR(Object d, Object... keyValues) {
        return CircleRoutes.withR(d, Reply.count(d), keyValues);
    }

    static String now() {
        return PunchRoutes.now();
    }
}
