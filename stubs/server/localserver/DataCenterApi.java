// Replacement server for the app's HTTP APIs (stubs/): Part A "datacenter" API, POST /api.php?m=<M>&c=<C>&a=<A> (sign not checked).
package localserver;

import localserver.ReplacementServer.Req;
import localserver.Store.Affair;
import localserver.Store.Attention;
import localserver.Store.FriendReq;
import localserver.Store.Member;
import localserver.Store.Review;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static localserver.Store.img;
import static localserver.Store.now;
import static localserver.Store.o;
import static localserver.Store.s;

final class DataCenterApi {
    private final Store st;
    private String base;

    DataCenterApi(Store st) { this.st = st; }

    /** Envelope {"code","msg","time","data"}; code and time as strings. */
    private static Map<String, Object> r(String code, String msg, Object data) {
        return o("code", code, "msg", msg, "time", s(now()), "data", data);
    }
    private static Map<String, Object> ok(Object data) { return r("0", "success", data); }
    private static Map<String, Object> list(int total, List<?> list) { return ok(o("total", s(total), "list", list)); }

    Object handle(Req q) {
        base = q.base;
        String m = q.p("m") + "/" + q.p("c") + "/" + q.p("a");
        switch (m) {
            case "User/Member/sendVerifyCode": return sendVerifyCode(q, false);
            case "User/Member/sendVerifyCodeForPassword": return sendVerifyCode(q, true);
            case "User/Member/register": return register(q);
            case "User/Member/login": return login(q);
            case "User/Member/forgotPassword": return forgotPassword(q);
            case "User/Member/getInfo": return getInfo(q);
            case "User/Member/setInfo": return setInfo(q);
            case "User/Member/setAvatar": return setAvatar(q);
            case "User/Member/setLocation": return setLocation(q);
            case "User/Member/getList": return memberList(q);
            case "User/Member/getNearByList": return nearBy(q);
            case "User/Dynamic/add": return dynamic(q);
            case "Common/RongCloud/getToken": return rongToken(q);
            case "Common/Qiniu/getToken": return qiniuToken();
            case "User/Affair/getList": return affairs(q, "list");
            case "User/Affair/getNear": return affairs(q, "near");
            case "User/Affair/getFriend": return affairs(q, "friend");
            case "User/Affair/getInfo": return affairInfo(q);
            case "User/Affair/add": return affairAdd(q);
            case "User/Affair/del": return affairDel(q);
            case "User/Affair/setCountInc": return countInc(q);
            case "User/Affair/checkSupport": return ok(st.supports.getOrDefault(q.i("aid", 0), Set.of()).contains(q.i("uid", 0)));
            case "User/Affair/support": return support(q, true);
            case "User/Affair/delSupport": return support(q, false);
            case "User/Affair/getSupport": return getSupport(q);
            case "Home/Review/getList": return reviews(q);
            case "Home/Review/add": return reviewAdd(q);
            case "Home/Review/del": return reviewDel(q);
            case "User/Attention/add": return attentionAdd(q);
            case "User/Attention/checkAttention": return ok(findAttention(q.i("uid", 0), cloudUid(q.i("attention_id", 0))) != null);
            case "User/Attention/getList": return attentionList(q);
            case "User/Attention/del": return attentionDel(q);
            case "User/Friend/getList": return friendList(q);
            case "User/Friend/checkFriend": return ok(st.areFriends(q.i("uid", 0), q.i("friend_id", 0)));
            case "User/Friend/addRequest": return addRequest(q);
            case "User/Friend/del": return friendDel(q);
            case "User/Friend/getRequestList": return requestList(q);
            case "User/Friend/setRequest": return setRequest(q);
            default: return r("404", "unknown method " + m, false);
        }
    }

    // ---- member ----
    /** telphone, areacode: for registration the phone must be new (210702), for a password reset known (210703). */
    private Object sendVerifyCode(Req q, boolean forPassword) {
        String phone = q.p("telphone").trim();
        if (phone.isEmpty()) return r("210701", "telphone_empty", false);
        Member m = st.memberByPhone(phone);
        if (!forPassword && m != null) return r("210702", "telphone_exist", false);
        if (forPassword && m == null) return r("210703", "telphone_not_exist", false);
        st.newCode(q.p("areacode"), phone);
        return r("0", "send_success", true);
    }

    /** areacode, nickname, password, telphone, verify -> data = new cloud uid. */
    private Object register(Req q) {
        String phone = q.p("telphone").trim();
        if (st.memberByPhone(phone) != null) return r("210702", "telphone_exist", "");
        String code = st.codes.get(phone);
        if (code == null || !code.equals(q.p("verify").trim())) return r("210704", "verify_error", "");
        if (q.p("password").isEmpty()) return r("210705", "password_empty", "");
        st.codes.remove(phone);
        Member m = new Member();
        m.id = st.id();
        m.areacode = q.p("areacode");
        m.telphone = phone;
        m.nickname = q.p("nickname").isEmpty() ? phone : q.p("nickname");
        m.password = q.p("password");
        m.regTime = now();
        st.members.put(m.id, m);
        return r("0", "register_success", s(m.id));
    }

    /** telphone, password, areacode -> data = cloud uid. */
    private Object login(Req q) {
        Member m = st.memberByPhone(q.p("telphone").trim());
        if (m == null) return r("210709", "user_not_exist", "");
        if (!m.password.equals(q.p("password"))) return r("210708", "password_error", "");
        m.lastLogin = now();
        return r("0", "login_success", s(m.id));
    }

    /** telphone, verify, password -> data boolean. */
    private Object forgotPassword(Req q) {
        String phone = q.p("telphone").trim();
        Member m = st.memberByPhone(phone);
        if (m == null) return r("210703", "telphone_not_exist", false);
        String code = st.codes.get(phone);
        if (code == null || !code.equals(q.p("verify").trim())) return r("210704", "verify_error", false);
        st.codes.remove(phone);
        m.password = q.p("password");
        return r("0", "success", true);
    }

    /** uid -> all member fields as strings; unknown uid -> 210712. */
    private Object getInfo(Req q) {
        Member m = st.member(q.p("uid"));
        if (m == null) return r("210712", "user_not_exist", null);
        return ok(memberFields(m));
    }

    private Map<String, Object> memberFields(Member m) {
        int articles = 0, hots = 0, popular = 0;
        for (Affair a : st.affairs.values()) if (a.uid == m.id) {
            articles++;
            hots += a.views;
            popular += st.supports.getOrDefault(a.id, Set.of()).size();
        }
        int followers = 0;
        for (Attention at : st.attentions.values()) if (at.attentionId == m.id) followers++;
        return o("id", s(m.id), "uid", s(m.id), "areacode", m.areacode, "telphone", m.telphone, "nickname", m.nickname,
                "password", Store.md5(m.password), "app_id", "1", "score", s(m.score), "last_login_ip", "127.0.0.1",
                "share_count", s(m.shareCount), "last_login_time", s(m.lastLogin), "status", s(m.status), "position", "0",
                "level", s(1 + m.score / 100), "online", "1", "article_count", s(articles), "attention", s(followers),
                "avatar", img(base, m.avatar), "hots", s(hots), "reg_ip", "127.0.0.1", "reg_time", s(m.regTime),
                "infoId", s(m.id), "birthday_time", s(m.birthday), "signature", m.signature, "sex", m.sex,
                "popular", s(popular), "country_id", "0", "province_id", "0", "city_id", "0",
                "cover", m.avatar.isEmpty() ? "" : img(base, m.avatar), "latitude", m.lat, "longitude", m.lng);
    }

    /** id, nickname, sex, signature (any subset). */
    private Object setInfo(Req q) {
        Member m = st.member(q.p("id"));
        if (m == null) return r("210712", "user_not_exist", false);
        if (!q.p("nickname").isEmpty()) m.nickname = q.p("nickname");
        if (q.params.containsKey("sex") && !q.p("sex").isEmpty()) m.sex = q.p("sex");
        if (q.params.containsKey("signature")) m.signature = q.p("signature");
        return ok(true);
    }

    /** uid, avatar (Qiniu key). */
    private Object setAvatar(Req q) {
        Member m = st.member(q.p("uid"));
        if (m == null) return r("210712", "user_not_exist", false);
        m.avatar = q.p("avatar");
        return ok(true);
    }

    /** uid, latitude, longitude. */
    private Object setLocation(Req q) {
        Member m = st.member(q.p("uid"));
        if (m == null) return r("210712", "user_not_exist", false);
        m.lat = q.p("latitude");
        m.lng = q.p("longitude");
        return ok(true);
    }

    /** nickname (substring), page, limit. */
    private Object memberList(Req q) {
        String nick = q.p("nickname").trim();
        List<Object> l = new ArrayList<>();
        for (Member m : st.members.values())
            if (m.status == 1 && (nick.isEmpty() || m.nickname.contains(nick) || m.telphone.equals(nick)))
                l.add(o("id", s(m.id), "infoId", s(m.id), "signature", m.signature, "nickname", m.nickname,
                        "avatar", img(base, m.avatar), "sex", m.sex));
        return list(l.size(), Store.page(l, q.i("page", 1), q.i("limit", 10)));
    }

    /** uid, lat, lng, sex (0 = any), page, limit: members with a known location, nearest first. */
    private Object nearBy(Req q) {
        String lat = q.p("lat"), lng = q.p("lng");
        String sex = q.p("sex");
        List<Member> ms = new ArrayList<>();
        for (Member m : st.members.values())
            if (!Double.isNaN(Store.num(m.lat) + Store.num(m.lng)) && (sex.isEmpty() || sex.equals("0") || sex.equals(m.sex)))
                ms.add(m);
        java.util.Collections.reverse(ms); // newest first among equal distances (the client's order=create_time desc)
        ms.sort(Comparator.comparingDouble(m -> {
            double d = Store.km(lat, lng, m.lat, m.lng);
            return Double.isNaN(d) ? 0 : d;
        }));
        List<Object> l = new ArrayList<>();
        for (Member m : ms) {
            Store.Dynamic last = null;
            for (Store.Dynamic d : st.dynamics) if (d.uid == m.id) last = d;
            Map<String, Object> f = memberFields(m);
            f.put("id", s(last == null ? m.id : last.id));
            f.put("uid", s(m.id));
            f.put("create_time", s(last == null ? m.regTime : last.created));
            f.put("obj_id", last == null ? "0" : last.objId);
            f.put("obj_type", last == null ? "Login" : last.objType);
            f.put("show_type", "1");
            l.add(f);
        }
        return list(l.size(), Store.page(l, q.i("page", 1), q.i("limit", 10)));
    }

    /** uid, obj_type, obj_id, latitude?, longitude? -> data boolean. */
    private Object dynamic(Req q) {
        Member m = st.member(q.p("uid"));
        if (m == null) return r("210712", "user_not_exist", false);
        Store.Dynamic d = new Store.Dynamic();
        d.id = st.id();
        d.uid = m.id;
        d.objType = q.p("obj_type");
        d.objId = q.p("obj_id");
        d.lat = q.p("latitude");
        d.lng = q.p("longitude");
        d.created = now();
        st.dynamics.add(d);
        m.score++;
        return ok(true);
    }

    /** userId, name, portraitUri -> data.token. */
    private Object rongToken(Req q) {
        if (st.member(q.p("userId")) == null) return r("210712", "user_not_exist", null);
        // This token is random text built here, and RongCloud's own API is never called to issue
        // it, so RongCloud's servers would not accept it for a connection.
        String token = "rc_" + q.p("userId") + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return ok(o("code", 200, "userId", q.p("userId"), "token", token));
    }

    /** expire -> data = upload token for POST /qiniu/upload. */
    private Object qiniuToken() {
        // This is a random string that is only recorded in st.qiniuTokens, not a signed Qiniu
        // upload token made of an access key, a signature and an encoded put policy, so Qiniu's
        // own upload service would reject it. The expire parameter is ignored.
        String token = "qn_" + UUID.randomUUID().toString().replace("-", "");
        st.qiniuTokens.add(token);
        return ok(token);
    }

    // ---- lively posts (affairs) ----
    private Map<String, Object> affairFields(Affair a, boolean coverAsString) {
        Member m = st.members.get(a.uid);
        List<String> covers = new ArrayList<>();
        for (String k : a.covers) covers.add(img(base, k));
        List<Object> sizes = new ArrayList<>();
        for (int[] wh : a.sizes) sizes.add(o("width", wh[0], "height", wh[1]));
        int reviews = 0;
        for (Review r : st.reviews.values()) if (r.reviewId == a.id) reviews++;
        return o("id", s(a.id), "uid", s(a.uid), "app_id", "1", "content", a.content,
                "create_time", s(a.created), "nickname", m == null ? "" : m.nickname, "avatar", img(base, m == null ? "" : m.avatar),
                "sex", m == null ? "0" : m.sex, "review_count", s(reviews), "view_count", s(a.views), "status", "1",
                "address", a.address, "support_count", s(st.supports.getOrDefault(a.id, Set.of()).size()),
                "latitude", a.lat, "longitude", a.lng,
                "cover", coverAsString ? (covers.isEmpty() ? "" : covers.get(0)) : covers, "imageInfo", sizes);
    }

    /** getList: page, limit, [uid], [sex]; getNear: latitude, longitude, page, limit, [sex]; getFriend: uid, page, limit, [sex]. */
    private Object affairs(Req q, String kind) {
        String sex = q.p("sex");
        int uid = q.i("uid", 0);
        Set<Integer> circle = new HashSet<>();
        if (kind.equals("friend")) {
            circle.add(uid);
            circle.addAll(st.friends.getOrDefault(uid, Map.of()).keySet());
        }
        String lat = q.p("latitude"), lng = q.p("longitude");
        boolean here = !Double.isNaN(Store.num(lat) + Store.num(lng));
        List<Affair> as = new ArrayList<>();
        for (Affair a : st.affairs.values()) {
            Member m = st.members.get(a.uid);
            if (!sex.isEmpty() && !sex.equals("0") && (m == null || !sex.equals(m.sex))) continue;
            if (kind.equals("list") && uid != 0 && a.uid != uid) continue;
            if (kind.equals("friend") && !circle.contains(a.uid)) continue;
            if (kind.equals("near") && here) {
                double d = Store.km(lat, lng, a.lat, a.lng);
                if (Double.isNaN(d) || d > 100) continue;
            }
            as.add(a);
        }
        as.sort((x, y) -> Long.compare(y.created, x.created));
        List<Object> l = new ArrayList<>();
        for (Affair a : Store.page(as, q.i("page", 1), q.i("limit", 10))) l.add(affairFields(a, !kind.equals("list")));
        return list(as.size(), l);
    }

    /** id. */
    private Object affairInfo(Req q) {
        Affair a = st.affairs.get(q.i("id", 0));
        if (a == null) return r("210801", "affair_not_exist", null);
        return ok(affairFields(a, false));
    }

    /** uid, content, lomo_ids (comma-joined Qiniu keys), latitude, longitude -> data = new id. */
    private Object affairAdd(Req q) {
        Member m = st.member(q.p("uid"));
        if (m == null) return r("210712", "user_not_exist", "");
        Affair a = new Affair();
        a.id = st.id();
        a.uid = m.id;
        a.content = q.p("content");
        for (String k : q.p("lomo_ids").split(",")) {
            k = k.trim();
            if (k.isEmpty()) continue;
            if (k.startsWith(base + "/images/")) k = k.substring(base.length() + 8);
            a.covers.add(k);
            a.sizes.add(st.size(k));
        }
        a.lat = q.p("latitude");
        a.lng = q.p("longitude");
        a.created = now();
        st.affairs.put(a.id, a);
        return ok(s(a.id));
    }

    /** id -> data boolean. */
    private Object affairDel(Req q) {
        boolean gone = st.affairs.remove(q.i("id", 0)) != null;
        if (gone) st.reviews.values().removeIf(r -> r.reviewId == q.i("id", 0));
        return r(gone ? "0" : "210801", gone ? "success" : "affair_not_exist", gone);
    }

    /** id, type=view_count, step. */
    private Object countInc(Req q) {
        Affair a = st.affairs.get(q.i("id", 0));
        if (a != null) a.views += Math.max(1, q.i("step", 1));
        return ok(a != null);
    }

    /** aid, uid. */
    private Object support(Req q, boolean on) {
        if (st.member(q.p("uid")) == null) return r("210712", "user_not_exist", false);
        Set<Integer> s = st.supports.computeIfAbsent(q.i("aid", 0), k -> new LinkedHashSet<>());
        boolean changed = on ? s.add(q.i("uid", 0)) : s.remove(q.i("uid", 0));
        if (!changed) return r(on ? "210802" : "210803", on ? "already_support" : "not_support", false);
        return ok(s(s.size()));
    }

    /** id, page, limit -> data.total, list[] nickname, avatar, uid. */
    private Object getSupport(Req q) {
        List<Object> l = new ArrayList<>();
        List<Integer> uids = new ArrayList<>(st.supports.getOrDefault(q.i("id", 0), Set.of()));
        java.util.Collections.reverse(uids);
        for (int uid : uids) {
            Member m = st.members.get(uid);
            l.add(o("uid", s(uid), "nickname", m == null ? "" : m.nickname, "avatar", img(base, m == null ? "" : m.avatar)));
        }
        return list(l.size(), Store.page(l, q.i("page", 1), q.i("limit", 10)));
    }

    // ---- reviews ----
    /** review_id, review_type, page, limit. */
    private Object reviews(Req q) {
        List<Review> rs = new ArrayList<>();
        for (Review r : st.reviews.values()) if (r.reviewId == q.i("review_id", 0)) rs.add(r);
        rs.sort((a, b) -> Long.compare(b.created, a.created));
        List<Object> l = new ArrayList<>();
        for (Review r : Store.page(rs, q.i("page", 1), q.i("limit", 10))) {
            Member m = st.members.get(r.uid);
            l.add(o("id", s(r.id), "uid", s(r.uid), "app_id", "1", "review_type", r.type, "review_id", s(r.reviewId),
                    "pid", s(r.pid), "content", r.content, "status", "1", "position", s(r.position), "level", s(r.level),
                    "create_time", s(r.created), "telphone", m == null ? "" : m.telphone,
                    "nickname", m == null ? "" : m.nickname, "avatar", img(base, m == null ? "" : m.avatar)));
        }
        return list(rs.size(), l);
    }

    /** uid, review_id, review_type, content, pid, level, position -> data = new id. */
    private Object reviewAdd(Req q) {
        if (st.member(q.p("uid")) == null) return r("210712", "user_not_exist", "");
        if (q.p("content").trim().isEmpty()) return r("210901", "content_empty", "");
        Review r = new Review();
        r.id = st.id();
        r.uid = q.i("uid", 0);
        r.reviewId = q.i("review_id", 0);
        r.type = q.p("review_type");
        r.content = q.p("content");
        r.pid = q.i("pid", 0);
        r.level = q.i("level", 0);
        r.position = q.i("position", 0);
        r.created = now();
        st.reviews.put(r.id, r);
        return ok(s(r.id));
    }

    /** id. */
    private Object reviewDel(Req q) {
        boolean gone = st.reviews.remove(q.i("id", 0)) != null;
        return r(gone ? "0" : "210902", gone ? "success" : "review_not_exist", gone);
    }

    // ---- follows (attention) ----
    private Attention findAttention(int uid, int attentionId) {
        for (Attention a : st.attentions.values()) if (a.uid == uid && a.attentionId == attentionId) return a;
        return null;
    }

    /** The thread screens (TZXQ, ADDetials, GGWebView) send the forum author id: it stands for its bound cloud account. */
    private int cloudUid(int id) {
        Store.FUser u = st.members.get(id) == null ? st.fusers.get(id) : null;
        return u != null && u.tokenUid != 0 ? u.tokenUid : id;
    }

    /** uid (follower), attention_id (followed; a cloud uid or a forum uid, see cloudUid). */
    private Object attentionAdd(Req q) {
        int uid = q.i("uid", 0), to = cloudUid(q.i("attention_id", 0));
        if (st.members.get(uid) == null || st.members.get(to) == null) return r("210712", "user_not_exist", false);
        if (uid == to) return r("211001", "attention_self", false);
        if (findAttention(uid, to) != null) return r("211002", "attention_exist", false);
        Attention a = new Attention();
        a.id = st.id();
        a.uid = uid;
        a.attentionId = to;
        a.created = now();
        st.attentions.put(a.id, a);
        return ok(s(a.id));
    }

    /** attention_id (my readers) or uid (my subscriptions), page, limit; nickname/avatar are the other user's. */
    private Object attentionList(Req q) {
        boolean readers = q.params.containsKey("attention_id");
        int me = readers ? q.i("attention_id", 0) : q.i("uid", 0);
        List<Attention> as = new ArrayList<>();
        for (Attention a : st.attentions.values()) if ((readers ? a.attentionId : a.uid) == me) as.add(a);
        as.sort((a, b) -> Long.compare(b.created, a.created));
        List<Object> l = new ArrayList<>();
        for (Attention a : Store.page(as, q.i("page", 1), q.i("limit", 10))) {
            Member other = st.members.get(readers ? a.uid : a.attentionId);
            l.add(o("id", s(a.id), "uid", s(a.uid), "attention_id", s(a.attentionId), "create_time", s(a.created),
                    "status", "1", "nickname", other == null ? "" : other.nickname,
                    "avatar", img(base, other == null ? "" : other.avatar), "telphone", other == null ? "" : other.telphone));
        }
        return list(as.size(), l);
    }

    /** id (record id). */
    private Object attentionDel(Req q) {
        boolean gone = st.attentions.remove(q.i("id", 0)) != null;
        return r(gone ? "0" : "211003", gone ? "success" : "attention_not_exist", gone);
    }

    // ---- friends ----
    /** uid, page, limit: each friend with member fields, friend_id = the friend's uid. */
    private Object friendList(Req q) {
        int uid = q.i("uid", 0);
        List<Map.Entry<Integer, Long>> fs = new ArrayList<>(st.friends.getOrDefault(uid, Map.of()).entrySet());
        fs.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : Store.page(fs, q.i("page", 1), q.i("limit", 10))) {
            Member m = st.members.get(e.getKey());
            if (m == null) continue;
            Map<String, Object> f = memberFields(m);
            f.put("id", s(e.getKey()));
            f.put("uid", s(uid));
            f.put("friend_id", s(m.id));
            f.put("FriendStatus", "1");
            f.put("create_time", s(e.getValue()));
            f.put("address", "");
            l.add(f);
        }
        return list(fs.size(), l);
    }

    /** uid (me), friend_id, message?; msg tells that the request now waits for the other user. */
    private Object addRequest(Req q) {
        int uid = q.i("uid", 0), to = q.i("friend_id", 0);
        if (st.members.get(uid) == null || st.members.get(to) == null) return r("210712", "user_not_exist", false);
        if (uid == to) return r("211101", "friend_self", false);
        if (st.areFriends(uid, to)) return r("211102", "friend_exist", false);
        String pending = "目标用户正在处理您的上一条请求";
        for (FriendReq fr : st.friendReqs.values())
            if (fr.uid == uid && fr.friendId == to && fr.status == 0) return r("211105", pending, s(fr.id));
        FriendReq fr = new FriendReq();
        fr.id = st.id();
        fr.uid = uid;
        fr.friendId = to;
        fr.message = q.p("message").isEmpty() ? "请求添加你为好友" : q.p("message");
        fr.created = now();
        st.friendReqs.put(fr.id, fr);
        return r("0", pending, s(fr.id));
    }

    /** uid, friend_id. */
    private Object friendDel(Req q) {
        int uid = q.i("uid", 0), to = q.i("friend_id", 0);
        boolean gone = st.friends.getOrDefault(uid, new java.util.HashMap<>()).remove(to) != null;
        st.friends.getOrDefault(to, new java.util.HashMap<>()).remove(uid);
        return r(gone ? "0" : "211103", gone ? "success" : "friend_not_exist", gone);
    }

    /** friend_id (me), page, limit: requests sent to me (uid = sender, whose nickname/avatar are given). */
    private Object requestList(Req q) {
        int me = q.i("friend_id", 0);
        List<FriendReq> rs = new ArrayList<>();
        for (FriendReq fr : st.friendReqs.values()) if (fr.friendId == me) rs.add(fr);
        rs.sort((a, b) -> Long.compare(b.created, a.created));
        List<Object> l = new ArrayList<>();
        for (FriendReq fr : Store.page(rs, q.i("page", 1), q.i("limit", 10))) {
            Member m = st.members.get(fr.uid);
            l.add(o("id", s(fr.id), "uid", s(fr.uid), "friend_id", s(fr.friendId), "message", fr.message,
                    "status", s(fr.status), "create_time", s(fr.created), "nickname", m == null ? "" : m.nickname,
                    "avatar", img(base, m == null ? "" : m.avatar), "telphone", m == null ? "" : m.telphone));
        }
        return list(rs.size(), l);
    }

    /** request_id, status (1 = accept, 2 = refuse). */
    private Object setRequest(Req q) {
        FriendReq fr = st.friendReqs.get(q.i("request_id", 0));
        if (fr == null) return r("211104", "request_not_exist", false);
        fr.status = q.i("status", 1);
        if (fr.status == 1) st.makeFriends(fr.uid, fr.friendId);
        return ok(true);
    }
}
