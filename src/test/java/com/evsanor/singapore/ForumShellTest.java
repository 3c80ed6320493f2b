/*
 * Robolectric tests that run the app's web page and home screen against one ReplacementServer,
 * started once for the class. After every test, TestServer.settle is called. The first test
 * follows one path from start to finish. WebActivity opens a url, going back starts MainActivity,
 * and that intent is replayed to build the home screen. The test then checks the splash fragment,
 * the index tab, the countdown and the back presses. The second test waits for the splash fragment
 * to load its ad target, then taps the ad and checks the page it opens.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.ui.fragment.SplashAdFragment;
import com.evsanor.singapore.ui.fragment.nav.IndexFragment;
import com.evsanor.singapore.widget.BrowserView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import localserver.ReplacementServer;

/**
 * Part B's start (web page of the splash ad, then the forum app's home) against the replacement
 * server: WebActivity opens its url, leaving it starts ui.activity.MainActivity, which shows the
 * splash ad and the index tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumShellTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void webPageThenHomeWithIndexTab() {
        // The page's url is later compared with this exact string, so any rewrite of the url by
        // the page would fail the test.
        String url = Constant.HOST + "/images/seed_splash_ad";
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.evsanor.singapore", WebActivity.class.getName())
                .putExtra("url", url);
        // setup() runs create through visible, so the BrowserView exists before it is looked up.
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, intent).setup();
        ViewGroup root = web.get().findViewById(R.id.ll_root);
        // The page is taken to be the last child of ll_root; adding a view after it in the layout
        // would break this cast.
        BrowserView page = (BrowserView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(url, page.getUrl());
        // recreate() swaps in a new activity instance, so web.get() after this refers to the
        // rebuilt one.
        web.recreate(); // a rotation stays on the page
        assertNull(shadowOf(web.get()).getNextStartedActivity());

        // Back on this page must start MainActivity, not just finish; the started intent is reused
        // below to build the home screen.
        web.get().onBackPressed();
        Intent next = shadowOf(web.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masks out the one flag bit; any non-zero result means NEW_TASK was set among the other
        // flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        web.destroy();

        // Only create() runs here, so the splash fragment can be checked before start and resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).create();
        MainActivity main = home.get();
        // a fresh start shows the splash ad over the tabs
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_splash) instanceof SplashAdFragment);
        home.start().postCreate(null).resume().visible();
        // Runs the tasks queued on the main looper by the lifecycle steps, so the tab fragment and
        // the selected state are in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.isShowing);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(tab instanceof IndexFragment);
        assertTrue(main.findViewById(R.id.nav_item_index).isSelected());
        assertNotNull(main.findViewById(R.id.home_layout));
        // the end of its countdown closes the splash ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_splash));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof IndexFragment);
        // back first collapses the home menu, then leaves
        main.onBackPressed();
        // The first back only collapses the menu, so the activity must not be finishing yet.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

    }

    @Test
    public void splashAdTapOpensTheAdsPage() throws Exception {
        ShadowChoreographer.setPaused(true); // the 5 s countdown runs only as the test moves the clock
        // Built without an intent, so MainActivity starts as a plain launch with the splash ad.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
        home.get().getSupportFragmentManager().executePendingTransactions();
        Fragment ad = home.get().getSupportFragmentManager().findFragmentById(R.id.fl_splash);
        home.start().postCreate(null).resume().visible();
        // Polls the fragment's private mAdUrl by reflection until the server's ad data has
        // arrived; tapping before that would start nothing. The checked exception from reflection
        // is rethrown unchecked.
        TestServer.waitUntil("the ad's page", () -> {
            try { return TestServer.field(ad, "mAdUrl") != null; } catch (Exception e) { throw new RuntimeException(e); }
        });
        home.get().findViewById(R.id.iv_ad).performClick();
        Intent page = shadowOf(home.get()).getNextStartedActivity();
        // The tap starts a page whose url extra is the forum link from the server's ad data.
        assertEquals(Constant.HOST + "/forum.php?mod=forumdisplay&fid=11", page.getStringExtra("url"));
        home.destroy();
    }
}
