/*
 * Serializable holder of three strings, id, name and nickName, written through plain setters and
 * null until set; the class name is lowercase, so references must match that exact spelling.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class gmPlayer implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String name;
    public void setName(String name) {
        this.name = name;
    }
    private String nickName;
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
