/*
 * Lists ReviewList entries with avatar, nickname, span-converted content and formatted time, plus
 * a delete control shown only for entries whose uid equals G.USERID. Tapping the avatar opens
 * LouZhuActivity. Tapping delete calls deleteReview, which posts a signed request to
 * Constant.DELREVIEW and, on a success reply, removes the entry from the list given to setData and
 * refreshes.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.LivelyDetailsActivity;
import com.evsanor.singapore.activity.LouZhuActivity;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.ReviewList;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.FaceConversionUtil;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.TimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewAdapter extends BaseAdapter {
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	ArrayList<ReviewList> lists;
	private Context context;
	/**
	 * A single HttpUtils instance is reused for every delete request sent from this adapter.
	 */
	HttpUtils httpUtils=new HttpUtils();
	/**
	 * Holds the signature of the latest delete request and is rewritten just before each send.
	 */
	private String delReviewSign;

	/**
	 * Only LivelyDetailsActivity can host this adapter, and it is also the context used for
	 * inflating rows, toasts and starting activities.
	 */
	public ReviewAdapter(LivelyDetailsActivity livelyDetailsActivity, ImageLoader mImageLoader2, DisplayImageOptions options2) {
		this.context = livelyDetailsActivity;
		this.mImageLoader = mImageLoader2;
		this.options = options2;
	}

	public void setData(ArrayList<ReviewList> reviewLists){
		this.lists = reviewLists;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return lists!=null?lists.size():0;
	}

	/**
	 * getItem always returns null and getItemId always 0; every row is read by position from
	 * lists.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_reviewlist, null);
			holder.iv_reviewphoto = (ImageView) view
					.findViewById(R.id.iv_reviewphoto);
			holder.tv_reviewname = (TextView) view
					.findViewById(R.id.tv_reviewname);
			holder.tv_reviewcontent = (TextView) view
					.findViewById(R.id.tv_reviewcontent);
			holder.tv_reviewtime = (TextView) view
					.findViewById(R.id.tv_reviewtime);
			holder.tv_reviewdel = (TextView) view.findViewById(R.id.tv_reviewdel);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		mImageLoader.displayImage(lists.get(position).getAvatar(), holder.iv_reviewphoto,options);
		holder.tv_reviewname.setText(lists.get(position).getNickname());		
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,lists.get(position).getContent());
        holder.tv_reviewcontent.setText(spannableString);
		// create_time must parse as a long, otherwise NumberFormatException is thrown during
		// binding. The parsed value goes to TimeFormat.formatTime unchanged.
		long time = Long.parseLong(lists.get(position).getCreate_time());		
		String.valueOf(1000L * time);
		String yytime=TimeFormat.formatTime(time);
		holder.tv_reviewtime.setText(yytime);
		String uid=lists.get(position).getUid();
		// A null uid or any uid other than G.USERID hides the control, and GONE also drops its
		// space from the layout.
		if (uid!=null && uid.equals(G.USERID)) {		
			holder.tv_reviewdel.setVisibility(View.VISIBLE);
		}else {
			holder.tv_reviewdel.setVisibility(View.GONE);
		}
		
		// Listeners are set again on every bind so that they capture this row's current position
		// rather than a recycled one.
		holder.tv_reviewdel.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String id = lists.get(position).getId();				
				deleteReview(id,position);
			}
		});
		
		holder.iv_reviewphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				if(lists.get(position).getUid()!=null){
				Intent intent=new Intent();
				intent.putExtra("authorid",lists.get(position).getUid());		
				intent.putExtra("avatar", lists.get(position).getAvatar());
				intent.putExtra("flag", "1");
				intent.setClass(context, LouZhuActivity.class);
				context.startActivity(intent);
				}
				
			}
		});
		return view;
	}
	
	 /**
	  * Asks the server to delete review id. On confirmation, the entry that stood at position when
	  * asked is removed locally without a reload.
	  */
	 protected void deleteReview(String id, final int position) {
			// The entry is captured now, so the later lists.remove(review) drops the first element
			// equal to it, even if positions shift before the reply arrives.
			final ReviewList review = lists.get(position);
			RequestParams params =new RequestParams();
			params.addBodyParameter("id", id);
			params.addBodyParameter("appid", Constant.appid+"");
			// Seconds since the epoch; the same string is both sent and signed.
			String time=String.valueOf(System.currentTimeMillis()/1000);
			params.addBodyParameter("time", time);
			params.addBodyParameter("release", "20150106");
			try {
				String AUTH_KEY=Constant.AUTH_KEY;
				String auth_key=MD5.getMD5(AUTH_KEY);
				// The signature is the MD5 of the parameters in alphabetical order joined by &,
				// followed by the MD5 of Constant.AUTH_KEY. The method name is signed although it
				// is not sent as a body parameter.
				delReviewSign=MD5.getMD5("appid="+Constant.appid+"&id="+id+"&method=Home/Review/del&release=20150106&time=" + time + "&"+ auth_key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			params.addBodyParameter("sign", delReviewSign);
			
			httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DELREVIEW, params, new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					SystemOutUtil.systemOut("删除评论失败");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result=arg0.result;
					
					try {
						JSONObject object=new JSONObject(result);
						String code = object.getString("code");
						boolean data = object.getBoolean("data");
						// The list changes only when code is "0" and data is true. A missing key
						// makes getString or getBoolean throw JSONException, which is caught and
						// leaves the list as it was.
						if(code.equals("0")&&data){
							System.out.println("删除评论成功");
							Toast.makeText(context, "删除评论成功", Toast.LENGTH_SHORT).show();
							lists.remove(review);
							notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			} );
			
			
			
		}

	/**
	 * Reads m as epoch milliseconds and formats it as year-month-day in the default time zone; a
	 * non-numeric m makes Long.valueOf throw NumberFormatException.
	 */
	public String getDateTimeByMillisecond(String m) {
		Date date = new Date(Long.valueOf(m));
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time= dateFormat.format(date);
        return time;
	}

	/**
	 * Cached child views of one review row, filled once per inflated row.
	 */
	class ViewHolder {
		private ImageView iv_reviewphoto;
		private TextView tv_reviewname;
		private TextView tv_reviewcontent;
		private TextView tv_reviewtime;
		private TextView tv_reviewdel;
	}
}
