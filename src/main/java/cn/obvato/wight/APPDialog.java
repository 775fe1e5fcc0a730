/*
 * Dialog subclass that only adds a constructor passing the theme style resource to Dialog.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;

/**
 * 按给定样式创建的对话框，内容由调用者setContentView
 */
public class APPDialog extends Dialog {

	public APPDialog(Context context, int theme) {
		super(context, theme);
	}
}
