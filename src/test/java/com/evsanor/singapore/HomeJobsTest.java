/*
 * Robolectric tests of the home screen jobs against a shared ReplacementServer, with two randomly
 * named users registered through the server API before any test. Each test builds its own
 * activities. Some set up data first, by sending messages or posting threads through api with a
 * cookie taken from a login answer. Most wait with await, which polls a condition while idling the
 * main looper, because server answers arrive asynchronously. Private state such as adapters,
 * fields and the current tab is read by reflection through field. Views are located with the
 * depth-first helpers find and withText. Started screens are read through the shadow's
 * getNextStartedActivity, which also removes each intent from the queue.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.ui.activity.portal.PortalViewActivity;
import com.evsanor.singapore.ui.fragment.nav.DiscoverPagerFragment;

import com.evsanor.singapore.bean.PageViewthreadBean;
import com.evsanor.singapore.ui.activity.forum.AllForumsActivity;
import com.evsanor.singapore.ui.activity.forum.ForumGroupActivity;
import com.evsanor.singapore.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.singapore.ui.activity.forum.Viewthread2Activity;
import com.evsanor.singapore.widget.homemenu.HomeLayout;
import com.evsanor.singapore.widget.homemenu.HomeMenuCollapsed;

import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.main.notice.NoticeManager;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.fragment.forum.ForumFragment2;
import com.evsanor.singapore.ui.fragment.nav.ForumFragment;
import com.evsanor.singapore.ui.fragment.nav.IndexFragment;
import com.evsanor.singapore.ui.fragment.nav.InfoFragment;
import com.evsanor.singapore.ui.fragment.nav.MyFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part B home jobs against the replacement server: the bottom navigation and its message
 * badge, the web page menu, the home tab with its menu, forums, forum groups and forum display,
 * discover, info, adverts and portal articles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static ReplacementServer server;
    /**
     * The different prefixes keep ME and PAL distinct even when both random draws give the same
     * number from 0 to 99999.
     */
    private static final String ME = "home" + new Random().nextInt(100000);
    private static final String PAL = "pal" + new Random().nextInt(100000);

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Both users exist before any test runs. Tests that need a logged-in PAL log in through
        // the API and keep the cookie.
        api("register", "username=" + ME + "&password=secret1&password2=secret1&email=" + ME + "@mail.example", null);
        api("register", "username=" + PAL + "&password=secret2&password2=secret2&email=" + PAL + "@mail.example", null);
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    // ---- bottom navigation and message badge ----

    @Test
    public void navTabsSwitchAndMyTabShowsUnreadCount() throws Exception {
        // The first line of the login answer is used as the cookie for later api calls.
        String palCookie = api("login", "username=" + PAL + "&password=secret2", null).split("\n")[0];
        // (?s) lets .* cross line breaks, and the lazy .*? stops at the first "uid": key. For
        // example, an answer containing {"uid":42,"name":...} leaves just "42" to parse.
        long myUid = Long.parseLong(api("getUserSpace", "username=" + ME, null).replaceAll("(?s).*?\"uid\":(\\d+).*", "$1"));
        // Two messages from PAL give ME an unread count of 2, which both the badge and the My tab
        // must show.
        api("sendPm", "touid=" + myUid + "&lastPmid=0&message=hello", palCookie);
        api("sendPm", "touid=" + myUid + "&lastPmid=0&message=again", palCookie);
        login(ME, "secret1");

        MainActivity main = home();
        TextView dot = main.findViewById(R.id.nav_item_my).findViewById(R.id.nav_tv_dot);
        // The badge is set only after an asynchronous notice fetch, so this waits instead of
        // checking at once.
        await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals("2", dot.getText().toString());

        click(main, R.id.nav_item_forum);
        assertTrue(tab(main) instanceof ForumFragment);
        assertTrue(main.findViewById(R.id.nav_item_forum).isSelected());
        assertFalse(main.findViewById(R.id.nav_item_index).isSelected());
        click(main, R.id.nav_item_my);
        assertTrue(tab(main) instanceof MyFragment);
        // The My tab's count view is private, so it is read by reflection.
        TextView count = field(tab(main), "mMesView");
        assertEquals("2", count.getText().toString());
        TestServer.settle(); // the page's own requests answer before it is left

        // logged out, the shown views and the next start show no old count
        LoginHelper.logout(null, null);
        await(() -> !LoginHelper.isLogin());
        NoticeManager.refresh(); // as MainActivity.onResume does on coming back
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(View.GONE, count.getVisibility());
        click(main, R.id.nav_item_index);
        assertTrue(tab(main) instanceof IndexFragment);
        // A newly built MainActivity must start with the badge hidden, so no count survives the
        // logout.
        View again = home().findViewById(R.id.nav_item_my).findViewById(R.id.nav_tv_dot);
        assertEquals(View.GONE, again.getVisibility());
    }

    @Test
    public void tappingTheSameTabKeepsItsPage() throws Exception {
        MainActivity main = home();
        click(main, R.id.nav_item_my);
        Fragment my = tab(main);
        click(main, R.id.nav_item_my);
        // Tapping the selected tab again must keep the same fragment instance, not replace it.
        assertSame(my, tab(main));
        assertTrue(main.findViewById(R.id.nav_item_my).isSelected());
    }

    // ---- home categories and menu, official ads thread, forum group ----

    @Test
    public void homeLoadsCategoriesAndMenuOpensScreens() throws Exception {
        MainActivity main = home();
        HomeLayout homeLayout = main.findViewById(R.id.home_layout);
        LinearLayout second = homeLayout.getHomeMenuPanel().getHomeMenuExpanded().getLinerSecondLine();
        // The expanded menu's second line is filled from the server; three children means it has
        // loaded.
        await(() -> second.getChildCount() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_expand).getVisibility());

        // the tabs are the server's forums, each page showing its forum
        SlidingTabLayout tabs = main.findViewById(R.id.slide_tablayout);
        ViewPager pager = main.findViewById(R.id.home_page_view_pager);
        // The names and fids are paired by index: tab i must be titled names[i], and its page's
        // private id must equal fids[i].
        String[] names = {"生活杂谈", "求职招聘", "房屋出租", "本地新闻"};
        int[] fids = {2, 5, 11, 21};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < fids.length; i++) {
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
            // Switches without a smooth scroll; the idle then lets the adapter create the page
            // before getCurrentFragment is read.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = ((IndexFragment.TabPagerAdapter) pager.getAdapter()).getCurrentFragment();
            assertTrue(page instanceof ForumFragment2);
            assertEquals(fids[i], (int) field(page, "id"));
        }

        // collapsed row: all forums, ads thread
        HomeMenuCollapsed row = find(homeLayout, HomeMenuCollapsed.class);
        // tap runs the main looper, so the started intent is queued when next reads it.
        tap(row.findViewById(R.id.collapsed_1));
        assertEquals(AllForumsActivity.class.getName(), next(main).getComponent().getClassName());

        // second line: a forum group
        tap(second.getChildAt(0));
        Intent groupIntent = next(main);
        assertEquals(ForumGroupActivity.class.getName(), groupIntent.getComponent().getClassName());
        ForumGroupActivity group = open(ForumGroupActivity.class, groupIntent);
        RecyclerView boards = group.findViewById(R.id.recyclerView);
        await(() -> boards.getAdapter() != null && boards.getAdapter().getItemCount() > 0);
        // Simulates a tap on the first board of the loaded group list.
        group.onItemClick(0, 0);
        Intent forum = shadowOf(group).getNextStartedActivity();
        assertEquals(ForumdisplayActivity.class.getName(), forum.getComponent().getClassName());
    }

    @Test
    public void homeMenuAdsOpensTheOfficialAdsThread() throws Exception {
        MainActivity main = home();
        HomeMenuCollapsed row = find(main.findViewById(R.id.home_layout), HomeMenuCollapsed.class);
        tap(row.findViewById(R.id.collapsed_4));
        Intent ads = next(main);
        assertEquals(Viewthread2Activity.class.getName(), ads.getComponent().getClassName());
        Viewthread2Activity thread = open(Viewthread2Activity.class, ads);
        // The field is re-read on every poll, because the page may still hold no thread until the
        // server answers.
        await(() -> {
            PageViewthreadBean page = field(thread, "threadPage");
            return page.getThread() != null && "广告服务".equals(page.getThread().getSubject());
        });
        // The thread id must match this fixed value from the server's data.
        assertEquals(15574525L, ((PageViewthreadBean) field(thread, "threadPage")).getThread().getTid());
    }

    // ---- forum index ----

    @Test
    public void forumIndexListsCategoriesAndABoardOpensItsForum() throws Exception {
        AllForumsActivity all = open(AllForumsActivity.class, null);
        RecyclerView grid = all.findViewById(R.id.recyclerView);
        TabLayout tabs = all.findViewById(R.id.tab_layout);
        // Waits for both the three category tabs and at least one grid item before any view is
        // searched.
        await(() -> tabs.getTabCount() == 3 && grid.getAdapter().getItemCount() > 0);
        assertEquals("狮城生活", tabs.getTabAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // withText returns the label itself. The loop climbs to the first ancestor that has a
        // click listener, which is the board's item view.
        View board = withText(grid, "新鲜事");
        while (!board.hasOnClickListeners()) board = (View) board.getParent();
        board.performClick();
        Intent forum = next(all);
        assertEquals(ForumdisplayActivity.class.getName(), forum.getComponent().getClassName());
        // The board's forum id is passed as the int extra "fid".
        assertEquals(1344, forum.getExtras().getInt("fid"));
    }

    // ---- forum display ----

    @Test
    public void forumDisplayListsThreadsAndTypeTabFilters() throws Exception {
        String cookie = api("login", "username=" + PAL + "&password=secret2", null).split("\n")[0];
        // Two threads go to fid 4 with no type, and one each goes to fid 2 with typeid 2 and
        // typeid 1. The display of fid 2 must list all four.
        api("submitPost", "action=newthread&fid=4&typeid=0&subject=" + enc("新加坡一日游") + "&message=" + enc("行程"), cookie);
        api("submitPost", "action=newthread&fid=4&typeid=0&subject=" + enc("滨海湾花园") + "&message=" + enc("门票"), cookie);
        api("submitPost", "action=newthread&fid=2&typeid=2&subject=" + enc("求助租房") + "&message=" + enc("在哪里"), cookie);
        api("submitPost", "action=newthread&fid=2&typeid=1&subject=" + enc("讨论天气") + "&message=" + enc("很热"), cookie);
        Intent intent = new Intent(app(), ForumdisplayActivity.class).putExtra("fid", 2);
        ForumdisplayActivity display = open(ForumdisplayActivity.class, intent);
        await(() -> subjects(display).contains("讨论天气") && subjects(display).contains("求助租房"));
        assertTrue(subjects(display).contains("新加坡一日游")); // sub-forum threads are listed too

        // the collapsed header's type row: 全部, 讨论, 求助 (then the filter drawer)
        View header = display.findViewById(R.id.collapsed_header);
        await(() -> withText(header, "求助") != null);
        withText(header, "求助").performClick();
        // Set equality ignores repeats, so this only says nothing else is left. The list check
        // after settle then rules out the same thread being listed twice.
        await(() -> new HashSet<>(subjects(display)).equals(Collections.singleton("求助租房")));
        TestServer.settle(); // a second answer to the same choice would arrive now
        assertEquals(Collections.singletonList("求助租房"), subjects(display)); // listed once
        withText(header, "全部").performClick();
        await(() -> subjects(display).contains("讨论天气") && subjects(display).contains("新加坡一日游"));
    }

    // ---- discover pager ----

    @Test
    public void discoverTabShowsServerCategories() throws Exception {
        MainActivity main = home();
        click(main, R.id.nav_item_newthread);
        assertTrue(tab(main) instanceof DiscoverPagerFragment);
        // The pager is located by type under the fragment's view, because its id is not used here.
        ViewPager pager = find(tab(main).getView(), ViewPager.class);
        // Four pages means the server's categories have replaced whatever the pager first showed.
        await(() -> pager.getAdapter().getCount() == 4);
        assertEquals("广告", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("二手", pager.getAdapter().getPageTitle(1).toString());
    }

    // ---- info feed ----

    @Test
    public void infoTabListsTheAdvertFeedAndPublishAsksLogin() throws Exception {
        // Logged out first, so the second tap on the same nav item must ask for a login.
        LoginHelper.logout(null, null);
        await(() -> !LoginHelper.isLogin());
        MainActivity main = home();
        click(main, R.id.nav_item_ad);
        assertTrue(tab(main) instanceof InfoFragment);
        // The info feed's adapter is private to InfoFragment and is read by reflection.
        BaseRecyclerAdapter2<ThreadBean> feed = field(tab(main), "adapter");
        await(() -> {
            for (ThreadBean t : feed.getDataList()) if ("广告服务".equals(t.getSubject())) return true;
            return false;
        });
        // the selected tab is now "publish"; logged out it opens the login screen
        shadowOf(main).getNextStartedActivity();
        // The discarded getNextStartedActivity call above clears any intent already queued, so
        // next sees only what this tap starts.
        click(main, R.id.nav_item_ad);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    // ---- portal article ----

    @Test
    public void portalArticleShowsTitleAndBody() throws Exception {
        MainActivity main = home();
        click(main, R.id.nav_item_my);
        // The entry in the My tab starts a portal article page.
        click(main, R.id.rl_ruheshiyong);
        Intent intent = next(main);
        PortalViewActivity page = open(PortalViewActivity.class, intent);
        TextView title = page.findViewById(R.id.tv_title);
        await(() -> "如何使用".equals(title.getText().toString()));
    }

    // ---- web page menu ----

    @Test
    public void webMenuCopiesRefreshesAndOpensBrowser() {
        String url = Constant.HOST + "/images/seed_splash_ad";
        WebActivity web = open(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("url", url));
        // RoboMenuItem carries only the id, which is enough to drive onOptionsItemSelected without
        // building the menu.
        web.onOptionsItemSelected(new RoboMenuItem(R.id.copy_url));
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Refresh has no visible result here; the test only needs it to return without an
        // exception before the browser step.
        web.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        web.onOptionsItemSelected(new RoboMenuItem(R.id.open_browser));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent must carry the page's url as its data, not as an extra.
        assertEquals(url, browser.getDataString());
    }

    @Test
    public void htmlPageHasNoBrowserToOpen() {
        // The page gets raw HTML through "htmlContent" instead of a url, so opening a browser must
        // start nothing.
        WebActivity web = open(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("htmlContent", "<p>hi</p>"));
        web.onOptionsItemSelected(new RoboMenuItem(R.id.open_browser));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    // ---- helpers ----

    private MainActivity home() {
        // setup() runs the full lifecycle, and the idle runs posted work, so the nav bar and the
        // first tab exist on return.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        // Walks from the runtime class up through its superclasses, so private fields of a base
        // class are found. The nearest declaration wins. The unchecked cast means a wrong type
        // fails at the caller's assignment.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }

    /** The first view of that class under root. */
    private static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first and pre-order; root itself counts, and children are searched in order, so
        // the first match in layout order is returned.
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on a home menu item (its inner group takes the click). */
    private static void tap(View item) {
        // Items without ll_parent_group are clicked directly.
        View inner = item.findViewById(R.id.ll_parent_group);
        (inner != null ? inner : item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        // Needs an exact match of the whole text, so a label with extra characters is not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> subjects(ForumdisplayActivity a) {
        List<String> l = new ArrayList<>();
        BaseRecyclerAdapter2<ThreadBean> adapter = field(a, "adapter");
        // Entries with no subject are skipped, so the list holds only real thread titles.
        for (ThreadBean t : adapter.getData()) if (t.getSubject() != null) l.add(t.getSubject());
        return l;
    }

    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // A missing start fails here with a clear assertion instead of a NullPointerException
        // later.
        assertNotNull(i);
        return i;
    }

    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static void login(String name, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.et_login_username)).setText(name);
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText(password);
        click(login, R.id.bt_login_submit);
        // Waits until the session belongs to this exact user, not just any login.
        await(() -> LoginHelper.isLogin() && name.equals(LoginHelper.getUser().getUsername()));
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Up to 200 rounds of a 25 ms sleep plus a looper idle, about 5 s of real time. The sleep
        // lets server answers arrive on other threads.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle and check, so a condition that never holds fails as an assertion, not
        // silently.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
