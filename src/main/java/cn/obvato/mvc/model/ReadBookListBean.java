/*
 * Holds the summary fields of one read-book entry for a list: id, title, content, thumbnail and
 * end date. It has no start date or plan list, unlike ReadBookDetailBean.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ReadBookListBean implements Serializable {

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
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    private String thumbnail;
    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    /**
     * endDate is a String, so comparing it with the current date needs parsing in the format the
     * source uses.
     */
    private String endDate;
    public String getEndDate() {
        return this.endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
