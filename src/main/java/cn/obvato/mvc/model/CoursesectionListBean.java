/*
 * Holds one course section as a plain serializable bean. It has seven String properties, each read
 * and written through its own getter and setter with no checks or conversions. Every field starts
 * as null and stays null until its setter runs. MicroclassCurriculumBean keeps these sections in
 * its coursesectionList.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 课程小节
 */
public class CoursesectionListBean implements Serializable {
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
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String type;
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    private String url;
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Kept as text, so a caller testing completion must compare or parse the string itself.
     */
    private String isFinish;
    public String getIsFinish() {
        return this.isFinish;
    }
    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }
    private String seek;
    public String getSeek() {
        return this.seek;
    }
    public void setSeek(String seek) {
        this.seek = seek;
    }
}
