/*
 * Shows the detail screen for one medal, chosen by the id and name passed in the launching intent.
 * initView reads those extras, binds the views and starts a GET request through
 * LLAsyPostImageTask. The reply comes back through the Qry callback showResult, which fills the
 * views in one of two layouts depending on the medal's hasDraw flag. The share button opens a
 * OnekeyShare panel whose image is copied to external storage on first use. A completed share is
 * passed through myHandler, which shows a toast and posts a share record to the server. Returning
 * from another screen with RESULT_OK and data repeats the detail query.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyAchieveNewListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Qry so that task replies and progress hooks come back into this activity, and
 * OnClickListener so that the back and share buttons reach onClick.
 */
public class MyAchieveDetail_Activity extends BaseActivity implements Qry, View.OnClickListener {
    protected CustomizeBgDialog m_updateDlg = null;
    private ImageView item1;
    private ImageView item_imageView;
    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    private LinearLayout menu_image_right;
    private ShowProgress showProgress;
    private CustomizeToast customizeToast;
    private Intent intent;
    /**
     * Medal id taken from the "id" extra and formatted into the detail URL; it stays null when the
     * extra is absent.
     */
    private String id;
    /**
     * Medal name from the "name" extra, used as the screen title and as the share title, text and
     * comment.
     */
    private String name;

    private TextView myachieve_detail_tips1;
    private TextView myachieve_detail_tips2;
    private TextView myachieve_detail_pnum;
    private TextView myachieve_detail_name;
    private TextView myachieve_detail_name2;
    private TextView myachieve_detail_content;
    private ImageView myachieve_detail_head;
    private ImageView myachieve_detail_img;
    /**
     * Starts as an empty bean and is replaced by the first element of the server's medal list in
     * showResult.
     */
    private MyAchieveNewListBean achieveBean = new MyAchieveNewListBean();

    /**
     * Settings for the user's avatar, using photo_default as the placeholder.
     */
    private DisplayImageOptions options;// DisplayImageOption是用于设置图片显示的类
    /**
     * Settings for the medal icon, using achieve_default as the placeholder.
     */
    private DisplayImageOptions options2;// DisplayImageOption是用于设置图片显示的类
    private ImageView addBtn;
    private Commonality commonality;

    @Override
    public void initView() {
        // The layout must be set before setTitle calls findViewById, or every lookup returns null.
        setContentView(cn.obvato.manmanapp.stkt.R.layout.activity_myachieve_detail);
        customizeToast = new CustomizeToast(this);
        // Both option sets cache in memory and on disk and decode with an integer sample factor in
        // RGB_565 (two bytes per pixel). They round corners with radius 10 and show the
        // placeholder while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(cn.obvato.manmanapp.stkt.R.drawable.photo_default)
                .showImageForEmptyUri(cn.obvato.manmanapp.stkt.R.drawable.photo_default)
                .showImageOnFail(cn.obvato.manmanapp.stkt.R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(cn.obvato.manmanapp.stkt.R.drawable.achieve_default)
                .showImageForEmptyUri(cn.obvato.manmanapp.stkt.R.drawable.achieve_default)
                .showImageOnFail(cn.obvato.manmanapp.stkt.R.drawable.achieve_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();

        // The extras are read before setTitle, which shows name, and before doQuery, which needs
        // id.
        intent = getIntent();
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        // setTitle binds every view that showResult writes, so it has to run before the query is
        // sent.
        setTitle();
        doQuery();
    }

    /**
     * Besides setting the title text, binds all header and body views and makes the back, menu and
     * share controls visible.
     */
    private void setTitle() {
        TextView textView = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(name);
        back_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        item1 = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.item1);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        item1.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        item_imageView = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.item_imageView);
        // The share icon is set as a background; its click goes to showShare through onClick.
        item_imageView.setBackgroundResource(cn.obvato.manmanapp.stkt.R.drawable.btn_share);
        item_imageView.setOnClickListener(this);
        myachieve_detail_tips1 = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_tips1);
        myachieve_detail_tips2 = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_tips2);
        myachieve_detail_pnum = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_pnum);
        myachieve_detail_name = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_name);
        myachieve_detail_name2 = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_name2);
        myachieve_detail_content = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_content);
        myachieve_detail_head = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_head);
        myachieve_detail_img = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.myachieve_detail_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.obvato.manmanapp.stkt.R.id.back_image_left:
                // Steps back through the screen manager, then closes this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case cn.obvato.manmanapp.stkt.R.id.item_imageView:
                showShare();
                break;

        }
    }


    /**
     * Receives task replies keyed by command id. Only Static.getMedalDetail is handled, so the
     * Static.lotteryShare reply from shareGetInfo falls through with no action.
     */
    public void showResult(int commandId, Object object) {
        switch (commandId) {
            case Static.getMedalDetail:
                Commonality commonality = (Commonality) object;
                if (commonality != null) {
                    // Code 1 means success. Otherwise a login_status of "2" sends the user to log
                    // in, and anything else shows the server's desc text as a toast.
                    if (commonality.getCode() == 1) {
                        if (commonality.getMyAchieveNewListBean() != null) {
                            // Only the first medal in the list is shown.
                            achieveBean = commonality.getMyAchieveNewListBean().get(0);
                            // A value of "2" shows the avatar, a congratulation line, the icon
                            // from getIconUrl and the share button. Any other value hides the
                            // first two and the share button, and shows the icon from getIconUrl2.
                            if (achieveBean.getHasDraw().equals("2")) {
                                myachieve_detail_head.setVisibility(View.VISIBLE);
                                mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myachieve_detail_head, options);
                                myachieve_detail_tips1.setVisibility(View.VISIBLE);
                                // Keeps only the first ten characters of the draw date string.
                                myachieve_detail_tips1.setText(preferencesUtil.getNickname() + " 恭喜你于" + achieveBean.getDrawDate().substring(0, 10) + "获得该勋章");
                                myachieve_detail_tips2.setVisibility(View.GONE);
                                mImagerLoader.displayImage(Static.getURL(Static.imageUrl + achieveBean.getIconUrl()), myachieve_detail_img, options2);
                                item_imageView.setVisibility(View.VISIBLE);
                            } else {
                                myachieve_detail_head.setVisibility(View.GONE);
                                myachieve_detail_tips1.setVisibility(View.GONE);
                                myachieve_detail_tips2.setVisibility(View.VISIBLE);
                                // Only "1" sets the tips2 text; other values leave whatever text
                                // the view already holds.
                                if (achieveBean.getHasDraw().equals("1")) {
                                    myachieve_detail_tips2.setText("目标已达成，领取即可获得该勋章");
                                }
                                mImagerLoader.displayImage(Static.getURL(Static.imageUrl + achieveBean.getIconUrl2()), myachieve_detail_img, options2);
                                // INVISIBLE rather than GONE keeps the share button's space in the
                                // header layout.
                                item_imageView.setVisibility(View.INVISIBLE);
                            }
                            // Wraps the count in a yellow font tag; a draw count of 25 shows
                            // 已有25人获得 with 25 in yellow.
                            String content = "已有<font color=\"#FFE41B\" >" + achieveBean.getDrawCount() + "</font>人获得";
                            myachieve_detail_pnum.setText(Html.fromHtml(content));
                            myachieve_detail_name.setText(achieveBean.getName());
                            // The second name line is hidden when the value is null or empty.
                            if (achieveBean.getType2Name() == null || achieveBean.getType2Name().equals("")) {
                                myachieve_detail_name2.setVisibility(View.GONE);
                            } else {
                                myachieve_detail_name2.setVisibility(View.VISIBLE);
                                myachieve_detail_name2.setText(achieveBean.getType2Name());
                            }
                            myachieve_detail_content.setText(achieveBean.getDescription());

                        }
                    } else if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                } else {
                    // In this branch commonality is null, so there is no server text to show.
                }
                break;

        }

    }

    /**
     * Any RESULT_OK reply that carries data refreshes the detail, whatever the request code.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                doQuery();
            }
        }
    }

    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask tcpTask = new LLAsyPostImageTask("1", true, this, this, true, true);
        // The id fills the format in urlGetMedalDetail, and the command id routes the reply to the
        // matching case in showResult. The request sends empty params and no files.
        tcpTask.execute(new HttpQry("GET", Static.getMedalDetail, String.format(Static.urlGetMedalDetail, id), params, (File[]) null));
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }


    private void dataIsEmpty() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * A new progress instance is fetched on each call. Showing it is posted to handler and skipped
     * if the activity is already finishing.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null)
            showProgress = null;
        showProgress = ShowProgress.getInstance(MyAchieveDetail_Activity.this, getResources().getString(cn.obvato.manmanapp.stkt.R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(MyAchieveDetail_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    public void showShare() {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(name);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(Static.sharelink);
        // text是分享文本
        oks.setText(name);

        // The same path is built in copyToSD, so the existence check and the copy refer to one
        // file.
        String sharePicPath = Environment.getExternalStorageDirectory().getPath() + "/share/share_manmanv4.png"; // 本地图片
        if (isExist(sharePicPath)) {
            // 设置分享图片的本地路径
            oks.setImagePath(sharePicPath);
        } else {
            // 首先将图标存入sd卡中
            copyToSD(this);
            // 设置分享图片的本地路径
            oks.setImagePath(sharePicPath);
        }

        // url是分享的链接
        oks.setUrl(Static.sharelink);
        // comment是我对这条分享的评论
        oks.setComment(name);
        // site是分享此内容的网站名称
        oks.setSite(getString(cn.obvato.manmanapp.stkt.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(Static.sharelink);

        // Lets each platform's content be adjusted before sending.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        // Only onComplete acts; errors and cancellations are dropped without feedback.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                // The callback does not touch the UI itself; it sends what 0 to myHandler, which
                // runs on the thread that created it.
                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });

        oks.show(this);
    }

    /**
     * Created during construction, so it is bound to that thread's looper. Case 0 marks a finished
     * share.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 成功
                    customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.share_success_title));
                    // Reports the share to the server after the toast.
                    shareGetInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * POSTs to urllotteryShare with empty params. Unlike doQuery, it passes false as the fifth
     * task argument.
     */
    public void shareGetInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LLAsyPostImageTask tcpTask = new LLAsyPostImageTask("1", true, this, this, false, true);
        tcpTask.execute(new HttpQry("POST", Static.lotteryShare, Static.urllotteryShare, params, (File[]) null));
    }
    /*
     * 判断文件是否存在
     */

    public boolean isExist(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /*
     * 将应用图标复制到SD卡的share目录中
     */
    public static void copyToSD(Context context) {
        // Writes the app's launcher icon to share/share_manmanv4.png under external storage,
        // creating the share directory if needed. An existing file is left untouched.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            path = path + "/share";
            String dbPathAndName = path + "/share_manmanv4.png";
            File file = new File(path);
            //如果此目录不存在,则创建此目录
            if (!file.exists()) {
                // mkdir creates only the last directory level, which is enough because the
                // external storage root already exists.
                file.mkdir();
            }
            File dbFile = new File(dbPathAndName);
            if (!dbFile.exists()) {
                is = context.getResources().openRawResource(cn.obvato.manmanapp.stkt.R.drawable.ic_launcher);
                fos = new FileOutputStream(dbFile);

                // Copies in 8 KB chunks until read reports no more bytes; a 20 000-byte icon takes
                // three reads of 8192, 8192 and 3616.
                byte[] buffer = new byte[8192];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
            }

        } catch (Exception e) {
        } finally {
            // Closes whichever streams were opened; both stay null when the file already existed.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
