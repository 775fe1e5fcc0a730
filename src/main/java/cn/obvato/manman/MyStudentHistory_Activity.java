/*
 * Shows a paged, pull-to-refresh list of learning-history records and lets a row be deleted by
 * long press. initView wires the views and asks for the first page. Refresh and load-more
 * callbacks post delayed messages to MHandler, which sets the start/end window and calls
 * getExaminationRank. The network task answers through showResult, which replaces or appends rows
 * in totalArrayList, the list the adapter reads, and calls linkDead to show the retry/empty layout
 * when nothing comes back. isSucceed lets the handler start a new page request only after the
 * previous one has answered. A delete goes through a confirm dialog and then a POST whose result
 * removes the row at delarticleid.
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
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.StudentHistoryBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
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
 * 我的学习记录
 */
public class MyStudentHistory_Activity extends BaseActivity implements
		View.OnClickListener, Qry, CustomerListView.Callback {

	public String idinfo = "";
	private Handler RefreshHandler;
	/**
	 * start and end form the record window put into the history URL; count is the page size used
	 * both to move the window and to roll it back.
	 */
	private int start = 0;
	private int end = 10;
	private int count = 10;
	/**
	 * Guard read by MHandler: true once the last history request has answered, so a queued refresh
	 * or load-more may start another; cleared when the handler sends one.
	 */
	private boolean isSucceed = false;
	/**
	 * Set while a load-more request is pending so that an empty answer also rolls start back;
	 * reset after every non-null history result.
	 */
	private boolean isLoadMore = false;
	/**
	 * When true, the next history result replaces totalArrayList instead of appending to it, and
	 * setContent builds a fresh adapter.
	 */
	private boolean isRefresh = true;
	private ShowProgress showProgress;
	private SwipeRefreshLayout refreshLayout;
	private RelativeLayout initLayout;
	private LinearLayout search_image_left, liner_goodstype;
	private ProgressBar progressBar;
	private TextView p_textView, restartTextView, restart_textView2,
			mystudent_content_text;
	private LinearLayout back_image_left;
	public Commonality commonality;
	private LinearLayout menu_image_right;
	public ImageView item_imageView;
	private DisplayImageOptions options;
	private Intent intent;
	private CustomerListView xListView;
	private ListAdapter listAdapter;
	/**
	 * Rows shown by ListAdapter; paging and deletion both change this list and then notify the
	 * adapter.
	 */
	private ArrayList<StudentHistoryBean> totalArrayList = new ArrayList<StudentHistoryBean>();
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mystudenthistory);
		RefreshHandler = new MHandler(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.img_learningcircle_essay)
				.showImageForEmptyUri(R.drawable.img_learningcircle_essay)
				.showImageOnFail(R.drawable.img_learningcircle_essay)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		intent = getIntent();
		// idinfo stays empty unless the starting intent carries an "id" extra.
		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}

		setTitle();
		// Spinner for the first request; onLoad hides it when showResult or isSucceed runs.
		refreshLayout.setRefreshing(true);
		getExaminationRank();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(
				R.string.myinfo_mystudenthistory_title));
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
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);

		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setImageResource(R.drawable.btn_del);
		item_imageView.setOnClickListener(this);
		item_imageView.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		mystudent_content_text = (TextView) findViewById(R.id.mystudent_content_text);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				downData();
			}
		});
		xListView = (CustomerListView) findViewById(R.id.xListView);
		xListView.setCallback(this);
	}

	@Override
	public void downData() {
		// After the delay MHandler case 0 resets the window to the first page; if a request is
		// still pending the message does nothing.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// After the delay MHandler case 1 asks for the page after the rows already shown, again
		// only if no request is pending.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	private void onLoad() {
		refreshLayout.setRefreshing(false);
		xListView.hideFootView();
	}

	@Override
	public void onClick(View v) {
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
		case R.id.restart_textView:
			refreshLayout.setRefreshing(true);
			downData();
			break;
		case R.id.item_imageView:
			// Toggles ifdel and swaps the icon between delete and submit, then redraws the list.
			if (ifdel) {
				item_imageView.setImageResource(R.drawable.btn_del);
				ifdel = false;
			} else {
				item_imageView.setImageResource(R.drawable.btn_green_submit);
				ifdel = true;
			}
			listAdapter.notifyDataSetChanged();
			break;
		}
	}

	private void getExaminationRank() {
		Map<String, String> params = new HashMap<String, String>();
		// The window is formatted into the URL template, and the Static.glearnigHistoryRecord id
		// is how showResult recognises the answer.
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry(
						"GET",
						Static.glearnigHistoryRecord,
						String.format(Static.urlglearnigHistoryRecord, start,
								end), params, null));
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality;
		if (id == Static.glearnigHistoryRecord) {// 学习记录
			onLoad();
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				// A refresh clears the old rows before the answer is checked, so an empty first
				// page leaves the list empty and linkDead then shows the empty layout.
				if (isRefresh) {
					totalArrayList.clear();
				}
				if (commonality.getStudentHistoryBean() != null) {
					if (commonality.getStudentHistoryBean().size() == 0) {
						linkDead();
						// Rolls the window back one page: a load-more for 10..20 that returns
						// nothing sets end to 10 and start to 0; the next load-more recomputes
						// start from the adapter count.
						end -= count;
						if (isLoadMore) {
							start -= count;
						}
					} else {
						totalArrayList.addAll(commonality
								.getStudentHistoryBean());
						// setContent must run before isRefresh is cleared, because on a first or
						// refreshed page it is what creates and attaches the adapter.
						setContent();
						mystudent_content_text.setText(commonality.getDesc()
								+ getResources().getString(
										R.string.myinfo_stuhistorytime_title));
						isRefresh = false;
					}
				} else {
					// Code 2 with login_status "2" sends the user to log in; any other code 2 only
					// shows the server's description.
					if (commonality.getCode() == 2) {
						if (commonality.getLogin_status().equals("2")) {
							returnLogin();
						} else {
							customizeToast.SetToastShow(commonality.getDesc());
						}
					} else {
						end -= count;
						if (isLoadMore) {
							start -= count;
						}
						linkDead();
					}
				}
				isLoadMore = false;
			}
		}
		if (id == Static.delartiicle) {// 删除文章
			commonality = (Commonality) object;
			if (commonality == null) {
			} else if (commonality.getCode() == 1) {
				// remove(int) drops the row at the position saved by the long press; it does not
				// search for the id.
				totalArrayList.remove(delarticleid);
				listAdapter.notifyDataSetChanged();
				if (totalArrayList.size() <= 0) {
					linkDead();
				}
			} else if (commonality.getLogin_status().equals("2")) {
				returnLogin();
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	private void setContent() {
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
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		// The dialog is shown from a posted runnable and skipped if the activity is finishing.
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MyStudentHistory_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(MyStudentHistory_Activity.this)
						.inflate(R.layout.adapter_mystuitem_item, null);
				viewHolder.mystudent_title_text = (TextView) view
						.findViewById(R.id.mystudent_title_text);
				viewHolder.mystudent_time_text = (TextView) view
						.findViewById(R.id.mystudent_time_text);
				viewHolder.mystudent_content_text = (TextView) view
						.findViewById(R.id.mystudent_content_text);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.mystudent_title_text.setText(DateUtil
					.getTimeDelsfm((totalArrayList.get(arg0).getStartDate())));
			// Characters 11 to 15 of the start date give the time; with a yyyy-MM-dd HH:mm:ss
			// value this is HH:mm, and the string must have at least 16 characters or substring
			// throws.
			viewHolder.mystudent_time_text.setText(totalArrayList.get(arg0)
					.getStartDate().substring(11, 16));
			viewHolder.mystudent_content_text.setText(totalArrayList.get(arg0)
					.getContent());
			// index is captured at each bind, so a recycled view's listener refers to the position
			// it was last bound to.
			final int index = arg0;// 长按删除这条记录
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					delarticleid = index;
					delArticle(totalArrayList.get(index).getId());
					return true;
				}
			});
			return view;
		}
	}

	public class ViewHolder {
		private TextView mystudent_title_text;
		private TextView mystudent_time_text;
		private TextView mystudent_content_text;
	}

	class MHandler extends Handler {
		final WeakReference<MyStudentHistory_Activity> activityWeakReference;

		MHandler(MyStudentHistory_Activity activity) {
			activityWeakReference = new WeakReference<MyStudentHistory_Activity>(
					activity);
		}

		/**
		 * Acts only while the activity is still referenced; case 0 is a refresh, case 1 a
		 * load-more.
		 */
		public void handleMessage(Message msg) {
			MyStudentHistory_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						getExaminationRank();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// The next page starts after the rows already shown: with 10 rows loaded,
						// start is 10 and end is 20.
						start = listAdapter.getCount();
						end = start + MyStudentHistory_Activity.this.count;
						getExaminationRank();
						isSucceed = false;
						isLoadMore = true;
					}
					break;
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is ignored: every call re-opens the paging guard, shows the retry layout
		// and stops both spinners.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		// Makes sure an adapter is attached even when no page has loaded, then shows the
		// empty/retry overlay only if there are no rows.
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

	public ImageView item1;

	public boolean ifdel = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
			// Result code 6 with data reloads from the first page, the same reset as MHandler case
			// 0 but without checking isSucceed.
			case 6:
				refreshLayout.setRefreshing(true);
				isRefresh = true;
				start = 0;
				end = 9;
				getExaminationRank();

				break;
			case 1:
				data.getExtras().getString("look");
				break;
			}
		}
	}

	/**
	 * Position of the row awaiting deletion, set by the long press; -1 until one is chosen.
	 */
	public int delarticleid = -1;

	public void delArticle(final String id) {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(com.hyphenate.easeui.R.string.warm_prompt_showdialog);
		m_updateDlg.setMessage(getResources().getString(
				R.string.myarticle_del_title));
		m_updateDlg.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						m_updateDlg.dismiss();
					}
				});
		m_updateDlg.setRightButton(R.string.dilog_ok,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is dismissed and cleared before the POST is sent; showResult
						// handles its answer under Static.delartiicle.
						m_updateDlg.dismiss();
						m_updateDlg = null;
						delArticleOpt(id);
					}
				});
		m_updateDlg.FullWithCostomizeShow();
	}

	public void delArticleOpt(String id) {// 删除文章
		Map<String, String> params = new HashMap<String, String>();
		// The record id is formatted into the delete URL template.
		new LLAsyPostImageTask("", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.delartiicle, String.format(
						Static.urldelartiicle, id), params, null));
	}

	public String[] str = { "文章标题", "文章标题", "文章标题" };

	/**
	 * 格式化时间（将秒数转换为：时：分：秒）
	 * 
	 * @param l
	 * @return
	 */
	public String formatLongToTimeStr(Long l) {
		// Splits seconds using > 60 checks and no zero padding: 3725 gives minute 62 and second 5,
		// then hour 1 and minute 2, so the result is "1：2：5" with full-width colons.
		int minute = 0;
		int second = l.intValue();
		if (second > 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		int hour = 0;
		if (minute > 60) {
			hour = minute / 60; // 取整
			minute = minute % 60; // 取余
		}
		String strtime = hour + "：" + minute + "：" + second;
		return strtime;
	}

	/**
	 * Confirmation dialog built by delArticle; set to null once the delete is confirmed.
	 */
	protected CustomizeBgDialog m_updateDlg = null;// 弹出框

}
