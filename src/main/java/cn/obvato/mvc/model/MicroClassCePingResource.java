/*
 * Holds a title plus timeExam and passScore as Strings, each null until set. Both numbers stay as
 * text, so timing or a pass test needs parsing first; as strings "9" compares above "60".
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 测评资源
 */
public class MicroClassCePingResource implements Serializable {
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String timeExam;
    public String getTimeExam() {
        return this.timeExam;
    }
    public void setTimeExam(String timeExam) {
        this.timeExam = timeExam;
    }
    private String passScore;
    public String getPassScore() {
        return this.passScore;
    }
    public void setPassScore(String passScore) {
        this.passScore = passScore;
    }
}
