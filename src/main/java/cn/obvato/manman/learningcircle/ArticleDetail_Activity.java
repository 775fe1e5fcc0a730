/*
 * Shows one article with its author header, text, tags and counters, and below it a paged list of
 * comments that the user can reply to, expand or delete. The user can also like or favorite the
 * article, each toggle driven by a flag held on the loaded article. Every action builds an HttpQry
 * run by an LLAsyPostImageTask, and showResult branches on the same Static id passed to that query
 * to update the in-memory lists, the header text and the adapters. Row clicks store positions and
 * reply targets in fields that the matching result branch reads later, so a click must come before
 * the response it prepares for. On back, the activity returns updated counts and lists to its
 * caller through setResult, choosing the form by how it was entered.
 */
package cn.obvato.manman.learningcircle;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.NewTextView;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomerListView.Callback;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, list-view callback and query sink: every request task receives
 * this activity, and results are matched by request id in showResult.
 */
public class ArticleDetail_Activity extends BaseActivity implements Qry,
		OnClickListener, Callback, OnLayoutChangeListener {
    /**
     * An MHandler: message 0 restarts the comment list from the top, message 1 appends the next
     * page; both are ignored while a comment request is in flight.
     */
    private Handler RefreshHandler;
    private Handler mHandler;
    private View activityRootView;
    private Commonality commonality;
    private DisplayImageOptions options;
    private ShowProgress showProgress;
    // 返回
    private LinearLayout back_image_left;
    // 菜单
    private LinearLayout menu_image_right;
    private LinearLayout liner_goodstype;

    public TextView articledetail_title1_text;
    
    public ImageView articledetail_photo_image;
    public TextView articledetail_name_text;
    public TextView articledetail_gz_text;
    public TextView articledetail_time_text;
    public NewTextView articledetail_content_text;
    public TextView articledetail_tagname_text;
    
    public TextView articledetail_pl_text;
    public TextView articledetail_dz_text;
    
    
    private CustomizeToast customizeToast;
    //listview
    private CustomerListView mListView;
    //mainProgressBar 显示网络请求 RestartTextView 获取失败点击该字段重新网络请求 RestartTextView2  点击了重新网络请求但失败显示的提示
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restart_textView2, restartTextView;
    
    public ImageView item_imageView;
    public ImageView item_imageView2;
    
	private SwipeRefreshLayout refreshLayout;
	private RelativeLayout initLayout;
    //网络请求的数值
    private int start= 0, end = 10, count = 10;
    
    /**
     * Article returned by the detail request; every read uses index 0, so code touching it must
     * run only after the detail has loaded.
     */
    private ArrayList<CircleDynamicBean> totalArrayListdetail=new ArrayList<CircleDynamicBean>();
    
    /**
     * Comments and replies shown by ListAdapter2, newest first; new local posts are inserted at
     * index 0 and deletions remove by the stored row position.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk=new ArrayList<MicorclassPLBean>();

	/**
	 * isRefresh makes the next comment page replace the list and rebuild the adapter; isSucceed is
	 * true only when no comment request is outstanding and gates MHandler; isLoadMore marks a
	 * paging request so an empty or failed page can roll start back.
	 */
	private boolean isRefresh = true, isSucceed = false, isLoadMore = false;

    private Intent intent ;
    /**
     * Read from the launching intent in initView; id is the article id formatted into every
     * request URL, type picks the background and back behaviour, playerid is appended to the
     * detail query.
     */
    private String id ="", type="", playerid="";
    /**
     * positionOnClick is the caller's list position, echoed back unchanged in both setResult forms
     * so the caller can patch that row.
     */
    private int pisition_id=-1,positionOnClick=0;
    
    public String typeinfo="1";
    public float ratbarnum=0f;
    /**
     * Becomes "1" after any successful like, favorite, comment, reply or delete; when the activity
     * was not entered from "mywenzhang" or "myshoucang", this decides whether back returns result
     * 6 with data or just finishes.
     */
    public String refreshtype="0";
    
    //桌面底部评论以及发送功能
    public LinearLayout edit_vg_lyt;
  	private Button but_comment_send;
  	private EditText mCommentEdittext;
  	private int screenHeight = 0;// 屏幕高度
  	private int keyHeight = 0; // 软件盘弹起后所占高度
    /**
     * Praise entries received from the caller; a successful like appends the user's entry and a
     * successful unlike removes it, and the list is sent back with result 6. Null when the extra
     * is absent, in which case both updates are skipped.
     */
    private List<CircleDynamicPraiseBean> praiseList;
	private ListAdapter2 listAdapter2;
	/**
	 * pisitionid2 records the row a reply was opened from; pisitionid6 is the row whose replies
	 * were requested and is read by the articleGetReply result branch.
	 */
	public int pisitionid2=-1,pisitionid6=-1;
	/**
	 * Reply target captured when a comment row is tapped: parentId is the comment id used by
	 * openPLhf, replyId and replyName go into the reply request and the locally inserted reply;
	 * all three are cleared after a successful reply.
	 */
	public String parentId="",replyId="",replyName="";
	/**
	 * Entry path from the intent; "mywenzhang" and "myshoucang" select the result-7 return in
	 * onClick.
	 */
	public String enter="";
	/**
	 * Set to "1" or "0" by a successful like or unlike and passed back with result 7.
	 */
	public String priseid="";
	/**
	 * pisitionid7 is the comment row targeted for deletion; pisitionid8 is the index of a reply
	 * inside that row's comment list when a single reply is deleted.
	 */
	public int pisitionid7=-1, pisitionid8=-1;
	
	public EditText weikecontent_edit;
	public TextView wkdetail_title_text,wkjianjie_jiesao_text,wkpingfen_text;
	public TextView wkplcontent_send;
	public ImageView mysend_photo_image;
	
	public TextView user_lavelname_text,user_lavel_text ;
	public ImageView create_user_id;
	/**
	 * Adapter for a row's reply list; popWindow's dismiss listener notifies it, so it must be
	 * assigned before that popup is shown.
	 */
	public ListAdapter3 list2;
	/**
	 * Tells the circleDelComment result what was deleted: 1 removes the whole comment row and
	 * lowers the header count, 2 removes only the reply at pisitionid8.
	 */
	public int delReply=-1;

	protected CustomizeBgDialog m_updateDlg1 = null;
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private View view;
	/**
	 * True while the reply-delete popup is open; reset by its dismiss listener.
	 */
	public boolean iflong=false;
	private PopupWindow popupWindow1;

	/**
	 * Wires the title bar: back, like (item_imageView) and favorite (item_imageView2) buttons,
	 * plus the bottom reply overlay and its send button. The like and favorite icons start in the
	 * unset state and are corrected once the article detail arrives.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText("");
        textView.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_like);
		item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setVisibility(View.VISIBLE);
		item_imageView2.setOnClickListener(this);
		item_imageView2.setImageResource(R.drawable.btn_favorite);
        
		edit_vg_lyt = (LinearLayout) findViewById(R.id.edit_vg_lyt);
        edit_vg_lyt.setOnClickListener(this);
        // A view keeps a single click listener, so this replaces the one set just above: tapping
        // the overlay background only hides it and then hides the keyboard through
        // onFocusChange(false).
        edit_vg_lyt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edit_vg_lyt.setVisibility(View.GONE);
				onFocusChange(false);
			}
		});
        mCommentEdittext = (EditText)findViewById(R.id.edit_comment);
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
	}
    
    /**
     * Builds the loading views, the pull-to-refresh layout and the comment list, and inflates the
     * article header into that list. It uses options to draw the user's avatar, so initView must
     * build options before calling it.
     */
    private void initContent(){
        progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
		// A pull only posts message 0 to MHandler; the refresh spinner is stopped by onLoad when a
		// response or failure comes back.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				downData();
			}
		});
        //list_view
        mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list calls back into this activity (as its Callback) for paging; getComment
		// responses end paging via onLoad, which hides the footer.
		mListView.setCallback(this);

        // The whole article block plus the comment input live in a header view, so scrolling the
        // list scrolls the article too and the comment rows follow it.
        View header = View.inflate(this, R.layout.view_articledetail, null);
        mysend_photo_image=(ImageView) header.findViewById(R.id.mysend_photo_image);
        weikecontent_edit=(EditText) header.findViewById(R.id.weikecontent_edit);
        wkplcontent_send=(TextView) header.findViewById(R.id.wkplcontent_send);
        
        wkplcontent_send.setOnClickListener(this);
        
        articledetail_title1_text=(TextView) header.findViewById(R.id.articledetail_title1_text);
        articledetail_photo_image=(ImageView) header.findViewById(R.id.articledetail_photo_image);
        articledetail_name_text=(TextView) header.findViewById(R.id.articledetail_name_text);
        articledetail_gz_text=(TextView) header.findViewById(R.id.articledetail_gz_text);
        articledetail_time_text=(TextView) header.findViewById(R.id.articledetail_time_text);
        articledetail_content_text=(NewTextView) header.findViewById(R.id.articledetail_content_text);
        //长按复制文章内容
        articledetail_content_text.setMovementMethod(LinkMovementMethod.getInstance());
        // Long-pressing the article copies its displayed text (after the newline clean-up done in
        // showResult) to the clipboard and shows a toast.
        articledetail_content_text.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager)TzbApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(articledetail_content_text.getText().toString());
                customizeToast.SetToastShow("文章信息已复制");
                // Returning false leaves the long-press unconsumed, so the text view's own
                // long-click handling can still run.
                return false;
            }
        });
        articledetail_tagname_text=(TextView) header.findViewById(R.id.articledetail_tagname_text);
        
        articledetail_pl_text=(TextView) header.findViewById(R.id.articledetail_pl_text);
        articledetail_dz_text=(TextView) header.findViewById(R.id.articledetail_dz_text);
        mListView.addHeaderView(header);

        mHandler = new Handler();
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), mysend_photo_image, options);
        
    	// Once the comment box holds at least one non-blank character, the send control drops its
    	// icon background and shows the publish label; a successful comment puts the icon back.
    	weikecontent_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().trim().length()>=1){
					wkplcontent_send.setBackgroundResource(0);
					wkplcontent_send.setBackgroundColor(getResources().getColor(R.color.transparent));
					wkplcontent_send.setText(getResources().getText(R.string.pinglun_fabu_title));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters here: the layout is set before any lookup, RefreshHandler and customizeToast
     * exist before listeners can use them, options are built before initContent draws the avatar,
     * and id and playerid are read from the intent before articleDetail and getComment format them
     * into URLs.
     */
    @Override
	public void initView() {
        setContentView(R.layout.activity_articledetail);
        RefreshHandler = new MHandler(this);
        // Shared by every avatar load in this screen: cached in memory and on disk, RGB_565 to
        // halve bitmap memory, a default photo for loading, empty and failed images, and corners
        // rounded by 10.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        customizeToast=new CustomizeToast(ArticleDetail_Activity.this);
        intent = getIntent();
        // Each extra is read only if present, so missing ones keep their defaults: empty strings,
        // position 0 and a null praiseList.
        if(intent.hasExtra("id")){
            id = intent.getStringExtra("id");
        }

        if(intent.hasExtra("type")){
            type = intent.getStringExtra("type");
        }

        if(intent.hasExtra("playerid")){
        	playerid = intent.getStringExtra("playerid");
        }
        
        if(intent.hasExtra("enter")){
        	enter = intent.getStringExtra("enter");
        }
        
        if(intent.hasExtra("priseid")){
        	priseid = intent.getStringExtra("priseid");
        }
        
        if(intent.hasExtra("position")){
        	positionOnClick = intent.getIntExtra("position",0);
        }
        
        if(intent.hasExtra("praiseList")){
			praiseList = (List<CircleDynamicPraiseBean>) intent.getSerializableExtra("praiseList");
		}

        LinearLayout bg_liner=(LinearLayout) findViewById(R.id.bg_liner);
        // type "1" selects the find_bg_image background; any other value, including the empty
        // default, selects mainmy_bg_image.
        if(type.equals("1")){
        	bg_liner.setBackgroundResource(R.drawable.find_bg_image);
        }else{
        	bg_liner.setBackgroundResource(R.drawable.mainmy_bg_image);
        }
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		// Integer third of the display height, for example a 1920 px screen gives 640.
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3
        setTitle();
        initContent();
        articleDetail();
        getComment();
    }
    
	/**
	 * Both entry points go through MHandler with a 10 ms delay, so the isSucceed check runs on the
	 * main looper rather than inside the calling gesture.
	 */
	public void downData(){
        RefreshHandler.sendEmptyMessageDelayed(0, 10);
	}
	public void loadData(){
		RefreshHandler.sendEmptyMessageDelayed(1, 10);
	}

	/**
	 * Ends both kinds of progress indicator: the pull-to-refresh spinner and the list footer shown
	 * while paging.
	 */
	private void onLoad() {
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}
	
    @Override
    public void onClick(View v) {
    	// This local shadows the article id field; the switch compares view ids only.
    	int id = v.getId();
        switch (id) {
            case R.id.back_image_left:
                View hide_view2 = getCurrentFocus();
                hideKeyboard(hide_view2 == null ? null : hide_view2.getWindowToken());
                // Entered from the "mywenzhang" or "myshoucang" lists: with type "1" or no loaded
                // article it just leaves; otherwise it returns result 7 carrying spot, comment and
                // praise values from the loaded article plus enter and priseid.
                if (enter.equals("mywenzhang") || enter.equals("myshoucang")) {
                   if(type.equals("1") || totalArrayListdetail.isEmpty()){
                	   ScreenManager.getScreenManager().goBlackPage();
						finish();
                   }else{
                	   Intent intent = new Intent();
                       intent.putExtra("positionOnClick", positionOnClick);
                       intent.putExtra("number", totalArrayListdetail.get(0).getSpotNum());
                       intent.putExtra("commentnumber", totalArrayListdetail.get(0).getCommentNumber());
                       intent.putExtra("praisenumber", totalArrayListdetail.get(0).getHasPraise());
                       intent.putExtra("enter", enter);
                       intent.putExtra("priseid", priseid);
                       setResult(7, intent);
                       finish();
                   }
				} else {
					// Other entry paths return result 6 only after something changed (refreshtype
					// "1"), sending the praise flag, the full comment list and the praise list;
					// this branch reads the loaded article, so it must have arrived.
					if (refreshtype.equals("1")) {
						Intent intent = new Intent();
						intent.putExtra("positionOnClick", positionOnClick);
						intent.putExtra("hasPraise", totalArrayListdetail.get(0).getHasPraise());
						intent.putExtra("commentlist", totalArrayListwk);
						intent.putExtra("praiseList", (Serializable)praiseList);
						setResult(6, intent);
						finish();
					} else {
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				}
                break;
            case R.id.but_comment_send:
            	edit_vg_lyt.setVisibility(View.GONE);
            	sendReply();
            	break;
            // Like toggles on the loaded article's hasPraise: null, empty or anything except "1"
            // sends a like, "1" sends an unlike; nothing happens before the article loads, and
            // logged-out users go to login.
            case R.id.item_imageView://点赞
                if(preferencesUtil.getIsLog()){
                	if(totalArrayListdetail.size()>0){
                		if(totalArrayListdetail.get(0).getHasPraise()==null || totalArrayListdetail.get(0).getHasPraise().equals("")){
                			senddianzan();
                		}else{
                    		if(totalArrayListdetail.get(0).getHasPraise().equals("1")){
                    			sendCanceldianzan();
                    		}else{
                    			senddianzan();
                    		}
                    	}
                	}
                }else{
                	Intent intent = new Intent(this,LoginActivity.class);
    				ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this, intent, true);
                }
            	break;
            // Favorite follows the same rule on hasCollect: unset or not "1" adds, "1" removes.
            case R.id.item_imageView2://收藏
            	if(preferencesUtil.getIsLog()){
                	if(totalArrayListdetail.size()>0){
                		if(totalArrayListdetail.get(0).getHasCollect()==null || totalArrayListdetail.get(0).getHasCollect().equals("")){
                			getIfSave();
                		}else{
                    		if(totalArrayListdetail.get(0).getHasCollect().equals("1")){
                    			getIfCancelSave();
                    		}else{
                    			getIfSave();
                    		}
                    	}
                	}
                }else{
                	Intent intent = new Intent(this,LoginActivity.class);
    				ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this, intent, true);
                }
            	break;
            // Only swaps the failure hints for the progress bar; no request is sent from here.
            case R.id.restart_textView:
				restartTextView.setVisibility(View.GONE);
				restart_textView2.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				p_textView.setVisibility(View.VISIBLE);
				break;
            // A blank comment box is not sent; instead focus moves to it and the keyboard toggles.
            // Otherwise the comment is posted, and logged-out users are sent to login.
            case R.id.wkplcontent_send://评论
            	View hide_view3 = getCurrentFocus();
                hideKeyboard(hide_view3 == null ? null : hide_view3.getWindowToken());
                if(preferencesUtil.getIsLog()){
                	if(weikecontent_edit.getText().toString().trim().equals("")){
                		onFocusClick(true);
                		break;
                	}
    				sendComment();
                }else{
                	Intent intent = new Intent(this,LoginActivity.class);
    				ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this, intent, true);
                }
    			break;
            default:
                break;
        }
    }
    
    
    /**
     * Adds the favorite using the same URL pattern as a like but a different third format argument
     * and result id (addPraiseOrCollect2), so showResult can tell the two apart.
     */
    private void getIfSave(){
    	Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ArticleDetail_Activity.this,
				ArticleDetail_Activity.this, true, true)
				.execute(new HttpQry(
						"POST",
						Static.addPraiseOrCollect2,
						String.format(
								Static.urladdPraiseOrCollect,
								id,
								"0",
								"4"), params,
						(File[]) null));
    }
    
    /**
     * Removing the favorite needs the collectId stored by the add result or by the detail load, so
     * the article must be loaded.
     */
    private void getIfCancelSave(){
    	Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ArticleDetail_Activity.this,
				ArticleDetail_Activity.this, true, true)
				.execute(new HttpQry(
						"POST",
						Static.delPraiseOrCollect2,
						String.format(
								Static.urldelPraiseOrCollect,
								id,
								"0",
								"4",
								totalArrayListdetail.get(0).getCollectId()),
						params,
						(File[]) null));
    }
    
    /**
     * The detail is fetched by GET with the article id in the path and the viewer's playerId as a
     * query string; its result fills the header and the like and favorite icons.
     */
    private void articleDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", weikecontent_edit.getText().toString());
        new LLAsyPostImageTask("1", true, this, this, true,
                true)
                .execute(new HttpQry("GET", Static.articleDetail, String.format(Static.urlarticleDetail, id) + "?playerId=" + playerid,
                        params, (File[]) null));
    }

    //发布评论
    private void sendComment() {
        Map<String, String> params = new HashMap<String, String>();
        // The trimmed text is sent with type "2"; the success branch in showResult rereads this
        // same box to build the local copy, so it must not be cleared before the response.
        params.put("content", weikecontent_edit.getText().toString().trim());
        params.put("type", "2");
        new LLAsyPostImageTask("1", true, this, this, true,
                true)
                .execute(new HttpQry("POST", Static.articleaddComment, String.format(Static.urlarticleaddComment, id, "0"),
                        params, (File[]) null));
    }
    
  //发布回复
    private void sendReply() {
    	// An empty reply is not sent: the input keeps the keyboard hidden and a prompt toast
    	// shows. Otherwise type "3" is posted with the target player captured from the tapped row.
    	if(mCommentEdittext.getText().toString().trim().equals("")){
    		onFocusClick(false);
    		customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_huifu_string));
    	}else{
    		Map<String, String> params = new HashMap<String, String>();
	        params.put("content", mCommentEdittext.getText().toString().trim());
	        params.put("type", "3");
	        params.put("targetPlayerId", replyId);
	        params.put("targetPlayerName", replyName);
	        new LLAsyPostImageTask("1", true, this, this, true,
	                true)
	                .execute(new HttpQry("POST", Static.articleaddReply, String.format(Static.urlarticleaddReply, id, "0"),
	                        params, (File[]) null));
    	}
    }
    
    /**
     * The like request; its success branch takes the new praise id from the response's desc field.
     */
    private void senddianzan(){
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ArticleDetail_Activity.this,
				ArticleDetail_Activity.this, true, true)
				.execute(new HttpQry(
						"POST",
						Static.addPraiseOrCollect,
						String.format(
								Static.urladdPraiseOrCollect,
								id,
								"0",
								"1"), params,
						(File[]) null));
		}
    
    /**
     * Unlike sends the praiseId stored on the loaded article as the last URL argument.
     */
    private void sendCanceldianzan(){
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ArticleDetail_Activity.this,
	    		ArticleDetail_Activity.this, true, true)
	    		.execute(new HttpQry(
	    				"POST",
	                    Static.delPraiseOrCollect,
	    				String.format(
	    						Static.urldelPraiseOrCollect,
	    						id,
	    						"0",
	    						"1",
	    		    			totalArrayListdetail.get(0).getPraiseId()), params,
	    				(File[]) null));
		}
    //获取评论列表
    private void getComment() {
		Map<String, String> params = new HashMap<String, String>();
        // Pages by start and end in the query, newest first, requesting types 2 and 3 together;
        // the first call yields "?start=0&end=10&sortOrder=desc&types=2,3".
        new LLAsyPostImageTask("1", true, this, this, false,
                true)
                .execute(new HttpQry("GET", Static.articlegetCommentList, String.format(Static.urlarticlegetCommentList, id, "0")
                		+ "?start=" + start + "&end=" + end + "&sortOrder=desc&types=2,3",
                		params, (File[]) null));
	}

    /**
     * Creates the progress dialog and shows it on the next pass through the handler, skipping the
     * show if the activity is already finishing.
     */
    @Override
	public void showSuggestMsg() {
		if (showProgress != null) {
            showProgress = null;
		}
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
                    showProgress.showProgress(ArticleDetail_Activity.this);
				}
			}
		});
	}

	public void hideSuggestMsg() {
	}
    
    /**
     * Fetches all replies under the comment whose id was stored in parentId by the "more" click;
     * the response is placed at row pisitionid6.
     */
    public void openPLhf(){
    	Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, ArticleDetail_Activity.this, ArticleDetail_Activity.this, true,
                true)
                .execute(new HttpQry("GET", Static.articleGetReply,
                		String.format(Static.urlArticleGetReply, id, parentId), params, (File[]) null));
    }
    
    /**
     * The parameter is the comment id to delete, shadowing the article id field. Only the confirm
     * button sets delReply to 1 and sends the delete; cancel just closes the dialog.
     */
    public void deleteDialog(final String id) {
        m_updateDlg1 = new CustomizeBgDialog(ArticleDetail_Activity.this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_pinglun_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg1.dismiss();
            }
        });
        m_updateDlg1.setRightButton(R.string.dilog_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg1.dismiss();
                m_updateDlg1 = null;
                delReply=1;
                deletePinglun(id);
            }
        });
        m_updateDlg1.FullWithCostomizeShow();
    }
    
    /**
     * Here id is the article id field and commentId the entry being removed; both go into the
     * delete URL.
     */
    public void deletePinglun(String commentId){
	    Map<String, String> params = new HashMap<String, String>();
	    new LLAsyPostImageTask("1", true, ArticleDetail_Activity.this, ArticleDetail_Activity.this, true,
	            true)
	            .execute(new HttpQry("POST", Static.circleDelComment, String.format(Static.urlCircleDelComment, id, "0", commentId),
	                    params, (File[]) null));
    }
    
    /**
     * Dispatches on the request id; several branches may share one Commonality local but only one
     * id matches per call. Most branches follow the same shape: code 1 applies the change, code 2
     * with login_status "2" sends the user to login, other code-2 cases show desc as a toast.
     */
    @Override
    public void showResult(int id, Object object) {
    	Commonality commonality;
        // Comment-page result: clears the list first when isRefresh, appends the page and updates
        // or creates the adapter. An empty page still sets the adapter and, when paging, steps
        // start back by one; any other failure does the same step back and shows the fallback via
        // linkDead.
        if (id == Static.articlegetCommentList) {
        	onLoad();
            isSucceed = true;
            commonality =(Commonality) object;
            if(commonality!=null){
                if (commonality.getMicorclassPLBean() != null) {
                    // isRefresh is only cleared after a non-empty page, so an empty first response
                    // keeps the next page a full refresh as well.
                    if (isRefresh) {
                        totalArrayListwk.clear();
                	}
                    if (commonality.getMicorclassPLBean().size() != 0) {
                        int size = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListwk.add(commonality.getMicorclassPLBean().get(i));
                		}
						setContent2();//设置listview的现实管理回调
						isRefresh = false;
                	} else {
						setContent2();
						dataIsEmpty();
						if (isLoadMore)
                			start--;
                	}
				} else if (commonality.getCode() == 2) {
					if(commonality.getLogin_status().equals("2")){
						returnLogin();
					}else{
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
        
        // Detail result: appends the returned article and fills the header from element 0,
        // including the author avatar, name (or the default label followed by the player id when
        // the nickname is blank), counters, relative time, content and tag.
        if (id == Static.articleDetail) {
        	onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListdetail.add(commonality.getCircleDynamicBean().get(i));
                		}
                        
                        articledetail_title1_text.setText(totalArrayListdetail.get(0).getTitle());
                        mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListdetail.get(0).getPlayerId()), articledetail_photo_image, options);
                        
                        // Tapping the author avatar opens that author's profile page when logged
                        // in, otherwise the login page.
                        articledetail_photo_image.setOnClickListener(new OnClickListener() {								
    						@Override
    						public void onClick(View v) {
    							if(preferencesUtil.getIsLog()){
                					Intent intent2 = new Intent(ArticleDetail_Activity.this,ExportiPeopleActivity.class);
                		        	intent2.putExtra("id",totalArrayListdetail.get(0).getId());
                		        	intent2.putExtra("name",totalArrayListdetail.get(0).getNickName());
                		        	intent2.putExtra("playerid", totalArrayListdetail.get(0).getPlayerId());
                		        	ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this, intent2, true);
                				}else{
                					Intent intent2 = new Intent(ArticleDetail_Activity.this,LoginActivity.class);
                		        	ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this, intent2, true);
                				}
    						}
    					});
                        if(totalArrayListdetail.get(0).getNickName()!=null && !totalArrayListdetail.get(0).getNickName().equals("")){
                            articledetail_name_text.setText(totalArrayListdetail.get(0).getNickName());
                        }else{
                            articledetail_name_text.setText(getResources().getString(R.string.userinfo_normal_string)+ totalArrayListdetail.get(0).getPlayerId());
                        }
                        articledetail_gz_text.setText(totalArrayListdetail.get(0).getSpotNum());
                        articledetail_pl_text.setText(totalArrayListdetail.get(0).getCommentNumber());
                        articledetail_dz_text.setText(totalArrayListdetail.get(0).getPraiseNumber());
                        articledetail_time_text.setText(DateUtil.getTimeDelsfm(totalArrayListdetail.get(0).getCreateDate()));
                        
                        // Normalises line breaks: literal backslash-n pairs become newlines,
                        // "\r\r" becomes a blank line and any remaining "\r" a newline, so
                        // "a\r\rb" shows as two lines with a gap.
                        String content= totalArrayListdetail.get(0).getContent().replace("\\n", "\n").replace("\r\r", "\n\n").replace("\r", "\n");
                        articledetail_content_text.setText(content);
                        
                        articledetail_tagname_text.setText(totalArrayListdetail.get(0).getLabel());
                        // Icon state mirrors the flags from the server: "1" shows the pressed like
                        // and saved favorite drawables, any other value the plain ones.
                        if(totalArrayListdetail.get(0).getHasPraise().equals("1")){
                        	item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                        }else{
                        	item_imageView.setImageResource(R.drawable.btn_like);
                        }
                        if(totalArrayListdetail.get(0).getHasCollect().equals("1")){
                        	item_imageView2.setImageResource(R.drawable.btn_favorite_alr);
                        }else{
                        	item_imageView2.setImageResource(R.drawable.btn_favorite);
                        }
                    }

                } else if (commonality.getCode() == 2) {
                	if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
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
        
        // New comment accepted: a local copy is built from the stored user name, nickname and uid,
        // stamped with the current system time and the comment id returned by the server, then
        // placed first so it shows at the top without reloading.
        if (id == Static.articleaddComment) {//发表评论
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                	MicorclassPLBean pl = new MicorclassPLBean();
					pl.setContent(weikecontent_edit.getText().toString().trim());
					pl.setPlayerName(preferencesUtil.getUsername());
					pl.setNickName(preferencesUtil.getNickname());
					pl.setPlayerId(preferencesUtil.getUid());
					pl.setCreateDate(DateUtil.getSystemDateAll());
					pl.setId(commonality.getCommentId());
					
					List<CircleDynamicCommentBean> commentList=new ArrayList<CircleDynamicCommentBean>();
					pl.setCommentList(commentList);
					
					pl.setType("2");
					
					// Prepends by rebuilding the list rather than inserting, keeping the same list
					// object the adapter reads; listAdapter2 must already exist, which the first
					// comment response or linkDead ensures.
					ArrayList<MicorclassPLBean> total=new ArrayList<MicorclassPLBean>();
					total.add(pl);
					total.addAll(totalArrayListwk);
					totalArrayListwk.clear();
					totalArrayListwk.addAll(total);
					// The header counter is bumped from its own displayed text. Blank text counts
					// as 0, otherwise it must be a plain integer, e.g. "12" becomes "13".
					String plText = articledetail_pl_text.getText().toString().trim();
					articledetail_pl_text.setText(""+((plText.equals("") ? 0 : Integer.parseInt(plText))+1));
					listAdapter2.notifyDataSetChanged();
					
					refreshtype="1";
                	customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                	weikecontent_edit.setText("");
                	wkplcontent_send.setText("");
                	wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
                	weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                	// The article's own comment count is kept in step with the header, with a null
                	// or empty value counted as 0, so "4" becomes "5" and is returned to the
                	// caller on back.
                	int comment=0;
                	if(totalArrayListdetail.get(0).getCommentNumber()!=null && !totalArrayListdetail.get(0).getCommentNumber().equals("")){
                		comment=Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber());
                	}
                	totalArrayListdetail.get(0).setCommentNumber((comment+1)+"");
                } else if (commonality.getCode() == 2) {
                	if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        
        // New reply accepted: a type "3" entry with the stored target name and id is prepended
        // like a comment, but the header count is left unchanged; the reply target fields are then
        // cleared for the next tap.
        if (id == Static.articleaddReply) {//发表回复
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                	edit_vg_lyt.setVisibility(View.GONE);
                	MicorclassPLBean pl = new MicorclassPLBean();
					pl.setContent(mCommentEdittext.getText().toString().trim());
					pl.setPlayerName(preferencesUtil.getUsername());
					pl.setNickName(preferencesUtil.getNickname());
					pl.setPlayerId(preferencesUtil.getUid());
					pl.setCreateDate(DateUtil.getSystemDateAll());
					pl.setId(commonality.getCommentId());
					
					List<CircleDynamicCommentBean> commentList=new ArrayList<CircleDynamicCommentBean>();
					pl.setCommentList(commentList);
					
					pl.setType("3");
					pl.setTargetPlayerName(replyName);
					pl.setTargetPlayerId(replyId);
					
					ArrayList<MicorclassPLBean> total=new ArrayList<MicorclassPLBean>();
					total.add(pl);
					total.addAll(totalArrayListwk);
					totalArrayListwk.clear();
					totalArrayListwk.addAll(total);
					refreshtype="1";
					listAdapter2.notifyDataSetChanged();
					
                	customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                	mCommentEdittext.setText("");
                	mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
                	
                	parentId="";
                	replyId="";
                	replyName="";
                } else if (commonality.getCode() == 2) {
                	if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        //点赞
        if (id == Static.addPraiseOrCollect) {
            // Like accepted: stores the new praise id, flips the flag and icon, appends the user's
            // entry to praiseList when present and bumps the header counter, so "7" becomes "8";
            // the counter text must be a plain integer or parsing throws. Any non-1 code goes
            // through the login check.
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                	refreshtype="1";
                	priseid="1";
                	totalArrayListdetail.get(0).setPraiseId(commonality.getDesc());
                	item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                	totalArrayListdetail.get(0).setHasPraise("1");
                	CircleDynamicPraiseBean pb=new CircleDynamicPraiseBean();
                	pb.setId(commonality.getDesc());
                	pb.setNickName(preferencesUtil.getNickname());
                	pb.setPlayerId(preferencesUtil.getUid());
                	pb.setPlayerName(preferencesUtil.getUsername());
                	if(praiseList!=null){
                		praiseList.add(pb);
                	}
                	articledetail_dz_text.setText((Integer.parseInt(articledetail_dz_text.getText().toString())+1)+"");
                } else {
                	if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        //取消点赞
        if (id == Static.delPraiseOrCollect) {
            // Unlike accepted: clears the praise id, flips the flag and icon, removes the first
            // praiseList entry whose player id equals the current uid, and lowers the header
            // counter by one.
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                	refreshtype="1";
                	priseid="0";
                	totalArrayListdetail.get(0).setPraiseId("");
                	item_imageView.setImageResource(R.drawable.btn_like);
                	totalArrayListdetail.get(0).setHasPraise("0");
                	if(praiseList!=null){
	                	for(int i=0;i<praiseList.size();i++){
	                		if(praiseList.get(i).getPlayerId().equals(preferencesUtil.getUid())){
	                			praiseList.remove(i);
	                			break;
	                		}
	                	}
                	}
                	articledetail_dz_text.setText((Integer.parseInt(articledetail_dz_text.getText().toString())-1)+"");
                } else {
                	if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        
        // Favorite added: keeps the collect id from desc for a later removal, sets hasCollect to
        // "1" and shows the saved icon; the counter is not changed.
        if (id == Static.addPraiseOrCollect2) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                	refreshtype="1";
                	totalArrayListdetail.get(0).setCollectId(commonality.getDesc());
                	item_imageView2.setImageResource(R.drawable.btn_favorite_alr);
                	totalArrayListdetail.get(0).setHasCollect("1");
                	
                } else {
                	if(commonality.getLogin_status().equals("2")){
                		returnLogin();
                	}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        
        // Favorite removed: clears the collect id and resets the flag and icon.
        if (id == Static.delPraiseOrCollect2) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                	refreshtype="1";
                	totalArrayListdetail.get(0).setCollectId("");
                	item_imageView2.setImageResource(R.drawable.btn_favorite);
                	totalArrayListdetail.get(0).setHasCollect("0");
                } else {
                	if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        
        if (id == Static.articleGetReply) {
            commonality = (Commonality) object;
            if (commonality != null) {
            	if(commonality.getCode()==1){
            		List<CircleDynamicCommentBean> commentList=new ArrayList<CircleDynamicCommentBean>();
            		int count=commonality.getCircleDynamicCommentBean().size();
            		for(int i=0;i<count;i++){
    					commentList.add(commonality.getCircleDynamicCommentBean().get(i));
    				}
            		
            		// The reply list currently on the row is kept in its cache before being
            		// replaced by the full list from the server, and the row is marked open so the
            		// adapter renders it expanded.
            		totalArrayListwk.get(pisitionid6).setCache(totalArrayListwk.get(pisitionid6).getCommentList());
            		totalArrayListwk.get(pisitionid6).setCommentList(commentList);
            		totalArrayListwk.get(pisitionid6).setIfopen("1");
            		listAdapter2.notifyDataSetChanged();
            		
            	}else if (commonality.getCode() == 2) {
            		if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        
        if (id == Static.circleDelComment) {
            commonality = (Commonality) object;
            if (commonality != null) {
            	if(commonality.getCode()==1){
            		// The row and reply positions were stored when the delete was started; for a
            		// whole comment the header count is decremented with blank text counted as 0,
            		// e.g. "3" becomes "2".
            		if(delReply==1){//评论整个条目删除
            			totalArrayListwk.remove(pisitionid7);
            			String plText = articledetail_pl_text.getText().toString().trim();
            			articledetail_pl_text.setText(((plText.equals("") ? 0 : Integer.parseInt(plText))-1)+"");
            		}else if(delReply==2){//删除评论的某一个回复
            			totalArrayListwk.get(pisitionid7).getCommentList().remove(pisitionid8);
            		}
            		
            		listAdapter2.notifyDataSetChanged();
            		
        			// The article's comment count drops by one for both kinds of delete, with null
        			// or empty treated as 0, so an empty value becomes "-1".
        			int comment=0;
                	if(totalArrayListdetail.get(0).getCommentNumber()!=null && !totalArrayListdetail.get(0).getCommentNumber().equals("")){
                		comment=Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber());
                	}
                	totalArrayListdetail.get(0).setCommentNumber((comment-1)+"");
            		refreshtype="1";
            	}else if (commonality.getCode() == 2) {
            		if(commonality.getLogin_status().equals("2")){
                		returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
                }
            }
        }
        
        // Token re-login result: success marks the user logged in both in preferences and in
        // Static; a failed or null response returns to login with an expiry toast.
        if(id == Static.loginByToken){
			Commonality commonality1 = (Commonality)object;
			if(commonality1!=null){
				if(commonality1.getCode()==1){
					preferencesUtil.setIsLog(true);
					Static.isLog=true;
				}else{
					returnLogin();
		    		customizeToast.SetToastShow("登录失效！");
				}
			}else{
				returnLogin();
	    		customizeToast.SetToastShow("登录失效！");
			}
		}
    }

    /**
     * Hides the loading views, then either installs a fresh ListAdapter2 (when isRefresh) or
     * notifies the existing one; the first page always takes the fresh path because isRefresh
     * starts true.
     */
    private void setContent2() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
        	listAdapter2 = new ListAdapter2();
			mListView.setAdapter(listAdapter2);
        } else {
			listAdapter2.notifyDataSetChanged();
        }      
    }

    @Override
	public void doQuery() {
	}

    /**
     * Request failure path: marks the request finished so refreshing is allowed again, shows the
     * fallback state and stops the spinners.
     */
    @Override
	public void isSucceed(boolean b) {
		isSucceed = true;
		linkDead();
		onLoad();
	}

	/**
	 * Empty page: hides the retry text and the progress bar, leaving whatever rows are already
	 * listed.
	 */
	private void dataIsEmpty() {
		restartTextView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

    /**
     * Hides all loading and retry views, makes sure an adapter exists so later notify calls work,
     * and shows the init layout only when no article has loaded.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter2 == null) {
			listAdapter2 = new ListAdapter2();
			mListView.setAdapter(listAdapter2);
        } else {
			listAdapter2.notifyDataSetChanged();
        }

        if (totalArrayListdetail.size() > 0) {
            initLayout.setVisibility(View.GONE);
            return;
        }
        initLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter over totalArrayListwk; each row shows author, date and text, opens a reply on tap,
     * expands replies through the "more" link and offers delete for the user's own entries.
     */
    class ListAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayListwk.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayListwk.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through ViewHolder2, and every listener is reattached on each bind so
         * it captures the current position rather than the one the view was first built for.
         */
        @SuppressLint("NewApi")
		@Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder2 viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder2();
                view = LayoutInflater.from(ArticleDetail_Activity.this).inflate(R.layout.adapter_microclass_comment_item, null);
                viewHolder.wish_comment_username = (TextView) view.findViewById(R.id.wish_comment_username);
                viewHolder.wish_comment_date = (TextView) view.findViewById(R.id.wish_comment_date);
                viewHolder.pl_comment_more=(TextView) view.findViewById(R.id.pl_comment_more);
                viewHolder.wish_comment_content = (TextView) view.findViewById(R.id.wish_comment_content);
                viewHolder.wish_comment_userhead = (ImageView) view.findViewById(R.id.wish_comment_userhead);
                viewHolder.pinglun_huifu_image = (ImageView) view.findViewById(R.id.pinglun_huifu_image);
                viewHolder.pinglun_delete_image = (ImageView) view.findViewById(R.id.pinglun_delete_image);
                viewHolder.pinglun_date_list=(NoScrollListView) view.findViewById(R.id.pinglun_date_list);
                viewHolder.praise_pl_liner=(LinearLayout) view.findViewById(R.id.praise_pl_liner);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) view.getTag();
            }
            // The delete icon appears only when the comment's player id equals the logged-in uid.
            if(totalArrayListwk.get(position).getPlayerId().equals(preferencesUtil.getUid())){
        		viewHolder.pinglun_delete_image.setVisibility(View.VISIBLE);
        	}else{
        		viewHolder.pinglun_delete_image.setVisibility(View.GONE);
        	}
            
        	viewHolder.pinglun_huifu_image.setVisibility(View.VISIBLE);
            if(totalArrayListwk.get(position).getNickName()!=null && !totalArrayListwk.get(position).getNickName().equals("")){
            	viewHolder.wish_comment_username.setText(totalArrayListwk.get(position).getNickName());
            }else{
            	viewHolder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId());
            }
            
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListwk.get(position).getPlayerId()), viewHolder.wish_comment_userhead, options);
            viewHolder.wish_comment_userhead
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (preferencesUtil.getIsLog()) {
								Intent intent2=new Intent(ArticleDetail_Activity.this, ExportiPeopleActivity.class);
								intent2.putExtra("id",totalArrayListwk.get(position).getId());
								intent2.putExtra("name",totalArrayListwk.get(position).getNickName());
								intent2.putExtra("playerid",totalArrayListwk.get(position).getPlayerId());
								ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this,intent2,true);
							} else {
								Intent intent2 = new Intent(ArticleDetail_Activity.this,LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this, intent2, true);
							}
						}
            });
            // Takes characters 5 to 9 of createDate, so a value shaped "yyyy-MM-dd hh:mm" shows as
            // "MM-dd"; any value shorter than 10 characters throws.
            viewHolder.wish_comment_date.setText(totalArrayListwk.get(position).getCreateDate().substring(5, 10));
            // Type "3" entries are replies and get the formatted target-name prefix before their
            // text; any other type shows the text alone.
            if(totalArrayListwk.get(position).getType().equals("3")){
            	viewHolder.wish_comment_content.setText(String.format(getResources().getString(R.string.wish_content_tips2), totalArrayListwk.get(position).getTargetPlayerName()) + totalArrayListwk.get(position).getContent());
            }else{
            	viewHolder.wish_comment_content.setText(totalArrayListwk.get(position).getContent());
            }
            //回复
            viewHolder.pinglun_huifu_image.setVisibility(View.INVISIBLE);
            // Tapping a row prepares a reply to that comment's author: the box is cleared, the
            // hint and replyName use the nickname or the default label plus player id, and replyId
            // and parentId are stored before the overlay opens.
            view.setOnClickListener(new OnClickListener() {
            	@Override
				public void onClick(View v) {
            		mCommentEdittext.setText("");
            		if(totalArrayListwk.get(position).getNickName()!=null && !totalArrayListwk.get(position).getNickName().equals("")){
	            		mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2), totalArrayListwk.get(position).getNickName()));
	            		replyName=totalArrayListwk.get(position).getNickName();
	            	}else{
	            		mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2), getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId()));
	            		replyName=getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId();
	            	}
            		replyId=totalArrayListwk.get(position).getPlayerId();
	            	parentId=totalArrayListwk.get(position).getId();
					// The overlay and keyboard open only for a logged-in user; otherwise the
					// stored target stays but the login page is shown instead.
					if (preferencesUtil.getIsLog()) {
						pisitionid2=position;
						edit_vg_lyt.setVisibility(View.VISIBLE);
						onFocusChange(true);
					} else {
						Intent intent2 = new Intent(ArticleDetail_Activity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(ArticleDetail_Activity.this, intent2, true);
					}
				}
            });
            viewHolder.pl_comment_more.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pisitionid6=position;
					parentId=totalArrayListwk.get(position).getId();
					// The "more" link toggles ifopen: null, empty or "0" becomes "1" and fetches
					// replies from the server; "1" becomes "0" and collapses locally without a
					// request.
					if(totalArrayListwk.get(position).getIfopen()!=null){
						String openandclose=totalArrayListwk.get(position).getIfopen();
	            		if(openandclose.equals("")||openandclose.equals("0")){
	            			totalArrayListwk.get(position).setIfopen("1");
	            			openPLhf();
	            		}else{
	            			totalArrayListwk.get(position).setIfopen("0");
	            		}
	            	}else{
	            		totalArrayListwk.get(position).setIfopen("1");
	            		openPLhf();
	            	}
					notifyDataSetChanged();
				}
			});
            //删除
            viewHolder.pinglun_delete_image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stores the row for the delete result branch, then asks for confirmation with
					// this comment's id.
					pisitionid7=position;
					deleteDialog(totalArrayListwk.get(position).getId());
				}
			});
            return view;
        }
    }

    /**
     * Holds the row views found once per inflated layout and reused through the view tag.
     */
    public class ViewHolder2 {
        private TextView wish_comment_username;
        private TextView wish_comment_date;
        private TextView wish_comment_content;
        private ImageView wish_comment_userhead;
        private ImageView pinglun_huifu_image;
        private ImageView pinglun_delete_image;
        
        private NoScrollListView pinglun_date_list;
        public TextView pl_comment_more;

        private LinearLayout praise_pl_liner;
    }
    
    /**
     * Adapter over one comment's reply list; type "0" limits the visible count while other types
     * show every reply, and index is kept alongside.
     */
    class ListAdapter3 extends BaseAdapter{
    	
    	private List<CircleDynamicCommentBean> commentList;
    	private String type="";
    	private int index;
    	
    	public ListAdapter3(List<CircleDynamicCommentBean> commentList,String type,int index){
			super();
			this.commentList=commentList;
			this.type=type;
			this.index=index;
		}
		
		/**
		 * Caps the list at five only for type "0": seven replies with type "0" give 5, with type
		 * "1" give 7, and three replies give 3 for any type.
		 */
		@Override
		public int getCount() {
			int nums=5;
			if(commentList.size()>=5){
				if(type!=null && !type.equals("0")){
					nums=commentList.size();
				}else{
					nums=5;
				}
			}else{
				nums=commentList.size();
			}
			return nums;
		}
			
		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}
	
		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder3 viewHolder = null;
			
			if (view == null) {
				viewHolder = new ViewHolder3();
				view = LayoutInflater.from(ArticleDetail_Activity.this).inflate(R.layout.adapter_circleactionitem,null);
                viewHolder.xxpl_massage_name = (TextView) view.findViewById(R.id.xxpl_massage_name);
                viewHolder.xxpl_massage_content = (TextView) view.findViewById(R.id.xxpl_massage_content);
                viewHolder.click_bg_liner = (LinearLayout) view.findViewById(R.id.click_bg_liner);
                view.setTag(viewHolder);
            } else {
				viewHolder = (ViewHolder3) view.getTag();
			}
            if(commentList.get(position).getNickName()!=null && !commentList.get(position).getNickName().equals("")){
            	// The author name (or default label plus player id) is wrapped in a grey font tag
            	// followed by a colon, then the reply text is appended and the whole string is
            	// parsed as HTML, so markup inside the reply text is interpreted too.
            	String content = "<font color=\"#D4D5D7\">" + commentList.get(position).getNickName() + "</font>" +":";
                viewHolder.xxpl_massage_name.setText(Html.fromHtml(content + commentList.get(position).getContent()));
            }else{
            	String content = "<font color=\"#D4D5D7\">" + getResources().getString(R.string.userinfo_normal_string)+commentList.get(position).getPlayerId() + "</font>" +":";
                viewHolder.xxpl_massage_name.setText(Html.fromHtml(content + commentList.get(position).getContent()));
            }
            
            viewHolder.xxpl_massage_content.setText("");
				return view;
			}
	 	}
    
    public class ViewHolder3 {
    	private TextView xxpl_massage_name;
    	private TextView xxpl_massage_content;
    	private LinearLayout click_bg_liner;
    }
    
    /**
     * Shows a small delete popup under the long-pressed reply view; confirming sets delReply to 2
     * so the result removes just that reply, and dismissal resets iflong and redraws the reply
     * list.
     */
    private void popWindow(View viewinfo, final String id) {
    	iflong=true;
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    	view = inflater.inflate(R.layout.pop_window, null);
    	popupWindow1 = new PopupWindow(view,

    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	popupWindow1.setFocusable(true);
    	popupWindow1.setOutsideTouchable(true);
    	// Giving the popup a background lets touches outside it dismiss it, together with
    	// setOutsideTouchable.
    	popupWindow1.setBackgroundDrawable(new BitmapDrawable());
    	
    	WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  

    	// The window alpha is set to 1 both here and on dismiss, so the screen behind the popup is
    	// never dimmed.
    	WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
    	lp.alpha = 1f;  
    	this.getWindow().setAttributes(lp);  
    	
    	popupWindow1.setOnDismissListener(new OnDismissListener() {

    		@Override
    		public void onDismiss() {
    			WindowManager.LayoutParams lp = getWindow().getAttributes();  
    			lp.alpha = 1f;  
    			getWindow().setAttributes(lp); 
    			iflong=false;
    			list2.notifyDataSetChanged();
    			
    		}
    	});

    	//传入参照控件
    	popupWindow1.showAsDropDown(viewinfo, 0, -13);
    	
    	// The delete request uses the id passed to popWindow and the popup closes immediately,
    	// before the server answers.
    	TextView delete_pop_but=(TextView) view.findViewById(R.id.delete_pop_but);
    	delete_pop_but.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			delReply=2;
    			deletePinglun(id);
    			popupWindow1.dismiss();
    		}
    	});
    }

    /**
     * Holds the activity only weakly so queued refresh messages do not keep a finished activity
     * reachable, and drops messages once it is gone.
     */
    static class MHandler extends Handler{
		final WeakReference<ArticleDetail_Activity> activityWeakReference;
		MHandler(ArticleDetail_Activity activity){
			this.activityWeakReference = new WeakReference<ArticleDetail_Activity>(activity);
		}
		@Override
        public void handleMessage(Message msg) {
            final ArticleDetail_Activity activity = activityWeakReference.get();
            if(activity != null){
				switch (msg.what) {
                    case 0:
					// Full refresh: the list will be replaced, and the window is reset to start 0
					// and end 9. isSucceed is cleared so further pulls are ignored until this
					// response returns.
					if (activity.isSucceed) {
						activity.isRefresh = true;
                            activity.start = 0;
                            activity.end = 9;
						activity.getComment();
						activity.isSucceed = false;
                    }
                    break;
                case 1:
					if (activity.isSucceed) {
						activity.isRefresh = false;
						// Next page starts at the rows already shown: with 10 rows listed, start
						// becomes 10 and end 20. isLoadMore lets an empty or failed result step
						// start back.
						activity.start = activity.listAdapter2.getCount();
                            activity.end = activity.start + activity.count;
						activity.getComment();
						activity.isSucceed = false;
						activity.isLoadMore = true;
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        
    }
    
    
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {// 键盘收起
		} 
	}
	
	/**
	 * Runs 100 ms later on a new main-thread handler, after the click has been handled. For true
	 * it focuses the reply box and toggles the soft keyboard; for false it hides the keyboard from
	 * that box and hides the reply overlay.
	 */
	private void onFocusChange(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mCommentEdittext
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					mCommentEdittext.requestFocus();
					// 显示输入法
					imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					// 隐藏输入法
					imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
					edit_vg_lyt.setVisibility(View.GONE);
				}
			}
		}, 100);
	}
	
	/**
	 * Same delayed focus handling for the comment box in the article header, without touching the
	 * reply overlay.
	 */
	private void onFocusClick(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) weikecontent_edit
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					weikecontent_edit.requestFocus();
					// 显示输入法
					imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					// 隐藏输入法
					imm.hideSoftInputFromWindow(weikecontent_edit.getWindowToken(), 0);
				}
			}
		}, 100);
	}
	
    /**
     * A null token, which occurs when no view has focus, leaves the keyboard unchanged.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
