/*
 * Pages through the courses of one category. getCourseList resets to the first page, and doQuery
 * fetches the window start..end with the category id as classifyId. downData (pull to refresh) and
 * loadData (the list's callback for more) each wait 500 ms and proceed only when isSucceed shows
 * the previous request has ended. showResult replaces or appends rows depending on isRefresh,
 * creates the adapter on first data, and manages the loading, empty and retry overlay. A failed
 * request is handled in isSucceed(false), which shows the retry text. Tapping a course opens
 * MicroclassDetail_Activity.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类  名：微课分类下的课程列表
 */
public class MicroclassList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private CustomerListView mListView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private TextView p_textView, restart_textView2, restartTextView;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private ListAdapter listAdapter;
    /**
     * Created when the activity is built, so its delayed runnables run on that thread's looper,
     * the same thread as the click and reply handlers.
     */
    private Handler RefreshHandler = new Handler();
    private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
    /**
     * start and end bound the requested window; count is the page size, so the first page is
     * 0..10.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * true means the next reply replaces the list, false means it is appended.
     */
    private boolean isRefresh = true;
    /**
     * Acts as a gate: it is false while a request is outstanding and starts false, so refresh and
     * load-more are ignored until the first reply or failure.
     */
    private boolean isSucceed = false;
    // 分类ID
    public String wkid = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_microclasslist);
        customizeToast = new CustomizeToast(this);
        // Without the extra wkid stays "", and the query is sent with an empty classifyId.
        if (getIntent().hasExtra("wkid")) {
            wkid = getIntent().getStringExtra("wkid");
        }
        findViewById(R.id.back_image_left).setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.item2);
        textView2.setText(getResources().getString(R.string.micro_courses));
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        getCourseList();
    }

    // 从第一页重新获取
    private void getCourseList() {
        // Shows the full-screen loading overlay and hides both the retry and empty texts;
        // showResult hides the overlay again.
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        isRefresh = true;
        start = 0;
        end = count;
        doQuery();
    }

    @Override
    public void downData() {
        // The 500 ms delay runs first, and a request still in flight makes this refresh do
        // nothing.
        RefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSucceed) {
                    isSucceed = false;
                    getCourseList();
                }
            }
        }, 500);
    }

    @Override
    public void loadData() {
        RefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 已显示的条数作为下一页的开始
                if (isSucceed && listAdapter != null) {
                    // Closing the gate first blocks a second load until this reply arrives; with
                    // 23 rows shown the next window is 23..33.
                    isSucceed = false;
                    isRefresh = false;
                    start = listAdapter.getCount();
                    end = start + count;
                    doQuery();
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                getCourseList();
                break;
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // For start 10, end 20 and wkid "5", the formatted window URL gets "?classifyId=5"
        // appended.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(
                new HttpQry("GET", Static.listResourceCourse, String.format(Static.urllistResourceCourse, start, end)
                        + "?classifyId=" + wkid, params, (File[]) null));
    }

    @Override
    public void showResult(int id, Object result) {
        if (id == Static.listResourceCourse) {
            // Any reply for this id reopens the gate and stops both refresh indicators, even when
            // the reply is null or a failure.
            isSucceed = true;
            refreshLayout.setRefreshing(false);
            mListView.hideFootView();
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Only a refresh clears the list, so load-more pages are appended after the
                    // rows already shown.
                    if (isRefresh) {
                        totalArrayList.clear();
                    }
                    if (commonality.getMicroclassCurriculumBean() != null) {
                        totalArrayList.addAll(commonality.getMicroclassCurriculumBean());
                    }
                    // A load-more that brings nothing re-shows the foot view hidden at the top of
                    // this method.
                    if (!isRefresh && (commonality.getMicroclassCurriculumBean() == null
                            || commonality.getMicroclassCurriculumBean().size() == 0)) {
                        mListView.showFootView();
                    }
                    // The adapter is created on the first successful reply and only notified
                    // afterwards.
                    if (listAdapter == null) {
                        listAdapter = new ListAdapter();
                        mListView.setAdapter(listAdapter);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                    progressBar.setVisibility(View.GONE);
                    p_textView.setVisibility(View.GONE);
                    // With no courses the overlay stays up with restart_textView2 shown in place
                    // of the spinner.
                    if (totalArrayList.size() > 0) {
                        initLayout.setVisibility(View.GONE);
                    } else {
                        restart_textView2.setVisibility(View.VISIBLE);
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        // Only failure is handled here, since success arrives through showResult. It reopens the
        // gate and swaps the spinner for the retry text, whose tap calls getCourseList.
        if (!isSucceed) {
            this.isSucceed = true;
            progressBar.setVisibility(View.GONE);
            p_textView.setVisibility(View.GONE);
            restartTextView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MicroclassList_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    /**
     * Caches one row's views in the row's tag so getView avoids repeated lookups.
     */
    public class ViewHolder {
        private ImageView microclass_item_img;
        private TextView microclass_item_title, microclass_item_desc, microclass_item_gold;
    }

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
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MicroclassList_Activity.this).inflate(R.layout.adapter_microclasslist_item, null);
                viewHolder.microclass_item_img = (ImageView) convertView.findViewById(R.id.microclass_item_img);
                viewHolder.microclass_item_title = (TextView) convertView.findViewById(R.id.microclass_item_title);
                viewHolder.microclass_item_desc = (TextView) convertView.findViewById(R.id.microclass_item_desc);
                viewHolder.microclass_item_gold = (TextView) convertView.findViewById(R.id.microclass_item_gold);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The bean is captured final for the click listener below.
            final MicroclassCurriculumBean bean = totalArrayList.get(position);
            viewHolder.microclass_item_title.setText(bean.getTitle());
            viewHolder.microclass_item_desc.setText(bean.getCourseSummary());
            viewHolder.microclass_item_gold.setText(getString(R.string.micro_gold, bean.getChargeGold()));
            // The thumbnail is loaded into the row image by the inherited image loader.
            mImagerLoader.displayImage(bean.getThumbnail(), viewHolder.microclass_item_img);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MicroclassList_Activity.this, MicroclassDetail_Activity.class);
                    intent.putExtra("wkkcid", bean.getId());
                    intent.putExtra("wkkcname", bean.getTitle());
                    intent.putExtra("freeValue", bean.getChargeGold());
                    // 金币为"0"的是免费课程
                    intent.putExtra("freenum", "0".equals(bean.getChargeGold()) ? "0" : "1");
                    ScreenManager.getScreenManager().StartPage(MicroclassList_Activity.this, intent, true);
                }
            });
            return convertView;
        }
    }
}
