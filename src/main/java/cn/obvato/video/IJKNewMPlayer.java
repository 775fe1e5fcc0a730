/*
 * Builds a video player UI in code inside a given FrameLayout: a top bar, a VideoView overlaid by
 * play, study and buy buttons, and a bottom bar with a hint and a fullscreen toggle. Instances
 * come from createWithUrl, which creates the views that every other method uses. The MediaPlayer
 * callbacks record the total length and report start and end, and a Handler tick reports progress
 * each second until releasePlayer stops it.
 */
package cn.obvato.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.obvato.audio.TimeUtil;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manmanapp.stkt.R;

/**
 * 视频播放器：在页面的FrameLayout中放入VideoView和控制层(返回、标题、播放、开始学习、购买、全屏)
 */
public class IJKNewMPlayer implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * ijkmPlayerId echoes the id given to createWithUrl, so one listener can tell several players
     * apart; state 1 is sent only on the first play(), while state 2 is sent on every completion.
     */
    public interface IJKMPlayerListener {
        // 播放状态：1 开始播放，2 播放结束
        void onIJKMPlayerStateChanged(int ijkmPlayerId, int iJKMPlayerState);

        // 播放进度：当前毫秒数和百分比
        void onIJKMPlayerTimeChanged(int ijkmPlayerId, int currentTime, float percent);

        // 点击开始学习
        void onIJKMPlayerStartDoc();

        // 点击返回
        void onIJKMPlayerBack(int ijkmPlayerId);

        // 点击购买
        void onIJKMPlayerPayMoney(int ijkmPlayerId);
    }

    private Activity activity;
    private FrameLayout parent;
    /**
     * height is the size outside full screen and is restored when full screen ends.
     */
    private int id, height;
    private LinearLayout root;
    private VideoView videoView;
    private TextView backBtn, titleText, playBtn, docBtn, payBtn, hintText, fullBtn;
    private IJKMPlayerListener listener;
    /**
     * started makes state 1 fire only once, and pausedByPage marks a pause made by onPause so that
     * onResume restarts only that pause.
     */
    private boolean autoPlay, started, pausedByPage, full;
    /**
     * Stays -1 until onPrepared; the tick skips reports while it is not positive, which avoids
     * dividing by zero.
     */
    private int total = -1;
    private String price = "";
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms even while paused; percent is time * 100 / total, so 30000 of
     * 120000 ms gives 25.0.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying() && listener != null && total > 0) {
                int time = videoView.getCurrentPosition();
                listener.onIJKMPlayerTimeChanged(id, time, time * 100f / total);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 创建播放器并放入parent；width为-1时占满宽度，url为空时只显示封面
     */
    public static IJKNewMPlayer createWithUrl(Context context, Activity activity, FrameLayout parent, int id,
                                              String url, int x, int y, int width, int height) {
        IJKNewMPlayer player = new IJKNewMPlayer();
        player.activity = activity;
        player.parent = parent;
        player.id = id;
        player.height = height;
        player.root = new LinearLayout(context);
        player.root.setOrientation(LinearLayout.VERTICAL);
        player.root.setBackgroundResource(R.color.black);
        LinearLayout top = new LinearLayout(context);
        player.backBtn = player.button(top, R.string.audio_back);
        player.titleText = player.button(top, 0);
        player.root.addView(top);
        FrameLayout screen = new FrameLayout(context);
        player.videoView = new VideoView(context);
        // The button row is added after the VideoView in the same FrameLayout, so the buttons draw
        // on top of the video.
        screen.addView(player.videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER);
        player.playBtn = player.button(center, R.string.micro_play);
        player.docBtn = player.button(center, R.string.micro_start_study);
        player.payBtn = player.button(center, R.string.micro_buy);
        screen.addView(center, new FrameLayout.LayoutParams(-1, -1));
        // Height 0 with weight 1 gives the video area all the height left after the two bars.
        player.root.addView(screen, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bottom = new LinearLayout(context);
        player.hintText = player.button(bottom, 0);
        player.hintText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
        player.fullBtn = player.button(bottom, R.string.micro_full);
        player.root.addView(bottom);
        // setIjkm_doc_start and unlockOpt are what show these buttons.
        player.docBtn.setVisibility(View.GONE);
        player.payBtn.setVisibility(View.GONE);
        // x and y become margins inside parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = x;
        lp.topMargin = y;
        parent.addView(player.root, lp);
        player.videoView.setOnPreparedListener(player);
        player.videoView.setOnCompletionListener(player);
        // With no path nothing is prepared, so total stays -1 and the tick reports nothing.
        if (url != null && !url.equals("")) {
            player.videoView.setVideoPath(url);
        }
        player.handler.post(player.tick);
        return player;
    }

    /**
     * Every control, including the title and hint labels, is a TextView with this player as its
     * click listener; text 0 leaves it blank.
     */
    private TextView button(LinearLayout line, int text) {
        TextView view = new TextView(line.getContext());
        if (text != 0) {
            view.setText(text);
        }
        view.setTextColor(line.getResources().getColor(R.color.white));
        view.setPadding(16, 12, 16, 12);
        view.setOnClickListener(this);
        line.addView(view);
        return view;
    }

    /**
     * cover为"1"时只显示封面，mode为0时准备好后自动播放
     */
    public void setup(boolean showTitle, String cover, boolean showBack, boolean showFull, boolean showPlay,
                      String title, int mode) {
        titleText.setText(title);
        titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        backBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
        fullBtn.setVisibility(showFull ? View.VISIBLE : View.GONE);
        // The play button needs both showPlay and mode 0; showPlay with mode 1 still hides it.
        playBtn.setVisibility(showPlay && mode == 0 ? View.VISIBLE : View.GONE);
        videoView.setVisibility("1".equals(cover) ? View.INVISIBLE : View.VISIBLE);
        // onPrepared reads this flag, so setup has to run before preparing finishes for the flag
        // to take effect.
        autoPlay = mode == 0;
    }

    // lock为1时需购买解锁，显示价格
    public void unlockOpt(int lock, String price) {
        // The saved price lets goOldX rebuild the same label later.
        this.price = price;
        payBtn.setText(activity.getString(R.string.micro_buy) + " " + activity.getString(R.string.micro_gold, price));
        payBtn.setVisibility(lock == 1 ? View.VISIBLE : View.GONE);
    }

    // 购买取消或失败，回到购买前的状态
    public void goOldX() {
        // Shows the buy button again after onClick hid it.
        unlockOpt(1, price);
    }

    public void setIjkm_doc_start(boolean show) {
        docBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 显示上次看到的位置(秒)
    public void showLastDisplayView(int seek) {
        // seek is in seconds, and TimeUtil.formatInt is given milliseconds, so 90 becomes 90000.
        hintText.setText(activity.getString(R.string.micro_last_seen, TimeUtil.formatInt(seek * 1000)));
    }

    public void seekWithCurrentTime(int time) {
        videoView.seekTo(time);
    }

    public void setIJKMPlayerListener(IJKMPlayerListener listener) {
        this.listener = listener;
    }

    public void enterFullScreen(int id, boolean full) {
        this.full = full;
        // The flag is mirrored into the static MicroclassDetail_Activity.iffull, which
        // releasePlayer resets to false.
        MicroclassDetail_Activity.iffull = full;
        activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only the height changes; width and margins stay as createWithUrl set them.
        root.getLayoutParams().height = full ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        root.requestLayout();
    }

    public void setFullScreenBtnVisible(boolean show) {
        fullBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 全屏时退出全屏并返回true
    public boolean returnBack() {
        if (full) {
            enterFullScreen(id, false);
            return true;
        }
        return false;
    }

    // 当前播放位置(毫秒)
    public int getDurationTime() {
        return videoView.getCurrentPosition();
    }

    // 总时长(毫秒)
    public int getTotalTime() {
        return total;
    }

    public void onPause() {
        // A pause the user made stays paused on onResume.
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByPage = true;
        }
    }

    public void onResume() {
        if (pausedByPage) {
            pausedByPage = false;
            videoView.start();
        }
    }

    public void releasePlayer() {
        MicroclassDetail_Activity.iffull = false;
        // Removes the self-reposting tick before stopping playback; root stays in parent until
        // remove is called.
        handler.removeCallbacks(tick);
        videoView.stopPlayback();
    }

    public void remove() {
        parent.removeView(root);
    }

    /**
     * started stays true afterwards, so replaying, even after completion, sends no new state 1.
     */
    private void play() {
        videoView.start();
        playBtn.setText(R.string.micro_pause);
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onIJKMPlayerStateChanged(id, 1);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only mode 0 from setup makes playback start on its own.
        total = mp.getDuration();
        if (autoPlay) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playBtn.setText(R.string.micro_play);
        if (listener != null) {
            listener.onIJKMPlayerStateChanged(id, 2);
        }
    }

    @Override
    public void onClick(View v) {
        // Play and full screen work without a listener; the other buttons need one, and clicks on
        // titleText or hintText match no branch.
        if (v == playBtn) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playBtn.setText(R.string.micro_play);
            } else {
                play();
            }
        } else if (v == fullBtn) {
            enterFullScreen(id, !full);
        } else if (listener == null) {
            return;
        } else if (v == backBtn) {
            listener.onIJKMPlayerBack(id);
        } else if (v == docBtn) {
            listener.onIJKMPlayerStartDoc();
        } else if (v == payBtn) {
            // Hiding the button blocks a second buy click until goOldX or unlockOpt shows it
            // again.
            payBtn.setVisibility(View.GONE);
            listener.onIJKMPlayerPayMoney(id);
        }
    }
}
