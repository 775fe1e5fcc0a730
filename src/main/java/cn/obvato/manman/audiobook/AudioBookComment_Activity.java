/*
 * Shows the comments and replies posted on one audiobook section, taken from the "sectionIndex"
 * extra, and lets the user post, reply to and delete them. Each network call goes through
 * LLAsyPostImageTask, and its result comes back to showResult, keyed by a Static request id. All
 * rows live in totalArrayList, which ListAdapter reads live, so every change to it is followed by
 * a notify or a new adapter. Pull-to-refresh and load-more post delayed messages to MHandler.
 * MHandler only acts once isSucceed shows the previous list request has finished. A row tap stores
 * parentId, replyId and replyName, and sendReply later sends these values.
 */
package cn.obvato.manman.audiobook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.NoTouchLinearLayout;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Qry supplies the request and result callbacks (doQuery, showResult, isSucceed and the progress
 * hooks). CustomerListView.Callback supplies downData and loadData. The layout listener watches
 * the root view for keyboard-driven size changes.
 */
public class AudioBookComment_Activity extends BaseActivity implements
		Qry, View.OnClickListener, CustomerListView.Callback, View.OnLayoutChangeListener {
	public LinearLayout book_comment_left;
	public TextView book_comment_text;
	public LinearLayout book_comment_liner;
	public ImageView book_comment_headimg;
	public EditText book_comment_edit;
	public Button book_comment_btn;

	private Commonality commonality;
	private CustomizeToast customizeToast;
	private Intent intent;

	/**
	 * start and end are the offsets sent with each list request, and count is the page size. A
	 * refresh resets them to 0 and 10. Load-more sets start to the number of rows shown, so with
	 * 10 rows the next request asks for 10 to 20.
	 */
	private int start = 0, end = 10, count = 10;
	/**
	 * Holds server pages and locally built posts in display order. New comments and replies are
	 * inserted at index 0, so row indexes saved elsewhere (pisitionid6, pisitionid7) go stale once
	 * a post is added.
	 */
	private ArrayList<MicorclassPLBean> totalArrayList = new ArrayList<MicorclassPLBean>();
	/**
	 * isRefresh makes the next list result replace the rows instead of appending to them.
	 * isSucceed is true once a list result or failure has arrived, and MHandler needs it before
	 * starting another request. isLoadMore marks a load-more request so an empty page can step
	 * start back.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;

	private String type = "";
	private Handler RefreshHandler;
	private View activityRootView;
	private CustomerListView mListView;
	private ListAdapter listAdapter;

	private Button but_comment_send;
	private EditText mCommentEdittext;
	public NoTouchLinearLayout edit_vg_lyt;
	/**
	 * These are set when a row is tapped, sent by sendReply, and cleared after a reply succeeds.
	 */
	public String parentId = "", replyId = "", replyName = "";
	public int isCommentOrReply = 0;
	private int screenHeight = 0, keyHeight = 0;
	/**
	 * pisitionid6 is the row whose child replies are replaced by a bookGetCommentByParent result.
	 * pisitionid7 is the row targeted by a delete, and pisitionid8 is the child index inside it.
	 * delReply 1 removes the whole row, and delReply 2 removes only that child. All start at -1
	 * and must be set before their requests return.
	 */
	public int pisitionid6 = -1, pisitionid7 = -1, pisitionid8 = -1,
			delReply = -1;
	public int pisitionid2=-1;
	protected CustomizeBgDialog m_updateDlg1 = null;
	/**
	 * This is the total comment count reported by the server. It is read only while it is 0, so it
	 * is fixed after the first list result until a pull-to-refresh resets it. Load-more compares
	 * it against the number of rows shown.
	 */
	public int countNum = 0;
	private DisplayImageOptions options;

	private ShowProgress showProgress;
	private SwipeRefreshLayout refreshLayout;
	private RelativeLayout initLayout;

	private ProgressBar progressBar;
	private TextView p_textView;
	private TextView restartTextView, restart_textView2;

	public String sectionIndex="";

	/**
	 * The order matters here. The intent and the image options must exist before setTitle uses
	 * them, and initContent must bind the loading views before getBookCommentList shows them and
	 * starts the first page request.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_book_comment);
		RefreshHandler = new MHandler(this);
		// Avatars are cached in memory and on disk, decoded as RGB_565, drawn with corners of
		// radius 10, and replaced by the default photo while loading, when the URL is empty or
		// when loading fails.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		// Without this extra, sectionIndex stays empty and is formatted into every request URL as
		// is.
		if(intent.hasExtra("sectionIndex")){
			sectionIndex=intent.getStringExtra("sectionIndex");
		}
		setTitle();
		initContent();
		activityRootView = findViewById(R.id.activityRootView);
		// keyHeight is a third of the screen height.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		activityRootView.addOnLayoutChangeListener(this);

		getBookCommentList();
	}

	/**
	 * Binds the header, the bottom comment bar and the pop-up reply bar. It uses the "title" extra
	 * as the heading and shows the current user's avatar next to the comment box.
	 */
	private void setTitle() {
		book_comment_left = (LinearLayout) findViewById(R.id.book_comment_left);
		book_comment_left.setOnClickListener(this);
		book_comment_text = (TextView) findViewById(R.id.book_comment_text);
		book_comment_text.setText(intent.getStringExtra("title"));
		book_comment_liner = (LinearLayout) findViewById(R.id.book_comment_liner);
		book_comment_headimg = (ImageView) findViewById(R.id.book_comment_headimg);
		mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()),
				book_comment_headimg, options);
		book_comment_edit = (EditText) findViewById(R.id.book_comment_edit);
		book_comment_btn = (Button) findViewById(R.id.book_comment_btn);
		book_comment_btn.setOnClickListener(this);
		edit_vg_lyt = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
		// Tapping the reply overlay closes it without sending and without clearing the stored
		// reply target.
		edit_vg_lyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edit_vg_lyt.setVisibility(View.GONE);
			}
		});
		mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		but_comment_send = (Button) findViewById(R.id.but_comment_send);
		but_comment_send.setOnClickListener(this);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);

		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A pull-to-refresh takes the same path as the list's own refresh callback.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				downData();
			}
		});
	}

	/**
	 * On a refresh it attaches a new ListAdapter. Otherwise it notifies the existing one that
	 * appended rows arrived. In both cases the loading views are hidden.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The refresh waits 500 ms in MHandler as message 0. It is dropped if a list request is still
	 * pending (isSucceed false).
	 */
	@Override
	public void downData() {
		RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void loadData() {
		// Load-more is message 1, with the same delay and the same gating.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * Stops the swipe spinner and hides the list footer. It is called after every list result and
	 * failure.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 2 with non-null data reloads the list from the first page. Other results
		// are ignored.
		if (data != null) {
			switch (resultCode) {
			case 2:
				getBookCommentList();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_comment_left:
			// Leaves through ScreenManager's back-page handling and then finishes this activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.book_comment_btn:
			// The keyboard is hidden before the text is checked, so it closes even when the
			// comment is empty.
			View hide_view = this.getCurrentFocus();
			if (hide_view != null) {
				hideKeyboard(hide_view.getWindowToken());
			}
			// Text made only of whitespace counts as empty and is never sent.
			if (book_comment_edit.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.microclass_plinfo_title));
				book_comment_edit.setFocusable(true);
			} else {
				sendComment();
			}
			break;
		case R.id.but_comment_send:
			// In the reply path the check comes first, so the keyboard stays open when the reply
			// is empty.
			if (mCommentEdittext.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.microclass_plinfo_title));
				mCommentEdittext.setFocusable(true);
			} else {
				View hide_view1 = this.getCurrentFocus();
				if (hide_view1 != null) {
					hideKeyboard(hide_view1.getWindowToken());
				}
				sendReply();
			}
			break;
		case R.id.restart_textView:
			getBookCommentList();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading view, hides the retry texts and resets paging to the first 10 rows with
	 * isRefresh set, so the result replaces the list. Unlike a pull-to-refresh, it leaves countNum
	 * unchanged.
	 */
	public void getBookCommentList() {
		progressBar.setVisibility(View.VISIBLE);
		p_textView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		// 重新连接等控件隐藏
		restartTextView.setVisibility(View.GONE);
		restart_textView2.setVisibility(View.GONE);
		isRefresh = true;
		start = 0;
		end = 10;
		doQuery();
	}

	/**
	 * The trimmed comment is URL-encoded into the query string next to sectionIndex, and the POST
	 * body map is empty. The response arrives in showResult under Static.bookAddComment, which
	 * builds the new row from the edit box before clearing it.
	 */
	public void sendComment() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("6",
				true, this, this, true, true).execute(new HttpQry(
				"POST",
				Static.bookAddComment,
				String.format(
						Static.urlBookAddComment,
						sectionIndex, Uri.encode(book_comment_edit.getText()
								.toString().trim())), params, null));
	}

	/**
	 * Unlike a top-level comment, the reply text, parent id and target player go in the POST
	 * parameters. They come from the last row tapped, so replyId and parentId are empty if no row
	 * was tapped since the last successful reply.
	 */
	private void sendReply() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetPlayerId", replyId);
		params.put("parentId", parentId);
		params.put("targetPlayerName", replyName);
		params.put("content", mCommentEdittext.getText().toString().trim());
		new LLAsyPostImageTask("", true, this,
				this, true, true).execute(new HttpQry("POST",
				Static.bookAddReply, String.format(Static.urlBookAddReply,
						sectionIndex), params, null));
	}

	/**
	 * Each request id has its own independent if-block. A result of an unknown id, or a null
	 * result, does nothing.
	 */
	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = null;
		if (id == Static.bookGetCommentList) {
			// Setting isSucceed here unblocks MHandler for the next refresh or load-more.
			onLoad();
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if (commonality.getMicorclassPLBean() != null) {
						if (countNum == 0) {
							countNum = commonality.getCountNum();
						}
						// On a refresh the old rows are cleared and the adapter notified before
						// the new page is appended, so stale rows never mix with the first page.
						if (isRefresh) {
							totalArrayList.clear();
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							}
						}
						// A non-empty page is appended and clears isRefresh, so later pages only
						// notify the adapter.
						if (commonality.getMicorclassPLBean().size() != 0) {
							int size = commonality.getMicorclassPLBean().size();
							for (int i = 0; i < size; i++) {
								totalArrayList.add(commonality
										.getMicorclassPLBean().get(i));
							}
							setContent();
							isRefresh = false;
						} else {
							// An empty page shows the empty text. After a load-more, start is
							// stepped back by one.
							dataIsEmpty();
							if (isLoadMore) {
								start--;
							}
						}
					} else if ("-1".equals(commonality.getCode())) {
						Intent intent = new Intent(this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this,
								intent, false);
						customizeToast.SetToastShow("请您先登录！");
					} else {
						if (isLoadMore) {
							start--;
						}
						linkDead();
					}
					isLoadMore = false;
				} else {
					// Only login_status "2" sends the user to log in. Any other failure shows the
					// server's description.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (id == Static.bookAddComment) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// The new comment is built locally from the stored user and the edit box, with the
				// id returned by the server and an empty child list. Type "2" matches the
				// plain-comment rendering in getView.
				if (commonality.getCode() == 1) {
					MicorclassPLBean pl = new MicorclassPLBean();
					pl.setPlayerName(preferencesUtil.getUsername());
					pl.setNickName(preferencesUtil.getNickname());
					pl.setPlayerId(preferencesUtil.getUid());
					pl.setContent(book_comment_edit.getText().toString().trim());
					pl.setCreateDate(DateUtil.getSystemDateAll());
					pl.setId(commonality.getCommentId());
					List<CircleDynamicCommentBean> commentList = new ArrayList<CircleDynamicCommentBean>();
					pl.setCommentList(commentList);
					pl.setType("2");
					ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
					total.add(pl);
					// Rebuilding the list this way puts the new comment at index 0, ahead of every
					// loaded row.
					total.addAll(totalArrayList);
					totalArrayList.clear();
					totalArrayList.addAll(total);
					// A size of 1 means the list was empty before, so a new adapter is attached
					// instead of notifying one.
					if (totalArrayList.size() > 1) {
						listAdapter.notifyDataSetChanged();
					} else {
						listAdapter = new ListAdapter();
						mListView.setAdapter(listAdapter);
					}
					linkDead();
					customizeToast.SetToastShow(getResources().getString(
							R.string.microclass_wkpl_title));
					book_comment_edit.setText("");
					book_comment_edit.setHint(getResources().getString(
							R.string.wish_content_tips));
				} else if (commonality.getCode() == 2) {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (id == Static.bookAddReply) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// A reply is stored as its own top-level row of type "3", carrying the target's id
				// and name, and is inserted at index 0 like a comment.
				if (commonality.getCode() == 1) {
					edit_vg_lyt.setVisibility(View.GONE);
					MicorclassPLBean pl = new MicorclassPLBean();
					pl.setPlayerName(preferencesUtil.getUsername());
					pl.setNickName(preferencesUtil.getNickname());
					pl.setPlayerId(preferencesUtil.getUid());
					pl.setContent(mCommentEdittext.getText().toString().trim());
					pl.setCreateDate(DateUtil.getSystemDateAll());
					pl.setId(commonality.getCommentId());
					List<CircleDynamicCommentBean> commentList = new ArrayList<CircleDynamicCommentBean>();
					pl.setCommentList(commentList);
					pl.setTargetPlayerId(replyId);
					pl.setTargetPlayerName(replyName);
					pl.setType("3");
					ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
					total.add(pl);
					total.addAll(totalArrayList);
					totalArrayList.clear();
					totalArrayList.addAll(total);
					if (totalArrayList.size() > 1) {
						listAdapter.notifyDataSetChanged();
					} else {
						listAdapter = new ListAdapter();
						mListView.setAdapter(listAdapter);
					}
					linkDead();
					listAdapter.notifyDataSetChanged();
					customizeToast.SetToastShow(getResources().getString(
							R.string.microclass_wkpl_title));
					mCommentEdittext.setText("");
					mCommentEdittext.setHint(getResources().getString(
							R.string.studentcircle_huifu_string));
					// Clearing the target means the next reply needs another row tap to choose a
					// parent.
					parentId = "";
					replyId = "";
					replyName = "";
				} else if (commonality.getCode() == 2) {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (id == Static.bookGetCommentByParent) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// The row at pisitionid6 keeps its previous child list in the cache and gets the
				// full list from the server, with ifopen set to "1". pisitionid6 must still index
				// that row, or get throws.
				if (commonality.getCode() == 1) {
					List<CircleDynamicCommentBean> commentList = new ArrayList<CircleDynamicCommentBean>();
					int size = commonality.getCircleDynamicCommentBean().size();
					for (int i = 0; i < size; i++) {
						commentList.add(commonality
								.getCircleDynamicCommentBean().get(i));
					}
					totalArrayList.get(pisitionid6).setCache(
							totalArrayList.get(pisitionid6).getCommentList());
					totalArrayList.get(pisitionid6)
							.setCommentList(commentList);
					totalArrayList.get(pisitionid6).setIfopen("1");
					listAdapter.notifyDataSetChanged();
				} else if (commonality.getCode() == 2) {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (id == Static.circleDelComment) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// delReply decides the removal. 1 removes row pisitionid7, and 2 removes child
				// pisitionid8 from that row's commentList. Any other value removes nothing,
				// although linkDead still refreshes the list.
				if (commonality.getCode() == 1) {
					if (delReply == 1) {
						totalArrayList.remove(pisitionid7);
					} else if (delReply == 2) {
						totalArrayList.get(pisitionid7).getCommentList()
								.remove(pisitionid8);
					}
					linkDead();
				} else if (commonality.getCode() == 2) {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
	}

	/**
	 * Asks for rows from start to end of this section. The extra types=2,3 parameter matches the
	 * "2" and "3" types that locally created comments and replies use.
	 */
	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1",
				true, this, this, false, true).execute(new HttpQry(
				"GET",
				Static.bookGetCommentList,
				String.format(Static.urlBookGetCommentList,
						sectionIndex,
						start, end)+"&types=2,3", params, null));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A fresh ShowProgress instance replaces any earlier one. It is shown from a posted runnable
	 * only if the activity is not finishing by then.
	 */
	@Override
	public void showSuggestMsg() {
		if (null != showProgress) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(AudioBookComment_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Caches one comment row's views so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private NoScrollListView pinglun_date_list;
		private TextView wish_comment_username, wish_comment_date,
				wish_comment_content;
		public TextView pl_comment_more;
		private ImageView pinglun_delete_image, pinglun_huifu_image,
				wish_comment_userhead;
		private LinearLayout praise_pl_liner;
	}

	/**
	 * Reads totalArrayList directly with no copy, so its count and rows change as soon as the list
	 * does.
	 */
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
		public View getView(final int arg0, View view, ViewGroup arg2) {
			final ViewHolder viewHolder;
			// A new row is inflated only when there is no recycled view. Otherwise the holder
			// stored in the tag is reused, and every visibility is set again below.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(AudioBookComment_Activity.this)
						.inflate(R.layout.adapter_microclass_comment_item,
								null);
				viewHolder.wish_comment_username = (TextView) view
						.findViewById(R.id.wish_comment_username);
				viewHolder.wish_comment_date = (TextView) view
						.findViewById(R.id.wish_comment_date);
				viewHolder.pl_comment_more = (TextView) view
						.findViewById(R.id.pl_comment_more);
				viewHolder.wish_comment_content = (TextView) view
						.findViewById(R.id.wish_comment_content);
				viewHolder.wish_comment_userhead = (ImageView) view
						.findViewById(R.id.wish_comment_userhead);
				viewHolder.pinglun_huifu_image = (ImageView) view
						.findViewById(R.id.pinglun_huifu_image);
				viewHolder.pinglun_delete_image = (ImageView) view
						.findViewById(R.id.pinglun_delete_image);
				viewHolder.pinglun_date_list = (NoScrollListView) view
						.findViewById(R.id.pinglun_date_list);
				viewHolder.praise_pl_liner = (LinearLayout) view
						.findViewById(R.id.praise_pl_liner);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Only the current user's own posts show the delete icon, matched by comparing player
			// id with the stored uid.
			if (totalArrayList.get(arg0).getPlayerId()
					.equals(preferencesUtil.getUid())) {
				viewHolder.pinglun_delete_image.setVisibility(View.VISIBLE);
			} else {
				viewHolder.pinglun_delete_image.setVisibility(View.GONE);
			}
			viewHolder.pinglun_huifu_image.setVisibility(View.VISIBLE);
			// A missing or empty nickname falls back to the default user label followed by the
			// player id.
			if (totalArrayList.get(arg0).getNickName() != null
					&& !totalArrayList.get(arg0).getNickName().equals("")) {
				viewHolder.wish_comment_username.setText(totalArrayList.get(
						arg0).getNickName());
			} else {
				viewHolder.wish_comment_username.setText(getResources()
						.getString(R.string.userinfo_normal_string)
						+ totalArrayList.get(arg0).getPlayerId());
			}
			mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(
					arg0).getPlayerId()), viewHolder.wish_comment_userhead,
					options);
			// The listener captures arg0 and reads the list when tapped. A logged-in user opens
			// the profile page with the row's id, nickname and player id, and others go to login.
			viewHolder.wish_comment_userhead
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (preferencesUtil.getIsLog()) {
								Intent intent = new Intent(
										AudioBookComment_Activity.this,
										ExportiPeopleActivity.class);
								intent.putExtra("id", totalArrayList.get(arg0)
										.getId());
								intent.putExtra("name", totalArrayList
										.get(arg0).getNickName());
								intent.putExtra("playerid", totalArrayList
										.get(arg0).getPlayerId());
								ScreenManager.getScreenManager().StartPage(
										AudioBookComment_Activity.this,
										intent, true);
							} else {
								Intent intent = new Intent(
										AudioBookComment_Activity.this,
										LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(
										AudioBookComment_Activity.this,
										intent, true);
							}
						}
					});
			// Assumes a date shaped like yyyy-MM-dd HH:mm:ss. Characters 5 to 9 give MM-dd, and a
			// string shorter than 10 characters throws.
			viewHolder.wish_comment_date.setText(totalArrayList.get(arg0)
					.getCreateDate().substring(5, 10));
			// Type "3" rows are replies, so the formatted reply-to text with the target's name
			// comes before the content.
			if (totalArrayList.get(arg0).getType().equals("3")) {
				viewHolder.wish_comment_content
						.setText(String.format(
								AudioBookComment_Activity.this.getResources()
										.getString(
												R.string.wish_content_tips2),
								totalArrayList.get(arg0)
										.getTargetPlayerName())
								+ totalArrayList.get(arg0).getContent());
			} else {
				viewHolder.wish_comment_content.setText(totalArrayList.get(
						arg0).getContent());
			}
			// These hide the nested replies, the praise area and the more link in every row. The
			// reply icon also ends up INVISIBLE, overriding the VISIBLE set above, so it keeps its
			// space but is not drawn.
			viewHolder.pinglun_date_list.setVisibility(View.GONE);
			viewHolder.praise_pl_liner.setVisibility(View.GONE);
			viewHolder.pl_comment_more.setVisibility(View.GONE);
			viewHolder.pinglun_huifu_image.setVisibility(View.INVISIBLE);
			// Tapping a row makes it the reply target. The box is cleared, the hint names the
			// target, and replyName, replyId and parentId are stored even when the user is not
			// logged in.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCommentEdittext.setText("");
					if (totalArrayList.get(arg0).getNickName() != null
							&& !totalArrayList.get(arg0).getNickName()
									.equals("")) {
						mCommentEdittext.setHint(String.format(
								AudioBookComment_Activity.this.getResources()
										.getString(
												R.string.wish_content_tips2),
								totalArrayList.get(arg0).getNickName()));
						replyName = totalArrayList.get(arg0).getNickName();
					} else {
						mCommentEdittext.setHint(String.format(
								AudioBookComment_Activity.this.getResources()
										.getString(
												R.string.wish_content_tips2),
								AudioBookComment_Activity.this.getResources()
										.getString(
												R.string.userinfo_normal_string)
										+ totalArrayList.get(arg0)
												.getPlayerId()));
						replyName = totalArrayList.get(arg0).getPlayerId();
					}
					replyId = totalArrayList.get(arg0).getPlayerId();
					parentId = totalArrayList.get(arg0).getId();
					// pisitionid2 records the tapped row, and the reply bar is shown. The keyboard
					// opens after onFocusChange's 100 ms delay, and the list scrolls so the row
					// stays in view.
					if (preferencesUtil.getIsLog()) {
						pisitionid2=arg0;
						edit_vg_lyt.setVisibility(View.VISIBLE);
						onFocusChange(true);
						mListView.setSelection(arg0);
						mListView.smoothScrollToPosition(arg0);
					} else {
						Intent intent = new Intent(
								AudioBookComment_Activity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								AudioBookComment_Activity.this, intent, true);
					}
				}
			});
			viewHolder.pinglun_delete_image
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row index is saved before the dialog opens, because the delete
							// result is applied to pisitionid7 and the dialog only passes the
							// comment id.
							pisitionid7 = arg0;
							deleteDialog(totalArrayList.get(arg0).getId());
						}
					});
			return view;
		}
	}

	/**
	 * Caches the views of one nested reply line.
	 */
	public class ViewHolder3 {
		private LinearLayout click_bg_liner;
		private TextView xxpl_massage_name, xxpl_massage_content;
	}

	/**
	 * Lists nested replies and shows at most 5 unless type is non-null and not "0". For example, 7
	 * replies with type "0" show 5, with type "1" show 7, and 3 replies always show 3. index is
	 * stored but not read here.
	 */
	class ListAdapter3 extends BaseAdapter {
		private List<CircleDynamicCommentBean> commentList;
		private String type;
		private int index;

		public ListAdapter3(List<CircleDynamicCommentBean> commentList,
				String type, int index) {
			this.commentList = commentList;
			this.type = type;
			this.index = index;
		}

		@Override
		public int getCount() {
			if (commentList.size() >= 5) {
				if (type != null && !type.equals("0")) {
					return commentList.size();
				} else {
					return 5;
				}
			} else {
				return commentList.size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return commentList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			ViewHolder3 viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder3();
				view = LayoutInflater.from(AudioBookComment_Activity.this)
						.inflate(R.layout.adapter_circleactionitem, null);
				viewHolder.xxpl_massage_name = (TextView) view
						.findViewById(R.id.xxpl_massage_name);
				viewHolder.xxpl_massage_content = (TextView) view
						.findViewById(R.id.xxpl_massage_content);
				viewHolder.click_bg_liner = (LinearLayout) view
						.findViewById(R.id.click_bg_liner);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) view.getTag();
			}
			// Name and content are joined into one HTML string, with the name in grey followed by
			// a colon. Markup inside the content is therefore also interpreted by Html.fromHtml.
			if (commentList.get(arg0).getNickName() != null
					&& !commentList.get(arg0).getNickName().equals("")) {
				String content = "<font color=\"#D4D5D7\">"
						+ commentList.get(arg0).getNickName() + "</font>:";
				viewHolder.xxpl_massage_name.setText(Html.fromHtml(content
						+ commentList.get(arg0).getContent()));
			} else {
				String content = "<font color=\"#D4D5D7\">"
						+ getResources().getString(
								R.string.userinfo_normal_string)
						+ commentList.get(arg0).getPlayerId() + "</font>:";
				viewHolder.xxpl_massage_name.setText(Html.fromHtml(content
						+ commentList.get(arg0).getContent()));
			}
			// The second text view is blanked because the first already shows both the name and
			// the content.
			viewHolder.xxpl_massage_content.setText("");
			return view;
		}

	}

	/**
	 * Sets the flag to true whatever the argument is. This reopens MHandler, shows the retry state
	 * and stops the spinners.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * Shows only the empty-data text and stops the spinner. The retry link and the list are left
	 * as they are.
	 */
	private void dataIsEmpty() {
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows both retry texts and attaches an adapter if there is none yet. The whole loading
	 * layout is hidden whenever at least one row exists, so the retry texts are only visible over
	 * an empty list.
	 */
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		if (totalArrayList.size() > 0) {
			initLayout.setVisibility(View.GONE);
		} else {
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Holds the activity weakly, and messages are dropped once that reference is cleared.
	 */
	class MHandler extends Handler {
		final WeakReference<AudioBookComment_Activity> activityWeakReference;

		MHandler(AudioBookComment_Activity activity) {
			activityWeakReference = new WeakReference<AudioBookComment_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final AudioBookComment_Activity activity = activityWeakReference
					.get();
			if (activity != null) {
				switch (msg.what) {
				// A refresh also resets countNum, so the next list result records the server total
				// again.
				case 0:
					if (isSucceed) {
						countNum = 0;
						isRefresh = true;
						start = 0;
						end = 10;
						doQuery();
						isSucceed = false;
					}
					break;

				// Example: with 10 rows shown, start becomes 10 and end 20. If countNum is 25, the
				// request is sent. If countNum is 10, only the footer is shown and no request is
				// sent.
				case 1:
					if (isSucceed) {
						start = listAdapter.getCount();
						end = start + count;
						if (countNum > start) {
							isRefresh = false;
							doQuery();
							isSucceed = false;
							isLoadMore = true;
							// The footer is hidden again as soon as the request is sent, not when
							// its result arrives.
							onLoad();
						} else {
							mListView.showFootView();
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Compares the root view's new bottom with the window's visible frame. A difference of 0 or
	 * less means the keyboard is not covering the view. The first layout pass, where one bottom is
	 * 0, is skipped.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		if (bottom != 0 && oldBottom != 0) {
			if (bottom - rect.bottom <= 0) {
				// A value of 0 leaves everything as it is. Any other value clears the reply target
				// and resets the comment box and its hint.
				if (isCommentOrReply == 0) {

				} else {
					replyId = "";
					replyName = "";
					isCommentOrReply = 1;
					book_comment_edit.setText("");
					book_comment_edit.setHint(getResources().getString(
							R.string.wish_content_tips));
				}
			}
		}
	}

	/**
	 * A null token, when nothing has focus, is skipped instead of being passed to the input
	 * manager.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Runs 100 ms later on a new Handler bound to the current thread. true focuses the reply box,
	 * toggles the keyboard and shows the reply bar. false hides the keyboard and the bar.
	 */
	private void onFocusChange(final boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mCommentEdittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					mCommentEdittext.requestFocus();
					// toggleSoftInput flips the keyboard's state, so calling it while the keyboard
					// is already open can close it.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					edit_vg_lyt.setVisibility(View.VISIBLE);
				} else {
					imm.hideSoftInputFromWindow(
							mCommentEdittext.getWindowToken(), 0);
					edit_vg_lyt.setVisibility(View.GONE);
				}
			}
		}, 100);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down outside the focused EditText's enlarged area, the reply bar and
		// keyboard are closed. The event is still dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				onFocusChange(false);
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the touch falls outside its enlarged
	 * bounds. These extend 50 px left and above, 70 px right and 250 px below. Example: an
	 * EditText at (100,400) sized 200x50 gives the range x 50 to 370 and y 350 to 700.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0] - 50, top = leftTop[1] - 50, bottom = top
					+ v.getHeight() + 300, right = left + v.getWidth() + 120;
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fetches every child reply of parentId. The bookGetCommentByParent branch of showResult puts
	 * the list on row pisitionid6, so both values must point at the same comment first.
	 */
	public void openPLhf() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1",
				true, this, this, true, true).execute(new HttpQry(
				"GET",
				Static.bookGetCommentByParent,
				String.format(Static.urlBookGetCommentByParent,
						sectionIndex, parentId), params, null));
	}

	/**
	 * The dialog cannot be dismissed by touching outside it. Confirming sets delReply to 1 so the
	 * result removes the whole row at pisitionid7.
	 */
	public void deleteDialog(final String id) {
		m_updateDlg1 = new CustomizeBgDialog(this);
		m_updateDlg1.setTitle(R.string.warm_prompt);
		m_updateDlg1.setMessage(getResources().getString(
				R.string.delete_pinglun_title));
		m_updateDlg1.setCanceledOnTouchOutside(false);
		m_updateDlg1.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg1.dismiss();
					}
				});
		m_updateDlg1.setRightButton(R.string.dilog_ok,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						m_updateDlg1.dismiss();
						m_updateDlg1 = null;
						delReply = 1;
						deletePinglun(id);
					}
				});
		m_updateDlg1.FullWithCostomizeShow();
	}

	/**
	 * The section, the fixed value "5" and the comment id go in the URL, and the body is empty.
	 * How the list changes on success is decided in showResult by delReply and the saved indexes.
	 */
	public void deletePinglun(String id) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1",
				true, this, this, true, true).execute(new HttpQry(
				"POST",
				Static.circleDelComment,
				String.format(Static.urlCircleDelComment,
						sectionIndex, "5", id), params,
				null));
	}

	private View view;
	private PopupWindow popupWindow1;
	public boolean iflong = false;

	/**
	 * Shows a delete pop-up just below viewinfo, and iflong stays true until it is dismissed.
	 * Dismissing restores full window opacity and redraws the list. The delete button sets
	 * delReply to 2, so pisitionid7 and pisitionid8 must already name the reply.
	 */
	private void popWindow(View viewinfo, final String id) {
		iflong = true;
		view = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_window, null);
		popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.alpha = 1f;
		this.getWindow().setAttributes(params);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = AudioBookComment_Activity.this
						.getWindow().getAttributes();
				params.alpha = 1f;
				AudioBookComment_Activity.this.getWindow().setAttributes(params);
				iflong = false;
				listAdapter.notifyDataSetChanged();
			}
		});
		// The vertical offset of -13 pulls the pop-up up to overlap the anchor's bottom edge.
		popupWindow1.showAsDropDown(viewinfo, 0, -13);
		TextView delete_pop_but = (TextView) view.findViewById(R.id.delete_pop_but);
		delete_pop_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow1.dismiss();
				delReply = 2;
				deletePinglun(id);
			}
		});
	}
}
