/*
 * Holds the about page's contact details: a WeChat account, phone, email, website and thumbnail,
 * each stored as a plain string with a getter and setter. It is Serializable, so an instance can
 * be written to a stream or put into an Intent extra as a whole.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 关于我们
 */
public class AboutmeBean implements Serializable {
    private String weChatAccounts;
    public String getWeChatAccounts() {
        return this.weChatAccounts;
    }
    public void setWeChatAccounts(String weChatAccounts) {
        this.weChatAccounts = weChatAccounts;
    }
    private String phone;
    public String getPhone() {
        return this.phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    private String email;
    public String getEmail() {
        return this.email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    private String website;
    public String getWebsite() {
        return this.website;
    }
    public void setWebsite(String website) {
        this.website = website;
    }
    /**
     * Stored as given; nothing here checks or loads it.
     */
    private String thumbnail;
    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
