/*
 * Shows a server-backed, sortable list of read-book entries with pull-to-refresh and load-more
 * paging. initView builds the image options, wires the title bar, sort panel and list, then
 * getBookList queries the first page. Swipe and load-more gestures post delayed messages to
 * MHandler, which queries again only after the previous reply has set isSucceed. showResult
 * appends each page to totalArrayList, which ListAdapter reads on every call. isRefresh decides
 * whether a reply replaces the rows and installs a new adapter, or appends rows and notifies the
 * existing one.
 */
package cn.obvato.manman.readbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ReadBookListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReadBookList_Activity extends BaseActivity implements
		Qry, OnClickListener,CustomerListView.Callback {
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Intent intent;
	private Commonality commonality;
	private DisplayImageOptions options;
	private CustomerListView mListView;
	private ListAdapter listAdapter;
	private SwipeRefreshLayout refreshLayout;
	// 加载
	private int start = 0;
	/**
	 * start and end are formatted with orderBy into Static.urlReadBookList; count is the page
	 * width added to start on load-more, so both pages span 10 positions.
	 */
	private int end = 10;
	private int count = 10;
	/**
	 * Shared backing list: ListAdapter has no copy of its own, so any change here must be followed
	 * by notifyDataSetChanged or a new adapter.
	 */
	private ArrayList<ReadBookListBean> totalArrayList = new ArrayList<ReadBookListBean>();
	/**
	 * True while the next reply should replace the list; showResult sets it false after a
	 * non-empty page, so later pages only notify the adapter.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for gesture-driven queries: it starts false, so a swipe before the first reply does
	 * nothing; every reply or failure callback sets it true, and MHandler clears it when it issues
	 * a query.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a pending load-more so an empty or failed reply steps start back by one.
	 */
	private boolean isLoadMore = false;
	private String type = "";
	/**
	 * Set to "1" by the date option and "2" by the praise option; it also picks which red marker
	 * shows when the sort panel opens.
	 */
	public String orderBy="1";
	public LinearLayout book_image_left;
	public TextView book_title_text;
	public ImageView book_title_btn2;
	public ImageView wish_screen_date_red;
	public ImageView wish_screen_praise_red;
	public LinearLayout wish_screen_layout,wish_screen_date,wish_screen_praise;

	private Handler RefreshHandler;

	/**
	 * Runs the queries posted by downData and loadData on the main thread; it holds the activity
	 * weakly and drops messages once it has been collected.
	 */
	class MHandler extends Handler
	{

		final WeakReference<ReadBookList_Activity> activityWeakReference;

		MHandler(ReadBookList_Activity activity)
		{
			this.activityWeakReference = new WeakReference<ReadBookList_Activity>(activity);
		}

		public void handleMessage(Message msg)
		{
			ReadBookList_Activity activity = this.activityWeakReference.get();
			if (activity != null)
			{
				switch (msg.what)
				{
					// Refresh resets the window to the first page, e.g. count 10 gives start 0,
					// end 10.
					case 0:
						// 这里是刷新事件
						if (isSucceed)
						{
							isRefresh = true;
							start = 0;
							end = count;
							doQuery();
							isSucceed = false;
						}
						break;
					// Load-more continues after the rows already shown, e.g. 25 rows give start
					// 25, end 35.
					case 1:// 这里是加载事件
						if (isSucceed)
						{
							isRefresh = false;
							start = listAdapter.getCount();
							end = start + count;
							doQuery();
							isSucceed = false;
							isLoadMore = true;
						}
						break;
				}
			}
		}
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_book_list);
		this.RefreshHandler = new MHandler(this);
		// Thumbnails are cached in memory and on disk, decoded as RGB_565, drawn with rounded
		// corners of radius 10, and use the default drawable while loading, for an empty URI and
		// on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.audiobook_default)
				.showImageForEmptyUri(R.drawable.audiobook_default)
				.showImageOnFail(R.drawable.audiobook_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		setTitle();
		initContent();
		// Must follow initContent, since getBookList touches the progress and layout views found
		// there.
		getBookList();
	}

	private void setTitle(){
		book_image_left = (LinearLayout)findViewById(R.id.book_image_left);
		book_image_left.setOnClickListener(this);
		book_title_text = (TextView)findViewById(R.id.book_title_text);
		book_title_text.setText(getResources().getString(R.string.readbook_title));
		book_title_btn2 = (ImageView)findViewById(R.id.book_title_btn2);
		book_title_btn2.setOnClickListener(this);
		//刷选
		wish_screen_date_red = (ImageView)findViewById(R.id.wish_screen_date_red);
		wish_screen_praise_red = (ImageView)findViewById(R.id.wish_screen_praise_red);
		wish_screen_layout = (LinearLayout)findViewById(R.id.wish_screen_layout);
		wish_screen_layout.setOnClickListener(this);
		wish_screen_date = (LinearLayout)findViewById(R.id.wish_screen_date);
		wish_screen_date.setOnClickListener(this);
		wish_screen_praise = (LinearLayout)findViewById(R.id.wish_screen_praise);
		wish_screen_praise.setOnClickListener(this);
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
		// 下拉刷新
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	/**
	 * Hides the loading overlay; a refresh installs a fresh adapter over totalArrayList, an append
	 * only notifies the current one.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void downData() {
		// Both gestures wait 500 ms before MHandler decides whether to query.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Called on every reply or failure to stop the swipe spinner and hide the list footer.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result carrying data and result code 2 reloads the list from the first page.
		if (data != null) {
			switch (resultCode) {
				case 2:
					getBookList();
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.book_image_left:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.restart_textView:
				getBookList();
				break;
			case R.id.book_title_btn2:
				// Toggles the sort panel; on opening, both markers are hidden and only the one for
				// the current orderBy is shown.
				if(wish_screen_layout.getVisibility() == View.VISIBLE){
					wish_screen_layout.setVisibility(View.GONE);
				}else{
					wish_screen_date_red.setVisibility(View.INVISIBLE);
					wish_screen_praise_red.setVisibility(View.INVISIBLE);
					if(orderBy.equals("1")){
						wish_screen_date_red.setVisibility(View.VISIBLE);
					}else if(orderBy.equals("2")){
						wish_screen_praise_red.setVisibility(View.VISIBLE);
					}
					wish_screen_layout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.wish_screen_date:
				orderBy = "1";
				// Shows the swipe spinner until onLoad stops it; getBookList restarts from
				// position 0 with the new order.
				refreshLayout.setRefreshing(true);
				getBookList();
				wish_screen_layout.setVisibility(View.GONE);
				break;
			case R.id.wish_screen_layout:
				wish_screen_layout.setVisibility(View.GONE);
				break;
			case R.id.wish_screen_praise:
				orderBy = "2";
				refreshLayout.setRefreshing(true);
				getBookList();
				wish_screen_layout.setVisibility(View.GONE);
				break;
		}
	}
	/**
	 * Full reload: shows the loading overlay and requests positions 0 to 10, bypassing the
	 * isSucceed gate used by gestures.
	 */
	public void getBookList() {
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		isRefresh = true;
		start = 0;
		end = 10;
		doQuery();
	}

	@Override
	public void showResult(int objType, Object param) {
		// A reply with code 1 and a list clears rows on refresh and appends the page; an empty
		// page shows the empty notice; a missing list shows the retry view. A failed code either
		// returns to login when the login status is "2" or toasts the server's description.
		if(objType == Static.readBookList)
		{
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) param;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					if ( commonality.getReadBookListBean() != null) {
						if (isRefresh) {
							// Clearing and notifying before appending keeps the adapter from
							// reading old positions while the list is rebuilt.
							totalArrayList.clear();
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							}
						}
						if (commonality.getReadBookListBean().size() != 0) {
							int size = commonality.getReadBookListBean().size();
							for (int i = 0; i < size; i++) {
								totalArrayList.add(commonality
										.getReadBookListBean().get(i));
							}
							setContent();
							isRefresh = false;
						} else {
							dataIsEmpty();
							if (isLoadMore) {
								start --;
							}
						}
					} else {
						if ("-1".equals(commonality.getCode())) {
							// 跳转到登陆界面
							Intent loginIntent = new Intent(ReadBookList_Activity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ReadBookList_Activity.this, loginIntent, false);
							customizeToast.SetToastShow("请您先登录！");
						} else {
							if (isLoadMore) {
								start --;
							}
							linkDead();
						}
					}
					isLoadMore = false;
				} else if(commonality.getLogin_status().equals("2")){
					returnLogin();
				}else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		// Token login reply: success records the logged-in state in preferences and in Static; a
		// failure or null reply returns to login with a toast.
		if(objType == Static.loginByToken){
			Commonality commonality = (Commonality) param;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				}else{
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			}else{
				returnLogin();
				customizeToast.SetToastShow("登录失效！");
			}
		}
	}

	@Override
	public void doQuery() {
		// The request sends no body parameters; all of start, end and orderBy travel in the
		// formatted URL, and the reply comes back through showResult under Static.readBookList.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.readBookList, String.format(
						Static.urlReadBookList, start, end,orderBy), params, null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// Any previous progress reference is discarded first; display is posted to the inherited
		// handler and skipped if the activity is finishing.
		showProgress = ShowProgress.getInstance(this, this
				.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(ReadBookList_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSuccess) {
		isSucceed = true;
		linkDead();
		onLoad();
	}

	private void dataIsEmpty() {
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Makes sure an adapter is attached so the list can render, and keeps the overlay hidden when
	 * rows already exist, so earlier data stays visible behind a failed request.
	 */
	private void linkDead() {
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
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads totalArrayList directly at each call; every item id is 0.
	 */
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row and caches its views in a ViewHolder only when no recycled view is
			// offered.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ReadBookList_Activity.this)
						.inflate(R.layout.adapter_booklist_item, null);
				viewHolder.book_item_img = (ImageView) convertView
						.findViewById(R.id.book_item_img);
				viewHolder.book_item_title = (TextView) convertView
						.findViewById(R.id.book_item_title);
				viewHolder.book_item_desc = (TextView) convertView
						.findViewById(R.id.book_item_desc);
				viewHolder.readbook_item_date = (TextView) convertView
						.findViewById(R.id.readbook_item_date);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.book_item_title.setText(totalArrayList.get(position)
					.getTitle());
			viewHolder.book_item_desc.setText(totalArrayList.get(position)
					.getContent());
			viewHolder.readbook_item_date.setVisibility(View.VISIBLE);
			// Shows the first 10 characters of the end date after a prefix string, so each entry's
			// end date must have at least 10 characters.
			viewHolder.readbook_item_date.setText(ReadBookList_Activity.this.getResources().getString(R.string.readbooklist_item_tips1) + totalArrayList.get(position).getEndDate().substring(0, 10));
			// 设置图片
			mImagerLoader.displayImage(
					Static.getBookImageURL(totalArrayList.get(position).getThumbnail()),
					viewHolder.book_item_img, options);

			// Rebinds the click handler on every call so a recycled row opens the entry now at
			// this position, passing its id and title to the detail screen.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent detailIntent = new Intent(ReadBookList_Activity.this,
							ReadBookDetail_Activity.class);
					detailIntent.putExtra("readbookId",totalArrayList.get(position).getId());
					detailIntent.putExtra("remark",totalArrayList.get(position).getTitle());
					ScreenManager.getScreenManager().StartPage(
							ReadBookList_Activity.this, detailIntent, true);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's views, stored as the row's tag for reuse.
	 */
	public class ViewHolder {
		private ImageView book_item_img;
		private TextView book_item_title;
		private TextView book_item_desc;
		private TextView readbook_item_date;
	}

}
