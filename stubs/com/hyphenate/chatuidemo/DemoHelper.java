// Stand-in for the chat demo's DemoHelper: the app's entry to the stand-in chat service (EMClient).
package com.hyphenate.chatuidemo;

import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Map;

public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    public String currentUserName;

    public static DemoHelper getInstance() {
        return instance;
    }

    /** The stand-in posts nothing back, so it needs no handler. */
    public void initHandler(Looper looper) {
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public Map<String, String> getContactList() {
        return EMClient.getInstance().contactManager().contacts;
    }

    public static class UserProfileManager {
        /** No profile server stands behind the chat stand-in: nothing to fetch. */
        public void asyncGetCurrentUserInfo() {
        }
    }
}
