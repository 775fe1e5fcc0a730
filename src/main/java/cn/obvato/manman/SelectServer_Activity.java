/*
 * Shows a screen with a list of server names: it inflates its layout, sets up the shared header
 * bar (title, two back controls and a submit image) and fills a ListView with the three hard-coded
 * entries in str through the inner ListAdapter. Header clicks go to onClick, which goes back a
 * page through ScreenManager and closes the activity. As a Qry implementer it also gets request
 * callbacks; showResult reacts only to the user-login function id, and showSuggestMsg shows a
 * loading indicator.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

public class SelectServer_Activity extends BaseActivity implements Qry,View.OnClickListener{
    private LinearLayout menu_image_right,liner_goodstype,back_image_left,search_image_left;
    public ImageView item_imageView;
    private ShowProgress showProgress;
    public ListView select_server_list;
    private Intent intent;
    public ImageView item1;
    private CustomizeToast customizeToast;
    /**
     * Backs the list: getCount returns its length (3) and getView shows the entry at each
     * position, so editing this array changes the rows directly.
     */
    public String[] str={"服务器名称","服务器名称2","服务器名称3"};

    @Override
    public void initView() {
        setContentView(R.layout.activity_selectserver);
        // Creates the CookieSyncManager instance for this context. setTitle must run before
        // setContent, because setContent uses select_server_list, which setTitle looks up.
        CookieSyncManager.createInstance(context);

        intent = this.getIntent();
        setTitle();
        setContent();
    }
    private void setTitle(){
        customizeToast=new CustomizeToast(this);
        TextView headText=(TextView)findViewById(R.id.item2);
        headText.setText(getResources().getString(R.string.selectserver_title));
        headText.setVisibility(View.VISIBLE);

        item1=(ImageView)findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        // This id comes from the cn.obvato.manman R class rather than the app's R class, so both
        // must contain it.
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        // The search control is hidden while the goods-type, back and menu containers are shown.
        search_image_left.setVisibility(View.GONE);

        item_imageView=(ImageView)findViewById(R.id.item_imageView);
        item_imageView.setOnClickListener(this);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setImageResource(R.drawable.btn_green_submit);

        select_server_list=(ListView)findViewById(R.id.select_server_list);
    }
    private void setContent() {
        ListAdapter listAdapter = new ListAdapter();
        select_server_list.setAdapter(listAdapter);
    }
    /**
     * Adapter over str; getItem returns the raw string and getItemId returns 0 for every row.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int i) {
            return str[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
         ViewHolder   viewHolder = null;
            // A row is inflated and its title TextView cached in a ViewHolder tag only when no
            // recycled view is offered; recycled rows reuse the holder, so the text is set again
            // on every call.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SelectServer_Activity.this).inflate(R.layout.adapter_selectserver_item, null);
                viewHolder.selectserver_title_text = (TextView) convertView.findViewById(R.id.selectserver_title_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Concatenating with an empty string turns a null entry into the text "null" rather
            // than throwing.
            viewHolder.selectserver_title_text.setText(""+str[position]);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }
    }
    /**
     * Stored as the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView selectserver_title_text;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
//顶部退出监听
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.user_login:
                intent = new Intent(SelectServer_Activity.this, MainActivity.class);
                ScreenManager.getScreenManager().StartPage(SelectServer_Activity.this, intent, true);
                break;
        }
    }

    @Override
    public void showResult(int fun, Object result) {
        // A Commonality with code 1 opens MainPeopleInfo_Activity, a login status of "2" calls
        // returnLogin, and any other result shows its desc in a toast; a null result does nothing.
        if (fun == Static.userlogin) {
            Commonality temp = (Commonality)result;
            if (temp != null){
                if (temp.getCode() == 1){
                    Intent intent = new Intent(SelectServer_Activity.this, MainPeopleInfo_Activity.class);
                    ScreenManager.getScreenManager().StartPage(SelectServer_Activity.this, intent, true);
                }else if (temp.getLogin_status().equals("2")){
                    returnLogin();
                }else {
                    customizeToast.SetToastShow(temp.getDesc());
                }
            }else {
                return;
            }
        }

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {


    }

    @Override
    public void showSuggestMsg() {
        // Any earlier progress reference is dropped before a new instance is fetched; the show is
        // posted to the handler and skipped once the activity is finishing, so no dialog appears
        // on a closing window.
        if (showProgress != null){
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(SelectServer_Activity.this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(SelectServer_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }
}
