/*
 * Builds a pick list for a forum: index 0 is "全部", followed by the forum's thread types or, when
 * it has none, the choices of its classified sort. Names and filter values sit in two parallel
 * lists, so the chosen index finds its value. Picking 0 opens the forum unfiltered. Any other pick
 * opens it with one filter, keyed "typeid" for thread types or by the sort's identifier otherwise.
 * setForum must run before show().
 */
package com.evsanor.singapore.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.GoodsFilterResultBean;
import com.evsanor.singapore.ui.activity.forum.ForumdisplayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * For a forum with several thread types (or classified choices): asks which one to show, then opens
 * the forum filtered by it. "全部" opens it unfiltered.
 */
public class MultiThreadSortDialog {
    private final Context context;
    private final boolean cancelable;
    private ForumBean forum;

    public MultiThreadSortDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void setForum(ForumBean forum) {
        this.forum = forum;
    }

    public void show() {
        // A null or empty type list switches to the classified-sort choices, which then must be
        // present.
        final boolean byType = forum.getMuli_threadtypes() != null && forum.getMuli_threadtypes().size() > 0;
        final List<String> names = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        names.add("全部");
        // Keeps values index-aligned with names; index 0 is handled separately in the click
        // handler.
        values.add("");
        if (byType) {
            for (int i = 0; i < forum.getMuli_threadtypes().size(); i++) {
                names.add(forum.getMuli_threadtypes().get(i).getName());
                // Ids are sent as strings: typeid 12 becomes "12".
                values.add(String.valueOf(forum.getMuli_threadtypes().get(i).getTypeid()));
            }
        } else {
            for (int i = 0; i < forum.getMuli_threadsorts().getChoice().size(); i++) {
                names.add(forum.getMuli_threadsorts().getChoice().get(i).getName());
                values.add(String.valueOf(forum.getMuli_threadsorts().getChoice().get(i).getVal()));
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(forum.getName())
                .setCancelable(cancelable)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With names ["全部", "A", "B"], tapping "B" gives which = 2 and sends
                        // values.get(2).
                        if (which == 0) {
                            ForumdisplayActivity.openForum(context, forum.getFid());
                            return;
                        }
                        List<GoodsFilterResultBean> filter = new ArrayList<>();
                        filter.add(new GoodsFilterResultBean(
                                byType ? "typeid" : forum.getMuli_threadsorts().getIdentifier(), values.get(which)));
                        ForumdisplayActivity.openForumWithFilter(context, forum.getFid(), filter);
                    }
                })
                .show();
    }
}
