/*
 * Drives the first step of password recovery: the phone number typed into apply_username_input is
 * posted with an MD5 signature to request a verification code, and the code typed into
 * apply_userphone_input is then posted for checking. Both requests run through LLAsyPostImageTask,
 * which calls back into showResult with the request type constant, so one method handles both
 * replies. A successful send stores a session cookie, remembers the number in phone and starts a
 * 60-second countdown on daojishi_text. The check step runs only while the field still equals that
 * stored number, and a successful check opens ForgetPasswordMakesure_Activity.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ForgetPassword_Activity extends BaseActivityNoTime implements Qry,View.OnClickListener{
	private EditText apply_username_input;
	private EditText apply_userphone_input;
	public ImageView item1;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout  liner_goodstype;
	private Intent intent;
	private ShowProgress showProgress;
	public TextView daojishi_text;
	public TextView daojishi_text2;
	public Button forgetpassword_next_but;
	private CustomizeToast customizeToast;//提示信息
	/**
	 * Number for which a code was last sent successfully; it stays empty until then, so the next
	 * button cannot reach verification before a send succeeds.
	 */
	public String phone="";
	/**
	 * Created on the first successful send and reused for later sends.
	 */
	private MyCount mc;
   
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_forgetpassword);
		// Creates the process-wide CookieSyncManager singleton, which Android requires before its
		// getInstance can be used.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		// setTitle also builds customizeToast, which onClick and showResult both use, so it runs
		// before any listener is registered.
		setTitle();
		setContent();
	}

	/**
	 * 设置界面的标题
	 */
	private void setTitle() {
		customizeToast=new CustomizeToast(this);
		TextView item2=(TextView)findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.forgetpassword_title));
		item2.setVisibility(View.VISIBLE);
		item1=(ImageView)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout)findViewById(R.id.liner_goodstype);
		search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		forgetpassword_next_but=(Button)findViewById(R.id.forgetpassword_next_but);
		forgetpassword_next_but.setOnClickListener(this);
		
		daojishi_text=(TextView)findViewById(R.id.daojishi_text);
		daojishi_text2=(TextView)findViewById(R.id.daojishi_text2);
		daojishi_text.setOnClickListener(this);
		daojishi_text2.setOnClickListener(this);
	}
	
	/**
	 * 初始化输入框
	 */
	private void setContent() {
		apply_username_input=(EditText)findViewById(R.id.apply_username_input);
		apply_userphone_input=(EditText)findViewById(R.id.apply_userphone_input);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.user_login:
			Intent intent = new Intent(ForgetPassword_Activity.this, MainActivity.class);
			ScreenManager.getScreenManager().StartPage(ForgetPassword_Activity.this,
					intent, true);
			break;
		case R.id.daojishi_text:
			View hide_view1 = getCurrentFocus();
			// getCurrentFocus can return null when no view has focus; hideKeyboard then does
			// nothing.
			hideKeyboard(hide_view1 != null ? hide_view1.getWindowToken() : null);
			// Only emptiness is checked here; the number's format is left to the server.
			if(apply_username_input.getText().toString().trim().equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputphone_title));
			}else{
				getRegisteryzm();
			}
			break;
			
		case R.id.daojishi_text2:
			if(apply_username_input.getText().toString().trim().equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputphone_title));
			}else{
				// Unlike daojishi_text, the keyboard is hidden only when a number is present.
				View hide_view = getCurrentFocus();
				hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
				getRegisteryzm();// 获取验证码
			}
			
			break;
		case R.id.forgetpassword_next_but:
			View hide_view = getCurrentFocus();
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			if(apply_username_input.getText().toString().trim().equals("")){
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputyzm_title));
			}else{
				// Editing the number after sending, or never sending, blocks verification; for
				// example, sending to one number and then typing another shows the mismatch
				// message.
				if(!apply_username_input.getText().toString().trim().equals(phone)){
					customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_phoneyzm_title));
				}else{
					getYanzyzm();//验证验证码
				}
			}
			break;

		default:
			break;
		}
	}



	//获取验证码
	private void getRegisteryzm() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", apply_username_input.getText().toString());// 手机号
		params.put("type", "2");// 类别
		String input="";
		// The signature is the uppercase MD5 hex of the raw number followed by the configured
		// server key.
		input = apply_username_input.getText().toString()+Static.CONFIG_SERVER_KEY;
		params.put("encryptInfo", md5sum(input));
		// The type constant given to HttpQry is what showResult later receives to tell the two
		// replies apart.
		LLAsyPostImageTask app = new LLAsyPostImageTask("1", true, this, this, true, true);
		app.execute(new HttpQry("POST", Static.forgetpasswordSendMsg, Static.urlforgetpasswordSendMsg, params, (File[]) null));
	}
	
	//验证验证码
	private void getYanzyzm() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("randomCode", apply_userphone_input.getText().toString());// 验证码
		LLAsyPostImageTask app = new LLAsyPostImageTask("1", true, this, this, true, true);
		// The number goes in the URL and only the code goes in the body; phone is the stored
		// value, which onClick has already required the field to match.
		app.execute(new HttpQry("POST",Static.forgetpasswordjyyzm, Static.urlforgetpasswordjyyzm+phone,params, (File[]) null));
	}
	
	
	@Override
	public void showResult(int type, Object object) {
		Commonality commonality;
		if (type == Static.forgetpasswordjyyzm) {
			commonality=(Commonality)object;
			if (commonality != null) {
				// Code 1 means success; the extras carry the field values as they stand when the
				// reply arrives.
				if (commonality.getCode() == 1) {
					Intent intent = new Intent(ForgetPassword_Activity.this,ForgetPasswordMakesure_Activity.class);
					intent.putExtra("randomCode", apply_userphone_input.getText().toString());// 验证码
					intent.putExtra("mobile", apply_username_input.getText().toString());// 手机号
					ScreenManager.getScreenManager().StartPage(ForgetPassword_Activity.this, intent,true);
				}else{
					// A login_status of "2" sends the user back to login instead of showing the
					// server's message.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}else {
					// A null reply is dropped without a toast.
					return;
			}
		}
			
		if (type == Static.forgetpasswordSendMsg) {
			commonality=(Commonality)object;
			if (commonality == null) {
				return;
			}
			if (commonality.getCode() == 1) {
				// Saves the session id from the reply as a cookie string in preferences.
				preferencesUtil.setCookie("compCode=manmanstkt;JSESSIONID_M="+commonality.getS_code());
				// phone is captured only here, after the server has confirmed the send.
				phone=apply_username_input.getText().toString();
				
				customizeToast.SetToastShow("验证码已发送,请注意查收!");
				if (mc == null) {
					// 60000 ms in total with 1000 ms ticks.
					mc = new MyCount(60 * 1000, 1000);
				}
				mc.start();
				
			} else {
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		
	}



	
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	
	  @Override
		public void showSuggestMsg() {
		  if (showProgress != null) {
			showProgress = null;
		  }
		  // The previous reference is dropped and a fresh instance is fetched for each request.
		  showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
			// Showing is deferred through handler; the isFinishing check skips it once the
			// activity is closing.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (showProgress != null && !isFinishing()) {
						showProgress.showProgress(ForgetPassword_Activity.this);
					}
				}
			});
		}
		@Override
		public void hideSuggestMsg() {
			
	}
		@Override
		protected void onDestroy() {
			// Dismisses any progress dialog still open so it does not outlive the activity.
			if (showProgress != null)
				showProgress.dismissProgress(ForgetPassword_Activity.this);
			super.onDestroy();
		}



		@Override
		public void doQuery() {
			
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Result code 1 is passed on to this activity's caller and closes it, and 6 goes back
			// a page and closes it; null data and other codes are ignored.
			if(data!=null){
				switch (resultCode) {
				case 1:
					Intent intent = new Intent();
					ForgetPassword_Activity.this.setResult(1, intent);
					finish();
					break;
				case 6:
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					break;
				}
			}
		}


	    /**
 		 * 隐藏键盘
 		 */
 		private void hideKeyboard(IBinder token) {
 			// A null token means nothing had focus, so there is no keyboard window to hide.
 			if (token != null) {
 				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
 				im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
 			}
 		}
 		
 		
 		//验证码读秒
 		
 		class MyCount extends CountDownTimer {
 			public MyCount(long millisInFuture, long countDownInterval) {
 	             super(millisInFuture, countDownInterval);
 	         }
 	         @Override
 	         public void onFinish() {//计时完毕时触发
 	        	 // Re-enables the label so it can request another code.
 	        	 daojishi_text.setEnabled(true);
 	        	 daojishi_text.setVisibility(View.VISIBLE);
 	        	 daojishi_text.setText("重新获取");
 	         }
 	         @Override
 	         public void onTick(long millisUntilFinished){//计时过程显示
 	  			// A disabled view does not fire its click listener, so daojishi_text cannot resend
 	  			// during the countdown.
 	  			daojishi_text.setEnabled(false);
 	        	// Integer division truncates; for example, 59400 ms left shows 59.
 	        	daojishi_text.setText((millisUntilFinished / 1000) + "秒后重发");
 	        	daojishi_text.setTextColor(getResources().getColor(R.color.white));
 	         }
 	     }
 		
 		//MD5摘要，大写十六进制，出错时返回null
 		public static String md5sum(String filename) {
 			MessageDigest md5;
 			String flag1="";
 			try{
 				md5 = MessageDigest.getInstance("MD5");
 				// UTF-8 bytes are hashed, so the digest is the same whatever the platform's
 				// default charset.
 				byte[] b=filename.getBytes("UTF-8");
 				md5.update(b);
 				byte bb[]=md5.digest();
 				StringBuffer strBuf = new StringBuffer();
 				for (int i = 0; i < bb.length; i++) {
 					// Masking with 0xFF maps the signed byte to 0–255 before it is printed as hex,
 					// and a single digit is padded with 0; for example, byte -1 becomes 255, "ff",
 					// and byte 10 becomes "a", then "0a", so the result is always 32 characters.
 					if (Integer.toHexString(0xFF & bb[i]).length() == 1)
 					{
 						strBuf.append("0").append(Integer.toHexString(0xFF & bb[i]));
 					} else
 					{
 						strBuf.append(Integer.toHexString(0xFF & bb[i]));
 					}	
 				}
 				flag1=strBuf.toString().toUpperCase();
 			}catch(Exception e){
 				// Any failure, such as a missing algorithm or charset, ends up here.
 				System.out.println("error");
 				flag1=null;
 			}
 			return flag1;
 			
 		 }
 		
}
