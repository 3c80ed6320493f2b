/*
 * Feeds a two-level expandable list of forum sections. Each group row is one BBSInfo33Data2 entry,
 * and its children are the entries in that group's getData3Lists(). setData replaces the backing
 * lists and redraws; until it is called the group count is zero. A group row shows either a plain
 * daquname heading or a full section row with icon, counts and an expand arrow, and a click on
 * that arrow toggles the group through G.exp. Both row kinds reuse inflated views through holder
 * objects kept in the view tag, and icons load through the ImageLoader and options given to the
 * constructor.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.G;

import java.util.ArrayList;

/**
 * 第3级 适配器
 */
public class MyNewBBSAdapter33 extends BaseExpandableListAdapter {
	private Context context;
    /**
     * Group entries, one per group row; each child row is read from the group's getData3Lists() at
     * bind time, so this list must hold a value for every group position the list asks for.
     */
    private ArrayList<BBSInfo33Data2> lists;
    private ArrayList<BBSInfo33Data> dataLists;
    ImageLoader mImageLoader;
    DisplayImageOptions options;

	/**
	 * The loader and options are kept as given and used for every icon in both row kinds; the
	 * adapter holds no data until setData is called.
	 */
	public MyNewBBSAdapter33(FragmentActivity context, ImageLoader mImageLoader,DisplayImageOptions options) {
		this.context = context;
		this.mImageLoader=mImageLoader;
		this.options=options;
	}
	
	/**
	 * Both lists are stored by reference, so later changes to them show on screen only after
	 * another setData or notifyDataSetChanged call.
	 */
	public void setData( ArrayList<BBSInfo33Data2> allList,ArrayList<BBSInfo33Data> dataLists) {
		this.lists = allList;
		this.dataLists = dataLists;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}


	/* 子元素布局 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Each child row is bound from
		// lists.get(groupPosition).getData3Lists().get(childPosition), so the group must have a
		// non-null child list with at least childPosition + 1 entries.
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.item_newbbs33child, null);
			
			holder.iv_bbs33photochild = (ImageView) convertView.findViewById(R.id.iv_bbs33photochild);
			holder.iv_bbs33plchild = (ImageView) convertView.findViewById(R.id.iv_bbs33plchild);
			holder.iv_bbs33personchild = (ImageView) convertView.findViewById(R.id.iv_bbs33personchild);

			holder.tv_bbs33titlechild = (TextView) convertView.findViewById(R.id.tv_bbs33titlechild);
			holder.tv_bbs33plcountchild = (TextView) convertView.findViewById(R.id.tv_bbs33plcountchild);
			holder.tv_bbs33percountchild = (TextView) convertView.findViewById(R.id.tv_bbs33percountchild);
			holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
			holder.tv_todaytopic = (TextView) convertView.findViewById(R.id.tv_todaytopic);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// All six fields are rebound on every call, so a recycled child row never keeps text or an
		// icon from its previous position.
		mImageLoader.displayImage(lists.get(groupPosition).getData3Lists().get(childPosition).getIcon(), holder.iv_bbs33photochild, options);
		holder.tv_bbs33titlechild.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getName());
		holder.tv_bbs33plcountchild.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getPosts());
		holder.tv_bbs33percountchild.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getThreads());
		holder.tv_subject.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getSubject());
		holder.tv_todaytopic.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getTodayposts());
				
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list counts as zero children, so such a group shows no rows when expanded;
		// for example, a group whose list holds 3 entries reports 3.
		return lists.get(groupPosition).getData3Lists()==null?0:lists.get(groupPosition).getData3Lists().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Before setData, or after it is given null, this reports zero groups, so the list asks
		// for no rows.
		return lists!=null?lists.size():0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/* 父元素布局 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.item_newbbs33, null);
			holder.iv_bbs33photo = (ImageView) convertView.findViewById(R.id.iv_bbs33photo);
			holder.iv_bbs33pl = (ImageView) convertView.findViewById(R.id.iv_bbs33pl);
			holder.iv_bbs33person = (ImageView) convertView.findViewById(R.id.iv_bbs33person);
			holder.iv_newbbs33jiantou = (ImageView) convertView.findViewById(R.id.iv_newbbs33jiantou);
			holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
			holder.tv_todaytopic = (TextView) convertView.findViewById(R.id.tv_todaytopic);
			holder.tv_newbbs33daqu = (TextView) convertView.findViewById(R.id.tv_newbbs33daqu);
			holder.tv_bbs33title = (TextView) convertView.findViewById(R.id.tv_bbs33title);
			holder.tv_bbs33plcount = (TextView) convertView.findViewById(R.id.tv_bbs33plcount);
			holder.tv_bbs33percount = (TextView) convertView.findViewById(R.id.tv_bbs33percount);
			holder.ll_newbbs33item = (LinearLayout) convertView.findViewById(R.id.ll_newbbs33item);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// On reuse the arrow is hidden first; further down only a non-empty child list makes
			// it visible again, so a recycled row for a section without children keeps it hidden.
			holder.iv_newbbs33jiantou.setVisibility(View.GONE);
		}
		// The arrow image follows the state the list passes in: collapsed uses bt14, expanded uses
		// bt13.
		if (!isExpanded) {
			holder.iv_newbbs33jiantou.setBackgroundResource(R.drawable.bt14);
		} else {
			holder.iv_newbbs33jiantou.setBackgroundResource(R.drawable.bt13);
		}
		// A new listener replaces the old one on every bind, so a recycled row always toggles the
		// group it now shows; groupPosition is final so the anonymous class can capture it.
		holder.iv_newbbs33jiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (G.exp.isGroupExpanded(groupPosition)) {
					G.exp.collapseGroup(groupPosition);
				}else {
					G.exp.expandGroup(groupPosition);
				}
			}
		});
		
		// A non-null daquname turns the row into a heading: only that text shows, the section
		// layout is hidden, and the text is made neither clickable nor focusable.
		if (lists.get(groupPosition).getDaquname()!=null) {
			holder.tv_newbbs33daqu.setVisibility(View.VISIBLE);
			holder.ll_newbbs33item.setVisibility(View.GONE);
			holder.tv_newbbs33daqu.setClickable(false);	
			holder.tv_newbbs33daqu.setFocusable(false);	
			holder.tv_newbbs33daqu.setText(lists.get(groupPosition).getDaquname());
		}else{
			holder.tv_subject.setText(lists.get(groupPosition).getSubject());
			holder.tv_todaytopic.setText(lists.get(groupPosition).getTodayposts());
			holder.tv_newbbs33daqu.setVisibility(View.GONE);
			holder.ll_newbbs33item.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(lists.get(groupPosition).getIcon(), holder.iv_bbs33photo, options);
			holder.tv_bbs33title.setText(lists.get(groupPosition).getName());
			holder.tv_bbs33plcount.setText(lists.get(groupPosition).getPosts());
			holder.tv_bbs33percount.setText(lists.get(groupPosition).getThreads());
			// Arrow rules for a section row: a null child list hides it and a non-empty one shows
			// it; an empty list leaves the visibility it already had.
			if (lists.get(groupPosition).getData3Lists()==null) {
				holder.iv_newbbs33jiantou.setVisibility(View.GONE);
			}else{
				if (lists.get(groupPosition).getData3Lists().size()>0) {
					holder.iv_newbbs33jiantou.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the child row's views so that findViewById runs only when a row is first inflated.
	 */
	class ChildViewHolder {
		private ImageView iv_bbs33photochild;//版块图标
		private ImageView iv_bbs33plchild;//评论图标
		private ImageView iv_bbs33personchild;
		
		private TextView tv_bbs33titlechild;//版块名称
		private TextView tv_bbs33plcountchild;//帖子数量
		private TextView tv_bbs33percountchild;//主题数量
		private TextView tv_subject;
		private TextView tv_todaytopic;
		
	}

	/**
	 * Caches the group row's views, covering both the heading text and the section layout, because
	 * one inflated view can be used for either case.
	 */
	class GroupViewHolder {
		private ImageView iv_bbs33photo;//版块图标
		private ImageView iv_bbs33pl;//评论图标
		private ImageView iv_bbs33person;
		private ImageView iv_newbbs33jiantou;//展开\收起箭头
		private TextView tv_bbs33title;//版块名称
		private TextView tv_bbs33plcount;//帖子数量
		private TextView tv_bbs33percount;//主题数量
		private TextView tv_subject;
		private TextView tv_todaytopic;
		private TextView tv_newbbs33daqu;
		private LinearLayout ll_newbbs33item;
	}

	@Override
	public boolean hasStableIds() {
		// False because ids come from positions, so they change whenever setData reorders or
		// replaces the groups.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
