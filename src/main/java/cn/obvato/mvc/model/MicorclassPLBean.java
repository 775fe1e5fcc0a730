/*
 * Represents a comment with its author, a target, timestamps, a flag string, a gmPlayer object and
 * a nested list of CircleDynamicCommentBean items. All scalar values are Strings held as given.
 * The list setters keep the caller's list reference.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class MicorclassPLBean implements Serializable {
    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String type;
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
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
    private String targetPlayerId;
    public void setTargetPlayerId(String targetPlayerId) {
        this.targetPlayerId = targetPlayerId;
    }
    private String targetPlayerName;
    public String getTargetPlayerName() {
        return this.targetPlayerName;
    }
    public void setTargetPlayerName(String targetPlayerName) {
        this.targetPlayerName = targetPlayerName;
    }
    /**
     * createDate and curDate are separate Strings, so computing an age from them means parsing
     * both first.
     */
    private String createDate;
    public String getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    private String curDate;
    public String getCurDate() {
        return this.curDate;
    }
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
    /**
     * A text flag, not a boolean; callers test it by comparing string values.
     */
    private String ifopen;
    public String getIfopen() {
        return this.ifopen;
    }
    public void setIfopen(String ifopen) {
        this.ifopen = ifopen;
    }
    /**
     * The field and its type share the name gmPlayer. Inside this class, the simple name refers to
     * the class in a type position and to the field in an expression.
     */
    private gmPlayer gmPlayer;
    public gmPlayer getGmPlayer() {
        return this.gmPlayer;
    }
    public void setGmPlayer(gmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }
    /**
     * Null until set. getCommentList() returns the same list object that was passed in, so edits
     * to it show through.
     */
    private List<CircleDynamicCommentBean> commentList;
    public List<CircleDynamicCommentBean> getCommentList() {
        return this.commentList;
    }
    public void setCommentList(List<CircleDynamicCommentBean> commentList) {
        this.commentList = commentList;
    }
    private List<CircleDynamicCommentBean> cache;
    public void setCache(List<CircleDynamicCommentBean> cache) {
        this.cache = cache;
    }
}
