package com.evsanor.singapore.widget.nav;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.main.notice.NoticeBean;
import com.evsanor.singapore.main.notice.NoticeManager;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.ui.fragment.nav.DiscoverPagerFragment;
import com.evsanor.singapore.ui.fragment.nav.ForumFragment;
import com.evsanor.singapore.ui.fragment.nav.IndexFragment;
import com.evsanor.singapore.ui.fragment.nav.InfoFragment;
import com.evsanor.singapore.ui.fragment.nav.MyFragment;

import java.util.Iterator;
import java.util.List;

import net.oschina.common.widget.drawable.shape.BorderShape;

/**
 * Main Nav Fragment.
 */
public class NavFragment extends BaseFragment
        implements View.OnClickListener, NoticeManager.NoticeNotify {
    @BindView(R.id.nav_item_index)
    NavigationButton mNavIndex;
    @BindView(R.id.nav_item_forum)
    NavigationButton mNavForum;

    @BindView(R.id.nav_item_newthread)
    NavigationButton mNavNewthread;

    @BindView(R.id.nav_item_ad)
    NavigationButton mNavAd;
    @BindView(R.id.nav_item_my)
    NavigationButton mNavMy;

    /**
     * context, fragmentManager and containerId are set only in setup. Every selection path uses
     * them, so setup must run before selectTab or any click.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * This is null until the first selectButton. It holds the one button currently marked
     * selected.
     */
    private NavigationButton currentButton;
    private NavFragment.OnTabReselectListener reselectListener;
    private NavFragment.OnTabChangeListener changeListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_nav;
    }

    private void detachOtherFragments() {
        // 处理FragmentManager中除本Fragment外的现有Fragment
        FragmentTransaction trans = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();

        // With no transaction, or no fragments, the method returns without doing anything.
        if (trans == null || fragments == null || fragments.size() == 0)
            return;
        boolean doCommit = false;
        Iterator iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            // This fragment is excluded, and null entries are skipped.
            if (fragment != this && fragment != null) {
                trans.remove(fragment);
                doCommit = true;
            }
        }
        // commitNow is only called when at least one fragment was passed to remove, so an untouched
        // transaction is never committed.
        if (doCommit) {
            trans.commitNow();
        }
    }

    /**
     * Tapping the current tab only fires the reselect callback, with no fragment switch and no
     * change callbacks. Otherwise the old tab is unselected and notified before the new one is
     * selected.
     */
    private void selectButton(NavigationButton nextButton) {
        NavigationButton oldButton = null;
        if (currentButton != null) {
            oldButton = currentButton;
            if (oldButton == nextButton) {
                notifyReselected(oldButton);
                return;
            }
            oldButton.setSelected(false);
            notifyTabUnselected(oldButton);
        }
        nextButton.setSelected(true);
        switchFragment(oldButton, nextButton);
        // currentButton is updated before the selected callback fires.
        currentButton = nextButton;
        notifyTabSelected(nextButton);
    }

    private void switchFragment(NavigationButton oldButton, NavigationButton nextButton) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (oldButton != null) {
            if (oldButton.getFragment() != null) {
                ft.detach(oldButton.getFragment());
            }
        }
        if (nextButton != null) {
            // A tab's fragment is created lazily on its first selection, from the button's class
            // with null arguments, and tagged with the button's tag. It is stored on the button so
            // later selections pass the same instance to attach.
            if (nextButton.getFragment() == null) {
                Fragment fragment = Fragment.instantiate(context,
                        nextButton.getClx().getName(),
                        null);
                ft.add(containerId, fragment, nextButton.getTag());
                nextButton.setFragment(fragment);
            } else {
                ft.attach(nextButton.getFragment());
            }
        }
        ft.commit();
    }

    private void notifyReselected(NavigationButton tab) {
        if (reselectListener != null) {
            reselectListener.onTabReselected(tab);
        }
    }

    private void notifyTabSelected(NavigationButton tab) {
        if (changeListener != null) {
            changeListener.onTabSelected(tab);
        }
    }

    private void notifyTabUnselected(NavigationButton tab) {
        if (changeListener != null) {
            changeListener.onTabUnselected(tab);
        }
    }

    /**
     * When selected, the label is hidden and the icon becomes ic_tab_post at wrap_content size.
     * When unselected, the label is shown again with a 20 dp icon. The forum, ad and index methods
     * below follow the same pattern.
     */
    public void setNewthreadTabSelected(boolean selected) {
        if (selected) {
            mNavNewthread.setDrawableRes(R.mipmap.ic_tab_post);
            mNavNewthread.setText(0);

            ViewGroup.LayoutParams layoutParams = mNavNewthread.getIconView().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mNavNewthread.getIconView().setLayoutParams(layoutParams);

            mNavNewthread.getTextView().setVisibility(View.GONE);
        } else {
            mNavNewthread.setDrawableRes(R.drawable.tab_icon_discover);
            mNavNewthread.setText(R.string.main_tab_name_discover);
            mNavNewthread.getTextView().setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = mNavNewthread.getIconView().getLayoutParams();
            layoutParams.width = (int) NetworkUtils.dpToPx(20f);
            layoutParams.height = (int) NetworkUtils.dpToPx(20f);
            mNavNewthread.getIconView().setLayoutParams(layoutParams);
        }
    }

    public void setForumTabSelected(boolean selected) {
        if (selected) {
            mNavForum.setDrawableRes(R.mipmap.ic_tab_post);
            mNavForum.setText(0);

            ViewGroup.LayoutParams layoutParams = mNavForum.getIconView().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mNavForum.getIconView().setLayoutParams(layoutParams);

            mNavForum.getTextView().setVisibility(View.GONE);
        } else {
            mNavForum.setDrawableRes(R.drawable.tab_icon_tweet);
            mNavForum.setText(R.string.main_tab_name_forum);
            mNavForum.getTextView().setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = mNavForum.getIconView().getLayoutParams();
            layoutParams.width = (int) NetworkUtils.dpToPx(20f);
            layoutParams.height = (int) NetworkUtils.dpToPx(20f);
            mNavForum.getIconView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Pairs with resetIndexTab, which brings back the 20 dp index icon and its label.
     */
    public void setIndexTabBackTop() {
        mNavIndex.setDrawableRes(R.mipmap.ic_tab_home_back_top);
        mNavIndex.setText(0);

        ViewGroup.LayoutParams layoutParams = mNavIndex.getIconView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mNavIndex.getIconView().setLayoutParams(layoutParams);

        mNavIndex.getTextView().setVisibility(View.GONE);
    }

    public void resetIndexTab() {
        mNavIndex.setDrawableRes(R.drawable.tab_icon_index);
        mNavIndex.setText(R.string.main_tab_name_index);
        mNavIndex.getTextView().setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = mNavIndex.getIconView().getLayoutParams();
        layoutParams.width = (int) NetworkUtils.dpToPx(20f);
        layoutParams.height = (int) NetworkUtils.dpToPx(20f);
        mNavIndex.getIconView().setLayoutParams(layoutParams);
    }

    public void setAdTabSelected(boolean selected) {
        if (selected) {
            mNavAd.setDrawableRes(R.mipmap.ic_tab_post);
            mNavAd.setText(0);

            ViewGroup.LayoutParams layoutParams = mNavAd.getIconView().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mNavAd.getIconView().setLayoutParams(layoutParams);

            mNavAd.getTextView().setVisibility(View.GONE);
        } else {
            mNavAd.setDrawableRes(R.drawable.tab_icon_ad);
            mNavAd.setText(R.string.main_tab_name_ad);
            mNavAd.getTextView().setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = mNavAd.getIconView().getLayoutParams();
            layoutParams.width = (int) NetworkUtils.dpToPx(20f);
            layoutParams.height = (int) NetworkUtils.dpToPx(20f);
            mNavAd.getIconView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Positions 0–4 map to index, forum, newthread, ad and my. Other values are ignored. The null
     * checks cover calls made while the buttons are unbound.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                if (mNavIndex != null) {
                    selectButton(mNavIndex);
                }
                break;
            case 1:
                if (mNavForum != null) {
                    selectButton(mNavForum);
                }
                break;
            case 2:
                if (mNavNewthread != null) {
                    selectButton(mNavNewthread);
                }
                break;
            case 3:
                if (mNavAd != null) {
                    selectButton(mNavAd);
                }
                break;
            case 4:
                if (mNavMy != null) {
                    selectButton(mNavMy);
                }
                break;
        }
    }

    public void setOnTabReselectListener(NavFragment.OnTabReselectListener listener) {
        this.reselectListener = listener;
    }

    public void setOnTabChangeListener(NavFragment.OnTabChangeListener listener) {
        this.changeListener = listener;
    }

    public void setup(Context context,
                      FragmentManager fragmentManager,
                      int contentId,
                      NavFragment.OnTabReselectListener reselectListener,
                      NavFragment.OnTabChangeListener tabChangeListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = contentId;
        this.reselectListener = reselectListener;
        this.changeListener = tabChangeListener;

        // The other fragments are handled first, then the index tab is selected, which creates its
        // fragment.
        detachOtherFragments();
        selectButton(mNavIndex); // default select
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with unBindNotify in onDestroy.
        NoticeManager.bindNotify(this);
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        ShapeDrawable shapeDrawable = new ShapeDrawable(new BorderShape(new RectF(0, 1, 0, 0)));
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.list_divider_color));
        // The background is white under a BorderShape painted in the divider colour.
        root.setBackgroundDrawable(new LayerDrawable(new Drawable[]{
                new ColorDrawable(getResources().getColor(R.color.white)),
                shapeDrawable
        }));

        // These classes are instantiated only when their tab is first selected.
        mNavIndex.setItem(R.drawable.tab_icon_index, R.string.main_tab_name_index, IndexFragment.class);
        mNavForum.setItem(R.drawable.tab_icon_forum, R.string.main_tab_name_forum, ForumFragment.class);
        mNavNewthread.setItem(R.drawable.tab_icon_tweet, R.string.main_tab_name_discover, DiscoverPagerFragment.class);
        mNavAd.setItem(R.drawable.tab_icon_ad, R.string.main_tab_name_ad, InfoFragment.class);
        mNavMy.setItem(R.drawable.tab_icon_my, R.string.main_tab_name_my, MyFragment.class);
    }

    @OnClick({
            R.id.nav_item_index,
            R.id.nav_item_forum,
            R.id.nav_item_newthread,
            R.id.nav_item_ad,
            R.id.nav_item_my
    })
    @Override
    public void onClick(View v) {
        // Clicks from any view that is not a NavigationButton are ignored.
        if (v instanceof NavigationButton) {
            NavigationButton nav = (NavigationButton) v;
            selectButton(nav);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NoticeManager.unBindNotify(this);
    }

    @Override
    public void onNoticeArrived(NoticeBean bean) {
        // The unread count from the notice is shown as the badge on the My tab.
        mNavMy.setBadgeCount(bean.getNewmessage());
    }

    public interface OnTabReselectListener {
        void onTabReselected(NavigationButton tab);
    }

    public interface OnTabChangeListener {
        void onTabSelected(NavigationButton newTab);

        void onTabUnselected(NavigationButton oldTab);
    }
}
