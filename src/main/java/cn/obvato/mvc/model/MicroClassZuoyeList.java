/*
 * Groups a ToolsBean with a list of questions that reuse the MicroClassCePingList type. The outer
 * bean only stores references, and nothing checks that tools or questions were set before use.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 作业
 */
public class MicroClassZuoyeList implements Serializable {
    private ToolsBean tools;
    public ToolsBean getTools() {
        return this.tools;
    }
    public void setTools(ToolsBean tools) {
        this.tools = tools;
    }
    /**
     * Null until set. The setter stores the given list itself, not a copy.
     */
    private List<MicroClassCePingList> questions;
    public List<MicroClassCePingList> getQuestions() {
        return this.questions;
    }
    public void setQuestions(List<MicroClassCePingList> questions) {
        this.questions = questions;
    }
    /**
     * 作业工具
     */
    public static class ToolsBean implements Serializable {
        private String toolName;
        public String getToolName() {
            return this.toolName;
        }
        public void setToolName(String toolName) {
            this.toolName = toolName;
        }
        /**
         * Kept as a String, like MicroClassCePingResource.timeExam, so parse it before doing time
         * math.
         */
        private String timeExam;
        public String getTimeExam() {
            return this.timeExam;
        }
        public void setTimeExam(String timeExam) {
            this.timeExam = timeExam;
        }
    }
}
