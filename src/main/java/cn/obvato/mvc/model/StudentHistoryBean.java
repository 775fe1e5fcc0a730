/*
 * Serializable holder of three strings, id, startDate and content, each null until its setter
 * runs; startDate is raw text and no date parsing happens here.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class StudentHistoryBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }

    private String startDate;
    public String getStartDate() {
        return this.startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
