/*
 * Shows one course as an embedded player, a list of its sections and a paged list of learner
 * comments, with three tabs that share one list view. Every server request goes out through
 * LLAsyPostImageTask and comes back to showResult, which branches on the request id, fills
 * totalArrayList (element 0 is the course) or totalArrayListwk (the comments), and starts the next
 * step. Opening a section goes through clickCourse or clickCourse2, which enforce order through
 * isOrder and the previous section's isFinish. The section then either gets a new player, or its
 * data is fetched and a child screen is started whose result code onActivityResult uses to move
 * on. Watch time and playback position are reported on pause, at the end of a video and on
 * leaving, and each exit returns positionpay and hasFinish to the caller.
 */
package cn.obvato.manman.microclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.CoursesectionListBean;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassCePingResult;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.gmPlayer;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.video.IJKNewMPlayer;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.ShowProgress;
import cn.obvato.wight.WkAddGradeDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课详情界面
 */
public class MicroclassDetail_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback, View.OnLayoutChangeListener {
    /**
     * Static, so one value is shared by every instance of this screen; onIJKMPlayerBack reads it
     * to decide whether back first asks the player to leave full screen or closes the screen
     * directly.
     */
    public static boolean iffull = false;//是否全屏显示
    private Handler mHandler;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private RelativeLayout initLayout;//刷新界面
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;//重新加载
    private TextView restart_textView2;//重新加载
    private CustomerListView mListView;//列表
    /**
     * Receives the delayed refresh message 0 from downData and load-more message 1 from loadData;
     * being an MHandler, it holds the activity only through a weak reference.
     */
    private Handler RefreshHandler;
    /**
     * Section-list adapter; it and listAdapter2 both attach to the same mListView, so whichever of
     * setContent or setContent2 ran last decides what the list shows.
     */
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    private Intent intent;
    /**
     * Page number sent by getComment, starting at 1; a pull-down resets it to 1, load-more adds
     * one, and an empty or failed load-more takes the step back so the same page is asked for
     * again.
     */
    private int start = 1;							// 查询开始位置
    /**
     * Page size sent with every comment request; it is never changed, so each page asks for up to
     * 20 rows.
     */
    private int end = 20;		// 每页显示数据量
    public LinearLayout liner_info1;
    public LinearLayout liner_info2;
    public LinearLayout liner_info3;
    public TextView text_info1;
    public TextView text_info2;
    public TextView text_info3;
    public TextView text_line1;
    public TextView text_line2;
    public TextView text_line3;
    private DisplayImageOptions options;
    /**
     * Holds the course detail appended by the getResourceCourse response; only element 0 is read
     * anywhere, so the section, favorite, share and payment paths expect at least one element to
     * be present.
     */
    private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
    /**
     * Comments shown on the comment tab; a refresh clears it before the new page is added, a
     * load-more appends, and a comment or reply that was just sent is put in front locally without
     * reloading.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<MicorclassPLBean>();
    /**
     * True means the next list result replaces the rows and builds a new adapter; false means rows
     * are appended and the existing adapter is only notified.
     */
    private boolean isRefresh = true;
    /**
     * Set by each comment or detail response and by the failure callback; MHandler acts on refresh
     * or load-more only while it is true and clears it, so a second page request cannot start
     * while one is still pending.
     */
    private boolean isSucceed = false;
    /**
     * Marks that the pending comment request is a next page, so an empty or failed answer can undo
     * the start increment; showResult resets it after each response it handles.
     */
    private boolean isLoadMore = false;
    private String wkkcid="";
    private String courseId="";
    private String isOrder="";
    private String wkkcname="";
    private String positionpay="";
    private String entertype="";
    /**
     * "0" unlocks the course: the watch timer runs, list taps in clickCourse2 take effect and the
     * player is unlocked with mode 0; any other value keeps it locked. It comes from the intent,
     * is overwritten from the course's charge value once details load, and becomes "0" after a
     * successful payment.
     */
    private String freenum="";
    /**
     * Passed unchanged to every unlockOpt call on the player, whether the course is locked or not.
     */
    private String freeValue="0";
    private LinearLayout weike_detail_liner;
    private LinearLayout weike_mulu_liner;
    public FrameLayout video_show_fram;
    private LinearLayout pingjia_info_liner;
    public RatingBar e_ratingbar;
    private ImageView imageView_pop;
    public ImageView wkshouchang_text;
    public ImageView wkfenxiang_text;
    public ImageView create_user_id;
    public ImageView rewardcontentmy_photo_image;
    private Button but_comment_send;
    public TextView wkdetail_title_text;
    public TextView wkjianjie_jiesao_text;
    public TextView user_lavelname_text;
    public TextView user_lavel_text;
    public TextView wkpingfen_text;
    public TextView wkplcontent_send;
    public TextView wkplcontent_sendText;
    public EditText weikecontent_edit;
    public TextView weike_normal_text;
    public LinearLayout edit_vg_lyt;
    private EditText mCommentEdittext;
    private LinearLayout liner_goodstype;
    private PopupWindow mPopupWindow;
    public LinearLayout wkdetail_add_grade;
    /**
     * "0" lets the grade button open the star dialog and "1" only shows an already-graded toast;
     * it comes from the course detail and becomes "1" after a successful grade.
     */
    private String isGrade="0";
    /**
     * Score from "1" to "5" chosen in the star dialog and sent by addGrade; it starts at "1" if no
     * star is tapped.
     */
    private String gradeScore="1";
    private int pisition_id=- 1;
    /**
     * Current tab: "1" detail, "2" sections, "3" comments. MHandler skips comment loading while it
     * is "2" and only ends the refresh animation.
     */
    public String typeinfo="1";
    /**
     * The course-detail response, kept after it arrives so that getIfCancelSave can read its
     * favoriteId, which a successful save refreshes.
     */
    private Commonality commonality;
    /**
     * Latest rating-bar value; it is sent as the score of each comment and reply.
     */
    public float ratbarnum=0;
    /**
     * Index of the section whose video is playing; updateWkTime uses it for status "3", and the
     * end-of-video logic compares it to the last index before moving on.
     */
    public int pisitionVideo=0;
    /**
     * Index of the current section; the section list highlights this row, and every section
     * action, result and timing report reads it.
     */
    public int positioninfo=0;
    /**
     * Set once onPause has saved the position and paused the player, so a second pause does not
     * report again; onResume clears it.
     */
    public boolean paushvideo=false;
    /**
     * Set after a successful payment; leaving through the player's back control then returns
     * result code 2 instead of 1.
     */
    public boolean ifpaymoney=false;
    /**
     * Watch start as epoch milliseconds in text; an empty string means no timing is running, and
     * updateWkTime sends nothing in that case.
     */
    public String startTime="";
    /**
     * Set when onPause flushed a running timer, so onResume knows to start a fresh one.
     */
    public boolean isStartTime=false;
    /**
     * resultJson, resultType, isPassed and score hold the last answer from getWkQuestionResult and
     * are handed to the question screens; clickCourse sets resultType to "1" before a first
     * attempt.
     */
    public String resultJson="";
    public String resultType;
    public boolean isPassed;
    public String score="";
    /**
     * Section type saved by clickCourse before getWkQuestionResult, so the result branch can
     * request the matching questions next.
     */
    public String typeType;
    /**
     * replyId, parentId and replyName describe the comment row that a reply targets; a row tap
     * fills them and the comment tab clears the id and name when it falls back to plain
     * commenting.
     */
    public String replyId="";
    public String parentId="";
    public String replyName="";
    /**
     * Comment input mode: 0 until the comment tab is opened, 1 for a plain comment; liner_info3
     * rebuilds the tab only at 0, and at 2 with an empty box it falls back to 1. Switching to the
     * other tabs resets it to 0.
     */
    public int isCommentOrReply=0;
    // 定义键盘的高度
    private int screenHeight = 0;
    /**
     * One third of the screen height, computed in initView as a keyboard-height threshold.
     */
    private int keyHeight = 0;
    private View activityRootView;
    /**
     * Row index of the comment being replied to, set when a row is tapped.
     */
    public int pisitionid2=- 1;
    /**
     * Row whose reply list the commentByParentId response replaces.
     */
    public int pisitionid6=- 1;
    /**
     * Row to delete; the delComment response removes this index, and delComment1 removes reply
     * pisitionid72 within it.
     */
    public int pisitionid7=- 1;
    public int pisitionid72=- 1;
    /**
     * Screen size in pixels from initContent; the width sizes the player height in addDefaultImg
     * and getVideo.
     */
    public int width;
    public int height;
    /**
     * The current player; addDefaultImg and getVideo replace it, and onDestroy releases and
     * removes it.
     */
    public IJKNewMPlayer player;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper; the
     * share callback posts message 0 here so the toast and the shareGetInfo request run on that
     * thread.
     */
    Handler myHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 0:
                    customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
                    shareGetInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the full-screen window, reads the launch extras, prepares the share image and binds
     * the views, then starts the course-detail request and the keyboard watcher.
     */
    @Override
    public void initView() {
        //全屏实现
        Window window = this.getWindow();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_microclassdetail);
        // Resize mode makes the root layout shrink when the keyboard appears, which is what
        // onLayoutChange watches for.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 设置软键盘遮挡当前edittext处理
        RefreshHandler = new MHandler(this);
        // Shared by every avatar this screen loads: cached in memory and on disk, RGB_565, rounded
        // with radius 10, and the default photo shown while loading, for an empty URI and on
        // failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        intent = this.getIntent();
        // Each extra is optional; a missing key leaves the field at its default declared above
        // (freeValue stays "0", the others stay empty).
        if (intent.hasExtra("wkkcid")) {
            wkkcid = intent.getStringExtra("wkkcid");
        }
        if (intent.hasExtra("wkkcname")) {
            wkkcname = intent.getStringExtra("wkkcname");
        }
        if (intent.hasExtra("freenum")) {
            freenum = intent.getStringExtra("freenum");
        }
        if (intent.hasExtra("entertype")) {
            entertype = intent.getStringExtra("entertype");
        }
        if (intent.hasExtra("freeValue")) {
            freeValue = intent.getStringExtra("freeValue");
        }
        if (intent.hasExtra("positionpay")) {
            positionpay = intent.getStringExtra("positionpay").toString();
        }
        // Writes the share picture to external storage now, so showShare normally finds the file
        // already there.
        this.copyToSD(this);
        setTitle();
        // Must run after setTitle, because initContent uses weike_detail_liner, weike_mulu_liner,
        // pingjia_info_liner and weikecontent_edit, which setTitle binds.
        initContent();
        // The root view reports every layout change to onLayoutChange so the screen can notice the
        // keyboard closing.
        activityRootView = findViewById(R.id.activityRootView);
        // 获取屏幕的高度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // 阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * Binds the header, the three tabs, the detail views and the comment inputs, and sets the
     * first tab as selected: its underline is colored and visible, the other two are transparent
     * and hidden.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.microclass_weiketitle_title));
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        liner_info1=(LinearLayout)findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2=(LinearLayout)findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3=(LinearLayout)findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);
        wkshouchang_text=(ImageView)findViewById(R.id.wkshouchang_text);
        wkshouchang_text.setOnClickListener(this);
        wkfenxiang_text=(ImageView)findViewById(R.id.wkfenxiang_text);
        wkfenxiang_text.setOnClickListener(this);
        weike_detail_liner=(LinearLayout)findViewById(R.id.weike_detail_liner);
        weike_mulu_liner=(LinearLayout)findViewById(R.id.weike_mulu_liner);
        pingjia_info_liner=(LinearLayout)findViewById(R.id.pingjia_info_liner);
        text_info1 = (TextView) findViewById(R.id.text_info1);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        text_info3 = (TextView) findViewById(R.id.text_info3);
        text_line1=(TextView)findViewById(R.id.text_line1);
        text_line2=(TextView)findViewById(R.id.text_line2);
        text_line3=(TextView)findViewById(R.id.text_line3);
        // Each underline is 4 pixels high; only its color and visibility mark which tab is chosen,
        // and the tab clicks repeat this pattern.
        text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line2.setHeight(4);
        text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
        text_line3.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);
        text_line3.setVisibility(View.INVISIBLE);
        e_ratingbar=(RatingBar)findViewById(R.id.e_ratingbar);
        wkdetail_add_grade=(LinearLayout)findViewById(R.id.wkdetail_add_grade);
        wkdetail_add_grade.setOnClickListener(this);
        // Disabled until the course detail arrives, so the grade dialog cannot open before isGrade
        // is known; showResult enables it.
        wkdetail_add_grade.setEnabled(false);
        weikecontent_edit=(EditText)findViewById(R.id.weikecontent_edit);
        wkdetail_title_text=(TextView)findViewById(R.id.wkdetail_title_text);
        wkjianjie_jiesao_text=(TextView)findViewById(R.id.wkjianjie_jiesao_text);
        user_lavelname_text=(TextView)findViewById(R.id.user_lavelname_text);
        create_user_id=(ImageView)findViewById(R.id.create_user_id);
        user_lavel_text=(TextView)findViewById(R.id.user_lavel_text);
        wkpingfen_text=(TextView)findViewById(R.id.wkpingfen_text);
        wkplcontent_send=(TextView)findViewById(R.id.wkplcontent_send);
        wkplcontent_send.setOnClickListener(this);
        wkplcontent_sendText=(TextView)findViewById(R.id.wkplcontent_sendText);
        wkplcontent_sendText.setOnClickListener(this);
        rewardcontentmy_photo_image=(ImageView)findViewById(R.id.rewardcontentmy_photo_image);
        weike_normal_text=(TextView)findViewById(R.id.weike_normal_text);
        edit_vg_lyt= (LinearLayout) findViewById(R.id.edit_vg_lyt);
        edit_vg_lyt.setOnClickListener(this);
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
        //评分监听
        e_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // Mirrors the star rating into ratbarnum, which is the score later sent with comments
            // and replies, and shows it next to the bar.
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratbarnum = rating;
                wkpingfen_text.setText(ratbarnum + getResources().getString(R.string.microclass_barfen_title));
            }
        });
        edit_vg_lyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                edit_vg_lyt.setVisibility(View.GONE);
                onFocusChange(false);
            }
        });
        wkplcontent_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onFocusClick(true);
            }
        });
    }

    /**
     * Runs on every layout pass of the root view and compares its bottom edge with the visible
     * window frame.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // A zero bottom edge means the view has not been laid out yet, so the first pass is
        // skipped.
        if (bottom != 0 && oldBottom != 0) {
            // A difference of zero or less means nothing covers the root, i.e. the keyboard is
            // closed; in that case a nonzero input mode (for example 2) returns to plain
            // commenting, 1.
            int a = bottom - r.bottom;
            if(a <= 0){
                if(isCommentOrReply != 0){
                    // 键盘收起,底部菜单出来
                    isCommentOrReply = 1;
                }
            }
        }
    }

    /**
     * Binds the loading and retry views and the shared list, reads the screen size, starts
     * wkDetail, and toggles between the send icon and the send text as the comment box fills.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView=(TextView)findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,R.color.loading_color2, R.color.loading_color3);
        // A pull-down does not load at once; downData posts message 0 to MHandler after 500 ms.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        mHandler = new Handler();
        weike_detail_liner.setVisibility(View.VISIBLE);
        weike_mulu_liner.setVisibility(View.GONE);
        pingjia_info_liner.setVisibility(View.GONE);
        video_show_fram=(FrameLayout)findViewById(R.id.video_show_fram);
        LinearLayout.LayoutParams fp=(LinearLayout.LayoutParams) video_show_fram.getLayoutParams();
        //获取屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        width = outSize.x;
        height = outSize.y;
        wkDetail();
        // An empty or whitespace-only box shows the pencil icon (wkplcontent_send); any other text
        // shows the send label (wkplcontent_sendText), whose click posts the comment.
        weikecontent_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(weikecontent_edit.getText().toString().trim().equals("")){
                    wkplcontent_send.setVisibility(View.VISIBLE);
                    wkplcontent_sendText.setVisibility(View.GONE); }
                else{
                    wkplcontent_send.setVisibility(View.GONE);
                    wkplcontent_sendText.setVisibility(View.VISIBLE);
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
    }

    //开始计时
    private void startRecordTime(){
        // Starts a watch interval; updateWkTime later sends this value as startTime, and the
        // current time as endTime.
        startTime=System.currentTimeMillis() + "";
    }

    //结束计时
    private void updateWkTime(String status){
        // Reports one watch interval for a video section. Status "3" measures the section in
        // pisitionVideo and any other status uses positioninfo; a section whose isFinish is
        // already "1" is always reported as "2". Nothing is sent unless the index is in range, the
        // section type is "1" and a start time exists. When the index is in range the start time
        // is cleared either way, so each interval is sent at most once.
        int index=positioninfo;
        if(status.equals("3")) index=pisitionVideo;
        if(index <= totalArrayList.get(0).getCoursesectionList().size()-1){
            if(totalArrayList.get(0).getCoursesectionList().get(index).getType().equals("1")){
                if(!startTime.equals("")){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("startTime", startTime);
                    map.put("endTime", System.currentTimeMillis() + "");
                    if(totalArrayList.get(0).getCoursesectionList().get(index).getIsFinish().equals("1")){
                        map.put("status", "2");
                    } else{
                        map.put("status", status);
                    }
                    // Sent without a progress dialog (fifth argument false, unlike the
                    // user-started requests); the response does not match any branch in
                    // showResult.
                    new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                            new HttpQry("POST", Static.updateWkTime, String.format(Static.urlUpdateWkTime, wkkcid,courseId), map, (File[]) null));
                }
            }
            startTime="";
        }
    }

    //轮播图
    private void getWkDocImg(String url) {
        // Asks for the image list of a type "2" section; the response opens MicroclassDoc_Activity
        // from showResult.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("GET", Static.getWkDocImg, String.format(Static.urlGetWkDocImg, url), map, (File[]) null));
    }

    //测评题目
    private void getWkQuestion(String type) {
        // Asks for the questions of the current section; type "3" or "4" is the section type, and
        // showResult decides from the answer which question screen to open.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("GET", Static.getWkQuestion, String.format(Static.urlGetWkQuestion, wkkcid, courseId, type), map, (File[]) null));
    }

    //测评结果
    private void getWkQuestionResult() {
        // Asks for the earlier answer of an already finished question section; its response stores
        // the result fields and then calls getWkQuestion.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("GET", Static.getWkQuestionResult, String.format(Static.urlGetWkQuestionResult, wkkcid, courseId), map, (File[]) null));
    }

    //上传播放进度
    private void updateSeek(int seek){
        // Reports the playback position in whole seconds for the current section; 0 is sent when a
        // video ends so that the next open starts from the beginning.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                new HttpQry("POST", Static.videoUpdateSeek, String.format(Static.urlVideoUpdateSeek, wkkcid, courseId, seek + ""), map, (File[]) null));
    }

    /**
     * Saves the playback position and pauses the player once per pause, then ends any running
     * watch interval with status "1". Example: total 600000 ms at 599000 leaves less than 2000 ms,
     * so 0 is sent; a position of 300500 ms is sent as 300 seconds.
     */
    @Override
    protected void onPause() {
        if(!paushvideo){
            if(player!= null){
                //播放开始时间
                int seek=player.getDurationTime();
                if(player.getTotalTime()-seek < 2*1000)
                    seek=0;
                updateSeek(seek/1000);
                player.onPause();
            }
            paushvideo=true;
        }
        if(!startTime.equals("")){
            isStartTime=true;
            updateWkTime("1");
        }
        super.onPause();
    }

    /**
     * Releases and removes the player. Other methods in this class call onDestroy directly as the
     * way to drop the current player before building a new one.
     */
    @Override
    protected void onDestroy() {
        if(player!= null){
            player.releasePlayer();
            player.remove();
        }
        super.onDestroy();
    }

    /**
     * Resumes the player and clears the pause guard; if onPause flushed a watch interval, a new
     * one starts here.
     */
    @Override
    protected void onResume() {
        if(player!=null)
            player.onResume();
        paushvideo=false;
        if(isStartTime)
            startTime=System.currentTimeMillis()+"";
        super.onResume();
    }

    /**
     * Pull-down refresh; the 500 ms delay goes through RefreshHandler as message 0.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Bottom-of-list load-more from CustomerListView, sent as message 1 after 500 ms.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Handles the refresh and load-more messages only while the activity is still reachable
     * through the weak reference; both cases act only when isSucceed shows that the previous
     * response has arrived.
     */
    class MHandler extends Handler {
        final WeakReference<MicroclassDetail_Activity> activityWeakReference;

        MHandler(MicroclassDetail_Activity activity) {
            activityWeakReference = new WeakReference<MicroclassDetail_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MicroclassDetail_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Refresh: go back to page 1 and replace the rows. On the sections tab
                        // there is nothing to reload, so the spinner and footer are only
                        // dismissed.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 1;
                            if(!typeinfo.equals("2")){
                                getComment();//学员评价列表
                            }else{
                                onLoad();
                            }
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        // Load-more: example, page 2 becomes 3 and isLoadMore is set; if that page
                        // comes back empty, showResult moves start back to 2.
                        if(!typeinfo.equals("2")){
                            if (isSucceed) {
                                isRefresh = false;
                                start = start + 1;
                                getComment();
                                isSucceed = false;
                                isLoadMore = true;
                            }
                        }else{
                            onLoad();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ends both the pull-down animation and the load-more footer; each list response calls it
     * first.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * 按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: returns positionpay and the finished flag with result code 1, then finishes;
        // returning false means the key is not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("positionpay", positionpay);
            intent.putExtra("hasFinish", checkFinish());
            setResult(1, intent);
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns "2" only when every section's isFinish is "1". It returns "1" as soon as one section
     * is not finished, and also when the list is empty or no course has been loaded.
     */
    private String checkFinish(){
        String hasFinish="1";
        if(totalArrayList.size() == 0)
            return hasFinish;
        for(int i=0;i<totalArrayList.get(0).getCoursesectionList().size();i++){
            if(!totalArrayList.get(0).getCoursesectionList().get(i).getIsFinish().equals("1")){
                hasFinish="1";
                break;
            }else{
                hasFinish="2";
            }
        }
        return hasFinish;
    }

    /**
     * Dispatches header, tab, favorite, share, retry, send and grade clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
            case R.id.item1:
                // Both back controls return the same result; only an entertype other than "new"
                // also calls goBlackPage before finishing.
                if (entertype.equals("new")) {
                    Intent intent = new Intent();
                    intent.putExtra("positionpay", positionpay);
                    intent.putExtra("hasFinish", checkFinish());
                    setResult(1, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("positionpay", positionpay);
                    intent.putExtra("hasFinish", checkFinish());
                    setResult(1, intent);
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
                break;
            // Detail tab: hides the keyboard, drops loaded comments, resets paging and disables
            // its own tab so it cannot be tapped twice. The initLayout loading view is left
            // visible and nothing is requested.
            case R.id.liner_info1://微课简介
                //隐藏软件盘
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                typeinfo="1";
                isRefresh = true;
                start = 1;
                totalArrayListwk.clear();
                weike_detail_liner.setVisibility(View.VISIBLE);
                weike_mulu_liner.setVisibility(View.GONE);
                pingjia_info_liner.setVisibility(View.GONE);
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(true);
                liner_info3.setEnabled(true);
                isCommentOrReply=0;
                break;
            // Sections tab: hides the loading views and, once the course exists, rebuilds the
            // section adapter (isRefresh is true here), which also replaces the comment adapter on
            // the shared list.
            case R.id.liner_info2://目录
                //隐藏软件盘
                InputMethodManager imm2 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm2 != null) {
                    imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                progressBar.setVisibility(View.GONE);
                p_textView.setVisibility(View.GONE);
                initLayout.setVisibility(View.GONE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.VISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                typeinfo="2";
                isRefresh = true;
                start = 1;
                totalArrayListwk.clear();
                weike_detail_liner.setVisibility(View.GONE);
                weike_mulu_liner.setVisibility(View.VISIBLE);
                pingjia_info_liner.setVisibility(View.GONE);
                liner_info1.setEnabled(true);
                liner_info2.setEnabled(false);
                liner_info3.setEnabled(true);
                isCommentOrReply=0;
                if(totalArrayList.size() > 0)
                    this.setContent(totalArrayList.get(0).getCoursesectionList());
                break;
            // Comment tab: rebuilds and loads page 1 only at mode 0. It leaves liner_info3
            // enabled, so later taps reach the mode 1 and 2 branch below.
            case R.id.liner_info3://评价
                if(isCommentOrReply==0){
                    progressBar.setVisibility(View.VISIBLE);
                    p_textView.setVisibility(View.VISIBLE);
                    initLayout.setVisibility(View.VISIBLE);
                    restartTextView.setVisibility(View.GONE);
                    restart_textView2.setVisibility(View.GONE);
                    text_line1.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                    text_line1.setHeight(4);
                    text_line2.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                    text_line2.setHeight(4);
                    text_line3.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                    text_line3.setHeight(4);
                    text_line1.setVisibility(View.INVISIBLE);
                    text_line2.setVisibility(View.INVISIBLE);
                    text_line3.setVisibility(View.VISIBLE);
                    typeinfo="3";
                    isRefresh = true;
                    start = 1;
                    totalArrayListwk.clear();
                    weike_detail_liner.setVisibility(View.GONE);
                    weike_mulu_liner.setVisibility(View.VISIBLE);
                    pingjia_info_liner.setVisibility(View.VISIBLE);
                    liner_info1.setEnabled(true);
                    liner_info2.setEnabled(true);
                    getComment();
                    replyId="";
                    replyName="";
                    isCommentOrReply=1;
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                }else{
                    if(isCommentOrReply==1){
                    }else if(isCommentOrReply==2){
                        if(weikecontent_edit.getText().toString().equals("")){
                            replyId="";
                            replyName="";
                            isCommentOrReply=1;
                            weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                        }
                    }
                }
                break;
            // Toggles the favorite: a hasCollect of "1" removes it, while null, empty or any other
            // value saves it; the response updates the icon and hasCollect.
            case R.id.wkshouchang_text://收藏
                if(totalArrayList.get(0).getHasCollect() == null || totalArrayList.get(0).getHasCollect().equals("")){//没有收藏
                    getIfSave();
                }else{
                    if(totalArrayList.get(0).getHasCollect().equals("1")){//已经收藏
                        getIfCancelSave();
                    }else{//没有收藏
                        getIfSave();
                    }
                }
                break;
            case R.id.wkfenxiang_text://分享
                showShare();
                break;
            // Retry: without a loaded course it asks for the detail again; on the comment tab it
            // reloads page 1; on other tabs only the loading views change.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                // The course list is only filled by the detail response, so an empty list means
                // the detail never arrived.
                if(totalArrayList.size() == 0){
                    wkDetail();
                }else if(typeinfo.equals("3")){
                    isRefresh = true;
                    start = 1;
                    getComment();
                }
                break;
            // Sends the comment box text as a new comment when no reply target is set; with a
            // target set nothing is sent from here, since replies use the separate overlay box.
            case R.id.wkplcontent_sendText:
                View hide_view = this.getCurrentFocus();
                if (hide_view != null) {
                    hideKeyboard(hide_view.getWindowToken());
                }
                if (weikecontent_edit.getText().toString().equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_plinfo_title));
                    weikecontent_edit.setFocusable(true);
                }else{
                    if(replyId.equals("")){//学员评论
                        sendComment();
                    }else{//自己回复

                    }
                }

                break;
            // The overlay's send button hides the overlay first; sendReply itself rejects an empty
            // reply.
            case R.id.but_comment_send:
                edit_vg_lyt.setVisibility(View.GONE);
                sendReply();
                break;
            // Unknown isGrade values do nothing; "0" opens the star dialog and "1" says the course
            // was already graded.
            case R.id.wkdetail_add_grade://加分
                if(isGrade.equals("0"))
                    addGradeDialog();
                else if(isGrade.equals("1"))
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_grade_title));
                break;
        }
    }

    //收藏
    private void getIfSave(){
        // Saves the course as a favorite; a successful response sets hasCollect to "1" and stores
        // the new favoriteId in commonality.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.saveFavoriteManage, String.format(Static.urlsaveFavoriteManage, wkkcid), map, (File[]) null));
    }

    //取消收藏
    private void getIfCancelSave(){
        // Reads the favorite id from the course-detail response, updated by a successful save, so
        // removal works for a favorite saved earlier or during this visit.
        String favorite=commonality.getFavoriteId();
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.delFavorite, String.format(Static.urldelFavorite, wkkcid,favorite), map, (File[]) null));
    }

    //分享
    public void showShare(){
        // Shares the course title with Static.sharelink as URL and the picture file written by
        // copyToSD; a completed share ends in shareGetInfo through myHandler. It reads
        // totalArrayList element 0, so it expects the detail to be loaded.
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(totalArrayList.get(0).getTitle());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(Static.sharelink);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(totalArrayList.get(0).getTitle());
        // Same directory and name that copyToSD writes; if the file has gone missing it is written
        // again before it is set as the image.
        String path=Environment.getExternalStorageDirectory().getPath()+"/share/share_manmanv4.png";
        if(isExist(path)){
            oks.setImagePath(path);//确保SDcard下面存在此张图片
        }else{
            this.copyToSD(this);
            oks.setImagePath(path);//确保SDcard下面存在此张图片
        }
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(Static.sharelink);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(totalArrayList.get(0).getTitle());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(Static.sharelink);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1,
                                Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                Message msg=new Message();
                msg.what = 0;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        oks.show(this);
    }

    //分享成功回调
    public void shareGetInfo(){
        // Posts the share-completed notice; the response is handled under lotteryShare and only
        // reports failures.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                new HttpQry("POST", Static.lotteryShare, Static.urllotteryShare, map, (File[]) null));
    }

    /**
     * True when a file or directory exists at the path.
     */
    public boolean isExist(String path){
        File file = new File(path);
        return file.exists();
    }

    /**
     * Copies the app icon from resources to share/share_manmanv4.png on external storage, once. An
     * existing file is never overwritten, and any exception is swallowed after the streams are
     * closed.
     */
    @SuppressLint("ResourceType")
    public static void copyToSD(Context context) {
        InputStream is = null;
        FileOutputStream fos = null;
        try{
            //SD卡上分享图片的目录和文件名
            String path = Environment.getExternalStorageDirectory().getPath();
            path = path + "/share";
            String dbPathAndName = path + "/share_manmanv4.png";

            //判断SD卡上的文件夹是否存在

            File file = new File(path);
            // mkdir creates just this one directory, which is enough because the storage root
            // already exists.
            if (!file.exists()) {
                file.mkdir();
            }

            //pathName file是否存在
            File dbFile=new File(dbPathAndName);
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream (or 0),
            // writing only the bytes actually read.
            if(!dbFile.exists()){
                is = context.getResources().openRawResource(R.drawable.ic_launcher);
                fos=new FileOutputStream(dbFile);

                byte[] buffer = new byte[8192];
                int byteCount;
                while ((byteCount = is.read(buffer)) > 0) {// 循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);
                }

            }
        }catch(Exception e){
            try{
                if(is != null){
                    is.close();
                }
                if(fos != null){
                    fos.close();
                }
            }catch(IOException e1){
                e1.printStackTrace();
            }
        }finally{
            try{
                if(is != null){
                    is.close();
                }
                if(fos != null){
                    fos.close();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    // 新的详情
    private void wkDetail() {
        // Requests the course detail for wkkcid. The result adds to totalArrayList, and the retry
        // path calls this only while that list is empty, so sections are not added twice.
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", weikecontent_edit.getText().toString());
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("GET", Static.getResourceCourse, String.format(Static.urlgetResourceCourse, wkkcid), map, (File[]) null));
    }

    //学员评论发布
    private void sendComment(){
        // Posts a top-level comment of type "2" with the rating-bar score; on success showResult
        // builds the new row from the same text box and puts it first.
        Map<String, String> map = new HashMap<String, String>();
        map.put("content",weikecontent_edit.getText().toString().trim());
        map.put("sourceId",wkkcid+"");
        map.put("type","2");
        map.put("score",ratbarnum+"");
        new LLAsyPostImageTask("6", true, this, this,true, true).execute(
                new HttpQry("POST", Static.saveOrUpdateComment, Static.urlsaveOrUpdateComment, map, (File[]) null));
    }

    //回复评论发布
    private void sendReply(){
        // An empty or whitespace-only reply only shows a hint and closes the keyboard; otherwise a
        // type "3" entry aimed at replyId and replyName is posted.
        if(mCommentEdittext.getText().toString().trim().equals("")){
            customizeToast.SetToastShow("请填写回复内容！");
            onFocusChange(false);
        }else{
            Map<String, String> map = new HashMap<String, String>();
            map.put("content",mCommentEdittext.getText().toString().trim());
            map.put("sourceId",wkkcid+"");
            map.put("type","3");
            map.put("score",ratbarnum + "");
            map.put("targetPlayerId",replyId);
            map.put("targetPlayerName",replyName);
            new LLAsyPostImageTask("6", true, this, this,true, true).execute(
                    new HttpQry("POST", Static.saveOrUpdateReply, Static.urlsaveOrUpdateReply, map, (File[]) null));
        }
    }

    //加分
    private void addGrade(){
        // Sends the star score chosen in addGradeDialog; success updates the rating bar with the
        // returned course score and sets isGrade to "1".
        Map<String, String> map = new HashMap<String, String>();
        map.put("sourceId",wkkcid+"");
        map.put("score",gradeScore+"");
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.wkAddGrade, Static.urlWkAddGrade, map, (File[]) null));
    }

    //学员评价列表
    private void getComment(){
        // Requests page start of the comment list with end rows per page, without a progress
        // dialog so pull-down and load-more stay in the list.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                new HttpQry("GET", Static.getGmProjectTaskCommentList, String.format(Static.urlgetGmProjectTaskCommentList,wkkcid,start, end), map, (File[]) null));
    }

    /**
     * 加载结果返回
     */
    @Override
    public void showResult(int id, Object obj) {
        // Handles every response, branching on the request id. A response with code 2 and
        // login_status "2" sends the user to login; otherwise the server's desc is shown. Here,
        // for the comment list, an empty page shows the retry view and a failed load-more moves
        // start back one page.
        if (id == Static.getGmProjectTaskCommentList) {// 学员评论列表
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getMicorclassPLBean() != null) {
                    if (isRefresh) {
                        totalArrayListwk.clear();
                    }
                    // Example: page 3 with no rows after a load-more keeps the rows already shown,
                    // shows the retry view and moves start back to 2.
                    if (commonality.getMicorclassPLBean().size() != 0) {
                        int size = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListwk.add(commonality.getMicorclassPLBean().get(i));
                        }
                        setContent2();
                        isRefresh = false;
                    } else {
                        setContent2();
                        dataIsEmpty();
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else {
                    if (commonality.getCode() == 2) {
                        if(commonality.getLogin_status().equals("2")){
                            returnLogin();
                        }else{
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }
        // Course detail: stores the course, fills the header, sets the lock state and opens the
        // first unfinished section, or shows the placeholder player if every section is finished.
        if (id == Static.getResourceCourse) {//新的详情
            onLoad();
            isSucceed = true;
            commonality = (Commonality) obj;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    if(commonality.getMicroclassCurriculumBean().size()!=0){
                        isOrder=commonality.getMicroclassCurriculumBean().get(0).getIsOrder();
                        int size=commonality.getMicroclassCurriculumBean().size();
                        for(int i=0; i<size; i++){
                            totalArrayList.add(commonality.getMicroclassCurriculumBean().get(i));
                        }
                        // Float.valueOf throws on a null or non-numeric score, so the server is
                        // expected to send a number here.
                        float score=Float.valueOf(totalArrayList.get(0).getScore());
                        e_ratingbar.setRating(score);
                        wkpingfen_text.setText(totalArrayList.get(0).getScore() + getResources().getString(R.string.microclass_barfen_title));
                        isGrade=totalArrayList.get(0).getIsGrade();
                        wkdetail_add_grade.setEnabled(true);
                        wkdetail_title_text.setText(totalArrayList.get(0).getTitle());
                        wkjianjie_jiesao_text.setText(totalArrayList.get(0).getCourseSummary());
                        mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(0).getCreatePLayerId()), create_user_id, options);
                        user_lavelname_text.setText(totalArrayList.get(0).getCreatePLayerName());
                        user_lavel_text.setText(totalArrayList.get(0).getLearningGoal());
                        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), rewardcontentmy_photo_image, options);
                        // A charge of "0" unlocks the course (freenum "0"); any other charge locks
                        // it, overriding any freenum passed in the intent.
                        if("0".equals(totalArrayList.get(0).getChargeGold())) freenum="0";
                        else freenum="1";
                        if(totalArrayList.get(0).getHasCollect() == null || totalArrayList.get(0).getHasCollect().equals(""))//没有收藏
                            wkshouchang_text.setImageResource(R.drawable.btn_favorite);
                        else{
                            if(totalArrayList.get(0).getHasCollect().equals("1"))//已经收藏
                                wkshouchang_text.setImageResource(R.drawable.btn_favorite_alr);
                            else//没有收藏
                                wkshouchang_text.setImageResource(R.drawable.btn_favorite);
                        }

                        //视频列表加载
                        if(totalArrayList.size() > 0)
                            this.setContent(totalArrayList.get(0).getCoursesectionList());
                        //如果有课程类型，则显示视频，否则显示空网页
                        if(totalArrayList.get(0).getCoursesectionList().size() > 0){
                            // Goes to the first section whose isFinish is "0" and stops there. A
                            // video is opened through clickCourse; for any other type only the
                            // placeholder player is built, so the user opens it from the list.
                            weike_normal_text.setVisibility(View.GONE);
                            List<CoursesectionListBean> list2= totalArrayList.get(0).getCoursesectionList();
                            int ifhas=1;
                            for(int j=0; j < list2.size(); j++){
                                if(list2.get(j).getIsFinish().equals("0")){
                                    ifhas=2;
                                    if(list2.get(j).getType().equals("1")){
                                        String type=list2.get(j).getType();
                                        String url=list2.get(j).getUrl();
                                        String isFinish=list2.get(j).getIsFinish();
                                        // clickCourse may refuse because of the order rule, so
                                        // positioninfo is set afterwards to make sure the
                                        // placeholder and the list still point at this section.
                                        clickCourse(j,type,url,isFinish);
                                        positioninfo=j;
                                    }else{
                                        positioninfo=j;
                                        addDefaultImg();
                                    }
                                    break;
                                }
                            }

                            // No unfinished section was found, so the placeholder player is built
                            // for positioninfo, still 0.
                            if(ifhas==1){
                                addDefaultImg();
                            }
                        }else{
                            weike_normal_text.setVisibility(View.VISIBLE);
                        }
                        //判断positioninfo是第一个还是第二个Item
                        if(totalArrayList.get(0).getCoursesectionList() != null && totalArrayList.get(0).getCoursesectionList().size() > 1){
                            // With more than one section pisitionVideo moves from 0 to 1; the
                            // end-of-video logic compares it with the last index to decide whether
                            // another section follows.
                            pisitionVideo++;
                        }
                    }
                }else{
                    if (commonality.getCode() == 2) {
                        if(commonality.getLogin_status().equals("2")){
                            returnLogin();
                        }else{
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        if (isLoadMore) {
                            start--;
                        }
                        linkDead();
                    }
                }
                isLoadMore = false;
            }
        }
        // This response only ends the loading animation; its contents are not used.
        if (id == Static.getCourseSections) {//资源列表
            onLoad();
            Commonality commonality = (Commonality) obj;
        }
        // Comment posted: a local row with the current user, the receipt id, today's date and the
        // text from the box is put in front of the list. The box is then emptied and the mode set
        // back to 1.
        if (id == Static.saveOrUpdateComment) {//学员开始评论
            Commonality commonality = (Commonality) obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    MicorclassPLBean mmmbean = new MicorclassPLBean();
                    gmPlayer pplay= new gmPlayer();
                    pplay.setName(preferencesUtil.getUsername());
                    pplay.setNickName(preferencesUtil.getNickname());
                    pplay.setId(preferencesUtil.getUid());
                    mmmbean.setId(commonality.getReceiptId());
                    mmmbean.setGmPlayer(pplay);
                    mmmbean.setContent(weikecontent_edit.getText().toString().trim());
                    mmmbean.setCurDate(DateUtil.getSystemDateAll());
                    mmmbean.setType("2");
                    // Puts the new row first by copying into a new list and refilling
                    // totalArrayListwk; the adapter reads that same list, so a notify is enough.
                    ArrayList<MicorclassPLBean> mmmList = new ArrayList<MicorclassPLBean>();
                    mmmList.add(mmmbean);
                    mmmList.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(mmmList);
                    listAdapter2.notifyDataSetChanged();
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    weikecontent_edit.setText("");
                    wkplcontent_send.setText("");
                    wkplcontent_send.setBackgroundResource(R.drawable.icon_edit);
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                    isCommentOrReply=1;
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Reply posted: builds a type "3" row carrying the target player, puts it first, hides the
        // overlay and clears the reply box and parentId.
        if (id == Static.saveOrUpdateReply) {//回复评论
            Commonality commonality = (Commonality) obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    edit_vg_lyt.setVisibility(View.GONE);
                    MicorclassPLBean mmmbean = new MicorclassPLBean();
                    gmPlayer pplay= new gmPlayer();
                    pplay.setName(preferencesUtil.getUsername());
                    pplay.setNickName(preferencesUtil.getNickname());
                    pplay.setId(preferencesUtil.getUid());
                    mmmbean.setId(commonality.getReceiptId());
                    mmmbean.setGmPlayer(pplay);
                    mmmbean.setContent(mCommentEdittext.getText().toString().trim());
                    mmmbean.setCurDate(DateUtil.getSystemDateAll());
                    mmmbean.setType("3");
                    mmmbean.setTargetPlayerId(replyId);
                    mmmbean.setTargetPlayerName(replyName);
                    ArrayList<MicorclassPLBean> mmmList = new ArrayList<MicorclassPLBean>();
                    mmmList.add(mmmbean);
                    mmmList.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(mmmList);
                    listAdapter2.notifyDataSetChanged();
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
                    parentId="";
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Replies of one comment: the rows replace the comment list of row pisitionid6, the
        // previous list is kept through setCache, and ifopen is set to "1".
        if (id == Static.commentByParentId) {//查看该条评论的回复
            Commonality commonality = (Commonality) obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    List<CircleDynamicCommentBean> commentList=new ArrayList<CircleDynamicCommentBean>();
                    int size5=commonality.getCircleDynamicCommentBean().size();
                    for(int i=0; i<size5; i++){
                        commentList.add(commonality.getCircleDynamicCommentBean().get(i));
                    }
                    totalArrayListwk.get(pisitionid6).setCache(totalArrayListwk.get(pisitionid6).getCommentList());
                    totalArrayListwk.get(pisitionid6).setCommentList(commentList);
                    totalArrayListwk.get(pisitionid6).setIfopen("1");
                    listAdapter2.notifyDataSetChanged();
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Favorite saved: updates the icon and hasCollect, and copies the new favorite id into the
        // kept detail response so that a later removal can send it.
        if(id==Static.saveFavoriteManage){//收藏
            Commonality saveResult=(Commonality)obj;
            if(saveResult != null){
                if(saveResult.getCode()==1){
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wksavekc_title));
                    wkshouchang_text.setImageResource(R.drawable.btn_favorite_alr);
                    totalArrayList.get(0).setHasCollect("1");
                    commonality.setFavoriteId(saveResult.getFavoriteId());
                }else{
                    if(saveResult.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(saveResult.getDesc());
                    }
                }
            }
        }

        // Favorite removed: hasCollect becomes "0", which the next favorite tap treats as not
        // saved.
        if(id==Static.delFavorite){//取消收藏
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkcancelsavekc_title));
                    wkshouchang_text.setImageResource(R.drawable.btn_favorite);
                    totalArrayList.get(0).setHasCollect("0");
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Images for a type "2" section: the current player is released and its watch time sent
        // with status "3", a placeholder player is built, and MicroclassDoc_Activity is opened
        // with the full image URLs and request code 1002.
        if(id==Static.getWkDocImg){//轮播图
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    onDestroy();
                    updateWkTime("3");
                    addDefaultImg();
                    List<String> urllist=commonality.getMainSearchSuggest();
                    Intent intent = new Intent(this,MicroclassDoc_Activity.class);
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> Urls2 = new ArrayList<String>();
                    for (int i = 0; i < urllist.size(); i++) {
                        String url = Static.getResourceImageURL(urllist.get(i));
                        Urls2.add(url);
                    }
                    ItemEntity itemEntity3 = new ItemEntity("","","",Urls2);
                    itemEntities.add(itemEntity3);
                    intent.putExtra("image_urls", itemEntities.get(0).getImageUrls());
                    intent.putExtra("image_index", 0);
                    intent.putExtra("wkkcid",wkkcid);
                    intent.putExtra("courseId",courseId);
                    intent.putExtra("title",totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle());
                    intent.putExtra("isFinish",totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                    // isEnd is "1" only for the last section; example, with 4 sections and
                    // positioninfo 3 the child gets "1".
                    if(totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo)
                        intent.putExtra("isEnd", "1");
                    else
                        intent.putExtra("isEnd", "0");
                    // The whole course list and the current index go along, so the child screen
                    // can show section state.
                    intent.putExtra("totalArrayList",totalArrayList);
                    intent.putExtra("positioninfo",positioninfo);
                    startActivityForResult(intent,1002);
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Questions: if the answer carries no test resource, the homework list (when present)
        // opens MicroclassZuoYeOption_Activity with request 1000; otherwise
        // MicroclassCePingOption_Activity opens with request 10001. Both receive the earlier
        // answer fields and isEnd.
        if(id==Static.getWkQuestion){//测评题目
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    onDestroy();
                    addDefaultImg();
                    if(commonality.getMicroClassCePingResource() == null){//作业测试
                        if(commonality.getMicroClassZuoyeList()!= null){
                            MicroClassZuoyeList microClassZuoyeList=commonality.getMicroClassZuoyeList();
                            Intent intent = new Intent(this,MicroclassZuoYeOption_Activity.class);
                            intent.putExtra("wkkcid",wkkcid);
                            intent.putExtra("courseId",courseId);
                            //判断该目录是否已经完成
                            intent.putExtra("isFinish",totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                            intent.putExtra("title",microClassZuoyeList.getTools().getToolName());
                            intent.putExtra("timeExam",microClassZuoyeList.getTools().getTimeExam());
                            intent.putExtra("resourceList",microClassZuoyeList);
                            intent.putExtra("resultType",resultType);
                            intent.putExtra("resultJson",resultJson);
                            intent.putExtra("isscore",score);
                            intent.putExtra("isPassed",isPassed);
                            if(totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo)
                                intent.putExtra("isEnd", "1");
                            else
                                intent.putExtra("isEnd", "0");
                            intent.putExtra("totalArrayList",totalArrayList);
                            intent.putExtra("positioninfo",positioninfo);
                            startActivityForResult(intent,1000);
                        }
                    }else{//测评试卷
                        MicroClassCePingResource microClassCePingResource=commonality.getMicroClassCePingResource();
                        Intent intent = new Intent(this,MicroclassCePingOption_Activity.class);
                        intent.putExtra("wkkcid",wkkcid);
                        intent.putExtra("courseId",courseId);
                        //判断该目录是否已经完成
                        intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                        intent.putExtra("title", microClassCePingResource.getTitle());
                        intent.putExtra("timeExam", microClassCePingResource.getTimeExam());
                        intent.putExtra("passScore", microClassCePingResource.getPassScore());
                        intent.putExtra("resourceList", (Serializable)commonality.getMicroClassCePingList());
                        intent.putExtra("resultType", resultType);
                        intent.putExtra("resultJson", resultJson);
                        intent.putExtra("isscore", score);
                        intent.putExtra("isPassed", isPassed);
                        if (totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo) {
                            intent.putExtra("isEnd", "1");
                        } else {
                            intent.putExtra("isEnd", "0");
                        }
                        intent.putExtra("totalArrayList", totalArrayList);
                        intent.putExtra("positioninfo", positioninfo);
                        startActivityForResult(intent, 10001);
                    }
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Earlier answer: resultType is always copied from the first result; only a type other
        // than "1" also copies the answer JSON, score and passed flag. The questions for typeType
        // are then requested, so the question screen opens with both.
        if(id==Static.getWkQuestionResult){//测评结果返回
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    onDestroy();
                    addDefaultImg();
                    if(commonality.getMicroClassCePingResult().get(0).getResultType().equals("1"))//1：未完成
                        resultType=commonality.getMicroClassCePingResult().get(0).getResultType();
                    else {//2：已完成
                        resultType=commonality.getMicroClassCePingResult().get(0).getResultType();
                        resultJson=commonality.getMicroClassCePingResult().get(0).getResultJson();
                        score=commonality.getMicroClassCePingResult().get(0).getScore();
                        isPassed=commonality.getMicroClassCePingResult().get(0).isPassed();
                    }
                    getWkQuestion(typeType);
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Grade saved: shows the course's new score from the response on the bar and text, and
        // blocks further grading.
        if (id == Static.wkAddGrade) {//加分
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if(commonality.getCode()==1){
                    float score=Float.valueOf(commonality.getWkScore());
                    e_ratingbar.setRating(score);
                    wkpingfen_text.setText(commonality.getWkScore() + getResources().getString(R.string.microclass_barfen_title));
                    customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addcredit_tip4));
                    isGrade="1";
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Share notice: success shows nothing; only failures reach the login or message path.
        if(id==Static.lotteryShare){
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()!=1){
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Comment deleted: removes row pisitionid7, the index stored when its delete icon was
        // tapped.
        if(id==Static.delComment){
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    totalArrayListwk.remove(pisitionid7);
                    listAdapter2.notifyDataSetChanged();
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Reply deleted: removes reply pisitionid72 from the reply list of row pisitionid7.
        if(id==Static.delComment1){
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    totalArrayListwk.get(pisitionid7).getCommentList().remove(pisitionid72);
                    listAdapter2.notifyDataSetChanged();
                }else{
                    if(commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Payment accepted: unlocks the course and marks the payment for the back result. Failures
        // call goOldX on the player unless the user has to log in again.
        if(id==Static.addCoursePayRecord){//付款完成
            Commonality commonality=(Commonality)obj;
            if(commonality != null){
                if(commonality.getCode()==1){
                    freenum="0";
                    ifpaymoney=true;
                    if(totalArrayList.get(0).getCoursesectionList().size() > 0){
                        weike_normal_text.setVisibility(View.GONE);
                        List<CoursesectionListBean> list2= totalArrayList.get(0).getCoursesectionList();
                        // This loop does not stop at the first match: each unfinished video goes
                        // through clickCourse, whose order rule decides if it opens, and each
                        // unfinished section of another type rebuilds the placeholder player.
                        for(int j=0; j < list2.size(); j++){
                            if(list2.get(j).getIsFinish().equals("0")){
                                if(list2.get(j).getType().equals("1")){
                                    String type=list2.get(j).getType();
                                    String url=list2.get(j).getUrl();
                                    String isFinish=list2.get(j).getIsFinish();
                                    clickCourse(j,type,url,isFinish);
                                    positioninfo=j;
                                }else{
                                    addDefaultImg();
                                }
                            }
                        }
                    }else{
                        weike_normal_text.setVisibility(View.VISIBLE);
                    }

                    //判断positioninfo是第一个还是第二个Item
                    if(totalArrayList.get(0).getCoursesectionList() != null && totalArrayList.get(0).getCoursesectionList().size() > 1){
                        // Same pisitionVideo step as after the detail load, applied again after
                        // payment.
                        pisitionVideo++;
                    }
                }else{
                    if (commonality.getCode() == 2) {
                        if(commonality.getLogin_status().equals("2")){
                            returnLogin();
                        }else{
                            player.goOldX();
                        }
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                        player.goOldX();
                    }
                }
            }
        }
    }

    //添加视频轮播图
    public void addDefaultImg(){
        // Builds a player with no URL over video_show_fram for the current section, used when no
        // video is playing. It is set up and given listeners only when the section has a title;
        // unlockOpt(0) and setIjkm_doc_start mark an unlocked course, unlockOpt(1) a locked one.
        String title=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle();
        // The height is half the screen width in integer math; example, width 1080 gives 1080*3/6
        // = 540 pixels.
        player = IJKNewMPlayer.createWithUrl(this, this,video_show_fram, 1, "", 0, 0, -1, width*3/6);
        //设置标题和布局显示
        if (title != null && !title.equals("")) {
            if (freenum.equals("0")) {
                player.setup(true,"1",true,true,true,title,1);
                player.unlockOpt(0,freeValue);
                player.setIjkm_doc_start(true);
            } else {
                player.setup(true,"1",true,true,true,title,1);
                player.unlockOpt(1, freeValue);
            }
            addPlayerListener();
        }
    }

    //根据索引值获取视频
    public void getVideo(int poitision){
        // Plays section poitision: releases the old player, starts the watch timer only for an
        // unlocked course and records the index in pisitionVideo.
        onDestroy();
        if (freenum.equals("0"))
            startRecordTime();
        pisitionVideo=poitision;
        String url = totalArrayList.get(0).getCoursesectionList().get(poitision).getUrl();//课程地址
        // With a null or empty URL no new player is made, so the setup below applies to the player
        // field as it stands.
        if(url != null && !url.equals("")){
            player = IJKNewMPlayer.createWithUrl(this, this,video_show_fram, 1, url, 0, 0, -1, width*3/6);
        }
        //设置标题加布局显示
        String  title=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle();//课程标题
        // parseDouble throws on a null or non-numeric seek, so every video section needs a numeric
        // saved position.
        double seek=Double.parseDouble(totalArrayList.get(0).getCoursesectionList().get(poitision).getSeek());//播放开始时间
        if (title != null && !title.equals("")) {
            // Unlocked: sets up with mode 0 and, when a saved position exists, shows that resume
            // point. Locked: sets up like the placeholder with mode 1.
            if (freenum.equals("0")) {
                player.setup(true,"",true,true,true,title,0);
                player.unlockOpt(0,freeValue);
                if(seek > 0)
                    player.showLastDisplayView((int) seek );
            } else {
                player.setup(true,"1",true,true,true,title,1);
                player.unlockOpt(1, freeValue);
            }
        }
        addPlayerListener();
    }

    //加载播放监听接口
    public void addPlayerListener(){
        // Wires playback end, start, document, back and purchase events of the current player to
        // this screen; addDefaultImg and getVideo call it after each new player.
        player.setIJKMPlayerListener(new IJKNewMPlayer.IJKMPlayerListener() {
            @Override
            public void onIJKMPlayerStateChanged(int level, int event) {
                System.out.print("");
                // Playback ended. An unlocked course sends watch time with status "2" and resets
                // the saved position to 0, whatever the number of sections.
                if (event == 2) {//播放结束
                    if (freenum.equals("0")) {//已解锁
                        if(totalArrayList.get(0).getCoursesectionList().size() != 1){
                            updateWkTime("2");
                            updateSeek(0);
                        }else{
                            updateWkTime("2");
                            updateSeek(0);
                        }
                    }

                    //播放完成改变状态
                    if(totalArrayList.get(0).getCoursesectionList() !=null){
                        // Marks the current section finished in the shared list, which both the
                        // section adapter and checkFinish read.
                        totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
                    }

                    if(totalArrayList.get(0).getCoursesectionList().size() != 1){
                        // Example: with 3 sections and pisitionVideo 1, positioninfo 1 becomes 2
                        // and that section opens; pisitionVideo then becomes 2. Past the last
                        // section, the screen closes with the usual result instead.
                        if(totalArrayList.get(0).getCoursesectionList().size() - 1 >= pisitionVideo){
                            positioninfo++;
                            if(totalArrayList.get(0).getCoursesectionList().size() - 1 >= positioninfo){
                                String type=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getType();
                                String url=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getUrl();
                                String isFinish=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish();
                                clickCourse(positioninfo, type, url, isFinish);
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("positionpay", positionpay);
                                intent.putExtra("hasFinish", checkFinish());
                                setResult(1, intent);
                                ScreenManager.getScreenManager().goBlackPage();
                                finish();
                            }
                            listAdapter.notifyDataSetChanged();
                            pisitionVideo++;
                        }else{
                            if (!entertype.equals("new")) {
                                Intent intent = new Intent();
                                intent.putExtra("positionpay", positionpay);
                                intent.putExtra("hasFinish", checkFinish());
                                setResult(1, intent);
                                ScreenManager.getScreenManager().goBlackPage();
                                finish();
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("positionpay", positionpay);
                                intent.putExtra("hasFinish", checkFinish());
                                setResult(1, intent);
                                finish();
                            }
                        }
                    }else{
                        if (entertype.equals("new")) {
                            Intent intent = new Intent();
                            intent.putExtra("positionpay", positionpay);
                            intent.putExtra("hasFinish", checkFinish());
                            setResult(1, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("positionpay", positionpay);
                            intent.putExtra("hasFinish", checkFinish());
                            setResult(1, intent);
                            ScreenManager.getScreenManager().goBlackPage();
                            finish();
                        }
                        updateSeek(0);
                    }
                } else if(event == 1){
                    double seek=Double.parseDouble(totalArrayList.get(0).getCoursesectionList().get(positioninfo).getSeek());//播放开始时间
                    player.seekWithCurrentTime((int)seek*1000);
                }
            }

            @Override
            public void onIJKMPlayerTimeChanged(int level, int currentTime, float percent) {
                if (percent == 100) {
                    System.out.print("");
                }
            }

            // The player asks to open the current section; it goes through clickCourse, so the
            // order rule still applies.
            @Override
            public void onIJKMPlayerStartDoc() {//打开当前目录项
                String type=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getType();
                String url=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getUrl();
                String isFinish=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish();
                clickCourse(positioninfo,type,url,isFinish);
            }

            // In full screen the player handles back first, and only when returnBack reports false
            // does the screen close with result 1 and no extras.
            @Override
            public void onIJKMPlayerBack(int backTime) {//返回
                boolean returnsucc = iffull;
                if(returnsucc){
                    boolean flag = player.returnBack();
                    if(!flag){
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                }else {
                    // Outside full screen an unlocked course ends its watch interval first. The
                    // result code is then 2 only when entertype is not "new" and a payment went
                    // through during this visit; otherwise it is 1.
                    if (freenum.equals("0"))//已解锁才有学习记录
                        updateWkTime("1");
                    if (!entertype.equals("new")) {
                        if(ifpaymoney == false){
                            Intent intent = new Intent();
                            intent.putExtra("positionpay", positionpay);
                            intent.putExtra("hasFinish", checkFinish());
                            setResult(1, intent);
                            ScreenManager.getScreenManager().goBlackPage();
                            finish();
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("positionpay", positionpay);
                            intent.putExtra("hasFinish", checkFinish());
                            setResult(2, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("positionpay", positionpay);
                        intent.putExtra("hasFinish", checkFinish());
                        setResult(1, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onIJKMPlayerPayMoney(int buytype) {//购买
                payMoneyDialog();
            }
        });
    }

    //付款提示
    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * Confirms purchase; cancel dismisses and calls goOldX on the player, and confirm drops the
     * dialog reference and posts the payment.
     */
    public void payMoneyDialog() {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(R.string.weike_ifjiesuo_title));
        m_updateDlg.setCanceledOnTouchOutside(false);
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();//购买取消
                player.goOldX();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg.dismiss();
                m_updateDlg=null;
                payMoney();//付款解锁付费视频
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Posts the payment for wkkcid; the answer is handled in the addCoursePayRecord branch of
     * showResult.
     */
    public void payMoney() {
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.addCoursePayRecord, String.format(Static.urladdCoursePayRecord, wkkcid), map, (File[]) null));
    }

    /**
     * Shows the section list. On a refresh a new adapter is built around the given list and
     * attached, replacing any comment adapter; otherwise the current section adapter is only
     * notified.
     */
    private void setContent(List<CoursesectionListBean> list) {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if(isRefresh){
            listAdapter = new ListAdapter(list);
            mListView.setAdapter(listAdapter);
        }else
            listAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the comment list, with the same rule as setContent; ListAdapter2 reads
     * totalArrayListwk directly, so it takes no argument.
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

    /**
     * Rows of the section list. It keeps the course's own section list, so isFinish changes made
     * elsewhere appear after a notify.
     */
    class ListAdapter extends BaseAdapter {
        List<CoursesectionListBean> list;
        public ListAdapter(List<CoursesectionListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater
                        .from(MicroclassDetail_Activity.this).inflate(
                                R.layout.adapter_microclassmulu_item, null);
                holder.examination_logo_image=(ImageView)view.findViewById(R.id.examination_logo_image);
                holder.examination_logo_image1=(ImageView)view.findViewById(R.id.examination_logo_image1);
                holder.examination_name_text=(TextView)view.findViewById(R.id.examination_name_text);
                holder.examination_cjmember_text=(TextView)view.findViewById(R.id.examination_cjmember_text);
                holder.examination_kstime_text=(TextView)view.findViewById(R.id.examination_kstime_text);
                holder.bg_info_liner=(LinearLayout)view.findViewById(R.id.bg_info_liner);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.examination_name_text.setText(list.get(arg0).getName());
            holder.examination_kstime_text.setText(list.get(arg0).getTitle());
            // The row at positioninfo gets the selected mark and background. On every row a null
            // or "0" isFinish hides the finished icon, and any other value shows it.
            if(positioninfo==arg0){
                holder.examination_logo_image.setVisibility(View.VISIBLE);
                holder.examination_logo_image1.setImageResource(R.drawable.icon_selectedmark);
                holder.examination_logo_image1.setVisibility(View.VISIBLE);
                holder.bg_info_liner.setBackgroundResource(com.hyphenate.easeui.R.drawable.allclick_selector);
                if(list.get(arg0).getIsFinish() != null){
                    if(list.get(arg0).getIsFinish().equals("0"))
                        holder.examination_logo_image.setVisibility(View.INVISIBLE);
                    else{
                        holder.examination_logo_image.setVisibility(View.VISIBLE);
                        holder.examination_logo_image.setImageResource(R.drawable.weike_wancheng_image);
                    }
                }else
                    holder.examination_logo_image.setVisibility(View.INVISIBLE);
            }else{
                holder.bg_info_liner.setBackgroundResource(R.drawable.login_input_bg_imageclear);
                holder.examination_logo_image1.setVisibility(View.GONE);
                if(list.get(arg0).getIsFinish() != null){
                    if(list.get(arg0).getIsFinish().equals("0"))
                        holder.examination_logo_image.setVisibility(View.INVISIBLE);
                    else{
                        holder.examination_logo_image.setVisibility(View.VISIBLE);
                        holder.examination_logo_image.setImageResource(R.drawable.weike_wancheng_image);
                    }
                }else
                    holder.examination_logo_image.setVisibility(View.INVISIBLE);
            }

            // A row tap goes through clickCourse2, so it does nothing while the course is locked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCourse2(arg0,list.get(arg0).getType(),list.get(arg0).getUrl(),list.get(arg0).getIsFinish());
                }
            });

            return view;
        }
    }

    /**
     * Opens section num if the order rule allows it: the first section, any section when isOrder
     * is "2", or, when isOrder is "1", a section whose predecessor has isFinish "1". Example, with
     * isOrder "1", num 3 and section 2 unfinished, nothing happens. Any other isOrder blocks every
     * section after the first.
     */
    public void clickCourse(int num,String type,String url,String isFinish){
        if (num == 0 || isOrder.equals("2")||(isOrder.equals("1") && totalArrayList.get(0).getCoursesectionList().get(num-1).getIsFinish().equals("1"))){
            // courseId and positioninfo are set before dispatching, because each request built
            // below uses them.
            courseId=totalArrayList.get(0).getCoursesectionList().get(num).getId();
            positioninfo = num;
            // Type "1" plays, "2" fetches images, and "3" or "4" fetch questions when unfinished
            // or the earlier answer when finished; other types or isFinish values only refresh the
            // list.
            if(type.equals("1")){//视频
                getVideo(num);
            }else if(type.equals("2")){//轮播图
                getWkDocImg(url);
            }else if(type.equals("3")){//作业测试
                if(isFinish.equals("0")) {
                    resultType="1";
                    getWkQuestion("3");
                }else if(isFinish.equals("1")) {
                    typeType=type;
                    getWkQuestionResult();
                }
            }else if(type.equals("4")){//测评试卷
                if(isFinish.equals("0")) {
                    resultType="1";
                    getWkQuestion("4");
                }else if(isFinish.equals("1")) {
                    typeType=type;
                    getWkQuestionResult();
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as clickCourse, but only for an unlocked course; for a locked one a list tap is
     * ignored.
     */
    public void clickCourse2(int num,String type,String url,String isFinish){
        if(freenum.equals("0")){//已解锁
            if (num == 0 || isOrder.equals("2")||(isOrder.equals("1") && totalArrayList.get(0).getCoursesectionList().get(num-1).getIsFinish().equals("1"))){
                courseId=totalArrayList.get(0).getCoursesectionList().get(num).getId();
                positioninfo = num;
                if(type.equals("1")){//视频
                    getVideo(num);
                }else if(type.equals("2")){//轮播图
                    getWkDocImg(url);
                }else if(type.equals("3")){//作业测试
                    if(isFinish.equals("0")) {
                        resultType="1";
                        getWkQuestion("3");
                    }else if(isFinish.equals("1")) {
                        typeType=type;
                        getWkQuestionResult();
                    }
                }else if(type.equals("4")){//测评试卷
                    if(isFinish.equals("0")) {
                        resultType="1";
                        getWkQuestion("4");
                    }else if(isFinish.equals("1")) {
                        typeType=type;
                        getWkQuestionResult();
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public class ViewHolder{
        private ImageView examination_logo_image;
        private ImageView examination_logo_image1;
        private TextView examination_name_text;
        private TextView examination_cjmember_text;
        private TextView examination_kstime_text;
        private LinearLayout bg_info_liner;
    }

    //删除回复
    public void deleteDialog(final String id) {
        // Confirms deletion of comment id; only confirm sends the request, and pisitionid7 already
        // holds the row to remove.
        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_pinglun_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg1.dismiss();
            }
        });
        m_updateDlg1.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_updateDlg1.dismiss();
                m_updateDlg1=null;
                deletePinglun(id);
            }
        });
        m_updateDlg1.FullWithCostomizeShow();
    }

    protected CustomizeBgDialog m_updateDlg1 = null;
    /**
     * Deletes comment id; the delComment answer removes row pisitionid7 from the list.
     */
    public void deletePinglun(String id) {
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.delComment, String.format(Static.urldelComment, id), map, (File[]) null));
    }

    /**
     * Rows of the comment list, read straight from totalArrayListwk.
     */
    class ListAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayListwk.size();
        }

        @Override
        public Object getItem(int i) {
            return totalArrayListwk.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder2 holder = null;
            if (view == null) {
                holder = new ViewHolder2();
                view = LayoutInflater
                        .from(MicroclassDetail_Activity.this).inflate(
                                R.layout.adapter_microclass_comment_item, null);
                holder.wish_comment_username = (TextView) view.findViewById(R.id.wish_comment_username);
                holder.wish_comment_date = (TextView) view.findViewById(R.id.wish_comment_date);
                holder.pl_comment_more = (TextView) view.findViewById(R.id.pl_comment_more);
                holder.wish_comment_content = (TextView) view.findViewById(R.id.wish_comment_content);
                holder.wish_comment_userhead= (ImageView) view.findViewById(R.id.wish_comment_userhead);
                holder.pinglun_huifu_image = (ImageView) view.findViewById(R.id.pinglun_huifu_image);
                holder.pinglun_delete_image = (ImageView) view.findViewById(R.id.pinglun_delete_image);
                holder.pinglun_date_list= (NoScrollListView) view.findViewById(R.id.pinglun_date_list);
                holder.praise_pl_liner = (LinearLayout) view.findViewById(R.id.praise_pl_liner);
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }

            holder.pinglun_huifu_image.setVisibility(View.VISIBLE);
            // A comment with no nickname is shown as the default user label followed by the player
            // id.
            if(totalArrayListwk.get(position).getGmPlayer()!=null){
                if(totalArrayListwk.get(position).getGmPlayer().getNickName()==null || totalArrayListwk.get(position).getGmPlayer().getNickName().equals("")){
                    holder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getGmPlayer().getId());
                }else{
                    holder.wish_comment_username.setText(totalArrayListwk.get(position).getGmPlayer().getNickName());
                }

                mImagerLoader.displayImage(
                        Static.getPhotoURL(totalArrayListwk.get(position).getGmPlayer().getId()),
                        holder.wish_comment_userhead,options);
            }
            // The avatar opens the author's page when logged in, or the login screen otherwise.
            holder.wish_comment_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(preferencesUtil.getIsLog()){
                        Intent intent2 = new Intent(MicroclassDetail_Activity.this,ExportiPeopleActivity.class);
                        intent2.putExtra("id",totalArrayListwk.get(position).getId());
                        intent2.putExtra("name",totalArrayListwk.get(position).getGmPlayer().getNickName());
                        intent2.putExtra("playerid",totalArrayListwk.get(position).getGmPlayer().getId());
                        ScreenManager.getScreenManager().StartPage(MicroclassDetail_Activity.this,intent2, true);
                    }else{
                        Intent intent2 = new Intent(MicroclassDetail_Activity.this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MicroclassDetail_Activity.this,intent2,true);
                    }
                }
            });
            // Shows characters 5 to 9 of curDate; a date string shorter than 10 characters makes
            // substring throw.
            holder.wish_comment_date.setText(totalArrayListwk.get(position).getCurDate().substring(5, 10));
            // Type "3" rows are replies and get the formatted target-name prefix before their
            // text.
            if(totalArrayListwk.get(position).getType().equals("3"))
                holder.wish_comment_content.setText(String.format(getResources().getString(R.string.wish_content_tips2), totalArrayListwk.get(position).getTargetPlayerName())+totalArrayListwk.get(position).getContent());
            else
                holder.wish_comment_content.setText(totalArrayListwk.get(position).getContent());
            // The delete icon is shown only on rows written by the logged-in user.
            if(totalArrayListwk.get(position).getGmPlayer().getId().equals(preferencesUtil.getUid()))
                holder.pinglun_delete_image.setVisibility(View.VISIBLE);
            else
                holder.pinglun_delete_image.setVisibility(View.GONE);
            holder.pinglun_date_list.setVisibility(View.GONE);
            holder.praise_pl_liner.setVisibility(View.GONE);
            holder.pl_comment_more.setVisibility(View.GONE);
            holder.pinglun_huifu_image.setVisibility(View.INVISIBLE);
            // Tapping a row makes it the reply target: the overlay hint names the author and
            // replyId, replyName and parentId are filled. When logged in the overlay opens with
            // the keyboard and the list scrolls to the row; otherwise the login screen opens.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentEdittext.setText(""); //清空回复输入框
                    if(totalArrayListwk.get(position).getGmPlayer().getNickName()==null || totalArrayListwk.get(position).getGmPlayer().getNickName().equals("")){
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getGmPlayer().getId()));
                        replyName=getResources().getString(R.string.userinfo_normal_string)+totalArrayListwk.get(position).getGmPlayer().getId();
                    }else{
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2), totalArrayListwk.get(position).getGmPlayer().getNickName()));
                        replyName=totalArrayListwk.get(position).getGmPlayer().getNickName();
                    }
                    replyId=totalArrayListwk.get(position).getGmPlayer().getId();
                    parentId=totalArrayListwk.get(position).getId();
                    if (preferencesUtil.getIsLog()) {
                        pisitionid2=position;
                        edit_vg_lyt.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                        mListView.setSelection(position);
                        mListView.smoothScrollToPosition(position);
                    } else {
                        Intent intent = new Intent(MicroclassDetail_Activity.this,LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MicroclassDetail_Activity.this,intent,true);
                    }
                }
            });
            holder.pinglun_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid7=position;
                    deleteDialog(totalArrayListwk.get(position).getId());
                }
            });
            return view;
        }
    }

    public class ViewHolder2{
        private TextView wish_comment_username;
        private TextView wish_comment_content;
        private TextView wish_comment_date;
        public TextView pl_comment_more;
        private ImageView wish_comment_userhead;
        private ImageView pinglun_huifu_image;
        private ImageView pinglun_delete_image;
        private NoScrollListView pinglun_date_list;//点赞外面的list吧
        private LinearLayout praise_pl_liner;
    }

    /**
     * Request failure callback: the flag argument is not read; the gate is reopened and the retry
     * view shown.
     */
    @Override
    public void isSucceed(boolean is) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    @Override
    public void doQuery() {

    }

    /**
     * Builds the loading dialog and shows it on a later pass of the handler, unless the activity
     * is already finishing by then.
     */
    @Override
    public void showSuggestMsg() {
        showProgress =ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MicroclassDetail_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Empty page: shows the retry text and stops the spinner.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Failure state: shows both retry texts, makes sure a comment adapter is attached, and keeps
     * the full-screen loading view only while no course detail exists.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if(listAdapter2 == null){
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        }else
            listAdapter2.notifyDataSetChanged();
        if(totalArrayList.size() > 0)
            initLayout.setVisibility(View.GONE);
        else
            initLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles results from the doc, homework and test screens; each case first checks that
     * positioninfo is a valid index, and a null data intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
        {
            switch(resultCode){
                // Next section: example, with 3 sections at index 1 the section is marked finished
                // and section 2 opens. At index 2 the index goes to 3, past the end, so it steps
                // back to 2 and the placeholder player is rebuilt.
                case 10://跳转到下一页
                    if(totalArrayList.get(0).getCoursesectionList().size() - 1 >= positioninfo){
                        totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
                        positioninfo++;
                        if(totalArrayList.get(0).getCoursesectionList().size() - 1 >= positioninfo){
                            String type=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getType();
                            String url=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getUrl();
                            String isFinish=totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish();
                            clickCourse(positioninfo, type, url, isFinish);
                        }else{
                            listAdapter.notifyDataSetChanged();
                            positioninfo--;
                            //播放完成时改变状态
                            onDestroy();
                            addDefaultImg();
                        }
                    }
                    break;
                // Stay on the current section: marks it finished and rebuilds the placeholder
                // player.
                case 11://跳转到当前页
                    if(totalArrayList.get(0).getCoursesectionList().size() - 1 >= positioninfo){
                        totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
                        listAdapter.notifyDataSetChanged();
                        //播放完成时改变状态
                        onDestroy();
                        addDefaultImg();
                    }
                    break;
                // Back to the first section: positioninfo becomes 0 and the placeholder player is
                // rebuilt, without changing any finished flag.
                case 12://跳转到第一页
                    if(totalArrayList.get(0).getCoursesectionList().size() - 1 >= positioninfo){
                        positioninfo=0;
                        //播放完成时改变状态
                        onDestroy();
                        addDefaultImg();
                    }
                    break;
                // Same handling as code 11.
                case 13:
                    if(totalArrayList.get(0).getCoursesectionList().size() - 1 >= positioninfo){
                        totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
                        listAdapter.notifyDataSetChanged();
                        //播放完成时改变状态
                        onDestroy();
                        addDefaultImg();
                    }
                    break;
            } }
    }

    //加分
    protected WkAddGradeDialog addDlg = null;
    /**
     * Star dialog: each star stores its score and level, cancel only closes, and confirm sends
     * addGrade with the last chosen score (or "1" if none was tapped).
     */
    public void addGradeDialog() {
        addDlg = new WkAddGradeDialog(this);
        addDlg.setStar1Button(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradeScore="1";
                addDlg.setLevel(1);
            }
        });
        addDlg.setStar2Button(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradeScore="2";
                addDlg.setLevel(2);
            }
        });
        addDlg.setStar3Button(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradeScore="3";
                addDlg.setLevel(3);
            }
        });
        addDlg.setStar4Button(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradeScore="4";
                addDlg.setLevel(4);
            }
        });
        addDlg.setStar5Button(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradeScore="5";
                addDlg.setLevel(5);
            }
        });
        addDlg.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDlg.dismiss();
            }
        });
        addDlg.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addGrade();
                addDlg.dismiss();
            }
        });
        addDlg.WishRewardShow();
    }

    // 隐藏虚拟键盘
    private void hideKeyboard(IBinder token) {
        // Hides the keyboard for the given window token; a null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows or hides the keyboard for the reply box 100 ms later, giving the overlay time to
     * change visibility first; hiding also hides the overlay.
     */
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // 显示软键盘
                    mCommentEdittext.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    edit_vg_lyt.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * Same as onFocusChange, but for the comment box, and the overlay is left as it is.
     */
    private void onFocusClick(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) weikecontent_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // 显示软键盘
                    weikecontent_edit.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(weikecontent_edit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    //删除评论本身的回复
    public void deletePinglunHF(String id){
        // Deletes a reply; it is sent with the delComment1 id so its answer takes the branch that
        // removes pisitionid72 inside row pisitionid7, while the URL format is the one used for
        // comments.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.delComment1, String.format(Static.urldelComment, id), map, (File[]) null));
    }

    //查看评论的回复
    public void openPLhf(){
        // Requests the replies of parentId for this course; the answer replaces the reply list of
        // row pisitionid6.
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("GET", Static.commentByParentId, String.format(Static.urlcommentByParentId, wkkcid,parentId), map, (File[]) null));
    }

    //长按显示的pop提示
    private PopupWindow popupWindow1;
    /**
     * Content view of the long-press popup, inflated again on each call.
     */
    private View view;
    public boolean iflong = false;
    /**
     * Long-press popup with a delete action for reply id. iflong stays true while it is open, and
     * closing it restores full window alpha and refreshes the comment list.
     */
    private void popWindow(View viewinfo1,final String id) {
        iflong=true;
        view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹框获取焦点
        popupWindow1.setFocusable(true);
        // 点击popUpWindow外让其消失
        popupWindow1.setOutsideTouchable(true);
        // Gives the popup a background, which outside-touch dismissal depends on.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 1.0f;
        this.getWindow().setAttributes(params);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = MicroclassDetail_Activity.this
                        .getWindow().getAttributes();
                params.alpha = 1f;
                MicroclassDetail_Activity.this.getWindow().setAttributes(params);
                iflong=false;
                listAdapter2.notifyDataSetChanged();
            }
        });
        // Drops the popup just below the pressed view, moved up 13 pixels.
        popupWindow1.showAsDropDown(viewinfo1, 0, -13);
        TextView delete_pop_but=(TextView)view.findViewById(R.id.delete_pop_but);
        delete_pop_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow1.dismiss();
                deletePinglunHF(id);
            }
        });
    }
    /**
     * Holds the name, content and background views of one reply row in ListAdapter3.
     */
    public class ViewHolder3{
        private TextView xxpl_massage_name;
        private TextView xxpl_massage_content;
        private LinearLayout click_bg_liner;//点击背景
    }

    /**
     * Rows of one comment's replies; when type is null or "0" at most five are shown.
     */
    class ListAdapter3 extends BaseAdapter {

        private List<CircleDynamicCommentBean> commentList;
        private String type;
        private int posid;
        public ListAdapter3(List<CircleDynamicCommentBean> commentList,String type,int posid){
            this.commentList=commentList;
            this.type=type;
            this.posid=posid;
        }

        @Override
        public int getCount() {
            int length=0;
            // Example: 8 replies with type "0" show 5, with type "1" all 8; 3 replies always show
            // 3.
            if(commentList.size() >= 5){
                if(type == null || type.equals("0"))
                    length=5;
                else
                    length=commentList.size();
            }else
                length=commentList.size();
            return length;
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
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder3 holder = null;
            if (view == null) {
                holder = new ViewHolder3();
                view = LayoutInflater
                        .from(MicroclassDetail_Activity.this).inflate(
                                R.layout.adapter_circleactionitem, null);
                holder.xxpl_massage_name=(TextView)view.findViewById(R.id.xxpl_massage_name);
                holder.xxpl_massage_content=(TextView)view.findViewById(R.id.xxpl_massage_content);
                holder.click_bg_liner=(LinearLayout)view.findViewById(R.id.click_bg_liner);
                view.setTag(holder);
            } else {
                holder = (ViewHolder3)view.getTag();
            }

            // The name (or default label plus player id) is wrapped in a gray font tag and joined
            // to the content into one HTML string in the name view, so the content view is
            // emptied.
            if(commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")){
                String html="<font color=\"#D4D5D7\">"+commentList.get(position).getNickName()+"</font>:";
                holder.xxpl_massage_name.setText(Html.fromHtml(html+commentList.get(position).getContent()));
            }else{
                String html="<font color=\"#D4D5D7\">"+getResources().getString(R.string.userinfo_normal_string)+commentList.get(position).getPlayerId()+"</font>:";
                holder.xxpl_massage_name.setText(Html.fromHtml(html+commentList.get(position).getContent()));
            }
            holder.xxpl_massage_content.setText("");
            LinearLayout click_bg_liner=holder.click_bg_liner;
            return view;
        }
    }

}
