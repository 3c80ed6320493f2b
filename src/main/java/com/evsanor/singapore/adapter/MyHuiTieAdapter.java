/*
 * Lists Huifudata replies, each row showing the item's own avatar, author, dateline and summary.
 * It uses the same row layout as MyFaTieAdapter. setData replaces the list and refreshes, and rows
 * are recycled through a ViewHolder in the view tag. The count text view is blanked on every bind.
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
import com.evsanor.singapore.activity.FaTieHuiTieActivity;
import com.evsanor.singapore.bean.Huifudata;
import com.evsanor.singapore.utils.RoundNetworkImageView;

import java.util.List;

/**
 * 我的回帖adapter
 */
public class MyHuiTieAdapter extends BaseAdapter {

	/**
	 * Null until setData; getCount treats null as empty.
	 */
	private List<Huifudata> lists;

	private Context context;
	ImageLoader mImageLoader;
	DisplayImageOptions options;

	public MyHuiTieAdapter(FaTieHuiTieActivity context, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = context;
		this.mImageLoader = imageLoader;
		this.options = options;
	}

	public void setData(List<Huifudata> allList) {
		lists = allList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 before any list is set.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Huifudata item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_tzxqall, null);
			// The avatar is found as a RoundNetworkImageView, but the holder stores it under the
			// ImageView type.
			vh.iv_tzscphoto = (RoundNetworkImageView) convertView.findViewById(R.id.iv_alltzphoto);
			vh.iv_tzscsms = (ImageView) convertView.findViewById(R.id.iv_alltzhand);
			vh.tv_tzscname = (TextView) convertView.findViewById(R.id.tv_alltzname);
			vh.tv_tzsctime = (TextView) convertView.findViewById(R.id.tv_alltztime);
			vh.tv_tzscsmsc = (TextView) convertView.findViewById(R.id.tv_alltzhandc);
			vh.tv_tzsccontent = (TextView) convertView.findViewById(R.id.tv_alltzcontent);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// bind on every call so recycled rows show the current item
		ImageLoader.getInstance().displayImage(lists.get(position).getAvatar(), vh.iv_tzscphoto);
		// Unlike MyFaTieAdapter, the avatar above comes from each reply's own URL, so rows show
		// different images.
		vh.tv_tzscname.setText(lists.get(position).getAuthor());
		// Adds the same "/  " prefix as MyFaTieAdapter, since both render into this layout.
		vh.tv_tzsctime.setText("/  " + lists.get(position).getDateline());
		// Written as empty text on each bind, so no layout default text in this view is ever
		// shown.
		vh.tv_tzscsmsc.setText("");
		vh.tv_tzsccontent.setText(lists.get(position).getSummary());

		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder {
		private ImageView iv_tzscphoto;
		private ImageView iv_tzscsms;
		private TextView tv_tzscname;
		private TextView tv_tzsctime;
		private TextView tv_tzscsmsc;
		private TextView tv_tzsccontent;
	}
}
