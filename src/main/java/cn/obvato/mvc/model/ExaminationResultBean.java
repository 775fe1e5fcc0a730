/*
 * Pairs two Strings, resultid and resultinfo, each null until set. No validation ties them
 * together, so a caller may store one without the other.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * 已答题目：题目id与答案
 */
public class ExaminationResultBean implements Serializable {
    private String resultid;
    public String getResultid() {
        return this.resultid;
    }
    public void setResultid(String resultid) {
        this.resultid = resultid;
    }
    private String resultinfo;
    public String getResultinfo() {
        return this.resultinfo;
    }
    public void setResultinfo(String resultinfo) {
        this.resultinfo = resultinfo;
    }
}
