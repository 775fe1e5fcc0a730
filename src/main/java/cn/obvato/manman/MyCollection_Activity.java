/*
 * Shows the user's saved items (articles, micro classes, audio books and read books) in a paged
 * server-backed list with pull-to-refresh, load-more and a multi-select delete mode. initView
 * builds the UI and calls doQuery, which posts a request through LLAsyPostImageTask; results come
 * back through showResult, keyed by Static.getMyCollection or Static.delMyCollection. Results are
 * appended to totalArrayList, which ListAdapter reads directly, while start and end select the
 * page window sent in the URL. The isSucceed flag gates MHandler so that a refresh or load-more is
 * only sent after the previous collection request has returned a result or reported through
 * isSucceed().
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.learningcircle.ArticleDetail_Activity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.readbook.ReadBookDetail_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyCollectionItemBean;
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
import java.util.List;
import java.util.Map;

public class MyCollection_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback{
    private Intent intent;
    private ImageView deleteBtn;
    /**
     * Delete-selection mode. deleteStart toggles it, and while it is true every row shows a
     * selection mark and a tap toggles the row's selection instead of opening its detail screen.
     */
    private boolean isStartDelete = false;
    /**
     * True once the last collection request has finished, whether through showResult or the
     * isSucceed callback. Each new query sets it false, and MHandler ignores refresh and load-more
     * messages until it is true again.
     */
    private boolean isSucceed = false;
    private TextView p_textView, restart_textView2, restartTextView;
    private RelativeLayout initLayout;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private CustomerListView mListView;
    private ListAdapter listAdapter;

    private Commonality commonality;
    private DisplayImageOptions options;
    /**
     * Set when a load-more query is sent, so that an empty page can step start back. It is reset
     * after every collection result that carries a non-null Commonality.
     */
    private boolean isLoadMore = false;
    private String type = "";
    protected CustomizeBgDialog m_updateDlg = null;
    private LinearLayout back_image_left, liner_goodstype, search_image_left, menu_image_right;
    private PopupWindow mPopupWindow;
    private ImageView imageView_pop;
    /**
     * Page window formatted into Static.urlGetMyCollection. A refresh resets it to 0..10;
     * load-more moves start to the current row count and end to start + count.
     */
    private int start = 0;
    private int end = 10;
    private int count = 10;
    /**
     * Backing list for ListAdapter. A refresh result clears it before appending, and load-more
     * results only append to it.
     */
    private ArrayList<MyCollectionItemBean> totalArrayList = new ArrayList<>();
    /**
     * When true, the next non-empty result replaces the list and setContent installs a fresh
     * adapter. It turns false after a non-empty page so that later pages append to the existing
     * adapter.
     */
    private boolean isRefresh = true;
    private Handler RefreshHandler;
    /**
     * IDs of the rows currently selected for deletion. deleteStart joins them into delStr, and
     * delete() sends delStr to the server.
     */
    private List<String> delString = new ArrayList<>();
    private String delStr = "";
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mycollectioin_list);
        // MHandler holds the activity through a weak reference and serves the delayed refresh and
        // load-more messages posted by downData and loadData.
        RefreshHandler = new MHandler(this);
        customizeToast = new CustomizeToast(this);
        // Images are cached in memory and on disc, decoded as RGB_565 (two bytes per pixel instead
        // of four for ARGB_8888), drawn with corner radius 10, and replaced by the default photo
        // while loading, on an empty URI or on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        setTitle();
        // Must follow setTitle, because doQuery disables deleteBtn, which only setTitle looks up.
        doQuery();
    }

    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);

        deleteBtn = (ImageView) findViewById(R.id.item_imageView2);
        // The delete button stays hidden until a non-empty page arrives in showResult.
        deleteBtn.setVisibility(View.INVISIBLE);
        deleteBtn.setBackgroundResource(R.drawable.btn_del);
        deleteBtn.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.my_myshoucang_title));

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (CustomerListView) findViewById(R.id.xListView);
        mListView.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
        refreshLayout.setColorSchemeResources(R.color.loading_color1,R.color.loading_color1,
                R.color.loading_color2,R.color.loading_color3);
        // Pull-to-refresh goes through downData, so it shares the same 500 ms delay and isSucceed
        // gate as the list's own refresh callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView2:
                deleteStart();
                break;
            case R.id.restart_textView:
                // Retry hides the retry texts, shows the spinner and re-sends the query with the
                // current start and end. Clearing isSucceed blocks refresh and load-more until
                // that query answers.
                restartTextView.setVisibility(View.GONE);
                restart_textView2.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                doQuery();
                isSucceed = false;
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
        }
    }

    /**
     * Two-press action. The first press enters selection mode, swaps the button icon and redraws
     * rows so the marks appear. The second press joins the selected IDs with a trailing comma,
     * e.g. ["12","15"] becomes "12,15,". With nothing selected it just leaves selection mode;
     * otherwise it asks for confirmation before deleting.
     */
    public void deleteStart(){
        if(!isStartDelete){
            isStartDelete = true;
            deleteBtn.setBackgroundResource(R.drawable.btn_green_submit);
            listAdapter.notifyDataSetChanged();
        }else{
            delStr="";
            for(int i=0;i<delString.size();i++){
                delStr = delStr + delString.get(i)+",";
            }
            if (delStr.equals("")){
                isStartDelete = false;
                deleteBtn.setBackgroundResource(R.drawable.btn_del);
                listAdapter.notifyDataSetChanged();
            } else {
                deleteDialog();
            }
        }
    }

    /**
     * Confirmation dialog; only the right button calls delete(), which sends the delStr built in
     * deleteStart. Both buttons dismiss the dialog.
     */
    public void deleteDialog(){
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.network_hint);
        m_updateDlg.setMessage(getResources().getString(R.string.mydownload_tips1));
        m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Stops the swipe spinner and hides the list footer. It runs on every collection result and in
     * the isSucceed callback, so neither indicator stays stuck.
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    /**
     * During a refresh it installs a new adapter over the already replaced list; otherwise it only
     * notifies the existing adapter of appended rows.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 7 carries updated view and comment counts back from a detail screen. The
        // counts are applied only when the "enter" extra is "myshoucang", the value
        // ArticleDetail_Activity is launched with from this list. "positionOnClick" must index
        // totalArrayList.
        switch (resultCode) {
            case 7:
                int positionid = data.getExtras().getInt("positionOnClick");
                String number = data.getExtras().getString("number");
                String commentnumber = data.getExtras().getString("commentnumber");
                data.getExtras().getString("praisenumber");
                String enter = data.getExtras().getString("enter");
                String priseid = data.getExtras().getString("priseid");
                if (enter.equals("myshoucang")) {
                    totalArrayList.get(positionid).setSpotNum("" + number);
                    totalArrayList.get(positionid).setCommentNum("" + commentnumber);
                    // priseid "1" adds one to the stored praise count and "0" subtracts one, e.g.
                    // "5" becomes "6" or "4". Any other value, such as the "-1" sent at launch,
                    // leaves it unchanged, as does a null or empty count.
                    if (priseid.equals("1")) {
                        if (totalArrayList.get(positionid).getPraiseNum() != null && !totalArrayList.get(positionid).getPraiseNum().equals("")) {
                            int praisenum = Integer.parseInt(totalArrayList.get(positionid).getPraiseNum()) + 1;
                            totalArrayList.get(positionid).setPraiseNum("" + praisenum);
                        }
                    } else if (priseid.equals("0")) {
                        if (totalArrayList.get(positionid).getPraiseNum() != null && !totalArrayList.get(positionid).getPraiseNum().equals("")) {
                            int praisenum = Integer.parseInt(totalArrayList.get(positionid).getPraiseNum()) - 1;
                            totalArrayList.get(positionid).setPraiseNum("" + praisenum);
                        }
                    }
                }
                // Runs for every result code 7, even when "enter" did not match, so visible rows
                // are redrawn.
                listAdapter.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void showResult(int id, Object object) {
        if (id == Static.getMyCollection) {
            onLoad();
            // Marks the request finished before inspecting the payload, so refresh and load-more
            // work again even when the result is an error.
            isSucceed =true;
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getMyCollectionItemBean() != null) {
                    deleteBtn.setEnabled(true);
                    // On a refresh the old rows are dropped and the adapter notified at once, so
                    // the list never holds a count that no longer matches totalArrayList.
                    if(isRefresh){
                        totalArrayList.clear();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                    // A non-empty page is appended and shown. Clearing isRefresh makes the next
                    // page append rather than replace.
                    if (commonality.getMyCollectionItemBean().size() != 0) {
                        int size=commonality.getMyCollectionItemBean().size();
                        for(int i=0;i<size;i++){
                            totalArrayList.add(commonality.getMyCollectionItemBean().get(i));
                        }
                        deleteBtn.setVisibility(View.VISIBLE);
                        setContent();
                        isRefresh=false;
                    } else {
                        deleteBtn.setVisibility(View.INVISIBLE);
                        dataIsEmpty();
                        // On an empty load-more page, start (set to the row count in MHandler) is
                        // stepped back by one, e.g. 10 becomes 9. The next load-more recomputes
                        // start from the adapter count anyway.
                        if (isLoadMore) {
                            start--;
                        }
                    }
                } else if (commonality.getCode() == 2) {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }else {
                    dataIsEmpty();
                    if (isLoadMore) {
                        start--;
                    }
                }
                isLoadMore = false;
            }
        }
        // A successful delete (code 1) leaves selection mode, clears the selection and reloads
        // from the first page with isRefresh set, so the list is rebuilt without the removed
        // items.
        if(id == Static.delMyCollection) {
            Commonality commonality = (Commonality) object;

            if(commonality!=null) {
                if (commonality.getCode()==1) {
                    deleteBtn.setBackgroundResource(R.drawable.btn_del);
                    isStartDelete = false;
                    isRefresh = true;
                    delString.clear();
                    start = 0;
                    end = 10;
                    doQuery();
                    isSucceed =false;
                    customizeToast.SetToastShow(getResources().getString(R.string.wish_delete_tips3));
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                }else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            } else {
            }
        }
    }
    @Override
    public void doQuery() {
        // The button stays disabled while a request is in flight. Only a collection result whose
        // item list is non-null enables it again.
        deleteBtn.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        // The URL is built from the current start and end; the POST body map is empty.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.getMyCollection, String.format(Static.urlGetMyCollection, start, end), params, (File[]) null));
    }

    public void delete() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends delStr, trailing comma included, in the URL. The result is handled in showResult
        // under Static.delMyCollection.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.delMyCollection, String.format(Static.urlDelMyCollection, delStr), params, (File[]) null));
    }

    /**
     * One holder type serves all three row layouts; only the fields of the layout actually
     * inflated are set.
     */
    public class ViewHolder {
        private ImageView book_item_img, mycollection_article_img, mycollection_article_uimg, mycollection_delbtn, mycollection_class_img;
        private TextView book_item_title, mycollection_article_title, mycollection_article_uname,
                mycollection_article_date, mycollection_article_gz, mycollection_article_dz, mycollection_article_pl,
                book_item_desc, mycollection_class_title, mycollection_class_name;
    }

    /**
     * Reads totalArrayList directly, so callers must notify it after each change to that list.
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
            // Every row reports ID 0.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is never reused: each call inflates a new row (or makes an empty View),
            // so every row reflects the item's current state.
            ViewHolder viewHolder = new ViewHolder();
            View view = convertView;
            // Only source types "0", "4", "5" and "6" have a layout. Any other type gets an empty
            // row.
            if (totalArrayList.get(position).getSourceType().equals("0")) {
                view = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_mycollection_article, null);
                viewHolder.mycollection_article_title = (TextView) view.findViewById(R.id.mycollection_article_title);
                viewHolder.mycollection_article_uname = (TextView) view.findViewById(R.id.mycollection_article_uname);
                viewHolder.mycollection_article_date = (TextView) view.findViewById(R.id.mycollection_article_date);
                viewHolder.mycollection_article_gz = (TextView) view.findViewById(R.id.mycollection_article_gz);
                viewHolder.mycollection_article_dz = (TextView) view.findViewById(R.id.mycollection_article_dz);
                viewHolder.mycollection_article_pl = (TextView) view.findViewById(R.id.mycollection_article_pl);
                viewHolder.mycollection_article_img = (ImageView) view.findViewById(R.id.mycollection_article_img);
                viewHolder.mycollection_article_uimg = (ImageView) view.findViewById(R.id.mycollection_article_uimg);
                viewHolder.mycollection_delbtn = (ImageView) view.findViewById(R.id.mycollection_delbtn);
                view.setTag(viewHolder);


                viewHolder.mycollection_article_title.setText(totalArrayList.get(position).getTitle());
                viewHolder.mycollection_article_uname.setText(totalArrayList.get(position).getNickName());
                if (totalArrayList.get(position).getCreateDate() != null) {
                    // Keeps the first ten characters, e.g. the date part of a "yyyy-MM-dd
                    // HH:mm:ss" value, so a non-null date needs at least ten characters.
                    viewHolder.mycollection_article_date.setText(totalArrayList.get(position).getCreateDate().substring(0, 10));
                }
                viewHolder.mycollection_article_gz.setText(totalArrayList.get(position).getSpotNum());
                viewHolder.mycollection_article_dz.setText(totalArrayList.get(position).getPraiseNum());
                viewHolder.mycollection_article_pl.setText(totalArrayList.get(position).getCommentNum());
                String uimage = Static.getPhotoURL(totalArrayList.get(position).getPlayerId());
                mImagerLoader.displayImage(uimage, viewHolder.mycollection_article_uimg, options);

                FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mycollection_article_img.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Thumbnail size comes from half the screen width. For a 1080-pixel-wide screen,
                // 540 * 9 / 16 = 303 wide and 540 * 13 / 32 = 219 high, using integer division.
                int width = size.x / 2;
                int height = size.x / 2;
                params3.width = width * 9 / 16;
                params3.height = height * 13 / 32;
                if (totalArrayList.get(position).getThumbnailList() != null) {
                    // Article thumbnails go through Static.getCircleImageURL; class thumbnails
                    // below are used as given.
                    String urlimage = Static.getCircleImageURL(totalArrayList.get(position).getThumbnailList());
                    mImagerLoader.displayImage(urlimage, viewHolder.mycollection_article_img, options);
                }
            }
            else if (totalArrayList.get(position).getSourceType().equals("4")) {
                view = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_mycollection_class, null);
                viewHolder.mycollection_class_title = (TextView) view.findViewById(R.id.mycollection_class_title);
                viewHolder.mycollection_class_name = (TextView) view.findViewById(R.id.mycollection_class_name);
                viewHolder.mycollection_class_img = (ImageView) view.findViewById(R.id.mycollection_class_img);
                viewHolder.mycollection_delbtn = (ImageView) view.findViewById(R.id.mycollection_delbtn);
                view.setTag(viewHolder);

                viewHolder.mycollection_class_title.setText(totalArrayList.get(position).getTitle());
                viewHolder.mycollection_class_name.setText(totalArrayList.get(position).getPlayerName());

                FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) viewHolder.mycollection_class_img.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x / 2;
                int height = size.x / 2;
                params3.width = width * 9 / 16;
                params3.height = height * 13 / 32;
                if (totalArrayList.get(position).getThumbnail() != null) {
                    String urlimage = totalArrayList.get(position).getThumbnail();
                    mImagerLoader.displayImage(urlimage, viewHolder.mycollection_class_img, options);
                }
            }
            else if (totalArrayList.get(position).getSourceType().equals("5")) {
                // Source types "5" and "6" use the same row layout and the same data; they differ
                // only in the detail screen opened on tap.
                view = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_booklist_item2, null);
                viewHolder.book_item_img = (ImageView) view.findViewById(R.id.book_item_img);
                viewHolder.book_item_title = (TextView) view.findViewById(R.id.book_item_title);
                viewHolder.book_item_desc = (TextView) view.findViewById(R.id.book_item_desc);
                viewHolder.mycollection_delbtn = (ImageView) view.findViewById(R.id.mycollection_delbtn);
                view.setTag(viewHolder);

                viewHolder.book_item_title.setText(totalArrayList.get(position).getTitle());
                viewHolder.book_item_desc.setText(totalArrayList.get(position).getContent());
                String urlimage = Static.getBookImageURL(totalArrayList.get(position).getThumbnailList());
                mImagerLoader.displayImage(urlimage, viewHolder.book_item_img, options);
            }
            else if (totalArrayList.get(position).getSourceType().equals("6")) {
                view = LayoutInflater.from(MyCollection_Activity.this).inflate(R.layout.adapter_booklist_item2, null);
                viewHolder.book_item_img = (ImageView) view.findViewById(R.id.book_item_img);
                viewHolder.book_item_title = (TextView) view.findViewById(R.id.book_item_title);
                viewHolder.book_item_desc = (TextView) view.findViewById(R.id.book_item_desc);
                viewHolder.mycollection_delbtn = (ImageView) view.findViewById(R.id.mycollection_delbtn);
                view.setTag(viewHolder);

                viewHolder.book_item_title.setText(totalArrayList.get(position).getTitle());
                viewHolder.book_item_desc.setText(totalArrayList.get(position).getContent());
                String urlimage = Static.getBookImageURL(totalArrayList.get(position).getThumbnailList());
                mImagerLoader.displayImage(urlimage, viewHolder.book_item_img, options);
            }
            else {
                // An unknown source type returns a blank View before the selection-mark and click
                // setup, so such rows cannot be selected or opened.
                view = new View(MyCollection_Activity.this);
                return view;
            }

            // In selection mode the mark shows the item's isdel flag: 0 shows the default mark,
            // any other value the selected one.
            if (isStartDelete) {
                viewHolder.mycollection_delbtn.setVisibility(View.VISIBLE);
                if (totalArrayList.get(position).getIsdel() == 0) {
                    viewHolder.mycollection_delbtn.setImageResource(R.drawable.icon_selectedmark_default);
                } else {
                    viewHolder.mycollection_delbtn.setImageResource(R.drawable.task_serchselect_image);
                }
            } else {
                viewHolder.mycollection_delbtn.setVisibility(View.INVISIBLE);
            }

            // In selection mode a tap flips isdel between 0 and 1 and adds the item's ID to
            // delString or removes it, keeping the two in step. Otherwise the tap opens the detail
            // screen that matches the source type.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isStartDelete){
                        if(totalArrayList.get(position).getIsdel()==0) {
                            viewHolder.mycollection_delbtn.setImageResource(R.drawable.task_serchselect_image);
                            totalArrayList.get(position).setIsdel(1);
                            delString.add(totalArrayList.get(position).getId());
                        }else {
                            viewHolder.mycollection_delbtn.setImageResource(R.drawable.icon_selectedmark_default);
                            totalArrayList.get(position).setIsdel(0);
                            // Removes entries of delString equal to this item's ID, so a
                            // deselected row is not sent to the server.
                            for(int i=0;i<delString.size();i++){
                                if(delString.get(i).equals(totalArrayList.get(position).getId())) {
                                    delString.remove(i);
                                }
                            }
                        }
                    }else {
                        if (totalArrayList.get(position).getSourceType().equals("0")) {
                            Intent intent8 = new Intent(MyCollection_Activity.this, ArticleDetail_Activity.class);
                            // The position, "myshoucang" and priseid "-1" are what
                            // onActivityResult relies on when this screen returns result code 7.
                            intent8.putExtra("id", totalArrayList.get(position).getArticleId());
                            intent8.putExtra("playerid", preferencesUtil.getUid());
                            intent8.putExtra("position", position);
                            intent8.putExtra("enter", "myshoucang");
                            intent8.putExtra("priseid", "-1");
                            ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this, intent8, true);

                        }else if (totalArrayList.get(position).getSourceType().equals("4")) {
                            Intent intent3 = new Intent(MyCollection_Activity.this, MicroclassDetail_Activity.class);
                            intent3.putExtra("wkkcid", totalArrayList.get(position).getCourseId());
                            intent3.putExtra("wkkcname", totalArrayList.get(position).getTitle());
                            intent3.putExtra("freeValue", totalArrayList.get(position).getChargeGold());
                            // chargeGold "0" marks the course free (freenum "0"); any other value,
                            // including null, gives freenum "1".
                            if ("0".equals(totalArrayList.get(position).getChargeGold())) {
                                intent3.putExtra("freenum", "0");
                            } else {
                                intent3.putExtra("freenum", "1");
                            }
                            ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this, intent3, true);
                        }else if (totalArrayList.get(position).getSourceType().equals("5")) {
                            Intent intent2 = new Intent(MyCollection_Activity.this, AudioBookDetail_Activity.class);
                            intent2.putExtra("audioBooksId", totalArrayList.get(position).getAudioBooksId());
                            ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this, intent2, true);
                        }else if (totalArrayList.get(position).getSourceType().equals("6")) {
                            Intent intent2 = new Intent(MyCollection_Activity.this, ReadBookDetail_Activity.class);
                            intent2.putExtra("readbookId", totalArrayList.get(position).getReadCircleId());
                            ScreenManager.getScreenManager().StartPage(MyCollection_Activity.this, intent2, true);
                        }
                    }
                }
            });
            return view;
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
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyCollection_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void downData() {
        // Message 0 asks MHandler for a refresh after 500 ms.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Message 1 asks MHandler for the next page after 500 ms.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }
    @Override
    public void isSucceed(boolean isSucceed) {
        onLoad();
        this.isSucceed = true;
        linkDead();
    }
    /**
     * Shows both retry texts and hides the spinner. It also makes sure an adapter is set, so rows
     * already loaded stay visible behind the retry controls.
     */
    private void linkDead() {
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
    }
    /**
     * With rows already loaded the list and delete button stay visible; with none, the delete
     * button is removed and the initial layout shown. The retry text appears in both cases.
     */
    private void dataIsEmpty() {
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
            initLayout.setVisibility(View.VISIBLE);
        }

        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Serves message 0 (refresh from the first page) and message 1 (next page). Both run only when
     * isSucceed is true and clear it before the next answer, so overlapping requests are not sent.
     */
    class MHandler extends Handler {
        final WeakReference<MyCollection_Activity> activityWeakReference;
        MHandler(MyCollection_Activity activity) {
            activityWeakReference = new WeakReference<MyCollection_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyCollection_Activity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // A refresh also clears the selection and resets the window to 0..10, so
                        // the next result replaces the list.
                        if (isSucceed) {
                            isRefresh=true;
                            delString.clear();
                            start=0;
                            end=10;
                            doQuery();
                            isSucceed=false;
                        }
                        break;
                    case 1:
                        if (isSucceed) {
                            isRefresh=false;
                            // The next page starts at the current row count, e.g. 23 rows give
                            // start 23 and end 33.
                            start = listAdapter.getCount();
                            end = start + count;
                            doQuery();
                            isSucceed = false;
                            isLoadMore = true;
                        }
                        break;
                }
            }
        }
    }
}
