/*
 * Holds one user who praised a post. Only playerId and nickName can be read back here.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 点赞人
 */
public class CircleDynamicPraiseBean implements Serializable {
    /**
     * id and playerName have setters but no getters, so values set on them cannot be read through
     * this class.
     */
    private String id;
    public void setId(String id) {
        this.id = id;
    }
    private String playerId;
    public String getPlayerId() {
        return this.playerId;
    }
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
    private String playerName;
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    private String nickName;
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
