/*
 * Carries an id plus three descriptive text fields for one profile. Each is a String that stays
 * null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyExpertInfoBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String summary;
    public String getSummary() {
        return this.summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    /**
     * summary and selfEvaluation are separate free-text fields, and the bean applies no length or
     * content checks to either.
     */
    private String selfEvaluation;
    public String getSelfEvaluation() {
        return this.selfEvaluation;
    }
    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }
    private String belongField;
    public String getBelongField() {
        return this.belongField;
    }
    public void setBelongField(String belongField) {
        this.belongField = belongField;
    }
}
