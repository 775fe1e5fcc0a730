/*
 * Edits a title, tag, body and optional cover, then posts them as type 2. A new article goes to
 * the add endpoint; one opened with an id goes to the update endpoint formatted with that id. A
 * picked cover is copied into the cache by PostedAction_Activity.saveImage and sent as the only
 * file. A success reply closes the page with a result code, and login status "2" leads to
 * returnLogin.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.HashMap;
import java.util.Map;

/**
 * 写文章或修改未发布的文章(传入id、title、tag、content、urlimage)。
 * 发布(status 1)或存草稿(status 0)；新文章成功后以结果码7返回，修改的以6返回
 */
public class ArticleAddAction_Activity extends BaseActivity implements Qry, View.OnClickListener {
    private EditText article_title_edit, article_tag_edit, article_content_edit;
    private ImageView article_image;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;
    /**
     * Empty means a new article. Any other value is the article being edited, and it picks both
     * the endpoint and the result code.
     */
    public String id = "";
    private File file;//新选的封面

    @Override
    public void initView() {
        setContentView(R.layout.activity_articleaddaction);
        customizeToast = new CustomizeToast(this);
        ImageView item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(R.string.article_add_title));
        item2.setVisibility(View.VISIBLE);
        Button item3 = (Button) findViewById(R.id.item3);
        item3.setText(getResources().getString(R.string.pinglun_fabu_title));
        item3.setVisibility(View.VISIBLE);
        item3.setOnClickListener(this);
        findViewById(R.id.back_image_left).setVisibility(View.VISIBLE);
        findViewById(R.id.liner_goodstype).setVisibility(View.VISIBLE);
        findViewById(R.id.menu_image_right).setVisibility(View.VISIBLE);
        findViewById(R.id.article_draft_btn).setOnClickListener(this);

        article_title_edit = (EditText) findViewById(R.id.article_title_edit);
        article_tag_edit = (EditText) findViewById(R.id.article_tag_edit);
        article_content_edit = (EditText) findViewById(R.id.article_content_edit);
        article_image = (ImageView) findViewById(R.id.article_image);
        article_image.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {//修改
            id = intent.getStringExtra("id");
            article_title_edit.setText(intent.getStringExtra("title"));
            article_tag_edit.setText(intent.getStringExtra("tag"));
            article_content_edit.setText(intent.getStringExtra("content"));
            String urlimage = intent.getStringExtra("urlimage");
            // The old cover is only displayed; file stays null, so an edit without a new pick
            // sends no image.
            if (urlimage != null && !urlimage.equals("")) {
                mImagerLoader.displayImage(urlimage, article_image);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item1:
                // Every closing path here pops the page stack before finish.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item3:
                saveArticle("1");
                break;
            case R.id.article_draft_btn:
                saveArticle("0");
                break;
            case R.id.article_image:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // onActivityResult does not check request code 2; it takes any OK result that
                // carries a data uri.
                startActivityForResult(pick, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives no data and leaves the current cover.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The fixed name means each pick overwrites the last copy; if saveImage returns null,
            // the previous cover stays.
            File image = PostedAction_Activity.saveImage(this, data.getData(), "article.jpg");
            if (image != null) {
                file = image;
                article_image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            }
        }
    }

    //status 1:发布 0：草稿
    private void saveArticle(String status) {
        // After trimming, a title or body of only spaces counts as empty.
        String title = article_title_edit.getText().toString().trim();
        String content = article_content_edit.getText().toString().trim();
        if (title.equals("") || content.equals("")) {
            customizeToast.SetToastShow(getResources().getString(R.string.article_empty));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("title", title);
        params.put("label", article_tag_edit.getText().toString().trim());
        params.put("content", content);
        params.put("status", status);
        // null rather than an empty array when no cover was picked.
        File[] images = file == null ? null : new File[]{file};
        LLAsyPostImageTask task = new LLAsyPostImageTask("", true, this, this, true, true);
        if (id.equals("")) {
            task.execute(new HttpQry("POST", Static.addCircleDynamic, Static.urladdCircleDynamic, params, images));
        } else {
            // Example: with id 42, the update url is Static.urlupdateArticle with 42 formatted in.
            task.execute(new HttpQry("POST", Static.updateArticle, String.format(Static.urlupdateArticle, id), params, images));
        }
    }

    @Override
    public void showResult(int flag, Object object) {
        // Add and update replies are handled alike, since both arrive as a Commonality.
        if (flag == Static.addCircleDynamic || flag == Static.updateArticle) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.article_saved));
                    // setResult must come before finish for the opener to receive the code.
                    setResult(id.equals("") ? 7 : 6, new Intent());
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
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // The dialog is shown through the handler and skipped once the page is finishing, since a
        // dialog cannot be shown for a finishing activity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(ArticleAddAction_Activity.this);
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
