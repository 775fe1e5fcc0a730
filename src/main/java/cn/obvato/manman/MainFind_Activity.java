/*
 * Shows a fixed four-row menu whose titles and icons come from resources, then decorates the rows
 * with data fetched from the server. On resume, and only when the user is logged in, it sends two
 * async requests through LLAsyPostImageTask: a POST carrying the stored last-view time for the
 * red-point info, and a GET for the counts. Replies come back through showResult, keyed by request
 * id. Count replies rebuild the adapter with new badge numbers, while red-point replies replace
 * the single entry in totalArrayList and refresh the list. The adapter reads those count strings
 * and that list straight from the activity, so they are state shared between showResult and
 * getView.
 */
package cn.obvato.manman;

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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.learningcircle.LearningCircle_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyFindBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the Qry callbacks (doQuery, showResult, showSuggestMsg, isSucceed, hideSuggestMsg)
 * used by the request task, plus View.OnClickListener for the title-bar buttons.
 */
public class MainFind_Activity extends BaseActivity implements Qry,View.OnClickListener {
	private CustomizeToast customizeToast;
	private ProgressBar progressBar;
	private TextView restartTextView, restart_textView2, p_textView;
	private CustomerListView mListView;// 可下拉刷新
	private Intent intent;
	private int start = 0, end = 10, count = 10;
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
	private String type = "";
	private Long nowTime = System.currentTimeMillis();
	private Handler RefreshHandler;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout back_image_left, liner_goodstype, search_image_left,
			menu_image_right;
	private Commonality commonality;
	private ShowProgress showProgress;
	private ImageView imageView_pop;
	// PopWindow
	private PopupWindow mPopupWindow;
	private RelativeLayout initLayout;
	private int pisition_id = -1;
	private ListView mainfind_list;
	private ListAdapter listAdapter;
	private DisplayImageOptions options;
	/**
	 * Counts arrive as strings and getView parses them with Integer.parseInt, so they start at "0"
	 * to keep rows 1 to 3 drawable before any count reply arrives.
	 */
	private String enrollCount="0", voteCount="0",resourceCount="0";
	/**
	 * After any successful red-point reply this holds exactly one bean, because each branch clears
	 * it before adding. Row 0 reads the player id of that bean.
	 */
	private ArrayList<MyFindBean> totalArrayList = new ArrayList<>();

	/**
	 * The image options load a placeholder while loading, for an empty URI and on failure, and
	 * draw the avatar with rounded corners of radius 10.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_mainfind);
		customizeToast = new CustomizeToast(this);
		// 设置图片显示的属性
		 options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// setTitle is what assigns mainfind_list, so it must run after setContentView and before
		// setAdapter below, or the list reference would still be null.
		setTitle();
		String[] title = {getResources().getString(R.string.mianfind_title1),
				getResources().getString(R.string.mianfind_title2),
				getResources().getString(R.string.mianfind_title3),
				getResources().getString(R.string.mianfind_title4)};
		// Icons line up with titles by index. Index 0 is the row that can show an avatar, and
		// indexes 1 to 3 are the rows with count badges.
		listAdapter=new ListAdapter(title, new int[] { R.drawable.icon_learningcricle,
                R.drawable.icon_activity, R.drawable.icon_vote, R.drawable.icon_newcourse });
		mainfind_list.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		// When logged out, no request is sent, so badges keep their last values. Rows 1 to 3 then
		// lead to the login screen on click.
		if (preferencesUtil.getIsLog()) {
            studentCircle();
            doQuery();
        }
		super.onResume();
	}

	/**
	 * Both item1 and back_image_left are wired to onClick, where they share the same
	 * go-back-and-finish branch. The search button is hidden.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) this.findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) this
				.findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) this
				.findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		mainfind_list=(ListView)this.findViewById(R.id.mainfind_list);
	}

	@Override
	public void onClick(View v) {
		// The restart text only re-runs the count query, not the red-point query. item1 falls
		// through into the back_image_left case.
		switch (v.getId()) {
		case R.id.restart_textView:
			// 重新加载
			doQuery();
			break;
		case R.id.item1:		
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			MainFind_Activity.this.finish();
			break;
		default:
			break;
		}
	}

	// 展示返回结果
	@Override
	public void showResult(int id, Object object) {
		// Three independent id checks route each reply. An id that matches none of them is
		// ignored.
		Commonality commonality;
		if (id == Static.mainFindCount) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// On code 1 a new adapter is set so every row is redrawn with the fresh counts.
				// For example, enrollCount "3" shows "3", and "12" shows "9+".
				if (commonality.getCode() == 1) {
					this.enrollCount=commonality.getEnrollCount();
					this.voteCount=commonality.getVoteCount();
					this.resourceCount=commonality.getResourceCount();
					String[] title = {getResources().getString(R.string.mianfind_title1),
							getResources().getString(R.string.mianfind_title2),
							getResources().getString(R.string.mianfind_title3),
							getResources().getString(R.string.mianfind_title4)};
					listAdapter=new ListAdapter(title, new int[] { R.drawable.icon_learningcricle,
			                R.drawable.icon_activity, R.drawable.icon_vote, R.drawable.icon_newcourse });
					mainfind_list.setAdapter(listAdapter);
				}else if (commonality.getLogin_status().equals("2")) {
					returnLogin();					
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}

			}
		}
		if (id == Static.redPointInfo) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Only the first bean is kept. Its createDate becomes the stored stutime,
					// which the next studentCircle call posts as lastViewDate. Its player id is
					// also stored as stupeople.
					if (commonality.getMyFindBeanInfo()!=null&&commonality.getMyFindBeanInfo().size()>0) {
						totalArrayList.clear();
						preferencesUtil.setstutime(commonality.getMyFindBeanInfo().get(0).getCreateDate());
						totalArrayList.add(commonality.getMyFindBeanInfo().get(0));
						preferencesUtil.setStupeople(commonality.getMyFindBeanInfo().get(0).getPlayerId());
						if (listAdapter!=null) {
							listAdapter.notifyDataSetChanged();
						}					
					} else {
						// With no new entries, a placeholder bean carries the previously stored
						// stupeople id, so the avatar stays visible until row 0 is tapped, which
						// clears that id.
						totalArrayList.clear();
						MyFindBean mybean = new MyFindBean();
						mybean.setPlayerId(preferencesUtil.getStupeople());
						totalArrayList.add(mybean);
						if (listAdapter!=null) {
							listAdapter.notifyDataSetChanged();
						}
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();					
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} 
		}
		// A successful token login marks the user as logged in both in preferences and in
		// Static.isLog. A failed or null reply returns the user to login with a toast.
		if (id == Static.loginByToken) {
			Commonality commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getCode() == 1) {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result intent with result code 1 triggers a fresh count query.
		if(data!=null)
			switch (resultCode) {
			case 1:
				this.doQuery();
				break;
			}
		}

	
	// 查询
	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry("GET", Static.mainFindCount,
						Static.urlMainFindCount, params, (File[]) null));
	}
	//读取小贤圈头像
		public void studentCircle(){
			// The time is the createDate saved from the previous red-point reply, so the server
			// can report entries newer than the last view.
			String time=preferencesUtil.getstutime();
			Map<String, String> params = new HashMap<String, String>();
			params.put("lastViewDate", time);
			new LLAsyPostImageTask("1", true, this, this, false, true)
			.execute(new HttpQry("POST", Static.redPointInfo,
			Static.urlredPointInfo, params, (File[]) null));
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 进度条提示
	@Override
	public void showSuggestMsg() {
		// The old reference is dropped and a new instance is obtained. The actual showing is
		// posted to the handler and skipped once the activity is finishing.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				this.getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showProgress != null) {
					if (isFinishing()) {
						return;
					} else {
						showProgress.showProgress(MainFind_Activity.this);
					}

				}
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	/**
	 * Caches each row's child views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		private ImageView find_logo_image,avatar_xxq_image,unread_msg_number_xxq;
		private RelativeLayout sutcircle_avatar_container;
		private TextView find_title_text, find_tipsnum;
	}

	class ListAdapter extends BaseAdapter {

		public String[] title;
		public int[] image;

		public ListAdapter(String[] title, int[] image) {
			this.title = title;
			this.image = image;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public Object getItem(int arg0) {

			return title[arg0];
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {

			ViewHolder viewHolder = null;

			// A null view means a new row is inflated and its holder attached. Otherwise the
			// recycled row's holder is reused.
			if (view == null) {
				viewHolder = new ViewHolder();

				view = LayoutInflater.from(MainFind_Activity.this).inflate(
						R.layout.adapter_mainfind_item, null);
				viewHolder.find_logo_image = (ImageView) view
						.findViewById(R.id.find_logo_image);
				viewHolder.find_title_text = (TextView) view
						.findViewById(R.id.find_title_text);
				viewHolder.find_tipsnum = (TextView) view
						.findViewById(R.id.find_tipsnum);
				viewHolder.sutcircle_avatar_container=(RelativeLayout) view
						.findViewById(R.id.sutcircle_avatar_container);
				viewHolder.avatar_xxq_image=(ImageView) view
						.findViewById(R.id.avatar_xxq_image);
				viewHolder.unread_msg_number_xxq=(ImageView) view
						.findViewById(R.id.unread_msg_number_xxq);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.find_logo_image.setImageResource(image[arg0]);
			viewHolder.find_title_text.setText("" + title[arg0]);
			// The avatar container is reset on every bind, because a recycled view may still show
			// the avatar from another row.
			viewHolder.sutcircle_avatar_container.setVisibility(View.GONE);
			
			// Row 0 never shows a badge. It shows the avatar only when the first bean has a
			// non-empty player id, loading the image from Static.getPhotoURL with the rounded
			// options.
			if (arg0 == 0) {		
				viewHolder.find_tipsnum.setVisibility(View.INVISIBLE);
				if (totalArrayList.size()>0) {
					String playerid=totalArrayList.get(0).getPlayerId();
					if (playerid!=null&&!playerid.equals("")) {
						viewHolder.sutcircle_avatar_container.setVisibility(View.VISIBLE);
						mImagerLoader.displayImage(Static.getPhotoURL(playerid),
								viewHolder.avatar_xxq_image, options);
					}else{
						viewHolder.sutcircle_avatar_container.setVisibility(View.GONE);
					}
				}else {
					viewHolder.sutcircle_avatar_container.setVisibility(View.GONE);
				}							
			} else if(arg0==1){
				// A positive count shows the badge. Values up to 9 appear as digits, and anything
				// above 9 is capped to "9+".
				if (Integer.parseInt(enrollCount) >0) {
					viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
					viewHolder.find_tipsnum.setText(enrollCount);
					if (Integer.parseInt(enrollCount)>9) {
						viewHolder.find_tipsnum.setText("9+");
					}
				}
			}else if(arg0==2){
				if (Integer.parseInt(voteCount) > 0) {
					viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
					viewHolder.find_tipsnum.setText(voteCount);
					if (Integer.parseInt(voteCount)>9) {
						viewHolder.find_tipsnum.setText("9+");
					}
				}
				
			}else if(arg0==3){
				if (Integer.parseInt(resourceCount) > 0) {
					viewHolder.find_tipsnum.setVisibility(View.VISIBLE);
					viewHolder.find_tipsnum.setText(resourceCount);
					if (Integer.parseInt(resourceCount)>9) {
						viewHolder.find_tipsnum.setText("9+");
					}
				}	
			}	
			// A new listener is attached on every bind and captures the final position, so
			// recycled views act for their current row.
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if (arg0 == 0) {
						Intent intent = new Intent(MainFind_Activity.this,
								LearningCircle_Activity.class);

						ScreenManager.getScreenManager().StartPage(MainFind_Activity.this,
								intent, true);
						// Clearing the stored id means a later red-point reply with no entries
						// builds its placeholder from the id stored here, and row 0 then hides the
						// avatar unless that id is non-empty.
						preferencesUtil.setStupeople("");
					} else if (arg0 == 1) {
						if (preferencesUtil.getIsLog()) {
							Intent intent = new Intent(MainFind_Activity.this,
									MainFindList_Activity.class);
							intent.putExtra("types", "1");
							ScreenManager.getScreenManager().StartPage(
									MainFind_Activity.this, intent, true);
						} else {
							Intent intent1 = new Intent(MainFind_Activity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this,
									intent1, true);
						}

					} else if (arg0 == 2) {
						if (preferencesUtil.getIsLog()) {
							Intent intent = new Intent(MainFind_Activity.this,
									MainFindList_Activity.class);
							intent.putExtra("types", "2");
							ScreenManager.getScreenManager().StartPage(
									MainFind_Activity.this, intent, true);
						} else {
							Intent intent1 = new Intent(MainFind_Activity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this,
									intent1, true);
						}

					} else if (arg0 == 3) {
						if (preferencesUtil.getIsLog()) {
							Intent intent = new Intent(MainFind_Activity.this,
									MainFindList_Activity.class);
							intent.putExtra("types", "3");
							ScreenManager.getScreenManager().StartPage(
									MainFind_Activity.this, intent, true);
						} else {
							Intent intent1 = new Intent(MainFind_Activity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(MainFind_Activity.this,
									intent1, true);
						}

					}
				}
				
			});

			return view;
		}

	}
	/**
	 * Shows the reload text and hides the progress bar, leaving the user a way to retry.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void hideSuggestMsg() {
		
	}

}
