/*
 * Describes one course: identity, display text, pricing, creator, several status strings, a score
 * and the ordered list of its CoursesectionListBean sections. Every scalar is a String held as
 * given and null until set. The section list is stored by reference, so edits to the passed list
 * show through getCoursesectionList().
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MicroclassCurriculumBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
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
    /**
     * The price is kept as text. A missing value is null, not "0", so checks for zero must handle
     * both.
     */
    private String chargeGold;
    public String getChargeGold() {
        return this.chargeGold;
    }
    public void setChargeGold(String chargeGold) {
        this.chargeGold = chargeGold;
    }
    private String courseSummary;
    public String getCourseSummary() {
        return this.courseSummary;
    }
    public void setCourseSummary(String courseSummary) {
        this.courseSummary = courseSummary;
    }
    /**
     * The accessor names keep the capital L, getCreatePLayerId and getCreatePLayerName, so calls
     * must match that spelling.
     */
    private String createPLayerId;
    public String getCreatePLayerId() {
        return this.createPLayerId;
    }
    public void setCreatePLayerId(String createPLayerId) {
        this.createPLayerId = createPLayerId;
    }
    private String createPLayerName;
    public String getCreatePLayerName() {
        return this.createPLayerName;
    }
    public void setCreatePLayerName(String createPLayerName) {
        this.createPLayerName = createPLayerName;
    }
    /**
     * hasCollect, isGrade and isOrder are text flags, not booleans, so test them by comparing
     * strings.
     */
    private String hasCollect;
    public String getHasCollect() {
        return this.hasCollect;
    }
    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }
    private String isGrade;
    public String getIsGrade() {
        return this.isGrade;
    }
    public void setIsGrade(String isGrade) {
        this.isGrade = isGrade;
    }
    private String isOrder;
    public String getIsOrder() {
        return this.isOrder;
    }
    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }
    private String learningGoal;
    public String getLearningGoal() {
        return this.learningGoal;
    }
    public void setLearningGoal(String learningGoal) {
        this.learningGoal = learningGoal;
    }
    /**
     * A text score with no range check; parse it before numeric use.
     */
    private String score;
    public String getScore() {
        return this.score;
    }
    public void setScore(String score) {
        this.score = score;
    }
    /**
     * Stored in the order given. Nothing here sorts the sections or checks for duplicates.
     */
    private List<CoursesectionListBean> coursesectionList;
    public List<CoursesectionListBean> getCoursesectionList() {
        return this.coursesectionList;
    }
    public void setCoursesectionList(List<CoursesectionListBean> coursesectionList) {
        this.coursesectionList = coursesectionList;
    }
}
