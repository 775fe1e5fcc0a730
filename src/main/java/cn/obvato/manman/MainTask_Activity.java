/*
 * Shows the user's task list, fetched from the server and split into two source lists that feed
 * one displayed list. doQuery sends a GET through LLAsyPostImageTask, and the answer comes back
 * through the Qry callbacks, mainly showResult, which refills totalArrayList1 and totalArrayList2
 * and rebuilds totalArrayList, the only list the adapter reads. The filter panel and the
 * com.mymax.task broadcast rebuild totalArrayList from the two source lists without a new request.
 * Rows open the task SDK, a profile page or the login page, and a claim button sends a second
 * request whose success marks that row as claimed.
 */
package cn.obvato.manman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyTaskBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

//主线任务：任务,每日任务：新手任务，初中任务
public class MainTask_Activity extends BaseActivity implements Qry, OnClickListener, CustomerListView.Callback {
    private ImageView item_imageView4;
    private LinearLayout back_image_left, search_image_left, menu_image_right;
    private LinearLayout liner_goodstype;
    /**
     * Holds the launching intent, read once in initView for an optional "type" string extra.
     */
    private Intent intent;

    /**
     * learning_screen_layout is the filter panel that learning_title_btn2 toggles; tapping the
     * panel itself closes it, and the three task_screen_* rows set isChoose to 0, 1 and 2 and
     * rebuild the displayed list.
     */
    private LinearLayout learning_screen_layout, task_screen_qbrw,
            task_screen_czrw, task_screen_mrrw;
    private PopupWindow mPopupWindow;
    /**
     * The three *_red markers show which filter is active; they are only updated when the panel is
     * opened, from the current isChoose.
     */
    private ImageView imageView_pop, task_all_red, task_czrw_red, task_mrrw_red, learning_title_btn2;
    private ShowProgress showProgress;
    private ProgressBar progressBar;
    /**
     * restartTextView is the retry control wired to doQuery; linkDead makes it and
     * restart_textView2 visible and hides p_textView.
     */
    private TextView restartTextView, p_textView, restart_textView2;
    /**
     * Empty-list placeholder: setContent hides it, and linkDead shows it again whenever
     * totalArrayList ends up with no rows.
     */
    private RelativeLayout initLayout;

    private SwipeRefreshLayout refreshLayout;
    private CustomizeToast customizeToast;
    /**
     * Receives this activity as its Callback, so its pull and load-more gestures arrive here as
     * downData and loadData.
     */
    private CustomerListView mListView;
    private Handler mHandler;
    /**
     * setContent replaces this adapter on every refresh, so code must use the field rather than a
     * saved reference to keep calling notifyDataSetChanged on the one the list shows.
     */
    private ListAdapter listAdapter;
    //正常页是0开始,页数
    private int start = 0, end = 20;
    //三个列表...
    private ArrayList<MyTaskBean> totalArrayList = new ArrayList<MyTaskBean>();
    /**
     * Filled from getMyCZTaskBean in showResult; filter 1 and broadcast type "2" show only this
     * list.
     */
    private ArrayList<MyTaskBean> totalArrayList1 = new ArrayList<MyTaskBean>();
    /**
     * Filled from getMyTaskBean in showResult; filter 2 and broadcast type "3" show only this
     * list, and the full view shows it after totalArrayList1.
     */
    private ArrayList<MyTaskBean> totalArrayList2 = new ArrayList<MyTaskBean>();

    //判断第一次进来和分页显示
    private boolean isRefresh = true;
    /**
     * Gate for pull-to-refresh: set by a myTasks response or the isSucceed callback, and MHandler
     * only starts a query when it is true, clearing it first, so extra swipes while a request is
     * pending start nothing new.
     */
    private boolean isSucceed = false;
    /**
     * Set by the load-more message; when the next myTasks response has a code other than 1 or 2,
     * start is stepped back by one, and the flag is cleared after any non-null response.
     */
    private boolean isLoadMore = false;
    /**
     * Universal Image Loader settings built in initView.
     */
    private DisplayImageOptions options;
    //判断配型
    private int isChoose = 0;//0为全部，1为初中专，2为每日任务
    /**
     * Stays "" unless the launching intent carries a "type" extra.
     */
    private String type = "";
    private int pisition_id = -1;
    private int pisition_id6 = -1;
    private Long nowTime = System.currentTimeMillis();
    private Commonality commonality;
    //确认确定弹出框
    protected CustomizeBgDialog m_updateDlg = null;

    @Override
    public void initView() {
        setContentView(R.layout.activity_maintask);
        RefreshHandler = new MHandler(MainTask_Activity.this);
        // Caches images in memory and on disc, decodes them in RGB_565, uses one placeholder
        // drawable for loading, empty URI and failure, and rounds corners with a radius of 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay)
                .showImageOnFail(R.drawable.img_learningcircle_essay)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        // setTitle also registers the broadcast receiver, and initContent binds the list and its
        // first adapter, which must exist before any response reaches setContent or linkDead.
        setTitle();
        initContent();
        intent = getIntent();
        // The extra is optional; without it type keeps its "" default.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        // Marks the first load as a full refresh from page 0 and shows the spinner; onLoad turns
        // the spinner off when showResult handles the response.
        isRefresh = true;
        start = 0;
        refreshLayout.setRefreshing(true);
        doQuery();
    }

    @Override
    protected void onResume() {
        // The stored flag must be a non-null string because equals is called on it directly.
        String ifrefresh = preferencesUtil.getTaskrefresh();
        // An empty or "0" flag triggers a fresh query and is then set to "1", so later resumes
        // skip the query until something stores "0" again.
        if (ifrefresh.equals("") || ifrefresh.equals("0")) {
            this.doQuery();
            this.preferencesUtil.setTaskrefresh("1");
        }
        super.onResume();
    }

    //初始化标题栏和筛选栏
    private void setTitle() {
        // item1 is handled in onClick exactly like back_image_left: it pops the screen stack and
        // finishes this activity.
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView title_text_name = (TextView) findViewById(R.id.item2);
        title_text_name.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        // Configures the shared title bar for this screen: the goods-type strip and right menu are
        // shown, the left back and search areas are hidden, and item_imageView4 shows the filter
        // icon.
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView4 = (ImageView) findViewById(R.id.item_imageView4);
        item_imageView4.setVisibility(View.VISIBLE);
        item_imageView4.setImageResource(R.drawable.menu_btn_filter);

        // Each filter row routes through onClick, where it sets isChoose and refills
        // totalArrayList from the source lists.
        task_screen_qbrw = (LinearLayout) findViewById(R.id.task_screen_qbrw);
        task_screen_qbrw.setOnClickListener(this);
        task_screen_czrw = (LinearLayout) findViewById(R.id.task_screen_czrw);
        task_screen_czrw.setOnClickListener(this);
        task_screen_mrrw = (LinearLayout) findViewById(R.id.task_screen_mrrw);
        task_screen_mrrw.setOnClickListener(this);

        task_all_red = (ImageView) findViewById(R.id.task_all_red);
        task_czrw_red = (ImageView) findViewById(R.id.task_czrw_red);
        task_mrrw_red = (ImageView) findViewById(R.id.task_mrrw_red);
        // Registered here, during title setup, so broadcasts can switch the displayed list while
        // the screen is shown.
        this.regiestReceiver();
    }

    private void regiestReceiver() {
        reBroadcast = new ReBroadcast();
        // Only intents with this exact action reach ReBroadcast; its "type" extra picks which
        // source list to show.
        IntentFilter filter = new IntentFilter("com.mymax.task");
        registerReceiver(reBroadcast, filter);
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

        learning_screen_layout = (LinearLayout) findViewById(R.id.learning_screen_layout);
        learning_screen_layout.setOnClickListener(this);
        learning_title_btn2 = (ImageView) findViewById(R.id.learning_title_btn2);
        learning_title_btn2.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A swipe does not query at once: downData posts message 0 with a 500 ms delay, and
        // MHandler then only queries if the previous request has finished.
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    public void onRefresh() {
                        downData();
                    }
                });
        mListView = (CustomerListView) findViewById(R.id.xListView);
        // Makes this activity the list's Callback, so its gestures are delivered to downData and
        // loadData.
        mListView.setCallback(MainTask_Activity.this);
        mHandler = new Handler();
        listAdapter = new ListAdapter();
        // The adapter is attached while totalArrayList is still empty, so the list shows no rows
        // until the first response arrives.
        mListView.setAdapter(listAdapter);
    }

    /**
     * Adapter over totalArrayList that draws each task with up to four reward slots and binds the
     * row tap and claim tap for its position.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the shared list directly, so every change to totalArrayList must be followed
            // by notifyDataSetChanged or a new adapter, on the main thread.
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are identified by position, which the click listeners
            // capture.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are looked up once per inflated row and cached in a ViewHolder stored as
            // the view's tag, so recycled rows skip findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MainTask_Activity.this).inflate(R.layout.adapter_maintask, null);
                viewHolder.task_title_text = (TextView) convertView.findViewById(R.id.task_title_text);
                viewHolder.task_content_text = (TextView) convertView.findViewById(R.id.task_content_text);
                viewHolder.task_getlingqu_text = (TextView) convertView.findViewById(R.id.task_getlingqu_text);
                viewHolder.maintask_reward_num0 = (TextView) convertView.findViewById(R.id.maintask_reward_num0);
                viewHolder.maintask_reward_num1 = (TextView) convertView.findViewById(R.id.maintask_reward_num1);
                viewHolder.maintask_reward_num2 = (TextView) convertView.findViewById(R.id.maintask_reward_num2);
                viewHolder.maintask_reward_num3 = (TextView) convertView.findViewById(R.id.maintask_reward_num3);
                viewHolder.task_image = (ImageView) convertView.findViewById(R.id.task_image);
                viewHolder.maintask_reward0 = (LinearLayout) convertView.findViewById(R.id.maintask_reward0);
                viewHolder.maintask_reward1 = (LinearLayout) convertView.findViewById(R.id.maintask_reward1);
                viewHolder.maintask_reward2 = (LinearLayout) convertView.findViewById(R.id.maintask_reward2);
                viewHolder.maintask_reward3 = (LinearLayout) convertView.findViewById(R.id.maintask_reward3);
                viewHolder.maintask_reward_img0 = (ImageView) convertView.findViewById(R.id.maintask_reward_img0);
                viewHolder.maintask_reward_img1 = (ImageView) convertView.findViewById(R.id.maintask_reward_img1);
                viewHolder.maintask_reward_img2 = (ImageView) convertView.findViewById(R.id.maintask_reward_img2);
                viewHolder.maintask_reward_img3 = (ImageView) convertView.findViewById(R.id.maintask_reward_img3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //判断奖励
            if (totalArrayList.get(position).getCode() != null && !totalArrayList.get(position).getCode().equals("")) {
                viewHolder.task_title_text.setText(totalArrayList.get(position).getName());
                viewHolder.task_content_text.setText(totalArrayList.get(position).getRemark());
                viewHolder.task_image.setImageResource(R.drawable.pic_mission02);
                // recordStatus "2" is the only value that shows the claim text; a successful claim
                // sets it to "1", which hides it again, and the value must not be null.
                if (totalArrayList.get(position).getRecordStatus().equals("2")) {
                    viewHolder.task_getlingqu_text.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.task_getlingqu_text.setVisibility(View.GONE);
                }
                // Recycled rows keep the previous row's text and visibility, so all four slots are
                // reset to "?" and hidden before this row's rewards are applied.
                viewHolder.maintask_reward_num0.setText("?");
                viewHolder.maintask_reward_num1.setText("?");
                viewHolder.maintask_reward_num2.setText("?");
                viewHolder.maintask_reward_num3.setText("?");
                viewHolder.maintask_reward0.setVisibility(View.GONE);
                viewHolder.maintask_reward1.setVisibility(View.GONE);
                viewHolder.maintask_reward2.setVisibility(View.GONE);
                viewHolder.maintask_reward3.setVisibility(View.GONE);
                // Each array entry is read for "type", "amount" and "amountMin" strings; a missing
                // "amountMin" would make the equals call below throw.
                JSONArray jsStr = JSONArray.parseArray(totalArrayList.get(position).getRewardJson());
                // At most four rewards are shown, one per slot; with 6 entries only indices 0 to 3
                // are drawn, and with 2 entries slots 2 and 3 stay hidden.
                for (int i = 0; i < jsStr.size() && i <= 3; i++) {
                    if (i == 0) {
                        viewHolder.maintask_reward0.setVisibility(View.VISIBLE);
                        // Type "1", "2", "3" and "50" each pick their own small icon; any other
                        // type leaves the icon's background as it was.
                        if (jsStr.getJSONObject(i).getString("type").equals("1")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("2")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("3")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("50")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        // A fixed reward shows its number and a ranged one shows "?": amountMin
                        // "10" with amount "10" displays 10, while "10" with "50" displays "?".
                        if (jsStr.getJSONObject(i).getString("amountMin").equals(jsStr.getJSONObject(i).getString("amount"))) {
                            viewHolder.maintask_reward_num0.setText(jsStr.getJSONObject(i).getString("amountMin"));
                        } else {
                            viewHolder.maintask_reward_num0.setText("?");
                        }
                    } else if (i == 1) {
                        viewHolder.maintask_reward1.setVisibility(View.VISIBLE);
                        if (jsStr.getJSONObject(i).getString("type").equals("1")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("2")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("3")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("50")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (jsStr.getJSONObject(i).getString("amountMin").equals(jsStr.getJSONObject(i).getString("amount"))) {
                            viewHolder.maintask_reward_num1.setText(jsStr.getJSONObject(i).getString("amountMin"));
                        } else {
                            viewHolder.maintask_reward_num1.setText("?");
                        }
                    } else if (i == 2) {
                        viewHolder.maintask_reward2.setVisibility(View.VISIBLE);
                        if (jsStr.getJSONObject(i).getString("type").equals("1")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("2")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("3")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("50")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (jsStr.getJSONObject(i).getString("amountMin").equals(jsStr.getJSONObject(i).getString("amount"))) {
                            viewHolder.maintask_reward_num2.setText(jsStr.getJSONObject(i).getString("amountMin"));
                        } else {
                            viewHolder.maintask_reward_num2.setText("?");
                        }
                    } else if (i == 3) {
                        viewHolder.maintask_reward3.setVisibility(View.VISIBLE);
                        if (jsStr.getJSONObject(i).getString("type").equals("1")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("2")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("3")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (jsStr.getJSONObject(i).getString("type").equals("50")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (jsStr.getJSONObject(i).getString("amountMin").equals(jsStr.getJSONObject(i).getString("amount"))) {
                            viewHolder.maintask_reward_num3.setText(jsStr.getJSONObject(i).getString("amountMin"));
                        } else {
                            viewHolder.maintask_reward_num3.setText("?");
                        }
                    }
                }
            } else {
                // Rows without a code show taskName as their content line and use the second task
                // picture.
                viewHolder.task_title_text.setText(totalArrayList.get(position).getName());
                viewHolder.task_content_text.setText(totalArrayList.get(position).getTaskName());
                viewHolder.task_image.setImageResource(R.drawable.pic_mission01);
                viewHolder.maintask_reward_num0.setText("?");
                viewHolder.maintask_reward_num1.setText("?");
                viewHolder.maintask_reward_num2.setText("?");
                viewHolder.maintask_reward_num3.setText("?");
                viewHolder.maintask_reward0.setVisibility(View.GONE);
                viewHolder.maintask_reward1.setVisibility(View.GONE);
                viewHolder.maintask_reward2.setVisibility(View.GONE);
                viewHolder.maintask_reward3.setVisibility(View.GONE);
                // The claim text is always hidden on this branch, whatever recordStatus holds.
                viewHolder.task_getlingqu_text.setVisibility(View.GONE);
                //计算reward
                List<MyTaskBean.RewardDescriptors> rlist = totalArrayList.get(position).getRewardDescriptors();
                for (int i = 0; i < rlist.size() && i <= 3; i++) {
                    if (i == 0) {
                        viewHolder.maintask_reward0.setVisibility(View.VISIBLE);
                        if (rlist.get(i).getType().equals("1")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (rlist.get(i).getType().equals("2")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (rlist.get(i).getType().equals("3")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (rlist.get(i).getType().equals("50")) {
                            viewHolder.maintask_reward_img0.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (rlist.get(i).getAmountMin().equals(rlist.get(i).getAmount())) {
                            viewHolder.maintask_reward_num0.setText(rlist.get(i).getAmountMin());
                        } else {
                            viewHolder.maintask_reward_num0.setText("?");
                        }
                    } else if (i == 1) {
                        viewHolder.maintask_reward1.setVisibility(View.VISIBLE);
                        if (rlist.get(i).getType().equals("1")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (rlist.get(i).getType().equals("2")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (rlist.get(i).getType().equals("3")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (rlist.get(i).getType().equals("50")) {
                            viewHolder.maintask_reward_img1.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (rlist.get(i).getAmountMin().equals(rlist.get(i).getAmount())) {
                            viewHolder.maintask_reward_num1.setText(rlist.get(i).getAmountMin());
                        } else {
                            viewHolder.maintask_reward_num1.setText("?");
                        }
                    } else if (i == 2) {
                        viewHolder.maintask_reward2.setVisibility(View.VISIBLE);
                        if (rlist.get(i).getType().equals("1")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (rlist.get(i).getType().equals("2")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (rlist.get(i).getType().equals("3")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (rlist.get(i).getType().equals("50")) {
                            viewHolder.maintask_reward_img2.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (rlist.get(i).getAmountMin().equals(rlist.get(i).getAmount())) {
                            viewHolder.maintask_reward_num2.setText(rlist.get(i).getAmountMin());
                        } else {
                            viewHolder.maintask_reward_num2.setText("?");
                        }
                    } else if (i == 3) {
                        viewHolder.maintask_reward3.setVisibility(View.VISIBLE);
                        if (rlist.get(i).getType().equals("1")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_coin_small);
                        } else if (rlist.get(i).getType().equals("2")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_diamond_small);
                        } else if (rlist.get(i).getType().equals("3")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_crystal_small);
                        } else if (rlist.get(i).getType().equals("50")) {
                            viewHolder.maintask_reward_img3.setBackgroundResource(R.drawable.icon_exprience_small);
                        }
                        if (rlist.get(i).getAmountMin().equals(rlist.get(i).getAmount())) {
                            viewHolder.maintask_reward_num3.setText(rlist.get(i).getAmountMin());
                        } else {
                            viewHolder.maintask_reward_num3.setText("?");
                        }
                    }
                }
            }
            // Listeners are set again on every bind because recycled rows must point at their new
            // position.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users are sent to the login page whatever the row is.
                    if (preferencesUtil.getIsLog()) {
                        // Rows with a taskId launch the embedded task SDK; rows without one are
                        // either the profile task or just show a hint toast.
                        if (totalArrayList.get(position).getTaskId() != null && !totalArrayList.get(position).getTaskId().equals("")) {
                            Map<String, Object> params = new HashMap<>();
                            // id, sceneType and taskId must be decimal integer strings, since
                            // Integer.parseInt throws on anything else; the map is serialized to
                            // JSON as the project info.
                            params.put("id", Integer.parseInt(totalArrayList.get(position).getId()));
                            params.put("title", totalArrayList.get(position).getName());
                            params.put("sceneType", Integer.parseInt(totalArrayList.get(position).getSceneType()));
                            params.put("taskId", Integer.parseInt(totalArrayList.get(position).getTaskId()));
                            String json = JSON.toJSONString(params);
                            // Server URL, project info, company code and access token are all set
                            // on the static helper before start, which launches the SDK screen
                            // from this activity.
                            MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL + "/school");
                            MyMaxSDKHelper.setProjectInfo(json);
                            MyMaxSDKHelper.setCompanyCode(Static.manmansdkenter);
                            MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
                            MyMaxSDKHelper.start(MainTask_Activity.this);
                            // Background audio is paused so it does not play over the SDK screen.
                            if (AudioPlayService.mediaPlayer != null) {
                                AudioPlayService.mediaPlayer.pause();
                            }
                        } else {
                            // Only the code "daily_00001" opens MyInfoActivity; other daily rows
                            // show the share hint toast.
                            if (totalArrayList.get(position).getCode().equals("daily_00001")) {
                                Intent intent = new Intent(MainTask_Activity.this, MyInfoActivity.class);
                                // The row position travels as a string, and onActivityResult
                                // expects it back under the same key with result code 1001.
                                intent.putExtra("position", "" + position);
                                ScreenManager.getScreenManager().StartPage(MainTask_Activity.this, intent, true);
                            } else {
                                customizeToast.SetToastShow(
                                        getResources()
                                                .getString(R.string.task_jianlgilqshare_title));
                            }
                        }
                    } else {
                        Intent intent = new Intent(MainTask_Activity.this, LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(MainTask_Activity.this, intent, true);
                    }
                }
            });
            viewHolder.task_getlingqu_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The claim request's callback marks this index, so the position is stored
                    // before the dialog opens.
                    pisition_id6 = position;
                    MakesureCancel(totalArrayList.get(position).getId());
                }
            });
            return convertView;
        }
    }

    /**
     * Per-row cache of the views found in getView; the four numbered groups map one to one to
     * reward slots 0 to 3.
     */
    public class ViewHolder {
        private TextView task_title_text;
        private TextView task_content_text;
        private TextView task_getlingqu_text;
        private TextView maintask_reward_num0, maintask_reward_num1, maintask_reward_num2, maintask_reward_num3;
        private ImageView task_image;
        private LinearLayout maintask_reward0, maintask_reward1, maintask_reward2, maintask_reward3;
        private ImageView maintask_reward_img0, maintask_reward_img1, maintask_reward_img2, maintask_reward_img3;
    }

    /**
     * Posts message 0 to MHandler after 500 ms; the query itself starts there only if isSucceed is
     * true.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Posts message 1 to MHandler after 500 ms, which resets the paging flags and hides the
     * indicators without sending a request.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * @category 设置内容
     */
    private void setContent() {
        // Hides the progress bar and empty placeholder before the list is redrawn; linkDead, run
        // afterwards by uiRefresh, shows the placeholder again if the list is empty.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        // A refresh installs a new adapter, which redraws the list from its top row; otherwise the
        // current adapter is only notified.
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter case sets isChoose, closes the panel, rebuilds totalArrayList from the
        // source lists and redraws, without a new request.
        switch (v.getId()) {
            case R.id.item1:
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case R.id.learning_title_btn2:
                // Opening the panel also moves the red marker to the current isChoose: 0 marks all
                // tasks, 1 the first list, 2 the second.
                if (learning_screen_layout.getVisibility() == View.VISIBLE) {
                    learning_screen_layout.setVisibility(View.GONE);
                } else {
                    learning_screen_layout.setVisibility(View.VISIBLE);
                    if (isChoose == 0) {
                        task_all_red.setVisibility(View.VISIBLE);
                        task_czrw_red.setVisibility(View.INVISIBLE);
                        task_mrrw_red.setVisibility(View.INVISIBLE);
                    } else if (isChoose == 1) {
                        task_all_red.setVisibility(View.INVISIBLE);
                        task_czrw_red.setVisibility(View.VISIBLE);
                        task_mrrw_red.setVisibility(View.INVISIBLE);
                    } else if (isChoose == 2) {
                        task_all_red.setVisibility(View.INVISIBLE);
                        task_czrw_red.setVisibility(View.INVISIBLE);
                        task_mrrw_red.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.learning_screen_layout:
                learning_screen_layout.setVisibility(View.GONE);
                break;
            case R.id.task_screen_qbrw:
                isChoose = 0;
                learning_screen_layout.setVisibility(View.GONE);
                // The full view is totalArrayList1 followed by totalArrayList2; with 3 and 5
                // items, rows 0 to 2 come from the first list and rows 3 to 7 from the second.
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList1);
                totalArrayList.addAll(totalArrayList2);

                // setContent redraws the rows, and uiRefresh then posts linkDead, which shows or
                // hides the empty placeholder and stops the refresh indicators.
                setContent();
                uiRefresh();
                break;
            case R.id.task_screen_czrw:
                isChoose = 1;
                learning_screen_layout.setVisibility(View.GONE);
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList1);

                setContent();
                uiRefresh();
                break;
            case R.id.task_screen_mrrw:
                isChoose = 2;
                learning_screen_layout.setVisibility(View.GONE);
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList2);

                setContent();
                uiRefresh();
                break;
            // Retry re-sends the full task query from page 0.
            case R.id.restart_textView:
                doQuery();
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(int command, Object result) {
        Commonality commonality;
        if (command == Static.myTasks) {
            // Spinner and footer are stopped and the refresh gate reopened before the result is
            // checked, so even an error response lets the next swipe query again.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // A refresh clears all three lists first; without it new items are appended to
                    // what the source lists already hold.
                    if (isRefresh) {
                        totalArrayList.clear();
                        totalArrayList1.clear();
                        totalArrayList2.clear();
                    }
                    // The two source lists are filled from separate groups of the same response,
                    // in server order.
                    if (commonality.getMyCZTaskBean().size() != 0) {
                        int resSize = commonality.getMyCZTaskBean().size();
                        for (int i = 0; i < resSize; i++) {
                            totalArrayList1.add(commonality.getMyCZTaskBean().get(i));
                        }
                    }
                    if (commonality.getMyTaskBean().size() != 0) {
                        int resSize = commonality.getMyTaskBean().size();
                        for (int i = 0; i < resSize; i++) {
                            totalArrayList2.add(commonality.getMyTaskBean().get(i));
                        }
                    }
                    // The displayed list is appended in the same order as the full filter, so
                    // after a refresh it shows both groups, first list first.
                    totalArrayList.addAll(totalArrayList1);
                    totalArrayList.addAll(totalArrayList2);

                    setContent();
                    uiRefresh();
                } else if (commonality.getCode() == 2) {
                    if (commonality.getLogin_status().equals("2")) {
                        this.returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // Any other code steps the page counter back when the request was a load-more,
                    // then redraws so the empty placeholder can appear.
                    if (isLoadMore) {
                        start--;
                    }
                    uiRefresh();
                }
                isLoadMore = false;
            }
        }
        // Answer to the claim request sent from MakesureCancel.
        if (command == Static.dailyTaskId) {
            commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(
                            getResources()
                                    .getString(R.string.task_jianlgilq_title));
                    // Sets the stored row to "1", so on the next draw getView hides its claim
                    // text.
                    totalArrayList.get(pisition_id6).setRecordStatus("1");
                    listAdapter.notifyDataSetChanged();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        this.returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // Handles a token login answer: success marks the user signed in both in preferences and
        // in the static flag; failure or no result returns to login with an expiry toast.
        if (command == Static.loginByToken) {
            Commonality commonality1 = (Commonality) result;
            if (commonality1 != null) {
                if (commonality1.getCode() == 1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                } else {
                    this.returnLogin();
                    customizeToast.SetToastShow("登录失效！");
                }
            } else {
                this.returnLogin();
                customizeToast.SetToastShow("登录失效！");
            }
        }
    }

    @Override
    public void doQuery() {
        // Every query is a refresh from page 0, so showResult clears all three lists before
        // filling them.
        isRefresh = true;
        start = 0;
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask get = new LLAsyPostImageTask("1", true, this, this,
                false, true);
        // The command id Static.myTasks is what routes the parsed answer to the task-list branch
        // of showResult.
        get.execute(new HttpQry("GET", Static.myTasks,
                Static.urlmyTasks, params, (File[]) null));
    }

    /**
     * Stops the swipe spinner and hides the list footer.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    private ReBroadcast reBroadcast;
    private Handler RefreshHandler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handler for the delayed refresh messages; the weak reference lets it skip messages once the
     * activity is gone.
     */
    class MHandler extends Handler {
        final WeakReference<MainTask_Activity> activityWeakReference;

        MHandler(MainTask_Activity activity) {
            activityWeakReference = new WeakReference<MainTask_Activity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            MainTask_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 0 queries only when the last request has finished, and clears the
                    // gate before doing so, so a second swipe during the request is ignored.
                    case 0:
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            isSucceed = false;
                            doQuery();
                        }
                        break;
                    // Message 1 only resets the paging flags when the gate is open, and always
                    // stops the indicators.
                    case 1:
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            isLoadMore = true;
                        }
                        onLoad();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Qry callback before a request: gets the shared progress dialog and shows it on the handler's
     * thread, unless the activity is finishing.
     */
    @Override
    public void showSuggestMsg() {
        this.showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (showProgress != null && !isFinishing()) {
                    showProgress.showProgress(MainTask_Activity.this);
                }
            }
        });
    }

    /**
     * 确认弹出框和取消弹出框
     */
    public void MakesureCancel(final String id) {
        // Builds a confirm dialog for claiming the reward of the task with this id; cancel just
        // dismisses it.
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(R.string.task_makesure_title));
        m_updateDlg.setLeftButton(R.string.common_cancel,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg.dismiss();

                    }
                });
        m_updateDlg.setRightButton(R.string.dilog_ok,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed and released before the request starts, so a
                        // second tap cannot reuse it.
                        m_updateDlg.dismiss();
                        m_updateDlg = null;
                        Map<String, String> params = new HashMap<String, String>();
                        LLAsyPostImageTask get = new LLAsyPostImageTask("1", true, MainTask_Activity.this, MainTask_Activity.this,
                                true, true);
                        // The task id is put into the claim URL with String.format, and the answer
                        // comes back to showResult under Static.dailyTaskId.
                        get.execute(new HttpQry("GET", Static.dailyTaskId,
                                String.format(Static.urldailyTaskId, id), params, (File[]) null));
                    }
                });
        // Shows the dialog through CustomizeBgDialog's own full-width method.
        m_updateDlg.FullWithCostomizeShow();
    }


    @Override
    public void isSucceed(boolean chooiceStatus) {
        isSucceed = true;
        uiRefresh();
    }

    @Override
    public void hideSuggestMsg() {
    }


    /**
     * Created with the activity, so posting to it runs work on the thread that built the activity,
     * which linkDead needs for view updates.
     */
    final Handler cwjHandler = new Handler();

    /**
     * Runnable that uiRefresh hands to cwjHandler to run linkDead.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            linkDead();
        }
    };

    /**
     * Shows the retry control and hides the progress bar.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Final state after any response: shows the retry texts, hides progress and p_textView,
     * redraws the list and stops the indicators.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        // Reuses the current adapter when there is one and only notifies it of changes.
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The empty placeholder appears only when no rows are displayed; with one or more rows it
        // stays hidden.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
        onLoad();
    }

    public void uiRefresh() {
        // A short-lived thread posts linkDead to cwjHandler, so the update runs later on that
        // handler's thread rather than inside the caller's call.
        Thread t = new Thread() {
            public void run() {
                cwjHandler.post(mUpdateResults);
            }
        };
        t.start();
    }

    /**
     * Switches the displayed list on a com.mymax.task broadcast without a request, but leaves
     * isChoose and the filter markers as they are.
     */
    class ReBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry a "type" extra, since equals is called on it; this local value
            // hides the activity's type field.
            String type = intent.getStringExtra("type");
            isRefresh = true;
            start = 0;
            // "1" shows both lists, first list first, "2" only totalArrayList1, "3" only
            // totalArrayList2; other values change nothing on screen.
            if (type.equals("1")) {
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList1);
                totalArrayList.addAll(totalArrayList2);

                setContent();
                uiRefresh();
            } else if (type.equals("2")) {
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList1);

                setContent();
                uiRefresh();
            } else if (type.equals("3")) {
                totalArrayList.clear();
                totalArrayList.addAll(totalArrayList2);

                setContent();
                uiRefresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by result code, not request code; 1001 must come with data whose
        // "position" extra is a decimal index into totalArrayList.
        switch (resultCode) {
            case 1001:
                Bundle bundle = data.getExtras();
                String position = bundle.getString("position");
                int position_id = Integer.parseInt(position);
                // Status "2" makes getView show the claim text on that row, which starts the
                // confirm-and-claim flow.
                totalArrayList.get(position_id).setRecordStatus("2");
                listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
