/*
 * Collects an application to use the service: name, phone, SMS code, email and company, all
 * required. Tapping the countdown text checks the phone number and requests an SMS code by GET. A
 * successful reply stores the returned session code as a cookie and starts a 90-second countdown
 * that disables that text. userApply runs from the apply button or from Enter in the company
 * field; it validates the fields and POSTs them. showResult tells the two replies apart by request
 * code. It closes the screen on success, returns to login when login_status is "2", and otherwise
 * shows the server's desc.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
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

/**
 * 描述：申请使用
 * @ClassName: ApplyUse_Activity
 */
public class ApplyUse_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout liner_goodstype;
	private Button apply_btn;

	private EditText apply_username_input;
	private EditText apply_userphone_input;
	private EditText apply_userphonecode_input;
	private EditText apply_useremail_input;
	private EditText apply_userproject_input;

	private CustomizeToast customizeToast;
	private Intent intent;

	public ImageView item1;
	public TextView daojishi_text;
	private ShowProgress showProgress;
	/**
	 * Created on the first successful code request and reused after that.
	 */
	private MyCount mc;

	@Override
	public void initView() {
		setContentView(cn.obvato.manmanapp.stkt.R.layout.activity_applyuse);
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		setContent();
	}

	/**
	 * 描述：设置标题
	 * @Title: setTitle
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView title = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.item2);
		title.setText(getResources().getString(cn.obvato.manmanapp.stkt.R.string.applyuse_title));
		title.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.search_image_left);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		daojishi_text = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.daojishi_text);
		daojishi_text.setOnClickListener(this);
		
		apply_btn = (Button) findViewById(cn.obvato.manmanapp.stkt.R.id.apply_btn);
		apply_btn.setOnClickListener(this);
	}

	private void setContent() {
		apply_username_input = (EditText) findViewById(cn.obvato.manmanapp.stkt.R.id.apply_username_input);
		apply_userphone_input = (EditText) findViewById(cn.obvato.manmanapp.stkt.R.id.apply_userphone_input);
		apply_userphonecode_input = (EditText) findViewById(cn.obvato.manmanapp.stkt.R.id.apply_userphonecode_input);
		apply_useremail_input = (EditText) findViewById(cn.obvato.manmanapp.stkt.R.id.apply_useremail_input);
		apply_userproject_input = (EditText) findViewById(cn.obvato.manmanapp.stkt.R.id.apply_userproject_input);
		
		// Enter on key-down submits the form, and returning true consumes that key event so the
		// field does not also handle it; key-up and every other key pass through.
		apply_userproject_input.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean back = false;
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					userApply();
					back = true;
				}
				return back;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.obvato.manmanapp.stkt.R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case cn.obvato.manmanapp.stkt.R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case cn.obvato.manmanapp.stkt.R.id.daojishi_text:
			// A code is requested only when the phone is non-empty and passes Static.isPhone.
			if (apply_userphone_input.getText().toString().equals("")) {
				customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.forgetpassword_inputphone_title));
			} else if (!Static.isPhone(apply_userphone_input.getText().toString())) {
				customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.check_phone_title));
			} else {
				getRegisteryzm();
			}
			break;
		case cn.obvato.manmanapp.stkt.R.id.apply_btn:
			userApply();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void getRegisteryzm() {
		Map<String, String> params = new HashMap<String, String>();
		// The number travels as the phoneNum query parameter on the URL, and the params map stays
		// empty.
		new LLAsyPostImageTask("1", false, this, this, true, true).execute(new HttpQry("GET", Static.applySendMsg, Static.urlApplySendMsg + "?phoneNum="
				+ apply_userphone_input.getText().toString(), params, (File[]) null));
	}

	private void userApply() {
		// Checks run in a fixed order and stop at the first failure, so only one toast appears:
		// each field's emptiness first, then email format, then phone format. For example, an
		// empty name together with a bad email shows only the name prompt.
		if (apply_username_input.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.applyuse_inputname_title));
		} else if (apply_userphone_input.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.forgetpassword_inputphone_title));
		} else if (apply_userphonecode_input.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.forgetpassword_inputyzm_title));
		} else if (apply_useremail_input.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.applyuse_inputyouxiang_title));
		} else if (apply_userproject_input.getText().toString().equals("")) {
			customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.applyuse_inputcompany_title));
		} else if (!Static.isEmail(apply_useremail_input.getText().toString())) {
			customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.check_email_title));
		} else if (!Static.isPhone(apply_userphone_input.getText().toString())) {
			customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.check_phone_title));
		} else {
			// Parameter names the applyUse request carries.
			Map<String, String> params = new HashMap<String, String>();
			params.put("applicantName", apply_username_input.getText().toString());
			params.put("applicantPhone", apply_userphone_input.getText().toString());
			params.put("randomCode", apply_userphonecode_input.getText().toString());
			params.put("applicantEmail", apply_useremail_input.getText().toString());
			params.put("applyCompany", apply_userproject_input.getText().toString());
			new LLAsyPostImageTask("6", true, this, this, true, true).execute(new HttpQry("POST", Static.applyUse, Static.urlApplyUse, params, (File[]) null));
		}
	}

	/**
	 * Returns the 32-character uppercase hex MD5 of the UTF-8 bytes of the filename text itself.
	 * On any exception it prints "error" and returns null.
	 */
	public static String md5sum(String filename) {
		MessageDigest md5 = null;
		String pwd = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(filename.getBytes("UTF-8"));
			byte[] encryption = md5.digest();

			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < encryption.length; i++) {
				// The 0xff mask maps a signed byte to 0..255, so -1 gives "ff" rather than
				// "ffffffff". Single-digit values are padded: 0x0a becomes "0a", which is
				// uppercased to "0A".
				if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
					strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
				} else {
					strBuf.append(Integer.toHexString(0xff & encryption[i]));
				}
			}
			pwd = strBuf.toString().toUpperCase();
		} catch (Exception e) {
			System.out.println("error");
		}
		return pwd;
	}

	@Override
	public void showResult(int request, Object result) {
		if (request == Static.applyUse) {
			Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					// Success pops this screen from ScreenManager and finishes it, then shows the
					// success toast.
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.applyuse_success));
				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			} else {
				return;
			}

		}
		if (request == Static.applySendMsg) {
			Commonality commonality = (Commonality) result;
			// As in the applyUse branch, a missing result is ignored.
			if (commonality == null) {
				return;
			}
			if (commonality.getCode() == 1) {
				// The returned s_code is stored through preferencesUtil as the cookie string
				// JSESSIONID_M=<s_code>.
				preferencesUtil.setCookie("JSESSIONID_M=" + commonality.getS_code());
				customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.applyuse_sendcode_success));
				// One timer is kept per activity. While it runs, onTick keeps daojishi_text
				// disabled, so no new code can be requested until onFinish.
				if (mc == null) {
					// 90000 ms in total with a tick every 1000 ms, so the label counts down in
					// whole seconds from about 90.
					mc = new MyCount(90000, 1000);
				}
				mc.start();
			} else if (commonality.getLogin_status().equals("2")) {
				returnLogin();
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}

		}
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// Same loading dialog flow as the about screen: fetched by getInstance, then shown from a
		// posted runnable unless the activity is finishing.
		showProgress = ShowProgress.getInstance(this, getResources().getString(cn.obvato.manmanapp.stkt.R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(ApplyUse_Activity.this);
				}
			}
		});

	}

	@Override
	public void hideSuggestMsg() {

	}

	/**
	 * Drives the resend label: each tick shows the seconds left and keeps it disabled, and the
	 * finish re-enables it.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enabling and relabelling here is what lets the user request a new code.
			daojishi_text.setEnabled(true);
			daojishi_text.setVisibility(View.VISIBLE);
			daojishi_text.setText(getResources().getString(cn.obvato.manmanapp.stkt.R.string.sendcode_again));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			daojishi_text.setEnabled(false);
			// Worked example: 45300 ms left shows 45 followed by the sendcode_remaintime text,
			// because the division truncates.
			daojishi_text.setText(millisUntilFinished / 1000 + getResources().getString(cn.obvato.manmanapp.stkt.R.string.sendcode_remaintime));
			// The white colour is set on every tick, and onFinish does not change it back.
			daojishi_text.setTextColor(getResources().getColor(cn.obvato.manmanapp.stkt.R.color.white));
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}
}
