/*
 * Stand-in for the AR module's com.AsyncHttpClient.Utils.AsyncHttpClientUtils: keeps the server info, scene id and
 * AR type the bridge gives it, for the AR screen to read.
 */
package com.AsyncHttpClient.Utils;

public class AsyncHttpClientUtils {
    private static String sServerUrl = "";
    private static String sSession = "";
    private static String sPath = "";
    private static int sSceneId;
    private static int sArType;

    public static void setServerInfo(String serverUrl, String session, String path) {
        sServerUrl = serverUrl;
        sSession = session;
        sPath = path;
    }

    public static String getServerUrl() {
        return sServerUrl;
    }

    public static void setSceneId(int sceneId) {
        sSceneId = sceneId;
    }

    public static int getSceneId() {
        return sSceneId;
    }

    public static void setArType(int type) {
        sArType = type;
    }

    public static int getArType() {
        return sArType;
    }
}
