/*
 * Holds one project search hit with five Strings: id, name, glearnTagNames, customIcon and
 * sceneType. It repeats MainPageProjectBean's four fields and adds glearnTagNames, yet it is a
 * separate type with no shared parent. Each field is null until its setter runs.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 搜索结果-项目
 */
public class MainSearchProjectBean implements Serializable {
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
    /**
     * A single String; nothing here splits it into parts.
     */
    private String glearnTagNames;
    public String getGlearnTagNames() {
        return this.glearnTagNames;
    }
    public void setGlearnTagNames(String glearnTagNames) {
        this.glearnTagNames = glearnTagNames;
    }
    private String customIcon;
    public String getCustomIcon() {
        return this.customIcon;
    }
    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }
    private String sceneType;
    public String getSceneType() {
        return this.sceneType;
    }
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
