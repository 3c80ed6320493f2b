/*
 * Lets the user write a text post with pictures and publish it through a chain of signed HTTP
 * requests. The first picture path comes from the launching intent. More pictures come from the
 * album or camera through onActivityResult, and the grid adapter shows them with a final add cell.
 * Pressing send shows a progress dialog and asks for an upload token. PostHandleResult then starts
 * each next step as its reply arrives: upload every picture, post the text with the upload
 * results, then add a dynamic entry with the returned id and close the screen. The pics list is
 * shared by the adapter, the upload loop and the completion check in mHandler.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.evsanor.singapore.LocationService;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AddDynamicInfo;
import com.evsanor.singapore.bean.AddLivelyInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LocationInfo;
import com.evsanor.singapore.bean.QNTokenInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.ImageTools;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.QiniuUploadUitls;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AddLivelyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Size argument passed to ImageTools.getResizedBitmap when an album picture is loaded.
	 */
	private static final int target = 800;

	public static final int REQUEST_CODE_FROM_ALBUM_ZOOM = 2205;
	/**
	 * Request code used when the confirm screen is opened for a camera shot; its result is
	 * decoded, rotated and saved in onActivityResult.
	 */
	public static final int REQUEST_CODE_FROM_TAKE_PIC = 2207;

	private GridView gr_addlivelypic;
	private MyGVAdapter adapter;
	private TextView tv_addlivelyback;
	private TextView tv_addlivelysend;
	private EditText et_addlivelycontent;
	private ImageView iv_addlivelyadd;
	private String longitude;
	private String latitude;
	private File file;
	private String picPath;
	/**
	 * Local file paths of the chosen pictures, in grid order. getCount, the upload loop and the
	 * completion check in mHandler all read it, and that check compares its count against this
	 * list's size.
	 */
	private ArrayList<String> pics = new ArrayList<String>();
	private HashMap<String, Object> locationParams;
	private String locSign;
	private HashMap<String, Object> qnNTokenParams;
	private String qnTokenSign;
	/**
	 * Filled from the getToken reply; uploads begin only after it is set to a non-null value.
	 */
	private String qnToken = null;
	private String id;
	private String picID = null;
	/**
	 * Values returned by successful uploads, collected in mHandler and later joined with commas
	 * into the lomo_ids parameter.
	 */
	private ArrayList<String> picIdList;
	private HashMap<String, Object> addLivelyParams;
	private String addLivelySign;
	private String addlivelycontent;

	private HashMap<String, Object> addOneDynamicParams;
	private String addDynamicSign;
	private AlertDialog dlg;
	/**
	 * Shown when sending starts and dismissed in code only after the dynamic entry reply succeeds.
	 */
	public ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addlively);

		// 判断GPS
		if ((Constant.latitude == null) || (Constant.longitude == null)) {
			Intent intent = new Intent(this, LocationService.class);
			this.startService(intent);

		} else {
			latitude = Constant.latitude;
			longitude = Constant.longitude;
		}

		picIdList = new ArrayList<String>();
		locationParams = new HashMap<String, Object>();
		qnNTokenParams = new HashMap<String, Object>();
		addLivelyParams = new HashMap<String, Object>();
		addOneDynamicParams = new HashMap<String, Object>();
		// pics always starts with this path; if the extra is missing, its first entry is null.
		picPath = getIntent().getStringExtra("picPath");

		pics.add(picPath);
		initView();

		// 更新经纬度
		updateWithNewLocation();
	}

	/**
	 * Sends the known coordinates to setLocation. The sign is the MD5 of the parameters in
	 * alphabetical key order joined by '&', with the method name included, followed by the MD5 of
	 * Constant.AUTH_KEY.
	 */
	private void updateWithNewLocation() {
		if ((latitude != null) && (longitude != null)) {
			// Time in whole seconds; the same string goes into both the params and the signed
			// text, so the two must match.
			String locTime = String.valueOf(System.currentTimeMillis() / 1000);
			Log.d("lxx", "G.USERID=  " + G.USERID);
			locationParams.put("uid", G.USERID);
			locationParams.put("latitude", latitude);
			locationParams.put("longitude", longitude);
			locationParams.put("appid", Constant.appid);
			locationParams.put("time", locTime);
			// The release value is also written literally into the signed text, so changing one
			// means changing the other.
			locationParams.put("release", 20150106);
			try {
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				locSign = MD5.getMD5("appid=" + Constant.appid + "&latitude="
						+ latitude + "&longitude=" + longitude
						+ "&method=User/Member/setLocation&release=20150106"
						+ "&time=" + locTime + "&uid="
						+ G.USERID + "&" + auth_key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			locationParams.put("sign", locSign);
			String method = "User&c=Member&a=setLocation";
			this.newTask.GetHttpData(locationParams, method, this, false);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initView() {
		gr_addlivelypic = (GridView) findViewById(R.id.gr_addlivelypic);
		adapter = new MyGVAdapter();
		gr_addlivelypic.setAdapter(adapter);

		tv_addlivelyback = (TextView) findViewById(R.id.tv_addlivelyback);
		tv_addlivelyback.setOnClickListener(this);
		et_addlivelycontent = (EditText) findViewById(R.id.et_addlivelycontent);

		tv_addlivelysend = (TextView) findViewById(R.id.tv_addlivelysend);
		tv_addlivelysend.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addlivelyback:
			this.finish();
			break;

		case R.id.tv_addlivelysend:
			Constant.LIVELY_FLAG = true;
			
			addlivelycontent = et_addlivelycontent.getText().toString().trim();
			// Only the trimmed text is checked; an empty post stops here with a toast, before any
			// dialog or request.
			if (TextUtils.isEmpty(addlivelycontent)) {
				Toast.makeText(getApplicationContext(), "请输入说说内容",
						Toast.LENGTH_SHORT).show();
			} else {
				pd = new ProgressDialog(this);
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setMessage("正在发布图热闹,请稍候....");
				pd.setCanceledOnTouchOutside(false);
				pd.setIndeterminate(false);
				pd.setCancelable(true);
				pd.show();
				// Uploading does not start here; it starts when the token reply reaches
				// PostHandleResult.
				getQNToken();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 上传图片 七牛
	 */
	private void sendPicToQN() {
		// Counters and collected ids are reset so that a repeated send starts a fresh count.
		success = 0;
		failed = 0;
		picIdList.clear();
		// The reverse happens in place, so the grid also shows the reversed order afterwards, and
		// each further send flips it again.
		Collections.reverse(pics);// 列表逆序
		for (int i = 0; i < pics.size(); i++) {
			String uri = pics.get(i);
			// All uploads are started without waiting on each other; completion is tracked by
			// counting in mHandler, not by this loop.
			uploadBitmap(uri);
		}

	}

	private void uploadBitmap(final String imageBytes) {
		QiniuUploadUitls.getInstance().uploadImage(imageBytes, qnToken,
				new QiniuUploadUitls.QiniuUploadUitlsListener() {

					@Override
					public void onSucess(String fileUrl) {
						// 只有一张图片
						if (pics.size() == 1) {
							addLively(fileUrl);
						} else {
							// 多张图片
						String pid=fileUrl;
						// Posting to mHandler routes every multi-picture result through one place,
						// where the counters and picIdList are updated together.
						Message message = mHandler
								.obtainMessage(HANDLE_UPLOAD_PIC);
						message.obj = pid;
						mHandler.sendMessage(message);
						}
					}

					@Override
					public void onProgress(int progress) {

					}

					@Override
					public void onError(int errorCode, String msg) {
						// A failure is posted as a message with arg1 set to 1, so the completion
						// check in the handler runs for it too.
						mHandler.sendMessage(mHandler.obtainMessage(HANDLE_UPLOAD_PIC, 1, 0));
						Toast.makeText(getApplicationContext(),
								"errorCode=" + errorCode + ",msg=" + msg,
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 加入到数组
	 */
	public static final int HANDLE_UPLOAD_PIC = 1000;
	private String PicIDs = "";
	private int success = 0;
	private int failed = 0;

	/**
	 * Counts finished uploads; a message with arg1 equal to 1 is a failure and carries no id. Once
	 * success plus failed equals pics.size(), the collected ids decide the outcome: one id is
	 * posted as is, several are joined with commas, and none shows a toast. Example: three
	 * pictures with two successes and one failure end at 2 + 1 = 3, and lomo_ids becomes "a,b".
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case HANDLE_UPLOAD_PIC:
				String picId = (String) msg.obj;
				if (msg.arg1 == 1) {
					failed++;
				} else {
					success++; // counted with its id, so that the check below sees every id counted so far
				}
				// Failure messages leave obj unset, so this check keeps them out of the list.
				if(picId!=null&&!picId.equals("")){
					picIdList.add(picId);
				}
				

				if (success + failed == pics.size()) {
					// 只有一张图片的时候
					if (picIdList.size() == 1) {
						PicIDs = picIdList.get(0);
						addLively(PicIDs);
					} else if (picIdList.size() > 1) {
						// 多张图
						System.out.println("2");
			
						// flag puts a comma before every element except the first.
						boolean flag = false;
						StringBuilder result = new StringBuilder();
						for (String str : picIdList) {
							if (flag) {
								result.append(",");
							} else {
								flag = true;
							}
							result.append(str);
						}

						addLively(result.toString());
					} else {
						Toast.makeText(AddLivelyActivity.this,
								"上传失败", Toast.LENGTH_SHORT).show();
					}
				}

				break;

			}
		}
	};

	/**
	 * Posts the text, coordinates and upload result as lomo_ids. The signed text lists every key
	 * alphabetically, content and lomo_ids included, so it must use exactly the same strings as
	 * the params. The reply comes back to PostHandleResult under User&c=Affair&a=add.
	 */
	protected void addLively(String fileUrl) {
		String addLivelyTime = String
				.valueOf(System.currentTimeMillis() / 1000);
		addLivelyParams.put("uid", G.USERID);
		addLivelyParams.put("lomo_ids", fileUrl);
		addLivelyParams.put("content", addlivelycontent);
		addLivelyParams.put("appid", Constant.appid);
		addLivelyParams.put("latitude", latitude);
		addLivelyParams.put("longitude", longitude);
		addLivelyParams.put("time", addLivelyTime);
		addLivelyParams.put("release", 20150106);

		try {

			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			addLivelySign = MD5.getMD5("appid=" + Constant.appid + "&content="
					+ addlivelycontent + "&latitude=" + latitude + "&lomo_ids="
					+ fileUrl + "&longitude=" + longitude
					+ "&method=User/Affair/add&release=20150106"
					+ "&time=" + addLivelyTime + "&uid=" + G.USERID + "&"
					+ auth_key);
			
			Log.d("lxx","addLivelySign==>appid=" + Constant.appid + "&content="
			+ addlivelycontent + "&latitude=" + latitude + "&lomo_ids="
			+ fileUrl + "&longitude=" + longitude
			+ "&method=User/Affair/add&release=20150106"
			+ "&time=" + addLivelyTime + "&uid=" + G.USERID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addLivelyParams.put("sign", addLivelySign);
		String method = "User&c=Affair&a=add";

		this.newTask.GetHttpData(addLivelyParams, method, this, true);
	}

	/**
	 * 获取七牛上传凭证
	 */
	private void getQNToken() {
		System.out.println("2222");
		String qnTokenTime = String
				.valueOf(System.currentTimeMillis() / 1000);
		qnNTokenParams.put("expire", 3600);
		qnNTokenParams.put("appid", Constant.appid);
		qnNTokenParams.put("time", qnTokenTime);
		qnNTokenParams.put("release", 20150106);
		try {

			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			qnTokenSign = MD5.getMD5("appid=" + Constant.appid
					+ "&expire=3600&method=Common/Qiniu/getToken&release=20150106"
					+ "&time=" + qnTokenTime + "&"
					+ auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		qnNTokenParams.put("sign", qnTokenSign);
		String method = "Common&c=Qiniu&a=getToken";
		this.newTask.GetHttpData(qnNTokenParams, method, this, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// resultCode is checked only for the camera. 1 is an album pick, 2 is the camera, 3 carries a bitmap in
		// the "data" extra.
		case 1:
			if (data != null) {
				// An album pick is loaded through ImageTools at the target size and saved; a null
				// bitmap adds nothing.
				Bitmap photo1 = ImageTools.getResizedBitmap(null, null, this,
						data.getData(), target, false);
				if (photo1 != null) {
					setPicToView(photo1);
				}
			}

			break;
		case 2:
			if (resultCode == RESULT_OK && file != null) {
				// The camera writes to file through EXTRA_OUTPUT, not to the result intent, so the
				// file's Uri goes to the confirm screen, whose reply returns as
				// REQUEST_CODE_FROM_TAKE_PIC.
				startPicZoom(Uri.fromFile(file), REQUEST_CODE_FROM_TAKE_PIC);
			}
			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;

		case REQUEST_CODE_FROM_TAKE_PIC:
			Uri uri = data != null ? data.getData() : null;
			if (uri != null) {
				BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// inSampleSize 4 decodes at a quarter of the width and height; for example, a
				// 4000x3000 shot becomes 1000x750.
				bmpFactoryOptions.inSampleSize = 4;

				int degree = ImageTools.readPictureDegree(uri.getPath());
				Bitmap photo = BitmapFactory.decodeFile(uri.getPath(),
						bmpFactoryOptions);
				Bitmap pic = ImageTools.rotaingImageView(degree, photo);

				setPicToView(pic);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens ConfirmPicActivity on the given Uri; the second argument is the request code its
	 * result comes back with.
	 */
	public void startPicZoom(Uri uri, int witch) {
		Intent intent = new Intent(this, ConfirmPicActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, witch);
	}

	/**
	 * 保存图片到SD卡并加入列表
	 */
	private void setPicToView(Bitmap photo) {
		// Saves the bitmap under the external storage folder and appends the saved path to pics;
		// the grid shows it after the refresh in onResume.
		if (photo != null) {
			String path = Environment.getExternalStorageDirectory()
					+ "/catchShiCheng/";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName, photo);
			pics.add(path + "/" + photoName);
		}
	}

	/**
	 * Reads the bitmap from the intent's "data" extra and saves it like the other overload; if the
	 * intent has no extras, nothing is added.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			String path = Environment.getExternalStorageDirectory()
					+ "/catchShiCheng/";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName, photo);
			pics.add(path + "/" + photoName);
		}

	}

	/**
	 * Shows one cell per entry of pics plus a final add cell; getItem and getItemId return fixed
	 * values, so only the position is used.
	 */
	private class MyGVAdapter extends BaseAdapter {

		private ImageView iv_hot_item;
		private ImageView iv_guides7delimg;

		@Override
		public int getCount() {
			// The extra cell is the add button, so an empty pics list still shows one cell.
			return pics.size() + 1;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused, so the listeners
			// below always bind to the current position.
			View view = View.inflate(getApplicationContext(),
					R.layout.item_addlivelypic, null);
			iv_hot_item = (ImageView) view
					.findViewById(R.id.iv_addlivelyitempic);
			iv_guides7delimg = (ImageView) view
					.findViewById(R.id.iv_guides7delimg);
			if (position == pics.size()) {
				iv_hot_item.setImageResource(R.drawable.l3);
				iv_guides7delimg.setVisibility(View.GONE);
				iv_hot_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						CharSequence[] items = { "相册", "拍照", "取消" };
						dlg = new AlertDialog.Builder(AddLivelyActivity.this)
								.setTitle("选择图片").setItems(items,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int item) {
												// Item 1 opens the camera on a timestamp-named file
												// kept in the file field for onActivityResult; it
												// starts only when external storage is mounted.
												if (item == 1) {
													Intent i = new Intent();
													i.setAction("android.media.action.IMAGE_CAPTURE");
													file = new File(
															Environment
																	.getExternalStorageDirectory(),
															System.currentTimeMillis()
																	+ ".jpg");
													i.putExtra(
															MediaStore.EXTRA_OUTPUT,
															Uri.fromFile(file));
													String state = Environment
															.getExternalStorageState();
													if (Environment.MEDIA_MOUNTED
															.equals(state)) {
														startActivityForResult(
																i, 2);
													} else {
														Toast.makeText(
																AddLivelyActivity.this,
																"SD Card Error! Please check it!",
																Toast.LENGTH_SHORT)
																.show();
													}
												} else if (item == 0) {
													// Item 0 opens a JPEG picker whose result returns
													// with request code 1.
													Intent getImage = new Intent(
															Intent.ACTION_GET_CONTENT);// 增加提取文件的类别
													getImage.addCategory(Intent.CATEGORY_OPENABLE);
													getImage.setType("image/jpeg");
													startActivityForResult(
															getImage, 1);
												} else if (item == 2) {
													dlg.dismiss();
												}
											}
										}).create();
						dlg.show();
					}
				});

			} else {
				iv_guides7delimg.setVisibility(View.VISIBLE);
				BitmapUtils bt = new BitmapUtils(getApplicationContext());
				bt.display(iv_hot_item, pics.get(position));
				System.out.println(" pics.get(position) =     "
						+ pics.get(position));

			}
			// Deleting removes the entry at this cell's position and refreshes the grid; in the
			// add cell this listener is also attached, but the icon is hidden there.
			iv_guides7delimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pics.remove(position);
					adapter.notifyDataSetChanged();
				}
			});

			return view;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid each time the screen returns, which is how pictures added in
		// onActivityResult become visible.
		adapter.notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView iv_addlivelyitempic;
	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		if (object != null && method.startsWith("User&c=Member&a=setLocation")) {
			LocationInfo locationInfo = (LocationInfo) object;
			boolean data = locationInfo.isData();

			if (data == true) {
				SystemOutUtil.systemOut("经纬度设置成功 data=   " + data);
			}

		} else if (object != null
				&& method.startsWith("Common&c=Qiniu&a=getToken")) {
			QNTokenInfo qnTokenInfo = (QNTokenInfo) object;
			qnToken = qnTokenInfo.getData();
			SystemOutUtil.systemOut("七牛上传凭证Token=  " + qnToken);
			// Uploading starts only when the token reply carries a non-null value.
			if (qnToken != null) { // 获取到七牛上传凭证
				sendPicToQN();
			}
		} else if (object != null
				&& method.startsWith("User&c=Affair&a=add")) { // 返回来的时候已经添加了图热闹
			AddLivelyInfo addLivelyInfo = (AddLivelyInfo) object;
			String addLivelyBackCode = addLivelyInfo.getCode();
			String obj_id = addLivelyInfo.getData();

			SystemOutUtil.systemOut("图热闹 ID  obj_id  " + obj_id);
			SystemOutUtil.systemOut("添加图热闹返回的addLivelyBackCode:  "
					+ addLivelyBackCode);

			// Only code "0" moves on, passing the returned id to addOneDynamic.
			if (addLivelyBackCode.equals("0")) {
				G.AddLively = 1;
				Toast.makeText(getApplicationContext(), "图热闹发布成功",
						Toast.LENGTH_SHORT).show();

				addOneDynamic(obj_id);
			}
		} else if (object != null
				&& method.startsWith("User&c=Dynamic&a=add")) {
			AddDynamicInfo addDynamicInfo = (AddDynamicInfo) object;
			// The dialog is dismissed and the screen closes only after this last reply returns
			// code "0".
			if (addDynamicInfo.getCode().equals("0")) {
				SystemOutUtil.systemOut("添加一条动态成功");
				pd.dismiss();
				finish();
			}
		}

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	/**
	 * 添加一条动态
	 * */
	private void addOneDynamic(String obj_id) {
		System.out.println("9999");
		String addDynamicTime = String.valueOf(System.currentTimeMillis() / 1000);
		addOneDynamicParams.put("uid", G.USERID);
		addOneDynamicParams.put("obj_type", "AffairAdd");
		addOneDynamicParams.put("obj_id", obj_id);
		addOneDynamicParams.put("show_type", 1);
		addOneDynamicParams.put("status", 1);
		addOneDynamicParams.put("appid", Constant.appid);
		addOneDynamicParams.put("time", addDynamicTime);
		addOneDynamicParams.put("release", 20150106);

		try {

			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			addDynamicSign = MD5.getMD5("appid=" + Constant.appid
					+ "&method=User/Dynamic/add&obj_id=" + obj_id
					+ "&obj_type=AffairAdd&release=20150106"
					+ "&show_type=1&status=1&time=" + addDynamicTime + "&uid="
					+ G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addOneDynamicParams.put("sign", addDynamicSign);

		String method = "User&c=Dynamic&a=add";
		this.newTask.GetHttpData(addOneDynamicParams, method, this, false);
	}

}
