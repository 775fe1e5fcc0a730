/*
 * Runs the class check-in screen. On start it asks the server for its time and for the user's
 * classes, and the class reply selects the first class. Selecting a class resets the current
 * activity and record list, then requests that class's check-in activity and ranking; the activity
 * reply in turn requests its records. The sign button posts a check-in, and on success the camera
 * opens; its thumbnail is saved to the cache and uploaded as the photo. Every reply comes back to
 * showResult under the id given to HttpQry, which fills the shared lists and fields that the three
 * adapters read.
 */
package cn.obvato.manman.punchclock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.mvc.model.PunchClockBean;
import cn.obvato.mvc.model.PunchClockRankBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DateUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.MyGridView;
import cn.obvato.wight.ScrollListView;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 班级打卡：选班级，看本班的打卡活动和服务器时间，拍照打卡，看打卡记录和排行
 * */
public class PunchClock_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    private LinearLayout back_image_left, liner_goodstype, search_image_left, menu_image_right;
    public TextView punch_time_text, punch_activity_text, punch_myrank_text;
    public Button punch_sign_but;
    private MyGridView punch_class_grid;
    private ScrollListView punch_record_list, punch_rank_list;
    private List<MainPageProjectBean> classList = new ArrayList<MainPageProjectBean>();//我的班级
    private List<PunchClockBean> recordList = new ArrayList<PunchClockBean>();//我的打卡记录
    private List<PunchClockRankBean> rankList = new ArrayList<PunchClockRankBean>();//打卡排行
    /**
     * Position in classList of the selected class. ClassAdapter highlights this row, and the
     * activity and rank requests read classList at this index.
     */
    private int classIndex = 0;//选中的班级
    /**
     * Null until the selected class's activity reply arrives, and set back to null on each class
     * switch. Check-in, record requests and record image URLs all need it set.
     */
    private PunchClockBean clockActivity;//本班当前的打卡活动
    /**
     * Request code for the camera launch, checked again in onActivityResult.
     */
    private final int CAMERA_REQUEST_CODE = 1;

    @Override
    public void initView() {
        // setTitle must run before the requests, since showResult writes to the views it looks up.
        // Neither request waits on the other; each reply is handled under its own id.
        setContentView(R.layout.activity_punchclock);
        customizeToast = new CustomizeToast(this);
        setTitle();
        getServerTime();
        doQuery();
    }

    /**
     * Besides the title bar, looks up every content view that showResult and selectClass later
     * write to. It also wires the class grid so that a tap selects the class at that position.
     */
    private void setTitle() {
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.punch_title));
        item2.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        menu_image_right.setVisibility(View.INVISIBLE);

        punch_time_text = (TextView) findViewById(R.id.punch_time_text);
        punch_activity_text = (TextView) findViewById(R.id.punch_activity_text);
        punch_myrank_text = (TextView) findViewById(R.id.punch_myrank_text);
        punch_sign_but = (Button) findViewById(R.id.punch_sign_but);
        punch_sign_but.setOnClickListener(this);
        punch_class_grid = (MyGridView) findViewById(R.id.punch_class_grid);
        punch_class_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectClass(position);
            }
        });
        punch_record_list = (ScrollListView) findViewById(R.id.punch_record_list);
        punch_rank_list = (ScrollListView) findViewById(R.id.punch_rank_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // item1 and the back area both go back a page and close the screen.
            case R.id.item1:
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.punch_sign_but://打卡
                // Check-in is ignored until an activity for the selected class has loaded, since
                // the check-in URL is built from its id.
                if (clockActivity != null) {
                    addPunchClock();
                }
                break;
            default:
                break;
        }
    }

    /*
     * 选中一个班级：重新获取它的打卡活动和排行
     * */
    private void selectClass(int position) {
        // The index is stored before the grid is redrawn, because ClassAdapter compares each row
        // against it to pick the highlight colours.
        classIndex = position;
        ((BaseAdapter) punch_class_grid.getAdapter()).notifyDataSetChanged();
        // Clearing the activity and records first keeps the old class's data off screen. It also
        // blocks check-in until the new activity reply sets clockActivity again; a records reply
        // arriving in between is dropped in showResult.
        clockActivity = null;
        punch_activity_text.setText(getResources().getString(R.string.punch_noactivity));
        recordList.clear();
        punch_record_list.setAdapter(new RecordAdapter());
        // Records are not requested here. They follow from the activity reply, which supplies the
        // id their URL needs.
        getClockActivity();
        getRank();
    }

    /*
     * 我的班级
     * */
    @Override
    public void doQuery() {
        Map<String, String> params = new HashMap<String, String>();
        // The class list reply is handled in showResult under GlearnMyScenes, where it selects the
        // first class.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.GlearnMyScenes, Static.urlGlearnMyScenes, params, (File[]) null));
    }

    private void getServerTime() {
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.servertime, Static.urlservertime, params, (File[]) null));
    }

    private void getClockActivity() {
        Map<String, String> params = new HashMap<String, String>();
        // Reads classList at classIndex, so it only runs after the class list has arrived and a
        // class has been selected.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.clockActivity, Static.urlclockActivity + "?sceneId=" + classList.get(classIndex).getId(), params, (File[]) null));
    }

    private void getRecords() {
        Map<String, String> params = new HashMap<String, String>();
        // Needs clockActivity set. It is called from the activity reply and after a successful
        // check-in or photo upload.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.punchClockRecord, String.format(Static.urlpunchClockRecord, clockActivity.getId()), params, (File[]) null));
    }

    private void getRank() {
        Map<String, String> params = new HashMap<String, String>();
        // The ranking is per class, not per activity, so it is requested straight away on
        // selection. The class id, "0" and "20" are filled into the URL template.
        new LLAsyPostImageTask("1", true, this, this, false, true).execute(new HttpQry("GET", Static.signRecordRank, String.format(Static.urlsignRecordRank, classList.get(classIndex).getId(), "0", "20"), params, (File[]) null));
    }

    /*
     * 打卡签到，成功后拍照
     * */
    private void addPunchClock() {
        Map<String, String> params = new HashMap<String, String>();
        // The activity's sign type is appended after the formatted URL. The reply under
        // addpunchclock decides whether the camera opens.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.addpunchclock, String.format(Static.urladdpunchclock, clockActivity.getId()) + clockActivity.getSignType(), params, (File[]) null));
    }

    /*
     * 上传打卡照片
     * */
    private void updatePhoto(File file) {
        Map<String, String> params = new HashMap<String, String>();
        // The photo is sent as the request's single file, against the current activity's id.
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("POST", Static.dkupdate, String.format(Static.urldkupdate, clockActivity.getId()), params, new File[]{file}));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相机不带输出地址时，照片缩略图在 data 里，存成文件再上传
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // The thumbnail is read from the extras' "data" entry. If that bitmap is null, nothing
            // is uploaded.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                // The file has a fixed name in the cache directory, so each capture overwrites the
                // previous one before it is uploaded.
                File file = new File(getCacheDir(), "punch-clock.jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Written as JPEG at quality 90. If writing fails, the exception is printed
                    // and no upload is made.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    updatePhoto(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showResult(int id, Object object) {
        // A null reply is ignored for every request id.
        Commonality commonality = (Commonality) object;
        if (commonality == null) {
            return;
        }
        if (id == Static.servertime) {
            if (commonality.getCode() == 1) {
                // The server time comes back in desc and is placed into the punch_servertime
                // format.
                punch_time_text.setText(String.format(getResources().getString(R.string.punch_servertime), commonality.getDesc()));
            }
        } else if (id == Static.GlearnMyScenes) {
            // Only a non-empty class list replaces classList and selects class 0. An empty
            // successful reply leaves the grid without an adapter, and only a failed code shows
            // desc as a toast.
            if (commonality.getCode() == 1 && commonality.getMainPageProjectBean() != null && commonality.getMainPageProjectBean().size() > 0) {
                classList = commonality.getMainPageProjectBean();
                punch_class_grid.setAdapter(new ClassAdapter());
                selectClass(0);
            } else if (commonality.getCode() != 1) {
                customizeToast.SetToastShow(commonality.getDesc());
            }
        } else if (id == Static.clockActivity) {
            if (commonality.getCode() == 1 && commonality.getPunchClockBean() != null && commonality.getPunchClockBean().size() > 0) {
                // Only the first activity in the list is used. If none comes back, the no-activity
                // text set in selectClass stays and check-in stays blocked.
                clockActivity = commonality.getPunchClockBean().get(0);
                punch_activity_text.setText(String.format(getResources().getString(R.string.punch_activity), clockActivity.getTitle(),
                        DateUtil.getTimeDelSs(clockActivity.getBeginTime()), DateUtil.getTimeDelSs(clockActivity.getEndTime())));
                getRecords();
            }
        } else if (id == Static.punchClockRecord) {
            // The clockActivity check drops records that arrive while a class switch has cleared
            // the activity, since RecordAdapter builds image URLs from it.
            if (commonality.getCode() == 1 && commonality.getPunchClockBean() != null && clockActivity != null) {
                recordList = commonality.getPunchClockBean();
                punch_record_list.setAdapter(new RecordAdapter());
            }
        } else if (id == Static.signRecordRank) {
            if (commonality.getCode() == 1 && commonality.getPunchClockRankBean() != null) {
                rankList = commonality.getPunchClockRankBean();
                punch_rank_list.setAdapter(new RankAdapter());
                PunchClockRankBean mine = commonality.getPunchClockRankItem();
                // The user's own rank and sign count are shown only when a rank number is present;
                // otherwise the no-rank text is shown.
                if (mine != null && mine.getRankNo() != null) {
                    punch_myrank_text.setText(String.format(getResources().getString(R.string.punch_myrank), mine.getRankNo(), mine.getSignNum()));
                } else {
                    punch_myrank_text.setText(getResources().getString(R.string.punch_myrank_none));
                }
            }
        } else if (id == Static.addpunchclock) {
            // 打卡时间外服务器拒绝，提示它的说明
            customizeToast.SetToastShow(commonality.getDesc());
            // On success, records and ranking are refreshed and the camera is opened. The photo
            // then follows through onActivityResult and updatePhoto.
            if (commonality.getCode() == 1) {
                getRecords();
                getRank();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        } else if (id == Static.dkupdate) {
            customizeToast.SetToastShow(commonality.getDesc());
            // After an upload only the records are reloaded, so the new photo appears on its row.
            if (commonality.getCode() == 1) {
                getRecords();
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new progress dialog is built on every call. Showing it is posted through the inherited
        // handler and skipped when the screen is finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(PunchClock_Activity.this);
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

    //班级
    class ClassAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return classList.size();
        }

        @Override
        public Object getItem(int position) {
            return classList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PunchClock_Activity.this).inflate(R.layout.adapter_punch_class_item, null);
            }
            // A recycled convertView keeps its old colours, so both branches below set the
            // background and the text colour every time.
            TextView punch_class_name_text = (TextView) convertView.findViewById(R.id.punch_class_name_text);
            punch_class_name_text.setText(classList.get(position).getName());
            // 选中的班级蓝底白字
            if (position == classIndex) {
                punch_class_name_text.setBackgroundResource(R.color.examinationliner);
                punch_class_name_text.setTextColor(Color.WHITE);
            } else {
                punch_class_name_text.setBackgroundResource(R.color.dialog_line);
                punch_class_name_text.setTextColor(Color.BLACK);
            }
            return convertView;
        }
    }

    //打卡记录
    class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PunchClock_Activity.this).inflate(R.layout.adapter_punch_record_item, null);
            }
            TextView punch_record_time_text = (TextView) convertView.findViewById(R.id.punch_record_time_text);
            ImageView punch_record_image = (ImageView) convertView.findViewById(R.id.punch_record_image);
            PunchClockBean record = recordList.get(position);
            // Sign type "2" shows the punch_signtype2 label; any other value, null included, shows
            // punch_signtype1.
            punch_record_time_text.setText(DateUtil.getTimeDelSs(record.getSignTime()) + " "
                    + getResources().getString("2".equals(record.getSignType()) ? R.string.punch_signtype2 : R.string.punch_signtype1));
            // 打卡照片按记录下载
            if (record.getPhoto() != null && !record.getPhoto().equals("")) {
                punch_record_image.setVisibility(View.VISIBLE);
                // The image URL is the current activity's record list URL with the record id added
                // as a query. It dereferences clockActivity, which selectClass clears only
                // together with recordList.
                mImagerLoader.displayImage(Static.getURL(String.format(Static.urlpunchClockRecord, clockActivity.getId())) + "?recordId=" + record.getId(), punch_record_image);
            } else {
                // Rows without a photo hide the image, so a recycled row does not keep showing an
                // earlier photo.
                punch_record_image.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    //打卡排行
    class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rankList.size();
        }

        @Override
        public Object getItem(int position) {
            return rankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PunchClock_Activity.this).inflate(R.layout.adapter_punch_rank_item, null);
            }
            TextView punch_rank_text = (TextView) convertView.findViewById(R.id.punch_rank_text);
            PunchClockRankBean rank = rankList.get(position);
            // Each ranking row shows the rank number, name and sign count in the punch_rank_item
            // format.
            punch_rank_text.setText(String.format(getResources().getString(R.string.punch_rank_item), rank.getRankNo(), rank.getName(), rank.getSignNum()));
            return convertView;
        }
    }
}
