/*
 * Turns a list of NearLivelyListInfo items into list rows. Each row shows a cover image sized from
 * its first image's aspect ratio, a formatted creation time, text, a view count, an avatar, and a
 * background picked by a sex code. setData swaps in a new list and triggers a redraw, while
 * getView reuses inflated rows through a ViewHolder stored in the view's tag. Tapping the avatar
 * opens LouZhuActivity for that item's uid. The context must be an Activity, because the cover
 * width is read from its window manager.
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
import com.evsanor.singapore.bean.ImageInfo;
import com.evsanor.singapore.bean.NearLivelyListInfo;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LivelyNearAdapter extends BaseAdapter {
	private ArrayList<NearLivelyListInfo> lists;
	private Context context;
	ImageLoader mImageLoader;
	DisplayImageOptions optionsSquare;
	/**
	 * Each getView call overwrites this with the bound item's image list, so between calls it
	 * holds only the last bound row's list.
	 */
	private List<ImageInfo> imageInfos =null;
	/**
	 * Screen width in pixels minus 40, computed once at construction and used as the width of
	 * every cover image.
	 */
	private int parentWidth;

	public LivelyNearAdapter(FragmentActivity context, ImageLoader mImageLoader, DisplayImageOptions optionsSquare) {
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		imageInfos = new ArrayList<>();
		parentWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth()-40;

	}

	public void setData(ArrayList<NearLivelyListInfo> allList) {
		lists = allList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData is called the list is null, and the adapter reports zero rows.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NearLivelyListInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A new row is inflated only when the list view has no recycled row to hand back.
			convertView = View.inflate(context, R.layout.item_livelyalllistmode322222222222, null);
			holder.iv_timelineleftpic = (ImageView) convertView.findViewById(R.id.iv_timelineleftpic);//图片
			holder.attl_title = (TextView) convertView.findViewById(R.id.all_tilte);//title
			holder.all_viewcount = (TextView) convertView.findViewById(R.id.all_viewcount);
			holder.tv_timelinelefttime = (TextView) convertView.findViewById(R.id.tv_timelinelefttime);//时间
			holder.imageView = (RoundNetworkImageView) convertView.findViewById(R.id.thumb_nail);//头像
			holder.bg_view = convertView.findViewById(R.id.bg_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageInfos = lists.get(position).getImagelist();
		// These defaults apply when the item has no image list, giving a ratio of 150/200 = 0.75.
		float width = 150,height=200;
		if(imageInfos!=null && !imageInfos.isEmpty()){
			
			width = imageInfos.get(0).getWidth();
			height = imageInfos.get(0).getHeight();
			// Only the case where both sides are zero becomes a square. If only height is zero the
			// ratio is infinite and the computed height is 0; if only width is zero the ratio is
			// 0, and the infinite height casts to Integer.MAX_VALUE.
			if(width==0&&height==0){
				height=width = 150;
				
			}
		}
		float aspectRatio = width /height;
		// The cover is shown at full parentWidth, with its height scaled to half of what the ratio
		// gives. For example, parentWidth 1040 and a 600x400 image (ratio 1.5) give 1040 / 3 =
		// 346; the 0.75 default gives 1040 / 1.5 = 693.
		float imageheight = parentWidth / (2*aspectRatio);
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(parentWidth, (int)imageheight);
		holder.iv_timelineleftpic.setLayoutParams(layoutParams);

		mImageLoader.displayImage(lists.get(position).getCover(), holder.iv_timelineleftpic,
				ImageLoaderOptions.defaultImageOption());
		// create_time must be a numeric string, otherwise parseLong throws NumberFormatException.
		// The value is handed to TimeFormat.formatTime without scaling, whereas the other adapters
		// multiply it by 1000.
		long longTime = Long.parseLong(lists.get(position).getCreate_time());
		// 将long类型的时间转化为时间格式
		String tTime = TimeFormat.formatTime(longTime);
		holder.tv_timelinelefttime.setText(tTime);
		holder.attl_title.setText(lists.get(position).getContent());
		holder.all_viewcount.setText(lists.get(position).getView_count());
		mImageLoader.displayImage(lists.get(position).getAvatar(), holder.imageView,
				ImageLoaderOptions.defaultImageOption());
		// A sex code of "1" selects nan, "2" selects nv, and any other number or null falls back
		// to nan. A non-numeric code makes parseInt throw.
		if (lists.get(position).getSex()!=null) {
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
		// A fresh listener replaces the old one on every bind, so a recycled avatar always opens
		// the item now shown. The listener reads lists at click time, so a list swapped in by
		// setData is indexed at the same position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the item has no uid, the tap does nothing.
				if (lists.get(position).getUid() != null) {
					Intent intent = new Intent();
					intent.putExtra("authorid", lists.get(position).getUid());
					intent.putExtra("avatar", lists.get(position).getAvatar());
				intent.putExtra("flag", "1");
					intent.setClass(context, LouZhuActivity.class);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Caches the child views looked up once per inflated row, so later binds skip findViewById.
	 */
	public class ViewHolder {
		private ImageView iv_timelineleftpic;//图片
		private RoundNetworkImageView imageView ;//头像
		private TextView tv_timelinelefttime;//时间
		private TextView attl_title;//title
		private TextView all_viewcount;//浏览次数
		private LinearLayout ll_lefttime;
		private View bg_view;
	}

	/*
	 * 传入毫秒值，返回String类型的yyyy-MM-dd格式时间
	 */
	public String getDateTimeByMillisecond(String createTime) {
		// Creates a new SimpleDateFormat on each call and formats in the device's default time
		// zone. A non-numeric string makes Long.valueOf throw NumberFormatException.
		Date date = new Date(Long.valueOf(createTime));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(date);
		return time;
	}

}
