/*
 * Shows the details of one examination item, named by the "id" extra, and leads the user from that
 * page into its answering screen. The "typeinfo" extra picks the mode. initView and setTitle bind
 * the views and send one detail request. Every server reply comes back through showResult, which
 * branches on the same Static request constants that each helper passes to HttpQry. Confirming the
 * start dialog begins a chain in which each reply sends the next request, so the Commonality
 * fields cached by earlier replies must be set when the last reply builds the Intent. For modes
 * "1" and "3" the chain ends by starting ExaminationOption_Activity, and for mode "2" by starting
 * ExaminationLianxiOption_Activity.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinUpdateTimeBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.NoDoubleClickUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

public class ExaminationDetail_Activity extends BaseActivity implements Qry, OnClickListener {
	private LinearLayout examination_time_liner;
	private LinearLayout liner_goodstype;
	private LinearLayout back_image_left;
	private LinearLayout search_image_left;
	private LinearLayout menu_image_right;
	public ImageView item1;
	public Button my_zhangji_but;
	private Intent intent;
	private LinearLayout examdetail_bg;
	private CustomizeToast customizeToast;
	/**
	 * Reply to the evaluationActivity detail request in mode "1"; its title is sent as the "name"
	 * extra when the answering screen opens.
	 */
	public Commonality commonality1;
	/**
	 * Reply to the getResult request; its paper data, result JSON and end time feed the Intent
	 * that is built once the current date arrives.
	 */
	public Commonality commonality2;
	/**
	 * Reply to the viewPractice request. Its result status decides the dialog text, the confirm
	 * branch and the lxresult extra, so in mode "2" the start button does nothing until this is
	 * set.
	 */
	public Commonality commonalitylx;
	/**
	 * Reply to the viewSimulate request; supplies the title for the achievement page and for the
	 * mode "3" answering screen.
	 */
	public Commonality commonalitymnks1;
	/**
	 * Reply to the getSimulateResult request, read when the current date arrives in mode "3".
	 */
	public Commonality commonalitymnks2;
	private ShowProgress showProgress;

	/**
	 * Item id from the extras; it is formatted into every request URL and passed on to each page
	 * this activity opens.
	 */
	public String idinfo = "";
	/**
	 * Mode from the extras: "1", "2" or "3" picks the detail request, the visible buttons and the
	 * launch target. Any other value binds the views but sends no request, and the start button
	 * then opens no dialog.
	 */
	public String typeinfo = "";
	/**
	 * When "1", confirming sends an enter request before fetching the result, and the opened page
	 * gets status "3" with an empty resultjson. Any other value fetches the result directly and
	 * passes status "1" with the stored result JSON.
	 */
	public String status = "";
	/**
	 * Replaced by the bean from an updateResultTime or updateSimulateResultTime reply; it starts
	 * as an empty bean, so it is never null.
	 */
	public ExaminatinUpdateTimeBean updatetime = new ExaminatinUpdateTimeBean();
	public TextView examination_detail_name_text;
	public TextView examination_detail_content_text;
	public TextView examination_detail_type_text;
	public TextView examination_detail_time_text;
	public Button start_examination_but;
	public Button my_lianxiquery_but;
	/**
	 * Chooses the title in setTitle: "lx", "mnks", or anything else for the default title.
	 */
	public String name = "";
	/**
	 * When equal to "ismyexam", it switches the page background and is forwarded to the mode "1"
	 * answering screen.
	 */
	public String ismyexam = "";
	/**
	 * Set to 1 by my_lianxiquery_but. Nothing in this class sets it back to 0, so after that click
	 * every getResult2 reply takes the first branch, with lxresult "0".
	 */
	public int ifcxdt = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_examinationdetail);
		intent = this.getIntent();
		if (intent.hasExtra("id")) {
			idinfo = intent.getStringExtra("id");
		}
		if (intent.hasExtra("typeinfo")) {
			typeinfo = intent.getStringExtra("typeinfo");
		}
		if (intent.hasExtra("status")) {
			status = intent.getStringExtra("status");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("ismyexam")) {
			ismyexam = intent.getStringExtra("ismyexam");
		}
		// Must follow setContentView, because setTitle looks up views in that layout before
		// sending the first request.
		setTitle();
	}

	private void setTitle() {
		// Created before any request is sent, so that showResult can already use it for error
		// messages.
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		// Checking "lx" and then "mnks" sets the header text; any other name, including empty,
		// uses the default title.
		if (name.equals("lx")) {
			item2.setText(getResources().getString(R.string.examination_lianxititle_title));
		} else if (name.equals("mnks")) {
			item2.setText(getResources().getString(R.string.examination_mnks_title));
		} else {
			item2.setText(getResources().getString(R.string.examinationdq_title_title));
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
		menu_image_right.setVisibility(View.INVISIBLE);
		search_image_left.setVisibility(View.GONE);
		my_lianxiquery_but = (Button) findViewById(R.id.my_lianxiquery_but);
		my_lianxiquery_but.setOnClickListener(this);
		examination_time_liner = (LinearLayout) findViewById(R.id.examination_time_liner);
		examdetail_bg = (LinearLayout) findViewById(R.id.examdetail_bg);
		examination_detail_name_text = (TextView) findViewById(R.id.examination_detail_name_text);
		examination_detail_content_text = (TextView) findViewById(R.id.examination_detail_content_text);
		examination_detail_type_text = (TextView) findViewById(R.id.examination_detail_type_text);
		examination_detail_time_text = (TextView) findViewById(R.id.examination_detail_time_text);
		my_zhangji_but = (Button) findViewById(R.id.my_zhangji_but);
		my_zhangji_but.setOnClickListener(this);
		start_examination_but = (Button) findViewById(R.id.start_examination_but);
		start_examination_but.setOnClickListener(this);
		// Only the exact value "ismyexam" swaps the background drawable.
		if (ismyexam.equals("ismyexam")) {
			examdetail_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
		}
		// Mode "3" shows the achievement button, hides the time row and requests viewSimulate.
		if (typeinfo.equals("3")) {
			my_zhangji_but.setVisibility(View.VISIBLE);
			examination_time_liner.setVisibility(View.GONE);
			start_examination_but.setText(getResources().getString(R.string.examination_start_title));
			getExaminationMNKSDetail();
		} else if (typeinfo.equals("1")) {
			my_zhangji_but.setVisibility(View.GONE);
			examination_time_liner.setVisibility(View.VISIBLE);
			start_examination_but.setText(getResources().getString(R.string.examination_start_title));
			getExaminationDetail();
		} else if (typeinfo.equals("2")) {
			my_zhangji_but.setVisibility(View.GONE);
			examination_time_liner.setVisibility(View.GONE);
			start_examination_but.setText(getResources().getString(R.string.kaoshi_dati_title));
			getExaminationLianXiInfo();

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The back area and item1 both close the page with result code 1, the same code that
		// onActivityResult here reacts to.
		case R.id.back_image_left:
			Intent intent = new Intent();
			setResult(1, intent);
			ExaminationDetail_Activity.this.finish();
			break;
		case R.id.item1:
			Intent intent1 = new Intent();
			setResult(1, intent1);
			ExaminationDetail_Activity.this.finish();
			break;
		case R.id.my_zhangji_but:
			Intent intent2 = new Intent(ExaminationDetail_Activity.this, Myachievement_Activity.class);
			// The title is added only once the viewSimulate reply has arrived; the id is always
			// sent.
			if (commonalitymnks1 != null && commonalitymnks1.getExaminationDetailBean() != null) {
				intent2.putExtra("name", commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getTitle());
			}

			intent2.putExtra("id", idinfo);
			ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent2, true);
			break;
		case R.id.start_examination_but:
			// Mode "2" ignores the click until the viewPractice reply exists. Result status "3"
			// picks dialog type 1, and any other status picks type 0.
			if (typeinfo.equals("2")) {
				if (commonalitylx == null || commonalitylx.getExaminationDetailBean() == null) {
					break;
				}
				if ("3".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
					MakesureCancel(1);
				} else {
					MakesureCancel(0);
				}

			} else if (typeinfo.equals("1")) {
				// Modes "1" and "3" always use dialog type 2.
				MakesureCancel(2);
			} else if (typeinfo.equals("3")) {
				MakesureCancel(2);
			}

			break;
		case R.id.my_lianxiquery_but:
			// The flag is set first, so the getResult2 reply reached through restartPractice takes
			// the ifcxdt == 1 branch.
			ifcxdt = 1;
			getExaminationLXonStartInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a two-button confirm dialog whose message depends on type: 0 gives kaoshi_dati_title,
	 * 1 gives kaoshi_ckresult_title, and any other value gives kaoshi_kaoshi_title. The type
	 * changes only the text; the confirm action is chosen again from typeinfo and status.
	 */
	public void MakesureCancel(int type) {

		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.warm_prompt);
		if (type == 0) {
			m_updateDlg.setMessage(getResources().getString(R.string.kaoshi_dati_title));
		} else if (type == 1) {
			m_updateDlg.setMessage(getResources().getString(R.string.kaoshi_ckresult_title));
		} else {
			m_updateDlg.setMessage(getResources().getString(R.string.kaoshi_kaoshi_title));
		}
		m_updateDlg.setLeftButton(R.string.common_cancel, new OnClickListener() {
			public void onClick(View v) {
				// Cancel only dismisses the dialog and leaves m_updateDlg set.
				m_updateDlg.dismiss();
			}
		});

		m_updateDlg.setRightButton(R.string.dilog_ok, new OnClickListener() {
			public void onClick(View v) {
				// The dialog is dropped before any request starts. When isFastDoubleClick reports
				// true, the confirm stops here.
				m_updateDlg.dismiss();
				m_updateDlg = null;
				if (typeinfo.equals("2")) {
					if (!NoDoubleClickUtil.isFastDoubleClick()) {
						// commonalitylx is non-null here, because onClick opens this dialog in
						// mode "2" only after checking it. Status "1" goes through enterPractice,
						// whose reply then requests getResult2; any other status asks for
						// getResult2 directly.
						if (!"1".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
							getResult2Info();
						} else {
							getLinxiInfo();
						}
					}
				} else if (typeinfo.equals("1")) {
					if (!NoDoubleClickUtil.isFastDoubleClick()) {
						// Example: mode "1" with status "1" runs enter, then updateResultTime,
						// getResult and getCurDate. With status "0" it goes straight to getResult
						// and then getCurDate.
						if (status.equals("1")) {
							getStartExamination();
						} else {
							getResultInfo();
						}
					}

				} else if (typeinfo.equals("3")) {
					if (!NoDoubleClickUtil.isFastDoubleClick()) {
						// Mode "3" with status "1" runs enterAnalog, then getSimulateResult and
						// getCurDate; any other status starts at getSimulateResult.
						if (status.equals("1")) {
							getMNKSStartExamination();
						} else {
							getMNKSResultInfo();
						}
					}

				}
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}

	/**
	 * Its reply, if it carries an update-time bean, requests getResult2, which then opens the page
	 * through the ifcxdt branch.
	 */
	private void getExaminationLXonStartInfo() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, false, true)
				.execute(new HttpQry("GET", Static.restartPractice, String.format(Static.urlrestartPractice, idinfo),
						mapParams, null));
	}

	/**
	 * POST to enterPractice; showResult asks for getResult2 on any non-null reply.
	 */
	private void getLinxiInfo() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, false, true)
				.execute(new HttpQry("POST", Static.enterPractice, String.format(Static.urlenterPractice, idinfo),
						mapParams, null));
	}

	/**
	 * Detail request for mode "2"; its reply fills the text views and sets the start button label.
	 */
	private void getExaminationLianXiInfo() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, true, true)
				.execute(new HttpQry("GET", Static.viewPractice, String.format(Static.urlviewPractice, idinfo),
						mapParams, null));
	}

	/**
	 * The reply is cached in commonality2 and, when it carries an end time, leads to
	 * getUpdateNowTime.
	 */
	private void getResultInfo() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, false, true)
				.execute(new HttpQry("GET", Static.getResult, String.format(Static.urlgetResult, idinfo), mapParams,
						null));
	}

	/**
	 * Uses the same urlgetResult format as getResultInfo but tags the request getResult2, so
	 * showResult routes the reply to the branch that opens ExaminationLianxiOption_Activity.
	 */
	private void getResult2Info() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, false, true)
				.execute(new HttpQry("GET", Static.getResult2, String.format(Static.urlgetResult, idinfo), mapParams,
						null));
	}

	/**
	 * The reply is cached in commonalitymnks2 and, when it carries an end time, leads to
	 * getUpdateNowTime.
	 */
	private void getMNKSResultInfo() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, false, true)
				.execute(new HttpQry("GET", Static.getSimulateResult,
						String.format(Static.urlgetSimulateResult, idinfo), mapParams, null));
	}

	/**
	 * Any non-null reply continues with getUpdateResultTime.
	 */
	private void getStartExamination() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, true, true)
				.execute(
						new HttpQry("POST", Static.enter, String.format(Static.urlenter, idinfo), mapParams, null));
	}

	/**
	 * Any non-null reply continues with getMNKSResultInfo.
	 */
	private void getMNKSStartExamination() {

		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, false, true)
				.execute(new HttpQry("POST", Static.enterAnalog, String.format(Static.urlenterAnalog, idinfo),
						mapParams, null));
	}

	/*
	 * 获取 试卷情况
	 */
	private void getExaminationDetail() {
		// Unlike the other helpers, this URL is built by concatenation: urlevaluationActivity,
		// then the id, then "/viewEvaluation".
		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, true, true)
				.execute(new HttpQry("GET", Static.evaluationActivity,
						Static.urlevaluationActivity + idinfo + "/viewEvaluation", mapParams, null));

	}

	/*
	 * 获取 模拟试卷情况
	 */
	private void getExaminationMNKSDetail() {
		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, true, true)
				.execute(new HttpQry("GET", Static.viewSimulate, String.format(Static.urlviewSimulate, idinfo),
						mapParams, null));

	}

	/*
	 * 获取 修改刷新时间
	 */
	private void getUpdateResultTime() {
		// The reply stores its bean in updatetime and then requests getResultInfo.
		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, true, true)
				.execute(new HttpQry("POST", Static.updateResultTime, String.format(Static.urlupdateResultTime, idinfo),
						mapParams, null));

	}

	/*
	 * 获取 模拟修改刷新时间
	 */
	private void getMNKSUpdateResultTime() {
		// The reply stores its bean in updatetime and then requests getMNKSResultInfo.
		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, true, true)
				.execute(new HttpQry("POST", Static.updateSimulateResultTime,
						String.format(Static.urlupdateSimulateResultTime, idinfo), mapParams, null));

	}

	/*
	 * 获取 当前时间
	 */
	private void getUpdateNowTime() {
		// The current date in this reply is sent to the opened page as "curDate", next to the
		// stored end time.
		Map<String, String> mapParams = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, ExaminationDetail_Activity.this, ExaminationDetail_Activity.this, false, true)
				.execute(new HttpQry("GET", Static.getCurDate, String.format(Static.urlgetCurDate, idinfo), mapParams,
						null));

	}

	@Override
	public void showResult(int id, Object object) {
		// Each branch reacts to the request constant it matches, and a null reply is ignored. A
		// reply without its expected bean sends the user to login when login_status is "2", and
		// otherwise shows desc as a toast.
		if (id == Static.evaluationActivity) {
			commonality1 = (Commonality) object;
			if (commonality1 != null) {
				if (commonality1.getExaminationDetailBean() != null) {
					examination_detail_name_text.setText(commonality1.getExaminationDetailBean()
							.getEvaluationActivity().getTitle());
					examination_detail_content_text.setText(commonality1.getExaminationDetailBean()
							.getEvaluationActivity().getRemark());
					examination_detail_type_text.setText(commonality1.getExaminationDetailBean().getQuestionStr());
					// The time text is the label, the begin date, a separator string and the end
					// date, each date passed through DateUtil.getTimeDelSs.
					examination_detail_time_text.setText(
							getResources().getString(R.string.examination_kstime_title) + DateUtil.getTimeDelSs(
									commonality1.getExaminationDetailBean().getEvaluationActivity().getBeginDate())
									+ getResources().getString(R.string.examination_zhongjian_tips2)
									+ DateUtil.getTimeDelSs(commonality1.getExaminationDetailBean()
											.getEvaluationActivity().getEndDate()));

				} else {
					if (commonality1.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality1.getDesc());
					}
				}
			}
		}
		if (id == Static.viewSimulate) {
			commonalitymnks1 = (Commonality) object;
			if (commonalitymnks1 != null) {
				if (commonalitymnks1.getExaminationDetailBean() != null) {
					examination_detail_name_text.setText(
							commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getTitle());
					examination_detail_content_text.setText(
							commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getRemark());
					examination_detail_type_text
							.setText(commonalitymnks1.getExaminationDetailBean().getQuestionStr());

				} else {
					if (commonalitymnks1.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonalitymnks1.getDesc());
					}
				}
			}
		}
		if (id == Static.getResult) {
			commonality2 = (Commonality) object;
			if (commonality2 != null) {
				if (commonality2.getExaminationDetailBean() != null) {
					// A null or empty end time stops the chain here, so the answering screen never
					// opens; otherwise the current date is fetched before launching.
					if (!typeinfo.equals("2") && (commonality2.getExaminationDetailBean().getEndTime() != null
							&& !commonality2.getExaminationDetailBean().getEndTime().equals(""))) {
						getUpdateNowTime();
					}
				} else {
					if (commonality2.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality2.getDesc());
					}
				}
			}
		}
		if (id == Static.getResult2) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getExaminationDetailBean() != null) {

					// After a restart, the page opens with the status taken from commonalitylx,
					// the fresh result JSON and lxresult "0".
					if (ifcxdt == 1) {
						String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
						Intent intent3 = new Intent(ExaminationDetail_Activity.this,
								ExaminationLianxiOption_Activity.class);
						intent3.putExtra("resultjson", commonality.getExaminationDetailBean().getResultJson());
						intent3.putExtra("status", commonalitylx.getExaminationDetailBean().getStatus());
						intent3.putExtra("jsoninfo", jsoninfo);
						intent3.putExtra("name", commonalitylx.getExaminationDetailBean().getTitle());
						intent3.putExtra("id", idinfo);
						intent3.putExtra("typeinfo", typeinfo);
						intent3.putExtra("lxresult", "0");
						intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent3, true);
					} else {
						// In this branch the result status is "1", so the inner checks send an
						// empty resultjson and lxresult "0".
						if ("1".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
							String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
							Intent intent3 = new Intent(ExaminationDetail_Activity.this,
									ExaminationLianxiOption_Activity.class);
							if (!commonalitylx.getExaminationDetailBean().getResultStatus().equals("1")) {
								intent3.putExtra("resultjson", commonality.getExaminationDetailBean().getResultJson());
							} else {
								intent3.putExtra("resultjson", "");
							}

							intent3.putExtra("status", commonality.getExaminationDetailBean().getStatus());
							intent3.putExtra("jsoninfo", jsoninfo);
							intent3.putExtra("name", commonalitylx.getExaminationDetailBean().getTitle());
							intent3.putExtra("id", idinfo);
							intent3.putExtra("typeinfo", typeinfo);
							if (commonalitylx.getExaminationDetailBean().getResultStatus().equals("3")) {
								intent3.putExtra("lxresult", "1");
							} else {
								intent3.putExtra("lxresult", "0");
							}
							intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent3, true);
						} else {
							// Any other status forwards the reply's result JSON; lxresult becomes
							// "1" only for status "3".
							String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
							Intent intent3 = new Intent(ExaminationDetail_Activity.this,
									ExaminationLianxiOption_Activity.class);
							intent3.putExtra("resultjson", commonality.getExaminationDetailBean().getResultJson());
							intent3.putExtra("status", commonality.getExaminationDetailBean().getStatus());
							intent3.putExtra("jsoninfo", jsoninfo);
							intent3.putExtra("name", commonalitylx.getExaminationDetailBean().getTitle());
							intent3.putExtra("id", idinfo);
							intent3.putExtra("typeinfo", typeinfo);
							if ("3".equals(commonalitylx.getExaminationDetailBean().getResultStatus())) {
								intent3.putExtra("lxresult", "1");
							} else {
								intent3.putExtra("lxresult", "0");
							}
							intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent3, true);
						}
					}

				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}

		if (id == Static.enterPractice) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {

				// The content of the enterPractice reply is not checked; any non-null reply moves
				// on to getResult2.
				getResult2Info();
			}
		}

		if (id == Static.getSimulateResult) {
			commonalitymnks2 = (Commonality) object;
			if (commonalitymnks2 != null) {
				if (commonalitymnks2.getExaminationDetailBean() != null) {
					// Same end-time rule as the getResult branch: without an end time the mode "3"
					// screen is not opened.
					if (commonalitymnks2.getExaminationDetailBean().getEndTime() != null
							&& !commonalitymnks2.getExaminationDetailBean().getEndTime().equals("")) {
						getUpdateNowTime();
					}
				} else {
					if (commonalitymnks2.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonalitymnks2.getDesc());
					}
				}
			}
		}

		if (id == Static.viewPractice) {
			commonalitylx = (Commonality) object;
			if (commonalitylx != null) {
				if (commonalitylx.getExaminationDetailBean() != null) {
					examination_detail_name_text.setText(commonalitylx.getExaminationDetailBean().getTitle());
					examination_detail_content_text.setText(commonalitylx.getExaminationDetailBean().getRemark());
					examination_detail_type_text.setText(commonalitylx.getExaminationDetailBean().getQuestionStr());
					examination_detail_time_text.setVisibility(View.GONE);
					my_lianxiquery_but.setVisibility(View.VISIBLE);

					// Start label: status "3" shows examination_queryresult_title. Status "1"
					// hides my_lianxiquery_but and keeps the label set in setTitle. A null or any
					// other status shows kaoshi_dati_title.
					if (commonalitylx.getExaminationDetailBean().getResultStatus() != null) {
						if (commonalitylx.getExaminationDetailBean().getResultStatus().equals("3")) {
							start_examination_but
									.setText(getResources().getString(R.string.examination_queryresult_title));
						} else {
							if (commonalitylx.getExaminationDetailBean().getResultStatus().equals("1")) {
								my_lianxiquery_but.setVisibility(View.GONE);
							} else {
								start_examination_but.setText(getResources().getString(R.string.kaoshi_dati_title));
							}

						}
					} else {
						start_examination_but.setText(getResources().getString(R.string.kaoshi_dati_title));
					}

				} else {
					if (commonalitylx.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonalitylx.getDesc());
					}
				}
			}
		}

		if (id == Static.restartPractice) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// The restart counts as successful when the reply carries an update-time bean.
				if (commonality.getExaminatinUpdateTimeBean() != null) {
					getResult2Info();
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (id == Static.updateResultTime) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getExaminatinUpdateTimeBean() != null) {
					updatetime = commonality.getExaminatinUpdateTimeBean();
					getResultInfo();
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}

		if (id == Static.enterAnalog) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {

				// Any non-null enterAnalog reply continues with the result fetch.
				getMNKSResultInfo();
			}
		}

		if (id == Static.enter) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {

				// Any non-null enter reply continues with the update-time request, which in turn
				// fetches the result.
				getUpdateResultTime();
			}
		}
		if (id == Static.updateSimulateResultTime) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getExaminatinUpdateTimeBean() != null) {
					updatetime = commonality.getExaminatinUpdateTimeBean();
					getMNKSResultInfo();
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}
		if (id == Static.getCurDate) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getExaminatinNowTimeBean() != null) {
					// Mode "1" reads commonality1 and commonality2, both filled by earlier
					// replies, and forwards ismyexam. Every other mode reads commonalitymnks1 and
					// commonalitymnks2 instead.
					if (typeinfo.equals("1")) {
						Intent intent3 = new Intent(ExaminationDetail_Activity.this, ExaminationOption_Activity.class);
						// Example: status "1" gives the page status "3" with an empty resultjson;
						// status "2" gives status "1" with the stored result JSON.
						if (status.equals("1")) {
							String jsoninfo = commonality2.getExaminationDetailBean().getPaperData();
							intent3.putExtra("status", "3");
							intent3.putExtra("resultjson", "");
							intent3.putExtra("jsoninfo", jsoninfo);
						} else {
							String jsoninfo = commonality2.getExaminationDetailBean().getPaperData();
							intent3.putExtra("resultjson", commonality2.getExaminationDetailBean().getResultJson());
							intent3.putExtra("status", "1");
							intent3.putExtra("jsoninfo", jsoninfo);
						}
						intent3.putExtra("name", commonality1.getExaminationDetailBean().getEvaluationActivity().getTitle());
						intent3.putExtra("id", idinfo);
						intent3.putExtra("typeinfo", typeinfo);
						intent3.putExtra("endTime", commonality2.getExaminationDetailBean().getEndTime());
						intent3.putExtra("curDate", commonality.getExaminatinNowTimeBean().getCurDate());
						intent3.putExtra("ismyexam", ismyexam);
						ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent3, true);
					} else {
						Intent intent3 = new Intent(ExaminationDetail_Activity.this, ExaminationOption_Activity.class);
						String jsoninfo;
						if (!status.equals("1")) {
							jsoninfo = commonalitymnks2.getExaminationDetailBean().getPaperData();
							intent3.putExtra("resultjson", commonalitymnks2.getExaminationDetailBean().getResultJson());
							intent3.putExtra("status", "1");
							intent3.putExtra("jsoninfo", jsoninfo);
						} else {
							jsoninfo = commonalitymnks2.getExaminationDetailBean().getPaperData();
							intent3.putExtra("status", "3");
							intent3.putExtra("resultjson", "");
							intent3.putExtra("jsoninfo", jsoninfo);
						}
						intent3.putExtra("name", commonalitymnks1.getExaminationDetailBean().getEvaluationActivity().getTitle());
						intent3.putExtra("id", idinfo);
						intent3.putExtra("typeinfo", typeinfo);
						intent3.putExtra("endTime", commonalitymnks2.getExaminationDetailBean().getEndTime());
						intent3.putExtra("curDate", commonality.getExaminatinNowTimeBean().getCurDate());
						intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						ScreenManager.getScreenManager().StartPage(ExaminationDetail_Activity.this, intent3, true);
					}
				} else {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}

	}

	/**
	 * The current confirm dialog; the confirm button clears it, while cancel leaves it set.
	 */
	protected CustomizeBgDialog m_updateDlg = null;

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// The progress view is shown through handler.post, and only if the activity is not
		// finishing when the runnable runs.
		handler.post(new Runnable() {
			public void run() {
				if (showProgress != null && !isFinishing()) {
					showProgress.showProgress(ExaminationDetail_Activity.this);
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
		// Only a returned Intent with result code 1 matters. This page then passes code 1 to its
		// own caller and closes, as the back button does.
		if (data != null) {
			switch (resultCode) {
			case 1:
				Intent intent = new Intent();
				setResult(1, intent);
				ExaminationDetail_Activity.this.finish();
				break;

			default:
				break;
			}
		}
	}

}
