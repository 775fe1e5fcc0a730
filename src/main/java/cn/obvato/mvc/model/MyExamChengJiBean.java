/*
 * Stores a submission's title, score, maximum score and commit time as plain Strings, set and read
 * through matching accessors.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 我的考试成绩(答卷信息)
 */
public class MyExamChengJiBean implements Serializable {
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * score and totalScore are text, so a percentage needs both parsed first. For example, "45"
     * out of "60" gives 75.
     */
    private String score;
    public String getScore() {
        return this.score;
    }
    public void setScore(String score) {
        this.score = score;
    }
    private String totalScore;
    public String getTotalScore() {
        return this.totalScore;
    }
    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
    private String commitDate;
    public String getCommitDate() {
        return this.commitDate;
    }
    public void setCommitDate(String commitDate) {
        this.commitDate = commitDate;
    }
}
