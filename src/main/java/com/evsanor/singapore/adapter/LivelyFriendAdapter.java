/*
 * Shows FriendLivelyListInfo posts as cards, each with a cover image, creation time, content, view
 * count, avatar and a background chosen from the sex field. The cover is always parentWidth wide,
 * where parentWidth is the display width minus 40, and its height comes from the aspect ratio of
 * the post's first image. Tapping the avatar opens LouZhuActivity for that author. Rows come only
 * from setData.
 */
package com.evsanor.singapore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.LouZhuActivity;
import com.evsanor.singapore.bean.FriendLivelyListInfo;
import com.evsanor.singapore.bean.ImageInfo;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LivelyFriendAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FriendLivelyListInfo> lists;
	/**
	 * Overwritten on each bind with the image list of the row being bound.
	 */
	private List<ImageInfo> imageInfos = null;
	ImageLoader mImageLoader;
	private int parentWidth;
	DisplayImageOptions optionsSquare;

	public LivelyFriendAdapter(FragmentActivity context,
			ImageLoader mImageLoader, DisplayImageOptions optionsSquare) {
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		imageInfos = new ArrayList<ImageInfo>();
		// context must be an Activity for this cast; the width is read once, so later changes to
		// the display size are not picked up.
		parentWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth() - 40;

	}

	public void setData(ArrayList<FriendLivelyListInfo> allList) {
		this.lists = allList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (lists == null) ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_livelyalllistmode322222222222, null);
			holder.iv_timelineleftpic = (ImageView) convertView
					.findViewById(R.id.iv_timelineleftpic);
			holder.attl_title = (TextView) convertView
					.findViewById(R.id.all_tilte);
			holder.all_viewcount = (TextView) convertView
					.findViewById(R.id.all_viewcount);
			holder.tv_timelinelefttime = (TextView) convertView
					.findViewById(R.id.tv_timelinelefttime);
			holder.imageView = (RoundNetworkImageView) convertView
					.findViewById(R.id.thumb_nail);
			holder.bg_view = convertView.findViewById(R.id.bg_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Without an image list the size defaults to 150×200; only the first image is used, and
		// only the case where both sides are 0 is replaced, by a 150×150 square.
		imageInfos = lists.get(position).getImagelist();
		float width = 150;
		float height = 200;
		if (imageInfos != null) {
			width = imageInfos.get(0).getWidth();
			height = imageInfos.get(0).getHeight();
			if (width == 0 && height == 0) {
				width = 150;
				height = width;
			}

		}
		// The height is parentWidth / (2 × ratio). For example, with parentWidth 1040 and a
		// 600×400 image the ratio is 1.5, so the height is 1040 / 3 = 346 after truncation; the
		// 150×200 default gives 693.
		float ratio = width / height;
		float imageheight = parentWidth / (2 * ratio);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				parentWidth, (int) imageheight);

		holder.iv_timelineleftpic.setLayoutParams(layoutParams);

		mImageLoader.displayImage(lists.get(position).getCover(),
				holder.iv_timelineleftpic,ImageLoaderOptions.defaultImageOption());
		// create_time must be numeric or Long.parseLong throws; TimeFormat.formatTime produces the
		// shown text.
		long parseLong = Long.parseLong(lists.get(position).getCreate_time());

		String tTime = TimeFormat.formatTime(parseLong);

		holder.tv_timelinelefttime.setText(tTime);

		holder.attl_title.setText(lists.get(position).getContent());
		holder.all_viewcount.setText(lists.get(position).getView_count());

		mImageLoader.displayImage(lists.get(position).getAvatar(),
				holder.imageView,ImageLoaderOptions.defaultImageOption());
		// A sex value of "2" picks the nv background; "1", any other number or null picks nan, and
		// a value that is not numeric throws NumberFormatException.
		if (lists.get(position).getSex() != null) {
			if (Integer.parseInt(lists.get(position).getSex()) == 1) {
				holder.bg_view.setBackgroundResource(R.drawable.nan);
			} else if (Integer.parseInt(lists.get(position).getSex()) == 2) {
				holder.bg_view.setBackgroundResource(R.drawable.nv);
			} else {
				holder.bg_view.setBackgroundResource(R.drawable.nan);
			}
		} else {
			holder.bg_view.setBackgroundResource(R.drawable.nan);
		}

		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// lists is read when the click happens, so the listener uses whatever list setData
				// has set by then; nothing opens when uid is null.
				if (lists.get(position).getUid() != null) {
					Intent intent = new Intent();
					intent.putExtra("authorid", lists.get(position)
							.getUid());
					intent.putExtra("avatar", lists.get(position)
							.getAvatar());
					intent.putExtra("flag", "1");
					intent.setClass(context, LouZhuActivity.class);
					context.startActivity(intent);

				}

			}
		});
		return convertView;
	}

	public class ViewHolder {
		private ImageView iv_timelineleftpic;
		private TextView tv_timelinelefttime;
		private LinearLayout ll_lefttime;
		private TextView attl_title;
		private TextView all_viewcount;
		private RoundNetworkImageView imageView;
		private View bg_view;
	}

	/**
	 * Parses the string as milliseconds and formats only the day as yyyy-MM-dd in the default time
	 * zone; a value that is not numeric throws NumberFormatException.
	 */
	public String getDateTimeByMillisecond(String millisecond) {
		Date date = new Date(Long.valueOf(millisecond));// 单位为毫秒
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(date);
		return time;
	}

}
