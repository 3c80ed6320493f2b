/*
 * Loads the forum list from two kinds of get_forum_by_parentid request, both sent through
 * BaseFragment's task. Answers come back through GetHandleResult, which tells them apart by the
 * method string. The top-level answer fills the groups. Expanding a group closes the others,
 * clears the child rows, stores the group's fid in G.FID and asks for that fid's children. Tapping
 * a child opens TieZiXQLBActivity with the child's fid.
 */
package com.evsanor.singapore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.TieZiXQLBActivity;
import com.evsanor.singapore.bean.BBSNewTitleInfo;
import com.evsanor.singapore.bean.BBSNewTitleItemData;
import com.evsanor.singapore.bean.BBSNewTitleItemInfo;
import com.evsanor.singapore.bean.BBSNewTitleListInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.utils.SystemOutUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists top-level forums as groups. Expanding a group requests that forum's sub-forums by fid. The
 * adapter holds one child list, so only the most recently expanded group is kept open.
 */
public class BBSNewFragment extends BaseFragment {

	private View view;
	private ExpandableListView elv_title;
	private ELVTitleAdapter elvAdapter;
	private ImageView iv_bbselv1;//展开箭头
	private HttpUtils httpUtils;
	/**
	 * Set from the top-level response; onGroupExpand reads the expanded group's fid from it, and
	 * no group can be expanded before then because the adapter reports zero groups.
	 */
	private ArrayList<BBSNewTitleListInfo> titleList;
	/**
	 * The same list the adapter shows as child rows; onChildClick indexes it by childPosition, so
	 * it has to stay in step with what is displayed.
	 */
	private ArrayList<BBSNewTitleItemData> data;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	/**
	 * Runs from onActivityCreated, after onCreateView has set view. The adapter is created and
	 * attached only the first time, while elvAdapter is still null.
	 */
	private void initView() {
		elv_title = (ExpandableListView) view.findViewById(R.id.elv_title);
		if (elvAdapter == null){
			elvAdapter = new ELVTitleAdapter();
			elv_title.setAdapter(elvAdapter);
		}
		//监听每个展开的点击事件
		elv_title.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {//展开时
				// The adapter holds one shared child list, so any other group left open would show
				// the same children as the newly opened one.
				for (int i = 0; i < elvAdapter.getGroupCount(); i++) {
					if (i != groupPosition && elv_title.isGroupExpanded(i)) {
						elv_title.collapseGroup(i);
					}
				}
				// Clearing first keeps the previous group's sub-forums from appearing under this
				// group until its own response arrives and GetHandleResult refills the list.
				elvAdapter.setChildCount(null);
				requestServer(titleList.get(groupPosition).getFid());
			}
		});
		//监听子item点击
		elv_title.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
					// data is the list the adapter renders, so childPosition points straight at
					// the tapped sub-forum. Returning false leaves the click unconsumed.
					String itemFid = data.get(childPosition).getFid();
					Intent intent = new Intent(getActivity(),TieZiXQLBActivity.class);
					intent.putExtra("fid", itemFid);
					startActivity(intent);
				return false;
			}
		});
	}  	
	
	/**
	 * GetHandleResult rebuilds this same string from G.FID: fid 12 gives parentid=12. If a second
	 * group (fid 15) is expanded before the answer for 12 arrives, the late answer no longer
	 * equals the expected method and is ignored.
	 */
	protected void requestServer(String fid) {
		// Kept in G.FID so GetHandleResult can tell this response apart by its method.
		G.FID=fid;
		String method = "&module=forum&method=get_forum_by_parentid&parentid="+ G.FID;
		SystemOutUtil.systemOut("分类广告的fid"+G.FID);
		task.GetHttpData(method, getActivity(), true);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		httpUtils = new HttpUtils();
		
		initData();
	}
	/**
	 * Called from onCreate, so the group request goes out before the view is inflated. parentid=0
	 * is the value GetHandleResult treats as the group list.
	 */
	private void initData() {
		String method = "&module=forum&method=get_forum_by_parentid&parentid=0";
		task.GetHttpData(method, getActivity(), true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_newbbs, null);
		return view;
	}
	@Override
	public void PostHandleResult(String method, Object object,HashMap<String, Object> params) {
	}
	@Override
	public void GetHandleResult(String method ,Object object) {
		// The top-level response is matched by prefix and this branch is tested first. A sub-forum
		// response must match the method for the current G.FID exactly. A null G.FID is
		// concatenated as "null".
		if (object!=null&&method.startsWith("&module=forum&method=get_forum_by_parentid&parentid=0")){
			BBSNewTitleInfo bbsNewTitleInfo = (BBSNewTitleInfo)object;
			// The fragment keeps this reference because the expand listener reads fids from it.
			titleList = bbsNewTitleInfo.getTitleList();
			elvAdapter.setGroupData(titleList);
		}else if(object!=null&&method.equals("&module=forum&method=get_forum_by_parentid&parentid="+G.FID)){
			BBSNewTitleItemInfo bbsNewTitleItemInfo = (BBSNewTitleItemInfo)object;
			SystemOutUtil.systemOut("bbsNewTitleItemInfo");
			data = bbsNewTitleItemInfo.getLists();
			// A null list leaves the previous children shown.
			if(data!=null){
				elvAdapter.setChildCount(data);
			}
		}
	}
	
	//elv适配器
		private class ELVTitleAdapter extends BaseExpandableListAdapter {
			ArrayList<BBSNewTitleListInfo> titleList;
			ArrayList<BBSNewTitleItemData> childCountList;
			public void setGroupData(ArrayList<BBSNewTitleListInfo> titleList){
				this.titleList=titleList;
				notifyDataSetChanged();
			}
			//子条目的数据
			public void setChildCount(ArrayList<BBSNewTitleItemData> data){
				this.childCountList = data;
				notifyDataSetChanged();
			}
			@Override
			public int getGroupCount() {
				// Zero groups until the top-level response has been handled.
				return titleList!=null?titleList.size():0;
			}
			@Override
			public int getChildrenCount(int groupPosition) {
				// groupPosition is ignored: every group reports the size of the one shared child
				// list, and only the single open group shows it.
				return childCountList==null?0:childCountList.size();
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
			public View getGroupView(final int groupPosition,
					boolean isExpanded, View convertView, ViewGroup parent) {
				// A new row is inflated on every call and convertView is not reused. iv_bbselv1
				// ends up holding the arrow of whichever group row was bound last.
				View view = View.inflate(getActivity(),R.layout.item_newbbstitle , null);
				TextView tv_newbbstitle = (TextView) view.findViewById(R.id.tv_newbbstitle);
				tv_newbbstitle.setText(titleList.get(groupPosition).getName());
				iv_bbselv1 = (ImageView) view.findViewById(R.id.iv_bbselv2);
				// bt14 marks a collapsed group and bt13 an expanded one, chosen again on each
				// bind.
				if(!isExpanded){//关闭时
					iv_bbselv1.setBackgroundResource(R.drawable.bt14);
				}else{//打开时
					iv_bbselv1.setBackgroundResource(R.drawable.bt13);
				}
				return view;
			}
			class ChildViewHolder{
				private ImageView iv_bbsitemphoto;
				private ImageView iv_bbsitempl;
				private ImageView iv_bbsitemperson;
				private TextView tv_bbsitemtitle;
				private TextView tv_bbsitemplcount;
				private TextView tv_bbsitempercount;
			}
			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				ChildViewHolder childViewHolder;
				// Each inflated child row looks up its views once and keeps them in a holder in
				// its tag, so a recycled convertView skips the lookups.
				if (convertView == null){
					childViewHolder = new ChildViewHolder();
					convertView = View.inflate(getActivity(), R.layout.item_bbsstu, null);
					childViewHolder.iv_bbsitemphoto = (ImageView) convertView.findViewById(R.id.iv_bbsitemphoto);
					childViewHolder.iv_bbsitempl = (ImageView) convertView.findViewById(R.id.iv_bbsitempl);
					childViewHolder.iv_bbsitemperson = (ImageView) convertView.findViewById(R.id.iv_bbsitemperson);
					childViewHolder.tv_bbsitemtitle = (TextView) convertView.findViewById(R.id.tv_bbsitemtitle);
					childViewHolder.tv_bbsitemplcount = (TextView) convertView.findViewById(R.id.tv_bbsitemplcount);
					childViewHolder.tv_bbsitempercount = (TextView) convertView.findViewById(R.id.tv_bbsitempercount);
					convertView.setTag(childViewHolder);
				}else{
					childViewHolder = (ChildViewHolder) convertView.getTag();
				}
				// The list view asks only for positions below getChildrenCount, which is zero
				// while childCountList is null, so the list is loaded here. Posts go to
				// tv_bbsitempercount and threads to tv_bbsitemplcount.
				childViewHolder.tv_bbsitemtitle.setText(childCountList.get(childPosition).getName());
				childViewHolder.tv_bbsitempercount.setText(childCountList.get(childPosition).getPosts());
				childViewHolder.tv_bbsitemplcount.setText(childCountList.get(childPosition).getThreads());
				mImageLoader.displayImage(childCountList.get(childPosition).getIcon(),
						childViewHolder.iv_bbsitemphoto, options)	;
				return convertView;
			}
			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
		}
}
