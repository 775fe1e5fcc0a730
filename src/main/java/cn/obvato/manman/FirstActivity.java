/*
 * Splash entry screen that moves the user on after one second when a network connection exists.
 * initView loads the login flag, makes sure the stored cookie carries the company code, and posts
 * message 2 to MyHandler. MyHandler opens the main screen or the guide depending on a stored flag,
 * then finishes the splash. Without a network it shows a dialog that either opens network
 * settings, coming back through onActivityResult to run initView again, or ends the process. It
 * also registers a push alias for logged-in users or a shared tag for everyone else.
 */
package cn.obvato.manman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * 这是该应用的入口程序
 */
public class FirstActivity extends BaseActivityNoTime implements Qry {

	private ImageView mSplashItem_iv = null;
	private SharedPreferences sp = null;
	private InetAddress m_iAddr = null;
	private Timer timer;
	private static final int VPN_PORT = 443;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options2;
	private ImageView luncher_page;

	@Override
	public void initView() {
		setContentView(R.layout.activity_firsr);
		customizeToast = new CustomizeToast(this);
		if (NetWorkConnected.isNetworkConnected(this)) {
			// Message 2 after 1000 ms drives navigation; the no-argument MyHandler binds to the
			// looper of the thread running initView.
			new MyHandler().sendEmptyMessageDelayed(2, 1000);
			Static.isLog = preferencesUtil.getIsLog();
			// 设置全局的cookie
			String cookie=preferencesUtil.getCookie();
			// An empty cookie, or one without the company code, is set to that code; a cookie that
			// already contains it is kept.
			if(cookie.equals("")||!cookie.contains("compCode=manmanstkt")){
				preferencesUtil
				.setCookie("compCode=manmanstkt");
			}
		} else {
			NetworkException(getResources().getString(
					R.string.network_message));
		}
		// When offline, Static.isLog is not reloaded above, so this branch uses whatever value it
		// already held.
		if (Static.isLog) {
			Map<String, Object> content = new HashMap<String, Object>();
			LoginActivity.TagAliasBean tagAliasBean = new LoginActivity.TagAliasBean();
			tagAliasBean.setAlias(preferencesUtil.getAccount());
			// Logged-in users are registered with their account as the push alias, others with the
			// common "jpush" tag; both calls pass 1 as the sequence number.
			JPushInterface.setAlias(this, 1, preferencesUtil.getAccount());
		} else {
			Set<String> tagSet = new HashSet<String>();
			tagSet.add("jpush");
			JPushInterface.setTags(getApplicationContext(), 1, tagSet);
		}
	}

	@Override
	public void showResult(int flag, Object result) {
		// 通过flag判断数据类型,根据Static.java中注解写判断
		if (flag == Static.checkHeat) {
			Commonality com = (Commonality) result;
			if (com != null) {
				// Any code other than 1 is treated as an expired login, so the login page opens
				// and a toast is shown; a null result is ignored.
				if (com.getCode() != 1) {
					Intent loginintent=new Intent(this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(FirstActivity.this,loginintent,false);
					customizeToast.SetToastShow("登录失效！");
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 500) {
			initView();
		}
	}

	// 打开这个Act时的操作
	public void onStart() {
		super.onStart();
	}

	// 退出就释放的操作
	public void onStop() {
		super.onStop();
	}

	class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		// 接收消息
		@Override
		public void handleMessage(Message msg) {
			// 此处可以更新UI
			switch (msg.what) {
			// A stored launch flag equal to "lunch" goes straight to MainActivity; any other value
			// goes to GuidanceActivity.
			case 2:
				// 跳转页面
				if(preferencesUtil.getLunch().equals("lunch")){
					Intent mainintent = new Intent(FirstActivity.this,
							MainActivity.class);
					ScreenManager.getScreenManager().StartPage(FirstActivity.this,
							mainintent, false);
				}else{
					Intent intent = new Intent(FirstActivity.this,
							GuidanceActivity.class);
							ScreenManager.getScreenManager().StartPage(FirstActivity.this,
							intent, false);
				}
				// The splash finishes itself on both paths, so back does not return to it.
				FirstActivity.this.finish();
				break;
			}
			super.handleMessage(msg);
		}
	}

	private void NetworkException(String str) {
		// 弹窗提醒
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.network_hint));
		builder.setMessage(str);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Request code 500 identifies the return from the system network settings.
				// onActivityResult runs initView again on return, which checks the network again.
				startActivityForResult(Static.getNetSetting(), 500); // 直接跳到设置网络的位置

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancel finishes the splash and then kills the app's own process, so the app
				// exits fully.
				FirstActivity.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		builder.create().show();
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
	public void isSucceed(boolean arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
