/*
 * Runs a settings screen: initView builds image-loading options, reads an optional sex extra and
 * wires the header and each settings row to onClick, filling in the image cache size, the
 * installed version name and the stored user id. Row clicks either open other screens or start one
 * of three flows that share the m_updateDlg field: clearing caches, logging out and checking for
 * an update. The update check sends a GET request whose reply is matched in showResult;
 * compareVersion decides whether to offer the download, which needs write-storage permission
 * before DownloadService2 is started with the APK URL.
 */
package cn.obvato.manman;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.audio.AudioPlayService;
import cn.obvato.downloadfile.DownloadService2;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.VersionBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.DataCleanManager;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SetingActivity extends BaseActivity implements Qry,View.OnClickListener{

    private LinearLayout menu_image_right,liner_goodstype,back_image_left,search_image_left;

    private ShowProgress showProgress;

    private Intent intent;
    public ImageView item1;
    public TextView seting_changepwd;//修改密码
    public TextView seting_aboutme;//关于我们
    public TextView seting_feedback;//意见反馈
    private DisplayImageOptions options;
    /**
     * Stays empty unless the launching intent carries a "sex" extra.
     */
    public String sex = "";
    public String sexselect = "";
    private CustomizeToast customizeToast;
    private LinearLayout seting_clearcache_liner;//清理缓存
    public TextView useroid_info_text,getcacheinfo_text,getversion_code_text;//获取缓存文件大小,获取version版本号
    public Button return_outlogin;//退出登录
    private LinearLayout seting_version;//获取当前版本号

    /**
     * Set only by a successful version reply in showResult; requestPermission and
     * onRequestPermissionsResult read its APK URL, so the download path depends on that reply
     * having arrived first.
     */
    public VersionBean versionBean;        //版本的bean对象
    /**
     * Filled as a side effect of getVersionName during setup; if that lookup fails it stays null,
     * compareVersion then returns 0, and no update is offered.
     */
    public String oldversion;           //旧版本号
    @Override
    public void initView() {
        setContentView(R.layout.activity_seting);

        // Caches in memory and on disk, decodes as RGB_565 stretched to the exact size, and uses
        // one placeholder image for loading, empty URI and failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                        bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.infotop_image)//设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.infotop_image) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.infotop_image)
                .build();
        intent = this.getIntent();
        if (intent.hasExtra("sex")) {
            sex = intent.getStringExtra("sex");
        }
        setTitle();
    }

    private void setTitle(){
        customizeToast=new CustomizeToast(this);
        TextView headText=(TextView)findViewById(R.id.item2);
        headText.setText(getResources().getString(R.string.seting_setinginfo_title));
        headText.setVisibility(View.VISIBLE);

        item1=(ImageView)findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype=(LinearLayout)findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left=(LinearLayout)findViewById(R.id.search_image_left);
        menu_image_right=(LinearLayout)findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        seting_clearcache_liner=(LinearLayout)findViewById(R.id.seting_clearcache_liner);
        seting_clearcache_liner.setOnClickListener(this);
        //修改密码
        seting_changepwd=(TextView)findViewById(R.id.seting_changepwd);
        seting_changepwd.setOnClickListener(this);
        //关于我们
        seting_aboutme=(TextView)findViewById(R.id.seting_aboutme);
        seting_aboutme.setOnClickListener(this);
        //意见反馈
        seting_feedback=(TextView)findViewById(R.id.seting_feedback);
        seting_feedback.setOnClickListener(this);
        //版本号
        seting_version=(LinearLayout)findViewById(R.id.seting_version);
        seting_version.setOnClickListener(this);
        //当前id
        useroid_info_text=(TextView)findViewById(R.id.useroid_info_text);
        //缓存文件大小
        getcacheinfo_text=(TextView) findViewById(R.id.getcacheinfo_text);
        //获取当前版本号
        getversion_code_text=(TextView)findViewById(R.id.getversion_code_text);

        //退出登录
        return_outlogin=(Button)findViewById(R.id.return_outlogin);
        return_outlogin.setOnClickListener(this);

        // The size is read from the image loader's own cache directory; a failure is only printed,
        // leaving the label with its layout text.
        File file = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
        try {
            getcacheinfo_text.setText(DataCleanManager.getCacheSize(file));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The logout button appears only while the stored login flag is set.
        if(preferencesUtil.getIsLog()){
            return_outlogin.setVisibility(View.VISIBLE);
        }else{
            return_outlogin.setVisibility(View.GONE);
        }

        //获取当前版本号
        try{
            getversion_code_text.setText("V"+(getVersionName()));
        }catch (Exception e){
            e.printStackTrace();
        }
        //设置当前id
        useroid_info_text.setText(preferencesUtil.getUid());
    }

    /**
     * 获取当前程序的版本名
     */
    private String getVersionName() throws Exception {
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        // Keeping the installed version name in oldversion is what lets showResult compare it with
        // the server's version later.
        oldversion=version;
        return version;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
//顶部退出监听
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            // Logging out goes through a confirmation dialog first.
            case R.id.return_outlogin:
                MakesureCancel();
                break;
            // Changing the password requires a login; when the flag is unset the login screen
            // opens instead.
            case R.id.seting_changepwd:
                if(preferencesUtil.getIsLog()){
                    intent = new Intent(SetingActivity.this,ChangePassword_Activity.class);
                    ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                }else{
                    intent = new Intent(SetingActivity.this,LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                }
                break;
            case R.id.seting_aboutme:
                 intent = new Intent(SetingActivity.this,Aboutme_Activity.class);
                 ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                break;
            case R.id.seting_feedback:
                 intent = new Intent(SetingActivity.this,Feedback_Activity.class);
                 ScreenManager.getScreenManager().StartPage(SetingActivity.this, intent, true);
                break;
            case R.id.seting_clearcache_liner:
                clearCache();
                break;
            case R.id.seting_version:
                //获取当前版本号
                getVersion();
                break;
        }
    }

    /**
     * 获取版本信息
     */
    public void getVersion(){
        Map<String, String> params = new HashMap<String, String>();
        // Sends a GET with no parameters to the version URL, tagged with Static.getVersion; this
        // activity is passed as the callback, and showResult matches replies on that tag.
        new LLAsyPostImageTask("",true,SetingActivity.this,SetingActivity.this,true,true).execute(
                new HttpQry("GET", Static.getVersion, Static.urlGetVersion, params, (File[]) null));
    }

    @Override
    public void showResult(int fun, Object result) {
        // Example: installed 1.9 against server 1.10 gives -1 (the second parts have lengths 1 and
        // 2), so the update dialog opens; an equal or older server version shows the up-to-date
        // toast, and a code other than 1 shows the reply's desc.
        if (fun == Static.getVersion) {
            Commonality temp = (Commonality)result;
            if (temp != null){
                if (temp.getCode() == 1){
                    versionBean = temp.getVersionBean();
                    if (compareVersion(oldversion,versionBean.getVersionNum()) < 0) {
                        updateDialog();
                    } else {
                        customizeToast.SetToastShow(getResources().getString(R.string.version_tips1));
                    }
                }else{
                    customizeToast.SetToastShow(temp.getDesc());
                }
            }
        }
    }

    //根据版本号和内容弹出弹窗让用户选择是否升级
    protected CustomizeBgDialog m_updateDlg = null;

    public void updateDialog() {
        m_updateDlg = new CustomizeBgDialog(SetingActivity.this);
        m_updateDlg.setTitleString("版本检测");
        m_updateDlg.setMessage("有新的版本,是否更新？");
        m_updateDlg.setLeftButton(R.string.version_tips2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        // Confirming does not download directly; requestPermission decides whether storage
        // permission must be asked for first.
        m_updateDlg.setRightButton(R.string.version_tips3, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //动态申请读写权限
                requestPermission();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
         //动态申请读写权限
    private final int CAMERA_REQUEST_CODE = 1;
         @TargetApi(Build.VERSION_CODES.M)
         private void requestPermission() {
             // Without write-storage permission the system prompt is shown (both branches make the
             // same request) and the download waits for onRequestPermissionsResult; with it, the
             // download service starts at once and the update dialog closes.
             if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                 if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                         Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                     ActivityCompat.requestPermissions(this,
                             new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                             CAMERA_REQUEST_CODE);
                 } else {
                     ActivityCompat.requestPermissions(this,
                             new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                             CAMERA_REQUEST_CODE);
                 }
             } else {
                 System.out.print("11111111");
                 download(versionBean.getApkUrl());
                 m_updateDlg.dismiss();
             }
         }
         /**
          * 权限通过后回调
          */
         @Override
         public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
             super.onRequestPermissionsResult(requestCode, permissions, grantResults);
             if (requestCode == CAMERA_REQUEST_CODE) {
                 // A grant starts the download and closes the dialog; a denial with "don't ask
                 // again" set (the rationale check is then false) shows a toast; a plain denial
                 // does nothing, so the update dialog stays open for another try.
                 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                     download(versionBean.getApkUrl());
                     m_updateDlg.dismiss();
                 } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                     //已勾选不再提示, 提示用户权限被拒绝
                     customizeToast.SetToastShow(getResources().getString(R.string.photo_jzpress2_string));
                 }
             }
         }
    /**
     * 确认退出提示
     */
    public void MakesureCancel (){

        m_updateDlg = new CustomizeBgDialog(SetingActivity.this);
        m_updateDlg.setTitle(R.string.warm_prompt);
        m_updateDlg.setMessage(getResources().getString(com.hyphenate.easeui.R.string.return_outlogin_title));
        m_updateDlg.setLeftButton(R.string.common_cancel,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
                m_updateDlg=null;
                // Logout order: clear the saved and in-memory login flags, reset the cookie to a
                // fixed default, and clear the token and account-switch values; then stop audio,
                // reset the push alias and tags, sign out of chat, and finally leave the screen.
                preferencesUtil.setIsLog(false);
                //修改清空会话的登录状态
                Static.isLog = false;
                preferencesUtil.setCookie("compCode=manmanstkt");
                preferencesUtil.setaccess_token("");

                preferencesUtil.setswitchAccount("");
                preferencesUtil.setswitchswitchname("");
                preferencesUtil.setifswitch("0");

                //账号切换刷新
                preferencesUtil.setTaskrefresh("0");

                //跳转首页之前关闭录音播放
                if(AudioPlayService.datas!=null){
                    // Audio is stopped only when the player service holds data.
                    AudioPlayService.notifiClour();
                }
                //跳转首页的时候,需要删除自己的别名
                JPushInterface.deleteAlias(SetingActivity.this, 1);
                //重置标签,以便重新登录的时候定向推送
                Set<String> set = new HashSet<String>();
                set.add("jpush");
                JPushInterface.setTags(getApplicationContext(), 1, set);
                //退出注销环信
                logout();
                ScreenManager.getScreenManager().goBlackPage();
                finish();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }

    /**
     * logout
     * 退出环信
     */
    void logout(){
        final String st = getResources().getString(com.hyphenate.easeui.R.string.Are_logged_out);
        // Both the success and the error callbacks post empty tasks to the UI thread, so neither
        // outcome of this sign-out changes the screen.
        DemoHelper.getInstance().logout(true,new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }
    /*
    清除缓存
    * */

    public void clearCache (){

        m_updateDlg = new CustomizeBgDialog(SetingActivity.this);
        m_updateDlg.setTitle(R.string.clearcache_type_title);
        m_updateDlg.setMessage(getResources().getString(R.string.clearcache_info_title));
        m_updateDlg.setLeftButton(R.string.common_cancel,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.setRightButton(R.string.dilog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                DataCleanManager.cleanApplicationData(SetingActivity.this, context.getCacheDir().getPath());
                //再次获缓存文件大小
                try {
                    StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
                    getcacheinfo_text.setText("0.0Byte");
                    customizeToast.SetToastShow(getResources().getString(R.string.clear_info_title));
                }catch (Exception e){
                    e.printStackTrace();
                }
                m_updateDlg.dismiss();
            }
        });
        m_updateDlg.FullWithCostomizeShow();
    }
    @Override
    public void doQuery() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {


    }

    @Override
    public void showSuggestMsg() {
        // Any old progress reference is dropped and a new instance fetched; the show is posted to
        // the handler and skipped once the activity is finishing.
        if (showProgress != null){
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(SetingActivity.this,getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(SetingActivity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }
    /**
     * Passes the APK address to DownloadService2 under the "url" extra and leaves the download to
     * that service.
     */
    public void download(String apkUrlInfo) {
        /** 启动服务下载, 并且传递当前文件对应的路径 */
        Intent intent = new Intent(this, DownloadService2.class);
        intent.putExtra("url",  apkUrlInfo);
        startService(intent);
    }

    /**
     * 比较两个版本号的大小
     *
     * @param version1
     * @param version2
     * @return int 相等为0 ，version1 大于 version2 为正数 , version1小于version2为负数
     */
    public static int compareVersion(String version1, String version2) {
        // A null on either side counts as equal, which keeps showResult from offering an update.
        if (version1 == null || version2 == null) {
            return 0;
        }
        int result = 0;
        String[] versionArray1 = version1.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = version2.split("\\.");
        int minLen = Math.min(versionArray1.length, versionArray2.length);//取最小长度值
        int diff = 0;
        // For each part, the longer string is larger first (so "10" beats "9"); only parts of
        // equal length are compared character by character, and the first difference ends the
        // loop.
        for (int i = 0; i < minLen; i++) {//先比较长度
            diff = versionArray1[i].length() - versionArray2[i].length();//注意此处为String类型比较，不能转为float型比较，因为有2.3.3这样的版本号
            if (diff != 0) {
                break;
            }
            diff = versionArray1[i].compareTo(versionArray2[i]);//再比较字符
            if (diff != 0) {
                break;
            }
        }
        // If all shared parts match, the version with more parts is larger: "1.2" against "1.2.1"
        // gives 2 - 3 = -1.
        result = diff != 0 ? diff : versionArray1.length - versionArray2.length;//如果位数不一致，比较多余位数
        return result;
    }
}
