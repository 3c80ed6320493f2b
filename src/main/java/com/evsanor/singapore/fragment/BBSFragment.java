package com.evsanor.singapore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.TieZiXQLBActivity;
import com.evsanor.singapore.adapter.BBSElvAdapter;
import com.evsanor.singapore.adapter.BBSInfo33;
import com.evsanor.singapore.adapter.BBSInfo33Data;
import com.evsanor.singapore.adapter.BBSInfo33Data2;
import com.evsanor.singapore.adapter.BBSInfo33Data3;
import com.evsanor.singapore.bean.BBSDataBeanC;
import com.evsanor.singapore.bean.BBSDataBeanD;
import com.evsanor.singapore.bean.G;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Forum boards in an expandable list (BBSElvAdapter): every second-level board of
 * get_forum_all is a group and its sub-boards are the children. The arrow expands a group;
 * tapping a board or sub-board opens its thread list.
 */
public class BBSFragment extends BaseFragment {

	/** The groups shown; BBSElvAdapter holds this same list. */
	private static ArrayList<BBSDataBeanC> groups = new ArrayList<BBSDataBeanC>();
	private View view;
	private ExpandableListView elv_bbs;
	private BBSElvAdapter adapter;

	/** Number of sub-boards of the group at groupPosition. */
	public static int getChildCount(int groupPosition) {
		ArrayList<BBSDataBeanD> children = groups.get(groupPosition).dataBeanCList;
		return children == null ? 0 : children.size();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bbs, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter's arrow buttons expand and collapse groups through G.exp.
		G.exp = elv_bbs = (ExpandableListView) view.findViewById(R.id.elv_bbs);
		adapter = new BBSElvAdapter(getActivity(), groups, mImageLoader, options);
		elv_bbs.setAdapter(adapter);
		elv_bbs.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				openBoard(groups.get(groupPosition).fid);
				// Consumed: only the arrow expands, because it also hands the adapter the children.
				return true;
			}
		});
		elv_bbs.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				openBoard(groups.get(groupPosition).dataBeanCList.get(childPosition).fid);
				return true;
			}
		});
		task.GetHttpData("&module=forum&method=get_forum_all", getActivity(), true);
	}

	private void openBoard(int fid) {
		Intent intent = new Intent(getActivity(), TieZiXQLBActivity.class);
		intent.putExtra("fid", String.valueOf(fid));
		startActivity(intent);
	}

	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {
	}

	@Override
	public void GetHandleResult(String method, Object object) {
		if (object != null && method.startsWith("&module=forum&method=get_forum_all")) {
			groups.clear();
			for (BBSInfo33Data first : ((BBSInfo33) object).getDataLists()) {
				if (first.getData2Lists() == null) {
					continue;
				}
				for (BBSInfo33Data2 second : first.getData2Lists()) {
					// The parser puts a name-only header entry first in each list; it is no board.
					if (second.getDaquname() != null) {
						continue;
					}
					BBSDataBeanC group = new BBSDataBeanC();
					group.fid = toInt(second.getFid());
					group.name = second.getName();
					group.icon = second.getIcon();
					group.posts = toInt(second.getPosts());
					group.threads = toInt(second.getThreads());
					group.dataBeanCList = new ArrayList<BBSDataBeanD>();
					if (second.getData3Lists() != null) {
						for (BBSInfo33Data3 third : second.getData3Lists()) {
							BBSDataBeanD child = new BBSDataBeanD();
							child.fid = toInt(third.getFid());
							child.name = third.getName();
							child.icon = third.getIcon();
							child.posts = toInt(third.getPosts());
							child.threads = toInt(third.getThreads());
							group.dataBeanCList.add(child);
						}
					}
					groups.add(group);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
