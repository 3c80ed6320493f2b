package com.evsanor.singapore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evsanor.singapore.utils.CSYAcyncResultInterface;
import com.evsanor.singapore.utils.CSYAsyncTaskUtil;
import com.evsanor.singapore.utils.CSYNewAsyncTaskUtil;

/**
 * Base of the tab fragments. Like activity.BaseActivity it creates fgTask (datacenter POSTs) and
 * task (forum GETs) with this fragment as the result listener; replies arrive in
 * PostHandleResult and GetHandleResult.
 */
public abstract class BaseFragment extends Fragment implements CSYAcyncResultInterface {

	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	protected DisplayImageOptions optionsSquare;
	protected CSYNewAsyncTaskUtil fgTask;
	protected CSYAsyncTaskUtil task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fgTask = new CSYNewAsyncTaskUtil();
		fgTask.setPostGetListener(this);
		task = new CSYAsyncTaskUtil();
		task.setPostGetListener(this);
		// Round avatars (radius 180 px); optionsSquare is the same without rounding.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(180))
				.resetViewBeforeLoading(false).build();
		optionsSquare = new DisplayImageOptions.Builder().cacheInMemory(true)
				.resetViewBeforeLoading(false).build();
	}
}
