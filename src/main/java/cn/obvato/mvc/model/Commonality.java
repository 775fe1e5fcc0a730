/*
 * Carries a large set of unrelated values in one Serializable object: two int fields (code and
 * countNum), dozens of String fields, and many single beans or lists of beans from the same
 * package. Each field is private and reached only through its own getter and setter, which read or
 * write that one field with no validation, conversion or copying, so no field ever depends on
 * another. Fields start as null, or 0 for the two ints, and stay so until their setter runs; no
 * call order is required. Setters from setRewardGoldsCount1 onward return this so they can be
 * chained, while the earlier ones return void.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Commonality.java
 * <p/>
 * ：公共model类 ，所以的返回都是在这里
 */
public class Commonality implements Serializable {

    /**
     * Being a primitive int, code reads 0 on a fresh instance, so a caller that tests it cannot
     * tell an unset code from a real 0; setCode takes any int, negative values included, without
     * checks.
     */
    private int code;
    /**
     * countNum is also a primitive defaulting to 0 and is unrelated to the String field count
     * below; setting one leaves the other as it was, so callers must read the one that was
     * actually filled.
     */
    private int countNum;
    /**
     * The underscore in login_status is kept in getLogin_status and setLogin_status too;
     * field-based mapping derives the property name from the field and accessor-based mapping from
     * the method name, so renaming only one side makes the two disagree. The same holds for
     * error_description and s_code.
     */
    private String login_status;
    private String message;
    private String receiptId;
    /**
     * error and error_description sit beside code, message and desc with no logic linking them;
     * for example setting error leaves code at 0 and message null, so success or failure has to be
     * judged by whichever fields the filler actually set.
     */
    private String error;
    private String error_description;
    private String desc;
    /**
     * updateTime is kept as the raw String given to setUpdateTime; nothing here parses or orders
     * it, so comparing two values means parsing them at the call site.
     */
    private String updateTime;
    /**
     * status, flag and s_code are separate Strings alongside login_status; no method reads one to
     * derive another, so each must be set and checked on its own.
     */
    private String status;
    private String flag;
    /**
     * quarterCounts, like the other count-like Strings in this class, holds text rather than a
     * number; callers must parse it and handle null and non-numeric text themselves.
     */
    private String quarterCounts;
    /**
     * progress has no range check: setProgress("150") or setProgress("abc") stores the text as
     * given, and getProgress returns it unchanged.
     */
    private String progress;
    private String huanXinGroupId;
    private String s_code;
    /**
     * rankNo and the four glamour Strings are stored independently with no arithmetic between
     * them; setting currentGlamour to "30" and totalGlamour to "100" leaves needGlamour null, so
     * any remaining or percentage figure must be computed by the caller.
     */
    private String rankNo;
    private String glamourLevel;
    private String needGlamour;
    private String currentGlamour;
    private String totalGlamour;
    /**
     * commentId is declared here but its accessors come last in the class, and its setter is one
     * of the chainable ones that return this.
     */
    private String commentId;
    /**
     * The three reward gold counts are separate fields rather than an array or list, each with its
     * own chainable setter; a caller wanting all three must set and read each by its number.
     */
    private String rewardGoldsCount1;
    private String rewardGoldsCount2;
    private String rewardGoldsCount3;
    /**
     * totalElements is a String, so a total used for paging has to be parsed; null here means
     * setTotalElements was never called or was given null, not a total of zero.
     */
    private String totalElements;
    private String enrollCount;
    private String voteCount;
    private String resourceCount;
    private String myteacherManagerPlayerName;
    private String myteacherManagerNickName;
    private String myteacherManagerPlayerId;
    /**
     * count is a String and distinct from the int countNum above; the two do not share storage.
     */
    private String count;
    private String wkScore;
    /**
     * Despite its prefix, isGuideReader is a String, not a boolean, and getIsGuideReader returns
     * that String; it is independent of guideReader on the next line.
     */
    private String isGuideReader;
    private String guideReader;
    /**
     * sceneName, sceneId and sceneType are three unlinked Strings; their setters return this, so
     * all three can be filled in one chained expression.
     */
    private String sceneName;
    private String sceneId;
    private String sceneType;

    private String favoriteId;

    private String t;

    /**
     * Serializing a populated instance with Java serialization needs every non-null object
     * reachable from these fields, each bean and each List implementation with its elements, to be
     * Serializable itself, otherwise writeObject throws NotSerializableException; null fields
     * serialize without issue.
     */
    private VersionModel versionModel;
    private VersionBean versionBean;
    /**
     * loginReturn and loginReturnList on the next line are separate slots of the same element
     * type; setting the list does not fill the single value or the reverse.
     */
    private LoginReturn loginReturn;
    private List<LoginReturn> loginReturnList;
    private List<LunchImageBean> lunchImageBean;
    private List<SignBean> signBean;
    private List<ExaminationBean> examinationBean;
    /**
     * myFindBean shares its element type with myFindBeanInfo further down, but the two are
     * distinct fields with their own accessors.
     */
    private List<MyFindBean> myFindBean;
    /**
     * myTaskBean and myCZTaskBean both hold MyTaskBean lists; which list a caller reads depends
     * only on which setter filled it, since the element type cannot tell them apart.
     */
    private List<MyTaskBean> myTaskBean;
    private List<MyTaskBean> myCZTaskBean;
    /**
     * These five fields each hold one object, not a list, and stay null until their own setter
     * runs.
     */
    private ExaminationDetailBean examinationDetailBean;
    private ExaminationResultScoreBean examinationResultScoreBean;
    private ExaminationaRankListBean examinationaRankListBean;
    private ExaminatinUpdateTimeBean examinatinUpdateTimeBean;
    private ExaminatinNowTimeBean examinatinNowTimeBean;
    /**
     * The fields here mix list and single-object types: microClassCePingResult and
     * microClassCePingList are Lists, while microClassZuoyeList and microClassCePingResource hold
     * one object each.
     */
    private List<MicroClassCePingResult> microClassCePingResult;
    private List<MicroClassCePingList> microClassCePingList;
    private MicroClassZuoyeList microClassZuoyeList;
    private MicroClassCePingResource microClassCePingResource;
    private MyExamChengJiBean myExamChengJiBean;
    private ExaminatinMyChengJiBean examinatinMyChengJiBean;
    private List<ExaminationaQueryAllCTBean> examinationaQueryAllCTBean;
    private List<MainPageProjectBean> mainPageProjectBean;
    private List<PunchClockBean> punchClockBean;
    /**
     * punchClockRankItem holds one PunchClockRankBean while punchClockRankBean below holds a list
     * of them; they are filled and read separately.
     */
    private PunchClockRankBean punchClockRankItem;

    private List<PunchClockRankBean> punchClockRankBean;

    private List<MicroclassTypeOneBean> microclassTypeOneBean;
    private List<MicroclassCurriculumBean> microclassCurriculumBean;
    private List<MicorclassPLBean> micorclassPLBean;
    private List<MicroClassSearchBean> microClassSearchBean;
    private List<MicroClassTypeSearchBean> microClassTypeSearchBean;
    private List<MainModelBean> mainModelBean;
    private List<CircleDynamicBean> circleDynamicBean;//我的-我的圈子-我的动态
    private List<CircleExpertiBean> circleExpertiBean;//我的-我的圈子-我的关注
    private List<SwitchAcountBean> switchAcountBean;
    private List<StudentHistoryBean> studentHistoryBean;
    private List<MyStudentRecordAllBean> myStudentRecordAllBean;
    private List<MyStudentRecordBean> myStudentRecordBean;
    private ExportDetailBean exportDetailBean;
    private List<GiftListBean> giftListBean;

    private List<CircleDynamicCommentBean> circleDynamicCommentBean;
    /**
     * myFindBeanInfo uses the same MyFindBean element type as myFindBean; it is a separate
     * reference, so setting one never changes the other.
     */
    private List<MyFindBean> myFindBeanInfo;

    /**
     * versions is a list, separate from the single versionModel and versionBean fields above, each
     * of a different type; reading one says nothing about whether the others were set.
     */
    private List<Versions> versions;
    private List<MyWishListBean> myWishListBean;
    private List<RewardListItemBean> rewardListItemBean;
    private List<CommentAndPraiseBean> commentAndPraiseBean;
    private List<MyRichListBean> myRichListBean;

    private MyRichesBean myRichesBean;
    /**
     * mainSearchSuggest holds plain Strings, while each of the search lists that follow is typed
     * and independent of it.
     */
    private List<String> mainSearchSuggest;

    /**
     * Neither null nor an empty list is normalised here: a search list is null until set, and may
     * be null or empty afterwards depending on what was passed in, so callers should check for
     * both.
     */
    private List<MainSearchCourseBean> mainSearchCourseBean;

    private List<MainSearchArticleBean> mainSearchArticleBean;

    private List<MainSearchProjectBean> mainSearchProjectBean;

    private List<MainSearchBookBean> mainSearchBookBean;

    private List<MainSearchReadBean> mainSearchReadBean;
    private List<MyCollectionItemBean> myCollectionItemBean;
    private List<MyAchieveItemBean> myAchieveItemBean;
    private List<MyAchieveNewListBean> myAchieveNewListBean;

    private List<MyTeacherClassBean> myTeacherClassBean;

    private List<MyTeacherTopicBean> myTeacherTopicBean;

    private List<MyTeacherGroupBean> myTeacherGroupBean;
    private List<MyTeacherGroupListBean> myTeacherGroupListBean;
    private List<MyTeacherTaskBean> myTeacherTaskBean;

    private List<ShopMainListBean> shopMainListBean;
    private List<ReadBookListBean> readBookListBean;
    private List<ReadBookPlanBean> readBookPlanBean;
    private List<SystemNoticeBean> systemNoticeBean;
    private ReadBookDetailBean readBookDetailBean;
    private List<BookListBean> bookListBean;
    private List<BookSectionListBean> bookSectionListBean;
    private List<BookCommentBean> bookCommentBean;
    private BookDetailBean bookDetailBean;
    private List<ShopOrderItemBean> shopOrderItemBean;
    private List<ShopCitysBean> shopCitysBean;
    private List<ShopAddressItemBean> shopAddressItemBean;
    /**
     * shopAddressBean holds one ShopAddressItemBean, the element type of the shopAddressItemBean
     * list above; the two are independent.
     */
    private ShopAddressItemBean shopAddressBean;

    private MyExpertInfoBean myExpertInfoBean;
    private AboutmeBean aboutmeBean;

    /**
     * Returns 0 when setCountNum was never called, because countNum is a primitive.
     */
    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * what later callers of this getter see.
     */
    public List<MyFindBean> getMyFindBeanInfo() {
        return myFindBeanInfo;
    }

    /**
     * Stores the caller's list by reference: changes the caller makes to that list afterwards show
     * up through this object, and passing null clears the field.
     */
    public void setMyFindBeanInfo(List<MyFindBean> myFindBeanInfo) {
        this.myFindBeanInfo = myFindBeanInfo;
    }

    public List<CircleDynamicCommentBean> getCircleDynamicCommentBean() {
        return circleDynamicCommentBean;
    }

    public void setCircleDynamicCommentBean(List<CircleDynamicCommentBean> circleDynamicCommentBean) {
        this.circleDynamicCommentBean = circleDynamicCommentBean;
    }

    public List<MainModelBean> getMainModelBean() {
        return mainModelBean;
    }

    public void setMainModelBean(List<MainModelBean> mainModelBean) {
        this.mainModelBean = mainModelBean;
    }

    /**
     * The matching setter for this getter sits after the glamour accessors; methods are not always
     * next to their pairs, so look both up by name when changing one.
     */
    public List<GiftListBean> getGiftListBean() {
        return giftListBean;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    /**
     * Glamour accessors return the exact String last set, with no defaulting; a level never set
     * comes back as null.
     */
    public String getGlamourLevel() {
        return glamourLevel;
    }

    public void setGlamourLevel(String glamourLevel) {
        this.glamourLevel = glamourLevel;
    }

    public String getNeedGlamour() {
        return needGlamour;
    }

    public void setNeedGlamour(String needGlamour) {
        this.needGlamour = needGlamour;
    }

    public String getCurrentGlamour() {
        return currentGlamour;
    }

    public void setCurrentGlamour(String currentGlamour) {
        this.currentGlamour = currentGlamour;
    }

    public String getTotalGlamour() {
        return totalGlamour;
    }

    public void setTotalGlamour(String totalGlamour) {
        this.totalGlamour = totalGlamour;
    }

    /**
     * Replaces any previously stored gift list reference; the old list itself is not cleared or
     * changed.
     */
    public void setGiftListBean(List<GiftListBean> giftListBean) {
        this.giftListBean = giftListBean;
    }

    public ExportDetailBean getExportDetailBean() {
        return exportDetailBean;
    }

    public void setExportDetailBean(ExportDetailBean exportDetailBean) {
        this.exportDetailBean = exportDetailBean;
    }

    public List<MyStudentRecordBean> getMyStudentRecordBean() {
        return myStudentRecordBean;
    }

    public void setMyStudentRecordBean(List<MyStudentRecordBean> myStudentRecordBean) {
        this.myStudentRecordBean = myStudentRecordBean;
    }

    public List<MyStudentRecordAllBean> getMyStudentRecordAllBean() {
        return myStudentRecordAllBean;
    }

    public void setMyStudentRecordAllBean(List<MyStudentRecordAllBean> myStudentRecordAllBean) {
        this.myStudentRecordAllBean = myStudentRecordAllBean;
    }

    public List<StudentHistoryBean> getStudentHistoryBean() {
        return studentHistoryBean;
    }

    public void setStudentHistoryBean(List<StudentHistoryBean> studentHistoryBean) {
        this.studentHistoryBean = studentHistoryBean;
    }

    public List<SwitchAcountBean> getSwitchAcountBean() {
        return switchAcountBean;
    }

    public void setSwitchAcountBean(List<SwitchAcountBean> switchAcountBean) {
        this.switchAcountBean = switchAcountBean;
    }

    public List<CircleExpertiBean> getCircleExpertiBean() {
        return circleExpertiBean;
    }

    public void setCircleExpertiBean(List<CircleExpertiBean> circleExpertiBean) {
        this.circleExpertiBean = circleExpertiBean;
    }

    public List<CircleDynamicBean> getCircleDynamicBean() {
        return circleDynamicBean;
    }

    public void setCircleDynamicBean(List<CircleDynamicBean> circleDynamicBean) {
        this.circleDynamicBean = circleDynamicBean;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public List<MicroClassTypeSearchBean> getMicroClassTypeSearchBean() {
        return microClassTypeSearchBean;
    }

    public void setMicroClassTypeSearchBean(List<MicroClassTypeSearchBean> microClassTypeSearchBean) {
        this.microClassTypeSearchBean = microClassTypeSearchBean;
    }

    public List<MicroClassSearchBean> getMicroClassSearchBean() {
        return microClassSearchBean;
    }

    public void setMicroClassSearchBean(List<MicroClassSearchBean> microClassSearchBean) {
        this.microClassSearchBean = microClassSearchBean;
    }

    public List<MicorclassPLBean> getMicorclassPLBean() {
        return micorclassPLBean;
    }

    public void setMicorclassPLBean(List<MicorclassPLBean> micorclassPLBean) {
        this.micorclassPLBean = micorclassPLBean;
    }

    public List<MicroclassCurriculumBean> getMicroclassCurriculumBean() {
        return microclassCurriculumBean;
    }

    public void setMicroclassCurriculumBean(List<MicroclassCurriculumBean> microclassCurriculumBean) {
        this.microclassCurriculumBean = microclassCurriculumBean;
    }

    public List<MicroclassTypeOneBean> getMicroclassTypeOneBean() {
        return microclassTypeOneBean;
    }

    public void setMicroclassTypeOneBean(List<MicroclassTypeOneBean> microclassTypeOneBean) {
        this.microclassTypeOneBean = microclassTypeOneBean;
    }

    public List<PunchClockRankBean> getPunchClockRankBean() {
        return punchClockRankBean;
    }

    public void setPunchClockRankBean(List<PunchClockRankBean> punchClockRankBean) {
        this.punchClockRankBean = punchClockRankBean;
    }

    /**
     * Returns the single rank item, which is unrelated to the list returned by
     * getPunchClockRankBean.
     */
    public PunchClockRankBean getPunchClockRankItem() {
        return punchClockRankItem;
    }

    public void setPunchClockRankItem(PunchClockRankBean punchClockRankItem) {
        this.punchClockRankItem = punchClockRankItem;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<PunchClockBean> getPunchClockBean() {
        return punchClockBean;
    }

    public void setPunchClockBean(List<PunchClockBean> punchClockBean) {
        this.punchClockBean = punchClockBean;
    }

    public List<MainPageProjectBean> getMainPageProjectBean() {
        return mainPageProjectBean;
    }

    public void setMainPageProjectBean(List<MainPageProjectBean> mainPageProjectBean) {
        this.mainPageProjectBean = mainPageProjectBean;
    }

    public List<ExaminationaQueryAllCTBean> getExaminationaQueryAllCTBean() {
        return examinationaQueryAllCTBean;
    }

    public void setExaminationaQueryAllCTBean(List<ExaminationaQueryAllCTBean> examinationaQueryAllCTBean) {
        this.examinationaQueryAllCTBean = examinationaQueryAllCTBean;
    }

    public ExaminatinMyChengJiBean getExaminatinMyChengJiBean() {
        return examinatinMyChengJiBean;
    }

    public void setExaminatinMyChengJiBean(ExaminatinMyChengJiBean examinatinMyChengJiBean) {
        this.examinatinMyChengJiBean = examinatinMyChengJiBean;
    }

    public MyExamChengJiBean getMyExamChengJiBean() {
        return myExamChengJiBean;
    }

    public void setMyExamChengJiBean(MyExamChengJiBean myExamChengJiBean) {
        this.myExamChengJiBean = myExamChengJiBean;
    }

    public MicroClassCePingResource getMicroClassCePingResource() {
        return microClassCePingResource;
    }

    public void setMicroClassCePingResource(MicroClassCePingResource microClassCePingResource) {
        this.microClassCePingResource = microClassCePingResource;
    }

    public MicroClassZuoyeList getMicroClassZuoyeList() {
        return microClassZuoyeList;
    }

    public void setMicroClassZuoyeList(MicroClassZuoyeList microClassZuoyeList) {
        this.microClassZuoyeList = microClassZuoyeList;
    }

    public List<MicroClassCePingList> getMicroClassCePingList() {
        return microClassCePingList;
    }

    public void setMicroClassCePingList(List<MicroClassCePingList> microClassCePingList) {
        this.microClassCePingList = microClassCePingList;
    }

    public List<MicroClassCePingResult> getMicroClassCePingResult() {
        return microClassCePingResult;
    }

    public void setMicroClassCePingResult(List<MicroClassCePingResult> microClassCePingResult) {
        this.microClassCePingResult = microClassCePingResult;
    }

    public ExaminatinNowTimeBean getExaminatinNowTimeBean() {
        return examinatinNowTimeBean;
    }

    public void setExaminatinNowTimeBean(ExaminatinNowTimeBean examinatinNowTimeBean) {
        this.examinatinNowTimeBean = examinatinNowTimeBean;
    }

    public ExaminatinUpdateTimeBean getExaminatinUpdateTimeBean() {
        return examinatinUpdateTimeBean;
    }

    public void setExaminatinUpdateTimeBean(ExaminatinUpdateTimeBean examinatinUpdateTimeBean) {
        this.examinatinUpdateTimeBean = examinatinUpdateTimeBean;
    }

    public ExaminationaRankListBean getExaminationaRankListBean() {
        return examinationaRankListBean;
    }

    public void setExaminationaRankListBean(ExaminationaRankListBean examinationaRankListBean) {
        this.examinationaRankListBean = examinationaRankListBean;
    }

    public ExaminationResultScoreBean getExaminationResultScoreBean() {
        return examinationResultScoreBean;
    }

    public void setExaminationResultScoreBean(ExaminationResultScoreBean examinationResultScoreBean) {
        this.examinationResultScoreBean = examinationResultScoreBean;
    }

    /**
     * Returns status exactly as set; it is not derived from code or login_status.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExaminationDetailBean getExaminationDetailBean() {
        return examinationDetailBean;
    }

    public void setExaminationDetailBean(ExaminationDetailBean examinationDetailBean) {
        this.examinationDetailBean = examinationDetailBean;
    }

    public List<MyTaskBean> getMyCZTaskBean() {
        return myCZTaskBean;
    }

    public void setMyCZTaskBean(List<MyTaskBean> myCZTaskBean) {
        this.myCZTaskBean = myCZTaskBean;
    }

    public List<MyTaskBean> getMyTaskBean() {
        return myTaskBean;
    }

    public void setMyTaskBean(List<MyTaskBean> myTaskBean) {
        this.myTaskBean = myTaskBean;
    }

    public List<MyFindBean> getMyFindBean() {
        return myFindBean;
    }

    public void setMyFindBean(List<MyFindBean> myFindBean) {
        this.myFindBean = myFindBean;
    }

    public List<ExaminationBean> getExaminationBean() {
        return examinationBean;
    }

    public void setExaminationBean(List<ExaminationBean> examinationBean) {
        this.examinationBean = examinationBean;
    }

    public List<LunchImageBean> getLunchImageBean() {
        return lunchImageBean;
    }

    public void setLunchImageBean(List<LunchImageBean> lunchImageBean) {
        this.lunchImageBean = lunchImageBean;
    }

    public List<SignBean> getSignBean() {
        return signBean;
    }

    public void setSignBean(List<SignBean> signBean) {
        this.signBean = signBean;
    }

    public List<LoginReturn> getLoginReturnList() {
        return loginReturnList;
    }

    public void setLoginReturnList(List<LoginReturn> loginReturnList) {
        this.loginReturnList = loginReturnList;
    }

    public String getHuanXinGroupId() {
        return huanXinGroupId;
    }

    public void setHuanXinGroupId(String huanXinGroupId) {
        this.huanXinGroupId = huanXinGroupId;
    }

    public String getS_code() {
        return s_code;
    }

    public void setS_code(String s_code) {
        this.s_code = s_code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    public void setVersionModel(VersionModel versionModel) {
        this.versionModel = versionModel;
    }

    public VersionBean getVersionBean() {
        return versionBean;
    }

    public void setVersionBean(VersionBean versionBean) {
        this.versionBean = versionBean;
    }

    public LoginReturn getLoginReturn() {
        return loginReturn;
    }

    public void setLoginReturn(LoginReturn loginReturn) {
        this.loginReturn = loginReturn;
    }

    /**
     * A fresh instance returns 0 here; there is no separate flag showing whether setCode was
     * called.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<Versions> getVersions() {
        return versions;
    }

    public void setVersions(List<Versions> versions) {
        this.versions = versions;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getQuarterCounts() {
        return quarterCounts;
    }

    public void setQuarterCounts(String quarterCounts) {
        this.quarterCounts = quarterCounts;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public List<MyWishListBean> getMyWishListBean() {
        return myWishListBean;
    }

    public void setMyWishListBean(List<MyWishListBean> myWishListBean) {
        this.myWishListBean = myWishListBean;
    }

    public List<RewardListItemBean> getRewardListItemBean() {
        return rewardListItemBean;
    }

    public void setRewardListItemBean(List<RewardListItemBean> rewardListItemBean) {
        this.rewardListItemBean = rewardListItemBean;
    }

    public List<CommentAndPraiseBean> getCommentAndPraiseBean() {
        return commentAndPraiseBean;
    }

    public void setCommentAndPraiseBean(List<CommentAndPraiseBean> commentAndPraiseBean) {
        this.commentAndPraiseBean = commentAndPraiseBean;
    }

    public List<MyRichListBean> getMyRichListBean() {
        return myRichListBean;
    }

    public void setMyRichListBean(List<MyRichListBean> myRichListBean) {
        this.myRichListBean = myRichListBean;
    }

    public MyRichesBean getMyRichesBean() {
        return myRichesBean;
    }

    public void setMyRichesBean(MyRichesBean myRichesBean) {
        this.myRichesBean = myRichesBean;
    }

    /**
     * Returns the suggestion list by reference; a null result means setMainSearchSuggest was never
     * called or was given null.
     */
    public List<String> getMainSearchSuggest() {
        return mainSearchSuggest;
    }

    public void setMainSearchSuggest(List<String> mainSearchSuggest) {
        this.mainSearchSuggest = mainSearchSuggest;
    }

    public List<MainSearchCourseBean> getMainSearchCourseBean() {
        return mainSearchCourseBean;
    }

    public void setMainSearchCourseBean(List<MainSearchCourseBean> mainSearchCourseBean) {
        this.mainSearchCourseBean = mainSearchCourseBean;
    }

    public List<MainSearchArticleBean> getMainSearchArticleBean() {
        return mainSearchArticleBean;
    }

    public void setMainSearchArticleBean(List<MainSearchArticleBean> mainSearchArticleBean) {
        this.mainSearchArticleBean = mainSearchArticleBean;
    }

    public List<MainSearchProjectBean> getMainSearchProjectBean() {
        return mainSearchProjectBean;
    }

    public void setMainSearchProjectBean(List<MainSearchProjectBean> mainSearchProjectBean) {
        this.mainSearchProjectBean = mainSearchProjectBean;
    }

    public List<MainSearchBookBean> getMainSearchBookBean() {
        return mainSearchBookBean;
    }

    public void setMainSearchBookBean(List<MainSearchBookBean> mainSearchBookBean) {
        this.mainSearchBookBean = mainSearchBookBean;
    }

    public List<MainSearchReadBean> getMainSearchReadBean() {
        return mainSearchReadBean;
    }

    public void setMainSearchReadBean(List<MainSearchReadBean> mainSearchReadBean) {
        this.mainSearchReadBean = mainSearchReadBean;
    }

    public List<MyCollectionItemBean> getMyCollectionItemBean() {
        return myCollectionItemBean;
    }

    public void setMyCollectionItemBean(List<MyCollectionItemBean> myCollectionItemBean) {
        this.myCollectionItemBean = myCollectionItemBean;
    }

    public List<MyAchieveItemBean> getMyAchieveItemBean() {
        return myAchieveItemBean;
    }

    public void setMyAchieveItemBean(List<MyAchieveItemBean> myAchieveItemBean) {
        this.myAchieveItemBean = myAchieveItemBean;
    }

    public List<MyAchieveNewListBean> getMyAchieveNewListBean() {
        return myAchieveNewListBean;
    }

    public void setMyAchieveNewListBean(List<MyAchieveNewListBean> myAchieveNewListBean) {
        this.myAchieveNewListBean = myAchieveNewListBean;
    }

    public List<MyTeacherClassBean> getMyTeacherClassBean() {
        return myTeacherClassBean;
    }

    public void setMyTeacherClassBean(List<MyTeacherClassBean> myTeacherClassBean) {
        this.myTeacherClassBean = myTeacherClassBean;
    }

    public List<MyTeacherTopicBean> getMyTeacherTopicBean() {
        return myTeacherTopicBean;
    }

    public void setMyTeacherTopicBean(List<MyTeacherTopicBean> myTeacherTopicBean) {
        this.myTeacherTopicBean = myTeacherTopicBean;
    }

    public List<MyTeacherGroupBean> getMyTeacherGroupBean() {
        return myTeacherGroupBean;
    }

    public void setMyTeacherGroupBean(List<MyTeacherGroupBean> myTeacherGroupBean) {
        this.myTeacherGroupBean = myTeacherGroupBean;
    }

    public List<MyTeacherGroupListBean> getMyTeacherGroupListBean() {
        return myTeacherGroupListBean;
    }

    public void setMyTeacherGroupListBean(List<MyTeacherGroupListBean> myTeacherGroupListBean) {
        this.myTeacherGroupListBean = myTeacherGroupListBean;
    }

    public List<MyTeacherTaskBean> getMyTeacherTaskBean() {
        return myTeacherTaskBean;
    }

    public void setMyTeacherTaskBean(List<MyTeacherTaskBean> myTeacherTaskBean) {
        this.myTeacherTaskBean = myTeacherTaskBean;
    }

    public List<ShopMainListBean> getShopMainListBean() {
        return shopMainListBean;
    }

    public void setShopMainListBean(List<ShopMainListBean> shopMainListBean) {
        this.shopMainListBean = shopMainListBean;
    }

    public List<ReadBookListBean> getReadBookListBean() {
        return readBookListBean;
    }

    public void setReadBookListBean(List<ReadBookListBean> readBookListBean) {
        this.readBookListBean = readBookListBean;
    }

    public List<ReadBookPlanBean> getReadBookPlanBean() {
        return readBookPlanBean;
    }

    public void setReadBookPlanBean(List<ReadBookPlanBean> readBookPlanBean) {
        this.readBookPlanBean = readBookPlanBean;
    }

    public List<SystemNoticeBean> getSystemNoticeBean() {
        return systemNoticeBean;
    }

    public void setSystemNoticeBean(List<SystemNoticeBean> systemNoticeBean) {
        this.systemNoticeBean = systemNoticeBean;
    }

    public ReadBookDetailBean getReadBookDetailBean() {
        return readBookDetailBean;
    }

    public void setReadBookDetailBean(ReadBookDetailBean readBookDetailBean) {
        this.readBookDetailBean = readBookDetailBean;
    }

    public List<BookListBean> getBookListBean() {
        return bookListBean;
    }

    public void setBookListBean(List<BookListBean> bookListBean) {
        this.bookListBean = bookListBean;
    }

    public List<BookSectionListBean> getBookSectionListBean() {
        return bookSectionListBean;
    }

    public void setBookSectionListBean(List<BookSectionListBean> bookSectionListBean) {
        this.bookSectionListBean = bookSectionListBean;
    }

    public List<BookCommentBean> getBookCommentBean() {
        return bookCommentBean;
    }

    public void setBookCommentBean(List<BookCommentBean> bookCommentBean) {
        this.bookCommentBean = bookCommentBean;
    }

    public BookDetailBean getBookDetailBean() {
        return bookDetailBean;
    }

    public void setBookDetailBean(BookDetailBean bookDetailBean) {
        this.bookDetailBean = bookDetailBean;
    }

    public List<ShopOrderItemBean> getShopOrderItemBean() {
        return shopOrderItemBean;
    }

    public void setShopOrderItemBean(List<ShopOrderItemBean> shopOrderItemBean) {
        this.shopOrderItemBean = shopOrderItemBean;
    }

    public List<ShopCitysBean> getShopCitysBean() {
        return shopCitysBean;
    }

    public void setShopCitysBean(List<ShopCitysBean> shopCitysBean) {
        this.shopCitysBean = shopCitysBean;
    }

    public List<ShopAddressItemBean> getShopAddressItemBean() {
        return shopAddressItemBean;
    }

    public void setShopAddressItemBean(List<ShopAddressItemBean> shopAddressItemBean) {
        this.shopAddressItemBean = shopAddressItemBean;
    }

    /**
     * Returns the single address, which is not drawn from the list returned by
     * getShopAddressItemBean.
     */
    public ShopAddressItemBean getShopAddressBean() {
        return shopAddressBean;
    }

    public void setShopAddressBean(ShopAddressItemBean shopAddressBean) {
        this.shopAddressBean = shopAddressBean;
    }

    public MyExpertInfoBean getMyExpertInfoBean() {
        return myExpertInfoBean;
    }

    public void setMyExpertInfoBean(MyExpertInfoBean myExpertInfoBean) {
        this.myExpertInfoBean = myExpertInfoBean;
    }

    public AboutmeBean getAboutmeBean() {
        return aboutmeBean;
    }

    public void setAboutmeBean(AboutmeBean aboutmeBean) {
        this.aboutmeBean = aboutmeBean;
    }

    public String getRewardGoldsCount1() {
        return rewardGoldsCount1;
    }

    /**
     * Returning this allows chaining, e.g.
     * c.setRewardGoldsCount1("1").setRewardGoldsCount2("2").setRewardGoldsCount3("3") fills all
     * three fields and yields c; a void setter such as setCode can end such a chain but nothing
     * can follow it, so otherwise it needs its own statement.
     */
    public Commonality setRewardGoldsCount1(String rewardGoldsCount1) {
        this.rewardGoldsCount1 = rewardGoldsCount1;
        return this;
    }

    public String getRewardGoldsCount2() {
        return rewardGoldsCount2;
    }

    public Commonality setRewardGoldsCount2(String rewardGoldsCount2) {
        this.rewardGoldsCount2 = rewardGoldsCount2;
        return this;
    }

    public String getRewardGoldsCount3() {
        return rewardGoldsCount3;
    }

    public Commonality setRewardGoldsCount3(String rewardGoldsCount3) {
        this.rewardGoldsCount3 = rewardGoldsCount3;
        return this;
    }

    public String getTotalElements() {
        return totalElements;
    }

    /**
     * Stores the total as text and returns this; passing null clears it and still returns this.
     */
    public Commonality setTotalElements(String totalElements) {
        this.totalElements = totalElements;
        return this;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public Commonality setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
        return this;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public Commonality setVoteCount(String voteCount) {
        this.voteCount = voteCount;
        return this;
    }

    public String getResourceCount() {
        return resourceCount;
    }

    public Commonality setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
        return this;
    }

    /**
     * The three myteacher manager Strings are separate; setting the player id does not set the
     * name or nickname, though chaining lets all three be set in one expression.
     */
    public String getMyteacherManagerPlayerName() {
        return myteacherManagerPlayerName;
    }

    public Commonality setMyteacherManagerPlayerName(String myteacherManagerPlayerName) {
        this.myteacherManagerPlayerName = myteacherManagerPlayerName;
        return this;
    }

    public String getMyteacherManagerNickName() {
        return myteacherManagerNickName;
    }

    public Commonality setMyteacherManagerNickName(String myteacherManagerNickName) {
        this.myteacherManagerNickName = myteacherManagerNickName;
        return this;
    }

    public String getMyteacherManagerPlayerId() {
        return myteacherManagerPlayerId;
    }

    public Commonality setMyteacherManagerPlayerId(String myteacherManagerPlayerId) {
        this.myteacherManagerPlayerId = myteacherManagerPlayerId;
        return this;
    }

    public String getCount() {
        return count;
    }

    /**
     * Like the other chainable setters, this writes only count and leaves countNum untouched.
     */
    public Commonality setCount(String count) {
        this.count = count;
        return this;
    }

    public String getWkScore() {
        return wkScore;
    }

    /**
     * wkScore is kept as text; a value like "85.5" is stored and returned verbatim, and any
     * numeric comparison needs parsing at the call site.
     */
    public Commonality setWkScore(String wkScore) {
        this.wkScore = wkScore;
        return this;
    }

    public String getIsGuideReader() {
        return isGuideReader;
    }

    /**
     * Accepts any String, so values such as "true", "1" or "yes" are all kept as given;
     * interpreting them is left to whoever reads getIsGuideReader.
     */
    public Commonality setIsGuideReader(String isGuideReader) {
        this.isGuideReader = isGuideReader;
        return this;
    }

    public String getGuideReader() {
        return guideReader;
    }

    public Commonality setGuideReader(String guideReader) {
        this.guideReader = guideReader;
        return this;
    }

    public String getSceneName() {
        return sceneName;
    }

    public Commonality setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public String getSceneId() {
        return sceneId;
    }

    public Commonality setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getSceneType() {
        return sceneType;
    }

    /**
     * Final link of the scene trio: c.setSceneName(x).setSceneId(y).setSceneType(z) sets all three
     * and returns c, with no check that the three agree.
     */
    public Commonality setSceneType(String sceneType) {
        this.sceneType = sceneType;
        return this;
    }


    public String getCommentId() {
        return commentId;
    }

    /**
     * setCommentId is the last chainable setter; like the rest it returns the same instance, not a
     * new one, so a chain mutates the object it started on.
     */
    public Commonality setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

}
