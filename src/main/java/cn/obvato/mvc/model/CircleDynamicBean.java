/*
 * Holds one circle post or article: identity, type, title, label, body, author, dates, status
 * flags and counters. It also carries two nested lists, the users who praised it and its comments.
 * Most values, including counts and yes/no flags, are kept as strings exactly as received, so
 * callers parse or compare them. It is Serializable, and the nested bean types must be
 * Serializable as well for an instance to be written out whole.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子动态/文章
 */
public class CircleDynamicBean implements Serializable {
    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Kept as a string; nothing here limits which values it takes.
     */
    private String type;
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String label;
    public String getLabel() {
        return this.label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * A single string, not a list, even though the name suggests several sources; splitting it is
     * left to callers.
     */
    private String sourceList;
    public String getSourceList() {
        return this.sourceList;
    }
    public void setSourceList(String sourceList) {
        this.sourceList = sourceList;
    }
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
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    private String status;
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Flags such as this are strings, so checks compare text rather than booleans.
     */
    private String isSticky;
    public String getIsSticky() {
        return this.isSticky;
    }
    public void setIsSticky(String isSticky) {
        this.isSticky = isSticky;
    }
    /**
     * The counters here are strings, so adding to one means parsing it first and writing it back.
     */
    private String spotNum;
    public String getSpotNum() {
        return this.spotNum;
    }
    public void setSpotNum(String spotNum) {
        this.spotNum = spotNum;
    }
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
     * hasPraise and praiseId are separate fields; changing the praise state leaves praiseId as it
     * is unless the caller sets it too.
     */
    private String hasPraise;
    public String getHasPraise() {
        return this.hasPraise;
    }
    public void setHasPraise(String hasPraise) {
        this.hasPraise = hasPraise;
    }
    private String praiseId;
    public String getPraiseId() {
        return this.praiseId;
    }
    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }
    /**
     * The collect state is paired with collectId in the same way as the praise fields.
     */
    private String hasCollect;
    public String getHasCollect() {
        return this.hasCollect;
    }
    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }
    private String collectId;
    public String getCollectId() {
        return this.collectId;
    }
    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
    private String ifopen;
    public String getIfopen() {
        return this.ifopen;
    }
    public void setIfopen(String ifopen) {
        this.ifopen = ifopen;
    }
    /**
     * The only int flag; it defaults to 0 when unset, while the string flags default to null.
     */
    private int isdel;
    public int getIsdel() {
        return this.isdel;
    }
    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<CircleDynamicPraiseBean> praiseList;
    public List<CircleDynamicPraiseBean> getPraiseList() {
        return this.praiseList;
    }
    public void setPraiseList(List<CircleDynamicPraiseBean> praiseList) {
        this.praiseList = praiseList;
    }
    /**
     * Holds MicorclassPLBean items, not CircleDynamicCommentBean, so code that reads this list
     * needs that type.
     */
    private List<MicorclassPLBean> commentList;
    public List<MicorclassPLBean> getCommentList() {
        return this.commentList;
    }
    public void setCommentList(List<MicorclassPLBean> commentList) {
        this.commentList = commentList;
    }
}
