/*
 * Drives the thread viewer activities under Robolectric against a local replacement server.
 * Threads and replies are created straight through server API calls, and then an activity is
 * opened on the thread and driven by clicks, scrolls and direct method calls. Two accounts are
 * registered once per class, and their cookies and uid are shared through static fields. Each test
 * creates its own thread, so no test relies on another's data. Each check waits with await for the
 * asynchronous result (a loaded page, a toast, a dialog), reads the activity's private state
 * through field, and often confirms the server side by querying the API again.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.singapore.bean.PageViewthreadBean;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.ui.activity.forum.Viewthread2Activity;
import com.evsanor.singapore.ui.activity.forum.ViewthreadActivity;
import com.evsanor.singapore.ui.adapter.PostAdapter;
import com.evsanor.singapore.ui.dialog.ShareDialog;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.SWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part B thread jobs (13-19): reading a thread in the viewer (paging, only the author, order), thumb up,
 * favourite, bump, delete, report and share, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadJobsTest {

    private static ReplacementServer server;
    /**
     * Session cookies of the two accounts, taken from their register responses. thauthor writes
     * the threads and half the replies; threader replies and acts on other people's threads.
     */
    private static String authorCookie;
    private static String readerCookie;
    /**
     * Numeric uid of thauthor, compared with each post's author id in the only-author check.
     */
    private static long authorUid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // The server must be up before the first api call. Each register response goes to cookieOf
        // for the cookie used in later authenticated calls.
        authorCookie = cookieOf(api("register", "username=thauthor&password=secret3&password2=secret3&email=thauthor@mail.example", null));
        readerCookie = cookieOf(api("register", "username=threader&password=secret4&password2=secret4&email=threader@mail.example", null));
        // The regex keeps only the digits of the first "uid": entry, so {"uid":7,...} becomes "7".
        // If the response has no uid, replaceAll leaves it unchanged and parseLong throws, failing
        // setup for the whole class.
        authorUid = Long.parseLong(api("getUserSpace", "username=thauthor", null).replaceAll("(?s).*?\"uid\":(\\d+).*", "$1"));
    }

    @After
    public void settle() throws Exception {
        // Runs after every test. The paging test also calls TestServer.settle mid-test, before
        // checking that nothing more was loaded.
        TestServer.settle();
    }

    /** A new thread by thauthor in forum fid; returns its tid. */
    private static long newThread(int fid, String subject) throws Exception {
        // The message is the subject plus " 正文". The paging test looks for that text in the data
        // last loaded into the web view, to confirm the opening post is rendered there.
        String r = api("submitPost", "action=newthread&fid=" + fid + "&subject=" + enc(subject) + "&message=" + enc(subject + " 正文"), authorCookie);
        // Same first-match extraction as for uid: {"tid":42,...} gives 42, and a response without
        // tid makes parseLong throw.
        return Long.parseLong(r.replaceAll("(?s).*?\"tid\":(\\d+).*", "$1"));
    }

    private static long reply(long tid, String message, String cookie) throws Exception {
        String r = api("postReply", "action=reply&tid=" + tid + "&message=" + enc(message), cookie);
        // Returns the new reply's pid, which the delete and report tests pass to the page methods.
        return Long.parseLong(r.replaceAll("(?s).*?\"pid\":(\\d+).*", "$1"));
    }

    /** The viewer as ForumNavigator.openThread starts it (Viewthread2Activity.startByTid), once the page is loaded. */
    private static <T extends Activity> T openThread(Class<T> cls, long tid, String subjectField) throws Exception {
        // Only the tid is set, so the activity has to fetch everything else itself; this is the
        // same bean that page builds.
        ThreadBean thread = new ThreadBean();
        thread.setTid(tid);
        PageViewthreadBean page = new PageViewthreadBean();
        page.setThread(thread);
        Intent intent = new Intent().putExtra("bean", page);
        // setup takes the activity through create, start and resume before get returns it.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // A null subject means the thread page has not come back yet. The field name differs per
        // activity (threadPage in Viewthread2Activity, mPageBean in ViewthreadActivity), so the
        // caller passes it in.
        await(() -> {
            try {
                PageViewthreadBean p = field(a, subjectField);
                return p.getThread().getSubject() != null;
            } catch (Exception e) {
                // A reflection failure is rethrown as an unchecked AssertionError, so it fails the
                // test instead of counting as not yet loaded.
                throw new AssertionError(e);
            }
        });
        return a;
    }

    private static List<PostBean> posts(Viewthread2Activity a) throws Exception {
        PostAdapter adapter = field(a, "postAdapter");
        // The list the adapter currently shows. It holds replies only: the paging test finds the
        // first reply at index 0 and the opening post in the web view.
        return adapter.getItems();
    }

    /** A page's js_deletePost, confirmed in its dialog; waits for the toast. */
    private static void confirmDelete(Activity a, Runnable jsDelete, int toast) throws Exception {
        // Idling the main looper runs whatever the call posted, so the confirmation dialog exists
        // before its positive button is clicked. The toast's resource id selects the expected
        // outcome, success or failure.
        jsDelete.run();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> a.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void readThreadPagingOnlyAuthorOrder() throws Exception {
        long tid = newThread(2, "狮城租房经验分享");
        // Replies alternate starting with threader: odd numbers are by threader and even numbers
        // by thauthor. That gives thauthor 11 replies (2, 4, ..., 22), and all 22 replies run past
        // one 20-item page.
        for (int i = 1; i <= 22; i++) {
            reply(tid, "回复" + i, i % 2 == 0 ? authorCookie : readerCookie);
        }
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        assertEquals("狮城租房经验分享", ((TextView) field(a, "titleTextView")).getText().toString());
        assertEquals("生活杂谈", ((TextView) a.findViewById(R.id.tv_toolbartitle)).getText().toString());
        // The first page holds 20 of the 22 replies, in posting order.
        assertEquals(20, posts(a).size());
        assertEquals("回复1", posts(a).get(0).getMessage());
        SWebView web = field(a, "webView");
        // The opening post's text appears in the web view, not in the reply list.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("狮城租房经验分享 正文"));
        a.run(); // what the page's onPageFinished runs
        assertEquals(4, ((EmptyLayout) a.findViewById(R.id.lay_error)).getErrorState());

        // next page when the list is scrolled to its end
        ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        // Scrolling far past the end loads the next page, which adds the last two replies: 20 + 2
        // = 22, with the last one at index 21.
        await(() -> {
            try {
                return posts(a).size() >= 22;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("回复22", posts(a).get(21).getMessage());
        // after the last page, the end of the list loads nothing more
        ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        // No change is expected here, so rather than waiting for a condition, the test lets
        // pending work finish and then checks that the count stayed at 22.
        TestServer.settle();
        assertEquals(22, posts(a).size());
        assertEquals(1, (int) field(field(a, "postAdapter"), "state")); // "没有更多数据了"
        // a pull reloads page 1
        ((com.evsanor.singapore.widget.RecyclerRefreshLayout) a.findViewById(R.id.refreshLayout)).onRefresh();
        await(() -> {
            try {
                return posts(a).size() != 22;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(20, posts(a).size());
        assertEquals("回复1", posts(a).get(0).getMessage());

        // only the author's posts
        ((TextView) field(a, "viewAuthorTextView")).performClick();
        // Only thauthor's replies: 11, by the count above, which fit on one page, each with
        // authorUid as its author id.
        await(() -> {
            try {
                return posts(a).size() == 11;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        for (PostBean p : posts(a)) {
            assertEquals(authorUid, p.getAuthorid());
        }

        // newest first
        ((TextView) field(a, "orderTextView")).performClick();
        // The reversed list also pages at 20 and starts with the newest reply; both conditions are
        // awaited together.
        await(() -> {
            try {
                return posts(a).size() == 20 && "回复22".equals(posts(a).get(0).getMessage());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After the switch, the order button's label reads 正序.
        assertEquals("正序", ((TextView) field(a, "orderTextView")).getText().toString());
    }

    @Test
    public void missingThreadClosesTheViewer() throws Exception {
        // The viewer is opened on a tid the test expects to have no thread; it must show a dialog,
        // and confirming that dialog must finish the activity.
        Viewthread2Activity a = Robolectric.buildActivity(Viewthread2Activity.class,
                new Intent().putExtra("bean", page(999999))).setup().get();
        await(() -> latestDialog() != null && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets whatever the click posted to the main looper run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void thumbUp() throws Exception {
        long tid = newThread(2, "点赞测试主题");
        // The app logs in as threader before the viewer opens, so the thumb up comes from a user
        // other than the thread's author.
        login("threader", "secret4");
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        click(a, R.id.fl_thumbup_count);
        await(() -> a.getString(R.string.add_thumbup_success).equals(ShadowToast.getTextOfLatestToast()));
        // After this single thumb up on a new thread, the count shows 1 and the icon is marked
        // selected.
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_thumb_count)).getText().toString());
        assertTrue(a.findViewById(R.id.iv_thumbup).isSelected());
    }

    @Test
    public void thumbUpOwnThreadIsRefused() throws Exception {
        long tid = newThread(2, "自己的主题");
        // Logged in as the author, the thumb up is refused. The test awaits any toast, then checks
        // its exact text and that the icon stayed unselected.
        login("thauthor", "secret3");
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        click(a, R.id.fl_thumbup_count);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您不能对自己的帖子进行评价", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.iv_thumbup).isSelected());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        long tid = newThread(2, "收藏测试主题");
        login("threader", "secret4");
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        click(a, R.id.ll_fav);
        await(() -> a.getString(R.string.add_favorite_success).equals(ShadowToast.getTextOfLatestToast()));
        // page is read only once, so the later assertFalse relies on the activity updating this
        // same bean rather than replacing it.
        PageViewthreadBean page = field(a, "threadPage");
        assertTrue(page.getThread().isFavorited());
        // The server side is checked with readerCookie, which matches the account the app logged
        // in as.
        assertTrue(api("getFavoriteList", "page=1", readerCookie).contains("收藏测试主题"));

        // The same button toggles the favourite back off.
        click(a, R.id.ll_fav);
        await(() -> a.getString(R.string.del_favorite_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.getThread().isFavorited());
        assertFalse(api("getFavoriteList", "page=1", readerCookie).contains("收藏测试主题"));
    }

    @Test
    public void bumpThread() throws Exception {
        // Forum 11 is used rather than 2 because the test expects the bump button to be visible in
        // this forum.
        long tid = newThread(11, "整租两房一厅");
        login("threader", "secret4");
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.ll_info_digg).getVisibility());
        click(a, R.id.ll_info_digg);
        await(() -> "回复发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bump is posted as a reply with this text and appended at the end of the loaded list.
        // The server also returns it for a page request made with a null cookie.
        assertEquals("顶贴", posts(a).get(posts(a).size() - 1).getMessage());
        assertTrue(api("getThreadPage", "tid=" + tid + "&page=1", null).contains("顶贴"));
    }

    @Test
    public void deleteOwnReplyThroughThePage() throws Exception {
        long tid = newThread(2, "删除回复测试");
        long pid = reply(tid, "要删掉的回复", readerCookie);
        login("threader", "secret4");
        // The older ViewthreadActivity keeps its page bean in mPageBean.
        ViewthreadActivity a = openThread(ViewthreadActivity.class, tid, "mPageBean");
        // "2" matches the forum the thread was created in; tid and pid are passed as strings, as
        // the page's script would pass them.
        confirmDelete(a, () -> a.js_deletePost("2", "" + tid, "" + pid), R.string.delete_success);
        assertFalse(api("getThreadPage", "tid=" + tid + "&page=1", null).contains("要删掉的回复"));
    }

    @Test
    public void adminDeleteByNonAdminFails() throws Exception {
        long tid = newThread(2, "管理员删除测试");
        // The reply is thauthor's, so threader's delete through the page must fail and the reply
        // must remain.
        long pid = reply(tid, "普通回复", authorCookie);
        login("threader", "secret4");
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        confirmDelete(a, () -> a.js_deletePost("2", "" + tid, "" + pid), R.string.delete_failed);
        assertTrue(api("getThreadPage", "tid=" + tid + "&page=1", null).contains("普通回复"));
        // through the same call a user deletes a reply, and a thread, of their own
        long own = reply(tid, "自己的回复", readerCookie);
        confirmDelete(a, () -> a.js_deletePost("2", "" + tid, "" + own), R.string.delete_success);
        assertFalse(api("getThreadPage", "tid=" + tid + "&page=1", null).contains("自己的回复"));
        // thauthor then removes the whole thread through the API, and afterwards the thread page
        // request no longer returns success:true.
        assertTrue(api("adminDeleteThread", "fid=2&tid=" + tid, authorCookie).contains("\"success\":true"));
        assertFalse(api("getThreadPage", "tid=" + tid + "&page=1", null).contains("\"success\":true"));
    }

    @Test
    public void reportAPost() throws Exception {
        long tid = newThread(2, "举报测试主题");
        long pid = reply(tid, "违规回复", authorCookie);
        login("threader", "secret4");
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        // report is called directly, as the page would call it. Confirming with no reason chosen
        // must give report_reason_empty.
        a.report("2", "" + tid, "" + pid);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) latestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.report_reason_empty), ShadowToast.getTextOfLatestToast());

        // A second call opens a new dialog, so latestDialog is read again. Choosing item 0 before
        // confirming makes the report succeed.
        a.report("2", "" + tid, "" + pid);
        shadowOf(Looper.getMainLooper()).idle();
        d = (AlertDialog) latestDialog();
        d.getListView().performItemClick(d.getListView(), 0, 0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareOpensTheShareDialog() throws Exception {
        long tid = newThread(2, "分享测试主题");
        Viewthread2Activity a = openThread(Viewthread2Activity.class, tid, "threadPage");
        // Permissions are granted on the application before the click. The assertions follow the
        // click with no await, so the ShareDialog has to be showing as soon as click returns.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        click(a, R.id.ll_share);
        assertTrue(latestDialog() instanceof ShareDialog);
        assertTrue(latestDialog().isShowing());
    }

    /**
     * Builds the bean the viewer reads from the "bean" extra, with only the tid set, as openThread
     * does.
     */
    private static PageViewthreadBean page(long tid) {
        ThreadBean thread = new ThreadBean();
        thread.setTid(tid);
        PageViewthreadBean page = new PageViewthreadBean();
        page.setThread(thread);
        return page;
    }
}
