/*
 * Binds near-lively items into rows that show the avatar, nickname, content, support count, a
 * yyyy-MM-dd date and a cover image. setData replaces the backing list and refreshes, and getView
 * reuses rows through a ViewHolder kept in each row's tag. The avatar loads with options and the
 * cover with optionsSquare. create_time is treated as seconds and scaled to milliseconds before
 * formatting.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.NearLivelyListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LivelyNearListAdapter extends BaseAdapter {

	private ArrayList<NearLivelyListInfo> lists;
	private Context context;
	ImageLoader mImageLoader;
	DisplayImageOptions optionsSquare;
	/**
	 * Display options for the avatar, while optionsSquare is used for the cover.
	 */
	DisplayImageOptions options;
	public LivelyNearListAdapter(FragmentActivity context,ImageLoader mImageLoader,DisplayImageOptions options,DisplayImageOptions optionsSquare) {
		this.context = context;
		this.mImageLoader=mImageLoader;
		this.optionsSquare =optionsSquare;
		this.options=options;
	}

	public void setData(ArrayList<NearLivelyListInfo> nearLivelyAllList) {
		this.lists = nearLivelyAllList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, meaning setData has not been called, gives zero rows.
		return  lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bound item.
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
			holder=new  ViewHolder();
			// Inflation and the view lookups happen only for a new row; recycled rows go straight
			// to binding.
			convertView = View.inflate(context, R.layout.item_livelyalllistmode2, null);
			holder.iv_alllistmodephoto = (ImageView) convertView.findViewById(R.id.iv_alllistmodephoto);//头像
			holder.iv_livelyfriend1= (ImageView) convertView.findViewById(R.id.iv_livelyfriend1);//图片
			holder.iv_alllistmodehand= (ImageView) convertView.findViewById(R.id.iv_alllistmodehand);
			holder.iv_alllistmodesms= (ImageView) convertView.findViewById(R.id.iv_alllistmodesms);
			holder.tv_alllistmodename= (TextView) convertView.findViewById(R.id.tv_alllistmodename);//昵称
			holder.tv_alllistmodecontent= (TextView) convertView.findViewById(R.id.tv_alllistmodecontent);//内容
			holder.tv_alllistmodetime= (TextView) convertView.findViewById(R.id.tv_alllistmodetime);//时间
			holder.tv_alllistmodehandc= (TextView) convertView.findViewById(R.id.tv_alllistmodehandc);
			holder.tv_alllistmodesmsc= (TextView) convertView.findViewById(R.id.tv_alllistmodesmsc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		mImageLoader.displayImage(lists.get(position).getAvatar(), holder.iv_alllistmodephoto,options);
		holder.tv_alllistmodename.setText(lists.get(position).getNickname());
		holder.tv_alllistmodecontent.setText(lists.get(position).getContent());
		// The support count goes into the hand-count text view; the sms count view is looked up
		// but not written here.
		holder.tv_alllistmodehandc.setText(lists.get(position).getSupport_count());
		// create_time is read as seconds and multiplied by 1000, so 1500000000 becomes
		// 1500000000000 ms. It is then turned back into a string for getDateTimeByMillisecond,
		// which parses it again.
		long longTime = Long.parseLong(lists.get(position).getCreate_time());
		String tTime = String.valueOf(longTime * 1000);
		String timeti = getDateTimeByMillisecond(tTime);
		holder.tv_alllistmodetime.setText(timeti);
		// The cover loads with the square options, unlike the avatar above.
		mImageLoader.displayImage(lists.get(position).getCover(), holder.iv_livelyfriend1,optionsSquare);
		return convertView;
	}

	public class ViewHolder {
		private ImageView iv_alllistmodephoto;
		private ImageView iv_livelyfriend1;
		private ImageView iv_alllistmodehand;
		private ImageView iv_alllistmodesms;
		private TextView tv_alllistmodename;
		private TextView tv_alllistmodecontent;
		private TextView tv_alllistmodetime;
		private TextView tv_alllistmodehandc;
		private TextView tv_alllistmodesmsc;
	}
	/*
	 * 传入毫秒值，返回String类型的yyyy-MM-dd格式时间
	 */
	public String getDateTimeByMillisecond(String time) {
		// Formats in the device's default time zone, with a new formatter on each call. A
		// non-numeric input throws NumberFormatException.
		Date date = new Date(Long.valueOf(time));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String Date = format.format(date);
		return Date;
	}
}
