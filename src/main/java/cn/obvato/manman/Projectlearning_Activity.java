/*
 * Shows the user's learning scenes in a grid and launches a tapped scene through MyMaxSDKHelper.
 * initView sets up image options, reads the "type" extra, builds the title bar and the grid, then
 * calls doQuery. doQuery sends a GET request whose response comes back through showResult.
 * showResult fills totalArrayList, which is the adapter's only data source. linkDead then updates
 * the grid and the empty-state layout, and tapping the retry text runs doQuery again.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MyMaxSDKHelper;

/**
 * 项目学习列表
 */
public class Projectlearning_Activity extends BaseActivity implements Qry,
        View.OnClickListener {

    /**
     * setContent creates a new adapter each time a non-empty result arrives; linkDead reuses it or
     * creates one if it is null.
     */
    private ListAdapter listAdapter;
    private ShowProgress showProgress;
    /**
     * Cached in memory and on disk and decoded as RGB_565. img_default is shown while loading, for
     * an empty URI and on failure, and corners are rounded with radius 15.
     */
    private DisplayImageOptions options;
    private int start = 0;
    private int end = 20;
    private TextView restart_textView2;
    private TextView restartTextView;
    /**
     * When true, showResult clears the list before adding new items. Nothing in this class sets it
     * to false, so each successful response replaces the list.
     */
    private boolean isRefresh = true;
    private RelativeLayout initLayout;
    private CustomizeToast customizeToast;
    private Commonality commonality;
    private GridView application_gridview;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    private LinearLayout search_image_left;
    private LinearLayout liner_goodstype;
    private ProgressBar progressBar;
    private TextView p_textView;
    private Handler mHandler;
    private Intent intent;

    /**
     * Stays "" when the intent has no "type" extra. setTitle sets a title only for "1" or "2".
     */
    public String type = "";

    /**
     * Filled only in showResult. getCount, getItem and getView all read from it, so the adapter
     * must be notified or replaced after each change.
     */
    private ArrayList<MainPageProjectBean> totalArrayList = new ArrayList<MainPageProjectBean>();

    @Override
    public void initView() {
        // The layout must be set before setTitle and initContent look up their views.
        setContentView(R.layout.activity_projectlearning);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .displayer(new RoundedBitmapDisplayer(15)).build();

        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        // setTitle reads type, so the extra must be read first. initContent must create the
        // progress, retry and placeholder views before doQuery, because linkDead touches them when
        // the response arrives.
        setTitle();

        initContent();

        doQuery();

    }

    /**
     * Shows the item1 icon and the item2 title. Both accepted types use the same string; any other
     * type leaves the layout's default text.
     */
    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);

        if (type.equals("1")) {
            textView.setText(getResources().getString(
                    R.string.learning_projecttitle_title));
        } else if (type.equals("2")) {
            textView.setText(getResources().getString(
                    R.string.learning_projecttitle_title));
        }

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

        // Shows the category bar and back button and hides the search button for this screen.
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
    }

    /**
     * 初始化 View
     */
    private void initContent() {

        // The progress bar and p_textView form the loading state, and linkDead hides them.
        // restart_textView is the retry control handled in onClick.
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);


        application_gridview = (GridView) findViewById(R.id.application_gridview);
        mHandler = new Handler();
        // Binds an empty adapter so the grid is attached before any data arrives.
        setContent();

    }

    /**
     * 数据加载
     */
    private void setContent() {
        listAdapter = new ListAdapter();
        application_gridview.setAdapter(listAdapter);
    }

    /**
     * Holds one cell's views so findViewById runs only when a cell is first inflated; recycled
     * cells reuse it through the view tag.
     */
    public class ViewHolder {
        private ImageView learning_info_logo_image;
        private TextView learning_info_name_image;
        private LinearLayout bottom_bg_liner;

    }

    /**
     * 适配器
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(final int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated and tagged; a recycled convertView already carries its
            // holder.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = LayoutInflater.from(Projectlearning_Activity.this).inflate(
                        R.layout.adapter_projectlearning_item, null);

                holder.learning_info_logo_image = (ImageView) convertView.findViewById(R.id.learning_info_logo_image);
                holder.learning_info_name_image = (TextView) convertView.findViewById(R.id.learning_info_name_image);
                holder.bottom_bg_liner = (LinearLayout) convertView.findViewById(R.id.bottom_bg_liner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.learning_info_name_image.setText(totalArrayList.get(position).getName());


            // Cell sizes come from half the screen width. For a 1080-pixel width, half is 540 and
            // the bottom bar becomes 540*9/11 = 441 pixels with integer division. The cast assumes
            // both views sit in a FrameLayout.
            FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) holder.bottom_bg_liner.getLayoutParams();
            Display itemDisplay = getWindowManager().getDefaultDisplay();
            Point itemPoint = new Point();
            itemDisplay.getSize(itemPoint);
            int width = itemPoint.x / 2;
            int height = itemPoint.x / 2;
            System.out.print("" + width);
            itemLayoutParams.width = width * 9 / 11;
            holder.bottom_bg_liner.setLayoutParams(itemLayoutParams);


            FrameLayout.LayoutParams itemLayoutParams2 = (FrameLayout.LayoutParams) holder.learning_info_logo_image.getLayoutParams();
            Display itemDisplay2 = getWindowManager().getDefaultDisplay();
            Point itemPoint2 = new Point();
            itemDisplay2.getSize(itemPoint2);
            int width2 = itemPoint2.x / 2;
            int height2 = itemPoint2.x / 2;
            System.out.print("" + width2);
            // With the same 1080-pixel width, the logo becomes 441 wide and 540*6/11 = 294 high,
            // so its aspect matches the bottom bar's width.
            itemLayoutParams2.width = width2 * 9 / 11;
            itemLayoutParams2.height = height2 * 6 / 11;
            holder.learning_info_logo_image.setLayoutParams(itemLayoutParams2);

            // The image URL is Static.imageUrl plus the item's custom icon, passed through
            // Static.getURL; the options supply the placeholder and rounding.
            mImagerLoader.displayImage(Static.getURL(Static.imageUrl + totalArrayList.get(position).getCustomIcon()), holder.learning_info_logo_image, options);


            // The listener is set on every bind so a recycled cell opens the item at its current
            // position, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferencesUtil.getIsLog()) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // id and sceneType are parsed from strings into ints before being
                        // serialized with the title into the JSON project info.
                        map.put("id", Integer.parseInt(totalArrayList.get(position).getId()));
                        map.put("title", totalArrayList.get(position).getName());
                        map.put("sceneType", Integer.parseInt(totalArrayList.get(position).getSceneType()));
                        String parrStr = JSON.toJSONString(map);

                        // The helper is given the server URL with "/school" appended, the project
                        // JSON, the company code and the stored access token, all before start is
                        // called.
                        MyMaxSDKHelper.setServerUrl(Static.CONFIG_SERVER_URL + "/school");
                        MyMaxSDKHelper.setProjectInfo(parrStr);
                        MyMaxSDKHelper.setCompanyCode(Static.manmansdkenter);
                        MyMaxSDKHelper.setAccessToken(preferencesUtil.getaccess_token());
                        MyMaxSDKHelper.start(Projectlearning_Activity.this);

                        // Background audio from AudioPlayService is paused only if its player
                        // exists.
                        if (AudioPlayService.mediaPlayer != null) {
                            AudioPlayService.mediaPlayer.pause();
                        }
                    } else {
                        // Users who are not logged in are sent to LoginActivity instead of
                        // starting the scene.
                        Intent intent = new Intent(Projectlearning_Activity.this,
                                LoginActivity.class);
                        ScreenManager.getScreenManager().StartPage(Projectlearning_Activity.this, intent, true);
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Both the back layout and the item1 icon go back through ScreenManager and then finish. The
     * retry text repeats the query.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                doQuery();
                break;
        }
    }

    @Override
    public void showResult(int queryId, Object object) {

        // Only the GlearnMyScenes query is handled; other ids are ignored.
        switch (queryId) {
            case Static.GlearnMyScenes:
                Commonality commonality = (Commonality) object;

                if (commonality != null) {
                    // A code of 1 means success. The adapter is rebuilt only when items arrived.
                    // With an empty result the list is still cleared, and linkDead's notify then
                    // empties the grid and shows the placeholder.
                    if (commonality.getCode() == 1) {
                        if (isRefresh) {
                            totalArrayList.clear();
                        }
                        if (commonality.getMainPageProjectBean().size() != 0) {
                            int size = commonality.getMainPageProjectBean().size();
                            for (int i = 0; i < size; i++) {
                                totalArrayList.add(commonality.getMainPageProjectBean().get(i));
                            }
                            // 加载数据
                            setContent();

                        }
                    } else if (commonality.getLogin_status().equals("2")) {
                        // token令牌获取失败
                        returnLogin();
                    } else {
                        // On failure without login_status "2", the server's desc text is shown as
                        // a toast.
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                    // Runs for every non-null result, success or error, so the loading state ends
                    // either way. A null result leaves the screen unchanged.
                    linkDead();
                }

                break;
            default:
                break;

        }
    }

    /**
     * Sends no parameters. Static.GlearnMyScenes is the query id that routes the response back to
     * showResult through this Qry.
     */
    @Override
    public void doQuery() {
        Map<String, String> hashMap = new HashMap<>();
        // 启动异步任务
        LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask(
                "1", true, this, Projectlearning_Activity.this, false,
                true);
        llAsyPostImageTask
                .execute(new HttpQry("GET", Static.GlearnMyScenes, Static.urlGlearnMyScenes, hashMap, (File[]) null));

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
        // The dialog is shown through the posted runnable, and only if the activity is not
        // finishing, so it is never attached to a closing window.
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!Projectlearning_Activity.this.isFinishing()) {
                    showProgress.showProgress(Projectlearning_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {


    }

    @Override
    public void isSucceed(boolean success) {
        // Ignores the success flag and always moves the screen out of the loading state.
        linkDead();
    }

    /**
     * Switches from the loading state to the result state by showing the retry texts and hiding
     * the progress views. initLayout is visible only when the list is empty: with 0 items the
     * placeholder and retry appear, and with 3 items it is hidden.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            application_gridview.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }
}
