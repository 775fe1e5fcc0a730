/*
 * Describes one wish entry: its text, remark, creation date, worth, a site and a completion
 * percentage. It also holds praise and comment counts, praise and fulfilment flags, and an
 * attached gmPlayer. The counts, percentage and flags are all Strings, so callers convert them
 * before arithmetic or boolean tests.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyWishListBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    private String remark;
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    /**
     * goodsWorth is text, so totals or comparisons need parsing first.
     */
    private String goodsWorth;
    public String getGoodsWorth() {
        return this.goodsWorth;
    }
    public void setGoodsWorth(String goodsWorth) {
        this.goodsWorth = goodsWorth;
    }
    private String goodsWebsite;
    public String getGoodsWebsite() {
        return this.goodsWebsite;
    }
    public void setGoodsWebsite(String goodsWebsite) {
        this.goodsWebsite = goodsWebsite;
    }
    /**
     * completePercent is a String, so "40" must be parsed to 40 before it is compared with 100 or
     * drawn as progress.
     */
    private String completePercent;
    public String getCompletePercent() {
        return this.completePercent;
    }
    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }
    /**
     * praiseNumber and commentNumber are separate Strings, and changing hasPraise does not adjust
     * praiseNumber.
     */
    private String praiseNumber;
    public String getPraiseNumber() {
        return this.praiseNumber;
    }
    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }
    private String commentNumber;
    public String getCommentNumber() {
        return this.commentNumber;
    }
    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }
    /**
     * hasPraise and isComeTrue are flags held as Strings, not booleans, and the bean does not
     * define which text means true.
     */
    private String hasPraise;
    public String getHasPraise() {
        return this.hasPraise;
    }
    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }
    private String isComeTrue;
    public String getIsComeTrue() {
        return this.isComeTrue;
    }
    public void setIsComeTrue(String isComeTrue) {
        this.isComeTrue = isComeTrue;
    }
    /**
     * The field shares its name with its type, gmPlayer. This compiles because Java resolves type
     * names and field names separately by context.
     */
    private gmPlayer gmPlayer;
    public gmPlayer getGmPlayer() {
        return this.gmPlayer;
    }
    public void setGmPlayer(gmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }
}
