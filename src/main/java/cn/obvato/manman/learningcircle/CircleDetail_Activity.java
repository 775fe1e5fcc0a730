/*
 * Shows one learning-circle post with its comments, and lets the user comment, reply, praise and
 * delete comments. initView reads the post id and other extras from the Intent, then sends the
 * post-detail request and the first page of comments. Every request is an LLAsyPostImageTask, and
 * showResult branches on the request id to update the beans, the header views and the comment
 * adapter. totalArrayListdetail holds the post, and only index 0 is read; totalArrayListwk holds
 * the comments that ListAdapter2 draws. Pull-to-refresh and load-more go through MHandler, which
 * uses the isSucceed flag so a new comment request starts only after the last one has answered.
 * Successful edits set refreshtype to "1", and the back button then returns result code 6 with the
 * updated praise state, comments and praise list.
 */
package cn.obvato.manman.learningcircle;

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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import cn.obvato.util.Static;
import cn.obvato.weburl.AutoLinkTextView;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：学习圈动态详情
 */
public class CircleDetail_Activity extends BaseActivity implements Qry, View.OnClickListener,
        CustomerListView.Callback, View.OnLayoutChangeListener {
    /**
     * MHandler instance that turns downData and loadData messages into comment-list requests;
     * initView creates it before any refresh can post to it.
     */
    private Handler RefreshHandler;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    private RelativeLayout initLayout;
    /**
     * Comment adapter. It stays null until setContent2 or linkDead creates it, and several
     * showResult branches call notifyDataSetChanged on it.
     */
    private ListAdapter2 listAdapter2;
    /**
     * Reply adapter that is notified when the long-press popup is dismissed.
     */
    public ListAdapter3 list2;
    private DisplayImageOptions options;
    /**
     * Paging window for the comment list: start and end go into the query string, and count is the
     * page size that load-more adds to start, so with 10 comments loaded the next request asks for
     * start=10 and end=20.
     */
    private int start = 0, end = 10, count = 10;
    /**
     * Beans from the detail response. They are appended and not cleared here, and only index 0 is
     * shown, so code that calls get(0) expects the detail response to have arrived.
     */
    private ArrayList<CircleDynamicBean> totalArrayListdetail = new ArrayList<CircleDynamicBean>();
    /**
     * Comment beans in list order, newest first as requested. Comments and replies posted from
     * this screen are put at index 0 without reloading.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<MicorclassPLBean>();
    /**
     * When true, the next comment-list response replaces the list and setContent2 builds a fresh
     * adapter. It turns false after a non-empty page arrives.
     */
    private boolean isRefresh = true;
    /**
     * isSucceed is true once a response or failure has come back; MHandler starts a new comment
     * request only while it is true and then resets it, so extra pull or scroll triggers are
     * dropped. isLoadMore marks the pending request as a next-page load, so an empty or failed
     * answer can step start back.
     */
    private boolean isSucceed = false, isLoadMore = false;
    /**
     * id is the post id from the Intent and goes into every request URL; playerid is only added as
     * the playerId query parameter of the detail request.
     */
    private String id = "", playerid="";

    private int pisition_id = -1;
    private View view;
    private PopupWindow popupWindow1;
    private TextView p_textView, restartTextView, restart_textView2;
    private LinearLayout back_image_left;
    private  ImageView imageView_pop;
    private Handler mHandler;
    private ProgressBar progressBar;
    private PopupWindow mPopupWindow;
    public ImageView mysend_photo_image;
    public EditText weikecontent_edit;
    public TextView wkplcontent_send, user_lavel_text, user_lavelname_text;
    public TextView articledetail_content_text, articledetail_dz_text, articledetail_gz_text,
            articledetail_name_text, articledetail_pl_text, articledetail_tagname_text, articledetail_time_text;
    public ImageView articledetail_photo_image;
    public AutoLinkTextView articledetail_title1_text;
    public ImageView create_user_id, item_imageView2;
    public TextView wkdetail_title_text, wkjianjie_jiesao_text, wkpingfen_text;
    /**
     * Position the caller passed in; it is returned under the key positionOnClick so the caller
     * can update that row.
     */
    private int positionOnClick = 0;
    public String typeinfo = "1";
    public float ratbarnum = 0;
    /**
     * Stays "0" until a comment, reply, praise, unpraise or delete succeeds here; "1" makes the
     * back button return data with result code 6.
     */
    public String refreshtype = "0";
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    private View activityRootView;
    private LinearLayout liner_goodstype,menu_image_right;
    /**
     * Bottom reply bar. A tap on a comment row shows it, and sending, tapping the bar or hiding
     * the keyboard through onFocusChange(false) hides it.
     */
    public LinearLayout edit_vg_lyt;
    private Button but_comment_send;
    private EditText mCommentEdittext;
    public ImageView item_imageView;
    /**
     * Praise list handed in by the caller. Praise and unpraise responses add or remove the current
     * user's entry, and the list is sent back on return.
     */
    private List<CircleDynamicPraiseBean> praiseList;
    private Commonality commonality;
    /**
     * Comment row most recently opened for a reply.
     */
    public int pisitionid2 = -1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_circledetail);
        // Created first, since the refresh listener and the list callback post their messages to
        // it.
        RefreshHandler = new MHandler(CircleDetail_Activity.this);
        // Shared avatar options: memory and disc caching, RGB_565 decoding at a sampled size, the
        // default photo while loading and for empty or failed URIs, and corners rounded with
        // radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(CircleDetail_Activity.this);
        intent = getIntent();
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }
        if (intent.hasExtra("position")) {
            positionOnClick = intent.getIntExtra("position", 0);
        }
        // Unchecked cast of the serializable extra; without the extra praiseList stays null.
        if (intent.hasExtra("praiseList")) {
            praiseList = (List)intent.getSerializableExtra("praiseList");
        }

        LinearLayout bg_liner=(LinearLayout)findViewById(R.id.bg_liner);
        bg_liner.setBackgroundResource(R.drawable.find_bg_image);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//设置软件盘弹起后所占高度阀值(键盘高度显然大于屏幕的1/3)
        setTitle();
        initContent();
        // Both requests are sent back to back. Their responses can arrive in either order, and
        // each has its own branch in showResult.
        articleDetail();
        getComment();
    }

    /**
     * 功能：标题设置
     */
    @SuppressWarnings("static-access")
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText("");
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        // These two ids come from the R class of the cn.obvato.manman package, not the app's own
        // R.
        liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);

        item_imageView=(ImageView)findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_like);

        edit_vg_lyt=(LinearLayout)findViewById(R.id.edit_vg_lyt);
        edit_vg_lyt.setOnClickListener(this);
        // This second setOnClickListener replaces the activity listener set just above, so a tap
        // on the bar only hides it and dismisses the reply keyboard.
        edit_vg_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_vg_lyt.setVisibility(View.GONE);
                onFocusChange(false);
            }
        });

        // Reply input inside the bottom bar, separate from the comment box in the list header.
        mCommentEdittext=(EditText)findViewById(R.id.edit_comment);

        but_comment_send=(Button)findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
    }

    /**
     * 功能：内容设置
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        // The header is inflated once and added to the list so the post body, author, counters and
        // comment box scroll together with the comments. Its child views must be looked up on this
        // view, not on the activity.
        final View header = View.inflate(this, R.layout.view_articledetail, null);
        mysend_photo_image=(ImageView)header.findViewById(R.id.mysend_photo_image);
        weikecontent_edit=(EditText)header.findViewById(R.id.weikecontent_edit);
        wkplcontent_send=(TextView)header.findViewById(R.id.wkplcontent_send);
        wkplcontent_send.setOnClickListener(this);
        articledetail_title1_text=(AutoLinkTextView)header.findViewById(R.id.articledetail_title1_text);
        articledetail_photo_image=(ImageView) header.findViewById(R.id.articledetail_photo_image);
        articledetail_name_text=(TextView)header.findViewById(R.id.articledetail_name_text);
        articledetail_gz_text=(TextView)header.findViewById(R.id.articledetail_gz_text);
        articledetail_time_text=(TextView)header.findViewById(R.id.articledetail_time_text);
        articledetail_content_text=(TextView)header.findViewById(R.id.articledetail_content_text);
        articledetail_title1_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies the post text shown in the header, with line breaks already converted, to
                // the system clipboard.
                ClipboardManager cm = (ClipboardManager)TzbApplication.getContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(articledetail_title1_text.getText().toString());
                customizeToast.SetToastShow("文章信息已复制");
                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling still runs after the copy.
                return false;
            }
        });
        articledetail_tagname_text=(TextView)header.findViewById(R.id.articledetail_tagname_text);
        articledetail_pl_text=(TextView)header.findViewById(R.id.articledetail_pl_text);
        articledetail_dz_text=(TextView)header.findViewById(R.id.articledetail_dz_text);
        mListView.addHeaderView(header);
        mHandler = new Handler();
        // Shows the current user's avatar beside the comment box, from the stored uid.
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), mysend_photo_image, options);
        weikecontent_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As soon as the text is non-blank, the edit icon is removed and the publish label
                // is shown. Only a successful comment response restores the icon, so deleting the
                // text back to empty keeps the label.
                if (s.toString().trim().length()>=1){
                    wkplcontent_send.setBackgroundResource(0);
                    wkplcontent_send.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                    wkplcontent_send.setText(getResources().getText(R.string.pinglun_fabu_title));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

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

    @Override
    public void downData() {
        // The 10 ms delayed message 0 sends refresh work through MHandler; loadData below uses
        // message 1 for the next page.
        RefreshHandler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 10);
    }

    /**
     * Stops the swipe spinner and hides the list footer. It runs on every comment-list and detail
     * response and on failure.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * 功能：按钮响应事件
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_left:
                View hide_view2 = getCurrentFocus();
                // Hides any open keyboard before leaving; with no focused view there is no token
                // and nothing is hidden.
                hideKeyboard(hide_view2 != null ? hide_view2.getWindowToken() : null);
                // A "1" means this screen changed the post, so the caller gets its position, the
                // post's praise state, the full comment list and the praise list. Only successful
                // responses that already read or loaded data set refreshtype to "1".
                if (refreshtype.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("positionOnClick", positionOnClick);
                    intent.putExtra("hasPraise",totalArrayListdetail.get(0).getHasPraise());
                    intent.putExtra("commentlist", totalArrayListwk);
                    intent.putExtra("praiseList", (Serializable) praiseList);
                    setResult(6, intent);
                    finish();
                } else {
                    // Nothing changed, so the screen just goes back without a result.
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
                break;
            case R.id.but_comment_send:
                // The bar is hidden before sendReply checks the text, so an empty reply also
                // closes it.
                edit_vg_lyt.setVisibility(View.GONE);
                sendReply();
                break;
            case R.id.wkplcontent_send:
                View hide_view3 = getCurrentFocus();
                hideKeyboard(hide_view3 != null ? hide_view3.getWindowToken() : null);
                // Comment box button: when logged out it opens login; when the box is blank it
                // focuses the box; otherwise it posts the comment.
                if (preferencesUtil.getIsLog()) {
                    if (weikecontent_edit.getText().toString().trim().equals("")) {
                        onFocusClick(true);
                    } else {
                        sendComment();
                    }

                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            this, intent, true);
                }
                break;
            case R.id.item_imageView:
                if (preferencesUtil.getIsLog()) {
                    // Praise toggling waits until the post detail has loaded, because it reads
                    // post 0.
                    if (totalArrayListdetail.size()>0){
                        // A null or empty hasPraise counts as not praised. Only "1" leads to
                        // cancel, and any other value sends a praise.
                        if (totalArrayListdetail.get(0).getHasPraise()==null||totalArrayListdetail.get(0).getHasPraise().equals("")){
                            senddianzan();
                        }else {
                            if (totalArrayListdetail.get(0).getHasPraise().equals("1")){
                                sendCanceldianzan();
                            }else {
                                senddianzan();
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(CircleDetail_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            CircleDetail_Activity.this, intent, true);
                }
                break;
            // Retry only swaps the retry texts for the progress views and sends no request.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     *功能：收藏
     */
    private void getIfSave(){
        // Collect request: the same URL template as praise, with "4" instead of "1" as the third
        // argument and its own request id.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("POST",
                Static.addPraiseOrCollect2,String.format(Static.urladdPraiseOrCollect,id,"0","4"), map, null));
    }

    /**
     *功能：取消收藏
     */
    private void getIfCancelSave(){
        Map<String, String> map = new HashMap<String, String>();
        // Removing a collect needs the collect id stored on post 0.
        new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("POST",
                Static.delPraiseOrCollect2,String.format(Static.urldelPraiseOrCollect,id,"0","4",totalArrayListdetail.get(0).getCollectId()), map, null));
    }

    private void articleDetail(){
        // A GET whose only query value is playerId, appended after the formatted URL.
        Map<String, String> map = new HashMap<String, String>();
        map.put("content",weikecontent_edit.getText().toString());
        new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("GET",
                Static.articleDetail,String.format(Static.urlarticleDetail,id)+"?playerId="+playerid, map, null));
    }

    /**
     * 功能：发表评论
     */
    private void sendComment() {
        Map<String, String> map = new HashMap<String, String>();
        // Type "2" marks a top-level comment. The text is trimmed, and the click handler only
        // calls this when the trimmed text is non-empty.
        map.put("content",weikecontent_edit.getText().toString().trim());
        map.put("type","2");
        new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("POST",
                Static.articleaddComment,String.format(Static.urlarticleaddComment,id,"0"), map, null));
    }

    /**
     *功能：发表回复
     */
    private void sendReply(){
        // A blank reply sends nothing: onFocusClick(false) hides the keyboard of the header
        // comment box, not of the reply box, and a hint toast is shown.
        if (mCommentEdittext.getText().toString().trim().equals("")){
            onFocusClick(false);
            customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_huifu_string));
        }else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("content",mCommentEdittext.getText().toString().trim());
            // Type "3" marks a reply. The target player id and name are the ones a row tap stored
            // in replyId and replyName.
            map.put("type","3");
            map.put("targetPlayerId",replyId);
            map.put("targetPlayerName",replyName);
            new LLAsyPostImageTask("1", true, this,
                    this, true, true).execute(new HttpQry("POST",
                    Static.articleaddReply,String.format(Static.urlarticleaddReply,id,"0"), map, null));
        }
    }

    /**
     * 功能：点赞
     */
    private void senddianzan(){
        Map<String, String> map = new HashMap<String, String>();
        // The praise id from the response is saved on post 0, because cancelling needs it.
        new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("POST",
                Static.addPraiseOrCollect,String.format(Static.urladdPraiseOrCollect,id,"0","1"), map, null));
    }

    /**
     * 功能：取消点赞
     */
    private void sendCanceldianzan(){
        Map<String, String> map = new HashMap<String, String>();
         new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("POST",
                  Static.delPraiseOrCollect,String.format(Static.urldelPraiseOrCollect,id,"0","1",totalArrayListdetail.get(0).getPraiseId()), map, null));
    }

    /**
     * 功能：评论列表
     */
    private void getComment(){
        Map<String, String> map = new HashMap<String, String>();
        // Asks for the start to end window, newest first, with comment types 2 and 3, the two
        // types this screen posts.
        new LLAsyPostImageTask("1", true, this,
                this, false, true).execute(new HttpQry("GET",
                Static.articlegetCommentList,String.format(Static.urlarticlegetCommentList,id,"0")+"?start="+start+"&end="+end+"&sortOrder=desc&types=2,3", map, null));
    }

    /**
     * 功能：网络请求后返回的数据
     */
    @Override
    public void showResult(int id, Object object) {
        // Local variable that hides the commonality field for the rest of this method.
        Commonality commonality;
        // Comment-list response: it always stops the spinners and reopens the MHandler gate, even
        // when the list turns out empty or missing.
        if (id == Static.articlegetCommentList) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMicorclassPLBean() != null) {
                    // A refresh replaces the old comments, while a load-more keeps them and
                    // appends.
                    if (isRefresh) {
                        totalArrayListwk.clear();
                    }
                    // Example: a refresh that returns 10 comments replaces the list with those 10.
                    // setContent2 still sees isRefresh true and builds a new adapter, and
                    // isRefresh then turns false, so the next page only notifies.
                    if (commonality.getMicorclassPLBean().size() != 0) {
                        int size = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListwk.add(commonality.getMicorclassPLBean().get(i));
                        }
                        setContent2();
                        isRefresh = false;
                    } else {
                        // An empty page still goes through setContent2, so an empty refresh shows
                        // an empty list. An empty load-more moves start back by one.
                        setContent2();
                        dataIsEmpty();
                        if (isLoadMore) {
                            start--;
                        }

                    }
                }else {
                    // No list and code -1 means the session is not valid, so login is opened. Any
                    // other code is handled like a network failure.
                    if (commonality.getCode() == -1){
                        Intent intent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }else {
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                // Cleared after any non-null response, so a later empty refresh does not move
                // start.
                isLoadMore = false;
            }
        }
        if (id == Static.articleDetail) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                // Success is code 1; code -1 sends the user to login.
                if (commonality.getCode()==1) {
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        // Beans are appended; if the detail ever loads twice, the view still shows
                        // the first one.
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListdetail.add(commonality.getCircleDynamicBean().get(i));
                        }
                        // Turns the literal two-character sequence backslash-n from the server,
                        // and a doubled carriage return, into real line breaks.
                        String content = totalArrayListdetail.get(0).getContent().replace("\\n", "\n").replace("\r\r", "\n");
                        articledetail_title1_text.setText(content);
                        mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListdetail.get(0).getPlayerId()), articledetail_photo_image, options);
                        // Tapping the author avatar opens that author's page when logged in,
                        // otherwise login.
                        articledetail_photo_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (preferencesUtil.getIsLog()){
                                    Intent intent = new Intent(CircleDetail_Activity.this, ExportiPeopleActivity.class);
                                    intent.putExtra("id", totalArrayListdetail.get(0).getId());
                                    intent.putExtra("name", totalArrayListdetail.get(0).getNickName());
                                    intent.putExtra("playerid", totalArrayListdetail.get(0).getPlayerId());
                                    ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent, true);
                                }else {
                                    Intent intent = new Intent(CircleDetail_Activity.this, LoginActivity.class);
                                    ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent, true);
                                }
                            }
                        });
                        // With no nickname, the default user label plus the player id is shown;
                        // the comment rows use the same fallback.
                        if (totalArrayListdetail.get(0).getNickName() != null && !totalArrayListdetail.get(0).getNickName().equals("")) {
                            articledetail_name_text.setText(totalArrayListdetail.get(0).getNickName());
                        } else {
                            articledetail_name_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayListdetail.get(0).getPlayerId());
                        }
                        articledetail_gz_text.setText(totalArrayListdetail.get(0).getSpotNum());
                        articledetail_pl_text.setText(totalArrayListdetail.get(0).getCommentNumber());
                        articledetail_dz_text.setText(totalArrayListdetail.get(0).getPraiseNumber());
                        articledetail_time_text.setText(DateUtil.getTimeDelsfm(totalArrayListdetail.get(0).getCreateDate()));
                        articledetail_tagname_text.setText(totalArrayListdetail.get(0).getLabel());
                        // Only "1" shows the pressed like icon, which matches the praise toggle in
                        // onClick.
                        if ("1".equals(totalArrayListdetail.get(0).getHasPraise())){
                            item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                        }else {
                            item_imageView.setImageResource(R.drawable.btn_like);
                        }
                    }
                }else {
                    if (commonality.getCode() == -1){
                        Intent intent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }else {
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }
        /**
         * 发表评论
         */
        if (id==Static.articleaddComment){
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // The new comment is built from the typed text and the stored user details
                    // instead of reloading the list. Its id comes from the response's commentId so
                    // it can be deleted later.
                    MicorclassPLBean pl=new MicorclassPLBean();
                    pl.setContent(weikecontent_edit.getText().toString().trim());
                    pl.setPlayerName(preferencesUtil.getUsername());
                    pl.setNickName(preferencesUtil.getNickname());
                    pl.setPlayerId(preferencesUtil.getUid());
                    pl.setCreateDate(DateUtil.getSystemDateAll());
                    pl.setId(commonality.getCommentId());
                    List<CircleDynamicCommentBean> commentList=new ArrayList<>();
                    pl.setCommentList(commentList);
                    pl.setType("2");
                    // Prepends by building a new list and copying it back into the same list
                    // object, because the adapter reads totalArrayListwk directly.
                    ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
                    total.add(pl);
                    total.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(total);
                    // Both the header counter text and the stored comment number are increased;
                    // an empty header text counts as 0.
                    String plText = articledetail_pl_text.getText().toString().trim();
                    articledetail_pl_text.setText(((plText.equals("") ? 0 : Integer.parseInt(plText))+1)+"");
                    // listAdapter2 must exist here; it is set once a comment-list response or
                    // linkDead has run.
                    listAdapter2.notifyDataSetChanged();
                    refreshtype = "1";
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    // Resets the comment box to its idle look: empty text, the edit icon and the
                    // default hint, undoing what the TextWatcher changed.
                    weikecontent_edit.setText("");
                    wkplcontent_send.setText("");
                    wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                    // The bean's commentNumber is raised too, with null or empty counted as 0, so
                    // "7" becomes "8".
                    int comment=0;
                    if (totalArrayListdetail.get(0).getCommentNumber()!=null&&!totalArrayListdetail.get(0).getCommentNumber().equals("")){
                        comment=Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber());
                    }
                    totalArrayListdetail.get(0).setCommentNumber((comment+1)+"");
                } else {
                    if (commonality.getCode() == -1){
                        Intent intent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }
        }
        /**
         * 发表回复
         */
        if (id==Static.articleaddReply){
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // The reply is added as a top-level type "3" entry with its target name and
                    // id. ListAdapter2 shows that entry with the reply-to prefix, not nested under
                    // the parent comment.
                    edit_vg_lyt.setVisibility(View.GONE);
                    MicorclassPLBean pl=new MicorclassPLBean();
                    pl.setContent(mCommentEdittext.getText().toString().trim());
                    pl.setPlayerName(preferencesUtil.getUsername());
                    pl.setNickName(preferencesUtil.getNickname());
                    pl.setPlayerId(preferencesUtil.getUid());
                    pl.setCreateDate(DateUtil.getSystemDateAll());
                    pl.setId(commonality.getCommentId());
                    List<CircleDynamicCommentBean> commentList=new ArrayList<>();
                    pl.setCommentList(commentList);
                    pl.setType("3");
                    pl.setTargetPlayerName(replyName);
                    pl.setTargetPlayerId(replyId);
                    refreshtype = "1";
                    ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
                    total.add(pl);
                    total.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(total);
                    listAdapter2.notifyDataSetChanged();
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
                    // Clears the reply target, so the next reply needs a new row tap.
                    parentId="";
                    replyId="";
                    replyName="";
                } else {
                    if (commonality.getCode() == -1){
                        Intent intent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }
        }
        /**
         * 点赞
         */
        if (id == Static.addPraiseOrCollect) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    refreshtype = "1";
                    // The response's desc carries the new praise id, which sendCanceldianzan needs
                    // later.
                    totalArrayListdetail.get(0).setPraiseId(commonality.getDesc());
                    item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                    totalArrayListdetail.get(0).setHasPraise("1");
                    // A praise bean for the current user is added so the praise list returned to
                    // the caller matches the new state.
                    CircleDynamicPraiseBean pb=new CircleDynamicPraiseBean();
                    pb.setId(commonality.getDesc());
                    pb.setNickName(preferencesUtil.getNickname());
                    pb.setPlayerId(preferencesUtil.getUid());
                    pb.setPlayerName(preferencesUtil.getUsername());
                    praiseList.add(pb);
                    // The praise counter text must hold a number; "3" becomes "4", and non-numeric
                    // text makes Integer.parseInt throw.
                    articledetail_dz_text.setText((Integer.parseInt(articledetail_dz_text.getText().toString())+1)+"");
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        /**
         * 取消点赞
         */
        if (id == Static.delPraiseOrCollect) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    refreshtype = "1";
                    totalArrayListdetail.get(0).setPraiseId("");
                    item_imageView.setImageResource(R.drawable.btn_like);
                    totalArrayListdetail.get(0).setHasPraise("0");
                    // Removes only the first praise entry whose player id equals the current uid.
                    for (int i=0;i<praiseList.size();i++){
                        if (praiseList.get(i).getPlayerId().equals(preferencesUtil.getUid())){
                            praiseList.remove(i);
                            break;
                        }
                    }
                    // Lowers the counter text by one, so "4" becomes "3".
                    articledetail_dz_text.setText((Integer.parseInt(articledetail_dz_text.getText().toString())-1)+"");
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        //获取回复
        if (id==Static.articleGetReply){
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Copies the fetched replies into a fresh list. The comment at pisitionid6,
                    // set by the "more" tap, keeps its previous list in its cache before the new
                    // one replaces it, and ifopen "1" marks it expanded.
                    List<CircleDynamicCommentBean> commentList=new ArrayList<>();
                    int size = commonality.getCircleDynamicCommentBean().size();
                    for (int i = 0; i < size; i++) {
                        commentList.add(commonality.getCircleDynamicCommentBean().get(i));
                    }
                    totalArrayListwk.get(pisitionid6).setCache(totalArrayListwk.get(pisitionid6).getCommentList());
                    totalArrayListwk.get(pisitionid6).setCommentList(commentList);
                    totalArrayListwk.get(pisitionid6).setIfopen("1");
                    listAdapter2.notifyDataSetChanged();
                }else {
                    if (commonality.getCode() == -1){
                        Intent intent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, intent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    }
                }
            }
        }
        //删除评论
        if (id==Static.circleDelComment){
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // delReply comes from where the delete started: 1 from the comment dialog
                    // removes the whole comment at pisitionid7 and lowers the header count; 2 from
                    // the popup removes reply pisitionid8 inside comment pisitionid7.
                    if (delReply==1){
                        totalArrayListwk.remove(pisitionid7);
                        String plText = articledetail_pl_text.getText().toString().trim();
                        articledetail_pl_text.setText(((plText.equals("") ? 0 : Integer.parseInt(plText))-1)+"");
                    }else if (delReply==2){
                        totalArrayListwk.get(pisitionid7).getCommentList().remove(pisitionid8);
                    }
                    listAdapter2.notifyDataSetChanged();
                    // The post's commentNumber drops by one in both cases, with null or empty read
                    // as 0, while the header text changes only when a whole comment is removed.
                    int comment=0;
                    if (totalArrayListdetail.get(0).getCommentNumber()!=null&&!totalArrayListdetail.get(0).getCommentNumber().equals("")){
                        comment=Integer.parseInt(totalArrayListdetail.get(0).getCommentNumber());
                    }
                    totalArrayListdetail.get(0).setCommentNumber((comment-1)+"");
                    refreshtype="1";
                } else {
                    if ("-1".equals(commonality.getCode())){}
                }
            }
        }
        /**
         * 功能：登录
         */
        if (id == Static.loginByToken) {
            // Token login result: success marks the user logged in, both in the preferences and in
            // Static; a failure or a null response sends the user back to login with a toast.
            Commonality ret = (Commonality) object;
            if (ret != null) {
                if (ret.getCode()==1) {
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
     * 功能：自动刷新设置
     */
    @SuppressWarnings("deprecation")
    private void setContent2() {
        // Hides the loading views before showing the list.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh attaches a new adapter; a load-more only notifies the existing one.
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
     * 功能：弹出进度框
     */
    private CustomizeToast customizeToast;
    private Intent intent;
    private ShowProgress showProgress;

    @Override
    public void showSuggestMsg() {
        // Drops any earlier progress reference, fetches a loading dialog, and shows it on the
        // handler thread unless the activity is already finishing.
        if (showProgress != null)
            showProgress = null;
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    showProgress.showProgress(CircleDetail_Activity.this);
            }
        });
    }

    /**
     * 功能：获取评论的回复列表
     */
    public void openPLhf() {
        // Fetches the replies of the comment whose id the "more" tap stored in parentId.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("GET",
                Static.articleGetReply,String.format(Static.urlArticleGetReply,id,parentId), map, null));
    }

    /**
     * 功能：删除留言对话框
     */
    protected CustomizeBgDialog m_updateDlg1 = null;
    public boolean iflong=false;
    public int delReply = -1;
    /**
     * The id parameter is the comment id. Confirming sets delReply to 1 before the request, so the
     * response removes the whole comment; cancelling only closes the dialog.
     */
    public void deleteDialog(final String id) {
        m_updateDlg1 = new CustomizeBgDialog(CircleDetail_Activity.this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(
                R.string.delete_pinglun_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg1.dismiss();
            }
        });
        m_updateDlg1.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg1.dismiss();
                // The dialog reference is dropped after dismissal, and the next deleteDialog call
                // builds a new one.
                m_updateDlg1 = null;
                delReply=1;
                deletePinglun(id);
            }
        });
        m_updateDlg1.FullWithCostomizeShow();
    }


    /**
     * 功能：删除评论
     */
    public int pisitionid7=-1,pisitionid8=-1;
    /**
     * Inside this method, id means the post id field; the comment id goes in as the third URL
     * argument.
     */
    public void deletePinglun(String commentId) {
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this,
                this, true, true).execute(new HttpQry("POST",
                Static.circleDelComment,String.format(Static.urlCircleDelComment,id,"0",commentId), map, null));
    }

    /**
     * 功能：长摁弹出
     */
    private void popWindow(View viewinfo,final String id) {
        // iflong marks that the long-press popup is open; the dismiss listener resets it.
        iflong=true;
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1
                .setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, so touching outside the
        // popup dismisses it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Window alpha is set to 1 on show and again on dismiss, so the screen is never dimmed.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        popupWindow1
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        WindowManager.LayoutParams lp = getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        iflong=false;
                        list2.notifyDataSetChanged();
                    }
                });
        // Drops the popup below the long-pressed view, shifted up by 13 pixels.
        popupWindow1.showAsDropDown(viewinfo, 0, -13);

        TextView delete_pop_but = (TextView) view.findViewById(R.id.delete_pop_but);
        delete_pop_but
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // delReply 2 makes the delete response remove reply pisitionid8 from
                        // comment pisitionid7 instead of a whole comment.
                        delReply=2;
                        deletePinglun(id);
                        popupWindow1.dismiss();
                    }
                });
    }

    /**
     * pisitionid6 is the comment whose replies are being fetched. parentId, replyId and replyName
     * are set by row and "more" taps and are read by the reply and reply-list requests.
     */
    public int pisitionid6=-1;
    public String parentId="",replyId="",replyName="";
    /**
     * 功能：回复Adapter
     */
    class ListAdapter3 extends BaseAdapter {
        private String type;
        private List<CircleDynamicCommentBean> commentList;
        private int index;
        public ListAdapter3(List<CircleDynamicCommentBean> commentList,String type,int index){
            this.commentList=commentList;
            this.type=type;
            this.index=index;
        }
        @Override
        public int getCount() {
            // Shows at most 5 rows when there are 5 or more replies and type is "0" or null,
            // otherwise all of them. Example: 8 replies give 5 with type "0" and 8 with type "1";
            // 3 replies give 3 in every case.
            int i = 5;
            if (commentList.size() >= 5) {
                if (type!=null){
                    if (type.equals("0")) {
                        i = 5;
                    }else {
                        i=commentList.size();
                    }
                }
            }else {
                i=commentList.size();
            }
            return i;
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder3 viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder3();
                view = LayoutInflater.from(CircleDetail_Activity.this).inflate(
                        R.layout.adapter_circleactionitem, null);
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
            // The name, in a grey font tag, plus a colon and the reply text are joined and
            // rendered together through Html.fromHtml into the name view, and the content view is
            // left empty.
            if(commentList.get(position).getNickName()!=null&&!commentList.get(position).getNickName().equals("")){
                String content="<font color=\"#D4D5D7\">"+ commentList.get(position).getNickName()+"</font>:";
                viewHolder.xxpl_massage_name.setText(Html.fromHtml(content+commentList.get(position).getContent()));
            }else {
                String content="<font color=\"#D4D5D7\">"+ getResources().getString(R.string.userinfo_normal_string)+commentList.get(position).getPlayerId()+"</font>:";
                viewHolder.xxpl_massage_name.setText(Html.fromHtml(content+commentList.get(position).getContent()));
            }
            viewHolder.xxpl_massage_content.setText("");
            return view;
        }
    }

    public class ViewHolder3 {
        private LinearLayout click_bg_liner;
        private TextView xxpl_massage_name, xxpl_massage_content;
    }

    /**
     * 功能：评论Adapter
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

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder2 viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder2();
                view = LayoutInflater.from(CircleDetail_Activity.this).inflate(
                        R.layout.adapter_microclass_comment_item, null);
                viewHolder.wish_comment_username = (TextView) view.findViewById(R.id.wish_comment_username);
                viewHolder.wish_comment_date = (TextView) view.findViewById(R.id.wish_comment_date);
                viewHolder.pl_comment_more = (TextView) view.findViewById(R.id.pl_comment_more);
                viewHolder.wish_comment_content = (TextView) view.findViewById(R.id.wish_comment_content);
                viewHolder.wish_comment_userhead = (ImageView) view.findViewById(R.id.wish_comment_userhead);
                viewHolder.pinglun_huifu_image = (ImageView) view.findViewById(R.id.pinglun_huifu_image);
                viewHolder.pinglun_delete_image = (ImageView) view.findViewById(R.id.pinglun_delete_image);
                viewHolder.pinglun_date_list=(NoScrollListView)view.findViewById(R.id.pinglun_date_list);
                viewHolder.praise_pl_liner=(LinearLayout)view.findViewById(R.id.praise_pl_liner);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) view.getTag();
            }
            // The delete icon appears only on the current user's own comments.
            if (totalArrayListwk.get(position).getPlayerId().equals(preferencesUtil.getUid())){
                viewHolder.pinglun_delete_image.setVisibility(View.VISIBLE);
            }else {
                viewHolder.pinglun_delete_image.setVisibility(View.GONE);
            }
            viewHolder.pinglun_huifu_image.setVisibility(View.VISIBLE);
            if(totalArrayListwk.get(position).getNickName()!=null&&!totalArrayListwk.get(position).getNickName().equals("")){
                viewHolder.wish_comment_username.setText(totalArrayListwk.get(position).getNickName());
            }else {
                viewHolder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId());
            }
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayListwk.get(position).getPlayerId()), viewHolder.wish_comment_userhead, options);
            viewHolder.wish_comment_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()){
                        Intent intent = new Intent(CircleDetail_Activity.this, ExportiPeopleActivity.class);
                        intent.putExtra("id", totalArrayListwk.get(position).getId());
                        intent.putExtra("name", totalArrayListwk.get(position).getNickName());
                        intent.putExtra("playerid", totalArrayListwk.get(position).getPlayerId());
                        ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent, true);
                    }else {
                        Intent intent = new Intent(CircleDetail_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent, true);
                    }
                }
            });
            // Shows characters 5 to 9 of createDate; with a yyyy-MM-dd prefix that is the MM-dd
            // part. A string shorter than 10 characters throws here.
            viewHolder.wish_comment_date.setText(totalArrayListwk.get(position).getCreateDate().substring(5, 10));
            // Type "3" replies are prefixed with the reply-to text, formatted with the target
            // player's name.
            if (totalArrayListwk.get(position).getType().equals("3")){
                viewHolder.wish_comment_content.setText(String.format(getResources().getString(R.string.wish_content_tips2),totalArrayListwk.get(position).getTargetPlayerName())+totalArrayListwk.get(position).getContent());
            }else {
                viewHolder.wish_comment_content.setText(totalArrayListwk.get(position).getContent());
            }

            // The reply icon ends up invisible whatever was set above; replying starts from a tap
            // on the whole row.
            viewHolder.pinglun_huifu_image.setVisibility(View.INVISIBLE);
            // A row tap makes this comment the reply target: it clears the reply box, sets its
            // hint and replyName (nickname or the default-label fallback), replyId and parentId.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentEdittext.setText("");
                    if(totalArrayListwk.get(position).getNickName()!=null&&!totalArrayListwk.get(position).getNickName().equals("")){
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),totalArrayListwk.get(position).getNickName()));
                        replyName=totalArrayListwk.get(position).getNickName();
                    }else {
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId()));
                        replyName=getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getPlayerId();
                    }
                    replyId=totalArrayListwk.get(position).getPlayerId();
                    parentId=totalArrayListwk.get(position).getId();
                    // The reply target is stored even when logged out; only opening the bar and
                    // keyboard needs login.
                    if (preferencesUtil.getIsLog()){
                        pisitionid2=position;
                        edit_vg_lyt.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                        // Scrolls the list toward the tapped position while the reply bar opens.
                        mListView.setSelection(position);
                        mListView.smoothScrollToPosition(position);
                    }else {
                        Intent intent = new Intent(CircleDetail_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(CircleDetail_Activity.this, intent, true);
                    }
                }
            });
            // Toggles a comment's replies. An ifopen of null, "" or "0" opens it and fetches the
            // replies; any other value closes it locally without a request.
            viewHolder.pl_comment_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid6=position;
                    parentId=totalArrayListwk.get(position).getId();
                    if (totalArrayListwk.get(position).getIfopen()!=null){
                        String openandclose=totalArrayListwk.get(position).getIfopen();
                        if (openandclose.equals("")||openandclose.equals("0")){
                            totalArrayListwk.get(position).setIfopen("1");
                            openPLhf();
                        }else {
                            totalArrayListwk.get(position).setIfopen("0");
                        }
                    }else {
                        totalArrayListwk.get(position).setIfopen("1");
                        openPLhf();
                    }
                    notifyDataSetChanged();
                }
            });
            // Stores the row position for the delete response, then asks for confirmation.
            viewHolder.pinglun_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid7=position;
                    deleteDialog(totalArrayListwk.get(position).getId());
                }
            });
            return view;
        }
    }

    public class ViewHolder2 {
        private ImageView wish_comment_userhead, pinglun_huifu_image, pinglun_delete_image;
        private TextView wish_comment_username, wish_comment_date, wish_comment_content;
        public TextView pl_comment_more;
        private NoScrollListView pinglun_date_list;
        private LinearLayout praise_pl_liner;
    }

    /**
     * 功能：网络异常、数据为空时的设置
     */
    @Override
    public void isSucceed(boolean result) {
        // The result flag is not read: any call reopens the MHandler gate, shows the failure state
        // and stops the spinners.
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * 功能：数据为空时设置的界面
     */
    private void dataIsEmpty() {
        // Empty-data state: hides the retry text and the progress bar, and leaves the rest of the
        // layout as it is.
        restartTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 功能：网络异常时设置的界面
     */
    @SuppressWarnings("deprecation")
    private void linkDead() {
        // Hides all loading and retry indicators and makes sure an adapter is attached, so the
        // list keeps working after a failure.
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
        // The full-screen init layout stays only when the post itself never loaded; comments that
        // failed while the post is shown leave it hidden.
        if (totalArrayListdetail.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {
        }
    }

    /**
     * 控制键盘弹出和隐藏
     */
    private void onFocusChange(final boolean isFocus) {
        // Waits 100 ms before acting on the reply box. Showing requests focus and toggles the soft
        // keyboard; hiding closes the keyboard and the reply bar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(INPUT_METHOD_SERVICE);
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
    /**
     * Same delayed keyboard handling for the header comment box, but hiding leaves the reply bar
     * unchanged.
     */
    private void onFocusClick(final boolean isFocus) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) weikecontent_edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (isFocus) {
                    weikecontent_edit.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(weikecontent_edit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token, meaning no focused view, does nothing.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 刷新Handler
     */
    class MHandler extends Handler {
        /**
         * The handler acts on a message only while this reference still returns the activity.
         */
        final WeakReference<CircleDetail_Activity> activityWeakReference;

        MHandler(CircleDetail_Activity activity) {
            activityWeakReference = new WeakReference<CircleDetail_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CircleDetail_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Refresh: starts again from the first window, start 0 and end 9, and
                        // replaces the list, but only if the last comment request has answered.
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
                            // Load more: the next window starts at the number of comments already
                            // loaded, so 20 comments give start 20 and end 30. listAdapter2 must
                            // already exist.
                            start = listAdapter2.getCount();
                            end = start + count;
                            getComment();
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }
}
