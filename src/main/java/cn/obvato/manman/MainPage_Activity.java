/*
 * Runs the app's home screen: a pull-to-refresh list whose header is an endlessly rotating image
 * carousel, or a plain header when there are no carousel images, and whose rows are module
 * sections, each showing a single-row grid of items. Each getX/doQuery method starts an
 * LLAsyPostImageTask with an HttpQry tagged by a Static id. The result comes back through
 * showResult(id, object), which fills one of the totalArrayList fields, the notice list or the
 * static module configuration, then calls setContent to rebuild the row adapter. Preference flags
 * read in initView and onResume decide when these queries are reissued. A successful PK-scene
 * query adds a draggable floating button that opens the scene through MyMaxSDKHelper.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.audiobook.AudioBookList_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.microclass.MicroclassMain_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manman.readbook.ReadBookList_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LunchImageBean;
import cn.obvato.mvc.model.MainModelBean;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.ReadBookListBean;
import cn.obvato.mvc.model.SystemNoticeBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FloatTouchListener;
import cn.obvato.wight.FlowIndicator;
import cn.obvato.wight.GuideGallery;
import cn.obvato.wight.MyGridView;
import cn.obvato.wight.MyVerticalTextview;
import cn.obvato.wight.ShowProgressHide;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

public class MainPage_Activity extends BaseActivityNoTime implements Qry,
		View.OnClickListener, CustomerListView.Callback {
	/**
	 * Tapping this view calls doQuery again to reload the carousel.
	 */
	private TextView restartTextView;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;

	/**
	 * The carousel gallery and its page indicator are looked up again on every initFocus call,
	 * from inside the header view.
	 */
	private GuideGallery mGallery;
	private FlowIndicator mMyView;
	/**
	 * Starts as a plain Handler in initContent; initFocus replaces it with a main-looper handler
	 * that drives the carousel, and onDestroy clears its pending messages.
	 */
	private Handler mHandler;
	public FrameLayout lunbo_image_liner;

	/**
	 * Inflated lazily the first time the carousel query returns no images, then added as a second
	 * list header and reused afterwards.
	 */
	public View normalHeader;
	private LinearLayout normal_liner;

	/**
	 * Carousel header inflated in showLunch; initFocus finds the gallery and indicator inside this
	 * view, so it must exist before any carousel result arrives.
	 */
	public View header;
	private LinearLayout havedate_liner;

	private LinearLayout mainpage_horn;
	private MyVerticalTextview mainpage_horn_text;

	/**
	 * Its adapter is always the ListAdapter1 built in setContent; this activity is also its
	 * Callback for pull and load events.
	 */
	public CustomerListView mainpage_listview;
	private LinearLayout menu_image_right;
	private ListAdapter listAdapter;
	/**
	 * Replaced on every setContent call; onActivityResult notifies whichever instance is current.
	 */
	private ListAdapter1 listAdapter1;
	private MyGridView maianpage_info_gridview1;
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private LinearLayout search_image_left;
	/**
	 * Delay in milliseconds between automatic carousel advances.
	 */
	private static final int PHOTO_CHANGE_TIME = 8000;
	private static final int MSG_CHANGE_PHOTO = 1;
	/**
	 * options gives 18 px rounded corners for project and microclass images, options2 gives 12 px
	 * for carousel images, and options3 uses the audio-book placeholder for both book grids.
	 */
	private DisplayImageOptions options, options2, options3;
	private Commonality commonality;
	private Intent intent;
	/**
	 * start and end fill the format placeholders of the microclass, audio-book and read-book list
	 * URLs; studentProject writes its own literal 0 and 5 instead.
	 */
	private int start = 0;
	private int end = 5;
	/**
	 * Project items shown by ListAdapter; the signType "1" row sizes its grid from this list.
	 */
	private ArrayList<MainPageProjectBean> totalArrayList = new ArrayList<MainPageProjectBean>();
	/**
	 * Microclass items shown by ListAdapter12 (row type "2"); onActivityResult edits an entry here
	 * by microclassIndex.
	 */
	private ArrayList<MicroclassCurriculumBean> totalArrayList2 = new ArrayList<MicroclassCurriculumBean>();
	/**
	 * Audio books shown by ListAdapter3, which is used for row type "4".
	 */
	private ArrayList<BookListBean> totalArrayList3 = new ArrayList<BookListBean>();
	/**
	 * Read books shown by ListAdapter4, which is used for row type "3".
	 */
	private ArrayList<ReadBookListBean> totalArrayList4 = new ArrayList<ReadBookListBean>();

	/**
	 * Entries stay index-aligned with the title list given to the scrolling notice text, so a
	 * tapped position indexes straight into this list.
	 */
	private ArrayList<SystemNoticeBean> systemNoticeList = new ArrayList<SystemNoticeBean>();

	/**
	 * Static, so the module configuration outlives this activity instance; setContent reads it
	 * only when Static.isLog is true.
	 */
	private static ArrayList<MainModelBean> mainModelBean = new ArrayList<MainModelBean>();
	/**
	 * Starts true and is not changed in this class, so every list result replaces that list's old
	 * contents instead of appending to them.
	 */
	private boolean isRefresh = true;

	private CustomizeToast customizeToast;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * MHandler instance; downData posts message 0 to it to reissue every query.
	 */
	private Handler RefreshHandler;
	/**
	 * PK悬浮按钮
	 */

	private RelativeLayout mFloatBtnWrapper;
	private ImageView main_pk_btn;
	private ImageView main_pk_close;
	/**
	 * Full-size overlay added over mMainLayout that holds the floating PK button at absolute
	 * coordinates.
	 */
	private AbsoluteLayout mFloatRootView;
	private RelativeLayout mMainLayout;
	/**
	 * Absolute position of the button wrapper, also handed to FloatTouchListener.
	 */
	private AbsoluteLayout.LayoutParams mFloatBtnWindowParams;
	private Rect mFloatViewBoundsInScreens;
	private FloatTouchListener mFloatTouchListener;

	/**
	 * Ten density-independent pixels converted to pixels in setTouchListener.
	 */
	private int mEdgePadding;

	/**
	 * Set to 1 when a logged-in user taps a microclass item.
	 */
	private int ifpaymoney = 0;

	/**
	 * True until the first non-empty notice result, so the auto-scroll timing is configured and
	 * started only once.
	 */
	private boolean isNotice = true;
	/**
	 * Stay empty until a successful PK-scene query; goInPk refuses to start while sceneId is
	 * empty.
	 */
	private String sceneId = "", sceneName = "", sceneType = "";
	private ShowProgressHide showProgress;

	/**
	 * Builds the screen, then decides from the switch preference whether to load the lists now.
	 * Notices are always requested; module configuration and the PK scene are requested only when
	 * logged in.
	 */
	@Override
	public void initView() {

		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.activity_mainpage);

		mMainLayout = (RelativeLayout) findViewById(R.id.activity_mainpage);

		// Created before setTitle installs the refresh listener, because pull-to-refresh posts to
		// this handler.
		RefreshHandler = new MHandler(this);

		// The three option sets differ only in corner radius and placeholder image; all of them
		// cache in memory and on disc and decode as RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.displayer(new RoundedBitmapDisplayer(18)).build();
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.displayer(new RoundedBitmapDisplayer(12)).build();
		options3 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.audiobook_default)
				.showImageForEmptyUri(R.drawable.audiobook_default)
				.showImageOnFail(R.drawable.audiobook_default)
				.displayer(new RoundedBitmapDisplayer(12)).build();
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		// setTitle binds mainpage_listview and refreshLayout, which initContent and the
		// setRefreshing call below use, so it has to run first.
		setTitle();
		initContent();
		//显示刷新动画
		refreshLayout.setRefreshing(true);
		// An empty flag and "1" both load all five queries now. For example, "0" skips them here
		// and leaves the loading to onResume, which then sets the flag to "1".
		if (preferencesUtil.getifswitch().equals("")
				|| preferencesUtil.getifswitch() == null) {
			doQuery();
			studentProject();
			getExaminationList();
			getAudioBookList();
			getReadBookList();
		}else{
			if(preferencesUtil.getifswitch().equals("1")){
				doQuery();
				studentProject();
				getExaminationList();
				getAudioBookList();
				getReadBookList();
			}
		}
		
		// Notices are requested whatever the switch flag is.
		getNotice();
		if (Static.isLog) {
			// 应用模式配置查询
			getModelInfo();
		}
		if (Static.isLog) {
			// 获取广场PK场景
			getSquarePk();
		}
	}

	/**
	 * With the switch flag at "0", reloads everything including notices, then sets the flag to "1"
	 * so later resumes skip the reload. Otherwise a main-refresh flag of "0" reloads the module
	 * lists and the PK scene, but not the carousel or notices, and then resets that flag to "1".
	 */
	@Override
	protected void onResume() {
		if (preferencesUtil.getifswitch().equals("0")) { 
			doQuery();
			if (Static.isLog) {
				// 应用模式配置查询
				getModelInfo();
			}
			studentProject();
			getExaminationList();
			getAudioBookList();
			getReadBookList();
			// 获取广场PK场景
			getSquarePk();
			// Clears the old notices and hides the horn before the new query, so stale titles are
			// not shown while it runs or if it fails.
			systemNoticeList.clear();
			mainpage_horn.setVisibility(View.GONE);
			getNotice();
			preferencesUtil.setifswitch("1");
		}else{
			if (preferencesUtil.getMainrefresh().equals("0")) {
				if (Static.isLog) {
					getModelInfo();
				}
				studentProject();
				getExaminationList();
				getAudioBookList();
				getReadBookList();
				preferencesUtil.setMainrefresh("1");
				// 获取广场PK场景
				getSquarePk();
			}
		}
		super.onResume();
	}

	/**
	 * Result code 2 marks the microclass at microclassIndex as free ("0"). The notify rebuilds the
	 * rows, which create a fresh ListAdapter12 that reads the edited entry. This assumes
	 * microclassIndex was set by a microclass tap before the detail screen returned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case 2:
			totalArrayList2.get(microclassIndex).setChargeGold("0");
			listAdapter1.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	/**
	 * 设置标题内容
	 */

	private void setTitle() {
		// The title icon and the back panel both lead to the same go-back-and-finish branch in
		// onClick.
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		TextView textView = (TextView) this.findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);

		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		menu_image_right.setOnClickListener(this);

		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		// Notice strip; it stays as laid out until a notice result shows or hides it.
		mainpage_horn = (LinearLayout) findViewById(R.id.mainpage_horn);
		mainpage_horn.setOnClickListener(this);
		mainpage_horn_text = (MyVerticalTextview) findViewById(R.id.mainpage_horn_text);

		// The first two colours in the refresh spinner cycle are the same.
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A pull gesture runs downData, which reissues the queries after a short delay.
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						downData();
					}
				});
		mainpage_listview = (CustomerListView) findViewById(R.id.mainpage_listview);
		mainpage_listview.setCallback(this);

	}

	/*
	 * 底部版权信息
	 */
	public void showFoot() {

		// Inflates the footer layout and adds it below the list rows.
		View footer = View.inflate(this, R.layout.view_footerpage, null);
		mainpage_listview.addFooterView(footer);

	}

	/**
	 * Posts message 0 after 500 ms; MHandler then reissues every query. The spinner stops when a
	 * list result calls onLoad.
	 */
	@Override
	public void downData() {
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	};

	/**
	 * Load-more issues no request; it only stops the spinner and shows the list footer.
	 */
	@Override
	public void loadData() {
		onLoad();
	};

	/**
	 * 应用模式配置查询
	 */
	public void getModelInfo() {
		// The result arrives in showResult under Static.moduleConfigurations and replaces the
		// static mainModelBean list.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyTask2 = new LLAsyPostImageTask("", true, this,
				this, false, true);
		llAsyTask2.execute(new HttpQry("GET", Static.moduleConfigurations,
				Static.urlmoduleConfigurations, params, (File[]) null));
	}

	/**
	 * 初始加载内容
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);

		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		// The carousel header is added here, before setContent sets the adapter, because on older
		// platform versions ListView accepts header views only before setAdapter.
		showLunch();

		// Placeholder handler; initFocus removes its messages and replaces it.
		mHandler = new Handler();
		setContent();
	}

	/**
	 * 轮播图+几个快捷入口
	 */
	public void showLunch() {
		// havedate_liner is the part of the header that holds the carousel; showResult hides it
		// when there are no images.
		header = View.inflate(this, R.layout.view_luncherpage, null);
		lunbo_image_liner = (FrameLayout) header
				.findViewById(R.id.lunbo_image_liner);
		havedate_liner = (LinearLayout) header
				.findViewById(R.id.havedate_liner);
		mainpage_listview.addHeaderView(header);

	}

	/*
	 * 首页应用模块内容
	 */
	private void setContent() {
		// Builds one MainModelBean per row. When logged out, the four titles get signTypes "1" to
		// "4" in array order. When logged in, a project row of type "1" comes first, then each
		// server entry in server order except type "1", named from string resources. For example,
		// server types [3, 1, 2] give rows [1, 3, 2]. A type other than 2, 3 or 4 is added without
		// a name.
		String[] title1 = { "学习项目", "微课", "读书圈", "有声书" };
		int[] image1 = { R.drawable.icon_project, R.drawable.icon_ml,
				R.drawable.icon_book, R.drawable.icon_type };

		ArrayList<MainModelBean> mainModelBean2 = new ArrayList<MainModelBean>();
		if (!Static.isLog) {
			int type = 1;
			for (int i = 0; i < title1.length; i++) {
				MainModelBean mainnodel2 = new MainModelBean();
				mainnodel2.setSignType(type + "");
				mainnodel2.setName(title1[i] + "");
				mainModelBean2.add(mainnodel2);
				type++;
			}
		} else {
			MainModelBean mainnodel = new MainModelBean();
			mainnodel.setSignType("1");
			mainnodel.setName(getResources().getString(R.string.mainmodel_studentproject));
			mainModelBean2.add(mainnodel);
			for (int i = 0; i < mainModelBean.size(); i++) {
				String signtype = mainModelBean.get(i).getSignType();
				String name = mainModelBean.get(i).getName();
				if (!signtype.equals("1")) {
					MainModelBean mainnodel2 = new MainModelBean();
					mainnodel2.setSignType(signtype + "");
					if (signtype.equals("2")) {
						mainnodel2.setName(getResources().getString(R.string.mainmodel_studentproject2));
					} else if (signtype.equals("3")) {
						mainnodel2.setName(getResources().getString(R.string.mainmodel_studentproject3));
					} else if (signtype.equals("4")) {
						mainnodel2.setName(getResources().getString(R.string.mainmodel_studentproject4));
					}
					mainModelBean2.add(mainnodel2);
				}

			}
		}
		// ListAdapter1 takes the icon for each row from image1 by position. image1 holds four
		// icons, which repeat for rows past the fourth.
		listAdapter1 = new ListAdapter1(mainModelBean2, image1);
		// Every call installs a new adapter instead of notifying the old one, so all rows are
		// rebound from the current lists.
		mainpage_listview.setAdapter(listAdapter1);
	}

	/**
	 * 下拉停止刷新
	 */
	private void onLoad() {
		// Stops the pull spinner and shows the list's footer view; every list result and a
		// non-empty carousel result call this.
		refreshLayout.setRefreshing(false);
		mainpage_listview.showFootView();

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The back panel and the title icon both go back through ScreenManager and finish this
		// activity; the right menu opens the search screen.
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.menu_image_right:
			ScreenManager.getScreenManager().StartPage(this, new Intent(this, MainSearch_Activity.class), true);
			break;
		case R.id.restart_textView:
			// 首页轮播图查询
			doQuery();
		default:
			break;
		}
	}

	/**
	 * 查询返回结果
	 */
	@Override
	public void showResult(int id, Object object) {
		// Each block tests id on its own. Most blocks treat code 1 as success and code -1 as an
		// expired login, which opens the login screen with a toast.
		Commonality commonality1;
		// The carousel result is kept in the field commonality because initFocus, GalleryAdapter
		// and the gallery listeners all read the images from it.
		if (id == Static.carousels) {
			// 首页轮播图查询
			commonality = (Commonality) object;
			if (commonality != null) {
				// With at least one image, the carousel container is shown, any plain header left
				// by an earlier empty result is hidden and emptied, and the carousel is rebuilt.
				if (commonality.getLunchImageBean() != null
						&& commonality.getLunchImageBean().size() > 0) {
					havedate_liner.setVisibility(View.VISIBLE);

					if (havedate_liner == null) {
						// 显示新的轮播图窗口
						showLunch();
					}

					// normal_liner is non-null only if an earlier result had no images and created
					// the plain header.
					if (normal_liner != null) {
						// 去除上一窗口
						normal_liner.setVisibility(View.GONE);
						normalHeader.setVisibility(View.GONE);
						normal_liner.removeAllViews();
					}
					// 生成图片资源
					initFocus();
					onLoad();
				} else {
					// With no images, the plain header is created once and added to the list;
					// later empty results only switch visibility.
					if (normalHeader == null) {
						// 显示新的轮播图正常窗口
						normalHeader = View.inflate(this,
								R.layout.view_lunchernormal, null);
						normal_liner = (LinearLayout) normalHeader
								.findViewById(R.id.normal_liner);
						mainpage_listview.addHeaderView(normalHeader);
					}

					// havedate_liner is set in showLunch during initView, so this branch swaps the
					// carousel container for the plain header.
					if (havedate_liner != null) {
						havedate_liner.setVisibility(View.GONE);
						normal_liner.setVisibility(View.VISIBLE);
						normalHeader.setVisibility(View.VISIBLE);
						normal_liner.removeAllViews();
					}
				}
			}
		}
		// Project list: onLoad runs for any non-null result. setContent runs only when the new
		// list is non-empty, and this block has no code -1 handling.
		if (id == Static.GlearnMyScenes) {
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				onLoad();
				if (commonality1.getCode() == 1) {// 主页面学习项目
					if (isRefresh)
						totalArrayList.clear();
					if (commonality1.getMainPageProjectBean().size() != 0) {
						int size = commonality1.getMainPageProjectBean().size();
						for (int j = 0; j < size; j++) {
							totalArrayList
									.add(commonality1.getMainPageProjectBean()
											.get(j));
						}
						setContent();
					}
				}
			}
		}
		// Microclass list: unlike the project block, onLoad runs before the null check, and
		// setContent runs even when the list comes back empty.
		if (id == Static.listResourceCourse) {
			// 获取微课
			onLoad();
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getCode() == 1) {// 主页面微课
					if (isRefresh)
						totalArrayList2.clear();
					if (commonality1.getMicroclassCurriculumBean().size() != 0) {
						int size = commonality1.getMicroclassCurriculumBean()
								.size();
						for (int j = 0; j < size; j++) {
							totalArrayList2.add(commonality1
									.getMicroclassCurriculumBean().get(j));
						}
					}

					setContent();

				} else {
					if (commonality1.getCode() == -1) {
						Intent intent1 = new Intent(this, LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(this,
								intent1, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		// Module configuration: the static list is cleared on every code-1 result, so an empty
		// reply leaves only the fixed project row after setContent.
		if (id == Static.moduleConfigurations) {
			// 获取应用模式配置查询
			onLoad();
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getCode() == 1) {
					mainModelBean.clear();

					if (commonality1.getMainModelBean().size() != 0) {
						int size = commonality1.getMainModelBean().size();
						for (int j = 0; j < size; j++) {
							mainModelBean.add(commonality1.getMainModelBean()
									.get(j));
						}
					}
					setContent();

				} else {

					if (commonality1.getCode() == -1) {
						Intent intent1 = new Intent(this, LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(this,
								intent1, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		// Audio-book list, handled like the microclass list and shown by row type "4".
		if (id == Static.audioBookList) {
			// 有声读物列表(主页面的)
			onLoad();
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getCode() == 1) {
					if (isRefresh)
						totalArrayList3.clear();
					if (commonality1.getBookListBean().size() != 0) {
						int size = commonality1.getBookListBean().size();
						for (int j = 0; j < size; j++) {
							totalArrayList3.add(commonality1.getBookListBean()
									.get(j));
						}
					}
					setContent();

				} else {

					if (commonality1.getCode() == -1) {
						Intent intent1 = new Intent(this, LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(this,
								intent1, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		// Read-book list, handled like the microclass list and shown by row type "3".
		if (id == Static.readBookList) {

			// 获取读书列表
			onLoad();
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getCode() == 1) {
					if (isRefresh)
						totalArrayList4.clear();
					if (commonality1.getReadBookListBean().size() != 0) {
						int size = commonality1.getReadBookListBean().size();
						for (int j = 0; j < size; j++) {
							totalArrayList4.add(commonality1
									.getReadBookListBean().get(j));
						}
					}
					setContent();

				} else {

					if (commonality1.getCode() == -1) {
						Intent intent1 = new Intent(this, LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(this,
								intent1, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		// PK scene: on success the floating button is shown and a new drag listener is set up, and
		// the scene id, name and type are kept for goInPk.
		if (id == Static.getSquarePk) {
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getCode() == 1) {
					openPkBtn();
					//判断触摸
					setTouchListener();
					sceneId = commonality1.getSceneId();
					sceneName = commonality1.getSceneName();
					sceneType = commonality1.getSceneType();
				} else {
					if (commonality1.getCode() == -1) {
						Intent intent1 = new Intent(this, LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(this,
								intent1, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}
		// Notices: on success the list is rebuilt together with a parallel title list for the
		// scrolling text, and the horn is shown. An empty list hides it.
		if (id == Static.getSystemNotice) {
			// 获取系统通知
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getCode() == 1) {
					systemNoticeList.clear();
					if (commonality1.getSystemNoticeBean().size() != 0) {
						int size = commonality1.getSystemNoticeBean().size();
						final ArrayList<String> titleList = new ArrayList<String>();
						for (int j = 0; j < size; j++) {
							systemNoticeList.add(commonality1
									.getSystemNoticeBean().get(j));
							titleList.add(systemNoticeList.get(j).getTitle());
						}
						mainpage_horn.setVisibility(View.VISIBLE);
						mainpage_horn_text.setTextList(titleList);
						// Auto-scroll is started only on the first non-empty result, holding each
						// title for 10 s with a 500 ms transition; later results only swap the
						// text list.
						if (isNotice) {
							mainpage_horn_text.setTextStillTime(10000);
							mainpage_horn_text.setAnimTime(500);
							mainpage_horn_text.startAutoScroll();
						}
						isNotice = false;
						// The click listener is replaced on every result; its position indexes
						// systemNoticeList, which matches the title order given above.
						mainpage_horn_text
								.setOnItemClickListener(new MyVerticalTextview.OnItemClickListener() {

									/**
									 * position就是你点击条目的position
									 */
									@Override
									public void onItemClick(int position) {
										Intent intent = new Intent(
												MainPage_Activity.this,
												MainPageLuncherDetailActivity.class);

										intent.putExtra("activityName",
												systemNoticeList.get(position)
														.getTitle());
										// The detail URL is the configured server URL plus a fixed
										// page path with the notice id as the query parameter.
										intent.putExtra("accessUrl",
												Static.CONFIG_SERVER_URL+
												"/school/player/im/sys_notification_detail.html?id="
														+ systemNoticeList
																.get(position)
																.getId());
										intent.putExtra("createDate",
												systemNoticeList.get(position)
														.getCurDate());

										ScreenManager.getScreenManager()
												.StartPage(MainPage_Activity.this,
														intent, true);
									}
								});
					} else {
						mainpage_horn.setVisibility(View.GONE);
					}

				} else {

					if (commonality1.getCode() == -1) {
						Intent intent1 = new Intent(this, LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(this,
								intent1, false);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}
		}

		// Token login: code 1 records the login in preferences and in Static.isLog. Any other
		// code, or a null result, sends the user back to login with a toast.
		if (id == Static.loginByToken) {
			// 获取令牌作用于用户数据的接口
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
	public void isSucceed(boolean issucceed) {
	}

	/**
	 * Adapter for the project grid cells; getItemId returns 0 for every position.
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
			if (convertView == null) {

				viewHolder = new ViewHolder();

				convertView = LayoutInflater.from(MainPage_Activity.this)
						.inflate(R.layout.adapter_maianpagelist_item, null);
				viewHolder.mainpage_info_logo_image = (ImageView) convertView
						.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text = (TextView) convertView
						.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}
			// The cast requires the logo image's parent in adapter_maianpagelist_item to be a
			// FrameLayout, or it throws ClassCastException.
			FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainpage_info_logo_image
					.getLayoutParams();

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Sizes are taken from half the screen width. On a 1080 px screen, half is 540, so the
			// image is 540*5/6-20 = 430 px wide and 540*6/11-20 = 274 px high, which leaves 20 px
			// inside the 450 px column that ListAdapter1 gives each cell.
			int width = size.x / 2;
			int height = size.x / 2;

			params3.width = width * 5 / 6 - 20;
			params3.height = height * 6 / 11 - 20;

			viewHolder.mainpage_info_logo_image.setLayoutParams(params3);

			viewHolder.mainpage_info_name_text
					.setText(totalArrayList.get(position).getName());

			// The stored icon is a relative path, joined to Static.imageUrl and passed through
			// Static.getURL before loading.
			mImagerLoader.displayImage(Static.getURL(Static.imageUrl
					+ totalArrayList.get(position).getCustomIcon()),
					viewHolder.mainpage_info_logo_image, options);

			// A new listener is set on every bind so that a recycled cell captures its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When logged in, the project opens through MyMaxSDKHelper with JSON holding
					// id, title and sceneType. Integer.parseInt throws NumberFormatException if
					// the id or scene type is not numeric. Any playing audio is paused.
					if (preferencesUtil.getIsLog()) {
						// id学习项目id,跳转Activity显示title
						Map<String, Object> params = new HashMap<String, Object>();
						params.put(
								"id",
								Integer.parseInt(totalArrayList.get(position)
										.getId()));
						params.put("title",
								totalArrayList.get(position).getName());
						params.put("sceneType",
								Integer.parseInt(totalArrayList.get(position)
										.getSceneType()));
						String jsonStr = JSON.toJSONString(params);
						MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL+ "/school");
						MyMaxSDKHelper.setProjectInfo(jsonStr);
						MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
						MyMaxSDKHelper.start(MainPage_Activity.this);
						if (AudioPlayService.mediaPlayer != null)
							AudioPlayService.mediaPlayer.pause();
					} else {
						Intent intent1 = new Intent(MainPage_Activity.this,
								LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(
								MainPage_Activity.this, intent1, true);

					}
				}
			});

			return convertView;
		}

	}

	public class ViewHolder {

		private ImageView mainpage_info_logo_image;

		private TextView mainpage_info_name_text;

	}

	/**
	 * Adapter for the microclass grid. It uses the same cell layout and sizing as ListAdapter, but
	 * loads the thumbnail URL as it is, without Static.getURL.
	 */
	class ListAdapter12 extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList2.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder12 viewHolder;
			if (convertView == null) {

				viewHolder = new ViewHolder12();
				convertView = LayoutInflater.from(MainPage_Activity.this)
						.inflate(R.layout.adapter_maianpagelist_item, null);
				viewHolder.mainpage_info_logo_image = (ImageView) convertView
						.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text = (TextView) convertView
						.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder12) convertView.getTag();

			}

			FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainpage_info_logo_image
					.getLayoutParams();

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x / 2;
			int height = size.x / 2;

			System.out.print("" + width);
			params3.width = width * 5 / 6 - 20;
			params3.height = height * 6 / 11 - 20;

			viewHolder.mainpage_info_logo_image.setLayoutParams(params3);

			viewHolder.mainpage_info_name_text
					.setText(totalArrayList2.get(position).getTitle());

			mImagerLoader.displayImage(totalArrayList2.get(position)
					.getThumbnail(), viewHolder.mainpage_info_logo_image,
					options);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Remembers the tapped position for onActivityResult, which can mark this
					// course as free when the detail screen returns result code 2.
					if (preferencesUtil.getIsLog()) {
						ifpaymoney = 1;
						microclassIndex = position;
						Intent intent3 = new Intent(MainPage_Activity.this,
								MicroclassDetail_Activity.class);
						intent3.putExtra("wkkcid", totalArrayList2
								.get(position).getId());
						intent3.putExtra("wkkcname", totalArrayList2
								.get(position).getTitle());
						intent3.putExtra("freeValue", totalArrayList2.get(
								position).getChargeGold());
						// freenum is "0" only when chargeGold equals "0" exactly; any other value,
						// including null, gives "1".
						if ("0".equals(totalArrayList2.get(position).getChargeGold())) {
							// 免费课程
							intent3.putExtra("freenum", "0");
						} else {
							// 收费课程
							intent3.putExtra("freenum", "1");
						}
						ScreenManager.getScreenManager().StartPage(
								MainPage_Activity.this, intent3, true);
						if (AudioPlayService.mediaPlayer != null)
							AudioPlayService.mediaPlayer.pause();
					} else {
						Intent intent3 = new Intent(MainPage_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								MainPage_Activity.this, intent3, true);
					}

				}
			});

			return convertView;
		}

	}

	public class ViewHolder12 {

		private ImageView mainpage_info_logo_image;

		private TextView mainpage_info_name_text;

	}

	/**
	 * Adapter for the audio-book grid. Its cells use the book layout and keep that layout's image
	 * size, and tapping a cell opens the detail screen without checking the login.
	 */
	class ListAdapter3 extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList3.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList3.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder3 viewHolder;
			if (convertView == null) {

				viewHolder = new ViewHolder3();
				convertView = LayoutInflater.from(MainPage_Activity.this)
						.inflate(R.layout.adapter_maianpagebook_item, null);
				viewHolder.mainpage_info_logo_image = (ImageView) convertView
						.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text = (TextView) convertView
						.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) convertView.getTag();

			}

			viewHolder.mainpage_info_name_text
					.setText(totalArrayList3.get(position).getTitle());

			mImagerLoader.displayImage(
					Static.getBookImageURL(totalArrayList3.get(position)
							.getImgUrl()), viewHolder.mainpage_info_logo_image,
					options3);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent2 = new Intent(MainPage_Activity.this,
							AudioBookDetail_Activity.class);
					intent2.putExtra("audioBooksId", totalArrayList3
							.get(position).getId());
					ScreenManager.getScreenManager().StartPage(
							MainPage_Activity.this, intent2, true);

				}
			});

			return convertView;
		}

	}

	public class ViewHolder3 {

		private ImageView mainpage_info_logo_image;

		private TextView mainpage_info_name_text;

	}

	/**
	 * Adapter for the read-book grid; it reuses ViewHolder3 because it inflates the same book cell
	 * layout as ListAdapter3.
	 */
	class ListAdapter4 extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList4.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList4.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder3 viewHolder;
			if (convertView == null) {

				viewHolder = new ViewHolder3();
				convertView = LayoutInflater.from(MainPage_Activity.this)
						.inflate(R.layout.adapter_maianpagebook_item, null);
				viewHolder.mainpage_info_logo_image = (ImageView) convertView
						.findViewById(R.id.mainpage_info_logo_image);
				viewHolder.mainpage_info_name_text = (TextView) convertView
						.findViewById(R.id.mainpage_info_name_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) convertView.getTag();

			}

			viewHolder.mainpage_info_name_text
					.setText(totalArrayList4.get(position).getTitle());

			mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList4
					.get(position).getThumbnail()), viewHolder.mainpage_info_logo_image,
					options3);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent2 = new Intent(MainPage_Activity.this,
							ReadBookDetail_Activity.class);
					intent2.putExtra("readbookId", totalArrayList4
							.get(position).getId());
					intent2.putExtra("remark", totalArrayList4
							.get(position).getTitle());
					ScreenManager.getScreenManager().StartPage(
							MainPage_Activity.this, intent2, true);

				}
			});

			return convertView;
		}

	}

	public class ViewHolder1 {

		private LinearLayout projectlinering_more_panel;
		private ImageView projectlinering_more_image;
		private ImageView mainpage_logo_image;
		private TextView mainpage_title_text;
		private MyGridView maianpage_info_gridview;

	}

	/**
	 * Row adapter for the module sections. It keeps the list it is given rather than a copy, and
	 * each bind gives the row's grid a fresh item adapter chosen by signType.
	 */
	class ListAdapter1 extends BaseAdapter {
		public int[] image;
		public ArrayList<MainModelBean> mainModelBean2;

		public ListAdapter1(ArrayList<MainModelBean> mainModelBean3,
				int[] images) {
			mainModelBean2 = mainModelBean3;
			image = images;
		}

		@Override
		public int getCount() {

			return mainModelBean2.size();
		}

		@Override
		public Object getItem(int position) {
			return mainModelBean2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(MainPage_Activity.this)
						.inflate(R.layout.adapter_mainpagelist_item, null);
				viewHolder.mainpage_logo_image = (ImageView) convertView
						.findViewById(R.id.mainpage_logo_image);
				viewHolder.projectlinering_more_image = (ImageView) convertView
						.findViewById(R.id.projectlinering_more_image);
				viewHolder.projectlinering_more_panel = (LinearLayout) convertView
						.findViewById(R.id.projectlinering_more_panel);
				viewHolder.mainpage_title_text = (TextView) convertView
						.findViewById(R.id.mainpage_title_text);
				viewHolder.maianpage_info_gridview = (MyGridView) convertView
						.findViewById(R.id.maianpage_info_gridview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			viewHolder.mainpage_logo_image.setImageResource(image[position % image.length]);
			viewHolder.mainpage_title_text.setText(mainModelBean2
					.get(position).getName());
			// The grid itself is made non-clickable and disabled; taps are handled by the
			// listeners that each cell adapter sets on its own views.
			viewHolder.maianpage_info_gridview.setClickable(false);
			viewHolder.maianpage_info_gridview.setPressed(false);
			viewHolder.maianpage_info_gridview.setEnabled(false);
			final String signtype = mainModelBean2.get(position)
					.getSignType();
			// The grid width is the column width times the item count, so all items sit in one
			// horizontal row. On a 1080 px screen with three projects, that is 540*5/6*3 = 1350 px
			// wide and 540*6/11 = 294 px high. Types "3" and "4" use 360 px per item and keep the
			// layout's height. The cast needs the grid's parent to be a LinearLayout.
			if (signtype.equals("1")) {
				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewHolder.maianpage_info_gridview
						.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x / 2;
				int height = size.x / 2;

				System.out.print("" + width);
				params3.width = width * 5 / 6 * totalArrayList.size();
				params3.height = height * 6 / 11;
				viewHolder.maianpage_info_gridview.setLayoutParams(params3);
			} else if (signtype.equals("2")) {
				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewHolder.maianpage_info_gridview
						.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x / 2;
				int height = size.x / 2;

				System.out.print("" + width);
				params3.width = width * 5 / 6 * totalArrayList2.size();
				params3.height = height * 6 / 11;
				viewHolder.maianpage_info_gridview.setLayoutParams(params3);
			} else if (signtype.equals("3")) {
				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewHolder.maianpage_info_gridview
						.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x / 2;
				int height = size.x / 2;
				
				System.out.print("" + width);
				params3.width = width * 4 / 6 * totalArrayList4.size();
				viewHolder.maianpage_info_gridview.setLayoutParams(params3);
			} else if (signtype.equals("4")) {
				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewHolder.maianpage_info_gridview
						.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x / 2;
				int height = size.x / 2;
				
				System.out.print("" + width);
				params3.width = width * 4 / 6 * totalArrayList3.size();
				viewHolder.maianpage_info_gridview.setLayoutParams(params3);

			} else {
				// Unknown row types keep the grid's current layout parameters.
				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewHolder.maianpage_info_gridview
						.getLayoutParams();
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x / 2;
				int height = size.x / 2;

				System.out.print("" + width);

				viewHolder.maianpage_info_gridview.setLayoutParams(params3);
			}

			// signType picks the list: "1" uses ListAdapter and totalArrayList, "2" uses
			// ListAdapter12 and totalArrayList2, "3" uses ListAdapter4 and totalArrayList4, and
			// "4" uses ListAdapter3 and totalArrayList3. One column per item keeps the single row,
			// and no adapter is set here for other types.
			if (signtype.equals("1")) {
				ListAdapter listAdapter = new ListAdapter();
				viewHolder.maianpage_info_gridview.setNumColumns(totalArrayList
						.size());
				viewHolder.maianpage_info_gridview.setAdapter(listAdapter);

			} else if (signtype.equals("2")) {
				ListAdapter12 listAdapter12 = new ListAdapter12();
				viewHolder.maianpage_info_gridview
						.setNumColumns(totalArrayList2.size());
				viewHolder.maianpage_info_gridview.setAdapter(listAdapter12);

			} else if (signtype.equals("3")) {
				ListAdapter4 listAdapter4 = new ListAdapter4();
				viewHolder.maianpage_info_gridview
						.setNumColumns(totalArrayList4.size());
				viewHolder.maianpage_info_gridview.setAdapter(listAdapter4);

			}else if (signtype.equals("4")) {
				ListAdapter3 listAdapter3 = new ListAdapter3();
				viewHolder.maianpage_info_gridview
						.setNumColumns(totalArrayList3.size());
				viewHolder.maianpage_info_gridview.setAdapter(listAdapter3);

			}

			// The "more" panel opens the full list screen for the row's type; the project and
			// microclass screens also get type "1".
			viewHolder.projectlinering_more_panel
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (signtype.equals("1")) {
								Intent intent3 = new Intent(
										MainPage_Activity.this,
										Projectlearning_Activity.class);
								intent3.putExtra("type", "1");
								ScreenManager.getScreenManager().StartPage(
										MainPage_Activity.this, intent3, true);
							} else if (signtype.equals("2")) {
								Intent intent2 = new Intent(
										MainPage_Activity.this,
										MicroclassMain_Activity.class);
								intent2.putExtra("type", "1");
								ScreenManager.getScreenManager().StartPage(
										MainPage_Activity.this, intent2, true);
							} else if (signtype.equals("3")) {
								Intent intent2 = new Intent(
										MainPage_Activity.this,
										ReadBookList_Activity.class);
								ScreenManager.getScreenManager().StartPage(
										MainPage_Activity.this, intent2, true);
							}else if (signtype.equals("4")) {
								Intent intent2 = new Intent(
										MainPage_Activity.this,
										AudioBookList_Activity.class);
								ScreenManager.getScreenManager().StartPage(
										MainPage_Activity.this, intent2, true);
							}
						}
					});
			return convertView;
		}
	}

	private static class ViewHolderFocus {
		ImageView imageView;
	};

	/**
	 * Carousel adapter that reports Integer.MAX_VALUE items so the gallery can keep scrolling
	 * forward. Each position maps back to a real image by modulo; with 3 images, position 7 shows
	 * image 1.
	 */
	class GalleryAdapter extends BaseAdapter {
		public int[] image;
		private Context mContext;
		LinearLayout.LayoutParams params;

		private Commonality commonality;

		public GalleryAdapter(Context cnt, Commonality commonality) {
			mContext = cnt;
			this.commonality = commonality;
		}

		@Override
		public int getCount() {

			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return commonality.getLunchImageBean().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderFocus holder;
			if (convertView == null) {
				holder = new ViewHolderFocus();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.focus_gallery_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.home_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderFocus) convertView.getTag();
			}
			String imageurl = Static.getURL(Static.imageUrl
					+ commonality.getLunchImageBean()
							.get(position
									% commonality.getLunchImageBean().size())
							.getActivityLogo());
			System.out.print("imageurl==" + imageurl);
			// Loads the same URL computed above, with 12 px rounded corners.
			mImagerLoader.displayImage(
					Static.getURL(Static.imageUrl
							+ commonality.getLunchImageBean()
									.get(position
											% commonality.getLunchImageBean()
													.size()).getActivityLogo()),
					holder.imageView, options2);

			return convertView;
		}

	}

	/**
	 * Rebuilds the carousel from the current commonality. Removing the old handler's messages
	 * first ensures only one advance loop runs after repeated carousel results.
	 */
	private void initFocus() {
		if (mGallery != null)
			mGallery = null;
		if (mMyView != null)
			mMyView = null;
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		mGallery = (GuideGallery) header.findViewById(R.id.home_gallery);
		mGallery.setVisibility(View.VISIBLE);
		mGallery.setSize(commonality.getLunchImageBean().size());
		mMyView = (FlowIndicator) header.findViewById(R.id.myView);
		// Each tick simulates a right D-pad key press to move the gallery one image forward, then
		// schedules the next tick. The loop runs until onDestroy or the next initFocus removes its
		// messages.
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					System.out.println("1");

					mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
							PHOTO_CHANGE_TIME);
					break;
				default:
					break;
				}
			}
		};
		GalleryAdapter mGalleryAdapter = new GalleryAdapter(this, commonality);
		mMyView.setCount(commonality.getLunchImageBean().size());
		// Schedules the first advance for 8 s from now.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		mGallery.setAdapter(mGalleryAdapter);
		// Keeps the indicator dot on the real image index, using the same modulo as the adapter.
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (commonality.getLunchImageBean().size() > 0) {
					mMyView.setSeletion(position
							% commonality.getLunchImageBean().size());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Type "1" images open the detail page with the item's name, URL and date. Type "2" images
		// enter the PK scene when logged in, and otherwise open the login screen. Other types do
		// nothing.
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (commonality
						.getLunchImageBean()
						.get(position
								% commonality.getLunchImageBean().size())
						.getType().equals("1")) {
					Intent intent = new Intent(MainPage_Activity.this,
							MainPageLuncherDetailActivity.class);

					intent.putExtra(
							"activityName",
							commonality.getLunchImageBean()
									.get(position
											% commonality.getLunchImageBean()
													.size()).getActivityName());
					intent.putExtra(
							"accessUrl",
							commonality.getLunchImageBean()
									.get(position
											% commonality.getLunchImageBean()
													.size()).getAccessUrl());
					intent.putExtra(
							"createDate",
							commonality.getLunchImageBean()
									.get(position
											% commonality.getLunchImageBean()
													.size()).getCreateDate());

					ScreenManager.getScreenManager().StartPage(
							MainPage_Activity.this, intent, true);
				} else if (commonality
						.getLunchImageBean()
						.get(position
								% commonality.getLunchImageBean().size())
						.getType().equals("2")) {

					if (preferencesUtil.getIsLog()) {
						goInPk();
					} else {
						Intent intent3 = new Intent(MainPage_Activity.this,
								LoginActivity.class);

						ScreenManager.getScreenManager().StartPage(
								MainPage_Activity.this, intent3, true);

					}
				}
			}
		});

	}
	/**
	 * 进入pk场景
	 */
	public void goInPk(){
		// An empty sceneId means no successful PK-scene query has arrived yet. Otherwise the scene
		// opens through MyMaxSDKHelper with a fixed customOpenType of 1 and the company code, and
		// parseInt throws if the id or type is not numeric.
		if(sceneId.equals("")){
			customizeToast.SetToastShow("pk功能暂未开启");
		}else{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id",
					Integer.parseInt(sceneId));
			params.put("title",
					sceneName);
			params.put("sceneType",
					Integer.parseInt(sceneType));
			params.put("customOpenType", 1);
			String jsonStr = JSON.toJSONString(params);
			MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL+ "/school");
			MyMaxSDKHelper.setProjectInfo(jsonStr);
			MyMaxSDKHelper.setCompanyCode(Static.manmansdkenter);
			MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
			MyMaxSDKHelper.start(MainPage_Activity.this);
			if (AudioPlayService.mediaPlayer != null)
				AudioPlayService.mediaPlayer.pause();
		}
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * The result arrives in showResult under Static.getSystemNotice.
	 */
	public void getNotice() {

		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyTask = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		llAsyTask.execute(new HttpQry("GET", Static.getSystemNotice,
				Static.urlGetSystemNotice, params, (File[]) null));

	}

	/**
	 * 查询首页轮播图查询
	 */
	@Override
	public void doQuery() {
		// The result arrives under Static.carousels and decides between the carousel and the plain
		// header.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyTask = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		llAsyTask.execute(new HttpQry("GET", Static.carousels, Static.urlcarousels,
				params, (File[]) null));
	}

	public void studentProject() {

		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyTask = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		// The index range is written into the URL directly as 0 to 5, not taken from start and
		// end.
		llAsyTask.execute(new HttpQry("GET", Static.GlearnMyScenes,
				Static.urlGlearnMyScenes + "?startIndex="
						+ 0 + "&endIndex=" + 5, params, (File[]) null));

	}

	public void getExaminationList() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyTask = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		// start and end fill the placeholders in the configured URL format.
		llAsyTask.execute(new HttpQry("GET", Static.listResourceCourse,
				String.format(Static.urllistResourceCourse, start, end), params,
				(File[]) null));
	}

	/**
	 * 有声读物列表(主页面的)
	 */
	public void getAudioBookList() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("orderBy", "1");
		LLAsyPostImageTask llAsyTask = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		// This is the only list request sent as POST; its body carries orderBy=1.
		llAsyTask.execute(new HttpQry("POST", Static.audioBookList,
				String.format(Static.urlAudioBookList, start, end), params,
				(File[]) null));

	}

	/**
	 * 获取读书列表(主页面)
	 */
	public void getReadBookList() {

		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyTask = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		// The third format argument is the fixed string "1".
		llAsyTask.execute(new HttpQry("GET", Static.readBookList,
				String.format(Static.urlReadBookList, start, end, "1"), params,
				(File[]) null));

	}

	/*
	 * 获取广场PK场景
	 */
	public void getSquarePk() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask llAsyTask2 = new LLAsyPostImageTask("1", true, this,
				this, false, true);
		llAsyTask2.execute(new HttpQry("GET", Static.getSquarePk,
				Static.urlGetSquarePk, params, (File[]) null));
	}

	@Override
	protected void onDestroy() {
		// Stops the carousel loop so no advance ticks stay queued after the activity is destroyed.
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// Creates a new progress instance on each call; the posted runnable shows it only if the
		// activity is not finishing by then.
		if (showProgress != null)
			showProgress = null;
		showProgress = ShowProgressHide.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (showProgress != null && !isFinishing())
					showProgress.showProgressHide(MainPage_Activity.this);
			}
		});
	}

	/**
	 * Holds -1 until a microclass item is tapped.
	 */
	private int microclassIndex = -1;

	/**
	 * The weak reference only decides whether to act; the calls in each case go to the enclosing
	 * activity.
	 */
	class MHandler extends Handler {
		final WeakReference<MainPage_Activity> activityWeakReference;

		MHandler(MainPage_Activity activity) {
			activityWeakReference = new WeakReference<MainPage_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainPage_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				// Unlike initView, the module configuration is requested here whether or not the
				// user is logged in; the PK scene is still requested only when logged in.
				case 0:
					// 应用模式配置查询
					getModelInfo();
					if (Static.isLog) {
						// 获取广场PK场景
						getSquarePk();
					}
					// 学习项目列表
					studentProject();
					// 微课列表
					getExaminationList();
					// 有声读物列表
					getAudioBookList();
					// 获取读书列表
					getReadBookList();
					getNotice();
					break;
				case 1:
					onLoad();
					break;

				default:

					break;
				}
			}
		}
	}

	/**
	 * PK悬浮按钮显示
	 */
	public void openPkBtn() {
		// The first call inflates the button, starts its frame animation and adds a full-size
		// AbsoluteLayout overlay to mMainLayout. The button sits 210 px left of the right edge and
		// 150 px from the top; on a 1080 px-wide screen, x is 870. Later calls only show the
		// existing button again when logged in.
		if (mFloatBtnWrapper == null) {

			mFloatBtnWrapper = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.main_pk_button, null, false);
			// 按钮和关闭按钮
			main_pk_btn = (ImageView) mFloatBtnWrapper
					.findViewById(R.id.main_pk_btn);
			// The cast requires the button's background to be an AnimationDrawable.
			AnimationDrawable frameAnim = (AnimationDrawable) main_pk_btn
					.getBackground();
			frameAnim.start();
			main_pk_close = (ImageView) mFloatBtnWrapper
					.findViewById(R.id.main_pk_close);
			mFloatRootView = new AbsoluteLayout(this);
			
			DisplayMetrics dms = getResources().getDisplayMetrics();
			mFloatBtnWindowParams = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, dms.widthPixels - 210,
					150);

			mMainLayout.addView(mFloatRootView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mFloatRootView.addView(mFloatBtnWrapper, mFloatBtnWindowParams);
		} else {
			if (Static.isLog) {
				mFloatBtnWrapper.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * 获取PK悬浮按钮触摸事件
	 */
	private void setTouchListener() {
		// Edge padding is 10 dp rounded to pixels. At density 3.0, (int) (30 + 0.5) gives 30.
		float scale = getResources().getDisplayMetrics().density;
		mEdgePadding = (int) (10 * scale + 0.5);
		main_pk_btn.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself so that this setup runs once per
						// setTouchListener call, after the button has been laid out.
						main_pk_btn.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);

						mFloatViewBoundsInScreens = new Rect();
						int[] location = new int[2];

						int y = Math.max(location[1], mFloatBtnWrapper.getTop());
						// After this call, location holds the main layout's on-screen origin,
						// which sets the drag bounds and is passed as the top offset.
						mMainLayout.getLocationOnScreen(location);
						mFloatViewBoundsInScreens.set(location[0],
								location[1], location[0] + mMainLayout.getWidth(),
								location[1] + mMainLayout.getHeight());

						mFloatTouchListener = new FloatTouchListener(
								MainPage_Activity.this,
								mFloatViewBoundsInScreens, mFloatBtnWrapper,
								mFloatBtnWindowParams, location[1], mEdgePadding);

						mFloatTouchListener
								.setFloatButtonCallback(new FloatTouchListener.FloatButtonCallback() {

									@Override
									public void onTouch() {
									}

									@Override
									public void onPositionChanged(int left, int top,
											int keyword, float x_factor) {
									}
								});

						// 切记不可忘记设置OnTouchListener
						main_pk_btn.setOnTouchListener(mFloatTouchListener);
						main_pk_btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// 处理PK跳转
								if (preferencesUtil.getIsLog()) {
									goInPk();
								} else {
									Intent intent3 = new Intent(
											MainPage_Activity.this,
											LoginActivity.class);

									ScreenManager.getScreenManager().StartPage(
											MainPage_Activity.this, intent3, true);

								}
							}
						});

						// Closing only hides the wrapper; the next successful PK-scene result
						// shows it again through openPkBtn.
						main_pk_close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Log.d("222222222jifoejoew", "");
								
								mFloatBtnWrapper.setVisibility(View.GONE);
							}
						});
					}
				});
	}

}
