package com.evsanor.singapore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.interfaces.Refreshable;
import com.evsanor.singapore.main.notice.NoticeManager;
import com.evsanor.singapore.ui.fragment.SplashAdFragment;
import com.evsanor.singapore.ui.fragment.forum.TweetPagerFragment;
import com.evsanor.singapore.ui.fragment.nav.DiscoverPagerFragment;
import com.evsanor.singapore.ui.fragment.nav.ForumFragment;
import com.evsanor.singapore.ui.fragment.nav.IndexFragment;
import com.evsanor.singapore.ui.fragment.nav.InfoFragment;
import com.evsanor.singapore.widget.nav.NavFragment;
import com.evsanor.singapore.widget.nav.NavigationButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum app's home: the bottom navigation (index, forum, discover, info, my) over the tab
 * pages. Forum, discover and info turn into a "publish" button while selected. ACTION_TWEET shows
 * the tweet stream over the tabs. A fresh start first shows the splash ad.
 */
public class MainActivity extends BaseActivity implements NavFragment.OnTabReselectListener,
        NavFragment.OnTabChangeListener {
    public static final String ACTION_TWEET = "ACTION_TWEET";
    private static final String TAG_TWEET = "tweet";
    private static final String TAG_SPLASH = "splash_ad";

    /**
     * True while a MainActivity exists, so screens closing back here do not start a second one.
     */
    public static boolean isShowing;

    /**
     * Something on screen that takes the back key first (e.g. an open comment panel).
     */
    public interface BackInterceptor {
        boolean intercept();
    }

    private final List<BackInterceptor> backInterceptors = new ArrayList<>();
    private NavFragment mNavBar;
    private View mNavView;
    private boolean mNavCollapsed;

    /**
     * The context may be no activity, hence the new task; an existing home is brought to front.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_nav;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        if (savedInstanceState == null) {
            if (ACTION_TWEET.equals(getIntent().getAction())) {
                showTweets();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_splash, new SplashAdFragment(), TAG_SPLASH)
                        .commit();
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        FragmentManager manager = getSupportFragmentManager();
        mNavBar = (NavFragment) manager.findFragmentById(R.id.fag_nav);
        mNavView = findViewById(R.id.fag_nav);
        mNavBar.setup(this, manager, R.id.main_container, this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (ACTION_TWEET.equals(intent.getAction())) {
            showTweets();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NoticeManager.refresh();
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }

    private void showTweets() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG_TWEET) != null) return;
        manager.beginTransaction()
                .add(R.id.fl_tweet, TweetPagerFragment.newInstance(), TAG_TWEET)
                .addToBackStack(TAG_TWEET)
                .commit();
    }

    /**
     * A tab tap leaves the tweet stream.
     */
    private boolean closeTweets() {
        return getSupportFragmentManager().popBackStackImmediate(TAG_TWEET, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void addBackInterceptor(BackInterceptor interceptor) {
        backInterceptors.add(interceptor);
    }

    /**
     * The navigation bar hides while the soft keyboard is up.
     */
    public void onKeyboardStateChanged(boolean showing) {
        mNavView.setVisibility(showing ? View.GONE : View.VISIBLE);
    }

    /**
     * With the home menu collapsed the index tab becomes "back to top" (a tap expands the menu).
     */
    public void setNavCollapsed(boolean collapsed) {
        mNavCollapsed = collapsed;
        if (collapsed) {
            mNavBar.setIndexTabBackTop();
        } else {
            mNavBar.resetIndexTab();
        }
    }

    @Override
    public void onTabSelected(NavigationButton newTab) {
        closeTweets();
        Class<?> clx = newTab.getClx();
        if (clx == ForumFragment.class) {
            mNavBar.setForumTabSelected(true);
        } else if (clx == DiscoverPagerFragment.class) {
            mNavBar.setNewthreadTabSelected(true);
        } else if (clx == InfoFragment.class) {
            mNavBar.setAdTabSelected(true);
        }
    }

    @Override
    public void onTabUnselected(NavigationButton oldTab) {
        Class<?> clx = oldTab.getClx();
        if (clx == ForumFragment.class) {
            mNavBar.setForumTabSelected(false);
        } else if (clx == DiscoverPagerFragment.class) {
            mNavBar.setNewthreadTabSelected(false);
        } else if (clx == InfoFragment.class) {
            mNavBar.setAdTabSelected(false);
        }
    }

    /**
     * A selected forum/discover/info tab shows the publish icon, so tapping it again publishes;
     * the index tab expands the home menu; a page under the tweet stream is left for the tabs.
     */
    @Override
    public void onTabReselected(NavigationButton tab) {
        if (closeTweets()) return;
        Fragment fragment = tab.getFragment();
        if (fragment instanceof ForumFragment) {
            ((ForumFragment) fragment).openPostSelector();
        } else if (fragment instanceof DiscoverPagerFragment) {
            ((DiscoverPagerFragment) fragment).onPublishClick();
        } else if (fragment instanceof InfoFragment) {
            ((InfoFragment) fragment).openPostSelect();
        } else if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).isMenuAnimating();
        } else if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    @Override
    public void onBackPressed() {
        for (BackInterceptor interceptor : backInterceptors) {
            if (interceptor.intercept()) return;
        }
        Fragment splash = getSupportFragmentManager().findFragmentByTag(TAG_SPLASH);
        if (splash == null && getSupportFragmentManager().findFragmentByTag(TAG_TWEET) == null) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (current instanceof IndexFragment && !mNavCollapsed && ((IndexFragment) current).isMenuExpanded()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Results of screens started with this activity (e.g. the login screen) go on to the
     * fragments. Requests a fragment made itself carry a registry code above 0xffff and already
     * reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) != 0) return;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment != mNavBar) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
