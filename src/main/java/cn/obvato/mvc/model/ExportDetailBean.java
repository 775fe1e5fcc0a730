/*
 * Holds two Strings, huanxinId and isFriend, both null until set. isFriend is a text flag, not a
 * boolean, so callers compare its string value.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 专家与我的好友关系
 */
public class ExportDetailBean implements Serializable {
    private String huanxinId;
    public String getHuanxinId() {
        return this.huanxinId;
    }
    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }
    private String isFriend;
    public String getIsFriend() {
        return this.isFriend;
    }
    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }
}
