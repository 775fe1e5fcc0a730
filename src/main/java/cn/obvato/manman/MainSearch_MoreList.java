/*
 * Shows the full result list for one kind of search result, chosen by the "types" extra, and
 * highlights the "title" keyword in each row. initView sets up the image options, reads the
 * extras, fills the header, wires the list and pull-down views and then calls doQuery, which sends
 * the request for the current kind with start and end in its URL. The answer arrives in showResult
 * by request id; it fills that kind's list and calls setContent to attach or refresh the matching
 * adapter. Pull-down and load-more go through MHandler after a 500 ms delay, and the isSucceed
 * flag lets them start a request only after the previous one has answered or failed. Tapping a row
 * opens the matching detail screen; the course, article and project rows first check the login
 * state and otherwise open the login page.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainSearchArticleBean;
import cn.obvato.mvc.model.MainSearchBookBean;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MainSearchProjectBean;
import cn.obvato.mvc.model.MainSearchReadBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lua.MyMaxSDKHelper;

/**
 * 查询更多结果
 */
public class MainSearch_MoreList extends BaseActivity implements Qry, OnClickListener,
        CustomerListView.Callback {
    /**
     * Header views, looked up and filled in setTitle.
     */
    private LinearLayout rewardmylist_bg;
    private LinearLayout rewardmylist_back;
    private TextView rewardmylist_title;
    private LinearLayout rewardmylist_layout;

    /**
     * Launch intent; its "types" extra picks the list kind and its "title" extra is the search
     * keyword.
     */
    private Intent intent;
    // 加载等待
    private ProgressBar progressBar;
    /**
     * Loading text that linkDead hides together with the progress bar.
     */
    private TextView p_textView;
    // 重新加载
    private TextView restartTextView;
    /**
     * Second retry text, shown only by linkDead on a network failure; restartTextView is also
     * shown when a response has no items.
     */
    private TextView restart_textView2;
    // 搜索结果列表
    private CustomerListView mListView;
    /**
     * Pull-down container whose refresh listener calls downData, the same entry point the list
     * uses.
     */
    private SwipeRefreshLayout refreshLayout; // 刷新
    // 列表适配
    private ListAdapter1 listAdapter1;
    /**
     * Only the adapter that matches types is ever created; the other four stay null.
     */
    private ListAdapter2 listAdapter2;
    private ListAdapter3 listAdapter3;
    private ListAdapter4 listAdapter4;
    private ListAdapter5 listAdapter5;

    // 空布局
    private RelativeLayout initLayout;

    /**
     * Page index formatted into the request URL. A pull-down resets it to 0, a load-more adds 1,
     * and a load-more that returns nothing steps it back by 1.
     */
    private int start = 0;
    /**
     * Second paging value formatted into the request URL after start. A pull-down resets it to 99,
     * and it drops by count each time a successful response has no items.
     */
    private int end = 99;
    /**
     * Step taken off end when a response comes back with no items; a load-more then also steps
     * start back by one page. For example, start 1 and end 99 become 0 and 89.
     */
    private int count = 10; // 默认数据

    /**
     * One result list per kind. showResult fills only the list that matches the request id, and
     * the matching adapter reads that list directly. A refresh clears the list before adding, and
     * a load-more appends to it.
     */
    private List<MainSearchCourseBean> mainSearchCourseBean = new ArrayList<MainSearchCourseBean>();
    private List<MainSearchArticleBean> mainSearchArticleBean = new ArrayList<MainSearchArticleBean>();
    private List<MainSearchProjectBean> mainSearchProjectBean = new ArrayList<MainSearchProjectBean>();
    private List<MainSearchBookBean> mainSearchBookBean = new ArrayList<MainSearchBookBean>();
    private List<MainSearchReadBean> mainSearchReadBean = new ArrayList<MainSearchReadBean>();

    private Commonality commonality;
    /**
     * Thumbnail options for the course, article and project rows: memory and disc cache, RGB_565,
     * and img_default while loading, for an empty URI or on failure.
     */
    private DisplayImageOptions options;
    /**
     * Cover options for the audiobook and reading-club rows, with audiobook_default placeholders
     * and rounded corners.
     */
    private DisplayImageOptions options2; // 书籍图片
    // 自定义和各种Toast
    private CustomizeToast customizeToast;
    // 刷新
    private boolean isRefresh = true;
    /**
     * Gate for the pull-down and load-more messages. It is set true when a known response or the
     * failure callback arrives, and MHandler sets it false after sending a request. It starts
     * false, so no gesture can start a second request while the first one from initView is
     * pending. isRefresh, above, picks between replacing the list with a new adapter and appending
     * with a notify.
     */
    private boolean isSucceed = false;
    /**
     * Set when a load-more is sent, so that an empty answer can undo the start increment. It is
     * cleared after every non-null response.
     */
    private boolean isLoadMore = false; // 是否加载数据

    // 列表弹框
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;

    /**
     * Drives the header, the request, the list and the adapter everywhere in the class. Any value
     * outside 1 to 5 sends no request and sets no adapter.
     */
    private String types = "1"; // 1:公开课 2:文章 3:项目 4:有声书 5:悦读会
    /**
     * Search keyword. It is URL-encoded into every request and highlighted in every row. An empty
     * string turns highlighting off, and it stays empty when the intent has no "types" extra.
     */
    private String title = "";

    /**
     * initView must create RefreshHandler before anything can call downData or loadData. It runs
     * setTitle and initContent before doQuery because the response and error paths use the views
     * those two methods find.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_reward_mylist);
        // Created here, before the first request, because both refresh entry points post to this
        // handler.
        RefreshHandler = new MHandler(this);
        // 初始化图片工具类
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default).build();
        // Same caching and decoding as options, plus a 10-pixel corner radius for book covers.
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.audiobook_default)
                .showImageForEmptyUri(R.drawable.audiobook_default)
                .showImageOnFail(R.drawable.audiobook_default)
                .displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
                .build();
        // Shared toast used by showResult to show the server's desc text when a request fails.
        customizeToast = new CustomizeToast(this);

        // Both extras are read only when "types" is present. Without it, types stays "1" and title
        // stays empty.
        intent = getIntent();
        if(intent.hasExtra("types")){
            types = intent.getStringExtra("types");
            title = intent.getStringExtra("title");
        }

        // 标题设定
        setTitle();
        // 内容赋值
        initContent();
        // 请求获取列表
        doQuery();
    }

    // 标题设定
    private void setTitle() {

        // The header container is hidden in the layout by default and is shown here.
        rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
        rewardmylist_layout.setVisibility(View.VISIBLE);

        rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
        // The header background comes from the easeui library's resources, not from this app's R.
        rewardmylist_bg.setBackgroundResource(com.hyphenate.easeui.R.drawable.mainpage_bg_image);
        rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
        // The back button is handled in onClick, which tells ScreenManager and finishes the
        // activity.
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
        // Picks the header string for the kind. An unknown types leaves the layout's own text.
        if(types.equals("1")){
            rewardmylist_title.setText(getResources().getString(R.string.main_search_coursemore));
        }else if(types.equals("2")){
            rewardmylist_title.setText(getResources().getString(R.string.main_search_articlemore));
        }else if(types.equals("3")){
            rewardmylist_title.setText(getResources().getString(R.string.main_search_projectmore));
        }else if(types.equals("4")){
            rewardmylist_title.setText(getResources().getString(R.string.main_search_bookmore));
        }else if(types.equals("5")){
            rewardmylist_title.setText(getResources().getString(R.string.main_search_readmore));
        }
    }

    /**
     * 内容加载
     */
    private void initContent() {
        // These views are looked up once here and then changed by setContent, dataIsEmpty and
        // linkDead, so initContent must run before any response arrives.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        // The retry text reissues the request through onClick.
        restartTextView.setOnClickListener(this);
        // Empty-state layout; linkDead shows it when the current list has no items, and setContent
        // hides it.
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        /**
         * 自定义下拉效果
         */
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // The list reports load-more and pull-down through the Callback methods loadData and
        // downData, which this activity implements.
        mListView.setCallback(this);
		/*
		 * 刷新效果
		 */
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // Spinner colours for the pull-down indicator.
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // The pull-down goes through downData, so it is delayed and gated by isSucceed like the
        // list callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
				/*
				 * 下拉刷新
				 */
                downData();
            }
        });
    }

    /**
     * 设置内容
     */
    private void setContent() {
        // setContent is called only after a successful response that added at least one item, so
        // the spinner and empty layout can both be hidden.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // On a refresh, a new adapter is built over the list that showResult just cleared and
        // refilled. Otherwise the existing adapter is notified of the appended rows.
        if (isRefresh) {
            if(types.equals("1")){
                listAdapter1 = new ListAdapter1();
                mListView.setAdapter(listAdapter1);
            }else if(types.equals("2")){
                listAdapter2 = new ListAdapter2();
                mListView.setAdapter(listAdapter2);
            }else if(types.equals("3")){
                listAdapter3 = new ListAdapter3();
                mListView.setAdapter(listAdapter3);
            }else if(types.equals("4")){
                listAdapter4 = new ListAdapter4();
                mListView.setAdapter(listAdapter4);
            }else if(types.equals("5")){
                listAdapter5 = new ListAdapter5();
                mListView.setAdapter(listAdapter5);
            }
        } else {
            // The append path expects the adapter set by an earlier refresh or by linkDead. For
            // types 4 and 5, this branch also builds and sets a new adapter.
            if(types.equals("1")){
                listAdapter1.notifyDataSetChanged();
            }else if(types.equals("2")){
                listAdapter2.notifyDataSetChanged();
            }else if(types.equals("3")){
                listAdapter3.notifyDataSetChanged();
            }else if(types.equals("4")){
                listAdapter4 = new ListAdapter4();
                mListView.setAdapter(listAdapter4);
            }else if(types.equals("5")){
                listAdapter5 = new ListAdapter5();
                mListView.setAdapter(listAdapter5);
            }
        }
    }

    // 刷新
    private Handler RefreshHandler;

    @Override
    public void downData() {
        // Posts what 0 after 500 ms instead of querying here; MHandler checks the isSucceed gate
        // before doing anything.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Posts what 1 after 500 ms for a load-more; MHandler decides whether to query.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    // 刷新Handler
    class MHandler extends Handler {
        /**
         * Holds the activity weakly; a delayed message that arrives after the reference is cleared
         * is ignored.
         */
        final WeakReference<MainSearch_MoreList> activityWeakReference;

        MHandler(MainSearch_MoreList activity) {
            activityWeakReference = new WeakReference<MainSearch_MoreList>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainSearch_MoreList activity = activityWeakReference.get();
            if (activity != null) {
                // Case 0 is a pull-down and case 1 is a load-more. Both run only while isSucceed
                // is true and then set it false, so further gestures are ignored until a response
                // or failure sets it again.
                switch (msg.what) {
                    case 0:
                        if (isSucceed) {
                            // A pull-down resets paging to start 0 and end 99. isRefresh makes
                            // showResult clear the list and setContent build a new adapter.
                            isRefresh = true;
                            start = 0;
                            end = 99;
                            doQuery();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            // A load-more asks for the next start with the same end. For example,
                            // start 0 becomes 1. If that answer has no items, showResult sets
                            // start back to 0 and end from 99 to 89.
                            isRefresh = false;
                            start = start + 1;
                            doQuery();
                            isSucceed = false;
                            // Set after the request is sent, so that an empty answer knows to step
                            // start back.
                            isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }

    /**
     * 停止刷新和加载刷新
     */
    private void onLoad() {
        // Stops the pull-down spinner and hides the list footer. It is called first for every
        // handled response and on failure.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rewardmylist_back:
                // Tells ScreenManager about the back navigation before finishing this screen.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                // The retry reuses the current start, end and isRefresh values and does not check
                // the isSucceed gate.
                doQuery();
                break;
            default:
                break;
        }
    }

    /**
     * 请求返回数据
     */
    @Override
    public void showResult(int id, Object object) {
        // This local variable hides the field of the same name; each block below casts the
        // response object into it.
        Commonality commonality;
        // 公开课列表
        if (id == Static.moreCourseList) {
            // Each block below has the same shape for its own request id. The indicators stop and
            // the gate reopens before the body is checked, so later gestures work even when the
            // body is null or reports an error.
            onLoad();
            isSucceed = true;
            // The response object is cast to Commonality; a null object skips all handling,
            // including the isLoadMore reset.
            commonality = (Commonality) object; // 请求到的数据强转
            if (commonality != null) {
                // Code 1 is success. A refresh clears the list, then the returned items are
                // appended in order. A non-empty answer updates the view and sets isRefresh to
                // false, so the next answers append.
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchCourseBean.clear();
                    }
                    if (commonality.getMainSearchCourseBean().size() != 0) {
                        int size = commonality.getMainSearchCourseBean().size();
                        for (int i = 0; i < size; i++) {
                            mainSearchCourseBean.add(commonality.getMainSearchCourseBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        // For an empty answer, the retry text is shown and the paging is wound
                        // back. For example, after a load-more from start 0, start goes from 1
                        // back to 0 and end from 99 to 89.
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - 1;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    // login_status为2时返回到登录页面
                    returnLogin();
                } else {
                    // Any other failure shows the server's desc text in the custom toast.
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                // Cleared after every non-null response, whether it succeeded or not.
                isLoadMore = false;
            }
        }
        // 文章列表
        if (id == Static.moreArticleList) {
            // Same handling as the course block, for article results and the article list.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object; // 请求到的数据强转
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchArticleBean.clear();
                    }
                    if (commonality.getMainSearchArticleBean().size() != 0) {
                        int size = commonality.getMainSearchArticleBean().size();
                        for (int i = 0; i < size; i++) {
                            mainSearchArticleBean.add(commonality.getMainSearchArticleBean().get(i));
                        }
                        // Rebuilds or notifies the article adapter, depending on isRefresh.
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - 1;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    // login_status为2时返回到登录页面
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
        // 项目列表
        if (id == Static.moreProjectList) {
            // Same handling as the course block, for project results and the project list.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object; // 请求到的数据强转
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchProjectBean.clear();
                    }
                    if (commonality.getMainSearchProjectBean().size() != 0) {
                        int size = commonality.getMainSearchProjectBean().size();
                        for (int i = 0; i < size; i++) {
                            mainSearchProjectBean.add(commonality.getMainSearchProjectBean().get(i));
                        }
                        // Rebuilds or notifies the project adapter, depending on isRefresh.
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - 1;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    // login_status为2时返回到登录页面
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
        // 有声书列表
        if (id == Static.moreBookList) {
            // Same handling as the course block, for audiobook results. setContent always builds a
            // new adapter for this kind.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object; // 请求到的数据强转
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchBookBean.clear();
                    }
                    if (commonality.getMainSearchBookBean().size() != 0) {
                        int size = commonality.getMainSearchBookBean().size();
                        for (int i = 0; i < size; i++) {
                            mainSearchBookBean.add(commonality.getMainSearchBookBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - 1;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    // login_status为2时返回到登录页面
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
        // 悦读会列表
        if (id == Static.moreReadList) {
            // Same handling as the course block, for reading-club results. setContent always
            // builds a new adapter for this kind.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object; // 请求到的数据强转
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (isRefresh) {
                        mainSearchReadBean.clear();
                    }
                    if (commonality.getMainSearchReadBean().size() != 0) {
                        int size = commonality.getMainSearchReadBean().size();
                        for (int i = 0; i < size; i++) {
                            mainSearchReadBean.add(commonality.getMainSearchReadBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        end = end - count;
                        if (isLoadMore) {
                            start = start - 1;
                        }
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    // login_status为2时返回到登录页面
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                isLoadMore = false;
            }
        }
    }

    /**
     * 请求Model数据
     */
    @Override
    public void doQuery() {
        // 公开课列表
        if (types.equals("1")) {
            // The POST body map stays empty; the keyword, start and end all go into the URL
            // through String.format, in that order.
            Map<String, String> params = new HashMap<String, String>();
            // 启动异步任务，请求重写加载数据
            LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false,
                    true);
            // The request id Static.moreCourseList is how showResult routes the answer back to the
            // course block.
            task.execute(new HttpQry("POST", Static.moreCourseList, String.format(
                    Static.urlMoreCourseList, Uri.encode(title), start, end), params, (File[]) null));
        }
        // 文章列表
        if (types.equals("2")) {
            // Article request: same shape, routed back by Static.moreArticleList.
            Map<String, String> params = new HashMap<String, String>();
            // 启动异步任务，请求重写加载数据
            LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false,
                    true);
            task.execute(new HttpQry("POST", Static.moreArticleList, String.format(
                    Static.urlMoreArticleList, Uri.encode(title), start, end), params, (File[]) null));
        }
        // 项目列表
        if (types.equals("3")) {
            // Project request: same shape, routed back by Static.moreProjectList.
            Map<String, String> params = new HashMap<String, String>();
            // 启动异步任务，请求重写加载数据
            LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false,
                    true);
            task.execute(new HttpQry("POST", Static.moreProjectList, String.format(
                    Static.urlMoreProjectList, Uri.encode(title), start, end), params, (File[]) null));
        }
        // 有声书列表
        if (types.equals("4")) {
            // Audiobook request: same shape, routed back by Static.moreBookList.
            Map<String, String> params = new HashMap<String, String>();
            // 启动异步任务，请求重写加载数据
            LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false,
                    true);
            task.execute(new HttpQry("POST", Static.moreBookList, String.format(
                    Static.urlMoreBookList, Uri.encode(title), start, end), params, (File[]) null));
        }
        // 悦读会列表
        if (types.equals("5")) {
            // Reading-club request: same shape, routed back by Static.moreReadList.
            Map<String, String> params = new HashMap<String, String>();
            // 启动异步任务，请求重写加载数据
            LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, this, this, false,
                    true);
            task.execute(new HttpQry("POST", Static.moreReadList, String.format(
                    Static.urlMoreReadList, Uri.encode(title), start, end), params, (File[]) null));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 请求成功加载等待条
    private ShowProgress showProgress; // 自定义数据加载Progress

    @Override
    public void showSuggestMsg() {
        // Drops any earlier reference before getting the instance for the loading text.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        // The dialog is shown through the inherited handler and only if the activity is not
        // already finishing.
        handler.post(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MainSearch_MoreList.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    // 网络异常
    @Override
    public void isSucceed(boolean isSucceed) {
        // Sets the gate to true whatever value is passed, then shows the network-failure views and
        // stops the indicators.
        this.isSucceed = true;
        // 判断网络异常
        linkDead();
        onLoad();
    }

    // 数据为空
    private void dataIsEmpty() {
        // Empty answer: only the retry text is shown and the progress bar hidden; the list and the
        // empty layout are left as they are.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    // 网络异常
    private void linkDead() {
        // Network failure: both retry texts are shown and the loading views hidden. For types 1 to
        // 3, the adapter is attached or notified so that rows already loaded stay visible. Types 4
        // and 5 only get the visibility changes.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // 公开课列表
        if (types.equals("1")){
            // Creates the adapter when no response has built one yet, so the list is never left
            // without an adapter after a failure.
            if (listAdapter1 == null) {
                listAdapter1 = new ListAdapter1();
                mListView.setAdapter(listAdapter1);
            } else {
                listAdapter1.notifyDataSetChanged();
            }
            // The empty layout is shown only when no rows were loaded before the failure.
            if (mainSearchCourseBean.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        }
        // 文章列表
        else if(types.equals("2")){
            if (listAdapter2 == null) {
                listAdapter2 = new ListAdapter2();
                mListView.setAdapter(listAdapter2);
            } else {
                listAdapter2.notifyDataSetChanged();
            }
            if (mainSearchArticleBean.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        }
        // 项目列表
        else if(types.equals("3")){
            if (listAdapter3 == null) {
                listAdapter3 = new ListAdapter3();
                mListView.setAdapter(listAdapter3);
            } else {
                listAdapter3.notifyDataSetChanged();
            }
            if (mainSearchProjectBean.size() > 0) {
                initLayout.setVisibility(View.GONE);
            } else {
                initLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 课程列表适配
     */
    class ListAdapter1 extends BaseAdapter {
        /**
         * Each adapter reads its activity list directly. Rows added by showResult appear only
         * after notifyDataSetChanged or after a new adapter is set.
         */
        @Override
        public int getCount() {
            return mainSearchCourseBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchCourseBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every position returns 0.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag,
            // and a reused row takes the holder from its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(
                        R.layout.adapter_mainsearch_projectitem, null);
                viewHolder.mainsearch_projectitem_title = (TextView) convertView
                        .findViewById(R.id.mainsearch_projectitem_title);
                viewHolder.mainsearch_projectitem_content = (TextView) convertView
                        .findViewById(R.id.mainsearch_projectitem_content);
                viewHolder.mainsearch_projectitem_image = (ImageView) convertView
                        .findViewById(R.id.mainsearch_projectitem_image);
                viewHolder.mystudent_jinbi_text = (ImageView) convertView
                        .findViewById(R.id.mystudent_jinbi_text);
                viewHolder.mystudent_jinbinum_text = (TextView) convertView
                        .findViewById(R.id.mystudent_jinbinum_text);
                viewHolder.mystudent_mianfei_text = (TextView) convertView
                        .findViewById(R.id.mystudent_mianfei_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 标题
            String titleText = mainSearchCourseBean.get(position).getTitle();
            // The keyword is quoted, so regex characters in it match literally. Every occurrence
            // gets a highlight span over its match range. For example, the keyword "ab" in "abcab"
            // colours 0 to 2 and 3 to 5.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(titleText);
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                while (m.find()) {
                    if(titleText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.mainsearch_projectitem_title.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, titleText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With no keyword, the plain title string is shown.
                viewHolder.mainsearch_projectitem_title.setText(mainSearchCourseBean.get(position).getTitle());
            }

            // 内容
            String subText = mainSearchCourseBean.get(position).getClassifyName();
            // Highlights the keyword in the classify name, using the same matching as the title.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(subText);
                SpannableString spannableStringBuilder = new SpannableString(subText);
                while (m.find()) {
                    if(subText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.mainsearch_projectitem_content.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(subText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, subText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_content.setText(mainSearchCourseBean.get(position).getClassifyName());
            }

            // 获取Item栏目width与height
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image
                    .getLayoutParams();
            // The image size comes from the screen width. For a 1080-pixel width, half is 540, so
            // the image is 540*9/16 = 303 wide and 540*2/5 = 216 high.
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int width = outSize.x / 2;
            int height = outSize.x / 2;
            params3.width = width * 9 / 16;
            params3.height = height * 2 / 5;
            // 图标
            if (!mainSearchCourseBean.get(position).getThumbnail().equals("")) {
                mImagerLoader.displayImage(mainSearchCourseBean.get(position).getThumbnail(),
                        viewHolder.mainsearch_projectitem_image, options);
            }
            // 显示收费金币及是否免费
            if (types.equals("1")) {
                // A chargeGold of "0", null or empty shows only the free label. Any other value
                // shows the coin icon with "x " and the amount.
                if (mainSearchCourseBean.get(position).getChargeGold() != null
                        && !mainSearchCourseBean.get(position).getChargeGold().equals("")) {

                    if (mainSearchCourseBean.get(position).getChargeGold().equals("0")) {
                        viewHolder.mystudent_jinbi_text
                                .setVisibility(View.GONE);
                        viewHolder.mystudent_jinbinum_text
                                .setVisibility(View.GONE);
                        // 课程免费
                        viewHolder.mystudent_mianfei_text
                                .setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mystudent_jinbinum_text
                                .setText("x "
                                        + mainSearchCourseBean.get(position)
                                        .getChargeGold());
                        viewHolder.mystudent_jinbi_text
                                .setVisibility(View.VISIBLE);
                        viewHolder.mystudent_jinbinum_text
                                .setVisibility(View.VISIBLE);
                        viewHolder.mystudent_mianfei_text
                                .setVisibility(View.GONE);
                    }
                } else {
                    // 课程免费
                    viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                    viewHolder.mystudent_jinbinum_text
                            .setVisibility(View.GONE);
                    viewHolder.mystudent_mianfei_text
                            .setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users go to the course detail screen; everyone else goes to the
                    // login page.
                    if (preferencesUtil.getIsLog()) {
                        // 跳转到微课详情
                        Intent intent = new Intent(MainSearch_MoreList.this,
                                MicroclassDetail_Activity.class);
                        // The detail screen gets the id, the title and the raw charge value.
                        intent.putExtra("wkkcid", mainSearchCourseBean
                                .get(position).getId());
                        intent.putExtra("wkkcname",
                                mainSearchCourseBean.get(position).getTitle());
                        intent.putExtra("freeValue", mainSearchCourseBean
                                .get(position).getChargeGold());
                        // freenum is "0" only when the charge is exactly "0"; a null charge counts
                        // as paid.
                        if ("0".equals(mainSearchCourseBean.get(position).getChargeGold())) {
                            intent.putExtra("freenum", "0");
                        } else {
                            intent.putExtra("freenum", "1");
                        }
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this,
                                intent, true);

                        // Any playing audio in the shared AudioPlayService player is paused when
                        // the course opens.
                        if (AudioPlayService.mediaPlayer != null) {
                            AudioPlayService.mediaPlayer.pause();
                        }
                    } else {
                        // 未登录，跳转至登录页面
                        Intent intent = new Intent(MainSearch_MoreList.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this,
                                intent, true);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * 文章列表适配
     */
    class ListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchArticleBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchArticleBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Article rows use the same item layout and holder, but only its title, content and
            // image fields.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(
                        R.layout.adapter_mainsearch_projectitem, null);
                viewHolder.mainsearch_projectitem_title = (TextView) convertView
                        .findViewById(R.id.mainsearch_projectitem_title);
                viewHolder.mainsearch_projectitem_content = (TextView) convertView
                        .findViewById(R.id.mainsearch_projectitem_content);
                viewHolder.mainsearch_projectitem_image = (ImageView) convertView
                        .findViewById(R.id.mainsearch_projectitem_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 标题
            String titleText = mainSearchArticleBean.get(position).getTitle();
            // Highlights the keyword in the article title, using the same quoted-pattern matching
            // as the course rows.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(titleText);
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                while (m.find()) {
                    if(titleText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.mainsearch_projectitem_title.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, titleText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_title.setText(mainSearchArticleBean.get(position).getTitle());
            }

            // 内容
            String subText = mainSearchArticleBean.get(position).getLabel();
            // Highlights the keyword in the article label.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(subText);
                SpannableString spannableStringBuilder = new SpannableString(subText);
                while (m.find()) {
                    if(subText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.mainsearch_projectitem_content.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(subText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, subText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_content.setText(mainSearchArticleBean.get(position).getLabel());
            }


            // 获取Item栏目width与height
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image
                    .getLayoutParams();
            // Same image sizing as the course rows: 9/16 and 2/5 of half the screen width.
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int width = outSize.x / 2;
            int height = outSize.x / 2;
            params3.width = width * 9 / 16;
            params3.height = height * 2 / 5;
            // 圆形图标
            if (!mainSearchArticleBean.get(position).getThumbnailPath().equals("")) {
                // The thumbnail path is turned into a URL by Static.getCircleImageURL, and only
                // non-empty paths are loaded.
                mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchArticleBean.get(position)
                                .getThumbnailPath()),viewHolder.mainsearch_projectitem_image,
                        options);
            }
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users open the article detail screen; everyone else goes to the
                    // login page.
                    if (preferencesUtil.getIsLog()) {
                        // 跳转到文章详情
                        Intent intent = new Intent(MainSearch_MoreList.this, ArticleDetail_Activity.class);
                        // The article id and the current user's uid from preferences are passed to
                        // the detail screen.
                        intent.putExtra("id", mainSearchArticleBean.get(position).getId());
                        intent.putExtra("playerid", preferencesUtil.getUid());
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent, true);
                    } else {
                        // 未登录，跳转至登录页面
                        Intent intent = new Intent(MainSearch_MoreList.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent, true);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Holder shared by the course, article and project adapters. Only the course adapter fills the
     * three price fields.
     */
    public class ViewHolder {
        private TextView mainsearch_projectitem_title;
        private TextView mainsearch_projectitem_content;
        private ImageView mainsearch_projectitem_image;
        private ImageView mystudent_jinbi_text;
        private TextView mystudent_jinbinum_text;
        private TextView mystudent_mianfei_text;
    }


    /**
     * 项目列表适配
     */
    class ListAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchProjectBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchProjectBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(
                        R.layout.adapter_mainsearch_projectitem, null);
                viewHolder.mainsearch_projectitem_title = (TextView) convertView
                        .findViewById(R.id.mainsearch_projectitem_title);
                viewHolder.mainsearch_projectitem_content = (TextView) convertView
                        .findViewById(R.id.mainsearch_projectitem_content);
                viewHolder.mainsearch_projectitem_image = (ImageView) convertView
                        .findViewById(R.id.mainsearch_projectitem_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 标题
            String titleText = mainSearchProjectBean.get(position).getName();
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(titleText);
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                while (m.find()) {
                    if(titleText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.mainsearch_projectitem_title.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, titleText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_title.setText(mainSearchProjectBean.get(position).getName());
            }

            // 内容
            String subText = mainSearchProjectBean.get(position).getGlearnTagNames();
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(subText);
                SpannableString spannableStringBuilder = new SpannableString(subText);
                while (m.find()) {
                    if(subText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.mainsearch_projectitem_content.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(subText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, subText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mainsearch_projectitem_content.setText(mainSearchProjectBean.get(position).getGlearnTagNames());
            }

            // 获取Item栏目width与height
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mainsearch_projectitem_image
                    .getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            int width = outSize.x / 2;
            int height = outSize.x / 2;
            params3.width = width * 9 / 16;
            params3.height = height * 2 / 5;

            // 圆形图标
            if (!mainSearchProjectBean.get(position).getCustomIcon().equals("")) {
                mImagerLoader.displayImage(Static.getCircleImageURL(mainSearchProjectBean.get(position)
                                .getCustomIcon()),viewHolder.mainsearch_projectitem_image,
                        options);
            }

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        // 传递项目信息并启动项目场景
                        Map<String, Object> params = new HashMap<>();
                        // Both the id and the sceneType must be decimal integer strings; otherwise
                        // Integer.parseInt throws in this click handler.
                        params.put("id", Integer.parseInt(mainSearchProjectBean.get(position).getId()));
                        params.put("title", mainSearchProjectBean.get(position).getName());
                        params.put("sceneType", Integer.parseInt(mainSearchProjectBean.get(position).getSceneType()));
                        // The map is serialised with fastjson and handed to MyMaxSDKHelper.
                        String json = JSON.toJSONString(params);
                        // The project info and the access token are set before start launches the
                        // project scene.
                        MyMaxSDKHelper.setProjectInfo(json);
                        MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
                        MyMaxSDKHelper.start(MainSearch_MoreList.this);

                        // Any playing audio in the shared player is paused once the scene is
                        // started.
                        if (AudioPlayService.mediaPlayer != null) {
                            AudioPlayService.mediaPlayer.pause();
                        }
                    } else {
                        // 未登录，跳转至登录页面
                        Intent intent = new Intent(MainSearch_MoreList.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this, intent, true);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * 有声书列表适配
     */
    class ListAdapter4 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchBookBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchBookBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Audiobook rows use the book item layout with the ViewHolder6 holder.
            ViewHolder6 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder6();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(
                        R.layout.adapter_booklist_item, null);
                viewHolder.book_item_img = (ImageView) convertView
                        .findViewById(R.id.book_item_img);
                viewHolder.book_item_title = (TextView) convertView
                        .findViewById(R.id.book_item_title);
                viewHolder.book_item_desc = (TextView) convertView
                        .findViewById(R.id.book_item_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder6) convertView.getTag();
            }

            // 标题
            viewHolder.book_item_title.setText(mainSearchBookBean.get(position)
                    .getTitle());
            // 内容
            viewHolder.book_item_desc.setText(mainSearchBookBean.get(position)
                    .getDescription());

            // 标题
            String titleText = mainSearchBookBean.get(position).getTitle();
            // Highlights the keyword in the audiobook title.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(titleText);
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                while (m.find()) {
                    if(titleText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.book_item_title.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, titleText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.book_item_title.setText(mainSearchBookBean.get(position).getTitle());
            }

            // 内容
            String subText = mainSearchBookBean.get(position).getDescription();
            // Highlights the keyword in the audiobook description.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(subText);
                SpannableString spannableStringBuilder = new SpannableString(subText);
                while (m.find()) {
                    if(subText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.book_item_desc.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(subText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, subText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.book_item_desc.setText(mainSearchBookBean.get(position).getDescription());
            }

            // 有声书封面
            mImagerLoader.displayImage(
                    Static.getBookImageURL(mainSearchBookBean.get(position).getFileUrl()),
                    viewHolder.book_item_img, options2);

            // Audiobook rows open their detail screen without a login check, and pass only the
            // audiobook id.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转至有声书详情
                    Intent intent = new Intent(MainSearch_MoreList.this,
                            AudioBookDetail_Activity.class);
                    intent.putExtra("audioBooksId",
                            mainSearchBookBean.get(position).getId());
                    ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this,
                            intent, true);
                }
            });
            return convertView;
        }

    }


    /**
     * Holder for the audiobook and reading-club rows. Only the reading-club adapter fills
     * readbook_item_date.
     */
    public class ViewHolder6 {
        private TextView book_item_title;
        private TextView book_item_desc;
        private TextView readbook_item_date;
        private ImageView book_item_img;

    }

    /**
     * 悦读会列表适配
     */
    class ListAdapter5 extends BaseAdapter {
        @Override
        public int getCount() {
            return mainSearchReadBean.size();
        }

        @Override
        public Object getItem(int position) {
            return mainSearchReadBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reading-club rows reuse the book item layout and also fill the date field.
            ViewHolder6 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder6();
                convertView = LayoutInflater.from(MainSearch_MoreList.this).inflate(
                        R.layout.adapter_booklist_item, null);
                viewHolder.book_item_img = (ImageView) convertView
                        .findViewById(R.id.book_item_img);
                viewHolder.book_item_title = (TextView) convertView
                        .findViewById(R.id.book_item_title);
                viewHolder.book_item_desc = (TextView) convertView
                        .findViewById(R.id.book_item_desc);
                viewHolder.readbook_item_date = (TextView) convertView
                        .findViewById(R.id.readbook_item_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder6) convertView.getTag();
            }

            // 标题
            viewHolder.book_item_title.setText(mainSearchReadBean.get(position)
                    .getTitle());
            // 内容
            viewHolder.book_item_desc.setText(mainSearchReadBean.get(position)
                    .getContent());
            // 活动时间
            viewHolder.readbook_item_date.setVisibility(View.VISIBLE);
            // Keeps the first ten characters of endDate after the tips prefix; a shorter endDate
            // makes substring throw.
            viewHolder.readbook_item_date.setText(getResources().getString(R.string.readbooklist_item_tips1)
                    + mainSearchReadBean.get(position).getEndDate().substring(0,10));

            // 标题
            String titleText = mainSearchReadBean.get(position).getTitle();
            // Highlights the keyword in the reading-club title.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(titleText);
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                while (m.find()) {
                    if(titleText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.book_item_title.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(titleText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, titleText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.book_item_title.setText(mainSearchReadBean.get(position).getTitle());
            }

            // 内容
            String subText = mainSearchReadBean.get(position).getContent();
            // Highlights the keyword in the reading-club content.
            if (!title.equals("")) {
                String patten = ""+title;
                Pattern p = Pattern.compile(Pattern.quote(patten));
                Matcher m = p.matcher(subText);
                SpannableString spannableStringBuilder = new SpannableString(subText);
                while (m.find()) {
                    if(subText.contains(m.group())){
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFFB200), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                viewHolder.book_item_desc.setText(spannableStringBuilder);
            } else {
                SpannableString spannableStringBuilder = new SpannableString(subText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF000000), 0, subText.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.book_item_desc.setText(mainSearchReadBean.get(position).getContent());
            }

            // 书籍封面
            mImagerLoader.displayImage(
                    Static.getBookImageURL(mainSearchReadBean.get(position).getThumbnail()),
                    viewHolder.book_item_img, options2);

            // Reading-club rows open their detail screen without a login check, and pass only the
            // readbook id.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转至悦读会详情
                    Intent intent = new Intent(MainSearch_MoreList.this,
                            ReadBookDetail_Activity.class);
                    intent.putExtra("readbookId",
                            mainSearchReadBean.get(position).getId());
                    ScreenManager.getScreenManager().StartPage(MainSearch_MoreList.this,
                            intent, true);
                }
            });
            return convertView;
        }

    }
}
