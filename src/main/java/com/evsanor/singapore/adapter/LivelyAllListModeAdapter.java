/*
 * Shows a list of LivelyAllList posts with avatar, nickname, content, support count and creation
 * time, and runs a two-step signed HTTP exchange when a row's hand icon is tapped. The tap stores
 * that row's holder and position in the shared G fields and the row in livelyAllList, then
 * getSupportStatus asks the server whether support already exists. PostHandleResult gets that
 * answer and sends either delSupport or support, and the reply to that second request updates the
 * row's stored count, its count text and its icon through G.holder. All three requests go through
 * fgTask2, whose listener is this adapter, so the G fields and livelyAllList must be set before
 * any reply arrives.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LivelyAllList;
import com.evsanor.singapore.bean.SupportInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.CSYAcyncResultInterface;
import com.evsanor.singapore.utils.CSYNewAsyncTaskUtil;
import com.evsanor.singapore.utils.MD5;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LivelyAllListModeAdapter extends BaseAdapter implements
		CSYAcyncResultInterface {
	private Context context;
	private ArrayList<LivelyAllList> allLivelyList;
	private ImageLoader mImageLoader;
	/**
	 * One parameter map per request type: checkSupport here, support and delSupport below; each
	 * map is reused, so every new request overwrites the same keys.
	 */
	private HashMap<String, Object> CKsupportParams = new HashMap<String, Object>();
	private HashMap<String, Object> supportParams = new HashMap<String, Object>();
	private HashMap<String, Object> nuSupportParams = new HashMap<String, Object>();
	/**
	 * Latest checkSupport answer; true leads to unSupport, false to support.
	 */
	private boolean checkSupportStatusData;
	/**
	 * Sends all three requests; the constructor registers this adapter as its listener, so every
	 * reply comes back to PostHandleResult.
	 */
	private CSYNewAsyncTaskUtil fgTask2;
	/**
	 * Row of the most recent tap; PostHandleResult reads its support count and writes the new
	 * value back.
	 */
	private LivelyAllList livelyAllList;
	private CSYNewAsyncTaskUtil fgTask;

	private String sign;
	private String signUnSupport;
	private String signSupport;

	private String support_count;

	/**
	 * The time is Unix seconds, from milliseconds divided by 1000, e.g. 1700000000123 ms is sent
	 * as "1700000000".
	 */
	private void getSupportStatus(int position) {
		String cKSupportTime = String.valueOf(System.currentTimeMillis() / 1000);
		String aid = allLivelyList.get(position).getId();
		String uid = allLivelyList.get(position).getUid();
		CKsupportParams.put("aid", aid);
		CKsupportParams.put("uid", uid);
		CKsupportParams.put("appid", Constant.appid);
		CKsupportParams.put("release", 20150106);
		CKsupportParams.put("time", cKSupportTime);

		String auth_key;
		// The signature is the MD5 of a query string built from the same aid, appid, release, time
		// and uid values put in the map, followed by "&" and the MD5 of Constant.AUTH_KEY.
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			auth_key = MD5.getMD5(AUTH_KEY);
			sign = MD5
					.getMD5("aid="
							+ aid
							+ "&appid="
							+ Constant.appid
							+ "&method=User/Affair/checkSupport&release=20150106&time="
							+ cKSupportTime + "&uid=" + uid + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CKsupportParams.put("sign", sign);
		// PostHandleResult matches this string with startsWith to choose which branch handles the
		// reply.
		String method = "User&c=Affair&a=checkSupport";
		fgTask2.GetHttpData(CKsupportParams, method, context, false);

	}

	/**
	 * Replies are routed by the method prefix, and a null object skips every branch. countSupport
	 * is parsed from the tapped row before any check, so a count that is not numeric throws
	 * NumberFormatException even for a checkSupport reply.
	 */
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		int countSupport = Integer.parseInt(livelyAllList.getSupport_count());
		if (object != null
				&& method.startsWith("User&c=Affair&a=checkSupport")) {
			SupportInfo supportInfo = (SupportInfo) object;
			String checkSupportStatusCode = supportInfo
					.getCheckSupportStatusCode();
			String checkSupportStatusMsg = supportInfo
					.getCheckSupportStatusMsg();
			checkSupportStatusData = supportInfo.isCheckSupportStatusData();

			// already supported: withdraw the support, otherwise add one
			G.SupportStatus = checkSupportStatusData;
			if (checkSupportStatusData) {
				unSupport();
			} else {
				support();
			}

		} else if (object != null
				&& method.startsWith("User&c=Affair&a=support")) {
			SupportInfo support = (SupportInfo) object;
			String supportCode = support.getSupportCode();
			// Only code "0" counts as success. The row's stored count and the shown count become
			// the stored count plus one, and the icon switches to mai5.
			if (supportCode.equals("0")) {
				countSupport += 1;
				// For example, a stored "4" becomes "5" in the row data and in the count text.
				livelyAllList.setSupport_count("" + countSupport);
				// G.holder is the holder captured at tap time, not one looked up again from the
				// position.
				G.holder.tv_alllistmodehandc.setText("" + countSupport);
				G.holder.iv_alllistmodehand
						.setBackgroundResource(R.drawable.mai5);

			}

		} else if (object != null
				&& method.startsWith("User&c=Affair&a=delSupport")) {
			SupportInfo unSupport = (SupportInfo) object;
			String unSupportCode = unSupport.getUnSupportCode();
			String unSupportData = unSupport.getUnSupportData();
			String unSupportMsg = unSupport.getUnSupportMsg();
			// On success the stored count drops by one and is shown, and the icon returns to li10.
			if (unSupportCode.equals("0")) {
				// The count is not clamped, so a stored "0" would become "-1".
				countSupport -= 1;
				livelyAllList.setSupport_count("" + countSupport);
				G.holder.tv_alllistmodehandc.setText("" + countSupport);
				G.holder.iv_alllistmodehand
						.setBackgroundResource(R.drawable.li10);

			}
		}

	}

	/**
	 * Does no work; all reply handling in this adapter happens in PostHandleResult.
	 */
	@Override
	public void GetHandleResult(String method, Object object) {

	}

	/**
	 * The list argument is not kept, so rows come only from setData; until then getCount returns
	 * 0.
	 */
	public LivelyAllListModeAdapter(FragmentActivity context,
			ArrayList<LivelyAllList> allLivelyList, ImageLoader mImageLoader) {
		super();
		this.context = context;
		this.mImageLoader = mImageLoader;
		fgTask2 = new CSYNewAsyncTaskUtil();
		fgTask2.setPostGetListener(this);
	}

	/**
	 * Keeps the caller's list by reference and redraws the rows.
	 */
	public void setData(ArrayList<LivelyAllList> allLivelyList) {
		this.allLivelyList = allLivelyList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (allLivelyList == null) ? 0 : allLivelyList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the LivelyAllList at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row layout is inflated only when there is no view to recycle; its child views are cached
	 * in a ViewHolder stored as the view's tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.item_livelyalllistmode2, null);
			holder.iv_alllistmodephoto = (ImageView) convertView
					.findViewById(R.id.iv_alllistmodephoto);
			holder.iv_livelyfriend1 = (ImageView) convertView
					.findViewById(R.id.iv_livelyfriend1);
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

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row goes back to the li10 icon because the support state of the newly
			// bound row is unknown until a tap.
			holder.iv_alllistmodehand
					.setBackgroundResource(R.drawable.li10);
		}
		BitmapUtils imageioutils = new BitmapUtils(context);
		mImageLoader.displayImage(allLivelyList.get(position).getAvatar(),
				holder.iv_alllistmodephoto);

		holder.tv_alllistmodename.setText(allLivelyList.get(position)
				.getNickname());
		holder.tv_alllistmodecontent.setText(allLivelyList.get(position)
				.getContent());
		holder.tv_alllistmodehandc.setText(allLivelyList.get(position)
				.getSupport_count());
		String create_time = allLivelyList.get(position).getCreate_time();
		// create_time is in seconds and is parsed as an int, so a non-numeric value throws; e.g.
		// 1500 becomes 1500000 ms, which is shown as yyyy-MM-dd HH:mm:ss in the device time zone.
		long time = Integer.valueOf(create_time);
		long dispalytime = time * 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(dispalytime);
		String times = sdf.format(date);
		holder.tv_alllistmodetime.setText(times);

		// A final copy so the click listener can capture this row's holder.
		final ViewHolder holder2 = holder;
		// The listener is set again on every bind, so it always carries the position now shown by
		// this view.
		holder.iv_alllistmodehand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These fields must be set before the request: support and unSupport read
				// G.position, and PostHandleResult writes to G.holder. A second tap before the
				// replies arrive overwrites both.
				G.holder = holder2;
				G.position = position;
				livelyAllList = allLivelyList.get(position);
				getSupportStatus(position);

			}
		});

		return convertView;
	}
	/**
	 * Builds and sends the support request for the row at G.position, signed the same way as
	 * checkSupport but with method User/Affair/support.
	 */
	private void support() {
		String supportTime = String.valueOf(System.currentTimeMillis() / 1000);
		String aids = allLivelyList.get(G.position).getId();
		String uids = allLivelyList.get(G.position).getUid();
		support_count = allLivelyList.get(G.position).getSupport_count();
		supportParams.put("aid", aids);
		supportParams.put("uid", uids);
		supportParams.put("appid", Constant.appid);
		supportParams.put("release", 20150106);
		supportParams.put("time", supportTime);

		String auth_key;
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			auth_key = MD5.getMD5(AUTH_KEY);
			signSupport = MD5.getMD5("aid="
					+ aids
					+ "&appid="
					+ Constant.appid
					+ "&method=User/Affair/support&release=20150106&time="
					+ supportTime + "&uid=" + uids + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		supportParams.put("sign", signSupport);
		String methodSupport = "User&c=Affair&a=support";

		fgTask2.GetHttpData(supportParams, methodSupport, context, false);
	}

	/**
	 * Same as support, but signed with method User/Affair/delSupport and sent with the delSupport
	 * route string.
	 */
	private void unSupport() {
		String unSupportTime = String
				.valueOf(System.currentTimeMillis() / 1000);
		String aiduns = allLivelyList.get(G.position).getId();
		String uiduns = allLivelyList.get(G.position).getUid();
		nuSupportParams.put("aid", aiduns);
		nuSupportParams.put("uid", uiduns);
		nuSupportParams.put("appid", Constant.appid);
		nuSupportParams.put("release", 20150106);
		nuSupportParams.put("time", unSupportTime);

		String auth_key;
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			auth_key = MD5.getMD5(AUTH_KEY);
			signUnSupport = MD5.getMD5("aid="
					+ aiduns
					+ "&appid="
					+ Constant.appid
					+ "&method=User/Affair/delSupport&release=20150106&time="
					+ unSupportTime + "&uid=" + uiduns + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nuSupportParams.put("sign", signUnSupport);
		String methodUnSupport = "User&c=Affair&a=delSupport";

		fgTask2.GetHttpData(nuSupportParams, methodUnSupport, context, false);
	}

	/**
	 * Child views of one row, looked up once when the row is inflated; G.holder keeps one of these
	 * so replies can update the tapped row.
	 */
	public class ViewHolder {
		private ImageView iv_alllistmodephoto;
		private ImageView iv_livelyfriend1;
		private ImageView iv_alllistmodehand;
		private ImageView iv_alllistmodesms;
		private TextView tv_alllistmodename;
		private TextView tv_alllistmodecontent;
		private TextView tv_alllistmodetime;
		private TextView tv_alllistmodehandc;
		private TextView tv_alllistmodesmsc;

	}
}
