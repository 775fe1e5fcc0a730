/*
 * Lists the achievement medals of one type for an Android screen, filtered by a draw state that
 * arrives with the launching intent. initView reads the intent extras and sets up the title bar.
 * doQuery then sends a GET request, and showResult fills the list from the reply. Tapping a row's
 * receive button stores that row's index in position and posts a draw request. When that request
 * succeeds, the row is updated or removed, depending on the screen's hasDraw value. Tapping
 * anywhere else on a row opens the medal's detail screen, and coming back with RESULT_OK and data
 * runs the query again.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.shop.ShopAddAddress_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyAchieveNewListBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyAchieveList_Activity extends BaseActivity implements Qry,
		OnClickListener {
	private ShowProgress showProgress;
	protected CustomizeBgDialog m_updateDlg = null;
	/**
	 * The adapter reads this list by index, and a successful type query replaces it outright with
	 * the list from the server.
	 */
	private ArrayList<MyAchieveNewListBean> totalArrayList = new ArrayList<>();
	private Commonality commonality;
	private TextView shop_address_list_tips;	
	private Intent intent;
	/**
	 * Each stays null when the launching intent lacks that extra. name is the title, type is
	 * formatted into the request URL, and hasDraw is both a query parameter and the switch for how
	 * a successful draw changes the list.
	 */
	private String name,type,hasDraw;	
	private ImageView item1;
	private LinearLayout back_image_left, liner_goodstype, menu_image_right;
	private DisplayImageOptions options;
	/**
	 * Index of the row whose receive button was tapped last, or -1 before any tap; the
	 * getMedalDraw branch of showResult uses it to find the row to change.
	 */
	private int position = -1;
	/**
	 * Holds one row's child views so that a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder{
		private TextView myachieve_type2name,myachieve_title,myachieve_content,myachieve_receivetext;
		private ImageView myachieve_img;
		private Button myachieve_receivebtn;
		
	}	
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
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			if(convertView == null){

				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyAchieveList_Activity.this).inflate(R.layout.adapter_my_achieve_item, null);
				viewHolder.myachieve_type2name = (TextView)convertView.findViewById(R.id.myachieve_type2name);
				viewHolder.myachieve_title = (TextView)convertView.findViewById(R.id.myachieve_title);	
				viewHolder.myachieve_content = (TextView)convertView.findViewById(R.id.myachieve_content);
				viewHolder.myachieve_receivetext = (TextView)convertView.findViewById(R.id.myachieve_receivetext);
				viewHolder.myachieve_img = (ImageView)convertView.findViewById(R.id.myachieve_img);	
				viewHolder.myachieve_receivebtn = (Button)convertView.findViewById(R.id.myachieve_receivebtn);
				convertView.setTag(viewHolder);
				
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}

			viewHolder.myachieve_type2name.setText("-"+ totalArrayList.get(index).getType2Name()+"-");
			viewHolder.myachieve_title.setText(totalArrayList.get(index).getName());
			viewHolder.myachieve_content.setText(totalArrayList.get(index).getDescription());
			// The item's own hasDraw picks the layout: "0" hides the button and text and loads
			// getIconUrl2, "1" shows the receive button, and "2" shows the received text; "1" and
			// "2" both load getIconUrl.
			if(totalArrayList.get(index).getHasDraw().equals("0")){
				viewHolder.myachieve_receivebtn.setVisibility(View.INVISIBLE);
				viewHolder.myachieve_receivetext.setVisibility(View.GONE);
				mImagerLoader.displayImage(Static.getURL(Static.imageUrl+ totalArrayList.get(index).getIconUrl2()), viewHolder.myachieve_img, options);				
			}else if(totalArrayList.get(index).getHasDraw().equals("1")){
				viewHolder.myachieve_receivebtn.setVisibility(View.VISIBLE);
				viewHolder.myachieve_receivetext.setVisibility(View.GONE);
				mImagerLoader.displayImage(Static.getURL(Static.imageUrl+ totalArrayList.get(index).getIconUrl()), viewHolder.myachieve_img, options);
			}else if(totalArrayList.get(index).getHasDraw().equals("2")){
				viewHolder.myachieve_receivebtn.setVisibility(View.GONE);
				viewHolder.myachieve_receivetext.setVisibility(View.VISIBLE);
				mImagerLoader.displayImage(Static.getURL(Static.imageUrl+ totalArrayList.get(index).getIconUrl()), viewHolder.myachieve_img, options);
			}

			// Listeners are attached again on every bind so that a recycled view captures the
			// current index; otherwise a click would act on the row the view was first built for.
			viewHolder.myachieve_receivebtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The index must be saved before the request, because the draw reply is
					// handled in showResult with no row index of its own.
					position = index;
					newreceive(totalArrayList.get(index).getId());					
				}
			});
			
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyAchieveList_Activity.this, MyAchieveDetail_Activity.class);
					intent.putExtra("name", totalArrayList.get(index).getName());
					intent.putExtra("id", totalArrayList.get(index).getId());
					ScreenManager.getScreenManager().StartPage(
							MyAchieveList_Activity.this, intent, true);	
				}
			});
			
			return convertView;
		}
	}	
	private ListView myachieve_list_bytype;
	private ListAdapter listAdapter;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myachievelist_bytype);
		customizeToast = new CustomizeToast(this);
        // Images are cached in memory and on disk, decoded as RGB_565 and drawn with rounded
        // corners of radius 10; achieve_default is shown while loading, for an empty URI and on
        // failure.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.achieve_default)  
        .showImageForEmptyUri(R.drawable.achieve_default)  
        .showImageOnFail(R.drawable.achieve_default)
        .displayer(new RoundedBitmapDisplayer(10))  
        .build();
		// The extras are read before setTitle and doQuery, since the title uses name and the query
		// URL uses type and hasDraw.
		intent = getIntent();			
		if(intent.hasExtra("name")){
			name = intent.getStringExtra("name");
		}		
		if(intent.hasExtra("type")){
			type = intent.getStringExtra("type");
		}
		if(intent.hasExtra("hasDraw")){
			hasDraw = intent.getStringExtra("hasDraw");
		}
		
		setTitle();
		// setTitle has already looked up myachieve_list_bytype, which showResult needs when it
		// attaches the adapter.
		doQuery();
	}

	private void setTitle() {
		((TextView) findViewById(R.id.item2)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.item2)).setText(name);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		item1 = (ImageView) findViewById(R.id.item1);
		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);			
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		item1.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);	
		shop_address_list_tips = (TextView) findViewById(R.id.shop_address_list_tips);	
		myachieve_list_bytype = (ListView) findViewById(R.id.myachieve_list_bytype);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;

		// Opens the add-address screen through ScreenManager.
		case R.id.item_imageView2:
			intent = new Intent(MyAchieveList_Activity.this, ShopAddAddress_Activity.class);
			ScreenManager.getScreenManager().StartPage(MyAchieveList_Activity.this, intent, true);
			break;

		default:
			break;
		}
	}

	@Override
	public void showResult(int serviceid, Object result) {
		Commonality commonality;
		
		// A code of 1 with a non-null list replaces the data and attaches a new adapter, a
		// login_status of "2" sends the user to log in, any other reply shows its desc as a toast,
		// and a null result is ignored.
		if (serviceid == Static.getMedalByType) {
			commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if (commonality.getMyAchieveNewListBean() != null) {
						totalArrayList.clear();
						totalArrayList = (ArrayList<MyAchieveNewListBean>) commonality.getMyAchieveNewListBean();						
						listAdapter = new ListAdapter();
						myachieve_list_bytype.setAdapter(listAdapter);						
					}			
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
			}
		}
		
		// On success, a screen opened with hasDraw "0" keeps the drawn row and marks it "2" so it
		// shows the received text. Any other screen removes the row; for example, drawing position
		// 3 drops item 3, and the later rows shift up by one.
		if (serviceid == Static.getMedalDraw) {
			commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					if(hasDraw.equals("0")){
						totalArrayList.get(position).setHasDraw("2");
					}else{						
						totalArrayList.remove(position);
					}	
					// This refreshes the existing adapter, which the type query must already have
					// created.
					listAdapter.notifyDataSetChanged();
					customizeToast.SetToastShow(getResources().getString(R.string.reward_iwant_tips3));
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}else{
			}
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded only when the returning activity gives back data along with
		// RESULT_OK.
		if(data != null){
			switch (resultCode) {
			case RESULT_OK:
				doQuery();			
				break;
			}
		}
	}
	@Override
	public void doQuery() {
		Map<String, String> queryPar = new HashMap<String, String>();
		LLAsyPostImageTask vru = new LLAsyPostImageTask("1", true, MyAchieveList_Activity.this, MyAchieveList_Activity.this, true, true);
		vru.execute(new HttpQry("GET", Static.getMedalByType, String.format(
				Static.urlGetMedalByType, type) + "?hasDraw=" + hasDraw, queryPar,(File[]) null));

	}
	/**
	 * Posts a draw request for one medal id to urlGetMedalDraw formatted with that id; the reply
	 * comes back to showResult under Static.getMedalDraw.
	 */
	public void newreceive(String id) {
		Map<String, String> queryPar = new HashMap<String, String>();
		LLAsyPostImageTask vru = new LLAsyPostImageTask("1", true, MyAchieveList_Activity.this, MyAchieveList_Activity.this, true, true);
		vru.execute(new HttpQry("POST", Static.getMedalDraw, String.format(
				Static.urlGetMedalDraw, id), queryPar, (File[]) null));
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
		// A fresh progress instance is taken each time, and showing it is posted to the handler.
		// The isFinishing check keeps the dialog from being shown on an activity that is closing.
		showProgress = ShowProgress.getInstance(MyAchieveList_Activity.this,
				getResources().getString(R.string.loading));

		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(MyAchieveList_Activity.this);
				}
			}
		});
	}
	private void dataIsEmpty() {
		shop_address_list_tips.setVisibility(View.VISIBLE);
	}
	@Override
	public void hideSuggestMsg() {
		
	}
	@Override
	public void isSucceed(boolean isSucceed) {

	}	

}
