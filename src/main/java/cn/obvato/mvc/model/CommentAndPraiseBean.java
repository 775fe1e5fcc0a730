/*
 * Holds one comment on a wish or reward: id, type, text, date, target player name and author. It
 * also nests a list of replies as CircleDynamicCommentBean. Every field has a setter, and all
 * except ifopen have a getter.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 心愿/悬赏评论
 */
public class CommentAndPraiseBean implements Serializable {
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
    private String curDate;
    public String getCurDate() {
        return this.curDate;
    }
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
    private String targetPlayerName;
    public String getTargetPlayerName() {
        return this.targetPlayerName;
    }
    public void setTargetPlayerName(String targetPlayerName) {
        this.targetPlayerName = targetPlayerName;
    }
    /**
     * ifopen has only a setter, so its value cannot be read through this class.
     */
    private String ifopen;
    public void setIfopen(String ifopen) {
        this.ifopen = ifopen;
    }
    private gmPlayer gmPlayer;
    public gmPlayer getGmPlayer() {
        return this.gmPlayer;
    }
    public void setGmPlayer(gmPlayer gmPlayer) {
        this.gmPlayer = gmPlayer;
    }
    /**
     * Replies use CircleDynamicCommentBean; the list is null until set.
     */
    private List<CircleDynamicCommentBean> commentList;
    public List<CircleDynamicCommentBean> getCommentList() {
        return this.commentList;
    }
    public void setCommentList(List<CircleDynamicCommentBean> commentList) {
        this.commentList = commentList;
    }
}
