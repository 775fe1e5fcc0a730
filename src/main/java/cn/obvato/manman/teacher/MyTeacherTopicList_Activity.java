/*
 * Shows the topic list for one scene and class and lets the user open a topic or add a new one.
 * initView reads sceneId and classId from the launching intent and binds the header and status
 * views in setTitle. It then calls doQuery, which sends a GET whose URL is formatted from those
 * two ids. Replies arrive in showResult, which refills the shared totalArrayList that ListAdapter
 * reads, and then either installs an adapter or shows the empty state. isSucceed routes to
 * linkDead, which shows the reload prompt, and a RESULT_OK return from a child screen reloads the
 * list.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTeacherTopicBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 班主任--主题列表
 */
public class MyTeacherTopicList_Activity extends BaseActivity implements Qry, View.OnClickListener{
	
	private RelativeLayout initLayout;	//初始化页面
	private TextView p_textView;//数据载入中...
	private TextView restartTextView;//重新载入
	private ProgressBar progressBar;//载入进度条
	private TextView restart_textView2; //请检查网络设置
	private SwipeRefreshLayout refreshLayout;
	private ListView public_listview;	
	protected CustomizeBgDialog m_updateDlg = null;

	private ShowProgress showProgress;	
	private CustomizeToast customizeToast;
	private Handler RefreshHandler;	
	private DisplayImageOptions options;	
	private Intent intent;
	
	/**
	 * Written only by showResult and read directly by ListAdapter; it is cleared and refilled in
	 * place, so an existing adapter sees new rows after notifyDataSetChanged.
	 */
	private ArrayList<MyTeacherTopicBean> totalArrayList=new ArrayList<MyTeacherTopicBean>();
	
	private Commonality commonality;		
	
	private String sceneId;				//场景id
	private String classId;				//班主任id号
	
	private String type="";

	
	private LinearLayout liner_goodstype; //热卖频道
	private ImageView item_imageView2; //右上图片
	
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right; //热卖频道右边图


	@Override
	public void initView() {
		setContentView(R.layout.activity_teacher_topiclist);
		customizeToast=new CustomizeToast(this);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ic_launcher) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_launcher) // resource or drawable
		.showImageOnFail(R.drawable.ic_launcher) // resource or drawable
		.build();	
		intent=getIntent();
		// Each id is set only when the extra is present; otherwise it stays null and is still
		// passed into the URL and the child intents.
		if(intent.hasExtra("sceneId"))	
			sceneId=intent.getStringExtra("sceneId");					
		if(intent.hasExtra("classId"))	
			classId=intent.getStringExtra("classId");		
		// setTitle must run before doQuery, because the reply handlers use the views that setTitle
		// looks up.
		setTitle();		
		doQuery();		
	}
	
	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);	
		item1.setOnClickListener(this);
		item_imageView2 = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
		item_imageView2.setVisibility(View.VISIBLE);
		item_imageView2.setBackgroundResource(R.drawable.btn_add);
		item_imageView2.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.myteacher_topiclist_title));
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype); //热卖频道
		search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right); //热卖频道右边
				
		// The header shows the back area and the right menu area and hides the search area.
		liner_goodstype.setVisibility(View.VISIBLE);	
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
				
		progressBar=(ProgressBar)findViewById(R.id.progress);
		p_textView=(TextView)findViewById(R.id.p_textView);
		restart_textView2=(TextView)findViewById(R.id.restart_textView2);			
		restartTextView=(TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
		public_listview=(ListView)findViewById(R.id.public_listview);		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The back area and item1 do the same thing: pop the screen manager's page and finish.
		case R.id.back_image_left: //后退	// 标题返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:          //右上图片
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// The reload text repeats the same query with the ids already stored.
		case R.id.restart_textView:
			doQuery();
			break;
		
		// Add mode is marked by types "1" and passes both ids, so the new topic goes to the same
		// scene and class.
		case com.hyphenate.easeui.R.id.item_imageView2:          //右上图片 添加主题
			intent = new Intent(MyTeacherTopicList_Activity.this, MyTeacherAddTopic_Activity.class);
			intent.putExtra("sceneId", sceneId);
			intent.putExtra("classId", classId);
			intent.putExtra("types", "1");
			ScreenManager.getScreenManager().StartPage(MyTeacherTopicList_Activity.this, intent, true);
			break;

		default:
			break;
		}
	}		
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reloads the list, whatever the requestCode.
		if (resultCode==RESULT_OK) {
			doQuery();
		}
	}
		
	/**
	 * 异步成功回调后执行
	 */
	@Override
	public void showResult(int qryId, Object result) {
		// Only teacherTopicList replies are handled here; any other qryId is ignored.
		if(qryId==Static.teacherTopicList){	
			Commonality commonality=(Commonality) result;
			if(commonality!=null){
				// A non-null bean list counts as data: the old rows are cleared first. With 3
				// beans the list ends with 3 rows and setContent shows them. With 0 beans an
				// existing adapter is notified so stale rows disappear, and then dataIsEmpty runs.
				if(commonality.getMyTeacherTopicBean()!=null){
					totalArrayList.clear();
					if(commonality.getMyTeacherTopicBean().size()!=0){
						int size=commonality.getMyTeacherTopicBean().size();
						for(int i=0;i<size;i++){
							totalArrayList.add(commonality.getMyTeacherTopicBean().get(i));
						}
						setContent();
					}else{
						if (listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
						dataIsEmpty();
					}
				}else{
					// With no bean list, only code 2 gets a response: login_status "2" sends the
					// user to login, and any other status shows the server's desc. Other codes
					// change nothing.
					if(commonality.getCode() == 2){								
						if(commonality.getLogin_status().equals("2")){
							returnLogin();									
						}else{
							customizeToast.SetToastShow(commonality.getDesc());
						}
					}
				}
			}
		}
	}

	@Override
	public void doQuery() {
		String url="";
		Map<String, String> param = new HashMap<String, String>();
		// The format takes sceneId first and classId second, so their order must match the
		// placeholders in Static.urlTeacherTopicList.
		url=String.format(Static.urlTeacherTopicList, sceneId,classId);

		// The parameter map stays empty because both ids travel in the GET URL.
		LLAsyPostImageTask at0=new  LLAsyPostImageTask("1",true,this,this,false,true);
		at0.execute(new HttpQry("GET",Static.teacherTopicList,url,param,(File[]) null));
	}
	
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);				
		
		// Each successful load installs a new adapter rather than notifying the old one.
		listAdapter = new ListAdapter();			
		public_listview.setAdapter(listAdapter);							
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();					
	}

	@Override
	public void showSuggestMsg() {
		// The previous progress reference is dropped and a new instance is fetched. Showing it is
		// posted to handler and skipped if the activity is already finishing.
		if (showProgress != null)
			showProgress = null;

		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(MyTeacherTopicList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The flag is ignored, so every call goes to the link-failure state.
		linkDead();	
	}
	
	/**
	 * 网络连接失败
	 */
	private void linkDead() {		
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);	
		p_textView.setVisibility(View.GONE);	
		// An adapter is attached if there is none yet, so rows already in totalArrayList stay
		// visible; otherwise the existing adapter is just refreshed.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();			
			public_listview.setAdapter(listAdapter);		
		} else {
			listAdapter.notifyDataSetChanged();
		}			
	}
	
	/**
	 * 数据为空
	 */
	private void dataIsEmpty() {
		// The init layout is hidden only when rows exist. When called from showResult the list has
		// just been cleared, so it is shown.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);								
	}	
	
	/**
	 * Holds the four TextViews of one row so that recycled rows skip findViewById.
	 */
	public class ViewHolder{
		private TextView myteacher_topic_name;								//主题名称
		private TextView myteacher_topic_playername;						//发布人
		private TextView myteacher_topic_date1;								//日期
		private TextView myteacher_topic_date2;								//时间
	}	
	private ListAdapter listAdapter;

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
			// Every row reports id 0; rows are identified by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row is inflated and tagged with its holder only when no recycled view is given;
			// recycled views reuse the holder from their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyTeacherTopicList_Activity.this).inflate(R.layout.adapter_myteacher_topicitem, null);				
				viewHolder.myteacher_topic_name=(TextView) convertView.findViewById(R.id.myteacher_topic_name);
				viewHolder.myteacher_topic_playername=(TextView) convertView.findViewById(R.id.myteacher_topic_playername);
				viewHolder.myteacher_topic_date1=(TextView) convertView.findViewById(R.id.myteacher_topic_date1);
				viewHolder.myteacher_topic_date2=(TextView) convertView.findViewById(R.id.myteacher_topic_date2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.myteacher_topic_name.setText(totalArrayList.get(position).getName());
			viewHolder.myteacher_topic_playername.setText(totalArrayList.get(position).getCreatePlayerName());
			// curDate must be at least 16 characters long. For a value laid out as yyyy-MM-dd
			// HH:mm:ss, characters 0–9 give yyyy-MM-dd and 11–15 give HH:mm, and the separator at
			// index 10 is skipped.
			viewHolder.myteacher_topic_date1.setText(totalArrayList.get(position).getCurDate().substring(0,10));
			viewHolder.myteacher_topic_date2.setText(totalArrayList.get(position).getCurDate().substring(11,16));
			
			// The listener is replaced on each bind and captures this position, so a recycled row
			// opens the item it currently shows. Edit mode, types "2", sends the topic's name,
			// content, date and id.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					Intent intent = new Intent(MyTeacherTopicList_Activity.this, MyTeacherAddTopic_Activity.class);
					intent.putExtra("sceneId", sceneId);
					intent.putExtra("classId", classId);
					intent.putExtra("types", "2");
					intent.putExtra("name", totalArrayList.get(position).getName());
					intent.putExtra("content", totalArrayList.get(position).getContent());
					intent.putExtra("date", totalArrayList.get(position).getCurDate());
					intent.putExtra("id", totalArrayList.get(position).getId());
					ScreenManager.getScreenManager().StartPage(MyTeacherTopicList_Activity.this, intent, true);
				}
			});
			return convertView;
		}

	}	
	
}
