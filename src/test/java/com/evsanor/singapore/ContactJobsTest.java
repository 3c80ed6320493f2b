/*
 * Drives the contact screens under Robolectric against the replacement server: friends list, chat
 * entry, delete, nearby people, new-friend requests, nickname search and another user's page. Each
 * test makes cloud accounts directly on the server through dc, which maps a short method path onto
 * an api.php URL. It then sets the login state, opens the main screen on the contact tab or a
 * specific activity, and performs taps. After that it checks both the toasts and screen text and
 * the state on the server, again through dc. Friendship, requests and follows are set up or
 * checked through the User/Friend and User/Attention calls.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.activity.ADDetialsActivity;
import com.evsanor.singapore.activity.ContactAddFriendActivity;
import com.evsanor.singapore.activity.LouZhuActivity;
import com.evsanor.singapore.activity.NewFriendsActivity;
import com.evsanor.singapore.activity.OtherPhotoHomePageActivity;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.GGModeDataInfo;
import com.evsanor.singapore.constant.Constant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import localserver.ReplacementServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part A contact jobs (friends, nearby people, new friends and search, another user's page)
 * driven through their screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Assigned once by startServer and shared by every test.
     */
    private static ReplacementServer server;
    /**
     * Starts at a random value below 900000 and is raised for each account and each forum
     * username, so names stay distinct within a run.
     */
    private static int seq = new Random().nextInt(900000);

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    // ---- friends: list, chat, delete ----

    @Test
    public void friendListOpensChatAndDeletesFriend() throws Exception {
        // befriend creates and accepts a request. A non-empty RongCloud token lets the chat start.
        String me = member("me"), friend = member("friend");
        befriend(me, friend);
        loggedIn(me, "rong" + me);

        MainActivity main = contactTab();
        StickyListHeadersListView sticky = (StickyListHeadersListView) main.findViewById(R.id.list);
        // The sticky-header list wraps an ordinary ListView, and rows are read from that inner
        // list.
        final ListView list = sticky.getWrappedList();
        // row returns -1 until a row shows the friend's nickname, so this waits for the list to
        // load from the server.
        waitUntil("friend listed", () -> row(list, R.id.tv_friendname, nick(friend)) >= 0);
        int pos = row(list, R.id.tv_friendname, nick(friend));

        // Tapping the friend starts a chat, and the test expects the Targetid preference to hold
        // the friend's cloud uid.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos); // chat
        assertEquals(friend, prefs().getString("Targetid", ""));

        // The long click is sent straight to the listener. The positive button of the dialog it
        // opens is 删除.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, pos);
        waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 删除
        waitForToast("删除成功");
        // After the delete, checkFriend on the server reports the two as no longer friends.
        assertEquals("false", dc("User/Friend/checkFriend", "uid", me, "friend_id", friend).getString("data"));
    }

    @Test
    public void chatWithoutIMConnectionIsToasted() throws Exception {
        String me = member("me"), friend = member("friend");
        befriend(me, friend);
        // With an empty token there is no IM connection, so tapping a friend only shows a toast.
        loggedIn(me, ""); // no RongCloud token, so no IM connection

        MainActivity main = contactTab();
        final ListView list = ((StickyListHeadersListView) main.findViewById(R.id.list)).getWrappedList();
        waitUntil("friend listed", () -> row(list, R.id.tv_friendname, nick(friend)) >= 0);
        int pos = row(list, R.id.tv_friendname, nick(friend));
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        assertEquals("融云连接失败,不能聊天", ShadowToast.getTextOfLatestToast());
    }

    // ---- nearby people -> profile ----

    @Test
    public void nearbyPersonOpensProfileToFollowAndAskFriendship() throws Exception {
        // Creating LocationService supplies the location fix the nearby tab uses. Both users are
        // placed at Constant.latitude and Constant.longitude so that each is near the other.
        Robolectric.buildService(LocationService.class).create(); // the location fix the tab uses
        String me = member("me"), other = member("near");
        dc("User/Member/setLocation", "uid", me, "latitude", Constant.latitude, "longitude", Constant.longitude);
        dc("User/Member/setLocation", "uid", other, "latitude", Constant.latitude, "longitude", Constant.longitude);
        loggedIn(me, "rong" + me);

        MainActivity main = contactTab();
        ((ViewPager) main.findViewById(R.id.pager_contact)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        final ListView near = (ListView) main.findViewById(R.id.lv_contactnear);
        waitUntil("nearby listed", () -> row(near, R.id.tv_nearitemname, nick(other)) >= 0);
        // The ListView's own count must match its adapter's, so every row is really shown.
        assertEquals(near.getAdapter().getCount(), near.getCount()); // the list itself shows the rows
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager_contact);
        // Going to page 0 and back to 2 rebuilds the nearby page's view. The new ListView must be
        // a different object and must load again.
        pager.setCurrentItem(0); // the nearby page leaves the pager and comes back with a new view
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        final ListView nearAgain = (ListView) main.findViewById(R.id.lv_contactnear);
        assertTrue(nearAgain != near);
        waitUntil("nearby listed again", () -> row(nearAgain, R.id.tv_nearitemname, nick(other)) >= 0);

        // Tapping your own row is refused with a toast, and no profile opens.
        int self = row(nearAgain, R.id.tv_nearitemname, nick(me));
        nearAgain.performItemClick(nearAgain.getAdapter().getView(self, null, nearAgain), self, self);
        assertEquals("本人不可以跳转", ShadowToast.getTextOfLatestToast());

        int pos = row(nearAgain, R.id.tv_nearitemname, nick(other));
        nearAgain.performItemClick(nearAgain.getAdapter().getView(pos, null, nearAgain), pos, pos);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherPhotoHomePageActivity.class.getName(), profile.getComponent().getClassName());

        OtherPhotoHomePageActivity page = Robolectric.buildActivity(OtherPhotoHomePageActivity.class, profile).setup().get();
        assertEquals(nick(other), ((TextView) page.findViewById(R.id.tv_otherpersonhomepagename)).getText().toString());
        TestServer.settle();
        // Before any friendship exists, the message button only toasts.
        page.findViewById(R.id.bt_sendsmsto).performClick();
        assertEquals("加好友才能聊天", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.bt_addneardingyue).performClick();
        waitForToast("订阅成功");
        assertEquals("true", dc("User/Attention/checkAttention", "uid", me, "attention_id", other).getString("data"));
        // The friend button sends a request, and the other user's request list on the server then
        // holds exactly one entry.
        page.findViewById(R.id.bt_addnearfriend).performClick();
        waitForToast("申请通过,正在处理你的请求");
        assertEquals(1, dc("User/Friend/getRequestList", "friend_id", other, "page", "1", "limit", "10")
                .getJSONObject("data").getJSONArray("list").length());
    }

    // ---- new friends, search by nickname ----

    @Test
    public void acceptRequestThenSearchByNickname() throws Exception {
        String me = member("me"), asker = member("asker"), found = member("found");
        // A pending request from asker to me is seeded, so it shows on the new-friends screen.
        dc("User/Friend/addRequest", "uid", asker, "friend_id", me);
        loggedIn(me, "rong" + me);

        MainActivity main = contactTab();
        main.findViewById(R.id.iv_contactaddfriend).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewFriendsActivity.class.getName(), intent.getComponent().getClassName());

        NewFriendsActivity newFriends = Robolectric.buildActivity(NewFriendsActivity.class, intent).setup().get();
        final ListView requests = (ListView) newFriends.findViewById(R.id.lv_newfriend);
        waitUntil("request listed", () -> row(requests, R.id.iv_requestfriendlistname, nick(asker)) >= 0);
        // Row 0 is the only request. Its accept button is an image, so the check is that it has a
        // drawable.
        View accept = requests.getAdapter().getView(0, null, requests).findViewById(R.id.iv_requestfriendlistjs);
        assertNotNull(((ImageView) accept).getDrawable()); // the button's picture (its word, 接受)
        accept.performClick();
        waitForToast("添加成功");
        assertEquals("true", dc("User/Friend/checkFriend", "uid", me, "friend_id", asker).getString("data"));
        // The accepted request leaves the list.
        assertEquals(0, requests.getAdapter().getCount());

        // The search field is clicked, not typed into, and the click opens
        // ContactAddFriendActivity.
        newFriends.findViewById(R.id.et_newfriendsearch).performClick();
        Intent search = shadowOf(newFriends).getNextStartedActivity();
        assertEquals(ContactAddFriendActivity.class.getName(), search.getComponent().getClassName());
        ContactAddFriendActivity add = Robolectric.buildActivity(ContactAddFriendActivity.class, search).setup().get();
        ((EditText) add.findViewById(R.id.et_searchfriend)).setText(nick(found));
        final ListView results = (ListView) add.findViewById(R.id.lv_search);
        waitUntil("search result", () -> results.getAdapter() != null && results.getAdapter().getCount() == 1
                && row(results, R.id.tv_contactsearchname, nick(found)) == 0);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent page = shadowOf(add).getNextStartedActivity();
        assertEquals(LouZhuActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(found, page.getStringExtra("authorid"));
        // flag is 1 when the page is opened from search, and 0 when it is opened from the ad
        // detail.
        assertEquals("1", page.getStringExtra("flag"));
    }

    // ---- another user's page ----

    @Test
    public void authorPageFromAdDetailFollowsAndAsksFriendship() throws Exception {
        String me = member("me"), author = member("author");
        // The author needs a forum account to post. The thread goes into board 11 with typeid 1,
        // and its subject includes the uid so it can be recognised.
        String authorToken = forumAccount(author);
        String tid = new JSONObject(post("/plugin.php?id=tt:api", "module", "thread", "method", "do_newthread",
                "fid", "11", "typeid", "1", "_subject", "louzhu " + author, "_message", "m", "oauth_token", authorToken))
                .getJSONObject("data").getString("tid");
        loggedIn(me, "rong" + me);

        // The ad detail screen reads its thread from a GGModeDataInfo passed as the ggModeDataInfo
        // extra, holding only tid and fid.
        GGModeDataInfo ad = new GGModeDataInfo();
        ad.setTid(tid);
        ad.setFid("11");
        ADDetialsActivity detail = Robolectric.buildActivity(ADDetialsActivity.class,
                new Intent(app(), ADDetialsActivity.class).putExtra("ggModeDataInfo", ad)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.tv_biaoti);
        waitUntil("ad shown", () -> ("louzhu " + author).equals(title.getText().toString()));
        detail.findViewById(R.id.rl_authorinfo).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LouZhuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("flag"));

        LouZhuActivity page = Robolectric.buildActivity(LouZhuActivity.class, intent).setup().get();
        final TextView name = (TextView) page.findViewById(R.id.tv_louzhu_name);
        // The name comes from the author's cloud profile nickname, and the level row is shown for
        // this author.
        waitUntil("cloud profile shown", () -> nick(author).equals(name.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_louzhu_level).getVisibility());
        TestServer.settle();
        page.findViewById(R.id.bt_louzhu_msg).performClick();
        assertEquals("加好友才能聊天", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btn_louzhu_dingyue).performClick();
        waitForToast("订阅成功");
        assertEquals("true", dc("User/Attention/checkAttention", "uid", me, "attention_id", author).getString("data"));
        page.findViewById(R.id.btn_louzhu_add_friend).performClick();
        waitForToast("申请通过,正在处理你的请求");
    }

    // ---- helpers ----

    /** The main screen on the contact tab. */
    private static MainActivity contactTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_contact).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** A phone (cloud) account made on the server directly; returns its uid. */
    private static String member(String prefix) throws Exception {
        // The phone number is 6 followed by seq modulo ten million, zero-padded to seven digits;
        // for example seq 123 gives 60000123. phoneUid returns the uid of the cloud account for
        // that phone.
        String phone = "6" + String.format("%07d", (seq++) % 10000000);
        return phoneUid(phone, prefix + phone);
    }

    /**
     * Reads the nickname stored on the server for the uid. Failures are rethrown unchecked, so it
     * can be called inside the wait conditions.
     */
    private static String nick(String uid) {
        try {
            return dc("User/Member/getInfo", "uid", uid).getJSONObject("data").getString("nickname");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A forum account bound to the cloud account; returns its oauth_token. */
    private static String forumAccount(String uid) throws Exception {
        // The username is c, the uid, x and seq. Raising seq keeps it distinct when one uid gets
        // several forum accounts.
        String name = "c" + uid + "x" + (seq++);
        return new JSONObject(post("/plugin.php?id=tt:api", "module", "member", "method", "do_register", "username", name,
                "password", "pw", "email", name + "@example.com", "token_uid", uid)).getJSONObject("data").getString("oauth_token");
    }

    private static void befriend(String a, String b) throws Exception {
        // The data field of addRequest is the request id. setRequest with status 1 then accepts
        // the request, which the friend-list tests rely on.
        String request = dc("User/Friend/addRequest", "uid", a, "friend_id", b).getString("data");
        dc("User/Friend/setRequest", "request_id", request, "status", "1");
    }

    /** Part A login state; an empty RongCloud token leaves chat unconnected. */
    private static void loggedIn(String uid, String rongToken) throws Exception {
        // Every login registers a new forum account bound to the uid and uses its token. The
        // preferences are cleared first, so nothing from an earlier test remains.
        String token = forumAccount(uid);
        prefs().edit().clear().putString("USERID", uid).putString("outh_token", token).putString("rong_token", rongToken).commit();
        G.USERID = uid;
        MainApplication.OAUTH_TOKEN = token;
    }

    private static JSONObject dc(String method, String... kv) throws Exception {
        // The method must have three parts separated by slashes, for example
        // User/Friend/checkFriend becomes /api.php?m=User&c=Friend&a=checkFriend. Fewer parts
        // throw ArrayIndexOutOfBoundsException.
        String[] m = method.split("/");
        return new JSONObject(post("/api.php?m=" + m[0] + "&c=" + m[1] + "&a=" + m[2], kv));
    }

    /** The position of the list row whose view id shows the text, or -1. */
    private static int row(ListView list, int id, String shown) {
        // A null adapter counts as having no rows. Each row view is built fresh, rows without the
        // view id are skipped, and the first exact text match wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (v != null && shown.equals(((TextView) v).getText().toString())) return i;
        }
        return -1;
    }
}
