/*
 * Holds three separate amounts, gold, diamond and crystal, as Strings with no conversion between
 * them.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyRichesBean implements Serializable {

    /**
     * Each amount stays null until set, so display code must handle a missing value before
     * parsing.
     */
    private String goldAmount;
    public String getGoldAmount() {
        return this.goldAmount;
    }
    public void setGoldAmount(String goldAmount) {
        this.goldAmount = goldAmount;
    }
    private String diamondAmount;
    public String getDiamondAmount() {
        return this.diamondAmount;
    }
    public void setDiamondAmount(String diamondAmount) {
        this.diamondAmount = diamondAmount;
    }
    private String crystalAmount;
    public String getCrystalAmount() {
        return this.crystalAmount;
    }
    public void setCrystalAmount(String crystalAmount) {
        this.crystalAmount = crystalAmount;
    }
}
