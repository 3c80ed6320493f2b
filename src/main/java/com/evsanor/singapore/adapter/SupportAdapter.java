/*
 * Shows the people in one SupportInfo as rows of round avatars with nicknames. Tapping a row opens
 * LouZhuActivity for that person. The row count comes from the avatar list, but getView reads the
 * nickname and uid lists at the same index, so those lists must be at least as long as the avatar
 * list. Each row view is inflated once and reused afterwards through a ViewHolder kept in its tag.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.LouZhuActivity;
import com.evsanor.singapore.bean.SupportInfo;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.RoundNetworkImageView;

public class SupportAdapter extends BaseAdapter{

	private Context context;
	private SupportInfo msupportinfo;

	public SupportAdapter(Context context, SupportInfo supportinfo) {
		super();
		this.context = context;
		this.msupportinfo = supportinfo;
	}

	@Override
	public int getCount() {
		// There is no null guard here, so supportinfo and its avatar list must be non-null
		// whenever the list view queries the adapter.
		return msupportinfo.getAvatars().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself rather than the nickname or avatar stored there.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		
			ViewHolder holder =null;
			// A null convertView means the list has no recycled row to offer, so one is inflated
			// and its children looked up once; a recycled row brings its holder back through
			// getTag.
			if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.support_item, null);
			holder.support_pic = (RoundNetworkImageView) convertView.findViewById(R.id.support_pic);
			holder.support_name = (TextView) convertView.findViewById(R.id.support_name);
			convertView.setTag(holder);
			}else{
			holder = (ViewHolder) convertView.getTag();
			}
			
			holder.support_name.setText(msupportinfo.getNicknames().get(position));
			Log.d("lxx", "supportinfo--->" + msupportinfo);
			
			Log.d("lxx", "adapter--->msupportinfo.getAvatars()-->" + msupportinfo.getAvatars().size());

			Log.d("lxx", "msupportinfo.getAvatars().get(position)-->" + msupportinfo.getAvatars().get(position));

			ImageLoader.getInstance().displayImage(msupportinfo.getAvatars().get(position), holder.support_pic, ImageLoaderOptions.defaultImageOption());

			// A fresh listener replaces the old one on every bind, so a recycled row always opens
			// the person at its current position; position is final so the anonymous class can
			// capture it.
			convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on a row whose uid entry is null does nothing; otherwise the uid, the
				// avatar URL and the flag "1" travel as extras to LouZhuActivity.
				if (msupportinfo.getUids().get(position) != null) {
					Intent intent = new Intent();
					intent.putExtra("authorid", msupportinfo.getUids().get(position));
					intent.putExtra("avatar", msupportinfo.getAvatars().get(position));
					intent.putExtra("flag", "1");
					intent.setClass(context, LouZhuActivity.class);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the two child views so a reused row skips findViewById.
	 */
	class ViewHolder{
		RoundNetworkImageView support_pic;
		TextView support_name;
	}
}
