/*
 * Searches course categories by name. The button posts the trimmed text; a successful reply
 * replaces the list contents and toggles an empty-result label. Tapping a row opens
 * MicroclassList_Activity for that category. totalArrayList is shared by showResult and the inner
 * adapter, which is attached once in initView and refreshed with notifyDataSetChanged.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MicroClassTypeSearchBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类  名：按名称搜索微课分类
 */
public class MicroclassListSearch_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private EditText microclass_search_edit;
    private ListView microclass_search_list;
    private TextView microclass_search_empty;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    /**
     * Backing data for ListAdapter; every successful search replaces it instead of appending to
     * it.
     */
    private List<MicroClassTypeSearchBean> totalArrayList = new ArrayList<MicroClassTypeSearchBean>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_microclasslistsearch);
        customizeToast = new CustomizeToast(this);
        findViewById(R.id.back_image_left).setOnClickListener(this);
        findViewById(R.id.microclass_search_btn).setOnClickListener(this);
        microclass_search_edit = (EditText) findViewById(R.id.microclass_search_edit);
        microclass_search_list = (ListView) findViewById(R.id.microclass_search_list);
        microclass_search_empty = (TextView) findViewById(R.id.microclass_search_empty);
        // The adapter is attached while the list is empty, so getCount is 0 until the first
        // search.
        microclass_search_list.setAdapter(new ListAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.microclass_search_btn:
                // Blank or whitespace-only input shows the hint toast and sends no request.
                if (microclass_search_edit.getText().toString().trim().equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.micro_search_hint));
                } else {
                    doQuery();
                }
                break;
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // Trimmed the same way as the empty check, so "  math " is sent as "math".
        params.put("name", microclass_search_edit.getText().toString().trim());
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(
                new HttpQry("POST", Static.searchclassname, Static.urlsearchclassname, params, (File[]) null));
    }

    @Override
    public void showResult(int id, Object result) {
        // Replies for other request ids and null replies are ignored.
        if (id == Static.searchclassname) {
            Commonality commonality = (Commonality) result;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Clearing first drops the previous search's rows; a null bean list leaves the
                    // list empty, so the empty label appears.
                    totalArrayList.clear();
                    if (commonality.getMicroClassTypeSearchBean() != null) {
                        totalArrayList.addAll(commonality.getMicroClassTypeSearchBean());
                    }
                    ((BaseAdapter) microclass_search_list.getAdapter()).notifyDataSetChanged();
                    // Only a successful reply touches the list and label, so a failed search keeps
                    // the previous results.
                    microclass_search_empty.setVisibility(totalArrayList.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void showSuggestMsg() {
        // The dialog is posted through the handler and skipped once the activity is finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MicroclassListSearch_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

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
            // Item ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row reuses its inflated layout, but its name and click listener are reset
            // on every call so it never keeps another row's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(MicroclassListSearch_Activity.this)
                        .inflate(R.layout.adapter_microclasstype2_item, null);
            }
            ((TextView) convertView.findViewById(R.id.cicroclass_name_text)).setText(totalArrayList.get(position).getName());
            // The final position is captured; the list is read when the row is clicked.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//该分类的微课列表
                    Intent intent = new Intent(MicroclassListSearch_Activity.this, MicroclassList_Activity.class);
                    // The category id goes out as "wkid", the extra MicroclassList_Activity reads
                    // in initView.
                    intent.putExtra("wkid", totalArrayList.get(position).getId());
                    ScreenManager.getScreenManager().StartPage(MicroclassListSearch_Activity.this, intent, true);
                }
            });
            return convertView;
        }
    }
}
