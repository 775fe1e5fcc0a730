/*
 * Shows a charm-value ranking: on creation it reads the id, type and name extras, builds the
 * header and list views, and sends one GET request through an asynchronous task. The task answers
 * through showResult, which fills the player's own rank row and adds entries to totalArrayList, or
 * through isSucceed, which shows the retry views via linkDead. Pull-to-refresh and load-more go
 * through MHandler after a 500 ms delay. The isSucceed flag lets a refresh start only after the
 * previous request has reported back, and isRefresh decides whether a response replaces the rows
 * or extends them.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.GiftListBean;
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

public class GiftMLRankList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private LinearLayout back_image_left, search_image_left, menu_image_right, liner_goodstype, myrank_liner, myrank_ph_bg;
    private ListAdapter listAdapter;
    public Commonality commonality;
    public TextView item2, myrank_name_text, myrank_score_text, myrank_ph_text;
    private TextView restartTextView, restart_textView2, p_textView;
    public ImageView item1, myrank_phphoto_image, item_imageView;
    private Handler RefreshHandler;
    /**
     * Paging offset: reset to 0 on every refresh, and stepped back by one when a page that arrives
     * while isLoadMore is set comes back empty.
     */
    private int start = 0;
    private int end = 20;
    /**
     * Backing list read directly by ListAdapter; a refresh response clears it before new entries
     * are appended.
     */
    private ArrayList<GiftListBean> totalArrayList = new ArrayList<GiftListBean>();
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView xListView;
    private Intent intent;
    private CustomizeToast customizeToast;
    /**
     * Both default to empty strings, so type.equals("2") in setTitle cannot throw when the
     * launching intent lacks the extra.
     */
    public String idinfo = "", type = "";
    private ShowProgress showProgress;
    /**
     * isSucceed starts false, so a pull-to-refresh made before the first response does nothing;
     * isRefresh starts true so the first response builds a fresh adapter.
     */
    private boolean isSucceed = false, isLoadMore = false, isRefresh = true;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private DisplayImageOptions options;
    private String name;

    @Override
    public void initView() {
        setContentView(R.layout.activity_giftmlranklist);
        RefreshHandler = new MHandler(this);
        // Avatar options: cached in memory and on disc, decoded as RGB_565 (two bytes per pixel),
        // drawn with corner radius 10, and showing photo_default while loading, for an empty URI
        // and on failure.
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        // Extras are read before setTitle because setTitle branches on type and uses name as the
        // title.
        intent = getIntent();
        if (intent.hasExtra("id"))
            idinfo = intent.getStringExtra("id");
        if (intent.hasExtra("type"))
            type = intent.getStringExtra("type");
        if (intent.hasExtra("name"))
            name = intent.getStringExtra("name");

        // setTitle looks up refreshLayout, so it must run before the next line; turning the
        // spinner on here lets onLoad hide it when the first result or failure arrives.
        setTitle();
        refreshLayout.setRefreshing(true);
        getExaminationRank();
    }


    /**
     * Besides the header this looks up every view the rest of the activity uses and creates
     * customizeToast, so showResult and linkDead depend on it having run.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.giftml_rankph_title));
        textView.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);


        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        // The right-hand menu is hidden by default and shown again only in the type "2" variant
        // below.
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);

        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        myrank_ph_text = (TextView) findViewById(R.id.myrank_ph_text);
        myrank_name_text = (TextView) findViewById(R.id.myrank_name_text);
        myrank_score_text = (TextView) findViewById(R.id.myrank_score_text);
        myrank_phphoto_image = (ImageView) findViewById(R.id.myrank_phphoto_image);
        myrank_liner = (LinearLayout) findViewById(R.id.myrank_liner);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        xListView = (CustomerListView) findViewById(R.id.xListView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,
                R.color.loading_color1, R.color.loading_color2,
                R.color.loading_color3);
        // A pull gesture does not request directly; it goes through downData and MHandler message
        // 0.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        // Registers this activity as the list's callback; loadData only queues message 1, which
        // ends the loading indicators.
        xListView.setCallback(this);

        // Type "2" variant: it swaps the header background, replaces the title string set above
        // with the name extra, and shows the more button.
        if (type.equals("2")) {
            myrank_ph_bg = (LinearLayout) findViewById(R.id.myrank_ph_bg);
            myrank_ph_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
            item2 = (TextView) findViewById(R.id.item2);
            item2.setText(name);

            menu_image_right.setVisibility(View.VISIBLE);
            item_imageView = (ImageView) findViewById(R.id.item_imageView);
            item_imageView.setVisibility(View.VISIBLE);
            item_imageView.setOnClickListener(this);
            item_imageView.setBackground(getResources().getDrawable(R.drawable.btn_more));
        }
    }

    /**
     * Message 0 reaches MHandler after 500 ms, and it refreshes only if the last request has
     * already answered.
     */
    @Override
    public void downData() {
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Message 1 issues no request; it only calls onLoad once the last request has answered.
     */
    @Override
    public void loadData() {
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops both the pull spinner and the list footer; it runs on every ranking result and on
     * failure.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        xListView.hideFootView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the back area and item1 pop the ScreenManager page and then finish the activity.
        switch (id) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Retry: resets to a first-page refresh and requests again. Clearing isSucceed
            // afterwards keeps pull gestures inert until this request reports back.
            case R.id.restart_textView:
                refreshLayout.setRefreshing(true);
                isRefresh = true;
                start = 0;
                getExaminationRank();
                isSucceed = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void doQuery() {

    }

    /**
     * The request id Static.rankByGlamour is what showResult matches on. The URL is
     * Static.urlrankByGlamour formatted with 0 and 20, and the parameter map is empty.
     */
    private void getExaminationRank() {
        Map<String, String> para = new HashMap<String, String>();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", true, GiftMLRankList_Activity.this, this, false, true);
        task.execute(new HttpQry("GET", Static.rankByGlamour, String.format(Static.urlrankByGlamour, 0, 20)
                , para, (File[]) null));

    }

    /**
     * Only the ranking response is handled. onLoad and isSucceed = true come first, so the
     * indicators stop and refresh is re-enabled even when the parsed body is null.
     */
    @Override
    public void showResult(int id, Object json) {
        if (id == Static.rankByGlamour) {// 根据玩家的魅力值排名
            onLoad();
            isSucceed = true;
            Commonality commonality = (Commonality) json;
            if (commonality != null) {
                // Clearing only on refresh keeps earlier pages when a later page arrives and drops
                // stale rows when the first page is reloaded.
                if (isRefresh)
                    totalArrayList.clear();
                if (commonality.getGiftListBean() != null) {
                    if (commonality.getGiftListBean() != null) {
                        myrank_liner.setVisibility(View.VISIBLE);
                        if (commonality.getGiftListBean() != null) {
                            // Ranks "1" to "3" show a medal background with empty text; any other
                            // rank is shown as its number.
                            if (commonality.getRankNo().equals("1")) {
                                myrank_ph_text.setBackgroundResource(R.drawable.icon_1);
                                myrank_ph_text.setText("");
                            } else if (commonality.getRankNo().equals("2")) {
                                myrank_ph_text.setBackgroundResource(R.drawable.icon_2);
                                myrank_ph_text.setText("");
                            } else if (commonality.getRankNo().equals("3")) {
                                myrank_ph_text.setBackgroundResource(R.drawable.icon_3);
                                myrank_ph_text.setText("");

                            } else {
                                myrank_ph_text.setText(commonality.getRankNo());
                            }
                            myrank_name_text.setText(preferencesUtil.getNickname());
                            // A null, empty or literal "null" glamour value is shown as "0".
                            if (commonality.getCurrentGlamour() != null && !commonality.getCurrentGlamour().equals("") && !commonality.getCurrentGlamour().equals("null")) {
                                myrank_score_text.setText(commonality.getCurrentGlamour());
                            } else {
                                myrank_score_text.setText("0");
                            }
                            // The player's own avatar URL is built from the stored uid, not from
                            // the response.
                            mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myrank_phphoto_image, options);
                        }
                    } else {
                        myrank_liner.setVisibility(View.GONE);
                    }

                    // setContent reads isRefresh before it is set false here. A refresh returning
                    // 20 entries clears the list, adds 20, builds a new adapter, then sets
                    // isRefresh false so later pages only notify that adapter.
                    if (commonality.getGiftListBean().size() != 0) {
                        totalArrayList.addAll(commonality.getGiftListBean());
                        setContent();
                        isRefresh = false;
                    } else {
                        // An empty page shows the retry views through linkDead; during a load-more
                        // the offset is stepped back so the same page can be requested again.
                        linkDead();
                        if (isLoadMore)
                            start--;
                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
                // isLoadMore is reset only when a parsed body arrived; a null body leaves it as it
                // was.
                isLoadMore = false;
            }
        }
    }

    /**
     * Runs the delayed messages from downData (0) and loadData (1), and does nothing once its weak
     * reference to the activity has been cleared.
     */
    class MHandler extends Handler {
        final WeakReference<GiftMLRankList_Activity> activityWeakReference;

        MHandler(GiftMLRankList_Activity activity) {
            activityWeakReference = new WeakReference<GiftMLRankList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GiftMLRankList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                    case 0: {
                        // Starts a first-page refresh only if the previous request answered, then
                        // clears the flag so repeated pulls before the reply do not stack
                        // requests.
                        if (isSucceed) {
                            isRefresh = true;
                            start = 0;
                            getExaminationRank();
                            isSucceed = false;
                        }
                    }
                    break;
                    case 1: {
                        if (isSucceed) {
                            onLoad();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Hides the loading views. A refresh installs a new adapter over the rebuilt list; later pages
     * only notify the existing one.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else
            listAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier progress reference with the ShowProgress instance. Showing it is posted
     * to the handler and skipped when the activity is finishing, because a dialog cannot be shown
     * on a finishing activity.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    showProgress.showProgress(GiftMLRankList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Holds a row's views so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private TextView rank_ph_text, rank_name_text, rank_score_text;
        private ImageView rank_phphoto_image;
    }

    /**
     * Reads totalArrayList directly, so its count follows the list after each clear or addAll and
     * needs notifyDataSetChanged or a new adapter to redraw.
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
        public View getView(final int i, View view, ViewGroup arg2) {
            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(GiftMLRankList_Activity.this).inflate(R.layout.adapter_giftmlranklist_item, null);//加载布局
                viewHolder.rank_ph_text = (TextView) view.findViewById(R.id.rank_ph_text);
                viewHolder.rank_name_text = (TextView) view.findViewById(R.id.rank_name_text);
                viewHolder.rank_score_text = (TextView) view.findViewById(R.id.rank_score_text);
                viewHolder.rank_phphoto_image = (ImageView) view.findViewById(R.id.rank_phphoto_image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
             // The rank comes from the position, not from the data: i = 0 gives 1 and the icon_1
             // medal, i = 4 gives the text "5".
             int pois_id=i+1;
            if (pois_id <= 3) {
                viewHolder.rank_ph_text.setText("");
                if (pois_id ==1) {
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_1);
                } else if (pois_id == 2) {
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_2);
                } else if (pois_id == 3) {
                    viewHolder.rank_ph_text.setBackgroundResource(R.drawable.icon_3);
                }
            } else {
                // A recycled row may still carry a medal background, so it is cleared before the
                // number is written.
                viewHolder.rank_ph_text.setBackgroundResource(0);
                viewHolder.rank_ph_text.setText("" + pois_id);
            }

            // With no nickname, the label string followed by the player id is shown instead.
            if (totalArrayList.get(i).getNickName() != null && !totalArrayList.get(i).getNickName().equals("")) {
                viewHolder.rank_name_text.setText(totalArrayList.get(i).getNickName());
            } else {
                viewHolder.rank_name_text.setText(getResources().getString(R.string.userinfo_normal_string) + totalArrayList.get(i).getPlayerId());
            }
            viewHolder.rank_score_text.setText(totalArrayList.get(i).getCurrentGlamour());
            // Each row's avatar URL is built from that entry's player id.
            mImagerLoader.displayImage(Static.getPhotoURL(totalArrayList.get(i).getPlayerId()), viewHolder.rank_phphoto_image, options);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Failure path: it marks the request as answered so pulls work again, then shows the retry
     * views and stops the indicators.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
        this.isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry texts and hides the progress views. It also makes sure an adapter exists,
     * since a failure can arrive before any response has built one.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else
            listAdapter.notifyDataSetChanged();

        // initLayout covers the list only when there are no rows: a failed first load shows it
        // with the retry text, while a failed refresh keeps the rows already shown.
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
