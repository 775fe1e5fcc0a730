/*
 * Shows a paged list of gifts received, with a glamour level and progress header above it.
 * onResume resets the window to rows 0..9 and fetches. Pull-to-refresh and the list's load-more
 * callback post delayed messages to MHandler. MHandler recomputes start/end and calls doQuery only
 * when isSucceed is true, then sets isSucceed to false, so these requests wait for the previous
 * reply. showResult appends each page to totalArrayList (cleared first on a refresh), updates the
 * header, and rolls start/end back on empty or failed pages. ListAdapter renders totalArrayList
 * row by row.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.GiftListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideRoundTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyGiftList_Activity extends BaseActivity implements Qry, View.OnClickListener,  CustomerListView.Callback{
	private LinearLayout rewardmylist_back;
	private RelativeLayout initLayout;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private PopupWindow mPopupWindow;
	private Intent intent;
	private ListAdapter listAdapter;
	/**
	 * Static, so each new instance's initView replaces it; only showSuggestMsg posts to it.
	 */
	public static Handler handler;
	private CustomerListView mListView;
	private ImageView rewardmylist_right_btn;
	private LinearLayout rewardmylist_bg;
	private LinearLayout rewardmylist_layout;
	/**
	 * An MHandler that runs the delayed refresh (message 0) and load-more (message 1).
	 */
	private Handler RefreshHandler;
	private Commonality commonality;
	private TextView rewardmylist_title;
	private LinearLayout meilipaihangbang_liner;
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	private TextView p_textView;
	private TextView mldengji_text;
	private TextView mlzhi_info_text;
	private TextView dqjbjindu_info_text;
	private TextView zongjindu_info_text;
	private ImageView imageView_pop;
	private TextView restartTextView;
	private TextView restart_textView2;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * start and end form the row window formatted into the query URL, and count is the page step.
	 * onResume and refresh use the window 0..9, and load-more moves it to start = row count, end =
	 * start + 10.
	 */
	private int start =0;
	private int end = 10;
	private int count =10;
	private ArrayList<GiftListBean> totalArrayList = new ArrayList<GiftListBean>();
	/**
	 * When true, the next successful non-empty reply clears the list and replaces the adapter
	 * instead of appending.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for MHandler. It starts false, so a swipe before the first reply does nothing, and it
	 * is set true again by any reply or failure.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks that the pending request is a load-more, so an empty or failed page also rolls start
	 * back.
	 */
	private boolean isLoadMore = false;
	private String type = "";
	private String itemId= "";
	private int queryType = 1;
	private Long nowTime = System.currentTimeMillis();

	@Override
	public void initView() {
		setContentView(R.layout.activity_mygift);
		// Handlers made with the no-argument constructor bind to the looper of the thread calling
		// initView.
		RefreshHandler = new MHandler(this);
		handler = new Handler();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();

		setTitle();
		initContent();
	}


	@Override
	protected void onResume() {
		// Every return to the page reloads the first page. This bypasses the isSucceed gate.
		isRefresh = true;
		start = 0;
		end = 9;
		doQuery();
		super.onResume();
	}

	private void setTitle() {
		rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
		rewardmylist_layout.setVisibility(View.VISIBLE);
		rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
		rewardmylist_right_btn = (ImageView) findViewById(R.id.rewardmylist_right_btn);
		rewardmylist_right_btn.setOnClickListener(this);
		rewardmylist_right_btn.setVisibility(View.GONE);
		rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
		rewardmylist_back.setOnClickListener(this);
		meilipaihangbang_liner = (LinearLayout) findViewById(R.id.meilipaihangbang_liner);
		meilipaihangbang_liner.setOnClickListener(this);
		rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
		rewardmylist_title.setText("我的礼物");
		mldengji_text =(TextView) findViewById(R.id.mldengji_text);
		mlzhi_info_text=(TextView) findViewById(R.id.mlzhi_info_text);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		dqjbjindu_info_text=(TextView) findViewById(R.id.dqjbjindu_info_text);
		zongjindu_info_text=(TextView) findViewById(R.id.zongjindu_info_text);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
				R.color.loading_color2, R.color.loading_color3);
		// Pull-to-refresh goes through downData, so it obeys the same delay and gate as the retry
		// text.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	private  void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On a refresh a new adapter is set, which returns the list to its top. On load-more it
		// only notifies, so the scroll position is kept.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}


	// 下拉刷新
	@Override
	public void downData() {
		// MHandler acts on message 0 after 500 ms, and only if the previous reply has arrived.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);

	}

	// 上啦加载
	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Called on every reply and on failure, so both the swipe spinner and the footer stop whatever
	 * the outcome.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	public void onClick(View v) {
		// These are independent ifs, not else-ifs; each matching id runs its own branch.
		int btn_id = v.getId();
		if (btn_id == R.id.rewardmylist_back) {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
		if (btn_id == R.id.meilipaihangbang_liner) {
				Intent intent = new Intent(this, GiftMLRankList_Activity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
		}
		if (btn_id == R.id.restart_textView) {
			downData();
		}
	}


	@Override
	public void showResult(int flag, Object obj) {
		if (flag == Static.myVirtualGiftList) {
			// The spinners stop and the gate reopens before the reply is checked. With a null cm
			// nothing else changes, and isLoadMore stays set.
			onLoad();
			isSucceed = true;
			Commonality cm = (Commonality) obj;
			if (cm != null) {
				if (cm.getCode() == 1) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					// The header and progress bar are updated only when the page has rows.
					if (cm.getGiftListBean().size() != 0) {
						int size = cm.getGiftListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(cm.getGiftListBean().get(i));
						}
						mldengji_text.setText(getResources().getString(R.string.mlzinfo_mldengji) + cm.getGlamourLevel());
						mlzhi_info_text.setText(cm.getTotalGlamour());
						dqjbjindu_info_text.setText(cm.getCurrentGlamour());
						zongjindu_info_text.setText(cm.getNeedGlamour());
						String progressNum = cm.getCurrentGlamour();
						// The current glamour is parsed as a double and cut to an int, so "37.8"
						// sets the progress to 37.
						if (!progressNum.equals("")) {
							double a = Double.valueOf(progressNum);
							progressBar2.setProgress((int) a);
						}
						setContent();
						isRefresh = false;
					} else {
						listAdapter.notifyDataSetChanged();
						dataIsEmpty();
						// Undoes the window step. For example, a load-more sent with 10 rows
						// (start 10, end 20) that comes back empty leaves start 0, end 10.
						end = end - count;
						if (isLoadMore) {
							start = start - count;
						}
					}
				} else if(cm.getCode() == 2){
					if (cm.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(cm
								.getDesc());
					}
				} else {
					// Any other code rolls the window back the same way and shows the retry view.
					end = end - count;
					if (isLoadMore) {
						start = start - count;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}
	}

	@Override
	public void doQuery() {

			// Paging travels in the URL, built by formatting Static.urlmyVirtualGiftList with
			// start and end; the parameter map stays empty.
			Map<String, String> map = new HashMap<>();
			LLAsyPostImageTask xyAsyPostTask = new LLAsyPostImageTask("1",
					true, this, this, false, true);

			xyAsyPostTask.execute(new HttpQry("GET",
					Static.myVirtualGiftList, String.format(Static.urlmyVirtualGiftList, start, end), map, null));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Caches one row's views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private ImageView tagift_image;
		private TextView tagift_name_text,tagift_time_text,tagift_zspeople_text,tagift_mlvalue_text;

	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// MHandler also uses this count as the start of the next load-more window.
			return totalArrayList.size()	;
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int posion, View convertView, ViewGroup arg2) {
			final ViewHolder viewHolder;
			// A null convertView means a fresh row must be inflated; otherwise the cached holder
			// is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyGiftList_Activity.this)
						.inflate(R.layout.adapter_tagiftlist_item, null);

				viewHolder.tagift_image = (ImageView) convertView.findViewById(R.id.tagift_image);
				viewHolder.tagift_name_text = (TextView) convertView.findViewById(R.id.tagift_name_text);
				viewHolder.tagift_time_text = (TextView) convertView.findViewById(R.id.tagift_time_text);
				viewHolder.tagift_zspeople_text = (TextView) convertView.findViewById(R.id.tagift_zspeople_text);
				viewHolder.tagift_mlvalue_text = (TextView) convertView.findViewById(R.id.tagift_mlvalue_text);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tagift_name_text.setText(totalArrayList.get(posion).getGiftName());
			viewHolder.tagift_zspeople_text.setText(getResources().getText(R.string.zsrinfo_zsr)+totalArrayList.get(posion).getNickName());
			viewHolder.tagift_mlvalue_text.setText(getResources().getText(R.string.mlzinfo_mlz)+totalArrayList.get(posion).getGlamour());
			viewHolder.tagift_time_text.setText(DateUtil.getTimeDelSs(totalArrayList.get(posion).getCreateDate()));

				// The thumbnail URL comes from Static.getCircleImageURL, is rounded by
				// GlideRoundTransform with 5, and is cached on disk in both source and transformed
				// form. photo_default shows while it loads.
				Glide.with(MyGiftList_Activity.this).load(Static.getCircleImageURL(totalArrayList.get(posion).getThumbnail())).transform(new GlideRoundTransform(MyGiftList_Activity.this, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(viewHolder.tagift_image);

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			return convertView;
		}

	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// Same as the profile page's version, but posted through this class's static handler.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if(!isFinishing()) {
					showProgress.showProgress(MyGiftList_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Called on a request failure. It shows the retry view, stops the spinners and reopens the
	 * isSucceed gate.
	 */
	@Override
	public void isSucceed(boolean issucceed) {
		isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * Shows only the retry text and hides the spinner; restart_textView2 and initLayout keep their
	 * state.
	 */
	private void dataIsEmpty(){
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows both retry texts and refreshes or creates the adapter. The init layout covers the list
	 * only when no rows are loaded, so rows from earlier pages stay visible after a failure.
	 */
	private void linkDead(){
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}


	class MHandler extends Handler {
		/**
		 * Weak reference so handleMessage skips work once the activity has been collected.
		 */
		final WeakReference<MyGiftList_Activity> activityWeakReference;

		MHandler(MyGiftList_Activity activity) {
			activityWeakReference = new WeakReference<>(activity);

		}

		@Override
		public void handleMessage(final Message msg) {
			final MyGiftList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
					case 0:
						// A refresh resets to the window 0..9 and closes the gate until showResult
						// or isSucceed reopens it.
						if (isSucceed) {
							isRefresh = true;
							start = 0;
							end = 9;
							doQuery();
							isSucceed = false;
						}
						break;
					case 1:
						if (isSucceed) {
							isRefresh = false;
							// Next page starts after the rows already shown. For example, 10 rows
							// give start 10, end 20.
							start = listAdapter.getCount();
							end = start + count;
							doQuery();
							isSucceed = false;
							isLoadMore = true;
						}
						break;

					default:
						break;
				}
			}
		}

	}
}
