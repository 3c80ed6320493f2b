/*
 * Lists the names of the forum's thread-sort types. A tap fills a new-thread form with the forum
 * id and the chosen type id and starts the post screen with it. Before show(), the forum must be
 * set and must carry a threadsorts type list.
 */
package com.evsanor.singapore.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.ui.activity.forum.PostActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which classified type (the forum's threadsorts) a new thread is, then opens the post page
 * for that forum and type.
 */
public class ThreadSortDialog {
    private final Context context;
    private final boolean cancelable;
    private ForumBean forum;

    public ThreadSortDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void setForum(ForumBean forum) {
        this.forum = forum;
    }

    public void show() {
        // The count is read once. The tap handler looks the same list up by index again, so the
        // list must not change while the dialog is open.
        final int count = forum.getThreadsorts().getTypes().size();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(forum.getThreadsorts().getTypes().get(i).getName());
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.post_choose_sort)
                .setCancelable(cancelable)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FormPostBean formPostBean = new FormPostBean();
                        formPostBean.setAction("newthread");
                        formPostBean.setFid(forum.getFid());
                        // `which` is an index into names, which was built in the same order as
                        // this list, so it picks the matching type.
                        formPostBean.setTypeid(forum.getThreadsorts().getTypes().get(which).getTypeid());
                        PostActivity.start(context, formPostBean);
                    }
                })
                .show();
    }
}
