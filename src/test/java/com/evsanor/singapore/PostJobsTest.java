/*
 * Exercises the forum posting screens under Robolectric against a local server. Threads, replies
 * and tweets are made either through the app's UI or directly through api() with the writer's
 * cookie. Results are checked in the screens' adapters, read by name through field(), and in the
 * server's thread pages. Two users are registered once for the class: pswriter's cookie lets setup
 * posts skip the UI, while login() switches the app's own session. Screens that start another
 * activity are followed by taking the next started intent and building that activity from it.
 * Results go back through receiveResult.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.PageViewthreadBean;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.ui.activity.forum.PostActivity;
import com.evsanor.singapore.ui.activity.forum.PostChoosePoiActivity;
import com.evsanor.singapore.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.ui.activity.forum.Viewthread2Activity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.bean.TweetBean;
import com.evsanor.singapore.main.media.SelectImageActivity;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.activity.member.UserSelectFriendsActivity;
import com.evsanor.singapore.ui.adapter.PostAdapter;
import com.evsanor.singapore.ui.fragment.forum.TweetPagerFragment;
import com.evsanor.singapore.ui.fragment.nav.TweetFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.List;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part B posting jobs (20-28): choosing a forum, writing a thread or a reply, @-mentions, the tweet
 * stream (comment, like, publish) and search, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    private static ReplacementServer server;
    /**
     * The session cookie of pswriter, taken from its register response and sent with api calls
     * that must act as that user.
     */
    private static String writerCookie;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Registered once for the class; tests later log in as pswriter with secret5, or as
        // psfriend with secret6.
        writerCookie = cookieOf(api("register", "username=pswriter&password=secret5&password2=secret5&email=pswriter@mail.example", null));
        // psfriend is later added as a friend, found by user search and used as the reader in
        // tweetStreamWith.
        api("register", "username=psfriend&password=secret6&password2=secret6&email=psfriend@mail.example", null);
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /**
     * Creates a thread as pswriter without the UI; the message is the subject plus a fixed suffix,
     * and both are URL-encoded.
     */
    private static long newThread(int fid, String subject) throws Exception {
        String r = api("submitPost", "action=newthread&fid=" + fid + "&subject=" + URLEncoder.encode(subject, "UTF-8")
                + "&message=" + URLEncoder.encode(subject + " 正文", "UTF-8"), writerCookie);
        // (?s) lets the dots span newlines and the lazy .*? stops at the first "tid":, so a body
        // like {"tid":42,...} gives 42; without a tid, replaceAll leaves the whole body and
        // parseLong throws.
        return Long.parseLong(r.replaceAll("(?s).*?\"tid\":(\\d+).*", "$1"));
    }

    /** Logged-in state lives on in statics between tests: log out as the app does. */
    private static void logout() throws Exception {
        LoginHelper.logout(null, null);
        // Waits for the logout to take effect before the test builds any screen as a guest.
        await(() -> !LoginHelper.isLogin());
        assertTrue(!LoginHelper.isLogin());
    }

    /** Taps row i of a RecyclerView once it is shown. */
    private static void tapRow(RecyclerView list, int i) throws Exception {
        // Waits for an adapter, more than i items and a laid-out holder at i, since
        // findViewHolderForAdapterPosition returns null for rows not yet bound.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i && list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Idling runs work the click posted to the main looper, such as starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The post page once its pre-post data has arrived. */
    private static PostActivity openPost(Intent intent) throws Exception {
        PostActivity a = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // A non-empty title is taken as the sign that the page's pre-post data has arrived.
        await(() -> ((TextView) a.findViewById(R.id.tv_navtitle)).getText().length() > 0);
        return a;
    }

    private static PostActivity openNewThread(int fid) throws Exception {
        // The form travels as the Serializable extra "formPostBean", which PostSelectForumActivity
        // also sets for a chosen forum.
        FormPostBean form = new FormPostBean();
        form.setAction("newthread");
        form.setFid(fid);
        return openPost(new Intent().putExtra("formPostBean", form));
    }

    @Test
    public void chooseForumToPostIn() throws Exception {
        logout();
        PostSelectForumActivity guest = Robolectric.buildActivity(PostSelectForumActivity.class).setup().get();
        // As a guest, choosing a child forum leads to the login screen instead of the post page.
        tapRow(guest.findViewById(R.id.rv_child), 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("pswriter", "secret5");
        PostSelectForumActivity a = Robolectric.buildActivity(PostSelectForumActivity.class).setup().get();
        // Row 0 of the parents and then row 0 of the children picks the forum that, with this
        // server's data, has fid 2.
        tapRow(a.findViewById(R.id.rv_parent), 0);
        tapRow(a.findViewById(R.id.rv_child), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        FormPostBean form = (FormPostBean) next.getSerializableExtra("formPostBean");
        assertEquals("newthread", form.getAction());
        assertEquals(2, form.getFid());
    }

    @Test
    public void writeNewThread() throws Exception {
        login("pswriter", "secret5");
        PostActivity a = openNewThread(3);
        assertEquals("发表帖子", ((TextView) a.findViewById(R.id.tv_navtitle)).getText().toString());
        // Only the content is typed, so sending fails on the empty subject.
        type(a, R.id.edit_content, "牛车水的肉骨茶很好吃");
        click(a, R.id.icon_send);
        assertEquals(a.getString(R.string.post_subject_empty), ShadowToast.getTextOfLatestToast());

        Thread.sleep(600); // the page drops taps closer than 500 ms
        type(a, R.id.et_subject, "推荐一家肉骨茶");
        click(a, R.id.icon_send);
        await(() -> a.isFinishing());
        assertEquals("主题发布成功", ShadowToast.getTextOfLatestToast());
        ShadowActivity shadow = shadowOf(a);
        // The page returns RESULT_OK with the new thread's tid, which is then looked up on the
        // server for the typed text.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        long tid = shadow.getResultIntent().getLongExtra("tid", 0);
        assertTrue(api("getThreadPage", "tid=" + tid + "&page=1", null).contains("牛车水的肉骨茶很好吃"));
    }

    @Test
    public void replyFromTheThreadViewer() throws Exception {
        // The thread is made in fid 2 through the API, so only the reply goes through the UI.
        long tid = newThread(2, "回复测试主题");
        login("pswriter", "secret5");
        // The viewer gets a page holding only the tid and must fetch the rest; a non-null subject
        // shows the fetch is done.
        ThreadBean thread = new ThreadBean();
        thread.setTid(tid);
        PageViewthreadBean page = new PageViewthreadBean();
        page.setThread(thread);
        Viewthread2Activity viewer = Robolectric.buildActivity(Viewthread2Activity.class, new Intent().putExtra("bean", page)).setup().get();
        await(() -> {
            try {
                return ((PageViewthreadBean) field(viewer, "threadPage")).getThread().getSubject() != null;
            } catch (Exception e) {
                // Lookup errors become an AssertionError so the test fails at once instead of
                // polling until a timeout.
                throw new AssertionError(e);
            }
        });
        click(viewer, R.id.ll_reply2);
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());

        PostActivity a = openPost(next);
        type(a, R.id.edit_content, "我也来说两句");
        click(a, R.id.icon_send);
        await(() -> a.isFinishing());
        assertEquals("回复发布成功", ShadowToast.getTextOfLatestToast());

        // Hands the post page's result to the viewer as the system would, which makes it append
        // the new reply.
        shadowOf(viewer).receiveResult(next, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        List<PostBean> posts = ((PostAdapter) field(viewer, "postAdapter")).getItems();
        // The last post in the viewer's adapter is the reply just sent.
        assertEquals("我也来说两句", posts.get(posts.size() - 1).getMessage());
    }

    @Test
    public void pickAPlaceForAPost() throws Exception {
        login("pswriter", "secret5");
        PostActivity a = openNewThread(3);
        // Tapping the address opens the place picker.
        click(a, R.id.tv_address);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PostChoosePoiActivity.class.getName(), pick.getComponent().getClassName());
        // Location and phone-state permissions are granted before the picker is built, so it can
        // locate the device at startup.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        PostChoosePoiActivity p = Robolectric.buildActivity(PostChoosePoiActivity.class, pick).setup().get();
        // the located point (the device stand-in's 1.3521,103.8198) is asked of the geocoder stand-in, which names a place by it
        tapRow(p.findViewById(R.id.recyclerView), 1);
        // The picked name is the coordinate pair at five decimals, returned in the picker's result
        // intent.
        assertEquals("坐标 1.35210,103.81980", shadowOf(p).getResultIntent().getStringExtra(PostChoosePoiActivity.EXTRA_POI_NAME));
        // Feeding the picker's result back sets the post page's address text to the same name.
        shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("坐标 1.35210,103.81980", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void mentionFriends() throws Exception {
        // Finds psfriend's uid with the same tid-style regex, applied to "uid".
        String uid = api("getUserSpace", "username=psfriend", null).replaceAll("(?s).*?\"uid\":(\\d+).*", "$1");
        api("addFriend", "uid=" + uid, writerCookie);
        // A second friend, psfriend2, is registered and added, so the picker has two rows.
        api("register", "username=psfriend2&password=secret6&password2=secret6&email=psfriend2@mail.example", null);
        api("addFriend", "uid=" + api("getUserSpace", "username=psfriend2", null).replaceAll("(?s).*?\"uid\":(\\d+).*", "$1"), writerCookie);
        login("pswriter", "secret5");
        PostActivity a = openNewThread(3);
        EditText content = a.findViewById(R.id.edit_content);
        // "@" is appended separately after the text; that insertion alone makes the page start the
        // friend picker.
        content.getText().append("你好 ");
        content.getText().append("@");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserSelectFriendsActivity.class.getName(), next.getComponent().getClassName());

        UserSelectFriendsActivity pick = Robolectric.buildActivity(UserSelectFriendsActivity.class, next).setup().get();
        tapRow(pick.findViewById(R.id.recycler_friends), 0);
        tapRow(pick.findViewById(R.id.recycler_friends), 1);
        // tv_label confirms the choice, which closes the picker and inserts each chosen name after
        // the typed text.
        click(pick, R.id.tv_label);
        assertTrue(pick.isFinishing());
        assertEquals("你好 @psfriend @psfriend2 ", content.getText().toString()); // the typed "@" is not left doubled
    }

    /** The tweet stream as the home menu opens it (MainActivity with ACTION_TWEET). */
    private static TweetFragment openTweets() throws Exception {
        // ACTION_TWEET makes MainActivity open the tweet stream, as the home menu does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(MainActivity.ACTION_TWEET);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling lets the fragment transactions finish, so the pager and its child fragments
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        TweetPagerFragment pager = null;
        // Scans the attached fragments; if more than one matches, the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TweetPagerFragment) pager = (TweetPagerFragment) f;
        }
        assertNotNull(pager);
        TweetFragment tweets = null;
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof TweetFragment) tweets = (TweetFragment) f;
        }
        assertNotNull(tweets);
        return tweets;
    }

    private static List<TweetBean> tweetsOf(TweetFragment f) throws Exception {
        com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2<TweetBean> adapter = field(f, "mAdapter");
        return adapter.getItems();
    }

    /** Taps row i's praise/comment button and returns the popup it opens. */
    private static ViewGroup actionPopup(TweetFragment f, int i) throws Exception {
        // Waits for row i to be bound before clicking its praise-or-comment button.
        RecyclerView list = field(f, "mRecyclerView");
        await(() -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_praise_or_comment).performClick();
        // The newest popup window opened by the app is taken; child 0 is the praise action and
        // child 1 the comment action, as the tests below use them.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ViewGroup) popup.getContentView();
    }

    @Test
    public void tweetStream() throws Exception {
        // fid 1344 is the forum the tweet stream shows; these posts have a message but no subject.
        api("submitPost", "action=newthread&fid=1344&message=" + URLEncoder.encode("今天天气不错", "UTF-8"), writerCookie);
        api("submitPost", "action=newthread&fid=1344&message=" + URLEncoder.encode("滨海湾的夜景", "UTF-8"), writerCookie);
        TweetFragment f = openTweets();
        // Lookup errors become an AssertionError so a broken field lookup fails at once.
        await(() -> {
            try {
                return tweetsOf(f).size() >= 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<String> shown = new java.util.ArrayList<>();
        for (TweetBean t : tweetsOf(f)) shown.add(t.getMessage());
        assertTrue(shown.contains("滨海湾的夜景"));
        assertTrue(shown.contains("今天天气不错"));
        // newest first, also for two posted within the same second
        assertEquals("滨海湾的夜景", shown.get(0));
        // The later post must come first even if both share the same timestamp second.
        assertEquals("今天天气不错", shown.get(1));
    }

    /** A new tweet by pswriter, shown first in psfriend's tweet stream. */
    private static TweetFragment tweetStreamWith(String message) throws Exception {
        // The tweet is posted as pswriter and read as psfriend, so the reader is not its author.
        api("submitPost", "action=newthread&fid=1344&message=" + URLEncoder.encode(message, "UTF-8"), writerCookie);
        login("psfriend", "secret6");
        TweetFragment f = openTweets();
        await(() -> {
            try {
                return tweetsOf(f).size() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(message, tweetsOf(f).get(0).getMessage());
        return f;
    }

    @Test
    public void commentOnATweet() throws Exception {
        TweetFragment f = tweetStreamWith("求推荐咖啡店");
        TweetBean tweet = tweetsOf(f).get(0);
        // Child 1 opens the comment panel, whose send button first checks for empty text.
        actionPopup(f, 0).getChildAt(1).performClick();
        View panel = field(f, "mTweetCommentView");
        panel.findViewById(R.id.tv_send).performClick();
        assertEquals(f.getString(R.string.tip_content_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) panel.findViewById(R.id.edit_text)).setText("试试中峇鲁");
        panel.findViewById(R.id.tv_send).performClick();
        await(() -> f.getString(R.string.publish_success).equals(ShadowToast.getTextOfLatestToast()));
        // The same TweetBean taken before commenting gets the reply appended in place, and the
        // server's thread page holds it too.
        assertEquals("试试中峇鲁", tweet.getReplylist().get(tweet.getReplylist().size() - 1).getMessage());
        assertTrue(api("getThreadPage", "tid=" + tweet.getTid() + "&page=1", null).contains("试试中峇鲁"));
    }

    @Test
    public void likeATweet() throws Exception {
        TweetFragment f = tweetStreamWith("榴莲季到了");
        TweetBean tweet = tweetsOf(f).get(0);
        // Child 0 likes the tweet; the bean's flag and count update once the request returns.
        actionPopup(f, 0).getChildAt(0).performClick();
        await(() -> tweet.isThumbup());
        assertEquals(1, tweet.getThumbup_num());
        actionPopup(f, 0).getChildAt(0).performClick();
        // A second like is refused with the already-liked toast.
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishATweetWithAPicture() throws Exception {
        logout();
        // As a guest, the publish button leads to login; once logged in it opens the image picker
        // instead.
        TweetFragment guest = openTweets();
        guest.getView().findViewById(R.id.floatbtn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest.getActivity()).getNextStartedActivity().getComponent().getClassName());

        login("pswriter", "secret5");
        TweetFragment f = openTweets();
        f.getView().findViewById(R.id.floatbtn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelectImageActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // what the picker's callback then starts: a new thread in the tweet forum with the chosen picture
        File picture = File.createTempFile("tweet", ".png");
        // Fixed image bytes are written to a temp file that serves as the chosen picture.
        try (FileOutputStream o = new FileOutputStream(picture)) {
            o.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        FormPostBean form = new FormPostBean();
        form.setAction("newthread");
        // The picture path goes in srcImages with fid 1344, as the picker's callback would build
        // it.
        form.setSrcImages(new String[]{picture.getAbsolutePath()});
        form.setFid(1344);
        PostActivity a = openPost(new Intent().putExtra("formPostBean", form));
        // The post page uploads the picture on open; a first non-null temp aid shows the upload
        // has finished, so sending cannot run ahead of it.
        await(() -> {
            try {
                List<String> aids = ((com.evsanor.singapore.ui.fragment.forum.PostFragment) field(a, "postFragment")).getFormPostBean().getTempaids();
                return aids != null && !aids.isEmpty() && aids.get(0) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        type(a, R.id.edit_content, "组屋楼下的猫");
        click(a, R.id.icon_send);
        await(() -> a.isFinishing());
        long tid = shadowOf(a).getResultIntent().getLongExtra("tid", 0);
        String page = api("getThreadPage", "tid=" + tid + "&page=1", null);
        assertTrue(page.contains("组屋楼下的猫"));
        // The thread page must reference a stored image, and exactly one attachment.
        assertTrue(page.contains("/images/"));
        // the picture, sent both as attachids and tempaids, is stored once
        assertEquals(1, new org.json.JSONObject(page.substring(page.indexOf('{'))).getJSONObject("result")
                .getJSONObject("thread").getJSONArray("attachments").length());
    }

    private static List<?> tabItems(SearchActivity a, int tab) throws Exception {
        // tabPages holds a title and a fragment per tab; the fragment's own "adapter" field holds
        // that tab's results.
        List<android.util.Pair<String, Fragment>> tabs = field(a, "tabPages");
        com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2<?> adapter = field(tabs.get(tab).second, "adapter");
        return adapter.getItems();
    }

    @Test
    public void searchThreadsAndUsers() throws Exception {
        newThread(3, "新加坡叻沙攻略");
        // An empty keyword extra opens search with no query running.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("keyword", "")).setup().get();
        type(a, R.id.search_textview, "   ");
        click(a, R.id.btn_search);
        // A whitespace-only query leaves the result pager hidden.
        assertEquals(View.GONE, a.findViewById(R.id.view_pager).getVisibility());

        type(a, R.id.search_textview, "叻沙");
        click(a, R.id.btn_search);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_pager).getVisibility());
        await(() -> {
            try {
                return tabItems(a, 0).size() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("新加坡叻沙攻略", ((ThreadBean) tabItems(a, 0).get(0)).getSubject());

        type(a, R.id.search_textview, "psfri");
        click(a, R.id.btn_search);
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        await(() -> {
            try {
                return tabItems(a, 1).size() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("psfriend", ((com.evsanor.singapore.bean.UserBean) tabItems(a, 1).get(0)).getUsername());

        com.evsanor.singapore.ui.adapter.SearchHistoryAdapter history = field(a, "adapter");
        List<String> keywords = new java.util.ArrayList<>();
        // History entries are collected by keyword, skipping null items; both queries that ran a
        // search must be recorded.
        for (Object o : history.getItems()) {
            if (o != null) keywords.add(((com.evsanor.singapore.bean.SearchItemBean) o).getKeyword());
        }
        assertTrue(keywords.contains("叻沙"));
        assertTrue(keywords.contains("psfri"));
    }
}
