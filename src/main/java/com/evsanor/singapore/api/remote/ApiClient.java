/*
 * Turns each forum API call into an asynchronous HTTP POST. Each method packs its arguments into
 * RequestParams through params, putAll or putBean, and post sends them with the shared
 * AsyncHttpClient to the URL built by url, handing the response to the caller's handler. The
 * client and its cookie store are made lazily, once each, by synchronized getters, and the store
 * is attached when the client is created, so every request carries and keeps the server's cookies.
 * uploadAvatar and uploadMedia report a missing file through the handler itself, while
 * uploadAttachment throws it. downloadFile and get do plain GETs of absolute URLs with the same
 * client.
 */
package com.evsanor.singapore.api.remote;

import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.bean.ChatUploadBean;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.GoodsFilterResultBean;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.json.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * The forum (Part B) HTTP API. Every call posts a form to Constant.HOST + "/api/<method name>"
 * whose fields are named as the method's arguments (Map arguments send their entries, beans
 * their fields, filter lists a JSON array in "filter"); the String before the handler is the
 * API version ("1"), sent as "version". One shared client keeps the login cookie ("auth") in
 * a PersistentCookieStore, so it survives restarts until logout.
 */
public class ApiClient {
    /**
     * Single client for every call, created on first use by client() and never replaced
     * afterwards.
     */
    private static AsyncHttpClient client;
    /**
     * Shared by client() and by outside callers of getCookieStore, so both see the same cookies.
     */
    private static PersistentCookieStore cookieStore;

    /**
     * Synchronized so that two threads making the first request at once cannot build two clients.
     */
    private static synchronized AsyncHttpClient client() {
        if (client == null) {
            // Built only on the first call; later calls reuse this instance with all its settings.
            client = new AsyncHttpClient();
            // Attached once here; every request through this client sends cookies from, and stores
            // response cookies into, this one store.
            client.setCookieStore(getCookieStore());
        }
        return client;
    }

    /** The store of the login cookie, shared with LoginHelper. */
    public static synchronized PersistentCookieStore getCookieStore() {
        // Needs MainApplication.getInstance() to be set, so no API call may run before the
        // application object exists.
        if (cookieStore == null) cookieStore = new PersistentCookieStore(MainApplication.getInstance());
        return cookieStore;
    }

    /**
     * Example: url("getPmList") gives Constant.HOST followed by "/api/getPmList"; the method name
     * is used verbatim as the path.
     */
    private static String url(String method) {
        return Constant.HOST + "/api/" + method;
    }

    /**
     * Takes alternating names and values. Example: params("1", "uid", 5L, "page", null) yields
     * uid=5 and version=1, page being dropped. Every even slot must be a String or the cast throws
     * ClassCastException.
     */
    private static RequestParams params(String version, Object... namesAndValues) {
        RequestParams params = new RequestParams();
        // The i + 1 bound stops before a lone trailing name, so with an odd count the last name is
        // dropped.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // Values may be any object; null ones are skipped here and never reach the form.
            Object value = namesAndValues[i + 1];
            // String.valueOf writes numbers in decimal and booleans as true or false, e.g.
            // subforum=false.
            if (value != null) params.put((String) namesAndValues[i], String.valueOf(value));
        }
        // A null version sends no version field at all.
        if (version != null) params.put("version", version);
        return params;
    }

    private static void putAll(RequestParams params, Map<String, String> map) {
        // A null map adds nothing; entries with a null key or a null value are skipped one by one.
        if (map == null) return;
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) params.put(e.getKey(), e.getValue());
        }
    }

    /** The bean's fields as form fields: values as text, lists of values joined by ",", other objects as JSON. */
    private static void putBean(RequestParams params, Object bean, String... skip) {
        if (bean == null) return;
        // Field names, and which fields appear, follow the shared Gson of JsonParser, so its
        // settings shape the form.
        JsonElement tree = JsonParser.getGson().toJsonTree(bean);
        // A bean that serialises to anything but a JSON object, such as a plain string, adds no
        // fields.
        if (!tree.isJsonObject()) return;
        JsonObject object = tree.getAsJsonObject();
        // The label lets a match in the inner skip loop move straight on to the next field.
        outer:
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            for (String s : skip) if (s.equals(e.getKey())) continue outer;
            JsonElement v = e.getValue();
            // Null fields are dropped, just as params drops null values.
            if (v == null || v.isJsonNull()) continue;
            if (v.isJsonPrimitive()) {
                // getAsString gives numbers as Gson wrote them, e.g. 12, and booleans as true or
                // false.
                params.put(e.getKey(), v.getAsString());
            } else if (v.isJsonArray() && allPrimitive(v)) {
                StringBuilder sb = new StringBuilder();
                for (JsonElement x : v.getAsJsonArray()) {
                    // The comma goes before every element except the first.
                    if (sb.length() > 0) sb.append(',');
                    sb.append(x.getAsString());
                }
                params.put(e.getKey(), sb.toString());
            } else {
                // Nested objects, and arrays holding any object, are sent as their JSON text, e.g.
                // [{"a":1}].
                params.put(e.getKey(), v.toString());
            }
        }
    }

    /**
     * True for an empty array, since the loop finds nothing to reject.
     */
    private static boolean allPrimitive(JsonElement array) {
        // Any non-primitive element, such as an object or a nested array, sends the whole array
        // down the JSON-text path.
        for (JsonElement x : array.getAsJsonArray()) if (!x.isJsonPrimitive()) return false;
        return true;
    }

    private static void post(String method, RequestParams params, ResponseHandlerInterface handler) {
        // Returns at once; the handler receives the result later, so callers must not expect the
        // response when this returns.
        client().post(url(method), params, handler);
    }

    // ---- login / register ----

    public static void login(String loginfield, String username, String password, String areacode,
                             Map<String, String> thirdPartyInfo, String thirdPartyType, String bindUsername,
                             String unionId, String thirdPartyId, String version, ResponseHandlerInterface handler) {
        // Fixed login fields go first; any of them that is null is left out by params.
        RequestParams p = params(version, "loginfield", loginfield, "username", username, "password", password,
                "areacode", areacode, "thirdPartyType", thirdPartyType, "bindUsername", bindUsername,
                "unionId", unionId, "thirdPartyId", thirdPartyId);
        // The third-party map follows; its non-null entries join the fixed fields.
        putAll(p, thirdPartyInfo);
        post("login", p, handler);
    }

    /**
     * Sends only the token map's entries and the version.
     */
    public static void weiboLogin(Map<String, String> token, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        putAll(p, token);
        post("weiboLogin", p, handler);
    }

    public static void wechatLogin(Map<String, String> token, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        putAll(p, token);
        post("wechatLogin", p, handler);
    }

    public static void register(String username, String password, String password2, String email, String areacode,
                                String mobile, String smscode, Map<String, String> loginResponseMap, String loginType,
                                String version, ResponseHandlerInterface handler) {
        // password2 is sent as given; no comparison with password is made here.
        RequestParams p = params(version, "username", username, "password", password, "password2", password2,
                "email", email, "areacode", areacode, "mobile", mobile, "smscode", smscode, "loginType", loginType);
        putAll(p, loginResponseMap);
        post("register", p, handler);
    }

    public static void checkUsername(String username, String version, ResponseHandlerInterface handler) {
        // checkUsername, checkEmail and checkPassword each send one field plus version.
        post("checkUsername", params(version, "username", username), handler);
    }

    public static void checkEmail(String email, String version, ResponseHandlerInterface handler) {
        post("checkEmail", params(version, "email", email), handler);
    }

    public static void checkPassword(String password, String version, ResponseHandlerInterface handler) {
        post("checkPassword", params(version, "password", password), handler);
    }

    /**
     * formDataJson goes as one text field; the caller must build the JSON.
     */
    public static void sendSmsCode(String areacode, String mobile, String type, String formDataJson, String version,
                                   ResponseHandlerInterface handler) {
        post("sendSmsCode", params(version, "areacode", areacode, "mobile", mobile, "type", type,
                "formDataJson", formDataJson), handler);
    }

    /**
     * registerStep1, verifyRegisterCode, registerWithEmail and registerUsername all send loginType
     * and the loginResponseMap entries besides their own fields; this class does not enforce any
     * order between them.
     */
    public static void registerStep1(String areacode, String mobile, Map<String, String> loginResponseMap,
                                     String loginType, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version, "areacode", areacode, "mobile", mobile, "loginType", loginType);
        putAll(p, loginResponseMap);
        post("registerStep1", p, handler);
    }

    public static void verifyRegisterCode(String smscode, Map<String, String> loginResponseMap, String loginType,
                                          String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version, "smscode", smscode, "loginType", loginType);
        putAll(p, loginResponseMap);
        post("verifyRegisterCode", p, handler);
    }

    public static void registerWithEmail(String password, String password2, String email,
                                         Map<String, String> loginResponseMap, String loginType, String version,
                                         ResponseHandlerInterface handler) {
        RequestParams p = params(version, "password", password, "password2", password2, "email", email,
                "loginType", loginType);
        putAll(p, loginResponseMap);
        post("registerWithEmail", p, handler);
    }

    public static void registerUsername(String username, Map<String, String> loginResponseMap, String loginType,
                                        String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version, "username", username, "loginType", loginType);
        putAll(p, loginResponseMap);
        post("registerUsername", p, handler);
    }

    public static void forgetPassword(String email, String username, String version, ResponseHandlerInterface handler) {
        // Either email or username may be null; params then sends only the other.
        post("forgetPassword", params(version, "email", email, "username", username), handler);
    }

    /** Ends the server session of the "auth" cookie. */
    public static void logout(String version, ResponseHandlerInterface handler) {
        // Only the request is sent; the local cookie store is not cleared here.
        post("logout", params(version), handler);
    }

    public static void getSettings(String version, ResponseHandlerInterface handler) {
        // Calls with no fields of their own still send version, since params adds it.
        post("getSettings", params(version), handler);
    }

    // ---- bindings ----

    public static void checkBindInfo(String version, ResponseHandlerInterface handler) {
        post("checkBindInfo", params(version), handler);
    }

    public static void getBindInfo(String version, ResponseHandlerInterface handler) {
        post("getBindInfo", params(version), handler);
    }

    public static void checkBindStatus(String version, ResponseHandlerInterface handler) {
        post("checkBindStatus", params(version), handler);
    }

    public static void bindMobile(String password, String areacode, String mobile, String smscode,
                                  Map<String, String> extraParams, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version, "password", password, "areacode", areacode, "mobile", mobile,
                "smscode", smscode);
        // The extra entries join after the mobile binding fields.
        putAll(p, extraParams);
        post("bindMobile", p, handler);
    }

    public static void unbindMobile(String token, String version, ResponseHandlerInterface handler) {
        post("unbindMobile", params(version, "token", token), handler);
    }

    public static void unbindTencent(String token, String version, ResponseHandlerInterface handler) {
        post("unbindTencent", params(version, "token", token), handler);
    }

    public static void bindThirdAccount(Map<String, String> params, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        // The parameter named params does not hide the params method: Java keeps method and
        // variable names apart, so params(version) above still calls the helper.
        putAll(p, params);
        post("bindThirdAccount", p, handler);
    }

    public static void unbindThirdAccount(long sina_uid, String version, ResponseHandlerInterface handler) {
        // The long is sent as decimal text.
        post("unbindThirdAccount", params(version, "sina_uid", sina_uid), handler);
    }

    public static void bindWechat(Map<String, String> data, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        putAll(p, data);
        post("bindWechat", p, handler);
    }

    public static void unbindWechat(long uid, String version, ResponseHandlerInterface handler) {
        post("unbindWechat", params(version, "uid", uid), handler);
    }

    // ---- users ----

    public static void getUserInfo(String version, ResponseHandlerInterface handler) {
        post("getUserInfo", params(version), handler);
    }

    public static void getNotice(String version, ResponseHandlerInterface handler) {
        post("getNotice", params(version), handler);
    }

    public static void uploadAvatar(File file, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        try {
            // RequestParams.put(String, File) throws FileNotFoundException when the file does not
            // exist; then no request is sent.
            p.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The handler is told directly, with status 0, no headers and no body, so the caller
            // gets the same failure callback as for a failed request.
            handler.sendFailureMessage(0, null, null, e);
            // Finish is sent too, so the handler's finish callback still runs as it would after a
            // real request.
            handler.sendFinishMessage();
            return;
        }
        post("uploadAvatar", p, handler);
    }

    public static void getUserSpace(UserBean user, String version, ResponseHandlerInterface handler) {
        // user must not be null; uid and username are read from it and sent as text.
        post("getUserSpace", params(version, "uid", user.getUid(), "username", user.getUsername()), handler);
    }

    public static void addFriend(long uid, String version, ResponseHandlerInterface handler) {
        // addFriend and deleteFriend send only the uid and version.
        post("addFriend", params(version, "uid", uid), handler);
    }

    public static void deleteFriend(long uid, String version, ResponseHandlerInterface handler) {
        post("deleteFriend", params(version, "uid", uid), handler);
    }

    // ---- private messages ----

    public static void getPmView(long touid, long page, String version, ResponseHandlerInterface handler) {
        // page is a long here, but String.valueOf gives the same text as for an int page.
        post("getPmView", params(version, "touid", touid, "page", page), handler);
    }

    public static void sendPm(long touid, long lastPmid, String message, String version,
                              ResponseHandlerInterface handler) {
        // lastPmid and message go with touid; a null message is left out.
        post("sendPm", params(version, "touid", touid, "lastPmid", lastPmid, "message", message), handler);
    }

    /** Uploads the bean's file (field "file") with its other fields; the answer is the attachment id. */
    public static void uploadMedia(ChatUploadBean upload, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        // filePath is left out of the text fields because that path is sent below as the file
        // part.
        putBean(p, upload, "filePath");
        try {
            // A null path throws NullPointerException from new File, which the catch below does
            // not cover.
            p.put("file", new File(upload.getFilePath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Same failure path as uploadAvatar: failure with status 0, then finish, and no
            // request.
            handler.sendFailureMessage(0, null, null, e);
            handler.sendFinishMessage();
            return;
        }
        post("uploadMedia", p, handler);
    }

    /** GETs a file by its URL. */
    public static void downloadFile(String url, String version, ResponseHandlerInterface handler) {
        // A GET of the absolute URL through the shared client, so stored cookies go with it; no
        // version field is sent.
        client().get(url, handler);
    }

    public static void deleteMessage(long touid, long pmid, String version, ResponseHandlerInterface handler) {
        post("deleteMessage", params(version, "touid", touid, "pmid", pmid), handler);
    }

    public static void getPmList(int page, String version, ResponseHandlerInterface handler) {
        // page is an int; its field text matches the long pages used elsewhere.
        post("getPmList", params(version, "page", page), handler);
    }

    public static void getNoticeList(int page, String version, ResponseHandlerInterface handler) {
        post("getNoticeList", params(version, "page", page), handler);
    }

    /**
     * This and the list calls below pair a member uid with a page number, both sent as decimal
     * text.
     */
    public static void getFriendList(long uid, int page, String version, ResponseHandlerInterface handler) {
        post("getFriendList", params(version, "uid", uid, "page", page), handler);
    }

    public static void getFollowerList(long uid, int page, String version, ResponseHandlerInterface handler) {
        post("getFollowerList", params(version, "uid", uid, "page", page), handler);
    }

    public static void getFollowingList(long uid, int page, String version, ResponseHandlerInterface handler) {
        post("getFollowingList", params(version, "uid", uid, "page", page), handler);
    }

    public static void getUserThreads(long uid, int page, String version, ResponseHandlerInterface handler) {
        post("getUserThreads", params(version, "uid", uid, "page", page), handler);
    }

    public static void getUserPosts(long uid, int page, String version, ResponseHandlerInterface handler) {
        post("getUserPosts", params(version, "uid", uid, "page", page), handler);
    }

    public static void getFavoriteList(long uid, int page, String version, ResponseHandlerInterface handler) {
        post("getFavoriteList", params(version, "uid", uid, "page", page), handler);
    }

    public static void feedback(String message, String contact, String version, ResponseHandlerInterface handler) {
        post("feedback", params(version, "message", message, "contact", contact), handler);
    }

    // ---- forums ----

    public static void getPageCategorys(String version, ResponseHandlerInterface handler) {
        post("getPageCategorys", params(version), handler);
    }

    public static void getForumIndex(String version, ResponseHandlerInterface handler) {
        post("getForumIndex", params(version), handler);
    }

    public static void getForumList(String version, ResponseHandlerInterface handler) {
        post("getForumList", params(version), handler);
    }

    public static void requestThreads(long gid, String version, ResponseHandlerInterface handler) {
        post("requestThreads", params(version, "gid", gid), handler);
    }

    public static void getForumDisplay(long fid, boolean subforum, int tppType, boolean threadsorts,
                                       List<GoodsFilterResultBean> filterList, int page, String version,
                                       ResponseHandlerInterface handler) {
        // Booleans become true or false. filterList is sent as Gson JSON text, so an empty list
        // gives [] and a null list gives the text null.
        post("getForumDisplay", params(version, "fid", fid, "subforum", subforum, "tppType", tppType,
                "threadsorts", threadsorts, "filter", JsonParser.getGson().toJson(filterList), "page", page), handler);
    }

    public static void getQuickSearchList(long fid, List<GoodsFilterResultBean> filterList, String version,
                                          ResponseHandlerInterface handler) {
        // Same filter encoding as getForumDisplay.
        post("getQuickSearchList", params(version, "fid", fid, "filter", JsonParser.getGson().toJson(filterList)),
                handler);
    }

    public static void getDiscoverCategories(String version, ResponseHandlerInterface handler) {
        post("getDiscoverCategories", params(version), handler);
    }

    public static void fetchAdvList(long typeid, int page, String version, ResponseHandlerInterface handler) {
        post("fetchAdvList", params(version, "typeid", typeid, "page", page), handler);
    }

    public static void getAdList(int type, String version, ResponseHandlerInterface handler) {
        post("getAdList", params(version, "type", type), handler);
    }

    /** The info feed (newest threads of the ad boards): PageBean of ThreadBean. */
    public static void getInfoList(int page, String version, ResponseHandlerInterface handler) {
        post("getInfoList", params(version, "page", page), handler);
    }

    /** The hot search keywords: PageBean of HotKeywordBean. */
    public static void getHotKeywords(String version, ResponseHandlerInterface handler) {
        post("getHotKeywords", params(version), handler);
    }

    /** A portal list of the home page (catid 70: the hottest threads): PageBean of ThreadBean. */
    public static void getPortalList(int catid, int page, String version, ResponseHandlerInterface handler) {
        post("getPortalList", params(version, "catid", catid, "page", page), handler);
    }

    // ---- threads ----

    public static void getThreadList(long fid, boolean attachments, int imagecount, boolean digest, int page,
                                     String version, ResponseHandlerInterface handler) {
        // attachments and digest are sent as true or false, imagecount and page as numbers.
        post("getThreadList", params(version, "fid", fid, "attachments", attachments, "imagecount", imagecount,
                "digest", digest, "page", page), handler);
    }

    public static void getThreadPage(long tid, int page, long viewpid, int ordertype, long authorid, String version,
                                     ResponseHandlerInterface handler) {
        // viewpid, ordertype and authorid are primitives, so they are always sent, zeros included.
        post("getThreadPage", params(version, "tid", tid, "page", page, "viewpid", viewpid,
                "ordertype", ordertype, "authorid", authorid), handler);
    }

    public static void thumbUp(long tid, String version, ResponseHandlerInterface handler) {
        post("thumbUp", params(version, "tid", tid), handler);
    }

    public static void recommendThread(long tid, String version, ResponseHandlerInterface handler) {
        post("recommendThread", params(version, "tid", tid), handler);
    }

    public static void favorite(long tid, String idtype, long favid, String version, ResponseHandlerInterface handler) {
        // favorite, setFavorite and toggleFavorite send the same tid, idtype and favid; only the
        // endpoint differs.
        post("favorite", params(version, "tid", tid, "idtype", idtype, "favid", favid), handler);
    }

    public static void setFavorite(long tid, String idtype, long favid, String version,
                                   ResponseHandlerInterface handler) {
        post("setFavorite", params(version, "tid", tid, "idtype", idtype, "favid", favid), handler);
    }

    public static void toggleFavorite(long tid, String idtype, long favid, String version,
                                      ResponseHandlerInterface handler) {
        post("toggleFavorite", params(version, "tid", tid, "idtype", idtype, "favid", favid), handler);
    }

    public static void submitPost(FormPostBean post, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        // Every non-null field of the bean is sent, with list fields comma-joined by putBean; no
        // field is skipped.
        putBean(p, post);
        post("submitPost", p, handler);
    }

    public static void postReply(FormPostBean post, String version, ResponseHandlerInterface handler) {
        RequestParams p = params(version);
        // Same encoding as submitPost; only the endpoint differs.
        putBean(p, post);
        post("postReply", p, handler);
    }

    public static void deletePost(long fid, long tid, long pid, String version, ResponseHandlerInterface handler) {
        // The four delete calls share fid, tid and pid; they differ only by endpoint.
        post("deletePost", params(version, "fid", fid, "tid", tid, "pid", pid), handler);
    }

    public static void deleteThread(long fid, long tid, long pid, String version, ResponseHandlerInterface handler) {
        post("deleteThread", params(version, "fid", fid, "tid", tid, "pid", pid), handler);
    }

    public static void adminDeletePost(long fid, long tid, long pid, String version,
                                       ResponseHandlerInterface handler) {
        post("adminDeletePost", params(version, "fid", fid, "tid", tid, "pid", pid), handler);
    }

    public static void adminDeleteThread(long fid, long tid, long pid, String version,
                                         ResponseHandlerInterface handler) {
        post("adminDeleteThread", params(version, "fid", fid, "tid", tid, "pid", pid), handler);
    }

    public static void getPortalArticle(long aid, String version, ResponseHandlerInterface handler) {
        post("getPortalArticle", params(version, "aid", aid), handler);
    }

    /** What the post page needs before writing: PageForumPrePostBean. */
    public static void getPrePost(String action, long fid, long tid, long pid, int typeid, String version,
                                  ResponseHandlerInterface handler) {
        post("getPrePost", params(version, "action", action, "fid", fid, "tid", tid, "pid", pid, "typeid", typeid),
                handler);
    }

    /** Uploads a picture of a post (field "file"): {aid, url}. */
    public static void uploadAttachment(long fid, File file, String version, ResponseHandlerInterface handler)
            throws FileNotFoundException {
        // Unlike uploadAvatar, a missing file is not turned into a handler failure: put throws
        // FileNotFoundException to the caller, nothing is sent, and the handler gets no callback.
        RequestParams p = params(version, "fid", fid);
        p.put("file", file);
        post("uploadAttachment", p, handler);
    }

    /** Reports a post (pid), thread (tid) or user (uid): MsgBean. */
    public static void report(long fid, long tid, long pid, long uid, String message, String url, String version,
                              ResponseHandlerInterface handler) {
        // The four ids are primitives, so all are sent, zeros included; message and url are
        // dropped when null.
        post("report", params(version, "fid", fid, "tid", tid, "pid", pid, "uid", uid, "message", message,
                "url", url), handler);
    }

    /** Threads whose subject or text holds the keyword: PageBean of ThreadBean. */
    public static void searchThreads(String keyword, int page, String version, ResponseHandlerInterface handler) {
        post("searchThreads", params(version, "keyword", keyword, "page", page), handler);
    }

    /** Members whose name holds the keyword: PageBean of UserBean. */
    public static void searchUsers(String keyword, int page, String version, ResponseHandlerInterface handler) {
        post("searchUsers", params(version, "keyword", keyword, "page", page), handler);
    }

    /** GETs an absolute URL (outside services, e.g. the map geocoder). */
    public static void get(String url, String version, ResponseHandlerInterface handler) {
        // Same as downloadFile: a GET with the stored cookies and no version field.
        client().get(url, handler);
    }
}
