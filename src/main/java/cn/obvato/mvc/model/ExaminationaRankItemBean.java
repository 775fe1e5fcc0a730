/*
 * Holds one ranking row, with id, playerId, nickName, score, subTimes and rank all stored as
 * Strings with plain accessors. Both the myRank field of ExaminationaRankListBean and the content
 * list of its nested PageBean use this type.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 答题排行项
 */
public class ExaminationaRankItemBean implements Serializable {
    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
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
    private String score;
    public String getScore() {
        return this.score;
    }
    public void setScore(String score) {
        this.score = score;
    }
    private String subTimes;
    public String getSubTimes() {
        return this.subTimes;
    }
    public void setSubTimes(String subTimes) {
        this.subTimes = subTimes;
    }
    /**
     * The rank arrives as text and is not derived from the score. Order rows by parsing the
     * values, since "10".compareTo("9") is negative.
     */
    private String rank;
    public String getRank() {
        return this.rank;
    }
    public void setRank(String rank) {
        this.rank = rank;
    }
}
