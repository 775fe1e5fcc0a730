/*
 * Carries a score summary together with a list of past results, each a DataListBean with its own
 * score, duration and commit time. The summary counts and maxscore are Strings set independently,
 * so nothing here keeps them consistent with dataList or with each other.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟考试成绩
 */
public class ExaminatinMyChengJiBean implements Serializable {
    private String maxscore;
    public String getMaxscore() {
        return this.maxscore;
    }
    public void setMaxscore(String maxscore) {
        this.maxscore = maxscore;
    }
    private String sresNum;
    public String getSresNum() {
        return this.sresNum;
    }
    public void setSresNum(String sresNum) {
        this.sresNum = sresNum;
    }
    /**
     * wrongNum and rightNum are separate strings, and their sum is not computed or checked against
     * the size of dataList.
     */
    private String wrongNum;
    public String getWrongNum() {
        return this.wrongNum;
    }
    public void setWrongNum(String wrongNum) {
        this.wrongNum = wrongNum;
    }
    private String rightNum;
    public String getRightNum() {
        return this.rightNum;
    }
    public void setRightNum(String rightNum) {
        this.rightNum = rightNum;
    }
    /**
     * Stores the list reference passed to the setter as is. It is null until set, so callers
     * should check before iterating.
     */
    private List<DataListBean> dataList;
    public List<DataListBean> getDataList() {
        return this.dataList;
    }
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }
    /**
     * 历次成绩
     */
    public static class DataListBean implements Serializable {
        /**
         * The score is text, so compare scores as numbers, since "90".compareTo("100") is
         * positive.
         */
        private String score;
        public String getScore() {
            return this.score;
        }
        public void setScore(String score) {
            this.score = score;
        }
        private String timeLong;
        public String getTimeLong() {
            return this.timeLong;
        }
        public void setTimeLong(String timeLong) {
            this.timeLong = timeLong;
        }
        private String commitDate;
        public String getCommitDate() {
            return this.commitDate;
        }
        public void setCommitDate(String commitDate) {
            this.commitDate = commitDate;
        }
    }
}
