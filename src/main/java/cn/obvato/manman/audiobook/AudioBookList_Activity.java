/*
 * Shows a paged list of audiobooks fetched from a server, with swipe-to-refresh, load-more paging
 * and a choice between two sort orders. initView finds the views and calls getBookList, which
 * resets the page range and calls doQuery. The asynchronous task reports back through showResult,
 * which fills totalArrayList; ListAdapter reads that same list to draw the rows. Swipe and
 * load-more requests go through MHandler after a 500 ms delay and are sent only while isSucceed is
 * true, so a new page is requested only after the previous request has answered or failed.
 */
package cn.obvato.manman.audiobook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @explain 书籍列表
 */
public class AudioBookList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {
	private CustomerListView mListView;
	private ListAdapter listAdapter;
	private SwipeRefreshLayout refreshLayout;
	private Handler RefreshHandler;
	private DisplayImageOptions options;
	/**
	 * start and end form the item range formatted into the request URL; count is the page size
	 * that load-more adds to start.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * Every loaded item is kept here, and the adapter reads it directly, so it must change only on
	 * the main thread.
	 */
	private ArrayList<BookListBean> totalArrayList = new ArrayList<BookListBean>();
	/**
	 * True means the next result replaces the list and a new adapter is attached; false means the
	 * result is appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for MHandler: it is set when a book-list result or a failure arrives, and cleared when
	 * a delayed request is sent.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks an outstanding load-more request, so an empty or failed page can step start back; it
	 * is cleared after each non-null book-list result.
	 */
	private boolean isLoadMore = false;
	private ShowProgress showProgress;
	/**
	 * "1" is set by the date option and "2" by the praise option; it is sent with every request
	 * and picks which marker the sort panel shows.
	 */
	public String orderBy = "1";

	private TextView p_textView, restartTextView, restart_textView2;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	private Commonality commonality;
	private Intent intent;
	private CustomizeToast customizeToast;
	private String type = "";
	// 新版顶部
	public LinearLayout book_image_left;
	public ImageView book_title_btn2;

	public LinearLayout wish_screen_date, wish_screen_praise, wish_screen_layout;
	public ImageView wish_screen_date_red, wish_screen_praise_red;

	@Override
	public void initView() {
		setContentView(R.layout.activity_book_list);
		// MHandler holds the activity only weakly, so a delayed message does not keep a finished
		// activity alive.
		RefreshHandler = new MHandler(this);
		// Book covers are cached in memory and on disk, decoded as RGB_565, and drawn with corners
		// rounded to radius 10; the default cover is shown while loading, for an empty URL and on
		// failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.audiobook_default)
				.showImageForEmptyUri(R.drawable.audiobook_default)
				.showImageOnFail(R.drawable.audiobook_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(AudioBookList_Activity.this);
		intent = getIntent();
		setTitle();
		initContent();
		// Runs last because getBookList changes the visibility of views found in initContent.
		getBookList();
	}

	private void setTitle() {
		book_image_left = (LinearLayout) findViewById(R.id.book_image_left);
		book_image_left.setOnClickListener(this);
		book_title_btn2 = (ImageView) findViewById(R.id.book_title_btn2);
		book_title_btn2.setOnClickListener(this);
		wish_screen_date_red = (ImageView) findViewById(R.id.wish_screen_date_red);
		wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);
		wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
		wish_screen_layout.setOnClickListener(this);
		wish_screen_date = (LinearLayout) findViewById(R.id.wish_screen_date);
		wish_screen_date.setOnClickListener(this);
		wish_screen_praise = (LinearLayout) findViewById(R.id.wish_screen_praise);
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

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A swipe does not query at once: downData posts message 0, which MHandler handles only if
		// the last request has finished.
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						downData();
					}
				});

	}

	/**
	 * Hides the loading overlay; after a refresh a fresh adapter is attached, while appended pages
	 * only notify the existing one.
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
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Stops both the swipe spinner and the list's footer loader, whichever one started the
	 * request.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 with a non-null data intent reloads the list from the first page.
		if (null != data) {
			switch (resultCode) {
			case 2:
				getBookList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.book_image_left:// 关闭该页面，回到主页
			ScreenManager.getScreenManager().goBlackPage();
			AudioBookList_Activity.this.finish();
			break;
		case R.id.book_title_btn2:
			// Toggles the sort panel; when it opens, only the marker that matches the current
			// orderBy is shown.
			if (wish_screen_layout.getVisibility() == View.VISIBLE) {
				wish_screen_layout.setVisibility(View.GONE);
			} else {
				wish_screen_date_red.setVisibility(View.INVISIBLE);
				wish_screen_praise_red.setVisibility(View.INVISIBLE);
				if (orderBy.equals("1")) {
					wish_screen_date_red.setVisibility(View.VISIBLE);
				} else if (orderBy.equals("2")) {
					wish_screen_praise_red.setVisibility(View.VISIBLE);
				}
				wish_screen_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.wish_screen_date:
			// Choosing an order reloads from the first page and shows the swipe spinner until
			// showResult calls onLoad.
			orderBy = "1";
			refreshLayout.setRefreshing(true);
			getBookList();
			wish_screen_layout.setVisibility(View.GONE);
			break;
		// A tap on the panel's background closes it without changing the order.
		case R.id.wish_screen_layout:
			wish_screen_layout.setVisibility(View.GONE);
			break;
		case R.id.restart_textView:
			getBookList();
			break;
		case R.id.wish_screen_praise:
			orderBy = "2";
			refreshLayout.setRefreshing(true);
			getBookList();
			wish_screen_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 获取列表数据，在这里必须将数据都情况，否则再次进来的时候会显示上次的内容
	public void getBookList() {
		// Shows the loading overlay and hides the retry texts; unlike MHandler, this path does not
		// check isSucceed.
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
	public void showResult(int id, Object object) {
		// Every book-list result ends both loading indicators and reopens the gate for the next
		// delayed request.
		if (id == Static.audioBookList) {// 书刊
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getBookListBean() != null) {
					// On a refresh the old items are dropped before the new page is added, so a
					// reload never shows stale rows.
					if (isRefresh) {
						totalArrayList.clear();
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
					if (commonality.getBookListBean().size() != 0) {
						int size = commonality.getBookListBean().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getBookListBean()
									.get(i));
						}
						setContent();
						// After the first page arrives, later results append until getBookList or
						// message 0 sets isRefresh again.
						isRefresh = false;
					} else {
						dataIsEmpty();
						if (isLoadMore) {
							// For example, a failed load-more sent with start 10 leaves start at
							// 9; MHandler recomputes start from the adapter count before the next
							// load-more.
							start--;
						}
					}
				} else {
					// Code 2 is a server-side refusal: login_status "2" sends the user to login,
					// otherwise the server's desc text is shown as a toast.
					if (commonality.getCode() == 2) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						} else {
							customizeToast.SetToastShow(commonality.getDesc());
						}
					} else {
						if (isLoadMore) {
							start--;
						}
						linkDead();
					}
				}
				isLoadMore = false;
			}
		}
		// Result of a token login: code 1 records the logged-in state in preferences and in
		// Static; anything else, including null, returns to login.
		if (id == Static.loginByToken) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				} else {
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			} else {
				returnLogin();
				customizeToast.SetToastShow("登录失效！");
			}
		}

	}

	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// Only the sort order goes in the POST body; start and end are formatted into the URL.
		params.put("orderBy", orderBy);
		LLAsyPostImageTask asyPostImageTask = new LLAsyPostImageTask("1", true,
				this, this, false, true);
		HttpQry httpQry = new HttpQry("POST", Static.audioBookList, String
				.format(Static.urlAudioBookList, start, end), params, (File[]) null);
		asyPostImageTask.execute(httpQry);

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
		// A new progress dialog is fetched each time and shown through the handler, and only while
		// the activity is not finishing.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!AudioBookList_Activity.this.isFinishing()) {
					showProgress.showProgress(AudioBookList_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Called on a failed request: the argument is ignored, the gate reopens and the retry
		// views are shown.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	private void dataIsEmpty() {
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows both retry texts and makes sure an adapter is attached; the overlay stays visible only
	 * when no items are loaded, so earlier pages stay on screen after a failure.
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

	// 书籍列表适配器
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

		/**
		 * Rows are recycled via the ViewHolder stored as the view's tag; each bind sets title,
		 * description and cover from the item at this position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(AudioBookList_Activity.this)
						.inflate(R.layout.adapter_booklist_item, null);
				viewHolder.book_item_img = (ImageView) convertView
						.findViewById(R.id.book_item_img);
				viewHolder.book_item_title = (TextView) convertView
						.findViewById(R.id.book_item_title);
				viewHolder.book_item_desc = (TextView) convertView
						.findViewById(R.id.book_item_desc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.book_item_title.setText(totalArrayList.get(position)
					.getTitle());
			viewHolder.book_item_desc.setText(totalArrayList.get(position)
					.getDesc());
			mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList
					.get(position).getImgUrl()), viewHolder.book_item_img,
					options);

			// The listener is set again on each bind, so a recycled row opens the detail page for
			// its current item's id.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AudioBookList_Activity.this,
							AudioBookDetail_Activity.class);
					intent.putExtra("audioBooksId", totalArrayList
							.get(position).getId());
					ScreenManager.getScreenManager().StartPage(
							AudioBookList_Activity.this, intent, true);
				}
			});
			return convertView;
		}
	}

	class MHandler extends Handler {

		final WeakReference<AudioBookList_Activity> activityWeakReference;

		MHandler(AudioBookList_Activity activity) {
			activityWeakReference = new WeakReference<AudioBookList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Returns if the activity has been collected; otherwise it reads and changes the outer
			// activity's fields.
			AudioBookList_Activity currentActiviy = activityWeakReference.get();
			if (currentActiviy == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				// Message 0 reloads items 0 to 10 and replaces the list.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					end = 10;
					doQuery();
					isSucceed = false;
				}
				break;
			case 1:
				if (isSucceed) {
					isRefresh = false;
					// The next page starts after the rows already shown: with 10 items loaded,
					// start is 10 and end is 20.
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

	/**
	 * Caches one row's views so getView avoids calling findViewById again on recycled rows.
	 */
	public class ViewHolder {
		private ImageView book_item_img;
		private TextView book_item_title;
		private TextView book_item_desc;
	}

}
