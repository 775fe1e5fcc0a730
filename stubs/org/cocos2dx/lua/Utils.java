/*
 * Stand-in for the cocos2d-x engine's org.cocos2dx.lua.Utils: just deleteFiles, which MyMaxSDKHelper calls to
 * remove a cache folder and everything in it.
 */
package org.cocos2dx.lua;

import java.io.File;

public class Utils {

    public static void deleteFiles(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
