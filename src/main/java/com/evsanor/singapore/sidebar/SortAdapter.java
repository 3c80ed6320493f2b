/*
 * Shows a list of strings, one per row in the platform's single-line list item, reusing recycled
 * rows.
 */
package com.evsanor.singapore.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 国家区号列表的适配器，每行一项 "国家名+区号"
 */
public class SortAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> list;

	public SortAdapter(Context mContext, List<String> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Only a fresh row is inflated; a recycled one just gets new text below.
			view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(list.get(position));
		return view;
	}
}
