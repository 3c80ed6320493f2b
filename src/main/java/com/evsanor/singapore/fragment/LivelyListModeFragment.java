/*
 * Shows a server-loaded list of posts ten at a time, with pull-down refresh, pull-up paging, a
 * details screen on tap and deletion on long press. Each request is sent through
 * fgTask.GetHttpData, and its reply comes back later in PostHandleResult, which tells the two
 * calls apart by the method string. The list field allList holds every row loaded so far, and the
 * list adapter shows that same list object, so clearing or removing from it followed by
 * notifyDataSetChanged updates the screen. The shared flag G.AddLively switches a reply from
 * appending a whole page to inserting only its first entry at the top.
 */
package com.evsanor.singapore.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.LivelyDetailsActivity;
import com.evsanor.singapore.bean.AllLivelyInfo;
import com.evsanor.singapore.bean.DeleteLivelyInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.view.MyGridView;
import com.evsanor.singapore.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The fragment acts as both pull listeners and both item listeners for the list it inflates.
 */
public class LivelyListModeFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private View view;
	private MyListView rListView;
	private PullToRefreshView mPullToRefreshView;
	private MyAdapter adapter;
	private AllLivelyInfo allLivelyInfo;
	/**
	 * One map is reused for every list request, and each call overwrites the same keys.
	 */
	private HashMap<String, Object> params;
	/**
	 * This is the page most recently requested, not the last page that arrived. The footer pull
	 * increments it.
	 */
	private int page = 1;
	private String sign;
	/**
	 * These are all rows shown so far, in display order. It is the list the adapter reads from
	 * once setData has run.
	 */
	private ArrayList<LivelyAllList> allList = new ArrayList<LivelyAllList>();
	private ArrayList<LivelyAllList> livelyAllList;
	/**
	 * This holds the entry picked for deletion by the latest long press. A later long press
	 * replaces it.
	 */
	private LivelyAllList DelTag;
	private int AddLively = 0;
	private HashMap<String, Object> dellivelyparams;
	private Dialog dialogs;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		params = new HashMap<String, Object>();
		dellivelyparams = new HashMap<String, Object>();
		// The first page is requested here, before initView has found any views or built the
		// adapter.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.page_alllistmode, null);
		return view;

	}

	private void initData() {
		requestServer(1);

	}

	/**
	 * Builds the signed list request for pageNum and sends it. The reply is handled in
	 * PostHandleResult.
	 */
	private void requestServer(int pageNum) {
		page = pageNum;

		// The time is in whole seconds, and the same value goes both into the params and into the
		// signed text.
		String AllInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		params.put("page", page);
		params.put("limit", 10);
		params.put("order", "create_time desc");
		params.put("appid", Constant.appid);
		params.put("release", 20150106);
		params.put("time", AllInfoTime);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed text lists the keys in alphabetical order and includes a method key that
			// is not sent as a param. It ends with the MD5 of AUTH_KEY, and the whole string is
			// hashed again.
			sign = MD5.getMD5("appid=" + Constant.appid
					+ "&limit=10&method=User/Affair/getList&order=create_time desc&page="
					+ page + "&release=20150106&time=" + AllInfoTime + "&"
					+ auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If hashing threw, the sign field still holds its earlier value, which is null on the
		// first call.
		params.put("sign", sign);
		// PostHandleResult matches the reply against this string with startsWith.
		String method = "User&c=Affair&a=getList";
		fgTask.GetHttpData(params, method, getActivity(), true);

	}

	private void initView() {
		rListView = (MyListView) view.findViewById(R.id.rlistview);
		rListView.setOnItemClickListener(this);
		rListView.setOnItemLongClickListener(this);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(getLastUpdateTime());
		if (adapter == null) {
			adapter = new MyAdapter();
			rListView.setAdapter(adapter);
		}

	}

	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the
		// long from currentTimeMillis needs no Date.
		return sdf.format(System.currentTimeMillis());
	}

	public class ViewHolder {

		private ImageView iv_alllistmodephoto;
		private ImageView iv_alllistmodehand;
		private ImageView iv_alllistmodesms;
		private TextView tv_alllistmodename;
		private TextView tv_alllistmodecontent;
		private TextView tv_alllistmodetime;
		private TextView tv_alllistmodehandc;
		private TextView tv_alllistmodesmsc;
		private MyGridView gv_livelylistmode;
	}

	/**
	 * This adapter renders one row per post. Until setData runs it reports zero rows.
	 */
	private class MyAdapter extends BaseAdapter {
		private ArrayList<LivelyAllList> lists;

		/**
		 * It keeps a reference to the list it is given, not a copy. Changes made later to allList
		 * show after notifyDataSetChanged.
		 */
		public void setData(ArrayList<LivelyAllList> livelyAllList) {
			lists = livelyAllList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lists == null ? 0 : lists.size();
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
			ViewHolder holder;
			// Views are found once per inflated row and kept in its tag. A recycled row reuses
			// them.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_livelyalllistmode, null);
				holder.iv_alllistmodephoto = (ImageView) convertView
						.findViewById(R.id.iv_alllistmodephoto);
				holder.iv_alllistmodehand = (ImageView) convertView
						.findViewById(R.id.iv_alllistmodehand);
				holder.iv_alllistmodesms = (ImageView) convertView
						.findViewById(R.id.iv_alllistmodesms);
				holder.tv_alllistmodename = (TextView) convertView
						.findViewById(R.id.tv_alllistmodename);
				holder.tv_alllistmodecontent = (TextView) convertView
						.findViewById(R.id.tv_alllistmodecontent);
				holder.tv_alllistmodetime = (TextView) convertView
						.findViewById(R.id.tv_alllistmodetime);
				holder.tv_alllistmodehandc = (TextView) convertView
						.findViewById(R.id.tv_alllistmodehandc);
				holder.tv_alllistmodesmsc = (TextView) convertView
						.findViewById(R.id.tv_alllistmodesmsc);
				holder.gv_livelylistmode = (MyGridView) convertView
						.findViewById(R.id.gv_livelylistmode);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			/** 加载头像 */
			mImageLoader.displayImage(lists.get(position).getAvatar(),
					holder.iv_alllistmodephoto, options);
			/** 加载姓名 */
			holder.tv_alllistmodename.setText(lists.get(position).getNickname());
			/** 加载文本 */

			holder.tv_alllistmodecontent
					.setText(lists.get(position).getContent());

			/**
			 * 加载点赞数
			 */
			holder.tv_alllistmodehandc.setText(lists.get(position)
					.getSupport_count());

			/** 加载时间 */
			String create_time = lists.get(position).getCreate_time();
			// create_time is in seconds. The Integer is multiplied by a long, so the product is
			// computed as a long: "1000" becomes 1000000 ms. Text that is not a number throws
			// NumberFormatException.
			long time = Integer.valueOf(create_time) * 1000l;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(time);
			String format2 = format.format(date);
			holder.tv_alllistmodetime.setText(format2);

			/** 加载图片 */
			ArrayList<String> coverLists = lists.get(position).getCoverLists();
			// Each bind builds a new grid adapter over that post's cover URLs.
			MyGVLivelyListAdapter myGVLivelyListAdapter = new MyGVLivelyListAdapter(
					coverLists);
			holder.gv_livelylistmode.setAdapter(myGVLivelyListAdapter);
			
			  // Returning true for every event stops the grid's own touch handling from running at
			  // all.
			  holder.gv_livelylistmode.setOnTouchListener(new View.OnTouchListener() {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		                return true;
		            }
		        });

			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SystemOutUtil.systemOut("ListView条目=  " + position + "id =  " + id);
		// The row position is used directly as an index into allList.
		String itemId = allList.get(position).getId();
		Intent intent = new Intent(getActivity(), LivelyDetailsActivity.class);
		intent.putExtra("id", itemId);
		startActivity(intent);
	}

	/**
	 * 加载更多
	 */

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The next page is requested after a 3000 ms delay.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				requestServer(page);
				// The footer is marked complete as soon as the request is sent. PostHandleResult
				// marks it complete again when the reply arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing first makes the page-1 reply replace the list instead of appending to
				// the old rows. The adapter is told of the emptied list and shows it until the
				// reply calls setData.
				allList.clear();
				adapter.notifyDataSetChanged();
				requestServer(1);
				mPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
				// The first call sets the last-updated label, and the second completes the header
				// with no new label.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {

		// A null object skips both branches, so nothing is shown.
		if (object != null && method.startsWith("User&c=Affair&a=getList")) {
			allLivelyInfo = (AllLivelyInfo) object;
			livelyAllList = allLivelyInfo.getData();
			// A reply with no data list shows a "load failed" toast and leaves the footer as it
			// is.
			if (livelyAllList == null) {
				Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
			} else {
				// The "no data" toast appears only when both the reply and the current list are
				// empty. A non-empty reply is added. An empty reply with rows already shown gives
				// "all loaded".
				if (livelyAllList.size() == 0 && allList.size() == 0) {
					Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT)
							.show();
				} else if (livelyAllList.size() != 0) {
					// With the flag set, only the reply's first entry is inserted at index 0. For
					// example, 10 shown rows and a 10-entry reply give 11 rows, and the flag is
					// reset.
					if (G.AddLively == 1) {
						allList.add(0, livelyAllList.get(0));
						G.AddLively = 0;
					} else {
						// Otherwise the whole page is appended. After a header refresh, allList
						// was cleared first, so page 1 replaces the old rows.
						allList.addAll(livelyAllList);
					}
					adapter.setData(allList);
				} else if (livelyAllList.size() == 0 && allList.size() != 0) {
					Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT)
							.show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		} else if (object != null && method.startsWith("User&c=Affair&a=del")) {
			DeleteLivelyInfo delLivelyInfo = (DeleteLivelyInfo) object;
			if (delLivelyInfo.getCode().equals("0")) {
				// DelTag is the entry recorded when the long-press dialog opened. A row is
				// removed only when the server answers with code "0".
				allList.remove(DelTag);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void GetHandleResult(String msg, Object obj) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		allLivelyLongDel(position);
		// Returning true consumes the long press, so no item click follows.
		return true;
	}

	private void allLivelyLongDel(int position) {
		// The id is captured as final so the dialog listener can send it after this method
		// returns.
		final String delId = allList.get(position).getId();
		// The entry is stored so the delete reply knows which row to remove.
		DelTag = allList.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(allList.get(position).getNickname());
		String[] array = new String[] { "删除" };
		// The dialog has a single item, so which is 0 only for the delete choice.
		builder.setItems(array, new DialogInterface.OnClickListener() {
			private String delSign;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					String delTime = String.valueOf(System.currentTimeMillis() / 1000);
					dellivelyparams.put("id", delId);
					SystemOutUtil.systemOut("delId=  "+delId);
					dellivelyparams.put("appid", Constant.appid);
					dellivelyparams.put("release", 20150106);
					dellivelyparams.put("time", delTime);
					try {
						String AUTH_KEY = Constant.AUTH_KEY;
						String auth_key = MD5.getMD5(AUTH_KEY);
						// Keys appear in alphabetical order, with a method key that is not sent,
						// then the hashed AUTH_KEY, just like the list request. If hashing throws,
						// delSign keeps its earlier value, which is null on the first try.
						delSign =MD5.getMD5("appid=" + Constant.appid + "&id="
								+ delId
								+ "&method=User/Affair/del&release=20150106&time="
								+ delTime + "&" + auth_key);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dellivelyparams.put("sign", delSign);
					String method = "User&c=Affair&a=del";
					// No row is removed here. Removal waits for the reply in PostHandleResult.
					fgTask.GetHttpData(dellivelyparams, method,getActivity(), true);
				}
			}
		});
		// A null listener means Cancel only dismisses the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	class GVViewHolder {
		private ImageView iv_livelylistitemgv;
	}

	/**
	 * This grid adapter shows one square image per cover URL. The list passed in must not be null,
	 * because getCount reads its size.
	 */
	private class MyGVLivelyListAdapter extends BaseAdapter {
		private ArrayList<String> covers;

		public MyGVLivelyListAdapter(ArrayList<String> coverLists) {
			covers = coverLists;
		}

		@Override
		public int getCount() {
			return covers.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are never read back by position, so getItem and getItemId return fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GVViewHolder gvholder;
			if (convertView == null) {
				gvholder = new GVViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.item_livelylistgv, null);
				gvholder.iv_livelylistitemgv = (ImageView) convertView
						.findViewById(R.id.iv_livelylistitemgv);
				convertView.setTag(gvholder);
			} else {
				gvholder = (GVViewHolder) convertView.getTag();
			}
			mImageLoader.displayImage(covers.get(position),
					gvholder.iv_livelylistitemgv,optionsSquare);

			return convertView;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// When the flag is set, page 1 is requested again and page resets to 1. The reply then
		// prepends only its first entry.
		if (G.AddLively == 1) {
			requestServer(1);
		}
	}
}
