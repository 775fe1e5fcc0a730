/*
 * Serializable holder for one address entry: id, receiver, phone and detailed strings, plus three
 * nested ShopCitysBean values in sheng, shi and qu. Each accessor only reads or writes its field
 * with no checks, so an unset field stays null and callers must check the nested beans before
 * reading their id or name.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ShopAddressItemBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String receiver;
    public String getReceiver() {
        return this.receiver;
    }
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
    private String phone;
    public String getPhone() {
        return this.phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    private String detailed;
    public String getDetailed() {
        return this.detailed;
    }
    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }
    /**
     * Setters store the caller's ShopCitysBean object itself rather than a copy, so a later change
     * to that object shows through this entry.
     */
    private ShopCitysBean sheng;
    public ShopCitysBean getSheng() {
        return this.sheng;
    }
    public void setSheng(ShopCitysBean sheng) {
        this.sheng = sheng;
    }
    private ShopCitysBean shi;
    public ShopCitysBean getShi() {
        return this.shi;
    }
    public void setShi(ShopCitysBean shi) {
        this.shi = shi;
    }
    private ShopCitysBean qu;
    public ShopCitysBean getQu() {
        return this.qu;
    }
    public void setQu(ShopCitysBean qu) {
        this.qu = qu;
    }
}
