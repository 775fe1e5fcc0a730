/*
 * Describes one collected item as a flat serializable bean whose fields cover several kinds of
 * source at once. Ids for an article, a course, an audio book and a read circle sit side by side
 * with sourceType. Every value except isdel is a String, counts and the charge included, so
 * callers parse numbers themselves and get null for anything never set. Nothing in the class ties
 * sourceType to which id field is filled. That pairing depends on whoever populates the bean.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyCollectionItemBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * sourceType is free text that is never checked against the id fields below, so a mismatched
     * pair is stored as given.
     */
    private String sourceType;
    public String getSourceType() {
        return this.sourceType;
    }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String nickName;
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    private String playerId;
    public String getPlayerId() {
        return this.playerId;
    }
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
    private String playerName;
    public String getPlayerName() {
        return this.playerName;
    }
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    /**
     * spotNum, praiseNum and commentNum are Strings, so a value like "12" must be parsed before
     * any arithmetic, and null means it was never set.
     */
    private String spotNum;
    public String getSpotNum() {
        return this.spotNum;
    }
    public void setSpotNum(String spotNum) {
        this.spotNum = spotNum;
    }
    private String praiseNum;
    public String getPraiseNum() {
        return this.praiseNum;
    }
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
    private String commentNum;
    public String getCommentNum() {
        return this.commentNum;
    }
    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
    private String thumbnail;
    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    /**
     * thumbnailList is a single String next to thumbnail, not a List, so any splitting into
     * several images happens outside this class.
     */
    private String thumbnailList;
    public String getThumbnailList() {
        return this.thumbnailList;
    }
    public void setThumbnailList(String thumbnailList) {
        this.thumbnailList = thumbnailList;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    private String articleId;
    public String getArticleId() {
        return this.articleId;
    }
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
    private String courseId;
    public String getCourseId() {
        return this.courseId;
    }
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    /**
     * chargeGold is kept as text, so compare charges only after parsing. As Strings, "9" sorts
     * after "10".
     */
    private String chargeGold;
    public String getChargeGold() {
        return this.chargeGold;
    }
    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }
    private String audioBooksId;
    public String getAudioBooksId() {
        return this.audioBooksId;
    }
    public void setAudioBooksId(String audioBooksId) {
        this.audioBooksId = audioBooksId;
    }
    private String readCircleId;
    public String getReadCircleId() {
        return this.readCircleId;
    }
    public void setReadCircleId(String readCircleId) {
        this.readCircleId = readCircleId;
    }
    /**
     * isdel is the only int field, so an unset value reads 0 instead of null.
     */
    private int isdel;
    public int getIsdel() {
        return this.isdel;
    }
    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }
}
