/*
 * Turns the text of a server reply held in a Jresp into a Commonality, choosing how to read it
 * from the integer request code passed with it. Most replies carry an "r" header whose code, desc,
 * login status and count are copied first, while a fixed set of request codes skip that header
 * because their data sits at the root. A long if-else chain then runs the first branch whose code
 * matches, which pulls lists or objects out of "d", "s", "r" or the root with fastjson and stores
 * them on the same Commonality before returning it. Callers get null when an org.json lookup fails
 * outside a branch's own try, or when no branch matches the code.
 */
package cn.obvato.parse;

import android.util.Log;

import cn.obvato.mvc.model.AboutmeBean;
import cn.obvato.mvc.model.BookDetailBean;
import cn.obvato.mvc.model.BookListBean;
import cn.obvato.mvc.model.BookSectionListBean;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.mvc.model.CircleDynamicCommentBean;
import cn.obvato.mvc.model.CircleExpertiBean;
import cn.obvato.mvc.model.CommentAndPraiseBean;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.ExaminatinMyChengJiBean;
import cn.obvato.mvc.model.ExaminatinNowTimeBean;
import cn.obvato.mvc.model.ExaminatinUpdateTimeBean;
import cn.obvato.mvc.model.ExaminationBean;
import cn.obvato.mvc.model.ExaminationDetailBean;
import cn.obvato.mvc.model.ExaminationResultScoreBean;
import cn.obvato.mvc.model.ExaminationaQueryAllCTBean;
import cn.obvato.mvc.model.ExaminationaRankListBean;
import cn.obvato.mvc.model.ExportDetailBean;
import cn.obvato.mvc.model.GiftListBean;
import cn.obvato.mvc.model.LoginReturn;
import cn.obvato.mvc.model.LunchImageBean;
import cn.obvato.mvc.model.MainModelBean;
import cn.obvato.mvc.model.MainPageProjectBean;
import cn.obvato.mvc.model.MainSearchArticleBean;
import cn.obvato.mvc.model.MainSearchBookBean;
import cn.obvato.mvc.model.MainSearchCourseBean;
import cn.obvato.mvc.model.MainSearchProjectBean;
import cn.obvato.mvc.model.MainSearchReadBean;
import cn.obvato.mvc.model.MicorclassPLBean;
import cn.obvato.mvc.model.MicroClassCePingList;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassCePingResult;
import cn.obvato.mvc.model.MicroClassSearchBean;
import cn.obvato.mvc.model.MicroClassTypeSearchBean;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.mvc.model.MicroclassTypeOneBean;
import cn.obvato.mvc.model.MyAchieveItemBean;
import cn.obvato.mvc.model.MyAchieveNewListBean;
import cn.obvato.mvc.model.MyCollectionItemBean;
import cn.obvato.mvc.model.MyExamChengJiBean;
import cn.obvato.mvc.model.MyExpertInfoBean;
import cn.obvato.mvc.model.MyFindBean;
import cn.obvato.mvc.model.MyRichListBean;
import cn.obvato.mvc.model.MyRichesBean;
import cn.obvato.mvc.model.MyStudentRecordAllBean;
import cn.obvato.mvc.model.MyStudentRecordBean;
import cn.obvato.mvc.model.MyTaskBean;
import cn.obvato.mvc.model.MyTeacherClassBean;
import cn.obvato.mvc.model.MyTeacherGroupBean;
import cn.obvato.mvc.model.MyTeacherGroupListBean;
import cn.obvato.mvc.model.MyTeacherMemberBean;
import cn.obvato.mvc.model.MyTeacherTaskBean;
import cn.obvato.mvc.model.MyTeacherTopicBean;
import cn.obvato.mvc.model.MyWishListBean;
import cn.obvato.mvc.model.PunchClockBean;
import cn.obvato.mvc.model.PunchClockRankBean;
import cn.obvato.mvc.model.ReadBookDetailBean;
import cn.obvato.mvc.model.ReadBookListBean;
import cn.obvato.mvc.model.ReadBookPlanBean;
import cn.obvato.mvc.model.RewardListItemBean;
import cn.obvato.mvc.model.ShopAddressItemBean;
import cn.obvato.mvc.model.ShopCitysBean;
import cn.obvato.mvc.model.ShopMainListBean;
import cn.obvato.mvc.model.ShopOrderItemBean;
import cn.obvato.mvc.model.SignBean;
import cn.obvato.mvc.model.StudentHistoryBean;
import cn.obvato.mvc.model.SwitchAcountBean;
import cn.obvato.mvc.model.SystemNoticeBean;
import cn.obvato.mvc.model.VersionBean;
import cn.obvato.tcpip.Jresp;
import cn.obvato.util.Static;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析类
 *
 */
public class JsonParse {

    /**
     * Lazily created shared instance handed out by getInstance. The class keeps no other fields,
     * so any instance parses the same way.
     */
    private static JsonParse jsonParse = null;

    /**
     * Public as well, so instances can also be built directly. Each call to toJsonParse builds its
     * own Commonality, so nothing is carried between instances or between calls.
     */
    public JsonParse() {
    }

    /**
     * Synchronized so that two first calls at the same moment cannot both see null and create
     * separate instances; later calls get the stored object.
     */
    public static synchronized JsonParse getInstance() {
        if (jsonParse == null)
            jsonParse = new JsonParse();
        return jsonParse;
    }

    /**
     * Returns a Commonality for each handled request code, or null when an org.json JSONException
     * reaches the outer catch or when param matches no branch. Runtime exceptions, such as
     * fastjson mapping errors or null dereferences, are caught only inside branches that have
     * their own try; elsewhere they pass to the caller. jResp.message must be JSON text: an object
     * for most codes and a top-level array for findQuestionWrongs.
     */
    public Object toJsonParse(Jresp jResp, int param) {
        // Stays null for findQuestionWrongs, whose branch builds a JSONArray from the message
        // instead.
        JSONObject jsonObj = null;
        try {
            // Created before any parsing, so a branch that fails part-way still returns this
            // object with whatever fields were already set.
            Commonality commonality = new Commonality();
            // Parsing an array body as an object would throw JSONException and end the call with
            // null, so the one array-bodied code skips this step.
            if (param != Static.findQuestionWrongs) {
                jsonObj = new JSONObject(jResp.message);
            }


            // Stays null for every code in the exemption list below, so the branches for those
            // codes read the root object instead of the header.
            JSONObject r_info = null;
            // The codes listed here have no "r" header, and their branches read the root object,
            // the root "content" array or the whole message. Any code not listed must have "r"
            // with "code" and "desc". If either is missing, the JSONException ends the call with
            // null. A new endpoint whose reply lacks the header must be added to this list, or
            // every reply to it returns null.
            if (param != Static.myExamScore && param != Static.myExamList && param != Static.evaluationActivitys
                    && param != Static.findPracticePage && param != Static.evaluationActivity && param != Static.updateResult
                    && param != Static.updateQuestionWrongs && param != Static.updateResult2 && param != Static.commitResult
                    && param != Static.commitResult2 && param != Static.getResulltscore && param != Static.findRankPage
                    && param != Static.updateResultTime && param != Static.getCurDate && param != Static.getResult
                    && param != Static.viewPractice && param != Static.restartPractice
                    && param != Static.enterAnalog
                    && param != Static.enter && param != Static.viewSimulate && param != Static.getSimulateResult
                    && param != Static.updateSimulateResultTime && param != Static.updateSimulateResult
                    && param != Static.updateSimulateResult2 && param != Static.commitSimulateResult && param != Static.commitSimulateResult2
                    && param != Static.getSimulateResulltscore && param != Static.getSimulateResultList
                    && param != Static.findQuestionWrongs && param != Static.updateQuestionWrongs2
                    && param != Static.enterPractice && param != Static.getResult2) {
                // getJSONObject throws when "r" is absent or not an object, and the outer catch
                // turns that into a null result.
                r_info = jsonObj.getJSONObject("r");
                // On Android's org.json, getInt also accepts a numeric string such as "1". Text
                // that is not a number throws and gives a null result.
                commonality.setCode(r_info.getInt("code"));


                // The header desc is stored first. Several branches below overwrite it with
                // another header value such as t, totalDuration or praiseId, so what desc holds
                // depends on the request code.
                commonality.setDesc(r_info.getString("desc"));
                // The test is a substring search over the whole serialized header, so the key is
                // read whenever that text appears anywhere in it. If the text appears only inside
                // some value, getString throws and the call returns null. When the text is absent,
                // the login status becomes the empty string rather than staying unset.
                if (r_info.toString().contains("login_status")) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                } else {
                    commonality.setLogin_status("");
                }

                // The shop main page and about-us replies skip the count step entirely. Their
                // count number keeps whatever default Commonality gives it, not 0.
                if (param != Static.shopMainList && param != Static.aboutUs) {
                    // This uses the same substring test as above. A header such as
                    // {"code":1,"desc":"ok","count":12} gives a count number of 12, and a header
                    // with no such text gives 0.
                    if (r_info.toString().contains("count")) {
                        commonality.setCountNum(r_info.getInt("count"));
                    } else {
                        commonality.setCountNum(0);
                    }
                }
            }


            // Login maps the session object "s" onto a LoginReturn. Any failure inside the try,
            // including a missing "s", still returns the header-only result rather than null.
            if (param == Static.userlogin) {//登录
                // Concatenating with the empty string turns a null message into the text "null",
                // which the test below rejects. This pair of lines opens most of the branches that
                // follow.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The "s" object is serialized back to text so fastjson can map it onto
                        // LoginReturn's properties.
                        LoginReturn response = JSON.parseObject(jsonObj.getJSONObject("s").toString(),
                                LoginReturn.class);
                        commonality.setLoginReturn(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.servertime) {//服务器时间
                // For a server-time request, a header code of 1 makes the header's t value replace
                // desc, so callers read the server time from desc. Any other code leaves the
                // header desc in place.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // The code is read again from the header. A missing or non-numeric code would
                    // already have ended the call during header parsing, so this read cannot add a
                    // new failure.
                    int code = r_info.getInt("code");
                    if (code == 1) {
                        commonality.setDesc(r_info.getString("t"));
                        return commonality;
                    } else {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.playerinfo) {
                // Player info reuses LoginReturn, but as a list built from the "d" array instead
                // of the single object read from "s" at login.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // getJSONArray throws when "d" is absent or not an array. The catch below
                        // then returns the result with only the header fields set, so callers must
                        // treat a null list as "nothing parsed".
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<LoginReturn> response = JSON.parseArray(d_info, LoginReturn.class);
                        commonality.setLoginReturnList(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.carousels) {//首页广告数据
                // Same d-array-to-list pattern, with LunchImageBean elements stored in their own
                // slot.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<LunchImageBean> response = JSON.parseArray(d_info, LunchImageBean.class);
                        commonality.setLunchImageBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getTreeList) {//解析分类
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Category data must be a flat "d" array of MicroclassTypeOneBean objects.
                        // A nested array or a non-array value ends in the catch.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicroclassTypeOneBean> response = JSON.parseArray(d_info,
                                MicroclassTypeOneBean.class);
                        commonality.setMicroclassTypeOneBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.listResourceCourse) {//根据分类解析列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The MicroclassCurriculumBean list slot is filled by three request codes,
                        // this one and the two that follow, so a caller must know which request
                        // produced the result.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicroclassCurriculumBean> response = JSON.parseArray(d_info,
                                MicroclassCurriculumBean.class);
                        commonality.setMicroclassCurriculumBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getResourceCourse) {//查看我的课程

                // The favorite id is taken from the header only when that text appears in it. This
                // read sits outside the try, so a header that mentions the text only inside a
                // value makes getString throw, and the call returns null before the list is read.
                if (r_info.toString().contains("favoriteId")) {
                    commonality.setFavoriteId(r_info.getString("favoriteId"));
                }
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The course data arrives as a "d" list even for a single course, so the
                        // caller picks the entry it needs from the list.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicroclassCurriculumBean> response = JSON.parseArray(d_info,
                                MicroclassCurriculumBean.class);
                        commonality.setMicroclassCurriculumBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getCourseSections) {//获取课程小节
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Course sections share the curriculum bean type and slot with the two
                        // branches above.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicroclassCurriculumBean> response = JSON.parseArray(d_info,
                                MicroclassCurriculumBean.class);
                        commonality.setMicroclassCurriculumBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.findPlayerMedalList) {//勋章列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Medal items share the MyAchieveItemBean slot with the gmInsignias branch
                        // further down.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyAchieveItemBean> response = JSON.parseArray(d_info,
                                MyAchieveItemBean.class);
                        commonality.setMyAchieveItemBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.moduleConfigurations) {//查看首页模块
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Home-page module settings are read as a MainModelBean list from "d".
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MainModelBean> response = JSON.parseArray(d_info,
                                MainModelBean.class);
                        commonality.setMainModelBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.getWkDocImg) {//获取截图
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Only the first element of "d" is read, and it must itself be a JSON
                        // array of strings. For d = [["a.png","b.png"]], the stored list holds
                        // a.png and b.png. An empty "d" throws inside the try and leaves the list
                        // unset.
                        String d_info = jsonObj.getJSONArray("d").get(0).toString();
                        List<String> response = JSON.parseArray(d_info, String.class);
                        // The screenshot list goes into the same string-list slot that the
                        // search-suggestion branch fills.
                        commonality.setMainSearchSuggest(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }


            } else if (param == Static.redPointInfo) {//获取外采红点
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Stored with setMyFindBeanInfo, a separate slot from the one the mainFind
                        // branch fills with the same bean type.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyFindBean> response = JSON.parseArray(d_info, MyFindBean.class);
                        commonality.setMyFindBeanInfo(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.getWkQuestion) {//获取作业，测评
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // isNull is true both when "resource" is missing and when it is JSON null,
                        // so either case takes the paper-data path.
                        if (r_info.isNull("resource")) {
                            // Reads the paperData value of the first "d" element as text and maps
                            // that text onto MicroClassZuoyeList. paperData therefore has to hold
                            // an object, or a string containing JSON object text.
                            String d_info = jsonObj.getJSONArray("d").getJSONObject(0).getString("paperData").toString();
                            MicroClassZuoyeList response = JSON.parseObject(d_info, MicroClassZuoyeList.class);
                            commonality.setMicroClassZuoyeList(response);
                            return commonality;
                        } else {
                            // When a resource object is present, it is mapped into the resource
                            // slot first. The whole "d" array then becomes the
                            // MicroClassCePingList list, so a failure in that second step still
                            // returns the resource already set.
                            commonality.setMicroClassCePingResource(JSON.parseObject(r_info.getJSONObject("resource")
                                    .toString(), MicroClassCePingResource.class));
                            String d_info = jsonObj.getJSONArray("d").toString();
                            List<MicroClassCePingList> response = JSON.parseArray(d_info, MicroClassCePingList.class);
                            commonality.setMicroClassCePingList(response);
                            return commonality;
                        }

                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.wkCommitResult) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The header's totalScore is stored in the vote-count slot, so the caller
                        // reads the submitted score from there. A missing totalScore leaves that
                        // slot unset and returns the header fields.
                        commonality.setVoteCount(r_info.getString("totalScore"));
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.getWkQuestionResult) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Per-question results are mapped from the whole "d" array onto
                        // MicroClassCePingResult.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicroClassCePingResult> response = JSON.parseArray(d_info, MicroClassCePingResult.class);
                        commonality.setMicroClassCePingResult(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.getGmProjectTaskCommentList) {//获取项目任务评论
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The MicorclassPLBean list slot is also filled by the article and book
                        // comment-list branches below.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicorclassPLBean> response = JSON.parseArray(d_info, MicorclassPLBean.class);
                        commonality.setMicorclassPLBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.commentByParentId) {//获取文章评论
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Child comments under a parent are mapped onto CircleDynamicCommentBean.
                        // Several reply and sub-comment branches below use the same slot.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicCommentBean> response = JSON.parseArray(d_info,
                                CircleDynamicCommentBean.class);
                        commonality.setCircleDynamicCommentBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.findKeywords) {//获取搜索推荐词列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Recommended search keywords are mapped onto MicroClassSearchBean
                        // objects, not plain strings, unlike the suggestion branch further down.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicroClassSearchBean> response = JSON.parseArray(d_info, MicroClassSearchBean.class);
                        commonality.setMicroClassSearchBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.searchclassname) {//获取标签
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Tags are mapped from "d" onto MicroClassTypeSearchBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicroClassTypeSearchBean> response = JSON.parseArray(d_info, MicroClassTypeSearchBean.class);
                        commonality.setMicroClassTypeSearchBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.listCircleDynamic) {//获取文章列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The CircleDynamicBean list slot is shared by article lists, article
                        // detail, "my articles", latest articles and book reviews.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicBean> response = JSON.parseArray(d_info,
                                CircleDynamicBean.class);
                        commonality.setCircleDynamicBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.articleDetail) {//获取文章详情
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // A detail reply is still read as the whole "d" array, so the single
                        // article reaches the caller as a list.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicBean> response = JSON.parseArray(d_info,
                                CircleDynamicBean.class);
                        commonality.setCircleDynamicBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.myarticleList) {//获取我的文章
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Same article bean and slot as above. Only the request code tells the
                        // caller whose articles these are.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicBean> response = JSON.parseArray(d_info,
                                CircleDynamicBean.class);
                        commonality.setCircleDynamicBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.articleList) {//获取最新文章
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Latest articles also land in the shared CircleDynamicBean slot.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicBean> response = JSON.parseArray(d_info,
                                CircleDynamicBean.class);
                        commonality.setCircleDynamicBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.articlegetCommentList) {//获取最新文章评论
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // First-level article comments are mapped onto MicorclassPLBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicorclassPLBean> response = JSON.parseArray(d_info,
                                MicorclassPLBean.class);
                        commonality.setMicorclassPLBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.articlegetCommentListMore) {//获取最新文章评论
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // This reads the same kind of comment data as the branch above, but into
                        // CircleDynamicCommentBean and a different slot. The first page and later
                        // pages therefore arrive in different result fields.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicCommentBean> response = JSON.parseArray(d_info,
                                CircleDynamicCommentBean.class);
                        commonality.setCircleDynamicCommentBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.listCircleExpert) {//获取名人堂
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Expert entries are mapped from "d" onto CircleExpertiBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleExpertiBean> response = JSON.parseArray(d_info,
                                CircleExpertiBean.class);
                        commonality.setCircleExpertiBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.companys) {//查看是否具有多账号
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Account entries are mapped from "d" onto SwitchAcountBean. An empty
                        // array is still stored, so a caller can tell "no entries" from "not
                        // parsed".
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<SwitchAcountBean> response = JSON.parseArray(d_info,
                                SwitchAcountBean.class);
                        commonality.setSwitchAcountBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.myLearningRecord) {//解析我的学习记录
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // "d" must be an array of two arrays: index 0 holds MyStudentRecordBean
                        // items and index 1 holds MyStudentRecordAllBean items. Both indexes are
                        // read before either list is stored, so a "d" with only one element stores
                        // neither and returns the header-only result.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        JSONArray d_info1 = donject.getJSONArray(0);
                        JSONArray d_info2 = donject.getJSONArray(1);
                        List<MyStudentRecordBean> response1 = JSON.parseArray(d_info1.toString(),
                                MyStudentRecordBean.class);
                        List<MyStudentRecordAllBean> response2 = JSON.parseArray(d_info2.toString(),
                                MyStudentRecordAllBean.class);
                        commonality.setMyStudentRecordBean(response1);
                        commonality.setMyStudentRecordAllBean(response2);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.mySceneLearningRecord) {//修学分课程列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Here the whole "d" array is read as MyStudentRecordAllBean items. These
                        // go into the same slot that index 1 fills in the branch above.
                        List<MyStudentRecordAllBean> response2 = JSON.parseArray(jsonObj.getJSONArray("d").toString(),
                                MyStudentRecordAllBean.class);
                        commonality.setMyStudentRecordAllBean(response2);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.glearnigHistoryRecord) {//解析学习历史记录
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<StudentHistoryBean> response = JSON.parseArray(d_info,
                                StudentHistoryBean.class);
                        commonality.setStudentHistoryBean(response);
                        // After the history list is stored, desc is replaced by the header's
                        // totalDuration. If that key is missing, the catch returns with the list
                        // set and desc still holding the header text.
                        commonality.setDesc(r_info.getString("totalDuration"));
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.zjaddPraiseOrCollect) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The new praise id replaces desc. The read sits inside a try, so a
                        // missing praiseId leaves the header desc in place.
                        commonality.setDesc(r_info.getString("praiseId"));
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.dailyTaskId) {//点击头像获取任务Id
                String str = "" + jResp.message;
                // Both outcomes return the same result, so for this request code the caller relies
                // only on the copied header fields.
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.addCoursePayRecord) {
                // Pay-record replies also return just the header fields, whatever the message text
                // is.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.lotteryShare) {//分享抽奖
                // Share replies return the header-only result on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.switchCompany) {//多账号登录
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // Unlike the login branch, this parse has no try. A missing "s" raises
                    // JSONException and the call returns null, and a fastjson mapping error is not
                    // caught inside this method at all.
                    LoginReturn response = JSON.parseObject(jsonObj.getJSONObject("s").toString(),
                            LoginReturn.class);
                    commonality.setLoginReturn(response);
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.shopLogin) {//商城登录
                // Shop login needs only the header status, so either path returns the same result.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.updateArticle) {
                // Article updates return the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.saveOrUpdateComment) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // The header id is read as text into the receipt-id slot, with no local try. A
                    // reply without an id therefore returns null instead of a partial result.
                    commonality.setReceiptId(r_info.getString("id"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.saveOrUpdateReply) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // Replies store their new id in the same receipt-id slot as comments, with the
                    // same null result when the id is missing.
                    commonality.setReceiptId(r_info.getString("id"));
                    return commonality;
                } else {
                    return commonality;
                }


            } else if (param == Static.updatePhoto) {//修改头像
                // Photo updates return the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.enterPractice) {//进入模拟考试
                // This code is also in the header exemption list, so none of the header fields
                // have been set on the result returned here.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.articleaddComment) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // getInt requires a numeric id, and the result is turned back into text. An id
                    // of 345 or "345" becomes "345". A non-numeric id throws JSONException, and
                    // the call returns null.
                    commonality.setCommentId("" + r_info.getInt("id"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.articleaddReply) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // Replies read their id the same way as comments and store it in the same
                    // comment-id slot.
                    commonality.setCommentId("" + r_info.getInt("id"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.sendCommentReply) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // The same numeric id check applies, so a text id such as "abc" gives null
                    // rather than a result.
                    commonality.setCommentId("" + r_info.getInt("id"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.articleGetReply) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Replies are mapped from "d" onto CircleDynamicCommentBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicCommentBean> response = JSON.parseArray(d_info,
                                CircleDynamicCommentBean.class);
                        commonality.setCircleDynamicCommentBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getCommentByParent) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Child comments by parent fill the same CircleDynamicCommentBean slot as
                        // the branch above.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicCommentBean> response = JSON.parseArray(d_info,
                                CircleDynamicCommentBean.class);
                        commonality.setCircleDynamicCommentBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.addCircleDynamic) {//发布文章
                // Publishing returns the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.delartiicle) {//删除文章
                // Deletion returns the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.addPraise) {//点赞
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // praiseId overwrites desc with no local try, unlike zjaddPraiseOrCollect. A
                    // missing praiseId makes the whole call return null.
                    commonality.setDesc(r_info.getString("praiseId"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.addPraiseOrCollect) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // The same rule holds here: the new praise id must be present, or the call
                    // returns null.
                    commonality.setDesc(r_info.getString("praiseId"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.delPraise) {
                // Removing a praise returns the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.addPraiseOrCollect2) {//评论点赞
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // A comment praise also puts its new id into desc and needs praiseId to be
                    // present.
                    commonality.setDesc(r_info.getString("praiseId"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.delPraiseOrCollect2) {//取消评论点赞
                // Cancelling a comment praise returns the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.delPraiseOrCollect) {//取消点赞
                // Cancelling a praise returns the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.addComment) {//文章评论
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // The id is read with getString, so a numeric id is kept in its text form
                    // without the numeric check that articleaddComment applies.
                    commonality.setCommentId(r_info.getString("id"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.saveFavoriteManage) {//课程收藏
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // The new favorite id is required. Without it, the JSONException outside any
                    // try ends the call with null.
                    commonality.setFavoriteId(r_info.getString("favoriteId"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.delFavorite) { // 课程取消收藏
                // Removing a favorite returns the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.GlearnMyScenes) {//已加入场景
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The MainPageProjectBean slot is also filled by the teacherMainList
                        // branch.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MainPageProjectBean> response = JSON.parseArray(d_info,
                                MainPageProjectBean.class);
                        commonality.setMainPageProjectBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.evaluationActivitys) {//模拟考试列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // This code skips the header, so the list is read from a root-level
                        // "content" array rather than from "d".
                        String d_info = jsonObj.getJSONArray("content").toString();
                        List<ExaminationBean> response = JSON.parseArray(d_info,
                                ExaminationBean.class);
                        commonality.setExaminationBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.findPracticePage) {//我的练习列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Practice lists use the same root "content" array and the same
                        // ExaminationBean slot as the branch above.
                        String d_info = jsonObj.getJSONArray("content").toString();
                        List<ExaminationBean> response = JSON.parseArray(d_info,
                                ExaminationBean.class);
                        commonality.setExaminationBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.clockActivity) {//打卡活动列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Activity entries are mapped onto PunchClockBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<PunchClockBean> response = JSON.parseArray(d_info,
                                PunchClockBean.class);
                        commonality.setPunchClockBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.punchClockRecord) {//个人打卡记录
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Personal records share the PunchClockBean slot with the activity list
                        // above.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<PunchClockBean> response = JSON.parseArray(d_info,
                                PunchClockBean.class);
                        commonality.setPunchClockBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.signRecordRank) {//打卡排行榜
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<PunchClockRankBean> response = JSON.parseArray(d_info,
                                PunchClockRankBean.class);
                        commonality.setPunchClockRankBean(response);
                        // The whole "r" header is parsed again as a PunchClockRankBean and stored
                        // as the caller's own rank entry, separate from the ranked list in "d". If
                        // mapping the list fails first, this step never runs.
                        String rank_info = jsonObj.getJSONObject("r").toString();
                        PunchClockRankBean responseItem = JSON.parseObject(rank_info,
                                PunchClockRankBean.class);
                        commonality.setPunchClockRankItem(responseItem);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.evaluationActivity) {//参加/查看模拟考试
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // With no header, the entire message text is mapped onto
                        // ExaminationDetailBean, so the detail fields must sit at the root of the
                        // reply.
                        ExaminationDetailBean response = JSON.parseObject(str,
                                ExaminationDetailBean.class);
                        commonality.setExaminationDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.viewSimulate) {//查看模拟考试
                // Viewing uses the same root-level mapping and the same detail slot as the branch
                // above.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminationDetailBean response = JSON.parseObject(str,
                                ExaminationDetailBean.class);
                        commonality.setExaminationDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getResult) {//获取主观题答案
                // Answers come back in the same ExaminationDetailBean slot, read from the root.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminationDetailBean response = JSON.parseObject(str,
                                ExaminationDetailBean.class);
                        commonality.setExaminationDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getResult2) {//获取主观题答案
                // The second answer request uses the same root mapping as getResult.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminationDetailBean response = JSON.parseObject(str,
                                ExaminationDetailBean.class);
                        commonality.setExaminationDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getSimulateResult) {//查看各题得分详情
                // Per-question score details are also mapped from the root into
                // ExaminationDetailBean.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminationDetailBean response = JSON.parseObject(str,
                                ExaminationDetailBean.class);
                        commonality.setExaminationDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getResult) {//查看各题得分详情
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminationDetailBean response = JSON.parseObject(str,
                                ExaminationDetailBean.class);
                        commonality.setExaminationDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.viewPractice) {//查看我的练习
                // Practice views reuse the same root mapping and detail slot.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminationDetailBean response = JSON.parseObject(str,
                                ExaminationDetailBean.class);
                        commonality.setExaminationDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.updateResultTime) {//更新考试剩余时间
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The root is mapped onto ExaminatinUpdateTimeBean. The next two branches
                        // use the same bean and slot.
                        ExaminatinUpdateTimeBean response = JSON.parseObject(str,
                                ExaminatinUpdateTimeBean.class);
                        commonality.setExaminatinUpdateTimeBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.updateSimulateResultTime) {//更新考试剩余时间
                // Simulated-exam time updates use the same bean as the branch above.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminatinUpdateTimeBean response = JSON.parseObject(str,
                                ExaminatinUpdateTimeBean.class);
                        commonality.setExaminatinUpdateTimeBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.restartPractice) {//继续做练习
                // Resuming a practice also returns its data as an ExaminatinUpdateTimeBean read
                // from the root.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminatinUpdateTimeBean response = JSON.parseObject(str,
                                ExaminatinUpdateTimeBean.class);
                        commonality.setExaminatinUpdateTimeBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getCurDate) {//获取当前时间
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The current time is mapped from the root onto ExaminatinNowTimeBean
                        // rather than taken from a header value, unlike the servertime branch.
                        ExaminatinNowTimeBean response = JSON.parseObject(str,
                                ExaminatinNowTimeBean.class);
                        commonality.setExaminatinNowTimeBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.addpunchclock) {//打卡
                // Clock-ins return the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.findRankPage) {//答题排行榜单
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The whole root is mapped onto ExaminationaRankListBean, so paging data
                        // and entries come from the same object.
                        ExaminationaRankListBean response = JSON.parseObject(str,
                                ExaminationaRankListBean.class);
                        commonality.setExaminationaRankListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.rankByGlamour) {//魅力排行榜
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // myRank is read as text and parsed again with org.json, so it can be an
                        // object or a string holding JSON. rankNo and currentGlamour are stored
                        // before the gift list is read.
                        String info = r_info.getString("myRank");
                        JSONObject jsonObjmyrank = new JSONObject(info);
                        commonality.setRankNo(jsonObjmyrank.getString("rankNo"));
                        commonality.setCurrentGlamour(jsonObjmyrank.getString("currentGlamour"));

                        // If "d" is missing, the rank fields stay set and only the gift list is
                        // absent from the returned result.
                        List<GiftListBean> response = JSON.parseArray(jsonObj.getJSONArray("d").toString(),
                                GiftListBean.class);
                        commonality.setGiftListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getResulltscore) {//获取试卷得分
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The paper score is mapped from the root onto ExaminationResultScoreBean.
                        ExaminationResultScoreBean response = JSON.parseObject(str,
                                ExaminationResultScoreBean.class);
                        commonality.setExaminationResultScoreBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getSimulateResulltscore) {//获取试卷得分
                // Simulated-exam scores use the same bean and slot as the branch above.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        ExaminationResultScoreBean response = JSON.parseObject(str,
                                ExaminationResultScoreBean.class);
                        commonality.setExaminationResultScoreBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.getSimulateResultList) {//获取试卷各题目得分集合
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The list of per-question scores is mapped from the root onto a single
                        // ExaminatinMyChengJiBean.
                        ExaminatinMyChengJiBean response = JSON.parseObject(str, ExaminatinMyChengJiBean.class);
                        commonality.setExaminatinMyChengJiBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.findQuestionWrongs) {//查找错题
                // 响应本身是数组，不含 r 节点
                JSONArray jsonarray = new JSONArray(jResp.message);
                // The array is turned back into text so fastjson can map it. A message that is not
                // a JSON array throws in the line above, outside the inner try, so the call
                // returns null.
                String str = "" + jsonarray.toString();
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Each array element becomes one ExaminationaQueryAllCTBean.
                        List<ExaminationaQueryAllCTBean> response = JSON.parseArray(str,
                                ExaminationaQueryAllCTBean.class);
                        commonality.setExaminationaQueryAllCTBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.myTasks) {//查看我的自主任务
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Index 0 of "d" is stored first with setMyCZTaskBean.
                        JSONArray donject0 = jsonObj.getJSONArray("d");
                        String d_info0 = donject0.getJSONArray(0).toString();
                        List<MyTaskBean> response0 = JSON.parseArray(d_info0, MyTaskBean.class);
                        commonality.setMyCZTaskBean(response0);

                        // Index 1 is stored second with setMyTaskBean. For a "d" with one element,
                        // the first list stays set and the missing index ends in the catch.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info = donject.getJSONArray(1).toString();
                        List<MyTaskBean> response = JSON.parseArray(d_info, MyTaskBean.class);
                        commonality.setMyTaskBean(response);

                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.forgetpasswordSendMsg) {//忘记密码-手机号验证-发短信验证码
                // There is no local try. A reply without "s" returns null, while an "s" without
                // JSESSIONID_M returns just the header fields.
                JSONObject s_info = jsonObj.getJSONObject("s");
                if (s_info.has("JSESSIONID_M")) {
                    commonality.setS_code(s_info.getString("JSESSIONID_M"));
                }
                return commonality;

            } else if (param == Static.registervalidateIdNumber) {//申请账号-输入学号查询
                // Only a header code of 1 makes the branch read s.phone into desc. In that case a
                // missing "s" or phone ends the call with null. Other codes return the header
                // unchanged.
                if (commonality.getCode() == 1) {
                    JSONObject s_info = jsonObj.getJSONObject("s");
                    commonality.setDesc(s_info.getString("phone"));
                }
                return commonality;

            } else if (param == Static.loginByToken3) {//登陆并获取Token
                // Both JSESSIONID_M and huanXinGroupId are required. If either is missing, the
                // JSONException discards the partial result and the call returns null.
                JSONObject s_info = jsonObj.getJSONObject("s");
                commonality.setS_code((s_info.getString("JSESSIONID_M")));
                commonality.setHuanXinGroupId(s_info.getString("huanXinGroupId"));
                return commonality;

            } else if (param == Static.signRecords) {// 签到记录
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Records are mapped from "d" onto SignBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<SignBean> response = JSON.parseArray(d_info,
                                SignBean.class);
                        commonality.setSignBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.forgetpasswordSendMsg) {//忘记密码-手机号验证-发短信验证码 获取S
                JSONObject s_info = jsonObj.getJSONObject("s");
                if (s_info.has("JSESSIONID_M")) {
                    commonality.setS_code(s_info.getString("JSESSIONID_M"));
                }
                return commonality;

            } else if (param == Static.loginByToken) {//登录
                // A reply without "s" throws here and returns null. With "s" present, only the
                // header fields are returned.
                JSONObject s_info = jsonObj.getJSONObject("s");

                return commonality;
            } else if (param == Static.addCourseStudyRecord
                    || param == Static.updateCourseStudyRecord
                    || param == Static.forgetpasswordjyyzm
                    || param == Static.dkupdate
                    || param == Static.updateResult
                    || param == Static.updateQuestionWrongs || param == Static.updateQuestionWrongs2
                    || param == Static.updateResult2
                    || param == Static.updateSimulateResult
                    || param == Static.updateSimulateResult2 || param == Static.enter
                    || param == Static.enterAnalog
                    || param == Static.commitResult
                    || param == Static.commitResult2
                    || param == Static.commitSimulateResult || param == Static.commitSimulateResult2
                    || param == Static.updateInfoData || param == Static.signRecord
                    || param == Static.applyUse) {
                // These codes need nothing beyond the header. The update, commit, enter and
                // enterAnalog codes among them are also in the exemption list, so their results
                // carry no header fields, while the rest carry code and desc.
                return commonality;

            } else if (param == Static.applySendMsg) {//申请账号-手机号验证-发短信验证码 获取s
                // The session id is optional here: "s" must exist, but without JSESSIONID_M only
                // the header is returned.
                JSONObject s_info = jsonObj.getJSONObject("s");
                if (s_info.has("JSESSIONID_M")) {
                    commonality.setS_code(s_info.getString("JSESSIONID_M"));
                }
                return commonality;

            } else if (param == Static.updatePassword) {//忘记密码-短信验证码验证-修改密码
                // Password changes return only the header fields.
                return commonality;

            } else if (param == Static.feedback) {//反馈
                // There is no local try. A missing "d" returns null, and the elements go into the
                // LoginReturn list slot shared with playerinfo.
                String d_info = jsonObj.getJSONArray("d").toString();
                List<LoginReturn> response = JSON.parseArray(d_info,
                        LoginReturn.class);
                commonality.setLoginReturnList(response);
                return commonality;

            } else if (param == Static.mainFind) {//项目搜索
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Search results are stored with setMyFindBean, not the red-point slot.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyFindBean> response = JSON.parseArray(d_info,
                                MyFindBean.class);
                        commonality.setMyFindBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.mainFindCount) {//项目搜索 计数
                // The header is read again here under another variable name.
                JSONObject s_info = jsonObj.getJSONObject("r");
                // enrollCount gates all three counts. When it is present, voteCount and
                // resourceCount must also be present, or getString throws and the call returns
                // null.
                if (s_info.has("enrollCount")) {
                    commonality.setEnrollCount(s_info.getString("enrollCount"));
                    commonality.setVoteCount(s_info.getString("voteCount"));
                    commonality.setResourceCount(s_info.getString("resourceCount"));
                }
                return commonality;
            } else if (param == Static.findUpdataStatus) {//外采投票
                // Vote replies return only the header fields.
                return commonality;

            } else if (param == Static.wishAddWish) {//心愿台-发布心愿
                // Publishing a wish returns only the header fields.
                return commonality;

            } else if (param == Static.wishGetMyWishs) {//心愿台-我的心愿列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The header is read again to pick up the wish statistics.
                        JSONObject s_info = jsonObj.getJSONObject("r");
                        // progress is optional. It is converted to text before it is stored.
                        if (s_info.has("progress")) {
                            commonality.setProgress(s_info.getString("progress") + "");
                        }
                        // count and quarterCounts are required. A missing one stops the branch
                        // there, and the result keeps only the values stored before it.
                        commonality.setCount(s_info.getString("count"));
                        commonality.setQuarterCounts(s_info.getString("quarterCounts"));
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyWishListBean> response = JSON.parseArray(d_info,
                                MyWishListBean.class);
                        commonality.setMyWishListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.wishGetWishs) {//心愿台-心愿列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The three reward counts are stored before "d" is read. A missing count
                        // stops the chain at that point, so the result keeps only the counts
                        // already set.
                        JSONObject s_info = jsonObj.getJSONObject("r");
                        commonality.setRewardGoldsCount1(s_info.getString("rewardGoldsCount1"));
                        commonality.setRewardGoldsCount2(s_info.getString("rewardGoldsCount2"));
                        commonality.setRewardGoldsCount3(s_info.getString("rewardGoldsCount3"));
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyWishListBean> response = JSON.parseArray(d_info,
                                MyWishListBean.class);
                        commonality.setMyWishListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.expertsWishs) {//心愿台-名师-心愿列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // This reads the same three header counts and the same MyWishListBean slot
                        // as the wish list above.
                        JSONObject s_info = jsonObj.getJSONObject("r");
                        commonality.setRewardGoldsCount1(s_info.getString("rewardGoldsCount1"));
                        commonality.setRewardGoldsCount2(s_info.getString("rewardGoldsCount2"));
                        commonality.setRewardGoldsCount3(s_info.getString("rewardGoldsCount3"));
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyWishListBean> response = JSON.parseArray(d_info,
                                MyWishListBean.class);
                        commonality.setMyWishListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.wishApplyComeTrue) {//心愿台-心愿申请实现
                // Both this and the delete branch below return only the header fields.
                return commonality;

            } else if (param == Static.wishDeleteWish) {//心愿台-删除心愿
                return commonality;

            } else if (param == Static.commentList) {//心愿台-获取评论列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The header count is stored as text alongside the CommentAndPraiseBean
                        // list.
                        JSONObject s_info = jsonObj.getJSONObject("r");
                        commonality.setCount(s_info.getString("count"));
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CommentAndPraiseBean> response = JSON.parseArray(d_info,
                                CommentAndPraiseBean.class);
                        commonality.setCommentAndPraiseBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.commentsList) {//心愿台-获取评论列表
                // Same layout and slot as the comment list above.
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        JSONObject s_info = jsonObj.getJSONObject("r");
                        commonality.setCount(s_info.getString("count"));
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CommentAndPraiseBean> response = JSON.parseArray(d_info,
                                CommentAndPraiseBean.class);
                        commonality.setCommentAndPraiseBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.sendComment) {//心愿台-发表评论
                // These four wish-board actions return only the header fields.
                return commonality;

            } else if (param == Static.sendPraise) {//心愿台-发表点赞
                return commonality;

            } else if (param == Static.removePraise) {//心愿台-取消点赞
                return commonality;

            } else if (param == Static.wishReward) {//心愿台-悬赏金币
                return commonality;

            } else if (param == Static.richList) {//我的财富王国
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The header count is stored first, as text.
                        JSONObject s_info = jsonObj.getJSONObject("r");
                        commonality.setCount(s_info.getString("count"));
                        // "d[0]" must be an array of MyRichListBean items.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info1 = donject.get(0).toString();
                        List<MyRichListBean> response1 = JSON.parseArray(d_info1,
                                MyRichListBean.class);
                        commonality.setMyRichListBean(response1);
                        // "d[1]" is optional and, when present, is one MyRichesBean object. For d
                        // = [[...]] only the list is set.
                        if (donject.length() > 1) {
                            String d_info2 = donject.get(1).toString();
                            MyRichesBean response2 = JSON.parseObject(d_info2,
                                    MyRichesBean.class);
                            commonality.setMyRichesBean(response2);
                        }

                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.addRewardTask) {//悬赏任务-添加任务
                // This and the next three reward-task codes return only the header fields.
                return commonality;

            } else if (param == Static.rushRewardTask) {//悬赏任务-抢单
                return commonality;

            } else if (param == Static.rewardTaskUpdateStatus) {//悬赏任务-更新任务状态
                return commonality;

            } else if (param == Static.gratuityRewardTask) {//悬赏任务-打赏
                return commonality;

            } else if (param == Static.rewardTaskList) {//悬赏任务-列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Reward tasks are mapped from "d" onto RewardListItemBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<RewardListItemBean> response = JSON.parseArray(d_info,
                                RewardListItemBean.class);
                        commonality.setRewardListItemBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.registerValidateMobile) {//注册-手机号验证
                // Mobile checks and the next code return only the header fields.
                return commonality;

            } else if (param == Static.validateMobileAndIdNumber) {//忘记密码
                return commonality;

            } else if (param == Static.registerSendMessage) {//注册发验证码
                // "s" must exist, and the session id is stored only when present.
                JSONObject s_info = jsonObj.getJSONObject("s");
                if (s_info.has("JSESSIONID_M")) {
                    commonality.setS_code(s_info.getString("JSESSIONID_M"));
                }
                return commonality;

            } else if (param == Static.registerValidateRankCode) {//注册验证验证码
                // Code validation returns only the header fields.
                return commonality;

            } else if (param == Static.registerPlayer) {//注册
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {

                    try {
                        // Registration maps "s" onto LoginReturn in the same way as login, and any
                        // failure returns the header-only result.
                        LoginReturn response = JSON.parseObject(jsonObj.getJSONObject("s").toString(),
                                LoginReturn.class);
                        commonality.setLoginReturn(response);
                        return commonality;
                    } catch (Exception ee) {
                        return commonality;
                    }


                } else {
                    return commonality;
                }
            } else if (param == Static.mainSearchSuggestList) {//主界面，联想关键词
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // "d" here is a flat array of strings, unlike getWkDocImg, which takes the
                        // first nested array. Both fill the same suggestion slot.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<String> response = JSON.parseArray(d_info,
                                String.class);
                        commonality.setMainSearchSuggest(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.mainSearchList) {//主界面，搜索
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // "d" must hold five arrays in a fixed order: courses, articles, projects,
                        // books and reads.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();
                        String d_info1 = donject.get(1).toString();
                        String d_info2 = donject.get(2).toString();
                        String d_info3 = donject.get(3).toString();
                        String d_info4 = donject.get(4).toString();
                        // All five indexes are fetched before any mapping, so a "d" shorter than
                        // five stores nothing. After that, the lists are stored one by one, and a
                        // failed mapping keeps the earlier ones.
                        List<MainSearchCourseBean> response0 = JSON.parseArray(d_info0,
                                MainSearchCourseBean.class);
                        commonality.setMainSearchCourseBean(response0);
                        List<MainSearchArticleBean> response1 = JSON.parseArray(d_info1,
                                MainSearchArticleBean.class);
                        commonality.setMainSearchArticleBean(response1);
                        List<MainSearchProjectBean> response2 = JSON.parseArray(d_info2,
                                MainSearchProjectBean.class);
                        commonality.setMainSearchProjectBean(response2);
                        List<MainSearchBookBean> response3 = JSON.parseArray(d_info3,
                                MainSearchBookBean.class);
                        commonality.setMainSearchBookBean(response3);
                        List<MainSearchReadBean> response4 = JSON.parseArray(d_info4,
                                MainSearchReadBean.class);
                        commonality.setMainSearchReadBean(response4);

                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.moreCourseList) {// 更多课程
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The "more" branches reuse the search layout, but only "d[0]" is read,
                        // holding the list for that one category.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();
                        List<MainSearchCourseBean> response0 = JSON.parseArray(d_info0,
                                MainSearchCourseBean.class);
                        commonality.setMainSearchCourseBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.moreArticleList) {//更多文章
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // For articles, "d[0]" carries the article list into the same slot the
                        // combined search fills.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();
                        List<MainSearchArticleBean> response0 = JSON.parseArray(d_info0,
                                MainSearchArticleBean.class);
                        commonality.setMainSearchArticleBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.moreProjectList) {//更多项目
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Projects are read from "d[0]" into the project search slot.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();

                        List<MainSearchProjectBean> response0 = JSON.parseArray(d_info0,
                                MainSearchProjectBean.class);
                        commonality.setMainSearchProjectBean(response0);

                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.moreBookList) {//更多书籍
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Books are read from "d[0]" into the book search slot.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();
                        List<MainSearchBookBean> response0 = JSON.parseArray(d_info0,
                                MainSearchBookBean.class);
                        commonality.setMainSearchBookBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.moreReadList) {//更多阅读
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Reads are read from "d[0]" into the read search slot.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();
                        List<MainSearchReadBean> response4 = JSON.parseArray(d_info0,
                                MainSearchReadBean.class);
                        commonality.setMainSearchReadBean(response4);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.shopMainList) {//商城首页
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The goods list comes from r.page.content. It is stored before the total
                        // and the address, so a later failure still leaves it set.
                        List<ShopMainListBean> response0 = JSON.parseArray(r_info.getJSONObject("page")
                                .getJSONArray("content").toString(), ShopMainListBean.class);
                        commonality.setShopMainListBean(response0);
                        // The total is read as text from the same page object.
                        commonality.setTotalElements(r_info.getJSONObject("page").getString("totalElements"));
                        // The delivery address is the header's address value, read as text and
                        // mapped with fastjson. A missing address still leaves the list and total
                        // set.
                        ShopAddressItemBean response1 = JSON.parseObject(r_info.getString("address"),
                                ShopAddressItemBean.class);
                        commonality.setShopAddressBean(response1);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.shopOrderList) {//兑换记录列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Orders come from r.page.content, as the goods list does, but no total is
                        // stored.
                        List<ShopOrderItemBean> response0 = JSON.parseArray(r_info.getJSONObject("page")
                                .getJSONArray("content").toString(), ShopOrderItemBean.class);
                        commonality.setShopOrderItemBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.shopAddAddress) {//添加收货地址
                // Adding an address and the next code return only the header fields.
                return commonality;

            } else if (param == Static.shopUpdateOrderStatus) {//更新兑换订单状态
                return commonality;

            } else if (param == Static.shopGetCitysSheng) {//获取城市省级
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The province list is the first element of "d". The city branch below
                        // reads the same position into the same ShopCitysBean slot.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();
                        List<ShopCitysBean> response0 = JSON.parseArray(d_info0,
                                ShopCitysBean.class);
                        commonality.setShopCitysBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.shopGetCitysShi) {//获取城市市级
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Cities come from "d[0]" into the slot the province branch uses.
                        JSONArray donject = jsonObj.getJSONArray("d");
                        String d_info0 = donject.get(0).toString();
                        List<ShopCitysBean> response0 = JSON.parseArray(d_info0,
                                ShopCitysBean.class);
                        commonality.setShopCitysBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.shopAddressList) {//收货地址列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Addresses come from the header's addressList array, not from "d".
                        List<ShopAddressItemBean> response0 = JSON.parseArray(r_info.getJSONArray("addressList")
                                .toString(), ShopAddressItemBean.class);
                        commonality.setShopAddressItemBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.shopUpdateAddress) {//编辑收货地址
                // Editing and deleting addresses return only the header fields.
                return commonality;

            } else if (param == Static.shopDelAddress) {//删除收货地址
                return commonality;

            } else if (param == Static.shopExchangeBuy) {//商品兑换
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The exchange reply carries the address in the header, which is mapped
                        // into the single-address slot shared with the shop main page.
                        ShopAddressItemBean response0 = JSON.parseObject(r_info.getString("address"),
                                ShopAddressItemBean.class);
                        commonality.setShopAddressBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.shopSetDefaultAddress) {//设置默认收货地址
                // Setting a default address and submitting return only the header fields.
                return commonality;

            } else if (param == Static.shopSubmit) {
                return commonality;

            } else if (param == Static.getExpertInfo) {//查看我的名人堂
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The header's expert value is read as text and mapped with fastjson onto
                        // MyExpertInfoBean.
                        MyExpertInfoBean response0 = JSON.parseObject(r_info.getString("expert"),
                                MyExpertInfoBean.class);
                        commonality.setMyExpertInfoBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.updateExpertInfo) {//更新我的名人堂
                // This code and the four deletion codes after it return only the header fields.
                return commonality;

            } else if (param == Static.delMyCollection) {//删除我的收藏
                return commonality;

            } else if (param == Static.delComment) {
                return commonality;

            } else if (param == Static.delComment1) {
                return commonality;

            } else if (param == Static.delMyArticle) {//删除我的文章
                return commonality;

            } else if (param == Static.getMyCollection) {//我的收藏列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Collections are mapped from "d" onto MyCollectionItemBean.
                        String d_info0 = jsonObj.getJSONArray("d").toString();
                        List<MyCollectionItemBean> response0 = JSON.parseArray(d_info0,
                                MyCollectionItemBean.class);
                        commonality.setMyCollectionItemBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.gmInsignias) {//勋章墙
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // This shares the MyAchieveItemBean slot with the findPlayerMedalList
                        // branch.
                        String d_info0 = jsonObj.getJSONArray("d").toString();
                        List<MyAchieveItemBean> response0 = JSON.parseArray(d_info0,
                                MyAchieveItemBean.class);
                        commonality.setMyAchieveItemBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.receiveInsignias) {//领取奖励接口
                // Claiming and exchanging return only the header fields.
                return commonality;

            } else if (param == Static.getMedalDraw) {//兑换
                return commonality;

            } else if (param == Static.getMedalList) {//勋章列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Medals are mapped onto MyAchieveNewListBean, a different slot from the
                        // older medal branches.
                        String d_info0 = jsonObj.getJSONArray("d").toString();
                        List<MyAchieveNewListBean> response0 = JSON.parseArray(d_info0,
                                MyAchieveNewListBean.class);
                        commonality.setMyAchieveNewListBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getMedalByType) {//按类型获取勋章
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The by-type list fills the same MyAchieveNewListBean slot as the branch
                        // above.
                        String d_info0 = jsonObj.getJSONArray("d").toString();
                        List<MyAchieveNewListBean> response0 = JSON.parseArray(d_info0,
                                MyAchieveNewListBean.class);
                        commonality.setMyAchieveNewListBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.getMedalDetail) {//勋章详情
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Even the detail reply is read as the whole "d" array into the shared
                        // MyAchieveNewListBean list slot.
                        String d_info0 = jsonObj.getJSONArray("d").toString();
                        List<MyAchieveNewListBean> response0 = JSON.parseArray(d_info0,
                                MyAchieveNewListBean.class);
                        commonality.setMyAchieveNewListBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.teacherMainList) {//老师首页
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Results go into the MainPageProjectBean slot shared with GlearnMyScenes.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MainPageProjectBean> response = JSON.parseArray(d_info,
                                MainPageProjectBean.class);
                        commonality.setMainPageProjectBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.teacherClassList) {//班级列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Classes are mapped from "d" onto MyTeacherClassBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyTeacherClassBean> response = JSON.parseArray(d_info,
                                MyTeacherClassBean.class);
                        commonality.setMyTeacherClassBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.getExpertInfoiffriend) {
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The whole header, including code and desc, is mapped onto
                        // ExportDetailBean, so the detail fields sit beside the status fields in
                        // "r".
                        String d_info = jsonObj.getJSONObject("r").toString();
                        ExportDetailBean response = JSON.parseObject(d_info,
                                ExportDetailBean.class);
                        commonality.setExportDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.teacherAddClass) {//创建班级
                // This and the following class and topic management codes return only the header
                // fields.
                return commonality;

            } else if (param == Static.teacherUpdateClass) {//修改班级
                return commonality;

            } else if (param == Static.teacherDelClass) {//删除班级
                return commonality;

            } else if (param == Static.teacherAddTopic) {//添加主题
                return commonality;

            } else if (param == Static.teacherDelTopic) {//删除主题
                return commonality;

            } else if (param == Static.teacherSetGroupManager) {//设为管理员
                return commonality;

            } else if (param == Static.teacherSetMonitor) {//设为班长
                return commonality;

            } else if (param == Static.teacherTopicList) {//主题列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Topics are mapped from "d" onto MyTeacherTopicBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyTeacherTopicBean> response = JSON.parseArray(d_info,
                                MyTeacherTopicBean.class);
                        commonality.setMyTeacherTopicBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.teacherPlayerList) {//学员列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyTeacherGroupBean> response = JSON.parseArray(d_info,
                                MyTeacherGroupBean.class);
                        commonality.setMyTeacherGroupBean(response);
                        // The manager value in the header is mapped onto MyTeacherMemberBean after
                        // the member list is stored. If manager is missing, getString throws and
                        // only the member list remains set.
                        MyTeacherMemberBean response0 = JSON.parseObject(r_info.getString("manager"),
                                MyTeacherMemberBean.class);
                        // Only the manager's name, nickname and player id are copied onto the
                        // result, not the bean itself.
                        commonality.setMyteacherManagerPlayerName(response0.getPlayerName());
                        commonality.setMyteacherManagerNickName(response0.getNickName());
                        commonality.setMyteacherManagerPlayerId(response0.getPlayerId());
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.teacherGetGroupList) {//分组列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Groups are mapped from "d" onto MyTeacherGroupListBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyTeacherGroupListBean> response = JSON.parseArray(d_info,
                                MyTeacherGroupListBean.class);
                        commonality.setMyTeacherGroupListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.teacherTurnGroup) {//调整小组
                // Moving a member and adding credit return only the header fields.
                return commonality;

            } else if (param == Static.teacherAddCredit) {//添加学分
                return commonality;

            } else if (param == Static.teacherGetTasks) {//作品集
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Tasks are mapped from "d" onto MyTeacherTaskBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MyTeacherTaskBean> response = JSON.parseArray(d_info,
                                MyTeacherTaskBean.class);
                        commonality.setMyTeacherTaskBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.wkAddGrade) {//评分
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The header's score is kept as text in the wkScore slot.
                        commonality.setWkScore(r_info.getString("score"));
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.getFunctionList) {//获取功能标签
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // An empty funList sets wkScore to the empty string, while a failed read
                        // leaves wkScore untouched.
                        if (r_info.getJSONArray("funList").length() == 0) {
                            commonality.setWkScore("");
                            return commonality;
                        } else {
                            // Otherwise only the first entry is used: its text is parsed as an
                            // object and its tags value is stored. For example, funList
                            // [{"tags":"a,b"}] gives "a,b".
                            commonality.setWkScore(new JSONObject(r_info.getJSONArray("funList")
                                    .get(0).toString()).getString("tags"));
                            return commonality;
                        }
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.readBookList) {//推荐书籍列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Books are mapped from "d" onto ReadBookListBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<ReadBookListBean> response = JSON.parseArray(d_info,
                                ReadBookListBean.class);
                        commonality.setReadBookListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.readBookDetail) {//书籍详情
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Only the first object in "d" becomes the detail bean. An empty "d" ends
                        // in the catch with no detail set.
                        String d_info = jsonObj.getJSONArray("d").getJSONObject(0).toString();
                        ReadBookDetailBean response = JSON.parseObject(d_info,
                                ReadBookDetailBean.class);
                        commonality.setReadBookDetailBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.readBookPlanList) {//书籍计划列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Plans are mapped from "d" onto ReadBookPlanBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<ReadBookPlanBean> response = JSON.parseArray(d_info,
                                ReadBookPlanBean.class);
                        commonality.setReadBookPlanBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.readBookAddCollect) {//读书收藏

                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The header's praiseId is stored in the favorite-id slot, as in the
                        // audio-book collect branch below.
                        commonality.setFavoriteId(r_info.getString("praiseId"));
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.readBookDelCollect) {//读书取消收藏
                // Removing a collection and enrolling return only the header fields.
                return commonality;

            } else if (param == Static.readBookEnroll) {//报名参加
                return commonality;

            } else if (param == Static.getSystemNotice) {//系统通知信息
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Notices are mapped from "d" onto SystemNoticeBean.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<SystemNoticeBean> response = JSON.parseArray(d_info,
                                SystemNoticeBean.class);
                        commonality.setSystemNoticeBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.readBookAddChat) {//导读
                // This code returns only the header fields.
                return commonality;

            } else if (param == Static.readReviewList) {//查看书评
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // isGuideReader is required. A missing value ends the branch before the
                        // review list is read.
                        commonality.setIsGuideReader(r_info.getString("isGuideReader"));
                        // guideReader is read only when that text appears in the header. The check
                        // is case-sensitive, so the key isGuideReader alone does not pass it.
                        if (r_info.toString().contains("guideReader")) {
                            commonality.setGuideReader(r_info.getString("guideReader"));
                        }

                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicBean> response = JSON.parseArray(d_info,
                                CircleDynamicBean.class);
                        commonality.setCircleDynamicBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.readAddCircle) {//导读添加圈子

                // This and the following circle, sticky and comment codes return the header fields
                // on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.readAddSticky) {//导读添加便签

                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.readBookDelCircle) {//导读删除圈子

                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.circleDelComment) {

                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.deleteComment) {

                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.readDelSticky) {//删除便签

                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.readUpdate) {
                // Updates return the header fields on either path.
                String str = "" + jResp.message;
                if (str != "" && "null".equals(str)) {
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.getVersion) {

                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // There is no local try. A missing or empty "d" ends in a JSONException and a
                    // null result, and only the first element is mapped onto VersionBean.
                    JSONArray donject = jsonObj.getJSONArray("d");
                    VersionBean response = JSON.parseObject(donject.get(0).toString(),
                            VersionBean.class);
                    commonality.setVersionBean(response);

                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.audioBookList) {//获取音频列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The book list sits in the header's list array rather than in "d".
                        List<BookListBean> response0 = JSON.parseArray(r_info
                                        .getJSONArray("list").toString(),
                                BookListBean.class);
                        commonality.setBookListBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.audioBookSectionList) {//获取小节
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Sections also come from the header's list array.
                        List<BookSectionListBean> response0 = JSON.parseArray(r_info
                                        .getJSONArray("list").toString(),
                                BookSectionListBean.class);
                        commonality.setBookSectionListBean(response0);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }


            } else if (param == Static.audioBookDetail) {//书籍详情
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The book object comes from r.audioBooks.
                        BookDetailBean response0 = JSON.parseObject(r_info.getJSONObject("audioBooks")
                                .toString(), BookDetailBean.class);
                        // collectId and isCollect are copied from the header onto the bean before
                        // it is stored. If either is missing, the branch stops with no detail set.
                        response0.setCollectId(r_info.getString("collectId"));
                        response0.setIsCollect(r_info.getString("isCollect"));
                        commonality.setBookDetailBean(response0);
                        // The section list from r.sections is stored after the detail, so a
                        // missing sections array still leaves the detail set.
                        List<BookSectionListBean> sList = JSON.parseArray(r_info.getJSONArray("sections").toString(), BookSectionListBean.class);
                        commonality.setBookSectionListBean(sList);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.audioBookAddCollect) {//听书添加收藏
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // As with reading books, the new id under praiseId goes into the
                        // favorite-id slot.
                        commonality.setFavoriteId(r_info.getString("praiseId"));
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.audioBookDelCollect) {//听书取消收藏
                // Removing a collection returns only the header fields.
                return commonality;

            } else if (param == Static.bookAddComment) {//听书添加评论

                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // The comment id must be numeric. It is stored as text, and a non-numeric id
                    // ends the call with null.
                    commonality.setCommentId("" + r_info.getInt("id"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.bookAddReply) {//听书添加回复

                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    // Replies use the same numeric id rule and the same comment-id slot.
                    commonality.setCommentId("" + r_info.getInt("id"));
                    return commonality;
                } else {
                    return commonality;
                }
            } else if (param == Static.getSquarePk) {//获取场景信息
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // The scene id, name and type are read from "s" in that order. A missing
                        // key keeps the ones stored before it.
                        JSONObject s_info = jsonObj.getJSONObject("s");
                        commonality.setSceneId(s_info.getString("sceneId"));
                        commonality.setSceneName(s_info.getString("sceneName"));
                        commonality.setSceneType(s_info.getString("sceneType"));
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.bookGetCommentList) {//解析书籍评论
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Book comments fill the MicorclassPLBean slot shared with the article and
                        // task comment branches.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<MicorclassPLBean> response = JSON.parseArray(d_info,
                                MicorclassPLBean.class);
                        commonality.setMicorclassPLBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }

            } else if (param == Static.bookGetCommentByParent) {// 获取评论的子评论
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Child comments fill the CircleDynamicCommentBean slot.
                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<CircleDynamicCommentBean> response = JSON.parseArray(d_info,
                                CircleDynamicCommentBean.class);
                        commonality.setCircleDynamicCommentBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.checkHeat) {//获取检测是否热点
                // Writes a fixed verbose log entry and returns the header-only result.
                Log.v("ss", "00");
                return commonality;
            } else if (param == Static.aboutUs) {//关于我们
                String str = "" + jResp.message;

                if (str != "" && !"null".equals(str)) {
                    try {
                        // Count parsing was skipped for this code above. The about-us object comes
                        // from the header's aboutUs value.
                        AboutmeBean response0 = JSON.parseObject(r_info.getString("aboutUs"),
                                AboutmeBean.class);
                        commonality.setAboutmeBean(response0);
                        return commonality;
                    } catch (Exception ex) {

                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.myExamList) {//我的考试列表
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // This code has no header, and the list sits under the root object's
                        // list.content, one level deeper than in the evaluationActivitys branch.
                        String d_info = jsonObj.getJSONObject("list").getJSONArray("content").toString();
                        List<ExaminationBean> response = JSON.parseArray(d_info,
                                ExaminationBean.class);
                        commonality.setExaminationBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.myExamScore) {//获取成绩
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // With no header, the whole message is mapped onto MyExamChengJiBean.
                        MyExamChengJiBean response = JSON.parseObject(str, MyExamChengJiBean.class);
                        commonality.setMyExamChengJiBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.myVirtualGiftList) {//获取魅力值
                String str = "" + jResp.message;
                if (str != "" && !"null".equals(str)) {
                    try {
                        // Four glamour values are copied from the header before "d" is read. A
                        // missing one stops the branch there and keeps the values stored before
                        // it.
                        commonality.setGlamourLevel(r_info.getString("glamourLevel"));
                        commonality.setNeedGlamour(r_info.getString("needGlamour"));
                        commonality.setCurrentGlamour(r_info.getString("currentGlamour"));
                        commonality.setTotalGlamour(r_info.getString("totalGlamour"));

                        String d_info = jsonObj.getJSONArray("d").toString();
                        List<GiftListBean> response = JSON.parseArray(d_info,
                                GiftListBean.class);
                        commonality.setGiftListBean(response);
                        return commonality;
                    } catch (Exception ex) {
                        return commonality;
                    }
                } else {
                    return commonality;
                }
            } else if (param == Static.androidVersion) {//安卓版本
                // The message is searched for the text "items" before the key is fetched. If the
                // text appears but the root lacks the key, get throws and the call returns null.
                if (jResp.message.contains("items")) {
                    // A JSON null under items becomes the text "null" and skips the mapping.
                    String str = "" + jsonObj.get("items");
                    if (str != "" && !"null".equals(str)) {
                        try {
                            // Whether the mapping succeeds or fails, the header-only result is
                            // returned.
                            LoginReturn lr = JSON.parseObject(jResp.message, LoginReturn.class);
                            return commonality;
                        } catch (Exception ex) {
                            return commonality;
                        }
                    } else
                        return commonality;
                } else
                    return commonality;

            } else if (param == Static.register) {
                // Registration returns only the header fields.
                return commonality;
            }
        } catch (JSONException e) {
            // Only org.json parse and lookup failures reach this catch. The stack trace is
            // printed, and control falls through to the null return.
            e.printStackTrace();
        }
        // Reached after a caught JSONException or when param matched no branch above, so callers
        // must treat null as a failed parse.
        return null;
    }
}
