/*
 * Holds one group's id, name, member limit and current member count, all as Strings.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherGroupListBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * maxMembers and memberCount are text, so checking for room means parsing both. For example,
     * "30" and "28" leave 2 open places.
     */
    private String maxMembers;
    public String getMaxMembers() {
        return this.maxMembers;
    }
    public void setMaxMembers(String maxMembers) {
        this.maxMembers = maxMembers;
    }
    private String memberCount;
    public String getMemberCount() {
        return this.memberCount;
    }
    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
