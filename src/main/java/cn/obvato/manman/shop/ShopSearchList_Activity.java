/*
 * Searches products by name and lists the matches; tapping a row opens the product detail screen
 * with the product's fields as extras. The search button posts the main-list query, formatting its
 * URL with 0 and 50 and appending the trimmed name as an encoded query parameter. showResult
 * replaces the list only on a successful reply to that query that carries a list. The adapter
 * renders each bean and loads its image when a logo name exists.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城--按名称搜索商品
 */
public class ShopSearchList_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private CustomizeToast customizeToast;
	private EditText shopsearch_edit;
	private TextView shopsearch_empty;
	private ListView shopsearch_list;
	/**
	 * Adapter data and the source for row taps; replaced as a whole on each successful search.
	 */
	private List<ShopMainListBean> totalArrayList = new ArrayList<ShopMainListBean>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_searchlist);
		customizeToast = new CustomizeToast(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.shop_search));
		findViewById(R.id.item1).setVisibility(View.VISIBLE);
		findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
		View back = findViewById(R.id.back_image_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		shopsearch_edit = (EditText) findViewById(R.id.shopsearch_edit);
		shopsearch_empty = (TextView) findViewById(R.id.shopsearch_empty);
		shopsearch_list = (ListView) findViewById(R.id.shopsearch_list);
		findViewById(R.id.shopsearch_btn).setOnClickListener(this);
		shopsearch_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes totalArrayList directly, which matches the adapter because both
				// use the same list.
				ShopMainListBean bean = totalArrayList.get(position);
				Intent intent = new Intent(ShopSearchList_Activity.this, ShopBabyContent_Activity.class);
				intent.putExtra("logo", bean.getLogo());
				// The detail screen reads its text extras by these keys, including babyId for its
				// buy request.
				intent.putExtra("babyId", bean.getId());
				intent.putExtra("title", bean.getName());
				intent.putExtra("kucun", bean.getStoreNum());
				intent.putExtra("level", bean.getBuyLevel());
				intent.putExtra("gold", bean.getGold());
				intent.putExtra("diamond", bean.getDiamond());
				intent.putExtra("crystal", bean.getCrystal());
				intent.putExtra("description", bean.getDescription());
				// The picture list is cast to Serializable so it can be passed as an extra.
				intent.putExtra("listPic", (Serializable) bean.getListPic());
				ScreenManager.getScreenManager().StartPage(ShopSearchList_Activity.this, intent, true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shopsearch_btn:
			// An empty name is not rejected and is sent as it is.
			String name = shopsearch_edit.getText().toString().trim();
			// Uri.encode escapes spaces and non-ASCII characters, so a name such as red pen
			// becomes red%20pen in the query string.
			new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST",
					Static.shopMainList, String.format(Static.urlShopMainList, 0, 50) + "&name=" + Uri.encode(name),
					new HashMap<String, String>(), (File[]) null));
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Replies for other ids or with no result are ignored.
		if (id != Static.shopMainList || object == null)
			return;
		Commonality commonality = (Commonality) object;
		if (commonality.getCode() != 1) {
			if ("2".equals(commonality.getLogin_status()))
				returnLogin();
			else
				customizeToast.SetToastShow(commonality.getDesc());
		} else if (commonality.getShopMainListBean() != null) {
			// A successful reply without a list leaves the previous results and the empty hint
			// unchanged.
			totalArrayList = commonality.getShopMainListBean();
			shopsearch_empty.setVisibility(totalArrayList.isEmpty() ? View.VISIBLE : View.GONE);
			// A fresh adapter is set on each search.
			shopsearch_list.setAdapter(new ListAdapter());
		}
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, and each bind overwrites every text field below.
			if (convertView == null)
				convertView = LayoutInflater.from(ShopSearchList_Activity.this).inflate(R.layout.adapter_shop_mainlist_item, null);
			ShopMainListBean bean = totalArrayList.get(position);
			((TextView) convertView.findViewById(R.id.shop_mainitem_title)).setText(bean.getName());
			((TextView) convertView.findViewById(R.id.shop_mainitem_kucun)).setText(
					getResources().getString(R.string.shop_mainlist_kucun) + bean.getStoreNum());
			((TextView) convertView.findViewById(R.id.shop_mainitem_level)).setText(
					getResources().getString(R.string.shop_mainlist_level) + bean.getBuyLevel());
			((TextView) convertView.findViewById(R.id.shop_mainitem_goldnum)).setText(bean.getGold());
			((TextView) convertView.findViewById(R.id.shop_mainitem_diamondnum)).setText(bean.getDiamond());
			((TextView) convertView.findViewById(R.id.shop_mainitem_crystalnum)).setText(bean.getCrystal());
			// The image loader is called only for a non-empty logo name.
			if (bean.getLogo() != null && !bean.getLogo().equals(""))
				mImagerLoader.displayImage(Static.getShopImageURL(bean.getLogo()),
						(ImageView) convertView.findViewById(R.id.shop_mainitem_img));
			return convertView;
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
