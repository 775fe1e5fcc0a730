/*
 * Holds one achievement list entry as serializable String fields, including dates, icons, draw
 * state and a secondary type with its name. Every setter stores its argument and returns this, so
 * a whole entry can be built in one chain, such as new
 * MyAchieveNewListBean().setId(i).setName(n).setHasDraw(h). Nothing is parsed or checked, so unset
 * fields read as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyAchieveNewListBean implements Serializable {

    private String type;
    public String getType() {
        return this.type;
    }
    public MyAchieveNewListBean setType(String type) {
        this.type = type;return this;
    }
    /**
     * createDate and drawDate are plain text with no parsing; sorting them as Strings matches date
     * order only when every value uses the same zero-padded layout.
     */
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public MyAchieveNewListBean setCreateDate(String createDate) {
        this.createDate = createDate;return this;
    }
    private String drawDate;
    public String getDrawDate() {
        return this.drawDate;
    }
    public MyAchieveNewListBean setDrawDate(String drawDate) {
        this.drawDate = drawDate;return this;
    }
    private String id;
    public String getId() {
        return this.id;
    }
    public MyAchieveNewListBean setId(String id) {
        this.id = id;return this;
    }
    private String description;
    public String getDescription() {
        return this.description;
    }
    public MyAchieveNewListBean setDescription(String description) {
        this.description = description;return this;
    }
    private String iconUrl;
    public String getIconUrl() {
        return this.iconUrl;
    }
    public MyAchieveNewListBean setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;return this;
    }
    private String name;
    public String getName() {
        return this.name;
    }
    public MyAchieveNewListBean setName(String name) {
        this.name = name;return this;
    }

    /**
     * hasDraw and hasChild are String flags, so null, an empty string and any other text all pass
     * through; callers decide what counts as set.
     */
    private String hasDraw;
    public String getHasDraw() {
        return this.hasDraw;
    }
    public MyAchieveNewListBean setHasDraw(String hasDraw) {
        this.hasDraw = hasDraw;return this;
    }
    private String iconUrl2;
    public String getIconUrl2() {
        return this.iconUrl2;
    }
    public MyAchieveNewListBean setIconUrl2(String iconUrl2) {
        this.iconUrl2 = iconUrl2;return this;
    }

    private String hasChild;
    public String getHasChild() {
        return this.hasChild;
    }
    public MyAchieveNewListBean setHasChild(String hasChild) {
        this.hasChild = hasChild;return this;
    }

    private String type2Name;
    public String getType2Name() {
        return this.type2Name;
    }
    public MyAchieveNewListBean setType2Name(String type2Name) {
        this.type2Name = type2Name;return this;
    }

    private String type2;
    public String getType2() {
        return this.type2;
    }
    public MyAchieveNewListBean setType2(String type2) {
        this.type2 = type2;return this;
    }
    /**
     * drawCount is text, so adding to it needs a parse first; as a String, "2" + 1 gives "21"
     * rather than 3.
     */
    private String drawCount;
    public String getDrawCount() {
        return this.drawCount;
    }
    public MyAchieveNewListBean setDrawCount(String drawCount) {
        this.drawCount = drawCount;return this;
    }

}
