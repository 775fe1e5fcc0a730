/*
 * Holds one question: an id, a title and a list of option texts, all plain Strings. The setter
 * keeps the caller's List reference, and options is null until set, so iterate only after a check.
 * MicroClassZuoyeList reuses this type for its questions.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 测评题目
 */
public class MicroClassCePingList implements Serializable {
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
    private List<String> options;
    public List<String> getOptions() {
        return this.options;
    }
    public void setOptions(List<String> options) {
        this.options = options;
    }
}
