/*
 * Creates a progress dialog from the progress_customize_dialog layout, puts the given message in
 * its text view, and sets whether it can be cancelled. The dialog can be shown at normal size or
 * at half of Static.windos_With_.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.Static;

/**
 * 加载中对话框：转圈加提示文字
 */
public class ProgressCustomizeDialog extends Dialog {

	public ProgressCustomizeDialog(Context context) {
		super(context, R.style.DialogStyle);
		setContentView(R.layout.progress_customize_dialog);
	}

	public static ProgressCustomizeDialog CreatProgressCustomize(Context context, String msg, boolean cancelable) {
		// The constructor sets the content view, so the message view exists by the time the next
		// line looks it up.
		ProgressCustomizeDialog dialog = new ProgressCustomizeDialog(context);
		((TextView) dialog.findViewById(R.id.progress_message)).setText(msg);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	// 宽度为屏幕一半
	public void HalfWithCostomizeShow() {
		// Sizes the window to half of Static.windos_With_ with wrapped height, then shows the
		// dialog.
		getWindow().setLayout(Static.windos_With_ / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		show();
	}
}
