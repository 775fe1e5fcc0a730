/*
 * Lists the user's downloaded videos and audiobook chapters in two lists, lets the user open or
 * delete them, and keeps each audio file tied to its saved section record. initView loads the
 * saved sections from storage, then getAllVideoFiles scans internal storage for finished videos
 * into dlist, and getAllFiles scans the per-user external folder for audio files into dlist2. Both
 * scanners update the same header, list and empty-state views, so the last one to run decides what
 * is shown. deleteDialog removes one entry, rebuilds both lists from disk and re-attaches the
 * adapters. The adapters read the shared lists and the isStartDelete flag directly.
 */
package cn.obvato.manman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.audiobook.AudioBookDetail_Activity;
import cn.obvato.manman.microclass.Video_Activity;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MyDownloadListBean;
import cn.obvato.util.SaveListUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的下载
 */

public class MyDownload_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private Intent intent;

    private SwipeRefreshLayout refreshLayout;
    private Handler RefreshHandler;
    private ShowProgress showProgress = null;
    /**
     * When true, both adapters show the per-row delete icon; onClick flips it and refreshes the
     * adapters.
     */
    private boolean isStartDelete = false;
    private boolean isSucceed = false;
    private boolean isLoadMore = false;
    private String type = "";
    protected CustomizeBgDialog m_updateDlg = null;
    private CustomizeToast customizeToast;
    private LinearLayout mydownload_layout2,back_image_left, search_image_left, menu_image_right;
    private ImageView deleteBtn, imageView_pop;
    private LinearLayout liner_goodstype;
    private ListView mydownload_list, mydownload_list2;
    /**
     * Video rows: finished .mp4 files from internal storage, filled by getAllVideoFiles and read
     * by ListAdapter2.
     */
    public ArrayList<MyDownloadListBean> dlist = new ArrayList<MyDownloadListBean>();
    /**
     * Audio rows: one entry per audio file under the user's external folder, filled by getAllFiles
     * and read by ListAdapter. Each entry's lastModified is parsed from its file name.
     */
    public ArrayList<MyDownloadListBean> dlist2 = new ArrayList<MyDownloadListBean>();
    private PopupWindow mPopupWindow;
    private List<String> delString = new ArrayList<String>();
    private LinearLayout mydownload_notips, mydownload_layout;
    private static final String PASSWORD_STRING = "fei_encode";
    private ListAdapter listAdapter;
    private ListAdapter2 listAdapter2;
    private DisplayImageOptions options;
    private Commonality commonality;
    /**
     * Saved audiobook sections from the "bookDownList" entry. They are matched to dlist2 rows by
     * timestamp and passed whole to the detail screen.
     */
    List<BookSectionListBean> blist = new ArrayList<BookSectionListBean>();
    List<BookSectionListBean> blist2 = new ArrayList<BookSectionListBean>();
    public SaveListUtil saveListUtil;
    /**
     * Video file name to title, for entries that MyDownloadFileInfo.txt marks finished. It is a
     * field and is never cleared, so names read by earlier scans stay in it.
     */
    Map<String, Object> map = new HashMap<String, Object>();
    public TextView xuexixiangm_text, youshengshu_text;

    @Override
    public void initView() {
        setContentView(cn.obvato.manmanapp.stkt.R.layout.activity_mydownload);
        customizeToast = new CustomizeToast(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(cn.obvato.manmanapp.stkt.R.drawable.ic_launcher)
                .showImageForEmptyUri(cn.obvato.manmanapp.stkt.R.drawable.ic_launcher)
                .showImageOnFail(cn.obvato.manmanapp.stkt.R.drawable.ic_launcher)
                .build();
        // setTitle must run before the scanners, because they change the visibility of the views
        // it looks up.
        setTitle();
        // Backs blist. deleteDialog writes the shortened list back under the same "bookDownList"
        // key.
        saveListUtil = new SaveListUtil(getApplicationContext(), "saveBook");
        String list = saveListUtil.getDataList("bookDownList");
        // Saved sections are sorted newest first, the same order used for dlist2.
        if (list != null) {
            blist = JSON.parseArray(list, BookSectionListBean.class);
            Collections.sort(blist, new FileComparator2());
        }
        // blist must already be loaded here: getAllFiles deletes every audio file it finds when
        // blist is empty. The audio folder is per user, e.g. <external files>/manmanvideo/<uid>/.
        getAllVideoFiles("" + getFilesDir());
        getAllFiles(getExternalFilesDir(null).getPath() + "/manmanvideo/" + preferencesUtil.getUid() + "/");
    }

    /**
     * 布局通用导航
     */
    private void setTitle() {
        // Looks up the header buttons and both list containers. The back area, item1 and the
        // delete button route to onClick.
        ImageView button1 = (ImageView) findViewById(cn.obvato.manmanapp.stkt.R.id.item1);
        button1.setVisibility(View.VISIBLE);
        button1.setOnClickListener(this);
        deleteBtn = (ImageView) findViewById(com.hyphenate.easeui.R.id.item_imageView2);
        deleteBtn.setVisibility(View.VISIBLE);
        deleteBtn.setBackgroundResource(cn.obvato.manmanapp.stkt.R.drawable.btn_del);
        deleteBtn.setOnClickListener(this);
        TextView textView = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.item2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(cn.obvato.manmanapp.stkt.R.string.my_myxiazai_title));
        back_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        liner_goodstype = (LinearLayout) findViewById(R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);
        mydownload_layout2 = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_layout2);
        mydownload_layout = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_layout);
        mydownload_notips = (LinearLayout) findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_notips);
        mydownload_list = (ListView) findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_list);
        mydownload_list2 = (ListView) findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_list2);
        xuexixiangm_text = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.xuexixiangm_text);
        youshengshu_text = (TextView) findViewById(cn.obvato.manmanapp.stkt.R.id.youshengshu_text);

    }

    @SuppressWarnings("deprecation")
    public void getAllVideoFiles(String filePath) {
        // Video files are expected in the HSCache folder under filePath. Their titles come from a
        // JSON index file beside it.
        File f = new File(filePath + "/HSCache/");
        if (!f.exists()) {
        }
        File parentFile = new File(filePath);
        try {
            // If the file cannot be read, readFileSdcardFile returns an empty string. JSONObject
            // then throws JSONException, which is caught, so map gains nothing from this call.
            String fileContent = readFileSdcardFile(filePath + "/MyDownloadFileInfo.txt");
            System.out.print(fileContent);
            try {
                JSONObject json = new JSONObject(fileContent);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    // Only keys containing ".mp4" are used. A value is kept only when its
                    // "finished" string is exactly "true", so partial downloads get no row.
                    if (name.contains(".mp4")) {
                        Object value = json.get(name);
                        JSONObject jsonobj = new JSONObject(value.toString());
                        String title = jsonobj.getString("title");
                        String finished = jsonobj.getString("finished");
                        if (finished.equals("true")) {
                            map.put(name, title);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // listFiles gives null for a missing folder, which skips the loop. No scan happens at all
        // unless map already holds a title.
        File[] files = f.listFiles();
        if (map.size() > 0) {
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String absolutePath = file.getAbsolutePath();
                        String fileParentPath = file.getPath();
                        URI fileURI = file.toURI();
                        File fileFile = file.getAbsoluteFile();
                        String fileName = file.getName();
                        String filePath1 = file.getAbsolutePath();
                        // The type is the last three characters of the name, e.g. "abc.mp4" gives
                        // type "mp4". A file is listed only if map has a non-empty title for its
                        // exact name, and that title is used as the row name.
                        String temp = fileName.substring(0, fileName.length() - 4);
                        String fileType = fileName.substring(fileName.length() - 3,
                                fileName.length());
                        MyDownloadListBean b = new MyDownloadListBean();
                        b.setPath(filePath1);
                        b.setFile(file);
                        b.setType(fileType);
                        if (fileType.equals("mp4")) {
                            if (map.get(fileName) != null && !map.get(fileName).equals("")) {
                                b.setName(map.get(fileName).toString());
                                dlist.add(b);
                            }
                        }
                    } else if (file.isDirectory()) {
                    }
                }
            }
        }
        // Ordered by FileComparator, newest lastModified first.
        Collections.sort(dlist, new FileComparator());
        // With rows, the video adapter is created and the shared header is shown. Without rows,
        // the empty tip appears only if dlist2 is empty too; at start-up dlist2 is still unfilled,
        // so getAllFiles has the final say.
        if (dlist.size() > 0) {
            listAdapter2 = new ListAdapter2();
            mydownload_list.setAdapter(listAdapter2);
            deleteBtn.setVisibility(View.VISIBLE);
            mydownload_layout2.setVisibility(View.VISIBLE);
            xuexixiangm_text.setVisibility(View.VISIBLE);
            mydownload_notips.setVisibility(View.INVISIBLE);
        } else {
            // dlist is empty in this branch, so the result depends only on dlist2.
            if (dlist2.size() > 0 || dlist.size() > 0) {
                deleteBtn.setVisibility(View.VISIBLE);
                mydownload_layout2.setVisibility(View.VISIBLE);
                mydownload_notips.setVisibility(View.INVISIBLE);
            } else {
                deleteBtn.setVisibility(View.INVISIBLE);
                mydownload_layout2.setVisibility(View.GONE);
                mydownload_notips.setVisibility(View.VISIBLE);
            }
            xuexixiangm_text.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public String readFileSdcardFile(String fileName) throws IOException {
        // Reads the whole file into one buffer sized by available() and decodes it as UTF-8. Any
        // exception is printed and "" is returned, so callers must accept an empty string.
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @SuppressWarnings("deprecation")
    public void getAllFiles(String filePath) {
        // Recursive scan: subfolders are walked depth-first into the same dlist2. The sorting,
        // blist check and view updates after the loop also run in every nested call.
        File f = new File(filePath);
        if (!f.exists()) {
        }
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    String absolutePath = file.getAbsolutePath();
                    String fileParentPath = file.getPath();
                    URI fileURI = file.toURI();
                    File fileFile = file.getAbsoluteFile();
                    String fileName = file.getName();
                    // Names containing "temp" are skipped, which leaves out in-progress files.
                    if (!fileName.contains("temp")) {
                        String filePath1 = file.getAbsolutePath();
                        // The name must look like "<title>#<number>.<3-letter ext>". For example,
                        // "Lesson#1500000000000.mp3" gives title "Lesson", lastModified 1.5E12 and
                        // type "mp3". A name without "#" makes name[1] throw.
                        String temp = fileName
                                .substring(0, fileName.length() - 4);
                        String[] name = temp.split("#");
                        String fileType = fileName.substring(
                                fileName.length() - 3, fileName.length());
                        MyDownloadListBean b = new MyDownloadListBean();
                        b.setName("" + name[0]);
                        // This parsed number is the key that savedIndex matches against a saved
                        // section's lastModified.
                        Double e = Double.valueOf("" + name[1]);
                        b.setLastModified(e);
                        b.setPath(filePath1);
                        b.setFile(file);
                        b.setType(fileType);
                        dlist2.add(b);
                    }
                } else if (file.isDirectory()) {
                    // Results from subfolders are added to the same dlist2 before the enclosing
                    // level sorts it.
                    getAllFiles(file.getAbsolutePath());
                }
            }
            // Re-sorted after each folder level, newest first.
            Collections.sort(dlist2, new FileComparator());
        }
        // The delete dialog and the row click find a row's saved section in blist by savedIndex.
        if (blist.size() > 0) {

        } else {
            // With no saved sections, every audio file found is deleted from disk and dropped from
            // dlist2. The loop runs backward so that removing by index does not skip entries.
            for (int i = dlist2.size() - 1; i >= 0; i--) {
                dlist2.get(i).getFile().delete();
                dlist2.remove(i);
            }
        }
        // Same view logic as in getAllVideoFiles, for the audio list and its youshengshu_text
        // header.
        if (dlist2.size() > 0) {
            listAdapter = new ListAdapter();
            mydownload_list2.setAdapter(listAdapter);
            deleteBtn.setVisibility(View.VISIBLE);
            mydownload_layout2.setVisibility(View.VISIBLE);
            youshengshu_text.setVisibility(View.VISIBLE);
            mydownload_notips.setVisibility(View.INVISIBLE);
        } else {
            if ((dlist2.size() > 0 || dlist.size() > 0)) {
                deleteBtn.setVisibility(View.VISIBLE);
                mydownload_layout2.setVisibility(View.VISIBLE);
                mydownload_notips.setVisibility(View.INVISIBLE);
            } else {
                deleteBtn.setVisibility(View.INVISIBLE);
                mydownload_layout2.setVisibility(View.GONE);
                mydownload_notips.setVisibility(View.VISIBLE);
            }
            youshengshu_text.setVisibility(View.GONE);
        }
    }

    /**
     * Orders rows by lastModified, newest first. The method never returns 0, so equal timestamps
     * also give 1.
     */
    public class FileComparator implements Comparator<MyDownloadListBean> {
        @Override
        public int compare(MyDownloadListBean file1, MyDownloadListBean file2) {
            if (file1.getLastModified() > file2.getLastModified()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Same descending order for saved sections, so blist and dlist2 are sorted the same way.
     */
    public class FileComparator2 implements Comparator<BookSectionListBean> {
        @Override
        public int compare(BookSectionListBean file1, BookSectionListBean file2) {
            if (file1.getLastModified() > file2.getLastModified()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Collects the names of plain files directly inside the folder that end in ".mp3", ignoring
     * case and surrounding spaces. Subfolders are not searched.
     */
    public static Vector<String> GetVideoFileName(String fileAbsolutePath) {
        Vector<String> vecFile = new Vector<String>();
        File file = new File(fileAbsolutePath);
        File[] subFile = file.listFiles();
        for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
            // 判断是否为文件夹
            if (!subFile[iFileLength].isDirectory()) {
                String filename = subFile[iFileLength].getName();
                // 判断是否为MP3结尾
                if (filename.trim().toLowerCase().endsWith(".mp3")) {
                    vecFile.add(filename);
                }
            }
        }
        return vecFile;
    }

    @Override
    public void onClick(View v) {
        // The back area and the item1 button both leave the page the same way.
        int id = v.getId();
        switch (id) {
            case cn.obvato.manmanapp.stkt.R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case cn.obvato.manmanapp.stkt.R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case com.hyphenate.easeui.R.id.item_imageView2:
                // The delete button works as a toggle. Its icon shows the current mode, and
                // refreshing both adapters makes every visible row show or hide its delete icon.
                if (isStartDelete) {
                    isStartDelete = false;
                    deleteBtn.setBackgroundResource(cn.obvato.manmanapp.stkt.R.drawable.btn_del);
                } else {
                    isStartDelete = true;
                    deleteBtn.setBackgroundResource(cn.obvato.manmanapp.stkt.R.drawable.btn_green_submit);
                }
                // Each adapter exists only if its list had rows at the last scan.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                if (listAdapter2 != null) {
                    listAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void showResult(int resultID, Object object) {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    /**
     * The saved section of audio row position: the one whose timestamp its file name carries. An
     * unfinished download or a file removed outside the app has a saved section and no row.
     */
    private int savedIndex(int position) {
        // Exact double equality on the timestamp. The first matching saved section wins, and -1
        // means none matched.
        for (int i = 0; i < blist.size(); i++) {
            if (blist.get(i).getLastModified() == dlist2.get(position).getLastModified()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除的弹出框
     */
    public void deleteDialog(final int positionid, final int type) {
        // type 1 deletes a video row from dlist; any other value deletes an audio row from dlist2.
        // positionid is the row index in that list when the dialog was built.
        m_updateDlg = new CustomizeBgDialog(MyDownload_Activity.this);
        m_updateDlg.setTitle(cn.obvato.manmanapp.stkt.R.string.network_hint);
        m_updateDlg.setMessage(getResources().getString(cn.obvato.manmanapp.stkt.R.string.mydownload_tips1));
        m_updateDlg.setLeftButton(cn.obvato.manmanapp.stkt.R.string.common_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg.dismiss();
                    }
                }
        );
        m_updateDlg.setRightButton(cn.obvato.manmanapp.stkt.R.string.dilog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A video is only removed from disk; map and the index file keep its
                        // entry, but without the file no row is built for it.
                        if (type == 1) {
                            dlist.get(positionid).getFile().delete();
                        } else {
                            // The audio entry is removed from disk, and its saved section from
                            // blist and from saved storage. If the service is playing this same
                            // book from downloads, playback is paused, its queue cleared, a
                            // "com.mymax.video" broadcast with type "2" is sent and the
                            // notification is released first.
                            int saved = savedIndex(positionid);
                            if (blist.size() > 0) {
                                if (AudioPlayService.fromDown != null) {
                                    if (AudioPlayService.fromDown.equals("fromDown")) {
                                        String bookid = blist.get(saved).getBooks_Id();
                                        String bookname = blist.get(saved).getBooks_title();
                                        if (bookname.equals(AudioPlayService.audioBooksTitle) && bookid.equals(AudioPlayService.audioBooksId)) {
                                            if (AudioPlayService.mediaPlayer != null) {
                                                AudioPlayService.mediaPlayer.pause();
                                                AudioPlayService.datas.clear();
                                            }
                                            Intent intentfj2 = new Intent("com.mymax.video");
                                            intentfj2.putExtra("type", "2");
                                            sendBroadcast(intentfj2);
                                            AudioPlayService.notifiClour();
                                            AudioPlayService.relaseNotify();
                                        }
                                    }
                                }
                            }
                            // savedIndex was computed above, before anything was removed, because
                            // it reads the row at positionid in dlist2.
                            dlist2.get(positionid).getFile().delete();
                            blist.remove(saved);
                            saveListUtil.setDataList("bookDownList", blist);
                        }
                        // Both lists are rebuilt from disk instead of being patched. If this
                        // deletion emptied blist, the rescan below deletes every remaining audio
                        // file.
                        dlist.clear();
                        dlist2.clear();
                        getAllVideoFiles("" + getFilesDir());
                        getAllFiles(getExternalFilesDir(null).getPath() + "/manmanvideo/" + preferencesUtil.getUid() + "/");
                        // Re-attaches the adapter fields. When a list is now empty, the scanners
                        // create no new adapter, and the old one, reading the cleared shared list,
                        // shows no rows.
                        mydownload_list.setAdapter(listAdapter2);
                        mydownload_list2.setAdapter(listAdapter);
                        m_updateDlg.dismiss();
                        customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.wish_delete_tips3));
                    }
                });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * Row view holders, stored in each row's tag so that recycled views skip findViewById.
     */
    public class ViewHolder {
        private ImageView mydownload_item_icon, mydownload_item_ischoose;
        private TextView mydownload_item_title, mydownload_item_content;
    }

    public class ViewHolder2 {
        private ImageView mydownload_item_icon, mydownload_item_ischoose;
        private TextView mydownload_item_title, mydownload_item_content;
    }

    /**
     * 有声书列表
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count and items come straight from dlist2, so the list changes whenever dlist2
            // does once it is notified or re-attached.
            return dlist2.size();
        }

        @Override
        public Object getItem(int i) {
            return dlist2.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; rows are addressed by position only.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            // A recycled view keeps its holder in the tag. Both adapters inflate the same item
            // layout.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(MyDownload_Activity.this).inflate(cn.obvato.manmanapp.stkt.R.layout.adapter_mydownload_item, null);
                viewHolder.mydownload_item_icon = (ImageView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_icon);
                viewHolder.mydownload_item_title = (TextView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_title);
                viewHolder.mydownload_item_content = (TextView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_content);
                viewHolder.mydownload_item_ischoose = (ImageView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_ischoose);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The sound icon is set only for "mp3" rows. Other types keep whatever icon the layout
            // or recycled view already had.
            if (dlist2.get(position).getType().equals("mp3")) {
                viewHolder.mydownload_item_icon.setImageResource(cn.obvato.manmanapp.stkt.R.drawable.mydownload_sound);
            }
            viewHolder.mydownload_item_title.setText(dlist2.get(position).getName());
            if (isStartDelete) {
                viewHolder.mydownload_item_ischoose.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mydownload_item_ischoose.setVisibility(View.INVISIBLE);
            }
            // position is captured final, so the listener deletes the row that was shown here when
            // it was bound.
            viewHolder.mydownload_item_ischoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog(position, 2);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the whole blist, the index of this row's section in
                    // it, and the "fromDown" marker. deleteDialog compares that marker with
                    // AudioPlayService.fromDown to decide whether deleting the row must stop
                    // playback.
                    Intent intent = new Intent(MyDownload_Activity.this, AudioBookDetail_Activity.class);
                    // Uses the saved section of the audio row, found by its timestamp.
                    int saved = savedIndex(position);
                    intent.putExtra("position", saved);
                    intent.putExtra("typeinfo", "typeinfo");
                    intent.putExtra("fromDown", "fromDown");
                    intent.putExtra("audioBooksId", blist.get(saved).getBooks_Id());
                    intent.putExtra("bookSectionList", (Serializable) blist);
                    intent.putExtra("audioBooksTitle", blist.get(saved).getBooks_title());
                    ScreenManager.getScreenManager().StartPage(MyDownload_Activity.this, intent, true);
                }
            });
            return view;
        }
    }

    /**
     * Video list adapter over dlist. Clicking a row plays it, and the delete icon calls
     * deleteDialog with type 1.
     */
    class ListAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return dlist.size();
        }

        @Override
        public Object getItem(int i) {
            return dlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder2 viewHolder2 = null;
            if (view == null) {
                viewHolder2 = new ViewHolder2();
                view = LayoutInflater.from(MyDownload_Activity.this).inflate(cn.obvato.manmanapp.stkt.R.layout.adapter_mydownload_item, null);

                viewHolder2.mydownload_item_icon = (ImageView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_icon);
                viewHolder2.mydownload_item_title = (TextView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_title);
                viewHolder2.mydownload_item_content = (TextView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_content);
                viewHolder2.mydownload_item_ischoose = (ImageView) view.findViewById(cn.obvato.manmanapp.stkt.R.id.mydownload_item_ischoose);

                view.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) view.getTag();
            }
            // Every video row gets the video icon, whatever the file type.
            viewHolder2.mydownload_item_icon.setImageResource(cn.obvato.manmanapp.stkt.R.drawable.mydownload_video);
            viewHolder2.mydownload_item_title.setText(dlist.get(position).getName());
            if (isStartDelete) {
                viewHolder2.mydownload_item_ischoose.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.mydownload_item_ischoose.setVisibility(View.INVISIBLE);
            }
            viewHolder2.mydownload_item_ischoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog(position, 1);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shared audio playback is paused before the video screen opens, so the two do
                    // not play together.
                    if (AudioPlayService.mediaPlayer != null) {
                        AudioPlayService.mediaPlayer.pause();
                    }
                    Intent intent = new Intent(MyDownload_Activity.this, Video_Activity.class);
                    intent.putExtra("video", dlist.get(position).getPath());
                    intent.putExtra("title", dlist.get(position).getName());
                    ScreenManager.getScreenManager().StartPage(MyDownload_Activity.this, intent, true);
                }
            });
            return view;
        }
    }

    /**
     * 显示提示框
     */
    @Override
    public void showSuggestMsg() {
        // Gets a fresh ShowProgress for the loading text. It is shown through the handler, and
        // only while the activity is not finishing, so no dialog is attached to a closing window.
        if (showProgress != null)
            showProgress = null;
        showProgress = ShowProgress.getInstance(this, getResources().getString(
                cn.obvato.manmanapp.stkt.R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!MyDownload_Activity.this.isFinishing()) {
                    showProgress.showProgress(MyDownload_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {
    }

    private void dataIsEmpty() {
    }

    @Override
    public void doQuery() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
