/*
 * Describes one home-page project by id, name, customIcon and sceneType, all Strings with plain
 * accessors. MainSearchProjectBean holds the same four fields plus glearnTagNames. The two classes
 * are unrelated types, so values must be copied field by field.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 首页项目
 */
public class MainPageProjectBean implements Serializable {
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
