/*
 * One bean serves as both a check-in activity and a single check-in record, so which fields are
 * filled depends on the role. All values are Strings, times included.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 打卡活动，也是一条打卡记录
 */
public class PunchClockBean implements Serializable {
    private String id;//活动id / 记录id
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String title;//活动名称
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * beginTime and endTime are Strings. Checking whether signTime falls between them means
     * parsing all three in one shared format.
     */
    private String beginTime;//打卡开始时间
    public String getBeginTime() {
        return this.beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    private String endTime;//打卡结束时间
    public String getEndTime() {
        return this.endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    /**
     * signType is text, so compare it with "1" or "2" as Strings, not as ints.
     */
    private String signType;//打卡类型 1签到 2签退
    public String getSignType() {
        return this.signType;
    }
    public void setSignType(String signType) {
        this.signType = signType;
    }
    private String signTime;//打卡时间
    public String getSignTime() {
        return this.signTime;
    }
    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
    /**
     * A missing photo may arrive as null or as an empty String, since the setter stores either
     * unchanged, so test for both.
     */
    private String photo;//打卡照片，空为未上传
    public String getPhoto() {
        return this.photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
