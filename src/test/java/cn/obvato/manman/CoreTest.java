/*
 * Exercises the app's shared request path under Robolectric. A bare BaseActivity subclass sends
 * the heartbeat through LLAsyPostImageTask, so the reply reaches BaseActivity's own result
 * handling: once without a login, once with a login, and once with the network switched off.
 * ScreenManager is called directly to check how StartPage records pages and how goBlackPage and
 * clearAllActivity act on them. JsonParse gets hand-built Jresp replies to check which request
 * types need the r envelope, which defaults it fills in, and how a top-level array is read. The
 * request tests depend on StandInTest's per-test server and use waitFor to run the main looper
 * until the asynchronous reply is handled.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.Jresp;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;

/** The shared request path, offline handling, the page stack and JsonParse's envelope rules. */
public class CoreTest extends StandInTest {

    /** A bare screen that keeps BaseActivity's own showResult. */
    public static class Screen extends BaseActivity {
        /**
         * Records each value isSucceed receives, in order, so a test can see whether the request
         * path reported success or failure and how many times.
         */
        final List<Boolean> succeeded = new ArrayList<>();

        /**
         * The abstract hooks stay empty, so only BaseActivity's own behaviour reacts to a reply.
         */
        @Override
        public void initView() {
        }

        @Override
        public void doQuery() {
        }

        @Override
        public void showSuggestMsg() {
        }

        @Override
        public void hideSuggestMsg() {
        }

        @Override
        public void isSucceed(boolean ok) {
            succeeded.add(ok);
        }

        /**
         * Sends a GET with an empty parameter map and passes this screen for both of the task's
         * screen arguments. The reply comes back asynchronously, so callers must wait with waitFor
         * before they check anything.
         */
        void heartbeat() {
            new LLAsyPostImageTask("1", true, this, this, false, true)
                    .execute(new HttpQry("GET", Static.checkHeat, Static.urlCheckHeat, new HashMap<>(), null));
        }
    }

    static Screen screen() {
        // setup() runs create, start and resume, so the screen is resumed before any request is
        // sent from it.
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void heartbeatReplyReachesBaseActivityRule() {
        // No login has happened yet, so the heartbeat reply makes BaseActivity start
        // LoginActivity. peekNextStartedActivity leaves the intent queued for the
        // getNextStartedActivity call below.
        Screen s = screen();
        s.heartbeat();
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // After a real login the same request succeeds: isSucceed receives true and no screen is
        // started.
        login("zhangsan", "123456");
        Screen in = screen();
        in.heartbeat();
        waitFor(() -> in.succeeded.contains(true));
        assertNull(shadowOf(in).getNextStartedActivity());
    }

    @Test
    public void offlineRequestIsNotSent() {
        Screen s = screen();
        // A DISCONNECTED active network makes the request path stop before sending. A dialog
        // appears, the server log stays empty, and isSucceed receives false exactly once, since
        // the list must equal a single false.
        shadowOf((ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        s.heartbeat();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.support.design.R.id.message);
        assertEquals("网络不给力，请检查网络连接", message.getText().toString());
        assertTrue(server.log.isEmpty());
        assertEquals(List.of(false), s.succeeded);
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void screenManagerKeepsThePageStack() {
        // The manager comes from a static accessor and can carry pages from earlier tests, so it
        // is cleared before the stack is built.
        ScreenManager sm = ScreenManager.getScreenManager();
        sm.clearAllActivity();
        Screen a = screen();
        Screen b = screen();
        Intent next = new Intent(a, LoginActivity.class);
        sm.StartPage(a, next, true);
        sm.StartPage(b, next, false);
        assertEquals(next, shadowOf(b).getNextStartedActivity());
        // The test expects goBlackPage to return true while pages are recorded, clearAllActivity
        // to finish a but not b, and goBlackPage to return false once the stack is cleared.
        sm.StartPage(b, next, true);
        assertTrue(sm.goBlackPage());
        sm.clearAllActivity();
        assertTrue(a.isFinishing());
        assertFalse(b.isFinishing());
        assertFalse(sm.goBlackPage());
    }

    @Test
    public void jsonParseEnvelopeRules() {
        JsonParse p = JsonParse.getInstance();
        // For the getCurDate type, a bare object is read into the date bean and code keeps its
        // default of 0. The same body under the updatePassword type gives null, because it has no
        // r object.
        Commonality c = (Commonality) p.toJsonParse(new Jresp(200, "{\"curDate\":\"2024-05-01 08:00:00\"}"), Static.getCurDate);
        assertEquals("2024-05-01 08:00:00", c.getExaminatinNowTimeBean().getCurDate());
        assertEquals(0, c.getCode());
        assertNull(p.toJsonParse(new Jresp(200, "{\"curDate\":\"x\"}"), Static.updatePassword));

        // With the r envelope, code is taken from r. A missing count becomes 0 and a missing
        // login_status becomes the empty string.
        c = (Commonality) p.toJsonParse(new Jresp(200, "{\"r\":{\"code\":1,\"desc\":\"好\"},\"d\":[]}"), Static.updatePassword);
        assertEquals(1, c.getCode());
        assertEquals(0, c.getCountNum());
        assertEquals("", c.getLogin_status());
        // When r carries count and login_status, they fill countNum and login_status, here 7 and
        // "2".
        c = (Commonality) p.toJsonParse(new Jresp(200, "{\"r\":{\"code\":0,\"desc\":\"\",\"count\":7,\"login_status\":\"2\"}}"), Static.updatePassword);
        assertEquals(7, c.getCountNum());
        assertEquals("2", c.getLogin_status());

        // For findQuestionWrongs the body is a top-level array, parsed into beans in order, so
        // index 1 is the second element, "B".
        c = (Commonality) p.toJsonParse(new Jresp(200, "[{\"answer\":\"A\"},{\"answer\":\"B\"}]"), Static.findQuestionWrongs);
        assertEquals("B", c.getExaminationaQueryAllCTBean().get(1).getAnswer());
    }
}
