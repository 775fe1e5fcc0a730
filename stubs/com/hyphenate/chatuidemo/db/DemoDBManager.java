// Stand-in for the chat demo's DemoDBManager: the stand-in chat service keeps no database.
package com.hyphenate.chatuidemo.db;

public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    public void closeDB() {
    }
}
