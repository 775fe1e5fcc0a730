/*
 * Shows a paged list of wealth records of one of two kinds, chosen by two tabs, with the gold,
 * diamond and crystal totals above it. initView binds the views and calls getRichList, which posts
 * a request whose URL carries start, end and richType. The reply arrives in showResult, which
 * fills totalArrayList (the list ListAdapter reads) and the totals. Pull-to-refresh and load-more
 * go through downData and loadData, which post delayed messages to MHandler; it sets the paging
 * window and sends a request only while isSucceed is true, then clears the flag until a reply or
 * failure sets it again. Tab clicks and the retry text reset paging and request directly with
 * isRefresh set, so the next reply replaces the list instead of extending it.
 */
package cn.obvato.manman;

import android.annotation.SuppressLint;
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
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyRichListBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的财富二级页
 */
@SuppressLint("InflateParams")
public class MyRichList_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback {

    /**
     * The MHandler instance made in initView; downData and loadData post delayed messages 0 and 1
     * to it.
     */
    private Handler RefreshHandler;
    private CustomizeToast customizeToast;
    private Intent intent;
    /**
     * Paging window sent in the request URL: start is the offset of the first row and end is start
     * plus count, so the first page asks for 0 to 10 and a load-more after 10 rows asks for 10 to
     * 20.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * Gate for MHandler: set when a reply or failure arrives and cleared when the handler sends a
     * request; it starts false, so a pull or load-more before the first reply does nothing.
     */
    private boolean isSucceed = false;
    /**
     * Set by the load-more branch of MHandler so that an empty or failed reply moves start back by
     * one; reset after each non-null reply.
     */
    private boolean isLoadMore = false;
    /**
     * Rows shown by ListAdapter; cleared on a refresh reply and appended to otherwise.
     */
    private ArrayList<MyRichListBean> totalArrayList = new ArrayList<MyRichListBean>();
    /**
     * While true, the next reply clears the rows and a non-empty reply installs a new adapter;
     * showResult sets it to false once rows are added.
     */
    private boolean isRefresh = true;
    private TextView restartTextView;
    private TextView restart_textView2;
    private String type = "";
    private TextView p_textView;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    /**
     * Kind placed last in the request URL: 2 for the first tab and 1 for the second; getRichList
     * sends nothing for any other value.
     */
    public int richType = 2;
    /**
     * Built in initView with memory and disk caching, RGB_565 bitmaps and rounded corners of
     * radius 15.
     */
    private DisplayImageOptions options;
    private CustomerListView mListView;
    private ListAdapter listAdapter;

    private SwipeRefreshLayout refreshLayout;
    private ShowProgress showProgress;
    private Commonality commonality;

    public ImageView myrich_back_btn;
    public LinearLayout myrich_text_line1;
    public LinearLayout myrich_text_line2;
    public LinearLayout myrich_liner_info1;
    public LinearLayout myrich_liner_info2;
    public TextView myrich_list_goldnum;
    public TextView myrich_list_diamondnum;
    public TextView myrich_list_crystalnum;
    public LinearLayout myrich_image_left;

    /**
     * The views must be bound by setTitle and initContent before getRichList runs, since
     * showResult writes to them; the "type" extra is optional and type stays an empty string
     * without it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_myrich_list);
        RefreshHandler = new MHandler(this);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).displayer(new RoundedBitmapDisplayer(15)).build();

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        setTitle();
        initContent();
        getRichList();
    }

    /**
     * Binds the header: both back controls finish the page, the two info layouts act as tabs, and
     * the two text_line layouts mark which tab is selected.
     */
    private void setTitle() {
        myrich_back_btn = (ImageView) findViewById(R.id.myrich_back_btn);
        myrich_back_btn.setOnClickListener(this);
        myrich_image_left = (LinearLayout) findViewById(R.id.myrich_image_left);
        myrich_image_left.setOnClickListener(this);
        myrich_liner_info1 = (LinearLayout) findViewById(R.id.myrich_liner_info1);
        myrich_liner_info1.setOnClickListener(this);
        myrich_liner_info2 = (LinearLayout) findViewById(R.id.myrich_liner_info2);
        myrich_liner_info2.setOnClickListener(this);
        myrich_text_line1 = (LinearLayout) findViewById(R.id.myrich_text_line1);
        myrich_text_line2 = (LinearLayout) findViewById(R.id.myrich_text_line2);
        myrich_list_goldnum = (TextView) findViewById(R.id.myrich_list_goldnum);
        myrich_list_diamondnum = (TextView) findViewById(R.id.myrich_list_diamondnum);
        myrich_list_crystalnum = (TextView) findViewById(R.id.myrich_list_crystalnum);

    }

    /**
     * 初始化界面
     */

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // A pull goes through downData, so it shares the 500 ms delay and the isSucceed gate with
        // load-more.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                downData();
            }
        });
    }

    /**
     * 写入界面
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh installs a new adapter, which also brings the list back to its top; a
        // load-more only notifies the existing adapter, so the scroll position is kept.
        if (isRefresh) {

            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {

            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     */

    @Override
    public void downData() {
        // Message 0 makes MHandler reload from the first page after 500 ms.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);

    }

    /**
     * 加载更多
     */
    @Override
    public void loadData() {
        // Message 1 makes MHandler request the page after the rows already shown.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops the swipe spinner and hides the list footer; in this class it runs from the isSucceed
     * callback.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myrich_back_btn:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.myrich_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.myrich_liner_info1:
                // The tabs stay disabled until showResult re-enables them, so a second tab click
                // cannot start another request while this one is pending.
                enabledTop(false);

                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                // Showing initLayout with the progress bar covers the old tab's rows until
                // setContent hides it on the new reply.
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);

                // The first tab asks for kind 2 from the first page; the line layouts move the
                // selection mark to this tab.
                richType = 2;
                isRefresh = true;
                start = 0;
                end = 10;
                myrich_text_line1.setVisibility(View.VISIBLE);
                myrich_text_line2.setVisibility(View.INVISIBLE);
                getRichList();
                break;
            case R.id.restart_textView:
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);

                // Retry keeps the current richType and reloads from the first page.
                isRefresh = true;
                start = 0;
                end = 10;
                getRichList();
                break;
            case R.id.myrich_liner_info2:
                enabledTop(false);

                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);

                // The second tab asks for kind 1 from the first page.
                richType = 1;
                isRefresh = true;
                start = 0;
                end = 10;
                myrich_text_line1.setVisibility(View.INVISIBLE);
                myrich_text_line2.setVisibility(View.VISIBLE);
                getRichList();
                break;
            default:
                break;
        }
    }

    /**
     * The two branches differ only in the kind put in the URL; params is empty, so start, end and
     * kind travel only in the string formatted from Static.urlRichList, and the reply comes back
     * to showResult under Static.richList.
     */
    public void getRichList() {
        Map<String, String> params = new HashMap<String, String>();
        if (richType == 1) {
            new LLAsyPostImageTask("1", true, this, this, false, true)
                    .execute(new HttpQry("POST", Static.richList, String.format(
                                    Static.urlRichList, start, end, 1), params,
                            (File[]) null));
        } else if (richType == 2) {
            new LLAsyPostImageTask("1", true, this, this, false, true)
                    .execute(new HttpQry("POST", Static.richList, String.format(
                                    Static.urlRichList, start, end, 2), params,
                            (File[]) null));
        }
    }

    @Override
    public void showResult(int id, Object object) {
        // The gate is reopened at once, so the handler accepts the next pull or load-more whatever
        // the reply holds.
        if (id == Static.richList) {
            isSucceed = true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMyRichListBean() != null) {
                    // Old rows are cleared and the adapter notified before new rows are added, so
                    // a refresh never mixes the previous page with the new one.
                    if (isRefresh) {
                        totalArrayList.clear();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    if (commonality.getMyRichesBean() != null) {
                        myrich_list_goldnum.setText(commonality.getMyRichesBean().getGoldAmount());
                        myrich_list_diamondnum.setText(commonality.getMyRichesBean().getDiamondAmount());
                        myrich_list_crystalnum.setText(commonality.getMyRichesBean().getCrystalAmount());
                    }
                    // Rows are appended in reply order; for example 10 existing rows plus a reply
                    // of 10 gives 20, and the next load-more starts at 20.
                    if (commonality.getMyRichListBean().size() != 0) {
                        int temp = commonality.getMyRichListBean().size();
                        for (int i = 0; i < temp; i++) {
                            totalArrayList.add(commonality.getMyRichListBean().get(i));
                        }
                        setContent();
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry text; on load-more, start is also moved
                        // back by one.
                        dataIsEmpty();
                        if (isLoadMore) {
                            start--;// 回退起始位置
                        }
                    }
                } else {
                    // Code 2 with login status "2" sends the user to log in, code 2 with any other
                    // status shows the server's desc as a toast, and any other code shows the
                    // failure views.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        if (isLoadMore) {
                            start--;// 回退起始位置
                        }
                        linkDead();
                    }
                }
                // Reset only when a reply object arrived; a null reply leaves isLoadMore as it
                // was.
                isLoadMore = false;
            }
            // The tabs are re-enabled for every reply with this id, a null one included.
            enabledTop(true);

        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads totalArrayList directly, so each change to that list must be followed by
     * notifyDataSetChanged or a new adapter, as setContent and linkDead do; getItemId returns 0
     * for every row.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row keeps its views in a ViewHolder tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MyRichList_Activity.this).inflate(R.layout.adapter_myrich_item,
                        null);
                viewHolder.myrich_item_yeartext = (TextView) convertView.findViewById(R.id.myrich_item_yeartext);
                viewHolder.myrich_item_hourtext = (TextView) convertView.findViewById(R.id.myrich_item_hourtext);
                viewHolder.myrich_item_content = (TextView) convertView.findViewById(R.id.myrich_item_content);
                viewHolder.myrich_item_richnum = (TextView) convertView.findViewById(R.id.myrich_item_richnum);
                viewHolder.myrich_imgtype = (ImageView) convertView.findViewById(R.id.myrich_imgtype);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The date string is split by position: characters 0 to 9 go to the day text and 11 to
            // 15 to the hour text, so it must be at least 16 characters long or substring throws.
            viewHolder.myrich_item_yeartext.setText(totalArrayList.get(position).getCurDate().substring(0, 10));
            viewHolder.myrich_item_hourtext.setText(totalArrayList.get(position).getCurDate().substring(11, 16));
            viewHolder.myrich_item_content.setText(totalArrayList.get(position).getEventContent());
            viewHolder.myrich_item_richnum.setText(totalArrayList.get(position).getAmount());

            // Type "1" gets sign_icon_coin, "2" gets sign_icon_zhuanshi, and every other value
            // gets sign_icon_shuijing.
            if (totalArrayList.get(position).getType().equals("1")) {
                viewHolder.myrich_imgtype.setBackgroundResource(com.hyphenate.easeui.R.drawable.sign_icon_coin);
            } else if (totalArrayList.get(position).getType().equals("2")) {
                viewHolder.myrich_imgtype.setBackgroundResource(com.hyphenate.easeui.R.drawable.sign_icon_zhuanshi);
            } else {
                viewHolder.myrich_imgtype.setBackgroundResource(com.hyphenate.easeui.R.drawable.sign_icon_shuijing);
            }
            return convertView;
        }

    }

    /**
     * Holds the five views of one row between calls to getView.
     */
    public class ViewHolder {

        private TextView myrich_item_yeartext;//年-月-日
        private TextView myrich_item_hourtext;//时
        private TextView myrich_item_richnum;//财富值的数量
        private TextView myrich_item_content;//内容
        private ImageView myrich_imgtype;//财富类型
    }

    /**
     * Holds the activity weakly and ignores messages once it is gone; the branches read and write
     * the outer fields directly.
     */
    class MHandler extends Handler {

        final WeakReference<MyRichList_Activity> activityWeakReference;

        MHandler(MyRichList_Activity activity) {
            super();
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyRichList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Reloads only when no request it started is pending; clearing isSucceed
                        // after sending blocks further pulls until a reply or failure arrives.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            end = 10;
                            getRichList();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            isRefresh = false;
                            // The next page starts at the number of rows shown: with 10 rows start
                            // becomes 10 and end 20.
                            start = listAdapter.getCount();
                            end = start + count;
                            getRichList();
                            isSucceed = false;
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
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new ShowProgress is fetched on each call and shown on the UI thread through handler,
        // and skipped if the activity is finishing so no dialog is attached to a closing window.
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyRichList_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * The argument is ignored: every call reopens the gate, shows the retry views through linkDead
     * and stops the refresh and footer indicators.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows only the first retry text and hides the progress bar; the list and initLayout are left
     * unchanged.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // The adapter is created here if no reply has built one yet, so the list gets an adapter
        // even after a first failure.
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // initLayout is hidden when rows exist so they stay visible, and shown when the list is
        // empty.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables or disables both tabs together.
     */
    public void enabledTop(boolean status) {

        myrich_liner_info1.setEnabled(status);
        myrich_liner_info2.setEnabled(status);
    }

}
