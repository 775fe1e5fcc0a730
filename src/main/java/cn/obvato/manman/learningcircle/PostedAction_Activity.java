/*
 * Collects text and picked images and posts them. By default they go to the learning circle with a
 * visibility setting; when opened from a reading plan they go to that plan's reading circle. Each
 * picked image is copied into the cache, kept in files for upload, and shown as a thumbnail. The
 * visibility page returns its choice with result code 1, which onActivityResult tells apart from a
 * picked image's RESULT_OK. On success showResult closes the page with a result code.
 */
package cn.obvato.manman.learningcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布动态：文字和图片，可选谁可以看；从阅读计划进入(isRead)时发到该计划的阅读圈。
 * 发布成功以结果码7返回，列表页据此刷新
 */
public class PostedAction_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private EditText posted_content_edit;
    private LinearLayout posted_image_liner;
    private TextView posted_look_text;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    /**
     * isRead is "isRead" only when the opener passed that value; readbookId and planId then fill
     * the reading circle url.
     */
    public String isRead = "", readbookId = "", planId = "";
    public String look = "1";//1:公开 2：私密
    /**
     * Copies of picked images in pick order; the list size also numbers the cache file names.
     */
    private ArrayList<File> files = new ArrayList<File>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_postedaction);
        customizeToast = new CustomizeToast(this);
        Intent intent = getIntent();
        // Without the isRead extra all three stay empty, and the post goes to the learning circle.
        if (intent.hasExtra("isRead")) {
            isRead = intent.getStringExtra("isRead");
            readbookId = intent.getStringExtra("readbookId");
            planId = intent.getStringExtra("planId");
        }
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.posted_title));
        item2.setVisibility(View.VISIBLE);
        Button item3 = (Button) findViewById(R.id.item3);
        item3.setText(getResources().getString(R.string.pinglun_fabu_title));
        item3.setVisibility(View.VISIBLE);
        item3.setOnClickListener(this);
        findViewById(R.id.back_image_left).setVisibility(View.VISIBLE);
        findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
        findViewById(R.id.menu_image_right).setVisibility(View.VISIBLE);

        posted_content_edit = (EditText) findViewById(R.id.posted_content_edit);
        posted_image_liner = (LinearLayout) findViewById(R.id.posted_image_liner);
        findViewById(R.id.posted_addimage).setOnClickListener(this);
        posted_look_text = (TextView) findViewById(R.id.posted_look_text);
        LinearLayout posted_look_liner = (LinearLayout) findViewById(R.id.posted_look_liner);
        posted_look_liner.setOnClickListener(this);
        //阅读圈的心得不设谁可以看
        if (isRead.equals("isRead")) {
            posted_look_liner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item3:
                sendDynamic();
                break;
            case R.id.posted_addimage:
                //从相册选图
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // The chosen image comes back as RESULT_OK with a content uri in data.
                startActivityForResult(pick, 2);
                break;
            case R.id.posted_look_liner:
                Intent intent = new Intent(this, LearningCricle_LookActivity.class);
                intent.putExtra("look", look);
                // The look page is pushed on the page stack, and its choice is read back under
                // result code 1.
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled pick, changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == 1) {//谁可以看
            look = data.getStringExtra("look");
            // Any value other than "2" shows the open label.
            posted_look_text.setText(getResources().getString(look.equals("2") ? R.string.circle_private : R.string.circle_open));
        } else if (resultCode == RESULT_OK && data.getData() != null) {//选中的图片
            // Files are named posted0.jpg, posted1.jpg and so on by count, so each pick keeps its
            // own cache file.
            File file = saveImage(this, data.getData(), "posted" + files.size() + ".jpg");
            if (file == null) {
                return;
            }
            files.add(file);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            // 64 dp is converted to pixels with the screen density, e.g. 128 px at density 2.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            // Inserting at childCount - 1 keeps the layout's last existing child at the end, after
            // every thumbnail.
            posted_image_liner.addView(image, posted_image_liner.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
        }
    }

    //把选中的图片存成缓存文件，上传时用
    static File saveImage(Activity activity, Uri uri, String name) {
        // The copy goes to the app cache directory, overwriting any file with the same name.
        File file = new File(activity.getCacheDir(), name);
        try {
            // The content resolver reads the picker's uri, which need not be a plain file path.
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            // Any error while opening or copying returns null, and both callers then skip the
            // image.
            return null;
        }
    }

    //发布：动态发到学习圈，心得发到阅读计划
    private void sendDynamic() {
        String content = posted_content_edit.getText().toString().trim();
        // A post needs text or at least one image; images alone are accepted.
        if (content.equals("") && files.isEmpty()) {
            customizeToast.SetToastShow(getResources().getString(R.string.posted_empty));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        // An empty array, not null, is sent when no image was picked.
        File[] images = files.toArray(new File[files.size()]);
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this, true, true);
        if (isRead.equals("isRead")) {
            // Example: with readbookId 5 and planId 9, both are formatted into urlReadAddCircle in
            // that order.
            task.execute(new HttpQry("POST", Static.readAddCircle, String.format(Static.urlReadAddCircle, readbookId, planId), params, images));
        } else {
            // type is 1 here, where the article page sends 2, and canSee carries the chosen look;
            // the reading circle post sends only content.
            params.put("type", "1");
            params.put("canSee", look);
            task.execute(new HttpQry("POST", Static.addCircleDynamic, Static.urladdCircleDynamic, params, images));
        }
    }

    @Override
    public void showResult(int flag, Object object) {
        // Either flag means this page's post has finished; success, login status "2", and other
        // failures are handled as on the other circle pages.
        if (flag == Static.addCircleDynamic || flag == Static.readAddCircle) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.posted_success));
                    // Set before finish so the opener receives it.
                    setResult(7, new Intent());
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else if (commonality.getLogin_status().equals("2")) {
                    returnLogin();
                } else {
                    customizeToast.SetToastShow(commonality.getDesc());
                }
            }
        }
    }

    @Override
    public void showSuggestMsg() {
        // The dialog is shown through the handler, and only while the page is not finishing.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(PostedAction_Activity.this);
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

    @Override
    public void doQuery() {
    }
}
