/*
 * Shows the user's album as a paged list, fetched directly with xUtils HttpUtils and parsed with
 * fastjson. requestMyGallery posts a signed request for one page of 10 items. Its callback appends
 * each non-empty page to allList, which the adapter displays and which item clicks index into.
 * Pulling down clears allList and reloads page 1 after one second; pulling up asks for the next
 * page after three seconds. Tapping an item opens a dialog showing its first cover image.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.MyGalleryTimelineAdapter;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.MyGalleryInfo;
import com.evsanor.singapore.bean.MyGalleryList;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的相册
 */
public class MyGalleryActivity extends BaseActivity implements View.OnClickListener,
PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private TextView iv_registerback;
	private HttpUtils httpUtils ;
	private String myGallerySign;

	private PullToRefreshView gallery_pull_refresh_view;
	private ArrayList<MyGalleryList> list;// 存放listView条目的集合
	/**
	 * 相册列表
	 */
	private MyListView lv_mygallery;
	private MyGalleryTimelineAdapter adapter;
	private AlertDialog mDialog;
	/**
	 * The page last requested. Pages are 1-based and the first request asks for page 1.
	 */
	private int myGalleryPage = 1;
	/**
	 * 已加载的全部条目
	 */
	private ArrayList<MyGalleryList> allList = new ArrayList<MyGalleryList>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mygallery);
		// Created before init and initData because the first request needs it. init in turn must
		// create the adapter before the reply writes into it.
		httpUtils = new HttpUtils();
		init();
		initData();
	}
	private void initData() {//完成初始化操作
		requestMyGallery(1);
	}
	/**
	 * 我的相册网络请求
	 * @param i 页码
	 */
	private void requestMyGallery(int i) {
		// Stored here so onFooterRefresh can step on from the page last asked for.
		myGalleryPage = i;
		RequestParams galleryParams = new RequestParams();
		String myGalleryTime  = String.valueOf(System.currentTimeMillis()/1000);
		galleryParams.addBodyParameter("page",myGalleryPage+"");
		galleryParams.addBodyParameter("limit","10");
		galleryParams.addBodyParameter("order","create_time desc");
		galleryParams.addBodyParameter("uid", G.USERID);
		galleryParams.addBodyParameter("appid", Constant.appid+"");
		galleryParams.addBodyParameter("time", myGalleryTime);
		galleryParams.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY; 
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Keys are signed in alphabetical order, with the order value's space kept exactly as
			// sent, and the hashed AUTH_KEY appended. Any parameter change must be made both here
			// and above.
			myGallerySign = MD5.getMD5("appid="+Constant.appid+"&limit=10&method=User/Affair/getList&order=create_time desc&page="+myGalleryPage+"&release=20150106&time="+myGalleryTime+"&uid="+G.USERID+"&"+auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		galleryParams.addBodyParameter("sign",myGallerySign);
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.MYGALLERY,galleryParams,new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0,String arg1) {
							// A failed request is only logged; allList and the refresh views stay
							// as they were.
							SystemOutUtil.systemOut("Constant.MYGALLERY  请求失败");
						}
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							String result = arg0.result;
							MyGalleryInfo mgInfo = null;
							try {
								// A parse error leaves mgInfo null, which the check below treats
								// like a missing list.
								mgInfo = JSONObject.parseObject(result,MyGalleryInfo.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Reset so a list from an earlier reply is never mistaken for this
							// one.
							list = null;
							if (mgInfo != null && mgInfo.getData() != null
									&& mgInfo.getData().getList() != null) {
								 list = mgInfo.getData().getList();
							}
							if (list == null) {// 第一次加载就是null
								Toast.makeText(MyGalleryActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
							} else if (list.size() == 0&& allList.size() == 0) {
								Toast.makeText(MyGalleryActivity.this, "无数据",Toast.LENGTH_SHORT).show();
							} else{
								// A non-empty page is appended, and the adapter always receives
								// the whole allList. For example, two pages of 10 give 20 rows.
								if (list.size() != 0) {
									allList.addAll(list);
									adapter.setData(allList);
									SystemOutUtil.systemOut("我擦了 allList有数据   =    "+allList);
								} else if (list.size() == 0 && allList.size() != 0) {
									// An empty page after earlier data marks the end.
									// myGalleryPage is not rolled back, so the next pull-up asks
									// for the page after it.
									Toast.makeText(MyGalleryActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
								}
								// Runs for every non-null list except an empty first page, which
								// only shows its toast.
								gallery_pull_refresh_view.onFooterRefreshComplete();
							}
						}
					});
	}
	private void init() {
		iv_registerback = (TextView) findViewById(R.id.iv_registerback);
		iv_registerback.setOnClickListener(this);
		gallery_pull_refresh_view = (PullToRefreshView) findViewById(R.id.gallery_pull_refresh_view);
		gallery_pull_refresh_view.setOnHeaderRefreshListener(this);
		gallery_pull_refresh_view.setOnFooterRefreshListener(this);
		gallery_pull_refresh_view.setLastUpdated(getLastUpdateTime());
		lv_mygallery = (MyListView) findViewById(R.id.lv_mygallery);
		// mImageLoader and optionsSquare are inherited fields. The adapter is built once and stays
		// empty until the first reply.
		if (adapter == null) {
			adapter = new MyGalleryTimelineAdapter(this,mImageLoader,optionsSquare);
			lv_mygallery.setAdapter(adapter);
		} 
		lv_mygallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes allList directly, since the adapter was given that same list.
				setPhoto(allList.get(position));//点图片变大形式
			}
		});
	}
	/**
	 * 点击图片变大效果
	 * @param myGalleryList  被点击的条目
	 */
	protected void setPhoto(MyGalleryList myGalleryList) {
		// Only the first cover URL is shown.
		String cover = myGalleryList.getCover().get(0);
		showBigPhoto(cover);
	}
	/**
	 * 点图片显示出大图效果
	 * @param imagebigUrl 图片网址
	 */
	@SuppressWarnings("deprecation")
	private void showBigPhoto(String imagebigUrl) {
		Toast.makeText(MyGalleryActivity.this, "点击图片退出查看模式", Toast.LENGTH_SHORT).show();
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);// 点击事件dialog外部无效
		mDialog.show();
		// Set after show(), so the layout replaces the content the AlertDialog builds when first
		// shown.
		mDialog.setContentView(R.layout.dialog_mine_touxiang);
		ImageView iv_dialog_mine_touxiang = (ImageView) mDialog.findViewById(R.id.iv_dialog_mine_touxiang);
		mImageLoader.displayImage(imagebigUrl,iv_dialog_mine_touxiang);
		Window window = mDialog.getWindow();
		window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		// The width is the display width minus 30 pixels (1080 gives 1050), and the height wraps
		// the image.
		window.setLayout(getWindowManager().getDefaultDisplay().getWidth() - 30, LayoutParams.WRAP_CONTENT);
		iv_dialog_mine_touxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	// 得到当前的日期
		private String getLastUpdateTime() {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(System.currentTimeMillis());
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_registerback:
			finish();
			break;
		default:
			break;}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 防止请求巨太频繁加延时
		gallery_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 这里需要清空集合allList因为下拉刷新应该是全新的数据而不是叠加的
				allList.clear();
				// The adapter is emptied too, so old rows vanish at once. Page 1 is then
				// requested, and both header-complete calls below run without waiting for the
				// reply; the first one also stamps the label with the current time.
				adapter.setData(allList);
				// 重新赋值（进行一次网络请求，加载最新的数据）
				requestMyGallery(1);
				// 更新时间
				gallery_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
				gallery_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 防止请求频率太快,加延时
		gallery_pull_refresh_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 页面值加1
						myGalleryPage++;
						requestMyGallery(myGalleryPage);//网络请求
						// Footer completion is signalled right away, before the reply arrives. The
						// reply's success path may signal it again.
						gallery_pull_refresh_view.onFooterRefreshComplete();
					}
				}, 3000);
	}
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		
	}
	@Override
	public void GetHandleResult(String method, Object object) {
		
	}
}
