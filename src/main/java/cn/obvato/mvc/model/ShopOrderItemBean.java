/*
 * Serializable record of one order: id, orderNumber, orderNum, status, create and modify dates,
 * the amounts gold, diamond and crystal, receiver, phone, address, delivery fields and a
 * ShopMainListBean product. Every value except product is a string, and each accessor only reads
 * or writes its field with no checks. Unlike ShopAddressItemBean, which splits the location into
 * nested beans, receiver, phone and address here are flat strings.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ShopOrderItemBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * orderNumber and orderNum are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String orderNumber;
    public String getOrderNumber() {
        return this.orderNumber;
    }
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    private String status;
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * createDate and modifyDate stay raw text; DateUtil.getTimeDelSs and getTimeDelsfm can shorten
     * such strings by cutting them to 16 or 10 characters.
     */
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    private String modifyDate;
    public String getModifyDate() {
        return this.modifyDate;
    }
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
    private String orderNum;
    public String getOrderNum() {
        return this.orderNum;
    }
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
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
    private String address;
    public String getAddress() {
        return this.address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    private String expressDelivery;
    public String getExpressDelivery() {
        return this.expressDelivery;
    }
    public void setExpressDelivery(String expressDelivery) {
        this.expressDelivery = expressDelivery;
    }
    private String deliveryNo;
    public String getDeliveryNo() {
        return this.deliveryNo;
    }
    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }
    /**
     * product holds the exact reference given to setProduct, so it is shared with the caller, and
     * it is null until set.
     */
    private ShopMainListBean product;
    public ShopMainListBean getProduct() {
        return this.product;
    }
    public void setProduct(ShopMainListBean product) {
        this.product = product;
    }
}
