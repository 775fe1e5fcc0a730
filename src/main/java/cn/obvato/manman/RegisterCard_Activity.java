/*
 * Runs the first registration step, where the user types an ID number (used as an invitation code)
 * and the Next button posts it to the server. On success it opens the phone step, passing the
 * mobile number the server returned and the typed ID. initView inflates the layout shared with the
 * forgot-password flow, then hides the code row, the tips and the divider so only one input
 * remains. Requests run through LLAsyPostImageTask with this activity as its Qry callback.
 * showResult receives the parsed Commonality for each query id, and showSuggestMsg shows a loading
 * dialog that onDestroy dismisses.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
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

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册：输入身份证号（邀请码）并验证
 */

public class RegisterCard_Activity extends BaseActivity implements Qry, View.OnClickListener {

	/**
	 * apply_username_input holds the ID number; apply_userphone_input only gets a hint here, and
	 * setContent hides its row.
	 */
	private EditText apply_username_input, apply_userphone_input;
	public TextView daojishi_text;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;
	public Button forgetpassword_next_but;
	public ImageView item1;
	/**
	 * Reset to empty when Next is pressed with an empty ID field.
	 */
	public String phone = "";
	private TextView register_openwebview;
	private ShowProgress showProgress;
	private Intent intent;
	private LinearLayout register_phone_layout;
	private LinearLayout register_code_layout;
	private LinearLayout register_tips;
	private CustomizeToast customizeToast;
	private TextView register_line;

	@Override
	public void initView() {
		// setTitle and setContent look views up in this layout, so they must run after
		// setContentView.
		setContentView(R.layout.activity_forgetpassword);
		// Creates the CookieSyncManager singleton, which has to exist before any later
		// CookieSyncManager.getInstance call.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		setContent();
	}

	/**
	 * 导航头
	 */
	private void setTitle() {
		// The toast helper is created here, so every click handler that shows a message relies on
		// setTitle having run during initView.
		customizeToast = new CustomizeToast(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(com.hyphenate.easeui.R.string.register));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		forgetpassword_next_but = (Button) findViewById(R.id.forgetpassword_next_but);
		forgetpassword_next_but.setOnClickListener(this);
		daojishi_text = (TextView) findViewById(R.id.daojishi_text);
		daojishi_text.setOnClickListener(this);

		register_openwebview = (TextView) findViewById(R.id.register_openwebview);
		register_openwebview.setOnClickListener(this);
		// The agreement link text is an opening title bracket, then the app name, then the
		// agreement title string, joined in that order.
		register_openwebview.setText("《"+getResources().getString(R.string.app_name)+getResources().getString(R.string.register_xieyi_title));

	}

	/**
	 * 内容区域
	 */
	private void setContent() {
		apply_username_input = (EditText) findViewById(R.id.apply_username_input);
		apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);
		apply_username_input.setHint(R.string.register_inputcard_hint);
		apply_userphone_input.setHint(R.string.register_inputcode_hint);
		register_line=(TextView) findViewById(R.id.register_line);
		register_phone_layout=(LinearLayout) findViewById(R.id.register_phone_layout);
		register_code_layout=(LinearLayout) findViewById(R.id.register_code_layout);
		register_tips=(LinearLayout) findViewById(R.id.register_tips);

		// Only the first input row stays visible for this step; the code row, the tips and the
		// divider line are hidden.
		register_code_layout.setVisibility(View.GONE);
		register_tips.setVisibility(View.GONE);
		register_line.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			// The back arrow and item1 both go back through ScreenManager and then finish, so
			// either one leaves this step.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.forgetpassword_next_but:

			// getSystemService may return null, hence the check before hiding the keyboard through
			// the decor view's window token.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}

			// An empty ID only shows a prompt and sends nothing. Any other text, including spaces
			// alone, is sent to the server unchanged.
			if(apply_username_input.getText().toString().equals("")){
				phone = "";
				customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputcard_title));
			}else{
				validateMobile();
			}
			break;
		case R.id.register_openwebview:
			Intent intent = new Intent(this, MainPageLuncherDetailActivity.class);
			// Opens the registration agreement page, whose URL is built from the configured server
			// URL, in the detail screen with types set to "2".
			intent.putExtra("accessUrl",Static.CONFIG_SERVER_URL+"/school/player/gm/registrationProtocol.html");
			intent.putExtra("titleName",getResources().getString(R.string.register_tips_title));
			intent.putExtra("types","2");
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		default:
			break;
		}
	}
	/**
	 * 验证身份证号（邀请码）
	 */
	private void validateMobile() {
		Map<String, String> mapString = new HashMap<String, String>();
		mapString.put("idNumber", apply_username_input.getText().toString());
		// The query id registervalidateIdNumber is what showResult matches to route the reply back
		// here; idNumber is the only POST parameter.
		HttpQry qry = new HttpQry("POST", Static.registervalidateIdNumber, String.format(Static.urlRegistervalidateIdNumber), mapString, null);
		// This activity is passed to the task, so the reply arrives in showResult below.
		new LLAsyPostImageTask("1", true, RegisterCard_Activity.this, RegisterCard_Activity.this, true, true).execute(qry);
	}
	@Override
	public void showResult(int qryId, Object parserClass) {
		if (qryId == Static.registervalidateIdNumber) {
			Commonality commonality=(Commonality) parserClass;
			// A null result is dropped with no message to the user.
			if(commonality == null){
				return;
			}
			// Code 1 means the ID was accepted. desc then carries the mobile number, which the
			// phone step prefills and checks against this same ID.
			if(commonality.getCode()==1){
				Intent intent = new Intent(RegisterCard_Activity.this, RegisterPhone_Activity.class);
				intent.putExtra("mobile",commonality.getDesc());
				intent.putExtra("card",apply_username_input.getText().toString());
				ScreenManager.getScreenManager().StartPage(RegisterCard_Activity.this, intent, true);
			}else{
				// Server texts that say "ID number" are replaced with the same message worded as
				// "invitation code", matching the input's hint. Any other failure text is shown as
				// received.
				if(commonality.getDesc().contains("身份证号未添加到企业中，无法注册，请联系管理员！")){
					customizeToast.SetToastShow("邀请码不存在企业中，无法注册，请联系管理员！");
				}else if(commonality.getDesc().contains("身份证号关联手机号已注册，不能重复注册！")){
					customizeToast.SetToastShow("邀请码关联手机号已注册，不能重复注册！");
				}else{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	@Override
	public void doQuery() {}

	@Override
	public void showSuggestMsg() {
		// The dialog is fetched with the loading text, and showing it is posted to handler rather
		// than done directly in this call.
		showProgress = ShowProgress.getInstance(
				RegisterCard_Activity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RegisterCard_Activity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {}

	@Override
	public void isSucceed(boolean isSu) {}
	@Override
	protected void onDestroy() {
		// showProgress stays null if no request ever started, so the dialog is dismissed only if
		// one was created.
		if (showProgress != null) {
			showProgress.dismissProgress(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// When a later screen returns result 1011, this screen passes the same code to its own
		// caller and closes, so the chain unwinds step by step.
		case 1011:
			Intent intent = new Intent();
			setResult(1011, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the MD5 of the string's UTF-8 bytes as 32 uppercase hex digits (16 bytes, two digits
	 * each), or null if hashing throws.
	 */
	public static String md5sum(String filename){
		String string_result = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(filename.getBytes("UTF-8"));
			byte[] encryption = md5.digest();
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < encryption.length; i++) {
				// toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a".
				// The 0xff mask turns a negative byte such as -1 into 255, which gives "ff".
				if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
					strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
				} else {
					strBuf.append(Integer.toHexString(0xff & encryption[i]));
				}
			}
			string_result=strBuf.toString().toUpperCase();
		} catch (Exception e) {
			System.out.println("error");
		}
		return string_result;
	}
}
