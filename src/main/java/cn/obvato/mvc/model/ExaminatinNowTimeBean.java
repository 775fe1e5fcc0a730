/*
 * Wraps a single String, curDate, that is null until set; any date parsing is left to the caller.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 服务器当前时间
 */
public class ExaminatinNowTimeBean implements Serializable {
    private String curDate;
    public String getCurDate() {
        return this.curDate;
    }
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
}
