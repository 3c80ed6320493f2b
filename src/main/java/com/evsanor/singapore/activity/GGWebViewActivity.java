/*
 * Shows one forum thread in detail. On creation it reads a GGThreadList extra and uses its url as
 * the thread id. It then posts two signed requests: one for the thread header (category, counts,
 * title, author, body and attachment images) and one for a page of replies. A successful header
 * load chains a third request for the author's token uid, and a non-empty uid reveals a subscribe
 * control that posts to the attention endpoint. Replies pile up in AlltzPingLunList across pages:
 * footer pull appends the next page, while header pull, the author-only toggle and the
 * newest-first option clear the list and reload page 1. A "more" dialog sends its rows back
 * through onClick, and complaints go through MyDialog.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView.OnFooterRefreshListener;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.AuthorImageAdapter;
import com.evsanor.singapore.adapter.PingLunAdapter;
import com.evsanor.singapore.bean.Attachment;
import com.evsanor.singapore.bean.DZgetUid;
import com.evsanor.singapore.bean.DZgetUidJson;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.GGThreadList;
import com.evsanor.singapore.bean.TZInfoBean;
import com.evsanor.singapore.bean.TZInfoJson;
import com.evsanor.singapore.bean.TZPingLun;
import com.evsanor.singapore.bean.TZPingLunJson;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.view.MyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GGWebViewActivity extends BaseActivity implements OnClickListener, OnFooterRefreshListener {

	/**
	 * Shared by every request in this screen: header, replies, token uid, subscribe, complaint and
	 * favorite.
	 */
	private HttpUtils httpUtils;
	private TextView tv_tzxqback;
	private GGThreadList gGThread;
	/**
	 * Thread id taken from the intent's GGThreadList url. It is sent as "tid" in every request and
	 * used to build the copied link.
	 */
	private String tid;
	private ScrollView scrollview;
	private TZInfoJson tzInfoJson;
	private TZInfoBean tzInfoBean;
	private String tzFenLei;
	private String tzLiuLanCiShu;
	private String tzPingLunCiShu;
	private String tzTitle;
	/**
	 * Replies from the most recent page only. Toggles clear it alongside AlltzPingLunList.
	 */
	private List<TZPingLun> tzPingLunList;
	private TextView tv_biaoti;
	private TextView tv_tiezifenlei;
	private TextView tv_liulancishu;
	private TextView tv_pingluncishu;
	private BitmapUtils bitmapUtils;
	private ImageView iv_dianzan;
	private ImageView iv_icon;
	private TextView tv_username;
	private TextView tv_shenfen;
	private TextView tv_louzhu;
	private TextView tv_shijian;
	private TextView tv_zhengwen;
	private LinearLayout ll_imagelist;
	private ImageLoader imageLoader;
	private String imageUrl;
	private ArrayList<String> imageUrls;
	/**
	 * Replaced by the header response's attachment list. Each non-empty attachment URL becomes one
	 * clickable ImageView.
	 */
	private List<Attachment> attachments = new ArrayList<Attachment>();
	private EditText et_huifu;
	private ListView lv_allpinglun;
	private PingLunAdapter pingLunAdapter;
	private PullToRefreshView pull_refresh_view;
	private AuthorImageAdapter authorImageAdapter;
	private ProgressDialog pd;
	private TextView tv_dingyue;
	private LinearLayout ll_huifu;
	private LinearLayout ll_zuixinhuifu;
	private LinearLayout ll_gengduo;
	private LinearLayout ll_shoucang;
	private LinearLayout ll_fuzhilianjie;
	private LinearLayout ll_fanhuibankuai;
	/**
	 * Last page requested by footer refresh. It starts at 1 and only header refresh resets it.
	 */
	private int page=1;
	/**
	 * Sent as the "only" parameter and flipped between 0 and 1 by iv_zhikanlouzhu.
	 */
	private int only=0;
	/**
	 * Sent as the "sort" parameter. It moves from "ASC" to "DESC" once, through the newest-replies
	 * row, and nothing here sets it back.
	 */
	private String sort = "ASC";
	/**
	 * Filled from the token-uid response. A non-empty value is what makes tv_dingyue visible and
	 * clickable.
	 */
	private String token_uid;
	private LinearLayout ll_huifu2;
	private TextView tv_quxiao;
	private LinearLayout ll_space;
	/**
	 * The "more" dialog built by showMoreDialog. The dialog-row cases in onClick dismiss it, so
	 * they rely on it having been created first.
	 */
	private AlertDialog dialog;
	/**
	 * Every reply loaded so far, in load order. requestReaderInfo only appends to it, so callers
	 * that want a fresh list must clear it first.
	 */
	private List<TZPingLun> AlltzPingLunList = new ArrayList<TZPingLun>();
	private String sign;
	private ImageView iv_fenxiang;
	private ImageView iv_fatie;
	private ImageView iv_zhikanlouzhu;
	private TextView tv_yema;
	/**
	 * Board id from the header response. It stays null until that response arrives, so reply or
	 * new-topic screens opened earlier receive null.
	 */
	private String fid;
	private TextView tv_tousu;
	/**
	 * Full-screen image viewer opened by setPhoto. It is separate from dialog so the two never
	 * overwrite each other.
	 */
	private AlertDialog mDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ggwebview);
		
		httpUtils = new HttpUtils();
		bitmapUtils = new BitmapUtils(this);
		imageLoader = ImageLoader.getInstance();
		// The activity must be started with a GGThreadList under this key; its getUrl value serves
		// as the thread id.
		gGThread = (GGThreadList) getIntent().getSerializableExtra("GGThreadList");
		tid = gGThread.getUrl();
		
		// initData sends the requests before initView looks up the views and the adapter. The
		// response handlers use those fields, so they depend on arriving after initView has run.
		initData();
		initView();
	}

	private void initData() {

		// The null check keeps a single progress dialog. It is shown once here and dismissed by
		// the header request's callbacks.
		if (pd == null) {
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在加载数据请稍候....");
			pd.setCanceledOnTouchOutside(false);
			pd.setIndeterminate(false);
			pd.setCancelable(true);
			pd.show();
		}
		reqestInfoServer();
		// Replies start from page 1, matching the initial value of page.
		requestReaderInfo(1);
	}

	private void initView() {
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
		// Tapping the reply box opens the reply screen for the whole thread instead of letting the
		// user type here. The empty pid means no particular reply is targeted.
		et_huifu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(GGWebViewActivity.this, TZHuiFuActivity.class);
				i.putExtra("tid", tid);
				i.putExtra("from", "luntan");
				i.putExtra("fid", fid);
				i.putExtra("pid", "");
				startActivity(i);
			}
		});
		
		
		lv_allpinglun = (ListView) findViewById(R.id.lv_allpinglun);
		lv_allpinglun.setVisibility(ListView.VISIBLE);
		if (pingLunAdapter == null) {
			// mImageLoader, options and optionsSquare are not declared in this class and come from
			// BaseActivity.
			pingLunAdapter = new PingLunAdapter(this, mImageLoader, options,optionsSquare);
			lv_allpinglun.setAdapter(pingLunAdapter);
		}
		// Swallowing ACTION_MOVE stops the list from scrolling on its own, so drags scroll the
		// outer ScrollView. This works because setListViewHeightBasedOnChildren stretches the list
		// to its full height.
		lv_allpinglun.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});

		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setLastUpdated(this.getLastUpdateTime());
		pull_refresh_view.setOnFooterRefreshListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// After one second the list is cleared and page reset to 1 before page 1 is
				// requested, so the reload replaces the replies instead of duplicating them.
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

	private void reqestInfoServer() {
		// The body carries uri, tid, module, method and oauth_key. The signature is the MD5 of
		// those same pairs joined as a query string with a fixed oauth_signature pair on the end,
		// and it is sent as the last field.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uri", Constant.uri);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("method", "get_thread_details");
		params.addBodyParameter("oauth_key", "testkey");
		String str = "method=get_thread_details&module=thread&oauth_key=testkey&" + "tid=" + tid + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				// The header sections are revealed whether or not the body is null.
				LinearLayout ll_fengexian = (LinearLayout) findViewById(R.id.ll_fengexian);
				ll_fengexian.setVisibility(LinearLayout.VISIBLE);
				RelativeLayout rl_biaoti = (RelativeLayout) findViewById(R.id.rl_biaoti);
				rl_biaoti.setVisibility(RelativeLayout.VISIBLE);
				RelativeLayout rl_authorinfo = (RelativeLayout) findViewById(R.id.rl_authorinfo);
				rl_authorinfo.setVisibility(RelativeLayout.VISIBLE);
				RelativeLayout rl_dianzan = (RelativeLayout) findViewById(R.id.rl_dianzan);
				rl_dianzan.setVisibility(RelativeLayout.VISIBLE);

				if (result != null) {
					tzInfoJson = JSONObject.parseObject(result, TZInfoJson.class);
					if (tzInfoJson != null) {
						tzInfoBean = tzInfoJson.getData();
					}
					if (tzInfoBean != null) {
						attachments = tzInfoBean.getAttachments();
						imageUrls = new ArrayList<String>();
						// Attachments with a null or empty URL are skipped. For example, three
						// attachments where the second is empty give two images and imageUrls of
						// size two.
						if (attachments.size() > 0) {
							ll_imagelist = (LinearLayout) findViewById(R.id.ll_imagelist);
							for (int i = 0; i < attachments.size(); i++) {
								imageUrl = attachments.get(i).getAttachment();
								if (imageUrl != null && !imageUrl.equals("")) {
									imageUrls.add(imageUrl);
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									final ImageView imageView = new ImageView(GGWebViewActivity.this);
									imageView.setLayoutParams(layoutParams);
									imageView.setScaleType(ScaleType.FIT_XY);
									imageLoader.displayImage(imageUrl, imageView);
									ll_imagelist.addView(imageView);
									// final lets the listener capture this particular ImageView,
									// so each tap opens the viewer with its own loaded bitmap.
									imageView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											setPhoto(imageView);
										}
									});
								}
							}
						}

						tzFenLei = tzInfoBean.getName();
						fid = tzInfoBean.getFid();
						// Each text field is set only when its value is non-empty; otherwise the
						// layout's default text stays.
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
						}
						// A null avatar falls back to the b8 drawable as a background. An empty
						// string still goes to the loader.
						if (tzInfoBean.getAvatar() != null) {
							mImageLoader.displayImage(tzInfoBean.getAvatar(), iv_icon, options);
						} else {
							iv_icon.setBackgroundResource(R.drawable.b8);
						}
						tv_username.setText(tzInfoBean.getAuthor());
						tv_shijian.setText(tzInfoBean.getDateline());
						tv_zhengwen.setText(tzInfoBean.getMessage());
					}

					// The token-uid lookup needs the author id, so it only starts once the header
					// has parsed.
					if (tzInfoBean != null) {
						getYunUid(tzInfoBean);
					}
					// The dialog is dismissed on every path: parsed, unparsed body, null body, or
					// onFailure.
					pd.dismiss();
				} else {
					pd.dismiss();
					Toast.makeText(GGWebViewActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				pd.dismiss();
			}
		});
	}

	/**
	 * Fetches one page of replies using the current only and sort values and the given page
	 * number. It appends any non-empty result to AlltzPingLunList, refreshes the adapter, then
	 * recalculates the list height so the ScrollView shows every row.
	 */
	private void requestReaderInfo(int pageNum) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uri", Constant.uri);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("only", only+"");//查看楼主
		params.addBodyParameter("sort", sort);
		params.addBodyParameter("page", pageNum+"");//翻页
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("method", "get_thread_posts");
		params.addBodyParameter("oauth_key", "testkey");
		// The signed string uses the same pairs as the body, in the order written here, followed
		// by the fixed oauth_signature pair.
		String str = "method=get_thread_posts&module=thread&oauth_key=testkey&" + "only="+only+"&page="+pageNum+"&tid="+ tid+ "&sort="+sort+ "&uri=" + Constant.uri + "&oauth_signature=testsecret";
		String md5 = null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		
		httpUtils.send(HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				
				if (result != null) {
					TZPingLunJson tzPingLunJson = JSONObject.parseObject(result, TZPingLunJson.class);
					// Cleared first so an empty or unparsable page leaves tzPingLunList null and
					// nothing is appended.
					tzPingLunList = null;
					if (tzPingLunJson != null && tzPingLunJson.getData() != null) {
						tzPingLunList = tzPingLunJson.getData().getData();
					}
					if (tzPingLunList != null && tzPingLunList.size() > 0) {
						AlltzPingLunList.addAll(tzPingLunList);
						pingLunAdapter.setData(AlltzPingLunList);
						pingLunAdapter.notifyDataSetChanged();
					}
					// The height is recalculated even when nothing new arrived, so it keeps
					// matching the adapter's current row count.
					setListViewHeightBasedOnChildren(lv_allpinglun);
				}
				pull_refresh_view.onFooterRefreshComplete();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(GGWebViewActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> params) {

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog-row ids below (ll_huifu, tv_quxiao, ll_shoucang, ll_space, ll_zuixinhuifu,
		// ll_fuzhilianjie, ll_fanhuibankuai) only get this listener from showMoreDialog, which has
		// already set this.dialog by then.
		case R.id.tv_tzxqback:
			finish();
			break;
		case R.id.ll_gengduo:
			showMoreDialog();
			break;
			
		case R.id.iv_fatie:
			Intent i = new Intent(this,NewTopicActivity.class);
			i.putExtra("fid", fid);
			startActivity(i);
			break;
			
		// Flips only between 0 and 1 and reloads page 1 after clearing both lists, so the view
		// switches between all replies and the thread starter's replies only.
		case R.id.iv_zhikanlouzhu:
			AlltzPingLunList.clear();
			if (tzPingLunList != null) {
				tzPingLunList.clear();
			}
			if(only==1){
				only=0;
				Toast.makeText(this, "查看全部", Toast.LENGTH_SHORT).show();
			}else if(only==0){
				only=1;
				Toast.makeText(this, "只看楼主", Toast.LENGTH_SHORT).show();
			}
			requestReaderInfo(1);
			break;
			
		case R.id.tv_tousu:
			showTouSu();
			break;
			
		case R.id.ll_huifu:
			// This local Intent is named dialog, which hides the field; that is why the dismiss
			// call that follows uses this.dialog.
			Intent dialog = new Intent(GGWebViewActivity.this, TZHuiFuActivity.class);
			dialog.putExtra("tid", tid);
			dialog.putExtra("fid", fid);
			dialog.putExtra("pid", "");
			startActivity(dialog);
			this.dialog.dismiss();
			break;
		case R.id.tv_quxiao:
			this.dialog.dismiss();
			break;
		case R.id.ll_shoucang:
			shouCang();
			this.dialog.dismiss();
			break;
		case R.id.ll_space:
			this.dialog.dismiss();
			break;
		case R.id.ll_zuixinhuifu:
			// Only the first press changes anything: it clears the replies, switches to DESC and
			// reloads page 1. Once sort is DESC, a toast is shown and nothing is requested.
			if(sort.equals("ASC")){
				AlltzPingLunList.clear();
				if (tzPingLunList != null) {
					tzPingLunList.clear();
				}
				sort="DESC";
				requestReaderInfo(1);
			}else{
				Toast.makeText(GGWebViewActivity.this, "已经是最新回复", Toast.LENGTH_SHORT).show();
			}
			this.dialog.dismiss();
			break;
		case R.id.ll_fuzhilianjie:
			fuZhiLianJie();
			Toast.makeText(GGWebViewActivity.this, "链接已复制至粘贴板", Toast.LENGTH_SHORT).show();
			this.dialog.dismiss();
			break;
		case R.id.ll_fanhuibankuai:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Gives the current local time as text, for example "2000-01-02 03:04:05", for the pull view's
	 * last-updated label.
	 */
	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}

	/**
	 * 获取关注用的云UID
	 * @param tzInfoBean
	 */
	protected void getYunUid(TZInfoBean tzInfoBean) {
		// Posts the author id to Constant.uri and reads data.token_uid from the reply. Only a
		// non-empty token uid makes the subscribe view visible and attaches dingYue to it. A null
		// data object, or a failed request, leaves the view as the layout defines it.
		String authorid = tzInfoBean.getAuthorid();
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "get_token_by_uid");
		params.addBodyParameter("module", "access");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("uid", authorid);
		params.addBodyParameter("uri", Constant.uri);
		String s = "method=get_token_by_uid&module=access&oauth_key=testkey&uid="+authorid+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String md5=null;
		try {
			md5 = MD5.getMD5(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		
		httpUtils.send(HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (result != null) {
					DZgetUidJson dZgetUidJson = JSONObject.parseObject(result,DZgetUidJson.class);
					if(dZgetUidJson.getData()!=null){
						DZgetUid dZgetUid = dZgetUidJson.getData();
						if (dZgetUid!=null) {
							token_uid = dZgetUid.getToken_uid();
							tv_dingyue = (TextView) findViewById(R.id.tv_dingyue);
							if (token_uid!=null&&!token_uid.equals("")) {
								tv_dingyue.setVisibility(TextView.VISIBLE);
								tv_dingyue.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dingYue();
									}
								});
							}
						}
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}
	
	private void dingYue(){
		// Unix time in seconds. For example, 1234567890123 ms gives "1234567890", which is sent as
		// "time" and also signed.
		String loginTime = String.valueOf(System.currentTimeMillis()/1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", G.USERID);
		params.addBodyParameter("appid", Constant.appid + "");
		params.addBodyParameter("attention_id", tzInfoBean.getAuthorid());
		params.addBodyParameter("time", loginTime);
		params.addBodyParameter("release", "20150106");
		try {
			String AUTH_KEY = Constant.AUTH_KEY;
			String auth_key = MD5.getMD5(AUTH_KEY);
			// The sign is the MD5 of the sorted parameter string with the MD5 of Constant.AUTH_KEY
			// appended. If hashing throws, sign keeps its earlier value, which is null on first
			// use.
			sign = MD5.getMD5("appid=" + Constant.appid + "&attention_id="+tzInfoBean.getAuthorid()+"&method=User/Attention/add&release=" + "20150106" + "&time=" + loginTime + "&uid=" + G.USERID + "&" + auth_key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("sign", sign);
		httpUtils.send(HttpMethod.POST, Constant.ATTENTION, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (result != null) {
					// A "code" of "0" counts as success; any other value shows the failure toast.
					String va = JSONObject.parseObject(result).get("code").toString();
					if (va.equals("0")) {
						Toast.makeText(GGWebViewActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(GGWebViewActivity.this, "订阅失败,请稍候再试", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
	 * @param lv_imagelist
	 */
	private void setListViewHeightBasedOnChildren(ListView lv_imagelist) {
		// Sums each row's unconstrained measured height plus one divider between each pair of
		// rows. For example, three rows of 100px with a 2px divider give 300 + 2 × 2 = 304px, so
		// the list needs no scrolling inside the ScrollView. It also stores the adapter back into
		// pingLunAdapter.
		pingLunAdapter = (PingLunAdapter) lv_imagelist.getAdapter();
		if (pingLunAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < pingLunAdapter.getCount(); i++) {
				View listItem = pingLunAdapter.getView(i, null, lv_imagelist);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = lv_imagelist.getLayoutParams();
			params.height = totalHeight + (lv_imagelist.getDividerHeight() * (pingLunAdapter.getCount() - 1));
			lv_imagelist.setLayoutParams(params);
		}
	}
	/**
	 * 更多的dialog
	 */
	private void showMoreDialog() {
			// show() is called before setContentView so the custom layout replaces the default
			// AlertDialog content. The row views are then looked up on the dialog, not the
			// activity.
			dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.setContentView(R.layout.more_dialog);
			dialog.getWindow().setGravity(Gravity.CENTER);
			// Filling the whole screen lets ll_space act as a tap-outside area that dismisses the
			// dialog through onClick.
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
	 * 投诉
	 */
	private void showTouSu() {
		MyDialog myDialog = new MyDialog(this, "投诉", new MyDialog.OnMyDialogListener() {
			@Override
			public void back(String str) {
				// Only a non-empty reason is sent; an empty or null input shows a prompt and sends
				// nothing.
				if (str != null && !str.equals("")) {
					TouSu(str);
					System.out.println("投诉啊啊啊");
				} else {
					Toast.makeText(GGWebViewActivity.this, "请输入投诉理由", Toast.LENGTH_SHORT).show();
				}
			}
		
		});
		myDialog.show();
	}
	
	
	
	/**
	 * 投诉请求接口
	 */
	private void TouSu(String str) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("message", str);
		params.addBodyParameter("method", "do_thread_report");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("uri", Constant.uri);
		
		// The signed string starts with the raw message text in the same position as the message
		// field of the body, followed by the remaining pairs and the fixed oauth_signature pair.
		String s = "message="+str+"&method=do_thread_report&module=thread&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&tid="+tid+"&uri="+Constant.uri+ "&oauth_signature=testsecret";
		String md5=null;
		try {
			md5 = MD5.getMD5(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		
		httpUtils.send(HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (result != null) {//投诉返回
					// Only a "result" of "1" gives feedback. Other values and onFailure show
					// nothing.
					String va = JSONObject.parseObject(result).get("result").toString();
					if (va.equals("1")) {
						Toast.makeText(GGWebViewActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
					} 
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	private void shouCang() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "do_favorite_thread");
		params.addBodyParameter("module", "member");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("tid", tid);
		// G.USERID is sent as token_uid and is also part of the signed string.
		params.addBodyParameter("token_uid", G.USERID);
		params.addBodyParameter("uri", Constant.uri);
		String str = "method=do_favorite_thread&module=member&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&tid="+tid+"&token_uid="+G.USERID+"&uri="+Constant.uri+ "&oauth_signature=testsecret";
		String md5=null;
		try {
			md5 = MD5.getMD5(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", md5);
		httpUtils.send(HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// Any non-null body is shown as success; the response content is not inspected.
				if (result != null) {
					Toast.makeText(GGWebViewActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(GGWebViewActivity.this, "收藏失败,请稍候再试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * 复制链接功能
	 */
	private void fuZhiLianJie() {
		// Builds the web link from tid. For example, tid "42" gives Constant.HOST +
		// "/thread-42-1-1.html".
		String strURL = Constant.HOST + "/thread-"+tid+"-1-1.html";
		// Uses the android.text ClipboardManager type, which the service object can be cast to,
		// and places the link as plain text.
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  //帖子详情设备复制
		clip.setText(strURL);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After three seconds the next page is requested. For example, page 1 becomes 2 and page 2
		// is fetched, then appended by requestReaderInfo.
		pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				requestReaderInfo(page);
				pull_refresh_view.onFooterRefreshComplete();
			}
		}, 3000);
	}
	
	
	/**
	 * 查看模式的dialog
	 */
	private void setPhoto(ImageView imageView) {
		Toast.makeText(GGWebViewActivity.this, "点击图片退出查看模式", Toast.LENGTH_SHORT).show();
		mDialog = new AlertDialog.Builder(GGWebViewActivity.this).create();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		mDialog.setContentView(R.layout.dialog_mine_touxiang);
		ImageView imageViews = (ImageView) mDialog.findViewById(R.id.iv_dialog_mine_touxiang);
		Drawable drawable = imageView.getDrawable();
		// Only a BitmapDrawable gives a bitmap to copy. Any other drawable, for example while the
		// image is still loading, leaves the viewer image empty.
		Bitmap bimap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		if (bimap != null) {
			imageViews.setImageBitmap(bimap);
		}
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Width is the display width minus 30px, and height wraps the image. Touching outside does
		// not close the dialog, so tapping the image is the way out.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 30, LayoutParams.WRAP_CONTENT);
		imageViews.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
}
