/*
 * Covers the settings screens against the per-test server: the version check and update download,
 * the image cache's size and clearing, the about page's contact line, feedback checking and
 * sending, and logout. Each test opens a screen with AccountTest.open, taps its views, and waits
 * with waitFor for the server's reply before it checks the screen, the toast, the server's store
 * or the saved preferences. The settings screen keeps its current dialog in m_updateDlg, and the
 * tests press that dialog's negativeButton to confirm.
 */
package cn.obvato.manman;

import static cn.obvato.manman.AccountTest.open;
import static cn.obvato.manman.AccountTest.toast;
import static cn.obvato.manman.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import cn.obvato.downloadfile.DownloadService2;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

/** Version check and update download, cache, about us, feedback, logout. */
public class SettingsTest extends StandInTest {

    /**
     * Reads the current text of a view by id. The cast fails if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void versionCheckOffersNewerPackageAndDownloadsIt() throws Exception {
        SetingActivity a = open(SetingActivity.class, null);
        // With no newer entry in the server's version list, the check only shows a toast that the
        // app is current.
        assertEquals("V1.0.0", text(a, R.id.getversion_code_text));
        a.findViewById(R.id.seting_version).performClick();
        waitFor(() -> toast().equals("当前已是最新版本"));

        // Adding a newer version with a relative apkUrl makes the same check open the update
        // dialog.
        server.store.list("versions").add(new JSONObject().fluentPut("versionNum", "1.0.10").fluentPut("apkUrl", "/download/stkt-1.0.10.apk"));
        a.findViewById(R.id.seting_version).performClick();
        waitFor(() -> a.m_updateDlg != null && a.m_updateDlg.isShowing());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.m_updateDlg.findViewById(R.id.negativeButton).performClick();

        // Confirming starts DownloadService2 with the full apk url, the server url followed by
        // apkUrl. Robolectric does not run started services, so the test builds and starts the
        // service itself.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(server.url() + "/download/stkt-1.0.10.apk", service.getStringExtra("url"));
        Robolectric.buildService(DownloadService2.class, service).create().startCommand(0, 1);
        File apk = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "stkt-1.0.10.apk");
        // The file lands in the app's external Downloads directory under the url's file name.
        // waitFor holds until all 32 * 1024 = 32768 bytes are written.
        waitFor(() -> apk.length() == 32 * 1024);
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        // A 2048-byte file in the image loader's cache directory makes the screen show 2048 / 1024
        // = 2.0KB.
        File dir = StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), "liul/imgCache");
        File cached = new File(dir, "img");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SetingActivity a = open(SetingActivity.class, null);
        assertEquals("2.0KB", text(a, R.id.getcacheinfo_text));
        a.findViewById(R.id.seting_clearcache_liner).performClick();
        // The clear-cache confirmation reuses m_updateDlg. Clearing needs no waitFor, so the new
        // size and the deleted file are checked at once.
        a.m_updateDlg.findViewById(R.id.negativeButton).performClick();
        assertEquals("0.0Byte", text(a, R.id.getcacheinfo_text));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutUsAndFeedback() {
        Aboutme_Activity about = open(Aboutme_Activity.class, null);
        TextView phone = about.findViewById(R.id.aboutme_phone);
        // The about page loads its contact phone from the server.
        waitFor(() -> phone.getText().toString().equals("400-000-0000"));

        login("zhangsan", "123456");
        Feedback_Activity a = open(Feedback_Activity.class, null);
        // With only the title filled in, sending is refused with a toast. Once content is typed,
        // the feedback is stored under player 1.
        type(a, R.id.feedback_edit_title, "13800000001");
        a.findViewById(R.id.item_imageView).performClick();
        assertEquals("请输入反馈内容", toast());
        type(a, R.id.feedback_edit_content, "希望增加夜间模式");
        a.findViewById(R.id.item_imageView).performClick();
        waitFor(() -> toast().equals("提交成功，感谢您的反馈"));
        assertEquals("希望增加夜间模式", server.store.find("feedback", "playerId", "1").getString("content"));
    }

    @Test
    public void logoutClearsTheSession() {
        login("zhangsan", "123456");
        // The personal page is kept as a controller so it can be paused and resumed after logout,
        // which shows whether it redraws its header.
        ActivityController<MainPeopleInfo_Activity> me = Robolectric.buildActivity(MainPeopleInfo_Activity.class).setup();
        waitFor(() -> text(me.get(), R.id.people_name).equals("张三"));
        SetingActivity a = open(SetingActivity.class, null);
        a.findViewById(R.id.return_outlogin).performClick();
        // Confirming logout clears the login flag in both the preferences and Static, resets the
        // cookie to its base value, empties the access token, and finishes the settings screen.
        a.m_updateDlg.findViewById(R.id.negativeButton).performClick();
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(a);
        assertFalse(prefs.getIsLog() || Static.isLog);
        assertEquals("compCode=manmanstkt", prefs.getCookie());
        assertEquals("", prefs.getaccess_token());
        assertTrue(a.isFinishing());
        me.pause().resume(); // back on 我的: the logged-out header
        assertEquals("未登录", text(me.get(), R.id.people_name));
        assertEquals("", text(me.get(), R.id.people_level));
    }
}
