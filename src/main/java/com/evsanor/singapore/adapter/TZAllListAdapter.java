/*
 * Lists TZXQDataData posts for TieZiXQLBActivity. Each row shows the author avatar, author name,
 * reply count, subject and a dateline. The activity passes data in through setData, which swaps
 * the list and makes the list view redraw; until then the adapter reports no rows. Avatars load
 * through the shared ImageLoader singleton with its default options, and each row is recycled
 * through a ViewHolder kept in the view tag.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.TieZiXQLBActivity;
import com.evsanor.singapore.bean.TZXQDataData;

import java.util.List;

public class TZAllListAdapter extends BaseAdapter {
	Context context;
	private List<TZXQDataData> lists;
	/**
	 * The activity serves as the inflation context, and the list stays null until setData is
	 * called.
	 */
	public TZAllListAdapter(TieZiXQLBActivity tieZiXQLBActivity) {
		context = tieZiXQLBActivity;
	}
	/**
	 * Keeps the list that is passed in rather than a copy; notifyDataSetChanged makes the view
	 * call getCount and getView again, and passing null empties the display.
	 */
	public void setData(List<TZXQDataData> alltzList) {
		this.lists = alltzList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are not reached before data
		// arrives.
		return (lists == null) ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_tzxqall, null);
			holder.iv_alltzphoto = (ImageView) convertView.findViewById(R.id.iv_alltzphoto);
			holder.iv_alltzhand = (ImageView) convertView.findViewById(R.id.iv_alltzhand);
			holder.tv_alltzname = (TextView) convertView.findViewById(R.id.tv_alltzname);
			holder.tv_alltzhandc = (TextView) convertView.findViewById(R.id.tv_alltzhandc);
			holder.tv_alltzcontent = (TextView) convertView.findViewById(R.id.tv_alltzcontent);
			holder.tv_alltztime = (TextView) convertView.findViewById(R.id.tv_alltztime);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (lists.get(position).getAvatar() != null) {
			Log.d("cj", "lists.get(position).getAvatar()======>>>"+lists.get(position).getAvatar());

			ImageLoader.getInstance().displayImage(lists.get(position).getAvatar(), holder.iv_alltzphoto);
		} else {
			Log.d("cj", "lists======>>>");

			// The view may be recycled. If it last showed position 3, whose avatar is still
			// downloading, and is now bound to position 7 with no avatar, cancelling stops the
			// late image from landing on position 7. Clearing the drawable then leaves only the b8
			// background visible.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_alltzphoto);
			holder.iv_alltzphoto.setImageDrawable(null);
			holder.iv_alltzphoto.setBackgroundResource(R.drawable.b8);
		}
		holder.tv_alltzname.setText(lists.get(position).getAuthor());
		holder.tv_alltzhandc.setText(lists.get(position).getReplies());
		// A dateline value X is shown as "/  X", so the time reads as a suffix next to the reply
		// count.
		holder.tv_alltztime.setText("/  "+lists.get(position).getDateline());
		holder.tv_alltzcontent.setText(lists.get(position).getSubject());
		
		
		return convertView;
	}
	/**
	 * Holds the row's child views so that binding a recycled row needs no lookups.
	 */
	class ViewHolder{
		private ImageView iv_alltzphoto;
		private ImageView iv_alltzhand;
		private TextView tv_alltzname;
		private TextView tv_alltzhandc;
		private TextView tv_alltztime;
		private TextView tv_alltzcontent;
	}
}
