/*
 * Models an exam's details: its own title, status, remark and timing, several raw string payloads,
 * and a nested EvaluationActivityBean for the activity it belongs to. The payload fields
 * questionStr, paperData and resultJson are stored as unparsed Strings, so any decoding happens in
 * the caller. The outer bean and the nested one each hold their own title, remark and time values,
 * set separately, and nothing here keeps them in sync.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 考试详情
 */
public class ExaminationDetailBean implements Serializable {
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String status;
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Kept apart from status. The two are set independently, and neither is derived from the
     * other.
     */
    private String resultStatus;
    public String getResultStatus() {
        return this.resultStatus;
    }
    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
    private String remark;
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    private String questionStr;
    public String getQuestionStr() {
        return this.questionStr;
    }
    public void setQuestionStr(String questionStr) {
        this.questionStr = questionStr;
    }
    /**
     * This is text, like every field here. Compare it with the nested endDate only after both are
     * parsed into one form.
     */
    private String endTime;
    public String getEndTime() {
        return this.endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    private String paperData;
    public String getPaperData() {
        return this.paperData;
    }
    public void setPaperData(String paperData) {
        this.paperData = paperData;
    }
    private String resultJson;
    public String getResultJson() {
        return this.resultJson;
    }
    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
    /**
     * Null until set, so getEvaluationActivity().getTitle() throws NullPointerException when no
     * activity was stored.
     */
    private EvaluationActivityBean evaluationActivity;
    public EvaluationActivityBean getEvaluationActivity() {
        return this.evaluationActivity;
    }
    public void setEvaluationActivity(EvaluationActivityBean evaluationActivity) {
        this.evaluationActivity = evaluationActivity;
    }
    /**
     * 考试活动
     */
    public static class EvaluationActivityBean implements Serializable {
        /**
         * Separate from the outer title; updating one leaves the other unchanged.
         */
        private String title;
        public String getTitle() {
            return this.title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        private String remark;
        public String getRemark() {
            return this.remark;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }
        private String beginDate;
        public String getBeginDate() {
            return this.beginDate;
        }
        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }
        private String endDate;
        public String getEndDate() {
            return this.endDate;
        }
        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
