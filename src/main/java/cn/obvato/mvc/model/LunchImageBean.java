/*
 * Carries one home-page ad: type, activity name, logo, access link and creation date. Each is a
 * String with a plain getter and setter. The type is text, so code branching on it compares
 * strings, and unset fields are null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 首页广告
 */
public class LunchImageBean implements Serializable {
    private String type;
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    private String activityName;
    public String getActivityName() {
        return this.activityName;
    }
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    private String activityLogo;
    public String getActivityLogo() {
        return this.activityLogo;
    }
    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }
    /**
     * Null when no link was set, so check before opening.
     */
    private String accessUrl;
    public String getAccessUrl() {
        return this.accessUrl;
    }
    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
