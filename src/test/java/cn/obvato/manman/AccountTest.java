/*
 * Robolectric tests that drive the account screens the way a user would. open builds and sets up
 * an activity, type focuses an EditText and fills it, and buttons are pressed with performClick.
 * Requests go to the server object held by the base class, and the tests read its store to fetch
 * SMS codes and check saved records. waitFor polls until an asynchronous reply has changed the UI.
 * next and toast read what a screen did from Robolectric's shadows, so each check sees only the
 * latest toast or the next started intent.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

/** Login, register, forgotten / changed password, apply for use, server list, logout on an invalid session. */
public class AccountTest extends StandInTest {

    /**
     * setup runs create, start, post-create, resume and visible, so the screen is fully
     * initialised before the test touches it.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        EditText edit = a.findViewById(id);
        // Marks the field as the current focus before setting its text, so screen code that reads
        // the focused view sees this field.
        shadowOf(a).setCurrentFocus(edit);
        edit.setText(text);
    }

    /** The intent the screen starts next, after its request's round trip. */
    static Intent next(Activity a) {
        // Waits using peek, which leaves the intent in place, then takes it with get, so the
        // following call to next only sees a later start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String toast() {
        // Returns an empty string when no toast has appeared yet, so a wait on toast text keeps
        // polling instead of failing on null.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    String sms(String mobile) {
        // Reads the code from the store's sms record for that number once the request that sends
        // the code has been handled.
        waitFor(() -> server.store.find("sms", "mobile", mobile) != null);
        return server.store.find("sms", "mobile", mobile).getString("code");
    }

    void loginFails(String name, String password) {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.username_input, name);
        type(a, R.id.pswd_input, password);
        a.findViewById(R.id.user_login).performClick();
        // A wrong password must produce the error toast while the session flag stays off and the
        // login screen stays open.
        waitFor(() -> toast().equals("用户名或密码错误"));
        assertFalse(Static.isLog || a.isFinishing());
    }

    @Test
    public void loginChecksFieldsAndPassword() {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.username_input, "");
        a.findViewById(R.id.user_login).performClick();
        // An empty user name is rejected before any request is sent, so the server log stays
        // empty.
        assertEquals("请输入用户名", toast());
        assertTrue(server.log.isEmpty());

        loginFails("zhangsan", "wrong1");

        // After a good login, the saved preferences hold the session: the logged-in flag, user id
        // 1, and a cookie carrying the saved access token.
        login("zhangsan", "123456");
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(a);
        assertTrue(prefs.getIsLog());
        assertEquals("1", prefs.getUid());
        assertTrue(prefs.getCookie().contains("access_token=" + prefs.getaccess_token()));
    }

    @Test
    public void registerInThreeStepsThenLogIn() {
        // Registration moves from the card screen to the phone screen to the password screen. Each
        // screen is opened with the intent its predecessor started, so values such as the phone
        // number travel in those intents.
        RegisterCard_Activity card = open(RegisterCard_Activity.class, null);
        type(card, R.id.apply_username_input, "110101199001011234");
        card.findViewById(R.id.forgetpassword_next_but).performClick();

        RegisterPhone_Activity phone = open(RegisterPhone_Activity.class, next(card));
        assertEquals("13800000003", ((EditText) phone.findViewById(R.id.apply_username_input)).getText().toString());
        phone.findViewById(R.id.forgetpassword_next_but).performClick();
        // The code row only appears after the server has answered the first next click, and only
        // then can a code be requested.
        waitFor(() -> phone.findViewById(R.id.register_code_layout).getVisibility() == View.VISIBLE);
        phone.findViewById(R.id.daojishi_text).performClick();
        type(phone, R.id.apply_userphone_input, sms("13800000003"));
        phone.findViewById(R.id.forgetpassword_next_but).performClick();

        RegisterActivity register = open(RegisterActivity.class, next(phone));
        type(register, R.id.apply_username_input, "abc123");
        type(register, R.id.apply_userphone_input, "abc123");
        register.findViewById(R.id.forgetpassword_next_but).performClick();
        waitFor(register::isFinishing);
        assertEquals("王五", server.store.find("users", "loginName", "13800000003").getString("name"));

        // Clears the in-memory flag so the following login starts from a logged-out state. The
        // profile screen must then show the new account's level and gold.
        Static.isLog = false;
        login("13800000003", "abc123");
        MainPeopleInfo_Activity me = open(MainPeopleInfo_Activity.class, null);
        waitFor(() -> ((TextView) me.findViewById(R.id.people_level)).getText().toString().equals("等级：学员　金币：0"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        ForgetPassword_Activity forget = open(ForgetPassword_Activity.class, null);
        type(forget, R.id.apply_username_input, "13900000000");
        // An unknown number is refused when it asks for a code, while a known number gets one. A
        // wrong code is then refused before the real code lets the flow continue.
        forget.findViewById(R.id.daojishi_text).performClick();
        waitFor(() -> toast().equals("该手机号未注册"));
        type(forget, R.id.apply_username_input, "13800000001");
        forget.findViewById(R.id.daojishi_text).performClick();
        waitFor(() -> toast().startsWith("验证码已发送"));
        type(forget, R.id.apply_userphone_input, "0");
        forget.findViewById(R.id.forgetpassword_next_but).performClick();
        waitFor(() -> toast().equals("验证码错误"));
        type(forget, R.id.apply_userphone_input, sms("13800000001"));
        forget.findViewById(R.id.forgetpassword_next_but).performClick();

        ForgetPasswordMakesure_Activity sure = open(ForgetPasswordMakesure_Activity.class, next(forget));
        type(sure, R.id.apply_username_input, "new123");
        type(sure, R.id.apply_userphone_input, "new123");
        sure.findViewById(R.id.forgetpassword_next_but).performClick();
        waitFor(sure::isFinishing);

        // The old password must now fail and the new one must work.
        loginFails("zhangsan", "123456");
        login("zhangsan", "new123");
    }

    @Test
    public void changePasswordWhileLoggedIn() {
        login("zhangsan", "123456");
        ChangePassword_Activity a = open(ChangePassword_Activity.class, null);
        View save = a.findViewById(R.id.item_imageView);
        // Save starts disabled while the fields are empty.
        assertFalse(save.isEnabled());
        type(a, R.id.changepassword_old, "bad123");
        type(a, R.id.changepassword_new, "abc456");
        type(a, R.id.changepassword_nextnew, "abc456");
        save.performClick();
        waitFor(() -> toast().equals("原密码错误"));
        type(a, R.id.changepassword_old, "123456");
        save.performClick();
        waitFor(a::isFinishing);
        // A successful change is stored on the server and also ends the local session.
        assertEquals("abc456", server.store.find("users", "id", "1").getString("password"));
        assertFalse(Static.isLog);
    }

    @Test
    public void applyForUseFromLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.apply_use_but).performClick();
        // The apply screen is opened from the intent the login screen started, without logging in
        // first.
        ApplyUse_Activity a = open(ApplyUse_Activity.class, shadowOf(login).getNextStartedActivity());
        type(a, R.id.apply_username_input, "赵六");
        type(a, R.id.apply_userphone_input, "13900000009");
        a.findViewById(R.id.daojishi_text).performClick();
        type(a, R.id.apply_userphonecode_input, sms("13900000009"));
        type(a, R.id.apply_useremail_input, "zhaoliu@learnhub.test");
        type(a, R.id.apply_userproject_input, "二中队");
        a.findViewById(R.id.apply_btn).performClick();
        waitFor(a::isFinishing);
        // The stored application is found by the applicant's phone and must hold the unit name
        // typed into the form.
        assertEquals("二中队", server.store.find("applications", "applicantPhone", "13900000009").getString("applyCompany"));
    }

    @Test
    public void serverListShowsItsEntries() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.select_server_but).performClick();
        SelectServer_Activity a = open(SelectServer_Activity.class, shadowOf(login).getNextStartedActivity());
        ListView list = a.findViewById(R.id.select_server_list);
        // The list must have three entries, and the second row's TextView must show the second
        // server's name.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("服务器名称2", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
    }

    /** Logout from settings is in SettingsTest; here the session is gone on the server. */
    @Test
    public void invalidSessionLogsOut() {
        login("zhangsan", "123456");
        // Clearing the server's sessions makes the saved token invalid while leaving the app's own
        // state untouched.
        server.store.sessions.clear();

        // BaseActivity.returnLogin on a reply with login_status 2
        Feedback_Activity feedback = open(Feedback_Activity.class, null);
        type(feedback, R.id.feedback_edit_title, "13800000001");
        type(feedback, R.id.feedback_edit_content, "很好用");
        feedback.findViewById(R.id.item_imageView).performClick();
        // The feedback reply with login_status 2 must open LoginActivity and clear the saved login
        // flag, token and account.
        assertEquals(LoginActivity.class.getName(), next(feedback).getComponent().getClassName());
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(feedback);
        assertFalse(prefs.getIsLog() || Static.isLog);
        assertEquals("", prefs.getaccess_token());
        assertEquals("", prefs.getloginaccount());

        // the heartbeat's "登录失效"
        FirstActivity first = open(FirstActivity.class, null);
        // Calls dsqOpt directly instead of waiting for its timer. The refusal must also show the
        // session-lost toast.
        first.dsqOpt();
        assertEquals(LoginActivity.class.getName(), next(first).getComponent().getClassName());
        assertEquals("登录失效！", toast());

        // code 2 on a screen that compared it as text, and on the 任务 tab, which lists the tasks once logged in again
        assertEquals(LoginActivity.class.getName(), next(open(MainFindList_Activity.class, null)).getComponent().getClassName());
        // The task tab is kept in a controller so it can be paused and resumed after logging in
        // again, and its list must then fill with rows.
        ActivityController<MainTask_Activity> tasks = Robolectric.buildActivity(MainTask_Activity.class).setup();
        assertEquals(LoginActivity.class.getName(), next(tasks.get()).getComponent().getClassName());
        login("zhangsan", "123456");
        tasks.pause().resume();
        waitFor(() -> MeTest.rows(tasks.get().findViewById(R.id.xListView)).getCount() > 0);
    }

    /** A logged-in screen checks its session by the heartbeat once resumed; a refused one goes to login. */
    @Test
    public void heartbeatSendsARefusedSessionToLogin() {
        login("zhangsan", "123456");
        // Nothing is clicked here: opening the screen is enough for the heartbeat to reject the
        // session and redirect to login.
        server.store.sessions.clear();
        Feedback_Activity feedback = open(Feedback_Activity.class, null);
        waitFor(() -> toast().equals("登录失效！"));
        assertEquals(LoginActivity.class.getName(), next(feedback).getComponent().getClassName());
    }
}
