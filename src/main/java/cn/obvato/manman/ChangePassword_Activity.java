/*
 * Changes the account password. initView builds the title bar and three password fields, and the
 * save button in the title bar stays disabled until all three fields hold text. Pressing save runs
 * local checks and, only if they all pass, posts the old and new passwords through
 * LLAsyPostImageTask. The reply comes back through showResult, matched on Static.updatePassword;
 * success clears the stored login state and leaves the screen. md5sum is a standalone helper that
 * returns an uppercase hex MD5 of a string.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ChangePassword_Activity extends BaseActivity implements Qry,
        View.OnClickListener {
    private EditText changepassword_old;// 原始密码
    private EditText changepassword_new;// 新密码
    private EditText changepassword_nextnew;// 重复输入的新密码
    private ShowProgress showProgress;
    public ImageView item1;
    public ImageView item_imageView;
    private Intent intent;
    private LinearLayout back_image_left,liner_goodstype,menu_image_right;
    private CustomizeToast customizeToast;

    @Override
    public void initView() {
        // Must run before setTitle and setContent, which look up their views in this layout.
        setContentView(cn.obvato.manmanapp.stkt.R.layout.activity_changepassword);
        CookieSyncManager.createInstance(context);
        intent = getIntent();
        setTitle();
        setContent();
    }

    private void setTitle() {
        // The toast helper is created here, so changepassword and showResult depend on setTitle
        // having run first.
        customizeToast = new CustomizeToast(this);
        TextView textView = null;
        textView = (TextView) this.findViewById(cn.obvato.manmanapp.stkt.R.id.item2);
        textView.setText(this.getResources().getString(cn.obvato.manmanapp.stkt.R.string.changepassword_title));
        textView.setVisibility(View.VISIBLE);
        item1 = (ImageView) this.findViewById(cn.obvato.manmanapp.stkt.R.id.item1);
        item1.setVisibility(View.VISIBLE);
        item1.setOnClickListener(this);
        item_imageView = (ImageView) this.findViewById(cn.obvato.manmanapp.stkt.R.id.item_imageView);
        item_imageView.setVisibility(View.VISIBLE);
        item_imageView.setOnClickListener(this);
        item_imageView.setImageResource(cn.obvato.manmanapp.stkt.R.drawable.useredit_bg_click);
        // Save starts disabled; only the text watchers in setContent switch it on.
        item_imageView.setEnabled(false);

        back_image_left = (LinearLayout) this.findViewById(cn.obvato.manmanapp.stkt.R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        liner_goodstype = (LinearLayout) this.findViewById(R.id.liner_goodstype);
        liner_goodstype.setVisibility(View.VISIBLE);
        back_image_left.setVisibility(View.VISIBLE);
        menu_image_right = (LinearLayout) this.findViewById(R.id.menu_image_right);
        menu_image_right.setVisibility(View.VISIBLE);
    }

    private void setContent() {
        changepassword_old = (EditText) this.findViewById(cn.obvato.manmanapp.stkt.R.id.changepassword_old);

        changepassword_new = (EditText) this.findViewById(cn.obvato.manmanapp.stkt.R.id.changepassword_new);

        changepassword_nextnew = (EditText) this
                .findViewById(cn.obvato.manmanapp.stkt.R.id.changepassword_nextnew);
        // Each of the three watchers re-checks all three fields, so editing any one of them
        // updates the save button. Only emptiness is tested here: old "a", new "b" and repeat ""
        // leave it disabled. Length and format are checked on save.
        changepassword_old.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (changepassword_old.getText().toString().length() > 0
                        && changepassword_new.getText().toString().length() > 0
                        && changepassword_nextnew.getText().toString()
                        .length() > 0) {
                    item_imageView.setEnabled(true);
                } else {
                    item_imageView.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // Same rule as the watcher above, attached to the new-password field.
        changepassword_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (changepassword_old.getText().toString().length() > 0
                        && changepassword_new.getText().toString().length() > 0
                        && changepassword_nextnew.getText().toString()
                        .length() > 0) {
                    item_imageView.setEnabled(true);
                } else {
                    item_imageView.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Same rule again, for the repeat field.
        changepassword_nextnew.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (changepassword_old.getText().toString().length() > 0
                        && changepassword_new.getText().toString().length() > 0
                        && changepassword_nextnew.getText().toString()
                        .length() > 0) {
                    item_imageView.setEnabled(true);
                } else {
                    item_imageView.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Swallows the Enter key-down in the repeat field so it has no effect there; saving
        // happens only through the save button. Key-up and all other keys pass through.
        changepassword_nextnew.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            // Back and item1 both call ScreenManager.goBlackPage and then finish, whatever
            // goBlackPage returns.
            case cn.obvato.manmanapp.stkt.R.id.back_image_left:
                // 返回操作
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;

            case cn.obvato.manmanapp.stkt.R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case cn.obvato.manmanapp.stkt.R.id.item_imageView:
                // 保存
                changepassword();
                break;
        }
    }
    private void changepassword() {
        // The keyboard is hidden before validation, whatever the outcome.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // 判断新密码和重复新密码
        if (!changepassword_nextnew.getText().toString().equals(changepassword_new.getText().toString())) {
            // 重设密码不一致
            customizeToast.SetToastShow(getResources().getString(
                    cn.obvato.manmanapp.stkt.R.string.changepassword_tips4));
        } else if (changepassword_new.getText().toString().length() < 6
                || changepassword_nextnew.getText().toString().length() < 6) {
            // Checks run in a fixed order and only the first failure shows a message. The two new
            // entries must match, be at least 6 characters, differ from the old password and pass
            // Static.checkPassword. Example: new and repeat both "abc12" pass the match check but
            // stop here, since 5 < 6. Both lengths are tested though they are equal by this point.
            customizeToast.SetToastShow(getResources().getString(cn.obvato.manmanapp.stkt.R.string.changepassword_tips1));
        } else if (changepassword_old.getText().toString().equals(changepassword_new.getText().toString())) {
            // 原密码和新密码相同
            customizeToast.SetToastShow(getResources().getString(
                    cn.obvato.manmanapp.stkt.R.string.changepassword_tips2));
        } else if (!Static.checkPassword(changepassword_new.getText().toString())) {
            // 新密码格式不符合要求
            customizeToast.SetToastShow(getResources().getString(
                    cn.obvato.manmanapp.stkt.R.string.changepassword_tips3));
        } else {
            // The old and new passwords are sent as typed, with type "1" and an empty randomCode.
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "1");
            params.put("oldPassword", changepassword_old.getText().toString());
            params.put("newPassword", changepassword_new.getText().toString());
            params.put("randomCode", "");
            // Static.updatePassword is the type showResult matches to recognise this reply.
            new LLAsyPostImageTask("1", true, ChangePassword_Activity.this, this, true, true).execute(new HttpQry(
                    "POST", Static.updatePassword, Static.urlupdatePassword,
                    params, null));
        }
    }
    /**
     * Digests the UTF-8 bytes of the argument string itself, not the contents of a file. The
     * 16-byte digest becomes 32 hex digits, uppercased. Any exception prints "error" and returns
     * null.
     */
    public static String md5sum(String filename) {
        String md5 = null;
        try {
            MessageDigest md5Dig = MessageDigest.getInstance("MD5");
            md5Dig.update(filename.getBytes("UTF-8"));
            byte[] encryption = md5Dig.digest();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // toHexString drops the leading zero, so single-digit values are padded: byte 0x0A
                // gives "a", written as "0a" and finally "0A".
                if (Integer.toHexString(0xFF & encryption[i]).length() == 1) {
                    strBuf.append("0").append(
                            Integer.toHexString(0xFF & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xFF & encryption[i]));
                }
            }
            md5 = strBuf.toString().toUpperCase();
        } catch (Exception e) {
            System.out.println("error");
        }
        return md5;
    }

    @Override
    public void showResult(int type, Object obj) {
        // A null result is ignored. Code 1 confirms the change and logs the user out locally.
        // Otherwise, login status "2" sends the user back to log in, and any other failure shows
        // the server's description.
        if (type == Static.updatePassword) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                // 获取错误代码成功
                if (commonality.getCode() == 1) {
                    customizeToast.SetToastShow(this.getResources().getString(cn.obvato.manmanapp.stkt.R.string.changepassword_tips5));
                    // Both the stored flag and Static.isLog are cleared and the nickname emptied,
                    // so neither the saved preferences nor the in-memory flag still report a
                    // login.
                    preferencesUtil.setIsLog(false);
                    Static.isLog = false;
                    preferencesUtil.setNickname("");
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else {
                    if (commonality.getLogin_status().equals("2")) {
                        // 2为未登陆
                        returnLogin();
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {
        // A fresh indicator reference is obtained from ShowProgress.getInstance on every call; the
        // earlier reference is simply dropped.
        if (showProgress != null) {
            showProgress = null;
        }
        showProgress = ShowProgress.getInstance(this,
                this.getResources().getString(cn.obvato.manmanapp.stkt.R.string.loading));
        // Showing is posted to handler rather than done inline, and it is skipped if the screen is
        // already finishing when the post runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ChangePassword_Activity.this.isFinishing()) {
                    showProgress.showProgress(ChangePassword_Activity.this);
                }
            }
        });
    }

    @Override
    public void hideSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean status) {

    }
}
