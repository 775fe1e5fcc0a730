/*
 * Lets the signed-in user view and edit their profile: nickname, real name, sex, self-description
 * and avatar. initView prepares the image display options and the avatar file Uri, then setTitle
 * wires up the views and fills them from preferencesUtil. Submitting posts the edited fields
 * through LLAsyPostImageTask. The avatar path runs from the camera permission check to a chooser
 * popup, then camera or album, then the system crop, then preview and upload through
 * LLAsyImageTask. Both requests report back through showResult, keyed by Static ids, while the sex
 * picker answers through onActivityResult with result code 1011.
 */
package cn.obvato.manman;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvato.app.TzbApplication;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyImageTask;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgressHide;
import cn.photoview.utils.CropUtils;
import cn.photoview.utils.FileUtil;
import cn.photoview.utils.PermissionUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the Qry callback for the network tasks it starts, passing itself to them, and as the
 * click listener for the clickable views wired in setTitle.
 */
public class MyInfoActivity extends BaseActivity implements Qry, View.OnClickListener {
    private PopupWindow popupWindowcheck;

    public ImageView myinfo_photo_image;
    public EditText myinfo_nickname_text;
    public EditText myinfo_username_text;
    public TextView myinfo_sex_text;
    public EditText myinfo_jieshao_edit;
    /**
     * Starts from the stored sex in setTitle and is replaced by the picker result in
     * onActivityResult. It is sent as-is in getUpdateUserInfo and written to preferences only
     * after the server accepts it.
     */
    public String sexselect = "";//1为男，2为女
    private CustomizeToast customizeToast;
    private ShowProgressHide showProgress;

    private LinearLayout back_image_left;//返回按钮
    private LinearLayout search_image_left;//更新按钮
    private LinearLayout menu_image_right;

    private LinearLayout select_sex_liner;

    /**
     * Paths queued for upload; only compressAndUploadAvatar fills it, clearing it first and adding
     * one path, so updatePhoto sends exactly one file.
     */
    private List<String> strings = new ArrayList<String>();

    private Intent intent;
    /**
     * Empty unless the launching intent carries a position extra; a non-empty value makes the back
     * button consult positiontype.
     */
    private String position = "";

    /**
     * Stays "0" until an avatar upload succeeds while position is set, then becomes "1", which
     * makes back return position to the caller with result code 1001.
     */
    private String positiontype = "0";

    private LinearLayout liner_goodstype;
    /**
     * Built once on first use in initPopuptWindow and reused on later calls.
     */
    private PopupWindow mPopupWindow;

    private LinearLayout show_onclick_liner;

    private ImageView imageView_pop;


    public ImageView item1;
    public ImageView item_imageView;

    private Bitmap imageBitmap;

    private Uri imageUri;
    private DisplayImageOptions options;

    @Override
    public void initView() {
        // Resizes the layout when the soft keyboard opens, so the focused edit field stays above
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_myinfo);
        /**
         * 设置默认加载图片
         */
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//加载到内存
                .cacheOnDisc(true)//缓存到硬盘
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  //设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .showImageOnLoading(R.drawable.photo_default)// 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.photo_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.photo_default)  // 设置图片加载/解码过程中错误时候显示的图片
                .displayer(new RoundedBitmapDisplayer(10))// 设置成圆角图片
                .build();//构建完成
        intent = getIntent();
        if (intent.hasExtra("position")) {
            position = intent.getStringExtra("position");
        }

        mFilePath = getRootPath() + "/honjane" + File.separator;

        // The camera writes its photo here, the crop step writes its result back over the same
        // file, and the upload reads it, so this one file carries the picture from capture to
        // upload.
        file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);

        } else {
            /**
             * 7.0 调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
             */
            uri = FileProvider.getUriForFile(TzbApplication.getApp(), "cn.obvato.manmanapp.stkt.fileprovider", file);
        }

        setTitle();
    }

    /**
     * Returns the external storage root when its state is MEDIA_MOUNTED; otherwise it returns the
     * data directory path with "/data" appended.
     */
    public static String getRootPath() {
        String sdCard = Environment.MEDIA_MOUNTED;
        String sdPath = Environment.getExternalStorageState();
        String rootPath;
        if (sdCard.equals(sdPath)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootPath = Environment.getDataDirectory().getAbsolutePath() + "/data";
        }
        return rootPath;
    }

    /**
     * Every findViewById here depends on the layout set in initView, so this must run after
     * setContentView. It also creates customizeToast, which later steps use for prompts.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        TextView title_tv = (TextView) findViewById(R.id.item2);
        title_tv.setText(getResources().getString(R.string.peopleinfo_info_title));
        title_tv.setVisibility(View.VISIBLE);

        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        select_sex_liner = (LinearLayout) findViewById(R.id.select_sex_liner);
        select_sex_liner.setOnClickListener(this);

        show_onclick_liner = (LinearLayout) findViewById(R.id.show_onclick_liner);
        show_onclick_liner.setOnClickListener(this);
        item_imageView = (ImageView) findViewById(R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(R.drawable.useredit_bg_click);
        myinfo_photo_image = (ImageView) findViewById(R.id.myinfo_photo_image);
        myinfo_photo_image.setOnClickListener(this);

        myinfo_nickname_text = (EditText) findViewById(R.id.myinfo_nickname_text);
        myinfo_username_text = (EditText) findViewById(R.id.myinfo_username_text);
        myinfo_sex_text = (TextView) findViewById(R.id.myinfo_sex_text);
        myinfo_jieshao_edit = (EditText) findViewById(R.id.myinfo_jieshao_edit);
        // A missing or empty stored nickname falls back to a default label string followed by the
        // user id.
        if (preferencesUtil.getNickname() != null && !preferencesUtil.getNickname().equals("")) {
            myinfo_nickname_text.setText(preferencesUtil.getNickname());
        } else {
            myinfo_nickname_text.setText(getResources().getString(R.string.userinfo_normal_string) + preferencesUtil.getUid());
        }
        sexselect = preferencesUtil.getSex();
        if (!preferencesUtil.getTruename().equals("")) {
            myinfo_username_text.setText(preferencesUtil.getTruename());
        }
        // A stored sex other than "1" or "2" leaves the label as the layout defines it.
        if (preferencesUtil.getSex().equals("1")) {
            myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));
        } else if (preferencesUtil.getSex().equals("2")) {
            myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
        }
        myinfo_jieshao_edit.setText(preferencesUtil.getDetail());
        // Loads the avatar from the per-user photo URL, showing the default photo while loading,
        // for an empty URL, or on failure.
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myinfo_photo_image, options);
    }

    /**
     * 事件响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image_left:
            case R.id.item1:///同back_image_left
                // When opened with a position extra after an avatar upload succeeded, the caller
                // gets position back with result code 1001. Every other case calls ScreenManager's
                // goBlackPage and closes this page.
                if (!position.equals("")) {
                    if (positiontype.equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(1001, intent);
                        finish();
                    } else {
                        ScreenManager.getScreenManager().goBlackPage();
                        finish();
                    }
                } else {
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                }
                break;
            case R.id.item_imageView://提交
                // The real name is required; when it is empty a prompt is shown and no request is
                // sent.
                if (myinfo_username_text.getText().toString().equals("")) {
                    customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_username_title));
                    return;
                }
                // getCurrentFocus returns null when no view holds focus.
                View hide_view = getCurrentFocus();
                hideKeyboard(hide_view != null ? hide_view.getWindowToken() : null);
                getUpdateUserInfo();
                break;
            case R.id.myinfo_photo_image:////修改头像
                // The chooser popup opens only once CAMERA is granted, even though it also offers
                // the album option.
                requestPermission();
                break;
            case R.id.select_sex_liner://选择性别
                // Passes the current choice to the picker, which answers through onActivityResult
                // with result code 1011.
                Intent intent = new Intent(this, Myinfo_SexActivity.class);
                intent.putExtra("sex", sexselect);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
        }
    }

    /**
     * Shows the current avatar in a full-screen popup. The window and its tap-to-toggle listener
     * are built once, while the image is cleared and reloaded on every call so the previous
     * picture doesn't linger while loading.
     */
    private void initPopuptWindow() {
        if (mPopupWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.imageview_pop, null);
            imageView_pop = (ImageView) view.findViewById(R.id.img_pop);
            mPopupWindow = new PopupWindow(view, ActionBar.LayoutParams.FILL_PARENT,
                    ActionBar.LayoutParams.FILL_PARENT, true);
            mPopupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置PopupWindow的背景
            mPopupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸
            mPopupWindow.update();
            imageView_pop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();// 关闭
                    } else {
                        mPopupWindow.showAsDropDown(v);// 显示
                    }
                }
            });
        }
        imageView_pop.setImageDrawable(null);
        mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), imageView_pop, options);
        mPopupWindow.showAtLocation((View) findViewById(R.id.show_onclick_liner),
                Gravity.CENTER, 0, 0);
    }

    /**
     * 动态申请相机权限
     */
    @TargetApi(23)
    private void requestPermission() {
        // If CAMERA is already granted the chooser opens at once; otherwise the user's answer
        // arrives in onRequestPermissionsResult under CAMERA_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA_REQUEST_CODE);
            }
        } else {
            showPopupWindow(myinfo_photo_image);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On grant the chooser opens. On denial a notice appears only when the system will no
        // longer show a rationale, which is the state after the user chose not to be asked again.
        if (requestCode == CAMERA_REQUEST_CODE) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow(myinfo_photo_image);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.CAMERA)) {
                    customizeToast.SetToastShow(getResources().getString(R.string.photo_jzpress_string));
                }
            }
        }
    }

    /**
     * Shows a centered two-button chooser anchored to myinfo_photo_image and dims the activity
     * window to half opacity while it is open; the dismiss listener restores full opacity.
     */
    private void showPopupWindow(View parent) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.alert_setphoto_menu_layout, null);

        // 获取屏幕的宽和高
        WindowManager m = getWindowManager();
        Display defaultDisplay = m.getDefaultDisplay();
        Point outSize = new Point();
        defaultDisplay.getSize(outSize);
        int x = outSize.x;
        int y = outSize.y;

        // Both dimensions are WRAP_CONTENT, so the popup takes the size of the menu layout.
        popupWindowcheck = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup or the back key
        // dismiss it.
        popupWindowcheck.setFocusable(true);
        popupWindowcheck.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowcheck.setBackgroundDrawable(dw);
        // PopupWindow only reacts to outside touches when it has a background, so one must be set;
        // the drawable set last is the one in effect.
        popupWindowcheck.setBackgroundDrawable(new BitmapDrawable());

        WindowManager m1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);


        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dimming works by lowering the alpha of the whole activity window; onDismiss must set it
        // back to 1, or the screen stays faded after the popup closes.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        popupWindowcheck.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        popupWindowcheck.showAtLocation(myinfo_photo_image, Gravity.CENTER, 0, 0);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Button btnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also fires the dismiss listener, which restores the window
                // alpha before the camera opens.
                popupWindowcheck.dismiss();
                Log.e("TAG", ".....");
                // Capture starts only if PermissionUtil reports the permission; otherwise the tap
                // just closes the popup.
                if (PermissionUtil.hasCameraPermission(MyInfoActivity.this))
                    uploadAvatarFromPhotoRequest();
            }
        });
        Button btnCheckFromGallery = (Button) view
                .findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowcheck.dismiss();
                uploadAvatarFromAlbumRequest();
            }
        });
    }

    /**
     * Returns true as soon as one UTF-16 char fails isEmojiCharacter, and false for an empty
     * string. A character above U+FFFF, such as many emoji, is stored as two surrogate chars in
     * 0xD800–0xDFFF, which lie outside every accepted range. So "ab" returns false, while a string
     * holding such an emoji returns true.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for NUL, tab, line feed, carriage return and chars in 0x20–0xD7FF or
     * 0xE000–0xFFFD. It returns false for other control chars, surrogate halves, 0xFFFE and
     * 0xFFFF.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 获取更新用户信息
     */
    private void getUpdateUserInfo() {
        // Takes sex, real name, nickname and description from the form, and login name and phone
        // from preferences. The form text is trimmed here, although showResult later saves the
        // untrimmed field text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sex", sexselect);
        params.put("loginname", preferencesUtil.getUsername());
        params.put("trueName", myinfo_username_text.getText().toString().trim());
        params.put("nickname", myinfo_nickname_text.getText().toString().trim());
        params.put("phone", preferencesUtil.getsMobileNumbers());
        params.put("yourselfDescribe", myinfo_jieshao_edit.getText().toString().trim());

        LLAsyPostImageTask task = new LLAsyPostImageTask("6", true, this, this, true, true);
        // Static.updateInfoData is the id that showResult matches to recognise this reply.
        task.execute(new HttpQry("POST", Static.updateInfoData, Static.urlupdateInfoData, params, null));
    }

    /**
     * 回调函数
     */
    @Override
    public void showResult(int id, Object object) {
        // Both requests arrive here, and the id carried by their HttpQry picks the branch. Code 1
        // means success. Otherwise login_status "2" sends the user to log in again, and any other
        // failure shows the server's desc text.
        Commonality commonality;
        if (id == Static.updateInfoData) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Preferences change only after the server accepts the update, so a failed
                    // request leaves the stored profile as it was.
                    preferencesUtil.setDetail(myinfo_jieshao_edit.getText().toString());
                    preferencesUtil.setNickname(myinfo_nickname_text.getText().toString());
                    preferencesUtil.setSex(sexselect);
                    preferencesUtil.setTruename(myinfo_username_text.getText().toString());
                    // Here any stored sex other than "1" shows the female label, whereas setTitle
                    // leaves values other than "1" and "2" alone.
                    if (preferencesUtil.getSex().equals("1")) {
                        myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));
                    } else {
                        myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
                    }
                    customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_czsuccess_title));
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
                // commonality is null in this branch, so there is no server text to show.
            }
        }
        if (id == Static.updatePhoto) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // Both image caches are cleared because the per-user photo URL stays the same
                    // after an upload; without this, the old avatar would be served from cache.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    mImagerLoader.displayImage(Static.getPhotoURL(preferencesUtil.getUid()), myinfo_photo_image, options);
                    // Records that the avatar changed, so back hands position to the caller.
                    if (!position.equals("")) {
                        positiontype = "1";
                    }
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
            }
        }
    }

    @Override
    public void doQuery() {

    }

    /**
     * Creates a fresh progress indicator and posts its display to the handler. The display is
     * skipped if the activity is already finishing when the runnable runs, since showing a dialog
     * on a finishing activity can fail.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgressHide.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (showProgress != null && !MyInfoActivity.this.isFinishing()) {
                    showProgress.showProgressHide(MyInfoActivity.this);
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {
    }

    @Override
    public void hideSuggestMsg() {
    }

    private File mCurrentPhotoFile;
    private String mFileName;
    private String mFilePath;
    /**
     * Request code for the permission dialog. It shares the value 1 with REQUEST_CODE_TAKE_PHOTO
     * without clashing, because permission results and activity results come back through
     * different callbacks.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private Uri uri;
    private Uri mAvatarUri;
    private File file;

    /**
     * EXTRA_OUTPUT makes the camera save the full-size photo at uri instead of returning a
     * thumbnail; the result returns with REQUEST_CODE_TAKE_PHOTO and goes on to cropping.
     */
    private void uploadAvatarFromPhotoRequest() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    private void uploadAvatarFromAlbumRequest() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // The literal 2 equals REQUEST_CODE_ALBUM, the code onActivityResult checks for a gallery
        // pick.
        startActivityForResult(photoPickerIntent, 2);
    }

    /**
     * 对拍摄的照片进行压缩
     */
    private void uploadAvatarFromPhoto() {
        // Reads file, which by this point holds the cropped image written by the crop step.
        compressAndUploadAvatar(file.getPath());
    }

    /**
     * 对照片进行压缩操作
     */
    private void compressAndUploadAvatar(String fileSrc) {
        // Queues the path itself for upload, so updatePhoto sends the file on disk rather than the
        // decoded bitmap. The downsampled decode below only feeds the on-screen preview, aiming at
        // 480 by 800. If inSampleSize comes out as 4, the preview is decoded at a quarter of each
        // dimension.
        Bitmap bitmap = FileUtil.getSmallBitmap(this, fileSrc);
        strings.clear();
        strings.add(fileSrc);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap, so the size can be checked without allocating pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap1 = BitmapFactory.decodeFile(fileSrc, options);
        options.inSampleSize = FileUtil.calculateInSampleSize(options, 480, 800);
        Log.i(ContentValues.TAG, "options.inSampleSize-->" + options.inSampleSize);

        // Must go back to false, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(fileSrc, options);
        myinfo_photo_image.setImageBitmap(bitmap);
        updatePhoto();
    }

    /**
     * Asks for a square crop of uri, since aspectX and aspectY of 1 fix the ratio at 1:1. The JPEG
     * result is written over file and returns under REQUEST_CODE_CROUP_PHOTO.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    private static final int CAMERA_WITH_DATA = 1882;

    private static final int ICON_SIZE = 200;

    private static final int PHOTO_CROP_RESOULT = 1883;

    private static final int PHOTO_PICKED_WITH_DATA = 1881;

    /**
     * These three request codes carry the avatar steps through onActivityResult: camera, album,
     * then crop.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;//相机拍照

    private static final int REQUEST_CODE_ALBUM = 2;//相册获取

    private static final int REQUEST_CODE_CROUP_PHOTO = 3;//裁剪图片

    private static final String IMAGE_FILE = Environment.getExternalStorageDirectory() + "/Yun/Images";

    private static final String IMAGE_FILE_PHOTO = Environment.getExternalStorageDirectory() + "/Yun/Images/avatar_test";

    private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/Yun/Images/avatar_crop";

    /**
     * Two kinds of result arrive here. The sex picker is identified by result code 1011 and
     * carries the choice in the "sex" extra. The avatar steps need RESULT_OK and are told apart by
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (resultCode) {
                case 1011:
                    Bundle extras = data.getExtras();
                    sexselect = extras.getString("sex");
                    if (sexselect.equals("1")) {
                        myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_boy_title));
                    } else if (sexselect.equals("2")) {
                        myinfo_sex_text.setText(getResources().getString(R.string.peopleinfo_girl_title));
                    }
                    break;
            }
        }

        // Returns early so a picker result is never handled as a photo step.
        if (resultCode == 1011) {
            return;
        }

        if (resultCode == RESULT_OK) {
            Uri selectImageUri;
            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            /*
             * 内置照片库
             */
                if (Build.VERSION.SDK_INT < 24) {
                    // Below API 24 the picked Uri is resolved to a file path by CropUtils and
                    // rewrapped as a file Uri; from 24 on, the content Uri goes to the crop intent
                    // unchanged.
                    selectImageUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                } else {
                    selectImageUri = data.getData();
                }
                if (selectImageUri != null) {
                    startPhotoZoom(selectImageUri);
                } else {
                    // Shows a long toast when no image Uri came back from the gallery.
                    Toast.makeText(this, "\u6ca1\u6709\u5f97\u5230\u76f8\u518c\u56fe\u7247", Toast.LENGTH_LONG).show();
                }

            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            /*
             * 照相机程序返回的,再次调用图片剪辑程序去修剪图片
             */
                //获取拍下照片源
                startPhotoZoom(uri);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // After cropping, file holds the result, which is then previewed and uploaded.
                uploadAvatarFromPhoto();
            }
        }
    }

    private void updatePhoto() {
        // Builds one File per queued path and sends them with an empty parameter map as an "IMAGE"
        // request; the reply reaches showResult under Static.updatePhoto.
        File[] files = new File[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            files[i] = new File(strings.get(i));
            System.out.println("" + files[i].length());
        }
        Map<String, String> params = new HashMap<String, String>();
        LLAsyImageTask task = new LLAsyImageTask(this, this, true, true);
        task.execute(new HttpQry("IMAGE", Static.updatePhoto, Static.urlupdatePhoto, params, files));
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_OUTSIDE events are checked, and every event still goes on to the normal
        // dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false when nothing has focus, and otherwise true when the touch falls outside the
     * focused view's rectangle, with its edges counted as outside. For example, a view at (10,
     * 100) sized 200 by 50 spans x 10 to 210 and y 100 to 150. A touch at (5, 120) returns true,
     * and one at (50, 120) returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;

    }

    /**
     * A null token is ignored. HIDE_NOT_ALWAYS leaves up a keyboard that was forced open with
     * SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
