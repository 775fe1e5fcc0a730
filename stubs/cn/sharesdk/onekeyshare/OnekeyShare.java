// Stand-in for the share SDK's OnekeyShare panel: keeps what it is set, and show() reports a
// completed share to the callback, as the share service does after a successful share.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public String title, titleUrl, text, imagePath, url, comment, site, siteUrl;
    public OnekeyShareTheme theme;
    public boolean dialogMode, ssoDisabled;
    public ShareContentCustomizeDemo customizeCallback;
    public PlatformActionListener callback;

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeDemo customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * The real OnekeyShare opens a share panel and reports the outcome later. This stub ignores
     * the context and calls onComplete at once on the caller's thread, with an empty result map.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onComplete(new Platform(), 9, new HashMap<String, Object>()); // 9: share
        }
    }
}
