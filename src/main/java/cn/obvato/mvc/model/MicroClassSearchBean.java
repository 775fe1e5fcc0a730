/*
 * Wraps a single name String, null until set, with a plain getter and setter.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 搜索推荐词
 */
public class MicroClassSearchBean implements Serializable {
    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
