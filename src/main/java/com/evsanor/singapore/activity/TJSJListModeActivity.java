/*
 * Shows one of six category groups, chosen by the string extra "TJSJLISTMODE" ("0" to "5"), as
 * three ViewPager pages, each a ListView of GGThreadList names. onCreate reads that tag and the
 * GGInfo extra and inflates the three page views into pagerList before initView, because the pager
 * adapter and list lookups use them. The tag selects the heading, the tab titles and the fixed
 * indices into ggInfo's data list that feed each page. Tapping a row whose url is non-empty opens
 * GGWebViewActivity with that entry. Each page's index mapping appears twice, in the adapter setup
 * and in its click handler, and both must match.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.GGDataData;
import com.evsanor.singapore.bean.GGInfo;
import com.evsanor.singapore.bean.GGThreadList;
import com.evsanor.singapore.viewpageindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * listview的表头信息对应的分类信息activity
 */
public class TJSJListModeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tjsjlistmode);		
		Intent intent = getIntent();
		// Compared by equals against "0" to "5"; any other value leaves the heading unset, the
		// lists empty and the tab titles null.
		postionTAG = intent.getStringExtra("TJSJLISTMODE");
		ggInfo = (GGInfo) intent.getSerializableExtra("ggInfo");
		inflater = getLayoutInflater();
		// Inflated with no parent; the pager adapter attaches these views later in
		// instantiateItem.
		pager_one = inflater.inflate(R.layout.pager_one, null);
		pager_two = inflater.inflate(R.layout.pager_two, null);
		pager_three = inflater.inflate(R.layout.pager_three, null);
		// Insertion order is page order: position 0 is pager_one, 1 is pager_two, 2 is
		// pager_three.
		pagerList.add(pager_one);
		pagerList.add(pager_two);
		pagerList.add(pager_three);
		initView();
	}
	
	private void initView() {
		
		tv_tjsjlistmodeback = (TextView) findViewById(R.id.tv_tjsjlistmodeback);
		tv_tjsjlistmodeback.setOnClickListener(this);
		tv_tjsjlistmodetitle = (TextView) findViewById(R.id.tv_tjsjlistmodetitle);
		// The tag digit is the index into names, e.g. "2" gives "居家  家政  电子".
		if(postionTAG.equals("0")){
			tv_tjsjlistmodetitle.setText(names[0]);
		}else if(postionTAG.equals("1")){
			tv_tjsjlistmodetitle.setText(names[1]);
		}else if(postionTAG.equals("2")){
			tv_tjsjlistmodetitle.setText(names[2]);
		}else if(postionTAG.equals("3")){
			tv_tjsjlistmodetitle.setText(names[3]);
		}else if(postionTAG.equals("4")){
			tv_tjsjlistmodetitle.setText(names[4]);
		}else if(postionTAG.equals("5")){
			tv_tjsjlistmodetitle.setText(names[5]);
		}
		
		MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter();
		viewPager = (ViewPager) findViewById(R.id.tjsj_viewpager);
		viewPager.setAdapter(pagerAdapter);
		TabPageIndicator indicator_tjsjlistmode = (TabPageIndicator) findViewById(R.id.indicator_tjsjlistmode);
		indicator_tjsjlistmode.setViewPager(viewPager);
		indicator_tjsjlistmode.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		listview_one = (ListView) pager_one.findViewById(R.id.listview_one);
		// data and thread_list are reused for all three pages; each adapter keeps its own
		// reference, so reassigning thread_list for a later page does not change an earlier
		// adapter.
		List<GGDataData> data = null;
		// initView runs once from onCreate, so the adapter is still null here and is built on that
		// call.
		if(oneAdapter == null){
			data = ggInfo.getData().getData();
			// Page-one indices per tag: 8, 11, 22, 0, 27, 44; e.g. tag "3" reads data.get(0).
			if(postionTAG.equals("0")){
				thread_list = data.get(8).getThread_list();
			}else if(postionTAG.equals("1")){
				thread_list = data.get(11).getThread_list();
			}else if(postionTAG.equals("2")){
				thread_list = data.get(22).getThread_list();
			}else if(postionTAG.equals("3")){
				thread_list = data.get(0).getThread_list();
			}else if(postionTAG.equals("4")){
				thread_list = data.get(27).getThread_list();
			}else if(postionTAG.equals("5")){
				thread_list = data.get(44).getThread_list();
			}
			oneAdapter = new OneAdapter(thread_list);
			listview_one.setAdapter(oneAdapter);
		}
		// The click re-reads the list from ggInfo with the same indices as the adapter, so
		// position lines up with the row that was shown.
		listview_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				List<GGDataData> data = ggInfo.getData().getData();
				if(postionTAG.equals("0")){
					itemOnelist = data.get(8).getThread_list();
				}else if(postionTAG.equals("1")){
					itemOnelist = data.get(11).getThread_list();
				}else if(postionTAG.equals("2")){
					itemOnelist = data.get(22).getThread_list();
				}else if(postionTAG.equals("3")){
					itemOnelist = data.get(0).getThread_list();
				}else if(postionTAG.equals("4")){
					itemOnelist = data.get(27).getThread_list();
				}else if(postionTAG.equals("5")){
					itemOnelist = data.get(44).getThread_list();
				}
				if(itemOnelist != null){

				String url = itemOnelist.get(position).getUrl();
				itemOnelist.get(position).getName();
				// Rows with a null or empty url are ignored; only linked entries open the web
				// view.
				if(url != null && !url.equals("")){
					
					Intent intent = new Intent(TJSJListModeActivity.this, GGWebViewActivity.class);

					Bundle bundle = new Bundle();
					// The entry is passed whole under the key "GGThreadList"; the cast succeeds
					// only if GGThreadList implements Serializable.
					bundle.putSerializable("GGThreadList", (Serializable) itemOnelist.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				}
			}
		});
		
		// Page-two indices per tag: 10, 30, 15, 12, 36, 40; e.g. tag "1" reads data.get(30).
		listview_two = (ListView) pager_two.findViewById(R.id.listview_two);
		if(twoAdapter == null){
			data = ggInfo.getData().getData();
			if(postionTAG.equals("0")){
				thread_list = data.get(10).getThread_list();
			}else if(postionTAG.equals("1")){
				thread_list = data.get(30).getThread_list();
			}else if(postionTAG.equals("2")){
				thread_list = data.get(15).getThread_list();
			}else if(postionTAG.equals("3")){
				thread_list = data.get(12).getThread_list();
			}else if(postionTAG.equals("4")){
				thread_list = data.get(36).getThread_list();
			}else if(postionTAG.equals("5")){
				thread_list = data.get(40).getThread_list();
			}
			twoAdapter = new TwoAdapter(thread_list);
			listview_two.setAdapter(twoAdapter);
			}
		// Same flow as page one, using the page-two indices, which must match those above.
		listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				List<GGDataData> data = ggInfo.getData().getData();
				if(postionTAG.equals("0")){
				itemTwolist = data.get(10).getThread_list();
			}else if(postionTAG.equals("1")){
				itemTwolist = data.get(30).getThread_list();
			}else if(postionTAG.equals("2")){
				itemTwolist = data.get(15).getThread_list();
			}else if(postionTAG.equals("3")){
				itemTwolist = data.get(12).getThread_list();
			}else if(postionTAG.equals("4")){
				itemTwolist = data.get(36).getThread_list();
			}else if(postionTAG.equals("5")){
				itemTwolist = data.get(40).getThread_list();
			}
				if(itemTwolist != null){
					
					String url = itemTwolist.get(position).getUrl();
					itemTwolist.get(position).getName();
					if(url != null && !url.equals("")){
						
						Intent intent = new Intent(TJSJListModeActivity.this, GGWebViewActivity.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("GGThreadList", (Serializable) itemTwolist.get(position));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
		
		// Page-three indices per tag: 9, 33, 35, 1, 37, 39; e.g. tag "5" reads data.get(39).
		listview_three = (ListView) pager_three.findViewById(R.id.listview_three);
		if(threeAdapter == null){
			data = ggInfo.getData().getData();
			if(postionTAG.equals("0")){
				thread_list = data.get(9).getThread_list();
			}else if(postionTAG.equals("1")){
				thread_list = data.get(33).getThread_list();
			}else if(postionTAG.equals("2")){
				thread_list = data.get(35).getThread_list();
			}else if(postionTAG.equals("3")){
				thread_list = data.get(1).getThread_list();
			}else if(postionTAG.equals("4")){
				thread_list = data.get(37).getThread_list();
			}else if(postionTAG.equals("5")){
				thread_list = data.get(39).getThread_list();
			}
			threeAdapter = new ThreeAdapter(thread_list);
			listview_three.setAdapter(threeAdapter);
			}
		// Same flow as page one, using the page-three indices.
		listview_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				List<GGDataData> data = ggInfo.getData().getData();
				if(postionTAG.equals("0")){
					itemThreelist = data.get(9).getThread_list();
				}else if(postionTAG.equals("1")){
					itemThreelist = data.get(33).getThread_list();
				}else if(postionTAG.equals("2")){
					itemThreelist = data.get(35).getThread_list();
				}else if(postionTAG.equals("3")){
					itemThreelist = data.get(1).getThread_list();
				}else if(postionTAG.equals("4")){
					itemThreelist = data.get(37).getThread_list();
				}else if(postionTAG.equals("5")){
					itemThreelist = data.get(39).getThread_list();
				}
				if(itemThreelist != null){
					
					String url = itemThreelist.get(position).getUrl();
					itemThreelist.get(position).getName();
					if(url != null && !url.equals("")){
						
						Intent intent = new Intent(TJSJListModeActivity.this, GGWebViewActivity.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("GGThreadList", (Serializable) itemThreelist.get(position));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Left empty: the screen works only from the ggInfo extra and sends no requests, so there are
	 * no results to handle.
	 */
	@Override
	public void PostHandleResult(String method, Object object,HashMap<String, Object> headers) {
		
	}

	@Override
	public void GetHandleResult(String method, Object object) {
		
	}
	
	/**
	 * Serves the three pre-inflated views from pagerList: instantiateItem adds the stored view and
	 * returns it as the page key, isViewFromObject compares by identity, and destroyItem only
	 * detaches it. Because pagerList keeps the views, a page brought back shows the same ListView
	 * with its adapter.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {  
	    
		  
		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) { //销毁Item  
		    container.removeView(pagerList.get(position));      
		}  
	  
	    @Override  
	    public Object instantiateItem(ViewGroup container, int position) { //实例化Item  
	        container.addView(pagerList.get(position), 0);  
	        return pagerList.get(position);  
	    }  
	  
	    @Override  
	    public int getCount() {  
	        return pagerList.size();  
	    }  
	  
	    @Override  
	    public boolean isViewFromObject(View arg0, Object arg1) {  
	        return arg0 == arg1;  
	    }    
	    
	    /**
	     * Tab labels per tag, each in page order; they match the words joined in names.
	     */
	    private final String[] TITLE0 = new String[] { "母婴", "健康", "扮美" };
	    private final String[] TITLE1 = new String[] { "摄影", "舞蹈", "手机" };
	    private final String[] TITLE2 = new String[] { "居家", "家政", "电子" };
	    private final String[] TITLE3 = new String[] { "美食", "物流", "旅行" };
	    private final String[] TITLE4 = new String[] { "留学", "劳务", "求职" };
	    private final String[] TITLE5 = new String[] { "寄宿", "房产", "出租" };
	    
	    @Override  
	    public CharSequence getPageTitle(int position) {//indicator addview
	    	
	    	// The modulo keeps the index in range; with three pages it maps directly, e.g. tag "4"
	    	// at position 2 gives "求职".
	    	if(postionTAG.equals("0")){
	    		return TITLE0[position % TITLE0.length];
	    	}else if(postionTAG.equals("1")){
	    		return TITLE1[position % TITLE1.length];
	    	}else if(postionTAG.equals("2")){
	    		return TITLE2[position % TITLE2.length];
	    	}else if(postionTAG.equals("3")){
	    		return TITLE3[position % TITLE3.length];
	    	}else if(postionTAG.equals("4")){
	    		return TITLE4[position % TITLE4.length];
	    	}else if(postionTAG.equals("5")){
	    		return TITLE5[position % TITLE5.length];
	    	}
			return null;
	    }
	}  
	
	/**
	 * Row adapter for page one: a null list counts as zero rows. getItem and getItemId return
	 * placeholders because clicks look entries up in ggInfo again. getView inflates a row and
	 * shows the entry's name.
	 */
	class OneAdapter extends BaseAdapter{
		List<GGThreadList> thread_list;
		public OneAdapter(List<GGThreadList> thread_list){
			this.thread_list = thread_list;
		}
		@Override
		public int getCount() {
			return thread_list != null ? thread_list.size() : 0;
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
			
			View view = View.inflate(getApplicationContext(), R.layout.activity_tjsjlistm, null);
			TextView tv_tjsjmy= (TextView) view.findViewById(R.id.tv_tjsjmy);
			tv_tjsjmy.setText(thread_list.get(position).getName());
			return view;
		}
		
	}
	
	/**
	 * Same as OneAdapter, used for page two.
	 */
	class TwoAdapter extends BaseAdapter{
		List<GGThreadList> thread_list;
		public TwoAdapter(List<GGThreadList> thread_list){
			this.thread_list = thread_list;
		}
		@Override
		public int getCount() {
			return thread_list != null ? thread_list.size() : 0;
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
			
			View view = View.inflate(getApplicationContext(), R.layout.activity_tjsjlistm, null);
			TextView tv_tjsjmy= (TextView) view.findViewById(R.id.tv_tjsjmy);
			tv_tjsjmy.setText(thread_list.get(position).getName());
			return view;
		}
		
	}
	
	/**
	 * Same as OneAdapter, used for page three.
	 */
	class ThreeAdapter extends BaseAdapter{
		List<GGThreadList> thread_list;
		public ThreeAdapter(List<GGThreadList> thread_list){
			this.thread_list = thread_list;
		}
		@Override
		public int getCount() {
			return thread_list != null ? thread_list.size() : 0;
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
			
			View view = View.inflate(getApplicationContext(), R.layout.activity_tjsjlistm, null);
			TextView tv_tjsjmy= (TextView) view.findViewById(R.id.tv_tjsjmy);
			tv_tjsjmy.setText(thread_list.get(position).getName());
			return view;
		}
		
	}

	@Override
	public void onClick(View v) {
		
		// Only the back view uses this listener, so it is the only case acted on.
		switch (v.getId()) {
		case R.id.tv_tjsjlistmodeback:
			finish();
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * 推荐实际的6大分类
	 */
	private String[] names = new String[]{"母婴  健康  扮美","摄影  舞蹈  手机","居家  家政  电子","美食  物流  旅行","留学  劳务  求职","寄宿  房产  出租"};
	/**
	 * The tag digit string; it drives the heading, tab titles and data indices.
	 */
	private String postionTAG;
	private TextView tv_tjsjlistmodeback;
	private TextView tv_tjsjlistmodetitle;
	private ViewPager viewPager;
	private LayoutInflater inflater;
	private View pager_one;
	private View pager_two;
	private View pager_three;
	private List<View> pagerList = new ArrayList<View>();
	private ListView listview_one;
	private ListView listview_two;
	private ListView listview_three;
	private OneAdapter oneAdapter;
	private TwoAdapter twoAdapter;
	private ThreeAdapter threeAdapter;
	/**
	 * Scratch holder for the list being handed to the adapter currently being built in initView.
	 */
	private List<GGThreadList> thread_list;
	private GGInfo ggInfo;
	/**
	 * Set by each page-one click to the list matching the tag; read only within that click.
	 */
	private List<GGThreadList> itemOnelist;
	private List<GGThreadList> itemTwolist;
	private List<GGThreadList> itemThreelist;
}
