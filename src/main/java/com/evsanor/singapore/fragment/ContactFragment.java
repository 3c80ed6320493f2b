/*
 * Hosts a tabbed contact screen: a ViewPager fed by ContactFragmentAdapter with three fixed
 * InteractTab entries, a TabPageIndicator bound to that pager, and an image button that opens
 * NewFriendsActivity. onCreateView inflates the layout into view, and onActivityCreated then
 * builds the widgets from it, so init depends on that order. onActivityCreated also reuses the
 * coordinates cached in Constant, or starts LocationService if either is null. onResume and
 * onPause report the page start and end to the analytics agent.
 */
package com.evsanor.singapore.fragment;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evsanor.singapore.LocationService;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.NewFriendsActivity;
import com.evsanor.singapore.adapter.ContactFragmentAdapter;
import com.evsanor.singapore.bean.InteractTab;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.view.ViewPagerScroller;
import com.evsanor.singapore.viewpageindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment{
		private  LocationManager locationManager;	
	   /**
	    * Copied from Constant only when both cached coordinates are present; otherwise they stay
	    * null.
	    */
	   private String longitude;
	   private String latitude;
	   /** 定义全局的tabs*/
		private List<InteractTab> mTabs;
		/** 定义全局的indicator*/
		private TabPageIndicator indicator;
		/** 定义全局的adapter*/
		private ContactFragmentAdapter adapter;
		/** 定义全局的mViewPager*/
		private ViewPager mViewPager;
		
		private ImageView iv_contactaddfriend;
		private View view;
	public ContactFragment(){
		
      }
	/**
	 * Null or empty lists are ignored; init later replaces mTabs with its own three tabs.
	 */
	public void setTabs(List<InteractTab> tabs){
		if(tabs!=null && tabs.size()>0){
			this.mTabs=tabs;
		}
	}
	 @Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// view is set by onCreateView, which the framework calls before this method, so init
			// can look up the widgets.
			init();
			// Both values must be non-null to be reused; if either is missing, the location
			// service is started instead.
			if(Constant.latitude!=null&&Constant.longitude!=null){
				latitude = Constant.latitude;
				longitude = Constant.longitude;
			}else {
				//开启服务
				Intent intent=new Intent (getActivity(),LocationService.class);
				getActivity().startService(intent);
			}
		        }
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
	   
	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_contact, null);
		return view;
	}
	 @Override
		public void onResume() {
			super.onResume();
			// Start and end use the same page name so the analytics agent can pair them.
			MobclickAgent.onPageStart("MainScreen"); //统计页面("MainScreen"为页面名称，可自定义)
		}
	  @Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("MainScreen"); 
			
		}
	private void init() {
		indicator = (TabPageIndicator)view.findViewById(R.id.indicator_contact);
		mViewPager = (ViewPager)view.findViewById(R.id.pager_contact);
		
		try {
			// Replaces the pager's private scroller by reflection, so page switches run through a
			// ViewPagerScroller that is given 200 as its duration; if the field lookup or set
			// fails, the exception is printed and the pager keeps its own scroller.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			ViewPagerScroller mScroller = new ViewPagerScroller(getActivity().getBaseContext(),new DecelerateInterpolator());
			mScroller.setDurationTime(200);
			mField.set(mViewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list order is the page order: areaType 100, 101, then 103.
		mTabs = new ArrayList<InteractTab>();
		InteractTab tab_event = new InteractTab();
		tab_event.setAreaType(100);
		tab_event.setName("短信");
		InteractTab tab_found = new InteractTab();
		tab_found.setAreaType(101);
		tab_found.setName("好友");
		InteractTab tab_circle = new InteractTab();
		tab_circle .setAreaType(103);
		tab_circle.setName("附近的人");
		mTabs.add(tab_event);
		mTabs.add(tab_found);
		mTabs.add(tab_circle);
		adapter = new ContactFragmentAdapter(getChildFragmentManager(),mTabs);
		mViewPager.setAdapter(adapter);
		// Bound only after the pager has its adapter.
		indicator.setViewPager(mViewPager);
		iv_contactaddfriend=(ImageView)view.findViewById(R.id.iv_contactaddfriend);
		iv_contactaddfriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),NewFriendsActivity.class);
				startActivity(intent);
				
			}
		});

	}
	

	

}
