/*
 * Shows quiz questions passed in through the launching Intent one at a time. It keeps each answer
 * in an array parallel to the question list, submits them all, then fetches the graded result and
 * redisplays the questions read-only with the score. resultType switches the screen from answering
 * ("1") to finished ("2"). Once showDone sets "2", inputs are disabled, saveAnswer does nothing,
 * and the submit button closes the screen with a code chosen from the pass flag and isEnd.
 * Subclasses change the question source and type code through getQuestions and getType. showResult
 * chains the steps: the commit reply triggers the result request, whose reply triggers showDone.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassCePingList;
import cn.obvato.mvc.model.MicroClassCePingResult;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类  名：微课测评答题；答完提交，返回结果后显示得分
 * 返回码：10 进入下节，11 完成当前节，12 重新学习(回到第一节)，1 未完成返回
 */
public class MicroclassCePingOption_Activity extends BaseActivity implements Qry, View.OnClickListener {
    /**
     * isEnd "1" marks the last section: a passed result then closes with 11 instead of 10.
     */
    public String wkkcid, courseId, isEnd;
    // 1：未完成 2：已完成
    public String resultType = "1";
    /**
     * Set only by showDone, from the Intent extras or from the server result.
     */
    public String score = "";
    /**
     * After completion this decides what the submit button does: relearn on false, continue on
     * true.
     */
    public boolean isPassed;
    public List<MicroClassCePingList> questions = new ArrayList<MicroClassCePingList>();
    /**
     * Same length and order as questions; null means unanswered, a choice answer holds a letter
     * tag, and a text answer holds the trimmed text.
     */
    public String[] answers;
    /**
     * The prev/next bounds checks keep this within 0 to questions.size() - 1.
     */
    public int index = 0;
    private TextView microclass_ceping_index, microclass_ceping_question, microclass_ceping_result;
    private RadioGroup microclass_ceping_options;
    private EditText microclass_ceping_answer;
    private Button microclass_ceping_submit;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;

    @Override
    public void initView() {
        setContentView(R.layout.activity_microclass_ceping);
        customizeToast = new CustomizeToast(this);
        Intent intent = getIntent();
        wkkcid = intent.getStringExtra("wkkcid");
        courseId = intent.getStringExtra("courseId");
        isEnd = intent.getStringExtra("isEnd");
        // getQuestions can be overridden, so a subclass's source is used here; answers is sized
        // afterwards so its indexes line up with the questions.
        questions = getQuestions();
        answers = new String[questions.size()];
        ((TextView) findViewById(R.id.microclass_ceping_title)).setText(intent.getStringExtra("title"));
        // The exam time and the optional pass score are joined by two spaces into one info line.
        String info = getString(R.string.micro_time_exam, intent.getStringExtra("timeExam"));
        if (intent.hasExtra("passScore")) {
            info += "  " + getString(R.string.micro_pass_score, intent.getStringExtra("passScore"));
        }
        ((TextView) findViewById(R.id.microclass_ceping_info)).setText(info);
        microclass_ceping_index = (TextView) findViewById(R.id.microclass_ceping_index);
        microclass_ceping_question = (TextView) findViewById(R.id.microclass_ceping_question);
        microclass_ceping_result = (TextView) findViewById(R.id.microclass_ceping_result);
        microclass_ceping_options = (RadioGroup) findViewById(R.id.microclass_ceping_options);
        microclass_ceping_answer = (EditText) findViewById(R.id.microclass_ceping_answer);
        microclass_ceping_submit = (Button) findViewById(R.id.microclass_ceping_submit);
        microclass_ceping_submit.setOnClickListener(this);
        findViewById(R.id.microclass_ceping_prev).setOnClickListener(this);
        findViewById(R.id.microclass_ceping_next).setOnClickListener(this);
        findViewById(R.id.back_image_left).setOnClickListener(this);
        // 已完成的显示上次的答案和得分
        if ("2".equals(intent.getStringExtra("resultType"))) {
            // This runs before showQuestion so the restored answers and the disabled inputs
            // already show on the first question.
            showDone(intent.getStringExtra("resultJson"), intent.getStringExtra("isscore"),
                    intent.getBooleanExtra("isPassed", false));
        }
        showQuestion();
    }

    // 测评题目
    protected List<MicroClassCePingList> getQuestions() {
        return (List<MicroClassCePingList>) getIntent().getSerializableExtra("resourceList");
    }

    // 3：作业 4：测评
    protected String getType() {
        return "4";
    }

    /**
     * Rebuilds the current question from questions and answers. A non-empty options list gets
     * radio buttons and hides the text box; otherwise the text box shows. Inputs are enabled only
     * while resultType is "1".
     */
    private void showQuestion() {
        MicroClassCePingList question = questions.get(index);
        // For example, index 0 of 5 questions passes 1 and 5 to the indicator format.
        microclass_ceping_index.setText(getString(R.string.viewpager_indicator, index + 1, questions.size()));
        microclass_ceping_question.setText(question.getTitle());
        // Buttons are recreated on every call, so without this the options of earlier questions
        // would pile up in the group.
        microclass_ceping_options.removeAllViews();
        List<String> options = question.getOptions();
        boolean choice = options != null && options.size() > 0;
        microclass_ceping_answer.setVisibility(choice ? View.GONE : View.VISIBLE);
        // The text box is filled even for choice questions, where it stays hidden.
        microclass_ceping_answer.setText(answers[index] == null ? "" : answers[index]);
        microclass_ceping_answer.setEnabled(resultType.equals("1"));
        for (int i = 0; choice && i < options.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setText(options.get(i));
            // 选项答案为A、B、C…
            button.setTag(String.valueOf((char) ('A' + i)));
            button.setEnabled(resultType.equals("1"));
            microclass_ceping_options.addView(button);
            // The stored letter re-checks the matching button, so a previous choice reappears; a
            // null answer matches none.
            button.setChecked(button.getTag().equals(answers[index]));
        }
    }

    // 记下当前题目的答案
    private void saveAnswer() {
        // In the finished state answers hold the server's results and must not be overwritten from
        // the disabled inputs.
        if (!resultType.equals("1")) {
            return;
        }
        if (microclass_ceping_answer.getVisibility() == View.VISIBLE) {
            answers[index] = microclass_ceping_answer.getText().toString().trim();
        } else {
            // With nothing checked the id is -1, findViewById returns null, and the answer is
            // recorded as null.
            View checked = microclass_ceping_options.findViewById(microclass_ceping_options.getCheckedRadioButtonId());
            answers[index] = checked == null ? null : (String) checked.getTag();
        }
    }

    /**
     * Switches to the finished state, maps the server's id/answer pairs back onto answers by
     * question id, shows the score line, and relabels the submit button for fail, last-section
     * pass and other pass.
     */
    private void showDone(String resultJson, String score, boolean passed) {
        resultType = "2";
        this.score = score;
        isPassed = passed;
        JSONArray list = JSON.parseArray(resultJson);
        // A null list leaves answers untouched. Each pair is compared with every question; for
        // [["q7","B"]] the question whose id is "q7" gets "B", and ids not found are ignored.
        for (int i = 0; list != null && i < list.size(); i++) {
            for (int j = 0; j < questions.size(); j++) {
                if (questions.get(j).getId().equals(list.getJSONArray(i).getString(0))) {
                    answers[j] = list.getJSONArray(i).getString(1);
                }
            }
        }
        microclass_ceping_result.setVisibility(View.VISIBLE);
        microclass_ceping_result.setText(getString(R.string.micro_score, score) + "  "
                + getString(passed ? R.string.micro_passed : R.string.micro_failed));
        if (!passed) {
            microclass_ceping_submit.setText(R.string.micro_relearn);
        } else if ("1".equals(isEnd)) {
            microclass_ceping_submit.setText(R.string.reward_myitem_btntext1);
        } else {
            microclass_ceping_submit.setText(R.string.microclass_doc_tips2);
        }
    }

    /**
     * Hands resultCode to the launching screen with an empty Intent, then closes this one.
     */
    private void back(int resultCode) {
        setResult(resultCode, new Intent());
        ScreenManager.getScreenManager().goBlackPage();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                // Leaving after completion reports 11; leaving before it reports 1.
                back(resultType.equals("2") ? 11 : 1);
                break;
            case R.id.microclass_ceping_prev:
                // The current answer is saved before index moves, so navigating does not lose it.
                if (index > 0) {
                    saveAnswer();
                    index--;
                    showQuestion();
                }
                break;
            case R.id.microclass_ceping_next:
                if (index < questions.size() - 1) {
                    saveAnswer();
                    index++;
                    showQuestion();
                }
                break;
            case R.id.microclass_ceping_submit:
                // Earlier questions were saved while navigating, so only the current one needs
                // saving before sending. After completion the button closes with 12 on fail, 11 if
                // passed on the last section, else 10.
                if (resultType.equals("1")) {
                    saveAnswer();
                    doQuery();
                } else if (!isPassed) {
                    back(12);
                } else {
                    back("1".equals(isEnd) ? 11 : 10);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back image; the activity is already finishing, so the key is not passed
            // to super.
            back(resultType.equals("2") ? 11 : 1);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 提交答案：[[题目ID,答案],…]
    @Override
    public void doQuery() {
        // One pair is built per question in list order, and unanswered ones are sent as an empty
        // string; with the second of two unanswered this gives [["id1","A"],["id2",""]]. The URL
        // also carries getType().
        JSONArray result = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            JSONArray item = new JSONArray();
            item.add(questions.get(i).getId());
            item.add(answers[i] == null ? "" : answers[i]);
            result.add(item);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", result.toJSONString());
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.wkCommitResult, String.format(Static.urlWkCommitResult, wkkcid, courseId, getType()),
                        params, (File[]) null));
    }

    @Override
    public void showResult(int id, Object obj) {
        Commonality commonality = (Commonality) obj;
        // A null reply is ignored, with no message.
        if (commonality == null) {
            return;
        }
        // Any code other than 1 is a failure: login_status "2" goes to login, otherwise the
        // server's desc is toasted.
        if (commonality.getCode() != 1) {
            if (commonality.getLogin_status().equals("2")) {
                returnLogin();
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        } else if (id == Static.wkCommitResult) {//提交成功，获取结果
            // The commit reply does not carry the score, so a second GET fetches it and its reply
            // lands in the next branch.
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                    new HttpQry("GET", Static.getWkQuestionResult, String.format(Static.urlGetWkQuestionResult, wkkcid, courseId),
                            new HashMap<String, String>(), (File[]) null));
        } else if (id == Static.getWkQuestionResult) {
            // Only the first result is used; showQuestion then redraws the current question
            // read-only with its restored answer.
            MicroClassCePingResult result = commonality.getMicroClassCePingResult().get(0);
            showDone(result.getResultJson(), result.getScore(), result.isPassed());
            showQuestion();
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showSuggestMsg() {
        // The dialog is shown through the handler and skipped once the activity is finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MicroclassCePingOption_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }
}
