/*
 * Describes one reward entry with its id, name, remark, type, requirement, status, publish date
 * and publisher. It also holds a list of rewardList items, each giving an amount type and amount.
 * The nested class is static and Serializable, so the list serializes along with the bean. Every
 * scalar value is a String.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class RewardListItemBean implements Serializable {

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
    private String remark;
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    private String type;
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * require is free text, and the bean does not check it against status or type.
     */
    private String require;
    public String getRequire() {
        return this.require;
    }
    public void setRequire(String require) {
        this.require = require;
    }
    private String status;
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    private String publishDate;
    public String getPublishDate() {
        return this.publishDate;
    }
    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
    /**
     * publishPlayerId and publishPlayerName are stored separately, so changing one leaves the
     * other as it was.
     */
    private String publishPlayerId;
    public String getPublishPlayerId() {
        return this.publishPlayerId;
    }
    public void setPublishPlayerId(String publishPlayerId) {
        this.publishPlayerId = publishPlayerId;
    }
    private String publishPlayerName;
    public String getPublishPlayerName() {
        return this.publishPlayerName;
    }
    public void setPublishPlayerName(String publishPlayerName) {
        this.publishPlayerName = publishPlayerName;
    }
    /**
     * The element type is the nested class rewardList, which shares this field's name. Java tells
     * the two apart by context.
     */
    private List<rewardList> rewardList;
    public List<rewardList> getRewardList() {
        return this.rewardList;
    }
    /**
     * Stores the given list reference as is, so null and an empty list stay distinct and later
     * edits to the caller's list show through.
     */
    public void setRewardList(List<rewardList> rewardList) {
        this.rewardList = rewardList;
    }

    /**
     * Static, so entries can be created without an enclosing RewardListItemBean. Serializable,
     * because serializing the outer bean also serializes each element of rewardList.
     */
    public static class rewardList implements Serializable {

        private String amountType;
        public String getAmountType() {
            return this.amountType;
        }
        public void setAmountType(String amountType) {
            this.amountType = amountType;
        }
        /**
         * amount is text, so totalling entries of one amountType means parsing each. For example,
         * "5" and "15" sum to 20.
         */
        private String amount;
        public String getAmount() {
            return this.amount;
        }
        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
