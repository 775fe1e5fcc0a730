/*
 * Shows an update prompt with two text lines and tappable left and right areas. A less_update
 * string equal to "1" removes the left area and its divider and, when shown through updateShow,
 * makes the dialog non-cancelable.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;

public class UpdateVersionDialog extends Dialog {
	
	public Context mContext;
	
	/**
	 * Filled by setText; setfactory dereferences update_version_text2, so it must come after
	 * setText or it throws NullPointerException.
	 */
	public TextView update_version_text1,update_version_text2;

	public UpdateVersionDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		mContext = context;
		this.setContentView(R.layout.alert_update_version_dialog);
	}
	
	public void setText(String text1, String text2,String less_update){
		update_version_text1 = (TextView)findViewById(R.id.update_version_text1);
		update_version_text2 = (TextView)findViewById(R.id.update_version_text2);
		update_version_text1.setText(text1);
		update_version_text2.setText(text2);
		
		TextView fenge_line_text = (TextView)findViewById(R.id.fenge_line_text);
		LinearLayout update_version_left = (LinearLayout)findViewById(R.id.update_version_left);
		
		// Calling equals on less_update means a null value throws; any string other than "1" shows
		// both the divider and the left area.
		if(less_update.equals("1"))
		{
			fenge_line_text.setVisibility(View.GONE);
			update_version_left.setVisibility(View.GONE);
		}
		else
		{
			fenge_line_text.setVisibility(View.VISIBLE);
			update_version_left.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * The listener goes on a LinearLayout, so a tap anywhere in the left area fires it.
	 */
	public void setLeftButton(final View.OnClickListener click) {
	    LinearLayout leftbutton = (LinearLayout) findViewById(R.id.update_version_left);	    	
		leftbutton.setOnClickListener(click);
	}
	
	public void setRightButton(final View.OnClickListener click) {
	    LinearLayout rightbutton = (LinearLayout) findViewById(R.id.update_version_right);	    	
		rightbutton.setOnClickListener(click);
	}
	
	/**
	 * Only "1" changes cancelability; any other value leaves the Dialog default, which is
	 * cancelable.
	 */
	public void updateShow(String less_update){
		this.show();
		if(less_update.equals("1"))
		{
			this.setCancelable(false);
		}
	}
	
	public void setfactory(){
		update_version_text2.setFocusable(false);
		update_version_text2.setClickable(false);		
	}
}
