/*
 * Shows one expert from the intent extras: photo by player id, name, field, self-assessment and
 * summary, plus a like icon and count. Tapping like when not yet liked posts a like for this
 * expert's id. On success the page marks it liked, stores the returned praise id, and adds one to
 * the count. The back button returns these values with the list position to the opener.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.util.HashMap;

/**
 * 专家详情：领域、自评、简介和点赞。返回时以结果码6带回点赞数(positionMenber)、haspraise、praiseId
 */
public class CircleExportiDetail_Activity extends BaseActivity implements Qry, View.OnClickListener {
    /**
     * initView replaces these defaults with intent extras, which come back null when an extra is
     * missing.
     */
    public String id = "", playerid = "", haspraise = "", praiseId = "", praisenumber = "0";
    /**
     * Position of the expert in the opening list, returned so that list knows which row the like
     * values belong to.
     */
    public int position = 0;
    private ImageView exporti_praise_image;
    private TextView exporti_praise_text;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;

    @Override
    public void initView() {
        setContentView(R.layout.activity_circleexportidetail);
        customizeToast = new CustomizeToast(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        playerid = intent.getStringExtra("playerid");
        haspraise = intent.getStringExtra("haspraise");
        praiseId = intent.getStringExtra("praiseId");
        praisenumber = intent.getStringExtra("praisenumber");
        position = intent.getIntExtra("position", 0);

        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(intent.getStringExtra("name"));
        item2.setVisibility(View.VISIBLE);
        findViewById(R.id.back_image_left).setVisibility(View.VISIBLE);
        findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);

        mImagerLoader.displayImage(Static.getPhotoURL(playerid), (ImageView) findViewById(R.id.exporti_photo_image));
        ((TextView) findViewById(R.id.exporti_name_text)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.exporti_type_text)).setText(intent.getStringExtra("expritetype"));
        ((TextView) findViewById(R.id.exporti_content_text)).setText(intent.getStringExtra("expritecontent"));
        ((TextView) findViewById(R.id.exporti_summary_text)).setText(intent.getStringExtra("expritesummary"));
        exporti_praise_image = (ImageView) findViewById(R.id.exporti_praise_image);
        exporti_praise_image.setOnClickListener(this);
        exporti_praise_text = (TextView) findViewById(R.id.exporti_praise_text);
        // The like state is drawn from the passed-in values before any request is made.
        showPraise();
    }

    private void showPraise() {
        // Only "1" shows the liked icon; any other value, null included, shows the unliked one.
        exporti_praise_image.setImageResource("1".equals(haspraise) ? R.drawable.btn_like_s : R.drawable.btn_like_s_defout);
        exporti_praise_text.setText(praisenumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                //点赞的变化带回专家列表
                Intent data = new Intent();
                data.putExtra("positionOnClick", position);
                data.putExtra("positionMenber", praisenumber);
                data.putExtra("haspraise", haspraise);
                data.putExtra("praiseId", praiseId);
                // The like values are set with result code 6 before finish, so the opener receives
                // them.
                setResult(6, data);
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.exporti_praise_image:
                // An expert already liked gets only a toast, so this page sends at most one like.
                if ("1".equals(haspraise)) {
                    customizeToast.SetToastShow(getResources().getString(R.string.expert_praised));
                } else {
                    // The url is formatted with the expert id, "3" and "1", and an empty form is
                    // sent; the reply reaches showResult under zjaddPraiseOrCollect.
                    new LLAsyPostImageTask("", true, this, this, true, true).execute(new HttpQry("POST", Static.zjaddPraiseOrCollect,
                            String.format(Static.urlzjaddPraiseOrCollect, id, "3", "1"), new HashMap<String, String>(), null));
                }
                break;
        }
    }

    @Override
    public void showResult(int flag, Object object) {
        if (flag == Static.zjaddPraiseOrCollect) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // The page updates locally rather than reloading; the reply's desc field
                    // carries the new praise id.
                    haspraise = "1";
                    praiseId = commonality.getDesc();
                    // Example: "12" becomes "13"; parseInt needs the count to be a decimal string.
                    praisenumber = "" + (Integer.parseInt(praisenumber) + 1);
                    showPraise();
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        // Shown through the handler, and only while the page is not finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(CircleExportiDetail_Activity.this);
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
    public void doQuery() {
    }
}
