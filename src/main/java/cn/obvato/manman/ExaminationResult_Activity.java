/*
 * Shows the outcome of one exam or mock test after a short countdown. initView reads the id,
 * title, type and background flag from the launching intent, binds the header and result views,
 * then starts a runnable that ticks once a second. Each tick decrements time and shows the seconds
 * left. On reaching zero it sends one GET for the score, choosing the exam or mock endpoint from
 * typeinfo. showResult gets the reply under the matching Static flag and replaces the countdown
 * text with the score, plus the rank for a real exam; every close control returns result code 1
 * with an empty intent.
 */
package cn.obvato.manman;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgressHide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExaminationResult_Activity extends BaseActivity implements
        Qry, View.OnClickListener {
    
    private LinearLayout liner_goodstype;
    private ShowProgressHide showProgress;
    public ImageView item1;
    private LinearLayout back_image_left;
    private LinearLayout search_image_left;
    private LinearLayout menu_image_right;

    private CustomizeToast customizeToast;
    private Intent intent;
    public TextView examination_chengji_text;
    public TextView examination_progress_text;
    public TextView examination_paiming_text;
    public Button makesure_but;
    /**
     * Exam or test id from the "id" extra, put into the URL of both result requests; stays empty
     * when the extra is absent.
     */
    public String idinfo = "";
    public String name = "";
    /**
     * Type from the "typeinfo" extra: "3" selects the mock test result request and "1" the exam
     * result request; any other value lets the countdown end without a request.
     */
    public String typeinfo = "";
    /**
     * Only the exact value "ismyexam" swaps in the alternate result background; the empty default
     * keeps the layout's own background.
     */
    public String ismyexam = "";
    /**
     * Countdown length in seconds, decremented once per tick; with 5 the result request goes out
     * on the fifth tick, about five seconds after initView.
     */
    private long time = 5;
    private LinearLayout examresult_bg;

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        setContentView(R.layout.activity_examinationresult);

        // Each extra is read only when present, so a missing one keeps the field's empty-string
        // default for the later equals checks.
        intent = getIntent();
        if (intent.hasExtra("id")) {
            idinfo = intent.getStringExtra("id");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("typeinfo")) {
            typeinfo = intent.getStringExtra("typeinfo");
        }
        if (intent.hasExtra("ismyexam")) {
            ismyexam = intent.getStringExtra("ismyexam");
        }
        
        setTitle();
        
        
        // The first tick runs one second after setup; the runnable reposts itself for each later
        // tick.
        handlertime.postDelayed(runnable, 1000); // 每隔1s执行
    }

    
    // 设置头部信息
    private void setTitle() {
        customizeToast = new CustomizeToast(this);

        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(name);
        item2.setVisibility(View.VISIBLE);

        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.INVISIBLE);
        search_image_left.setVisibility(View.GONE);
        
        
        examination_chengji_text = (TextView) findViewById(R.id.examination_chengji_text);
        examination_progress_text = (TextView) findViewById(R.id.examination_progress_text);
        examination_paiming_text = (TextView) findViewById(R.id.examination_paiming_text);
        examresult_bg= (LinearLayout) findViewById(R.id.examresult_bg);
        

        // Score and rank stay hidden until showResult gets a status of "1"; INVISIBLE keeps their
        // space, so the layout does not shift when they appear.
        examination_chengji_text.setVisibility(View.INVISIBLE);
        examination_paiming_text.setVisibility(View.INVISIBLE);
        
        makesure_but = (Button) findViewById(R.id.makesure_but);
        makesure_but.setOnClickListener(this);
        
        // This check depends on ismyexam, so initView must read the extras before it calls
        // setTitle.
        if(ismyexam.equals("ismyexam")){
            examresult_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
        }
    }
    

    
    @Override
    public void onClick(View v) {
        // All three controls close the screen the same way, with result code 1 and an empty
        // intent, so the caller cannot tell which one was pressed.
        switch (v.getId()) {
        case R.id.back_image_left:
            Intent resultIntent = new Intent();
            setResult(1, resultIntent);
            finish();
            break;

        case R.id.item1:
            Intent item1Intent = new Intent();
            setResult(1, item1Intent);
            finish();
            break;
            
        case R.id.makesure_but:
            Intent makesureIntent = new Intent();
            setResult(1, makesureIntent);
            finish();
            break;
        }
    }

    /**
     * Used only for the first post; later ticks are reposted on the inherited handler field.
     */
    Handler handlertime = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            //時間單位化
            time--;
            // Example with time at 4: formatLongToTimeStr gives "0：0：4", splitting on the
            // full-width colon yields ["0","0","4"], and strs[2] "4" is shown as "4s" in the
            // countdown text.
            String str = formatLongToTimeStr(time);
            String[] strs = str.split("："); 
            for(int i=0;i<strs.length;i++){
                // Only the seconds part is used; the loop walks all three parts but acts only at
                // index 2.
                if(i==2){
                    String strcontent=getResources().getString(R.string.examination_daojitime_title);
                    strcontent=String.format(strcontent, strs[2]+"s");
                    examination_progress_text.setText(strcontent);
                    String secondinfo=""+strs[2];
                    // With time starting at 5, hours and minutes stay 0, so the seconds reach 0
                    // exactly when time does.
                    if(Integer.parseInt(secondinfo)==0){
                        if(showProgress!=null){
                            showProgress=null;
                        }
                        // The request goes out on the tick that shows 0s; time is then 0, so the
                        // repost below is skipped and the request is sent once.
                        if(typeinfo.equals("3")){
                            getExaminationMNKSDetail();
                        }else if(typeinfo.equals("1")){
                            getExaminationDetail();
                        }
                        
                    }
                }
            }
            
            // Rescheduling stops once time reaches 0, which ends the countdown after the request
            // tick.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

   //获得当前考试结果列表
    private void getExaminationDetail() {
        // Params stay empty because the id travels inside the URL; the Static.getResulltscore flag
        // comes back to showResult to route the reply.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("GET", Static.getResulltscore,
                        String.format(Static.urlgetResulltscore, idinfo),
                        params, (File[]) null));
    }
   //获得当前模拟测试结果列表
    private void getExaminationMNKSDetail() {
        // Same request shape as getExaminationDetail but with the mock test flag and URL, so
        // showResult takes its second branch.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("GET", Static.getSimulateResulltscore,
                        String.format(Static.urlgetSimulateResulltscore, idinfo),
                        params, (File[]) null));
    }

    

    @Override
    public void showResult(int flag, Object result) {
        // 通过flag判断数据类型,根据Static.java中注解写判断
        // 从服务器返回的关键字
        if (flag == Static.getResulltscore) {
            // Exam reply: the score and the rank are each put into their string template and shown
            // in place of the countdown text.
            Commonality com = (Commonality) result;
           
            if (com != null) {
                // Status "1" means a result is available. Otherwise a login status of "2" sends
                // the user to log in, and any other reply shows the server's desc text as a toast.
                if (com.getExaminationResultScoreBean().getStatus().equals("1")) {
                    examination_chengji_text.setVisibility(View.VISIBLE);
                    examination_paiming_text.setVisibility(View.VISIBLE);
                    examination_progress_text.setVisibility(View.INVISIBLE);
                    String scontent=getResources().getString(R.string.examination_chengji_title);
                    scontent=String.format(scontent, com.getExaminationResultScoreBean().getScore());
                    examination_chengji_text.setText(scontent);
                    
                    String scontent1=getResources().getString(R.string.examination_paiming_title);
                    scontent1=String.format(scontent1, com.getExaminationResultScoreBean().getRank());
                    examination_paiming_text.setText(scontent1);
                    
                } else if (com.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(com.getDesc());
                }
            }

        }
        // 从服务器返回的关键字
        if (flag == Static.getSimulateResulltscore) {
            Commonality com = (Commonality) result;
           
            if (com != null) {
                if (com.getExaminationResultScoreBean().getStatus().equals("1")) {
                    examination_chengji_text.setVisibility(View.VISIBLE);
                    examination_paiming_text.setVisibility(View.VISIBLE);
                    examination_progress_text.setVisibility(View.INVISIBLE);
                    String scontent=getResources().getString(R.string.examination_chengji_title);
                    scontent=String.format(scontent, com.getExaminationResultScoreBean().getScore());
                    examination_chengji_text.setText(scontent);
                    // Mock tests show no rank, so its view is removed with GONE rather than left
                    // invisible.
                    examination_paiming_text.setVisibility(View.GONE);
                } else if (com.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(com.getDesc());
                }
            }

        }
    }

    @Override
    public void showSuggestMsg() {
        // Drops the old reference and takes a fresh ShowProgressHide; showing it is posted to the
        // handler and skipped if the activity is already finishing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgressHide.getInstance(this,
                getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress != null && !isFinishing()) {
                    showProgress.showProgressHide(ExaminationResult_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean arg0) {

    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
    * 将秒数格式化为 时：分：秒
    * @param time
    * @return
    */
    public String formatLongToTimeStr(Long time){
        // Splits whole seconds into hours, minutes and seconds without zero padding: 3725 gives 62
        // minutes and 5 seconds, then 1 hour and 2 minutes, so "1：2：5".
        int hour = 0 ;
        int minute = 0 ;
        int second = time.intValue() ;
        
        if(second > 60){
            minute = second / 60 ;
        second = second % 60 ;
        }
        if(minute > 60){
            hour = minute /60 ;
            minute = minute %60 ;
        }
        // The separator must stay the same full-width colon the countdown runnable splits on, or
        // strs[2] would not exist there.
        String strtime=hour + "："+ minute +"："+ second;
        return strtime;
    }

}
