/*
 * Binds a feed of friend posts to a list. Each row shows an avatar, a cover image sized to the
 * screen, a nickname, a formatted time, content with emoticon spans, an address, view, review and
 * support counts, and a background chosen by sex. Tapping the avatar opens LouZhuActivity for that
 * author. The constructor casts the context to Activity to measure the display once, and the rows
 * use that width for every cover request. setData swaps the list and notifies observers.
 */
package com.evsanor.singapore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.LouZhuActivity;
import com.evsanor.singapore.bean.FriendLivelyListInfo;
import com.evsanor.singapore.bean.ImageInfo;
import com.evsanor.singapore.utils.FaceConversionUtil;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class FriendAdapter extends BaseAdapter {
	ImageLoader mImageLoader;
	DisplayImageOptions optionsSquare;
	
	private ArrayList<FriendLivelyListInfo> lists;
	private List<ImageInfo> imageInfos = null;
	private Context context;
	/**
	 * Screen width minus 40, measured once; on a 1080-wide display this gives 1040.
	 */
	private int parentWidth;
	/**
	 * Notifies observers right away, so the list rebinds every row against the new data.
	 */
	public void setData(ArrayList<FriendLivelyListInfo> friendLivelyListInfo) {
		lists = friendLivelyListInfo;
		notifyDataSetChanged();
	}

	public FriendAdapter(FragmentActivity fragment,ImageLoader mImageLoader,
			DisplayImageOptions optionsSquare) {
			this.context = fragment;
			this.mImageLoader = mImageLoader;
			this.optionsSquare = optionsSquare;
			imageInfos=new ArrayList<ImageInfo>();
			// Works because FragmentActivity is an Activity; if the screen width changes later,
			// this value is not updated.
			parentWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()-40;
	}
	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup pParent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_livelylistmode, null);
			holder.imageView = (RoundNetworkImageView) convertView
					.findViewById(R.id.imageView);
			holder.bg_view = convertView.findViewById(R.id.bg_view);
			holder.iv_bgpic = (ImageView) convertView.findViewById(R.id.iv_bgpic);
			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_reviewcount = (TextView) convertView
					.findViewById(R.id.tv_reviewcount);
			holder.tv_supportcount = (TextView) convertView
					.findViewById(R.id.tv_supportcount);
			holder.all_viewcount = (TextView) convertView
					.findViewById(R.id.all_viewcount);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Overwrites the shared field with the current row's image list on every bind.
		imageInfos = lists.get(position).getImagelist();
			
			Log.d("lxx", "holder.iv_bgpic==>" + String.valueOf(holder.iv_bgpic));
			// Loads through the ImageLoader singleton, not the loader passed to the constructor.
			ImageLoader.getInstance().displayImage(lists.get(position).getAvatar(), holder.imageView,
			optionsSquare);
			// Appends an imageView2 query that asks for width W and height W/2 (integer division);
			// with parentWidth 1040 the suffix is "?imageView2/1/w/1040/h/520".
			ImageLoader.getInstance().displayImage(lists.get(position).getCover()+"?imageView2/1/w/"+parentWidth+"/h/"+parentWidth/2, holder.iv_bgpic,
			ImageLoaderOptions.defaultImageOption());
			holder.tv_nickname.setText(lists.get(position).getNickname());
			
			// Long.parseLong throws NumberFormatException if create_time is null or not numeric,
			// and the exception ends the bind.
			long timestamp = Long.parseLong(lists.get(position).getCreate_time());
			String times = TimeFormat.formatTime(timestamp);
			holder.tv_time.setText(times);
			
			// Converts emoticon codes in the content into image spans before the text is set.
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.getExpressionString(context,
							lists.get(position).getContent());
			holder.tv_content.setText(spannableString);
			// Treats "", null, "null" and "0" as no address; the view is still cleared so that a
			// recycled row does not keep the previous row's address.
			if (TextUtils.equals("", lists.get(position).getAddress())
					|| TextUtils
							.equals(null, lists.get(position).getAddress())
					|| TextUtils.equals("null", lists.get(position)
							.getAddress())
					|| TextUtils.equals("0", lists.get(position).getAddress())) {
				holder.tv_address.setText("");
			} else {
				holder.tv_address.setText(lists.get(position).getAddress());
			}
			
			holder.all_viewcount.setText(lists.get(position).getView_count());
			holder.tv_reviewcount.setText(lists.get(position).getReview_count());
			holder.tv_supportcount.setText(lists.get(position).getSupport_count());
			// Sex "1" or any unmatched value shows nan and "2" shows nv; a null value also shows
			// nan, but a non-numeric value makes Integer.parseInt throw.
			if (lists.get(position).getSex()!=null) {
				if (Integer.parseInt(lists.get(position).getSex()) == 1) {
					holder.bg_view.setBackgroundResource(R.drawable.nan);
				} else if (Integer.parseInt(lists.get(position).getSex()) == 2) {
					holder.bg_view.setBackgroundResource(R.drawable.nv);
				}else{
					holder.bg_view.setBackgroundResource(R.drawable.nan);
				}
			}else {
				holder.bg_view.setBackgroundResource(R.drawable.nan);
			}
			// Rebound on each bind so that the listener captures this row's position.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the list when the click happens, so it uses whatever list setData last
					// installed, and it opens nothing when uid is null.
					if (lists.get(position).getUid() != null) {
						Intent intent = new Intent();
						intent.putExtra("authorid", lists.get(position).getUid());
						intent.putExtra("avatar", lists.get(position).getAvatar());
						// The activity receives the author id, the avatar URL and a flag string
						// "1" as extras.
						intent.putExtra("flag", "1");
						intent.setClass(context, LouZhuActivity.class);
						context.startActivity(intent);
					}
				}
			});
		return convertView;
	}
	
	public class ViewHolder {
		private RoundNetworkImageView imageView;
		private View bg_view;
		private TextView tv_nickname;
		private TextView tv_time;
		private TextView tv_content;
		private TextView tv_address;
		private TextView all_viewcount;
		private TextView tv_reviewcount;
		private TextView tv_supportcount;
		private ImageView iv_bgpic;
	}
	
	/**
	 * Parses the string as epoch milliseconds and formats it as yyyy-MM-dd in the default time
	 * zone; non-numeric input makes Long.valueOf throw.
	 */
	public String getDateTimeByMillisecond(String time) {
		Date date = new Date(Long.valueOf(time).longValue());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateTime = format.format(date);
		return dateTime;
	}
}
