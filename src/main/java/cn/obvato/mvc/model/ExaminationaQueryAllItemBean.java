/*
 * Represents one question: id, type, prompt, analysis, image link and solution as Strings, plus
 * the stored answer and a list of OptsBean options. Every value is held as given and is null until
 * set. The setters keep the caller's list reference rather than a copy.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 题目，resultInfo 存作答
 */
public class ExaminationaQueryAllItemBean implements Serializable {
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
    /**
     * The field and its accessors keep the underscore, as in getAsk_content, unlike the camelCase
     * fields beside it.
     */
    private String ask_content;
    public String getAsk_content() {
        return this.ask_content;
    }
    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }
    private String ask_analyse;
    public String getAsk_analyse() {
        return this.ask_analyse;
    }
    public void setAsk_analyse(String ask_analyse) {
        this.ask_analyse = ask_analyse;
    }
    private String contentImgUrl;
    public String getContentImgUrl() {
        return this.contentImgUrl;
    }
    public void setContentImgUrl(String contentImgUrl) {
        this.contentImgUrl = contentImgUrl;
    }
    private String solution;
    public String getSolution() {
        return this.solution;
    }
    public void setSolution(String solution) {
        this.solution = solution;
    }
    /**
     * Separate from solution; nothing here compares the two.
     */
    private String resultInfo;
    public String getResultInfo() {
        return this.resultInfo;
    }
    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
    /**
     * Null until set, so iterating opts without a check throws NullPointerException.
     */
    private List<OptsBean> opts;
    public List<OptsBean> getOpts() {
        return this.opts;
    }
    public void setOpts(List<OptsBean> opts) {
        this.opts = opts;
    }
}
