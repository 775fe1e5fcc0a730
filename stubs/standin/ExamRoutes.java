/*
 * Part of the stand-in backend (see StandInServer): the paths of the exam screens — exam, practice
 * and simulated-exam lists, entering a paper, saving and committing answers (marked here against the
 * stored solutions), scores, ranks, the player's wrong questions and exam results. These paths
 * answer bare bodies, as JsonParse reads them.
 *
 * Store: "exams" (seed: id, title, remark, type 1 exam / 4 practice / 3 simulated exam, beginDate,
 * endDate, duration in minutes, questions [{id, type, ask_content, opts [{content}], solution,
 * ask_analyse, score}]), "examResults" (one paper of a player: evaluationId, playerId, status
 * 2 in progress / 3 committed, resultJson, startTime, endTime, score, commitDate, subTimes,
 * complete, total) and "questionWrongs" (evaluationId, playerId, questionId, answer).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.obvato.util.Static;

class ExamRoutes {

    static final String Q = "/school/exam/website/questionbank/evaluationActivity/%s/";

    static void register(StandInServer server) {
        // 列表
        server.on("GET", Static.urlevaluationActivitys, req -> content(req, "1", "number"));
        server.on("GET", Static.urlfindPracticePage.substring(0, Static.urlfindPracticePage.indexOf('?')), req -> content(req, req.param("type"), "number"));
        server.on("GET", Static.urlMyExamList.replace("%d", "%s"), req -> {
            JSONObject list = new JSONObject();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject exam : req.store.where("exams", "type", "1")) {
                if (latest(req, exam, false) != null) {
                    mine.add(listItem(req, exam));
                }
            }
            list.put("content", Store.page(mine, Integer.parseInt(req.arg(0)) + 1, Integer.parseInt(req.arg(1))));
            return Reply.json(one("list", list));
        });
        // 详情
        server.on("GET", Q + "viewEvaluation", req -> Reply.json(detail(req, true)));
        server.on("GET", Static.urlviewSimulate, req -> Reply.json(detail(req, true)));
        server.on("GET", Static.urlviewPractice, req -> {
            JSONObject d = detail(req, false), exam = exam(req);
            JSONObject r = latest(req, exam, false);
            d.put("status", "1");
            d.put("resultStatus", r == null ? "1" : finished(r, exam) ? "3" : "2");
            return Reply.json(d);
        });
        // 进入：考试、模拟考试、练习；重新练习
        server.on("POST", Static.urlenter, req -> {
            if (latest(req, exam(req), false) == null) {
                newPaper(req, false);
            }
            return Reply.json(new JSONObject());
        });
        server.on("POST", Static.urlenterAnalog, req -> {
            JSONObject r = latest(req, exam(req), true);
            if (r == null || done(r)) {
                newPaper(req, true);
            }
            return Reply.json(new JSONObject());
        });
        server.on("POST", Static.urlenterPractice, req -> {
            if (latest(req, exam(req), false) == null) {
                newPaper(req, false);
            }
            return Reply.json(new JSONObject());
        });
        server.on("GET", Static.urlrestartPractice, req -> {
            JSONObject r = latest(req, exam(req), false);
            if (r == null) {
                r = newPaper(req, false);
            }
            r.put("resultJson", "");
            r.put("complete", "0");
            return Reply.json(one("endTime", ""));
        });
        // 时间：开考时定下交卷时间，之后只按服务器时间同步
        server.on("POST", Static.urlupdateResultTime, req -> syncTime(req));
        server.on("POST", Static.urlupdateSimulateResultTime, req -> syncTime(req));
        server.on("GET", Static.urlgetCurDate, req -> Reply.json(one("curDate", String.valueOf(System.currentTimeMillis()))));
        // 试卷与已答
        server.on("GET", Static.urlgetResult, req -> paper(req, latest(req, exam(req), false)));
        server.on("GET", Static.urlgetSimulateResult, req -> paper(req, latest(req, exam(req), true)));
        // 保存、交卷
        server.on("POST", Static.urlupdateResult, req -> save(req, false));
        server.on("POST", Static.urlupdateSimulateResult, req -> save(req, true));
        server.on("POST", Static.urlcommitResult, req -> commit(req, false));
        server.on("POST", Static.urlcommitSimulateResult, req -> commit(req, true));
        // 成绩、排行
        server.on("GET", Static.urlgetResulltscore, req -> score(req, false));
        server.on("GET", Static.urlgetSimulateResulltscore, req -> score(req, true));
        server.on("GET", Static.urlfindRankPage, req -> rankPage(req));
        server.on("GET", Static.urlgetSimulateResultList, req -> chengji(req));
        // 地址里的 "//" 由 HttpClient 合成 "/" 后发出
        server.on("GET", Static.urlMyExamScore.replace("//", "/"), req -> {
            JSONObject exam = exam(req), r = latest(req, exam, false);
            JSONObject b = new JSONObject();
            if (r != null && done(r)) {
                b.put("title", exam.getString("title"));
                b.put("score", r.getString("score"));
                int total = 0;
                for (JSONObject q : questions(exam)) {
                    total += q.getIntValue("score");
                }
                b.put("totalScore", String.valueOf(total));
                b.put("commitDate", r.getString("commitDate"));
            }
            return Reply.json(b);
        });
        // 错题
        server.on("GET", Static.urlfindQuestionWrongs, req -> {
            JSONArray list = new JSONArray();
            JSONObject exam = exam(req);
            for (JSONObject w : wrongs(req, exam)) {
                JSONObject item = new JSONObject();
                item.put("questionJson", JSON.toJSONString(question(exam, w.getString("questionId"))));
                item.put("answer", w.getString("answer"));
                list.add(item);
            }
            return Reply.json(list);
        });
        // 答对的错题记为已掌握，移出错题
        server.on("POST", Static.urlupdateQuestionWrongs + "%s/updateQuestionWrongs", req -> {
            JSONObject exam = exam(req);
            for (Object o : JSON.parseArray(req.param("resultJson"))) {
                JSONArray pair = (JSONArray) o;
                JSONObject q = question(exam, pair.getString(0));
                if (q != null && right(q, pair.getString(1))) {
                    for (JSONObject w : wrongs(req, exam)) {
                        if (w.getString("questionId").equals(q.getString("id"))) {
                            req.store.list("questionWrongs").remove(w);
                        }
                    }
                }
            }
            return Reply.json(new JSONObject());
        });
    }

    /** One page of a kind of exam, in the "content" list JsonParse reads; number counts pages from 0. */
    static Reply content(Request req, String type, String pageParam) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject exam : req.store.where("exams", "type", type)) {
            all.add(listItem(req, exam));
        }
        int number = req.param(pageParam).isEmpty() ? 0 : Integer.parseInt(req.param(pageParam));
        return Reply.json(one("content", Store.page(all, number + 1, 20)));
    }

    /** A list row with the player's own status: exam 1 not entered / 2 answering / 3 committed or over. */
    static JSONObject listItem(Request req, JSONObject exam) {
        JSONObject item = new JSONObject();
        item.put("evaluationId", exam.getString("id"));
        item.put("evaluationName", exam.getString("title"));
        item.put("begainDate", exam.getString("beginDate"));
        item.put("endDate", exam.getString("endDate"));
        Set<String> players = new LinkedHashSet<>();
        int committed = 0;
        for (JSONObject r : req.store.where("examResults", "evaluationId", exam.getString("id"))) {
            players.add(r.getString("playerId"));
            if (r.getString("playerId").equals(req.userId()) && done(r)) {
                committed++;
            }
        }
        item.put("participants", String.valueOf(players.size()));
        item.put("resultNum", String.valueOf(committed));
        JSONObject r = latest(req, exam, exam.getString("type").equals("3"));
        String status = r == null ? "1" : done(r) || finished(r, exam) ? "3" : "2";
        if (exam.getString("type").equals("1") && now().compareTo(exam.getString("endDate")) > 0) {
            status = "3";
        }
        if (exam.getString("type").equals("4")) {
            int complete = r == null ? 0 : r.getIntValue("complete");
            item.put("completePercent", complete * 100 / questions(exam).size() + "%");
        }
        item.put("status", status);
        return item;
    }

    static JSONObject detail(Request req, boolean wrapped) {
        JSONObject exam = exam(req);
        JSONObject a = new JSONObject();
        a.put("title", exam.getString("title"));
        a.put("remark", exam.getString("remark"));
        a.put("beginDate", exam.getString("beginDate"));
        a.put("endDate", exam.getString("endDate"));
        int[] n = new int[7];
        for (JSONObject q : questions(exam)) {
            n[q.getIntValue("type")]++;
        }
        String[] names = {"", "单选题", "多选题", "填空题", "判断题", "简答题", "简答题"};
        StringBuilder str = new StringBuilder();
        for (int t = 1; t < n.length; t++) {
            if (n[t] > 0) {
                str.append(str.length() > 0 ? "，" : "").append(names[t]).append(n[t]).append("道");
            }
        }
        JSONObject d = wrapped ? one("evaluationActivity", a) : a;
        d.put("questionStr", str.toString());
        return d;
    }

    /** The answering paper: questions (with solutions, the practice screen shows them), saved answers, end time. */
    static Reply paper(Request req, JSONObject r) {
        JSONObject d = new JSONObject();
        d.put("paperData", JSON.toJSONString(one("questionsList", questions(exam(req)))));
        d.put("resultJson", r == null ? "" : r.getString("resultJson"));
        d.put("endTime", r == null ? "" : r.getString("endTime"));
        d.put("status", "1");
        return Reply.json(d);
    }

    static JSONObject newPaper(Request req, boolean simulate) {
        JSONObject exam = exam(req);
        JSONObject r = new JSONObject();
        r.put("evaluationId", exam.getString("id"));
        r.put("playerId", req.userId());
        r.put("simulate", simulate);
        r.put("status", "2");
        r.put("resultJson", "");
        r.put("complete", "0");
        long start = System.currentTimeMillis();
        r.put("startTime", start);
        // 模拟考试不走同步时间，进入时就定下交卷时间
        r.put("endTime", simulate ? String.valueOf(start + exam.getLongValue("duration") * 60000) : "");
        return req.store.add("examResults", r);
    }

    /** Sets the end time once, at the first entry: now plus the duration, at most the exam's end. */
    static Reply syncTime(Request req) throws Exception {
        JSONObject exam = exam(req), r = latest(req, exam, exam.getString("type").equals("3"));
        if (r == null) {
            return Reply.status(400, "未进入考试");
        }
        if (r.getString("endTime").isEmpty()) {
            long end = System.currentTimeMillis() + exam.getLongValue("duration") * 60000;
            long close = fmt().parse(exam.getString("endDate")).getTime();
            r.put("endTime", String.valueOf(Math.min(end, close)));
        }
        return Reply.json(one("endTime", r.getString("endTime")));
    }

    static Reply save(Request req, boolean simulate) {
        JSONObject r = latest(req, exam(req), simulate);
        if (r == null || done(r)) {
            return Reply.status(400, "没有进行中的答卷");
        }
        r.put("resultJson", req.param("resultJson"));
        if (!req.param("complete").isEmpty()) {
            r.put("complete", req.param("complete"));
            r.put("total", req.param("total"));
        }
        return Reply.json(new JSONObject());
    }

    /** Marks the paper against the stored solutions, records the score, the time used and the wrong questions. */
    static Reply commit(Request req, boolean simulate) {
        JSONObject exam = exam(req), r = latest(req, exam, simulate);
        if (r == null || done(r)) {
            return Reply.status(400, "没有进行中的答卷");
        }
        JSONArray answers = JSON.parseArray(req.param("resultJson"));
        int score = 0;
        for (JSONObject q : questions(exam)) {
            String answer = "";
            for (Object o : answers) {
                JSONArray pair = (JSONArray) o;
                if (pair.getString(0).equals(q.getString("id"))) {
                    answer = pair.getString(1) == null ? "" : pair.getString(1);
                }
            }
            if (right(q, answer)) {
                score += q.getIntValue("score");
            } else {
                JSONObject w = null;
                for (JSONObject old : wrongs(req, exam)) {
                    if (old.getString("questionId").equals(q.getString("id"))) {
                        w = old;
                    }
                }
                if (w == null) {
                    w = new JSONObject();
                    w.put("evaluationId", exam.getString("id"));
                    w.put("playerId", req.userId());
                    w.put("questionId", q.getString("id"));
                    req.store.add("questionWrongs", w);
                }
                w.put("answer", answer);
            }
        }
        r.put("resultJson", req.param("resultJson"));
        r.put("status", "3");
        r.put("score", String.valueOf(score));
        r.put("commitDate", now());
        r.put("subTimes", String.valueOf((System.currentTimeMillis() - r.getLongValue("startTime")) / 1000));
        return Reply.json(new JSONObject());
    }

    static Reply score(Request req, boolean simulate) {
        JSONObject exam = exam(req), r = latest(req, exam, simulate);
        JSONObject b = new JSONObject();
        b.put("status", r != null && done(r) ? "1" : "0");
        if (r != null && done(r)) {
            b.put("score", r.getString("score"));
            b.put("rank", String.valueOf(ranked(req, exam).indexOf(r) + 1));
        }
        return Reply.json(b);
    }

    static Reply rankPage(Request req) {
        JSONObject exam = exam(req);
        List<JSONObject> rows = new ArrayList<>();
        JSONObject mine = null;
        List<JSONObject> ranked = ranked(req, exam);
        for (int i = 0; i < ranked.size(); i++) {
            JSONObject r = ranked.get(i), user = req.store.find("users", "id", r.getString("playerId"));
            JSONObject row = new JSONObject();
            row.put("id", r.getString("playerId"));
            row.put("playerId", r.getString("playerId"));
            row.put("nickName", user == null ? "" : user.getString("nickname"));
            row.put("score", r.getString("score"));
            row.put("subTimes", r.getString("subTimes"));
            row.put("rank", String.valueOf(i + 1));
            rows.add(row);
            if (r.getString("playerId").equals(req.userId())) {
                mine = row;
            }
        }
        int number = req.param("number").isEmpty() ? 0 : Integer.parseInt(req.param("number"));
        int size = req.param("size").isEmpty() ? 20 : Integer.parseInt(req.param("size"));
        JSONObject b = new JSONObject();
        b.put("myRank", mine);
        b.put("page", one("content", Store.page(rows, number + 1, size)));
        return Reply.json(b);
    }

    /** The simulated exam's scores: best, count of committed papers, wrong and right counts, each paper. */
    static Reply chengji(Request req) {
        JSONObject exam = exam(req);
        int max = 0;
        JSONArray list = new JSONArray();
        for (JSONObject r : mine(req, exam, true)) {
            if (done(r)) {
                max = Math.max(max, r.getIntValue("score"));
                JSONObject item = new JSONObject();
                item.put("score", r.getString("score"));
                long s = r.getLongValue("subTimes");
                item.put("timeLong", s / 60 + "分" + s % 60 + "秒");
                item.put("commitDate", r.getString("commitDate"));
                list.add(item);
            }
        }
        int wrong = wrongs(req, exam).size();
        JSONObject b = new JSONObject();
        b.put("maxscore", String.valueOf(max));
        b.put("sresNum", String.valueOf(list.size()));
        b.put("wrongNum", String.valueOf(wrong));
        b.put("rightNum", String.valueOf(questions(exam).size() - wrong));
        b.put("dataList", list);
        return Reply.json(b);
    }

    /** Whether an answer is right: letters as given, true/false "A"/"B" against solution "1"/"2", text trimmed. */
    static boolean right(JSONObject q, String answer) {
        String solution = q.getString("solution").replace(".0", "");
        if (q.getString("type").equals("4")) {
            return ("A".equals(answer) ? "1" : "B".equals(answer) ? "2" : "").equals(solution);
        }
        return answer != null && !answer.trim().isEmpty() && answer.trim().equals(solution.trim());
    }

    /** Committed papers of an exam, best score first, then the shorter time. */
    static List<JSONObject> ranked(Request req, JSONObject exam) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : req.store.where("examResults", "evaluationId", exam.getString("id"))) {
            if (done(r)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> a.getIntValue("score") != b.getIntValue("score")
                ? b.getIntValue("score") - a.getIntValue("score")
                : Long.compare(a.getLongValue("subTimes"), b.getLongValue("subTimes")));
        return list;
    }

    static List<JSONObject> mine(Request req, JSONObject exam, boolean simulate) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : req.store.where("examResults", "evaluationId", exam.getString("id"))) {
            if (r.getString("playerId").equals(req.userId()) && r.getBooleanValue("simulate") == simulate) {
                list.add(r);
            }
        }
        return list;
    }

    /** The player's latest paper of an exam (a simulated exam has one per attempt), or null. */
    static JSONObject latest(Request req, JSONObject exam, boolean simulate) {
        List<JSONObject> list = mine(req, exam, simulate);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static List<JSONObject> wrongs(Request req, JSONObject exam) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : req.store.where("questionWrongs", "evaluationId", exam.getString("id"))) {
            if (w.getString("playerId").equals(req.userId())) {
                list.add(w);
            }
        }
        return list;
    }

    /** A practice is finished once every question has an answer saved. */
    static boolean finished(JSONObject r, JSONObject exam) {
        return exam.getString("type").equals("4") && r.getIntValue("complete") >= questions(exam).size();
    }

    static boolean done(JSONObject r) {
        return "3".equals(r.getString("status"));
    }

    static JSONObject exam(Request req) {
        return req.store.find("exams", "id", req.arg(0));
    }

    static List<JSONObject> questions(JSONObject exam) {
        return exam.getJSONArray("questions").toJavaList(JSONObject.class);
    }

    static JSONObject question(JSONObject exam, String id) {
        for (JSONObject q : questions(exam)) {
            if (q.getString("id").equals(id)) {
                return q;
            }
        }
        return null;
    }

    static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    static SimpleDateFormat fmt() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    static String now() {
        return fmt().format(new Date());
    }
}
