/*
 * Runs the cocos2d-x engine activity, AppActivity, and calls the bridge entry points a scene would
 * call. It then checks the Android side effects and the values handed back to Lua. The two shadow
 * classes replace the engine's callbacks into Lua with code that appends a line to the static lua
 * list. That list is cleared before each test, the location permissions are granted, and
 * MyMaxSDKHelper.cleanup runs after each test. Screens started from the bridge are read with
 * nextStarted, which skips the permission request intents Robolectric records as started
 * activities.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.AsyncHttpClient.Utils.AsyncHttpClientUtils;
import com.max.ar.ArEnterMainActivity;

import org.cocos2dx.lib.Cocos2dxWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MainTask_Activity;
import cn.obvato.manman.StandInTest;
import cn.obvato.util.Static;

/**
 * The bridge a cocos2d-x scene calls, under the stand-in engine activity. The package is instrumented, so the
 * engine's native callbacks land in the shadows below, which note what Lua would receive.
 */
@DoNotInstrument
@Config(instrumentedPackages = "org.cocos2dx.lua", shadows = {BridgeTest.Lua.class, BridgeTest.Director.class})
public class BridgeTest extends StandInTest {

    // Every line Lua would have received, in order of arrival. It is static because the shadow
    // methods are static.
    static final List<String> lua = new ArrayList<>();

    @DoNotInstrument
    @Implements(FSdkManager.class)
    public static class Lua {
        @Implementation
        protected static void getTimeCallback(String time) {
            // Each shadow adds one line whose first word names the callback, so tests can compare
            // the whole list.
            lua.add("time " + time);
        }

        @Implementation
        protected static void getlocationCallback(String address, String simple, String la, String lo) {
            lua.add("location " + address + " " + simple + " " + la + " " + lo);
        }

        @Implementation
        protected static void onWebViewCookieCallback(String cookie) {
            lua.add("cookie " + cookie);
        }
    }

    @DoNotInstrument
    @Implements(MyMaxSDKHelper.class)
    public static class Director {
        @Implementation
        protected static void directorEnd() {
            lua.add("directorEnd");
        }

        @Implementation
        protected static void quitAppFromThirdAfterCleanup() {
            // Joins the project info and server URL inside brackets. "quit []" therefore shows
            // both were empty at quit time.
            lua.add("quit [" + MyMaxSDKHelper.getProjectInfo() + MyMaxSDKHelper.getServerUrl() + "]");
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantLocation() {
        lua.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void endScene() {
        // Ends the scene's session state after each test, so helper values do not carry into the
        // next one.
        MyMaxSDKHelper.cleanup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, past the permission requests Robolectric records as started activities. */
    private Intent nextStarted() {
        // Loops past permission request intents. It returns null when nothing else was started.
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    private AppActivity scene() {
        // Builds a scene with no intent, so no task data is passed in.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void taskSceneStartsEngineAndStopEndsItInOrder() {
        login("zhangsan", "123456");
        MainTask_Activity tasks = Robolectric.buildActivity(MainTask_Activity.class).setup().get();
        ListView list = tasks.findViewById(cn.obvato.manmanapp.stkt.R.id.xListView);
        // Waits for more than one row before clicking; the first row then starts the engine.
        waitFor(() -> list.getAdapter().getCount() > 1);
        shadowOf(app).clearNextStartedActivities();
        // getView builds a fresh view for row 0. Its click listener starts the engine activity.
        list.getAdapter().getView(0, null, list).performClick();

        Intent engine = nextStarted();
        assertEquals(AppActivity.class.getName(), engine.getComponent().getClassName());
        AppActivity scene = Robolectric.buildActivity(AppActivity.class, engine).setup().get();
        assertEquals(server.url() + "/school", MyMaxSDKHelper.getServerUrl());
        // The helper holds the task from the clicked row (taskId 11), the server's /school URL,
        // and an access token that is a live session on the server.
        assertTrue(MyMaxSDKHelper.getProjectInfo().contains("\"taskId\":11"));
        assertEquals(Static.manmansdkenter, MyMaxSDKHelper.getCompanyCode());
        assertTrue(server.store.sessions.containsKey(MyMaxSDKHelper.getAccessToken()));

        FrameLayout frame = frame(scene);
        int views = frame.getChildCount();
        MyMaxSDKHelper.stop();
        idle();
        // stop adds one view to the engine's frame and ends the director at once, but does not
        // finish the activity yet.
        assertEquals(views + 1, frame.getChildCount());
        assertEquals(Arrays.asList("directorEnd"), lua);
        assertFalse(scene.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Quitting follows within 50 ms. By then the project info and server URL are already
        // cleared, and the activity is finishing.
        assertEquals(Arrays.asList("directorEnd", "quit []"), lua);
        assertTrue(scene.isFinishing());
    }

    @Test
    public void sceneLoginInvalidEndsTheSession() {
        login("zhangsan", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        scene();
        shadowOf(app).clearNextStartedActivities();
        // A login-invalid message from the scene starts LoginActivity and clears Static.isLog.
        MyMaxSDKHelper.sendJniLoginInvalidMessageToThird();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(Static.isLog);
    }

    @Test
    public void sceneCallsReachAndroid() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        AppActivity scene = scene();
        FSdkManager.gettime();
        FSdkManager.getlocationSdk();
        idle();
        // The time callback begins with today's date in yyyy-MM-dd, so only that prefix is
        // checked.
        assertTrue(lua.get(0).startsWith("time " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
        assertEquals("location 北京市东城区东长安街 天安门 39.908692 116.397477", lua.get(1));
        // The distance from Tiananmen to central Shanghai comes back in metres, about 1068 km, so
        // it is checked against a 2 km range.
        long distance = FSdkManager.getLatLngDistance(39.908692, 116.397477, 31.230416, 121.473701);
        assertTrue(distance > 1067000 && distance < 1069000);

        FSdkManager.pasteTextToClipBoard("邀请码 A7");
        ClipboardManager clipboard = (ClipboardManager) scene.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        FSdkManager.callTelephone("10086");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // enterAR asks for storage and camera permissions first, so nothing starts until the
        // result comes back.
        FSdkManager.enterAR(12, 3);
        assertNull(nextStarted());
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // new int[3] is all zeros, which equals PERMISSION_GRANTED for all three permissions. The
        // AR screen then starts with scene 12 and type 3.
        scene.onRequestPermissionsResult(1, asked, new int[3]);
        assertEquals(ArEnterMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(12, AsyncHttpClientUtils.getSceneId());
        assertEquals(3, AsyncHttpClientUtils.getArType());
    }

    @Test
    public void locationRefusedAtStartThenGrantedReachesLua() {
        // Clears the static location client so this scene must create one after the refusal.
        ReflectionHelpers.setStaticField(FSdkManager.class, "locationClient", null); // an earlier scene's client stays set
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).denyPermissions(location);
        AppActivity scene = scene();
        scene.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Permission granted after the scene started still lets a later location call deliver
        // exactly one callback.
        shadowOf(app).grantPermissions(location); // granted later, in the system settings
        FSdkManager.getlocationSdk();
        idle();
        assertEquals(Arrays.asList("location 北京市东城区东长安街 天安门 39.908692 116.397477"), lua);
    }

    @Test
    public void arRefusedStaysInScene() {
        AppActivity scene = scene();
        FSdkManager.enterAR(9, 1);
        scene.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{0, 0, PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted());
        assertFalse(AsyncHttpClientUtils.getSceneId() == 9);
    }

    @Test
    public void webViewCookieIsSetReadByNameAndRemoved() {
        scene();
        String page = server.url() + "/school/scene";
        FSdkManager.setWebViewCookie(page, "a", "1");
        FSdkManager.setWebViewCookie(page, "b", "2");
        // Asking for "b" returns that one pair. An empty name returns the whole cookie string,
        // a=1;b=2.
        FSdkManager.getWebViewCookie(page, "b");
        FSdkManager.getWebViewCookie(page, "");
        FSdkManager.removeWebViewCookie(page);
        // After removal, asking for "a" returns an empty string, so the callback line is "cookie "
        // with nothing after it.
        FSdkManager.getWebViewCookie(page, "a");
        idle();
        assertEquals(Arrays.asList("cookie b=2", "cookie a=1;b=2", "cookie "), lua);
    }

    private static FrameLayout frame(AppActivity scene) {
        // The engine's frame is the first child of the activity's content view.
        return (FrameLayout) ((ViewGroup) scene.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A web view the scene opens in the engine's frame. */
    private Cocos2dxWebView webView() {
        AppActivity scene = scene();
        // The index 4 passed here appears in every log line the web view writes.
        Cocos2dxWebView view = new Cocos2dxWebView(scene, 4);
        view.setWebViewRect(0, 0, 320, 480);
        frame(scene).addView(view);
        return view;
    }

    @Test
    public void webViewLoadsPageAndReportsItFinished() {
        Cocos2dxWebView view = webView();
        String url = Static.getURL(String.format(Static.urlEnrollContent, "7"));
        // Arms Robolectric to run the page-start and page-finish callbacks on the next load. It
        // must come before loadUrl.
        shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
        view.loadUrl(url);
        idle();
        assertEquals(url, shadowOf((WebView) view).getLastLoadedUrl());
        assertEquals(100, view.getLoadingPercent());
        assertEquals(Cocos2dxWebView.LOADING_STATUS_FINISHED_OK, view.getLoadingStatus());
        assertEquals("didFinishLoading 4 " + url, ShadowLog.getLogsForTag("Cocos2dxWebViewHelper").get(0).msg);
    }

    @Test
    public void webViewLinkInTheJsSchemeGoesToTheScene() {
        Cocos2dxWebView view = webView();
        view.setJavascriptInterfaceScheme("cocos");
        WebView web = view;
        // A URL in the registered scheme is taken over, returning true, and logged as a JS
        // callback rather than loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cocos://share?id=7"));
        assertEquals("onJsCallback 4 cocos://share?id=7", ShadowLog.getLogsForTag("Cocos2dxWebViewHelper").get(0).msg);
    }

    @Test
    public void webViewReportsFailedPage() {
        Cocos2dxWebView view = webView();
        String url = server.url() + "/school/none.html";
        view.loadUrl(url);
        WebView web = view;
        // An error before onPageFinished leaves the status at READY, not FINISHED_OK, and logs
        // didFailLoading instead of didFinishLoading.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "无法连接", url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(Cocos2dxWebView.LOADING_STATUS_READY, view.getLoadingStatus());
        assertEquals("didFailLoading 4 " + url, ShadowLog.getLogsForTag("Cocos2dxWebViewHelper").get(0).msg);
    }
}
