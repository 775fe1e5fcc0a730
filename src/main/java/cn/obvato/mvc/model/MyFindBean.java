/*
 * Holds one find-list entry as serializable String fields such as type, status, group, news,
 * class, scene and player ids, enrollment and vote flags, a charge amount and a push type. The
 * setters return this and can be chained, except setPlayerId and setChargeGold, which return void
 * and must be called as separate statements. Nothing is parsed or checked, and unset fields read
 * as null.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyFindBean implements Serializable{

	private String type;
	private String status;
	private String groupId;
	private String newsId;
	private String classId;
	private String thumbnail;

	/**
	 * These are the accessors for playerId, whose field is declared further down; Java allows that
	 * order.
	 */
	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * hasEnroll and hasVote are String flags, so null stands for unset and must be handled before
	 * calling equals on the value.
	 */
	private String hasEnroll;
	private String hasVote;
	private String alert;
	private String createDate;
	private String id;

	public String getChargeGold() {
		return chargeGold;
	}

	public void setChargeGold(String chargeGold) {
		this.chargeGold = chargeGold;
	}

	/**
	 * chargeGold is text, so "10".compareTo("9") is negative; parse the values before comparing
	 * amounts.
	 */
	private String chargeGold;

	private String sceneId;
    /**
     * pushType is stored as given; no code here maps it to any behaviour.
     */
    private String pushType;
    private String playerId;
    public String getId() {
		return this.id;
	}

	public MyFindBean setId(String id) {
		this.id = id;return this;
	}

	public String getGroupId() {
		return this.groupId;
	}

	public MyFindBean setGroupId(String groupId) {
		this.groupId = groupId;return this;
	}

	public String getThumbnail() {
		return this.thumbnail;
	}

	public MyFindBean setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;return this;
	}

	public String getNewsId() {
		return this.newsId;
	}

	public MyFindBean setNewsId(String newsId) {
		this.newsId = newsId;return this;
	}

	public String getClassId() {
		return this.classId;
	}

	public MyFindBean setClassId(String classId) {
		this.classId = classId;return this;
	}

	public String getSceneId() {
		return this.sceneId;
	}

	public MyFindBean setSceneId(String sceneId) {
		this.sceneId = sceneId;return this;
	}

	public String getStatus() {
		return this.status;
	}

	public MyFindBean setStatus(String status) {
		this.status = status;return this;
	}

	public String getAlert() {
		return this.alert;
	}

	public MyFindBean setAlert(String alert) {
		this.alert = alert;return this;
	}

	public String getPushType() {
		return this.pushType;
	}

	public MyFindBean setPushType(String pushType) {
		this.pushType = pushType;return this;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public MyFindBean setCreateDate(String createDate) {
		this.createDate = createDate;return this;
	}
	public String getType() {
		return this.type;
	}

	public MyFindBean setType(String type) {
		this.type = type;return this;
	}
	public String getHasEnroll() {
		return this.hasEnroll;
	}

	public MyFindBean setHasEnroll(String hasEnroll) {
		this.hasEnroll = hasEnroll;return this;
	}
	public String getHasVote() {
		return this.hasVote;
	}

	public MyFindBean setHasVote(String hasVote) {
		this.hasVote = hasVote;return this;
	}
}
