package com.evsanor.singapore.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The users who subscribe to the current user (User/Attention/getList by attention_id): avatar and
 * nickname, in the same rows as MyDingYueAdapter.
 */
public class MyDuZheAdapter extends MyDingYueAdapter {

	public MyDuZheAdapter(Context context, ImageLoader mImageLoader, DisplayImageOptions options) {
		super(context, mImageLoader, options);
	}
}
