/*
 * Binds a flat list of NearLivelyListInfo posts to rows. Each row shows the author's avatar, a
 * cover image sized to the screen width, nickname, a time formatted by TimeFormat, content turned
 * into a SpannableString by FaceConversionUtil, the address, and view, review and support counts.
 * setData swaps the list and redraws, and getCount is zero while no list is set. Each getView
 * reuses the row through a ViewHolder kept in the view tag and rebinds every field. Tapping the
 * avatar opens LouZhuActivity for the post's author.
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
import com.evsanor.singapore.bean.NearLivelyListInfo;
import com.evsanor.singapore.utils.FaceConversionUtil;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 身边--适配器
 */
@SuppressLint("NewApi")
public class NearAdapter extends BaseAdapter {
	private Context context;//上下文对象
	private ArrayList<NearLivelyListInfo> lists;//数据集合
	private List<ImageInfo> imageInfos=null;
	ImageLoader mImageLoader;
	DisplayImageOptions optionsSquare;
	/**
	 * Computed once in the constructor, so it reflects the display width when the adapter was
	 * built, not any later change.
	 */
	private int parentWidth;//屏幕的宽度减去边距

	public NearAdapter(FragmentActivity context, ImageLoader mImageLoader,DisplayImageOptions optionsSquare) {
		this.context = context;
		this.mImageLoader=mImageLoader;
		this.optionsSquare=optionsSquare;
		imageInfos = new ArrayList<ImageInfo>();
		// Display width minus 40 pixels. Covers are requested with w set to this value and h set
		// to half of it; a 1080-pixel-wide display gives 1040, so the URL ends in "/w/1040/h/520".
		// The cast needs the context to be an Activity, which the FragmentActivity parameter
		// guarantees.
		parentWidth=((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth()-40;
	}

	/**
	 * 装载数据
	 * 
	 * @param allList
	 */
	public void setData(ArrayList<NearLivelyListInfo> allList) {
		// Stored by reference with no copy; a null list is allowed and shows as zero rows.
		this.lists = allList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists==null?0:lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the post, so callers that need the post must index the
		// list passed to setData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every field is set on each call, so a recycled row never keeps values from the post it
		// showed before.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_livelylistmode, null);
			holder.imageView = (RoundNetworkImageView) convertView.findViewById(R.id.imageView);//头像
			holder.bg_view =  convertView.findViewById(R.id.bg_view);//头像背景
			holder.iv_bgpic=(ImageView) convertView.findViewById(R.id.iv_bgpic);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);//用户名
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//发表的时间
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);//内容
			
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);//地址
			holder.tv_reviewcount = (TextView) convertView.findViewById(R.id.tv_reviewcount);//评论数
			holder.tv_supportcount = (TextView) convertView.findViewById(R.id.tv_supportcount);//点赞数
			holder.all_viewcount = (TextView) convertView.findViewById(R.id.all_viewcount);//浏览数
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//解析NearLivelyListInfo以便取出ImageInfo集合
		imageInfos=lists.get(position).getImagelist();
		
		Log.d("lxx", "holder.iv_bgpic==>"+String.valueOf(holder.iv_bgpic));
		//设置头像
		ImageLoader.getInstance().displayImage(lists.get(position).getAvatar(), holder.imageView,optionsSquare);
		//按宽度裁剪封面图显示到iv_bgpic
		ImageLoader.getInstance().displayImage(lists.get(position).getCover() + "?imageView2/1/w/"+parentWidth+"/h/"+parentWidth/2, holder.iv_bgpic,ImageLoaderOptions.defaultImageOption());
		//用户昵称
		holder.tv_nickname.setText(lists.get(position).getNickname());
		//时间
		long parseLong = Long.parseLong(lists.get(position).getCreate_time());
		// The line above requires create_time to be a decimal long string; null or non-numeric
		// text throws NumberFormatException, and getView fails for that row.
		String tTime=TimeFormat.formatTime(parseLong);
		holder.tv_time.setText(tTime);
		//帖子内容 
		SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, lists.get(position).getContent());  
		holder.tv_content.setText(spannableString);
		//帖子的地址
		if(TextUtils.equals("", lists.get(position).getAddress()) || TextUtils.equals(null, lists.get(position).getAddress())||TextUtils.equals("null", lists.get(position).getAddress())||TextUtils.equals("0", lists.get(position).getAddress())){
			holder.tv_address.setText("");
		}else{
			holder.tv_address.setText(lists.get(position).getAddress());
		}
		//帖子浏览个数
		holder.all_viewcount.setText(lists.get(position).getView_count());
		//评论数
		holder.tv_reviewcount.setText(lists.get(position).getReview_count());
		//点赞数
		holder.tv_supportcount.setText(lists.get(position).getSupport_count());
		//判断头像旁边的背景色
		if(lists.get(position).getSex()!=null){
			// Sex "1" selects nan, "2" selects nv, and any other number or a null value falls back
			// to nan. Non-numeric text makes Integer.parseInt throw.
			if(Integer.parseInt(lists.get(position).getSex())==1){
				 holder.bg_view.setBackgroundResource(R.drawable.nan);
			}else if(Integer.parseInt(lists.get(position).getSex())==2){
				holder.bg_view.setBackgroundResource(R.drawable.nv);
			}else {
				holder.bg_view.setBackgroundResource(R.drawable.nan);
			}
		}else {
			holder.bg_view.setBackgroundResource(R.drawable.nan);
		}

		//点击用户头像跳转到该用户的页面
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is ignored when the post has no uid; otherwise authorid, avatar and
				// flag "1" go to LouZhuActivity. The position is read when the click happens, so
				// it reflects whatever list is set at that moment.
				if(lists.get(position).getUid()!=null){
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
	 * 将毫秒值表示的时间转化为年月日
	 * 
	 * @param times
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public  String getDateTimeByMillisecond(String times) {
		// Takes the string as milliseconds since the epoch and formats it as year-month-day in the
		// default time zone; "0" in a UTC zone gives "1970-01-01". Non-numeric text throws
		// NumberFormatException.
		Date date = new Date(Long.valueOf(times));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(date);
		return time;
	}
	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated; it is public,
	 * but its fields are private to this adapter.
	 */
	public class ViewHolder {
		private RoundNetworkImageView imageView;//头像
		private ImageView iv_bgpic;//封面背景图片
		private View bg_view;//背景色
		private TextView tv_nickname;//用户昵称
		private TextView tv_address;//发表帖子的地址
		private TextView tv_time;//发表帖子的时间
		private TextView tv_content;//帖子的内容
		private TextView all_viewcount;//帖子总浏览数
		private TextView  tv_reviewcount;//评论数
		private TextView tv_supportcount;//点赞数
	}

}
