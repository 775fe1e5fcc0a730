/*
 * Shows a long-duration toast whose view is a styled TextView rebuilt on every call, placed at
 * bottom, center or top by a small integer code.
 */
package cn.obvato.wight;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.manmanapp.stkt.R;

/**
* @Description 自定义Toast
*/
public class CustomizeToast {

	private Toast toast;
	private Context context;	
	
	private final static int TOAST_BOTTOM = 0;
	private final static int TOAST_CENTER = 1;
	private final static int TOAST_TOP = 2;
	
	public CustomizeToast(Context context){
		this.context = context;
	}
	
	public final void SetToastShow(String text , int weizhi){
		// The Toast and its gravity are created only on the first call; later calls reuse it, so a
		// different position code on a later call has no effect.
		if (toast == null)
		{
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);

			float nY = toast.getYOffset();
			float nX = toast.getXOffset();
			
			switch (weizhi) {
			case TOAST_BOTTOM:
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int)nX, (int)nY);
				break;
			case TOAST_CENTER:
				toast.setGravity(Gravity.CENTER, (int)nX, (int)nY);
				break;
			case TOAST_TOP:
				// The top position drops the default y offset and uses a fixed 30 pixels.
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int)nX, 30);
				break;
			// Any other code keeps the Toast's default gravity.
			default:
				break;
			}
		}
		TextView toast_text = new TextView(context);
		toast_text.setTextColor(context.getResources().getColor(R.color.black));
		toast_text.setTextSize(17);
		toast_text.setGravity(Gravity.CENTER);
		toast_text.setBackgroundResource(R.drawable.shape_alert_bg);
		toast_text.setText(text);
		toast_text.setPadding( 22, 8, 22, 8);
		// A fresh TextView replaces the toast's view each time, carrying the new text.
		toast.setView(toast_text);
		toast.show();	
	}
	
	public final void SetToastShow(String text)
	{
		SetToastShow(text, TOAST_BOTTOM);
	}
}
