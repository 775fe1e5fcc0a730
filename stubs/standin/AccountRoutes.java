/*
 * Part of the stand-in backend (see StandInServer): the paths of the account screens (register, forgotten and changed password, apply for use, token login).
 * A code "sent" by SMS goes nowhere: it is kept in the store's "sms" records (mobile, code, verified) for a test to read.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

import cn.obvato.util.Static;

/**
 * Registers account handlers on the server, which read and write the store's members, users, sms,
 * applications and sessions. Registration goes in order: the id number must match a member whose
 * phone is not yet a user; then sendCode checks encryptInfo against the uppercase hex MD5 of
 * mobile plus the server key when signed, and replaces that mobile's sms record with a zero-padded
 * six-digit code; then checkCode marks the record verified, and only after that does
 * registerPlayer add the user and answer through CoreRoutes.loginReply. A password change of type
 * "1" needs a session and the old password, and any other type needs a verified, matching code.
 * Token logins only look the token up in the store's sessions.
 */
class AccountRoutes {

    static void register(StandInServer server) {
        // 注册第一步：邀请码（身份证号）须在单位名册 members 中，且其手机号未注册；答 s.phone
        server.on("POST", Static.urlRegistervalidateIdNumber, req -> {
            JSONObject member = req.store.find("members", "idNumber", req.param("idNumber"));
            if (member == null) {
                return Reply.fail("身份证号未添加到企业中，无法注册，请联系管理员！");
            }
            if (req.store.find("users", "mobileNumber", member.getString("phone")) != null) {
                return Reply.fail("身份证号关联手机号已注册，不能重复注册！");
            }
            return Reply.envelope(1, "验证成功", 1, "s", new JSONObject().fluentPut("phone", member.getString("phone")));
        });
        server.on("POST", Static.urlvalidateMobileAndIdNumber, req -> {
            JSONObject member = req.store.find("members", "idNumber", req.param("idNumber"));
            return member != null && member.getString("phone").equals(req.param("mobile"))
                    ? Reply.ok(new JSONObject()) : Reply.fail("手机号与邀请码不匹配");
        });
        server.on("POST", Static.urlRegisterSendMessage, req -> sendCode(req, req.param("mobile"), true));
        server.on("GET", Static.urlRegisterValidateRankCode, req -> checkCode(req, req.arg(0), req.arg(1)));
        server.on("POST", Static.urlRegisterPlayer, req -> {
            String mobile = req.param("mobile");
            JSONObject sms = req.store.find("sms", "mobile", mobile);
            JSONObject member = req.store.find("members", "phone", mobile);
            if (sms == null || !sms.getBooleanValue("verified") || member == null) {
                return Reply.fail("请先验证手机号");
            }
            if (req.store.find("users", "mobileNumber", mobile) != null) {
                return Reply.fail("该手机号已注册");
            }
            JSONObject user = new JSONObject(true).fluentPut("loginName", mobile).fluentPut("password", req.param("password"))
                    .fluentPut("accNum", mobile).fluentPut("name", member.getString("name"))
                    .fluentPut("nickname", member.getString("name")).fluentPut("mobileNumber", mobile)
                    .fluentPut("level", "1").fluentPut("levelName", "学员")
                    .fluentPut("currentExperience", "0").fluentPut("lastExperience", "0").fluentPut("nextExperience", "100")
                    .fluentPut("currentGold", "0").fluentPut("currentDiamond", "0").fluentPut("currentCrystal", "0")
                    .fluentPut("huanxinId", "hx_" + mobile).fluentPut("isTeacher", "0").fluentPut("isExpert", "0");
            return CoreRoutes.loginReply(req.store, req.store.add("users", user));
        });
        server.on("POST", Static.urlforgetpasswordSendMsg, req -> req.store.find("users", "mobileNumber", req.param("mobile")) == null
                ? Reply.envelope(0, "该手机号未注册", 0, "s", new JSONObject()) : sendCode(req, req.param("mobile"), true));
        server.on("POST", Static.urlforgetpasswordjyyzm + "%s", req -> checkCode(req, req.arg(0), req.param("randomCode")));
        server.on("POST", Static.urlupdatePassword, req -> {
            JSONObject user;
            if ("1".equals(req.param("type"))) {
                user = req.user();
                if (user == null) {
                    return expired();
                }
                if (!user.getString("password").equals(req.param("oldPassword"))) {
                    return Reply.fail("原密码错误");
                }
            } else {
                JSONObject sms = req.store.find("sms", "mobile", req.param("mobile"));
                user = req.store.find("users", "mobileNumber", req.param("mobile"));
                if (sms == null || user == null || !sms.getBooleanValue("verified") || !sms.getString("code").equals(req.param("randomCode"))) {
                    return Reply.fail("验证码错误");
                }
            }
            user.put("password", req.param("newPassword"));
            return Reply.ok(new JSONObject());
        });
        server.on("GET", Static.urlApplySendMsg, req -> sendCode(req, req.param("phoneNum"), false));
        server.on("POST", Static.urlApplyUse, req -> {
            JSONObject sms = req.store.find("sms", "mobile", req.param("applicantPhone"));
            if (sms == null || !sms.getString("code").equals(req.param("randomCode"))) {
                return Reply.fail("验证码错误");
            }
            req.store.add("applications", new JSONObject(true).fluentPutAll(req.params));
            return Reply.ok(new JSONObject());
        });
        server.on("GET", Static.urlShopLogin, req -> req.user() == null ? expired() : Reply.ok(new JSONObject()));
        server.on("GET", Static.urlloginByToken + "%s", req -> req.store.sessions.containsKey(req.arg(0))
                ? Reply.envelope(1, "登录成功", 1, "s", new JSONObject().fluentPut("access_token", req.arg(0))) : Reply.fail("登录失效"));
        server.on("GET", Static.urlloginByToken3 + "%s", req -> {
            String id = req.store.sessions.get(req.arg(0));
            if (id == null) {
                return Reply.fail("登录失效");
            }
            return Reply.envelope(1, "登录成功", 1, "s", new JSONObject().fluentPut("JSESSIONID_M", req.arg(0))
                    .fluentPut("huanXinGroupId", req.store.find("users", "id", id).getString("huanXinGroupId")));
        });
    }

    /** "Sends" a new 6-digit code to mobile (checking the app's encryptInfo when signed) and answers the SMS session. */
    private static Reply sendCode(Request req, String mobile, boolean signed) throws Exception {
        String sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((mobile + Static.CONFIG_SERVER_KEY).getBytes(StandardCharsets.UTF_8))));
        if (signed && !sign.equals(req.param("encryptInfo"))) {
            return Reply.fail("校验失败");
        }
        req.store.remove("sms", "mobile", mobile);
        String code = String.format("%06d", new Random().nextInt(1000000));
        req.store.add("sms", new JSONObject(true).fluentPut("mobile", mobile).fluentPut("code", code).fluentPut("verified", false));
        return Reply.envelope(1, "发送成功", 1, "s", new JSONObject().fluentPut("JSESSIONID_M", UUID.randomUUID().toString()));
    }

    private static Reply checkCode(Request req, String mobile, String code) {
        JSONObject sms = req.store.find("sms", "mobile", mobile);
        if (sms == null || !sms.getString("code").equals(code)) {
            return Reply.fail("验证码错误");
        }
        sms.put("verified", true);
        return Reply.ok(new JSONObject());
    }

    /** A refusal for a request without a valid session: code 2 with login_status "2" sends the app back to login. */
    static Reply expired() {
        JSONObject r = new JSONObject(true).fluentPut("code", 2).fluentPut("desc", "登录已失效，请重新登录").fluentPut("login_status", "2");
        return Reply.json(new JSONObject(true).fluentPut("r", r).fluentPut("d", new JSONArray()));
    }
}
