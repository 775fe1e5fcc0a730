/*
 * Form for adding a wish with a description, website, estimated worth and remark, shown next to
 * the user's gold, crystal and diamond counts from preferencesUtil. The submit image hides the
 * keyboard, then addWish checks the fields and POSTs them to Static.urlWishAddWish. showResult
 * handles two replies: the wish-add reply, which closes the screen on success, and the
 * loginByToken reply, which records the login state. doQuery, hideSuggestMsg and isSucceed are
 * empty, so a failed request gives no feedback on this screen.
 */
package cn.obvato.manman.wish;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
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
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 心愿--我的愿望--心愿添加
 */
public class AddWish_Activity extends BaseActivity implements Qry, View.OnClickListener{
		
	private EditText wish_edit_content;				//商品描述
	private EditText wish_edit_web;					//商品网址
	private EditText wish_edit_worth;				//商品估价
	private EditText wish_edit_remark;				//用户备注
	private TextView wishriches_goldnum;			//用户拥有的萌币
	private TextView wishriches_crystalnum;			//用户拥有的水晶
	private TextView wishriches_diamondnum;			//用户拥有的钻石
	private ShowProgress showProgress;	
	private CustomizeToast customizeToast;
	
	private Intent intent;
		
	private LinearLayout liner_goodstype; //热卖频道
	public ImageView item1; //右上图片
	public ImageView item_imageView; //右上图片
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right; //热卖频道右边图

	@Override
	public void initView() {
		// Resize mode lets the window shrink above the soft keyboard so the lower fields remain
		// reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_wish_addwish);
		CookieSyncManager.createInstance(context);
		
		intent=getIntent();
		setTitle();	
	}
	
	private void setTitle() {
		customizeToast=new CustomizeToast(this);	
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.wish_title));
		title.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);	
		item1.setOnClickListener(this);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);
		
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype); //热卖频道				
		liner_goodstype.setVisibility(View.VISIBLE);	
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right); //热卖频道右边
		menu_image_right.setVisibility(View.VISIBLE);
		
		wish_edit_content=(EditText)findViewById(R.id.wish_edit_content);
		wish_edit_web=(EditText)findViewById(R.id.wish_edit_web);
		wish_edit_worth=(EditText)findViewById(R.id.wish_edit_worth);
		wish_edit_remark=(EditText)findViewById(R.id.wish_edit_remark);
		
		wishriches_goldnum=(TextView)findViewById(R.id.wishriches_goldnum);
		wishriches_diamondnum=(TextView)findViewById(R.id.wishriches_diamondnum);
		wishriches_crystalnum=(TextView)findViewById(R.id.wishriches_crystalnum);		
	
		// The three counts are read once during setup and are not refreshed while the screen is
		// open.
		wishriches_goldnum.setText(preferencesUtil.getGlodNum());
		wishriches_crystalnum.setText(preferencesUtil.getCrystalNum());
		wishriches_diamondnum.setText(preferencesUtil.getDiamondNum());		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left: //后退	// 标题返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:          //右上图片
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// getCurrentFocus can be null; a null token makes hideKeyboard do nothing before the
		// submit goes ahead.
		case R.id.item_imageView:          //右上图片 提交
			View view = getCurrentFocus();
			hideKeyboard(view != null ? view.getWindowToken() : null);
			addWish();				
			break;					
		default:
			break;
		}
	}
		
	/**
	 * 添加心愿提交
	 */
	private void addWish() {
		// The checks run in order: description, worth and remark must be non-empty, then worth
		// must pass Static.checkInteger. The first failure shows its own tip and nothing is sent.
		// The website is optional and is sent even when empty.
		if(wish_edit_content.getText().toString().length()<=0)				//商品描述
			customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips1));
		else if(wish_edit_worth.getText().toString().length()<=0)			//商品估价
			customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips2));
		else if(wish_edit_remark.getText().toString().length()<=0)			//用户备注
			customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips3));
		else if(!Static.checkInteger(wish_edit_worth.getText().toString()))	//是否为整数
			customizeToast.SetToastShow(getResources().getString(R.string.wish_addwish_tips4));
		else{			
			// The server keys are content, goodsWorth, remark and goodsWebsite; worth is sent as
			// the raw text that passed the integer check.
			Map<String, String> params = new HashMap<String, String>();		
			params.put("content", wish_edit_content.getText().toString());
			params.put("goodsWorth", wish_edit_worth.getText().toString());
			params.put("remark", wish_edit_remark.getText().toString());
			params.put("goodsWebsite", wish_edit_web.getText().toString());							
			LLAsyPostImageTask at0=new LLAsyPostImageTask("1",true,this,this,true,true);
			at0.execute(new HttpQry("POST",Static.wishAddWish,Static.urlWishAddWish,params,(File[]) null));	
		}		
	}	
	
	/**
	 * 异步成功回调后执行
	 */
	@Override
	public void showResult(int qryId, Object result) {		 
		if (qryId == Static.wishAddWish) {			
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				// On code 1 the screen returns result code 1, which is Activity.RESULT_FIRST_USER
				// and not RESULT_OK (-1), and then closes.
				if(commonality.getCode()==1){
					customizeToast.SetToastShow(getResources().getString(R.string.wish_addwishok));
					Intent intent = new Intent();
					setResult(1, intent);
					ScreenManager.getScreenManager().goBlackPage();
					finish();						
				}else{
					// Any other code either sends the user to login when login_status is "2" or
					// shows the server's desc.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					}else
						customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
			}
		}
		// A loginByToken reply with code 1 marks the user as logged in, both in preferences and in
		// Static.isLog. A null reply or any other code sends the user to login with an expiry
		// toast.
		if (qryId == Static.loginByToken) {
			Commonality commonality = (Commonality) result;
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
		
	}

	@Override
	public void showSuggestMsg() {
		// A fresh progress instance is fetched on each call, and showing it is posted through
		// handler.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AddWish_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {		
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	
	/** 
     * 隐藏键盘 
     */  
      
    private void hideKeyboard(IBinder token) {  
        // The keyboard is hidden only when a token exists; HIDE_NOT_ALWAYS leaves open a keyboard
        // the user opened explicitly.
        if (token != null) {  
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);  
        }  
    }
}
