/*
 * Receives push broadcasts and acts only when a notification is opened, turning the notification's
 * JSON extra into an activity launch. onReceive reads the extras bundle and branches on the intent
 * action. The other actions only read a value, or reach processCustomMessage, which has an empty
 * body. For an opened notification, the "type" field picks the screen: "19" and "20" open
 * MainPageLuncherDetailActivity and "16" opens MicroclassDetail_Activity. Any other type opens
 * nothing. printBundle turns a bundle into readable text, one line per key.
 */
package cn.obvato.paush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainPageLuncherDetailActivity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.util.Static;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器：处理推送广播，点击通知时打开对应页面
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The outer catch swallows every Exception, so the receiver never throws. This includes a
		// NullPointerException when the intent carries no extras and bundle is null.
		try {
			Bundle bundle = intent.getExtras();

			// The constant string sits on the left of each comparison, so a null action matches no
			// branch.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				processCustomMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				String nm = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
				String ctt = bundle.getString("cn.jpush.android.ALERT");
				String extraStr = bundle.getString("cn.jpush.android.EXTRA");
				// The extra is parsed only when ExampleUtil.isEmpty reports it as non-empty.
				if (!ExampleUtil.isEmpty(extraStr)) {
					try {
						// When Static.isLog is false, the extra is never parsed and LoginActivity
						// opens instead, whatever the notification's type.
						if (Static.isLog) {
							JSONObject extrasJson = new JSONObject(extraStr);
							// getString throws JSONException when the key is absent, and the catch
							// below drops it, so no screen opens. The type is compared as text, so
							// a JSON number 19 also matches "19".
							String type = extrasJson.getString("type");
							String newsId = null;
							String title = null;
							Intent in = null;
							if (type.equals("19")) {
								newsId = extrasJson.getString("newsId");
								title = extrasJson.getString("title");
								in = new Intent(context, MainPageLuncherDetailActivity.class);
								// newsId fills the format placeholder of the template that
								// Static.getURL returns.
								in.putExtra("accessUrl", String.format(Static.getURL(Static.urlEnrollContent), newsId));
								in.putExtra("titleName", title);
								// "types" is "1" here and "2" in the type-20 branch, while
								// "typenew" carries the raw type.
								in.putExtra("types", "1");
								in.putExtra("typenew", type);
								in.putExtra("newsId", newsId);
								in.putExtra("push", "push");
								// The context belongs to a receiver, not an Activity, and Android
								// refuses startActivity from such a context unless the new-task
								// flag is set.
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
							} else if (type.equals("20")) {
								newsId = extrasJson.getString("newsId");
								title = extrasJson.getString("title");
								in = new Intent(context, MainPageLuncherDetailActivity.class);
								in.putExtra("accessUrl", String.format(Static.getURL(Static.urlVoteContent), newsId));
								in.putExtra("titleName", title);
								in.putExtra("types", "2");
								in.putExtra("typenew", type);
								in.putExtra("newsId", newsId);
								in.putExtra("push", "push");
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
							} else if (type.equals("16")) {
								String classname = extrasJson.getString("title");
								String payId = extrasJson.getString("newsId");
								// JSONObject.getString converts a numeric chargeGold to text, so 0
								// arrives as "0".
								String amount = extrasJson.getString("chargeGold");
								in = new Intent(context, MicroclassDetail_Activity.class);
								in.putExtra("entertype", "new");
								in.putExtra("wkkcid", payId);
								in.putExtra("wkkcname", classname);
								in.putExtra("freeValue", amount);
								// freenum is "0" only when chargeGold is exactly the string "0".
								// For example, "0.0" or "5" both give "1".
								if (amount != null) {
									if (amount.equals("0")) {
										in.putExtra("freenum", "0");
									} else {
										in.putExtra("freenum", "1");
									}
								}
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(in);
							}
						} else {
							Intent in = new Intent(context, LoginActivity.class);
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(in);
						}
					} catch (JSONException e) {

					}
				}
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			}
		} catch (Exception e) {
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter that matches its stored type. NOTIFICATION_ID is read
		// as an int and CONNECTION_CHANGE as a boolean, and all other keys are read as strings.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// A missing or empty extra adds no lines. Malformed JSON fails in the constructor
				// before anything is appended, so it adds nothing either.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						// For example, the extra {"type":"19"} yields "key:cn.jpush.android.EXTRA,
						// value: [type - 19]".
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
				}
			} else {
				// Bundle.getString returns null for a value that is not a String, so such keys
				// print as "value:null".
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}
}
