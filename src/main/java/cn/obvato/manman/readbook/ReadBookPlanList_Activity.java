/*
 * Lists the reading plans of the book named by the readbookId extra and lets an enrolled user
 * enter a plan. The list request fills planList and a matching list of display strings bound to an
 * ArrayAdapter. When enrollStatus is "1", tapping a row remembers that plan and posts a join-chat
 * request. The successful join reply opens ReadBookCircle_Activity for the remembered plan.
 */
package cn.obvato.manman.readbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ReadBookPlanBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书籍的阅读计划列表。已报名的可进入计划：先加入计划的聊天群，再打开该计划的阅读圈
 */
public class ReadBookPlanList_Activity extends BaseActivity implements Qry, View.OnClickListener {
    /**
     * Both values come from intent extras in initView. Only an enrollStatus of "1" lets a row be
     * entered.
     */
    public String readbookId = "", enrollStatus = "";
    private List<ReadBookPlanBean> planList = new ArrayList<ReadBookPlanBean>();
    /**
     * The adapter holds this exact list object, so it is cleared and refilled but never replaced.
     */
    private List<String> planText = new ArrayList<String>();
    private ArrayAdapter<String> listAdapter;
    /**
     * Set on tap before the join request, so the join reply knows which plan to open.
     */
    private ReadBookPlanBean planBean;//点中的计划
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;

    @Override
    public void initView() {
        setContentView(R.layout.activity_readbookplanlist);
        customizeToast = new CustomizeToast(this);
        readbookId = getIntent().getStringExtra("readbookId");
        enrollStatus = getIntent().getStringExtra("enrollStatus");
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.readbook_plan));
        item2.setVisibility(View.VISIBLE);
        findViewById(R.id.back_image_left).setVisibility(View.VISIBLE);
        findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);

        ListView listView = (ListView) findViewById(R.id.readbookplan_list);
        // Each string is shown in readbook_detail_itemtext inside adapter_readbook_detail_item.
        listAdapter = new ArrayAdapter<String>(this, R.layout.adapter_readbook_detail_item, R.id.readbook_detail_itemtext, planText);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("1".equals(enrollStatus)) {
                    // Row position indexes planList directly. That holds because planText is built
                    // from planList in the same order.
                    planBean = planList.get(position);
                    new LLAsyPostImageTask("1", true, ReadBookPlanList_Activity.this, ReadBookPlanList_Activity.this, true, true)
                            .execute(new HttpQry("POST", Static.readBookAddChat, String.format(Static.urlReadBookAddChat, planBean.getId()),
                                    new HashMap<String, String>(), null));
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.readbook_plan_enroll));
                }
            }
        });
        doQuery();
    }

    @Override
    public void doQuery() {
        // Asks for the plans of readbookId, with 0 and 100 filled into the URL template after the
        // id.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.readBookPlanList,
                String.format(Static.urlReadBookPlanList, readbookId, 0, 100), new HashMap<String, String>(), null));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item1) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        }
    }

    @Override
    public void showResult(int flag, Object object) {
        Commonality commonality = (Commonality) object;
        if (commonality == null) {
            return;
        }
        // Failed replies to both requests are handled here: a login_status of "2" sends the user
        // to log in, and anything else shows desc.
        if (commonality.getCode() != 1) {
            if (commonality.getLogin_status().equals("2")) {
                returnLogin();
            } else {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        } else if (flag == Static.readBookPlanList) {
            // planList may be swapped for the new list. planText, however, is refilled in place so
            // the existing adapter sees the change on notifyDataSetChanged.
            planList = commonality.getReadBookPlanBean();
            planText.clear();
            for (ReadBookPlanBean plan : planList) {
                // Each row reads as the plan name, a full-width colon and the plan date.
                planText.add(plan.getName() + "：" + plan.getPlanDate());
            }
            listAdapter.notifyDataSetChanged();
        } else if (flag == Static.readBookAddChat) {
            // The plan remembered at tap time supplies the plan id, chat group id and title for
            // the circle screen.
            Intent intent = new Intent(this, ReadBookCircle_Activity.class);
            intent.putExtra("readbookId", readbookId);
            intent.putExtra("planId", planBean.getId());
            intent.putExtra("groupid", planBean.getGroupid());
            intent.putExtra("title", planBean.getName());
            ScreenManager.getScreenManager().StartPage(this, intent, true);
        }
    }

    @Override
    public void showSuggestMsg() {
        // Builds a new progress dialog per call and posts its display through the inherited
        // handler, skipping it while the screen is finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(ReadBookPlanList_Activity.this);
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
}
