/*
 * Holds one hall-of-fame expert entry: ids, name, field, self-evaluation, summary and praise
 * state, all as strings with getters and setters. It is Serializable so it can be passed between
 * screens.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 名人堂专家
 */
public class CircleExpertiBean implements Serializable {
    /**
     * id and playerId are separate fields; nothing here links the entry id to the player id.
     */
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
    private String playerName;
    public String getPlayerName() {
        return this.playerName;
    }
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    private String belongField;
    public String getBelongField() {
        return this.belongField;
    }
    public void setBelongField(String belongField) {
        this.belongField = belongField;
    }
    private String selfEvaluation;
    public String getSelfEvaluation() {
        return this.selfEvaluation;
    }
    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }
    private String summary;
    public String getSummary() {
        return this.summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    /**
     * The count is a string; updating it after a praise means parsing it and writing it back.
     */
    private String praiseNumber;
    public String getPraiseNumber() {
        return this.praiseNumber;
    }
    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }
    /**
     * The praise flag and praiseId are independent, and setting one leaves the other unchanged.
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
}
