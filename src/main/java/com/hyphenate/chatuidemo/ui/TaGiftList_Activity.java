/*
 * Shows the gifts another player has received. initView reads the playerid extra, sets up the
 * title bar and the list, and starts one GET request through LLAsyPostImageTask with this activity
 * as its Qry callback. The reply arrives in showResult, which does one of three things: replaces
 * the rows when code is 1, sends the user to login when login_status is "2", or shows the reply's
 * desc as a toast. The adapter reads the shared totalArrayList on every getView, so rows only
 * change when showResult calls notifyDataSetChanged.
 */
package com.hyphenate.chatuidemo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.GiftListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 他人收到的礼物列表(extra playerid)，行布局与"我的礼物"相同
 */
public class TaGiftList_Activity extends BaseActivity implements Qry, View.OnClickListener {
    /**
     * Taken from the intent's playerid extra in initView and sent as the playerId query parameter.
     */
    public String playerid = "";
    /**
     * Backs the adapter. showResult clears it before adding, so each reply replaces the rows
     * instead of adding to them.
     */
    private ArrayList<GiftListBean> totalArrayList = new ArrayList<GiftListBean>();
    private ListAdapter listAdapter;
    private CustomizeToast customizeToast;

    @Override
    public void initView() {
        setContentView(R.layout.activity_tagiftlist);
        customizeToast = new CustomizeToast(this);
        playerid = getIntent().getStringExtra("playerid");
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.circle_gift));
        item2.setVisibility(View.VISIBLE);
        findViewById(R.id.back_image_left).setVisibility(View.VISIBLE);
        findViewById(R.id.back_image_left).setOnClickListener(this);
        findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
        // The adapter is created before doQuery starts, so showResult always has an adapter to
        // notify.
        listAdapter = new ListAdapter();
        ((ListView) findViewById(R.id.tagift_list)).setAdapter(listAdapter);
        doQuery();
    }

    @Override
    public void doQuery() {
        // Formats the URL template with 0 and 100 and appends the player id. HttpQry receives the
        // same Static.myVirtualGiftList value that showResult checks as its flag.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.myVirtualGiftList,
                String.format(Static.urlmyVirtualGiftList, 0, 100) + "?playerId=" + playerid, new HashMap<String, String>(), null));
    }

    @Override
    public void onClick(View v) {
        // Both the title-bar icon and the back image leave the page. ScreenManager is told first,
        // and then the activity finishes.
        if (v.getId() == R.id.item1 || v.getId() == R.id.back_image_left) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
        }
    }

    @Override
    public void showResult(int flag, Object object) {
        // Replies with any other flag are ignored. A null reply changes nothing, so the previous
        // rows stay on screen.
        if (flag == Static.myVirtualGiftList) {
            Commonality cm = (Commonality) object;
            if (cm != null) {
                // Code 1 means success. For any other code, login_status is checked before the
                // reply's desc text is shown.
                if (cm.getCode() == 1) {
                    totalArrayList.clear();
                    totalArrayList.addAll(cm.getGiftListBean());
                    listAdapter.notifyDataSetChanged();
                } else if (cm.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(cm.getDesc());
                }
            }
        }
    }

    /**
     * Holds one row's views so that getView looks them up once per inflated row, not on every
     * bind.
     */
    public class ViewHolder {
        private ImageView tagift_image;
        private TextView tagift_name_text, tagift_time_text, tagift_zspeople_text, tagift_mlvalue_text;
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row carries its holder in its tag, so only new rows inflate
            // adapter_tagiftlist_item.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(TaGiftList_Activity.this).inflate(R.layout.adapter_tagiftlist_item, null);
                viewHolder.tagift_image = (ImageView) convertView.findViewById(R.id.tagift_image);
                viewHolder.tagift_name_text = (TextView) convertView.findViewById(R.id.tagift_name_text);
                viewHolder.tagift_time_text = (TextView) convertView.findViewById(R.id.tagift_time_text);
                viewHolder.tagift_zspeople_text = (TextView) convertView.findViewById(R.id.tagift_zspeople_text);
                viewHolder.tagift_mlvalue_text = (TextView) convertView.findViewById(R.id.tagift_mlvalue_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GiftListBean gift = totalArrayList.get(position);
            viewHolder.tagift_name_text.setText(gift.getGiftName());
            // The labels come from string resources, with the nickname and the glamour value
            // appended directly after them.
            viewHolder.tagift_zspeople_text.setText(getResources().getText(R.string.zsrinfo_zsr) + gift.getNickName());
            viewHolder.tagift_mlvalue_text.setText(getResources().getText(R.string.mlzinfo_mlz) + gift.getGlamour());
            viewHolder.tagift_time_text.setText(DateUtil.getTimeDelSs(gift.getCreateDate()));
            // mImagerLoader comes from BaseActivity. It loads the thumbnail URL built by
            // Static.getCircleImageURL into the row's image.
            mImagerLoader.displayImage(Static.getCircleImageURL(gift.getThumbnail()), viewHolder.tagift_image);
            return convertView;
        }
    }

    /**
     * These Qry hooks are required by the interface and do nothing here.
     */
    @Override
    public void showSuggestMsg() {
    }

    @Override
    public void hideSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }
}
