/*
 * Shows one audiobook's chapters and player screen, and reports listening progress, favourites,
 * shares and chapter downloads to the server. Book data comes from an HTTP detail query (doQuery,
 * then showResult), or from a section list passed in the launching intent, as when playing
 * downloaded chapters. When data is ready, addViewPage builds the two-page cover/description
 * pager. initDataVideo then turns the chapters into MusicItem objects, starts and binds
 * AudioPlayService, and the service hands back an IPlayAudio through message 0 on mHandler.
 * Progress display is a self-rescheduling UPDATE_PLAY_TIME loop, and sectionIndex is the shared
 * chapter cursor into bookSectionList or totalArrayList2, chosen by typeinfo. Downloaded chapters
 * are remembered as a JSON list under "bookDownList" in SaveListUtil and matched by chapter title.
 */
package cn.obvato.manman.audiobook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.audio.TimeUtil;
import cn.obvato.interfaces.Qry;
import cn.obvato.interfaces.video.AudioUI;
import cn.obvato.interfaces.video.BaseInterface;
import cn.obvato.interfaces.video.IPlayAudio;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.BookDetailBean;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MusicItem;
import cn.obvato.mvc.model.MyDownloadListBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.SaveListUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioBookDetail_Activity extends BaseActivity implements Qry, View.OnClickListener,BaseInterface, AudioUI {
	/**
	 * Minimum gap in milliseconds between two accepted download clicks; downLoadFileVideo compares
	 * it with lastClickTime, so a second tap 600 ms after the first is ignored.
	 */
	private static final int FAST_CLICK_DELAY_TIME = 1000;

	// http请求返回数据
	private ArrayList<BookListBean> totalArrayList = new ArrayList<BookListBean>();
	private boolean isRefresh = true;

	private String type = "";

	public ListView book_sectionlist;//碎片列表
	/**
	 * Chapters of the current book, filled from the detail response or the launching intent;
	 * sectionIndex indexes it whenever typeinfo is not "typeinfo", and the chapter list overlay
	 * always reads it.
	 */
	public List<BookSectionListBean> bookSectionList = new ArrayList<BookSectionListBean>();

	public LinearLayout book_image_left; // 返回按钮

	public LinearLayout book_section_screen;
	public LinearLayout book_section_layout;

	public BookDetailBean bookDetailData;

	/**
	 * Index of the chapter on screen; next, previous and chapter picks move it, and playchange
	 * resyncs it from the item the service reports; a download launch copies the intent's position
	 * into it.
	 */
	public int sectionIndex = 0;


	/*** 播放界面组件***/
	public TextView bookdetail_title1;
	public TextView bookdetail_title2;
	public ImageView boocdetail_tab_img;
	public TextView boocdetail_tab_str;
	public TextView bookdetail_starttime;
	public TextView bookdetail_endtime;//时间
	public ViewPager bookdetail_viewpager;
	public ImageView bookdetail_tabimg1;// 页卡指示图标
	public ImageView bookdetail_tabimg2;// 页卡指示图标
	public ImageView bookdetail_title_btn1;// 目录点击事件
	public ImageView bookdetail_title_btn2;// 下载点击事件
	public ImageView bookdetail_title_btn3;// 收藏点击事件
	public ImageView bookdetail_title_btn4;// 分享按钮

	public FrameLayout bookdetail_title_btnclick;// 下载自定义的图片

	public ImageView bookdetail_comment_btn;// 评论按钮
	public ImageView bookdetail_downok;// 已下载标识

	private ListAdapter listAdapter;

	/**
	 * offset and one are pixel distances for the page indicator, computed in addViewPage from half
	 * the screen width and bmpW.
	 */
	private int offset = 0;
	private int bmpW;// 动画图片宽度
	private int currIndex = 0;// 当前页卡编号
	private int one;// 单个水平动画位移

	/**
	 * Message code for the progress loop; updatePlayTime posts it every 300 ms and cancelMessage
	 * removes it. UPDATE_LYRICS is only ever removed, never posted here.
	 */
	public static final int UPDATE_PLAY_TIME  = 1;
	public static final int UPDATE_LYRICS = 2;

	private ArrayList<View> pageview;

	private DisplayImageOptions options;

	private CustomizeToast customizeToast;
	private Commonality commonality;

	/**
	 * 音乐播放服务
	 */
	public static  IPlayAudio audioPlayService;
	/**
	 * Start intent of AudioPlayService, kept static so stopService can target the running service
	 * from updateSeek2, onActivityResult and chapter picks; audioPlayService above it stays null
	 * until the service answers through mHandler.
	 */
	public static Intent service;
	/**
	 * Main-thread handler for the player: message 0 stores the IPlayAudio sent back by the service
	 * into the static audioPlayService (arg1 of -1 also opens the audio), and UPDATE_PLAY_TIME
	 * drives the progress loop.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0://大后台传过来的
					audioPlayService = (IPlayAudio) msg.obj;
					if(msg.arg1 == -1){
						//打开音乐
						audioPlayService.openAudio();
					}
					break;
				case UPDATE_PLAY_TIME:
					updatePlayTime();
					break;

				default:
					break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Given to the service as replyTo so it can post back to mHandler.
	 */
	public Messenger uiMessenger = new Messenger(mHandler);

	public int sectionSeek;
	public String status;
	private List<BookSectionListBean> totalArrayList2 = new ArrayList<BookSectionListBean>();

	public ImageView bookdetail_left_btn;// 播放上一首按钮
	public ImageView bookdetail_left_btn15;// 快退15s
	public ImageView bookdetail_play_btn;// 播放按钮
	public ImageView bookdetail_right_btn;// 播放下一首按钮
	public ImageView bookdetail_right_btn15;// 快进15s
	public SeekBar bookdetail_seek_bar; // 音频播放进度
	private ShowProgress showProgress;

	public String audioBooksId = "";// 听音书的ID
	public String audioBooksTitle = "";// 听音书的标题
	public String isCollect = "";//是否收藏
	public String collectId = "";//收藏ID

	public HomeWatcherReceiver mHomeWatcherReceiver = null;
	public String typeinfo = "";
	public String urlpath = "";
	public String title = "";
	public String imagepath = "";
	public String mainenter = "";
	public String isplay = "";
	public String fromDown = "";
	public int position = 0;
	private int mainentertime = 0;
	private ReBroadcast reBroadcast;
	private ReBroadcast2 reBroadcast2;

	private Intent intent;

	public String typevideo = "";

	/**
	 * On binding, sends the service a message with what 0 carrying this activity and uiMessenger;
	 * the service needs both to reach back with the player and UI callbacks.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 拿到服务返回的IBinder对象,封装成更强大的Messenger对象
			Messenger serviceMessenger = new Messenger(service);
			Message message = Message.obtain(null, 0);

			// A plain object in Message.obj can only be delivered when the service runs in this
			// same process, since Messenger cannot parcel it across processes.
			message.obj=AudioBookDetail_Activity.this;
			message.replyTo = uiMessenger;
			try {
				serviceMessenger.send(message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};
	public SaveListUtil saveListUtil;
	private long lastClickTime = 0L;

	/**
	 * Inflates the layout, reads every optional launch extra into fields with their empty defaults
	 * kept when absent, finds the views, and registers the broadcast receivers that onDestroy
	 * later unregisters.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_book_detail);
		// Cover images are cached in memory and on disk, decoded as RGB_565, drawn with 10 px
		// rounded corners, and fall back to the default audiobook image while loading, when the
		// URI is empty or on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.audiobook_default)
				.showImageForEmptyUri(R.drawable.audiobook_default)
				.showImageOnFail(R.drawable.audiobook_default)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();

		customizeToast = new CustomizeToast(this);

		intent = getIntent();
		if (intent.hasExtra("audioBooksId")) {
			audioBooksId = intent.getStringExtra("audioBooksId");
		}
		if (intent.hasExtra("audioBooksTitle")) {
			audioBooksTitle = intent.getStringExtra("audioBooksTitle");
		}

		if (intent.hasExtra("typeinfo")) {
			typeinfo = intent.getStringExtra("typeinfo");
		}
		if (intent.hasExtra("urlpath")) {
			urlpath = intent.getStringExtra("urlpath");
		}
		if (intent.hasExtra("mainenter")) {
			mainenter = intent.getStringExtra("mainenter");
		}

		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("imagepath")) {
			imagepath = intent.getStringExtra("imagepath");
		}
		if (intent.hasExtra("isplay")) {
			isplay = intent.getStringExtra("isplay");
		}
		if (intent.hasExtra("position")) {
			position = intent.getIntExtra("position", 0);
		}
		if (intent.hasExtra("mainentertime")) {
			mainentertime = intent.getIntExtra("mainentertime", 0);
		}
		if (intent.hasExtra("fromDown")) {
			fromDown = intent.getStringExtra("fromDown");
			// Only a launch from the download list starts at the passed position; other launches
			// keep sectionIndex at 0 until playchange resyncs it.
			sectionIndex = position;
		}
		if (intent.hasExtra("bookSectionList")) {
			// Both lists are filled from the same extra; totalArrayList2 serves the typeinfo path
			// and bookSectionList the chapter list and detail path.
			totalArrayList2=(List<BookSectionListBean>) intent.getSerializableExtra("bookSectionList");
			bookSectionList=(List<BookSectionListBean>) intent.getSerializableExtra("bookSectionList");
		}

		// handler is inherited from BaseActivity; showSuggestMsg posts to it, so it has to exist
		// before any request starts.
		handler = new Handler();
		setTitle();

		registerReceiver();

		regiestReceiver2();

		// When opened fresh (not re-entered from the main screen) while another book is still
		// playing, updateSeek2 with status "1" reports that book's position and tears its player
		// down before this one starts.
		if(!mainenter.equals("mainenter")){
			if(AudioPlayService.datas!=null){

				if(audioPlayService.isPlaying()){
					updateSeek2(3,"1");
				}

			}
		}
		// Holds the saved download list; isDownload and the download threads read it, so it must
		// exist before onResume triggers them.
		saveListUtil = new SaveListUtil(getApplicationContext(), "saveBook");

	}



	/**
	 * Posts the service's current chapter position in whole seconds, using the service's own book
	 * id and chapter, so it describes whatever is actually playing; 125400 ms is sent as "125".
	 * Status "1" also stops playback completely, while status "2", sent near a chapter's end, only
	 * reports.
	 */
	public void updateSeek2(int seek,String status) {
		int seeker = AudioPlayService.getCurrentTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("status",status);
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(
				new HttpQry("POST", Static.abookUpdateSeek,String.format(Static.urlAbookUpdateSeek,AudioPlayService.audioBooksId,
						AudioPlayService.datas.get(AudioPlayService.position).getId(),""+(seeker/1000)),
						params, (File[]) null));
		// Tear-down order: pause, clear the notification, stop both handler loops, release the
		// service's player objects, then stop the service so it does not keep running for the old
		// book.
		if(status.equals("1")){
			audioPlayService.pause();
			AudioPlayService.notifiClour();
			cancelLyricsMessage();
			cancelMessage();
			AudioPlayService.relase();
			AudioPlayService.relaseNotify();
			if(AudioPlayService.mediaPlayer!=null){
				AudioPlayService.mediaPlayer.release();
			}
			if(service!=null){

				stopService(service);
			}
		}
	}


	/**
	 * Listens for the system's close-dialogs broadcast through HomeWatcherReceiver; unregistered
	 * in onDestroy.
	 */
	private void registerReceiver() {
		mHomeWatcherReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mHomeWatcherReceiver, homeFilter);
	}

	/**
	 * Receives play-state broadcasts on "com.mymax.video" so the play button icon follows state
	 * changes made outside this screen.
	 */
	private void regiestReceiver2() {
		reBroadcast2 = new ReBroadcast2();
		IntentFilter filter2 = new IntentFilter("com.mymax.video");
		registerReceiver(reBroadcast2, filter2);
	}

	/**
	 * Runs on every resume: a download launch rebuilds from the passed list, and a normal launch
	 * refetches the book detail, whose success path rebuilds the pager and restarts the player
	 * service; a typeinfo launch does neither here.
	 */
	@Override
	protected void onResume() {
		if(fromDown.equals("fromDown")){
			fromDload();
		}else{
			if(!typeinfo.equals("typeinfo")){
				doQuery();
			}

		}

		super.onResume();
	}


	/**
	 * Builds the screen from the locally passed chapter list without a network call, always
	 * showing the downloaded marker, then starts playback from sectionIndex.
	 */
	public void fromDload() {
		bookdetail_title1.setText(totalArrayList2.get(sectionIndex).getBooks_title());
		if(totalArrayList2.size()>0){
			bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
		}else{
			bookdetail_title2.setText("");
		}
		bookdetail_downok.setVisibility(View.VISIBLE);
		addViewPage();
		initViewVideo();
		initDataVideo();
		initListener();

		// FileDownloader must be set up with a context before any download task is created.
		FileDownloader.setup(context);

		if(!fromDown.equals("fromDown")){
			isDownload();
		}


	}


	/**
	 *  viewvideo 视图控件
	 */
	@Override
	public void initViewVideo() {

	}


	/**
	 * 初始化播放数据并启动播放服务
	 */
	@Override
	public void initDataVideo() {
		// Two paths build the same MusicItem playlist: detail mode from bookSectionList, typeinfo
		// mode from totalArrayList2. The playlist and metadata are written onto this activity's
		// own launch intent, and that whole intent is handed to the service as "ui_intent" unless
		// a "what" extra is present. An empty chapter list starts nothing.
		if(!typeinfo.equals("typeinfo")){
			ArrayList<MusicItem> lists = new ArrayList<MusicItem>();
			if(bookSectionList.size()>0){
				for (int i = 0; i <bookSectionList.size(); i++) {
					MusicItem item1 = new MusicItem();
					item1.setTitle(bookSectionList.get(i).getTitle());
					// A chapter without a remote file URL gets the fixed fallback path so every
					// playlist entry has a playable source.
					if(bookSectionList.get(i).getOssFileUrl()!=null&&!bookSectionList.get(i).getOssFileUrl().equals("")){
						item1.setPath(bookSectionList.get(i).getOssFileUrl());
					}else{
						item1.setPath("http://cdn.example//social/file/2018/3/406ab10e.mp3");
					}
					item1.setArter(bookSectionList.get(i).getDescription());
					item1.setTime(bookSectionList.get(i).getTimes());
					item1.setId(bookSectionList.get(i).getId());
					// positionid records each item's index in the chapter list; playchange uses it
					// to map the service's current item back onto sectionIndex.
					item1.setPositionid(i);
					lists.add(item1);
				}
				if(!typeinfo.equals("typeinfo")){
					getIntent().putExtra("imageurl",Static.getBookImageURL(bookDetailData.getFileUrl()));//音频封面图
				}else{
					getIntent().putExtra("imageurl",Static.getBookImageURL(imagepath));//音频封面图
				}
				getIntent().putExtra("audioBooksId",audioBooksId);//音频专辑的ID
				// Re-entry from the main screen keeps the service's current chapter, e.g. position
				// 3 if chapter 3 was playing; every other detail launch starts at chapter 0.
				if(mainenter.equals("mainenter")){
					getIntent().putExtra("position",AudioPlayService.position);//位置
				}else{
					getIntent().putExtra("position",0);//位置
				}

				getIntent().putExtra("data", lists);//设置数据
				getIntent().putExtra("fromDown","");//判断是否在界面列表
				getIntent().putExtra("audioBooksTitle","");
				if(service!=null){
					service=null;
				}
				// A fresh Intent replaces the static one so the later stopService targets this
				// start.
				service= new Intent(this,AudioPlayService.class);
				// The "what" extra, when present in the launch intent, is forwarded by itself in
				// place of the full ui_intent; -1 means absent.
				int flag=getIntent().getIntExtra("what",-1);
				if(flag==-1){
					service.putExtra("ui_intent", getIntent());
				}else{
					service.putExtra("what",flag);
				}
				// startService keeps the service alive after an unbind, and bindService triggers
				// conn.onServiceConnected, which delivers the player back through mHandler.
				startService(service);
				bindService(service,conn, BIND_AUTO_CREATE);
			}
		}else{
			if(totalArrayList2.size()>0){
				ArrayList<MusicItem> lists = new ArrayList<MusicItem>();
				for (int i = 0; i < totalArrayList2.size(); i++) {
					MusicItem item1 = new MusicItem();
					item1.setTitle(totalArrayList2.get(i).getTitle());
					if(totalArrayList2.get(i).getOssFileUrl()!=null&&!totalArrayList2.get(i).getOssFileUrl().equals("")){
						item1.setPath(totalArrayList2.get(i).getOssFileUrl());
					}else{
						item1.setPath("http://cdn.example//social/file/2018/3/406ab10e.mp3");
					}
					item1.setArter(totalArrayList2.get(i).getDescription());
					item1.setTime(totalArrayList2.get(i).getTimes());
					item1.setId(totalArrayList2.get(i).getId());
					item1.setPositionid(i);
					lists.add(item1);
				}
				// A download launch takes the cover from the chosen saved chapter; otherwise it
				// comes from the book detail or the passed imagepath.
				if(fromDown.equals("fromDown")){
					getIntent().putExtra("imageurl",Static.getBookImageURL(totalArrayList2.get(position).getBooks_ImgUrl()));//音频封面图
				}else{
					if(!typeinfo.equals("typeinfo")){
						getIntent().putExtra("imageurl",Static.getBookImageURL(bookDetailData.getFileUrl()));//音频封面图
					}else{
						getIntent().putExtra("imageurl",Static.getBookImageURL(imagepath));//音频封面图
					}
				}
				getIntent().putExtra("audioBooksId",audioBooksId);//音频专辑的ID
				getIntent().putExtra("fromDown",fromDown);//判断是否在界面列表
				getIntent().putExtra("audioBooksTitle",audioBooksTitle);
				// Unlike detail mode, this path starts the service at the passed position, so a
				// picked chapter plays immediately.
				getIntent().putExtra("position",position);//位置
				getIntent().putExtra("data", lists);//设置数据

				service= new Intent(this,AudioPlayService.class);
				int flag=getIntent().getIntExtra("what",-1);
				if(flag==-1){
					service.putExtra("ui_intent", getIntent());
				}else{
					service.putExtra("what",flag);
				}
				startService(service);
				bindService(service,conn, BIND_AUTO_CREATE);
			}
		}

	}

	/**
	 * Only drags by the user seek the player; setProgress calls from updatePlayTime arrive with
	 * fromUser false, so the progress loop never feeds back into a seek. Setting the listener
	 * again replaces the old one, so repeated calls do not stack.
	 */
	private void initListener() {
		/**
		 * 播放进度条拉动事件
		 */
		bookdetail_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) {
				// Progress is in milliseconds because playchange sets the bar's max to the track
				// duration.
				if (fromUser) {
					audioPlayService.seekTo(progress);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {System.out.print("");
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {System.out.print("");
			}
		});

	}
	//播放
	public void play() {
		// Toggles playback from the play button: pausing stops both handler loops, starting marks
		// isplay "1" and restarts the progress loop; both directions broadcast type "3" on
		// "com.mymax.videonotifity" so the notification can refresh.
		if (audioPlayService.isPlaying()) {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
			audioPlayService.pause();
			Intent intentfj22 = new Intent("com.mymax.videonotifity");
			intentfj22.putExtra("type","3");
			sendBroadcast(intentfj22);
			cancelLyricsMessage();
			cancelMessage();
			Log.e("hhhh", "2222222222222222222");
		} else {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
			audioPlayService.start();
			isplay="1";
			Intent intentfj22 = new Intent("com.mymax.videonotifity");
			intentfj22.putExtra("type","3");
			sendBroadcast(intentfj22);
			updatePlayTime();
			Log.e("hhhh", "3333333333333333333");
		}
	}

	/**
	 * Static toggle with no UI work, usable without an activity instance; it needs
	 * audioPlayService to be set already.
	 */
	public static void maiPlay() {
		if (audioPlayService.isPlaying()) {
			audioPlayService.pause();
		} else {
			audioPlayService.start();
		}
	}
	//播放
	public void play2() {
		// Same toggle as play but without the notification broadcast or isplay change; chapter
		// switches call it just before restarting the service.
		if (audioPlayService.isPlaying()) {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
			audioPlayService.pause();
			cancelLyricsMessage();
			cancelMessage();
		} else {
			bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
			audioPlayService.start();
			updatePlayTime();

		}
	}

	/**
	 * Steps the service back one track and refreshes the downloaded marker for the new
	 * sectionIndex; does nothing before the service has connected.
	 */
	public void pre() {
		if(audioPlayService!=null){
			audioPlayService.pre();
			if(!fromDown.equals("fromDown")){
				isDownload();
			}
		}
	}

	/**
	 * Steps the service forward one track and refreshes the downloaded marker; does nothing before
	 * the service has connected.
	 */
	public void next() {
		if(audioPlayService!=null){
			audioPlayService.next();
			if(!fromDown.equals("fromDown")){
				isDownload();
			}
		}
	}
	/**
	 * 更新进度条
	 */
	public void updatePlayTime() {

		// Removing any pending tick first keeps a single UPDATE_PLAY_TIME message queued no matter
		// how many callers start the loop.
		cancelMessage();
		//1.得到当前播放进度
		int starttime = audioPlayService.getCurrentPosition();
		//2.设置当前时间
		bookdetail_starttime.setText(TimeUtil.formatInt(starttime));

		//更新进度条
		//1.得到音频的总时长
		int endtime = audioPlayService.getDuration();
		//2.设置总时长
		bookdetail_endtime.setText(TimeUtil.formatInt(endtime));


		int current = audioPlayService.getCurrentPosition();
		bookdetail_seek_bar.setProgress(current);
		// Remaining time in milliseconds; for a 300000 ms track at 299900 ms it is 100, under 150,
		// so the chapter is reported finished with status "2" unless its stored status is already
		// "2". This happens only in detail mode with a running service playlist.
		int alltime=endtime - starttime;
		// 接近播放结束时上报进度
		if(alltime==0||alltime<150){
			if(AudioPlayService.datas!=null){
				if(!typeinfo.equals("typeinfo")){
					if(bookSectionList.size()>0){
						if(!bookSectionList.get(sectionIndex).getStatus().equals("2")){
							updateSeek2(3,"2");
						}
					}
				}
			}
		}
		// Re-arms itself every 300 ms; only cancelMessage stops the loop.
		mHandler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 300);
	}

	@Override
	public void onRelease() {

	}

	/**
	 * 取消消息
	 */
	public void cancelMessage(){
		// Stops the progress loop; called on pause, on teardown and in onDestroy so the handler no
		// longer touches views.
		mHandler.removeMessages(UPDATE_PLAY_TIME);
	}

	/**
	 * 取消消息
	 */
	public void cancelLyricsMessage(){
		mHandler.removeMessages(UPDATE_LYRICS);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the progress loop and unregisters the three receivers registered during initView.
		cancelMessage();

		unregisterReceiver(reBroadcast);

		unregisterReceiver(reBroadcast2);

		unregisterReceiver(mHomeWatcherReceiver);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Player callback: type 1, which the ±15 s buttons also pass via UPDATE_PLAY_TIME, only
	 * refreshes the time. Any other type means a new item loaded, so the icon and chapter are
	 * updated; on re-entry with isplay "0" playback is paused to restore the paused state.
	 */
	@Override
	public void updateUI(MusicItem item, int type) {
		if(type!=1){
			if( mainenter.equals("mainenter")){
				if(isplay.equals("0")){
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
					audioPlayService.pause();
					playchange(item);
					Log.e("hhhh", "44444444444444444");
				}else{
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
					playchange(item);
				}
			}else{
				bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
				playchange(item);

			}

		}else{
			//播放时间调整
			updatePlayTime();
		}

	}


	/**
	 * Sets the seek bar range to the new track's duration, then syncs sectionIndex from the item's
	 * positionid. On the last chapter it only wraps to 0 when the service moved to an earlier
	 * item: with 5 chapters, sectionIndex 4 and positionid 0 it becomes 0. Otherwise sectionIndex
	 * simply takes positionid, so 2 with positionid 3 becomes 3.
	 */
	public void playchange(MusicItem item) {

		int maxpre=audioPlayService.getDuration();
		bookdetail_seek_bar.setMax(maxpre);
		updatePlayTime();
		if(item!=null){
			bookdetail_title2.setText(item.getTitle());
			boocdetail_tab_str.setText(item.getArter());

			if(!typeinfo.equals("typeinfo")){
				if(sectionIndex==bookSectionList.size()-1){//当前位置，取最后一个item,传过来的position
					if(item.getPositionid()<sectionIndex){
						sectionIndex=0;
					}
				}else{
					sectionIndex=item.getPositionid();
				}
			}else{
				if(sectionIndex==totalArrayList2.size()-1){//当前位置，取最后一个item,传过来的position
					if(item.getPositionid()<sectionIndex){
						sectionIndex=0;
					}
				}else{
					sectionIndex=item.getPositionid();
				}
			}

			if(!typeinfo.equals("typeinfo")){
				if(!mainenter.equals("mainenter")){//进入播放
					//拖动进度条
					if(!bookSectionList.get(sectionIndex).getStatus().equals("2")){
						// The stored seek is in seconds, so "90" resumes at 90000 ms; a chapter
						// marked status "2" is not resumed, and a non-numeric seek throws
						// NumberFormatException.
						int seek=Integer.parseInt(bookSectionList.get(sectionIndex).getSeek());
						if(seek>0){
							audioPlayService.seekTo(seek*1000);
						}
					}
				}else if(mainenter.equals("mainenter")){
					// Re-entry restores the position handed over in mainentertime, which is passed
					// to seekTo unscaled.
					int time = audioPlayService.getCurrentPosition();
					System.out.print(""+time);
					//拖动进度条
					audioPlayService.seekTo(mainentertime);
				}

			}
			if(!fromDown.equals("fromDown")){
				isDownload();
			}

		}


	}

	/**
	 * 初始化界面
	 */
	private void setTitle() {
		// Looks up the player views and wires their clicks to onClick; the end of this method also
		// registers ReBroadcast, which onDestroy unregisters.
		book_image_left = (LinearLayout) findViewById(R.id.book_image_left);
		book_image_left.setOnClickListener(this);
		bookdetail_title_btn1 = (ImageView) findViewById(R.id.bookdetail_title_btn1);
		bookdetail_title_btn3 = (ImageView) findViewById(R.id.bookdetail_title_btn3);
		bookdetail_title_btn4 = (ImageView) findViewById(R.id.bookdetail_title_btn4);
		bookdetail_comment_btn =  (ImageView) findViewById(R.id.bookdetail_comment_btn);
		bookdetail_downok =  (ImageView) findViewById(R.id.bookdetail_downok);

		bookdetail_title_btn1.setOnClickListener(this);
		bookdetail_title_btn3.setOnClickListener(this);
		bookdetail_title_btn4.setOnClickListener(this);
		bookdetail_comment_btn.setOnClickListener(this);


		bookdetail_title_btnclick = (FrameLayout) findViewById(R.id.bookdetail_title_btnclick);
		bookdetail_title_btnclick.setOnClickListener(this);
		bookdetail_left_btn15 =  (ImageView) findViewById(R.id.bookdetail_left_btn15);
		bookdetail_left_btn =  (ImageView) findViewById(R.id.bookdetail_left_btn);
		bookdetail_play_btn =  (ImageView) findViewById(R.id.bookdetail_play_btn);
		bookdetail_right_btn =  (ImageView) findViewById(R.id.bookdetail_right_btn);
		bookdetail_right_btn15 =  (ImageView) findViewById(R.id.bookdetail_right_btn15);
		bookdetail_left_btn15.setOnClickListener(this);
		bookdetail_left_btn.setOnClickListener(this);
		bookdetail_play_btn.setOnClickListener(this);
		bookdetail_right_btn.setOnClickListener(this);
		bookdetail_right_btn15.setOnClickListener(this);

		bookdetail_title1 = (TextView) findViewById(R.id.bookdetail_title1);
		bookdetail_title2 = (TextView) findViewById(R.id.bookdetail_title2);
		bookdetail_starttime = (TextView) findViewById(R.id.bookdetail_starttime);
		bookdetail_endtime = (TextView) findViewById(R.id.bookdetail_endtime);
		bookdetail_viewpager = (ViewPager) findViewById(R.id.bookdetail_viewpager);
		bookdetail_tabimg1 = (ImageView) findViewById(R.id.bookdetail_tabimg1);
		bookdetail_tabimg2 = (ImageView) findViewById(R.id.bookdetail_tabimg2);
		bookdetail_title_btn2 = (ImageView) findViewById(R.id.bookdetail_title_btn2);
		bookdetail_title_btn2.setOnClickListener(this);
		bookdetail_seek_bar = (SeekBar) findViewById(R.id.bookdetail_seek_bar);
		book_section_screen = (LinearLayout) findViewById(R.id.book_section_screen);
		book_section_layout = (LinearLayout) findViewById(R.id.book_section_layout);
		book_section_screen.setOnClickListener(this);
		book_section_layout.setOnClickListener(this);

		book_sectionlist = (ListView) findViewById(R.id.book_sectionlist);
		regiestReceiver();

	}

	/**
	 * ReBroadcast on "com.mymax.audiobook" saves progress and closes this screen.
	 */
	private void regiestReceiver() {
		reBroadcast = new ReBroadcast();
		IntentFilter filter = new IntentFilter("com.mymax.audiobook");
		registerReceiver(reBroadcast, filter);
	}

	/**
	 * 动态添加图片
	 */
	public void downAddImg(){
		// Shows the cover of the current downloaded chapter, taken from its saved book image URL.
		mImagerLoader.displayImage(Static.getBookImageURL(totalArrayList2.get(sectionIndex).getBooks_ImgUrl()),boocdetail_tab_img, options);

	}

	/**
	 * 动态添加页卡
	 */
	public void addViewPage() {
		// Inflates both pager pages anew on each call and repoints boocdetail_tab_str and
		// boocdetail_tab_img at them, so it has to run before initDataVideo, whose player
		// callbacks write into these views.
		LayoutInflater inflater = getLayoutInflater();
		View view1 = inflater.inflate(R.layout.activity_bookdetail_img, null);
		View view2 = inflater.inflate(R.layout.activity_bookdetail_str, null);
		boocdetail_tab_str = (TextView)view2.findViewById(R.id.boocdetail_tab_str);
		boocdetail_tab_img = (ImageView) view1.findViewById(R.id.bookdetail_tab_img);

		if(!typeinfo.equals("typeinfo")){
			if(bookSectionList.size()>0){
				boocdetail_tab_str.setText(bookSectionList.get(sectionIndex).getDescription());
			}else{
				boocdetail_tab_str.setText("");
			}
		}else{
			if(totalArrayList2.size()>0){
				boocdetail_tab_str.setText(totalArrayList2.get(sectionIndex).getDescription());
			}else{
				boocdetail_tab_str.setText("");
			}
		}

		if(fromDown.equals("fromDown")){
			downAddImg();
		}else{
			if(!typeinfo.equals("typeinfo")){
				mImagerLoader.displayImage(Static.getBookImageURL(bookDetailData.getFileUrl()),boocdetail_tab_img, options);
			}else{
				mImagerLoader.displayImage(Static.getBookImageURL(imagepath),boocdetail_tab_img, options);
			}
		}
		// The pager shows exactly these two pages, cover first and description second.
		pageview = new ArrayList<View>();
		pageview.add(view1);
		pageview.add(view2);
		// 数据适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
			@Override
			public int getCount() {
				return pageview.size();
			}
			@Override
			public void destroyItem(View arg0, int arg1, Object arg2) {
				((ViewPager) arg0).removeView(pageview.get(arg1));
			}

			@Override
			public Object instantiateItem(View arg0, int arg1) {
				((ViewPager) arg0).addView(pageview.get(arg1));
				return pageview.get(arg1);
			}
		};
		// 给ViewPager设置适配器
		bookdetail_viewpager.setAdapter(mPagerAdapter);
		// Page 0, the cover, is shown first.
		bookdetail_viewpager.setCurrentItem(0);
		bookdetail_viewpager.addOnPageChangeListener(new MyOnPageChangeListener());

		// 滑动条长度

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// With a 1080 px wide screen and bmpW 0, offset is (540 - 0) / 2 = 270 and one is 540.
		int screenW = mDisplayMetrics.widthPixels;

		// 设置水平动画平移大小
		offset = (screenW / 2 - bmpW) / 2;
		one = offset * 2 + bmpW;
	}

	/**
	 * Swaps the two dot drawables so the filled one marks the current page, and records currIndex.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
				case 0:
					animation = new TranslateAnimation(one, 0, 0,0);
					bookdetail_tabimg1.setBackgroundResource(R.drawable.white_circle_bg);
					bookdetail_tabimg2.setBackgroundResource(R.drawable.white_gray_circle_bg);
					break;
				case 1:
					animation = new TranslateAnimation(offset, one, 0,0);
					bookdetail_tabimg1.setBackgroundResource(R.drawable.white_gray_circle_bg);
					bookdetail_tabimg2.setBackgroundResource(R.drawable.white_circle_bg);
					break;
				default:
					break;
			}
			currIndex = arg0;

			animation.setFillAfter(true);// true表示图片停在动画结束位置
			animation.setDuration(200);
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back button: pops the screen stack, finishes, and dismisses any loading dialog still
			// showing.
			case R.id.book_image_left:
					ScreenManager.getScreenManager().goBlackPage();
					finish();
					if(null != showProgress){
						showProgress.dismissProgress(this);
						showProgress = null;
					}

				break;
			case R.id.book_section_screen:
				book_section_screen.setVisibility(View.GONE);
				break;
			// Comments need a login and are unavailable for downloaded playback; the comment
			// screen gets the current chapter id and the book title.
			case R.id.bookdetail_comment_btn:
				//判断是否登录
				if(fromDown.equals("fromDown")){

				}else{
					if(preferencesUtil.getIsLog()){
						Intent intent = new Intent(AudioBookDetail_Activity.this, AudioBookComment_Activity.class);
						intent.putExtra("sectionIndex", bookSectionList.get(sectionIndex).getId());
						intent.putExtra("title", bookDetailData.getTitle());
						ScreenManager.getScreenManager().StartPage(this, intent, true);
					}else{
						Intent intent = new Intent(AudioBookDetail_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this, intent, true);
					}
				}

				break;
			// Jumps 15 s back, e.g. 40000 ms to 25000 ms, then redraws the time through the type-1
			// branch of updateUI.
			case R.id.bookdetail_left_btn15:
				//后退15秒
				audioPlayService.seekTo(audioPlayService.getCurrentPosition()-15*1000);
				updateUI(audioPlayService.getCurrentMusicItem(), UPDATE_PLAY_TIME);
				break;
			case R.id.bookdetail_left_btn:
				// Clearing mainenter stops playchange from seeking the next track to the re-entry
				// position.
				mainenter="";
				if(fromDown.equals("fromDown")){
					// At the first chapter only a toast shows; otherwise sectionIndex moves back
					// and the labels change before pre() tells the service.
					if(sectionIndex==0){
						customizeToast.SetToastShow(getResources().getString(R.string.book_detail_tips1));
					}else{
						sectionIndex--;
						bookdetail_title1.setText(totalArrayList2.get(sectionIndex).getBooks_title());
						bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
						boocdetail_tab_str.setText(totalArrayList2.get(sectionIndex).getDescription());
						downAddImg();
						pre();
					}
				}else{
					if(bookSectionList.size()>0){

						//上一首
						if(!typeinfo.equals("typeinfo")){
							if(sectionIndex==0){
								customizeToast.SetToastShow(getResources().getString(R.string.book_detail_tips1));
							}else{
								sectionIndex--;
								bookdetail_title2.setText(bookSectionList.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(bookSectionList.get(sectionIndex).getDescription());
								pre();
							}
						}else{
							if(sectionIndex==0){
								customizeToast.SetToastShow(getResources().getString(R.string.book_detail_tips1));
							}else{
								sectionIndex--;
								bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(totalArrayList2.get(sectionIndex).getDescription());
								pre();
							}
						}

					}
				}
                // The pause icon is shown after both branches, including when the toast fires at
                // the first chapter.
                bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);

				break;
			case R.id.bookdetail_play_btn:
				play();
				break;
			case R.id.bookdetail_right_btn:
				mainenter="";
				if(fromDown.equals("fromDown")){
					// The last index is size - 1, so with 8 chapters index 7 shows the end-of-list
					// toast instead of advancing.
					if(sectionIndex==totalArrayList2.size()-1){
						customizeToast.SetToastShow(getResources().getString(R.string.book_detail_tips2));
					}else{
						sectionIndex++;
						bookdetail_title1.setText(totalArrayList2.get(sectionIndex).getBooks_title());
						bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
						boocdetail_tab_str.setText(totalArrayList2.get(sectionIndex).getDescription());
						downAddImg();
						next();
					}
				}else{
					if(bookSectionList.size()>0){
						//下一首
						if(!typeinfo.equals("typeinfo")){
							if(sectionIndex==bookSectionList.size()-1){
								customizeToast.SetToastShow(getResources().getString(R.string.book_detail_tips2));
							}else{
								sectionIndex++;
								bookdetail_title2.setText(bookSectionList.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(bookSectionList.get(sectionIndex).getDescription());
								//播放下一个音频
								next();
							}

						}else{
							if(sectionIndex==totalArrayList2.size()-1){
								customizeToast.SetToastShow(getResources().getString(R.string.book_detail_tips2));
							}else{
								sectionIndex++;
								bookdetail_title2.setText(totalArrayList2.get(sectionIndex).getTitle());
								boocdetail_tab_str.setText(totalArrayList2.get(sectionIndex).getDescription());
								next();
							}
						}


					}
				}
                bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
				break;
			case R.id.bookdetail_right_btn15:
				//快进15秒
				audioPlayService.seekTo(audioPlayService.getCurrentPosition()+15*1000);
				updateUI(audioPlayService.getCurrentMusicItem(), UPDATE_PLAY_TIME);
				break;
			// Opens the chapter overlay with a fresh adapter, so the highlighted row matches the
			// current sectionIndex.
			case R.id.bookdetail_title_btn1:
				book_section_screen.setVisibility(View.VISIBLE);
				listAdapter = new ListAdapter();
				book_sectionlist.setAdapter(listAdapter);

				break;

			case R.id.bookdetail_title_btn2:
				downLoadFileVideo();
				break;
			case R.id.bookdetail_title_btn3:
				if(fromDown.equals("fromDown")){

				}else{
					if(preferencesUtil.getIsLog()){
						// isCollect "1" removes the favourite and "0" adds it; any other value,
						// such as before the detail loads, does nothing.
						if (isCollect.equals("1")) {
							getIfCancelSave();
						}else if (isCollect.equals("0")) {
							getIfSave();
						}
					}else{
						Intent intent = new Intent(AudioBookDetail_Activity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(this, intent, true);
					}
				}

				break;
			// Sharing requires a login and is skipped for downloaded playback.
			case R.id.bookdetail_title_btn4:
				if(preferencesUtil.getIsLog()){
					if(fromDown.equals("fromDown")){

					}else{
						showShare();
					}
				}else{
					Intent intent = new Intent(AudioBookDetail_Activity.this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}

				break;
			case R.id.bookdetail_title_btnclick:
				downLoadFileVideo();
				break;

		}
	}

	/**
	 *  下载当前章节音频
	 */
	public void downLoadFileVideo() {
		// Downloads need a login and are skipped for downloaded playback; isDown 0 allows a
		// download, debounced by FAST_CLICK_DELAY_TIME, and -3 only shows a tip.
		if(fromDown.equals("fromDown")){

		}else{
			if(preferencesUtil.getIsLog()){
				if(isDown==0){
					if ((System.currentTimeMillis() - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
						lastClickTime = System.currentTimeMillis();
						getPermiss();
					}
				}else if(isDown==-3){
					customizeToast.SetToastShow(getResources().getString(R.string.book_download_tips3));
				}
			}else{
				Intent intent = new Intent(AudioBookDetail_Activity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
		}
	}

	public int isDown;
	public ArrayList<MyDownloadListBean> dlist = new ArrayList<MyDownloadListBean>();
	public List<BookSectionListBean> blist = new ArrayList<BookSectionListBean>();

	/**
	 * namefile maps names found by getAllFiles; namefile2 maps chapter titles from the saved
	 * download list, key and value both the title, so a lookup tests presence.
	 */
	public Map<String,String> namefile = new HashMap<String,String>();
	public Map<String,String> namefile2 = new HashMap<String,String>();


	/**
	 * Reloads the saved download list and toggles the downloaded marker for the current chapter by
	 * title, so two chapters with the same title count as one download; chapters without a remote
	 * URL leave the marker unchanged.
	 */
	public void isDownload() {

		getAllFiles2();

		if(bookSectionList.size()>0){
			String nametitle=namefile2.get(bookSectionList.get(sectionIndex).getTitle());
			if(bookSectionList.get(sectionIndex).getOssFileUrl()!=null&&!bookSectionList.get(sectionIndex).getOssFileUrl().equals("")){
				String fileurl = bookSectionList.get(sectionIndex).getOssFileUrl();
				System.out.print("fileurl="+fileurl);
				String s = (getExternalFilesDir(null).getPath()+"/manmanvideo/"+preferencesUtil.getUid()+"/"+bookSectionList.get(sectionIndex).getTitle()+".mp3");
				if(nametitle!=null){
					if(nametitle.equals("")){
						//未下载
						bookdetail_downok.setVisibility(View.GONE);
						// Messages 11 and 22 repeat the visibility change through myHandler, so it
						// also lands on that handler's thread.
						myHandler.sendMessage(myHandler.obtainMessage(11));
					}else{
						//文件存在数组
						bookdetail_downok.setVisibility(View.VISIBLE);//下载
						myHandler.sendMessage(myHandler.obtainMessage(22));

					}
				}else{
					//未下载
					bookdetail_downok.setVisibility(View.GONE);
					myHandler.sendMessage(myHandler.obtainMessage(11));
				}

			}
		}

	}

	/**
	 * 获取文件夹里面的所有文件
	 */
	public void getAllFiles(String dirPath) {
		// Walks dirPath recursively, skipping files whose names contain "temp". Names must look
		// like name-number.ext: "Intro-42.mp3" yields name "Intro", value 42.0 and type "mp3". A
		// name without "-" or without a numeric second part throws, and an unreadable or missing
		// directory returns early because listFiles gives null.
		dlist.clear();
		namefile.clear();
		File f = new File(dirPath);
		if (!f.exists()) {//判断路径是否存在
		}
		File[] files = f.listFiles();
		if (files == null){//判断权限
			return;
		}
		for (File _file : files) {//遍历目录
			if (_file.isFile()) {
				String _path = _file.getAbsolutePath();//绝对路径
				_path = _file.getPath();//设置或获取抽象路径名的路径名字符串。
				_path = _file.toURI().toString();//file:
				_path = _file.getAbsoluteFile().toString();//文件对象的绝对路径名字符串。
				String _name = _file.getName();//文件名
				if(!_name.contains("temp")){//不包含temp
					String filePath = _file.getAbsolutePath();//文件路径
					// Drops the last four characters, the dot and a three-letter extension, before
					// splitting on "-".
					String fileName=_name.substring(0, _name.length()-4);
					String info[]=fileName.split("-");
					String fileType=_name.substring(_name.length()-3, _name.length());
					MyDownloadListBean bean = new MyDownloadListBean();
					bean.setName(""+info[0]);
					double b=Double.valueOf(""+info[1]);
					bean.setLastModified(b);
					bean.setPath(filePath);
					bean.setFile(_file);
					bean.setType(fileType);
					dlist.add(bean);
					namefile.put(""+info[0],""+info[0]);
				}
			} else if (_file.isDirectory()) {
				// Each recursive call clears dlist and namefile at its start.
				getAllFiles(_file.getAbsolutePath());
			}
		}
	}

	/**
	 * Rebuilds namefile2 from the JSON stored under "bookDownList"; with nothing stored both blist
	 * and the map stay empty.
	 */
	public void getAllFiles2() {
		blist.clear();
		namefile2.clear();
		String list = saveListUtil.getDataList("bookDownList");
		if(list != null){
			blist = JSON.parseArray(list, BookSectionListBean.class);
		}
		for(int i = 0 ;i<blist.size();i++){
			namefile2.put(blist.get(i).getTitle(),blist.get(i).getTitle());
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			// The switch is on resultCode, not requestCode, and a null data intent is ignored.
			switch (resultCode) {
				// 1011 switches to the book and chapter chosen elsewhere: stop the loops, stop and
				// unbind the old service, then adopt the new extras and refetch the detail, whose
				// success path starts the new playback.
				case 1011:
					//底部下一曲回调
					cancelMessage();
					cancelLyricsMessage();
					if(service!=null){
						stopService(service);
					}
					if(conn!=null){
						unbindService(conn);
					}
					play2();
					typeinfo=data.getExtras().getString("typeinfo");
					title=data.getExtras().getString("title");
					urlpath=data.getExtras().getString("urlpath");
					position=data.getExtras().getInt("position");
					imagepath=data.getExtras().getString("imagepath");
					audioBooksId=data.getExtras().getString("audioBooksId");
					totalArrayList2=(List<BookSectionListBean>) data.getSerializableExtra("bookSectionList");
					// The returned position becomes the current chapter before doQuery.
					sectionIndex=position;
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
					doQuery();
					break;
				// 1012 only restores the pause icon.
				case 1012:
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
			}
		}

	}

	@Override
	public void showResult(int id, Object object) {

		if (id == Static.audioBookDetail) {//获取详情

			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// On success the book fields and favourite state are stored first, then the pager
				// is built before the player starts, since player callbacks write into pager
				// views; both typeinfo branches run the same steps.
				if (commonality.getCode() == 1) {
					bookDetailData = commonality.getBookDetailBean();
					bookSectionList = commonality.getBookSectionListBean();
					bookdetail_title1.setText(bookDetailData.getTitle());
					if(bookSectionList.size()>0){
						bookdetail_title2.setText(bookSectionList.get(sectionIndex).getTitle());
					}else{
						bookdetail_title2.setText("");
					}
					isCollect = bookDetailData.getIsCollect();
					collectId = bookDetailData.getCollectId();

					// The favourite icon follows isCollect: "0" plain, "1" filled; collectId is
					// kept for a later removal.
					if (isCollect.equals("0")) {
						bookdetail_title_btn3.setImageResource(R.drawable.btn_favorite);
					} else if (isCollect.equals("1")) {
						bookdetail_title_btn3.setImageResource(R.drawable.btn_favorite_alr);
					}


					if(!typeinfo.equals("typeinfo")){
						addViewPage();
						initViewVideo();
						initDataVideo();
						initListener();
					}else{
						addViewPage();
						initViewVideo();
						initDataVideo();
						initListener();
					}

					for (int i = 0; i < bookSectionList.size(); i++) {
						if(bookSectionList.get(i).getStatus().equals("2")){

						}
					}

					// FileDownloader is set up before isDownload so a following download click can
					// create tasks.
					FileDownloader.setup(context);

					isDownload();

				} else if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality.getDesc());
				}
			}
		}

		// Adding a favourite stores the new favorite id into collectId so the removal request can
		// name it; code 2 with login status "2" sends the user to log in, otherwise the server
		// message is shown.
		if (id == Static.audioBookAddCollect) {
			Commonality commonality2 = (Commonality) object;
			if (commonality2 != null) {
				if (commonality2.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wksavekc_title));
					bookdetail_title_btn3.setImageResource(R.drawable.btn_favorite_alr);
					isCollect="1";
					collectId = commonality2.getFavoriteId();
				}else if (commonality2.getCode() == 2) {

					if (commonality2.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality2.getDesc());
					}

				}
			}
		}


		// Removing a favourite flips the icon and isCollect back to "0"; code 2 is handled as for
		// adding.
		if (id == Static.audioBookDelCollect) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode() == 1) {
					customizeToast.SetToastShow(getResources().getString(R.string.microclass_wkcancelsavekc_title));
					bookdetail_title_btn3.setImageResource(R.drawable.btn_favorite);
					isCollect="0";
				}else if (commonality.getCode() == 2) {
					if (commonality.getLogin_status().equals("2")) {
						returnLogin();
					} else {
						customizeToast.SetToastShow(commonality.getDesc());
					}
				}
			}
		}


		//判断是否登录
		if (id == Static.loginByToken) {
			// A valid token marks the user logged in both in preferences and in Static; a failure
			// or null result sends the user to log in.
			Commonality commonality = (Commonality) object;
			if (commonality!= null) {
				if (commonality.getCode() == 1) {
					preferencesUtil.setIsLog(true);
					Static.isLog = true;
				} else {
					returnLogin();
					customizeToast.SetToastShow("登录失效！");
				}
			}else{
				returnLogin();
				customizeToast.SetToastShow("登录失效！");
			}
		}

	}

	@Override
	public void doQuery() {

		// Any leftover loading dialog is dropped before the new detail request starts.
		if(null != showProgress){
			showProgress.dismissProgress(this);
			showProgress = null;
		}

		// The detail request carries no body parameters; the book id goes into the formatted URL.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
				new HttpQry("POST", Static.audioBookDetail,String.format(Static.urlAudioBookDetail, audioBooksId),
						params, (File[]) null));
	}


	/**
	 * 更新学习进度并返回上一页
	 */
	public void updateSeek(int seek,String status) {
		// Reports the on-screen chapter's position in seconds, e.g. 61500 ms sends "61", always
		// with status "1" whatever is passed, then clears the notification and closes the screen.
		int seeker = audioPlayService.getCurrentPosition();
		Map<String, String> params = new HashMap<String, String>();
		params.put("status","1");
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(
				new HttpQry("POST", Static.abookUpdateSeek,String.format(Static.urlAbookUpdateSeek,audioBooksId,bookSectionList.get(sectionIndex).getId(),""+(seeker/1000)),
				params, (File[]) null));
		AudioPlayService.notifiClour();
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}


	/**
	 * 收藏
	 */
	private void getIfSave() {
		// Adds the current book as a favourite; the reply is handled under audioBookAddCollect in
		// showResult.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
				new HttpQry("POST", Static.audioBookAddCollect, String.format(Static.urlAudioBookAddCollect, audioBooksId),
						params, (File[]) null));
	}

	/**
	 * 取消收藏
	 */

	private void getIfCancelSave() {
		// Removes the favourite named by audioBooksId and collectId; collectId comes from the
		// detail response or the last add.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true).execute(
				new HttpQry("POST", Static.audioBookDelCollect, String.format(Static.urlAudioBookDelCollect, audioBooksId,collectId),
						params, (File[]) null));
	}

	@Override
	public void showSuggestMsg() {

		// A new dialog instance replaces any old one; showing it is posted to the handler and
		// skipped when the activity is finishing, so a closing screen gets no dialog.
		if (null != showProgress) {
			showProgress = null;
		}
		showProgress = ShowProgress.getInstance(this, getResources().getString(
				R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (null != showProgress && !isFinishing()) {
					showProgress.showProgress(AudioBookDetail_Activity.this);
				}
			}
		});
	}



	@Override
	public void hideSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean b) {

	}


	/**
	 * Chapter overlay adapter; it reads bookSectionList on every call, so it shows whatever list
	 * the latest detail or launch stored.
	 */
	class ListAdapter  extends BaseAdapter{

		@Override
		public int getCount() {
			return bookSectionList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return bookSectionList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View view, ViewGroup arg2) {
			final ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(AudioBookDetail_Activity.this).inflate(R.layout.adapter_booksectionlist_item, null);
				viewHolder.booksection_item_title = (TextView)view.findViewById(R.id.booksection_item_title);
				viewHolder.booksection_item_time = (TextView)view.findViewById(R.id.booksection_item_time);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Rows are numbered from 1, so index 0 reads "第1章 丨 " followed by the chapter title.
			viewHolder.booksection_item_title.setText("第"+(arg0+1)+"章 丨 "+bookSectionList.get(arg0).getTitle());
			viewHolder.booksection_item_time.setText(bookSectionList.get(arg0).getTimes());
			// The row of the current chapter is drawn in orange, the others in black.
			if(sectionIndex==arg0){
				viewHolder.booksection_item_title.setTextColor(Color.parseColor("#FD441E"));
			}else{
				viewHolder.booksection_item_title.setTextColor(Color.parseColor("#000000"));
			}

			// Picking a chapter restarts playback there: the loops stop, the old service is
			// stopped and unbound, the screen switches to typeinfo mode with totalArrayList2
			// pointing at the same list object, and pager and player are rebuilt with position set
			// to the pick.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelMessage();
					cancelLyricsMessage();
					if(service!=null){
						stopService(service);
					}
					if(conn!=null){
						unbindService(conn);
					}
					// Called while the old service's player is still referenced, to flip the play
					// state and icon before the new service starts.
					play2();
					typeinfo="typeinfo";
					title=bookSectionList.get(arg0).getTitle();
					urlpath=bookSectionList.get(arg0).getOssFileUrl();
					position=arg0;
					if(fromDown.equals("fromDown")){
						imagepath=bookSectionList.get(arg0).getBooks_ImgUrl();
					}else{
						imagepath=bookDetailData.getFileUrl();
					}
					// The assignment shares the list, so later changes to one are seen through the
					// other.
					totalArrayList2=bookSectionList;
					sectionIndex=arg0;
					bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
					addViewPage();
					initViewVideo();
					initDataVideo();
					initListener();
					book_section_screen.setVisibility(View.GONE);
					mImagerLoader.displayImage(Static.getBookImageURL(imagepath),boocdetail_tab_img, options);
					if(fromDown.equals("fromDown")){
						bookdetail_title1.setText(bookSectionList.get(arg0).getBooks_title());
						bookdetail_title2.setText(bookSectionList.get(arg0).getTitle());
						boocdetail_tab_str.setText(bookSectionList.get(arg0).getDescription());
					}
				}
			});

			return view;
		}

	}

	public class ViewHolder {
		private TextView booksection_item_title,booksection_item_time;
	}

	/**
	 * 执行分享
	 */
	@SuppressWarnings("deprecation")
	public void showShare() {
		// Builds the share sheet from the book detail, using a local share image that is copied
		// from the app icon when it is missing.
		String title=bookDetailData.getTitle();
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(Static.sharelink);// 分享链接
		oks.setText(title);// 分享内容
		// The share image lives in a "share" folder on external storage; copyToSD writes the same
		// path.
		String path = Environment.getExternalStorageDirectory().getPath()+ "/share/share_manmanv4.png";//封面图

		if (isExist(path) == true) {

			oks.setImagePath(path);

		} else {// 本地临时保存图片，获取路径分享

			copyToSD(AudioBookDetail_Activity.this);

			oks.setImagePath(path);
		}

		oks.setUrl(Static.sharelink);// qq 分享的链接
		oks.setComment(bookDetailData.getDescription());// 我对这条分享的评论
		oks.setSite(getString(R.string.app_name));// 分享此内容的网站名字
		oks.setSiteUrl(Static.sharelink);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// Only a successful share reacts: message 0 on myHandler shows a toast and reports the
		// share to the server.
		oks.setCallback(new PlatformActionListener() {

			// 成功时调用
			@Override
			public void onComplete(Platform platform, int arg1,HashMap<String, Object> hashMap) {
				myHandler.sendMessage(myHandler.obtainMessage(0));
			}

			// 错误时调用
			@Override
			public void onError(Platform platform, int arg1, Throwable arg2) {

			}

			// 取消时调用
			@Override
			public void onCancel(Platform platform, int arg1) {

			}
		});

		// 呼出分享
		oks.show(this);

	}

	/**
	 * Message codes: 0 share done, 11 hide and 22 show the downloaded marker.
	 */
	Handler myHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				//分享成功
				case 0:
					customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
					shareGetInfo();
					break;
				case 11:
					bookdetail_downok.setVisibility(View.GONE);
					break;
				case 22:
					bookdetail_downok.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 分享成功调用的接口
	 */
	public void shareGetInfo() {
		// Reports a completed share to the server; the request has no body parameters.
		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, false, true).execute(
				new HttpQry("POST", Static.lotteryShare, Static.urllotteryShare,
						params, (File[]) null));
	}

	/**
	 * 检测分享的图片是否存在本地
	 *
	 * @param path
	 * @return
	 */
	public boolean isExist(String path) {
		// Returns whether a file or directory exists at path.
		File file = new File(path);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将分享图片拷贝至SD卡
	 *
	 * @param context
	 */
	@SuppressLint("ResourceType")
	public static void copyToSD(Context context) {
		// Writes the app icon resource to external storage as the share image, creating one folder
		// level if needed. An existing file is kept, any failure is swallowed, and both streams
		// are closed in finally.
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String path = Environment.getExternalStorageDirectory().getPath();
			// The compound assignment also extends path, so path names the "/share" folder and
			// dbPathAndName the image file inside it.
			String dbPathAndName = path += "/share";
			dbPathAndName += "/share_manmanv4.png";
			// 判断文件夹是否存在,不存在则创建文件夹
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			File dbFile = new File(dbPathAndName);
			if (!dbFile.exists()) {
				is = context.getResources().openRawResource(R.drawable.ic_launcher);
				fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[1024 * 8];
				int count;
				// Copies in 8 KB chunks until read returns -1 at end of stream.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			}
		} catch (Exception ex) {
		} finally {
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

	/**
	 * Queues one FileDownloader task from url to path; pending shows the queued tip, completed
	 * shows the done tip and refreshes the downloaded marker, and other events only log or do
	 * nothing.
	 */
	private void downLoad(String url, String path) {
		FileDownloader.getImpl()
				.create(url)
				.setPath(path)
				.setListener(new FileDownloadListener() {
					@Override
					protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						Log.v("pending--", "等待，已经进入下载队列");
						customizeToast.SetToastShow(getResources().getString(R.string.book_download_tips1));
					}

					@Override
					protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
					}

					@Override
					protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						Log.v("progress--", soFarBytes + "");
						Log.v("progress--", totalBytes + "");
					}

					@Override
					protected void blockComplete(BaseDownloadTask task) {
					}

					@Override
					protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
					}

					@Override
					protected void completed(BaseDownloadTask task) {
						Log.v("completed--", "下载完成");
						//下载完成，刷新下载状态
						customizeToast.SetToastShow(getResources().getString(R.string.book_download_tips2));
						isDownload();
					}

					@Override
					protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						Log.v("paused--", "暂停下载");
					}

					@Override
					protected void error(BaseDownloadTask task, Throwable e) {
					}

					@Override
					protected void warn(BaseDownloadTask task) {
						Log.v("warn--", "已经存在相同下载连接与相同存储路径的任务");
					}
				}).start();
	}

	/**
	 * Builds baseDir/title#timestamp.mp3 for the current user and returns it only if its canonical
	 * form stays inside baseDir; a title such as "../x" escapes and gives null. The appended
	 * separator keeps a sibling folder like baseDir2 from matching. A double such as 1.5E12 prints
	 * in that form, giving "ch1#1.5E12.mp3".
	 */
	private String sectionFilePath(String sectionTitle, double timeinfo) {
		String baseDir = getExternalFilesDir(null).getPath() + "/manmanvideo/" + preferencesUtil.getUid();
		String filePath = baseDir + "/" + sectionTitle + "#" + timeinfo + ".mp3";
		try {
			String basePath = new File(baseDir).getCanonicalPath() + File.separator;
			if (new File(filePath).getCanonicalPath().startsWith(basePath)) {
				return filePath;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.M)
	@SuppressLint("NewApi")
	private void getPermiss() {
		// Below Android M nothing happens. Otherwise the download runs at once when storage
		// writing is granted, or after onRequestPermissionsResult answers request code 101.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int REQUEST_CODE_CONTACT = 101;
			String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			for (String str : permissions) {
				if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED){
					requestPermissions(permissions, REQUEST_CODE_CONTACT);
				}else{
					// File lookup, saved-list I/O and starting the download happen on a background
					// thread.
					new Thread(){
						public void run() {
							if(bookSectionList.size()>0){
								//获取列表显示下载完成
								getAllFiles2();
								String nametitle=namefile2.get(bookSectionList.get(sectionIndex).getTitle());
								// A title already in the saved list is not downloaded again.
								if(nametitle==null||nametitle.equals("")){

									//点击下载的时候,插入数据
									double timeinfo = System.currentTimeMillis();
									String filePath = sectionFilePath(bookSectionList.get(sectionIndex).getTitle(), timeinfo);//安装路径
									// A path that would leave the user's folder aborts without
									// downloading or recording anything.
									if (filePath == null) {
										return;
									}
									downLoad( bookSectionList.get(sectionIndex).getOssFileUrl(),//下载URL
											filePath);//音频标题


									String list = saveListUtil.getDataList("bookDownList");
									List<BookSectionListBean> blist = new ArrayList<BookSectionListBean>();
									if (list != null) {
										blist = JSON.parseArray(list, BookSectionListBean.class);
									}
									// bb is the list element itself, so after these setters the
									// in-memory chapter also holds the local path as its file URL.
									BookSectionListBean bb =bookSectionList.get(sectionIndex);

									bb.setBooks_Id(audioBooksId);
									bb.setBooks_title(bookdetail_title1.getText().toString());
									bb.setOssFileUrl(filePath);
									bb.setBooks_ImgUrl(bookDetailData.getFileUrl());
									bb.setLastModified(timeinfo);
									blist.add(bb);
									// The whole list, with the new chapter appended, is written
									// back under "bookDownList".
									saveListUtil.setDataList("bookDownList",blist);
								}
							}
						};
					}.start();
				}
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 101 comes from getPermiss; when granted it repeats the same download on a
		// background thread, sets up FileDownloader first, and leaves books_title unchanged,
		// unlike the getPermiss path.
		switch (requestCode) {
			case 101://获取本地存储权限
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					new Thread(){
						public void run() {

							//获取列表显示下载完成
							getAllFiles2();
							String nametitle=namefile2.get(bookSectionList.get(sectionIndex).getTitle());
							if(nametitle==null||nametitle.equals("")){

								//点击下载的时候,插入数据
								double timeinfo = System.currentTimeMillis();
								String filePath = sectionFilePath(bookSectionList.get(sectionIndex).getTitle(), timeinfo);//安装路径
								if (filePath == null) {
									return;
								}
								FileDownloader.setup(context);
								downLoad( bookSectionList.get(sectionIndex).getOssFileUrl(),//下载URL
										filePath);//音频标题

								String list = saveListUtil.getDataList("bookDownList");
								List<BookSectionListBean> blist = new ArrayList<BookSectionListBean>();
								if (list != null) {
									blist = JSON.parseArray(list, BookSectionListBean.class);
								}
								BookSectionListBean bb =bookSectionList.get(sectionIndex);
								bb.setBooks_Id(audioBooksId);
								bb.setOssFileUrl(filePath);
								bb.setBooks_ImgUrl(bookDetailData.getFileUrl());
								bb.setLastModified(timeinfo);
								blist.add(bb);
								saveListUtil.setDataList("bookDownList",blist);
							}
						};
					}.start();
				} else {
					// A denial, or an empty result from a cancelled request, only logs and shows a
					// toast.
					Log.e("-------->", "授权请求被拒绝");
					Toast.makeText(this, "授权请求被拒绝,无法下载！", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Receives close-system-dialogs broadcasts and reads their reason extra; "homekey" is the
	 * value the constant names.
	 */
	public class HomeWatcherReceiver extends BroadcastReceiver {
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			}
		}
	}

	/**
	 * On "com.mymax.audiobook": a logged-in user's progress is saved through updateSeek, which
	 * also closes the screen; otherwise the notification is cleared and the screen closes without
	 * saving.
	 */
	class ReBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type=intent.getStringExtra("type");
			//判断是否登录
			if(preferencesUtil.getIsLog()){
				//更新学习进度
				updateSeek(3,"4");
			}else{
				AudioPlayService.notifiClour();
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		}
	}

	class ReBroadcast2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type=intent.getStringExtra("type");
			typevideo=type;
			// Type "2" shows the pause icon while playing and the play icon otherwise; type "5"
			// uses the opposite mapping. Both are ignored before the service has connected.
			if(type.equals("2")){
				if(audioPlayService!=null){
					if(audioPlayService.isPlaying()){
						bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
					}else{
						bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
					}
				}
			}else if(type.equals("5")){
				if(audioPlayService!=null){
					if(audioPlayService.isPlaying()){
						bookdetail_play_btn.setBackgroundResource(R.drawable.btn_play);
					}else{
						bookdetail_play_btn.setBackgroundResource(R.drawable.btn_pause);
					}
				}
			}
		}
	}


}
