/*
 * Pairs a content string with a resultInfo string in a serializable bean. Both are null until set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class OptsBean implements Serializable {

    private String content;
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    private String resultInfo;
    public String getResultInfo() {
        return this.resultInfo;
    }
    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
