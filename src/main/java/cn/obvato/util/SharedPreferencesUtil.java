/*
 * Stores and reads one signed-in user's profile, app flags and login data in one private
 * SharedPreferences file, with a getter and setter pair per key. Every value is a String except
 * the login flag, which is a boolean. Getters return "" (or false) when a key is missing, and each
 * setter writes to disk at once. Several keys differ from their field names, and two fields share
 * one key, so the same stored entry can be reached through more than one pair. clean() wipes the
 * whole file.
 */
package cn.obvato.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于操作SharedPreferences的工具类
 */
public class SharedPreferencesUtil {

    //账号
    public static final String account ="account";
    //username
    public static final String username ="username";
    //huanxinId
    public static final String huanxinId ="huanxinId";
    //nickName
    public static final String nickname ="nickname";
    //真实姓名
    public static final String Truename ="Truename";
    //部门名称
    public static final String departmentName ="departmentName";
    //cookie
    public static final String cookie ="cookie";
	//uid
    public static final String UID ="uid";
    //sex
    public static final String sex ="sex";
    //level
    public static final String level ="level";
    //levelName
    public static final String levelName ="levelName";
    //nextLevelName
    public static final String nextLevelName ="nextLevelName";
    //mobileNumber
    public static final String mobileNumber ="mobileNumber";
    //job
    public static final String job ="job";
    //title
    public static final String title ="title";
    //yourselfDescribe自我描述
    public static final String yourselfDescribe ="yourselfDescribe";

    //isexpertor专家 ? null没有这个字段:1成为了专家
    public static final String isExpert ="isExpert";
    //null不是关联老师 1是关联老师
    public static final String isTeacher ="isTeacher";

    //生态币account金币 glodNum银币 crystalNum水晶 diamondNum钻石
    public static final String glodNum ="glodNum";
    public static final String crystalNum ="crystalNum";
    public static final String diamondNum ="diamondNum";

    /**
     * Like the experience and study keys below, this key is stored under a string equal to its
     * field name.
     */
    public static final String lastExperience ="lastExperience";
    //登录账号
    public static final String loginaccount ="loginaccount";
    //登录密码
    public static final String password ="password";

    //当前账户
    public static final String switchAccount ="switch";
    //当前账户
    public static final String switchname ="switchname";
    //当前账户
    public static final String ifswitch ="ifswitch";

    public static final String currentExperience ="currentExperience";
    public static final String nextExperience ="nextExperience";
    public static final String stutime ="stutime";
    public static final String stupeople ="stupeople";
    public static final String time ="time";
    public static final String client_id ="client_id";
    public static final String access_token ="access_token";
    public static final String code="code";
    public static final String huanXinGroupId = "huanXinGroupId";
    public static final String huanXinAppName = "huanXinAppName";
    public static final String lunch = "lunch";
    public static final String email = "email";
    /**
     * Stored under "guide", not "guideShow", so anything that reads the file by raw key must use
     * "guide".
     */
    public static final String guideShow ="guide";
    public static final String mainShow ="mainShow";
    public static final String ISLOG ="islog";
    /**
     * The key is the literal string "0", not the field name, so getTaskrefresh and setTaskrefresh
     * use an entry named "0".
     */
    public static final String taskRefresh ="0";
    /**
     * mainRefresh and ifrefresh both hold "ifrefresh", so getMainrefresh and getifrefresh read one
     * entry, and a value saved by setMainrefresh is what getifrefresh returns.
     */
    public static final String mainRefresh ="ifrefresh";
    public static final String ifrefresh ="ifrefresh";
    /**
     * sp serves every getter. The single editor is shared by every setter and by clean().
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SharedPreferencesUtil(Context context){
        // The file name is fixed, so every instance of this class in the process reads and writes
        // the same store. MODE_PRIVATE limits the file to this app.
        sp = context.getSharedPreferences("jishengwei",Context.MODE_PRIVATE);
        // One editor is created up front and reused. Each setter commits right after its put, so
        // no change is left pending for a later call to pick up.
        editor = sp.edit();
    }

    public boolean getIsLog() {
        // This is the only boolean entry. It defaults to false when the flag was never saved or
        // the file was cleared.
        return sp.getBoolean(ISLOG, false);
    }
    public void setIsLog(boolean islogs) {
        editor.putBoolean(ISLOG,islogs);
        // commit() writes to disk before returning. Its success result is ignored, so a failed
        // write goes unnoticed by the caller.
        editor.commit();
    }
    public String getIsTeacher() {
        // Returns "" both when the key is absent and when "" was stored, so callers cannot tell
        // those two cases apart.
        return sp.getString(isTeacher,"");
    }
    public void setIsTeacher(String isTeachers) {
        editor.putString(isTeacher,isTeachers);
        editor.commit();
    }
    public String getIsExpert() {
        return sp.getString(isExpert,"");
    }
    public void setIsExpert(String isExperts) {
        editor.putString(isExpert,isExperts);
        editor.commit();
    }

    public String getUid() {
        // Returns "" rather than null when no uid is saved, so an emptiness check is the way to
        // test for a missing user.
        return sp.getString(UID,"");
    }
    public void setUid(String uid) {
        // With Android's editor, passing null to putString removes the key, and the getter then
        // returns "" again.
        editor.putString(UID,uid);
        editor.commit();
    }

    public String getUsername() {
        return sp.getString(username,"");
    }
    public void setUsername(String usernames) {
        editor.putString(username,usernames);
        editor.commit();
    }

    public String getNickname() {
        return sp.getString(nickname,"");
    }
    public void setNickname(String nicknames) {
        editor.putString(nickname,nicknames);
        editor.commit();
    }

    public String getTruename() {
        return sp.getString(Truename,"");
    }
    public void setTruename(String truenames) {
        editor.putString(Truename,truenames);
        editor.commit();
    }

    /**
     * The token is read back exactly as it was last saved. Nothing here checks its age or format.
     */
    public String getaccess_token() {
        return sp.getString(access_token,"");
    }
    public void setaccess_token(String access_tokens) {
        editor.putString(access_token,access_tokens);
        editor.commit();
    }

    public String getTime() {
        return sp.getString(time,"");
    }
    public void setTime(String times) {
        editor.putString(time,times);
        editor.commit();
    }

    public String gettitle() {
        return sp.getString(title,"");
    }
    public void settitle(String titles) {
        editor.putString(title,titles);
        editor.commit();
    }

    public String getdepartmentName() {
        return sp.getString(departmentName,"");
    }
    public void setdepartmentName(String departmentNames) {
        editor.putString(departmentName,departmentNames);
        editor.commit();
    }

    public String gethuanXinAppName() {
        return sp.getString(huanXinAppName,"");
    }
    public void sethuanXinAppName(String huanXinAppNames) {
        editor.putString(huanXinAppName,huanXinAppNames);
        editor.commit();
    }
    public String getcode() {
        return sp.getString(code,"");
    }
    public void setcode(String codes) {
        editor.putString(code,codes);
        editor.commit();
    }
    public String getclient_id() {
        return sp.getString(client_id,"");
    }
    public void setclient_id(String client_ids) {
        editor.putString(client_id,client_ids);
        editor.commit();
    }
    /**
     * 获取cookie
     */
    public String getCookie() {
        // Returns whatever setCookie last stored, or "" if nothing was stored.
        return sp.getString(cookie,"");
    }
    /**
     * 保存最新的cookie
     */
    public void setCookie(String cookies) {
        // Replaces the previous cookie entirely. Values are not merged.
        editor.putString(cookie,cookies);
        editor.commit();
    }

    /**
     * Reads the "levelName" entry despite the extra "s" in the method name.
     */
    public String getsLevelName(){
        return sp.getString(levelName, "");
    }
    public void setLevelName(String levelNames){
         editor.putString(levelName, levelNames);
        editor.commit();
    }
    public String getsLevel(){
        return sp.getString(level, "");
    }
    public void setLevel(String levels){
        editor.putString(level, levels);
        editor.commit();
    }
    public String getsMobileNumbers(){
        return sp.getString(mobileNumber, "");
    }
    public void setMobileNumbers(String mobileNumbers){
        editor.putString(mobileNumber, mobileNumbers);
        editor.commit();
    }
    public String getjob(){
        return sp.getString(job, "");
    }
    public void setjob(String jobs){
        editor.putString(job, jobs);
        editor.commit();
    }

    public String getGlodNum(){
        return sp.getString(glodNum,"");
    }
    public void setGlodNum(String glodNums){
        editor.putString(glodNum,glodNums);
        editor.commit();
    }
    public String getCrystalNum(){
        return sp.getString(crystalNum, "");
    }
    public void setCrystalNum(String crystalNums){
        editor.putString(crystalNum,crystalNums);
        editor.commit();
    }
    public String getDiamondNum(){
        return sp.getString(diamondNum, "");
    }
    public void setDiamondNum(String diamondNums){
        editor.putString(diamondNum, diamondNums);
        editor.commit();
    }


    public String getAccount(){
        return sp.getString(account, "");
    }
    public void setAccount(String Accounts){
        editor.putString(account,Accounts);
        editor.commit();
    }
    public String getnextLevelName(){
        return sp.getString(nextLevelName, "");
    }
    public void setnextLevelName(String nextLevelNames){
        editor.putString(nextLevelName,nextLevelNames);
        editor.commit();
    }

    /**
     * Reads the "yourselfDescribe" entry. getDetail and setDetail are the only accessors for it.
     */
    public String getDetail(){
        return sp.getString(yourselfDescribe, "");
    }
    public void setDetail(String yourselfDescribes){
        editor.putString(yourselfDescribe,yourselfDescribes);
        editor.commit();
    }

    public String getSex(){
        return sp.getString(sex, "");
    }
    public void setSex(String sexs){
        editor.putString(sex,sexs);
        editor.commit();
    }



    public String getGuideShow(){
        return sp.getString(guideShow, "");
    }
    public void setGuideShow(String guideShows){
        editor.putString(guideShow,guideShows);
        editor.commit();
    }

    public String gethuanXinGroupId(){
        return sp.getString(huanXinGroupId, "");
    }
    public void sethuanXinGroupId(String huanXinGroupIds){
        editor.putString(huanXinGroupId,huanXinGroupIds);
        editor.commit();
    }
    public String gethuanxinId(){
        // This key is "huanxinId", which differs from "huanXinGroupId" above only in letters and
        // case. The two are separate entries.
        return sp.getString(huanxinId, "");
    }
    public void sethuanxinId(String huanxinIds){
        editor.putString(huanxinId,huanxinIds);
        editor.commit();
    }


    public String getEmail(){
        return sp.getString(email, "");
    }
    public void setEmail(String emails){
        editor.putString(email,emails);
        editor.commit();
    }
    public String getcurrentExperience(){
        return sp.getString(currentExperience, "");
    }
    public void setcurrentExperience(String currentExperiences){
        editor.putString(currentExperience,currentExperiences);
        editor.commit();
    }

    public String getloginaccount(){
        // Login account and password are stored as plain strings in the same file, so clean() also
        // removes them.
        return sp.getString(loginaccount, "");
    }
    public void setloginaccount(String loginaccounts){
        editor.putString(loginaccount,loginaccounts);
        editor.commit();
    }
    public String getpassword(){
        return sp.getString(password, "");
    }
    public void setpassword(String passwords){
        editor.putString(password,passwords);
        editor.commit();
    }
    public String getswitchAccount(){
        // The entry name is "switch", so the field switchAccount and its stored key differ.
        return sp.getString(switchAccount, "");
    }
    public void setswitchAccount(String switchAccounts){
        editor.putString(switchAccount,switchAccounts);
        editor.commit();
    }
    public String getswitchswitchname(){
        // The method names repeat "switch", but they read and write the "switchname" entry.
        return sp.getString(switchname,"");
    }
    public void setswitchswitchname(String switchnames){
        editor.putString(switchname,switchnames);
        editor.commit();
    }
    public String getifswitch(){
        return sp.getString(ifswitch, "");
    }
    public void setifswitch(String ifswitchs){
        editor.putString( ifswitch,ifswitchs);
        editor.commit();
    }
    public String getifrefresh(){
        return sp.getString(ifrefresh, "");
    }
    public void setifrefresh(String ifrefreshs){
        editor.putString( ifrefresh,ifrefreshs);
        editor.commit();
    }


    public String getMainrefresh(){
        return sp.getString(mainRefresh,"");
    }
    public void setMainrefresh(String mainRefreshs){
        editor.putString(mainRefresh,mainRefreshs);
        editor.commit();
    }

    public String getTaskrefresh(){
        // Uses the "0" key described above.
        return sp.getString( taskRefresh,"");
    }
    public void setTaskrefresh(String taskRefreshs){
        editor.putString(taskRefresh,taskRefreshs);
        editor.commit();
    }


    public String getLunch(){
        return sp.getString( lunch,"");
    }
    public void setLunch(String lunchs){
        editor.putString(lunch,lunchs);
        editor.commit();
    }

    public String getMainShow(){
        return sp.getString( mainShow,"");
    }
    public void setMainShow(String mainShows){
        editor.putString(mainShow,mainShows);
        editor.commit();
    }

    public String getnextExperience(){
        return sp.getString(nextExperience, "");
    }
    public void setnextExperience(String nextExperiences){
        editor.putString(nextExperience,nextExperiences);
        editor.commit();
    }

    public String getlastExperience(){
        return sp.getString(lastExperience, "");
    }
    public void setlastExperience(String lastExperiences){
        editor.putString(lastExperience,lastExperiences);
        editor.commit();
    }

    public String getstutime(){
        return sp.getString(stutime, "");
    }
    public void setstutime(String stutimes){
        editor.putString(stutime,stutimes);
        editor.commit();
    }

    public String getStupeople(){
        return sp.getString(stupeople, "");
    }
    public void setStupeople(String stupeoples){
        editor.putString(stupeople,stupeoples);
        editor.commit();
    }

    public void clean(){
        // Queues removal of every key in the file. Because each setter has already committed,
        // nothing else is pending, and the commit below leaves the file empty.
        editor.clear();
        editor.commit();
    }


}
