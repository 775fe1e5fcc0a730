/*
 * Shows the details of one shop order, taken from extras in the launching Intent, and lets the
 * user ask the server to change that order's status. initView inflates the layout, builds the
 * image options, stores the Intent and calls setTitle. setTitle binds the views, sizes and loads
 * the product image, and turns the "status" extra into status texts and button visibility. The
 * exchange button opens a confirmation dialog, and confirming runs updateStatus. That asynchronous
 * POST reports back through showResult, which on success switches the screen to the same look
 * setTitle gives status "4".
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives Qry callbacks from the LLAsyPostImageTask started in updateStatus, which gets this
 * activity passed twice, and handles clicks for the back area, the title icon and the exchange
 * button.
 */
public class ShopOrderContent_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private Intent intent;
	private LinearLayout back_image_left,liner_goodstype;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private Commonality commonality;
	private ImageView shop_ordercontent_img;
	private Button shop_ordercontent_exchange;
	private TextView shop_ordercontent_status,shop_ordercontent_express,shop_ordercontent_namephone,shop_ordercontent_address,shop_ordercontent_fahuodate,shop_ordercontent_title,
	shop_ordercontent_num,shop_orderlist_goldnum,shop_orderlist_diamondnum,shop_orderlist_crystalnum,shop_ordercontent_createdate,shop_ordercontent_ordernumber,shop_ordercontent_status2;
	/**
	 * orderId stays "" until setTitle reads the "id" extra, and updateStatus formats it into the
	 * request URL, so updateStatus must not run before setTitle.
	 */
	private String orderId="",logo;
	private DisplayImageOptions options;
	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_ordercontent);
		// Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888. The launcher icon is shown while loading, for an
		// empty URI and on failure, and corners are rounded with radius 10.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher) 
		.showImageOnFail(R.drawable.ic_launcher)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
		customizeToast = new CustomizeToast(ShopOrderContent_Activity.this);
		// The Intent is stored before setTitle runs because setTitle reads every order field from
		// its extras.
		intent = getIntent();
		setTitle();
	}


	/**
	 * Beyond the title bar, this binds all detail views and fills them from the Intent, so the
	 * screen shows no server data until showResult changes it.
	 */
	private void setTitle() {
		ImageView button1 = (ImageView) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView2 = (TextView) findViewById(R.id.item2);
		textView2.setVisibility(View.VISIBLE);
		textView2.setText(getResources().getString(R.string.shop_ordercontent_title));
		back_image_left = (LinearLayout) this.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setVisibility(View.VISIBLE);
		liner_goodstype=(LinearLayout)this.findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		shop_ordercontent_status=(TextView)this.findViewById(R.id.shop_ordercontent_status);
		shop_ordercontent_express=(TextView)this.findViewById(R.id.shop_ordercontent_express);
		shop_ordercontent_namephone=(TextView)this.findViewById(R.id.shop_ordercontent_namephone);
		shop_ordercontent_address=(TextView)this.findViewById(R.id.shop_ordercontent_address);
		shop_ordercontent_fahuodate=(TextView)this.findViewById(R.id.shop_ordercontent_fahuodate);
		shop_ordercontent_status2=(TextView)this.findViewById(R.id.shop_ordercontent_status2);
		shop_ordercontent_title=(TextView)this.findViewById(R.id.shop_ordercontent_title);
		shop_ordercontent_num=(TextView)this.findViewById(R.id.shop_ordercontent_num);
		shop_orderlist_goldnum=(TextView)this.findViewById(R.id.shop_orderlist_goldnum);
		shop_orderlist_diamondnum=(TextView)this.findViewById(R.id.shop_orderlist_diamondnum);
		shop_orderlist_crystalnum=(TextView)this.findViewById(R.id.shop_orderlist_crystalnum);
		shop_ordercontent_createdate=(TextView)this.findViewById(R.id.shop_ordercontent_createdate);
		shop_ordercontent_ordernumber=(TextView)this.findViewById(R.id.shop_ordercontent_ordernumber);
		shop_ordercontent_exchange=(Button)this.findViewById(R.id.shop_ordercontent_exchange);
		shop_ordercontent_exchange.setOnClickListener(this);
		shop_ordercontent_img=(ImageView)this.findViewById(R.id.shop_ordercontent_img);
		logo=intent.getStringExtra("logo");
		FrameLayout.LayoutParams para;
		para = (FrameLayout.LayoutParams)shop_ordercontent_img.getLayoutParams();

		Display currDisplay = getWindowManager().getDefaultDisplay();
		Point sizePoint = new Point();
		currDisplay.getSize(sizePoint);
		// Worked example on a 1080 px wide screen: as = 540, and 540 * 7 / 16 is evaluated as 3780
		// / 16, giving 236 after integer truncation. Multiplying first matters, because 7 / 16
		// alone is 0 in int arithmetic.
		int as = sizePoint.x/2;
		int as2 = sizePoint.x/2;
		// Width and height come from the same value, so the image view is always square.
		para.width = as * 7/16;
		para.height = as2 * 7/16;
		// An image is requested only for a non-empty logo; otherwise the view keeps whatever the
		// layout gives it.
		if(!logo.equals("")){
			mImagerLoader.displayImage(Static.getShopImageURL(logo),shop_ordercontent_img,options);
		}
		orderId=intent.getStringExtra("id");
		// Status mapping: "0" and "1" show top4 and hide the button, and "2" shows top5 and top2
		// and keeps the button visible. "3" shows top7 and hides both the express line and the
		// button, and "4" shows top6 and hides the button. Any other value leaves the layout texts
		// and a visible button.
		if(intent.getStringExtra("status").equals("0")||intent.getStringExtra("status").equals("1")){
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top4));
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top4));
			shop_ordercontent_exchange.setVisibility(View.GONE);
		}else if(intent.getStringExtra("status").equals("2")){
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top5));
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top2));
		}else if(intent.getStringExtra("status").equals("3")){
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top7));
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top7));
			shop_ordercontent_express.setVisibility(View.INVISIBLE);
			shop_ordercontent_exchange.setVisibility(View.GONE);
		}else if(intent.getStringExtra("status").equals("4")){
			shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top6));
			shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top6));
			shop_ordercontent_exchange.setVisibility(View.GONE);
		}
		// With a courier name present, the line reads courier, the kuaidi label, padding spaces,
		// the danhao label, then deliveryNo. Without one, statuses "2" and "4" show tips2 and
		// every other status shows tips1, though under "3" the line is already invisible.
		if(intent.getStringExtra("expressDelivery")!=null&&!intent.getStringExtra("expressDelivery").equals("")){
			shop_ordercontent_express.setText(intent.getStringExtra("expressDelivery")+getResources().getString(R.string.shop_ordercontent_kuaidi)+"         "+getResources().getString(R.string.shop_ordercontent_danhao)+intent.getStringExtra("deliveryNo"));
		}else if(intent.getStringExtra("status").equals("2")||intent.getStringExtra("status").equals("4")){
			shop_ordercontent_express.setText(getResources().getString(R.string.shop_ordercontent_tips2));
		}else{
			shop_ordercontent_express.setText(getResources().getString(R.string.shop_ordercontent_tips1));
		}
		shop_ordercontent_namephone.setText(intent.getStringExtra("namePhone"));
		shop_ordercontent_address.setText(intent.getStringExtra("address"));
		shop_ordercontent_fahuodate.setText(intent.getStringExtra("fahuodate"));
		shop_ordercontent_title.setText(intent.getStringExtra("title"));
		shop_ordercontent_num.setText(intent.getStringExtra("orderNum"));
		// Each of the three amounts falls back to "0" when its extra is null, empty or the literal
		// text "null".
		String gold=intent.getStringExtra("gold");
		if(gold!=null&&!gold.equals("")&&!gold.equals("null"))
			shop_orderlist_goldnum.setText(gold);
		else
			shop_orderlist_goldnum.setText("0");
		String diamond=intent.getStringExtra("diamond");
		if(diamond!=null&&!diamond.equals("")&&!diamond.equals("null"))
			shop_orderlist_diamondnum.setText(diamond);
		else
			shop_orderlist_diamondnum.setText("0");
		String crystal=intent.getStringExtra("crystal");
		if(crystal!=null&&!crystal.equals("")&&!crystal.equals("null"))
			shop_orderlist_crystalnum.setText(crystal);
		else
			shop_orderlist_crystalnum.setText("0");
		shop_ordercontent_createdate.setText(intent.getStringExtra("createDate"));
		shop_ordercontent_ordernumber.setText(intent.getStringExtra("orderNumber"));
	}

	private static class ViewHolderFocus{
		ImageView imageView;
	}

	@Override
	public void onClick(View v) {
		// Both the back area and the title icon return result code 1 with an empty Intent, then
		// call goBlackPage and finish.
		switch (v.getId()) {
		case R.id.back_image_left:
			Intent backIntent = new Intent();
			// setResult must come before finish for the caller to receive code 1.
			setResult(1, backIntent);
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.item1:
			Intent backIntent2 = new Intent();
			setResult(1, backIntent2);
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.shop_ordercontent_exchange:
			openUpdateDialog();
			break;
			default:
				break;
		}
	}

	@Override
	public void doQuery() {

	}

	public void updateStatus(){
		// The map is sent empty, so the order to change is identified only by orderId in the
		// formatted URL.
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask shopUpdateOrder = new LLAsyPostImageTask("1",true,ShopOrderContent_Activity.this,ShopOrderContent_Activity.this,true,true);
		// The request type Static.shopUpdateOrderStatus is what showResult matches on, and
		// (File[]) null sends no files.
		shopUpdateOrder.execute(new HttpQry("POST",Static.shopUpdateOrderStatus,String.format(Static.urlShopUpdateOrderStatus, orderId),params,(File[])null));  
	}

	@Override
	public void showResult(int type, Object objects) {
		if(type==Static.shopUpdateOrderStatus){
			Commonality commonality=(Commonality) objects;
			if (null != commonality) {
				// Code 1 gives the same texts and hidden button as status "4" in setTitle, then
				// shows the tips3 toast. For any other code, login_status "2" sends the user to
				// log in, and otherwise the server's desc is shown.
				if(commonality.getCode()==1){
					shop_ordercontent_status.setText(getResources().getString(R.string.shop_orderlist_top6));
					shop_ordercontent_status2.setText(getResources().getString(R.string.shop_orderlist_top6));
					shop_ordercontent_exchange.setVisibility(View.GONE);
					customizeToast.SetToastShow(getResources().getString(R.string.shop_updateorder_tips3));
				}else{
					if(commonality.getLogin_status().equals("2")){
						returnLogin();	}
					else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}else {
				// A null result for the status request ends the method without touching the
				// screen.
				return;
			}
		}
		if (type == Static.loginByToken) {
			Commonality commonality = (Commonality) objects;
			if (null != commonality) {
				// A successful token login records the logged-in state both in preferences and in
				// Static.isLog. A failed or null result sends the user to log in and shows a
				// login-expired toast.
				if (commonality.getCode() == 1) {
					preferencesUtil.setIsLog(true);
					Static.isLog=true;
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
	 * Kept as a field so the button listeners can dismiss it, and each call to openUpdateDialog
	 * replaces it with a new dialog.
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	public void openUpdateDialog()
	{
		m_updateDlg = new CustomizeBgDialog(ShopOrderContent_Activity.this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.shop_updateorder_tips2));
		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener(){
			public void onClick(View v){
				m_updateDlg.dismiss();
			}
		});
		// The dialog is dismissed before the request starts, so the request is only sent after the
		// user taps the right-hand button.
		m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener(){
			public void onClick(View v){
				m_updateDlg.dismiss();
				updateStatus();
			}
		});

		m_updateDlg.FullWithCostomizeShow();
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			switch (resultCode) {

			}
		}
	}
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// Each call obtains a fresh ShowProgress and drops any earlier reference first.
		showProgress = ShowProgress.getInstance(ShopOrderContent_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Showing is posted through the handler and skipped once the activity is
				// finishing, so no indicator is attached to a closing window.
				if(!isFinishing()){
					showProgress.showProgress(ShopOrderContent_Activity.this);
				}
			}
		});
	}
	@Override
	public void isSucceed(boolean result) {

	}
	@Override
	public void hideSuggestMsg() {
		
	}
}
