/*
 * Shows people near the user in a list, with each row holding an avatar, a nickname and a line
 * built from getAttention. setData only swaps the list reference, so the caller has to call
 * notifyDataSetChanged afterwards. Rows reuse a ViewHolder kept in the row's tag.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.NearPhotoListInfo;

import java.util.ArrayList;

public class ContactNearAdapter extends BaseAdapter {
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	private ArrayList<NearPhotoListInfo> lists;
	private Context context;

	/**
	 * Replaces the list without notifying observers, so the visible list only changes after the
	 * caller calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<NearPhotoListInfo> NearPhotoListInfo) {
		lists = NearPhotoListInfo;
	}

	public ContactNearAdapter(FragmentActivity activity,
			ImageLoader mImageLoader, DisplayImageOptions options) {
		super();
		context = activity;
		this.mImageLoader = mImageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NearPhotoListInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup pParent) {
		ViewHolder holder = null;
		// Inflates a new row only when there is no recycled view; otherwise it reuses the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_contactnear, null);
			holder.iv_nearphoto = (ImageView) convertView
					.findViewById(R.id.iv_nearphoto);
			holder.tv_nearitemname = (TextView) convertView
					.findViewById(R.id.tv_nearitemname);
			holder.tv_nearitemtime = (TextView) convertView
					.findViewById(R.id.tv_nearitemtime);
			holder.tv_nearitemcontent = (TextView) convertView
					.findViewById(R.id.tv_nearitemcontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Logs each item as its row is bound.
		Log.d("near", "lists.get(position)===>" + String.valueOf(lists.get(position)));
		
		// The avatar loads asynchronously with the display options given to the constructor.
		mImageLoader.displayImage(lists.get(position).getAvatar(),
				holder.iv_nearphoto, options);
		holder.tv_nearitemname.setText(lists.get(position).getNickname());
		// Appends the unit 米 to whatever getAttention returns, so a value of 120 is shown as
		// "120米".
		holder.tv_nearitemtime.setText(lists.get(position).getAttention() + "米");
		
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_nearphoto;
		private TextView tv_nearitemname;
		private TextView tv_nearitemtime;
		private TextView tv_nearitemcontent;
	}
}
