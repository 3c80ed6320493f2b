/*
 * Shows each followed user as an avatar and a nickname. setData replaces the whole list and
 * redraws. getView reuses rows through a ViewHolder and loads the avatar URL with the caller's
 * ImageLoader and display options.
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
import com.evsanor.singapore.bean.AttentionInfo;

import java.util.ArrayList;

/**
 * The users the current user subscribes to (User/Attention/getList by uid): avatar and nickname.
 */
public class MyDingYueAdapter extends BaseAdapter {
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	private ArrayList<AttentionInfo> lists;
	private Context context;

	public MyDingYueAdapter(Context context, ImageLoader mImageLoader, DisplayImageOptions options) {
		super();
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.options = options;
	}

	/**
	 * The list is kept by reference, not copied, and null is allowed, which gives an empty list.
	 */
	public void setData(ArrayList<AttentionInfo> list) {
		this.lists = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable id, so the position serves as the id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the row layout's root size attributes have no
			// parent to resolve against.
			convertView = View.inflate(context, R.layout.item_contactsearch, null);
			holder.iv_contactsearchphoto = (ImageView) convertView
					.findViewById(R.id.iv_contactsearchphoto);
			holder.tv_contactsearchname = (TextView) convertView
					.findViewById(R.id.tv_contactsearchname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar is requested on every bind, including recycled rows, so a reused row shows
		// the right user's picture.
		mImageLoader.displayImage(lists.get(position).getAvatar(),
				holder.iv_contactsearchphoto, options);
		holder.tv_contactsearchname.setText(lists.get(position).getNickname());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_contactsearchphoto;
		private TextView tv_contactsearchname;
	}
}
