/*
 * Turns a list of forum groups into an expandable list, with each group carrying its own list of
 * child entries. Group rows show an icon through Universal Image Loader, a name, thread and post
 * counts, and a toggle image that expands or collapses the group. Child rows read the child list
 * of their own group and load the child icon with xUtils BitmapUtils. The fields dataBeanCList and
 * dataDD are scratch state that the click handler and getChildView overwrite, so their values only
 * mean something during the call that set them.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.BBSDataBeanC;
import com.evsanor.singapore.bean.BBSDataBeanD;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.fragment.BBSFragment;

import java.util.ArrayList;

/**
 * Expandable forum list. Groups come from dataBeanBList; child counts come from
 * BBSFragment.getChildCount; child rows are drawn from dataBeanCList, which getChildView loads
 * from the group being drawn.
 */
public class BBSElvAdapter extends BaseExpandableListAdapter {
	/**
	 * Holds the groups in list order; the position of a group in this list is both its group
	 * position and its group id.
	 */
	private ArrayList<BBSDataBeanC> dataBeanBList;
	/**
	 * Scratch reference to one group's child list, reassigned on expand clicks and again on every
	 * getChildView call.
	 */
	private ArrayList<BBSDataBeanD> dataBeanCList;
	/**
	 * Child entry picked by the last getChildView call and read by the rest of that same call.
	 */
	private BBSDataBeanD dataDD;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;

	public BBSElvAdapter(FragmentActivity fragment,
			ArrayList<BBSDataBeanC> dataBeanBList, ImageLoader mImageLoader,
			DisplayImageOptions options) {
		super();
		this.context = fragment;
		this.dataBeanBList = dataBeanBList;
		this.mImageLoader = mImageLoader;
		this.options = options;
	}

	@Override
	public int getGroupCount() {
		// A null group list counts as zero groups, so the adapter can be attached before data
		// arrives.
		return dataBeanBList == null ? 0 : dataBeanBList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return BBSFragment.getChildCount(groupPosition) == 0 ? 0
				: BBSFragment.getChildCount(groupPosition);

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
		// Ids are plain positions, so they change whenever groups are inserted or removed, which
		// is why hasStableIds reports false.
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
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Dropped right away: both branches below replace it with a fresh holder or the recycled
		// view's tagged holder.
		GroupViewHolder groupViewHolder = new GroupViewHolder();
		final BBSDataBeanC dataC = dataBeanBList.get(groupPosition);
		// Inflates and looks up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.item_bbselv, null);
			groupViewHolder.iv_bbselvphoto = (ImageView) convertView
					.findViewById(R.id.iv_bbselvphoto);
			groupViewHolder.iv_bbselvpl = (ImageView) convertView
					.findViewById(R.id.iv_bbselvpl);
			groupViewHolder.iv_bbselvperson = (ImageView) convertView
					.findViewById(R.id.iv_bbselvperson);
			groupViewHolder.iv_bbselv1 = (ImageView) convertView
					.findViewById(R.id.iv_bbselv2);
			groupViewHolder.tv_bbselvname = (TextView) convertView
					.findViewById(R.id.tv_bbselvname);
			groupViewHolder.tv_bbselvplcount = (TextView) convertView
					.findViewById(R.id.tv_bbselvplcount);
			groupViewHolder.tv_bbselvpercount = (TextView) convertView
					.findViewById(R.id.tv_bbselvpercount);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// INVISIBLE rather than GONE hides the toggle for a group with no children but keeps its
		// space, so rows stay aligned.
		if (dataC.dataBeanCList.size() == 0) {
			groupViewHolder.iv_bbselv1.setVisibility(View.INVISIBLE);
		} else {
			groupViewHolder.iv_bbselv1.setVisibility(View.VISIBLE);
		}
		// Image loading runs asynchronously into the recycled ImageView, and the options passed to
		// the constructor apply.
		this.mImageLoader.displayImage(dataC.icon,
				groupViewHolder.iv_bbselvphoto, this.options);
		groupViewHolder.tv_bbselvname.setText(dataC.name);
		groupViewHolder.tv_bbselvplcount.setText(String
				.valueOf(dataC.threads));
		groupViewHolder.tv_bbselvpercount.setText(dataC.posts + "");
		// A new listener is attached on each bind so that it captures this row's groupPosition and
		// dataC, not those of the row the view was recycled from.
		groupViewHolder.iv_bbselv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (G.exp.isGroupExpanded(groupPosition)) {
					G.exp.collapseGroup(groupPosition);
				} else {
					G.exp.expandGroup(groupPosition);
					// This single field serves every group; getChildView reloads it from the
					// group it draws.
					dataBeanCList = dataC.dataBeanCList;
				}
			}
		});
		// Both branches set the drawable, so a recycled row never keeps the previous group's
		// expanded or collapsed image; the list passes isExpanded on each redraw.
		if(isExpanded == false) {
			groupViewHolder.iv_bbselv1.setBackgroundResource(R.drawable.bt14);
		}else {
			groupViewHolder.iv_bbselv1.setBackgroundResource(R.drawable.bt13);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = new ChildViewHolder();
		// Reloaded from groupPosition because the field is shared by all groups; without this, a
		// child row could show another group's entries.
		dataBeanCList = dataBeanBList.get(groupPosition).dataBeanCList;
		if (childPosition < dataBeanCList.size()) {
			dataDD = dataBeanCList.get(childPosition);
		}
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.item_bbsstu, null);
			childViewHolder.iv_bbsitemphoto = (ImageView) convertView
					.findViewById(R.id.iv_bbsitemphoto);
			childViewHolder.iv_bbsitempl = (ImageView) convertView
					.findViewById(R.id.iv_bbsitempl);
			childViewHolder.iv_bbsitemperson = (ImageView) convertView
					.findViewById(R.id.iv_bbsitemperson);
			childViewHolder.tv_bbsitemtitle = (TextView) convertView
					.findViewById(R.id.tv_bbsitemtitle);
			childViewHolder.tv_bbsitemplcount = (TextView) convertView
					.findViewById(R.id.tv_bbsitemplcount);
			childViewHolder.tv_bbsitempercount = (TextView) convertView
					.findViewById(R.id.tv_bbsitempercount);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		childViewHolder.tv_bbsitemtitle.setText(dataDD.name);
		childViewHolder.tv_bbsitempercount.setText("" + dataDD.posts);
		childViewHolder.tv_bbsitemplcount.setText("" + dataDD.threads);
		// A new BitmapUtils is created for every child bind, and it loads dataDD.icon into the
		// photo view.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(childViewHolder.iv_bbsitemphoto, dataDD.icon);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child-row clicks reach the list's child click listener.
		return true;
	}

	class GroupViewHolder {
		private ImageView iv_bbselvphoto;
		private ImageView iv_bbselvpl;
		private ImageView iv_bbselvperson;
		private ImageView iv_bbselv1;
		private TextView tv_bbselvname;
		private TextView tv_bbselvplcount;
		private TextView tv_bbselvpercount;
	}

	class ChildViewHolder {
		private ImageView iv_bbsitemphoto;
		private ImageView iv_bbsitempl;
		private ImageView iv_bbsitemperson;
		private TextView tv_bbsitemtitle;
		private TextView tv_bbsitemplcount;
		private TextView tv_bbsitempercount;
	}
}
