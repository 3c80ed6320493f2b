/*
 * Binds SearchTZ results to rows showing an avatar, author, reply count, time and subject, reusing
 * inflated rows through a ViewHolder kept in each row's tag. setData replaces the list and
 * triggers a rebind; until it is called, getCount reports 0.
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
import com.evsanor.singapore.activity.SearchTieZi;
import com.evsanor.singapore.bean.SearchTZ;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private List<SearchTZ> allSearchList;
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	DisplayImageOptions optionsSquare;
	
	/**
	 * Only the SearchTieZi activity can host this adapter, and it is kept as the Context for
	 * inflating rows.
	 */
	public SearchAdapter(SearchTieZi context, ImageLoader mImageLoader,DisplayImageOptions options, DisplayImageOptions optionsSquare) {
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		this.options = options;
	}
	public void setData(List<SearchTZ> allSearchTZs){
		this.allSearchList = allSearchTZs;
		notifyDataSetChanged();
	}

	private Context context;

	@Override
	public int getCount() {
		return allSearchList!=null?allSearchList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Valid only after setData, and only for positions below getCount.
		return allSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
       // Only new rows are inflated and searched for children; recycled rows reuse the stored
       // holder.
       if (convertView==null) {
    	   holder=new ViewHolder();
    	   convertView=View.inflate(context, R.layout.item_tzxqall, null);
    	   holder.iv_alltzphoto= (ImageView) convertView.findViewById(R.id.iv_alltzphoto);
    	   holder.iv_alltzhand=(ImageView) convertView.findViewById(R.id.iv_alltzhand);
    	   holder.tv_alltzname=(TextView) convertView.findViewById(R.id.tv_alltzname);
    	   holder.tv_alltzhandc= (TextView) convertView.findViewById(R.id.tv_alltzhandc);
    	   holder.tv_alltzcontent=(TextView) convertView.findViewById(R.id.tv_alltzcontent);
    	   holder.tv_alltztime=(TextView) convertView.findViewById(R.id.tv_alltztime);
    	   convertView.setTag(holder);
	} else {
		holder=(ViewHolder) convertView.getTag();
	}
     
       // With no avatar, the pending load for the recycled view is cancelled and a fallback
       // background replaces the old image, so a previous result's avatar cannot remain.
       if (allSearchList.get(position).getAvatar()!=null) {
		mImageLoader.displayImage(allSearchList.get(position).getAvatar(), holder.iv_alltzphoto, options);
	}else {
		mImageLoader.cancelDisplayTask(holder.iv_alltzphoto);
		holder.iv_alltzphoto.setImageDrawable(null);
		holder.iv_alltzphoto.setBackgroundResource(R.drawable.b8);
	}
       
		// Text fields are set on every bind, which overwrites whatever a recycled row showed
		// before.
		holder.tv_alltzname.setText(allSearchList.get(position).getAuthor());
		holder.tv_alltzhandc.setText(allSearchList.get(position).getReplies());
		holder.tv_alltztime.setText(allSearchList.get(position).getDateline());
		holder.tv_alltzcontent.setText(allSearchList.get(position).getSubject());

		
 
		return convertView;
	}

	/**
	 * Cached child views of one search result row.
	 */
	class ViewHolder {
		private ImageView iv_alltzphoto;
		private ImageView iv_alltzhand;
		private TextView tv_alltzname;
		private TextView tv_alltzhandc;
		private TextView tv_alltzcontent;
		private TextView tv_alltztime;
	}

}
