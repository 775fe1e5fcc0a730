/*
 * Shows a product's details passed in as intent extras and runs a two-step exchange. Tapping
 * exchange posts a buy request for the product id. A successful reply carries the current default
 * address, which replaces the shown address and its id, and then a confirm dialog opens.
 * Confirming posts an order with the product id, that address id and a quantity of one, and a
 * successful order closes the screen with RESULT_OK. Replies for other query ids are ignored, and
 * a successful buy reply without an address only shows a hint, so the confirm dialog opens only
 * once an address has come back.
 */
package cn.obvato.manman.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopAddressItemBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 商城--商品详情与兑换：先请求兑换(取回默认收货地址)，确认后提交订单
 */
public class ShopBabyContent_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private CustomizeToast customizeToast;
	private Intent intent;
	private String babyId;
	/**
	 * Address id sent with the order; it starts from the intent extra if one is present and is
	 * overwritten by each successful buy reply.
	 */
	private String defaultAddressId = "";
	private TextView shopbaby_namephone, shopbaby_address;
	/**
	 * The current confirm dialog, rebuilt each time openSubmitDialog runs.
	 */
	protected CustomizeBgDialog m_updateDlg = null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_babycontent);
		customizeToast = new CustomizeToast(this);
		intent = getIntent();
		babyId = intent.getStringExtra("babyId");
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.shop_baby_title));
		findViewById(R.id.item1).setVisibility(View.VISIBLE);
		findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
		View back = findViewById(R.id.back_image_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.shopbaby_exchange).setOnClickListener(this);
		((TextView) findViewById(R.id.shopbaby_title)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.shopbaby_price)).setText(getResources().getString(R.string.shop_gold)
				+ intent.getStringExtra("gold") + "  " + getResources().getString(R.string.shop_diamond)
				+ intent.getStringExtra("diamond"));
		((TextView) findViewById(R.id.shopbaby_kucun)).setText(getResources().getString(R.string.shop_mainlist_kucun)
				+ intent.getStringExtra("kucun"));
		((TextView) findViewById(R.id.shopbaby_level)).setText(getResources().getString(R.string.shop_mainlist_level)
				+ intent.getStringExtra("level"));
		((TextView) findViewById(R.id.shopbaby_description)).setText(intent.getStringExtra("description"));
		shopbaby_namephone = (TextView) findViewById(R.id.shopbaby_namephone);
		shopbaby_address = (TextView) findViewById(R.id.shopbaby_address);
		// The caller's name, phone and address fill these until a buy reply writes fresh values.
		shopbaby_namephone.setText(intent.getStringExtra("defaultNamePhone"));
		shopbaby_address.setText(intent.getStringExtra("defaultAddress"));
		if (intent.hasExtra("defaultAddressId"))
			defaultAddressId = intent.getStringExtra("defaultAddressId");
		String logo = intent.getStringExtra("logo");
		// The image is requested only for a non-empty logo name, which is resolved through
		// Static.getShopImageURL.
		if (logo != null && !logo.equals(""))
			mImagerLoader.displayImage(Static.getShopImageURL(logo), (ImageView) findViewById(R.id.shopbaby_img));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shopbaby_exchange:
			// 兑换前先确认能否兑换，并取回最新的默认收货地址
			new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST",
					Static.shopExchangeBuy, String.format(Static.urlShopExchangeBuy, babyId),
					new HashMap<String, String>(), (File[]) null));
			break;
		default:
			break;
		}
	}

	/**
	 * 确认兑换对话框，确定后提交订单
	 */
	public void openSubmitDialog() {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		// The product title from the intent is formatted into the confirm message.
		m_updateDlg.setMessage(String.format(getResources().getString(R.string.shop_baby_confirm),
				intent.getStringExtra("title")));
		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
				Map<String, String> params = new HashMap<String, String>();
				params.put("productId", babyId);
				params.put("addressId", defaultAddressId);
				// Quantity is fixed at one per exchange.
				params.put("orderNum", "1");
				new LLAsyPostImageTask("1", true, ShopBabyContent_Activity.this, ShopBabyContent_Activity.this,
						true, true).execute(new HttpQry("POST", Static.shopSubmit, Static.urlShopSubmit, params,
						(File[]) null));
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// Only the buy and submit replies are handled; a null result or any other id is dropped.
		if (commonality == null || (id != Static.shopExchangeBuy && id != Static.shopSubmit))
			return;
		if (commonality.getCode() != 1) {
			if ("2".equals(commonality.getLogin_status()))
				returnLogin();
			else
				customizeToast.SetToastShow(commonality.getDesc());
			return;
		}
		if (id == Static.shopExchangeBuy) {
			ShopAddressItemBean address = commonality.getShopAddressBean();
			if (address == null) {
				customizeToast.SetToastShow(getResources().getString(R.string.shop_address_tips));
				return;
			}
			defaultAddressId = address.getId();
			// Name and phone share one line separated by spaces; the address line joins the sheng,
			// shi and qu names and the detail text with no separators.
			shopbaby_namephone.setText(address.getReceiver() + "          " + address.getPhone());
			shopbaby_address.setText(address.getSheng().getName() + address.getShi().getName()
					+ address.getQu().getName() + address.getDetailed());
			// The dialog opens only after the displayed address and defaultAddressId are
			// refreshed, so the user confirms the same address that is sent.
			openSubmitDialog();
		} else {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_baby_ok));
			// 商城首页收到 RESULT_OK 后刷新金币和商品库存
			setResult(Activity.RESULT_OK, new Intent());
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
