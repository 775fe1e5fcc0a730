/*
 * Loads the user's expert profile into three text fields (summary, self-evaluation, field) and
 * saves the edited values back. initView inflates the layout and looks up the views through
 * setTitle, then doQuery sends a GET tagged Static.getExpertInfo. When the reply arrives at
 * showResult, it fills the fields and records infoId. The submit image calls sendFeedback, which
 * POSTs the three values under Static.updateExpertInfo; a code-1 reply to that shows a toast and
 * closes the page. Both requests go through LLAsyPostImageTask, with this activity passed as the
 * callback.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class MyExpertSummery_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private LinearLayout liner_goodstype;
    private LinearLayout back_image_left;
    private LinearLayout menu_image_right;
    public ImageView item1;
    public ImageView item_imageView;
    private CustomizeToast customizeToast;
    private EditText my_expert_summary;
    private EditText my_expert_evaluation;
    private EditText my_expert_belong;
    private Intent intent;
    private ShowProgress showProgress;
    /**
     * Starts empty and is filled only from the bean of a successful profile load; if that load
     * fails or returns no bean, it stays empty.
     */
    private String infoId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_expert);
        // createInstance must run before any CookieSyncManager.getInstance call in the process.
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        // The query goes out after setTitle because showResult writes into the EditTexts that
        // setTitle looks up.
        doQuery();
    }


    private void setTitle() {
        // Created here because both sendFeedback and showResult show messages through it.
        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.my_myexpert_title));
        item2.setVisibility(View.VISIBLE);

        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.green_btn_sumbit);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
        my_expert_summary = (EditText) findViewById(R.id.my_expert_summary);
        my_expert_evaluation = (EditText) findViewById(R.id.my_expert_evaluation);
        my_expert_belong = (EditText) findViewById(R.id.my_expert_belong);
    }

    @Override
    public void onClick(View view) {
        // The back arrow and item1 act the same way: pop the page in ScreenManager, then finish.
        switch (view.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                sendFeedback();
                break;
        }
    }


    private void sendFeedback() {
        // The keyboard is hidden before validation, so it closes whether the save goes ahead or
        // the tip toast appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
        // All three fields must be non-empty. The text is not trimmed, so a field holding only a
        // space counts as filled.
        if (!my_expert_summary.getText().toString().equals("") && !my_expert_evaluation.getText().toString().equals("") && !my_expert_belong.getText().toString().equals("")) {
            Map<String, String> map = new HashMap<>();
            // Whether "id" is sent depends on infoId, and the value sent is infoId.
            if (!infoId.equals("")){
                map.put("id", infoId);
            }
            map.put("summary", my_expert_summary.getText().toString());
            map.put("selfEvaluation",my_expert_evaluation.getText().toString());
            map.put("belongField", my_expert_belong.getText().toString());
            LLAsyPostImageTask xyAsyPostTask = new LLAsyPostImageTask("1",
                    true, this, this, true, true);

            // The Static.updateExpertInfo flag is what routes the reply to the second branch of
            // showResult.
            xyAsyPostTask.execute(new HttpQry("POST",
                    Static.updateExpertInfo, Static.urlUpdateExpertInfo, map, null));
        } else {
            customizeToast.SetToastShow(getResources().getString(R.string.myexpert_tips4));
        }
    }


    @Override
    public void showResult(int flag, Object obj) {
        Commonality cm = null;
        if (flag == Static.getExpertInfo) {

            cm = (Commonality) obj;
            if (cm != null) {
                // Code 1 means success. Otherwise a login_status of "2" sends the user to login,
                // and anything else shows the server's desc.
                if (cm.getCode() == 1) {
                    if (cm.getMyExpertInfoBean() != null) {
                        // Keeping the id here lets a later sendFeedback include it.
                        infoId =cm.getMyExpertInfoBean().getId();
                        my_expert_summary.setText(cm.getMyExpertInfoBean().getSummary());
                        my_expert_evaluation.setText(cm.getMyExpertInfoBean().getSelfEvaluation());
                        my_expert_belong.setText(cm.getMyExpertInfoBean().getBelongField());
                    }
                } else if (cm.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(cm.getDesc());
                }
            } else {
                // No reply object, so there is no desc to show.
            }
        } if (flag == Static.updateExpertInfo) {
            cm = (Commonality) obj;
            if (cm != null) {
                if (cm.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(
                            R.string.reward_wancheng_tips3));
                    // The page is closed only after a successful save; on a failure the user stays
                    // on the page with their edits.
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else if (cm.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(cm.getDesc());
                }
            } else {
                // No reply object, so there is no desc to show.
            }
        }
    }

    /**
     * Nothing is done here, so a failed request leaves the fields as they are with no message.
     */
    @Override
    public void isSucceed(boolean issucceed) {

    }

    @Override
    public void doQuery() {
        // The map is empty, so the GET sends nothing beyond Static.urlGetExpertInfo.
        Map<String, String> map = new HashMap<>();
        LLAsyPostImageTask xyAsyPostTask = new LLAsyPostImageTask("1",
                true, this, this, true, true);

        xyAsyPostTask.execute(new HttpQry("GET",
                Static.getExpertInfo, Static.urlGetExpertInfo, map, null));
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // Gets a ShowProgress with the loading text and shows it through a post to handler,
        // skipping it if the activity is already finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyExpertSummery_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }
}
