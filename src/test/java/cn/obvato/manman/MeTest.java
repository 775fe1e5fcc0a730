/*
 * Exercises the personal-area screens against server.store; each test logs in as the same user,
 * then checks what a screen shows and what its actions write back. Screens are reached by
 * clicking, taking the started intent with next and building the target with open. Lists are read
 * through rows, which strips a wrapping adapter, and row, which waits for an exact row count.
 * Toast and dialog helpers read Robolectric's latest records, so each call refers to the newest
 * one. FileProvider's static path cache is emptied before each test so a test's own folders are
 * used.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Base64;

import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manman.shop.ShopBabyContent_Activity;
import cn.obvato.manman.shop.ShopMainList_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.MyCollectionItemBean;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

/** The personal screens — profile and photo, medals, riches and gifts, collection, learning records, expert summary and projects, sign-in. */
public class MeTest extends StandInTest {

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent a screen starts next (after its request's round trip), checked to be for cls. */
    public static Intent next(Activity a, Class<?> cls) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Returning the intent instead of the screen lets tests check its extras without building
        // the activity.
        return intent;
    }

    public static String toast() {
        // Gives an empty string when no toast has been shown yet, so comparisons never meet a
        // null; the toast's view is read as a TextView.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A list's own adapter, without the footer a CustomerListView adds. */
    public static Adapter rows(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // ListView wraps its adapter in a WrapperListAdapter such as HeaderViewListAdapter once a
        // footer is added; the wrapped adapter's count leaves the footer out.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    /** A list's row i as the adapter makes it, once the list holds n rows. */
    public static View row(AdapterView<?> list, int n, int i) {
        // Waits for an exact count, not a minimum: row(grid, 3, 1) needs exactly three medals
        // before it builds the second one.
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() == n);
        return rows(list).getView(i, null, list);
    }

    @org.junit.Before
    public void resetFileProvider() throws Exception {
        // FileProvider keeps the folders it read the first time; each test has its own folders
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is opened by reflection and cleared in place.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static void type(Activity a, int id, String text) {
        EditText edit = a.findViewById(id);
        // Sets the field as the activity's focused view before typing, so code that asks the
        // activity for its current focus finds this field.
        shadowOf(a).setCurrentFocus(edit);
        edit.setText(text);
    }

    public static void confirmDialog() {
        // Reaches only the newest dialog, so it must follow the click that opened the prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
    }

    JSONObject medal(String id) {
        // Takes the first player-medal record for the medal id, whatever the player; get(0) fails
        // when none exists.
        return server.store.where("playerMedals", "medalId", id).get(0);
    }

    JSONObject user(String id) {
        return server.store.find("users", "id", id);
    }

    @Test
    public void editProfileAndUploadPhoto() throws Exception {
        login("zhangsan", "123456");
        MyInfoActivity a = open(MyInfoActivity.class, null);
        a.findViewById(R.id.select_sex_liner).performClick();
        Intent toSex = next(a, Myinfo_SexActivity.class);
        Myinfo_SexActivity sex = open(Myinfo_SexActivity.class, toSex);
        sex.findViewById(R.id.myinfo_sexgirl_liner).performClick();
        sex.findViewById(R.id.item_imageView).performClick();
        // The sex screen's result is handed back by hand, since Robolectric does not route results
        // between screens.
        shadowOf(a).receiveResult(toSex, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        type(a, R.id.myinfo_nickname_text, "小张同学");
        type(a, R.id.myinfo_jieshao_edit, "爱读书");
        a.findViewById(R.id.item_imageView).performClick();
        waitFor(() -> "小张同学".equals(user("1").getString("nickname")));
        // The female choice is stored as sex 2.
        assertEquals("2", user("1").getString("sex"));
        assertEquals("爱读书", user("1").getString("yourselfDescribe"));
        assertEquals("女", text(a.getWindow().getDecorView(), R.id.myinfo_sex_text));
        // A freshly opened profile screen shows the saved nickname, so the value outlives the
        // screen that edited it.
        assertEquals("小张同学", text(open(MyInfoActivity.class, null).getWindow().getDecorView(), R.id.myinfo_nickname_text));

        // 拍照、裁剪后上传，服务器存下的就是裁剪出的那张图
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.myinfo_photo_image).performClick();
        // The photo click shows a popup menu, read from the application shadow as the latest
        // popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
        // The camera result comes back OK with no data; the screen is expected to start a crop
        // intent next.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop activity runs under Robolectric, so the test writes a 40 by 40 JPEG at quality
        // 90 to the crop's EXTRA_OUTPUT path itself.
        File avatar = new File(crop.<android.net.Uri>getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT).getPath());
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> server.store.find("photos", "playerId", "1") != null);
        // The upload must carry the exact file bytes, base64-encoded in the stored data field.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()),
                Base64.getDecoder().decode(server.store.find("photos", "playerId", "1").getString("data")));
    }

    @Test
    public void medalsDrawReceiveAndDetail() {
        login("zhangsan", "123456");
        MyAchieve_Activity a = open(MyAchieve_Activity.class, null);
        AdapterView<?> grid = a.findViewById(R.id.myachieve_gridview);
        // The grid holds three items; item 1 has a draw button.
        View star = row(grid, 3, 1);
        assertEquals("签到之星", text(star, R.id.myachieve_item_name));
        assertEquals("一中队", text(row(grid, 3, 2), R.id.myachieve_item_name));
        star.findViewById(R.id.myachieve_item_draw).performClick();
        waitFor(() -> toast().equals("领取成功"));
        // Drawing sets hasDraw to 2 on medal 4's record.
        assertEquals("2", medal("4").getString("hasDraw"));

        row(grid, 3, 0).performClick();
        // Grid item 0 opens the medal list screen.
        MyAchieveList_Activity list = open(MyAchieveList_Activity.class, next(a, MyAchieveList_Activity.class));
        AdapterView<?> medals = list.findViewById(R.id.myachieve_list_bytype);
        View second = row(medals, 3, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.myachieve_receivebtn).getVisibility());
        second.findViewById(R.id.myachieve_receivebtn).performClick();
        // Builds row 1 again on each poll, because the view taken earlier is a detached copy that
        // won't update.
        waitFor(() -> row(medals, 3, 1).findViewById(R.id.myachieve_receivetext).getVisibility() == View.VISIBLE);
        assertEquals("2", medal("2").getString("hasDraw"));

        row(medals, 3, 1).performClick();
        MyAchieveDetail_Activity detail = open(MyAchieveDetail_Activity.class, next(list, MyAchieveDetail_Activity.class));
        View page = detail.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.myachieve_detail_name).equals("勤学不辍"));
        // LocalDate prints today as yyyy-MM-dd, which the tip must contain.
        assertEquals("小张 恭喜你于" + LocalDate.now() + "获得该勋章", text(page, R.id.myachieve_detail_tips1));
        assertEquals("已有1人获得", text(page, R.id.myachieve_detail_pnum));
    }

    @Test
    public void richesRichListGiftsAndGlamourRank() {
        login("zhangsan", "123456");
        MyRiches_Activity riches = open(MyRiches_Activity.class, null);
        // Waits for the gold count so the next click acts on a loaded screen.
        waitFor(() -> text(riches.getWindow().getDecorView(), R.id.myriches_goldnum).equals("x 500"));
        riches.findViewById(R.id.item_imageView).performClick();
        MyRichList_Activity list = open(MyRichList_Activity.class, next(riches, MyRichList_Activity.class));
        AdapterView<?> rows = list.findViewById(R.id.xListView);
        assertEquals("完成学习项目", text(row(rows, 1, 0), R.id.myrich_item_content));
        assertEquals("20", text(list.getWindow().getDecorView(), R.id.myrich_list_diamondnum));
        // The second tab replaces the list with its two rows.
        list.findViewById(R.id.myrich_liner_info2).performClick();
        assertEquals("兑换商品", text(row(rows, 2, 0), R.id.myrich_item_content));

        MyGiftList_Activity gifts = open(MyGiftList_Activity.class, null);
        assertEquals("奖杯", text(row(gifts.findViewById(R.id.xListView), 2, 0), R.id.tagift_name_text));
        // Glamour level and value come from the gift screen's own request.
        assertEquals("魅力等级：2", text(gifts.getWindow().getDecorView(), R.id.mldengji_text));
        assertEquals("120", text(gifts.getWindow().getDecorView(), R.id.mlzhi_info_text));
        gifts.findViewById(R.id.meilipaihangbang_liner).performClick();
        GiftMLRankList_Activity rank = open(GiftMLRankList_Activity.class, next(gifts, GiftMLRankList_Activity.class));
        View second = row(rank.findViewById(R.id.xListView), 2, 1);
        assertEquals("李老师", text(second, R.id.rank_name_text));
        assertEquals("30", text(second, R.id.rank_score_text));
        assertEquals("120", text(rank.getWindow().getDecorView(), R.id.myrank_score_text));
    }

    @Test
    public void collectionOpensEachKindAndRemovesOne() {
        login("zhangsan", "123456");
        // Seeds three praise records of kind 4 for source 1 with source types 0, 5 and 6, and one
        // course favourite for course 101, so the collection lists four rows.
        for (String type : new String[]{"0", "5", "6"}) {
            server.store.add("praises", new JSONObject().fluentPut("sourceId", "1").fluentPut("sourceType", type).fluentPut("kind", "4").fluentPut("playerId", "1"));
        }
        server.store.add("courseFavorites", new JSONObject().fluentPut("playerId", "1").fluentPut("courseId", "101"));
        MyCollection_Activity a = open(MyCollection_Activity.class, null);
        AdapterView<?> list = a.findViewById(R.id.xListView);
        Class<?>[] screens = {ArticleDetail_Activity.class, AudioBookDetail_Activity.class,
                ReadBookDetail_Activity.class, MicroclassDetail_Activity.class};
        // Each row opens its kind's screen under a different extra name; the first three carry
        // source id 1 and the course row carries 101.
        for (int i = 0; i < 4; i++) {
            row(list, 4, i).performClick();
            Intent intent = next(a, screens[i]);
            assertEquals(i < 3 ? "1" : "101", intent.getStringExtra(new String[]{"id", "audioBooksId", "readbookId", "wkkcid"}[i]));
        }

        // The first header click enters selection, the row click marks the course row, and the
        // second header click asks to delete it.
        a.findViewById(R.id.item_imageView2).performClick();
        row(list, 4, 3).performClick();
        a.findViewById(R.id.item_imageView2).performClick();
        confirmDialog();
        waitFor(() -> rows(list).getCount() == 3);
        assertEquals("平凡的世界", ((MyCollectionItemBean) rows(list).getItem(2)).getTitle());
        assertEquals(0, server.store.list("courseFavorites").size());
        // praises is left at 5 records, so removing the course touches only courseFavorites.
        assertEquals(5, server.store.list("praises").size());
    }

    @Test
    public void learningRecordsMoreAndHistoryDelete() {
        login("zhangsan", "123456");
        MyStudent_Activity a = open(MyStudent_Activity.class, null);
        AdapterView<?> list = a.findViewById(R.id.xListView);
        // The records list holds exactly seven rows.
        assertEquals("一中队", text(row(list, 7, 1), R.id.mystudent_name_text));
        assertEquals("急救入门", text(row(list, 7, 6), R.id.mystudent_name_text));

        row(list, 7, 0).performClick();
        MyStudentMore_Activity more;
        synchronized (server) { // a slow server: the second tab is picked before the first tab's list arrives
            more = open(MyStudentMore_Activity.class, next(a, MyStudentMore_Activity.class));
            more.findViewById(R.id.liner_info2).performClick();
        }
        AdapterView<?> scenes = more.findViewById(R.id.xListView);
        // The list holds exactly one row, the second tab's, though the first tab's list was
        // requested first.
        assertEquals("40%", text(row(scenes, 1, 0), R.id.myxxjindu_info_text));
        more.findViewById(R.id.liner_info1).performClick();
        // Back on tab 1, the list must reach exactly two rows.
        row(scenes, 2, 0);

        a.findViewById(R.id.item_imageView).performClick();
        MyStudentHistory_Activity history = open(MyStudentHistory_Activity.class, next(a, MyStudentHistory_Activity.class));
        AdapterView<?> records = history.findViewById(R.id.xListView);
        // A long press opens the delete prompt; the total-time header is checked while the prompt
        // is up.
        row(records, 2, 0).performLongClick();
        assertEquals("75分钟（累计学习时长）", text(history.getWindow().getDecorView(), R.id.mystudent_content_text));
        confirmDialog();
        waitFor(() -> rows(records).getCount() == 1);
        // Deleting row 0 leaves only the record with id 1.
        assertEquals("1", server.store.where("studyHistory", "playerId", "1").get(0).getString("id"));
    }

    @Test
    public void expertSummaryAndProjects() {
        login("zhangsan", "123456");
        MyExpertSummery_Activity a = open(MyExpertSummery_Activity.class, null);
        type(a, R.id.my_expert_summary, "十年安全教育");
        type(a, R.id.my_expert_evaluation, "认真");
        type(a, R.id.my_expert_belong, "消防");
        a.findViewById(R.id.item_imageView).performClick();
        // Saving finishes the screen, and the wait comes before reading the store.
        waitFor(a::isFinishing);
        assertEquals("消防", server.store.find("experts", "playerId", "1").getString("belongField"));
        MyExpertSummery_Activity again = open(MyExpertSummery_Activity.class, null);
        // A reopened screen loads the saved summary again.
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.my_expert_summary).equals("十年安全教育"));

        Projectlearning_Activity p = open(Projectlearning_Activity.class, null);
        assertEquals("读书班", text(row(p.findViewById(R.id.application_gridview), 2, 1), R.id.learning_info_name_image));
    }

    @Test
    public void signInShowsTheDaysRewardOncePerDay() {
        login("zhangsan", "123456");
        Sign_Activity a = open(Sign_Activity.class, null);
        AdapterView<?> days = a.findViewById(R.id.application_gridview);
        // Seven day cells; before sign-in the streak reads 0.
        assertEquals("第一天", text(row(days, 7, 0), R.id.sign_day_text));
        assertEquals("已连续签到0天", text(a.getWindow().getDecorView(), R.id.sign_daynumber_text));
        a.findViewById(R.id.sign_click_but).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("签到成功，获得金币 x10", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.sign_msg_text));
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.sign_daynumber_text).equals("已连续签到1天"));
        // currentGold reads 510 after the reward of 10.
        assertEquals("510", user("1").getString("currentGold"));
        assertEquals(View.VISIBLE, row(days, 7, 0).findViewById(R.id.sign_makesure_text).getVisibility());

        // Counts logged requests so that a second click on the same day can be shown to send none.
        int requests = server.log.size();
        a.findViewById(R.id.sign_click_but).performClick();
        // Runs all pending main-looper work before the log is counted again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(requests, server.log.size());
    }

    @Test
    public void formsRefuseMissingFieldsAndSessionEnds() {
        login("zhangsan", "123456");
        MyInfoActivity info = open(MyInfoActivity.class, null);
        // An empty name must be refused with a toast.
        type(info, R.id.myinfo_username_text, "");
        info.findViewById(R.id.item_imageView).performClick();
        assertEquals("请填写姓名", toast());
        MyExpertSummery_Activity expert = open(MyExpertSummery_Activity.class, null);
        expert.findViewById(R.id.item_imageView).performClick();
        assertEquals("请填写完整的简介、自我评价和所属领域", toast());
        // No request containing update reached the server log, so both refusals happen before any
        // request is sent.
        assertFalse(server.log.toString().contains("update"));

        // 会话失效：服务器回 login_status 2，页面回到登录
        server.store.sessions.clear();
        // A non-empty name passes the local check, so this save does reach the server.
        type(info, R.id.myinfo_username_text, "张三");
        info.findViewById(R.id.item_imageView).performClick();
        next(info, LoginActivity.class);
        // Both the static flag and the stored preference must be cleared.
        assertFalse(Static.isLog || new SharedPreferencesUtil(info).getIsLog());
    }

    @Test
    public void signInAndExchangeShowInTheRichList() {
        login("zhangsan", "123456");
        Sign_Activity sign = open(Sign_Activity.class, null);
        // Waits for the seven days so the click acts on a loaded screen.
        row(sign.findViewById(R.id.application_gridview), 7, 0);
        sign.findViewById(R.id.sign_click_but).performClick();
        waitFor(() -> text(sign.getWindow().getDecorView(), R.id.sign_daynumber_text).equals("已连续签到1天"));
        ShopMainList_Activity shop = open(ShopMainList_Activity.class, null);
        row(shop.findViewById(R.id.xListView), 4, 0).performClick();
        ShopBabyContent_Activity good = open(ShopBabyContent_Activity.class, next(shop, ShopBabyContent_Activity.class));
        good.findViewById(R.id.shopbaby_exchange).performClick();
        // The prompt may only appear after a request, so the wait is for its button to exist.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null);
        confirmDialog();
        waitFor(good::isFinishing);

        MyRiches_Activity riches = open(MyRiches_Activity.class, null);
        // 510 after the sign-in's 10, less the good's 100, gives x 410.
        waitFor(() -> text(riches.getWindow().getDecorView(), R.id.myriches_goldnum).equals("x 410"));
        riches.findViewById(R.id.item_imageView).performClick();
        MyRichList_Activity list = open(MyRichList_Activity.class, next(riches, MyRichList_Activity.class));
        AdapterView<?> rows = list.findViewById(R.id.xListView);
        // Waits for tab 1's single row before switching, so a late first response cannot overwrite
        // tab 2.
        row(rows, 1, 0);
        list.findViewById(R.id.myrich_liner_info2).performClick();
        String newest = "";
        for (int i = 0; i < 2; i++) {
            // Reads the first two of four rows as content plus amount; their order is left open,
            // only both newest entries must appear.
            newest += text(row(rows, 4, i), R.id.myrich_item_content) + text(row(rows, 4, i), R.id.myrich_item_richnum) + " ";
        }
        assertTrue(newest, newest.contains("每日签到+10 ") && newest.contains("兑换商品-100 "));
    }
}
