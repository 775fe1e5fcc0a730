package cn.obvato.manman.readbook;

import static cn.obvato.manman.learningcircle.CircleTest.build;
import static cn.obvato.manman.learningcircle.CircleTest.confirmDialog;
import static cn.obvato.manman.learningcircle.CircleTest.count;
import static cn.obvato.manman.learningcircle.CircleTest.praises;
import static cn.obvato.manman.learningcircle.CircleTest.row;
import static cn.obvato.manman.learningcircle.CircleTest.started;
import static cn.obvato.manman.learningcircle.CircleTest.text;
import static cn.obvato.manman.learningcircle.CircleTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import cn.obvato.manman.StandInTest;
import cn.obvato.manmanapp.stkt.R;

/** Read book — the books, a book's detail, collecting and enrolling, the plans and a plan's reading circle. */
public class ReadBookTest extends StandInTest {

    /**
     * Set only by openCircle(); null in tests that do not call it.
     */
    ReadBookCircle_Activity circle;
    ListView reviews;

    /**
     * The detail loads asynchronously, so this waits until the title equals the expected one
     * before returning.
     */
    ReadBookDetail_Activity detail(String readbookId, String title) {
        ReadBookDetail_Activity detail = build(ReadBookDetail_Activity.class, new Intent().putExtra("readbookId", readbookId));
        waitFor(() -> text(detail, R.id.readbook_detail_title).equals(title));
        return detail;
    }

    /** Plan 1's circle as its guide reader (lisi) sees it: the guide text, then reviews 7 and 6. */
    void openCircle() {
        login("lisi", "654321");
        circle = build(ReadBookCircle_Activity.class, new Intent().putExtra("readbookId", "1")
                .putExtra("planId", "1").putExtra("title", "第一周：第一部").putExtra("groupid", "rg1"));
        reviews = circle.findViewById(R.id.xListView);
        // Both reviews must be in the list before the tests index rows 0 and 1.
        waitFor(() -> count(reviews) == 2);
        assertEquals("本周读第一部，留意孙少平的求学经历。", circle.readbook_circle_guidereader.getText().toString());
    }

    @Test
    public void browsesTheBooksAndOpensOne() {
        ReadBookList_Activity books = build(ReadBookList_Activity.class, new Intent());
        ListView list = books.findViewById(R.id.xListView);
        assertEquals("红楼梦", text(row(list, 0), R.id.book_item_title));
        // These two taps change the list so that its first row becomes the book with id 1.
        books.findViewById(R.id.book_title_btn2).performClick();
        books.findViewById(R.id.wish_screen_praise).performClick();
        waitFor(() -> text(row(list, 0), R.id.book_item_title).equals("平凡的世界"));
        assertEquals("截止日期：2024-12-31", text(row(list, 0), R.id.readbook_item_date));
        row(list, 0).performClick();
        ReadBookDetail_Activity detail = build(ReadBookDetail_Activity.class, started(books, ReadBookDetail_Activity.class));
        waitFor(() -> text(detail, R.id.readbook_detail_title).equals("平凡的世界"));
        assertEquals("已报名：1人", text(detail, R.id.readbook_detail_bm_num));
        assertEquals("2024-05-01 08:00 ~ 2024-12-31 22:00", text(detail, R.id.readbook_detail_bm_enddate));
        ListView plans = detail.findViewById(R.id.readbook_detail_planlist);
        assertEquals("第一周：第一部：2024-05-01 ~ 2024-05-07", text(row(plans, 0), R.id.readbook_detail_itemtext));
    }

    @Test
    public void collectsUncollectsAndEnrols() {
        login("zhangsan", "123456");
        ReadBookDetail_Activity detail = detail("1", "平凡的世界");
        detail.findViewById(R.id.readbook_detail_btn1).performClick();
        waitFor(() -> toast().equals("收藏成功")); // the reply has come, not just the server's change
        // Collecting raises the praise count for these arguments from 1 to 2, and uncollecting
        // brings it back to 1.
        assertEquals(2, praises(server, "6", "4"));
        detail.findViewById(R.id.readbook_detail_btn1).performClick();
        waitFor(() -> praises(server, "6", "4") == 1);

        // Enrolling after confirming raises the count from 1 to 2; reopening the detail shows 2
        // and hides the enrol button.
        detail.findViewById(R.id.readbook_detail_bm_btn).performClick();
        confirmDialog();
        waitFor(() -> text(detail, R.id.readbook_detail_bm_num).equals("已报名：2人"));
        assertEquals(2, server.store.where("readEnrolls", "readbookId", "1").size());
        ReadBookDetail_Activity again = detail("1", "平凡的世界");
        assertEquals("已报名：2人", text(again, R.id.readbook_detail_bm_num));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.readbook_detail_bm_btn).getVisibility());
    }

    @Test
    public void seesTheReadingPlansAndOpensAPlansCircle() {
        login("lisi", "654321");
        ReadBookDetail_Activity detail = detail("1", "平凡的世界");
        detail.findViewById(R.id.readbook_detail_planbtn).performClick();
        ReadBookPlanList_Activity plans = build(ReadBookPlanList_Activity.class, started(detail, ReadBookPlanList_Activity.class));
        ListView list = plans.findViewById(R.id.readbookplan_list);
        // Choosing the second plan moves player "2"'s membership to plan 2 and opens that plan's
        // circle with group rg2.
        list.performItemClick(row(list, 1), 1, 0);
        waitFor(() -> shadowOf(plans).peekNextStartedActivity() != null);
        Intent toCircle = started(plans, ReadBookCircle_Activity.class);
        assertEquals("rg2", toCircle.getStringExtra("groupid"));
        assertEquals("2", server.store.find("readMembers", "playerId", "2").getString("planId"));
        ReadBookCircle_Activity planCircle = build(ReadBookCircle_Activity.class, toCircle);
        assertEquals("第二周：第二部", text(planCircle, R.id.read_circle_title));
    }

    @Test
    public void praisesCommentsStickiesAndDeletesReviewsInTheCircle() {
        openCircle();
        // Praising row 1 raises its count from none to 1.
        row(reviews, 1).findViewById(R.id.praise_opt_image).performClick();
        waitFor(() -> text(row(reviews, 1), R.id.praise_number).equals("1"));

        // A comment on row 0 is stored with sourceType "6".
        row(reviews, 0).findViewById(R.id.pinglun_opt_image).performClick();
        ((EditText) circle.findViewById(R.id.edit_comment)).setText("加油");
        circle.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> text(row(reviews, 0), R.id.pinglun_number).equals("1"));
        assertEquals("6", server.store.find("circleComments", "content", "加油").getString("sourceType"));

        // Making row 1 sticky moves it to the top and sets isSticky "1"; cancelling resets it to
        // "0", and the other review returns to the top.
        row(reviews, 1).findViewById(R.id.circle_topbtn).performClick();
        waitFor(() -> text(row(reviews, 0), R.id.circle_content_text).startsWith("孙少平"));
        assertEquals("1", server.store.find("circles", "id", "6").getString("isSticky"));
        row(reviews, 0).findViewById(R.id.circle_cancle_topbtn).performClick();
        waitFor(() -> toast().equals("已取消置顶"));
        assertEquals("0", server.store.find("circles", "id", "6").getString("isSticky"));

        waitFor(() -> text(row(reviews, 0), R.id.circle_content_text).startsWith("第一部"));
        // Deleting the top review after confirming leaves one row, and review 7 is gone from the
        // store.
        row(reviews, 0).findViewById(R.id.dsqdel_opt_image).performClick();
        confirmDialog();
        waitFor(() -> count(reviews) == 1);
        assertNull(server.store.find("circles", "id", "7"));
    }

    @Test
    public void opensAReviewsDetailAndReplies() {
        openCircle();
        // Row 1 opens that review's detail; replying to its first comment shows the reply prefixed
        // with the commenter's name and stores it with type "3".
        row(reviews, 1).performClick();
        ReadBookCircleDetail_Activity detail = build(ReadBookCircleDetail_Activity.class, started(circle, ReadBookCircleDetail_Activity.class));
        assertEquals("孙少平在困境中的坚持让人感动。", text(detail, R.id.articledetail_title1_text));
        ListView comments = detail.findViewById(R.id.xListView);
        row(comments, 0).performClick();
        ((EditText) detail.findViewById(R.id.edit_comment)).setText("是的");
        detail.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> text(row(comments, 0), R.id.wish_comment_content).equals("回复李老师：是的"));
        assertEquals("3", server.store.find("circleComments", "content", "是的").getString("type"));
        // After these two taps the detail finishes through its back button.
        detail.findViewById(R.id.wkplcontent_send).performClick();
        detail.findViewById(R.id.back_image_left).performClick();
        assertTrue(detail.isFinishing());
    }

    /** A closed book offers no enrolment; a user who has not enrolled cannot enter a plan's circle. */
    @Test
    public void enrolmentRules() {
        login("zhangsan", "123456");
        // A closed book shows the closed text in place of the enrol button, which is gone.
        ReadBookDetail_Activity closed = detail("2", "红楼梦");
        assertEquals(View.VISIBLE, closed.findViewById(R.id.readbook_detail_bm_btntext).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.readbook_detail_bm_btn).getVisibility());

        ReadBookDetail_Activity open = detail("1", "平凡的世界");
        open.findViewById(R.id.readbook_detail_planbtn).performClick();
        ReadBookPlanList_Activity plans = build(ReadBookPlanList_Activity.class, started(open, ReadBookPlanList_Activity.class));
        ListView list = plans.findViewById(R.id.readbookplan_list);
        // A user who has not enrolled gets a toast when tapping a plan, and no circle is started.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("报名后才能进入阅读圈", toast());
        assertNull(shadowOf(plans).getNextStartedActivity());
    }
}
