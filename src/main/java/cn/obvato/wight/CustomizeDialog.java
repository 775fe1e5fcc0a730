/*
 * Builds a styled alert dialog from the alert_dialog layout, revealing its title, content, custom
 * and button panels only as setters fill them. The calls follow one order: construct, configure
 * text, custom view and buttons, then show through CustomizeShow or one of its width presets,
 * which size the window before showing it. Each setter repeats a findViewById lookup on the
 * current layout, so each relies on the setContentView call every constructor makes. The preset
 * widths derive from the shared Static.windos_With_ value.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.Static;

public class CustomizeDialog extends Dialog {

    /**
     * Assigned only by the first two constructors; the int and boolean constructors leave it null.
     */
    public Context mContext;

    public CustomizeDialog(Context context){
        super(context, R.style.AlertDialogStyle);	
        mContext = context;
        // Must precede setTitle, which searches this layout for title_panel and would get null
        // before it is set.
        this.setContentView(R.layout.alert_dialog);

        this.setTitle(R.string.warm_prompt);
    } 

    public CustomizeDialog(Context context, String theme){
        super(context, R.style.AlertDialogStyle);	
        mContext = context;
        this.setContentView(R.layout.alert_dialog);

        this.setTitle(R.string.warm_prompt);
    } 

    public CustomizeDialog(Context context, int theme){
        super(context, R.style.AlertDialogStyle);	
        this.setContentView(R.layout.alert_dialog);

        this.setTitle(R.string.warm_prompt);
    } 

    public CustomizeDialog(Context context, boolean theme){
        super(context, R.style.AlertDialogStyle);	
        this.setContentView(R.layout.alert_dialog);

        // With false no title is written, and title_panel shows only if the layout itself makes it
        // visible.
        if(theme == true){
        	this.setTitle(R.string.warm_prompt);
        }
    } 
    
    /**
     * The cast requires contentPanel to be a LinearLayout in alert_dialog, otherwise
     * ClassCastException.
     */
    public void setContentPanelVisible(){
    	LinearLayout contentpanel = (LinearLayout)findViewById(android.support.design.R.id.contentPanel);
    	contentpanel.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the message text with GONE so it leaves no gap; contentPanel is left as it is.
     */
    public void setMessageVisible(){
    	TextView message = (TextView)findViewById(android.support.design.R.id.message);
    	message.setVisibility(View.GONE);
    }
    
    /**
     * The icon comes from the drawable id img, and the text from a String instead of a resource
     * id.
     */
    public void setTitleImage(String title, int img){
    	 View title_view = findViewById(R.id.title_panel);
         title_view.setVisibility(View.VISIBLE);

         TextView dialog_title_text = (TextView) title_view.findViewById(R.id.dialog_title_text);
         dialog_title_text.setText(title);
         
         ImageView dialog_icon = (ImageView) title_view.findViewById(R.id.dialog_icon);
         dialog_icon.setImageResource(img);
    }
    
    /**
     * Replaces Dialog.setTitle(int): the resource text is written into title_panel with the fixed
     * dialog_image icon, and the window's own title is not set.
     */
    public void setTitle(int title){
    	 View title_view = findViewById(R.id.title_panel);
         title_view.setVisibility(View.VISIBLE);

         TextView dialog_title_text = (TextView) title_view.findViewById(R.id.dialog_title_text);
         dialog_title_text.setText(title);
         
         ImageView dialog_icon = (ImageView) title_view.findViewById(R.id.dialog_icon);
         dialog_icon.setImageResource(R.drawable.dialog_image);
    }
    
    /**
     * Reveals contentPanel and writes the text; a message view set GONE earlier by
     * setMessageVisible stays hidden.
     */
    public void setMessage(CharSequence message){
    	View content_view = findViewById(android.support.design.R.id.contentPanel);
    	content_view.setVisibility(View.VISIBLE);
    	
    	TextView message_view = (TextView) content_view.findViewById(android.support.design.R.id.message);
    	message_view.setText(message);
    }
    
    /**
     * Each call adds another child to the custom frame; ClearContent removes them, and passing a
     * view that already has a parent makes addView throw IllegalStateException.
     */
    public void setCustomView(View custom_view){
    	View layout_view = findViewById(android.support.design.R.id.customPanel);
    	layout_view.setVisibility(View.VISIBLE);

        FrameLayout framelayout = (FrameLayout)layout_view.findViewById(android.support.design.R.id.custom);
        framelayout.addView(custom_view);
    }
    
    /**
     * Removes all custom children without hiding customPanel.
     */
    public void ClearContent(){
    	 FrameLayout framelayout = (FrameLayout)findViewById(android.support.design.R.id.customPanel).findViewById(android.support.design.R.id.custom);
    	 framelayout.removeAllViews();
    }
    
    public void setLeftButton(int text ,final View.OnClickListener click) {
    	View button_view = findViewById(android.support.design.R.id.buttonPanel);
    	button_view.setVisibility(View.VISIBLE);
    	
    	// The left, center and right setters use positiveButton, neutralButton and negativeButton
    	// respectively.
    	Button leftbutton = (Button) button_view.findViewById(R.id.positiveButton);
    	leftbutton.setVisibility(View.VISIBLE);
    	leftbutton.setText(text);
    	leftbutton.setOnClickListener(click);
    }
    
    public void setCenterButton(int text ,final View.OnClickListener click) {
    	View button_view = findViewById(android.support.design.R.id.buttonPanel);
    	button_view.setVisibility(View.VISIBLE);
    	
    	Button centerbutton = (Button) button_view.findViewById(R.id.neutralButton);
    	centerbutton.setVisibility(View.VISIBLE);
    	centerbutton.setText(text);
    	centerbutton.setOnClickListener(click);
    }
    
    /**
     * Shares negativeButton with setCancel; the last call of the two wins.
     */
    public void setRightButton(int text ,final View.OnClickListener click) {
    	View button_view = findViewById(android.support.design.R.id.buttonPanel);
    	button_view.setVisibility(View.VISIBLE);
    	
    	Button rightbutton = (Button) button_view.findViewById(R.id.negativeButton);
    	rightbutton.setVisibility(View.VISIBLE);
    	rightbutton.setText(text);
    	rightbutton.setOnClickListener(click);
    }
    
    /**
     * Only negativeButton is set to GONE, while buttonPanel is shown so any other buttons stay
     * usable.
     */
    public void setRightButtonCancel() {
    	View button_view = findViewById(android.support.design.R.id.buttonPanel);
    	button_view.setVisibility(View.VISIBLE);
    	
    	Button rightbutton = (Button) button_view.findViewById(R.id.negativeButton);
    	rightbutton.setVisibility(View.GONE);
    }
    
    public void setCancel(int text ,final View.OnClickListener click) {
    	View button_view = findViewById(android.support.design.R.id.buttonPanel);
    	button_view.setVisibility(View.VISIBLE);
    	
    	Button cancelbutton = (Button) button_view.findViewById(R.id.negativeButton);
    	cancelbutton.setVisibility(View.VISIBLE);
    	cancelbutton.setText(text);
    	cancelbutton.setOnClickListener(click);
    }

    /**
     * The window size is applied before show; pass pixel sizes or LayoutParams constants such as
     * WRAP_CONTENT.
     */
    public void CustomizeShow(int with, int height){
    	Window window = this.getWindow();
        window.setLayout(with, height);
        this.show();
    }
    
    public void FullWithCostomizeShow(){
    	// Seven eighths of the stored width, multiplied first: 800 gives 5600/8=700.
    	int with = Static.windos_With_ * 7 /8;
    	int height = LinearLayout.LayoutParams.WRAP_CONTENT;
    	
    	this.CustomizeShow(with, height);
    }
    
    public void HalfWithCostomizeShow(){
    	// Half the width with integer rounding down: 721 gives 360.
    	int with = Static.windos_With_ / 2;
    	int height = LinearLayout.LayoutParams.WRAP_CONTENT;
    	
    	this.CustomizeShow(with, height);
    }
}
