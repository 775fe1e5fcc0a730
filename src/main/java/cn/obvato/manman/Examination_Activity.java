/*
 * Shows a paged list of the user's exams, practice sets or mock exams under three tabs, fetches
 * each page over HTTP, and opens a detail or ranking screen when a row is tapped. A tab tap or
 * pull-to-refresh resets the page counter, and reaching the list's end advances it. Pulls and
 * load-mores go through MHandler, which only sends a new request once the previous one has
 * reported back through isSucceed. Replies arrive in showResult, which appends rows to the list
 * for the current typeinfo and hands it to ListAdapter. The fields start, typeinfo, isRefresh,
 * isSucceed, isLoadMore and inFlight carry this state between the click handlers, the handler
 * messages and the network callbacks.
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

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 *考试的页面
 * */
public class Examination_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private Commonality commonality;
    private ProgressBar progressBar;
    private TextView p_textView, restartTextView, restart_textView2;
    private ShowProgress showProgress;
    private Intent intent;
    private LinearLayout liner_goodstype, search_image_left, back_image_left, menu_image_right;//顶部bar布局
    private CustomerListView mListView;
    private Handler mHandler;
    private ListAdapter listAdapter;
    private RelativeLayout initLayout;

    private SwipeRefreshLayout refreshLayout;
    /**
     * start is the page number sent as the number query parameter. It begins at 0, goes up by one
     * per load-more, and is stepped back when that page comes back empty or fails.
     */
    private int start = 0, end = 20;//用来分页
    // List requests sent and not yet answered; a reply that a later request overtook is dropped.
    private int inFlight = 0;
    /**
     * One accumulated row list per tab: showResult fills ks for typeinfo 1, lx for 2 and mn for 3.
     * Every tab switch clears all three.
     */
    private ArrayList<ExaminationBean> totalArrayListks = new ArrayList<ExaminationBean>();
    private ArrayList<ExaminationBean> totalArrayListmn = new ArrayList<ExaminationBean>();
    private ArrayList<ExaminationBean> totalArrayListlx = new ArrayList<ExaminationBean>();
    /**
     * isRefresh makes the next reply replace the rows and build a new adapter. isSucceed gates
     * MHandler so that a pull or load-more is only started after the previous request has reported
     * back. isLoadMore marks that start was advanced and must be rolled back if that page brings
     * nothing.
     */
    private boolean isRefresh = true, isRefresh2 = true, isRefresh3 = true, isSucceed = false, isLoadMore = false;
    private CustomizeToast customizeToast;
    private PopupWindow mPopupWindow;
    private DisplayImageOptions options;
    private ImageView imageView_pop;
    /**
     * Receives the delayed pull (what 0) and load-more (what 1) messages posted by downData and
     * loadData.
     */
    private Handler RefreshHandler;
    public LinearLayout liner_info1, liner_info2, liner_info3;//顶部选项卡布局
    public TextView text_info1, text_info2, text_info3, text_line1, text_line2, text_line3;//顶部选项卡
    private String type = "";
    private int pisition_id = -1;
    public String typeinfo = "1";/*1、我的考试2、我的练习3、我的模拟*/

    @Override
    public void initView() {
        setContentView(R.layout.activity_examimation);
        // Created before the views are wired, so the pull and load-more callbacks always have a
        // handler to post to.
        RefreshHandler = new MHandler(this);
        // Universal Image Loader display options: memory and disk caching, RGB_565 bitmaps, and
        // the launcher icon for loading, empty and failed images.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();//图片缓存的配置类
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // The optional type extra is read once; without it, type stays an empty string.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        setTitle();
        initContent();
        // The first page of tab 1 is requested only after setTitle and initContent have bound the
        // views that its reply will update.
        getExaminationList(1);
    }

    /*设置标题
    *
    * */
    private void setTitle() {
        // item1 and back_image_left both lead to the same back handling in onClick.
        ImageView button1 = (ImageView) this.findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) this.findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.examination_title_title));
        textView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) this.findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        // All three tab containers share this activity as their click listener; onClick tells them
        // apart by view id.
        liner_info1 = (LinearLayout) this.findViewById(R.id.liner_info1);
        liner_info1.setOnClickListener(this);
        liner_info2 = (LinearLayout) this.findViewById(R.id.liner_info2);
        liner_info2.setOnClickListener(this);
        liner_info3 = (LinearLayout) this.findViewById(R.id.liner_info3);
        liner_info3.setOnClickListener(this);

        text_info1 = (TextView) this.findViewById(R.id.text_info1);
        text_info2 = (TextView) this.findViewById(R.id.text_info2);
        text_info3 = (TextView) this.findViewById(R.id.text_info3);
        text_line1 = (TextView) this.findViewById(R.id.text_line1);
        text_line2 = (TextView) this.findViewById(R.id.text_line2);
        text_line3 = (TextView) this.findViewById(R.id.text_line3);

        // The underline starts on tab 1 to match the initial typeinfo of 1. onClick and
        // onActivityResult repaint the same three lines the same way for the other tabs.
        text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
        text_line1.setHeight(4);
        text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
        text_line2.setHeight(4);
        text_line3.setBackgroundColor(getResources().getColor(R.color.transparent));
        text_line3.setHeight(4);
        text_line1.setVisibility(View.VISIBLE);
        text_line2.setVisibility(View.INVISIBLE);
        text_line3.setVisibility(View.INVISIBLE);

    }


    /*
    * 页面展示内容
    * */
    private void initContent() {
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        p_textView = (TextView) this.findViewById(R.id.p_textView);
        restart_textView2 = (TextView) this.findViewById(R.id.restart_textView2);
        restartTextView = (TextView) this.findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) this.findViewById(R.id.initView_layout);

        //下拉刷新上拉加载部分的控件初始化
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        mHandler = new Handler();
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1,
                R.color.loading_color2, R.color.loading_color3);
        // A pull only schedules a delayed message. The request itself is made in MHandler, and
        // only if the previous reply has arrived.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  //下拉刷新
            @Override
            public void onRefresh() {
                downData();
            }
        });
        mListView = (CustomerListView) this.findViewById(R.id.xListView);
        // The list reports reaching its end through the Callback interface, which leads to
        // loadData.
        mListView.setCallback(this);
    }

    /*
    * 设置ListView得内容
    * */
    private void setContent(ArrayList<ExaminationBean> arrayList) {
        // On a fresh load the adapter is rebuilt around the given list. On a later page the same
        // list object has already grown in place, so notifying the existing adapter is enough.
        // Example: a first reply with 5 rows builds a new adapter over 5 rows; a load-more reply
        // adding 3 makes that same list hold 8 and only triggers notifyDataSetChanged.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter(arrayList);
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downData() {
        // The 500 ms delay postpones the pull. MHandler ignores the message unless the previous
        // request has completed.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Same delay and gate as downData, but message 1 makes MHandler advance start to the next
        // page instead of resetting it.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops both loading indicators: the pull spinner at the top and the footer of the list.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.item1:
            case R.id.back_image_left:
                // Both back buttons pop the page through ScreenManager and then finish this
                // activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.liner_info1://我的考试
                // Switching tabs shows the loading overlay, resets to page 0 in refresh mode,
                // clears every tab's rows and requests the chosen tab. It also disables that tab's
                // own button, so tapping it again does nothing until another tab is picked.
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.VISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                // typeinfo must be set before the request, because showResult and the adapter
                // choose their list and row layout from it.
                typeinfo = "1";
                isRefresh = true;
                isRefresh2 = true;
                isRefresh3 = true;
                start = 0;
                totalArrayListks.clear();
                totalArrayListlx.clear();
                totalArrayListmn.clear();
                getExaminationList(1);
                liner_info1.setEnabled(false);
                liner_info2.setEnabled(true);
                liner_info3.setEnabled(true);

                break;
            case R.id.liner_info2://我的练习
                // Same reset as tab 1, but for practice (typeinfo 2).
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.VISIBLE);
                text_line3.setVisibility(View.INVISIBLE);
                typeinfo = "2";
                isRefresh = true;
                isRefresh2 = true;
                isRefresh3 = true;
                start = 0;
                totalArrayListks.clear();
                totalArrayListlx.clear();
                totalArrayListmn.clear();
                getExaminationList(2);
                liner_info1.setEnabled(true);
                liner_info2.setEnabled(false);
                liner_info3.setEnabled(true);
                break;
            case R.id.liner_info3://我的模拟
                // Same reset as tab 1, but for mock exams (typeinfo 3).
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                text_line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line1.setHeight(4);
                text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                text_line2.setHeight(4);
                text_line3.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                text_line3.setHeight(4);
                text_line1.setVisibility(View.INVISIBLE);
                text_line2.setVisibility(View.INVISIBLE);
                text_line3.setVisibility(View.VISIBLE);
                typeinfo = "3";
                isRefresh = true;
                isRefresh2 = true;
                isRefresh3 = true;
                start = 0;
                totalArrayListks.clear();
                totalArrayListlx.clear();
                totalArrayListmn.clear();
                getExaminationList(3);
                liner_info1.setEnabled(true);
                liner_info2.setEnabled(true);
                liner_info3.setEnabled(false);
                break;
            // Retry reloads the current page of the current tab; start and isRefresh are left as
            // they were.
            case R.id.restart_textView:
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                p_textView.setVisibility(View.VISIBLE);
                getExaminationList(Integer.parseInt(typeinfo));
                break;
            default:
                break;
        }
    }

    /*
  * 获取列表：1、我的考试 2、我的练习 3、我的模拟
  * */
    public void getExaminationList(int type) {
        Map<String, String> params = new HashMap<String, String>();
        // Counted before the task starts. isSucceed is the only place the count goes down, and
        // showResult ignores replies while it is above zero.
        inFlight++;
        if (type == 1) {
            // Exams use their own id and URL. Practice (2) and mock (3) share the findPracticePage
            // id and URL and differ only in the digit placed before the number parameter. Example:
            // tab 2 on page 1 appends 4&number=1.
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.evaluationActivitys, Static.urlevaluationActivitys + "?number=" + start, params, (File[]) null));
        } else if (type == 2) {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.findPracticePage, Static.urlfindPracticePage + "4&number=" + start, params, (File[]) null));
        } else if (type == 3) {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.findPracticePage, Static.urlfindPracticePage + "3&number=" + start, params, (File[]) null));
        }
    }

    @Override
    public void showResult(int id, Object object) {
        // This local variable shadows the commonality field.
        Commonality commonality;
        // Nothing is processed while inFlight is above zero. Since only isSucceed lowers it, a
        // reply is handled only once every request sent so far has reported through isSucceed.
        if (inFlight > 0) {
            return;
        }
        if (id == Static.evaluationActivitys) {//考试
            // Spinners stop and the gate reopens before the payload is checked, so even an empty
            // or failed reply allows the next pull.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getExaminationBean() != null) {
                    if (typeinfo.equals("1")) {
                        // Only a refresh clears; a load-more keeps the rows already shown and
                        // appends to them.
                        if (isRefresh) {
                            totalArrayListks.clear();
                        }
                    }
                    if (commonality.getExaminationBean().size() != 0) {
                        int i;
                        final int size = commonality.getExaminationBean().size();
                        // Rows are kept only while tab 1 is selected, yet isRefresh is cleared
                        // whichever tab is current.
                        if (typeinfo.equals("1")) {//我的考试
                            for (i = 0; i < size; i++) {
                                totalArrayListks.add(commonality.getExaminationBean().get(i));
                            }
                            setContent(totalArrayListks);
                        }
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry view. On a load-more it also steps start
                        // back, so the next load-more asks for the same page again. Example:
                        // MHandler moved start from 2 to 3, the reply is empty, and start returns
                        // to 2.
                        uiRefresh();
                        dataIsEmpty();
                        if (isLoadMore) {
                            start = start - 1;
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
                    // Any other reply without a row list undoes a load-more page step and shows
                    // the retry view.
                    if (isLoadMore) {
                        start = start - 1;
                    }
                    uiRefresh();
                }
                // isLoadMore is cleared whatever the outcome, but only when the reply object is
                // not null. A null reply leaves both isLoadMore and the advanced start in place.
                isLoadMore = false;
            }
        }
        // Practice and mock results both arrive under this id, so the list they go into is chosen
        // by the current typeinfo, not by the request. A response that lands after the user has
        // switched tabs was overtaken by the new tab's request and is dropped above.
        if (id == Static.findPracticePage) {//练习和模拟
            onLoad();
            isSucceed = true;
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getExaminationBean() != null) {
                    // The clear targets the list of the current tab, as in the exam branch, and
                    // only on a refresh.
                    if (typeinfo.equals("2")) {
                        if (isRefresh) {
                            totalArrayListlx.clear();
                        }
                    } else if (typeinfo.equals("3")) {
                        if (isRefresh) {
                            totalArrayListmn.clear();
                        }
                    }
                    if (commonality.getExaminationBean().size() != 0) {
                        int i;
                        final int size = commonality.getExaminationBean().size();
                        if (typeinfo.equals("2")) {//我的练习
                            for (i = 0; i < size; i++) {
                                totalArrayListlx.add(commonality.getExaminationBean().get(i));
                            }
                            setContent(totalArrayListlx);
                            isRefresh = false;
                        } else if (typeinfo.equals("3")) {//我的模拟
                            for (i = 0; i < size; i++) {
                                totalArrayListmn.add(commonality.getExaminationBean().get(i));
                            }
                            setContent(totalArrayListmn);
                            isRefresh = false;
                        }
                    } else {
                        // An empty page is handled as in the exam branch: the retry view is shown,
                        // and a load-more page step is undone.
                        uiRefresh();
                        dataIsEmpty();
                        if (isLoadMore) {
                            start = start - 1;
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
                    // A failed reply rolls back a load-more step and shows the retry view, as in
                    // the exam branch.
                    if (isLoadMore) {
                        start = start - 1;
                    }
                    uiRefresh();
                }
                isLoadMore = false;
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
    public void hideSuggestMsg() {

    }

    @Override
    public void showSuggestMsg() {
        // Any earlier ShowProgress reference is dropped and a fresh instance is fetched. The
        // dialog is shown through handler and skipped once the activity is finishing, so no dialog
        // is attached to a window that is going away.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!Examination_Activity.this.isFinishing()) {
                    showProgress.showProgress(Examination_Activity.this);
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Runs when a request completes: the counter drops, the MHandler gate reopens, linkDead is
        // posted and the spinners stop. The boolean argument is not read, so the gate opens on
        // success and failure alike.
        inFlight--;
        this.isSucceed = true;
        uiRefresh();
        onLoad();
    }

    /**
     * Caches the four row views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private ImageView examination_logo_image;
        private TextView examination_name_text, examination_cjmember_text, examination_kstime_text;
    }

    //考试列表适配器
    class ListAdapter extends BaseAdapter {
        public ArrayList<ExaminationBean> totalArrayList;

        public ListAdapter(ArrayList<ExaminationBean> totalArrayList) {
            this.totalArrayList = totalArrayList;
        }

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
            Examination_Activity.ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new Examination_Activity.ViewHolder();
                convertView = LayoutInflater.from(Examination_Activity.this).inflate(R.layout.adapter_examination_item, null);
                viewHolder.examination_logo_image = (ImageView) convertView.findViewById(R.id.examination_logo_image);
                viewHolder.examination_name_text = (TextView) convertView.findViewById(R.id.examination_name_text);
                viewHolder.examination_cjmember_text = (TextView) convertView.findViewById(R.id.examination_cjmember_text);
                viewHolder.examination_kstime_text = (TextView) convertView.findViewById(R.id.examination_kstime_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Examination_Activity.ViewHolder) convertView.getTag();
            }
            // The status icon depends on the tab. For exams, a start time later than now gives the
            // not-started icon regardless of status; otherwise status 3 gives the completed icon
            // and status 1 or 2 the in-progress one. Both times are parsed to the minute, so an
            // exam starting this minute already counts as started.
            if (typeinfo.equals("1")) {
                SimpleDateFormat CurrentTime = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                String systemtime = DateUtil.getSystemDateJson();
                String statrtime = DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate());
                // With a missing start time, or one that fails to parse, no icon is set for the
                // row.
                if (statrtime != null && !statrtime.equals("")) {
                    try {
                        //获取当前系统时间的毫秒值
                        Date nowdateTime = CurrentTime.parse(systemtime);
                        //获取开始时间的毫秒值
                        Date startTimes = CurrentTime.parse(statrtime);

                        if (startTimes.getTime() > nowdateTime.getTime()) {//开始时间大于当前时间为未开始
                            viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_uncompleted);

                        } else {//开始时间小于当前时间判断状态
                            if (totalArrayList.get(position).getStatus().equals("3")) {//已结束
                                viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_completed);
                            } else if (totalArrayList.get(position).getStatus().equals("1")) {//未开始
                                viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);
                            } else if (totalArrayList.get(position).getStatus().equals("2")) {//进行中
                                viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (typeinfo.equals("2")) {

                // Practice rows map status 1, 2 and 3 or 4 directly to the not-started,
                // in-progress and completed icons. Any other status leaves the icon unset.
                if (totalArrayList.get(position).getStatus().equals("1")) {//未开始
                    viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_uncompleted);
                } else if (totalArrayList.get(position).getStatus().equals("2")) {//进行中
                    viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);
                } else if (totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")) {//已结束
                    viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_completed);
                }
            } else if (typeinfo.equals("3")) {
                // Mock rows use the same status-to-icon mapping as practice rows.
                if (totalArrayList.get(position).getStatus().equals("1")) {//未开始
                    viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_uncompleted);
                } else if (totalArrayList.get(position).getStatus().equals("2")) {//进行中
                    viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_inprogress);
                } else if (totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")) {//已结束
                    viewHolder.examination_logo_image.setImageResource(R.drawable.icon_exam_completed);
                }
            }

            // Exam rows show the name, the start-to-end period and the participant count. The
            // count line is replaced with the not-started text while the start time is still
            // ahead, using the same minute-level comparison as the icon.
            if (typeinfo.equals("1")) {
                viewHolder.examination_name_text.setText(totalArrayList.get(position).getEvaluationName());
                viewHolder.examination_kstime_text.setText(getResources().getString(R.string.examination_time_tips2) + DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate()) + getResources().getString(R.string.examination_zhongjian_tips2) + DateUtil.getTimeDelSs(totalArrayList.get(position).getEndDate()));
                viewHolder.examination_cjmember_text.setText(getResources().getString(R.string.examination_allpeolple_tips2) + totalArrayList.get(position).getParticipants() + getResources().getString(R.string.examination_canjiapeoplenumber_tips2));

                SimpleDateFormat CurrentTime = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                String systemtime = DateUtil.getSystemDateJson();
                String statrtime = DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate());
                if (statrtime != null && !statrtime.equals("")) {
                    try {
                        //获取当前系统时间的毫秒值
                        Date nowdateTime = CurrentTime.parse(systemtime);
                        //获取开始时间的毫秒值
                        Date startTimes = CurrentTime.parse(statrtime);
                        if (startTimes.getTime() > nowdateTime.getTime()) {//开始时间大于当前时间为未开始
                            viewHolder.examination_cjmember_text.setText(getResources().getString(R.string.kaoshi_weikaishi_title));
                        } else {//开始时间小于当前时间判断状态
                            viewHolder.examination_cjmember_text.setText(getResources().getString(R.string.examination_allpeolple_tips2) + totalArrayList.get(position).getParticipants() + getResources().getString(R.string.examination_canjiapeoplenumber_tips2));
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (typeinfo.equals("2")) {
                viewHolder.examination_name_text.setText(totalArrayList.get(position).getEvaluationName());
                // Practice rows hide the participant line and show the completion percent in the
                // time line instead.
                viewHolder.examination_cjmember_text.setVisibility(View.GONE);
                viewHolder.examination_kstime_text.setText(getResources().getString(R.string.examination_overnumber_tips2) + totalArrayList.get(position).getCompletePercent());//完成度
            } else if (typeinfo.equals("3")) {
                viewHolder.examination_name_text.setText(totalArrayList.get(position).getEvaluationName());
                viewHolder.examination_cjmember_text.setVisibility(View.GONE);
                // The mock label is a format string, and getResultNum fills its placeholder with
                // the completion count.
                String lavel = getResources().getString(R.string.examination_overcinum_tips2);//完成次数
                String info = String.format(lavel, totalArrayList.get(position).getResultNum());
                viewHolder.examination_kstime_text.setText(info);
            }

            // Taps are bound again on every getView call, so the listener always captures the
            // row's current position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An exam tap does nothing before its start time. Once started, status 3 opens
                    // the ranking list with type 2 and the exam name; status 1 or 2 opens the
                    // detail screen and passes that same status.
                    if (typeinfo.equals("1")) {
                        SimpleDateFormat CurrentTime = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm");
                        String systemtime = DateUtil.getSystemDateJson();
                        String statrtime = DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate());
                        // Unlike the row display, this path does not first check for an empty
                        // start time. A value that fails to parse is caught, and the tap does
                        // nothing.
                        try {
                            //获取当前系统时间的毫秒值
                            Date nowdateTime = CurrentTime.parse(systemtime);
                            //获取开始时间的毫秒值
                            Date startTimes = CurrentTime.parse(statrtime);
                            if (startTimes.getTime() <= nowdateTime.getTime()) {//开始时间小于当前时间
                                if (totalArrayList.get(position).getStatus().equals("3")) {//已结束
                                    Intent intent = new Intent(Examination_Activity.this, ExaminationRankList_Activity.class);
                                    intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                                    intent.putExtra("type", "2");// 自己的考试：标题为考试名称，可看我的答案
                                    intent.putExtra("name", totalArrayList.get(position).getEvaluationName());
                                    ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);
                                } else if (totalArrayList.get(position).getStatus().equals("1")) {//未开始

                                    Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                                    intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                                    intent.putExtra("status", "1");
                                    intent.putExtra("typeinfo", typeinfo);
                                    ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);
                                } else if (totalArrayList.get(position).getStatus().equals("2")) {//进行中

                                    Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                                    intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                                    intent.putExtra("status", "2");
                                    intent.putExtra("typeinfo", typeinfo);
                                    ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (typeinfo.equals("2")) {//我的练习
                        // Every practice row with status 1, 2, 3 or 4 opens the detail screen with
                        // status 3 and name lx, whatever its own status.
                        if (totalArrayList.get(position).getStatus().equals("1")) {//未开始

                            Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                            intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                            intent.putExtra("status", "3");
                            intent.putExtra("typeinfo", typeinfo);
                            intent.putExtra("name", "lx");
                            ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);

                        } else if (totalArrayList.get(position).getStatus().equals("2")) {//进行中

                            Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                            intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                            intent.putExtra("status", "3");
                            intent.putExtra("typeinfo", typeinfo);
                            intent.putExtra("name", "lx");
                            ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);

                        } else if (totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")) {//已结束

                            Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                            intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                            intent.putExtra("status", "3");
                            intent.putExtra("typeinfo", typeinfo);
                            intent.putExtra("name", "lx");
                            ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);

                        }
                    } else if (typeinfo.equals("3")) {//我的模拟考试
                        // Mock rows open the detail screen with name mnks. In-progress rows pass
                        // status 2; not-started and finished rows both pass status 1.
                        if (totalArrayList.get(position).getStatus().equals("1")) {//未开始

                            Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                            intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                            intent.putExtra("status", "1");
                            intent.putExtra("typeinfo", typeinfo);
                            intent.putExtra("name", "mnks");
                            ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);

                        } else if (totalArrayList.get(position).getStatus().equals("2")) {//进行中

                            Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                            intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                            intent.putExtra("status", "2");
                            intent.putExtra("typeinfo", typeinfo);
                            intent.putExtra("name", "mnks");
                            ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);

                        } else if (totalArrayList.get(position).getStatus().equals("3") || totalArrayList.get(position).getStatus().equals("4")) {//已结束

                            Intent intent = new Intent(Examination_Activity.this, ExaminationDetail_Activity.class);
                            intent.putExtra("id", totalArrayList.get(position).getEvaluationId());
                            intent.putExtra("status", "1");
                            intent.putExtra("typeinfo", typeinfo);
                            intent.putExtra("name", "mnks");
                            ScreenManager.getScreenManager().StartPage(Examination_Activity.this, intent, true);

                        }
                    }

                }
            });
            return convertView;
        }

    }

    //没有数据得提示
    private void dataIsEmpty() {
        // Shows the retry view and hides the spinner, but leaves the loading text and the overlay
        // as they are.
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    //网络连接错误
    private void linkDead() {
        // Shows both retry views and hides the loading indicators. If no adapter exists yet, it
        // creates one over one of the tab lists; otherwise it refreshes the current adapter.
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            if (typeinfo.equals("1")) {
                listAdapter = new ListAdapter(totalArrayListks);
            } else if (typeinfo.equals("2")) {
                listAdapter = new ListAdapter(totalArrayListmn);
            } else if (typeinfo.equals("3")) {
                listAdapter = new ListAdapter(totalArrayListlx);
            }
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The overlay stays up only when all three tab lists are empty; any row in any list hides
        // it.
        if ((totalArrayListks.size() > 0) || (totalArrayListmn.size() > 0) || (totalArrayListlx.size() > 0)) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }

    }

    //加一个用于设置图显示更新的线程
    final Handler cwjHandler = new Handler();

    public void uiRefresh() {
        // The worker thread only posts mUpdateResults, so linkDead still runs on the main thread.
        // This lets uiRefresh be called from any thread.
        Thread t = new Thread() {
            public void run() {
                cwjHandler.post(mUpdateResults);
            }
        };
        t.start();
    }

    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            //界面操作
            linkDead();
        }
    };

    class MHandler extends Handler {
        final WeakReference<Examination_Activity> activityWeakReference;

        MHandler(Examination_Activity activity) {
            activityWeakReference = new WeakReference<Examination_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the weakly held activity is gone.
            final Examination_Activity activity = this.activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Pull: only if the last request has reported back, switch to refresh mode
                        // at page 0 and request the current tab. The gate then stays closed until
                        // isSucceed reopens it.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            getExaminationList(Integer.parseInt(typeinfo));
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        // Load-more: advance one page and set isLoadMore, so an empty or failed
                        // reply can undo the step. Example: start 0 becomes 1, and the request
                        // carries number=1.
                        if (isSucceed) {
                            isRefresh = false;
                            start++;
                            getExaminationList(Integer.parseInt(typeinfo));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-null data Intent triggers a reload; any other result
        // leaves the list alone.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    // Reset to page 0 in refresh mode. The old rows are cleared when the reply
                    // arrives in showResult rather than here. isSucceed is reopened so that a pull
                    // can follow.
                    isRefresh = true;
                    start = 0;
                    isSucceed = true;
                    // Repaints the underline so the current tab is the highlighted one, using the
                    // same colors and heights as onClick.
                    if (typeinfo.equals("1")) {
                        text_line1.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                        text_line1.setHeight(4);
                        text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line2.setHeight(4);
                        text_line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line3.setHeight(4);
                        text_line1.setVisibility(View.VISIBLE);
                        text_line2.setVisibility(View.INVISIBLE);
                        text_line3.setVisibility(View.INVISIBLE);
                    } else if (typeinfo.equals("2")) {
                        text_line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line1.setHeight(4);
                        text_line2.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                        text_line2.setHeight(4);
                        text_line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line3.setHeight(4);
                        text_line1.setVisibility(View.INVISIBLE);
                        text_line2.setVisibility(View.VISIBLE);
                        text_line3.setVisibility(View.INVISIBLE);
                    } else if (typeinfo.equals("3")) {
                        text_line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line1.setHeight(4);
                        text_line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                        text_line2.setHeight(4);
                        text_line3.setBackgroundColor(getResources().getColor(R.color.examinationliner));
                        text_line3.setHeight(4);
                        text_line1.setVisibility(View.INVISIBLE);
                        text_line2.setVisibility(View.INVISIBLE);
                        text_line3.setVisibility(View.VISIBLE);
                    }
                    // Refetches the current tab's first page with the state just reset.
                    getExaminationList(Integer.parseInt(typeinfo));
                    break;
            }
        }
    }
}
