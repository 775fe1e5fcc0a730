/*
 * Shows the reading circle for one book plan: a paged, pull-to-refresh list of posts with photos,
 * likes, comments, replies, pinning and an editable guide text header. Each action starts an
 * LLAsyPostImageTask, and its reply comes back through showResult, which picks a branch by request
 * id and patches totalArrayList before redrawing the list. Click handlers store the target row,
 * and sometimes the comment, in position fields before sending a request, and showResult reads
 * those fields back, so each field must be set before its request goes out. The start/end window,
 * countNum and the isRefresh, isLoadMore and isSucceed flags coordinate paging between MHandler
 * and showResult.
 */
package cn.obvato.manman.readbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.manman.learningcircle.PostedAction_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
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

import com.hyphenate.chatuidemo.ui.ChatActivity;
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
 * @Description: 阅读圈
 * @ClassName:ReadBookCircle_Activity
 */
public class ReadBookCircle_Activity extends BaseActivity implements
        Qry, View.OnClickListener, CustomerListView.Callback {
    // 头部返回
    private LinearLayout back_image_layout;
    private LinearLayout back_image_left, menu_image_right; // 左边
    public Button readbook_circle_updatebtn;//修改、保存
    /**
     * Image settings for Universal Image Loader. options rounds avatar corners with a radius of
     * 10, options2 draws square-cornered grid thumbnails, and options3 stretches to exact bounds.
     * All three cache in memory and on disk and decode as RGB_565 to use less memory per pixel.
     */
    private DisplayImageOptions options, options2, options3;
    private View view;
    private PopupWindow popupWindow1;
    //下拉
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    /**
     * Receives the delayed pull-to-refresh message (what 0) and load-more message (what 1).
     * MHandler decides whether either one may actually start a request.
     */
    private Handler RefreshHandler;
    private GridAdapter gridAdapter;
    private ListAdapter listAdapter;
    private ProgressBar progressBar;
    private CustomizeToast customizeToast;//弹框
    private Intent intent;
    /**
     * Paging window that doQuery sends to the server. A refresh uses start 0 and end 9, while the
     * first request from initView keeps the initial end of 10. A load-more sets start to the
     * number of rows shown and end to start plus count. An empty or failed page moves end back by
     * count, and moves start back too when it was a load-more.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    // 接收传递的值
    public String readbookId;
    public String planId;
    public String title;//读书计划标题
    public String groupid;//读书群IM id
    public String isGuideReader;// 1 引读
    public String guideReader;// 1 引读的数据
    private RelativeLayout readworkcircle_nodata;//没数据
    private ShowProgress showProgress;
    private TextView p_textView, restartTextView, restart_textView2;
    /**
     * The only source of rows for ListAdapter. Every showResult branch edits it in place and then
     * notifies the adapter, and all stored row positions index into it.
     */
    private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
    /**
     * True while the next list reply should replace the rows rather than append to them.
     * showResult then clears the list and setContent installs a new adapter; it goes back to false
     * once a reply with rows has been applied.
     */
    private boolean isRefresh = true;
    /**
     * Gate for MHandler. It is false from the moment a paging request is sent until a list reply
     * or the isSucceed callback arrives, so repeated pulls or scrolls in between are ignored. It
     * starts false, so paging messages that arrive before the first reply do nothing.
     */
    private boolean isSucceed = false;//防止多次点击
    /**
     * Set while the current request is a load-more, so that an empty or failed page also rolls
     * start back. showResult clears it after every non-null list reply.
     */
    private boolean isLoadMore = false;
    private int pisition_id = -1;
    private LinearLayout liner_goodstype;//toplay
    private RelativeLayout initLayout;
    private String dymId = "";
    private String more = "";

    /**
     * Row whose like button was tapped last. The addPraise and delPraise branches of showResult
     * update this row.
     */
    private int pisition_del = -1;
    /**
     * Row that receives the next comment or reply. It is set by the comment icon or by tapping a
     * comment, and it is read by the addComment branch.
     */
    private int positionnewid = -1;
    /**
     * Row being pinned. The readAddSticky branch moves this row to the top.
     */
    private int position_zd = -1;

    public String enterpeo = "0";
    public String[] string = {"动态内容1", "动态内容2", "动态内容3", "动态内容4", "动态内容5"};
    //引读
    public EditText readbook_circle_guidereader;
    public int isAdd = 0;
    public int isEdit = 0;
    /**
     * Row targeted by a delete. It is set by the post delete icon and by tapping a comment, and
     * the readBookDelCircle and circleDelComment branches read it. pisitionid8 is the comment
     * index that circleDelComment removes from that row.
     */
    private int pisitionid7 = -1;
    private int pisitionid8 = -1;
    private int pisitionid72 = -1;
    /**
     * Reply target used when isreply is 2. replyId is the player id of the comment being answered,
     * replyName is its display name and parentId is that comment's id; pinglunMsg sends all three.
     */
    public String replyId = "";
    //底部的添加评论
    public Button but_comment_send; // 底部  发布
    private EditText readbook_circle_update;
    private EditText mCommentEdittext; // 底部评论
    public NoTouchLinearLayout mLytEdittextVG;
    private LinearLayout search_image_left;
    public String replyName = "";
    public String parentId = "";
    /**
     * Both pinglunMsg and the addComment branch branch on this value; any value other than 1 or 2
     * sends nothing.
     */
    public int isreply = 2;//2 回复评论；1 回复动态文章

    private ImageView learning_title_btn1, learning_title_btn2; // 分别是 进入群聊和发布动态
    /**
     * Total row count reported by the server. It is copied from a reply only while it is 0, which
     * means the first reply after MHandler resets it on a pull. MHandler loads more only while
     * this total exceeds the rows already shown.
     */
    public int countNum = 0;
    private Handler mHandler;
    protected CustomizeBgDialog m_updateDlg1 = null;
    public ImageView item_imageView;//加号
    private ImageView imageView_pop;
    /**
     * True while the comment delete popup is showing. The popup's dismiss listener clears it.
     */
    public boolean iflong = false; //长按

    /**
     * Builds the screen and starts the first load. The intent extras are read before setTitle,
     * because setTitle displays title, and before any request, because readbookId and planId are
     * formatted into the request URLs. The spinner is switched on by hand, since setRefreshing
     * does not fire the refresh listener; doQuery is then called directly instead of going through
     * downData and the isSucceed gate.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_readworkcircle);
        //解决editText键盘一直弹出问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // MHandler holds the activity only through a weak reference.
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) //
                .bitmapConfig(Bitmap.Config.RGB_565) //设置压缩方式
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)) //设置切圆角
                .considerExifParams(true).build();

        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) //
                .bitmapConfig(Bitmap.Config.RGB_565) //设置压缩方式
                .showImageOnLoading(R.drawable.img_learningcircle_photo)
                .showImageForEmptyUri(R.drawable.img_learningcircle_photo)
                .showImageOnFail(R.drawable.img_learningcircle_photo).displayer(new RoundedBitmapDisplayer(0)) //设置切圆角
                .considerExifParams(true).build();
        options3 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //
                .bitmapConfig(Bitmap.Config.RGB_565) //设置压缩方式
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay).displayer(new RoundedBitmapDisplayer(0)) //设置切圆角
                .considerExifParams(true).build();


        customizeToast = new CustomizeToast(this);
        // Each extra is read only when present; a missing extra leaves its field null.
        intent = getIntent();
        if (intent.hasExtra("readbookId")) {
            readbookId = intent.getStringExtra("readbookId");
        }
        if (intent.hasExtra("planId")) {
            planId = intent.getStringExtra("planId");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("groupid")) {
            groupid = intent.getStringExtra("groupid");
        }
        setTitle();
        // initContent must run before the spinner is started, because it is what assigns
        // refreshLayout and mListView.
        initContent();
        enterpeo = "1";
        //阅读圈 第一次请求
        refreshLayout.setRefreshing(true);
        isRefresh = true;
        start = 0;
        doQuery();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @Description: 设置标题
     * @Return: void
     */
    private void setTitle() {
        // Wires up the title bar. Both item1 and back_image_layout go back, item3 is hidden, and
        // the plus image and the two title icons (group chat and new post) use this activity as
        // their click listener.
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.read_circle_title);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
        Button item3 = (Button) findViewById(com.hyphenate.easeui.R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_add);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
        readworkcircle_nodata = (RelativeLayout) findViewById(R.id.readworkcircle_nodata);
        // 头部标题的引读和进入圈子
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        back_image_layout = (LinearLayout) findViewById(R.id.back_image_layout);
        back_image_layout.setOnClickListener(this);
        learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
        learning_title_btn2.setOnClickListener(this);
        learning_title_btn1 = (ImageView) findViewById(R.id.learning_title_btn1);
        learning_title_btn1.setOnClickListener(this);
    }

    /**
     * @Description: 设置内容
     * @Return: void
     */
    private void initContent() {
        // Binds the loading, retry and empty-state views, the pull-to-refresh list and the bottom
        // comment bar. mHandler is a plain Handler created here on the UI thread.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        //下来刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull only calls downData, which queues a message; the reload itself happens in
        // MHandler, and only if the gate allows it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // Registering this activity as the callback lets the list call downData and loadData
        // through the CustomerListView.Callback interface.
        mListView.setCallback(this);

        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        mLytEdittextVG = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
        mHandler = new Handler();
    }

    /**
     * @Description: 设置内容
     * @Return: void
     */
    private void setContent() {
        // Called when a list reply contains rows. It hides the loading views and then chooses an
        // action: on a refresh it installs a new ListAdapter, so the list restarts from the top;
        // on an append it only notifies the existing adapter. It must run while isRefresh still
        // holds the value that belongs to this reply.
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {//下拉刷新
             listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downData() {
        // Both downData and loadData defer the work by 500 ms through RefreshHandler, and MHandler
        // then decides whether a request may start.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {
        // Stops the pull spinner and hides the load-more footer. showResult calls it at the start
        // of every list reply, and MHandler calls it right after starting a load-more.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_layout: //返回
                // Both back actions pop the page through ScreenManager and then finish this
                // activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case R.id.item1://返回
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.but_comment_send: //底部的 发送评论
                // The keyboard is hidden first, using the window token of whichever view has
                // focus. Then the text is sent as a comment or as a reply, depending on isreply.
                View view = getCurrentFocus();
                if (view != null) {
                    hideKeyboard(view.getWindowToken());
                }
                pinglunMsg();
                break;

            case R.id.restart_textView://加载失败，点击重新加载
                // Retry after a failure: the retry texts are swapped for the progress views, and
                // the current start/end window is requested again.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;
            case R.id.learning_title_btn1: //进入读书群聊
                // Opens the group chat for groupid and passes isGuideReader along. If
                // AudioPlayService's shared player exists, it is paused when leaving for the chat.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("readcircle", "readcircle");
                intent.putExtra("readresult", "readresult");
                intent.putExtra("readvalue", isGuideReader);
                intent.putExtra("userId", groupid); //IM groupid
                startActivity(intent);
                if (AudioPlayService.mediaPlayer != null) {
                    AudioPlayService.mediaPlayer.pause();
                }
                break;
            case R.id.learning_title_btn2: //发布阅读反馈动态
                // Opens the post editor, marked as a reading post and given the book and plan that
                // the post belongs to.
                Intent intent2 = new Intent(this, PostedAction_Activity.class);
                intent2.putExtra("isRead", "isRead");
                intent2.putExtra("readbookId", readbookId);
                intent2.putExtra("planId", planId);
                ScreenManager.getScreenManager().StartPage(this, intent2, true);
                break;
        }
    }

    /**
     * @Description: 引读
     * @Return: void
     */
    public void addheadview() {//引读编辑修改-----------------------------------
        // Inflates the guide text header at most once per activity. isAdd becomes 1 whether or not
        // the header was attached, so later refreshes skip this block. The header is attached only
        // when guideReader has text. Its edit button is shown only when isGuideReader is "1";
        // otherwise it is set INVISIBLE, so it still takes up space.
        if (isAdd == 0) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.adapter_readbook_circle_item, null);
            readbook_circle_guidereader = (EditText) view
                    .findViewById(R.id.readbook_circle_guidereader);
            readbook_circle_updatebtn = (Button) view
                    .findViewById(R.id.readbook_circle_updatebtn);
            readbook_circle_guidereader.setText(guideReader);
            // The initLayout placeholder is hidden when there is guide text to show and shown when
            // there is none.
            if (guideReader != null && !guideReader.equals("")) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
            if (isGuideReader.equals("1")) {
                readbook_circle_updatebtn.setVisibility(View.VISIBLE);
            } else {
                readbook_circle_updatebtn.setVisibility(View.INVISIBLE);
            }
            readbook_circle_updatebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two-step button. With isEdit 0, it unlocks the field, opens the keyboard,
                    // turns into a save button and disables pull-to-refresh, so no reload runs
                    // while the text is being edited. With isEdit 1, it calls updateQuestion.
                    // isEdit stays 1 after either step until the readUpdate branch of showResult
                    // resets it to 0.
                    if (isEdit == 0) {
                        //可编辑
                        readbook_circle_guidereader.setFocusable(true);
                        readbook_circle_guidereader.setFocusableInTouchMode(true);
                        readbook_circle_guidereader.requestFocus();//获取焦点 光标出现
                        //打开键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(readbook_circle_guidereader, 0);
                        readbook_circle_updatebtn.setBackground(getResources().getDrawable(com.hyphenate.easeui.R.drawable.yellow_bg_click));
                        readbook_circle_updatebtn.setText(getResources().getString(R.string.readbook_circle_tips8));//保存
                        refreshLayout.setEnabled(false);
                    } else {
                        updateQuestion();
                    }
                    isEdit = 1;
                }
            });
            if (guideReader != null && !guideReader.equals("")) {
                // The header is added before setContent installs the adapter, the order that older
                // ListView versions require for header views.
                mListView.addHeaderView(view, null, true);
            }
            isAdd = 1;
        }
    }

    /**
     * @Description: 成功
     */
    @Override
    public void showResult(int id, Object object) {
        // Handles every server reply, choosing the branch by request id. Each branch casts the
        // object to Commonality, ignores a null reply and treats code 1 as success. On any other
        // code, login_status "2" sends the user to the login screen, and anything else shows desc
        // in a toast.
        Commonality commonality;
        // List page. onLoad runs and isSucceed is set before the body is checked, so the spinner
        // stops and the next pull is allowed even when the reply is null.
        if (id == Static.readReviewList) {//list
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // countNum is taken only from the first reply after it was reset to 0, so
                    // later pages cannot change the total that MHandler compares against.
                    if (countNum == 0) {
                        countNum = commonality.getCountNum();
                    }
                    isGuideReader = commonality.getIsGuideReader();
                    if (isGuideReader.equals("1")) {
                    }
                    guideReader = commonality.getGuideReader();

                    // A refresh drops all old rows before the new ones are appended. addheadview
                    // runs here, ahead of setContent, so the header exists before the new adapter
                    // is set.
                    if (isRefresh) {//下拉刷新
                        totalArrayList.clear();
                        addheadview();
                    }
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        // Rows are appended in server order. For example, a first page of 10 rows
                        // builds a new adapter, and the next page of 10 grows the list to 20 rows
                        // and only notifies the adapter. setContent runs before isRefresh is
                        // reset, because it reads that flag.
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getCircleDynamicBean()
                                    .get(i));
                        }
                        setContent();
                        linkDead();
                        isRefresh = false;
                    } else {
                        // Empty page: the retry views are shown and the window is rolled back by
                        // count. For example, a load-more with start 20 and end 30 becomes start
                        // 10 and end 20; when it was not a load-more, only end moves.
                        linkDead();
                        dataIsEmpty();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                    isLoadMore = false;
                } else if (commonality.getCode() == 2) {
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
                // isLoadMore is cleared for every non-null list reply, including code-2 replies.
                isLoadMore = false;

            }
        }
        // Like succeeded for row pisition_del. The current user is appended to the row's like
        // list, using the nickname, or the default-name string plus the uid when the nickname is
        // empty. The icon flag becomes "1", and the count string is parsed and incremented, so "4"
        // becomes "5". desc is stored as praiseId, and a later unlike sends it back.
        if (id == Static.addPraise) {// 点赞后
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    CircleDynamicPraiseBean praise = new CircleDynamicPraiseBean();
                    praise.setPlayerId(preferencesUtil.getUid());
                    praise.setPlayerName(preferencesUtil.getUsername());
                    if (preferencesUtil.getNickname() != null
                            && !preferencesUtil.getNickname().equals("")) {
                        praise.setNickName(preferencesUtil.getNickname());
                    } else {
                        praise.setNickName(getResources().getString(
                                R.string.userinfo_normal_string)
                                + preferencesUtil.getUid());
                    }

                    //点赞数重新设定
                    totalArrayList.get(pisition_del).getPraiseList().add(praise);
                    totalArrayList.get(pisition_del).setHasPraise("1"); // 图标
                    totalArrayList.get(pisition_del).setPraiseNumber(
                            ""
                                    + (Integer.parseInt(totalArrayList.get(pisition_del)
                                    .getPraiseNumber())
                                    + 1));
                    totalArrayList.get(pisition_del).setPraiseId(commonality.getDesc());
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Unlike succeeded for row pisition_del. The icon flag goes back to "0", and the count
        // string is parsed and decremented, so "5" becomes "4".
        if (id == Static.delPraise) {// 取消点赞后
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    //点赞数重新设定
                    totalArrayList.get(pisition_del).setHasPraise("0"); // 图标
                    totalArrayList.get(pisition_del).setPraiseNumber(
                            ""
                                    + (Integer.parseInt(totalArrayList.get(pisition_del)
                                    .getPraiseNumber())
                                    - 1));
                    if (totalArrayList.get(pisition_del).getPraiseList().size() > 0) {

                        // The current user's entry is removed from the local like list by matching
                        // user id.
                        for (int i = totalArrayList.get(pisition_del).getPraiseList()
                                .size() - 1; i >= 0; i--) {
                            String name = totalArrayList.get(pisition_del).getPraiseList()
                                    .get(i).getPlayerId();
                            if (preferencesUtil.getUid().equals(name)) {
                                totalArrayList.get(pisition_del).getPraiseList()
                                        .remove(i);
                            }
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Comment sent. The new entry is built locally from the text still in the input field,
        // which is cleared only after this, and from the comment id in the reply. When isreply is
        // 1 it is a type "2" comment on the post; when isreply is 2 it is a type "3" reply that
        // carries replyId and replyName.
        if (id == Static.addComment) {// 评论回复后
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    MicorclassPLBean comment = new MicorclassPLBean();
                    comment.setContent(mCommentEdittext.getText().toString());
                    comment.setPlayerName(preferencesUtil.getUsername());
                    comment.setPlayerId(preferencesUtil.getUid());
                    comment.setId(commonality.getCommentId());
                    if (preferencesUtil.getNickname() != null
                            && !preferencesUtil.getNickname().equals("")) {
                        comment.setNickName(preferencesUtil.getNickname());
                    } else {
                        comment.setNickName(getResources().getString(
                                R.string.userinfo_normal_string)
                                + preferencesUtil.getUid());
                    }

                    // 全部
                    if (isreply == 1) {
                        comment.setType("2");
                    } else if (isreply == 2) {
                        comment.setType("3");
                        comment.setTargetPlayerId(replyId);
                        comment.setTargetPlayerName(replyName);
                    }

                    // The new comment goes to the front. The old entries are copied out, the row's
                    // own list is cleared and then refilled behind the new entry, so [a, b]
                    // becomes [new, a, b] while the row keeps the same list object. The count
                    // string is incremented the same way as for likes.
                    List<MicorclassPLBean> list = new ArrayList<MicorclassPLBean>();
                    list.addAll(totalArrayList.get(positionnewid)
                            .getCommentList());

                    totalArrayList.get(positionnewid).getCommentList().clear();
                    totalArrayList.get(positionnewid).getCommentList()
                            .add(comment);
                    totalArrayList.get(positionnewid).getCommentList()
                            .addAll(list);
                    totalArrayList.get(positionnewid).setCommentNumber(
                            (""
                                    + (Integer.parseInt(totalArrayList.get(positionnewid)
                                    .getCommentNumber())
                                    + 1)));
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
                    }
                    // Clears the input and restores the default comment hint, which a tap on a
                    // comment had replaced.
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(
                            R.string.studentcircle_plmsg_string));
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Pinned. The row at position_zd is marked "1" and moved to index 0. Inserting it at 0
        // first shifts the original entry to position_zd + 1, which is then removed. For example,
        // with position_zd 3, [A,B,C,D,E] becomes [D,A,B,C,D,E] and then [D,A,B,C,E]. The list
        // then scrolls to the first row after the header.
        if (id == Static.readAddSticky) {//添加置顶
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    //到最上面
                    CircleDynamicBean cb = totalArrayList.get(position_zd);
                    cb.setIsSticky("1");
                    totalArrayList.add(0, cb);
                    totalArrayList.remove(position_zd + 1);
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
                    }
                    mListView.setSelectionAfterHeaderView();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Unpinned. Instead of moving the row locally, the list is reloaded for rows 0 to 9 with
        // isRefresh set, so all rows are replaced, and a confirmation toast is shown.
        if (id == Static.readDelSticky) {//取消置顶
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    //刷新
                    refreshLayout.setRefreshing(true);
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    doQuery();
                    customizeToast.SetToastShow(getResources().getString(R.string.readbook_circle_tips7));
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Guide text saved. The field is locked again, the button returns to its edit style and
        // label, pull-to-refresh is re-enabled, and isEdit goes back to 0 so the next tap unlocks
        // editing.
        if (id == Static.readUpdate) {//引读修改
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    readbook_circle_guidereader.setFocusable(false);
                    readbook_circle_updatebtn.setBackground(getResources().getDrawable(com.hyphenate.easeui.R.drawable.green_bg_click));
                    readbook_circle_updatebtn.setText(getResources().getString(R.string.readbook_circle_tips2));//点击修改
                    customizeToast.SetToastShow(getResources().getString(R.string.readbook_circle_tips9));
                    refreshLayout.setEnabled(true);//可以下拉刷新
                    isEdit = 0;//可以点击修改
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Comment deleted. Row pisitionid7 loses one from its comment count, and the entry at
        // index pisitionid8 is removed from its comment list.
        if (id == Static.circleDelComment) {//删除评论
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality != null) {
                    if (commonality.getCode() == 1) {
                        totalArrayList.get(pisitionid7).setCommentNumber(""
                                + (Integer.parseInt(totalArrayList.get(pisitionid7).getCommentNumber()) - 1));
                        totalArrayList.get(pisitionid7).getCommentList().remove(
                                pisitionid8);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    }
                }

            }
        }
        // Post deleted. The row at pisitionid7, which the delete icon set, is removed, and
        // linkDead redraws the list and the empty-state views.
        if (id == Static.readBookDelCircle) {//删除读书动态
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality != null) {
                    if (commonality.getCode() == 1) {
                        totalArrayList.remove(pisitionid7);
                        linkDead();
                    } else {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    }
                }

            }
        }
        // Token login reply. On success, the logged-in flag is stored both in preferences and in
        // Static.isLog; a failure or a null reply goes to the login screen with a toast.
        if (id == Static.loginByToken) {
            Commonality commonality1 = (Commonality) object;
            if (commonality1 != null) {
                if (commonality1.getCode() == 1) {
                    preferencesUtil.setIsLog(true);//保存登录状态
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
     * @Description: list
     * @Return: void
     */
    @Override
    public void doQuery() {
        // Requests rows start to end of this book plan with a GET request. The window and the
        // isRefresh and isLoadMore flags must already be set, because the list branch of
        // showResult reads them when the reply arrives. params stays empty: everything travels in
        // the formatted URL.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, false, true)
                .execute(new HttpQry("GET", Static.readReviewList, String
                        .format(Static.urlReadReviewList, readbookId, planId,
                                start, end, "2,3"), params, (File[]) null));
    }

    /**
     * 评论、回复
     *
     * @Return: void
     */
    public void pinglunMsg() {
        //发布信息
        if (isreply == 1) {
            // Sends a comment on post dymId. Text that is empty after trimming counts as empty: a
            // hint toast is shown and nothing is sent.
            if (mCommentEdittext.getText().toString().trim().equals("")) {
                customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
            } else {
                Map<String, String> params = new HashMap<String, String>();
                // A plain comment posts the untrimmed text with type "2"; the reply branch below
                // trims the text and adds the target player, target name and parentId with type
                // "3".
                params.put("content", mCommentEdittext.getText().toString());
                params.put("type", "2");

                new LLAsyPostImageTask("", true, this, this, true, true)
                        .execute(new HttpQry("POST", Static.addComment, String.format(
                                Static.urladdComment, dymId, "6"), params,
                                (File[]) null));
            }
        } else if (isreply == 2) {
            if (mCommentEdittext.getText().toString().trim().equals("")) {
                customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_huifu_string));
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("content", mCommentEdittext.getText().toString().trim());
                params.put("targetPlayerId", replyId);
                params.put("targetPlayerName", replyName);
                params.put("parentId", parentId);
                params.put("type", "3");
                new LLAsyPostImageTask("", true, this, this, true, true)
                        .execute(new HttpQry("POST", Static.addComment, String.format(
                                Static.urladdComment, dymId, "6"), params,
                                (File[]) null));
            }
        }
    }

    /**
     * @Description: 修改引读
     * @Return: void
     */
    public void updateQuestion() {
        // Posts the current header text as the remark for this book and plan, and the reply lands
        // in the readUpdate branch. The header must already exist, because
        // readbook_circle_guidereader is assigned only in addheadview.
        Map<String, String> params = new HashMap<String, String>();
        params.put("remark", readbook_circle_guidereader.getText().toString());
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.readUpdate, String.format(
                        Static.urlReadUpdate, readbookId, planId), params,
                        (File[]) null));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // A new progress instance is fetched on each call. It is shown through handler on the UI
        // thread, and skipped when the activity is finishing, so no dialog opens on a window that
        // is being closed.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(ReadBookCircle_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }


    /**
     * @param sourceId 动态sourceId
     * @Description: 动态置顶
     * @Return: void
     */
    public void readAddSticky(String sourceId) {
        // Pin request for sourceId, with type=1 appended to the formatted URL. The readAddSticky
        // branch handles the reply and reads position_zd, so the caller must set that field first.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.readAddSticky, String.format(
                        Static.urlReadAddSticky, readbookId, planId, sourceId) + "?type=1", params,
                        (File[]) null));
    }

    /**
     * @param sourceId 动态sourceId  stickDate
     * @Description: 动态取消置顶
     * @Return: void
     */
    public void readDelSticky(String sourceId, String stickDate) {
        // Unpin request for sourceId, with type=0 appended. The readDelSticky branch handles the
        // reply by reloading the whole list, so no position needs to be stored.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.readDelSticky, String.format(
                        Static.urlReadDelSticky, readbookId, planId, sourceId) + "?type=0", params,
                        (File[]) null));
    }


    /**
     * @param sourceId 动态id
     * @Description: 点赞
     * @Return: void
     */
    public void praiseOpt(String sourceId) {
        // Like request for post sourceId. The addPraise branch updates row pisition_del, which the
        // like button sets before calling this.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.addPraise, String.format(
                        Static.urladdPraise, sourceId, "6", "1"), params,
                        (File[]) null));
    }

    /**
     * @param praiseId 点赞ID
     * @Description: 取消点赞
     * @Return: void
     */
    public void cancelPraiseOpt(String sourceId, String praiseId) {
        // Unlike request. praiseId is the id stored on the row, either from the list data or from
        // the earlier like reply.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.delPraise, String.format(
                        Static.urldelPraise, sourceId, "6", "1", praiseId),
                        params, (File[]) null));
    }

    /**
     * 删除读书动态
     * @param delStr 动态id
     */
    public void delArticleOpt(String delStr) {
        // Deletes post delStr of this book and plan. The reply goes to the readBookDelCircle
        // branch, which removes row pisitionid7.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.readBookDelCircle, String.format(
                        Static.urlReadBookDelCircle, readbookId, planId, delStr),
                        params, (File[]) null));

    }

    /**
     * 删除评论
     */
    public void deletePinglun(String id) {
        // Deletes comment id under post dymId. The circleDelComment branch then updates the row
        // locally.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("POST", Static.circleDelComment, String.format(
                        Static.urlCircleDelComment, dymId, "6", id),
                        params, (File[]) null));

    }

    public void deleteDialog(final String id) {
        // Asks for confirmation before deleting post id. Cancel only closes the dialog; confirm
        // closes it, drops the reference and calls delArticleOpt. Touching outside the dialog does
        // not close it.
        m_updateDlg1 = new CustomizeBgDialog(ReadBookCircle_Activity.this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(
                R.string.delete_xinde_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg1.dismiss();
                    }
                });
        m_updateDlg1.setRightButton(R.string.dilog_ok,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg1.dismiss();
                        m_updateDlg1 = null;
                        delArticleOpt(id);
                    }
                });
        m_updateDlg1.FullWithCostomizeShow();
    }

    /**
     * 删除评论的弹框
     */
    private void popWindow(View viewinfo, final String id) {
        // Shows a small delete popup just below viewinfo, shifted up by 13 px, for comment id. A
        // background drawable is set so that, together with setOutsideTouchable, tapping elsewhere
        // dismisses the popup. Window alpha is set to 1 both on show and on dismiss. The dismiss
        // listener also clears iflong and redraws the list.
        iflong = true;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        //背景
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        //popupWindow1消失监听方法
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
                // The popup is dismissed first, and then the delete for this comment id is sent.
                popupWindow1.dismiss();
                deletePinglun(id);
            }
        });
    }

    /**
     * Callback from the request task. It reopens the MHandler gate whatever value it receives, and
     * redraws through linkDead, which also shows the retry texts.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
    }

    /**
     * Empty-page handling. If rows are already shown, only initLayout is hidden. If there are
     * none, initLayout is shown unless there is guide text, and the retry texts replace the
     * progress views.
     */
    private void dataIsEmpty() {
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            if (guideReader != null && !guideReader.equals("")) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
            readworkcircle_nodata.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            p_textView.setVisibility(View.GONE);
            restartTextView.setVisibility(View.VISIBLE);
            restart_textView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared redraw after a reply. It shows the retry texts and hides the progress and no-data
     * views. It creates the adapter if none exists yet, for example when the first reply was
     * empty, and otherwise notifies it. initLayout is shown only when there are no rows and no
     * guide text.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        readworkcircle_nodata.setVisibility(View.GONE);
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
            if (guideReader != null && !guideReader.equals("")) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹出/收起 键盘
     *
     * @Return: void
     */
    private void onFocusChange(final boolean hasFocus) {
        // Opens or closes the comment keyboard 100 ms later, on the UI thread; callers make the
        // comment bar visible before opening. Opening focuses the input and toggles the keyboard.
        // Closing hides the keyboard for the input's window and also hides the whole comment bar.
        final boolean isFocus = hasFocus;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    //显示输入法
                    mCommentEdittext.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    //关闭输入法
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    //隐藏编辑栏
                    mLytEdittextVG.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. If the focused view is an EditText and the touch falls
        // outside its enlarged box, the keyboard and comment bar are closed; the event still goes
        // on to normal dispatch. Other actions go to the window first and fall back to
        // onTouchEvent.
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
     * @Description 判断是否需要隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window rectangle, widened by 50 px to the left and top, 120 px more to the right, and
        // 300 px more below. For example, a 400x80 field at (100, 800) gives x between 50 and 570
        // and y between 750 and 1130. A tap at (300, 1100) keeps the keyboard open; a tap at (300,
        // 1200) hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0] - 50;
            int top = leftTop[1] - 50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Caches the child views of one post row, so a recycled row does not need findViewById again.
     */
    public class ViewHolder {
        private LinearLayout mysend_message_liner, praise_pl_liner,
                praise_info_liner, article_title_liner;
        private ImageView circle_massage_image, praise_opt_image,
                article_title_iamge, pinglun_opt_image, dsqdel_opt_image;
        private TextView circle_peoname_text, pl_info_text,
                article_title_text, pl_comment_more, circle_msgtime_text,
                circle_content_text, circle_parsename_text, praise_number, pinglun_number, circle_top_text;

        private GridView photo_message_imagesource;// 读书计划情况的图片
        private NoScrollListView pinglun_date_list;
        private Button readbook_circle_updatebtn, circle_topbtn, circle_cancle_topbtn;
        private EditText readbook_circle_guidereader;
        private RelativeLayout circle_topbtn_layout;
        private TextView circle_top_lw;
    }

    /**
     * Renders totalArrayList with one post per row. Each listener captures the row position, so
     * all listeners are set again on every bind, since rows are recycled across positions.
     * getItemId always returns 0.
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
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ReadBookCircle_Activity.this).inflate(
                            R.layout.adapter_readbook_circle, null);
                viewHolder.mysend_message_liner = (LinearLayout) convertView
                        .findViewById(R.id.mysend_message_liner);
                viewHolder.praise_pl_liner = (LinearLayout) convertView
                        .findViewById(R.id.praise_pl_liner);
                viewHolder.praise_info_liner = (LinearLayout) convertView
                        .findViewById(R.id.praise_info_liner);
                viewHolder.article_title_liner = (LinearLayout) convertView
                        .findViewById(R.id.article_title_liner);

                viewHolder.circle_massage_image = (ImageView) convertView
                        .findViewById(R.id.circle_massage_image);
                viewHolder.circle_peoname_text = (TextView) convertView
                        .findViewById(R.id.circle_peoname_text);
                viewHolder.pl_info_text = (TextView) convertView
                        .findViewById(R.id.pl_info_text);
                viewHolder.article_title_text = (TextView) convertView
                        .findViewById(R.id.article_title_text);
                viewHolder.pl_comment_more = (TextView) convertView
                        .findViewById(R.id.pl_comment_more);
                viewHolder.circle_msgtime_text = (TextView) convertView
                        .findViewById(R.id.circle_msgtime_text);
                viewHolder.circle_content_text = (TextView) convertView
                        .findViewById(R.id.circle_content_text);
                viewHolder.circle_parsename_text = (TextView) convertView
                        .findViewById(R.id.circle_parsename_text);

                viewHolder.photo_message_imagesource = (GridView) convertView
                        .findViewById(R.id.photo_message_imagesource);
                viewHolder.pinglun_date_list = (NoScrollListView) convertView
                        .findViewById(R.id.pinglun_date_list);

                viewHolder.praise_opt_image = (ImageView) convertView
                        .findViewById(R.id.praise_opt_image);
                viewHolder.pinglun_opt_image = (ImageView) convertView
                        .findViewById(R.id.pinglun_opt_image);
                viewHolder.article_title_iamge = (ImageView) convertView
                        .findViewById(R.id.article_title_iamge);
                viewHolder.circle_top_text = (TextView) convertView
                        .findViewById(R.id.circle_top_text);
                viewHolder.circle_top_lw = (TextView) convertView
                        .findViewById(R.id.circle_top_lw);
                viewHolder.praise_number = (TextView) convertView
                        .findViewById(R.id.praise_number);
                viewHolder.pinglun_number = (TextView) convertView
                        .findViewById(R.id.pinglun_number);

                //置顶
                viewHolder.circle_cancle_topbtn = (Button) convertView
                        .findViewById(R.id.circle_cancle_topbtn);
                viewHolder.circle_topbtn = (Button) convertView
                        .findViewById(R.id.circle_topbtn);
                viewHolder.circle_topbtn_layout = (RelativeLayout) convertView
                        .findViewById(R.id.circle_topbtn_layout);

                //删除
                viewHolder.dsqdel_opt_image = (ImageView) convertView.findViewById(R.id.dsqdel_opt_image);
                // The holder is stored on the inflated view, and the else branch reads it back
                // when the row is recycled.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Only the author's own posts show the delete icon; the post's player id is compared
            // with the stored uid.
            if (totalArrayList.get(position).getPlayerId()
                    .equals(preferencesUtil.getUid())) {
                viewHolder.dsqdel_opt_image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dsqdel_opt_image.setVisibility(View.GONE);
            }

            // Guide readers see a pin button on normal rows, and an unpin button plus the pinned
            // label on pinned rows. Other users see only the label, and only on pinned rows. Each
            // case sets every one of these views, so a recycled row never keeps an old visibility.
            if (isGuideReader.equals("1")) {//引读人才有置顶功能
                if (totalArrayList.get(position).getIsSticky().equals("1")) {
                    viewHolder.circle_top_text.setVisibility(View.VISIBLE);
                    viewHolder.circle_cancle_topbtn.setVisibility(View.VISIBLE);
                    viewHolder.circle_topbtn_layout.setVisibility(View.GONE);
                } else {
                    viewHolder.circle_topbtn_layout.setVisibility(View.VISIBLE);
                    viewHolder.circle_cancle_topbtn.setVisibility(View.GONE);
                    viewHolder.circle_top_text.setVisibility(View.GONE);
                }
            } else {
                viewHolder.circle_cancle_topbtn.setVisibility(View.GONE);
                viewHolder.circle_topbtn_layout.setVisibility(View.GONE);
                if (totalArrayList.get(position).getIsSticky().equals("1")) {
                    viewHolder.circle_top_text.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.circle_top_text.setVisibility(View.GONE);
                }
            }
            // Counts are shown exactly as the strings held on the row, which the like and comment
            // branches rewrite after each change.
            viewHolder.praise_number.setText(totalArrayList.get(position).getPraiseNumber());
            viewHolder.pinglun_number.setText(totalArrayList.get(position).getCommentNumber());

            // 置顶
            viewHolder.circle_topbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pin stores this position for the readAddSticky branch before sending. Unpin
                    // needs no position, because its reply reloads the list.
                    position_zd = position;
                    readAddSticky(totalArrayList.get(position).getId());
                }
            });
            //取消置顶
            viewHolder.circle_cancle_topbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readDelSticky(totalArrayList.get(position).getId(), totalArrayList.get(position).getCreateDate());
                }
            });

            // Names fall back to the default-name string followed by the player id when the
            // nickname is null or empty. The same rule is used for likes, comments and replies.
            if (totalArrayList.get(position).getNickName() != null
                    && !totalArrayList.get(position).getNickName().equals("")) {
                viewHolder.circle_peoname_text.setText(totalArrayList.get(position)
                        .getNickName());
            } else {
                viewHolder.circle_peoname_text.setText(getResources().getString(
                        R.string.userinfo_normal_string)
                        + totalArrayList.get(position).getPlayerId());
            }
            String timeformat = DateUtil.getTimeDelSs(totalArrayList.get(position)
                    .getCreateDate());
            // Shows the formatted time without its first five characters.
            viewHolder.circle_msgtime_text.setText(timeformat.substring(5,
                    timeformat.length()));
            String content = new String();
            // Normalises line breaks. A literal backslash-n becomes a newline, a double carriage
            // return becomes two newlines, and any carriage return left over becomes one newline.
            // For example, "a\r\rb" shows a blank line between a and b.
            content = totalArrayList.get(position).getContent().replace("\\n", "\n")
                    .replace("\r\r", "\n\n").replace("\r", "\n");
            viewHolder.circle_content_text.setText(content);

            // The avatar is loaded from the player's photo URL with rounded corners. Tapping it
            // opens that person's page when the user is logged in, and the login page otherwise.
            mImagerLoader
                    .displayImage(
                            Static.getPhotoURL(totalArrayList.get(position)
                                    .getPlayerId()), viewHolder.circle_massage_image,
                            options);

            viewHolder.circle_massage_image
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (preferencesUtil.getIsLog()) {
                                Intent intent2 = new Intent(ReadBookCircle_Activity.this,
                                        ExportiPeopleActivity.class);
                                intent2.putExtra("id",
                                        totalArrayList.get(position).getId());
                                intent2.putExtra("name",
                                        totalArrayList.get(position).getNickName());
                                intent2.putExtra("playerid",
                                        totalArrayList.get(position).getPlayerId());
                                ScreenManager.getScreenManager().StartPage(
                                        ReadBookCircle_Activity.this, intent2,
                                        true);
                            } else {
                                Intent intent2 = new Intent(ReadBookCircle_Activity.this,
                                        LoginActivity.class);
                                ScreenManager.getScreenManager().StartPage(
                                        ReadBookCircle_Activity.this, intent2,
                                        true);
                            }
                        }
                    });
            // 点赞、变化的点赞图标
            if (totalArrayList.get(position).getHasPraise().equals("0")) {
                viewHolder.praise_opt_image
                        .setImageResource(R.drawable.btn_like_s_defout);
            } else {
                viewHolder.praise_opt_image
                        .setImageResource(R.drawable.btn_like_s);
            }
            //点赞拼接
            if (totalArrayList.get(position).getPraiseList().size() > 0) {
                // Likers are joined with commas and the trailing comma is cut off, so "Ann,Bob,"
                // becomes "Ann,Bob".
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < totalArrayList.get(position).getPraiseList()
                        .size(); i++) {
                    String name = "";
                    if (totalArrayList.get(position).getPraiseList().get(i)
                            .getNickName() != null
                            && !totalArrayList.get(position).getPraiseList().get(i)
                            .getNickName().equals("")) {
                        name = totalArrayList.get(position).getPraiseList().get(i)
                                .getNickName() + ",";
                    } else {
                        name = getResources().getString(
                                R.string.userinfo_normal_string)
                                + totalArrayList.get(position).getPraiseList().get(i)
                                .getPlayerId() + ",";
                    }
                    str.append(name);
                }
                String info = null;
                if (!str.toString().equals("")) {
                    info = str.toString().substring(0, str.toString().length() - 1);
                }
                viewHolder.circle_parsename_text.setText(info);
            } else {
                viewHolder.circle_parsename_text.setText("");
            }

            // 评论和回复
            viewHolder.pinglun_opt_image
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (preferencesUtil.getIsLog()) {
                                //点击底部的 评论
                                positionnewid = position;
                                isreply = 1;
                                dymId = totalArrayList.get(position).getId();
                                mLytEdittextVG.setVisibility(View.VISIBLE);
                                //弹出软键盘
                                onFocusChange(true);
                                //滚动到当前条目
                                mListView.setSelection(position);
                                mListView.smoothScrollToPosition(position);
                            } else {
                                Intent intent2 = new Intent(ReadBookCircle_Activity.this,
                                        LoginActivity.class);
                                ScreenManager.getScreenManager().StartPage(
                                        ReadBookCircle_Activity.this, intent2,
                                        true);
                            }
                        }
                    });
            viewHolder.praise_opt_image
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (preferencesUtil.getIsLog()) {
                                // The row is stored before the request, because the reply branch
                                // reads pisition_del. When hasPraise is "0" a like is sent;
                                // otherwise an unlike is sent with the row's praiseId.
                                pisition_del = position;
                                if (totalArrayList.get(position).getHasPraise()
                                        .equals("0")) {
                                    praiseOpt(totalArrayList.get(position).getId());
                                } else {
                                    cancelPraiseOpt(totalArrayList.get(position)
                                            .getId(), totalArrayList
                                            .get(position).getPraiseId());
                                }
                            } else {
                                Intent intent2 = new Intent(ReadBookCircle_Activity.this,
                                        LoginActivity.class);
                                ScreenManager.getScreenManager().StartPage(
                                        ReadBookCircle_Activity.this, intent2,
                                        true);
                            }
                        }
                    });

            // Every bind resets the article title to hidden, and the photos and content to
            // visible, before the photo checks below.
            viewHolder.article_title_liner.setVisibility(View.GONE);
            // 照片
            viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
            viewHolder.circle_content_text.setVisibility(View.VISIBLE);
            // Photo list: its text form, with the square brackets removed, is split at commas into
            // one entry per image, so ["x","y"] gives "x" and "y" with the quotes still on. The
            // grid is hidden when the list is null, equals the empty string, or is empty after
            // stripping. A new GridAdapter is built on every bind.
            if (totalArrayList.get(position).getSourceList() == null
                    || totalArrayList.get(position).getSourceList().equals("")) {
                viewHolder.photo_message_imagesource.setVisibility(View.GONE);
            } else {
                String imageurl = totalArrayList.get(position).getSourceList()
                        .toString().replace("[", "").replace("]", "").trim();
                if (!imageurl.equals("")) {
                    viewHolder.photo_message_imagesource
                            .setVisibility(View.VISIBLE);
                    String image[] = imageurl.split(",");
                    gridAdapter = new GridAdapter(image);
                    viewHolder.photo_message_imagesource
                            .setAdapter(gridAdapter);
                } else {
                    viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                }
            }

            // 评论列表
            if (totalArrayList.get(position).getCommentList() != null
                    && totalArrayList.get(position).getCommentList().size() > 0) {
                viewHolder.pinglun_date_list.setVisibility(View.VISIBLE);
                viewHolder.praise_pl_liner.setVisibility(View.VISIBLE);
                ListAdapter3 list3 = new ListAdapter3(totalArrayList.get(position)
                        .getCommentList(), totalArrayList.get(position).getIfopen(),
                        position);
                viewHolder.pinglun_date_list.setAdapter(list3);
                if (totalArrayList.get(position).getCommentList().size() >= 5) {//收起 展开
                    viewHolder.pl_comment_more.setVisibility(View.VISIBLE);
                    if (totalArrayList.get(position).getIfopen() != null) {//收起
                        final String openandclose = totalArrayList.get(position)
                                .getIfopen();
                        if (!openandclose.equals("")
                                && !openandclose.equals("0")) {
                            viewHolder.pl_comment_more.setText(getResources()
                                    .getText(R.string.queryall_plshouhui));
                        } else {
                            viewHolder.pl_comment_more.setText(getResources()
                                    .getText(R.string.queryall_pl));
                        }
                    } else {
                        viewHolder.pl_comment_more.setText(getResources()
                                .getText(R.string.queryall_pl));
                    }
                } else {
                    viewHolder.pl_comment_more.setVisibility(View.GONE);
                }
            } else {
                viewHolder.pinglun_date_list.setVisibility(View.GONE);
                viewHolder.praise_pl_liner.setVisibility(View.GONE);
                viewHolder.pl_comment_more.setVisibility(View.GONE);
            }
            //只管评论和点赞区域
            if (totalArrayList.get(position).getPraiseList().size() <= 0
                    && totalArrayList.get(position).getCommentList().size() <= 0) {
                viewHolder.praise_pl_liner.setVisibility(View.GONE);
            } else {
                viewHolder.praise_pl_liner.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getPraiseList().size() <= 0) {
                    viewHolder.praise_info_liner.setVisibility(View.GONE);
                    viewHolder.pl_info_text.setVisibility(View.GONE);
                } else {
                    viewHolder.praise_info_liner.setVisibility(View.VISIBLE);
                    viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                    if (totalArrayList.get(position).getCommentList().size() <= 0) {
                        viewHolder.pl_info_text.setVisibility(View.GONE);
                    } else {
                        viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                    }
                }
            }

            viewHolder.dsqdel_opt_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row for the readBookDelCircle branch, then asks for confirmation.
                    pisitionid7 = position;
                    deleteDialog(totalArrayList.get(position).getId());
                }
            });

            // 条目点击
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a logged-in user, opens the detail page with a copy of the row's fields
                    // and its position. A result with code 6 is merged back in onActivityResult,
                    // using the returned positionOnClick.
                    if (preferencesUtil.getIsLog()) {
                        Intent intent8 = new Intent(ReadBookCircle_Activity.this,
                                ReadBookCircleDetail_Activity.class);
                        intent8.putExtra("id",
                                totalArrayList.get(position).getId());
                        if (preferencesUtil.getIsLog()) {
                            intent8.putExtra("playerid",
                                    preferencesUtil.getUid());
                        } else {
                            intent8.putExtra("playerid", "-1");
                        }
                        intent8.putExtra("position", position);
                        intent8.putExtra("content",
                                totalArrayList.get(position).getContent());
                        intent8.putExtra("nickname",
                                totalArrayList.get(position).getNickName());
                        intent8.putExtra("commentNumber",
                                totalArrayList.get(position).getCommentNumber());
                        intent8.putExtra("praiseNumber",
                                totalArrayList.get(position).getPraiseNumber());
                        intent8.putExtra("createDate",
                                totalArrayList.get(position).getCreateDate());
                        intent8.putExtra("hasPraise", totalArrayList.get(position)
                                .getHasPraise());
                        intent8.putExtra("praiseId", totalArrayList.get(position)
                                .getPraiseId());
                        intent8.putExtra("praiseList", (Serializable) totalArrayList
                                .get(position).getPraiseList());

                        ScreenManager.getScreenManager().StartPage(
                                ReadBookCircle_Activity.this, intent8, true);
                    } else {
                        Intent intent2 = new Intent(ReadBookCircle_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                ReadBookCircle_Activity.this, intent2, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the single image view of one photo grid cell.
     */
    public class ViewHolder1 {
        private ImageView image_item;

    }

    /**
     * Shows one post's photo entries as a grid. The entries are raw strings; each has its quotes
     * removed and is turned into a full URL by Static.getCircleImageURL.
     */
    class GridAdapter extends BaseAdapter {

        public String image[];

        public GridAdapter(String image[]) {
            this.image = image;
        }

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {
            return image[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder1 viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder1();
                convertView = LayoutInflater.from(ReadBookCircle_Activity.this).inflate(
                        R.layout.adapter_anquanimageshow, null);
                viewHolder.image_item = (ImageView) convertView
                        .findViewById(R.id.image_item);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder1) convertView.getTag();
            }
            String imageurl = image[position].toString().replace("\"", "");
            String url = Static.getCircleImageURL(imageurl);
            int one = 1;
            Display currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
            int displayWidth = currDisplay.getWidth();
            int displayHeight = currDisplay.getHeight();
            // Each thumbnail is a square one quarter of the display width wide, so a 1080 px wide
            // screen gives 270x270 px.
            one = displayWidth;

            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) viewHolder.image_item
                    .getLayoutParams();

            params.width = one / 4;
            params.height = one / 4;
            viewHolder.image_item.setLayoutParams(params);

            // Thumbnails use options2: square corners and a placeholder image while loading or
            // when a load fails.
            mImagerLoader.displayImage(url, viewHolder.image_item, options2);
            viewHolder.image_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens ImagePagerActivity with all of this post's image URLs, in order,
                    // and the tapped index, so paging starts at that photo.
                    Intent intent = new Intent(ReadBookCircle_Activity.this,
                            ImagePagerActivity.class);
                    String imageurl = image[position].toString().replace("\"",
                            "");
                    String urlimage = Static.getCircleImageURL(imageurl);
                    System.out.println("urlimage=" + urlimage);
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    for (int i = 0; i < image.length; i++) {
                        String imageurlinfo = image[i].toString().replace("\"",
                                "");
                        urls_2.add(Static.getCircleImageURL(imageurlinfo));
                    }

                    ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
                    itemEntities.add(entity3);
                    ItemEntity itemEntity = itemEntities.get(0);
                    ArrayList<String> imageUrls = itemEntity.getImageUrls();
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the views of one comment line.
     */
    public class ViewHolder3 {
        private TextView xxpl_massage_name, xxpl_massage_content;
        private LinearLayout click_bg_liner;
    }

    /**
     * Renders one post's comments. posid is that post's row in totalArrayList, and type is its
     * ifopen value, which decides whether the list is collapsed.
     */
    class ListAdapter3 extends BaseAdapter {
        private List<MicorclassPLBean> commentList;
        private String type;
        private int posid;

        public ListAdapter3(List<MicorclassPLBean> commentList, String type, int posid) {
            this.commentList = commentList;
            this.type = type;
            this.posid = posid;
        }

        @Override
        public int getCount() {
            // All comments are shown when there are fewer than 5. At 5 or more, only 5 are shown
            // unless type is non-null and not "0". For example, 8 comments with type "0" or null
            // give 5, 8 comments with type "1" give 8, and 3 comments give 3.
            int size = 5;
            if (commentList.size() >= 5) {
                if (type != null && !type.equals("0")) {
                    size = commentList.size();
                }
            } else {
                size = commentList.size();
            }
            return size;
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder3 viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder3();
                convertView = LayoutInflater.from(ReadBookCircle_Activity.this).inflate(
                        R.layout.adapter_circleactionitem, null);
                viewHolder.xxpl_massage_name = (TextView) convertView
                        .findViewById(R.id.xxpl_massage_name);
                viewHolder.xxpl_massage_content = (TextView) convertView
                        .findViewById(R.id.xxpl_massage_content);
                viewHolder.click_bg_liner = (LinearLayout) convertView
                        .findViewById(R.id.click_bg_liner);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder3) convertView.getTag();
            }

            // Type "2" is a plain comment, shown as the coloured name, a colon and the text. Type
            // "3" is a reply, shown as the author, a reply word and the coloured target name
            // before the text.
            if (commentList.get(position).getType().equals("2")) {
                if (commentList.get(position).getNickName() != null
                        && !commentList.get(position).getNickName().equals("")) {
                    String content = "<font color=\"#D4D5D7\" size='44'>"
                            + commentList.get(position).getNickName()
                            + "</font>:";
                    // The text is prepared for Html.fromHtml: a literal backslash-n and real
                    // newlines become <br />, so line breaks survive the HTML parse.
                    String content2 = commentList.get(position).getContent()
                            .replace("\\n", "\n").replace("\n", "<br />")
                            .replace("\n\n", "<br /><br />")
                            .replace("\r\r", "\n\n").replace("\r", "\n");
                    viewHolder.xxpl_massage_name.setText(Html
                            .fromHtml(content + content2));
                } else {
                    String content = "<font color=\"#D4D5D7\">"
                            + getResources().getString(
                            R.string.userinfo_normal_string)
                            + commentList.get(position).getPlayerId()
                            + "</font>:";
                    String content2 = commentList.get(position).getContent()
                            .replace("\\n", "\n").replace("\n", "<br />")
                            .replace("\n\n", "<br /><br />")
                            .replace("\r\r", "\n\n").replace("\r", "\n");
                    viewHolder.xxpl_massage_name.setText(Html
                            .fromHtml(content + content2));
                }
            } else if (commentList.get(position).getType().equals("3")) {
                if (commentList.get(position).getNickName() != null
                        && !commentList.get(position).getNickName().equals("")) {

                    String content = "";
                    if (commentList.get(position).getTargetPlayerName() != null
                            && !commentList.get(position).getTargetPlayerName()
                            .equals("")) {
                        content = "<font color=\"#D4D5D7\">"
                                + commentList.get(position).getNickName()
                                + "</font> 回复 <font color=\"#D4D5D7\">"
                                + commentList.get(position)
                                .getTargetPlayerName() + "</font>:";
                    } else {
                        content = "<font color=\"#D4D5D7\">"
                                + commentList.get(position).getNickName()
                                + "</font> 回复 <font color=\"#D4D5D7\">"
                                + "" + "</font>:";
                    }

                    String content2 = commentList.get(position).getContent()
                            .replace("\\n", "\n").replace("\n", "<br />")
                            .replace("\n\n", "<br /><br />")
                            .replace("\r\r", "\n\n").replace("\r", "\n");
                    viewHolder.xxpl_massage_name.setText(Html
                            .fromHtml(content + content2));
                } else {

                    String content = "";
                    if (commentList.get(position).getTargetPlayerName() != null
                            && !commentList.get(position).getTargetPlayerName()
                            .equals("")) {
                        content = "<font color=\"#D4D5D7\">"
                                + getResources().getString(
                                R.string.userinfo_normal_string)
                                + commentList.get(position).getPlayerId()
                                + "</font>回复<font color=\"#D4D5D7\">"
                                + commentList.get(position)
                                .getTargetPlayerName() + "</font>:";
                    } else {
                        content = "<font color=\"#D4D5D7\">"
                                + getResources().getString(
                                R.string.userinfo_normal_string)
                                + commentList.get(position).getPlayerId()
                                + "</font>回复<font color=\"#D4D5D7\">" + ""
                                + "</font>:";
                    }

                    String content2 = commentList.get(position).getContent()
                            .replace("\\n", "\n").replace("\n", "<br />")
                            .replace("\n\n", "<br /><br />")
                            .replace("\r\r", "\n\n").replace("\r", "\n");
                    viewHolder.xxpl_massage_name.setText(Html
                            .fromHtml(content + content2));
                }
            }
            // The content view is cleared on every bind; the whole line is drawn into the name
            // view.
            viewHolder.xxpl_massage_content.setText("");
            final LinearLayout layout = viewHolder.click_bg_liner;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a comment sets up a reply. The post row goes into pisitionid7 and
                    // positionnewid, the comment's author and id become replyId and parentId,
                    // isreply becomes 2, and the hint names the person being answered.
                    if (preferencesUtil.getIsLog()) {
                        pisitionid7 = posid;
                        positionnewid = posid;
                        pisitionid72 = position;
                        //回复动态的评论用户
                        isreply = 2;
                        dymId = totalArrayList.get(posid).getId();
                        replyId = commentList.get(position).getPlayerId();
                        parentId = commentList.get(position).getId();
                        if (commentList.get(position).getNickName() != null
                                && !commentList.get(position).getNickName()
                                .equals("")) {
                            replyName = commentList.get(position).getNickName();
                        } else {
                            replyName = getResources().getString(
                                    R.string.userinfo_normal_string)
                                    + commentList.get(position).getPlayerId();
                        }
                        // The reply hint stays until the addComment branch restores the default
                        // hint after a successful send.
                        mCommentEdittext.setHint("回复" + replyName + ":");
                        mLytEdittextVG.setVisibility(View.VISIBLE);
                        //弹出软键盘
                        onFocusChange(true);
                    } else {
                        Intent intent2 = new Intent(ReadBookCircle_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                ReadBookCircle_Activity.this, intent2, true);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * @Description: 监控handler
     */
    class MHandler extends Handler {
        /**
         * Runs the delayed paging messages, and does nothing once the activity has been garbage
         * collected.
         */
        final WeakReference<ReadBookCircle_Activity> activityWeakReference;

        MHandler(ReadBookCircle_Activity activity) {
            activityWeakReference = new WeakReference<ReadBookCircle_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReadBookCircle_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0: // 加载新数据
                        // Refresh: allowed only after the last list reply has arrived. It resets
                        // the total, requests rows 0 to 9 to replace the list, and closes the gate
                        // until the reply comes back.
                        if (isSucceed) {
                            countNum = 0;
                            isRefresh = true;
                            start = 0;
                            end = 9;
                            doQuery();
                            isSucceed = false;
                        }
                        break;

                    case 1: //加载更多数据
                        // Load more: the next window starts at the current row count, so 10 rows
                        // shown gives start 10 and end 20. It is requested only while countNum
                        // exceeds start: with countNum 25 and 10 rows it loads, and with countNum
                        // 10 it only shows the footer.
                        if (isSucceed) {
                            start = listAdapter.getCount();
                            end = start + count;
                            if (countNum > start) {
                                isRefresh = false;
                                doQuery();
                                isSucceed = false;
                                isLoadMore = true;
                                onLoad();
                            } else {
                                mListView.showFootView();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * @Description 隐藏软键盘
     */
    private void hideKeyboard(IBinder window_token) {
        // A null token means no view had focus, so there is nothing to hide.
        if (window_token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(window_token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Code 6 copies the praise state, comments and counts
        // back into the row at positionOnClick, but only when hasPraise is non-empty. Code 7
        // reloads the list from row 0 to 9, replacing all rows.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    String look = data.getExtras().getString("look");
                    break;
                case 6:
                    String hasPraise = data.getExtras().getString("hasPraise");
                    String praiseId = data.getExtras().getString("praiseId");
                    String commentNumber = data.getExtras().getString(
                            "commentNumber");
                    String praiseNumber = data.getExtras()
                            .getString("praiseNumber");
                    int positionid = data.getExtras().getInt("positionOnClick");
                    List<MicorclassPLBean> commentlist = (List<MicorclassPLBean>) data
                            .getSerializableExtra("commentlist");
                    List<CircleDynamicPraiseBean> praiseList = (List<CircleDynamicPraiseBean>) data
                            .getSerializableExtra("praiseList");
                    if (hasPraise != null && !hasPraise.equals("")) {
                        totalArrayList.get(positionid).setHasPraise(hasPraise);
                        totalArrayList.get(positionid).setPraiseId(praiseId);
                        totalArrayList.get(positionid).setCommentList(
                                commentlist);
                        totalArrayList.get(positionid).setCommentNumber(
                                commentNumber);
                        totalArrayList.get(positionid).setPraiseNumber(
                                praiseNumber);
                        totalArrayList.get(positionid).setPraiseList(
                                praiseList);
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
                case 7:
                    refreshLayout.setRefreshing(true);
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    doQuery();
                    break;
                default:
                    break;
            }
        }
    }
}
