/*
 * Flattens one student record into a serializable bean. It holds an id and name, two icon fields,
 * tag and classification names, a thumbnail and title, a charge, a progress value and a scene
 * type. Every field is a String, so numeric-looking values go in and come out as text.
 * MyStudentRecordBean carries these same fields plus a type field.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyStudentRecordAllBean implements Serializable {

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
     * icon and customIcon are stored side by side, and the bean never prefers one over the other,
     * so callers choose which to show.
     */
    private String icon;
    public String getIcon() {
        return this.icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    private String customIcon;
    public String getCustomIcon() {
        return this.customIcon;
    }
    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }
    /**
     * glearnTagNames holds all tag names in one String, and any splitting is done outside the
     * class.
     */
    private String glearnTagNames;
    public String getGlearnTagNames() {
        return this.glearnTagNames;
    }
    public void setGlearnTagNames(String glearnTagNames) {
        this.glearnTagNames = glearnTagNames;
    }
    private String classifyName;
    public String getClassifyName() {
        return this.classifyName;
    }
    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
    private String thumbnail;
    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * chargeGold is text, so a charge must be parsed before it is compared or deducted.
     */
    private String chargeGold;
    public String getChargeGold() {
        return this.chargeGold;
    }
    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }
    /**
     * taskProgress is text, so a value such as "3" must be parsed before it is compared with a
     * goal.
     */
    private String taskProgress;
    public String getTaskProgress() {
        return this.taskProgress;
    }
    public void setTaskProgress(String taskProgress) {
        this.taskProgress = taskProgress;
    }
    private String sceneType;
    public String getSceneType() {
        return this.sceneType;
    }
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
