/*
 * Holds one section of an audiobook. Besides its own id, title, description, duration, status,
 * seek position and audio URL, it repeats its parent book's id, title and image, so a section
 * stored on its own still carries its book's details.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 听书小节，下载后存入本地列表 bookDownList
 */
public class BookSectionListBean implements Serializable {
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
    private String description;
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Duration and status are strings, so any arithmetic or comparison needs parsing first.
     */
    private String times;
    public String getTimes() {
        return this.times;
    }
    public void setTimes(String times) {
        this.times = times;
    }
    private String status;
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * The seek position is also a string; nothing here converts it.
     */
    private String seek;
    public String getSeek() {
        return this.seek;
    }
    public void setSeek(String seek) {
        this.seek = seek;
    }
    private String ossFileUrl;
    public String getOssFileUrl() {
        return this.ossFileUrl;
    }
    public void setOssFileUrl(String ossFileUrl) {
        this.ossFileUrl = ossFileUrl;
    }
    /**
     * The books_ fields copy the parent book's data onto each section.
     */
    private String books_Id;
    public String getBooks_Id() {
        return this.books_Id;
    }
    public void setBooks_Id(String books_Id) {
        this.books_Id = books_Id;
    }
    private String books_title;
    public String getBooks_title() {
        return this.books_title;
    }
    public void setBooks_title(String books_title) {
        this.books_title = books_title;
    }
    private String books_ImgUrl;
    public String getBooks_ImgUrl() {
        return this.books_ImgUrl;
    }
    public void setBooks_ImgUrl(String books_ImgUrl) {
        this.books_ImgUrl = books_ImgUrl;
    }
    /**
     * The only numeric field; it stays 0.0 until set, while the string fields stay null.
     */
    private double lastModified;
    public double getLastModified() {
        return this.lastModified;
    }
    public void setLastModified(double lastModified) {
        this.lastModified = lastModified;
    }
}
