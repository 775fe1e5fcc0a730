/*
 * Holds a result type, a raw resultJson String, a text score and a passed flag.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 测评结果
 */
public class MicroClassCePingResult implements Serializable {
    private String resultType;
    public String getResultType() {
        return this.resultType;
    }
    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
    private String resultJson;
    public String getResultJson() {
        return this.resultJson;
    }
    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
    private String score;
    public String getScore() {
        return this.score;
    }
    public void setScore(String score) {
        this.score = score;
    }
    /**
     * A primitive boolean, so it reads false until setPassed(true) runs. Nothing here derives it
     * from the score or from a pass mark.
     */
    private boolean passed;
    public boolean isPassed() {
        return this.passed;
    }
    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
