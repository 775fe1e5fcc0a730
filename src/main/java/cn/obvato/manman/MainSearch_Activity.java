/*
 * Drives a search screen that switches among three panels inside one activity: a top panel with
 * saved history and hot keywords, a live suggestion list, and a grouped result list. Typing
 * non-blank text switches to suggestions and sends a suggestion request on each change. Clearing
 * the text, or onExit while searchType is 2, restores the top panel. startSearch stores the
 * keyword in SharedPreferences history and sends the search request, and showResult dispatches
 * each network response by request id to fill suggestions, hot keywords or the five result groups.
 * Each result group shows at most three rows and reveals a more link when a fourth item arrives;
 * that link opens MainSearch_MoreList with a type code and the keyword.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainSearchArticleBean;
import cn.obvato.mvc.model.MainSearchBookBean;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MainSearchProjectBean;
import cn.obvato.mvc.model.MainSearchReadBean;
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DisplayUtils;
import cn.obvato.util.DrawableUtils;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.FlowLayout;
import cn.obvato.wight.NoScrollListView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lua.MyMaxSDKHelper;

/**
 * 主页搜索 MainSearch_Activity
 */
public class MainSearch_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback {
	/**
	 * Back control, whose click goes through onExit; getSearch disables it until a search response
	 * or a reported failure arrives.
	 */
	private LinearLayout back_image_left,liner_goodstype;// 返回
	/**
	 * Bound anew whenever historyListData is reassigned, because HistoryAdapter reads that field
	 * directly instead of holding its own list.
	 */
	private HistoryAdapter historyAdapter;
	private CustomizeToast customizeToast;
	public ImageView item1;
	/**
	 * progressBar, p_textView and the two retry texts sit inside initLayout, the loading overlay
	 * that startSearch shows and that showResult or isSucceed hides again.
	 */
	private ProgressBar progressBar;
	private TextView p_textView,restart_textView2,restartTextView;
	private RelativeLayout initLayout;
	private Intent intent;
	
	/**
	 * Top panel (history and hot keywords) and result panel; the code shows only one of these two
	 * or the suggestion list at a time.
	 */
	private ScrollView mainsearch_toplayout,mainsearch_searchlist;
	/**
	 * NoScrollListView is used for the lists nested inside the scroll views; each result list gets
	 * a fresh adapter per search response.
	 */
	private NoScrollListView mainsearch_historylist,mainsearch_courselist,
	                mainsearch_articlelist,mainsearch_projectlist,
	                mainsearch_booklist,mainsearch_readlist;
	/**
	 * Section containers for the five result groups; a section is hidden when the response has no
	 * items for that group.
	 */
	private LinearLayout mainsearch_course,mainsearch_article,mainsearch_project,mainsearch_book,mainsearch_read;
	private ImageView mainsearch_cleanbtn,main_search_btn;
	private ListView mainsearch_suggestlist;
	private EditText main_search_edit;
	
	/**
	 * One more link per group; onClick maps them to type codes 1 to 5 for MainSearch_MoreList.
	 */
	private TextView mainsearch_coursemore,mainsearch_articlemore,
	    mainsearch_projectmore,mainsearch_bookmore,mainsearch_readmore;
	
	// 热搜
	private FlowLayout mainsearch_flowlayout;
	
	/**
	 * Newest entry first, in the order getHistory returns.
	 */
	private List<String> historyListData;
	/**
	 * Assigned only from a successful suggestion response; SuggestAdapter reads it directly.
	 */
	private List<String> suggestListData;
	/**
	 * Holds at most three course items from the latest search response and is cleared before each
	 * refill; the other four result lists follow the same rule.
	 */
	private List<MainSearchCourseBean> mainSearchCourseBean = new ArrayList<MainSearchCourseBean>();
	private List<MainSearchArticleBean> mainSearchArticleBean = new ArrayList<MainSearchArticleBean>();
	private List<MainSearchProjectBean> mainSearchProjectBean = new ArrayList<MainSearchProjectBean>();
	private List<MainSearchBookBean> mainSearchBookBean = new ArrayList<MainSearchBookBean>();
	private List<MainSearchReadBean> mainSearchReadBean = new ArrayList<MainSearchReadBean>();
	private CourseAdapter courseAdapter;
	private ArticleAdapter articleAdapter;	
	private ProjectAdapter projectAdapter;
	private BookAdapter bookAdapter;
	private ReadAdapter readAdapter;
	private SuggestAdapter suggestAdapter;
	/**
	 * options uses img_default placeholders for course, article and project images, and options2
	 * uses audiobook_default for read and book covers; both round corners with radius 10.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	
	public int courselistHeight;
	public int articlelist;
	
	private String type="";
	
	private ArrayList<RewardListItemBean> totalArrayList=new ArrayList<RewardListItemBean>();
	
	
	
	/**
	 * searchType 1 means the top panel is showing and back leaves the screen; 2 means suggestions
	 * or results are showing and back returns to the top panel.
	 */
	public int searchType =1,projectlist=0;
	
	/**
	 * Keyword of the most recent getSearch call, handed to MainSearch_MoreList by the more links.
	 */
	private String title;
	
	private LinearLayout mainsearch_layout;
	private LinearLayout mainsearchlist_layout;
	
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		// The layout must be set before any findViewById call in initContent.
		setContentView(R.layout.activity_main_search);
		
		// Both option sets are built before initContent runs, so they exist before any adapter
		// renders a row.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.img_default)
		.showImageForEmptyUri(R.drawable.img_default)
		.showImageOnFail(R.drawable.img_default).displayer(new RoundedBitmapDisplayer(10)).build();// 设置图片
		options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.audiobook_default)
		.showImageForEmptyUri(R.drawable.audiobook_default)
		.showImageOnFail(R.drawable.audiobook_default).displayer(new RoundedBitmapDisplayer(10)).build();// 设置图片
		
		// Shared toast used for the blank-input hint and for server error text.
		customizeToast = new CustomizeToast(this);		
		intent = getIntent();
		initContent();
	}
	
	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	public void initContent() {
		// Forces the header title, back control, liner_goodstype and item1 visible for this
		// screen.
		TextView textView=(TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.microclass_searchinfo_title));
		textView.setVisibility(View.VISIBLE);
		
		// 标题返回按钮
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		
		item1=(ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		
		
		progressBar=(ProgressBar)findViewById(R.id.progress);
		p_textView=(TextView)findViewById(R.id.p_textView);
		
		restart_textView2=(TextView)findViewById(R.id.restart_textView2);
		
		restartTextView=(TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
		// Loading overlay starts hidden; startSearch shows it when a search is sent.
		initLayout.setVisibility(View.GONE);
		
	
		mainsearch_toplayout=(ScrollView) findViewById(R.id.mainsearch_toplayout);
		
		mainsearch_cleanbtn=(ImageView) findViewById(R.id.mainsearch_cleanbtn);
		mainsearch_cleanbtn.setOnClickListener(this);
		
		main_search_btn=(ImageView) findViewById(R.id.main_search_btn);
		main_search_btn.setOnClickListener(this);

		
		/** 初始化搜索区域*/
		/** EditText添加监听，按搜索按钮事件*/
		main_search_edit=(EditText)findViewById(R.id.main_search_edit);
		
		// The listeners below use mainsearch_searchlist, mainsearch_suggestlist and
		// mainsearch_historylist, which are looked up later in this method; this works because the
		// callbacks only run on input after initContent returns.
		main_search_edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Hides the soft keyboard for whichever view holds focus before acting on the key.
				View hide_view = getCurrentFocus();
				hideKeyboard(hide_view.getWindowToken());
				 boolean result = false;    
				 switch (actionId) {    
				 // Both the unspecified action and the search action run a search and consume the
				 // event; any other action returns false and is left to the system.
				 case EditorInfo.IME_ACTION_UNSPECIFIED:
				 case EditorInfo.IME_ACTION_SEARCH: 
					 // A blank entry only shows the hint toast; the following startSearch call
					 // then does nothing because it ignores blank keywords.
					 if(v.getText().toString().trim().equals("")){
						 customizeToast.SetToastShow(getResources().getString(R.string.main_searchputinfo_hottext));

					 }
					 startSearch(); 
					 result = true;    
					 break;
				 default:   
					    System.out.print("");
				 }    
				 return result;   
			}
		});

		main_search_edit.setOnFocusChangeListener(new OnFocusChangeListener() {   
            @Override   
            public void onFocusChange(View v, boolean hasFocus) {  
             
            }   
        }); 
		/** EditText添加监听，键盘变化改变UI*/
		main_search_edit.addTextChangedListener(new TextWatcher() {
			
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        
		        // Runs on every change, including the setText calls made by hot keyword, history
		        // and suggestion clicks and by onExit.
		        if(main_search_edit.getText().toString().trim().equals("")){
		        	main_search_edit.setHint(getResources().getString(R.string.main_search_title));
		        	
		        	// Blank text restores the top panel, hides every part of the loading overlay
		        	// and reloads history from SharedPreferences so keywords saved by earlier
		        	// searches appear.
		        	searchType=1;
					mainsearch_suggestlist.setVisibility(View.GONE);
					mainsearch_toplayout.setVisibility(View.VISIBLE);
					mainsearch_searchlist.setVisibility(View.GONE);
					
					progressBar.setVisibility(View.GONE);
					p_textView.setVisibility(View.GONE);
					initLayout.setVisibility(View.GONE);
					restartTextView.setVisibility(View.GONE);
					restart_textView2.setVisibility(View.GONE);
					
					historyListData.clear();
					historyListData=getHistory();
					// This branch only hides the clean button when history is empty; it does not
					// make the button visible again.
					if(historyListData.size()==0){
						mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
					}
					
					historyAdapter= new HistoryAdapter();
					mainsearch_historylist.setAdapter(historyAdapter);

		        }else{

		        	// Non-blank text shows the suggestion list and sends one suggestion request
		        	// per change, each built from the text at that moment.
		        	searchType=2;
					
					mainsearch_suggestlist.setVisibility(View.VISIBLE);
					mainsearch_toplayout.setVisibility(View.GONE);
					mainsearch_searchlist.setVisibility(View.GONE);
					
					getSuggest();
		        }
		        
		    }

		    @Override
		    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){
		    	
		    }

		    @Override
		    public void afterTextChanged(Editable arg0) {
		    	
		    }
		});
		
		mainsearch_searchlist=(ScrollView) findViewById(R.id.mainsearch_searchlist);
		
		mainsearch_historylist=(NoScrollListView)findViewById(R.id.mainsearch_historylist);
		mainsearch_suggestlist=(ListView)findViewById(R.id.mainsearch_suggestlist);
		mainsearch_courselist=(NoScrollListView)findViewById(R.id.mainsearch_courselist);
		mainsearch_articlelist=(NoScrollListView)findViewById(R.id.mainsearch_articlelist);
		mainsearch_projectlist=(NoScrollListView)findViewById(R.id.mainsearch_projectlist);
		mainsearch_booklist=(NoScrollListView)findViewById(R.id.mainsearch_booklist);
		mainsearch_readlist=(NoScrollListView)findViewById(R.id.mainsearch_readlist);
		
		mainsearch_course=(LinearLayout) findViewById(R.id.mainsearch_course);
		mainsearch_article=(LinearLayout) findViewById(R.id.mainsearch_article);
		mainsearch_project=(LinearLayout) findViewById(R.id.mainsearch_project);
		mainsearch_book=(LinearLayout) findViewById(R.id.mainsearch_book);
		mainsearch_read=(LinearLayout) findViewById(R.id.mainsearch_read);
		
				
		mainsearch_coursemore=(TextView)findViewById(R.id.mainsearch_coursemore);
		mainsearch_coursemore.setOnClickListener(this);
		
		mainsearch_articlemore=(TextView)findViewById(R.id.mainsearch_articlemore);
		mainsearch_articlemore.setOnClickListener(this);
		
		mainsearch_projectmore=(TextView)findViewById(R.id.mainsearch_projectmore);
		mainsearch_projectmore.setOnClickListener(this);
		
		mainsearch_bookmore=(TextView)findViewById(R.id.mainsearch_bookmore);
		mainsearch_bookmore.setOnClickListener(this);
		
		mainsearch_readmore=(TextView)findViewById(R.id.mainsearch_readmore);
		mainsearch_readmore.setOnClickListener(this);
		
		//历史记录确认数据存在的数量		
		historyListData=getHistory();
		if(historyListData.size()==0){
			mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
		}
		
		
		historyAdapter= new HistoryAdapter();
		mainsearch_historylist.setAdapter(historyAdapter);
		
		mainsearch_flowlayout=(FlowLayout)findViewById(R.id.mainsearch_flowlayout);
		
		// Spacing of 10 dp and 7 dp, converted to pixels, between the hot keyword chips.
		mainsearch_flowlayout.setSpace(DisplayUtils.dp2Px(this, 10), DisplayUtils.dp2Px(this, 7));
		// Hot keywords arrive asynchronously and are added by displayUI from showResult.
		getKeyWords();
	}
	
	/**   
	 * 显示热搜控件
	 * 里面包含的是tv
	 */
	private void displayUI(List<MicroClassSearchBean> mDatas){
		// One TextView chip per keyword is appended to mainsearch_flowlayout; nothing is removed
		// here, so each call adds to the chips already shown.
		for(int i=0; i<mDatas.size();i++){
			String data=mDatas.get(i).getName();
			
			TextView tv = new TextView(this);					
			tv.setText(data);
			
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setGravity(Gravity.CENTER);
			
			int paddingy = DisplayUtils.dp2Px(this, 7);
			int paddingx = DisplayUtils.dp2Px(this, 6);
			tv.setPadding(paddingx, paddingy,paddingx, paddingy);
			
			// setOnClickListener below makes the view clickable again, so the chip still reacts to
			// taps.
			tv.setClickable(false);
			
			int shape = 0;
			int radius = DisplayUtils.dp2Px(this, 4);
			int strokeWeight = DisplayUtils.dp2Px(this, 1);
			int stokeColor = getResources().getColor(R.color.yellovalue);
			int stokeColor2 = getResources().getColor(R.color.white);
			int stokeColor3 = getResources().getColor(R.color.yellovalue);
			
			// Stroke colour cycles every four chips: index 0 uses yellovalue, 1 examinationliner,
			// 2 studentcircle and 3 purple2. For example, the sixth chip has index 5, and 5 % 4 =
			// 1 selects examinationliner.
			if(i%4==0){
				stokeColor = getResources().getColor(R.color.yellovalue);
				stokeColor3 = getResources().getColor(R.color.yellovalue);
			}else if(i%4==1){
				stokeColor = getResources().getColor(R.color.examinationliner);
				stokeColor3 = getResources().getColor(R.color.examinationliner);
			}else if(i%4==2){
				stokeColor = getResources().getColor(R.color.studentcircle);
				stokeColor3 = getResources().getColor(R.color.studentcircle);
			}else if(i%4==3){
				stokeColor = getResources().getColor(R.color.purple2);
				stokeColor3 = getResources().getColor(R.color.purple2);
			}
			
			
			// The normal state passes the cycle colour for both colour arguments, and the pressed
			// state passes white and the cycle colour; the selector swaps between them on press.
			GradientDrawable normalBg = DrawableUtils.getShape(shape, radius, strokeWeight, stokeColor, stokeColor);
			GradientDrawable pressedBg = DrawableUtils.getShape(shape, radius, strokeWeight, stokeColor2, stokeColor3);
			StateListDrawable selector = DrawableUtils.getSelector(normalBg, pressedBg);
			
			tv.setBackgroundDrawable(selector);
			// Text is always white, drawn over the normal-state background.
			tv.setTextColor(stokeColor2);
			tv.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					// setText fires the text watcher first, which switches to suggestions and
					// sends a suggestion request; startSearch then sends the search itself.
					main_search_edit.setText(data);
					startSearch();
				}
			});	
			mainsearch_flowlayout.addView(tv);	
		}		
	}
	
	/**   
	 * 搜索按钮事件，包括EditText的'搜索'键盘按钮
	 */
	public void startSearch(){
		// The trimmed text is both the stored history entry and the search keyword; blank input
		// leaves everything unchanged.
		String keytag=main_search_edit.getText().toString().trim();
		if(!keytag.equals("")){
			// History is saved before the request is sent, so a keyword is remembered even when
			// the search fails.
			historyList(keytag);
			getSearch(keytag);
			// Shows the overlay with its spinner and text and hides the retry prompts left by any
			// earlier empty result.
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			
		}
		
	}
	
	public void historyList(String his) {
		List<String> list;
		// getHistory yields newest first; reversing restores the stored order, oldest first, so
		// appending puts the new keyword in the newest position.
		list=getHistory();
		Collections.reverse(list);// getHistory 新的在前，保存时旧的在前
		// Drops an earlier copy of the same keyword so it moves to the newest position instead of
		// appearing twice. Example: stored a, b, c (c newest) reads as c, b, a and reverses to a,
		// b, c; searching a removes it and appends it, saving b, c, a, which later reads back as
		// a, c, b.
		for(int i=0;i<list.size();i++){
			if(list.get(i).equals(his)){
				list.remove(i);
			}
		}
		list.add(his);
		// No length limit is applied, so every distinct keyword stays stored.
		saveHistory(list);
		}


	/**
	 * 清除历史
	 */
	public void cleanHistory() {
		// Clears the whole historyList preference file, historyListSize included, so getHistory
		// then reads size 0 and returns an empty list.
		SharedPreferences sp = getSharedPreferences("historyList", 0);
		sp.edit().clear().commit(); 
		historyListData=getHistory();
		if(historyListData.size()==0){
			mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
		}
		// A new adapter is bound because HistoryAdapter reads the reassigned historyListData
		// field.
		historyAdapter= new HistoryAdapter();
		mainsearch_historylist.setAdapter(historyAdapter);
	}
	/*************************************************** 
	  * 保存搜索记录集合 
	  *  
	  * @param list 
	  * @return  boolean 
	  */  
	public boolean saveHistory(List<String> list) {
	
	  // Storage layout: historyListSize holds the count, and keys history0 to history(n-1) hold
	  // the entries, oldest first.
	  SharedPreferences sp = getSharedPreferences("historyList", 0);
	  SharedPreferences.Editor mEdit1 = sp.edit();
	  mEdit1.putInt("historyListSize", list.size());
	  // Keys at or beyond the new size stay in place, but getHistory never reads them because it
	  // stops at historyListSize.
	  for (int i = 0; i < list.size(); i++) {
	   // The later putString for the same key replaces the pending removal in this editor, so the
	   // entry is written on commit.
	   mEdit1.remove("history" + i);
	   mEdit1.putString("history" + i, list.get(i));
	  }
	  // commit writes synchronously and returns whether the write succeeded; historyList does not
	  // look at the result.
	  return mEdit1.commit();
	 }
	
	
	/*************************************************** 
	  * 获取搜索记录集合 
	  *  
	  * @return  List<String> 
	  */  
	public List<String> getHistory() {
	
	  SharedPreferences sp = getSharedPreferences("historyList", 0);
	  // A missing size defaults to 0, which gives an empty list.
	  Integer size = sp.getInt("historyListSize", 0);
	  List<String> list = new ArrayList<String>();
	  // Reads from the highest index down, so the newest keyword, stored last, comes first; a
	  // missing key yields an empty string entry.
	  for (int i = (size - 1); i >= 0; i--) {
	   list.add(sp.getString("history" + i, ""));
	  }
	  Log.v("listSize2==",""+list.size());
	  return list;
	}
	/**
	 * onClick
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on view id for the back control, the clean button, the retry text and the
		// five more links.
		int id = v.getId();
		switch (id) {
		
		case R.id.back_image_left:
			onExit();
			break;
			
		case R.id.mainsearch_cleanbtn:
			// Asks for confirmation first; cleanHistory runs only from the dialog's confirm
			// button.
			cleanDialog();
			break;
		// Retry after an empty result repeats the search with the current edit text.
		case R.id.restart_textView:
			startSearch();
			break;
	
		//课程更多跳转
		case R.id.mainsearch_coursemore:
			// Type codes are 1 course, 2 article, 3 project, 4 book and 5 read. title is the
			// keyword of the last getSearch call, which can differ from the text now in the edit
			// box.
			Intent intent1 = new Intent(MainSearch_Activity.this, MainSearch_MoreList.class);
			intent1.putExtra("types", "1");
			intent1.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent1, true);
			break;
			
		//文章更多跳转
		case R.id.mainsearch_articlemore:
			Intent intent2 = new Intent(MainSearch_Activity.this, MainSearch_MoreList.class);
			intent2.putExtra("types", "2");
			intent2.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent2, true);
			break;
			
		//项目更多跳转
		case R.id.mainsearch_projectmore:
			Intent intent3 = new Intent(MainSearch_Activity.this, MainSearch_MoreList.class);
			intent3.putExtra("types", "3");
			intent3.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent3, true);
			break;
			
		//听书更多跳转
		case R.id.mainsearch_bookmore:
			Intent intent4 = new Intent(MainSearch_Activity.this, MainSearch_MoreList.class);
			intent4.putExtra("types", "4");
			intent4.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent4, true);
			break;
			
		//阅读更多跳转
		case R.id.mainsearch_readmore:
			Intent intent5 = new Intent(MainSearch_Activity.this, MainSearch_MoreList.class);
			intent5.putExtra("types", "5");
			intent5.putExtra("title", title);
			ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent5, true);
			break;

		default:
			break;
		}
	
	}
	
	public void onExit() {
		// From the top panel, back leaves the screen; from suggestions or results, it returns to
		// the top panel instead.
		if(searchType==1){
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}else{
			searchType=1;
			mainsearch_suggestlist.setVisibility(View.GONE);
			mainsearch_toplayout.setVisibility(View.VISIBLE);
			mainsearch_searchlist.setVisibility(View.GONE);
			
			
			// Clearing the text also fires the text watcher, which repeats the top panel reset;
			// this method additionally shows the clean button when history exists, which the
			// watcher does not.
			main_search_edit.setText("");
			main_search_edit.clearFocus();
			initLayout.setVisibility(View.GONE);
			
			historyListData=getHistory();
			if(historyListData.size()==0){
				mainsearch_cleanbtn.setVisibility(View.INVISIBLE);
			}else{
				mainsearch_cleanbtn.setVisibility(View.VISIBLE);
			}
			
			historyAdapter= new HistoryAdapter();
			mainsearch_historylist.setAdapter(historyAdapter);
			
			View hide_view = getCurrentFocus();
			// Falls back to the edit box token when no view holds focus.
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : main_search_edit.getWindowToken());
		}
	}
	
	/**
	 * 获取热搜关键字
	 */
	public void getKeyWords(){
		// Sends an empty params map; the only argument is type=1 in the query string. The response
		// reaches showResult under Static.findKeywords.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true,
				this, this, true, true)
				.execute(
						new HttpQry("POST",Static.findKeywords, Static.urlfindKeywords + "?type=1",params, (File[]) null));
	}
	
	
	
	public void getSuggest(){
		// Uri.encode percent-encodes the trimmed input, including spaces and non-ASCII text, for
		// the URL. This request passes false as the fifth constructor argument where the other two
		// pass true, and its response arrives under Static.mainSearchSuggestList.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true,
				this, this, false, true)
				.execute(
						new HttpQry("GET",Static.mainSearchSuggestList, String.format(Static.urlMainSearchSuggestList,Uri.encode(main_search_edit.getText().toString().trim())),params, (File[]) null));
	}
	
	/**
	 * 根据搜索关键字获取搜索结果
	 * keyword 关键字
	 */
	public void getSearch(String keyword){
		// Stores the keyword for the more links and disables back until showResult or
		// isSucceed(false) enables it again.
		title=keyword;
		back_image_left.setEnabled(false);
		Map<String, String> params = new HashMap<String, String>();
		// The URL format is filled with the encoded keyword and the fixed strings 0 and 4;
		// showResult reveals a group's more link only when that group holds a fourth item.
		new LLAsyPostImageTask("1", true,
				this, this, true, true)
				.execute(
						new HttpQry("GET",Static.mainSearchList, String.format(Static.urlMainSearchList,Uri.encode(keyword),"0","4"),params, (File[]) null));
	}
	

	/**
	 * 网络请求回调 showResult
	 */
	@Override
	public void showResult(int id, Object object) {
		// Responses are matched by request id; each block casts the same object to Commonality and
		// skips a null result.
		if (id == Static.mainSearchSuggestList) {
			Commonality commonality = (Commonality)object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {				
					if(commonality.getMainSearchSuggest().size()>=0){
						// Each response replaces the suggestion list rather than adding to it.
						suggestListData=commonality.getMainSearchSuggest();
						suggestAdapter= new SuggestAdapter();
						mainsearch_suggestlist.setAdapter(suggestAdapter);
					}
				}else {
					// On any code other than 1, login_status 2 sends the user back to login, and
					// any other status shows the server's desc text. The search and keyword blocks
					// use the same rule.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					}else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}		
		}
	
		if(id==Static.mainSearchList){
			Commonality commonality = (Commonality)object;
			back_image_left.setEnabled(true);
			// A missing or failed search response hides the loading overlay.
			if (commonality == null || commonality.getCode() != 1) {
				initLayout.setVisibility(View.GONE);
			}
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Success moves to the result panel and empties all five lists before
					// refilling them, so groups from an earlier keyword never remain.
					searchType=2;
					main_search_edit.clearFocus();
					mainsearch_suggestlist.setVisibility(View.GONE);
					mainsearch_toplayout.setVisibility(View.GONE);
					mainsearch_searchlist.setVisibility(View.VISIBLE);
					
					mainSearchCourseBean.clear();
					mainSearchArticleBean.clear();
					mainSearchProjectBean.clear();
					mainSearchBookBean.clear();
					mainSearchReadBean.clear();
					// When every group is empty, the overlay stays visible but swaps its spinner
					// for the retry prompts; restart_textView then reruns startSearch.
					if(commonality.getMainSearchCourseBean().size()==0 && commonality.getMainSearchArticleBean().size()==0
					   && commonality.getMainSearchProjectBean().size()==0 && commonality.getMainSearchBookBean().size()==0
					   && commonality.getMainSearchReadBean().size()==0){
						restartTextView.setVisibility(View.VISIBLE);
						restart_textView2.setVisibility(View.VISIBLE);
						p_textView.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
					}else{
						initLayout.setVisibility(View.GONE);
					}
					
					// Copies the items at index 0, 1 and 2, and reaching index 3 shows the more
					// link and stops. Example: five courses give three rows plus the link; exactly
					// three give three rows, and the link stays hidden because each copied item
					// set it GONE.
					if(commonality.getMainSearchCourseBean().size()!=0){
						for(int i=0;i< commonality.getMainSearchCourseBean().size();i++){
							if(i>2){
								mainsearch_coursemore.setVisibility(View.VISIBLE);
								break;
							}else{
								mainsearch_coursemore.setVisibility(View.GONE);
								mainSearchCourseBean.add(commonality.getMainSearchCourseBean().get(i));
							}
						}
						
						// A fresh adapter is bound per response; the same three-item rule repeats
						// below for articles, projects, books and reads.
						courseAdapter = new CourseAdapter();
					    mainsearch_courselist.setAdapter(courseAdapter);
					    mainsearch_course.setVisibility(View.VISIBLE);
						
					}else{
						mainsearch_course.setVisibility(View.GONE);
					}
					
					if(commonality.getMainSearchArticleBean().size()!=0){
						for(int i=0;i< commonality.getMainSearchArticleBean().size();i++){
							if(i>2){
								mainsearch_articlemore.setVisibility(View.VISIBLE);
								break;
							}else{
								mainsearch_articlemore.setVisibility(View.GONE);
								mainSearchArticleBean.add(commonality.getMainSearchArticleBean().get(i));
							}
						}
						
						articleAdapter= new ArticleAdapter();
						mainsearch_articlelist.setAdapter(articleAdapter);
					    mainsearch_article.setVisibility(View.VISIBLE);
						
					}else{
						mainsearch_article.setVisibility(View.GONE);
					}
					
					if(commonality.getMainSearchProjectBean().size()!=0){
						for(int i=0;i< commonality.getMainSearchProjectBean().size();i++){
							if(i>2){
								mainsearch_projectmore.setVisibility(View.VISIBLE);
								break;
							}else{
								mainsearch_projectmore.setVisibility(View.GONE);
								mainSearchProjectBean.add(commonality.getMainSearchProjectBean().get(i));
							}
						}
						
						projectAdapter= new ProjectAdapter();	
						mainsearch_projectlist.setAdapter(projectAdapter);
					    mainsearch_project.setVisibility(View.VISIBLE);
						
					}else{
						mainsearch_project.setVisibility(View.GONE);
					}
					
					if(commonality.getMainSearchBookBean().size()!=0){
						for(int i=0;i< commonality.getMainSearchBookBean().size();i++){
							if(i>2){
								mainsearch_bookmore.setVisibility(View.VISIBLE);
								break;
							}else{
								mainsearch_bookmore.setVisibility(View.GONE);
								mainSearchBookBean.add(commonality.getMainSearchBookBean().get(i));
							}
						}
						
						bookAdapter= new BookAdapter();
						mainsearch_booklist.setAdapter(bookAdapter);
						mainsearch_book.setVisibility(View.VISIBLE);
						
					}else{
						mainsearch_book.setVisibility(View.GONE);
					}
					
					if(commonality.getMainSearchReadBean().size()!=0){
						for(int i=0;i< commonality.getMainSearchReadBean().size();i++){
							if(i>2){
								mainsearch_readmore.setVisibility(View.VISIBLE);
								break;
							}else{
								mainsearch_readmore.setVisibility(View.GONE);
								
								mainSearchReadBean.add(commonality.getMainSearchReadBean().get(i));
							}
						}
						
						readAdapter = new ReadAdapter();							
						mainsearch_readlist.setAdapter(readAdapter);
						mainsearch_read.setVisibility(View.VISIBLE);
						
					}else{
						mainsearch_read.setVisibility(View.GONE);
					}
				
					// The back button was disabled in getSearch and is enabled again once the
					// response arrives.
					back_image_left.setEnabled(true);
		
				}else{
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					}else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
				// Hides the keyboard after any non-null search response, falling back to the edit
				// box token when no view holds focus.
				View hide_view = getCurrentFocus();
				hideKeyboard(hide_view != null ? hide_view.getWindowToken() : main_search_edit.getWindowToken());
				
			}
		}
		if(id==Static.findKeywords){
			Commonality commonality = (Commonality)object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {				
					// Chips are built only when the keyword list is non-empty.
					if(commonality.getMicroClassSearchBean().size()!=0){
						displayUI(commonality.getMicroClassSearchBean());					
					}
				}else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					}else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}		
		}
		
	}


	/**
	 * doQuery, loadData and downData are overrides left empty; this screen sends its requests from
	 * getKeyWords, getSuggest and getSearch.
	 */
	@Override
	public void doQuery() {
		
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public void downData() {
		
	}
	
	
	/**
	 * 历史记录item 
	 */
	public class ViewHolder2 {
		/**
		 * Row text view of adapter_mainsearch_historyitem, shared by SuggestAdapter and
		 * HistoryAdapter because both inflate that layout.
		 */
		private TextView search_history_item;
	}
	/**
	 * Lists suggestListData with each occurrence of the current input highlighted; tapping a row
	 * copies it into the edit box and searches it.
	 */
	class SuggestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// suggestListData is assigned just before this adapter is bound in showResult, so it
			// is set whenever getCount runs.
			return suggestListData.size();
		}

		@Override
		public Object getItem(int position) {
			return suggestListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are told apart by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder2 viewHolder = null;
			Log.v("size==",""+suggestListData.size());
			// Recycles rows: a row is inflated only when none is offered for reuse, and its holder
			// is kept as the view tag.
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_historyitem, null);
				viewHolder.search_history_item = (TextView) convertView.findViewById(R.id.search_history_item);				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			
			String tag = suggestListData.get(position);
			
			// The raw, untrimmed input is the match text, and Pattern.quote makes characters such
			// as a dot or bracket match literally. Example: input ab over abcab colours the ranges
			// 0 to 2 and 3 to 5.
			if(!main_search_edit.getText().toString().equals("")){
				String patten = ""+main_search_edit.getText().toString();    		           
			    Pattern p = Pattern.compile(Pattern.quote(patten));    		
			    Matcher m = p.matcher(tag);    		    		
			    SpannableString spannableString = new SpannableString(tag);
	            // Each non-overlapping match gets its own highlight span.
	            while(m.find()){    		
	                if (tag.contains(m.group())){    		 
	                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                }    		
	            }
	            
	            viewHolder.search_history_item.setText(spannableString);
	            
				
			}else{				    		
			    // With empty input the row shows the plain suggestion string.
			    SpannableString spannableString = new SpannableString(tag);    		
			    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tag.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    viewHolder.search_history_item.setText(suggestListData.get(position));
			}
		
			// Padding is in raw pixels, 50 left and 30 top, not dp.
			viewHolder.search_history_item.setPadding(50, 30, 0, 0);
			
			// A new listener is set on each bind so a recycled row acts on its current position;
			// setText fires the text watcher before startSearch runs.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					main_search_edit.setText(suggestListData.get(position));
					startSearch();
				}
			});
			return convertView;
		}
}
	/**
	 * Lists saved keywords, newest first; tapping one fills the edit box and searches it again,
	 * which moves it to the newest position in history.
	 */
	class HistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return historyListData.size();
		}

		@Override
		public Object getItem(int position) {
			return historyListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder2 viewHolder = null;
			
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_historyitem, null);
				viewHolder.search_history_item = (TextView) convertView.findViewById(R.id.search_history_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			viewHolder.search_history_item.setText(historyListData.get(position));
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					main_search_edit.setText(historyListData.get(position));
					startSearch();
				}
			});
			return convertView;
		}

}

		/**
		 * Shows read items with the title and content highlighted, an end date line and a cover;
		 * tapping opens ReadBookDetail_Activity.
		 */
		class ReadAdapter extends BaseAdapter {

			
			
			@Override
			public int getCount() {
				return mainSearchReadBean.size();
			}

			@Override
			public Object getItem(int position) {
				return mainSearchReadBean.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				ViewHolder6 viewHolder = null;
				
				if (convertView == null) {
					viewHolder = new ViewHolder6();
					// Uses the same booklist layout and holder class as BookAdapter; only this
					// adapter looks up readbook_item_date.
					convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_booklist_item, null);
					viewHolder.book_item_img = (ImageView) convertView.findViewById(R.id.book_item_img);
					viewHolder.book_item_title = (TextView) convertView.findViewById(R.id.book_item_title);
					viewHolder.book_item_desc = (TextView) convertView.findViewById(R.id.book_item_desc);
					viewHolder.readbook_item_date = (TextView) convertView.findViewById(R.id.readbook_item_date);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder6) convertView.getTag();
				}
				// Plain text is set first and then replaced below by the highlighted or plain
				// version.
				viewHolder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
				viewHolder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
				viewHolder.readbook_item_date.setVisibility(View.VISIBLE);
				// Appends the first ten characters of endDate to the readbooklist_item_tips1 text;
				// endDate must be non-null and at least ten characters long, or substring throws.
				viewHolder.readbook_item_date.setText(getResources().getString(R.string.readbooklist_item_tips1)+mainSearchReadBean.get(position).getEndDate().substring(0, 10));
				
						
				//标题搜索
				String title=mainSearchReadBean.get(position).getTitle();
				// Title and content use the same literal highlighting as the suggestion rows.
				if(!main_search_edit.getText().toString().equals("")){
					String patten = ""+main_search_edit.getText().toString();    		           
				    Pattern p = Pattern.compile(Pattern.quote(patten));    		
				    Matcher m = p.matcher(title);    		    		
				    SpannableString spannableString = new SpannableString(title);
		            while(m.find()){    		
		                if (title.contains(m.group())){    		 
		                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		                }    		
		            }
		            
		            viewHolder.book_item_title.setText(spannableString);

					
				}else{				    		
				    SpannableString spannableString = new SpannableString(title);    		
				    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    viewHolder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
				}
				
				//内容搜索
				String content=mainSearchReadBean.get(position).getContent();
				if(!main_search_edit.getText().toString().equals("")){
					String patten = ""+main_search_edit.getText().toString();    		           
				    Pattern p = Pattern.compile(Pattern.quote(patten));    		
				    Matcher m = p.matcher(content);    		    		
				    SpannableString spannableString = new SpannableString(content);
		            while(m.find()){    		
		                if (content.contains(m.group())){    		 
		                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		                }    		
		            }
		            
		            viewHolder.book_item_desc.setText(spannableString);
					
				}else{				    		
				    SpannableString spannableString = new SpannableString(content);    		
				    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, content.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    viewHolder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
				}
				
				// The thumbnail path goes through Static.getBookImageURL and loads with the
				// audiobook placeholder options.
				mImagerLoader.displayImage(Static.getBookImageURL(mainSearchReadBean.get(position).getThumbnail()),
						viewHolder.book_item_img, options2);
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The detail screen receives only the item id, under readbookId.
						Intent intent = new Intent(MainSearch_Activity.this, ReadBookDetail_Activity.class);
						intent.putExtra("readbookId", mainSearchReadBean.get(position).getId());
						ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
						
					}
				});
				return convertView;
			}

		}
		 /**
		 * 书籍item 
		 */
		public class ViewHolder6 {
			/**
			 * readbook_item_date stays null in holders made by BookAdapter, which does not look it
			 * up.
			 */
			private ImageView book_item_img;
			private TextView book_item_title,book_item_desc,readbook_item_date;
		}

		/**
		 * Shows book items with the title and description highlighted and a cover built from
		 * fileUrl; tapping opens AudioBookDetail_Activity with audioBooksId.
		 */
		class BookAdapter extends BaseAdapter {

			
			
			@Override
			public int getCount() {
				return mainSearchBookBean.size();
			}

			@Override
			public Object getItem(int position) {
				return mainSearchBookBean.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				
				ViewHolder6 viewHolder = null;
				
				if (convertView == null) {
					viewHolder = new ViewHolder6();
					convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_booklist_item, null);
					viewHolder.book_item_img = (ImageView) convertView.findViewById(R.id.book_item_img);
					viewHolder.book_item_title = (TextView) convertView.findViewById(R.id.book_item_title);
					viewHolder.book_item_desc = (TextView) convertView.findViewById(R.id.book_item_desc);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder6) convertView.getTag();
				}
				viewHolder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
				viewHolder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
						
				String title=mainSearchBookBean.get(position).getTitle();
				if(!main_search_edit.getText().toString().equals("")){
					String patten = ""+main_search_edit.getText().toString();    		           
				    Pattern p = Pattern.compile(Pattern.quote(patten));    		
				    Matcher m = p.matcher(title);    		    		
				    SpannableString spannableString = new SpannableString(title);
		            while(m.find()){    		
		                if (title.contains(m.group())){    		 
		                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		                }    		
		            }
		            
		            viewHolder.book_item_title.setText(spannableString);

					
				}else{				    		
				    SpannableString spannableString = new SpannableString(title);    		
				    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    viewHolder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
				}
				
				String content=mainSearchBookBean.get(position).getDescription();
				if(!main_search_edit.getText().toString().equals("")){
					String patten = ""+main_search_edit.getText().toString();    		           
				    Pattern p = Pattern.compile(Pattern.quote(patten));    		
				    Matcher m = p.matcher(content);    		    		
				    SpannableString spannableString = new SpannableString(content);
		            while(m.find()){    		
		                if (content.contains(m.group())){    		 
		                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		                }    		
		            }
		            
		            viewHolder.book_item_desc.setText(spannableString);
					
				}else{				    		
				    SpannableString spannableString = new SpannableString(content);    		
				    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, content.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    viewHolder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
				}
				
				// fileUrl goes through the same Static.getBookImageURL helper and placeholder
				// options as the read covers.
				mImagerLoader.displayImage(Static.getBookImageURL(mainSearchBookBean.get(position).getFileUrl()),
						viewHolder.book_item_img, options2);
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainSearch_Activity.this, AudioBookDetail_Activity.class);
						intent.putExtra("audioBooksId", mainSearchBookBean.get(position).getId());
						ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
						
					}
				});
				return convertView;
			}

		}
				
	 /**
	 * 课程item 
	 */
	public class ViewHolder {
		/**
		 * Shared by the project, article and course adapters, which all inflate
		 * adapter_mainsearch_projectitem; only CourseAdapter looks up the three mystudent fields.
		 */
		private ImageView mainsearch_projectitem_image;
		private TextView mainsearch_projectitem_title,mainsearch_projectitem_content;
		private ImageView mystudent_jinbi_text;
		private TextView mystudent_jinbinum_text;
		private TextView mystudent_mianfei_text;
	}

	/**
	 * Shows project items with the name and tag names highlighted and an icon; tapping starts the
	 * MyMaxSDKHelper flow when logged in, and otherwise opens login.
	 */
	class ProjectAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mainSearchProjectBean.size();
		}

		@Override
		public Object getItem(int position) {
			return mainSearchProjectBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation") 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
				viewHolder.mainsearch_projectitem_title = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
				viewHolder.mainsearch_projectitem_content = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
				viewHolder.mainsearch_projectitem_image = (ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String title=mainSearchProjectBean.get(position).getName();
			if(!main_search_edit.getText().toString().equals("")){
				String patten = ""+main_search_edit.getText().toString();    		           
			    Pattern p = Pattern.compile(Pattern.quote(patten));    		
			    Matcher m = p.matcher(title);    		    		
			    SpannableString spannableString = new SpannableString(title);
	            while(m.find()){    		
	                if (title.contains(m.group())){    		 
	                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                }    		
	            }
	            
	            viewHolder.mainsearch_projectitem_title.setText(spannableString);

				
			}else{				    		
			    SpannableString spannableString = new SpannableString(title);    		
			    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    viewHolder.mainsearch_projectitem_title.setText(mainSearchProjectBean.get(position).getName());
			}
			
			String content=mainSearchProjectBean.get(position).getGlearnTagNames();
			if(!main_search_edit.getText().toString().equals("")){
				String patten = ""+main_search_edit.getText().toString();    		           
			    Pattern p = Pattern.compile(Pattern.quote(patten));    		
			    Matcher m = p.matcher(content);    		    		
			    SpannableString spannableString = new SpannableString(content);
	            while(m.find()){    		
	                if (content.contains(m.group())){    		 
	                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                }    		
	            }
	            
	            viewHolder.mainsearch_projectitem_content.setText(spannableString);
				
			}else{				    		
			    SpannableString spannableString = new SpannableString(content);    		
			    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, content.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    viewHolder.mainsearch_projectitem_content.setText(mainSearchProjectBean.get(position).getGlearnTagNames());
			}
			
			// Edits the image view's own FrameLayout params, so the cast needs the image's parent
			// in the layout to be a FrameLayout.
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image
					.getLayoutParams();
			
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			
			
			// Both sizes come from half the screen width: the width is 9/16 of it and the height
			// 2/5. Example: a 1080 px wide screen gives a half of 540, a width of 540*9/16 = 303
			// after integer division and a height of 540*2/5 = 216.
			int width=size.x/2;
			int height=size.x/2;	
			imageParams.width = (width*9)/16;
			imageParams.height = (height*2)/5;
		
			// Empty icon paths are skipped; getCustomIcon must not return null, or equals throws.
			if(!mainSearchProjectBean.get(position).getCustomIcon().equals("")){
				mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchProjectBean.get(position).getCustomIcon()),
						viewHolder.mainsearch_projectitem_image, options);
			}
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	
					// Login state decides between the project flow and the login screen.
					if(preferencesUtil.getIsLog()){
						Map<String, Object> params = new HashMap<String, Object>();
						// id and sceneType are parsed to int, so non-numeric values throw
						// NumberFormatException on tap.
						params.put("id", Integer.parseInt(mainSearchProjectBean.get(position).getId()));
						params.put("title", mainSearchProjectBean.get(position).getName());
						params.put("sceneType", Integer.parseInt(mainSearchProjectBean.get(position).getSceneType()));
						// fastjson serializes the map, which is handed to MyMaxSDKHelper together
						// with the stored access token before start.
						String json =JSON.toJSONString(params);
						MyMaxSDKHelper.setProjectInfo(json);
						MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
						MyMaxSDKHelper.start(MainSearch_Activity.this);
					    // Pauses the shared player when one exists, so playback stops when the
					    // project flow starts.
					    if (AudioPlayService.mediaPlayer != null) {
					    	AudioPlayService.mediaPlayer.pause();
						}
					}else{
						Intent intent = new Intent(MainSearch_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
					}
					
				}
			});
			return convertView;
		}

	}

	/**
	 * Shows article items with the title and label highlighted and a thumbnail; tapping opens
	 * ArticleDetail_Activity when logged in, and otherwise login.
	 */
	class ArticleAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mainSearchArticleBean.size();
		}

		@Override
		public Object getItem(int position) {
			return mainSearchArticleBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation") 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
				viewHolder.mainsearch_projectitem_title = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
				viewHolder.mainsearch_projectitem_content = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
				viewHolder.mainsearch_projectitem_image = (ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String title=mainSearchArticleBean.get(position).getTitle();
			if(!main_search_edit.getText().toString().equals("")){
				String patten = ""+main_search_edit.getText().toString();    		           
			    Pattern p = Pattern.compile(Pattern.quote(patten));    		
			    Matcher m = p.matcher(title);    		    		
			    SpannableString spannableString = new SpannableString(title);
	            while(m.find()){    		
	                if (title.contains(m.group())){    		 
	                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                }    		
	            }
	            
	            viewHolder.mainsearch_projectitem_title.setText(spannableString);

				
			}else{				    		
			    SpannableString spannableString = new SpannableString(title);    		
			    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    viewHolder.mainsearch_projectitem_title.setText(mainSearchArticleBean.get(position).getTitle());
			}
			
			String content=mainSearchArticleBean.get(position).getLabel();
			if(!main_search_edit.getText().toString().equals("")){
				String patten = ""+main_search_edit.getText().toString();    		           
			    Pattern p = Pattern.compile(Pattern.quote(patten));    		
			    Matcher m = p.matcher(content);    		    		
			    SpannableString spannableString = new SpannableString(content);
	            while(m.find()){    		
	                if (content.contains(m.group())){    		 
	                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                }    		
	            }
	            
	            viewHolder.mainsearch_projectitem_content.setText(spannableString);
				
			}else{				    		
			    SpannableString spannableString = new SpannableString(content);    		
			    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, content.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    viewHolder.mainsearch_projectitem_content.setText(mainSearchArticleBean.get(position).getLabel());
			}
			
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image
					.getLayoutParams();
			
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			
			
			int width=size.x/2;
			int height=size.x/2;	
			imageParams.width = (width*9)/16;
			imageParams.height = (height*2)/5;
		
			// The thumbnail path goes through Static.getCircleImageURL with the img_default
			// options; empty paths are skipped.
			if(!mainSearchArticleBean.get(position).getThumbnailPath().equals("")){
				mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchArticleBean.get(position).getThumbnailPath()),
						viewHolder.mainsearch_projectitem_image, options);
			}
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					if(preferencesUtil.getIsLog()){
						Intent intent = new Intent(MainSearch_Activity.this, ArticleDetail_Activity.class);
						intent.putExtra("id",mainSearchArticleBean.get(position).getId());
						// playerid carries the stored user id along with the article id.
						intent.putExtra("playerid", preferencesUtil.getUid());
					    ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
					}else{
						Intent intent = new Intent(MainSearch_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Shows course items with the title and classify name highlighted, a thumbnail and a price
	 * badge; tapping opens MicroclassDetail_Activity when logged in.
	 */
	class CourseAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mainSearchCourseBean.size();
		}

		@Override
		public Object getItem(int position) {
			return mainSearchCourseBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@SuppressWarnings("deprecation") 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MainSearch_Activity.this).inflate(R.layout.adapter_mainsearch_projectitem, null);
				viewHolder.mainsearch_projectitem_title = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_title);
				viewHolder.mainsearch_projectitem_content = (TextView) convertView.findViewById(R.id.mainsearch_projectitem_content);
				viewHolder.mainsearch_projectitem_image = (ImageView) convertView.findViewById(R.id.mainsearch_projectitem_image);
				viewHolder.mystudent_jinbi_text = (ImageView) convertView.findViewById(R.id.mystudent_jinbi_text);
				viewHolder.mystudent_jinbinum_text = (TextView) convertView.findViewById(R.id.mystudent_jinbinum_text);
				viewHolder.mystudent_mianfei_text = (TextView) convertView.findViewById(R.id.mystudent_mianfei_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String title=mainSearchCourseBean.get(position).getTitle();
			if(!main_search_edit.getText().toString().equals("")){
				String patten = ""+main_search_edit.getText().toString();    		           
			    Pattern p = Pattern.compile(Pattern.quote(patten));    		
			    Matcher m = p.matcher(title);    		    		
			    SpannableString spannableString = new SpannableString(title);
	            while(m.find()){    		
	                if (title.contains(m.group())){    		 
	                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                }    		
	            }
	            
	            viewHolder.mainsearch_projectitem_title.setText(spannableString);

				
			}else{				    		
			    SpannableString spannableString = new SpannableString(title);    		
			    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    viewHolder.mainsearch_projectitem_title.setText(mainSearchCourseBean.get(position).getTitle());
			}
			
			String content=mainSearchCourseBean.get(position).getClassifyName();
			if(!main_search_edit.getText().toString().equals("")){
				String patten = ""+main_search_edit.getText().toString();    		           
			    Pattern p = Pattern.compile(Pattern.quote(patten));    		
			    Matcher m = p.matcher(content);    		    		
			    SpannableString spannableString = new SpannableString(content);
	            while(m.find()){    		
	                if (content.contains(m.group())){    		 
	                    spannableString.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	                }    		
	            }
	            
	            viewHolder.mainsearch_projectitem_content.setText(spannableString);
				
			}else{				    		
			    SpannableString spannableString = new SpannableString(content);    		
			    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, content.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    viewHolder.mainsearch_projectitem_content.setText(mainSearchCourseBean.get(position).getClassifyName());
			}
			
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image
					.getLayoutParams();
			
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			
			
			int width=size.x/2;
			int height=size.x/2;	
			imageParams.width = (width*9)/16;
			imageParams.height = (height*2)/5;
		
			// The thumbnail string is used as the URL directly, while the other adapters pass
			// their paths through Static helpers.
			if(!mainSearchCourseBean.get(position).getThumbnail().equals("")){
				mImagerLoader.displayImage(mainSearchCourseBean.get(position).getThumbnail(),
						viewHolder.mainsearch_projectitem_image, options);
			}
			// Badge rule: a null, empty or 0 chargeGold shows mystudent_mianfei_text; any other
			// value shows the jinbi icon and x followed by the value, so 20 becomes x 20.
			if(mainSearchCourseBean.get(position).getChargeGold()!=null && !mainSearchCourseBean.get(position).getChargeGold().equals("")){
				if(mainSearchCourseBean.get(position).getChargeGold().equals("0")){
					viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
					viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
					viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
				}else{
					viewHolder.mystudent_jinbinum_text.setText("x "+mainSearchCourseBean.get(position).getChargeGold());
					viewHolder.mystudent_jinbi_text.setVisibility(View.VISIBLE);
					viewHolder.mystudent_jinbinum_text.setVisibility(View.VISIBLE);
					viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
				}
			}else{
				viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
				viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
				viewHolder.mystudent_mianfei_text.setVisibility(View.VISIBLE);
			}
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(preferencesUtil.getIsLog()){
						Intent intent = new Intent(MainSearch_Activity.this, MicroclassDetail_Activity.class);
						intent.putExtra("wkkcid",mainSearchCourseBean.get(position).getId());
						intent.putExtra("wkkcname", mainSearchCourseBean.get(position).getTitle());
						intent.putExtra("freeValue", mainSearchCourseBean.get(position).getChargeGold());
						// freenum is 0 for a chargeGold of 0, 1 for any other non-null value
						// including empty, and absent when chargeGold is null.
						if(mainSearchCourseBean.get(position).getChargeGold()!=null){
							if(mainSearchCourseBean.get(position).getChargeGold().equals("0")){
								intent.putExtra("freenum", "0");
							}else{
								intent.putExtra("freenum", "1");
							}
						} 
					    ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
					    // Pauses the shared player when one exists, as the project rows do.
					    if (AudioPlayService.mediaPlayer != null) {
					    	AudioPlayService.mediaPlayer.pause();
						}
					}else{
						Intent intent = new Intent(MainSearch_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MainSearch_Activity.this, intent, true);
					}
				}
			});
			return convertView;
		}

	}
		
	public void cleanDialog() {		
		// The dialog is kept in m_updateDlg so both button listeners can dismiss it; cancel only
		// dismisses, while confirm clears history first.
		m_updateDlg = new CustomizeBgDialog(MainSearch_Activity.this);
		m_updateDlg.setTitle(R.string.network_hint);
		m_updateDlg.setMessage(getResources().getString(R.string.main_search_cleantips1));
		
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener(){
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				
				} 	
			});
		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener(){
			@Override
			public void onClick(View v) {
				cleanHistory();
				m_updateDlg.dismiss();
				} 	
			});
		m_updateDlg.FullWithCostomizeShow();
	}
	/**
	 * Holds the confirmation dialog most recently built by cleanDialog.
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	
	private void onLoad() {}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed request enables back again and hides the overlay, undoing what getSearch and
		// startSearch set up.
		if (!isSucceed) {
			back_image_left.setEnabled(true);
			initLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void showSuggestMsg() {}
	
	@Override
	public void hideSuggestMsg() {}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		
	}
	private void hideKeyboard(IBinder token) {
		// A null token is ignored; HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
		// SHOW_FORCED.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/*************************************************** 
	   * 返回关键字高亮的<font>文本
	   * @param keyword
	   * @param text
	   * @return
	   */
	private String richText(String keyword, String text) {
		// split treats keyword as a regex, and the result is the keyword followed by parts[1], the
		// text between the first and second match. Example: text abcxyz with keyword c splits into
		// ab and xyz and yields c followed by xyz. Text without the keyword, or text ending in it,
		// has no parts[1] and throws.
		String[] parts = text.split(keyword);
		String ss="";
		ss += "<font color='#FFB200'>" + keyword + "</font>";
		ss += "<font color='#ffffff'>" + parts[1] + "</font>";
		return ss;
	}
	


}
