/*
 * Bundles a question as a raw JSON String, an answer String and a parsed
 * ExaminationaQueryAllItemBean. The three are set separately, with no cross-checks.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 错题
 */
public class ExaminationaQueryAllCTBean implements Serializable {
    private String questionJson;
    public String getQuestionJson() {
        return this.questionJson;
    }
    public void setQuestionJson(String questionJson) {
        this.questionJson = questionJson;
    }
    private String answer;
    public String getAnswer() {
        return this.answer;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    /**
     * Null until set. Its own resultInfo is a separate field from the answer field here.
     */
    private ExaminationaQueryAllItemBean iteminfo;
    public ExaminationaQueryAllItemBean getIteminfo() {
        return this.iteminfo;
    }
    public void setIteminfo(ExaminationaQueryAllItemBean iteminfo) {
        this.iteminfo = iteminfo;
    }
}
