/*
 * Two-tab pager fragment built on BasePagerFragment. getFragments supplies a TweetFragment with
 * catalog 1 and a ForumFragment with 0, and getTitles supplies the two tab labels in the same
 * order. Selecting a tab whose page is a TweetFragment makes that page's comment view load emojis.
 * refresh passes the call to the current page when that page is a BaseRefreshFragment.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.fragment.BasePagerFragment;
import com.evsanor.singapore.base.fragments.BaseRefreshFragment;
import com.evsanor.singapore.interfaces.Refreshable;
import com.evsanor.singapore.ui.fragment.nav.ForumFragment;
import com.evsanor.singapore.ui.fragment.nav.TweetFragment;

import java.util.ArrayList;
import java.util.List;

public class TweetPagerFragment extends BasePagerFragment implements Refreshable {
    /**
     * Filled in by TweetPagerFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.viewStatusBar)
    View mStatusBar;
    public static TweetPagerFragment newInstance(){
        TweetPagerFragment f = new TweetPagerFragment();return f;
    }

    @Override
    protected List<Fragment> getFragments() {
        // A page's position in this list must match its title's index in getTitles; both hold two
        // entries.
        List<Fragment> list = new ArrayList<>();
        list.add(TweetFragment.newInstanceWithCatalog(1));
        list.add(ForumFragment.newInstance(0));
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tweet_pager;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"最新","版块"};
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Of the three callbacks, only onTabSelected acts. It looks up the fragment at
        // tab.getPosition(), and only when that fragment is a TweetFragment does it call
        // loadEmojis() on its comment view.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Fragment fragment = mAdapter.getItem(tab.getPosition());
                    if (fragment!=null && fragment instanceof TweetFragment)
                        ((TweetFragment)fragment).getCommentView().loadEmojis();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });
    }

    @Override
    public void refresh() {
        // If refresh comes before the pager or its adapter exists, nothing happens. Otherwise the
        // adapter must be a BasePagerFragment.FragmentAdapter for the cast on the next line to
        // succeed.
        if (mViewPager!=null && mViewPager.getAdapter()!=null){
            Fragment fragment = ((BasePagerFragment.FragmentAdapter)(mViewPager.getAdapter())).getCurrentFragment();
            // A null current page, or one that is not a BaseRefreshFragment, is left alone.
            if (fragment!=null && fragment instanceof BaseRefreshFragment)
                ((BaseRefreshFragment)fragment).refresh();
        }
    }
}
