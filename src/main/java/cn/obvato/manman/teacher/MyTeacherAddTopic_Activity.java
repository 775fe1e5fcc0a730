/*
 * Lets a teacher add a topic, or edit and delete an existing one, for a scene and class passed in
 * the intent. types "2" selects edit mode: the title changes, the delete button shows, the fields
 * are prefilled and the submit includes the topic id. Submit and delete both post, and showResult
 * closes the screen with RESULT_OK when either succeeds. setTitle wires the header and also looks
 * up the two text fields, so it must run before initView prefills them.
 */
package cn.obvato.manman.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 班主任--添加主题（types 为 "1"），编辑、删除主题（types 为 "2"，带 id、name、content）
 */
public class MyTeacherAddTopic_Activity extends BaseActivity implements Qry, View.OnClickListener {
	private EditText myteacher_addtopic_name;		//主题名称
	private EditText myteacher_addtopic_content;	//主题内容
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	protected CustomizeBgDialog m_updateDlg = null;
	private String sceneId;				//场景id
	private String classId;				//班级id
	/**
	 * Only the exact value "2" turns on edit behaviour; any other value acts like add.
	 */
	private String types = "1";			//1 添加，2 编辑
	/**
	 * Used in the delete URL and sent as the id param only in edit mode; in add mode it stays
	 * empty.
	 */
	private String id = "";				//主题id

	@Override
	public void initView() {
		setContentView(R.layout.activity_teacher_addtopic);
		customizeToast = new CustomizeToast(this);
		Intent intent = getIntent();
		sceneId = intent.getStringExtra("sceneId");
		classId = intent.getStringExtra("classId");
		if (intent.hasExtra("types"))
			types = intent.getStringExtra("types");
		if (intent.hasExtra("id"))
			id = intent.getStringExtra("id");
		// Must come before the prefill below, because setTitle is where the two EditText fields
		// are assigned.
		setTitle();
		if (types.equals("2")) {
			myteacher_addtopic_name.setText(intent.getStringExtra("name"));
			myteacher_addtopic_content.setText(intent.getStringExtra("content"));
		}
	}

	private void setTitle() {
		ImageView item1 = (ImageView) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		LinearLayout back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);
		findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
		findViewById(R.id.menu_image_right).setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(types.equals("2") ? R.string.myteacher_edittopic_title : R.string.myteacher_addtopic_title));
		ImageView item_imageView = (ImageView) findViewById(R.id.item_imageView);
		item_imageView.setVisibility(View.VISIBLE);
		item_imageView.setImageResource(R.drawable.green_btn_sumbit);
		item_imageView.setOnClickListener(this);
		// 编辑已有主题时才可删除
		ImageView item_imageView2 = (ImageView) findViewById(R.id.item_imageView2);
		item_imageView2.setVisibility(types.equals("2") ? View.VISIBLE : View.GONE);
		item_imageView2.setBackgroundResource(R.drawable.btn_del);
		item_imageView2.setOnClickListener(this);
		myteacher_addtopic_name = (EditText) findViewById(R.id.myteacher_addtopic_name);
		myteacher_addtopic_content = (EditText) findViewById(R.id.myteacher_addtopic_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
		// The header's item1 view acts as a second back button.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_imageView:	//提交
			doQuery();
			break;
		case R.id.item_imageView2:	//删除
			m_updateDlg = new CustomizeBgDialog(this);
			// Delete asks for confirmation first, and only the right button sends the request.
			m_updateDlg.setTitle(R.string.network_hint);
			m_updateDlg.setMessage(getResources().getString(R.string.myteacher_deltopic_tips));
			m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_updateDlg.dismiss();
				}
			});
			m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_updateDlg.dismiss();
					// The topic id is formatted into the delete URL, and no body params are sent.
					new LLAsyPostImageTask("1", true, MyTeacherAddTopic_Activity.this, MyTeacherAddTopic_Activity.this, true, true)
							.execute(new HttpQry("POST", Static.teacherDelTopic, String.format(Static.urlTeacherDelTopic, id),
									new HashMap<String, String>(), (File[]) null));
				}
			});
			m_updateDlg.FullWithCostomizeShow();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交主题：名称和内容都不能为空；编辑时带上主题 id
	 */
	@Override
	public void doQuery() {
		String name = myteacher_addtopic_name.getText().toString().trim();
		String content = myteacher_addtopic_content.getText().toString().trim();
		// Both trimmed fields must be non-empty; for example, a name of only spaces trims to ""
		// and is rejected with a toast.
		if (name.equals("") || content.equals("")) {
			customizeToast.SetToastShow(getResources().getString(R.string.myteacher_addtopic_tips));
			return;
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("sceneId", sceneId);
		param.put("classId", classId);
		param.put("name", name);
		param.put("content", content);
		// Add and edit share one endpoint and query id, and the extra id param is what marks an
		// edit.
		if (types.equals("2"))
			param.put("id", id);
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("POST", Static.teacherAddTopic, Static.urlTeacherAddTopic, param, (File[]) null));
	}

	/**
	 * 添加、修改或删除成功后带 RESULT_OK 返回，主题列表据此刷新
	 */
	@Override
	public void showResult(int qryId, Object result) {
		// Add and delete replies are handled alike, and other ids are ignored.
		if (qryId == Static.teacherAddTopic || qryId == Static.teacherDelTopic) {
			Commonality commonality = (Commonality) result;
			if (commonality == null)
				return;
			if (commonality.getCode() == 1) {
				customizeToast.SetToastShow(getResources().getString(R.string.reward_wancheng_tips3));
				setResult(RESULT_OK, new Intent());
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else if (commonality.getLogin_status().equals("2")) {
				returnLogin();
			} else {
				customizeToast.SetToastShow(commonality.getDesc());
			}
		}
	}

	@Override
	public void showSuggestMsg() {
		// Any previous ShowProgress reference is dropped before a new instance is fetched.
		if (showProgress != null)
			showProgress = null;
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		// Showing is posted to the handler and skipped if the activity is finishing by the time it
		// runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(MyTeacherAddTopic_Activity.this);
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
