package cn.obvato.manman.learningcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MyArticleList_Activity;
import cn.obvato.manman.StandInTest;
import cn.obvato.manmanapp.stkt.R;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.TaGiftList_Activity;

/** The learning circle — feed, experts, details, posting, a person's page, the image viewer. */
public class CircleTest extends StandInTest {

    /**
     * Set by openCircle, or directly by a test that stays logged out, before any test uses it.
     */
    LearningCircle_Activity circle;
    /**
     * The circle's list, which shows either the feed or the experts depending on the tab.
     */
    ListView feed;

    /** Logs in and opens the circle; the feed shows own and others' public posts, newest first. */
    void openCircle(String name, String password) {
        login(name, password);
        circle = Robolectric.buildActivity(LearningCircle_Activity.class).setup().get();
        feed = circle.findViewById(R.id.xListView);
        waitFor(() -> count(feed) == 3);
    }

    public static int count(ListView list) {
        // Header and footer views are left out of the count: five adapter items with one header
        // and one footer give 3, and no adapter gives 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i of a list as the list shows it, once it is there. */
    public static View row(ListView list, int i) {
        // Waits until row i exists, then builds it at i plus the header count, so row 0 below one
        // header is adapter position 1.
        waitFor(() -> count(list) > i);
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public static Intent started(Activity from, Class<?> cls) {
        // Consumes the next started intent; with none started, the class check fails on a null
        // intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void confirmDialog() {
        // In these dialogs the negative button is the one that carries out the action, such as a
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
    }

    /** How many praises (kind 1) or collects (kind 4) the store holds for a source type. */
    public static int praises(standin.StandInServer server, String sourceType, String kind) {
        int n = 0;
        // Records are selected by kind in the store, then counted only where sourceType matches:
        // kind 1 and sourceType 3 counts praises of experts.
        for (Object p : server.store.where("praises", "kind", kind)) {
            n += sourceType.equals(((com.alibaba.fastjson.JSONObject) p).getString("sourceType")) ? 1 : 0;
        }
        return n;
    }

    /** Posts through PostedAction_Activity; the finished screen tells the feed to reload (code 7). */
    PostedAction_Activity post(Intent toPost, String content) {
        // Content is only typed here; the caller sends with item3 and hands the result back to the
        // feed.
        PostedAction_Activity post = build(PostedAction_Activity.class, toPost);
        ((EditText) post.findViewById(R.id.posted_content_edit)).setText(content);
        return post;
    }

    @Test
    public void readsTheFeedAndTheExperts() {
        openCircle("zhangsan", "123456");
        assertEquals("打卡第一天，加油！", text(row(feed, 0), R.id.circle_content_text));
        View article = row(feed, 2);
        assertEquals("如何高效学习", text(article, R.id.article_title_text));
        assertEquals("李老师", text(article, R.id.circle_peoname_text));
        assertEquals("小张", text(article, R.id.circle_parsename_text));
        circle.findViewById(R.id.liner_info2).performClick();
        // Switching tabs reuses the same list, so the wait also checks for the expert-only view to
        // know the rows have been replaced.
        waitFor(() -> count(feed) == 1 && row(feed, 0).findViewById(R.id.experti_type_text) != null);
        View expert = row(feed, 0);
        assertEquals("李老师", text(expert, R.id.circle_peoname_text));
        assertEquals("安全教育", text(expert, R.id.experti_type_text));
        assertEquals("0", text(expert, R.id.praise_number_text));
    }

    @Test
    public void commentsRepliesPraisesCollectsAndDeletesOnAnArticle() {
        openCircle("zhangsan", "123456");
        row(feed, 2).performClick();
        ArticleDetail_Activity detail = build(ArticleDetail_Activity.class, started(circle, ArticleDetail_Activity.class));
        waitFor(() -> text(detail, R.id.articledetail_title1_text).equals("如何高效学习"));
        ListView comments = detail.findViewById(R.id.xListView);
        // The detail list shows the seeded comment before anything is sent.
        assertEquals("写得真好，学习了！", text(row(comments, 0), R.id.wish_comment_content));

        EditText edit = detail.findViewById(R.id.weikecontent_edit);
        edit.setText("很实用");
        detail.findViewById(R.id.wkplcontent_send).performClick();
        waitFor(() -> text(row(comments, 0), R.id.wish_comment_content).equals("很实用"));
        // Sending a comment raises the article's comment count to 3.
        assertEquals("3", text(detail, R.id.articledetail_pl_text));

        row(comments, 0).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_vg_lyt).getVisibility());
        ((EditText) detail.findViewById(R.id.edit_comment)).setText("补充一句");
        detail.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> text(row(comments, 0), R.id.wish_comment_content).equals("回复小张：补充一句"));
        // A reply is stored with type 3.
        assertEquals("3", server.store.find("circleComments", "content", "补充一句").getString("type"));

        detail.findViewById(R.id.item_imageView).performClick();
        // The seed already has this article praised by the user, so the first tap takes the praise
        // back and the second adds it again.
        waitFor(() -> text(detail, R.id.articledetail_dz_text).equals("0"));
        detail.findViewById(R.id.item_imageView).performClick();
        waitFor(() -> text(detail, R.id.articledetail_dz_text).equals("1"));
        detail.findViewById(R.id.item_imageView2).performClick();
        // Collecting the article stores one kind 4 record with sourceType 0, which My collection
        // then lists.
        waitFor(() -> praises(server, "0", "4") == 1);
        ListView collected = build(cn.obvato.manman.MyCollection_Activity.class, null).findViewById(R.id.xListView);
        assertEquals("如何高效学习", text(row(collected, 0), R.id.mycollection_article_title));

        row(comments, 0).findViewById(R.id.pinglun_delete_image).performClick();
        confirmDialog();
        // Deleting the reply brings the user's own comment back to the first row and removes the
        // reply from the store.
        waitFor(() -> text(row(comments, 0), R.id.wish_comment_content).equals("很实用"));
        assertEquals(null, server.store.find("circleComments", "content", "补充一句"));
        detail.findViewById(R.id.back_image_left).performClick();
        assertTrue(detail.isFinishing());
        // Going back finishes with result 6 so the circle can refresh the article's numbers.
        assertEquals(6, shadowOf(detail).getResultCode());
    }

    /** A post's detail opens from the feed; a blank send and then back, with no view focused, leave the screen. */
    @Test
    public void opensAPostsDetailAndGoesBack() {
        openCircle("zhangsan", "123456");
        row(feed, 0).performClick();
        CircleDetail_Activity detail = build(CircleDetail_Activity.class, started(circle, CircleDetail_Activity.class));
        waitFor(() -> text(detail, R.id.articledetail_title1_text).equals("打卡第一天，加油！"));
        // No text was entered, so the send does nothing that keeps the back button from finishing
        // the screen.
        detail.findViewById(R.id.wkplcontent_send).performClick();
        detail.findViewById(R.id.back_image_left).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void postsADynamicWithAPicture() throws Exception {
        openCircle("zhangsan", "123456");
        // The second title button opens a menu whose options pick what to write.
        circle.findViewById(R.id.learning_title_btn2).performClick();
        circle.findViewById(R.id.learning_screen_xq).performClick();
        Intent toPost = started(circle, PostedAction_Activity.class);
        PostedAction_Activity post = post(toPost, "今天的读书笔记");
        post.findViewById(R.id.posted_addimage).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 4×4 PNG in the cache folder plays the picked picture; its file Uri comes back as the
        // picker's result.
        File png = new File(post.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is delivered by hand, as no real picker runs.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        post.findViewById(R.id.item3).performClick();
        waitFor(post::isFinishing);
        assertEquals(7, shadowOf(post).getResultCode());

        // The feed only reloads when it gets code 7, so the post screen's result is passed on by
        // hand.
        shadowOf(circle).receiveResult(toPost, 7, new Intent());
        waitFor(() -> count(feed) == 4);
        View mine = row(feed, 0);
        assertEquals("今天的读书笔记", text(mine, R.id.circle_content_text));
        // The new post is first in the feed with one picture, and the store's picture records
        // number 3 after the upload.
        assertEquals(1, ((GridView) mine.findViewById(R.id.photo_message_imagesource)).getAdapter().getCount());
        assertEquals(3, server.store.list("circleFiles").size());
    }

    @Test
    public void writesAnArticleThatShowsInMyArticlesAndDeletesIt() {
        openCircle("zhangsan", "123456");
        circle.findViewById(R.id.learning_title_btn2).performClick();
        circle.findViewById(R.id.learning_screen_wz).performClick();
        ArticleAddAction_Activity add = build(ArticleAddAction_Activity.class, started(circle, ArticleAddAction_Activity.class));
        ((EditText) add.findViewById(R.id.article_title_edit)).setText("读书方法");
        ((EditText) add.findViewById(R.id.article_tag_edit)).setText("方法");
        ((EditText) add.findViewById(R.id.article_content_edit)).setText("先通读，再精读。");
        add.findViewById(R.id.item3).performClick();
        waitFor(add::isFinishing);
        assertEquals(7, shadowOf(add).getResultCode());

        MyArticleList_Activity mine = build(MyArticleList_Activity.class, new Intent());
        ListView list = mine.findViewById(R.id.xListView);
        waitFor(() -> count(list) == 2);
        assertEquals("读书方法", text(row(list, 0), R.id.myarticle_title_text));
        // A published article shows its praise, collect and comment row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dz_sc_pl_liner).getVisibility());
        // The first tap enters selection mode, the row click selects, and the second tap asks to
        // delete the selection.
        mine.findViewById(R.id.item_imageView).performClick();
        row(list, 0).performClick();
        mine.findViewById(R.id.item_imageView).performClick();
        confirmDialog();
        waitFor(() -> count(list) == 1 && text(row(list, 0), R.id.myarticle_title_text).equals("我的学习计划"));
        // The deleted article is also gone from the store.
        assertEquals(null, server.store.find("circles", "title", "读书方法"));
    }

    @Test
    public void opensAPersonsPageCircleGiftsAndChat() {
        openCircle("zhangsan", "123456");
        // The avatar image in a row opens that person's page.
        row(feed, 1).findViewById(R.id.circle_massage_image).performClick();
        ExportiPeopleActivity page = build(ExportiPeopleActivity.class, started(circle, ExportiPeopleActivity.class));
        assertEquals("李老师", text(page, R.id.name_text));
        // The chat button text arrives after the page loads the relation to the user, so it is
        // waited for.
        waitFor(() -> text(page, R.id.add_circlefriend_text).equals("发起聊天"));

        page.findViewById(R.id.stu_circle_text).performClick();
        PeopleLearningCircle_Activity ta = build(PeopleLearningCircle_Activity.class, started(page, PeopleLearningCircle_Activity.class));
        ListView taFeed = ta.findViewById(R.id.xListView);
        waitFor(() -> count(taFeed) == 2);
        assertEquals("TA的学习圈", text(ta, R.id.item2));

        page.findViewById(R.id.liwu_circle_text).performClick();
        TaGiftList_Activity gifts = build(TaGiftList_Activity.class, started(page, TaGiftList_Activity.class));
        View gift = row(gifts.findViewById(R.id.tagift_list), 0);
        assertEquals("鲜花", text(gift, R.id.tagift_name_text));
        // A gift row ends with the giver's name.
        assertTrue(text(gift, R.id.tagift_zspeople_text).endsWith("小张"));
        gifts.findViewById(R.id.back_image_left).performClick();
        assertTrue(gifts.isFinishing());

        page.findViewById(R.id.add_circlefriend_text).performClick();
        ChatActivity chat = build(ChatActivity.class, started(page, ChatActivity.class));
        // The chat screen is opened with the person's chat user id as extra.
        assertEquals("hx_lisi", chat.getIntent().getStringExtra("userId"));
        assertEquals("李老师", text(chat, R.id.chat_title));
    }

    /** On a person's page, tapping a comment under a post and sending a reply stores it and shows it first under that post. */
    @Test
    public void repliesToACommentOnAPersonsPage() {
        openCircle("zhangsan", "123456");
        row(feed, 1).findViewById(R.id.circle_massage_image).performClick();
        ExportiPeopleActivity page = build(ExportiPeopleActivity.class, started(circle, ExportiPeopleActivity.class));
        page.findViewById(R.id.stu_circle_text).performClick();
        PeopleLearningCircle_Activity ta = build(PeopleLearningCircle_Activity.class, started(page, PeopleLearningCircle_Activity.class));
        ListView taFeed = ta.findViewById(R.id.xListView);
        // The post in row 1 holds two replies in its own nested list.
        ListView replies = row(taFeed, 1).findViewById(R.id.pinglun_date_list);
        assertEquals(2, replies.getAdapter().getCount());
        replies.getAdapter().getView(0, null, replies).performClick();
        ((EditText) ta.findViewById(R.id.edit_comment)).setText("一起进步");
        ta.findViewById(R.id.but_comment_send).performClick();
        // The reply is sent, and the post's nested list is rebuilt with the new entry.
        waitFor(() -> ((ListView) row(taFeed, 1).findViewById(R.id.pinglun_date_list)).getAdapter().getCount() == 3);
        ListView after = row(taFeed, 1).findViewById(R.id.pinglun_date_list);
        // The newest reply shows first, its line ending with the sent text.
        assertTrue(text(after.getAdapter().getView(0, null, after), R.id.xxpl_massage_name).endsWith("一起进步"));
        assertEquals("3", server.store.find("circleComments", "content", "一起进步").getString("type"));
    }

    @Test
    public void scrollingAnEmptyExpertTabToItsEnd() {
        openCircle("zhangsan", "123456");
        // The list from the store is emptied in place, so the expert request finds nothing.
        server.store.list("experts").clear();
        circle.findViewById(R.id.liner_info2).performClick();
        // The first tab becomes enabled again once the switch to the experts has finished.
        waitFor(() -> circle.findViewById(R.id.liner_info1).isEnabled());
        // loadData is what the list calls on reaching its end; with no experts it adds no rows.
        circle.loadData();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, count(feed));
    }

    @Test
    public void praisesAnExpertFromTheExpertDetail() {
        openCircle("zhangsan", "123456");
        circle.findViewById(R.id.liner_info2).performClick();
        waitFor(() -> count(feed) == 1 && row(feed, 0).findViewById(R.id.experti_type_text) != null);
        row(feed, 0).performClick();
        Intent toExpert = started(circle, CircleExportiDetail_Activity.class);
        CircleExportiDetail_Activity expert = build(CircleExportiDetail_Activity.class, toExpert);
        assertEquals("认真负责", text(expert, R.id.exporti_content_text));
        expert.findViewById(R.id.exporti_praise_image).performClick();
        // Praising lifts the shown count from 0 to 1 and stores one kind 1 record with sourceType
        // 3.
        waitFor(() -> text(expert, R.id.exporti_praise_text).equals("1"));
        assertEquals(1, praises(server, "3", "1"));
        expert.findViewById(R.id.exporti_praise_image).performClick();
        // A second tap only shows a toast; the store count checked above does not change.
        assertEquals("已赞过", toast());

        expert.findViewById(R.id.item1).performClick();
        assertEquals(6, shadowOf(expert).getResultCode());
        // The expert screen's result, code 6 with its intent, is handed to the circle so that the
        // expert row shows the new praise count.
        shadowOf(circle).receiveResult(toExpert, 6, shadowOf(expert).getResultIntent());
        assertEquals("1", text(row(feed, 0), R.id.praise_number_text));
    }

    @Test
    public void opensAPostsPicturesInTheImageViewer() {
        openCircle("zhangsan", "123456");
        GridView grid = row(feed, 1).findViewById(R.id.photo_message_imagesource);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the second picture opens the viewer at that picture, with the post's picture
        // urls as extra.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_item).performClick();
        Intent toViewer = started(circle, ImagePagerActivity.class);
        ArrayList<String> urls = toViewer.getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());
        assertTrue(urls.get(1).endsWith("fileUrl=seed_circle2.png"));
        ImagePagerActivity viewer = build(ImagePagerActivity.class, toViewer);
        // The indicator reads position over total, here the second of two pictures.
        assertEquals("2/2", text(viewer, R.id.indicator));
    }

    /** "Who can see": a private post stays in its author's feed but not in the circle others see; an empty post is refused. */
    @Test
    public void aPrivatePostIsShownOnlyToItsAuthor() {
        openCircle("zhangsan", "123456");
        circle.findViewById(R.id.learning_title_btn2).performClick();
        circle.findViewById(R.id.learning_screen_xq).performClick();
        Intent toPost = started(circle, PostedAction_Activity.class);
        PostedAction_Activity post = post(toPost, "");
        post.findViewById(R.id.item3).performClick();
        // An empty post is refused with a toast, and the screen stays open.
        assertEquals("请输入内容", toast());

        ((EditText) post.findViewById(R.id.posted_content_edit)).setText("只给自己看");
        post.findViewById(R.id.posted_look_liner).performClick();
        Intent toLook = started(post, LearningCricle_LookActivity.class);
        LearningCricle_LookActivity look = build(LearningCricle_LookActivity.class, toLook);
        // Choosing the private option and confirming sets the screen's result, which the test
        // hands back to the post screen.
        look.findViewById(R.id.myinfo_shimi_liner).performClick();
        look.findViewById(R.id.item_imageView).performClick();
        shadowOf(post).receiveResult(toLook, shadowOf(look).getResultCode(), shadowOf(look).getResultIntent());
        assertEquals("私密", text(post, R.id.posted_look_text));
        post.findViewById(R.id.item3).performClick();
        waitFor(post::isFinishing);
        // canSee 2 is what the store records for the private choice.
        assertEquals("2", server.store.find("circles", "content", "只给自己看").getString("canSee"));
        shadowOf(circle).receiveResult(toPost, 7, new Intent());
        // The author's feed grows to 4, the private post included.
        waitFor(() -> count(feed) == 4);

        login("lisi", "654321");
        LearningCircle_Activity other = Robolectric.buildActivity(LearningCircle_Activity.class).setup().get();
        ListView otherFeed = other.findViewById(R.id.xListView);
        // The other user also sees four posts, none of them the private one.
        waitFor(() -> count(otherFeed) == 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(!text(row(otherFeed, i), R.id.circle_content_text).equals("只给自己看"));
        }
    }

    /** A draft in My articles opens in the editor with its fields; publishing it there reloads the list (code 6). */
    @Test
    public void aDraftIsEditedAndPublishedFromMyArticles() {
        login("zhangsan", "123456");
        MyArticleList_Activity mine = build(MyArticleList_Activity.class, new Intent());
        ListView list = mine.findViewById(R.id.xListView);
        View draft = row(list, 0);
        // The draft shows its not-published mark in My articles.
        assertEquals(View.VISIBLE, draft.findViewById(R.id.myarticle_weipush_text).getVisibility());
        draft.performClick();
        Intent toEdit = started(mine, ArticleAddAction_Activity.class);
        ArticleAddAction_Activity edit = build(ArticleAddAction_Activity.class, toEdit);
        assertEquals("每天读书一小时。", ((EditText) edit.findViewById(R.id.article_content_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.article_title_edit)).setText("");
        edit.findViewById(R.id.item3).performClick();
        // An empty title is refused with a toast and nothing is sent.
        assertEquals("请输入标题和正文", toast());
        ((EditText) edit.findViewById(R.id.article_title_edit)).setText("我的学习计划（定稿）");
        edit.findViewById(R.id.item3).performClick();
        waitFor(edit::isFinishing);
        assertEquals(6, shadowOf(edit).getResultCode());
        // Publishing sets the stored article's status to 1.
        assertEquals("1", server.store.find("circles", "id", "4").getString("status"));
        shadowOf(mine).receiveResult(toEdit, 6, new Intent());
        // The list reloads only on code 6 handed back from the editor, then shows the new title
        // first.
        waitFor(() -> text(row(list, 0), R.id.myarticle_title_text).equals("我的学习计划（定稿）"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dz_sc_pl_liner).getVisibility());
    }

    /** Logged out, the feed still shows, and praising a post leads to the login screen without a request. */
    @Test
    public void praisingLoggedOutOpensLogin() {
        // No login here: the circle opens with no session, and the feed still loads three posts.
        circle = Robolectric.buildActivity(LearningCircle_Activity.class).setup().get();
        feed = circle.findViewById(R.id.xListView);
        waitFor(() -> count(feed) == 3);
        row(feed, 0).findViewById(R.id.praise_opt_image).performClick();
        // The praise tap starts the login screen instead of sending a praise.
        started(circle, LoginActivity.class);
        // The count is the one matching praise already in the store; the tap added none.
        assertEquals(1, praises(server, "0", "1"));
    }
}
