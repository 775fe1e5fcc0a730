package cn.obvato.manman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.obvato.manmanapp.stkt.R;

/**
 * The start: plays the Android host's part under Robolectric. The stand-in server is started and
 * Static.CONFIG_SERVER_URL pointed at it (StandInTest); the manifest's LAUNCHER activity is launched,
 * its looper run past the splash delay, and each activity it starts followed (the guide left with its
 * button, then each tab of the main screen). Each screen's class and visible text are printed and its
 * picture saved as target/start/NN-Screen.png. Run: mvn -q -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends StandInTest {

    /**
     * Counter for the NN prefix of each picture. It is raised before use, so the first file is 01;
     * past 99 the prefix grows to three digits.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest, as the host would do it.
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen);
        // 1100 ms must pass the splash's delay. Otherwise no activity has been started yet, and
        // the next launch gets a null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the splash delay
        screen = launch(shadowOf(screen).getNextStartedActivity());
        show(screen);
        screen.findViewById(R.id.guidance_enter).performClick();
        // The main screen must be an ActivityGroup. Its tabs are embedded activities, and show
        // names the current one.
        ActivityGroup main = (ActivityGroup) launch(shadowOf(screen).getNextStartedActivity());
        int[] tabs = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // Each tab page makes its own requests on first show, so they are let through before
            // the picture is taken.
            settle();
            show(main);
        }
    }

    /**
     * Only explicit intents work here. The class is loaded by the component's name, so an intent
     * without a component fails.
     */
    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the screen's requests to the stand-in server come back. */
    private static void settle() throws InterruptedException {
        // A fixed 40 rounds of 25 ms, about 1 s of wall time, with no condition checked. A
        // response slower than that is not waited for.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        DisplayMetrics dm = screen.getResources().getDisplayMetrics();
        // Measured and laid out by hand at the display size set by the qualifiers, so draw has
        // sizes to work with.
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        // For the main screen, the picture is named after the current tab's activity, so each tab
        // gets its own file.
        String name = screen instanceof ActivityGroup
                ? ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity().getClass().getSimpleName()
                : screen.getClass().getSimpleName();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        // Prints one line per screen: "[Outer > Tab] | text | text", or "[Screen] | text" for a
        // plain activity.
        System.out.println("\n[" + screen.getClass().getSimpleName() + (screen instanceof ActivityGroup ? " > " + name : "") + "]" + text);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the module directory under mvn.
        // An existing directory is fine for mkdirs.
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // A GONE or INVISIBLE view hides its whole subtree, so none of its children are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces, so each screen's text stays on its one printed line.
            text.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
