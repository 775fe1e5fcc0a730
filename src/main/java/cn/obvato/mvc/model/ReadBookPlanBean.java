/*
 * Holds one plan row of name, planned date, id and group id, all Strings. It is the element type
 * of ReadBookDetailBean's plan list.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ReadBookPlanBean implements Serializable {

    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String planDate;
    public String getPlanDate() {
        return this.planDate;
    }
    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }
    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * groupid is a plain String, and nothing here links plans that share one, so grouping is done
     * by callers.
     */
    private String groupid;
    public String getGroupid() {
        return this.groupid;
    }
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
