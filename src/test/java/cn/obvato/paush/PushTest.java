/*
 * Sends the push service's broadcasts to the app as the service would, and checks which screen
 * each one starts and with what extras. send broadcasts the intent, runs the main looper so the
 * receiver declared in the manifest handles it, and returns the next started activity or null.
 * opened builds a notification-opened intent whose EXTRA field carries a JSON payload. The
 * activity type and its extras depend on that payload's type and on whether a user is logged in.
 */
package cn.obvato.paush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainPageLuncherDetailActivity;
import cn.obvato.manman.StandInTest;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.util.Static;

/** The push service's broadcasts, sent as the service would, reach MyReceiver through the manifest. */
public class PushTest extends StandInTest {

    /**
     * The application instance the broadcasts are sent through; the started activities are read
     * back from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent opened(String extra) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.ALERT", "新通知");
        push.putExtra("cn.jpush.android.EXTRA", extra);
        return push;
    }

    /** Sends the broadcast and gives the screen it started, or null. */
    private Intent send(Intent push) {
        app.sendBroadcast(push);
        // Idling the main looper lets the receiver run before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationAsksLoginThenOpensItsPage() {
        String news = "{\"type\":\"19\",\"newsId\":\"7\",\"title\":\"读书节报名\"}";
        // With no one logged in, an opened notification starts LoginActivity whatever its payload.
        assertEquals(LoginActivity.class.getName(), send(opened(news)).getComponent().getClassName());

        login("zhangsan", "123456");
        // Clears the login screen recorded earlier so the next read returns the page this
        // broadcast starts.
        shadowOf(app).clearNextStartedActivities();
        Intent page = send(opened(news));
        assertEquals(MainPageLuncherDetailActivity.class.getName(), page.getComponent().getClassName());
        // Type 19 builds the enroll page URL from the server address and newsId, and sets types to
        // "1".
        assertEquals(server.url() + "/school/social/social/enroll/mobile/index.html?activityId=7",
                page.getStringExtra("accessUrl"));
        assertEquals("读书节报名", page.getStringExtra("titleName"));
        assertEquals("1", page.getStringExtra("types"));

        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.putExtra("cn.jpush.android.MESSAGE", "自定义消息");
        // A custom message starts no screen.
        assertNull(send(message));
    }

    @Test
    public void voteAndCourseTypesOpenTheirScreensAndNoTypeOpensNothing() {
        // Sets the flag directly instead of logging in, so the payload's type decides the screen.
        Static.isLog = true;
        Intent vote = send(opened("{\"type\":\"20\",\"newsId\":\"3\",\"title\":\"投票\"}"));
        // Type 20 builds the vote page URL with newsId as voteId, and sets types to "2".
        assertEquals(server.url() + "/school/social/social/vote/mobile/index.html?voteId=3",
                vote.getStringExtra("accessUrl"));
        assertEquals("2", vote.getStringExtra("types"));

        // Type 16 opens the course screen. newsId and title become wkkcid and wkkcname, and
        // freenum is "1" for this payload.
        Intent course = send(opened("{\"type\":\"16\",\"newsId\":\"5\",\"title\":\"古诗词\",\"chargeGold\":\"30\"}"));
        assertEquals(MicroclassDetail_Activity.class.getName(), course.getComponent().getClassName());
        assertEquals("5", course.getStringExtra("wkkcid"));
        assertEquals("古诗词", course.getStringExtra("wkkcname"));
        assertEquals("1", course.getStringExtra("freenum"));

        // A payload with no type starts nothing.
        assertNull(send(opened("{\"newsId\":\"5\"}")));
    }
}
