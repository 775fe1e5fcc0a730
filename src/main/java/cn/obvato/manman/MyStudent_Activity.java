/*
 * Shows a three-tab screen whose rows come from a single GET request per tab, rebuilt into one
 * flat row list that a ListView adapter draws. A tab click or onResume sets typeinfo ("1", "2" or
 * "3") and calls getInfoList, which sends the request with the matching index 0, 1 or 2 through an
 * LLAsyPostImageTask that receives this activity. When the response comes back, showResult turns
 * it into totalArrayListtz: header rows, item rows, "更多" rows and a separator, marked by type "0",
 * "1" or "2" and by the sentinel ids "-100", "-200" and "-000". ListAdapter reads that shared list
 * to choose each row's layout and where a click goes.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import cn.obvato.mvc.model.MyStudentRecordBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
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
 * Implements Qry by overriding showResult, showSuggestMsg, hideSuggestMsg, isSucceed and doQuery,
 * and passes itself to each LLAsyPostImageTask built in getInfoList, so request results come back
 * through these methods.
 */
public class MyStudent_Activity extends BaseActivity implements Qry, OnClickListener {
	private Commonality commonality;
	private RelativeLayout initLayout;
	private ListView mListView;
	private LinearLayout back_image_left,liner_goodstype,menu_image_right;// 标题
	public LinearLayout liner_info1, liner_info2, liner_info3;
	public TextView text_info1, text_info2, text_info3, text_line1, text_line2,
			text_line3;
	// 图片下载
	private DisplayImageOptions options;
	private ImageView imageView_pop;
	private CustomizeToast customizeToast; // 自定义Toast
	private Handler mHandler;
	// 读取
	private int start = 0, end = 20;
	// 数据
	private ArrayList<MyStudentRecordBean> totalArrayListtz = new ArrayList<MyStudentRecordBean>();
	/**
	 * Cleared together with totalArrayListtz and checked in linkDead, where both lists being empty
	 * keeps the initLayout overlay on screen.
	 */
	private ArrayList<MyStudentRecordAllBean> totalArrayListmn = new ArrayList<MyStudentRecordAllBean>();
	// 刷新
	private boolean isRefresh = true;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private String type = "";
	private int pisition_id = -1;
	/**
	 * The current tab as a string, "1" to "3"; getInfoList maps it to query index 0 to 2, the
	 * adapter shows the progress row only for "2", and it is passed on as the "typeinfo" extra to
	 * the more screen.
	 */
	public String typeinfo = "1";
	public int typeenter = 0;
	/**
	 * 0 means onResume calls getInfoList. showResult sets it to 1; a tab click or opening a
	 * learning project sets it back to 0.
	 */
	public int typeRefresh = 0;
	/**
	 * 0 until the first non-null result; showResult then builds the adapter once through
	 * setContent, and later results only notify it.
	 */
	public int isFirst = 0;

	private TextView p_textView, restartTextView, restart_textView2;
	private ProgressBar progressBar;
	private String[] notifyTitles = { "师徒通知", "系统通知", "版本通知", };
	private ListAdapter listAdapter;
	private Handler RefreshHandler;
	private Intent intent;
	private PopupWindow mPopupWindow;
	private ImageView item_imageView;
	private LinearLayout search_image_left;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mystudent);
		RefreshHandler = new MHandler(this);
		// Rounded corners with radius 10, one placeholder for the loading, empty-URI and failed
		// states, and RGB_565, which uses two bytes per pixel instead of the four of ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
				.showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);

		intent = this.getIntent();
		// type keeps its initial "" when the launching Intent has no "type" extra.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		// setTitle must run before initContent and before any request, because onClick and
		// showResult use the views that these two methods look up.
		setTitle();
		initContent();
		typeinfo = "1";
		typeenter = 1;

	}

	@Override
	protected void onResume()
	{
		// typeRefresh is still 0 here on a first resume and after a tab click or a project launch
		// that hasn't had a result yet.
		if (typeRefresh == 0)
		{
			getInfoList();
		}
		// Each resume resets paging to the first page and requests the current tab again. A
		// typeinfo outside "1" to "3" sends no request.
		isRefresh = true;
		start = 0;
		end = 10;
		if (typeinfo.equals("1"))
		{
			typeenter = 1;
			typeinfo = "1";
			getInfoList();
		} else if (typeinfo.equals("2"))
		{
			typeenter = 2;
			typeinfo = "2";
			getInfoList();
		} else if (typeinfo.equals("3"))
		{
			typeenter = 3;
			typeinfo = "3";
			getInfoList();
		}
		
		super.onResume();

	}
	/**
	 * Wires the title bar and the three tabs and preselects tab 1. The selected tab's underline
	 * gets the mystudent colour and stays visible; the other two are transparent and INVISIBLE, so
	 * they keep their 4-pixel height and the layout doesn't shift when the selection moves.
	 */
	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(this.getResources().getString(R.string.myinfo_mystudent_title));
		item2.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);

		// The search area is hidden on this screen, while the back, type and menu areas are shown.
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

		text_line1.setBackgroundColor(getResources().getColor(
				R.color.mystudent));
		text_line1.setHeight(4);
		text_line2.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		text_line2.setHeight(4);
		text_line3.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		text_line3.setHeight(4);

		text_line1.setVisibility(View.VISIBLE);
		text_line2.setVisibility(View.INVISIBLE);
		text_line3.setVisibility(View.INVISIBLE);
	}

	/**
	 * Looks up the loading overlay: the spinner, its text, the two retry texts and the container.
	 * restartTextView gets this activity as its click listener so that a tap can repeat the
	 * request.
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (ListView) findViewById(R.id.xListView);
		mHandler = new Handler();

	}

	/**
	 * Called once, on the first non-null result. It hides the loading overlay and attaches a new
	 * ListAdapter that reads totalArrayListtz directly.
	 */
	private void setContent() {

		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	private void onLoad() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.item1:
		// The title icon and the back area both pop the page from ScreenManager and finish this
		// activity.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.item_imageView:
			Intent intent3 = new Intent(MyStudent_Activity.this,
					MyStudentHistory_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyStudent_Activity.this,
					intent3, true);
			break;
		// Each tab case does the same steps with its own index: show the loading overlay and hide
		// the retry texts, move the underline, set typeinfo, clear both lists, then request.
		case R.id.liner_info1:
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			text_line1.setBackgroundColor(getResources().getColor(
					R.color.mystudent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.VISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.INVISIBLE);

			typeinfo = "1";
			isRefresh = true;
			start = 0;
			// Both lists are cleared and the adapter notified before the request, so rows from the
			// previous tab disappear at once instead of staying until the response arrives.
			totalArrayListtz.clear();
			totalArrayListmn.clear();
			if (listAdapter != null) listAdapter.notifyDataSetChanged();
			typeRefresh = 0;
			typeenter = 1;
			getInfoList();
			// The selected tab is disabled and the other two enabled, so tapping the current tab
			// again can't send a duplicate request.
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
			text_line1.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.mystudent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.VISIBLE);
			text_line3.setVisibility(View.INVISIBLE);

			typeinfo = "2";
			isRefresh = true;
			start = 0;
			totalArrayListtz.clear();
			totalArrayListmn.clear();
			if (listAdapter != null) listAdapter.notifyDataSetChanged();
			typeRefresh = 0;
			typeenter = 2;
			getInfoList();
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
			text_line1.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			text_line1.setHeight(4);
			text_line2.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			text_line2.setHeight(4);
			text_line3.setBackgroundColor(getResources().getColor(
					R.color.mystudent));
			text_line3.setHeight(4);

			text_line1.setVisibility(View.INVISIBLE);
			text_line2.setVisibility(View.INVISIBLE);
			text_line3.setVisibility(View.VISIBLE);

			typeinfo = "3";
			isRefresh = true;
			start = 0;
			totalArrayListtz.clear();
			totalArrayListmn.clear();
			if (listAdapter != null) listAdapter.notifyDataSetChanged();
			typeRefresh = 0;
			typeenter = 3;
			getInfoList();
			liner_info1.setEnabled(true);
			liner_info2.setEnabled(true);
			liner_info3.setEnabled(false);
			break;
		// Retry hides both retry texts, shows the spinner again and repeats the request for the
		// tab that is currently selected.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			getInfoList();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps typeinfo "1", "2" or "3" to the index 0, 1 or 2 that is formatted into
	 * Static.urlmyLearningRecord. The request code Static.myLearningRecord is the value that
	 * showResult checks. The parameter map stays empty, and any other typeinfo sends nothing.
	 */
	public void getInfoList() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		if (typeinfo.equals("1")) {
			new LLAsyPostImageTask("1", true, this, MyStudent_Activity.this,
					false, true).execute(new HttpQry("GET",
					Static.myLearningRecord, String.format(
							Static.urlmyLearningRecord, 0), paramsMap, (File[]) null));
		} else if (typeinfo.equals("2")) {
			new LLAsyPostImageTask("1", true, this, MyStudent_Activity.this,
					false, true).execute(new HttpQry("GET",
					Static.myLearningRecord, String.format(
							Static.urlmyLearningRecord, 1), paramsMap, (File[]) null));
		} else if (typeinfo.equals("3")) {
			new LLAsyPostImageTask("1", true, this, MyStudent_Activity.this,
					false, true).execute(new HttpQry("GET",
					Static.myLearningRecord, String.format(
							Static.urlmyLearningRecord, 2), paramsMap, (File[]) null));
		}
	}

	@Override
	public void showResult(int what, Object object) {
		if (what == Static.myLearningRecord) {
			// typeRefresh is set before the null check, so even a null result stops onResume from
			// calling getInfoList a first time.
			typeRefresh = 1;
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			// A null result leaves the rows and the loading overlay as they were.
			if (commonality != null) {
				totalArrayListtz.clear();
				totalArrayListmn.clear();
				// Project beans from the response are added as they are, after setType("0") is
				// called on each one, so they keep their own ids. Only the header and the "更多" row
				// use "-100".
				if (commonality.getMyStudentRecordBean().size() != 0) {
					MyStudentRecordBean fms =new MyStudentRecordBean();
					fms.setName("学习项目");
					fms.setType("0");
					fms.setId("-100");
					totalArrayListtz.add(fms);
					
					int sizetz = commonality.getMyStudentRecordBean().size();
					for (int i = 0; i < sizetz; i++) {
						commonality.getMyStudentRecordBean().get(i)
								.setType("0");
						totalArrayListtz.add(commonality.getMyStudentRecordBean().get(i));
					}
					// A "更多" row is added only when there are more than 2 items. With exactly 2
					// there is none.
					if (sizetz>2) {
						MyStudentRecordBean fms1 =new MyStudentRecordBean();
						fms1.setName("更多");
						fms1.setType("0");
						fms1.setId("-100");
						totalArrayListtz.add(fms1);
					}
					
					isRefresh = false;
				} else {
					// The header is added even when there are no projects, so the section title is
					// still shown.
					MyStudentRecordBean fms =new MyStudentRecordBean();
					fms.setName("学习项目");
					fms.setType("0");
					fms.setId("-100");
					totalArrayListtz.add(fms);
				}
				// The separator row (type "2", id "-000") is always placed between the project
				// section and the microclass section.
				MyStudentRecordBean zfg =new MyStudentRecordBean();
				zfg.setId("-000");
				zfg.setType("2");
				totalArrayListtz.add(zfg);
				if (commonality.getMyStudentRecordAllBean().size() != 0) {
					MyStudentRecordBean fm =new MyStudentRecordBean();
					fm.setName("微课");
					fm.setId("-200");
					fm.setType("1");
					totalArrayListtz.add(fm);
					
					// Each microclass is copied into a new MyStudentRecordBean with type "1". Only
					// the fields that the adapter and the click handler read are carried over.
					int sizefrtz = commonality.getMyStudentRecordAllBean().size();
					for (int i = 0; i < sizefrtz; i++) {
						MyStudentRecordBean fm1 =new MyStudentRecordBean();
						fm1.setName(commonality.getMyStudentRecordAllBean()
								.get(i).getName());
						fm1.setId(commonality.getMyStudentRecordAllBean()
								.get(i).getId());
						fm1.setIcon(commonality.getMyStudentRecordAllBean()
								.get(i).getIcon());
						fm1.setCustomIcon(commonality
								.getMyStudentRecordAllBean().get(i)
								.getCustomIcon());
						fm1.setGlearnTagNames(commonality
								.getMyStudentRecordAllBean().get(i)
								.getGlearnTagNames());
						fm1.setClassifyName(commonality
								.getMyStudentRecordAllBean().get(i)
								.getClassifyName());
						fm1.setThumbnail(commonality
								.getMyStudentRecordAllBean().get(i)
								.getThumbnail());
						fm1.setTitle(commonality
								.getMyStudentRecordAllBean().get(i)
								.getTitle());
						fm1.setChargeGold(commonality.getMyStudentRecordAllBean()
								.get(i).getChargeGold());
						fm1.setType("1");
						totalArrayListtz.add(fm1);
					}
					if (sizefrtz>2) {
						MyStudentRecordBean fm1 =new MyStudentRecordBean();
						fm1.setName("更多");
						fm1.setId("-200");
						fm1.setType("1");
						totalArrayListtz.add(fm1);
					}
					
					isRefresh = false;
				} else {
					MyStudentRecordBean fm =new MyStudentRecordBean();
					fm.setName("微课");
					fm.setId("-200");
					fm.setType("1");
					totalArrayListtz.add(fm);
				}
				
				// The first result creates the adapter. Later results only hide the overlay and
				// notify, because listAdapter already exists.
				if (isFirst == 0) {
					setContent();
					isFirst = 1;
				} else {
					progressBar.setVisibility(View.GONE);
					initLayout.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
				}

				isLoadMore = false;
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

	// 显示加载进度
	@Override
	public void showSuggestMsg() {
		// A new ShowProgress is fetched on each call. Showing it is posted through handler and
		// skipped while the activity is finishing, so no dialog is attached to a window that is
		// closing.
		if (showProgress != null) {
			showProgress = null;
		} 
		showProgress = ShowProgress.getInstance(
				MyStudent_Activity.this,
				MyStudent_Activity.this
						.getResources().getString(
								R.string.loading));

		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MyStudent_Activity.this);
				}
				
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * msg 0 starts again from the first page, and msg 1 advances start by one page and marks a
	 * load-more. Both act only while isSucceed is true and then clear it, so a second message
	 * before the next result does nothing.
	 */
	class MHandler extends Handler {
		// 弱引用 防止内存泄露
		final WeakReference<MyStudent_Activity> activityWeakReference;

		MHandler(MyStudent_Activity activity) {
			activityWeakReference = new WeakReference<MyStudent_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyStudent_Activity act = activityWeakReference.get();
			if (act != null) {
				switch (msg.what) {

				case 0:
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						getInfoList();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						start = start + 1;
						getInfoList();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				}
			}
		}
	}

	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows both retry texts and hides the spinner and its text. The initLayout overlay stays
	 * visible only when both lists are empty, so rows already on screen remain after a failed
	 * refresh.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (totalArrayListtz.size() <=0&&totalArrayListmn.size() <=0)
		{
			initLayout.setVisibility(View.VISIBLE);
		}else
		{
			initLayout.setVisibility(View.GONE);
		}
		

	}

	/**
	 * Caches the child views of one inflated row. getView stores it with setTag and takes it back
	 * when a row view is recycled.
	 */
	public class ViewHolder {
		private ImageView mystudent_logo_image;
		private ImageView mystudent_jinbi_text;
		private TextView title_info_text;
		private TextView title_info_text2;
		private TextView mystudent_name_text;
		private TextView mystudent_jinbinum_text;
		private TextView mystudent_mianfei_text;
		private TextView mystudent_kstime_text;
		private TextView liner_fenge_text;
		private LinearLayout buju_content_liner;
		private ProgressBar progressBar3;
		private TextView myxxjindu_info_text;
		private LinearLayout zzx_jindu_liner;

	}

	/**
	 * Reads totalArrayListtz directly, so each change to that list is followed by
	 * notifyDataSetChanged, in the tab clicks and in showResult.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return totalArrayListtz.size();

		}

		@Override
		public Object getItem(int position) {
			return totalArrayListtz.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (totalArrayListtz == null) ? 0 : totalArrayListtz.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			 ViewHolder viewHolder = null;
			// Row views are recycled, so each type branch below sets visibility again for the
			// views it relies on, instead of keeping what the previous row left.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyStudent_Activity.this)
						.inflate(R.layout.adapter_mystudent_item, null);
				viewHolder.mystudent_logo_image = (ImageView) convertView
						.findViewById(R.id.mystudent_logo_image);
				viewHolder.mystudent_name_text = (TextView) convertView
						.findViewById(R.id.mystudent_name_text);
				viewHolder.mystudent_kstime_text = (TextView) convertView
						.findViewById(R.id.mystudent_kstime_text);
				viewHolder.title_info_text = (TextView) convertView
						.findViewById(R.id.title_info_text);
				viewHolder.title_info_text2 = (TextView) convertView
						.findViewById(R.id.title_info_text2);
				viewHolder.buju_content_liner = (LinearLayout) convertView
						.findViewById(R.id.buju_content_liner);
				viewHolder.zzx_jindu_liner = (LinearLayout) convertView
						.findViewById(R.id.zzx_jindu_liner);
				viewHolder.liner_fenge_text = (TextView) convertView
						.findViewById(R.id.liner_fenge_text);
				viewHolder.mystudent_jinbi_text = (ImageView) convertView
						.findViewById(R.id.mystudent_jinbi_text);
				viewHolder.mystudent_jinbinum_text = (TextView) convertView
						.findViewById(R.id.mystudent_jinbinum_text);
				viewHolder.mystudent_mianfei_text = (TextView) convertView
						.findViewById(R.id.mystudent_mianfei_text);
				viewHolder.progressBar3 = (ProgressBar) convertView
						.findViewById(R.id.progressBar3);
				viewHolder.myxxjindu_info_text = (TextView) convertView
						.findViewById(R.id.myxxjindu_info_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 按条目类型设置显示内容
			if (totalArrayListtz.get(position).getType().equals("0")) {
				viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
				viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
				viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
				viewHolder.liner_fenge_text.setVisibility(View.GONE);

				// Only on tab "2". For example, "45.00%" loses "%" and then ".00" to become "45",
				// so the bar is set to 45 and the text shows "45%". "45.50%" becomes 45.5, so the
				// bar is set to 45 and the text shows "45.50%". A value that is not numeric after
				// stripping makes Double.valueOf throw NumberFormatException.
				if (typeinfo.equals("2")) {
					viewHolder.zzx_jindu_liner.setVisibility(View.VISIBLE);
					if (totalArrayListtz.get(position).getTaskProgress() != null
							&& !totalArrayListtz.get(position).getTaskProgress()
									.equals("")) {
						
						String progressnum2 = totalArrayListtz.get(position)
								.getTaskProgress().replace("%", "")
								.replace(".00", "");
						double number = Double.valueOf(progressnum2);
						viewHolder.progressBar3.setProgress((int) number);
						viewHolder.myxxjindu_info_text
								.setText(progressnum2 + "%");
					}
				} else {
					viewHolder.zzx_jindu_liner.setVisibility(View.GONE);
				}
				if (totalArrayListtz.get(position).getId().equals("-200")) {
					if (totalArrayListtz.get(position).getName()
							.equals("更多")) {
						viewHolder.title_info_text.setVisibility(View.GONE);
						viewHolder.title_info_text2.setVisibility(View.VISIBLE);
					} else {
						viewHolder.title_info_text.setVisibility(View.VISIBLE);
						viewHolder.title_info_text2.setVisibility(View.GONE);
					}
					viewHolder.buju_content_liner.setVisibility(View.GONE);
					viewHolder.title_info_text.setText(totalArrayListtz.get(
							position).getName());
					viewHolder.title_info_text2.setText(totalArrayListtz.get(
							position).getName());
				} else if (totalArrayListtz.get(position).getId()
						.equals("-100")) {
					// A label row shows "更多" in title_info_text2 and a header in title_info_text.
					// Both texts are set, and only the visible one counts.
					if (totalArrayListtz.get(position).getName()
							.equals("更多")) {
						viewHolder.title_info_text.setVisibility(View.GONE);
						viewHolder.title_info_text2.setVisibility(View.VISIBLE);
					} else {
						viewHolder.title_info_text.setVisibility(View.VISIBLE);
						viewHolder.title_info_text2.setVisibility(View.GONE);
					}
					viewHolder.buju_content_liner.setVisibility(View.GONE);
					viewHolder.title_info_text.setText(totalArrayListtz.get(
							position).getName());
					viewHolder.title_info_text2.setText(totalArrayListtz.get(
							position).getName());
				} else {
					viewHolder.title_info_text2.setVisibility(View.GONE);
					viewHolder.title_info_text.setVisibility(View.GONE);
					viewHolder.buju_content_liner.setVisibility(View.VISIBLE);
					// A project entry shows its name and tag names, and its icon is loaded from
					// the path built by Static.getStudentPath from customIcon.
					viewHolder.mystudent_name_text.setText(totalArrayListtz
							.get(position).getName());
					viewHolder.mystudent_kstime_text.setText(totalArrayListtz
							.get(position).getGlearnTagNames());
					mImagerLoader.displayImage(
							Static.getStudentPath(totalArrayListtz.get(position)
									.getCustomIcon()),
							viewHolder.mystudent_logo_image, options);
				}
			} else if (totalArrayListtz.get(position).getType().equals("1")) {
				viewHolder.liner_fenge_text.setVisibility(View.GONE);
				viewHolder.zzx_jindu_liner.setVisibility(View.GONE);
				if (totalArrayListtz.get(position).getId().equals("-100")) {
					viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
					viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
					viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
					if (totalArrayListtz.get(position).getName()
							.equals("更多")) {
						viewHolder.title_info_text.setVisibility(View.GONE);
						viewHolder.title_info_text2.setVisibility(View.VISIBLE);
					} else {
						viewHolder.title_info_text.setVisibility(View.VISIBLE);
						viewHolder.title_info_text2.setVisibility(View.GONE);
					}
					viewHolder.buju_content_liner.setVisibility(View.GONE);
					viewHolder.title_info_text.setText(totalArrayListtz.get(
							position).getName());
					viewHolder.title_info_text2.setText(totalArrayListtz.get(
							position).getName());
				} else if (totalArrayListtz.get(position).getId()
						.equals("-200")) {
					viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
					viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
					viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
					if (totalArrayListtz.get(position).getName()
							.equals("更多")) {
						viewHolder.title_info_text.setVisibility(View.GONE);
						viewHolder.title_info_text2.setVisibility(View.VISIBLE);
					} else {
						viewHolder.title_info_text.setVisibility(View.VISIBLE);
						viewHolder.title_info_text2.setVisibility(View.GONE);
					}					
					viewHolder.buju_content_liner.setVisibility(View.GONE);
					viewHolder.title_info_text.setText(totalArrayListtz.get(
							position).getName());
					viewHolder.title_info_text2.setText(totalArrayListtz.get(
							position).getName());
				} else {
					viewHolder.title_info_text2.setVisibility(View.GONE);
					viewHolder.title_info_text.setVisibility(View.GONE);
					viewHolder.buju_content_liner.setVisibility(View.VISIBLE);
					// A microclass entry shows its title and classify name, and its image is
					// loaded from the thumbnail value as it is.
					viewHolder.mystudent_name_text.setText(totalArrayListtz
							.get(position).getTitle());
					viewHolder.mystudent_kstime_text.setText(totalArrayListtz
							.get(position).getClassifyName());
					mImagerLoader.displayImage(totalArrayListtz.get(position)
							.getThumbnail(), viewHolder.mystudent_logo_image,
							options);
					
					// A null, empty or "0" chargeGold shows the free label. Any other value shows
					// the gold icon and the text "x " plus the value, so "5" shows "x 5".
					if (totalArrayListtz.get(position).getChargeGold() !=null&&!totalArrayListtz.get(position)
							.getChargeGold().equals("")) {
						if (totalArrayListtz.get(position)
								.getChargeGold().equals("0")) {
							viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
							viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
							viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
						}else {
							viewHolder.mystudent_jinbinum_text.setText("x "+totalArrayListtz
									.get(position).getChargeGold());
							viewHolder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
							viewHolder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
							viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
						}
					}else
					{
						viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
						viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
						viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
					}
					
				}
			} else if (totalArrayListtz.get(position).getType().equals("2")) {
				// Type "2", the separator: only liner_fenge_text is shown, and the title, content
				// and progress views are hidden.
				viewHolder.liner_fenge_text.setVisibility(View.VISIBLE);
				viewHolder.title_info_text2.setVisibility(View.GONE);
				viewHolder.title_info_text.setVisibility(View.GONE);
				viewHolder.buju_content_liner.setVisibility(View.GONE);
				viewHolder.zzx_jindu_liner.setVisibility(View.GONE);
			}

			viewHolder.title_info_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			// The click handler reads the row again at click time through the captured position.
			// Both label rows of the project section, header and "更多", open MyStudentMore_Activity
			// with more="student" and the current typeinfo.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (totalArrayListtz.get(position).getType().equals("0")) {
						if (totalArrayListtz.get(position).getId().equals("-200")) {
							
						}else if (totalArrayListtz.get(position).getId().equals("-100")) {
							Intent intent4 = new Intent(MyStudent_Activity.this,
									MyStudentMore_Activity.class);
							intent4.putExtra("more",
									"student");
							intent4.putExtra("typeinfo",
									typeinfo);
							ScreenManager.getScreenManager().StartPage(
									MyStudent_Activity.this, intent4, true);
						}else if (preferencesUtil.getIsLog()) {
							typeRefresh = 0;
							Map<String, Object> jsonmap = new HashMap<String, Object>();
							jsonmap.put("id", Integer.parseInt(totalArrayListtz
									.get(position).getId()));
							jsonmap.put("title", totalArrayListtz.get(position)
									.getName());
							jsonmap.put("sceneType",
									Integer.parseInt(totalArrayListtz.get(position)
											.getSceneType()));
							String info = JSON.toJSONString(jsonmap);

							// The server URL, project JSON, unit code and access token are all set
							// before MyMaxSDKHelper.start is called. Playback in
							// AudioPlayService.mediaPlayer is then paused if a player exists.
							MyMaxSDKHelper.setServerUrl(Static
									.CONFIG_SERVER_URL
									+ "/school");// 设置服务器
							MyMaxSDKHelper.setProjectInfo(info);// 设置学习项目信息
							MyMaxSDKHelper
									.setCompanyCode(Static.manmansdkenter);// 设置单位编码
							MyMaxSDKHelper.setAccessToken(preferencesUtil
									.getaccess_token());
							MyMaxSDKHelper.start(MyStudent_Activity.this);// 开始启动
							if (AudioPlayService.mediaPlayer!=null) {
								AudioPlayService.mediaPlayer.pause();
							}
						} else {
							// Without a login, a click on a project entry opens LoginActivity
							// instead of starting the project.
							Intent intent3 = new Intent(MyStudent_Activity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(
									MyStudent_Activity.this, intent3, true);
						}
					} else if (totalArrayListtz.get(position).getType()
							.equals("1")) {
						if (totalArrayListtz.get(position).getId()
								.equals("-100")) {

						} else if (totalArrayListtz.get(position).getId()
								.equals("-200")) {
							// Both label rows of the microclass section open the same more screen
							// with more="weike".
							Intent intent5 = new Intent(MyStudent_Activity.this,
									MyStudentMore_Activity.class);
							intent5.putExtra("more",
									"weike");
							intent5.putExtra("typeinfo",
									typeinfo);
							ScreenManager.getScreenManager().StartPage(
									MyStudent_Activity.this, intent5, true);
						} else {
							// A microclass entry opens MicroclassDetail_Activity with its id,
							// title and raw chargeGold as extras, and pauses shared audio playback
							// as the project launch does.
							Intent intent3 = new Intent(MyStudent_Activity.this,
									MicroclassDetail_Activity.class);
							intent3.putExtra("wkkcid", totalArrayListtz
									.get(position).getId());
							intent3.putExtra("wkkcname", totalArrayListtz
									.get(position).getTitle());
							intent3.putExtra("freeValue",
									totalArrayListtz.get(position)
											.getChargeGold());
							// freenum is "0" only for a charge of exactly "0"; a null charge gives
							// "1".
							if ("0".equals(totalArrayListtz.get(position)
									.getChargeGold())) {
								intent3.putExtra("freenum",
										"0");
							}else {
								intent3.putExtra("freenum",
										"1");
							}
							ScreenManager.getScreenManager().StartPage(
									MyStudent_Activity.this, intent3, true);
							if (AudioPlayService.mediaPlayer!=null) {
								AudioPlayService.mediaPlayer.pause();
							}
						}
					}else if (totalArrayListtz.get(position).getType()
							.equals("2")) {

					}
					}
			});
			return convertView;

		}
	}

	/**
	 * 重写onActivityResult方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
	}

}
