/*
 * Lets the user choose between two visibility options, the gongkai row as "1" and the shimi row as
 * "2", and hands the choice back to the calling activity. initView reads the caller's "look"
 * extra, and setTitle starts the selection from it and shows the matching check icon. Tapping a
 * row switches the icons and lookselect. Tapping item_imageView returns lookselect as the "look"
 * extra with result code 1, or shows a toast if nothing is chosen. Apart from showSuggestMsg, the
 * Qry callbacks are empty.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LearningCricle_LookActivity extends BaseActivity implements Qry,View.OnClickListener{

    // 标题
    private LinearLayout back_image_left,liner_goodstype,search_image_left,menu_image_right;
    private DisplayImageOptions options;
    public ImageView item_imageView,item1;

    /**
     * look is the caller's original value and lookselect is the current choice. An empty
     * lookselect means nothing has been chosen yet.
     */
    public String look="",lookselect="";

    public ImageView myinfo_gongkai_text,myinfo_shimi_text;
    public LinearLayout myinfo_gongkai_liner,myinfo_shimi_liner;

    private CustomizeToast customizeToast;
    private Intent intent;

    private ShowProgress showProgress;
    @Override
    public void initView() {
        setContentView(R.layout.activity_studentcirclelook);
        // The display options are built here but are not used by any code in this class.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.infotop_image)
                .showImageForEmptyUri(R.drawable.infotop_image)
                .showImageOnFail(R.drawable.infotop_image)
                .build();

        intent=getIntent();
        if(intent.hasExtra("look"))
        {
            look=intent.getStringExtra("look");
        }

        setTitle();
    }

    /**
     * Binds the title bar, the submit image and the two option rows, then shows the check icon for
     * the incoming value.
     */
    private void setTitle(){
        customizeToast=new CustomizeToast(LearningCricle_LookActivity.this);
        ((TextView) findViewById(R.id.item2)).setText(getResources().getString(R.string.studentcircle_wholook_string));
        findViewById(R.id.item2).setVisibility(View.VISIBLE);
        item1=(ImageView)findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(LearningCricle_LookActivity.this);
        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        item_imageView=(ImageView)findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(LearningCricle_LookActivity.this);
        // item_imageView serves as the submit button, using the green submit drawable.
        item_imageView.setImageResource(R.drawable.btn_green_submit);

        myinfo_gongkai_liner=(LinearLayout)findViewById(R.id.myinfo_gongkai_liner);
        myinfo_shimi_liner=(LinearLayout)findViewById(R.id.myinfo_shimi_liner);
        myinfo_gongkai_liner.setOnClickListener(LearningCricle_LookActivity.this);
        myinfo_shimi_liner.setOnClickListener(LearningCricle_LookActivity.this);
        myinfo_gongkai_text=(ImageView)findViewById(R.id.myinfo_gongkai_text);
        myinfo_shimi_text=(ImageView)findViewById(R.id.myinfo_shimi_text);

        // Starting from look means pressing submit without touching a row returns the caller's own
        // value.
        lookselect=look;
        myinfo_gongkai_text.setVisibility(View.GONE);
        myinfo_shimi_text.setVisibility(View.GONE);
        // Any value other than "1" or "2", including "", leaves both check icons hidden.
        if(look.equals("1"))
        {
            myinfo_gongkai_text.setVisibility(View.VISIBLE);
            myinfo_shimi_text.setVisibility(View.GONE);
        }else if(look.equals("2"))
        {
            myinfo_gongkai_text.setVisibility(View.GONE);
            myinfo_shimi_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                LearningCricle_LookActivity.this.finish();
                break;

            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                LearningCricle_LookActivity.this.finish();
                break;

            // Submitting an empty selection only shows a toast and keeps the screen open.
            case R.id.item_imageView:
                if (lookselect.equals(""))
                {
                    customizeToast.SetToastShow(getResources().getString(R.string.studentcircle_selectfs_string));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("look",lookselect);
                    // Returns result code 1 rather than RESULT_OK, so the caller has to test for 1
                    // to read the "look" extra.
                    LearningCricle_LookActivity.this.setResult(1, intent);
                    LearningCricle_LookActivity.this.finish();
                }
                break;

            // Only one check icon is visible at a time, and the selection becomes "1".
            case R.id.myinfo_gongkai_liner:
                myinfo_gongkai_text.setVisibility(View.VISIBLE);
                myinfo_shimi_text.setVisibility(View.GONE);
                lookselect="1";
                break;

            // Mirrors the other row: the shimi icon is shown and the selection becomes "2".
            case R.id.myinfo_shimi_liner:
                myinfo_gongkai_text.setVisibility(View.GONE);
                myinfo_shimi_text.setVisibility(View.VISIBLE);
                lookselect="2";
                break;
        }
    }

    @Override
    public void showResult(int flag, Object object) {

    }

    /**
     * Builds a new ShowProgress and posts its display to the handler, skipping it if the activity
     * is finishing. hideSuggestMsg is empty, so nothing here dismisses the dialog.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(LearningCricle_LookActivity.this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(LearningCricle_LookActivity.this);
                }
            }
        });
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean flag) {

    }

    @Override
    public void hideSuggestMsg() {

    }
}
