package cn.obvato.manman.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.manman.MyDownload_Activity;
import cn.obvato.manman.StandInTest;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.MusicItem;
import cn.obvato.util.SaveListUtil;

/** Audio books — list, detail and playing, the player service and its notification, comments, downloads. */
public class AudioBookTest extends StandInTest {

    /**
     * The application context, used for shadows of started services and activities, notifications
     * and storage.
     */
    Application app;
    /**
     * The single player instance; the screens reach it only through play, never through a real
     * bind.
     */
    AudioPlayService service;

    @Before
    public void setUp() {
        login("zhangsan", "123456");
        app = RuntimeEnvironment.getApplication();
        // 每段音频长45.1秒
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(45100, 0));
        // These statics belong to the class, not to one service, so they are cleared before each
        // test to keep an earlier playlist or player out of it.
        AudioPlayService.datas = null;
        AudioPlayService.mediaPlayer = null;
        AudioPlayService.fromDown = "";
        // Built and created here, but started only when play or a test calls onStartCommand.
        service = Robolectric.buildService(AudioPlayService.class).create().get();
        // 由测试把服务交给页面(见 play)，像系统那样先 onStartCommand 再连接
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioPlayService.class));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned screen has its
        // views laid out.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T next(Activity a, Class<T> cls) {
        // Waits until the screen has started an activity, then consumes that intent and checks it
        // names the expected class.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    static String toast() {
        // An empty string stands for no toast, so a comparison needs no null check.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static View row(Activity a, int listId, int i, int n) {
        ListView list = a.findViewById(listId);
        // Waits until the adapter holds at least n items, then builds row i fresh with no recycled
        // view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
        return list.getAdapter().getView(i, null, list);
    }

    /** The next service started of that class. */
    Intent started(Class<?> cls) {
        // Services of other classes at the head of the queue are dropped for good: with [download,
        // player] queued, the first poll drops the download and fails, and the next poll finds the
        // player.
        waitFor(() -> {
            Intent i = shadowOf(app).peekNextStartedService();
            if (i != null && !i.getComponent().getClassName().equals(cls.getName())) {
                shadowOf(app).getNextStartedService();
            }
            return i != null && i.getComponent().getClassName().equals(cls.getName());
        });
        return shadowOf(app).getNextStartedService();
    }

    AudioBookDetail_Activity detail(String id) {
        AudioBookDetail_Activity d = open(AudioBookDetail_Activity.class, new Intent().putExtra("audioBooksId", id));
        // The title is filled from the server's reply, so an empty title means the book has not
        // loaded yet.
        waitFor(() -> text(d, R.id.bookdetail_title1).length() > 0);
        return d;
    }

    /** Starts the player service with the screen's intent and connects the screen to it. */
    void play(AudioBookDetail_Activity d) {
        Intent start = started(AudioPlayService.class);
        // Start id 1 is the first start; later starts in the tests use 2, 3 and 4.
        service.onStartCommand(start, 0, 1);
        // The binder from onBind goes straight to the screen's own connection, as the system would
        // hand it over after a bind.
        d.conn.onServiceConnected(start.getComponent(), service.onBind(start));
        waitFor(() -> service.isPlaying());
    }

    JSONObject seek(String sectionId) {
        // Looks up the progress record the player reported to the store for one section, or null
        // if none was sent.
        return server.store.find("audioSeeks", "sectionId", sectionId);
    }

    @Test
    public void browsesBooksAndOpensOneWithItsSections() {
        AudioBookList_Activity list = open(AudioBookList_Activity.class, new Intent());
        assertEquals("西游记选读", text(row(list, R.id.xListView, 0, 4), R.id.book_item_title));
        // The second title button and the praise option re-sort the list, which moves the book
        // checked below to the second row.
        list.findViewById(R.id.book_title_btn2).performClick();
        list.findViewById(R.id.wish_screen_praise).performClick();
        waitFor(() -> text(row(list, R.id.xListView, 1, 4), R.id.book_item_title).equals("小王子"));
        row(list, R.id.xListView, 1, 4).performClick();
        AudioBookDetail_Activity d = next(list, AudioBookDetail_Activity.class);
        waitFor(() -> text(d, R.id.bookdetail_title1).equals("小王子"));
        assertEquals("第一章小行星", text(d, R.id.bookdetail_title2));
        d.findViewById(R.id.bookdetail_title_btn1).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.book_section_screen).getVisibility());
        // Section rows carry their chapter number before the title, the third row reading 第3章.
        assertEquals("第3章 丨 第三章狐狸", text(row(d, R.id.book_sectionlist, 2, 3), R.id.booksection_item_title));
    }

    @Test
    public void playsPausesSkipsSeeksAndOpensFromTheNotification() {
        AudioBookDetail_Activity d = detail("1");
        play(d);
        assertEquals("第一章小行星", service.getCurrentMusicItem().getTitle());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Applying the notification's remote views gives real views whose clicks fire their
        // pending intents.
        View note = n.contentView.apply(app, null);
        assertEquals("第一章小行星", text(note, R.id.tv_title));
        note.findViewById(R.id.ll_root).performClick();
        // The root click starts the detail screen through the application, so that is where the
        // intent is recorded.
        Intent fromNote = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioBookDetail_Activity.class.getName(), fromNote.getComponent().getClassName());

        d.findViewById(R.id.bookdetail_play_btn).performClick();
        assertFalse(service.isPlaying());
        d.findViewById(R.id.bookdetail_play_btn).performClick();
        assertTrue(service.isPlaying());
        d.findViewById(R.id.bookdetail_right_btn).performClick();
        waitFor(() -> "第二章玫瑰".equals(service.getCurrentMusicItem().getTitle()) && service.isPlaying());
        assertEquals("第二章玫瑰", text(d, R.id.bookdetail_title2));
        // 通知栏打开的播放页接着放同一本书的当前一段
        AudioBookDetail_Activity player = open(AudioBookDetail_Activity.class, fromNote);
        waitFor(() -> text(player, R.id.bookdetail_title1).equals("小王子"));
        play(player);
        waitFor(() -> text(player, R.id.bookdetail_title2).equals("第二章玫瑰"));
        // The position is zero-based, so 1 is the second section, the one playing when the
        // notification was used.
        assertEquals(1, AudioPlayService.position);
        // 暂停时快进到段尾，再播放：这一段记为听完(status 2)，进度以秒上报
        player.findViewById(R.id.bookdetail_play_btn).performClick();
        for (int i = 0; i < 3; i++) {
            // Three jumps of 15 seconds make 45 000 ms of the 45 100 ms section, so the reported
            // seek is 45.
            player.findViewById(R.id.bookdetail_right_btn15).performClick();
            waitFor(() -> true);
        }
        player.findViewById(R.id.bookdetail_play_btn).performClick();
        waitFor(() -> seek("12") != null);
        assertEquals("45", seek("12").getString("seek"));
        assertEquals("2", seek("12").getString("status"));
    }

    @Test
    public void collectsCommentsRepliesAndDeletes() {
        AudioBookDetail_Activity d = detail("1");
        d.findViewById(R.id.bookdetail_title_btn3).performClick();
        // sourceType 5 marks the stored records as audio book favourites and comments.
        waitFor(() -> server.store.where("praises", "sourceType", "5").size() == 1);
        waitFor(() -> toast().equals("收藏成功"));
        d.findViewById(R.id.bookdetail_title_btn3).performClick();
        // A second tap removes the favourite it added.
        waitFor(() -> server.store.where("praises", "sourceType", "5").isEmpty());

        d.findViewById(R.id.bookdetail_comment_btn).performClick();
        AudioBookComment_Activity c = next(d, AudioBookComment_Activity.class);
        assertEquals("小王子", text(c, R.id.book_comment_text));
        ((EditText) c.findViewById(R.id.book_comment_edit)).setText("好听&推荐 100%"); // stored whole: the space, & and % go encoded in the URL
        c.findViewById(R.id.book_comment_btn).performClick();
        waitFor(() -> server.store.where("circleComments", "sourceType", "5").size() == 1);
        View comment = row(c, R.id.xListView, 0, 2);
        assertEquals("好听&推荐 100%", text(comment, R.id.wish_comment_content));
        // Tapping a comment opens the reply bar that edit_comment and but_comment_send belong to.
        comment.performClick();
        ((EditText) c.findViewById(R.id.edit_comment)).setText("同感");
        c.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> server.store.where("circleComments", "sourceType", "5").size() == 2);
        List<JSONObject> both = server.store.where("circleComments", "sourceType", "5");
        // The reply is stored with its parentId set to the id of the comment it answers.
        assertEquals(both.get(0).getString("id"), both.get(1).getString("parentId"));
        // The newest entry, the reply, is listed first with the replied-to name before its text.
        assertEquals("回复小张：同感", text(row(c, R.id.xListView, 0, 3), R.id.wish_comment_content));
        row(c, R.id.xListView, 1, 3).findViewById(R.id.pinglun_delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Deleting the comment removes its reply too, so no audio book comment remains.
        waitFor(() -> server.store.where("circleComments", "sourceType", "5").isEmpty());
    }

    @Test
    public void favouriteWithAnExpiredSessionShowsTheRefusal() {
        AudioBookDetail_Activity d = detail("1");
        // Dropping every session makes the server treat the next request as logged out.
        server.store.sessions.clear();
        d.findViewById(R.id.bookdetail_title_btn3).performClick();
        // 收藏接口拒绝时回 code 2（无 login_status），页面显示拒绝原因（心跳随后可能再弹“登录失效！”）
        waitFor(() -> shadowOf(app).getShownToasts().stream()
                .anyMatch(t -> ((TextView) t.getView()).getText().toString().equals("请先登录")));
        // A refused favourite adds no record.
        assertTrue(server.store.where("praises", "sourceType", "5").isEmpty());
    }

    @Test
    public void notificationButtonsAfterLeavingTheListDoNothing() {
        play(detail("1"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View note = shadowOf(nm).getAllNotifications().get(0).contentView.apply(app, null);
        AudioPlayService.notifiClour(); // 离开列表：播放器已释放
        // Each click starts the service with an intent that the test then feeds to onStartCommand
        // with a new start id.
        note.findViewById(R.id.btn_start).performClick();
        service.onStartCommand(started(AudioPlayService.class), 0, 2);
        note.findViewById(R.id.btn_next).performClick();
        service.onStartCommand(started(AudioPlayService.class), 0, 3);
        service.onStartCommand(null, 0, 4); // 系统重启粘性服务
        // After the release, none of these starts restarts playback.
        assertFalse(service.isPlaying());
    }

    @Test
    public void downloadsASectionPlaysItFromMyDownloadsAndDeletesIt() {
        // The write permission is granted first, as the download needs it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioBookDetail_Activity d = detail("1");
        d.findViewById(R.id.bookdetail_title_btn2).performClick();
        // The download service's start intent is taken from the queue and run on an instance built
        // here, so the download actually takes place.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                started(FileDownloadService.SharedMainProcessService.class)).create().startCommand(0, 1);
        File dir = new File(app.getExternalFilesDir(null), "manmanvideo/1");
        // Waits for exactly one file ending in .mp3 in the book's folder under external files.
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].getName().endsWith(".mp3"));
        File file = dir.listFiles()[0];
        assertEquals(44 + 8000, file.length());
        // 下载的回调每隔10毫秒成批送到主线程
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return d.findViewById(R.id.bookdetail_downok).getVisibility() == View.VISIBLE;
        });
        // a later download, not finished yet: saved, and no file
        SaveListUtil saved = new SaveListUtil(app, "saveBook");
        JSONArray sections = JSON.parseArray(saved.getDataList("bookDownList"));
        sections.add(new JSONObject().fluentPut("title", "第二章玫瑰").fluentPut("books_Id", "1")
                .fluentPut("books_title", "小王子").fluentPut("lastModified", System.currentTimeMillis() + 1000));
        saved.setDataList("bookDownList", sections);

        MyDownload_Activity my = open(MyDownload_Activity.class, new Intent());
        // My downloads lists one row, the finished section, not the entry with no file.
        View r = row(my, R.id.mydownload_list2, 0, 1);
        assertEquals("第一章小行星", text(r, R.id.mydownload_item_title));
        r.performClick();
        AudioBookDetail_Activity local = next(my, AudioBookDetail_Activity.class);
        assertEquals("小王子", text(local, R.id.bookdetail_title1));
        assertEquals("第一章小行星", text(local, R.id.bookdetail_title2));
        Intent ui = started(AudioPlayService.class).getParcelableExtra("ui_intent");
        // The playlist the player receives gives the downloaded file's path for the section at
        // index 1.
        assertEquals(file.getPath(), ((List<MusicItem>) ui.getSerializableExtra("data")).get(1).getPath());

        // The image button enters selection mode, in which a row's choose box marks it for
        // deletion.
        my.findViewById(R.id.item_imageView2).performClick();
        row(my, R.id.mydownload_list2, 0, 1).findViewById(R.id.mydownload_item_ischoose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, my.findViewById(R.id.mydownload_notips).getVisibility());
        sections = JSON.parseArray(saved.getDataList("bookDownList"));
        assertEquals(1, sections.size());
        // Deleting removes the file and its saved entry, and the entry without a file is left in
        // the saved list.
        assertEquals("第二章玫瑰", sections.getJSONObject(0).getString("title"));
    }
}
