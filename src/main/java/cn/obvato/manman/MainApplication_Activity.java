/*
 * Shows a grid of function entries whose set is decided by the server. A POST to the function-list
 * URL returns a Commonality. The request is sent by doQuery on the first resume, and by doQuery2
 * after a pull-to-refresh that MHandler delays. showResult turns the comma-separated wkScore codes
 * of that Commonality into OptInfo rows in totalArrayList. setContent then binds a fresh
 * ListAdapter over that list. Clicking a cell opens the matching screen, or LoginActivity when the
 * stored login flag is false. The ifrefresh preference is set to "0" in initView and to "1" after
 * the first query, which keeps later resumes from querying again.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import cn.obvato.manman.punchclock.PunchClock_Activity;
import cn.obvato.manman.reward.RewardTaskMain_Activity;
import cn.obvato.manman.shop.ShopMainList_Activity;
import cn.obvato.manman.wish.WishMain_Activity;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomerListView;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用选项页
 *
 */
public class MainApplication_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    private GridView application_gridview;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private RelativeLayout initLayout;
    private Commonality commonality;
    private LinearLayout search_image_left, back_image_left,liner_goodstype,menu_image_right;

    private SwipeRefreshLayout refreshLayout;
    private Handler mHandler;

    private ShowProgress showProgress;

    public Context context;
    private ListAdapter listAdapter;
    private DisplayImageOptions options;

    private CustomizeToast customizeToast;

    private Handler RefreshHandler;
    private Intent intent;
    private int start = 0;
    private int end = 20;

    private ArrayList<OptInfo> totalArrayList = new ArrayList<OptInfo>();
    private boolean isRefresh = true;

    /**
     * One grid entry: id is the function code taken from wkScore (1 to 6), iamgeid is a drawable
     * resource id shown as the icon, and name is the label text. setId returns this so calls can
     * be chained.
     */
    public class OptInfo implements Serializable {
        int iamgeid;
        String name;
        int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIamgeid() {
            return iamgeid;
        }

        public void setIamgeid(int iamgeid) {
            this.iamgeid = iamgeid;
        }

        public int getId() {
            return id;
        }

        public OptInfo setId(int id) {
            this.id = id;
            return this;
        }
    }

    @Override
    public void initView() {
        setContentView(cn.obvato.manmanapp.stkt.R.layout.activity_mainapplication);
        // RefreshHandler keeps only a weak reference to this activity. downData posts message 0 to
        // it so the refresh query runs after a delay rather than inside the swipe callback.
        RefreshHandler = new MHandler(this);
        context = this;

        // Options for ImageLoader: memory and disk caching, and RGB_565 at two bytes per pixel.
        // The launcher icon is shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(cn.obvato.manmanapp.stkt.R.drawable.ic_launcher)
                .showImageForEmptyUri(cn.obvato.manmanapp.stkt.R.drawable.ic_launcher)
                .showImageOnFail(cn.obvato.manmanapp.stkt.R.drawable.ic_launcher).build();

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        setTitle();
        initContent();
        // Setting the flag to "0" makes the onResume that follows creation run the first query;
        // onResume then sets it to "1".
        preferencesUtil.setifrefresh("0");

        refreshLayout = (SwipeRefreshLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.swipe_id);
        refreshLayout.setColorSchemeResources(cn.obvato.manmanapp.stkt.R.color.loading_color1,
                cn.obvato.manmanapp.stkt.R.color.loading_color1, cn.obvato.manmanapp.stkt.R.color.loading_color2,
                cn.obvato.manmanapp.stkt.R.color.loading_color3);
        // A pull gesture goes through downData and starts the query 500 ms later. The spinner is
        // stopped by onLoad when the function-list result arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downData();
            }
        });

    }

        @Override
        protected void onResume() {
            String ifrefresh = preferencesUtil.getifrefresh();
            // An unset (empty) flag counts the same as "0". While the flag stays "1", later
            // resumes do not reload the list.
            if (ifrefresh.equals("") || ifrefresh.equals("0")) {
                doQuery();
                preferencesUtil.setifrefresh("1");
            }
            super.onResume();
        }
    /**
     * 标题
     **/
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.item2);
        textView.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.search_image_left);
        menu_image_right= (LinearLayout) findViewById(R.id.menu_image_right);
        // The goods-type bar and the back button are made visible and the search button is hidden.
        // menu_image_right is looked up, but its visibility is left as the layout sets it.
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    /**
     * 内容初始化
     **/
    private void initContent() {
        progressBar = (ProgressBar) findViewById(cn.obvato.manmanapp.stkt.R.id.progress);
        restartTextView = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.initView_layout);
        application_gridview = (GridView) findViewById(cn.obvato.manmanapp.stkt.R.id.application_gridview);

        mHandler = new Handler();

        setContent();
    }

    /**
     * 内容显示
     **/
    private void setContent() {
        // Hides the progress bar and the init/retry layout, then binds a new adapter over
        // totalArrayList. showResult calls this after each successful load so the grid redraws
        // from the rebuilt list.
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
            listAdapter = new ListAdapter();
            application_gridview.setAdapter(listAdapter);

    }

    private void onLoad() {
        // Called at the start of every function-list result, whatever its code, so the
        // pull-to-refresh spinner never keeps spinning after a reply.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The retry text re-runs the same query as the first load.
            case cn.obvato.manmanapp.stkt.R.id.restart_textView:// 初始化提示框重新加载
                // 数据查询
                doQuery();
                break;
            // The back arrow and item1 leave the page the same way: ScreenManager.goBlackPage,
            // then finish.
            case cn.obvato.manmanapp.stkt.R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
            case cn.obvato.manmanapp.stkt.R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                this.finish();
                break;
        }
    }

    @Override
    public void showResult(int id, Object object) {
        // Receives the replies of requests built with this activity as the Qry. The reply type is
        // chosen by the id passed to HttpQry.
        if (id == Static.getFunctionList) {
            onLoad();
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode()==1) {
                    // The list is cleared only when code is 1, so a failed reply keeps the entries
                    // already shown.
                    totalArrayList.clear();
                    // A null wkScore leaves the list empty and does not change grid visibility; an
                    // empty string makes the grid invisible.
                    if (commonality.getWkScore()!=null){
                        if (!commonality.getWkScore().equals("")){
                        // Example: "1,3,6" splits into three tokens and gives entries with ids 1,
                        // 3 and 6 in that order. Clicking them opens Sign_Activity,
                        // Examination_Activity and PunchClock_Activity.
                        String[] split = commonality.getWkScore().split(",");
                        for (int i=0;i<split.length;i++){
                            OptInfo o = new OptInfo();
                            if (split[i].equals("1")){
                                o.setId(1);
                                o.setIamgeid(cn.obvato.manmanapp.stkt.R.drawable.icon_signin_iamge);
                                o.setName(getResources().getString(cn.obvato.manmanapp.stkt.R.string.application_qiandao_title));
                            }else if (split[i].equals("2")){
                                o.setId(2);
                                o.setIamgeid(cn.obvato.manmanapp.stkt.R.drawable.icon_shop_image);
                                o.setName(getResources().getString(cn.obvato.manmanapp.stkt.R.string.application_shop_title));
                            }else if (split[i].equals("3")){
                                o.setId(3);
                                o.setIamgeid(cn.obvato.manmanapp.stkt.R.drawable.icon_exam_image);
                                o.setName(getResources().getString(cn.obvato.manmanapp.stkt.R.string.application_kaoshi_title));
                            }else if (split[i].equals("4")){
                                o.setId(4);
                                o.setIamgeid(cn.obvato.manmanapp.stkt.R.drawable.icon_post_a_reward);
                                o.setName(getResources().getString(cn.obvato.manmanapp.stkt.R.string.reward_title));
                            }else if (split[i].equals("5")){
                                o.setId(5);
                                o.setIamgeid(cn.obvato.manmanapp.stkt.R.drawable.icon_wishing_image);
                                o.setName(getResources().getString(cn.obvato.manmanapp.stkt.R.string.application_xuyuan_title));
                            }
                            else if (split[i].equals("6")){
                                o.setId(6);
                                o.setIamgeid(cn.obvato.manmanapp.stkt.R.drawable.icon_checkin);
                                o.setName(getResources().getString(cn.obvato.manmanapp.stkt.R.string.application_daka_title));
                            }
                            totalArrayList.add(o);
                            // The grid is made visible again for each token, which undoes an
                            // earlier INVISIBLE from an empty wkScore.
                            application_gridview.setVisibility(View.VISIBLE);
                        }
                    }else application_gridview.setVisibility(View.INVISIBLE);
                    }
                    // The adapter is rebuilt even when wkScore was null or empty, so the grid then
                    // shows no cells.
                    setContent();

                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        // Token-login reply: code 1 records the logged-in state both in preferences and in
        // Static.isLog. Any other code, or a null reply, sends the user to login and shows
        // "登录失效！".
        if (id == Static.loginByToken) {
            Commonality commonality = (Commonality) object;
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
        // 数据查询
        Map<String, String> params = new HashMap<String, String>();
        // Posts an empty parameter map to the function-list URL with no files. The reply comes
        // back through showResult with id Static.getFunctionList.
        new LLAsyPostImageTask("1", true,
                this, this, true, true).execute(new HttpQry("POST",
                Static.getFunctionList, Static.urlGetFunctionList, params, (File[]) null));
    }


    /**
     * Sends the same request as doQuery and differs only in the fourth constructor flag. It is
     * reached from the pull-to-refresh path through MHandler.
     */
    public void doQuery2() {

        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true,
                this, this, false, true).execute(new HttpQry("POST",
                Static.getFunctionList, Static.urlGetFunctionList, params, (File[]) null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Left empty: this activity reacts only through showResult and showSuggestMsg.
     */
    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showSuggestMsg() {
        // The old reference is dropped before ShowProgress.getInstance supplies the dialog for
        // this request.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(cn.obvato.manmanapp.stkt.R.string.loading));
        // The dialog is shown in a posted runnable, and only if the activity is not finishing by
        // the time it runs, so no dialog is attached to a closing window.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress != null && !MainApplication_Activity.this.isFinishing()) {
                    showProgress.showProgress(MainApplication_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }


    /**
     * Adapter that reads totalArrayList directly, so its contents change as soon as the list
     * changes. setContent still binds a new instance after each load.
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
        public long getItemId(int id) {
            // Always 0, so item ids carry no meaning; clicks are resolved by position through the
            // list instead.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            // A recycled cell reuses its ViewHolder from the tag, so the inflate and findViewById
            // calls run only for new cells.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(MainApplication_Activity.this).inflate(
                        cn.obvato.manmanapp.stkt.R.layout.adapter_mainapplicat_item, null);
                viewHolder.application_logo_image = (ImageView)view.findViewById(cn.obvato.manmanapp.stkt.R.id.application_logo_image);
                viewHolder.application_name_text = (TextView)view.findViewById(cn.obvato.manmanapp.stkt.R.id.application_name_text);


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
                // The icon is set from a local drawable resource id; the ImageLoader options are
                // not used here.
                viewHolder.application_logo_image.setImageResource(totalArrayList.get(position).getIamgeid());

            viewHolder.application_name_text.setText(totalArrayList.get(position).getName());

            // 按功能编号跳转，未登录时先进入登录页
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the view is bound, and the id is read from the
                    // list at click time. Each branch checks preferencesUtil.getIsLog before
                    // opening its screen through ScreenManager.StartPage.
                    if (totalArrayList.get(position).getId() == 1) {
                        if (preferencesUtil.getIsLog()){
                        Intent intent = new Intent(MainApplication_Activity.this, Sign_Activity.class);
                        ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else {
                            Intent intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    } else if (totalArrayList.get(position).getId() == 2) {
                        if (preferencesUtil.getIsLog()){
                            // Before the shop opens, ImageLoader's memory and disk caches are
                            // cleared, so that screen loads its images anew.
                            ImageLoader.getInstance().clearMemoryCache();
                            ImageLoader.getInstance().clearDiskCache();
                            Intent intent = new Intent(MainApplication_Activity.this, ShopMainList_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else {
                            Intent intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    } else if (totalArrayList.get(position).getId() == 3) {
                        if (preferencesUtil.getIsLog()){
                            Intent intent = new Intent(MainApplication_Activity.this, Examination_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else {
                            Intent intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    } else if (totalArrayList.get(position).getId() == 4) {
                        if (preferencesUtil.getIsLog()){
                            Intent intent = new Intent(MainApplication_Activity.this, RewardTaskMain_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else {
                            Intent intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    } else if (totalArrayList.get(position).getId() == 5) {
                        if (preferencesUtil.getIsLog()){
                            Intent intent = new Intent(MainApplication_Activity.this, WishMain_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else {
                            Intent intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    } else if (totalArrayList.get(position).getId() == 6) {
                        if (preferencesUtil.getIsLog()){
                            Intent intent = new Intent(MainApplication_Activity.this, PunchClock_Activity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }else {
                            Intent intent = new Intent(MainApplication_Activity.this, LoginActivity.class);
                            ScreenManager.getScreenManager().StartPage(MainApplication_Activity.this, intent, true);
                        }
                    }
                }
            });

            return view;
        }

    }

    /**
     * Holds the icon and label views of one cell, stored as the view's tag for reuse.
     */
    public class ViewHolder {
        private ImageView application_logo_image;
        private TextView application_name_text;

    }
    /**
     * A Handler that does not keep the activity alive. Its only message is 0, which starts the
     * refresh query.
     */
    class MHandler extends Handler {
        final WeakReference<MainApplication_Activity> activityWeakReference;

        MHandler(MainApplication_Activity activity) {
            activityWeakReference = new WeakReference<MainApplication_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainApplication_Activity activity = activityWeakReference.get();
            // If the activity has already been collected, the message is dropped and no request is
            // sent.
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        doQuery2();
                        break;
                }
            }
        }
    }
    @Override
    public void downData() {
        // Example: a pull at time t sends message 0, which is handled at t + 500 ms and calls
        // doQuery2. The result then reaches showResult, which stops the spinner.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }
    @Override
    public void loadData() {}

}
