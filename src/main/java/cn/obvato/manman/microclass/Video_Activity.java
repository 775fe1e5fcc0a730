/*
 * Plays one video full screen and closes itself when playback ends or the player's back control is
 * used. initView sets fullscreen before setContentView and reads the optional "video" and "title"
 * extras, which default to "". initContent then measures the display, and addDefaultImg creates
 * the IJKNewMPlayer inside video_show_fram and attaches its listener. The lifecycle methods
 * forward pause and resume to the player and release it on destroy. The query callbacks are empty
 * because this screen sends no request.
 */
package cn.obvato.manman.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.video.IJKNewMPlayer;
import cn.obvato.wight.ShowProgress;

public class Video_Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_image_left, liner_goodstype,
            menu_image_right;
    private ProgressBar progressBar;
    private RelativeLayout initLayout;
    private TextView p_textView, restart_textView2;

    private ShowProgress showProgress;
    private Intent intent;
    public IJKNewMPlayer player;
    public FrameLayout video_show_fram;
    private String video = "", title = "";
    public int width, height;
    @Override
    public void initView() {
        Window window = getWindow();
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,// 全屏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);

        intent = getIntent();
        // A missing extra leaves the empty string, which is then passed to the player as its URL
        // or title.
        if (intent.hasExtra("video")) {
            video = intent.getStringExtra("video");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        setTitle();
        initContent();
    }

    private void setTitle() {
        ImageView button1 = (ImageView) findViewById(R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.item2);
        textView2.setText(getResources().getString((R.string.microclass_weiketitle_title)));

        textView2.setVisibility(View.VISIBLE);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        p_textView = (TextView) findViewById(R.id.p_textView);
        restart_textView2 = (TextView) findViewById(R.id.restart_textView2);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        /****************************************
         * @title 视频播放器：通过框架布局里添加控件来设置视频高度
         ******************************************/
        video_show_fram = (FrameLayout) findViewById(R.id.video_show_fram);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) video_show_fram.getLayoutParams();
        // getSize gives the usable display size in pixels; only width is used, to size the player
        // in addDefaultImg.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        width = outSize.x;
        height = outSize.y;
        addDefaultImg();
    }

    @Override
    protected void onPause() {
        if (player != null) {
            // The null guards cover lifecycle calls that arrive before addDefaultImg has assigned
            // the player.
            player.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // The player is released first and then removed from its container, before the
            // superclass teardown.
            player.releasePlayer();
            player.remove();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (player != null) {
            player.onResume();
        }
        super.onResume();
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
            default:
                break;
        }
    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void showResult(int taskid, Object result) {

    }

    @Override
    public void doQuery() {
    }

    public void addDefaultImg() {
        // The last size argument is half the screen width in integer arithmetic; for a 1080-pixel
        // width, 1080 * 3 / 6 = 540.
        player = IJKNewMPlayer.createWithUrl(this, this, video_show_fram,
                1, video,
                0, 0, -1, (width * 3 / 6));
        player.setup(true, "", true, false, true,
                title, 0);
        // The player goes straight to full screen, and its toggle button is hidden so the user
        // cannot leave that mode.
        player.enterFullScreen(0, true);
        player.setFullScreenBtnVisible(false);
        addPlayerListener();//回调；
    }

    public void addPlayerListener() {
        player.setIJKMPlayerListener(new IJKNewMPlayer.IJKMPlayerListener() {
            @Override
            public void onIJKMPlayerStartDoc() {

            }

            @Override
            public void onIJKMPlayerStateChanged(int ijkmPlayerId, int iJKMPlayerState) {
                System.out.print("");
                if (iJKMPlayerState == 2) {//结束
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else if (iJKMPlayerState == 1) {//开始播放
                    // Each report of state 1 issues another seekWithCurrentTime(5000), not just
                    // the first one.
                    player.seekWithCurrentTime(5000);

                }
            }

            @Override
            public void onIJKMPlayerTimeChanged(int ijkmPlayerId, int currentTime, float durationnew) {
                // The float is compared exactly, so only a value of precisely 100 closes the
                // screen; a value such as 99.9 does not.
                if (durationnew == 100) {
                    System.out.print("");
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }


            }

            @Override
            public void onIJKMPlayerBack(int ijkmPlayerId) {
                // The player's own back control behaves like the title-bar back button: it pops
                // the page and finishes.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }

            @Override
            public void onIJKMPlayerPayMoney(int ijkmPlayerId) {

            }
        });
    }

    @Override
    public void showSuggestMsg() {
        // Same pattern as other screens: a new ShowProgress each call, shown on the handler only
        // while the activity is not finishing.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(Video_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token makes this a no-op; HIDE_NOT_ALWAYS hides the keyboard unless it was shown
        // with SHOW_FORCED.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

}
