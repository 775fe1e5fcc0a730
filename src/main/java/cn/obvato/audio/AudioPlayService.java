/*
 * Runs a background Android service that plays a list of audio items through one shared
 * MediaPlayer, with playlist, index, player and notification manager held in static fields. Each
 * start Intent either loads a playlist from a nested "ui_intent" extra or carries a "what" code
 * sent by a notification button. A bound client sends its AudioUI through the Messenger and gets
 * the service back as an IPlayAudio. openAudio releases the old player, builds a new one and
 * prepares it asynchronously; the prepared listener starts playback and shows the ongoing
 * notification, and the completion listener moves to the next item. Other screens learn of changes
 * through broadcasts.
 */
package cn.obvato.audio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.video.AudioUI;
import cn.obvato.interfaces.video.IPlayAudio;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.MusicItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The state fields are static, so they outlive any single service instance and are shared with
 * callers of static helpers such as relase and pauseNotifiti.
 */
public class AudioPlayService extends Service implements IPlayAudio {
	/**
	 * Set from the start Intent and reset to null by notifiClour; pre and next return early in
	 * order mode while it is null.
	 */
	public static ArrayList<MusicItem> datas;
	/**
	 * Index into datas; it is -1 when the load Intent has no "position", and openAudio then does
	 * nothing.
	 */
	public static int position;
	/**
	 * openAudio replaces it with a new player for each item, and relase or a failed setDataSource
	 * leaves it null; the accessors below return 0 or false while it is null.
	 */
	public static MediaPlayer mediaPlayer;// 音频管理
	/**
	 * Set by openAudio to datas.get(position); showNotification and getRemoteViews read its
	 * fields, so they need an earlier openAudio.
	 */
	private MusicItem musicItem;
	public static final int NO_OPEN_AUDIO = 1;
	/**
	 * Both codes equal 0: one is the what of the client's message to the service, the other the
	 * what of the reply.
	 */
	public static final int WHAT_UI_INTEFACE = 0;
	public static final int WHAT_PLAYSERVICE_INTERFACCE = 0;
	/**
	 * Set from the client's message; it gets updateUI once a player is prepared and onRelease
	 * whenever relase runs.
	 */
	private static AudioUI audioUI;// 放置视频的界面
	// 当前播放模式
	private int currentPlayMode;
	public static final int PLAY_MODE_ORDER = 0;
	public static final int PLAY_MODE_SINGLE = 1;
	private Random random;
	/**
	 * These fields are overwritten on every playlist load, and a missing extra sets them to null
	 * rather than "".
	 */
	public static String imageurl = "";
	public static String audioBooksId = "";
	public static String audioBooksTitle = "";
	public static String fromDown = "";

	/**
	 * Assigned in onCreate; the static helpers that cancel the notification need the service to
	 * have been created first.
	 */
	public static NotificationManager notificationManager;
	/**
	 * Every notify and cancel uses this one id, so each new notification replaces the previous
	 * one.
	 */
	public static int notificationId = 1;

	/*
	 * 每一个Messenger对象只能和一个Handler绑定，即设置每一个Messenger的消息处理类为特定指定的类对象
	 * 而在共享通信信息的时候，每一个Mdssenger对象由于持有一个MessageQueue的引用，于是就使得远程服务可以将
	 * 带有数据的Message对象传回客户端的MessageQueue中
	 */
	private Handler mHandler = new Handler() {
		// The client's message must carry its AudioUI in obj and its own Messenger in replyTo; the
		// reply returns this service and flag in arg1.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_PLAYSERVICE_INTERFACCE:// 客户端通知上传videoUI接口
				audioUI = (AudioUI) msg.obj;
				Messenger uiMessenger = msg.replyTo;// 取出UI界面传递来的信使，用来通知
				Message message = Message.obtain(null,
						WHAT_UI_INTEFACE);
				message.obj = AudioPlayService.this;// 将service传递给UI
				// flag is reset to -1 by every onStartCommand.
				message.arg1 = flag;// 将用户是否初次启动的标识传递给UI
				try {
					uiMessenger.send(message);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/*
	 * 向客户端提供通信时使用的Messenger
	 */
	private Messenger serviceMessenger = new Messenger(mHandler);

	/**
	 * Registers a media-button receiver and a RemoteControlClient for lock-screen control, caches
	 * the NotificationManager, then registers ReBroadcast.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		//这个地方是用来在锁屏的时候控制歌曲的播放和暂停的
		ComponentName myEventReceiver = new ComponentName(getPackageName(),"minfa"); 
		AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
		myAudioManager.registerMediaButtonEventReceiver(myEventReceiver); 
		Intent mediaButton = new Intent(Intent.ACTION_MEDIA_BUTTON);
		mediaButton.setComponent(myEventReceiver);
		// The RemoteControlClient sends media-button presses through this broadcast PendingIntent
		// aimed at the registered component.
		PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButton, 0); 
		//android 4.0之后的接口
		RemoteControlClient myRemoteControlClient = new RemoteControlClient(mediaPendingIntent); 
		myAudioManager.registerRemoteControlClient(myRemoteControlClient);
		
		notificationManager = (NotificationManager) super.getSystemService(NOTIFICATION_SERVICE);
		regiestReceiver();
	}
	private ReBroadcast reBroadcast;
	/**
	 * Each broadcast with this action rebuilds the notification to match the player's current
	 * state.
	 */
	private void regiestReceiver(){
		reBroadcast = new ReBroadcast();
		IntentFilter filter = new IntentFilter("com.mymax.videonotifity");
		registerReceiver(reBroadcast, filter);
	}
	private int flag = -1;// 用于标记是否是第一次开启该service，以区分数据是从列表打开，还是从状态栏中打开，从状态栏中打开的数据
							// 在该service里面就包括了

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		random = new Random();
		flag = -1;// 清除缓存
		
		// A null intent carries no command, so the static state is left unchanged.
		if (intent == null) return super.onStartCommand(intent, flags, startId);
		// Intents without "what" fall to case -1 and are treated as playlist loads.
		int what = -1;
		if (intent.hasExtra("what")) {
			// 由通知栏打开界面
			what = intent.getIntExtra("what", -1);
		}

		switch (what) {
		case -1:// 从界面传入播放列表数据
			// Loading only replaces the static playlist fields; nothing plays until openAudio is
			// called.
			Intent ui_intent = (Intent) intent.getParcelableExtra("ui_intent");
			datas = (ArrayList<MusicItem>) ui_intent
					.getSerializableExtra("data");
			position = ui_intent.getIntExtra("position", -1);
			imageurl = ui_intent.getStringExtra("imageurl");
			audioBooksId = ui_intent.getStringExtra("audioBooksId");
			fromDown = ui_intent.getStringExtra("fromDown");
			audioBooksTitle = ui_intent.getStringExtra("audioBooksTitle");
			break;
		case NOTIFICATION_PRE://上一首
			pre();
			break;
		case NOTIFICATION_NEXT://下一首
			next();
			break;
		// Sends two broadcasts and removes the notification; the player itself is not touched.
		case NOTIFICATION_CLOSE://关闭
			Intent intentfj = new Intent("com.mymax.audiobook");
			intentfj.putExtra("type", "1");
			sendBroadcast(intentfj);
			notificationManager.cancel(notificationId);
			Intent intentfj2 = new Intent("com.mymax.video");
			intentfj2.putExtra("type", "3");
			sendBroadcast(intentfj2);
			break;
		case NOTIFICATION_START://开始或者暂停操作
			Log.e("hhhh", "77777777777777777777");
			// Pausing switches the notification to layout type 1 and resuming to type 0, then a
			// "type" "2" broadcast goes out.
			if (mediaPlayer == null) break;
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				showNotification(1);
			} else {
				mediaPlayer.start();
				showNotification(0);
			}
			Intent intentfj22 = new Intent("com.mymax.video");
			intentfj22.putExtra("type", "2");
			sendBroadcast(intentfj22);
			break;
		// Only changes the local flags value handed to super, with no effect on playback state.
		case NOTIFICATION_ROOT:
			flags = 1;
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * Clients talk to the service only through Messenger messages handled by mHandler.
	 */
	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return serviceMessenger.getBinder();
	}
	/**
	 * These codes serve as the "what" extra and as PendingIntent request codes, so each button
	 * gets its own PendingIntent.
	 */
	private static final int NOTIFICATION_PRE = 1;// 上一首标识
	private static final int NOTIFICATION_NEXT = 2;// 下一首
	private static final int NOTIFICATION_ROOT = 3;// 点击整个界面的标识
	private static final int NOTIFICATION_CLOSE = 4;// 点击取消
	private static final int NOTIFICATION_START = 5;// 点击开始或暂停
	
	/**
	 * Runs once prepareAsync finishes: start() begins playback, installs the completion listener
	 * and posts the notification, then the UI is refreshed.
	 */
	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			Log.e("hhhh", "bbbbbbbbbbbbbbbbbb");
			AudioPlayService.this.start();
			if (audioUI != null) audioUI.updateUI(musicItem, 0);
		}
	};
	// 完成监听
	MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.e("hhhh", "ccccccccccccccccccc");
			// In single mode next() leaves position unchanged, so the same item is opened again
			// and repeats.
			next();
		}
	};
	/**
	 * Any exception thrown by start, for example in a wrong player state, is caught and ignored,
	 * and the notification is not posted.
	 */
	@Override
	public void start() {// 开始播放
		Log.e("hhhh", "888888888888888888888");
		if (mediaPlayer != null) {
			try {
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(onCompletionListener);
				showNotification(0);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * type 0 selects the playing layout and 1 the paused layout; the notification is ongoing and
	 * replaces the previous one under notificationId.
	 */
	private void showNotification(int type){
		/** 顶部滚动显示的信息 */
		CharSequence tickerText = "当前正在播放："+musicItem.getTitle();
		/** 通知显示的标题 */
		CharSequence contentTitle = musicItem.getTitle();
		/** 通知显示的内容 */
		CharSequence contentText = musicItem.getArter();
		/** 通知产生的时间，会在通知信息里显示 */
		long when = System.currentTimeMillis();
		int icon = R.drawable.ic_launcher;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(icon)
				.setTicker(tickerText)
				.setWhen(when)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setOngoing(true);
		Log.e("hhhh", "6666666666666666666666");
		/**
		 * Android 3.0之后添加了一个可以让开发者自定义Notification显示内容的布局
		 * 先加载自定义layout再通过RemoteViews对layout内容进行设置
		 */
		if(Build.VERSION.SDK_INT>10){
			// API 11 and above get the custom RemoteViews layout; older versions only get a tap
			// action that opens the detail screen.
			builder.setContent(getRemoteViews(type));
		}else{
			/** 低版本只设置点击通知后打开播放界面 */
			builder.setContentIntent(getActivityPendingIntent());
		}
		notificationManager.notify(notificationId, builder.build());
	}
    /**
     * Both branches set the same texts and click targets and differ only in layout: type 1 uses
     * audio_play_notification2 and any other value audio_play_notification; the artist view shows
     * getTime.
     */
    private RemoteViews getRemoteViews(int type){
    	RemoteViews remoteViews = null;
    	if(type==1){
    		remoteViews= new RemoteViews(
        		getPackageName(), 
        		R.layout.audio_play_notification2);// 获取通知布局
	    	remoteViews.setTextViewText(R.id.tv_title, musicItem.getTitle());// 修改标题
			remoteViews.setTextViewText(R.id.tv_artist, musicItem.getTime());// 修改艺术家
			// 为按钮添加点击事件
			remoteViews.setOnClickPendingIntent(R.id.btn_pre, getServicePendingIntent(NOTIFICATION_PRE));
			remoteViews.setOnClickPendingIntent(R.id.btn_next, getServicePendingIntent(NOTIFICATION_NEXT));
			remoteViews.setOnClickPendingIntent(R.id.ll_root, getActivityPendingIntent());
			remoteViews.setOnClickPendingIntent(R.id.btn_close, getServicePendingIntent(NOTIFICATION_CLOSE));
			remoteViews.setOnClickPendingIntent(R.id.btn_start, getServicePendingIntent(NOTIFICATION_START));
    	}else{
    		remoteViews= new RemoteViews(
    	    	    	getPackageName(), 
    	    	    	R.layout.audio_play_notification);// 获取通知布局
    			    	remoteViews.setTextViewText(R.id.tv_title, musicItem.getTitle());// 修改标题
    					remoteViews.setTextViewText(R.id.tv_artist, musicItem.getTime());// 修改艺术家
    					// 为按钮添加点击事件
    					remoteViews.setOnClickPendingIntent(R.id.btn_pre, getServicePendingIntent(NOTIFICATION_PRE));
    					remoteViews.setOnClickPendingIntent(R.id.btn_next, getServicePendingIntent(NOTIFICATION_NEXT));
    					remoteViews.setOnClickPendingIntent(R.id.ll_root, getActivityPendingIntent());
    					remoteViews.setOnClickPendingIntent(R.id.btn_close, getServicePendingIntent(NOTIFICATION_CLOSE));
    					remoteViews.setOnClickPendingIntent(R.id.btn_start, getServicePendingIntent(NOTIFICATION_START));
    		
    	}
		return remoteViews;
    }
    public LinearLayout btn_close;
    public Button btn_pre;
    public Button btn_next;
    public ImageView btn_start;
    /**
     * Inflates the notification layout into a local View and wires btn_start to toggle the player
     * and its icon; the click handler expects mediaPlayer to be non-null.
     */
    public void getLayout(){
        View view = LayoutInflater.from(this).inflate(R.layout.audio_play_notification,null);

        btn_pre = (Button)view.findViewById(R.id.btn_pre);
        btn_next = (Button)view.findViewById(R.id.btn_next);
        btn_start = (ImageView) view.findViewById(R.id.btn_start);
        btn_close = (LinearLayout) view.findViewById(R.id.btn_close);
        btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mediaPlayer.isPlaying()){
					btn_start.setImageResource(R.drawable.btn_play);
					mediaPlayer.pause();
				}else{
					btn_start.setImageResource(R.drawable.btn_pause);
					mediaPlayer.start();
				}
			}
		});
    }
	/**
	 * 得到一个用于启动Service的PendingIntent
	 *
	 * @param flag 放入Intent中的数据标识
	 */
	private PendingIntent getServicePendingIntent(int flag) {
		Intent intent = new Intent(this, AudioPlayService.class);
		intent.putExtra("what", flag);
		// FLAG_UPDATE_CURRENT swaps the extras into any existing PendingIntent with the same
		// request code, so each button keeps a single PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getService(this, flag, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}
	/**
	 * 得到一个用于启动Activity的PendingIntent
	 */
	private PendingIntent getActivityPendingIntent(){
		Intent intent = new Intent(this, AudioBookDetail_Activity.class);
		intent.putExtra("what", 3);
		intent.putExtra("audioBooksId", audioBooksId);
		intent.putExtra("mainenter", "mainenter");
		// FLAG_UPDATE_CURRENT refreshes audioBooksId every time the notification is rebuilt.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}
	@Override
	public void pause() {// 暂停
		// Pausing through the interface also removes the notification.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			notificationManager.cancel(notificationId);
		}
	}
	public static void pauseNotifiti() {// 暂停
		notificationManager.cancel(notificationId);
	}
	public static void startNotifiti() {// 开始
	}
	@Override
	public void pre() {// 上一首
		// In order mode the index wraps backward: with 5 items, position 0 becomes 4. In single
		// mode openAudio simply reloads the current item.
		switch (currentPlayMode) {
		case PLAY_MODE_ORDER:
			// 当前为第一首时，跳到最后一首
			Log.e("hhhh", "999999999999999999999");
			if (datas == null) return;
            if(position==0){
            	position = datas.size()-1;
            }else{
            	position--;
            }
			break;
		}
		openAudio();
		// The "type" "5" broadcast goes out after the new item has been opened.
		Intent intentfj2 = new Intent("com.mymax.video");
		intentfj2.putExtra("type", "5");
		sendBroadcast(intentfj2);
	}
	/**
	 * 下一首
	 */
	@Override
	public void next() {// 下一首
		// The index wraps forward: with 5 items, position 4 becomes 0.
		switch (currentPlayMode) {
		case PLAY_MODE_ORDER:
			Log.e("hhhh", "aaaaaaaaaaaaaaaaaaaaa");
			if (datas == null) return;
			if (position == datas.size() - 1) {
				position = 0;
			} else {
				position++;
			}
			break;
		}
		openAudio();
		Intent intentfj2 = new Intent("com.mymax.video");
		intentfj2.putExtra("type", "5");
		sendBroadcast(intentfj2);
	}
	/**
	 * 得到时间显示的数据，详细请看UI中的内容
	 */
	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}
	/**
	 * The static variants let code without a service reference read the shared player, and they
	 * return 0 when no player exists.
	 */
	public static int getDurationPress() {//获得播放总长度
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}
	public static int getCurrentTime() {// 获得当前歌曲的播放位置
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}
	@Override
	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}
	@Override
	public MusicItem getCurrentMusicItem() {
		return musicItem;
	}
	@Override
	public void openAudio() {
		// The mode is read before the list check, so pre and next use the mode stored at the last
		// openAudio or switchPlayMode.
		currentPlayMode=TzbApplication.getPreferences().getInt("current_mode", 0);
		//从缓存里获取系统当前播放的是列表样式还是单个播放
		if (datas != null && !datas.isEmpty() && position != -1) {
			 // The old notification is removed while the new item prepares, and start() posts it
			 // again.
			 notificationManager.cancel(notificationId);
			musicItem = datas.get(position);
			// Asks other players listening for this music-service command broadcast to pause.
			Intent i = new Intent("com.android.music.musicservicecommand");
			i.putExtra("command", "pause");
			sendBroadcast(i);
			// relase() first calls audioUI.onRelease() when a client has already sent its AudioUI
			// through the bound Messenger.
			relase();
			if (mediaPlayer != null) {
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			try {
				// If setDataSource throws IOException, the new player is released and left null,
				// so nothing plays and no notification is shown.
				mediaPlayer.setDataSource(musicItem.getPath());
			} catch (IOException e) {
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
				return;
			}
			// Returns at once; playback begins in preparedListener once preparation completes.
			mediaPlayer.prepareAsync();
		}
	}
	
	/**
	 * Notifies the UI first, then resets and releases the player; a call with no player only
	 * notifies the UI.
	 */
	public static void relase() {
		if (audioUI != null) audioUI.onRelease();
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	/**
	 * After this call openAudio does nothing, and pre or next return early in order mode, until a
	 * new playlist is loaded.
	 */
	public static void notifiClour() {
		//此方法应用场景：离开音频列表
		relase();
		datas = null;
	}
	
	/**
	 * Same as notifiClour, followed by a "type" "2" broadcast.
	 */
	public void notifiClour2() {
		//此方法应用场景：离开音频列表
		relase();
		datas = null;
		Intent intentfj2 = new Intent("com.mymax.video");
		intentfj2.putExtra("type", "2");
		sendBroadcast(intentfj2);
	}
	
	public static void relaseNotify() {
		notificationManager.cancel(notificationId);
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public void seekTo(int position) {
		if (mediaPlayer != null)
			mediaPlayer.seekTo(position);
	}
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	@Override
	public int switchPlayMode() {
		switch (currentPlayMode) {
		case PLAY_MODE_ORDER:
			// 顺序播放切换为单曲播放
			currentPlayMode = PLAY_MODE_SINGLE;
			break;
		case PLAY_MODE_SINGLE:
			currentPlayMode = PLAY_MODE_ORDER;
			break;
		}
		TzbApplication.getPreferences().edit().putInt("current_mode", currentPlayMode).commit();
		return currentPlayMode;
	}
	@Override
	public int getCurrentPlayMode() {
		return currentPlayMode;
	}
	@Override
	public void onDestroy() {
		// Frees the player and tells the UI; the static playlist stays in place.
		relase();
		super.onDestroy();
	}
	/**
	 * 接收广播，按当前播放状态刷新通知栏
	 */
	class ReBroadcast extends BroadcastReceiver{
		/**
		 * Does nothing without a player; otherwise a playing player gets layout 0 and a paused one
		 * layout 1.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("hhhh", "11111111111111111111111111111111");
			if (mediaPlayer == null) return;
			intent.getStringExtra("type");
			if(mediaPlayer.isPlaying()){
				showNotification(0);
			}else{
				showNotification(1);
			}
		}
	}
}
