/*
 * Shows a grid of square thumbnails from a list of image URLs. The side length is computed once in
 * the constructor as (display width − 50) / 3, e.g. a 1080 px display gives 1030 / 3 = 343. Each
 * newly inflated cell gets that width and height; recycled cells keep theirs. Every bind loads the
 * URL with "?imageView2/1/w/300/h/300" added, through the ImageLoader singleton.
 */
package com.evsanor.singapore.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.utils.ImageLoaderOptions;

import java.util.ArrayList;

// ---------------------根据推文详情图片路径，初始化推文详情图片数据界面 -------------- 
public class LivelyDetailPicsAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ArrayList<String> imageurls;
	private int height;

	public LivelyDetailPicsAdapter(Context context, ImageLoader mImageLoader,
			DisplayImageOptions options, ArrayList<String> imageurl) {
		Log.d("lxx", "DetailPicAdapter..");
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.options = options;
		this.imageurls = imageurl;
		// context must be an Activity, or this cast throws ClassCastException.
		height = (((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth() - 50) / 3;
	}

	@Override
	public int getCount() {
		// A null URL list gives an empty grid.
		return imageurls == null ? 0 : imageurls.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Log.d("lxx", "getView--->imageurls.get(position)===>"
				+ imageurls.get(position));
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.livelydetailpic_item, null);
			holder.iv_pics = (ImageView) convertView
					.findViewById(R.id.livelydetailpics_item);
			LinearLayout.LayoutParams layoutpar = new LinearLayout.LayoutParams(height, height);
			holder.iv_pics.setLayoutParams(layoutpar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The image is loaded through ImageLoader.getInstance() with
		// ImageLoaderOptions.defaultImageOption(), not through the mImageLoader and options
		// fields.
		ImageLoader.getInstance().displayImage(
				imageurls.get(position) + "?imageView2/1/w/300/h/300",
				holder.iv_pics,ImageLoaderOptions.defaultImageOption());

		return convertView;
	}

	class ViewHolder {
		private ImageView iv_pics;
	}

}
