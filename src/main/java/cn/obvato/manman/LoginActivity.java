/*
 * Login screen that sends the typed username and password to the server and, on a code-1 reply,
 * copies the returned token and profile fields into preferencesUtil. It then registers a push
 * alias, sends a shop-login request and, if a chat id came back, signs into the chat SDK before
 * closing the screen. Requests go through LLAsyPostImageTask, and replies come back to showResult
 * keyed by the Static request id. The password visibility toggle and the keyboard hiding around
 * taps share the flag field and the hideKeyboard helper.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivityNoTime implements Qry, View.OnClickListener
{
	public ImageView login_ifshowpassword_image, item1;
	/**
	 * True while the password is shown as plain text; onClick flips it together with the eye icon.
	 */
	public boolean flag = false;
	private Intent intent;
	private ShowProgress showProgress;
	private Button user_login, select_server_but, forget_pass_but, version_info_but, item3;
	private EditText editText_name, editText_psw;
	private LinearLayout back_image_left, liner_goodstype, menu_image_right;
	private CustomizeToast customizeToast;
	/**
	 * Kept in a field so the dialog's own button listener can dismiss the same instance.
	 */
	protected CustomizeDialog m_updateDlg = null;

	@Override
	public void initView()
	{
		// The layout must be set before setContent, because every findViewById there reads from
		// it.
		setContentView(R.layout.activity_login);
		CookieSyncManager.createInstance(this);
		intent = getIntent();
		if (intent.hasExtra("logintype"))
		{
		}
		setTitle();
		setContent();
	}

	private void setTitle()
	{
		customizeToast = new CustomizeToast(this);
	}

	private void setContent()
	{
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.seting_login_title));
		textView.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		// The register button's id comes from the easeui library's R, not this app's R, so onClick
		// matches it with the same qualified id.
		item3 = (Button) findViewById(com.hyphenate.easeui.R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setOnClickListener(this);
		item3.setText("注册");
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		menu_image_right.setVisibility(View.VISIBLE);
		user_login = (Button) findViewById(R.id.user_login);
		user_login.setOnClickListener(this);
		select_server_but = (Button) findViewById(R.id.select_server_but);
		select_server_but.setOnClickListener(this);
		forget_pass_but = (Button) findViewById(R.id.forget_pass_but);
		forget_pass_but.setOnClickListener(this);
		findViewById(R.id.apply_use_but).setOnClickListener(this);
		version_info_but = (Button) findViewById(R.id.version_info_but);
		editText_name = (EditText) findViewById(R.id.username_input);
		editText_psw = (EditText) findViewById(R.id.pswd_input);
		login_ifshowpassword_image = (ImageView) findViewById(R.id.login_ifshowpassword_image);
		login_ifshowpassword_image.setOnClickListener(this);
		login_ifshowpassword_image.setImageResource(R.drawable.btn_hidepassword_image);
		// Saved credentials are restored only when a stored account exists, which showResult
		// writes after a successful login.
		if (preferencesUtil.getAccount().equals(""))
		{

		}
		else
		{
			editText_name.setText(preferencesUtil.getloginaccount());
			editText_psw.setText(preferencesUtil.getpassword());
		}
		// Enter on the password field calls userLogin directly, without the empty-field checks the
		// login button runs first.
		editText_psw.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					userLogin();
					return true;
				}
				return false;
			}
		});

		// getVersionName throws if the package lookup fails; the stack trace is printed and the
		// version label keeps its layout text.
		try
		{
			version_info_but.setText(getResources().getString(R.string.version_code_title) + getVersionName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String getVersionName() throws Exception
	{
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The push library's resume and pause hooks are paired with the activity lifecycle so its
		// tracking sees matching calls.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onClick(View v)
	{
		// 通过View 的 getId() 来获取当前点击的是哪一个子件
		int id = v.getId();
		Intent intent;
		switch (id)
		{
		// 返回键
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case com.hyphenate.easeui.R.id.item3:
			intent = new Intent(LoginActivity.this, RegisterCard_Activity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this, intent, true);
			break;
		case R.id.user_login:
			View hide_view = getCurrentFocus();
			// getCurrentFocus can be null when no view holds focus, and hideKeyboard then does
			// nothing for a null token.
			hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
			if (editText_name.getText().toString().equals(""))
			{
				customizeToast.SetToastShow(getResources().getString(R.string.username_setnfo_title));
			}
			else if (editText_psw.getText().toString().equals(""))
			{
				customizeToast.SetToastShow(getResources().getString(R.string.password_setnfo_title));
			}
			else
			{
				userLogin();
			}
			break;
		case R.id.login_ifshowpassword_image:
			View hide_view1 = getCurrentFocus();
			hideKeyboard(hide_view1 != null ? hide_view1.getWindowToken() : null);
			// Each tap swaps the transformation method and icon, so two taps return the field to
			// masked text.
			if (flag == false)
			{
				// 显示密码
				editText_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				login_ifshowpassword_image.setImageResource(R.drawable.btn_showpassword_image);
				flag = true;
			}
			else
			{
				// 隐藏密码
				editText_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				login_ifshowpassword_image.setImageResource(R.drawable.btn_hidepassword_image);
				flag = false;
			}
			// Moves the cursor to the end of the text after the switch.
			editText_psw.setSelection(editText_psw.getText().length());
			break;
		case R.id.select_server_but:
			intent = new Intent(LoginActivity.this, SelectServer_Activity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this, intent, true);
			break;
		case R.id.forget_pass_but:
			intent = new Intent(LoginActivity.this, ForgetPassword_Activity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this, intent, true);
			break;
		case R.id.apply_use_but:
			intent = new Intent(LoginActivity.this, ApplyUse_Activity.class);
			ScreenManager.getScreenManager().StartPage(LoginActivity.this, intent, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a one-button dialog from fixed string resources, and the left button only dismisses
	 * it.
	 */
	public void DeleteItem(String updateresult, String updateresultinfo)
	{
		m_updateDlg = new CustomizeDialog(this);
		m_updateDlg.setTitle(R.string.forgetpassword_czsuccess_title);
		m_updateDlg.setMessage(getResources().getString(R.string.forgetpassword_successinfo_title));
		m_updateDlg.setLeftButton(R.string.forgetpassword_result_title, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_updateDlg.dismiss();
			}
		});
		// setRightButtonCancel is called on the dialog before it is shown.
		m_updateDlg.setRightButtonCancel();
		m_updateDlg.FullWithCostomizeShow();
	}

	private void userLogin()
	{
		// The text is read at call time, so a login fired by the Enter key may send empty strings.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", editText_name.getText().toString());
		params.put("password", editText_psw.getText().toString());
		// The request is tagged with Static.userlogin, and showResult matches on that id to handle
		// the reply.
		new LLAsyPostImageTask("login", false, this, this, true, true).execute(new HttpQry[]{ new HttpQry("POST", Static.userlogin, Static.urluserlogin, params, (File[]) null), });
	}

	private void loginShop()
	{
		Map<String, String> params = new HashMap<String, String>();
		// Sends an empty-parameter GET tagged with Static.shopLogin; showResult has a branch for
		// that id.
		new LLAsyPostImageTask("8", true, this, this, false, true).execute(new HttpQry[]{ new HttpQry("GET", Static.shopLogin, Static.urlShopLogin, params, (File[]) null), });
	}

	@Override
	public void showResult(int id, Object object)
	{
		if (id == Static.userlogin)
		{
			// The reply is cast to Commonality; a null result is skipped silently, with no toast.
			Commonality commonality = (Commonality) object;
			if (commonality != null)
			{
				if (commonality.getCode() == 1)
				{
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
					// Appends the token to the cookie already stored. For example, a stored cookie
					// "a=b" and token T become "a=b;access_token=T;compCode=manmanstkt".
					preferencesUtil.setCookie(preferencesUtil.getCookie() + ";access_token=" + commonality.getLoginReturn().getAccess_token() + ";compCode=manmanstkt");
					// 获取当前时间
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					String time = sdf.format(new Date());
					preferencesUtil.setTime(time);
					preferencesUtil.sethuanXinGroupId(commonality.getLoginReturn().getHuanXinGroupId());
					preferencesUtil.setSex(commonality.getLoginReturn().getPlayer().getSex());
					preferencesUtil.setaccess_token(commonality.getLoginReturn().getAccess_token());
					preferencesUtil.setEmail(commonality.getLoginReturn().getPlayer().getEmail());
					preferencesUtil.setUsername(commonality.getLoginReturn().getPlayer().getName());
					preferencesUtil.setLevelName(commonality.getLoginReturn().getPlayer().getLevelName());
					preferencesUtil.setLevel(commonality.getLoginReturn().getPlayer().getLevel());
					preferencesUtil.setMobileNumbers(commonality.getLoginReturn().getPlayer().getMobileNumber());
					preferencesUtil.setUid(commonality.getLoginReturn().getPlayer().getId());
					preferencesUtil.setDetail(commonality.getLoginReturn().getPlayer().getYourselfDescribe());
					preferencesUtil.setjob(commonality.getLoginReturn().getPlayer().getJob());
					preferencesUtil.settitle(commonality.getLoginReturn().getPlayer().getTitle());
					preferencesUtil.setnextLevelName(commonality.getLoginReturn().getPlayer().getNextLevelName());
					preferencesUtil.setAccount(commonality.getLoginReturn().getPlayer().getAccNum());
					// The username and password stored here are what setContent puts back into the
					// fields on the next visit, as long as an account was saved.
					preferencesUtil.setloginaccount(editText_name.getText().toString());
					preferencesUtil.setpassword(editText_psw.getText().toString());
					preferencesUtil.setNickname(commonality.getLoginReturn().getPlayer().getNickname());
					preferencesUtil.setTruename(commonality.getLoginReturn().getPlayer().getName());
					preferencesUtil.setdepartmentName(commonality.getLoginReturn().getPlayer().getDepartmentName());
					preferencesUtil.sethuanxinId(commonality.getLoginReturn().getPlayer().getHuanxinId());
					preferencesUtil.setcurrentExperience(commonality.getLoginReturn().getPlayer().getCurrentExperience());
					preferencesUtil.setlastExperience(commonality.getLoginReturn().getPlayer().getLastExperience());
					/**
					 * 推送
					 **/
					JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
					// The push library is set up only after a successful login, so setAlias below
					// runs against an initialised client.
					JPushInterface.init(getApplicationContext()); // 初始化 JPush
					HashMap<String, String> params = new HashMap<String, String>();
					TagAliasBean tagAliasBean = new TagAliasBean();
					tagAliasBean.setAlias(preferencesUtil.getAccount());
					// The alias is the account number saved a few lines above, and 1 is the
					// sequence number passed with the call.
					JPushInterface.setAlias(this, 1, preferencesUtil.getAccount());
					loginShop();
					// Without a chat id the screen closes at once. Otherwise login() opens the
					// chat session and closes the screen itself.
					if (preferencesUtil.gethuanxinId() != null && !preferencesUtil.gethuanxinId().equals(""))
					{
						login(preferencesUtil.gethuanxinId(), "IM_PASSWORD_PLACEHOLDER");
					}
					else
					{
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				}
				else
				{
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
		if (id == Static.shopLogin)
		{
		}
	}

	/**
	 * Trims both arguments before use, so a chat id with stray spaces still signs in under the
	 * trimmed name.
	 */
	public void login(String userneme, String password)
	{
		String currentUsername = userneme.trim();
		String currentPassword = password.trim();
		// The helper's handler is bound to the main looper before the SDK call, whose callbacks
		// may arrive on another thread.
		DemoHelper.getInstance().initHandler(LoginActivity.this.getMainLooper());
		// 关闭DB
		DemoDBManager.getInstance().closeDB();
		// reset current user name before login
		DemoHelper.getInstance().setCurrentUserName(currentUsername);
		System.currentTimeMillis();
		// 调用sdk登陆方法登陆聊天服务器
		EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack()
		{
			@Override
			public void onSuccess()
			{
				// After a successful sign-in, groups and conversations are loaded, then the push
				// nickname is updated and the profile is fetched in the background.
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(DemoApplication.currentUserNick.trim());
				if (!updatenick)
				{
					// A failed nickname update is only logged and does not stop the rest of the
					// success path.
					Log.e("LoginActivity", "update current user nick fail");
				}
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
			}

			@Override
			public void onProgress(int progress, String status)
			{
				Log.d("ContentValues", "login: onProgress");
			}

			@Override
			public void onError(int code, String message)
			{
				// Errors are only logged; the posted Runnable has an empty body.
				Log.d("ContentValues", "login: onError: " + code);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
					}
				});
			}
		});
		// These steps run as soon as the SDK call returns, without waiting for onSuccess or
		// onError, so the screen closes whatever the chat login outcome.
		preferencesUtil.setifrefresh("0");
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}

	@Override
	public void doQuery()
	{
	}

	@Override
	public void showSuggestMsg()
	{
		// A loading indicator is fetched for every request, and the show call is posted to handler
		// so it runs on that handler's thread.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (showProgress != null)
					showProgress.showProgress(LoginActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed)
	{
	}

	@Override
	public void hideSuggestMsg()
	{
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only ACTION_OUTSIDE touches are checked. Every event, checked or not, still goes on to
		// the superclass.
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			View v = getCurrentFocus();
			// Hides the keyboard only when the touch lies outside the focused view's bounds.
			if (isShouldHideKeyboard(v, ev))
			{
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断用户点击的区域是否触发隐藏键盘操作
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event)
	{
		if (v != null)
		{
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			// Bounds come from the view's window position plus its size. For a view at (100, 200)
			// sized 300 by 50, right is 400 and bottom is 250.
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on an edge counts as outside. With
			// the bounds above, (150, 220) returns false and (50, 220) returns true.
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	/**
	 * 点击空白隐藏键盘
	 */
	private void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on resultCode, not requestCode, so any child screen returning 1011 closes this
		// one as well.
		switch (resultCode)
		{
		case 1011:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Plain holder for a push action, its tags, an alias and an alias flag. showResult fills only
	 * the alias.
	 */
	public static class TagAliasBean
	{
		int action;
		Set<String> tags;
		String alias;
		boolean isAliasAction;

		public int getAction()
		{
			return action;
		}

		public void setAction(int action)
		{
			this.action = action;
		}

		public Set<String> getTags()
		{
			return tags;
		}

		public void setTags(Set<String> tags)
		{
			this.tags = tags;
		}

		public String getAlias()
		{
			return alias;
		}

		public void setAlias(String alias)
		{
			this.alias = alias;
		}

		public boolean isAliasAction()
		{
			return isAliasAction;
		}

		public void setAliasAction(boolean aliasAction)
		{
			isAliasAction = aliasAction;
		}

		@Override
		public String toString()
		{
			// Prints every field, with the alias wrapped in single quotes.
			return "TagAliasBean{" + "action=" + action + ", tags=" + tags + ", alias='" + alias + '\'' + ", isAliasAction=" + isAliasAction + '}';
		}
	}
}
