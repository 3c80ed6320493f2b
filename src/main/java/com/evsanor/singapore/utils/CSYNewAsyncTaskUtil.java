/*
 * Sends API requests to Constant.HOST's api.php, using the path as the m query value, and runs
 * each request on a background AsyncTask. On the main thread it parses the response through a
 * route table keyed by path and passes the result to the listener set with setPostGetListener.
 * That listener must be set before a non-null response arrives. No progress dialog is shown. A
 * null response calls no listener, and for POST it also resets G.AddLively to 0.
 */
package com.evsanor.singapore.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;

import java.util.HashMap;

public class CSYNewAsyncTaskUtil {
	private Context context;
	CSYAcyncResultInterface csyPostGetResult;
	/**
	 * A path such as "User&c=Member&a=login" becomes HOST + "/api.php?m=User&c=Member&a=login", so
	 * the path also carries the c and a parameters after m.
	 */
	private String BaseUrl = Constant.HOST + "/api.php?m=";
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
			final String method, final Context context,boolean isDialog) {
		this.context = context;
		this.isDialog = isDialog;
		
		if (this.isDialog) {
		}

		AsyncTask<HashMap<String, Object>, Void, String> task = new AsyncTask<HashMap<String, Object>, Void, String>() {

			@Override
			protected String doInBackground(HashMap<String, Object>... params) {
				String result = null;
				try {
					// POST checks connectivity with NetWorkUtils, while GET uses MainApplication;
					// in both cases, no network leaves the result null.
					if (NetWorkUtils.isNetworkAvailable(context)) {
						result = NetWorkUtils.sendPost(BaseUrl + method, params[0]);
					} else {
						SystemOutUtil.systemOut("请连接网络");
					}
					return result;

				} catch (Exception e) {
					Log.d("cj", "CSYNewAsyncTaskUtil类====异常了POST" + e.toString());
				}
				return result;

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					// The caller's params map is returned with the parsed object so the listener
					// can match the reply to its request.
					csyPostGetResult.PostHandleResult(method,
							GetTaskJson(method, result), params);
				} else {
					// A failed or offline POST resets this shared flag to 0 and notifies no
					// listener.
					G.AddLively = 0;
					Log.d("cj", "========返回值为空");
				}

			}

		};
		task.execute(params);

	}

	/***
	 * 提供Get请求的路径method
	 */
	public void GetHttpData(final String method, final Context context) {

		this.context = context;

		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					// An exception in sendGet is only printed, so the result stays null and
					// onPostExecute skips the listener.
					if (MainApplication.getInstance().isNetworkConnected()) {
						result = NetWorkUtils.sendGet(BaseUrl + method);
					} else {
						SystemOutUtil.systemOut("请连接网络");
					}
					return result;
				} catch (Exception e) {
					SystemOutUtil
							.systemOut("CSYNewAsyncTaskUtil类====异常了GET" + e);
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					// The parsed object may be null when the path matches no route or parsing
					// fails.
					csyPostGetResult.GetHandleResult(method,
							GetTaskJson(method, result));
				} else {
					SystemOutUtil.systemOut("CSYNewAsyncTaskUtil类====返回值为空");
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
		// Routes are tried top to bottom and the first match wins, so order matters where one path
		// begins with another. For example, "User&c=Affair&a=delSupport" is tested before
		// "User&c=Affair&a=del", which would also match it. The method returns null for an empty
		// body, an unmatched path, or a parser exception.
		String strJson = ResultJson;
		Object objectData = null;
		try {
			if (!TextUtils.isEmpty(strJson)) {
				if (method.startsWith("User&c=Member&a=sendVerifyCode")) {
						
					objectData = JsonCoverUtil.getVerifyCode(strJson, this);
				} else if (method.startsWith("User&c=Member&a=register")) {
					objectData = JsonCoverUtil.getRegister(strJson, this);
				} else if (method.startsWith("User&c=Member&a=login")) {
					objectData = JsonCoverUtil.getLogin(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=getList")) {
					Log.d("near", "getList========>>>" + strJson);
					objectData = JsonCoverUtil.getAllLivelyList(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=checkSupport")) {
					objectData = JsonCoverUtil.getSupportStatus(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=support")) {
					objectData = JsonCoverUtil.getSupport(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=delSupport")) {
					objectData = JsonCoverUtil.getUnSupport(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=getSupport")) {
					objectData = JsonCoverUtil.getSupportDetail(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=getInfo")) {
					objectData = JsonCoverUtil.getLivelyDetails(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=del")) {
					objectData = JsonCoverUtil.getDeleteLively(strJson, this);
				} else if (method.startsWith("User&c=Member&a=setLocation")) {
					objectData = JsonCoverUtil.getLocation(strJson, this);
				} else if (method.startsWith("Common&c=Qiniu&a=getToken")) {
					objectData = JsonCoverUtil.getQNToken(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=add")) {
					objectData = JsonCoverUtil.getAddLively(strJson, this);
				}  else if (method.startsWith("User&c=Dynamic&a=add")) {
					objectData = JsonCoverUtil.getAddDynamic(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=getFriend")) {
					Log.d("near", "getFriend========>>>" + strJson);
					objectData = JsonCoverUtil.getFriendLively(strJson, this);
				} else if (method.startsWith("User&c=Member&a=setAvatar")) {
					objectData = JsonCoverUtil.getSetAvatar(strJson, this);
				} else if (method.startsWith("User&c=Affair&a=getNear")) {
					Log.d("near", "getNear========>>>" + strJson);
					objectData = JsonCoverUtil.getNearAffair(strJson, this);
				}  else if (method.startsWith("User&c=Member&a=getNearByList")) {
					objectData = JsonCoverUtil.getNearPhotoList(strJson, this);
				} else if (method.startsWith("User&c=Friend&a=getRequestList")) {
					Log.d("cj", "getRequestList========>>>" + strJson);
					objectData = JsonCoverUtil.getFirendRequestList(strJson, this);
				}  else if (method.startsWith("User&c=Friend&a=getList")) {
					objectData = JsonCoverUtil.getFirendList(strJson, this);
				} else if (method.startsWith("User&c=Member&a=sendVerifyCodeForPassword")) {
					objectData = JsonCoverUtil.getLostPwdVerifyCode(strJson, this);
				} else if (method.equals("User&c=Member&a=forgotPassword")) {
					objectData = JsonCoverUtil.getChangePWD(strJson, this);
				} else if (method.equals("User&c=Member&a=getInfo")) {
					Log.d("lxx", "User&c=Member&a=getInfo==>strJson=="+strJson);
					objectData = JsonCoverUtil.getMyUserInfo(strJson, this);
				} else if (method.equals("User&c=Member&a=getList")) {
					objectData = JsonCoverUtil.getContactSearchInfo(strJson, this);
				} else if (method.equals("Home&c=Review&a=getList")) {
					objectData = JsonCoverUtil.getReviewInfo(strJson, this);
				} else if (method.equals("Home&c=Review&a=add")) {
					objectData = JsonCoverUtil.AddReview(strJson, this);
				} else if (method.equals("User&c=Member&a=setInfo")) {
					objectData = JsonCoverUtil.AddReview(strJson, this);
				} 
				
			} else {
				SystemOutUtil.systemOut("GetTask: 返回的值为空");
			}
		} catch (Exception e) {
			SystemOutUtil.systemOut("CSYNewAsyncTaskUtil类====异常了3");
		}
		return objectData;
	}


	
}
