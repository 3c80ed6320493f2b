/*
 * Shows and edits the logged-in user's profile: nickname, signature, sex and avatar. On create it
 * requests the user's info through the inherited newTask, and PostHandleResult fills the views
 * from the reply. The sex toggle's state lives in TYPE, with the selected button made unclickable.
 * Saving posts the fields to Constant.SETINFO. An avatar change runs from picker or camera,
 * through crop, to a saved file path in pics, then to a Qiniu upload token request whose reply
 * triggers the upload; each uploaded URL is then posted to Constant.SETAVART.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.MyUserInfo;
import com.evsanor.singapore.bean.QNTokenInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.QiniuUploadUitls;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_savechange;
	private TextView tv_myinfoback;
	private TextView tv_username;
	private ImageView iv_myinfophoto;
	private EditText et_myinfoqm;
	private Button iv_myinfoman;
	private Button iv_myinfowoman;
	/**
	 * Parameters for the getInfo request; they are filled in requestUserInfo and passed as a whole
	 * to newTask.
	 */
	private HashMap<String, Object> userInfoParams;
	/**
	 * Parameters for the upload token request; each call to getQNToken puts the same keys again,
	 * so earlier values are overwritten.
	 */
	private HashMap<String, Object> qnNTokenParams;
	private String userInfoSign;
	private String qnTokenSign;

	private Bitmap output;
	private AlertDialog dlg;
	/**
	 * Sex code sent as "sex": 1 for the man button, 2 for the woman button. It stays 1 until the
	 * server reply or a tap changes it.
	 */
	private int TYPE =1;
	/**
	 * Local file paths waiting to be uploaded. setPicToView is the only writer, and it clears the
	 * list before adding, so it holds at most one path.
	 */
	private ArrayList<String> pics = new ArrayList<String>();
	private String picID = null;
	private String qnToken = null;
	/**
	 * Every URL returned by a successful upload is appended here; it is only printed in addLively.
	 */
	private ArrayList<String> picIdList;
	private ProgressDialog dialog;
	/**
	 * Request sign shared by saveChange and addLively; each method computes it just before adding
	 * it.
	 */
	String string;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
	// The dialog must exist before saveChange can show it.
	dialog=new ProgressDialog(this);
		dialog.setMessage("正在上传，请稍后。。。");
		// These collections are created before initData because requestUserInfo writes into
		// userInfoParams.
		userInfoParams = new HashMap<String, Object>();
		qnNTokenParams = new HashMap<>();
		picIdList = new ArrayList<>();
		initData();
		initView();
	}
	private void initData() {
		// The request starts before initView runs, but the views that PostHandleResult fills are
		// bound in initView right afterwards.
		requestUserInfo();
	}

	private void requestUserInfo() {
		// Timestamp in whole seconds. The same string goes into both the "time" parameter and the
		// signed text, so the two always agree.
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		userInfoParams.put("uid", G.USERID);
		userInfoParams.put("appid", Constant.appid);
		userInfoParams.put("time", userInfoTime);
		userInfoParams.put("release", 20150106);

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			// The raw key is never sent. Only its MD5 is added, as the last part of the signed
			// text.
			String auth_key = MD5.getMD5(AUTH_KEY);
			// Sign rule used by every request here: MD5 of key=value pairs in alphabetical key
			// order, including the method path, joined by "&", followed by the MD5 of AUTH_KEY.
			// For example: "appid=A&method=User/Member/getInfo&release=20150106&time=T&uid=U&"
			// followed by that key hash. Adding a parameter means inserting it in order here as
			// well.
			userInfoSign = MD5.getMD5("appid=" + Constant.appid + "&method=User/Member/getInfo"
					+ "&release=20150106&time=" + userInfoTime + "&uid=" + G.USERID + "&"
					+ auth_key);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// If hashing throws, only the stack trace is printed, and the previous sign is sent (null
		// on the first call).
		userInfoParams.put("sign", userInfoSign);
		// This exact string is also the key that PostHandleResult matches on to recognise the
		// reply.
		String method = "User&c=Member&a=getInfo";
		
		newTask.GetHttpData(userInfoParams, method, this, true);
	}

	private void initView() {
		
		tv_myinfoback = (TextView) findViewById(R.id.tv_myinfoback);
		tv_myinfoback.setOnClickListener(this);
		tv_username = (TextView) findViewById(R.id.tv_username);
		iv_myinfophoto = (ImageView) findViewById(R.id.iv_myinfophoto);
		iv_myinfophoto.setOnClickListener(this);
		et_myinfoqm = (EditText) findViewById(R.id.et_myinfoqm);
		iv_myinfoman = (Button) findViewById(R.id.iv_myinfoman);
		iv_myinfoman.setOnClickListener(this);
		iv_myinfowoman = (Button) findViewById(R.id.iv_myinfowoman);
		iv_myinfowoman.setOnClickListener(this);
		tv_savechange = (TextView) findViewById(R.id.tv_savechange);
		tv_savechange.setOnClickListener(this);
		
	}
	

	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {
		
		// Replies are told apart by method string. A null object is ignored for both kinds of
		// reply.
		if (object != null && method.equals("User&c=Member&a=getInfo")) {
			MyUserInfo myUserInfo = (MyUserInfo) object;
			String sex=myUserInfo.getSex();
			// "1" highlights man (m3) and "2" highlights woman; the chosen button becomes
			// unclickable. Any other value leaves both buttons and TYPE as they were.
			if (sex.equals("1")) {
				iv_myinfoman.setBackgroundResource(R.drawable.m3);
				iv_myinfowoman.setBackgroundResource(R.drawable.m4);
				iv_myinfoman.setClickable(false);
				iv_myinfowoman.setClickable(true);
				TYPE=1;
			}else if(sex.equals("2")) {
				iv_myinfowoman.setBackgroundResource(R.drawable.m3);
				iv_myinfoman.setBackgroundResource(R.drawable.m4);
				iv_myinfowoman.setClickable(false);
				iv_myinfoman.setClickable(true);
				TYPE=2;
			}
		
			tv_username.setText(myUserInfo.getNickname());
			et_myinfoqm.setText(myUserInfo.getSignature());
			mImageLoader.displayImage(myUserInfo.getAvatar(), iv_myinfophoto, options);
		} else if (object != null && method.startsWith("Common&c=Qiniu&a=getToken")) {
			QNTokenInfo qnTokenInfo = (QNTokenInfo) object;
			qnToken = qnTokenInfo.getData();
			SystemOutUtil.systemOut( "七牛的返回值  " + qnToken);
			// The upload only starts once a non-null token has arrived, which is what ties the
			// upload chain to getQNToken.
			if (qnToken != null) {
				System.out.println("开始上传图片");
				sendPicToQN();
			}
		}
	}

	private void sendPicToQN() {
	
		System.out.println("向七牛上传图片");
		// Because pics holds at most one path, each crop leads to one upload.
		for (int i = 0; i < pics.size(); i++) {
			String uri =  pics.get(i);
			SystemOutUtil.systemOut( "拿到token后,开始上传图片111111111111111111111  uri== " + pics.get(i) + "   i=:   " + i);
			uploadBitmap(uri);
		}
	}

	/**
	 * Uploads one local file with the current token. On success the returned URL is recorded and
	 * posted as the avatar through addLively. Errors show their code and message in a toast, and
	 * progress is ignored.
	 */
	private void uploadBitmap(String uri) {
		QiniuUploadUitls.getInstance().uploadImage(uri, qnToken, new QiniuUploadUitls.QiniuUploadUitlsListener() {

			@Override
			public void onSucess(String fileUrl) {
				picID = fileUrl;
				SystemOutUtil.systemOut("222222222222222222相片ID picID=: " + picID);
				picIdList.add(picID);
				addLively(fileUrl);
			}

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onError(int errorCode, String msg) {
				Toast.makeText(getApplicationContext(), "errorCode=" + errorCode + ",msg=" + msg, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public void GetHandleResult(String method, Object object) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_myinfoback:
			finish();
			break;
		case R.id.tv_savechange:
			saveChange();
			break;
		case R.id.iv_myinfophoto:
			setPhoto();
			break;
		case R.id.iv_myinfoman:
			//修改Iv的背景色
			SystemOutUtil.systemOut( "男男男男");

			// With TYPE 1, tapping man only reasserts the button states. With TYPE 2, it swaps the
			// backgrounds, sets TYPE to 1 and disables man. For example: TYPE=2, tap man → man
			// gets m3, woman gets m4, TYPE=1.
			if (TYPE==1) {
				iv_myinfoman.setClickable(false);
				iv_myinfowoman.setClickable(true);
			}else if (TYPE==2&&iv_myinfoman.isClickable()) {
				iv_myinfoman.setBackgroundResource(R.drawable.m3);
				iv_myinfowoman.setBackgroundResource(R.drawable.m4);
				TYPE=1;
				iv_myinfoman.setClickable(false);
				iv_myinfowoman.setClickable(true);
			}
			
			break;
		case R.id.iv_myinfowoman: 
			SystemOutUtil.systemOut( "女女女");
			// This mirrors the man case: from TYPE 1 it switches to woman and sets TYPE to 2. From
			// TYPE 2 it only reasserts the button states.
			if (TYPE==1&&iv_myinfowoman.isClickable()) {
				iv_myinfowoman.setBackgroundResource(R.drawable.m3);
				iv_myinfoman.setBackgroundResource(R.drawable.m4);
				TYPE=2;
				iv_myinfowoman.setClickable(false);
				iv_myinfoman.setClickable(true);
			}else if (TYPE==2) {
				iv_myinfowoman.setClickable(false);
				iv_myinfoman.setClickable(true);
			}
			
			break;
			
		default:
			break;
		}
		
	}

	private void saveChange(){
		dialog.show();
		// The nickname is read from a TextView that this screen only sets from the server reply,
		// so the value loaded earlier is sent back.
		String Xname=tv_username.getText().toString().trim();
		String Xsex = TYPE + "";
		String Xqm=et_myinfoqm.getText().toString().trim();
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
	
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", G.USERID);
		params.addBodyParameter("nickname", Xname);
		params.addBodyParameter("signature", Xqm);
		params.addBodyParameter("sex", Xsex);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");
		
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			 // This follows the same alphabetical sign rule as requestUserInfo, with id, nickname,
			 // sex and signature in their sorted places.
			 string=MD5.getMD5("appid="+Constant.appid+"&id="+G.USERID+"&method="
					+"User/Member/setInfo"+"&nickname="+Xname+"&release="
					+"20150106"+"&sex="+Xsex+"&signature="+Xqm+"&time="+userInfoTime+"&"
					+auth_key);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
		params.addBodyParameter("sign", string);
		
		HttpUtils httpUtils = new HttpUtils();
		// A reply whose "code" is "0" closes the dialog and the activity. Any other code leaves
		// the user on the screen with a failure toast, and a reply that fails to parse is reported
		// as a network problem.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.SETINFO, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dialog.hide();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				try {

					JSONObject json=new JSONObject(arg0.result);
					Log.d("cj", "result==========>>>>"+arg0.result);
					if (json.getString("code").equals("0")) {
						dialog.dismiss();
						finish();
						Toast.makeText(MyInfoActivity.this, "修改成功", 1000).show();
					}else {
						Toast.makeText(MyInfoActivity.this, "修改失败", 1000).show();
						dialog.hide();
					}
				} catch (Exception e) {
					
					Toast.makeText(MyInfoActivity.this, "修改失败，请检查您的网络", 1000).show();
					dialog.hide();
				}
			}
		});  
	}
	
	/**
	 * Posts one uploaded file URL as the user's avatar. It is called once for each successful
	 * upload.
	 */
	protected void addLively(String picId) {
		System.out.println("给服务器上传     " + picIdList);
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("avatar", picId);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			string = MD5.getMD5("appid=" + Constant.appid + "&avatar=" + picId + "&method="
					+ "User/Member/setAvatar" + "&release=20150106" + "&time=" + userInfoTime
					+ "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e) {

			e.printStackTrace();
		}

		params.addBodyParameter("sign", string);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.SETAVART, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(MyInfoActivity.this, "修改失败，请检查您的网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("修改用户头像的   json         " + arg0.result);
				try {
					JSONObject json = new JSONObject(arg0.result);
					// optString returns an empty string when "code" is missing, so a reply without
					// a code also counts as a failure.
					if (!"0".equals(json.optString("code"))) {
						Toast.makeText(MyInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(MyInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	
	


	/**
	 * Request codes: 1 for the gallery, 2 for the camera, 3 for crop. onActivityResult switches on
	 * these values, so they must stay in step.
	 */
	private void setPhoto() {
		CharSequence[] items = { "相册", "拍照","取消" };
		dlg = new AlertDialog.Builder(this).setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// item是items数组中的下标：0相册，1拍照，2取消

						if (item == 1) {
							Intent getImageByCamera = new Intent(
									"android.media.action.IMAGE_CAPTURE");

							// The camera writes its full image to a fixed file in external
							// storage, and case 2 of onActivityResult reads it back by the same
							// name.
							getImageByCamera.putExtra(
									"output",
									Uri.fromFile(new File(Environment

									.getExternalStorageDirectory(),
											"xiaoma.jpg")));
							startActivityForResult(getImageByCamera, 2);
						} else if (item == 0) {
							Intent getImage = new Intent(
									"android.intent.action.GET_CONTENT");
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/jpeg");
							startActivityForResult(getImage, 1);
						}
						else if (item == 2) {
							dlg.dismiss();
						}
						
					}
				}).create();

		dlg.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			// The gallery result carries the image Uri in data, so only data is checked here.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			
			break;
		case 2:
			// The camera image is in the fixed file rather than in data, so only the result code
			// decides whether to go on.
			if (resultCode != RESULT_OK) {
				break;
			}
			File temp = new File(Environment.getExternalStorageDirectory()

			+ "/xiaoma.jpg");// 获取SD卡的目录
			Uri uri = Uri.fromFile(temp);
			startPhotoZoom(uri);
			break;
		case 3:
			
			// Crop output arrives in the extras of data, where setPicToView reads it.
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}

		// The super call runs after the local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);

	}
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data makes the cropped bitmap come back in the result extras under "data", which
		// is where setPicToView looks for it.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}
	private void setPicToView(Intent picdata) {

		Bundle extras = picdata.getExtras();

		if (extras != null) {

			Bitmap photo = extras.getParcelable("data");
			// The rounded copy is only displayed; the unrounded photo is the one saved and
			// uploaded.
			output = Tools.toRoundBitmap(photo);
			pics.clear();
			String path =Environment.getExternalStorageDirectory()+"/catchShiCheng/";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName, photo);
			// path同样也是文件保存路径
			iv_myinfophoto.setImageBitmap(output);
			pics.add(path+"/"+photoName);
			// Queuing the path and then asking for a token starts the chain getQNToken →
			// PostHandleResult → sendPicToQN → uploadBitmap → addLively.
			getQNToken();
		}
	}
	private void getQNToken() {
		System.out.println("连接七牛云");
		String qnTokenTime = String.valueOf(System.currentTimeMillis() / 1000);
		// Expiry 3600 appears both here and in the signed text below, so changing one without the
		// other breaks the sign.
		qnNTokenParams.put("expire", 3600);
		qnNTokenParams.put("appid", Constant.appid);
		qnNTokenParams.put("time", qnTokenTime);
		qnNTokenParams.put("release", 20150106);

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			qnTokenSign = MD5.getMD5("appid=" + Constant.appid + "&expire=3600" + "&method=Common/Qiniu/getToken"
					+ "&release=20150106" + "&time=" + qnTokenTime + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		qnNTokenParams.put("sign", qnTokenSign); 
		String method = "Common&c=Qiniu&a=getToken";
		newTask.GetHttpData(qnNTokenParams, method, this, true);
	}
	
}
