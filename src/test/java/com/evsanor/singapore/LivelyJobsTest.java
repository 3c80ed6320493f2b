/*
 * Robolectric tests that drive the lively feed, post detail, like, comment, follow, report and
 * publish screens against a replacement server that is started once for the class. Each test first
 * makes fresh accounts and posts straight through the server API with newUser and newPost. It then
 * sets the signed-in identity with loggedIn, builds the real activities and polls with waitUntil,
 * because the screens load their data asynchronously. Results are checked in two places: on
 * screen, partly by reading FigLivelyFragment's private list fields through reflection, and on the
 * server, through direct API posts. The static seq counter gives every account made in a run its
 * own phone number.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.activity.AddLivelyActivity;
import com.evsanor.singapore.activity.ConfirmPicActivity;
import com.evsanor.singapore.activity.LivelyDetailsActivity;
import com.evsanor.singapore.activity.LouZhuActivity;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.fragment.FigLivelyFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part A lively (moments) jobs driven through their screens against the replacement server.
 * Deleting one's own post is not here: its screen, fragment.LivelyListModeFragment, is started by nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LivelyJobsTest {

    /**
     * Assigned once in startServer and kept for every test in the class.
     */
    private static ReplacementServer server;
    /**
     * Start value in 0..899999, so separate runs against the same server begin at different phone
     * numbers. For example, 123456 becomes phone "70123456" in newUser.
     */
    private static int seq = new Random().nextInt(900000);

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before all tests, so the accounts and posts from earlier tests stay on the
        // server for later ones.
        server = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, whether it passed or failed.
        TestServer.settle();
    }

    // ---- feed: all / friends / nearby, by gender ----

    @Test
    public void feedShowsPostsAndFiltersByGender() throws Exception {
        // Sex "2" makes the author a woman, which decides what the gender filter below keeps.
        String me = newUser("2");
        String post = newPost(me, "a13 post " + me);
        loggedIn(me, "t");
        // Idling the main looper right after creating the service lets its posted callbacks run
        // before MainActivity is built.
        Robolectric.buildService(LocationService.class).create(); // a fix is already known when the feed opens
        ShadowLooper.idleMainLooper();

        // setup() takes the activity through create, start and resume, so the lively fragment is
        // attached and starts loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // lively() looks up the visible FigLivelyFragment after the pending fragment work has run.
        final FigLivelyFragment lively = lively(main);
        waitUntil("post in all", () -> hasPost(lively, "allList", post));
        waitUntil("post in friends", () -> hasPost(lively, "friendLivelyAllList", post)); // own posts count
        waitUntil("post nearby", () -> hasPost(lively, "nearLivelyAllList", post)); // without a pull-down

        // gender menu: men only drops the post, women only shows it again
        lively.getView().findViewById(R.id.moreLayout).performClick();
        // The menu's views are read from the static popupWindow field right after moreLayout is
        // clicked, and read again after each later open.
        View menu = com.evsanor.singapore.popupwindow.LivelyChangeModePopWindow.popupWindow.getContentView();
        menu.findViewById(R.id.tv_man).performClick();
        // The author has sex "2", so the men-only filter must drop the post from both the all list
        // and the friends list.
        waitUntil("men only", () -> !hasPost(lively, "allList", post) && !hasPost(lively, "friendLivelyAllList", post));
        lively.getView().findViewById(R.id.moreLayout).performClick();
        menu = com.evsanor.singapore.popupwindow.LivelyChangeModePopWindow.popupWindow.getContentView();
        menu.findViewById(R.id.tv_gril).performClick();
        // Women-only brings the post back into both the all list and the nearby list.
        waitUntil("women only", () -> hasPost(lively, "allList", post) && hasPost(lively, "nearLivelyAllList", post));
        String text = "a13 post " + me;
        // For rowText, the first name is the ListView field and the second is the data list field
        // behind it.
        assertEquals(text, rowText(lively, "gv_livelyall", "allList", post, R.id.tv_content));
        assertEquals(text, rowText(lively, "gv_livelyfriend", "friendLivelyAllList", post, R.id.tv_content));
        assertEquals(text, rowText(lively, "gv_livelynear", "nearLivelyAllList", post, R.id.tv_content));
    }

    // ---- count a view, post detail ----

    @Test
    public void tapCountsViewAndDetailShowsPostLikesAndComments() throws Exception {
        // Author is a man and fan is a woman, so the two are different accounts seen from the
        // fan's side.
        String author = newUser("1"), fan = newUser("2");
        // Both picture ids embed the author's uid, so the URL checked below belongs only to this
        // post. The "data" value of the answer is the new post's id.
        String post = new JSONObject(post("/api.php?m=User&c=Affair&a=add", "uid", author, "content", "a15 post " + author,
                "lomo_ids", "one" + author + ",two" + author)).getString("data"); // two pictures: the grid shows them
        // One like and one comment are made server-side, so the detail screen should show "点赞(1)"
        // and a review adapter count of 2.
        post("/api.php?m=User&c=Affair&a=support", "aid", post, "uid", fan);
        post("/api.php?m=Home&c=Review&a=add", "uid", fan, "review_id", post, "review_type", "affair",
                "content", "nice " + fan, "pid", "0", "level", "0", "position", "0");
        // Signed in as the fan, so the comment is the viewer's own and its delete button shows.
        loggedIn(fan, "t");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FigLivelyFragment lively = lively(main);
        waitUntil("post in all", () -> hasPost(lively, "allList", post));
        ListView all = (ListView) lively.getView().findViewById(R.id.gv_livelyall);
        // Example: a post at index 0 of allList sits at ListView position 1.
        int row = indexOf(lively, "allList", post) + 1; // the list has a header row
        // The position doubles as the item id, and a null view is enough for the list's click
        // listener.
        all.performItemClick(null, row, row);
        // waitForStart returns the intent that opened the detail screen, whose extras are checked
        // next.
        Intent open = waitForStart(LivelyDetailsActivity.class);
        assertEquals(post, open.getStringExtra("id"));
        assertEquals(author, open.getStringExtra("uid"));
        // The post is new, so a single tap must bring view_count from 0 to "1" on the server.
        waitUntil("view counted", () -> "1".equals(affair(post, "view_count")));

        // The detail screen is built from the captured intent, so it gets the same id and uid
        // extras.
        LivelyDetailsActivity detail = Robolectric.buildActivity(LivelyDetailsActivity.class, open).setup().get();
        final ListView reviews = (ListView) detail.findViewById(R.id.lv_livelydetailslv);
        // newUser names each account "n" followed by its phone, so the author's display name is
        // derived from the phone stored on the server.
        final String name = "n" + phoneOf(author);
        // All four conditions are polled together, since the content, author, like count and
        // comments can arrive in separate answers.
        waitUntil("post shown", () -> ("a15 post " + author).equals(text(detail, R.id.tv_livelydetailscontent))
                && name.equals(text(detail, R.id.tv_livelydetailsname))
                && "点赞(1)".equals(text(detail, R.id.tv_support))
                && reviews.getAdapter().getCount() == 2);
        // The grid is built by calling its adapter directly, without a layout pass.
        GridView pics = (GridView) detail.findViewById(R.id.gv_livelydetailpics);
        View cell = pics.getAdapter().getView(0, null, pics);
        pics.getAdapter().getView(1, cell, pics); // the grid reuses the cell for the second picture
        // Universal Image Loader keeps the URI last requested for each ImageView. After the reuse
        // it must be the second picture with the 300×300 resize query.
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.livelydetailpics_item));
        assertTrue(loading, loading != null && loading.contains("/images/two" + author + "?imageView2/1/w/300/h/300"));
        // Position 1 is the comment. The adapter's count of 2 holds one row besides it.
        View comment = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("nice " + fan, ((TextView) comment.findViewById(R.id.tv_reviewcontent)).getText().toString());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.tv_reviewdel).getVisibility()); // the fan's own
    }

    // ---- like / unlike ----

    @Test
    public void likeThenUnlike() throws Exception {
        String author = newUser("1"), me = newUser("2");
        // The post belongs to another account, so liking it is a real like by me.
        final String post = newPost(author, "a16 post");
        loggedIn(me, "t");
        final LivelyDetailsActivity detail = openDetail(post, author);
        final TextView support = (TextView) detail.findViewById(R.id.tv_support);
        // Waiting for the left compound drawable makes sure the screen has applied the like state
        // before the first tap.
        waitUntil("like state", () -> support.getCompoundDrawables()[0] != null && "点赞(0)".equals(support.getText().toString()));

        detail.findViewById(R.id.ll_support).performClick();
        // The label and the server's supporter total must both move to 1. The second tap must
        // bring both back to 0.
        waitUntil("liked", () -> "点赞(1)".equals(support.getText().toString()) && supporters(post) == 1);
        detail.findViewById(R.id.ll_support).performClick();
        waitUntil("unliked", () -> "点赞(0)".equals(support.getText().toString()) && supporters(post) == 0);
    }

    @Test
    public void likeWhileLoggedOutOpensLogin() throws Exception {
        String author = newUser("1");
        String post = newPost(author, "a16 logged out");
        // An empty uid and token are what this suite uses for a signed-out user.
        loggedIn("", "");
        LivelyDetailsActivity detail = openDetail(post, author);
        detail.findViewById(R.id.ll_support).performClick();
        // The tap opens login instead of liking, so the server total stays 0.
        waitForStart(LoginActivity.class);
        assertEquals(0, supporters(post));
    }

    // ---- comment, delete own comment ----

    @Test
    public void commentThenDeleteIt() throws Exception {
        String author = newUser("1"), me = newUser("2");
        final String post = newPost(author, "a17 post");
        loggedIn(me, "t");
        // Comments are made on someone else's post by me, so each one carries a delete button.
        LivelyDetailsActivity detail = openDetail(post, author);
        final ListView reviews = (ListView) detail.findViewById(R.id.lv_livelydetailslv);

        // With an empty input the submit shows a toast and sends nothing.
        detail.findViewById(R.id.submit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        type(detail, R.id.message, "my comment");
        detail.findViewById(R.id.submit).performClick();
        // The field is already empty right after the click, before any server answer is handled.
        assertEquals("", text(detail, R.id.message));
        // Count 2 means one extra row plus the new comment, which sits at position 1.
        waitUntil("comment listed", () -> reviews.getAdapter().getCount() == 2);
        View row = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("my comment", ((TextView) row.findViewById(R.id.tv_reviewcontent)).getText().toString());
        // comments() asks the server, so the comment was stored and not just shown.
        assertEquals(1, comments(post));

        row.findViewById(R.id.tv_reviewdel).performClick();
        waitForToast("删除评论成功");
        // Back to the one non-comment row once the delete answer is handled.
        assertEquals(1, reviews.getAdapter().getCount());
        assertEquals(0, comments(post));

        // two of three comments deleted quickly: the second tap comes before the first answer is handled
        for (int i = 1; i <= 3; i++) {
            // After the i-th submit the adapter holds i comments plus the extra row, so i + 1
            // rows.
            type(detail, R.id.message, "comment " + i);
            detail.findViewById(R.id.submit).performClick();
            final int rows = i + 1;
            waitUntil("comment " + i + " listed", () -> reviews.getAdapter().getCount() == rows);
        }
        // Both row views are built before any delete, so the second tap acts on a row made while
        // the first comment was still listed.
        View first = reviews.getAdapter().getView(1, null, reviews), second = reviews.getAdapter().getView(2, null, reviews);
        // The third comment, at position 3, is the one that must survive.
        String kept = ((TextView) reviews.getAdapter().getView(3, null, reviews).findViewById(R.id.tv_reviewcontent)).getText().toString();
        first.findViewById(R.id.tv_reviewdel).performClick();
        // Polls for up to 250 × 20 ms = 5 s until the server total drops from 3 to 2, meaning the
        // first delete has reached the server.
        for (int i = 0; i < 250 && comments(post) != 2; i++) Thread.sleep(20);
        Thread.sleep(200); // the first answer is now waiting on the main looper
        second.findViewById(R.id.tv_reviewdel).performClick();
        // Two rows remain: the extra row and the kept comment.
        waitUntil("both deleted", () -> reviews.getAdapter().getCount() == 2);
        assertEquals(kept, ((TextView) reviews.getAdapter().getView(1, null, reviews).findViewById(R.id.tv_reviewcontent)).getText().toString());
        // Exactly one comment is left on the server, so each tap deleted its own comment and not a
        // neighbour.
        assertEquals(1, comments(post));
    }

    // ---- follow the author ----

    @Test
    public void followAuthorOnce() throws Exception {
        String author = newUser("1"), me = newUser("2");
        String post = newPost(author, "a18 post");
        loggedIn(me, "t");
        LivelyDetailsActivity detail = openDetail(post, author);
        waitUntil("follow state", () -> "订阅".equals(text(detail, R.id.tv_attention)));

        detail.findViewById(R.id.ll_attention).performClick();
        waitForToast("订阅成功");
        assertEquals("已订阅", text(detail, R.id.tv_attention));
        // The server confirms the follow relation from me to the author.
        assertTrue(new JSONObject(post("/api.php?m=User&c=Attention&a=checkAttention", "uid", me,
                "attention_id", author)).getBoolean("data"));

        // Clearing toasts isolates whatever the second tap shows.
        ShadowToast.reset();
        detail.findViewById(R.id.ll_attention).performClick();
        // A second tap on a followed author only toasts the followed label.
        assertEquals("已订阅", ShadowToast.getTextOfLatestToast());

        // friend requests are made on the author's page, opened from the avatar
        detail.findViewById(R.id.iv_livelydetailsphoto).performClick();
        Intent page = waitForStart(LouZhuActivity.class);
        // The author's page receives the author's uid under the "authorid" key.
        assertEquals(author, page.getStringExtra("authorid"));
    }

    // ---- report ----

    @Test
    public void reportWithReasonIsSent() throws Exception {
        String author = newUser("1"), me = newUser("2");
        String post = newPost(author, "a19 post");
        // Registers an account tied to me through token_uid and takes its oauth_token, so the
        // report goes out with that token instead of the "t" used elsewhere.
        String token = new JSONObject(post("/plugin.php?id=tt:api", "module", "member", "method", "do_register",
                "username", "r" + me, "password", "pw", "email", "r" + me + "@example.com", "token_uid", me))
                .getJSONObject("data").getString("oauth_token");
        loggedIn(me, token);
        LivelyDetailsActivity detail = openDetail(post, author);

        detail.findViewById(R.id.tv_tousu).performClick();
        // The report dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog, "确定").performClick();
        // With no reason entered, the confirm button only toasts.
        assertEquals("请输入投诉理由", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        detail.findViewById(R.id.tv_tousu).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The reason goes into the first EditText found in the dialog's view tree.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("spam");
        button(dialog, "确定").performClick();
        // The dialog closes at once, and no toast is shown until the server answers.
        assertFalse(dialog.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        waitForToast("投诉成功"); // shown once the server answers "1"
        // Settling lets any further answers arrive, so the count below shows the success toast
        // appeared only once.
        TestServer.settle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // ---- publish a post with a photo and the location ----

    @Test
    public void photoFromCameraIsConfirmedAndPublished() throws Exception {
        String me = newUser("2");
        loggedIn(me, "t");
        Robolectric.buildService(LocationService.class).create(); // the location fix lands in Constant
        ShadowLooper.idleMainLooper();
        // The service must have set Constant.latitude, since the nearby query at the end sends it.
        assertNotNull(Constant.latitude);
        // The controller is kept so the feed can be paused and resumed later.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        final FigLivelyFragment lively = lively(main);
        // External storage is reported as mounted before the camera option is picked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // camera button -> 拍照: the camera writes the photo to the file the fragment named
        lively.getView().findViewById(R.id.iv_livelycamera).performClick();
        // Item 1 of the chooser is the camera option.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The "output" extra is the file URI the fragment expects the camera to write to.
        File shot = new File(((Uri) camera.getParcelableExtra("output")).getPath());
        // Writing a real PNG there stands for the camera saving its shot.
        Files.write(shot.toPath(), png());
        // The result carries no data intent, so the photo is found only through the named file.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        // the confirm screen shows it and hands it back
        Intent confirm = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmPicActivity.class.getName(), confirm.getComponent().getClassName());
        ConfirmPicActivity cp = Robolectric.buildActivity(ConfirmPicActivity.class, confirm).setup().get();
        // The confirm button finishes the screen with a result.
        cp.findViewById(R.id.bt_button).performClick();
        assertTrue(cp.isFinishing());
        // The confirm screen's result code and intent are handed back to MainActivity by hand, as
        // Robolectric does not deliver them.
        shadowOf(main).receiveResult(confirm, shadowOf(cp).getResultCode(), shadowOf(cp).getResultIntent());
        Intent add = waitForStart(AddLivelyActivity.class);
        // The publish screen gets a path to the photo file, and that file must exist.
        assertTrue(new File(add.getStringExtra("picPath")).exists());

        AddLivelyActivity addLively = Robolectric.buildActivity(AddLivelyActivity.class, add).setup().get();
        addLively.findViewById(R.id.tv_addlivelysend).performClick();
        // Sending without text only toasts and publishes nothing.
        assertEquals("请输入说说内容", ShadowToast.getTextOfLatestToast());

        // a second photo from the album, through the grid's add tile
        GridView grid = (GridView) addLively.findViewById(R.id.gr_addlivelypic);
        // Two cells: the camera photo and the add tile.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_addlivelyitempic).performClick();
        // Item 0 of the chooser is the album, which shows as a GET_CONTENT intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(addLively).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The name embeds the uid, so each run writes its own file in the app's cache directory.
        File picked = new File(app().getCacheDir(), "picked" + me + ".png");
        Files.write(picked.toPath(), png());
        shadowOf(addLively).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The album photo adds a third cell.
        assertEquals(3, grid.getAdapter().getCount());

        type(addLively, R.id.et_addlivelycontent, "hello " + me);
        addLively.findViewById(R.id.tv_addlivelysend).performClick();
        waitForToast("图热闹发布成功");
        // The screen finishes after the success toast.
        waitUntil("closed", addLively::isFinishing);

        // The new account has no other posts, so entry 0 is the one just published.
        JSONObject mine = new JSONObject(post("/api.php?m=User&c=Affair&a=getList", "uid", me, "page", "1", "limit", "10"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        mc.pause().resume(); // back on the feed: it reloads and shows the new post
        // The lambda wraps the checked JSON exception, since waitUntil's condition cannot throw
        // one.
        waitUntil("new post in feed", () -> {
            try {
                return hasPost(lively, "allList", mine.getString("id"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("hello " + me, mine.getString("content"));
        JSONArray covers = mine.getJSONArray("cover");
        // Two covers: the camera photo and the album photo.
        assertEquals(2, covers.length());
        for (int i = 0; i < covers.length(); i++) {
            // Each cover URL is fetched over HTTP and must answer 200.
            HttpURLConnection c = (HttpURLConnection) new URL(covers.getString(i)).openConnection();
            assertEquals(200, c.getResponseCode()); // the uploaded photos are served
        }
        // The query uses the same coordinates and sex "0" with a high limit, so my uid appears
        // only if publishing also stored my location.
        JSONObject user = new JSONObject(post("/api.php?m=User&c=Member&a=getNearByList", "uid", me, "lat", Constant.latitude,
                "lng", Constant.longitude, "sex", "0", "page", "1", "limit", "1000"));
        assertTrue(user.toString().contains("\"uid\":\"" + me + "\"")); // the location was set
    }

    // ---- helpers ----

    private static LivelyDetailsActivity openDetail(String post, String author) {
        // Builds the same extras the feed uses, the post id and the author uid, without going
        // through the feed.
        Intent open = new Intent(app(), LivelyDetailsActivity.class).putExtra("id", post).putExtra("uid", author);
        final LivelyDetailsActivity detail = Robolectric.buildActivity(LivelyDetailsActivity.class, open).setup().get();
        // A non-empty time label means the post details have arrived.
        waitUntil("post shown", () -> !text(detail, R.id.tv_livelydetailstime).isEmpty());
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private List field of FigLivelyFragment by name and calls getId on each element
     * reflectively. Returns the first index whose id equals the given string, or -1. Callers add 1
     * for the header, so a missing post gives position 0, the header row.
     */
    private static int indexOf(Object fragment, String field, String id) throws Exception {
        Field f = FigLivelyFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        List<?> l = (List<?>) f.get(fragment);
        for (int i = 0; i < l.size(); i++) {
            if (id.equals(l.get(i).getClass().getMethod("getId").invoke(l.get(i)))) return i;
        }
        return -1;
    }

    /** The text of a view in the list row that shows the post. */
    private static String rowText(FigLivelyFragment lively, String list, String field, String post, int view) throws Exception {
        // The ListView is read from its private field by name, just as the data list is in
        // indexOf.
        Field f = FigLivelyFragment.class.getDeclaredField(list);
        f.setAccessible(true);
        ListView l = (ListView) f.get(lively);
        // The row is built from the adapter with no recycled view, so it reflects the adapter's
        // current data.
        View row = l.getAdapter().getView(indexOf(lively, field, post) + 1, null, l); // after the header row
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    /**
     * Reads one field of a post from the server. Checked exceptions become RuntimeException so it
     * can be used inside waitUntil lambdas.
     */
    private static String affair(String id, String key) {
        try {
            return new JSONObject(post("/api.php?m=User&c=Affair&a=getInfo", "id", id)).getJSONObject("data").getString(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the server's total of likes, not the size of the first page of 10. Checked
     * exceptions are wrapped so it can be used in lambdas.
     */
    private static int supporters(String id) {
        try {
            return new JSONObject(post("/api.php?m=User&c=Affair&a=getSupport", "id", id, "page", "1", "limit", "10"))
                    .getJSONObject("data").getInt("total");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the total from the comment list answer, which counts every comment on the post
     * whatever the page limit.
     */
    private static int comments(String id) throws Exception {
        return new JSONObject(post("/api.php?m=Home&c=Review&a=getList", "review_id", id, "review_type", "affair",
                "page", "1", "limit", "100")).getJSONObject("data").getInt("total");
    }

    /**
     * The server's telphone field, which newUser also used to build the account's display name.
     */
    private static String phoneOf(String uid) throws Exception {
        return new JSONObject(post("/api.php?m=User&c=Member&a=getInfo", "uid", uid)).getJSONObject("data").getString("telphone");
    }

    /**
     * Searches the dialog's whole view tree for the first Button whose text equals the label.
     * Throws AssertionError if there is none.
     */
    private static Button button(Dialog d, String label) {
        for (View v : all(d.getWindow().getDecorView())) {
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Returns the first view of the given type in the order all() lists them, the root first.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) return type.cast(v);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Lists the root and then, depth first, every descendant. Views that are not ViewGroups end
     * the recursion.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** A small PNG photo. */
    private static byte[] png() {
        // A 40×30 bitmap filled with one colour.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static FigLivelyFragment lively(MainActivity main) {
        // Idling lets pending fragment transactions commit before the fragment list is read.
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only an added, visible lively fragment counts, so a hidden tab is skipped.
            if (f instanceof FigLivelyFragment && f.isAdded() && !f.isHidden()) return (FigLivelyFragment) f;
        }
        throw new AssertionError("no lively tab");
    }

    /** Whether the fragment's list field holds the post with that id. */
    private static boolean hasPost(Object fragment, String field, String id) {
        // Matches elements the same way indexOf does, but returns a boolean and wraps reflection
        // errors for use in lambdas.
        try {
            Field f = FigLivelyFragment.class.getDeclaredField(field);
            f.setAccessible(true);
            for (Object o : (List<?>) f.get(fragment)) {
                if (id.equals(o.getClass().getMethod("getId").invoke(o))) return true;
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A phone account with the given sex ("1" man, "2" woman), made on the server; returns its uid. */
    private static String newUser(String sex) throws Exception {
        // The counter is taken modulo 10,000,000 and padded to seven digits. For example, seq 42
        // gives phone "70000042", and after 9,999,999 the numbers wrap back to 0.
        String phone = "7" + String.format("%07d", (seq++) % 10000000);
        String uid = phoneUid(phone, "n" + phone);
        // Sets the sex right after creating the account, before any screen reads it.
        post("/api.php?m=User&c=Member&a=setInfo", "id", uid, "sex", sex);
        return uid;
    }

    /** A post by uid with the default picture, made on the server; returns its id. */
    private static String newPost(String uid, String content) throws Exception {
        // Every post gets the same picture id and fixed coordinates. The "data" value of the
        // answer is the new post id.
        return new JSONObject(post("/api.php?m=User&c=Affair&a=add", "uid", uid, "content", content,
                "lomo_ids", "Fpz2gC2_poqXL29xI6hhR0GUd4DD", "latitude", "1.30", "longitude", "103.80")).getString("data");
    }

    private static void loggedIn(String uid, String token) {
        // Clears all stored preferences first so no earlier sign-in remains. commit() writes them
        // synchronously before any screen reads them.
        prefs().edit().clear().putString("USERID", uid).putString("outh_token", token).commit();
        // The static fields are set too, so code that reads them instead of the preferences sees
        // the same user.
        G.USERID = uid;
        MainApplication.OAUTH_TOKEN = token;
    }
}
