/*
 * Lists the user's shipping addresses with per-row set-default, edit and delete actions, and links
 * to the order list and to adding an address. The list is fetched on every onResume, so returning
 * from the add or edit screen reloads it. Set-default and delete go through post, which records
 * the affected id in changeAddressId before sending. showResult uses that id to update
 * defaultAddressId and then refetches the list. The adapter reads totalArrayList and
 * defaultAddressId each time it binds a row, so the default marker follows whatever those hold
 * when the list is rebuilt.
 */
package cn.obvato.manman.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城--我的：我的订单入口、收货地址列表(设为默认、编辑、删除、新增)
 */
public class ShopMine_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private CustomizeToast customizeToast;
	/**
	 * Id of the row shown as default; it may come from the intent and is compared against each
	 * bean id in getView.
	 */
	private String defaultAddressId = "";
	/**
	 * Address id of the last set-default or delete request, read back in showResult when that
	 * request succeeds.
	 */
	private String changeAddressId = "";
	private ListView shopmine_address_list;
	private TextView shopmine_empty;
	/**
	 * Adapter data; replaced only by a non-null list from a successful list reply.
	 */
	private List<ShopAddressItemBean> totalArrayList = new ArrayList<ShopAddressItemBean>();
	protected CustomizeBgDialog m_updateDlg = null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_mine);
		customizeToast = new CustomizeToast(this);
		if (getIntent().hasExtra("defaultAddressId"))
			defaultAddressId = getIntent().getStringExtra("defaultAddressId");
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.shop_mine_title));
		findViewById(R.id.item1).setVisibility(View.VISIBLE);
		findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
		View back = findViewById(R.id.back_image_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.shopmine_order).setOnClickListener(this);
		findViewById(R.id.shopmine_add).setOnClickListener(this);
		shopmine_empty = (TextView) findViewById(R.id.shopmine_empty);
		shopmine_address_list = (ListView) findViewById(R.id.shopmine_address_list);
	}

	@Override
	protected void onResume() {
		// 从新增/编辑地址返回时重新加载
		getAddressList();
		super.onResume();
	}

	public void getAddressList() {
		// A GET with empty params; the reply reaches showResult under Static.shopAddressList.
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET",
				Static.shopAddressList, Static.urlShopAddressList, new HashMap<String, String>(), (File[]) null));
	}

	private void post(int id, String url, String addressId) {
		// Stored before sending so that showResult knows which address the reply concerns; each
		// later call overwrites it.
		changeAddressId = addressId;
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", id,
				String.format(url, addressId), new HashMap<String, String>(), (File[]) null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.shopmine_order:
			ScreenManager.getScreenManager().StartPage(this, new Intent(this, ShopOrderList_Activity.class), true);
			break;
		case R.id.shopmine_add:
			ScreenManager.getScreenManager().StartPage(this, new Intent(this, ShopAddAddress_Activity.class), true);
			break;
		default:
			break;
		}
	}

	public void deleteDialog(final String id) {
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		m_updateDlg.setMessage(getResources().getString(R.string.shop_address_delete_tips));
		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
			public void onClick(View v) {
				m_updateDlg.dismiss();
				// Delete goes through post so that the deleted id is remembered for the default
				// check in showResult.
				post(Static.shopDelAddress, Static.urlShopDelAddress, id);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null)
			return;
		if (commonality.getCode() != 1) {
			if ("2".equals(commonality.getLogin_status()))
				returnLogin();
			else
				customizeToast.SetToastShow(commonality.getDesc());
			return;
		}
		if (id == Static.shopAddressList) {
			// A null list in a successful reply keeps the previous list, and the empty hint is
			// shown only when the kept list has no items.
			if (commonality.getShopAddressItemBean() != null)
				totalArrayList = commonality.getShopAddressItemBean();
			shopmine_empty.setVisibility(totalArrayList.isEmpty() ? View.VISIBLE : View.GONE);
			// A new adapter is set on each reload instead of notifying the old one.
			shopmine_address_list.setAdapter(new ListAdapter());
		} else if (id == Static.shopSetDefaultAddress) {
			// The chosen id becomes the default locally before the reload, because the marker is
			// decided from defaultAddressId and not from the reply.
			defaultAddressId = changeAddressId;
			getAddressList();
		} else if (id == Static.shopDelAddress) {
			// Deleting the default address clears the local default, so no row is marked until
			// another one is set.
			if (changeAddressId.equals(defaultAddressId))
				defaultAddressId = "";
			getAddressList();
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
			// Row ids are positions, which matches how rows are looked up in totalArrayList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(ShopMine_Activity.this).inflate(R.layout.adapter_shop_address_item, null);
			final ShopAddressItemBean bean = totalArrayList.get(position);
			((TextView) convertView.findViewById(R.id.shopaddr_namephone)).setText(bean.getReceiver() + "    " + bean.getPhone());
			((TextView) convertView.findViewById(R.id.shopaddr_address)).setText(bean.getSheng().getName()
					+ bean.getShi().getName() + bean.getQu().getName() + bean.getDetailed());
			TextView shopaddr_default = (TextView) convertView.findViewById(R.id.shopaddr_default);
			boolean isDefault = bean.getId().equals(defaultAddressId);
			shopaddr_default.setText(isDefault ? R.string.shop_address_default : R.string.shop_address_setdefault);
			shopaddr_default.setTextColor(getResources().getColor(isDefault ? R.color.dialog_accent : R.color.examinationliner));
			// The default row gets no click listener; passing null clears any listener left over
			// from a recycled row.
			shopaddr_default.setOnClickListener(isDefault ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					post(Static.shopSetDefaultAddress, Static.urlShopSetDefaultAddress, bean.getId());
				}
			});
			convertView.findViewById(R.id.shopaddr_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShopMine_Activity.this, ShopAddAddress_Activity.class);
					// The bean travels as a Serializable extra, and its presence puts the add
					// screen into edit mode.
					intent.putExtra("address", bean);
					ScreenManager.getScreenManager().StartPage(ShopMine_Activity.this, intent, true);
				}
			});
			convertView.findViewById(R.id.shopaddr_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog(bean.getId());
				}
			});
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
