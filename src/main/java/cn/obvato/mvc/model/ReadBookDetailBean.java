/*
 * Gathers the detail fields of one read-book entry. These are a title, thumbnail, content, start
 * and end dates, enrolment count and status, a date status, a collect flag and collect id, plus a
 * list of ReadBookPlanBean entries. Every scalar value is a String, and the plan list is held by
 * reference.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ReadBookDetailBean implements Serializable {

    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String thumbnail;
    public String getThumbnail() {
        return this.thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * startDate and endDate are text, and dateStatus is a separate field not computed from them.
     * The three can disagree if they are set inconsistently.
     */
    private String startDate;
    public String getStartDate() {
        return this.startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    private String endDate;
    public String getEndDate() {
        return this.endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    /**
     * enrollCount is a String, so adding one enrolment means parsing, for example "7" to 7, adding
     * 1 to get 8, then converting back.
     */
    private String enrollCount;
    public String getEnrollCount() {
        return this.enrollCount;
    }
    public void setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
    }
    private String enrollStatus;
    public String getEnrollStatus() {
        return this.enrollStatus;
    }
    public void setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
    }
    private String dateStatus;
    public String getDateStatus() {
        return this.dateStatus;
    }
    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }
    /**
     * hasCollect and collectId are set independently, and the bean does not require a collectId
     * when hasCollect marks the entry as collected.
     */
    private String hasCollect;
    public String getHasCollect() {
        return this.hasCollect;
    }
    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }
    private String collectId;
    public String getCollectId() {
        return this.collectId;
    }
    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }
    private List<ReadBookPlanBean> planList;
    public List<ReadBookPlanBean> getPlanList() {
        return this.planList;
    }
    /**
     * Keeps the caller's list reference, so later edits to that list show through getPlanList.
     */
    public void setPlanList(List<ReadBookPlanBean> planList) {
        this.planList = planList;
    }
}
