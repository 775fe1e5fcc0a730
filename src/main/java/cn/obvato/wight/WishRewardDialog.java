/*
 * Shows a reward dialog built from one of two layouts chosen by the constructor's type argument.
 * The level methods fill three level texts, attach listeners to three level areas and highlight
 * one of them; other setters fill a user name and a reward number and wire left and right buttons.
 * Every lookup goes through findViewById on the chosen layout, so a method whose ids are absent
 * from that layout gets null and throws.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;

public class WishRewardDialog extends Dialog {
	
	public Context mContext;
	
	/**
	 * type 1 selects alert_wishreward_dialog; every other value, such as 0 or 2, selects
	 * alert_wishrewardok_dialog.
	 */
	public WishRewardDialog(Context context,int type) {
		super(context, R.style.AlertDialogStyle);
		mContext = context;
		if(type==1)
		{
			this.setContentView(R.layout.alert_wishreward_dialog);
		}
		else
		{
			this.setContentView(R.layout.alert_wishrewardok_dialog);
		}
	}
	
	public void setLevel( String level1, String level2, String level3){
		// contentPanel is made visible first, and the three level texts are then searched inside
		// it rather than in the whole window.
		View contentpanel = findViewById(android.support.design.R.id.contentPanel);
		contentpanel.setVisibility(View.VISIBLE);
		
		TextView wishreward_leveltext1 = (TextView)contentpanel.findViewById(R.id.wishreward_leveltext1);
		TextView wishreward_leveltext2 = (TextView)contentpanel.findViewById(R.id.wishreward_leveltext2);
		TextView wishreward_leveltext3 = (TextView)contentpanel.findViewById(R.id.wishreward_leveltext3);
		
		wishreward_leveltext1.setText(level1);
		wishreward_leveltext2.setText(level2);
		wishreward_leveltext3.setText(level3);		
	}
	
	public void setLevel1Button(final View.OnClickListener click) {
	    // Listeners go on LinearLayout containers, so a tap anywhere in the area fires them.
	    LinearLayout leftbutton = (LinearLayout) findViewById(R.id.wishreward_level1);	    	
	    leftbutton.setOnClickListener(click);
	}
	
	public void setLevel2Button(final View.OnClickListener click) {
	    LinearLayout leftbutton = (LinearLayout) findViewById(R.id.wishreward_level2);	    	
	    leftbutton.setOnClickListener(click);
	}
	
	public void setLevel3Button(final View.OnClickListener click) {
	    LinearLayout leftbutton = (LinearLayout) findViewById(R.id.wishreward_level3);	    	
	    leftbutton.setOnClickListener(click);
	}
	
	/**
	 * All three areas are reset to the default frame first so only one stays highlighted; level 1
	 * or 2 highlights that area, and any other value, such as 0 or 5, highlights the third.
	 */
	public void changeLevelButton(int level){
		 LinearLayout leftbutton1 = (LinearLayout) findViewById(R.id.wishreward_level1);
		 LinearLayout leftbutton2 = (LinearLayout) findViewById(R.id.wishreward_level2);
		 LinearLayout leftbutton3 = (LinearLayout) findViewById(R.id.wishreward_level3);
		 leftbutton1.setBackgroundResource(R.drawable.wishreward_fream_default);
		 leftbutton2.setBackgroundResource(R.drawable.wishreward_fream_default);
		 leftbutton3.setBackgroundResource(R.drawable.wishreward_fream_default);
		 if(level==1)
		 {
			 leftbutton1.setBackgroundResource(R.drawable.wishreward_frame_selected);
		 }
		 else if(level==2)
		 {
			 leftbutton2.setBackgroundResource(R.drawable.wishreward_frame_selected);			 
		 }
		 else
		 {
			 leftbutton3.setBackgroundResource(R.drawable.wishreward_frame_selected);			 
		 }		 
	}
	
	public void setRewardName(String name)
	{
		TextView names = (TextView)findViewById(R.id.wishreward_username);
		names.setText(name);
	}
	
	public void setRewardNum(String num)
	{
		TextView names = (TextView)findViewById(R.id.wishrewardok_rewardnum);
		names.setText(num);
	}
	
	public void setLeftButton(final View.OnClickListener click) {
	    Button leftbutton = (Button) findViewById(R.id.wishreward_left);	    	
	    leftbutton.setOnClickListener(click);
	}
	
	public void setRightButton(final View.OnClickListener click) {
	    Button rightbutton = (Button) findViewById(R.id.wishreward_right);	    	
		rightbutton.setOnClickListener(click);
	}

	/**
	 * Plain show with no window sizing, so the style and layout set the size.
	 */
	public void WishRewardShow(){		
		this.show();
	}
}
