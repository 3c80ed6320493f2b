/*
 * Lays out a header row, the items and a footer row in one RecyclerView. While the header is on,
 * each item's adapter position is its list index plus one. Every change method adds headerCount to
 * the list index before notifying, so inserts, removals and redraws reach the right row. The
 * footer's text is picked from the state field, and setState redraws only that last row. Taps are
 * reported by a listener attached when a default row is created, and they carry the adapter
 * position, not the list index.
 */
package com.evsanor.singapore.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.main.banner.TopBannerManager;
import com.evsanor.singapore.main.forum.forumdisplay.ForumdisplayHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base of the forum (Part B) screens. It holds the items (mItems) and, by the mode
 * given to the constructor, a header row (mode bit 1) and/or a load state footer row (mode
 * bit 2, see setState). Subclasses create their rows in onCreateDefaultViewHolder and fill them in
 * one of the bind hooks: onBindDefaultViewHolder → bindItem → bindItemView → bindViewHolder (each
 * one's default calls the next). Positions given to the hooks and to getItem are adapter
 * positions (getItem skips the header and answers null outside the items).
 */
public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode is a bit set: value 1 turns on the header and value 2 the footer, and
     * BOTH_HEADER_FOOTER is 1|2. With mode 3 and 10 items there are 12 rows: the header at 0, the
     * items at 1 to 10 and the footer at 11.
     */
    public static final int NEITHER = 0;
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    public static final int VIEW_TYPE_NORMAL = 0;
    /**
     * These are negative so they differ from VIEW_TYPE_NORMAL, the only other type that
     * getItemViewType returns.
     */
    public static final int VIEW_TYPE_HEADER = -101;
    public static final int VIEW_TYPE_FOOTER = -102;

    /** Footer states. */
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_INVALID_NETWORK = 3;
    /**
     * STATE_HIDE (the starting state) and STATE_REFRESHING both fall to the default case in
     * FooterHolder.bind, so the footer is hidden for them.
     */
    public static final int STATE_HIDE = 5;
    public static final int STATE_REFRESHING = 6;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    /** Taps on item rows: the adapter position and the item id. */
    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    /**
     * Each of these pairs holds the same object, set once in the constructor.
     */
    protected Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected LayoutInflater mInflater;
    protected List<T> mItems = new ArrayList<>();
    protected int mode;
    protected int state = STATE_HIDE;
    /** Server time the rows compare their dates against. */
    protected String systemTime;
    protected ForumdisplayHeaderAdapter headerAdapter;
    protected TopBannerManager topBannerManager;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter2(Context context, int mode) {
        this.context = context;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mInflater = this.inflater;
        this.mode = mode;
    }

    // ---- rows ----

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(RecyclerView.ViewHolder holder, T item, int position) {
        bindItemView(holder, item, position);
    }

    protected void bindItemView(RecyclerView.ViewHolder holder, T item, int position) {
        bindViewHolder(holder, item, position);
    }

    protected void bindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
    }

    /** The header row (mode bit 1); by default an empty view. */
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private boolean hasHeader() {
        return (mode & ONLY_HEADER) != 0;
    }

    private boolean hasFooter() {
        return (mode & ONLY_FOOTER) != 0;
    }

    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With 5 items and mode ONLY_FOOTER the count is 6. With mode NEITHER and no items it is
        // 0.
        return mItems.size() + headerCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first: with mode 3 and no items the count is 2, so position 0 is
        // the header and position 1 the footer.
        if (hasHeader() && position == 0) return VIEW_TYPE_HEADER;
        if (hasFooter() && position == getItemCount() - 1) return VIEW_TYPE_FOOTER;
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header or footer type gets its own holder only while the mode has that bit set.
        // Otherwise it falls through to onCreateDefaultViewHolder.
        if (viewType == VIEW_TYPE_HEADER && hasHeader()) return onCreateHeaderViewHolder(parent);
        if (viewType == VIEW_TYPE_FOOTER && hasFooter()) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            // This is 12 dp in pixels: at density 2.0 each side gets 24 px.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            return new FooterHolder(footer);
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        // The listener goes only on default rows, so the header and footer never report taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not when the row is created, because recycled
                // holders move between positions. NO_POSITION, for a row being removed, is
                // ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // This adapter does not override getItemId, so unless a subclass does so and
                    // turns on stable ids, the id passed here is RecyclerView.NO_ID.
                    onItemClickListener.onItemClick(position, holder.getItemId());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class and the header by position 0. Every other
        // row goes through getItem, which subtracts the header.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(state);
        } else if (hasHeader() && position == 0) {
            onBindHeaderViewHolder(holder, position);
        } else {
            onBindDefaultViewHolder(holder, getItem(position), position);
        }
    }

    /** The load state footer: its text follows the state. */
    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(TextView view) {
            super(view);
        }

        void bind(int state) {
            TextView text = (TextView) itemView;
            String s;
            switch (state) {
                case STATE_NO_MORE:
                    s = "没有更多数据了";
                    break;
                case STATE_LOAD_MORE:
                case STATE_LOADING:
                    s = "正在加载…";
                    break;
                case STATE_INVALID_NETWORK:
                    s = "网络异常，请检查网络";
                    break;
                case STATE_LOAD_ERROR:
                    s = "加载失败";
                    break;
                default:
                    s = null;
            }
            text.setText(s);
            // GONE, not INVISIBLE, so a hidden footer takes no space at the end of the list.
            text.setVisibility(s == null ? View.GONE : View.VISIBLE);
        }
    }

    // ---- state and header data ----

    public void setState(int state, boolean update) {
        this.state = state;
        // Only the last row is redrawn. Without a footer the state is still stored but nothing is
        // notified. With update false, the new text shows the next time the footer is bound.
        if (update && hasFooter()) notifyItemChanged(getItemCount() - 1);
    }

    public void setLoadState(int state, boolean update) {
        setState(state, update);
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setLastUpdateTime(String time) {
        setSystemTime(time);
    }

    public void setHeaderAdapter(ForumdisplayHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        notifyDataSetChanged();
    }

    public void setTopBannerManager(TopBannerManager topBannerManager) {
        this.topBannerManager = topBannerManager;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // ---- items ----

    /** The item at an adapter position (null for the header, the footer and outside the list). */
    public T getItem(int position) {
        int index = position - headerCount();
        // With a header and 3 items: position 0 gives index -1 and null, positions 1 to 3 give
        // items 0 to 2, and position 4 (the footer) gives index 3 and null.
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public List<T> getItems() {
        // This is the live list. Changing it directly skips the notify calls, so the caller must
        // notify the adapter itself.
        return mItems;
    }

    public List<T> getData() {
        return mItems;
    }

    public List<T> getDataList() {
        return mItems;
    }

    public int getDataCount() {
        return mItems.size();
    }

    public void addItem(T item) {
        if (item == null) return;
        mItems.add(item);
        // The item goes after the last item, just above the footer. With a header and now 4 items,
        // position 4 is notified.
        notifyItemInserted(mItems.size() - 1 + headerCount());
    }

    /** Inserts at a list index. */
    public void addItem(int index, T item) {
        // An index equal to the size appends. A null item or an out-of-range index is dropped
        // without notice.
        if (item == null || index < 0 || index > mItems.size()) return;
        mItems.add(index, item);
        notifyItemInserted(index + headerCount());
    }

    public void insert(int index, T item) {
        addItem(index, item);
    }

    public void insertItem(int index, T item) {
        addItem(index, item);
    }

    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) return;
        // start is taken before adding: with a header and 2 items, adding 3 items notifies
        // positions 3 to 5.
        int start = mItems.size() + headerCount();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Replaces the item at a list index. */
    public void replaceItem(int index, T item) {
        // Unlike the add methods, this accepts a null item.
        if (index < 0 || index >= mItems.size()) return;
        mItems.set(index, item);
        notifyItemChanged(index + headerCount());
    }

    public void setItem(int index, T item) {
        replaceItem(index, item);
    }

    /** Redraws the item at a list index. */
    public void updateItem(int index) {
        if (index < 0 || index >= mItems.size()) return;
        notifyItemChanged(index + headerCount());
    }

    /** Removes the item at a list index. */
    public void removeItem(int index) {
        if (index < 0 || index >= mItems.size()) return;
        mItems.remove(index);
        notifyItemRemoved(index + headerCount());
    }

    public void removeItemAt(int index) {
        removeItem(index);
    }

    public void clear() {
        mItems.clear();
        // This is a full refresh, so the header and footer rebind too.
        notifyDataSetChanged();
    }

    /** Replaces all items. */
    public void resetItem(List<T> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        // The given items are copied into mItems, so later changes to the caller's list do not
        // reach the adapter. A null list just empties it.
        notifyDataSetChanged();
    }

    /** Removes all items. */
    public void resetItem() {
        resetItem(null);
    }
}
