/*
 * Feeds a sticky-header list of friends. Each row shows a nickname and an avatar loaded through
 * the given ImageLoader and options. A row's header id is the upper-case first letter of the
 * nickname's pinyin, or # otherwise, and getHeaderView turns that id back into the letter for the
 * header text. Rows should therefore be ordered by that letter for each letter to head one group.
 */
package com.evsanor.singapore.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.FriendListInfo;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Friend rows (avatar, nickname) under sticky headers: the first pinyin letter of the nickname.
 */
public class TestBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Context context;
	private DisplayImageOptions options;
	private ArrayList<FriendListInfo> list;
	private ImageLoader mImageLoader;

	public TestBaseAdapter(Context context, DisplayImageOptions options,
			ArrayList<FriendListInfo> list, ImageLoader mImageLoader) {
		this.context = context;
		this.options = options;
		this.list = list;
		this.mImageLoader = mImageLoader;
	}

	/**
	 * Only swaps the list reference; the list view shows the new rows after notifyDataSetChanged.
	 */
	public void setData(ArrayList<FriendListInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row caches its two child views in a ViewHolder tag, so recycled rows skip the
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contactfriend, parent, false);
			holder = new ViewHolder();
			holder.iv_friendavatar = (ImageView) convertView.findViewById(R.id.iv_friendavatar);
			holder.tv_friendname = (TextView) convertView.findViewById(R.id.tv_friendname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendListInfo info = list.get(position);
		holder.tv_friendname.setText(info.getNickname());
		// Runs on every bind, so a recycled ImageView gets the new row's avatar url.
		mImageLoader.displayImage(info.getAvatar(), holder.iv_friendavatar, options);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.header_contactfriend, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_friendheader)).setText(String.valueOf((char) getHeaderId(position)));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		String name = list.get(position).getNickname();
		// Falls back to '#' for a null or blank name, and for pinyin that does not start with A to
		// Z after upper-casing; a result starting with "7" gives '#' (35).
		char letter = '#';
		if (name != null && name.trim().length() > 0) {
			String alpha = PinyinUtils.getInstance().getPingYin(name.trim());
			char c = Character.toUpperCase(alpha.charAt(0));
			if (c >= 'A' && c <= 'Z') {
				letter = c;
			}
		}
		return letter;
	}

	class ViewHolder {
		ImageView iv_friendavatar;
		TextView tv_friendname;
	}
}
