/*
 * Lists a forum's sticky threads as one-line text rows above its thread list; tapping a row opens
 * that thread. setData replaces the whole list and redraws it. onCreateViewHolder builds each row
 * in code, with no layout file, and onBindViewHolder sets a position's text and tap target.
 */
package com.evsanor.singapore.main.forum.forumdisplay;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.ForumdisplayBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.util.ForumNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticky threads of a forum (list_displayorder, then list_displayorder1), shown above its
 * thread list; a tap opens the thread.
 */
public class ForumdisplayHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Holds the sticky threads in display order; each setData call replaces the whole list.
     */
    private final List<ThreadBean> threads = new ArrayList<>();

    public ForumdisplayHeaderAdapter(Context context) {
        this.context = context;
    }

    /**
     * data itself must not be null, but a null list inside it is skipped, so a forum with no
     * sticky threads shows zero rows. Threads from list_displayorder come before those from
     * list_displayorder1.
     */
    public void setData(ForumdisplayBean<ThreadBean> data) {
        threads.clear();
        if (data.getList_displayorder() != null) {
            threads.addAll(data.getList_displayorder());
        }
        if (data.getList_displayorder1() != null) {
            threads.addAll(data.getList_displayorder1());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 10 dp to pixels for this screen (for example 20 px at density 2.0) and uses it
        // on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setSingleLine(true);
        text.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ThreadBean thread = threads.get(position);
        ((TextView) holder.itemView).setText(context.getString(R.string.forumdisplay_sticky, thread.getSubject()));
        // The listener is set again on each bind because holders are recycled across positions;
        // the captured thread makes the tap open the thread the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumNavigator.openThread(context, thread.getTid());
            }
        });
    }
}
