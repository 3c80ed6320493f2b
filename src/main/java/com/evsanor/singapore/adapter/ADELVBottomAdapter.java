/*
 * Expandable-list adapter with a fixed shape of 15 groups, each holding exactly one child, and no
 * backing data: getGroup and getChild return null. Group rows inflate item_adelvbottom and cache
 * their views in a GroupViewHolder stored as the view's tag; the only thing set per call is the
 * arrow image, which follows the expanded state. Child rows inflate item_adelvbottomchild and
 * cache six text views without setting them, so children show whatever the layout holds.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.singapore.R;

public class ADELVBottomAdapter extends BaseExpandableListAdapter {
	private Context context;

	public ADELVBottomAdapter(FragmentActivity activity) {
		this.context = activity;
	}

	@Override
	public int getGroupCount() {
		// Fixed count: the list always shows 15 groups regardless of any data.
		return 15;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// A new row is inflated and its views looked up once; recycled rows get the same holder
		// back from the tag, skipping findViewById.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.item_adelvbottom, null);
			holder.iv_adelvbottomphoto = (ImageView) convertView.findViewById(R.id.iv_adelvbottomphoto);
			holder.iv_adelvbottompl = (ImageView) convertView.findViewById(R.id.iv_adelvbottompl);
			holder.iv_adelvbottomperson = (ImageView) convertView.findViewById(R.id.iv_adelvbottomperson);
			holder.iv_adelvbottom1 = (ImageView) convertView.findViewById(R.id.iv_adelvbottom1);
			holder.tv_adelvbottomname = (TextView) convertView.findViewById(R.id.tv_adelvbottomname);
			holder.tv_adelvbottomcontent = (TextView) convertView.findViewById(R.id.tv_adelvbottomcontent);
			holder.tv_adelvbottomcount = (TextView) convertView.findViewById(R.id.tv_adelvbottomcount);
			holder.tv_adelvbottompercount = (TextView) convertView.findViewById(R.id.tv_adelvbottompercount);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// 指示图标根据是否展开变化
		if (!isExpanded) {
			holder.iv_adelvbottom1.setBackgroundResource(R.drawable.bt14);
		} else {
			holder.iv_adelvbottom1.setBackgroundResource(R.drawable.bt13);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		// Same inflate-once, reuse-by-tag pattern as the group rows, using the child layout.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.item_adelvbottomchild, null);
			holder.tv_adelvbottomchild1 = (TextView) convertView.findViewById(R.id.tv_adelvbottomchild1);
			holder.tv_adelvbottomchild2 = (TextView) convertView.findViewById(R.id.tv_adelvbottomchild2);
			holder.tv_adelvbottomchild3 = (TextView) convertView.findViewById(R.id.tv_adelvbottomchild3);
			holder.tv_adelvbottomchild4 = (TextView) convertView.findViewById(R.id.tv_adelvbottomchild4);
			holder.tv_adelvbottomchild5 = (TextView) convertView.findViewById(R.id.tv_adelvbottomchild5);
			holder.tv_adelvbottomchild6 = (TextView) convertView.findViewById(R.id.tv_adelvbottomchild6);
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver clicks on child rows.
		return true;
	}

	class GroupViewHolder {
		private ImageView iv_adelvbottomphoto;
		private ImageView iv_adelvbottompl;
		private ImageView iv_adelvbottomperson;
		private ImageView iv_adelvbottom1;// 展开状态的指示箭头
		private TextView tv_adelvbottomname;
		private TextView tv_adelvbottomcontent;
		private TextView tv_adelvbottomcount;
		private TextView tv_adelvbottompercount;

	}

	class ChildViewHolder {
		private TextView tv_adelvbottomchild1;
		private TextView tv_adelvbottomchild2;
		private TextView tv_adelvbottomchild3;
		private TextView tv_adelvbottomchild4;
		private TextView tv_adelvbottomchild5;
		private TextView tv_adelvbottomchild6;

	}
}
