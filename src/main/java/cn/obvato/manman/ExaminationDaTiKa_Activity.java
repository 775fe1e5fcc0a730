/*
 * Shows an exam answer sheet as a grid of numbered cells, one per question, using data passed in
 * through the launching Intent rather than loaded here. initView reads the extras, and setContent
 * then picks one of two adapters: ListAdapter over a full question list, or ListAdapter2 over a
 * list of wrong-question entries when dtktype is "1". Each cell is filled in when its question has
 * a non-empty result. Tapping a cell returns result code 2 with a "position" extra and closes the
 * screen. The back controls leave through ScreenManager instead.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminationaAllTiXingBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ExaminationDaTiKa_Activity extends BaseActivity implements
		Qry, OnClickListener {
	private ShowProgress showProgress;
	private Commonality commonality;
	private int start=0,end=20;
	private boolean isRefresh=true;
	private DisplayImageOptions options;
	private ProgressBar progressBar;
	private TextView restartTextView;

	private RelativeLayout initLayout;
	private CustomizeToast customizeToast;
	private GridView application_gridview;
	private Handler mHandler;
	private LinearLayout back_image_left,menu_image_right,liner_goodstype,search_image_left,examdatika_bg;
	private Intent intent;
	/**
	 * Set from the "response" extra. It stays null if that extra is absent, yet ListAdapter reads
	 * it whenever dtktype is not "1".
	 */
	public ExaminationaAllTiXingBean response;
	/**
	 * Set from the "errorrespones" extra and shown only when dtktype is "1".
	 */
	public List<ExaminationaQueryAllCTBean> allcuoti;
	private ListAdapter listAdapter;
	private ListAdapter2 listAdapter2;
	/**
	 * Both flags default to "" so that the equals checks in setTitle and setContent run without a
	 * null when the extras are missing.
	 */
	public String dtktype="";
	public String ismyexam="";
	@Override
	public void initView() {
		setContentView(R.layout.activity_examinationdatika);
		// 设置本地缓存
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).build();

		customizeToast = new CustomizeToast(ExaminationDaTiKa_Activity.this);
		// All four extras are optional. Each field keeps its default unless the Intent carries a
		// value under that exact key.
		intent=getIntent();
		if(intent.hasExtra("response")){
			response=(ExaminationaAllTiXingBean) intent.getSerializableExtra("response");
		}
		if(intent.hasExtra("errorrespones")){
			allcuoti=(List<ExaminationaQueryAllCTBean>) intent.getSerializableExtra("errorrespones");
		}
		if(intent.hasExtra("dtktype")){
			dtktype=intent.getStringExtra("dtktype");
		}
		if(intent.hasExtra("ismyexam")){
			ismyexam=intent.getStringExtra("ismyexam");
		}
		// The extras must be read first, because setTitle branches on ismyexam and initContent,
		// through setContent, branches on dtktype.
		setTitle();
		initContent();
		doQuery();
	}
	
	private void setTitle(){
		ImageView setting_back = (ImageView) findViewById(R.id.item1);
		setting_back.setVisibility(View.VISIBLE);
		setting_back.setOnClickListener(this);
		
		TextView backtext = (TextView) findViewById(R.id.item2);
		backtext.setText(getResources().getString(R.string.examination_datika_title));
		backtext.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		liner_goodstype=(LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left=(LinearLayout) findViewById(R.id.search_image_left);
		menu_image_right=(LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
		
		examdatika_bg=(LinearLayout) findViewById(R.id.examdatika_bg);
		
		liner_goodstype.setVisibility(View.VISIBLE);
		back_image_left.setVisibility(View.VISIBLE);
		search_image_left.setVisibility(View.GONE);
		
		// Only the exact string "ismyexam" switches the background; any other value keeps the
		// layout's default.
		if(ismyexam.equals("ismyexam")){
			examdatika_bg.setBackground(getResources().getDrawable(R.drawable.mainmy_bg_image));
		}
		
	}
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
	
		application_gridview=(GridView) findViewById(R.id.application_gridview);
		mHandler = new Handler();
		
		setContent();
	}
	
	/**
	 * 显示查询出来的内容
	 */
	private void setContent() {
		// The loading indicator and the init layout are hidden at once, because the data already
		// came with the Intent.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// Any dtktype other than "1" uses the full question list, including the default "". Only
		// "1" selects the wrong-question list.
		if(!dtktype.equals("1")){
			listAdapter = new ListAdapter(response);
			application_gridview.setAdapter(listAdapter);
		}else{
			listAdapter2 = new ListAdapter2(allcuoti);
			application_gridview.setAdapter(listAdapter2);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back container and the item1 icon do the same thing: they notify ScreenManager and
		// then finish, setting no result.
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			//下面是各种情况的监听
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
			// The retry text reruns doQuery.
			case R.id.restart_textView://重试按钮
				doQuery();
				break;
			default:
				break;
		
		}
	}
	@Override
	public void showResult(int requestId, Object obj) {

	}

	@Override
	public void doQuery() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showSuggestMsg() {
		// Any earlier dialog reference is dropped before ShowProgress.getInstance supplies the one
		// that is shown now.
		if (showProgress != null) {
			showProgress = null;
		}
		showProgress=ShowProgress.getInstance(ExaminationDaTiKa_Activity.this,getResources().getString(R.string.loading));
		// Showing is posted rather than done directly. The isFinishing check then keeps the dialog
		// from being shown on an activity that is already closing.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showProgress != null) {
					if (!isFinishing()) {
						showProgress.showProgress(ExaminationDaTiKa_Activity.this);
					}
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
	/**
	 * Adapts the full question list. Each cell's number and filled state come from the question at
	 * the same index.
	 */
	class ListAdapter extends BaseAdapter {
		public ExaminationaAllTiXingBean response;

		public ListAdapter(ExaminationaAllTiXingBean response) {
			this.response = response;
		}

		@Override
		public int getCount() {
			// The cell count equals the size of the question list, so response must be non-null
			// whenever this adapter is in use.
			return response.getQuestionsList().size();
		}

		@Override
		public Object getItem(int position) {
			return response.getQuestionsList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so the grid cannot tell items apart by id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new cell is inflated only when there is no recycled view. Otherwise the holder
			// stored in the tag is reused, so the text and colours below must be reset on every
			// call.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						ExaminationDaTiKa_Activity.this).inflate(R.layout.adapter_examinationdatika_item,
						null);
				holder.examination_datika_munber_text = (TextView) convertView
						.findViewById(R.id.examination_datika_munber_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cell labels are 1-based: position 0 shows "1".
			int num=position+1;
			holder.examination_datika_munber_text.setText(""+num);
			// A question counts as answered when its resultInfo is neither null nor empty.
			// Answered cells get the pressed background and white text, and unanswered ones the
			// normal background and black text. Both branches set both values, because a recycled
			// cell keeps the previous cell's look.
			if(response.getQuestionsList().get(position).getResultInfo()!=null&&!response.getQuestionsList().get(position).getResultInfo().equals("")){
				holder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_pressed);
				holder.examination_datika_munber_text.setTextColor(Color.parseColor("#ffffff"));//文字颜色
			}else {
				holder.examination_datika_munber_text.setTextColor(Color.parseColor("#000000"));//文字颜色
				holder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_normal);
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();  
		            // The returned index is one less than the tapped position. Tapping the cell
		            // labelled 3 (position 2) sends position 1, and tapping the first cell sends
		            // -1.
		            i.putExtra("position", position-1);
		            
		            // Result code 2 is what the caller receives in onActivityResult, together with
		            // the "position" extra.
		            ExaminationDaTiKa_Activity.this.setResult(2, i);
					ExaminationDaTiKa_Activity.this.finish();
				}
			});

			return convertView;
		}
	}

	public class ViewHolder {
		private TextView examination_datika_munber_text;
	}
	
	
	/**
	 * Shows the same kind of grid for the wrong-question list. It has the same numbering, styling
	 * and click result as ListAdapter.
	 */
	class ListAdapter2 extends BaseAdapter {
		public List<ExaminationaQueryAllCTBean> allcuoti;

		public ListAdapter2(List<ExaminationaQueryAllCTBean> allcuoti) {
			this.allcuoti = allcuoti;
		}

		@Override
		public int getCount() {
			// Requires allcuoti to be non-null, which holds only if the "errorrespones" extra was
			// supplied.
			return allcuoti.size();
		}

		@Override
		public Object getItem(int position) {
			return allcuoti.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(
						ExaminationDaTiKa_Activity.this).inflate(R.layout.adapter_examinationdatika_item,
						null);
				holder.examination_datika_munber_text = (TextView) convertView
						.findViewById(R.id.examination_datika_munber_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			int num=position+1;
			holder.examination_datika_munber_text.setText(""+num);
			// Here the answered check goes through getIteminfo, so each entry must carry a
			// non-null item info.
			if(allcuoti.get(position).getIteminfo().getResultInfo()!=null&&!allcuoti.get(position).getIteminfo().getResultInfo().equals("")){
				holder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_pressed);
				holder.examination_datika_munber_text.setTextColor(Color.parseColor("#ffffff"));//文字颜色
			}else {
				holder.examination_datika_munber_text.setTextColor(Color.parseColor("#000000"));//文字颜色
				holder.examination_datika_munber_text.setBackgroundResource(R.drawable.examination_dtk_normal);
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();  
		            // Uses the same off-by-one index as ListAdapter: position 0 returns -1.
		            i.putExtra("position", position-1);
		            
		            ExaminationDaTiKa_Activity.this.setResult(2, i);
					ExaminationDaTiKa_Activity.this.finish();
				}
			});

			return convertView;
		}
	}
	
	public class ViewHolder2 {
		private TextView examination_datika_munber_text;
	}
}
