/*
 * Lists contact search results, showing each result's avatar and nickname. setData swaps the list
 * and notifies observers at once, so the list redraws with the new results.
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
import com.evsanor.singapore.bean.ContactSearchListNew;

import java.util.ArrayList;

public class ContactSearchAdapter extends BaseAdapter {
	DisplayImageOptions options;
	DisplayImageOptions optionsSquare;
	ImageLoader mImageLoader;
	ArrayList<ContactSearchListNew> lists;
	private Context context;
	
	public ContactSearchAdapter(Context context,
			ImageLoader mImageLoader, DisplayImageOptions options,DisplayImageOptions optionsSquare) {
		super();
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.options = options;
		this.optionsSquare = optionsSquare;
	}

	/**
	 * Calling notifyDataSetChanged here makes getCount and getView run against the new list;
	 * passing null empties the list.
	 */
	public void setData(ArrayList<ContactSearchListNew> list){
		this.lists = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return lists !=null?lists.size():0;
	}

	@Override
	public Object getItem(int pPosition) {
		return null;
	}

	@Override
	public long getItemId(int pPosition) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup pParent) {
		ViewHolder holder = null;

		// Row views are inflated once and their holder is kept in the tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_contactsearch, null);
			holder.iv_contactsearchphoto = (ImageView) convertView
					.findViewById(R.id.iv_contactsearchphoto);
			holder.tv_contactsearchname = (TextView) convertView
					.findViewById(R.id.tv_contactsearchname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The avatar uses the round options; the square options passed to the constructor are
		// stored separately.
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
