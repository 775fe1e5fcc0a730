/*
 * Holds one ranking row of rank, name and count, each as a String.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 打卡排行的一名学员
 */
public class PunchClockRankBean implements Serializable {
    /**
     * rankNo is text, so sorting rows by it as Strings puts "10" before "2". Parse it first.
     */
    private String rankNo;//名次
    public String getRankNo() {
        return this.rankNo;
    }
    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }
    private String name;//学员
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String signNum;//打卡次数
    public String getSignNum() {
        return this.signNum;
    }
    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }
}
