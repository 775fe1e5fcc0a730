/*
 * Groups a class's id, name and scene id with its list of MyTeacherMemberBean members as one
 * serializable bean.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyTeacherClassBean implements Serializable {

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
    private String sceneId;
    public String getSceneId() {
        return this.sceneId;
    }
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
    private List<MyTeacherMemberBean> members;
    public List<MyTeacherMemberBean> getMembers() {
        return this.members;
    }
    /**
     * Keeps the caller's list reference. A null here differs from an empty list, so code that
     * iterates members should check for null first.
     */
    public void setMembers(List<MyTeacherMemberBean> members) {
        this.members = members;
    }
}
