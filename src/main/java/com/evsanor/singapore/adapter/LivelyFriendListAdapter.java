/*
 * Shows FriendLivelyListInfo posts in the same row layout as the all-list adapter: avatar,
 * nickname, content, support count, creation day and cover image, with no click handling. The
 * avatar is loaded with optionsSquare and the cover with options. create_time is given in seconds;
 * it is turned into a millisecond string and then formatted by getDateTimeByMillisecond.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.FriendLivelyListInfo;
import com.evsanor.singapore.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LivelyFriendListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FriendLivelyListInfo> lists;
	ImageLoader mImageLoader;
	DisplayImageOptions optionsSquare;
	DisplayImageOptions options;

	/**
	 * No list is taken here, so getCount returns 0 until setData is called.
	 */
	public LivelyFriendListAdapter(FragmentActivity context,
			ImageLoader mImageLoader, DisplayImageOptions optionsSquare,
			DisplayImageOptions options) {
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		this.options = options;

	}

	/**
	 * Keeps the caller's list by reference and redraws the rows.
	 */
	public void setData(ArrayList<FriendLivelyListInfo> friendLivelyAllList) {
		this.lists = friendLivelyAllList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (lists == null) ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A layout is inflated only when there is no recycled view; its child views are cached in
		// a ViewHolder stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.item_livelyalllistmode2, null);
			holder.iv_alllistmodephoto = (ImageView) convertView
					.findViewById(R.id.iv_alllistmodephoto);
			holder.iv_alllistmodehand = (ImageView) convertView
					.findViewById(R.id.iv_alllistmodehand);
			holder.iv_alllistmodesms = (ImageView) convertView
					.findViewById(R.id.iv_alllistmodesms);
			holder.iv_livelyfriend1 = (ImageView) convertView
					.findViewById(R.id.iv_livelyfriend1);
			holder.tv_alllistmodename = (TextView) convertView
					.findViewById(R.id.tv_alllistmodename);
			holder.tv_alllistmodecontent = (TextView) convertView
					.findViewById(R.id.tv_alllistmodecontent);
			holder.tv_alllistmodetime = (TextView) convertView
					.findViewById(R.id.tv_alllistmodetime);
			holder.tv_alllistmodehandc = (TextView) convertView
					.findViewById(R.id.tv_alllistmodehandc);
			holder.tv_alllistmodesmsc = (TextView) convertView
					.findViewById(R.id.tv_alllistmodesmsc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(lists.get(position).getAvatar(),
				holder.iv_alllistmodephoto, optionsSquare);

		holder.tv_alllistmodename.setText(lists.get(position).getNickname());
		holder.tv_alllistmodecontent.setText(lists.get(position).getContent());
		holder.tv_alllistmodehandc.setText(lists.get(position)
				.getSupport_count());
		String create_time = lists.get(position).getCreate_time();

		// Seconds are multiplied by 1000 as a long, e.g. "1500" becomes "1500000", then passed as
		// a string; a null or non-numeric create_time throws NumberFormatException.
		long parseLong = Long.parseLong(lists.get(position).getCreate_time());
		String v = "" + parseLong * 1000;
		String timeti = getDateTimeByMillisecond(v);

		holder.tv_alllistmodetime.setText(timeti);
		// The cover goes into iv_livelyfriend1, using the options passed to the constructor.
		mImageLoader.displayImage(lists.get(position).getCover(),
				holder.iv_livelyfriend1, options);
		return convertView;
	}

	/**
	 * Child views of one row, looked up once when the row is inflated and read on every bind.
	 */
	public class ViewHolder {
		private MyGridView gv_livelyfriend;
		private ImageView iv_alllistmodephoto;
		private ImageView iv_livelyfriend1;
		private ImageView iv_alllistmodehand;
		private ImageView iv_alllistmodesms;
		private TextView tv_alllistmodename;
		private TextView tv_alllistmodecontent;
		private TextView tv_alllistmodetime;
		private TextView tv_alllistmodehandc;
		private TextView tv_alllistmodesmsc;
	}

	/**
	 * Formats only the day, as yyyy-MM-dd in the default time zone, so the hour of the post is not
	 * shown.
	 */
	public String getDateTimeByMillisecond(String millisecond) {
		Date date = new Date(Long.valueOf(millisecond));// 单位为毫秒
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(date);
		return time;
	}

}
