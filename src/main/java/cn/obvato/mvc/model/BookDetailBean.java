/*
 * Holds one audiobook's detail: title, description, audio file URL and its collection state. Every
 * field is a string with a getter and setter, and the bean is Serializable so it can travel in an
 * Intent.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 听书详情
 */
public class BookDetailBean implements Serializable {
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String description;
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    private String fileUrl;
    public String getFileUrl() {
        return this.fileUrl;
    }
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    private String collectId;
    public String getCollectId() {
        return this.collectId;
    }
    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
    /**
     * The collection flag is a string, not a boolean, and sits next to collectId; nothing here
     * checks its value.
     */
    private String isCollect;
    public String getIsCollect() {
        return this.isCollect;
    }
    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
