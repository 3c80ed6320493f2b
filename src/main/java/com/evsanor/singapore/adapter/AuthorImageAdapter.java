/*
 * Adapter showing one image per Attachment, loaded from its URL through Universal Image Loader.
 * When an entry has a height string it is parsed and used as the view's max height before loading.
 * When the URL is null the view is cleared and shows the b8 drawable as its background.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.Attachment;

import java.util.List;

public class AuthorImageAdapter extends BaseAdapter {
	private List<Attachment> attachmen;
	private Context context;
	/**
	 * Overwritten on every getView, so it only ever holds the URL of the last row bound.
	 */
	private String imageUrl;

	public AuthorImageAdapter(Context context, List<Attachment> attachment) {
		this.attachmen = attachment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return attachmen.size();
	}

	@Override
	public Object getItem(int position) {
		return attachmen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_author_image, null);
			holder.iv_authorimage = (ImageView) convertView.findViewById(R.id.iv_authorimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageUrl = attachmen.get(position).getAttachment();

		if (imageUrl != null) {
			if (attachmen.get(position).getHeight() != null) {
				// The height string must be a plain integer: "300" caps the view at 300 pixels,
				// while a non-numeric value throws NumberFormatException.
				holder.iv_authorimage.setMaxHeight(Integer.parseInt(attachmen.get(position).getHeight()));
				ImageLoader.getInstance().displayImage(attachmen.get(position).getAttachment(), holder.iv_authorimage);
			} else {
				ImageLoader.getInstance().displayImage(attachmen.get(position).getAttachment(), holder.iv_authorimage);
			}
		} else {
			// Cancels any load still pending for this recycled view so an earlier row's image
			// cannot land here later.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_authorimage);
			holder.iv_authorimage.setImageDrawable(null);
			holder.iv_authorimage.setBackgroundResource(R.drawable.b8);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_authorimage;

	}
}
