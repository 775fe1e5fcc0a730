/*
 * Shows one player's wish list, with pages, pull-to-refresh, sorting by date or praise count, and
 * per-row praise and copy-wish actions. initView binds the views, reads the player id from the
 * launching intent and starts the first request; each request goes out through LLAsyPostImageTask,
 * and the reply comes back to showResult keyed by a request id from Static. Paging state (start,
 * end, isRefresh, isLoadMore, isSucceed) is shared by the handler, the click handlers and
 * showResult: isSucceed must be set by a reply before another pull or load-more is accepted. Rows
 * are drawn by ListAdapter straight from totalArrayList, so any change to that list needs a
 * notifyDataSetChanged or a new adapter.
 */
package cn.obvato.manman.wish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyWishListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 玩家心愿列表
 */
public class PlayerWishList_Activity extends BaseActivity implements Qry,
        OnClickListener, CustomerListView.Callback {

    /**
     * Turns the list's pull and load-more callbacks into requests once the 500 ms delayed message
     * arrives; message 0 reloads from the top, message 1 fetches the next page.
     */
    class MHandler extends Handler {
        final WeakReference<PlayerWishList_Activity> activityWeakReference;

        MHandler(PlayerWishList_Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the handler skip messages that arrive after the activity has
            // been collected; the fields below are still read through the enclosing instance.
            PlayerWishList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0: {// 下拉刷新
                        // A pull made before any reply has set isSucceed, or while a request is
                        // still pending, is dropped without sending anything.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            end = 10;
                            getWishList();
                            // Cleared after the request is sent so further pulls or load-mores are
                            // ignored until showResult or isSucceed(boolean) sets it again.
                            isSucceed = false;
                        }
                    }
                    break;
                    case 1: {// 加载更多
                        if (isSucceed) {
                            isRefresh = false;
                            // The next page starts at the number of rows already shown: with 10
                            // rows loaded, start becomes 10 and end becomes 20.
                            start = listAdapter.getCount();
                            end = start + count;
                            getWishList();
                            isSucceed = false;
                            // Marks this reply as a load-more so showResult steps start back when
                            // the page comes back empty or fails.
                            isLoadMore = true;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Holds an MHandler created in initView; downData and loadData post to it.
     */
    private Handler RefreshHandler;
    public LinearLayout mywish_titletop;
    private ListAdapter listAdapter;
    private CustomerListView mListView;
    /**
     * Backing list for ListAdapter; cleared on a refresh reply and appended to on each non-empty
     * page.
     */
    private ArrayList<MyWishListBean> totalArrayList = new ArrayList<MyWishListBean>();// 加载总的心愿信息
    private RelativeLayout initLayout;
    private TextView restartTextView;// 重新加载
    private TextView p_textView;
    private TextView restart_textView2;// 没有信息
    private ProgressBar progressBar;
    private CustomizeToast customizeToast;
    private Intent intent;
    private DisplayImageOptions options;
    /**
     * True when the next reply should replace the list and rebuild the adapter rather than append
     * to it.
     */
    private boolean isRefresh = true;
    private boolean isSucceed = false;// 是否成功加载数据,不是第一提交，必须是上次提交之后才能提交
    private boolean isLoadMore = false;
    private ShowProgress showProgress;
    private String type = "";
    /**
     * start and end are formatted into the list URL as the row window; a refresh resets them to 0
     * and 10.
     */
    private int start = 0;// 初始数量
    private int end = 10;// 结束数量
    /**
     * Page size added to start for each load-more.
     */
    private int count = 10;// 每页数量
    /**
     * Player whose wishes are listed, taken from the "playerid" intent extra and appended to every
     * list request.
     */
    public String playerid;

    /**
     * Row index of the last praise click; praise replies update the row at this index, so it must
     * be set before the request goes out.
     */
    public int posiotionid = -1;

    // 标题布局
    private SwipeRefreshLayout refreshLayout;
    public ImageView wish_back_btn;
    public LinearLayout wish_image_left;
    public TextView wish_title_text;
    public ImageView wish_title_btn2;
    public ImageView wish_title_btn1;
    public LinearLayout wishmain_mywishlayout;
    public LinearLayout wishmain_wishlistlayout;
    public LinearLayout wish_lab_layout;
    public LinearLayout wish_screen_layout;
    public LinearLayout wish_screen_date;
    public LinearLayout wish_screen_praise;
    public ImageView wish_screen_date_red;
    public ImageView wish_screen_praise_red;
    /**
     * Sort key sent with the list request; the filter panel switches it between "CREATE_DATE" and
     * "PRAISE_NUM" and marks the matching option.
     */
    public String screenType = "CREATE_DATE";
    /**
     * level1 to level3 are copied from each list reply and passed on to the wish detail page.
     */
    public String level1;
    public String level2;
    public String level3;
    public TextView list_praisenum;

    /**
     * Caches one row's child views in the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView mywish_item_title, mywish_item_date, mywish_item_worth, wish_progress_text, wish_item_praisenum, wish_item_commentnum, wish_username, wish_cometrue_text;
        private ProgressBar mywish_progressbar;
        private ImageView wish_delete_btn, wishuser_photo_image, wish_apply_btn, wish_praise_icon;
        private LinearLayout wish_reward_btn, wish_praise_btn, wish_iwant_btn;
    }

    /**
     * setTitle and initContent must run before getWishsList, because it changes the visibility of
     * views those two methods look up.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_wish_player);
        RefreshHandler = new MHandler(PlayerWishList_Activity.this);
        // Avatars are cached in memory and on disc, decoded as RGB_565 and drawn with rounded
        // corners of 10, with photo_default shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        customizeToast = new CustomizeToast(this);

        intent = this.getIntent();

        // Without the extra, playerid stays null and is appended to the request as is.
        if(intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }

        setTitle();
        initContent();
        getWishsList();
    }

    /**
     * Finds the title bar and filter panel views, hides the parts this page does not use, and
     * routes their clicks to onClick.
     */
    private void setTitle() {
        wish_back_btn = (ImageView) findViewById(R.id.wish_back_btn);
        wish_back_btn.setOnClickListener(this);

        wish_image_left = (LinearLayout) findViewById(R.id.wish_image_left);
        wish_image_left.setOnClickListener(this);

        wish_title_text = (TextView) findViewById(R.id.wish_title_text);
        wish_title_text.setText(R.string.wish_main_tatitle);

        wish_title_btn2 = (ImageView) findViewById(R.id.wish_title_btn2);
        wish_title_btn2.setVisibility(View.GONE);

        wish_title_btn1 = (ImageView) findViewById(R.id.wish_title_btn1);
        // Title button 1 is the filter toggle handled in onClick.
        wish_title_btn1.setVisibility(View.VISIBLE);
        wish_title_btn1.setOnClickListener(this);

        mywish_titletop = (LinearLayout) findViewById(R.id.mywish_titletop);
        mywish_titletop.setVisibility(View.GONE);

        wishmain_mywishlayout = (LinearLayout) findViewById(R.id.wishmain_mywishlayout);
        wishmain_wishlistlayout = (LinearLayout) findViewById(R.id.wishmain_wishlistlayout);

        wish_lab_layout = (LinearLayout) findViewById(R.id.wish_lab_layout);
        wish_lab_layout.setVisibility(View.GONE);

        // 筛选布局
        wish_screen_layout = (LinearLayout) findViewById(R.id.wish_screen_layout);
        wish_screen_layout.setOnClickListener(this);

        wish_screen_date = (LinearLayout) findViewById(R.id.wish_screen_date);
        wish_screen_date.setOnClickListener(this);

        wish_screen_praise = (LinearLayout) findViewById(R.id.wish_screen_praise);
        wish_screen_praise.setOnClickListener(this);

        wish_screen_date_red = (ImageView) findViewById(R.id.wish_screen_date_red);
        wish_screen_praise_red = (ImageView) findViewById(R.id.wish_screen_praise_red);
    }

    /**
     * Binds the loading and retry layer, the custom list and the swipe layout.
     */
    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);



        mListView = (CustomerListView) findViewById(R.id.xListView);
        // Registers this activity so the list calls downData and loadData.
        mListView.setCallback(this);

        //心愿列表刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        // 设置主题颜色，循环
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // 添加刷新监听事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();// 下拉刷新
            }
        });
    }

    /*
     * 绑定数据
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);// 去掉初始化图层
        // A refresh reply gets a new adapter set on the list; a later page only notifies the
        // existing one.
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downData() {// 下拉刷新,就更新数据
        // Both gestures go through the handler after 500 ms rather than requesting at once.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {// 上拉加载，增量更新数据
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops both spinners; called at the start of every list reply and on network failure.
     */
    private void onLoad() {// 停止刷新
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the top only when the returned activity set result code 2 and sent back a
        // non-null intent.
        if (null != data) {
            switch (resultCode) {
                case 2: {
                    getWishsList();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles back, retry, the filter toggle and the two sort options.
        switch (v.getId()) {
            //点击返回
            case R.id.wish_back_btn:
            case R.id.wish_image_left: {
                // Goes back through ScreenManager before finishing this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
            break;
            case R.id.restart_textView: {
                getWishsList();
            }
            break;
            //筛选
            case R.id.wish_title_btn1: {
                // Toggles the filter panel; before it opens, both markers are hidden and only the
                // one for the current sort is shown.
                if (wish_screen_layout.getVisibility() == View.VISIBLE) {
                    wish_screen_layout.setVisibility(View.GONE);
                } else {
                    wish_screen_date_red.setVisibility(View.INVISIBLE);
                    wish_screen_praise_red.setVisibility(View.INVISIBLE);
                    if (screenType.equals("CREATE_DATE")) {
                        wish_screen_date_red.setVisibility(View.VISIBLE);
                    } else if (screenType.equals("PRAISE_NUM")) {
                        wish_screen_praise_red.setVisibility(View.VISIBLE);
                    }
                    wish_screen_layout.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Tapping the panel background closes it.
            case R.id.wish_screen_layout: {
                wish_screen_layout.setVisibility(View.GONE);
            }
            break;
            case R.id.wish_screen_date: {
                screenType = "CREATE_DATE";
                // Changing the sort restarts paging from row 0 and shows the swipe spinner, which
                // the reply stops via onLoad; unlike the handler path, isSucceed is not checked
                // here.
                isRefresh = true;
                start = 0;
                end = 10;
                refreshLayout.setRefreshing(true);
                getWishList();
                wish_screen_layout.setVisibility(View.GONE);
            }
            break;
            case R.id.wish_screen_praise: {
                screenType = "PRAISE_NUM";
                isRefresh = true;
                start = 0;
                end = 10;
                refreshLayout.setRefreshing(true);
                getWishList();
                wish_screen_layout.setVisibility(View.GONE);
            }
            break;
        }
    }


    /**
     * Shows the list area and the loading layer, hides both retry texts, then requests the first
     * page; used for the first load, retry and a result code 2 return.
     */
    public void getWishsList() {
        wishmain_mywishlayout.setVisibility(View.GONE);
        wishmain_wishlistlayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        isRefresh = true;
        start = 0;
        end = 10;
        getWishList();
    }

    /**
     * 获取心愿列表
     */
    public void getWishList() {
        // Sends no body; the window, sort key and player id all go in the URL, e.g. start 10, end
        // 20 and "PRAISE_NUM" for the second page sorted by praise.
        Map<String, String> paramsValues = new HashMap<String, String>();
        LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1",
                true, this, this, false, true);
        HttpQry wishGetWishs = new HttpQry("POST",
                Static.wishGetWishs, String.format(
                Static.urlWishGetWishs, start, end, screenType) + "&playerId=" + playerid, paramsValues,
                (File[]) null);
        llAsyPostImageTask.execute(wishGetWishs);
    }

    /**
     * 我想要
     */
    public void getIWant(String content, String goodsWorth, String remark, String goodsWebsite) {
        // Posts the chosen wish's content, worth, remark and website to the add-wish endpoint; the
        // reply is handled under Static.wishAddWish.
        Map<String, String> paramsValues = new HashMap<String, String>();
        paramsValues.put("content", content);
        paramsValues.put("goodsWorth", goodsWorth);
        paramsValues.put("remark", remark);
        paramsValues.put("goodsWebsite", goodsWebsite);
        LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1",
                true, this, this, true, true);
        HttpQry ischeck = new HttpQry("POST", Static.wishAddWish,
                Static.urlWishAddWish, paramsValues, (File[]) null);
        llAsyPostImageTask.execute(ischeck);
    }

    /*
     * 加载数据
     */
    @Override
    public void showResult(int id, Object object) {
        // Every request on this page reports here; the id picks the branch, and each branch casts
        // object to Commonality and ignores a null reply, except the token-login branch.
        Commonality commonality;

        if (id == Static.wishGetWishs) {
            // Stops the spinners and re-opens paging before the body is examined, so a failed or
            // empty reply still lets the user pull again.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (null != commonality) {
                level1 = commonality.getRewardGoldsCount1();
                level2 = commonality.getRewardGoldsCount2();
                level3 = commonality.getRewardGoldsCount3();
                if (null != commonality.getMyWishListBean()) {
                    // On a refresh the old rows are dropped before the new page is added, so a
                    // sort change or pull replaces the list.
                    if (isRefresh) {
                        totalArrayList.clear();
                        if (null != listAdapter) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    // A non-empty page is appended in order and shown; isRefresh is then cleared
                    // so later pages append.
                    if (0 != commonality.getMyWishListBean().size()) {
                        int size = commonality.getMyWishListBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getMyWishListBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        // 没有更多的数据
                        dataIsEmpty();
                        if (isLoadMore) {// 加载更多
                            start--;
                        }
                    }
                } else {
                    // A null list with code 2 is a server refusal: login status "2" sends the user
                    // to log in, anything else shows the server's message.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")){
                            returnLogin();
                        }else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        // Any other code without a list is treated as a broken link and shows the
                        // retry state.
                        if (isLoadMore) {// 加载更多
                            start--;
                        }
                        linkDead();
                    }
                }
                // Cleared for every non-null list reply so the next one is read as a refresh or
                // first page unless a new load-more sets it.
                isLoadMore = false;
            }
        }

        if(id == Static.sendComment) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Praise counts are numeric strings: "5" becomes "6" and the row is marked as
                    // praised.
                    int number = Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber()) + 1;
                    totalArrayList.get(posiotionid).setPraiseNumber("" + number);
                    totalArrayList.get(posiotionid).setHasPraise("1");
                    listAdapter.notifyDataSetChanged();
                } else {
                    // On failure, login status "2" forces a new login; any other status shows the
                    // server text.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }else {
            }
        }

        if(id == Static.removePraise) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Undoing a praise lowers the count by one, "6" to "5", and marks the row as
                    // not praised.
                    int number = Integer.parseInt(totalArrayList.get(posiotionid).getPraiseNumber()) - 1;
                    totalArrayList.get(posiotionid).setPraiseNumber("" + number);
                    totalArrayList.get(posiotionid).setHasPraise("0");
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

        if(id == Static.wishAddWish) {
            commonality = (Commonality) object;
            if(commonality != null) {
                if(commonality.getCode() == 1) {
                    // Success only shows a toast; the list is not reloaded.
                    customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok2));
                }
                else {
                    if (commonality.getLogin_status().equals("2")){
                        returnLogin();
                    }else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

        // Code 1 records the logged-in state in preferences and in Static; any other code or a
        // null reply sends the user to log in.
        if (Static.loginByToken == id) {
            Commonality commonality2 = (Commonality) object;
            if (null != commonality2) {
                if (commonality2.getCode() == 1) {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // A new progress instance is taken on each call, and showing it is posted to the handler
        // so it is skipped if the activity is finishing by then.
        if (null != showProgress) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!PlayerWishList_Activity.this.isFinishing()) {
                    showProgress.showProgress(PlayerWishList_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Draws rows straight from totalArrayList, so its count and contents follow the list with no
     * copy.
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

        @Override
        public View getView(final int arg0, View convertView, ViewGroup arg2) {
            final ViewHolder viewHolder;
            // A new row inflates the item layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses that holder.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PlayerWishList_Activity.this)
                        .inflate(R.layout.adapter_wish_listitem, null);
                viewHolder.mywish_item_title = (TextView) convertView
                        .findViewById(R.id.mywish_item_title);
                viewHolder.mywish_item_date = (TextView) convertView
                        .findViewById(R.id.mywish_item_date);
                viewHolder.mywish_item_worth = (TextView) convertView
                        .findViewById(R.id.mywish_item_worth);
                viewHolder.mywish_progressbar = (ProgressBar) convertView
                        .findViewById(R.id.mywish_progressbar);
                viewHolder.wish_progress_text = (TextView) convertView
                        .findViewById(R.id.wish_progress_text);
                viewHolder.wish_item_praisenum = (TextView) convertView
                        .findViewById(R.id.wish_item_praisenum);
                viewHolder.wish_item_commentnum = (TextView) convertView
                        .findViewById(R.id.wish_item_commentnum);
                viewHolder.wish_username = (TextView) convertView
                        .findViewById(R.id.wish_username);
                viewHolder.wishuser_photo_image = (ImageView) convertView
                        .findViewById(R.id.wishuser_photo_image);
                viewHolder.wish_reward_btn = (LinearLayout) convertView
                        .findViewById(R.id.wish_reward_btn);
                viewHolder.wish_praise_btn = (LinearLayout) convertView
                        .findViewById(R.id.wish_praise_btn);
                viewHolder.wish_iwant_btn = (LinearLayout) convertView
                        .findViewById(R.id.wish_iwant_btn);
                viewHolder.wish_cometrue_text = (TextView) convertView
                        .findViewById(R.id.wish_cometrue_text);
                viewHolder.wish_praise_icon = (ImageView) convertView
                        .findViewById(R.id.wish_praise_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.mywish_item_title.setText(totalArrayList.get(arg0).getContent());
            // Shows only the first ten characters of createDate, so the server value must be at
            // least that long.
            viewHolder.mywish_item_date.setText(totalArrayList.get(arg0).getCreateDate().substring(0, 10));
            viewHolder.mywish_item_worth
                    .setText("价值" + totalArrayList.get(arg0).getGoodsWorth() + "元");
            // completePercent must be an integer string; it sets the bar and is shown with a
            // percent sign.
            viewHolder.mywish_progressbar.setProgress(Integer.parseInt(totalArrayList.get(arg0).getCompletePercent()));
            viewHolder.wish_progress_text.setText(totalArrayList.get(arg0).getCompletePercent() + "%");
            viewHolder.wish_item_praisenum.setText(totalArrayList.get(arg0).getPraiseNumber());
            viewHolder.wish_item_commentnum.setText(totalArrayList.get(arg0).getCommentNumber());
            // An empty or null nickname falls back to a default label followed by the player id;
            // the detail page uses the same fallback.
            if (totalArrayList.get(arg0).getGmPlayer().getNickName() != null
                    && !totalArrayList.get(arg0).getGmPlayer().getNickName().equals(""))
                viewHolder.wish_username.setText(totalArrayList.get(arg0).getGmPlayer()
                        .getNickName());
            else
                viewHolder.wish_username.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(arg0).getGmPlayer().getId());
            // The avatar URL is built from the wish owner's id and loaded with the rounded options
            // from initView.
            mImagerLoader.displayImage(
                    Static.getPhotoURL(totalArrayList.get(arg0).getGmPlayer().getId()), viewHolder.wishuser_photo_image, options);

            // Listeners are set again on every bind so a recycled row acts on its current
            // position, not the one it was first made for.
            viewHolder.wishuser_photo_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logged-in users open the owner's page with the wish id, nickname and player
                    // id; others are sent to login.
                    if (preferencesUtil.getIsLog()) {
                        Intent wishintent = new Intent(PlayerWishList_Activity.this,
                                ExportiPeopleActivity.class);
                        wishintent.putExtra("id", totalArrayList.get(arg0).getId());
                        wishintent.putExtra("name", totalArrayList.get(arg0).getGmPlayer().getNickName());
                        wishintent.putExtra("playerid", totalArrayList.get(arg0).getGmPlayer().getId());
                        ScreenManager.getScreenManager().StartPage(PlayerWishList_Activity.this,
                                wishintent, true);
                    }else{
                        Intent intent = new Intent(PlayerWishList_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(PlayerWishList_Activity.this, intent, true);
                    }
                }
            });
            // A hasPraise of "1" shows the filled praise icon; null or any other value shows the
            // plain icon.
            if (totalArrayList.get(arg0).getHasPraise() != null&&
                    totalArrayList.get(arg0).getHasPraise().equals("1")) {
                viewHolder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s);
            } else {
                viewHolder.wish_praise_icon.setBackgroundResource(R.drawable.btn_like_s_defout);
            }

            // When isComeTrue is "2" the done label replaces the percentage text.
            if (totalArrayList.get(arg0).getIsComeTrue().equals("2")) {//已完成
                viewHolder.wish_cometrue_text.setVisibility(View.VISIBLE);
                viewHolder.wish_progress_text.setVisibility(View.GONE);
            } else {
                viewHolder.wish_cometrue_text.setVisibility(View.GONE);
                viewHolder.wish_progress_text.setVisibility(View.VISIBLE);
            }

            // The copy-wish button is hidden on rows whose owner id equals the logged-in user's
            // id.
            if (preferencesUtil.getUid().equals(totalArrayList.get(arg0).getGmPlayer().getId())) {//自己的心愿是不能点我也一份得了
                viewHolder.wish_iwant_btn.setVisibility(View.INVISIBLE);
            }

            viewHolder.wish_praise_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index is saved first so the praise reply can find the row to update.
                    posiotionid = arg0;
                    // The same button sends or removes a praise depending on the row's current
                    // hasPraise value.
                    if ("1".equals(totalArrayList.get(arg0).getHasPraise())) {
                        removePraise(totalArrayList.get(arg0).getId());
                    } else {
                        sendPraise(totalArrayList.get(arg0).getId());
                    }
                }
            });

            // Asks for confirmation before copying this wish's fields into a new wish for the
            // current user.
            viewHolder.wish_iwant_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iwantDialog(totalArrayList.get(arg0).getContent(),
                            totalArrayList.get(arg0).getGoodsWorth(),
                            totalArrayList.get(arg0).getRemark(),
                            totalArrayList.get(arg0).getGoodsWebsite());
                }
            });

            // Tapping the row opens the wish detail page with the wish fields, the owner's id and
            // display name, its praise state and the three levels from the last list reply.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent wishintent = new Intent(PlayerWishList_Activity.this,
                            WishContent_Activity.class);
                    wishintent.putExtra("id", totalArrayList.get(arg0).getId());
                    wishintent.putExtra("content", totalArrayList.get(arg0).getContent());
                    wishintent.putExtra("createDate", totalArrayList.get(arg0).getCreateDate());
                    wishintent.putExtra("remark", totalArrayList.get(arg0).getRemark());
                    wishintent.putExtra("wishuserid", totalArrayList.get(arg0).getGmPlayer().getId());
                    if (totalArrayList.get(arg0).getGmPlayer().getNickName() != null
                            && !totalArrayList.get(arg0).getGmPlayer().getNickName().equals(""))
                        wishintent.putExtra("wishusername", totalArrayList.get(arg0).getGmPlayer()
                                .getNickName());
                    else
                        wishintent.putExtra("wishusername",getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(arg0).getGmPlayer().getId());
                    wishintent.putExtra("hasPraise", totalArrayList.get(arg0).getHasPraise());
                    wishintent.putExtra("level1", level1);
                    wishintent.putExtra("level2", level2);
                    wishintent.putExtra("level3", level3);
                    ScreenManager.getScreenManager().StartPage(PlayerWishList_Activity.this,
                            wishintent, true);
                }
            });
            return convertView;
        }
    }

    /**
     * Kept in a field so the button listeners, created before the dialog is shown, can dismiss it.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    /**
     * 我也一份对话框
     */
    public void iwantDialog(final String content,
                            final String goodsWorth,
                            final String remark,
                            final String goodsWebsite) {
        // Builds a two-button confirm dialog; cancel only closes it and confirm closes it and then
        // sends the add-wish request.
        m_updateDlg = new CustomizeBgDialog(PlayerWishList_Activity.this);
        m_updateDlg.setTitle(R.string.wish_iwant_tips1);
        m_updateDlg.setMessage(getResources().getString(R.string.wish_iwant_tips2));
        m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {

            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {

            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                getIWant(content, goodsWorth, remark, goodsWebsite);
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * 点赞
     */
    public void sendPraise(String wishid) {
        // Posts a praise with sourceType "7" and the wish id; the reply comes back under
        // Static.sendComment.
        Map<String, String> paramsValues = new HashMap<String, String>();
        paramsValues.put("sourceType", "7");
        paramsValues.put("sourceId", wishid);//心愿id
        paramsValues.put("type", "1");
        LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("6", true, this, this, true, true);
        HttpQry sendComment = new HttpQry("POST", Static.sendComment, Static.urlSendComment, paramsValues, (File[]) null);
        llAsyPostImageTask.execute(sendComment);
    }

    /**
     * 取消点赞
     */
    public void removePraise(String wishid) {
        Map<String, String> paramsValues = new HashMap<String, String>();
        LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1", true, this, this, true, true);
        // The wish id is parsed to an int and formatted into the URL with the same source type 7,
        // so a non-numeric id throws before any request is made.
        HttpQry removePraise = new HttpQry("POST", Static.removePraise, String.format(Static.urlRemovePraise, Integer.parseInt(wishid), 7), paramsValues, (File[]) null);
        llAsyPostImageTask.execute(removePraise);
    }

    @Override
    public void isSucceed(boolean b) {
        // Called on a failed request: re-opens paging, shows the retry state and stops both
        // spinners.
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /*
     * 数据为零
     */
    private void dataIsEmpty() {
        // Shows the no-data text and hides the spinner, leaving the current rows in place.
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    // 网络中断
    private void linkDead() {
        // Shows both retry texts, hides the spinner and its label, and makes sure an adapter is
        // set so rows already loaded stay visible.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);

        if (null == listAdapter) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The loading layer covers the list only when no rows are loaded; with rows present it is
        // removed so they stay usable.
        if (totalArrayList.size() > 0) {// 有数据，去掉初始化界面
            initLayout.setVisibility(View.GONE);
        } else {// 无数据，显示初始化界面
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
