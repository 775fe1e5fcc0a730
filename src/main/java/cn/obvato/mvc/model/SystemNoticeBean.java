/*
 * Serializable holder of id, title and curDate strings with plain accessors; curDate is kept as
 * unparsed text and each field is null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class SystemNoticeBean implements Serializable {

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
    private String curDate;
    public String getCurDate() {
        return this.curDate;
    }
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
}
