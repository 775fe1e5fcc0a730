/*
 * Serializable holder for the hasSign and times strings plus a list of RewardList entries, each
 * pairing a rewardType string with a rewardCount string. The nested class is static, so entries
 * can be created without a SignBean instance, and both levels implement Serializable so the whole
 * object graph can be serialized.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {

    private String hasSign;
    public String getHasSign() {
        return this.hasSign;
    }
    public void setHasSign(String hasSign) {
        this.hasSign = hasSign;
    }
    private String times;
    public String getTimes() {
        return this.times;
    }
    public void setTimes(String times) {
        this.times = times;
    }
    /**
     * The list is stored as given, not copied, and is null until set.
     */
    private List<RewardList> rewardList;
    public List<RewardList> getRewardList() {
        return this.rewardList;
    }
    public void setRewardList(List<RewardList> rewardList) {
        this.rewardList = rewardList;
    }

    public static class RewardList implements Serializable {

        private String rewardType;
        public String getRewardType() {
            return this.rewardType;
        }
        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }
        private String rewardCount;
        public String getRewardCount() {
            return this.rewardCount;
        }
        public void setRewardCount(String rewardCount) {
            this.rewardCount = rewardCount;
        }
    }
}
