/*
 * Ties one player's id, name and nickname to a group id, and serves as the element type of
 * MyTeacherClassBean's member list.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherMemberBean implements Serializable {

    private String playerId;
    public String getPlayerId() {
        return this.playerId;
    }
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
    private String playerName;
    public String getPlayerName() {
        return this.playerName;
    }
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    /**
     * groupId is only a String, not a link to a group object, so any lookup of the group happens
     * elsewhere.
     */
    private String groupId;
    public String getGroupId() {
        return this.groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    private String nickName;
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
