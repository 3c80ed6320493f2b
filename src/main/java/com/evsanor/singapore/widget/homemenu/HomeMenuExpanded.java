/*
 * Shows the expanded home menu in two rows: four fixed cards wired to screens, and a second row
 * rebuilt from a list of ForumBean objects. setCategories replaces every view in the second row
 * with one item per forum, giving each a fixed minimum width instead of a weight. A forum item
 * opens its forum group, or its redirect when one is set.
 */
package com.evsanor.singapore.widget.homemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.GoodsFilterResultBean;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.ui.activity.forum.AllForumsActivity;
import com.evsanor.singapore.ui.activity.forum.ForumGroupActivity;
import com.evsanor.singapore.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.singapore.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 两行显示：第一行固定4个，第二行为分类列表，item宽度固定
 */
public class HomeMenuExpanded extends FrameLayout implements View.OnClickListener {

    private HomeMenuItemView forumCard;
    private HomeMenuItemView searchCard;
    private HomeMenuItemView postCard;
    private HomeMenuItemView adCard;
    private LinearLayout secondLine;
    private Context context;

    /**
     * Starts empty, so the setCategories call in the constructor returns at once and the second
     * row stays as inflated.
     */
    private List<ForumBean> forums = new ArrayList<>();

    public HomeMenuExpanded(Context context) {
        this(context, null);
    }

    /**
     * Null or empty input returns before the second line is cleared, and the shown items keep
     * their forums.
     */
    public void setCategories(List<ForumBean> categorys) {
        if (categorys == null || categorys.size() == 0) {
            return;
        }
        // Holds the caller's list itself; the click handlers read it by index when tapped.
        forums = categorys;
        secondLine.removeAllViews();
        for (int i = 0; i < forums.size(); i++) {
            HomeMenuItemView item = new HomeMenuItemView(context);
            item.setupWithUrl(0, forums.get(i).getIcon(), forums.get(i).getName(), 0);
            final int finalI = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty redirect opens the forum group by fid and name; any other
                    // value goes to ForumNavigator.openRedirect.
                    if (null == forums.get(finalI).getRedirect() || forums.get(finalI).getRedirect().equals("")) {
                        ForumGroupActivity.start(context,
                                forums.get(finalI).getFid(),
                                forums.get(finalI).getName());
                    } else {
                        ForumNavigator.openRedirect(context, forums.get(finalI).getRedirect());

                    }
                }
            });
            secondLine.addView(item);
        }

        int count = secondLine.getChildCount();
        int minWidth = getResources().getDimensionPixelSize(R.dimen.home_menu_item_min_width);
        for (int i = 0; i < count; i++) {
            View child = secondLine.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Weight 0 with a fixed width keeps items from stretching to share the row, so long
            // lists extend past its width instead.
            lp.weight = 0.f;
            lp.width = minWidth;
            child.setLayoutParams(lp);
        }
        requestLayout();
    }

    /**
     * Exposes the second row's container, so callers can change its children directly.
     */
    public LinearLayout getLinerSecondLine() {
        return secondLine;
    }


    public HomeMenuExpanded(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public HomeMenuExpanded(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.layout_home_menu_expanded, this);
        secondLine = findViewById(R.id.ll_second_line);
        forumCard = findViewById(R.id.card_1);
        searchCard = findViewById(R.id.card_2);
        postCard = findViewById(R.id.card_3);
        adCard = findViewById(R.id.card_4);
        forumCard.setupWithResources(0, R.mipmap.ic_home_expand_forum, R.string.all_forum, 0);
        searchCard.setupWithResources(0, R.mipmap.ic_home_expand_search, R.string.search, 0);
        postCard.setupWithResources(0, R.mipmap.ic_home_expand_post2, R.string.post_thread, 0);
        adCard.setupWithResources(0, R.mipmap.ic_home_expand_ad, R.string.setting_advert, 0);
        // a config flag switches the forum card to a filtered forum view
        forumCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the value "1" picks the filtered forum display with its fixed forum id and
                // type filter; a missing key or any other value opens the full forum list.
                if (AppConfig.getInstance(context).getValue("show_index_home_icon_ncov") != null && AppConfig.getInstance(context).getValue("show_index_home_icon_ncov").equals("1")) {
                    List<GoodsFilterResultBean> filterResultBeans = new ArrayList<>();
                    filterResultBeans.add(new GoodsFilterResultBean("typeid", "770"));
                    ForumdisplayActivity.openForumWithFilter(context, 2528, filterResultBeans);
                } else {
                    AllForumsActivity.start(context);
                }
            }
        });
        searchCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(context);
            }
        });
        postCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostSelectForumActivity.start(context);
            }
        });
        adCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumNavigator.openThread(context, 15574525L);
            }
        });
        setCategories(forums);

    }


}
