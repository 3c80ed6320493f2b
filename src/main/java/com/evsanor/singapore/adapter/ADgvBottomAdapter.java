/*
 * Grid adapter with one cell per GGDataData, showing its type's title as text and loading its
 * type's image URL through Universal Image Loader. The cell count follows the list, and setData
 * swaps the list and refreshes the grid. Cells reuse a ViewHolder stored as the view's tag.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.GGDataData;

import java.util.List;

public class ADgvBottomAdapter extends BaseAdapter {
	private Context context;
	private String[] names = new String[] { "美食", "旅行", "机票", "车辆", "门票", "酒店", "服饰", "箱包", "母婴", "扮美", "健康", "摄影", "物流", "代购", "充值", "家政", "搬家", "冷气",
			"装潢", "维修", "监控", "建材", "居家", "家具", "财务", "保险", "法律", "留学", "培训", "补习", "舞蹈", "印刷", "设计", "手机", "电脑", "电子", "劳务", "招聘",
			"理财", "房间出租", "短期房屋", "宿舍寄宿" };
	/**
	 * names and ids are fixed parallel-looking arrays; getView reads neither, taking text and
	 * image from the list instead.
	 */
	private int[] ids = new int[] { R.drawable.adl1, R.drawable.adl2, R.drawable.adl3, R.drawable.adl4, R.drawable.adl5, R.drawable.adl6,
			R.drawable.adl7, R.drawable.adl8, R.drawable.adl9, R.drawable.adl10, R.drawable.adl11, R.drawable.adl12, R.drawable.adl13,
			R.drawable.adl14, R.drawable.adl15, R.drawable.adl16, R.drawable.adl17, R.drawable.adl18, R.drawable.adl19, R.drawable.adl20,
			R.drawable.adl21, R.drawable.adl22, R.drawable.adl23, R.drawable.adl24, R.drawable.adl25, R.drawable.adl26, R.drawable.adl27,
			R.drawable.adl28, R.drawable.adl29, R.drawable.adl30, R.drawable.adl31, R.drawable.adl32, R.drawable.adl33, R.drawable.adl34,
			R.drawable.adl35, R.drawable.adl36, R.drawable.adl46, R.drawable.adl47, R.drawable.adl48, R.drawable.adl37, R.drawable.adl38,
			R.drawable.adl39, R.drawable.adl40, R.drawable.adl41, R.drawable.adl42 };
	List<GGDataData> list;
	private List<String> listString;

	public ADgvBottomAdapter(FragmentActivity activity, List<GGDataData> list) {
		this.context = activity;
		this.list = list;
	}

	public void setData(List<GGDataData> list2) {
		this.list = list2;
		// Refreshes the grid so it redraws from the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of an exception.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the list element.
		return position;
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
			convertView = View.inflate(context, R.layout.item_adgvbottom, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_adgvb_item);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_adgvb_item);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each element's getType() must be non-null here, or this line throws.
		holder.tv.setText(list.get(position).getType().getTitle());

		// Image Loader ties the request to the ImageView, so a recycled cell's later request takes
		// the place of its earlier one.
		ImageLoader.getInstance().displayImage(list.get(position).getType().getUrl(), holder.iv);
		return convertView;
	}

	class ViewHolder {

		public ImageView iv;
		public TextView tv;
	}

}
