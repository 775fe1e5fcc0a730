/*
 * Stand-in for the cocos2d-x engine's org.cocos2dx.lib.Cocos2dxHelper: only the flag MyMaxSDKHelper sets. With no
 * native engine here, ending the director never ends the process, so the flag is just kept.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    private static boolean sTerminateProcessAtTheEnd = true;

    public static void setTerminateProcessAtTheEnd(boolean value) {
        sTerminateProcessAtTheEnd = value;
    }
}
