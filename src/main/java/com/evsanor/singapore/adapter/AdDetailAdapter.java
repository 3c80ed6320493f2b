/*
 * Builds a list of form rows from AdDetailInfo entries. Each row is an addetail_item view whose
 * container is emptied and refilled on every getView with a layout picked by the entry's type,
 * with the entry's title set on it. The constructor reads the list size, so the list passed in
 * must not be null.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AdDetailInfo;

import java.util.List;

public class AdDetailAdapter extends BaseAdapter {
	private Context context;
	private List<AdDetailInfo> adDetailInfolist;
	LayoutInflater mInflater;

	public AdDetailAdapter(Context context, List<AdDetailInfo> adDetailInfolist) {
		this.context = context;
		this.adDetailInfolist = adDetailInfolist;
		Log.d("lx", "adDetailInfolist.size()-->" + adDetailInfolist.size());
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return adDetailInfolist.size();
	}

	@Override
	public AdDetailInfo getItem(int position) {
		return adDetailInfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("lx", "getView...");
		if (convertView == null) {
			// Only the outer row is recycled; the inner field view below is inflated anew on every
			// call.
			convertView = mInflater.inflate(R.layout.addetail_item, null);
		}
		RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.addetail_bigcontent);
		AdDetailInfo adDetailInfo = adDetailInfolist.get(position);
		View view = null;
		// Only "text" and "radio" have a layout. Any other type leaves the row empty.
		if ("text".equals(adDetailInfo.getType())) {
			Log.d("lx", "text布局");
			view = mInflater.inflate(R.layout.edit_item, null);
		} else if ("radio".equals(adDetailInfo.getType())) {
			Log.d("lx", "radio布局");
			view = mInflater.inflate(R.layout.radio_item, null);
		} else {
			// Cleared so a recycled row does not still show the field of the entry it last held.
			relativeLayout.removeAllViews();
			return relativeLayout;
		}
		// Both edit_item and radio_item are expected to contain title_item, since the same lookup
		// is used for either.
		TextView title = (TextView) view.findViewById(R.id.title_item);
		title.setText(adDetailInfo.getTitle());
		if (null != adDetailInfo.getChoices()) {
			RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_items);
		}

		// Old content is removed before adding so the container holds exactly one field view.
		relativeLayout.removeAllViews();
		relativeLayout.addView(view);

		return relativeLayout;
	}

	class ViewHolder {
	}
}
