/*
 * Lets the user add a new shipping address or edit an existing one, picking province and city from
 * lists fetched from the server. initView reads an optional serialized address from the intent.
 * When present, it prefills the fields, keeps the saved province and city ids and requests that
 * province's cities; in either case it requests the province list. Picks made in chooseDialog
 * update the ids, and choosing a new province clears the city and refetches its cities. Save
 * checks all five values and posts either an add or an update, and showResult matches each reply
 * by the query id it was sent with, storing a list or closing with RESULT_OK.
 */
package cn.obvato.manman.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopAddressItemBean;
import cn.obvato.mvc.model.ShopCitysBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城--新增/编辑收货地址(省、市从服务器取)；带 address 时为编辑
 */
public class ShopAddAddress_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private CustomizeToast customizeToast;
	private EditText addaddr_receiver, addaddr_phone, addaddr_detailed;
	private TextView addaddr_sheng, addaddr_shi;
	private ShopAddressItemBean address;
	/**
	 * Selected province and city ids; an empty string means nothing is chosen, and save refuses to
	 * submit until both are non-empty.
	 */
	private String shengId = "", shiId = "";
	/**
	 * Choices shown by chooseDialog; they stay empty until the matching server reply arrives, so a
	 * tap before then opens a dialog with no items.
	 */
	private List<ShopCitysBean> shengList = new ArrayList<ShopCitysBean>();
	private List<ShopCitysBean> shiList = new ArrayList<ShopCitysBean>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_addaddress);
		customizeToast = new CustomizeToast(this);
		// A non-null address switches the screen to edit mode: it picks the edit title here,
		// drives the prefill below and selects the update request on save.
		address = (ShopAddressItemBean) getIntent().getSerializableExtra("address");
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(address == null ? R.string.shop_address_add : R.string.shop_address_edit_title));
		findViewById(R.id.item1).setVisibility(View.VISIBLE);
		findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
		View back = findViewById(R.id.back_image_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		addaddr_receiver = (EditText) findViewById(R.id.addaddr_receiver);
		addaddr_phone = (EditText) findViewById(R.id.addaddr_phone);
		addaddr_detailed = (EditText) findViewById(R.id.addaddr_detailed);
		addaddr_sheng = (TextView) findViewById(R.id.addaddr_sheng);
		addaddr_shi = (TextView) findViewById(R.id.addaddr_shi);
		addaddr_sheng.setOnClickListener(this);
		addaddr_shi.setOnClickListener(this);
		findViewById(R.id.addaddr_save).setOnClickListener(this);
		if (address != null) {
			addaddr_receiver.setText(address.getReceiver());
			addaddr_phone.setText(address.getPhone());
			addaddr_detailed.setText(address.getDetailed());
			addaddr_sheng.setText(address.getSheng().getName());
			addaddr_shi.setText(address.getShi().getName());
			shengId = address.getSheng().getId();
			shiId = address.getShi().getId();
			// In edit mode the cities of the saved province are fetched up front, so the city
			// picker works without choosing the province again.
			getCitys(Static.shopGetCitysShi, String.format(Static.urlShopGetCitysShi, shengId));
		}
		getCitys(Static.shopGetCitysSheng, Static.urlShopGetCitysSheng);
	}

	private void getCitys(int id, String url) {
		// Both lookups are GETs with empty params and no files; the id passed here is what
		// showResult later compares to tell a province reply from a city reply.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", id, url,
				new HashMap<String, String>(), (File[]) null));
	}

	/**
	 * 省/市选择列表
	 */
	private void chooseDialog(final List<ShopCitysBean> list, final boolean isSheng) {
		// Dialog items are the names in list order, so which in the click handler indexes the same
		// list to recover the chosen id.
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = list.get(i).getName();
		new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isSheng) {
					shengId = list.get(which).getId();
					addaddr_sheng.setText(list.get(which).getName());
					// 换了省份，城市须重选
					shiId = "";
					shiList.clear();
					addaddr_shi.setText(R.string.shop_address_shi);
					// The new province id is formatted into the city URL, and the reply replaces
					// shiList in showResult.
					getCitys(Static.shopGetCitysShi, String.format(Static.urlShopGetCitysShi, shengId));
				} else {
					shiId = list.get(which).getId();
					addaddr_shi.setText(list.get(which).getName());
				}
			}
		}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.addaddr_sheng:
			chooseDialog(shengList, true);
			break;
		case R.id.addaddr_shi:
			chooseDialog(shiList, false);
			break;
		case R.id.addaddr_save:
			String receiver = addaddr_receiver.getText().toString().trim();
			String phone = addaddr_phone.getText().toString().trim();
			String detailed = addaddr_detailed.getText().toString().trim();
			// Trimmed text must be non-empty and both ids must be set; for example, a province
			// chosen but no city leaves shiId empty, so only a toast is shown.
			if (receiver.equals("") || phone.equals("") || detailed.equals("") || shengId.equals("") || shiId.equals("")) {
				customizeToast.SetToastShow(getResources().getString(R.string.shop_address_input_tips));
				break;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("receiver", receiver);
			params.put("phone", phone);
			params.put("detailed", detailed);
			params.put("shengId", shengId);
			params.put("shiId", shiId);
			// Without an address this posts to the add endpoint; otherwise the address id is
			// formatted into the update URL while the same five params are sent.
			if (address == null)
				new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST",
						Static.shopAddAddress, Static.urlShopAddAddress, params, (File[]) null));
			else
				new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST",
						Static.shopUpdateAddress, String.format(Static.urlShopUpdateAddress, address.getId()),
						params, (File[]) null));
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null)
			return;
		// Any code other than 1 is a failure; login status "2" sends the user to log in, and other
		// failures show the server's description.
		if (commonality.getCode() != 1) {
			if ("2".equals(commonality.getLogin_status()))
				returnLogin();
			else
				customizeToast.SetToastShow(commonality.getDesc());
		} else if (id == Static.shopGetCitysSheng) {
			shengList = commonality.getShopCitysBean();
		} else if (id == Static.shopGetCitysShi) {
			shiList = commonality.getShopCitysBean();
		} else if (id == Static.shopAddAddress || id == Static.shopUpdateAddress) {
			customizeToast.SetToastShow(getResources().getString(R.string.shop_address_ok));
			// RESULT_OK with an empty intent tells the calling screen that an address was saved.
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
