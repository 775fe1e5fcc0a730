/*
 * Holds the app's process-wide settings as public static fields: server and auxiliary addresses, a
 * long table of relative REST path templates each paired with an int code, and screen-size slots,
 * plus small static helpers that read device and package state and check user input. Templates
 * carry %s or %d placeholders that String.format fills, and become absolute by prefixing
 * CONFIG_SERVER_URL. getURL and the image and file helpers read that field on every call, so
 * reassigning it redirects all later addresses. Of the public fields, only GlearnMyScenes and
 * getMedalDetail are final, so any caller can rewrite the rest at run time. Each validator
 * compiles its regex per call and uses matches(), so the whole input must fit.
 */
package cn.obvato.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Never instantiated for state: every member is static, so values written here are shared by the
 * whole process and live until it ends.
 */
public class Static {
	/**
	 * Starts false and is never assigned in this class; it reflects the network type only once
	 * other code sets it.
	 */
	public static boolean isWifi;
	/**
	 * These layout sizes start at 0 and nothing in this class writes them, so a reader sees 0
	 * until other code stores real measurements.
	 */
	public static int windos_With_ = 0;
	public static int windos_Height_ = 0;
	public static int statusBarHeight_ = 0;
	public static int titleBarHeight_ = 0;
	public static int bottomHeight = 0;
	public static int gridViewHeight = 0;
	public static int view_Height_ = 0;
	/**
	 * Paired with MESSAGE below, which says the network connection has dropped and asks the user
	 * to check it.
	 */
	public static int NETWORK_ERR = 99;
	public static String MESSAGE = "网络已经断开，请检查连接！";
	public static boolean isLog = false;
	public static String PASSWORD = "password";

	/**
	 * Base prefix for every relative path in this class; getURL and the get*URL helpers read it at
	 * call time, so a change applies to addresses built afterwards but not to strings already
	 * built.
	 */
	public static String CONFIG_SERVER_URL = "http://app.learnhub.example";  //后台服务器
	public static String CONFIG_SERVER_KEY = "YOUR_SERVER_KEY";
	public static String manmansdkenter = "manmanstkt";   //分支 生产环境(发布正式用)
	public static String sharelink = "http://www.learnhub.example/website/download";   //分享默认地址


	public static String WEB_SERVER_URL = ""; //网页url (生产)

	/**
	 * Absolute address, unlike the relative paths below, so it is used as is and not passed
	 * through getURL.
	 */
	public static String CONFIG_UPDATE_URL = "http://storage.learnhub.example/update/dev/version.json"; //升级地址(私有环境用)

	/**
	 * Uses the ws scheme, so it suits a WebSocket client rather than the HTTP helpers that prefix
	 * CONFIG_SERVER_URL.
	 */
	public static String CONFIG_WEBSOCKET_URL = "ws://dev.learnhub.example/school/websocket";  //websocket地址(公共环境使用)

	public static String CODE = "maxmanman";   //企业code(默认种子用户code)
	public static String HUANXIN_APP_KEY = "YOUR_HUANXIN_APP_KEY";    //环信的appkey

	/**
	 * Same path that getStudentPath builds inline; a file URL is meant to be appended after the
	 * trailing equals sign.
	 */
	public static String imageUrl = "/school/comm/m/ar/stickerActivity/showImage?fileUrl=";

	public static String mLongitude ="";//经度
	public static String mLatitude="";//纬度

	/**
	 * A key name rather than a file path.
	 */
	public static String KEY_PHOTO_PATH = "photo_path";

	//服务器
	public static String urluserlogin = "/school/comm/uuap/cs"; //登录
	/**
	 * Each urlX path is followed by an int named after it; the 10000 range covers the first group
	 * of calls and 20000 onward the later group.
	 */
	public static int userlogin = 10001;

	/**
	 * Ends with "?" so query parameters are appended by concatenation; it has no format
	 * placeholder.
	 */
	public static String urlandroidVersion = "/schoolphone/androidVersion.do?"; //版本更新
	public static int androidVersion = 10000;

	public static String urlregister = "/schoolphone/regist?"; //用户注册(作废)
	public static int register = 10002;

	public static String urlforgetpasswordSendMsg = "/school/userinfo/sendMessage"; //忘记密码，发送短信
	public static int forgetpasswordSendMsg = 10003;

	/**
	 * Ends with "mobile=", so the phone number is concatenated directly after it, and any further
	 * parameters need their own "&".
	 */
	public static String urlforgetpasswordjyyzm = "/school/validataRandCode?mobile="; //输入验证码发送到服务器校验
	public static int forgetpasswordjyyzm = 10004;

	public static String urlupdatePassword = "/school/updatePassword"; //设置修改密码
	public static int updatePassword = 10005;

	public static String urlplayerinfo = "/school/comm/my/player"; //个人主页的信息
	public static int playerinfo = 10006;

	/**
	 * The token is concatenated after "access_token="; it has no placeholder, so String.format is
	 * not needed.
	 */
	public static String urlloginByToken3 = "/school/uuap/loginByToken3?access_token="; //根据token登陆(新)
	public static int loginByToken3 = 10007;

	public static String urlupdateInfoData = "/school/comm/uuap/updateInfoData"; //修改信息
	public static int updateInfoData = 10008;

	public static String urlsignRecords= "/school/comm/signRecords"; //返回打卡记录角标
	public static int signRecords= 10009;

	public static String urlsignRecord= "/school/comm/signRecord"; //返回打卡记录地址
	public static int signRecord= 10010;

	public static String urlcarousels= "/school/comm/v4/home/carousels"; //获取远程拉取列表
	public static int carousels= 10011;

	public static String urlevaluationActivitys= "/school/exam/website/questionbank/evaluationActivitys"; //获取考试列表
	public static int evaluationActivitys= 10012;

	public static String urlfindPracticePage= "/school/exam/website/questionbank/findPracticePage?type="; //获取练习列表
	public static int findPracticePage= 10013;

	public static String urlmyTasks= "/school/comm/m/school/myTasks"; //获取个人任务（课程）
	public static int myTasks= 10014;

	public static String urlevaluationActivity= "/school/exam/website/questionbank/evaluationActivity/"; //获取考试页面列表
	public static int evaluationActivity= 10015;

	/**
	 * The single %s sits where the activity id goes in the path; for example, String.format with
	 * "7" gives ".../evaluationActivity/7/updateResult".
	 */
	public static String urlupdateResult= "/school/exam/website/questionbank/evaluationActivity/%s/updateResult"; //更新考试时间
	public static int updateResult= 10016;

	/**
	 * The values ending in an extra digit, such as this one, 100181 and 100301, have no path of
	 * their own and sit beside the matching code with a related name.
	 */
	public static int updateResult2= 100160;


	public static String urlenter= "/school/exam/website/questionbank/evaluationActivity/%s/enter"; //启动考试
	public static int enter= 10017;

	public static String urlcommitResult= "/school/exam/website/questionbank/evaluationActivity/%s/commitResult"; //提交考试
	public static int commitResult= 10018;

	public static int commitResult2= 100181;

	public static String urlgetResulltscore= "/school/exam/website/questionbank/evaluationActivity/%s/getResulltscore"; //获取考试成绩
	public static int getResulltscore= 10019;

	public static String urlfindRankPage= "/school/exam/website/questionbank/evaluationActivity/%s/findRankPage"; //根据考试ID获取考试排名
	public static int findRankPage= 10020;

	public static String urlgetResult= "/school/exam/website/questionbank/evaluationActivity/%s/getResult"; //获取考试试题列表
	public static int getResult= 10021;

	public static int getResult2= 100210;

	public static String urlupdateResultTime= "/school/exam/website/questionbank/evaluationActivity/%s/updateResultTime"; //同步考试时间
	public static int updateResultTime= 10022;

	public static String urlgetCurDate= "/school/exam/website/questionbank/evaluationActivitys/getCurDate"; //获取远程考试时间
	public static int getCurDate= 10023;

	public static String urlviewPractice= "/school/exam/website/questionbank/evaluationActivity/%s/viewPractice"; //重新考试
	public static int viewPractice= 10024;

	public static String urlrestartPractice= "/school/exam/website/questionbank/evaluationActivity/%s/restartPractice"; //重新考试
	public static int restartPractice= 10025;

	public static String urlenterPractice= "/school/exam/website/questionbank/evaluationActivity/%s/enterPractice"; //进入练习
	public static int enterPractice= 100250;

	public static String urlenterAnalog= "/school/exam/website/questionbank/evaluationActivity/%s/enterAnalog"; //获取远程模拟试题
	public static int enterAnalog= 10026;

	public static String urlgetSimulateResult= "/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResult"; //获取模拟考试试题列表
	public static int getSimulateResult= 10027;

	public static String urlviewSimulate= "/school/exam/website/questionbank/evaluationActivity/%s/viewSimulate"; //没有考试就进入看试题
	public static int viewSimulate= 10028;

	public static String urlupdateSimulateResultTime= "/school/exam/website/questionbank/evaluationActivity/%s/updateSimulateResultTime"; //同步模拟时间
	public static int updateSimulateResultTime= 10029;

	public static String urlupdateSimulateResult= "/school/exam/website/questionbank/evaluationActivity/%s/updateSimulateResult"; //更新模拟考试时间
	public static int updateSimulateResult= 10030;

	public static int updateSimulateResult2= 100301;

	public static String urlcommitSimulateResult= "/school/exam/website/questionbank/evaluationActivity/%s/commitSimulateResult"; //提交模拟考试
	public static int commitSimulateResult= 10031;

	public static int commitSimulateResult2= 100311;

	public static String urlgetSimulateResulltscore= "/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResulltscore"; //获取模拟考试成绩
	public static int getSimulateResulltscore= 10032;

	public static String urlgetSimulateResultList= "/school/exam/website/questionbank/evaluationActivity/%s/getSimulateResultList"; //获取模拟考试试题列表
	public static int getSimulateResultList= 10033;

	public static String urlfindQuestionWrongs= "/school/exam/website/questionbank/evaluationActivity/%s/findQuestionWrongs"; //获取考试错题
	public static int findQuestionWrongs= 10034;

	/**
	 * Has no placeholder and is identical to urlevaluationActivity, so the rest of the path must
	 * be appended by the caller.
	 */
	public static String urlupdateQuestionWrongs= "/school/exam/website/questionbank/evaluationActivity/"; //修改考试错题
	public static int updateQuestionWrongs= 10035;

	public static int updateQuestionWrongs2= 100351;

	public static String urlGlearnMyScenes= "/school/comm/glearnings/GlearnMyScenes"; //获取班级列表
	/**
	 * Declared final, so this one is a compile-time constant that can serve as a switch case
	 * label; the non-final ints cannot.
	 */
	public static final int GlearnMyScenes= 10036;

	public static String urlclockActivity= "/school/comm/glearnings/punchClockRecord/clockActivity"; //获取班级打卡列表
	public static int clockActivity= 10037;

	public static String urlservertime= "/school/comm/m/school/time"; //获取远程时间
	public static int servertime= 10038;

	/**
	 * The %s fills the path segment and the value after "signType=" is concatenated afterwards, so
	 * formatting and appending are both needed.
	 */
	public static String urladdpunchclock= "/school/comm/glearnings/punchClockRecord/%s/addSignRecord?signType="; //打卡签到
	public static int addpunchclock= 10039;

	public static String urldkupdate= "/school/comm/glearnings/punchClockRecord/%s/update"; //上传打卡图片
	public static int dkupdate= 10040;

	public static String urlpunchClockRecord= "/school/comm/glearnings/punchClockRecord/%s"; //打卡 签到图片下载
	public static int punchClockRecord= 10041;

	/**
	 * Takes three %s arguments in path order; String.format throws MissingFormatArgumentException
	 * if fewer are passed.
	 */
	public static String urlsignRecordRank= "/school/comm/glearnings/signRecordRank/%s/%s/%s"; //获取班级学生排行
	public static int signRecordRank= 10042;

	public static String urlgetTreeList= "/school/resource/comm/course/listResourceClassifys"; //获取课程分类列表
	public static int getTreeList= 10043;

	public static String urllistResourceCourse= "/school/resource/comm/course/listResourceCourse/%s/%s"; //根据分类ID获取详细的课程列表
	public static int listResourceCourse= 10044;

	public static String urlgetResourceCourse= "/school/resource/comm/course/getResourceCourse/%s"; //远程拉取课程详情
	public static int getResourceCourse= 10045;

	public static String urlgetCourseSections= "/school/resource/comm/course/getCourseSections/%s"; //获取远程拉去章节列表
	public static int getCourseSections= 10046;

	public static String urlgetGmProjectTaskCommentList= "/school/resource/comm/comment/getGmProjectTaskCommentList/%s/%s/%s"; //获取远程课程评论列表
	public static int getGmProjectTaskCommentList= 10047;

	public static String urlsaveOrUpdateComment= "/school/resource/comm/comment/saveOrUpdateComment"; //新增用户评论
	public static int saveOrUpdateComment= 10048;

	public static String urlfindKeywords= "/school/resource/comm/search/findKeywords"; //获取远程搜索热词
	public static int findKeywords= 10049;

	public static String urlsearchclassname= "/school/resource/comm/course/listResourceClassifysByLikeName"; //远程分类名称模糊搜索
	public static int searchclassname= 10050;

	/**
	 * Only the first segment is a placeholder; the trailing 4 is fixed in the path.
	 */
	public static String urlsaveFavoriteManage= "/school/resource/comm/favorite/saveFavoriteManage/%s/4"; //加收藏
	public static int saveFavoriteManage= 10051;

	public static String urldelFavorite= "/school/resource/comm/favorite/delFavorite/%s/4/%s"; //删除收藏
	public static int delFavorite= 10052;

	public static String urladdCircleDynamic= "/school/social/comm/glearningCircle/addCircleDynamic"; //添加圈子动态
	public static int addCircleDynamic= 10053;

	//documentId  currentPlayerId
	public static String urllistCircleDynamic= "/school/social/comm/glearningCircle/listCircleDynamic/%s/%s"; //获取圈子动态列表
	public static int listCircleDynamic= 10054;

	// circleId     playerId      :1:代表文章 4:代表资料
	public static String urladdPraise= "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s"; //添加点赞
	/**
	 * The line above names the three slots: circleId, playerId, and a type where 1 is an article
	 * and 4 is a document.
	 */
	public static int addPraise= 10055;

	public static String urldelPraise= "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/%s/%s/%s"; //取消点赞
	public static int delPraise= 10056;

	public static String urladdComment= "/school/social/comm/glearningCircle/addComment/%s/%s"; //添加评论
	public static int addComment= 10057;

	//listCircleExpert              P_currentPlayerId  S_viewPlayerId
	public static String urllistCircleExpert= "/school/social/comm/glearningCircle/listCircleExpert/%s/%s"; //根据玩家id获取专家列表
	public static int listCircleExpert= 10058;

	/**
	 * Mixes two path placeholders with a third in the query string; all three are filled in one
	 * String.format call in that order.
	 */
	public static String urlarticleList= "/school/social/comm/glearningCircle/articleList/%s/%s?playerId=%s"; //获取文章列表
	public static int articleList= 10059;

	public static String urlarticleDetail= "/school/social/comm/glearningCircle/%s/circleDetail"; //获取远程文章详情
	public static int articleDetail= 10060;

	public static String urlarticleaddComment= "/school/social/comm/glearningCircle/addComment/%s/%s"; //评论文章
	public static int articleaddComment= 10061;

	public static String urlarticlegetCommentList= "/school/social/comm/glearningCircle/getCommentList/%s/%s"; //获取远程评论列表
	public static int articlegetCommentList= 10062;

	/**
	 * Same template as urladdPraise and urlzjaddPraiseOrCollect; only the paired int tells these
	 * three calls apart.
	 */
	public static String urladdPraiseOrCollect= "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s"; //添加点赞
	public static int addPraiseOrCollect= 10063;

	public static int addPraiseOrCollect2= 100630;


	public static String urldelPraiseOrCollect= "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/%s/%s/%s"; //取消点赞
	public static int delPraiseOrCollect= 10064;

	public static int delPraiseOrCollect2= 100640;

	public static String urlmyarticleList= "/school/social/comm/glearningCircle/myArticleList/%s/%s"; //获取个人文章列表接口
	public static int myarticleList= 10065;

	public static String urlupdatePhoto= "/school/comm/gmPlayer/uploadPlayerPhoto"; //更换头像接口
	public static int updatePhoto= 10066;

	public static String urldelartiicle= "/school/social/comm/glearningCircle/del/%s"; //删除个人文章接口
	public static int delartiicle= 10067;

	public static String urlupdateArticle= "/school/social/comm/glearningCircle/%s/updateArticle"; //修改个人文章接口
	public static int updateArticle= 10068;

	public static String urlzjaddPraiseOrCollect= "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/%s/%s"; //专家文章列表的点赞
	public static int zjaddPraiseOrCollect= 10069;

	public static String urlcompanys= "/school/comm/companys"; //更换公司列表接口
	public static int companys= 10070;

	public static String urlswitchCompany= "/school/comm/switchCompany/%s"; //改变当前默认公司
	public static int switchCompany= 10071;

	public static String urladdCourseStudyRecord= "/school/resource/comm/courseStudyRecord/addCourseStudyRecord/%s"; //添加课程学习计时/不要删掉
	public static int addCourseStudyRecord= 10072;

	public static String urlupdateCourseStudyRecord= "/school/resource/comm/courseStudyRecord/updateCourseStudyRecord/%s"; //添加课程学习计时/不要删掉
	public static int updateCourseStudyRecord= 10073;

	/**
	 * Has no paired int and uses %d, so its arguments must be integer types; a String passed to %d
	 * throws IllegalFormatConversionException.
	 */
	public static String urlMainFind2= "/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d";//获取老师端发现消息列表
	public static String urlglearnigHistoryRecord= "/school/comm/glearnigHistoryRecord/%s/%s";
	public static int glearnigHistoryRecord= 10074;

	public static String urlmyLearningRecord= "/school/comm/myLearningRecord/%d";
	public static int myLearningRecord= 10075;

	/**
	 * This path and the next share the single code mySceneLearningRecord.
	 */
	public static String urlmySceneLearningRecord= "/school/comm/mySceneLearningRecord/%d/%d/%d";
	public static String urlmyRecourseLearningRecord= "/school/comm/myRecourseLearningRecord/%d/%d/%d";
	public static int mySceneLearningRecord= 10076;

	public static String urldailyTaskId= "/school/comm/glearnings/grantDailyTaskReward/dailyTaskId/%s";
	public static int dailyTaskId= 10077;

	public static String urllotteryShare= "/school/comm/activity/lottery/lotteryShare";
	public static int lotteryShare= 10078;

	public static String urladdCoursePayRecord= "/school/resource/comm/coursePayRecord/addCoursePayRecord/%s";
	public static int addCoursePayRecord= 10079;

	public static String urlgetExpertInfoiffriend= "/school/social/comm/glearningCircle/getExpertInfo?playerId=%s";//获取专家信息
	public static int getExpertInfoiffriend= 10080;

	public static String urlmyVirtualGiftList= "/school/social/comm/vr/myVirtualGiftList/%d/%d";//获取我的魅力值列表
	public static int myVirtualGiftList= 10081;

	public static String urlrankByGlamour= "/school/social/comm/vr/rankByGlamour/%d/%d";//获取魅力排行
	public static int rankByGlamour= 10082;

	public static String urlfindPlayerMedalList= "/school/comm/findPlayerMedalList/%d/%d";
	public static int findPlayerMedalList= 10083;

	public static String urlcommentByParentId= "/school/resource/comm/comment/commentByParentId/%s/%s";//获取二级评论
	public static int commentByParentId= 10084;

	public static String urlupdateStatusByNewsIdAndType= "/school/comm/gmJpushMessage/updateStatusByNewsIdAndType/%s/%s";
	public static int updateStatusByNewsIdAndType= 10085;

	public static String urlredPointInfo= "/school/social/comm/glearningCircle/redPointInfo?";
	public static int redPointInfo= 10086;

	public static String urldelComment= "/school/resource/comm/comment/delComment/%s";
	public static int delComment= 10087;
	public static int delComment1= 10088;



	/**
	 * Starts with /comm rather than /school like its neighbours, so getURL yields a different path
	 * root for it.
	 */
	public static String urlApplySendMsg = "/comm/im/sendMessage";
	public static int applySendMsg = 20001;

	public static String urlApplyUse = "/school/comm/applyProbationPost";
	public static int applyUse = 20002;

	public static String urlFeedback = "/school/comm/im/commitFeedBack";
	public static int feedback = 20003;

	/**
	 * All four placeholders are %d, so every argument must be an int or long, not a numeric
	 * string.
	 */
	public static String urlMainFind = "/school/comm/gmJpushMessage/listPushMessage/%d/%d?queryType=%d&type=%d";
	public static int mainFind = 20004;

	public static String urlWishAddWish = "/school/comm/wish/gmWishing";
	public static int wishAddWish = 20005;

	/**
	 * The first two slots take integers and the sort value takes a string, matching %d, %d and %s.
	 */
	public static String urlWishGetWishs = "/school/comm/wish/gmWishings/%d/%d?sort=%s";
	public static int wishGetWishs = 20006;

	public static String urlWishGetMyWishs = "/school/comm/wish/myWishings";
	public static int wishGetMyWishs = 20007;

	public static String urlWishDeleteWish = "/school/comm/delWishing/%d";
	public static int wishDeleteWish = 20008;

	public static String urlWishApplyComeTrue = "/school/comm/wish/applyComeTrue/%d";
	public static int wishApplyComeTrue = 20009;

	public static String urlWishReward = "/school/comm/wish/reward/%d";
	public static int wishReward = 20010;

	/**
	 * Takes five integer arguments in path order.
	 */
	public static String urlCommentList = "/school/comm/comments/list/%d/%d/%d/%d/%d";
	public static int commentList = 20011;

	/**
	 * The path "/school/comm/comment" is reused by urlSendCommentReply and urlSendPraise; the
	 * codes 20012, 20120 and 20124 are what differ.
	 */
	public static String urlSendComment = "/school/comm/comment";
	public static int sendComment = 20012;

	public static String urlRemovePraise = "/school/comm/comment/removeProjectTaskCommentPraise/%d/%d";
	public static int removePraise = 20013;

	public static String urlRichList = "/school/comm/personalCenter/%d/%d/journalStatistics?queryType=%d";
	public static int richList = 20014;

	public static String urlRewardTaskList = "/school/comm/rewardTasks/%d/%d/%d";
	public static int rewardTaskList = 20015;

	public static String urlAddRewardTask = "/school/comm/rewardTask";
	public static int addRewardTask = 20016;

	public static String urlRushRewardTask = "/school/comm/rewardTask/%d/rushRewardTask";
	public static int rushRewardTask = 20017;
	
	public static String urlRewardTaskUpdateStatus = "/school/comm/rewardTask/%d/updateStatus";
	public static int rewardTaskUpdateStatus = 20018;
	
	public static String urlGratuityRewardTask = "/school/comm/rewardTask/%d/gratuityRewardTask/%d";
	public static int gratuityRewardTask = 20019;
	
	public static String urlRegisterValidateMobile = "/school/comm/register/validateMobile?mobile=%s";
	public static int registerValidateMobile = 20020;
	
	public static String urlRegisterSendMessage = "/school/comm/register/sendMessage";
	public static int registerSendMessage = 20021;
	
	public static String urlRegisterValidateRankCode = "/school/comm/register/validateRandCode?mobile=%s&randomCode=%s";
	public static int registerValidateRankCode = 20022;
	
	public static String urlRegisterPlayer = "/school/comm/register/registerPlayer";
	public static int registerPlayer = 20023;
	
	public static String urlMainSearchSuggestList = "/school/comm/search/suggestList?title=%s";
	public static int mainSearchSuggestList = 20024;
	
	public static String urlMainSearchList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s";
	public static int mainSearchList = 20025;
	
	/**
	 * The shop calls use a /shop root instead of /school; they still go through the same
	 * CONFIG_SERVER_URL prefix.
	 */
	public static String urlShopMainList = "/shop/comm/product/list?number=%d&size=%d";
	public static int shopMainList = 20026;
	
	public static String urlShopAddressList = "/shop/comm/address/addressList";
	public static int shopAddressList = 20027;
	
	public static String urlShopAddAddress = "/shop/comm/address/addAddress";
	public static int shopAddAddress = 20028;
	
	public static String urlShopGetCitysSheng = "/shop/comm/findgetCitysSheng";
	public static int shopGetCitysSheng = 20029;
	
	public static String urlShopGetCitysShi = "/shop/comm/findgetCitysShi/%s";
	public static int shopGetCitysShi = 20030;
	
	public static String urlShopUpdateAddress = "/shop/comm/address/updateAddress/%s";
	public static int shopUpdateAddress = 20031;
	
	public static String urlShopDelAddress = "/shop/comm/address/deleteAddress/%s";
	public static int shopDelAddress = 20032;
	
	public static String urlShopExchangeBuy = "/shop/comm/buy?productId=%s";
	public static int shopExchangeBuy = 20033;
	
	public static String urlShopSetDefaultAddress = "/shop/comm/address/addressSaveDefault/%s";
	public static int shopSetDefaultAddress = 20034;
	
	public static String urlShopSubmit = "/shop/comm/orders/submit";
	public static int shopSubmit = 20035;
	
	public static String urlShopOrderList = "/shop/comm/orders/list?number=%d&size=%d&status=%s";
	public static int shopOrderList = 20036;
	
	public static String urlShopLogin = "/shop/comm/init_login";
	public static int shopLogin = 20037;
	
	public static String urlShopUpdateOrderStatus = "/shop/comm/orders/updateStatus/%s";
	public static int shopUpdateOrderStatus = 20038;
	
	/**
	 * Same globalSearch template as urlMainSearchList with a fixed queryType appended; articles
	 * use 2, projects 3, courses 1, books 4 and reading 5.
	 */
	public static String urlMoreArticleList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=2";
	public static int moreArticleList = 20039;

	public static String urlMoreProjectList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=3";
	public static int moreProjectList = 20040;

	public static String urlMoreCourseList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=1";
	public static int moreCourseList = 20041;

	/**
	 * Points at an HTML page rather than a data endpoint, with the activity id filling the query
	 * placeholder.
	 */
	public static String urlEnrollContent = "/school/social/social/enroll/mobile/index.html?activityId=%s";
	public static int enrollContent = 20042;

	public static String urlVoteContent = "/school/social/social/vote/mobile/index.html?voteId=%s";
	public static int voteContent = 20043;

	public static String urlFindUpdataStatus = "/school/comm/gmJpushMessage/updateStatus/%s";
	public static int findUpdataStatus = 20044;

	public static String urlUpdateExpertInfo = "/school/social/comm/glearningCircle/updateExpertInfo";
	public static int updateExpertInfo = 20045;

	public static String urlGetExpertInfo = "/school/social/comm/glearningCircle/getExpertInfo";
	public static int getExpertInfo = 20046;

	public static String urlGetMyCollection = "/school/social/comm/glearningCircle/myCollectArticleList/%s/%s";
	public static int getMyCollection = 20047;

	public static String urlDelMyCollection = "/school/social/comm/glearningCircle/delCollects/%s";
	public static int delMyCollection = 20048;

	public static String urlGmInsignias = "/school/comm/gmInsignias/%d/%d";
	public static int gmInsignias = 20049;

	public static String urlReceiveInsignias = "/school/comm/receiving/gmPlayeriInsignia/%s";
	public static int receiveInsignias = 20050;

	public static String urlDelMyArticle = "/school/social/comm/glearningCircle/delMyArticle/%s";
	public static int delMyArticle = 20051;

	public static String urlMainFindCount = "/school/comm/gmJpushMessage/messageCount";
	public static int mainFindCount = 20052;
	//老师端接口
	public static String urlTeacherMainList = "/school/comm/m/glearnings/teacherScenes/%d/%d";//主场景列表
	public static int teacherMainList = 20053;

	public static String urlTeacherClassList = "/school/comm/m/glearnings/glearnClasses?sceneId=%s";//分组列表
	public static int teacherClassList = 20054;

	public static String urlTeacherPlayerList = "/school/comm/m/glearnClass/%s/%s/getClassMembersByGroup";//分组详情列表
	public static int teacherPlayerList = 20055;

	public static String urlTeacherAddClass = "/school/comm/m/glearnClass/%s/add";//新增分组
	public static int teacherAddClass = 20056;

	public static String urlTeacherUpdateClass = "/school/comm/m/glearnClass/%s/%s/rename";//修改分组
	public static int teacherUpdateClass = 20057;

	public static String urlTeacherDelClass = "/school/comm/m/glearnClass/%s/%s/delete";//删除分组
	public static int teacherDelClass = 20058;

	public static String urlTeacherTopicList = "/school/comm/glearnings/glearnTopics/findByClassId?sceneId=%s&classId=%s";//查看课程话题
	public static int teacherTopicList = 20059;

	public static String urlTeacherAddTopic = "/school/comm/glearnings/glearnTopic";//添加话题
	public static int teacherAddTopic = 20060;

	public static String urlTeacherDelTopic = "/school/comm/glearnings/glearnTopic/%s";//删除话题
	public static int teacherDelTopic = 20061;

	public static String urlTeacherSetGroupManager = "/school/comm/glearnClassGroup/%s/setGroupManager/%s";//任命助教
	public static int teacherSetGroupManager = 20062;

	public static String urlTeacherSetMonitor = "/school/comm/m/glearnClass/%s/%s/%s/setMonitor";//设置组长
	public static int teacherSetMonitor = 20063;

	public static String urlTeacherGetGroupList = "/school/comm/glearnClassGroups/list";//查看分组
	public static int teacherGetGroupList = 20064;

	public static String urlTeacherTurnGroup = "/school/comm/glearnClassGroups/turnGroup/%s/%s";//查看下一组
	public static int teacherTurnGroup = 20065;

	public static String urlTeacherGetTasks = "/school/comm/glearnClassGroups/%s/%s/%s/getSceneTasks";//查看任务
	public static int teacherGetTasks = 20066;

	public static String urlTeacherAddCredit = "/school/comm/glearnClassGroupMember/addMemmberCredit";//添加成员学分
	public static int teacherAddCredit = 20067;
	//我-我的课程
	public static String urlWkAddGrade = "/school/resource/comm/comment/addCourseGrade";//课程评分
	public static int wkAddGrade = 20068;
	//获取专家想学
	public static String urlExpertsWishs = "/school/comm/wish/%s/otherWishings";
	public static int expertsWishs = 20069;
	//获取远程文件
	public static String urlGetWkDocImg = "/school/resource/comm/resource/document/uploadJsonFlie?fileUrl=%s";
	public static int getWkDocImg = 20070;
	//更新视频,文档进度时间
	public static String urlUpdateWkTime = "/school/resource/comm/courseStudyRecord/glearningRecord/%s/%s";
	public static int updateWkTime = 20071;
	//获取课程测试试卷
	public static String urlGetWkQuestion = "/school/resource/comm/resource/getResourceQuestionList/%s/%s/%s";
	public static int getWkQuestion = 20072;
	//获取课程测试试卷结果
	public static String urlGetWkQuestionResult = "/school/resource/comm/resource/questionbank/%s/%s/getResult";
	public static int getWkQuestionResult = 20073;
	//提交课程测试试卷
	public static String urlWkCommitResult = "/school/resource/comm/resource/questionbank/%s/%s/%s/commitResult";
	public static int wkCommitResult = 20074;
	//根据角色获取功能列表
	public static String urlGetFunctionList = "/school/comm/function/function/list";
	public static int getFunctionList = 20075;
	//获取有声书列表
	public static String urlAudioBookList = "/school/social/comm/glearningAudioBooks/%s/%s";
	public static int audioBookList = 20076;
	//获取有声书章节列表
	public static String urlAudioBookSectionList = "/school/social/comm/audioBooksSection/%s/%s/%s";
	public static int audioBookSectionList = 20077;
	//获取有声书详情
	public static String urlAudioBookDetail = "/school/social/comm/audioBooks/%s/detail";
	public static int audioBookDetail = 20078;
	//添加收藏
	public static String urlAudioBookAddCollect = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/5/4";
	/**
	 * Collect and uncollect for audio books fix the middle segments to 5 and 4; the reading
	 * variants below use 6 and 4.
	 */
	public static int audioBookAddCollect = 20079;
	//取消收藏
	public static String urlAudioBookDelCollect = "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/5/4/%s";
	public static int audioBookDelCollect = 20080;

	//检测热度
	public static String urlCheckHeat = "/school/comm/checkHeat";
	public static int checkHeat = 20081;

	//更多书籍列表
	public static String urlMoreBookList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=4";
	public static int moreBookList = 20082;

	//关于我们
	public static String urlAboutUs = "/school/comm/im/aboutUs";
	public static int aboutUs = 20083;

	//回复评论
	public static String urlsaveOrUpdateReply = "/school/resource/comm/comment/saveOrUpdateComment";
	public static int saveOrUpdateReply = 20084;

	//视频时间
	public static String urlVideoUpdateSeek = "/school/resource/comm/course/videoState/updateSeek/%s/%s/%s";
	public static int videoUpdateSeek = 20085;

	//有声书时间
	public static String urlAbookUpdateSeek = "/school/social/comm/glearningAudioBooks/videoState/updateSeek/%s/%s/%s";
	public static int abookUpdateSeek = 20086;

	//获取书评列表
	public static String urlReadBookList = "/school/social/comm/reading/readingCircle/%s/%s?orderBy=%s";
	public static int readBookList = 20087;

	//解读书籍详情页
	public static String urlReadBookDetail = "/school/social/comm/reading/circleDetail/%s";
	public static int readBookDetail = 20088;

	//添加收藏
	public static String urlReadBookAddCollect = "/school/social/comm/glearningCircle/addPraiseOrCollect/%s/6/4";
	public static int readBookAddCollect = 20089;

	//取消收藏
	public static String urlReadBookDelCollect = "/school/social/comm/glearningCircle/delPraiseOrCollect/%s/6/4/%s";
	public static int readBookDelCollect = 20090;

	//报名
	public static String urlReadBookEnroll = "/school/social/comm/reading/enroll/%s";
	public static int readBookEnroll = 20091;

	//报名章节列表
	public static String urlReadBookPlanList = "/school/social/comm/reading/readingCirclePlan/%s/%s/%s";
	public static int readBookPlanList = 20092;

	//加入聊天群
	public static String urlReadBookAddChat = "/school/social/comm/reading//chatgroups/addReadingCircleMember/%s";
	public static int readBookAddChat = 20093;

	//我的考试列表
	public static String urlMyExamList = "/school/exam/website/questionbank/evaluationActivitys/findMyEvaluation?number=%d&size=%d";
	public static int myExamList = 20094;

	//我的考试成绩
	public static String urlMyExamScore = "/school/exam/website//questionbank/evaluationActivity/%s/getPaperInfo";
	public static int myExamScore = 20095;

	//获取指点列表
	public static String urlReadReviewList = "/school/social/comm/reading/listReadingCircleReview/%s/%s/%s/%s?types=%s";
	public static int readReviewList = 20096;

	//添加问题、建议
	public static String urlReadAddCircle = "/school/social/comm/reading/addReadingCircleReview/%s/%s";
	public static int readAddCircle = 20097;

	//置顶
	public static String urlReadAddSticky = "/school/social/comm/reading/stickyReadingCircleReview/%s/%s/%s";
	/**
	 * Sticky and unsticky share one template with three slots; only the paired int differs.
	 */
	public static int readAddSticky = 20098;

	//取消置顶
	public static String urlReadDelSticky = "/school/social/comm/reading/stickyReadingCircleReview/%s/%s/%s";
	public static int readDelSticky = 20099;

	//设置通过
	public static String urlReadUpdate = "/school/social/comm/reading/updateGuideReader/%s/%s";
	public static int readUpdate = 20100;

	//检测版本更新
	public static String urlGetVersion = "/school/comm/gmAndroidVersionStkt";
	public static int getVersion = 20101;

	//更多书籍列表
	public static String urlMoreReadList = "/school/comm/search/globalSearch?title=%s&pageNumber=%s&pageSize=%s&queryType=5";
	public static int moreReadList = 20102;

	//获取系统消息
	public static String urlGetSystemNotice = "/school/comm/im/gmSysNotifications";
	public static int getSystemNotice = 20103;

	//获取模块配置信息
	public static String urlmoduleConfigurations = "/school/comm/moduleConfigurations";
	public static int moduleConfigurations = 20104;

	//有声书评论
	public static String urlBookAddComment = "/school/social/comm/glearningCircle/addComment/%s/5?type=2&content=%s";
	/**
	 * The content value is placed inside the query string by String.format as is, so text
	 * containing spaces, & or = must be URL-encoded before formatting.
	 */
	public static int bookAddComment = 20105;

	//有声书评论列表
	public static String urlBookGetCommentList = "/school/social/comm/glearningCircle/getCommentList/%s/5?start=%s&end=%s&sortOrder=desc";
	public static int bookGetCommentList = 20106;

	//有生书评论回复列表
	public static String urlBookGetCommentByParent = "/school/social/comm/commentByParentId/%s/5/%s";
	public static int bookGetCommentByParent = 20107;

	//有生书评论回复
	public static String urlBookAddReply = "/school/social/comm/glearningCircle/addComment/%s/5?type=3";
	public static int bookAddReply = 20108;
	//广场右上角红点
	public static String urlGetSquarePk = "/school/comm/pk/getSquarePKArena";
	public static int getSquarePk = 20109;

	//一级评论列表
	public static String urlArticleGetReply = "/school/social/comm/commentByParentId/%s/0/%s";
	public static int articleGetReply = 20110;

	//一级评论列表发布
	public static String urlarticleaddReply = "/school/social/comm/glearningCircle/addComment/%s/%s";
	public static int articleaddReply = 20111;

	//解读删除圈子
	public static String urlReadBookDelCircle = "/school/social/comm/reading/deleteReadingCircleReview/%s/%s/%s";
	public static int readBookDelCircle = 20112;

	//评论删除
	public static String urlCircleDelComment = "/school/social/comm/glearningCircle/deleteComment/%s/%s/%s";
	public static int circleDelComment = 20113;

	//勋章墙列表
	public static String urlGetMedalList = "/school/comm/medal/medalList";
	public static int getMedalList = 20114;

	//根据类型获取已获得的勋章数
	public static String urlGetMedalByType = "/school/comm/medal/medalByType/%s";
	public static int getMedalByType = 20115;

	//获取勋章详情
	public static String urlGetMedalDetail = "/school/comm/medal/medalDetail/%s";
	public static final int getMedalDetail = 20116;

	//勋章提取
	public static String urlGetMedalDraw = "/school/comm/medal/drawMedal/%s";
	public static int getMedalDraw = 20117;

	//删除评论
	public static String urlDeleteComment = "/school/comm/comment/%s";
	public static int deleteComment = 20118;

	//获取二级评论列表
	public static String urlGetCommentByParent = "/school/comm/projectTaskCommentByParentId/%s/%s/%s";
	public static int getCommentByParent = 20119;

	//二级评论列表评论
	public static String urlSendCommentReply = "/school/comm/comment";
	public static int sendCommentReply = 20120;

	//因为现象的登陆接口是老师学生都可以登陆，所以token登陆要再请求一次接口做判断
	public static String urlloginByToken = "/school/uuap/loginByToken?access_token=";
	/**
	 * Per the note above, this token login is requested again to tell teacher from student,
	 * separate from urlloginByToken3.
	 */
	public static int loginByToken = 20121;

	public static String urlarticlegetCommentListMore = "/school/social/comm/glearningCircle/getCommentList/%s/%s";
	public static int articlegetCommentListMore = 20122;

	//点赞列表
	public static String urlCommentsList = "/school/comm/commentsList/%d/%d/%d/%d";
	public static int commentsList = 20123;

	//课程学习记录二级评论添加点赞
	public static String urlSendPraise = "/school/comm/comment";
	public static int sendPraise = 20124;

	//校验工信码
	public static String urlRegistervalidateIdNumber = "/school/comm/register/validateIdNumber";
	/**
	 * These two codes are longer than the five-digit values above; they are still plain ints and
	 * need only differ from the others.
	 */
	public static int registervalidateIdNumber = 2002001;

	//手动注册第一步（校验手机号码，身份证）
	public static String urlvalidateMobileAndIdNumber = "/school/comm/register/validateMobileAndIdNumber";
	public static int validateMobileAndIdNumber = 20020002;

	/**
	 * 获取设备ID
	 */
	public static String getAppuuid(Context ctx) {
		// Calls TelephonyManager.getDeviceId, which needs the phone-state permission and may
		// return null on devices without telephony.
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String appuuid = tm.getDeviceId();
		return appuuid;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getVersionName(Context ctx) {

		// Looks up this app's own PackageInfo with flags 0 and returns versionName; on
		// NameNotFoundException the trace is printed and null is returned.
		PackageManager packageManager = ctx.getPackageManager();
		String versionName = null;
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
			versionName = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * Reads the integer versionCode of this app's package and turns it into a String by
	 * concatenation, e.g. 12 becomes "12".
	 */
	public static String getVersionCode(Context context) {
		String code=null;
		PackageManager packageManager= context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		code = packInfo.versionCode+ "";
		return code;
	}
	
	//返回网络设置页面的intent
	public static Intent getNetSetting(){
		 // Picks the settings screen by API level: below 8 it targets the WirelessSettings
		 // component explicitly, otherwise the public wireless-settings action.
		 Intent intent=null;
		if (Build.VERSION.SDK_INT < 8)
		{
			Intent wifiSettingsIntent = new Intent("/");
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			wifiSettingsIntent.setComponent(comp);
			// setAction returns the same Intent, so the "/" action given to the constructor is
			// replaced by ACTION_VIEW while the component stays set.
			intent = wifiSettingsIntent.setAction(Intent.ACTION_VIEW);

		} else
		{
			// ACTION_WIRELESS_SETTINGS opens the system wireless settings without naming a
			// component.
			intent = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		}
		return intent;
	}

	public static String getURL(String url)
	{
		return Static.CONFIG_SERVER_URL + url;
	}
	
	/**
	 * Inserts the id as a path segment: id "42" gives ".../school/comm/gmPlayer/42/photo".
	 */
	public static String getPhotoURL(String id)
	{
		String info="/school/comm/gmPlayer/"+id+"/photo";
		return Static.CONFIG_SERVER_URL + info;
	}

	/**
	 * The id is appended after "fileUrl=" as is, so a value with & or spaces must be encoded by
	 * the caller.
	 */
	public static String getImageURL(String id)
	{
		String info="/school/player/exam/showImage?fileUrl=";
		return Static.CONFIG_SERVER_URL + info +id;
	}

	/**
	 * Same shape as getImageURL but under the social circle path.
	 */
	public static String getCircleImageURL(String id)
	{
		String info="/school/social/comm/glearningCircle/showImage?fileUrl=";
		return Static.CONFIG_SERVER_URL + info +id;
	}

	/**
	 * Builds the same address as prefixing imageUrl with CONFIG_SERVER_URL and appending the id.
	 */
	public static String getStudentPath(String id){
		String info="/school/comm/m/ar/stickerActivity/showImage?fileUrl=";
		return Static.CONFIG_SERVER_URL + info +id;
	}

	/**
	 * The id becomes the last path segment after "showImage/".
	 */
	public static String getShopImageURL(String id)
	{
		String info="/shop/comm/product/showImage/";
		return Static.CONFIG_SERVER_URL + info+id;
	}

	/**
	 * No slash follows "/school/resource", so the id must begin with one; "/img/a.png" gives
	 * ".../school/resource/img/a.png".
	 */
	public static String getResourceImageURL(String id)
	{
		String info="/school/resource";
		return Static.CONFIG_SERVER_URL + info+id;
	}

	/**
	 * The id fills the fileUrl parameter at the end; fileName is sent with no value.
	 */
	public static String getBookImageURL(String id)
	{
		String info="/school/social/comm/socialFile/showImage?fileName=&fileUrl=";
		return Static.CONFIG_SERVER_URL + info+id;
	}

	/**
	 * Same query layout as getBookImageURL but for file download instead of image display.
	 */
	public static String getBookFileURL(String id)
	{
		String info="/school/social/comm/socialFile/uploadFlie?fileName=&fileUrl=";
		return Static.CONFIG_SERVER_URL + info+id;
	}

	/**
	 * Only the exact MEDIA_MOUNTED state counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY
	 * and gives false.
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Encodes the whole bitmap as JPEG in memory and returns the bytes; JPEG holds no alpha
	 * channel, so transparency is lost.
	 */
	public static byte[] getBitmapByte(Bitmap bitmap){   
        ByteArrayOutputStream out = new ByteArrayOutputStream();   
        // Quality 100 keeps the most detail at the cost of the largest output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);   
        try {   
            out.flush();   
            // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray below
            // still returns the encoded data.
            out.close();   
        } catch (IOException e) {   
            e.printStackTrace();   
        }   
        return out.toByteArray();   
    }
	//获得当前系统时间
	public static String getSystemTime(){
		// Formats the current instant in the device's default time zone as a 19-character 24-hour
		// "yyyy-MM-dd HH:mm:ss" string.
		Date date=new Date(System.currentTimeMillis());
		// A new SimpleDateFormat per call avoids sharing that non-thread-safe class across
		// threads.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
		}
	/**
	 * 查看是否用代理
	 * 
	 */
	private static String CTWAP = "ctwap";
	private static String G3WAP = "3gwap";
	private static String CMWAP = "cmwap";
	/**
	 * Content URI of the telephony provider row for the preferred APN, queried by getApnType.
	 */
	private static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * Returns true only when the preferred APN name starts with "ctwap" or "cmwap"; the match is
	 * case-sensitive, so "CMWAP" gives false.
	 */
	public static boolean getApnType(Context context) {
		boolean apntype = false;
		Cursor c = context.getContentResolver().query(
                PREFERRED_APN_URI, null, null, null, null);
		// A null cursor means the provider returned nothing, and the result stays false.
		if (c == null) {
			return apntype;
		}
		try {
			// An empty cursor skips the check, so no preferred APN row also yields false.
			if (c.moveToFirst()) {
				String user = c.getString(c.getColumnIndex("apn"));
				// Uses startsWith, so a name such as "cmwap2" also counts.
				if (user.startsWith(CTWAP) || user.startsWith(CMWAP)) {
					apntype = true;
				}
			}
		} finally {
			// Closed in finally so the cursor is released even when reading the column throws.
			c.close();
		}
		return apntype;

	}
	/**
	 * 验证邮箱输入是否合法
	 * */
	public static boolean isEmail(String strEmail) {
		String strPattern = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
	/**
	 * 验证手机号
	 * */
	public static boolean isPhone(String strPhone) {
		// Requires exactly 11 characters: a leading 1, a second character from the listed class,
		// then nine digits; "13812345678" matches, "12812345678" does not.
		String strPattern = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strPhone);
		return m.matches();
	}
	/**
	 * 验证密码的字符数字组合
	 * */
	public static boolean checkPassword(String strPassword) {
		// The two lookaheads reject all-digit and all-letter input, and the class allows only 6 to
		// 20 ASCII letters and digits; "abc123" passes, "123456", "abcdef" and "abc12" fail.
		String strPattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strPassword);
		return m.matches();
	}

	/**
	 * 
	 * 输入是否为单个emot表情字符
	 */
	public static boolean checkEmoji(String str) {
		// The surrogate pairs in the first two classes form code-point ranges, the third covers
		// U+2600 to U+27FF; since matches() needs the whole string to fit one class, a single
		// symbol passes but "a☀" or an empty string fails.
		Pattern p = Pattern.compile(
				"[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * 验证正整数
	 * */
	public static boolean checkInteger(String str) {
		// Digits only with at least one nonzero digit, so "007" and "10" pass while "0", "-5" and
		// "" fail; the case flags have no effect on digit classes.
		Pattern p = Pattern.compile(
				"^[0-9]*[1-9][0-9]*$",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static String convertTimeToFormat(String timerm) {
		String ruler="刚刚";


		return ruler;
	}
}
