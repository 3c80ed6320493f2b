/*
 * Turns a thread's PostBean list into rows of three kinds on top of BaseRecyclerAdapter2: the
 * header view given by the host, inline ad containers, and reply rows. getItemViewType marks an
 * item as an ad only when its first ad entry is a View, and onCreateDefaultViewHolder picks the
 * matching layout. bindItem then either moves that ad View into the row or fills the reply fields.
 * The reply's more button opens showActions, which forwards the chosen action and the bound
 * position to the ItemActionListener set by the host.
 */
package com.evsanor.singapore.ui.adapter;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.widget.AvatarView;

/**
 * The replies of a thread page under its header view (mode bit 1), with the load state footer (mode
 * bit 2). Each reply has a menu: reply, message the author, report, open in the browser, and edit /
 * delete for the member's own replies (ItemActionListener gets the adapter position).
 */
public class PostAdapter extends BaseRecyclerAdapter2<PostBean> {
    /**
     * View type returned instead of the base type for items that carry an ad View.
     */
    private static final int TYPE_AD = 99;
    private View headerView;
    private ForumBean forum;
    private ItemActionListener itemActionListener;

    public PostAdapter(Context context, int mode) {
        super(context, mode);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setForum(ForumBean forum) {
        this.forum = forum;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * A View can have only one parent, and adding one that still has a parent throws, so the
     * header is detached from any earlier holder first; setHeaderView must be called before the
     * header row is created.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        return new RecyclerView.ViewHolder(headerView) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Only items the base class rates as normal can become ads, so other positions keep their
        // base types; the item is null-checked before its ad fields are read.
        int type = super.getItemViewType(position);
        PostBean item = getItem(position);
        if (type == VIEW_TYPE_NORMAL && item != null && item.isAdView() && item.getAdViewList() != null
                && item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof View) {
            return TYPE_AD;
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get an empty container; the ad View itself is put in at bind time.
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.gad_banner_ad_container, parent, false)) {
            };
        }
        return new PostViewHolder(inflater.inflate(R.layout.item_list_post, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, PostBean item, final int position) {
        // Any holder that is not a reply holder is an ad container, matching the two branches of
        // onCreateDefaultViewHolder.
        if (!(holder instanceof PostViewHolder)) {
            ViewGroup container = (ViewGroup) holder.itemView;
            View adView = (View) item.getAdViewList().get(0);
            // The recycled container may still hold another item's ad, and this ad View may still
            // sit in an earlier container, so both are cleared before it is added.
            container.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            return;
        }
        PostViewHolder viewHolder = (PostViewHolder) holder;
        // AvatarView takes an Author, so one is built from the reply's author id, name and avatar.
        Author author = new Author();
        author.setUid(item.getAuthorid());
        author.setUsername(item.getAuthor());
        author.setAvatar(item.getAvatar());
        viewHolder.avatar.setup(author);
        viewHolder.author.setText(item.getAuthor());
        viewHolder.dateline.setText(item.getDateline());
        // post_floor formats the reply's floor number taken from getPosition.
        viewHolder.position.setText(context.getString(R.string.post_floor, item.getPosition()));
        viewHolder.message.setText(item.getMessage());
        // Counts as the member's own reply only when logged in (user id above 0) and that id
        // equals the author's; when logged out the id is not above 0, so edit and delete never
        // show.
        final boolean own = LoginHelper.getUserId() > 0 && item.getAuthorid() == LoginHelper.getUserId();
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActions(v, position, own);
            }
        });
    }

    /**
     * Builds the menu on each tap: ids 1 to 4 for every reply, with 5 and 6 added only for own
     * replies; each id maps to one listener call below.
     */
    private void showActions(View anchor, final int position, boolean own) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        menu.add(0, 1, 0, R.string.post_action_reply);
        menu.add(0, 2, 0, R.string.post_action_chat);
        menu.add(0, 3, 0, R.string.post_action_report);
        menu.add(0, 4, 0, R.string.post_action_open_in_web);
        if (own) {
            menu.add(0, 5, 0, R.string.post_action_edit);
            menu.add(0, 6, 0, R.string.post_action_delete);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no listener set, a pick is still consumed and nothing else happens.
                if (itemActionListener == null) {
                    return true;
                }
                switch (item.getItemId()) {
                    case 1:
                        itemActionListener.onReply(position);
                        break;
                    case 2:
                        itemActionListener.onChat(position);
                        break;
                    case 3:
                        itemActionListener.onReport(position);
                        break;
                    case 4:
                        itemActionListener.onOpenInWeb(position);
                        break;
                    case 5:
                        itemActionListener.onEdit(position);
                        break;
                    case 6:
                        itemActionListener.onDelete(position);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * What the menu of a reply asks for; position is the reply's adapter position.
     */
    public interface ItemActionListener {
        void onReply(int position);

        void onChat(int position);

        void onReport(int position);

        void onOpenInWeb(int position);

        void onEdit(int position);

        void onDelete(int position);
    }

    /**
     * Holds the reply row's views, looked up once per inflated row.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        final AvatarView avatar;
        final TextView author;
        final TextView dateline;
        final TextView position;
        final TextView message;
        final ImageView more;

        PostViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            author = view.findViewById(R.id.tv_author);
            dateline = view.findViewById(R.id.tv_dateline);
            position = view.findViewById(R.id.tv_position);
            message = view.findViewById(R.id.tv_content);
            more = view.findViewById(R.id.iv_more);
        }
    }
}
