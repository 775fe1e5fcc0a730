/*
 * Shows a five-star rating dialog from the alert_wkaddgrade_dialog layout. setLevel redraws the
 * stars and the level caption; the star setters attach a listener to each star image, and the left
 * and right setters attach listeners to two buttons. Nothing here links a star tap to setLevel, so
 * the listeners passed in must call it to change the rating shown.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;

public class WkAddGradeDialog extends Dialog {
	
	public Context mContext;	
	
	public WkAddGradeDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		mContext = context;		
		this.setContentView(R.layout.alert_wkaddgrade_dialog);		
	}
	
	public void setLevel(int level){
		// The stars and the caption are searched inside contentPanel, which is made visible before
		// the lookups.
		View contentpanel = findViewById(android.support.design.R.id.contentPanel);
		contentpanel.setVisibility(View.VISIBLE);
		
		ImageView  wk_addgrade_star1 = (ImageView)contentpanel.findViewById(R.id.wk_addgrade_star1);
		ImageView  wk_addgrade_star2 = (ImageView)contentpanel.findViewById(R.id.wk_addgrade_star2);
		ImageView  wk_addgrade_star3 = (ImageView)contentpanel.findViewById(R.id.wk_addgrade_star3);
		ImageView  wk_addgrade_star4 = (ImageView)contentpanel.findViewById(R.id.wk_addgrade_star4);
		ImageView  wk_addgrade_star5 = (ImageView)contentpanel.findViewById(R.id.wk_addgrade_star5);
		TextView   wk_addgrade_leveltext = (TextView)contentpanel.findViewById(R.id.wk_addgrade_leveltext);
		
		// All five stars are reset to empty before filling, so moving from a higher level to a
		// lower one clears the extra stars; the star pictures are set as backgrounds, not through
		// setImageResource.
		wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star4.setBackgroundResource(R.drawable.star_big_empty);
		wk_addgrade_star5.setBackgroundResource(R.drawable.star_big_empty);
		
		// Level n fills stars 1 through n and shows caption n: level 3 fills stars 1 to 3, leaves
		// 4 and 5 empty and shows the level-3 caption. A value outside 1 to 5, such as 0 or 6,
		// leaves all stars empty and the caption unchanged.
		if(level==1)
		{
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level1);	 
		}
		else if(level==2)
		{
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level2);	 
		}
		else if(level==3)
		{
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level3);	 
		}
		else if(level==4)
		{
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star4.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level4);	 
		}
		else if(level==5)
		{
			wk_addgrade_star1.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star2.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star3.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star4.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_star5.setBackgroundResource(R.drawable.star_big_fill);
			wk_addgrade_leveltext.setText(R.string.microclass_grade_level5);	 
		}		
	}
	
	public void setStar1Button(final View.OnClickListener click) {
		// Each star gets its own listener; the same listener can be passed to several stars.
		ImageView  wk_addgrade_star1 = (ImageView) findViewById(R.id.wk_addgrade_star1);	    	
		wk_addgrade_star1.setOnClickListener(click);
	}
	
	public void setStar2Button(final View.OnClickListener click) {
		ImageView  wk_addgrade_star2 = (ImageView) findViewById(R.id.wk_addgrade_star2);	    	
		wk_addgrade_star2.setOnClickListener(click);
	}
	
	public void setStar3Button(final View.OnClickListener click) {
		ImageView  wk_addgrade_star3 = (ImageView) findViewById(R.id.wk_addgrade_star3);	    	
		wk_addgrade_star3.setOnClickListener(click);
	}
	
	public void setStar4Button(final View.OnClickListener click) {
		ImageView  wk_addgrade_star4 = (ImageView) findViewById(R.id.wk_addgrade_star4);	    	
		wk_addgrade_star4.setOnClickListener(click);
	}
	
	public void setStar5Button(final View.OnClickListener click) {
		ImageView  wk_addgrade_star5 = (ImageView) findViewById(R.id.wk_addgrade_star5);	    	
		wk_addgrade_star5.setOnClickListener(click);
	}		

	public void setLeftButton(final View.OnClickListener click) {
	    // These use the wishreward_left and wishreward_right ids, so alert_wkaddgrade_dialog must
	    // hold Buttons under those ids, or the cast or the listener call fails.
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
