/*
 * Shows a two-level category browser filled by a single GET request. initView binds the views and
 * then calls doQuery, whose task hands its result to showResult. A successful response is copied
 * into totalArrayList, and setContent then attaches both adapters. The ScrollListView shows
 * first-level names, and the GridView shows the second-level entries of whichever first-level row
 * positionid selects. Tapping a list row updates positionid and redraws, and the redraw swaps the
 * grid's adapter. Tapping a grid cell opens MicroclassList_Activity with that entry's id, while
 * onClick handles back, search and retry.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroclassTreeListBean;
import cn.obvato.mvc.model.MicroclassTypeOneBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ScrollListView;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类  名：微课首页
 */

public class MicroclassMain_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout back_image_left, liner_goodstype, search_image_left,
            menu_image_right;

    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private TextView p_textView, restart_textView2, restartTextView;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    private ShowProgress showProgress;
    private Intent intent;
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    public ScrollListView microclass_type1_list;
    public GridView microclass_type2_grid;
    private Handler mHandler;
    private int start = 0;
    private int end = 20;
    private boolean isRefresh = true;
    /**
     * Shared by both adapters and the response handler; the list adapter reads it live, so edits
     * appear only after notifyDataSetChanged.
     */
    private ArrayList<MicroclassTypeOneBean> totalArrayList = new ArrayList<MicroclassTypeOneBean>();
    /**
     * Index of the tapped first-level row; -1 means nothing has been tapped yet, and the list
     * adapter then highlights row 0.
     */
    public int positionid = -1;
    private TextView cicroclass_type1name_text;
    public String type = "";
    public ImageView item_imageView;
    private DisplayImageOptions options;

    @Override
    public void initView() {
        setContentView(R.layout.activity_microclassmain);
        // RGB_565 stores two bytes per pixel instead of four, and the same default drawable covers
        // the loading, empty-URI and failed states, with corners rounded by 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        // Without the extra, type keeps its initial empty string.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        // Views are bound before doQuery so that the response handler finds restartTextView,
        // progressBar and the two lists already set.
        setTitle();
        initContent();
        doQuery();
    }

    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.item2);
        textView2.setVisibility(View.VISIBLE);
        textView2.setText(getResources().getString((R.string.microclass_weiketitle_title)));

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        // This view and menu_image_right are looked up through cn.obvato.manman.R, not the app's
        // own R. The IDs must exist in the inflated layout, or findViewById returns null and the
        // setVisibility calls below throw.
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        // Search is offered through item_imageView below, so this layout's own search slot is
        // hidden.
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.VISIBLE);

        // Reused as the search button: it gets the search icon, and its click opens
        // MicroclassListSearch_Activity.
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.meun_btn_search);
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        microclass_type1_list = (ScrollListView) findViewById(R.id.microclass_type1_list);
        microclass_type2_grid = (GridView) findViewById(R.id.microclass_type2_grid);
        mHandler = new Handler();
        cicroclass_type1name_text = (TextView) findViewById(R.id.cicroclass_type1name_text);
    }

    /**
     * Requires a non-empty totalArrayList because of get(0); showResult calls this only after its
     * size check. Starting the grid with entry 0 matches the row 0 highlight the list draws while
     * positionid is -1.
     */
    private void setContent() {
        listAdapter = new ListAdapter();
        microclass_type1_list.setAdapter(listAdapter);
        listAdapter2 = new ListAdapter2(totalArrayList.get(0).getTreeList());
        microclass_type2_grid.setAdapter(listAdapter2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back area and the item1 icon pop the ScreenManager page and finish this
            // activity.
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                Intent intent3 = new Intent(this, MicroclassListSearch_Activity.class);
                ScreenManager.getScreenManager().StartPage(this, intent3, true);
                break;
            case R.id.restart_textView:
                // Retry re-sends the same tree-list request; a successful answer hides these retry
                // views again.
                doQuery();
                break;
            default:
                break;
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void showResult(int taskid, Object result) {
        // Task ids match the id passed to HttpQry in doQuery, so one callback serves every request
        // type.
        if (taskid == Static.getTreeList) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Cleared before copying so that a retry replaces the old entries instead of
                    // appending duplicates.
                    totalArrayList.clear();
                    if (commonality.getMicroclassTypeOneBean().size() != 0) {
                        int size = commonality.getMicroclassTypeOneBean().size();
                        for (int i = 0; i < size; i++) {
                            totalArrayList.add(commonality.getMicroclassTypeOneBean().get(i));
                        }
                        if (totalArrayList.size() > 0) {
                            // Success hides the retry texts, the spinner and the init overlay,
                            // then builds the adapters.
                            restartTextView.setVisibility(View.GONE);
                            restart_textView2.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            p_textView.setVisibility(View.GONE);
                            initLayout.setVisibility(View.GONE);
                            setContent();
                        } else {
                            restartTextView.setVisibility(View.VISIBLE);
                            restart_textView2.setVisibility(View.VISIBLE);
                            initLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            p_textView.setVisibility(View.GONE);
                        }
                    } else {
                        // A successful but empty answer leaves the overlay up with the retry text,
                        // so the user can ask again.
                        restartTextView.setVisibility(View.VISIBLE);
                        restart_textView2.setVisibility(View.VISIBLE);
                        initLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        p_textView.setVisibility(View.GONE);
                    }
                } else {
                    // A non-1 code with login_status "2" sends the user to log in; any other
                    // failure only shows the server's desc text.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
        // A token login result: code 1 records the logged-in flag in both preferences and Static,
        // while a failed or null result returns to login with a toast.
        if (taskid == Static.loginByToken) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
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
        // No parameters are sent, and the null File array means nothing is uploaded with the GET.
        Map<String, String> params = new HashMap<>();
        List<HttpQry> reqs = new ArrayList<>();
        reqs.add(new HttpQry("GET", Static.getTreeList, Static.urlgetTreeList, params, (File[]) null));
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(reqs
                .toArray(new HttpQry[reqs.size()]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuggestMsg() {
        // A fresh ShowProgress is fetched on each call, and showing it is posted to the handler
        // and skipped once the activity is finishing, so no dialog opens over a closing screen.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MicroclassMain_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Shows the retry texts, binds or refreshes the list adapter, and keeps the init overlay
     * visible only while totalArrayList is empty.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            microclass_type1_list.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's views in the convertView tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView cicroclass_type1_text;
        private LinearLayout typeone_liner;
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MicroclassMain_Activity.this)
                        .inflate(R.layout.adapter_microclasstype1_item, null);
                /****************************************
                 * @title 一级分类
                 ******************************************/
                viewHolder.cicroclass_type1_text = (TextView) convertView.findViewById(R.id.cicroclass_type1_text);
                viewHolder.typeone_liner = (LinearLayout) convertView.findViewById(R.id.typeone_liner);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.cicroclass_type1_text.setText(totalArrayList.get(position).getName());
            // Selection is applied while drawing. For example, a tap on row 2 sets positionid to
            // 2, notifyDataSetChanged redraws, and getView(2) highlights that row and gives the
            // grid a new adapter over row 2's tree list. Each later redraw of that row rebuilds
            // the grid adapter.
            if (positionid == position) {
                viewHolder.typeone_liner.setBackgroundResource(com.hyphenate.easeui.R.drawable.login_input_bg_image);
                listAdapter2 = new ListAdapter2(totalArrayList.get(position).getTreeList());
                microclass_type2_grid.setAdapter(listAdapter2);
            } else {
                // Before any tap, row 0 is highlighted to match the grid setContent filled from
                // entry 0.
                if (positionid == -1) {
                    if (position == 0) {
                        viewHolder.typeone_liner.setBackgroundResource(com.hyphenate.easeui.R.drawable.login_input_bg_image);
                    } else {
                        // The transparent background is set explicitly because a recycled
                        // convertView may still carry another row's highlight.
                        viewHolder.typeone_liner.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                    }
                } else {
                    viewHolder.typeone_liner.setBackgroundColor(getResources().getColor(io.vov.vitamio.R.color.transparent));
                }
            }
            // The listener is re-attached on every bind so the captured position matches the row
            // now shown, not the one the view was first inflated for.
            convertView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // positionid must change before
                                                   // notifyDataSetChanged, since the redraw reads it to
                                                   // pick the highlighted row and the grid's list.
                                                   positionid = position;
                                                   notifyDataSetChanged();
                                                   cicroclass_type1name_text.setText(totalArrayList.get(position).getName());
                                               }
                                           }
            );
            return convertView;

        }
    }

    /**
     * Keeps the list reference it is given; the list must be non-null because getCount calls size
     * on it.
     */
    class ListAdapter2 extends BaseAdapter {
        public List<MicroclassTreeListBean> treeList;

        public ListAdapter2(List<MicroclassTreeListBean> treeList) {
            this.treeList = treeList;
        }

        @Override
        public int getCount() {
            return treeList.size();
        }

        @Override
        public Object getItem(int position) {
            return treeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                convertView = LayoutInflater.from(MicroclassMain_Activity.this)
                        .inflate(R.layout.adapter_microclasstype2_item, null);
                viewHolder.cicroclass_name_text = (TextView) convertView.findViewById(R.id.cicroclass_name_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            viewHolder.cicroclass_name_text.setText(treeList.get(position).getName());
            convertView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {//微课列表
                                                   Intent intent1 = new Intent(MicroclassMain_Activity.this, MicroclassList_Activity.class);
                                                   // The child activity receives the second-level
                                                   // entry's id under the key "wkid".
                                                   intent1.putExtra("wkid", treeList.get(position).getId());
                                                   ScreenManager.getScreenManager().StartPage(MicroclassMain_Activity.this, intent1, true);
                                               }
                                           }
            );
            return convertView;
        }
    }

    public class ViewHolder2 {
        private TextView cicroclass_name_text;
    }
}
