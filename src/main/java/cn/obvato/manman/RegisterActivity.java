/*
 * Screen that sets a password for a mobile number handed over by the previous screen, registers
 * the player and then signs the new account in to the linked services. A button click checks the
 * two password fields and posts a register request; every server reply comes back through
 * showResult, which branches on the query id. After a successful registration, the profile in the
 * reply is saved to preferencesUtil, a push alias is set and a shop login request is sent. If the
 * reply carries a chat id, the chat client also logs in; in both cases the activity finishes with
 * result code 1011. A progress dialog is shown through showSuggestMsg and dismissed on empty
 * replies, on some errors and in onDestroy.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeBgDialog;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements Qry, View.OnClickListener {

    public Button forgetpassword_next_but;

    /**
     * Both default to an empty string, so they are never null when the launching intent lacks the
     * extra; mobile is later sent as the register key and saved as the login account.
     */
    public String mobile = "";
    public String randomCode = "";
    public ImageView item1;


    private LinearLayout back_image_left;
    private LinearLayout liner_goodstype;
    private LinearLayout search_image_left;

    private EditText apply_username_input;
    private EditText apply_userphone_input;
    private Intent intent;
    private CustomizeToast customizeToast;
    private ShowProgress showProgress;

    @Override
    public void doQuery() {
    }

    @Override
    public void initView() {
        // The layout must be set before setTitle and setContent run, because their findViewById
        // calls return null without it.
        setContentView(R.layout.activity_forgetpasswordmakesure);
        CookieSyncManager.createInstance(context);

        intent = getIntent();
        // Each extra is read only when present, so a missing key keeps the empty-string default
        // rather than replacing it with null.
        if (intent.hasExtra("randomCode")) {
            randomCode = intent.getStringExtra("randomCode");
        }
        if (intent.hasExtra("mobile")) {
            mobile = intent.getStringExtra("mobile");
        }

        setTitle();
        setContent();

    }

    private void setTitle() {

        customizeToast = new CustomizeToast(this);
        TextView item2 = (TextView) findViewById(R.id.item2);
        item2.setText(getResources().getString(com.hyphenate.easeui.R.string.register));
        item2.setVisibility(View.VISIBLE);

        item1 = (ImageView) findViewById(R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);

        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);

        // This id comes from the app package's R class, while the other ids come from the imported
        // R class.
        liner_goodstype = (LinearLayout) findViewById(cn.obvato.manman.R.id.liner_goodstype);
        search_image_left = (LinearLayout) findViewById(R.id.search_image_left);

        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        search_image_left.setVisibility(View.GONE);

        forgetpassword_next_but = (Button) findViewById(R.id.forgetpassword_next_but);
        forgetpassword_next_but.setOnClickListener(this);
    }

    private void setContent() {

        apply_username_input = (EditText) findViewById(R.id.apply_username_input);
        apply_userphone_input = (EditText) findViewById(R.id.apply_userphone_input);
    }

    @Override
    public void showSuggestMsg() {
        if (showProgress != null) {
            showProgress = null;
        }
        // A new progress instance is made on every call; the old reference is only dropped, not
        // dismissed, so any dialog it still shows stays up.
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));

        // Showing is posted to the handler and skipped once the activity is finishing, so a late
        // call cannot attach a dialog to a window that is going away.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showProgress.showProgress(RegisterActivity.this);
                }
            }
        });
    }

    @Override
    public void isSucceed(boolean state) {
    }

    @Override
    public void showResult(int qryid, Object obj) {
        Commonality commonality = null;
        // Register reply: code 1 means the account now exists. A non-null reply with another code
        // either sends the user back to login (login_status "2") or toasts the server text. A null
        // reply only dismisses the progress dialog.
        if (qryid == Static.registerPlayer) {

            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(getResources().getString(R.string.register_successinfo_title));
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                    // The cookie is built from the stored cookie, the new access token and a fixed
                    // company code, each joined by ";".
                    preferencesUtil.setCookie(preferencesUtil.getCookie() + ";" + "access_token=" + commonality.getLoginReturn().getAccess_token() + ";" + "compCode=" + "manmanstkt");
                    preferencesUtil.setCookie(commonality.getLoginReturn().getAccess_token());

                    preferencesUtil.sethuanXinGroupId(commonality.getLoginReturn().getHuanXinGroupId());

                    preferencesUtil.setSex(commonality.getLoginReturn().getPlayer().getSex());

                    preferencesUtil.setaccess_token(commonality.getLoginReturn().getAccess_token());

                    preferencesUtil.setEmail(commonality.getLoginReturn().getPlayer().getEmail());
                    preferencesUtil.setUsername(commonality.getLoginReturn().getPlayer().getName());
                    preferencesUtil.setLevelName(commonality.getLoginReturn().getPlayer().getLevelName());
                    preferencesUtil.setLevel(commonality.getLoginReturn().getPlayer().getLevel());
                    preferencesUtil.setMobileNumbers(commonality.getLoginReturn().getPlayer().getMobileNumber());
                    preferencesUtil.setUid(commonality.getLoginReturn().getPlayer().getId());
                    preferencesUtil.setDetail(commonality.getLoginReturn().getPlayer().getYourselfDescribe());
                    preferencesUtil.setjob(commonality.getLoginReturn().getPlayer().getJob());
                    preferencesUtil.settitle(commonality.getLoginReturn().getPlayer().getTitle());
                    preferencesUtil.setnextLevelName(commonality.getLoginReturn().getPlayer().getNextLevelName());
                    preferencesUtil.setAccount(commonality.getLoginReturn().getPlayer().getAccNum());

                    preferencesUtil.setloginaccount(mobile);
                    // The password is read from the first field here and from the second field in
                    // the token-login branch; userLogin only sends the request when both fields
                    // match, so both reads yield the same text.
                    preferencesUtil.setpassword(apply_username_input.getText().toString());
                    preferencesUtil.setNickname(commonality.getLoginReturn().getPlayer().getNickname());
                    preferencesUtil.setTruename(commonality.getLoginReturn().getPlayer().getName());
                    preferencesUtil.setdepartmentName(commonality.getLoginReturn().getPlayer().getDepartmentName());

                    preferencesUtil.sethuanxinId(commonality.getLoginReturn().getPlayer().getHuanxinId());

                    preferencesUtil.setcurrentExperience(commonality.getLoginReturn().getPlayer().getCurrentExperience());
                    preferencesUtil.setlastExperience(commonality.getLoginReturn().getPlayer().getLastExperience());
                    JPushInterface.setDebugMode(true);
                    // Push is started here, after the account number has been saved, because the
                    // alias set below reads it back from preferencesUtil.
                    JPushInterface.init(getApplicationContext());
                    Map<String, Object> tags = new HashMap<String, Object>();
                    LoginActivity.TagAliasBean tagAliasBean = new LoginActivity.TagAliasBean();
                    tagAliasBean.setAlias(preferencesUtil.getAccount());
                    // Registers the saved account number as this device's push alias, with
                    // sequence number 1.
                    JPushInterface.setAlias(context, 1, preferencesUtil.getAccount());
                    // The shop login is only started here; its reply is handled later in the
                    // shopLogin branch and does not block the code below.
                    loginShop();
                    // A null or empty chat id skips the chat login and closes at once with result
                    // 1011. Otherwise login() makes the chat login call and then closes with the
                    // same code.
                    if (preferencesUtil.gethuanxinId() == null || preferencesUtil.gethuanxinId().equals("")) {
                        Intent intent = new Intent();
                        setResult(1011, intent);
                        finish();
                    } else {
                        login(preferencesUtil.gethuanxinId(), "YOUR_HUANXIN_PASSWORD");

                    }
                } else {
                    // Login status "2" is passed to returnLogin instead of showing the server's
                    // description text.
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
                if (showProgress != null) {
                    showProgress.dismissProgress(this);
                }
            }
        }
        // Password-login reply: a present loginReturn means success, so its token is stored and
        // used at once for the token login. Otherwise the error text is shown and the progress
        // dialog is dismissed.
        if (qryid == Static.userlogin) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getLoginReturn() != null) {
                    preferencesUtil.setaccess_token(commonality.getLoginReturn().getAccess_token());
                    loginByToken();
                } else {
                    // The server's literal "Bad credentials" text is swapped for the app's own
                    // wrong-password message; any other error text is shown as received.
                    if (commonality.getError_description().equals("Bad credentials")) {
                        customizeToast.SetToastShow(getResources().getString(R.string.login_passwordfailer_title));
                    } else {
                        customizeToast.SetToastShow(commonality.getError_description());
                    }
                    if (showProgress != null) {
                        showProgress.dismissProgress(this);
                    }
                }
            } else {
                if (showProgress != null) {
                    showProgress.dismissProgress(this);
                }
            }
        }
        // Token-login reply: code 1 marks the user as logged in, stores the session id as a
        // JSESSIONID_M cookie and opens MainActivity through ScreenManager.
        if (qryid == Static.loginByToken3) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    if (showProgress != null) {
                        showProgress.dismissProgress(this);
                    }
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                    preferencesUtil.setCookie("JSESSIONID_M=" + commonality.getS_code());
                    preferencesUtil.setAccount(mobile);
                    preferencesUtil.setpassword(apply_userphone_input.getText().toString());
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    ScreenManager.getScreenManager().StartPage(this, intent, false);
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
                if (showProgress != null) {
                    showProgress.dismissProgress(this);
                }
            }
        }
        // Shop-login reply: on code 1 only the login flag and the cookie are updated; no screen
        // change happens here.
        if (qryid == Static.shopLogin) {
            commonality = (Commonality) obj;
            if (commonality != null) {
                if (commonality.getCode() == 1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                    preferencesUtil.setCookie(commonality.getLoginReturn().getAccess_token());
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
                if (showProgress != null) {
                    showProgress.dismissProgress(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two back controls behave the same: ScreenManager returns to the previous page
            // and this activity finishes.
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.forgetpassword_next_but:
                userLogin();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open progress dialog from outliving the activity that owns it.
        if (showProgress != null) {
            showProgress.dismissProgress(this);
        }
        super.onDestroy();
    }

    private void userLogin() {
        // The soft keyboard is hidden first, so any toast from the checks below is not covered by
        // it.
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (in != null) {
            in.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Checks run in this order: the fields must match, then the length must be 6 to 18
        // inclusive, then Static.checkPassword must accept it. For example, "abc12" typed twice
        // passes the match check but fails the length check with 5 characters, so the length toast
        // is shown and no request is sent.
        if (apply_username_input.getText().toString().equals(apply_userphone_input.getText().toString())) {

            if (apply_username_input.getText().toString().length() >= 6 && apply_username_input.getText().toString().length() <= 18) {
                if (Static.checkPassword(apply_username_input.getText().toString())) {
                    Map<String, String> map = new HashMap<String, String>();

                    map.put("mobile", mobile);

                    map.put("password", apply_userphone_input.getText().toString());

                    // The activity is passed twice, as context and as the Qry callback, so the
                    // register reply comes back to showResult with id Static.registerPlayer.
                    new LLAsyPostImageTask("login", true, this, this, true, true).execute(new HttpQry( "POST", Static.registerPlayer, Static.urlRegisterPlayer, map, (File[]) null));
                } else {
                    customizeToast.SetToastShow(getResources().getString(R.string.changepassword_tips3));
                }
            } else {
                customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_inputpass_title2));
            }
        } else {
            customizeToast.SetToastShow(getResources().getString(R.string.forgetpassword_pmbuyizhi_title));
        }
    }


    /**
     * 登陆到环信官方服务器
     *
     * @param userneme
     * @param password
     */
    public void login(String userneme, String password) {
        // Both values are trimmed before use, so a null argument would throw here before any chat
        // call is made.
        String currentUsername = userneme.trim();
        String currentPassword = password.trim();

        DemoHelper.getInstance().initHandler(getMainLooper());
        // The local chat database is closed and the current user name reset before login, so the
        // client does not keep using the previous user's local data.
        DemoDBManager.getInstance().closeDB();
        //reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        // start is recorded here but is not read in this method.
        final long start = System.currentTimeMillis();
        // call login method
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {

                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                // Groups and conversations are loaded only on success, so the chat lists are
                // filled from local storage for the user who just logged in.
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's display name for APNs
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        DemoApplication.currentUserNick.trim());
                // A failed push-nickname update is only logged; it does not stop the rest of the
                // success path.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("ContentValues", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d("ContentValues", "login: onError: " + code);
                // The error path only logs the code; the posted UI task has an empty body, so the
                // user sees nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // These steps run right after the login call returns, so the activity closes with result
        // 1011 whichever callback fires.
        preferencesUtil.setifrefresh("0");
        Intent intent = new Intent();
        setResult(1011, intent);
        finish();
    }

    private void loginShop() {

        Map<String, String> map = new HashMap<String, String>();
        // The shop login sends an empty parameter map; its reply is routed to showResult under
        // Static.shopLogin.
        new LLAsyPostImageTask("8", true, this, this, false, true).execute(new HttpQry("GET", Static.shopLogin, Static.urlShopLogin, map, (File[]) null));
    }

    private void loginByToken() {
        Map<String, String> map = new HashMap<String, String>();
        // The access token is appended straight to the URL rather than sent as a parameter, so it
        // must already be stored by the userlogin branch before this is called.
        new LLAsyPostImageTask("1", false, this, this, false, true).execute(new HttpQry("GET", Static.loginByToken3, Static.urlloginByToken3 + preferencesUtil.getaccess_token(), map, (File[]) null));
    }

    /**
     * Holds the dialog built in DeleteItem, so the button listener can dismiss that same instance.
     */
    protected CustomizeBgDialog m_updateDlg = null;

    public void DeleteItem() {
        m_updateDlg = new CustomizeBgDialog(this);
        m_updateDlg.setTitle(R.string.network_hint);
        m_updateDlg.setMessage(getResources().getString(R.string.register_successinfo_title));
        // The left button closes the dialog and finishes with result code 1, a different code from
        // the 1011 used after registration.
        m_updateDlg.setLeftButton(R.string.forgetpassword_result_title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_updateDlg.dismiss();
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    }
                });
        m_updateDlg.setRightButtonCancel();
        m_updateDlg.FullWithCostomizeShow();
    }

    @Override
    public void hideSuggestMsg() {

    }

}
