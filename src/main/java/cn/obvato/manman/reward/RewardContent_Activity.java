/*
 * Shows the detail screen for one reward task. The header fields come from the launching intent's
 * extras, and a paged comment list is fetched from the server and drawn by ListAdapter. Every
 * request shown here goes through LLAsyPostImageTask or LLAsyPostPutTask with this activity as the
 * Qry callback. showResult matches each reply to its request id and then updates totalArrayList,
 * the adapter and the activity result. Pull-to-refresh and load-more post delayed messages to
 * MHandler, which re-issues getComment with a new start/end window only while isSucceed is true.
 * Posting, replying to or deleting a comment reloads the first page and sets a result code derived
 * from getType, while a finished OnekeyShare reports back to the server through myHandler.
 */
package cn.obvato.manman.reward;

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
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.tcpip.LLAsyPostPutTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
import cn.obvato.wight.ShowProgress;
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
 * 悬赏详情
 */
public class RewardContent_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback, View.OnLayoutChangeListener {
    /**
     * MHandler instance that turns downData and loadData calls into delayed refresh (what 0) and
     * load-more (what 1) messages.
     */
    private Handler RefreshHandler;
    public ListAdapter2 list2;
    private ProgressBar progressBar;
    public ImageView task_type_image;
    public ImageView rewardcontentmy_photo_image;
    private LinearLayout rewardcontent_diamond;
    private TextView rewardcontent_diamond_num;
    private LinearLayout rewardcontent_crystal;
    private TextView rewardcontent_crystal_num;
    private LinearLayout rewardcontent_gold;
    private TextView rewardcontent_gold_num;
    private TextView rewardcontent_sendText;
    public LinearLayout edit_vg_lyt;
    private TextView p_textView;
    private EditText mCommentEdittext;
    private View view;
    private Button but_comment_send;
    private PopupWindow popupWindow1;
    private TextView restartTextView, restart_textView2;
    private TextView rewardcontent_jzdate, rewardcontent_type, rewardcontent_date, rewardcontent_username
            , rewardcontent_title, rewardcontent_remark;
    public ImageView rewardcontentuser_photo_image, rewardcontent_send;
    public ImageView rewardcontent_share;
    private LinearLayout reward_image_left;
    private EditText rewardcontent_edit;
    private RelativeLayout initLayout;
    private CustomerListView mListView;
    private Handler mHandler;
    private Intent intent;
    private CustomizeToast customizeToast;
    private DisplayImageOptions options;
    private ListAdapter listAdapter;
    /**
     * Paging window for getComment: start and end are the last two arguments of the comment-list
     * URL. The first page uses start 0, end 9, and load-more moves start to the current row count
     * and end to start plus count, so 10 loaded rows give start 10, end 20.
     */
    private int start = 0;
    private int end = 9;
    private int count = 10;
    /**
     * True when the next comment-list reply should replace totalArrayList instead of appending to
     * it; setContent also reads it to decide whether to build a fresh adapter.
     */
    private boolean isRefresh = true;
    /**
     * Gate for MHandler: refresh and load-more messages are acted on only while this is true. It
     * starts false, so the first list request from initView must return, or fail through the
     * isSucceed callback, before pull-to-refresh does anything.
     */
    private boolean isSucceed = false;
    /**
     * Marks the pending list request as a load-more, so an empty or failed reply steps start back;
     * it is cleared after any non-null list reply.
     */
    private boolean isLoadMore = false;
    private ShowProgress showProgress;
    /**
     * Top-level comments currently listed. ListAdapter reads this list directly, so every change
     * must be followed by notifyDataSetChanged or a new adapter.
     */
    private ArrayList<CommentAndPraiseBean> totalArrayList = new ArrayList<>();
    /**
     * Tag from the "getType" extra that picks the result code set after a post, reply or delete
     * succeeds: "1" to "3" map to codes 1 to 3, "4" to "7" map to 100, and any other value sets no
     * result.
     */
    public String getType = "1";
    /**
     * Reply target chosen by tapping a comment row: parentId is that comment's id, and replyId and
     * replyName are its author. sendReply sends the id and name, and all three are reset to empty
     * after a successful reply.
     */
    public String parentId = "";
    public String replyId = "";
    public String replyName = "";
    public int rewardid;
    /**
     * Row indexes kept between a tap and its server reply. pisitionid2 is the row last tapped for
     * a reply, pisitionid6 the row that receives child comments, pisitionid7 the row being deleted
     * from and pisitionid8 the child index inside it.
     */
    public int pisitionid2 = -1;
    public int pisitionid6 = -1;
    public int pisitionid7 = -1;
    public int pisitionid8 = -1;
    /**
     * Tells the deleteComment reply what to remove: 1 removes the whole row at pisitionid7, and 2
     * removes child pisitionid8 from that row's comment list. It stays -1 until a delete starts.
     */
    public int delReply = -1;
    /**
     * Set to 2 by sendComment and to 1 by sendReply before each request.
     */
    public int sendCommentType;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Built on the thread that creates the activity, so messages posted from the share callback
     * are handled on that looper. what 0 means a completed share: it shows a success toast and
     * then reports the share through shareGetInfo.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
                    shareGetInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_reward_content);
        RefreshHandler = new MHandler(this);
        // Avatar settings shared by the header and every comment row: memory and disk caching,
        // RGB_565 at two bytes per pixel, the default photo while loading and for empty or failed
        // URIs, and corners rounded with radius 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        CookieSyncManager.createInstance(context);
        // setTitle parses this intent's extras, and getComment builds its URL from the rewardid
        // set there, so the intent must be read before both calls.
        intent = getIntent();
        setTitle();
        // Puts the share image in place early, so showShare usually finds it already present.
        copyToSD(this);
        // The first page is requested directly instead of through MHandler, because isSucceed is
        // still false at this point.
        getComment();
    }

    /**
     * Binds every view, wires the click, refresh and text listeners, fills the header from the
     * intent's extras and loads both avatars.
     */
    private void setTitle() {
        mCommentEdittext = (EditText) findViewById(R.id.edit_comment);
        but_comment_send = (Button) findViewById(R.id.but_comment_send);
        but_comment_send.setOnClickListener(this);
        edit_vg_lyt = (LinearLayout) findViewById(R.id.edit_vg_lyt);// 键盘消失父背景
        edit_vg_lyt.setOnClickListener(this);
        // This anonymous listener replaces the onClick(this) registration just above. A tap on the
        // dimmed reply layer therefore hides the layer and the keyboard instead of going through
        // onClick.
        edit_vg_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_vg_lyt.setVisibility(View.GONE);
                onFocusChange(false);
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // Pull-to-refresh only queues a delayed message; MHandler issues the request only if the
        // isSucceed gate is open.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mHandler = new Handler();
        customizeToast = new CustomizeToast(this);
        rewardcontent_share = (ImageView) findViewById(R.id.rewardcontent_share);
        rewardcontent_share.setOnClickListener(this);
        rewardcontent_send = (ImageView) findViewById(R.id.rewardcontent_send);
        rewardcontent_send.setOnClickListener(this);
        rewardcontentuser_photo_image = (ImageView) findViewById(R.id.rewardcontentuser_photo_image);
        rewardcontentmy_photo_image = (ImageView) findViewById(R.id.rewardcontentmy_photo_image);
        task_type_image = (ImageView) findViewById(R.id.task_type_image);
        reward_image_left = (LinearLayout) findViewById(R.id.reward_image_left);
        reward_image_left.setOnClickListener(this);
        rewardcontent_edit = (EditText) findViewById(R.id.rewardcontent_edit);
        rewardcontent_username = (TextView) findViewById(R.id.rewardcontent_username);
        rewardcontent_title = (TextView) findViewById(R.id.rewardcontent_title);
        rewardcontent_date = (TextView) findViewById(R.id.rewardcontent_date);
        rewardcontent_remark = (TextView) findViewById(R.id.rewardcontent_remark);
        rewardcontent_type = (TextView) findViewById(R.id.rewardcontent_type);
        rewardcontent_jzdate = (TextView) findViewById(R.id.rewardcontent_jzdate);
        rewardcontent_sendText = (TextView) findViewById(R.id.rewardcontent_sendText);
        rewardcontent_sendText.setOnClickListener(this);
        rewardcontent_gold = (LinearLayout) findViewById(R.id.rewardcontent_gold);
        rewardcontent_crystal = (LinearLayout) findViewById(R.id.rewardcontent_crystal);
        rewardcontent_diamond = (LinearLayout) findViewById(R.id.rewardcontent_diamond);
        rewardcontent_gold_num = (TextView) findViewById(R.id.rewardcontent_gold_num);
        rewardcontent_crystal_num = (TextView) findViewById(R.id.rewardcontent_crystal_num);
        rewardcontent_diamond_num = (TextView) findViewById(R.id.rewardcontent_diamond_num);
        // Integer.parseInt throws NumberFormatException on a non-numeric id. With no "id" extra,
        // rewardid stays 0 and every comment URL uses 0.
        if (intent.hasExtra("id")) {
            rewardid = Integer.parseInt(intent.getStringExtra("id"));
        }
        if (intent.hasExtra("name")) {
            rewardcontent_title.setText(intent.getStringExtra("name"));
        }
        if (intent.hasExtra("remark")) {
            rewardcontent_remark.setText(intent.getStringExtra("remark"));
        }
        if (intent.hasExtra("publishPlayerName")) {
            rewardcontent_username.setText(intent.getStringExtra("publishPlayerName"));
        }
        if (intent.hasExtra("publishDate")) {
            // Keeps the first ten characters, so the extra must be at least that long or substring
            // throws.
            rewardcontent_date.setText(intent.getStringExtra("publishDate").substring(0, 10));
        }
        // Types "1" and "2" share one icon and "3" uses another. Any other value leaves the type
        // text and icon as laid out.
        if (intent.hasExtra("type")) {
            if (intent.getStringExtra("type").equals("1")) {
                rewardcontent_type.setText(getResources().getString(R.string.reward_content_type1));
                task_type_image.setImageResource(R.drawable.reward_content_type);
            } else if (intent.getStringExtra("type").equals("2")) {
                rewardcontent_type.setText(getResources().getString(R.string.reward_content_type2));
                task_type_image.setImageResource(R.drawable.reward_content_type);
            } else if (intent.getStringExtra("type").equals("3")) {
                rewardcontent_type.setText(getResources().getString(R.string.reward_content_type3));
                task_type_image.setImageResource(R.drawable.btn_mine1);
            }
        }
        if (intent.hasExtra("require")) {
            rewardcontent_jzdate.setText(getResources().getString(R.string.reward_content_jzdate)
                    + intent.getStringExtra("require"));
        }
        // Each entry's amountType picks a row: "1" gold, "3" crystal, "2" diamond. A row appears
        // only for a positive amount, so type "1" with amount "5" shows the gold row as "x 5". A
        // later entry of the same type overwrites the earlier text, and every amount must parse as
        // an int.
        if (intent.hasExtra("rewardList")) {
            List<RewardListItemBean.rewardList> rewardLists = (List<RewardListItemBean.rewardList>) intent.getSerializableExtra("rewardList");
            for (int i = 0; i < rewardLists.size(); i++) {
                if (rewardLists.get(i).getAmountType().equals("1")) {
                    if (Integer.parseInt(rewardLists.get(i).getAmount()) > 0) {
                        rewardcontent_gold.setVisibility(View.VISIBLE);
                        rewardcontent_gold_num.setText("x " + rewardLists.get(i).getAmount());
                    }
                } else if (rewardLists.get(i).getAmountType().equals("3")) {
                    if (Integer.parseInt(rewardLists.get(i).getAmount()) > 0) {
                        rewardcontent_crystal.setVisibility(View.VISIBLE);
                        rewardcontent_crystal_num.setText("x " + rewardLists.get(i).getAmount());
                    }
                } else if (rewardLists.get(i).getAmountType().equals("2")) {
                    if (Integer.parseInt(rewardLists.get(i).getAmount()) > 0) {
                        rewardcontent_diamond.setVisibility(View.VISIBLE);
                        rewardcontent_diamond_num.setText("x " + rewardLists.get(i).getAmount());
                    }
                }
            }
        }
        if (intent.hasExtra("getType")) {
            getType = intent.getStringExtra("getType");
        }
        // The publisher's avatar comes from the "publishPlayerId" extra and the signed-in user's
        // avatar from the stored uid, both drawn with the shared rounded options.
        mImagerLoader.displayImage(Static.getPhotoURL(intent.getStringExtra("publishPlayerId")), rewardcontentuser_photo_image, options);
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), rewardcontentmy_photo_image, options);
        // Logged-in users open the publisher's profile with the publisher id passed as both "id"
        // and "playerid"; everyone else is sent to the login page.
        rewardcontentuser_photo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferencesUtil.getIsLog()) {
                    Intent startIntent = new Intent(RewardContent_Activity.this, ExportiPeopleActivity.class);
                    startIntent.putExtra("id", intent.getStringExtra("publishPlayerId"));
                    startIntent.putExtra("name", intent.getStringExtra("publishPlayerName"));
                    startIntent.putExtra("playerid", intent.getStringExtra("publishPlayerId"));
                    ScreenManager.getScreenManager().StartPage(RewardContent_Activity.this, startIntent, true);
                } else {
                    Intent startIntent = new Intent(RewardContent_Activity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(RewardContent_Activity.this, startIntent, true);
                }
            }
        });
        rewardcontent_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the send controls on every edit. Blank or whitespace-only text shows the
                // icon that raises the keyboard, and anything else shows the text button that
                // posts; typing only spaces keeps the icon.
                if (rewardcontent_edit.getText().toString().trim().equals("")) {
                    rewardcontent_send.setVisibility(View.VISIBLE);
                    rewardcontent_sendText.setVisibility(View.GONE);
                } else {
                    rewardcontent_send.setVisibility(View.GONE);
                    rewardcontent_sendText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Replaces the onClick(this) registration made earlier, so a tap on the icon only focuses
        // rewardcontent_edit and raises the keyboard.
        rewardcontent_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFocusClick(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Sends a reply to the comment chosen in ListAdapter. The reply layer and keyboard are
            // hidden first, then the post goes out with replyId and replyName.
            case R.id.but_comment_send: {
                edit_vg_lyt.setVisibility(View.GONE);
                View hide_view = getCurrentFocus();
                if (hide_view != null) {
                    hideKeyboard(hide_view.getWindowToken());// 隐藏软件盘
                }
                sendReply();
                break;
            }
            case R.id.reward_image_left: {
                // Pops the screen manager's page stack and finishes this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
            break;
            case R.id.rewardcontent_sendText: {
                // Checks the untrimmed text. The button is only visible once the watcher has seen
                // non-blank text, so this mainly guards an empty field.
                if (!rewardcontent_edit.getText().toString().equals("")) {
                    sendComment();
                }
            }
            break;
            case R.id.rewardcontent_share: {
                showShare();
            }
            break;
            case R.id.restart_textView: {
                // The retry link goes through the same delayed, gated refresh as pull-to-refresh.
                downData();
            }
            break;
        }
    }

    //分享软件
    public void showShare() {
        // Builds a one-key share that uses the task's "remark" extra as title and text, the static
        // share link for the title, target and site URLs, and the icon copied by copyToSD as the
        // image.
        String title = intent.getStringExtra("remark");
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);// 分享标题
        oks.setTitleUrl(Static.sharelink);// 标题的超链接
        oks.setText(title);// 分享文本
        String path = Environment.getExternalStorageDirectory().getPath() + "/share/share_manmanv4.png";
        // If the icon file is gone it is copied again. The image path is set either way, even when
        // that copy fails.
        if (isExist(path)) {
            oks.setImagePath(path);
        } else {
            copyToSD(this);
            oks.setImagePath(path);
        }
        oks.setUrl(Static.sharelink);// 分享链接
        oks.setComment(intent.getStringExtra("content"));// 对这条分享的评论
        oks.setSite(getString(R.string.app_name));// 分享此内容的网站名称
        oks.setSiteUrl(Static.sharelink);// 分享此内容的网站地址
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // Only onComplete acts: it hands a what 0 message to myHandler, which shows a toast and
        // then calls shareGetInfo.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

    /**
     * Reports a completed share with an empty POST body. The reply arrives in showResult under
     * Static.lotteryShare, where only failures reach the user.
     */
    public void shareGetInfo() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                new HttpQry("POST", Static.lotteryShare, Static.urllotteryShare, params, (File[]) null)
        );
    }

    public boolean isExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Copies the bytes of the R.drawable.ic_launcher resource to share/share_manmanv4.png under
     * external storage and creates the share folder with mkdir when it is absent. An existing file
     * is left untouched, so the copy runs once until that file is removed.
     */
    public static void copyToSD(Context context) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            path += "/share";
            String dbPathAndName = path + "/share_manmanv4.png";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            File dbFile = new File(dbPathAndName);
            if (!dbFile.exists()) {
                is = context.getResources().openRawResource(R.drawable.ic_launcher);
                fos = new FileOutputStream(dbFile);
                // Streams the resource in 8 KB chunks until read returns no more bytes.
                byte[] buffer = new byte[1024 * 8];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
        } finally {
            // Both streams are closed here whether or not the copy threw. Each one stays null when
            // the file already existed.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the text of rewardcontent_edit as a type "2" comment on source type "4" for this
     * rewardid. showResult handles the reply under Static.sendComment.
     */
    private void sendComment() {
        sendCommentType = 2;
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", rewardcontent_edit.getText().toString());
        params.put("sourceType", "4");
        params.put("sourceId", rewardid + "");
        params.put("type", "2");
        new LLAsyPostImageTask("6", true, this, this, true, true).execute(
                new HttpQry("POST", Static.sendComment, Static.urlSendComment, params, (File[]) null)
        );
    }

    /**
     * Posts the reply bar's text as a type "3" comment addressed to replyId and replyName, which
     * are set by tapping a row. If no row has been tapped, both are empty strings.
     */
    private void sendReply() {
        sendCommentType = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", mCommentEdittext.getText().toString());
        params.put("sourceType", "4");
        params.put("sourceId", rewardid + "");
        params.put("type", "3");
        params.put("targetPlayerId", replyId);
        params.put("targetPlayerName", replyName);
        new LLAsyPostImageTask("6", true, this, this, true, true).execute(
                new HttpQry("POST", Static.sendCommentReply, Static.urlSendCommentReply, params, (File[]) null)
        );
    }

    /**
     * Requests a comment page for source type 4, this rewardid and type 2 using the current start
     * and end. Callers set start, end and isRefresh before calling.
     */
    private void getComment() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                new HttpQry("GET", Static.commentList,
                        String.format(Static.urlCommentList, 4, rewardid, 2, start, end), params, (File[]) null)
        );
    }

    @Override
    public void showResult(int id, Object returnData) {
        Commonality commonality;
        if (id == Static.commentList) {
            // Stops the pull spinner and list footer and reopens the MHandler gate before the
            // reply is inspected, so even an empty or null page re-enables refresh.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) returnData;
            if (commonality != null) {
                if (commonality.getCommentAndPraiseBean() != null) {
                    // A refresh drops the old rows first. Notifying right away keeps the adapter's
                    // count in step with the emptied list.
                    if (isRefresh) {
                        totalArrayList.clear();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    if (commonality.getCommentAndPraiseBean().size() != 0) {
                        int size = commonality.getCommentAndPraiseBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getCommentAndPraiseBean().get(i));
                        }
                        // setContent runs while isRefresh may still be true, so a refresh builds a
                        // new adapter. Clearing the flag afterwards makes later pages append.
                        setContent();
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry text. For a load-more, start is stepped
                        // back by one, and MHandler recomputes start from the adapter count on the
                        // next load-more.
                        dataIsEmpty();
                        if (isLoadMore) {
                            start -= 1;
                        }
                    }
                } else {
                    // Code -1 with no list opens the login page and shows a prompt to sign in; any
                    // other code shows the failure view.
                    if (commonality.getCode() == -1) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(this, loginIntent, false);
                        customizeToast.SetToastShow("请您先登录！");
                    } else {
                        if (isLoadMore) {
                            start -= 1;
                        }
                        linkDead();
                    }
                }
                // Cleared only when a non-null reply arrived; a null reply leaves isLoadMore as it
                // was.
                isLoadMore = false;
            }
        }
        if (id == Static.sendComment) {
            commonality = (Commonality) returnData;
            if (commonality != null) {
                // On success the input is cleared, the list reloads from the first page and the
                // caller gets a result code. isSucceed is set false after getComment, so MHandler
                // ignores refresh until that reload returns.
                if (commonality.getCode() == 1) {
                    rewardcontent_edit.setText("");
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    getComment();
                    isSucceed = false;
                    Intent resultIntent = new Intent();
                    // For example, getType "2" gives result code 2 and "5" gives 100.
                    if (getType.equals("1")) {
                        setResult(1, resultIntent);
                    } else if (getType.equals("2")) {
                        setResult(2, resultIntent);
                    } else if (getType.equals("3")) {
                        setResult(3, resultIntent);
                    } else if (getType.equals("4")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("5")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("6")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("7")) {
                        setResult(100, resultIntent);
                    }
                } else {
                    // Login_status "2" sends the user to log in; any other failure shows the
                    // server's desc.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
                // This branch runs only when commonality is null, so there is no desc to show.
            }
        }
        if (id == Static.lotteryShare) {
            commonality = (Commonality) returnData;
            if (commonality != null) {
                // A successful share report needs no UI. Only a failure is shown, or sends the
                // user to log in.
                if (commonality.getCode() != 1) {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if (id == Static.sendCommentReply) {
            commonality = (Commonality) returnData;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Besides the shared reload and result code, a successful reply closes the
                    // reply layer, shows a toast, restores the reply hint and forgets the reply
                    // target.
                    edit_vg_lyt.setVisibility(View.GONE);
                    rewardcontent_edit.setText("");
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    getComment();
                    isSucceed = false;
                    Intent resultIntent = new Intent();
                    if (getType.equals("1")) {
                        setResult(1, resultIntent);
                    } else if (getType.equals("2")) {
                        setResult(2, resultIntent);
                    } else if (getType.equals("3")) {
                        setResult(3, resultIntent);
                    } else if (getType.equals("4")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("5")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("6")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("7")) {
                        setResult(100, resultIntent);
                    }
                    customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkpl_title));
                    mCommentEdittext.setText("");
                    mCommentEdittext.setHint(getResources().getString(R.string.studentcircle_huifu_string));
                    parentId = "";
                    replyId = "";
                    replyName = "";
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        if (id == Static.getCommentByParent) {
            commonality = (Commonality) returnData;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Copies the child comments into the row at pisitionid6, marks that row with
                    // ifopen "1" and redraws. pisitionid6 must index a row in totalArrayList when
                    // this reply arrives.
                    List<CircleDynamicCommentBean> commentList = new ArrayList<>();
                    int size = commonality.getCircleDynamicCommentBean().size();
                    for (int i = 0; i < size; i++) {
                        commentList.add(commonality.getCircleDynamicCommentBean().get(i));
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
        if (id == Static.deleteComment) {
            commonality = (Commonality) returnData;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // List.remove(int) removes by index here. With delReply 2, the child is
                    // removed from the row's own comment list instead.
                    if (delReply == 1) {
                        totalArrayList.remove(pisitionid7);
                    } else if (delReply == 2) {
                        totalArrayList.get(pisitionid7).getCommentList().remove(pisitionid8);
                    }
                    listAdapter.notifyDataSetChanged();
                    // When the last row is deleted, the empty state appears: linkDead shows
                    // initLayout because no rows remain, and dataIsEmpty shows the retry text.
                    if (totalArrayList.size() == 0) {
                        linkDead();
                        onLoad();
                        dataIsEmpty();
                    }

                    Intent resultIntent = new Intent();
                    if (getType.equals("1")) {
                        setResult(1, resultIntent);
                    } else if (getType.equals("2")) {
                        setResult(2, resultIntent);
                    } else if (getType.equals("3")) {
                        setResult(3, resultIntent);
                    } else if (getType.equals("4")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("5")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("6")) {
                        setResult(100, resultIntent);
                    } else if (getType.equals("7")) {
                        setResult(100, resultIntent);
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
        if (id == Static.loginByToken) {
            // A successful token login marks the user as logged in, both in preferences and in
            // Static.isLog. A failed or null reply sends the user to log in and shows a toast.
            Commonality commonality1 = (Commonality) returnData;
            if (commonality1 != null) {
                if (commonality1.getCode() == 1) {
                    preferencesUtil.setIsLog(true);//登录成功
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
     * 设置ListView
     */
    private void setContent() {
        // Hides the loading spinner and the empty-state layout. On a refresh it attaches a new
        // ListAdapter; otherwise it only notifies the existing one.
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
     * The open delete confirmation, replaced on each deleteDialog call and set to null once
     * confirmed.
     */
    protected CustomizeBgDialog m_updateDlg1 = null;

    /**
     * 删除提示
     */
    public void deleteDialog(final String id) {
        // Asks before deleting a top-level comment. Confirming sets delReply to 1, so the
        // deleteComment reply removes row pisitionid7, which the row's delete icon set before
        // calling here.
        m_updateDlg1 = new CustomizeBgDialog(this);
        m_updateDlg1.setTitle(R.string.warm_prompt);
        m_updateDlg1.setMessage(getResources().getString(R.string.delete_pinglun_title));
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
                m_updateDlg1 = null;
                delReply = 1;
                deletePinglun(id);
            }
        });
        m_updateDlg1.FullWithCostomizeShow();
    }

    public void openPLhf() {
        // Fetches the child comments of parentId for source type 4 and this rewardid; the reply
        // fills row pisitionid6 in showResult.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("GET", Static.getCommentByParent,
                        String.format(Static.urlGetCommentByParent, "4", rewardid + "", parentId), params, (File[]) null)
        );
    }

    /**
     * 删除
     */
    public void deletePinglun(String id) {
        // Sends a DELETE for the comment id through LLAsyPostPutTask. delReply and the position
        // fields must be set first, because showResult reads them to update the list.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostPutTask("", true, this, this, true, true).execute(
                new HttpQry("DELETE", Static.deleteComment, String.format(Static.urlDeleteComment, id), params, (File[]) null)
        );
    }

    /**
     * True while the delete popup from popWindow is showing; it is reset when the popup is
     * dismissed.
     */
    public boolean iflong = false;

    private void popWindow(View viewinfo, final String id) {
        // Shows a small delete popup just below viewinfo, raised 13 pixels. It is focusable and
        // outside-touchable, with a background drawable, so a tap outside dismisses it.
        iflong = true;
        view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window, null);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        WindowManager systemService = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window alpha is set to fully opaque here and again on dismiss, so the screen behind the
        // popup is not dimmed.
        params.alpha = 1.0f;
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
        TextView delete_pop_but = (TextView) view.findViewById(R.id.delete_pop_but);
        delete_pop_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // delReply 2 makes the deleteComment reply remove child pisitionid8 from row
                // pisitionid7.
                delReply = 2;
                deletePinglun(id);
                popupWindow1.dismiss();
            }
        });
    }

    @Override
    public void downData() {
        // Queues a refresh message 500 ms later; MHandler decides whether to act on it.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Queues a load-more message 500 ms later, which is also gated by isSucceed.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {
        // Ends both loading indicators: the pull spinner and the list's footer.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    private void dataIsEmpty() {
        // Shows the retry link and its text and hides the spinner. It does not touch initLayout.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 无网络加载
     */
    private void linkDead() {
        // Failure view: shows the retry text, hides the spinner and its label, and makes sure an
        // adapter is attached. initLayout is shown only when there are no rows, so comments
        // already listed stay visible after a failed load.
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
        // Drops any earlier progress reference, gets a new ShowProgress and posts its display
        // through handler. The display is skipped if the activity is already finishing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(RewardContent_Activity.this);
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Whatever flag is passed, this reopens the MHandler gate, shows the failure or empty
        // state and stops the loading indicators.
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {
        }
    }


    /**
     * Reads the activity through a weak reference and does nothing once it has been cleared. what
     * 0 is a refresh from the first page, and what 1 is a load-more.
     */
    class MHandler extends Handler {
        final WeakReference<RewardContent_Activity> activityWeakReference;

        MHandler(RewardContent_Activity activity) {
            this.activityWeakReference = new WeakReference<RewardContent_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardContent_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:// down
                        // isSucceed drops a new request while one is still in flight; it turns
                        // true again when a comment list comes back or a request fails.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            end = 9;
                            getComment();
                            isSucceed = false;
                        }
                        break;
                    case 1:// 加载更多
                        if (isSucceed) {
                            isRefresh = false;
                            // The next page starts at the current row count, so 20 rows give start
                            // 20, end 30. This reads listAdapter, so an adapter must already be
                            // attached.
                            start = listAdapter.getCount();
                            end = start + count;
                            getComment();
                            isSucceed = false;
                            // isLoadMore is set after the request starts. It is read only when the
                            // reply arrives in showResult, which comes later on the main thread.
                            isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Runs 100 ms after the call on a new Handler. It either focuses the reply field and forces
     * the keyboard up, or hides the keyboard from that field's window and closes the reply layer.
     */
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    mCommentEdittext.requestFocus();
                    //设置可获得焦点
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(mCommentEdittext.getWindowToken(), 0);
                    edit_vg_lyt.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * Same delayed focus or hide as onFocusChange, but for rewardcontent_edit and without touching
     * the reply layer.
     */
    private void onFocusClick(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) rewardcontent_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    rewardcontent_edit.requestFocus();
                    //设置可获得焦点
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(rewardcontent_edit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    public class ViewHolder2 {
        private TextView xxpl_massage_name, xxpl_massage_content;
        private LinearLayout click_bg_liner;
    }

    /**
     * Adapter for one row's child comments. type decides whether the list is capped, and index is
     * stored alongside it.
     */
    class ListAdapter2 extends BaseAdapter {
        private int index = 0;
        private List<CircleDynamicCommentBean> commentList;
        private String type;

        public ListAdapter2(List<CircleDynamicCommentBean> comment, String type, int index) {
            commentList = comment;
            this.type = type;
            this.index = index;
        }

        @Override
        public int getCount() {
            // Caps at five only when there are five or more children and type is null or "0".
            // Eight children give 5 with type "0" and 8 with type "1", and three children give 3
            // either way.
            int count = 5;
            if (commentList.size() >= 5) {
                if (type == null || type.equals("0")) {
                    count = 5;
                } else {
                    count = commentList.size();
                }
            } else {
                count = commentList.size();
            }
            return count;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder2;
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();
                convertView = LayoutInflater.from(RewardContent_Activity.this).inflate(R.layout.adapter_circleactionitem, null);
                viewHolder2.xxpl_massage_name = (TextView) convertView.findViewById(R.id.xxpl_massage_name);
                viewHolder2.xxpl_massage_content = (TextView) convertView.findViewById(R.id.xxpl_massage_content);
                viewHolder2.click_bg_liner = (LinearLayout) convertView.findViewById(R.id.click_bg_liner);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            // The author name is set in a fixed grey font and followed by the content, all parsed
            // by Html.fromHtml, so markup in names or content is interpreted. Authors without a
            // nickname show the default user label plus their id.
            if (commentList.get(position).getGmPlayer().getNickName() != null && !commentList.get(position).getGmPlayer().getNickName().equals("")) {
                String content = "<font color=\"#D4D5D7\">" + commentList.get(position).getGmPlayer().getNickName() + "</font>:";
                viewHolder2.xxpl_massage_name.setText(Html.fromHtml(content + commentList.get(position).getContent()));
            } else {
                String content = "<font color=\"#D4D5D7\">" + getResources().getString(R.string.userinfo_normal_string) + commentList.get(position).getGmPlayer().getId() + "</font>:";
                viewHolder2.xxpl_massage_name.setText(Html.fromHtml(content + commentList.get(position).getContent()));
            }
            viewHolder2.xxpl_massage_content.setText("");
            final LinearLayout linearLayout = viewHolder2.click_bg_liner;
            return convertView;
        }
    }

    private void hideKeyboard(IBinder token) {
        // Does nothing when given a null token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public class ViewHolder {
        // 评论
        private ImageView wish_comment_userhead;// 评论者头像
        private TextView wish_comment_username;// 评论者昵称
        private TextView wish_comment_content;// 评论内容
        private TextView wish_comment_date;// 评论时间
        private TextView wishpl_comment_more;// 评论更多
        private LinearLayout wishpraise_pl_liner;
        private ImageView wishpinglun_huifu_image;// 回复
        private NoScrollListView wishpinglun_date_list;
        private ImageView wishpinglun_delete_image;// 删除
    }

    /**
     * Draws totalArrayList directly, one row per top-level comment, and reuses row views through
     * ViewHolder tags.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(RewardContent_Activity.this)
                        .inflate(R.layout.adapter_wish_comment_item, null);
                // 评论
                holder.wish_comment_username = (TextView) convertView.findViewById(R.id.wish_comment_username);// 评论者
                holder.wish_comment_date = (TextView) convertView.findViewById(R.id.wish_comment_date);// 评论时间
                holder.wish_comment_content = (TextView) convertView.findViewById(R.id.wish_comment_content);// 评论内容
                holder.wish_comment_userhead = (ImageView) convertView.findViewById(R.id.wish_comment_userhead);// 评论者头像
                holder.wishpl_comment_more = (TextView) convertView.findViewById(R.id.wishpl_comment_more);// 评论更多
                holder.wishpinglun_huifu_image = (ImageView) convertView.findViewById(R.id.wishpinglun_huifu_image);// 回复
                holder.wishpinglun_delete_image = (ImageView) convertView.findViewById(R.id.wishpinglun_delete_image);// 删除
                holder.wishpraise_pl_liner = (LinearLayout) convertView.findViewById(R.id.wishpraise_pl_liner);
                holder.wishpinglun_date_list = (NoScrollListView) convertView.findViewById(R.id.wishpinglun_date_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Authors without a nickname are shown as the default user label followed by their
            // player id.
            if (totalArrayList.get(position).getGmPlayer().getNickName() != null && !totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
                holder.wish_comment_username.setText(totalArrayList.get(position).getGmPlayer().getNickName());
            } else {
                holder.wish_comment_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getGmPlayer().getId());
            }
            // Shows characters 5 to 9 of curDate, so that string must be at least 10 characters
            // long.
            holder.wish_comment_date.setText(totalArrayList.get(position).getCurDate().substring(5, 10));
            // Type "3" rows are replies: the reply prefix, formatted with the target player's
            // name, comes before the content.
            if (totalArrayList.get(position).getType().equals("3")) {
                holder.wish_comment_content.setText(String.format(getResources().getString(R.string.wish_content_tips2), totalArrayList.get(position).getTargetPlayerName()) + totalArrayList.get(position).getContent());
            } else {
                holder.wish_comment_content.setText(totalArrayList.get(position).getContent());
            }
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(position).getGmPlayer().getId()), holder.wish_comment_userhead, options);
            holder.wish_comment_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        Intent startIntent = new Intent(RewardContent_Activity.this, ExportiPeopleActivity.class);
                        // Passes the comment's own id as "id" and its author's id as "playerid".
                        startIntent.putExtra("id", totalArrayList.get(position).getId());
                        startIntent.putExtra("name", totalArrayList.get(position).getGmPlayer().getNickName());
                        startIntent.putExtra("playerid", totalArrayList.get(position).getGmPlayer().getId());
                        ScreenManager.getScreenManager().StartPage(RewardContent_Activity.this, startIntent, true);
                    } else {
                        Intent startIntent = new Intent(RewardContent_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(RewardContent_Activity.this, startIntent, true);
                    }
                }
            });
            // The delete icon appears only on comments whose author id equals the stored uid.
            if (totalArrayList.get(position).getGmPlayer().getId().equals(preferencesUtil.getUid())) {
                holder.wishpinglun_delete_image.setVisibility(View.VISIBLE);
            } else {
                holder.wishpinglun_delete_image.setVisibility(View.GONE);
            }
            // The reply icon is always hidden; a tap anywhere on the row starts a reply instead.
            holder.wishpinglun_huifu_image.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets up a reply to this row: clears the reply field, puts the author's name
                    // in its hint and records replyName, replyId and parentId. The reply target is
                    // recorded even when the user is not logged in and the login page opens
                    // instead.
                    mCommentEdittext.setText("");
                    if (totalArrayList.get(position).getGmPlayer().getNickName() != null
                            && !totalArrayList.get(position).getGmPlayer().getNickName().equals("")) {
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),
                                totalArrayList.get(position).getGmPlayer().getNickName()));
                        replyName = totalArrayList.get(position).getGmPlayer().getNickName();
                    } else {
                        mCommentEdittext.setHint(String.format(getResources().getString(R.string.wish_content_tips2),
                                getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getGmPlayer().getId()));
                        replyName = getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(position).getGmPlayer().getId();
                    }
                    replyId = totalArrayList.get(position).getGmPlayer().getId();
                    parentId = totalArrayList.get(position).getId();
                    if (preferencesUtil.getIsLog()) {
                        // Opens the reply layer and raises the keyboard after onFocusChange's 100
                        // ms delay.
                        pisitionid2 = position;
                        edit_vg_lyt.setVisibility(View.VISIBLE);
                        onFocusChange(true);
                    } else {
                        Intent startIntent = new Intent(RewardContent_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(RewardContent_Activity.this, startIntent, true);
                    }
                }
            });
            holder.wishpinglun_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row in pisitionid7 before the dialog opens, so the deleteComment
                    // reply knows which row to remove.
                    pisitionid7 = position;
                    deleteDialog(totalArrayList.get(position).getId());
                }
            });
            return convertView;
        }
    }
}
