/*
 * Shows the posts in the list given to the constructor for TieZiShouCangActivity, using the
 * item_tzsc row layout. Each row shows the avatar, author, dateline, reply count and summary. The
 * adapter has no setData, and it keeps the caller's list reference, so changes to that list appear
 * only after notifyDataSetChanged is called on the adapter. Avatars load through the injected
 * ImageLoader, and rows are recycled through a ViewHolder in the view tag.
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
import com.evsanor.singapore.activity.TieZiShouCangActivity;
import com.evsanor.singapore.bean.TZXQDataData;

import java.util.List;

public class TZSCAdapter extends BaseAdapter {
	private Context context;
	private List<TZXQDataData> alltzList;
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	/**
	 * The list is kept as passed, and a null list is allowed because getCount treats it as empty.
	 */
	public TZSCAdapter(TieZiShouCangActivity tieZiShouCangActivity, ImageLoader mImageLoader,
		DisplayImageOptions options, List<TZXQDataData> alltzList) {
	context=tieZiShouCangActivity;
	this.mImageLoader=mImageLoader;
	this.options=options;
	this.alltzList=alltzList;
}
	@Override
	public int getCount() {
		// A null list means zero rows, so getItem and getView are never asked for a position.
		return (alltzList == null) ? 0 : alltzList.size();
	}

	@Override
	public Object getItem(int position) {
		return alltzList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflation and the five view lookups happen only for new rows; recycled rows fetch their
		// holder with getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_tzsc, null);
			holder.iv_tzscphoto = (ImageView) convertView.findViewById(R.id.iv_tzscphoto);
			holder.tv_tzscname = (TextView) convertView.findViewById(R.id.tv_tzscname);
			holder.tv_tzsctime = (TextView) convertView.findViewById(R.id.tv_tzsctime);
			holder.tv_tzscsmsc = (TextView) convertView.findViewById(R.id.tv_tzscsmsc);
			holder.tv_tzsccontent = (TextView) convertView.findViewById(R.id.tv_tzsccontent);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (alltzList.get(position).getAvatar() != null) {
			// This call passes no options, so the loader applies its own default display settings.
			mImageLoader.displayImage(alltzList.get(position).getAvatar(), holder.iv_tzscphoto);
		} else {
			// When there is no avatar, b8 is set as the image itself, whereas the post adapters
			// for TieZiXQLBActivity set it as the background.
			holder.iv_tzscphoto.setImageResource(R.drawable.b8);
		}
		holder.tv_tzscname.setText(alltzList.get(position).getAuthor());
		holder.tv_tzsctime.setText(alltzList.get(position).getDateline());
		holder.tv_tzscsmsc.setText(alltzList.get(position).getReplies());
		// Rows show the post summary and the plain dateline, with no "/  " prefix.
		holder.tv_tzsccontent.setText(alltzList.get(position).getSummary());
		
		return convertView;
	}
	/**
	 * Caches the row's child views for recycled rows.
	 */
	class ViewHolder{
		private ImageView iv_tzscphoto;
		private TextView tv_tzscname;
		private TextView tv_tzsctime;
		private TextView tv_tzscsmsc;
		private TextView tv_tzsccontent;
	}
	
}
