/*
 * Steps a learner through a list of previously wrong questions passed in the "file" extra, one
 * question at a time. It runs either for review (lxresult "1", with answers and analyses shown and
 * editors locked) or for another attempt (lxresult "0"). The index examinationNumber is the shared
 * cursor: every navigation path clears the container and the view lists, moves the cursor and
 * calls getExaminationInfo, which picks a builder by the question's type string. Builders register
 * views in allView (the question view) and allView2 (option rows) so click handlers can find them
 * again by tag. Answers are written back onto the question beans, and submitResultInfo turns every
 * answered question into a nested list string that is posted to the server; the final-submit
 * response closes the screen with result code 1.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExaminationaQueryAllItemBean;
import cn.obvato.mvc.model.OptsBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.APPDialog;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen class that receives network callbacks through Qry (showResult and the progress hooks),
 * handles its own button clicks, and acts as the gesture listener so horizontal flings move
 * between questions.
 */
public class ExaminationQueryErrorOption_Activity extends BaseActivity implements Qry,OnClickListener, OnGestureListener{
	public ImageView item1;
	public TextView item2;

	private Intent intent;
	/**
	 * All three start as empty strings, so the equals checks against "0" and "1" never see null
	 * even when the launching intent omits an extra; idinfo becomes a path segment of the update
	 * URL.
	 */
	public String jsoninfo = "",lxresult = "",idinfo="";
	/**
	 * Buffer rebuilt on each getJianDaTi call; its contents decide that method's return value.
	 */
	public StringBuffer str;
	/**
	 * Views of the question currently on screen; each builder adds one, so index 0 is the question
	 * root that handlers search for the explanation views.
	 */
	ArrayList<View> allView = new ArrayList<View>();
	/**
	 * Option rows of the current choice question in option order; an option's tag equals its index
	 * here only because num2 and this list are reset together before each question is built.
	 */
	ArrayList<View> allView2 = new ArrayList<View>();
	private LinearLayout back_image_left;
	public Button up_examination_but,down_examination_but,makesure_examination_but;
	private DisplayImageOptions options;
	private ViewFlipper  rs_viewFlipper;
	public TextView examination_munbertitle_text,examination_endtime_text,examination_endtime2_text,cankaoda_info1_text
	,examination_content_text,examination_selectinfo_text,danxuan_jiangjie_text,danxuan_jiangjie2_text,cankaoda_info1_textjd
	,examination_pdcontent_text,danxuan_jiangjie3_text,examination_jdttitle_text,danxuan_jiangjie4_text;
	public Commonality commonality;
	public TextView examination_youdatitle_text,examination_jdyoudatitle_text,examination_tkttitle_text,examination_tixing_text;
	public ImageView examination_xz_image,examination_danxuan_select,examination_selectinfo_image1,examination_selectinfo_image2,examination_tixing_image
	,examination_pd_image,examination_pdcorrect_image,examination_pdincorrect_image,examination_jdt_image,examination_tk_image;
	public EditText   examination_jdtcontent_text,examination_tktcontent_text;
	public LinearLayout add_childlayout,jiangjie_danxuan_liner,jiangjie_danxuan2_liner,jiangjie_danxuan3_liner
	,jiangjie_danxuan4_liner;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	/**
	 * Rebuilt for each question inside submitResultInfo to concatenate the letters of the picked
	 * options.
	 */
	public StringBuffer strSelect;
	/**
	 * The list every method reads through examinationNumber; it is changed in place as answers are
	 * given and is also what the answer card receives.
	 */
	public List<ExaminationaQueryAllCTBean> allcuoti;
	public ExaminationaQueryAllItemBean response;
	private LinearLayout menu_image_right,liner_goodstype,search_image_left,show_page_liner,qr_neum_liner;
	public LinearLayout guide_root;
	public Button submit_examination_but;
	private LinearLayout add_layout,examination_showtime_liner;
	private APPDialog sharedialog2;
	public ImageView item_imageView;
	/**
	 * Zero-based; the on-screen numbering adds one, so index 0 shows as "1/n".
	 */
	public int examinationNumber=0;//作业题目编号
	/**
	 * Running tag counters: num tags question-level views and num2 tags option rows; both must be
	 * zero when a question is built for tags to match list indices.
	 */
	private int num=0,num2=0;
	/**
	 * jsonStr gathers one entry per answered question; jsonList is a scratch list cleared and
	 * refilled for each question before being turned into text.
	 */
	public ArrayList<String> jsonStr = new ArrayList<String>(),jsonList = new ArrayList<String>();
	
	public  String selectPanduan = "";
	/**
	 * Set to the index of the last tapped single-choice option.
	 */
	private int simpleSelectNum = 0;//选择第几个
	@Override
	/**初始化 */
	public void initView() {
		// Resizing the window when the keyboard opens keeps the fill-in and short-answer editors
		// visible above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_examinationqueryerrorption);
		/**初始化控件 */ 
		 options = new DisplayImageOptions.Builder()
				 .cacheInMemory(true)//设置下载的图片是否缓存在内存中    
		 	.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中     
		 	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)    
		 	.bitmapConfig(Bitmap.Config.RGB_565)    
		 	.showImageOnLoading(R.drawable.mainpage_iamgyulan_image) // resource or drawable 设置图片在下载期间显示的图片    
		 	.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image) // resource or drawable 设置图片Uri为空或是错误的时候显示的图片    
		 	.showImageOnFail(R.drawable.mainpage_iamgyulan_image) // resource or drawable 设置图片加载/解码过程中错误时候显示的图片    
		 	.build();
		 intent = getIntent();
		 if(intent.hasExtra("lxresult")){
			 lxresult=intent.getStringExtra("lxresult");
		 }
		 if(intent.hasExtra("id")){
			 idinfo=intent.getStringExtra("id");
		 }
		 if(intent.hasExtra("file")){
			 // Unchecked cast of the serialized list; the beans in it are the ones later changed
			 // and submitted.
			 allcuoti = (List<ExaminationaQueryAllCTBean>) getIntent().getSerializableExtra("file");
		 }
		 // Fed with every touch from dispatchTouchEvent, and from onTouchEvent when nothing holds
		 // focus, so onFling can turn swipes into navigation.
		 mGestureDetector = new android.view.GestureDetector(getApplicationContext(), this);
		 setTitle(); 
	}

	/**设置标题和简单初始化几个控件 */
	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		item2 = (TextView) findViewById(R.id.item2);
		// Only "1" selects the review title; "0" or a missing extra (left as "") selects the other
		// one.
		if(lxresult.equals("1")){
			item2.setText(getResources().getString(R.string.examination_queryerror_title));
		}else{
			item2.setText(getResources().getString(R.string.examination_opterror_title));//操作错题
		}
		item2.setVisibility(View.VISIBLE);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		menu_image_right.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		// The header image opens the answer card in onClick.
		item_imageView.setImageResource(R.drawable.btn_result_card);
		rs_viewFlipper = (ViewFlipper) findViewById(R.id.rs_ViewFlipper);
		up_examination_but = (Button) findViewById(R.id.up_examination_but);
		up_examination_but.setOnClickListener(this);
		down_examination_but = (Button) findViewById(R.id.down_examination_but);
		down_examination_but.setOnClickListener(this);
		makesure_examination_but = (Button) findViewById(R.id.makesure_examination_but);
		makesure_examination_but.setOnClickListener(this);
		examination_munbertitle_text = (TextView) findViewById(R.id.examination_munbertitle_text);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
		qr_neum_liner = (LinearLayout) findViewById(R.id.qr_neum_liner);
		submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
		submit_examination_but.setOnClickListener(this);
		show_page_liner = (LinearLayout) findViewById(R.id.show_page_liner);
		examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
		examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);
		examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
		examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);
		// This screen shows no countdown, so the time row is hidden.
		examination_showtime_liner.setVisibility(View.GONE);
		// An argument of -1 matches neither animation branch in the builders, so the first
		// question appears without sliding in.
		getExaminationInfo(-1); 
		// The guide shows while the stored flag is null or empty, and the flag is then set to "1",
		// so it appears on the first launch only.
		if(preferencesUtil.getGuideShow()==null||preferencesUtil.getGuideShow().equals("")){
			showGuideSlide();
			preferencesUtil.setGuideShow("1");
		}
	}
	
	/**
	 * Renders the question at examinationNumber: picks icon and label by type, sets up the confirm
	 * bar for the mode, and hands off to a builder with typepush for the slide direction (0
	 * forward, 1 backward, anything else none). In attempt mode, types "1" and "4" hide the bar
	 * because a tap commits the answer, while "2", "3", "5" and "6" show the confirm button; in
	 * review mode the bar is always hidden. A type outside "1" to "6" builds nothing yet still
	 * updates the counter. Callers clear add_layout and the view lists first.
	 */
	public void getExaminationInfo(int typepush){
		//type 1单选题 2多选题 3填空题 4判断题 5、6简答题
		String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
		if(typeinfo.equals("1")){
			examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));	
			if(lxresult.equals("0")){
				qr_neum_liner.setVisibility(View.GONE);
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
			}else{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getSimpleSelect(allcuoti,typepush);
		}else if(typeinfo.equals("2")){
			examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
			if(lxresult.equals("0")){
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			}else{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getSimpleSelect(allcuoti,typepush);
		}else if(typeinfo.equals("3")){
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
			if(lxresult.equals("0")){
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			}else{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getTianKongInfo(allcuoti,typepush);
		}else if(typeinfo.equals("4")){
			examination_tixing_image.setImageResource(R.drawable.panduanti_image);
			examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
			if(lxresult.equals("0")){
				qr_neum_liner.setVisibility(View.GONE);
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
			}else{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJudgeInfo(allcuoti,typepush);
		}else if(typeinfo.equals("5")){
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			if(lxresult.equals("0")){
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			}else{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJianDaInfo(allcuoti,typepush);
		}else if(typeinfo.equals("6")){
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			if(lxresult.equals("0")){
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			}else{
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJianDaInfo(allcuoti,typepush);
		}
		int number = examinationNumber+1;
		// Counter text, e.g. cursor 2 in a list of 7 shows "3/7".
		examination_munbertitle_text.setText(number+"/"+allcuoti.size());
	}
	
	/**
	 * Opens the swipe guide as a dialog stretched to the full display width and height; a tap on
	 * its root or outside it dismisses it.
	 */
	private void showGuideSlide() {
		sharedialog2  = new APPDialog(this, R.style.DialogStyle); 
		sharedialog2.setContentView(R.layout.view_examinationpage);
		sharedialog2.setCanceledOnTouchOutside(true);  
		sharedialog2.show();
		guide_root = (LinearLayout)sharedialog2.findViewById(R.id.guide_root);
		WindowManager m = getWindowManager();  
	    Display d =m.getDefaultDisplay();  // 获取屏幕宽、高用  
	    // Width and height are copied from the display so the guide covers the whole screen rather
	    // than the dialog style's default size.
	    android.view.WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes();  // 获取对话框当前的参数值  
	    p.height = (int) (d.getHeight());   // 高度设置为屏幕的1.0  
	    p.width = (int) (d.getWidth());    // 宽度设置为屏幕的1.0  
	    sharedialog2.getWindow().setAttributes(p);
		guide_root.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sharedialog2.dismiss();
			}
		});
		
  }
	
	//选择题
	public void getSimpleSelect(List<ExaminationaQueryAllCTBean> allcuoti,int typepush){
		int xuanxiangnumber = allcuoti.size();
		View simpleselect  = LayoutInflater.from(this).inflate(R.layout.view_danxuan,null);
		// typepush 1 comes from upStartShiTiInfo and 0 from nextExamination, so the new question
		// slides in from the side matching the direction of travel.
		if(typepush==1){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));	
		}else if(typepush==0){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));		
		}
		examination_content_text = (TextView) simpleselect.findViewById(R.id.examination_content_text);
		// Handlers reach these views through allView.get(0) and findViewById rather than through
		// the fields, because the fields are overwritten by whichever builder ran last.
		examination_content_text.setTag(num);
		examination_xz_image = (ImageView) simpleselect.findViewById(R.id.examination_xz_image);
		examination_xz_image.setTag(num);
		add_childlayout = (LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
		add_childlayout.setTag(num);
		jiangjie_danxuan_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan_liner);
		jiangjie_danxuan_liner.setTag(num);
		danxuan_jiangjie_text =(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie_text);
		danxuan_jiangjie_text.setTag(num);
		cankaoda_info1_text = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);
		// The question view is added before its option rows exist; the rows go into
		// add_childlayout, which lives inside it.
		add_layout.addView(simpleselect);
		allView.add(simpleselect);
		num++;
		int number = examinationNumber+1;
		// Question number uses the one-based position, e.g. "4、" for cursor 3.
		examination_content_text.setText(number+"、"+allcuoti.get(examinationNumber).getIteminfo().getAsk_content());//内容
		
		// A null or empty image URL hides the image view. A URL containing "http" is loaded as
		// given; any other value is treated as a path and expanded through Static.getImageURL
		// first.
		if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")){
			examination_xz_image.setVisibility(View.VISIBLE);
			setImage(examination_xz_image);
			if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
		    		   examination_xz_image, options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()) , 
		    		   examination_xz_image, options);
			}
		}else{
			examination_xz_image.setVisibility(View.GONE);
		}
		String type = "";
		String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
		// Rows are created in option order, so row m is option m, its tag is its index in
		// allView2, and selectItem maps that index to a letter (0 to "A", up to 10 to "K").
		for(int m=0;m<allcuoti.get(examinationNumber).getIteminfo().getOpts().size();m++){
			View selectitem = LayoutInflater.from(this).inflate(R.layout.view_danxuan_item,null);
			// These fields are reassigned for each row and end up pointing at the last option row;
			// handlers find a row's views through allView2 instead.
			examination_selectinfo_text = (TextView) selectitem.findViewById(R.id.examination_selectinfo_text);
			examination_selectinfo_text.setTag(num2);
			// Only the option text gets this listener; the tick images and the marker do not.
			examination_selectinfo_text.setOnClickListener(selectItem);
			examination_selectinfo_image1 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image1);
			examination_selectinfo_image1.setTag(num2);
			examination_selectinfo_image2 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image2);
			examination_selectinfo_image2.setTag(num2);
			result_type_text =(TextView) selectitem.findViewById(R.id.result_type_text);
			result_type_text.setTag(num2);
			examination_danxuan_select = (ImageView) selectitem.findViewById(R.id.examination_danxuan_select);
			// Single choice uses round check images and multiple choice square ones; the state is
			// set again below once the stored answer is known.
			if(typeinfo.equals("1")){
				examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
			}else if(typeinfo.equals("2")){
				examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
			}
			examination_danxuan_select.setTag(num2);
			add_childlayout.addView(selectitem);
			allView2.add(selectitem);
			num2++;
			examination_selectinfo_text.setText(allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getContent());//内容
			
			// A non-empty resultInfo on an option means the user picked it; the letter stored
			// there is compared against the solution below.
			if(allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo().equals("")){
				//已经做过了
				examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				examination_selectinfo_image2.setVisibility(View.VISIBLE);
				if(typeinfo.equals("1")){
			    	examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
			    }else if(typeinfo.equals("2")){
			    	examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
			    }
				if(typeinfo.equals("1")){
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
					String result = allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo();
					// Writing the solution into the question's resultInfo marks it as answered, so
					// selectItem ignores further taps, and the closing block below reads the
					// solution through it.
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo(solution);
					// Example: solution "B", stored pick "D": this row gets the close mark and the
					// analysis is shown, type stays "", and the closing block then calls
					// returnResult(1) to mark row B.
					if(result.equals(solution)){
						//正确
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
						type = "1";
					}else{
						//错误
						if(!result.equals("")){
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
							danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
						}else{
							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
							danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
						}
					}
				}else if(typeinfo.equals("2")){
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
					String result = allcuoti.get(examinationNumber).getIteminfo().getOpts().get(m).getResultInfo();
					allcuoti.get(examinationNumber).getIteminfo().setResultInfo(solution);
					// One letter is stored per option, so a longer solution never fits inside it.
					// Example: solution "AC", picks A and B: row A fails contains, but "AC"
					// contains "A", so it gets the close mark; row B is in neither, so its mark
					// and tick image are hidden. The closing block then marks rows A and C with
					// btn_submit, replacing A's close mark.
					if(result.contains(solution)){
						//正确
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.GONE);
						type = "1";
					}else{
						//错误
						if(solution.contains(result)){
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);
							examination_selectinfo_image2.setVisibility(View.VISIBLE);
						}else{
							result_type_text.setVisibility(View.GONE);
							examination_selectinfo_image2.setVisibility(View.GONE);
						}
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
						danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
					}
				}
				
			}else{
				//未做
				examination_selectinfo_image1.setVisibility(View.VISIBLE);
				examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				if(typeinfo.equals("1")){
			    	examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
			    }else if(typeinfo.equals("2")){
			    	examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
			    }
				// In review mode an unanswered question still shows its reference answer and
				// analysis; this is set once per option row, with the same text each time.
				if(lxresult.equals("1")){
					//显示答案
					String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
					danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
					cankaoda_info1_text.setVisibility(View.VISIBLE);
					danxuan_jiangjie_text.setVisibility(View.VISIBLE);
					jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
				}
			}
				
		}
		// Replays marks for a wrongly answered question. Each letter of resultInfo, which holds
		// the solution after the loop above, is mapped to its row (A to 0 through K to 10) and
		// marked by returnResult. Skipped when type is "1", i.e. a single-choice pick matched the
		// solution.
		if(allcuoti.get(examinationNumber).getIteminfo().getResultInfo()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")){
			if(typeinfo.equals("1")){
				if(!type.equals("1")){
					String resultInfo = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
					// Single choice holds one letter, so an exact match picks one row; the
					// multiple-choice branch below uses contains because the solution may hold
					// several letters.
					if(resultInfo.equals("A")){
						returnResult(0);
					}
					if(resultInfo.equals("B")){
						returnResult(1);
					}
					if(resultInfo.equals("C")){
						returnResult(2);
					}
					if(resultInfo.equals("D")){
						returnResult(3);
					}
					if(resultInfo.equals("E")){
						returnResult(4);
					}
					if(resultInfo.equals("F")){
						returnResult(5);
					}
					if(resultInfo.equals("G")){
						returnResult(6);
					}
					if(resultInfo.equals("H")){
						returnResult(7);
					}
					if(resultInfo.equals("I")){
						returnResult(8);
					}
					if(resultInfo.equals("J")){
						returnResult(9);
					}
					if(resultInfo.equals("K")){
						returnResult(10);
					}
				}
			}else if(typeinfo.equals("2")){
				if(!type.equals("1")){
					String resultInfo = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
					if(resultInfo.contains("A")){
						returnResult(0);
					}
					if(resultInfo.contains("B")){
						returnResult(1);
					}
					if(resultInfo.contains("C")){
						returnResult(2);
					}
					if(resultInfo.contains("D")){
						returnResult(3);
					}
					if(resultInfo.contains("E")){
						returnResult(4);
					}
					if(resultInfo.contains("F")){
						returnResult(5);
					}
					if(resultInfo.contains("G")){
						returnResult(6);
					}
					if(resultInfo.contains("H")){
						returnResult(7);
					}
					if(resultInfo.contains("I")){
						returnResult(8);
					}
					if(resultInfo.contains("J")){
						returnResult(9);
					}
					if(resultInfo.contains("K")){
						returnResult(10);
					}
				}
			}
		}
	}
	
	/**
	 * Puts btn_submit, the marker used for the right option, on the row at that index. The
	 * parameter shadows the idinfo field; the index must be below the number of option rows or
	 * allView2.get throws.
	 */
	public void returnResult(int idinfo){
		View view2 = allView2.get(idinfo);
		TextView result_type_text2 = (TextView) view2.findViewById(R.id.result_type_text);
		result_type_text2.setVisibility(View.VISIBLE);
		result_type_text2.setBackgroundResource(R.drawable.btn_submit);
	}
	
	//判断题
	public void getJudgeInfo(List<ExaminationaQueryAllCTBean> allcuoti,int typepush){
		num=0;
		add_layout.removeAllViews();
		allView.clear();
		int xuanxiangnumber = allcuoti.size();
		View simpleselect  = LayoutInflater.from(this).inflate(R.layout.view_panduanti,null);
		if(typepush==1){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if(typepush==0){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));		
		}
		examination_pdcontent_text = (TextView) simpleselect.findViewById(R.id.examination_pdcontent_text);
		examination_pdcontent_text.setTag(num);
		examination_pdcorrect_image = (ImageView) simpleselect.findViewById(R.id.examination_pdcorrect_image);
		examination_pdcorrect_image.setTag(num);
		// Tapping the "correct" image stores "A" and tapping the "incorrect" image stores "B";
		// both handlers act only in attempt mode and only while no answer is stored.
		examination_pdcorrect_image.setOnClickListener(selectSuccess);
		examination_pd_image = (ImageView) simpleselect.findViewById(R.id.examination_pd_image);
		examination_pd_image.setTag(num);
		jiangjie_danxuan2_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan2_liner);
		jiangjie_danxuan2_liner.setTag(num);
		danxuan_jiangjie2_text =(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie2_text);
		danxuan_jiangjie2_text.setTag(num);
		cankaoda_info1_text = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);
		examination_pdincorrect_image = (ImageView) simpleselect.findViewById(R.id.examination_pdincorrect_image);
		examination_pdincorrect_image.setTag(num);
		examination_pdincorrect_image.setOnClickListener(selectFailes);
		add_layout.addView(simpleselect);
		allView.add(simpleselect);
		num++;
		int number = examinationNumber+1;
		examination_pdcontent_text.setText(number+"、"+allcuoti.get(examinationNumber).getIteminfo().getAsk_content());
		if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")){
			examination_pd_image.setVisibility(View.VISIBLE);
			setImage(examination_pd_image);
			if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
						examination_pd_image, options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()) , 
						examination_pd_image, options);
			}
		}else{
			examination_pd_image.setVisibility(View.GONE);
		}
		// A stored answer means the question was answered: the chosen button is drawn selected and
		// compared with the letter derived from the solution.
		if(allcuoti.get(examinationNumber).getIteminfo().getResultInfo()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")){
			// Any stored value other than "A" is drawn as the "incorrect" choice.
			if(allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("A")){
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
			}else{
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
			}
			// The solution can arrive as decimal text, so ".0" is removed before comparing,
			// turning "1.0" into "1" and "2.0" into "2". "1" maps to "A"; every other value maps
			// to "B".
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");
			String result = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
			String resultinfo = "";
			if(solution.equals("1")){//正确
				resultinfo = "A";
			}else{
				resultinfo = "B";
			}
			// Example: solution "2.0", stored "A": solution becomes "2" and the expected letter
			// "B", which differs from "A", so the analysis is shown with the false label. A
			// solution other than "1" or "2" still shows the analysis but leaves the answer line
			// unset.
			if(!resultinfo.equals(result)){
				//错误
				jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
				if(solution.equals("1")){//正确
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));//答案：正确
				}else if(solution.equals("2")){
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));//答案：错误
				}
				danxuan_jiangjie2_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}else{
				jiangjie_danxuan2_liner.setVisibility(View.GONE);
			}
		}else{
			// Review mode with no stored answer still shows the reference answer and analysis.
			if(lxresult.equals("1")){
				String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");
				jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
				if(solution.equals("1")){//正确
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));//答案：正确
				}else if(solution.equals("2")){
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));//答案：错误
				}
				danxuan_jiangjie2_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}
		}
	}

	
	  /**
	   * Option-text click handler, active only in attempt mode and only while the question's
	   * resultInfo is empty. For single choice a tap commits at once; for multiple choice it only
	   * toggles the option until makesureResult commits.
	   */
	  private OnClickListener selectItem = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lxresult.equals("0")){
			    	 String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
			    	 if(typeinfo.equals("1")){
			    		 //单选题
			    		 int ob = (Integer) v.getTag();
			    		 String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
				            if(resultStr==null||resultStr.equals("")){
				            	// Explanation views come from the question root and the tapped row
				            	// from allView2 by tag, since the fields only hold the last built
				            	// views.
				            	LinearLayout firstView = (LinearLayout) allView.get(0);
				            	LinearLayout view = (LinearLayout) allView2.get(ob);
				            	TextView selectText =(TextView) view.findViewById(R.id.examination_selectinfo_text);
				            	ImageView examination_selectinfo_image1 = (ImageView) view.findViewById(R.id.examination_selectinfo_image1);
				            	ImageView examination_selectinfo_image2 = (ImageView) view.findViewById(R.id.examination_selectinfo_image2);
				            	ImageView examination_danxuan_select2 = (ImageView) view.findViewById(R.id.examination_danxuan_select);
				            	TextView result_type_text = (TextView) view.findViewById(R.id.result_type_text);
				            	LinearLayout jiangjie_danxuan_liner = (LinearLayout) firstView.findViewById(R.id.jiangjie_danxuan_liner);
				            	TextView cankaoda_info1_text = (TextView) firstView.findViewById(R.id.cankaoda_info1_text);
				            	TextView danxuan_jiangjie_text = (TextView) firstView.findViewById(R.id.danxuan_jiangjie_text);
				            	// Clearing every row and every option's resultInfo before marking
				            	// the tapped one keeps a single letter stored for a single-choice
				            	// question.
				            	for(int i=0;i<allView2.size();i++){
				            		LinearLayout view2 = (LinearLayout) allView2.get(i);
				            		TextView selectText2 =(TextView) view2.findViewById(R.id.examination_selectinfo_text);
					            	ImageView examination_selectinfo_image12 = (ImageView) view2.findViewById(R.id.examination_selectinfo_image1);
					            	ImageView examination_selectinfo_image22 = (ImageView) view2.findViewById(R.id.examination_selectinfo_image2);
					            	ImageView examination_danxuan_select3 = (ImageView) view2.findViewById(R.id.examination_danxuan_select);
					            	examination_selectinfo_image12.setVisibility(View.VISIBLE);
					            	examination_selectinfo_image22.setVisibility(View.INVISIBLE);
					            	examination_danxuan_select3.setBackgroundResource(R.drawable.danxuan_uncheck);
					            	allcuoti.get(examinationNumber).getIteminfo().getOpts().get(i).setResultInfo("");
					            	
					            }
				            	examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				            	examination_selectinfo_image2.setVisibility(View.VISIBLE);
				            	examination_danxuan_select2.setBackgroundResource(R.drawable.danxuan_select);
				            	simpleSelectNum = ob;
				            	String strxz = "";
				            	// Only indices 0 to 10 get a letter; a tap on a later option
				            	// stores "" and so leaves nothing picked.
				            	if(ob==0){
				            		strxz = "A";
				            	}else if(ob==1){
				            		strxz = "B";
				            	}else if(ob==2){
				            		strxz = "C";
				            	}else if(ob==3){
				            		strxz = "D";
				            	}else if(ob==4){
				            		strxz = "E";
				            	}else if(ob==5){
				            		strxz = "F";
				            	}else if(ob==6){
				            		strxz = "G";
				            	}else if(ob==7){
				            		strxz = "H";
				            	}else if(ob==8){
				            		strxz = "I";
				            	}else if(ob==9){
				            		strxz = "J";
				            	}else if(ob==10){
				            		strxz = "K";	
				            	}
				            	allcuoti.get(examinationNumber).getIteminfo().getOpts().get(ob).setResultInfo(strxz);
				            	// Setting resultInfo to the solution locks the question against
				            	// further taps, both here and when getSimpleSelect rebuilds it.
				            	allcuoti.get(examinationNumber).getIteminfo().setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
				            	String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
				            	// Example: solution "C" and a tap on index 2 gives "C", a match,
				            	// so the screen moves on. A tap on index 0 gives "A": row C gets
				            	// btn_submit, row A gets btn_close and the analysis appears.
				            	if(strxz.equals(solution)){
				            		//正确
				            		nextExamination();
				            	}else{
				            		//错误
				            		int idposi = -1;
				            		if(solution.equals("A")){
				            			idposi=0;
				            		}else if(solution.equals("B")){
				            			idposi=1;
				            		}else if(solution.equals("C")){
				            			idposi=2;
				            		}else if(solution.equals("D")){
				            			idposi=3;
				            		}else if(solution.equals("E")){
				            			idposi=4;
				            		}else if(solution.equals("F")){
				            			idposi=5;
				            		}else if(solution.equals("G")){
				            			idposi=6;
				            		}else if(solution.equals("H")){
				            			idposi=7;
				            		}else if(solution.equals("I")){
				            			idposi=8;
				            		}else if(solution.equals("J")){
				            			idposi=9;
				            		}else if(solution.equals("K")){
				            			idposi=10;
				            		}
				            		// If the solution is not a single letter from A to K, idposi
				            		// stays -1 and allView2.get throws.
				            		LinearLayout view2 = (LinearLayout) allView2.get(idposi);
				            		TextView result_type_text2 = (TextView) view2.findViewById(R.id.result_type_text);
				            		result_type_text2.setVisibility(View.VISIBLE);
				            		result_type_text2.setBackgroundResource(R.drawable.btn_submit);
									result_type_text.setVisibility(View.VISIBLE);
									result_type_text.setBackgroundResource(R.drawable.btn_close);
									
									jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
									cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
									danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
				            	}
				            	// Posts on both outcomes; after a correct pick nextExamination has
				            	// already posted once before this call.
				            	submitResultInfo(0);
				            	
				            }
			    	 }
			    	 else if(typeinfo.equals("2")){
			    		 // Multiple choice only toggles; nothing is judged until the confirm
			    		 // button runs makesureResult.
			    		 int ob = (Integer) v.getTag();
			    		 String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
				            if(resultStr==null||resultStr.equals("")){
				            	String strxz = "";
				            	LinearLayout view = (LinearLayout) allView2.get(ob);
				            	TextView selectText =(TextView) view.findViewById(R.id.examination_selectinfo_text);
				            	ImageView examination_selectinfo_image1 = (ImageView) view.findViewById(R.id.examination_selectinfo_image1);
				            	ImageView examination_selectinfo_image2 = (ImageView) view.findViewById(R.id.examination_selectinfo_image2);
				            	ImageView examination_danxuan_select2 = (ImageView) view.findViewById(R.id.examination_danxuan_select);
				            	// The plain tick image being shown means the option is unpicked,
				            	// so this tap picks it; otherwise it unpicks it and clears the
				            	// stored letter.
				            	if(examination_selectinfo_image1.isShown()){
				            		examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				            		examination_selectinfo_image2.setVisibility(View.VISIBLE);
				            		examination_danxuan_select2.setBackgroundResource(R.drawable.duoxuan_select);
				            		if(ob==0){
					            		strxz = "A";
					            	}else if(ob==1){
					            		strxz = "B";
					            	}else if(ob==2){
					            		strxz = "C";
					            	}else if(ob==3){
					            		strxz = "D";
					            	}else if(ob==4){
					            		strxz = "E";
					            	}else if(ob==5){
					            		strxz = "F";
					            	}else if(ob==6){
					            		strxz = "G";
					            	}else if(ob==7){
					            		strxz = "H";
					            	}else if(ob==8){
					            		strxz = "I";
					            	}else if(ob==9){
					            		strxz = "J";
					            	}else if(ob==10){
					            		strxz = "K";	
					            	}
				            		allcuoti.get(examinationNumber).getIteminfo().getOpts().get(ob).setResultInfo(strxz);
				            	}else{
				            		examination_selectinfo_image1.setVisibility(View.VISIBLE);
				            		examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				            		examination_danxuan_select2.setBackgroundResource(R.drawable.duoxuan_uncheck);
				            		allcuoti.get(examinationNumber).getIteminfo().getOpts().get(ob).setResultInfo("");
				            	}
			    	 }
			             }
				}
				
				
			}
		};
	
	 /**
	  * "Correct" button handler for true/false questions: records "A", moves on when the
	  * normalized solution is "1", otherwise shows the reference answer and analysis, and posts
	  * either way.
	  */
	 private OnClickListener selectSuccess = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lxresult.equals("0")){
					int ob = (Integer) v.getTag();
					String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
					if(resultStr==null||resultStr.equals("")){
						// ob is the tag set by getJudgeInfo, always 0, so this is the question
						// view.
						LinearLayout view = (LinearLayout) allView.get(ob);
						ImageView examination_pdcorrect_image = (ImageView) view.findViewById(R.id.examination_pdcorrect_image);
						ImageView examination_pdincorrect_image = (ImageView) view.findViewById(R.id.examination_pdincorrect_image);
						LinearLayout jiangjie_danxuan_liner = (LinearLayout) view.findViewById(R.id.jiangjie_danxuan2_liner);
						TextView cankaoda_info1_text = (TextView) view.findViewById(R.id.cankaoda_info1_text);
						TextView danxuan_jiangjie_text = (TextView) view.findViewById(R.id.danxuan_jiangjie2_text);
						examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
						examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
						allcuoti.get(examinationNumber).getIteminfo().setResultInfo("A");
						String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");
						if(solution.equals("1")){
							nextExamination();
						}else{
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							// In this branch the solution is not "1", so only the false label is
							// written, or nothing for any other value.
							if(solution.equals("1")){//正确
								cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));//答案：正确
							}else if(solution.equals("2")){
								cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));//答案：错误
							}
							danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
							// Both branches keep the user's "A"; the correct one moves on with
							// nextExamination.
							allcuoti.get(examinationNumber).getIteminfo().setResultInfo("A");
						}
						submitResultInfo(0);
					}
				}
				
			}
		};
		
		 /**
		  * "Incorrect" button handler, the mirror of selectSuccess: it records "B" and treats a
		  * normalized solution of "2" as right.
		  */
		 private OnClickListener selectFailes = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(lxresult.equals("0")){
						int ob = (Integer) v.getTag();
						String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
						if(resultStr==null||resultStr.equals("")){
							LinearLayout view = (LinearLayout) allView.get(ob);
							ImageView examination_pdcorrect_image = (ImageView) view.findViewById(R.id.examination_pdcorrect_image);
							ImageView examination_pdincorrect_image = (ImageView) view.findViewById(R.id.examination_pdincorrect_image);
							LinearLayout jiangjie_danxuan_liner = (LinearLayout) view.findViewById(R.id.jiangjie_danxuan2_liner);
							TextView cankaoda_info1_text = (TextView) view.findViewById(R.id.cankaoda_info1_text);
							TextView danxuan_jiangjie_text = (TextView) view.findViewById(R.id.danxuan_jiangjie2_text);
							examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
							examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
							allcuoti.get(examinationNumber).getIteminfo().setResultInfo("B");
							String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution().replace(".0", "");
							// Example: solution "2.0" normalizes to "2", equal, so nextExamination
							// runs; solution "1" keeps the screen and shows the true label.
							if(solution.equals("2")){
								nextExamination();
							}else{
								jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
								if(solution.equals("1")){//正确
									cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_zhegnque_title));//答案：正确
								}else if(solution.equals("2")){
									cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+getResources().getString(R.string.examination_cuowu_title));//答案：错误
								}
								danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
								allcuoti.get(examinationNumber).getIteminfo().setResultInfo("B");
							}
							submitResultInfo(0);
						}
					}
					
				}
			};
	
	
	//简答题
	public void getJianDaInfo(List<ExaminationaQueryAllCTBean> allcuoti,int typepush){
		num=0;
		add_layout.removeAllViews();
		allView.clear();
		int xuanxiangnumber = allcuoti.size();
		View simpleselect  = LayoutInflater.from(this).inflate(R.layout.view_jiandati,null);
		if(typepush==1){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if(typepush==0){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));		
		}
		examination_jdttitle_text = (TextView) simpleselect.findViewById(R.id.examination_jdttitle_text);
		examination_jdttitle_text.setTag(num);
		examination_jdyoudatitle_text = (TextView) simpleselect.findViewById(R.id.examination_jdyoudatitle_text);
		examination_jdyoudatitle_text.setTag(num);
		examination_jdt_image = (ImageView) simpleselect.findViewById(R.id.examination_jdt_image);
		examination_jdt_image.setTag(num);
		examination_jdtcontent_text = (EditText) simpleselect.findViewById(R.id.examination_jdtcontent_text);
		examination_jdtcontent_text.setTag(num);
		jiangjie_danxuan3_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan3_liner);
		jiangjie_danxuan3_liner.setTag(num);
		danxuan_jiangjie3_text =(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie3_text);
		danxuan_jiangjie3_text.setTag(num);
		cankaoda_info1_textjd = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_textjd);
		cankaoda_info1_textjd.setTag(num);
		add_layout.addView(simpleselect);
		allView.add(simpleselect);
		num++;
		// Review mode locks the editor before anything is filled in.
		if(lxresult.equals("1")){
			//显示答案
			examination_jdtcontent_text.setFocusable(false);
		}
		int number = examinationNumber+1;
		examination_jdttitle_text.setText(number+"、"+allcuoti.get(examinationNumber).getIteminfo().getAsk_content());
		
		// A non-empty stored answer means the question was already judged, so the editor is filled
		// with it and locked; inputJianDaInfo also returns early in that case.
		if(allcuoti.get(examinationNumber).getIteminfo().getResultInfo()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")){
			//有答案
			examination_jdyoudatitle_text.setVisibility(View.VISIBLE);
			examination_jdtcontent_text.setText(allcuoti.get(examinationNumber).getIteminfo().getResultInfo());
			examination_jdtcontent_text.setFocusable(false);
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
			String result = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
			if(!solution.equals(result)){
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				// This layout uses its own reference-answer view id, which inputJianDaInfo looks
				// up as well.
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title)+solution);
				danxuan_jiangjie3_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}else{
				jiangjie_danxuan3_liner.setVisibility(View.GONE);
			}
		}else{
			//无答案
			if(lxresult.equals("1")){
				String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title)+solution);
				danxuan_jiangjie3_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}
		}
		// Same URL rule as the choice builder: values containing "http" load as given, others go
		// through Static.getImageURL.
		if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")){
			examination_jdt_image.setVisibility(View.VISIBLE);
			setImage(examination_jdt_image);
			if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
						examination_jdt_image, options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()) , 
						examination_jdt_image, options);
			}
		}else{
			examination_jdt_image.setVisibility(View.GONE);
		}
		
	}
	
	
	
	//填空题
	public void getTianKongInfo(List<ExaminationaQueryAllCTBean> allcuoti,int typepush){
		num=0;
		add_layout.removeAllViews();
		allView.clear();
		int xuanxiangnumber = allcuoti.size();
		View simpleselect  = LayoutInflater.from(this).inflate(R.layout.view_tiankongti,null);
		if(typepush==1){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));
		}else if(typepush==0){
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));		
		}
		examination_tkttitle_text = (TextView) simpleselect.findViewById(R.id.examination_tkttitle_text);
		examination_tkttitle_text.setTag(num);
		examination_youdatitle_text = (TextView) simpleselect.findViewById(R.id.examination_youdatitle_text);
		examination_youdatitle_text.setTag(num);
		examination_tktcontent_text = (EditText) simpleselect.findViewById(R.id.examination_tktcontent_text);
		examination_tktcontent_text.setTag(num);
		examination_tk_image = (ImageView) simpleselect.findViewById(R.id.examination_tk_image);
		examination_tk_image.setTag(num);
		jiangjie_danxuan4_liner = (LinearLayout) simpleselect.findViewById(R.id.jiangjie_danxuan4_liner);
		jiangjie_danxuan4_liner.setTag(num);
		danxuan_jiangjie4_text =(TextView) simpleselect.findViewById(R.id.danxuan_jiangjie4_text);
		danxuan_jiangjie4_text.setTag(num);
		cankaoda_info1_text = (TextView) simpleselect.findViewById(R.id.cankaoda_info1_text);
		cankaoda_info1_text.setTag(num);
		add_layout.addView(simpleselect);
		allView.add(simpleselect);
		num++;
		if(lxresult.equals("1")){
			//显示答案
			examination_tktcontent_text.setFocusable(false);
		}
		int number = examinationNumber+1;
		examination_tkttitle_text.setText(number+"、"+allcuoti.get(examinationNumber).getIteminfo().getAsk_content());
		
		if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().equals("")){
			examination_tk_image.setVisibility(View.VISIBLE);
			setImage(examination_tk_image);
			if(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl().contains("http")){
				mImagerLoader.displayImage(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl(),
						examination_tk_image, options);
			}else{
				mImagerLoader.displayImage(Static.getImageURL(allcuoti.get(examinationNumber).getIteminfo().getContentImgUrl()) , 
						examination_tk_image, options);
			}
		}else{
			examination_tk_image.setVisibility(View.GONE);
		}
		// Exact equality again: a stored "Paris " against the solution "Paris" counts as wrong and
		// reveals the reference answer.
		if(allcuoti.get(examinationNumber).getIteminfo().getResultInfo()!=null&&!allcuoti.get(examinationNumber).getIteminfo().getResultInfo().equals("")){
			//有答案
			examination_youdatitle_text.setVisibility(View.VISIBLE);
			examination_tktcontent_text.setText(allcuoti.get(examinationNumber).getIteminfo().getResultInfo());
			examination_tktcontent_text.setFocusable(false);
			String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
			String result = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
			if(!solution.equals(result)){
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
				danxuan_jiangjie4_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}else{
				jiangjie_danxuan4_liner.setVisibility(View.GONE);
			}
		}else{
			//无答案
			if(lxresult.equals("1")){
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
				danxuan_jiangjie4_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			}
		}
		
	}
	
	
	
	public void setImage(ImageView image){
		
	}
	
	 /**
	  * Daemon timer, so its thread never keeps the process alive; it is cancelled in onDestroy and
	  * on both exit clicks.
	  */
	 private Timer timer = new Timer(true);
	 /**
	  * Runs on the timer's own thread, so it only posts a message to handlerrefresh rather than
	  * touching views.
	  */
	 private TimerTask task = new TimerTask() {
		 public void run() {
			 Message msg = new Message();
		     msg.arg1 = 1;
		     handlerrefresh.sendMessage(msg);   
		 }};
	 /**
	  * Created during construction on the main thread, so it is bound to the main looper;
	  * handleMessage only passes the message to the superclass.
	  */
	 private Handler handlerrefresh = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
			 super.handleMessage(msg);
		 }};
			
			
		/**
		 * Cancels the timer before teardown; Timer.cancel has no further effect on a timer that is
		 * already cancelled.
		 */
		protected void onDestroy() {
			timer.cancel();//定时器取消
			super.onDestroy();
		}
		
	/**
	 * Routes header and bottom-bar clicks. Both exit paths return result code 1, the same code
	 * this screen's own onActivityResult answers by closing; the answer card opens with the
	 * current list, and the confirm button dispatches by question type.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_image_left:
			// /结束任务
			timer.cancel();//定时器取消
			Intent backIntent = new Intent();
			setResult(1, backIntent);
			finish();
			break;
		case R.id.item1:
			// /结束任务
			timer.cancel();//定时器取消
			Intent item1Intent = new Intent();
			setResult(1, item1Intent);
			finish();
			break;
		case R.id.item_imageView:
			// The answer card receives "dtktype" "1" and the whole list under "errorrespones"; it
			// replies through onActivityResult, where code 2 carries a position to jump to.
			Intent daTiKaIntent = new Intent(ExaminationQueryErrorOption_Activity.this, ExaminationDaTiKa_Activity.class);
			daTiKaIntent.putExtra("dtktype", "1");
			Bundle bundle = new Bundle();
			bundle.putSerializable("errorrespones", (Serializable)allcuoti);
			daTiKaIntent.putExtras(bundle);
			ScreenManager.getScreenManager().StartPage(
					ExaminationQueryErrorOption_Activity.this,
					daTiKaIntent, true);
			break;
		case R.id.up_examination_but:
			upStartShiTiInfo();//上一题
			break;
		case R.id.down_examination_but:
			nextExamination();//下一题
			break;
		case R.id.submit_examination_but:
			submitKaoShi();//提交考试
			break;
		case R.id.makesure_examination_but:
			// Types "1" and "4" have no confirm action because their taps commit the answer
			// directly; "5" and "6" share the short-answer check.
			String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
			if(typeinfo.equals("1")){
	    	}else if(typeinfo.equals("2")){
	    		makesureResult();
	    	}else if(typeinfo.equals("3")){
	    		inputInfo();
	    	}else if(typeinfo.equals("4")){
	    		
	    	}else if(typeinfo.equals("5") || typeinfo.equals("6")){
	    		inputJianDaInfo();
	    	}
		break;
		}
	}
	
	/**
	 * Moves back one question. Above index zero both buttons first get the green look and the
	 * previous/next labels, undoing the grey end-state labels. Unconfirmed multiple-choice toggles
	 * are cleared so a half-made selection is neither kept nor submitted. Nothing is posted on
	 * this path.
	 */
	public void upStartShiTiInfo(){
		 if(examinationNumber!=0){
        	up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
    		up_examination_but.setText(getResources().getString(R.string.return_startti_title));
    		down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
		String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
		if(typeinfo.equals("1")){
		}else if(typeinfo.equals("2")){
			String resultjson = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
			if(resultjson==null||resultjson.equals("")){
				for(int n=0;n<allcuoti.get(examinationNumber).getIteminfo().getOpts().size();n++){
					allcuoti.get(examinationNumber).getIteminfo().getOpts().get(n).setResultInfo("");
				}
			}
		}else if(typeinfo.equals("3")){
		}else if(typeinfo.equals("4")){
			
		}else if(typeinfo.equals("5")){
		}
    	// At the first question nothing is rebuilt; otherwise the cursor drops, tag counters and
    	// containers reset, and the question is built with typepush 1 for the backward slide.
    	if(examinationNumber>0){
    		examinationNumber--;
        	num=0;
        	num2=0;
        	add_layout.removeAllViews();
        	if(add_childlayout!=null){
        		add_childlayout.removeAllViews();
        	}
        	allView.clear();
        	allView2.clear();
        	getExaminationInfo(1);
    		// Reaching index 0 greys the previous button and relabels it as the first question.
    		if(examinationNumber==0){
    			up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
    			up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
    		}
    		
    	}
		
	}
	
	/**
	 * Option-row marker assigned in getSimpleSelect; after a build it refers to the last row.
	 */
	public TextView result_type_text;
	
	//多选题确定答案
	public void makesureResult(){
		LinearLayout view0 = (LinearLayout) allView.get(0);
		LinearLayout jiangjie_danxuan_liner = (LinearLayout) view0.findViewById(R.id.jiangjie_danxuan_liner);
		TextView cankaoda_info1_text = (TextView) view0.findViewById(R.id.cankaoda_info1_text);
		TextView danxuan_jiangjie_text = (TextView) view0.findViewById(R.id.danxuan_jiangjie_text);
		int idposi=-1;
		// With nothing picked the buffer stays empty and never equals a non-empty solution, so the
		// wrong-answer marks are drawn.
		StringBuffer moreSelect = new StringBuffer();
		for(int n=0;n<allcuoti.get(examinationNumber).getIteminfo().getOpts().size();n++){
        	
        	//收集选中的选项
        	String strDb = allcuoti.get(examinationNumber).getIteminfo().getOpts().get(n).getResultInfo();
        	if(strDb!=null&&!strDb.equals("")){
        		moreSelect.append(strDb);
        	}
        }
		String solution= allcuoti.get(examinationNumber).getIteminfo().getSolution();//正确答案
		if(moreSelect.toString().equals(solution)){
			//正确
			allcuoti.get(examinationNumber).getIteminfo().setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
            nextExamination();
		}else{
			//错误
			if(solution.contains("A")){
				idposi=0;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("A")){
				idposi=0;
				moreSelectFailes(idposi);
			}
			if(solution.contains("B")){
				idposi=1;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("B")){
				idposi=1;
				moreSelectFailes(idposi);
			}
			if(solution.contains("C")){
				idposi=2;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("C")){
				idposi=2;
				moreSelectFailes(idposi);
			}
			if(solution.contains("D")){
				idposi=3;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("D")){
				idposi=3;
				moreSelectFailes(idposi);
			}
			if(solution.contains("E")){
				idposi=4;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("E")){
				idposi=4;
				moreSelectFailes(idposi);
			}
			if(solution.contains("F")){
				idposi=5;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("F")){
				idposi=5;
				moreSelectFailes(idposi);
			}
			if(solution.contains("G")){
				idposi=6;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("G")){
				idposi=6;
				moreSelectFailes(idposi);
			}
			if(solution.contains("H")){
				idposi=7;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("H")){
				idposi=7;
				moreSelectFailes(idposi);
			}
			if(solution.contains("I")){
				idposi=8;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("I")){
				idposi=8;
				moreSelectFailes(idposi);
			}
			if(solution.contains("J")){
				idposi=9;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("J")){
				idposi=9;
				moreSelectFailes(idposi);
			}
			if(solution.contains("K")){
				idposi=10;
				moreSelect(idposi);
			}else if(moreSelect.toString().contains("K")){
				idposi=10;
				moreSelectFailes(idposi);
			}
			jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
			cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
			danxuan_jiangjie_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
			// Storing the solution locks the question: selectItem ignores taps and a rebuild
			// replays these marks.
			allcuoti.get(examinationNumber).getIteminfo().setResultInfo(allcuoti.get(examinationNumber).getIteminfo().getSolution());
			submitResultInfo(0);
		}

	}
	//下一题
	public void nextExamination(){
		submitResultInfo(0);
		// When another question follows, both buttons return to the green look with previous/next
		// labels.
		if(examinationNumber!=allcuoti.size()-1){
			up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
    		up_examination_but.setText(getResources().getString(R.string.return_startti_title));
    		down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
    	}
		if(examinationNumber!=-1){
			String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
			if(typeinfo.equals("1")){
				
			}else if(typeinfo.equals("2")){
				// Unconfirmed multiple-choice toggles are discarded when leaving, as in
				// upStartShiTiInfo.
				String resultjson = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
				if(resultjson==null||resultjson.equals("")){
					for(int n=0;n<allcuoti.get(examinationNumber).getIteminfo().getOpts().size();n++){
						allcuoti.get(examinationNumber).getIteminfo().getOpts().get(n).setResultInfo("");
					}
				}
			}else if(typeinfo.equals("3")){
				// Copies the editor text of a fill-in or type "5" question into resultInfo; this
				// runs after the post at the top, so the copied text goes out with the next post.
				getJianDaTi();
			}else if(typeinfo.equals("4")){
				
			}else if(typeinfo.equals("5")){
				getJianDaTi();
			}
		}
		
		// Moving forward resets tag counters and both containers so the new question's tags start
		// at zero; typepush 0 picks the forward slide.
		if(examinationNumber<allcuoti.size()-1){
			examinationNumber++;
        	num=0;
        	num2=0;
        	add_layout.removeAllViews();
        	if(add_childlayout!=null){
        		add_childlayout.removeAllViews();
        	}
        	allView.clear();
        	allView2.clear();
        	getExaminationInfo(0);
    		// Example: with 5 questions, moving from index 3 to 4 reaches the last one, so the
    		// next button gets the submit label and the grey look.
    		if(examinationNumber==allcuoti.size()-1){
    			down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
    			down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
    		}
    		
    	}else{
    		// At the last question in attempt mode the bar becomes visible with confirm and submit
    		// both hidden; in review mode it stays hidden.
    		if(lxresult.equals("0")){
    			qr_neum_liner.setVisibility(View.VISIBLE);
    			makesure_examination_but.setVisibility(View.GONE);
    			submit_examination_but.setVisibility(View.GONE);
    		}else{
    			qr_neum_liner.setVisibility(View.GONE);
    		}
    	}
	}
	//多选选中的题
	public void moreSelect(int idposi){
		// Marks an option row as part of the correct answer with btn_submit, the same marking
		// returnResult applies.
		LinearLayout view2 = (LinearLayout) allView2.get(idposi);
		TextView result_type_text2 = (TextView) view2.findViewById(R.id.result_type_text);
		result_type_text2.setVisibility(View.VISIBLE);
		result_type_text2.setBackgroundResource(R.drawable.btn_submit);
	}
	//多选选中的错误题
	public void moreSelectFailes(int idposi){
		// Marks a picked option that is not in the solution with btn_close.
		LinearLayout view2 = (LinearLayout) allView2.get(idposi);
		TextView result_type_text2 = (TextView) view2.findViewById(R.id.result_type_text);
		result_type_text2.setVisibility(View.VISIBLE);
		result_type_text2.setBackgroundResource(R.drawable.btn_close);
	}
	//输入的内容
	public void inputInfo(){
		String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
		if(resultStr==null||resultStr.equals("")){
			
			// Views are looked up from the current question root because the fields may belong to
			// a view built earlier.
			LinearLayout firstView = (LinearLayout) allView.get(0);
	    	LinearLayout jiangjie_danxuan4_liner = (LinearLayout) firstView.findViewById(R.id.jiangjie_danxuan4_liner);
	    	TextView cankaoda_info1_text = (TextView) firstView.findViewById(R.id.cankaoda_info1_text);
	    	TextView danxuan_jiangjie4_text = (TextView) firstView.findViewById(R.id.danxuan_jiangjie4_text);
	    	TextView examination_tktcontent_text = (TextView) firstView.findViewById(R.id.examination_tktcontent_text);
	    	examination_tktcontent_text.setFocusable(false);
	    	examination_tktcontent_text.setClickable(false);
	    	String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
	    	String result = examination_tktcontent_text.getText().toString();
	    	// Stored on the question just judged, before a correct answer moves the index.
	    	allcuoti.get(examinationNumber).getIteminfo().setResultInfo(result);
	    	if(result.toString().equals(solution)){
        		nextExamination();
        	}else{
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title)+solution);
				danxuan_jiangjie4_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
        	}
		}
	}
	//输入的内容
	public void inputJianDaInfo(){
		String resultStr = allcuoti.get(examinationNumber).getIteminfo().getResultInfo();
		if(resultStr==null||resultStr.equals("")){
			LinearLayout firstView = (LinearLayout) allView.get(0);
	    	LinearLayout jiangjie_danxuan3_liner = (LinearLayout) firstView.findViewById(R.id.jiangjie_danxuan3_liner);
	    	TextView cankaoda_info1_textjd = (TextView) firstView.findViewById(R.id.cankaoda_info1_textjd);
	    	TextView danxuan_jiangjie3_text = (TextView) firstView.findViewById(R.id.danxuan_jiangjie3_text);
	    	EditText examination_jdtcontent_text = (EditText) firstView.findViewById(R.id.examination_jdtcontent_text);
	    	examination_jdtcontent_text.setFocusable(false);
	    	examination_jdtcontent_text.setClickable(false);
	    	String solution = allcuoti.get(examinationNumber).getIteminfo().getSolution();
	    	String result = examination_jdtcontent_text.getText().toString();
	    	allcuoti.get(examinationNumber).getIteminfo().setResultInfo(result);
	    	// A mismatch does not post here; the stored answer goes out with the next
	    	// submitResultInfo call, e.g. on moving forward.
	    	if(result.toString().equals(solution)){
        		nextExamination();
        	}else{
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title)+solution);
				danxuan_jiangjie3_text.setText(allcuoti.get(examinationNumber).getIteminfo().getAsk_analyse());
        	}
		}
	}
	
	/**
	 * Rebuilds the whole answer payload from the beans and posts it. Each entry pairs a question
	 * id with its answer as a JSON string: for choice types the letters stored on the options,
	 * joined in option order; for other types the question's resultInfo. Questions with no answer
	 * are left out. Example: id "12" (multiple choice, picks A and C) and id "15" (true/false,
	 * "B") give [[12, "AC"], [15, "B"]]. typeid 1 marks the final submit.
	 */
	public void submitResultInfo(int typeid){
		jsonStr.clear();
		for(int m=0;m<allcuoti.size();m++){
        	String type = allcuoti.get(m).getIteminfo().getType();
        	strSelect = new StringBuffer();
        	if(type.equals("1")){
        		jsonList.clear();
        		for(int n=0;n<allcuoti.get(m).getIteminfo().getOpts().size();n++){
                	String strDb = allcuoti.get(m).getIteminfo().getOpts().get(n).getResultInfo();
                	if(strDb!=null&&!strDb.equals("")){
                		strSelect.append(strDb);
                	}
                }
        		// The id is added and the entry kept only for a non-empty answer, so an unanswered
        		// question contributes nothing.
        		if(!strSelect.toString().equals("")){
        			jsonList.add(allcuoti.get(m).getIteminfo().getId());
        		}
        		// fastjson quotes and escapes the string, so AC becomes "AC" with its quotes, and
        		// ArrayList.toString joins the two items with ", " inside brackets.
        		jsonList.add(JSON.toJSONString(strSelect.toString()));
        		if(!strSelect.toString().equals("")){
        			jsonStr.add(jsonList.toString());
        		}
        		
        	}else if(type.equals("2")){
        		jsonList.clear();
        		for(int n=0;n<allcuoti.get(m).getIteminfo().getOpts().size();n++){
                	String strDb = allcuoti.get(m).getIteminfo().getOpts().get(n).getResultInfo();
                	if(strDb!=null&&!strDb.equals("")){
                		strSelect.append(strDb);
                	}
                }
        		if(!strSelect.toString().equals("")){
        			jsonList.add(allcuoti.get(m).getIteminfo().getId());
        		}
        		jsonList.add(JSON.toJSONString(strSelect.toString()));
        		if(!strSelect.toString().equals("")){
        			jsonStr.add(jsonList.toString());
        		}
        	}else if(type.equals("3")){
        		jsonList.clear();
        		// For non-choice types the answer lives on the question itself, so the emptiness
        		// check reads resultInfo instead of option letters.
        		if(allcuoti.get(m).getIteminfo().getResultInfo()!=null&&!allcuoti.get(m).getIteminfo().getResultInfo().equals("")){
        			jsonList.add(allcuoti.get(m).getIteminfo().getId());
        		}
        		// For fill-in, true/false and type "5" the value is resultInfo itself, the user's
        		// own answer.
        		jsonList.add(JSON.toJSONString(allcuoti.get(m).getIteminfo().getResultInfo()));
        		if(allcuoti.get(m).getIteminfo().getResultInfo()!=null&&!allcuoti.get(m).getIteminfo().getResultInfo().equals("")){
        			jsonStr.add(jsonList.toString());
        		}
        	}else if(type.equals("4")){
        		jsonList.clear();
        		if(allcuoti.get(m).getIteminfo().getResultInfo()!=null&&!allcuoti.get(m).getIteminfo().getResultInfo().equals("")){
        			jsonList.add(allcuoti.get(m).getIteminfo().getId());
        		}
        		jsonList.add(JSON.toJSONString(allcuoti.get(m).getIteminfo().getResultInfo()));
        		if(allcuoti.get(m).getIteminfo().getResultInfo()!=null&&!allcuoti.get(m).getIteminfo().getResultInfo().equals("")){
        			jsonStr.add(jsonList.toString());
        		}
        	}else if(type.equals("5") || type.equals("6")){
        		jsonList.clear();
        		if(allcuoti.get(m).getIteminfo().getResultInfo()!=null&&!allcuoti.get(m).getIteminfo().getResultInfo().equals("")){
        			jsonList.add(allcuoti.get(m).getIteminfo().getId());
        		}
        		jsonList.add(JSON.toJSONString(allcuoti.get(m).getIteminfo().getResultInfo()));
        		if(allcuoti.get(m).getIteminfo().getResultInfo()!=null&&!allcuoti.get(m).getIteminfo().getResultInfo().equals("")){
        			jsonStr.add(jsonList.toString());
        		}
        	}
        }
		// jsonStr.toString wraps all entries in one more pair of brackets, giving the
		// list-of-lists text sent as resultJson.
		getExaminationUpdate(jsonStr.toString(),typeid);
	}
	//提交考试
	
	public void submitKaoShi(){
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.examination_titlets_title);
		m_updateDlg.setMessage(getResources().getString(R.string.examination_titletscontent_title));
		m_updateDlg.setLeftButton(R.string.common_cancel,  new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.examination_submit_title, new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				submitResultInfo(1);
			}
		});
		m_updateDlg.FullWithCostomizeShow();
		
	}
	
	 /**
	  * Posts the payload as the resultJson form field to the base update URL plus idinfo plus
	  * "/updateQuestionWrongs". Both branches use the same URL; typeid 1 uses request id
	  * updateQuestionWrongs and passes true where the other passes false, and the request id is
	  * what showResult later switches on.
	  */
	 private void getExaminationUpdate(String submitInfo,int typeid)
	    {
		 	final Map<String, String> params = new HashMap<String, String>();
	    	params.put("resultJson", submitInfo);
	    	if(typeid==1){
	    		new LLAsyPostImageTask("1", true, this, this, true, true)
	 	        .execute(
	 	                new HttpQry("POST", Static.updateQuestionWrongs, Static.urlupdateQuestionWrongs+idinfo+"/updateQuestionWrongs", params, (File[]) null));
	    	}else{
	    		new LLAsyPostImageTask("1", true, this, this, false, true)
	 	        .execute(
	 	                new HttpQry("POST", Static.updateQuestionWrongs2, Static.urlupdateQuestionWrongs+idinfo+"/updateQuestionWrongs", params, (File[]) null));
	    	}
	        
	 }

	 
	 //收集答案
	 public String getJianDaTi(){
	     str = new StringBuffer();
	     String strRes = null;//每一项的答案
	     for (int i=0; i<allView.size(); i++) {
	  			 LinearLayout view = (LinearLayout) allView.get(i);
	  			String typeinfo = allcuoti.get(examinationNumber).getIteminfo().getType();
	  			if(typeinfo.equals("3")){
	  				//填空题
	  				EditText examination_tktcontent_text = (EditText) view.findViewById(R.id.examination_tktcontent_text);
		       	  	if(examination_tktcontent_text!=null){
		       	  		String tk_info = examination_tktcontent_text.getText().toString();
		       	  		allcuoti.get(examinationNumber).getIteminfo().setResultInfo(tk_info);//填空题里面的答案
		       	  	}
	  			}else if(typeinfo.equals("5")){
	  				//简答题
	  				EditText examination_jdtcontent_text = (EditText) view.findViewById(R.id.examination_jdtcontent_text);
		       	  	if(examination_jdtcontent_text!=null){
		       	  		String jd_info = examination_jdtcontent_text.getText().toString();
		       	  		allcuoti.get(examinationNumber).getIteminfo().setResultInfo(jd_info);
		       	  	}
	  			}
	 	    }
	     String strlxr =  str.toString();
	      // The last character is dropped from a non-empty buffer; an empty buffer leaves strRes
	      // null.
	      if(!strlxr.equals("")){
	    	  strRes = strlxr.substring(0, strlxr.length()-1);
	      }
	     return  strRes;
		 
	 }
	
	 
	 
	/**
	 * Network callback keyed by the request id given when the task was created. The
	 * evaluationActivity branch parses paper data only to print it, and when the detail is missing
	 * it either sends the user to log in or toasts the server's message. A non-null final-submit
	 * response returns result code 1 and closes the screen; responses to intermediate posts are
	 * not acted upon.
	 */
	@Override
	public void showResult(int id, Object object) {
		if(id==Static.evaluationActivity){
			Commonality commonality=(Commonality) object;
			if(commonality!=null){
				if(commonality.getExaminationDetailBean()!=null){
					String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
					
						//JSON的解析过程
						JSONObject jsonObj1;
						try {
							// A parse failure is swallowed, so bad paper data leaves the screen
							// unchanged.
							jsonObj1 = new JSONObject(jsoninfo);
							System.out.print("jsonObj1=="+jsonObj1);
						} catch (JSONException e) {
							
						}

				}else{
					// Login status "2" routes to the login flow; any other status only shows the
					// description.
					if(commonality.getLogin_status().equals("2")){
						returnLogin();
					}else{
						customizeToast.SetToastShow(commonality.getDesc());
					}
					
				}
			}
		}
		// Final-submit response; any non-null result counts, whatever its content.
		if(id==Static.updateQuestionWrongs){
			Commonality commonality=(Commonality) object;
			if(commonality!=null){
				Intent resultIntent = new Intent();
				setResult(1, resultIntent);
				finish();
				
			}
		}
		if(id==Static.updateQuestionWrongs2){
			Commonality commonality=(Commonality) object;
		}
	}

	@Override
	public void doQuery() {
		
	}

	/**
	 * Progress callback: replaces any earlier progress reference with a fresh instance and shows
	 * it on a later main-thread turn, skipping it once the activity is finishing because a window
	 * cannot be shown for an activity on its way out.
	 */
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(ExaminationQueryErrorOption_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showProgress != null && !ExaminationQueryErrorOption_Activity.this.isFinishing()) {
					showProgress.showProgress(ExaminationQueryErrorOption_Activity.this);
				}
			}
		});
	}
	
	
	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	/**
	 * Result of a started screen, acted upon only when data is present. Code 1 passes result 1 up
	 * and closes this screen too. Code 2 stores the "position" extra in the cursor and calls
	 * nextExamination, which posts and then moves one past it: position 2 in a list of 6 shows
	 * index 3, while the last index stays where it is.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			switch (resultCode) {
			case 1: {
				Intent resultIntent = new Intent();
				setResult(1, resultIntent);
				finish();
					break;
				}
				
			case 2:// 跳转对应题目
				// Without a "position" extra the default 0 is used.
				int position = data.getIntExtra("position", 0);
				examinationNumber = position;
				nextExamination();
				break;	
			default:
				break;
			}	
			
		}
	}
	
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		System.out.print("1111");
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	
	GestureDetector mGestureDetector;
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}
		@Override
		public void onLongPress(MotionEvent e) {
			System.out.print("2222");
		}
		final int FLIP_DISTANCE = 100; 
		/**
		 * Navigates when a fling covers more than 250 pixels horizontally; velocity and vertical
		 * movement are ignored. Example: down at x 600 and up at x 300 is a 300-pixel leftward
		 * swipe and goes forward; the reverse goes back. The flipper animations are set but the
		 * flipper is not flipped here; the new question's slide comes from the builders.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e1.getX() - e2.getX() > 250) { 
				rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
				rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
				nextExamination();
			} 

			if (e2.getX() - e1.getX() > 250) { 
				rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
				rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
				upStartShiTiInfo();
			} 
		// Returning false leaves the event unconsumed, which has no effect here because
		// dispatchTouchEvent ignores the detector's result.
		return false;
	} 
	
	/**
	 * Receives only touches that no child consumed. While any view holds focus the touch just
	 * hides the keyboard; otherwise it goes to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
	    if(getCurrentFocus()!=null){  
	        InputMethodManager mInputMethodManager = (InputMethodManager) this  
	        		.getSystemService(INPUT_METHOD_SERVICE);  
	        return mInputMethodManager.hideSoftInputFromWindow(  
	            this.getCurrentFocus().getWindowToken(), 0);  
	    }else{
	        return mGestureDetector.onTouchEvent(event);
	    }
	}
	
	/**
	 * Every touch reaches the detector before normal dispatch, so flings work even over children
	 * that consume touches, such as editors and buttons. A press outside rs_viewFlipper hides the
	 * keyboard, and the event is then dispatched as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// onDown returning false does not stop this detector from seeing later events, since it is
		// called directly rather than through a view's touch chain.
		mGestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = rs_viewFlipper;
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Reports whether a touch falls outside the view's rectangle in window coordinates. Example: a
	 * view at (0, 200) of size 1080 by 1500 spans y 200 to 1700, so a touch at y 150 is outside
	 * and gives true. The comparisons are strict, so a touch exactly on an edge counts as outside;
	 * a null view gives false. Bounds and touch position are printed to standard output.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		  if (v != null) {
		   int[] l = { 0, 0 };
		   v.getLocationInWindow(l);
		   int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
		     + v.getWidth();
		   System.out.println("位置:("+left+","+top+")("+right+","+bottom+")");
		   System.out.println("event-x:"+event.getX());
		   System.out.println("event-y:"+event.getY());
		   if (event.getX() > left && event.getX() < right
		     && event.getY() > top && event.getY() < bottom) {
		    // 点击位置在该控件区域内
		    return false;
		   } else {
		    return true;
		   }
		  }
		  return false;
		 }

		 /**
		  * HIDE_NOT_ALWAYS leaves open a keyboard the user forced open; a null token does nothing.
		  */
		 private void hideKeyboard(IBinder token) {
		  if (token != null) {
		   InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		   im.hideSoftInputFromWindow(token,
		     InputMethodManager.HIDE_NOT_ALWAYS);
		  }
		 }
		 
		 /**
		  * Confirmation dialog for the final submit; submitKaoShi creates a new one on each call,
		  * and its button listeners dismiss it through this field.
		  */
		 protected CustomizeBgDialog m_updateDlg = null;
}
