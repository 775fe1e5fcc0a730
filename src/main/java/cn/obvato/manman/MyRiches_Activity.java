/*
 * Shows the user's gold, crystal and diamond counts and opens the detailed list page. initView
 * binds the header and calls doQuery, which sends a GET request for player info. showResult copies
 * the first returned record into preferencesUtil, then fills the three counts from those stored
 * values. The right-hand image opens MyRichList_Activity through ScreenManager, and both back
 * controls finish the page.
 */
package cn.obvato.manman;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieSyncManager;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/***
 * 我的财富
 */

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class MyRiches_Activity extends BaseActivity implements Qry, OnClickListener {


    public ImageView item1;
    public ImageView item_imageView;
    private Intent intent;
    private LinearLayout back_image_left, menu_image_right, liner_goodstype;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private TextView myriches_goldnum, myriches_crystalnum, myriches_diamondnum;

    @Override
    public void initView() {
        setContentView(R.layout.activity_myriches);
        // CookieSyncManager.createInstance has to run before the sync manager is used; here it
        // runs before the first request is sent.
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        doQuery();
    }

    // item2 becomes the title, item1 and back_image_left finish the page, and item_imageView shows
    // myriches_btn_bg and opens the list page.
    @SuppressLint("ResourceAsColor")
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView title_text = (TextView) findViewById(R.id.item2);
        title_text.setText(getResources().getString(R.string.myriches_title));
        title_text.setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);

        item_imageView.setImageResource(R.drawable.myriches_btn_bg);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        // liner_goodstype and menu_image_right are only made visible; no click listener is set on
        // them.
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);

        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);


        myriches_goldnum = (TextView) findViewById(R.id.myriches_goldnum);
        myriches_crystalnum = (TextView) findViewById(R.id.myriches_crystalnum);
        myriches_diamondnum = (TextView) findViewById(R.id.myriches_diamondnum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item_imageView:
                // The list page is started through ScreenManager; this page does not call finish
                // here.
                Intent intent1 = new Intent(this, MyRichList_Activity.class);
                ScreenManager.getScreenManager().StartPage(this, intent1, true);
                break;
        }
    }

    @Override
    public void showResult(int id, Object object) {
        if (id == Static.playerinfo) {

            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                // Only code 1 updates the stored profile, always from index 0 of
                // getLoginReturnList, so such a reply must carry at least one record.
                if (commonality.getCode() == 1) {
                    preferencesUtil.setLevel(commonality.getLoginReturnList().get(0).getLevel());
                    preferencesUtil.setLevelName(commonality.getLoginReturnList().get(0).getLevelName());
                    preferencesUtil.setUid(commonality.getLoginReturnList().get(0).getId());
                    preferencesUtil.setUsername(commonality.getLoginReturnList().get(0).getName());
                    preferencesUtil.setMobileNumbers(commonality.getLoginReturnList().get(0).getMobileNumber());
                    preferencesUtil.setGlodNum(commonality.getLoginReturnList().get(0).getCurrentGold());
                    preferencesUtil.setCrystalNum(commonality.getLoginReturnList().get(0).getCurrentCrystal());
                    preferencesUtil.setDiamondNum(commonality.getLoginReturnList().get(0).getCurrentDiamond());
                    preferencesUtil.setSex(commonality.getLoginReturnList().get(0).getSex());
                    // The counts are read back from preferencesUtil rather than from the reply and
                    // shown with an "x " prefix, such as "x 25" for 25 gold.
                    myriches_goldnum.setText("x " + preferencesUtil.getGlodNum());
                    myriches_crystalnum.setText("x " + preferencesUtil.getCrystalNum());
                    myriches_diamondnum.setText("x " + preferencesUtil.getDiamondNum());
                } else {
                    // Any other code with login status "2" sends the user to log in; otherwise the
                    // server's desc is shown as a toast.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // Same task class as the list page, but a GET with the fifth argument true and empty
        // params; the reply comes back to showResult under Static.playerinfo.
        new LLAsyPostImageTask("1", true, this, this, true, true)
                .execute(new HttpQry("GET", Static.playerinfo, Static.urlplayerinfo, params,
                        (File[]) null));
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new ShowProgress is fetched on each call and shown on the UI thread, skipped if the
        // activity is finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyRiches_Activity.this);
                }
            }
        });

    }

    @Override
    public void hideSuggestMsg() {

    }

    // hideSuggestMsg and this callback do nothing here, so a failed request leaves the counts as
    // they were.
    @Override
    public void isSucceed(boolean isSucceed) {

    }


}
