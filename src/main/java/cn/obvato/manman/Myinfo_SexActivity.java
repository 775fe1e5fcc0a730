/*
 * Lets the user choose a sex among three options and returns the choice to the calling screen.
 * initView reads the caller's "sex" extra and then setTitle binds the views, showing the check
 * mark that matches that value. Tapping a row moves the single visible check mark and updates
 * sexselect. The submit image returns sexselect with result code 1011 under the "sex" extra. Codes
 * are "1" for male, "2" for female and "3" for private.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import cn.obvato.manmanapp.stkt.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 个人信息 - 性别选择
 */
public class Myinfo_SexActivity extends BaseActivity implements Qry,OnClickListener{
	
	private DisplayImageOptions options; 		//图片显示
	private CustomizeToast customizeToast; 		//自定义提示信息栏
	private Intent intent; 	
	public ImageView myinfo_sexboy_text,myinfo_sexgirl_text,myinfo_sexbaomi_text,item1,item_imageView;
	private LinearLayout back_image_left,
	                     search_image_left,
	                     liner_goodstype,
	                     menu_image_right;
	private ShowProgress showProgress; 			// Dialog 提示信息
	public LinearLayout myinfo_sexboy_liner,//性别 男
			                   myinfo_sexgirl_liner,//性别 女
			                   myinfo_sexbaomi_liner;//性别 保密
	public EditText myinfo_jieshao_edit;//自我介绍
	/**
	 * Value passed in by the caller, or "" when the extra is absent.
	 */
	public String sex ="";
	/**
	 * The value that will be returned; it starts equal to sex, so submitting without a tap returns
	 * the original value.
	 */
	public String sexselect ="";
	@Override
	public void initView() {
		setContentView(R.layout.activity_myinfosex);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)// 是否缓存在内存
		.cacheOnDisc(true)// 是否缓存在SD卡
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//缩放
		.bitmapConfig(Bitmap.Config.RGB_565)//图片的解码类型
		.showImageOnLoading(R.drawable.infotop_image)// 下载时显示的图片
		.showImageForEmptyUri(R.drawable.infotop_image)
		.showImageOnFail(R.drawable.infotop_image)
		.build();// 构建完成
		intent=getIntent();//得到前一页面传入的参数
		if(intent.hasExtra("sex")){
			sex = intent.getStringExtra("sex");
		}
		setTitle();
	}
	// 设置标题栏
		private void setTitle() {
			customizeToast = new CustomizeToast(this); // 实例化提示信息文本框
			TextView title=	(TextView)findViewById(R.id.item2);
			title.setText(getResources().getString(R.string.peopleinfo_sex_title));
			title.setVisibility(View.VISIBLE);
			
			item1 = (ImageView)findViewById(R.id.item1);
			item1.setVisibility(View.VISIBLE);
			item1.setOnClickListener(this);
			
			back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
			back_image_left.setOnClickListener(this);
			
			liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
			search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
			menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
		
			liner_goodstype.setVisibility(View.VISIBLE);
			back_image_left.setVisibility(View.VISIBLE);
			
			menu_image_right.setVisibility(View.VISIBLE);
			search_image_left.setVisibility(View.GONE);
			
			item_imageView = (ImageView)findViewById(R.id.item_imageView);
			item_imageView.setVisibility(View.VISIBLE);
			item_imageView.setOnClickListener(this);
			// The title bar's image slot becomes the submit button, handled by the item_imageView
			// case in onClick.
			item_imageView.setImageResource(R.drawable.btn_green_submit);
			
			myinfo_jieshao_edit = (EditText)findViewById(R.id.myinfo_jieshao_edit);
			
			myinfo_sexboy_liner = (LinearLayout)findViewById(R.id.myinfo_sexboy_liner);
			myinfo_sexgirl_liner = (LinearLayout)findViewById(R.id.myinfo_sexgirl_liner);
			myinfo_sexbaomi_liner = (LinearLayout)findViewById(R.id.myinfo_sexbaomi_liner);
			myinfo_sexboy_liner.setOnClickListener(this);
			myinfo_sexgirl_liner.setOnClickListener(this);
			myinfo_sexbaomi_liner.setOnClickListener(this);
			
			myinfo_sexboy_text = (ImageView)findViewById(R.id.myinfo_sexboy_text);
			myinfo_sexgirl_text = (ImageView)findViewById(R.id.myinfo_sexgirl_text);
			myinfo_sexbaomi_text = (ImageView)findViewById(R.id.myinfo_sexbaomi_text);
			
			myinfo_sexboy_text.setVisibility(View.GONE);
			myinfo_sexgirl_text.setVisibility(View.GONE);
			myinfo_sexbaomi_text.setVisibility(View.GONE);
			sexselect = sex;
			myinfo_sexboy_text.setVisibility(View.GONE);
			myinfo_sexgirl_text.setVisibility(View.GONE);
			myinfo_sexbaomi_text.setVisibility(View.GONE);
			// Any value other than "1" or "2" marks the private row. For example, "" shows that
			// mark while sexselect stays "", so submit asks for a choice until a row is tapped.
			if(sex.equals("1")){
				myinfo_sexboy_text.setVisibility(View.VISIBLE);
			}else if(sex.equals("2")){
				myinfo_sexgirl_text.setVisibility(View.VISIBLE);
			}else{
				myinfo_sexbaomi_text.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onClick(View v) { 
			switch (v.getId()) {
			case R.id.item1:
			case R.id.back_image_left: //返回到上一页
				// Leaves without setResult, so the caller receives no "sex" extra and Android's
				// default cancelled result.
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			// Each row case hides the other two marks, keeping exactly one visible.
			case R.id.myinfo_sexgirl_liner:
				myinfo_sexboy_text.setVisibility(View.GONE);
				myinfo_sexgirl_text.setVisibility(View.VISIBLE);
				myinfo_sexbaomi_text.setVisibility(View.GONE);
				sexselect = "2";
				break;
			case R.id.myinfo_sexboy_liner:
				myinfo_sexboy_text.setVisibility(View.VISIBLE);
				myinfo_sexgirl_text.setVisibility(View.GONE);
				myinfo_sexbaomi_text.setVisibility(View.GONE);
				sexselect = "1";
				break;
			case R.id.myinfo_sexbaomi_liner:
				myinfo_sexboy_text.setVisibility(View.GONE);
				myinfo_sexgirl_text.setVisibility(View.GONE);
				myinfo_sexbaomi_text.setVisibility(View.VISIBLE);
				sexselect = "3";
				break;
			case R.id.item_imageView:
				// An empty choice shows a prompt and keeps the screen open instead of returning
				// "".
				if(sexselect.equals("")){
					customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_selectsexmsg_title));
					break;
				}
				Intent intent = new Intent();
				//将这些数据传递如Intent
				intent.putExtra("sex",sexselect);
				//返回值为1011
				setResult(1011, intent);
				finish();
				
				break;	
			default:
				break;
			}
		}
		
	@Override
	public void doQuery() {
		
	}

	/**
	 * 提示信息函数
	 */
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// A new dialog instance is fetched on each call. Showing it is posted to the main thread
		// and skipped if the activity is already finishing.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {// 使用主线程
					@Override
					public void run() {
						if (!isFinishing()) {
							showProgress.showProgress(Myinfo_SexActivity.this);
						}
					}
				});

	}

	
	@Override
	public void isSucceed(boolean isTrue) {
		
		
	}

	/**
	 * 隐藏提示信息函数
	 */
	@Override
	public void hideSuggestMsg() {
		
		
	}

	@Override
	public void showResult(int what, Object response) {
		
	}
}
