// Stand-in for the chat demo's DemoApplication: holds the current user's nickname for the chat service.
package com.hyphenate.chatuidemo;

public class DemoApplication {
    public static String currentUserNick = "";
}
