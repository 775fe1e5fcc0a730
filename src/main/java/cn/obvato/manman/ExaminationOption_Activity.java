/*
 * Runs a timed exam screen that shows one question of a paper at a time, stores each answer on the
 * parsed paper model, and posts the whole answer set to the server. Setup reads the intent extras,
 * parses the paper JSON into response, can restore earlier answers from resultjson, renders the
 * question at examinationNumber and starts a one-second countdown. Buttons, horizontal flings and
 * the answer-card screen all move through nextExamination and upStartShiTiInfo, which clear the
 * question container and re-render through getExaminationInfo according to the question type.
 * submitResultInfo turns every answer into one payload: navigating forward sends it as an interim
 * save, while confirming or running out of time sends it on a final path that showResult turns
 * into an update, then a commit, then the result screen. The views, tag counters and view lists
 * are shared state, and they are rebuilt together on every question change.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

import io.vov.vitamio.utils.Log;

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

public class ExaminationOption_Activity extends BaseActivity implements Qry, OnClickListener,OnGestureListener{
    public TextView item2;
    /**
     * Raw paper JSON from the intent. Only the status "1" and "3" branches of setTitle parse it
     * into response.
     */
    public String jsoninfo="";
    public String name="";
    public String idinfo="";
    /**
     * str is only created and read in getJianDaTi. strSelect is recreated for each question in
     * submitResultInfo to collect that question's option letters.
     */
    public StringBuffer str,strSelect;
    public ImageView item1,item_imageView;
    public Button up_examination_but,down_examination_but,submit_examination_but,submit_examination2_but;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private LinearLayout back_image_left,menu_image_right,add_layout;
    public LinearLayout add_childlayout;
    public TextView examination_content_text, examination_selectinfo_text;
    public ImageView examination_danxuan_select, examination_selectinfo_image1, examination_selectinfo_image2, examination_xz_image;
    public TextView examination_jdttitle_text;
    public ImageView examination_jdt_image;
    public EditText examination_jdtcontent_text;
    public TextView examination_pdcontent_text;
    public ImageView examination_pdcorrect_image, examination_pdincorrect_image, examination_pd_image;
    public TextView examination_tkttitle_text;
    public ImageView examination_tk_image;
    public EditText examination_tktcontent_text;
    /**
     * Holds the view inflated for the current question. Each renderer adds exactly one view after
     * clearing the container, so index 0 matches the tag stored from num, which selectSuccess,
     * selectFailes and getJianDaTi rely on.
     */
    ArrayList<View> allView = new ArrayList<>();
    /**
     * Holds one row per option of the current choice question. The position of a row in this list
     * equals the tag set from num2 and the index of the option in getOpts, so a click can find its
     * row, its option bean and its letter.
     */
    ArrayList<View> allView2 = new ArrayList<>();
    /**
     * Zero-based index into response.getQuestionsList() of the question on screen. Every renderer,
     * click listener and text watcher reads the current question through it.
     */
    public int examinationNumber=0;
    /**
     * Tag counters for the views of the current question. Navigation resets both to 0 before
     * re-rendering, so the tags start at 0 and line up with allView and allView2.
     */
    private int num=0,num2=0;
    public String endTime="";
    public String curDate="";
    public String resultjson="";
    /**
     * Selects how setTitle builds response: "1" parses the paper and can restore answers, "3" only
     * parses it.
     */
    public String status="";
    /**
     * Exam kind from the intent. It controls whether the countdown row is visible, which update
     * and commit endpoints submitResultInfo uses ("3" or "1"), and which commit reply opens the
     * result screen. Several methods declare a local variable with the same name that holds the
     * question type instead.
     */
    public String typeinfo="";
    public String ismyexam="";
    /**
     * Parsed paper. Its question and option beans double as answer storage through setResultInfo,
     * and the whole object is handed to the answer-card screen.
     */
    public ExaminationaAllTiXingBean response;
    private Intent intent;
    private LinearLayout examination_showtime_liner,examination_bg,liner_changdu,liner_goodstype;
    public TextView examination_endtime_text,examination_endtime2_text,examination_tixing_text;
    public ImageView examination_tixing_image;
    /**
     * onFling compares horizontal travel against 2.5 times this value, so a swipe has to cover
     * more than 250 pixels.
     */
    final int FLIP_DISTANCE = 100;
    GestureDetector mGestureDetector;
    private ViewFlipper rs_viewFlipper;
    private LinearLayout search_image_left;
    private APPDialog sharedialog2;
    public LinearLayout guide_root;
    /**
     * Letters restored for a choice question in setTitle. It is rebuilt for every question checked
     * so that letters never carry over between questions.
     */
    public StringBuffer simple;
    /**
     * One serialized [id, answer] entry per question. submitResultInfo rebuilds it on each call,
     * and showResult sends the same content again when it issues the commit request.
     */
    public ArrayList<String> jsonStr=new ArrayList<String>();
    /**
     * Scratch list reused for every question. It is cleared before each entry, and its toString
     * text is copied into jsonStr.
     */
    public ArrayList<String> jsonList=new ArrayList<String>();
    public String selectPanduan="";
    private int simpleSelectNum=0;
    /**
     * Shared display options for question images. Loading, an empty URI and a failed load all show
     * the same placeholder drawable, and RGB_565 stores two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;
    /**
     * Reads the launch extras and then hands over to setTitle, which does the parsing, rendering
     * and timer start. The extras therefore have to be read before that call.
     */
    @Override
    public void initView() {
        // Lets the soft keyboard shrink the window, so the fill-in and written answer boxes stay
        // visible while the user types.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_examinationoption);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.mainpage_iamgyulan_image)
                .showImageForEmptyUri(R.drawable.mainpage_iamgyulan_image)
                .showImageOnFail(R.drawable.mainpage_iamgyulan_image)
                .build();
        // Each extra is read only when present, so a missing extra leaves the field at its ""
        // default.
        intent=getIntent();
        if (intent.hasExtra("jsoninfo")){
            jsoninfo=intent.getStringExtra("jsoninfo");
        }if (intent.hasExtra("name")){
            name=intent.getStringExtra("name");
        }if (intent.hasExtra("id")){
            idinfo=intent.getStringExtra("id");
        }if (intent.hasExtra("endTime")){
            endTime=intent.getStringExtra("endTime");
        }if (intent.hasExtra("curDate")){
            curDate=intent.getStringExtra("curDate");
        }if (intent.hasExtra("resultjson")){
            resultjson=intent.getStringExtra("resultjson");
        }if (intent.hasExtra("status")){
            status=intent.getStringExtra("status");
        }if (intent.hasExtra("typeinfo")){
            typeinfo=intent.getStringExtra("typeinfo");
        }if (intent.hasExtra("ismyexam")){
            ismyexam=intent.getStringExtra("ismyexam");
        }
        // This activity is its own gesture listener. The detector is fed from dispatchTouchEvent
        // and onTouchEvent, and only onFling acts on what it reports.
        mGestureDetector = new GestureDetector(getApplicationContext(), this);
        setTitle();
    }

    /**
     * Stops the countdown before teardown. If the posted runnable stayed queued, a later tick
     * could call submitResultInfo after the screen was gone.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        handlertime.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Posts a message with arg1 set to 1 to handlerrefresh, whose matching branch has an empty
     * body.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.arg1 = 1;
            handlerrefresh.sendMessage(msg);
        }
    };
    /**
     * The Timer runs on a daemon thread. It is cancelled in onDestroy and again when a
     * commitSimulateResult reply arrives.
     */
    private Timer timer = new Timer(true);

    /**
     * Binds the header and navigation views, parses the paper according to status, restores saved
     * answers, renders the first question, starts the countdown and shows the guide once. The
     * parse has to come before the render because getExaminationInfo reads response.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        item2 = (TextView) findViewById(R.id.item2);
        item2.setText(name);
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
        rs_viewFlipper = (ViewFlipper) findViewById(R.id.rs_ViewFlipper);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.btn_result_card);
        up_examination_but = (Button) findViewById(R.id.up_examination_but);
        up_examination_but.setOnClickListener(this);
        down_examination_but = (Button) findViewById(R.id.down_examination_but);
        down_examination_but.setOnClickListener(this);
        submit_examination_but = (Button) findViewById(R.id.submit_examination_but);
        submit_examination_but.setOnClickListener(this);
        submit_examination2_but = (Button) findViewById(R.id.submit_examination2_but);
        // submit_examination2_but gets no click listener. The renderers swap it with
        // submit_examination_but, showing the clickable one only when the current question holds
        // an answer.
        examination_munbertitle_text = (TextView) findViewById(R.id.examination_munbertitle_text);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        examination_showtime_liner = (LinearLayout) findViewById(R.id.examination_showtime_liner);
        examination_bg=(LinearLayout)findViewById(R.id.examination_bg);
        liner_changdu=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_changdu);
        examination_endtime_text = (TextView) findViewById(R.id.examination_endtime_text);
        examination_endtime2_text = (TextView) findViewById(R.id.examination_endtime2_text);
        examination_tixing_image = (ImageView) findViewById(R.id.examination_tixing_image);
        examination_tixing_text = (TextView) findViewById(R.id.examination_tixing_text);
        // An ismyexam extra equal to "ismyexam" only swaps the background drawable.
        if (ismyexam.equals("ismyexam")){
            examination_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
        }
        // Kinds "1" and "3" show the countdown row and "2" hides it. Any other value leaves the
        // layout's default visibility.
        if (typeinfo.equals("3")){
            examination_showtime_liner.setVisibility(View.VISIBLE);
        }else if (typeinfo.equals("1")){
            examination_showtime_liner.setVisibility(View.VISIBLE);
        }else if (typeinfo.equals("2")){
            examination_showtime_liner.setVisibility(View.GONE);
        }

        // With status "1" and a saved result, the paper is parsed and the saved answers are
        // written back onto the question and option beans before the first render.
        if (status.equals("1")){
            if (!resultjson.equals("")){
                List<ExaminationResultBean> list = null;
                try {
                    // The paper text goes through org.json first and is then bound to the bean
                    // with fastjson from the re-serialized text.
                    JSONObject jsonObj1 = new JSONObject(jsoninfo);
                    System.out.print("jsonObj1==" + jsonObj1);
                    response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
                    System.out.print("" + response);
                    // resultjson is an array of two-element arrays. For example [["7","AC"]]
                    // yields one bean with resultid "7" and resultinfo "AC".
                    JSONArray jsonObj2=new JSONArray(resultjson);
                    System.out.print("jsonObj1==" + jsonObj2);
                    list=new ArrayList<ExaminationResultBean>();
                    for (int i=0;i<jsonObj2.length();i++){
                        ExaminationResultBean result=new ExaminationResultBean();
                        String info=jsonObj2.get(i).toString();
                        JSONArray jsonObj3=new JSONArray(info);
                        result.setResultid(jsonObj3.get(0).toString());
                        result.setResultinfo(jsonObj3.get(1).toString());
                        list.add(result);
                    }
                    System.out.print("list=="+list.size());
                }catch (JSONException e){

                }
                // Every saved pair is matched by id against every question, so the cost is saved
                // pairs times questions. Duplicate ids in resultjson are each applied, and the
                // later pair wins.
                for (int o=0;o<list.size();o++){
                    String listid=list.get(o).getResultid();
                    String listinfo=list.get(o).getResultinfo();
                    for (int p=0;p<response.getQuestionsList().size();p++){
                        simple=new StringBuffer();
                        String id=response.getQuestionsList().get(p).getId();
                        String type=response.getQuestionsList().get(p).getType();
                        if (listid.equals(id)){
                            if (listinfo!=null && !listinfo.equals("")){
                                // The screen opens on the last question, in resultjson order, that
                                // matched with a non-empty answer. With [["3","A"],["9","B"]] it
                                // opens on the question whose id is 9.
                                examinationNumber=p;
                                // Letters map to fixed option positions A=0 through G=6, so the
                                // option list must be at least that long for each letter found.
                                // The letters are rebuilt in A-to-G order: a saved "CA" marks
                                // options 0 and 2 and stores "AC" on the question.
                                if (type.equals("1") || type.equals("2")){
                                    if (listinfo.contains("A")){
                                        response.getQuestionsList().get(p).getOpts().get(0).setResultInfo("A");
                                        simple.append("A");
                                    }if (listinfo.contains("B")){
                                        response.getQuestionsList().get(p).getOpts().get(1).setResultInfo("B");
                                        simple.append("B");
                                    }if (listinfo.contains("C")){
                                        response.getQuestionsList().get(p).getOpts().get(2).setResultInfo("C");
                                        simple.append("C");
                                    }if (listinfo.contains("D")){
                                        response.getQuestionsList().get(p).getOpts().get(3).setResultInfo("D");
                                        simple.append("D");
                                    }if (listinfo.contains("E")){
                                        response.getQuestionsList().get(p).getOpts().get(4).setResultInfo("E");
                                        simple.append("E");
                                    }if (listinfo.contains("F")){
                                        response.getQuestionsList().get(p).getOpts().get(5).setResultInfo("F");
                                        simple.append("F");
                                    }if (listinfo.contains("G")){
                                        response.getQuestionsList().get(p).getOpts().get(6).setResultInfo("G");
                                        simple.append("G");
                                    }
                                    response.getQuestionsList().get(p).setResultInfo(simple.toString());
                                }else {
                                    // Fill-in, true/false and written answers are restored as the
                                    // saved text without change.
                                    response.getQuestionsList().get(p).setResultInfo(listinfo);
                                }
                            }
                        }
                    }
                }
            }else {
                try {
                    JSONObject jsonObj1 = new JSONObject(jsoninfo);
                    System.out.print("jsonObj1==" + jsonObj1);
                    response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
                    System.out.print("" + response);
                }catch (JSONException e){

                }
            }
        }else if (status.equals("3")){
            try {
                JSONObject jsonObj1 = new JSONObject(jsoninfo);
                System.out.print("jsonObj1==" + jsonObj1);
                response = JSON.parseObject(jsonObj1.toString(), ExaminationaAllTiXingBean.class);
                System.out.print("" + response);
            }catch (JSONException e){

            }
        }
        // Renders only when the index is inside the list. With no questions nothing is drawn.
        // typepush -1 means the first view gets no slide animation.
        if (examinationNumber<response.getQuestionsList().size()){
            getExaminationInfo(-1);
        }
        // Both extras must be numeric millisecond strings. For example an endTime of 1,000,000 and
        // a curDate of 400,000 leave 600 seconds on the clock. A missing extra stays "", which
        // Long.parseLong rejects with NumberFormatException.
        long dqtime=Long.parseLong(curDate);
        long jstime=Long.parseLong(endTime);
        long sulutime=(jstime-dqtime)/1000;
        time=sulutime;
        // The first tick runs one second later, and each tick re-posts itself while time remains.
        handlertime.postDelayed(runnable, 1000);

        // The guide shows only while the stored flag is null or empty. Setting it to "1" stops it
        // from appearing on later visits.
        if (preferencesUtil.getGuideShow()==null || preferencesUtil.getGuideShow().equals("")){
            showGuideSlide();
            preferencesUtil.setGuideShow("1");
        }
    }

    /**
     * Shows the guide layout in a dialog stretched to the display size, so it covers the whole
     * screen. A tap on its root view or outside it closes it.
     */
    private void showGuideSlide() {
        sharedialog2 = new APPDialog(this, R.style.DialogStyle);
        sharedialog2.setContentView(R.layout.view_examinationpage);
        sharedialog2.setCanceledOnTouchOutside(true);
        sharedialog2.show();
        guide_root = (LinearLayout) sharedialog2.findViewById(R.id.guide_root);
        //将引导对话框大小设置为整个屏幕
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = sharedialog2.getWindow().getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        sharedialog2.getWindow().setAttributes(p);
        guide_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialog2.dismiss();
            }
        });
    }

    /**
     * Chooses the icon, label and renderer from the question type. Types "5" and "6" share one
     * renderer. typepush goes on to the renderer: 1 gives push_ksright_in (used when going back),
     * 0 gives push_ksleft_in (used when going forward), and any other value gives no animation.
     * The counter then reads position plus one over the total, so index 2 of 10 shows "3/10".
     */
    public void getExaminationInfo(int typepush){
        // This local holds the question type and hides the field of the same name, which holds the
        // exam kind.
        String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
        if (typeinfo.equals("1")) {
            examination_tixing_image.setImageResource(R.drawable.icon_sigle_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_dxtitle_title));
            getSimpleSelect(response, typepush);
        }else if (typeinfo.equals("2")){
            examination_tixing_image.setImageResource(R.drawable.icon_multi_choice);
            examination_tixing_text.setText(getResources().getString(R.string.return_duoxtitle_title));
            getSimpleSelect(response,typepush);
        }else if (typeinfo.equals("3")){
            examination_tixing_image.setImageResource(R.drawable.icon_filling);
            examination_tixing_text.setText(getResources().getString(R.string.return_tktitle_title));
            getTianKongInfo(response, typepush);
        }else if (typeinfo.equals("4")){
            examination_tixing_image.setImageResource(R.drawable.panduanti_image);
            examination_tixing_text.setText(getResources().getString(R.string.return_pdtitle_title));
            getJudgeInfo(response, typepush);
        }else if (typeinfo.equals("5")){
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            getJianDaInfo(response, typepush);
        }else if (typeinfo.equals("6")){
            examination_tixing_image.setImageResource(R.drawable.icon_frq);
            examination_tixing_text.setText(getResources().getString(R.string.return_jdtitle_title));
            getJianDaInfo(response, typepush);
        }
        int number = examinationNumber + 1;
        examination_munbertitle_text.setText(number + "/" + response.getQuestionsList().size());
    }

    public TextView examination_munbertitle_text;
    /**
     * Renders a choice question: the question view goes into add_layout and one row per option
     * goes into add_childlayout. Unlike the other renderers it does not clear add_layout or reset
     * num itself. Both navigation methods clear the containers and reset the counters first, and
     * on the first render the layout starts empty.
     */
    public void getSimpleSelect(ExaminationaAllTiXingBean response,int typepush){
        response.getQuestionsList().size();
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_danxuan, null);
        if (typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksright_in));
        }else if (typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksleft_in));
        }
        examination_content_text = (TextView) simpleselect.findViewById(R.id.examination_content_text);
        examination_content_text.setTag(num);
        examination_xz_image = (ImageView) simpleselect.findViewById(R.id.examination_xz_image);
        examination_xz_image.setTag(num);
        add_childlayout = (LinearLayout) simpleselect.findViewById(R.id.add_childlayout);
        add_childlayout.setTag(num);
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number=examinationNumber+1;
        examination_content_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        // A URL containing "http" is loaded as given, and any other value is first resolved
        // through Static.getImageURL. The same rule is used for every question type.
        if (response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null && !response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_xz_image.setVisibility(View.VISIBLE);
            setImage(examination_xz_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_xz_image, options);
            }  else {
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_xz_image, options);
            }
        }else {
            examination_xz_image.setVisibility(View.GONE);
        }

        String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
        // num2 starts at 0 and rises by one per row, so each row's tag equals m. selectItem
        // depends on this to find both the option bean and its letter.
        for (int m=0;m<response.getQuestionsList().get(examinationNumber).getOpts().size();m++){
            View selectitem = LayoutInflater.from(this).inflate(R.layout.view_danxuan_item, null);
            examination_selectinfo_text = (TextView) selectitem.findViewById(R.id.examination_selectinfo_text);
            examination_selectinfo_text.setTag(num2);
            examination_selectinfo_text.setOnClickListener(selectItem);
            examination_selectinfo_image1 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image1);
            examination_selectinfo_image1.setTag(num2);
            examination_selectinfo_image2 = (ImageView) selectitem.findViewById(R.id.examination_selectinfo_image2);
            examination_selectinfo_image2.setTag(num2);
            examination_danxuan_select= (ImageView) selectitem.findViewById(R.id.examination_danxuan_select);
            examination_danxuan_select.setTag(num2);
            if (typeinfo.equals("1")){
                examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
            }else if (typeinfo.equals("2")){
                examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
            }
            add_childlayout.addView(selectitem);
            allView2.add(selectitem);
            num2++;
            examination_selectinfo_text.setText(response.getQuestionsList().get(examinationNumber).getOpts().get(m).getContent());
            // An option counts as chosen when its own resultInfo is non-empty. image1 is hidden
            // with INVISIBLE so the row keeps its layout space, and the type "2" click handler
            // later reads image1.isShown() to tell chosen from not chosen.
            if (response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo()!=null && !response.getQuestionsList().get(examinationNumber).getOpts().get(m).getResultInfo().equals("")){
                examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                examination_selectinfo_image2.setVisibility(View.VISIBLE);
                if (typeinfo.equals("1")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
                }else if (typeinfo.equals("2")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
                }
            }else {
                examination_selectinfo_image1.setVisibility(View.VISIBLE);
                examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                if (typeinfo.equals("1")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_uncheck);
                }else if (typeinfo.equals("2")){
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
                }
            }
        }
        // The question-level answer, not the option values, decides which submit button variant
        // appears.
        if (response.getQuestionsList().get(examinationNumber).getResultInfo()!=null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else {
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Handles a tap on an option row. The tag gives the row in allView2, the option bean and the
     * letter to store.
     */
    private OnClickListener selectItem = new OnClickListener() {
        public void onClick(View v) {
            String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
            if (typeinfo.equals("1")){
                int ob=(int)v.getTag();
                LinearLayout view = (LinearLayout) allView2.get(ob);
                TextView examination_selectinfo_text =(TextView)view.findViewById(R.id.examination_selectinfo_text);
                ImageView examination_selectinfo_image1 = (ImageView) view.findViewById(R.id.examination_selectinfo_image1);
                ImageView examination_selectinfo_image2 = (ImageView) view.findViewById(R.id.examination_selectinfo_image2);
                ImageView examination_danxuan_select = (ImageView) view.findViewById(R.id.examination_danxuan_select);
                // For type "1" every row is drawn unchecked and every option value is cleared
                // first, so exactly one option holds a letter afterwards.
                for (int i=0;i<allView2.size();i++){
                    LinearLayout view2 = (LinearLayout) allView2.get(i);
                    TextView examination_selectinfo_text2 =(TextView)view2.findViewById(R.id.examination_selectinfo_text);
                    ImageView examination_selectinfo_image12 = (ImageView) view2.findViewById(R.id.examination_selectinfo_image1);
                    ImageView examination_selectinfo_image22 = (ImageView) view2.findViewById(R.id.examination_selectinfo_image2);
                    ImageView examination_danxuan_select2 = (ImageView) view2.findViewById(R.id.examination_danxuan_select);
                    examination_selectinfo_image12.setVisibility(View.VISIBLE);
                    examination_selectinfo_image22.setVisibility(View.INVISIBLE);
                    examination_danxuan_select2.setBackgroundResource(R.drawable.danxuan_uncheck);
                    response.getQuestionsList().get(examinationNumber).getOpts().get(i).setResultInfo("");
                }
                examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                examination_selectinfo_image2.setVisibility(View.VISIBLE);
                examination_danxuan_select.setBackgroundResource(R.drawable.danxuan_select);
                simpleSelectNum=ob;
                String strxz="";
                // Maps the option position to a letter, 0 to A through 10 to K. For example tag 2
                // stores "C", and a position above 10 stores "".
                if (ob==0){
                    strxz="A";
                }else if (ob==1){
                    strxz="B";
                }else if (ob==2){
                    strxz="C";
                }else if (ob==3){
                    strxz="D";
                }else if (ob==4){
                    strxz="E";
                }else if (ob==5){
                    strxz="F";
                }else if (ob==6){
                    strxz="G";
                }else if (ob==7){
                    strxz="H";
                }else if (ob==8){
                    strxz="I";
                }else if (ob==9){
                    strxz="J";
                }else if (ob==10){
                    strxz="K";
                }
                response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
                // After storing the choice, nextExamination saves and moves on, so picking an
                // option for a type "1" question advances automatically.
                response.getQuestionsList().get(examinationNumber).setResultInfo(strxz);
                submit_examination_but.setVisibility(View.VISIBLE);
                submit_examination2_but.setVisibility(View.GONE);
                nextExamination();
            }else if (typeinfo.equals("2")){
                int ob=(int)v.getTag();
                LinearLayout view = (LinearLayout) allView2.get(ob);
                TextView examination_selectinfo_text =(TextView)view.findViewById(R.id.examination_selectinfo_text);
                ImageView examination_selectinfo_image1 = (ImageView) view.findViewById(R.id.examination_selectinfo_image1);
                ImageView examination_selectinfo_image2 = (ImageView) view.findViewById(R.id.examination_selectinfo_image2);
                ImageView examination_danxuan_select = (ImageView) view.findViewById(R.id.examination_danxuan_select);
                // A hidden image1 means the option is currently chosen, so this branch turns it
                // off.
                if (!examination_selectinfo_image1.isShown()){
                    examination_selectinfo_image1.setVisibility(View.VISIBLE);
                    examination_selectinfo_image2.setVisibility(View.INVISIBLE);
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_uncheck);
                    // After clearing this option, the loop checks the rest. The first option still
                    // chosen keeps the active submit button and returns early. If none remains,
                    // the last pass leaves the inactive variant showing.
                    response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo("");
                    for (int i=0;i<response.getQuestionsList().get(examinationNumber).getOpts().size();i++){
                        if (response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo()!=null && !response.getQuestionsList().get(examinationNumber).getOpts().get(i).getResultInfo().equals("")){
                            submit_examination_but.setVisibility(View.VISIBLE);
                            submit_examination2_but.setVisibility(View.GONE);
                            return;
                        }else {
                            submit_examination_but.setVisibility(View.GONE);
                            submit_examination2_but.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    examination_selectinfo_image1.setVisibility(View.INVISIBLE);
                    examination_selectinfo_image2.setVisibility(View.VISIBLE);
                    examination_danxuan_select.setBackgroundResource(R.drawable.duoxuan_select);
                    String strxz="";
                    if (ob==0){
                        strxz="A";
                    }else if (ob==1){
                        strxz="B";
                    }else if (ob==2){
                        strxz="C";
                    }else if (ob==3){
                        strxz="D";
                    }else if (ob==4){
                        strxz="E";
                    }else if (ob==5){
                        strxz="F";
                    }else if (ob==6){
                        strxz="G";
                    }else if (ob==7){
                        strxz="H";
                    }else if (ob==8){
                        strxz="I";
                    }else if (ob==9){
                        strxz="J";
                    }else if (ob==10){
                        strxz="K";
                    }
                    response.getQuestionsList().get(examinationNumber).getOpts().get(ob).setResultInfo(strxz);
                    // The question-level value only holds the most recent letter. Picking A and
                    // then C leaves "C" here while options 0 and 2 both hold letters.
                    // submitResultInfo builds the type "2" answer from the option values.
                    response.getQuestionsList().get(examinationNumber).setResultInfo(strxz);
                    submit_examination_but.setVisibility(View.VISIBLE);
                    submit_examination2_but.setVisibility(View.GONE);
                }
            }
            }
    };
    /**
     * Renders a true/false question after clearing the container and resetting num. The single
     * view therefore has tag 0 and sits at index 0 of allView, where the two click listeners look
     * it up.
     */
    public void getJudgeInfo(ExaminationaAllTiXingBean response,int typepush){
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        response.getQuestionsList().size();
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_panduanti, null);
        if (typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksright_in));
        }else if (typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksleft_in));
        }
        examination_pdcontent_text = (TextView) simpleselect.findViewById(R.id.examination_pdcontent_text);
        examination_pdcontent_text.setTag(num);
        examination_pdcorrect_image = (ImageView) simpleselect.findViewById(R.id.examination_pdcorrect_image);
        examination_pdcorrect_image.setTag(num);
        examination_pdcorrect_image.setOnClickListener(selectSuccess);
        examination_pd_image = (ImageView) simpleselect.findViewById(R.id.examination_pd_image);
        examination_pd_image.setTag(num);
        examination_pdincorrect_image = (ImageView) simpleselect.findViewById(R.id.examination_pdincorrect_image);
        examination_pdincorrect_image.setTag(num);
        examination_pdincorrect_image.setOnClickListener(selectFailes);
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number=examinationNumber+1;
        examination_pdcontent_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        if (response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null && !response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_pd_image.setVisibility(View.VISIBLE);
            setImage(examination_pd_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_pd_image, options);
            }  else {
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_pd_image, options);
            }
        }else {
            examination_pd_image.setVisibility(View.GONE);
        }
        String result=response.getQuestionsList().get(examinationNumber).getResultInfo();
        System.out.print("result=="+result);
        // A stored "A" highlights the correct image. Any other non-empty value, such as the "B"
        // written by selectFailes, highlights the incorrect image.
        if (response.getQuestionsList().get(examinationNumber).getResultInfo()!=null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            if (response.getQuestionsList().get(examinationNumber).getResultInfo().equals("A")){
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
            }else {
                examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
                examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
            }
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else {
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stores "A" for the current question, highlights the correct image, then saves and advances
     * through nextExamination.
     */
    private OnClickListener selectSuccess = new OnClickListener() {
        public void onClick(View v) {
            int ob=(int)v.getTag();
            LinearLayout view = (LinearLayout) allView.get(ob);
            ImageView examination_pdcorrect_image =(ImageView)view.findViewById(R.id.examination_pdcorrect_image);
            ImageView examination_pdincorrect_image = (ImageView) view.findViewById(R.id.examination_pdincorrect_image);
            examination_pdcorrect_image.setImageResource(R.drawable.btn_correct_selected);
            examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect);
            response.getQuestionsList().get(examinationNumber).setResultInfo("A");
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
            nextExamination();
        }
    };
    /**
     * Stores "B" for the current question, highlights the incorrect image, then saves and advances
     * through nextExamination.
     */
    private OnClickListener selectFailes = new OnClickListener() {
        public void onClick(View v) {
            int ob=(int)v.getTag();
            LinearLayout view = (LinearLayout) allView.get(ob);
            ImageView examination_pdcorrect_image =(ImageView)view.findViewById(R.id.examination_pdcorrect_image);
            ImageView examination_pdincorrect_image = (ImageView) view.findViewById(R.id.examination_pdincorrect_image);
            examination_pdcorrect_image.setImageResource(R.drawable.btn_correct);
            examination_pdincorrect_image.setImageResource(R.drawable.btn_incorrect_selceted);
            response.getQuestionsList().get(examinationNumber).setResultInfo("B");
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
            nextExamination();
        }
    };

    /**
     * Renders a written-answer question for types "5" and "6". The text watcher copies the box
     * into the model on every change through getJianDaTi, so the answer stays current without a
     * separate save step.
     */
    public void getJianDaInfo(ExaminationaAllTiXingBean response,int typepush){
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        response.getQuestionsList().size();
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_jiandati, null);
        if (typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksright_in));
        }else if (typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksleft_in));
        }
        examination_jdttitle_text = (TextView) simpleselect.findViewById(R.id.examination_jdttitle_text);
        examination_jdttitle_text.setTag(num);
        examination_jdt_image = (ImageView) simpleselect.findViewById(R.id.examination_jdt_image);
        examination_jdt_image.setTag(num);
        examination_jdtcontent_text = (EditText) simpleselect.findViewById(R.id.examination_jdtcontent_text);
        examination_jdtcontent_text.setTag(num);
        // Added before the stored answer is restored, so the setText below also fires it. By then
        // the view is already in allView, so getJianDaTi writes the same text back.
        examination_jdtcontent_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (examination_jdtcontent_text.getText().toString().length()>0){
                    submit_examination_but.setVisibility(View.VISIBLE);
                    submit_examination2_but.setVisibility(View.GONE);
                }else {
                    submit_examination_but.setVisibility(View.GONE);
                    submit_examination2_but.setVisibility(View.VISIBLE);
                }
                getJianDaTi();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            @Override
            public void afterTextChanged(Editable editable){
            }
        });
        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number=examinationNumber+1;
        examination_jdttitle_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        if (response.getQuestionsList().get(examinationNumber).getResultInfo()!=null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            examination_jdtcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else {
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
        if (response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null && !response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_jdt_image.setVisibility(View.VISIBLE);
            setImage(examination_jdt_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_jdt_image, options);
            }  else {
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_jdt_image, options);
            }
        }else {
            examination_jdt_image.setVisibility(View.GONE);
        }
    }

    /**
     * Renders a fill-in question for type "3". It works the same way as getJianDaInfo, except that
     * the image is loaded before the stored answer is put back into the box.
     */
    public void getTianKongInfo(ExaminationaAllTiXingBean response,int typepush) {
        num=0;
        add_layout.removeAllViews();
        allView.clear();
        response.getQuestionsList().size();
        View simpleselect = LayoutInflater.from(this).inflate(R.layout.view_tiankongti, null);
        if (typepush==1){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksright_in));
        }else if (typepush==0){
            simpleselect.setAnimation(AnimationUtils.loadAnimation(this,R.anim.push_ksleft_in));
        }
        examination_tkttitle_text = (TextView) simpleselect.findViewById(R.id.examination_tkttitle_text);
        examination_tkttitle_text.setTag(num);
        examination_tktcontent_text = (EditText) simpleselect.findViewById(R.id.examination_tktcontent_text);
        examination_tktcontent_text.setTag(num);
        examination_tk_image = (ImageView) simpleselect.findViewById(R.id.examination_tk_image);
        examination_tk_image.setTag(num);

        examination_tktcontent_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (examination_tktcontent_text.getText().toString().length()>0){
                    submit_examination_but.setVisibility(View.VISIBLE);
                    submit_examination2_but.setVisibility(View.GONE);
                }else {
                    submit_examination_but.setVisibility(View.GONE);
                    submit_examination2_but.setVisibility(View.VISIBLE);
                }
                getJianDaTi();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }
            @Override
            public void afterTextChanged(Editable editable){
            }
        });

        add_layout.addView(simpleselect);
        allView.add(simpleselect);
        num++;
        int number=examinationNumber+1;
        examination_tkttitle_text.setText(number+"、"+response.getQuestionsList().get(examinationNumber).getAsk_content());
        if (response.getQuestionsList().get(examinationNumber).getContentImgUrl()!=null && !response.getQuestionsList().get(examinationNumber).getContentImgUrl().equals("")){
            examination_tk_image.setVisibility(View.VISIBLE);
            setImage(examination_tk_image);
            if (response.getQuestionsList().get(examinationNumber).getContentImgUrl().contains("http")){
                mImagerLoader.displayImage(response.getQuestionsList().get(examinationNumber).getContentImgUrl(), examination_tk_image, options);
            }  else {
                mImagerLoader.displayImage(Static.getImageURL(response.getQuestionsList().get(examinationNumber).getContentImgUrl()), examination_tk_image, options);
            }
        }else {
            examination_tk_image.setVisibility(View.GONE);
        }
        if (response.getQuestionsList().get(examinationNumber).getResultInfo()!=null && !response.getQuestionsList().get(examinationNumber).getResultInfo().equals("")){
            examination_tktcontent_text.setText(response.getQuestionsList().get(examinationNumber).getResultInfo());
            submit_examination_but.setVisibility(View.VISIBLE);
            submit_examination2_but.setVisibility(View.GONE);
        }else {
            submit_examination_but.setVisibility(View.GONE);
            submit_examination2_but.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has an empty body, so the calls made before each question image loads change nothing.
     */
    public void setImage(ImageView image){
    }

    /**
     * Both back controls return result code 1 and close the screen. The card icon opens the
     * answer-card screen with the whole response, whose replies come back through
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_left:
                Intent intent2=new Intent();
                setResult(1,intent2);
                finish();
                break;
            case R.id.item1://返回按钮
                Intent intent1=new Intent();
                setResult(1,intent1);
                finish();
                break;
            case R.id.item_imageView:
                Intent intent3=new Intent(ExaminationOption_Activity.this,ExaminationDaTiKa_Activity.class);
                Bundle bundle = new Bundle();
                // Bundle.putSerializable only takes a Serializable value, so the paper bean type
                // has to stay Serializable for this to compile.
                bundle.putSerializable("response", response);
                intent3.putExtras(bundle);
                intent3.putExtra("ismyexam",ismyexam);
                ScreenManager.getScreenManager().StartPage(this,intent3, true);
                break;
            case R.id.up_examination_but:
                upStartShiTiInfo();
                break;
            case R.id.down_examination_but:
                nextExamination();
                break;
            case R.id.submit_examination_but:
                submitKaoShi();
                break;
            default:
                break;
        }
    }

    protected CustomizeBgDialog m_updateDlg = null;
    /**
     * Asks for confirmation before the final submission. Cancel only closes the dialog, while
     * confirm runs submitResultInfo(1), which starts the update-then-commit chain.
     */
    public void submitKaoShi() {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.examination_titlets_title);
        m_updateDlg.setMessage(getResources().getString(R.string.examination_titletscontent2_title));
        //设置取消按钮，点击后不执行其他动作
        m_updateDlg.setLeftButton(R.string.common_cancel,new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                m_updateDlg.dismiss();
            }
        });

        //设置确定按钮，点击后提交答案
        m_updateDlg.setRightButton(R.string.examination_submit_title, new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResultInfo(1);
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Goes back one question. At index 0 nothing is changed or redrawn. Otherwise the counters,
     * both containers and both view lists are cleared before rendering with typepush 1. Going back
     * sends no save request, because choice answers are stored when clicked and typed answers are
     * stored on each edit.
     */
    public void upStartShiTiInfo(){
        if (examinationNumber != 0) {
            up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
        if (examinationNumber > 0) {
            examinationNumber--;
            num=0;
            num2=0;
            add_layout.removeAllViews();
            if (add_childlayout!=null){
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(1);
            // When the first question is reached, the back button is relabelled and drawn grey.
            if (examinationNumber == 0) {
                up_examination_but.setText(getResources().getString(R.string.examination_oneshiti_title));
                up_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        }
    }
    /**
     * Goes forward one question. It always starts by sending the full payload with typeid 0 as an
     * interim save. On the last question it only saves and redraws nothing.
     */
    public void nextExamination(){
        submitResultInfo(0);
        // Any position except the last puts both buttons back to their normal labels and green
        // background.
        if (examinationNumber != response.getQuestionsList().size() - 1) {
            up_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            down_examination_but.setBackgroundResource(com.hyphenate.easeui.R.drawable.green_bg_click);
            up_examination_but.setText(getResources().getString(R.string.return_startti_title));
            down_examination_but.setText(getResources().getString(R.string.return_nextti_title));
        }
        if (examinationNumber!=-1){
            // Types "3" and "5" copy their box into the model once more. The text watcher already
            // does this on every edit, for type "6" as well. The payload sent above was built
            // before this copy.
            String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
            if (typeinfo.equals("1")){
            }else if (typeinfo.equals("2")){
            }else if (typeinfo.equals("3")){
                getJianDaTi();
            }else if (typeinfo.equals("4")){
            }else if (typeinfo.equals("5")){
                getJianDaTi();
            }
        }
        // Advancing clears the same state as going back, then renders with typepush 0.
        if (examinationNumber < response.getQuestionsList().size() - 1) {
            examinationNumber++;
            num=0;
            num2=0;
            add_layout.removeAllViews();
            if (add_childlayout!=null) {
                add_childlayout.removeAllViews();
            }
            allView.clear();
            allView2.clear();
            getExaminationInfo(0);
            // On reaching the last question, the next button is relabelled and drawn grey.
            if (examinationNumber == response.getQuestionsList().size() - 1) {
                down_examination_but.setText(getResources().getString(R.string.return_submitst_title));
                down_examination_but.setBackgroundResource(R.drawable.gry_bg_click);
            }
        }
    }
    /**
     * Builds the answer payload for every question, not just the current one. Each entry has the
     * form [id, "answer"], built with ArrayList.toString and JSON-quoted answers. For example, id
     * 7 answered A and C plus an unanswered id 8 gives [[7, "AC"], [8, ""]]. Questions of types
     * other than 1 to 6 are left out.
     */
    public void submitResultInfo(int typeid){
        // Cleared first so that each call builds a complete payload for the whole paper from
        // scratch.
        jsonStr.clear();
        for (int m = 0; m < response.getQuestionsList().size(); m++) {
            String type=response.getQuestionsList().get(m).getType();
            strSelect=new StringBuffer();
            if (type.equals("1")){
                jsonList.clear();
                // The answer is the option letters joined in option order. Options holding "A", ""
                // and "C" give "AC".
                for (int n=0;n<response.getQuestionsList().get(m).getOpts().size();n++){
                    String strDb=response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();
                    if (strDb!=null && !strDb.equals("")) {
                        strSelect.append(strDb);
                    }
                }
                if (!strSelect.toString().equals("")){
                    // Both branches add the same id.
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else {
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                // fastjson quotes the string, so AC becomes "AC" with quotation marks, and an
                // empty selection becomes "".
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                if (!strSelect.toString().equals("")){
                    jsonStr.add(jsonList.toString());
                }else {
                    // String.replace works on the whole entry text, so any "null" in the id or the
                    // answer text is removed as well.
                    jsonStr.add(jsonList.toString().replace("null", ""));
                }
            }else if (type.equals("2")){
                jsonList.clear();
                for (int n=0;n<response.getQuestionsList().get(m).getOpts().size();n++){
                    String strDb=response.getQuestionsList().get(m).getOpts().get(n).getResultInfo();
                    if (strDb!=null && !strDb.equals("")) {
                        strSelect.append(strDb);
                    }
                }
                if (!strSelect.toString().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else {
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                jsonList.add(JSON.toJSONString(strSelect.toString()));
                if (!strSelect.toString().equals("")){
                    jsonStr.add(jsonList.toString());
                }else {
                    jsonStr.add(jsonList.toString().replace("null", ""));
                }
            }else if (type.equals("3")){
                jsonList.clear();
                if (response.getQuestionsList().get(m).getResultInfo()!=null && !response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else {
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                // An answer that was never set is serialized as null. The replace below turns that
                // into "" so the entry still holds a quoted value, for example [8, ""].
                jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
                if (response.getQuestionsList().get(m).getResultInfo()!=null && !response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else {
                    jsonStr.add(jsonList.toString().replace("null", "\"\""));
                }
            }else if (type.equals("4")){
                jsonList.clear();
                if (response.getQuestionsList().get(m).getResultInfo()!=null && !response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else {
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
                if (response.getQuestionsList().get(m).getResultInfo()!=null && !response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else {
                    jsonStr.add(jsonList.toString().replace("null", "\"\""));
                }
            }else if (type.equals("5") || type.equals("6")){
                jsonList.clear();
                if (response.getQuestionsList().get(m).getResultInfo()!=null && !response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }else {
                    jsonList.add(response.getQuestionsList().get(m).getId());
                }
                jsonList.add(JSON.toJSONString(response.getQuestionsList().get(m).getResultInfo()));
                if (response.getQuestionsList().get(m).getResultInfo()!=null && !response.getQuestionsList().get(m).getResultInfo().equals("")){
                    jsonStr.add(jsonList.toString());
                }else {
                    jsonStr.add(jsonList.toString().replace("null", "\"\""));
                }
            }
        }
        // Logs the scratch list, which by now only holds the last question's entry.
        Log.d("json==",jsonList);
        // Kind "3" goes to the simulate endpoints and kind "1" goes to the regular ones. For any
        // other kind the payload is built but nothing is sent.
        if (typeinfo.equals("3")){
            getExaminationMNKSUpdate(jsonStr.toString(), typeid);
        }else if (typeinfo.equals("1")){
            getExaminationUpdate(jsonStr.toString(), typeid);
        }
    }

    /**
     * Sends the payload as resultJson to the update URL for this paper id. typeid 1 uses the
     * request id updateResult, whose reply makes showResult send the commit. Any other typeid uses
     * updateResult2, whose reply showResult ignores. The request id constant, not the URL, decides
     * which branch handles the reply.
     */
    private void getExaminationUpdate(String submitInfo,int typeid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if (typeid==1){
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.updateResult, String.format(Static.urlupdateResult,idinfo), params,(File[])null));
        }else {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.updateResult2, String.format(Static.urlupdateResult,idinfo), params,(File[])null));
        }
    }
    /**
     * Same flow as getExaminationUpdate for the simulate endpoints. A reply to
     * updateSimulateResult leads to getExaminationMNKSSubmit, while the updateSimulateResult2
     * reply is ignored.
     */
    private void getExaminationMNKSUpdate(String submitInfo,int typeid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if (typeid==1){
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.updateSimulateResult, String.format(Static.urlupdateSimulateResult,idinfo), params,(File[])null));
        }else {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.updateSimulateResult2, String.format(Static.urlupdateSimulateResult,idinfo), params,(File[])null));
        }

    }
    /**
     * Commits the payload. In the shown code it is only called from showResult with typeid 1 and
     * jsonStr, so the commit carries the same text as the update before it. Only the typeid 1 call
     * passes true as the fifth task argument.
     */
    private void getExaminationSubmit(String submitInfo,int typeid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if (typeid==1){
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.commitResult, String.format(Static.urlcommitResult,idinfo), params,(File[])null));
        }else {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.commitResult2, String.format(Static.urlcommitResult,idinfo), params,(File[])null));
        }
    }
    /**
     * Simulate-endpoint counterpart of getExaminationSubmit. Its commitSimulateResult reply stops
     * the timer and opens the result screen when the kind is "3".
     */
    private void getExaminationMNKSSubmit(String submitInfo,int typeid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resultJson", submitInfo);
        if (typeid==1){
            new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.commitSimulateResult, String.format(Static.urlcommitSimulateResult, idinfo), params, (File[]) null));
        }else {
            new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("POST", Static.commitSimulateResult2, String.format(Static.urlcommitSimulateResult, idinfo), params, (File[]) null));
        }
    }

    /**
     * Copies the current fill-in ("3") or written ("5"/"6") EditText into the model. str is never
     * appended to, so the returned value is always null and callers rely only on the side effect.
     */
    public String getJianDaTi(){
        str=new StringBuffer();
        // allView holds at most the current question's single view. It is empty right after
        // onActivityResult clears it, and then the loop copies nothing.
        for (int i = 0; i < allView.size(); i++) {
            LinearLayout view = (LinearLayout) allView.get(i);
            // For question types other than "3", "5" and "6" the loop finds nothing to copy.
            String typeinfo=response.getQuestionsList().get(examinationNumber).getType();
            if (typeinfo.equals("3")){
                EditText examination_tktcontent_text = (EditText) view.findViewById(R.id.examination_tktcontent_text);
                if (examination_tktcontent_text != null) {
                    String tk_info = examination_tktcontent_text.getText().toString();
                    response.getQuestionsList().get(examinationNumber).setResultInfo(tk_info);
                }
            }else if (typeinfo.equals("5") || typeinfo.equals("6")){
                EditText examination_jdtcontent_text = (EditText) view.findViewById(R.id.examination_jdtcontent_text);
                if (examination_jdtcontent_text != null) {
                    String jd_info = examination_jdtcontent_text.getText().toString();
                    response.getQuestionsList().get(examinationNumber).setResultInfo(jd_info);
                }
            }
        }
        String strlxr=str.toString();
        String strRes=null;
        if (!strlxr.equals("")){
            strRes=strlxr.substring(0, strlxr.length() - 1);
        }
        return strRes;
    }
    public Commonality commonality;
    /**
     * Receives replies from the async tasks, keyed by the request id passed in each HttpQry. The
     * checks are separate if statements, and a null reply is skipped in every branch that reads
     * it.
     */
    @Override
    public void showResult(int id, Object object) {
        if (id == Static.evaluationActivity) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getExaminationDetailBean() != null) {
                    try {
                        // The paper data is only parsed and printed here. A parse error is
                        // dropped.
                        String jsoninfo = commonality.getExaminationDetailBean().getPaperData();
                        JSONObject jsonObj1 = new JSONObject(jsoninfo);
                        System.out.print("jsonObj1==" + jsonObj1);
                    }catch (JSONException e){

                    }
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
        if (id == Static.updateResult) {
            Commonality commonality = (Commonality) object;
            // A reply to the final update starts the matching commit with the payload still held
            // in jsonStr.
            if (commonality!=null){
                getExaminationSubmit(jsonStr.toString(), 1);
            }
        }
        if (id == Static.updateResult2) {
            Commonality commonality = (Commonality) object;
        }
        if (id == Static.updateSimulateResult) {
            Commonality commonality = (Commonality) object;
            if (commonality!=null) {
                getExaminationMNKSSubmit(jsonStr.toString(), 1);
            }
        }
        if (id == Static.updateSimulateResult2) {
            Commonality commonality = (Commonality) object;
        }

        if (id == Static.commitResult) {
            Commonality commonality = (Commonality) object;
            if (commonality!=null){
                // Only kind "1" opens the result screen after a regular commit, and it also passes
                // ismyexam on.
                if (typeinfo.equals("3")){
                }else if (typeinfo.equals("1")){
                    Intent intent1=new Intent(ExaminationOption_Activity.this,ExaminationResult_Activity.class);
                    intent1.putExtra("id",idinfo);
                    intent1.putExtra("typeinfo", typeinfo);
                    intent1.putExtra("name", name);
                    intent1.putExtra("ismyexam",ismyexam);
                    ScreenManager.getScreenManager().StartPage(this, intent1, true);
                }else if (typeinfo.equals("2")){

                }
            }
        }

        if (id == Static.commitResult2) {
            Commonality commonality = (Commonality) object;
        }
        if (id == Static.commitSimulateResult) {
            Commonality commonality = (Commonality) object;
            if (commonality!=null){
                // Only kind "3" reacts to a simulate commit. It cancels the timer before opening
                // the result screen, and it does not pass ismyexam.
                if (typeinfo.equals("3")){
                    timer.cancel();
                    Intent intent1=new Intent(ExaminationOption_Activity.this,ExaminationResult_Activity.class);
                    intent1.putExtra("id",idinfo);
                    intent1.putExtra("typeinfo", typeinfo);
                    intent1.putExtra("name", name);
                    ScreenManager.getScreenManager().StartPage(this, intent1, true);
                }else if (typeinfo.equals("1")){
                }else if (typeinfo.equals("2")){

                }
            }
        }

        if (id == Static.commitSimulateResult2) {
            Commonality commonality = (Commonality) object;
        }
    }


    @Override
    public void doQuery() {
    }

    /**
     * Creates a new progress indicator for each request and shows it from a runnable posted to
     * handler. The runnable skips the display once the activity is finishing.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {// handler是一个全局的处理器，通过它进行线程的切换，这是因为无法从非UI线程中真正修改UI的数据

            public void run() {
                if (showProgress != null && !isFinishing()) {
                    showProgress.showProgress(ExaminationOption_Activity.this);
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
     * Handles replies from the answer-card screen. A reply without data is ignored whatever its
     * code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {

                // Code 1 passes the close request back up with the same code and ends this screen.
                case 1:
                    Intent intent1 = new Intent();
                    setResult(1, intent1);
                    finish();
                    break;
                case 2:
                    // nextExamination saves and then advances by one, so the question shown is
                    // position + 1. allView is cleared first, so the text on screen is not saved
                    // into another question. Case 2 then falls through to default.
                    int position=data.getIntExtra("position",0);
                    examinationNumber=position;
                    allView.clear();
                    nextExamination();
                default:
                    break;
            }
        }
    }

    /**
     * Receives the TimerTask messages. Its arg1 == 1 branch has an empty body.
     */
    private Handler handlerrefresh = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {

            }

        }
    };

    /**
     * Splits a count of seconds into hours, minutes and seconds without zero padding, joined by
     * full-width colons. For example 3725 gives 62 minutes and 5 seconds, then 1 hour and 2
     * minutes, so "1：2：5". Because the hour step needs more than 60 minutes, 3600 stays "0：60：0".
     * intValue truncates any value above the int range.
     */
    public String formatLongToTimeStr(Long time){
        int minute = 0;
        int second = 0;
        int hour = 0;
        second = time.intValue();
        if (second >= 60){
            minute = second / 60;
            second = second % 60;
        }
        if (minute > 60){
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime=hour+"："+minute+"："+second;
        return (strtime);
    }

    /**
     * Seconds left on the countdown. setTitle overwrites the initial 400 before the first tick.
     */
    private long time=400;
    Handler handlertime=new Handler();
    /**
     * Counts down once per second and shows total minutes and seconds, each padded to at least two
     * digits. For example 3725 ticks down to 3724, which formats as "1：2：4" and is shown as "62"
     * and "04". When the count reaches 0, or is already 0 or less on the first tick, the final
     * submit runs and the runnable stops re-posting itself.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if (time>0){
                time--;
                // The formatter joins hour, minute and second with a full-width colon "：", so the
                // split must use that same character. Index 1 is minutes and index 2 is seconds;
                // the hour field is folded into the minutes shown.
                String[] timeInfo=formatLongToTimeStr(time).split("：");
                // Hours times 60 plus minutes, so 1 hour and 2 minutes is shown as 62.
                timeInfo[1]=String.valueOf(Integer.parseInt(timeInfo[0])*60+Integer.parseInt(timeInfo[1]));
                for (int i=0;i<timeInfo.length;i++){
                    if (i==1){
                        if (timeInfo[1].length()==1){
                            examination_endtime_text.setText("0"+timeInfo[1]);
                        }else {
                            examination_endtime_text.setText(""+timeInfo[1]);
                        }
                    }if (i==2){
                        if (timeInfo[2].length()==1){
                            examination_endtime2_text.setText("0"+timeInfo[2]);
                        }else {
                            examination_endtime2_text.setText(""+timeInfo[2]);
                        }
                    }
                }
                if (time>0){
                    handlertime.postDelayed(this, 1000);
                }
                if (time==0){
                    submitResultInfo(1);
                }
            }else {
                submitResultInfo(1);
            }
        }
    };

    /**
     * Returning false here does not stop flings from being reported, because dispatchTouchEvent
     * passes every event to the detector directly.
     */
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

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        System.out.print("2222");
    }

    /**
     * A leftward swipe longer than 250 pixels goes forward through nextExamination, which also
     * saves. A rightward swipe of the same length goes back. Only the flipper's animations are set
     * here. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > FLIP_DISTANCE*2.5) {
            rs_viewFlipper.setInAnimation(this, R.anim.push_left_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_right_out);
            nextExamination();
        }
        if (e2.getX() - e1.getX() > FLIP_DISTANCE*2.5) {
            rs_viewFlipper.setInAnimation(this, R.anim.push_right_in);
            rs_viewFlipper.setOutAnimation(this, R.anim.push_left_out);
            upStartShiTiInfo();
        }
        return false;
    }

    /**
     * Reached only for touches that no child view handled. While a view has focus, the touch only
     * hides the keyboard and returns that call's result, without going to the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Every event reaches the gesture detector before the views, so swipes are noticed even when
     * they start on a text box. On a finger-down outside the flipper's bounds, the keyboard is
     * hidden before normal dispatch goes on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v =rs_viewFlipper;
            if (isShouldHideKeyboard(v, ev)) {// 一个开关判断激活层软键盘消失
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据视图所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The flipper's position in the window is compared with the event coordinates using strict
        // inequalities, so a touch exactly on an edge counts as outside. For example a flipper at
        // (0,200) sized 1080x1500 covers x 0 to 1080 and y 200 to 1700, so a touch at y 150
        // returns true.
        if (v != null) {
            int[] leftTop = { 0, 0 };
            // 获取视图当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            System.out.println("位置:(" + left + "," + top + ")" + "(" + right
                    + "," + bottom + ")");
            System.out.println("event-x:" + event.getX());
            System.out.println("event-y:" + event.getY());
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击区域位于视图内部，不隐藏
                return false;
            } else {
                // 点击区域位于视图外部
                return true;
            }
        }
        return false;
    }
    /** 多种隐藏软件盘方法的其中一种 */
    private void hideKeyboard(IBinder token) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED. A null token
        // skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
