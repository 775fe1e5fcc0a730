/*
 * Builds a popup from a fixed dialog layout whose title, message, custom-view and button panels
 * are shown only when one of its setters fills them. Each setter looks up its panel by id, makes
 * it visible and sets text, an icon, a listener or a child view. Every constructor sets the
 * content view before any title is applied, because the title lookup searches that content.
 * Showing goes through CustomizeShow, which sizes the window before show().
 */
package cn.obvato.wight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.stkt.R;
import cn.obvato.util.Static;

/**
 * Its setters can be called in any order before or after showing, because each one resolves its
 * views again on every call.
 */
public class CustomizeBgDialog  extends Dialog {

	public Context mContext;

	/**
	 * Applies a fixed style and layout, then a title from a string resource. mContext is stored
	 * for callers to use.
	 */
	public CustomizeBgDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		mContext = context;
		setContentView(R.layout.alert_bg_dialog);
		// This calls the setTitle override below. It finds title_panel inside the content view, so
		// it must run after setContentView, or findViewById returns null and the call fails.
		setTitle(R.string.warm_prompt);

	}

	public CustomizeBgDialog(Context context, String theme) {
		super(context, R.style.AlertDialogStyle);
		mContext = context;
		setContentView(R.layout.alert_bg_dialog);
		setTitle(R.string.warm_prompt);

	}

	public CustomizeBgDialog(Context context, int theme) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_bg_dialog);
		setTitle(R.string.warm_prompt);
	}

	public CustomizeBgDialog(Context context, boolean bTitle) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.alert_bg_dialog);
		// show the title only when requested.
		if (bTitle) {
			setTitle(R.string.warm_prompt);
		}

	}

	// show the content panel
	public void setContentPanelVisible() {
		// The cast assumes the content panel in this layout is a LinearLayout. Any other view type
		// would throw ClassCastException.
		LinearLayout clayout = (LinearLayout) findViewById(android.support.design.R.id.contentPanel);
		clayout.setVisibility(View.VISIBLE);
	}

	// hide the default message bar.
	public void setMessageVisible() {
		TextView message = (TextView) findViewById(android.support.design.R.id.message);
		message.setVisibility(View.GONE);
	}

	// show the title and customized image.
	public void setTitleImage(String title, int resId) {
		View mTitlePanel = findViewById(R.id.title_panel);
		mTitlePanel.setVisibility(View.VISIBLE);

		TextView textView = (TextView) mTitlePanel
				.findViewById(R.id.dialog_title_text);
		textView.setText(title);

		ImageView dialogImage = (ImageView) mTitlePanel.findViewById(R.id.dialog_icon);
		dialogImage.setImageResource(resId);
	}

	// show the title and default image.
	@Override
	public void setTitle(int resId) {
		// Overrides Dialog.setTitle to fill the layout's own title panel instead of the window
		// title, and always pairs the text with the dialog_image drawable.
		View mTitlePanel = findViewById(R.id.title_panel);
		mTitlePanel.setVisibility(View.VISIBLE);

		TextView textView = (TextView) mTitlePanel
				.findViewById(R.id.dialog_title_text);
		textView.setText(resId);

		ImageView dialogImage = (ImageView) mTitlePanel
				.findViewById(R.id.dialog_icon);
		dialogImage.setImageResource(R.drawable.dialog_image);
	}

	// show the title text only.
	public void setTitleString(String text) {
		// Changes only the text. The icon keeps whatever a previous setTitle or setTitleImage call
		// set.
		View mTitlePanel = findViewById(R.id.title_panel);
		mTitlePanel.setVisibility(View.VISIBLE);
		TextView textView = (TextView) mTitlePanel
				.findViewById(R.id.dialog_title_text);
		textView.setText(text);
	}

	// set the dialog message text.
	public void setMessage(CharSequence message) {
		View messagePanel = findViewById(android.support.design.R.id.contentPanel);
		messagePanel.setVisibility(View.VISIBLE);
		// TODO we should consider the span.
		TextView messageView = (TextView) messagePanel
				.findViewById(android.support.design.R.id.message);
		messageView.setText(message);
	}

	// set the dialog message text, aligned to the start.
		public void setMessageLift(CharSequence message) {
			View messagePanel = findViewById(android.support.design.R.id.contentPanel);
			messagePanel.setVisibility(View.VISIBLE);
			// TODO we should consider the span.
			TextView messageView = (TextView) messagePanel
					.findViewById(android.support.design.R.id.message);
			messageView.setText(message);
			// START alignment follows the text direction: left in left-to-right locales.
			messageView.setGravity(Gravity.START);
			// Padding values are pixels, not dp: 60 on the start side, 20 on the end side and 0 on
			// top and bottom, so the visual inset varies with screen density.
			messageView.setPadding(60, 0, 20, 0);
		}

	// add the view into the custom panel view group.
	public void setCustomView(View mcustomView) {
		View customPanel = findViewById(android.support.design.R.id.customPanel);
		customPanel.setVisibility(View.VISIBLE);
		FrameLayout customView = (FrameLayout) customPanel
				.findViewById(android.support.design.R.id.custom);
		// Each call appends, so calling it twice stacks both views in the frame until ClearContent
		// runs. Adding a view that already has a parent throws IllegalStateException.
		customView.addView(mcustomView);
	}
	
	public void ClearContent(){
		View customPanel = findViewById(android.support.design.R.id.customPanel);		
		FrameLayout customView = (FrameLayout) customPanel
				.findViewById(android.support.design.R.id.custom);
		// Removes the custom views but leaves the panel's visibility as it was.
		customView.removeAllViews();
	}

	/**
	 * The left button is the layout's positiveButton, and the right and cancel buttons both use
	 * negativeButton.
	 */
	public void setLeftButton(int resId, android.view.View.OnClickListener l) {
		View buttonPanel = findViewById(android.support.design.R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button leftButton = (Button) buttonPanel
				.findViewById(R.id.positiveButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(resId);
		leftButton.setOnClickListener(l);
	}

	public void setCenterButton(int resId, android.view.View.OnClickListener l) {
		View buttonPanel = findViewById(android.support.design.R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button cButton = (Button) buttonPanel
				.findViewById(R.id.neutralButton);
		cButton.setVisibility(View.VISIBLE);
		cButton.setText(resId);
		cButton.setOnClickListener(l);
	}

	public void setRightButton(int resId, android.view.View.OnClickListener l) {
		View buttonPanel = findViewById(android.support.design.R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button rightButton = (Button) buttonPanel
				.findViewById(R.id.negativeButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(resId);
		rightButton.setOnClickListener(l);
	}
	/**
	 * Shows the button panel but hides the negative button, so only the other buttons that were
	 * already made visible remain.
	 */
	public void setRightButtonCancel() {
		View buttonPanel = findViewById(android.support.design.R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button rightButton = (Button) buttonPanel
				.findViewById(R.id.negativeButton);
		rightButton.setVisibility(View.GONE);
	}
	/**
	 * Sets the same negativeButton as setRightButton, so whichever of the two is called last
	 * decides the text and listener.
	 */
	public void setCancel(int resId, android.view.View.OnClickListener l) {
		View buttonPanel = findViewById(android.support.design.R.id.buttonPanel);
		buttonPanel.setVisibility(View.VISIBLE);
		Button rightButton = (Button) buttonPanel
				.findViewById(R.id.negativeButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(resId);
		rightButton.setOnClickListener(l);
		
	}
	
	@SuppressLint("InlinedApi")
	public void CustomizeShow(int with,int height){
		Window dialogWindow = this.getWindow();
		// Sets the size before show(). The values are pixels, or LayoutParams constants such as
		// WRAP_CONTENT.
		dialogWindow.setLayout(with,height);
		this.show();
	}
	@SuppressLint("InlinedApi")
	public void FullWithCostomizeShow(){
		// The multiplication happens before the integer division. For example, a width of 1080
		// gives 1080*7/8 = 7560/8 = 945 pixels, while the height follows the content.
		CustomizeShow(Static.windos_With_*7/8, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	@SuppressLint("InlinedApi")
	public void HalfWithCostomizeShow(){
		// For example, 1080/2 gives 540 pixels. An odd width such as 1081 also gives 540, because
		// integer division drops the remainder.
		CustomizeShow(Static.windos_With_/2, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	
	
	

}
