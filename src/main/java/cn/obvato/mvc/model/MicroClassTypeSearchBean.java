/*
 * Pairs an id and a name, both Strings with plain accessors and null until set. The id is text, so
 * equality checks use equals, not ==.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 标签
 */
public class MicroClassTypeSearchBean implements Serializable {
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
}
