package com.evsanor.singapore.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.singapore.R;
import com.evsanor.singapore.interfaces.Refreshable;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment of tabs (R.id.tab_layout) over pages (R.id.view_pager). initWidget fills the pager
 * with the fragments of createFragments/getFragments titled by getTabTitles/getTitles (same order
 * and count); the tabs follow the pager. The pager, tabs and adapter are reachable as
 * viewPager/mViewPager, tabLayout/mTabLayout and adapter/mAdapter.
 */
public abstract class BasePagerFragment extends BaseFragment {
    protected ViewPager viewPager;
    protected ViewPager mViewPager;
    protected TabLayout tabLayout;
    protected TabLayout mTabLayout;
    protected FragmentAdapter adapter;
    protected FragmentAdapter mAdapter;

    /** The pages; by default getFragments. */
    protected List<Fragment> createFragments() {
        return getFragments();
    }

    protected List<Fragment> getFragments() {
        return new ArrayList<>();
    }

    /** The tab titles; by default getTitles. */
    protected String[] getTabTitles() {
        return getTitles();
    }

    protected String[] getTitles() {
        return new String[0];
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab_layout);
        mViewPager = viewPager;
        mTabLayout = tabLayout;
        adapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter = adapter;
        adapter.setData(getTabTitles(), createFragments());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Refreshes the page shown when it can be refreshed. */
    public void refresh() {
        Fragment current = adapter == null ? null : adapter.getCurrentFragment();
        if (current instanceof Refreshable) ((Refreshable) current).refresh();
    }

    /** The pages and their titles; the page shown is the current fragment. */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private String[] titles = new String[0];
        private Fragment currentFragment;

        public FragmentAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /** Replaces the pages (titles[i] names fragments[i]). */
        public void setData(String[] titles, List<Fragment> fragments) {
            this.titles = titles != null ? titles : new String[0];
            this.fragments.clear();
            if (fragments != null) this.fragments.addAll(fragments);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position < titles.length ? titles[position] : null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            currentFragment = (Fragment) object;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }
    }
}
