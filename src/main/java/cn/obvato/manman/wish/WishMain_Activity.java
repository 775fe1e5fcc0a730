/*
 * Runs the wish screen, which has three tabs: a paged wish wall (listType 1), expert wishes (2)
 * and the user's own wishes (3). initView wires the views and calls changeTab(1). Each tab change,
 * swipe refresh or sort change goes through downData, which resets paging, and then getList, which
 * sends an async GET whose request id comes back to showResult. showResult uses that id to fill
 * wishList or myWishList. Delete and apply-come-true go through postWish; their responses call
 * downData, which reloads the current tab. listType, start/end, isRefresh and screenType are
 * shared state, and each request reads them when it is built.
 */
package cn.obvato.manman.wish;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyWishListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 心愿台：心愿墙、名师心愿、我的心愿(删除、申请实现)，发布心愿
 */
public class WishMain_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
	private CustomizeToast customizeToast;
	private CustomerListView mListView;
	private ListView mywish_listview;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Empty-state and progress views; initLayout and restart_textView2 are shown only while
	 * wishList is empty after a wall or expert response.
	 */
	private View initLayout, progressBar, p_textView, restart_textView2;
	private LinearLayout wishmain_wishlistlayout, wishmain_mywishlayout, wish_screen_layout;
	private ImageView wish_screen_date_red, wish_screen_praise_red;
	private TextView mywish_count_text;
	private TextView[] tabs;
	/** 1 心愿墙，2 名师心愿，3 我的心愿 */
	private int listType = 1;
	/**
	 * Paging window sent only in the wall URL. downData sets it to 0..10; loadData moves it to
	 * wishList.size()..size+10, so after 10 loaded items the next request asks for 10..20.
	 */
	private int start = 0;
	private int end = 10;
	/**
	 * When true, the next wall or expert response replaces wishList and gets a new adapter; when
	 * false, the response is appended and the existing adapter is notified.
	 */
	private boolean isRefresh = true;
	/**
	 * Sort key, "CREATE_DATE" or "PRAISE_NUM". It is formatted into the wall and expert URLs and
	 * decides which red marker shows in the filter panel.
	 */
	public String screenType = "CREATE_DATE";
	/**
	 * Reward gold counts from the latest wall or expert response. They stay null until one arrives
	 * and are passed on to the detail page.
	 */
	public String level1, level2, level3;
	/**
	 * Shared by the wall and expert tabs: both responses fill this list and wallAdapter holds the
	 * same reference.
	 */
	private List<MyWishListBean> wishList = new ArrayList<MyWishListBean>();
	private WishAdapter wallAdapter;
	/**
	 * Replaced as a whole by each my-wishes response; it is never appended to.
	 */
	private List<MyWishListBean> myWishList = new ArrayList<MyWishListBean>();
	/**
	 * Delete-confirmation dialog; each deleteDialog call replaces it with a new instance.
	 */
	protected CustomizeBgDialog m_updateDlg = null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_wish_player);
		customizeToast = new CustomizeToast(this);
		((TextView) findViewById(R.id.wish_title_text)).setText(R.string.wish_main_title);
		findViewById(R.id.wish_back_btn).setOnClickListener(this);
		findViewById(R.id.wish_image_left).setOnClickListener(this);
		findViewById(R.id.wish_title_btn1).setOnClickListener(this);
		findViewById(R.id.wish_title_btn2).setOnClickListener(this);
		// Index i belongs to tab type i + 1; changeTab relies on this order.
		tabs = new TextView[] { (TextView) findViewById(R.id.wishmain_tab1),
				(TextView) findViewById(R.id.wishmain_tab2), (TextView) findViewById(R.id.wishmain_tab3) };
		for (TextView tab : tabs)
			tab.setOnClickListener(this);
		wishmain_wishlistlayout = (LinearLayout) findViewById(R.id.wishmain_wishlistlayout);
		wishmain_mywishlayout = (LinearLayout) findViewById(R.id.wishmain_mywishlayout);
		wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
		wish_screen_layout.setOnClickListener(this);
		findViewById(R.id.wish_screen_date).setOnClickListener(this);
		findViewById(R.id.wish_screen_praise).setOnClickListener(this);
		wish_screen_date_red = (ImageView) findViewById(R.id.wish_screen_date_red);
		wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);
		mywish_count_text = (TextView) findViewById(R.id.mywish_count_text);
		mywish_listview = (ListView) findViewById(R.id.mywish_listview);
		initLayout = findViewById(R.id.initView_layout);
		progressBar = findViewById(R.id.progress);
		p_textView = findViewById(R.id.p_textView);
		restart_textView2 = findViewById(R.id.restart_textView2);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		// Pull-to-refresh reloads the first page of whichever tab is current.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
		// Starts on the wall tab, which also sends the first request.
		changeTab(1);
	}

	/**
	 * Sets the active tab and reloads it. Type 3 swaps the wall/expert layout for the my-wishes
	 * layout, and types 1 and 2 do the reverse. For type 2, only tabs[1] is selected.
	 */
	private void changeTab(int type) {
		listType = type;
		for (int i = 0; i < tabs.length; i++)
			tabs[i].setSelected(i + 1 == type);
		wishmain_wishlistlayout.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
		wishmain_mywishlayout.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
		downData();
	}

	/**
	 * 按当前选项卡从第一页重新加载
	 */
	@Override
	public void downData() {
		isRefresh = true;
		start = 0;
		end = 10;
		getList();
	}

	/**
	 * Loads the next wall page when the list asks for more. Only the wall request carries a range,
	 * so the other tabs just hide the footer.
	 */
	@Override
	public void loadData() {
		// 只有心愿墙分页
		if (listType == 1) {
			isRefresh = false;
			// The offset comes from the items already held, so a short last page still gives the
			// correct next start.
			start = wishList.size();
			end = start + 10;
			getList();
		} else {
			mListView.hideFootView();
		}
	}

	/**
	 * Chooses the request id and URL from listType. The wall URL takes start, end and screenType,
	 * the expert URL takes only screenType, and the my-wishes URL takes no parameters.
	 */
	public void getList() {
		String url;
		int id;
		if (listType == 1) {
			id = Static.wishGetWishs;
			url = String.format(Static.urlWishGetWishs, start, end, screenType);
		} else if (listType == 2) {
			id = Static.expertsWishs;
			url = String.format(Static.urlExpertsWishs, screenType);
		} else {
			id = Static.wishGetMyWishs;
			url = Static.urlWishGetMyWishs;
		}
		// GET with an empty parameter map and no files; this activity is the Qry that receives the
		// result.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", id, url,
				new HashMap<String, String>(), (File[]) null));
	}

	/**
	 * wishid is parsed to an int before it is formatted into the URL, so a non-numeric id throws
	 * NumberFormatException before any request is sent.
	 */
	private void postWish(int id, String url, String wishid) {
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", id,
				String.format(url, Integer.parseInt(wishid)), new HashMap<String, String>(), (File[]) null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wish_back_btn:
		case R.id.wish_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.wishmain_tab1:
			changeTab(1);
			break;
		case R.id.wishmain_tab2:
			changeTab(2);
			break;
		case R.id.wishmain_tab3:
			changeTab(3);
			break;
		case R.id.wish_title_btn2:
			ScreenManager.getScreenManager().StartPage(this, new Intent(this, AddWish_Activity.class), true);
			break;
		case R.id.wish_title_btn1:
			// Toggles the sort panel. When it opens, the red markers are set from the current
			// screenType.
			if (wish_screen_layout.getVisibility() == View.VISIBLE) {
				wish_screen_layout.setVisibility(View.GONE);
			} else {
				wish_screen_date_red.setVisibility(screenType.equals("CREATE_DATE") ? View.VISIBLE : View.INVISIBLE);
				wish_screen_praise_red.setVisibility(screenType.equals("PRAISE_NUM") ? View.VISIBLE : View.INVISIBLE);
				wish_screen_layout.setVisibility(View.VISIBLE);
			}
			break;
		// Tapping the panel's own area closes it.
		case R.id.wish_screen_layout:
			wish_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.wish_screen_date:
		case R.id.wish_screen_praise:
			// The my-wishes request ignores the sort key, so choosing a sort from tab 3 switches
			// to the wall; other tabs reload in place from the first page.
			screenType = v.getId() == R.id.wish_screen_date ? "CREATE_DATE" : "PRAISE_NUM";
			wish_screen_layout.setVisibility(View.GONE);
			if (listType == 3)
				changeTab(1);
			else
				downData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 发布心愿(1)、心愿详情里点赞评论奖励(2、3)后刷新当前列表
		if (data != null && resultCode >= 1 && resultCode <= 3)
			downData();
	}

	/**
	 * Receives every request's response and routes it by request id. A null result returns at
	 * once.
	 */
	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null)
			return;
		// On a non-success code, the refresh spinner and footer are stopped first. A login_status
		// of "2" sends the user to login; any other status shows the server's description.
		if (commonality.getCode() != 1) {
			refreshLayout.setRefreshing(false);
			mListView.hideFootView();
			if ("2".equals(commonality.getLogin_status()))
				returnLogin();
			else
				customizeToast.SetToastShow(commonality.getDesc());
			return;
		}
		if (id == Static.wishGetWishs || id == Static.expertsWishs) {
			refreshLayout.setRefreshing(false);
			mListView.hideFootView();
			// The reward levels are stored before the null-list check, so they are kept even when
			// the response has no list.
			level1 = commonality.getRewardGoldsCount1();
			level2 = commonality.getRewardGoldsCount2();
			level3 = commonality.getRewardGoldsCount3();
			if (commonality.getMyWishListBean() == null)
				return;
			if (isRefresh)
				wishList.clear();
			wishList.addAll(commonality.getMyWishListBean());
			progressBar.setVisibility(View.GONE);
			p_textView.setVisibility(View.GONE);
			// The empty-state views depend on the merged list: a refresh that returns nothing
			// shows them, and an empty page appended to existing items does not.
			initLayout.setVisibility(wishList.isEmpty() ? View.VISIBLE : View.GONE);
			restart_textView2.setVisibility(wishList.isEmpty() ? View.VISIBLE : View.GONE);
			// A first page gets a new adapter. An appended page only notifies the existing one,
			// which needs wallAdapter to have been set by an earlier refresh response.
			if (isRefresh) {
				wallAdapter = new WishAdapter(wishList, false);
				mListView.setAdapter(wallAdapter);
			} else {
				wallAdapter.notifyDataSetChanged();
			}
		} else if (id == Static.wishGetMyWishs) {
			if (commonality.getMyWishListBean() == null)
				return;
			myWishList = commonality.getMyWishListBean();
			// Fills the header with the total count and the quarterly count from the response.
			mywish_count_text.setText(String.format(getResources().getString(R.string.wish_mywish_count),
					commonality.getCount(), commonality.getQuarterCounts()));
			mywish_listview.setAdapter(new WishAdapter(myWishList, true));
		} else if (id == Static.wishDeleteWish) {
			// Delete is offered only on tab 3, so this reload refreshes the my-wishes list.
			downData();
		} else if (id == Static.wishApplyComeTrue) {
			customizeToast.SetToastShow(getResources().getString(R.string.wish_apply_tips));
			downData();
		}
	}

	/**
	 * Asks for confirmation before deleting; only the right button sends the delete request for
	 * wishid.
	 */
	public void deleteDialog(final String wishid) {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.wish_delete_tips));
		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
				postWish(Static.wishDeleteWish, Static.urlWishDeleteWish, wishid);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * Row adapter used for both lists. mine turns on the apply and delete buttons and marks the
	 * detail page as the owner's view. It keeps the list reference it is given, so appends to
	 * wishList show up after notifyDataSetChanged.
	 */
	class WishAdapter extends BaseAdapter {
		private List<MyWishListBean> list;
		private boolean mine;

		WishAdapter(List<MyWishListBean> list, boolean mine) {
			this.list = list;
			this.mine = mine;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every child view and listener below is set again on each bind; a
			// recycled row keeps nothing from its previous wish.
			if (convertView == null)
				convertView = LayoutInflater.from(WishMain_Activity.this).inflate(R.layout.adapter_wish_listitem, null);
			final MyWishListBean bean = list.get(position);
			// Falls back to a default label plus the player id when the nickname is null or empty.
			final String name = bean.getGmPlayer().getNickName() != null && !bean.getGmPlayer().getNickName().equals("")
					? bean.getGmPlayer().getNickName()
					: getResources().getString(R.string.userinfo_normal_string) + bean.getGmPlayer().getId();
			((TextView) convertView.findViewById(R.id.wish_username)).setText(name);
			((TextView) convertView.findViewById(R.id.mywish_item_title)).setText(bean.getContent());
			((TextView) convertView.findViewById(R.id.mywish_item_date)).setText(bean.getCreateDate().substring(0, 10));
			((TextView) convertView.findViewById(R.id.mywish_item_worth)).setText("价值" + bean.getGoodsWorth() + "元");
			((ProgressBar) convertView.findViewById(R.id.mywish_progressbar)).setProgress(Integer.parseInt(bean.getCompletePercent()));
			((TextView) convertView.findViewById(R.id.wish_progress_text)).setText(bean.getCompletePercent() + "%");
			((TextView) convertView.findViewById(R.id.wish_item_praisenum)).setText(bean.getPraiseNumber());
			((TextView) convertView.findViewById(R.id.wish_item_commentnum)).setText(bean.getCommentNumber());
			// A hasPraise of "1" shows the liked icon; any other value shows the default one.
			convertView.findViewById(R.id.wish_praise_icon).setBackgroundResource(
					"1".equals(bean.getHasPraise()) ? R.drawable.btn_like_s : R.drawable.btn_like_s_defout);
			// The come-true label appears only when isComeTrue is "2".
			convertView.findViewById(R.id.wish_cometrue_text).setVisibility("2".equals(bean.getIsComeTrue()) ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.wish_iwant_btn).setVisibility(View.GONE);
			// The avatar URL is built from the wish owner's player id.
			mImagerLoader.displayImage(Static.getPhotoURL(bean.getGmPlayer().getId()),
					(ImageView) convertView.findViewById(R.id.wishuser_photo_image));
			View apply = convertView.findViewById(R.id.wish_apply_btn);
			View delete = convertView.findViewById(R.id.wish_delete_btn);
			// Apply is shown only on the user's own wishes whose isComeTrue is "0"; delete is
			// shown on all of the user's own wishes.
			apply.setVisibility(mine && "0".equals(bean.getIsComeTrue()) ? View.VISIBLE : View.GONE);
			delete.setVisibility(mine ? View.VISIBLE : View.GONE);
			apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postWish(Static.wishApplyComeTrue, Static.urlWishApplyComeTrue, bean.getId());
				}
			});
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog(bean.getId());
				}
			});
			// Opens the detail page with this wish's fields. typeinfo is "2" for the user's own
			// list and "1" otherwise, and the reward levels come from the latest list response.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent wishintent = new Intent(WishMain_Activity.this, WishContent_Activity.class);
					wishintent.putExtra("id", bean.getId());
					wishintent.putExtra("content", bean.getContent());
					wishintent.putExtra("createDate", bean.getCreateDate());
					wishintent.putExtra("remark", bean.getRemark());
					wishintent.putExtra("wishuserid", bean.getGmPlayer().getId());
					wishintent.putExtra("wishusername", name);
					wishintent.putExtra("hasPraise", bean.getHasPraise());
					wishintent.putExtra("typeinfo", mine ? "2" : "1");
					wishintent.putExtra("level1", level1);
					wishintent.putExtra("level2", level2);
					wishintent.putExtra("level3", level3);
					ScreenManager.getScreenManager().StartPage(WishMain_Activity.this, wishintent, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * These Qry callbacks do nothing here; all results are handled in showResult.
	 */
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
