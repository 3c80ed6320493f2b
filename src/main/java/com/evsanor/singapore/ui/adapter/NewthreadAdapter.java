/*
 * Shows ThreadBean items as tiles with a square image sized from the screen width, an optional
 * price and the forum name. Tapping the image opens the thread and tapping the forum-name row
 * opens the forum through ForumNavigator. BaseRecyclerAdapter drives holder creation and binding.
 * getItemViewType sends non-ad items to type 0 and leaves ad items and missing items to the base
 * class.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.NetworkUtils;

public class NewthreadAdapter extends BaseRecyclerAdapter<ThreadBean> {

    public NewthreadAdapter(BaseRecyclerAdapter.AdapterCallback callback, int loadType) {
        super(callback, loadType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final ThreadBean item, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Screen width in pixels, re-read on every bind.
        int mScreenWidth = net.lucode.hackware.magicindicator.buildins.UIUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = viewHolder.mIvImage.getLayoutParams();
        // Width and height get the same value, so the image is square: 20dp is taken off the
        // screen width and the rest halved. Example: a 1080 px screen where 20dp converts to 60 px
        // gives (1080 - 60) / 2 = 510 px.
        layoutParams.width =  layoutParams.height = (mScreenWidth - (int) NetworkUtils.dpToPx(20f))/2 ;
        viewHolder.mIvImage.setLayoutParams(layoutParams);
        // Only a positive price shows; zero or below hides the whole price row with GONE, so it
        // takes no space.
        if (item.getPrice() > 0) {
            viewHolder.mLinerPrice.setVisibility(View.VISIBLE);
            // Concatenating onto "" turns the number into text; passing an int to setText would be
            // read as a string resource id.
            viewHolder.mTvPrice.setText(""+item.getPrice());
        } else {
            viewHolder.mLinerPrice.setVisibility(View.GONE);
        }
        viewHolder.mTvForumName.setText(item.getForumname());
        // asBitmap decodes a still image and centerCrop fills the square view; the placeholder
        // shows while loading and a grey color shows if loading fails.
        Glide.with(context)
                .load(item.getImageurl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.ic_split_graph)
                .error(R.color.grey_50)
                .into(viewHolder.mIvImage);
        // Listeners are set again on each bind, so a recycled holder opens the current item's
        // thread and forum, read from the final item.
        viewHolder.mRlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumNavigator.openThread(context,item.getTid());
            }
        });
        viewHolder.mLinerForumname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumNavigator.openForum(context,item.getFid());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        ThreadBean item = getItem(position);
        if (item != null) {
            if (!item.isAdView()) {
                // 0 is the plain tile type.
                return 0;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates item_list_newthread.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_newthread, parent, false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_image)
        RelativeLayout mRlImage;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_forumname)
        TextView mTvForumName;
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.liner_price)
        LinearLayout mLinerPrice;
        @BindView(R.id.liner_forummane)
        LinearLayout mLinerForumname;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
