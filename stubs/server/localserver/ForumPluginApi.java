// Replacement server for the app's HTTP APIs (stubs/): Part A forum plugin API, /plugin.php?id=tt:api with module/method (POST form or GET query; signature not checked).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import localserver.ReplacementServer.Req;
import localserver.Store.Attach;
import localserver.Store.FUser;
import localserver.Store.Forum;
import localserver.Store.Member;
import localserver.Store.Post;
import localserver.Store.Thread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static localserver.Store.date;
import static localserver.Store.img;
import static localserver.Store.now;
import static localserver.Store.o;
import static localserver.Store.s;

final class ForumPluginApi {
    static final int PAGE = 20, POSTS_PAGE = 30;
    private final Store st;
    private String base;

    ForumPluginApi(Store st) { this.st = st; }

    /** Host used in the URLs built for the current request. */
    void base(String b) { base = b; }

    /** Envelope {"result","error":{"code","message","msg"},"data"}. */
    static Map<String, Object> r(String code, String message, Object data) {
        return o("result", code.equals("0") ? "1" : "0", "error", o("code", code, "message", message, "msg", message), "data", data);
    }
    static Map<String, Object> ok(Object data) { return r("0", "success", data); }
    private static Map<String, Object> needLogin() { return r("-1", "请先登录", null); }

    Object handle(Req q) {
        base = q.base;
        FUser me = st.fuserByToken(q.p("oauth_token"));
        String m = q.p("module") + "/" + q.p("method");
        switch (m) {
            case "access/get_token": return getToken(q);
            case "access/get_token_by_username": return tokenByUsername(q);
            case "access/get_token_by_uid": return tokenByUid(q);
            case "access/do_bind_uid": return bindUid(q);
            case "member/check_username_and_email": return checkNameEmail(q);
            case "member/do_register": return register(q);
            case "member/get_bindinfo": return bindInfo(q);
            case "member/do_bind": return doBind(q, me);
            case "member/do_cloud_unbind": return cloudUnbind(q, me);
            case "member/do_favorite_thread": return favorite(q, me);
            case "member/get_favorite_thread": return favorites(q, me);
            case "member/get_my_thread": return myThreads(q, me);
            case "member/get_my_post_ad": return myPosts(q, me);
            case "forum/get_forum_all": return ok(forumTree(st.groups, true));
            case "forum/get_forum_by_parentid": return forumsByParent(q);
            case "forum/get_ad_forum": return adForums();
            case "forum/get_gg": return gg();
            case "forum/get_classified_type": return classifiedTypes(q);
            case "forum/get_classified_option": return classifiedOptions(q);
            case "forum/get_postinfo_by_fid": return postInfo(q);
            case "thread/get_thread_by_fid": return threadList(q);
            case "thread/search": return search(q);
            case "thread/get_thread_details": return details(q);
            case "thread/get_thread_posts": return threadPosts(q);
            case "thread/get_classified_by_tid": return classifiedByTid(q);
            case "thread/do_newthread": return newThread(q, me);
            case "thread/do_reply": return reply(q, me);
            case "thread/do_uploadimage": return uploadImage(q, me);
            case "thread/do_post_classified": return postClassified(q, me);
            case "thread/do_thread_report": return report(q, me);
            case "extend/get_adv_info": return advInfo();
            case "site/get_add_url": return ok(o("src", img(base, "seed_splash_ad"), "url", base + "/forum.php?mod=forumdisplay&fid=11"));
            default: return r("-404", "unknown method " + m, null);
        }
    }

    // ---- accounts ----
    private Map<String, Object> tokenData(FUser u) {
        return o("uid", s(u.uid), "username", u.username, "oauth_token", u.oauthToken, "token_uid", u.tokenUid == 0 ? "" : s(u.tokenUid),
                "avatar", avatar(u), "email", u.email);
    }

    /** token_uid (cloud uid) -> forum account bound to it; none -> empty data fields, error code -2. */
    private Object getToken(Req q) {
        FUser u = st.fuserByCloud(q.i("token_uid", 0));
        if (u == null) return r("-2", "该云端账号未绑定论坛账号", o("uid", "", "oauth_token", "", "token_uid", ""));
        return ok(tokenData(u));
    }

    /** username, password -> data uid, oauth_token, token_uid ("" = no cloud account). */
    private Object tokenByUsername(Req q) {
        FUser u = st.fuserByName(q.p("username").trim());
        if (u == null) return r("-1", "用户名不存在", null);
        if (!u.password.equals(q.p("password"))) return r("-3", "密码错误", null);
        return ok(tokenData(u));
    }

    /** uid (forum uid) -> data.token_uid, username. */
    private Object tokenByUid(Req q) {
        FUser u = st.fuser(q.p("uid"));
        if (u == null) return r("-1", "用户不存在", null);
        Map<String, Object> d = tokenData(u);
        d.remove("oauth_token");
        return ok(d);
    }

    /** username, password, token_uid: binds an existing forum account to a cloud account. */
    private Object bindUid(Req q) {
        FUser u = st.fuserByName(q.p("username").trim());
        if (u == null) return r("-1", "论坛账号不存在", null);
        if (!u.password.equals(q.p("password"))) return r("-3", "论坛密码错误", null);
        Member m = st.member(q.p("token_uid"));
        if (m == null) return r("-4", "云端账号不存在", null);
        FUser other = st.fuserByCloud(m.id);
        if (other != null && other != u) return r("-5", "该云端账号已绑定其他论坛账号", null);
        if (u.tokenUid != 0 && u.tokenUid != m.id) return r("-6", "该论坛账号已绑定其他云端账号", null);
        u.tokenUid = m.id;
        if (u.mobile.isEmpty()) { u.mobile = m.telphone; u.areacode = m.areacode; }
        return ok(tokenData(u));
    }

    /** username, email: code "1" when taken. */
    private Object checkNameEmail(Req q) {
        String name = q.p("username").trim(), email = q.p("email").trim();
        if (name.isEmpty()) return r("2", "用户名不能为空", null);
        if (st.fuserByName(name) != null) return r("1", "用户名已被注册", null);
        if (!email.isEmpty()) for (FUser u : st.fusers.values())
            if (u.email.equalsIgnoreCase(email)) return r("1", "邮箱已被注册", null);
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return r("3", "邮箱格式不正确", null);
        return r("0", "用户名和邮箱可以使用", null);
    }

    /** username, password, email, token_uid: new forum account bound to the cloud account. */
    private Object register(Req q) {
        Object check = checkNameEmail(q);
        if (!"0".equals(((Map<?, ?>) ((Map<?, ?>) check).get("error")).get("code"))) return check;
        if (q.p("password").isEmpty()) return r("4", "密码不能为空", null);
        Member m = st.member(q.p("token_uid"));
        if (m != null && st.fuserByCloud(m.id) != null) return r("-5", "该云端账号已绑定论坛账号", null);
        FUser u = st.newFUser(q.p("username").trim(), q.p("password"), q.p("email").trim());
        if (m != null) {
            u.tokenUid = m.id;
            u.mobile = m.telphone;
            u.areacode = m.areacode;
        }
        return r("0", "注册成功", tokenData(u));
    }

    /** openid, type -> the forum account bound to that third-party id; none -> data null. */
    private Object bindInfo(Req q) {
        for (FUser u : st.fusers.values())
            if (!q.p("openid").isEmpty() && q.p("openid").equals(u.openids.get(q.p("type")))) return ok(tokenData(u));
        return r("-1", "未绑定", null);
    }

    /** oauth_token, openid, type, uid: code 0 bound, -3 when the account has no cloud account. */
    private Object doBind(Req q, FUser me) {
        FUser u = me != null ? me : st.fuser(q.p("uid"));
        if (u == null) return r("-1", "请先登录", null);
        if (q.p("openid").isEmpty()) return r("-2", "openid不能为空", null);
        u.openids.put(q.p("type"), q.p("openid"));
        if (u.tokenUid == 0) return r("-3", "请绑定云端账号", null);
        return ok(tokenData(u));
    }

    /** oauth_token, uid: drops the account's cloud binding. */
    private Object cloudUnbind(Req q, FUser me) {
        FUser u = st.fuser(q.p("uid"));
        if (u == null) u = me;
        if (u == null) return r("-1", "用户不存在", null);
        u.tokenUid = 0;
        return ok(tokenData(u));
    }

    // ---- forums ----
    String avatar(FUser u) {
        return img(base, avatarKey(u));
    }

    /** The image key of a forum user's avatar: their own, else that of the cloud member bound, else the default. */
    String avatarKey(FUser u) {
        if (u == null) return Store.DEFAULT_AVATAR;
        if (!u.avatar.isEmpty()) return u.avatar;
        Member m = st.members.get(u.tokenUid);
        return m == null || m.avatar.isEmpty() ? Store.DEFAULT_AVATAR : m.avatar;
    }

    /** One board with counts over its sub-tree and its children under "data". */
    Map<String, Object> forumItem(Forum f, boolean children) {
        Set<Integer> fids = st.subtree(f.fid);
        int threads = 0, posts = 0, today = 0;
        long day = now() - now() % 86400;
        Thread last = null;
        for (Thread t : st.threads.values()) if (fids.contains(t.fid)) {
            threads++;
            if (last == null || t.lastpost > last.lastpost) last = t;
        }
        for (Post p : st.posts.values()) if (fids.contains(p.fid)) {
            posts++;
            if (p.dateline >= day) today++;
        }
        Map<String, Object> m = o("fid", s(f.fid), "fup", s(f.fup), "type", f.type, "name", f.name, "icon", f.icon.isEmpty() ? "" : img(base, f.icon),
                "description", f.description, "posts", s(posts), "threads", s(threads), "todayposts", s(today),
                "lastpost", o("subject", last == null ? "" : last.subject, "tid", last == null ? "" : s(last.tid),
                        "time", last == null ? "" : date(last.lastpost), "username", last == null ? "" : st.username(last.authorid)));
        if (children) m.put("data", forumTree(f.children, true));
        return m;
    }

    List<Object> forumTree(List<Forum> fs, boolean children) {
        List<Object> l = new ArrayList<>();
        for (Forum f : fs) l.add(forumItem(f, children));
        return l;
    }

    /** parentid (GET). */
    private Object forumsByParent(Req q) {
        Forum f = st.forums.get(q.i("parentid", 0));
        List<Forum> fs = f == null ? (q.i("parentid", 0) == 0 ? st.groups : List.of()) : f.children;
        return ok(o("code", "0", "message", "success", "data", forumTree(fs, false)));
    }

    /** oauth_token: the ad board groups, each with its boards under "data". */
    private Object adForums() {
        List<Object> l = new ArrayList<>();
        for (Forum g : st.groups) if (g.ad) {
            List<Forum> all = new ArrayList<>();
            for (Forum f : g.children) { all.add(f); all.addAll(f.children); }
            l.add(o("fid", s(g.fid), "name", g.name, "data", forumTree(all, false)));
        }
        return ok(l);
    }

    /** GET Constant.GG: ad categories (seed) with the threads of their boards. */
    private Object gg() { return ok(o("data", adCategories(false))); }

    /** GET &module=extend&script=adv&method=get_adv_info: data[] {displayorder, short_title, title, typeid, url, list[]}. */
    private Object advInfo() { return ok(adCategories(true)); }

    /** Each ad category as {type{...}, thread_list[]}, or flat as {...type fields, list[]}. */
    private List<Object> adCategories(boolean flat) {
        List<Object> l = new ArrayList<>();
        int order = 0;
        for (JsonElement e : st.seed.getAsJsonArray("adCategories")) {
            JsonObject c = e.getAsJsonObject();
            int fid = c.get("fid").getAsInt();
            List<Object> tl = new ArrayList<>();
            int i = 0;
            for (Thread t : st.threadsIn(st.subtree(fid), t -> true))
                // "url" carries the tid: GGWebViewActivity opens the thread with it
                tl.add(o("name", t.subject, "url", s(t.tid), "tid", s(t.tid), "typeid", Store.str(c, "typeid"),
                        "displayorder", s(i++), "start_time", s(t.dateline), "end_time", "0"));
            Map<String, Object> type = o("typeid", Store.str(c, "typeid"), "title", Store.str(c, "title"), "short_title", Store.str(c, "short_title"),
                    "url", img(base, Store.str(c, "icon")), "fid", s(fid), "displayorder", s(order++));
            if (flat) type.put("list", tl);
            l.add(flat ? type : o("type", type, "thread_list", tl));
        }
        return l;
    }

    String threadUrl(int tid) { return base + "/forum.php?mod=viewthread&tid=" + tid; }

    private JsonObject sort(int sortid) {
        for (JsonElement e : st.seed.getAsJsonArray("classified"))
            if (e.getAsJsonObject().get("sortid").getAsInt() == sortid) return e.getAsJsonObject();
        return null;
    }

    /** fid, oauth_token -> data[] {typeid (= sortid), typename}. */
    private Object classifiedTypes(Req q) {
        Forum f = st.forums.get(q.i("fid", 0));
        if (f == null) return r("-1", "版块不存在", null);
        List<Object> l = new ArrayList<>();
        for (int id : f.sortids) {
            JsonObject so = sort(id);
            if (so != null) l.add(o("typeid", s(id), "typename", Store.str(so, "name")));
        }
        return ok(l);
    }

    /** typeid (= sortid) -> data[] {optionid, title, type, identifier, expiration, required, unit, choices[]{choice_id, choice_name, sub_choice}}. */
    private Object classifiedOptions(Req q) {
        List<Object> l = options(q.i("typeid", 0));
        return l == null ? r("-1", "分类信息不存在", null) : ok(l);
    }

    List<Object> options(int sortid) {
        JsonObject so = sort(sortid);
        if (so == null) return null;
        List<Object> l = new ArrayList<>();
        for (JsonElement e : so.getAsJsonArray("options")) {
            JsonObject op = e.getAsJsonObject();
            List<Object> ch = new ArrayList<>();
            if (op.has("choices")) for (JsonElement c : op.getAsJsonArray("choices"))
                ch.add(o("choice_id", Store.str(c.getAsJsonObject(), "id"), "choice_name", Store.str(c.getAsJsonObject(), "name"), "sub_choice", null));
            l.add(o("optionid", Store.str(op, "optionid"), "title", Store.str(op, "title"), "type", Store.str(op, "type"),
                    "identifier", Store.str(op, "identifier"), "expiration", "0", "required", Store.str(op, "required"),
                    "unit", Store.str(op, "unit"), "choices", ch));
        }
        return l;
    }

    /** fid -> data.data[] thread types {id, typeid, name}. */
    private Object postInfo(Req q) {
        Forum f = st.forums.get(q.i("fid", 0));
        if (f == null) return r("-1", "版块不存在", null);
        List<Object> l = new ArrayList<>();
        for (JsonElement e : f.threadtypes) {
            JsonObject t = e.getAsJsonObject();
            l.add(o("id", Store.str(t, "typeid"), "typeid", Store.str(t, "typeid"), "name", Store.str(t, "name")));
        }
        return ok(o("fid", s(f.fid), "name", f.name, "data", l));
    }

    // ---- threads ----
    String typeName(Thread t) {
        Forum f = st.forums.get(t.fid);
        if (t.sortid != 0) {
            JsonObject so = sort(t.sortid);
            return so == null ? "" : Store.str(so, "name");
        }
        if (f != null) for (JsonElement e : f.threadtypes)
            if (e.getAsJsonObject().get("typeid").getAsInt() == t.typeid) return Store.str(e.getAsJsonObject(), "name");
        return "";
    }

    List<Object> attachments(List<Integer> aids) {
        List<Object> l = new ArrayList<>();
        for (int aid : aids) {
            Attach a = st.attachments.get(aid);
            if (a == null) continue;
            int[] wh = st.size(a.key);
            l.add(o("aid", s(a.aid), "attachment", img(base, a.key), "url", img(base, a.key),
                    "width", wh[0] > 0 ? s(wh[0]) : null, "height", wh[1] > 0 ? s(wh[1]) : null));
        }
        return l;
    }

    static String summary(String msg) {
        String t = msg.replaceAll("\\[[^\\]]*\\]", "").replace('\n', ' ').trim();
        return t.length() > 100 ? t.substring(0, 100) : t;
    }

    boolean digest(Thread t) {
        return t.digest || !t.thumbups.isEmpty() || !st.supports.getOrDefault(t.tid, Set.of()).isEmpty();
    }

    Map<String, Object> threadItem(Thread t) {
        FUser a = st.fusers.get(t.authorid);
        Post first = st.firstPost(t.tid);
        List<Object> atts = attachments(first == null ? List.of() : first.aids);
        return o("tid", s(t.tid), "fid", s(t.fid), "authorid", s(t.authorid), "author", a == null ? "" : a.username,
                "avatar", avatar(a), "dateline", date(t.dateline), "lastpost", date(t.lastpost), "subject", t.subject,
                "summary", first == null ? "" : summary(first.message), "replies", s(st.replies(t.tid)), "views", s(t.views),
                "typeid", s(t.sortid != 0 ? t.sortid : t.typeid), "typename", typeName(t), "sortid", s(t.sortid),
                "name", st.forumName(t.fid), "digest", digest(t) ? "1" : "0", "displayorder", s(t.displayorder),
                "attachment", atts.isEmpty() ? "" : ((Map<?, ?>) atts.get(0)).get("attachment"), "url", threadUrl(t.tid));
    }

    private Map<String, Object> pageData(List<?> all, int page, int size) {
        int max = Math.max(1, (all.size() + size - 1) / size);
        List<Object> items = new ArrayList<>();
        for (Object t : Store.page(all, page, size)) items.add(t instanceof Thread ? threadItem((Thread) t) : t);
        return o("page", s(Math.max(page, 1)), "nextpage", page < max ? s(page + 1) : "0", "maxpage", s(max),
                "count", s(all.size()), "data", items);
    }

    /** GET fid, filter (""|digest|hot), [typeid], page -> data.data[] threads. */
    private Object threadList(Req q) {
        if (st.forums.get(q.i("fid", 0)) == null) return r("-1", "版块不存在", null);
        String filter = q.p("filter");
        int typeid = q.i("typeid", 0);
        List<Thread> ts = st.threadsIn(st.subtree(q.i("fid", 0)), t ->
                (typeid == 0 || t.typeid == typeid || t.sortid == typeid)
                        && (!filter.equals("digest") || digest(t)) && (!filter.equals("hot") || st.replies(t.tid) > 0));
        if (filter.equals("hot")) ts.sort((a, b) -> st.replies(b.tid) - st.replies(a.tid));
        return ok(pageData(ts, q.i("page", 1), PAGE));
    }

    /** _keyword, fid (0 = all), page. */
    private Object search(Req q) {
        String kw = q.p("_keyword").trim();
        if (kw.isEmpty()) return r("-1", "请输入关键字", null);
        int fid = q.i("fid", 0);
        List<Thread> ts = st.threadsIn(fid > 0 ? st.subtree(fid) : null, t -> {
            Post p = st.firstPost(t.tid);
            return t.subject.contains(kw) || (p != null && p.message.contains(kw));
        });
        return ok(pageData(ts, q.i("page", 1), PAGE));
    }

    /** tid -> thread with its first post's message and attachments; counts a view. */
    private Object details(Req q) {
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return r("-1", "帖子不存在", null);
        t.views++;
        Post first = st.firstPost(t.tid);
        Map<String, Object> d = threadItem(t);
        d.put("message", first == null ? "" : first.message);
        d.put("pid", first == null ? "" : s(first.pid));
        d.put("attachments", attachments(first == null ? List.of() : first.aids));
        return ok(d);
    }

    Map<String, Object> postItem(Post p) {
        FUser a = st.fusers.get(p.authorid);
        return o("pid", s(p.pid), "tid", s(p.tid), "fid", s(p.fid), "authorid", s(p.authorid), "author", a == null ? "" : a.username,
                "avatar", avatar(a), "dateline", date(p.dateline), "message", p.message, "position", s(p.position),
                "first", p.first ? "1" : "0", "attachments", attachments(p.aids));
    }

    /** tid, page, only (1 = thread author only), sort (ASC|DESC) -> data.data[] replies, 30 a page. */
    private Object threadPosts(Req q) {
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return r("-1", "帖子不存在", null);
        List<Object> ps = new ArrayList<>();
        List<Post> all = st.postsOf(t.tid);
        if ("DESC".equalsIgnoreCase(q.p("sort"))) java.util.Collections.reverse(all);
        for (Post p : all) if (!p.first && (q.i("only", 0) != 1 || p.authorid == t.authorid)) ps.add(postItem(p));
        return ok(pageData(ps, q.i("page", 1), POSTS_PAGE));
    }

    /** tid -> data {type (sort name), sortid, res[] {title, identifier, type, value, show_val[]}}. */
    private Object classifiedByTid(Req q) {
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return r("-1", "帖子不存在", null);
        JsonObject so = sort(t.sortid);
        if (so == null) return ok(o("type", "", "sortid", "0", "res", List.of()));
        List<Object> res = new ArrayList<>();
        for (JsonElement e : so.getAsJsonArray("options")) {
            JsonObject op = e.getAsJsonObject();
            String v = t.options.get(Store.str(op, "optionid"));
            if (v == null) continue;
            List<String> shown = new ArrayList<>();
            for (String one : v.split("\t")) {
                String name = one;
                if (op.has("choices")) for (JsonElement c : op.getAsJsonArray("choices"))
                    if (Store.str(c.getAsJsonObject(), "id").equals(one)) name = Store.str(c.getAsJsonObject(), "name");
                shown.add(name + (op.has("unit") ? " " + Store.str(op, "unit") : ""));
            }
            res.add(o("optionid", Store.str(op, "optionid"), "title", Store.str(op, "title"), "identifier", Store.str(op, "identifier"),
                    "type", Store.str(op, "type"), "value", String.join(",", shown), "show_val", shown));
        }
        return ok(o("type", Store.str(so, "name"), "sortid", s(t.sortid), "res", res));
    }

    static List<Integer> aids(String s) {
        List<Integer> l = new ArrayList<>();
        for (String a : s.split("[|,\\s]+")) try { int id = Integer.parseInt(a.trim()); if (!l.contains(id)) l.add(id); } catch (NumberFormatException ignored) { }
        return l;
    }

    /** fid, typeid (a sortid on classified boards), _subject, _message, _attachids ("|"-joined aids), oauth_token -> data.tid. */
    private Object newThread(Req q, FUser me) {
        if (me == null) return needLogin();
        Forum f = st.forums.get(q.i("fid", 0));
        if (f == null) return r("-1", "版块不存在", null);
        if (q.p("_subject").trim().isEmpty()) return r("-2", "标题不能为空", null);
        if (q.p("_message").trim().isEmpty()) return r("-3", "内容不能为空", null);
        int typeid = q.i("typeid", 0);
        Thread t = st.newThread(me, f.fid, typeid, q.p("_subject").trim(), q.p("_message"), aids(q.p("_attachids")));
        if (f.sortids.contains(typeid)) t.sortid = typeid;
        return r("0", "发帖成功", o("tid", s(t.tid), "pid", s(st.firstPost(t.tid).pid), "fid", s(t.fid)));
    }

    /** fid, tid, pid (the post answered; may be empty), _message, oauth_token -> a reply post of the thread, data.pid. */
    private Object reply(Req q, FUser me) {
        if (me == null) return needLogin();
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return r("-1", "帖子不存在", null);
        if (q.p("_message").trim().isEmpty()) return r("-3", "内容不能为空", null);
        Post p = st.newPost(me, t, q.p("_message"), null);
        return r("0", "回复成功", o("pid", s(p.pid), "tid", s(t.tid), "fid", s(t.fid)));
    }

    /** fid, Filedata (multipart file), oauth_token -> data.aid. */
    private Object uploadImage(Req q, FUser me) {
        if (me == null) return needLogin();
        Req.Part file = q.files.get("Filedata");
        if (file == null) return r("-2", "没有上传文件", null);
        Attach a = st.newAttach(me, file);
        return ok(o("aid", s(a.aid), "url", img(base, a.key)));
    }

    /** fid, tid, sortid, options (JSON array of {optionid, text[]|value}), oauth_token -> data.tag "1". */
    private Object postClassified(Req q, FUser me) {
        if (me == null) return needLogin();
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return r("-1", "帖子不存在", o("tag", "0"));
        if (t.authorid != me.uid) return r("-2", "没有权限", o("tag", "0"));
        t.sortid = q.i("sortid", t.sortid);
        if (!applyOptions(t, q.p("options"))) return r("-3", "分类信息格式错误", o("tag", "0"));
        return ok(o("tag", "1", "tid", s(t.tid)));
    }

    /** Stores classified values from a JSON array of {optionid, text[] | value}; false if it is not such JSON. */
    boolean applyOptions(Thread t, String json) {
        try {
            JsonArray arr = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement e : arr) {
                JsonObject op = e.getAsJsonObject();
                String id = Store.str(op, "optionid");
                List<String> vals = new ArrayList<>();
                if (op.has("text") && op.get("text").isJsonArray()) for (JsonElement v : op.getAsJsonArray("text")) vals.add(v.getAsString());
                else if (op.has("value") && !op.get("value").isJsonNull()) vals.add(op.get("value").getAsString());
                if (!id.isEmpty() && !vals.isEmpty()) t.options.put(id, String.join("\t", vals));
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** tid, message, oauth_token -> result "1". */
    private Object report(Req q, FUser me) {
        if (me == null) return needLogin();
        if (q.p("message").trim().isEmpty()) return r("-2", "请填写投诉内容", null);
        Thread t = st.threads.get(q.i("tid", 0));
        if (t != null) t.reports.add(me.uid);
        return r("0", "投诉成功", o("tid", q.p("tid")));
    }

    // ---- member lists ----
    /** oauth_token, tid, token_uid -> adds the thread to the favourites. */
    private Object favorite(Req q, FUser me) {
        if (me == null) return needLogin();
        Thread t = st.threads.get(q.i("tid", 0));
        if (t == null) return r("-1", "帖子不存在", null);
        for (Store.Fav f : st.favs.values()) if (f.uid == me.uid && f.tid == t.tid) return r("-2", "您已经收藏过该帖子", o("favid", s(f.favid)));
        Store.Fav f = new Store.Fav();
        f.favid = st.id();
        f.uid = me.uid;
        f.tid = t.tid;
        f.dateline = now();
        st.favs.put(f.favid, f);
        return r("0", "收藏成功", o("favid", s(f.favid)));
    }

    /** oauth_token, page -> data.data[] favourite threads. */
    private Object favorites(Req q, FUser me) {
        if (me == null) return needLogin();
        List<Object> l = new ArrayList<>();
        List<Store.Fav> fs = new ArrayList<>(st.favs.values());
        java.util.Collections.reverse(fs);
        for (Store.Fav f : fs) {
            Thread t = st.threads.get(f.tid);
            if (f.uid == me.uid && t != null) {
                Map<String, Object> item = threadItem(t);
                item.put("favid", s(f.favid));
                l.add(item);
            }
        }
        return ok(pageData(l, q.i("page", 1), PAGE));
    }

    /** oauth_token, page -> data.data[] my threads (subject, dateline, tid, fid, authorid, name, views). */
    private Object myThreads(Req q, FUser me) {
        if (me == null) return needLogin();
        return ok(pageData(st.threadsIn(null, t -> t.authorid == me.uid), q.i("page", 1), PAGE));
    }

    /** oauth_token, page -> data.nextpage, data.data[] my replies (author, avatar, dateline, summary, tid, fid, authorid). */
    private Object myPosts(Req q, FUser me) {
        if (me == null) return needLogin();
        List<Object> l = new ArrayList<>();
        List<Post> ps = new ArrayList<>(st.posts.values());
        java.util.Collections.reverse(ps);
        for (Post p : ps) if (p.authorid == me.uid && !p.first) {
            Map<String, Object> item = postItem(p);
            Thread t = st.threads.get(p.tid);
            item.put("summary", summary(p.message));
            item.put("subject", t == null ? "" : t.subject);
            l.add(item);
        }
        return ok(pageData(l, q.i("page", 1), PAGE));
    }
}
