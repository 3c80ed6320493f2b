/*
 * Lists TZXQDataData posts for TieZiXQLBActivity in the item_tzxqall row layout, binding the same
 * fields as the other post adapters in this package. Avatars load through an ImageLoader and
 * DisplayImageOptions supplied by the caller. The list starts empty and is replaced through
 * setData, which also triggers a redraw. Row views are reused through a ViewHolder attached with
 * setTag.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.TieZiXQLBActivity;
import com.evsanor.singapore.bean.TZXQDataData;

import java.util.List;

public class TZJHListAdapter extends BaseAdapter {
	Context context;
	List<TZXQDataData> lists;
ImageLoader mImageLoader;
DisplayImageOptions options;
	/**
	 * The activity is used as the context for inflating rows, and the loader and options are kept
	 * for getView.
	 */
	public TZJHListAdapter(TieZiXQLBActivity tieZiXQLBActivity, ImageLoader mImageLoader, DisplayImageOptions options) {
context=tieZiXQLBActivity;
this.mImageLoader=mImageLoader;
this.options=options;
}
	/**
	 * The given list becomes the backing list directly, and notifyDataSetChanged refreshes the
	 * rows; passing null clears them.
	 */
	public void setData(List<TZXQDataData> jhtzList) {
		this.lists=jhtzList;
		notifyDataSetChanged();
		
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, which keeps getView from indexing into it.
		return (lists == null) ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// New rows are inflated and their child views found once; recycled rows reuse the holder
		// saved in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_tzxqall, null);
			holder.iv_alltzphoto = (ImageView) convertView.findViewById(R.id.iv_alltzphoto);
			holder.iv_alltzhand = (ImageView) convertView.findViewById(R.id.iv_alltzhand);
			holder.tv_alltzname = (TextView) convertView.findViewById(R.id.tv_alltzname);
			holder.tv_alltzhandc = (TextView) convertView.findViewById(R.id.tv_alltzhandc);
			holder.tv_alltzcontent = (TextView) convertView.findViewById(R.id.tv_alltzcontent);
			holder.tv_alltztime = (TextView) convertView.findViewById(R.id.tv_alltztime);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A post with an avatar URL loads it with the injected options.
		if (lists.get(position).getAvatar() != null) {
			mImageLoader.displayImage(lists.get(position).getAvatar(), holder.iv_alltzphoto,options);
		} else {
			// Without this cancel, a download started for whatever row last used this view could
			// finish and overwrite it. The drawable is then emptied so the b8 background shows
			// through.
			mImageLoader.cancelDisplayTask(holder.iv_alltzphoto);
			holder.iv_alltzphoto.setImageDrawable(null);
			holder.iv_alltzphoto.setBackgroundResource(R.drawable.b8);
		}
		holder.tv_alltzname.setText(lists.get(position).getAuthor());
		holder.tv_alltzhandc.setText(lists.get(position).getReplies());
		// The dateline gets a "/  " prefix, so a value X is shown as "/  X".
		holder.tv_alltztime.setText("/  "+lists.get(position).getDateline());
		holder.tv_alltzcontent.setText(lists.get(position).getSubject());
		
		
		return convertView;
	}
	/**
	 * Keeps references to the row's child views.
	 */
	class ViewHolder{
		private ImageView iv_alltzphoto;
		private ImageView iv_alltzhand;
		private TextView tv_alltzname;
		private TextView tv_alltzhandc;
		private TextView tv_alltztime;
		private TextView tv_alltzcontent;
	}
}
