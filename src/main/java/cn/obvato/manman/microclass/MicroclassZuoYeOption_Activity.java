/*
 * Reuses the quiz screen unchanged, but reads its questions from the MicroClassZuoyeList passed as
 * resourceList and submits with type "3".
 */
package cn.obvato.manman.microclass;

import cn.obvato.mvc.model.MicroClassCePingList;
import cn.obvato.mvc.model.MicroClassZuoyeList;

import java.util.List;

/**
 * 类  名：微课作业答题，与测评相同，题目取自作业试卷
 */
public class MicroclassZuoYeOption_Activity extends MicroclassCePingOption_Activity {

    @Override
    protected List<MicroClassCePingList> getQuestions() {
        return ((MicroClassZuoyeList) getIntent().getSerializableExtra("resourceList")).getQuestions();
    }

    @Override
    protected String getType() {
        return "3";
    }
}
