/*
 * Shows a paged feed of circle posts for the player passed in the "playerid" extra, and lets the
 * signed-in user praise or unpraise posts, comment, reply, delete their own comments and posts,
 * and open details or full-size images. Every server call goes through an LLAsyPostImageTask, and
 * its reply comes back to showResult, which picks the branch by query id. Before each call, the
 * code stores a list position in a field (pisition_del, positionnewid, pisitionid6, pisitionid7,
 * pisitionid72), and showResult later reads that field to change the matching entry of
 * totalArrayList in place and redraw. Pull-to-refresh and load-more pass through MHandler after a
 * 500 ms delay, and are only acted on once isSucceed shows the previous feed reply was handled.
 * Three nested adapters draw the posts, the photo grid and up to five comments per post.
 */
package cn.obvato.manman.learningcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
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
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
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
 * Implements Qry so the request task can call back into doQuery, showResult, isSucceed and the
 * progress hooks, and implements CustomerListView.Callback so the list can call downData on pull
 * and loadData on reaching its footer.
 */
public class PeopleLearningCircle_Activity extends BaseActivity implements Qry,View.OnClickListener, CustomerListView.Callback{

    public ImageView item_imageView;


    private LinearLayout back_image_left;

    private LinearLayout menu_image_right;
    /**
     * Message codes sent to MHandler: REFRESH_COMPLETE reloads from the first post, and LOAD_MORE
     * appends the next page after the posts already shown.
     */
    protected static final int REFRESH_COMPLETE = 0;
    protected static final int LOAD_MORE = 1;
    private Handler RefreshHandler;
    private RelativeLayout initLayout;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    private ListAdapter listAdapter;
    private TextView restartTextView,restart_textView2,p_textView;
    private ProgressBar progressBar;
    /**
     * start and end are the window formatted into the feed URL, and count is the page size. For
     * example, the first request is 0 to 10, and load-more with 10 posts on screen asks for 10 to
     * 20.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * Backing list for ListAdapter. Every stored position field indexes into it, so removing or
     * reordering entries while a request is in flight moves the entry that the reply will change.
     */
    private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
    /**
     * When true, the next successful feed reply replaces the list and installs a fresh adapter.
     * When false, posts are appended and the existing adapter is notified.
     */
    private boolean isRefresh = true;
    /**
     * Set when a feed reply (or a failure report through isSucceed) arrives, and cleared when
     * MHandler sends a request, so a pull or scroll that fires while a request is pending is
     * dropped.
     */
    private boolean isSucceed = false;
    /**
     * Marks the pending feed request as an append, so an empty or failed reply also rolls start
     * back by one page.
     */
    private boolean isLoadMore = false;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    private ShowProgress showProgress;
    public Button but_comment_send;
    public NoTouchLinearLayout mLytEdittextVG;
    private EditText mCommentEdittext;
    /**
     * Id of the post that a comment, reply or comment deletion is sent for. It is set by the
     * comment icon and by tapping a comment row.
     */
    private String dymId  = "";
    private Intent intent;
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    private DisplayImageOptions options3;
    private GridAdapter gridAdapter;
    private View view;
    private PopupWindow popupWindow1;
    private boolean falg = true;;
    /**
     * Position of the post whose praise icon was tapped. The addPraise and delPraise replies
     * update this entry.
     */
    private int pisition_del = -1;
    /**
     * Position of the post that the next sent comment is inserted into when the addComment reply
     * succeeds.
     */
    private int positionnewid = -1;
    public String enterpeo = "0";
    public String playerid = "0";
    public String tastucircle = "";
    private PopupWindow popupWindowcheck;
    public LinearLayout studentcircle_xq_liner,studentcircle_wz_liner;
    private LinearLayout liner_goodstype;
    private ImageView imageView_pop;
    /**
     * Position that the articlegetCommentListMore reply writes the full comment list into. It must
     * hold a valid index before openPLhf's reply arrives, because -1 is not one.
     */
    public int pisitionid6 = -1;
    /**
     * pisitionid7 is the post for a post or comment deletion, and pisitionid72 is the comment's
     * index inside that post's comment list. Both are set just before the delete is requested.
     */
    private int  pisitionid7 = -1;
    private int pisitionid72 = -1;
    private PopupWindow mPopupWindow;
    private Handler mHandler;
    private LinearLayout search_image_left;

    /**
     * Reply target state filled in when a comment row is tapped. isreply 1 sends a plain comment
     * of type "2", and isreply 2 sends a reply of type "3" carrying replyId, replyName and
     * parentId.
     */
    public String replyId ="";
    public String replyName = "";
    public String parentId = "";
    public int isreply = 2;
	/** 信息提示对话框 **/
	protected CustomizeBgDialog m_updateDlg1 = null;
    /**
     * True while the comment delete popup is open, and reset to false in its dismiss listener.
     */
    public boolean  iflong = false;
   @Override
    public void initView() {
        // 进入界面，软键盘隐藏
       setContentView(R.layout.activity_peoplestucircle);
        // Keeps the keyboard closed on entry and resizes the window when the keyboard opens, so
        // the bottom comment bar sits above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // MHandler holds only a weak reference to this activity, so a pending delayed refresh
        // message does not keep a finished screen alive.
        RefreshHandler = new MHandler(this);
        // Avatar options: images are cached in memory and on disc, decoded as RGB_565, shown with
        // a default photo while loading, for an empty URI or on failure, and drawn with corners of
        // radius 10.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .considerExifParams(true)
                .build();
        // Grid thumbnail options: the same as the avatar set but with a corner radius of 0, so
        // corners are square.
        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true)
                .build();

        // Article cover options: the image is stretched exactly to the view and uses the article
        // placeholder instead of the default photo.
        options3 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true)
                .build();
        customizeToast = new CustomizeToast(this);
       intent = getIntent();
       // Without this extra, playerid stays "0", and that value is sent as the playerId query
       // parameter.
       if(intent.hasExtra("playerid")){
           playerid = intent.getStringExtra("playerid");
       }
       if(intent.hasExtra("tastucircle")){
           tastucircle  = intent.getStringExtra("tastucircle");
       }
        setTitle();
        initContent();
       enterpeo ="1";
       refreshLayout.setRefreshing(true);
       isRefresh = true;
       start = 0;
       doQuery();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setTitle(){
        ImageView button1 = (ImageView)findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView)findViewById(R.id.item2);
        // Only the exact value "tastucircle" selects the alternate title. Any other value,
        // including the empty default, gives the normal title.
        if(tastucircle.equals("tastucircle")){
            textView.setText(getResources().getString(R.string.learningcircleta_title_title));
        }else {
            textView.setText(getResources().getString(R.string.learningcircle_title_title));
        }

        textView.setVisibility(View.VISIBLE);
        // This id comes from another module's R class. The button is hidden here, but it still
        // gets this activity as its click listener.
        Button item3 = (Button)findViewById(com.hyphenate.easeui.R.id.item3);
       item3.setVisibility(View.GONE);
        item3.setOnClickListener(this);

        // The add button is set up but hidden. Its click in onClick opens the post-type popup.
        item_imageView = (ImageView)findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_add);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.GONE);
        but_comment_send = (Button)findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
        // menu_image_right is looked up through a different R class than the other title views, so
        // the layout must contain that id.
        menu_image_right =(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);

           liner_goodstype.setVisibility(View.VISIBLE);
           back_image_left.setVisibility(View.VISIBLE);
           menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        mCommentEdittext = (EditText)findViewById(R.id.edit_comment);
        mLytEdittextVG = (NoTouchLinearLayout)findViewById(R.id.edit_vg_lyt);
    }
    /**
     * Binds the loading, retry and empty-state views, the swipe layout and the list, and wires
     * pull and load-more to downData and loadData through the list callback.
     */
    private void initContent(){
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView =(TextView) findViewById(R.id.p_textView);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // The color scheme takes up to four colors. The first one is passed twice.
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull does not request data directly. It goes through downData and MHandler, which
        // drops it if the previous reply has not arrived yet.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);

        but_comment_send = (Button)findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);

        mCommentEdittext = (EditText)findViewById(R.id.edit_comment);

        mLytEdittextVG = (NoTouchLinearLayout)findViewById(R.id.edit_vg_lyt);
        mHandler = new Handler();

    }
    /**
     * Hides the loading and empty views. When a refresh reply arrives, a new adapter is installed,
     * which also puts the list back at its top. Otherwise the current adapter is told that rows
     * were appended.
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

    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 500);
    }

    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(LOAD_MORE, 500);
    }
    /**
     * Ends both the swipe spinner and the list's footer, so the same call closes out either a
     * refresh or a load-more.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_imageView:
                enterpeo = "1";
                showPopupWindow(item_imageView);
                break;
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                p_textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                break;

            case R.id.item1:
                 ScreenManager.getScreenManager().goBlackPage();
                 finish();
                break;

            case R.id.but_comment_send:

                // Sending a comment needs a signed-in user. Otherwise the login screen opens and
                // the typed text stays in the box.
                if (preferencesUtil.getIsLog()) {
                    pinglunMsg();
                } else {
                    Intent intent3 = new Intent(
                            PeopleLearningCircle_Activity.this,
                            LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(
                            PeopleLearningCircle_Activity.this, intent3, true);
                }

                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }

    }

    @Override
    public void showResult(int queryID, Object object) {

        if (queryID == Static.listCircleDynamic) {

            // Runs before the code is checked, so the spinner stops and the next pull or scroll is
            // allowed whatever the reply says.
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {

                    // On refresh, old posts are dropped before the new page is added, so the reply
                    // replaces the list instead of adding to it.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    if (commonality.getCircleDynamicBean().size() != 0) {
                        int size = commonality.getCircleDynamicBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getCircleDynamicBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry views and undoes the window advance. For
                        // example, load-more from 10–20 that returns nothing sets end back to 10
                        // and start back to 0, so a retry asks for the first page window again.
                        linkDead();
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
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
                    end = end - count;
                    if (isLoadMore) {
                        start = start - count;
                    }
                    linkDead();
                }

                isLoadMore = false;
            }
        }
        // Praise succeeded: a praise entry for the current user is added locally instead of
        // reloading the feed. The nickname falls back to the default user label followed by the
        // uid. The new praise id arrives in desc and is stored on the post, and cancelPraiseOpt
        // needs it later.
        if (queryID == Static.addPraise) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {

                    CircleDynamicPraiseBean circleDynamicPraiseBean = new CircleDynamicPraiseBean();
                    circleDynamicPraiseBean.setPlayerId(preferencesUtil.getUid());
                    circleDynamicPraiseBean.setPlayerName(preferencesUtil.getUsername());
                    if(preferencesUtil.getNickname()!=null&&!preferencesUtil.getNickname().equals("")){
                        circleDynamicPraiseBean.setNickName(preferencesUtil.getNickname());
                    }else {
                        circleDynamicPraiseBean.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
                    }

                          totalArrayList.get(pisition_del).getPraiseList().add(circleDynamicPraiseBean);
                          totalArrayList.get(pisition_del).setHasPraise("1");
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
        if (queryID == Static.delPraise) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {

                         // Clears the praised flag so the icon goes back to its unpraised image on
                         // the next redraw.
                         totalArrayList.get(pisition_del).setHasPraise("0");

                         // The current user's praise is found by matching player id.
                         if(totalArrayList.get(pisition_del).getPraiseList().size()>0) {
                             // Walks from the end so that removing an entry does not shift the
                             // indexes still to be checked. Every entry with the current uid is
                             // removed, not just the first one found.
                             for(int i=totalArrayList.get(pisition_del).getPraiseList().size()-1;i>=0;i--){
                                 if(totalArrayList.get(pisition_del).getPraiseList().get(i).getPlayerId().equals(preferencesUtil.getUid())){
                                     totalArrayList.get(pisition_del).getPraiseList().remove(i);
                                 }
                             }
                         }
                         listAdapter.notifyDataSetChanged();
                        if(totalArrayList.size()<=0){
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
        // Comment succeeded: the new comment is built locally from the text still in the edit box,
        // the user's name and uid, and the commentId returned by the server. Its type matches what
        // pinglunMsg sent.
        if (queryID == Static.addComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                        MicorclassPLBean micorclassPLBean = new MicorclassPLBean();
                        // The text is read here, before the box is cleared further down, so the
                        // local copy holds what was actually sent.
                        micorclassPLBean.setContent(mCommentEdittext.getText().toString());
                        micorclassPLBean.setPlayerName(preferencesUtil.getUsername());
                        micorclassPLBean.setPlayerId(preferencesUtil.getUid());
                        micorclassPLBean.setId(commonality.getCommentId());
                       if(preferencesUtil.getNickname()!=null&&!preferencesUtil.getNickname().equals("")){
                            micorclassPLBean.setNickName(preferencesUtil.getNickname());
                       }else {
                           micorclassPLBean.setNickName(getResources().getString(R.string.userinfo_normal_string)+preferencesUtil.getUid());
                       }
                     if(isreply==1){
                         micorclassPLBean.setType("2");

                     }else if(isreply==2){
                     micorclassPLBean.setType("3");
                     micorclassPLBean.setTargetPlayerId(replyId);
                     micorclassPLBean.setTargetPlayerName(replyName);
                     }

                    // Puts the new comment at the head of the list: a copy is taken, the list is
                    // cleared, the new item is added, then the copy is added back. For example,
                    // [a, b] becomes [new, a, b], which keeps it inside the five rows that
                    // ListAdapter3 shows.
                    List<MicorclassPLBean> list = new ArrayList<MicorclassPLBean>();
                          list.addAll(totalArrayList.get(positionnewid).getCommentList());
                          totalArrayList.get(positionnewid).getCommentList().clear();
                          totalArrayList.get(positionnewid).getCommentList().add(micorclassPLBean);
                          totalArrayList.get(positionnewid).getCommentList().addAll(list);
                          listAdapter.notifyDataSetChanged();
                    if(totalArrayList.size()<=0){
                        linkDead();
                    }
                    // Empties the box and puts back the plain comment hint, replacing any reply
                    // hint that a comment tap had set.
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_plmsg_string));

                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }


            }
        }
        if (queryID == Static.circleDelComment) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {


                    // Removes the comment from the post, using the pair of indexes recorded when
                    // its comment row was tapped.
                    totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid72);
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

        if (queryID == Static.delMyArticle) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {


                    // Removes the whole post at the position recorded when its delete icon was
                    // tapped.
                    totalArrayList.remove(pisitionid7);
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
        // Replaces the post's comment list with the complete list from the server and sets ifopen
        // to "1". ListAdapter reads that flag to choose the collapse label for the comments link.
        if (queryID == Static.articlegetCommentListMore) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    List<MicorclassPLBean> commentList = new ArrayList<MicorclassPLBean>();

                    int size = commonality.getMicorclassPLBean().size();
                    for (int i = 0; i < size; i++) {
                        commentList.add(commonality.getMicorclassPLBean().get(i));
                    }

                    totalArrayList.get(pisitionid6).setCommentList(commentList);
                    totalArrayList.get(pisitionid6).setIfopen("1");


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
       // Token login: on success, the signed-in state is written both to preferences and to
       // Static.isLog. A failed or empty reply sends the user to login and shows a toast.
       if (queryID == Static.loginByToken) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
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

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, false, true).execute(
                new HttpQry("GET", Static.listCircleDynamic, String.format(Static.urllistCircleDynamic, start, end) + "?playerId="+playerid+"&canSee=1", params, (File[]) null));
    }

    /**
     * Blank input (after trimming) only shows the hint text as a toast. isreply 1 posts a
     * top-level comment of type "2". isreply 2 posts a reply of type "3" with the target player
     * and parentId. Any other value sends nothing. The reply is handled in the addComment branch
     * of showResult.
     */
    public void pinglunMsg(){

        if(mCommentEdittext.getText().toString().trim().equals("")){
            customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_plmsg_string));
        }else {
            if(isreply==1){
                Map<String, String> params = new HashMap<String, String>();
                params.put("content",mCommentEdittext.getText().toString().trim());
                params.put("type","2");
                new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.addComment, String.format(Static.urladdComment, dymId , "0"), params,(File[]) null));
            }else if(isreply==2 ){
                Map<String, String> params = new HashMap<String, String>();
                params.put("content", mCommentEdittext.getText().toString().trim());
                params.put("targetPlayerId", replyId);
                params.put("targetPlayerName",replyName);
                params.put("parentId",parentId);
                params.put("type","3");
                new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.addComment, String.format(Static.urladdComment, dymId, "0"), params, (File[]) null));
            }




        }
    }
    /**
     * Asks for all comments of parentId, 0 to 10000, newest first. The reply is stored at
     * pisitionid6.
     */
    public void openPLhf(){
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.articlegetCommentListMore, String.format(Static.urlarticlegetCommentListMore, parentId, "0")+ "?start=0&end=10000&sortOrder=desc", params,(File[]) null));
    }
    public void  huifu(){

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(PeopleLearningCircle_Activity.this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(PeopleLearningCircle_Activity.this);
                }
            }
        });
    }
    /**
     * Confirms before deleting a post. Cancel only closes the dialog. OK closes it, drops the
     * reference and sends the delete for the given post id.
     */
    public void deleteDialog(final String id) {
		m_updateDlg1 = new CustomizeBgDialog(this);
		m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_dongtai_title));
		m_updateDlg1.setCanceledOnTouchOutside(false);
		m_updateDlg1.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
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
     * The reply removes the entry at pisitionid7 from the list, so that field must still point at
     * this post when the reply arrives.
     */
    public void delArticleOpt(String delStr) {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.delMyArticle, String.format(Static.urlDelMyArticle, delStr), params,(File[]) null));
    }

    /**
     * Builds the delete URL from dymId, "0" and the comment id. dymId is whatever post was last
     * chosen through the comment icon or a comment row.
     */
    public void deletePinglun(String id) {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.circleDelComment, String.format(Static.urlCircleDelComment, dymId, "0",id), params,(File[]) null));
    }
    /**
     * Shows a small delete popup just below the pressed comment, and sets iflong while it is open.
     * Dismissing it clears iflong and redraws the list. Its delete button closes the popup first,
     * then sends the comment deletion.
     */
    private void popWindow(View viewinfo,final String id) {
       iflong = true;
        view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_window,
                        null);

        popupWindow1 = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the focusable popup dismiss it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params2 = getWindow().getAttributes();
        // The window alpha is set to fully opaque both here and on dismiss, so the screen behind
        // the popup is not dimmed.
        params2.alpha = 1f;
        getWindow().setAttributes(params2);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params2 = getWindow().getAttributes();
                params2.alpha = 1f;
                getWindow().setAttributes(params2);
                iflong = false;
                listAdapter.notifyDataSetChanged();
            }
        });
        popupWindow1.showAsDropDown(viewinfo,0,-13);
        TextView delete_pop_but = (TextView) view
                .findViewById(R.id.delete_pop_but);
        delete_pop_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                popupWindow1.dismiss();
                deletePinglun(id);
            }
        });

    }

    /**
     * Sends a praise for the given post. The reply adds the local praise entry at pisition_del, so
     * that index must be set before this call.
     */
    public void praiseOpt(String sourceId){
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.addPraise, String.format(Static.urladdPraise, sourceId,"0","1"), params,(File[]) null));
    }
    /**
     * Sends a praise removal using the praise id stored from the earlier addPraise reply or from a
     * detail screen result.
     */
    public void cancelPraiseOpt(String sourceId,String praiseId){
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.delPraise, String.format(Static.urldelPraise, sourceId,"0","1",praiseId), params,(File[]) null));
    }

    /**
     * Caches the views of one post row so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private  LinearLayout mysend_message_liner,praise_pl_liner,praise_info_liner,article_title_liner;
        private ImageView circle_massage_image,pinglun_opt_image,praise_opt_image,article_title_iamge,dsqdel_opt_image;
        private TextView circle_peoname_text,circle_msgtime_text,article_title_text,pl_info_text,pl_comment_more;
        private TextView circle_content_text,circle_parsename_text;
        private GridView photo_message_imagesource;
        private NoScrollListView pinglun_date_list;
    }

    /**
     * One row per entry in totalArrayList. Row ids are always 0, so the list cannot tell rows
     * apart by id.
     */
    class ListAdapter extends  BaseAdapter{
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

            ViewHolder holder = null;
            if(view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(PeopleLearningCircle_Activity.this).
                        inflate(R.layout.adapter_learningcircle,
                                null);
                holder.mysend_message_liner = (LinearLayout) view.findViewById(R.id.mysend_message_liner);
                holder.praise_pl_liner = (LinearLayout) view.findViewById(R.id.praise_pl_liner);
                holder.praise_info_liner = (LinearLayout) view.findViewById(R.id.praise_info_liner);
                holder.article_title_liner = (LinearLayout) view.findViewById(R.id.article_title_liner);
                holder.circle_massage_image = (ImageView) view.findViewById(R.id.circle_massage_image);
                holder.circle_peoname_text = (TextView) view.findViewById(R.id.circle_peoname_text);
                holder.pl_info_text = (TextView) view.findViewById(R.id.pl_info_text);
                holder.article_title_text = (TextView) view.findViewById(R.id.article_title_text);
                holder.pl_comment_more = (TextView) view.findViewById(R.id.pl_comment_more);
                holder.circle_msgtime_text = (TextView) view.findViewById(R.id.circle_msgtime_text);
                holder.circle_content_text = (TextView) view.findViewById(R.id.circle_content_text);
                holder.circle_parsename_text = (TextView) view.findViewById(R.id.circle_parsename_text);
                holder.photo_message_imagesource = (GridView) view.findViewById(R.id.photo_message_imagesource);
                holder.pinglun_date_list = (NoScrollListView) view.findViewById(R.id.pinglun_date_list);
                holder.praise_opt_image = (ImageView) view.findViewById(R.id.praise_opt_image);
                holder.pinglun_opt_image = (ImageView) view.findViewById(R.id.pinglun_opt_image);
                holder.article_title_iamge = (ImageView) view.findViewById(R.id.article_title_iamge);
                holder.dsqdel_opt_image = (ImageView) view.findViewById(R.id.dsqdel_opt_image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            // A missing or empty nickname shows the default user label followed by the player id.
            if(totalArrayList.get(arg0).getNickName()!=null&&!totalArrayList.get(arg0).getNickName().equals("")){
                holder.circle_peoname_text.setText(totalArrayList.get(arg0).getNickName());
            }else{
                holder.circle_peoname_text.setText(getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(arg0).getPlayerId());
            }
            // The delete icon appears only on the current user's own posts.
            if(totalArrayList.get(arg0).getPlayerId().equals(preferencesUtil.getUid())){
                holder.dsqdel_opt_image.setVisibility(View.VISIBLE);
            }else {
                holder.dsqdel_opt_image.setVisibility(View.GONE);
            }
            // The formatted creation time is shown without its first five characters, so the
            // formatter's output must be at least five characters long.
            String timeformat = DateUtil.getTimeDelSs(totalArrayList.get(arg0).getCreateDate());
            holder.circle_msgtime_text.setText(timeformat.substring(5,timeformat.length()));
            holder.circle_content_text.setText(totalArrayList.get(arg0).getContent());


            mImagerLoader
                    .displayImage(
                            Static.getPhotoURL(totalArrayList.get(arg0).getPlayerId()),
                            holder.circle_massage_image, options);
            // Tapping the avatar opens that player's page with the post id, nickname and player
            // id, or the login screen if the user is signed out.
            holder.circle_massage_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(preferencesUtil.getIsLog()){
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, ExportiPeopleActivity.class);
                        intent.putExtra("id", totalArrayList.get(arg0).getId());
                        intent.putExtra("name", totalArrayList.get(arg0).getNickName());
                        intent.putExtra("playerid",totalArrayList.get(arg0).getPlayerId());
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }else {
                        Intent intent3 = new Intent(
                                PeopleLearningCircle_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                PeopleLearningCircle_Activity.this, intent3,
                                true);
                    }
                }
            });

              // hasPraise "0" shows the hollow icon, and any other value shows the filled one.
              if(totalArrayList.get(arg0).getHasPraise().equals("0")){
                  holder.praise_opt_image.setImageResource(R.drawable.btn_like_s_defout);
              }else {
                  holder.praise_opt_image.setImageResource(R.drawable.btn_like_s);
              }

             // Joins praiser names with a comma after each one, then drops the last comma. For
             // example, names A and B build "A,B," and show as "A,B". The same fallback label is
             // used for a missing nickname.
             if(totalArrayList.get(arg0).getPraiseList().size()>0){
                StringBuffer str = new StringBuffer();
                for(int i=0;i<totalArrayList.get(arg0).getPraiseList().size();i++){
                    String name;
                    if(totalArrayList.get(arg0).getPraiseList().get(i).getNickName()!=null&&!totalArrayList.get(arg0).getPraiseList().get(i).getNickName().equals("")){
                        name = totalArrayList.get(arg0).getPraiseList().get(i).getNickName()+",";
                    }else {
                         name = getResources().getString(R.string.userinfo_normal_string)+totalArrayList.get(arg0).getPraiseList().get(i).getPlayerId()+",";
                    }

                    str.append(name);
                }
                 String info=null;
                if(!str.toString().equals("")){
                   info = str.toString().substring(0,str.toString().length()-1);
                }
                    holder.circle_parsename_text.setText(info);

            }else {
                holder.circle_parsename_text.setText("");
            }


            // Opens the comment bar for a plain comment on this post. The post position and id are
            // recorded, isreply is set to 1, the keyboard is focused, and the list scrolls to the
            // row.
            holder.pinglun_opt_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      if(preferencesUtil.getIsLog()){
                          positionnewid = arg0;
                          isreply = 1;
                          dymId = totalArrayList.get(arg0).getId();
                          mLytEdittextVG.setVisibility(View.VISIBLE);
                          onFocusChange(true);
                        mListView.setSelection(arg0);
                        mListView.smoothScrollToPosition(arg0);
                    }else {
                          Intent intent3 = new Intent(
                                  PeopleLearningCircle_Activity.this,
                                  LoginActivity.class);
                          ScreenManager.getScreenManager().StartPage(
                                  PeopleLearningCircle_Activity.this, intent3,
                                  true);
                      }
                }
            });
            // Toggles praise for this post. The position is recorded first so the reply can find
            // the post. hasPraise "0" sends a praise, and anything else sends a removal with the
            // stored praise id.
            holder.praise_opt_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(preferencesUtil.getIsLog()){
                         pisition_del = arg0;
                         if(totalArrayList.get(arg0).getHasPraise().equals("0")){
                             praiseOpt(totalArrayList.get(arg0).getId());

                         }else {

                             cancelPraiseOpt(totalArrayList.get(arg0).getId(),totalArrayList.get(arg0).getPraiseId());

                         }
                    }else {
                          Intent intent3 = new Intent(
                                  PeopleLearningCircle_Activity.this,
                                  LoginActivity.class);
                          ScreenManager.getScreenManager().StartPage(
                                  PeopleLearningCircle_Activity.this, intent3,
                                  true);
                      }
                }
            });
            // Type "1" posts show text and a photo grid. Every other type is shown as an article
            // with a title and one cover image.
            if(totalArrayList.get(arg0).getType().equals("1")){
                holder.article_title_liner.setVisibility(View.GONE);
                holder.photo_message_imagesource.setVisibility(View.VISIBLE);
                holder.circle_content_text.setVisibility(View.VISIBLE);
                if(totalArrayList.get(arg0).getSourceList()!=null&&!totalArrayList.get(arg0).getSourceList().equals("")){
                    // sourceList is turned into text, its brackets are removed, and it is split on
                    // commas. For example, ["x.jpg","y.jpg"] gives two entries that still carry
                    // their quotes, and the quotes are removed when each URL is built.
                    String imageurl = totalArrayList.get(arg0).getSourceList().toString().replace("[", "").replace("]","").trim();
                    if(!imageurl.equals("")){
                        holder.photo_message_imagesource.setVisibility(View.VISIBLE);
                        String image [] = imageurl.split(",");
                        // A new grid adapter is made for each row bind. The gridAdapter field only
                        // keeps the one made last.
                        gridAdapter = new GridAdapter(image);
                        holder.photo_message_imagesource.setAdapter(gridAdapter);
                    }else {
                        holder.photo_message_imagesource.setVisibility(View.GONE);
                    }
                }else {
                    holder.photo_message_imagesource.setVisibility(View.GONE);
                }

            }else {
                holder.article_title_liner.setVisibility(View.VISIBLE);
                holder.photo_message_imagesource.setVisibility(View.GONE);
                holder.circle_content_text.setVisibility(View.GONE);
                holder.article_title_text.setText(totalArrayList.get(arg0).getTitle());
                if(totalArrayList.get(arg0).getSourceList()!=null&&!totalArrayList.get(arg0).getSourceList().equals("")){
                    String imageurl = totalArrayList.get(arg0).getSourceList().toString().replace("[", "").replace("]","").trim();
                        if(!imageurl.equals("")) {
                            // The cover is the first source entry with its quotes removed. With no
                            // entries, the default image is shown instead.
                            String imageurlinfo = imageurl.split(",")[0].toString().replace("\"", "");
                            String urlimage = Static.getCircleImageURL(imageurlinfo);
                            mImagerLoader.displayImage(urlimage, holder.article_title_iamge, options3);
                        }else {
                            holder.article_title_iamge.setImageResource(R.drawable.img_default);
                        }
                }else {
                    holder.article_title_iamge.setImageResource(R.drawable.img_default);
                }
            }

            // The first five comments show inline. At five or more, the more/collapse text
            // appears. An ifopen value that is neither empty nor "0" means the full list was
            // loaded and shows the collapse label.
            if(totalArrayList.get(arg0).getCommentList()!=null&&totalArrayList.get(arg0).getCommentList().size()>0){
                holder.pinglun_date_list.setVisibility(View.VISIBLE);
                ListAdapter3 list2 = new ListAdapter3(totalArrayList.get(arg0).getCommentList(),arg0);
                holder.pinglun_date_list.setAdapter(list2);
                if(totalArrayList.get(arg0).getCommentList().size()>=5){
                    holder.pl_comment_more.setVisibility(View.VISIBLE);
                   if(totalArrayList.get(arg0).getIfopen()!=null){
                       String openandclose = totalArrayList.get(arg0).getIfopen();
                       if(!openandclose.equals("")&&!openandclose.equals("0")){
                           holder.pl_comment_more.setText(getResources().getText(R.string.queryall_plshouhui));
                       }else {
                           holder.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
                       }

                   }else {
                       holder.pl_comment_more.setText(getResources().getText(R.string.queryall_pl));
                   }

                }else {
                    holder.pl_comment_more.setVisibility(View.GONE);
                }

            }else {
                holder.pinglun_date_list.setVisibility(View.GONE);
                holder.pl_comment_more.setVisibility(View.GONE);
            }
            // The praise-and-comment block shows if either part has entries. pl_info_text is
            // visible only when both praises and comments exist.
            if(totalArrayList.get(arg0).getPraiseList().size()>0||(totalArrayList.get(arg0).getCommentList()!=null&&totalArrayList.get(arg0).getCommentList().size()>0)){
                holder.praise_pl_liner.setVisibility(View.VISIBLE);
                if(totalArrayList.get(arg0).getPraiseList().size()>0){
                    holder.praise_info_liner.setVisibility(View.VISIBLE);
                    holder.pl_info_text.setVisibility(View.VISIBLE);
                    if(totalArrayList.get(arg0).getCommentList()!=null&&totalArrayList.get(arg0).getCommentList().size()>0){
                        holder.pl_info_text.setVisibility(View.VISIBLE);
                    }else {
                        holder.pl_info_text.setVisibility(View.GONE);
                    }
                }else {
                    holder.praise_info_liner.setVisibility(View.GONE);
                    holder.pl_info_text.setVisibility(View.GONE);
                }
            }else {
                holder.praise_pl_liner.setVisibility(View.GONE);
            }
            // Tapping the row opens the article detail for type "2" and the circle detail for
            // anything else. It passes the post id, the viewer id ("-1" when signed out), the row
            // position and the praise list. onActivityResult's case 6 reads a position back under
            // positionOnClick.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(totalArrayList.get(arg0).getType().equals("2")){
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this,ArticleDetail_Activity.class);
                        intent.putExtra("id", totalArrayList.get(arg0).getId());
                        intent.putExtra("type", "1");
                        if(preferencesUtil.getIsLog()){
                            intent.putExtra("playerid", preferencesUtil.getUid());
                        }else {
                            intent.putExtra("playerid", "-1");
                        }
                        intent.putExtra("position",arg0);
                        intent.putExtra("praiseList", (Serializable) totalArrayList.get(arg0).getPraiseList());
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }else {
                        Intent intent = new Intent(PeopleLearningCircle_Activity.this, CircleDetail_Activity.class);
                        intent.putExtra("id", totalArrayList.get(arg0).getId());
                        if(preferencesUtil.getIsLog()){
                            intent.putExtra("playerid", preferencesUtil.getUid());
                        }else {
                            intent.putExtra("playerid", "-1");
                        }
                        intent.putExtra("position",arg0);
                        intent.putExtra("praiseList", (Serializable) totalArrayList.get(arg0).getPraiseList());
                        ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                    }

                }
            });
            // Opens the single cover image full-screen at index 0. A null sourceList does nothing.
            holder.article_title_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if(totalArrayList.get(arg0).getSourceList()==null){
                        return;
                    }
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this,
                            ImagePagerActivity.class);
                    String imageurl = totalArrayList.get(arg0).getSourceList().toString().replace("[", "").replace("]","").trim();
                    String[] image = imageurl.split(",");
                    String imageurlinfo = image[0].toString().replace("\"","");
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    urls_2.add(Static.getCircleImageURL(imageurlinfo));
                    ItemEntity entity3 = new ItemEntity("", "", "",urls_2);
                    itemEntities.add(entity3);
                    ItemEntity itemEntity = itemEntities.get(0);
                    ArrayList<String> imageUrls = itemEntity.getImageUrls();
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);



                }
            });
            // The post position is recorded before the confirm dialog, so the delete reply removes
            // this row.
            holder.dsqdel_opt_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid7 = arg0;
                    deleteDialog(totalArrayList.get(arg0).getId());
                }
            });

            return view;
        }
    }

    /**
     * One grid cell per image entry. Quotes are removed from each entry before the URL is built,
     * and thumbnails use the square-cornered options.
     */
    class GridAdapter extends  BaseAdapter{
        public String[] image;
        public GridAdapter(String [] image){
            this.image  =image;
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

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder1 holder1  = null;
            if (view == null){
                holder1 = new ViewHolder1();
                view = LayoutInflater.from(PeopleLearningCircle_Activity.this).
                        inflate(R.layout.adapter_anquanimageshow, null);
                holder1.image_item = (ImageView) view.findViewById(R.id.image_item);
                view.setTag(holder1);
            }else{
                holder1 = (ViewHolder1) view.getTag();
            }
            String imageurl = image[position].toString().replace("\"","");
            String  url = Static.getCircleImageURL(imageurl);
            mImagerLoader.displayImage(url,holder1.image_item,options2);
            // Opens the image pager with the URLs of every image in this post, starting at the
            // tapped one, so the viewer can swipe through the rest.
            holder1.image_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg) {
                    falg = false;
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this,
                            ImagePagerActivity.class);
                    String imageurl = image[position].toString().replace("\"","");
                    String urlimage = Static.getCircleImageURL(imageurl);
                    System.out.println("urlimage="+urlimage);
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    for(int i=0;i<image.length;i++) {
                        String imageurlinfo = image[i].toString().replace("\"", "");
                        urls_2.add(Static.getCircleImageURL(imageurlinfo));
                    }
                    ItemEntity entity3 = new ItemEntity("", "", "",urls_2);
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
    public class ViewHolder1 {
        private ImageView image_item;
    }

    /**
     * Draws the inline comments of one post. posid is that post's index in totalArrayList, and
     * tapping a comment uses it to target the reply and delete state.
     */
    class ListAdapter3 extends BaseAdapter {
        private  List<MicorclassPLBean>  commentList;
        private int posid;
        public  ListAdapter3(List<MicorclassPLBean> commentList,int posid){
            this.commentList =commentList;
            this.posid =posid;

        }

        @Override
        public int getCount() {
            // Caps the rows at five. For example, 8 comments show 5 rows, and 3 comments show 3.
            return commentList.size()<5?commentList.size():5;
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
            ViewHolder3 holder  = null;
            if (view == null) {
                holder = new ViewHolder3();
                view = LayoutInflater.from(PeopleLearningCircle_Activity.this).inflate(
                        R.layout.adapter_circleactionitem, null);
                holder.xxpl_massage_name = (TextView) view
                        .findViewById(R.id.xxpl_massage_name);
                holder.xxpl_massage_content = (TextView) view
                        .findViewById(R.id.xxpl_massage_content);
                holder.click_bg_liner = (LinearLayout) view
                        .findViewById(R.id.click_bg_liner);
                view.setTag(holder);
            } else {
                holder = (ViewHolder3) view.getTag();
            }
            // Type "2" is shown as a colored name, then a colon, then the text. Type "3" shows the
            // writer, the reply word, and the colored target name, then the text. User strings are
            // escaped before being inserted into the markup, so they display literally.
            if(commentList.get(arg0).getType().equals("2")) {
                if (commentList.get(arg0).getNickName() != null && !commentList.get(arg0).getNickName().equals("")) {
                    String content = "<font color=\"#D4D5D7\" size='44'>" + htmlText(commentList.get(arg0).getNickName()) + "</font>:";
                    holder.xxpl_massage_name.setText(Html.fromHtml(content + htmlText(commentList.get(arg0).getContent())));
                } else {
                    String content = "<font color=\"#D4D5D7\">" + getResources().getString(R.string.userinfo_normal_string) + htmlText(commentList.get(arg0).getPlayerId()) + "</font>:";
                    holder.xxpl_massage_name.setText(Html.fromHtml(content + htmlText(commentList.get(arg0).getContent())));
                }
            }else if(commentList.get(arg0).getType().equals("3")){
                if (commentList.get(arg0).getNickName() != null && !commentList.get(arg0).getNickName().equals("")) {
                    String content = "<font color=\"#D4D5D7\">" + htmlText(commentList.get(arg0).getNickName()) + "</font> 回复 <font color=\"#D4D5D7\">" + htmlText(commentList.get(arg0).getTargetPlayerName()) + "</font>:";
                    holder.xxpl_massage_name.setText(Html.fromHtml(content+ htmlText(commentList.get(arg0).getContent())));
                } else {
                    String content = "<font color=\"#D4D5D7\">" + getResources().getString(R.string.userinfo_normal_string) + htmlText(commentList.get(arg0).getPlayerId()) + "</font>"+"回复"+"<font color=\"#D4D5D7\">" + htmlText(commentList.get(arg0).getTargetPlayerName()) + "</font>:";
                    holder.xxpl_massage_name.setText(Html.fromHtml(content + htmlText(commentList.get(arg0).getContent())));
                }
            }

            // Everything goes into the name view, so the content view is always emptied.
            holder.xxpl_massage_content.setText("");
            final LinearLayout layout = holder.click_bg_liner;
            // Tapping a comment sets up a reply to it and records its post and index for deletion.
            // A signed-out user goes to login instead.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        pisitionid7 = posid;
                        pisitionid72 = arg0;
                        positionnewid = posid;
                        isreply = 2;
                        dymId = totalArrayList.get(posid).getId();
                        replyId = commentList.get(arg0).getPlayerId();
                        parentId = commentList.get(arg0).getId();
                        if(commentList.get(arg0).getNickName()!=null&&!commentList.get(arg0).getNickName().equals("")){
                            replyName = commentList.get(arg0).getNickName();
                        }else {
                            replyName = getResources().getString(R.string.userinfo_normal_string)+commentList.get(arg0).getPlayerId();
                        }
                        // The hint shows the reply prefix followed by the target's name, and the
                        // comment bar opens with the keyboard.
                        mCommentEdittext.setHint("回复"+replyName+":");
                        mLytEdittextVG.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                    } else {
                        Intent intent2 = new Intent(PeopleLearningCircle_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                PeopleLearningCircle_Activity.this, intent2, true);
                    }
                }
            });

            return view;
        }
    }
    /**
     * Escapes HTML special characters. String.valueOf turns null into the text "null", so a
     * missing field shows as that word instead of failing.
     */
    private String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Caches the views of one comment row.
     */
    public class ViewHolder3 {
        private LinearLayout click_bg_liner;
        private TextView xxpl_massage_name, xxpl_massage_content;
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
    }
    /**
     * Shows the retry texts and hides the spinner. p_textView is left as it is.
     */
    private void dataIsEmpty(){
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Shows the retry views and makes sure an adapter exists, so later notifyDataSetChanged calls
     * have one to notify even if the very first load failed. The empty-state layout appears only
     * when no posts are held, so posts already loaded stay on screen.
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
     * Static, and holds only a weak reference. Messages that arrive after the activity has been
     * collected are ignored.
     */
    static class MHandler extends Handler {

        final WeakReference<PeopleLearningCircle_Activity> activityWeakReference;

        MHandler(PeopleLearningCircle_Activity activity) {
            activityWeakReference = new WeakReference<PeopleLearningCircle_Activity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PeopleLearningCircle_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case REFRESH_COMPLETE:
                        // A refresh goes ahead only when the previous reply has been handled. It
                        // resets the window to 0–9 and clears isSucceed until the next reply.
                        if (activity.isSucceed) {
                            activity.isRefresh = true;
                            activity.start = 0;
                            activity.end = 9;
                            activity.doQuery();
                            activity.isSucceed = false;

                        }
                        break;
                    case LOAD_MORE:
                        // Load-more starts at the number of rows already shown and asks for one
                        // more page. For example, 10 rows gives 10 to 20. isLoadMore lets an empty
                        // or failed reply roll start back.
                        if (activity.isSucceed) {
                            activity.isRefresh = false;
                            activity.start = activity.listAdapter.getCount();
                            activity.end = activity.start + activity.count;
                            activity.doQuery();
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
    /**
     * Runs after 100 ms on a new Handler. true focuses the comment box and toggles the keyboard.
     * false hides the keyboard and the comment bar.
     */
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService("input_method");
                if (isFocus) {
                    mCommentEdittext.requestFocus();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    mLytEdittextVG.setVisibility(View.GONE);
                }

            }
        }, 100L);
    }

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
     * The hit area is the EditText's window position widened: 50 px left and up, width plus 70 px
     * to the right, height plus 250 px down. For example, a 600×80 box at (100, 1500) keeps
     * touches strictly between x 50 and 770 and y 1450 and 1830. Any view that is not an EditText
     * returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0] -50;
            int top = leftTop[1] -50;
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth() + 120;
            if  (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Popup for choosing a new post type. Its width is half the screen plus 70 px, and it is
     * centered horizontally. For example, on a 1080 px wide screen it is 610 wide with an x offset
     * of 540 − 305 = 235, and shown 60 px up from the anchor's bottom.
     */
    private void showPopupWindow(View parent) {
        View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupfriendoption_searchinfo, null);
        studentcircle_xq_liner = (LinearLayout) view.findViewById(R.id.studentcircle_xq_liner);
        studentcircle_wz_liner = (LinearLayout) view.findViewById(R.id.studentcircle_wz_liner);
        studentcircle_xq_liner.setOnClickListener(this);
        studentcircle_wz_liner.setOnClickListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int y = size.y;
        popupWindowcheck = new PopupWindow(view, (width/2+70),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindowcheck.setFocusable(true);
        popupWindowcheck.setOutsideTouchable(true);
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params2 = getWindow().getAttributes();

        params2.alpha = 1f;
        getWindow().setAttributes(params2);
        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params2 = getWindow().getAttributes();
                params2.alpha = 1f;
                getWindow().setAttributes(params2);
            }
        });
        int xpos = (m.getDefaultDisplay().getWidth() / 2) - popupWindowcheck.getWidth() / 2;
        popupWindowcheck.showAsDropDown(parent, xpos, -60);
        view.measure(0, 0);



        // These listeners replace the activity listener set on the same views a few lines up. Each
        // closes the popup, then opens the post editor or the article editor, or the login screen
        // when the user is signed out.
        studentcircle_xq_liner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindowcheck.dismiss();

                if (preferencesUtil.getIsLog()) {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, PostedAction_Activity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                } else {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                }
            }
        });
        studentcircle_wz_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                if (preferencesUtil.getIsLog()) {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, ArticleAddAction_Activity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                } else {
                    Intent intent = new Intent(PeopleLearningCircle_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(PeopleLearningCircle_Activity.this, intent, true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case 1:
                    Bundle b1 = data.getExtras();
                    String str1 = b1.getString("look");
                    break;

                case 6:

                    String hasPraise = data.getExtras().getString("hasPraise");//得到新Activity 关闭后返回的数据
                    String praiseId =data.getExtras().getString("praiseId");
                    int positionid = data.getExtras().getInt("positionOnClick");
                    List<MicorclassPLBean> commentlist = (List<MicorclassPLBean>)data.getSerializableExtra("commentlist");
                    List<CircleDynamicPraiseBean> praiseList = (List<CircleDynamicPraiseBean>)data.getSerializableExtra("praiseList");

                    if(hasPraise!=null&&!hasPraise.equals("")){
                        totalArrayList.get(positionid).setHasPraise(hasPraise);
                        totalArrayList.get(positionid).setPraiseId(praiseId);
                        totalArrayList.get(positionid).setCommentList(commentlist);
                        totalArrayList.get(positionid).setPraiseList(praiseList);
                        listAdapter.notifyDataSetChanged();

                    }
                    break;
                case 7:
                    // Same reset as a pull-to-refresh, except it sends the request directly
                    // instead of going through MHandler's isSucceed check.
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
