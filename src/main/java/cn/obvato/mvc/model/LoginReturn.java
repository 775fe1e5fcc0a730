/*
 * Carries a login result as one serializable object: token data such as access_token and
 * refresh_token, account and profile data, organisation and department ids, chat-related ids, and
 * progress counters like gold, crystal, diamond, experience and level. Nothing is parsed, checked
 * or derived; each setter stores its argument and each getter returns the stored value, which is
 * null until set. The inner class player repeats most profile fields plus accNum in its own
 * fields, so a value written at top level is not seen through getPlayer(), and the reverse. Only
 * setIsTeacher and setIsExpert return this for chaining; every other setter returns void.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Serializable covers the whole object graph, so the object held in the player field is written
 * out along with this one; player also implements Serializable, so that step does not throw
 * NotSerializableException.
 */
public class LoginReturn extends Object implements Serializable{
    /**
     * Like every progress value in this class, lastExperience is kept as text; no code here
     * converts it, so a blank, null or non-numeric value passes through unchanged.
     */
    private String lastExperience;
    public String getLastExperience(){return this.lastExperience;}
    public void setLastExperience(String lastExperience){this.lastExperience=lastExperience;}

    //个人简介
    private String yourselfDescribe;
    public String getYourselfDescribe() {return this. yourselfDescribe;}
    public void setYourselfDescribe(String yourselfDescribe) {this.yourselfDescribe=yourselfDescribe;}

    /**
     * These accessors belong to the token fields, which are declared near the end of the class;
     * Java resolves members wherever they are declared, so moving these blocks does not change
     * behaviour.
     */
    public String getToken_type() {return this. token_type;}
    public void setToken_type(String token_type){this.token_type=token_type;}
    public String getRefresh_token() {return this. refresh_token;}
    public void setRefresh_token(String refresh_token){this.refresh_token=refresh_token;}
    /**
     * expires_in is a String, so any arithmetic on the token lifetime needs a parse first, and
     * Integer.parseInt throws NumberFormatException on null or on text such as "3600s".
     */
    public String getExpires_in() {return this.expires_in;}
    public void setExpires_in(String expires_in){this.expires_in=expires_in;}
    public String getScope() {return this.scope;}
    public void setScope(String scope){this.scope=scope;}
    /**
     * user_name is independent of loginName, name and nickname below; setting one never updates
     * the others, so a caller must read whichever one was actually filled.
     */
    public String getUser_name() {return this. user_name;}
    public void setUser_name(String user_name){this.user_name=user_name;}

    private String domain;
    public String getDomain(){return this.domain;}
    public void setDomain(String domain){this.domain=domain;}

    /**
     * huanXinAppName and huanXinGroupId use a capital X while huanxinId does not, so the bean
     * property names taken from the getters differ in case; a mapper that matches names
     * case-sensitively needs those exact spellings.
     */
    private String huanXinAppName;
    public String getHuanXinAppName(){return this.huanXinAppName;}
    public void setHuanXinAppName(String huanXinAppName){this.huanXinAppName=huanXinAppName;}

    private String code;
    public String getCode(){return this.code;}
    public void setCode(String code){this.code=code;}

    private String square;
    public String getSquare(){return this.square;}
    public void setSquare(String square){this.square=square;}

    private String client_id;
    public String getClient_id(){return this.client_id;}
    public void setClient_id(String client_id) {this.client_id = client_id;}

    private String networkUrl;
    public String getNetworkUrl() {return networkUrl;}
    public void setNetworkUrl(String networkUrl) {this.networkUrl = networkUrl;}

    private String idCardNo;
    public String getIdCardNo() {
        return this.idCardNo;
    }
    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
    /**
     * currentGold, currentCrystal, currentDiamond, currentExperience, nextExperience, level and
     * expScale are all Strings, so ordering them as text gives wrong results: "10".compareTo("9")
     * is negative because '1' sorts before '9'. Parse them before comparing or adding.
     */
    private String currentGold;
    public String getCurrentGold() {
        return this.currentGold;
    }
    public void setCurrentGold(String currentGold) {
        this.currentGold = currentGold;
    }
    private String sex;
    public String getSex() {
        return this.sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    private String currentCrystal;
    public String getCurrentCrystal() {
        return this.currentCrystal;
    }
    public void setCurrentCrystal(String currentCrystal) {
        this.currentCrystal = currentCrystal;
    }
    private String nextLevelName;
    public String getNextLevelName() {
        return this.nextLevelName;
    }
    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }
    private String gmManagerOrganizationName;
    public String getGmManagerOrganizationName() {
        return this.gmManagerOrganizationName;
    }
    public void setGmManagerOrganizationName(String gmManagerOrganizationName) {
        this.gmManagerOrganizationName = gmManagerOrganizationName;
    }
    private String nextExperience;
    public String getNextExperience() {
        return this.nextExperience;
    }
    public void setNextExperience(String nextExperience) {
        this.nextExperience = nextExperience;
    }
    private String reorde;
    public String getReorde() {
        return this.reorde;
    }
    public void setReorde(String reorde) {
        this.reorde = reorde;
    }
    /**
     * id is a String, so comparing two ids needs equals; == compares references, and two equal ids
     * read from different sources may be different objects.
     */
    private String id;
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * coord holds whatever text the caller supplies; no code here splits it into parts or checks
     * its format.
     */
    private String coord;
    public String getCoord() {
        return this.coord;
    }
    public void setCoord(String coord) {
        this.coord = coord;
    }
    private String title;
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String level;
    public String getLevel() {
        return this.level;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    private String gmServiceAreaId;
    public String getGmServiceAreaId() {
        return this.gmServiceAreaId;
    }
    public void setGmServiceAreaId(String gmServiceAreaId) {
        this.gmServiceAreaId = gmServiceAreaId;
    }
    private String name;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String levelName;
    public String getLevelName() {
        return this.levelName;
    }
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
    private String huanxinId;
    public String getHuanxinId() {
        return this.huanxinId;
    }
    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }
    private String gmManagerOrganizationId;
    public String getGmManagerOrganizationId() {
        return this.gmManagerOrganizationId;
    }
    public void setGmManagerOrganizationId(String gmManagerOrganizationId) {
        this.gmManagerOrganizationId = gmManagerOrganizationId;
    }
    private String loginName;
    public String getLoginName() {
        return this.loginName;
    }
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    private String nickname;
    public String getNickname() {
        return this.nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    private String job;
    public String getJob() {
        return this.job;
    }
    public void setJob(String job) {
        this.job = job;
    }
    private String currentDiamond;
    public String getCurrentDiamond() {
        return this.currentDiamond;
    }
    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
    }
    private String departmentName;
    public String getDepartmentName() {
        return this.departmentName;
    }
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
    private String expScale;
    public String getExpScale() {
        return this.expScale;
    }
    public void setExpScale(String expScale) {
        this.expScale = expScale;
    }
    private String dataPrivilege;
    public String getDataPrivilege() {
        return this.dataPrivilege;
    }
    public void setDataPrivilege(String dataPrivilege) {
        this.dataPrivilege = dataPrivilege;
    }
    /**
     * expirationTime is kept as text and is separate from expires_in; no code here computes one
     * from the other or checks either against the clock.
     */
    private String expirationTime;
    public String getExpirationTime() {
        return this.expirationTime;
    }
    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
    private String departmentNumber;
    public String getDepartmentNumber() {
        return this.departmentNumber;
    }
    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }
    /**
     * There is no format check; any string, including an empty one, is stored.
     */
    private String email;
    public String getEmail() {
        return this.email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    private String currentExperience;
    public String getCurrentExperience() {
        return this.currentExperience;
    }
    public void setCurrentExperience(String currentExperience) {
        this.currentExperience = currentExperience;
    }
    /**
     * The number is stored as plain text, so leading zeros and a leading + survive, which a
     * numeric type would lose.
     */
    private String mobileNumber;
    public String getMobileNumber() {
        return this.mobileNumber;
    }
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
    /**
     * The first two letters after get are both upper case, so java.beans.Introspector keeps the
     * property name as JSESSIONID_M instead of lowering its first letter, and bean-based tools see
     * exactly this spelling.
     */
    private String JSESSIONID_M;
    public String getJSESSIONID_M() {
        return this.JSESSIONID_M;
    }
    public void setJSESSIONID_M(String JSESSIONID_M) {
        this.JSESSIONID_M = JSESSIONID_M;
    }
    /**
     * The field and its type share the name player, and Java tells them apart by context.
     * getPlayer returns the stored reference itself, so changes made through it show up in this
     * object. The field is null until setPlayer runs.
     */
    private player player;
    public player getPlayer() {
        return this.player;
    }
    public void setPlayer(player player) {
        this.player = player;
    }

    private String huanXinGroupId;
    public  String getHuanXinGroupId(){return this.huanXinGroupId;}
    public  void  setHuanXinGroupId(String huanXinGroupId){this.huanXinGroupId=huanXinGroupId;}

	/**
	 * These are the token fields used by the accessors near the top of the class. Their underscore
	 * names carry into the bean property names; for example, getToken_type gives the property
	 * token_type.
	 */
	private String token_type;
	private String refresh_token;
	private String expires_in;
	private String scope;
	private String user_name;
    /**
     * No rule ties access_token to refresh_token or token_type; each is set on its own and may be
     * null while the others hold values.
     */
    private String access_token;
    public String getAccess_token() {return access_token;}
    public void setAccess_token(String access_token){this.access_token=access_token;}
    /**
     * isTeacher and isExpert are Strings, not booleans, so an unset flag reads as null rather than
     * false; calling equals on a literal rather than on the getter result avoids a
     * NullPointerException.
     */
    private String isTeacher;
    public String getIsTeacher() {return isTeacher;}
    /**
     * This setter returns this, so calls can be chained, as in
     * login.setIsTeacher(a).setIsExpert(b); these two are the only chainable setters in the class.
     */
    public LoginReturn setIsTeacher(String isTeacher){this.isTeacher=isTeacher;return this;}

    private String isExpert;
    public String getIsExpert() {return isExpert;}
    public LoginReturn setIsExpert(String isExpert){this.isExpert=isExpert;return this;}

/**
 * This is a non-static inner class, so each player keeps a hidden reference to the LoginReturn
 * that created it. One is created with outer.new player(), and serializing a player also
 * serializes that enclosing LoginReturn. It repeats most top-level profile fields in its own
 * storage but has no token fields, no expScale and no JSESSIONID_M.
 */
public class player implements Serializable{

    /**
     * accNum exists only on player; the top-level object has no counterpart, so it can be read
     * only through getPlayer().
     */
    private String accNum;
    /**
     * This field is separate from the outer lastExperience of the same name; inside player,
     * this.lastExperience always means this inner field.
     */
    private String lastExperience;
    public String getLastExperience(){return this.lastExperience;}
    public void setLastExperience(String lastExperience){this.lastExperience=lastExperience;}

    //个人简介
    private String yourselfDescribe;

    public String getAccNum() {
        return accNum;
    }

    public void setAccNum(String accNum) {
        this.accNum = accNum;
    }

        private String idCardNo;
        public String getIdCardNo() {
            return this.idCardNo;
        }
        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }
        /**
         * The same text-number caveat as the outer counters applies here; the player copy can
         * differ from the top-level value because each is set independently.
         */
        private String currentGold;
        public String getCurrentGold() {
            return this.currentGold;
        }
        public void setCurrentGold(String currentGold) {
            this.currentGold = currentGold;
        }
        private String sex;
        public String getSex() {
            return this.sex;
        }
        public void setSex(String sex) {
            this.sex = sex;
        }
        private String currentCrystal;
        public String getCurrentCrystal() {
            return this.currentCrystal;
        }
        public void setCurrentCrystal(String currentCrystal) {
            this.currentCrystal = currentCrystal;
        }
        private String nextLevelName;
        public String getNextLevelName() {
            return this.nextLevelName;
        }
        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }
        private String gmManagerOrganizationName;
        public String getGmManagerOrganizationName() {
            return this.gmManagerOrganizationName;
        }
        public void setGmManagerOrganizationName(String gmManagerOrganizationName) {
            this.gmManagerOrganizationName = gmManagerOrganizationName;
        }
        private String nextExperience;
        public String getNextExperience() {
            return this.nextExperience;
        }
        public void setNextExperience(String nextExperience) {
            this.nextExperience = nextExperience;
        }
        private String reorde;
        public String getReorde() {
            return this.reorde;
        }
        public void setReorde(String reorde) {
            this.reorde = reorde;
        }
        /**
         * player.id and the outer id are distinct fields; nothing here links them or checks that
         * they match.
         */
        private String id;
        public String getId() {
            return this.id;
        }
        public void setId(String id) {
            this.id = id;
        }
        private String coord;
        public String getCoord() {
            return this.coord;
        }
        public void setCoord(String coord) {
            this.coord = coord;
        }
        private String title;
        public String getTitle() {
            return this.title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        private String level;
        public String getLevel() {
            return this.level;
        }
        public void setLevel(String level) {
            this.level = level;
        }
        private String gmServiceAreaId;
        public String getGmServiceAreaId() {
            return this.gmServiceAreaId;
        }
        public void setGmServiceAreaId(String gmServiceAreaId) {
            this.gmServiceAreaId = gmServiceAreaId;
        }
        private String name;
        public String getName() {
            return this.name;
        }
        public void setName(String name) {
            this.name = name;
        }
        private String levelName;
        public String getLevelName() {
            return this.levelName;
        }
        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
        private String huanxinId;
        public String getHuanxinId() {
            return this.huanxinId;
        }
        public void setHuanxinId(String huanxinId) {
            this.huanxinId = huanxinId;
        }
        private String gmManagerOrganizationId;
        public String getGmManagerOrganizationId() {
            return this.gmManagerOrganizationId;
        }
        public void setGmManagerOrganizationId(String gmManagerOrganizationId) {
            this.gmManagerOrganizationId = gmManagerOrganizationId;
        }
        private String loginName;
        public String getLoginName() {
            return this.loginName;
        }
        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }
        private String nickname;
        public String getNickname() {
            return this.nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        private String job;
        public String getJob() {
            return this.job;
        }
        public void setJob(String job) {
            this.job = job;
        }
        private String currentDiamond;
        public String getCurrentDiamond() {
            return this.currentDiamond;
        }
        public void setCurrentDiamond(String currentDiamond) {
            this.currentDiamond = currentDiamond;
        }
        private String departmentName;
        public String getDepartmentName() {
            return this.departmentName;
        }
        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }
        private String dataPrivilege;
        public String getDataPrivilege() {
            return this.dataPrivilege;
        }
        public void setDataPrivilege(String dataPrivilege) {
            this.dataPrivilege = dataPrivilege;
        }
         /**
          * These are the accessors for the yourselfDescribe field declared near the top of player,
          * apart from these methods.
          */
         public String getYourselfDescribe() {return this. yourselfDescribe;}
        public void setYourselfDescribe(String yourselfDescribe) {this.yourselfDescribe=yourselfDescribe;}
        private String expirationTime;
        public String getExpirationTime() {
            return this.expirationTime;
        }
        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }
        private String departmentNumber;
        public String getDepartmentNumber() {
            return this.departmentNumber;
        }
        public void setDepartmentNumber(String departmentNumber) {
            this.departmentNumber = departmentNumber;
        }
        private String email;
        public String getEmail() {
            return this.email;
        }
        public void setEmail(String email) {
            this.email = email;
        }
        private String currentExperience;
        public String getCurrentExperience() {
            return this.currentExperience;
        }
        public void setCurrentExperience(String currentExperience) {
            this.currentExperience = currentExperience;
        }
        private String mobileNumber;
        public String getMobileNumber() {
            return this.mobileNumber;
        }
        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }

}
