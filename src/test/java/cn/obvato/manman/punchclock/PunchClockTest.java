package cn.obvato.manman.punchclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.obvato.manman.MainApplication_Activity;
import cn.obvato.manman.StandInTest;
import cn.obvato.manmanapp.stkt.R;

/** The punch clock, opened from the applications screen. */
public class PunchClockTest extends StandInTest {

    PunchClock_Activity punch;

    /** Logs in, opens the applications screen and taps its punch-clock tile. */
    @Before
    public void openFromApplications() {
        login("zhangsan", "123456");
        MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
        GridView grid = apps.findViewById(R.id.application_gridview);
        String daka = apps.getString(R.string.application_daka_title);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Matching the tile by its string resource does not depend on grid order; if no tile
        // matches, nothing is started and the next line fails on a null intent.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (daka.equals(((TextView) tile.findViewById(R.id.application_name_text)).getText().toString())) {
                tile.performClick();
            }
        }
        Intent intent = shadowOf(apps).getNextStartedActivity();
        assertEquals(PunchClock_Activity.class.getName(), intent.getComponent().getClassName());
        punch = Robolectric.buildActivity(PunchClock_Activity.class, intent).setup().get();
        // The activity text is filled in after a server reply, so the tests start only once it has
        // loaded.
        waitFor(() -> text(R.id.punch_activity_text).startsWith("每日签到"));
    }

    String text(int id) {
        return ((TextView) punch.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Row i of a list as the list shows it. */
    View row(int listId, int i, int textId) {
        // Waits until row i exists, then returns the textId view inside a freshly inflated row.
        ListView list = punch.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        return list.getAdapter().getView(i, null, list).findViewById(textId);
    }

    @Test
    public void showsClassesCurrentActivityAndServerTime() {
        GridView classes = punch.findViewById(R.id.punch_class_grid);
        assertEquals(2, classes.getAdapter().getCount());
        assertEquals("一中队", ((TextView) classes.getAdapter().getView(0, null, classes).findViewById(R.id.punch_class_name_text)).getText().toString());
        assertEquals("每日签到\n2020-01-01 00:00 至 2099-12-31 23:59", text(R.id.punch_activity_text));
        waitFor(() -> text(R.id.punch_time_text).startsWith("服务器时间：20"));
    }

    @Test
    public void checksInWithAPhotoAndIsRefusedOutOfTime() {
        // A successful check-in toasts first and then starts the camera; the reply carries an 8x8
        // bitmap in the data extra, as a capture intent returns one.
        punch.findViewById(R.id.punch_sign_but).performClick();
        waitFor(() -> shadowOf(punch).peekNextStartedActivity() != null);
        assertEquals("打卡成功", toast());
        Intent camera = shadowOf(punch).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(punch).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> toast().equals("照片已上传"));
        waitFor(() -> row(R.id.punch_record_list, 0, R.id.punch_record_image).getVisibility() == View.VISIBLE);
        // The uploaded photo is stored with the player's punch record, and the rank line then
        // reads second place with one check-in.
        assertNotNull(server.store.find("punchRecords", "playerId", "1").get("photoData"));
        waitFor(() -> text(R.id.punch_myrank_text).equals("我的名次：第2名，打卡1次"));

        GridView classes = punch.findViewById(R.id.punch_class_grid);
        // Selecting the class at position 1 loads an activity outside its time window, so a second
        // check-in is refused and player "1" keeps one record.
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 0);
        waitFor(() -> text(R.id.punch_activity_text).startsWith("开班签到"));
        punch.findViewById(R.id.punch_sign_but).performClick();
        waitFor(() -> toast().startsWith("不在打卡时间内"));
        assertEquals(1, server.store.where("punchRecords", "playerId", "1").size());
    }

    @Test
    public void showsTheClassRank() {
        // The rank list shows the seeded counts in order, and a user with no check-ins sees the
        // not-yet line instead of a place.
        assertEquals("1. 李四　打卡2次", ((TextView) row(R.id.punch_rank_list, 0, R.id.punch_rank_text)).getText().toString());
        assertEquals("2. 张三　打卡0次", ((TextView) row(R.id.punch_rank_list, 1, R.id.punch_rank_text)).getText().toString());
        assertEquals("我还没有打卡", text(R.id.punch_myrank_text));
    }
}
