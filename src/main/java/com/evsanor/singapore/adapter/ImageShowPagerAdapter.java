/*
 * Creates one full-size ImageView per URL inside the dialog's pager, loads it through the shared
 * ImageLoader and removes it when the pager drops the page. Each page holds the dialog, so tapping
 * any picture dismisses it.
 */
package com.evsanor.singapore.adapter;

import android.app.AlertDialog;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of the large-picture dialog: one picture per page; tapping a picture closes the dialog.
 */
public class ImageShowPagerAdapter extends PagerAdapter {

	private AlertDialog dialog;
	private ArrayList<String> imageUrls;

	public ImageShowPagerAdapter(AlertDialog dialog, ArrayList<String> imageUrls) {
		this.dialog = dialog;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The view must be added to the container here, because the pager only tracks what
		// instantiateItem added.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned, which frees the page.
		container.removeView((View) object);
	}
}
