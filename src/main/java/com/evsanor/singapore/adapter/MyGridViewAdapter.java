/*
 * Shows one page of at most PAGE_SIZE TopGG entries in a grid, each cell with a name and an icon.
 * The page slice is copied out of the source list at construction, so later changes to that list
 * do not reach the adapter. Tapping a cell opens ADMODEActivity with the entry's fid, a
 * thread-list URL built from Constant.uri, and the entry's name.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.ADMODEActivity;
import com.evsanor.singapore.bean.TopGG;
import com.evsanor.singapore.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

	private Context mContext;

	private List<TopGG> mLists;

	/**
	 * Number of grid cells per page; the constructor slices the source list in blocks of this
	 * size.
	 */
	public static final int PAGE_SIZE = 12;
	ImageLoader mImageLoader;
	DisplayImageOptions options;

	public MyGridViewAdapter(Context pContext, List<TopGG> topGGList,
			int page,ImageLoader mImageLoader,DisplayImageOptions options) {

		mContext = pContext;

		mLists = new ArrayList<TopGG>();
		this.mImageLoader=mImageLoader;
		this.options=options;
		// Page p covers indices p*12 up to but not including p*12+12, stopping early at the end of
		// the list. With 30 entries, page 2 copies indices 24 to 29 (6 items) and page 3 copies
		// none. A negative page makes get throw IndexOutOfBoundsException.
		int start = page * PAGE_SIZE;

		int end = start + PAGE_SIZE;

		for (int i = start; i < topGGList.size() && i < end; i++) {

			mLists.add(topGGList.get(i));
		}
	}

	@Override
	public int getCount() {

		// mLists is created in the constructor and never null, so no null check is needed here.
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {

		// Unlike the other adapters, this returns the TopGG object itself.
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder _Holder = null;

		if (convertView == null) {

			_Holder = new Holder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gridview_item, null);
			_Holder.ll_gride_item = (LinearLayout) convertView
					.findViewById(R.id.ll_gride_item);
			_Holder.image = (ImageView) convertView.findViewById(R.id.image);
			_Holder.text = (TextView) convertView.findViewById(R.id.text);

			convertView.setTag(_Holder);
		} else {
			_Holder = (Holder) convertView.getTag();
		}
		_Holder.text.setText(mLists.get(position).getName());
		// An icon URL loads through the image loader. A null icon cancels any pending load on this
		// recycled ImageView, so an earlier cell's image cannot arrive late, then clears the
		// drawable and shows the b8 background.
		if (mLists.get(position).getIcon()!=null) {
			mImageLoader.displayImage(
					mLists.get(position).getIcon(),
					_Holder.image,options);
		}else {
			mImageLoader.cancelDisplayTask(_Holder.image);
			_Holder.image.setImageDrawable(null);
			_Holder.image.setBackgroundResource(R.drawable.b8);
		}
		
		//点击
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is re-created on every bind and captures the final position, so a
				// recycled cell opens the entry it currently shows.
				Intent i = new Intent(mContext, ADMODEActivity.class);
				i.putExtra("fid", mLists.get(position).getFid());
				// The query suffix is appended to Constant.uri. For a fid of 5 the URL ends with
				// "&module=thread&method=get_thread_by_fid&fid=5".
				i.putExtra("url", Constant.uri + "&module=thread&method=get_thread_by_fid" + "&fid=" + mLists.get(position).getFid());
				i.putExtra("title", mLists.get(position).getName());
				// Logs the clicked position and name under the tag "cj" before starting the
				// activity.
				Log.d("cj",	"position=====>>>>"	+ position	+ mLists.get(position).getName());
				mContext.startActivity(i);
			}
		});

		return convertView;
	}

	/**
	 * Declared static so holders keep no reference to the adapter.
	 */
	private static class Holder {

		/** 背景图片布局*/
		LinearLayout ll_gride_item;
		/** 图标*/
		ImageView image;
		/** 文字*/
		TextView text;
	}

}
