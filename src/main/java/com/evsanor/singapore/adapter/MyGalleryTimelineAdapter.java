/*
 * Lists gallery entries, each row showing how many cover images the entry has, its creation date
 * and its first cover. setData replaces the list and refreshes, and getView recycles rows through
 * a ViewHolder in the view tag. create_time is treated as seconds and converted to milliseconds
 * before it is formatted as yyyy-MM-dd.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.MyGalleryList;
import com.evsanor.singapore.utils.SystemOutUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyGalleryTimelineAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until setData is called; getCount treats null as empty.
	 */
	ArrayList<MyGalleryList> list ;
	 ImageLoader mImageLoader;
	 DisplayImageOptions optionsSquare;
	
	public void setData(ArrayList<MyGalleryList> allList) {
		 list = allList;
		notifyDataSetChanged();
	}
	public MyGalleryTimelineAdapter(Context context, ImageLoader imageLoader,
			DisplayImageOptions optionsSquare) {
		this.context=context;
		this.mImageLoader=imageLoader;
		this.optionsSquare=optionsSquare;
	}
	

	@Override
	public int getCount() {
		// Returns 0 while no list has been set.
		return list==null?0:list.size();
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
		ViewHolder holder =null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = View.inflate(context, R.layout.item_mygallery, null);
			holder.tv_mygallerypiccount= (TextView) convertView.findViewById(R.id.tv_mygallerypiccount);//图片总数
			holder.tv_mygallerytime= (TextView) convertView.findViewById(R.id.tv_mygallerytime);//创建时间
			holder.iv_gallerypic=(ImageView) convertView.findViewById(R.id.iv_gallerypic);//图片
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
				
		// Each entry's cover list must be non-null and non-empty, because size() is read below and
		// get(0) is loaded; an empty list throws IndexOutOfBoundsException.
		ArrayList<String> covers = list.get(position).getCover();
		SystemOutUtil.systemOut("covers "+covers);
		// The count label wraps the cover total, so 3 covers give "共3张".
		holder.tv_mygallerypiccount.setText("共"+covers.size()+"张");
		// Seconds are scaled to milliseconds, for example 1500000000 becomes 1500000000000, and
		// then passed as a string to getDateTimeByMillisecond.
		long longTime = Long.parseLong(list.get(position).getCreate_time());
		String	tTime = String.valueOf(longTime * 1000);
		String	timeti = getDateTimeByMillisecond(tTime);
		holder.tv_mygallerytime.setText(timeti);
		
		// Only the first cover is displayed, using the square options.
		mImageLoader.displayImage(list.get(position).getCover().get(0),holder.iv_gallerypic, optionsSquare);
		
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView tv_mygallerypiccount;
		private TextView tv_mygallerytime;
		private ImageView iv_gallerypic;
		
	}
	/*
	 * 传入毫秒值，返回String类型的yyyy-MM-dd格式时间
	 */
	public String getDateTimeByMillisecond(String createTime) {
		// Uses the device's default time zone and a new formatter on each call. A non-numeric
		// string throws NumberFormatException.
		Date date = new Date(Long.valueOf(createTime));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(date);
		return time;
	}
	
}
