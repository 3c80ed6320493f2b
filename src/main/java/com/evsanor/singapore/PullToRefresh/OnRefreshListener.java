/*
 * Callback contract for a pull-down refresh and a load-more trigger.
 */
package com.evsanor.singapore.PullToRefresh;

public interface OnRefreshListener {
	/**
	 * 下拉刷新
	 */
	public abstract void onDownPullRefresh();
	/**
	 * 加载更多
	 */
	public abstract void onLoadingMore();
}
