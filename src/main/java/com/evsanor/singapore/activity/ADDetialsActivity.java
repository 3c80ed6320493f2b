/*
 * Shows one forum thread: its title, counters, author, body, attached images, like list and a
 * paged list of replies, plus menus for replying, posting, reporting, favouriting and copying a
 * link. onCreate reads the thread and forum ids from the launching intent and calls
 * reqestInfoServer. When that succeeds it fills the header and then starts the follow-up requests:
 * like list and like state, author follow state and token, classification, post types, and the
 * first page of replies. The like requests go through the inherited newTask and come back in
 * PostHandleResult; every other request uses xUtils HttpUtils callbacks. Almost every request
 * carries an MD5 signature built from its parameters in a fixed order.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView.OnFooterRefreshListener;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView.OnHeaderRefreshListener;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.AuthorImageAdapter;
import com.evsanor.singapore.adapter.PingLunAdapter;
import com.evsanor.singapore.bean.AdJson;
import com.evsanor.singapore.bean.AdJsonData;
import com.evsanor.singapore.bean.Attachment;
import com.evsanor.singapore.bean.Classified;
import com.evsanor.singapore.bean.DZgetUid;
import com.evsanor.singapore.bean.DZgetUidJson;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.GGModeDataInfo;
import com.evsanor.singapore.bean.SupportInfo;
import com.evsanor.singapore.bean.TZInfoBean;
import com.evsanor.singapore.bean.TZInfoJson;
import com.evsanor.singapore.bean.TZPingLun;
import com.evsanor.singapore.bean.TZPingLunJson;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.view.MyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header views and for the rows of both pop-up dialogs, and as
 * the footer listener that loads the next reply page. The fields below hold the paging state, the
 * accumulated replies and the signatures and parameter maps reused by the like and follow
 * requests.
 */
public class ADDetialsActivity extends BaseActivity implements OnClickListener,OnFooterRefreshListener {

	private TextView tv_quxiao, tv_louzhu, tv_pingluncishu, tv_liulancishu, tv_tzxqback;
	private TextView tv_biaoti,tv_tiezifenlei, tv_tousu, tv_username, tv_dingyue, tv_zhengwen, tv_shijian, tv_shenfen, tv_yema;
	private AlertDialog dialog;
	private HttpUtils httpUtils;
	private BitmapUtils bitmapUtils;
	private TZInfoJson tzInfoJson;
	private TZInfoBean tzInfoBean;
	private String tzTitle ,tzFenLei;
	private String tzLiuLanCiShu;
	private String tzPingLunCiShu ;
	private int DingYueTAG = 0;
	/**
	 * Replaced by the attachment list of the parsed thread; each entry becomes one ImageView in
	 * ll_imagelist.
	 */
	private List<Attachment>  attachments = new ArrayList<>();
	/**
	 * Holds only the most recently fetched reply page. AlltzPingLunList accumulates every page
	 * loaded since the last reset.
	 */
	private List<TZPingLun> tzPingLunList;
	private LinearLayout ll_imagelist;
	private PullToRefreshView pull_refresh_view;
	private String imageUrl;

	private ImageView iv_icon;
	private GGModeDataInfo ggModeDataInfo;
	private String tid;
	private String fid;
	/**
	 * 1-based reply page number. Every path that clears AlltzPingLunList also resets it to 1, and
	 * onFooterRefresh increments it before each request.
	 */
	private int page = 1;
	/**
	 * Sent as the "only" parameter: 0 asks for all replies, 1 for the author's replies only.
	 * iv_zhikanlouzhu toggles between the two.
	 */
	private int only = 0;
	/**
	 * Reply order sent to the server. Only ll_zuixinhuifu changes it, and only from "ASC" to
	 * "DESC"; nothing in this class switches it back.
	 */
	private String sort = "ASC";
	private ProgressDialog pd;
	private ListView lv_allpinglun;
	private PingLunAdapter pingLunAdapter;
	/**
	 * Backing list handed to pingLunAdapter. Pages are appended in the order they arrive.
	 */
	private List<TZPingLun> AlltzPingLunList = new ArrayList<>();
	private EditText et_huifu;
	private RelativeLayout relativeLayout;
	private LinearLayout ll_gengduo;
	private LinearLayout classfid_layout;
    private ImageView	iv_fatie;
	private ImageView iv_fenxiang;
	private ImageView iv_zhikanlouzhu;
	private LinearLayout ll_huifu, ll_space, ll_huifu2;
	private LinearLayout ll_shoucang, ll_zuixinhuifu, ll_fuzhilianjie, ll_fanhuibankuai;
	private String sign;
	private int supportCount;
	/**
	 * Mirrors the server's like state for the current user. onClick uses it to choose between
	 * support and unSupport, and PostHandleResult updates it and the iv_dianzan drawable.
	 */
	private boolean checkSupportStatusData;
	private ImageLoader imageLoader;
	private String signSupport;
	private String signUnSupport;
	private AuthorImageAdapter authorImageAdapter;
	private ScrollView scrollview;
	private LinearLayout peopel_layout;
	private TextView tv_people;
	private List<String> spinnerStr = new ArrayList<>();
	private List<String> spinnerID = new ArrayList<>();
	private ImageView iv_dianzan;
	private LinearLayout linearLayout;
	private String token_uid;
	/**
	 * These four maps are reused across calls. Each request overwrites the same keys, including a
	 * fresh time and sign, before the map is sent.
	 */
	private HashMap<String, Object> CKsupportParams = new HashMap<>();
	private HashMap<String, Object> supportParams = new HashMap<>();
	private HashMap<String, Object> nuSupportParams = new HashMap<>();
	private HashMap<String, Object> SupportdetailParams = new HashMap<>();
	private List<String> nicknamelist = null;
	private String authorid;
	private String checkAttentionSign;
	/**
	 * Set by louzhudingyue and by a successful follow request. While true, tapping tv_dingyue
	 * sends nothing.
	 */
	private boolean checkAttention;
	private String attentionSign;
	private AlertDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ggwebview);
		// The xUtils client is built with a 60000 ms timeout and shared by every direct HTTP
		// request in this activity.
		httpUtils = new HttpUtils(60000);
		bitmapUtils = new BitmapUtils(this);
		imageLoader = ImageLoader.getInstance();
		nicknamelist = new ArrayList<>();
		// The launching intent must carry a serialized GGModeDataInfo under this key. tid and fid
		// are read from it at once and used by nearly every request and intent below.
		ggModeDataInfo = (GGModeDataInfo) getIntent().getSerializableExtra("ggModeDataInfo");
		tid = ggModeDataInfo.getTid();
		fid = ggModeDataInfo.getFid();
		// initData starts the asynchronous detail request before initView binds the views. Its
		// callback runs later, after the views exist.
		initData();
		initView();
	}
	private void initData(){
		// Starts as the signed-in user id; getYunUid later replaces it with the token_uid returned
		// for the thread's author.
		token_uid = G.USERID;
		// The spinner is created and shown only once. reqestInfoServer dismisses it on success, on
		// a null result and on failure; it can also be cancelled with back, but not by touching
		// outside.
		if(pd == null){
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在加载数据请稍候....");
			pd.setCanceledOnTouchOutside(false);
			pd.setIndeterminate(false);
			pd.setCancelable(true);
			pd.show();
		}
        reqestInfoServer();
	}

	private void initView() {

		peopel_layout = (LinearLayout)findViewById(R.id.people_layout);
		tv_people = (TextView)findViewById(R.id.tv_people);
		relativeLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
		relativeLayout.setOnClickListener(this);

		classfid_layout = (LinearLayout) findViewById(R.id.classfid_layout);

		tv_tzxqback = (TextView) findViewById(R.id.tv_tzxqback);
		tv_tzxqback.setOnClickListener(this);
		
		ll_gengduo = (LinearLayout) findViewById(R.id.ll_gengduo);
		ll_gengduo.setOnClickListener(this);
		iv_fatie = (ImageView) findViewById(R.id.iv_fatie);
		iv_fatie.setOnClickListener(this);
		iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
		iv_fenxiang.setOnClickListener(this);
		iv_zhikanlouzhu = (ImageView) findViewById(R.id.iv_zhikanlouzhu);
		iv_zhikanlouzhu.setOnClickListener(this);
		tv_dingyue = (TextView) findViewById(R.id.tv_dingyue);
		tv_dingyue.setOnClickListener(this);
        
		scrollview = (ScrollView) findViewById(R.id.scrollview);
        
		tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
		tv_tiezifenlei = (TextView) findViewById(R.id.tv_tiezifenlei);
		tv_liulancishu = (TextView) findViewById(R.id.tv_liulancishu);
		tv_pingluncishu = (TextView) findViewById(R.id.tv_pingluncishu);
		tv_tousu = (TextView) findViewById(R.id.tv_tousu);
		tv_tousu.setOnClickListener(this);
		iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
		iv_dianzan.setOnClickListener(this);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_shenfen = (TextView) findViewById(R.id.tv_shenfen);
		tv_louzhu = (TextView) findViewById(R.id.tv_louzhu);
		tv_shijian = (TextView) findViewById(R.id.tv_shijian);
		tv_zhengwen = (TextView) findViewById(R.id.tv_zhengwen);
		tv_yema = (TextView) findViewById(R.id.tv_yema);
		et_huifu = (EditText) findViewById(R.id.et_huifu);
		// Tapping the reply box opens TZHuiFuActivity for the whole thread (empty pid) with from
		// set to "luntan", and toggles the soft keyboard so it does not stay over the new screen.
		et_huifu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				Intent i = new Intent(ADDetialsActivity.this, TZHuiFuActivity.class);
				i.putExtra("tid", tid);
				i.putExtra("from", "luntan");
				i.putExtra("fid", fid);
				i.putExtra("pid", "");
				startActivity(i);
			}
		});

		lv_allpinglun = (ListView) findViewById(R.id.lv_allpinglun);
		lv_allpinglun.setVisibility(View.VISIBLE);
		// mImageLoader, options and optionsSquare are inherited from BaseActivity. The adapter is
		// created once and its list is swapped through setData.
		if (pingLunAdapter == null) {
			pingLunAdapter = new PingLunAdapter(this, mImageLoader, options, optionsSquare);
			lv_allpinglun.setAdapter(pingLunAdapter);
		}
		// MOVE events are consumed so the list never scrolls on its own. Scrolling is left to the
		// enclosing ScrollView, and the list is given its full height by
		// setListViewHeightBasedOnChildren.
		lv_allpinglun.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
		
		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setLastUpdated(getLastUpdateTime());
		pull_refresh_view.setOnFooterRefreshListener(this);
		// A header pull waits 1 s, then clears the replies, resets page to 1 and requests page 1.
		// The header is marked complete right after the request is sent, not when its reply
		// arrives.
		pull_refresh_view.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pull_refresh_view.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						AlltzPingLunList.clear();
						page = 1;
						requestReaderInfo(1);
						pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
						pull_refresh_view.onHeaderRefreshComplete();
					}
				}, 1000);
				
			}
		});
	}

	/**
	 * Asks the server whether the current user already follows the thread author (authorid), then
	 * sets tv_dingyue to one of its two labels. getYunUid calls it once authorid is known. The
	 * signed string lists appid, attention_id, the method name, release, time and uid, then
	 * appends the MD5 of AUTH_KEY. The whole string is hashed again. The method name is signed but
	 * not sent as a parameter.
	 */
	private void louzhudingyue(){
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", G.USERID);
		requestParams.addBodyParameter("attention_id", authorid);
		requestParams.addBodyParameter("appid",""+Constant.appid);
		// Unix time in seconds. The same value must go into both the time parameter and the signed
		// string, or the signature will not match.
		String time1 = String.valueOf(System.currentTimeMillis() / 1000);
		requestParams.addBodyParameter("time", time1);
		requestParams.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String strCheckAttention = "appid="+Constant.appid+"&attention_id="+authorid+"&method=User/Attention/checkAttention&release=20150106&time="+time1+"&uid="+G.USERID+"&"+auth_key;
			checkAttentionSign = MD5.getMD5(strCheckAttention);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		requestParams.addBodyParameter("sign", checkAttentionSign);
		httpUtils.send(HttpMethod.POST, Constant.CHECKATTENTION, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				SystemOutUtil.systemOut("检查关注失败 arg0 ==="+arg0+" arg1 ==="+arg1); 
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
			    Log.d("lxx", "检查关注成功 result ==="+result);
			    if (result != null) {
					try {
						JSONObject object = new JSONObject(result);
						if (object != null) {
							// The code value is discarded, but getString throws JSONException when
							// "code" is missing. That skips the label update.
							object.getString("code");
							// getBoolean throws when "data" is not a boolean. The exception is
							// caught and the label keeps its layout text.
							checkAttention = object.getBoolean("data");
							Log.d("lxx", "检查关注接口的返回值===》"+checkAttention);
							if (checkAttention) {
								tv_dingyue.setText("已订阅");
							}else {
								tv_dingyue.setText("订阅楼主");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * Fetches the thread detail. The signed string is the parameters in fixed order, ending with
	 * oauth_signature=testsecret, and its MD5 is sent as oauth_signature. The other module/method
	 * requests in this class sign the same way.
	 */
	private void reqestInfoServer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uri", Constant.uri);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("method", "get_thread_details");
		params.addBodyParameter("oauth_key", "testkey");
		String str = "method=get_thread_details&module=thread&oauth_key=testkey&tid="+ tid + "&uri="+ Constant.uri+ "&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpMethod.POST, Constant.TZINFO , params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				String result = arg0.result;
				// The header sections are made visible as soon as any response arrives, even when
				// the result is null and the failure toast is shown.
				LinearLayout ll_fengexian = (LinearLayout) findViewById(R.id.ll_fengexian);
				ll_fengexian.setVisibility(View.VISIBLE);
				RelativeLayout rl_biaoti = (RelativeLayout) findViewById(R.id.rl_biaoti);
				rl_biaoti.setVisibility(View.VISIBLE);
				RelativeLayout rl_authorinfo = (RelativeLayout) findViewById(R.id.rl_authorinfo);
				rl_authorinfo.setVisibility(View.VISIBLE);
				// The listener reads tzInfoBean when tapped, not when attached. It only opens
				// LouZhuActivity if the bean has an author id by then.
				rl_authorinfo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (tzInfoBean.getAuthorid() != null) {
							Intent intent = new Intent();
							intent.putExtra("authorid", tzInfoBean.getAuthorid());
							intent.putExtra("avatar", tzInfoBean.getAvatar());
							intent.putExtra("flag", "0");
							intent.setClass(ADDetialsActivity.this,LouZhuActivity.class);
							startActivity(intent);
						}
					}
				});
				RelativeLayout rl_dianzan = (RelativeLayout) findViewById(R.id.rl_dianzan);
				rl_dianzan.setVisibility(View.VISIBLE);
				if (result != null) {
					// fastjson maps the body onto TZInfoJson; tzInfoBean is set only when that
					// parse returns an object.
					tzInfoJson = com.alibaba.fastjson.JSONObject.parseObject(result, TZInfoJson.class);
					if (tzInfoJson != null) {
						tzInfoBean = tzInfoJson.getData();
					}
					if (tzInfoBean != null) {

						attachments = tzInfoBean.getAttachments();
						if (attachments.size() > 0) {
							ll_imagelist = (LinearLayout) findViewById(R.id.ll_imagelist);
							Display defaultDisplay = getWindowManager().getDefaultDisplay();
							// Each image fills the screen width minus 30 px. For example, a 1080
							// px display gives parentWidth 1050.
							final int parentWidth = defaultDisplay.getWidth() - 30;
							for (int i = 0; i < attachments.size(); i++) {
								imageUrl = attachments.get(i).getAttachment();
								final ImageView imageView = new ImageView(ADDetialsActivity.this);
								// Each view is added to ll_imagelist only when its bitmap finishes
								// loading. Images therefore appear in completion order, and a
								// failed load never adds its view.
								ImageLoader.getInstance().displayImage(imageUrl, imageView,  ImageLoaderOptions.defaultImageOption(), new SimpleImageLoadingListener(){
								    @Override
								    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								        super.onLoadingComplete(imageUri, view, loadedImage);
								        float imageWidth = loadedImage.getWidth();
								        float imageHight = loadedImage.getHeight();
								        // Height keeps the aspect ratio. For an 800×600 bitmap,
								        // scale = 800/600 ≈ 1.333, so height = 1050 / 1.333 ≈
								        // 787.5, truncated to 787.
								        float imageScale = imageWidth/imageHight;
								        float imageParentWidth = parentWidth / imageScale;
								        LayoutParams layoutParams = new LayoutParams(parentWidth, (int) imageParentWidth);
								        layoutParams.bottomMargin = 20;
								        imageView.setLayoutParams(layoutParams);
								        ll_imagelist.addView(imageView);
								    }
								});
								imageView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Tapping an attachment opens it enlarged through
										// setPhoto.
										setPhoto(imageView);
									}
								});
							}
						}
						// Category, view count, reply count and title are written only when
						// non-empty; otherwise the layout's default text stays.
						tzFenLei = tzInfoBean.getName();
						if (tzFenLei != null && !tzFenLei.equals("")) {
							tv_tiezifenlei.setText(tzFenLei);
						}
						tzLiuLanCiShu = tzInfoBean.getViews();
						if (tzLiuLanCiShu != null && !tzLiuLanCiShu.equals("")) {
							tv_liulancishu.setText(tzLiuLanCiShu);
						}
						tzPingLunCiShu = tzInfoBean.getReplies();
						if (tzPingLunCiShu != null && !tzPingLunCiShu.equals("")) {
							tv_pingluncishu.setText(tzPingLunCiShu);
						}
						tzTitle = tzInfoBean.getSubject();
						if (tzTitle != null && !tzTitle.equals("")) {
							tv_biaoti.setText(tzTitle);
						}else {
							// An empty or missing subject is stored as "" so later reads of
							// tzTitle never see null.
							tzTitle = "";
						}
						intiveshare();
						if (tzInfoBean.getAvatar() != null) {
							mImageLoader.displayImage(tzInfoBean.getAvatar(), iv_icon, options);
						}else {
							iv_icon.setBackgroundResource(R.drawable.b8);
						}
						tv_username.setText(tzInfoBean.getAuthor());
						tv_shijian.setText(tzInfoBean.getDateline());
						tv_zhengwen.setText(tzInfoBean.getMessage());
					}
					// These three calls read tzInfoBean (its tid, or its author id in getYunUid),
					// so they run only when the bean was parsed.
					if (tzInfoBean != null) {
						supportDetial();
						getSupportStatus();
						getYunUid(tzInfoBean);
					}
					// Classification, post types and the first reply page are requested even
					// without a parsed bean. The spinner is dismissed as soon as they are sent,
					// not when they finish.
					getClassifiedData();
					getSpinnerData();
					requestReaderInfo(1);
					pd.dismiss();
				}else {
					pd.dismiss();
					Toast.makeText(ADDetialsActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On a failed detail request the spinner is closed without any message.
				pd.dismiss();
			}
		});
	}

	/**
	 * Shows the tapped image enlarged in a dialog. The content view is set after show(), and the
	 * dialog's width matches the image list (screen width minus 30). The image view's drawable
	 * must be a BitmapDrawable for the cast to work. Tapping the enlarged image closes the dialog.
	 */
	protected void setPhoto(ImageView imageView) {
		Toast.makeText(ADDetialsActivity.this, "点击图片退出查看模式", Toast.LENGTH_SHORT).show();
		mDialog = new AlertDialog.Builder(ADDetialsActivity.this).create();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show(); 
		mDialog.setContentView(R.layout.dialog_mine_touxiang); 
		final ImageView imageViews = (ImageView) mDialog.findViewById(R.id.iv_dialog_mine_touxiang);
		final Bitmap image = ((BitmapDrawable) (imageView.getDrawable())).getBitmap();
		if (image != null) {
			imageViews.setImageBitmap(image);
		}
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 30, LayoutParams.WRAP_CONTENT);
		imageViews.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Requests reply page i using the current values of only and sort. The reply is appended to
	 * AlltzPingLunList, and the list height is recomputed. An empty or unparsable page leaves the
	 * list as it was, but the height is still recomputed and the footer is still completed.
	 */
	private void requestReaderInfo(int i) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uri", Constant.uri);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("only",""+only);
		params.addBodyParameter("sort",sort);
		params.addBodyParameter("page",""+i);
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("method", "get_thread_posts");
		params.addBodyParameter("oauth_key", "testkey");
		// only and page are signed as they are sent, as decimal strings; the same values must
		// appear in the body parameters.
		String str = "method=get_thread_posts&module=thread&oauth_key=testkey&only="+only+"&page="+i+"&tid="+ tid + "&sort="+sort + "&uri="+ Constant.uri+ "&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				String result = arg0.result;
				if (result != null) {
					TZPingLunJson tzPingLunJson = com.alibaba.fastjson.JSONObject.parseObject(result, TZPingLunJson.class);
					// Cleared before parsing so that a response without data is not mistaken for
					// the previous page.
					tzPingLunList = null;
					if (tzPingLunJson != null && tzPingLunJson.getData() != null) {
						tzPingLunList = tzPingLunJson.getData().getData();
					}
					if (tzPingLunList != null && tzPingLunList.size() > 0) {
						AlltzPingLunList.addAll(tzPingLunList);
						// The adapter receives the same accumulated list each time, so
						// notifyDataSetChanged redraws every page loaded so far.
						pingLunAdapter.setData(AlltzPingLunList);
						pingLunAdapter.notifyDataSetChanged();
					}
					// The ListView sits inside a ScrollView, so its height must be set explicitly
					// after every change in item count.
					setListViewHeightBasedOnChildren(lv_allpinglun);
				}
				pull_refresh_view.onFooterRefreshComplete();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});

	}

	@Override
	public void PostHandleResult(String data, Object object, HashMap<String, Object> params) {
		if (object != null && data.startsWith("User&c=Affair&a=getSupport")) {
			SupportInfo supportInfo = (SupportInfo) object;
			nicknamelist = supportInfo.getNicknames(); 
			// A total of 0 hides the liker row. parseInt throws if the total is missing or not
			// numeric.
			if (Integer.parseInt(supportInfo.getTotal()) == 0) {
				peopel_layout.setVisibility(View.GONE);
			}else if (nicknamelist != null && nicknamelist.size() > 0) {
				String str ;
				// Nicknames are joined with commas. For example, ["a", "b", "c"] becomes "a,b,c"
				// on the liker row.
				String string = nicknamelist.get(0);
				str =  string; 
				peopel_layout.setVisibility(View.VISIBLE);
				for (int i = 1 ; i < nicknamelist.size() ; i++) {
					str = str + "," + nicknamelist.get(i); 
				}
				tv_people.setText(str);
			}
		}else if (object != null && data.startsWith("User&c=Affair&a=checkSupport")) {
			SupportInfo supportInfo = (SupportInfo) object;
			supportInfo.getCheckSupportStatusCode();
			supportInfo.getCheckSupportStatusMsg();
			checkSupportStatusData = supportInfo.isCheckSupportStatusData();
			// mai17 marks the thread as liked and mai7 as not liked. The flag is set from the
			// server's answer here.
			if (checkSupportStatusData) {
				checkSupportStatusData = true;
				iv_dianzan.setBackgroundResource(R.drawable.mai17);
			}else {
				checkSupportStatusData = false ;
				iv_dianzan.setBackgroundResource(R.drawable.mai7);
			}
		}else if (object != null && data.startsWith("User&c=Affair&a=support")) {
			SupportInfo supportSay = (SupportInfo) object;
			String supportCode = supportSay.getSupportCode();
			// Code "0" means the like was accepted. The liker list is reloaded, and the state and
			// icon switch to liked.
			if (supportCode.equals("0")) {
				supportDetial();
				checkSupportStatusData = true;
				int newSupportCount = supportCount + 1;
				iv_dianzan.setBackgroundResource(R.drawable.mai17);
			}

		}else if (object != null && data.startsWith("User&c=Affair&a=delSupport")) {
			SupportInfo unSupport = (SupportInfo) object;
			String unSupportCode = unSupport.getUnSupportCode();
			unSupport.getUnSupportData();
			unSupport.getUnSupportMsg();
			// Code "0" means the like was removed. The liker list is reloaded, and the state and
			// icon switch to not liked.
			if (unSupportCode.equals("0")) {
				supportDetial();
				checkSupportStatusData = false;
				int newSupportCount = supportCount;
				iv_dianzan.setBackgroundResource(R.drawable.mai7);
			}
		}
	}

	@Override
	public void GetHandleResult(String data, Object object) {}
	/**
	 * Asks whether the current user has liked this thread; the thread's tid is sent as "aid".
	 * tzInfoBean must already be set. The answer arrives in PostHandleResult under the
	 * checkSupport method string.
	 */
	private void getSupportStatus(){
		String cKSupportTime = String.valueOf(System.currentTimeMillis() / 1000);
		String aid = tzInfoBean.getTid();
		CKsupportParams.put("aid", aid);
		CKsupportParams.put("uid", G.USERID);
		CKsupportParams.put("appid", Constant.appid);
		CKsupportParams.put("release", 20150106);
		CKsupportParams.put("time", cKSupportTime);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed string lists the fields (aid, appid, method, release, time, uid) followed
			// by the MD5 of AUTH_KEY. The whole string is hashed again to give sign.
			String strCKsupport = "aid="+aid+"&appid="+Constant.appid+"&method=User/Affair/checkSupport&release=20150106&time="+cKSupportTime+"&uid="+G.USERID+"&"+auth_key;
			sign = MD5.getMD5(strCKsupport);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		CKsupportParams.put("sign", sign);
		String method = "User&c=Affair&a=checkSupport";
		newTask.GetHttpData(CKsupportParams, method, this, false);
	}
	/**
	 * Removes the current user's like. It is signed like getSupportStatus but with the delSupport
	 * method, and PostHandleResult handles the reply.
	 */
	private void unSupport(){
		String unSupportTime = String.valueOf(System.currentTimeMillis() / 1000);
		String aiduns = tzInfoBean.getTid();
		nuSupportParams.put("aid", aiduns);
		nuSupportParams.put("uid", G.USERID);
		nuSupportParams.put("appid", Constant.appid);
		nuSupportParams.put("release", 20150106);
		nuSupportParams.put("time", unSupportTime);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String strunSupport = "aid="+aiduns+"&appid="+Constant.appid+"&method=User/Affair/delSupport&release=20150106&time="+unSupportTime+"&uid="+G.USERID+"&"+auth_key;
			signUnSupport = MD5.getMD5(strunSupport);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		nuSupportParams.put("sign", signUnSupport);
		String methodUnSupport = "User&c=Affair&a=delSupport";
		newTask.GetHttpData(nuSupportParams, methodUnSupport, this, false);
	}
	
	/**
	 * Requests the first page of up to 10 likers, newest first, for the liker row. It runs on load
	 * and again after every successful like or unlike. The signed string must contain the order
	 * value exactly as sent, including its space.
	 */
	private void supportDetial(){
		String supportTime = String.valueOf(System.currentTimeMillis() / 1000);
		String id = tzInfoBean.getTid();
		SupportdetailParams.put("id", id);
		SupportdetailParams.put("appid", Constant.appid);
		SupportdetailParams.put("release", 20150106);
		SupportdetailParams.put("time", supportTime);
		SupportdetailParams.put("page", 1);
		SupportdetailParams.put("limit", "10");
		SupportdetailParams.put("order", "create_time desc");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String strSupport = "appid="+Constant.appid+"&id="+id+"&limit=10&method=User/Affair/getSupport&order=create_time desc&page=1&release=20150106&time="+supportTime+"&"+auth_key;
			signSupport = MD5.getMD5(strSupport);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		SupportdetailParams.put("sign", signSupport);
		String methodSupport = "User&c=Affair&a=getSupport";
		newTask.GetHttpData(SupportdetailParams, methodSupport, this, false);
	}
	
	/**
	 * Adds a like for the current user on this thread. The signature is stored in signSupport, the
	 * same field supportDetial uses.
	 */
	private void support(){
		String supportTime = String.valueOf(System.currentTimeMillis() / 1000);
		String aids = tzInfoBean.getTid();
		supportParams.put("aid", aids);
		supportParams.put("uid", G.USERID);
		supportParams.put("appid", Constant.appid);
		supportParams.put("release", 20150106);
		supportParams.put("time", supportTime);
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			String strSupport = "aid="+aids+"&appid="+Constant.appid+"&method=User/Affair/support&release=20150106&time="+supportTime+"&uid="+G.USERID+"&"+auth_key;
			signSupport = MD5.getMD5(strSupport);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		supportParams.put("sign", signSupport);
		String methodSupport = "User&c=Affair&a=support";
		newTask.GetHttpData(supportParams, methodSupport, this, false);
	}

	/**
	 * Handles both the activity's own buttons and the rows of the dialogs built in showMoreDialog
	 * and showFaTieDialog. The rows that dismiss dialog can only be tapped while one of those
	 * dialogs exists, so dialog is set by then.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tv_tzxqback:
			finish();
			break;
		case R.id.ll_gengduo:
			showMoreDialog();
			break;
		case R.id.iv_fatie:
			showFaTieDialog();
			break;
		case R.id.iv_zhikanlouzhu:
			// Toggles between all replies and author-only replies: clears the loaded pages, resets
			// page and reloads page 1 with the new only value.
			AlltzPingLunList.clear();
			page = 1;
			if (tzPingLunList != null) {
				tzPingLunList.clear();
			}
			if (only == 1) {
				only = 0;
				Toast.makeText(this, "查看全部", Toast.LENGTH_SHORT).show();
			}else if (only == 0) {
				only = 1;
				Toast.makeText(this, "只看楼主", Toast.LENGTH_SHORT).show();
			}
			requestReaderInfo(1);
			break;
		case R.id.tv_tousu:
			showTouSu();

			break;
		case R.id.iv_dianzan:
			// The local like state decides which request goes out. It only changes when
			// PostHandleResult receives the server's answer.
			if (checkSupportStatusData) {
				unSupport();
			}else {
				support();
			}
			break;
		case R.id.tv_dingyue:
			// Follows the author only when not already following. There is no unfollow path, so a
			// tap while following does nothing.
			if (!checkAttention) {
				Log.d("lxx", "开始订阅,,,");
				RequestParams attentionparams = new RequestParams();
				attentionparams.addBodyParameter("uid", G.USERID);
				attentionparams.addBodyParameter("attention_id", authorid);
				SystemOutUtil.systemOut("被关注人的ID  = = " + authorid);
				attentionparams.addBodyParameter("appid",""+Constant.appid);
				String time1 = String.valueOf(System.currentTimeMillis() / 1000);
				attentionparams.addBodyParameter("time", time1);
				attentionparams.addBodyParameter("release", "20150106");
				try {
					String AUTH_KEY = Constant.AUTH_KEY;
					String auth_key = MD5.getMD5(AUTH_KEY);
					String str = "appid="+Constant.appid+"&attention_id="+authorid+"&method=User/Attention/add&release=20150106&time="+time1+"&uid="+G.USERID+"&"+auth_key;
					attentionSign = MD5.getMD5(str);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				attentionparams.addBodyParameter("sign", attentionSign);
				httpUtils.send(HttpMethod.POST, Constant.ATTENTION,attentionparams,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								Log.d("lxx", "添加关注失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								String result = arg0.result;
								Log.d("lxx", "dingyue---result--->"+result);
								try {
									JSONObject object = new JSONObject(result);
									if (object != null) {
										Log.d("lxx", "object--->"+object);
										// Only code "0" counts as success: it shows a toast,
										// switches the label and sets checkAttention so the button
										// stops sending requests.
										if (object.getString("code").equals("0")) {
											Toast.makeText(
													getApplicationContext(),
													"订阅成功", Toast.LENGTH_SHORT).show();
											tv_dingyue.setText("已订阅");
											checkAttention = true;
											Log.d("lxx", "订阅成功");
										}
										// These values are discarded. getString still throws if a
										// key is missing, but the success handling above has
										// already run by then.
										object.getString("msg");
										object.getString("data");

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
			}
			break;

		// Row in the more dialog. It opens the same reply screen as et_huifu, but without the
		// "from" extra, then closes the dialog.
		case R.id.ll_huifu:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			Intent i = new Intent(this, TZHuiFuActivity.class);
			i.putExtra("tid", tid);
			i.putExtra("fid", fid);
			i.putExtra("pid", "");
			startActivity(i);
			dialog.dismiss();
			break;

			case R.id.relativeLayout:
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;

		case R.id.tv_quxiao:
			dialog.dismiss();
			break;

		case R.id.ll_shoucang:
			shouCang();
			dialog.dismiss();
			break;

		case R.id.ll_space:
			dialog.dismiss();
			break;

		// Switches to newest-first once, clearing and reloading from page 1. When the order is
		// already DESC it only shows a toast; the dialog closes either way.
		case R.id.ll_zuixinhuifu:
			AlltzPingLunList.clear();
			page = 1;
			if (tzPingLunList != null) {
				tzPingLunList.clear();
			}
			if (sort.equals("ASC")) {
				sort ="DESC";
				requestReaderInfo(1);
			}else{
				Toast.makeText(this, "已经是最新回复", Toast.LENGTH_SHORT).show();
			}
			dialog.dismiss();
			break;

		// Copies the thread link to the clipboard and confirms with a toast.
		case R.id.ll_fuzhilianjie:
			fuZhiLianJie();
			Toast.makeText(this, "链接已复制至粘贴板", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			break;

		case R.id.ll_fanhuibankuai:
			dialog.dismiss();
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Once replies have been loaded, every resume reloads page 1, so returning from another screen
	 * shows the current replies. On the first resume the list is still empty and the initial load
	 * comes from reqestInfoServer.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AlltzPingLunList.size() > 0) {
			AlltzPingLunList.clear();
			page = 1;
			requestReaderInfo(page);
		}
		
	}
	/**
	 * Timestamp shown by the pull-to-refresh header, formatted as year-month-day
	 * hour:minute:second.
	 */
	private String getLastUpdateTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}
	/**
	 * Stores the author id, triggers the follow-state check and requests the author's token_uid.
	 * tv_dingyue becomes visible only when a non-empty token_uid comes back.
	 */
	protected void getYunUid(TZInfoBean tzInfoBean) {
		authorid = tzInfoBean.getAuthorid();
		Log.d("lxx", "ADDetail---authorid---->"+authorid);
		louzhudingyue();

		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "get_token_by_uid");
		params.addBodyParameter("module", "access");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("uid", authorid);
		params.addBodyParameter("uri",Constant.uri);
		
		String s = "method=get_token_by_uid&module=access&oauth_key=testkey&uid="+authorid+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(s);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		
		httpUtils.send(HttpMethod.POST, Constant.uri, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						String result = arg0.result;
						Log.d("lxx", "ADDetail---result--->"+result);
						Log.d("lx", "ADDetail---resultisnull--->"+(result != null));
						if (result != null) {
							// getData is called on the parse result directly, so a body that
							// fastjson maps to null throws here.
							DZgetUidJson dZgetUidJson = com.alibaba.fastjson.JSONObject.parseObject(result,DZgetUidJson.class);
							if (dZgetUidJson.getData() != null) {
								DZgetUid dZgetUid	= dZgetUidJson.getData();
								if (dZgetUid != null) {
									token_uid =dZgetUid.getToken_uid();
									
							Log.d("lxx", "token_uid--->"+token_uid);
									if (token_uid != null && !token_uid.equals("")) {
										tv_dingyue.setVisibility(View.VISIBLE);
									}
								}
							}
							
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	
	}

	/**
	 * A footer pull waits 3 s, then advances page and requests it. For example, after page 1 has
	 * loaded, the next pull requests page 2. The footer is marked complete right away;
	 * requestReaderInfo marks it again when a reply arrives.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				page ++;
				requestReaderInfo(page);
				pull_refresh_view.onFooterRefreshComplete();
			}
		}, 3000);
	}
	/**
	 * Sums the measured height of every row plus the dividers between them and sets that as the
	 * ListView's height, so the outer ScrollView shows the whole list. For example, rows of 100,
	 * 120 and 80 px with a 2 px divider give 300 + 2 × 2 = 304 px.
	 */
	private void setListViewHeightBasedOnChildren(ListView lv_imagelist) {

		pingLunAdapter = (PingLunAdapter) lv_imagelist.getAdapter();
		if (pingLunAdapter == null)
			return;

		int totalHeight = 0;
		for (int i = 0; i < pingLunAdapter.getCount(); i++) {
			View listItem = pingLunAdapter.getView(i, null, lv_imagelist);
			// measure(0, 0) measures each row with UNSPECIFIED constraints, so rows report their
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = lv_imagelist.getLayoutParams();
		params.height = totalHeight
				+ (lv_imagelist.getDividerHeight() * (pingLunAdapter
						.getCount() - 1));
		lv_imagelist.setLayoutParams(params);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Builds a new full-screen more dialog on each call and stores it in dialog. Its rows are
	 * wired to this activity's onClick; the reply row is found under the id ll_huifu, which
	 * onClick handles.
	 */
	private void showMoreDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.more_dialog);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);
		tv_quxiao.setOnClickListener(this);

		ll_space = (LinearLayout) dialog.findViewById(R.id.ll_space);
		ll_space.setOnClickListener(this);

		ll_huifu2 = (LinearLayout) dialog.findViewById(R.id.ll_huifu);
		ll_huifu2.setOnClickListener(this);

		ll_zuixinhuifu = (LinearLayout) dialog.findViewById(R.id.ll_zuixinhuifu);
		ll_zuixinhuifu.setOnClickListener(this);

		ll_shoucang = (LinearLayout) dialog.findViewById(R.id.ll_shoucang);
		ll_shoucang.setOnClickListener(this);

		ll_fuzhilianjie = (LinearLayout) dialog.findViewById(R.id.ll_fuzhilianjie);
		ll_fuzhilianjie.setOnClickListener(this);

		ll_fanhuibankuai = (LinearLayout) dialog.findViewById(R.id.ll_fanhuibankuai);
		ll_fanhuibankuai.setOnClickListener(this);
	}
	/**
	 * Prompts for a report reason. An empty reason shows a toast and sends nothing; otherwise
	 * TouSu submits it.
	 */
	private void showTouSu() {
		MyDialog myDialog = new MyDialog(this, "投诉", new MyDialog.OnMyDialogListener() {
			public void back(String tousu) {
				if (tousu != null && !tousu.equals("")) {
					TouSu(tousu);
					System.out.println("投诉啊啊啊");
				}else {
					Toast.makeText(ADDetialsActivity.this, "请输入投诉理由", Toast.LENGTH_SHORT).show();
				}
			}
		});
		myDialog.show();
	}
	/**
	 * Reports the thread with the given reason. The reason is placed in the signed string exactly
	 * as typed. Success is shown only when the response's "result" field is "1".
	 */
	private void TouSu(String message) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("message", message);
		params.addBodyParameter("method", "do_thread_report");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("uri",Constant.uri);
		
		String s = "message="+message+"&method=do_thread_report&module=thread&oauth_key=testkey&oauth_token="
		+ MainApplication.OAUTH_TOKEN + "&tid="+tid+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(s);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);

		httpUtils.send(HttpMethod.POST, Constant.uri, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						if (result != null) {
							// fastjson reads the "result" field. A body without that field makes
							// toString throw before any toast is shown.
							String code = com.alibaba.fastjson.JSONObject.parseObject(result).get("result").toString();
							if (code.equals("1")) {
								Toast.makeText(ADDetialsActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	
	}
	
	/**
	 * Adds the thread to the user's favourites. Any non-null response body shows the success
	 * toast, whatever it contains.
	 */
	private void shouCang() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "do_favorite_thread");
		params.addBodyParameter("module", "member");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("token_uid", G.USERID);
		params.addBodyParameter("uri",Constant.uri);
		
		String str = "method=do_favorite_thread&module=member&oauth_key=testkey&oauth_token="
		+ MainApplication.OAUTH_TOKEN + "&tid="+tid+"&token_uid="+G.USERID+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String md5 =null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);

		httpUtils.send(HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						if (result != null) {
							Toast.makeText(ADDetialsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(ADDetialsActivity.this, "收藏失败,请稍候再试", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
	/**
	 * Builds the link as Constant.HOST + "/thread-<tid>-1-1.html" and puts it on the clipboard
	 * through android.text.ClipboardManager.
	 */
	private void fuZhiLianJie() {

		String strURL = Constant.HOST + "/thread-"+tid+"-1-1.html";
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(strURL);
	}

	private void intiveshare() {
	}
	/**
	 * Builds a full-screen dialog with one row per post type collected by getSpinnerData. If that
	 * request has not returned yet, both lists are empty and the dialog shows only its cancel
	 * control.
	 */
	private void showFaTieDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.fata_select_layoout);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);
		tv_quxiao.setOnClickListener(this);
		linearLayout = (LinearLayout) dialog.findViewById(R.id.linearlayout);
		for (int i = 0; i < spinnerID.size(); i++) {
			
			View ad_View = LayoutInflater.from(this).inflate(R.layout.ad_items, null);
			// The row's view id is set to its list index so the click handler can look up the
			// matching type id.
			ad_View.setId(i);
			RoundNetworkImageView imageView = (RoundNetworkImageView) ad_View.findViewById(R.id.imageview);
			TextView textView = (TextView) ad_View.findViewById(R.id.tv_1);
			textView.setText(spinnerStr.get(i));
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			ad_View.setLayoutParams(layoutParams);
			
			linearLayout.addView(ad_View);
			
			ad_View.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent2 = new Intent(ADDetialsActivity.this, NewAdActivity.class);
					intent2.putExtra("fid", fid);
					// Opens NewAdActivity for this forum with the type id at the tapped row's
					// index.
					intent2.putExtra("sortid", spinnerID.get(v.getId()));
					startActivity(intent2);	
				}
			});
		}
	}
	/**
	 * Loads this forum's post types. Each entry is appended only when both its name and its id are
	 * non-empty, which keeps spinnerStr and spinnerID aligned index by index for showFaTieDialog.
	 * Entries are appended, never cleared, so each successful call adds to both lists.
	 */
	private void getSpinnerData() {
			
		RequestParams params = new RequestParams();
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("method", "get_classified_type");
		params.addBodyParameter("module", "forum");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri",Constant.uri);
		
		String str = "fid="+ fid + "&method=get_classified_type&module=forum&oauth_key=testkey&oauth_token=" + MainApplication.OAUTH_TOKEN+ "&uri=" + Constant.uri + "&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.addBodyParameter("oauth_signature",md5);
		httpUtils.send(HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if (result != null) {
					AdJson spinnerDataJson = com.alibaba.fastjson.JSONObject.parseObject(result,AdJson.class);
					if (spinnerDataJson.getData() != null) {
						List<AdJsonData> spinnerDataList = spinnerDataJson.getData();
						if (spinnerDataList != null && spinnerDataList.size() > 0) {

							for (int i = 0; i < spinnerDataList.size(); i++) {
								String spinnerTheme = spinnerDataList.get(i).getTypename();
								String typeid = spinnerDataList.get(i).getTypeid();
								if (spinnerTheme != null && !spinnerTheme.equals("") && typeid != null && !typeid.equals("")) {
									spinnerStr.add(spinnerTheme);
									spinnerID.add(typeid);
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
		
}
	/**
	 * Loads the thread's classified fields. When data is present, the section is shown with a type
	 * label followed by one title/content row per field.
	 */
	private void getClassifiedData() {
			
		RequestParams params = new RequestParams();
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("method", "get_classified_by_tid");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("uri",Constant.uri);
		
		String str = "method=get_classified_by_tid&module=thread&oauth_key=testkey&oauth_token="
				+ MainApplication.OAUTH_TOKEN + "&tid="+tid+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		params.addBodyParameter("oauth_signature",md5);
		httpUtils.send(HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				Log.d("cj", "result-->"+result);
				if (result != null) {
					Classified  DataJson = com.alibaba.fastjson.JSONObject.parseObject(result, Classified.class);
					if (DataJson.getData() != null) {
						classfid_layout.setVisibility(View.VISIBLE);
						Log.d("cj", "classfid_layout-->");
						TextView textView = new TextView(ADDetialsActivity.this);
						LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						params.leftMargin=20;
						textView.setText(DataJson.getData().getType());
						classfid_layout.addView(textView, params);
						for (int i = 0; i < DataJson.getData().getRes().size(); i++) {

							View txt_View = LayoutInflater.from(ADDetialsActivity.this).inflate(R.layout.text_view, null);
							TextView text = (TextView) txt_View.findViewById(R.id.text_title);
							TextView text_content = (TextView) txt_View.findViewById(R.id.text_content);
							
							text.setText(DataJson.getData().getRes().get(i).getTitle());
							String content = "";
							// A field's values are joined with no separator. For example, ["3",
							// "rooms"] is shown as "3rooms".
							for (int j = 0; j < DataJson.getData().getRes().get(i).getShow_val().size(); j++) {
								
								content =content+ DataJson.getData().getRes().get(i).getShow_val().get(j);
							}
							text_content.setText(content);
							
							classfid_layout.addView(txt_View);
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
		
}
}
