/*
 * Lets the user send feedback made of a contact phone number and a message. The header's submit
 * image calls sendFeedback, which checks both fields and POSTs them under the Static.feedback
 * flag. showResult then reports the server's answer as a toast, while back and the item1 image
 * both ask ScreenManager to go back and then finish.
 */
package cn.obvato.manman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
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
import java.util.HashMap;
import java.util.Map;

public class Feedback_Activity extends BaseActivity implements
		Qry, View.OnClickListener {

	private LinearLayout liner_goodstype;
	public ImageView item1;
	public ImageView item_imageView;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private ShowProgress showProgress;

	private CustomizeToast customizeToast;
	private Intent intent;
	/**
	 * Holds the contact phone number: sendFeedback checks it with isMobile and sends it as
	 * "phone".
	 */
	private EditText feedback_edit_title;
	private EditText feedback_edit_content;

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		setContentView(R.layout.activity_feedback);

		// 开启cookie记录日志
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
	}

	 //设置头部信息
	private void setTitle() {
		customizeToast = new CustomizeToast(this);

		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getResources().getString(R.string.seting_fankui_title));
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		// The submit image is the only control that calls sendFeedback.
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        
		feedback_edit_title = (EditText) findViewById(R.id.feedback_edit_title);
		feedback_edit_content = (EditText) findViewById(R.id.feedback_edit_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			
		case R.id.item_imageView:
			sendFeedback();
			break;
		}
	}

	private void sendFeedback() {
		// Hides the keyboard, then checks in order: phone present, phone valid, content present;
		// the first check that fails shows its own toast and nothing is sent.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		
		if (feedback_edit_title.getText().toString().length() <= 0) {
			customizeToast.SetToastShow(getResources().getString(R.string.aboutme_feedback_tips4));
		} else {
			boolean judge = isMobile(feedback_edit_title.getText().toString());
			if (judge == false) {
				customizeToast.SetToastShow(getResources().getString(R.string.fackbeak_infophone_tips4));
			} else {
				if (feedback_edit_content.getText().toString().length() <= 0) {
					customizeToast.SetToastShow(getResources().getString(R.string.aboutme_feedback_tips5));
				} else {
					// Reached only after all three checks pass. The fields go as "phone" and
					// "content" to Static.urlFeedback, and Static.feedback routes the reply back
					// to showResult.
					Map<String, String> params = new HashMap<String, String>();
					params.put("phone", feedback_edit_title.getText().toString());
					params.put("content", feedback_edit_content.getText().toString());
					new LLAsyPostImageTask("1", true, this, this, true, true)
							.execute(new HttpQry("POST", Static.feedback,
									Static.urlFeedback, params,
									(File[]) null));
				}
			}
		}
	}

	/*
	 * 正则表达式效验手机号码
	 */
	public static boolean isMobile(String number) {
		// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		String num = "[1][3456789]\\d{9}";

		// Null or empty input returns false before matching. matches needs the whole string to
		// fit, so exactly 11 digits are required: 13800000000 passes, 12800000000 fails on the
		// second digit, and a leading + or any space fails.
		if (TextUtils.isEmpty(number)) {
			return false;
		} else {
			return number.matches(num);
		}
	}

	@Override
	public void showResult(int flag, Object result) {
		// 通过flag判断数据类型,根据Static.java中注解写判断
		// 从服务器返回的关键字
		if (flag == Static.feedback) {
			// A null result ends handling with no message. Code 1 shows the success text;
			// otherwise a login status of "2" sends the user to log in, and any other reply shows
			// the server's desc.
			Commonality com = (Commonality) result;
			if (com != null) {
				if (com.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.aboutme_feedback_tips3));
				} else if (com.getLogin_status().equals("2")) {
					returnLogin();
				} else if (com.getCode() != 1) {
					customizeToast.SetToastShow(com.getDesc());
				}
			} else {
				return;
			}

		}
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A new ShowProgress is made on each call; showing it is posted and skipped if the
		// activity is finishing.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(Feedback_Activity.this);
				}
			}
		});
	}

	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean arg0) {

	}

	@Override
	public void doQuery() {

	}
}
