/*
 * Holds one course search hit: id, title, classifyName, thumbnail and chargeGold as Strings with
 * plain accessors, each null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 搜索结果-课程
 */
public class MainSearchCourseBean implements Serializable {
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
    private String classifyName;
    public String getClassifyName() {
        return this.classifyName;
    }
    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
    private String thumbnail;
    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    /**
     * Kept as text. Treat a missing value as null, not zero, and parse before any price
     * comparison, since as strings "20" sorts before "5".
     */
    private String chargeGold;
    public String getChargeGold() {
        return this.chargeGold;
    }
    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }
}
