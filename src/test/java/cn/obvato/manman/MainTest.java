/*
 * Drives the app's screens end to end against the per-test server from StandInTest. It covers the
 * splash and guide on first and later starts, the no-network dialog and the return from settings,
 * and each tab of MainActivity, which hosts its pages as embedded activities through
 * LocalActivityManager. Helpers read what a screen shows (texts, count, row) and repeat a web
 * page's own request with the saved session cookie (http). Tests log in through login() when a
 * screen needs a session, open screens with AccountTest.open, follow started intents with next,
 * and run the main looper with waitFor until each server reply has been handled. Assertions check
 * the UI and, where an action writes data, the server's store.
 */
package cn.obvato.manman;

import static cn.obvato.manman.AccountTest.open;
import static cn.obvato.manman.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.obvato.manman.punchclock.PunchClock_Activity;
import cn.obvato.manman.reward.RewardTaskMain_Activity;
import cn.obvato.manman.shop.ShopMainList_Activity;
import cn.obvato.manman.shop.ShopOrderList_Activity;
import cn.obvato.manman.wish.WishMain_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.ProgressWebView;

/** The start, the main screen's five tabs, and the personal page. */
public class MainTest extends StandInTest {

    /** The class the screen starts next, after its request's round trip. */
    static String next(Activity a) {
        // Reduces the intent from AccountTest.next to its target class name, so tests can compare
        // it with a class's getName().
        return AccountTest.next(a).getComponent().getClassName();
    }

    /** The visible texts of a view, laid out tall enough for every list row. */
    static List<String> texts(View root) {
        // Measuring and laying out at 720 by 4000 pixels makes lists and grids create rows beyond
        // a phone-sized screen. Without a layout pass an AdapterView has no child rows to walk.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // Invisible and gone subtrees are both skipped, so the list holds only what a user could
        // see. Empty texts are kept.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
            // The loop condition checks instanceof again, so a leaf view simply ends the
            // recursion.
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The rows of a list or grid, without a list's header and footer views. */
    static int count(AdapterView<?> list) {
        // Only a ListView counts header and footer views in its adapter; a grid's adapter count is
        // used as is. Example: a list with one header, two rows and one footer has an adapter
        // count of 4, and count returns 4 - (1 + 1) = 2.
        ListView l = list instanceof ListView ? (ListView) list : null;
        return list.getAdapter().getCount() - (l == null ? 0 : l.getHeaderViewsCount() + l.getFooterViewsCount());
    }

    /** A row of a list or grid, clicked as the user taps it. */
    static View row(AdapterView<?> list, int position) {
        // The adapter builds a fresh, detached row with no convertView. The click goes to that
        // row's own listener, not to the AdapterView's item-click listener, so it only has an
        // effect where getView sets a listener on the row.
        View row = list.getAdapter().getView(position, null, list);
        row.performClick();
        return row;
    }

    /** What a web page of the app does: a request with the app's session cookie. */
    static String http(String method, String url) throws Exception {
        // Uses a plain HttpURLConnection outside the app's request classes. It sends the cookie
        // stored by SharedPreferencesUtil, so the server sees the logged-in session.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("cookie", new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getCookie());
        // getInputStream throws on an error status, so a failed page fails the test. The body is
        // read whole and decoded as UTF-8.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void firstStartShowsTheGuideOnceThenTheMainScreen() {
        // First start: after one second of looper time the splash starts the guide and finishes
        // itself.
        FirstActivity first = open(FirstActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());
        GuidanceActivity g = open(GuidanceActivity.class, guide);
        g.findViewById(R.id.guidance_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

        // On a second start the intent is read through g's shadow, and the test expects
        // MainActivity, so the guide does not appear again.
        open(FirstActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = open(MainActivity.class, null);
        // MainActivity opens with its home page as the current embedded activity.
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainPage_Activity);
        // Tapping tab 4 swaps the embedded page and moves the selected state from tab 0 to tab 4.
        main.findViewById(R.id.main_tab4).performClick();
        Activity people = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(people instanceof MainPeopleInfo_Activity);
        assertEquals("我的", ((TextView) people.findViewById(R.id.item2)).getText().toString());
        assertTrue(main.findViewById(R.id.main_tab4).isSelected());
        assertFalse(main.findViewById(R.id.main_tab0).isSelected());
    }

    @Test
    public void withoutNetworkTheStartAsksAndStays() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network counts as offline. The start then shows a titled dialog and starts
        // nothing, even after three seconds of looper time.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FirstActivity first = open(FirstActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(first).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络提示", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void backFromTheNetworkSettingsWithANetworkTheStartGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the settings round trip.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        FirstActivity first = open(FirstActivity.class, null);
        // The dialog's positive button starts a settings screen. Its intent is kept so it can be
        // handed back as the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = AccountTest.next(first);
        shadowOf(cm).setActiveNetworkInfo(network); // the user turned the network on
        // A RESULT_CANCELED return still leads the start to go on once the network is back, and it
        // reaches the guide as on a first start.
        shadowOf(first).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GuidanceActivity.class.getName(), next(first));
    }

    @Test
    public void homeShowsTheServersContentAndOpensACarouselItem() throws Exception {
        // Home sends several requests, so waitFor holds until all the listed texts are present, in
        // any order.
        login("zhangsan", "123456");
        MainActivity main = open(MainActivity.class, null);
        // LocalActivityManager keeps the tab pages under string ids, and "0" is the home page.
        Activity home = main.getLocalActivityManager().getActivity("0");
        waitFor(() -> texts(home.getWindow().getDecorView()).containsAll(List.of(
                "系统将于周日凌晨维护", "一中队", "读书班", "静夜思", "平凡的世界", "小王子", "微课", "读书圈", "有声书")));

        AdapterView<?> gallery = home.findViewById(R.id.home_gallery);
        // Carousel item 0 opens the detail screen. Its web view must have loaded the server's
        // activity page, and the accessUrl extra, fetched with the session cookie, must serve the
        // expected content.
        gallery.performItemClick(null, 0, 0);
        Intent page = AccountTest.next(home);
        MainPageLuncherDetailActivity detail = open(MainPageLuncherDetailActivity.class, page);
        ProgressWebView web = detail.findViewById(R.id.webview);
        assertEquals(server.url() + "/school/player/activity.html?id=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(http("GET", page.getStringExtra("accessUrl")).contains("春季读书节"));

        waitFor(() -> home.findViewById(R.id.main_pk_btn) != null); // the PK scene's reply has come (its button shows)
        gallery.performItemClick(null, 1, 1); // the PK carousel item enters the PK scene
        // The scene is an activity outside this app's packages, so it is compared by its class
        // name as a string.
        assertEquals("org.cocos2dx.lua.AppActivity", next(home));
    }

    @Test
    public void findCountsThenEnrollInAnActivityAndShareIt() throws Exception {
        login("zhangsan", "123456");
        MainFind_Activity find = open(MainFind_Activity.class, null);
        AdapterView<?> list = find.findViewById(R.id.mainfind_list);
        // waitFor builds a fresh row 1 on each poll until its count shows "1". Row 2 is then
        // expected to show "1" as well.
        waitFor(() -> "1".contentEquals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.find_tipsnum)).getText()));
        assertEquals("1", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.find_tipsnum)).getText().toString());

        // Tapping row 1 starts the enrolment list, which is opened from the intent that find just
        // sent.
        row(list, 1);
        MainFindList_Activity enrolls = open(MainFindList_Activity.class, AccountTest.next(find));
        AdapterView<?> items = enrolls.findViewById(R.id.xListView);
        // Two items are expected. Item 1 shows the status mark until it is opened.
        waitFor(() -> count(items) == 2);
        assertEquals(View.VISIBLE, items.getAdapter().getView(1, null, items).findViewById(R.id.find_status).getVisibility());
        row(items, 1); // 春季读书会报名, unread
        Intent page = AccountTest.next(enrolls);
        // Opening the item records a read on the server, so a rebuilt row hides the mark. The
        // store then holds two read records for player 1.
        waitFor(() -> items.getAdapter().getView(1, null, items).findViewById(R.id.find_status).getVisibility() == View.GONE);
        assertEquals(2, server.store.where("findReads", "playerId", "1").size());

        MainPageLuncherDetailActivity detail = open(MainPageLuncherDetailActivity.class, page);
        // Before enrolling, the page at accessUrl contains a button. The POST does what that
        // button does in the browser.
        assertTrue(http("GET", page.getStringExtra("accessUrl")).contains("<button"));
        http("POST", page.getStringExtra("accessUrl")); // the page's enrol button
        // The page's JavaScript bridge is taken from the web view's shadow by its registered name.
        // Its callback is invoked by reflection with "1", as the page would call it. setAccessible
        // lets the call go through whatever the bridge class's visibility.
        Object js = shadowOf((ProgressWebView) detail.findViewById(R.id.webview)).getJavascriptInterface("AndroidWebView");
        java.lang.reflect.Method done = js.getClass().getMethod("showInfoFromJs", String.class);
        done.setAccessible(true);
        done.invoke(js, "1");
        // The enrolment is stored on the server under news item 1 for player 1.
        assertEquals("1", server.store.find("findEnrolls", "newsId", "1").getString("playerId"));

        // Sharing sends a request, so waitFor holds until the shares collection is no longer
        // empty.
        detail.findViewById(R.id.item_imageView).performClick(); // share
        waitFor(() -> !server.store.list("shares").isEmpty());
        detail.findViewById(R.id.back_image_left).performClick();
        // The back button sets the detail screen's result. Handing that result to the list as its
        // activity result makes item 1 show the enrolled tip.
        shadowOf(enrolls).receiveResult(page, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(View.VISIBLE, items.getAdapter().getView(1, null, items).findViewById(R.id.find_baoming_tips).getVisibility());
    }

    @Test
    public void applicationsOpenTheirScreensOnceLoggedIn() {
        // Without a login the grid still loads its six entries, but entry 2 sends the user to
        // LoginActivity.
        MainApplication_Activity apps = open(MainApplication_Activity.class, null);
        AdapterView<?> grid = apps.findViewById(R.id.application_gridview);
        waitFor(() -> count(grid) == 6);
        row(grid, 2);
        assertEquals(LoginActivity.class.getName(), next(apps));

        login("zhangsan", "123456");
        // The expected screen for each grid position, in grid order. After login, tapping position
        // i must start screens[i].
        Class<?>[] screens = {Sign_Activity.class, ShopMainList_Activity.class, Examination_Activity.class,
                RewardTaskMain_Activity.class, WishMain_Activity.class, PunchClock_Activity.class};
        for (int i = 0; i < screens.length; i++) {
            row(grid, i);
            assertEquals(screens[i].getName(), next(apps));
        }
    }

    @Test
    public void tasksListedAndAFinishedDailyTaskPaysItsReward() {
        login("zhangsan", "123456");
        MainTask_Activity tasks = open(MainTask_Activity.class, null);
        AdapterView<?> list = tasks.findViewById(R.id.xListView);
        // Three tasks are expected. Row 0's visible texts must include its group, its title and
        // the two numbers from the server.
        waitFor(() -> count(list) == 3);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).containsAll(List.of("一中队", "学完《静夜思》", "20", "10")));
        View daily = list.getAdapter().getView(2, null, list); // 每日签到: 5 gold, 1 to 3 diamonds
        // The two reward fields are joined with a space. For this ranged reward the second field
        // is expected to show a question mark.
        assertEquals("5 ?", MeTest.text(daily, R.id.maintask_reward_num0) + " " + MeTest.text(daily, R.id.maintask_reward_num1));

        // Row 1 starts the profile screen, and its claim button stays hidden.
        row(list, 1); // 完善个人资料 opens the profile
        assertEquals(MyInfoActivity.class.getName(), next(tasks));
        View reward = list.getAdapter().getView(2, null, list).findViewById(R.id.task_getlingqu_text);
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.task_getlingqu_text).getVisibility());
        // Claiming opens a confirmation dialog whose negativeButton confirms. The server then
        // marks task 3's record as 1 and adds the 5 gold, so the user's 500 becomes 505.
        reward.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> toast().equals("奖励领取成功"));
        assertEquals("1", server.store.find("taskRecords", "taskId", "3").getString("recordStatus"));
        assertEquals("505", server.store.find("users", "id", "1").getString("currentGold"));
        // A rebuilt row for the claimed task hides its claim button.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.task_getlingqu_text).getVisibility());
    }

    @Test
    public void personalPageShowsThePlayerAndOpensEachRow() {
        // Without a login, the riches row sends the user to LoginActivity.
        MainPeopleInfo_Activity people = open(MainPeopleInfo_Activity.class, null);
        people.findViewById(R.id.people_riches).performClick();
        assertEquals(LoginActivity.class.getName(), next(people));

        login("zhangsan", "123456");
        people = open(MainPeopleInfo_Activity.class, null);
        TextView name = people.findViewById(R.id.people_name);
        // After login the header fills from the server. Once the name has arrived, the level line
        // is expected to be set too.
        waitFor(() -> name.getText().toString().equals("张三"));
        assertEquals("等级：学士　金币：500", ((TextView) people.findViewById(R.id.people_level)).getText().toString());
        // rows and screens are parallel arrays: rows[i] must open screens[i], and every intent
        // carries the sex extra "1".
        int[] rows = {R.id.people_info, R.id.people_achieve, R.id.people_riches, R.id.people_gift, R.id.people_collection,
                R.id.people_download, R.id.people_student, R.id.people_article, R.id.people_expert, R.id.people_order, R.id.people_seting};
        Class<?>[] screens = {MyInfoActivity.class, MyAchieve_Activity.class, MyRiches_Activity.class, MyGiftList_Activity.class,
                MyCollection_Activity.class, MyDownload_Activity.class, MyStudent_Activity.class, MyArticleList_Activity.class,
                MyExpertSummery_Activity.class, ShopOrderList_Activity.class, SetingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            people.findViewById(rows[i]).performClick();
            Intent opened = AccountTest.next(people);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("1", opened.getStringExtra("sex"));
        }

        // Once the server's sessions are cleared, the newly opened page is expected to start
        // LoginActivity and reset Static.isLog. The intent is read through the first page's
        // shadow.
        server.store.sessions.clear(); // the session ends on the server: the page sends the player to log in
        open(MainPeopleInfo_Activity.class, null);
        assertEquals(LoginActivity.class.getName(), next(people));
        assertFalse(Static.isLog);
    }
}
