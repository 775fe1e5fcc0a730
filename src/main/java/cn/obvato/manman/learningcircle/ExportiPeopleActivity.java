/*
 * Shows another player's profile. The name, sex, id and player id come from intent extras, and a
 * server request decides whether the action button offers a friend request or a chat. initView
 * reads the extras and then calls setTitle. setTitle binds the views, loads the photo and calls
 * articleDetail, which starts an asynchronous GET. The reply comes back through showResult and is
 * kept in commonality, and onClick and addContact read it later. The gift and wish screens and the
 * friend button send a logged-out user to the login page. A touch outside the window hides the
 * soft keyboard.
 */
package cn.obvato.manman.learningcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manman.BaseActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.wish.PlayerWishList_Activity;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.TaGiftList_Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the Qry callback target for the network task and the click listener for the title
 * bar and profile buttons.
 */
public class ExportiPeopleActivity extends BaseActivity implements Qry, View.OnClickListener {
    /**
     * These keep "" when an extra is missing, so the equals checks on sex in setTitle have a value
     * to compare.
     */
    public String name = "", playerid = "", sex = "", id = "";
    public ImageView myinfo_photo_image;
    public TextView name_text, add_circlefriend_text;
    public ImageView sex_text;
    private DisplayImageOptions options;
    public TextView stu_circle_text, liwu_circle_text, xuyuan_circle_text;
    private LinearLayout back_image_left, liner_goodstype, search_image_left, menu_image_right;
    private ShowProgress showProgress;
    public ImageView item1;
    /**
     * Holds the last friend-status reply from showResult. It stays null until that reply arrives,
     * and onClick and addContact dereference it.
     */
    private Commonality commonality;

    private Intent intent;
    private CustomizeToast customizeToast;


    @Override
    public void initView() {

        // Resizes the window when the soft keyboard opens instead of panning the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_exportpeopleinfo);
        // The photo uses a placeholder drawable while loading, for an empty URI and on failure.
        // Corners are rounded with a radius of 10 and it is decoded as RGB_565, so it is cached in
        // memory and on disc at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        intent = getIntent();
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("sex")) {
            sex = intent.getStringExtra("sex");
        }
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("playerid")) {
            playerid = intent.getStringExtra("playerid");
        }

        // Must run after the extras are read, because setTitle uses name, sex and playerid right
        // away.
        setTitle();
    }


    /**
     * Binds the title bar and profile views, fills them from the extras, starts the photo load and
     * the friend-status request, and makes the photo open a full-screen viewer.
     */
    private void setTitle() {
        customizeToast = new CustomizeToast(this);
        ((TextView) findViewById(R.id.item2)).setText(getResources().getString(R.string.exporti_detail_string));
        findViewById(R.id.item2).setVisibility(View.VISIBLE);
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        // These two ids come from cn.obvato.manman.R rather than the app's own R class.
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);
        menu_image_right = (LinearLayout) findViewById(cn.obvato.manman.R.id.menu_image_right);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        myinfo_photo_image = (ImageView) findViewById(R.id.myinfo_photo_image);
        stu_circle_text = (TextView) findViewById(R.id.stu_circle_text);
        liwu_circle_text = (TextView) findViewById(R.id.liwu_circle_text);
        xuyuan_circle_text = (TextView) findViewById(R.id.xuyuan_circle_text);
        stu_circle_text.setOnClickListener(this);
        liwu_circle_text.setOnClickListener(this);
        xuyuan_circle_text.setOnClickListener(this);
        add_circlefriend_text = (TextView) findViewById(R.id.add_circlefriend_text);
        add_circlefriend_text.setOnClickListener(this);

        name_text = (TextView) findViewById(R.id.name_text);
        sex_text = (ImageView) findViewById(R.id.sex_text);

        name_text.setText(name);
        // A sex of "1" picks the male icon and "2" the female icon. Any other value leaves the
        // image unset.
        if (sex.equals("1")) {
            sex_text.setImageResource(com.hyphenate.easeui.R.drawable.icon_male);
        } else if (sex.equals("2")) {
            sex_text.setImageResource(com.hyphenate.easeui.R.drawable.icon_female);
        }
        // The sex view is hidden right after its icon is chosen, so the icon does not appear on
        // screen.
        sex_text.setVisibility(View.GONE);
        // The photo URL is built only from playerid, and the same URL feeds the full-screen viewer
        // below.
        mImagerLoader.displayImage(Static.getPhotoURL(playerid), myinfo_photo_image, options);
        articleDetail();

        myinfo_photo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image pager gets a one-element URL list, index 0 and typeinfo "photoimage",
                // so it opens on this single photo.
                Intent intent = new Intent(ExportiPeopleActivity.this, ImagePagerActivity.class);

                ArrayList<ItemEntity> list = new ArrayList<ItemEntity>();
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(Static.getPhotoURL(playerid));
                ItemEntity datas = new ItemEntity("", "", "", imageUrls);
                list.add(datas);
                ItemEntity datas2 = (ItemEntity) list.get(0);
                ArrayList<String> imageUrls1 = datas2.getImageUrls();
                intent.putExtra("image_urls", imageUrls1);
                intent.putExtra("image_index", 0);
                intent.putExtra("typeinfo", "photoimage");
                startActivity(intent);
                // The same zoomin animation is used for both the entering and the exiting
                // activity.
                overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
            }
        });

    }


    /**
     * Sends a GET with an empty parameter map, with playerid formatted into the URL. The request
     * is tagged with Static.getExpertInfoiffriend, and that tag is the flag showResult later
     * matches to handle the reply.
     */
    private void articleDetail() {
        Map<String, String> map = new HashMap<String, String>();
        new LLAsyPostImageTask("1", true, this, this, true, true).execute(new HttpQry("GET", Static.getExpertInfoiffriend, String.format(Static.urlgetExpertInfoiffriend, playerid), map, (File[]) null));
    }

    @Override
    public void doQuery() {

    }


    /**
     * Routes a finished request by its flag. Both branches treat code 1 as success. Otherwise a
     * login_status of "2" sends the user back to log in, and any other status shows the server's
     * desc text.
     */
    @Override
    public void showResult(int flag, Object object) {
        if (flag == Static.updateInfoData) {
            Commonality data = (Commonality) object;
            if (data != null) {
                if (data.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.updateuserinfo_czsuccess_title));
                } else {
                    if (data.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(data.getDesc());
                    }
                }
            } else {
                customizeToast.SetToastShow(data.getDesc());
            }
        }
        if (flag == Static.getExpertInfoiffriend) {
            commonality = (Commonality) object;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    // An isFriend value of "0" labels the button as an add-friend action. Any
                    // other value gets the chat label, and onClick follows the same split.
                    if (commonality.getExportDetailBean().getIsFriend().equals("0")) {
                        add_circlefriend_text.setText(getResources().getString(R.string.xxqadd_friend_title));
                        add_circlefriend_text.setVisibility(View.VISIBLE);
                    } else {
                        add_circlefriend_text.setText(getResources().getString(R.string.xxqfqlt_friend_title));
                        add_circlefriend_text.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }

    }


    /**
     * Replaces any earlier progress reference with a new ShowProgress. Showing it is posted to the
     * handler and skipped if the activity is already finishing, so no dialog is shown against a
     * closing activity.
     */
    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(ExportiPeopleActivity.this);
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean flag) {

    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_circlefriend_text:
                // Only a logged-in user can add or chat. Others are sent to LoginActivity.
                if (preferencesUtil.getIsLog()) {
                    if (commonality.getExportDetailBean().getIsFriend().equals("0")) {
                        addContact();
                    } else {
                        // Chat is keyed by the friend's huanxinId. The player's name goes in both
                        // userName extras, and playerid is passed along.
                        Intent intent = new Intent(ExportiPeopleActivity.this, ChatActivity.class);
                        intent.putExtra("userId", commonality.getExportDetailBean().getHuanxinId());
                        intent.putExtra("userName", name);
                        intent.putExtra("userName2", name);
                        intent.putExtra("playerid", playerid);
                        startActivity(intent);
                        // Background audio is paused when entering chat, if a player exists.
                        if (null != AudioPlayService.mediaPlayer) {
                            AudioPlayService.mediaPlayer.pause();
                        }
                    }
                } else {
                    Intent intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
                }
                break;
            case R.id.back_image_left:
                // Back and item1 do the same thing: they pop the ScreenManager page and then
                // finish this activity.
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.liwu_circle_text:
                if (preferencesUtil.getIsLog()) {
                    Intent intent = new Intent(ExportiPeopleActivity.this, TaGiftList_Activity.class);
                    intent.putExtra("playerid", playerid);
                    ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
                } else {
                    Intent intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
                }
                break;
            // Unlike the gift and wish screens, the learning circle opens without a login check.
            // It is marked with the "tastucircle" extra.
            case R.id.stu_circle_text:
                Intent intent1 = new Intent(ExportiPeopleActivity.this, PeopleLearningCircle_Activity.class);
                intent1.putExtra("playerid", playerid);
                intent1.putExtra("tastucircle", "tastucircle");
                ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent1, true);
                break;
            case R.id.xuyuan_circle_text:
                if (preferencesUtil.getIsLog()) {
                    Intent intent = new Intent(ExportiPeopleActivity.this, PlayerWishList_Activity.class);
                    intent.putExtra("playerid", playerid);
                    ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
                } else {
                    Intent intent = new Intent(ExportiPeopleActivity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(ExportiPeopleActivity.this, intent, true);
                }
                break;
        }

    }


    /**
     * Sends a friend request to the player's huanxinId. It does nothing when that id is null. It
     * refuses the current user's own id and ids already in the contact list. Otherwise it shows
     * progress and calls the SDK on a worker thread.
     */
    public void addContact() {
        if (commonality.getExportDetailBean().getHuanxinId() != null) {
            if (EMClient.getInstance().getCurrentUser().equals(commonality.getExportDetailBean().getHuanxinId())) {
                customizeToast.SetToastShow(getResources().getString(com.hyphenate.easeui.R.string.not_add_myself));
                return;
            }

            // An id already in the contact list ends here. Ids that are also blacklisted get their
            // own message, and the rest get the already-a-friend message.
            if (DemoHelper.getInstance().getContactList().containsKey(commonality.getExportDetailBean().getHuanxinId())) {
                // let the user know the contact already in your contact list
                if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(commonality.getExportDetailBean().getHuanxinId())) {
                    customizeToast.SetToastShow(getResources().getString(R.string.user_already_in_contactlist));
                    return;
                }
                customizeToast.SetToastShow(getResources().getString(com.hyphenate.easeui.R.string.This_user_is_already_your_friend));
                return;
            }

            showProgress = ShowProgress.getInstance(ExportiPeopleActivity.this, getResources().getString(R.string.loading));
            showProgress.showProgress(ExportiPeopleActivity.this);
            // The SDK call runs off the main thread. Its outcome is posted back with runOnUiThread
            // because only the main thread may touch the progress dialog and the toast.
            new Thread(new Runnable() {
                public void run() {

                    try {
                        String s = getResources().getString(com.hyphenate.easeui.R.string.Add_a_friend);
                        EMClient.getInstance().contactManager().addContact(commonality.getExportDetailBean().getHuanxinId(), s);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showProgress.dismissProgress(ExportiPeopleActivity.this);
                                String s1 = getResources().getString(com.hyphenate.easeui.R.string.send_successful);
                                customizeToast.SetToastShow(s1);
                            }
                        });
                    } catch (final Exception e) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showProgress.dismissProgress(ExportiPeopleActivity.this);
                                String s2 = getResources().getString(com.hyphenate.easeui.R.string.Request_add_buddy_failure);
                                customizeToast.SetToastShow(s2);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Scans char by char and returns true at the first char that isEmojiCharacter rejects,
     * otherwise false. An empty string returns false. A character outside the BMP is stored as two
     * surrogate chars in 0xD800–0xDFFF. Those fall outside every accepted range, so any such
     * character makes the result true.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts 0, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. It therefore rejects other control
     * chars, surrogate halves and 0xFFFE–0xFFFF.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * Only delegates to the superclass. No request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_OUTSIDE events are checked. Every event, checked or not, is still passed on
        // to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's bounds from getLocationInWindow. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. For example, a view
     * at (100,200) sized 50×40 accepts x in (100,150) and y in (200,240), so a touch at x=150
     * returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击在焦点视图内，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 没有焦点视图时忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token means no window to hide the keyboard from, so nothing is done.
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
