/*
 * Shows the user's badge book as a grid with two tabs, filled from server responses. initView
 * binds the views and calls doQuery, which sends a GET for the medal list. Every reply comes back
 * through showResult, keyed by request type. That method rebuilds newtotalArrayList, the one list
 * the adapter reads, and on tab 0 chains a second request that appends project badges. linkDead
 * then refreshes the grid and switches between the loading, retry and content views. Tapping a
 * cell opens a detail or sub-list screen. Tapping a cell's draw button posts a draw request, and
 * its success reloads the list.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyAchieveItemBean;
import cn.obvato.mvc.model.MyAchieveNewListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 徽章册
 */
public class MyAchieve_Activity extends BaseActivity implements Qry,
		OnClickListener {
	private LinearLayout back_image_left;
	private ListAdapter listAdapter;
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	private Intent intent;
	private String type = "";
	protected CustomizeBgDialog m_updateDlg = null;
	private GridView myachieve_gridview;
	/**
	 * Paging window: start is stepped back by one when a load-more reply carries no list, and
	 * start and end are reset to 0 and 10 after a successful receive.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * The only list the grid displays. Each medal-list reply that carries a list clears and
	 * refills it; findPlayerMedalList replies append to it.
	 */
	private ArrayList<MyAchieveNewListBean> newtotalArrayList = new ArrayList<MyAchieveNewListBean>();
	private ArrayList<MyAchieveItemBean> totalArrayList = new ArrayList<MyAchieveItemBean>();
	private ArrayList<MyAchieveItemBean> totalArrayList2 = new ArrayList<MyAchieveItemBean>();
	private ArrayList<MyAchieveItemBean> totalArrayList3 = new ArrayList<MyAchieveItemBean>();
	private boolean isRefresh = true;
	private Commonality commonality;
	private LinearLayout myachieve_liner_info1;
	private LinearLayout myachieve_liner_info2;
	/**
	 * 线
	 */
	private TextView myachieve_text_line1;
	private TextView myachieve_text_line2;
	private ProgressBar progressBar;
	private TextView p_textView;
	private ShowProgress showProgress;
	private ImageView imageView_pop;

	/**
	 * 0 requests every medal and appends project badges; 1 adds "?hasDraw=1" to the query and
	 * shows only the medal list. Detail screens also receive it as the "hasDraw" extra.
	 */
	private int tabtype = 0;
	/**
	 * 重新加载
	 */
	private TextView restartTextView;
	private TextView restart_textView2;
	private RelativeLayout initLayout;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	/**
	 * Index of the cell whose draw button was tapped last.
	 */
	private int position = -1;
    private ImageView deleteBtn;
	private LinearLayout liner_goodstype;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myachieve_list);
		customizeToast = new CustomizeToast(this);
		// Loading, empty-URI and failure all show the same default badge. RGB_565 uses two bytes
		// per pixel instead of four, and corners are rounded with radius 10.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.achieve_default)
				.showImageForEmptyUri(R.drawable.achieve_default)
				.showImageOnFail(R.drawable.achieve_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		// Must run before the visibility calls below, since it is what assigns restartTextView,
		// initLayout, progressBar and p_textView.
		setTitle();// 初始化公用顶部
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		initLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		// tabtype is still 0 here, so the first load is the full list plus project badges.
		doQuery();// 下载网络数据

	}

	/**
	 * 头部内容
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		deleteBtn = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
		deleteBtn.setVisibility(View.VISIBLE);
		deleteBtn.setBackgroundResource(R.drawable.btn_del);
		deleteBtn.setOnClickListener(this);
		TextView textView1 = (TextView) findViewById(R.id.item2);
		textView1.setVisibility(View.VISIBLE);
		textView1.setText(getResources().getString(R.string.my_mychengjiu_title));
		back_image_left = ((LinearLayout) findViewById(R.id.back_image_left));
		back_image_left.setOnClickListener(this);
		// Looked up through the fully qualified R of this package rather than the imported app R.
		liner_goodstype = ((LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype));
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);

		myachieve_liner_info1 = ((LinearLayout) findViewById(R.id.myachieve_liner_info1));
		myachieve_liner_info1.setOnClickListener(this);
		myachieve_liner_info2 = ((LinearLayout) findViewById(R.id.myachieve_liner_info2));
		myachieve_liner_info2.setOnClickListener(this);
		myachieve_text_line1 = ((TextView) findViewById(R.id.myachieve_text_line1));
		myachieve_text_line2 = ((TextView) findViewById(R.id.myachieve_text_line2));
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		p_textView = (TextView) this.findViewById(R.id.p_textView);
		restart_textView2 = (TextView) this
				.findViewById(R.id.restart_textView2);
		restartTextView = (TextView) this.findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);
		myachieve_gridview = (GridView) findViewById(R.id.myachieve_gridview);
	}


	/**
	 * 初始化监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Switching tab only resets the loading view and underline. Old cells stay in
		// newtotalArrayList until the new reply clears it.
		case R.id.myachieve_liner_info1:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			tabtype = 0;
			myachieve_text_line1.setVisibility(View.VISIBLE);
			myachieve_text_line2.setVisibility(View.INVISIBLE);
			doQuery();// 下载网络数据
			break;
		case R.id.myachieve_liner_info2:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			tabtype = 1;
			myachieve_text_line1.setVisibility(View.INVISIBLE);
			myachieve_text_line2.setVisibility(View.VISIBLE);
			doQuery();// 下载网络数据
			break;
		// Retry repeats the query for whichever tab is current.
		case R.id.restart_textView:
			restartTextView.setVisibility(View.GONE);
			restart_textView2.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			p_textView.setVisibility(View.VISIBLE);
			doQuery();// 下载网络数据
			break;
		default:
			break;
		}
	}

	/**
	 * 设置Listview中的内容
	 */
	private void setContent() {
		// Replaces any existing adapter. linkDead, called after this, then finds it non-null and
		// only notifies it.
		listAdapter = new ListAdapter();
		myachieve_gridview.setAdapter(listAdapter);
	}

	/**
	 * 获取网络数据、设置adapter的值
	 */
	@Override
	public void showResult(int reqType, Object result) {
		// Medal-list reply. For tab 0 the grid is not refreshed here: getStuProjectXZ is sent and
		// its reply calls setContent and linkDead. For tab 1 the grid refreshes at once.
		if (reqType == Static.getMedalList) {// 获取列表
			isSucceed = true;
			commonality = (Commonality) result;
			if (null != commonality) {
				if (null != commonality.getMyAchieveNewListBean()) {
					newtotalArrayList.clear();
					if (0 != commonality.getMyAchieveNewListBean().size()) {
						for (int i = 0; i < commonality
								.getMyAchieveNewListBean().size(); i++) {
							newtotalArrayList.add(commonality
									.getMyAchieveNewListBean().get(i));
						}
						if (tabtype == 0) {
							getStuProjectXZ();
						} else if (tabtype == 1) {
							setContent();
							linkDead();
						}
					} else {
						if (tabtype == 0) {
							getStuProjectXZ();
						} else if (tabtype == 1) {
							linkDead();
						}
					}
				} else {
					// Code 2 with login status "2" sends the user to log in; code 2 otherwise
					// shows the server's desc text. Any other code with no list, during a
					// load-more, rolls start back one page.
					if (commonality.getCode() == 2) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						} else {
							customizeToast.SetToastShow(commonality.getDesc());
						}
					} else if (isLoadMore) {
						start--;
					}
				}
				isLoadMore = false;
			} else {
				  // A null reply still goes on to the next step for the tab, so the spinner is
				  // cleared by linkDead.
				  if (tabtype == 0) {
					getStuProjectXZ();
				} else if (tabtype == 1) {
					linkDead();
				} 
			}
		}
		// Project badges: each item becomes a bean with only its name and hasDraw "-1". getView
		// gives such beans a fixed drawable, and a cell click ignores them, so getHasChild is
		// never read on them. linkDead runs even when the list is empty.
		if (reqType == Static.findPlayerMedalList) {
			commonality = (Commonality) result;
			if (null != commonality) {
				if (null != commonality.getMyAchieveItemBean()) {
					if (0 != commonality.getMyAchieveItemBean().size()) {
						for (int i = 0; i < commonality.getMyAchieveItemBean()
								.size(); i++) {
							MyAchieveNewListBean mychieve = new MyAchieveNewListBean();
							mychieve.setName(commonality
									.getMyAchieveItemBean().get(i)
									.getSceneName());
							mychieve.setHasDraw("-1");
							newtotalArrayList.add(mychieve);
						}
						setContent();
					}
					linkDead();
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
		// A successful receive resets paging and asks for both the medal list and the project
		// badges again. On tab 0 the medal-list reply also chains its own project-badge request.
		if (reqType == Static.receiveInsignias) {
			commonality = (Commonality) result;
			if (null != commonality) {
				if (commonality.getCode() == 1) {
						isRefresh = true;
						start = 0;
						end = 10;
						doQuery();// 下载网络数据;数据列表
						getStuProjectXZ();
						isSucceed = false;
						customizeToast
								.SetToastShow(getResources().getString(
										R.string.reward_iwant_tips3));
				} else {
					// This branch reads getLogin_status for any code other than 1, not only code
					// 2.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			} else {
				// No result, so there is no server text to show.
			}
		}

		// Reply to a draw-button request (newreceive). Success reloads the current tab and shows
		// the same tip text as a receive.
		if (reqType == Static.getMedalDraw) {
			commonality = (Commonality) result;
			if (null != commonality) {
				if (commonality.getCode() == 1) {
					doQuery();// 下载网络数据;数据列表
					customizeToast
							.SetToastShow(getResources().getString(
									R.string.reward_iwant_tips3));
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			} else {
				// No result, so there is no server text to show.
			}
		}

	}

	// 当UI控件是非线程安全的，并且存在并发的时候,此时UI控件一般都会维护一个Looper对象
	public void showSuggestMsg() {
		// Each call fetches the progress instance again. The dialog is shown from a posted
		// Runnable and skipped once the activity is finishing.
		if (showProgress != null) {
			showProgress = null;
		}

		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		this.handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MyAchieve_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void doQuery() {
		// params stays empty. The tab filter travels in the URL, and both tabs use the
		// getMedalList request type, so showResult handles their replies the same way.
		Map<String, String> params = new HashMap<String, String>();

		if (tabtype == 0) {
			new LLAsyPostImageTask("1", true, MyAchieve_Activity.this, this,
					false, true).execute(new HttpQry("GET",
					Static.getMedalList, Static.urlGetMedalList, params, null));
		} else if (tabtype == 1) {
			new LLAsyPostImageTask("1", true, MyAchieve_Activity.this, this,
					false, true)
					.execute(new HttpQry("GET", Static.getMedalList,
							Static.urlGetMedalList + "?hasDraw=1", params,
							null));
		}
	}
/**
 * Fills the project-badge URL pattern with the numbers 0 and 50. Its reply appends to
 * newtotalArrayList rather than replacing it.
 */
public void getStuProjectXZ() {
		
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, MyAchieve_Activity.this, this,
				false, true).execute(new HttpQry("POST", Static.findPlayerMedalList,
				String.format(Static.urlfindPlayerMedalList, 0,50), params, null));
	}
	
	/**
	 * Posts a receive for one id substituted into the URL. Its reply is handled in showResult's
	 * receiveInsignias branch.
	 */
	public void receive(String id) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, MyAchieve_Activity.this, this,
				true, true).execute(new HttpQry("POST", Static.receiveInsignias,
				String.format(Static.urlReceiveInsignias, id), params, null));
	}
	/**
	 * Called by a cell's draw button. The id goes into the URL pattern, and the reply lands in
	 * showResult's getMedalDraw branch.
	 */
	public void newreceive(String id) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, MyAchieve_Activity.this, this,
				true, true).execute(new HttpQry("POST", Static.getMedalDraw,
				String.format(Static.urlGetMedalDraw, id), params, null));
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Holds one cell's views. The holder is stored in the cell's tag, so a recycled cell skips
	 * findViewById.
	 */
	public class ViewHolder {
		private TextView myachieve_item_name;
		private ImageView myachieve_item_image;
		private TextView myachieve_item_draw;
	};

	/**
	 * Reads newtotalArrayList directly, so every change to that list must be followed by
	 * notifyDataSetChanged or a new adapter.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return newtotalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return newtotalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
		
		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new cell is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyAchieve_Activity.this)
						.inflate(R.layout.adapter_myachieve_item, null);
				viewHolder.myachieve_item_name = (TextView) convertView
						.findViewById(R.id.myachieve_item_name);
				viewHolder.myachieve_item_draw = (TextView) convertView
						.findViewById(R.id.myachieve_item_draw);
				viewHolder.myachieve_item_image = (ImageView) convertView
						.findViewById(R.id.myachieve_item_image);
				convertView.setTag(viewHolder);// 打标记
			} else {
				viewHolder = (ViewHolder) convertView.getTag();// 取标记
			}
			viewHolder.myachieve_item_name.setText(newtotalArrayList.get(index)
					.getName());
			// hasDraw "0" and "1" differ only in the draw button, which "1" shows. For both,
			// hasChild "1" loads getIconUrl and any other value loads getIconUrl2, prefixed with
			// Static.imageUrl.
			if(newtotalArrayList.get(index).getHasDraw().equals("0")){
				viewHolder.myachieve_item_draw.setVisibility(View.INVISIBLE);
				if (newtotalArrayList.get(index).getHasChild().equals("1")) {
					mImagerLoader.displayImage(
							Static.getURL(Static.imageUrl +newtotalArrayList.get(index).getIconUrl()),
							viewHolder.myachieve_item_image, options);
				}else{
					mImagerLoader.displayImage(
							Static.getURL(Static.imageUrl +newtotalArrayList.get(index).getIconUrl2()),
							viewHolder.myachieve_item_image, options);
				}
			}else if(newtotalArrayList.get(index).getHasDraw().equals("1")){
				viewHolder.myachieve_item_draw.setVisibility(View.VISIBLE);
				if (newtotalArrayList.get(index).getHasChild().equals("1")) {
					mImagerLoader.displayImage(
							Static.getURL(Static.imageUrl +newtotalArrayList.get(index).getIconUrl()),
							viewHolder.myachieve_item_image, options);
				}else{
					mImagerLoader.displayImage(
							Static.getURL(Static.imageUrl +newtotalArrayList.get(index).getIconUrl2()),
							viewHolder.myachieve_item_image, options);
				}
			}else if(newtotalArrayList.get(index).getHasDraw().equals("2")){
				viewHolder.myachieve_item_draw.setVisibility(View.INVISIBLE);
				mImagerLoader.displayImage(
						Static.getURL(Static.imageUrl +newtotalArrayList.get(index).getIconUrl()),
						viewHolder.myachieve_item_image, options);
			}else if(newtotalArrayList.get(index).getHasDraw().equals("-1")){
				viewHolder.myachieve_item_draw.setVisibility(View.INVISIBLE);
				viewHolder.myachieve_item_image.setImageDrawable(getResources().getDrawable(
								R.drawable.projectxunzhang));
			}
			// Listeners are set again on every bind so that a recycled cell acts on its current
			// index, not the one it was first built for.
			viewHolder.myachieve_item_draw
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							position = index;
							newreceive(newtotalArrayList.get(index).getId());
						}
					});

			// Project badges do nothing on click. hasChild "0" opens the detail screen with name
			// and id; hasChild "1" opens the sub-list with name, type and the current tab.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!newtotalArrayList.get(index).getHasDraw().equals("-1")){
						if(newtotalArrayList.get(index).getHasChild().equals("0")){
							Intent intent = new Intent(MyAchieve_Activity.this, MyAchieveDetail_Activity.class);
							intent.putExtra("name", newtotalArrayList.get(index).getName());
							intent.putExtra("id", newtotalArrayList.get(index).getId());
							ScreenManager.getScreenManager().StartPage(
									MyAchieve_Activity.this, intent, true);
						}else if (newtotalArrayList.get(index).getHasChild().equals("1")) {
							Intent intent = new Intent(MyAchieve_Activity.this, MyAchieveList_Activity.class);
							intent.putExtra("name", newtotalArrayList.get(index).getName());
							intent.putExtra("type", newtotalArrayList.get(index).getType());
							intent.putExtra("hasDraw", tabtype+"");
							ScreenManager.getScreenManager().StartPage(
									MyAchieve_Activity.this, intent, true);
						}
					}
				}
			});
			return convertView;
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	/**
	 * Ends loading: hides the spinner, then creates the adapter or notifies the existing one. An
	 * empty list leaves initLayout up with both retry views shown; any items hide it.
	 */
	private void linkDead() {
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			myachieve_gridview.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (newtotalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.VISIBLE);
			restart_textView2.setVisibility(View.VISIBLE);
		}
	}

}
