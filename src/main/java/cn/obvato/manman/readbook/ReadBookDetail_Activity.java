/*
 * Shows the detail screen for one reading activity, identified by a "readbookId" intent extra, and
 * lets the user favourite, share or enrol in it. initView builds the screen, binds views and reads
 * the id, then doQuery requests the details. Every request goes through LLAsyPostImageTask with
 * this activity as the Qry callback, and showResult dispatches each reply on its request-type
 * constant. The detail reply fills enrollStatus, dateStatus, isCollect and collectId. Later
 * favourite and enrol replies update those fields, and the click handlers read them to pick their
 * action.
 */
package cn.obvato.manman.readbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ReadBookDetailBean;
import cn.obvato.mvc.model.ReadBookPlanBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.NoScrollListView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadBookDetail_Activity extends BaseActivity implements Qry,View.OnClickListener{
	private Intent intent;
	private TextView readbook_detail_title;
	public ImageView readbook_detail_btn1,readbook_detail_btn2;
	private DisplayImageOptions options;
	private LinearLayout readbook_detail_left,readbook_detail_bottom;
	public ImageView readbook_detail_img,readbook_detail_planbtn;
	private TextView readbook_detail_bm_num,readbook_detail_bm_enddate,readbook_detail_bm_btntext,readbook_detail_content;
	private Button readbook_detail_bm_btn;
	private NoScrollListView readbook_detail_planlist;
	private ListAdapter listAdapter;
	/**
	 * setContent creates and attaches a new adapter while this is true, and otherwise only
	 * notifies the existing adapter.
	 */
	private boolean isRefresh = true;
	private boolean isSucceed = false;
	/**
	 * The four status strings below start empty and are compared against "0" and "1". Until the
	 * detail reply arrives, the favourite click matches neither branch and does nothing.
	 */
	public String enrollStatus = "";
	public String dateStatus = "";
	private String readbookId;
	public String isCollect = "";
	public String collectId = "";
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	public ReadBookDetailBean readBookDetailBean;
	/**
	 * Replaced with the plan list from the detail reply; ListAdapter reads this field at call
	 * time, so it always reflects the latest assignment.
	 */
	public List<ReadBookPlanBean> totalArrayList = new ArrayList();
	@Override
	public void initView() {
		setContentView(R.layout.activity_readbook_detail);
		// Cover image options: memory and disk caching, RGB_565 bitmaps, corners rounded with
		// radius 10, and the default drawable while loading, for an empty URI or on failure.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.audiobook_default)
		.showImageForEmptyUri(R.drawable.audiobook_default)
		.showImageOnFail(R.drawable.audiobook_default)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
		CookieSyncManager.createInstance(context);
		// The intent must be stored before setTitle reads readbookId from it, and doQuery formats
		// the request URL with that id, so this order is required.
		intent = getIntent();
		setTitle();
		// Writes the share image to external storage ahead of time so showShare normally finds it
		// already present.
		copyToSD(this);
		doQuery();
	}
	private void setTitle(){
		customizeToast = new CustomizeToast(this);
		readbook_detail_btn1 = (ImageView)findViewById(R.id.readbook_detail_btn1);
		readbook_detail_btn1.setOnClickListener(this);
		readbook_detail_btn2 = (ImageView)findViewById(R.id.readbook_detail_btn2);
		readbook_detail_btn2.setOnClickListener(this);
		readbook_detail_planbtn = (ImageView)findViewById(R.id.readbook_detail_planbtn);
		readbook_detail_planbtn.setOnClickListener(this);
		readbook_detail_left = (LinearLayout)findViewById(R.id.readbook_detail_left);
		readbook_detail_left.setOnClickListener(this);
		readbook_detail_bottom = (LinearLayout)findViewById(R.id.readbook_detail_bottom);
		readbook_detail_bm_btn = (Button)findViewById(R.id.readbook_detail_bm_btn);
		readbook_detail_bm_btn.setOnClickListener(this);
		readbook_detail_img = (ImageView)findViewById(R.id.readbook_detail_img);
		readbook_detail_planlist = (NoScrollListView)findViewById(R.id.readbook_detail_planlist);
		readbook_detail_content = (TextView)findViewById(R.id.readbook_detail_content);
		readbook_detail_title = (TextView)findViewById(R.id.readbook_detail_title);
		readbook_detail_bm_num = (TextView)findViewById(R.id.readbook_detail_bm_num);
		readbook_detail_bm_enddate = (TextView)findViewById(R.id.readbook_detail_bm_enddate);
		readbook_detail_bm_btntext = (TextView)findViewById(R.id.readbook_detail_bm_btntext);
		// Without this extra readbookId stays null, and String.format then writes "null" into
		// every request URL.
		if(intent.hasExtra("readbookId")){
			readbookId = intent.getStringExtra("readbookId");
		}
	}
	@Override
	public void onClick(View v) {
		// The favourite, share and enrol actions need a logged-in user; otherwise each opens
		// LoginActivity instead.
		switch(v.getId()){
		case R.id.readbook_detail_btn1:
			if(preferencesUtil.getIsLog()){
				// "1" means already favourited, so a delete is sent; "0" sends an add. The reply
				// flips isCollect, so the next click takes the other branch.
				if(isCollect.equals("1")){
					getIfCancelSave();
				}else if(isCollect.equals("0")){
					getIfSave();
				}
				
			}else{
				Intent intent3 = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			}
			break;
		case R.id.readbook_detail_btn2:
			if(preferencesUtil.getIsLog()){
				showShare();
			}else{
				Intent intent3 = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			}
			break;
		case R.id.readbook_detail_left:
			ScreenManager.getScreenManager().goBlackPage();
			this.finish();
			break;
		case R.id.readbook_detail_planbtn:
			// Passes the id and the current statuses from the last detail reply, so the plan list
			// opens with the same enrolment state.
			Intent intent1 = new Intent(this,ReadBookPlanList_Activity.class);
			intent1.putExtra("readbookId", readbookId);
			intent1.putExtra("enrollStatus", enrollStatus);
			intent1.putExtra("dateStatus", dateStatus);
			ScreenManager.getScreenManager().StartPage(this, intent1, true);
			break;
		case R.id.readbook_detail_bm_btn:
			if(preferencesUtil.getIsLog()){
				// A dateStatus of "1" only shows a tip. Any other value opens a confirmation
				// dialog, and enrol is sent only from that dialog's confirm button.
				if(dateStatus.equals("1")){
					customizeToast.SetToastShow(getResources().getString(R.string.readbook_bm_tips));
				}else{
					enrollDialog();
				}
			}else{
				Intent intent3 = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent3, true);
			}
			break;
		}
	}
	public void showShare(){
		// The share title comes from the "remark" extra and is null if the caller did not supply
		// it.
		String title = intent.getStringExtra("remark");
	{
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		
		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(Static.sharelink);
		// text是分享文本
		oks.setText(title);
		// imagePath是图片的本地路径
		String path = android.os.Environment.getExternalStorageDirectory()
				.getPath()+"/share/share_manmanv4.png";
		// Uses the same path copyToSD writes to. If the file is missing it is copied again and the
		// path is set either way, even if the copy failed.
		if(isExist(path)){
			oks.setImagePath(path);
		}else{
			copyToSD(this);
			oks.setImagePath(path);
		}
		oks.setUrl(Static.sharelink);
		// comment是我对这条分享的评论
		oks.setComment(title);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(Static.sharelink);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// Only a completed share has an effect. It posts message 0 to myHandler, so the toast and
		// follow-up request run on the looper the handler was created on.
		oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int arg1, Throwable arg2) {
				
			}
			
			@Override
			public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
				Message message = new Message();
				message.what = 0;
				myHandler.sendMessage(message);
			}
			
			@Override
			public void onCancel(Platform platform, int arg1) {
				
			}
		});
		// 启动分享GUI
		 oks.show(this);
	}
	}
	/**
	 * Reports a completed share with empty params. The reply comes back under Static.lotteryShare,
	 * where success has no visible effect.
	 */
	public void shareGetInfo() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask show = new LLAsyPostImageTask("1",true, this, this, false,
				true);
		show.execute(new HttpQry("POST", Static.lotteryShare, Static.urllotteryShare,
				params, null));
	}
	/**
	 * Created with the activity, so it is bound to that thread's looper. Message 0 means a share
	 * finished: it shows a toast, then reports the share.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				customizeToast.SetToastShow(getResources().getString(R.string.share_success_title));
				shareGetInfo();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Adds a favourite for readbookId. The reply carries the new favourite id, which showResult
	 * stores in collectId for a later delete.
	 */
	private void getIfSave() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask collect = new LLAsyPostImageTask("1",true, this, this, true,
				true);
		collect.execute(new HttpQry("POST", Static.readBookAddCollect, String.format(Static.urlReadBookAddCollect,readbookId),
				params, null));
	}
	/**
	 * Deleting needs both the activity id and collectId, which comes from the detail reply or the
	 * last successful add.
	 */
	private void getIfCancelSave() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask collect = new LLAsyPostImageTask("1",true, this, this, true,
				true);
		collect.execute(new HttpQry("POST", Static.readBookDelCollect, String.format(Static.urlReadBookDelCollect,readbookId,collectId),
				params, null));
	}
	/**
	 * Sent only after the user confirms in enrollDialog. On success, showResult hides the button
	 * and raises the shown count.
	 */
	private void enroll() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask collect = new LLAsyPostImageTask("1",true, this, this, true,
				true);
		collect.execute(new HttpQry("POST", Static.readBookEnroll, String.format(Static.urlReadBookEnroll,readbookId),
				params, null));
	}
	public boolean isExist(String spath){
		
		File file = new File(spath);
		return file.exists();
	}
	@SuppressLint("ResourceType")
	public static void copyToSD(Context context) {
		InputStream ins = null;
		FileOutputStream os = null;
		try {
			// 获得项目下的资源，并copy到sdcard中
			String sdSavePath = android.os.Environment
					.getExternalStorageDirectory().getPath();
			sdSavePath = sdSavePath + "/share";
			String shareImge = sdSavePath + "/share_manmanv4.png";
			File saveDir = new File(sdSavePath); // 检查文件夹是否存在，不存在则创建
			if (!saveDir.exists()) {
				saveDir.mkdir(); 
			}
			File file = new File(shareImge);
			if (!file.exists()) {
				ins = context.getResources()
						.openRawResource(R.drawable.ic_launcher);
				os = new FileOutputStream(file);
				byte[] buff = new byte[8192];
				int len;
				// read returns -1 at end of stream, which ends the loop; each pass writes only the
				// len bytes actually read into the 8192-byte buffer.
				while ((len = ins.read(buff)) > 0) {
					os.write(buff, 0, len);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (ins != null)
					ins.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void showResult(int type, Object object) {
		if (type == Static.readBookDetail) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
			} else if (commonality.getCode() == 1) {
				readBookDetailBean = commonality.getReadBookDetailBean();
				enrollStatus = readBookDetailBean.getEnrollStatus();
				dateStatus = readBookDetailBean.getDateStatus();
				// enrollStatus "0" means not yet enrolled. dateStatus "0" or "1" shows the button;
				// any other date status hides it and shows the text instead. Once enrolled, the
				// button becomes INVISIBLE and keeps its layout space.
				if(enrollStatus.equals("0")){
					if(dateStatus.equals("0") || dateStatus.equals("1")){
						readbook_detail_bm_btn.setVisibility(View.VISIBLE);
					}else{
						readbook_detail_bm_btn.setVisibility(View.GONE);
						readbook_detail_bm_btntext.setVisibility(View.VISIBLE);
					}
				}else{
					readbook_detail_bm_btn.setVisibility(View.INVISIBLE);
				}
				isCollect = readBookDetailBean.getHasCollect();
				collectId = readBookDetailBean.getCollectId();
				if(isCollect.equals("0")){
					readbook_detail_btn1.setImageResource(R.drawable.btn_favorite);
				}else if(isCollect.equals("1")){
					readbook_detail_btn1.setImageResource(R.drawable.btn_favorite_alr);
				}
				mImagerLoader.displayImage(Static.getBookImageURL(readBookDetailBean.getThumbnail()), readbook_detail_img, options);
				readbook_detail_title.setText(readBookDetailBean.getTitle());
				readbook_detail_bm_num.setText(getResources().getString(R.string.readbooklist_item_tips2)
						+ readBookDetailBean.getEnrollCount()+"人");
				// substring(0, 16) keeps the first 16 characters of each date string and needs at
				// least that many. The two parts are joined by " ~ ", and ToDBC turns any
				// full-width characters into ASCII.
				String ss = ToDBC(readBookDetailBean.getStartDate().substring(0, 16)+" ~ "+readBookDetailBean.getEndDate().substring(0, 16));
				readbook_detail_bm_enddate.setText(ss);
				// Literal backslash-n sequences become real newlines, and carriage returns become
				// newlines, so "a\r\rb" shows as "a", a blank line, then "b".
				String content = readBookDetailBean.getContent().replace("\\n", "\n")
						.replace("\r\r", "\n\n").replace("\r", "\n");
				readbook_detail_content.setText(content);
				totalArrayList = readBookDetailBean.getPlanList();
				// A non-empty plan list is shown through the adapter with the bottom area visible.
				// An empty list leaves the bottom INVISIBLE, keeping its space.
				if(totalArrayList.size()>0){
					setContent();
					readbook_detail_bottom.setVisibility(View.VISIBLE);
				}else{
					readbook_detail_bottom.setVisibility(View.INVISIBLE);
				}
				
			} else if (commonality.getCode() == 2) {
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality
							.getDesc());
				}
			}
		}
		if (type == Static.readBookAddCollect) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
			} else if (commonality.getCode() == 1) {
				customizeToast
						.SetToastShow(getResources()
								.getString(
										R.string.microclass_wksavekc_title));
				// Stores the new favourite id so the next click can delete exactly this favourite.
				readbook_detail_btn1.setImageResource(R.drawable.btn_favorite_alr);
				isCollect = "1";
				collectId = commonality.getFavoriteId();
			} else if (commonality.getCode() == 2) {
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality
							.getDesc());
				}
			}
		}
		if (type == Static.readBookDelCollect) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
			} else if (commonality.getCode() == 1) {
				customizeToast
						.SetToastShow(getResources()
								.getString(
										R.string.microclass_wkcancelsavekc_title));
				// collectId keeps its old value, but with isCollect now "0" the next click takes
				// the add path, which sets a fresh id.
				readbook_detail_btn1.setImageResource(R.drawable.btn_favorite);
				isCollect = "0";
			} else if (commonality.getCode() == 2) {
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality
							.getDesc());
				}
			}
		}
		if (type == Static.readBookEnroll) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
			} else if (commonality.getCode() == 1) {
				customizeToast
						.SetToastShow(getResources()
								.getString(
										R.string.readbook_detail_tips6));
				readbook_detail_bm_btn.setVisibility(View.INVISIBLE);
				enrollStatus = "1";
				// The count shown is derived from the detail reply's enrollCount plus one, so "12"
				// becomes 13. parseInt needs a numeric string.
				readbook_detail_bm_num.setText(getResources().getString(R.string.readbooklist_item_tips2)
						+ (Integer.parseInt(readBookDetailBean.getEnrollCount())+1)+"人");
			} else if (commonality.getCode() == 2) {
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality
							.getDesc());
				}
			}
		}
		if (type == Static.lotteryShare) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
			} else if (commonality.getCode() == 1) {
				
			} else if (commonality.getCode() == 2) {
				if (commonality.getLogin_status().equals("2")) {
					returnLogin();
				} else {
					customizeToast.SetToastShow(commonality
							.getDesc());
				}
			}
		}
	}
	/**
	 * Replaces the full-width 【 】 ！ ： with ASCII [ ] ! :, removes 『 and 』, then trims, so "【A】！"
	 * becomes "[A]!".
	 */
	public static String stringFilter(String str) {
		String str2 = str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!").replaceAll("：", ":");// 替换中文标号
		String regEx="[『』]";//这里把想要过滤的字符写在中括号里，
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str2);
		return m.replaceAll("").trim();
	}
	/**
	 * Converts full-width characters to half-width. 12288, the ideographic space, becomes 32, a
	 * plain space. Characters 65281 to 65374 drop by 65248 to ASCII 33 to 126, so full-width 'A'
	 * (65313) becomes 65.
	 */
	public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
               c[i] = (char) (c[i] - 65248);
            }
        return new String(c);
    }
	private void setContent() {
		// The first call creates and attaches the adapter; calls after that only notify it that
		// totalArrayList changed.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			readbook_detail_planlist.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * All positions report item id 0. Rows are built from totalArrayList at the moment getView is
	 * called.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
				return totalArrayList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(final int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no view to recycle. A recycled row reuses
			// the ViewHolder in its tag, avoiding repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ReadBookDetail_Activity.this).inflate(
						R.layout.adapter_readbook_detail_item, null);
				holder.readbook_detail_itemtext = (TextView) convertView
						.findViewById(R.id.readbook_detail_itemtext);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Row text is the plan name and plan date joined by a full-width colon.
			holder.readbook_detail_itemtext.setText(totalArrayList.get(arg0).getName()
					+ "："
					+ totalArrayList.get(arg0).getPlanDate());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			return convertView;
		}
	}
	public class ViewHolder {
		private TextView readbook_detail_itemtext;
	}
	@Override
	public void doQuery() {
		Map<String, String> params = new HashMap<String, String>();
		LLAsyPostImageTask show = new LLAsyPostImageTask("1",true, this, this,true,
				true);
		show.execute(new HttpQry("GET", Static.readBookDetail, String.format(Static.urlReadBookDetail,readbookId),
				params, null));
		
	}
	@Override
	public void showSuggestMsg() {
		if (showProgress != null) {
			showProgress = null;
		}
		// Gets a fresh progress instance, then shows it on the inherited handler only if the
		// activity is not finishing by the time the post runs.
		showProgress = ShowProgress.getInstance(ReadBookDetail_Activity.this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ReadBookDetail_Activity.this!=null&&!ReadBookDetail_Activity.this.isFinishing()) {
					showProgress.showProgress(ReadBookDetail_Activity.this);
				}
			}
		});
	}
	@Override
	public void hideSuggestMsg() {
	}
	/**
	 * Held in a field so the dialog's own button listeners can dismiss it.
	 */
	protected CustomizeBgDialog m_updateDlg = null;
	@Override
	public void isSucceed(boolean isSucceed) {
	}
	public void enrollDialog(){
		// Both buttons dismiss the dialog. Only the right button goes on to send the enrolment
		// request.
		m_updateDlg = new CustomizeBgDialog(this);
		m_updateDlg.setTitle(R.string.article_submittitle_string);
		m_updateDlg.setMessage(getResources().getString(R.string.readbook_detail_tips3));
		m_updateDlg.setLeftButton(R.string.common_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
			}
		});
		m_updateDlg.setRightButton(R.string.readbook_detail_tips5, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_updateDlg.dismiss();
				enroll();
			}
		});
		m_updateDlg.FullWithCostomizeShow();
	}
}
