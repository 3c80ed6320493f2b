/*
 * Sends a request to Constant.uri plus a path on a background AsyncTask, then on the main thread
 * parses the response by path prefix and hands the result to the listener from setPostGetListener.
 * That listener must be set before a non-null response arrives. The POST overload shows a shared
 * spinner dialog if none exists, and the GET overload does so only when isDialog is true. Both
 * overloads dismiss the dialog only after a non-null response. Each parser receives this instance,
 * and the instance's context and dialog are shared across all calls made on it.
 */
package com.evsanor.singapore.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;

import java.util.HashMap;

public class CSYAsyncTaskUtil {
	private Context context;
	CSYAcyncResultInterface csyPostGetResult;
	private String BaseUrl = Constant.uri;
	/**
	 * Shared by both overloads and created only when null, so overlapping requests reuse one
	 * dialog and the first non-null response closes it.
	 */
	public ProgressDialog pd = null;
	private boolean isDialog = true;

	/****
	 * 设置Post Get回调接口
	 */
	public void setPostGetListener(CSYAcyncResultInterface postget) {
		csyPostGetResult = postget;
	}

	/***
	 * 提供Post请求的路径method post请求集合
	 */
	public void GetHttpData(final HashMap<String, Object> params,
			final String method, final Context context) {
		// Kept for showMessage, which builds its Toasts from this context; a later call replaces
		// it.
		this.context = context;

		if (pd == null) {
			pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在加载数据请稍候....");
			pd.setIndeterminate(false);
			pd.setCancelable(true);
			pd.show();
		}

		AsyncTask<HashMap<String, Object>, Void, String> task = new AsyncTask<HashMap<String, Object>, Void, String>() {

			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				String result = null;
				try {
					if (NetWorkUtils.isNetworkAvailable(context)) {
						result = NetWorkUtils.sendPost(BaseUrl + method,
								params[0]);
					} else {
						showMessage("请连接网络");
					}
					return result;

				} catch (Exception e) {
					SystemOutUtil.systemOut("CSYAsyncTaskUtil类====异常了POST");
				}
				return result;

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result, from no network or an exception in sendPost, leaves the dialog
				// showing and does not call the listener.
				if (result != null) {
					if (pd != null) {
						try {
							pd.dismiss();
							pd = null;
						} catch (Exception e) {
							Log.i("AAA", "异常了");
						}
					}
					SystemOutUtil.systemOut("CSYAsyncTaskUtil POST  " + result);
					// The caller's params map is passed back with the parsed object so the
					// listener can tell which POST finished.
					csyPostGetResult.PostHandleResult(method,
							GetTaskJson(method, result), params);
				} else {
					showMessage("返回值为空");
				}

			}

		};
		task.execute(params);

	}

	/***
	 * 提供Get请求的路径method
	 */
	public void GetHttpData(final String method, final Context context,
			final boolean isDialog) {
		this.context = context;
		this.isDialog = isDialog;

		// Even without a dialog here, a pd left from an earlier call is still dismissed by this
		// request's non-null result, because onPostExecute checks only pd.
		if (isDialog) {
			if (pd == null) {
				pd = new ProgressDialog(context);
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setMessage("正在加载数据请稍候....");
				pd.setIndeterminate(false);
				pd.setCancelable(true);
				pd.show();
			}
		}

		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					if (NetWorkUtils.isNetworkAvailable(context)) {
						result = NetWorkUtils.sendGet(BaseUrl + method);
					} else {
						showMessage("请连接网络");
					}
					return result;
				} catch (Exception e) {
					SystemOutUtil
							.systemOut("CSYAsyncTaskUtil类====异常了GET" + e);
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					SystemOutUtil
							.systemOut("=======CSYAsyncTaskUtil类=======GetHttpData===  "
									+ result);
					if (pd != null) {
						try {
							pd.dismiss();
							pd = null;
						} catch (Exception e) {
							Log.i("AAA", "异常了");
						}
					}
					// The parsed object is null when the path matches no prefix below.
					csyPostGetResult.GetHandleResult(method,
							GetTaskJson(method, result));
				} else {
					SystemOutUtil.systemOut("CSYAsyncTaskUtil类====返回值为空");
				}

			}

		};
		task.execute();

	}

	/***
	 * 解析json或xml
	 * 
	 * @param method
	 * @param ResultJson
	 * @return
	 */
	private Object GetTaskJson(final String method, String ResultJson) {
		// Prefixes are tried in order and the first match wins, so a path starting with
		// "...parentid=0" goes to getNewBBSTitleContent before the G.FID branch is tested. The
		// method returns null for an empty body, an unmatched path, or a parser exception.
		String strJson = ResultJson;
		Object objectData = null;
		try {
			if (!TextUtils.isEmpty(strJson)) {
				if (method
						.startsWith("&module=forum&method=get_forum_all")) {
					// 返回首页数据
					Log.d("lxx", "&module=forum&method=get_forum_all==strJson==>"+strJson);
					objectData = JsonCoverUtil.getBBSContent33(strJson, this);
				} else if (method.startsWith("&module=extend&script=adv&method=get_adv_info")) {
					// 返回第一次广告数据
					System.out.println(""+strJson);
					objectData = JsonCoverUtil.getADTJSJContent(strJson, this);
				} else if (method
						.startsWith("&module=forum&method=get_forum_by_parentid&parentid=0")) {
				
					objectData = JsonCoverUtil.getNewBBSTitleContent(strJson,
							this);
				} else if (method
						.startsWith("&module=forum&method=get_forum_by_parentid&parentid="
								+ G.FID)) {
					// 新帖子Item页数据
					objectData = JsonCoverUtil.getNewBBSTitleItemContent(strJson,
							this);
				} 
			} else {
				showMessage("GetTask: 返回的值为空");
			}
		} catch (Exception e) {
			showMessage("CSYAsyncTaskUtil类====异常了3");
		}
		return objectData;
	}


	/*****
	 * 消息
	 * 
	 * @param mess
	 */
	public void showMessage(String mess) {
		// Uses the context from the latest GetHttpData call; before any call it is null.
		Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
	}
}
