/*
 * Shows one section of a micro-course as a swipeable pager of images and moves the learner between
 * sections. The launching intent supplies the image URLs, the ids, the title, the finish and end
 * flags, and the serialized course outline with the current section index. On exit the activity
 * returns that outline through setResult with code 1, 10 or 13. clickCourse moves to a further
 * section: it either returns to the caller or starts a GET request, and the reply in showResult
 * opens the next screen with FLAG_ACTIVITY_FORWARD_RESULT. Study time is posted to the server on
 * leaving, only while the section's isFinish flag is "0".
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.HackyViewPager;
import cn.com.example.imagedemo.ImageDetailFragment;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroclassDoc_Activity extends FragmentActivity implements Qry{
    /**
     * Intent extra keys that onCreate reads and that showResult writes when it relaunches this
     * activity for a document section.
     */
    public static  final String EXTRA_IMAGE_URLS = "image_urls";
    public static  final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Both ids fill the URL templates of every request; clickCourse replaces courseId with the
     * next section's id.
     */
    public String wkkcid;
    public String courseId;
    private LinearLayout microclass_doc_leftbtn;
    private LinearLayout microclass_doc_rightbtn;
    private LinearLayout microclass_doc_left;
    private TextView microclass_doc_title;

    //狀態標識
    public static SharedPreferencesUtil preferencesUtil;
    /**
     * A fresh instance is created on each showSuggestMsg call.
     */
    private ShowProgress showProgress;
    //自定义弹出框
    private CustomizeToast customizeToast;

    public String title;
    /**
     * onCreate compares isEnd with "1" and updateWkTime compares isFinish with "0", so the
     * launching intent must supply both extras or those calls throw.
     */
    public String isFinish;
    public String isEnd;
    private HackyViewPager mPager;
    /**
     * Starting page, taken from EXTRA_IMAGE_INDEX (default 0) and replaced by the saved page when
     * the activity is recreated.
     */
    private int pagerPosition;
    private TextView indicator;

    /**
     * Bundle key under which onSaveInstanceState stores the current page.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Filled from the previous-result reply and passed on to the question screens; clickCourse
     * sets resultType to "1" before fetching an unfinished questionnaire or assessment.
     */
    public String resultType;
    public String resultJson = "";
    public String score = "";
    public boolean isPassed;

    /**
     * Captured when the instance is created; updateWkTime sends it as the start time in
     * milliseconds.
     */
    public String startTime = System.currentTimeMillis() + "";
    /**
     * True only while the last page is shown, as set by updateBtn.
     */
    public boolean isLast = false;
    /**
     * Only element 0 of this list is used, and its section list is indexed by positioninfo.
     */
    private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<MicroclassCurriculumBean>();
    /**
     * Index of the current section in that list; it defaults to 1 when the extra is absent and
     * clickCourse increments it.
     */
    public int positioninfo;
    /**
     * Section type stored before fetching a previous result, so the reply handler can request the
     * matching questions.
     */
    public String typeType;
    private TextView microclass_doc_righttext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microclass_doc);

        preferencesUtil = new SharedPreferencesUtil(this);
        customizeToast = new CustomizeToast(this);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        wkkcid = getIntent().getStringExtra("wkkcid");
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        isFinish = getIntent().getStringExtra("isFinish");
        isEnd = getIntent().getStringExtra("isEnd");
        totalArrayList = (ArrayList<MicroclassCurriculumBean>) getIntent()
                .getSerializableExtra("totalArrayList");
        positioninfo = getIntent().getIntExtra("positioninfo", 1);

        microclass_doc_leftbtn = (LinearLayout)findViewById(R.id.microclass_doc_leftbtn);
        microclass_doc_rightbtn = (LinearLayout)findViewById(R.id.microclass_doc_rightbtn);
        microclass_doc_left = (LinearLayout)findViewById(R.id.microclass_doc_left);
        microclass_doc_title = (TextView)findViewById(R.id.microclass_doc_title);
        microclass_doc_title.setText(title);
        microclass_doc_righttext = (TextView)findViewById(R.id.microclass_doc_righttext);
        // The right-hand label depends on whether this section is the last one.
        if(isEnd.equals("1")){
            microclass_doc_righttext.setText(R.string.reward_myitem_btntext1);
        }else{
            microclass_doc_righttext.setText(R.string.microclass_doc_tips2);
        }

        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        mPager.setBackgroundColor(getResources().getColor(R.color.white));

        indicator = (TextView) findViewById(R.id.indicator);

        // The indicator shows the 1-based page and the total, for example 1 and 5 for five images;
        // the listener below keeps it in step.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Button visibility is recomputed on every page change, so the bottom buttons
                // appear only when the user reaches the last image.
                updateBtn(arg0);
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager
                        .getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        // Buttons are set for page 0 first. If the restored position differs, setCurrentItem fires
        // onPageSelected, which recomputes them; if it is 0, no callback fires, so this call is
        // needed.
        updateBtn(0);
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);

        //继续学习
        microclass_doc_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar area and the left button exit the same way: study status "1" is
                // reported, and result code 1 returns the outline and the current index.
                updateWkTime("1");
                Intent finishintent = new Intent();
                finishintent.putExtra("totalArrayList", totalArrayList);
                finishintent.putExtra("positioninfo", positioninfo);
                setResult(1, finishintent);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        });

        //完成返回
        microclass_doc_leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the handler above.
                updateWkTime("1");
                Intent finishintent = new Intent();
                finishintent.putExtra("totalArrayList", totalArrayList);
                finishintent.putExtra("positioninfo", positioninfo);
                setResult(1, finishintent);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        });

        //进入下节
        microclass_doc_rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Study status "2" is reported here, and result code 10 returns an empty intent,
                // so the caller gets no outline or index from this path.
                updateWkTime("2");
                Intent finishintent = new Intent();
                setResult(10, finishintent);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Shows both bottom buttons only on the last page and makes them INVISIBLE otherwise, which
     * keeps their layout space. For example, with three images, page index 2 gives 2 + 1 == 3, so
     * they appear.
     */
    private void updateBtn(int teamNo) {
        if((teamNo + 1)== mPager.getAdapter().getCount()){
            isLast = true;
            microclass_doc_leftbtn.setVisibility(View.VISIBLE);
            microclass_doc_rightbtn.setVisibility(View.VISIBLE);
        }else{
            isLast = false;
            microclass_doc_leftbtn.setVisibility(View.INVISIBLE);
            microclass_doc_rightbtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches a document section's image list by filling the URL template with that section's url;
     * showResult handles the reply under the same Static.getWkDocImg constant passed here.
     */
    private void getWkDocImg(String url){
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, MicroclassDoc_Activity.this,
                MicroclassDoc_Activity.this, true,true).execute(
                new HttpQry("GET", Static.getWkDocImg, String.format(
                        Static.urlGetWkDocImg, url), params, null));
    }

    /**
     * Fetches questions for the current wkkcid and courseId. The type is "3" or "4", as passed by
     * clickCourse or by the previous-result handler.
     */
    private void getWkQuestion(String type){
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, MicroclassDoc_Activity.this,
                MicroclassDoc_Activity.this, true,true).execute(
                new HttpQry("GET", Static.getWkQuestion, String.format(
                        Static.urlGetWkQuestion, wkkcid, courseId, type), params, null));
    }

    /**
     * Fetches the stored result of an already finished questionnaire or assessment; its handler
     * then calls getWkQuestion with typeType.
     */
    private void getWkQuestionResult(){
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, MicroclassDoc_Activity.this,
                MicroclassDoc_Activity.this, true,true).execute(
                new HttpQry("GET", Static.getWkQuestionResult, String.format(
                        Static.urlGetWkQuestionResult, wkkcid, courseId), params, null));
    }


    /**
     * Marks the current section finished, then either closes with code 13 if it is the last
     * section, or advances to the next section and acts on its type. Type "1" returns code 10.
     * Type "2" fetches images. Types "3" and "4" fetch questions when unfinished, or the previous
     * result when finished. For example, if the next section has type "4" and isFinish "1",
     * typeType becomes "4", getWkQuestionResult runs, and its reply calls getWkQuestion("4").
     */
    public void clickCourse() {
        // The finished flag is written into the outline that every exit path passes back, so the
        // caller sees the change.
        totalArrayList.get(0).getCoursesectionList().get(positioninfo).setIsFinish("1");
        if (isEnd.equals("1")) {
            Intent finishintent = new Intent();
            finishintent.putExtra("totalArrayList", totalArrayList);
            finishintent.putExtra("positioninfo", positioninfo);
            setResult(13, finishintent);
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        } else {
            // positioninfo advances before any lookup, so every later read and every extra sent on
            // refers to the next section.
            positioninfo++;
            courseId = totalArrayList.get(0).getCoursesectionList().get(positioninfo).getId();
            String isFinish = totalArrayList.get(0).getCoursesectionList().get(positioninfo)
                    .getIsFinish();
            String type = totalArrayList.get(0).getCoursesectionList().get(positioninfo)
                    .getType();
            // Any type other than "1" to "4" leaves the activity open with no request.
            if (type.equals("1")) {
                //进入视频
                Intent finishintent = new Intent();
                finishintent.putExtra("totalArrayList", totalArrayList);
                finishintent.putExtra("positioninfo", positioninfo);
                setResult(10, finishintent);
                ScreenManager.getScreenManager().goBlackPage();
                finish();

            } else if (type.equals("2")) {
                //进入图片文字
                getWkDocImg(totalArrayList.get(0).getCoursesectionList().get(positioninfo)
                        .getUrl());
            } else if (type.equals("3")) {
                // An isFinish value other than "0" or "1" does nothing.
                if (isFinish.equals("0")) {
                    //获取问卷
                    resultType = "1";
                    getWkQuestion("3");
                } else if (isFinish.equals("1")) {
                    //查看问卷
                    typeType = type;
                    getWkQuestionResult();
                }
            } else if (type.equals("4")) {
                if (isFinish.equals("0")) {
                    //获取测评
                    resultType = "1";
                    getWkQuestion("4");
                } else if (isFinish.equals("1")) {
                    //查看测评
                    typeType = type;
                    getWkQuestionResult();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits like the continue button but with result code 13, and returns without
        // passing the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //继续学习
            updateWkTime("1");
            Intent finishintent = new Intent();
            finishintent.putExtra("totalArrayList", totalArrayList);
            finishintent.putExtra("positioninfo", positioninfo);
            setResult(13, finishintent);
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the study period only while isFinish is "0". It sends startTime and the current time
     * in milliseconds with a status, and no reply branch for it exists in showResult.
     */
    private void updateWkTime(String status) {
        if(isFinish.equals("0")) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("startTime", startTime);
            params.put("endTime", System.currentTimeMillis() + "");
            // Any status other than "2" is sent as "1".
            if (status.equals("2")) {
                params.put("status", "2");
            } else {
                params.put("status", "1");
            }
            new LLAsyPostImageTask("1", true, MicroclassDoc_Activity.this,
                    MicroclassDoc_Activity.this, false,true).execute(
                    new HttpQry("POST", Static.updateWkTime, String.format(
                            Static.urlUpdateWkTime, wkkcid, courseId), params, null));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current page so onCreate can restore it after recreation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // Drops any earlier progress reference before building a new one with the loading text.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(MicroclassDoc_Activity.this, getResources().getString(R.string.loading));
        // Showing is posted to run later and is skipped if the activity has started finishing by
        // then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!MicroclassDoc_Activity.this.isFinishing()) {
                    showProgress.showProgress(MicroclassDoc_Activity.this);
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


    @Override
    public void showResult(int id, Object object) {
        // A successful reply builds a new instance of this activity for the next section's images
        // and closes this one.
        if (id == Static.getWkDocImg) {
            Commonality data = null;
            data = (Commonality) object;
            if (data != null) {
                if (data.getCode() == 1) {
                    List<String> urllist = data.getMainSearchSuggest();
                    // This relaunches this same activity with the next section's images, then
                    // finishes the current instance. Only the newest instance stays on the stack,
                    // and its result is forwarded to this instance's caller.
                    Intent intent = new Intent(MicroclassDoc_Activity.this, MicroclassDoc_Activity.class);
                    ArrayList<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls_2 = new ArrayList<String>();
                    // Each returned path is converted with Static.getResourceImageURL, so the new
                    // pager gets one URL per returned entry, in order.
                    for (int i = 0; i < urllist.size(); i++) {
                        urls_2.add(Static.getResourceImageURL(urllist.get(i)));
                    }
                    ItemEntity entity3 = new ItemEntity("", "", "", urls_2);
                    itemEntities.add(entity3);
                    ItemEntity mItemEntity = itemEntities.get(0);
                    ArrayList<String> imageUrls = mItemEntity.getImageUrls();
                    intent.putExtra(MicroclassDoc_Activity.EXTRA_IMAGE_URLS, imageUrls);
                    intent.putExtra(MicroclassDoc_Activity.EXTRA_IMAGE_INDEX, 0);
                    intent.putExtra("wkkcid",wkkcid);
                    intent.putExtra("courseId",courseId);
                    intent.putExtra("title", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getTitle());
                    intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                    // The new instance is marked as the end when positioninfo is the last index;
                    // for example, with 5 sections and positioninfo 4, 5 - 1 == 4 gives "1".
                    if((totalArrayList.get(0).getCoursesectionList().size()-1) == positioninfo){
                        intent.putExtra("isEnd", "1");
                    }else{
                        intent.putExtra("isEnd", "0");
                    }
                    intent.putExtra("totalArrayList", totalArrayList);
                    intent.putExtra("positioninfo", positioninfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                } else if (data.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(data.getDesc());
                }
            }
        }

        if(id == Static.getWkQuestion){
            Commonality data = null;
            data = (Commonality) object;
            if (data != null) {
                if (data.getCode() == 1) {
                    // Without an assessment resource, the reply opens the questionnaire screen
                    // only if a questionnaire list is present; if both are absent, nothing
                    // happens.
                    if(data.getMicroClassCePingResource() == null){
                        //问卷结果
                        if(data.getMicroClassZuoyeList() != null){
                            MicroClassZuoyeList list = data.getMicroClassZuoyeList();
                            Intent intent = new Intent(MicroclassDoc_Activity.this, MicroclassZuoYeOption_Activity.class);
                            intent.putExtra("wkkcid", wkkcid);
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                            intent.putExtra("title", list.getTools().getToolName());
                            intent.putExtra("timeExam", list.getTools().getTimeExam());
                            intent.putExtra("resourceList", list);
                            intent.putExtra("resultType", resultType);
                            intent.putExtra("resultJson", resultJson);
                            intent.putExtra("isscore", score);
                            intent.putExtra("isPassed",isPassed);
                            if((totalArrayList.get(0).getCoursesectionList().size()-1) == positioninfo){
                                intent.putExtra("isEnd", "1");
                            }else{
                                intent.putExtra("isEnd", "0");
                            }
                            intent.putExtra("totalArrayList", totalArrayList);
                            intent.putExtra("positioninfo", positioninfo);

                            // With FLAG_ACTIVITY_FORWARD_RESULT, the next screen's result goes to
                            // whoever started this activity, since this instance finishes right
                            // away.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        //测评结果
                        MicroClassCePingResource result = data.getMicroClassCePingResource();
                        Intent intent = new Intent(MicroclassDoc_Activity.this,MicroclassCePingOption_Activity.class);
                        intent.putExtra("wkkcid", wkkcid);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("isFinish", totalArrayList.get(0).getCoursesectionList().get(positioninfo).getIsFinish());
                        intent.putExtra("title", result.getTitle());
                        intent.putExtra("timeExam", result.getTimeExam());
                        intent.putExtra("passScore", result.getPassScore());
                        // The assessment list is cast to Serializable so it can travel as an
                        // intent extra.
                        intent.putExtra("resourceList", (java.io.Serializable) data.getMicroClassCePingList());
                        intent.putExtra("resultType", resultType);
                        intent.putExtra("resultJson", resultJson);
                        intent.putExtra("isscore", score);
                        intent.putExtra("isPassed",isPassed);
                        if((totalArrayList.get(0).getCoursesectionList().size()-1) == positioninfo){
                            intent.putExtra("isEnd", "1");
                        }else{
                            intent.putExtra("isEnd", "0");
                        }
                        intent.putExtra("totalArrayList", totalArrayList);
                        intent.putExtra("positioninfo", positioninfo);

                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        finish();
                    }
                } else if (data.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(data.getDesc());
                }
            }
        }

        if(id == Static.getWkQuestionResult){
            Commonality data = null;
            data = (Commonality) object;
            if (data != null) {
                if (data.getCode() == 1) {
                    // Only the first result entry is read. When its resultType is "1", only that
                    // type is kept; otherwise its JSON, score and pass flag are stored too, so the
                    // question screen can show the previous attempt.
                    if(data.getMicroClassCePingResult().get(0).getResultType().equals("1")){
                        resultType = data.getMicroClassCePingResult().get(0).getResultType();
                    }else{
                        resultType = data.getMicroClassCePingResult().get(0).getResultType();
                        resultJson = data.getMicroClassCePingResult().get(0).getResultJson();
                        score = data.getMicroClassCePingResult().get(0).getScore();
                        isPassed = data.getMicroClassCePingResult().get(0).isPassed();
                    }
                    // The questions are fetched after the result fields are set, so the extras
                    // built in the getWkQuestion branch carry them.
                    getWkQuestion(typeType);
                } else if (data.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(data.getDesc());
                }
            }
        }
    }

    //回到登錄界面
    public void returnLogin() {
        // Clears the stored login state, cookie, account-switch fields and saved credentials, and
        // resets the switch and task-refresh flags to "0", before opening the login screen.
        preferencesUtil.setIsLog(false);
        Static.isLog = false;
        preferencesUtil.setCookie("");
        preferencesUtil.setswitchAccount("");
        preferencesUtil.setswitchswitchname("");
        preferencesUtil.setifswitch("0");
        preferencesUtil.setTaskrefresh("0");
        preferencesUtil.setloginaccount("");
        preferencesUtil.setpassword("");

        // The audio service is notified only when its static data list exists.
        if (AudioPlayService.datas != null) {
            AudioPlayService.notifiClour();
        }
        Map<String, String> tagMap = new HashMap<>();
        LoginActivity.TagAliasBean tagAliasBean = new LoginActivity.TagAliasBean();
        tagAliasBean.setAlias("");
        //极光推送接口：设置Alias
        cn.jpush.android.api.JPushInterface.setAlias(MicroclassDoc_Activity.this, 1, "");
        // ScreenManager starts LoginActivity; the true argument is passed as given.
        Intent intent = new Intent(MicroclassDoc_Activity.this, LoginActivity.class);
        ScreenManager.getScreenManager().StartPage(MicroclassDoc_Activity.this,
                intent, true);
    }

    /**
     * Builds one ImageDetailFragment per URL. Because it is a FragmentStatePagerAdapter, fragments
     * for pages far from the current one can be destroyed and later recreated from getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A missing URL extra gives an empty pager, so the indicator in onCreate reads page 1
            // of 0.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its URL with the fixed arguments 1, 1 and an empty string.
            Fragment ff = ImageDetailFragment.newInstance(fileList.get(position), 1, 1, "");
            return ff;
        }

    }

}
