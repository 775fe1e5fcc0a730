/*
 * Shows a paged list of articles fetched from the server, with swipe-to-refresh, load-more and a
 * multi-select delete mode. initView binds the views and starts the first GET. Every GET and the
 * delete POST run through LLAsyPostImageTask and come back through showResult, keyed by task id,
 * which fills totalArrayList and then either rebuilds or refreshes ListAdapter. Pull-down and
 * load-more go through MHandler after a 500 ms delay, and the isSucceed flag drops them while an
 * earlier list request is still pending. ListAdapter rows read totalArrayList directly and record
 * selection in the beans and in delString, which the header button turns into a delete request;
 * results from the detail and editor screens patch counts or reload the list in onActivityResult.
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

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.learningcircle.ArticleAddAction_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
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
import java.util.List;
import java.util.Map;

public class MyArticleList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private LinearLayout back_image_left;
    public ImageView item1, item_imageView;
    public String idinfo = "";
    private Intent intent;
    private ProgressBar progressBar;
    private TextView restartTextView, restart_textView2, p_textView;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private RelativeLayout initLayout;
    private CustomerListView xListView;
    private ListAdapter listAdapter;
    private SwipeRefreshLayout refreshLayout;
    private Handler RefreshHandler;
    public Commonality commonality;
    /**
     * Paging window sent to the server: start and end are formatted into the list URL, and count
     * is the page size of 10. A load-more sets start to the number of rows shown and end to start
     * + count, so 10 rows give 10 and 20. An empty or failed reply subtracts count again.
     */
    private int start = 0, end = 10, count = 10;
    /**
     * isSucceed is true once the last list request has answered, and MHandler acts only when it is
     * set. isLoadMore marks an appending request so its start can be rolled back. isRefresh makes
     * the next list result clear totalArrayList and install a new adapter instead of appending.
     */
    private boolean isSucceed = false, isLoadMore = false, isRefresh = true;
    /**
     * Backing list for ListAdapter; rows read it by position, and the per-row selection flag
     * (isdel) is stored on its beans.
     */
    private ArrayList<CircleDynamicBean> totalArrayList = new ArrayList<CircleDynamicBean>();
    private LinearLayout search_image_left;
    private DisplayImageOptions options;
    private LinearLayout liner_goodstype, menu_image_right;
    public String[] str = {"\u6587\u7ae0\u6807\u9898", "\u6587\u7ae0\u6807\u9898", "\u6587\u7ae0\u6807\u9898"};
    /**
     * True while the list is in delete-selection mode: rows show a check image, and a row tap
     * toggles selection instead of opening the article.
     */
    public boolean ifdel = false;
    public int delarticleid = -1;
    /**
     * Ids of the rows selected for deletion, in tap order; cleared on pull-down, after a
     * successful delete and whenever a result comes back from another screen.
     */
    private List<String> delString = new ArrayList<String>();
    /**
     * Selected ids joined with a trailing comma, so ids 5 and 9 give "5,9,"; this string is
     * formatted into the delete URL.
     */
    private String delStr = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_myarticlelist);
        RefreshHandler = new MHandler(MyArticleList_Activity.this);
        // Every row image uses these options; the loading state, an empty URI and a failed load
        // all show the same placeholder drawable, which is how rows without a picture still get
        // one.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(0)).showImageOnLoading(R.drawable.img_learningcircle_essay)
                .showImageForEmptyUri(R.drawable.img_learningcircle_essay).showImageOnFail(R.drawable.img_learningcircle_essay)
                .build();
        intent = getIntent();
        // idinfo keeps the caller's "id" extra when present and stays "" otherwise.
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        // Looks up refreshLayout, the list and the toast helper, so it has to run before
        // setRefreshing below and before any reply can reach showResult.
        setTitle();
        // Shows the spinner for the first load; onLoad turns it off when showResult or isSucceed
        // is called.
        refreshLayout.setRefreshing(true);
        // First page, start 0 to end 10. isSucceed stays false until this answers, so pull-downs
        // made before then are dropped by MHandler.
        getExaminationRank();
    }

    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setText(getResources().getString(R.string.myarticle_title_string));
        textView.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);

        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        // Header layout: back button, right menu and title shown, search hidden. The delete button
        // starts INVISIBLE and is shown only once a reply or linkDead finds at least one article.
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setImageResource(R.drawable.btn_del);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.INVISIBLE);
        //progressBar
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
        // A pull-down goes through downData, the same delayed path as the retry text.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
        xListView = (CustomerListView) findViewById(R.id.xListView);
        xListView.setCallback(this);
    }

    @Override
    public void downData() {
        // Posts message 0 (reload the first page) 500 ms later; MHandler ignores it if a list
        // request is still pending.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Posts message 1 (fetch the next page) with the same 500 ms delay and the same
        // pending-request check.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Ends both loading indicators, the swipe spinner and the list footer; it runs whenever a list
     * request finishes, whether it succeeded or not.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        xListView.hideFootView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title image and the back layout leave the screen the same way.
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                // The delete button is a two-step toggle. The first tap enters selection mode,
                // swaps its image and redraws the rows with check images. The second tap exits if
                // nothing is selected, or otherwise asks for confirmation.
                if (!ifdel) {
                    ifdel = true;
                    item_imageView.setImageResource(R.drawable.btn_green_submit);
                    listAdapter.notifyDataSetChanged();
                } else {
                    // Rebuilt from delString on every submit tap, so it matches the current
                    // selection; an empty result means no row was chosen.
                    delStr = "";
                    for (int i = 0; i < delString.size(); i++) {
                        delStr += delString.get(i) + ",";
                    }
                    if (delStr.equals("")) {
                        ifdel = false;
                        item_imageView.setImageResource(R.drawable.btn_del);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        deleteDialog();
                    }
                }
                break;
            // The retry text shown by linkDead goes through the same delayed refresh as a
            // pull-down, so it does nothing while a request is pending.
            case R.id.restart_textView:
                refreshLayout.setRefreshing(true);
                downData();
                break;

            default:
                break;
        }
    }

    //delDialog
    protected CustomizeBgDialog m_updateDlg = null;

    /**
     * Builds a new confirmation dialog on each call and keeps it in m_updateDlg so both button
     * listeners can dismiss it. Only the confirm button sends the delete; cancel leaves ifdel,
     * delString and the row marks as they are.
     */
    public void deleteDialog() {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.network_hint);
        m_updateDlg.setMessage(getResources().getString(R.string.mydownload_tips1));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                delArticleOpt();
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    public void delArticleOpt() {
        Map<String, String> params = new HashMap<String, String>();
        // Posts the delete with delStr in the URL; the reply comes back to showResult under
        // Static.delMyArticle, with this activity as both context and Qry callback.
        LLAsyPostImageTask loginServerTask = new LLAsyPostImageTask("", true, this, this, true, true);
        loginServerTask.execute(new HttpQry("POST", Static.delMyArticle, String.format(Static.urlDelMyArticle, delStr), params, (File[]) null));
    }

    private void getExaminationRank() {
        Map<String, String> params = new HashMap<String, String>();
        // Fetches the window start..end formatted into the list URL, with orderBy=1 appended.
        // Every list load in this class goes through here: the first page, pull-down, load-more,
        // the reload after a delete and the reload on result 6. The reply reaches showResult under
        // Static.myarticleList.
        LLAsyPostImageTask loginServerTask = new LLAsyPostImageTask("1", true, MyArticleList_Activity.this, this, false, true);
        loginServerTask.execute(new HttpQry("GET", Static.myarticleList, String.format(Static.urlmyarticleList, start, end) + "?orderBy=1", params, (File[]) null));
    }

    @Override
    public void showResult(int taskId, Object result) {
        Commonality commonality;
        if (taskId == Static.myarticleList) {
            // Any list reply stops the loading indicators and reopens MHandler for the next
            // pull-down or load-more, even when the reply object is null.
            onLoad();
            isSucceed = true;
            commonality = (Commonality) result;
            if (commonality != null) {
                // A refresh replaces the list, so old rows are dropped before the new page is
                // appended.
                if (isRefresh) {
                    totalArrayList.clear();
                }
                if (commonality.getCircleDynamicBean() != null) {
                    // An empty page rolls the window back by count: end always moves back, and
                    // start only moves for a load-more. For example, start 10 and end 20 become 0
                    // and 10. The next load-more recomputes start from the adapter count anyway.
                    if (commonality.getCircleDynamicBean().size() == 0) {
                        item_imageView.setVisibility(View.INVISIBLE);
                        linkDead();
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                    } else {
                        totalArrayList.addAll(commonality.getCircleDynamicBean());
                        item_imageView.setVisibility(View.VISIBLE);
                        // setContent reads isRefresh to choose between a new adapter and
                        // notifyDataSetChanged, so isRefresh is cleared only after it runs; later
                        // pages then append.
                        setContent();
                        isRefresh = false;
                    }
                } else {
                    // With no article list, code 2 is routed by login_status: "2" calls
                    // returnLogin and any other value toasts desc, and the window is left
                    // unchanged. Any other code rolls the window back and shows the retry state.
                    if (commonality.getCode() == 2) {
                        if (commonality.getLogin_status().equals("2")) {
                            returnLogin();
                        } else {
                            customizeToast.SetToastShow(commonality.getDesc());
                        }
                    } else {
                        end -= count;
                        if (isLoadMore) {
                            start -= count;
                        }
                        linkDead();
                    }
                }
                // Reset only when a reply object arrived; a null reply leaves isLoadMore as it
                // was.
                isLoadMore = false;
            }
        }
        if(taskId==Static.delMyArticle){
            commonality=(Commonality) result;
            if(commonality!=null){
                // A successful delete leaves selection mode and reloads the first page, start 0 to
                // end 10, with isRefresh set so the deleted rows disappear. isSucceed is cleared
                // after the call, so MHandler ignores pull-downs until that reload answers.
                if(commonality.getCode()==1){
                    item_imageView.setImageResource(R.drawable.btn_del);
                    ifdel = false;
                    isRefresh = true;
                    delString.clear();
                    start = 0;
                    end = 10;
                    getExaminationRank();
                    isSucceed = false;
                    customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
                }else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }else{
            }
        }
    }

    private void setContent() {
        // Hides the progress bar and initLayout because rows are now available. When isRefresh is
        // true, totalArrayList was just replaced, so a new adapter is attached; otherwise the
        // existing one is notified.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // Each call takes a new ShowProgress instance and posts the show onto the inherited
        // handler; the isFinishing check skips showing it on an activity that is closing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            public void run() {
                if (!isFinishing())
                    showProgress.showProgress(MyArticleList_Activity.this);
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean succeed) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry texts and makes sure an adapter is attached even before any successful load.
     * With rows already loaded, it keeps the list and delete button and hides initLayout; with
     * none, it hides the delete button and shows initLayout.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            xListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
            item_imageView.setVisibility(View.VISIBLE);
        } else {
            item_imageView.setVisibility(View.GONE);
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            // Any returned result clears the pending delete ids before the result code is
            // examined.
            delString.clear();
            switch (resultCode) {
                case 1:
                    data.getExtras().getString("look");
                    break;
                // Result 6 reloads the first page, start 0 to end 9, with the spinner shown as for
                // a pull-down, but without the isSucceed check.
                case 6:
                    refreshLayout.setRefreshing(true);
                    isRefresh = true;
                    start = 0;
                    end = 9;
                    getExaminationRank();
                    break;
                case 7:
                    // Result 7 patches one row in place. The index comes from "positionOnClick",
                    // and the spot and comment counts are copied as strings. The praise count
                    // moves by one when "priseid" is "1" or "0", so "12" becomes "13" for "1". Any
                    // other priseid, or an empty stored praise count, leaves it unchanged.
                    int positionid = data.getExtras().getInt("positionOnClick");
                    String number = data.getExtras().getString("number");
                    String commentnumber = data.getExtras().getString("commentnumber");
                    data.getExtras().getString("praisenumber");
                    String priseid = data.getExtras().getString("priseid");
                    totalArrayList.get(positionid).setSpotNum(number + "");
                    totalArrayList.get(positionid).setCommentNumber(commentnumber + "");
                    if (priseid.equals("1")) {
                        if (totalArrayList.get(positionid).getPraiseNumber() != null && !totalArrayList.get(positionid).getPraiseNumber().equals("")) {
                            int praisenum = Integer.parseInt(totalArrayList.get(positionid).getPraiseNumber());
                            praisenum = praisenum + 1;
                            totalArrayList.get(positionid).setPraiseNumber(praisenum + "");
                        }
                    } else if (priseid.equals("0")) {
                        if (totalArrayList.get(positionid).getPraiseNumber() != null && !totalArrayList.get(positionid).getPraiseNumber().equals("")) {
                            int praisenum = Integer.parseInt(totalArrayList.get(positionid).getPraiseNumber());
                            praisenum = praisenum - 1;
                            totalArrayList.get(positionid).setPraiseNumber(praisenum + "");
                        }
                    }
                    // Redraws the rows from the patched beans without fetching from the server
                    // again.
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    //adapter
    public class ViewHolder {
        /**
         * Row views looked up in each getView call; the row click handler changes this holder's
         * check image directly.
         */
        private TextView myarticle_title_text, myarticle_content_text, myarticle_gz_text, myarticle_dz_text,
                myarticle_pl_text, myarticle_weipush_text;
        private ImageView myarticle_image, myarticle_del_image;
        private LinearLayout dz_sc_pl_liner;
    }

    /**
     * Reads totalArrayList directly, so changes to that list appear after notifyDataSetChanged;
     * every item id is 0.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return totalArrayList.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return 0;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup paramViewGroup) {
            // Each call inflates a new row and a new holder and ignores the contentView passed in,
            // so every bind starts from the layout defaults.
            final ViewHolder viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(MyArticleList_Activity.this).inflate(R.layout.adapter_myarticle_item, null);
            viewHolder.myarticle_image = (ImageView) contentView.findViewById(R.id.myarticle_image);
            viewHolder.myarticle_del_image = (ImageView) contentView.findViewById(R.id.myarticle_del_image);
            viewHolder.myarticle_title_text = (TextView) contentView.findViewById(R.id.myarticle_title_text);
            viewHolder.myarticle_content_text = (TextView) contentView.findViewById(R.id.myarticle_content_text);
            viewHolder.myarticle_gz_text = (TextView) contentView.findViewById(R.id.myarticle_gz_text);
            viewHolder.myarticle_dz_text = (TextView) contentView.findViewById(R.id.myarticle_dz_text);
            viewHolder.myarticle_pl_text = (TextView) contentView.findViewById(R.id.myarticle_pl_text);
            viewHolder.myarticle_weipush_text = (TextView) contentView.findViewById(R.id.myarticle_weipush_text);
            viewHolder.dz_sc_pl_liner = (LinearLayout) contentView.findViewById(R.id.dz_sc_pl_liner);

            contentView.setTag(viewHolder);
            // The content text shows the creation date formatted by DateUtil. The other texts show
            // the stored spot, praise and comment strings unchanged.
            viewHolder.myarticle_title_text.setText(totalArrayList.get(position).getTitle());
            viewHolder.myarticle_content_text.setText(DateUtil.getTimeDelsfm(totalArrayList.get(position).getCreateDate()));
            viewHolder.myarticle_gz_text.setText(totalArrayList.get(position).getSpotNum());
            viewHolder.myarticle_dz_text.setText(totalArrayList.get(position).getPraiseNumber());
            viewHolder.myarticle_pl_text.setText(totalArrayList.get(position).getCommentNumber());
            // The source list is turned into its string form, its brackets are removed and it is
            // split on commas. Only the first entry, with quotes stripped, is used, so
            // ["a.jpg","b.jpg"] gives a.jpg, and a 110 by 80 size is appended for the thumbnail.
            if (totalArrayList.get(position).getSourceList() != null && !totalArrayList.get(position).getSourceList().equals("")) {
                final String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                if (!imageurl.equals("")) {
                    final String[] image = imageurl.split(",");
                    String imageurlinfo = image[0].toString().replace("\"", "");
                    String urlimage = Static.getCircleImageURL(imageurlinfo) + "&width=110&height=80";
                    mImagerLoader.displayImage(urlimage, viewHolder.myarticle_image, options);
                } else {
                    // An empty URI makes the loader show the placeholder from options, which also
                    // replaces whatever image the view showed before.
                    mImagerLoader.displayImage("", viewHolder.myarticle_image, options);
                }
            } else {
                mImagerLoader.displayImage("", viewHolder.myarticle_image, options);
            }

            // Status "1" shows the stats row; any other status, or null, hides it and shows the
            // alternate label.
            if (totalArrayList.get(position).getStatus() != null) {
                if (totalArrayList.get(position).getStatus().equals("1")) {
                    viewHolder.dz_sc_pl_liner.setVisibility(View.VISIBLE);
                    viewHolder.myarticle_weipush_text.setVisibility(View.GONE);
                } else {
                    viewHolder.dz_sc_pl_liner.setVisibility(View.GONE);
                    viewHolder.myarticle_weipush_text.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.dz_sc_pl_liner.setVisibility(View.GONE);
                viewHolder.myarticle_weipush_text.setVisibility(View.VISIBLE);

            }
            // In selection mode each row's check image is chosen from the bean's isdel flag, so
            // marks survive redraws and refreshes of the adapter.
            if (ifdel) {
                viewHolder.myarticle_del_image.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getIsdel() == 0) {
                    viewHolder.myarticle_del_image.setImageResource(R.drawable.icon_selectedmark_default);
                } else {
                    viewHolder.myarticle_del_image.setImageResource(R.drawable.task_serchselect_image);
                }
            } else {
                viewHolder.myarticle_del_image.setVisibility(View.INVISIBLE);
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A selection tap flips isdel on the bean, swaps this row's check image and
                    // adds or removes the id in delString, keeping the bean flag and delString in
                    // step.
                    if (ifdel) {
                        if (totalArrayList.get(position).getIsdel() == 0) {
                            viewHolder.myarticle_del_image.setImageResource(R.drawable.task_serchselect_image);
                            totalArrayList.get(position).setIsdel(1);
                            delString.add(totalArrayList.get(position).getId());
                        } else {
                            viewHolder.myarticle_del_image.setImageResource(R.drawable.icon_selectedmark_default);
                            totalArrayList.get(position).setIsdel(0);
                            // Removes entries equal to this row's id.
                            for (int i = 0; i < delString.size(); i++) {
                                if (delString.get(i).equals(totalArrayList.get(position).getId())) {
                                    delString.remove(i);
                                }
                            }
                        }
                    } else {
                        // Status "1" opens the detail screen with the row position and a priseid
                        // of "-1". Any other status opens the editor prefilled with the title,
                        // label, content and the first image at full size, without size
                        // parameters.
                        if ("1".equals(totalArrayList.get(position).getStatus())) {
                            Intent articledetailIntent = new Intent(MyArticleList_Activity.this, ArticleDetail_Activity.class);
                            articledetailIntent.putExtra("id", totalArrayList.get(position).getId());
                            articledetailIntent.putExtra("playerid", preferencesUtil.getUid());
                            articledetailIntent.putExtra("position", position);
                            articledetailIntent.putExtra("enter", "mywenzhang");
                            articledetailIntent.putExtra("priseid", "-1");
                            ScreenManager.getScreenManager().StartPage(MyArticleList_Activity.this, articledetailIntent, true);
                        } else {   // unpublished articles open in the editor
                            Intent articledetailIntent = new Intent(MyArticleList_Activity.this, ArticleAddAction_Activity.class);
                            articledetailIntent.putExtra("id", totalArrayList.get(position).getId());
                            articledetailIntent.putExtra("title", totalArrayList.get(position).getTitle());
                            articledetailIntent.putExtra("tag", totalArrayList.get(position).getLabel());
                            articledetailIntent.putExtra("content", totalArrayList.get(position).getContent());
                            String urlimage = "";
                            if (totalArrayList.get(position).getSourceList() != null && !totalArrayList.get(position).getSourceList().equals("")) {
                                final String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                                if (!imageurl.equals("")) {
                                    final String[] image = imageurl.split(",");
                                    String imageurlinfo = image[0].toString().replace("\"", "");
                                    urlimage = Static.getCircleImageURL(imageurlinfo);
                                }
                            }
                            articledetailIntent.putExtra("urlimage", urlimage);
                            articledetailIntent.putExtra("type", "1");
                            ScreenManager.getScreenManager().StartPage(MyArticleList_Activity.this, articledetailIntent, true);
                        }
                    }

                }
            });
            viewHolder.myarticle_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a null source list is rejected. The first entry becomes a full-size
                    // URL, and the pager opens with that single image at index 0.
                    if (totalArrayList.get(position).getSourceList() == null) {
                        return;
                    }
                    Intent intent = new Intent(MyArticleList_Activity.this, ImagePagerActivity.class);
                    final String imageurl = totalArrayList.get(position).getSourceList().toString().replace("[", "").replace("]", "").trim();
                    final String[] image = imageurl.split(",");
                    String imageurlinfo = image[0].toString().replace("\"", "");
                    List<ItemEntity> data = new ArrayList<ItemEntity>();
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(Static.getCircleImageURL(imageurlinfo));
                    ItemEntity entity = new ItemEntity("", "", "", imageUrls);
                    data.add(entity);
                    ItemEntity itemEntity = data.get(0);
                    imageUrls = itemEntity.getImageUrls();
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);// 显示原图
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                }
            });
            return contentView;
        }
    }

    /**
     * Runs the delayed refresh and load-more messages on the thread that created it, and skips a
     * message when the referenced activity is no longer available.
     */
    class MHandler extends Handler {
        final WeakReference<MyArticleList_Activity> activityWeakReference;

        MHandler(MyArticleList_Activity activity) {
            activityWeakReference = new WeakReference<MyArticleList_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyArticleList_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Drops the request unless the previous list load has come back; isSucceed
                        // is set true only when a list result or failure arrives, so a swipe during an
                        // in-flight load is ignored rather than queued.
                        if (isSucceed) {
                            isRefresh = true;
                            delString.clear();
                            start = 0;
                            // A pull-down asks for start 0 to end 9, unlike the 0 to 10 used by
                            // initView and after a delete.
                            end = 9;
                            getExaminationRank();
                            isSucceed = false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            isRefresh = false;
                            // A load-more asks for the page after the rows already shown, so 10
                            // rows give start 10 and end 20. isLoadMore is set so an empty or
                            // failed reply can roll start back.
                            start = listAdapter.getCount();
                            end = start + count;
                            getExaminationRank();
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }

}
