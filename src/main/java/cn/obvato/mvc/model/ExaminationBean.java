/*
 * Describes one entry of an exam or practice list with eight String properties and plain getters
 * and setters. Dates, counts, the completion percent and the status all arrive as text, so
 * sorting, date math or arithmetic needs parsing first. An unset field reads as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 考试/练习列表项
 */
public class ExaminationBean implements Serializable {
    private String evaluationId;
    public String getEvaluationId() {
        return this.evaluationId;
    }
    public void setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
    }
    private String evaluationName;
    public String getEvaluationName() {
        return this.evaluationName;
    }
    public void setEvaluationName(String evaluationName) {
        this.evaluationName = evaluationName;
    }
    /**
     * Spelled begainDate here, while EvaluationActivityBean uses beginDate, so code copying
     * between the two must map the names by hand.
     */
    private String begainDate;
    public String getBegainDate() {
        return this.begainDate;
    }
    public void setBegainDate(String begainDate) {
        this.begainDate = begainDate;
    }
    private String endDate;
    public String getEndDate() {
        return this.endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    private String participants;
    public String getParticipants() {
        return this.participants;
    }
    public void setParticipants(String participants) {
        this.participants = participants;
    }
    /**
     * The percent is kept as text, not a number. As strings "9" sorts after "10", so convert
     * before ordering.
     */
    private String completePercent;
    public String getCompletePercent() {
        return this.completePercent;
    }
    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }
    private String resultNum;
    public String getResultNum() {
        return this.resultNum;
    }
    public void setResultNum(String resultNum) {
        this.resultNum = resultNum;
    }
    private String status;
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
