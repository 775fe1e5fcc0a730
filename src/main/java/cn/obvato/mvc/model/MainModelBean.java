/*
 * Holds a home-page module's name and signType as two Strings, both null until set. signType is
 * text, so branching on it means comparing strings.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 首页模块
 */
public class MainModelBean implements Serializable {
    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String signType;
    public String getSignType() {
        return this.signType;
    }
    public void setSignType(String signType) {
        this.signType = signType;
    }
}
