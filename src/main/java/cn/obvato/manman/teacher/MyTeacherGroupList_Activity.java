/*
 * Shows the groups of a class and lets a teacher move one player into a different group. initView
 * reads the scene, class, player and current group from the launching Intent and starts a
 * group-list request. showResult receives each response by request code: the group list fills
 * totalArrayList, which the inner adapter draws. A row tap records the chosen group in groupId and
 * positionid. The confirm button then sends a transfer request, and on success the activity
 * finishes, returning the new group id and name to its caller.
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
import cn.obvato.mvc.model.MyTeacherGroupListBean;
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
 * 分组列表
 */
public class MyTeacherGroupList_Activity extends BaseActivity implements Qry,View.OnClickListener {
	private ListView public_listview;

	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private DisplayImageOptions options;
	private Commonality commonality;
	private CustomizeToast customizeToast;
	
	private ShowProgress showProgress;

	/**
	 * Rows the adapter draws. Each group-list response clears it and then refills it, so a
	 * re-query replaces the rows instead of adding to them.
	 */
	private ArrayList<MyTeacherGroupListBean> totalArrayList =new ArrayList<MyTeacherGroupListBean>();
	
	/**
	 * String on the inline default.
	 */
	private String type="";

	private TextView p_textView;
	private TextView restartTextView;
	private TextView restart_textView2;
	
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout back_image_left; 
	private ImageView item_imageView2;// 确定
	private LinearLayout liner_goodstype; // 标题显示位置
	private LinearLayout search_image_left; 
	private LinearLayout menu_image_right; 
	
	/* update */
	protected CustomizeBgDialog m_updateDlg = null;
	
	
	private ListAdapter listAdapter;
	private Handler RefreshHandler;
	/**
	 * Group picked by tapping a row. It stays empty until a tap, and update refuses to submit
	 * while it is empty.
	 */
	private String groupId="";
	private String groupName;
	private String classId;
	
	/**
	 * Group the player belongs to on entry, from the "groupId" extra. It marks the starting row
	 * and keeps that row selectable even when it is full.
	 */
	private String oldgroupId;
	private String sceneId;
	/**
	 * Position of the tapped row. -1 means nothing has been tapped yet, so getView marks the
	 * oldgroupId row instead.
	 */
	public int positionid=-1;
	private String playerId;
	
	private Intent intent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_teacher_topiclist);
		customizeToast = new CustomizeToast(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();

		// Each extra is read only when present; a missing one leaves its field at the inline
		// default.
		intent = getIntent();
		if (intent.hasExtra("sceneId")) {
			sceneId=intent.getStringExtra("sceneId");
		}
		if (intent.hasExtra("classId")) {
			classId=intent.getStringExtra("classId");
		}
		if (intent.hasExtra("playerId")) {
			playerId=intent.getStringExtra("playerId");
		}
		if (intent.hasExtra("groupId")) {
			oldgroupId=intent.getStringExtra("groupId");
		}
		
		// The views must be bound before doQuery, because the response handlers change their
		// visibility.
		setTitle();
		doQuery();
	}

	public class ViewHolder {
		private TextView teacher_grouplist_name;
		private TextView teacher_grouplist_tips;
		private ImageView teacher_grouplist_img;
	}
	private void setTitle() {
		
		ImageView button1=(ImageView)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		
		item_imageView2 = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
		// The confirm button stays hidden until showResult receives a non-empty group list, so
		// there is nothing to submit before rows exist.
		item_imageView2.setVisibility(View.INVISIBLE);
		item_imageView2.setBackgroundResource(R.drawable.btn_submit);
		item_imageView2.setOnClickListener(this);
		
		TextView textView=(TextView)findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		textView.setText(getResources().getString(R.string.myteacher_membermenu_tips2));
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
	
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		public_listview=(ListView)findViewById(R.id.public_listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area and item1 behave the same: pop the screen stack and finish without setting
		// a result.
		case R.id.back_image_left: //返回						
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherGroupList_Activity.this.finish();
			break;
			
		case R.id.item1: //返回						
			ScreenManager.getScreenManager().goBlackPage();
			MyTeacherGroupList_Activity.this.finish();
			break;
		// Retry button shown by linkDead and dataIsEmpty; it repeats the group-list request.
		case R.id.restart_textView:
			doQuery();
			break;
			
		case com.hyphenate.easeui.R.id.item_imageView2: //确定				
			update();
				break;
		default:
			break;
		}
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen that returns RESULT_OK triggers a reload, so the list shows any changes
		// made there.
		if (resultCode == RESULT_OK) {
			doQuery();
		}
	}

	@Override
	public void showResult(int requestCode, Object object){
		Commonality commonality;
		// A non-null bean list, even an empty one, replaces the rows. A null list means the server
		// reported a problem: code 2 with login status "2" sends the user to login, and any other
		// code 2 shows the server's message.
		if (requestCode==Static.teacherGetGroupList) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getMyTeacherGroupListBean()!=null) {
					totalArrayList.clear();
					if (commonality.getMyTeacherGroupListBean().size()!=0) {
						item_imageView2.setVisibility(View.VISIBLE);
					int tmpInt =commonality.getMyTeacherGroupListBean().size();
					for (int i = 0; i < tmpInt; i++) {
						totalArrayList.add(commonality.getMyTeacherGroupListBean().get(i));
					}

					//给界面添加内容
					setContent();
						}else{
							dataIsEmpty();
						}
						} else {
					if (commonality.getCode() == 2) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						} else {
							customizeToast.SetToastShow(commonality.getDesc());
						}
					}
				}

			}
		}
		
		// Transfer response. Code 1 means success: the new groupId and groupName go back to the
		// caller as RESULT_OK before finishing. Any other code either forces a login (status "2")
		// or shows the message. A null response is treated like a lost connection.
		if (requestCode==Static.teacherTurnGroup) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode()==1) {
					customizeToast.SetToastShow(getResources().getString(R.string.myteacher_membermenu_tips5));
					Intent mIntent = new Intent();  
					mIntent.putExtra("groupId", groupId);
					mIntent.putExtra("groupName", groupName);
		            this.setResult(RESULT_OK, mIntent);  		    
					ScreenManager.getScreenManager().goBlackPage();
					MyTeacherGroupList_Activity.this.finish();
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			} else {
				linkDead();
			}
		}
		
	}

	/**
	 * 提交转组
	 */
	public void update() {
		// The checks run in order. With no tap and a known current group, the tips12 message
		// appears. With no tap and no current group, tips13 appears. Tapping the current group
		// itself also gives tips12, so only a real change is sent.
		if (groupId.equals("") && !oldgroupId.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips12));
			return;
		}
		if (groupId.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips13));
			return;
		}
		if (groupId.equals(oldgroupId)) {
			customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addclass_tips12));
			return;
		}
		
		Map<String, String> entityParameters = new HashMap<String, String>();
	
		entityParameters.put("sceneId", sceneId);
		entityParameters.put("classId", classId);
		// The player and target group go into the URL format; the scene and class go in the POST
		// body.
		HttpQry m_httpQry = new HttpQry("POST",
				Static.teacherTurnGroup, String.format(
						Static.urlTeacherTurnGroup, playerId,groupId), entityParameters,
				(File[]) null);
		new LLAsyPostImageTask("1", true, MyTeacherGroupList_Activity.this, this,
				false, true).execute(m_httpQry);

	}

	@Override
	public void doQuery() {
		
		Map<String, String> entityParameters = new HashMap<String, String>();
		
		entityParameters.put("sceneId", sceneId);
		entityParameters.put("classId", classId);
		// The response comes back to showResult with request code teacherGetGroupList.
		HttpQry m_httpQry = new HttpQry("POST",
				Static.teacherGetGroupList, Static.urlTeacherGetGroupList, entityParameters,
				(File[]) null);
		new LLAsyPostImageTask("1", true, MyTeacherGroupList_Activity.this, this,
				false,true).execute(m_httpQry);
	}

	/**
	 * 设置内容
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);

		// Builds a new adapter on every successful load instead of reusing listAdapter; it reads
		// totalArrayList directly.
		listAdapter=new ListAdapter();
		public_listview.setAdapter(listAdapter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null)
			showProgress = null;
		// Showing is posted through handler and skipped once the activity is finishing, so the
		// dialog is not shown on a closing window.
		showProgress = ShowProgress.getInstance(MyTeacherGroupList_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!MyTeacherGroupList_Activity.this.isFinishing()) {
					showProgress.showProgress(MyTeacherGroupList_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}
	@Override
	public void isSucceed(boolean result) {
		linkDead();
	}
	/**
	 * 断网 或者 网络超时
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		
		// Creates an adapter if none was set yet, so the list is attached even when the first
		// request fails; otherwise it only redraws the current rows.
		if (listAdapter==null) {
			listAdapter=new ListAdapter();
			public_listview.setAdapter(listAdapter);
		}else {
			listAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 数据为空 
	 */
	private void dataIsEmpty() {
		// showResult clears totalArrayList before calling this, so on that path the empty-state
		// layout is always shown.
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
//数据适配器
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
			// Every row reports id 0; rows are found by position in totalArrayList.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 ViewHolder viewHolder ;
			 // Standard holder reuse: the child views are looked up once per inflated row and
			 // cached in the tag.
			 if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyTeacherGroupList_Activity.this).inflate(R.layout.adapter_myteacher_grouplist, null);
				viewHolder.teacher_grouplist_name= (TextView) convertView.findViewById(R.id.teacher_grouplist_name);
				viewHolder.teacher_grouplist_tips= (TextView) convertView.findViewById(R.id.teacher_grouplist_tips);
				viewHolder.teacher_grouplist_img= (ImageView)convertView.findViewById(R.id.teacher_grouplist_img);
				convertView.setTag(viewHolder);
			 }else{
			    viewHolder= (ViewHolder) convertView.getTag();
			 }

			 viewHolder.teacher_grouplist_name.setText(totalArrayList.get(position).getName());
			 
			 // After a tap, only the tapped position gets the selected mark. Before any tap, the
			 // row whose id equals oldgroupId gets it and its tips text is hidden. For example,
			 // with oldgroupId "7", only the row whose id is "7" starts out marked.
			 if (positionid!=-1) {
				if (positionid==position) {
					viewHolder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark);
				}else{
					viewHolder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark_default);
				}
			}else
			{
				if (oldgroupId.equals(totalArrayList.get(position).getId())) {
					viewHolder.teacher_grouplist_tips.setVisibility(View.GONE);
					viewHolder.teacher_grouplist_img.setVisibility(View.VISIBLE);
					viewHolder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark);
				}else{
					viewHolder.teacher_grouplist_img.setVisibility(View.VISIBLE);
					viewHolder.teacher_grouplist_img.setImageResource(R.drawable.icon_selectedmark_default);
				}
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A row can be chosen when its maxMembers and memberCount differ by equals, or
					// when it is the player's current group. So a group with 10 of 10 members is
					// ignored unless the player is already in it.
					if (!totalArrayList.get(position).getMaxMembers().equals(totalArrayList.get(position).getMemberCount()) || oldgroupId.equals(totalArrayList.get(position).getId())) {
					groupId= totalArrayList.get(position).getId();
					groupName= totalArrayList.get(position).getName();
					
					 positionid=position;
					// Redrawing moves the selected mark to the new position through the positionid
					// branch of getView.
					listAdapter.notifyDataSetChanged();
					}
				}
			});

			return convertView;
		}		
	}
	
}
