/*
 * Holds one HTTP reply, namely its status code, message, body text and session id. successisOK
 * judges the reply and, on failure, can show the message in a one-button dialog.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.view.View;

import cn.obvato.manmanapp.stkt.R;
import cn.obvato.wight.CustomizeBgDialog;

public class Jresp {
	public int response;
	/**
	 * This default failure text is what the dialog shows when no constructor sets a message.
	 */
	public String message = "请求失败!";
	public String data;
	public String sessID;
	// 提示框
	protected CustomizeBgDialog customizeDialog;

	public Jresp() {
		super();
	}

	public Jresp(int response, String message) {
		super();
		this.response = response;
		this.message = message;
	}
	public Jresp(String data, int response, String message, String sessID) {
		super();
		this.data = data;
		this.response = response;
		this.message = message;
		this.sessID = sessID;
	}

	/**
	 * Only code 200 counts as success, so 201 or 404 both return false. The dialog appears only on
	 * failure and only when isShowErrAlert is true.
	 */
	public boolean successisOK(Activity activity, boolean isShowErrAlert) {
		boolean successFlag = false;
		switch (response) {
		case 200:
			successFlag = true;
			break;
		default:
			if (isShowErrAlert) {
				errAlert(activity);
			}
		}
		return successFlag;
	}

	/**
	 * 初始化错误提示.
	 */
	private void errAlert(Activity activity) {
		// 错误信息提示
		if (activity != null) {
			try {
				// The dialog is kept in a field so that the button's listener can dismiss it. Any
				// exception while building or showing it is printed rather than thrown.
				customizeDialog = new CustomizeBgDialog(activity, true);
				customizeDialog.setTitle(R.string.warm_prompt);
				customizeDialog.setMessage(message);
				customizeDialog.setCenterButton(R.string.dilog_ok, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
					}
				});

				customizeDialog.FullWithCostomizeShow();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

}
