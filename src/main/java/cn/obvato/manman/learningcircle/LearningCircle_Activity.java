/*
 * Shows a two-tab feed. Tab "1" lists posts and articles from totalArrayList through ListAdapter,
 * and tab "2" lists experts from totalArrayList2 through ListAdapter2. doQuery starts requests
 * through LLAsyPostImageTask, and every reply comes back to showResult keyed by a Static id;
 * showResult patches the lists and refreshes the adapters. Pull-to-refresh and load-more post
 * delayed messages to MHandler, which moves the start/end paging window and calls doQuery only
 * after the previous reply has set isSucceed. Row clicks store row and comment indexes in fields
 * before sending praise, comment or delete requests, and showResult reads those same fields to
 * patch the right row.
 */
package cn.obvato.manman.learningcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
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
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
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
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicPraiseBean;
import cn.obvato.mvc.model.CircleExpertiBean;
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

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the header, tab and menu views, as the list's callback, and
 * as the target that request replies are delivered to.
 */
public class LearningCircle_Activity extends BaseActivity implements Qry, OnClickListener,CustomerListView.Callback, OnLayoutChangeListener{
    private View view;
    public TextView text_info1, text_info2, text_line1, text_line2;
    public LinearLayout liner_info1, liner_info2;
    private Handler mHandler;
    private Handler RefreshHandler;
    private PopupWindow mPopupWindow,popupWindow1;

    private CustomerListView mListView;
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    private GridAdapter gridAdapter;
    private RelativeLayout initLayout;

    private TextView restartTextView, p_textView, restart_textView2;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;

    /**
     * start and end are the paging window put into the list URL, and count is the page size. The
     * first query asks for 0..10; an empty or failed page subtracts count again so the next
     * attempt repeats the same window.
     */
    private int start = 0, end = 10, count = 10;
    /**
     * totalArrayList holds the rows of tab "1" (posts and articles). totalArrayList2 holds the
     * expert rows of tab "2". Each is filled only by its own list reply.
     */
    private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
    private ArrayList<CircleExpertiBean> totalArrayList2 = new ArrayList<CircleExpertiBean>();
    /**
     * isRefresh true makes the next list reply replace the list and install a fresh adapter.
     * isSucceed gates MHandler: list replies and the isSucceed callback set it, and starting a
     * refresh or load-more clears it. isLoadMore marks a pending load-more so a failed or empty
     * reply also moves start back.
     */
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;
    /**
     * Index of the row whose praise button was tapped last; the addPraise and delPraise replies
     * patch this row.
     */
    private int pisition_id = -1;//未分配成功
    /**
     * Id of the post being commented on. It fills the comment URL in pinglunMsg and the delete URL
     * in deletePinglun.
     */
    private String dymId = "";//对应该的Id
    public NoTouchLinearLayout edit_vg_lyt;
    private EditText mCommentEdittext;
    public Button but_comment_send;
    private Intent intent;
    private boolean falg = true,dialogfalg=true,dialogfalg2=false,dialogfalg3=true;
    private String more = "";
    /**
     * pisition_del is written by the praise button. positionnewid is the row that receives a
     * freshly posted comment. pisitionid7 is the row to delete, or the row that owns the comment
     * to delete, and pisitionid72 is that comment's index inside its row.
     */
    private int pisition_del = -1;
    private int positionnewid = -1;//刷新数据
    public int pisitionid6 = -1;//未分配成功
    private int pisitionid7 = -1;//未分配成功
    private int pisitionid72 = -1;//未分配成功
    /**
     * Target of a reply, set by a tap on a comment: replyId and replyName go into the request and
     * into the local copy of the reply, and parentId is the id of the comment being answered.
     */
    public String replyId = "";
    public String replyName = "";
    public String parentId="";
    /**
     * pinglunMsg and the addComment reply use this value to choose the request parameters and the
     * type given to the local copy ("2" or "3").
     */
    public int isreply = 2;//1:评论，2：回复
    //listview下的标题--------------------------------
    private LinearLayout liner_goodstype;
    //标题样式设置
    private LinearLayout back_image_layout, back_image_left, search_image_left;
    private LinearLayout menu_image_right,learning_screen_layout;
    private ImageView learning_title_btn2;
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    private DisplayImageOptions options3;
    private LinearLayout learning_screen_wz,learning_screen_xq;
    public String enterpeo="0";
    private CustomizeToast customizeToast;
    public ImageView item_imageView;
    /**
     * Also picks the URL in doQuery, the list that linkDead checks, the load-more offset in
     * MHandler and the branch taken in onActivityResult.
     */
    public String typeinfo = "1";//1:全部 2：专家
    public String[] string = { "动态内容1", "动态内容2", "动态内容3", "动态内容4", "动态内容5" };
    /**
     * Total row count reported by the server. It is stored only while it is 0, so a refresh or tab
     * switch must reset it; load-more stops once start reaches it.
     */
    public int countNum = 0;//总的列表数量
    private ShowProgress showProgress;

    /**
     * Builds the screen and starts the first load. setTitle and initContent must run before the
     * refresh indicator is turned on, because refreshLayout is assigned inside initContent. The
     * first doQuery uses start 0 and the field default end 10.
     */
    @Override
     public void initView() {
        setContentView(R.layout.activity_workcircle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // MHandler holds only a weak reference to the activity, so messages still queued after the
        // activity is gone do nothing.
        RefreshHandler = new MHandler(this);
        // Rounded avatar style (corner radius 10), used for user photos in both list adapters.
        this.options = new  DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .considerExifParams(true).build();

        // Square style with the circle photo placeholder, used for the post image thumbnails in
        // GridAdapter.
        this.options2 = new  DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_photo)
                .showImageForEmptyUri(R.drawable.img_learningcircle_photo)
                .showImageOnFail(R.drawable.img_learningcircle_photo)
                .displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();
        // Article cover style: EXACTLY_STRETCHED fills the small cover view, and an empty URI
        // shows the essay placeholder.
        this.options3 = new  DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();
        customizeToast=new CustomizeToast(LearningCircle_Activity.this);
        intent = getIntent();
        //查询标题头
        setTitle();
        //初始化相关内容
        initContent();
        enterpeo="1";
        refreshLayout.setRefreshing(true);// 显示刷新图标
        isRefresh = true;
        start = 0;
        // With isRefresh true and start 0, the reply replaces whatever the list holds.
        doQuery();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    //查询标题头
    private void setTitle() {
        // Binds the header. The left icon and back_image_layout both leave through ScreenManager,
        // item3 stays hidden, and learning_title_btn2 opens the post/article menu.
        ImageView button1 = (ImageView)findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.learningcircle_title_title));
        textView.setVisibility(View.VISIBLE);
        Button item3 = (Button) findViewById(R.id.item3);
        item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);
        // 右边标题新增
         item_imageView = (ImageView) findViewById(R.id.item_imageView);
         item_imageView.setImageResource(R.drawable.btn_add);
         item_imageView.setOnClickListener(LearningCircle_Activity.this);
         item_imageView.setVisibility(View.VISIBLE);
        //发送按钮
         but_comment_send = (Button) findViewById(R.id.but_comment_send);
         but_comment_send.setOnClickListener(LearningCircle_Activity.this);
         //标题样式设置
         back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
         back_image_left.setOnClickListener(LearningCircle_Activity.this);
         liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
         search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
         menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
         liner_goodstype.setVisibility(View.VISIBLE);
         back_image_left.setVisibility(View.VISIBLE);
         menu_image_right.setVisibility(View.VISIBLE);
         search_image_left.setVisibility(View.GONE);
        //发表动态内容的输入布局
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        // Bottom input bar for comments. Row clicks show it, and the send button or a touch
        // outside hides it.
        edit_vg_lyt = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);

        //头部点击事件操作
        liner_info1 = (LinearLayout) findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(LearningCircle_Activity.this);
        liner_info2 = (LinearLayout) findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(LearningCircle_Activity.this);
        text_info1 = (TextView) findViewById(R.id.text_info1);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        text_line1 = (TextView) findViewById(R.id.text_line1);
        text_line2 = (TextView) findViewById(R.id.text_line2);
        text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
        text_line2.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);

        //头部标题右边按钮切换
        back_image_layout = (LinearLayout) findViewById(R.id.back_image_layout);
        back_image_layout.setOnClickListener(LearningCircle_Activity.this);
        learning_screen_layout=(LinearLayout) findViewById(R.id.learning_screen_layout);
        learning_screen_layout.setOnClickListener(LearningCircle_Activity.this);
        learning_screen_xq=(LinearLayout) findViewById(R.id.learning_screen_xq);
        learning_screen_xq.setOnClickListener(LearningCircle_Activity.this);
        learning_screen_wz=(LinearLayout) findViewById(R.id.learning_screen_wz);
        learning_screen_wz.setOnClickListener(LearningCircle_Activity.this);
        learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
        learning_title_btn2.setOnClickListener(LearningCircle_Activity.this);
    }
    //初始化相关内容
    private void initContent() {
        // Binds the loading, retry and empty-state views that setContent, dataIsEmpty and linkDead
        // switch between.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

         initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
         refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id); // 可刷新的控件
        // 设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A swipe only calls downData. The request is sent later by MHandler, and only if the
        // previous reply has arrived.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

        // The list calls back into this activity; downData and loadData below send messages 0 and
        // 1 to MHandler.
        mListView = (CustomerListView)findViewById(R.id.xListView);
        // ListView
        mListView.setCallback(this);

        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        edit_vg_lyt = (NoTouchLinearLayout) findViewById(R.id.edit_vg_lyt);
        mHandler = new Handler();

        text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
        text_line2.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);
        typeinfo = "1";//设置默认选中
    }
    /**
     * Hides the loading views. On a refresh it installs a new ListAdapter, which redraws the list
     * from its first row; on load-more it only notifies, so the scroll position stays.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Expert-tab version of setContent. On load-more the adapter may still be null if no refresh
     * reply has installed it, so notify is skipped then.
     */
    private void setContent2() {
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter2 = new ListAdapter2();
            mListView.setAdapter(listAdapter2);
        } else {
            if(listAdapter2!=null) {
                listAdapter2.notifyDataSetChanged();
            }
        }
    }
    /**
     * Sends message 0 (refresh) after 500 ms; MHandler ignores it while a list request is still
     * pending.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Sends message 1 (load more) after 500 ms, with the same isSucceed gate as downData.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }
    /**
     * Ends both loading indicators: the swipe spinner and the list footer.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }
    /**
     * Single dispatcher for header, tab, menu, send and retry clicks, switched on the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_layout:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            // Blank or whitespace-only input is refused with a toast. Otherwise the bar and
            // keyboard are hidden before pinglunMsg reads the text. The field is cleared only when
            // the addComment reply succeeds, because that reply reads the text again to build the
            // local copy.
            case R.id.but_comment_send://发送
                if(mCommentEdittext.getText().toString().trim().equals("")){
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_plinfo_title));
                    mCommentEdittext.setFocusable(true);
                    return;
                }
                edit_vg_lyt.setVisibility(View.GONE);
                View hide_view = getCurrentFocus();
                if (hide_view != null) {
                    hideKeyboard(hide_view.getWindowToken());
                }
                pinglunMsg();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            // Tapping the overlay's background closes the menu.
            case R.id.learning_screen_layout:
                learning_screen_layout.setVisibility(View.GONE);
                break;
            case R.id.learning_screen_wz:
                learning_screen_layout.setVisibility(View.GONE);
                //文章新增
                Intent intent22 = new Intent(LearningCircle_Activity.this, ArticleAddAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent22,true);
                break;
            case R.id.learning_screen_xq:
                learning_screen_layout.setVisibility(View.GONE);
                //新建动态
                Intent intent2 = new Intent(LearningCircle_Activity.this, PostedAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2,true);
                break;

            // Only logged-in users get the post/article menu, toggled open and closed; everyone
            // else is sent to the login screen.
            case R.id.learning_title_btn2:
                if(preferencesUtil.getIsLog()) {
                   if(learning_screen_layout.getVisibility() == View.VISIBLE){
                       learning_screen_layout.setVisibility(View.GONE);
                   }else{
                       learning_screen_layout.setVisibility(View.VISIBLE);
                   }
                }else{
                    Intent intent21 = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent21,true);
                }
                break;
            // Switches to tab "1". Both lists are cleared and both adapters notified so the old
            // tab's rows vanish at once. countNum is reset so the next reply sets the total, and
            // the window restarts at 0. Both tabs stay disabled until a list reply re-enables them
            // in showResult, so a second switch cannot start while a reply is pending.
            case R.id.liner_info1:
                //请求数据
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line2.setHeight(4);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                totalArrayList.clear();
                totalArrayList2.clear();
                if (listAdapter != null) listAdapter.notifyDataSetChanged();
                if (listAdapter2 != null) listAdapter2.notifyDataSetChanged();
                onLoad();
                countNum=0;
                typeinfo="1";//传参
                isRefresh = true;
                start = 0;
                end = 9;
                doQuery();
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(false);
                break;
            // Same reset as the first tab, but typeinfo "2" makes doQuery request the expert list
            // and underlines the second tab.
            case R.id.liner_info2:
                //请求数据
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                text_line2.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.VISIBLE);
                totalArrayList.clear();
                totalArrayList2.clear();
                if (listAdapter != null) listAdapter.notifyDataSetChanged();
                if (listAdapter2 != null) listAdapter2.notifyDataSetChanged();
                onLoad();
                countNum=0;
                typeinfo="2";//传参
                isRefresh = true;
                start = 0;
                end = 9;
                doQuery();
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(false);
                break;
            // Retry repeats doQuery with the current start/end window, which failed and empty
            // replies have already moved back.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;
        }
    }
    //隐藏键盘
    private void hintKbTwo() {
        // Hides the soft keyboard from whichever view has focus, and does nothing when no view has
        // focus or it has no window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * Runs once per finished request. Each block is a separate if on the request id, so only the
     * block whose id matches does any work; each casts the reply to Commonality and checks it for
     * null.
     */
    @Override
    public void showResult(int id, Object object) {
        // Feed reply. The tabs are re-enabled and isSucceed set whatever the code, so the next
        // refresh or load-more is allowed. Code 1 appends the page (after clearing on refresh). An
        // empty page or any code other than 1 and 2 moves the window back: a load-more for 20..30
        // that fails leaves start 10, end 20, so the next load-more recomputes from the row count.
        if(id == Static.listCircleDynamic){//全部列表
            liner_info1.setEnabled(true);
            liner_info2.setEnabled(true);
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality)object;
            if(commonality!=null) {
                if(commonality.getCode()==1){//成功
                    if(countNum==0) {
                        countNum = commonality.getCountNum();
                    }
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getCircleDynamicBean().get(i));
                        }
                        // 填数据
                        setContent();
                        linkDead();
                        isRefresh = false;
                    } else {
                        linkDead();
                        dataIsEmpty();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                    isLoadMore = false;
                }else if (commonality.getCode() == 2) {
                    if(commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }else{
                    end -= count;
                    if (isLoadMore) {
                        start -= count;
                    }
                    linkDead() ;
                }
                isLoadMore = false;
            }
        }
        // Expert reply, handled like the feed reply but filling totalArrayList2 and installing
        // ListAdapter2 through setContent2.
        if(id==Static.listCircleExpert){//专家列表
            liner_info1.setEnabled(true);
            liner_info2.setEnabled(true);
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality)object;
            if(commonality!=null) {
                if(commonality.getCode()==1){//成功
                    if(countNum==0) {
                        countNum = commonality.getCountNum();
                    }
                    if (isRefresh) {
                        totalArrayList2.clear();
                    }
                    if (commonality.getCircleExpertiBean().size() != 0) {
                        int size = commonality.getCircleExpertiBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList2.add(commonality.getCircleExpertiBean().get(i));
                        }
                        // 填数据
                        setContent2();
                        linkDead();
                        isRefresh = false;
                    } else {
                        linkDead();
                        dataIsEmpty();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    }
                    isLoadMore = false;
                }else if (commonality.getCode() == 2) {
                    if(commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }else{
                    end -= count;
                    if (isLoadMore) {
                        start -= count;
                    }
                    linkDead() ;
                }
                isLoadMore = false;
            }
        }
        // Praise reply for row pisition_del. On success the current user is added to that row's
        // praise list (nickname, or the default label plus uid when it has none), the row is
        // marked praised, and the returned desc is kept as praiseId because cancelPraiseOpt sends
        // it back to remove the praise.
        if(id == Static.addPraise){//对动态点赞
            Commonality commonality = (Commonality)object;
            if(commonality == null){
                return;
            }
            if(commonality.getCode()==1){
                CircleDynamicPraiseBean item =new CircleDynamicPraiseBean();
                item.setPlayerId(preferencesUtil.getUid());
                item.setPlayerName(preferencesUtil.getUsername());
                if(preferencesUtil.getNickname()!=null && !preferencesUtil.getNickname().equals("")){
                    item.setNickName(preferencesUtil.getNickname());
                }else{
                    item.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
                }
                totalArrayList.get(pisition_del).getPraiseList().add(item);
                totalArrayList.get(pisition_del).setHasPraise("1");
                totalArrayList.get(pisition_del).setPraiseId(commonality.getDesc());
                listAdapter.notifyDataSetChanged();
                if (totalArrayList.size() <= 0) {
                    linkDead();
                }
            }else if(commonality.getLogin_status().equals("2")) {
                returnLogin();
            }else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        }
        // Un-praise reply for row pisition_del: the row is marked not praised and the current
        // user's entries are removed from its praise list.
        if(id == Static.delPraise){//取消赞
            Commonality commonality = (Commonality)object;
            if(commonality!=null){
                if(commonality.getCode() == 1){//返回成功代码
                    totalArrayList.get(pisition_del).setHasPraise("0");
                    if(totalArrayList.get(pisition_del).getPraiseList().size() > 0) {
                        // Entries are removed walking backward so none is skipped. Matching is
                        // done by player id, so only the current user's praise is removed.
                        for (int i = totalArrayList.get(pisition_del).getPraiseList().size() - 1; i >= 0; i--) {
                                if(totalArrayList.get(pisition_del).getPraiseList().get(i).getPlayerId().equals(preferencesUtil.getUid())){
                                    totalArrayList.get(pisition_del).getPraiseList().remove(i);
                                }
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    if(totalArrayList.size()<=0){
                        linkDead();
                    }
                }else if(commonality.getLogin_status().equals("2")) {
                    returnLogin();
                }else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        // New-comment reply. A local copy is built from the still-filled input, with the server's
        // commentId, and put at the front of row positionnewid: the old list is copied, cleared,
        // then rebuilt, so [a, b] becomes [new, a, b]. Type "2" marks a top-level comment; type
        // "3" is a reply and also carries the target user.
        if(id == Static.addComment){//发布评论
            Commonality commonality = (Commonality)object;
            if(commonality!=null) {
                if (commonality.getCode() == 1) {
                    MicorclassPLBean item =new MicorclassPLBean();
                    item.setContent(mCommentEdittext.getText().toString());
                    item.setPlayerName(preferencesUtil.getUsername());
                    item.setPlayerId(preferencesUtil.getUid());
                    item.setId(commonality.getCommentId());
                    if(preferencesUtil.getNickname()!=null && !preferencesUtil.getNickname().equals("")){
                        item.setNickName(preferencesUtil.getNickname());
                    }else{
                        item.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
                    }
                    if(isreply==1){
                        item.setType("2");
                    }else if(isreply==2){
                        item.setType("3");
                        item.setTargetPlayerId(replyId);
                        item.setTargetPlayerName(replyName);
                    }
                    List<MicorclassPLBean> list =new ArrayList<MicorclassPLBean>();
                    list.addAll(totalArrayList.get(positionnewid).getCommentList());
                    totalArrayList.get(positionnewid).getCommentList().clear();
                    totalArrayList.get(positionnewid).getCommentList().add(item);
                    totalArrayList.get(positionnewid).getCommentList().addAll(list);
                    listAdapter.notifyDataSetChanged();
                    if (totalArrayList.size() <= 0) {
                        linkDead();
                    }
                    // The input is cleared and the hint reset only after success, because a tap on
                    // a comment had changed the hint to the reply target.
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_plmsg_string));//设置初始值
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        //删除动态评论
        if (id == Static.circleDelComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid72);
                    listAdapter.notifyDataSetChanged();
                }else if(commonality.getCode() == -1){
                    if(commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        //删除文章
        if (id == Static.delMyArticle) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.remove(pisitionid7);
                    listAdapter.notifyDataSetChanged();
                }else if(commonality.getLogin_status().equals("2")) {
                    returnLogin();
                }else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        //文章获取评论的列表
        if (id == Static.articlegetCommentListMore) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if(commonality.getCode()==1) {//成功
                    List<MicorclassPLBean> commentList = new ArrayList<MicorclassPLBean>();
                    int size = commonality.getMicorclassPLBean().size();
                    for (int i = 0; i < size; i++) {
                        commentList.add(commonality.getMicorclassPLBean().get(i));
                    }
                    totalArrayList.get(pisitionid6).setCommentList(commentList);
                    listAdapter.notifyDataSetChanged();
                }else if(commonality.getCode() == 2) {
                    if(commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    }else{
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        //登录接口-----------------------------------------------------------------------------------------
        if(id==Static.loginByToken) {
            Commonality commonality=(Commonality)object;
            if(commonality!=null) {
                if(commonality.getCode()==1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog =true;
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
     * Loads one page of the active tab with GET and no body parameters; start and end are
     * formatted into the URL. The reply comes back to showResult as listCircleDynamic or
     * listCircleExpert.
     */
    @Override
    public void doQuery() {
        if (typeinfo.equals("1")) {//全部
            Map<String, String> params = new HashMap<String, String>();
            LLAsyPostImageTask task = new LLAsyPostImageTask("", true, LearningCircle_Activity.this, LearningCircle_Activity.this, false, true);
            task.execute(new HttpQry("GET", Static.listCircleDynamic, String.format(Static.urllistCircleDynamic, start, end), params, (File[]) null));

        } else {//专家
            Map<String, String> params = new HashMap<String, String>();
            LLAsyPostImageTask task = new LLAsyPostImageTask("", true, LearningCircle_Activity.this, LearningCircle_Activity.this, false, true);
            task.execute(new HttpQry("GET", Static.listCircleExpert, String.format(Static.urllistCircleExpert, start, end), params, (File[]) null));
        }
    }
    //对动态发布评论
    public void pinglunMsg(){
        // Posts the input, trimmed, as a comment on post dymId. isreply 1 sends content and type
        // "2"; isreply 2 also sends the reply target and parentId with type "3". Any other isreply
        // value sends nothing.
        if(isreply==1){//对整体操作的评论
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", mCommentEdittext.getText().toString().trim());
            params.put("type", "2");
            LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, LearningCircle_Activity.this, true, true);
            task.execute(new HttpQry("POST", Static.addComment, String.format(Static.urladdComment, dymId, "0"), params, (File[]) null));
        }else if(isreply==2){//对留言点击的评论
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", mCommentEdittext.getText().toString().trim());
            params.put("targetPlayerId", replyId);
            params.put("targetPlayerName", replyName);
            params.put("parentId", parentId);
            params.put("type", "3");
            LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, LearningCircle_Activity.this, true, true);
            task.execute(new HttpQry("POST", Static.addComment, String.format(Static.urladdComment, dymId, "0"), params, (File[]) null));
        }
    }
  //查询评论动态的列表
    public void openPLhf(){
        // Requests all comments under parentId: the query string asks for rows 0..10000, newest
        // first, of comment types 2 and 3.
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this,LearningCircle_Activity.this, true, true);
        task.execute(new HttpQry("GET", Static.articlegetCommentListMore, String.format(Static.urlarticlegetCommentListMore, parentId,"0")+"?start=0&end=10000"+"&sortOrder=desc&types=2,3", params, (File[]) null));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Creates the progress view and posts its display to the inherited handler; if the activity is
     * finishing by the time the post runs, it dismisses the view instead.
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
                    showProgress.showProgress(LearningCircle_Activity.this);
                } else {
                    showProgress.dismissProgress(LearningCircle_Activity.this);
                }
            }
        });
    }
    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Confirm dialog for deleting a row. It cannot be closed by touching outside. The confirm
     * button dismisses it, drops the reference and then sends the delete for the captured id.
     */
    protected CustomizeBgDialog m_updateDlg1 = null;
    //删除弹出确认框
    public void deleteDialog(final String id){
        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_dongtai_title));
        m_updateDlg1.setCanceledOnTouchOutside(false);
        m_updateDlg1.setLeftButton(R.string.common_cancel, new OnClickListener() {
            public void onClick(View v) {
                m_updateDlg1.dismiss();
            }
        });
        m_updateDlg1.setRightButton(R.string.dilog_ok,new OnClickListener() {
            public void onClick(View v) {
                m_updateDlg1.dismiss();
                m_updateDlg1 = null;
                delArticleOpt(id);
            }
        });
        m_updateDlg1.FullWithCostomizeShow();
    }
    //文章删除
    public void delArticleOpt(String delStr) {
        // Sends the delete for the given article or post id; the delMyArticle reply removes row
        // pisitionid7.
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this, true, true);
        task.execute(new HttpQry("POST", Static.delMyArticle, String.format(Static.urlDelMyArticle, delStr), params, (File[]) null));
    }
    //删除评论
    public void deletePinglun(String id) {
        // Deletes one comment of post dymId. The URL takes the post id, "0" and the comment id.
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, true, true);
        task.execute(new HttpQry("POST", Static.circleDelComment, String.format(Static.urlCircleDelComment,dymId,"0", id), params, (File[]) null));
    }
    public boolean iflong = false;
    /**
     * Shows a small delete popup under the given view. iflong stays true until it is dismissed;
     * dismissal resets window alpha and redraws the feed, and the delete entry closes the popup
     * and sends deletePinglun.
     */
    private void popWindow(View viewinfo, final String id) {
        iflong=true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 1f;
        this.getWindow().setAttributes(lp);

        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = LearningCircle_Activity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                LearningCircle_Activity.this.getWindow().setAttributes(lp);
                iflong=false;
                listAdapter.notifyDataSetChanged();
            }
        });
        popupWindow1.showAsDropDown(viewinfo, 0, -13);

        TextView delete_pop_but = (TextView) view.findViewById(R.id.delete_pop_but);

        delete_pop_but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow1.dismiss();
                deletePinglun(id);
            }
        });
    }
    //动态对评论点赞
    public void praiseOpt(String sourceId){
        // Sends a praise for sourceId; the two fixed values "0" and "1" fill the remaining URL
        // slots, matching cancelPraiseOpt.
        Map<String,String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this,this, true,true);
        task.execute(new HttpQry("POST", Static.addPraise, String.format(Static.urladdPraise, sourceId, "0", "1"), params, (File[]) null));
    }
    //取消点赞
    public void cancelPraiseOpt(String sourceId,String praiseId){
        // Removes the praise identified by praiseId, the value the addPraise reply stored on the
        // row.
        Map<String,String> params = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this,this, true, true);
        task.execute(new HttpQry("POST", Static.delPraise, String.format(Static.urldelPraise, sourceId, "0", "1", praiseId), params, (File[]) null));
    }

    /**
     * Sets isSucceed whatever the argument, so a failed request still reopens refresh and
     * load-more, and linkDead updates the empty-state views.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
    }
    /**
     * Shows the retry texts and stops the spinner after an empty page; the list itself is left
     * unchanged.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the retry texts and stops the spinner, creates a ListAdapter if none exists or else
     * notifies it, and shows the empty-state layout only when the active tab's list has no rows.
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
        if (typeinfo.equals("1")) {
            if (totalArrayList.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (totalArrayList2.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Views of one feed row, looked up once and reused through the row's tag.
     */
    public class ViewHolder {
        private ImageView circle_massage_image, praise_opt_image, pinglun_opt_image,dsqdel_opt_image;
        private TextView circle_peoname_text, pl_info_text;
        private TextView circle_msgtime_text;
        private TextView circle_parsename_text,article_title_text;
        private TextView circle_content_text,pl_comment_more;
        private LinearLayout praise_pl_liner, praise_info_liner,article_title_liner,mysend_message_liner;
        private GridView photo_message_imagesource;
        private NoScrollListView pinglun_date_list;
        private ImageView article_title_iamge;
    }
    /**
     * Feed adapter over totalArrayList. Rows are found by position, which is why every action
     * stores the position in a field.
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

        /**
         * Binds one feed row. A recycled view reuses its ViewHolder from the tag. Each bind also
         * replaces the listeners, so every click closure captures this row's current position.
         */
        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(LearningCircle_Activity.this).inflate(R.layout.adapter_learningcircle, null);
                viewHolder.mysend_message_liner=(LinearLayout)view.findViewById(R.id.mysend_message_liner);

                viewHolder.praise_pl_liner=(LinearLayout)view.findViewById(R.id.praise_pl_liner);
                viewHolder.praise_info_liner=(LinearLayout)view.findViewById(R.id.praise_info_liner);
                viewHolder.article_title_liner=(LinearLayout)view.findViewById(R.id.article_title_liner);
                viewHolder.circle_massage_image = (ImageView)view.findViewById(R.id.circle_massage_image);
                viewHolder.circle_peoname_text =  (TextView)view.findViewById(R.id.circle_peoname_text);
                viewHolder.pl_info_text=(TextView)view.findViewById(R.id.pl_info_text);//评论的标题
                viewHolder.article_title_text=(TextView)view.findViewById(R.id.article_title_text);
                viewHolder.pl_comment_more = (TextView)view.findViewById(R.id.pl_comment_more);
                viewHolder.circle_msgtime_text = (TextView)view.findViewById(R.id.circle_msgtime_text);
                viewHolder.circle_content_text = (TextView)view.findViewById(R.id.circle_content_text);
                viewHolder.circle_parsename_text = (TextView)view.findViewById(R.id.circle_parsename_text);
                viewHolder.photo_message_imagesource=(GridView)view.findViewById(R.id.photo_message_imagesource);
                viewHolder.pinglun_date_list=(NoScrollListView)view.findViewById(R.id.pinglun_date_list);
                viewHolder.praise_opt_image = (ImageView)view.findViewById(R.id.praise_opt_image);
                viewHolder.pinglun_opt_image =(ImageView)view.findViewById(R.id.pinglun_opt_image);
                viewHolder.article_title_iamge =(ImageView)view.findViewById(R.id.article_title_iamge);
                viewHolder.dsqdel_opt_image =(ImageView)view.findViewById(R.id.dsqdel_opt_image);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // 填充数据
            if(totalArrayList.get(arg0).getNickName()!=null && !totalArrayList.get(arg0).getNickName().equals("")){
                viewHolder.circle_peoname_text.setText(totalArrayList.get(arg0).getNickName());
            }else{
                viewHolder.circle_peoname_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(arg0).getPlayerId());
            }

            // substring(5) drops the first five characters of the formatted date; a formatted
            // value shorter than five characters would throw.
            String timeformat= DateUtil.getTimeDelSs(totalArrayList.get(arg0).getCreateDate());
            viewHolder.circle_msgtime_text.setText(timeformat.substring(5,timeformat.length()));
            viewHolder.circle_content_text.setText(totalArrayList.get(arg0).getContent());

            // Avatar URL is built from the poster's player id.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(arg0).getPlayerId()), viewHolder.circle_massage_image, options);
            // Praise icon: "0" shows the empty icon, and any other value shows the filled one.
            if(totalArrayList.get(arg0).getHasPraise().equals("0")){
                viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like_s_defout);
            }else{
                viewHolder.praise_opt_image.setImageResource(R.drawable.btn_like_s);
            }
            // The delete icon appears only on the current user's own rows.
            if(totalArrayList.get(arg0).getPlayerId().equals(BaseActivity.preferencesUtil.getUid())){
                viewHolder.dsqdel_opt_image.setVisibility(View.VISIBLE);
            }else{
                viewHolder.dsqdel_opt_image.setVisibility(View.GONE);
            }
            // Joins praising users with commas and cuts the last comma: nicknames A and B give
            // "A,B," then "A,B". Users without a nickname appear as the default label plus their
            // id.
            if(totalArrayList.get(arg0).getPraiseList().size()>0) {
                StringBuffer str=new StringBuffer();
                for(int i=0;i<totalArrayList.get(arg0).getPraiseList().size();i++){
                    String name="";
                    if(totalArrayList.get(arg0).getPraiseList().get(i).getNickName()!=null && !totalArrayList.get(arg0).getPraiseList().get(i).getNickName().equals("")) {
                        name=totalArrayList.get(arg0).getPraiseList().get(i).getNickName()+",";
                    }else{
                        name=getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(arg0).getPraiseList().get(i).getPlayerId()+",";
                    }
                    str.append(name);
                }
                String info=null;
                if(!str.toString().equals("")) {
                    info = str.toString().substring(0, str.toString().length()-1);
                }
                viewHolder.circle_parsename_text.setText(info);
            }else{
                viewHolder.circle_parsename_text.setText("");
            }

            // Starts a top-level comment on this row: it stores the row and post id, sets isreply
            // 1, shows the input with the keyboard and scrolls the row into view. Guests go to
            // login.
            viewHolder.pinglun_opt_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BaseActivity.preferencesUtil.getIsLog()) {
                        positionnewid = arg0;
                        isreply = 1;
                        dymId = totalArrayList.get(arg0).getId();
                        edit_vg_lyt.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                        mListView.setSelection(arg0);
                        mListView. smoothScrollToPosition(arg0);
                    }else{
                        Intent intent2 = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2,true);
                    }
                }
            });
            // Toggles praise by the row's hasPraise flag; pisition_del tells the reply which row
            // to patch. Guests go to login.
            viewHolder.praise_opt_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BaseActivity.preferencesUtil.getIsLog()) {
                        pisition_del = arg0;
                        if (totalArrayList.get(arg0).getHasPraise().equals("0")) {
                            praiseOpt(totalArrayList.get(arg0).getId());
                        } else {
                            cancelPraiseOpt(totalArrayList.get(arg0).getId(), totalArrayList.get(arg0).getPraiseId());
                        }
                    }else{
                        Intent intent2 = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2,true);
                    }
                }
            });



            // Type "1" is a post with text and an image grid. The source list's text has its
            // brackets removed and is split on commas: ["a.jpg","b.jpg"] becomes two quoted names,
            // which GridAdapter strips of quotes. An empty result hides the grid.
            if(totalArrayList.get(arg0).getType().equals("1")) {//动态内容
                viewHolder.article_title_liner.setVisibility(View.GONE);
                viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
                viewHolder.circle_content_text.setVisibility(View.VISIBLE);
                if (totalArrayList.get(arg0).getSourceList() != null && !totalArrayList.get(arg0).getSourceList().equals("")) {
                    String imageurl = totalArrayList.get(arg0).getSourceList().toString().replace("[", "").replace("]", "").trim();
                    if (!imageurl.equals("")) {
                        viewHolder.photo_message_imagesource.setVisibility(View.VISIBLE);
                        String image[] = imageurl.split(",");
                        gridAdapter=new GridAdapter(image);
                        viewHolder.photo_message_imagesource.setAdapter(gridAdapter);
                    } else {
                        viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                }
            }else{//文章内容
                viewHolder.article_title_liner.setVisibility(View.VISIBLE);
                viewHolder.photo_message_imagesource.setVisibility(View.GONE);
                viewHolder.circle_content_text.setVisibility(View.GONE);
                viewHolder.article_title_text.setText(totalArrayList.get(arg0).getTitle());
                if (totalArrayList.get(arg0).getSourceList() != null && !totalArrayList.get(arg0).getSourceList().equals("")) {
                    String imageurl = totalArrayList.get(arg0).getSourceList().toString().replace("[", "").replace("]", "").trim();
                    if (!imageurl.equals("")) {
                        String imageurlinfo=imageurl.split(",")[0].toString().replace("\"", "");
                        String urlimage = Static.getCircleImageURL(imageurlinfo)+"&width=110&height=80";
                        mImagerLoader.displayImage(urlimage, viewHolder.article_title_iamge, options3);
                    }else{
                        mImagerLoader.displayImage("", viewHolder.article_title_iamge, options3);
                    }
                } else {
                    mImagerLoader.displayImage("", viewHolder.article_title_iamge, options3);
                }

            }
            //评论列表的填充数据
            if(totalArrayList.get(arg0).getCommentList() != null && totalArrayList.get(arg0).getCommentList().size() > 0) {
                    viewHolder.pinglun_date_list.setVisibility(View.VISIBLE);
                    ListAdapter3 list2 =new ListAdapter3(totalArrayList.get(arg0).getCommentList(),totalArrayList.get(arg0).getIfopen(),arg0);//arg0评论的下标
                    viewHolder.pinglun_date_list.setAdapter(list2);
                // The expand/collapse link appears from 5 comments on; ifopen null, "" or "0"
                // shows the "show all" text, and any other value shows the collapse text.
                if(totalArrayList.get(arg0).getCommentList().size() >= 5){//是否展示所有的评论
                    viewHolder.pl_comment_more.setVisibility(View.VISIBLE);
                    if(totalArrayList.get(arg0).getIfopen() !=null) {
                        String openandclose=totalArrayList.get(arg0).getIfopen();
                        if(openandclose.equals("") || openandclose.equals("0")) {
                            viewHolder.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
                        }else{
                            viewHolder.pl_comment_more.setText(getResources().getText(R.string.queryall_plshouhui));
                        }
                    }else{
                        viewHolder.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
                    }
                }else{
                    viewHolder.pl_comment_more.setVisibility(View.GONE);
                }
            }else{
                viewHolder.pinglun_date_list.setVisibility(View.GONE);
                viewHolder.pl_comment_more.setVisibility(View.GONE);
            }
            //设置点赞和回复的背景框
            if (totalArrayList.get(arg0).getPraiseList().size() > 0
                    || (totalArrayList.get(arg0).getCommentList() != null && totalArrayList.get(arg0).getCommentList().size() > 0)) {
                viewHolder.praise_pl_liner.setVisibility(View.VISIBLE);
                if (totalArrayList.get(arg0).getPraiseList().size() > 0) {
                    viewHolder.praise_info_liner.setVisibility(View.VISIBLE);
                    viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                        if (totalArrayList.get(arg0).getCommentList() != null && totalArrayList.get(arg0).getCommentList().size() > 0) {
                            viewHolder.pl_info_text.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.pl_info_text.setVisibility(View.GONE);
                        }
                } else {
                    viewHolder.praise_info_liner.setVisibility(View.GONE);
                    viewHolder.pl_info_text.setVisibility(View.GONE);
                }
            } else {
                viewHolder.praise_pl_liner.setVisibility(View.GONE);
            }

            // Opens the article or post detail screen, passing the row position, the viewer id
            // ("-1" for guests) and the praise list. onActivityResult patches the row at the
            // returned positionOnClick.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(totalArrayList.get(arg0).getType().equals("2")) { //文章
                        Intent intent8 = new Intent(LearningCircle_Activity.this, ArticleDetail_Activity.class);
                        intent8.putExtra("id", totalArrayList.get(arg0).getId());
                        intent8.putExtra("type","1");//标记有赞的
                        if (BaseActivity.preferencesUtil.getIsLog()) {
                            intent8.putExtra("playerid",BaseActivity.preferencesUtil.getUid());//登录的Id
                        }else{
                            intent8.putExtra("playerid","-1");//登录的Id
                        }
                        intent8.putExtra("position", arg0);
                        intent8.putExtra("praiseList", (Serializable) totalArrayList.get(arg0).getPraiseList());
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent8, true);
                    }else{//动态内容
                        Intent intent8 = new Intent(LearningCircle_Activity.this, CircleDetail_Activity.class);
                        intent8.putExtra("id", totalArrayList.get(arg0).getId());
                        if (BaseActivity.preferencesUtil.getIsLog()) {
                            intent8.putExtra("playerid",BaseActivity.preferencesUtil.getUid());//登录的Id
                        }else{
                            intent8.putExtra("playerid","-1");//登录的Id
                        }
                        intent8.putExtra("position", arg0);
                        intent8.putExtra("praiseList", (Serializable) totalArrayList.get(arg0).getPraiseList());
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent8, true);
                    }
                }
            });
            // Opens the image pager on the article's first image only, at index 0; a null source
            // list leaves the tap without effect.
            viewHolder.article_title_iamge.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (totalArrayList.get(arg0).getSourceList() == null) {
                        return;
                    }
                    // 打开文章首图的大图浏览
                    Intent intent = new Intent(LearningCircle_Activity.this, ImagePagerActivity.class);

                    String imageurl = totalArrayList.get(arg0).getSourceList().toString().replace("[", "").replace("]", "").trim();
                    String image[] = imageurl.split(",");
                    String imageurlinfo=image[0].toString().replace("\"", "");

                    ArrayList<String> urls_2 = new ArrayList<String>();
                    urls_2.add(Static.getCircleImageURL(imageurlinfo));
                    ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
                    List<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    itemEntities.add(entity3);
                    ItemEntity itemEntity = itemEntities.get(0);

                    ArrayList<String> imageUrls = itemEntity.getImageUrls();
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                }
            });
            // Logged-in users open the poster's profile screen with the row id, nickname and
            // player id; guests go to login.
            viewHolder.circle_massage_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BaseActivity.preferencesUtil.getIsLog()) {
                        Intent intent2 = new Intent(LearningCircle_Activity.this, ExportiPeopleActivity.class);
                        intent2.putExtra("id", totalArrayList.get(arg0).getId());
                        intent2.putExtra("name", totalArrayList.get(arg0).getNickName());
                        intent2.putExtra("playerid", totalArrayList.get(arg0).getPlayerId());
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2, true);
                    }else{
                        Intent intent2 = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2,true);
                    }
                }
            });
            // Stores the row in pisitionid7 before the confirm dialog, because the delMyArticle
            // reply removes that index.
            viewHolder.dsqdel_opt_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid7=arg0;
                    deleteDialog(totalArrayList.get(arg0).getId());
                }
            });
            return view;
        }
    }

    public class ViewHolder1{
        private ImageView image_item;
    }
    /**
     * Adapter for one post's image grid; a new one is created each time its feed row is bound.
     */
    class GridAdapter extends BaseAdapter {
        public String[] image;
        public GridAdapter(String[] image){
            this.image=image;
        }
        @Override
        public int getCount() {
            return image.length;
        }
        @Override
        public Object getItem(int arg0) {
            return image[arg0];
        }
        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        /**
         * Each cell is a square a quarter of the screen width: a 1080 px wide display gives
         * 270x270. Image names arrive quoted from the split in ListAdapter, so quotes are stripped
         * before the URL is built.
         */
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder1 viewHolder;
            if (view == null) {
                viewHolder=new ViewHolder1();
                view = LayoutInflater.from(LearningCircle_Activity.this).inflate(R.layout.adapter_anquanimageshow,null);
                viewHolder.image_item=(ImageView)view.findViewById(R.id.image_item);
                view.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder1)view.getTag();
            }
            String imageurl = image[position].toString().replace("\"", "");
            String url=Static.getCircleImageURL(imageurl);

            Display currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
            int displayWidth = currDisplay.getWidth();
            int displayHeight = currDisplay.getHeight();
            int one=(displayWidth);
            LinearLayout.LayoutParams dp=(LinearLayout.LayoutParams) viewHolder.image_item.getLayoutParams();
            dp.width = one/4;
            dp.height = one/4;
            viewHolder.image_item.setLayoutParams(dp);

            mImagerLoader.displayImage(url, viewHolder.image_item, options2);
            // A tap opens the pager with every image of the post and starts at the tapped index.
            viewHolder.image_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg) {
                    falg=false;
                    Intent intent = new Intent(LearningCircle_Activity.this, ImagePagerActivity.class);
                    String imageurl = image[position].toString().replace("\"", "");
                    String urlimage = Static.getCircleImageURL(imageurl);
                    System.out.println("urlimage="+urlimage);


                    List<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    for (int i = 0; i < image.length; i++) {
                        String imageurlinfo = image[i].toString().replace("\"", "");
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
            return view;
        }
    }


    /**
     * Views of one comment line: all of the text goes into xxpl_massage_name.
     */
    public class ViewHolder3 {
        private TextView xxpl_massage_name,xxpl_massage_content;
        private LinearLayout click_bg_liner;
    }
    //------------------------------评论列表
    class ListAdapter3 extends BaseAdapter {
        /**
         * The comment list and the expand flag come from the parent row; posid is that row's index
         * in totalArrayList.
         */
        private List<MicorclassPLBean> commentList;
        private String type;
        private int posid;
        public ListAdapter3(List<MicorclassPLBean> commentList,String type,int posid) {
            this.commentList = commentList;
            this.type = type;
            this.posid = posid;
        }
        /**
         * Collapses to 5 lines only when the list has 5 or more and the flag is null or "0": 8
         * comments with null show 5, and with "1" show 8.
         */
        @Override
        public int getCount() {
            if(commentList.size() >= 5) {
                if(type == null || type.equals("0")) {
                    return 5;
                }else{
                    return commentList.size();
                }
            }else{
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

        /**
         * Builds the comment as HTML so the names can be coloured. Type "2" renders "name: text"
         * and type "3" renders "name 回复 target: text". Both literal \n sequences and real newlines
         * become <br /> so Html.fromHtml keeps line breaks. Users without a nickname show the
         * default label plus their id.
         */
        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            ViewHolder3 viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder3();
                view = LayoutInflater.from(LearningCircle_Activity.this).inflate(R.layout.adapter_circleactionitem, null);
                viewHolder.xxpl_massage_name =(TextView)view.findViewById(R.id.xxpl_massage_name);
                viewHolder.xxpl_massage_content =(TextView)view.findViewById(R.id.xxpl_massage_content);
                viewHolder.click_bg_liner=(LinearLayout)view.findViewById(R.id.click_bg_liner);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder3) view.getTag();
            }

            if(commentList.get(arg0).getType().equals("2")){//评论
                if(commentList.get(arg0).getNickName()!=null && !commentList.get(arg0).getNickName().equals("")){
                    String content="<font color=\"#D4D5D7\" size='44'>"+commentList.get(arg0).getNickName()+"</font>:";
                    String content2 = commentList.get(arg0).getContent().replace("\\n", "\n").replace("\n","<br />").replace("\n\n","<br /><br />").replace("\r\r","\n\n").replace("\r","\n");
                    viewHolder.xxpl_massage_name.setText(Html.fromHtml(content+content2));
                }else{
                    String content="<font color=\"#D4D5D7\">"+getResources().getString(R.string.userinfo_normal_string)+commentList.get(arg0).getPlayerId()+"</font>:";
                    String content2 = commentList.get(arg0).getContent().replace("\\n", "\n").replace("\n","<br />").replace("\n\n","<br /><br />").replace("\r\r","\n\n").replace("\r","\n");
                    viewHolder.xxpl_massage_name.setText(Html.fromHtml(content+content2));
                }
            }else if(commentList.get(arg0).getType().equals("3")) {//回复评论
                if (commentList.get(arg0).getNickName() != null && !commentList.get(arg0).getNickName().equals("")) {
                    String content = "<font color=\"#D4D5D7\">" + commentList.get(arg0).getNickName() + "</font>" + " 回复 "+"<font color=\"#D4D5D7\">" + commentList.get(arg0).getTargetPlayerName() +"</font>"+":";
                    String content2 = commentList.get(arg0).getContent().replace("\\n", "\n").replace("\n", "<br />").replace("\n\n", "<br /><br />").replace("\r\r", "\n\n").replace("\r", "\n");
                    viewHolder.xxpl_massage_name.setText(Html.fromHtml(content + content2));
                } else {
                    String content = "<font color=\"#D4D5D7\">" + getResources().getString(R.string.userinfo_normal_string) + commentList.get(arg0).getPlayerId() + "</font>" + "回复" +"<font color=\"#D4D5D7\">" +commentList.get(arg0).getTargetPlayerName() +"</font>"+  ":";
                    String content2 = commentList.get(arg0).getContent().replace("\\n", "\n").replace("\n", "<br />").replace("\n\n", "<br /><br />").replace("\r\r", "\n\n").replace("\r", "\n");
                    viewHolder.xxpl_massage_name.setText(Html.fromHtml(content + content2));
                }
            }
            viewHolder.xxpl_massage_content.setText("");

            LinearLayout  layout=viewHolder.click_bg_liner;
            // A tap on a comment starts a reply to it. It records the parent row (for the comment
            // refresh and the comment delete), the comment index, isreply 2, and the target's id,
            // name and comment id as parentId, then shows the input with a "回复name:" hint.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                            //回复评论
                            if(BaseActivity.preferencesUtil.getIsLog()) {
                                pisitionid7=posid;//动态列表的id
                                positionnewid=posid;//刷新数据
                                pisitionid72=arg0;//评论列表的下标
                                isreply = 2;
                                dymId=totalArrayList.get(posid).getId();
                                replyId=commentList.get(arg0).getPlayerId();//对评论的人的Id点击回复
                                parentId=commentList.get(arg0).getId();//回复的下一级地址
                                if(commentList.get(arg0).getNickName()!=null && !commentList.get(arg0).getNickName().equals("")){
                                    replyName=commentList.get(arg0).getNickName();
                                }else{
                                    replyName=getResources().getString(R.string.userinfo_normal_string)+commentList.get(arg0).getPlayerId();
                                }
                                mCommentEdittext.setHint("回复"+replyName+":");//设置初始值
                                edit_vg_lyt.setVisibility(View.VISIBLE);
                                onFocusChange(true);
                            }else{
                                Intent intent2 = new Intent(LearningCircle_Activity.this, LoginActivity.class);
                                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2,true);
                            }
                }
            });

            return view;
        }
    }
    /**
     * Views of one expert row.
     */
    public class ViewHolder2 {
        private ImageView circle_massage_image;
        private TextView circle_peoname_text;
        private TextView experti_type_text,experti_content_text;
        private TextView circle_content_text, praise_number_text;
        private ImageView praise_opt_image;
    }
    //------------------------------expert列表
    class ListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return totalArrayList2.size();
        }

        @Override
        public Object getItem(int arg0) {
            return totalArrayList2.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Binds an expert row. A tap opens the expert detail with its fields and the position,
         * which onActivityResult uses to update the praise count and state when that tab is
         * active.
         */
        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            final ViewHolder2 viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder2();
                view = LayoutInflater.from(LearningCircle_Activity.this).inflate(R.layout.adapter_expertitem, null);
                viewHolder.circle_massage_image = (ImageView)view.findViewById(R.id.circle_massage_image);
                viewHolder.circle_peoname_text =  (TextView)view.findViewById(R.id.circle_peoname_text);
                viewHolder.experti_type_text =(TextView)view.findViewById(R.id.experti_type_text);
                viewHolder.circle_content_text = (TextView)view.findViewById(R.id.circle_content_text);
                viewHolder.experti_content_text = (TextView)view.findViewById(R.id.experti_content_text);
                viewHolder.praise_number_text = (TextView)view.findViewById(R.id.praise_number_text);
                viewHolder.praise_opt_image = (ImageView)view.findViewById(R.id.praise_opt_image);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder2) view.getTag();
            }
            // 填充数据
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList2.get(arg0).getPlayerId()), viewHolder.circle_massage_image, options);
            viewHolder.circle_peoname_text.setText(totalArrayList2.get(arg0).getPlayerName());
            if(totalArrayList2.get(arg0).getBelongField()!=null && !totalArrayList2.get(arg0).getBelongField().equals("")) {
                viewHolder.experti_type_text.setText(totalArrayList2.get(arg0).getBelongField());
            }else{
                viewHolder.experti_type_text.setText(getResources().getString(R.string.info_datetype_string));
            }
            if(totalArrayList2.get(arg0).getSelfEvaluation()!=null && !totalArrayList2.get(arg0).getSelfEvaluation().equals("")) {
                viewHolder.circle_content_text.setText(totalArrayList2.get(arg0).getSelfEvaluation());
            }else{
                viewHolder.circle_content_text.setText(getResources().getString(R.string.info_datetype_string));
            }
            if(totalArrayList2.get(arg0).getSummary()!=null && !totalArrayList2.get(arg0).getSummary().equals(""))  {
                viewHolder.experti_content_text.setText(totalArrayList2.get(arg0).getSummary());
            }else{
                viewHolder.experti_content_text.setText(getResources().getString(R.string.info_datetype_string));
            }
            viewHolder.praise_number_text.setText(totalArrayList2.get(arg0).getPraiseNumber());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(LearningCircle_Activity.this, CircleExportiDetail_Activity.class);
                    intent2.putExtra("id",totalArrayList2.get(arg0).getId());
                    intent2.putExtra("praiseId",totalArrayList2.get(arg0).getPraiseId());
                    intent2.putExtra("playerid",totalArrayList2.get(arg0).getPlayerId());
                    intent2.putExtra("name",totalArrayList2.get(arg0).getPlayerName());
                    intent2.putExtra("praisenumber",totalArrayList2.get(arg0).getPraiseNumber());
                    intent2.putExtra("haspraise",totalArrayList2.get(arg0).getHasPraise());
                    intent2.putExtra("expritetype",totalArrayList2.get(arg0).getBelongField());
                    intent2.putExtra("expritecontent",totalArrayList2.get(arg0).getSelfEvaluation());
                    intent2.putExtra("expritesummary",totalArrayList2.get(arg0).getSummary());
                    intent2.putExtra("position", arg0);
                    ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2, true);
                }
            });
            return view;
        }
    }
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        if (bottom != 0 && oldBottom != 0 && bottom - r.bottom <= 0) {
        }
    }


    //键盘的监听------------------------------------------------------------------------------------------------
    private void onFocusChange(final boolean isFocus) {
        // 稍作延时后弹出或收起软键盘
        new Handler().postDelayed(     new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after the call so the input bar has been laid out. true focuses the
                // field and toggles the keyboard; false hides the keyboard and the input bar.
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(LearningCircle_Activity.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    mCommentEdittext.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    edit_vg_lyt.setVisibility(View.GONE);
                }
            }
        },100);
    }
    /**
     * On each finger-down outside the enlarged input area the keyboard and input bar are closed,
     * and the touch is still dispatched normally. Other events use the window's dispatch and fall
     * back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
     * Decides whether a touch falls outside the focused EditText. The field's box is widened: 50
     * px to the left and top, 300 px below and 70 px to the right. A 800x100 field at (100, 1500)
     * keeps touches inside x 50..970 and y 1450..1850. The result is false when nothing is focused
     * or the focused view is not an EditText.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0]-50;
            int top = leftTop[1]-50;
            int bottom = top + v.getHeight()+300;
            int right = left + v.getWidth()+120;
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
     * A null token means nothing is focused, so there is nothing to hide.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private PopupWindow popupWindowcheck;
    public LinearLayout studentcircle_fbxq_liner,studentcircle_fbwz_liner;
    /**
     * Shows the post/article menu as a popup of half the screen width plus 70 px, placed under the
     * parent: on a 1080 px display it is 610 px wide and offset 540 - 305 = 235 px. Each entry
     * closes the popup and opens its screen; the local listeners set at the end replace the
     * activity listener set first.
     */
    private void showPopupWindow(View parent) {
        // 获取自定义布局文件popupstucirclemeun_searchinfo.xml的视图
        View popUpView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupstucirclemeun_searchinfo, null, false);

        studentcircle_fbxq_liner=(LinearLayout)popUpView.findViewById(R.id.studentcircle_fbxq_liner);
        studentcircle_fbwz_liner=(LinearLayout)popUpView.findViewById(R.id.studentcircle_fbwz_liner);
        studentcircle_fbxq_liner.setOnClickListener(LearningCircle_Activity.this);
        studentcircle_fbwz_liner.setOnClickListener(LearningCircle_Activity.this);

        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int xoff = outSize.x;
        int yoff = outSize.y;

        popupWindowcheck = new PopupWindow(popUpView,xoff/2+70, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowcheck.setFocusable(true);
        popupWindowcheck.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 1f;
        this.getWindow().setAttributes(lp);

        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = LearningCircle_Activity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                LearningCircle_Activity.this.getWindow().setAttributes(lp);
            }
        });

        /**
         * 设置窗口显示的位置。 parent：父View xoff:为相对父窗体的左边距离 yoff:为相对父窗体的上边的距离
         */
        int xpos = wm.getDefaultDisplay().getWidth() / 2 - popupWindowcheck.getWidth()/2;
        popupWindowcheck.showAsDropDown(parent, xpos, -60);
        // 重新测量，更新
        popUpView.measure(0, 0);

        studentcircle_fbxq_liner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                //新建动态
                Intent intent2 = new Intent(LearningCircle_Activity.this, PostedAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent2,true);
            }
        });
        studentcircle_fbwz_liner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                //文章新增
                Intent intent22 = new Intent(LearningCircle_Activity.this, ArticleAddAction_Activity.class);
                ScreenManager.getScreenManager().StartPage(LearningCircle_Activity.this, intent22,true);
            }
        });
    }

    /**
     * 得到回调，处理数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results by resultCode, not requestCode, and only when data was returned.
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            switch (resultCode) {
                case 1:
                    String look = data.getExtras().getString("look");
                    break;
                // Result from a detail screen. Tab "1" copies the praise state, praise id, comment
                // list and praise list back into row positionOnClick, but only when hasPraise is
                // non-empty. Tab "2" writes back the praise count (parsed as an integer and stored
                // again as text, so a non-number throws), the praise flag and the praise id.
                case 6://详情回调的数据
                    if(typeinfo.equals("1")){
                        text_line1.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                        text_line1.setHeight(4);
                        text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line2.setHeight(4);
                        text_line1.setVisibility(View.VISIBLE);
                        text_line2.setVisibility(View.INVISIBLE);
                        String  hasPraise=data.getExtras().getString("hasPraise");
                        String  praiseId=data.getExtras().getString("praiseId");
                        int  positionid=data.getExtras().getInt("positionOnClick");
                        List<MicorclassPLBean> commentlist= (List<MicorclassPLBean>) data.getSerializableExtra("commentlist");
                        List<CircleDynamicPraiseBean> praiseList= (List<CircleDynamicPraiseBean>) data.getSerializableExtra("praiseList");
                        if(hasPraise!=null && !hasPraise.equals("")){
                            totalArrayList.get(positionid).setHasPraise(hasPraise);
                            totalArrayList.get(positionid).setPraiseId(praiseId);//修改数据处理
                            totalArrayList.get(positionid).setCommentList(commentlist);//修改数据处理
                            totalArrayList.get(positionid).setPraiseList(praiseList);//修改数据处理
                            listAdapter.notifyDataSetChanged();
                        }
                    }else{
                        text_line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line1.setHeight(4);
                        text_line2.setBackgroundColor(getResources().getColor(R.color.studentcircle));
                        text_line2.setHeight(4);
                        text_line1.setVisibility(View.INVISIBLE);
                        text_line2.setVisibility(View.VISIBLE);
                        int  positionid=data.getExtras().getInt("positionOnClick");
                        String  positionMenber=data.getExtras().getString("positionMenber");
                        String  haspraise=data.getExtras().getString("haspraise");
                        String  praiseId=data.getExtras().getString("praiseId");
                        if(positionMenber!=null && !positionMenber.equals("")){
                            int ponum=Integer.parseInt(positionMenber);
                            totalArrayList2.get(positionid).setPraiseNumber(""+ponum);//修改数据处理
                            totalArrayList2.get(positionid).setHasPraise(haspraise);//修改数据处理
                            totalArrayList2.get(positionid).setPraiseId(praiseId);//修改数据处理
                            listAdapter2.notifyDataSetChanged();
                        }
                    }
                    break;
                // Full reload of the active tab from the first row, shown with the refresh
                // spinner.
                case 7://刷新列表数据
                    refreshLayout.setRefreshing(true);// 显示刷新图标
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    doQuery();
                    break;
            }
        }
    }
    /**
     * Runs the delayed refresh and load-more requests on the main thread. The weak reference only
     * checks that the activity still exists before acting.
     */
    class  MHandler extends Handler {
        final WeakReference<LearningCircle_Activity> activityWeakReference;
        MHandler(LearningCircle_Activity activity) {
            activityWeakReference= new WeakReference<LearningCircle_Activity>(activity);
        }
        /**
         * Message 0 refreshes and message 1 loads more, each only when isSucceed shows the
         * previous reply arrived. Clearing isSucceed right after doQuery makes repeated swipes or
         * scrolls wait for that reply.
         */
        @Override
        public void handleMessage(Message msg) {
            LearningCircle_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (isSucceed) {
                            countNum = 0;//刷新列表的条数
                            isRefresh = true;
                            start = 0;
                            end = 10;
                            doQuery();
                            isSucceed = false;
                            onLoad();
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            // With countNum 25: start 20 sends a request, while start 30 only
                            // shows the footer. isLoadMore lets an empty or failed reply move
                            // start back.
                            if(typeinfo.equals("1")){
                                // The offset of the next page is the number of rows already shown.
                                // For example, with 20 rows and count=10 it requests start=20,
                                // end=30. linkDead makes this adapter on any reply; the expert
                                // tab counts its list, as its adapter needs a non-empty reply.
                                start = listAdapter.getCount();
                                end = start + count;
                            }else{
                                start = totalArrayList2.size();
                                end = start + count;
                            }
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
                }
            }
        }
    }

}
