/*
 * Holds one book search hit: id, title, description and fileUrl, all Strings with plain getters
 * and setters and null until set. fileUrl is kept as text with no format check, so code opening or
 * downloading it must handle null or malformed values.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 搜索结果-书籍
 */
public class MainSearchBookBean implements Serializable {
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
    private String fileUrl;
    public String getFileUrl() {
        return this.fileUrl;
    }
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
