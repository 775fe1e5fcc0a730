/*
 * One row of the audiobook list: id, title, short description and image URL, all strings with
 * getters and setters.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 听书列表项
 */
public class BookListBean implements Serializable {
    /**
     * Kept as a string, so callers that need a number must parse it.
     */
    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String desc;
    public String getDesc() {
        return this.desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    private String imgUrl;
    public String getImgUrl() {
        return this.imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
