/*
 * Drives the forum screens under Robolectric against a local replacement server that is started
 * once for the class. Each test first seeds users, threads, replies and supports by posting
 * straight to the forum plugin API and the api.php endpoints. It then sets the login state and
 * checks what the screens show and which activities they start. Login state goes into both the
 * preferences and the static fields G.USERID and MainApplication.OAUTH_TOKEN. A started screen is
 * followed by taking the next started intent from the shadow and building that activity with it.
 * The server and the random source are static and shared by every test.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evsanor.singapore.activity.FaTieHuiTieActivity;
import com.evsanor.singapore.activity.NewTopicActivity;
import com.evsanor.singapore.activity.SearchTieZi;
import com.evsanor.singapore.activity.TZHuiFuActivity;
import com.evsanor.singapore.activity.TZXQActivity;
import com.evsanor.singapore.activity.TieZiShouCangActivity;
import com.evsanor.singapore.activity.TieZiXQLBActivity;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.TZPingLun;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.fragment.BBSNewFragment33;
import com.evsanor.singapore.fragment.MyFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part A forum jobs (forum tree, thread lists, search, thread view, follow, favourite,
 * copy link, new thread, reply, my threads and favourites) driven through their screens against
 * the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsJobsTest {

    /**
     * Path of the forum plugin API. Every forum call here (register, new thread, reply, thread
     * details, thread list) posts to it with a module and a method field.
     */
    private static final String FM = "/plugin.php?id=tt:api";
    /**
     * Assigned once by startServer and kept for the whole class.
     */
    private static ReplacementServer server;
    /**
     * Shared by all tests for phone numbers, search keys and subjects. The random suffixes let a
     * lookup by subject or search key match only the thread made in that test, even though the
     * server keeps data between tests.
     */
    private static final Random random = new Random();

    /** A bound cloud + forum account. */
    private static final class User {
        /**
         * cloudUid fills USERID and the uid fields of the api.php calls. forumUid is what threads
         * record as authorid and what the thread screen takes as the authorid extra. token is the
         * forum oauth_token that newThread and reply send. name is the forum username, which the
         * thread screen shows as the author.
         */
        String cloudUid, forumUid, token, name;
    }

    /**
     * Runs once before any test, so every test in the class talks to the same server instance.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    // ---- all forums ----

    @Test
    public void bbsTabShowsForumTreeAndOpensForums() throws Exception {
        // The forum tree is loaded with no account set.
        loggedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the forum radio button switches the tab, and idling the main looper lets the
        // fragment transaction run before the fragments are searched.
        main.findViewById(R.id.rb_bbs).performClick();
        ShadowLooper.idleMainLooper();
        BBSNewFragment33 bbs = null;
        // Keeps the last BBSNewFragment33 among the manager's fragments; if none is found, bbs
        // stays null and the assert below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BBSNewFragment33) bbs = (BBSNewFragment33) f;
        }
        assertNotNull(bbs);
        final ExpandableListView elv = (ExpandableListView) bbs.getView().findViewById(R.id.elv_newbbs33);
        final ExpandableListAdapter adapter = elv.getExpandableListAdapter();
        // The adapter fills from the server after the view is shown, so the groups are counted
        // only after they arrive.
        waitUntil("forum groups", () -> adapter.getGroupCount() > 0);

        // groups are the second level of every top-level board, children the third level
        List<String> groups = new ArrayList<>();
        // groupTitle inflates a fresh row for each group to read its title, so the titles come out
        // in adapter order.
        for (int g = 0; g < adapter.getGroupCount(); g++) groups.add(groupTitle(elv, g));
        assertTrue(groups.toString(), groups.containsAll(List.of("生活杂谈", "求职招聘", "房屋出租", "本地新闻")));
        int life = groups.indexOf("生活杂谈");
        // On this server, 生活杂谈 has two third-level boards and 本地新闻 has none.
        assertEquals(2, adapter.getChildrenCount(life));
        assertEquals(0, adapter.getChildrenCount(groups.indexOf("本地新闻")));

        // the arrow expands the group; a child opens its board
        View row = adapter.getGroupView(life, false, null, elv);
        // The group must expand from a click on the arrow image itself, not only from a click on
        // the row.
        row.findViewById(R.id.iv_newbbs33jiantou).performClick();
        assertTrue(elv.isGroupExpanded(life));
        ShadowLooper.idleMainLooper();
        // After the expand, layout puts the expanded group at the top. Transcript mode stays
        // disabled so the list does not jump to its end when rows are added.
        assertEquals(life, elv.getFirstVisiblePosition()); // laid out with the expanded group on top
        assertEquals(ExpandableListView.TRANSCRIPT_MODE_DISABLED, elv.getTranscriptMode());
        View child = adapter.getChildView(life, 1, true, null, elv);
        assertEquals("旅游出行", ((TextView) child.findViewById(R.id.tv_bbs33titlechild)).getText().toString());
        // An item click needs the flat list position, which comes from the packed group and child
        // position. Child 1 of 生活杂谈 is 旅游出行, which must open board fid 4.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(life, 1));
        elv.performItemClick(child, flat, 1);
        assertEquals("4", waitForStart(TieZiXQLBActivity.class).getStringExtra("fid"));

        // a group row opens the second-level board
        int jobs = groups.indexOf("求职招聘");
        // Clicking the 求职招聘 group row, rather than its arrow, opens that second-level board, fid
        // 5.
        elv.performItemClick(adapter.getGroupView(jobs, false, null, elv),
                elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(jobs)), jobs);
        assertEquals("5", waitForStart(TieZiXQLBActivity.class).getStringExtra("fid"));

        // the tab's view made anew (the fragment kept) shows the forum tree again
        main.getSupportFragmentManager().beginTransaction().detach(bbs).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(bbs).commitNow();
        final ExpandableListView again = (ExpandableListView) bbs.getView().findViewById(R.id.elv_newbbs33);
        waitUntil("forum groups in the new view", () -> again.getExpandableListAdapter() != null
                && again.getExpandableListAdapter().getGroupCount() > 0);
    }

    // ---- thread lists ----

    @Test
    public void forumListsAllHotAndDigestThreads() throws Exception {
        User author = newUser(), reader = newUser();
        String key = "k" + random.nextInt(1000000);
        // Three threads in board 3. The hot one gets a reply and the best one gets a support from
        // the reader on api.php; the tests expect these to make them appear in the hot and digest
        // tabs.
        String plain = newThread(author, "3", "普通" + key, "内容");
        String hot = newThread(author, "3", "热门" + key, "内容");
        String best = newThread(author, "3", "精华" + key, "内容");
        reply(reader, hot, "3", "顶");
        post("/api.php?m=User&c=Affair&a=support", "aid", best, "uid", reader.cloudUid);
        // The lists are read with no account set.
        loggedOut();

        TieZiXQLBActivity list = Robolectric.buildActivity(TieZiXQLBActivity.class,
                new Intent().putExtra("fid", "3")).setup().get();
        ListView all = (ListView) list.findViewById(R.id.listview_alltz);
        // tids taps each row and collects the tid the row opens, so the wait holds until the plain
        // thread is reachable from the all tab.
        waitUntil("all threads", () -> tids(list, all).contains(plain));
        assertTrue(tids(list, all).containsAll(List.of(plain, hot, best)));
        // Tab index 1 is the hot page and 2 is the digest page. tab also checks that the pager
        // moved, so the page's list is in the view tree.
        ListView hotList = (ListView) tab(list, 1).findViewById(R.id.listview_hottz);
        waitUntil("hot threads", () -> tids(list, hotList).contains(hot));
        assertFalse(tids(list, hotList).contains(plain));
        ListView jhList = (ListView) tab(list, 2).findViewById(R.id.listview_jhtz);
        waitUntil("digest threads", () -> tids(list, jhList).contains(best));
        assertFalse(tids(list, jhList).contains(plain));

        // an unknown board: the list cannot be loaded
        Robolectric.buildActivity(TieZiXQLBActivity.class, new Intent().putExtra("fid", "999999")).setup();
        waitForToast("加载失败");
    }

    // ---- search ----

    @Test
    public void searchFindsThreadInForum() throws Exception {
        User author = newUser();
        String key = "s" + random.nextInt(1000000);
        // Board 6 gets a thread whose subject carries the random key, so the search should return
        // exactly this thread.
        String tid = newThread(author, "6", "找工作" + key, "兼职内容");
        loggedOut();

        TieZiXQLBActivity list = Robolectric.buildActivity(TieZiXQLBActivity.class,
                new Intent().putExtra("fid", "6")).setup().get();
        // The search icon starts SearchTieZi with the current board's fid, which keeps the search
        // inside that board.
        list.findViewById(R.id.iv_sstz).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("6", open.getStringExtra("fid"));
        SearchTieZi search = Robolectric.buildActivity(SearchTieZi.class, open).setup().get();

        // An empty search box is rejected with a toast before any request is made.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_huifu, key);
        search.findViewById(R.id.tv_search).performClick();
        ListView lv = (ListView) search.findViewById(R.id.lv_tieziliebiao);
        // The count must reach exactly one, since only this thread's subject contains the key.
        waitUntil("search result", () -> lv.getAdapter().getCount() == 1);
        assertEquals(List.of(tid), tids(search, lv));
    }

    // ---- read a thread ----

    @Test
    public void threadShowsPostsOnlyAuthorAndNewestFirst() throws Exception {
        User author = newUser(), reader = newUser();
        String tid = newThread(author, "2", "读帖" + random.nextInt(100000), "正文内容");
        // The author's reply comes before the reader's, so the list order checked below is known.
        // The opening post shows as the body, not as a list row.
        reply(author, tid, "2", "楼主补充");
        reply(reader, tid, "2", "读者回复");
        loggedOut();

        // openThread returns only once the title and page number are filled in, which means the
        // thread has loaded.
        TZXQActivity thread = openThread(tid, "2", author.forumUid);
        assertEquals("正文内容", text(thread, R.id.tv_zhengwen));
        assertEquals(author.name, text(thread, R.id.tv_username));
        assertEquals("生活杂谈", text(thread, R.id.tv_tiezifenlei));
        // The count label shows the number of replies, here 2, not counting the opening post.
        assertEquals("2", text(thread, R.id.tv_pingluncishu));
        ListView posts = (ListView) thread.findViewById(R.id.lv_allpinglun);
        waitUntil("replies", () -> posts.getAdapter().getCount() == 2);
        assertEquals(List.of("楼主补充", "读者回复"), messages(posts));

        // The 只看楼主 icon toggles. The first tap keeps only posts by the authorid extra, and the
        // second tap brings back all posts, each with its own toast.
        thread.findViewById(R.id.iv_zhikanlouzhu).performClick();
        assertEquals("只看楼主", ShadowToast.getTextOfLatestToast());
        waitUntil("author only", () -> messages(posts).equals(List.of("楼主补充")));
        thread.findViewById(R.id.iv_zhikanlouzhu).performClick();
        assertEquals("查看全部", ShadowToast.getTextOfLatestToast());
        waitUntil("all again", () -> posts.getAdapter().getCount() == 2);

        // 最新回复 reverses the list to newest first. Tapping it again while the list is already in
        // that order only toasts 已经是最新回复.
        moreMenu(thread, R.id.ll_zuixinhuifu);
        waitUntil("newest first", () -> messages(posts).equals(List.of("读者回复", "楼主补充")));
        moreMenu(thread, R.id.ll_zuixinhuifu);
        assertEquals("已经是最新回复", ShadowToast.getTextOfLatestToast());
    }

    // ---- follow the author ----

    @Test
    public void followThreadAuthor() throws Exception {
        User author = newUser(), reader = newUser();
        String tid = newThread(author, "2", "关注" + random.nextInt(100000), "内容");

        loggedOut();
        // With no account, the follow button starts LoginActivity instead of following.
        TZXQActivity anonymous = openThread(tid, "2", author.forumUid);
        anonymous.findViewById(R.id.tv_dingyue).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        loggedIn(reader);
        TZXQActivity thread = openThread(tid, "2", author.forumUid);
        // The label reads 订阅楼主 until the follow state has come back from the server as not
        // followed.
        waitUntil("not followed yet", () -> "订阅楼主".equals(text(thread, R.id.tv_dingyue)));
        thread.findViewById(R.id.tv_dingyue).performClick();
        waitForToast("订阅成功");
        assertEquals("已订阅", text(thread, R.id.tv_dingyue));
        // The server check uses cloud uids, not forum uids, and confirms that the follow was
        // stored and not just shown.
        assertEquals("true", new JSONObject(post("/api.php?m=User&c=Attention&a=checkAttention",
                "uid", reader.cloudUid, "attention_id", author.cloudUid)).get("data").toString());

        // A newly opened thread reads the stored follow and shows 已订阅 without any tap.
        TZXQActivity again = openThread(tid, "2", author.forumUid);
        waitUntil("already followed", () -> "已订阅".equals(text(again, R.id.tv_dingyue)));
    }

    // ---- favourite, my favourites ----

    @Test
    public void favouriteThreadThenListItUnderMy() throws Exception {
        User author = newUser(), reader = newUser();
        String subject = "收藏" + random.nextInt(100000);
        String tid = newThread(author, "3", subject, "内容");
        loggedIn(reader);

        TZXQActivity thread = openThread(tid, "3", author.forumUid);
        // moreMenu opens the 更多 dialog and taps its 收藏 entry, which must also close the dialog.
        moreMenu(thread, R.id.ll_shoucang);
        waitForToast("收藏成功");

        // The reader is a new account, so the favourites screen reached from the My tab must hold
        // exactly this one thread.
        Activity favs = startFromMyTab(R.id.rl_mytiezishoucang, TieZiShouCangActivity.class);
        ListView lv = (ListView) favs.findViewById(R.id.lv_tzsc);
        waitUntil("favourite listed", () -> lv.getAdapter().getCount() == 1);
        assertEquals(List.of(tid), tids(favs, lv));
    }

    // ---- copy the link ----

    @Test
    public void copyThreadLink() throws Exception {
        User author = newUser();
        String tid = newThread(author, "3", "链接" + random.nextInt(100000), "内容");
        loggedOut();

        TZXQActivity thread = openThread(tid, "3", author.forumUid);
        moreMenu(thread, R.id.ll_fuzhilianjie);
        // The toast comes right after the tap, with no wait for the server.
        assertEquals("链接已复制至粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is Constant.HOST plus /thread-<tid>-1-1.html, which points at page 1 of
        // the thread.
        assertEquals(Constant.HOST + "/thread-" + tid + "-1-1.html", clip.getText().toString());
    }

    // ---- new thread with an image ----

    @Test
    public void newThreadWithTypeAndImage() throws Exception {
        User author = newUser();
        loggedIn(author);
        TieZiXQLBActivity list = Robolectric.buildActivity(TieZiXQLBActivity.class,
                new Intent().putExtra("fid", "5")).setup().get();
        // The post icon on board 5's list opens NewTopicActivity.
        list.findViewById(R.id.iv_tzxqfatie).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NewTopicActivity.class.getName(), open.getComponent().getClassName());
        NewTopicActivity topic = Robolectric.buildActivity(NewTopicActivity.class, open).setup().get();
        Spinner spinner = (Spinner) topic.findViewById(R.id.spinner);
        // The thread types for board 5 come from the server, and there are three. The test expects
        // entry 2, 求职, to be stored as typeid 4.
        waitUntil("thread types", () -> spinner.getAdapter().getCount() == 3);
        assertEquals("求职", spinner.getAdapter().getItem(2));
        spinner.setSelection(2);
        // Idling lets the spinner's selection reach its listener before the form is sent.
        ShadowLooper.idleMainLooper();

        // Sending without a title is refused with a toast, and nothing is posted.
        topic.findViewById(R.id.tv_fabu).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        // a photo from the album
        Uri photo = Uri.parse("content://media/external/images/media/7");
        final byte[] png = png();
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // The album icon starts an ACTION_GET_CONTENT request for a result. Feeding back RESULT_OK
        // with the Uri stands for the user picking a photo.
        topic.findViewById(R.id.iv_xiangce).performClick();
        Intent pick = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(topic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The image grid now holds the one picked photo.
        assertEquals(1, ((android.widget.GridView) topic.findViewById(R.id.gr_addlivelypic)).getAdapter().getCount());

        String subject = "新帖" + random.nextInt(100000);
        type(topic, R.id.et_biaoti, subject);
        type(topic, R.id.et_neirong, "带图的内容");
        topic.findViewById(R.id.tv_fabu).performClick();
        // Posting finishes later, so the test waits until the subject appears on the first page of
        // board 5.
        waitUntil("thread posted", () -> threadBySubject("5", subject) != null);
        JSONObject t = threadBySubject("5", subject);
        assertEquals("4", t.getString("typeid"));
        assertEquals(author.forumUid, t.getString("authorid"));
        // The thread details show the body and exactly one attachment, which is the uploaded
        // image.
        JSONObject details = new JSONObject(post(FM, "module", "thread", "method", "get_thread_details",
                "tid", t.getString("tid"))).getJSONObject("data");
        assertEquals("带图的内容", details.getString("message"));
        assertEquals(1, details.getJSONArray("attachments").length());
        // The screen finishes itself once the thread has been posted.
        waitUntil("closed once the thread is posted", topic::isFinishing);
    }

    // ---- reply ----

    @Test
    public void replyToThread() throws Exception {
        User author = newUser(), reader = newUser();
        String tid = newThread(author, "3", "回复" + random.nextInt(100000), "内容");
        loggedIn(reader);

        // The controller is kept so that the thread screen can later be paused and resumed, as if
        // the user came back from the reply screen.
        org.robolectric.android.controller.ActivityController<TZXQActivity> view = Robolectric.buildActivity(
                TZXQActivity.class, new Intent().putExtra("tid", tid).putExtra("fid", "3")
                        .putExtra("authorid", author.forumUid)).setup();
        TZXQActivity thread = view.get();
        // The reply box is clicked, not typed into. The click starts TZHuiFuActivity with the
        // thread's tid.
        thread.findViewById(R.id.et_huifu).performClick();
        Intent open = shadowOf(thread).getNextStartedActivity();
        assertEquals(tid, open.getStringExtra("tid"));
        TZHuiFuActivity reply = Robolectric.buildActivity(TZHuiFuActivity.class, open).setup().get();

        // An empty reply is refused with a toast.
        reply.findViewById(R.id.tv_tzhuifusend).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        type(reply, R.id.et_tzhuifu, "说得好");
        reply.findViewById(R.id.tv_tzhuifusend).performClick();
        waitForToast("回复成功");
        // A successful reply finishes the reply screen.
        assertTrue(reply.isFinishing());

        ListView posts = (ListView) thread.findViewById(R.id.lv_allpinglun);
        // Pausing and resuming makes the thread screen reload its replies, which brings in the new
        // one.
        view.pause().resume(); // back on the thread, which reloads its replies
        waitUntil("reply shown", () -> messages(posts).equals(List.of("说得好")));
    }

    // ---- my threads and replies ----

    @Test
    public void myThreadsAndReplies() throws Exception {
        User me = newUser(), other = newUser();
        String mine = newThread(me, "4", "我的帖" + random.nextInt(100000), "内容");
        String theirs = newThread(other, "4", "别人的帖" + random.nextInt(100000), "内容");
        reply(me, theirs, "4", "我的回帖");
        loggedIn(me);

        // The 发帖回帖 row on the My tab opens FaTieHuiTieActivity, which has both lists.
        Activity my = startFromMyTab(R.id.rl_myfatiehuitie, FaTieHuiTieActivity.class);
        ListView threads = (ListView) my.findViewById(R.id.lv_myfatie);
        ListView replies = (ListView) my.findViewById(R.id.lv_myhuitie);
        waitUntil("my threads", () -> threads.getAdapter().getCount() == 1);
        waitUntil("my replies", () -> replies.getAdapter().getCount() == 1);
        assertEquals(List.of(mine), tids(my, threads));
        assertEquals(List.of(theirs), tids(my, replies));
    }

    // ---- helpers: screens ----

    private static TZXQActivity openThread(String tid, String fid, String authorid) {
        Intent i = new Intent().putExtra("tid", tid).putExtra("fid", fid).putExtra("authorid", authorid);
        TZXQActivity thread = Robolectric.buildActivity(TZXQActivity.class, i).setup().get();
        // A non-empty title and page number are taken as the sign that the thread has loaded.
        waitUntil("thread " + tid, () -> !text(thread, R.id.tv_biaoti).isEmpty()
                && !text(thread, R.id.tv_yema).isEmpty());
        return thread;
    }

    /** The thread screen's "more" menu, then one of its entries. */
    private static void moreMenu(TZXQActivity thread, int entry) {
        thread.findViewById(R.id.ll_gengduo).performClick();
        // The dialog opened by the 更多 button is the latest AlertDialog the shadow knows of.
        // Tapping an entry must dismiss it.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.findViewById(entry).performClick();
        assertFalse(menu.isShowing());
    }

    /** Opens the My tab of the main screen and taps one of its rows. */
    private static Activity startFromMyTab(int row, Class<? extends Activity> target) {
        // A fresh main screen is built each time, then switched to the My tab. The fragment
        // transaction runs when the looper is idled, before the fragments are searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        ShadowLooper.idleMainLooper();
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        assertNotNull(my);
        my.getView().findViewById(row).performClick();
        // waitForStart returns the intent that started the target class, and the target activity
        // is then built from that intent.
        return Robolectric.buildActivity(target, waitForStart(target)).setup().get();
    }

    /** Taps a tab of the thread list screen; its page is then in the view tree. */
    private static TieZiXQLBActivity tab(TieZiXQLBActivity list, int index) {
        // The indicator's first child holds one view per tab. Tapping child index moves the pager,
        // and the current item is checked so the page is known to be shown.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup)
                list.findViewById(R.id.indicator_tzxq)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(index, ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpage_tzxq)).getCurrentItem());
        return list;
    }

    /** The tids a list opens, by tapping each row. */
    private static List<String> tids(Activity a, ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each tap builds that row's view with no recycled view and clicks it. Reading the
            // next started intent takes the one from this tap, so the list of tids follows row
            // order.
            lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            Intent next = shadowOf(a).getNextStartedActivity();
            // Every row must open the thread screen; the tid extra of that screen is collected.
            assertEquals(TZXQActivity.class.getName(), next.getComponent().getClassName());
            l.add(next.getStringExtra("tid"));
        }
        return l;
    }

    private static List<String> messages(ListView posts) {
        List<String> l = new ArrayList<>();
        // The adapter items are TZPingLun; a different item type fails with ClassCastException.
        for (int i = 0; i < posts.getAdapter().getCount(); i++) l.add(((TZPingLun) posts.getAdapter().getItem(i)).getMessage());
        return l;
    }

    private static String groupTitle(ExpandableListView elv, int g) {
        // A fresh group view is inflated with no recycled view, only to read the title shown in
        // it.
        View row = elv.getExpandableListAdapter().getGroupView(g, false, null, elv);
        return ((TextView) row.findViewById(R.id.tv_bbs33title)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView. The result is the shown text, and it may be empty before
        // loading.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- helpers: accounts and data on the server ----

    private static User newUser() throws Exception {
        // The phone number is 7 followed by seven zero-padded digits, for example a draw of 42
        // gives 70000042. phoneUid returns the uid of the cloud account for that phone.
        String phone = "7" + String.format("%07d", random.nextInt(10000000));
        User u = new User();
        u.cloudUid = phoneUid(phone, "n" + phone);
        u.name = "bbs" + phone;
        // Registering with token_uid binds the forum account to the cloud uid. The response data
        // holds the new forum uid and the oauth_token.
        JSONObject d = new JSONObject(post(FM, "module", "member", "method", "do_register", "username", u.name,
                "password", "pw", "email", u.name + "@example.com", "token_uid", u.cloudUid)).getJSONObject("data");
        u.forumUid = d.getString("uid");
        u.token = d.getString("oauth_token");
        return u;
    }

    private static String newThread(User u, String fid, String subject, String message) throws Exception {
        // The thread is created with no type and no attachments; the new tid comes from the
        // response data.
        return new JSONObject(post(FM, "module", "thread", "method", "do_newthread", "oauth_token", u.token,
                "fid", fid, "typeid", "", "_subject", subject, "_message", message, "_attachids", ""))
                .getJSONObject("data").getString("tid");
    }

    private static void reply(User u, String tid, String fid, String message) throws Exception {
        // The reply has no quoted post (pid is empty), and the response is not read.
        post(FM, "module", "thread", "method", "do_reply", "oauth_token", u.token, "tid", tid, "fid", fid,
                "pid", "", "_message", message);
    }

    /**
     * Only page 1 of the board is searched, and the first thread with that exact subject is
     * returned. null means the thread is not on page 1 yet. Failures are rethrown unchecked, so
     * callers need not handle checked exceptions.
     */
    private static JSONObject threadBySubject(String fid, String subject) {
        try {
            JSONArray l = new JSONObject(post(FM, "module", "thread", "method", "get_thread_by_fid", "fid", fid,
                    "filter", "", "page", "1")).getJSONObject("data").getJSONArray("data");
            for (int i = 0; i < l.length(); i++) {
                if (subject.equals(l.getJSONObject(i).getString("subject"))) return l.getJSONObject(i);
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] png() throws Exception {
        // A 40 by 30 RGB image starts all black. Encoded as PNG, it gives the bytes served for the
        // picked photo.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void loggedIn(User u) {
        // Sets the preference keys USERID and outh_token, spelled that way, and the two static
        // fields, so screens see the login whichever of these they read. The preferences are not
        // cleared first.
        prefs().edit().putString("USERID", u.cloudUid).putString("outh_token", u.token).commit();
        G.USERID = u.cloudUid;
        MainApplication.OAUTH_TOKEN = u.token;
    }

    // ---- helpers: waiting ----
}
