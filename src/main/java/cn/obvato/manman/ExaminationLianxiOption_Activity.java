/*
 * Runs one practice or exam session over a paper of questions, showing one question at a time and
 * grading it on the spot. initView reads the paper JSON, saved answers and mode flags from the
 * launching Intent, and setTitle parses them into response, replays saved answers onto it and
 * draws the question at examinationNumber through getExaminationInfo, which picks a page builder
 * by question type. Answers live only in the response beans: every grading path writes there, and
 * submitResultInfo serializes all questions and posts them, with showResult closing the screen
 * once certain replies arrive. Navigation through the buttons, swipes or the answer card clears
 * add_layout, the option rows and both view lists before rebuilding, because the click handlers
 * find views by list index.
 */
package cn.obvato.manman;

import android.content.Context;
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
import cn.obvato.mvc.model.ExaminationResultBean;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习考试
 */

public class ExaminationLianxiOption_Activity extends BaseActivity implements Qry,OnClickListener, OnGestureListener{

	public LinearLayout jiangjie_danxuan_liner;
	public LinearLayout jiangjie_danxuan2_liner;
	private LinearLayout liner_goodstype,qr_neum_liner,show_page_liner;
	private ViewFlipper rs_viewFlipper;
	private LinearLayout back_image_left;//左侧返回
	public LinearLayout guide_root;
	public ImageView examination_danxuan_select, examination_selectinfo_image1, examination_selectinfo_image2,
			examination_tixing_image,examination_pdcorrect_image,examination_jdt_image,
			examination_pdincorrect_image, examination_pd_image,examination_xz_image,examination_tk_image;//选择题图片
	public ImageView item_imageView,item1;
	/**
	 * Paper JSON exactly as received from the caller; setTitle parses it into response.
	 */
	public String jsoninfo = "";
	public String name = "";
	/**
	 * Paper id from the Intent; it is formatted into the save address and handed to the result
	 * page after a commit reply.
	 */
	public String idinfo = "";
	public LinearLayout add_childlayout,jiangjie_danxuan3_liner,jiangjie_danxuan4_liner;
	private Intent intent;
	public TextView item2;
	public Button submit_examination_but,up_examination_but,makesure_examination_but,down_examination_but;
	private APPDialog sharedialog2;
	/**
	 * Parsed paper. Each question bean and each of its options also carries the user's answer, so
	 * this one object is the store that grading, saving, redrawing and the answer card all read
	 * and write.
	 */
	public ExaminationaAllTiXingBean response;
	public Commonality commonality;
	private LinearLayout add_layout,examination_showtime_liner;
	public TextView examination_content_text,
			examination_munbertitle_text,examination_endtime_text,examination_endtime2_text;
	public TextView examination_tixing_text;
	public TextView danxuan_jiangjie3_text;
	public TextView danxuan_jiangjie4_text;
	public EditText examination_jdtcontent_text,examination_tktcontent_text;
	public TextView examination_jdttitle_text,examination_tkttitle_text;//简答题、填空题标题
	public TextView examination_jdyoudatitle_text,examination_youdatitle_text;
	public TextView examination_selectinfo_text,examination_pdcontent_text;//答案选项
	public TextView result_type_text;//返回类别
	public TextView danxuan_jiangjie_text;//解析内容
	public TextView cankaoda_info1_text;//参考答案
	public TextView cankaoda_info1_textjd;//参考答案

	private LinearLayout search_image_left, menu_image_right;

	/**
	 * simple collects letters while saved answers are replayed, str is reset by getJianDaTi, and
	 * strSelect gathers one choice question's selected letters during submitResultInfo; each is
	 * recreated at the start of its use, so nothing carries over between passes.
	 */
	public StringBuffer simple,str;
	public StringBuffer strSelect;
	private ShowProgress showProgress;
	public TextView danxuan_jiangjie2_text;
	/**
	 * Root views of the page currently in add_layout. The grading methods and click handlers read
	 * index 0 as the current question's layout, so this list must be cleared together with
	 * add_layout before every rebuild.
	 */
	ArrayList<View> allView = new ArrayList<View>();//被添加的
	/**
	 * One option row per option of the current choice question, in option order, so index 0 is A,
	 * 1 is B and so on; tick and cross marks are placed by indexing this list with a letter's
	 * position.
	 */
	ArrayList<View> allView2 = new ArrayList<View>();//被添加的
	/**
	 * Zero-based index of the question on screen; the counter shown to the user is this value plus
	 * one.
	 */
	public int examinationNumber=0;//当前第几道题
	/**
	 * num tags the views of a question page and num2 tags option rows. Callers reset both to 0
	 * before rebuilding, so an option row's tag equals its option index and selectItem can turn
	 * the tag straight into a letter.
	 */
	private int num = 0;
	private int num2 = 0;
	GestureDetector mGestureDetector;
	/**
	 * jsonStr holds one serialized [id, answer] entry per question for the next save; jsonList is
	 * a scratch list reused, and cleared, for each question while those entries are built.
	 */
	public ArrayList<String> jsonStr = new ArrayList<String>();
	public ArrayList<String> jsonList = new ArrayList<String>();
	/**
	 * Image display options shared by every question picture, built once in initView.
	 */
	private DisplayImageOptions options;
	public String selectPanduan ="";
	/**
	 * Option index of the last single-choice pick, written by selectItem.
	 */
	private int simpleSelectNum = 0;
	/**
	 * JSON array of saved [question id, answer] pairs passed by the caller; setTitle reads it only
	 * when status is "1".
	 */
	public String resultjson = "";//提交的答案
	/**
	 * status "1" means the paper can be continued and may carry saved answers, "3" means it was
	 * already handed in; for any other value setTitle leaves response unset.
	 */
	public String status = "";
	/**
	 * Paper mode from the Intent, not a question type. Methods that switch on question type
	 * declare a local of the same name that hides this field, so besides initView only setTitle
	 * and showResult read the field itself.
	 */
	public String typeinfo = "";
	/**
	 * lxresult "0" selects practice behaviour, in which a correctly answered question keeps its
	 * analysis hidden when redrawn; any other value takes the exam branches, which show the
	 * analysis for correct answers too.
	 */
	public String lxresult = "";//练习0
	/**
	 * Set only by the submit button; it tells showResult to close the screen when the
	 * updateResult2 save returns, which the saves made after each graded answer do not do.
	 */
	public boolean updatesubmit = false;
	private CustomizeToast customizeToast;
	@Override
	public void initView() {
		// Resizing the window for the soft keyboard keeps the fill-in and short-answer fields
		// above the keyboard while typing.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_examinationlianxioption);
		// The same placeholder is shown while loading, for an empty address and on failure;
		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, halving bitmap
		// memory.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				.showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
				.showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
				.showImageOnFail(R.drawable.mainpage_iamgyulan_image)
				.build(); // 创建配置过得DisplayImageOption对象
		// Each extra is copied only when present, so a missing key leaves its field at the empty
		// default. setTitle reads these fields, so they must be filled before it runs.
		intent = this.getIntent();
		if(intent.hasExtra("jsoninfo")) {
			jsoninfo = intent.getStringExtra("jsoninfo");
		}
		if(intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if(intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}
		if(intent.hasExtra("resultjson")) {
			resultjson = intent.getStringExtra("resultjson");
		}
		if(intent.hasExtra("status")) {
			status = intent.getStringExtra("status");
		}
		if(intent.hasExtra("typeinfo")) {
			typeinfo = intent.getStringExtra("typeinfo");
		}
		if(intent.hasExtra("lxresult")) {
			lxresult = intent.getStringExtra("lxresult");//0练习
		}
		// The detector is fed every touch from dispatchTouchEvent and reports flings to onFling,
		// which turns horizontal swipes into question navigation.
		mGestureDetector = new GestureDetector(getApplicationContext(), this);//手势
		setTitle();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer's background thread so no task is queued for the activity
		// after it is gone.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		// Besides binding the header and bottom bar views, this method parses the paper, restores
		// saved answers and draws the first page, so it depends on initView having read the Intent
		// extras first.
		customizeToast = new CustomizeToast(this);
		item2 = (TextView)findViewById(R.id.item2);
		item2.setText(name);
		item2.setVisibility(View.VISIBLE);

		item1 = (ImageView)findViewById(R.id.item1);//左侧
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);

		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);//左侧
		back_image_left.setOnClickListener(this);

		this.liner_goodstype = (LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
		this.search_image_left = (LinearLayout)findViewById(R.id.search_image_left);
		this.menu_image_right = (LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
		this.liner_goodstype.setVisibility(View.VISIBLE);
		this.back_image_left.setVisibility(View.VISIBLE);
		this.menu_image_right.setVisibility(View.VISIBLE);
		this.search_image_left.setVisibility(View.GONE);

		rs_viewFlipper = (ViewFlipper)findViewById(R.id.rs_ViewFlipper);

		item_imageView = (ImageView)findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.btn_result_card);

		up_examination_but = (Button)findViewById(R.id.up_examination_but);//上一页
		up_examination_but.setOnClickListener(this);

		down_examination_but = (Button)findViewById(R.id.down_examination_but);//下一页
		down_examination_but.setOnClickListener(this);

		makesure_examination_but = (Button)findViewById(R.id.makesure_examination_but);//确认
		makesure_examination_but.setOnClickListener(this);

		examination_munbertitle_text = (TextView)findViewById(R.id.examination_munbertitle_text);//题号

		add_layout = (LinearLayout)findViewById(R.id.add_layout);
		examination_showtime_liner = (LinearLayout)findViewById(R.id.examination_showtime_liner);

		qr_neum_liner = (LinearLayout)findViewById(R.id.qr_neum_liner);
		submit_examination_but = (Button)findViewById(R.id.submit_examination_but);//提交
		submit_examination_but.setOnClickListener(this);

		show_page_liner = (LinearLayout)findViewById(R.id.show_page_liner);

		examination_endtime_text = (TextView)findViewById(R.id.examination_endtime_text);
		examination_endtime2_text = (TextView)findViewById(R.id.examination_endtime2_text);

		examination_tixing_image = (ImageView)findViewById(R.id.examination_tixing_image);
		examination_tixing_text = (TextView)findViewById(R.id.examination_tixing_text);

		// The countdown row is shown for modes "3" and "1" and hidden for "2"; any other mode
		// keeps the visibility set in the layout.
		if(typeinfo.equals("3")) {//限时
			examination_showtime_liner.setVisibility(View.VISIBLE);
		} else if(typeinfo.equals("1")) {//自由练习
			examination_showtime_liner.setVisibility(View.VISIBLE);
		} else if(typeinfo.equals("2")) {//模拟考试
			examination_showtime_liner.setVisibility(View.GONE);
		}
		// Only status "1" with a non-empty resultjson replays answers; status "1" without one and
		// status "3" only parse the paper.
		if(status.equals("1")) {//有历史
			if(resultjson !=null && !resultjson.equals("")) {
				List<ExaminationResultBean> list = null;
				// A JSONException anywhere in this block is caught and ignored, so response and
				// list keep whatever had been assigned before it was thrown and are used below as
				// they stand.
				try {
					JSONObject jsonObj1 = new JSONObject(jsoninfo);
					System.out.print("jsonObj1=="+jsonObj1);
					response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
					System.out.print(""+response);
					// resultjson is an array whose items are two-element arrays, e.g.
					// [["12","AC"],["15","some text"]]; element 0 becomes the result id and
					// element 1 the answer text.
					JSONArray jsonObj2 = new JSONArray(resultjson);
					System.out.print("jsonObj1=="+jsonObj2);
					 list = new ArrayList<ExaminationResultBean>();
					for(int i=0;i<jsonObj2.length();i++) {
						ExaminationResultBean result = new ExaminationResultBean();
						String info = jsonObj2.get(i).toString();
						JSONArray jsonObj3 = new JSONArray(info);
						result.setResultid(jsonObj3.get(0).toString());
						result.setResultinfo(jsonObj3.get(1).toString());
						list.add(result);
					}
					System.out.print("list=="+list.size());
				} catch (JSONException e) {
				}

				//***练习刷新答案(历史记录)
				if(lxresult.equals("0")) {
					// Practice replay: every saved pair is compared with every question by id, and
					// each match with a non-empty answer is written back. examinationNumber is set
					// on every match, so it ends on the question of the last matching pair and the
					// session resumes there.
					for(int o=0;o<list.size();o++) {
						String listid =list.get(o).getResultid();
						String listinfo =list.get(o).getResultinfo();
						for(int p=0;p<response.getQuestionsList().size();p++) {
							simple = new StringBuffer();
							String id =response.getQuestionsList().get(p).getId();
							String type =response.getQuestionsList().get(p).getType();
							if(listid.equals(id) && listinfo !=null && !listinfo.equals("")) {
								examinationNumber = p;//切换到有完成的
								// For choice questions each letter A to G found in the saved text
								// marks the option at that letter's position and is appended in
								// alphabetical order, so a saved "CA" marks options 0 and 2 and
								// stores "AC" as the question's answer; the question must have an
								// option at each such position. Other types keep the saved text
								// verbatim.
								if(type.equals("1") || type.equals("2")) {
									if(listinfo.contains("A")) {
										response.getQuestionsList().get(p).getOpts().get(0).setResultInfo("A");//存入选中数
										simple.append("A");
									}
									if(listinfo.contains("B")) {
										response.getQuestionsList().get(p).getOpts().get(1).setResultInfo("B");//存入选中数
										simple.append("B");
									}
									if(listinfo.contains("C")) {
										response.getQuestionsList().get(p).getOpts().get(2).setResultInfo("C");//存入选中数
										simple.append("C");
									}
									if(listinfo.contains("D")) {
										response.getQuestionsList().get(p).getOpts().get(3).setResultInfo("D");//存入选中数
										simple.append("D");
									}
									if(listinfo.contains("E")) {
										response.getQuestionsList().get(p).getOpts().get(4).setResultInfo("E");//存入选中数
										simple.append("E");
									}
									if(listinfo.contains("F")) {
										response.getQuestionsList().get(p).getOpts().get(5).setResultInfo("F");//存入选中数
										simple.append("F");
									}
									if(listinfo.contains("G")) {
										response.getQuestionsList().get(p).getOpts().get(6).setResultInfo("G");//存入选中数
										simple.append("G");
									}
									response.getQuestionsList().get(p).setResultInfo(simple.toString());
								} else {
									response.getQuestionsList().get(p).setResultInfo(listinfo);
								}
							}
						}
					}
				} else {
					//***考试刷新答案(历史记录)
					for(int o=0;o<list.size();o++) {
						String listid =list.get(o).getResultid();
						String listinfo =list.get(o).getResultinfo();
						for(int p=0;p<response.getQuestionsList().size();p++) {
							simple = new StringBuffer();
							String id =response.getQuestionsList().get(p).getId();
							String type =response.getQuestionsList().get(p).getType();
							if(listid.equals(id) && listinfo !=null && !listinfo.equals("")) {
								if(lxresult.equals("0")) {
									examinationNumber = p;//切换到有完成的
								}
								if(type.equals("1") || type.equals("2")) {
									if(listinfo.contains("A")) {
										response.getQuestionsList().get(p).getOpts().get(0).setResultInfo("A");//存入选中数
										simple.append("A");
									}
									if(listinfo.contains("B")) {
										response.getQuestionsList().get(p).getOpts().get(1).setResultInfo("B");//存入选中数
										simple.append("B");
									}
									if(listinfo.contains("C")) {
										response.getQuestionsList().get(p).getOpts().get(2).setResultInfo("C");//存入选中数
										simple.append("C");
									}
									if(listinfo.contains("D")) {
										response.getQuestionsList().get(p).getOpts().get(3).setResultInfo("D");//存入选中数
										simple.append("D");
									}
									if(listinfo.contains("E")) {
										response.getQuestionsList().get(p).getOpts().get(4).setResultInfo("E");//存入选中数
										simple.append("E");
									}
									if(listinfo.contains("F")) {
										response.getQuestionsList().get(p).getOpts().get(5).setResultInfo("F");//存入选中数
										simple.append("F");
									}
									if(listinfo.contains("G")) {
										response.getQuestionsList().get(p).getOpts().get(6).setResultInfo("G");//存入选中数
										simple.append("G");
									}
									response.getQuestionsList().get(p).setResultInfo(simple.toString());
								} else {
									response.getQuestionsList().get(p).setResultInfo(listinfo);
								}
							}
						}
					}//***考试刷新答案end
				}
			} else {//***无历史记录
				try {
					JSONObject jsonObj1 = new JSONObject(jsoninfo);
					System.out.print("jsonObj1=="+jsonObj1);
					response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
					System.out.print(""+response);
				} catch (JSONException e) {
				}
			}
		} else if(status.equals("3")) {//***交卷了
			try {
				JSONObject jsonObj1 = new JSONObject(jsoninfo);
				System.out.print("jsonObj1=="+jsonObj1);
				response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
				System.out.print(""+response);
			} catch (JSONException e) {
			}
		}
		// The animation argument -1 matches neither 0 nor 1, so the first page appears without
		// sliding in; an empty question list skips drawing.
		if(examinationNumber < response.getQuestionsList().size()) {//判断当前最大
			getExaminationInfo(-1,-8);
		}
		//第一次指引
		if(preferencesUtil.getGuideShow() == null || preferencesUtil.getGuideShow().equals("")) {//第一次进
			showGuideSlide();
			preferencesUtil.setGuideShow("1");
		}
	}

	/**
	 * @功能:获取题型
	 */
	public void getExaminationInfo(int type, int datika) {
		// Routes the current question to its builder by type: "1" and "2" to getSimpleSelect, "3"
		// to getTianKongInfo, "4" to getJudgeInfo, "5" and "6" to getJianDaInfo; an unknown type
		// draws nothing but still updates the counter. Single choice and true/false grade on tap,
		// so practice hides the confirm button for them, while the other types show it because
		// they grade only on confirm.
		String typeinfo = response.getQuestionsList().get(examinationNumber).getType();
		if(typeinfo.equals("1")) {//单选
			examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
			if(lxresult.equals("0")) {//练习
				qr_neum_liner.setVisibility(View.GONE);
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
			} else {//考试
				// In exam mode only the confirm row is hidden here; the makesure and submit
				// buttons keep whatever visibility they had.
				qr_neum_liner.setVisibility(View.GONE);
			}
			getSimpleSelect(response, type);
		} else if(typeinfo.equals("2")) {//多选
			examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
			examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
			if(lxresult.equals("0")) {//练习
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {//考试
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getSimpleSelect(response, type);
		} else if(typeinfo.equals("3")) {//填空
			examination_tixing_image.setImageResource(R.drawable.icon_filling);
			examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
			if(lxresult.equals("0")) {//练习
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {//考试
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getTianKongInfo(response, type,datika);
		} else if(typeinfo.equals("4")) {//判断
			examination_tixing_image.setImageResource(R.drawable.panduanti_image);
			examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
			if(lxresult.equals("0")) {//练习
				qr_neum_liner.setVisibility(View.GONE);
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
			} else {//考试
				qr_neum_liner.setVisibility(View.GONE);
			}
			getJudgeInfo(response, type);
		} else if(typeinfo.equals("5")) {//简答
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			if(lxresult.equals("0")) {//练习
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {//考试
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getJianDaInfo(response, type,datika);
		} else if(typeinfo.equals("6")) {
			examination_tixing_image.setImageResource(R.drawable.icon_frq);
			examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
			if(lxresult.equals("0")) {//练习
				qr_neum_liner.setVisibility(View.VISIBLE);
				makesure_examination_but.setVisibility(View.VISIBLE);
				submit_examination_but.setVisibility(View.GONE);
			} else {//考试
				makesure_examination_but.setVisibility(View.GONE);
				submit_examination_but.setVisibility(View.GONE);
				qr_neum_liner.setVisibility(View.VISIBLE);
			}
			getJianDaInfo(response, type,datika);
		}
		// The counter is one-based, e.g. examinationNumber 4 in a 20-question paper shows "5/20".
		int number = examinationNumber + 1;
		examination_munbertitle_text.setText(number + "/" +response.getQuestionsList().size());//题号
	}

	/**********************第一次指引滑动*****************************/
	private void showGuideSlide(){
		// The dialog window is stretched to the display's width and height so the guide covers the
		// whole screen; a tap on its root or outside it dismisses it.
		sharedialog2 = new APPDialog(this, R.style.DialogStyle);
		sharedialog2.setContentView(R.layout.view_examinationpage);
		sharedialog2.setCanceledOnTouchOutside(true);
		sharedialog2.show();
		guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = (int) (d.getHeight());   //高度设置为屏幕
		p.width = (int) (d.getWidth());    //宽度设置为屏幕
		sharedialog2.getWindow().setAttributes(p);
		guide_root.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				sharedialog2.dismiss();
			}
		});
	}

	/****************************添加选择题******************************/
	public void getSimpleSelect(ExaminationaAllTiXingBean response, int typepush) {
		// Builds a single or multiple choice page for the question at examinationNumber and
		// replays any stored answer onto it. Unlike the other builders it does not clear
		// add_layout or allView itself, so callers must do that first or index 0 of allView would
		// point at an older page. typepush 1 slides the page in as a previous question, 0 as a
		// next one, and any other value shows it without animation.
		response.getQuestionsList().size();
		//加载布局为一个视图
		LayoutInflater inflater = LayoutInflater.from(ExaminationLianxiOption_Activity.this);
		View simpleselect = inflater.inflate(R.layout.view_danxuan,null);
		if(typepush == 1) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));//上一题出现
		} else if(typepush == 0) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));//下一题出现
		}

		examination_content_text =(TextView) simpleselect.findViewById(R.id.examination_content_text);
		examination_content_text.setTag(num);
		examination_xz_image = (ImageView)simpleselect.findViewById(R.id.examination_xz_image);
		examination_xz_image.setTag(num);
		add_childlayout = (LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
		add_childlayout.setTag(num);
		jiangjie_danxuan_liner = (LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan_liner);//解析
		jiangjie_danxuan_liner.setTag(num);
		danxuan_jiangjie_text = (TextView)simpleselect.findViewById(R.id.danxuan_jiangjie_text);
		danxuan_jiangjie_text.setTag(num);
		cankaoda_info1_text = (TextView)simpleselect.findViewById(R.id.cankaoda_info1_text);//参考答案
		cankaoda_info1_text.setTag(num);
		add_layout.addView(simpleselect);//添加到父类
		allView.add(simpleselect);
		num++;
		int number = examinationNumber +1;
		examination_content_text.setText(number +"、" + response.getQuestionsList().get(examinationNumber).getAsk_content());
		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl() !=null &&
				!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")) {//题目图片
			examination_xz_image.setVisibility(View.VISIBLE);
			this.setImage(examination_xz_image);
			// An address containing "http" is used as given; anything else is treated as a
			// relative path and expanded by Static.getImageURL.
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")) {
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_xz_image, options);
			} else {
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_xz_image, options);
			}
		} else {//没图自适应
			examination_xz_image.setVisibility(View.GONE);
		}
		String type = "";
		//展开答案
		String typeinfo = response.getQuestionsList().get(examinationNumber).getType();
		// One row is inflated per option; since num2 starts at 0 for each page, row m gets tag m
		// and sits at allView2 index m.
		for(int m=0;m<response.getQuestionsList().get(examinationNumber).getOpts().size();m++) {
			//加载布局为一个视图
			LayoutInflater inflater2 = LayoutInflater.from(this);
			View selectitem = inflater2.inflate(R.layout.view_danxuan_item,null);
			examination_selectinfo_text =(TextView) selectitem.findViewById(R.id.examination_selectinfo_text);//选择答案
			examination_selectinfo_text.setTag(num2);
			examination_selectinfo_text.setOnClickListener(selectItem);

			examination_selectinfo_image1 = (ImageView)selectitem.findViewById(R.id.examination_selectinfo_image1);//没选择
			examination_selectinfo_image1.setTag(num2);

			examination_selectinfo_image2 = (ImageView)selectitem.findViewById(R.id.examination_selectinfo_image2);//选择
			examination_selectinfo_image2.setTag(num2);

			result_type_text = (TextView)selectitem.findViewById(R.id.result_type_text);//结果
			result_type_text.setTag(num2);

			examination_danxuan_select = (ImageView)selectitem.findViewById(R.id.examination_danxuan_select);//选择背景圈
			if(typeinfo.equals("1")) {//单选
				examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
			} else if(typeinfo.equals("2")) {//多选
				examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
			}
			examination_danxuan_select.setTag(num2);
			add_childlayout.addView(selectitem);//添加到线性布局
			allView2.add(selectitem);
			num2++;
			examination_selectinfo_text.setText(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getContent());
			// A non-empty letter on an option means it was chosen, so the row is drawn selected
			// and graded straight away.
			if(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo() !=null && !response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo().equals("")) {//显示判断结果
				examination_selectinfo_image1.setVisibility(View.INVISIBLE);
				examination_selectinfo_image2.setVisibility(View.VISIBLE);

				if(typeinfo.equals("1")) {//单选
					examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
				} else if(typeinfo.equals("2")) {//多选
					examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
				}
				// The chosen option's letter is compared with the solution, and the question's own
				// answer is overwritten with the solution, which marks it answered so selectItem
				// ignores further taps. A match sets type to "1" so the replay block below skips
				// re-marking; a mismatch shows the cross and opens the analysis with the reference
				// answer.
				if(typeinfo.equals("1")) {
					String solution = response.getQuestionsList().get(examinationNumber).getSolution();//答案
					String result = response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo();//结果
					response.getQuestionsList().get(examinationNumber).setResultInfo(solution);
					if(result.equals(solution)) {
						jiangjie_danxuan_liner.setVisibility(View.GONE);
						result_type_text.setVisibility(View.VISIBLE);
						result_type_text.setBackgroundResource(R.drawable.btn_submit);
						type = "1";
					} else {
						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						result_type_text.setVisibility(View.VISIBLE);
						result_type_text.setBackgroundResource(R.drawable.btn_close);

						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					}
				} else if(typeinfo.equals("2")) {//多选
					String solution = response.getQuestionsList().get(examinationNumber).getSolution();//答案
					String result = response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo();//结果
					response.getQuestionsList().get(examinationNumber).setResultInfo(solution);
					// One option's letter is tested against the whole solution, so a chosen row
					// only matches when the solution is that single letter. With solution "AC" and
					// choices A and B, rows A and B both get a cross here, then the block below
					// ticks A and C from the stored solution, leaving A ticked, B crossed and C
					// ticked.
					if(result.contains(solution)) {// 判断结果与参考相同，选中显示
						jiangjie_danxuan_liner.setVisibility(View.GONE);//解析
						result_type_text.setVisibility(View.GONE);//结果
						type = "1";
					} else {//不相同错误
						if(!result.equals("")) {//有选中 显示结果
							jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
							result_type_text.setVisibility(View.VISIBLE);
							result_type_text.setBackgroundResource(R.drawable.btn_close);

							cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
							danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
							makesure_examination_but.setVisibility(View.GONE);
						} else {//没选择
							makesure_examination_but.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {//没选中
				examination_selectinfo_image1.setVisibility(View.VISIBLE);
				examination_selectinfo_image2.setVisibility(View.INVISIBLE);
				if(typeinfo.equals("1")) {//单选
					examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
				} else if(typeinfo.equals("2")) {//多选
					examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
				}
			}
		}
		// Replays the question's stored answer, which the loop above has just set to the solution
		// whenever an option was chosen. Unless the chosen option already matched, the row at that
		// letter's position gets a tick, so a single-choice pick of D against solution B ends with
		// a cross on D and a tick on B.
		if(response.getQuestionsList().get(examinationNumber).getResultInfo() !=null
				&& !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {//刷新数据
			if(typeinfo.equals("1")) {//单选
				String resultInfo = response.getQuestionsList().get(examinationNumber).getResultInfo();//结果
				String solution2 = response.getQuestionsList().get(examinationNumber).getSolution();//答案
				if(!type.equals("1")) {
					if(resultInfo.equals("A")) {
						returnResult(0);
					}
					if(resultInfo.equals("B")) {
						returnResult(1);
					}
					if(resultInfo.equals("C")) {
						returnResult(2);
					}
					if(resultInfo.equals("D")) {
						returnResult(3);
					}
					if(resultInfo.equals("E")) {
						returnResult(4);
					}
					if(resultInfo.equals("F")) {
						returnResult(5);
					}
					if(resultInfo.equals("G")) {
						returnResult(6);
					}
					if(resultInfo.equals("H")) {
						returnResult(7);
					}
					if(resultInfo.equals("I")) {
						returnResult(8);
					}
					if(resultInfo.equals("J")) {
						returnResult(9);
					}
					// In exam mode a stored answer equal to the solution also opens the analysis
					// panel with the reference answer.
					if(!lxresult.equals("0") && resultInfo.equals(solution2)) {//考试正确
						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						cankaoda_info1_text.setVisibility(View.VISIBLE);
						danxuan_jiangjie_text.setVisibility(View.VISIBLE);
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution2);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					}
				} else {
					if(!lxresult.equals("0") && resultInfo.equals(solution2)) {//考试正确
						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						cankaoda_info1_text.setVisibility(View.VISIBLE);
						danxuan_jiangjie_text.setVisibility(View.VISIBLE);
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution2);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					}
				}
			} else if(typeinfo.equals("2")) {//多选
				// Letters A to F are tested with contains, so each one present in a combined
				// answer such as "ACE" ticks its row; G to J are tested with equals and only tick
				// when the whole answer is that single letter.
				if(!type.equals("1")) {
					String resultInfo = response.getQuestionsList().get(examinationNumber).getResultInfo();//结果
					String solution2 = response.getQuestionsList().get(examinationNumber).getSolution();//答案

					if(resultInfo.contains("A")) {
						returnResult(0);
					}
					if(resultInfo.contains("B")) {
						returnResult(1);
					}
					if(resultInfo.contains("C")) {
						returnResult(2);
					}
					if(resultInfo.contains("D")) {
						returnResult(3);
					}
					if(resultInfo.contains("E")) {
						returnResult(4);
					}
					if(resultInfo.contains("F")) {
						returnResult(5);
					}
					if(resultInfo.equals("G")) {
						returnResult(6);
					}
					if(resultInfo.equals("H")) {
						returnResult(7);
					}
					if(resultInfo.equals("I")) {
						returnResult(8);
					}
					if(resultInfo.equals("J")) {
						returnResult(9);
					}
				}
			}//多选
		}
	}
	/**
	 * Shows the tick on the option row at the given index of allView2; the index must belong to a
	 * row on the current page.
	 */
	public void returnResult(int idinfo) {
		TextView result_type_text3 = (TextView)(((LinearLayout) allView2.get(idinfo)).findViewById(R.id.result_type_text));
		result_type_text3.setVisibility(View.VISIBLE);
		result_type_text3.setBackgroundResource(R.drawable.btn_submit);//正确
	}

	/**
	 * Click handler for option rows. Taps count only while the question's answer is empty, so a
	 * single-choice question locks after its first tap; multiple choice taps only toggle rows and
	 * leave grading to makesureResult.
	 */
	private OnClickListener selectItem = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String typeinfo = response.getQuestionsList().get(examinationNumber).getType();
			if(typeinfo.equals("1")) {//单选
				int ob = (Integer) v.getTag();//获取选择的题目ID
				String resultStr = response.getQuestionsList().get(examinationNumber).getResultInfo();
				if(resultStr ==null || resultStr.equals("")) {
					LinearLayout view0 = (LinearLayout) allView.get(0);//第一个布局
					LinearLayout view = (LinearLayout) allView2.get(ob);//点击的第几个
					TextView view1 = (TextView)view.findViewById(R.id.examination_selectinfo_text);//选择答案
					ImageView examination_selectinfo_image1 = (ImageView)view.findViewById(R.id.examination_selectinfo_image1);//没选择
					ImageView examination_selectinfo_image2 = (ImageView)view.findViewById(R.id.examination_selectinfo_image2);//选择
					ImageView examination_danxuan_select2 = (ImageView)view.findViewById(R.id.examination_danxuan_select);//选择背景圈
					TextView result_type_text = (TextView)view.findViewById(R.id.result_type_text);//结果
					LinearLayout jiangjie_danxuan_liner = (LinearLayout)view0.findViewById(R.id.jiangjie_danxuan_liner);//解析
					TextView cankaoda_info1_text = (TextView)view0.findViewById(R.id.cankaoda_info1_text);//参考答案
					TextView danxuan_jiangjie_text = (TextView)view0.findViewById(R.id.danxuan_jiangjie_text);//解析内容
					//只能选择一个
					for(int i=0;i<allView2.size();i++) {
						LinearLayout view1s = (LinearLayout) allView2.get(i);
						TextView view2 = (TextView)view1s.findViewById(R.id.examination_selectinfo_text);//选择答案
						ImageView examination_selectinfo_image1s = (ImageView)view1s.findViewById(R.id.examination_selectinfo_image1);//没选择
						ImageView examination_selectinfo_image2s = (ImageView)view1s.findViewById(R.id.examination_selectinfo_image2);//选择
						ImageView view3 = (ImageView)view1s.findViewById(R.id.examination_danxuan_select);//选择背景圈
						examination_selectinfo_image1s.setVisibility(View.VISIBLE);
						examination_selectinfo_image2s.setVisibility(View.INVISIBLE);
						examination_selectinfo_image2s.setBackgroundResource(R.drawable.danxuan_uncheck);
						response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
					}
					examination_selectinfo_image1.setVisibility(View.INVISIBLE);
					examination_selectinfo_image2.setVisibility(View.VISIBLE);
					examination_selectinfo_image2.setBackgroundResource(R.drawable.xuanzhe_pressed_image);
					examination_danxuan_select2.setBackgroundResource(R.drawable.danxuan_select);

					simpleSelectNum = ob;
					//取结果
					String strxz = "";
					// The row's tag is its option index, mapped 0 to A through 10 to K; a tag
					// above 10 leaves the letter empty.
					if(ob==0) {
						strxz ="A";
					} else if(ob==1) {
						strxz ="B";
					} else if(ob==2) {
						strxz ="C";
					} else if(ob==3) {
						strxz ="D";
					} else if(ob==4) {
						strxz ="E";
					} else if(ob==5) {
						strxz ="F";
					} else if(ob==6) {
						strxz ="G";
					} else if(ob==7) {
						strxz ="H";
					} else if(ob==8) {
						strxz ="I";
					} else if(ob==9) {
						strxz ="J";
					} else if(ob==10) {
						strxz ="K";
					}
					response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
					// Storing the solution as the question's answer locks it, while the chosen
					// letter stays on its option so a redraw shows the same marks.
					response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
					String solution = response.getQuestionsList().get(examinationNumber).getSolution();
					// A correct pick moves straight to the next question. Otherwise the solution
					// letter is mapped back to a row index to place the tick, which needs a
					// single-letter solution from A to K with a row on this page. In both cases
					// all answers are saved afterwards.
					if(strxz.equals(solution)) {
						//直接进下一题
						nextExamination(0);
					} else {
						int idposi = -1;
						if(solution.equals("A")) {//A
							idposi = 0;
						} else if(solution.equals("B")) {//B
							idposi = 1;
						} else if(solution.equals("C")) {//C
							idposi = 2;
						} else if(solution.equals("D")) {//D
							idposi = 3;
						} else if(solution.equals("E")) {//E
							idposi = 4;
						} else if(solution.equals("F")) {//F
							idposi = 5;
						} else if(solution.equals("G")) {//G
							idposi = 6;
						} else if(solution.equals("H")) {//H
							idposi = 7;
						} else if(solution.equals("I")) {//I
							idposi = 8;
						} else if(solution.equals("J")) {//J
							idposi = 9;
						} else if(solution.equals("K")) {//K
							idposi = 10;
						}
						TextView result_type_text3 = (TextView)(((LinearLayout) allView2.get(idposi)).findViewById(R.id.result_type_text));
						result_type_text3.setVisibility(View.VISIBLE);
						result_type_text3.setBackgroundResource(R.drawable.btn_submit);//正确

						result_type_text.setVisibility(View.VISIBLE);
						result_type_text.setBackgroundResource(R.drawable.btn_close);//错误

						jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
						danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					}
					//存结果
					submitResultInfo(0);
				}
			} else if(typeinfo.equals("2")) {//多选题
				int ob = (Integer) v.getTag();//获取选择的题目ID
				String resultStr = response.getQuestionsList().get(examinationNumber).getResultInfo();
				if(resultStr ==null || resultStr.equals("")) {//未选择题
					LinearLayout view = (LinearLayout) allView2.get(ob);//点击的第几个
					TextView view1 = (TextView)view.findViewById(R.id.examination_selectinfo_text);//选择答案
					ImageView examination_selectinfo_image1 = (ImageView)view.findViewById(R.id.examination_selectinfo_image1);//没选择
					ImageView examination_selectinfo_image2 = (ImageView)view.findViewById(R.id.examination_selectinfo_image2);//选择
					ImageView examination_danxuan_select2 = (ImageView)view.findViewById(R.id.examination_danxuan_select);//选择背景圈

					String strxz = "";
					// isShown on the unselected icon tells which state the row is in, so each tap
					// flips it: selecting stores the row's letter on its option, deselecting sets
					// it to the empty string.
					if(examination_selectinfo_image1.isShown()) {
						examination_selectinfo_image1.setVisibility(View.INVISIBLE);
						examination_selectinfo_image2.setVisibility(View.VISIBLE);
						examination_danxuan_select2.setBackgroundResource(R.drawable.duoxuan_select);
						//取结果
						if(ob==0) {
							strxz ="A";
						} else if(ob==1) {
							strxz ="B";
						} else if(ob==2) {
							strxz ="C";
						} else if(ob==3) {
							strxz ="D";
						} else if(ob==4) {
							strxz ="E";
						} else if(ob==5) {
							strxz ="F";
						} else if(ob==6) {
							strxz ="G";
						} else if(ob==7) {
							strxz ="H";
						} else if(ob==8) {
							strxz ="I";
						} else if(ob==9) {
							strxz ="J";
						} else if(ob==10) {
							strxz ="K";
						}
						response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
					} else {
						examination_selectinfo_image1.setVisibility(View.VISIBLE);
						examination_selectinfo_image2.setVisibility(View.INVISIBLE);
						examination_danxuan_select2.setBackgroundResource(R.drawable.duoxuan_uncheck);
						response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo("");
					}
				}//多选
			}
		}
	};

	/****************************判断题***************************************************************/
	private OnClickListener selectSuccess = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int ob = (Integer) v.getTag();//获取选择的题目ID
			String resultStr = response.getQuestionsList().get(examinationNumber).getResultInfo();
			if(resultStr ==null || resultStr.equals("")) {//未选择题
				// The tag is 0 because getJudgeInfo restarts num before tagging, so this reads the
				// only page in allView.
				LinearLayout view = (LinearLayout) allView.get(ob);//点击的第几个
				ImageView examination_pdcorrect_image = (ImageView)view.findViewById(R.id.examination_pdcorrect_image);//正确按钮
				ImageView examination_pdincorrect_image = (ImageView)view.findViewById(R.id.examination_pdincorrect_image);//错误按钮
				LinearLayout jiangjie_danxuan_liner = (LinearLayout)view.findViewById(R.id.jiangjie_danxuan2_liner);//解析
				TextView cankaoda_info1_text = (TextView)view.findViewById(R.id.cankaoda_info1_text);//参考答案
				TextView danxuan_jiangjie_text = (TextView)view.findViewById(R.id.danxuan_jiangjie2_text);//解析内容
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
				response.getQuestionsList().get(examinationNumber).setResultInfo("A");
				String solution = response.getQuestionsList().get(examinationNumber).getSolution().replace(".0","");//答案
				if(solution.equals("1")) {//回答正确
					//直接进入下一题
					nextExamination(0);
				} else {//错误，显示结果
					jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
					if(solution.equals("1")) {
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_zhegnque_title));
					}  else if(solution.equals("2")) {
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_cuowu_title));
					}
					danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					// After a wrong judgement the answer keeps the user's choice. This keeps the
					// question locked, and on redisplay it is compared against "A"/"B" in
					// getJudgeInfo.
					response.getQuestionsList().get(examinationNumber).setResultInfo("A");
				}
				//存结果
				submitResultInfo(0);
			}
		}
	};
	/**
	 * Mirror of selectSuccess for the false button: it stores "B" and counts as correct when the
	 * stripped solution is "2".
	 */
	private OnClickListener selectFailes = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int ob = (Integer) v.getTag();//获取选择的题目ID
			String resultStr = response.getQuestionsList().get(examinationNumber).getResultInfo();
			if(resultStr ==null || resultStr.equals("")) {//未选择题
				LinearLayout view = (LinearLayout) allView.get(ob);//点击的第几个
				ImageView examination_pdcorrect_image = (ImageView)view.findViewById(R.id.examination_pdcorrect_image);//正确按钮
				ImageView examination_pdincorrect_image = (ImageView)view.findViewById(R.id.examination_pdincorrect_image);//错误按钮
				LinearLayout jiangjie_danxuan_liner = (LinearLayout)view.findViewById(R.id.jiangjie_danxuan2_liner);//解析
				TextView cankaoda_info1_text = (TextView)view.findViewById(R.id.cankaoda_info1_text);//参考答案
				TextView danxuan_jiangjie_text = (TextView)view.findViewById(R.id.danxuan_jiangjie2_text);//解析内容
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
				response.getQuestionsList().get(examinationNumber).setResultInfo("B");
				String solution = response.getQuestionsList().get(examinationNumber).getSolution().replace(".0","");//答案
				if(solution.equals("2")) {//回答正确
					//直接进入下一题
					nextExamination(0);
				} else {//错误，显示结果
					jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
					if(solution.equals("1")) {
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_zhegnque_title));
					}  else if(solution.equals("2")) {
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_cuowu_title));
					}
					danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
					response.getQuestionsList().get(examinationNumber).setResultInfo("B");
				}
				//存结果
				submitResultInfo(0);
			}
		}
	};
	/****************************判断题******************************/
	public void getJudgeInfo(ExaminationaAllTiXingBean response, int typepush) {
		// Builds a true/false page. Unlike getSimpleSelect it clears add_layout and allView itself
		// and restarts num, so all its views are tagged 0; typepush picks the slide-in animation
		// the same way.
		num =0;
		add_layout.removeAllViews();
		allView.clear();
		response.getQuestionsList().size();
		//加载布局为一个视图
		LayoutInflater inflater = LayoutInflater.from(ExaminationLianxiOption_Activity.this);
		View simpleselect = inflater.inflate(R.layout.view_panduanti,null);
		if(typepush == 1) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));//上一题出现
		} else if(typepush == 0) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));//下一题出现
		}
		examination_pdcontent_text =(TextView) simpleselect.findViewById(R.id.examination_pdcontent_text);//题目
		examination_pdcontent_text.setTag(num);

		examination_pdcorrect_image =(ImageView) simpleselect.findViewById(R.id.examination_pdcorrect_image);//正确
		examination_pdcorrect_image.setTag(num);
		examination_pdcorrect_image.setOnClickListener(selectSuccess);

		examination_pd_image =(ImageView) simpleselect.findViewById(R.id.examination_pd_image);//图片
		examination_pd_image.setTag(num);

		jiangjie_danxuan2_liner = (LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan2_liner);//解析
		jiangjie_danxuan2_liner.setTag(num);
		danxuan_jiangjie2_text = (TextView)simpleselect.findViewById(R.id.danxuan_jiangjie2_text);
		danxuan_jiangjie2_text.setTag(num);
		cankaoda_info1_text = (TextView)simpleselect.findViewById(R.id.cankaoda_info1_text);//参考答案
		cankaoda_info1_text.setTag(num);

		examination_pdincorrect_image =(ImageView) simpleselect.findViewById(R.id.examination_pdincorrect_image);//错误
		examination_pdincorrect_image.setTag(num);
		examination_pdincorrect_image.setOnClickListener(selectFailes);

		add_layout.addView(simpleselect);//添加到父类
		allView.add(simpleselect);
		num++;
		int number = examinationNumber +1;
		examination_pdcontent_text.setText(number +"、" + response.getQuestionsList().get(examinationNumber).getAsk_content());
		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl() !=null &&
				!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")) {//题目图片
			examination_pd_image.setVisibility(View.VISIBLE);
			this.setImage(examination_pd_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")) {
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_pd_image, options);
			} else {
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_pd_image, options);
			}
		} else {//没图自适应
			examination_pd_image.setVisibility(View.GONE);
		}
		if(response.getQuestionsList().get(examinationNumber).getResultInfo() !=null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {//刷新数据
			// A stored "A" redraws true as selected; any other stored value redraws false as
			// selected.
			if(response.getQuestionsList().get(examinationNumber).getResultInfo().equals("A")) {//*正确
				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
			} else {//错误

				examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
				examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
			}
			// The expected letter is "A" for a solution of "1" after stripping ".0", and "B" for
			// anything else. A mismatch always opens the analysis; a match hides it in practice
			// and shows it in exam mode. The reference text is filled only for solutions "1" and
			// "2".
			String solution = response.getQuestionsList().get(examinationNumber).getSolution().replace(".0","");//答案
			String result = response.getQuestionsList().get(examinationNumber).getResultInfo();//结果
			String resultinfo;
			if(solution.equals("1")) {//判断
				resultinfo = "A";
			} else {
				resultinfo = "B";
			}
			if(!resultinfo.equals(result)) {
				jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
				if(solution.equals("1")) {
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_zhegnque_title));
				}  else if(solution.equals("2")) {
					cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_cuowu_title));
				}
				danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			} else {
				if(lxresult.equals("0")) {//练习,判断相同不显示解析
					jiangjie_danxuan2_liner.setVisibility(View.GONE);
				} else {//考试
					jiangjie_danxuan2_liner.setVisibility(View.VISIBLE);
					if(solution.equals("1")) {
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_zhegnque_title));
					}  else if(solution.equals("2")) {
						cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) +getResources().getString(R.string.examination_cuowu_title));
					}
					danxuan_jiangjie2_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
				}
			}
		}
	}

	/****************************简答题******************************/
	public void getJianDaInfo(ExaminationaAllTiXingBean response, int typepush,int datika) {
		// Builds the short-answer page used for types "5" and "6", clearing add_layout and allView
		// itself. A stored answer is shown in the input field, which is then disabled and
		// unfocusable; exam mode also shows the answered title.
		num =0;
		add_layout.removeAllViews();
		allView.clear();
		response.getQuestionsList().size();
		//加载布局为一个视图
		LayoutInflater inflater = LayoutInflater.from(this);
		View simpleselect = inflater.inflate(R.layout.view_jiandati,null);
		if(typepush == 1) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));//上一题出现
		} else if(typepush == 0) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));//下一题出现
		}
		examination_jdttitle_text = (TextView)simpleselect.findViewById(R.id.examination_jdttitle_text);//标题
		examination_jdttitle_text.setTag(num);
		examination_jdyoudatitle_text = (TextView)simpleselect.findViewById(R.id.examination_jdyoudatitle_text);//有答标题
		examination_jdyoudatitle_text.setTag(num);
		examination_jdt_image = (ImageView)simpleselect.findViewById(R.id.examination_jdt_image);//图片
		examination_jdt_image.setTag(num);
		examination_jdtcontent_text = (EditText)simpleselect.findViewById(R.id.examination_jdtcontent_text);//输入框
		examination_jdtcontent_text.setTag(num);


		jiangjie_danxuan3_liner = (LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan3_liner);//解析
		jiangjie_danxuan3_liner.setTag(num);
		danxuan_jiangjie3_text = (TextView)simpleselect.findViewById(R.id.danxuan_jiangjie3_text);
		danxuan_jiangjie3_text.setTag(num);
		cankaoda_info1_textjd = (TextView)simpleselect.findViewById(R.id.cankaoda_info1_textjd);//参考答案
		cankaoda_info1_textjd.setTag(num);

		add_layout.addView(simpleselect);//添加到父类
		allView.add(simpleselect);
		num++;
		int number = examinationNumber +1;
		examination_jdttitle_text.setText(number +"、" + response.getQuestionsList().get(examinationNumber).getAsk_content());

		if(response.getQuestionsList().get(examinationNumber).getResultInfo() !=null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {//刷新数据
			if(lxresult.equals("0")){//练习
				examination_jdyoudatitle_text.setVisibility(View.GONE);
			} else {
				examination_jdyoudatitle_text.setVisibility(View.VISIBLE);
			}
			examination_jdtcontent_text.setEnabled(false);//输入结果,设置不能点击修改
			examination_jdtcontent_text.setFocusable(false);//输入结果,设置不能点击修改
			examination_jdtcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
			String solution = response.getQuestionsList().get(examinationNumber).getSolution();
			String result = response.getQuestionsList().get(examinationNumber).getResultInfo();
			// Grading is exact string equality, so an answer that differs from the solution only
			// in spacing or letter case counts as wrong and opens the analysis. On a match the
			// analysis stays hidden and the confirm button is removed.
			if(!solution.equals(result)) {
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
				makesure_examination_but.setVisibility(View.GONE);
			} else {//正确不显示解析
				if(result!=null &&!result.equals("")) {
					jiangjie_danxuan3_liner.setVisibility(View.GONE);
					makesure_examination_but.setVisibility(View.GONE);
				} else {
					makesure_examination_but.setVisibility(View.VISIBLE);
				}
			}
		}
		//图片是否显示
		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl() !=null &&
				!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")) {//题目图片
			// The picture is placed after the answer replay and does not depend on whether the
			// question was answered.
			examination_jdt_image.setVisibility(View.VISIBLE);
			this.setImage(examination_jdt_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")) {
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_jdt_image, options);
			} else {
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_jdt_image, options);
			}
		} else {//没图自适应
			examination_jdt_image.setVisibility(View.GONE);
		}
	}

	/****************************填空题******************************/
	public void getTianKongInfo(ExaminationaAllTiXingBean response, int typepush,int datika) {
		// Fill-in counterpart of getJianDaInfo with its own view ids: the same rebuild of
		// add_layout and allView, the same locking of the field once an answer is stored, and the
		// same exact-match grading against the solution.
		num =0;
		add_layout.removeAllViews();
		allView.clear();
		response.getQuestionsList().size();
		//加载布局为一个视图
		LayoutInflater inflater = LayoutInflater.from(ExaminationLianxiOption_Activity.this);
		View simpleselect = inflater.inflate(R.layout.view_tiankongti,null);
		//添加动画
		if(typepush == 1) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksright_in));//上一题出现
		} else if(typepush == 0) {
			simpleselect.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_ksleft_in));//下一题出现
		}
		examination_tkttitle_text = (TextView)simpleselect.findViewById(R.id.examination_tkttitle_text);//标题
		examination_tkttitle_text.setTag(num);
		examination_youdatitle_text = (TextView)simpleselect.findViewById(R.id.examination_youdatitle_text);//有答标题
		examination_youdatitle_text.setTag(num);
		examination_tktcontent_text = (EditText)simpleselect.findViewById(R.id.examination_tktcontent_text);//输入框
		examination_tktcontent_text.setTag(num);
		examination_tk_image = (ImageView)simpleselect.findViewById(R.id.examination_tk_image);//图片
		examination_tk_image.setTag(num);

		jiangjie_danxuan4_liner = (LinearLayout)simpleselect.findViewById(R.id.jiangjie_danxuan4_liner);//解析
		jiangjie_danxuan4_liner.setTag(num);
		danxuan_jiangjie4_text = (TextView)simpleselect.findViewById(R.id.danxuan_jiangjie4_text);
		danxuan_jiangjie4_text.setTag(num);
		cankaoda_info1_text = (TextView)simpleselect.findViewById(R.id.cankaoda_info1_text);//参考答案
		cankaoda_info1_text.setTag(num);//参考答案

		add_layout.addView(simpleselect);//添加到父类
		allView.add(simpleselect);
		num++;
		int number = examinationNumber +1;
		examination_tkttitle_text.setText(number +"、" + response.getQuestionsList().get(examinationNumber).getAsk_content());
		if(response.getQuestionsList().get(examinationNumber).getContentImgUrl() !=null &&
				!response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")) {//题目图片
			examination_tk_image.setVisibility(View.VISIBLE);
			this.setImage(examination_tk_image);
			if(response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")) {
				mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_tk_image, options);
			} else {
				mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_tk_image, options);
			}
		} else {//没图自适应
			examination_tk_image.setVisibility(View.GONE);
		}
		//如果result不为空，则显示
		if(response.getQuestionsList().get(examinationNumber).getResultInfo() !=null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")) {//刷新数据
			if(lxresult.equals("0")){//练习
				examination_youdatitle_text.setVisibility(View.GONE);
			} else {
				examination_youdatitle_text.setVisibility(View.VISIBLE);
			}
			examination_tktcontent_text.setEnabled(false);//输入结果,设置不能点击修改
			examination_tktcontent_text.setFocusable(false);//输入结果,设置不能点击修改
			examination_tktcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
			String solution = response.getQuestionsList().get(examinationNumber).getSolution();
			String result = response.getQuestionsList().get(examinationNumber).getResultInfo();
			// E.g. solution "42" and stored "42 " differ, so the analysis panel opens with the
			// reference answer and the confirm button is removed.
			if(!solution.equals(result)) {
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
				makesure_examination_but.setVisibility(View.GONE);
			} else {//正确不显示解析
				if(!result.equals("")) {
					jiangjie_danxuan4_liner.setVisibility(View.GONE);
					makesure_examination_but.setVisibility(View.GONE);
				} else {
					makesure_examination_but.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void setImage(ImageView image) {
	}

	@Override
	public void onClick(View v) {
		//底部按钮
		int id = v.getId();
		// Both back controls return result code 1 to the caller and stop the timer; the
		// answer-card icon passes the whole response, answers included, to the card screen.
		switch (id) {
			case R.id.item1:
				Intent intent1 = new Intent();//在activity B中返回intentname中的值给activity A
				setResult(1, intent1);
				finish();
				timer.cancel();
				break;
			case R.id.back_image_left:
				Intent intent2 = new Intent();//在activity B中返回intentname中的值给activity A
				setResult(1, intent2);
				finish();
				timer.cancel();
				break;
			case R.id.item_imageView:
				Intent intent3 = new Intent(this, ExaminationDaTiKa_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("response", response);
				intent3.putExtras(bundle);
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
				break;
			case R.id.up_examination_but://上一步
				upStartShiTiInfo();
				break;
			case R.id.down_examination_but://下一步
				nextExamination(0);
				break;
			case R.id.makesure_examination_but:
				// The keyboard is closed before the typed text is read and graded. Types "1" and
				// "4" have no confirm step because they grade when tapped.
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//键盘
				if (imm2 != null) {
					imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				String typeinfo = response.getQuestionsList().get(examinationNumber).getType();
				if(typeinfo.equals("1")) {//单选
				} else if(typeinfo.equals("2")) {//多选
					makesureResult();
				} else if(typeinfo.equals("3")) {//填空
					inputInfo();
				} else if(typeinfo.equals("4")) {//判断
				} else if(typeinfo.equals("5") || typeinfo.equals("6")) {//简答
					inputJianDaInfo();
				}
				break;//确认答案
			case R.id.submit_examination_but://提交
				// Setting updatesubmit before saving makes showResult close the screen when this
				// save's reply arrives.
				updatesubmit = true;
				submitResultInfo(0);
				break;
			default:
				break;
		}
	}

	/**
	 * 上一页
	 */
	public void upStartShiTiInfo() {
		// Leaving any question but the first restores the normal labels and backgrounds on both
		// buttons, which may still show the first- or last-question state.
		if(examinationNumber !=0) {
			up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			up_examination_but.setText(getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
		}
		// At index 0 nothing is redrawn. Otherwise the index drops by one and, if the question
		// being entered is multiple choice without a graded answer, options picked there earlier
		// are cleared so it opens blank.
		if(examinationNumber > 0) {
			examinationNumber--;
			String typeinfo = response.getQuestionsList().get(examinationNumber).getType();
			if(typeinfo.equals("1")) {//单选
			} else if(typeinfo.equals("2")) {//多选
				String resultjson = response.getQuestionsList().get(examinationNumber).getResultInfo();
				if(resultjson ==null || resultjson.equals("")) {
					for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++) {
						response.getQuestionsList().get(examinationNumber).getOpts().get(n).setResultInfo("");//清空选中
					}
				}
			} else if(typeinfo.equals("3")) {//填空
			} else if(typeinfo.equals("4")) {//判断

			} else if(typeinfo.equals("5")) {//简答
			}
			// Counters, both containers and both view lists are reset before drawing so tags and
			// list indexes start at 0 for the new page.
			num =0;
			num2 = 0;
			add_layout.removeAllViews();
			if(add_childlayout !=null) {
				add_childlayout.removeAllViews();
			}
			allView.clear();
			allView2.clear();
			getExaminationInfo(1, -8);
			// On reaching the first question the back button switches to its first-question label
			// on a grey background.
			if(examinationNumber ==0) {
				up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
				up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
			}
		}
	}

	/**
	 * Grades a multiple choice question on confirm. The chosen letters are joined in option order,
	 * e.g. options A and C give "AC", and compared with the solution as a plain string, so a
	 * solution written "CA" never matches.
	 */
	public void makesureResult		() {
		LinearLayout view0 = (LinearLayout) allView.get(0);//第一个布局
		LinearLayout jiangjie_danxuan_liner = (LinearLayout)view0.findViewById(R.id.jiangjie_danxuan_liner);//解析
		TextView cankaoda_info1_text = (TextView)view0.findViewById(R.id.cankaoda_info1_text);//参考答案
		TextView danxuan_jiangjie_text = (TextView)view0.findViewById(R.id.danxuan_jiangjie_text);//解析内容

		StringBuffer moreSelect = new StringBuffer();
		//获取结果
		for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++) {
			String strDb = response.getQuestionsList().get(examinationNumber).getOpts().get(n).getResultInfo();//选择的结果
			if(strDb !=null && !strDb.equals("")) {
				moreSelect.append(strDb);
			}
		}
		String solution = response.getQuestionsList().get(examinationNumber).getSolution();//答案
		// The quick path stores the solution and moves on only when the selection matches and the
		// question is not the last one; it does not save, so the stored answer goes out with the
		// next submitResultInfo call. On the last question even a correct answer takes the marking
		// branch.
		if(examinationNumber !=response.getQuestionsList().size()-1 &&
				moreSelect.toString().equals(solution)) {
			if(moreSelect.toString().equals(solution)) {
				//存结果
				response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
				nextExamination(0);//确认相同进入下一题
			}
		} else {
			// Marking branch: each letter in the solution ticks its row and each chosen letter
			// outside the solution gets a cross, so solution "AC" with choice "AB" ticks A and C
			// and crosses B. The analysis opens, the confirm button is removed, the solution is
			// stored to lock the question, and all answers are saved.
			int idposi =-1;
			//正确答案显示
			if(solution.contains("A")) {
				idposi =0;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("A")) {
					idposi =0;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("B")) {
				idposi =1;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("B")) {
					idposi =1;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("C")) {
				idposi =2;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("C")) {
					idposi =2;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("D")) {
				idposi =3;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("D")) {
					idposi =3;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("E")) {
				idposi =4;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("E")) {
					idposi =4;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("F")) {
				idposi =5;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("F")) {
					idposi =5;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("G")) {
				idposi =6;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("G")) {
					idposi =6;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("H")) {
				idposi =7;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("H")) {
					idposi =7;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("I")) {
				idposi =8;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("I")) {
					idposi =8;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("J")) {
				idposi =9;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("J")) {
					idposi =9;
					moreSelectFailes(idposi);
				}
			}
			if(solution.contains("K")) {
				idposi =10;
				moreSelect(idposi);
			} else {
				if(moreSelect.toString().contains("K")) {
					idposi =10;
					moreSelectFailes(idposi);
				}
			}
			jiangjie_danxuan_liner.setVisibility(View.VISIBLE);
			cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
			danxuan_jiangjie_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
			makesure_examination_but.setVisibility(View.GONE);
			response.getQuestionsList().get(examinationNumber).setResultInfo(response.getQuestionsList().get(examinationNumber).getSolution());
			submitResultInfo(0);
		}
	}
	/**
	 * Moves forward, or redraws after an answer-card jump. type 0 advances examinationNumber by
	 * one; type 1 keeps the index already set by onActivityResult and draws it. jsonStr is emptied
	 * here and rebuilt by the next submitResultInfo.
	 */
	public void nextExamination(int type) {
		jsonStr.clear();
		if(examinationNumber !=response.getQuestionsList().size()-1) {
			up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
			up_examination_but.setText(getResources().getString(R.string.return_startti_title));
			down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
		}
		// The main branch runs while the current index is before the last question; at the last
		// one the else branch below applies.
		if(examinationNumber != -1) {
			if(examinationNumber < response.getQuestionsList().size()-1) {
				if(type == 1 && examinationNumber !=0) {
				}
				// For the question being left, a multiple choice without a graded answer loses its
				// partial selection, and a fill-in or type "5" question with a stored answer is
				// passed to getJianDaTi.
				String typeinfo = response.getQuestionsList().get(examinationNumber).getType();
				if(typeinfo.equals("1")) {//单选
				} else if(typeinfo.equals("2")) {//多选
					String resultjson = response.getQuestionsList().get(examinationNumber).getResultInfo();
					if(resultjson ==null || resultjson.equals("")) {
						for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++) {
							response.getQuestionsList().get(examinationNumber).getOpts().get(n).setResultInfo("");//清空选中
						}
					}
				} else if(typeinfo.equals("3")) {//填空
					String resultinfo = response.getQuestionsList().get(examinationNumber).getResultInfo();
					if(resultinfo !=null && !resultinfo.equals("")) {
						getJianDaTi();
					}
				} else if(typeinfo.equals("4")) {//判断

				} else if(typeinfo.equals("5")) {//简答
					String resultinfo = response.getQuestionsList().get(examinationNumber).getResultInfo();
					if(resultinfo !=null && !resultinfo.equals("")) {
						getJianDaTi();
					}
				}
				if(type == 0) {
					examinationNumber++;
				}
				num =0;
				num2 = 0;
				add_layout.removeAllViews();
				if(add_childlayout !=null) {
					add_childlayout.removeAllViews();
				}
				allView.clear();
				allView2.clear();
				// type is passed on as the animation, so a forward move slides in as a next
				// question; on arriving at the last question the forward button shows the submit
				// label on a grey background.
				getExaminationInfo(0, type);
				if(examinationNumber == response.getQuestionsList().size()-1) {
					down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
					down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
				}
			} else {
				// At the last question there is no next one: practice shows the confirm row and
				// hides submit, exam hides the row. A redraw happens only for type 1 with an index
				// inside the list, so a jump whose position plus one equals the question count
				// changes only the row visibility.
				if(lxresult.equals("0")) {
					qr_neum_liner.setVisibility(View.VISIBLE);
					submit_examination_but.setVisibility(View.GONE);
				} else {
					qr_neum_liner.setVisibility(View.GONE);
				}
				if(type == 1 && examinationNumber <= response.getQuestionsList().size()-1) {//上一页
					if(type == 1 && examinationNumber !=0) {
					}
					String typeinfo = response.getQuestionsList().get(examinationNumber).getType();
					if(typeinfo.equals("1")) {//单选
					} else if(typeinfo.equals("2")) {//多选
						String resultjson = response.getQuestionsList().get(examinationNumber).getResultInfo();
						if(resultjson ==null || resultjson.equals("")) {
							for(int n=0;n<response.getQuestionsList().get(examinationNumber).getOpts().size();n++) {
								response.getQuestionsList().get(examinationNumber).getOpts().get(n).setResultInfo("");//清空选中
							}
						}
					} else if(typeinfo.equals("3")) {//填空
						String resultinfo = response.getQuestionsList().get(examinationNumber).getResultInfo();
						if(resultinfo !=null && !resultinfo.equals("")) {
							getJianDaTi();
						}
					} else if(typeinfo.equals("4")) {//判断

					} else if(typeinfo.equals("5")) {//简答
						String resultinfo = response.getQuestionsList().get(examinationNumber).getResultInfo();
						if(resultinfo !=null && !resultinfo.equals("")) {
							getJianDaTi();
						}
					}
					if(type == 0) {
						examinationNumber++;
					}
					num =0;
					num2 = 0;
					add_layout.removeAllViews();
					if(add_childlayout !=null) {
						add_childlayout.removeAllViews();
					}
					allView.clear();
					allView2.clear();
					getExaminationInfo(0, type);
					if(examinationNumber == response.getQuestionsList().size()-1) {
						down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
						down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
					}
				}
			}
		}
	}

	/**
	 * Tick on the option row at idposi; makesureResult calls it for each letter of the solution.
	 */
	public void moreSelect(int idposi) {
		TextView result_type_text3 = (TextView)(((LinearLayout) allView2.get(idposi)).findViewById(R.id.result_type_text));
		result_type_text3.setVisibility(View.VISIBLE);
		result_type_text3.setBackgroundResource(R.drawable.btn_submit);//正确
	}

	/**
	 * Cross on the option row at idposi; makesureResult calls it for each chosen letter that is
	 * not in the solution.
	 */
	public void moreSelectFailes(int idposi) {
		TextView result_type_text3 = (TextView)(((LinearLayout) allView2.get(idposi)).findViewById(R.id.result_type_text));
		result_type_text3.setVisibility(View.VISIBLE);
		result_type_text3.setBackgroundResource(R.drawable.btn_close);//错误
	}

	/**
	 * Grades a fill-in answer on confirm, and only while the question has no answer. The typed
	 * text is stored as the answer either way and compared exactly with the solution; a match
	 * advances, a mismatch opens the analysis and removes the confirm button; all answers are
	 * saved afterwards.
	 */
	public void inputInfo() {
		String resultStr = response.getQuestionsList().get(examinationNumber).getResultInfo();
		if(resultStr ==null || resultStr.equals("")) {
			LinearLayout view3 = (LinearLayout) allView.get(0);//第一个布解析说明布局
			LinearLayout jiangjie_danxuan4_liner = (LinearLayout)view3.findViewById(R.id.jiangjie_danxuan4_liner);//解析
			TextView cankaoda_info1_text = (TextView)view3.findViewById(R.id.cankaoda_info1_text);//参考答案
			TextView danxuan_jiangjie4_text = (TextView)view3.findViewById(R.id.danxuan_jiangjie4_text);//解析内容
			EditText examination_tktcontent_text = (EditText)view3.findViewById(R.id.examination_tktcontent_text);
			// The field stops taking focus before grading so the graded text can no longer be
			// edited on this page.
			examination_tktcontent_text.setFocusable(false);
			examination_tktcontent_text.setClickable(false);

			String solution = response.getQuestionsList().get(examinationNumber).getSolution();
			String result = examination_tktcontent_text.getText().toString();
			// Confirming an empty field stores "", which this check and the page builders still
			// treat as unanswered.
			if(result.toString().equals(solution)) {
				response.getQuestionsList().get(examinationNumber).setResultInfo(result.toString());//存入答案
				nextExamination(0);
			} else {
				response.getQuestionsList().get(examinationNumber).setResultInfo(result.toString());//存入答案
				jiangjie_danxuan4_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_text.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie4_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
				makesure_examination_but.setVisibility(View.GONE);
			}
			//存结果
			submitResultInfo(0);
		}
	}

	/**
	 * 简答
	 */
	public void inputJianDaInfo() {
		// Same flow as inputInfo for the short-answer types "5" and "6", using the short-answer
		// page's view ids.
		String resultStr = response.getQuestionsList().get(examinationNumber).getResultInfo();
		if(resultStr ==null || resultStr.equals("")) {
			LinearLayout view3 = (LinearLayout) allView.get(0);//第一个布解析说明布局
			LinearLayout jiangjie_danxuan3_liner = (LinearLayout)view3.findViewById(R.id.jiangjie_danxuan3_liner);//解析
			TextView cankaoda_info1_textjd = (TextView)view3.findViewById(R.id.cankaoda_info1_textjd);//参考答案
			TextView danxuan_jiangjie3_text = (TextView)view3.findViewById(R.id.danxuan_jiangjie3_text);//解析内容
			EditText examination_jdtcontent_text = (EditText)view3.findViewById(R.id.examination_jdtcontent_text);
			examination_jdtcontent_text.setFocusable(false);
			examination_jdtcontent_text.setClickable(false);

			String solution = response.getQuestionsList().get(examinationNumber).getSolution();
			String result = examination_jdtcontent_text.getText().toString();
			if(result.toString().equals(solution)) {
				response.getQuestionsList().get(examinationNumber).setResultInfo(result);//存入答案
				nextExamination(0);
			} else {
				response.getQuestionsList().get(examinationNumber).setResultInfo(result);//存入答案
				jiangjie_danxuan3_liner.setVisibility(View.VISIBLE);
				cankaoda_info1_textjd.setText(getResources().getString(R.string.examination_ckda_title) + solution);
				danxuan_jiangjie3_text.setText(response.getQuestionsList().get(examinationNumber).getAsk_analyse());
				makesure_examination_but.setVisibility(View.GONE);
			}
			//存结果
			submitResultInfo(0);
		}
	}

	/**
	 * 提交存答案
	 */
	public void submitResultInfo(int typeid) {
		// Serializes every question, answered or not, into jsonStr as one "[id, answer]" string
		// per question in list order. Choice questions join their options' letters, e.g. A and C
		// chosen on question 12 gives [12, "AC"]; other types take the stored answer.
		// JSON.toJSONString quotes the answer, and a null text answer comes out as null, which the
		// replace turns into "", so [7, null] becomes [7, ""].
		jsonStr.clear();
		for(int m=0;m<response.getQuestionsList().size();m++) {
			String type = response.getQuestionsList().get(m).getType();
			// strSelect is recreated per question, so letters never carry over from one question
			// to the next.
			strSelect = new StringBuffer();
			if(type.equals("1")) {//单选
				jsonList.clear();
				for(int n=0;n<response.getQuestionsList().get(m).getOpts().size();n++) {
					String strDb = response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();//选择的结果
					if(strDb !=null && !strDb.equals("")) {
						strSelect.append(strDb);
					}
				}
				if(!strSelect.toString().equals("")) {
					jsonList.add(response.getQuestionsList().get(m).getId());
				} else {
					jsonList.add(response.getQuestionsList().get(m).getId());
				}
				jsonList.add(JSON.toJSONString(strSelect.toString()));
				if(!strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString());
				} else {
					jsonStr.add(jsonList.toString().replace("null",""));
				}
			} else if(type.equals("2")) {//多选
				jsonList.clear();
				for(int n=0;n<response.getQuestionsList().get(m).getOpts().size();n++) {
					String strDb = response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();//选择的结果
					if(strDb !=null && !strDb.equals("")) {
						strSelect.append(strDb);
					}
				}
				if(!strSelect.toString().equals("")) {
					jsonList.add(response.getQuestionsList().get(m).getId());
				} else {
					jsonList.add(response.getQuestionsList().get(m).getId());
				}
				jsonList.add(JSON.toJSONString(strSelect.toString()));
				if(!strSelect.toString().equals("")) {
					jsonStr.add(jsonList.toString());
				} else {
					jsonStr.add(jsonList.toString().replace("null",""));
				}
			} else if(type.equals("3")) {//填空题
				jsonList.clear();
				if(response.getQuestionsList().get(m).getResultInfo() !=null && !response.getQuestionsList().get(m).getResultInfo().equals("")) {
					jsonList.add(response.getQuestionsList().get(m).getId());
				} else {
					jsonList.add(response.getQuestionsList().get(m).getId());
				}
				jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
				if(response.getQuestionsList().get(m).getResultInfo() !=null && !response.getQuestionsList().get(m).getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString());
				} else {
					jsonStr.add(jsonList.toString().replace("null","\"\""));
				}
			} else if(type.equals("4")) {//判断
				jsonList.clear();
				if(response.getQuestionsList().get(m).getResultInfo() !=null && !response.getQuestionsList().get(m).getResultInfo().equals("")) {
					jsonList.add(response.getQuestionsList().get(m).getId());
				} else {
					jsonList.add(response.getQuestionsList().get(m).getId());
				}
				jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
				if(response.getQuestionsList().get(m).getResultInfo() !=null && !response.getQuestionsList().get(m).getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString());
				} else {
					jsonStr.add(jsonList.toString().replace("null","\"\""));
				}
			} else if(type.equals("5") || type.equals("6")) {//简答题
				jsonList.clear();
				if(response.getQuestionsList().get(m).getResultInfo() !=null && !response.getQuestionsList().get(m).getResultInfo().equals("")) {
					jsonList.add(response.getQuestionsList().get(m).getId());
				} else {
					jsonList.add(response.getQuestionsList().get(m).getId());
				}
				jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
				if(response.getQuestionsList().get(m).getResultInfo() !=null && !response.getQuestionsList().get(m).getResultInfo().equals("")) {
					jsonStr.add(jsonList.toString());
				} else {
					jsonStr.add(jsonList.toString().replace("null","\"\""));
				}
			}
		}
		// The outer list is printed the same way, giving e.g. [[12, "AC"], [7, ""]] as the
		// resultJson parameter; typeid is passed through unchanged.
		getExaminationUpdate(jsonStr.toString(), typeid);//练习做题提交
	}

	/**
	 * (练习的保存)
	 * @param submitInfo 全部答案
	 * @param typeid 1为超时提交
	 */
	private void getExaminationUpdate(String submitInfo, int typeid) {
		// Counts answered questions for the complete parameter: the text after the first comma of
		// each entry, with a trailing ""] removed and trimmed, is empty only for an unanswered
		// entry. [12, "AC"] leaves "AC"] and counts, [7, ""] leaves nothing and does not; three
		// questions with two answered send complete "2" and total "3".
		int numberResult = 0;
		for(int i=0;i<jsonStr.size();i++) {
			String json = jsonStr.get(i).toString();
			System.out.print("json="+json);
			String infojson = json.split(",")[1].toString().replace("\"\"]","").trim();
			if(!infojson.equals("")) {
				numberResult++;
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("resultJson", submitInfo);
		int i = examinationNumber + 1;
		params.put("complete",numberResult + "");
		params.put("total", response.getQuestionsList().size() + "");
		// typeid 1 marks the save fired when the countdown reaches 0 and uses request id
		// updateResult, whose non-null reply closes the screen; other saves use updateResult2,
		// whose reply closes it only after the submit button.
		if(typeid == 1) {
			new LLAsyPostImageTask("1", true, this, this, true,true)
					.execute(new HttpQry[] {
							new HttpQry("POST", Static.updateResult, String.format(Static.urlupdateResult,idinfo), params, (File[]) null)
					});
		} else {
			new LLAsyPostImageTask("1", true, this, this, false,true)
					.execute(new HttpQry[] {
							new HttpQry("POST", Static.updateResult2, String.format(Static.urlupdateResult,idinfo), params, (File[]) null)
					});
		}
	}

	/**
	 * @功能:保存未提交的填空题、简答题答案
	 * @return
	 */
	public String getJianDaTi() {
		// Copies text typed into the current page's fill-in (type "3") or short-answer (type "5")
		// field into the question's answer, but only while no answer is stored; other types are
		// left alone. The return value comes from str, which this method resets and does not fill,
		// so it is null.
		str = new StringBuffer();
		for(int i=0;i<allView.size();i++) {
			LinearLayout view = (LinearLayout) allView.get(i);//第一个布解析说明布局
			// The question read here is examinationNumber, the question still on screen whose
			// views are in allView.
			int num = (examinationNumber);
			// A negative examinationNumber is clamped so the first question is read.
			if(examinationNumber<=0) {
				num = 0;
			}
			String typeinfo = response.getQuestionsList().get(num).getType();
			//判断当前的题型是否提交，未提交保存
			if(response.getQuestionsList().get(num).getResultInfo() ==null || response.getQuestionsList().get(num).getResultInfo().equals("")) {
				if(typeinfo.equals("3")) {//填空
					EditText examination_tktcontent_text = (EditText)view.findViewById(R.id.examination_tktcontent_text);
					String json_info = null;
					if(examination_tktcontent_text !=null ) {
						json_info = examination_tktcontent_text.getText().toString();
					}
					response.getQuestionsList().get(num).setResultInfo(json_info);
				} else if(typeinfo.equals("5")) {//简答
					EditText examination_jdtcontent_text = (EditText)view.findViewById(R.id.examination_jdtcontent_text);
					String json_info = null;
					if(examination_jdtcontent_text !=null ) {
						json_info = examination_jdtcontent_text.getText().toString();
					}
					response.getQuestionsList().get(num).setResultInfo(json_info);
				}
			}
		}
		String strlxr = str.toString();
		String strRes = null;
		if(!strlxr.equals("")) {
			strRes =strlxr.substring(0,strlxr.length()-1);
		}
		return strRes;
	}

	@Override
	public void showResult(int id, Object object) {
		if(id == Static.evaluationActivity) {
			Commonality commonality = (Commonality)object;
			if(commonality!=null) {
				// A reply with a detail bean only has its paper data parsed; without one,
				// login_status "2" sends the user to login and any other reply shows its desc
				// text.
				if(commonality.getExaminationDetailBean() !=null) {
					try{
						String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
						JSONObject jsonObj1 = new JSONObject(jsoninfo);
						System.out.print("jsonObj1=="+jsonObj1);
					} catch (JSONException e) {
					}
				} else if(commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		} if(id == Static.updateResult) {
			Commonality commonality = (Commonality)object;
			if(commonality!=null) {
				Intent intent1 = new Intent();//在activity B中返回intentname中的值给activity A
				setResult(1, intent1);
				finish();
				timer.cancel();
			}
		} if(id == Static.updateResult2) {
			Commonality commonality = (Commonality)object;
			if(commonality!=null) {
				if(updatesubmit) {
					Intent intent1 = new Intent();//在activity B中返回intentname中的值给activity A
					setResult(1, intent1);
					finish();
				}
			}
		} if(id == Static.commitResult) {//交卷
			Commonality commonality = (Commonality)object;
			if(commonality!=null) {
				if(typeinfo.equals("3")) {
					Intent intent1 = new Intent(this,ExaminationResult_Activity.class);
					intent1.putExtra("id", idinfo);
					ScreenManager.getScreenManager().StartPage(this, intent1, true);
				} else if(typeinfo.equals("1")) {
					Intent intent1 = new Intent(this,ExaminationResult_Activity.class);
					intent1.putExtra("id", idinfo);
					ScreenManager.getScreenManager().StartPage(this, intent1, true);
				} else if(typeinfo.equals("2")) {
					Intent intent1 = new Intent();//在activity B中返回intentname中的值给activity A
					setResult(1, intent1);
					finish();
				}
			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// A fresh progress instance is fetched on each call; showing it is posted through handler
		// and skipped once the activity is finishing.
		if(showProgress  != null){
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(showProgress !=null && !ExaminationLianxiOption_Activity.this.isFinishing()){
					showProgress.showProgress(ExaminationLianxiOption_Activity.this);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断数据是否为空
		if(data !=null) {
			switch (resultCode) {
				case 1:
					Intent intent1 = new Intent();//在activity B中返回intentname中的值给activity A
					setResult(1, intent1);
					finish();
					break;
				case 2:
					//跳转到答题卡选中的题
					int position = data.getIntExtra("position", 0);
					if(position !=-1) {
						examinationNumber = position+1;
					} else {
						examinationNumber = 0;
					}
					nextExamination(1);
					break;
				default:
					break;
			}
		}
	}

	//计时器
	private Timer timer =new Timer(true);
	/**
	 * Each run posts a message with arg1 1 to handlerrefresh, moving from the timer's thread to
	 * the handler's thread.
	 */
	private TimerTask task =new TimerTask(){
		public void run() {
			Message msg =new Message();
			msg.arg1 =1;
			handlerrefresh.sendMessage(msg);
		}
	};

	private Handler handlerrefresh= new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1 ==1 ){
			}
		}
	};

	/**
	 * Splits a count of seconds into hours, minutes and seconds joined by full-width colons
	 * without padding, e.g. 400 gives "0：6：40" and 3725 gives "1：2：5".
	 */
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		int second = l.intValue();//秒
		if(second>60) {
			minute = second/60;//转换 分钟
			second = second%60;//转换 秒
		}
		if(minute>60) {
			hour = minute/60;
			minute = minute%60;
		}
		String strtime = hour +"："+minute+"："+second;
		return strtime;
	}

	/**
	 * Remaining seconds of the countdown; the starting 400 displays as 06 and 40.
	 */
	private long time = 400;
	Handler handlertime = new Handler();
	/**
	 * Each run takes one second off, writes minutes and seconds into the two countdown fields, and
	 * reposts itself through handler one second later while time is positive. Hours are not
	 * displayed. When time reaches exactly 0 it saves with typeid 1, the timeout save.
	 */
	Runnable runnable =new Runnable(){
		@Override
		public void run() {
			// handler自带方法实现定时器
			time= time-1;
			// Splitting on the full-width colon gives hours, minutes and seconds at indexes 0, 1
			// and 2; single digits get a leading zero, so 399 shows 06 and 39.
			String[] set = formatLongToTimeStr(time).split("：");
			for(int i=0;i<set.length;i++) {
				if(i==1) {
					if(set[1].length()==1) {//分
						examination_endtime_text.setText("0"+set[1]);
					} else {
						examination_endtime_text.setText(""+set[1]);
					}
				} if(i==2) {
					if(set[2].length()==1) {//秒
						examination_endtime2_text.setText("0"+set[2]);
					} else {
						examination_endtime2_text.setText(""+set[2]);
					}
				}
			}
			if(time>0) {
				handler.postDelayed(this, 1000);
			}
			if(time ==0) {
				submitResultInfo(1);//超时提交
			}
		}
	};

	/*****************************滑动监听*********************************/

	@Override
	public boolean onDown(MotionEvent e) {
		// Gesture callbacks other than onFling do not consume the event.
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

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		System.out.print("2222");
	}

	final int FLIP_DISTANCE = 100;
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// A fling of more than 250 pixels from right to left goes to the next question and one
		// from left to right to the previous question, with the flipper animations set first.
		// Returning false leaves the event to other handlers.
		if (e1.getX() - e2.getX() > 250.0F) {
			rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
			nextExamination(0);
		}
		if (e2.getX() - e1.getX() > 250.0F) {
			rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
			rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
			upStartShiTiInfo();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches no view consumed arrive here. With a focused view the keyboard is closed and the
		// result of that call is returned; otherwise the touch goes to the gesture detector.
		boolean hidekeyboard = false;
		if (this.getCurrentFocus() != null) {//Activity是否有焦点
			//返回输入法管理器的一个实例
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			//关闭输入法
			hidekeyboard = mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

		} else {
			hidekeyboard = mGestureDetector.onTouchEvent(event);
		}
		return hidekeyboard;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event is fed to the gesture detector before normal dispatch, so a swipe is
		// recognised even when a child such as an input field consumes it. A press that starts
		// outside the flipper's bounds closes the keyboard.
		mGestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = rs_viewFlipper;
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());//隐藏输入法键盘
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token, as from a view not attached to a window, is ignored.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断点击的点是否落在当前视图之外
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Bounds come from the view's position in the window and the point counts as inside only
		// when strictly within them, so a touch exactly on an edge returns true. A null view
		// returns false.
		if (v != null) {
			int[] l = {0,0};
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			System.out.println("位置:(" + left + "," + top + ")" + "(" + right + "," + bottom + ")");
			System.out.println("event-x:" + event.getX());
			System.out.println("event-y:" + event.getY());
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	protected CustomizeBgDialog m_updateDlg = null;

}
