/*
 * Drives the exam screens under Robolectric and checks both what they show and what lands in
 * server.store. Each test logs in first and then walks a path of screens. open builds a screen
 * from an intent, next waits for the intent that a click or request chain started and builds that
 * screen, and row waits until a list holds the wanted row. start keeps the static lastStart, which
 * all tests share, so that two paper starts are always more than a second apart. paper reads back
 * player 1's latest result record for an exam, so tests can change it or inspect it.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.obvato.manman.myexam.MyExamDetail_Activity;
import cn.obvato.manmanapp.stkt.R;

/** Exam, practice and simulated-exam lists, answering, answer card, result, rank, scores and wrong questions. */
public class ExamTest extends StandInTest {

    /**
     * Runs before every test, so each screen that is opened finds a logged-in session.
     */
    @Before
    public void logIn() {
        login("zhangsan", "123456");
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() moves the activity through create, start, resume and visible, so its views exist
        // and its onCreate work has run before the test touches it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen a click or a request chain started, built from the intent it sent. */
    static <T extends Activity> T next(Activity a, Class<T> cls) {
        // Polls because the start can come from an asynchronous request chain, so the intent may
        // arrive well after the click returns.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later next on the same screen waits for
        // a newer start instead of returning this one again.
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Fails with both class names when a different screen was started than the one the test
        // expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    static String text(Activity a, int id) {
        // Casts the view to TextView, so the id must belong to a TextView or a subclass such as
        // EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A list row as the list shows it (the rows' own click listeners are set there). */
    static View row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // Counts only data rows, with headers and footers removed; position 0 needs at least one
        // data row and position 2 needs at least three.
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > position);
        // A null convertView makes the adapter build a fresh row, so clicks on it run the
        // listeners that the adapter attached.
        return list.getAdapter().getView(position, null, list);
    }

    /** Confirms the open prompt (its right button). */
    static void confirm() {
        // Reaches only the newest dialog, so it must be called right after the click that opened
        // the prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
    }

    /** Option m of the choice question on screen. */
    static View option(Activity a, int m) {
        // Goes from add_layout's first child, the question on screen, to its add_childlayout;
        // child m is option m counted from zero, so m = 1 is the second option.
        ViewGroup question = (ViewGroup) ((ViewGroup) a.findViewById(R.id.add_layout)).getChildAt(0);
        return ((ViewGroup) question.findViewById(R.id.add_childlayout)).getChildAt(m).findViewById(R.id.examination_selectinfo_text);
    }

    /** Picks a tab once the first tab's list is on screen. */
    static void tab(Examination_Activity list, int tab) {
        // Waits for row 0 of the default tab so that the tab click cannot race the first list
        // load.
        row(list, R.id.xListView, 0);
        list.findViewById(tab).performClick();
    }

    /** Opens the list, picks tab (liner_info1..3) and the row with that name, and starts its detail screen. */
    ExaminationDetail_Activity detail(int tab, String name) {
        Examination_Activity list = open(Examination_Activity.class, new Intent());
        // The first tab is selected when the screen opens, so only the other tabs need a click.
        if (tab != R.id.liner_info1) {
            tab(list, tab);
        }
        // Scans rows from the top until the name matches; each row call first waits for that row
        // to exist.
        for (int i = 0; ; i++) {
            View r = row(list, R.id.xListView, i);
            if (name.equals(((TextView) r.findViewById(R.id.examination_name_text)).getText().toString())) {
                r.performClick();
                ExaminationDetail_Activity d = next(list, ExaminationDetail_Activity.class);
                // Waits for the detail screen to show the same name, which shows that its own data
                // request has come back.
                waitFor(() -> text(d, R.id.examination_detail_name_text).equals(name));
                return d;
            }
        }
    }

    /**
     * Epoch milliseconds of the last start click; being static, it carries the gap across tests
     * run in the same class loader.
     */
    static long lastStart;

    /**
     * Starts the paper from its detail screen: the button, the prompt, and the request chain to the
     * answer screen. The screen drops a second confirm within a second, so a user waits that long.
     */
    static <T extends Activity> T start(ExaminationDetail_Activity d, Class<T> cls) throws InterruptedException {
        // Sleeps for whatever is left of 1100 ms since the previous start: if the last start was
        // 300 ms ago it sleeps 800 ms, and on the first call, with lastStart at 0, the max clamps
        // the negative wait to 0.
        Thread.sleep(Math.max(0, lastStart + 1100 - System.currentTimeMillis()));
        lastStart = System.currentTimeMillis();
        d.findViewById(R.id.start_examination_but).performClick();
        // The button opens a prompt, and only confirming it starts the request chain that leads to
        // the answer screen.
        confirm();
        return next(d, cls);
    }

    /**
     * Keeps the last record of player 1 in the order that where returns them, so a paper that was
     * started again gives its newer record; returns null when player 1 has none.
     */
    JSONObject paper(String examId) {
        JSONObject last = null;
        for (JSONObject r : server.store.where("examResults", "evaluationId", examId)) {
            if (r.getString("playerId").equals("1")) {
                last = r;
            }
        }
        return last;
    }

    @Test
    public void listsExamsAndPracticesOfTheUser() {
        Examination_Activity list = open(Examination_Activity.class, new Intent());
        View exam = row(list, R.id.xListView, 0);
        assertEquals("安全知识考试", ((TextView) exam.findViewById(R.id.examination_name_text)).getText().toString());
        assertEquals("共0人参加", ((TextView) exam.findViewById(R.id.examination_cjmember_text)).getText().toString());
        assertEquals("考试时间：2020-01-01 08:00 至 2099-12-31 18:00",
                ((TextView) exam.findViewById(R.id.examination_kstime_text)).getText().toString());

        // The tab click reloads the list, so the next line polls until row 0 carries the practice
        // name.
        list.findViewById(R.id.liner_info2).performClick();
        waitFor(() -> ((TextView) row(list, R.id.xListView, 0).findViewById(R.id.examination_name_text)).getText().toString().equals("每日一练"));
        assertEquals("完成度：0%", ((TextView) row(list, R.id.xListView, 0).findViewById(R.id.examination_kstime_text)).getText().toString());
    }

    @Test
    public void takesAnExamByTheAnswerCardAndSeesTheComputedScore() throws Exception {
        ExaminationOption_Activity o = start(detail(R.id.liner_info1, "安全知识考试"), ExaminationOption_Activity.class);
        // The counter reads current over total, and this paper has 5 questions.
        assertEquals("1/5", text(o, R.id.examination_munbertitle_text));
        option(o, 1).performClick();                                   // 单选 B，自动下一题
        assertEquals("2/5", text(o, R.id.examination_munbertitle_text));
        o.findViewById(R.id.down_examination_but).performClick();       // 多选不答
        o.findViewById(R.id.examination_pdincorrect_image).performClick(); // 判断：错误
        ((EditText) o.findViewById(R.id.examination_tktcontent_text)).setText("预防");
        o.findViewById(R.id.down_examination_but).performClick();
        ((EditText) o.findViewById(R.id.examination_jdtcontent_text)).setText("提拔握压");

        // 答题卡：已答白字、未答黑字；点第2题回到多选题
        o.findViewById(R.id.item_imageView).performClick();
        // Keeps the intent that started the card, because receiveResult must be handed the same
        // intent to route the card's answer back.
        Intent toCard = shadowOf(o).getNextStartedActivity();
        ExaminationDaTiKa_Activity card = open(ExaminationDaTiKa_Activity.class, toCard);
        GridView grid = card.findViewById(R.id.application_gridview);
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.examination_datika_munber_text);
        View second = grid.getAdapter().getView(1, null, grid);
        // Text colours are ARGB ints, so the full opaque values are compared.
        assertEquals(0xffffffff, first.getCurrentTextColor());
        assertEquals(0xff000000, ((TextView) second.findViewById(R.id.examination_datika_munber_text)).getCurrentTextColor());
        second.performClick();
        // Robolectric does not deliver results between screens by itself, so the card's result
        // code and intent are fed back to the answering screen.
        shadowOf(o).receiveResult(toCard, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("2/5", text(o, R.id.examination_munbertitle_text));

        o.findViewById(R.id.down_examination_but).performClick();
        // performClick fires even on a hidden view, so the submit button's visibility is asserted
        // on its own before the click.
        assertEquals(View.VISIBLE, o.findViewById(R.id.submit_examination_but).getVisibility());
        o.findViewById(R.id.submit_examination_but).performClick();
        confirm();
        ExaminationResult_Activity result = next(o, ExaminationResult_Activity.class);
        // Advances the main looper's clock by five seconds so that delayed posts on the result
        // screen run before the score view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> result.findViewById(R.id.examination_chengji_text).getVisibility() == View.VISIBLE);
        // 多选未答：80 分，并记为错题（答案为空）
        assertEquals("成绩：80分", text(result, R.id.examination_chengji_text));
        assertEquals("排名：第1名", text(result, R.id.examination_paiming_text));
        JSONObject wrong = server.store.find("questionWrongs", "questionId", "102");
        assertEquals("", wrong.getString("answer"));
    }

    @Test
    public void countdownRunsOnServerTimeAndAnExpiredPaperIsSubmitted() throws Exception {
        ExaminationOption_Activity o = start(detail(R.id.liner_info1, "安全知识考试"), ExaminationOption_Activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With one second gone, the minutes field reads 29 and the seconds field at least 57,
        // which allows a few seconds of real time between start and reading.
        assertEquals("29", text(o, R.id.examination_endtime_text));
        assertTrue(Integer.parseInt(text(o, R.id.examination_endtime2_text)) >= 57);

        // 重进时只按服务器存的交卷时间同步；已过交卷时间的卷子第一秒就交卷
        paper("1").put("endTime", String.valueOf(System.currentTimeMillis() - 1000));
        // This second start still goes through start's one-second gap after the first.
        ExaminationOption_Activity again = start(detail(R.id.liner_info1, "安全知识考试"), ExaminationOption_Activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No click is made here, so the result screen must be started by the countdown reaching
        // zero within the idled second.
        next(again, ExaminationResult_Activity.class);
        assertEquals("3", paper("1").getString("status"));
    }

    @Test
    public void countdownOfMoreThanAnHourShowsAllItsMinutes() throws Exception {
        // Raises exam 1's duration to 90 so the countdown runs past an hour; one second in, the
        // minutes field must show 89.
        server.store.find("exams", "id", "1").put("duration", 90);
        ExaminationOption_Activity o = start(detail(R.id.liner_info1, "安全知识考试"), ExaminationOption_Activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("89", text(o, R.id.examination_endtime_text));   // 89:5x，不是把小时丢掉后的 29
    }

    @Test
    public void tabsPickedBeforeTheFirstListArrivesShowTheLastTabsListAlone() {
        Examination_Activity list;
        synchronized (server) { // a slow server: both tabs are picked before the first list arrives
            list = open(Examination_Activity.class, new Intent());
            list.findViewById(R.id.liner_info2).performClick();
            list.findViewById(R.id.liner_info3).performClick();
        }
        ListView rows = list.findViewById(R.id.xListView);
        // Passes only when the list holds exactly one data row and it is the third tab's item, so
        // rows from the earlier tabs must be neither shown nor appended.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1
                && ((TextView) row(list, R.id.xListView, 0).findViewById(R.id.examination_name_text)).getText().toString().equals("消防模拟测试"));
    }

    @Test
    public void simulatedExamAndPracticeGoThroughTheirOwnPaths() throws Exception {
        // The third tab's simulated exam gets two choice picks and a true/false pick, then a
        // submit without the answer card.
        ExaminationOption_Activity o = start(detail(R.id.liner_info3, "消防模拟测试"), ExaminationOption_Activity.class);
        option(o, 1).performClick();
        option(o, 1).performClick();
        o.findViewById(R.id.examination_pdcorrect_image).performClick();
        o.findViewById(R.id.submit_examination_but).performClick();
        confirm();
        ExaminationResult_Activity result = next(o, ExaminationResult_Activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> result.findViewById(R.id.examination_chengji_text).getVisibility() == View.VISIBLE);
        assertEquals("成绩：100分", text(result, R.id.examination_chengji_text));
        // A simulated exam hides the rank line entirely (GONE, not just empty).
        assertEquals(View.GONE, result.findViewById(R.id.examination_paiming_text).getVisibility());

        // A practice opens its own answering screen class, which next checks, instead of the
        // exam's.
        ExaminationLianxiOption_Activity lx = start(detail(R.id.liner_info2, "每日一练"), ExaminationLianxiOption_Activity.class);
        option(lx, 1).performClick();                                  // 答对，保存进度
        // Waits for the stored progress count on practice record 3 to reach 1 after the single
        // correct answer.
        waitFor(() -> "1".equals(paper("3").getString("complete")));
        Examination_Activity list = open(Examination_Activity.class, new Intent());
        tab(list, R.id.liner_info2);
        // One of the practice's three questions done shows as 33%.
        waitFor(() -> ((TextView) row(list, R.id.xListView, 0).findViewById(R.id.examination_kstime_text)).getText().toString().equals("完成度：33%"));
    }

    @Test
    public void aWrongTrueFalsePracticeAnswerKeepsTheUsersChoice() throws Exception {
        ExaminationLianxiOption_Activity lx = start(detail(R.id.liner_info2, "每日一练"), ExaminationLianxiOption_Activity.class);
        option(lx, 1).performClick();                                  // 301 答对，进入判断题
        lx.findViewById(R.id.examination_pdincorrect_image).performClick(); // 302（答案“正确”）选“错误”
        waitFor(() -> "2".equals(paper("3").getString("complete")));
        // resultJson keeps [questionId, answer] pairs: 302 keeps B, the user's pick, and 303 is
        // still an empty string.
        assertEquals("[[301, \"B\"], [302, \"B\"], [303, \"\"]]", paper("3").getString("resultJson"));
    }

    @Test
    public void rankListAndOnePlayersResults() {
        Examination_Activity list = open(Examination_Activity.class, new Intent());
        // Row 1 opens the rank list, not the detail screen.
        row(list, R.id.xListView, 1).performClick();                   // 已结束的考试
        ExaminationRankList_Activity rank = next(list, ExaminationRankList_Activity.class);
        View top = row(rank, R.id.xListView, 0);
        assertEquals("李老师", ((TextView) top.findViewById(R.id.rank_name_text)).getText().toString());
        assertEquals("100分", ((TextView) top.findViewById(R.id.rank_score_text)).getText().toString());
        // The top row's time is shown as minutes then seconds.
        assertEquals("5m0s", ((TextView) top.findViewById(R.id.rank_time_text)).getText().toString());
        // The player's own rank sits in a separate bar outside the list.
        assertEquals("小张", text(rank, R.id.myrank_name_text));
        assertEquals("50分", text(rank, R.id.myrank_score_text));

        assertEquals("一月业务考试", text(rank, R.id.item2));
        // The header button opens the player's own results for the exam named in item2.
        rank.findViewById(R.id.item_imageView).performClick();
        MyExamDetail_Activity detail = next(rank, MyExamDetail_Activity.class);
        waitFor(() -> text(detail, R.id.myexam_title_text).equals("一月业务考试"));
        assertEquals("得分：50 / 100", text(detail, R.id.myexam_score_text));
        assertEquals("一月业务考试", ((TextView) row(detail, R.id.myexam_listview, 0).findViewById(R.id.myexam_name_text)).getText().toString());
    }

    @Test
    public void pastScoresAndMasteringAWrongQuestion() {
        ExaminationDetail_Activity d = detail(R.id.liner_info3, "消防模拟测试");
        d.findViewById(R.id.my_zhangji_but).performClick();
        Myachievement_Activity scores = next(d, Myachievement_Activity.class);
        // Waits for the best score of 40, which shows the data request is done, before reading the
        // counts.
        waitFor(() -> text(scores, R.id.examination_goodcj_text).equals("40"));
        assertEquals("1", text(scores, R.id.examination_ksnumber_text));
        assertEquals("2", text(scores, R.id.examination_failter_text));
        // History rows show time spent as minutes and seconds.
        assertEquals("8分20秒", ((TextView) row(scores, R.id.xListView, 0).findViewById(R.id.historycj_time_text)).getText().toString());

        scores.findViewById(R.id.lianxi_all_failes).performClick();
        ExaminationQueryErrorOption_Activity wrong = next(scores, ExaminationQueryErrorOption_Activity.class);
        // Practice covers only the player's two wrong questions, starting at 1 of 2.
        assertEquals("1/2", text(wrong, R.id.examination_munbertitle_text));
        option(wrong, 1).performClick();                               // 402 答对 B
        wrong.findViewById(R.id.down_examination_but).performClick();
        // A correct answer deletes the question's wrong record from the store; 403, passed with
        // next, keeps its record with an empty answer.
        waitFor(() -> server.store.find("questionWrongs", "questionId", "402") == null);
        assertEquals("", server.store.find("questionWrongs", "questionId", "403").getString("answer"));
    }

    @Test
    public void writtenAnswersInWrongQuestionPracticeStayOnTheirOwnQuestion() {
        // Adds three wrong records for exam 1 in the order 104, 105, 101, which the practice
        // screen shows as 1/3, 2/3 and 3/3.
        for (String q : new String[] {"104", "105", "101"}) {
            server.store.add("questionWrongs", new JSONObject().fluentPut("evaluationId", "1").fluentPut("playerId", "1")
                    .fluentPut("questionId", q).fluentPut("answer", ""));
        }
        Myachievement_Activity scores = open(Myachievement_Activity.class, new Intent().putExtra("id", "1"));
        scores.findViewById(R.id.lianxi_all_failes).performClick();
        ExaminationQueryErrorOption_Activity wrong = next(scores, ExaminationQueryErrorOption_Activity.class);
        ((EditText) wrong.findViewById(R.id.examination_tktcontent_text)).setText("预防");
        // Confirming a written answer moves straight on to the next question, as the counter check
        // shows.
        wrong.findViewById(R.id.makesure_examination_but).performClick();
        assertEquals("2/3", text(wrong, R.id.examination_munbertitle_text));
        ((EditText) wrong.findViewById(R.id.examination_jdtcontent_text)).setText("提拔握压");
        wrong.findViewById(R.id.makesure_examination_but).performClick();
        assertEquals("3/3", text(wrong, R.id.examination_munbertitle_text));
        option(wrong, 1).performClick();                               // 101 答对 B
        // Waits until no wrong record for evaluation 1 is left after all three answers.
        waitFor(() -> server.store.where("questionWrongs", "evaluationId", "1").isEmpty());

        // 答错的填空题：显示解析，提交的是用户的答案，错题仍在
        server.store.add("questionWrongs", new JSONObject().fluentPut("evaluationId", "1").fluentPut("playerId", "1")
                .fluentPut("questionId", "104").fluentPut("answer", ""));
        // Opens practice again from the same scores screen, now with only question 104.
        scores.findViewById(R.id.lianxi_all_failes).performClick();
        ExaminationQueryErrorOption_Activity again = next(scores, ExaminationQueryErrorOption_Activity.class);
        ((EditText) again.findViewById(R.id.examination_tktcontent_text)).setText("安全");
        again.findViewById(R.id.makesure_examination_but).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.jiangjie_danxuan4_liner).getVisibility());
        again.findViewById(R.id.down_examination_but).performClick();
        // A freshly opened scores screen reads the count again, so a count of 1 shows that 104's
        // record survived the wrong answer.
        Myachievement_Activity after = open(Myachievement_Activity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> text(after, R.id.examination_failter_text).equals("1"));
    }

    @Test
    public void reviewingAWrongMultipleChoiceMarksEveryChosenLetter() {
        // Seeds a wrong multiple-choice record whose stored answer AB names two letters.
        server.store.add("questionWrongs", new JSONObject().fluentPut("evaluationId", "1").fluentPut("playerId", "1")
                .fluentPut("questionId", "102").fluentPut("answer", "AB"));
        Myachievement_Activity scores = open(Myachievement_Activity.class, new Intent().putExtra("id", "1"));
        // query_all_failes opens the same screen class as practice, here to review stored answers.
        scores.findViewById(R.id.query_all_failes).performClick();
        ExaminationQueryErrorOption_Activity review = next(scores, ExaminationQueryErrorOption_Activity.class);
        for (int m = 0; m < 4; m++) {                                  // 选了 A、B；C、D 未选
            // The chosen marker sits beside the option text under the same parent; options 0 and 1
            // stand for A and B.
            View picked = ((View) option(review, m).getParent()).findViewById(R.id.examination_selectinfo_image2);
            // The message carries the option index, so a failure says which option was wrong.
            assertEquals("option " + m, m < 2 ? View.VISIBLE : View.INVISIBLE, picked.getVisibility());
        }
    }
}
