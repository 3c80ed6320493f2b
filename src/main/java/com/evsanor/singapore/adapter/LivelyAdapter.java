/*
 * Binds each LivelyAllList entry to a row inflated from item_livelyalllistmode. Each row shows the
 * avatar, a wide cover image, the nickname, a formatted time, content with expression spans, the
 * address, three counters and a background chosen by the sex field. Callers pass the whole list
 * through setData, which triggers a rebind. getView then reads that list by position on every call
 * and recycles row views through a ViewHolder stored as the view tag. Tapping the avatar opens
 * LouZhuActivity for that row's uid.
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
import com.evsanor.singapore.bean.ImageInfo;
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.utils.FaceConversionUtil;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 描  述：活跃adapter
 *
 */
@SuppressLint("NewApi")
public class LivelyAdapter extends BaseAdapter {
	/**
	 * Current rows; this stays null until setData is called, and getCount treats that as an empty
	 * list.
	 */
	private ArrayList<LivelyAllList> lists;
	/**
	 * Target width in pixels for the cover image: the screen width less 40, fixed once at
	 * construction.
	 */
	private int parentWidth;
	private Context context;
	ImageLoader mImageLoader;
	DisplayImageOptions optionsSquare;
	/**
	 * Both lists are overwritten with the current row's lists on every getView call, so they only
	 * ever hold the last bound row.
	 */
	private List<ImageInfo> imageInfos=null;
	private ArrayList<String> coverLists = null;
	 
	public LivelyAdapter(FragmentActivity fragmentActivity, ImageLoader mImageLoader,
			DisplayImageOptions optionsSquare) {
		this.context = fragmentActivity;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		imageInfos = new ArrayList<ImageInfo>();
		coverLists = new ArrayList<String>();
		// The cast requires the context to be an Activity; a 1080-pixel-wide display gives a
		// parentWidth of 1040.
		parentWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - 40;
	}

	/**
	 * Stores the caller's list reference as is, then tells the attached view to rebind every row.
	 */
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
        // Returns the position index itself rather than the row object.
        return position;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final ViewHolder holder;
    	// Child views are inflated and looked up only for a fresh row; a recycled row reuses the
    	// holder kept in its tag, so the lookups happen once per view.
    	if (convertView == null) {
    		holder = new ViewHolder();
	        convertView = View.inflate(context, R.layout.item_livelylistmode, null);
	        holder.imageView = (RoundNetworkImageView) convertView.findViewById(R.id.imageView);
	        holder.bg_view = convertView.findViewById(R.id.bg_view);
	        holder.iv_bgpic = (ImageView) convertView.findViewById(R.id.iv_bgpic);
	        holder.tv_nickname = (TextView)convertView.findViewById(R.id.tv_nickname);
	        holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
	        holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
	        holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
	        holder.tv_reviewcount = (TextView)convertView.findViewById(R.id.tv_reviewcount);
	        holder.tv_supportcount = (TextView)convertView.findViewById(R.id.tv_supportcount);
	        holder.all_viewcount= (TextView)convertView.findViewById(R.id.all_viewcount);
	        convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
    	coverLists =  lists.get(position).getCoverLists();
		imageInfos =  lists.get(position).getImagelist();
		Log.d("lxx", "holder.iv_bgpic==>"+String.valueOf(holder.iv_bgpic));
		Log.d("lxx", "coverList==>"+coverLists+ "====imageInfo===>"+imageInfos);
		// Calling size() here means both lists must be non-null for every row.
		Log.d("lxx", "coverList.size==>"+coverLists.size()+ "====imageInfo.size===>"+imageInfos.size());
		ImageLoader.getInstance().displayImage(lists.get(position).getAvatar(), holder.imageView,optionsSquare);
		// Loads the first cover with width and height parameters appended, the height being half
		// the width: for a parentWidth of 1040 the URL ends in "?imageView2/1/w/1040/h/520". Each
		// row needs at least one cover entry.
		ImageLoader.getInstance().displayImage(coverLists.get(0)+"?imageView2/1/w/"+parentWidth+"/h/"+parentWidth/2+"", holder.iv_bgpic, ImageLoaderOptions.defaultImageOption());
		holder.tv_nickname.setText(lists.get(position).getNickname());
		String tTime = lists.get(position).getCreate_time();
		// create_time must be a numeric string, because Long.parseLong throws
		// NumberFormatException otherwise; the raw value goes to TimeFormat without scaling.
		long before_time = Long.parseLong(tTime);

		String formatTime = TimeFormat.formatTime(before_time);
		holder.tv_time.setText(formatTime);
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(
				context, lists.get(position).getContent());
		holder.tv_content.setText(spannableString);
		// Treats an empty string, null, the literal text "null" and "0" as no address. Setting ""
		// also clears text left over from a recycled row.
		if(TextUtils.equals("", lists.get(position).getAddress())
				||TextUtils.equals(null, lists.get(position).getAddress())
				||TextUtils.equals("null", lists.get(position).getAddress())
				||TextUtils.equals("0", lists.get(position).getAddress())
				){
			holder.tv_address.setText("");
		}else{
			holder.tv_address.setText(lists.get(position).getAddress());
		}
		holder.all_viewcount.setText(lists.get(position).getView_count());
		holder.tv_reviewcount.setText(lists.get(position).getReview_count());
		holder.tv_supportcount.setText(lists.get(position).getSupport_count());
		// Sex "2" selects the nv background, while null, "1" and any other number fall back to
		// nan. A non-numeric value makes parseInt throw.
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
		// A new listener is set on every bind, so a recycled avatar view opens the profile for its
		// current row. The position is looked up in lists at tap time, not at bind time.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows without a uid ignore the tap.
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
     * Caches the child views of one inflated row, so getView skips findViewById when the row is
     * reused.
     */
    public class ViewHolder {
		private RoundNetworkImageView imageView;
		private View bg_view;
		private ImageView iv_bgpic;
		private TextView tv_nickname;
		private TextView tv_time;
		private TextView tv_content;
		private TextView tv_address;
		private TextView tv_reviewcount;
		private TextView tv_supportcount;
		private TextView all_viewcount;
    }
    
    /**
     * Reads the string as epoch milliseconds and formats it as year-month-day in the default time
     * zone, building a new SimpleDateFormat on each call. Non-numeric input throws
     * NumberFormatException.
     */
    public String getDateTimeByMillisecond(String millisString){
	    Date date = new Date(Long.valueOf(millisString));
	    SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
	    String time = simpleDateFormat.format(date);      
	    
	    return time;     
	}
    
}
