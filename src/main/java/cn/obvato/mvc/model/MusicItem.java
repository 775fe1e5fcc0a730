/*
 * Carries the text fields of one music entry plus an int position, as a serializable bean with
 * plain accessors.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MusicItem implements Serializable {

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
    private String arter;
    public String getArter() {
        return this.arter;
    }
    public void setArter(String arter) {
        this.arter = arter;
    }
    /**
     * time is held as a String, not a duration, so formatting and parsing are left to callers.
     */
    private String time;
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    private String path;
    public String getPath() {
        return this.path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    /**
     * As a primitive int, positionid reads 0 on a fresh instance, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int positionid;
    public int getPositionid() {
        return this.positionid;
    }
    public void setPositionid(int positionid) {
        this.positionid = positionid;
    }
}
