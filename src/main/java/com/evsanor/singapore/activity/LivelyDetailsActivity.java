/*
 * Shows one post, picked by the "id" and "uid" intent extras, with its author, text, images,
 * support count and reviews. It lets the user support or unsupport the post, subscribe to the
 * author, add a review or file a complaint. onCreate sends the member-info, support-list,
 * post-detail, subscription-check and review-list requests in that order. Requests sent through
 * newTask.GetHttpData come back in PostHandleResult, which picks a branch by method string;
 * HttpUtils requests handle their replies in their own callbacks. The post-detail reply fills
 * detailsInfos and starts the support-status check, and the support taps read detailsInfos, so
 * they depend on that reply having arrived.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evsanor.singapore.LoginActivity;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.ImageShowPagerAdapter;
import com.evsanor.singapore.adapter.LivelyDetailPicsAdapter;
import com.evsanor.singapore.adapter.ReviewAdapter;
import com.evsanor.singapore.bean.AddReviewInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.LivelyDetailsInfo;
import com.evsanor.singapore.bean.MyUserInfo;
import com.evsanor.singapore.bean.ReviewInfo;
import com.evsanor.singapore.bean.ReviewList;
import com.evsanor.singapore.bean.SupportInfo;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.FaceConversionUtil;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.LoginUtils;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.RoundNetworkImageView;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.TimeFormat;
import com.evsanor.singapore.utils.Tools;
import com.evsanor.singapore.view.HackyViewPager;
import com.evsanor.singapore.view.MyDialog;
import com.evsanor.singapore.view.MyGridView;
import com.evsanor.singapore.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活了说说详情页面
 */
public class LivelyDetailsActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private TextView tv_livelydetailback;
	private ReviewAdapter reviewAdapter;
	/**
	 * Post details from the getInfo reply; null until that reply is handled. getSupportStatus,
	 * support and unSupport read its id, and the avatar click checks it before opening the author
	 * page.
	 */
	private LivelyDetailsInfo detailsInfos;
	private ArrayList<ReviewList> list;
	/**
	 * id and uid come from the launching intent; uid is the post author. sign is reused for both
	 * the getInfo and the checkSupport signatures. nicknameString holds its initial value until
	 * the Member getInfo reply overwrites it.
	 */
	private String id, uid, sign, nicknameString;
	private HttpUtils httpUtils;
	private TextView tv_livelydetailsname, tv_livelydetailstime,
			tv_livelydetailscontent;
	private RoundNetworkImageView iv_livelydetailsphoto;
	private String checkAttentionSign, reviewSign, userInfoSign;
	private TextView page_count;
	private ImageView iv_dianzanpeople;
	private String signSupport, signUnSupport;
	/**
	 * Whether the current user has supported this post. It is set by the checkSupport, support and
	 * delSupport replies, and a tap on ll_support unsupports when it is true and supports when it
	 * is false.
	 */
	private boolean checkSupportStatusData;
	/**
	 * Subscription state for the author. It is set from the checkAttention reply and turned true
	 * after a successful add; while true, tapping ll_attention only shows a toast.
	 */
	private boolean checkAttention;

	private SupportInfo supportInfo;
	private MyListView lv_livelydetailslv;

	/**
	 * Spinner opened in onCreate; only the callbacks in louzhudingyue dismiss it and set it back
	 * to null.
	 */
	ProgressDialog dialog;

	private MyGridView gv_livelydetailpics;
	/**
	 * Screen width minus 40 pixels, used as the side of the square single image and as the base
	 * width of the four-image grid.
	 */
	private int height;
	private RelativeLayout peopel_layout;
	private String addReviewSign;

	private HashMap<String, Object> userInfoParams;

	private TextView tv_zanwuwupinglun;
	private EditText et_coomment;
	private ImageShowPagerAdapter mViewPagerAdapter;
	private AlertDialog mDialog;
	/**
	 * Every cover URL of the post, in server order; the single-image viewer pages through this
	 * list.
	 */
	private ArrayList<String> imageurls;
	/**
	 * At most the first nine cover URLs; this list feeds the grid adapter and its viewer.
	 */
	private ArrayList<String> imageurl;//grd适配器需要的数据
	private String attentionSign;
	// 关注
	private LinearLayout ll_attention;
	private TextView tv_attention /* 点赞 */, tv_support;
	private TextView tv_forwarding;
	private LinearLayout ll_forward;
	private LinearLayout ll_support;
	private RelativeLayout ll_facechoose;
	// 图片
	private LinearLayout ll_livelydetailspics;
	private TextView tv_tousu;
	private TextView tv_submit;
	private ViewPager picimage;
	/**
	 * Copied from uid in initData and sent as friend_id by checkFriend, so it must be set before
	 * initView runs.
	 */
	private String authorid;
	private DisplayImageOptions options;
	/**
	 * These parameter maps are built once and reused; each call overwrites the same keys before
	 * sending the map again.
	 */
	private HashMap<String, Object> CKsupportParams = new HashMap<String, Object>();
	private HashMap<String, Object> supportParams = new HashMap<String, Object>();
	private HashMap<String, Object> nuSupportParams = new HashMap<String, Object>();
	private HashMap<String, Object> SupportdetailParams = new HashMap<String, Object>();
	private HashMap<String, Object> addReviewParams = new HashMap<String, Object>();
	private HashMap<String, Object> reviewParams;
	/**
	 * Parsed from the detail reply's support_count; the label is driven instead by the getSupport
	 * reply.
	 */
	private int supportCount;
	private View headerView;
	private int DingYueTAG = 0;

	private int page = 1;
	private PullToRefreshView all_pull_refresh_view;
	View view;
	/**
	 * Replaced by the lists inside the getSupport reply; only the nickname list size is used for
	 * the label.
	 */
	private ArrayList<String> nicknamelist = null;

	private ArrayList<String> avatarlist = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livelydetails);
		// Inflated before initView because most post widgets are looked up inside this header
		// rather than in the activity layout.
		headerView = LayoutInflater.from(this).inflate(R.layout.image_header,
				null);
		httpUtils = new HttpUtils();
		// Example: on a 720-pixel-wide screen, height is 680.
		height = getWindowManager().getDefaultDisplay().getWidth() - 40;
		nicknameString = "123";
		reviewParams = new HashMap<String, Object>();
		nicknamelist = new ArrayList<String>();
		avatarlist = new ArrayList<String>();

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		uid = intent.getStringExtra("uid");
		// 请求用户信息
		dialog();
		// The spinner is shown first so it is on screen while these requests are pending.
		requestUserInfo();
		supportDetial();
		// initData runs before initView because it sets authorid, which initView passes on to
		// checkFriend.
		initData();
		initView();

	}

	/**
	 * Asks for the logged-in user's member record (G.USERID); the reply reaches the Member getInfo
	 * branch of PostHandleResult, which stores the nickname. The time is Unix seconds, and the
	 * same string goes into both the map and the signature, so both must come from this one
	 * variable.
	 */
	private void requestUserInfo() {
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		userInfoParams = new HashMap<String, Object>();
		userInfoParams.put("uid", G.USERID);
		userInfoParams.put("appid", Constant.appid);
		userInfoParams.put("time", userInfoTime);
		userInfoParams.put("release", 20150106);

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The signed text lists appid, method, release, time and uid in alphabetical key
			// order, uses the slash form of the API method, and ends with the MD5 of
			// Constant.AUTH_KEY. If hashing throws, userInfoSign keeps its earlier value, which is
			// null on first use.
			userInfoSign = "appid=" + Constant.appid + "&method=User/Member/getInfo&release=20150106&time=" + userInfoTime + "&uid=" + G.USERID + "&" + auth_key;
			userInfoSign = MD5.getMD5(userInfoSign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userInfoParams.put("sign", userInfoSign);
		String method = "User&c=Member&a=getInfo";
		newTask.GetHttpData(userInfoParams, method, this, true);
	}

	/**
	 * Binds the views, wires the click listeners, and installs headerView at the top of the review
	 * list, so the post scrolls together with its reviews.
	 */
	private void initView() {
		new ImageLoaderOptions();
		options = ImageLoaderOptions.defaultImageOption();
		ll_facechoose = (RelativeLayout) findViewById(R.id.ll_facechoose);
		peopel_layout = (RelativeLayout) headerView
				.findViewById(R.id.people_layout);
		et_coomment = (EditText) findViewById(R.id.message);
		tv_submit = (TextView) findViewById(R.id.submit);
		tv_submit.setOnClickListener(this);
		tv_zanwuwupinglun = (TextView) headerView
				.findViewById(R.id.tv_zanwuwupinglun);
		tv_tousu = (TextView) findViewById(R.id.tv_tousu);
		tv_tousu.setOnClickListener(this);
		tv_livelydetailback = (TextView) findViewById(R.id.tv_livelydetailback);
		tv_livelydetailback.setOnClickListener(this);
		// 头像，名字，时间，内容
		iv_livelydetailsphoto = (RoundNetworkImageView) headerView
				.findViewById(R.id.iv_livelydetailsphoto);
		tv_livelydetailsname = (TextView) headerView
				.findViewById(R.id.tv_livelydetailsname);
		tv_livelydetailstime = (TextView) headerView
				.findViewById(R.id.tv_livelydetailstime);
		gv_livelydetailpics = (MyGridView) headerView
				.findViewById(R.id.gv_livelydetailpics);
		tv_livelydetailscontent = (TextView) headerView
				.findViewById(R.id.tv_livelydetailscontent);
		// 单张图片的LinearLayout
		ll_livelydetailspics = (LinearLayout) headerView
				.findViewById(R.id.ll_livelydetailspics);
		// 点赞

		tv_support = (TextView) headerView.findViewById(R.id.tv_support);
		ll_support = (LinearLayout) headerView.findViewById(R.id.ll_support);
		ll_support.setOnClickListener(this);
		// 转发
		tv_forwarding = (TextView) headerView
				.findViewById(R.id.tv_forwarding);
		ll_forward = (LinearLayout) headerView.findViewById(R.id.ll_forward);
		ll_forward.setOnClickListener(this);
		// 关注
		tv_attention = (TextView) headerView.findViewById(R.id.tv_attention);
		ll_attention = (LinearLayout) headerView
				.findViewById(R.id.ll_attention);
		ll_attention.setOnClickListener(this);

		iv_livelydetailsphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the detail reply has set detailsInfos with a uid do nothing.
				if (detailsInfos != null && detailsInfos.getUid() != null) {
					Intent intent = new Intent();
					intent.putExtra("authorid", detailsInfos.getUid());
					intent.putExtra("avatar", detailsInfos.getAvatar());
					intent.putExtra("flag", "1");
					intent.setClass(LivelyDetailsActivity.this,
							LouZhuActivity.class);

					startActivity(intent);

				}
			}
		});

		all_pull_refresh_view = (PullToRefreshView) findViewById(R.id.all_pull_refresh_view);
		all_pull_refresh_view.setOnHeaderRefreshListener(this);
		all_pull_refresh_view.setOnFooterRefreshListener(this);
		all_pull_refresh_view.setLastUpdated(getLastUpdateTime());

		// 评论列表
		lv_livelydetailslv = (MyListView) findViewById(R.id.lv_livelydetailslv);
		// The header is added before setAdapter, which older ListView versions require for header
		// views to appear.
		lv_livelydetailslv.addHeaderView(headerView);
		// The guard makes sure only one adapter is created; later review replies only swap its
		// data.
		if (reviewAdapter == null) {
			reviewAdapter = new ReviewAdapter(this, mImageLoader, options);
			lv_livelydetailslv.setAdapter(reviewAdapter);
		}

		// authorid is already set here by initData. The reply from this check is only logged.
		checkFriend(G.USERID);
	}

	/**
	 * Formats the current local time as "yyyy-MM-dd HH:mm:ss" for the pull-to-refresh label.
	 */
	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}

	/**
	 * A spinner is created and shown only when none exists. Because the subscription callbacks
	 * null the field after dismissing it, a later call would show a fresh one.
	 */
	private void dialog() {
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在请求数据请稍候....");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.show();

		}
	}

	private void initData() {
		// 请求接口，返回数据，
		authorid = uid;
		HashMap<String, Object> params = new HashMap<String, Object>();

		String time = String.valueOf(System.currentTimeMillis() / 1000);

		params.put("id", id);
		params.put("appid", Constant.appid);
		params.put("release", 20150106);
		params.put("time", time);

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The keys appid, id, method, release and time appear in alphabetical order, followed
			// by the hashed auth key; the reply goes to the getInfo branch of PostHandleResult.
			sign = "appid=" + Constant.appid + "&id=" + id + "&method=User/Affair/getInfo&release=20150106&time=" + time + "&" + auth_key;
			sign = MD5.getMD5(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("sign", sign);
		String method = "User&c=Affair&a=getInfo";
		newTask.GetHttpData(params, method, this, false);
		// The subscription check and the review list are started right after the detail request,
		// without waiting for its reply.
		louzhudingyue();
		requestReviewList();

	}

	// 检查是否已订阅楼主
	private void louzhudingyue() {

		// Sends the current user and the author (uid) to the attention check through HttpUtils, so
		// the reply is handled in the callback below rather than in PostHandleResult.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("uid", G.USERID);
		requestParams.addBodyParameter("attention_id", uid);
		requestParams.addBodyParameter("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);

		requestParams.addBodyParameter("time", time);
		requestParams.addBodyParameter("release", "20150106");

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			checkAttentionSign = "appid=" + Constant.appid + "&attention_id=" + uid + "&method=User/Attention/checkAttention&release=20150106&time=" + time + "&uid=" + G.USERID + "&" + auth_key;
			checkAttentionSign = MD5.getMD5(checkAttentionSign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestParams.addBodyParameter("sign", checkAttentionSign);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.CHECKATTENTION,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						SystemOutUtil.systemOut("检查关注失败 arg0 ===" + arg0 + " arg1 ===" + arg1);
						// Both callbacks dismiss the spinner opened in onCreate and clear the
						// field. This request is the only one that closes it, so the spinner stays
						// up until it finishes.
						dialog.dismiss();
						dialog = null;
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						Log.d("lxx", "检查关注成功 result ===" + result);
						try {
							if (result != null) {
								JSONObject jsonObject = new JSONObject(result);
								if (jsonObject != null) {
									String string = jsonObject
											.getString("code");
									// getBoolean throws JSONException when data is missing or is
									// not a boolean. The catch then skips the icon change, but the
									// spinner is still closed after it.
									checkAttention = jsonObject
											.getBoolean("data");
									
									if (checkAttention) {
                                            Drawable drawable=getResources().getDrawable(R.drawable.item_recomm);
                                        // setCompoundDrawables draws using the drawable's own
                                        // bounds, so the bounds are set from its minimum size
                                        // first; with no bounds set, the icon would have zero
                                        // size.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tv_attention.setCompoundDrawables(drawable, null, null, null);                          
                                        tv_attention.setText("已订阅");
                                        
									} else {
                                            Drawable drawable=getResources().getDrawable(R.drawable.item_norecomm);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tv_attention.setCompoundDrawables(drawable, null, null, null);                          
                                        tv_attention.setText("订阅");
									}
								}
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
						dialog.dismiss();
						dialog = null;
					} 
				});
	}

	/**
	 * 请求评论列表
	 */
	private void requestReviewList() {
		// Always asks for page 1 with a limit of 5000, so one reply carries the whole list and
		// every refresh replaces the list rather than appending to it. reviewParams is reused, and
		// each call overwrites its keys.
		reviewParams.put("review_type", "affair");
		reviewParams.put("review_id", id);
		reviewParams.put("page", "1");
		reviewParams.put("limit", "5000");
		reviewParams.put("order", "position desc,level desc,create_time desc");
		reviewParams.put("appid", Constant.appid + "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		reviewParams.put("time", time);
		reviewParams.put("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The order value, with its spaces and commas, is signed exactly as it is sent;
			// changing one without the other breaks the signature.
			reviewSign = "appid=" + Constant.appid +
					"&limit=5000&method=Home/Review/getList&order=position desc,level desc,create_time desc&page=1&release=20150106&review_id=" +
					id + "&review_type=affair&time=" + time + "&" + auth_key;
			reviewSign = MD5.getMD5(reviewSign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		reviewParams.put("sign", reviewSign);
		String method = "Home&c=Review&a=getList";
		newTask.GetHttpData(reviewParams, method, this, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {
		// Branches on the method string that was passed to newTask.GetHttpData, and a null object
		// skips every branch. None of the five Affair prefixes is a prefix of another, so the
		// order of the checks does not change which branch runs.
		if (object != null && method.startsWith("User&c=Affair&a=getSupport")) {
			supportInfo = (SupportInfo) object;
			avatarlist = (ArrayList<String>) supportInfo.getAvatars();
			nicknamelist = (ArrayList<String>) supportInfo.getNicknames();
			// total must be a decimal string, or parseInt throws. For a non-zero total the label
			// shows the size of the returned nickname list, not total: a total of "25" with ten
			// nicknames shows 点赞(10), and an empty list leaves the label unchanged.
			if (Integer.parseInt(supportInfo.getTotal()) == 0) {
				tv_support.setText("点赞(0)");
			} else if (nicknamelist != null) {
				if (nicknamelist.size() > 0) {
					tv_support.setText("点赞(" + nicknamelist.size() + ")");

				}
			} else {
				tv_support.setText("点赞(0)");
			}
		} else if (object != null
				&& method.startsWith("User&c=Affair&a=getInfo")) {
			// The field is assigned before getSupportStatus, which reads its id.
			detailsInfos = (LivelyDetailsInfo) object;
			Log.d("lxx", "detailsInfos--->" + detailsInfos);
			intiveshare();
			getSupportStatus();
			// support_count must parse as an int, or the rest of this branch does not run.
			supportCount = Integer.parseInt(detailsInfos.getSupport_count());
			// 加载数据
			ImageLoader.getInstance().displayImage(detailsInfos.getAvatar(),
					iv_livelydetailsphoto, options);
			// A nickname that is null, empty or the literal text "null" leaves the name blank.
			if (detailsInfos.getNickname() != null
					&& !"".equals(detailsInfos.getNickname())
					&& !"null".equalsIgnoreCase(detailsInfos.getNickname())) {
				tv_livelydetailsname.setText(detailsInfos.getNickname());
			} else {
				tv_livelydetailsname.setText("");
			}
			// create_time must be numeric; TimeFormat turns it into the displayed time text.
			long parseLong = Long.parseLong(detailsInfos.getCreate_time());
			String timeti = TimeFormat.formatTime(parseLong);
			tv_livelydetailstime.setText(timeti);
			if (detailsInfos.getContent() == null
					|| "".equals(detailsInfos.getContent())) {
				tv_livelydetailscontent.setText("");
			} else {
				// FaceConversionUtil turns expression codes in the text into a SpannableString
				// with images.
				SpannableString expressionString = FaceConversionUtil
						.getInstace().getExpressionString(
								LivelyDetailsActivity.this,
								detailsInfos.getContent());
				tv_livelydetailscontent.setText(expressionString);
			}

			ArrayList<String> coverList = detailsInfos.getCoverList();
			Log.d("lxx","图片的集合===>" + (coverList != null ? coverList.size() : 0));
			// When the cover list is null, both image areas keep their layout visibility.
			if (coverList != null) {
				imageurls = new ArrayList<String>();

				for (int i = 0, j = coverList.size(); i < j; i++) {
					imageurls.add(coverList.get(i));
				}
				// With exactly one image, the single-image layout is shown and the grid is hidden.
				if (imageurls.size() == 1) {
					Log.d("lxx","等于1....");
					ll_livelydetailspics.setVisibility(View.VISIBLE);
					gv_livelydetailpics.setVisibility(View.GONE);

					final ImageView imageView = new ImageView(this);
					Log.d("lx","coverList.get(0)=="+coverList.get(0));
					// Asks for a square image by appending height as both width and height; with
					// height 680 the suffix is "?imageView2/1/w/680/h/680".
					ImageLoader.getInstance()
							.displayImage(
									coverList.get(0) + "?imageView2/1/w/"
											+ height + "/h/" + height,
									imageView, ImageLoaderOptions
											.defaultImageOption(),
									new SimpleImageLoadingListener() {
										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											super.onLoadingComplete(imageUri,
													view, loadedImage);
											// The ImageView is added to the layout only when
											// loading completes, so a failed load leaves the area
											// empty.
											ll_livelydetailspics
													.addView(imageView);
										}
									});
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The viewer opens on the first, and only, image.
							setPhoto(imageurls, 1);
						}
					});
				} else {
					// Every other count, including an empty list, goes to the grid. Only the first
					// nine URLs reach the adapter, so twelve covers show nine tiles.
					gv_livelydetailpics.setVisibility(View.VISIBLE);
					ll_livelydetailspics.setVisibility(View.GONE);
					imageurl = new ArrayList<String>();
					for (int i = 0; i < imageurls.size(); i++) {
                                                if (i < 9) {
                                                        
                                                        imageurl.add(imageurls.get(i));
                                                }
					}
					// Four images use two columns, and the grid is narrowed to two thirds of
					// height with integer division: 680 / 3 = 226, and 226 * 2 = 452 pixels, which
					// gives a 2x2 block.
					if (imageurls.size() == 4) {

						gv_livelydetailpics.setNumColumns(2);
						LinearLayout.LayoutParams layoutpar = new LinearLayout.LayoutParams(
								height / 3 * 2,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						gv_livelydetailpics.setLayoutParams(layoutpar);// 将LayoutParams对象添加到GridView中
					}
					LivelyDetailPicsAdapter adapter = new LivelyDetailPicsAdapter(
							this, mImageLoader, options, imageurl);
					gv_livelydetailpics.setAdapter(adapter);
					gv_livelydetailpics
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {
									// The grid position is zero-based, while setPhoto expects a
									// 1-based position, so tile 0 opens as image 1.
									setPhoto(imageurl, position + 1);
								}
							});

				}

			}

		} else if (object != null
				&& method.startsWith("User&c=Affair&a=checkSupport")) {
			/**
			 * 点赞之前需要先请求一下接口，判断一下点赞的状态
			 */
			SupportInfo statusInfo = (SupportInfo) object;
			String checkSupportStatusCode = statusInfo
					.getCheckSupportStatusCode();
			String checkSupportStatusMsg = statusInfo.getCheckSupportStatusMsg();
			// The server's flag sets both the icon and whether the next tap on ll_support
			// unsupports or supports the post.
			checkSupportStatusData = statusInfo
					.isCheckSupportStatusData();
			if (checkSupportStatusData) {
				checkSupportStatusData = true;

				Drawable drawable= getResources().getDrawable(R.drawable.item_support);
				 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_support.setCompoundDrawables(drawable, null, null, null);

			}else {
				checkSupportStatusData = false;
                                Drawable drawable=getResources().getDrawable(R.drawable.item_nosupport);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_support.setCompoundDrawables(drawable, null, null, null);                          
			}
		} else if (object != null
				&& method.startsWith("User&c=Affair&a=support")) {
			SupportInfo supportInfo = (SupportInfo) object;
			String SupportCode = supportInfo.getSupportCode();
			// Only code "0" changes state: the support list is requested again to refresh the
			// label, the static Constant.SUPPORT and the local flag become true, and the icon
			// switches. Any other code leaves everything as it was.
			if (SupportCode.equals("0")) {
				supportDetial();
				Constant.SUPPORT = true;
				checkSupportStatusData = true;
				
                                Drawable drawable=getResources().getDrawable(R.drawable.item_support);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_support.setCompoundDrawables(drawable, null, null, null);                          
				supportDetial();
			}
		} else if (object != null
				&& method.startsWith("User&c=Affair&a=delSupport")) {
			/**
			 * 取消点赞
			 */

			SupportInfo supportInfo = (SupportInfo) object;
			String unSupportCode = supportInfo.getUnSupportCode();
			String unSupportData = supportInfo.getUnSupportData();
			String unSupportMsg = supportInfo.getUnSupportMsg();
			// Mirrors the support branch: on code "0" the support list is reloaded,
			// Constant.SUPPORT and the local flag become false, and the icon reverts; other codes
			// change nothing.
			if (unSupportCode.equals("0")) {
				supportDetial();
				Constant.SUPPORT = false;
				checkSupportStatusData = false;
                                Drawable drawable=getResources().getDrawable(R.drawable.item_nosupport);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_support.setCompoundDrawables(drawable, null, null, null);                          
			}
		} else if (object != null
				&& method.equals("Home&c=Review&a=getList")) {
			// The whole adapter list is replaced, which matches requestReviewList fetching
			// everything in one page.
			list = ((ReviewInfo) object).getList();
			reviewAdapter.setData(list);
			reviewAdapter.notifyDataSetChanged();
		} else if (object != null
				&& method.equals("User&c=Member&a=getInfo")) {
			MyUserInfo myUserInfo = (MyUserInfo) object;
			// Replaces the initial nicknameString value with the logged-in user's nickname.
			nicknameString = myUserInfo.getNickname();
		} else if (object != null && method.equals("Home&c=Review&a=add")) {
			AddReviewInfo addReviewInfo = (AddReviewInfo) object;
			// On success the full review list is fetched again so the new review appears;
			// otherwise the server's msg is shown as a toast.
			if (addReviewInfo.getCode().equals("0")) {
				requestReviewList();
				Constant.SUPPORT = true;
				SystemOutUtil.systemOut("/添加评论成功 ");
			} else {
				Toast.makeText(getApplicationContext(),
						addReviewInfo.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 内容中图片点击事件 点开即看大图
	 *
	 * @param imageurl
	 * @param position
	 */
	private void setPhoto(final ArrayList<String> imageurl, int position) {

		Toast.makeText(this, "点击图片退出查看模式", Toast.LENGTH_SHORT).show();
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);
		// setContentView is called after show() because the AlertDialog installs its own layout
		// when first shown, which would otherwise replace this one.
		mDialog.show();
		mDialog.setContentView(R.layout.show_image);
		this.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		picimage = (HackyViewPager) mDialog.findViewById(R.id.picimage);
		page_count = (TextView) mDialog.findViewById(R.id.page_count);
		// position is 1-based, so opening the third of five images shows "3/5".
		page_count.setText(position + "/" + imageurl.size());
		mViewPagerAdapter = new ImageShowPagerAdapter(mDialog, imageurl);
		picimage.setAdapter(mViewPagerAdapter);
		// The ViewPager counts from zero, so the third image is item 2.
		picimage.setCurrentItem(position - 1);
		picimage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Turns the zero-based page back into the 1-based label, so page 4 of 5 reads
				// "5/5".
				page_count.setText(position + 1 + "/" + imageurl.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog spans the full screen width and full height, centred.
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				ViewGroup.LayoutParams.FILL_PARENT);

	}

	/**
	 * Treats creat_time as epoch milliseconds and formats it as yyyy-MM-dd; non-numeric text makes
	 * Long.valueOf throw NumberFormatException.
	 */
	public String getDateTimeByMillisecond(String creat_time) {
		Date date = new Date(Long.valueOf(creat_time));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(date);
		return time;
	}

	@Override
	public void GetHandleResult(String method, Object object) {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Every action except back first checks login through LoginUtils; when the user is logged
		// out it only opens LoginActivity and skips the action.
		switch (v.getId()) {
		case R.id.tv_tousu:
			boolean loginStatus = LoginUtils.isLogin(getApplicationContext());
			if (!loginStatus) {
				// 登录
				Intent mainIntent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(mainIntent);
			} else {
				showTouSu();
			}
			break;
		case R.id.tv_livelydetailback:
			finish();
			break;
		case R.id.submit:
			boolean loginStatus1 = LoginUtils
					.isLogin(getApplicationContext());
			if (!loginStatus1) {
				// 登录
				Intent mainIntent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(mainIntent);
			} else {
				// addReview reads et_coomment, so it must run before the field is cleared. Empty
				// text is rejected inside addReview.
				addReview();
				et_coomment.setText("");
				ll_facechoose.setVisibility(View.GONE);
				Tools.hideSoftInput(this, ll_facechoose);
				Tools.hideSoftInput(this, et_coomment);
			}
			break;
		case R.id.ll_support:
			boolean loginStatus2 = LoginUtils
					.isLogin(getApplicationContext());
			if (!loginStatus2) {
				// 登录
				Intent mainIntent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(mainIntent);
			} else {
				// 点赞
				Log.d("lxx", "layout_support...");
				// Toggles the support state based on the last known flag; the reply branch in
				// PostHandleResult updates the flag and the icon.
				if (checkSupportStatusData) {
					unSupport();
				} else {
					support();
				}
			}
			break;
		case R.id.ll_attention:
			boolean loginStatus4 = LoginUtils
					.isLogin(getApplicationContext());
			if (!loginStatus4) {
				// 登录
				Intent mainIntent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(mainIntent);
			} else {
				// Only subscribing is offered here; when already subscribed the tap just shows a
				// toast.
				if (!checkAttention) {
					RequestParams attentionparams = new RequestParams();
					attentionparams.addBodyParameter("uid", G.USERID);
					attentionparams.addBodyParameter("attention_id", uid);
					attentionparams.addBodyParameter("appid", Constant.appid + "");
					String time = String
							.valueOf(System.currentTimeMillis() / 1000);
					attentionparams.addBodyParameter("time", time);
					attentionparams.addBodyParameter("release", "20150106");

					// md5 sign
					try {
						String AUTH_KEY = Constant.AUTH_KEY;
						String auth_key = MD5.getMD5(AUTH_KEY);
						// Signs with uid, while the log line prints authorid; initData makes both
						// hold the same value.
						String str = "appid=" + Constant.appid + "&attention_id="
								+ uid
								+ "&method=User/Attention/add&release=20150106&time="
								+ time + "&uid=" + G.USERID + "&" + auth_key;
						attentionSign = MD5.getMD5(str);
						Log.d("lxx", "Lively--str-->appid=" + Constant.appid + "&attention_id="
								+ authorid
								+ "&method=User/Attention/add&release=20150106&time="
								+ time + "&uid=" + G.USERID);
					} catch (Exception e) {
						e.printStackTrace();
					}

					attentionparams.addBodyParameter("sign", attentionSign);
					httpUtils.send(HttpRequest.HttpMethod.POST, Constant.ATTENTION,
							attentionparams, new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									SystemOutUtil.systemOut("添加关注失败");
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> arg0) {
									String result = arg0.result;
									try {
										JSONObject jsonObject = new JSONObject(
												result);
										if (jsonObject != null) {
											String code = jsonObject
													.getString("code");
											// On code "0" the icon, the text and checkAttention
											// all switch, so a later tap only shows the "已订阅"
											// toast.
											if (code.equals("0")) {
												Toast.makeText(
														getApplicationContext(),
														"订阅成功", Toast.LENGTH_SHORT)
														.show();
                                                                                                Drawable drawable=getResources().getDrawable(R.drawable.item_recomm);
                                                                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                                                                tv_attention.setCompoundDrawables(drawable, null, null, null);                          
                                                                                                tv_attention.setText("已订阅");
												checkAttention = true;
											
											}
											String msg = jsonObject
													.getString("msg");
											String data = jsonObject
													.getString("data");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

							});
				} else {
					Toast.makeText(getApplicationContext(), "已订阅",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Asks whether the given user and authorid are friends; the uid parameter shadows the field of
	 * the same name. It replaces httpUtils with a new instance, which later sends from other
	 * methods then use. The data in the reply is only logged, and failures and parse errors are
	 * ignored.
	 */
	private void checkFriend(String uid) {
		String md5 = null;
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("friend_id", authorid);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			md5 = "appid=" + Constant.appid + "&friend_id=" + authorid
					+ "&method=User/Friend/checkFriend&release=20150106&time="
					+ userInfoTime + "&uid=" + uid + "&" + auth_key;
			md5 = MD5.getMD5(md5);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.addBodyParameter("sign", md5);
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.CHECKfRIEND, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							String data = jsonObject.getString("data");
							boolean bol = Boolean.parseBoolean(data);
							Log.d("lxx", "data==>" + bol);
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Sends a friend request from my_id to authorid. Any non-empty msg in the reply runs
	 * checkFriend again, and one specific message also shows a toast.
	 */
	private void addFriend(String my_id, String authorid) {
		String md5 = null;
		String userInfoTime = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", my_id);
		params.addBodyParameter("friend_id", authorid);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("time", userInfoTime);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			md5 = "appid=" + Constant.appid + "&friend_id=" + authorid
					+ "&method=User/Friend/addRequest&release=20150106&time="
					+ userInfoTime + "&uid=" + my_id + "&" + auth_key;
			md5 = MD5.getMD5(md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", md5);
		httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.FRIENDREQUESTURL,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							String msg = jsonObject.getString("msg");
							if (msg != null && !"".equals(msg)) {
								Log.d("lxx", "处理目标用户弹出信息...");
								if ("目标用户正在处理您的上一条请求".equals(msg)) {
								Toast.makeText(LivelyDetailsActivity.this,"申请通过,正在处理你的请求", Toast.LENGTH_SHORT).show(); }
								checkFriend(G.USERID);
							}

						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * The text is trimmed before the empty check, so a comment made only of spaces gets a toast
	 * and no request is sent. Otherwise the review is posted as top level (pid, position and level
	 * all "0"), and the reply goes to the Review add branch.
	 */
	private void addReview() {
		String content = et_coomment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), "请输入评论内容",
					Toast.LENGTH_SHORT).show();
		} else {

			addReviewParams.put("uid", G.USERID);
			addReviewParams.put("review_type", "affair");
			addReviewParams.put("review_id", id);
			addReviewParams.put("content", content);
			addReviewParams.put("pid", "0");
			addReviewParams.put("position", "0");
			addReviewParams.put("level", "0");
			addReviewParams.put("appid", Constant.appid + "");
			String addReviewTime = String
					.valueOf(System.currentTimeMillis() / 1000);
			addReviewParams.put("time", addReviewTime);
			addReviewParams.put("release", "20150106");
			try {
				String AUTH_KEY = Constant.AUTH_KEY;
				String auth_key = MD5.getMD5(AUTH_KEY);
				// content goes into the signature as raw text, the same value that is sent, so the
				// signature covers it exactly as typed.
				addReviewSign = "appid=" + Constant.appid + "&content=" + content + "&level=0&method=Home/Review/add&pid=0&position=0&release=20150106&review_id="
						+ id + "&review_type=affair&time=" + addReviewTime + "&uid=" + G.USERID + "&" + auth_key;
				addReviewSign = MD5.getMD5(addReviewSign);
			} catch (Exception e) {
				e.printStackTrace();
			}
			addReviewParams.put("sign", addReviewSign);
			String method = "Home&c=Review&a=add";
			newTask.GetHttpData(addReviewParams, method, this, true);
		}

	}

	/**
	 * 用于判读是否点赞
	 */
	private void getSupportStatus() {
		// Reads detailsInfos.getId(), so it runs only from the getInfo branch after detailsInfos
		// is set. It overwrites the shared sign field, which is safe only because the getInfo
		// request has already been sent.
		String cKSupportTime = String
				.valueOf(System.currentTimeMillis() / 1000);
		Log.d("lxx", "getSupportStatus===>detailsInfos--->" + detailsInfos);
		String aid = detailsInfos.getId();
		CKsupportParams.put("aid", aid);
		CKsupportParams.put("uid", G.USERID);
		CKsupportParams.put("appid", Constant.appid);
		CKsupportParams.put("release", 20150106);
		CKsupportParams.put("time", cKSupportTime);

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			sign = "aid=" + aid + "&appid=" + Constant.appid + "&method=User/Affair/checkSupport&release=20150106&time=" + cKSupportTime + "&uid=" + G.USERID + "&" + auth_key;
			sign = MD5.getMD5(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CKsupportParams.put("sign", sign);
		String method = "User&c=Affair&a=checkSupport";
		newTask.GetHttpData(CKsupportParams, method, this, false);
	}

	/**
	 * 取消点赞
	 */
	private void unSupport() {
		// Needs detailsInfos from the detail reply for the post id; the reply goes to the
		// delSupport branch.
		String unSupportTime = String.valueOf(System.currentTimeMillis() / 1000);
		Log.d("lxx", "unSupport===>detailsInfos--->" + detailsInfos);
		String aiduns = detailsInfos.getId();
		nuSupportParams.put("aid", aiduns);
		nuSupportParams.put("uid", G.USERID);
		nuSupportParams.put("appid", Constant.appid);
		nuSupportParams.put("release", 20150106);
		nuSupportParams.put("time", unSupportTime);

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			signUnSupport = "aid=" + aiduns + "&appid=" + Constant.appid + "&method=User/Affair/delSupport&release=20150106&time=" + unSupportTime + "&uid=" + G.USERID + "&" + auth_key;
			signUnSupport = MD5.getMD5(signUnSupport);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nuSupportParams.put("sign", signUnSupport);
		String methodUnSupport = "User&c=Affair&a=delSupport";
		newTask.GetHttpData(nuSupportParams, methodUnSupport, this, false);
	}

	/**
	 * Requests the newest ten supporters, ordered by create_time desc; page is sent as the int 1
	 * and limit as the string "10", and both appear as text in the signature. It runs from
	 * onCreate and after each successful support or unsupport, and its reply sets the support
	 * label.
	 */
	private void supportDetial() {
		String supportTime = String.valueOf(System.currentTimeMillis() / 1000);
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
			signSupport = "appid=" + Constant.appid + "&id=" + id + "&limit=10&method=User/Affair/getSupport&order=create_time desc&page=1&release=20150106&time=" + supportTime + "&" + auth_key;
			signSupport = MD5.getMD5(signSupport);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SupportdetailParams.put("sign", signSupport);
		String methodSupport = "User&c=Affair&a=getSupport";
		newTask.GetHttpData(SupportdetailParams, methodSupport, this, false);
	}

	/**
	 * 点赞
	 */
	private void support() {
		// Needs detailsInfos for the post id and shares signSupport with supportDetial; the reply
		// goes to the support branch.
		String supportTime = String.valueOf(System.currentTimeMillis() / 1000);
		Log.d("lxx", "support===>detailsInfos--->" + detailsInfos);
		String aids = detailsInfos.getId();
		supportParams.put("aid", aids);
		supportParams.put("uid", G.USERID);
		supportParams.put("appid", Constant.appid);
		supportParams.put("release", 20150106);
		supportParams.put("time", supportTime);

		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			signSupport = "aid=" + aids + "&appid=" + Constant.appid + "&method=User/Affair/support&release=20150106&time=" + supportTime + "&uid=" + G.USERID + "&" + auth_key;
			signSupport = MD5.getMD5(signSupport);
		} catch (Exception e) {
			e.printStackTrace();
		}
		supportParams.put("sign", signSupport);
		String methodSupport = "User&c=Affair&a=support";
		newTask.GetHttpData(supportParams, methodSupport, this, false);
	}

	/**
	 * 投诉
	 */
	private void showTouSu() {
		// Opens an input dialog titled "投诉"; non-empty text is sent through TouSu, and empty text
		// shows a toast instead.
		MyDialog myDialog = new MyDialog(this, "投诉",
				new MyDialog.OnMyDialogListener() {

					@Override
					public void back(String str) {
						if (str != null && !str.equals("")) {
							TouSu(str);
						} else {
							Toast.makeText(LivelyDetailsActivity.this, "请输入投诉理由",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

		myDialog.show();
	}

	private void TouSu(String str) {
		// Uses a separate scheme from the other requests: the parameters, in alphabetical key
		// order, are joined with an oauth_signature entry appended, and the MD5 of that text is
		// sent as oauth_signature.
		RequestParams params = new RequestParams();
		params.addBodyParameter("message", str);
		params.addBodyParameter("method", "do_thread_report");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("tid", id);
		params.addBodyParameter("uri", Constant.uri);
		String d1 = "message=" + str + "&method=do_thread_report&module=thread&oauth_key=testkey&oauth_token="
				+ MainApplication.OAUTH_TOKEN + "&tid="
				+ id + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(d1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);

		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						if (result != null) {
							com.alibaba.fastjson.JSONObject parseObject = com.alibaba.fastjson.JSONObject
									.parseObject(result);
							// A result of "1" shows the success toast; any other result, and any
							// failure, passes silently.
							String res = parseObject.get("result").toString();
							if (res.equals("1")) {
								Toast.makeText(LivelyDetailsActivity.this, "投诉成功",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After one second it reloads the review list and ends the refresh right away, without
		// waiting for the reply, stamping the label with the current time.
		all_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestReviewList();
				all_pull_refresh_view
						.onHeaderRefreshComplete(getLastUpdateTime());
				all_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After three seconds it reloads the same first page of up to 5000 reviews rather than
		// loading more, then ends the footer refresh.
		all_pull_refresh_view.postDelayed(new Runnable() {

			@Override
			public void run() {
                            requestReviewList();

				all_pull_refresh_view.onFooterRefreshComplete();
			}

		}, 3000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void intiveshare() {

	}

}
