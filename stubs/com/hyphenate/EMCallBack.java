// Stand-in for the chat SDK's EMCallBack (com.hyphenate.EMCallBack): outcome of a chat service call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
