/*
 * Lists classified posts page by page from a URL passed in the Intent, and lets the user open a
 * post or start a new one under a chosen type. requestServer fetches one page with GET and appends
 * non-empty results to allList, which the adapter shares by reference. It then calls
 * getSpinnerData to refresh the parallel spinnerStr and spinnerID type lists. Pulling down clears
 * allList and reloads page 1; pulling up increments page and fetches the next page.
 * showFaTieDialog builds one item per loaded type and opens NewAdActivity with the chosen type id.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AdJson;
import com.evsanor.singapore.bean.AdJsonData;
import com.evsanor.singapore.bean.GGModeDataInfo;
import com.evsanor.singapore.bean.GGModeLXInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加载本类表的页面
 */
public class ADMODEActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener
            , PullToRefreshView.OnFooterRefreshListener {
	private HttpUtils httpUtils;
	private MyListView listview_ggmode;
	private ImageLoader imageLoader;

	/**
	 * Page most recently requested. requestServer sets it and rolls it back after a failed load,
	 * so the next pull-up retries the same page.
	 */
	private int page = 1;
	/**
	 * Every row loaded since the last header refresh; the adapter and the item click handler both
	 * read this same list.
	 */
	private ArrayList<GGModeDataInfo> allList=new ArrayList<>();
	/**
	 * Rows from the latest response only; null when the response or its data node could not be
	 * parsed.
	 */
	private List<GGModeDataInfo> dataList;
	private TextView titleTextView;
	private String fid;
	private String url;
	private String title;
	private TextView tv_ggmodeback;
	private PullToRefreshView main_pull_refresh_view;
	private ImageView iv_fatie;
	private AlertDialog dialog;
	private TextView tv_quxiao;
	private LinearLayout linearLayout;
	private MyAdapter adapter;
	public ProgressDialog pd = null; //进度对话框
	private String typeid;
	/**
	 * Type names and ids kept as parallel lists: index i in one matches index i in the other,
	 * because entries are only added in pairs.
	 */
	private List<String> spinnerStr =new ArrayList<>();
	private List<String> spinnerID =new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ggmode);
		imageLoader = ImageLoader.getInstance();
		//初始化progeressDialog，展示数据加载进度
		if (pd == null) {
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在加载数据请稍候....");
			pd.setCanceledOnTouchOutside(false);
			pd.setIndeterminate(false);
			pd.setCancelable(true);  //设置是否可以按退出键cancel，如果按了就cancel(此处没有设置cancel的监听事件)
			// The dialog stays up until a request callback dismisses it or the user cancels it
			// with back.
			pd.show();
		}

		// url, title and fid come from the launching Intent; requestServer appends &page=N to url,
		// so url is expected to carry a query string already.
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		fid = intent.getStringExtra("fid");


		httpUtils = new HttpUtils();
		// This only sends the request; its callbacks use adapter and main_pull_refresh_view, which
		// initView assigns next.
		initData();
		initView();
	}

	private void initData() {
		// Without a URL nothing is requested, and the progress dialog stays up until the user
		// cancels it.
		if(url==null||url.equals("")){
			return;
		}
			requestServer(1);

	}

	/**
	 * page1 is the page to fetch; for example, requestServer(3) sends GET url&page=3.
	 */
	private void requestServer(final int page1) {
		 page = page1;
		httpUtils.send(HttpRequest.HttpMethod.GET, url+"&page="+ page,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						pd.dismiss();
						// Rolls back only pages after the first, and only if no newer request has
						// changed page meanwhile. If page 3 fails while page is still 3, page
						// becomes 2 and the next pull-up asks for page 3 again.
						if (page1 > 1 && page == page1) {
							page = page1 - 1;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						GGModeLXInfo ggModeLXInfo =
								JSONObject.parseObject(result,GGModeLXInfo.class);
						// A null parse result is treated as a load failure.
						if(ggModeLXInfo != null){
							if(ggModeLXInfo.getData() != null){
								dataList = ggModeLXInfo.getData().getData();
							}else{
								dataList = null;
							}
						}else{
							dataList = null;
						}
						// A parse failure shows a load-failure toast and does not call
						// getSpinnerData.
						if(dataList==null){
							Toast.makeText(ADMODEActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
						}else {
							//这里判断当第一页或者其他页有数据为空时的情况，做出相应的提示
							if (dataList.size() == 0
									&& allList.size() == 0) {
								Toast.makeText(ADMODEActivity.this, "无数据", Toast.LENGTH_SHORT).show();
							} else if (dataList.size() != 0) {
								// A non-empty page is appended, and the adapter is handed the same
								// allList again, which redraws the list.
								allList.addAll(dataList);
								adapter.setData(allList);
							} else if (dataList.size() == 0
									&& allList.size() != 0) {
								// An empty page after earlier rows means every page has been
								// loaded, so the footer refresh is marked complete here.
								Toast.makeText(ADMODEActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
								main_pull_refresh_view.onFooterRefreshComplete();
							}
							// 获取spinnerID
							getSpinnerData();
						}
					}
				});

	}

	private void initView() {

		tv_ggmodeback = (TextView) findViewById(R.id.tv_ggmodeback);

		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(title);
		//发帖
		iv_fatie = (ImageView) findViewById(R.id.iv_fatie);
		iv_fatie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFaTieDialog();
			}
		});
		tv_ggmodeback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		listview_ggmode = (MyListView) findViewById(R.id.listview_ggmode);

		// The adapter starts with no data; getCount returns 0 until the first successful page
		// calls setData.
		if(adapter == null){
			adapter = new MyAdapter(ADMODEActivity.this,mImageLoader,options);
			listview_ggmode.setAdapter(adapter);
		}
		listview_ggmode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				intent.setClass(ADMODEActivity.this,ADDetialsActivity.class);
				// The click position indexes allList directly, which matches the rows because the
				// adapter displays that same list.
				GGModeDataInfo ggModeDataInfo = allList.get(i);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ggModeDataInfo", ggModeDataInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		main_pull_refresh_view = (PullToRefreshView)this.findViewById(R.id.main_pull_refresh_view);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		main_pull_refresh_view.setLastUpdated(getLastUpdateTime());

	}

	private String getLastUpdateTime() {
		// Formats the current time as year-month-day hour:minute:second in the device's default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}

	@Override
	public void PostHandleResult(String url, Object jo, HashMap<String, Object> inputparam) {

	}

	@Override
	public void GetHandleResult(String url, Object jo) {

	}

	//组件	PullToRefreshView 的 刷新功能
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 1000 ms the list is emptied and redrawn before page 1 is requested, so old rows
		// disappear even if the request fails. Both completion calls run at once, without waiting
		// for the response.
		main_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				allList.clear();
				adapter.notifyDataSetChanged();
				requestServer(1);
				main_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
				main_pull_refresh_view.onHeaderRefreshComplete();;
			}
		},1000);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		main_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page is advanced here and requestServer stores the same value again. Footer
				// completion is signalled after the request is sent, not after the reply arrives.
				page++;
				requestServer(page);
				main_pull_refresh_view.onFooterRefreshComplete();
			}
		}, 3000);

	}
	//动态获取fatie数据
	private void getSpinnerData() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("method", "get_classified_type");
		params.addBodyParameter("module", "forum");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri", Constant.uri);
		// The signature input lists the same fields in the order they are added above, followed by
		// an oauth_signature pair; the MD5 of this string is sent as oauth_signature.
		String httpResullt = "fid="+fid+"&"+"method=get_classified_type"+"&"+"module=forum"+"&"+"oauth_key=testkey"+"&"+"oauth_token="+ MainApplication.OAUTH_TOKEN+"&"+"uri="+ Constant.uri+"&"+"oauth_signature=testsecret";

		String md5= null;
		// If hashing throws, md5 is still null when it is added as the parameter.
		try {
			md5 = MD5.getMD5(httpResullt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature",md5);
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.TZINFO,params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The dialog is dismissed before parsing, so it closes even when the body cannot
				// be used.
				pd.dismiss(); //success,out progressdialog
				String httpResullt = responseInfo.result;  //拿到json数据
				Log.d("dev_a", "getSpinnerData...httpResullt-->" + httpResullt);
				if (httpResullt!=null) {
					AdJson spinnerDataJson = JSONObject.parseObject(httpResullt,AdJson.class); //转换成对象
					if (spinnerDataJson == null) {
						return;
					}
					Log.d("dev_b","spinnerDataJson是否为空-->" + spinnerDataJson.toString());
					if (spinnerDataJson.getData()!=null) {
						List<AdJsonData> spinnerDataList = spinnerDataJson.getData();  //拿到data节点下的散列 {},{}
						if (spinnerDataList != null && spinnerDataList.size() > 0) {
							// Old types are cleared only once a non-empty list arrives, so a
							// failed or empty reply keeps the previous choices.
							spinnerStr.clear();
							spinnerID.clear();
							for (int i = 0; i < spinnerDataList.size(); i++) {
								Log.d("dev_b","对象-->"+spinnerDataList.get(i));
								String spinnerTheme = spinnerDataList.get(i).getTypename(); //拿到data节点下的typeid与typename两个字段的值
								String sortid = spinnerDataList.get(i).getTypeid();
								// An entry with a blank name or a blank id is skipped as a whole.
								if (spinnerTheme!=null&&!spinnerTheme.equals("")
										&& sortid!=null&&!sortid.equals("")) {
									spinnerStr.add(spinnerTheme);
									spinnerID.add(sortid);
								}
							}
						}
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				pd.dismiss();
			}
		});
	}

	private void showFaTieDialog() {
		// The dialog is shown before setContentView so that its window exists when its content and
		// size are replaced.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.fata_select_layoout);
		dialog.getWindow().setGravity(Gravity.CENTER);

		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);
		tv_quxiao.setOnClickListener(this);
		linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
		//图片不确定，只能动态加载出来
		for (int i = 0; i < spinnerID.size(); i++) {
			View ad_View = LayoutInflater.from(this).inflate(R.layout.ad_items, null);
			// The view id is the item's index, which lets the click handler map back to spinnerID:
			// the third item has id 2 and opens NewAdActivity with spinnerID.get(2).
			ad_View.setId(i);
			RoundNetworkImageView view1 = (RoundNetworkImageView) ad_View.findViewById(R.id.imageview);
			TextView textView = (TextView) ad_View.findViewById(R.id.tv_1);
			textView.setText(spinnerStr.get(i));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Weight 1 on every item splits spare space equally along the layout.
			layoutParams.weight = 1;
			ad_View.setLayoutParams(layoutParams);
			linearLayout.addView(ad_View);
			ad_View.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					Intent intent = new Intent(ADMODEActivity.this,NewAdActivity.class);
					intent.putExtra("fid", fid);
					intent.putExtra("sortid",spinnerID.get(view.getId()));
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Only the cancel text is registered with this listener, so every other id is ignored.
		switch (v.getId()){
			case R.id.tv_quxiao:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * Renders rows from the list reference given to setData. That reference is allList itself, so
	 * changes to allList show after notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter{
		Context context;
		ImageLoader mImageLoader;
		DisplayImageOptions options;
		private GGModeDataInfo ggModeDataInfo;
		List<GGModeDataInfo> list;


		public MyAdapter(ADMODEActivity context, ImageLoader mImageLoader, DisplayImageOptions options) {
			this.context = context;
			this.mImageLoader = mImageLoader;
			this.options = options;
		}
		/**
		 * 设置数据源
		 * @param list
		 */
		public void setData(ArrayList<GGModeDataInfo> list){
			this.list=list;
			//刷新适配器
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Zero until setData supplies a list.
			return list!=null ? list.size() :0;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled row view carries its ViewHolder in its tag, so the findViewById lookups
			// run only when a view is first inflated.
			if(view==null){

				holder = new ViewHolder();
				view= View.inflate(getApplicationContext(),R.layout.item_tzxqall,null);
				holder.iv_alltzphoto = (ImageView) view.findViewById(R.id.iv_alltzphoto);
				holder.iv_alltzhand = (ImageView) view.findViewById(R.id.iv_alltzhand);
				holder.tv_alltzname = (TextView) view.findViewById(R.id.tv_alltzname);
				holder.tv_alltzhandc = (TextView) view.findViewById(R.id.tv_alltzhandc);
				holder.tv_alltzcontent = (TextView) view.findViewById(R.id.tv_alltzcontent);
				holder.tv_alltztime = (TextView) view.findViewById(R.id.tv_alltztime);

				view.setTag(holder);
			}else{
				holder=(ViewHolder)view.getTag();
			}
			ggModeDataInfo = list.get(i);
              // With no avatar, any pending load for this recycled ImageView is cancelled and its
              // image cleared, so an earlier row's picture cannot appear; a fixed background is
              // shown instead.
              if (ggModeDataInfo.getAvatar()!=null){
				  mImageLoader.displayImage(ggModeDataInfo.getAvatar(),holder.iv_alltzphoto,options);
			  }else {
				  mImageLoader.cancelDisplayTask(holder.iv_alltzphoto);
				  holder.iv_alltzphoto.setImageDrawable(null);
				  holder.iv_alltzphoto.setBackgroundResource(R.drawable.b8);
			  }
			holder.tv_alltzname.setText(list.get(i).getAuthor());
			holder.tv_alltzhandc.setText(list.get(i).getReplies());
			// The date is shown after a slash separator.
			holder.tv_alltztime.setText(" / " + list.get(i).getDateline());
			holder.tv_alltzcontent.setText(list.get(i).getSubject());
			return view;
		}
		/**
		 * ViewHolder类 对控件的实例化
		 */
		class  ViewHolder {
			private ImageView iv_alltzphoto,   //作者头像
					iv_alltzhand;             //回复图标
			private TextView tv_alltzname,     //作者姓名
					tv_alltzhandc,             //回复数
					tv_alltzcontent,           //帖子内容
					tv_alltztime;             //发帖时间

		}

	}
}
