/*
 * Describes one task together with its rewards. The reward data appears twice, once as raw text in
 * rewardJson and once as a list of RewardDescriptors. The two setters are independent, so nothing
 * here keeps them in step; whoever fills the bean decides whether the list reflects the JSON. Each
 * RewardDescriptors entry gives a reward type with an amount and a minimum amount, all as Strings.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyTaskBean implements Serializable {

    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    private String code;
    public String getCode() {
        return this.code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String remark;
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * taskId and taskName sit beside id and name, and the bean does not tie the two pairs
     * together.
     */
    private String taskId;
    public String getTaskId() {
        return this.taskId;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    private String taskName;
    public String getTaskName() {
        return this.taskName;
    }
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
    private String sceneType;
    public String getSceneType() {
        return this.sceneType;
    }
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
    /**
     * recordStatus is a String, and no set of values is enforced here.
     */
    private String recordStatus;
    public String getRecordStatus() {
        return this.recordStatus;
    }
    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }
    /**
     * Setting rewardJson does not rebuild rewardDescriptors, and setting the list does not rewrite
     * the JSON.
     */
    private String rewardJson;
    public String getRewardJson() {
        return this.rewardJson;
    }
    public void setRewardJson(String rewardJson) {
        this.rewardJson = rewardJson;
    }
    private List<RewardDescriptors> rewardDescriptors;
    public List<RewardDescriptors> getRewardDescriptors() {
        return this.rewardDescriptors;
    }
    /**
     * Stores the given list reference directly, so later edits to the caller's list show up
     * through getRewardDescriptors.
     */
    public void setRewardDescriptors(List<RewardDescriptors> rewardDescriptors) {
        this.rewardDescriptors = rewardDescriptors;
    }

    /**
     * Static, so entries can be built without a MyTaskBean instance. It must be Serializable
     * because serializing the outer bean's list also serializes each element.
     */
    public static class RewardDescriptors implements Serializable {

        private String type;
        public String getType() {
            return this.type;
        }
        public void setType(String type) {
            this.type = type;
        }
        private String amount;
        public String getAmount() {
            return this.amount;
        }
        public void setAmount(String amount) {
            this.amount = amount;
        }
        /**
         * amountMin is a separate String beside amount, and the bean does not check that it is no
         * larger than amount.
         */
        private String amountMin;
        public String getAmountMin() {
            return this.amountMin;
        }
        public void setAmountMin(String amountMin) {
            this.amountMin = amountMin;
        }
    }
}
