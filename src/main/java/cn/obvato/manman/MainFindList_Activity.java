/*
 * Shows one of three paged lists, chosen by the "types" intent extra, and fetches each page over
 * HTTP. Each entry is drawn with a date, title, thumbnail and badges that depend on the list type.
 * initView builds image options, turns the type into a title and query code, wires the views and
 * sends the first request; replies come back through showResult, which merges rows into
 * totalArrayList and refreshes the adapter. Pull-to-refresh and load-more go through MHandler
 * after 500 ms and only run once the previous reply has arrived, as tracked by isSucceed. Tapping
 * an entry opens a detail page, and for types 1 and 2 also asks the server to mark it, flipping
 * its status to "1" on success.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyFindBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 挖一挖我的列表
 *
 */
public class MainFindList_Activity extends BaseActivity implements Qry,
        View.OnClickListener, CustomerListView.Callback {
    // ==================控件定义===========================//
    private TextView rewardmylist_title;
    private LinearLayout rewardmylist_layout, rewardmylist_bg;
    private LinearLayout rewardmylist_back;
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;

    private RelativeLayout initLayout;
    private ProgressBar progressBar;

    private Handler RefreshHandler;
    /**
     * Request window passed to doQuery as the first two format arguments; it starts at 0..10, a
     * refresh resets it to 0..9, and load more sets start to the current row count and end to
     * start plus count.
     */
    private int start = 0;
    private int end = 10;
    /**
     * Page size, used both for load more and for rolling the window back after an empty or failed
     * page.
     */
    private int count = 10;
    private TextView p_textView, restart_textView2, restartTextView;
    private CustomerListView mListView;
    private ListAdapter listAdapter;
    // 用来存储信息
    private Commonality commonality;
    /**
     * Rows behind ListAdapter; they are cleared only when a successful reply arrives while
     * isRefresh is set.
     */
    private ArrayList<MyFindBean> totalArrayList = new ArrayList<MyFindBean>();

    /**
     * True when the next successful page should replace the list rather than extend it; it starts
     * true so the first page attaches a fresh adapter, and it turns false once a non-empty page
     * has been shown.
     */
    private boolean isRefresh = true;
    /**
     * Gate for MHandler: set when a reply or failure callback arrives and cleared when a new list
     * request is sent, so a swipe or load-more while a request is pending is ignored. It starts
     * false, so neither gesture does anything before the first reply.
     */
    private boolean isSucceed = false;
    /**
     * Marks the pending request as a load more, so an empty or failed reply also moves start back;
     * it is reset after each non-null list reply.
     */
    private boolean isLoadMore = false;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    // 存放选项的值
    private String type = "";

    /**
     * List kind from the "types" extra, defaulting to "1"; it drives the title, queryType, badges,
     * image URL form and click target.
     */
    private String types = "1";
    private Intent intent;
    private SwipeRefreshLayout refreshLayout;
    private DisplayImageOptions options;
    /**
     * Id of the last tapped row, which updateStatus sends to the server.
     */
    private String itemId = "";

    /**
     * Query code put into the list URL; setTitle maps types 1, 2 and 3 to 19, 20 and 16, and any
     * other value leaves it at 1.
     */
    private int queryType = 1;
    // 记录上一次点击的位置编号
    private int lastarg0 = -1;

    private Long nowTime = System.currentTimeMillis();

    @Override
    public void initView() {
        // 加载布局文件
        setContentView(R.layout.activity_reward_mylist);
        // The message handler must exist before any swipe or load-more callback can post to it.
        RefreshHandler = new MHandler(this);

        // Rows show img_default while loading, for an empty URL and on failure; images are cached
        // in memory and on disk, decoded as RGB_565 and drawn with corners rounded to 10 pixels.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);

        intent = getIntent();
        // Only a present "types" extra overrides the default "1".
        if (intent.hasExtra("types")) {
            types = intent.getStringExtra("types");
        }

        // 初始化标题
        setTitle();
        // setTitle and initContent must both run before doQuery, because the URL needs queryType
        // and the reply handling needs listAdapter.
        initContent();
        // 请求信息
        doQuery();
    }

    /**
     * 初始化顶部
     */
    private void setTitle() {
        rewardmylist_layout = (LinearLayout) findViewById(R.id.rewardmylist_layout);
        rewardmylist_layout.setVisibility(View.VISIBLE);

        rewardmylist_bg = (LinearLayout) findViewById(R.id.rewardmylist_bg);
        rewardmylist_bg.setBackgroundResource(R.drawable.find_bg_image);

        rewardmylist_back = (LinearLayout) findViewById(R.id.rewardmylist_back);
        rewardmylist_back.setOnClickListener(this);
        rewardmylist_title = (TextView) findViewById(R.id.rewardmylist_title);
        // Any types value other than 1, 2 or 3 keeps the layout's own title text and queryType 1.
        if (types.equals("1")) {
            rewardmylist_title.setText(getResources().getString(
                    R.string.mianfind_title2));
            queryType = 19;
        } else if (types.equals("2")) {
            rewardmylist_title.setText(getResources().getString(
                    R.string.mianfind_title3));
            queryType = 20;
        } else if (types.equals("3")) {
            rewardmylist_title.setText(getResources().getString(
                    R.string.mianfind_title4));
            queryType = 16;
        }
    }

    /**
     * 初始化界面
     */
    private void initContent() {

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);

        // 点击继续
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);

        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        // 初始化数据
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // 设置刷新控件的颜色，可设置一到四个，在不同的情况下，会变换不同的颜色
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A swipe only schedules message 0; MHandler sends the actual request, and only if no
        // request is outstanding.
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        downData();
                    }
                });

        // 设置数据
        listAdapter = new ListAdapter();
        // An empty adapter is attached up front, so showResult and linkDead can call
        // notifyDataSetChanged before any page arrives.
        mListView.setAdapter(listAdapter);

    }

    /***
     * 设置adapter
     */
    private void setContent() {
        // Called after rows were appended. It hides the first-load spinner and placeholder; on a
        // refresh it attaches a new adapter, which resets the list, and otherwise it notifies the
        // existing one.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            // 设置数据
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    // 下載數據
    @Override
    public void downData() {
        // Message 0 after 500 ms: MHandler resets the window to the first page and queries again.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    // 加载数据
    @Override
    public void loadData() {
        // Message 1 after 500 ms: MHandler requests the next count rows after those already shown.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    private void onLoad() {
        // Stops both the swipe spinner and the list's footer loader, whichever one started the
        // request.
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Retries with the current start and end, which showResult has already rolled back
            // after an empty or failed page.
            case R.id.restart_textView:
                doQuery();
                break;
            case R.id.rewardmylist_back:
                // Lets ScreenManager handle the back navigation, then finishes this activity.
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
        }
    }

    @Override
    public void showResult(int id, Object object) {
        // List reply. isSucceed is set even when the body is null, so later swipes and load-more
        // are allowed again.
        if (id == Static.mainFind) {
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {

                    // 判断是否为刷新
                    if (isRefresh) {
                        // Old rows are dropped only once a successful reply is in hand, so a
                        // failed refresh keeps the current list.
                        totalArrayList.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    if (commonality.getMyFindBean().size() == 0) {
                        // 数据为空
                        dataIsEmpty();
                        // An empty page steps the window back by count. Example: after load more
                        // set start 10 and end 20, an empty reply leaves start 0 and end 10.
                        end = end - count;
                        if (isLoadMore) {
                            start = start - count;
                        }
                    } else {

                        int size = commonality.getMyFindBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getMyFindBean()
                                    .get(i));
                        }
                        // On a refresh, setContent runs while isRefresh is still true, so a new
                        // adapter is attached before the flag is cleared.
                        setContent();
                        isRefresh = false;
                    }
                } else if (commonality.getCode() == 2) {
                    // 其他登录情况
                    if (commonality.getLogin_status().equals("2")) {
                        // Code 2 with login status "2" sends the user to log in; other code 2
                        // replies only show the server message and leave the window unchanged.
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // Any other code is handled like a broken link: the window is rolled back the
                    // same way as for an empty page, and the retry views are shown.
                    end = end - count;
                    if (isLoadMore) {
                        start = start - count;
                    }
                    linkDead();
                }
                // Cleared only when the reply is non-null.
                isLoadMore = false;
            }
        }
        // Reply to updateStatus: on success, the row stored in lastarg0 by the last tap is marked
        // status "1", which hides its find_status view.
        if (id == Static.findUpdataStatus) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    totalArrayList.get(lastarg0).setStatus("1");
                    listAdapter.notifyDataSetChanged();
                } else if (commonality.getLogin_status().equals("2")) {
                    // 如果是登录失败
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }

    }

    /**
     * 请求地址
     */
    @Override
    public void doQuery() {

        Map<String, String> maps = new HashMap<String, String>();

        // The list URL is Static.urlMainFind filled with start, end, the constant 1 and queryType;
        // an empty map and no files are handed to HttpQry for this GET.
        final String urlString = String.format(Static.urlMainFind, start, end,
                1, queryType);
        final HttpQry qry = new HttpQry("GET", Static.mainFind,
                urlString, maps, (File[]) null);
        // 提交Android异步任务处理此次请求
        new LLAsyPostImageTask("1", true, this, this, false,
                true).execute(qry);

    }

    /**
     * 更新条目状态
     */
    public void updateStatus() {
        Map<String, String> maps = new HashMap<String, String>();
        // Uses itemId, so the click handler must have stored the row's id before this runs.
        final String urlString = String.format(Static.urlFindUpdataStatus,
                itemId);
        final HttpQry qry = new HttpQry("GET",
                Static.findUpdataStatus, urlString, maps, (File[]) null);
        // 提交Android异步任务处理此次请求
        new LLAsyPostImageTask("1", true, this, this, false,
                true).execute(qry);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; any other code leaves the rows unchanged.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    // lastarg0 and changetype match the extras put on the detail intent for types
                    // 1 and 2. changetype "1" marks the row enrolled and any other non-null value
                    // marks it voted; a missing position defaults to 0.
                    int position = data.getIntExtra("lastarg0", 0);
                    String changetype = data.getStringExtra("changetype");
                    if (changetype != null) {
                        if (changetype.equals("1")) {
                            totalArrayList.get(position).setHasEnroll("1");
                        } else {
                            totalArrayList.get(position).setHasVote("1");
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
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
        // The previous dialog reference is replaced by a new ShowProgress instance. It is shown
        // through a posted runnable, which skips the call if the activity is already finishing.
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MainFindList_Activity.this);

                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {
        // Failure callback. The argument is ignored and the request counts as finished, so
        // gestures work again, the retry views appear and both loaders stop; the window is not
        // rolled back here.
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Runs the delayed swipe and load-more messages. The activity is held weakly, so a pending
     * message does not keep a closed activity in memory, and messages that arrive after it has
     * been collected are dropped.
     */
    static class MHandler extends Handler {
        final WeakReference<MainFindList_Activity> activityWeakReference;

        MHandler(MainFindList_Activity activity) {
            activityWeakReference = new WeakReference<MainFindList_Activity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MainFindList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Refresh runs only when no request is outstanding: it resets to the first
                        // page with start 0 and end 9, then clears isSucceed until the reply
                        // arrives.
                        if (activity.isSucceed) {
                            activity.isRefresh = true;
                            activity.start = 0;
                            activity.end = 9;
                            activity.doQuery();
                            activity.isSucceed = false;
                        }
                        break;
                    case 1:

                        if (activity.isSucceed) {
                            activity.isRefresh = false;
                            // Load more sets start to the number of rows shown. Example: with 10
                            // rows, start is 10 and end is 20; isLoadMore lets showResult undo
                            // this if the page is empty or fails.
                            activity.start = activity.listAdapter.getCount();
                            activity.end = activity.start + activity.count;
                            activity.doQuery();
                            activity.isSucceed = false;
                            activity.isLoadMore = true;
                        }

                        break;
                }
            }
        }
    }

    /**
     * Child views of one row, kept as the row view's tag so reused rows skip findViewById.
     */
    public class ViewHolder {
        private TextView find_title_text, find_date_text, find_status;
        private ImageView find_baoming_tips;
        private ImageView find_image;
        // 获得金币
        private ImageView mystudent_jinbi_text;
        // x金币
        private TextView mystudent_jinbinum_text;
        // 免费
        private TextView mystudent_mianfei_text;
    }

    /**
     * Adapter over totalArrayList; every row reports id 0.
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
            ViewHolder viewHolder = null;
            // Rows are inflated once and then reused through convertView, so the code below sets
            // visibility explicitly in both branches of each check.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MainFindList_Activity.this)
                        .inflate(R.layout.adapter_mainfindlist_item, null);
                viewHolder.find_title_text = (TextView) convertView
                        .findViewById(R.id.find_title_text);
                viewHolder.find_date_text = (TextView) convertView
                        .findViewById(R.id.find_date_text);
                viewHolder.find_status = (TextView) convertView
                        .findViewById(R.id.find_status);

                viewHolder.find_image = (ImageView) convertView
                        .findViewById(R.id.find_image);

                viewHolder.find_baoming_tips = (ImageView) convertView
                        .findViewById(R.id.find_baoming_tips);

                // mystudent_jinbi_text x金币，免费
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

            // createDate must be a millisecond timestamp written as decimal text; Long.parseLong
            // throws on anything else.
            long timeStamp = Long.parseLong(totalArrayList.get(position)
                    .getCreateDate());
            long curTimeMillis = System.currentTimeMillis();
            Date curDate = new Date(curTimeMillis);
            int todayHoursSeconds = curDate.getHours() * 60 * 60;
            int todayMinutesSeconds = curDate.getMinutes() * 60;
            int todaySeconds = curDate.getSeconds();
            // Milliseconds elapsed today in local time, counted from hour, minute and second only.
            // Example: at 14:30:05 this is (50400 + 1800 + 5) * 1000 = 52205000, which puts
            // todayStartMillis at about local midnight.
            int todayMillis = (todayHoursSeconds + todayMinutesSeconds + todaySeconds) * 1000;
            long todayStartMillis = curTimeMillis - todayMillis;
            // Items from today show "今天" with HH:mm, items from the 24 hours before that point
            // show "昨天", and older items show MM-dd HH:mm.
            if (timeStamp >= todayStartMillis) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                viewHolder.find_date_text.setText("今天" + sdf.format(timeStamp));
            } else {
                int oneDayMillis = 1000 * 60 * 60 * 24;
                long yesterdayStartMilis = todayStartMillis - oneDayMillis;
                if (timeStamp >= yesterdayStartMilis) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    viewHolder.find_date_text.setText("昨天" + sdf.format(timeStamp));
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    viewHolder.find_date_text.setText(sdf.format(timeStamp));
                }
            }
            viewHolder.find_title_text.setText(totalArrayList.get(position)
                    .getAlert() + "");

            // Status "0" shows the find_status marker; any other value hides it.
            if (totalArrayList.get(position).getStatus().equals("0")) {
                viewHolder.find_status.setVisibility(View.VISIBLE);
            } else {
                viewHolder.find_status.setVisibility(View.GONE);
            }

            // Gold badges apply only to type 3. A null, empty or "0" chargeGold shows the free
            // label; any other value shows the coin icon with "x " and the amount. Other types
            // hide all three views.
            if (types.equals("3")) {
                if (totalArrayList.get(position).getChargeGold() != null
                        && !totalArrayList.get(position).getChargeGold()
                        .equals("")) {
                    if (totalArrayList.get(position).getChargeGold()
                            .equals("0")) {
                        viewHolder.mystudent_jinbi_text
                                .setVisibility(View.GONE);
                        viewHolder.mystudent_jinbinum_text
                                .setVisibility(View.GONE);
                        viewHolder.mystudent_mianfei_text
                                .setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mystudent_jinbinum_text.setText("x "
                                + totalArrayList.get(position).getChargeGold());
                        viewHolder.mystudent_jinbi_text
                                .setVisibility(View.VISIBLE);
                        viewHolder.mystudent_jinbinum_text
                                .setVisibility(View.VISIBLE);
                        viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                    viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                    viewHolder.mystudent_mianfei_text
                            .setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.mystudent_jinbi_text.setVisibility(View.GONE);
                viewHolder.mystudent_jinbinum_text.setVisibility(View.GONE);
                viewHolder.mystudent_mianfei_text.setVisibility(View.GONE);
            }

            // Types 1 and 2 share find_baoming_tips but use a different image and flag: hasEnroll
            // for type 1, hasVote for type 2, and a value of "1" shows it.
            if (types.equals("1")) {
                // 如果是报名暗示
                viewHolder.find_baoming_tips
                        .setImageResource(R.drawable.manman_baoming_image);
                if (totalArrayList.get(position).getHasEnroll().equals("1")) {
                    viewHolder.find_baoming_tips.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.find_baoming_tips.setVisibility(View.GONE);
                }
            }
            if (types.equals("2")) {
                // 如果是投票暗示
                viewHolder.find_baoming_tips
                        .setImageResource(R.drawable.manman_toupiao_image);
                if (totalArrayList.get(position).getHasVote().equals("1")) {
                    viewHolder.find_baoming_tips.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.find_baoming_tips.setVisibility(View.GONE);
                }
            }

            // Type 3 loads the thumbnail URL as given, while other types pass it through
            // Static.getCircleImageURL; an empty thumbnail loads "", so the options show
            // img_default.
            if (!totalArrayList.get(position).getThumbnail().equals("")) {
                // 设置图片
                if (types.equals("3")) {
                    mImagerLoader.displayImage(totalArrayList.get(position)
                                    .getThumbnail(), // 图像url
                            viewHolder.find_image, // imageView
                            options); // 配置
                } else {

                    mImagerLoader.displayImage(Static
                                    .getCircleImageURL(totalArrayList.get(position)
                                            .getThumbnail()), // 圆形图像
                            viewHolder.find_image, // imageView
                            options); // 配置

                }
            } else {
                mImagerLoader.displayImage("", // 图像url
                        viewHolder.find_image, // imageView
                        options); // 配置
            }

            // The listener is rebuilt on each bind so that it captures this row's position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 判断是否登录
                    if (preferencesUtil.getIsLog()) {

                        // Logged-in users go to the detail page for the list type; everyone else
                        // is sent to LoginActivity.
                        if (types.equals("3")) {
                            // 说明是微课程
                            itemId = totalArrayList.get(position).getId();
                            // Type 3 opens the micro course page with the row's news id, title and
                            // charge. freenum is "0" for a zero charge, "1" otherwise, and left
                            // out when the charge is null. updateStatus is not called, so the
                            // row's status stays as it is.
                            Intent intent = new Intent(
                                    MainFindList_Activity.this,
                                    MicroclassDetail_Activity.class);

                            intent.putExtra("entertype", "new");
                            intent.putExtra("wkkcid", totalArrayList
                                    .get(position).getNewsId());
                            intent.putExtra("wkkcname", totalArrayList
                                    .get(position).getAlert());

                            intent.putExtra("freeValue", totalArrayList
                                    .get(position).getChargeGold());
                            if (totalArrayList.get(position).getChargeGold() != null) {
                                if (totalArrayList.get(position)
                                        .getChargeGold().equals("0")) {
                                    intent.putExtra("freenum", "0");
                                } else {
                                    intent.putExtra("freenum", "1");
                                }
                            }

                            ScreenManager.getScreenManager().StartPage(
                                    MainFindList_Activity.this, intent, true);

                            // 如果打开的是详情页面，必须要先停止播放
                            if (AudioPlayService.mediaPlayer != null) {
                                // Audio in AudioPlayService is paused after the detail page has
                                // been started.
                                AudioPlayService.mediaPlayer
                                        .pause();
                            }
                        } else {
                            Intent intent2 = new Intent(
                                    MainFindList_Activity.this,
                                    MainPageLuncherDetailActivity.class);

                            // accessUrl comes from the enroll or vote content template, formatted
                            // with the row's newsId.
                            if (types.equals("1")) {
                                intent2.putExtra("accessUrl",
                                        String.format(Static
                                                        .getURL(Static.urlEnrollContent),
                                                totalArrayList.get(position)
                                                        .getNewsId()));
                            } else if (types.equals("2")) {
                                intent2.putExtra(
                                        "accessUrl",
                                        String.format(Static
                                                        .getURL(Static.urlVoteContent),
                                                totalArrayList.get(position)
                                                        .getNewsId()));
                            }

                            intent2.putExtra("titleName", totalArrayList.get(
                                    position).getAlert());
                            // The detail page always gets types "1"; the list kind goes in
                            // changetype and the row position in lastarg0, both of which
                            // onActivityResult reads back.
                            intent2.putExtra("types", "1");

                            intent2.putExtra("changetype", "" + types);
                            intent2.putExtra("lastarg0", position);

                            itemId = totalArrayList.get(position).getId();
                            // 启动MainPageLuncherDetailActivity
                            ScreenManager.getScreenManager().StartPage(
                                    MainFindList_Activity.this, intent2, true);
                            // lastarg0 must be set before updateStatus, because the status reply
                            // marks the row at that index.
                            lastarg0 = position;
                            updateStatus();
                        }
                    } else {
                        //跳转到登录界面
                        Intent intent = new Intent(MainFindList_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(
                                MainFindList_Activity.this, intent, true);
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * 没有数据提示重新启动
     */
    private void dataIsEmpty() {
        // Shows the retry text and hides the spinner; initLayout visibility is left as it is.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 断网提示重新家在
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        // 刷新无数据

        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Creates the adapter if it is missing and otherwise refreshes it. The placeholder layout
        // appears only when there are no rows, so a failure after earlier pages keeps those rows
        // visible.
        if (listAdapter == null) {
            // 设置数据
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
}
