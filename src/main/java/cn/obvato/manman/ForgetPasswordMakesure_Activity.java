/*
 * Second step of a password reset: it takes the verification code and mobile number passed in by
 * the launching intent, reads a new password twice, and posts it to the server. The submit button
 * hides the keyboard and runs the local checks (both entries equal, at least six characters,
 * accepted by Static.checkPassword) before sending an asynchronous POST. The reply comes back
 * through showResult, which closes the screen with result code 6 on success. A progress indicator
 * is shown while the request runs and is dismissed when the activity is destroyed.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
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
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordMakesure_Activity extends BaseActivity implements Qry,View.OnClickListener{
	private EditText apply_userphone_input;
	private EditText apply_username_input;
	public ImageView item1;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout  liner_goodstype;
	private Intent intent;
	private ShowProgress showProgress;
	/**
	 * Both default to empty strings, so a missing intent extra posts an empty value rather than
	 * null.
	 */
	public String mobile="";
	public String randomCode="";
	public Button forgetpassword_next_but;
	private CustomizeToast customizeToast;//提示信息
	/**
	 * Kept as a field so the button listener built in DeleteItem can dismiss the same dialog it
	 * belongs to.
	 */
	protected CustomizeBgDialog m_updateDlg = null;// 提示框
	@Override
	public void initView() {
		setContentView(R.layout.activity_forgetpasswordmakesure);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		// Extras are read only when present, so absent keys leave the empty defaults in place.
		if (intent.hasExtra("randomCode")) {
			randomCode = intent.getStringExtra("randomCode");
		}
		if (intent.hasExtra("mobile")) {
			mobile = intent.getStringExtra("mobile");
		}
		// setTitle must run first because it creates customizeToast, which userLogin and
		// showResult use for every message.
		setTitle();
		setContent();
	}

	/**
	 * 设置界面的标题
	 */
	private void setTitle() {
		customizeToast=new CustomizeToast(this);
		TextView item2=(TextView)findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.chongzhipassword_title));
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
		// In the title bar the back area is shown and the search area is hidden.
		search_image_left.setVisibility(View.GONE);
		forgetpassword_next_but=(Button)findViewById(R.id.forgetpassword_next_but);
		forgetpassword_next_but.setOnClickListener(this);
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
		// The title icon and the back area behave the same: pop the page from ScreenManager, then
		// finish.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.forgetpassword_next_but:
			// getCurrentFocus can be null when no view has focus, and hideKeyboard then does
			// nothing.
			View hide_view = getCurrentFocus();
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			userLogin();// 提交新密码
			break;

		default:
			break;
		}
	}



	/**
	 * 校验并提交新密码
	 */
	private void userLogin() {
		// The comparison uses trimmed text, so "abc123 " and "abc123" count as equal.
		if (!(apply_username_input.getText().toString().trim()).equals(apply_userphone_input.getText().toString().trim())) {
			// 两次密码不一致
			customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_pmbuyizhi_title));
			
		} else if (apply_username_input.getText().toString().trim().length() < 6
				|| apply_username_input.getText().toString().trim().length() < 6) {
			// 密码长度不足
			customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_passwordvalue_title));
		} else if (!Static.checkPassword(apply_username_input.getText().toString().trim())
				|| !Static.checkPassword(apply_userphone_input.getText().toString().trim())) {
			// Both entries must pass Static.checkPassword; if either fails, the same tip is shown.
			customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips3));
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("randomCode", randomCode);// 验证码
			params.put("mobile", mobile);// 手机号
			// The value posted is the raw field text, while the checks above used trimmed text.
			params.put("newPassword", apply_userphone_input.getText().toString());// 新密码
			params.put("type", "2");// 类别
			// The request type Static.updatePassword is the value showResult matches to recognise
			// this reply.
			LLAsyPostImageTask app = new LLAsyPostImageTask("1", true, this, this, true, true);
			app.execute(new HttpQry("POST", Static.updatePassword, Static.urlupdatePassword, params, (File[]) null));
		}
	}

	@Override
	public void showResult(int type, Object object) {
		// Replies of any other type are ignored.
		if (type == Static.updatePassword) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Code 1 means success: show a toast, return result code 6 with an empty intent,
				// and close.
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_czsuccess_title));
					Intent intent = new Intent();
					ForgetPasswordMakesure_Activity.this.setResult(6, intent);
					finish();
				} else {
					// For other codes, login_status "2" sends the user to returnLogin; any other
					// status shows the server's description.
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			} else {
				return;
			}
		}
		
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	/**
	 *重置成功提示
	 */
	 public void DeleteItem(String updateresult,final String updateresultinfo){
		 // Builds a success dialog whose right button dismisses it, returns result code 1 and
		 // closes the activity; neither parameter is read.
		 m_updateDlg = new CustomizeBgDialog(this);
		 m_updateDlg.setTitle(R.string.forgetpassword_czsuccess_title);
		 m_updateDlg.setMessageLift(getResources().getString(R.string.forgetpassword_successinfo_title));
		 m_updateDlg.setRightButton(R.string.forgetpassword_result_title,new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					m_updateDlg.dismiss();
					Intent intent = new Intent();
					ForgetPasswordMakesure_Activity.this.setResult(1, intent);
					finish();
			}
		});
			m_updateDlg.FullWithCostomizeShow();
	 }
	
	
	
	  @Override
		public void showSuggestMsg() {
			// The old reference is dropped before ShowProgress.getInstance supplies the indicator
			// to show.
			if (showProgress != null) {
				showProgress = null;
			}
			showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
			// Showing is posted through the handler and skipped if the activity is already
			// finishing, so no progress window opens over a closing screen.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!ForgetPasswordMakesure_Activity.this.isFinishing()) {
						showProgress.showProgress(ForgetPasswordMakesure_Activity.this);
					}
				}
			});
		}
		@Override
		public void hideSuggestMsg() {
			
		}
		
		@Override
		protected void onDestroy() {
			// Dismissing here keeps the progress window from outliving the activity.
			if (showProgress != null)
				showProgress.dismissProgress(ForgetPasswordMakesure_Activity.this);
			super.onDestroy();
		}



		@Override
		public void doQuery() {
			
		}
	  
		/**
		 * 隐藏键盘
		 */
		private void hideKeyboard(IBinder token) {
			// A null token, meaning no view had focus, leaves the keyboard untouched.
			if (token != null) {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
}
