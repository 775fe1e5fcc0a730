/*
 * Builds a progress dialog from the progress_customize_dialog layout in DialogStyle and sets its
 * message and whether it can be cancelled. HalfWithCostomizeShow then opens it at half of
 * Static.windos_With_ in width.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.Static;

/**
 * 加载中对话框(ShowProgressHide用，点外部可关闭)
 */
public class ProgressCustomizeCancelDialog extends Dialog {

	public ProgressCustomizeCancelDialog(Context context) {
		super(context, R.style.DialogStyle);
		setContentView(R.layout.progress_customize_dialog);
	}

	public static ProgressCustomizeCancelDialog CreatProgressCustomize(Context context, String msg, boolean cancelable) {
		ProgressCustomizeCancelDialog dialog = new ProgressCustomizeCancelDialog(context);
		((TextView) dialog.findViewById(R.id.progress_message)).setText(msg);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	// 宽度为屏幕一半
	public void HalfWithCostomizeShow() {
		// The window size is set before show so the dialog opens at that width. The height wraps
		// the content.
		getWindow().setLayout(Static.windos_With_ / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		show();
	}
}
