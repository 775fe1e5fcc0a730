/*
 * Shows one user's score history for the exam whose "id" extra opened the screen, and opens the
 * wrong-question screen in review or practice mode. initView reads the extras and binds the views.
 * onResume runs getMyChengJi each time the screen comes to the front. Both requests are async
 * GETs, and their responses come back through showResult, keyed by the request constant. The two
 * buttons set opttype first and then call queryALLCuoTi. The response handler reads opttype, so
 * that field is state shared between the click and the later callback.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinMyChengJiBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExaminationaQueryAllItemBean;
import cn.obvato.mvc.model.OptsBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ScrollListView;
import cn.obvato.wight.ShowProgress;

import cn.obvato.manmanapp.stkt.R;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试 - 我的成绩
 */
public class Myachievement_Activity extends BaseActivity implements Qry,OnClickListener{

	private CustomizeToast customizeToast; 		//自定义提示信息栏
	private LinearLayout back_image_left,search_image_left,liner_goodstype,menu_image_right;
	private ShowProgress showProgress; 			// Dialog 提示信息
	private Intent intent;

	public TextView examination_goodcj_text, examination_ksnumber_text,
			examination_failter_text, examination_success_text;
	private ListAdapter listAdapter;
	private ScrollListView mListView;
	public Button query_all_failes;
	public Button my_zhangji_but;
	public Button lianxi_all_failes;
	public ImageView item1;
	/**
	 * Stays "" when no "id" extra is given, and is formatted into both request URLs.
	 */
	public String idinfo = "";
	public String name = "";
	/**
	 * Wrong questions gathered by the last findQuestionWrongs response; it is handed as a
	 * Serializable extra to the next screen.
	 */
	public List<ExaminationaQueryAllCTBean> allcuoti = new ArrayList<ExaminationaQueryAllCTBean>();
	@Override
	public void initView() {
		setContentView(R.layout.activity_myachievement);
		intent=getIntent();
		if(intent.hasExtra("id")){
			idinfo = intent.getStringExtra("id");
		}
		if(intent.hasExtra("name")){
			name = intent.getStringExtra("name");
		}
		setTitle();
	}

	@Override
	protected void onResume() {
		// Requesting here rather than in initView reloads the history on every return to this
		// screen, for example after coming back from the wrong-question page.
		getMyChengJi();
		super.onResume();
	}

	// 设置标题栏
	private void setTitle() {
		customizeToast = new CustomizeToast(this); // 实例化提示信息文本框
		TextView title=	(TextView)findViewById(R.id.item2);
		title.setText(getResources().getString(R.string.examinationnycj_title_title));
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
		
		menu_image_right.setVisibility(View.INVISIBLE);
		search_image_left.setVisibility(View.GONE);

		examination_goodcj_text = (TextView) findViewById(R.id.examination_goodcj_text);
		examination_ksnumber_text = (TextView) findViewById(R.id.examination_ksnumber_text);
		examination_failter_text = (TextView) findViewById(R.id.examination_failter_text);
		examination_success_text = (TextView) findViewById(R.id.examination_success_text);
		mListView = (ScrollListView) findViewById(R.id.xListView);
		query_all_failes = (Button)findViewById(R.id.query_all_failes);
		query_all_failes.setOnClickListener(this);
		lianxi_all_failes = (Button)findViewById(R.id.lianxi_all_failes);
		lianxi_all_failes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left: //返回到上一页
			// Pops the ScreenManager's page record before finishing, so its stack stays in step
			// with the activity stack.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.query_all_failes://查整套错题
			// Must be set before the request goes out, because showResult reads it only when the
			// response arrives.
			opttype = "1";
			queryALLCuoTi();
			break;
		case R.id.lianxi_all_failes://练习整套错题
			opttype = "0";
			queryALLCuoTi();
			break;	
		default:
			break;
		}
	}
	/**
	 * 查询全部的历史成绩
	 */
	private void getMyChengJi() {
		

		Map<String, String> paramsText = new HashMap<String, String>();
		// The integer Static.getSimulateResultList tags the request and returns as the what
		// argument of showResult; this Activity is passed as the Qry callback.
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
						new HttpQry[] { new HttpQry(
								"GET",
								Static.getSimulateResultList,
								String.format(Static.urlgetSimulateResultList,
										idinfo),
								paramsText, (File[]) null) });
		
	}
	/**
	 * "1" is set by the review button and "0" by the practice button; it picks the parsing path in
	 * showResult and becomes the "lxresult" extra.
	 */
	public String opttype = "";
	/**
	 * 查询全部的错题
	 */
	private void queryALLCuoTi() {
		
		Map<String, String> paramsText = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
						new HttpQry[] { new HttpQry(
								"GET",
								Static.findQuestionWrongs,
								String.format(Static.urlfindQuestionWrongs,
										idinfo),
								paramsText, (File[]) null) });
		
	}
	@Override
	public void showResult(int what, Object response) {
		Commonality commonality; // 接收返回的数据
		// Each response is routed by its tag, so the two branches below never handle the same
		// response.
		if (what == Static.getSimulateResultList) {
			commonality = (Commonality) response;
			// A null response leaves the summary texts and the list unchanged.
			if (commonality != null) {
				ExaminatinMyChengJiBean mychengji = commonality
						.getExaminatinMyChengJiBean();
				examination_goodcj_text.setText(mychengji.getMaxscore());
				examination_ksnumber_text.setText(mychengji.getSresNum());
				examination_failter_text.setText(mychengji.getWrongNum());
				examination_success_text.setText(mychengji.getRightNum());

				// The adapter is replaced only when the history is non-empty; with an empty list,
				// any adapter from an earlier resume stays in place.
				if (mychengji.getDataList().size() > 0) {

					listAdapter = new ListAdapter(mychengji);
					mListView.setAdapter(listAdapter);
				}

			} else {
			}
		}
		if (what == Static.findQuestionWrongs) {
			commonality = (Commonality) response;
			if (commonality != null) {
				// Cleared before refilling, so pressing a button twice does not add the questions
				// twice.
				allcuoti.clear();
				if (commonality.getExaminationaQueryAllCTBean() != null && commonality.getExaminationaQueryAllCTBean().size()!=0) {
					int tiamushu = commonality.getExaminationaQueryAllCTBean().size();
					// Review mode also copies the stored answer onto each question and marks its
					// options, while practice mode attaches only the parsed question.
					if(opttype.equals("1")){
						for (int i = 0; i < tiamushu; i++) {
							try {
								// The question JSON is parsed by org.json and then mapped by
								// fastjson into the item bean; a JSONException skips only that
								// question, which is then left out of allcuoti.
								JSONObject jsonObj1 = new JSONObject(
										commonality.getExaminationaQueryAllCTBean()
												.get(i).getQuestionJson());
								System.out.print("jsonObj1==" + jsonObj1);
								ExaminationaQueryAllItemBean iteminfo = null;
								iteminfo = JSON.parseObject(jsonObj1.toString(),
										ExaminationaQueryAllItemBean.class);
								commonality.getExaminationaQueryAllCTBean()
										.get(i).setIteminfo(iteminfo);

								// The whole answer string, for example "BD", is stored on the
								// question as well as being split onto the options below.
								commonality.getExaminationaQueryAllCTBean()
										.get(i)
										.getIteminfo()
										.setResultInfo(
												commonality
														.getExaminationaQueryAllCTBean()
														.get(i).getAnswer());
								// Each pass through this loop repeats the same marking. Every
								// letter found in the answer is marked, checking in
								// order A to G. Each letter maps to an option index: A=0 through
								// G=6. For example, answer "BD" sets "B" on opts[1] and "D" on opts[3].
								for (int j = 0; j < commonality
										.getExaminationaQueryAllCTBean().get(i)
										.getIteminfo().getOpts().size(); j++) {
									String answer = commonality
											.getExaminationaQueryAllCTBean()
											.get(i).getAnswer();
									if (answer.contains("A")) {
										commonality
												.getExaminationaQueryAllCTBean()
												.get(i).getIteminfo().getOpts()
												.get(0).setResultInfo("A");
									}
									if (answer.contains("B")) {
										commonality
												.getExaminationaQueryAllCTBean()
												.get(i).getIteminfo().getOpts()
												.get(1).setResultInfo("B");
									}
									if (answer.contains("C")) {
										commonality
												.getExaminationaQueryAllCTBean()
												.get(i).getIteminfo().getOpts()
												.get(2).setResultInfo("C");
									}
									if (answer.contains("D")) {
										commonality
												.getExaminationaQueryAllCTBean()
												.get(i).getIteminfo().getOpts()
												.get(3).setResultInfo("D");
									}
									if (answer.contains("E")) {
										commonality
												.getExaminationaQueryAllCTBean()
												.get(i).getIteminfo().getOpts()
												.get(4).setResultInfo("E");
									}
									if (answer.contains("F")) {
										commonality
												.getExaminationaQueryAllCTBean()
												.get(i).getIteminfo().getOpts()
												.get(5).setResultInfo("F");
									}
									if (answer.contains("G")) {
										commonality
												.getExaminationaQueryAllCTBean()
												.get(i).getIteminfo().getOpts()
												.get(6).setResultInfo("G");
									}

								}
								// Only questions whose JSON parsed reach the list sent to the next
								// screen.
								allcuoti.add(commonality.getExaminationaQueryAllCTBean().get(i));
							} catch (JSONException e) {
							}
						}
					}else{
						for (int i = 0; i < tiamushu; i++) {
							try {
								JSONObject jsonObj1 = new JSONObject(
										commonality.getExaminationaQueryAllCTBean()
												.get(i).getQuestionJson());
								System.out.print("jsonObj1==" + jsonObj1);
								ExaminationaQueryAllItemBean iteminfo = null;
								iteminfo = JSON.parseObject(jsonObj1.toString(),
										ExaminationaQueryAllItemBean.class);
								commonality.getExaminationaQueryAllCTBean()
										.get(i).setIteminfo(iteminfo);
								allcuoti.add(commonality.getExaminationaQueryAllCTBean().get(i));
							} catch (JSONException e) {
							}
						}
					}

					// Reached whenever the server returned at least one wrong question, even if
					// some were dropped by parse errors above.
					Intent intent = new Intent(
							this,
							ExaminationQueryErrorOption_Activity.class);
					// Passes the mode on, so the next screen knows whether it is reviewing ("1")
					// or practising ("0").
					if(opttype.equals("1")){
						intent.putExtra("lxresult","1");
					}else{
						intent.putExtra("lxresult","0");
					}
					intent.putExtra("id",this.idinfo);
					Bundle bundle=new Bundle();
					bundle.putSerializable("file", (Serializable) allcuoti);//传递错题列表
					intent.putExtras(bundle);
					// The question list travels in the Bundle under "file", and the exam id under
					// "id".
					ScreenManager.getScreenManager().StartPage(this, intent, true);

				} else {
					// 没有错题
					customizeToast.SetToastShow(getResources().getString(R.string.kaoshi_zsmyct_title));
				}

			} else {
			}
		}
		
	}

	/**
	 * Wraps one history bean; the row count and row data both come from its data list.
	 */
	class ListAdapter extends BaseAdapter {
		public ExaminatinMyChengJiBean mychengji;

		public ListAdapter(ExaminatinMyChengJiBean mychengji) {
			this.mychengji = mychengji;
		}

		public int getCount() {
			return mychengji.getDataList().size();
		}

		public Object getItem(int arg0) {
			return mychengji.getDataList().get(arg0);
		}

		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Reuses recycled rows: a null convertView is inflated and given a ViewHolder tag, and a
		 * recycled one gets its holder back from the tag.
		 */
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder = null;
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = LayoutInflater.from(Myachievement_Activity.this).inflate(
						R.layout.adapter_historycj_item,
						null);

				holder.historycj_number_text = (TextView) arg1
						.findViewById(R.id.historycj_number_text);

				holder.historycj_time_text = (TextView) arg1
						.findViewById(R.id.historycj_time_text);

				holder.historycj_score_text = (TextView) arg1
						.findViewById(R.id.historycj_score_text);

				holder.historycj_date_text = (TextView) arg1
						.findViewById(R.id.historycj_date_text);
				arg1.setTag(holder);

			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			// Rows are numbered from 1, so position 0 shows "1".
			int idpos = arg0 + 1;
			holder.historycj_number_text.setText("" + idpos);

			// The score is followed by a localized suffix string, so a score of "85" shows as "85"
			// plus that suffix.
			holder.historycj_score_text.setText(mychengji.getDataList()
					.get(arg0).getScore()+getResources().getString(R.string.examination_rankscore_title));
			holder.historycj_time_text.setText(mychengji.getDataList()
					.get(arg0).getTimeLong());
			holder.historycj_date_text.setText(mychengji.getDataList()
					.get(arg0).getCommitDate());
			arg1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return arg1;
		}

	}

	@Override
	public void doQuery() {
		
		
	}

	/**
	 * 提示信息函数
	 */
	public void showSuggestMsg() {
		// A fresh dialog instance is fetched on each call; showing it is posted to the main thread
		// and skipped if the activity is finishing by the time it runs.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {// 使用主线程
					@Override
					public void run() {
						if (showProgress != null && !isFinishing()) {
							showProgress.showProgress(Myachievement_Activity.this);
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

	/**
	 * Holds the four row TextViews, so that recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		private TextView historycj_number_text;
		private TextView historycj_time_text;
		private TextView historycj_score_text;
		private TextView historycj_date_text;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
