/*
 * Holds one list entry of type, amount, event text and date, each stored as a String exactly as
 * set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyRichListBean implements Serializable {

    private String type;
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * amount is text, so totals need parsing. Joined as Strings, "5" and "3" give "53", but parsed
     * they sum to 8.
     */
    private String amount;
    public String getAmount() {
        return this.amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    private String eventContent;
    public String getEventContent() {
        return this.eventContent;
    }
    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }
    private String curDate;
    public String getCurDate() {
        return this.curDate;
    }
    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }
}
