/*
 * Serves the pages of a view pager from a list of tabs, mapping each tab's area type to a fragment
 * and each tab's name to the page title. Area types 100, 101 and 103 each get one fragment that is
 * created on first request and cached in a field. Any other type, a null tab or an empty list
 * makes getItem return null.
 */
package com.evsanor.singapore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evsanor.singapore.bean.BasicInteractTab;
import com.evsanor.singapore.fragment.ContactFriendFragment;
import com.evsanor.singapore.fragment.ContactNearFragment;
import com.evsanor.singapore.fragment.ContactSMSFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment的适配器
 * 
 * 
 */
public class ContactFragmentAdapter extends FragmentStatePagerAdapter {
	//tabs
	private List<? extends BasicInteractTab> mTitles = new ArrayList<BasicInteractTab>();
	private ContactSMSFragment smsFragment;//未注册短信邀请
	private ContactFriendFragment friendFragment;//已加好友
	private ContactNearFragment nearFragment;//附近的人
	
	/**
	 * Leaves mTitles as an empty list, so getCount returns 0 and no page is requested.
	 */
	public ContactFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 构造方法
	 * 
	 * @param fm
	 * @param titles
	 */
	public ContactFragmentAdapter(FragmentManager fm, List<? extends BasicInteractTab> titles) {
		super(fm);
		this.mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if(mTitles !=null && mTitles.size() >0){
			BasicInteractTab t = mTitles.get(position);
			if(t != null){
				// Pages depend on tab type, not position; tabs with types [101, 103] give the
				// friend page at 0 and the nearby page at 1.
				switch(t.getAreaType()){
				case 100:
					// Created lazily and kept, so every later getItem for type 100 returns the
					// same instance.
					if(smsFragment == null)smsFragment = new ContactSMSFragment();
					fragment = smsFragment;
					break;
				case 101:
					if(friendFragment == null)friendFragment = new ContactFriendFragment();
					fragment = friendFragment;
					break;
				case 103:
					if(nearFragment == null)nearFragment = new ContactNearFragment();
					fragment = nearFragment;
					break;
				default:
					break;
				}
			}
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null list, an empty list or a null tab at position gives an empty title.
		return mTitles != null && mTitles.size()>0 && mTitles.get(position)!=null?mTitles.get(position).getName():"";
	}

	/**
	 * 进行fragment的总个数申明
	 */
	@Override
	public int getCount() {
		return mTitles == null ? 0 : mTitles.size();
	}
}
