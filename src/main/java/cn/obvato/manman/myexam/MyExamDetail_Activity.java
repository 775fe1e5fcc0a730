/*
 * Shows one exam's score at the top and the exams the user has taken below. initView requests
 * both, with the Intent's idinfo choosing the first score. Tapping a row requests that exam's
 * score, which overwrites the top text fields. Both replies arrive in showResult and are told
 * apart by request id; each list reply installs a fresh adapter.
 */
package cn.obvato.manman.myexam;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.MyExamChengJiBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 我的答卷：上方为所选考试的得分，下方为我参加过的考试，点击一场查看它的得分
 * */
public class MyExamDetail_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private Intent intent;
    /**
     * Of these, only back_image_left gets a click listener; the other bars just have their
     * visibility set in setTitle.
     */
    private LinearLayout back_image_left, liner_goodstype, search_image_left, menu_image_right;
    public TextView myexam_title_text, myexam_score_text, myexam_commit_text;
    private ListView myexam_listview;
    private ArrayList<ExaminationBean> totalArrayList = new ArrayList<ExaminationBean>();
    /**
     * Stays "" without the extra, and the score request is still sent with it formatted into the
     * URL.
     */
    public String idinfo = "";//考试id

    @Override
    public void initView() {
        setContentView(R.layout.activity_myexamdetail);
        customizeToast = new CustomizeToast(this);
        intent = getIntent();
        if (intent.hasExtra("idinfo")) {
            idinfo = intent.getStringExtra("idinfo");
        }
        // setTitle binds the views that showResult writes to, so it runs before either request is
        // sent.
        setTitle();
        getMyExamScore(idinfo);
        doQuery();
    }

    /**
     * Binds the header bar and the content views; item1 and back_image_left both close the screen.
     */
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.myexam_title));
        item2.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.INVISIBLE);
        myexam_title_text = (TextView) findViewById(R.id.myexam_title_text);
        myexam_score_text = (TextView) findViewById(R.id.myexam_score_text);
        myexam_commit_text = (TextView) findViewById(R.id.myexam_commit_text);
        myexam_listview = (ListView) findViewById(R.id.myexam_listview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // item1 falls through, so both controls run the same close code.
            case R.id.item1:
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            default:
                break;
        }
    }

    /*
     * 我参加的考试
     * */
    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // Requests the fixed window 0..20 once; this screen never loads further pages.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.myExamList, String.format(Static.urlMyExamList, 0, 20), params, (File[]) null));
    }

    /*
     * 某场考试我的得分
     * */
    private void getMyExamScore(String id) {
        Map<String, String> params = new HashMap<String, String>();
        // The exam id is formatted into the score URL; the same method serves the first load and
        // row taps.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.myExamScore, String.format(Static.urlMyExamScore, id), params, (File[]) null));
    }

    @Override
    public void showResult(int id, Object object) {
        if (id == Static.myExamScore) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                MyExamChengJiBean chengji = commonality.getMyExamChengJiBean();
                // A missing bean or missing title counts as no score: the toast shows and the
                // previous top text stays.
                if (chengji != null && chengji.getTitle() != null) {
                    myexam_title_text.setText(chengji.getTitle());
                    // The format string takes the score first and the total second; the commit
                    // date goes through DateUtil.getTimeDelSs.
                    myexam_score_text.setText(String.format(getResources().getString(R.string.myexam_score), chengji.getScore(), chengji.getTotalScore()));
                    myexam_commit_text.setText(String.format(getResources().getString(R.string.myexam_commit), DateUtil.getTimeDelSs(chengji.getCommitDate())));
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.myexam_none));
                }
            }
        }
        if (id == Static.myExamList) {
            Commonality commonality = (Commonality) object;
            // A null reply or null list keeps the current rows; otherwise the rows are replaced
            // and a new adapter is set instead of notifying the old one.
            if (commonality != null && commonality.getExaminationBean() != null) {
                totalArrayList.clear();
                totalArrayList.addAll(commonality.getExaminationBean());
                myexam_listview.setAdapter(new ListAdapter());
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // getInstance supplies the dialog, which is posted through the handler and skipped once
        // the activity is finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyExamDetail_Activity.this);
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

    /**
     * Holds one row's two text views in the row's tag for reuse.
     */
    public class ViewHolder {
        private TextView myexam_name_text, myexam_time_text;
    }

    //我参加的考试列表适配器
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totalArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their cached ViewHolder; new rows inflate the layout and store
            // one.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MyExamDetail_Activity.this).inflate(R.layout.adapter_myexam_item, null);
                viewHolder.myexam_name_text = (TextView) convertView.findViewById(R.id.myexam_name_text);
                viewHolder.myexam_time_text = (TextView) convertView.findViewById(R.id.myexam_time_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.myexam_name_text.setText(totalArrayList.get(position).getEvaluationName());
            // The row shows the begin date, a separator string and the end date, both dates
            // formatted by getTimeDelSs.
            viewHolder.myexam_time_text.setText(DateUtil.getTimeDelSs(totalArrayList.get(position).getBegainDate()) + getResources().getString(R.string.examination_zhongjian_tips2) + DateUtil.getTimeDelSs(totalArrayList.get(position).getEndDate()));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the top score section changes: this row's evaluation id is requested,
                    // and the myExamScore branch of showResult fills it in while the list stays as
                    // is.
                    getMyExamScore(totalArrayList.get(position).getEvaluationId());
                }
            });
            return convertView;
        }
    }
}
