/*
 * Hosts five tab pages inside one window through the ActivityGroup's local activity manager. Each
 * tab button starts its page under the id of its index and puts that page's decor view into
 * main_content. The first tab is shown on create. A receiver registered for this activity's
 * lifetime passes the login-invalid broadcast to the first tab's page.
 */
package cn.obvato.manman;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;

/**
 * 主界面：下方五个选项卡，上方放当前选项卡的页面（首页、发现、应用、任务、我的）
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener {

	/**
	 * PAGES and TABS are matched by index, so both arrays must keep the same order and length.
	 */
	private static final Class<?>[] PAGES = { MainPage_Activity.class, MainFind_Activity.class,
			MainApplication_Activity.class, MainTask_Activity.class, MainPeopleInfo_Activity.class };
	private static final int[] TABS = { R.id.main_tab0, R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4 };
	private FrameLayout main_content;
	/** 场景（cocos2d-x）发出的登录失效消息：和其它登录失效一样结束会话，回到登录页 */
	private final BroadcastReceiver loginInvalid = new BroadcastReceiver() {
		// Page "0" is started in onCreate before the receiver is registered, so it exists when a
		// broadcast arrives; its class must extend BaseActivityNoTime for the cast.
		@Override
		public void onReceive(Context context, Intent intent) {
			((BaseActivityNoTime) getLocalActivityManager().getActivity("0")).returnLogin();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		main_content = (FrameLayout) findViewById(R.id.main_content);
		for (int tab : TABS) {
			findViewById(tab).setOnClickListener(this);
		}
		// Passing the first tab's view selects tab 0 and shows its page before anything else runs.
		onClick(findViewById(TABS[0]));
		registerReceiver(loginInvalid, new IntentFilter("cn.obvato.sdk.logininvalid.msg"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginInvalid);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			TextView tab = (TextView) findViewById(TABS[i]);
			// Only the clicked tab is selected, so exactly one page is started and shown per
			// click.
			tab.setSelected(TABS[i] == v.getId());
			if (tab.isSelected()) {
				// 选项卡的页面在本页中运行，标题栏显示选项卡的名称
				Window page = getLocalActivityManager().startActivity("" + i, new Intent(this, PAGES[i]));
				((TextView) page.findViewById(R.id.item2)).setText(tab.getText());
				// The frame holds only the selected page's view; the other pages stay registered
				// in the manager under their index ids.
				main_content.removeAllViews();
				main_content.addView(page.getDecorView());
			}
		}
	}
}
