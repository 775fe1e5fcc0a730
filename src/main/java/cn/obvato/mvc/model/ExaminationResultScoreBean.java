/*
 * Holds status, score and rank as three independent Strings with plain accessors. The rank is not
 * computed from the score here. Numeric order needs parsing because text order differs: "9" sorts
 * after "10".
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 试卷得分
 */
public class ExaminationResultScoreBean implements Serializable {
    private String status;
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    private String score;
    public String getScore() {
        return this.score;
    }
    public void setScore(String score) {
        this.score = score;
    }
    private String rank;
    public String getRank() {
        return this.rank;
    }
    public void setRank(String rank) {
        this.rank = rank;
    }
}
