package cn.obvato.manman.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.obvato.manman.MeTest;
import cn.obvato.manman.MyStudent_Activity;
import cn.obvato.manman.StandInTest;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.Static;

/** Category tree, course lists and search, course detail with video and documents, tests and homework. */
public class MicroclassTest extends StandInTest {

    /**
     * Runs before each test, so every screen below opens with a logged-in session.
     */
    @Before
    public void logIn() {
        login("zhangsan", "123456");
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist and its startup requests have been sent when this returns.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent that started the last screen next() opened. */
    static Intent started;

    /**
     * Waits until a has started something, then takes that intent, checks that it targets cls,
     * saves it in started and builds the screen from it. getNextStartedActivity removes the intent
     * while peek only looks, so a second call on the same activity waits for a new start.
     */
    static <T extends Activity> T next(Activity a, Class<T> cls) {
        // Polling matters because many screens start the next one only after a server reply.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = started = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /**
     * Returns an empty string when no toast has shown yet, so waitFor conditions such as
     * toast().equals(...) can be polled from the start without a null check.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * The cast to TextView makes a missing id or a non-text view fail with an exception rather
     * than an assertion.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searching from the decor view covers the whole window, not just the content area.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of a list once the list shows at least n rows (a CustomerListView counts its footer too). */
    static View row(Activity a, int listId, int i, int n) {
        // n counts every adapter item, so row(list, id, 0, 3) waits for two course rows plus the
        // footer.
        ListView list = a.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
        // A null convertView inflates a fresh, detached row each time, so performClick on it
        // reaches only listeners the adapter set on that row.
        return list.getAdapter().getView(i, null, list);
    }

    /** The first view under root of that class, or showing that text. */
    static View find(View root, Class<?> cls, String text) {
        // A null text matches the first view of that class; with a text, cls must be TextView or a
        // subclass, or the cast throws.
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        // Depth-first in child order, so the first match in layout order wins; the instanceof
        // check ends the loop at once for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first record of the collection for this section that belongs to player "1", or
     * null, so waitFor can poll until the app's upload arrives.
     */
    JSONObject mine(String collection, String sectionId) {
        for (JSONObject r : server.store.where(collection, "sectionId", sectionId)) {
            if ("1".equals(r.getString("playerId"))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Seeds one finished courseProgress record per section id for player "1", so the detail screen
     * opens as if those sections were already studied.
     */
    void finished(String... sectionIds) {
        for (String id : sectionIds) {
            server.store.add("courseProgress", new JSONObject().fluentPut("playerId", "1").fluentPut("sectionId", id)
                    .fluentPut("isFinish", "1").fluentPut("seek", "0"));
        }
    }

    /** The course's detail screen, opened as the course list opens it. */
    ActivityController<MicroclassDetail_Activity> course(String id, String gold) {
        // freenum is "0" only when gold is "0"; for example course("102", "50") sends freeValue
        // "50" and freenum "1".
        ActivityController<MicroclassDetail_Activity> c = Robolectric.buildActivity(MicroclassDetail_Activity.class,
                new Intent().putExtra("wkkcid", id).putExtra("freeValue", gold).putExtra("freenum", gold.equals("0") ? "0" : "1")).setup();
        // A non-empty title shows that the course detail reply has been applied, so the tests can
        // act on the loaded screen.
        waitFor(() -> text(c.get(), R.id.wkdetail_title_text).length() > 0);
        return c;
    }

    @Test
    public void browsesCategoriesCoursesAndSearchesByName() {
        MicroclassMain_Activity main = open(MicroclassMain_Activity.class, new Intent());
        GridView grid = main.findViewById(R.id.microclass_type2_grid);
        waitFor(() -> grid.getAdapter() != null);
        // Position 0 of the second-level category grid is the category whose list shows two
        // courses.
        View poems = grid.getAdapter().getView(0, null, grid);
        assertEquals("古诗词", text(poems, R.id.cicroclass_name_text));
        poems.performClick();
        MicroclassList_Activity list = next(main, MicroclassList_Activity.class);
        // n is 3: two course rows plus the list footer.
        assertEquals("静夜思", text(row(list, R.id.xListView, 0, 3), R.id.microclass_item_title));
        assertEquals("春晓", text(row(list, R.id.xListView, 1, 3), R.id.microclass_item_title));

        // The image on the main screen opens search rather than a category.
        main.findViewById(R.id.item_imageView).performClick();
        MicroclassListSearch_Activity search = next(main, MicroclassListSearch_Activity.class);
        ((EditText) search.findViewById(R.id.microclass_search_edit)).setText("消防");
        search.findViewById(R.id.microclass_search_btn).performClick();
        View hit = row(search, R.id.microclass_search_list, 0, 1);
        assertEquals("消防安全", text(hit, R.id.cicroclass_name_text));
        hit.performClick();
        MicroclassList_Activity fire = next(search, MicroclassList_Activity.class);
        // n is 2: the single matching course plus the footer.
        View course = row(fire, R.id.xListView, 0, 2);
        assertEquals("灭火器的使用", text(course, R.id.microclass_item_title));
        course.performClick();
        // The course row starts the detail with its id in wkkcid, the same extra course() sends.
        assertEquals("103", shadowOf(fire).getNextStartedActivity().getStringExtra("wkkcid"));
    }

    @Test
    public void coursePlaysItsVideoAndSendsWatchTimeAndSeek() throws Exception {
        ActivityController<MicroclassDetail_Activity> c = course("101", "0");
        MicroclassDetail_Activity d = c.get();
        // liner_info2 switches the list to the course's sections; n is 5 for sections 1001 to 1004
        // plus the footer, and row 3 is the unit test.
        d.findViewById(R.id.liner_info2).performClick();
        assertEquals("单元测评", text(row(d, R.id.xListView, 3, 5), R.id.examination_kstime_text));
        // 第一节是视频，打开即播放
        VideoView video = (VideoView) find(d.findViewById(R.id.video_show_fram), VideoView.class, null);
        assertEquals(server.url() + "/school/resource/video/v1001.mp4", shadowOf(video).getVideoPath());
        // The shadow player needs media info registered for a data source; registering "v" with a
        // 60000 ms duration lets setDataSource and prepare() go through, and handing that prepared
        // player to the VideoView's listener starts playback as if the file had loaded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("v");
        mp.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        assertTrue(video.isPlaying());
        // 全屏，播放器的返回先退出全屏
        find(d.findViewById(R.id.video_show_fram), TextView.class, "全屏").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, d.getRequestedOrientation());
        find(d.findViewById(R.id.video_show_fram), TextView.class, "返回").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, d.getRequestedOrientation());
        assertFalse(d.isFinishing());
        // The position is set in milliseconds and expected back in seconds: 30000 ms is stored as
        // seek "30".
        video.seekTo(30000);
        // Pausing the screen is what sends the progress and study-time records checked below.
        c.pause();
        waitFor(() -> mine("courseProgress", "1001") != null && mine("courseStudyTimes", "1001") != null);
        assertEquals("30", mine("courseProgress", "1001").getString("seek"));
        assertEquals("1", mine("courseStudyTimes", "1001").getString("status"));

        // Video_Activity is opened directly with a local path; it starts in landscape and finishes
        // itself when playback completes.
        Video_Activity full = open(Video_Activity.class, new Intent().putExtra("video", "/sdcard/v.mp4").putExtra("title", "诗文朗读"));
        VideoView fullVideo = (VideoView) find(full.findViewById(R.id.video_show_fram), VideoView.class, null);
        assertEquals("/sdcard/v.mp4", shadowOf(fullVideo).getVideoPath());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        shadowOf(fullVideo).getOnCompletionListener().onCompletion(null);
        assertTrue(full.isFinishing());
    }

    @Test
    public void readsTheDocumentPageByPageThenGoesOn() {
        finished("1001");
        MicroclassDetail_Activity d = course("101", "0").get();
        // 第二节是课件：播放器上“开始学习”打开它
        find(d.findViewById(R.id.video_show_fram), TextView.class, "开始学习").performClick();
        MicroclassDoc_Activity doc = next(d, MicroclassDoc_Activity.class);
        assertEquals("课件", text(doc, R.id.microclass_doc_title));
        // The indicator counts from 1, so the first of three pages reads 1/3, and the right button
        // stays hidden until the last page.
        assertEquals("1/3", text(doc, R.id.indicator));
        assertEquals(View.INVISIBLE, doc.findViewById(R.id.microclass_doc_rightbtn).getVisibility());
        ((android.support.v4.view.ViewPager) doc.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", text(doc, R.id.indicator));
        // On the last page the right button marks section 1002 finished on the server and sets
        // result code 10.
        doc.findViewById(R.id.microclass_doc_rightbtn).performClick();
        waitFor(() -> mine("courseProgress", "1002") != null);
        assertEquals("1", mine("courseProgress", "1002").getString("isFinish"));
        assertEquals(10, shadowOf(doc).getResultCode());
        // 进入下节：作业
        shadowOf(d).receiveResult(started, 10, shadowOf(doc).getResultIntent());
        next(d, MicroclassZuoYeOption_Activity.class);
    }

    @Test
    public void homeworkAndTestAreMarkedShownAndStored() {
        finished("1001", "1002");
        MicroclassDetail_Activity d = course("101", "0").get();
        d.findViewById(R.id.liner_info2).performClick();
        // 按顺序学习：作业没做完，测评打不开
        row(d, R.id.xListView, 3, 5).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        row(d, R.id.xListView, 2, 5).performClick();
        MicroclassZuoYeOption_Activity work = next(d, MicroclassZuoYeOption_Activity.class);
        ((EditText) work.findViewById(R.id.microclass_ceping_answer)).setText("霜");
        // The homework has two answers: next moves to the second question and submit sends both.
        work.findViewById(R.id.microclass_ceping_next).performClick();
        ((EditText) work.findViewById(R.id.microclass_ceping_answer)).setText("故乡");
        work.findViewById(R.id.microclass_ceping_submit).performClick();
        waitFor(() -> text(work, R.id.microclass_ceping_result).length() > 0);
        assertEquals("得分：100  已通过", text(work, R.id.microclass_ceping_result));
        assertEquals("100", mine("courseResults", "1003").getString("score"));
        // A second tap on submit, once the result shows, closes with result code 10, which the
        // detail screen takes as going on.
        work.findViewById(R.id.microclass_ceping_submit).performClick();
        assertEquals(10, shadowOf(work).getResultCode());

        shadowOf(d).receiveResult(started, 10, shadowOf(work).getResultIntent());
        MicroclassCePingOption_Activity test = next(d, MicroclassCePingOption_Activity.class);
        assertEquals("限时10分钟  及格分：60", text(test, R.id.microclass_ceping_info));
        RadioGroup options = test.findViewById(R.id.microclass_ceping_options);
        // Picking the first option for both questions scores 50 of 100, so one of the two answers
        // is right and the 60 pass mark is missed.
        options.getChildAt(0).performClick();
        test.findViewById(R.id.microclass_ceping_next).performClick();
        options.getChildAt(0).performClick();
        test.findViewById(R.id.microclass_ceping_submit).performClick();
        waitFor(() -> text(test, R.id.microclass_ceping_result).length() > 0);
        assertEquals("得分：50  未通过", text(test, R.id.microclass_ceping_result));
        assertEquals("重新学习", text(test, R.id.microclass_ceping_submit));
        // After a failure the submit button reads as a retake and closes with result code 12.
        test.findViewById(R.id.microclass_ceping_submit).performClick();
        assertEquals(12, shadowOf(test).getResultCode());
    }

    @Test
    public void aFinishedTestOpensWithItsAnswersAndScore() {
        finished("1001", "1002", "1003", "1004");
        // A stored result for 1004 makes the test open in review mode with the saved answers and
        // score.
        server.store.add("courseResults", new JSONObject().fluentPut("playerId", "1").fluentPut("sectionId", "1004")
                .fluentPut("resultType", "2").fluentPut("resultJson", "[[\"q3\",\"A\"],[\"q4\",\"B\"]]")
                .fluentPut("score", "100").fluentPut("passed", true));
        MicroclassDetail_Activity d = course("101", "0").get();
        d.findViewById(R.id.liner_info2).performClick();
        row(d, R.id.xListView, 3, 5).performClick();
        MicroclassCePingOption_Activity test = next(d, MicroclassCePingOption_Activity.class);
        assertEquals("得分：100  已通过", text(test, R.id.microclass_ceping_result));
        assertEquals("完成", text(test, R.id.microclass_ceping_submit));
        RadioGroup options = test.findViewById(R.id.microclass_ceping_options);
        // In review mode the saved choice is checked, the other options are disabled and the
        // button closes with result code 11.
        assertTrue(((android.widget.RadioButton) options.getChildAt(0)).isChecked());
        assertFalse(options.getChildAt(1).isEnabled());
        test.findViewById(R.id.microclass_ceping_submit).performClick();
        assertEquals(11, shadowOf(test).getResultCode());
    }

    @Test
    public void commentsRepliesDeletesGradesAndCollects() {
        MicroclassDetail_Activity d = course("101", "0").get();
        // liner_info3 switches the list to comments; n 2 below is one comment plus the footer.
        d.findViewById(R.id.liner_info3).performClick();
        ((EditText) d.findViewById(R.id.weikecontent_edit)).setText("讲得真好");
        d.findViewById(R.id.wkplcontent_sendText).performClick();
        waitFor(() -> server.store.list("courseComments").size() == 1);
        View comment = row(d, R.id.xListView, 0, 2);
        assertEquals("讲得真好", text(comment, R.id.wish_comment_content));
        // Tapping a comment targets a reply to it; the reply shows prefixed with the commenter's
        // name and is stored as a second record.
        comment.performClick();
        ((EditText) d.findViewById(R.id.edit_comment)).setText("谢谢");
        d.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> server.store.list("courseComments").size() == 2);
        assertEquals("回复小张：谢谢", text(row(d, R.id.xListView, 0, 3), R.id.wish_comment_content));
        // Row 1 is now the original comment. Confirming its delete with the dialog's negative
        // button leaves one record, the reply, whose type is "3".
        row(d, R.id.xListView, 1, 3).findViewById(R.id.pinglun_delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> server.store.list("courseComments").size() == 1);
        assertEquals("3", server.store.list("courseComments").getJSONObject(0).getString("type"));

        d.findViewById(R.id.wkdetail_add_grade).performClick();
        // The second star gives a grade of 2.0; tapping grade again adds no second record.
        ShadowDialog.getLatestDialog().findViewById(R.id.wk_addgrade_star2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wishreward_right).performClick();
        waitFor(() -> text(d, R.id.wkpingfen_text).equals("2.0分"));
        d.findViewById(R.id.wkdetail_add_grade).performClick();
        assertEquals(1, server.store.list("courseGrades").size());

        // The collect button toggles: the first tap adds a favorite and toasts, the second removes
        // it.
        d.findViewById(R.id.wkshouchang_text).performClick();
        waitFor(() -> server.store.list("courseFavorites").size() == 1);
        waitFor(() -> toast().equals("收藏成功"));
        d.findViewById(R.id.wkshouchang_text).performClick();
        waitFor(() -> server.store.list("courseFavorites").isEmpty());
    }

    @Test
    public void aFailedLoadGoesBackOrRetries() {
        Intent intent = new Intent().putExtra("wkkcid", "101").putExtra("freeValue", "0").putExtra("freenum", "0");
        // Static.CONFIG_SERVER_URL is shared by every screen, so both detail screens fail to load,
        // and it must be set back to server.url() before the retry.
        Static.CONFIG_SERVER_URL = "http://127.0.0.1:1"; // 服务器连不上
        MicroclassDetail_Activity gone = open(MicroclassDetail_Activity.class, intent);
        MicroclassDetail_Activity d = open(MicroclassDetail_Activity.class, intent);
        waitFor(() -> gone.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE
                && d.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE);
        // On a failed load, back finishes the screen while the retry text reloads it.
        gone.findViewById(R.id.back_image_left).performClick();
        assertTrue(gone.isFinishing());
        Static.CONFIG_SERVER_URL = server.url();
        d.findViewById(R.id.restart_textView).performClick();
        waitFor(() -> text(d, R.id.wkdetail_title_text).equals("静夜思"));
    }

    @Test
    public void aPaidCourseUnlocksOnlyWithEnoughGold() {
        // With 10 gold the 50-gold purchase is refused: the buy button stays and no payment is
        // stored.
        server.store.find("users", "id", "1").put("currentGold", "10");
        MicroclassDetail_Activity d = course("102", "50").get();
        View frame = d.findViewById(R.id.video_show_fram);
        find(frame, TextView.class, "购买 50金币").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> find(frame, TextView.class, "购买 50金币").getVisibility() == View.VISIBLE);
        assertTrue(server.store.list("coursePays").isEmpty());

        // With 500 gold the purchase goes through: one payment, 500 − 50 = 450 gold left, and the
        // buy button is hidden.
        server.store.find("users", "id", "1").put("currentGold", "500");
        find(frame, TextView.class, "购买 50金币").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> server.store.list("coursePays").size() == 1);
        assertEquals("450", server.store.find("users", "id", "1").getString("currentGold"));
        waitFor(() -> find(frame, TextView.class, "购买 50金币").getVisibility() == View.GONE);
    }

    @Test
    public void aCourseWatchedToTheEndIsADoneLearningRecord() {
        MicroclassDetail_Activity d = course("103", "0").get();
        VideoView video = (VideoView) find(d.findViewById(R.id.video_show_fram), VideoView.class, null);
        // Completing the video stores a learning record with id 103, which the learning-records
        // screen then lists.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitFor(() -> !server.store.where("learningRecords", "id", "103").isEmpty());
        MyStudent_Activity records = open(MyStudent_Activity.class, new Intent());
        ListView list = records.findViewById(R.id.xListView);
        MeTest.row(list, 9, 0);
        // liner_info3 switches the records screen to the tab whose row 5 names the watched course.
        records.findViewById(R.id.liner_info3).performClick();
        assertEquals("灭火器的使用", text(MeTest.row(list, 6, 5), R.id.mystudent_name_text));
    }
}
