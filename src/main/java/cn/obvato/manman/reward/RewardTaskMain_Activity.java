/*
 * Runs the reward task screen. Three tabs list hall tasks, tasks the user published and tasks the
 * user took, and a fourth tab toggles a form for publishing a new task. Lists load in pages of ten
 * through getList; swipe-to-refresh and the list view's callback choose between restarting from
 * zero and appending. Row buttons post grab, complete or tip actions, and the form posts a new
 * task. Each successful post shows reward_ok and reloads, and publishing also switches to the
 * published tab; all replies go through showResult under the id passed to HttpQry.
 */
package cn.obvato.manman.reward;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 悬赏任务：任务大厅(抢单)、我发布的(打赏)、我领取的(完成)，发布任务
 */
public class RewardTaskMain_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
	private CustomizeToast customizeToast;
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;
	private View initLayout, progressBar, p_textView, restart_textView2, rewardmain_addlayout;
	private EditText rewardadd_name, rewardadd_remark, rewardadd_require, rewardadd_gold;
	private RadioGroup rewardadd_type;
	private TextView[] tabs;
	/** 1 任务大厅，2 我发布的，3 我领取的；也作为 getType 传给详情页 */
	private int listType = 1;
	/**
	 * start and end are the paging bounds filled into the list URL. A refresh uses 0 and 10, and a
	 * load-more starts at the current item count.
	 */
	private int start = 0;
	private int end = 10;
	/**
	 * Set by downData and loadData before the request. The list reply reads it to decide whether
	 * to replace the list or append to it.
	 */
	private boolean isRefresh = true;
	private ListAdapter listAdapter;
	private List<RewardListItemBean> totalArrayList = new ArrayList<RewardListItemBean>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_reward_main);
		customizeToast = new CustomizeToast(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.reward_main_title));
		findViewById(R.id.item1).setVisibility(View.VISIBLE);
		findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
		View back = findViewById(R.id.back_image_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		tabs = new TextView[] { (TextView) findViewById(R.id.rewardmain_tab1), (TextView) findViewById(R.id.rewardmain_tab2),
				(TextView) findViewById(R.id.rewardmain_tab3), (TextView) findViewById(R.id.rewardmain_tab4) };
		for (TextView tab : tabs)
			tab.setOnClickListener(this);
		rewardmain_addlayout = findViewById(R.id.rewardmain_addlayout);
		rewardadd_name = (EditText) findViewById(R.id.rewardadd_name);
		rewardadd_remark = (EditText) findViewById(R.id.rewardadd_remark);
		rewardadd_require = (EditText) findViewById(R.id.rewardadd_require);
		rewardadd_gold = (EditText) findViewById(R.id.rewardadd_gold);
		rewardadd_type = (RadioGroup) findViewById(R.id.rewardadd_type);
		findViewById(R.id.rewardadd_submit).setOnClickListener(this);
		initLayout = findViewById(R.id.initView_layout);
		progressBar = findViewById(R.id.progress);
		p_textView = findViewById(R.id.p_textView);
		restart_textView2 = findViewById(R.id.restart_textView2);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		// A pull-down restarts the current tab's list from the first page.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
		// Opens on the hall tab and loads its first page.
		changeTab(1);
	}

	private void changeTab(int type) {
		listType = type;
		// Only the three list tabs take part in this selection. The fourth tab's state follows the
		// form's visibility instead.
		for (int i = 0; i < 3; i++)
			tabs[i].setSelected(i + 1 == type);
		downData();
	}

	@Override
	public void downData() {
		isRefresh = true;
		start = 0;
		end = 10;
		getList();
	}

	@Override
	public void loadData() {
		isRefresh = false;
		// Example: with 10 items loaded, the next request uses start 10 and end 20.
		start = totalArrayList.size();
		end = start + 10;
		getList();
	}

	public void getList() {
		// listType, start and end are filled into the list URL template in that order.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.rewardTaskList,
				String.format(Static.urlRewardTaskList, listType, start, end), new HashMap<String, String>(), (File[]) null));
	}

	/**
	 * Shared by task publishing and all row actions. The id picks the showResult branch that
	 * handles the reply.
	 */
	private void post(int id, String url, Map<String, String> params) {
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", id, url, params, (File[]) null));
	}

	/** 任务悬赏的金币数 */
	private String gold(RewardListItemBean bean) {
		// Returns the amount of the first reward entry whose amount type is "1", or "0" when there
		// is none. For example, entries of types "2" and "1" with amounts "5" and "30" give "30".
		for (RewardListItemBean.rewardList reward : bean.getRewardList()) {
			if ("1".equals(reward.getAmountType()))
				return reward.getAmount();
		}
		return "0";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.rewardmain_tab1:
			changeTab(1);
			break;
		case R.id.rewardmain_tab2:
			changeTab(2);
			break;
		case R.id.rewardmain_tab3:
			changeTab(3);
			break;
		case R.id.rewardmain_tab4:
			// Toggles the form and keeps tab 4 selected exactly while the form is shown.
			rewardmain_addlayout.setVisibility(rewardmain_addlayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			tabs[3].setSelected(rewardmain_addlayout.getVisibility() == View.VISIBLE);
			break;
		case R.id.rewardadd_submit:
			String name = rewardadd_name.getText().toString().trim();
			String gold = rewardadd_gold.getText().toString().trim();
			// An empty name, or a gold value that Static.checkInteger rejects, shows the
			// reward_add_tips toast and sends no request.
			if (name.equals("") || !Static.checkInteger(gold)) {
				customizeToast.SetToastShow(getResources().getString(R.string.reward_add_tips));
				break;
			}
			int checked = rewardadd_type.getCheckedRadioButtonId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			params.put("remark", rewardadd_remark.getText().toString());
			params.put("require", rewardadd_require.getText().toString());
			params.put("gold", gold);
			// The type comes from the checked radio button: type2 gives "2", type3 gives "3", and
			// type1 or no selection gives "1".
			params.put("type", checked == R.id.rewardadd_type2 ? "2" : checked == R.id.rewardadd_type3 ? "3" : "1");
			post(Static.addRewardTask, Static.urlAddRewardTask, params);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. Only a non-null intent and the result code decide the
		// reload, which starts over from the first page.
		super.onActivityResult(requestCode, resultCode, data);
		// 详情页评论后按 getType 返回 1/2/3
		if (data != null && resultCode >= 1 && resultCode <= 3)
			downData();
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null)
			return;
		// A failed reply stops here for every request: login_status "2" returns to login, and
		// anything else shows desc.
		if (commonality.getCode() != 1) {
			if ("2".equals(commonality.getLogin_status()))
				returnLogin();
			else
				customizeToast.SetToastShow(commonality.getDesc());
			return;
		}
		if (id == Static.rewardTaskList) {
			// The refresh spinner and load-more footer are stopped before the null check, so a
			// reply without a list still ends both.
			refreshLayout.setRefreshing(false);
			mListView.hideFootView();
			if (commonality.getRewardListItemBean() == null)
				return;
			if (isRefresh)
				totalArrayList.clear();
			totalArrayList.addAll(commonality.getRewardListItemBean());
			progressBar.setVisibility(View.GONE);
			p_textView.setVisibility(View.GONE);
			// An empty result shows the empty-state views in place of the list.
			initLayout.setVisibility(totalArrayList.isEmpty() ? View.VISIBLE : View.GONE);
			restart_textView2.setVisibility(totalArrayList.isEmpty() ? View.VISIBLE : View.GONE);
			// A refresh binds a new adapter over the cleared list. A load-more only notifies the
			// existing adapter about the appended items.
			if (isRefresh) {
				listAdapter = new ListAdapter();
				mListView.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
		} else {
			customizeToast.SetToastShow(getResources().getString(R.string.reward_ok));
			// After publishing, the form is cleared, hidden and deselected, and changeTab(2) shows
			// the published tab from its first page.
			if (id == Static.addRewardTask) {
				rewardadd_name.setText("");
				rewardadd_remark.setText("");
				rewardadd_require.setText("");
				rewardadd_gold.setText("");
				rewardmain_addlayout.setVisibility(View.GONE);
				tabs[3].setSelected(false);
				changeTab(2);
			} else {
				// Grab, complete and tip replies reload the current tab from the first page, so
				// the rows show updated statuses.
				downData();
			}
		}
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(RewardTaskMain_Activity.this).inflate(R.layout.adapter_reward_item, null);
			final RewardListItemBean bean = totalArrayList.get(position);
			final String status = bean.getStatus();
			// Type and status index the string arrays directly: type "2" picks reward_types[1],
			// and status "2" picks reward_status[2]. The gold shown comes from gold(bean).
			String[] types = getResources().getStringArray(R.array.reward_types);
			((TextView) convertView.findViewById(R.id.rewarditem_name)).setText(bean.getName());
			((TextView) convertView.findViewById(R.id.rewarditem_info)).setText(bean.getPublishPlayerName() + "  "
					+ types[Integer.parseInt(bean.getType()) - 1] + "  " + getResources().getString(R.string.shop_gold) + gold(bean));
			((TextView) convertView.findViewById(R.id.rewarditem_status)).setText(
					getResources().getStringArray(R.array.reward_status)[Integer.parseInt(status)]);
			mImagerLoader.displayImage(Static.getPhotoURL(bean.getPublishPlayerId()),
					(ImageView) convertView.findViewById(R.id.rewarditem_photo));
			// 大厅里别人的待领取任务可抢单，我领取的进行中任务可完成，我发布的已完成任务可打赏
			final int action = listType == 1 && status.equals("0") && !bean.getPublishPlayerId().equals(preferencesUtil.getUid()) ? 0
					: listType == 3 && status.equals("1") ? 1 : listType == 2 && status.equals("2") ? 2 : -1;
			// action indexes reward_btns and picks the request, while -1 hides the button. For
			// example, listType 3 with status "1" gives 1.
			TextView btn = (TextView) convertView.findViewById(R.id.rewarditem_btn);
			btn.setVisibility(action < 0 ? View.GONE : View.VISIBLE);
			if (action >= 0)
				btn.setText(getResources().getStringArray(R.array.reward_btns)[action]);
			// The listener is set even when the button is hidden, and it posts by action. 0 grabs
			// the task, 1 sends status "2" to mark it complete, and any other value tips the gold
			// amount, parsed to an int for the URL.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int rid = Integer.parseInt(bean.getId());
					Map<String, String> params = new HashMap<String, String>();
					if (action == 0) {
						post(Static.rushRewardTask, String.format(Static.urlRushRewardTask, rid), params);
					} else if (action == 1) {
						params.put("status", "2");
						post(Static.rewardTaskUpdateStatus, String.format(Static.urlRewardTaskUpdateStatus, rid), params);
					} else {
						post(Static.gratuityRewardTask, String.format(Static.urlGratuityRewardTask, rid,
								Integer.parseInt(gold(bean))), params);
					}
				}
			});
			// Tapping the row opens the detail screen with the task fields and the current
			// listType as getType. onActivityResult reloads on result codes 1 to 3.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RewardTaskMain_Activity.this, RewardContent_Activity.class);
					intent.putExtra("id", bean.getId());
					intent.putExtra("name", bean.getName());
					intent.putExtra("remark", bean.getRemark());
					intent.putExtra("publishPlayerId", bean.getPublishPlayerId());
					intent.putExtra("publishPlayerName", bean.getPublishPlayerName());
					intent.putExtra("publishDate", bean.getPublishDate());
					intent.putExtra("type", bean.getType());
					intent.putExtra("require", bean.getRequire());
					intent.putExtra("rewardList", (Serializable) bean.getRewardList());
					intent.putExtra("getType", "" + listType);
					ScreenManager.getScreenManager().StartPage(RewardTaskMain_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	@Override
	public void doQuery() {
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
