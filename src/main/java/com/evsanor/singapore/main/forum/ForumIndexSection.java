/*
 * Renders one titled block of forums inside a sectioned RecyclerView, with a header showing the
 * title and one row per forum showing its name and icon. What a row click does depends on the type
 * given at construction: type 1 leads to starting a new thread and requires login, while any other
 * type opens the forum or asks for a thread filter first. Title and list can be swapped through
 * updateData. The two dialogs are created on first need and then reused for every row in the
 * section.
 */
package com.evsanor.singapore.main.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.ui.activity.forum.PostActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.widget.dialog.MultiThreadSortDialog;
import com.evsanor.singapore.widget.dialog.ThreadSortDialog;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class ForumIndexSection extends StatelessSection {

    Context context;
    String title;
    List<ForumBean> forumList;
    private int type = 0;
    private ThreadSortDialog threadSortDialog;
    private MultiThreadSortDialog multiThreadSortDialog;

    /**
     * @param context 上下文
     * @param type    类型（1：发帖入口）
     * @param title   板块顶部文字
     * @param list    板块数据
     */
    public ForumIndexSection(Context context, int type, String title, List<ForumBean> list) {
        // The section inflates these two layouts for its header and rows, so their ids must match
        // the ones the holders bind.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.forum_index_section_item)
                .headerResourceId(R.layout.forum_index_section_header)
                .build());
        this.context = context;
        this.type = type;
        this.title = title;
        this.forumList = list;
    }

    /**
     * 更新数据源
     */
    public void updateData(String title, List<ForumBean> list) {
        // Only replaces the fields: rows on screen keep their old values until the adapter is
        // notified and rebinds them, and getContentItemsTotal then reads the new list size.
        this.title = title;
        this.forumList = list;
    }

    @Override
    public int getContentItemsTotal() {
        // Sets the row count of the section, so forumList must not be null.
        return forumList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.mTitle.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The library passes the index within this section, not within the whole adapter, so it
        // indexes forumList directly.
        final ForumBean forum = forumList.get(position);

        itemViewHolder.mName.setText(forum.getName());
        // Glide shows the default forum icon until the forum's own icon has loaded.
        Glide.with(context)
                .load(forum.getIcon())
                .centerCrop()
                .placeholder(R.mipmap.ic_forum_default_icon)
                .into(itemViewHolder.mIcon);


        itemViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with type 1 and a logged-out user, the click only opens the login
                // screen. Once the user is logged in, a forum with at least one thread sort type
                // gets the sort dialog; otherwise the post screen opens for a new thread in that
                // forum's fid.
                if (type == 1) {
                    if (!LoginHelper.isLogin()) {
                        LoginActivity.start(context);
                        return;
                    }

                    if (forum != null
                            && forum.getThreadsorts() != null
                            && forum.getThreadsorts().getTypes().size() > 0) {

                        // There is one dialog per section, built lazily and pointed at the clicked
                        // forum with setForum before each show.
                        if (null == threadSortDialog) {
                            threadSortDialog = new ThreadSortDialog(context, true);
                        }
                        threadSortDialog.setForum(forum);
                        threadSortDialog.show();
                    } else {
                        FormPostBean formPostBean = new FormPostBean();
                        formPostBean.setAction("newthread");
                        formPostBean.setFid(forum.getFid());
                        PostActivity.start(context, formPostBean);
                    }
                } else {
                    //有多主题时弹出选择框
                    if ((forum.getMuli_threadtypes() != null && forum.getMuli_threadtypes().size() > 0)
                            || (forum.getMuli_threadsorts() != null && forum.getMuli_threadsorts().getChoice().size() > 0)) {
                        // The multi dialog is used when the forum has any multi thread types or
                        // any multi thread sort choice. Otherwise the click navigates straight
                        // away.
                        if (null == multiThreadSortDialog) {
                            multiThreadSortDialog = new MultiThreadSortDialog(context, true);
                        }

                        multiThreadSortDialog.setForum(forum);
                        multiThreadSortDialog.show();
                    } else {
                        // A non-empty redirect wins, so the forum opens that URL instead of its
                        // own page by fid.
                        if (null != forum.getRedirect() && (!forum.getRedirect().equals(""))) {
                            ForumNavigator.openUrl(context, forum.getRedirect());
                        } else {
                            ForumNavigator.openForum(context, forum.getFid());
                        }
                    }
                }
            }
        });

    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitle;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.rootView)
        LinearLayout mRootView;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
