/*
 * Lists TZXQDataData posts for TieZiXQLBActivity using the same item_tzxqall row layout and
 * binding as TZAllListAdapter. Here the ImageLoader and DisplayImageOptions are injected through
 * the constructor, so the caller controls caching, placeholders and decoding for avatars. Data
 * arrives through setData, which replaces the list and triggers a redraw; before that the adapter
 * reports zero rows. Rows are recycled through a ViewHolder stored in the view tag.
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

public class TZHotListAdapter extends BaseAdapter {
	Context context;
	List<TZXQDataData> lists;
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	/**
	 * Stores the loader and options that every avatar load in getView uses; the list stays null
	 * until setData.
	 */
	public TZHotListAdapter(TieZiXQLBActivity tieZiXQLBActivity,ImageLoader mImageLoader,
			DisplayImageOptions options) {
		context = tieZiXQLBActivity;
		this.mImageLoader=mImageLoader;
		this.options=options;
	}
	/**
	 * Keeps the caller's list reference and tells the view to rebuild its rows; null shows an
	 * empty list.
	 */
	public void setData(List<TZXQDataData> hottzList) {
		this.lists=hottzList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Returns 0 while no list is set, so the list view never asks for a row before data
		// exists.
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

		// Only a brand-new row pays for inflation and the findViewById calls; a recycled row takes
		// its holder from the tag.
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
		
		if (lists.get(position).getAvatar() != null) {
			// Passing options applies the caller's display settings to this row's avatar.
			mImageLoader.displayImage(lists.get(position).getAvatar(), holder.iv_alltzphoto,options);
		} else {
			// Stops any pending load still aimed at this recycled view, so an earlier position's
			// avatar cannot appear later; the drawable is then cleared and b8 is shown as the
			// background.
			mImageLoader.cancelDisplayTask(holder.iv_alltzphoto);
			holder.iv_alltzphoto.setImageDrawable(null);
			holder.iv_alltzphoto.setBackgroundResource(R.drawable.b8);
		}
		holder.tv_alltzname.setText(lists.get(position).getAuthor());
		holder.tv_alltzhandc.setText(lists.get(position).getReplies());
		// Prefixes the dateline with "/  ", so a value X reads "/  X".
		holder.tv_alltztime.setText("/  "+lists.get(position).getDateline());
		holder.tv_alltzcontent.setText(lists.get(position).getSubject());
		
		
		return convertView;
	}
	/**
	 * Caches the six child views found at inflation.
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
