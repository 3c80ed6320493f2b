/*
 * Shows one forum's filter choices as buttons: a leading "全部" (all) entry, one entry per choice,
 * and a trailing "筛选" (filter) entry. Choices come from the forum's thread-sort choices when there
 * are any, else from its thread types. setData supplies the forum and current filter results and
 * redraws; getItemCount, getItemViewType and onBindViewHolder derive the rows from that state, and
 * getSelectedValue decides which button looks selected. Clicks go to the CollapseViewListener
 * together with the forum.
 */
package com.evsanor.singapore.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.GoodsFilterResultBean;
import com.evsanor.singapore.bean.MuliThreadTypesBean;
import com.evsanor.singapore.bean.MuliThreadsortsBean;

import java.util.ArrayList;
import java.util.List;

public class ForumdisplayCollapseViewListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Current filter selections as key/value pairs; setData replaces the whole list.
     */
    private List<GoodsFilterResultBean> filterResults = new ArrayList<>();
    /**
     * Null until setData; while null the count is 0 and binding returns early.
     */
    private ForumBean forum;
    private CollapseViewListener listener;
    /**
     * Negative ids keep header and footer apart from TYPE_NORMAL.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    protected static final int TYPE_NORMAL = 0;

    public ForumdisplayCollapseViewListAdapter(Context context) {
        this.context = context;
        forum = null;
    }

    /**
     * 获取选中值
     */
    private String getSelectedValue() {
        // Returns the active filter value, or "-1" when none applies. Thread types are checked
        // first with the key "typeid", then thread sorts with the sort's identifier as key; the
        // first matching pair in filterResults wins. Example: with thread types present and
        // filterResults holding ("typeid", "5"), the result is "5".
        if (forum == null) {
            return "-1";
        } else {
            if (forum.getMuli_threadtypes() != null && forum.getMuli_threadtypes().size() > 0) {
                if (filterResults.size() > 0) {
                    for (int i = 0; i < filterResults.size(); i++) {
                        if (filterResults.get(i).getKey().equals("typeid")) {
                            return filterResults.get(i).getValue();
                        }
                    }
                }
            }
            if (forum.getMuli_threadsorts() != null && forum.getMuli_threadsorts().getChoice().size() > 0) {
                if (filterResults.size() > 0) {
                    for (int i = 0; i < filterResults.size(); i++) {
                        if (filterResults.get(i).getKey().equals(forum.getMuli_threadsorts().getIdentifier())) {
                            return filterResults.get(i).getValue();
                        }
                    }
                }
            }
        }
        return "-1";
    }


    /**
     * Indexes the choice list with position as given, with thread-sort choices taking priority
     * over thread types as in getItemCount; forum must already be set.
     */
    public Object getItem(int position) {
        if (forum.getMuli_threadsorts() != null && forum.getMuli_threadsorts().getChoice().size() > 0) {
            return forum.getMuli_threadsorts().getChoice().get(position);
        } else if (forum.getMuli_threadtypes() != null && forum.getMuli_threadtypes().size() > 0) {
            return forum.getMuli_threadtypes().get(position);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        // Counts the choices plus two slots for header and footer. With no forum, or a forum with
        // no choices, it is 0, so neither header nor footer shows. Example: 3 thread-sort choices
        // give 5 rows.
        int count = 0;
        if (forum != null) {
            if (forum.getMuli_threadsorts() != null && forum.getMuli_threadsorts().getChoice().size() > 0) {
                count += forum.getMuli_threadsorts().getChoice().size();
            } else if (forum.getMuli_threadtypes() != null && forum.getMuli_threadtypes().size() > 0) {
                count += forum.getMuli_threadtypes().size();
            } else {
                return 0;
            }
            count += 2;
            return count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position is the footer; everything between is a
        // choice. Example: with 5 rows, positions 1 to 3 are TYPE_NORMAL and 4 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Stores the forum and the given filter list, then redraws every row, since both row count and
     * selection depend on them.
     */
    public void setData(ForumBean forumBean, List<GoodsFilterResultBean> mGoodsFilterResultBean) {
        this.forum = forumBean;
        this.filterResults = mGoodsFilterResultBean;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three types inflate the same layout; the type only changes how onBindViewHolder
        // fills the button.
        switch (viewType) {
            case TYPE_FOOTER: {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forumdisplay_collapseview, parent, false));
            }
            case TYPE_HEADER: {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forumdisplay_collapseview, parent, false));
            }
            default: {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forumdisplay_collapseview, parent, false));
            }
        }
    }

    public void setListener(CollapseViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (forum == null) {
            return;
        }
        final ViewHolder yourHolder = (ViewHolder) holder;
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPE_HEADER: {
                //设置头部布局
                yourHolder.mName.setText("全部");
                // The header counts as selected when no filter value is active.
                if (getSelectedValue().equals("-1")) {
                    yourHolder.mName.setSelected(true);
                } else {
                    yourHolder.mName.setSelected(false);
                }
                // position is captured when the row is bound and handed to the listener with the
                // forum; the header is marked selected only when a listener is set.
                yourHolder.mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAllClick(position, forum);
                            yourHolder.mName.setSelected(true);
                        }
                    }
                });
                break;
            }
            case TYPE_FOOTER: {
                //设置为底部布局
                yourHolder.mName.setText("筛选");
                yourHolder.mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFilterClick(position, forum);
                        }
                    }
                });
                break;
            }
            default: {
                // Same priority as getItemCount: thread-sort choices win over thread types, so the
                // row at position p shows data entry p - 1.
                if (forum.getMuli_threadsorts() != null && forum.getMuli_threadsorts().getChoice().size() > 0) {
                    final MuliThreadsortsBean.MuliThreadsortsChoiceBean bean = forum.getMuli_threadsorts()
                            .getChoice().get(getDataPosition(position));
                    yourHolder.mName.setText(bean.getName());
                    // Selection is compared as text, so the choice value is concatenated onto ""
                    // first. Example: val 3 matches the selected value "3".
                    if (getSelectedValue().equals("" + bean.getVal())) {
                        yourHolder.mName.setSelected(true);
                    } else {
                        yourHolder.mName.setSelected(false);
                    }
                } else if (forum.getMuli_threadtypes() != null && forum.getMuli_threadtypes().size() > 0) {
                    final MuliThreadTypesBean bean = forum.getMuli_threadtypes().get(getDataPosition(position));
                    yourHolder.mName.setText(bean.getName());
                    if (getSelectedValue().equals("" + bean.getTypeid())) {
                        yourHolder.mName.setSelected(true);
                    } else {
                        yourHolder.mName.setSelected(false);
                    }
                }
                yourHolder.mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The listener receives the data index, not the adapter position, so
                            // the button at position 2 reports choice 1.
                            listener.onItemClick(getDataPosition(position), forum);
                        }
                    }
                });
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        Button mName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Steps past the header row: adapter position 1 maps to data index 0.
     */
    protected int getDataPosition(int position) {
        return position - 1;
    }

    /**
     * Row click callbacks. onItemClick receives a data index, while onAllClick and onFilterClick
     * receive the adapter position.
     */
    public interface CollapseViewListener {
        void onItemClick(int position, ForumBean forumBean);

        void onAllClick(int position, ForumBean forum);

        void onFilterClick(int position, ForumBean forum);
    }
}
