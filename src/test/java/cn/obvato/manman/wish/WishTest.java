/*
 * Drives the wish wall, a single wish's detail page, another player's wish list and the reward
 * task screens. It checks both the screens and the records in server.store. Praises and comments
 * land in the sourceComments collection: type 1 holds praises and type 2 holds text comments,
 * including those on reward tasks. Gold changes are read back from the users collection, and the
 * store is edited directly to set up the case where a user cannot afford a reward.
 */
package cn.obvato.manman.wish;

import static cn.obvato.manman.MeTest.confirmDialog;
import static cn.obvato.manman.MeTest.next;
import static cn.obvato.manman.MeTest.open;
import static cn.obvato.manman.MeTest.row;
import static cn.obvato.manman.MeTest.rows;
import static cn.obvato.manman.MeTest.text;
import static cn.obvato.manman.MeTest.toast;
import static cn.obvato.manman.MeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.obvato.manman.StandInTest;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.manman.reward.RewardContent_Activity;
import cn.obvato.manman.reward.RewardTaskMain_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.Static;

/** The wish wall, my wishes, a wish's praise / comments / reward, a player's wishes; reward tasks. */
public class WishTest extends StandInTest {

    /**
     * Returns every sourceComments record of the given type; "1" selects praises and "2" selects
     * text comments.
     */
    private List<JSONObject> comments(String type) {
        return server.store.where("sourceComments", "type", type);
    }

    /**
     * The gold is stored as a string, so the checks compare strings such as "450".
     */
    private String gold(String user) {
        return server.store.find("users", "id", user).getString("currentGold");
    }

    @Test
    public void wallMyWishesAddDeleteAndApply() {
        login("zhangsan", "123456");
        WishMain_Activity main = open(WishMain_Activity.class, null);
        AdapterView<?> wall = main.findViewById(R.id.xListView);
        // The wall has two wishes, and the second belongs to 李老师.
        assertEquals("想要一个篮球", text(row(wall, 2, 0), R.id.mywish_item_title));
        assertEquals("李老师", text(row(wall, 2, 1), R.id.wish_username));
        main.findViewById(R.id.wishmain_tab2).performClick();
        assertEquals("想要一套绘本", text(row(wall, 1, 0), R.id.mywish_item_title));

        // The title button opens the add screen. The empty-form check there only looks at the
        // description field.
        main.findViewById(R.id.wish_title_btn2).performClick();
        Intent toAdd = next(main, AddWish_Activity.class);
        AddWish_Activity add = open(AddWish_Activity.class, toAdd);
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals("请填写心愿商品描述", toast());
        type(add, R.id.wish_edit_content, "想要一本字典");
        type(add, R.id.wish_edit_worth, "60");
        type(add, R.id.wish_edit_remark, "查生字");
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(add::isFinishing);
        // The list switches to the "mine" tab before the result is handed back by hand, so the
        // added wish appears in that list.
        main.findViewById(R.id.wishmain_tab3).performClick();
        shadowOf(main).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AdapterView<?> mine = main.findViewById(R.id.mywish_listview);
        assertEquals("想要一本字典", text(row(mine, 2, 0), R.id.mywish_item_title));
        // The count text reads "2 wishes, 1 this quarter", so only the new wish counts for this
        // quarter.
        assertEquals("我的心愿共2个，本季度1个", text(main.getWindow().getDecorView(), R.id.mywish_count_text));

        row(mine, 2, 0).findViewById(R.id.wish_apply_btn).performClick();
        // The new wish is id 3. Applying sets isComeTrue to "1" and hides its apply button.
        waitFor(() -> server.store.find("wishes", "id", "3").getString("isComeTrue").equals("1"));
        waitFor(() -> row(mine, 2, 0).findViewById(R.id.wish_apply_btn).getVisibility() == View.GONE);
        // Row 1 is wish 2. It is deleted after the confirmation dialog and removed from the store.
        row(mine, 2, 1).findViewById(R.id.wish_delete_btn).performClick();
        confirmDialog();
        waitFor(() -> mine.getAdapter().getCount() == 1);
        assertNull(server.store.find("wishes", "id", "2"));
    }

    @Test
    public void wishPraiseCommentsAndReward() {
        login("zhangsan", "123456");
        WishMain_Activity main = open(WishMain_Activity.class, null);
        // Row 1 of the wall is 李老师's wish, which is the target of the praise, comments and reward
        // below.
        row(main.findViewById(R.id.xListView), 2, 1).performClick();
        WishContent_Activity wish = open(WishContent_Activity.class, next(main, WishContent_Activity.class));
        AdapterView<?> list = wish.findViewById(R.id.xListView);
        // Waits for the one existing comment before the page is used.
        row(list, 1, 0);

        // The praise button toggles: the first click adds a type-1 record and sets hasPraise to
        // "1", and the second click removes the record.
        wish.findViewById(R.id.wishcontent_praise).performClick();
        waitFor(() -> comments("1").size() == 1);
        waitFor(() -> wish.hasPraise.equals("1"));
        wish.findViewById(R.id.wishcontent_praise).performClick();
        waitFor(() -> comments("1").isEmpty());

        type(wish, R.id.wishcontent_edit, "加油");
        wish.findViewById(R.id.wishcontent_sendText).performClick();
        // The new comment is added at the top of the list.
        assertEquals("加油", text(row(list, 2, 0), R.id.wish_comment_content));
        // Clicking 李老师's comment opens a reply box. The reply is shown with a "回复李老师：" prefix.
        row(list, 2, 1).performClick();
        type(wish, R.id.edit_comment, "我来帮你");
        wish.findViewById(R.id.but_comment_send).performClick();
        assertEquals("回复李老师：我来帮你", text(row(list, 3, 0), R.id.wish_comment_content));
        row(list, 3, 1).findViewById(R.id.wishpinglun_delete_image).performClick();
        confirmDialog();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // After the delete, one type-2 comment remains in the store.
        assertEquals(1, comments("2").size());

        // 奖励第二档 50 金币：从自己转给许愿人；金币不够时服务器拒绝
        wish.findViewById(R.id.wishcontent_rewardbtn).performClick();
        // The reward dialog's second level is worth 50 gold. User 1 goes from 500 to 450 and the
        // wish's owner, user 2, ends at 130.
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.wishreward_level2).performClick();
        reward.findViewById(R.id.wishreward_right).performClick();
        waitFor(() -> gold("1").equals("450"));
        assertEquals("130", gold("2"));
        // Sets user 1 to 5 gold directly in the store so the next reward is refused by the server.
        // User 2 keeps 130.
        server.store.find("users", "id", "1").put("currentGold", "5");
        wish.findViewById(R.id.wishcontent_rewardbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wishreward_right).performClick();
        waitFor(() -> toast().equals("金币不足"));
        assertEquals("130", gold("2"));
    }

    @Test
    public void playersWishesFromTheirPage() {
        login("zhangsan", "123456");
        // Opens player 2's page directly, with the id passed as the playerid extra.
        ExportiPeopleActivity page = open(ExportiPeopleActivity.class, new Intent().putExtra("playerid", "2"));
        page.findViewById(R.id.xuyuan_circle_text).performClick();
        PlayerWishList_Activity list = open(PlayerWishList_Activity.class, next(page, PlayerWishList_Activity.class));
        AdapterView<?> wishes = list.findViewById(R.id.xListView);
        View wish = row(wishes, 1, 0);
        assertEquals("想要一套绘本", text(wish, R.id.mywish_item_title));
        wish.findViewById(R.id.wish_praise_btn).performClick();
        waitFor(() -> text(row(wishes, 1, 0), R.id.wish_item_praisenum).equals("1"));
        // The praise is stored as a type-1 record whose sourceId is 1, the praised wish.
        assertEquals("1", comments("1").get(0).getString("sourceId"));
    }

    @Test
    public void rewardTasksGrabFinishPublishAndComment() {
        login("zhangsan", "123456");
        RewardTaskMain_Activity main = open(RewardTaskMain_Activity.class, null);
        AdapterView<?> list = main.findViewById(R.id.xListView);
        // Row 0 of the open tasks is task 1. Grabbing it sets its status to "1", and it leaves the
        // open list.
        row(list, 1, 0).findViewById(R.id.rewarditem_btn).performClick();
        waitFor(() -> rows(list).getCount() == 0); // the reply has come: the grabbed task has left the open ones
        assertEquals("1", server.store.find("rewardTasks", "id", "1").getString("status"));
        main.findViewById(R.id.rewardmain_tab3).performClick();
        // The third tab lists the grabbed task, and its button reads 完成. Clicking it sets the
        // status to "2".
        waitFor(() -> text(row(list, 1, 0), R.id.rewarditem_btn).equals("完成"));
        row(list, 1, 0).findViewById(R.id.rewarditem_btn).performClick();
        waitFor(() -> server.store.find("rewardTasks", "id", "1").getString("status").equals("2"));

        main.findViewById(R.id.rewardmain_tab4).performClick();
        // The publish form refuses an empty name and gold with a toast. After it is filled, the
        // new task appears first in the list.
        main.findViewById(R.id.rewardadd_submit).performClick();
        assertEquals("请填写任务名称和悬赏金币", toast());
        type(main, R.id.rewardadd_name, "讲解一道数学题");
        type(main, R.id.rewardadd_gold, "20");
        main.findViewById(R.id.rewardadd_submit).performClick();
        waitFor(() -> text(row(list, 1, 0), R.id.rewarditem_name).equals("讲解一道数学题"));

        row(list, 1, 0).performClick();
        RewardContent_Activity task = open(RewardContent_Activity.class, next(main, RewardContent_Activity.class));
        type(task, R.id.rewardcontent_edit, "我会做");
        task.findViewById(R.id.rewardcontent_sendText).performClick();
        assertEquals("我会做", text(row(task.findViewById(R.id.xListView), 1, 0), R.id.wish_comment_content));
        // The task comment is the second type-2 record, and its sourceType is "4".
        assertEquals("4", comments("2").get(1).getString("sourceType"));

        // the publisher tips the finished task: the result shows and 打赏 goes
        Static.isLog = false;
        login("lisi", "654321");
        RewardTaskMain_Activity published = open(RewardTaskMain_Activity.class, null);
        published.findViewById(R.id.rewardmain_tab2).performClick();
        AdapterView<?> mine = published.findViewById(R.id.xListView);
        waitFor(() -> text(row(mine, 1, 0), R.id.rewarditem_btn).equals("打赏"));
        // Clears earlier toasts so that the wait below matches only the toast from the tip.
        ShadowToast.reset();
        row(mine, 1, 0).findViewById(R.id.rewarditem_btn).performClick();
        waitFor(() -> toast().equals("操作成功"));
        // After a successful tip, its button is hidden.
        waitFor(() -> row(mine, 1, 0).findViewById(R.id.rewarditem_btn).getVisibility() == View.GONE);
    }
}
