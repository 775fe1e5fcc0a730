/*
 * Shows one wish in detail and lets the user act on it: the screen fills its header from the
 * launching Intent, loads the comment list in pages, and lets the user post a comment, reply to a
 * comment, like or unlike the wish, reward it with gold, share it and delete their own comments.
 * Every server call is an LLAsyPostImageTask or LLAsyPostPutTask built with this activity as its
 * listener, and every reply comes back through showResult, which picks a branch by commandID.
 * Paging state (start, end, isRefresh, isLoadMore, isSucceed) is shared between getComment, the
 * delayed MHandler messages and the commentList branch of showResult. The reply target (parentId,
 * replyId, replyName) and the row indexes (pisitionid7 and pisitionid8) are set by row taps and
 * read later by the request that follows. Actions that change the wish call setResult with code 2
 * or 3, chosen by typeinfo, so the calling screen can tell something changed.
 */
package cn.obvato.manman.wish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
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
import cn.obvato.mvc.model.CommentAndPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.tcpip.LLAsyPostPutTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.ShowProgress;
import cn.obvato.wight.WishRewardDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Qry so that each async task created with this as listener reports back through
 * showResult, isSucceed, showSuggestMsg and hideSuggestMsg.
 */
public class WishContent_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback, View.OnLayoutChangeListener {
	private CustomerListView mListView;
	private SwipeRefreshLayout refreshLayout;
	private TextView restartTextView;
	private TextView restart_textView2;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView p_textView;
	private Handler RefreshHandler;
	/**
	 * Index of the first comment requested; it starts at 0 for a refresh and becomes the adapter's
	 * row count for a load-more.
	 */
	private int start = 0;
	/**
	 * Last index sent to the comment list URL; a refresh asks for 0 to 9, and a load-more after 10
	 * rows asks for 10 to 20 (start plus count).
	 */
	private int end = 9;
	/**
	 * Page size added to start when the next page is requested.
	 */
	private int count = 10;
	/**
	 * When true, the next comment list result clears totalArrayList and setContent installs a
	 * fresh adapter; it is cleared after the first non-empty page is shown.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate against overlapping loads: MHandler only calls getComment while this is true, sets it
	 * false as the request goes out, and the result or the isSucceed callback sets it true again.
	 */
	private boolean isSucceed = false;
	private ShowProgress showProgress;
	/**
	 * Marks the outstanding request as a page append, so an empty or failed page rolls start back
	 * by one; it is reset after any non-null comment list result.
	 */
	private boolean isLoadMore = false;
	/**
	 * Backing list for ListAdapter, holding every comment row loaded so far in server order.
	 */
	private ArrayList<CommentAndPraiseBean> totalArrayList = new ArrayList<CommentAndPraiseBean>();
	private Handler mHandler;
	private CustomizeToast customizeToast;
	public ImageView wish_back_btn;
	public ImageView wishcontent_praise;
	public ImageView wishcontent_share;
	private TextView wishcontent_send;
	private TextView wishcontent_sendText;
	private RelativeLayout wishcontent_rewardbtn;
	private LinearLayout wish_image_left;
	public ImageView wishcontentuser_photo_image;
	public ImageView wishcontentmy_photo_image;
	private EditText wishcontent_edit;
	private DisplayImageOptions options;
	private TextView wishcontent_username;
	private TextView wishcontent_title;
	private TextView wishcontent_date;
	private TextView wishcontent_remark;
	/**
	 * Chooses the result code for like, unlike, reward and delete: "1" gives 2, anything else
	 * gives 3.
	 */
	public String typeinfo = "1";
	public String wishuserid;
	public String wishusername;
	public String level1;
	public String level2;
	public String level3;
	public String rewardGold;
	/**
	 * Records the argument of the last sendComment call.
	 */
	public int sendCommentType;
	public String wishid;
	public String hasPraise = "";
	/**
	 * Running total of comment rows received; each non-empty page adds its size.
	 */
	public int commentNum;
	private Intent intent;
	/**
	 * Row index of the comment most recently tapped for a reply while logged in.
	 */
	public int pisitionid2 = -1;
	/**
	 * 评论
	 */
	public LinearLayout edit_vg_lyt;
	/**
	 * Reply input inside edit_vg_lyt, separate from wishcontent_edit, which holds top-level
	 * comments.
	 */
	private EditText mCommentEdittext;
	private Button but_comment_send;

	@Override
	public void initView() {
		// The layout must be set before setTitle, because setTitle looks up every view with
		// findViewById.
		setContentView(R.layout.activity_wish_content);
		// Handles the delayed refresh (0) and load-more (1) messages posted by downData and
		// loadData.
		RefreshHandler = new MHandler(this);
		// Avatar options: memory and disc caching, RGB_565 to use two bytes per pixel, the default
		// photo for loading, empty and failed images, and corners rounded with a radius of 10.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// Creates the cookie sync singleton before the first request is sent.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		// Makes sure the share image is on external storage before the user can open the share
		// sheet.
		copyToSD(this);
		// The first load runs with isRefresh true and the window 0 to 9, so the first page builds
		// the adapter.
		getComment();
		
	}

	private void setTitle() {
		
		 mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
		 but_comment_send = (Button) findViewById(R.id.but_comment_send);
		 but_comment_send.setOnClickListener(this);
		 edit_vg_lyt = (LinearLayout) findViewById(R.id.edit_vg_lyt);
		 // The next call replaces this listener, so a tap on the dimmed overlay never reaches
		 // onClick; it only hides the panel and the keyboard.
		 edit_vg_lyt.setOnClickListener(this);
		 edit_vg_lyt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 edit_vg_lyt.setVisibility(View.GONE);
					 // Hides the keyboard after a 100 ms delay; onFocusChange(false) also sets the
					 // panel to GONE again.
					 onFocusChange(false);
					
				}
			});
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		// The retry text goes through onClick, which resets paging and reloads the first page.
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (CustomerListView) findViewById(R.id.xListView);
		mListView.setCallback(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		// A pull only posts a delayed message; MHandler then decides whether a request may start.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				downData();
			}
		});
		mHandler = new Handler();
		customizeToast = new CustomizeToast(this);
		wish_back_btn = (ImageView) findViewById(R.id.wish_back_btn);
		wish_back_btn.setOnClickListener(this);
		wishcontent_praise = (ImageView) findViewById(R.id.wishcontent_praise);
		wishcontent_praise.setOnClickListener(this);
		wishcontent_share = (ImageView) findViewById(R.id.wishcontent_share);
		wishcontent_share.setOnClickListener(this);
		wishcontent_send = (TextView) findViewById(R.id.wishcontent_send);
		wishcontent_send.setOnClickListener(this);
		wishcontent_sendText = (TextView) findViewById(R.id.wishcontent_sendText);
		wishcontent_sendText.setOnClickListener(this);
		wishcontent_rewardbtn = (RelativeLayout) findViewById(R.id.wishcontent_rewardbtn);
		wishcontent_rewardbtn.setOnClickListener(this);
		wishcontentuser_photo_image = (ImageView) findViewById(R.id.wishcontentuser_photo_image);
		wishcontentmy_photo_image = (ImageView) findViewById(R.id.wishcontentmy_photo_image);
		wish_image_left = (LinearLayout) findViewById(R.id.wish_image_left);
		wish_image_left.setOnClickListener(this);
		wishcontent_edit = (EditText) findViewById(R.id.wishcontent_edit);
		wishcontent_username = (TextView) findViewById(R.id.wishcontent_username);
		wishcontent_title = (TextView) findViewById(R.id.wishcontent_title);
		wishcontent_date = (TextView) findViewById(R.id.wishcontent_date);
		wishcontent_remark = (TextView) findViewById(R.id.wishcontent_remark);
		// Each extra is optional, and a missing one keeps the field's default; wishid must still
		// be numeric, because getComment, sendReward and removePraise parse it with
		// Integer.parseInt.
		if (intent.hasExtra("id")) {
			wishid = intent.getStringExtra("id");
		}
		if (intent.hasExtra("content")) {
			wishcontent_title.setText(intent.getStringExtra("content"));
		}
		if (intent.hasExtra("remark")) {
			wishcontent_remark.setText(intent.getStringExtra("remark"));
		}
		if (intent.hasExtra("wishusername")) {
			wishusername = intent.getStringExtra("wishusername");
			wishcontent_username.setText(intent.getStringExtra("wishusername"));
		}
		if (intent.hasExtra("createDate")) {
			// Keeps the first ten characters of createDate, so the extra must be at least ten
			// characters long or substring throws.
			wishcontent_date.setText(intent.getStringExtra("createDate")
					.substring(0, 10));
		}
		if (intent.hasExtra("typeinfo")) {
			typeinfo = intent.getStringExtra("typeinfo");
		}
		if (intent.hasExtra("wishuserid")) {
			wishuserid = intent.getStringExtra("wishuserid");
		}
		if (intent.hasExtra("level1")) {
			level1 = intent.getStringExtra("level1");
			// Level one is the preselected reward, so rewardGold starts equal to level1.
			rewardGold = intent.getStringExtra("level1");
		}
		if (intent.hasExtra("level2")) {
			level2 = intent.getStringExtra("level2");
		}
		if (intent.hasExtra("level3")) {
			level3 = intent.getStringExtra("level3");
		}
		if (intent.hasExtra("hasPraise")) {
			hasPraise = intent.getStringExtra("hasPraise");
		}
		mImagerLoader.displayImage(Static.getPhotoURL(wishuserid),
				wishcontentuser_photo_image, options);
		// Shows the logged-in user's own avatar next to the comment input, using the uid stored in
		// preferences.
		mImagerLoader.displayImage(
				Static.getPhotoURL(preferencesUtil.getUid()),
				wishcontentmy_photo_image, options);
		wishcontentuser_photo_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A logged-out user is sent to the login screen instead of the wisher's profile.
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(WishContent_Activity.this,ExportiPeopleActivity.class);
					intent.putExtra("id", wishuserid);
					intent.putExtra("name", wishusername);
					intent.putExtra("playerid", wishuserid);
					ScreenManager.getScreenManager().StartPage(WishContent_Activity.this, intent, true);
				} else {
					Intent intent = new Intent(WishContent_Activity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(WishContent_Activity.this, intent, true);
				}

			}
		});
		// The user cannot reward their own wish; INVISIBLE hides the button but keeps its place in
		// the layout.
		if (preferencesUtil.getUid().equals(wishuserid)) {
			wishcontent_rewardbtn.setVisibility(View.INVISIBLE);
		}
		// hasPraise "1" means already liked; it sets the heart icon here and decides whether a tap
		// likes or unlikes.
		if (hasPraise.equals("1")) {
			wishcontent_praise
					.setBackgroundResource(R.drawable.btn_like_preeesd);
		} else {
			wishcontent_praise.setBackgroundResource(R.drawable.btn_like);
		}
		wishcontent_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Swaps between the edit icon (blank or whitespace-only text) and the send text
				// (any other text), so only one of the two is visible at a time.
				if (wishcontent_edit.getText().toString().trim().equals("")) {
					wishcontent_send.setVisibility(View.VISIBLE);
					wishcontent_sendText.setVisibility(View.GONE);
				} else {
					wishcontent_send.setVisibility(View.GONE);
					wishcontent_sendText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Replaces the listener set during the view lookups above, so tapping the edit icon
		// focuses the comment field and opens the keyboard instead of going through onClick.
		wishcontent_send.setOnClickListener(  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onFocusClick(true);
			}
		});
	}
	@Override
	public void onClick(View v) {
		   switch (v.getId()) {
		// Closes the reply panel and the keyboard first; sendReply then checks the text and shows
		// a toast if it is blank.
		case R.id.but_comment_send:
			edit_vg_lyt.setVisibility(View.GONE);
			 View hide_view = getCurrentFocus();
			    if (hide_view != null)
			    {
			      hideKeyboard(hide_view.getWindowToken());
			    }
			    sendReply();
			break;
		case R.id.wish_back_btn:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.wish_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.wishcontent_praise:
			// Toggles the like state: a liked wish sends removePraise, any other value sends
			// sendPraise.
			if (hasPraise.equals("1")) {
				removePraise(wishid);
			} else {
				sendPraise(wishid);
			}
			break;
		case R.id.wishcontent_rewardbtn:
			rewardDialog();

			break;
		case R.id.wishcontent_sendText:
			// The field is tested untrimmed here; whitespace-only text never reaches this case,
			// because the watcher hides this button when the trimmed text is empty.
			if (!wishcontent_edit.getText().toString().equals("")) {
				sendComment(2);
			}
			break;
		case R.id.wishcontent_share:
			showShare();
			break;
		case R.id.restart_textView:
			// Same reset as a pull-to-refresh, without the 500 ms delay or the isSucceed gate.
			isRefresh = true;
			start = 0;
			end = 9;
			getComment();
			isSucceed = false;
			break;
		}
	}
	/**
	 * Builds a ShareSDK one-key share with the wish text as title, text and comment,
	 * Static.sharelink as every link, and the copied app icon as the image.
	 */
	public void showShare() {
		 OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		 oks.disableSSOWhenAuthorize(); 

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		 oks.setTitle(intent.getStringExtra("content"));
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		 oks.setTitleUrl(Static.sharelink);
		// text是分享文本，所有平台都需要这个字段
		 oks.setText(intent.getStringExtra("content"));
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		String path = Environment.getExternalStorageDirectory().getPath()+ "/share/share_manmanv4.png";
		// If the image file is missing, it is copied again before the path is set; the path is set
		// whether or not the copy succeeded.
		if (isExist(path)== true) {
			oks.setImagePath(path);
		} else {
			copyToSD(this);
			oks.setImagePath(path);
		}
		// url仅在微信（包括好友和朋友圈）中使用
		 oks.setUrl(Static.sharelink);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		 oks.setComment(intent.getStringExtra("content"));
		// site是分享此内容的网站名称，仅在QQ空间使用
		 oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		 oks.setSiteUrl(Static.sharelink);
		 oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		 // Only a completed share matters; the callback forwards message 0 to myHandler so the
		 // toast and the follow-up request run on the thread that owns the handler.
		 oks.setCallback(new PlatformActionListener() {
			
				@Override
				public void onError(Platform platform, int arg1, Throwable arg2) {
				}
				
				@Override
				public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
					 Message message=new Message();
		        	 message.what=0;
		        	 myHandler.sendMessage(message);
				}
				
				@Override
				public void onCancel(Platform platform, int arg1) {
					
				}
			});
		oks.show(this);
	}
	
	/**
	 * Created while the activity is constructed, so its messages are handled on the main thread.
	 */
	Handler myHandler=new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Confirms the share and then reports it to the server through shareGetInfo.
					customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
					shareGetInfo();
					break;
				}
				super.handleMessage(msg);
		}};
	/**
	 * Posts an empty form to the share endpoint; showResult's lotteryShare branch does nothing on
	 * success and shows only errors or the login redirect.
	 */
	public void shareGetInfo() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.lotteryShare, Static.urllotteryShare, params,
						null) });

	}
	/**
	 * 判断文件是否存在
	 * 
	 * @param strFile
	 * @return
	 */
	public boolean isExist(String strFile) {
		File f = new File(strFile);
		return f.exists();
	}
	

	  /**
	   * Copies the ic_launcher resource to share/share_manmanv4.png on external storage once; if
	   * the file already exists nothing is written, and any exception is swallowed so a failed
	   * copy leaves showShare with a missing file.
	   */
	  public static void copyToSD(Context context) {
	    InputStream is = null;
	    FileOutputStream fos = null;
	    try
	    {
	      String db_path = Environment.getExternalStorageDirectory().getPath();
	      db_path += "/share";
	      String databaseFilename = db_path + "/share_manmanv4.png";
	      File dir = new File(db_path);
	      if (!dir.exists()) {
	        // mkdir creates only the last folder; that is enough here, because the external
	        // storage root already exists.
	        dir.mkdir();
	      }
	      File dbf = new File(databaseFilename);
	      if (!dbf.exists())
	      {
	        is = context.getResources().openRawResource(R.drawable.ic_launcher);
	        fos = new FileOutputStream(dbf);
	        byte[] buffer = new byte[8192];
	        int len;
	        // read returns -1 at end of stream, so the loop copies 8192-byte chunks until the
	        // resource is used up.
	        while ((len = is.read(buffer)) > 0)
	        {
	          fos.write(buffer, 0, len);
	        }
	      }
	    }
	    catch (Exception e) {
	    }
	    finally
	    {
	      // Both streams are closed in finally, whether the copy finished, failed, or was skipped.
	      try
	      {
	        if (is != null) {
	          is.close();
	        }
	        if (fos != null)
	          fos.close();
	      }
	      catch (IOException e1)
	      {
	        e1.printStackTrace();
	      }
	    }
	  }
	/**
	 * 发送心愿留言
	 * 
	 * @param type
	 */
	private void sendComment(int type) {
		// Posts a top-level comment (type "2") on source type "7", the value every request in this
		// class uses for the wish, with the wish id as the source.
		sendCommentType = type;
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", wishcontent_edit.getText().toString());
		params.put("sourceType", "7");
		params.put("sourceId", wishid);
		params.put("type", "2");
		// The field is cleared before the request is sent, so the text is gone even if posting
		// fails.
		wishcontent_edit.setText("");
		new LLAsyPostImageTask("6", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.sendComment, Static.urlSendComment, params,
						null) });
	}

	private void sendReply() {
		// Rejects blank or whitespace-only replies with a toast; otherwise posts a type "3" reply
		// that names the target player.
		if (mCommentEdittext.getText().toString().trim().equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			
				params.put("content", mCommentEdittext.getText().toString());
				params.put("sourceType", "7");
				params.put("sourceId", wishid);
				params.put("type", "3");
				// replyId and replyName come from the last row tap; after a successful reply they
				// are reset to empty strings.
				params.put("targetPlayerId", replyId);
				params.put("targetPlayerName", replyName);
				new LLAsyPostImageTask("6", true, this, this, true, true)
						.execute(new HttpQry[] { new HttpQry("POST",
								Static.sendCommentReply,
								Static.urlSendCommentReply, params, null) });
			
		}
	}

	/**
	 * 获取评论
	 */
	private void getComment() {
		Map<String, String> params = new HashMap<String, String>();
		// Requests the page [start, end] of type-2 comments for source type 7 and this wish;
		// showResult handles it in the commentList branch.
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET",
						Static.commentList,
						String.format(Static.urlCommentList, 7,
								Integer.parseInt(wishid), 2, start, end),
						params, null) });
	}

	/**
	 * 奖励心愿
	 */
	public void sendReward() {
		// Sends whichever rewardGold the reward dialog left selected; a success triggers
		// refreshUserInfo and a confirmation dialog.
		Map<String, String> params = new HashMap<String, String>();
		params.put("rewardGold", rewardGold);
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.wishReward, String.format(Static.urlWishReward,
								Integer.parseInt(wishid)), params, null) });
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		// Reloads the player's profile so the stored gold and other balances reflect the reward
		// just paid.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true)
				.execute(new HttpQry[] { new HttpQry("GET", Static.playerinfo,
						Static.urlplayerinfo, params, null) });
	}

	/**
	 * 心愿点赞
	 * 
	 * @param commentid
	 */
	public void sendPraise(String commentid) {
		// Likes the source named by commentid; onClick always passes wishid, so this likes the
		// wish.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sourceType", "7");
		params.put("sourceId", commentid);
		params.put("type", "1");
		new LLAsyPostImageTask("6", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.sendPraise, Static.urlSendPraise, params, null) });
	}

	/**
	 * 取消心愿点赞
	 * 
	 * @param vid
	 */
	public void removePraise(String vid) {
		// Unlike puts the id and source type 7 into the URL instead of the form, so the id must
		// parse as an int.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry("POST",
						Static.removePraise, String.format(
								Static.urlRemovePraise,
								Integer.parseInt(vid), 7), params, null) });
	}

	@Override
	public void showResult(int commandID, Object jsonResult) {
		if (commandID == Static.commentList) {

			// The spinner and footer stop, and isSucceed is restored, even when the result is
			// null, so another refresh can start.
			onLoad();
			isSucceed = true;
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				// A non-null comment list counts as success whatever the code; code 2 is the
				// login-status check and anything else is shown as a failed link.
				if (commonality.getCommentAndPraiseBean() != null) {
					// go refresh
					if (isRefresh) {
						// Clearing and notifying right away keeps the old adapter from showing
						// rows that no longer exist while the new page is merged.
						totalArrayList.clear();
						if (listAdapter != null)
							listAdapter.notifyDataSetChanged();
					}

					if (commonality.getCommentAndPraiseBean().size() == 0) {
						dataIsEmpty();
						// An empty page shows the retry text; during a load-more it also moves
						// start back by one.
						if (isLoadMore)
							start--;
						;
					} else {
						int l_len = commonality.getCommentAndPraiseBean()
								.size();
						for (int i = 0; i < l_len; i++) {
							totalArrayList.add(commonality
									.getCommentAndPraiseBean().get(i));
						}
						commentNum += l_len;
						// setContent runs while isRefresh is still true, so the first page
						// installs a new adapter; later pages only notify it.
						setContent();
						isRefresh = false;
					}
					// 是否存在异常登录
				} else if (commonality.getCode() == 2) {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				} else {
					if (isLoadMore)
						start--;
					linkDead();
				}
				isLoadMore = false;
			}
		}
		if (commandID == Static.sendComment) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				// On a successful comment the list reloads from the first page and the input
				// resets to its hint; the result code here is always 2, whatever typeinfo holds.
				if (commonality.getCode() == 1) {
					isRefresh = true;
					start = 0;
					end = 9;
					getComment();
					isSucceed = false;
					Intent mIntent = new Intent();
					setResult(2, mIntent);
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
					wishcontent_edit.setText("");
					wishcontent_send.setText("");
					wishcontent_send
							.setBackgroundResource(R.drawable.icon_edit);
					wishcontent_edit.setHint(getResources().getString(R.string.wish_content_tips));

				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (commandID == Static.lotteryShare) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {

				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

		if (commandID == Static.wishReward) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Refreshes the stored user info, then shows the reward dialog in mode 2 with
					// the wisher's name and the amount just paid.
					refreshUserInfo();
					rewardDlg = new WishRewardDialog(this, 2);
					rewardDlg.setRewardName(wishusername);
					rewardDlg.setRewardNum(rewardGold);
					rewardDlg.WishRewardShow();
					Intent mIntent = new Intent();
					// Tells the caller the wish changed: typeinfo "1" gives result code 2, any
					// other value gives 3.
					if (typeinfo.equals("1")) {
						setResult(2, mIntent);
					} else {
						setResult(3, mIntent);
					}

				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (commandID == Static.playerinfo) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Copies the fields of the first LoginReturn into preferences, so a success
					// must carry at least one entry in the list.
					preferencesUtil.setLevel(((LoginReturn) commonality.getLoginReturnList()
							.get(0)).getLevel());
					preferencesUtil.setLevelName(((LoginReturn) commonality
							.getLoginReturnList().get(0)).getLevelName());
					preferencesUtil.setUid(((LoginReturn) commonality.getLoginReturnList()
							.get(0)).getId());
					preferencesUtil.setUsername(((LoginReturn) commonality
							.getLoginReturnList().get(0)).getName());
					preferencesUtil.setMobileNumbers(((LoginReturn) commonality
							.getLoginReturnList().get(0)).getMobileNumber());
					preferencesUtil.setGlodNum(((LoginReturn) commonality.getLoginReturnList()
							.get(0)).getCurrentGold());
					preferencesUtil.setCrystalNum(((LoginReturn) commonality
							.getLoginReturnList().get(0)).getCurrentCrystal());
					preferencesUtil.setDiamondNum(((LoginReturn) commonality
							.getLoginReturnList().get(0)).getCurrentDiamond());
					preferencesUtil.setSex(((LoginReturn) commonality.getLoginReturnList()
							.get(0)).getSex());
					
					
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (commandID == Static.sendPraise) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					wishcontent_praise
							.setBackgroundResource(R.drawable.btn_like_preeesd);
					// Updating hasPraise after success keeps the next tap on the heart in step
					// with the server, so it will unlike.
					hasPraise = "1";
					Intent mIntent = new Intent();
					if (typeinfo.equals("1")) {
						setResult(2, mIntent);
					} else {
						setResult(3, mIntent);
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (commandID == Static.removePraise) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					wishcontent_praise
							.setBackgroundResource(R.drawable.btn_like);
					hasPraise = "0";
					Intent mIntent = new Intent();
					if (typeinfo.equals("1")) {
						setResult(2, mIntent);
					} else {
						setResult(3, mIntent);
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (commandID == Static.sendCommentReply) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					 // A successful reply closes the panel, reloads the first page, and clears the
					 // reply target so a later send does not reuse it.
					 edit_vg_lyt.setVisibility(View.GONE);
					isRefresh = true;
					start = 0;
					end = 9;
					getComment();
					isSucceed = false;
					Intent mIntent = new Intent();
					setResult(2, mIntent);
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
					mCommentEdittext.setText("");
					mCommentEdittext
							.setHint(getResources().getString(R.string.studentcircle_huifu_string));
				
					parentId = "";
					replyId = "";
					replyName = "";
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (commandID == Static.getCommentByParent) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					List<CircleDynamicCommentBean> comment = new ArrayList<CircleDynamicCommentBean>();
					int l_len = commonality.getCircleDynamicCommentBean().size();
					for (int i = 0; i < l_len; i++) {
						comment.add(commonality.getCircleDynamicCommentBean().get(i));
					}
					// Attaches the fetched sub-comments to the row at pisitionid6 and sets its
					// open flag to "1" before redrawing.
					totalArrayList.get(pisitionid6).setCommentList(comment);
					totalArrayList.get(pisitionid6).setIfopen("1");
					listAdapter.notifyDataSetChanged();
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}

			}
		}
		if (commandID == Static.deleteComment) {
			Commonality commonality = (Commonality) jsonResult;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// delReply 1 removes the whole comment row at pisitionid7; delReply 2 removes
					// sub-comment pisitionid8 from that row.
					if (delReply == 1) {
						totalArrayList.remove(pisitionid7);
					} else if (delReply == 2) {
						totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid8);
					}
					listAdapter.notifyDataSetChanged();
					// When the last row is gone, the empty state and retry text are shown in place
					// of the list.
					if (totalArrayList.size() == 0) {
						linkDead();
						onLoad();
						dataIsEmpty();
					}
					Intent mIntent = new Intent();
					if (typeinfo.equals("1")) {
						setResult(2, mIntent);
					} else {
						setResult(3, mIntent);
					}
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}

			}
		}
		if (commandID == Static.loginByToken) {
			Commonality commonality = (Commonality) jsonResult;
		
			if (commonality != null) {
				// Success marks the user as logged in, both in preferences and in Static; any
				// other outcome, a null result included, goes back to login with a toast.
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

	/**
	 * Hides the loading views; a refresh swaps in a new adapter, and a load-more keeps the current
	 * one so scrolling is not reset.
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
	 * Holds the activity through a WeakReference and does nothing once it has been collected.
	 */
	class MHandler extends Handler {
		final WeakReference<WishContent_Activity> activityWeakReference;

		MHandler(WishContent_Activity activity) {
			activityWeakReference = new WeakReference<WishContent_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WishContent_Activity outer = activityWeakReference.get();
			if (outer != null)
				switch (msg.what) {
				case 0: 
					// A refresh is dropped while another load is outstanding; otherwise it reloads
					// 0 to 9 with replace semantics.
					if (isSucceed) {
						isRefresh = true;
						start = 0;
						end = 9;
						getComment();
						isSucceed = false;
					}
					break;
				case 1:
					if (isSucceed) {
						isRefresh = false;
						// Load-more continues after the rows already shown: with 10 rows, start
						// becomes 10 and end 20.
						start = listAdapter.getCount();
						end = start + count;
						getComment();
						isSucceed = false;
						// isLoadMore is set after getComment, but before the asynchronous result
						// arrives in showResult.
						isLoadMore = true;
					}
					break;
				}
		}
	}

	/**
	 * Asks before deleting a top-level comment; tapping outside is disabled, so only the two
	 * buttons close it, and only confirm sets delReply to 1 and sends the delete.
	 */
	public void deleteDialog(final String id) {
		m_updateDlg1 = new CustomizeBgDialog(this);
		m_updateDlg1.setTitle(R.string.warm_prompt);
		m_updateDlg1.setMessage((getResources().getString(R.string.delete_pinglun_title)));
		m_updateDlg1.setCanceledOnTouchOutside(false);
		m_updateDlg1.setLeftButton(R.string.common_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_updateDlg1.dismiss();
					}
				});
		m_updateDlg1.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg1.dismiss();
				m_updateDlg1 = null;
				delReply = 1;
				deletePinglun(id);

			}
		});
		m_updateDlg1.FullWithCostomizeShow();
	}
	/**
	 *打开评论回复
	 */
	public void openPLhf(){
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry(
						"GET", Static.getCommentByParent, String.format(
								Static.urlGetCommentByParent, "7",
								wishid, parentId), params, null) });
	}
	/**
	 * 删除评论
	 * 
	 * @param commidid
	 */
	public void deletePinglun(String commidid) {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostPutTask("", true, this, this, true, true)
				.execute(new HttpQry[] { new HttpQry("DELETE",
						Static.deleteComment, String.format(
								Static.urlDeleteComment, commidid), params,
						null) });
	}

	// 布局
	private View view;
	private PopupWindow popupWindow1;
	public boolean iflong = false;// 长按评论

	/**
	 * Shows a delete popup under the pressed view, shifted 13 px up; iflong stays true until it
	 * closes, and closing restores the window alpha and redraws the list.
	 */
	private void popWindow(View viewinfo, final String id) {
		iflong = true;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_window, null);
		popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow1.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow1.setOutsideTouchable(true);
		// 设置透明背景
		popupWindow1.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = getWindow().getAttributes();

		params.alpha = 1f;

		getWindow().setAttributes(params);
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
				iflong = false;
				listAdapter.notifyDataSetChanged();
			}
		});
		popupWindow1.showAsDropDown(viewinfo, 0, -13);
		TextView delete_pop_but = (TextView) view
				.findViewById(R.id.delete_pop_but);
		delete_pop_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow1.dismiss();
				// delReply 2 makes the delete result remove a sub-comment instead of a whole row.
				delReply = 2;
				deletePinglun(id);
			}
		});
	}

	private ListAdapter listAdapter;

	/**
	 * Caches the row's child views so getView calls findViewById only when it inflates a new row.
	 */
	public class ViewHolder {
		private TextView wish_comment_username;
		private ImageView wish_comment_userhead;
		private TextView wish_comment_date;
		private TextView wish_comment_content;
		private TextView wishpl_comment_more; // 更多评论
		private ImageView wishpinglun_huifu_image; // 回复评论
		private ImageView wishpinglun_delete_image; // 删除评论
		private LinearLayout wishpraise_pl_liner; // 点赞评论展示面板
		private NoScrollListView wishpinglun_date_list; // 评论滚动列表
	}

	/**
	 * Adapter over totalArrayList; every row reads its data straight from that list, so the list
	 * must be changed before notifyDataSetChanged.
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(WishContent_Activity.this)
						.inflate(R.layout.adapter_wish_comment_item, null);

				holder.wish_comment_username = (TextView) convertView
						.findViewById(R.id.wish_comment_username);
				holder.wish_comment_date = (TextView) convertView
						.findViewById(R.id.wish_comment_date);
				holder.wish_comment_content = (TextView) convertView
						.findViewById(R.id.wish_comment_content);
				holder.wish_comment_userhead = (ImageView) convertView
						.findViewById(R.id.wish_comment_userhead);
				holder.wishpl_comment_more = (TextView) convertView
						.findViewById(R.id.wishpl_comment_more);
				holder.wishpinglun_huifu_image = (ImageView) convertView
						.findViewById(R.id.wishpinglun_huifu_image);
				holder.wishpinglun_delete_image = (ImageView) convertView
						.findViewById(R.id.wishpinglun_delete_image);
				holder.wishpraise_pl_liner = (LinearLayout) convertView
						.findViewById(R.id.wishpraise_pl_liner);
				holder.wishpinglun_date_list = (NoScrollListView) convertView
						.findViewById(R.id.wishpinglun_date_list);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A missing or empty nickname falls back to the generic user label followed by the
			// player id.
			if (totalArrayList.get(position).getGmPlayer().getNickName() != null
					&& !totalArrayList.get(position).getGmPlayer().getNickName()
							.equals("")) {
				holder.wish_comment_username.setText(totalArrayList.get(
						position).getGmPlayer().getNickName());
			} else {
				holder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)
						+ totalArrayList.get(position).getGmPlayer().getId());
			}

			// Keeps characters 5 to 9 of the date; for a yyyy-MM-dd value that is MM-dd, and a
			// value shorter than ten characters throws.
			holder.wish_comment_date.setText(totalArrayList.get(position)
					.getCurDate().substring(5, 10));
			// Type "3" rows are replies, so the text is prefixed with the formatted target player
			// name.
			if (totalArrayList.get(position).getType().equals("3")) {
				holder.wish_comment_content.setText((String.format(
						getResources().getString(R.string.wish_content_tips2),
						totalArrayList.get(position).getTargetPlayerName()))
						+ totalArrayList.get(position).getContent());
			} else {
				holder.wish_comment_content.setText(totalArrayList.get(position)
						.getContent());
			}
			mImagerLoader.displayImage(
					Static.getPhotoURL(totalArrayList.get(position)
							.getGmPlayer().getId()),
					holder.wish_comment_userhead, options);
			holder.wish_comment_userhead.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (preferencesUtil.getIsLog()) {
						Intent intent = new Intent(WishContent_Activity.this,ExportiPeopleActivity.class);
						// The profile screen gets the comment's id as "id" and the player's id as
						// "playerid".
						intent.putExtra("id", totalArrayList.get(position).getId());
						intent.putExtra("name", totalArrayList.get(position).getGmPlayer().getNickName());
						intent.putExtra("playerid", totalArrayList.get(position).getGmPlayer().getId());
						ScreenManager.getScreenManager().StartPage(WishContent_Activity.this, intent, true);
					} else {
						Intent intent = new Intent(WishContent_Activity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(WishContent_Activity.this, intent, true);
					}

				}
			});
			// The delete icon appears only on the logged-in user's own comments.
			if (totalArrayList.get(position).getGmPlayer().getId()
					.equals(preferencesUtil.getUid())) {
				holder.wishpinglun_delete_image.setVisibility(View.VISIBLE);
			} else {
				holder.wishpinglun_delete_image.setVisibility(View.GONE);
			}
            //布局隐藏掉
			holder.wishpinglun_date_list.setVisibility(View.GONE);
			holder.wishpraise_pl_liner.setVisibility(View.GONE);
			holder.wishpl_comment_more.setVisibility(View.GONE);
			holder.wishpinglun_huifu_image.setVisibility(View.INVISIBLE);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a row makes it the reply target: the hint, replyName, replyId and
					// parentId are set before the login check, and then the reply panel opens or
					// the login screen starts.
					mCommentEdittext.setText("");
					 if(totalArrayList.get(position).getGmPlayer().getNickName()!=null&&!totalArrayList.get(position).getGmPlayer().getNickName().equals("")){
						 mCommentEdittext
			             .setHint(String.format(getResources().getString(R.string.wish_content_tips2), 
			            		  totalArrayList.get(position).getGmPlayer().getNickName()));
			             replyName =    totalArrayList.get(position).getGmPlayer().getNickName();
					 }else{
						 mCommentEdittext
			             .setHint(String.format(getResources().getString(R.string.wish_content_tips2), 
			            		 getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId()));
						 replyName =    getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(position).getGmPlayer().getId();
					 } 
					 replyId =   totalArrayList.get(position).getGmPlayer().getId();
					 parentId = totalArrayList.get(position).getId();
					if (preferencesUtil.getIsLog()) {
						pisitionid2 = position;
						edit_vg_lyt.setVisibility(View.VISIBLE);
				    	onFocusChange(true);
						} else {
						Intent intent = new Intent(WishContent_Activity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(WishContent_Activity.this, intent, true);
						}
				}
			});

			// 删除自己评论
			holder.wishpinglun_delete_image
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The row index is stored before the dialog opens, so the delete
							// result knows which entry to remove.
							pisitionid7 = position;
							deleteDialog(totalArrayList.get(position).getId());
							}
					});

			return convertView;
		}
	}

	protected CustomizeBgDialog m_updateDlg1 = null;

	/**
	 * 下拉刷新数据
	 */
	public void downData() {
		// Message 0 after 500 ms; MHandler refreshes only if no load is outstanding.
		RefreshHandler.sendEmptyMessageDelayed(0, 500);

	}

	/**
	 * 加载更多数据
	 */
	public void loadData() {
		// Message 1 after 500 ms; MHandler appends the next page only if no load is outstanding.
		RefreshHandler.sendEmptyMessageDelayed(1, 500);

	}

	/**
	 * 奖励心愿弹窗
	 */
	protected WishRewardDialog rewardDlg = null;

	public void rewardDialog() {
		// Each opening resets the choice to level1, so a level picked in an earlier dialog is not
		// carried over.
		rewardGold = intent.getStringExtra("level1");
		rewardDlg = new WishRewardDialog(this, 1);
		rewardDlg.setLevel(level1, level2, level3);
		rewardDlg.setRewardName(wishusername);
		rewardDlg.setLevel1Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(1);
				rewardDlg.setRewardName(wishusername);
				// Each level button highlights itself and stores its amount in rewardGold for
				// sendReward.
				rewardGold = level1;
			}

		});
		rewardDlg.setLevel2Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(2);
				rewardGold = level2;
			}

		});
		rewardDlg.setLevel3Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rewardDlg.changeLevelButton(3);
				rewardGold = level3;
			}

		});
		rewardDlg.setLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rewardDlg.dismiss();
			}
		});
		rewardDlg.setRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm sends the reward with the selected amount and closes the dialog without
				// waiting for the result.
				sendReward();
				rewardDlg.dismiss();
			}
		});
		rewardDlg.WishRewardShow();
	}

	/**
	 * Stops the pull-to-refresh spinner and hides the list footer after any comment list reply.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	private void dataIsEmpty() {
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the retry views and makes sure an adapter is attached; the full-screen init layout
	 * stays visible only when no rows are loaded.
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

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// A new ShowProgress is fetched each time, and it is shown through handler.post only if
		// the activity is not finishing.
		if (showProgress != null)
			showProgress = null;
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!WishContent_Activity.this.isFinishing())
					showProgress.showProgress(WishContent_Activity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Marks loading as finished and shows the retry views, so the next refresh or load-more is
		// allowed to start.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {

		}
	}

	private void onFocusClick(final boolean isFocus) {
		// The 100 ms delay lets the view settle before focus and keyboard changes; true focuses
		// the comment field and toggles the keyboard, false hides it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) wishcontent_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					wishcontent_edit.requestFocus();
					imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(wishcontent_edit.getWindowToken(), 0);
				}
			}
		}, 100);

	}
	private  void onFocusChange(final boolean isFocus) {
	    
	    // Same delayed keyboard handling for the reply box; hiding also sets the reply panel to
	    // GONE.
	    new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {
	       InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	       if (isFocus) {
	    	   mCommentEdittext.requestFocus();
	           imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	       } else {
	           imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);  
	           edit_vg_lyt.setVisibility(View.GONE);
	       }
	        }
	     }, 100);
	    
	  }
	  private void hideKeyboard(IBinder paramIBinder) {
	    // A null token is skipped, so calling this with no focused view does nothing.
	    if (paramIBinder != null) {
	      InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
	      imm.hideSoftInputFromWindow(paramIBinder, InputMethodManager.HIDE_NOT_ALWAYS);  
	    }
	  }

	/**
	 * Which kind of delete is outstanding: 1 for a top-level comment, 2 for a sub-comment, -1
	 * before any delete.
	 */
	public int delReply = -1;// 删除回复
	public int pisitionid6 = -1;
	public int pisitionid7 = -1;
	public int pisitionid8 = -1;
	/**
	 * Reply target set by a row tap: parent comment id, target player id and display name; all
	 * three are empty before the first tap and after a successful reply.
	 */
	public String parentId = "";
	public String replyId = "";
	public String replyName = "";
	/**
	 * Adapter for a comment's sub-replies; index is stored but not read by the shown methods.
	 */
	class ListAdapter2 extends BaseAdapter {
		private List<CircleDynamicCommentBean> commentList;
		private String type;
		private int index;

		public ListAdapter2(List<CircleDynamicCommentBean> commentList,
				String type, int index) {
			this.commentList = commentList;
			this.type = type;
			this.index = index;
		}

		@Override
		public int getCount() {
			// Lists of five or more are capped at 5 when type is null or "0"; for example, 8
			// replies with type "0" show 5, and with type "1" show all 8.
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
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("unused")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(WishContent_Activity.this)
						.inflate(R.layout.adapter_circleactionitem, null);
			
				holder.xxpl_massage_name = (TextView) convertView
						.findViewById(R.id.xxpl_massage_name);
				holder.xxpl_massage_content = (TextView) convertView
						.findViewById(R.id.xxpl_massage_content);
				holder.click_bg_liner = (LinearLayout) convertView
						.findViewById(R.id.click_bg_liner);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			if (commentList.get(position).getGmPlayer().getNickName() != null
					&& !commentList.get(position).getGmPlayer().getNickName()
							.equals("")) {
				// The name is wrapped in a font tag and joined to the content into one HTML
				// string, so the name shows in the fixed colour, then a colon, then the reply
				// text.
				String xxpl_name = "<font color=\"#D4D5D7\">"
						+ commentList.get(position).getGmPlayer().getNickName()
						+ "</font>:";
				holder.xxpl_massage_name.setText(Html.fromHtml(xxpl_name
						+ commentList.get(position).getContent()));

			} else {
				String xxpl_name = "<font color=\"#D4D5D7\">" + getResources().getString(R.string.userinfo_normal_string)
						+ commentList.get(position).getGmPlayer().getId()
						+ "</font>:";
				holder.xxpl_massage_name.setText(Html.fromHtml(xxpl_name
						+ commentList.get(position).getContent()));
			}
			// All text goes into the name view, so the content view is cleared to avoid text left
			// over from a recycled row.
			holder.xxpl_massage_content.setText("");
			LinearLayout layout = holder.click_bg_liner;
			
			return convertView;

		}
	}

	public class ViewHolder2 {

		private TextView xxpl_massage_name;
		private TextView xxpl_massage_content;
		private LinearLayout click_bg_liner;
	}

	public ListAdapter2 list2;
}
