/*
 * Shows the contact-details screen. initView sets the layout and builds the image options, then
 * setTitle wires the title bar and phone field and ends by calling doQuery, which sends a GET for
 * Static.aboutUs through LLAsyPostImageTask. showResult takes the reply, fills the WeChat, phone,
 * email and website text, sizes the banner to the full screen width at a 7:4 ratio, and loads the
 * thumbnail into it. Tapping the phone number opens the dialer, while both the back area and item1
 * leave the screen.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：关于我们
 * @ClassName: Aboutme_Activity
 */
public class Aboutme_Activity extends BaseActivity implements Qry,View.OnClickListener {
	private LinearLayout back_image_left;
	private LinearLayout liner_goodstype;
	private TextView aboutme_weixin;
	private TextView aboutme_phone;
	private TextView aboutme_email;
	private TextView aboutme_web;

	private CustomizeToast customizeToast;
	private Intent intent;

	public ImageView item1;
	public ImageView aboutme_img;

	private ShowProgress showProgress;
	private DisplayImageOptions options;

	@Override
	public void initView() {
		setContentView(cn.obvato.manmanapp.stkt.R.layout.activity_aboutme);
		// Caches images in memory and on disc, decodes them as RGB_565 (2 bytes per pixel), and
		// uses one placeholder drawable while loading, for an empty uri and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(cn.obvato.manmanapp.stkt.R.drawable.aboutme_bg_image)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(cn.obvato.manmanapp.stkt.R.drawable.aboutme_bg_image)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(cn.obvato.manmanapp.stkt.R.drawable.aboutme_bg_image)// 设置图片加载或解码过程中发生错误显示的图片
				.build();
		// Creates the CookieSyncManager singleton, which the platform requires before that manager
		// is used.
		CookieSyncManager.createInstance(context);
		intent = getIntent();
		setTitle();
		setContent();
	}

	/**
	 * 描述：设置标题
	 * @Title: setTitle
	 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView title = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.item2);
		title.setText(getResources().getString(cn.obvato.manmanapp.stkt.R.string.seting_about_title));
		title.setVisibility(View.VISIBLE);

		item1 = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		

		liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);

		aboutme_img = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.aboutme_img);
		aboutme_weixin = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.aboutme_weixin);
		aboutme_email = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.aboutme_email);
		aboutme_web = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.aboutme_web);
		
		aboutme_phone = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.aboutme_phone);
		aboutme_phone.setOnClickListener(this);
		// The request is sent only after every view that showResult writes into has been looked
		// up.
		doQuery();
	}

	private void setContent() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.obvato.manmanapp.stkt.R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case cn.obvato.manmanapp.stkt.R.id.aboutme_phone:
			// The dialer opens only once the phone field holds text; the field stays empty until
			// showResult fills it.
			if (aboutme_phone.getText() != null && !aboutme_phone.getText().equals("")) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + aboutme_phone.getText()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case cn.obvato.manmanapp.stkt.R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void showResult(final int request, final Object result) {
		// Only the aboutUs reply is handled, and a null result is ignored. A code other than 1
		// shows the server's desc as a toast.
		if (request == Static.aboutUs) {
			final Commonality commonality = (Commonality) result;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					aboutme_weixin.setText(commonality.getAboutmeBean().getWeChatAccounts());
					aboutme_phone.setText(commonality.getAboutmeBean().getPhone());
					aboutme_email.setText(commonality.getAboutmeBean().getEmail());
					aboutme_web.setText(commonality.getAboutmeBean().getWebsite());

					// Worked example: a 1080 px wide screen gives an image box of 1080 by 617 px,
					// because 1080*4/7 is truncated by integer division.
					LinearLayout.LayoutParams bitmapPhoneParams = (LinearLayout.LayoutParams) aboutme_img.getLayoutParams();
					Display display = this.getWindowManager().getDefaultDisplay();
					Point p = new Point();
					display.getSize(p);
					int width = p.x;
					int half = p.x/2;
					System.out.print(""+width);
					bitmapPhoneParams.width = width;
					bitmapPhoneParams.height = width*4/7;
					aboutme_img.setLayoutParams(bitmapPhoneParams);
					// Static.getStudentPath turns the thumbnail value into the address
					// mImagerLoader loads, using the options built in initView.
					mImagerLoader.displayImage(cn.obvato.util.Static.getStudentPath(commonality.getAboutmeBean().getThumbnail()), aboutme_img, options);

				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}
	}
	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends an empty parameter map and no files. This activity is passed as the Qry, and
		// showResult matches the reply by the Static.aboutUs code that HttpQry carries.
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.aboutUs, Static.urlAboutUs, params, (File[]) null));
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// Each call fetches the dialog through ShowProgress.getInstance with the loading text.
		showProgress = ShowProgress.getInstance(this, getResources().getString(cn.obvato.manmanapp.stkt.R.string.loading));
		// The dialog is shown from a posted runnable and is skipped if the activity is finishing
		// by the time it runs.
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					showProgress.showProgress(Aboutme_Activity.this);
				}
			}
		});

	}

	@Override
	public void hideSuggestMsg() {

	}

	
	@Override
	public void isSucceed(boolean isSucceed) {

	}
}
