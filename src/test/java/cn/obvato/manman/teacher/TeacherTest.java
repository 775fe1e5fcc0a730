/*
 * Logs in, opens the personal page and walks from the teacher's rows into the group and topic
 * screens. It checks the toasts and the store records those screens produce. teacherRows waits
 * until the row container holds exactly n children and the level text is filled in. openRow clicks
 * one of those rows and opens the screen it started. Topic additions reach the list only through
 * an explicit receiveResult, and topic deletion goes through a confirmation dialog.
 */
package cn.obvato.manman.teacher;

import static cn.obvato.manman.MeTest.next;
import static cn.obvato.manman.MeTest.open;
import static cn.obvato.manman.MeTest.row;
import static cn.obvato.manman.MeTest.text;
import static cn.obvato.manman.MeTest.toast;
import static cn.obvato.manman.MeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import cn.obvato.manman.MainPeopleInfo_Activity;
import cn.obvato.manman.MeTest;
import cn.obvato.manman.StandInTest;
import cn.obvato.manmanapp.stkt.R;

/** From the personal page a teacher reaches a class's groups and topics. */
public class TeacherTest extends StandInTest {

    /** The teacher's rows on the personal page: a class's topics, then one per member. */
    LinearLayout teacherRows(String name, String password, int n) {
        // The wait needs both conditions: the row count alone can match before the page has
        // finished loading, and the level text shows the profile reply is in.
        login(name, password);
        MainPeopleInfo_Activity page = open(MainPeopleInfo_Activity.class, null);
        LinearLayout rows = page.findViewById(R.id.people_teacher);
        waitFor(() -> rows.getChildCount() == n && !text(page.getWindow().getDecorView(), R.id.people_level).isEmpty());
        return rows;
    }

    <T extends Activity> T openRow(LinearLayout rows, int i, Class<T> cls) {
        // The rows' context is the personal page activity itself, so it is cast to find the intent
        // that page started.
        rows.getChildAt(i).performClick();
        return open(cls, next((Activity) rows.getContext(), cls));
    }

    @Test
    public void teacherMovesAMemberToAnotherGroup() {
        // lisi gets 3 rows: the class's topics row, then one row per member.
        LinearLayout rows = teacherRows("lisi", "654321", 3);
        assertEquals("一中队一班 · 小张 · 调整分组", ((TextView) rows.getChildAt(1)).getText().toString());
        MyTeacherGroupList_Activity groups = openRow(rows, 1, MyTeacherGroupList_Activity.class);
        // Index 1 of the three group rows picks group 2. The second image button then submits the
        // move.
        row(groups.findViewById(R.id.public_listview), 3, 1).performClick();
        groups.findViewById(R.id.item_imageView2).performClick();
        waitFor(groups::isFinishing);
        assertEquals("调整分组成功", toast());
        // The member with playerId 1 is now in groupId 2.
        assertEquals("2", server.store.find("classMembers", "playerId", "1").getString("groupId"));
    }

    @Test
    public void topicsListedAndAdded() {
        // Row 0 is the class's topics row.
        MyTeacherTopicList_Activity topics = openRow(teacherRows("lisi", "654321", 3), 0, MyTeacherTopicList_Activity.class);
        AdapterView<?> list = topics.findViewById(R.id.public_listview);
        assertEquals("本周读书分享", text(row(list, 1, 0), R.id.myteacher_topic_name));
        topics.findViewById(R.id.item_imageView2).performClick();
        Intent toAdd = next(topics, MyTeacherAddTopic_Activity.class);
        MyTeacherAddTopic_Activity add = open(MyTeacherAddTopic_Activity.class, toAdd);
        // Submitting with the name and content empty is refused with a toast, and the screen stays
        // open.
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals("请填写主题名称和内容", toast());
        type(add, R.id.myteacher_addtopic_name, "五月读书会");
        type(add, R.id.myteacher_addtopic_content, "每周五晚上交流");
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(add::isFinishing);
        // The added topic shows only after the add screen's result is handed back to the list by
        // hand.
        shadowOf(topics).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("五月读书会", text(row(list, 2, 0), R.id.myteacher_topic_name));
        // The new topic is the second of two rows, credited to the logged-in teacher, 李四.
        assertEquals("李四", text(row(list, 2, 0), R.id.myteacher_topic_playername));
    }

    @Test
    public void fullOrSameGroupRefusedTopicDeletedStudentHasNoRows() {
        LinearLayout rows = teacherRows("lisi", "654321", 3);
        MyTeacherGroupList_Activity groups = openRow(rows, 1, MyTeacherGroupList_Activity.class);
        AdapterView<?> list = groups.findViewById(R.id.public_listview);
        // Index 2 and index 0 are both refused with the same toast, and no turnGroup request
        // reaches the server log. That shows the check is made on the device.
        row(list, 3, 2).performClick();
        groups.findViewById(R.id.item_imageView2).performClick();
        assertEquals("请选择一个新的分组", toast());
        row(list, 3, 0).performClick();
        groups.findViewById(R.id.item_imageView2).performClick();
        assertEquals("请选择一个新的分组", toast());
        assertFalse(server.log.toString().contains("turnGroup"));

        MyTeacherTopicList_Activity topics = openRow(rows, 0, MyTeacherTopicList_Activity.class);
        // Clicking an existing topic opens the add screen filled with that topic, where the second
        // image button deletes it after a confirmation.
        row(topics.findViewById(R.id.public_listview), 1, 0).performClick();
        MyTeacherAddTopic_Activity edit = open(MyTeacherAddTopic_Activity.class, next(topics, MyTeacherAddTopic_Activity.class));
        assertEquals("本周读书分享", text(edit.getWindow().getDecorView(), R.id.myteacher_addtopic_name));
        edit.findViewById(R.id.item_imageView2).performClick();
        MeTest.confirmDialog();
        waitFor(edit::isFinishing);
        // The store's topics collection is empty afterwards, so the seeded topic was the only one.
        assertEquals(0, server.store.list("topics").size());

        // A student logs into the same page and gets no teacher rows.
        teacherRows("zhangsan", "123456", 0);
    }
}
