/*
 * Binds a list of media store ids to grid cells. setOrigIdArray replaces the list, and
 * putSelectMap records a pick per id. getView reads both: each recycled cell gets the check state
 * of its id and a thumbnail loaded by ImageWorker from that id. Neither setter calls
 * notifyDataSetChanged, so the caller refreshes the grid.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.utils.ImageWorker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the phone's pictures for the album screen. Item ids are the media store ids, and each
 * cell's check box shows whether that id is picked.
 */
public class ImageAdapter extends BaseAdapter {

	private ImageWorker imageWorker;
	private Context context;
	private ArrayList<Long> origIdArray = new ArrayList<Long>();
	/**
	 * An id with no entry counts as not picked, and false entries are kept rather than removed.
	 */
	private HashMap<Long, Boolean> selectMap = new HashMap<Long, Boolean>();

	public ImageAdapter(ImageWorker imageWorker, Context context) {
		this.imageWorker = imageWorker;
		this.context = context;
	}

	public void setOrigIdArray(ArrayList<Long> origIdArray) {
		this.origIdArray = origIdArray;
	}

	public void putSelectMap(long id, boolean selected) {
		selectMap.put(id, selected);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return origIdArray == null ? 0 : origIdArray.size();
	}

	@Override
	public Object getItem(int position) {
		return origIdArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the media store id itself, unboxed from the list.
		return origIdArray.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_xiangce, parent, false);
			holder = new ViewHolder();
			holder.iv_xiangce = (ImageView) convertView.findViewById(R.id.iv_xiangce);
			holder.select_btn = (CheckBox) convertView.findViewById(R.id.select_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		long id = getItemId(position);
		Boolean selected = selectMap.get(id);
		// The check state is set on every bind, so a recycled cell never keeps the previous id's
		// state.
		holder.select_btn.setChecked(selected != null && selected);
		imageWorker.loadImage(id, holder.iv_xiangce);
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_xiangce;
		CheckBox select_btn;
	}
}
