/*
 * Lets the user write and publish a forum thread in the board whose id arrives in the launching
 * intent as "fid". On creation it fetches that board's thread categories into a spinner. Photos
 * are taken with the camera and confirmed in ConfirmPicActivity, or picked from the gallery; each
 * is scaled, saved to external storage and listed in a grid. Publishing uploads every saved image,
 * and mHandler counts the finished uploads; once the count equals pics.size(), the returned
 * attachment ids are joined with "|" and the thread is posted, or it is posted at once if there
 * are no pictures. Every request carries an MD5 signature of a query string built in the same
 * field order as its body parameters.
 */
package com.evsanor.singapore.activity;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.NewTopicJson;
import com.evsanor.singapore.bean.SpinnerData;
import com.evsanor.singapore.bean.SpinnerDataJson;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.ImageTools;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.ToastUtils;
import com.evsanor.singapore.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTopicActivity extends BaseActivity implements View.OnClickListener {
	private GridView gr_addlivelypic;
	private MyGVAdapter adapter;
	private File file;
	public static final int REQUEST_CODE_FROM_ALBUM_ZOOM = 2205;// 从相册截图
	/**
	 * Request code under which ConfirmPicActivity returns the confirmed camera photo;
	 * onActivityResult decodes it from the returned uri's path.
	 */
	public static final int REQUEST_CODE_FROM_TAKE_PIC = 2207;// 取照
	private ImageView iv_paizhao,iv_xiangce;
	
	private TextView tv_tzxqback,tv_fabu;
	private Spinner spinner;
	private EditText et_biaoti,et_neirong;
	private CheckBox cb_fenxiang;
	/**
	 * Passed to ImageTools.getResizedBitmap as the size target when a gallery image is loaded.
	 */
	private static final int target = 800; // 对图片进行分辨率的压缩标准
	private String fid;//帖子板块
	private Bitmap bitmap;
	/**
	 * Parallel to spinnerStr: index 0 holds the placeholder, and every fetched category adds its
	 * name and id at the same index, so a spinner position is also an index into this list.
	 */
	private ArrayList<String> spinnerID;// 帖子的type 按照顺序添加id到这个数组中,根据位置查询id
	private ArrayList<String> spinnerStr;// 帖子主题
	private LinearLayout topictype;
	/**
	 * Empty means no category chosen; it is sent as-is in the typeid field.
	 */
	private String typeid = "";
	byte[] imagebyte;
	private final int SYS_INTENT_REQUEST = 65281;
	private final int CAMERA_INTENT_REQUEST = 65282;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_topic);
		httpUtils = new HttpUtils();
		fid=getIntent().getStringExtra("fid");
		// The placeholder entries are added before the fetch, so the fetched categories start at
		// index 1 in both lists.
		spinnerID = new ArrayList<String>();
		spinnerID.add("");
		spinnerStr = new ArrayList<String>();
		spinnerStr.add("主题分类");
		// The request is asynchronous, and its callback uses topictype, which initView assigns.
		getSpinnerData();
		initView();
	}

	/**
	 * @fid 板块id 获取spinner数据
	 */
	private void getSpinnerData() {		
		// Posts get_postinfo_by_fid for the board. On success each category is appended to the
		// spinner lists and the category row is shown, or hidden if the list is empty; a network
		// failure is ignored and the row keeps its layout state.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("method", "get_postinfo_by_fid");
		params.addBodyParameter("module", "forum");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri", Constant.uri);
		// Signature input: the same fields as the body, in the same order, with
		// oauth_signature=testsecret appended; its MD5 is sent as oauth_signature.
		String str="fid="+fid+"&method=get_postinfo_by_fid&module=forum&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String resultstr=null;
		try {
			// If hashing throws, resultstr stays null and the request is still sent with it.
			resultstr=MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature",resultstr);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params,new RequestCallBack<String>() {				
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;		
						Log.d("lx", "发布新帖..result.."+result);
						if (result != null) {								
							SpinnerDataJson spinnerDataJson = JSONObject.parseObject(result, SpinnerDataJson.class);
							if (spinnerDataJson.getData() != null) {
								List<SpinnerData> spinnerDataList = spinnerDataJson.getData().getData();
								Log.d("lx", "发布新帖..spinnerDataList是否为空.."+spinnerDataList);
								if (spinnerDataList != null&&spinnerDataList.size()>0) {
									for (int i = 0; i < spinnerDataList.size(); i++) {
										String spinnerTheme = spinnerDataList.get(i).getName();// 帖子主题
										Log.d("lx", "spinnerTheme-->"+spinnerTheme);
										String typeid = spinnerDataList.get(i).getId();// 帖子id
										Log.d("lx", "typeid-->"+typeid);
										// Entries lacking either a name or an id are skipped, so
										// spinnerStr and spinnerID always grow together and stay
										// index-aligned.
										if(spinnerTheme!=null&&!spinnerTheme.equals("")&&typeid!=null&&!typeid.equals("")){
											spinnerStr.add(spinnerTheme);
											spinnerID.add(typeid);
										}										
									}
									// Shown only when the server returned at least one category.
									topictype.setVisibility(View.VISIBLE);
								}else{
									Log.d("lx", "主题类型为空...");
									topictype.setVisibility(View.GONE);
								}								
							}

						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	private void initView() {
		gr_addlivelypic = (GridView) findViewById(R.id.gr_addlivelypic);
		adapter = new MyGVAdapter();
		gr_addlivelypic.setAdapter(adapter);
		topictype=(LinearLayout)findViewById(R.id.topictype);
		tv_tzxqback=(TextView) findViewById(R.id.tv_tzxqback);
		tv_tzxqback.setOnClickListener(this);
		
		tv_fabu=(TextView)findViewById(R.id.tv_fabu);
		tv_fabu.setOnClickListener(this);
		spinner = (Spinner) findViewById(R.id.spinner);
		et_biaoti = (EditText) findViewById(R.id.et_biaoti);
		et_neirong=(EditText)findViewById(R.id.et_neirong);
		cb_fenxiang = (CheckBox) findViewById(R.id.cb_fenxiang);
		iv_paizhao=(ImageView)findViewById(R.id.iv_paizhao);
		iv_paizhao.setOnClickListener(this);
		iv_xiangce=(ImageView)findViewById(R.id.iv_xiangce);
		iv_xiangce.setOnClickListener(this);
		// 发帖子 spinner的适配
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				NewTopicActivity.this, android.R.layout.simple_spinner_item,
				spinnerStr);
		spinner.setAdapter(adapter);// 加载数据源
		spinner.setVisibility(View.VISIBLE);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int item, long arg3) {
				// Position 0 is the placeholder. Example: categories A (id "5") and B (id "7")
				// give spinnerStr ["主题分类","A","B"] and spinnerID ["","5","7"], so choosing
				// position 2 sets typeid "7".
				if (item == 0) {
					typeid = "";
				} else {
					typeid = spinnerID.get(item);//typeid
				}
			}

		});
	}
	/**
	 * Left empty; this screen handles its responses in the request callbacks instead.
	 */
	@Override
	public void PostHandleResult(String method, Object object,HashMap<String, Object> inputParams) {
		
	}

	@Override
	public void GetHandleResult(String method, Object object) {
		
	}
	ProgressDialog dialog;
	private Bitmap output;
	/**
	 * Paths of the saved images in the order they were added; both the grid and the upload loop
	 * read this list.
	 */
	private ArrayList<String> pics = new ArrayList<String>();
	FileOutputStream outputStream = null;
	private HttpUtils httpUtils;
	/**
	 * Filled in the order the upload responses arrive, which need not match the order of pics.
	 */
	private List<String> aids = new ArrayList<String>();// 附件ids
	private String testfileName;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_tzxqback://返回
			finish();
			break;
		case R.id.tv_fabu://发布
			// Only the title is required; the content may be empty.
			if(TextUtils.isEmpty(et_biaoti.getText().toString())){
				Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			}else{
				dialog();
				// Every upload starts at once, and none of them calls postNewTopic itself;
				// mHandler does that after the last one reports back.
				if (pics != null&& pics.size() > 0) {
					for (int i = 0; i < pics.size(); i++) {
						uploadImage(pics.get(i));
					}
				}else{
					postNewTopic();
				}
				Tools.hideSoftInput(NewTopicActivity.this,et_biaoti);
			}			
			break;
		case R.id.iv_paizhao://拍照
			Intent i = new Intent();// 创建Intent对象
			i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// 设置Intent的动作
			// Kept in a field so that onActivityResult can pass this same file to
			// ConfirmPicActivity after the camera returns.
			file = new File(Environment.getExternalStorageDirectory(), System
					.currentTimeMillis() + ".jpg");
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			String state = Environment.getExternalStorageState();// 判断是否存在sd卡
			// The camera is started only if external storage is mounted, since the photo is
			// written there.
			if (!Environment.MEDIA_MOUNTED.equals(state)) {// 不存在
				Toast.makeText(this, "SD Card Error! Please check it!",
						Toast.LENGTH_SHORT).show();
			} else {// 存在
				startActivityForResult(i, 2);
			}
			break;
		case R.id.iv_xiangce://相册
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
			getImage.addCategory(Intent.CATEGORY_OPENABLE);
			getImage.setType("image/jpeg");
			startActivityForResult(getImage, 1);// 手机相册
			break;
		}
	}
	private void dialog() {
		dialog = new ProgressDialog(NewTopicActivity.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		dialog.setMessage("正在上传数据请稍候....");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setIndeterminate(false);// 设置进度条是否显示进度
		// The back key can cancel the dialog, but touching outside it cannot.
		dialog.setCancelable(true);// 设置进度条是否可以按退回键取消
		dialog.show();
	}

	/** 发布帖子 */
	private void postNewTopic() {		
		// Sends do_newthread with the joined attachment ids (empty if there were no pictures), the
		// content, the title, the board and the category. Any non-null response closes the dialog
		// and the screen; a network failure only dismisses the dialog and shows a toast, so the
		// user stays on the screen and can publish again.
		Log.d("lx", "postNewTopic...");
		Log.d("lx", "attachid.toString()--->" +attachid.toString());
		RequestParams params = new RequestParams();
		params.addBodyParameter("_attachids", attachid.toString());//附件id
		params.addBodyParameter("_message", et_neirong.getText().toString());
		params.addBodyParameter("_subject", et_biaoti.getText().toString());
		params.addBodyParameter("fid", fid);//板块id
		params.addBodyParameter("method", "do_newthread");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);	
		params.addBodyParameter("typeid", typeid);	
		params.addBodyParameter("uri", Constant.uri);
		// The raw title and content text go into the signature string in the same order as the
		// body fields.
		String str="_attachids="+attachid.toString()+"&_message="+et_neirong.getText().toString()+"&_subject="+et_biaoti.getText().toString()+"&fid="+fid+"&method=do_newthread&module=thread&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&typeid="+typeid+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String resultstr=null;
		try {
			resultstr=MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature",resultstr);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params,new RequestCallBack<String>() {				
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;		
						Log.d("lx", "fabu...result"+result);
						if (result != null) {
							NewTopicJson newTopicJson = JSONObject.parseObject(result, NewTopicJson.class);
							// Error code "0" counts as success; any other code shows the failure
							// toast, but the screen still closes below.
							if (newTopicJson.getError().getCode().equals("0")) {
								if(newTopicJson.getData()!=null){
									String topic_id = newTopicJson.getData().getTid();
								}
							} else{
								ToastUtils.show(NewTopicActivity.this,"网络异常,发表失败..");
							}
							dialog.dismiss();
							finish();//关闭本页面																		
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d("lx", "发布失败...");
						dialog.dismiss();
						ToastUtils.show(NewTopicActivity.this,"网络异常,发表失败..");
					}
				});
	}
	/**
	 * What == 0 is sent once per finished upload, whether it succeeded, returned unparseable JSON,
	 * or failed on the network. The count can therefore reach pics.size() and the thread still
	 * gets posted; a failed image just adds no id.
	 */
	Handler mHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				uploadedCount++;
				// 所有图片都上传完后拼接附件id并发帖
				if(pics.size()==uploadedCount){

				Log.d("lx","pics.length-->"+pics.size()+"--aids.length--"+aids.size());
					if(aids!=null&&aids.size()>0){
						for(int i=0;i<aids.size();i++){
							// Each id except the last is followed by "|", so the result has no
							// trailing separator.
							if(i<aids.size()-1){
							attachid.append(aids.get(i)+"|");	
							}else{
								attachid.append(aids.get(i));
							}
						}
					}
				Log.d("lx", "拼接的attachid..."+attachid.toString());
				postNewTopic();		
				}
				break;

			default:
				break;
			}			
		}
	};
	private StringBuffer attachid=new StringBuffer("");
	int uploadedCount = 0;

	/**
	 * Uploads one file as the multipart field "Filedata" with do_uploadimage and reads the
	 * attachment id from data.aid in the JSON response.
	 */
	public void uploadImage(String filePath) {
		Log.d("lx", "uploadImage...");
		RequestParams params = new RequestParams();
		Log.d("lx", "板块id--fid-->"+fid);
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("Filedata",new File(filePath));
		params.addBodyParameter("method", "do_uploadimage");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri", Constant.uri);
		
		// The file field is not part of the signature string; only the text fields are signed.
		String str="fid="+fid+"&method=do_uploadimage&module=thread&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String resultstr=null;
		try {
			resultstr=MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature",resultstr);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params,new RequestCallBack<String>() {				
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;		
						Log.d("lx", "附件上传...result"+result);
						if (result != null) {
							Log.d("lx", "上传成功....");
							try {
								org.json.JSONObject obj = new org.json.JSONObject(result);
								org.json.JSONObject data=obj.getJSONObject("data");
								String aid = data.getString("aid");// 附件id
								aids.add(aid);
								mHandler.sendMessage(mHandler.obtainMessage(0));
							} catch (Exception e) {
								e.printStackTrace();
								// A response that cannot be parsed still counts as a finished
								// upload, so the thread post is not held back.
								mHandler.sendMessage(mHandler.obtainMessage(0));
							}
							
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d("lx", "附件上传失败...");
						ToastUtils.show(NewTopicActivity.this,"附件上传失败");
						// A failed upload still counts as finished; the thread is posted with the
						// ids that did arrive.
						mHandler.sendMessage(mHandler.obtainMessage(0));
					}
				});
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is a gallery pick and is resized to target. Request 2 is the camera: its saved
		// file goes to ConfirmPicActivity. REQUEST_CODE_FROM_TAKE_PIC decodes the confirmed file,
		// and request 3 takes a bitmap from the result's "data" extra.
		switch (requestCode) {

		case 1:// 相册
			if (data != null) {
				Bitmap photo = ImageTools.getResizedBitmap(null, null, this,
						data.getData(), target, false);

				if (photo != null) {
					setPicToView(photo);
				}
			}
			break;

		case 2:// 照相
			if (resultCode == RESULT_OK) {
				startPicZoom(Uri.fromFile(file), REQUEST_CODE_FROM_TAKE_PIC);
			}
			break;

		case 3:
			if (data != null){
			setPicToView(data);}
			break;
		case REQUEST_CODE_FROM_TAKE_PIC:// 从照相截图

			Uri uri = data != null ? data.getData() : null;

			if (uri != null) {

				BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// Decodes every fourth pixel in each direction, e.g. a 4000x3000 photo loads as
				// 1000x750.
				bmpFactoryOptions.inSampleSize = 4;

				// The degree read for this path and the decoded bitmap both go to
				// ImageTools.rotaingImageView before the picture is saved.
				int degree = ImageTools.readPictureDegree(uri.getPath());

				Bitmap photo = BitmapFactory.decodeFile(uri.getPath(),
						bmpFactoryOptions);
				Bitmap pic = ImageTools.rotaingImageView(degree, photo);
				setPicToView(pic);

			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens ConfirmPicActivity for the image uri; its result comes back to onActivityResult under
	 * the given request code.
	 */
	public void startPicZoom(Uri uri, int witch) {
		Intent intent = new Intent(this, ConfirmPicActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, witch);
	}

	private void setPicToView(Bitmap photo) {
		if (photo != null){
			// Every picture, whatever its source, is saved under the catchShiCheng folder with a
			// name from Tools.createFileName, and that full path is what pics records.
			String path = Environment.getExternalStorageDirectory()+ "/catchShiCheng";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName, photo);
			 
			pics.add(path + "/" + photoName);
			adapter.notifyDataSetChanged();
			}
	}

	private void setPicToView(Intent picdata) {

		Bundle extras = picdata.getExtras();
		if (extras != null) {

			// Reads the bitmap that the returning activity put under the "data" extra.
			Bitmap photo = extras.getParcelable("data");
			String path = Environment.getExternalStorageDirectory()+ "/catchShiCheng";
			String photoName = Tools.createFileName();
			Tools.savePhotoToSDCard(path, photoName, photo);
			 
			pics.add(path + "/" + photoName);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Shows one cell per path in pics, each with a delete icon that removes that path from the
	 * list.
	 */
	private class MyGVAdapter extends BaseAdapter {
		private ImageView iv_hot_item;
		private ImageView iv_guides7delimg;

		@Override
		public int getCount() {
			return pics.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is not reused; a new cell is inflated on every call.
			View view = View.inflate(getApplicationContext(),R.layout.item_addlivelypic, null);
			iv_hot_item = (ImageView) view.findViewById(R.id.iv_addlivelyitempic);
			iv_guides7delimg = (ImageView) view.findViewById(R.id.iv_guides7delimg);
			iv_guides7delimg.setVisibility(View.VISIBLE);
			BitmapUtils utils = new BitmapUtils(getApplicationContext());
			utils.display(iv_hot_item, pics.get(position));
			
			System.out.println(" pics.get(position) =     " + pics.get(position));
			iv_guides7delimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the path is removed, and the saved file stays on storage. Later paths
					// shift down one index, and the grid is rebuilt so each cell gets its new
					// position.
					pics.remove(position);
					adapter.notifyDataSetChanged();
				}
			});
			return view;
		}
	}
	
}
