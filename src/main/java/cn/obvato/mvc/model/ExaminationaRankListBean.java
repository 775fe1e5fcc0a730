/*
 * Combines a single myRank row with a page of ranking rows inside a nested PageBean. Reading the
 * list takes two steps, getPage().getContent(), and either step returns null if nothing was set.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 答题排行榜
 */
public class ExaminationaRankListBean implements Serializable {
    /**
     * Held apart from the page list. Nothing here checks whether the same row also appears in
     * content.
     */
    private ExaminationaRankItemBean myRank;
    public ExaminationaRankItemBean getMyRank() {
        return this.myRank;
    }
    public void setMyRank(ExaminationaRankItemBean myRank) {
        this.myRank = myRank;
    }
    private PageBean page;
    public PageBean getPage() {
        return this.page;
    }
    public void setPage(PageBean page) {
        this.page = page;
    }
    /**
     * 排行分页
     */
    public static class PageBean implements Serializable {
        private List<ExaminationaRankItemBean> content;
        public List<ExaminationaRankItemBean> getContent() {
            return this.content;
        }
        public void setContent(List<ExaminationaRankItemBean> content) {
            this.content = content;
        }
    }
}
