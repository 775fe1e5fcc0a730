/*
 * Shows a paged list of learning records from the server, split over three tabs, in one of two
 * modes chosen by the "more" extra: "student" rows open a scene through MyMaxSDKHelper, and other
 * rows open a microclass detail page. Tab clicks, onResume and the retry button call getInfoList
 * directly. Pull-to-refresh and the list's load-more callback go through MHandler after 500 ms,
 * and only while the isSucceed field is true. Replies reach showResult, which fills totalArrayList
 * (the list ListAdapter renders) and then shows rows through setContent or the retry overlay
 * through linkDead. The start/end window, isRefresh and isLoadMore are shared state: each request
 * reads them, and each reply updates them or rolls them back.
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyStudentRecordAllBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

/**
 * Implements Qry for request callbacks, OnClickListener for the header and tab buttons, and
 * CustomerListView.Callback for load-more and refresh.
 */
public class MyStudentMore_Activity extends BaseActivity implements Qry,View.OnClickListener,CustomerListView.Callback{
	/**
	 * start and end form the record window formatted into the request URL. count is the page size,
	 * added on load-more and taken back when a page returns empty.
	 */
	private int start = 0;
	// List requests sent and not yet answered; a reply that a later request overtook is dropped.
	private int inFlight = 0;
	private int end = 10;
	private int count = 10;
	private ArrayList<MyStudentRecordAllBean> totalArrayList = new ArrayList<MyStudentRecordAllBean>();;
	/**
	 * When true, the next handled reply clears totalArrayList and setContent builds a new adapter.
	 * It turns false after the first non-empty page.
	 */
	private boolean isRefresh = true;//是否刷新数据
	/**
	 * Starts false and is set by each handled reply and each isSucceed callback. MHandler sends a
	 * refresh or load-more request only while it is true and clears it on sending, so such
	 * gestures before the first reply are ignored.
	 */
	private boolean isSucceed = false;//判断是否正在刷新, 加载更多
	/**
	 * Marks a pending load-more page, so that an empty or failed reply also moves start back by
	 * count.
	 */
	private boolean isLoadMore = false;//是否加载更多
	private Handler RefreshHandler;
	private ShowProgress showProgress;

	private ListAdapter listAdapter;

	private RelativeLayout initLayout;//初始化显示

	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restart_textView2;

	private TextView restartTextView;//刷新

	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;

	private ImageView imageView_pop;
	private ImageView item_imageView;
	private PopupWindow mPopupWindow;
	public LinearLayout liner_info1;
	public LinearLayout liner_info2;
	public LinearLayout liner_info3;

	public TextView text_info1;
	public TextView text_info2;
	public TextView text_info3;
	public TextView text_line1;
	public TextView text_line2;
	public TextView text_line3;

	private CustomizeToast customizeToast;

	private String type = "";//从哪边传过来的
	/**
	 * A value of "student" chooses the scene URL, title, row layout and click action; any other
	 * value chooses the course ones.
	 */
	private String more = "";//从哪边传过来的
	private Intent intent;
	private Handler mHandler;
	private Commonality commonality;

	private int pisition_id = -1;
	/**
	 * typeinfo is the tab ("1" to "3") read by the adapter, the retry button and MHandler.
	 * typeinfo1 is the tab restored in onResume and underlined in setTitle, seeded from the
	 * "typeinfo" extra. Tab clicks set both.
	 */
	public String typeinfo="1";
	public String typeinfo1="1";
	

	private String[] str = new  String[]{"师徒通知","系统通知","版本通知"};
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;

	private DisplayImageOptions options;
	
	@Override
	public void initView() {

		setContentView(R.layout.activity_mystudentmore);
		RefreshHandler = new MHandler(this);

		// Rows share these image options: memory and disk cache, RGB_565 with in-sample scaling,
		// one placeholder for loading, empty URI and failure, and corners rounded by 10.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.img_learningcircle_essay)
		.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
		.showImageOnFail(R.drawable.img_learningcircle_essay)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();

		customizeToast = new CustomizeToast(this);
		intent = this.getIntent();
		// Extras are read before setTitle and initContent run, because setTitle picks the title
		// from more and the underline from typeinfo1.
		if (intent.hasExtra("type")) {
			type  = intent.getStringExtra("type");
		}

		if (intent.hasExtra("more")) {
			more  = intent.getStringExtra("more");
		}

		if (intent.hasExtra("typeinfo")) {
			typeinfo1  = intent.getStringExtra("typeinfo");
		}

		setTitle();//头部
		initContent();//内容
	}

	@Override
	protected void onResume() {
		// Each resume reloads the first page of the tab in typeinfo1. That field holds the last
		// clicked tab, so returning to the activity shows the same tab. A value outside "1" to "3"
		// sends no request.
		isRefresh = true;
		start = 0;
		end = 10;
		count = 10;


		if(typeinfo1.equals("1")){
			typeenter=1;
			typeinfo = "1";
			getInfoList(typeenter);

		}else if(typeinfo1.equals("2")){
			typeenter=2;
			typeinfo = "2";
			getInfoList(typeenter);

		}

		else if(typeinfo1.equals("3")){
			typeenter=3;
			typeinfo = "3";
			getInfoList(typeenter);

		}

		super.onResume();

	}


	private void setTitle(){
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView2 = (TextView) findViewById(R.id.item2);
		if(more.equals("student")){
			textView2.setText(getResources().getString(R.string.learning_projecttitle_title));
		}else{
			textView2.setText(getResources().getString(R.string.main_search_itemtitle1));
		}
		
		textView2.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_history);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.VISIBLE);

		liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
		liner_info1.setOnClickListener(this);
		liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
		liner_info2.setOnClickListener(this);
		liner_info3 = (LinearLayout) findViewById(R.id.liner_info3);
		liner_info3.setOnClickListener(this);

		text_info1 = (TextView) findViewById(R.id.text_info1);
		text_info2 = (TextView) findViewById(R.id.text_info2);
		text_info3 = (TextView) findViewById(R.id.text_info3);
		text_line1 = (TextView) findViewById(R.id.text_line1);
		text_line2 = (TextView) findViewById(R.id.text_line2);
		text_line3 = (TextView) findViewById(R.id.text_line3);

		// Only the selected tab's underline is coloured and visible. The other two are transparent
		// and invisible, and all three are 4 px high.
		if(typeinfo1.equals("1")){
			text_line1.setBackgroundColor(this.getResources().getColor(R.color.mystudent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
		}else if(typeinfo1.equals("2")){
			text_line1.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(this.getResources().getColor(R.color.mystudent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
		}else if(typeinfo1.equals("3")){
			text_line1.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(this.getResources().getColor(R.color.mystudent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.VISIBLE);
		}

	}

	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		//下拉刷新
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2,R.color.loading_color3);
		// Pull-to-refresh goes through downData and MHandler rather than straight to getInfoList,
		// so it is gated by the isSucceed field.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});

		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		mHandler = new Handler();

	}

	@Override
	public void loadData() {

		// Called by CustomerListView when the next page is wanted. MHandler handles message 1
		// after 500 ms.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void downData() {

		// Message 0 restarts from the first page after 500 ms.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}


	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A refresh binds a new adapter. Load-more pages are appended to the same totalArrayList,
		// so they only need the existing adapter notified.
		if(isRefresh){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}

	}

	private void onLoad() {
		// Stops the pull spinner and hides the load-more footer, whether or not the reply had
		// data.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}



	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView:
			
			intent = new Intent(MyStudentMore_Activity.this,MyStudentHistory_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
		
			break;
		case R.id.liner_info1:
			// Switching tab shows the loading overlay, moves the underline and resets the window
			// to 0 and 10. It clears the old rows at once, so they do not stay on screen until the
			// reply arrives.
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setBackgroundColor(this.getResources().getColor(R.color.mystudent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
			typeinfo = "1";
			typeinfo1 = "1";
			isRefresh = true;
			start = 0;
			end = 10;
			count = 10;
			totalArrayList.clear();
			if(listAdapter != null) listAdapter.notifyDataSetChanged();
			typeenter=1;
			getInfoList(typeenter);

			// The chosen tab is disabled so that tapping it again sends no second request, and the
			// other two are re-enabled.
			liner_info1.setEnabled(false);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(true);

			break;
		case R.id.liner_info2:
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(this.getResources().getColor(R.color.mystudent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);
			typeinfo = "2";
			typeinfo1 = "2";
			isRefresh = true;
			start = 0;
			end = 10;
			count = 10;
			totalArrayList.clear();
			if(listAdapter != null) listAdapter.notifyDataSetChanged();
			typeenter=2;
			getInfoList(typeenter);

			liner_info1.setEnabled(true);
			liner_info2.setEnabled(false);
			liner_info3.setEnabled(true);

			break;
		case R.id.liner_info3:

			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);

			text_line1.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(this.getResources().getColor(R.color.mystudent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.VISIBLE);
			typeinfo = "3";
			typeinfo1 = "3";
			isRefresh = true;
			start = 0;
			end = 10;
			count = 10;
			totalArrayList.clear();
			if(listAdapter != null) listAdapter.notifyDataSetChanged();
			typeenter=3;
			getInfoList(typeenter);

			liner_info1.setEnabled(true);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(false);

			break;
		case R.id.restart_textView:
			// Retry resends the current tab with start and end as they stand, bypassing the
			// isSucceed gate.
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			getInfoList(Integer.parseInt(typeinfo));
			break;

		default:
			break;
		}
	}

	/**
	 * The tab number last requested by a tab click or onResume; it is passed to getInfoList.
	 */
	public int typeenter;
	/**
	 * Tabs 1, 2 and 3 become 0, 1 and 2, the last URL argument after start and end. For example,
	 * tab 2 with start 10 and end 20 formats the template with 10, 20, 1. Both modes use request
	 * id Static.mySceneLearningRecord, the id showResult matches, and differ only in the URL
	 * template. Each call raises inFlight first.
	 */
	public void getInfoList(int type){
		Map<String, String> params = new HashMap<String, String>();
		inFlight++;
		if(more.equals("student")){
			if(type ==1){
				new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.mySceneLearningRecord, String.format(Static.urlmySceneLearningRecord,start,end,0), params,
						(File[]) null));
			}else if(type == 2){
				new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.mySceneLearningRecord, String.format(Static.urlmySceneLearningRecord,start,end,1), params,
						(File[]) null));
			}else if(type == 3){
				new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.mySceneLearningRecord, String.format(Static.urlmySceneLearningRecord,start,end,2), params,
						(File[]) null));
			}
		}
		else{
			if(type ==1){
				new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.mySceneLearningRecord, String.format(Static.urlmyRecourseLearningRecord,start,end,0), params,
						(File[]) null));
			}else if(type == 2){
				new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.mySceneLearningRecord, String.format(Static.urlmyRecourseLearningRecord,start,end,1), params,
						(File[]) null));
			}else if(type == 3){
				new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.mySceneLearningRecord, String.format(Static.urlmyRecourseLearningRecord,start,end,2), params,
						(File[]) null));
			}
		}
	
	}

	@Override
	public void showResult(int id, Object object) {
		// A reply is handled only for the list request id, and only once isSucceed has brought
		// inFlight back to zero.
		if (id == Static.mySceneLearningRecord && inFlight == 0) {
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if(commonality != null){
				// A refresh clears the list here, when the reply arrives, so old rows stay visible
				// during a pull-to-refresh.
				if(isRefresh)
					totalArrayList.clear();

				if(commonality.getMyStudentRecordAllBean() != null){
					if(commonality.getMyStudentRecordAllBean().size() !=0){
						totalArrayList.addAll(commonality.getMyStudentRecordAllBean());
						setContent();//展示数据
						isRefresh = false;

					}else{
						linkDead();//显示刷新
						// An empty page takes back the window step. A load-more from 10 rows
						// (start 10, end 20) is left at start 0, end 10, while an empty refresh
						// only lowers end.
						end = end-count;
						if(isLoadMore){
							start = start-count;
						}
					}

				}else{
					// With no record list, code 2 is a login case: login_status "2" sends the user
					// to log in, and any other status shows the server's desc text. Any other code
					// rolls the window back and shows the retry view.
					if (commonality.getCode() == 2) {
						//需要重新登录
						if(commonality.getLogin_status().equals("2")){
							returnLogin();
						}else{
							customizeToast.SetToastShow(commonality.getDesc());
						}
					}else{
						end = end-count;
						if(isLoadMore){
							start = start-count;
						}
						linkDead();//显示刷新
					}

				}
				// Reset only when the reply object is non-null; a null reply leaves isLoadMore as
				// it was.
				isLoadMore=false;
			}
		}
	}

	@Override
	public void doQuery() {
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
		// A new progress dialog is built on each call and shown through a posted runnable, which
		// is skipped if the activity is already finishing.
		showProgress = ShowProgress.getInstance(MyStudentMore_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!MyStudentMore_Activity.this.isFinishing()) {
					showProgress.showProgress(MyStudentMore_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean bl) {
		// Counts down the request that getInfoList counted up, then shows the retry view, stops
		// both spinners and reopens the MHandler gate. The bl argument is not read.
		inFlight--;
		linkDead();//显示刷新
		onLoad();
		isSucceed = true;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder{
		private ImageView mystudent_logo_image;

		private TextView mystudent_name_text;//名字
		private TextView mystudent_kstime_text;
		private ImageView mystudent_jinbi_text;
		private TextView mystudent_jinbinum_text;
		private TextView mystudent_mianfei_text;

		private LinearLayout zzx_jindu_liner;
		private ProgressBar progressBar3;
		private TextView myxxjindu_info_text;
	}


	/**
	 * Reads totalArrayList directly, so any change to that list has to be followed by
	 * notifyDataSetChanged or a new adapter.
	 */
	class ListAdapter extends BaseAdapter{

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
			// Every item id is 0; rows are told apart only by position.
			return 0;
		}

		@Override
		public View getView(final int position,View convertView,ViewGroup parent) {

			ViewHolder mHolder = null;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyStudentMore_Activity.this).inflate(R.layout.adapter_mystudentmore_item, null);

				mHolder.mystudent_logo_image = (ImageView)convertView.findViewById(R.id.mystudent_logo_image);
				mHolder.mystudent_name_text = (TextView)convertView.findViewById(R.id.mystudent_name_text);
				mHolder.mystudent_kstime_text = (TextView)convertView.findViewById(R.id.mystudent_kstime_text);
				mHolder.mystudent_jinbi_text = (ImageView)convertView.findViewById(R.id.mystudent_jinbi_text);
				mHolder.mystudent_jinbinum_text = (TextView)convertView.findViewById(R.id.mystudent_jinbinum_text);
				mHolder.mystudent_mianfei_text = (TextView)convertView.findViewById(R.id.mystudent_mianfei_text);

				mHolder.zzx_jindu_liner = (LinearLayout)convertView.findViewById(R.id.zzx_jindu_liner);
				mHolder.progressBar3 = (ProgressBar)convertView.findViewById(R.id.progressBar3);
				mHolder.myxxjindu_info_text = (TextView)convertView.findViewById(R.id.myxxjindu_info_text);

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// Student rows hide the gold and free labels and show the name, tag names and an icon
			// whose path comes from Static.getStudentPath.
			if(more.equals("student")){
				mHolder.mystudent_jinbi_text.setVisibility(View.GONE);
				mHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
				mHolder.mystudent_mianfei_text.setVisibility(View.GONE);

				mHolder.mystudent_name_text.setText(totalArrayList.get(position).getName());
				mHolder.mystudent_kstime_text.setText(totalArrayList.get(position).getGlearnTagNames());

				mImagerLoader.displayImage(Static.getStudentPath(totalArrayList.get(position).getCustomIcon()),mHolder.mystudent_logo_image,options);
			
				// Only tab 2 shows a progress bar. The progress text is stripped of "%" and ".00"
				// and then parsed. "45.00%" gives "45", bar 45 and label "45%"; "12.50%" stays
				// "12.50", gives bar 12 after the int cast and label "12.50%".
				if(typeinfo.equals("2")){
					mHolder.zzx_jindu_liner.setVisibility(View.VISIBLE);
					if(totalArrayList.get(position).getTaskProgress() != null && !totalArrayList.get(position).getTaskProgress().equals("")){
						String progressnum2 = totalArrayList.get(position).getTaskProgress().replace("%", "").replace(".00", "");
						double number = Double.valueOf(progressnum2);
						mHolder.progressBar3.setProgress((int)number);
						mHolder.myxxjindu_info_text.setText(progressnum2 +"%");
					}
				}else{
					mHolder.zzx_jindu_liner.setVisibility(View.GONE);
				}
			}else{
				// In course rows, a chargeGold of "0", null or empty shows the free label. Any
				// other value shows the coin icon with "x " plus the value, for example "x 5".
				mHolder.zzx_jindu_liner.setVisibility(View.GONE);
				mHolder.mystudent_name_text.setText(totalArrayList.get(position).getTitle());
				mHolder.mystudent_kstime_text.setText(totalArrayList.get(position).getClassifyName());

				mImagerLoader.displayImage(totalArrayList.get(position).getThumbnail(),mHolder.mystudent_logo_image,options);
			
				if(totalArrayList.get(position).getChargeGold() !=null && !totalArrayList.get(position).getChargeGold().equals("")){
					if(totalArrayList.get(position).getChargeGold().equals("0")){
						mHolder.mystudent_jinbi_text.setVisibility(View.GONE);
						mHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
						mHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
					}else{
						mHolder.mystudent_jinbinum_text.setText("x "+totalArrayList.get(position).getChargeGold());

						mHolder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
						mHolder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
						mHolder.mystudent_mianfei_text.setVisibility(View.GONE);
					}
				}else{
					mHolder.mystudent_jinbi_text.setVisibility(View.GONE);
					mHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
					mHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
				}
			}

			//跳转
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(more.equals("student")){
						// For a logged-in user, the row's id and sceneType are parsed as ints and
						// put into a JSON with its name. The JSON, server URL, company code and
						// access token go to MyMaxSDKHelper before start, and background audio is
						// paused. Otherwise the login page opens.
						if(preferencesUtil.getIsLog()){
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("id",Integer.parseInt(totalArrayList.get(position).getId()));//场景ID
							params.put("title", totalArrayList.get(position).getName());//场景标题
							params.put("sceneType",Integer.parseInt(totalArrayList.get(position).getSceneType()));//场景类型

							String secneStr = JSON.toJSONString(params);

							MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL+"/school");
							MyMaxSDKHelper.setProjectInfo(secneStr);
							MyMaxSDKHelper.setCompanyCode(Static.manmansdkenter);
							MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
							MyMaxSDKHelper.start(MyStudentMore_Activity.this);
							if(AudioPlayService.mediaPlayer != null ){
								AudioPlayService.mediaPlayer.pause();
							}

						}else{
							Intent intent = new Intent(MyStudentMore_Activity.this,LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
						}

					}else{
						// The detail page receives the row's id, title and chargeGold. Background
						// audio is paused after the page is started.
						Intent intent = new Intent(MyStudentMore_Activity.this,MicroclassDetail_Activity.class);
						intent.putExtra("wkkcid", totalArrayList.get(position).getId());
						intent.putExtra("wkkcname", totalArrayList.get(position).getTitle());
						intent.putExtra("freeValue",totalArrayList.get(position).getChargeGold());
						// freenum is "1" for every value other than "0", including an empty one. A
						// null chargeGold also gives "1".
						if("0".equals(totalArrayList.get(position).getChargeGold())){
							intent.putExtra("freenum", "0");
						}else{
							intent.putExtra("freenum", "1");
						}
						ScreenManager.getScreenManager().StartPage(MyStudentMore_Activity.this, intent, true);
						if(AudioPlayService.mediaPlayer != null ){
							AudioPlayService.mediaPlayer.pause();
						}
					}

				}
			});

			return convertView;
		}
	}

	//刷新数据
	private void dataIsEmpty() {
		// Shows only the main retry view and hides the spinner, leaving the list, its adapter and
		// the overlay as they are.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	//加载失败或无数据时显示刷新
	private void linkDead() {
		// Shows both retry texts and hides the spinner and its label. It also makes sure the list
		// has an adapter, so the list is bound even when the first load fails.
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if(listAdapter == null){
			if(typeinfo.equals("1")){
				listAdapter = new ListAdapter();
			}
			else if(typeinfo.equals("2")){
				listAdapter = new ListAdapter();
			}

			else if(typeinfo.equals("3")){
				listAdapter = new ListAdapter();
			}
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}

		// The overlay holding the retry text stays hidden while rows exist, so a failed load-more
		// keeps the list in view.
		if(totalArrayList.size() >0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}


	class MHandler extends Handler{
		final WeakReference<MyStudentMore_Activity> activityWeakReference;
		/**
		 * Holds the activity weakly and acts only while it is still reachable. It reads and writes
		 * the outer activity's paging fields.
		 */
		MHandler(MyStudentMore_Activity activity){
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyStudentMore_Activity activity = activityWeakReference.get();
			if (activity != null){
				switch (msg.what) {
				// Pull-to-refresh sets start 0 and end 9 and requests the tab in typeinfo.
				// isRefresh makes the reply replace the list.
				case 0:
					if (isSucceed){
						isRefresh = true;
						start = 0;
						end = 9;
						getInfoList(Integer.parseInt(typeinfo));
						isSucceed = false;
					}

					break;
				case 1:
					if (isSucceed){
						isRefresh = false;
						// Load-more starts the next window at the number of rows shown: for
						// example, 10 rows give start 10 and end 20.
						start = listAdapter.getCount();
						end = start + count;
						getInfoList(Integer.parseInt(typeinfo));
						isSucceed = false;
						isLoadMore=true;
					}
					break;
				}
			}

		}
	}

}
