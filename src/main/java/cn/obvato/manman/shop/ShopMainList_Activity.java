/*
 * Shows a paged, searchable list of shop goods with the player's gold, diamond and crystal
 * balances, and opens the search, personal-shop and goods-detail pages from it. Each resume, a
 * retry tap or an OK activity result first fetches player info. A successful player-info reply
 * stores the balances, resets paging and requests the first goods page, so the list always reloads
 * after the player data. Swipe refresh and scroll-to-bottom go through MHandler after 500 ms and
 * send a request only when isSucceed shows the previous one has answered. showResult appends each
 * page to totalArrayList, which ListAdapter renders, and ends a complete list with a tip row whose
 * id is "-1".
 */
package cn.obvato.manman.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import cn.obvato.mvc.model.ShopMainListBean;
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
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own Qry callback for the network tasks, its own click listener, and the
 * CustomerListView callback for refresh and load-more.
 */
public class ShopMainList_Activity extends BaseActivity implements Qry,
		View.OnClickListener, CustomerListView.Callback {
	private LinearLayout back_image_left,shopmain_right;
	private ImageView shopmain_right_btn1,shopmain_right_btn2;
	private EditText shop_search_edit;
	private String search_edit = "";// 搜索框的关键字，加载更多时沿用
	private CustomizeToast customizeToast;
	private Intent intent;
	/**
	 * Page index sent in the list URL; load-more adds one, and an empty or failed load-more
	 * subtracts it again, so a 0 → 1 attempt that returns nothing leaves it at 0.
	 */
	private int start = 0;
	/**
	 * Second URL argument; every reset sets it to 10 and nothing else changes it.
	 */
	private int end = 10;
	private int count = 10;
	/**
	 * Gate against overlapping list requests: cleared right after getList is called, set again
	 * when a list reply or the isSucceed callback arrives, and MHandler sends nothing while it is
	 * false.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks the pending request as a load-more so an empty or failed reply can roll start back;
	 * cleared after any code-1 list reply.
	 */
	private boolean isLoadMore = false;
	/**
	 * Backing list for ListAdapter: goods from every page loaded since the last reset, plus one
	 * tip entry with id "-1" once all are loaded.
	 */
	private ArrayList<ShopMainListBean> totalArrayList = new ArrayList<ShopMainListBean>();
	private CustomerListView mListView;
	private RelativeLayout initLayout;
	/**
	 * When true, the next non-empty page installs a fresh adapter; afterwards it is cleared so
	 * later pages only notify.
	 */
	private boolean isRefresh = true;
	private Handler RefreshHandler;
	private String type = "";
	private TextView p_textView,restart_textView2, restartTextView;
	private ProgressBar progressBar;
	private ShowProgress showProgress;
	private ListAdapter listAdapter;
	private String defaultNamePhone;
	private String defaultAddress;
	/**
	 * Taken from the address in each list reply, or emptied when the reply has none; passed to the
	 * personal-shop and detail pages.
	 */
	private String defaultAddressId="";
	private Commonality commonality;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Goods received since the last reset, excluding the tip entry; compared with the reply's
	 * total to decide isFull.
	 */
	private int loadNum=0;
	/**
	 * True once every item has been loaded; load-more then only hides the footer.
	 */
	private boolean isFull=false;
	private DisplayImageOptions options;
	public TextView myriches_goldnum;
	public TextView myriches_diamondnum;
	public TextView myriches_crystalnum;
	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_mainlist);
		// Receives the delayed refresh (0) and load-more (1) messages.
		RefreshHandler = new MHandler(this);
		// Logo settings: memory and disc caching, RGB_565 bitmaps, the default photo while
		// loading, for an empty URI or on failure, and corners rounded with radius 10.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		customizeToast = new CustomizeToast(this);
		intent = this.getIntent();
		if (intent.hasExtra("type"))
			type = intent.getStringExtra("type");
		// Both helpers look up views, so they must run after setContentView.
		setTitle();
		initContent();
	}

	@Override
	protected void onResume() {
		// Runs on every resume; the player-info reply then reloads the goods list from page 0, so
		// returning from another page shows fresh data.
		refreshUserInfo();
		super.onResume();
	}

	private void setTitle() {
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		
		shopmain_right = (LinearLayout)findViewById(R.id.shopmain_right);
		shopmain_right.setVisibility(View.VISIBLE);
		
		shopmain_right_btn1 = (ImageView) findViewById(R.id.shopmain_right_btn1);
		shopmain_right_btn1.setOnClickListener(this);
		shopmain_right_btn2 = (ImageView) findViewById(R.id.shopmain_right_btn2);
		shopmain_right_btn2.setOnClickListener(this);
		
		myriches_goldnum = (TextView) findViewById(R.id.myriches_goldnum);
		myriches_diamondnum = (TextView) findViewById(R.id.myriches_diamondnum);
		myriches_crystalnum = (TextView) findViewById(R.id.myriches_crystalnum);

		
		
		shop_search_edit = (EditText) findViewById(R.id.shop_search_edit);
		
	shop_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			boolean isPressed = false;
			(ShopMainList_Activity.this).getCurrentFocus();
			// 搜索键或未指定动作时重新加载列表
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == 0) {
				isPressed = true;
				search_edit = shop_search_edit.getText()
						.toString().trim();
				// Resets paging exactly as a refresh does, so the first page of results replaces
				// the current list.
				isRefresh = true;
				loadNum = 0;
				isFull = false;
				isLoadMore = false;
				start = 0;
				end = 10;
				getList();
				// Cleared after sending so swipe refresh and load-more wait for this reply.
				isSucceed = false;
			}
			return isPressed;
		}

	});
	}
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		p_textView = (TextView) findViewById(R.id.p_textView);
		restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (CustomerListView) findViewById(R.id.xListView);
		// The list view asks for more rows through loadData and for a refresh through downData.
		mListView.setCallback(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_id);
		refreshLayout.setColorSchemeResources(R.color.loading_color1,
				R.color.loading_color1, R.color.loading_color2,
				R.color.loading_color3);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down refresh uses the same delayed message 0 path as downData from the
				// list.
				downData();
			}

		});
	}

	/**
	 * Hides the loading views, then either swaps in a new adapter (first page after a reset) or
	 * notifies the current one about appended rows.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();	
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.restart_textView:
			// Retry reloads player info first; its success reply then requests the list.
			refreshUserInfo();
			break;
		case R.id.shopmain_right_btn1:
			Intent intent1 = new Intent(ShopMainList_Activity.this,
					ShopSearchList_Activity.class);
			ScreenManager.getScreenManager().StartPage(this, intent1,
					true);
			break;
		case R.id.shopmain_right_btn2:
			Intent intent2 = new Intent(ShopMainList_Activity.this,
					ShopMine_Activity.class);
			// Address id from the latest list reply, empty until a reply with an address has
			// arrived.
			intent2.putExtra("defaultAddressId", defaultAddressId);
			ScreenManager.getScreenManager().StartPage(this, intent2,
					true);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the list request with an empty parameter map; the URL is Static.urlShopMainList
	 * formatted with start, end and 1, plus the URI-encoded keyword as name, so an empty keyword
	 * sends name with no value. The reply arrives in showResult under Static.shopMainList.
	 */
	public void getList() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST",
				Static.shopMainList,
				String.format(Static.urlShopMainList, start, end, 1) + "&name=" + Uri.encode(search_edit),
				params, (File[]) null));
	}
	/**
	 * Requests player info by GET; the reply arrives in showResult under Static.playerinfo.
	 */
	public void refreshUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.playerinfo,
				Static.urlplayerinfo, params, (File[]) null));
	}
	@SuppressWarnings("unused")
	@Override
	public void showResult(int id, Object object) {
		if (id == Static.shopMainList) {
			// Set before any checks, so even an error or null reply reopens the gate for refresh
			// and load-more.
			isSucceed = true;
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// "返回值，1成功，其他失败"
				if (commonality.getCode() == 1) {
					if (commonality.getShopMainListBean() != null) {
						if (commonality.getShopAddressBean() != null) {
							// The name line is receiver and phone joined by spaces; the address is
							// the names from getSheng, getShi and getQu followed by getDetailed,
							// concatenated without separators.
							defaultNamePhone = commonality.getShopAddressBean()
									.getReceiver()
									+ "          "
									+ commonality.getShopAddressBean().getPhone();
							defaultAddress = commonality.getShopAddressBean()
									.getSheng().getName()
									+ commonality.getShopAddressBean().getShi()
											.getName()
									+ commonality.getShopAddressBean().getQu()
											.getName()
									+ commonality.getShopAddressBean()
											.getDetailed();
							defaultAddressId = commonality.getShopAddressBean()
									.getId();
						} else {
							// Without an address the detail page gets the tip string as its
							// address and an empty id.
							defaultNamePhone = "";
							defaultAddress = this.getResources().getString(R.string.shop_address_tips);
							defaultAddressId ="";
						}if (start == 0) {// 第一页替换列表：onResume、onActivityResult 和搜索的重新加载可能同时返回
							totalArrayList.clear();
							loadNum = 0;
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							}
						}
						if(commonality.getShopMainListBean().size()!=0){
							int size = commonality.getShopMainListBean().size();
							for (int i = 0; i < size; i++) {
								totalArrayList
										.add(commonality.getShopMainListBean().get(i));
							}
							// Example: pages of 10, 10 and 5 items with totalElements "25" give
							// loadNum 10, 20, 25; the third satisfies 25 >= 25, sets isFull and
							// appends the tip row. getTotalElements must be a decimal string or
							// parseInt throws.
							loadNum += size;
							// 已加载数量达到返回的总数时不再加载更多，并在末尾加一个提示项
							if(loadNum>=Integer.parseInt(commonality.getTotalElements())){
								isFull=true;
								ShopMainListBean tipBean = new ShopMainListBean();
								tipBean.setId("-1");
								totalArrayList.add(tipBean);
							}
							// setContent reads isRefresh to pick new adapter or notify, so it must
							// run before the flag is cleared.
							setContent();
							isRefresh = false;
						}else{
							// An empty page shows the retry text; for a load-more the index is
							// rolled back so the next attempt asks for the same page.
							dataIsEmpty();
							if (isLoadMore) {
								start--;
							}
						}
					} else {
						if("-1".equals(commonality.getCode())){
							Intent loginIntent = new Intent(ShopMainList_Activity.this, LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(this,loginIntent,false);
							customizeToast.SetToastShow("请您先登录！");
						}else{
							// A reply without a goods list also undoes a load-more's page step
							// before the failure views are shown.
							if (isLoadMore) {
								start--;
							}
							linkDead();
						}
					}
					// Cleared for every code-1 reply, after any rollback above has read it.
					isLoadMore = false;
				} else {
					// A login status of "2" goes to returnLogin; any other failure only shows the
					// server's description.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (id == Static.playerinfo) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// "返回值，1成功，其他失败"
				if (commonality.getCode() == 1) {
					// 用户等级
					preferencesUtil.setLevel(commonality.getLoginReturnList()
							.get(0).getLevel());
					// 用户等级说明
					preferencesUtil.setLevelName(commonality
							.getLoginReturnList().get(0).getLevelName());
					// 用户id
					preferencesUtil.setUid(commonality.getLoginReturnList()
							.get(0).getId());
					// 用户名
					preferencesUtil.setUsername(commonality.getLoginReturnList()
							.get(0).getName());
					// 手机号码
					preferencesUtil.setMobileNumbers(commonality
							.getLoginReturnList().get(0).getMobileNumber());

					// 金币
					preferencesUtil.setGlodNum(commonality.getLoginReturnList()
							.get(0).getCurrentGold());
					// 水晶
					preferencesUtil.setCrystalNum(commonality
							.getLoginReturnList().get(0).getCurrentCrystal());
					// 钻石
					preferencesUtil.setDiamondNum(commonality
							.getLoginReturnList().get(0).getCurrentDiamond());
					// 性别
					preferencesUtil.setSex(commonality.getLoginReturnList()
							.get(0).getSex());

					// Each balance shows "0" when the stored value is null, empty or the literal
					// string "null".
					if (preferencesUtil.getGlodNum() != null
							&& !preferencesUtil.getGlodNum().equals("")
							&& !preferencesUtil.getGlodNum().equals("null")) {
						myriches_goldnum.setText(preferencesUtil.getGlodNum());
					} else {
						myriches_goldnum.setText("0");
					}
					if (preferencesUtil.getCrystalNum() != null
							&& !preferencesUtil.getCrystalNum().equals("")
							&& !preferencesUtil.getCrystalNum().equals("null")) {
						myriches_crystalnum.setText(preferencesUtil.getCrystalNum());
					} else {
						myriches_crystalnum.setText("0");
					}
					if (preferencesUtil.getDiamondNum() != null
							&& !preferencesUtil.getDiamondNum().equals("")
							&& !preferencesUtil.getDiamondNum().equals("null")) {
						myriches_diamondnum.setText(preferencesUtil.getDiamondNum());
					} else {
						myriches_diamondnum.setText("0");
					}
					// Only after the profile is stored does the goods list reload from page 0 with
					// the current keyword; onResume, retry and onActivityResult all rely on this
					// chain.
					isRefresh = true;
					loadNum = 0;
					isFull = false;
					start = 0;
					end = 10;
					getList();
					isSucceed = false;
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}

			}
		}
		if (id == Static.loginByToken) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// "返回值，1成功，其他失败"
				if (commonality.getCode() == 1) {
					// Records the login both in preferences and in the static flag.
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
	}

	/**
	 * 加载更多
	 */
	@Override
	public void loadData() {
		// Once isFull is set no request is sent; otherwise message 1 is sent after 500 ms.
		if (!isFull) {
			RefreshHandler.sendEmptyMessageDelayed(1, 500);
		} else {
			mListView.hideFootView();
		}

	}

	/**
	 * 刷新数据操作
	 */
	@Override
	public void downData() {
		
			// The handler drops this message if a list request is still pending.
			RefreshHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * 消息处理
	 */
	class MHandler extends Handler {
		final WeakReference<ShopMainList_Activity> activityWeakReference;

		MHandler(ShopMainList_Activity activity) {
			activityWeakReference = new WeakReference<ShopMainList_Activity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the activity has been collected are dropped.
			final ShopMainList_Activity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:// 刷新
					// Refresh only when the last list request has answered; otherwise the message
					// is dropped.
					if (isSucceed) {
						isRefresh=true;
						loadNum=0;
						isFull=false;
						start=0;
						end=10;
						getList();
						isSucceed = false;
					}
					break;
				case 1:// 加载更多
					if(!isFull){
						if (isSucceed) {
							isRefresh = false;
							// Load-more advances the page index by one and keeps end at 10;
							// isLoadMore lets an empty or failed reply undo this step.
							start = start + 1;
							getList();
							isSucceed = false;
							isLoadMore = true;
						}
					}else{
						mListView.hideFootView();
					}
					break;

				default:
					break;
				}
			}
		}
	}

	// 刷新界面
	private void onLoad() {
		// Stops the swipe spinner and the list footer together.
		refreshLayout.setRefreshing(false);
		mListView.hideFootView();
	}

	// ////////以下界面处理////////////////////

	@Override
	public void isSucceed(boolean isSucceed) {
		// The argument is ignored: the gate reopens, the retry views are refreshed and both
		// loading indicators stop.
		this.isSucceed = true;
		linkDead();
		onLoad();
	}

	@Override
	public void showSuggestMsg() {
		if (this.showProgress != null)
			showProgress = null;
		// A new ShowProgress instance is taken each time; showing it is posted to the inherited
		// handler and skipped if the activity is finishing.
		showProgress = ShowProgress.getInstance(this, this.getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(ShopMainList_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
	}

	// 如果返回没数据，需要做的 改变
	private void dataIsEmpty() {
		// Shows the retry text and hides the spinner, leaving the list as it is.
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	// 连接服务器失败，需要做的处理
	private void linkDead() {
		restartTextView.setVisibility(View.VISIBLE);
		restart_textView2.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		p_textView.setVisibility(View.GONE);
		
		// Creates the adapter if no page has loaded yet, so the list view has one after a
		// first-load failure.
		if (listAdapter == null) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
		// The placeholder layout stays visible only when nothing has loaded, so a failed load-more
		// keeps existing goods on screen.
		if(totalArrayList.size()>0){
			initLayout.setVisibility(View.GONE);
		}else{
			initLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries a data intent reloads: paging is reset and
		// refreshUserInfo's reply then requests page 0.
		if (data != null) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				isRefresh=true;
				loadNum=0;
				isFull=false;
				start=0;
				end=10;
				refreshUserInfo();
				isSucceed = false;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Renders totalArrayList directly, so each change to that list is followed by
	 * notifyDataSetChanged or a new adapter.
	 */
	class ListAdapter extends BaseAdapter{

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
			// Item ids are not used; every row reports 0.
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// 每次都新建视图，提示项与商品项使用不同的布局
			if (true) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						ShopMainList_Activity.this).inflate(R.layout.adapter_shop_mainlist_item, null);
				holder.shop_mainitem_title = (TextView) convertView.findViewById(R.id.shop_mainitem_title);
				holder.shop_mainitem_kucun = (TextView) convertView.findViewById(R.id.shop_mainitem_kucun);
				holder.shop_mainitem_level = (TextView) convertView.findViewById(R.id.shop_mainitem_level);
				holder.shop_mainitem_goldnum = (TextView)convertView.findViewById(R.id.shop_mainitem_goldnum);
				holder.shop_mainitem_diamondnum = (TextView)convertView.findViewById(R.id.shop_mainitem_diamondnum);
				holder.shop_mainitem_crystalnum = (TextView)convertView.findViewById(R.id.shop_mainitem_crystalnum);
				holder.shop_mainitem_img = (ImageView) convertView.findViewById(R.id.shop_mainitem_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String info = totalArrayList.get(position).getId();
			System.out.print("info="+info);
			// The tip entry gets the tips layout in place of the view inflated above, with no text
			// or click handling.
			if(totalArrayList.get(position).getId().equals("-1")){
				convertView =  LayoutInflater.from(ShopMainList_Activity.this).inflate(R.layout.adapter_shop_tips_item, null);
			}else{
				// A goods entry without a name keeps the freshly inflated layout with no text and
				// no click listener.
				if (totalArrayList.get(position).getName()!=null) {
					holder.shop_mainitem_title.setText(totalArrayList.get(position).getName());	
					holder.shop_mainitem_kucun.setText(getResources().getString(
							R.string.shop_mainlist_kucun)+ totalArrayList.get(position).getStoreNum());
					
					// A missing buy level shows as 0; gold, diamond and crystal show "0" when null
					// or empty.
					if(totalArrayList.get(position).getBuyLevel() ==null){
						holder.shop_mainitem_level.setText(getResources().getString(
								R.string.shop_mainlist_level) + 0);
						}else{
							holder.shop_mainitem_level.setText(getResources().getString(
									R.string.shop_mainlist_level) + totalArrayList.get(position).getBuyLevel());
					}
					
					if(totalArrayList.get(position).getGold() !=null
							&&!totalArrayList.get(position).getGold().equals("")){
						holder.shop_mainitem_goldnum.setText(totalArrayList.get(position).getGold());
					}else{
						holder.shop_mainitem_goldnum.setText("0");
					}
					if(totalArrayList.get(position).getDiamond() !=null
							&&!totalArrayList.get(position).getDiamond().equals("")){
						holder.shop_mainitem_diamondnum.setText(totalArrayList.get(position).getDiamond());
					}else{
						holder.shop_mainitem_diamondnum.setText("0");
					}
					if(totalArrayList.get(position).getCrystal() !=null
							&&!totalArrayList.get(position).getCrystal().equals("")){
						holder.shop_mainitem_crystalnum.setText(totalArrayList.get(position).getCrystal());
					}else{
						holder.shop_mainitem_crystalnum.setText("0");
					}
					
					
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.shop_mainitem_img
							.getLayoutParams();
					// The logo is sized to 11/16 of half the screen width in both directions; on a
					// 1080-pixel-wide screen that is 540 * 11 / 16 = 371 pixels after integer
					// division.
					Display display = ShopMainList_Activity.this.getWindowManager().getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					int width = size.x/2;
					int height = size.x/2;
					layoutParams.width = width*11/16;
					layoutParams.height = height*11/16;
					// An empty logo leaves the layout's own image; getLogo must not return null
					// here.
					if (!totalArrayList.get(position).getLogo().equals("")) {
						mImagerLoader.displayImage(Static.getShopImageURL(totalArrayList.get(position).getLogo()),
								holder.shop_mainitem_img, options);
					}
					
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The detail page gets every field of the tapped item plus the
							// receiver, address and address id from the latest list reply; listPic
							// is cast to Serializable to fit in the extra.
							Intent intent = new Intent(
									ShopMainList_Activity.this,
									ShopBabyContent_Activity.class);
							intent.putExtra("logo", totalArrayList.get(position).getLogo());
							intent.putExtra("babyId", totalArrayList.get(position).getId());
							intent.putExtra("title", totalArrayList.get(position).getName());
							intent.putExtra("kucun", totalArrayList.get(position).getStoreNum());
							intent.putExtra("level", totalArrayList.get(position).getBuyLevel());
							intent.putExtra("gold", totalArrayList.get(position).getGold());
							intent.putExtra("diamond", totalArrayList.get(position).getDiamond());
							intent.putExtra("crystal", totalArrayList.get(position).getCrystal());
							intent.putExtra("description", totalArrayList.get(position).getDescription());
							intent.putExtra("listPic", (Serializable)totalArrayList.get(position).getListPic());
							intent.putExtra("defaultNamePhone", defaultNamePhone);
							intent.putExtra("defaultAddress", defaultAddress);
							intent.putExtra("defaultAddressId", defaultAddressId);
							ScreenManager.getScreenManager().StartPage(
									ShopMainList_Activity.this, intent, true);
						}
					});
				}
			}
			
			return convertView;
		}
	}

	/**
	 * Holds one row's views; getView creates a new holder with every row, so none is reused.
	 */
	public class ViewHolder{
		private TextView shop_mainitem_title;//大标题
		private TextView shop_mainitem_kucun;//库存
		private TextView shop_mainitem_level;//等级要求
		private ImageView shop_mainitem_img;//图片
		private TextView shop_mainitem_goldnum;
		private TextView shop_mainitem_diamondnum;
		private TextView shop_mainitem_crystalnum;
		
	}
}
