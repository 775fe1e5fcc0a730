/*
 * Runs the daily sign-in screen: it loads the user's sign records from the server, fills a grid
 * with the first record's reward list, and lets the user sign once, then shows a popup with the
 * reward they earned. initView sets up the views and starts doQuery, and its result comes back
 * through showResult tagged Static.signRecords, which refills totalArrayList and builds the grid.
 * The sign button calls signOpt only while the first record's hasSign is "0", and a successful
 * reply reloads the records and opens the reward popup. Every read goes through element 0 of
 * totalArrayList, so nothing here works until a records reply with at least one bean has arrived.
 * The popup dims the window and is closed by a tap, the back key, a touch outside or a 3-second
 * timer, and each way restores full alpha.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import cn.obvato.mvc.model.SignBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.MyGridView;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry so it can be passed as the callback to LLAsyPostImageTask, which hands results to
 * showResult and calls showSuggestMsg.
 */
public class Sign_Activity extends BaseActivity implements Qry,View.OnClickListener{
	/** 签到奖励列表 **/
	private MyGridView application_gridview;
	
	/** 奖励列表适配器 **/
	private ListAdapter listAdapter;
    private LinearLayout back_image_left;
	private Intent intent;
	private CustomizeToast customizeToast;
	private int start = 0;
	private int end = 20;
	private ArrayList<SignBean> totalArrayList;
	private Handler mHandler;
	private ShowProgress showProgress;
	private Commonality commonality;
	private boolean isRefresh = true;
	private TextView sign_daynumber_text;
    public Button sign_click_but;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private PopupWindow popupWindow;
	public ImageView sign_msg_image;
	public TextView sign_msg_text;
	private DisplayImageOptions options;
    private LinearLayout liner_goodstype,search_image_left;
	private LinearLayout menu_image_right;

	@Override
	public void initView() {
		// The layout must be set before setTitle and initContent look up views, and those views
		// must exist before doQuery's result reaches showResult.
		setContentView(R.layout.activity_sign);
		totalArrayList = new ArrayList<SignBean>();
		// RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT downsamples by
		// whole-number factors when decoding.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType( ImageScaleType.IN_SAMPLE_INT)  
		.bitmapConfig( Bitmap.Config.RGB_565)
	    .showImageOnLoading(R.drawable.ic_launcher)       // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_launcher) 	     // 设置图片Uri为空或是错误的时候显示的图片 
		.showImageOnFail(R.drawable.ic_launcher)              // 设置图片加载或解码过程中发生错误显示的图片      
		.build();  
		
		customizeToast = new CustomizeToast(Sign_Activity.this);
		intent=getIntent();

		setTitle();
		initContent();
		doQuery();
	}

	private void setTitle(){
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.sign_info_title));
		item2.setVisibility(View.VISIBLE);
		
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		// These two ids come from the cn.obvato.manman R class, not the imported
		// cn.obvato.manmanapp.stkt R used elsewhere.
		liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
		//以下为设置各按钮显示
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	}

	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		application_gridview = (MyGridView) findViewById(R.id.application_gridview);
		mHandler = new Handler();
		sign_daynumber_text = (TextView) findViewById(R.id.sign_daynumber_text);
		sign_click_but = (Button) findViewById(R.id.sign_click_but);
		sign_click_but.setOnClickListener(this);
	}
	
	/**
	 * Hides the loading spinner and the init/retry layout, then attaches a fresh adapter. It runs
	 * on every records reply that carries rewards, so the grid is rebuilt after each refresh,
	 * including the one that follows a sign-in.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		application_gridview.setAdapter(listAdapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow and item1 both pop the ScreenManager page and close the activity.
		case R.id.back_image_left://返回箭头
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.sign_click_but://签到
			// The size check stops get(0) from failing before any records have loaded. A hasSign
			// other than "0" means the day is already signed, so the tap is ignored, which matches
			// the gray background set in showResult.
			if (totalArrayList.size()>0) {
				if (totalArrayList.get(0).getHasSign().equals("0")){
					signOpt();
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void showResult(int title, Object objResult) {
		Commonality commonality;
		//显示内容
		if (title == Static.signRecords) {
			commonality = (Commonality)objResult;
			if (null != commonality) {
				if(commonality.getCode() == 1){
					// Clearing first keeps repeated queries from stacking duplicate beans in the
					// list.
					totalArrayList.clear();
					// An empty bean list leaves totalArrayList empty and the screen untouched, so
					// the sign button keeps doing nothing.
					if (commonality.getSignBean().size() != 0){
						for (int i = 0, count=commonality.getSignBean().size(); i < count; i++){
							totalArrayList.add(commonality.getSignBean().get(i));
						}
						// The adapter reads the first bean's reward list with no checks, so
						// setContent is only called when that list exists and is non-empty.
						// Otherwise the button is just grayed.
						if (commonality.getSignBean().get(0).getRewardList()!=null
								&&commonality.getSignBean().get(0).getRewardList().size()>0) {
							setContent();
							String sign_times = getResources().getString(R.string.sign_daynumner_title);
							// times is concatenated with "" so the format placeholder always
							// receives a String.
							String sign_timesBt = String.format(sign_times,totalArrayList.get(0).getTimes()+"");
							sign_daynumber_text.setText(sign_timesBt);
							if (totalArrayList.get(0).getHasSign().equals("0")){
								// Green means signing is still allowed today, because onClick only
								// calls signOpt while hasSign is "0".
								sign_click_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
							}else {
								sign_click_but.setBackgroundResource(R.drawable.gray_bg);
							}
						}else {
							sign_click_but.setBackgroundResource(R.drawable.gray_bg);
						}
					}
				}else{
					// Any code other than 1 shows the server's desc text as a toast.
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		//点击签到
		if (title == Static.signRecord) {
			commonality = (Commonality) objResult;
			if (null != commonality) {
				if (commonality.getCode() == 1) {
					// doQuery only starts a new request, so the times read on the next line come
					// from the list as it currently stands.
					doQuery();
					// Example: if times is "3", days 0–2 are shown as signed in the grid, and the
					// popup shows reward index 3, the fourth cell. times must parse as an int, or
					// parseInt throws NumberFormatException.
					int signday = (Integer.parseInt(totalArrayList.get(0).getTimes()));
					showPopupWindow(sign_click_but,signday);
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	
	/**
	 * 点击签到显示对应信息
	 * @param view
	 * @param position
	 */
	private void showPopupWindow(View view,int position) {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        		                .inflate(R.layout.popupwindow_signmsg, null);
        // These views belong to a newly inflated popup on every call, so the runnable hiding them
        // never affects a later popup.
        sign_msg_image = (ImageView) contentView.findViewById(R.id.sign_msg_image);
        sign_msg_text = (TextView) contentView.findViewById(R.id.sign_msg_text);
        // MATCH_PARENT in both directions makes the content cover the whole screen, so a tap
        // anywhere reaches the content click listener below.
        popupWindow = new PopupWindow(contentView,
        		ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        /*
    	 * 这里如果不设置背景的话，popupWindow的弹出效果就很差，<br />
    	 * 不能更好的和用户进行交互。所以这里就用了一个透明的背景。
    	 * */
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A focusable PopupWindow receives key events, so the back key dismisses it and fires the
		// dismiss listener.
		popupWindow.setFocusable(true);

		/** 背景色昏暗 **/
		setBackgroundAlpha(0.5f);
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		// position must be a valid index into the first bean's reward list. The type mapping
		// matches the grid: "1" coin, "2" diamond, "50" experience, and any other value crystal.
		String rewardType = totalArrayList.get(0).getRewardList().get(position).getRewardType();
		if (rewardType.equals("1")){
			sign_msg_image.setImageResource(R.drawable.icon_coin_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_jbinfo_title)
					+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
		}else if (rewardType.equals("2")) {
			sign_msg_image.setImageResource(R.drawable.icon_diamond_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_zsinfo_title)
					+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
		} else if (rewardType.equals("50")) {
			sign_msg_image.setImageResource(R.drawable.icon_exprience_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_jyzinfo_title)
					+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
		} else{
			sign_msg_image.setImageResource(R.drawable.icon_crystal_big);
			sign_msg_text.setText(getResources().getString(R.string.sign_sjinfo_title)
					+totalArrayList.get(0).getRewardList().get(position).getRewardCount());
		}
		// Restores full alpha however the popup is closed, including by an outside touch or the
		// back key, which don't go through the click listener or the runnable.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				popupWindow.dismiss();
				/** 弹出引导,背景色恢复 **/
				setBackgroundAlpha(1f);
			}
		});
		
        contentView.setOnClickListener(new View.OnClickListener(){
	           @Override
				public void onClick(View arg0) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
						/** 弹出引导,背景色恢复 **/
						setBackgroundAlpha(1f);
				}
			}
		});
		// Closes the popup automatically after 3000 ms if the user does nothing.
		timehandler.postDelayed(runnable, 3000);
	}
	
	/**
	 * Created when the activity object is constructed, so the runnable runs on the thread that
	 * built the activity. It acts on whichever popup the popupWindow field holds when it fires.
	 */
	Handler timehandler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			popupWindow.dismiss();
			setBackgroundAlpha(1f);
			sign_msg_image.setVisibility(View.GONE);
			sign_msg_text.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Window attributes are copied out, changed and written back, because editing the returned
	 * LayoutParams alone does not apply the change.
	 */
	public void setBackgroundAlpha(float bgAlpha){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	/** 查询签到记录 **/
	@Override
	public void doQuery() {
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1",true, this, this, true, true);
		llAsyPostImageTask.execute(new HttpQry("GET",Static.signRecords, Static.urlsignRecords, map, (File[]) null));
	}
	
	/**
	 * 点击签到
	 */
	public void signOpt() {
		Map<String, String> map = new HashMap<String, String>();
		LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1", true, this, this, true, true);
		llAsyPostImageTask.execute(new HttpQry("POST", Static.signRecord, Static.urlsignRecord, map,
				(File[]) null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// A fresh ShowProgress is fetched on every call, and any previous reference is dropped.
		if (null != showProgress) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		// Showing is posted and skipped if the activity is finishing, so no progress dialog is
		// attached to a window that is going away.
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(Sign_Activity.this);
				}
			}
		});
	}
	
	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean succeed) {
	}

	/*** 内部类----签到 ******/
	public class ViewHolder {
		private TextView sign_day_text;
		private TextView sign_jiangli_text;
		private TextView sign_makesure_text;
		private ImageView sign_rewardtype_image;
	}

	/******
	 * 内部类，数据适配器
	 ******/
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.get(0).getRewardList().size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(0).getRewardList().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder mViewHolder;
			// arg1 is null only for a new cell. A recycled cell brings back its ViewHolder from
			// the tag, so each field below must be set again for the new position.
			if (arg1 == null) {
				mViewHolder = new ViewHolder();
				arg1 = LayoutInflater.from(Sign_Activity.this).inflate(R.layout.adapter_sign_item, null);
				mViewHolder.sign_day_text = (TextView) arg1.findViewById(R.id.sign_day_text);
				mViewHolder.sign_jiangli_text = (TextView) arg1.findViewById(R.id.sign_jiangli_text);
				mViewHolder.sign_makesure_text = (TextView) arg1.findViewById(R.id.sign_makesure_text);
				mViewHolder.sign_rewardtype_image = (ImageView) arg1.findViewById(R.id.sign_rewardtype_image);
				arg1.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) arg1.getTag();
			}
			//天
			if (arg0 == 0) {
				mViewHolder.sign_day_text.setText("" + getResources().getString(R.string.sign_dyt_title));
			}else if (arg0 == 1) {
				mViewHolder.sign_day_text.setText("" + getResources().getString(R.string.sign_drt_title));
			}else if (arg0 == 2) {
				mViewHolder.sign_day_text.setText("" + getResources().getString(R.string.sign_dst_title));
			}else if (arg0 == 3) {
				mViewHolder.sign_day_text.setText("" + getResources().getString(R.string.sign_dsit_title));
			}else if (arg0 == 4) {
				mViewHolder.sign_day_text.setText("" + getResources().getString(R.string.sign_dwt_title));
			}else if (arg0 == 5) {
				mViewHolder.sign_day_text.setText("" + getResources().getString(R.string.sign_dlt_title));
			}else if (arg0 == 6) {
				mViewHolder.sign_day_text.setText("" + getResources().getString(R.string.sign_dqt_title));
			}

			//图片奖励类型
			if (totalArrayList.get(0).getRewardList().get(arg0).getRewardType().equals("1")) {
				mViewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_coin);
			} else if (totalArrayList.get(0).getRewardList().get(arg0).getRewardType().equals("2")) {
				mViewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_zhuanshi);
			} else if (totalArrayList.get(0).getRewardList().get(arg0).getRewardType().equals("50")) {
				mViewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_jingyan);
			} else {
				mViewHolder.sign_rewardtype_image.setImageResource(com.hyphenate.easeui.R.drawable.sign_icon_shuijing);
			}
			//奖励
			mViewHolder.sign_jiangli_text.setText("X " + totalArrayList.get(0).getRewardList().get(arg0).getRewardCount());
			
			//是否已签到
			int hassign = (Integer.parseInt(totalArrayList.get(0).getTimes()));
			if (hassign > 0 ) {
				int posi = arg0 + 1;
				if (posi <=  hassign) {
					mViewHolder.sign_makesure_text.setVisibility(View.VISIBLE);
				}else {
					mViewHolder.sign_makesure_text.setVisibility(View.INVISIBLE);
				}
			} else {
				mViewHolder.sign_makesure_text.setVisibility(View.INVISIBLE);
			}
			arg1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return arg1;
		}
	}
	
}
