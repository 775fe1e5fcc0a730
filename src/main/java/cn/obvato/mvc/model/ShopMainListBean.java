/*
 * Serializable record of string fields id, name, logo, description, storeNum, buyLevel, gold,
 * diamond and crystal, plus a list of strings in listPic. It has only plain getters and setters,
 * with no parsing or checks, and ShopOrderItemBean embeds this type as its product.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ShopMainListBean implements Serializable {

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
    private String logo;
    public String getLogo() {
        return this.logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    private String description;
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    private String storeNum;
    public String getStoreNum() {
        return this.storeNum;
    }
    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }
    private String buyLevel;
    public String getBuyLevel() {
        return this.buyLevel;
    }
    public void setBuyLevel(String buyLevel) {
        this.buyLevel = buyLevel;
    }
    /**
     * gold, diamond and crystal are kept as text, so a caller must parse them before comparing or
     * adding amounts.
     */
    private String gold;
    public String getGold() {
        return this.gold;
    }
    public void setGold(String gold) {
        this.gold = gold;
    }
    private String diamond;
    public String getDiamond() {
        return this.diamond;
    }
    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }
    private String crystal;
    public String getCrystal() {
        return this.crystal;
    }
    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }
    /**
     * setListPic keeps the caller's list object itself and getListPic returns that same list, so
     * edits made through either side are shared; it is null until set.
     */
    private List<String> listPic;
    public List<String> getListPic() {
        return this.listPic;
    }
    public void setListPic(List<String> listPic) {
        this.listPic = listPic;
    }
}
