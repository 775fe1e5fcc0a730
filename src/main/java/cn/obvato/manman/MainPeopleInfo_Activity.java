/*
 * Shows the signed-in player's name and level, and each fixed row opens its page. For a class
 * teacher it also shows one row per class topic and per class member. onResume fetches player info
 * when logged in. showResult fills the header and, for a teacher, requests the class list, whose
 * reply builds the teacher rows. Every page opened here is pushed on ScreenManager's stack.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.shop.ShopOrderList_Activity;
import cn.obvato.manman.teacher.MyTeacherGroupList_Activity;
import cn.obvato.manman.teacher.MyTeacherTopicList_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.mvc.model.MyTeacherClassBean;
import cn.obvato.mvc.model.MyTeacherMemberBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人主页：玩家信息，和“我的”各个页面的入口
 */
public class MainPeopleInfo_Activity extends BaseActivity implements Qry, View.OnClickListener {

	/**
	 * ROWS[i] opens PAGES[i], so both arrays need the same order and length.
	 */
	private static final int[] ROWS = { R.id.people_info, R.id.people_achieve, R.id.people_riches,
			R.id.people_gift, R.id.people_collection, R.id.people_download, R.id.people_student,
			R.id.people_article, R.id.people_expert, R.id.people_order, R.id.people_seting };
	private static final Class<?>[] PAGES = { MyInfoActivity.class, MyAchieve_Activity.class,
			MyRiches_Activity.class, MyGiftList_Activity.class, MyCollection_Activity.class,
			MyDownload_Activity.class, MyStudent_Activity.class, MyArticleList_Activity.class,
			MyExpertSummery_Activity.class, ShopOrderList_Activity.class, SetingActivity.class };
	private CustomizeToast customizeToast;
	private TextView people_name, people_level;
	/**
	 * Player sex from the last player info reply, passed to each row's page as the sex extra; it
	 * is empty until that reply arrives.
	 */
	private String sex = "";

	@Override
	public void initView() {
		setContentView(R.layout.activity_mainpeopleinfo);
		customizeToast = new CustomizeToast(this);
		findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
		findViewById(R.id.item2).setVisibility(View.VISIBLE);
		people_name = (TextView) findViewById(R.id.people_name);
		people_level = (TextView) findViewById(R.id.people_level);
		for (int row : ROWS) {
			findViewById(row).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		// Querying on every resume, not only on create, refreshes the header each time this tab
		// comes back into view.
		if (preferencesUtil.getIsLog()) {
			doQuery();
		} else {// 退出登录后头部恢复为未登录
			people_name.setText(R.string.people_nologin);
			people_level.setText("");
			((LinearLayout) findViewById(R.id.people_teacher)).removeAllViews();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// 未登录时各入口都先进入登录页
		Intent intent = new Intent(this, LoginActivity.class);
		if (preferencesUtil.getIsLog()) {
			// With no matching row id, the intent stays the login page.
			for (int i = 0; i < ROWS.length; i++) {
				if (ROWS[i] == v.getId()) {
					intent = new Intent(this, PAGES[i]);
				}
			}
			intent.putExtra("sex", sex);
		}
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.playerinfo) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Only the first entry of the returned list is used as the player.
					LoginReturn player = commonality.getLoginReturnList().get(0);
					sex = player.getSex();
					people_name.setText(player.getName());
					// The level string resource receives the level name and the current gold as
					// its two format arguments.
					people_level.setText(getString(R.string.people_level, player.getLevelName(), player.getCurrentGold()));
					if ("1".equals(player.getIsTeacher())) {// 班主任：所带班级
						// The class list url is formatted with an empty string, and the reply
						// comes back under Static.teacherClassList.
						new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.teacherClassList,
								String.format(Static.urlTeacherClassList, ""), new HashMap<String, String>(), (File[]) null));
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// The rows are cleared before adding, so each resume's reply replaces the previous rows
		// rather than duplicating them.
		if (id == Static.teacherClassList && object != null && ((Commonality) object).getMyTeacherClassBean() != null) {
			LinearLayout rows = (LinearLayout) findViewById(R.id.people_teacher);
			rows.removeAllViews();
			// Example: a class with two members gives three rows: its topic row, then one group
			// row per member.
			for (MyTeacherClassBean c : ((Commonality) object).getMyTeacherClassBean()) {
				teacherRow(rows, c, null);
				for (MyTeacherMemberBean m : c.getMembers()) {
					teacherRow(rows, c, m);
				}
			}
		}
	}

	/**
	 * 班主任的行：每个班级的主题，班级每个成员的调整分组
	 */
	private void teacherRow(LinearLayout rows, MyTeacherClassBean c, MyTeacherMemberBean m) {
		// attachToRoot false returns the row itself, so it can be cast to TextView and added only
		// after its listener is set.
		TextView row = (TextView) getLayoutInflater().inflate(R.layout.adapter_people_teacher_row, rows, false);
		row.setText(m == null ? getString(R.string.people_teacher_topic, c.getName())
				: getString(R.string.people_teacher_member, c.getName(), m.getNickName()));
		// m null marks the class topic row, which opens the topic list with the class and scene
		// ids. A member row also carries player and group ids to the group list.
		final Intent intent = new Intent(this, m == null ? MyTeacherTopicList_Activity.class : MyTeacherGroupList_Activity.class);
		intent.putExtra("classId", c.getId());
		intent.putExtra("sceneId", c.getSceneId());
		if (m != null) {
			intent.putExtra("playerId", m.getPlayerId());
			intent.putExtra("groupId", m.getGroupId());
		}
		// Each row's listener captures its own final intent.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().StartPage(MainPeopleInfo_Activity.this, intent, true);
			}
		});
		rows.addView(row);
	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// The reply is read in showResult under Static.playerinfo.
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.playerinfo, Static.urlplayerinfo, params, (File[]) null));
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
