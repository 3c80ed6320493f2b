/*
 * Shows a list of FaTieData posts. Every row shows the same avatar URL, given through setData,
 * along with the post's name, dateline, view count and subject. setData must be called to supply
 * both the list and the URL; until then the adapter reports no rows. Rows are recycled through a
 * ViewHolder stored in the view tag.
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
import com.evsanor.singapore.bean.FaTieData;
import com.evsanor.singapore.utils.RoundNetworkImageView;

import java.util.List;

public class MyFaTieAdapter extends BaseAdapter {

	private List<FaTieData> lists;

	private Context context;
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	/**
	 * One avatar URL shared by every row, replaced together with the list in setData.
	 */
	private String url;

	public MyFaTieAdapter(FaTieHuiTieActivity context,ImageLoader mImageLoader,
			DisplayImageOptions options) {
		this.context = context;
		this.mImageLoader=mImageLoader;
		this.options=options;
	}

	@Override
	public int getCount() {
		// A null list, meaning no setData yet, gives zero rows.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The URL and list are replaced together, and the single notifyDataSetChanged rebinds every
	 * visible row with both.
	 */
	public void setData(List<FaTieData> allList, String url) {
		this.url = url;
		lists = allList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			// Uses the same row layout as MyHuiTieAdapter, so both adapters look up the same view
			// ids.
			convertView = View.inflate(context, R.layout.item_tzxqall, null);
			vh.iv_tzscphoto = (RoundNetworkImageView) convertView
					.findViewById(R.id.iv_alltzphoto);
			vh.iv_tzscsms = (ImageView) convertView
					.findViewById(R.id.iv_alltzhand);
			vh.tv_tzscname = (TextView) convertView
					.findViewById(R.id.tv_alltzname);
			vh.tv_tzsctime = (TextView) convertView
					.findViewById(R.id.tv_alltztime);
			vh.tv_tzscsmsc = (TextView) convertView
					.findViewById(R.id.tv_alltzhandc);
			vh.tv_tzsccontent = (TextView) convertView.findViewById(R.id.tv_alltzcontent);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// bind on every call so recycled rows show the current item
		ImageLoader.getInstance().displayImage(url, vh.iv_tzscphoto);
		// The avatar above loads through ImageLoader.getInstance() with default display options,
		// and with the same URL for every position.
		vh.tv_tzscname.setText(lists.get(position).getName());
		// The dateline gets a "/  " prefix so it reads as a continuation of the name text.
		vh.tv_tzsctime.setText("/  " + lists.get(position).getDateline());
		// The view count is written into the hand-count text view, and the iv_tzscsms image is
		// left as the layout defines it.
		vh.tv_tzscsmsc.setText(lists.get(position).getViews());
		vh.tv_tzsccontent.setText(lists.get(position).getSubject());

		return convertView;
	}

	class ViewHolder {
		private RoundNetworkImageView iv_tzscphoto;
		private ImageView iv_tzscsms;
		private TextView tv_tzscname;
		private TextView tv_tzsctime;
		private TextView tv_tzscsmsc;
		private TextView tv_tzsccontent;
	}
}
