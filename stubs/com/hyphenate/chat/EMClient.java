// Stand-in for the chat SDK's EMClient (com.hyphenate.chat.EMClient) and the managers the app
// calls: a plain in-process chat service. Login succeeds for any user; contacts, the black list
// and the messages of each conversation are kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private String currentUser;
    private final GroupManager groupManager = new GroupManager();
    private final ChatManager chatManager = new ChatManager();
    private final PushManager pushManager = new PushManager();
    private final ContactManager contactManager = new ContactManager();

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Accepts any name and password and calls onSuccess before returning, unlike the chat SDK,
     * which checks them with its server and answers later.
     */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser == null ? "" : currentUser;
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public PushManager pushManager() {
        return pushManager;
    }

    public ContactManager contactManager() {
        return contactManager;
    }

    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    public static class ChatManager {
        private final Map<String, List<String>> conversations = new ConcurrentHashMap<String, List<String>>();

        public void loadAllConversations() {
        }

        /** Messages of the conversation with a user or group, oldest first. */
        public List<String> getMessages(String conversationId) {
            List<String> list = conversations.get(conversationId);
            if (list == null) {
                list = new CopyOnWriteArrayList<String>();
                conversations.put(conversationId, list);
            }
            return list;
        }

        public void sendMessage(String to, String text) {
            getMessages(to).add(text);
        }
    }

    public static class PushManager {
        public String nickname;

        public boolean updatePushNickname(String nick) {
            nickname = nick;
            return true;
        }
    }

    public static class ContactManager {
        /** user name to the note sent with the request; the other side accepts at once. */
        public final Map<String, String> contacts = new ConcurrentHashMap<String, String>();
        private final List<String> blackList = new ArrayList<String>();

        public void addContact(String username, String reason) {
            contacts.put(username, reason);
        }

        public List<String> getBlackListUsernames() {
            return blackList;
        }
    }
}
