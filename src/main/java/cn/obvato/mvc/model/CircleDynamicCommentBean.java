/*
 * Holds one reply to a comment: the author's id and nickname, the text and a nested gmPlayer
 * object. Each value has a getter and setter.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 评论的回复
 */
public class CircleDynamicCommentBean implements Serializable {
    private String playerId;
    public String getPlayerId() {
        return this.playerId;
    }
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
    private String nickName;
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * The field has the same name as its type; Java tells them apart by position, so either one
     * can be renamed on its own.
     */
    private gmPlayer gmPlayer;
    public gmPlayer getGmPlayer() {
        return this.gmPlayer;
    }
    public void setGmPlayer(gmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }
}
