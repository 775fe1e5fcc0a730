/*
 * Shows a paged exam ranking for the exam id passed in the intent, plus the current user's own
 * rank row above the list. Swipe-to-refresh and the list-end callback post delayed messages to
 * MHandler, which resets or advances the page number and calls getExaminationRank. The results
 * come back through the Qry callback showResult, which fills totalArrayList and builds or
 * refreshes the adapter. Errors come back through isSucceed(boolean), which shows the retry view.
 * The flags isSucceed, isRefresh and isLoadMore are shared by all these paths: they keep
 * handler-driven requests from overlapping, choose between replacing and appending, and let a
 * failed next-page request undo its page step.
 */
package cn.obvato.manman;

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
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.manman.myexam.MyExamDetail_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaRankItemBean;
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
 * Receives the request callbacks (showResult, isSucceed, showSuggestMsg), handles the view clicks,
 * and answers the custom list's pull callbacks through downData and loadData.
 */
public class ExaminationRankList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {
	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private SwipeRefreshLayout refreshLayout;
	private CustomerListView xListView;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	private ListAdapter listAdapter;
	public Commonality commonality;
	private Intent intent;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;// 搜索
	private LinearLayout back_image_left;
	public ImageView item1;
	private LinearLayout menu_image_right;
	private ShowProgress showProgress;
	/**
	 * Exam id from the intent's "id" extra; it is formatted into the rank URL and passed on as
	 * "idinfo" to the answer-detail page.
	 */
	public String idinfo = "";
	/**
	 * Page number sent as "number". It is 0 on refresh, grows by one on load more, and drops back
	 * by one when that next page fails or comes back empty.
	 */
	private int start = 0;
	/**
	 * Page size sent as "size". It stays at 20 and is not an end index.
	 */
	private int end = 20;
	private Handler RefreshHandler;
	/**
	 * True once the last request has answered, with success or failure. The handler ignores
	 * refresh and load-more messages while it is false, so gestures cannot stack requests.
	 */
	private boolean isSucceed = false;
	/**
	 * Set while a next-page request is in flight, so an empty or failed answer knows to roll start
	 * back.
	 */
	private boolean isLoadMore = false;
	/**
	 * When true, the next result replaces the list and a new adapter is attached. It is cleared
	 * after a non-empty page is added, so later pages are appended.
	 */
	private boolean isRefresh = true;

	public TextView myrank_ph_text;
	public TextView myrank_name_text;
	public TextView myrank_score_text;//成绩
	public TextView myrank_time_text;
	public ImageView myrank_phphoto_image;
	private LinearLayout myrank_liner;//我的名次布局;
	/**
	 * The value "2" switches the title to the passed name and shows the my-answer button. The
	 * default "" keeps equals safe when the extra is absent.
	 */
	private String type="";
	public TextView item2;//标题
	public ImageView item_imageView;//我的答案
	private String name;
	private LinearLayout myrank_ph_bg;
	@Override
	public void initView() {
		setContentView(R.layout.activity_examinationranklist);
		// The handler keeps only a weak reference, so delayed refresh messages do not keep a
		// finished activity reachable.
		RefreshHandler = new MHandler(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();// 创建配置过得DisplayImageOption对象
		intent = getIntent();
		if(intent.hasExtra("id")){
			idinfo = intent.getStringExtra("id");
		}
		if (intent.hasExtra("type")) {
			type =intent.getStringExtra("type");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		// Must run before the next line, because setTitle is what assigns refreshLayout and every
		// other view field.
		setTitle();
		refreshLayout.setRefreshing(true);
		// The first load is called directly, because isSucceed starts false and the handler would
		// drop a posted message.
		getExaminationRank();//获得名次信息
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(ExaminationRankList_Activity.this);
		TextView textView = (TextView) findViewById(R.id.item2);// 标题
		textView.setText(getResources().getString(R.string.examination_rankph_title));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.INVISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		myrank_ph_text=(TextView) findViewById(R.id.myrank_ph_text);
		myrank_name_text=(TextView) findViewById(R.id.myrank_name_text);
		myrank_score_text=(TextView) findViewById(R.id.myrank_score_text);
		myrank_time_text=(TextView) findViewById(R.id.myrank_time_text);
		myrank_phphoto_image=(ImageView) findViewById(R.id.myrank_phphoto_image);
		myrank_liner=(LinearLayout) findViewById(R.id.myrank_liner);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);// 初始化布局view
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {

						downData();

					}
				});
		// 自定义刷新列表
		xListView = (CustomerListView) findViewById(R.id.xListView);
		xListView.setCallback(this);
		// Ranking opened with type "2" gets a different header background, the passed name as its
		// title, and a button leading to the user's own answers.
		if (type.equals("2")) {
			myrank_ph_bg=(LinearLayout) findViewById(R.id.myrank_ph_bg);
			myrank_ph_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
			item2 = (TextView) findViewById(R.id.item2);// 标题
			item2.setText(name);
			menu_image_right.setVisibility(View.VISIBLE);
			item_imageView = (ImageView) findViewById(R.id.item_imageView);// 我的答案
			item_imageView.setVisibility(View.VISIBLE);
			item_imageView.setOnClickListener(this);
			item_imageView.setBackground(getResources().getDrawable(R.drawable.btn_more));
			
		}
	}

	@Override
	public void downData() {
		// A pull-down becomes message 0 after 500 ms; MHandler then restarts from page 0.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);

	}

	@Override
	public void loadData() {
		// A list-end pull becomes message 1 after 500 ms; MHandler then requests the next page.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);

	}

	/**
	 * Stops both the swipe spinner and the list footer. It runs on every result and every failure
	 * so that neither indicator stays stuck.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		xListView.hideFootView();
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Reads the shared totalArrayList directly, so notifyDataSetChanged after an append is
			// enough to show new pages.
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
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						ExaminationRankList_Activity.this).inflate(
						R.layout.adapter_ranklist_item, null);
				viewHolder.rank_ph_text=(TextView)convertView.findViewById(R.id.rank_ph_text);
				viewHolder.rank_name_text=(TextView)convertView.findViewById(R.id.rank_name_text);
				viewHolder.rank_score_text=(TextView)convertView.findViewById(R.id.rank_score_text);
				viewHolder.rank_time_text=(TextView)convertView.findViewById(R.id.rank_time_text);
				viewHolder.rank_phphoto_image =(ImageView)convertView.findViewById(R.id.rank_phphoto_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so each branch resets what the other sets. The top three clear
			// the text and get a medal, and the rest clear the background and show the 1-based
			// rank; position 4 shows "5".
			if (position+1<=3) {
				viewHolder.rank_ph_text.setText("");
				if (position+1==1) {
					viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_1);
				}else if (position+1==2) {
					viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_2);
				}else if (position+1==3) {
					viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_3);
				}
			}else {
				viewHolder.rank_ph_text.setBackgroundResource(0);
				viewHolder.rank_ph_text.setText(position+1+"");
			}
			// An empty or null nickname falls back to the default user label followed by the
			// player id.
			if (totalArrayList.get(position).getNickName()!=null && !totalArrayList.get(position).getNickName().equals("")) {
				viewHolder.rank_name_text.setText(totalArrayList.get(position).getNickName());
			}else {
				viewHolder.rank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getPlayerId());
			}
			
			viewHolder.rank_score_text.setText(totalArrayList.get(position).getScore()+getResources().getString(R.string.examination_rankscore_title));
			if (totalArrayList.get(position).getSubTimes()!=null && !totalArrayList.get(position).getSubTimes().equals("")) {
				// subTimes holds seconds. For 125 the formatter returns "0：2：5", and splitting on
				// the same full-width colon gives minutes 2 and seconds 5, so the row shows
				// "2m5s".
				String[] strings=formatLongToTimeStr(Long.parseLong(totalArrayList.get(position).getSubTimes())).split("：");
				  viewHolder.rank_time_text.setText(strings[1]+"m"+strings[2]+"s");
			}else {	
				viewHolder.rank_time_text.setText("0m"+"0s");
			}
			
			// Loads the avatar from the player-id URL using the rounded, default-placeholder
			// options built in initView.
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getPlayerId()), viewHolder.rank_phphoto_image, options);
			viewHolder.rank_phphoto_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                        // A logged-in user opens that player's page with id, name and player id;
                        // otherwise the login screen opens.
                        if (preferencesUtil.getIsLog()) {
        					Intent intent =new Intent(ExaminationRankList_Activity.this,ExportiPeopleActivity.class);
        					intent.putExtra("id", totalArrayList.get(position).getId());
        					intent.putExtra("name", totalArrayList.get(position).getNickName());
        					intent.putExtra("playerid",totalArrayList.get(position).getPlayerId());
        					ScreenManager.getScreenManager().StartPage(
        							ExaminationRankList_Activity.this, intent, true);
						}else {
							Intent intent = new Intent(
									ExaminationRankList_Activity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(
									ExaminationRankList_Activity.this, intent, true);
						}
					
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
				}
			});

			return convertView;
		}

	}

	public class ViewHolder {
       private TextView rank_ph_text;
       private TextView rank_name_text;
       private TextView rank_score_text;//成绩
       private TextView rank_time_text;
       private ImageView rank_phphoto_image;
       
	}

	/**
	 * Holds every page loaded so far and feeds the adapter. It is cleared only when a refresh
	 * result arrives.
	 */
	private ArrayList<ExaminationaRankItemBean> totalArrayList = new ArrayList<ExaminationaRankItemBean>();

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The back area and item1 both pop the page from the screen manager and finish.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Retry brings back the loading indicators, resets to a first-page refresh, and requests
		// directly, without waiting for the isSucceed gate.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			isRefresh = true;
			isLoadMore = false;
			start = 0;
			isSucceed = false;
			getExaminationRank();
			break;
		// This button is only made visible when type is "2".
		case R.id.item_imageView:
			intent = new Intent(ExaminationRankList_Activity.this,MyExamDetail_Activity.class);
			intent.putExtra("idinfo", idinfo);
			ScreenManager.getScreenManager().StartPage(
					ExaminationRankList_Activity.this, intent, true);
			break;
		}
	}
	
	/**
	 * 获得名次信息
	 */
	private void getExaminationRank() {
		// No body parameters are sent; paging travels in the query string, for example start 1
		// gives "?number=1&size=20" appended to the formatted URL.
		Map<String, String> mapparams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationRankList_Activity.this, this, false, true)
				.execute(new HttpQry("GET", Static.findRankPage, String
						.format(Static.urlfindRankPage, idinfo)+"?number="+start+"&size="+end, mapparams, (File[]) null));
	}
	
	@Override
	public void showResult(int mode, Object result) {
		// Only rank-page answers are handled; any other mode is ignored.
		if (mode == Static.findRankPage) {
			onLoad();//刷新
			// The gate reopens before parsing, so the next pull gesture is accepted even if this
			// result has no data.
			isSucceed = true;
			Commonality commonality = (Commonality) result;
			if (commonality!= null) {
			// Only a refresh result empties the list; a load-more result falls through and
			// appends.
			if (isRefresh) {
				totalArrayList.clear();
			}
			if (commonality.getExaminationaRankListBean() != null) {
				// The own-rank row is shown only when the server sends myRank. Ranks "1" to "3",
				// compared as strings, get medal icons and any other rank is shown as text.
				if (commonality.getExaminationaRankListBean().getMyRank()!=null) {
					myrank_liner.setVisibility(View.VISIBLE);
					if (commonality.getExaminationaRankListBean().getMyRank()!=null) {
						if (commonality.getExaminationaRankListBean().getMyRank().getRank().equals("1")) {
							myrank_ph_text.setBackgroundResource(R.drawable.icon_1);
							myrank_ph_text.setText("");
						}else if (commonality.getExaminationaRankListBean().getMyRank().getRank().equals("2")) {
							myrank_ph_text.setBackgroundResource(R.drawable.icon_2);
							myrank_ph_text.setText("");
						}else if (commonality.getExaminationaRankListBean().getMyRank().getRank().equals("3")) {
							myrank_ph_text.setBackgroundResource(R.drawable.icon_3);
							myrank_ph_text.setText("");
						}else {
							myrank_ph_text.setText(commonality.getExaminationaRankListBean().getMyRank().getRank());
						}
						if (commonality.getExaminationaRankListBean().getMyRank().getNickName()!=null&&!commonality.getExaminationaRankListBean().getMyRank().getNickName().equals("")) {
							myrank_name_text.setText(commonality.getExaminationaRankListBean().getMyRank().getNickName());
						}else {
							myrank_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+commonality.getExaminationaRankListBean().getMyRank().getPlayerId());
						}
						myrank_score_text.setText(commonality.getExaminationaRankListBean().getMyRank().getScore()+getResources().getString(R.string.examination_rankscore_title));
						if (commonality.getExaminationaRankListBean().getMyRank().getSubTimes()!=null && !commonality.getExaminationaRankListBean().getMyRank().getSubTimes().equals("")) {
							String[] strings=formatLongToTimeStr(Long.parseLong(commonality.getExaminationaRankListBean().getMyRank().getSubTimes())).split("：");
							myrank_time_text.setText(strings[1]+"m"+strings[2]+"s");
						}else {
							myrank_time_text.setText("0m"+"0s");
						}
						mImagerLoader.displayImage(Static.getPhotoURL(commonality.getExaminationaRankListBean().getMyRank().getPlayerId()), myrank_phphoto_image, options);
					}
				}else {
					myrank_liner.setVisibility(View.GONE);
				}
				// A non-empty page is appended and shown. An empty page shows the retry view, and
				// on load more it steps start back, so a request for page 2 that finds nothing
				// leaves start at 1 and the next pull asks for page 2 again.
				if (commonality.getExaminationaRankListBean().getPage().getContent().size()!= 0) {
					totalArrayList.addAll(commonality.getExaminationaRankListBean().getPage().getContent());
					setContent();
					// After the first non-empty page, later results append and setContent only
					// notifies the existing adapter.
					isRefresh = false;
                    
				} else {
					linkDead();
					if (isLoadMore) {
						start--;
					}
					
				}
			} else if (commonality.getCode() == 2) {
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				}else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
			// Cleared after any parsed answer, so a later failure does not roll back a page twice.
			isLoadMore = false;
			}
		}

	}

	/********************************
	 * 
	 * 加载数据
	 *******************************/
	private void setContent() {
		// A refresh attaches a fresh adapter, which resets the scroll position. An append only
		// notifies the adapter linkDead or an earlier refresh already created.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// Each call builds a new progress dialog and shows it on a later post, only if the
		// activity is not finishing by then.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(
				ExaminationRankList_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showProgress != null && !isFinishing()) {
					showProgress.showProgress
							(ExaminationRankList_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	// 格式化得到的总秒数，转换成 时：分：秒
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		int second = l.intValue();

		if (second >= 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (minute > 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strtime = hour + "：" + minute + "：" + second;
		return strtime;
	}

	/**
	 * Messages are acted on only while the activity is still reachable. Message 0 restarts from
	 * page 0 and message 1 asks for the next page.
	 */
	class MHandler extends Handler {

		// WeakReference to the outer class's instance.
		final WeakReference<ExaminationRankList_Activity> activityWeakReference;

		MHandler(ExaminationRankList_Activity activity) {
			activityWeakReference = new WeakReference<ExaminationRankList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ExaminationRankList_Activity mainActivity = activityWeakReference
					.get();
			if (mainActivity != null) {
				switch (msg.what) {
				// 下拉刷新
				case 0:
					// Runs only when the previous request has answered; closing the gate right
					// after the request blocks further pulls until showResult or isSucceed reopens
					// it.
					if (isSucceed) {
						
						isRefresh = true;
						start=0;
						getExaminationRank();
						isSucceed = false;
					}
					break;
				case 1:
					// Same gate as refresh. Setting isLoadMore lets an empty or failed answer undo
					// this page step.
					if (isSucceed) {
						isRefresh = false;
						start = start + 1;
						getExaminationRank();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				}

			}
		}
	}

	/**
	 * Called by the request task with its outcome. A false outcome during load more undoes the
	 * page step. Every call reopens the gate, shows the retry view and stops the indicators.
	 */
	@Override
	public void isSucceed(boolean is) {
		if (!is && isLoadMore) {
			start--;
			isLoadMore = false;
		}
		isSucceed = true;
		linkDead();
		onLoad();
	}
	/**
	 * Swaps the loading indicator for the retry controls and makes sure an adapter is attached.
	 * The initial overlay stays visible only when nothing has been loaded, so a failed load-more
	 * keeps the loaded rows on screen.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			xListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}
}
