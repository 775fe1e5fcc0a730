/*
 * Shows the user's shop orders in a pull-to-refresh list with three filter tabs and step-by-step
 * loading of more rows. initView builds the views and calls getList, which resets paging and has
 * getOrderList post a request with start, end and status formatted into the URL. The reply comes
 * back through the Qry callback showResult, which fills or extends totalArrayList and then either
 * rebuilds or refreshes ListAdapter. Swipe refresh and load-more go through downData and loadData
 * into MHandler, which sends a new request only once isSucceed shows the previous one has
 * answered. ListAdapter draws each order and, on tap, opens ShopOrderContent_Activity with that
 * order's fields.
 */
package cn.obvato.manman.shop;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopOrderItemBean;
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
 * 注释：商城订单列表界面
 */
public class ShopOrderList_Activity extends BaseActivity implements Qry, View.OnClickListener, CustomerListView.Callback {
    public LinearLayout back_image_left;//左返回按钮
    public LinearLayout shop_orderlist_layout;
    public LinearLayout shop_orderlist_top1;//全部
    public LinearLayout shop_orderlist_top2;//待发货
    public LinearLayout shop_orderlist_top3;//已发货
    public TextView shop_orderlist_line1;//全部下划线
    public TextView shop_orderlist_line2;//待发货下划线
    public TextView shop_orderlist_line3;//已发货下划线
    public LinearLayout liner_goodstype;
    /**
     * start is the first value formatted into the list URL. getList and a refresh reset it to 0,
     * each load-more adds 1, and a load-more whose reply has no order list takes that 1 back.
     */
    private int start = 0;
    /**
     * end is the second URL value and is only ever set to 10.
     */
    private int end = 10;
    private int count = 10;
    private ListAdapter listAdapter;
    private CustomerListView mListView;
    /**
     * Backing rows shared by showResult, linkDead and ListAdapter. They are cleared only when a
     * code-1 reply with an order list arrives while isRefresh is true, so load-more replies
     * append.
     */
    private ArrayList<ShopOrderItemBean> totalArrayList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;//刷新布局
    /**
     * isRefresh decides two things: whether showResult drops the old rows, and whether setContent
     * attaches a new adapter or only notifies the current one.
     */
    private boolean isRefresh = true;//是否刷新 默认刷新
    /**
     * Gate for MHandler. It starts false, so a swipe or load-more before the first reply does
     * nothing. showResult (for the order list) and isSucceed(boolean) set it true, and MHandler
     * sets it false after sending a request.
     */
    private boolean isSucceed = false;//是否成功
    /**
     * Marks that the outstanding request came from MHandler's load-more, so showResult can roll
     * start back on a reply without data. showResult clears it after any code-1 reply.
     */
    private boolean isLoadMore = false;//是否是点击加载状态
    private ProgressBar progressBar;
    private TextView p_textView;
    private TextView restartTextView;
    private TextView restart_textView2;
    private RelativeLayout initLayout;
    private CustomizeToast customizeToast;
    private Intent intent;
    private ShowProgress showProgress;
    private Commonality commonality;
    // -------享用临时配置 图片缓存技术----------------------
    private DisplayImageOptions options;
    /**
     * Receives the delayed refresh (what 0) and load-more (what 1) messages from downData and
     * loadData.
     */
    private Handler RefreshHandler;
    /**
     * Third URL value: 0 for the first tab, 1 for the second, 2 for the third. It is kept across
     * refresh and load-more, so paging stays inside the chosen tab.
     */
    private int status = 0;//把是全部还是待确认的订单列表区分开来

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_orderlist);
        RefreshHandler = new MHandler(this);
        // Images are cached in memory and on disc and decoded as RGB_565. photo_default is shown
        // while loading, for an empty URI or on failure, and images are drawn with corner radius
        // 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default).displayer(new RoundedBitmapDisplayer(10)).build();
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("isin")) {
        }
        setTitle();
        // initContent must run before getList, because getList uses progressBar, p_textView,
        // initLayout and restartTextView, which initContent looks up. setTitle likewise supplies
        // shop_orderlist_layout.
        initContent();//刷新--加载--监听
        getList();//请求网络
    }

    /**
     * Shows the title bar items and the three tab rows, and wires the back button and tabs to
     * onClick. The underlines are looked up here and switched in onClick.
     */
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.shop_mine_myorder));
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        back_image_left.setVisibility(View.VISIBLE);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        shop_orderlist_layout = (LinearLayout) findViewById(R.id.shop_orderlist_layout);
        shop_orderlist_top1 = (LinearLayout) findViewById(R.id.shop_orderlist_top1);
        shop_orderlist_top1.setOnClickListener(this);
        shop_orderlist_top2 = (LinearLayout) findViewById(R.id.shop_orderlist_top2);
        shop_orderlist_top2.setOnClickListener(this);
        shop_orderlist_top3 = (LinearLayout) findViewById(R.id.shop_orderlist_top3);
        shop_orderlist_top3.setOnClickListener(this);
        shop_orderlist_line1 = (TextView) findViewById(R.id.shop_orderlist_line1);
        shop_orderlist_line2 = (TextView) findViewById(R.id.shop_orderlist_line2);
        shop_orderlist_line3 = (TextView) findViewById(R.id.shop_orderlist_line3);
    }

    /**
     * Looks up the loading and retry views and the list, and registers this activity as the list's
     * Callback. A swipe on the SwipeRefreshLayout goes through downData, so it is held back by the
     * same isSucceed gate as load-more.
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
        refreshLayout.setColorSchemeResources(R.color.loading_color1, R.color.loading_color1, R.color.loading_color2, R.color.loading_color3);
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
        switch (id) {
            case R.id.back_image_left:
                // Hands RESULT_OK with an empty intent back to the caller, then lets ScreenManager
                // step back before finishing.
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Each tab sets status, shows only its own underline and reloads from the first batch
            // through getList, which does not check the isSucceed gate.
            case R.id.shop_orderlist_top1://全部
                status = 0;
                shop_orderlist_line1.setVisibility(View.VISIBLE);
                shop_orderlist_line2.setVisibility(View.INVISIBLE);
                shop_orderlist_line3.setVisibility(View.INVISIBLE);
                getList();
                break;
            case R.id.shop_orderlist_top2://待发货
                status = 1;
                shop_orderlist_line1.setVisibility(View.INVISIBLE);
                shop_orderlist_line2.setVisibility(View.VISIBLE);
                shop_orderlist_line3.setVisibility(View.INVISIBLE);
                getList();
                break;
            case R.id.shop_orderlist_top3://已发货
                status = 2;
                shop_orderlist_line1.setVisibility(View.INVISIBLE);
                shop_orderlist_line2.setVisibility(View.INVISIBLE);
                shop_orderlist_line3.setVisibility(View.VISIBLE);
                getList();
                break;
            // The retry text reloads the current tab from the beginning.
            case R.id.restart_textView:
                getList();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the screen in its loading state and hides the order area so it can't be used
     * mid-request. It then resets to start 0, end 10 with isRefresh true and sends the request.
     * Example: on the second tab after two load-mores start is 2; a tap on retry sends start 0,
     * end 10, status 1.
     */
    public void getList() {
        progressBar.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.VISIBLE);
        initLayout.setVisibility(View.VISIBLE);
        shop_orderlist_layout.setVisibility(View.GONE);//请求网络内容时不可操作
        restartTextView.setVisibility(View.GONE);
        restart_textView2.setVisibility(View.GONE);
        isRefresh = true;
        start = 0;
        end = 10;
        getOrderList();
    }

    public void getOrderList() {
        Map<String, String> param = new HashMap<String, String>();
        // Static.shopOrderList is the what that showResult matches on. The param map is empty, so
        // every input travels in the URL built from start, end and status.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.shopOrderList, String.format(Static.urlShopOrderList, start, end, status), param, (File[]) null));
    }

    @Override
    public void showResult(int what, Object entity) {
        // Any order-list reply, whatever it holds, reopens the MHandler gate.
        if (what == Static.shopOrderList) {
            isSucceed = true;
            Commonality commonality = (Commonality) entity;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (commonality.getShopOrderItemBean() != null) {
                        // Only a refresh drops earlier rows; a load-more keeps them and appends.
                        if (isRefresh) {
                            //清除缓存的历史数据 当是加载更多就不能删除
                            totalArrayList.clear();
                        }
                        // An empty batch shows the retry text. After a refresh the rows were just
                        // cleared, so the adapter is told the list is now empty.
                        if (commonality.getShopOrderItemBean().size() == 0) {
                            dataIsEmpty();
                        } else {
                            int size = commonality.getShopOrderItemBean().size();
                            for (int i = 0; i < size; i++) {
                                totalArrayList.add(commonality.getShopOrderItemBean().get(i));
                            }
                            // setContent must run before isRefresh is cleared, so a refresh
                            // attaches a fresh adapter and later batches only notify it.
                            setContent();
                            isRefresh = false;//表示不是刷新 就是加载更多了
                        }
                    } else {
                        if ("-1".equals(commonality.getCode())) {
                            //跳到登入界面 并提示一次
                            ScreenManager.getScreenManager().StartPage(this, new Intent(this, LoginActivity.class), false);
                            customizeToast.SetToastShow("请您先登录！");
                        } else {
                            // Undoes the start+1 from MHandler's load-more, so the next load-more
                            // asks for the same value again.
                            if (isLoadMore) {
                                start--;
                            }
                            linkDead();
                        }
                    }
                    isLoadMore = false;
                } else {
                    // For any code other than 1, login status "2" sends the user back to log in.
                    // Otherwise the server's desc text is shown as a toast.
                    if (commonality.getLogin_status().equals("2")) {
                        // 需要重新登录
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
            enabledTop(true);
        }
        // On code 1, a token-login reply marks the user as logged in, both in preferences and in
        // Static.isLog. A null reply or any other code goes back to login with a toast.
        if (what == Static.loginByToken) {
            Commonality commonality = (Commonality) entity;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    //修改登录状态为登录
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                    //请求失败是进入到登录界面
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

    /**
     * Hides the spinner and placeholder and shows the order area. On a refresh it attaches a new
     * ListAdapter; when appending it notifies the existing one.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        shop_orderlist_layout.setVisibility(View.VISIBLE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downData() {
        // Refresh entry from both the swipe listener and the list callback. It posts what 0 after
        // 500 ms, and that message only acts if the last order request has answered.
        RefreshHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void loadData() {
        // Load-more entry from the list callback. It posts what 1 after 500 ms under the same
        // isSucceed gate.
        RefreshHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops the swipe spinner and hides the list footer. It is called only from
     * isSucceed(boolean).
     */
    private void onLoad() {
        refreshLayout.setRefreshing(false);
        mListView.hideFootView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 with a non-null data intent reloads the current tab from the start.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    getList();
                    break;
                default:
                    break;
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
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new progress instance replaces any earlier one. The show call is posted to the handler
        // and skipped if the activity is finishing by then.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(ShopOrderList_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    /**
     * Reopens the MHandler gate, shows the retry state over any rows already loaded, and stops the
     * swipe and footer indicators. The boolean argument is not read.
     */
    @Override
    public void isSucceed(boolean b) {
        isSucceed = true;
        linkDead();
        onLoad();
    }

    /**
     * Shows the retry text and the order area and hides the spinner, but leaves initLayout as it
     * was. After getList, the placeholder therefore stays visible holding the retry text.
     */
    private void dataIsEmpty() {
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        shop_orderlist_layout.setVisibility(View.VISIBLE);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Error state: shows both retry texts, hides the spinner and loading text, and makes sure an
     * adapter is attached. The placeholder stays only when there are no rows, so orders already
     * loaded remain visible.
     */
    private void linkDead() {
        restartTextView.setVisibility(View.VISIBLE);
        restart_textView2.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        shop_orderlist_layout.setVisibility(View.VISIBLE);
        p_textView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        //已有数据时隐藏初始化布局
        if (totalArrayList.size() > 0) {
            initLayout.setVisibility(View.GONE);
        } else {
            initLayout.setVisibility(View.VISIBLE);
        }
    }

    public void enabledTop(boolean is) {

    }

    /**
     * Holds the activity weakly and drops messages once it has been collected. What 0 restarts
     * from start 0; what 1 fetches the next batch to append.
     */
    class MHandler extends Handler {
        final WeakReference<ShopOrderList_Activity> activityWeakReference;

        MHandler(ShopOrderList_Activity a) {
            this.activityWeakReference = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            final ShopOrderList_Activity a = activityWeakReference.get();
            if (a != null) {
                switch (msg.what) {
                    // 刷新
                    case 0:
                        // Resets paging like getList but leaves the loading views alone, so the
                        // list stays on screen during the swipe.
                        if (isSucceed) {
                            ShopOrderList_Activity.this.isRefresh = true;
                            ShopOrderList_Activity.this.start = 0;
                            ShopOrderList_Activity.this.end = 10;
                            getOrderList();
                            isSucceed = false;
                        }
                        break;
                    // 加载更多
                    case 1:
                        // Example: after the first batch start is 0. A load-more sends start 1
                        // with end 10, and if that reply has no order list, showResult puts start
                        // back to 0.
                        if (isSucceed) {
                            ShopOrderList_Activity.this.isRefresh = false;
                            ShopOrderList_Activity.this.start = ShopOrderList_Activity.this.start + 1;
                            getOrderList();
                            isSucceed = false;//请求过后才该这个状态
                            ShopOrderList_Activity.this.isLoadMore = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Keeps one row's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        private TextView shop_orderlist_date;//日期
        private TextView shop_orderlist_status;//待发货
        private TextView shop_orderlist_title;//标题
        private TextView shop_orderlist_num;//数量
        private TextView shop_orderlist_goldnum;//金币数量
        private TextView shop_orderlist_diamondnum;//钻石数量
        private TextView shop_orderlist_crystalnum;//水晶数量
        private ImageView shop_orderlist_img;//物品图片
    }

    /**
     * Reads totalArrayList directly, so the list view sees new rows only after
     * notifyDataSetChanged or a new adapter.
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

        /**
         * Inflates a new row or reuses a recycled one, then fills its views from the order at
         * position in totalArrayList.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ShopOrderList_Activity.this).inflate(R.layout.adapter_shop_orderlist_item, null);
                viewHolder.shop_orderlist_date = (TextView) convertView.findViewById(R.id.shop_orderlist_date);
                viewHolder.shop_orderlist_status = (TextView) convertView.findViewById(R.id.shop_orderlist_status);
                viewHolder.shop_orderlist_title = (TextView) convertView.findViewById(R.id.shop_orderlist_title);
                viewHolder.shop_orderlist_num = (TextView) convertView.findViewById(R.id.shop_orderlist_num);
                viewHolder.shop_orderlist_goldnum = (TextView) convertView.findViewById(R.id.shop_orderlist_goldnum);
                viewHolder.shop_orderlist_diamondnum = (TextView) convertView.findViewById(R.id.shop_orderlist_diamondnum);
                viewHolder.shop_orderlist_crystalnum = (TextView) convertView.findViewById(R.id.shop_orderlist_crystalnum);
                viewHolder.shop_orderlist_img = (ImageView) convertView.findViewById(R.id.shop_orderlist_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.shop_orderlist_date.setText(totalArrayList.get(position).getCreateDate());
            // Status "0", "1" and "2" show the shop_orderlist_top2 text, "3" shows
            // shop_orderlist_top7 and "4" shows shop_orderlist_top3. Any other value leaves
            // whatever text the row already had.
            if (totalArrayList.get(position).getStatus().equals("0") || totalArrayList.get(position).getStatus().equals("1")) {
                viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top2));
            } else if (totalArrayList.get(position).getStatus().equals("2")) {
                viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top2));
            } else if (totalArrayList.get(position).getStatus().equals("3")) {
                viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top7));
            } else if (totalArrayList.get(position).getStatus().equals("4")) {
                viewHolder.shop_orderlist_status.setText(getResources().getString(R.string.shop_orderlist_top3));
            }
            viewHolder.shop_orderlist_title.setText(totalArrayList.get(position).getProduct().getName());
            viewHolder.shop_orderlist_num.setText("x " + totalArrayList.get(position).getOrderNum());
            // Each currency amount shows "0" when it is null, empty or the literal text "null".
            if (totalArrayList.get(position).getGold() != null  && !totalArrayList.get(position).getGold().equals("") && !totalArrayList.get(position).getGold().equals("null")) {
                viewHolder.shop_orderlist_goldnum.setText(totalArrayList.get(position).getGold());
            } else {
                viewHolder.shop_orderlist_goldnum.setText("0");
            }
            if (totalArrayList.get(position).getDiamond() != null  && !totalArrayList.get(position).getDiamond().equals("") && !totalArrayList.get(position).getDiamond().equals("null")) {
                viewHolder.shop_orderlist_diamondnum.setText(totalArrayList.get(position).getDiamond());
            } else {
                viewHolder.shop_orderlist_diamondnum.setText("0");
            }
            if (totalArrayList.get(position).getCrystal() != null  && !totalArrayList.get(position).getCrystal().equals("") && !totalArrayList.get(position).getCrystal().equals("null")) {
                viewHolder.shop_orderlist_crystalnum.setText(totalArrayList.get(position).getCrystal());
            } else {
                viewHolder.shop_orderlist_crystalnum.setText("0");
            }

            // The thumbnail side is 7/16 of half the screen width, with integer division, and is
            // used for both width and height, so the image is square. On a 1080-pixel-wide screen
            // that is 540 * 7 / 16 = 236 pixels. The cast assumes the image's layout params are
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.shop_orderlist_img.getLayoutParams();
            Point size = new Point();
            Display display = ShopOrderList_Activity.this.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            int width = size.x / 2;
            int height = size.x / 2;
            int imageWidth = 0;
            int imageHeight = 0;
            imageWidth = width * 7 / 16;
            imageHeight = height * 7 / 16;
            params.width = imageWidth;
            params.height = imageHeight;
            // An empty logo skips loading, so the ImageView keeps whatever it showed before.
            if (!totalArrayList.get(position).getProduct().getLogo().equals("")) {
                mImagerLoader.displayImage(Static.getShopImageURL(totalArrayList.get(position).getProduct().getLogo()), viewHolder.shop_orderlist_img, options);
            }
            // A new listener is set on every bind, so a tap always uses this row's current
            // position. It copies the order's fields into extras for the detail screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent contentIntent = new Intent(ShopOrderList_Activity.this, ShopOrderContent_Activity.class);
                    contentIntent.putExtra("id", totalArrayList.get(position).getId());
                    contentIntent.putExtra("status", totalArrayList.get(position).getStatus());//订单状态
                    contentIntent.putExtra("expressDelivery", totalArrayList.get(position).getExpressDelivery());//快递公司
                    contentIntent.putExtra("deliveryNo", totalArrayList.get(position).getDeliveryNo());//快递单号
                    // namePhone joins the receiver and the phone number with a run of spaces into
                    // one string.
                    contentIntent.putExtra("namePhone", totalArrayList.get(position).getReceiver() + "          " + totalArrayList.get(position).getPhone());//姓名+手机号
                    contentIntent.putExtra("address", totalArrayList.get(position).getAddress());//地区
                    contentIntent.putExtra("fahuodate", totalArrayList.get(position).getModifyDate());//发货日期
                    contentIntent.putExtra("title", totalArrayList.get(position).getProduct().getName());//物品名
                    contentIntent.putExtra("orderNum", totalArrayList.get(position).getOrderNum());//数量
                    contentIntent.putExtra("gold", totalArrayList.get(position).getGold());
                    contentIntent.putExtra("diamond", totalArrayList.get(position).getDiamond());
                    contentIntent.putExtra("crystal", totalArrayList.get(position).getCrystal());
                    contentIntent.putExtra("createDate", totalArrayList.get(position).getCreateDate());//日期
                    contentIntent.putExtra("orderNumber", totalArrayList.get(position).getOrderNumber());//订单编号
                    contentIntent.putExtra("logo", totalArrayList.get(position).getProduct().getLogo());//商品图片
                    ScreenManager.getScreenManager().StartPage(ShopOrderList_Activity.this, contentIntent, true);
                }
            });

            return convertView;
        }
    }
}
