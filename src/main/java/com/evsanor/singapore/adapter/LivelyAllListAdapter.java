/*
 * Binds LivelyAllList entries to rows inflated from item_livelyalllistmode. Each row shows the
 * avatar, nickname, content, support count, a year-month-day date and a nested MyGridView of cover
 * images. Each bind creates a fresh inner adapter over that row's cover list. The inner adapter
 * loads each URL with optionsSquare, while the avatar uses options. Rows and grid cells are both
 * recycled through holder objects stored in the view tags.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * 描  述：今日活跃，所有adapter
 *
 */
public class LivelyAllListAdapter extends BaseAdapter {
	private ArrayList<LivelyAllList> lists;
	private Context context;
	ImageLoader mImageLoader;
	/**
	 * The avatar uses options and the grid thumbnails use optionsSquare. The constructor takes
	 * options before optionsSquare.
	 */
	DisplayImageOptions optionsSquare,options;
	 
	public LivelyAllListAdapter(FragmentActivity fragmentActivity, ImageLoader mImageLoader,
			DisplayImageOptions options, DisplayImageOptions optionsSquare) {
		this.context = fragmentActivity;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		this.options = options;
	}

	public void setData(ArrayList<LivelyAllList> livelyAllList) {
		this.lists = livelyAllList;
		notifyDataSetChanged();
	}
	
    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }
 
    @Override
    public Object getItem(int position) {
        // Returns the row object at the given position.
        return lists.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	// Views are inflated and looked up only for a fresh row; a recycled row reads its holder
    	// from the tag.
    	if (convertView == null) {
    		holder = new ViewHolder();
	        convertView = View.inflate(context, R.layout.item_livelyalllistmode, null);
	        holder.iv_alllistmodephoto = (ImageView) convertView.findViewById(R.id.iv_alllistmodephoto);
	        holder.iv_alllistmodehand = (ImageView) convertView.findViewById(R.id.iv_alllistmodehand);
	        holder.iv_alllistmodesms = (ImageView) convertView.findViewById(R.id.iv_alllistmodesms);
	        holder.tv_alllistmodename = (TextView) convertView.findViewById(R.id.tv_alllistmodename);
	        holder.tv_alllistmodecontent = (TextView) convertView.findViewById(R.id.tv_alllistmodecontent);
	        holder.tv_alllistmodetime = (TextView) convertView.findViewById(R.id.tv_alllistmodetime);
	        holder.tv_alllistmodehandc = (TextView) convertView.findViewById(R.id.tv_alllistmodehandc);
	        holder.tv_alllistmodesmsc = (TextView) convertView.findViewById(R.id.tv_alllistmodesmsc);
	        holder.gv_livelylistmode = (MyGridView) convertView.findViewById(R.id.gv_livelylistmode);
	        convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
    	
		mImageLoader.displayImage(lists.get(position).getAvatar(), holder.iv_alllistmodephoto, options);
		holder.tv_alllistmodename.setText(lists.get(position).getNickname());
		holder.tv_alllistmodecontent.setText(lists.get(position).getContent());
		holder.tv_alllistmodehandc.setText(lists.get(position).getSupport_count());
		
		// create_time holds seconds, and multiplying by 1000 converts them to the milliseconds
		// that getDateTimeByMillisecond expects; "1500000000" becomes "1500000000000".
		long tTtime = Long.parseLong(lists.get(position).getCreate_time());
		String tTime = String.valueOf(tTtime*1000);
		
		String timeti = getDateTimeByMillisecond(tTime);
		holder.tv_alllistmodetime.setText(timeti);
		
		ArrayList<String> coverLists =  lists.get(position).getCoverLists();	
		// A new inner adapter is created per bind, so a recycled grid always shows the current
		// row's covers.
		MyGVLivelyListAdapter myGVLivelyListAdapter = new MyGVLivelyListAdapter(coverLists);
		holder.gv_livelylistmode.setAdapter(myGVLivelyListAdapter); 
		//禁止滚动
		holder.gv_livelylistmode.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the grid, so its cells receive no taps
				// either.
				return true;
			}
		});
	
        return convertView;
    }
    
    /**
     * Grid adapter over one row's cover URLs, sharing the outer context and image loader. getCount
     * reads the list's size, so the list must not be null.
     */
    private class MyGVLivelyListAdapter extends BaseAdapter{
    	private ArrayList<String> covers ;
		public MyGVLivelyListAdapter(ArrayList<String> coverLists) {
			this.covers = coverLists;
		}

		@Override
		public int getCount() {
			return covers.size();
		}

		@Override
		public Object getItem(int position) {
			// Gives no item object or id; only getView uses the position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GVViewHolder gvholder ;
			if(convertView == null){
				gvholder = new GVViewHolder();
				convertView = View.inflate(context, R.layout.item_livelylistgv, null);
				gvholder.iv_livelylistitemgv = (ImageView)convertView.findViewById(R.id.iv_livelylistitemgv);
				convertView.setTag(gvholder);
			}else{
				gvholder = (GVViewHolder) convertView.getTag();
			}
			// The cell's image is reloaded on every bind, so a recycled cell shows the URL at its
			// new position.
			mImageLoader.displayImage(covers.get(position), gvholder.iv_livelylistitemgv, optionsSquare);
		
			return convertView;
		}
    	
    }
    
    /**
     * Caches the single image view of a grid cell.
     */
    class GVViewHolder {
    	private ImageView iv_livelylistitemgv;
    }
    
    /**
     * Caches the child views of one list row, including the nested grid.
     */
    class ViewHolder {
		private ImageView iv_alllistmodephoto;
		private ImageView iv_alllistmodehand;
		private ImageView iv_alllistmodesms;
		private TextView tv_alllistmodename;
		private MyGridView gv_livelylistmode;
		private TextView tv_alllistmodecontent;
		private TextView tv_alllistmodetime;
		private TextView tv_alllistmodehandc;
		private TextView tv_alllistmodesmsc;
    }
    
    /**
     * Reads the string as epoch milliseconds and formats it as year-month-day in the default time
     * zone, building a new SimpleDateFormat per call; non-numeric input throws
     * NumberFormatException.
     */
    public String getDateTimeByMillisecond(String millisString){
	    Date date = new Date(Long.valueOf(millisString));
	    SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
	    String time = simpleDateFormat.format(date);      
	    
	    return time;     
	}

}
