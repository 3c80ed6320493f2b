package com.evsanor.singapore.utils;

import com.evsanor.singapore.constant.Constant;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import java.io.File;

/**
 * Uploads a picture file to the Qiniu upload endpoint (Constant.HOST + "/qiniu/upload", fields
 * token and file) and hands the stored key to the listener. The picture is then served at
 * Constant.HOST + "/images/" + key.
 */
public class QiniuUploadUitls {

	private static QiniuUploadUitls instance;

	private QiniuUploadUitls() {
	}

	public static synchronized QiniuUploadUitls getInstance() {
		if (instance == null) {
			instance = new QiniuUploadUitls();
		}
		return instance;
	}

	public void uploadImage(String filePath, String token, final QiniuUploadUitlsListener listener) {
		File file = new File(filePath);
		if (!file.exists()) {
			listener.onError(-1, "文件不存在");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("file", file);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.HOST + "/qiniu/upload", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							listener.onProgress(100);
							listener.onSucess(object.getString("key"));
						} catch (Exception e) {
							listener.onError(-1, "上传失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						listener.onError(-1, msg);
					}
				});
	}

	public interface QiniuUploadUitlsListener {
		public void onSucess(String fileUrl);

		public void onProgress(int progress);

		public void onError(int errorCode, String msg);
	}
}
