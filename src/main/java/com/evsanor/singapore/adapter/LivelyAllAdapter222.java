/*
 * Binds LivelyAllList entries to cells inflated from item_livelyalllistmode322222222222 for a
 * two-column display. Each cell's cover image is sized to half the usable screen width and to the
 * aspect ratio of the first entry in the row's image list. The cell then loads the cover, time,
 * content, view count and avatar. Data arrives through setData and is read by position in getView,
 * with cells recycled through a ViewHolder tag. The sex field picks the avatar background, and
 * tapping the avatar opens LouZhuActivity for that row's uid.
 */
package com.evsanor.singapore.adapter;

import android.annotation.SuppressLint;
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
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 描  述：今日活跃，所有adapter (分两列显示)
 *
 */
@SuppressLint("NewApi")
public class LivelyAllAdapter222 extends BaseAdapter {
	private ArrayList<LivelyAllList> lists;
	private Context context;
	ImageLoader mImageLoader;
	DisplayImageOptions optionsSquare;
	/**
	 * Column width in pixels, computed as (screen width − 40) / 2; for example, 520 on a
	 * 1080-pixel display.
	 */
	private int parentWidth;
	private List<ImageInfo> imageInfos=null;
	/**
	 * Overwritten with the current row's lists on every bind.
	 */
	private ArrayList<String> coverLists = null;
	 
	public LivelyAllAdapter222(FragmentActivity fragmentActivity, ImageLoader mImageLoader,
			DisplayImageOptions optionsSquare) {
		this.context = fragmentActivity;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		imageInfos = new ArrayList<ImageInfo>();
		coverLists = new ArrayList<String>();
		parentWidth = (((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - 40)/2;
	}

	public void setData(ArrayList<LivelyAllList> allList){
		this.lists = allList;
		notifyDataSetChanged();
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
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	if (convertView == null) {
    		holder = new ViewHolder();
	        convertView = View.inflate(context, R.layout.item_livelyalllistmode322222222222, null);
	        holder.iv_timelineleftpic = (ImageView) convertView.findViewById(R.id.iv_timelineleftpic);
	        holder.attl_title = (TextView) convertView.findViewById(R.id.all_tilte);
	        holder.all_viewcount = (TextView) convertView.findViewById(R.id.all_viewcount);
	        holder.tv_timelinelefttime = (TextView) convertView.findViewById(R.id.tv_timelinelefttime);
	        holder.imageView = (RoundNetworkImageView) convertView.findViewById(R.id.thumb_nail);
	        holder.bg_view = convertView.findViewById(R.id.bg_view);
	        convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
    	
    	coverLists =  lists.get(position).getCoverLists();
		imageInfos =  lists.get(position).getImagelist();
		// These defaults apply when the row has no image list and give a 3:4 box.
		float mWidth = 150f;
		float mHeight = 200f;
		// A non-null image list must hold at least one entry, because its first element supplies
		// the size.
		if(imageInfos != null) {
			mWidth = imageInfos.get(0).getWidth();
			mHeight = imageInfos.get(0).getHeight();
			// A size reported as 0 by 0 is treated as a 150 by 150 square.
			if(mWidth == 0 && mHeight == 0) {
				mWidth = 150f;
				mHeight = 150f;
			}
		}
		// height = column width × h / w. A 600×800 image in a 520 column gives w_h 0.75 and a
		// height of 693 after the int cast; the 150×200 default gives the same 693.
		float w_h = mWidth/mHeight;
		float height = parentWidth/w_h;
		// New fixed-size params are set on every bind, so a recycled cell does not keep the
		// previous row's height. The image's parent must be a RelativeLayout for these params to
		// apply.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(parentWidth, (int)height);
		holder.iv_timelineleftpic.setLayoutParams(layoutParams);
		// The cover URL is loaded without size parameters; the first cover entry must exist.
		mImageLoader.displayImage(coverLists.get(0), holder.iv_timelineleftpic, ImageLoaderOptions.defaultImageOption());
		
		String tTime = lists.get(position).getCreate_time();
		// create_time must be numeric, because parseLong throws otherwise.
		long before_time = Long.parseLong(tTime);
		String formatTime = TimeFormat.formatTime(before_time);
		holder.tv_timelinelefttime.setText(formatTime);
		holder.attl_title.setText(lists.get(position).getContent());
		holder.all_viewcount.setText(lists.get(position).getView_count());
		mImageLoader.displayImage(lists.get(position).getAvatar(), holder.imageView, ImageLoaderOptions.defaultImageOption());
		// Sex "2" selects nv; null, "1" or any other number selects nan, and non-numeric text
		// makes parseInt throw.
		if(lists.get(position).getSex() != null){
			if(Integer.parseInt(lists.get(position).getSex()) == 1){
				holder.bg_view.setBackgroundResource(R.drawable.nan);
			} else if(Integer.parseInt(lists.get(position).getSex()) == 2) {
				holder.bg_view.setBackgroundResource(R.drawable.nv);
			} else {
				holder.bg_view.setBackgroundResource(R.drawable.nan);
			}
		} else {
			holder.bg_view.setBackgroundResource(R.drawable.nan);
		}
		// The listener is rebound on every bind, and it reads lists at tap time, so the row's
		// current uid and avatar are sent as extras.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(lists.get(position).getUid() != null) {
					Intent intent = new Intent();
					intent.putExtra("authorid" ,lists.get(position).getUid());
					intent.putExtra("avatar" ,lists.get(position).getAvatar());
					intent.putExtra("flag", "1");
					intent.setClass(context, LouZhuActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
        return convertView;
    }
    
    /**
     * Holds the looked-up views of one cell so recycled cells skip findViewById.
     */
    public class ViewHolder {
		private ImageView iv_timelineleftpic;
		private TextView tv_timelinelefttime;
		private TextView attl_title;
		private TextView all_viewcount;
		private RoundNetworkImageView imageView;
		private View bg_view;
		private LinearLayout ll_lefttime;
    }
    
    /**
     * Reads the string as epoch milliseconds and formats it as year-month-day in the default time
     * zone; non-numeric input throws NumberFormatException.
     */
    public String getDateTimeByMillisecond(String millisString){
	    Date date = new Date(Long.valueOf(millisString));
	    SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
	    String time = simpleDateFormat.format(date);      
	    
	    return time;     
	}

}
