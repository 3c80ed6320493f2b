/*
 * Shows the home menu as one horizontally scrolling row of six items, each wired in the
 * constructor to open a screen when tapped. Every item is made 1/4.5 of the visible width on
 * measure, so four and a half items show at once.
 */
package com.evsanor.singapore.widget.homemenu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evsanor.singapore.R;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.activity.forum.AllForumsActivity;
import com.evsanor.singapore.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.ui.activity.member.UserMessageActivity;

/**
 * 横向滑动，显示一行
 */
public class HomeMenuCollapsed extends HorizontalScrollView {

    private HomeMenuItemView searchItem;
    private HomeMenuItemView messageItem;
    private HomeMenuItemView adItem;
    private HomeMenuItemView tweetItem;
    private HomeMenuItemView postItem;
    private LinearLayout container;
    private HomeMenuItemView forumItem;
    /**
     * Kept for the click handlers, which start activities with it.
     */
    private Context context;

    public HomeMenuCollapsed(Context context) {
        this(context, null);
        this.context = context;
    }

    public HomeMenuCollapsed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeMenuCollapsed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before inflating so the click listeners below have it; the shorter constructors
        // delegate here.
        this.context = context;
        inflate(context, R.layout.layout_home_menu_collapsed, this);
        // Removes the over-scroll edge effect at both ends of the row.
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = findViewById(R.id.ll_container);
        forumItem = findViewById(R.id.collapsed_1);
        searchItem = findViewById(R.id.collapsed_2);
        messageItem = findViewById(R.id.collapsed_3);
        adItem = findViewById(R.id.collapsed_4);
        tweetItem = findViewById(R.id.collapsed_5);
        postItem = findViewById(R.id.collapsed_6);

        // A layout id of 0 adds no extra layout, and a tag of 0 hides the tag image (see
        // HomeMenuItemView.setupWithResources).
        forumItem.setupWithResources(0, R.mipmap.ic_home_expand_forum, R.string.all_forum, 0);
        searchItem.setupWithResources(0, R.mipmap.ic_home_expand_search, R.string.search, 0);
        messageItem.setupWithResources(0, R.mipmap.ic_home_expand_message, R.string.message_notice, 0);
        adItem.setupWithResources(0, R.mipmap.ic_home_expand_ad, R.string.setting_advert, 0);
        tweetItem.setupWithResources(0, R.mipmap.ic_home_expand_tweet, R.string.main_tab_name_tweet, 0);
        postItem.setupWithResources(0, R.mipmap.ic_home_expand_post2, R.string.post_thread, 0);

        forumItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AllForumsActivity.start(context);
            }
        });
        searchItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(context);
            }
        });
        messageItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMessageActivity.start(context);
            }
        });
        adItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens one fixed thread id through ForumNavigator.
                ForumNavigator.openThread(context, 15574525L);
            }
        });
        tweetItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity with only a custom action string and no extras.
                Intent intent = new Intent(context, MainActivity.class);
                intent.setAction("ACTION_TWEET");
                context.startActivity(intent);
            }
        });
        postItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostSelectForumActivity.start(context);
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width computed after the default measure: a measured width of 1080 gives items 240 px
        // wide.
        int itemWidth = (int) (((float) getMeasuredWidth()) / 4.5f);

        // 4.5 items fit into the visible width
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            // setLayoutParams requests another layout, so the new widths take effect on a
            // following pass.
            lp.width = itemWidth;
            child.setLayoutParams(lp);
        }
    }
}
