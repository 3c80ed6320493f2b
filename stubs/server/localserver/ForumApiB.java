// Replacement server for the app's HTTP APIs (stubs/): Part B forum API, POST /api/<ApiClient method> answering ResultBean JSON (login cookie "auth").
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import localserver.ReplacementServer.Req;
import localserver.Store.Attach;
import localserver.Store.FUser;
import localserver.Store.Forum;
import localserver.Store.Pm;
import localserver.Store.Post;
import localserver.Store.Thread;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static localserver.Store.date;
import static localserver.Store.img;
import static localserver.Store.now;
import static localserver.Store.o;

/**
 * Form fields are named as the ApiClient method's arguments; Map arguments are sent as their entries (one form field each),
 * List/bean arguments as noted per handler. Every answer except those marked raw is
 * {"success","code","message","messageStr","result","time","uid","groupid","group_msg"}.
 */
final class ForumApiB {
    static final int TPP = 20, PPP = 10;
    private final Store st;
    private final ForumPluginApi fm;
    private String base;
    /** registration in steps: "regsid" cookie -> state (areacode, mobile, verified, password, email) */
    private final Map<String, Map<String, String>> regs = new HashMap<>();

    ForumApiB(Store st) {
        this.st = st;
        this.fm = new ForumPluginApi(st);
    }

    private Map<String, Object> res(boolean success, int code, String message, String messageStr, Object result, FUser me) {
        return o("success", success, "code", code, "message", message, "messageStr", messageStr, "result", result,
                "time", now(), "uid", me == null ? 0 : me.uid, "groupid", me == null ? 7 : me.groupid,
                "group_msg", me != null && me.groupid == 5 ? "您的账号已被禁言" : "");
    }
    private Map<String, Object> ok(Object result, FUser me) { return res(true, 0, "", "", result, me); }
    private Map<String, Object> fail(String message, String key, FUser me) { return res(false, 1, message, key, null, me); }
    private Map<String, Object> msg(boolean ok, String message, FUser me) { return res(true, 0, message, "", o("success", ok, "msg", message), me); }

    Object handle(String method, Req q) {
        base = q.base;
        fm.base(base);
        FUser me = st.fusers.get(st.sessions.getOrDefault(q.cookies.getOrDefault("auth", ""), 0));
        switch (method) {
            // ---- account ----
            case "login": return login(q);
            case "weiboLogin": return thirdLogin(q, "weibo");
            case "wechatLogin": return thirdLogin(q, "wechat");
            case "register": return register(q);
            case "checkUsername": return msgCheck(checkUsername(val(q, "username")), me);
            case "checkEmail": return msgCheck(checkEmail(val(q, "email")), me);
            case "checkPassword": return msgCheck(checkPassword(val(q, "password")), me);
            case "sendSmsCode": return sendSmsCode(q, me);
            case "registerStep1": return registerStep1(q, me);
            case "verifyRegisterCode": return verifyRegisterCode(q, me);
            case "registerWithEmail": return registerWithEmail(q, me);
            case "registerUsername": return registerUsername(q);
            case "forgetPassword": return forgetPassword(q, me);
            case "getSettings": return ok(o("member_area_data", areaCodes()), me);
            case "checkBindInfo": case "getBindInfo": case "checkBindStatus": return me == null ? fail("请先登录", "to_login", null) : ok(bindInfo(me), me);
            case "bindMobile": return bindMobile(q, me);
            case "unbindMobile": return unbind(me, "mobile");
            case "unbindTencent": return unbind(me, "qq");
            case "bindThirdAccount": return bindThird(q, me, "weibo");
            case "unbindThirdAccount": return unbind(me, "weibo");
            case "bindWechat": return bindThird(q, me, "wechat");
            case "unbindWechat": return unbind(me, "wechat");
            case "logout": return logout(q, me);
            // ---- users ----
            case "getUserInfo": return me == null ? fail("请先登录", "to_login", null) : ok(o("user", user(me, me)), me);
            case "getNotice": return notice(me);
            case "uploadAvatar": return uploadAvatar(q, me);
            case "getUserSpace": return userSpace(q, me);
            case "addFriend": return friend(q, me, true);
            case "deleteFriend": return friend(q, me, false);
            case "follow": return follow(q, me, true);
            case "unfollow": return follow(q, me, false);
            case "getFriendList": return userList(q, me, "friend");
            case "getFollowerList": return userList(q, me, "follower");
            case "getFollowingList": return userList(q, me, "following");
            case "searchUsers": return userList(q, me, "search");
            case "getNoticeList": return noticeList(q, me);
            // ---- private messages ----
            case "getPmList": return pmList(q, me);
            case "getPmView": return pmView(q, me);
            case "sendPm": return sendPm(q, me);
            case "uploadMedia": return uploadMedia(q, me);
            case "deleteMessage": return deleteMessage(q, me);
            // ---- forums ----
            case "getPageCategorys": return pageCategorys(me);
            case "getForumIndex": case "getForumList": return ok(page(forumBeans(st.groups, true), 1, 1000), me);
            case "requestThreads": return requestThreads(q, me);
            case "getForumDisplay": return forumDisplay(q, me);
            case "getQuickSearchList": return quickSearch(q, me);
            case "getDiscoverCategories": return discover(me);
            case "fetchAdvList": return advList(q, me);
            case "getAdList": return adList(q, me);
            case "getInfoList": return infoList(q, me);
            case "getHotKeywords": return hotKeywords(me);
            case "getPortalList": return portalList(q, me);
            // ---- threads ----
            case "getThreadList": return threadList(q, me);
            case "searchThreads": return searchThreads(q, me);
            case "getUserThreads": return userThreads(q, me);
            case "getUserPosts": return userPosts(q, me);
            case "getFavoriteList": return favoriteList(q, me);
            case "getThreadPage": return threadPage(q, me);
            case "thumbUp": case "recommendThread": return thumbUp(q, me);
            case "favorite": case "setFavorite": case "toggleFavorite": return favorite(q, me);
            case "getPrePost": return prePost(q, me);
            case "uploadAttachment": return uploadAttachment(q, me);
            case "submitPost": case "postReply": return submitPost(q, me);
            case "deletePost": case "deleteThread": case "adminDeletePost": case "adminDeleteThread": return delete(q, me, method);
            case "report": return report(q, me);
            case "feedback": return feedback(q, me);
            case "getPortalArticle": return portalArticle(q, me);
            // The version answer is fixed: it always reports version 1.0 with an empty download
            // URL and the "already the latest version" text, whatever the app sends, so no update
            // is ever offered.
            case "checkVersion": return ok(o("version", "1.0", "versioncode", 1, "downloadurl", "", "description", "已是最新版本"), me);
            default: return fail("未知的接口 " + method, "undefined_action", me);
        }
    }

    private static String val(Req q, String name) { return q.params.containsKey(name) ? q.p(name) : q.p("value"); }

    // ---- user JSON ----
    private int count(Map<Integer, Set<Integer>> m, int uid) { return m.getOrDefault(uid, Set.of()).size(); }

    private int followers(int uid) {
        int n = 0;
        for (Set<Integer> s : st.follows.values()) if (s.contains(uid)) n++;
        return n;
    }

    /** UserBean: numbers for ids/counts, booleans for followed/friend, group as an object. */
    Map<String, Object> user(FUser u, FUser me) {
        int threads = 0, posts = 0, digest = 0, favs = 0;
        for (Thread t : st.threads.values()) if (t.authorid == u.uid) { threads++; if (fm.digest(t)) digest++; }
        for (Post p : st.posts.values()) if (p.authorid == u.uid) posts++;
        for (Store.Fav f : st.favs.values()) if (f.uid == u.uid) favs++;
        String token = null;
        for (Map.Entry<String, Integer> e : st.sessions.entrySet()) if (e.getValue() == u.uid) token = e.getKey();
        String avatar = base + "/images/avatar?uid=" + u.uid; // the user's current avatar, whatever is appended ("&random=" by the My tab)
        // Several profile fields are not kept per user here: newfollower, views, albums, blogs,
        // doings, sharings, feeds and access are always 0, recentnote is always empty, and
        // lastactivity, lastpost and lastvisit are all the time of the request rather than stored
        // times.
        return o("uid", u.uid, "username", u.username, "avatar", avatar, "avatarBig", avatar,
                "credits", u.credits, "groupid", u.groupid, "group", o("groupid", u.groupid, "grouptitle", groupTitle(u)),
                "adminid", u.groupid == 1 ? 1 : 0, "admingroup", u.groupid == 1 ? 1 : 0, "gender", u.gender, "bio", u.bio,
                "sightml", u.sightml, "regdate", date(u.regdate), "posts", posts, "threads", threads, "digestposts", digest,
                "friends", count(st.bfriends, u.uid), "follower", followers(u.uid), "following", count(st.follows, u.uid),
                "newfollower", 0, "favorite", favs, "recentnote", "", "views", 0, "albums", 0, "blogs", 0, "doings", 0,
                "sharings", 0, "feeds", 0, "access", 0, "lastactivity", date(now()), "lastpost", date(now()), "lastvisit", date(now()),
                "spacename", u.username, "spacedescription", u.bio, "email", me != null && me.uid == u.uid ? u.email : "",
                "mobile", me != null && me.uid == u.uid ? u.mobile : "", "cookie", me != null && me.uid == u.uid && token != null ? "auth=" + token : "",
                "followed", me != null && st.follows.getOrDefault(me.uid, Set.of()).contains(u.uid),
                "friend", me != null && st.bfriends.getOrDefault(me.uid, Set.of()).contains(u.uid));
    }

    private static String groupTitle(FUser u) {
        return u.groupid == 1 ? "管理员" : u.groupid == 5 ? "禁止发言" : u.credits >= 100 ? "中级会员" : "新手上路";
    }

    private Map<String, Object> author(FUser u) {
        return o("uid", u == null ? 0 : u.uid, "username", u == null ? "" : u.username, "avatar", fm.avatar(u));
    }

    private Map<String, Object> loggedIn(Req q, FUser u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.sessions.put(token, u.uid);
        q.setCookies.add("auth=" + token + "; Path=/");
        return ok(user(u, u), u);
    }

    // ---- login / register ----
    /** login: loginfield ("username"|"mobile"), username, password, areacode, thirdPartyType, thirdPartyId, unionId, bindUsername (+ thirdPartyInfo entries). Sets cookie auth. */
    private Object login(Req q) {
        String name = q.p("username").trim();
        FUser u = null;
        if (q.p("loginfield").equals("mobile")) {
            for (FUser x : st.fusers.values())
                if (!name.isEmpty() && name.equals(x.mobile) && (q.p("areacode").isEmpty() || x.areacode.isEmpty() || q.p("areacode").equals(x.areacode))) u = x;
        } else u = st.fuserByName(name);
        if (u == null || !u.password.equals(q.p("password"))) return fail("登录失败，用户名或密码错误", "login_invalid", null);
        String tp = q.p("thirdPartyType"), tid = q.p("thirdPartyId");
        if (!tp.isEmpty() && !tid.isEmpty()) setThird(u, tp, tid, q.p("screen_name"));
        return loggedIn(q, u);
    }

    private static String thirdId(Req q, String type) {
        if (type.equals("weibo")) return !q.p("uid").isEmpty() ? q.p("uid") : q.p("sina_uid");
        return !q.p("unionid").isEmpty() ? q.p("unionid") : !q.p("openid").isEmpty() ? q.p("openid") : q.p("code");
    }

    private void setThird(FUser u, String type, String id, String name) {
        if (type.contains("weibo") || type.equals("sina")) { u.weiboUid = id; u.weiboName = name; }
        else if (type.contains("qq") || type.contains("tencent")) u.qqOpenid = id;
        else u.wechatOpenid = id;
    }

    private FUser byThird(String type, String id) {
        if (id.isEmpty()) return null;
        for (FUser u : st.fusers.values())
            if (type.equals("weibo") ? id.equals(u.weiboUid) : id.equals(u.wechatOpenid)) return u;
        return null;
    }

    /** weiboLogin: access_token, expires_in, uid (Weibo uid); wechatLogin: code / openid / unionid -> BindBean {bind "bind"|"unbind", user}. */
    private Object thirdLogin(Req q, String type) {
        String id = thirdId(q, type);
        if (id.isEmpty()) return fail("授权信息不完整", "auth_invalid", null);
        FUser u = byThird(type, id);
        if (u == null) return ok(o("bind", "unbind", "user", null, "thirdPartyId", id), null);
        Map<String, Object> r = loggedIn(q, u);
        r.put("result", o("bind", "bind", "user", r.get("result"), "thirdPartyId", id));
        return r;
    }

    private String checkUsername(String n) {
        if (n.trim().isEmpty()) return "请输入用户名";
        if (n.trim().length() < 3 || n.trim().length() > 15) return "用户名长度应为3-15个字符";
        if (st.fuserByName(n.trim()) != null) return "该用户名已被注册";
        return null;
    }

    private String checkEmail(String e) {
        if (!e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Email 地址无效";
        for (FUser u : st.fusers.values()) if (u.email.equalsIgnoreCase(e.trim())) return "该 Email 地址已被注册";
        return null;
    }

    private static String checkPassword(String p) {
        return p.length() < 6 ? "密码太短，至少需要6个字符" : null;
    }

    private Object msgCheck(String error, FUser me) { return msg(error == null, error == null ? "可以使用" : error, me); }

    /** register: username, password, password2, email, areacode, mobile, smscode, loginType (+ loginResponseMap entries: uid/openid/unionid...). Sets cookie auth. */
    private Object register(Req q) {
        String e = checkUsername(q.p("username"));
        if (e == null && !q.p("email").isEmpty()) e = checkEmail(q.p("email"));
        if (e == null) e = checkPassword(q.p("password"));
        if (e == null && !q.p("password").equals(q.p("password2"))) e = "两次输入的密码不一致";
        if (e == null && !q.p("mobile").isEmpty()) {
            if (mobileOwner(q.p("mobile")) != null) e = "该手机号已被绑定";
            else if (!q.p("smscode").trim().equals(st.codes.get(q.p("mobile").trim()))) e = "短信验证码错误";
        }
        if (e != null) return fail(e, "register_invalid", null);
        FUser u = st.newFUser(q.p("username").trim(), q.p("password"), q.p("email").trim());
        u.mobile = q.p("mobile").trim();
        u.areacode = q.p("areacode");
        st.codes.remove(u.mobile);
        String type = q.p("loginType"), id = thirdId(q, type.contains("weibo") ? "weibo" : "wechat");
        if (!type.isEmpty() && !id.isEmpty()) setThird(u, type, id, q.p("screen_name"));
        return loggedIn(q, u);
    }

    private FUser mobileOwner(String mobile) {
        for (FUser u : st.fusers.values()) if (!mobile.trim().isEmpty() && mobile.trim().equals(u.mobile)) return u;
        return null;
    }

    /** mobile -> time of the last code sent */
    private final Map<String, Long> smsTime = new HashMap<>();

    /** idx: 1 sent, 2 wait 60 s, 3 bad number, 4 already registered/bound, 5 not logged in, 6 no area code. */
    private Map<String, Object> sms(String areacode, String mobile, String type, FUser me) {
        if (areacode.trim().isEmpty()) return o("idx", 6, "msg", "请选择国家或地区");
        if (!mobile.trim().matches("\\d{7,15}")) return o("idx", 3, "msg", "手机号码格式不正确");
        if (type.equals("bind") && me == null) return o("idx", 5, "msg", "请先登录");
        if (mobileOwner(mobile) != null) return o("idx", 4, "msg", type.equals("bind") ? "该手机号已被绑定" : "该手机号已被注册");
        if (now() - smsTime.getOrDefault(mobile.trim(), 0L) < 60) return o("idx", 2, "msg", "验证码已发送，请稍后再试");
        smsTime.put(mobile.trim(), now());
        st.newCode(areacode, mobile.trim());
        return o("idx", 1, "msg", "验证码已发送");
    }

    /** sendSmsCode: areacode, mobile, type ("regist"|"bind"), formDataJson -> raw SmsCodeBean {idx, msg}. */
    private Object sendSmsCode(Req q, FUser me) {
        return sms(q.p("areacode"), q.p("mobile"), q.p("type"), me);
    }

    private Map<String, String> reg(Req q) {
        String sid = q.cookies.get("regsid");
        if (sid == null || !regs.containsKey(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
            regs.put(sid, new HashMap<>());
            q.setCookies.add("regsid=" + sid + "; Path=/");
        }
        return regs.get(sid);
    }

    /** registerStep1: areacode, mobile, loginType (+ map entries) -> {response_data {idx, msg}} (idx 1 = code sent). */
    private Object registerStep1(Req q, FUser me) {
        Map<String, Object> s = sms(q.p("areacode"), q.p("mobile"), "regist", me);
        if ((int) s.get("idx") == 1) {
            Map<String, String> r = reg(q);
            r.clear();
            r.put("areacode", q.p("areacode"));
            r.put("mobile", q.p("mobile").trim());
        }
        return ok(o("response_data", s), me);
    }

    /** verifyRegisterCode: smscode, loginType (+ map entries). */
    private Object verifyRegisterCode(Req q, FUser me) {
        Map<String, String> r = reg(q);
        if (!r.containsKey("mobile")) return fail("请先获取短信验证码", "sms_first", me);
        if (!q.p("smscode").trim().equals(st.codes.get(r.get("mobile")))) return fail("短信验证码错误", "seccode_invalid", me);
        r.put("verified", "1");
        return ok(o("response_data", o("idx", 1, "msg", "验证成功")), me);
    }

    /** registerWithEmail: password, password2, email, loginType (+ map entries). */
    private Object registerWithEmail(Req q, FUser me) {
        Map<String, String> r = reg(q);
        if (!"1".equals(r.get("verified"))) return fail("请先验证手机号", "sms_first", me);
        String e = checkEmail(q.p("email"));
        if (e == null) e = checkPassword(q.p("password"));
        if (e == null && !q.p("password").equals(q.p("password2"))) e = "两次输入的密码不一致";
        if (e != null) return fail(e, "register_invalid", me);
        r.put("password", q.p("password"));
        r.put("email", q.p("email").trim());
        return ok(o("response_data", o("idx", 1, "msg", "请设置用户名")), me);
    }

    /** registerUsername: username, loginType (+ map entries: uid/openid/unionid) -> UserBean; sets cookie auth. */
    private Object registerUsername(Req q) {
        Map<String, String> r = reg(q);
        if (!r.containsKey("password")) return fail("请先完成前面的注册步骤", "register_steps", null);
        String e = checkUsername(q.p("username"));
        if (e != null) return fail(e, "username_invalid", null);
        FUser u = st.newFUser(q.p("username").trim(), r.get("password"), r.get("email"));
        u.mobile = r.get("mobile");
        u.areacode = r.get("areacode");
        st.codes.remove(u.mobile);
        r.clear();
        String type = q.p("loginType"), id = thirdId(q, type.contains("weibo") ? "weibo" : "wechat");
        if (!type.isEmpty() && !id.isEmpty()) setThird(u, type, id, q.p("screen_name"));
        return loggedIn(q, u);
    }

    /** forgetPassword: email, username -> MsgBean; the reset mail is printed on stdout. */
    private Object forgetPassword(Req q, FUser me) {
        FUser u = q.p("username").trim().isEmpty() ? null : st.fuserByName(q.p("username").trim());
        if (u == null) for (FUser x : st.fusers.values()) if (!q.p("email").trim().isEmpty() && x.email.equalsIgnoreCase(q.p("email").trim())) u = x;
        if (u == null || (!q.p("email").trim().isEmpty() && !u.email.equalsIgnoreCase(q.p("email").trim())))
            return msg(false, "用户名与 Email 地址不匹配", me);
        System.out.println("Password reset mail for " + u.username + " <" + u.email + ">: " + base + "/member.php?mod=getpasswd&uid=" + u.uid + "&id=" + UUID.randomUUID().toString().substring(0, 8));
        return msg(true, "取回密码的方法已通过 Email 发送到您的信箱中", me);
    }

    private List<Object> areaCodes() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("areaCodes")) {
            JsonObject a = e.getAsJsonObject();
            l.add(o("areacode", Store.str(a, "areacode"), "country", Store.str(a, "country"), "pinyin", Store.str(a, "pinyin"), "hidden", 0));
        }
        return l;
    }

    /** CheckBindInfoBean. */
    private Map<String, Object> bindInfo(FUser u) {
        List<Object> weibo = new ArrayList<>();
        if (!u.weiboUid.isEmpty()) weibo.add(o("sina_uid", u.weiboUid, "screen_name", u.weiboName.isEmpty() ? "微博用户" + u.weiboUid : u.weiboName, "avatar_large", img(base, "")));
        return o("success", true, "msg", "", "mobile_bind", !u.mobile.isEmpty(), "mobile", u.mobile, "areacode", u.areacode,
                "weibo_bind", !u.weiboUid.isEmpty(), "list_weibo", weibo, "wechat_bind", !u.wechatOpenid.isEmpty(),
                "tencnet_bind", !u.qqOpenid.isEmpty(), "bind", !u.mobile.isEmpty() ? "memberbind" : "unbind");
    }

    /** bindMobile: password, areacode, mobile, smscode (+ extraParams entries) -> raw BrandBbsBean {code (3 = bound), message}. */
    private Object bindMobile(Req q, FUser me) {
        if (me == null) return o("code", 1, "message", "请先登录");
        if (!me.password.equals(q.p("password"))) return o("code", 2, "message", "密码错误");
        FUser owner = mobileOwner(q.p("mobile"));
        if (owner != null && owner != me) return o("code", 4, "message", "该手机号已被绑定");
        if (!q.p("smscode").trim().equals(st.codes.get(q.p("mobile").trim()))) return o("code", 5, "message", "短信验证码错误");
        st.codes.remove(q.p("mobile").trim());
        me.mobile = q.p("mobile").trim();
        me.areacode = q.p("areacode");
        return o("code", 3, "message", "绑定成功");
    }

    /** unbindMobile / unbindTencent: token; unbindThirdAccount: sina_uid; unbindWechat: uid -> MsgBean. */
    private Object unbind(FUser me, String what) {
        if (me == null) return fail("请先登录", "to_login", null);
        boolean had;
        switch (what) {
            case "mobile": had = !me.mobile.isEmpty(); me.mobile = ""; break;
            case "qq": had = !me.qqOpenid.isEmpty(); me.qqOpenid = ""; break;
            case "weibo": had = !me.weiboUid.isEmpty(); me.weiboUid = ""; me.weiboName = ""; break;
            default: had = !me.wechatOpenid.isEmpty(); me.wechatOpenid = "";
        }
        return msg(had, had ? "解除绑定成功" : "尚未绑定", me);
    }

    /** bindThirdAccount: uid|sina_uid, access_token, screen_name; bindWechat: code|openid|unionid -> BindBean {bind "memberbind"}. */
    private Object bindThird(Req q, FUser me, String type) {
        if (me == null) return fail("请先登录", "to_login", null);
        String id = thirdId(q, type);
        if (id.isEmpty()) return fail("授权信息不完整", "auth_invalid", me);
        FUser other = byThird(type, id);
        if (other != null && other != me) return fail("该账号已绑定其他用户", "bind_exist", me);
        setThird(me, type, id, q.p("screen_name"));
        return ok(o("bind", "memberbind", "user", user(me, me)), me);
    }

    /** logout: clears the auth session. */
    private Object logout(Req q, FUser me) {
        st.sessions.remove(q.cookies.getOrDefault("auth", ""));
        q.setCookies.add("auth=; Path=/; Max-Age=0");
        return msg(true, "已退出登录", null);
    }

    // ---- users ----
    /** getNotice: -> {newmessage, newpm, newprompt}; uid 0 = not logged in. */
    private Object notice(FUser me) {
        int pm = 0, prompt = 0;
        if (me != null) {
            for (Pm p : st.pms.values()) if (p.to == me.uid && !p.deleted.contains(me.uid) && p.dateline > 0 && !readPm(me.uid, p)) pm++;
            for (Store.Notice n : st.notices) if (n.uid == me.uid && n.isnew) prompt++;
        }
        return ok(o("newmessage", pm + prompt, "newpm", pm, "newprompt", prompt), me);
    }

    /** "uid:other" -> last pmid read */
    private final Map<String, Integer> pmRead = new HashMap<>();
    private boolean readPm(int uid, Pm p) { return pmRead.getOrDefault(uid + ":" + p.from, 0) >= p.pmid; }

    /** uploadAvatar: multipart file field "file" (or "avatar") -> MsgBean. */
    private Object uploadAvatar(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        Req.Part f = q.files.containsKey("file") ? q.files.get("file") : q.files.get("avatar");
        if (f == null || f.data.length == 0) return msg(false, "请选择图片", me);
        String key = "avatar_" + me.uid + "_" + now();
        st.images.put(key, f);
        me.avatar = key;
        return msg(true, "头像上传成功", me);
    }

    /** getUserSpace: uid or username -> {user}. */
    private Object userSpace(Req q, FUser me) {
        FUser u = q.i("uid", 0) > 0 ? st.fusers.get(q.i("uid", 0)) : st.fuserByName(q.p("username"));
        if (u == null) return fail("用户不存在", "space_does_not_exist", me);
        return ok(o("user", user(u, me)), me);
    }

    /** addFriend / deleteFriend: uid -> MsgBean. */
    private Object friend(Req q, FUser me, boolean add) {
        if (me == null) return fail("请先登录", "to_login", null);
        FUser u = st.fusers.get(q.i("uid", 0));
        if (u == null || u == me) return msg(false, "操作失败", me);
        Set<Integer> mine = st.bfriends.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()), his = st.bfriends.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        boolean changed = add ? mine.add(u.uid) : mine.remove(u.uid);
        if (add) his.add(me.uid); else his.remove(me.uid);
        if (changed && add) st.notice(u.uid, me.uid, "friend", me.username + " 加您为好友");
        return msg(changed, changed ? (add ? "已添加为好友" : "已解除好友关系") : (add ? "你们已经是好友了" : "你们还不是好友"), me);
    }

    /** follow / unfollow: uid -> MsgBean. */
    private Object follow(Req q, FUser me, boolean on) {
        if (me == null) return fail("请先登录", "to_login", null);
        FUser u = st.fusers.get(q.i("uid", 0));
        if (u == null || u == me) return msg(false, "操作失败", me);
        Set<Integer> s = st.follows.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
        boolean changed = on ? s.add(u.uid) : s.remove(u.uid);
        if (changed && on) st.notice(u.uid, me.uid, "follow", me.username + " 收听了您");
        return msg(changed, changed ? (on ? "收听成功" : "已取消收听") : "操作失败", me);
    }

    /** getFriendList / getFollowerList / getFollowingList: uid (default me), page; searchUsers: keyword, page -> PageBean<UserBean>. */
    private Object userList(Req q, FUser me, String kind) {
        int uid = q.i("uid", me == null ? 0 : me.uid);
        List<Object> l = new ArrayList<>();
        for (FUser u : st.fusers.values()) {
            boolean in;
            switch (kind) {
                case "friend": in = st.bfriends.getOrDefault(uid, Set.of()).contains(u.uid); break;
                case "follower": in = st.follows.getOrDefault(u.uid, Set.of()).contains(uid); break;
                case "following": in = st.follows.getOrDefault(uid, Set.of()).contains(u.uid); break;
                default: in = !q.p("keyword").trim().isEmpty() && u.username.contains(q.p("keyword").trim());
            }
            if (!in) continue;
            Map<String, Object> m = user(u, me);
            // friend / follow list rows (FriendBean, UserFollowBean): the member again under the list's names
            if (!kind.equals("search")) m.putAll(o("fuid", u.uid, "fusername", u.username, "followuid", u.uid, "favatar", m.get("avatar"),
                    "bkname", "", "userinfo", user(u, me)));
            l.add(m);
        }
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** getNoticeList: page -> PageBean<NoticeBean> (marks them read). */
    private Object noticeList(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        List<Object> l = new ArrayList<>();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            Store.Notice n = st.notices.get(i);
            if (n.uid != me.uid) continue;
            FUser a = st.fusers.get(n.authorid);
            l.add(o("id", n.id, "type", n.type, "category", n.type.equals("post") ? 1 : 2, "note", n.note, "dateline", date(n.dateline), "isnew", n.isnew,
                    "authorid", n.authorid, "author", a == null ? "" : a.username, "avatar", fm.avatar(a)));
            n.isnew = false;
        }
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    // ---- private messages ----
    private static final Pattern IMG = Pattern.compile("\\[attachimg\\](\\d+)\\[/attachimg\\]"), VOICE = Pattern.compile("\\[voice\\](\\d+)\\[/voice\\]");

    /** PmBean; type 0 text, 1 image, 4 voice; direct 0 = sent by me, 1 = received (ChatMessageListAdapter). */
    private Map<String, Object> pm(Pm p, FUser me) {
        int other = p.from == me.uid ? p.to : p.from;
        FUser o = st.fusers.get(other), a = st.fusers.get(p.from);
        Map<String, Object> m = o("pmid", p.pmid, "plid", p.plid, "uid", me.uid, "touid", other, "tousername", o == null ? "" : o.username,
                "toavatar", fm.avatar(o), "authorid", p.from, "author", a == null ? "" : a.username, "avatar", fm.avatar(a),
                "message", p.message, "subject", "", "dateline", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(p.dateline * 1000)), "timestamp", p.dateline, "lastdateline", date(p.dateline),
                "lastsummary", ForumPluginApi.summary(p.message), "direct", p.from == me.uid ? 0 : 1, "status", 0, "pmtype", 1,
                "members", 2, "isnew", p.to == me.uid && !readPm(me.uid, p), "type", 0, "image", null, "voice", null);
        Matcher im = IMG.matcher(p.message), vm = VOICE.matcher(p.message);
        if (im.find()) {
            Attach at = st.attachments.get(Integer.parseInt(im.group(1)));
            String url = at == null ? "" : img(base, at.key);
            m.put("type", 1);
            m.put("image", o("remote", url, "thumbnail", url, "remoteUrl", url, "thumbnailRemotePath", url));
        } else if (vm.find()) {
            Attach at = st.attachments.get(Integer.parseInt(vm.group(1)));
            m.put("type", 4);
            m.put("voice", o("remoteUrl", at == null ? "" : img(base, at.key), "seconds", at == null ? 0 : seconds.getOrDefault(at.aid, 0)));
        }
        return m;
    }

    private final Map<Integer, Integer> seconds = new HashMap<>();

    private int plid(int a, int b) { return Math.min(a, b) * 100000 + Math.max(a, b); }

    /** getPmList: page -> PageBean<PmBean>, the last message of each conversation. */
    private Object pmList(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        Map<Integer, Pm> last = new java.util.LinkedHashMap<>();
        for (Pm p : st.pms.values()) if ((p.from == me.uid || p.to == me.uid) && !p.deleted.contains(me.uid)) last.put(p.plid, p);
        List<Pm> ps = new ArrayList<>(last.values());
        ps.sort((a, b) -> b.pmid - a.pmid);
        List<Object> l = new ArrayList<>();
        for (Pm p : ps) l.add(pm(p, me));
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** getPmView: touid, page (page 1 = newest messages) -> PagePmViewBean {items (oldest first), page, nextpage, maxpage, members, plid, subject, pmid}. */
    private Object pmView(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        int to = q.i("touid", 0);
        List<Pm> ps = new ArrayList<>();
        for (Pm p : st.pms.values())
            if (((p.from == me.uid && p.to == to) || (p.from == to && p.to == me.uid)) && !p.deleted.contains(me.uid)) ps.add(p);
        Collections.reverse(ps);
        int page = Math.max(1, q.i("page", 1)), max = Math.max(1, (ps.size() + PPP - 1) / PPP);
        List<Pm> cur = Store.page(ps, page, PPP);
        Collections.reverse(cur);
        List<Object> items = new ArrayList<>();
        for (Pm p : cur) items.add(pm(p, me));
        if (!ps.isEmpty()) pmRead.put(me.uid + ":" + to, ps.get(0).pmid);
        FUser o = st.fusers.get(to);
        return ok(o("items", items, "page", page, "nextpage", page < max ? page + 1 : 0, "maxpage", max,
                "members", 2, "touid", to, "tousername", o == null ? "" : o.username, "toavatar", fm.avatar(o), "plid", plid(me.uid, to),
                "subject", o == null ? "" : o.username, "pmid", ps.isEmpty() ? 0 : ps.get(0).pmid), me);
    }

    /** sendPm: touid, lastPmid, message -> PageBean<PmBean> whose first item is the message sent. */
    private Object sendPm(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        FUser to = st.fusers.get(q.i("touid", 0));
        if (to == null || to == me) return fail("收件人不存在", "message_bad_touser", me);
        if (q.p("message").trim().isEmpty()) return fail("请输入消息内容", "message_empty", me);
        if (me.groupid == 5) return fail("您的账号已被禁言", "message_banned", me);
        Pm p = new Pm();
        p.pmid = st.id();
        p.plid = plid(me.uid, to.uid);
        p.from = me.uid;
        p.to = to.uid;
        p.message = q.p("message");
        p.dateline = now();
        st.pms.put(p.pmid, p);
        List<Object> items = new ArrayList<>();
        items.add(pm(p, me));
        return ok(o("items", items, "page", 1, "nextpage", 0, "maxpage", 1), me);
    }

    /** uploadMedia: type ("voice"|"image"), seconds, touid, multipart file field "file" -> raw body = attachment id. */
    private Object uploadMedia(Req q, FUser me) {
        Req.Part f = q.files.get("file");
        if (me == null || f == null || f.data.length == 0) return "0";
        Attach a = st.newAttach(me, f);
        if (q.p("type").equals("voice")) seconds.put(a.aid, q.i("seconds", 0));
        return String.valueOf(a.aid);
    }

    /** deleteMessage: touid, pmid (0 = whole conversation) -> MsgBean. */
    private Object deleteMessage(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        int n = 0;
        for (Pm p : st.pms.values())
            if ((q.i("pmid", 0) == p.pmid || (q.i("pmid", 0) == 0 && (p.from == q.i("touid", -1) || p.to == q.i("touid", -1))))
                    && (p.from == me.uid || p.to == me.uid) && p.deleted.add(me.uid)) n++;
        return msg(n > 0, n > 0 ? "删除成功" : "消息不存在", me);
    }

    // ---- forums ----
    private Map<String, Object> page(List<?> all, int page, int size) {
        page = Math.max(1, page); // page 0 (the tweet list's refresh) is the first page, as in Store.page
        int max = Math.max(1, (all.size() + size - 1) / size);
        return o("items", Store.page(all, page, size), "page", page, "nextpage", page < max ? page + 1 : 0, "maxpage", max, "total", all.size());
    }

    private JsonObject sortOf(int sortid) {
        for (JsonElement e : st.seed.getAsJsonArray("classified"))
            if (e.getAsJsonObject().get("sortid").getAsInt() == sortid) return e.getAsJsonObject();
        return null;
    }

    /** ForumBean: fid, name, icon, description, redirect, threads, posts, todayposts, subforums[], types[], threadsorts{required, types[]}, muli_threadtypes[], muli_threadsorts. */
    private Map<String, Object> forumBean(Forum f, boolean subs) {
        Map<String, Object> c = fm.forumItem(f, false);
        List<Object> types = new ArrayList<>();
        for (JsonElement e : f.threadtypes) types.add(o("typeid", e.getAsJsonObject().get("typeid").getAsInt(), "name", Store.str(e.getAsJsonObject(), "name")));
        List<Object> sorts = new ArrayList<>();
        Map<String, Object> muliSorts = null;
        for (int id : f.sortids) {
            JsonObject so = sortOf(id);
            if (so == null) continue;
            sorts.add(o("typeid", id, "name", Store.str(so, "name")));
            for (JsonElement e : so.getAsJsonArray("options")) {
                JsonObject op = e.getAsJsonObject();
                if (muliSorts == null && op.has("choices") && (Store.str(op, "type").equals("radio") || Store.str(op, "type").equals("select"))) {
                    List<Object> ch = new ArrayList<>();
                    for (JsonElement x : op.getAsJsonArray("choices"))
                        ch.add(o("name", Store.str(x.getAsJsonObject(), "name"), "val", x.getAsJsonObject().get("id").getAsInt()));
                    muliSorts = o("identifier", Store.str(op, "identifier"), "title", Store.str(op, "title"), "choice", ch);
                }
            }
        }
        return o("fid", f.fid, "fup", f.fup, "type", f.type, "name", f.name, "icon", c.get("icon"), "description", f.description,
                "redirect", f.redirect, "threads", Integer.parseInt((String) c.get("threads")), "posts", Integer.parseInt((String) c.get("posts")),
                "todayposts", Integer.parseInt((String) c.get("todayposts")),
                "subforums", subs ? forumBeans(f.children, true) : new ArrayList<>(), "types", types,
                "threadtypes", o("required", types.isEmpty() ? 0 : 1, "types", types),
                "threadsorts", o("required", sorts.isEmpty() ? 0 : 1, "types", sorts),
                "muli_threadtypes", types, "muli_threadsorts", muliSorts);
    }

    private List<Object> forumBeans(List<Forum> fs, boolean subs) {
        List<Object> l = new ArrayList<>();
        for (Forum f : fs) l.add(forumBean(f, subs));
        return l;
    }

    private List<Object> forumsOf(String seedKey) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray(seedKey)) {
            Forum f = st.forums.get(e.getAsInt());
            if (f != null) l.add(forumBean(f, false));
        }
        return l;
    }

    /** getPageCategorys: -> {indexCategorys[], indexFragmentFid[] ForumBean, secondLine[] ForumBean (groups, for requestThreads)}. */
    private Object pageCategorys(FUser me) {
        List<Object> tabs = forumsOf("indexFids");
        return ok(o("indexCategorys", tabs, "indexFragmentFid", tabs, "secondLine", forumsOf("secondLine")), me);
    }

    /** requestThreads: gid -> PageBean<ForumBean> the boards of that group (or forum). */
    private Object requestThreads(Req q, FUser me) {
        Forum g = st.forums.get(q.i("gid", 0));
        if (g == null) return fail("版块不存在", "forum_nonexistence", me);
        List<Forum> fs = new ArrayList<>();
        for (Forum f : g.children) { fs.add(f); fs.addAll(f.children); }
        return ok(page(forumBeans(fs, false), 1, 1000), me);
    }

    /** Filters from "filter": JSON [{key, value}] (key "typeid", "sortid" or a classified identifier). */
    private static Map<String, String> filters(Req q) {
        Map<String, String> m = new HashMap<>();
        if (q.p("filter").trim().startsWith("[")) try {
            for (JsonElement e : JsonParser.parseString(q.p("filter")).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                if (!Store.str(f, "value").isEmpty()) m.put(Store.str(f, "key"), Store.str(f, "value"));
            }
        } catch (RuntimeException ignored) {
        }
        return m;
    }

    private boolean matches(Thread t, Map<String, String> filter) {
        for (Map.Entry<String, String> e : filter.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (k.equals("typeid")) { if (!v.equals(String.valueOf(t.typeid)) && !v.equals(String.valueOf(t.sortid))) return false; }
            else if (k.equals("sortid")) { if (!v.equals(String.valueOf(t.sortid))) return false; }
            else if (k.equals("orderby") || k.equals("filter") || k.equals("mrt")) continue;
            else {
                JsonObject so = sortOf(t.sortid);
                String optionid = null;
                if (so != null) for (JsonElement x : so.getAsJsonArray("options"))
                    if (Store.str(x.getAsJsonObject(), "identifier").equals(k)) optionid = Store.str(x.getAsJsonObject(), "optionid");
                String have = optionid == null ? null : t.options.get(optionid);
                if (have == null || !List.of(have.split("\t")).contains(v)) return false;
            }
        }
        return true;
    }

    /** ThreadBean: tid, fid, forumname, subject, message (summary), author, authorid, avatar, dateline, views, replies, imageurl, price (a number, 0 = none), typeid, typename, attachments[], thumbup_num, digest. */
    private Map<String, Object> threadBean(Thread t, FUser me) {
        Map<String, Object> it = fm.threadItem(t);
        Post first = st.firstPost(t.tid);
        List<Object> atts = fm.attachments(first == null ? List.of() : first.aids);
        int price = 0;
        JsonObject so = sortOf(t.sortid);
        if (so != null) for (JsonElement e : so.getAsJsonArray("options"))
            if (Store.str(e.getAsJsonObject(), "type").equals("number") && t.options.containsKey(Store.str(e.getAsJsonObject(), "optionid")))
                try { price = (int) Double.parseDouble(t.options.get(Store.str(e.getAsJsonObject(), "optionid")).trim()); } catch (NumberFormatException ignored) { }
        return o("tid", t.tid, "fid", t.fid, "forumname", st.forumName(t.fid), "subject", t.subject,
                "message", first == null ? "" : first.message, "summary", it.get("summary"), "author", it.get("author"),
                "authorid", t.authorid, "avatar", it.get("avatar"), "dateline", it.get("dateline"), "lastpost", it.get("lastpost"),
                "views", t.views, "replies", st.replies(t.tid), "imageurl", it.get("attachment"), "price", price,
                "typeid", t.typeid, "sortid", t.sortid, "typename", it.get("typename"), "digest", fm.digest(t) ? 1 : 0,
                "attachments", atts, "thumbup_num", t.thumbups.size(), "thumbup", me != null && t.thumbups.contains(me.uid),
                "displayorder", t.displayorder, "href", fm.threadUrl(t.tid),
                "locations", t.location.isEmpty() ? null : o("location", t.location, "mapx", t.mapx, "mapy", t.mapy));
    }

    /** getForumDisplay: fid, page, filter (JSON [{key,value}]) (+ the boolean/int flags, ignored) -> ForumdisplayBean. */
    private Object forumDisplay(Req q, FUser me) {
        Forum f = st.forums.get(q.i("fid", 0));
        if (f == null) return fail("版块不存在", "forum_nonexistence", me);
        Map<String, String> filter = filters(q);
        List<Thread> ts = st.threadsIn(st.subtree(f.fid), t -> matches(t, filter));
        List<Object> items = new ArrayList<>();
        // The forum screen asks for page nextpage after the last page, which is 0: nothing more.
        if (q.i("page", 1) >= 1) for (Thread t : ts) items.add(threadBean(t, me));
        Map<String, Object> r = page(items, q.i("page", 1), TPP);
        r.put("forum", forumBean(f, true));
        r.put("tpp", TPP);
        r.put("list_displayorder", new ArrayList<>());
        r.put("list_displayorder1", new ArrayList<>());
        r.put("refreshFid", f.fid);
        return ok(r, me);
    }

    /** getQuickSearchList: fid, filter (JSON [{key,value}]) -> {filter, mrt, orderby (groups, none here), muli[] {title, identifier, choices[] {name, value, selected}}}. */
    private Object quickSearch(Req q, FUser me) {
        Forum f = st.forums.get(q.i("fid", 0));
        if (f == null) return fail("版块不存在", "forum_nonexistence", me);
        Map<String, String> filter = filters(q);
        List<Object> muli = new ArrayList<>();
        for (int id : f.sortids) {
            JsonObject so = sortOf(id);
            if (so != null) for (JsonElement e : so.getAsJsonArray("options")) {
                JsonObject op = e.getAsJsonObject();
                if (!op.has("choices")) continue;
                List<Object> ch = new ArrayList<>();
                for (JsonElement x : op.getAsJsonArray("choices"))
                    ch.add(o("name", Store.str(x.getAsJsonObject(), "name"), "value", Store.str(x.getAsJsonObject(), "id"),
                            "selected", Store.str(x.getAsJsonObject(), "id").equals(filter.get(Store.str(op, "identifier")))));
                muli.add(o("title", Store.str(op, "title"), "identifier", Store.str(op, "identifier"), "choices", ch));
            }
        }
        return ok(o("filter", null, "mrt", null, "orderby", null, "muli", muli), me);
    }

    /** getDiscoverCategories: -> {items[] {name, fragment "discoverThreadList", containerId (fid), group}}. */
    private Object discover(FUser me) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("discover")) {
            JsonObject d = e.getAsJsonObject();
            l.add(o("name", Store.str(d, "name"), "fragment", "discoverThreadList", "containerId", d.get("fid").getAsInt(), "group", Store.str(d, "group")));
        }
        return ok(o("items", l), me);
    }

    /** fetchAdvList: typeid (ad category), page -> {items[] {name, url (the shop's thread id), tid, imageurl}, types[] {typeid, title, url}, page, nextpage, maxpage}. */
    private Object advList(Req q, FUser me) {
        List<Object> types = new ArrayList<>();
        JsonObject cat = null;
        for (JsonElement e : st.seed.getAsJsonArray("adCategories")) {
            JsonObject c = e.getAsJsonObject();
            types.add(o("typeid", c.get("typeid").getAsInt(), "title", Store.str(c, "title"), "url", img(base, Store.str(c, "icon"))));
            if (c.get("typeid").getAsInt() == q.i("typeid", 0)) cat = c;
        }
        List<Object> items = new ArrayList<>();
        if (cat != null) for (Thread t : st.threadsIn(st.subtree(cat.get("fid").getAsInt()), t -> true)) {
            Map<String, Object> it = fm.threadItem(t);
            items.add(o("name", t.subject, "url", String.valueOf(t.tid), "tid", t.tid, "imageurl", it.get("attachment")));
        }
        Map<String, Object> r = page(items, q.i("page", 1), TPP);
        r.put("types", types);
        return ok(r, me);
    }

    /** getAdList: type (19 new thread, 21 reply) -> PageBean<AdBean> {imgurl, link} from the ad categories. */
    private Object adList(Req q, FUser me) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("adCategories")) {
            JsonObject c = e.getAsJsonObject();
            l.add(o("imgurl", img(base, Store.str(c, "icon")), "link", base + "/forum.php?mod=forumdisplay&fid=" + Store.str(c, "fid"),
                    "title", Store.str(c, "title"), "type", q.i("type", 0)));
        }
        return ok(page(l, 1, 100), me);
    }

    /** getInfoList: page -> PageBean<ThreadBean> newest threads of the ad boards. */
    private Object infoList(Req q, FUser me) {
        Set<Integer> fids = new java.util.HashSet<>();
        for (Forum g : st.groups) if (g.ad) fids.addAll(st.subtree(g.fid));
        List<Object> l = new ArrayList<>();
        for (Thread t : st.threadsIn(fids, t -> true)) l.add(threadBean(t, me));
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** getPortalList: catid (the home page's portal list 70 = hottest threads), page -> PageBean<ThreadBean> by replies then views. */
    private Object portalList(Req q, FUser me) {
        List<Thread> ts = st.threadsIn(null, t -> true);
        ts.sort((x, y) -> st.replies(y.tid) != st.replies(x.tid) ? st.replies(y.tid) - st.replies(x.tid) : y.views - x.views);
        List<Object> l = new ArrayList<>();
        for (Thread t : ts) l.add(threadBean(t, me));
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** getHotKeywords: -> PageBean<HotKeywordBean {keyword, count}>: most frequent words of recent subjects. */
    private Object hotKeywords(FUser me) {
        Map<String, Integer> n = new HashMap<>();
        for (Thread t : st.threads.values()) for (String w : t.subject.split("[\\s,，。!！?？]+")) if (w.length() >= 2) n.merge(w, 1, Integer::sum);
        List<Map.Entry<String, Integer>> es = new ArrayList<>(n.entrySet());
        es.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : es) l.add(o("keyword", e.getKey(), "name", e.getKey(), "count", e.getValue()));
        return ok(page(l, 1, 10), me);
    }

    // ---- threads ----
    private Map<String, Object> postBean(Post p, FUser me) {
        Map<String, Object> m = fm.postItem(p);
        FUser a = st.fusers.get(p.authorid);
        m.put("pid", p.pid);
        m.put("tid", p.tid);
        m.put("fid", p.fid);
        m.put("authorid", p.authorid);
        m.put("position", p.position);
        m.put("first", p.first ? 1 : 0);
        m.put("touid", 0);
        m.put("touser", "");
        m.put("author", a == null ? "" : a.username);
        return m;
    }

    /** TweetBean = ThreadBean + recommend_add_list[] Author, replylist[] {pid, authorid, author, message, touid, touser}. */
    private Map<String, Object> tweet(Thread t, FUser me) {
        Map<String, Object> b = threadBean(t, me);
        List<Object> liked = new ArrayList<>();
        for (int uid : t.thumbups) liked.add(author(st.fusers.get(uid)));
        List<Object> replies = new ArrayList<>();
        for (Post p : st.postsOf(t.tid)) if (!p.first) replies.add(postBean(p, me));
        b.put("recommend_add_list", liked);
        b.put("replylist", replies);
        return b;
    }

    /** getThreadList: fid, page (+ the flags) -> PageBean<TweetBean>. */
    private Object threadList(Req q, FUser me) {
        if (st.forums.get(q.i("fid", 0)) == null) return fail("版块不存在", "forum_nonexistence", me);
        List<Object> l = new ArrayList<>();
        List<Thread> ts = st.threadsIn(st.subtree(q.i("fid", 0)), t -> true);
        ts.sort((a, b) -> a.dateline != b.dateline ? Long.compare(b.dateline, a.dateline) : b.tid - a.tid);
        for (Thread t : ts) l.add(tweet(t, me));
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** searchThreads: keyword, page -> PageBean<ThreadBean>. */
    private Object searchThreads(Req q, FUser me) {
        String kw = q.p("keyword").trim();
        if (kw.isEmpty()) return fail("请输入搜索内容", "search_empty", me);
        List<Object> l = new ArrayList<>();
        for (Thread t : st.threadsIn(null, t -> t.subject.contains(kw) || st.firstPost(t.tid).message.contains(kw))) l.add(threadBean(t, me));
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** getUserThreads: uid (default me), page -> PageBean<ThreadBean>. */
    private Object userThreads(Req q, FUser me) {
        int uid = q.i("uid", me == null ? 0 : me.uid);
        List<Object> l = new ArrayList<>();
        for (Thread t : st.threadsIn(null, t -> t.authorid == uid)) l.add(threadBean(t, me));
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** getUserPosts: uid (default me), page -> PageBean<{pid, tid, subject, message, dateline, ...}> replies. */
    private Object userPosts(Req q, FUser me) {
        int uid = q.i("uid", me == null ? 0 : me.uid);
        List<Object> l = new ArrayList<>();
        List<Post> ps = new ArrayList<>(st.posts.values());
        Collections.reverse(ps);
        for (Post p : ps) if (p.authorid == uid && !p.first) {
            Map<String, Object> m = postBean(p, me);
            Thread t = st.threads.get(p.tid);
            m.put("subject", t == null ? "" : t.subject);
            m.put("thread", o("tid", p.tid, "fid", p.fid, "subject", t == null ? "" : t.subject, "forumname", st.forumName(p.fid)));
            l.add(m);
        }
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    /** getFavoriteList: page -> PageBean<FavoriteBean {favid, id, idtype, title, dateline}>. */
    private Object favoriteList(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        List<Object> l = new ArrayList<>();
        List<Store.Fav> fs = new ArrayList<>(st.favs.values());
        Collections.reverse(fs);
        for (Store.Fav f : fs) if (f.uid == me.uid && st.threads.containsKey(f.tid)) l.add(favBean(f, true));
        return ok(page(l, q.i("page", 1), TPP), me);
    }

    private Map<String, Object> favBean(Store.Fav f, boolean on) {
        Thread t = st.threads.get(f.tid);
        return o("favid", on ? f.favid : 0, "id", f.tid, "tid", f.tid, "idtype", "tid", "title", t == null ? "" : t.subject,
                "dateline", date(f.dateline), "favorited", on);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    /** Simple HTML of a thread page (posts as div#pid<pid>). */
    String html(Thread t, List<Post> posts) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(t.subject)).append("</title></head><body>");
        sb.append("<h1>").append(esc(t.subject)).append("</h1>");
        for (Post p : posts) {
            sb.append("<div class=\"post\" id=\"pid").append(p.pid).append("\"><p class=\"author\">").append(esc(st.username(p.authorid)))
                    .append(" · ").append(date(p.dateline)).append(" · #").append(p.position).append("</p><div class=\"message\">")
                    .append(esc(p.message)).append("</div>");
            for (int aid : p.aids) {
                Attach a = st.attachments.get(aid);
                if (a != null) sb.append("<img src=\"").append(img(base, a.key)).append("\"/>");
            }
            sb.append("</div>");
        }
        return sb.append("</body></html>").toString();
    }

    /** GET /forum.php?mod=viewthread&tid= : the thread as a web page. */
    Object threadWeb(Req q) {
        base = q.base;
        fm.base(base);
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return null;
        return new ReplacementServer.Raw("text/html; charset=utf-8", html(t, st.postsOf(t.tid)).getBytes(StandardCharsets.UTF_8));
    }

    /** getThreadPage: tid, page, viewpid, ordertype (1 = newest first), authorid -> PageViewthreadBean {html, thread, forum, fid, postlist[], recommandList[], page, nextpage, maxpage}. */
    private Object threadPage(Req q, FUser me) {
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return fail("抱歉，指定的主题不存在或已被删除或正在被审核", "thread_nonexistence", me);
        t.views++;
        List<Post> all = st.postsOf(t.tid);
        int authorid = q.i("authorid", 0), viewpid = q.i("viewpid", 0);
        List<Post> ps = new ArrayList<>();
        for (Post p : all) if (!p.first && (authorid == 0 || p.authorid == authorid) && (viewpid == 0 || p.pid == viewpid)) ps.add(p);
        if (q.i("ordertype", 0) == 1) Collections.reverse(ps);
        int page = Math.max(1, q.i("page", 1)), max = Math.max(1, (ps.size() + TPP - 1) / TPP);
        List<Post> cur = Store.page(ps, page, TPP);
        List<Object> postlist = new ArrayList<>();
        for (Post p : cur) postlist.add(postBean(p, me));
        Post first = st.firstPost(t.tid);
        List<Post> shown = new ArrayList<>();
        if (page == 1 && first != null) shown.add(first);
        shown.addAll(cur);
        Store.Fav fav = null;
        if (me != null) for (Store.Fav f : st.favs.values()) if (f.uid == me.uid && f.tid == t.tid) fav = f;
        Map<String, Object> thread = threadBean(t, me);
        Post last = all.isEmpty() ? null : all.get(all.size() - 1);
        thread.putAll(o("href", fm.threadUrl(t.tid), "favid", fav == null ? 0 : fav.favid, "favorited", fav != null,
                "info", st.forums.get(t.fid) != null && st.forums.get(t.fid).ad, "wxappShareUrl", "", "tel", telOf(t),
                "wxapp", 0, "mobiletype", 0, "lastReplyTime", last == null ? "" : date(last.dateline),
                "lastDiggTime", "", "pid", first == null ? 0 : first.pid));
        List<Object> rec = new ArrayList<>();
        for (Thread o : st.threadsIn(java.util.Set.of(t.fid), x -> x.tid != t.tid)) if (rec.size() < 5) rec.add(threadBean(o, me));
        Forum f = st.forums.get(t.fid);
        return ok(o("fid", t.fid, "html", html(t, shown), "thread", thread, "forum", f == null ? o("fid", t.fid, "name", "") : forumBean(f, false),
                "postlist", postlist, "recommandList", rec, "page", page, "nextpage", page < max ? page + 1 : max, "maxpage", max), me);
    }

    private String telOf(Thread t) {
        JsonObject so = sortOf(t.sortid);
        if (so != null) for (JsonElement e : so.getAsJsonArray("options")) {
            String id = Store.str(e.getAsJsonObject(), "optionid");
            if (Store.str(e.getAsJsonObject(), "type").equals("text") && t.options.getOrDefault(id, "").matches("[+\\d\\s-]{6,}")) return t.options.get(id);
        }
        return "";
    }

    /** thumbUp / recommendThread: tid -> ThumbUpBean {recommend_add = new count}; messageStr recommend_self_disallow / recommend_duplicate / recommend_outoftimes. */
    private Object thumbUp(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return fail("主题不存在", "thread_nonexistence", me);
        if (t.authorid == me.uid) return fail("您不能对自己的帖子进行评价", "recommend_self_disallow", me);
        if (t.thumbups.contains(me.uid)) return fail("您已评价过本主题", "recommend_duplicate", me);
        int today = 0;
        for (Thread x : st.threads.values()) if (x.thumbups.contains(me.uid)) today++;
        if (today >= 50) return fail("今日评价次数已用完", "recommend_outoftimes", me);
        t.thumbups.add(me.uid);
        st.notice(t.authorid, me.uid, "thumbup", me.username + " 赞了您的主题 " + t.subject);
        return ok(o("recommend_add", t.thumbups.size(), "tid", t.tid), me);
    }

    /** favorite / setFavorite / toggleFavorite: tid, idtype ("thread"), favid (> 0 = remove it) -> FavoriteBean {favid, idtype, title, dateline}. */
    private Object favorite(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        Thread t = st.threads.get(q.i("tid", 0));
        Store.Fav have = null;
        for (Store.Fav f : st.favs.values()) if (f.uid == me.uid && (q.i("favid", 0) > 0 ? f.favid == q.i("favid", 0) : t != null && f.tid == t.tid)) have = f;
        if (have != null && q.i("favid", 0) > 0) {
            st.favs.remove(have.favid);
            return ok(favBean(have, false), me);
        }
        if (t == null) return fail("主题不存在", "thread_nonexistence", me);
        if (have != null) return ok(favBean(have, true), me);
        Store.Fav f = new Store.Fav();
        f.favid = st.id();
        f.uid = me.uid;
        f.tid = t.tid;
        f.dateline = now();
        st.favs.put(f.favid, f);
        return ok(favBean(f, true), me);
    }

    /** getPrePost: action, fid, tid, pid, typeid -> PageForumPrePostBean {forum{fid, name, threadtypes{required, types[]}}, forumOptionlist[]
     * {optionid, title, type, required, value, description, choices_items[] {name, value, checked}} (the chosen classified sort's, else all
     * the forum's sorts'), postinfo (the form: action, fid, tid, pid, typeid, subject, message, first, attach of the post being edited),
     * setting{show_title, title_required, show_threadtypes, nav_title} (flags 1/0)}. */
    private Object prePost(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        Forum f = st.forums.get(q.i("fid", 0));
        Post p = st.posts.get(q.i("pid", 0));
        Thread t = st.threads.get(q.i("tid", 0));
        if (f == null && t != null) f = st.forums.get(t.fid);
        if (f == null) return fail("版块不存在", "forum_nonexistence", me);
        String action = q.p("action").isEmpty() ? (t == null ? "newthread" : "reply") : q.p("action");
        boolean edit = action.equals("edit") && p != null;
        int typeid = edit && t != null ? (t.sortid != 0 ? t.sortid : t.typeid) : q.i("typeid", 0);
        List<Object> options = new ArrayList<>();
        for (int id : f.sortids) if (!f.sortids.contains(typeid) || id == typeid) options.addAll(fm.options(id));
        for (Object op : options) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) op;
            List<Object> items = new ArrayList<>();
            String have = edit && t != null ? t.options.getOrDefault(String.valueOf(m.get("optionid")), "") : "";
            for (Object c : (List<?>) m.get("choices")) {
                Map<?, ?> ch = (Map<?, ?>) c;
                items.add(o("name", ch.get("choice_name"), "value", ch.get("choice_id"),
                        "checked", List.of(have.split("\t")).contains(String.valueOf(ch.get("choice_id")))));
            }
            m.put("choices_items", items);
            m.put("required", "1".equals(String.valueOf(m.get("required"))) ? 1 : 0);
            m.put("value", have.replace("\t", ","));
            m.put("description", "");
        }
        Map<String, Object> fb = forumBean(f, false);
        Map<String, Object> postinfo = o("action", action, "fid", f.fid, "tid", t == null ? 0 : t.tid, "pid", p == null ? 0 : p.pid,
                "typeid", typeid, "subject", edit && p.first && t != null ? t.subject : "", "message", edit ? p.message : "",
                "first", edit && p.first ? 1 : 0);
        if (edit) {
            List<String> urls = new ArrayList<>(), ids = new ArrayList<>();
            for (int aid : p.aids) {
                Attach a = st.attachments.get(aid);
                if (a != null) { urls.add(img(base, a.key)); ids.add(String.valueOf(aid)); }
            }
            postinfo.put("attach", o("attachids", String.join("|", ids), "attachments", urls, "attachmentsaids", ids));
        }
        boolean title = action.equals("newthread") || (edit && p.first);
        return ok(o("forum", o("fid", f.fid, "name", f.name, "threadtypes", fb.get("threadtypes"), "threadsorts", fb.get("threadsorts")),
                "forumOptionlist", options, "postinfo", postinfo,
                "setting", o("show_title", title ? 1 : 0, "title_required", action.equals("newthread") && f.fid != 1344 ? 1 : 0,
                        "show_threadtypes", title && f.threadtypes.size() > 0 ? 1 : 0,
                        "nav_title", action.equals("newthread") ? "发表帖子" : edit ? "编辑帖子" : "回复")), me);
    }

    /** uploadAttachment: fid, multipart file field "file" (or "Filedata") -> {aid, url}. */
    private Object uploadAttachment(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        Req.Part f = q.files.containsKey("file") ? q.files.get("file") : q.files.get("Filedata");
        if (f == null || f.data.length == 0) return fail("请选择文件", "upload_empty", me);
        Attach a = st.newAttach(me, f);
        return ok(o("aid", a.aid, "url", img(base, a.key)), me);
    }

    /** submitPost / postReply: FormPostBean fields action ("newthread"|"reply"|"edit"), fid, tid, pid, subject, message, typeid,
     * optionlist (JSON [{optionid, value|text[]}]), attachids/tempaids ("|"/","-joined aids), location, mapx, mapy, reppid, repquote -> PostResultBean {pid, tid, msg, fastReplyHtml, post}. */
    private Object submitPost(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        if (me.groupid == 5) return fail("您的账号已被禁言", "post_banned", me);
        String action = q.p("action").isEmpty() ? (q.i("tid", 0) > 0 ? "reply" : "newthread") : q.p("action");
        String message = q.p("message");
        if (message.trim().isEmpty()) return fail("请输入内容", "post_sm_isnull", me);
        List<Integer> aids = ForumPluginApi.aids(q.p("attachids") + "|" + q.p("tempaids") + "|" + q.p("attach"));
        Thread t;
        Post p;
        if (action.equals("newthread")) {
            Forum f = st.forums.get(q.i("fid", 0));
            if (f == null) return fail("版块不存在", "forum_nonexistence", me);
            if (q.p("subject").trim().isEmpty() && f.fid != 1344) return fail("请输入标题", "post_subject_isnull", me);
            String subject = q.p("subject").trim().isEmpty() ? ForumPluginApi.summary(message) : q.p("subject").trim();
            t = st.newThread(me, f.fid, q.i("typeid", 0), subject, message, aids);
            if (f.sortids.contains(q.i("typeid", 0))) t.sortid = q.i("typeid", 0);
            t.location = q.p("location");
            t.mapx = q.p("mapx");
            t.mapy = q.p("mapy");
            if (q.p("optionlist").trim().startsWith("[")) fm.applyOptions(t, q.p("optionlist"));
            p = st.firstPost(t.tid);
        } else if (action.equals("edit")) {
            p = st.posts.get(q.i("pid", 0));
            if (p == null) return fail("帖子不存在", "post_nonexistence", me);
            if (p.authorid != me.uid) return fail("您没有权限编辑", "post_edit_nopermission", me);
            t = st.threads.get(p.tid);
            p.message = message;
            for (int a : aids) if (!p.aids.contains(a)) p.aids.add(a);
            if (p.first && !q.p("subject").trim().isEmpty()) t.subject = q.p("subject").trim();
        } else {
            t = st.threads.get(q.i("tid", 0));
            if (t == null) return fail("主题不存在", "thread_nonexistence", me);
            Post quoted = st.posts.get(q.i("reppid", q.i("pid", 0)));
            p = st.newPost(me, t, message, aids);
            st.notice(t.authorid, me.uid, "post", me.username + " 回复了您的帖子 " + t.subject);
            if (quoted != null && !quoted.first) st.notice(quoted.authorid, me.uid, "post", me.username + " 回复了您的回帖");
            Map<String, Object> pb = postBean(p, me);
            if (quoted != null && !quoted.first) {
                pb.put("touid", quoted.authorid);
                pb.put("touser", st.username(quoted.authorid));
            }
            return ok(o("pid", p.pid, "tid", t.tid, "fid", t.fid, "msg", "回复发布成功", "fastReplyHtml", html(t, List.of(p)), "post", pb), me);
        }
        return ok(o("pid", p.pid, "tid", t.tid, "fid", t.fid, "msg", action.equals("edit") ? "帖子编辑成功" : "主题发布成功",
                "fastReplyHtml", html(t, List.of(p)), "post", postBean(p, me)), me);
    }

    /** deletePost / deleteThread / adminDeletePost / adminDeleteThread: fid, tid, pid -> {pid, tid}; one's own post or thread, an admin (group 1) any. */
    private Object delete(Req q, FUser me, String method) {
        if (me == null) return fail("请先登录", "to_login", null);
        boolean admin = me.groupid == 1;
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return fail("主题不存在", "thread_nonexistence", me);
        if (method.endsWith("Thread") || (st.posts.get(q.i("pid", 0)) != null && st.posts.get(q.i("pid", 0)).first)) {
            if (!admin && t.authorid != me.uid) return fail("您没有权限删除", "post_delete_nopermission", me);
            st.threads.remove(t.tid);
            st.posts.values().removeIf(p -> p.tid == t.tid);
            st.favs.values().removeIf(f -> f.tid == t.tid);
            return ok(o("pid", q.i("pid", 0), "tid", t.tid), me);
        }
        Post p = st.posts.get(q.i("pid", 0));
        if (p == null || p.tid != t.tid) return fail("帖子不存在", "post_nonexistence", me);
        if (!admin && p.authorid != me.uid) return fail("您没有权限删除", "post_delete_nopermission", me);
        st.posts.remove(p.pid);
        return ok(o("pid", p.pid, "tid", t.tid), me);
    }

    /** report: tid or pid or uid, message -> MsgBean. */
    private Object report(Req q, FUser me) {
        if (me == null) return fail("请先登录", "to_login", null);
        if (q.p("message").trim().isEmpty()) return msg(false, "请填写举报理由", me);
        Thread t = st.threads.get(q.i("tid", 0));
        if (t != null) t.reports.add(me.uid);
        System.out.println("Report from " + me.username + " (tid " + q.p("tid") + " pid " + q.p("pid") + " uid " + q.p("uid") + "): " + q.p("message"));
        return msg(true, "举报成功", me);
    }

    /** feedback: message, contact -> MsgBean (printed on stdout). */
    private Object feedback(Req q, FUser me) {
        if (q.p("message").trim().isEmpty()) return msg(false, "请输入反馈内容", me);
        System.out.println("Feedback from " + (me == null ? "guest" : me.username) + " " + q.p("contact") + ": " + q.p("message"));
        return msg(true, "感谢您的反馈", me);
    }

    /** getPortalArticle: aid -> {article {aid, title, content, dateline}} from the seed's articles. */
    private Object portalArticle(Req q, FUser me) {
        if (st.seed.has("articles")) for (JsonElement e : st.seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("aid").getAsInt() == q.i("aid", 0))
                return ok(o("article", o("aid", a.get("aid").getAsLong(), "title", Store.str(a, "title"), "content", Store.str(a, "content"),
                        "dateline", date(st.seed.has("seedTime") ? st.seed.get("seedTime").getAsLong() : now()))), me);
        }
        return fail("文章不存在", "article_nonexistence", me);
    }
}
