/*
 * Shows one post's detail screen with a paged list of its comments and replies. It lets a
 * logged-in user comment, reply to a comment, praise or un-praise the post, open a comment's
 * replies, and delete comments. The post's own fields arrive as intent extras and fill a list
 * header; only the comment list is fetched, a page at a time, through LLAsyPostImageTask. Every
 * response comes back into showResult, which picks its branch by the Static request id sent with
 * the HttpQry and edits totalArrayListwk and the counters in place. MHandler serialises
 * pull-to-refresh and load-more through the isSucceed flag. On back, any change is handed to the
 * caller as result code 6.
 */
package cn.obvato.manman.readbook;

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
import android.text.method.HideReturnsTransformationMethod;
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
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.manmanapp.stkt.R;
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
 * Implements Qry to receive request results and progress hooks, CustomerListView.Callback to
 * receive refresh and load-more requests from the list, and the layout-change listener.
 */
public class ReadBookCircleDetail_Activity extends BaseActivity implements Qry,
        View.OnClickListener, CustomerListView.Callback,
        View.OnLayoutChangeListener {
    private Button but_comment_send;
    public TextView articledetail_time_text, articledetail_name_text,
            user_lavelname_text, user_lavel_text, articledetail_gz_text,
            wkjianjie_jiesao_text, wkpingfen_text,
            articledetail_tagname_text, wkplcontent_send,
            wkdetail_title_text, articledetail_pl_text, articledetail_dz_text;
    public AutoLinkTextView articledetail_title1_text;
    public TextView articledetail_content_text;
    public ImageView articledetail_photo_image, create_user_id,
            mysend_photo_image, item_imageView, item_imageView2;
    private View view;
    private EditText mCommentEdittext;
    public EditText weikecontent_edit;
    public LinearLayout edit_vg_lyt;
    private LinearLayout articledetail_gz_layout;
    private Intent intent;
    private Commonality commonality;
    /**
     * Users who praised the post, taken from the "praiseList" extra; it stays null when the extra
     * is absent, and the praise branches of showResult add to and remove from it directly.
     */
    private List<CircleDynamicPraiseBean> praiseList;
    private TextView p_textView, restartTextView, restart_textView2;
    private ProgressBar progressBar;
    // 下拉控件初始化
    private RelativeLayout initLayout;
    private SwipeRefreshLayout refreshLayout;
    private ShowProgress showProgress;
    private CustomerListView mListView;
    private ListAdapter2 listAdapter2;
    public ListAdapter3 list2;
    private Handler RefreshHandler, mHandler;
    private DisplayImageOptions options;
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left, liner_goodstype, menu_image_right;
    // 最大列表数据
    private int start = 0, end = 10, count = 10;
    /**
     * Backing list for ListAdapter2; refresh clears and refills it, load-more appends, and a new
     * comment or reply is inserted at index 0.
     */
    private ArrayList<MicorclassPLBean> totalArrayListwk = new ArrayList<MicorclassPLBean>();
    /**
     * isRefresh picks clear-then-fill and a new adapter over an append; isSucceed is true only
     * once the last comment request has answered, and MHandler sends nothing while it is false;
     * isLoadMore marks a load-more in flight so start can be rolled back.
     */
    private boolean isRefresh = true, isSucceed = false, isLoadMore = false;

    // 接受到的数据
    private String id = "", playerid = "", content = "", nickname = "",
            commentNumber = "", praiseNumber = "", createDate = "",
            hasPraise = "", praiseId = "";

    private int pisition_id = -1;
    /**
     * Row index the caller opened this screen from, sent back unchanged in the result intent.
     */
    private int positionOnClick = 0;
    public String typeinfo = "1";

    public float ratbarnum = 0;
    /**
     * Set to "1" after any successful comment, reply, praise, un-praise or delete, which makes the
     * back button return result code 6 with the updated data.
     */
    public String refreshtype = "0"; // 数据是否刷新0:不用，1：刷新

    private int screenHeight = 0;
    /**
     * One third of the display height, filled in initView.
     */
    private int keyHeight = 0;
    /**
     * Rows picked in the comment list: pisitionid2 is the row last tapped for a reply, pisitionid6
     * the row whose replies were requested and which the articleGetReply result writes into.
     */
    public int pisitionid2 = -1, pisitionid6 = -1;

    /**
     * Reply target chosen by tapping a comment row; sendReply sends replyId and replyName, and all
     * three are cleared after a successful reply.
     */
    public String parentId = "",
            replyId = "", replyName = "";
    /**
     * Delete target: pisitionid7 is the comment row, pisitionid8 the reply inside it, and delReply
     * is 1 for a whole comment or 2 for a reply, which tells the circleDelComment branch what to
     * remove.
     */
    public int pisitionid7 = -1, pisitionid8 = -1, delReply = -1;

    protected CustomizeBgDialog m_updateDlg1 = null;
    private ImageView imageView_pop;
    private PopupWindow mPopupWindow;
    private PopupWindow popupWindow1;
    /**
     * True while the reply delete popup is open, false again once it is dismissed.
     */
    public boolean iflong = false;

    private View activityRootView;

    @Override
    public void initView() {
        // Builds the screen, reads the post's data from the intent, and starts the first comment
        // request; nothing is fetched for the post itself.
        setContentView(R.layout.activity_circledetail);

        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the reply
        // bar stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Pull-to-refresh and load-more go through this handler so that both can check isSucceed
        // before sending a request.
        RefreshHandler = new MHandler(this);
        // Avatar options used for every image here: memory and disk caching, RGB_565 bitmaps, the
        // default photo while loading or on an empty or failed URI, and corners rounded with
        // radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)

                .showImageForEmptyUri(R.drawable.photo_default)

                .showImageOnFail(R.drawable.photo_default)

                .displayer(new RoundedBitmapDisplayer(10)).build();

        customizeToast = new CustomizeToast(this);
        // Each extra is read only if present; a missing one leaves the empty-string default and
        // position 0.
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
        if (intent.hasExtra("content")) {
            content = intent.getStringExtra("content");
        }
        if (intent.hasExtra("nickname")) {
            nickname = intent.getStringExtra("nickname");
        }
        if (intent.hasExtra("commentNumber")) {
            commentNumber = intent.getStringExtra("commentNumber");
        }
        if (intent.hasExtra("praiseNumber")) {
            praiseNumber = intent.getStringExtra("praiseNumber");
        }
        if (intent.hasExtra("createDate")) {
            createDate = intent.getStringExtra("createDate");
        }
        if (intent.hasExtra("hasPraise")) {
            hasPraise = intent.getStringExtra("hasPraise");
        }
        if (intent.hasExtra("praiseId")) {
            praiseId = intent.getStringExtra("praiseId");
        }
        if (intent.hasExtra("praiseList")) {
            praiseList = (List<CircleDynamicPraiseBean>) intent
                    .getSerializableExtra("praiseList");
        }

        LinearLayout bg_liner = (LinearLayout) findViewById(R.id.bg_liner);
        bg_liner.setBackgroundResource(com.hyphenate.easeui.R.drawable.mainpage_bg_image);

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // For example, a display height of 1920 gives 640.
        keyHeight = screenHeight / 3;
        // setTitle must run before initContent, because initContent ends in addHead, which sets
        // the praise icon on item_imageView, and setTitle finds that view.
        setTitle();
        initContent();

        // 请求评论数据
        getComment();

    }

    /**
     * Wires the title bar: back button, the praise icon in item_imageView, and the reply bar
     * (edit_vg_lyt with edit_comment and its send button).
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText("");
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_like);
        edit_vg_lyt = (LinearLayout) findViewById(R.id.edit_vg_lyt);
        edit_vg_lyt.setOnClickListener(this);
        // A view keeps only one click listener, so tapping the reply bar area runs this one: it
        // hides the bar and, after the 100 ms delay in onFocusChange, hides the keyboard.
        edit_vg_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_vg_lyt.setVisibility(View.GONE);
                onFocusChange(false);
            }
        });
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
    }

    private void initContent() {
        // Sets up the loading and retry views, swipe refresh, and the list with the post header
        // and its comment box, then fills the header.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A pull-down goes through downData, so it has no effect until the previous comment
        // request has answered.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        // Header row holding the post's text, author, time, counters and the new-comment box;
        // added to the list before any adapter is set.
        View header = View.inflate(this, R.layout.view_articledetail, null);
        mysend_photo_image = (ImageView) header
                .findViewById(R.id.mysend_photo_image);
        weikecontent_edit = (EditText) header
                .findViewById(R.id.weikecontent_edit);
        wkplcontent_send = (TextView) header
                .findViewById(R.id.wkplcontent_send);
        wkplcontent_send.setOnClickListener(this);

        articledetail_title1_text = (AutoLinkTextView) header
                .findViewById(R.id.articledetail_title1_text);
        articledetail_photo_image = (ImageView) header
                .findViewById(R.id.articledetail_photo_image);
        articledetail_name_text = (TextView) header
                .findViewById(R.id.articledetail_name_text);
        articledetail_gz_text = (TextView) header
                .findViewById(R.id.articledetail_gz_text);
        articledetail_gz_layout = (LinearLayout) header
                .findViewById(R.id.articledetail_gz_layout);
        articledetail_time_text = (TextView) header
                .findViewById(R.id.articledetail_time_text);
        articledetail_content_text = (TextView) header
                .findViewById(R.id.articledetail_content_text);

        // Hides carriage-return characters in the displayed post text.
        articledetail_title1_text
                .setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
        // Long-pressing the post text copies the whole text to the clipboard and shows a toast.
        articledetail_title1_text
                .setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager cm = (ClipboardManager) TzbApplication
                                .getContext().getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                        cm.setText(articledetail_title1_text.getText()
                                .toString());
                        customizeToast.SetToastShow("文章信息已复制");
                        // Returning false leaves the long-click unconsumed, so the view's own
                        // long-click handling still runs.
                        return false;
                    }
                });
        articledetail_tagname_text = (TextView) header
                .findViewById(R.id.articledetail_tagname_text);
        articledetail_pl_text = (TextView) header
                .findViewById(R.id.articledetail_pl_text);
        articledetail_dz_text = (TextView) header
                .findViewById(R.id.articledetail_dz_text);

        mListView.addHeaderView(header);
        mHandler = new Handler();
        // Shows the current user's avatar next to the new-comment box.
        mImagerLoader.displayImage(
                Static.getPhotoURL(preferencesUtil.getUid()), mysend_photo_image,
                options);

        // As soon as the box holds a non-blank character, the send control switches from its icon
        // background to a transparent background with the publish text; the successful-comment
        // branch of showResult switches it back.
        weikecontent_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().trim().length() >= 1) {
                    wkplcontent_send.setBackgroundResource(0);
                    wkplcontent_send.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                    wkplcontent_send.setText(getResources().getText(R.string.pinglun_fabu_title));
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

        // The header views found above must exist before addHead fills them.
        addHead();
    }

    private void addHead() {
        // Fills the header from the intent extras; the counters show the commentNumber and
        // praiseNumber strings exactly as received.
        String contents = this.content;
        articledetail_title1_text.setText(contents);

        mImagerLoader.displayImage(Static.getPhotoURL(playerid),
                articledetail_photo_image, options);
        // Tapping the author's avatar opens that user's page with an empty id, or the login page
        // when not logged in.
        articledetail_photo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferencesUtil.getIsLog()) {
                    Intent intent = new Intent(ReadBookCircleDetail_Activity.this, ExportiPeopleActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("name", nickname);
                    intent.putExtra("playerid", playerid);
                    ScreenManager.getScreenManager().StartPage(ReadBookCircleDetail_Activity.this, intent, true);
                } else {
                    Intent i = new Intent(ReadBookCircleDetail_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(ReadBookCircleDetail_Activity.this, i, true);
                }
            }
        });
        // A null or empty nickname falls back to the default user label followed by the player id.
        if (nickname != null && !nickname.equals("")) {
            articledetail_name_text.setText(nickname);
        } else {
            articledetail_name_text.setText(getResources().getString(
                    R.string.userinfo_normal_string)
                    + playerid);
        }
        articledetail_gz_layout.setVisibility(View.GONE);
        articledetail_pl_text.setText(commentNumber);
        articledetail_dz_text.setText(praiseNumber);
        articledetail_time_text.setText(DateUtil.getTimeDelsfm(createDate));
        // Only the exact value "1" shows the post as already praised.
        if (hasPraise.equals("1")) {
            item_imageView.setImageResource(R.drawable.btn_like_preeesd);
        } else {
            item_imageView.setImageResource(R.drawable.btn_like);
        }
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
        // Pull-to-refresh request; message 0 reaches MHandler after 10 ms.
        RefreshHandler.sendEmptyMessageDelayed(0, 10);
    }

    @Override
    public void loadData() {
        // Load-more request from the list callback; message 1 reaches MHandler after 10 ms.
        RefreshHandler.sendEmptyMessageDelayed(1, 10);
    }

    private void onLoad() {
        // Stops the swipe spinner and hides the list footer after any comment response or failure.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the back button, reply send, praise icon, retry text and comment send.
        switch (v.getId()) {
            case R.id.back_image_left: // 返回上一步
                // The keyboard is hidden first, using the focused view's window token, so it does
                // not stay up over the previous screen.
                View hide_view2 = getCurrentFocus();
                hideKeyboard(hide_view2 != null ? hide_view2.getWindowToken() : null);
                // When something changed, the caller gets result code 6 with the row position,
                // praise state, full comment list, praise list, both counters and praiseId to
                // update its copy.
                if (refreshtype.equals("1")) {
                    Intent intent = new Intent();
                    // （key：为intent的参数标示名，value：value值）
                    intent.putExtra("positionOnClick", positionOnClick);
                    intent.putExtra("hasPraise", hasPraise);
                    intent.putExtra("commentlist", totalArrayListwk);
                    intent.putExtra("praiseList", (Serializable) praiseList);
                    intent.putExtra("commentNumber", commentNumber);
                    intent.putExtra("praiseNumber", praiseNumber);
                    intent.putExtra("praiseId", praiseId);
                    setResult(6, intent);
                    finish();
                } else {
                    // Nothing changed, so no result is set.
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
                break;
            case R.id.but_comment_send: // 发送评论回复
                edit_vg_lyt.setVisibility(View.GONE);
                sendReply();
                break;
            case R.id.item_imageView: // 点赞
                // Praise toggles on hasPraise: "1" sends a cancel, and null, empty or any other
                // value sends a praise; not logged in opens the login page.
                if (preferencesUtil.getIsLog()) {
                    if (hasPraise == null || hasPraise.equals("")) {
                        senddianzan();
                    } else if (hasPraise.equals("1")) {
                        sendCanceldianzan();
                    } else {
                        senddianzan();
                    }
                } else {
                    Intent i = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, i, true);
                }
                break;
            case R.id.restart_textView: // 下载失败重新下载
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                break;
            case R.id.wkplcontent_send: // 评论回复活动
                View hide_view3 = getCurrentFocus();
                hideKeyboard(hide_view3 != null ? hide_view3.getWindowToken() : null);
                if (preferencesUtil.getIsLog()) {
                    // A blank comment sends nothing and instead focuses the comment box and opens
                    // the keyboard.
                    if (weikecontent_edit.getText().toString().trim().equals("")) {
                        onFocusClick(true);
                    } else {
                        sendComment();
                    }
                } else {
                    Intent i = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, i, true);
                }
                break;
        }
    }


    /**
     * 发表主题活动文章评论
     */
    private void sendComment() {
        // Posts the header box's trimmed text as a comment with type "2"; the articleaddComment
        // branch of showResult inserts it into the list on success.
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", weikecontent_edit.getText().toString().trim());
        params.put("type", "2");
        new LLAsyPostImageTask("1", true, this, this, true,
                true).execute(new HttpQry("POST",
                Static.articleaddComment, String.format(
                Static.urlarticleaddComment, id, "6"), params, null));
    }

    /**
     * 发表主题活动文章评论回复
     */
    private void sendReply() {
        // A blank reply sends nothing: it hides the keyboard of the header comment box and shows
        // the reply prompt as a toast.
        if (mCommentEdittext.getText().toString().trim().equals("")) {
            onFocusClick(false);
            customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_huifu_string));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", mCommentEdittext.getText().toString().trim());
            // A reply is type "3" and names its target with replyId and replyName from the last
            // tapped comment row.
            params.put("type", "3");
            params.put("targetPlayerId", replyId);
            params.put("targetPlayerName", replyName);
            new LLAsyPostImageTask("1", true, this, this, true,
                    true).execute(new HttpQry("POST",
                    Static.articleaddReply, String.format(
                    Static.urlarticleaddReply, id, "6"), params,
                    null));
        }

    }

    /**
     * 点赞
     */
    private void senddianzan() {
        // Sends a praise with an empty body; all parameters are in the formatted URL.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true,
                true).execute(new HttpQry("POST",
                Static.addPraiseOrCollect, String.format(
                Static.urladdPraiseOrCollect, id, "6", "1"),
                params, null));
    }

    /**
     * 取消点赞
     */
    private void sendCanceldianzan() {
        // Cancels the praise identified by praiseId, which the addPraiseOrCollect result stored or
        // the intent supplied.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true,
                true).execute(new HttpQry("POST",
                Static.delPraiseOrCollect, String.format(
                Static.urldelPraiseOrCollect, id, "6", "1",
                praiseId), params, null));
    }

    /**
     * 获取文章评论列表
     */
    private void getComment() {
        // Fetches one page of type 2 and 3 entries, newest first; with start 0 and end 10 the
        // query is "?start=0&end=10&sortOrder=desc&types=2,3".
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false,
                true).execute(new HttpQry(
                "GET", Static.articlegetCommentList, String.format(
                Static.urlarticlegetCommentList, id, "6")
                + "?start=" + start + "&end=" + end
                + "&sortOrder=desc&types=2,3", params, null));
    }

    @Override
    public void showResult(int id, Object object) {
        // Every request made here answers into this method, and each branch handles the response
        // for the request sent with the same Static id; a null result object is ignored in every
        // branch.
        Commonality commonality;
        if (id == Static.articlegetCommentList) {
            onLoad();
            // Any comment answer, even a failed one, re-opens MHandler for the next refresh or
            // load-more.
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMicorclassPLBean() != null) {
                    // On a refresh the old rows are dropped before the new page is appended.
                    if (isRefresh) {
                        totalArrayListwk.clear(); // 如果是下拉刷新清空数据源重新请求数据
                    }
                    if (commonality.getMicorclassPLBean().size() != 0) {
                        int size = commonality.getMicorclassPLBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayListwk.add(commonality
                                    .getMicorclassPLBean().get(i));
                        }
                        // setContent2 runs while isRefresh is still true, so the first page and
                        // each refresh get a new adapter; later pages only notify it.
                        setContent2();
                        isRefresh = false;
                    } else {
                        setContent2();
                        dataIsEmpty();
                        // An empty page from load-more rolls start back by one.
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else if (commonality.getCode() == -1) {
                    Intent i = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, i, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    if (isLoadMore) {
                        start--;
                    }
                    linkDead();
                }
                // Cleared whatever the outcome, so the next answer is not treated as a load-more.
                isLoadMore = false;
            }
        }
        if (id == Static.articleDetail) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (commonality.getCircleDynamicBean().size() != 0) {
                    }
                } else if (commonality.getCode() == -1) {
                    Intent i = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, i, false);
                    customizeToast.SetToastShow("请您先登录！");
                } else {
                    if (isLoadMore) {
                        start--;
                    }
                    linkDead();
                }
                isLoadMore = false;
            }
        }
        // On success the new comment is built locally from the box text, the stored user details,
        // the current time and the id the server returned, so no reload is needed.
        if (id == Static.articleaddComment) { // 发表评论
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

                    List<CircleDynamicCommentBean> commentList = new ArrayList<CircleDynamicCommentBean>();
                    pl.setCommentList(commentList);
                    pl.setType("2");


                    // The new item goes first, in line with the descending order the list is
                    // fetched in.
                    ArrayList<MicorclassPLBean> total = new ArrayList<MicorclassPLBean>();
                    total.add(pl);
                    total.addAll(totalArrayListwk);
                    totalArrayListwk.clear();
                    totalArrayListwk.addAll(total);

                    // The header counter is read back from its own text and raised by one, for
                    // example "4" becomes "5".
                    articledetail_pl_text
                            .setText(""
                                    + (Integer.parseInt(articledetail_pl_text
                                    .getText().toString()) + 1));
                    listAdapter2.notifyDataSetChanged();
                    refreshtype = "1";
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.microclass_wkpl_title));
                    weikecontent_edit.setText("");
                    // Clears the send text and restores the icon, undoing the change the
                    // TextWatcher made.
                    wkplcontent_send.setText("");
                    wkplcontent_send
                            .setBackgroundResource(R.drawable.icon_edit);
                    weikecontent_edit.setHint(getResources().getString(R.string.wish_content_tips));
                    // commentNumber is kept apart from the displayed text for the result intent;
                    // an empty or null value counts as 0, so it becomes "1".
                    int comment = 0;
                    if (commentNumber != null && !commentNumber.equals("")) {
                        comment = Integer.parseInt(commentNumber);
                    }
                    commentNumber = "" + (comment + 1);
                } else if (commonality.getCode() == -1) {
                    Intent i = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, i, false);
                    customizeToast.SetToastShow("请您先登录！");
                }
            }
        }
        // Like a new comment, but typed "3" with the reply target stored, and the reply bar is
        // hidden.
        if (id == Static.articleaddReply) { // 发表回复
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

                    List<CircleDynamicCommentBean> commentList = new ArrayList<CircleDynamicCommentBean>();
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
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.microclass_wkpl_title));
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
                    // Clears the target so the next reply must pick a row again.
                    parentId = "";
                    replyId = "";
                    replyName = "";
                } else if (commonality.getCode() == -1) {
                    Intent i = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, i, false);
                    customizeToast.SetToastShow("请您先登录！");
                }
            }
        }
        if (id == Static.addPraiseOrCollect) { // 添加点赞
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    refreshtype = "1";
                    // The server returns the new praise id in desc; it is kept so a later cancel
                    // can name it.
                    praiseId = commonality.getDesc();
                    item_imageView.setImageResource(R.drawable.btn_like_preeesd);
                    hasPraise = "1";
                    CircleDynamicPraiseBean pb = new CircleDynamicPraiseBean();
                    pb.setId(praiseId);
                    pb.setNickName(preferencesUtil.getNickname());
                    pb.setPlayerId(preferencesUtil.getUid());
                    pb.setPlayerName(preferencesUtil.getUsername());
                    praiseList.add(pb);

                    // The counter is raised from the displayed text, for example "3" becomes "4",
                    // and the same value is stored in praiseNumber.
                    praiseNumber = "" + (Integer.parseInt(articledetail_dz_text.getText().toString()) + 1);
                    articledetail_dz_text.setText(""
                            + (Integer.parseInt(articledetail_dz_text
                            .getText().toString()) + 1));
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        if (id == Static.delPraiseOrCollect) { // 取消点赞
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    refreshtype = "1";
                    praiseId = "";
                    item_imageView.setImageResource(R.drawable.btn_like);
                    hasPraise = "0";
                    // Removes only the first praise entry whose player id matches the current
                    // user.
                    for (int i = 0; i < praiseList.size(); i++) {
                        if (praiseList.get(i).getPlayerId().equals(preferencesUtil.getUid())) {
                            praiseList.remove(i);
                            break;
                        }
                    }
                    // Lowers both the stored and displayed praise count by one from the displayed
                    // text.
                    praiseNumber = "" + (Integer.parseInt(articledetail_dz_text.getText().toString()) - 1);
                    articledetail_dz_text.setText("" + (Integer.parseInt(articledetail_dz_text.getText().toString()) - 1));
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        if (id == Static.articleGetReply) { // 请求评论回复
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    List<CircleDynamicCommentBean> commentList = new ArrayList<CircleDynamicCommentBean>();
                    int size = commonality.getCircleDynamicCommentBean().size();

                    for (int i = 0; i < size; i++) {
                        commentList.add(commonality
                                .getCircleDynamicCommentBean().get(i));
                    }
                    // The row's earlier reply list is kept in its cache field before being
                    // replaced by the fetched replies, and the row is marked open.
                    totalArrayListwk.get(pisitionid6).setCache(totalArrayListwk.get(pisitionid6).getCommentList());
                    totalArrayListwk.get(pisitionid6).setCommentList(commentList);
                    totalArrayListwk.get(pisitionid6).setIfopen("1");
                    listAdapter2.notifyDataSetChanged();
                } else if (commonality.getCode() == -1) {
                    Intent i = new Intent(this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, i, false);
                    customizeToast.SetToastShow("请您先登录！");
                }
            }
        }
        if (id == Static.circleDelComment) { // 删除评论回复
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // delReply 1 removes the whole comment row and lowers the header counter;
                    // delReply 2 removes reply pisitionid8 inside comment row pisitionid7.
                    if (delReply == 1) {
                        totalArrayListwk.remove(pisitionid7);
                        articledetail_pl_text.setText(""
                                + (Integer.parseInt(articledetail_pl_text
                                .getText().toString()) - 1));
                    } else if (delReply == 2) {
                        totalArrayListwk.get(pisitionid7).getCommentList()
                                .remove(pisitionid8);
                    }
                    listAdapter2.notifyDataSetChanged();
                    // commentNumber drops by one for either kind of delete; an empty value counts
                    // as 0 and becomes "-1".
                    int comment = 0;
                    if (commentNumber != null && !commentNumber.equals("")) {
                        comment = Integer.parseInt(commentNumber);
                    }
                    commentNumber = "" + (comment - 1);
                    refreshtype = "1";
                } else if ("-1".equals(commonality.getCode())) {
                }
            }
        }
        if (id == Static.loginByToken) {
            Commonality commonality1 = (Commonality) object;
            if (commonality1 != null) {
                if (commonality1.getCode() == 1) {
                    // A token login that succeeds marks the user logged in both in preferences and
                    // in Static.isLog; failure or a null result returns to login.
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

    private void setContent2() {
        // Hides the loading views, then either attaches a new ListAdapter2 when isRefresh is true
        // or notifies the existing one.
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
     * Adapter for a comment's replies, capped at five rows unless type says otherwise; index is
     * stored with the list.
     */
    class ListAdapter3 extends BaseAdapter {
        private List<CircleDynamicCommentBean> commentList;
        private String type;
        private int index;

        /***
         * 构造函数
         */
        public ListAdapter3(List<CircleDynamicCommentBean> commentList, String type, int index) {
            this.commentList = commentList;
            this.type = type;
            this.index = index;
        }

        public int getCount() {
            int i = 0;
            // With five or more replies, type null or "0" shows five and any other type shows all;
            // fewer than five shows them all. For example, 8 replies with type "0" give 5, and
            // with type "1" give 8.
            if (commentList.size() >= 5) {
                if (type == null || type.equals("0")) {
                    i = 5;
                } else {
                    i = commentList.size();
                }
            } else {
                i = commentList.size();
            }
            return i;
        }

        public Object getItem(int position) {
            return commentList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are inflated once and reused through a ViewHolder3 kept in the view's tag.
            final ViewHolder3 viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder3();
                convertView = LayoutInflater.from(
                        ReadBookCircleDetail_Activity.this).inflate(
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
            // The author's name is shown in grey, followed by a colon and the reply text, in one
            // HTML-styled line; an empty nickname becomes the default label plus the player id.
            if (commentList.get(position).getNickName() != null && !commentList.get(position).getNickName().equals("")) {
                String c = "<font color=\"" + "#D4D5D7" + "\">"
                        + commentList.get(position).getNickName() + "</font>:";
                viewHolder.xxpl_massage_name.setText(Html.fromHtml(c + commentList.get(position).getContent()));
            } else {
                String c = "<font color=\"" + "#D4D5D7" + "\">" + getResources().getString(R.string.userinfo_normal_string)
                        + commentList.get(position).getPlayerId() + "</font>:";
                viewHolder.xxpl_massage_name.setText(Html.fromHtml(c + commentList.get(position).getContent()));
            }
            // The second text view is emptied so a reused row shows no old content.
            viewHolder.xxpl_massage_content.setText("");
            return convertView;
        }
    }

    public class ViewHolder3 {
        private LinearLayout click_bg_liner;
        private TextView xxpl_massage_name, xxpl_massage_content;
    }

    public class ViewHolder2 {
        private ImageView wish_comment_userhead, pinglun_delete_image,
                pinglun_huifu_image;
        private LinearLayout praise_pl_liner;
        private TextView wish_comment_username, wish_comment_date,
                wish_comment_content;
        public TextView pl_comment_more;
        private NoScrollListView pinglun_date_list;
    }

    /**
     * Adapter for the comment list, backed by totalArrayListwk in the outer activity, so any
     * change to that list needs notifyDataSetChanged.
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Row views are inflated once and reused through a ViewHolder2 kept in the view's tag;
            // every listener below is set again on each bind, so it acts on the row's current
            // position.
            final ViewHolder2 viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                convertView = LayoutInflater.from(
                        ReadBookCircleDetail_Activity.this).inflate(
                        R.layout.adapter_microclass_comment_item, null);
                viewHolder.wish_comment_username = (TextView) convertView
                        .findViewById(R.id.wish_comment_username);
                viewHolder.wish_comment_date = (TextView) convertView
                        .findViewById(R.id.wish_comment_date);
                viewHolder.pl_comment_more = (TextView) convertView
                        .findViewById(R.id.pl_comment_more);
                viewHolder.wish_comment_content = (TextView) convertView
                        .findViewById(R.id.wish_comment_content);
                viewHolder.wish_comment_userhead = (ImageView) convertView
                        .findViewById(R.id.wish_comment_userhead);
                viewHolder.pinglun_huifu_image = (ImageView) convertView
                        .findViewById(R.id.pinglun_huifu_image);
                viewHolder.pinglun_delete_image = (ImageView) convertView
                        .findViewById(R.id.pinglun_delete_image);
                viewHolder.pinglun_date_list = (NoScrollListView) convertView
                        .findViewById(R.id.pinglun_date_list);
                viewHolder.praise_pl_liner = (LinearLayout) convertView
                        .findViewById(R.id.praise_pl_liner);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            // The delete icon shows only on the current user's own comments.
            if (totalArrayListwk.get(position).getPlayerId()
                    .equals(preferencesUtil.getUid())) {
                viewHolder.pinglun_delete_image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pinglun_delete_image.setVisibility(View.GONE);
            }
            viewHolder.pinglun_huifu_image.setVisibility(View.VISIBLE);
            if (totalArrayListwk.get(position).getNickName() != null
                    && !totalArrayListwk.get(position).getNickName().equals("")) {
                viewHolder.wish_comment_username.setText(totalArrayListwk
                        .get(position).getNickName());
            } else {
                viewHolder.wish_comment_username.setText(getResources()
                        .getString(R.string.userinfo_normal_string)
                        + totalArrayListwk.get(position).getPlayerId());
            }


            mImagerLoader.displayImage(
                    Static.getPhotoURL(totalArrayListwk.get(position)
                            .getPlayerId()), viewHolder.wish_comment_userhead,
                    options);

            // Tapping a commenter's avatar opens their page with the comment id, name and player
            // id, or the login page when not logged in.
            viewHolder.wish_comment_userhead
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (preferencesUtil.getIsLog()) {
                                Intent intent = new Intent(ReadBookCircleDetail_Activity.this, ExportiPeopleActivity.class);
                                intent.putExtra("id", totalArrayListwk.get(position).getId());
                                intent.putExtra("name", totalArrayListwk
                                        .get(position).getNickName());
                                intent.putExtra("playerid", totalArrayListwk
                                        .get(position).getPlayerId());
                                ScreenManager.getScreenManager().StartPage(ReadBookCircleDetail_Activity.this, intent, true);
                            } else {
                                Intent i = new Intent(ReadBookCircleDetail_Activity.this, LoginActivity.class);
                                ScreenManager.getScreenManager().StartPage(ReadBookCircleDetail_Activity.this, i, true);
                            }
                        }
                    });

            // Shows only characters 5 to 9 of the creation date string, so that string must hold
            // at least ten characters.
            viewHolder.wish_comment_date.setText(totalArrayListwk.get(position)
                    .getCreateDate().substring(5, 10));
            // Type "3" entries are replies and are prefixed with the reply-to text formatted with
            // the target's name.
            if (totalArrayListwk.get(position).getType().equals("3")) {
                viewHolder.wish_comment_content
                        .setText(String.format(
                                getResources().getString(
                                        R.string.wish_content_tips2),
                                totalArrayListwk.get(position)
                                        .getTargetPlayerName())
                                + totalArrayListwk.get(position).getContent());
            } else {
                viewHolder.wish_comment_content
                        .setText(totalArrayListwk.get(position).getContent());
            }

            viewHolder.pinglun_huifu_image.setVisibility(View.INVISIBLE);
            // Tapping a row makes it the reply target: the reply box hint names the commenter and
            // replyName, replyId and parentId are set, whether or not the user is logged in.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentEdittext.setText("");
                    if (totalArrayListwk.get(position).getNickName() != null
                            && !totalArrayListwk.get(position).getNickName()
                            .equals("")) {
                        mCommentEdittext.setHint(String.format(getResources()
                                .getString(R.string.wish_content_tips2),
                                totalArrayListwk.get(position).getNickName()));
                        replyName = totalArrayListwk.get(position)
                                .getNickName();
                    } else {
                        mCommentEdittext.setHint(String.format(getResources()
                                        .getString(R.string.wish_content_tips2),
                                getResources().getString(
                                        R.string.userinfo_normal_string)
                                        + totalArrayListwk.get(position)
                                        .getPlayerId()));
                        replyName = getResources().getString(
                                R.string.userinfo_normal_string)
                                + totalArrayListwk.get(position).getPlayerId();
                    }
                    replyId = totalArrayListwk.get(position).getPlayerId();
                    parentId = totalArrayListwk.get(position).getId();
                    // Only a logged-in user gets the reply bar, the keyboard and a scroll to the
                    // tapped row.
                    if (preferencesUtil.getIsLog()) {
                        pisitionid2 = position;
                        edit_vg_lyt.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                        mListView.setSelection(position);
                        mListView.smoothScrollToPosition(position);
                    } else {
                        Intent e = new Intent(ReadBookCircleDetail_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(ReadBookCircleDetail_Activity.this, e, true);
                    }
                }
            });

            // Toggles the row's ifopen flag: null, empty or "0" becomes "1" and fetches the
            // replies for this row through openPLhf; "1" becomes "0" with no request.
            viewHolder.pl_comment_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid6 = position;
                    parentId = totalArrayListwk.get(position).getId();

                    if (totalArrayListwk.get(position).getIfopen() != null) {
                        String openandclose = totalArrayListwk.get(position).getIfopen();
                        if (openandclose.equals("")
                                || openandclose.equals("0")) {
                            totalArrayListwk.get(position).setIfopen("1");
                            openPLhf();
                        } else {
                            totalArrayListwk.get(position).setIfopen("0");
                        }
                    } else {
                        totalArrayListwk.get(position).setIfopen("1");
                        openPLhf();
                    }
                    notifyDataSetChanged();


                }

            });
            // Remembers the row and asks for confirmation before deleting the comment by its id.
            viewHolder.pinglun_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pisitionid7 = position;
                    deleteDialog(totalArrayListwk.get(position).getId());
                }
            });
            return convertView;
        }
    }

    @Override
    public void showSuggestMsg() {
        // Builds a new progress view on each call and shows it through a posted runnable, only if
        // the activity is not finishing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources()
                .getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!ReadBookCircleDetail_Activity.this.isFinishing()) {
                    showProgress
                            .showProgress(ReadBookCircleDetail_Activity.this);
                }
            }
        });
    }

    public void openPLhf() {

        // Fetches the replies of the comment in parentId; the articleGetReply branch writes them
        // into row pisitionid6, so both must be set first, as the "more" click does.
        Map<String, String> params = new HashMap<String, String>();

        new LLAsyPostImageTask("1", true, this, this, true,
                true).execute(new HttpQry("GET",
                Static.articleGetReply, String.format(
                Static.urlArticleGetReply, id, parentId), params,
                null));
    }

    private void popWindow(View v, final String id) {
        // Shows a delete popup below the anchor view for one reply id.
        iflong = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        //这里控制背景的透明度
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Window alpha is set to 1 both here and on dismiss, so the background is not dimmed.
        lp.alpha = 1f;
        this.getWindow().setAttributes(lp);
        //设置popupWindow关闭监听，当popupWindow关闭，恢复透明度
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                iflong = false;
                // list2 is notified on dismiss, so it must hold a reply adapter whenever this
                // popup is used.
                list2.notifyDataSetChanged();
            }
        });

        // Drops the popup below the anchor, shifted up by 13 pixels.
        popupWindow1.showAsDropDown(v, 0, -13);
        final TextView delete_pop_but = (TextView) view
                .findViewById(R.id.delete_pop_but);
        delete_pop_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Marks the delete as a reply delete before the request, since the response branch
                // reads delReply.
                delReply = 2;
                deletePinglun(id);
                popupWindow1.dismiss();
            }
        });
    }

    public void deleteDialog(final String id) {
        // Confirmation dialog for deleting a whole comment; touching outside does not close it,
        // and cancel only dismisses it.
        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(
                R.string.delete_pinglun_title));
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
                        // Marks the delete as a whole-comment delete before the request, since the
                        // response branch reads delReply.
                        delReply = 1;
                        deletePinglun(id);
                    }
                });
        m_updateDlg1.FullWithCostomizeShow();
    }

    public void deletePinglun(final String fid) {

        // Posts the delete for the given comment or reply id; the circleDelComment branch of
        // showResult updates the list from pisitionid7, pisitionid8 and delReply.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true,
                true).execute(new HttpQry("POST",
                Static.circleDelComment, String.format(
                Static.urlCircleDelComment, id, "6", fid), params,
                null));
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Called on a failed request: whatever the argument, it re-opens MHandler, shows the list
        // with what it has and stops the spinners.
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    @Override
    public void hideSuggestMsg() {
    }

    private void dataIsEmpty() {
        // An empty page only hides the retry text and progress bar; the list stays as it is.
        restartTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void linkDead() {
        // Hides every loading and retry view and makes sure an adapter is attached, so the header
        // is shown even with no comments.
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
        initLayout.setVisibility(View.GONE);
    }

    /**
     * Runs refresh and load-more on the main thread, and acts only while the activity is still
     * reachable through the weak reference.
     */
    class MHandler extends Handler {
        final WeakReference<ReadBookCircleDetail_Activity> activityWeakReference;

        MHandler(ReadBookCircleDetail_Activity activity) {
            activityWeakReference = new WeakReference<ReadBookCircleDetail_Activity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReadBookCircleDetail_Activity activity = activityWeakReference
                    .get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Refresh resets the window to start 0 and end 9 and closes isSucceed
                        // until the answer arrives, so repeated pulls send one request.
                        if (isSucceed) {
                            // 如果是下拉刷新，就是为true了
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
                            // Load-more starts at the rows shown so far: with 10 rows, start
                            // becomes 10 and end 20.
                            start = listAdapter2.getCount();
                            end = start + count;
                            getComment();
                            isSucceed = false;
                            // Set after the request so the answer can roll start back if the page
                            // is empty or fails.
                            isLoadMore = true;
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
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        if (bottom != 0 && oldBottom != 0) {
            if (bottom - r.bottom <= 0) { // 这里表示键盘收起来了，也就是失去焦点了
            }
        }
    }

    /**
     * 控制软键盘打开或关闭
     *
     * @param hasFocus
     */
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        Handler handler = new Handler();
        // The 100 ms delay gives the reply bar time to become visible before focus is requested;
        // with false, the keyboard is hidden and the bar removed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (isFocus) {
                    mCommentEdittext.requestFocus();
                    // 显示软键盘
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // 关闭软键盘
                    imm.hideSoftInputFromWindow(
                            mCommentEdittext.getWindowToken(), 0);
                    edit_vg_lyt.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * 控制软键盘打开或关闭
     *
     * @param hasFocus
     */
    private void onFocusClick(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        Handler handler = new Handler();
        // Same delayed focus handling as onFocusChange, but for the header comment box and without
        // touching the reply bar.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) weikecontent_edit
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (isFocus) {
                    weikecontent_edit.requestFocus();
                    // 显示软键盘
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // 关闭软键盘
                    imm.hideSoftInputFromWindow(
                            weikecontent_edit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    private void hideKeyboard(IBinder token) {
        // A null token, when no view has focus, leaves the keyboard as it is.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
