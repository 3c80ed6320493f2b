/*
 * Shows two ad sections: a grid of recommended merchants fetched with a GET from Constant.GG, and
 * forum ad entries fetched with a signed POST or read back from ACache. onCreateView inflates the
 * layout, initView binds widgets and the two-mode toggle, and initData starts both loads, in that
 * order. showBotGG hands the merchant list to the grid adapter. showTopGG flattens the forum data
 * into one list for a ListView and for paged GridViews in a ViewPager, with one dot per page that
 * MyOnPageChanger keeps in step. Click handlers read dataList and topGGList at click time, so
 * those fields must match what the adapters show.
 */
package com.evsanor.singapore.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.ADMODEActivity;
import com.evsanor.singapore.activity.ADTJSJItemActivity;
import com.evsanor.singapore.adapter.ADELVBottomAdapter;
import com.evsanor.singapore.adapter.ADELVTopAdapter;
import com.evsanor.singapore.adapter.ADgvBottomAdapter;
import com.evsanor.singapore.adapter.MyGridViewAdapter;
import com.evsanor.singapore.adapter.ViewPagerGrideAdapter;
import com.evsanor.singapore.bean.BBSNewTitleItemData;
import com.evsanor.singapore.bean.GGDataData;
import com.evsanor.singapore.bean.GGInfo;
import com.evsanor.singapore.bean.TopGG;
import com.evsanor.singapore.bean.TopGGJson;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;

/**
 * 广告fragment
 * 
 */
public class ADFragment extends BaseFragment {
	/**
	 * Root view inflated in onCreateView; initView, initDots and showTopGG look up children from
	 * it, so they only work after onCreateView has run.
	 */
	private View view;
	/**
	 * 1 while sl_admode1 is visible and 2 while sl_admode2 is visible; the iv_admode click flips
	 * it together with the visibilities.
	 */
	private int MODE = 1;
	private ImageView iv_admode;
	private LinearLayout sl_admode1;
	private ExpandableListView elv_adtop,elv_adbottom;
	private ADELVBottomAdapter adelvBottomAdapter;
	private MyAdapterr myAdapterr;
	private ADELVTopAdapter adElvTopAdapter2;
	private GridView gv_adtop,gv_adbottom;
	private MyBottomAdapter myBottomAdapter;
	private ACache mCache;
	private String result;
	private HttpUtils httpUtils;
	private ListView sl_admode2;
	private MyAdapter adapter;
	private LayoutInflater inflater;
	private TextView tv_tuijianshangjia;
	private HashMap<String, Object> tjsjParams;
	private ADgvBottomAdapter tjsjAdapter;
	/**
	 * Starts empty and is given to ADgvBottomAdapter when it is built; showBotGG may replace it.
	 * The bottom grid's click handler indexes it by position.
	 */
	private List<GGDataData> dataList=new ArrayList<GGDataData>();
	/**
	 * Rebuilt on every showTopGG call; the list click handler reads it when the click happens.
	 */
	private List<TopGG> topGGList;
	private ArrayList<BBSNewTitleItemData> data;
	/**
	 * Set by initGride as ceil(entries / 12); initDots builds this many dots, so initGride must
	 * run first.
	 */
	private int pageCount;
	private ArrayList<View> pageViews;
	private ViewPagerGrideAdapter viewPagerGrideAdapter;
	List<View> gridViewList;
	int j = 0;
	private int currentIndex;
	private ImageLoader imageLoader;
	private ImageView[] imageViews;
	private ImageView imageView;
	/**
	 * Dot that onPageSelected last turned red; null until the first page change.
	 */
	private Button mPreSelectedBt;
	private LinearLayout ll_viewGroup;
	private ViewPager viewPager;
	private int currentDot;
	private List<Map<String,Object>> data_list;

	/**
	 * One GridView per page of forum entries, handed to ViewPagerGrideAdapter.
	 */
	private List<GridView> mLists;
	int page;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cache that holds the parsed responses under "ggInfo" and "topGGJson".
		mCache=ACache.get(getActivity());
		httpUtils = new HttpUtils();
		tjsjParams = new HashMap<String,Object>();
		imageLoader=ImageLoader.getInstance();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's own layout_ attributes are not applied
		// against the container.
		view=inflater.inflate(R.layout.fragment_ad, null);
		// initView must come before initData: the cached path and the callbacks use
		// tv_tuijianshangjia, tjsjAdapter and sl_admode2.
		initView();
		initData();
		return view;
	}



	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so each visible period is
		// recorded as one page visit.
		MobclickAgent.onPageStart("MainScreen"); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen"); 	
	}
	
	/**
	 * The merchant ads are always fetched from the network; the cached "ggInfo" is written but not
	 * read here. Forum ads come from the cache and go to the network only when the cache has no
	 * live entry.
	 */
	private void initData() {
		
		// On success the body is parsed into GGInfo, cached and shown; a failure is only logged,
		// so the grid keeps whatever it showed before.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.GG, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				SystemOutUtil.systemOut("arg0  "+arg0.toString()+"arg1 =  "+arg1.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
					result=arg0.result;
				Log.d("cj", "ggDataData==========>>>>"+arg0.result);
			    GGInfo ggInfo=JSONObject.parseObject(result, GGInfo.class);
			    // Half of ACache.TIME_HOUR, so the entry lives for half an hour.
			    mCache.put("ggInfo", ggInfo, ACache.TIME_HOUR/2);
			    showBotGG(ggInfo);
			}
		});
		// getAsObject gives null when the key is missing or expired, which sends control to
		// getTopInfo.
		TopGGJson topGGJson = (TopGGJson) mCache.getAsObject("topGGJson");
		Log.d("lx", "topGGJson对象...."+topGGJson);
		if(topGGJson!=null){
			tv_tuijianshangjia.setVisibility(View.VISIBLE);
			System.out.println("读取缓存的上部广告");
			showTopGG(topGGJson);
	    }else{
			getTopInfo();	    	
	    }
	}

	/**
	 * If the nested data is null, dataList keeps its earlier value. The adapter is updated only
	 * for a non-empty list, so an empty response leaves the old items on screen.
	 */
	protected void showBotGG(GGInfo ggInfo) {
		if(ggInfo.getData()!=null){
			dataList=ggInfo.getData().getData();
		}
		
		if(dataList!=null&&dataList.size()>0){
			tjsjAdapter.setData(dataList);
		}
	}

	/**
	 * Builds a POST whose oauth_signature is the MD5 of the other parameters joined as a query
	 * string.
	 */
	private void getTopInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "get_ad_forum");
		params.addBodyParameter("module", "forum");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token",MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri", Constant.uri);
		// Same fields, order and values as the body parameters above, plus a fixed trailing
		// signature field. The server can only match the digest if this string and the
		// addBodyParameter calls stay in step.
		String s="method=get_ad_forum&module=forum&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String md5=null;
		try {
			md5 = MD5.getMD5(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature",md5);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The label is made visible before the body is checked or parsed.
				tv_tuijianshangjia.setVisibility(View.VISIBLE);
				String result = arg0.result;
				Log.d("lx", "result=====sss>>>>"+result);
				// A null body is skipped: nothing is cached or shown.
				if(result!=null){
					TopGGJson topGGJson = JSONObject.parseObject(result, TopGGJson.class);
					mCache.put("topGGJson", topGGJson, ACache.TIME_HOUR/2);					
					
					// The response can arrive after the fragment is detached. showTopGG needs
					// getActivity() and the view, so it is skipped then, but the result is still
					// cached for the next load.
					if(isAdded()){
						showTopGG(topGGJson);
					}
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
	}


	/**
	 * Flattens every inner list into topGGList. For example, groups of 5 and 9 entries give 14
	 * rows in the list, pageCount = ceil(14 / 12) = 2 grid pages and 2 dots. Null or empty data
	 * changes nothing on screen.
	 */
	protected void showTopGG(TopGGJson topGGJson) {
		topGGList=new ArrayList<TopGG>();
		if(topGGJson.getData()!=null&&topGGJson.getData().size()>0){
			for (int i = 0; i < topGGJson.getData().size(); i++) {
				topGGList.addAll(topGGJson.getData().get(i).getData());
				Log.d("lx", "topGGJson.getData().get(i).getData().."+topGGJson.getData().get(i).getData());
				
			}
			if(topGGList!=null&&topGGList.size()>0){
				// The list adapter is created on the first call; every call gives it this list and
				// sets it on the list view, which is new when the view was recreated.
				if(adapter==null){
					adapter = new MyAdapter();
				}
				Log.d("cj", "topGGList=====>>>>"+topGGList.size());
				adapter.setData(topGGList);	
				sl_admode2.setAdapter(adapter);			
				// The listener reads the topGGList field when clicked; that is the same list just
				// given to the adapter, so positions match rows.
				sl_admode2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(getActivity(), ADMODEActivity.class);
						i.putExtra("title", topGGList.get(position).getName());
						i.putExtra("fid", topGGList.get(position).getFid());
						// The thread-list URL for the clicked forum is Constant.uri with module,
						// method and that entry's fid appended.
						i.putExtra("url", Constant.uri+"&module=thread&method=get_thread_by_fid&fid="+topGGList.get(position).getFid());
						startActivity(i);
					}
				});
				
				
				// initGride sets pageCount, which initDots needs, so this order must hold.
				initGride(topGGList);
				initDots();
				// 给ViewPager设置适配器
				viewPager = (ViewPager) view.findViewById(R.id.guidePages);
				viewPager.setOnPageChangeListener(new MyOnPageChanger());
				viewPagerGrideAdapter = new ViewPagerGrideAdapter(getActivity(),mLists);
				viewPager.setAdapter(viewPagerGrideAdapter);
			}
			
			
			
		}
		
		
	}

	// 初始化组件
	private void initView() {
		sl_admode1=(LinearLayout) view.findViewById(R.id.sl_admode1);
		gv_adbottom=(GridView) view.findViewById(R.id.gv_adbottom);
		tv_tuijianshangjia=(TextView) view.findViewById(R.id.tv_tuijianshangjia);
		sl_admode2=(ListView) view.findViewById(R.id.sl_admode2);
		// The adapter outlives the view: on view recreation the new GridView gets the same adapter
		// with its current data.
		if(tjsjAdapter==null){
			tjsjAdapter=new ADgvBottomAdapter(getActivity(), dataList);
		}
		gv_adbottom.setAdapter(tjsjAdapter);
		// Looks up the clicked merchant in dataList by position and passes it to the detail
		// activity as the "GGDataData" extra.
		gv_adbottom.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				Intent intent=new Intent(getActivity(),ADTJSJItemActivity.class);
				GGDataData ggDataData=dataList.get(position);
				intent.putExtra("GGDataData", ggDataData);
				startActivity(intent);
			}
			
		});
		iv_admode=(ImageView) view.findViewById(R.id.iv_admode);
		// Swaps the icon and shows one section while hiding the other; MODE records which section
		// is visible for the next click.
		iv_admode.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(MODE==1){
						iv_admode.setBackgroundResource(R.drawable.list9);
						sl_admode1.setVisibility(View.GONE);
						sl_admode2.setVisibility(View.VISIBLE);
						MODE=2;
					}else{
						iv_admode.setBackgroundResource(R.drawable.list10);
						sl_admode2.setVisibility(View.GONE);
						sl_admode1.setVisibility(View.VISIBLE);
						MODE=1;
					}
				}
			});
	}

	/**
	 * Dot size comes from the f_pointgray bitmap's pixel size. One LayoutParams object is shared
	 * by all dots, each with 10 px margins on both sides. When pageCount is 0, no dots are added.
	 */
	private void initDots() {
		ll_viewGroup = (LinearLayout) view.findViewById(R.id.ll_viewGroup);
		currentDot = 0;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f_pointgray); // 默认按钮图片  
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()); 
		for (int i = 0; i < pageCount; i++) {  
		          Button bt = new Button(getActivity());  
		          ll.rightMargin = 10;
				  ll.leftMargin = 10;
		          bt.setLayoutParams(ll);  
		          bt.setBackgroundResource(R.drawable.f_pointgray); // 默认圆点  
		          ll_viewGroup.addView(bt);  
		          //默认第一项为当前项
                  ll_viewGroup.getChildAt(currentDot).setBackgroundResource(R.drawable.f_pointred);  
		      }  
	}

	private void initGride(List<TopGG> list) {		
		// Float division matters: 13 entries give 13 / 12.0 ≈ 1.08, and ceil gives 2 pages.
		// Integer division would give 1 and drop the 13th entry.
		pageCount=(int)Math.ceil((list.size()/12.0f));  
	    mLists=new ArrayList<GridView>();
	    for(int i=0;i<pageCount;i++){
	          j=i+1;
	          GridView gv= new GridView(getActivity());
	          // Each page's adapter gets the full list and its page index i.
	          gv.setAdapter(new MyGridViewAdapter(getActivity(), list, i, mImageLoader, options));
	          gv.setGravity(Gravity.CENTER);
		      gv.setClickable(true);
		      gv.setFocusable(true);
			  gv.setNumColumns(4);
	          mLists.add(gv);
	    }

	}

	/**
	 * Empty: this fragment's requests report through the xUtils callbacks instead.
	 */
	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		

	}

	@Override
	public void GetHandleResult(String method, Object object) {
		

	}

	class MyOnPageChanger implements ViewPager.OnPageChangeListener {
		  
        @Override  
        public void onPageScrollStateChanged(int arg0) {  
              
        }  
  
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) {  
              
        }  
  
        /**
         * Grays the previous dot and turns the selected one red. initDots made dot 0 red without
         * setting mPreSelectedBt, so dot 0 is grayed separately. Example: moving from page 0 to
         * page 1, mPreSelectedBt is null, dot 1 turns red, and the currentDot != 0 branch grays
         * dot 0.
         */
        @Override  
        public void onPageSelected(int position) {  
            if (mPreSelectedBt != null) {  
                mPreSelectedBt.setBackgroundResource(R.drawable.f_pointgray);   
            }  
  
            Button currentBt = (Button) ll_viewGroup.getChildAt(position);  
            currentBt.setBackgroundResource(R.drawable.f_pointred);  
            mPreSelectedBt = currentBt;  
            currentDot = position;  
            if (currentDot != 0) {  
                ll_viewGroup.getChildAt(0).setBackgroundResource(R.drawable.f_pointgray); // 设置第一个圆点为默认状态  
            }  
        }  
  
    }
	
	/**
	 * Holder shared by both adapters below; only MyAdapter fills tv_todayad and tv_subjectad.
	 */
	class GroupViewHolder {
		private TextView tv_adelvtopname,tv_adelvtopcontent,tv_adelvtopcount,tv_adelvtoppercount;
		private ImageView iv_adelvtopphoto,iv_adelvtop1,iv_adelvtopperson,iv_adelvtoppl;
		public TextView tv_todayad,tv_subjectad;//今日话题

	}

	/**
	 * Twelve fixed groups whose names and icons come from the arrays below. Their counts are read
	 * from groupList at fixed indexes from 0 to 26, so groupList must be set through setData and
	 * hold at least 27 entries before a group view is drawn.
	 */
	class MyAdapterr extends BaseExpandableListAdapter {
		ArrayList<BBSNewTitleItemData> groupList;// 记录第几组的数据
		private String[] names = new String[] { "服装配饰", "鞋帽箱包", "爱心宠物",
				"美容美发", "健康产品", "生活服务", "美食餐馆", "来新劳务", "求职招聘", "设计印刷",
				"留学广告", "家教补习" };
		private int[] ids = new int[] { R.drawable.b1, R.drawable.b2,
				R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6,
				R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10,
				R.drawable.b11, R.drawable.b12 };

		/**
		 * Replaces the list and tells the view to redraw.
		 */
		public void setData(ArrayList<BBSNewTitleItemData> data) {
			this.groupList = data;
			notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			// Matches the length of names and ids, which are indexed by groupPosition.
			return 12;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 3;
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder groupViewHolder;
			if (convertView == null) {
				groupViewHolder = new GroupViewHolder();
				convertView = View.inflate(getActivity(), R.layout.item_adelvtop,
						null);
				//初始化组件
				groupViewHolder.iv_adelvtopphoto = (ImageView) convertView
						.findViewById(R.id.iv_adelvtopphoto);
				groupViewHolder.iv_adelvtoppl = (ImageView) convertView
						.findViewById(R.id.iv_adelvtoppl);
				groupViewHolder.iv_adelvtopperson = (ImageView) convertView
						.findViewById(R.id.iv_adelvtopperson);
				groupViewHolder.iv_adelvtop1 = (ImageView) convertView
						.findViewById(R.id.iv_adelvtop1);
				groupViewHolder.tv_adelvtopname = (TextView) convertView
						.findViewById(R.id.tv_adelvtopname);
				groupViewHolder.tv_adelvtopcontent = (TextView) convertView
						.findViewById(R.id.tv_adelvtopcontent);
				groupViewHolder.tv_adelvtopcount = (TextView) convertView
						.findViewById(R.id.tv_adelvtopcount);
				groupViewHolder.tv_adelvtoppercount = (TextView) convertView
						.findViewById(R.id.tv_adelvtoppercount);
				convertView.setTag(groupViewHolder);
			} else {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			}

			// bt14 marks a collapsed group and bt13 an expanded one.
			if (!isExpanded) {
				groupViewHolder.iv_adelvtop1
						.setBackgroundResource(R.drawable.bt14);
			} else {
				groupViewHolder.iv_adelvtop1
						.setBackgroundResource(R.drawable.bt13);
			}
			//名字与姓名申请设值
			groupViewHolder.tv_adelvtopname.setText(names[groupPosition]);
			groupViewHolder.iv_adelvtopphoto
					.setBackgroundResource(ids[groupPosition]);
			// Each group position maps to its own groupList index: group 0 reads entry 8, group 5
			// reads entry 0, and group 11 reads entry 26.
			if (groupPosition == 0) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(8)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(8)
						.getThreads());
			} else if (groupPosition == 1) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(9)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(9)
						.getThreads());
			} else if (groupPosition == 2) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(7)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(7)
						.getThreads());
			} else if (groupPosition == 3) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(10)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(10)
						.getThreads());
			} else if (groupPosition == 4) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(11)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(11)
						.getThreads());
			} else if (groupPosition == 5) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(0)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(0)
						.getThreads());
			} else if (groupPosition == 6) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(2)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(2)
						.getThreads());
			} else if (groupPosition == 7) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(12)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(12)
						.getThreads());
			} else if (groupPosition == 8) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(13)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(13)
						.getThreads());
			} else if (groupPosition == 9) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(22)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(22)
						.getThreads());
			} else if (groupPosition == 10) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(24)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(24)
						.getThreads());
			} else if (groupPosition == 11) {
				groupViewHolder.tv_adelvtopcount.setText(groupList.get(26)
						.getPosts());
				groupViewHolder.tv_adelvtoppercount.setText(groupList.get(26)
						.getThreads());
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

	}

	/**
	 * Row adapter for the forum ad list. setData must run before the list draws, because getCount
	 * reads list.size().
	 */
	class MyAdapter extends BaseAdapter{
		private List<TopGG> list;

		public void setData(List<TopGG> topGGList) {
			this.list=topGGList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Gives list.size(); both branches of the condition yield the same value.
			return list.size()>0?list.size():0;
		}


		@Override
		public Object getItem(int position) {
			return list.get(position);
		}


		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GroupViewHolder groupViewHolder;
			if (convertView == null) {
				groupViewHolder = new GroupViewHolder();
				convertView = View.inflate(getActivity(), R.layout.item_adelvtop,
						null);
				//初始化组件
				groupViewHolder.iv_adelvtopphoto = (ImageView) convertView
						.findViewById(R.id.iv_adelvtopphoto);
				groupViewHolder.iv_adelvtoppl = (ImageView) convertView
						.findViewById(R.id.iv_adelvtoppl);
				groupViewHolder.iv_adelvtopperson = (ImageView) convertView
						.findViewById(R.id.iv_adelvtopperson);
				groupViewHolder.iv_adelvtop1 = (ImageView) convertView
						.findViewById(R.id.iv_adelvtop1);
				groupViewHolder.tv_adelvtopname = (TextView) convertView
						.findViewById(R.id.tv_adelvtopname);
				groupViewHolder.tv_adelvtopcontent = (TextView) convertView
						.findViewById(R.id.tv_adelvtopcontent);
				groupViewHolder.tv_adelvtopcount = (TextView) convertView
						.findViewById(R.id.tv_adelvtopcount);
				groupViewHolder.tv_adelvtoppercount = (TextView) convertView
						.findViewById(R.id.tv_adelvtoppercount);
				groupViewHolder.tv_todayad = (TextView) convertView.findViewById(R.id.tv_todayad);
				groupViewHolder.tv_subjectad = (TextView) convertView.findViewById(R.id.tv_adsubject);
				convertView.setTag(groupViewHolder);
			} else {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			}
			
			//名字与姓名申请设值
			groupViewHolder.tv_adelvtopname.setText(list.get(position).getName());
			// With no icon URL the local b8 drawable is used; otherwise mImageLoader loads the URL
			// with optionsSquare.
			if(list.get(position).getIcon()==null){	
				groupViewHolder.iv_adelvtopphoto.setBackgroundResource(R.drawable.b8);
			}else{
				mImageLoader.displayImage(list.get(position).getIcon(), groupViewHolder.iv_adelvtopphoto, optionsSquare);
			}
			// Each text is set in both branches, so a recycled row never keeps the previous
			// entry's values.
			if(list.get(position).getPosts()!=null){
				groupViewHolder.tv_adelvtopcount.setText(list.get(position).getPosts());
			}else{
				groupViewHolder.tv_adelvtopcount.setText("");				
			}
			if(list.get(position).getThreads()!=null){
				groupViewHolder.tv_adelvtoppercount.setText(list.get(position).getThreads());
			}else{
				groupViewHolder.tv_adelvtoppercount.setText("");
			}
			if(list.get(position).getTodayposts()!=null){
				groupViewHolder.tv_todayad.setText(list.get(position).getTodayposts());
			}else{
				groupViewHolder.tv_todayad.setText("");
			}
			// Only the subject is null-checked; getLastpost() itself must not return null.
			if(list.get(position).getLastpost().getSubject()!=null){
				groupViewHolder.tv_subjectad.setText(list.get(position).getLastpost().getSubject());				
			}else{
				groupViewHolder.tv_subjectad.setText("");
			}

			return convertView;
		}

	}
	
	/**
	 * Six fixed tiles, each pairing a label with an icon.
	 */
	class MyBottomAdapter extends BaseAdapter {
		private String[] names = new String[] { "母婴  健康  扮美", "摄影  舞蹈  商务",
				"居家  家政  电子", "美食  物流  旅行", "学生  劳务  求职", "寄宿  房产  出租", };
		private int[] ids = new int[] { R.drawable.b13, R.drawable.b14,
				R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18, };

		@Override
		public int getCount() {
			// Matches the length of names and ids, which are indexed by position.
			return 6;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new view on every call instead of reusing convertView.
			View view = View.inflate(getActivity(),
					R.layout.adlistmodebottomitem, null);
			ImageView iv_adlistmodebottomitem = (ImageView) view
					.findViewById(R.id.iv_adlistmodebottomitem);
			TextView tv_adlistmodebottomitem = (TextView) view
					.findViewById(R.id.tv_adlistmodebottomitem);
			iv_adlistmodebottomitem.setBackgroundResource(ids[position]);
			tv_adlistmodebottomitem.setText(names[position]);
			return view;
		}
	}
	
}
