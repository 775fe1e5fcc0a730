/*
 * Builds a styled alert dialog from the alert_cancel_dialog layout, whose title, content, custom
 * and button panels are found by id and switched to VISIBLE only when a setter fills them. Callers
 * construct it, then call the setters for title, message, custom view and buttons, then one of the
 * show methods, which fix the window size before calling show. Every setter looks views up again
 * in the current content view, so each depends on the setContentView call that every constructor
 * makes first. The width-based show methods read the shared Static.windos_With_ value.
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

public class CustomizeCancelDialog extends Dialog {

    /**
     * Only the Context and the Context-plus-String constructors set this; after the int or boolean
     * constructors it stays null.
     */
    public Context mContext;

    public CustomizeCancelDialog(Context context){
        super(context, R.style.AlertDialogStyle);	
        mContext = context;
        // The layout must be in place before setTitle, because setTitle finds title_panel with
        // findViewById and would get null without it.
        this.setContentView(R.layout.alert_cancel_dialog);

        this.setTitle(R.string.warm_prompt);
    } 

    public CustomizeCancelDialog(Context context, String theme){
        super(context, R.style.AlertDialogStyle);	
        mContext = context;
        this.setContentView(R.layout.alert_cancel_dialog);

        this.setTitle(R.string.warm_prompt);
    } 

    public CustomizeCancelDialog(Context context, int theme){
        super(context, R.style.AlertDialogStyle);	
        this.setContentView(R.layout.alert_cancel_dialog);

        this.setTitle(R.string.warm_prompt);
    } 

    public CustomizeCancelDialog(Context context, boolean theme){
        super(context, R.style.AlertDialogStyle);	
        this.setContentView(R.layout.alert_cancel_dialog);

        // Only true fills and shows the default title; with false the title panel keeps whatever
        // visibility the layout gives it.
        if(theme == true){
        	this.setTitle(R.string.warm_prompt);
        }
    } 
    
    /**
     * Casts contentPanel to LinearLayout, so the layout must declare that id on a LinearLayout or
     * a ClassCastException follows.
     */
    public void setContentPanelVisible(){
    	LinearLayout contentpanel = (LinearLayout)findViewById(android.support.design.R.id.contentPanel);
    	contentpanel.setVisibility(View.VISIBLE);
    }
    
    /**
     * Sets the message TextView to GONE so it takes no space; the content panel around it keeps
     * its own visibility.
     */
    public void setMessageVisible(){
    	TextView message = (TextView)findViewById(android.support.design.R.id.message);
    	message.setVisibility(View.GONE);
    }
    
    /**
     * img is a drawable resource id applied with setImageResource, while the title text is a plain
     * String rather than a resource id.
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
     * Overrides Dialog.setTitle(int) so the text goes into the layout's own title_panel instead of
     * the window title, always paired with the dialog_image icon; the constructors rely on this.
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
     * Makes contentPanel visible and sets the text, but a message view already hidden by
     * setMessageVisible stays GONE.
     */
    public void setMessage(CharSequence message){
    	View content_view = findViewById(android.support.design.R.id.contentPanel);
    	content_view.setVisibility(View.VISIBLE);
    	
    	TextView message_view = (TextView) content_view.findViewById(android.support.design.R.id.message);
    	message_view.setText(message);
    }
    
    /**
     * addView appends, so two calls stack two views in the custom frame until ClearContent; a view
     * that already has a parent makes addView throw IllegalStateException.
     */
    public void setCustomView(View custom_view){
    	View layout_view = findViewById(android.support.design.R.id.customPanel);
    	layout_view.setVisibility(View.VISIBLE);

        FrameLayout framelayout = (FrameLayout)layout_view.findViewById(android.support.design.R.id.custom);
        framelayout.addView(custom_view);
    }
    
    /**
     * Empties the custom frame but leaves customPanel visible.
     */
    public void ClearContent(){
    	 FrameLayout framelayout = (FrameLayout)findViewById(android.support.design.R.id.customPanel).findViewById(android.support.design.R.id.custom);
    	 framelayout.removeAllViews();
    }
    
    public void setLeftButton(int text ,final View.OnClickListener click) {
    	View button_view = findViewById(android.support.design.R.id.buttonPanel);
    	button_view.setVisibility(View.VISIBLE);
    	
    	// Left maps to the layout's positiveButton, center to neutralButton and right to
    	// negativeButton.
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
     * setRightButton and setCancel both drive negativeButton, so whichever runs last decides its
     * text and listener.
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
     * Hides only negativeButton; the button panel is still made visible, so the other buttons
     * remain.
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
     * setLayout runs before show so the window opens at this size; values are pixels or
     * LayoutParams constants such as WRAP_CONTENT.
     */
    public void CustomizeShow(int with, int height){
    	Window window = this.getWindow();
        window.setLayout(with, height);
        this.show();
    }
    
    public void FullWithCostomizeShow(){
    	// Multiplying before dividing keeps integer precision: a width of 1080 gives 1080*7=7560,
    	// then 7560/8=945.
    	int with = Static.windos_With_ * 7 /8;
    	int height = LinearLayout.LayoutParams.WRAP_CONTENT;
    	
    	this.CustomizeShow(with, height);
    }
    
    public void HalfWithCostomizeShow(){
    	// Integer division rounds down, so 1080 and 1081 both give 540.
    	int with = Static.windos_With_ / 2;
    	int height = LinearLayout.LayoutParams.WRAP_CONTENT;
    	
    	this.CustomizeShow(with, height);
    }
}
