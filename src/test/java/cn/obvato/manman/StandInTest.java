package cn.obvato.manman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import cn.obvato.manmanapp.stkt.R;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import cn.obvato.util.Static;
import standin.StandInServer;

/**
 * Base of the tests that run screens against the stand-in server: a fresh server (and store) per
 * test, Static.CONFIG_SERVER_URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class StandInTest {

    /**
     * Started in startServer and stopped in stopServer, so each test gets its own server and
     * store.
     */
    protected StandInServer server;
    /** The screens this test created; their timers (the heartbeat's) are stopped after it, so none fires into a later test. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Set before any screen is built, so every request a screen makes in this test goes to
        // this test's server.
        Static.CONFIG_SERVER_URL = server.url();
        // Cleared so that login's wait on Static.isLog waits for this test's own login and cannot
        // pass on a flag left by an earlier test.
        Static.isLog = false;
        // MainActivity runs its tab pages as embedded activities (LocalActivityManager); that launch asks the
        // package manager an SDK-sandbox question Robolectric can't answer, so the check is switched off.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // FEATURE_FLAGS is static, so the fake replaces the flags for every screen launched after
        // this point.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // Records every activity created from here on, including the embedded tab pages, so
        // stopServer can reach their timers.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) {
                screens.add(a);
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    @After
    public void stopServer() throws IllegalAccessException {
        for (Activity a : screens) {
            // getDeclaredFields covers one class only, so the walk climbs the app's class chain.
            // It stops before Activity, whose own fields are not scanned.
            for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    f.setAccessible(true);
                    // Only fields declared exactly as Timer are matched. A null field means that
                    // screen never started its timer.
                    if (f.getType() == Timer.class && f.get(a) != null) {
                        ((Timer) f.get(a)).cancel();
                    }
                }
            }
        }
        // Stopped after the timers are cancelled, so no timer can send a request to this server in
        // between.
        server.stop();
    }

    /** Runs the main looper until cond holds (a request's round trip to the server), at most 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        // Wall-clock deadline. The condition is checked before the clock, so a condition that
        // already holds returns even past the 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // In PAUSED mode, main-looper tasks run only when idled. Responses posted back from
            // request threads wait here until then.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the background request threads time to run between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever was posted alongside the event that made cond true, so callers see the
        // screen updated.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity's own views, as a user would. */
    protected static void login(String name, String password) {
        // setup() takes the screen through create, start and resume, so its views exist before
        // they are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_input)).setText(name);
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.pswd_input)); // the field typed in holds focus
        ((EditText) login.findViewById(R.id.pswd_input)).setText(password);
        login.findViewById(R.id.user_login).performClick();
        // Static.isLog was cleared in startServer, so this returns only once a login succeeds in
        // this test.
        waitFor(() -> Static.isLog);
    }
}
