/*
 * Shows the whole forum tree from one get_forum_all request as an expandable list with
 * pull-to-refresh. showBBSInfo flattens the response: the second-level entries of every top-level
 * entry become the groups, and each group's third-level list becomes its children. Tapping a group
 * row never toggles it; it opens TieZiXQLBActivity with the group's fid. Expanding is done only by
 * the arrow icon, whose listener works on the list through G.exp. Child taps open the same
 * activity with the child's fid, looked up in the fragment's allList, which is the very list the
 * adapter renders.
 */
package com.evsanor.singapore.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.TieZiXQLBActivity;
import com.evsanor.singapore.adapter.BBSInfo33;
import com.evsanor.singapore.adapter.BBSInfo33Data;
import com.evsanor.singapore.adapter.BBSInfo33Data2;
import com.evsanor.singapore.adapter.BBSInfo33Data3;
import com.evsanor.singapore.bean.G;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnRefreshListener so that the swipe gesture calls onRefresh, which repeats the
 * initial request.
 */
public class BBSNewFragment33 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	private View view;
	private SwipeRefreshLayout mSwipeLayout;
	private ExpandableListView elv_newbbs33;
	private MyNewBBSAdapter33 adapter;
	private ArrayList<BBSInfo33Data> dataLists;
	private BBSInfo33Data bbsInfo33Data;
	/**
	 * Rebuilt on every response; the click listeners index it by group position.
	 */
	private ArrayList<BBSInfo33Data2> allList;//所有二级的集合，写给adapter的
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_newbbs33, null);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView comes first because the adapter that showBBSInfo fills when the response is
		// handled is created there.
		initView();
		initData();
	}
	//友盟统计
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported as a pair under the same name in onResume and onPause.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	private void initView() {
		//下拉刷新控件初始化
		mSwipeLayout=(SwipeRefreshLayout)view.findViewById(R.id.id_swipe_ly);
		/**
		 * 设置下拉刷新监听
		 */
		mSwipeLayout.setOnRefreshListener(this);
		/**
		 * 设置下拉动画颜色
		 */
		mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
	            android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// The list is also stored in G.exp; the adapter's arrow listeners expand and collapse
		// groups through that reference.
		G.exp= elv_newbbs33 = (ExpandableListView) view.findViewById(R.id.elv_newbbs33);
		// The adapter is built once per fragment instance but attached on every initView, so a
		// recreated view gets the existing adapter and its data.
		if (adapter==null){
			adapter = new MyNewBBSAdapter33(getActivity(),mImageLoader,options);
		}
		elv_newbbs33.setAdapter(adapter);
        //父条目点击事件
		elv_newbbs33.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// A group whose fid is null opens nothing. Returning true consumes the tap, so a
				// row tap never expands a group; only the arrow does.
				String fid =  allList.get(groupPosition).getFid();
				if (fid!=null){
					Intent intent = new Intent(getActivity(),TieZiXQLBActivity.class);
					intent.putExtra("fid", fid);//三级页面的fid
					startActivity(intent);
				}
				return true;//消费事件，自己处理
			}
		});
        //监听子item点击
		elv_newbbs33.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
	    	    Toast.makeText(getActivity(), "论坛点击子条目事件..", Toast.LENGTH_SHORT).show();
				// The group position picks the second-level entry in allList and the child
				// position picks its third-level entry, the same lookup the adapter uses to draw
				// the row. Returning false leaves the click unconsumed.
				String fid = allList.get(groupPosition).getData3Lists().get(childPosition).getFid();
				Intent intent = new Intent(getActivity(),TieZiXQLBActivity.class);
				intent.putExtra("fid", fid);//三级页面的fid
				startActivity(intent);
				return false;//传递消费
			}
		});
	}
	private void initData() {
		// Also called by onRefresh; each response replaces the whole group list.
		String method = "&module=forum&method=get_forum_all";
		task.GetHttpData(method, getActivity(), true);
	}
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		
	}
	@Override
	public void GetHandleResult(String method, Object object) {
		// get_forum_all is the only request this fragment sends. A null result is ignored and the
		// current list stays on screen.
		if (object!=null&&method.startsWith("&module=forum&method=get_forum_all")){
			BBSInfo33 bbsInfo33 = (BBSInfo33)object;
			if (bbsInfo33 != null) {
				showBBSInfo(bbsInfo33);
			}
		}
	}
	/**
	 * Flattens the tree. For example, top-level entries with 3 and 2 second-level entries give 5
	 * groups, and group 3 is the first entry of the second top-level entry. A top-level entry
	 * whose second-level list is null adds no groups.
	 */
	private void showBBSInfo(BBSInfo33 bbsInfo33) {
		dataLists = bbsInfo33.getDataLists();
		allList = new ArrayList<BBSInfo33Data2>();
		for (int i = 0; i < dataLists.size(); i++) {
			bbsInfo33Data = dataLists.get(i);
			ArrayList<BBSInfo33Data2> data2Lists = bbsInfo33Data.getData2Lists();//二级条目
			if (data2Lists!=null){
				allList.addAll(data2Lists);
			}
		}
		adapter.setData(allList,dataLists);
        adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onRefresh() {
		// Waits 1000 ms on the main thread, then sends the request again and hides the spinner at
		// once. The spinner therefore stops when the request goes out, not when the answer
		// arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 更新数据
				// 更新完后调用该方法结束刷新
				initData();
				mSwipeLayout.setRefreshing(false);
			}
		}, 1000);
	}

	//adapter
	public class MyNewBBSAdapter33 extends BaseExpandableListAdapter {
		private ArrayList<BBSInfo33Data> dataLists;
		private ArrayList<BBSInfo33Data2> lists;
		private Context context;
		ImageLoader mImageLoader;
		DisplayImageOptions options;

		public MyNewBBSAdapter33(FragmentActivity activity,ImageLoader mImageLoader, DisplayImageOptions options) {
			this.context = activity;
			this.mImageLoader = mImageLoader;
			this.options = options;
		}

		/** 指定传入数据 */
		public void setData(ArrayList<BBSInfo33Data2> allList,ArrayList<BBSInfo33Data> dataLists) {
			// Keeps the references it is given. The fragment's allList and lists are the same
			// object, which is why the fragment's click listeners can index allList directly.
			this.lists = allList;
			this.dataLists = dataLists;
			notifyDataSetChanged();
		}
		@Override
		public int getGroupCount() {
			// Zero groups until setData has been called.
			return lists!=null?lists.size():0;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// A null third-level list counts as zero children. getGroupCount guards lists, so this
			// is only called once lists is set.
			return lists.get(groupPosition).getData3Lists()==null?0:lists.get(groupPosition).getData3Lists().size();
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
		public View getGroupView(final int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			GroupViewHolder groupViewHolder;
			// Each inflated group row looks up its views once and keeps them in its tag. A
			// recycled row reuses the holder.
			if (convertView==null){
				groupViewHolder = new GroupViewHolder();
				convertView = View.inflate(context,R.layout.item_newbbs33, null);
				groupViewHolder.iv_bbs33photo = (ImageView) convertView.findViewById(R.id.iv_bbs33photo);
				groupViewHolder.iv_bbs33pl = (ImageView) convertView.findViewById(R.id.iv_bbs33pl);
				groupViewHolder.iv_bbs33person = (ImageView) convertView.findViewById(R.id.iv_bbs33person);
				groupViewHolder.iv_newbbs33jiantou = (ImageView) convertView.findViewById(R.id.iv_newbbs33jiantou);
				groupViewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
				groupViewHolder.tv_todaytopic = (TextView) convertView.findViewById(R.id.tv_todaytopic);
				groupViewHolder.tv_newbbs33daqu = (TextView) convertView.findViewById(R.id.tv_newbbs33daqu);
				groupViewHolder.tv_bbs33title = (TextView) convertView.findViewById(R.id.tv_bbs33title);
				groupViewHolder.tv_bbs33plcount = (TextView) convertView.findViewById(R.id.tv_bbs33plcount);
				groupViewHolder.tv_bbs33percount = (TextView) convertView.findViewById(R.id.tv_bbs33percount);
				groupViewHolder.ll_newbbs33item = (LinearLayout) convertView.findViewById(R.id.ll_newbbs33item);
				convertView.setTag(groupViewHolder);
			}else{
				groupViewHolder = (GroupViewHolder) convertView.getTag();
				// A reused row starts with its arrow hidden. Further down, only an ordinary row
				// with a non-empty third-level list shows it again; a null list hides it, and an
				// empty list leaves it as it was.
				groupViewHolder.iv_newbbs33jiantou.setVisibility(View.GONE);
			}
			// bt14 for a collapsed group and bt13 for an expanded one, chosen from isExpanded on
			// each bind.
			if(!isExpanded){//关闭时
				groupViewHolder.iv_newbbs33jiantou.setBackgroundResource(R.drawable.bt14);
			}else{//打开时
				groupViewHolder.iv_newbbs33jiantou.setBackgroundResource(R.drawable.bt13);
			}
			// A new listener is set on every bind so that it captures the row's current
			// groupPosition. A recycled row then toggles the group it now shows, not the one it
			// was first bound to.
			groupViewHolder.iv_newbbs33jiantou.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(G.exp.isGroupExpanded(groupPosition)){
						G.exp.collapseGroup(groupPosition);
					}else{
						G.exp.expandGroup(groupPosition);
		                //滚动到展开的条目
						G.exp.setSelectedGroup(groupPosition);
					}

				}
			});
			//逻辑
				if(lists.get(groupPosition).getDaquname()!=null){
					groupViewHolder.tv_newbbs33daqu.setVisibility(View.VISIBLE);
					groupViewHolder.ll_newbbs33item.setVisibility(View.GONE);
					//信息展示
					groupViewHolder.tv_newbbs33daqu.setClickable(false);
					groupViewHolder.tv_newbbs33daqu.setFocusable(false);
					groupViewHolder.tv_newbbs33daqu.setText(lists.get(groupPosition).getDaquname());
				}else{
					// Both branches set the visibility of the header text and of the item layout,
					// because a recycled row may come from the other kind of group.
					groupViewHolder.tv_subject.setText(lists.get(groupPosition).getSubject());
					groupViewHolder.tv_todaytopic.setText(lists.get(groupPosition).getTodayposts());
					groupViewHolder.tv_newbbs33daqu.setVisibility(View.GONE);
					groupViewHolder.ll_newbbs33item.setVisibility(View.VISIBLE);
					//信息展示
					mImageLoader.displayImage(lists.get(groupPosition).getIcon(),
							groupViewHolder.iv_bbs33photo, options);
					groupViewHolder.tv_bbs33title.setText(lists.get(groupPosition).getName());
					groupViewHolder.tv_bbs33plcount.setText(lists.get(groupPosition).getPosts());
					groupViewHolder.tv_bbs33percount.setText(lists.get(groupPosition).getThreads());
					if(lists.get(groupPosition).getData3Lists()==null){
						groupViewHolder.iv_newbbs33jiantou.setVisibility(View.GONE);
					}else if(lists.get(groupPosition).getData3Lists().size()>0){
						groupViewHolder.iv_newbbs33jiantou.setVisibility(View.VISIBLE);
					}
				}
			return convertView;
		}
        //三级子目录
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder childViewHolder;
			// Same holder pattern as the group rows, using the child layout.
			if (convertView==null){
				childViewHolder = new ChildViewHolder();
				convertView = View.inflate(context,R.layout.item_newbbs33child, null);
				childViewHolder.iv_bbs33photochild = (ImageView) convertView.findViewById(R.id.iv_bbs33photochild);
				childViewHolder.iv_bbs33plchild= (ImageView) convertView.findViewById(R.id.iv_bbs33plchild);
				childViewHolder.iv_bbs33personchild = (ImageView) convertView.findViewById(R.id.iv_bbs33personchild);
				childViewHolder.tv_bbs33titlechild = (TextView) convertView.findViewById(R.id.tv_bbs33titlechild);
				childViewHolder.tv_bbs33plcountchild = (TextView) convertView.findViewById(R.id.tv_bbs33plcountchild);
				childViewHolder.tv_bbs33percountchild = (TextView) convertView.findViewById(R.id.tv_bbs33percountchild);
				childViewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
				childViewHolder.tv_todaytopic = (TextView) convertView.findViewById(R.id.tv_todaytopic);
				convertView.setTag(childViewHolder);
			}else{
				childViewHolder = (ChildViewHolder) convertView.getTag();	
			}
			//展示
			mImageLoader.displayImage(lists.get(groupPosition).getData3Lists().get(childPosition).getIcon(),
					childViewHolder.iv_bbs33photochild, options);
			childViewHolder.tv_bbs33titlechild.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getName());
			childViewHolder.tv_bbs33plcountchild.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getPosts());
			childViewHolder.tv_bbs33percountchild.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getThreads());
			childViewHolder.tv_subject.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getSubject());
			childViewHolder.tv_todaytopic.setText(lists.get(groupPosition).getData3Lists().get(childPosition).getTodayposts());
			
			return convertView;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * Created once per inflated group row and kept in the row's tag.
		 */
		class GroupViewHolder {
			private TextView tv_bbs33title;
			private TextView tv_bbs33plcount;
			private TextView tv_bbs33percount;
			private TextView tv_newbbs33daqu;
			private LinearLayout ll_newbbs33item;
			private ImageView iv_newbbs33jiantou;
			private ImageView iv_bbs33person;//水平人图标
			private ImageView iv_bbs33pl;//评论图标
			private ImageView iv_bbs33photo;//头像
			private TextView tv_subject;//今日话题
			private TextView tv_todaytopic;
		}
		/**
		 * Created once per inflated child row and kept in the row's tag.
		 */
		class ChildViewHolder {
			private TextView tv_bbs33titlechild;
			private TextView tv_bbs33plcountchild;
			private TextView tv_bbs33percountchild;
			private TextView tv_subject;//今日话题
			private TextView tv_todaytopic;
			private ImageView iv_bbs33personchild;//水平人图标
			private ImageView iv_bbs33plchild;//评论图标
			private ImageView iv_bbs33photochild;//头像
		}
	}

}
