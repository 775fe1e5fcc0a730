/*
 * Holds one topic post: its id, name, body content, the creating player's name and a date. Each is
 * a String returned as set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherTopicBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Only the creator's name is stored, not a player id, so this bean alone cannot tie the topic
     * to a player record.
     */
    private String createPlayerName;
    public String getCreatePlayerName() {
        return this.createPlayerName;
    }
    public void setCreatePlayerName(String createPlayerName) {
        this.createPlayerName = createPlayerName;
    }
    /**
     * curDate is text with no format enforced, so any date parsing must use the format of whoever
     * set it.
     */
    private String curDate;
    public String getCurDate() {
        return this.curDate;
    }
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
}
