/*
 * Holds one article search hit: id, title, label and thumbnailPath, each a String that is null
 * until set. The fields are stored exactly as given, and thumbnailPath gets no path or link check.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 搜索结果-文章
 */
public class MainSearchArticleBean implements Serializable {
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
    private String label;
    public String getLabel() {
        return this.label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    private String thumbnailPath;
    public String getThumbnailPath() {
        return this.thumbnailPath;
    }
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
