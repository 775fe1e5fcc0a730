/*
 * Describes one gift or glamour ranking row with seven String properties and plain accessors.
 * Numbers such as glamour and currentGlamour, plus createDate, stay as text, so any sum, ordering
 * or date work needs parsing by the caller.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 礼物/魅力排行项
 */
public class GiftListBean implements Serializable {
    private String playerId;
    public String getPlayerId() {
        return this.playerId;
    }
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
    private String nickName;
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    private String giftName;
    public String getGiftName() {
        return this.giftName;
    }
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
    /**
     * glamour and currentGlamour are two separate values; neither is computed from the other here.
     */
    private String glamour;
    public String getGlamour() {
        return this.glamour;
    }
    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }
    private String currentGlamour;
    public String getCurrentGlamour() {
        return this.currentGlamour;
    }
    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }
    /**
     * Stored as given. An unset value reads as null, so image loading should handle a missing
     * value.
     */
    private String thumbnail;
    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
