/*
 * Robolectric tests that drive the app's ad screens against a local replacement server, seeding
 * data by posting straight to the server's endpoints. Before each test a freshly registered
 * account is written into the "Config" preferences and the static G.USERID and
 * MainApplication.OAUTH_TOKEN fields, so every activity starts logged in. A test usually creates a
 * classified ad with a unique subject, builds a screen with Robolectric.buildActivity, and polls
 * with waitUntil until the asynchronous loads arrive. It then checks the views and the intents
 * that clicks start. The helpers at the end find list rows, dialog buttons and edit fields by
 * their shown text or type.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.activity.ADDetialsActivity;
import com.evsanor.singapore.activity.ADMODEActivity;
import com.evsanor.singapore.activity.ADTJSJItemActivity;
import com.evsanor.singapore.activity.GGWebViewActivity;
import com.evsanor.singapore.activity.NewAdActivity;
import com.evsanor.singapore.bean.G;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part A ad jobs (ads home, a board's classified ads, ad detail, posting an ad, recommended
 * ad threads) driven through their screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * Started once for the whole class in startServer and shared by every test.
     */
    private static ReplacementServer server;
    /**
     * Base URL built from the server's port; board() puts it into the list URL that ADMODEActivity
     * fetches.
     */
    private static String host;
    /**
     * Random start so subjects and phone numbers differ between runs; each use increments it, so a
     * start of 123456 gives "ad home 123456" and the next subject ends in 123457. row() matches
     * exact text, so this uniqueness is what lets a test find its own ad.
     */
    private static int seq = new Random().nextInt(900000);

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is read only after start returns, so host is built from the running server.
        server = TestServer.start();
        host = "http://localhost:" + server.port();
    }

    @After
    public void settle() throws Exception {
        // JUnit runs this after every test, whether it passed or failed.
        TestServer.settle();
    }

    @Before
    public void loggedIn() throws Exception {
        // A new account per test keeps each test's threads and follows apart; me[0] is the cloud
        // uid and me[1] the forum token.
        String[] me = forumUser();
        // commit writes synchronously, so the preferences are in place before any activity is
        // built below.
        app().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("USERID", me[0])
                .putString("outh_token", me[1]).commit();
        // The static fields are set as well as the preferences, so code reading either one sees
        // the same user.
        G.USERID = me[0];
        MainApplication.OAUTH_TOKEN = me[1];
    }

    // ---- ads home ----

    @Test
    public void adTabShowsBoardsAndCategoriesAndOpensBoard() throws Exception {
        String subject = "ad home " + seq++;
        classifiedAd(MainApplication.OAUTH_TOKEN, subject);

        // setup() takes the activity through create, start and resume, so its views exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_ad).performClick();
        // Runs the work posted by the tab switch, so the ad tab's views are present before they
        // are looked up.
        ShadowLooper.idleMainLooper();
        final ListView boards = (ListView) main.findViewById(R.id.sl_admode2);
        final GridView categories = (GridView) main.findViewById(R.id.gv_adbottom);
        // The lists are filled by network answers, so the test polls instead of asserting at once.
        waitUntil("ad boards and categories", () -> boards.getAdapter() != null && boards.getAdapter().getCount() > 0
                && categories.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tuijianshangjia).getVisibility());
        // The first board is 房屋出租, the same board that board() targets with fid 11.
        assertEquals("房屋出租", text(boards.getAdapter().getView(0, null, boards), R.id.tv_adelvtopname));

        // The toggle shows the list form (sl_admode2) and hides the grid form (sl_admode1).
        main.findViewById(R.id.iv_admode).performClick(); // grid -> list
        assertEquals(View.VISIBLE, boards.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sl_admode1).getVisibility());

        // Clicking the first board must start ADMODEActivity with fid 11 and a URL that ends in
        // that fid.
        boards.performItemClick(boards.getAdapter().getView(0, null, boards), 0, 0);
        Intent board = shadowOf(main).getNextStartedActivity();
        assertEquals(ADMODEActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("11", board.getStringExtra("fid"));
        assertTrue(board.getStringExtra("url").endsWith("&fid=11"));

        // the tab's view made anew (the fragment kept) shows both lists again
        android.support.v4.app.Fragment ad = main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // Detaching and reattaching rebuilds the fragment's view while keeping the fragment
        // instance, so the new lists must be filled again.
        main.getSupportFragmentManager().beginTransaction().detach(ad).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(ad).commitNow();
        final ListView boardsAgain = (ListView) ad.getView().findViewById(R.id.sl_admode2);
        final GridView categoriesAgain = (GridView) ad.getView().findViewById(R.id.gv_adbottom);
        waitUntil("lists of the new view", () -> boardsAgain.getAdapter() != null && boardsAgain.getAdapter().getCount() > 0
                && categoriesAgain.getAdapter() != null && categoriesAgain.getAdapter().getCount() > 0);

        // no cached top ads: the tab removed before their answer comes is left alone when it comes
        ACache.get(main).clear();
        main.getSupportFragmentManager().beginTransaction().detach(ad).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(ad).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(ad).commitNow();
        waitUntil("top ads cached", () -> ACache.get(main).getAsObject("topGGJson") != null);
    }

    // ---- a board's classified ads, by type ----

    @Test
    public void boardListsAdsAndOffersItsTypesForPosting() throws Exception {
        String subject = "ad list " + seq++;
        classifiedAd(MainApplication.OAUTH_TOKEN, subject);

        ADMODEActivity mode = Robolectric.buildActivity(ADMODEActivity.class, board()).setup().get();
        assertEquals("房屋出租", ((TextView) mode.findViewById(R.id.title)).getText().toString());
        final ListView list = (ListView) mode.findViewById(R.id.listview_ggmode);
        waitUntil("ads listed", () -> row(list, R.id.tv_alltzcontent, subject) >= 0);
        // pd is the progress dialog; once it is hidden, the posting types have loaded.
        waitUntil("types loaded", () -> !mode.pd.isShowing());
        // pd is shown again so the refresh has something to hide. The refresh runs with a null
        // view, and the looper idles a second of posted work.
        mode.pd.show(); // a pull-down fetches the types again; they are not listed twice
        mode.onHeaderRefresh(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil("types loaded again", () -> !mode.pd.isShowing());

        mode.findViewById(R.id.iv_fatie).performClick();
        LinearLayout types = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.linearlayout);
        // Exactly one type row after two loads proves the refresh replaced the types and did not
        // append them.
        assertEquals(1, types.getChildCount());
        assertEquals("房屋出租", text(types.getChildAt(0), R.id.tv_1));
        types.getChildAt(0).performClick();
        Intent post = shadowOf(mode).getNextStartedActivity();
        assertEquals(NewAdActivity.class.getName(), post.getComponent().getClassName());
        // The chosen type's sort id (1) and the board's fid (11) are passed on to the posting
        // screen.
        assertEquals("1", post.getStringExtra("sortid"));
        assertEquals("11", post.getStringExtra("fid"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(mode).getNextStartedActivity();
        assertEquals(ADDetialsActivity.class.getName(), detail.getComponent().getClassName());
    }

    // ---- classified ad detail ----

    @Test
    public void detailShowsAdWithItsClassifiedFieldsAndTakesAComplaint() throws Exception {
        String subject = "ad detail " + seq++;
        // The token of a second, new user is used, so the logged-in user is not the author and can
        // follow the advertiser.
        classifiedAd(forumUser()[1], subject); // another user's ad, to follow
        ADMODEActivity mode = Robolectric.buildActivity(ADMODEActivity.class, board()).setup().get();
        final ListView list = (ListView) mode.findViewById(R.id.listview_ggmode);
        waitUntil("ads listed", () -> row(list, R.id.tv_alltzcontent, subject) >= 0);
        // The position is looked up again after the wait, because the list may have changed while
        // it was polled.
        int pos = row(list, R.id.tv_alltzcontent, subject);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);

        // The detail screen is built from the very intent that the list click started.
        ADDetialsActivity detail = Robolectric.buildActivity(ADDetialsActivity.class,
                shadowOf(mode).getNextStartedActivity()).setup().get();
        final LinearLayout fields = (LinearLayout) detail.findViewById(R.id.classfid_layout);
        // Child 0 is the sort heading and later children are fields, so more than one child means
        // at least one field has arrived.
        waitUntil("detail and classified fields", () -> fields.getChildCount() > 1);
        assertEquals(subject, ((TextView) detail.findViewById(R.id.tv_biaoti)).getText().toString());
        assertEquals("房屋出租", ((TextView) fields.getChildAt(0)).getText().toString());
        assertEquals("户型", text(fields.getChildAt(1), R.id.text_title));
        // 二房式 is the option that classifiedAd picks with "text":["2"] for option 1.
        assertEquals("二房式", text(fields.getChildAt(1), R.id.text_content));

        detail.findViewById(R.id.tv_tousu).performClick();
        Dialog complaint = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only toasts; the dialog is opened again below for a real
        // complaint.
        button(complaint, "确定").performClick(); // no reason given
        assertEquals("请输入投诉理由", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_tousu).performClick();
        complaint = ShadowDialog.getLatestDialog();
        // The first EditText found in the dialog's view tree takes the reason.
        editText(complaint.getWindow().getDecorView()).setText("虚假信息");
        button(complaint, "确定").performClick();
        waitForToast("投诉成功");

        // After following, a new activity built from the same intent must read the followed state
        // back from the server.
        detail.findViewById(R.id.tv_dingyue).performClick(); // follow the advertiser; the reopened ad knows it
        waitForToast("订阅成功");
        ADDetialsActivity again = Robolectric.buildActivity(ADDetialsActivity.class, detail.getIntent()).setup().get();
        waitUntil("still followed", () -> "已订阅".equals(((TextView) again.findViewById(R.id.tv_dingyue)).getText().toString()));
    }

    // ---- post a classified ad ----

    @Test
    public void postAdWithItsClassifiedFields() throws Exception {
        Intent post = new Intent(app(), NewAdActivity.class).putExtra("fid", "11").putExtra("sortid", "1");
        NewAdActivity ad = Robolectric.buildActivity(NewAdActivity.class, post).setup().get();
        final LinearLayout form = (LinearLayout) ad.findViewById(R.id.layout);
        // Sort 1 yields five form rows; their view ids are the option ids, which is why ids 2 and
        // 5 are used below.
        waitUntil("form built", () -> form.getChildCount() == 5);

        String subject = "new ad " + seq++;
        ((EditText) ad.findViewById(R.id.titleEditText)).setText(subject);
        ((EditText) ad.findViewById(R.id.content_text)).setText("近地铁，拎包入住");
        ((EditText) ad.findViewById(2)).setText("1800"); // 租金 (option 2)
        ((EditText) ad.findViewById(5)).setText("81234567"); // 联系电话 (option 5)
        ad.findViewById(R.id.tv_fabu).performClick();
        waitForToast("上传成功！");
        // A successful upload finishes the screen.
        assertTrue(ad.isFinishing());

        // The newest thread is taken to be the last entry of the user's thread list.
        JSONObject thread = lastThread(MainApplication.OAUTH_TOKEN);
        assertEquals(subject, thread.getString("subject"));
        // res lists the options in order, so index 1 is option 2 and index 4 is option 5; the rent
        // comes back with the unit "新币/月" appended.
        JSONArray res = fm("module", "thread", "method", "get_classified_by_tid", "tid", thread.getString("tid"))
                .getJSONObject("data").getJSONArray("res");
        assertEquals("1800 新币/月", res.getJSONObject(1).getString("value"));
        assertEquals("81234567", res.getJSONObject(4).getString("value"));
    }

    @Test
    public void emptyTitleIsToasted() {
        Intent post = new Intent(app(), NewAdActivity.class).putExtra("fid", "11").putExtra("sortid", "1");
        NewAdActivity ad = Robolectric.buildActivity(NewAdActivity.class, post).setup().get();
        ad.findViewById(R.id.tv_fabu).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // The latest dialog must be closed, so a failed title check leaves no upload dialog
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no upload dialog left up
        assertFalse(ad.isFinishing());
    }

    // ---- recommended ad threads ----

    @Test
    public void categoryListsItsThreadsAndOpensOne() throws Exception {
        String subject = "ad recommended " + seq++;
        classifiedAd(MainApplication.OAUTH_TOKEN, subject);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_ad).performClick();
        ShadowLooper.idleMainLooper();
        final GridView categories = (GridView) main.findViewById(R.id.gv_adbottom);
        waitUntil("ad categories", () -> categories.getAdapter().getCount() > 0);
        // Clicking the first category must open ADTJSJItemActivity.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        Intent item = shadowOf(main).getNextStartedActivity();
        assertEquals(ADTJSJItemActivity.class.getName(), item.getComponent().getClassName());

        ADTJSJItemActivity threads = Robolectric.buildActivity(ADTJSJItemActivity.class, item).setup().get();
        assertEquals("房屋出租", ((TextView) threads.findViewById(R.id.tv_adtjsjitemtitle)).getText().toString());
        ListView list = (ListView) threads.findViewById(R.id.lv_adtjsjitem);
        // No polling here: the thread list is expected to be filled by the time setup() returns.
        int pos = row(list, R.id.tv_adtjsjitemitemname, subject);
        assertTrue(pos >= 0);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        Intent web = shadowOf(threads).getNextStartedActivity();
        assertEquals(GGWebViewActivity.class.getName(), web.getComponent().getClassName());

        GGWebViewActivity view = Robolectric.buildActivity(GGWebViewActivity.class, web).setup().get();
        final TextView title = (TextView) view.findViewById(R.id.tv_biaoti);
        waitUntil("thread shown", () -> subject.equals(title.getText().toString()));
        // 近地铁 is the message body that classifiedAd posts.
        assertEquals("近地铁", ((TextView) view.findViewById(R.id.tv_zhengwen)).getText().toString());
    }

    // ---- helpers ----

    /** The intent the ads home gives for its first board (房屋出租, fid 11). */
    private static Intent board() {
        // Same title, fid and get_thread_by_fid URL as the extras checked in
        // adTabShowsBoardsAndCategoriesAndOpensBoard.
        return new Intent(app(), ADMODEActivity.class).putExtra("title", "房屋出租").putExtra("fid", "11")
                .putExtra("url", host + "/plugin.php?id=tt:api&module=thread&method=get_thread_by_fid&fid=11");
    }

    /** A cloud account with a forum account bound to it: {cloud uid, forum oauth_token, forum uid}. */
    static String[] forumUser() throws Exception {
        // "7" plus seq modulo ten million padded to seven digits gives an eight-digit number; a
        // seq of 42 gives "70000042".
        String phone = "7" + String.format("%07d", (seq++) % 10000000);
        // The code sent here is read back through server.lastCode and passed to register.
        post("/api.php?m=User&c=Member&a=sendVerifyCode", "telphone", phone, "areacode", "65");
        String uid = new JSONObject(post("/api.php?m=User&c=Member&a=register", "telphone", phone, "areacode", "65",
                "nickname", "n" + phone, "password", "pw", "verify", server.lastCode(phone))).getString("data");
        // The forum account is bound to the cloud account by passing its uid as token_uid.
        JSONObject d = fm("module", "member", "method", "do_register", "username", "ad" + phone, "password", "pw",
                "email", "ad" + phone + "@example.com", "token_uid", uid).getJSONObject("data");
        return new String[] {uid, d.getString("oauth_token"), d.getString("uid")};
    }

    /** A 房屋出租 ad (sort 1) on board 11 with 户型 二房式, made on the server directly. */
    private static String classifiedAd(String token, String subject) throws Exception {
        // The thread is created first, because its tid is needed to attach the classified option
        // afterwards.
        String tid = fm("module", "thread", "method", "do_newthread", "fid", "11", "typeid", "1", "_subject", subject,
                "_message", "近地铁", "_attachids", "", "oauth_token", token).getJSONObject("data").getString("tid");
        fm("module", "thread", "method", "do_post_classified", "fid", "11", "tid", tid, "sortid", "1",
                "options", "[{\"optionid\":\"1\",\"text\":[\"2\"]}]", "oauth_token", token);
        return tid;
    }

    private static JSONObject lastThread(String token) throws Exception {
        JSONArray mine = fm("module", "member", "method", "get_my_thread", "oauth_token", token)
                .getJSONObject("data").getJSONArray("data");
        // With no threads, index -1 makes getJSONObject throw JSONException.
        return mine.getJSONObject(mine.length() - 1);
    }

    private static JSONObject fm(String... kv) throws Exception {
        // Every forum call goes to one endpoint; module and method travel among the key-value
        // pairs.
        return new JSONObject(post("/plugin.php?id=tt:api", kv));
    }

    /** The position of the list row whose view id shows the text, or -1. */
    private static int row(ListView list, int id, String shown) {
        // The adapter is checked for null on each pass, so a list not yet filled gives -1; each
        // row is built fresh with a null convertView.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shown.equals(text(list.getAdapter().getView(i, null, list), id))) return i;
        }
        return -1;
    }

    private static String text(View row, int id) {
        // Throws if the row lacks the id or the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Button button(Dialog d, String label) {
        // Searches the dialog window's whole view tree for a Button showing the label.
        return find(d.getWindow().getDecorView(), Button.class, label);
    }

    private static EditText editText(View root) {
        return find(root, EditText.class, null);
    }

    private static <T extends View> T find(View v, Class<T> type, String label) {
        // Depth-first, checking each node before its children; a null label takes the first view
        // of the type, and the cast to TextView holds because Button and EditText are TextViews.
        if (type.isInstance(v) && (label == null || label.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        // Null when no view in this subtree matches.
        return null;
    }
}
