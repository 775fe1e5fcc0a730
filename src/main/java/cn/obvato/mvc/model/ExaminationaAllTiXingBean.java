/*
 * Wraps one list of ExaminationaQueryAllItemBean. The setter keeps the given list reference, so
 * later changes to that list show through the getter.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷的全部题目
 */
public class ExaminationaAllTiXingBean implements Serializable {
    private List<ExaminationaQueryAllItemBean> questionsList;
    public List<ExaminationaQueryAllItemBean> getQuestionsList() {
        return this.questionsList;
    }
    public void setQuestionsList(List<ExaminationaQueryAllItemBean> questionsList) {
        this.questionsList = questionsList;
    }
}
