/*
 * Shows one forum thread: its details, images and author, plus a paged list of replies, with
 * actions to like, follow the author, report, favourite, copy the link and reply. onCreate reads
 * the fid, tid and authorid extras, then initData starts the follow check and the thread-detail
 * request. The thread-detail success handler fills the header and then fires the like-list,
 * like-status and author-id requests. Replies are loaded by requestReaderInfo from onResume,
 * pull-to-refresh and the filter actions, and they share the page, only and sort fields. Like
 * requests go through newTask.GetHttpData and their results come back in PostHandleResult, which
 * picks a branch by the method-string prefix.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evsanor.singapore.LoginActivity;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.AuthorImageAdapter;
import com.evsanor.singapore.adapter.PingLunAdapter;
import com.evsanor.singapore.bean.Attachment;
import com.evsanor.singapore.bean.ChatEmoji;
import com.evsanor.singapore.bean.DZgetUid;
import com.evsanor.singapore.bean.DZgetUidJson;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.bean.SupportInfo;
import com.evsanor.singapore.bean.TZInfoBean;
import com.evsanor.singapore.bean.TZInfoJson;
import com.evsanor.singapore.bean.TZPingLun;
import com.evsanor.singapore.bean.TZPingLunJson;
import com.evsanor.singapore.bean.TZXQDataData;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.LoginUtils;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.view.MyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TZXQActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener {


    /**
     * Log tag used by the favourite callback.
     */
    String TAG = TZXQActivity.class.getName();
    private TextView tv_tzxqback;
    private LinearLayout ll_gengduo;
    private ImageView iv_fatie;
    private ImageView iv_fenxiang;
    private ImageView iv_zhikanlouzhu;
    private TextView tv_dingyue;
    private ScrollView scrollview;
    private TextView tv_biaoti;
    private TextView tv_tiezifenlei;
    private TextView tv_liulancishu;
    private TextView tv_pingluncishu;
    private TextView tv_tousu;
    private ImageView iv_dianzan;
    private ImageView iv_icon;
    private TextView tv_username;
    private TextView tv_shenfen;
    private TextView tv_louzhu;
    private TextView tv_shijian;
    private TextView tv_zhengwen;
    private TextView tv_yema;
    private EditText et_huifu;
    private ListView lv_allpinglun;
    private LinearLayout ll_huifu;
    private LinearLayout ll_huifu2;
    private LinearLayout ll_zuixinhuifu;
    private LinearLayout ll_shoucang;
    private LinearLayout ll_fuzhilianjie;
    private TextView tv_quxiao;
    private LinearLayout ll_space;
    private LinearLayout ll_fanhuibankuai;
    /**
     * The "more" dialog built by showMoreDialog. The dialog's click handlers in onClick dismiss
     * it, so those cases are only reached while it exists.
     */
    private AlertDialog dialog;
    private AuthorImageAdapter authorImageAdapter;
    private String imageUrl;
    /**
     * Thread id from the launching intent. Every thread request and every signature string embeds
     * it.
     */
    private String tid;
    private String fid;
    private HttpUtils httpUtils;
    private List<List<ChatEmoji>> emojis;
    private TZXQDataData tzxqDataData;

    private int DingYueTAG = 0;//未关注
    private LinearLayout ll_imagelist;
    /**
     * Parsed thread-detail response. tzInfoBean is its data part and stays null until
     * reqestInfoServer succeeds, and the like requests read the thread id from it.
     */
    private TZInfoJson tzInfoJson;
    private TZInfoBean tzInfoBean;
    /**
     * Base like count. No value is assigned to it in this class, so the like branches read 0.
     */
    private int supportCount;
    private PullToRefreshView pull_refresh_view;
    /**
     * Reply page last requested, starting at 1. It is reset to 1 whenever the accumulated list is
     * cleared and incremented by footer refresh.
     */
    private int page = 1;
    /**
     * Total reply pages, computed from the reply count as replies / 30 + 1. requestReaderInfo
     * clamps page to it for the "page/total" label.
     */
    private int curPage = 1;
    /**
     * Replies from the most recent page response only. They are appended to AlltzPingLunList,
     * which holds everything shown.
     */
    private List<TZPingLun> tzPingLunList;
    private List<Attachment> attachments = new ArrayList<Attachment>();
    private ArrayList<String> imageUrls;
    private BitmapUtils bitmapUtils;
    private ImageLoader imageLoader;
    private PingLunAdapter pingLunAdapter;
    private TextView tv_people;
    private String tzFenLei;
    private String tzLiuLanCiShu;
    private String tzPingLunCiShu;
    private String tzTitle;
    private AlertDialog mDialog;
    private int j;
    /**
     * Author token id from getYunUid. A non-empty value is what makes the follow button visible.
     */
    private String token_uid;
    private ProgressDialog proDialog;
    /**
     * Whether the current user has liked the thread. It is set by the status check and by
     * like/unlike results, and it decides whether a tap sends a like or an unlike.
     */
    private boolean checkSupportStatusData;
    /**
     * Reply filter sent as the "only" parameter: 0 lists all replies and 1 lists only the thread
     * author's. The author-only button toggles between them.
     */
    private int only = 0; //全部的表示
    /**
     * Reply order sent as the "sort" parameter. The "latest replies" action switches it from ASC
     * to DESC, and nothing in this class switches it back.
     */
    private String sort = "ASC"; //最新回复
    private String authorid;

    /**
     * All reply pages loaded so far, in request order. It is the list handed to the adapter. Each
     * reload from page 1 must clear it first, or the new rows would be added after the old ones.
     */
    private List<TZPingLun> AlltzPingLunList = new ArrayList<TZPingLun>();
    private LinearLayout peopel_layout;
    public ProgressDialog pd = null;
    /**
     * Whether the user already follows the author. It starts false, is set by louzhudingyue and by
     * a successful follow, and blocks repeat follow requests.
     */
    private boolean checkAttention; //检查关注的时候需要
    /**
     * Each like request has its own parameter map, kept as a field and refilled with put on every
     * call, so the same keys are overwritten rather than added.
     */
    private HashMap<String, Object> CKsupportParams = new HashMap<String, Object>();
    private String sign;
    private HashMap<String, Object> supportParams = new HashMap<String, Object>();
    private String signSupport;
    private HashMap<String, Object> nuSupportParams = new HashMap<String, Object>();
    private String signUnSupport;
    private HashMap<String, Object> SupportdetailParams = new HashMap<String, Object>();
    private String attentionSign; //关注传递的签名
    private String checkAttentionSign; //检查关注传递的签名
    /**
     * Nicknames of users who liked the thread, replaced by each like-list result.
     */
    private List<String> nicknamelist = null; //点赞的人名单列表


    /**
     * Builds the 60-second HTTP client and the image loaders, reads the thread and author ids from
     * the intent, then starts the loading. initData runs before initView, but its callbacks use
     * views that initView assigns, so they depend on the responses arriving on the main thread
     * after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiezixiangqing);

        httpUtils = new HttpUtils(60 * 1000);
        bitmapUtils = new BitmapUtils(this);
        imageLoader = ImageLoader.getInstance();
        Intent i = getIntent();
        fid = i.getStringExtra("fid");
        tid = i.getStringExtra("tid");
        authorid = i.getStringExtra("authorid");
        nicknamelist = new ArrayList<String>();
        initData();
        initView();

    }

    /**
     * Shows the loading dialog once (pd is only created while null) and starts the two requests
     * that do not need thread data. The dialog is dismissed by a reply-list response or by a
     * thread-detail failure.
     */
    private void initData() {
        if(pd == null){
            pd = new ProgressDialog(this);
            pd.setProgressStyle(0);
            pd.setMessage("正在加载数据请稍候....");
            //等待的时候 点击空白处不取消弹出框
            pd.setCanceledOnTouchOutside(false);
            pd.setIndeterminate(false);
            // Back can cancel the dialog, while touches outside it cannot (see the line above).
            pd.setCancelable(true);
            pd.show();
        }

        // The follow check needs only authorid and the user id, so it can start before the thread
        // details arrive.
        louzhudingyue(); //楼主的关注
        reqestInfoServer(); //帖子的信息
    }

    /**
     * Looks up the views, routes most clicks to onClick, and sets up the reply list and
     * pull-to-refresh.
     */
    private void initView() {
        peopel_layout = ((LinearLayout) findViewById(R.id.people_layout));
        tv_people = ((TextView) findViewById(R.id.tv_people));
        tv_tzxqback = ((TextView) findViewById(R.id.tv_tzxqback));
        tv_tzxqback.setOnClickListener(this);
        ll_gengduo = ((LinearLayout) findViewById(R.id.ll_gengduo));
        ll_gengduo.setOnClickListener(this);
        iv_fatie = ((ImageView) findViewById(R.id.iv_fatie));
        iv_fatie.setOnClickListener(this);
        iv_fenxiang = ((ImageView) findViewById(R.id.iv_fenxiang));
        iv_fenxiang.setOnClickListener(this);
        iv_zhikanlouzhu = ((ImageView) findViewById(R.id.iv_zhikanlouzhu));
        iv_zhikanlouzhu.setOnClickListener(this);
        tv_dingyue = ((TextView) findViewById(R.id.tv_dingyue));
        tv_dingyue.setOnClickListener(this);
        scrollview = ((ScrollView) findViewById(R.id.scrollview));
        tv_biaoti = ((TextView) findViewById(R.id.tv_biaoti));
        tv_tiezifenlei = ((TextView) findViewById(R.id.tv_tiezifenlei));
        tv_liulancishu = ((TextView) findViewById(R.id.tv_liulancishu));
        tv_pingluncishu = ((TextView) findViewById(R.id.tv_pingluncishu));
        tv_tousu = ((TextView) findViewById(R.id.tv_tousu));
        tv_tousu.setOnClickListener(this);
        iv_dianzan = ((ImageView) findViewById(R.id.iv_dianzan));
        iv_dianzan.setOnClickListener(this);
        iv_icon = ((ImageView) findViewById(R.id.iv_icon));
        iv_icon.setOnClickListener(this);
        tv_username = ((TextView) findViewById(R.id.tv_username));
        tv_shenfen = ((TextView) findViewById(R.id.tv_shenfen));
        tv_louzhu = ((TextView) findViewById(R.id.tv_louzhu));
        tv_shijian = ((TextView) findViewById(R.id.tv_shijian));
        tv_zhengwen = ((TextView) findViewById(R.id.tv_zhengwen));
        tv_yema = ((TextView) findViewById(R.id.tv_yema));
        et_huifu = ((EditText) findViewById(R.id.et_huifu));
        //跳转到回复界面
        et_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the reply screen with an empty pid and the thread's tid
                // and fid. Others go to the login screen.
                if (LoginUtils.isLogin(TZXQActivity.this)) {
                    Intent i = new Intent(TZXQActivity.this, TZHuiFuActivity.class);
                    i.putExtra("tid", tid);
                    i.putExtra("from", "luntan");
                    i.putExtra("fid", fid);
                    i.putExtra("pid", "");
                    startActivity(i);
                } else {
                    Intent i = new Intent(TZXQActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            }
        });

        lv_allpinglun = (ListView) findViewById(R.id.lv_allpinglun);
        lv_allpinglun.setVisibility(View.VISIBLE);
        // The adapter is created once, with the image loader and display options that this class
        // inherits from BaseActivity.
        if (pingLunAdapter == null) {
            pingLunAdapter = new PingLunAdapter(this, mImageLoader, options, optionsSquare);
            lv_allpinglun.setAdapter(pingLunAdapter);
        }
        lv_allpinglun.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consuming ACTION_MOVE stops the ListView from scrolling by itself. The list is
                // stretched to its full height by setListViewHeightBasedOnChildren and scrolls as
                // part of the outer ScrollView.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setLastUpdated(getLastUpdateTime());
        pull_refresh_view.setOnFooterRefreshListener(this);
        // Header pull reloads from page 1 after a one-second delay. Both completion calls run
        // right after the request starts, not when its response arrives.
        pull_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(final PullToRefreshView view) {
                //1秒后重新加载第一页
                pull_refresh_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Cleared before the reload so that the first page's rows are not added
                        // after the rows already shown.
                        AlltzPingLunList.clear();
                        page = 1;
                        requestReaderInfo(page);
                        //停止触发刷新
                        pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
                        // 更新数据更新时间
                        pull_refresh_view.onHeaderRefreshComplete();
                    }

                }, 1000);
            }
        });
    }


    //实现BaseActivity定义的方法
    @Override
    public void PostHandleResult(String method, Object object,HashMap<String, Object> params) {
        // 点赞的人列表
        if(object != null && method.startsWith("User&c=Affair&a=getSupport")){
            // Like-list result: a total of 0 hides the likers row. Otherwise the nicknames are
            // joined with commas, so ["a","b","c"] shows as "a,b,c". Integer.parseInt throws
            // NumberFormatException if total is not a number.
            SupportInfo supportInfo = (SupportInfo) object;
            nicknamelist = supportInfo.getNicknames(); //存入昵称
            int total = Integer.parseInt(supportInfo.getTotal());
            //点赞的列表为空
            if (total == 0) {
                peopel_layout.setVisibility(View.GONE);
            } else {
                // A non-zero total with a null or empty nickname list leaves the row as it was.
                if(nicknamelist != null && nicknamelist.size() > 0){
                    String nicknames = nicknamelist.get(0);
                    peopel_layout.setVisibility(View.VISIBLE);
                    for(int i = 1; i < nicknamelist.size(); i++){
                        nicknames = nicknames + "," + nicknamelist.get(i);
                    }
                    tv_people.setText(nicknames);
                }
            }
        } else if(object != null && method.startsWith("User&c=Affair&a=checkSupport")) {
            // Like-status result: the flag picks the icon, mai17 when liked and mai7 when not, and
            // it also decides what the next tap on the like icon sends.
            SupportInfo supportInfo = (SupportInfo) object;
            String checkSupportStatusCode = supportInfo.getCheckSupportStatusCode();
            String checkSupportStatusMsg = supportInfo.getCheckSupportStatusMsg();
            checkSupportStatusData = supportInfo.isCheckSupportStatusData();
            //显示点赞效果 checkSupportStatusData = true 表示点赞过了
            if(checkSupportStatusData){
                checkSupportStatusData = true;
                iv_dianzan.setBackgroundResource(R.drawable.mai17);
            } else {
                checkSupportStatusData = false;
                iv_dianzan.setBackgroundResource(R.drawable.mai7);
            }
        } else if(object != null && method.startsWith("User&c=Affair&a=support")){
            //点赞
            SupportInfo support = (SupportInfo) object;
            // Like result: code "0" means the like was stored. The likers list is then fetched
            // again and the flag and icon switch to liked. Any other code leaves the state
            // unchanged.
            String supportCode =  support.getSupportCode(); //点赞状态码
            if(supportCode.equals("0")){
                supportDetial();
                checkSupportStatusData = true;
                //设置点赞成功
                int newCount = supportCount + 1;
                iv_dianzan.setBackgroundResource(R.drawable.mai17);
            }
        } else if(object != null && method.startsWith("User&c=Affair&a=delSupport")){
            // Unlike result: code "0" fetches the likers list again and switches the flag and icon
            // back to not liked.
            SupportInfo unSupport = (SupportInfo) object;
            String unSupportCode = unSupport.getUnSupportCode();
            String unSupportData = unSupport.getUnSupportData();
            String unSupportMsg = unSupport.getUnSupportMsg();
            if(unSupportCode.equals("0")){
                supportDetial();
                checkSupportStatusData = false;
                //取消点赞成功
                int newCount = supportCount;
                iv_dianzan.setBackgroundResource(R.drawable.mai7);
            }
        }
    }

    //检查用户是否点赞 异步请求的方法
    private void getSupportStatus() {
        // Time in whole seconds; for example 1700000000123 ms becomes "1700000000". The same value
        // goes both into the parameters and into the signed string, so the two must come from this
        // one variable.
        String cKSupportTime = String.valueOf(System.currentTimeMillis()/1000);
        // tzInfoBean must already be set, which is why this is only called from the thread-detail
        // success handler.
        String aid = tzInfoBean.getTid();

        CKsupportParams.put("aid",aid);
        CKsupportParams.put("uid",G.USERID);
        CKsupportParams.put("appid",Constant.appid);
        CKsupportParams.put("release",20150106);
        CKsupportParams.put("time", cKSupportTime);

        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);

            // The signed text lists the same values as the parameter map, plus a method path,
            // followed by the MD5 of the auth key, and the whole string is hashed again. If
            // hashing throws, sign keeps whatever value it held from an earlier call.
            sign = MD5.getMD5("aid=" + aid + "&appid=" + Constant.appid +
                    "&method=User/Affair/checkSupport&release=20150106&time="
                    + cKSupportTime + "&uid=" + G.USERID + "&" + auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CKsupportParams.put("sign",sign);

        // This string names the request for newTask and is also the prefix that PostHandleResult
        // matches to route the reply.
        String method = "User&c=Affair&a=checkSupport";
        newTask.GetHttpData(CKsupportParams,method,this,false);
    }


    //取消点赞异步请求的方法
    private void unSupport() {
        // Same signing scheme as getSupportStatus, for the delSupport method. The result is
        // handled by the delSupport branch of PostHandleResult.
        String unSupportTime = String.valueOf(System.currentTimeMillis()/1000);
        String aiduns = tzInfoBean.getTid();

        nuSupportParams.put("aid",aiduns);
        nuSupportParams.put("uid",G.USERID);
        nuSupportParams.put("appid",Constant.appid);
        nuSupportParams.put("release",20150106);
        nuSupportParams.put("time",unSupportTime);

        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);

            signUnSupport = MD5.getMD5("aid="+aiduns+"&appid="+Constant.appid+
                    "&method=User/Affair/delSupport&release=20150106&time="+unSupportTime+"&uid="+G.USERID+"&"+auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nuSupportParams.put("sign",signUnSupport);
        String methodUnSupport = "User&c=Affair&a=delSupport";
        newTask.GetHttpData(nuSupportParams,methodUnSupport,this,false);
    }


    //点赞的用户列表详情异步请求的方法
    private void supportDetial() {
        // Asks for the first 10 likers, newest first. The page, limit and order values are fixed
        // both in the map and in the signed text, so changing one means changing both.
        String supportTime = String.valueOf(System.currentTimeMillis() / 1000);
        String id = tzInfoBean.getTid();

        SupportdetailParams.put("id", id);
        SupportdetailParams.put("appid", Constant.appid);
        SupportdetailParams.put("release",20150106);
        SupportdetailParams.put("time",supportTime);
        SupportdetailParams.put("page",1);
        SupportdetailParams.put("limit", "10");
        SupportdetailParams.put("order","create_time desc");
        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);

            // signSupport is also written by support(). Each method puts it into its own map right
            // after computing it, so sharing the field does not mix the two signatures.
            signSupport = MD5.getMD5("appid=" + Constant.appid + "&id=" + id +
                    "&limit=10&method=User/Affair/getSupport&order=create_time desc&page=1&release=20150106&time=" + supportTime + "&" + auth_key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SupportdetailParams.put("sign",signSupport);
        String methodSupport = "User&c=Affair&a=getSupport";

        newTask.GetHttpData(SupportdetailParams,methodSupport,this,false);
    }

    //帖子点赞异步请求的方法
    private void support() {
        // Sends a like. The success branch in PostHandleResult refreshes the likers list and sets
        // the liked icon.
        String supportTime = String.valueOf(System.currentTimeMillis()/1000);
        String aids = tzInfoBean.getTid();

        supportParams.put("aid",aids);
        supportParams.put("uid",G.USERID);
        supportParams.put("appid",Constant.appid);
        supportParams.put("release",20150106);
        supportParams.put("time",supportTime);
        try {

            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);

            signSupport = MD5.getMD5("aid="+aids+"&appid="+Constant.appid+
                    "&method=User/Affair/support&release=20150106&time="+supportTime+"&uid="+G.USERID+"&"+auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        supportParams.put("sign",signSupport);
        String methodSupport = "User&c=Affair&a=support";
        newTask.GetHttpData(supportParams,methodSupport,this,false);
    }

    //实现BaseActivity定义的方法
    @Override
    public void GetHandleResult(String method, Object object) {

    }

    /**
     * Reloads replies from page 1 on every resume, including the first start after onCreate, so
     * this is where the first page is loaded. It also shows a reply just posted from the reply
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(AlltzPingLunList != null){
            AlltzPingLunList.clear();
            page = 1;
            //评论的时候刷新一下列表
            requestReaderInfo(page);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the activity's views and the views inside the "more" dialog. The
        // dialog cases dismiss the dialog themselves.
        switch (v.getId()) {

            case R.id.tv_tzxqback:
                finish();
                break;
            //点击跳转到更多
            case R.id.ll_gengduo:
                showMoreDialog();
                break;

            //点击跳到编写帖子界面
            case R.id.iv_fatie:
                if (!LoginUtils.isLogin(this)) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, NewTopicActivity.class);
                    i.putExtra("fid", fid);
                    startActivity(i);
                }

                break;

            // Toggles the author-only filter and reloads from page 1. The toast names the mode
            // just switched to.
            case R.id.iv_zhikanlouzhu:
                AlltzPingLunList.clear();
                if (tzPingLunList != null) {
                    tzPingLunList.clear();
                }
                if (only == 1) {
                    only = 0;
                    Toast.makeText(TZXQActivity.this, "查看全部", Toast.LENGTH_SHORT).show();
                } else if (only == 0) {
                    only = 1;
                    Toast.makeText(TZXQActivity.this, "只看楼主", Toast.LENGTH_SHORT).show();
                }

                if (AlltzPingLunList != null) {
                    AlltzPingLunList.clear();
                    page = 1;
                    requestReaderInfo(page);
                }
                break;

            //点击头像对应作者的个人数据信息
            case R.id.iv_icon:
                // Reads tzInfoBean, which is only set once the thread details have arrived. The
                // author profile screen gets the author id, the avatar, flag "0" and the uid from
                // the intent.
                if (tzInfoBean.getAuthorid() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("authorid", tzInfoBean.getAuthorid());
                    intent.putExtra("avatar", tzInfoBean.getAvatar());
                    intent.putExtra("flag", "0");
                    intent.putExtra("uid",authorid);
                    intent.setClass(TZXQActivity.this, LouZhuActivity.class);
                    startActivity(intent);
                }
                break;

            //点击投诉的点击事件
            case R.id.tv_tousu:
                if (!LoginUtils.isLogin(this)) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    showTouSu();
                }
                break;

            //点击点赞 判断是否点赞   如果点赞过了再点击 取消   没有点赞 就点赞
            case R.id.iv_dianzan:
                if (!LoginUtils.isLogin(this)) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    //true 取消  false 点赞
                    if (checkSupportStatusData) {
                        unSupport(); //取消点赞
                    } else {
                        support();     //点击点赞
                    }
                }
                break;

            // 关注楼主
            case R.id.tv_dingyue:
                if (!LoginUtils.isLogin(this)) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    // A follow request is only sent while checkAttention is false. Once the user
                    // follows the author, taps do nothing.
                    if(!checkAttention){
                        Log.d("lxx","开始订阅,,,");
                        RequestParams attentionparams = new RequestParams();
                        attentionparams.addBodyParameter("uid", G.USERID); //当前登陆者的Id
                        attentionparams.addBodyParameter("attention_id", authorid); //被关注人的Id
                        SystemOutUtil.systemOut("被关注人的ID  = = "+authorid);
                        attentionparams.addBodyParameter("appid", Constant.appid+""); //appid
                        String time1 = String.valueOf(System.currentTimeMillis() / 1000);
                        attentionparams.addBodyParameter("time", time1); //time
                        attentionparams.addBodyParameter("release", "20150106"); //release

                        try {
                            String AUTH_KEY = Constant.AUTH_KEY;
                            String auth_key = MD5.getMD5(AUTH_KEY);

                            // Signed text for the follow request. Its values must match the body
                            // parameters added above.
                            attentionSign = MD5.getMD5("appid="+Constant.appid+"&attention_id="+authorid+"&method=User/Attention/add"+
                                    "&release=20150106&time="+time1+"&uid="+G.USERID+"&"+auth_key);
                            Log.d("lxx", "TZXQ--str-->appid=" + Constant.appid + "&attention_id=" + authorid + "&method=User/Attention/add" +
                                    "&release=20150106&time=" + time1 + "&uid=" + G.USERID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        attentionparams.addBodyParameter("sign",attentionSign); //sign

                        httpUtils.send(HttpRequest.HttpMethod.POST,Constant.ATTENTION,attentionparams, new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException e, String s) {
                                Log.d("lxx","添加关注失败");
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;
                                Log.d("lxx","dingyue---result--->"+result);
                                try {
                                    JSONObject object = new JSONObject(result);
                                    if (object != null) {
                                        Log.d("lxx","object--->"+object);
                                        // Only code "0" updates the label and sets checkAttention.
                                        // getString throws JSONException when a key is missing,
                                        // and that exception is caught and printed.
                                        String code = object.getString("code");
                                        if(code.equals("0")){
                                            Toast.makeText(TZXQActivity.this.getApplicationContext(), "订阅成功", Toast.LENGTH_SHORT).show();
                                            tv_dingyue.setText("已订阅");
                                            checkAttention = true;
                                            Log.d("lxx","订阅成功");
                                        }
                                        String msg = object.getString("msg");
                                        String data = object.getString("data");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
                break;

            // 更多 ---- 的点击事件
            case R.id.ll_huifu:
                if (!LoginUtils.isLogin(this)) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent replyIntent = new Intent(TZXQActivity.this, TZHuiFuActivity.class);
                    replyIntent.putExtra("tid", tid);
                    replyIntent.putExtra("fid", fid);
                    replyIntent.putExtra("pid", "");
                    startActivity(replyIntent);
                    dialog.dismiss();
                }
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

            // 点击最新的回复的点击事件
            case R.id.ll_zuixinhuifu:

                AlltzPingLunList.clear();
                tzPingLunList.clear();
                //如果是查看全部   那么点击最新回复  从最后一条倒叙开始
                if (sort.equals("ASC")) {
                    sort = "DESC";
                    if (AlltzPingLunList != null) {
                        AlltzPingLunList.clear();
                        page = 1;
                        requestReaderInfo(page);
                    }
                } else {
                    Toast.makeText(this, "已经是最新回复", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                break;

            //复制链接的点击事件
            case R.id.ll_fuzhilianjie:
                fuZhiLianJie();
                Toast.makeText(this, "链接已复制至粘贴板", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;

            //返回板块的点击事件
            case R.id.ll_fanhuibankuai:
                finish();
                break;

        }

    }

    //显示投诉对话框
    private void showTouSu() {

        // Opens a text prompt. Only non-empty text is sent as a report; empty or null input shows
        // a prompt to enter a reason.
        MyDialog myDialog = new MyDialog(this, "投诉", new MyDialog.OnMyDialogListener() {
            @Override
            public void back(String str) {
                if (str != null && !str.equals("")) {
                    TouSu(str);
                } else {
                    Toast.makeText(TZXQActivity.this, "请输入投诉理由", Toast.LENGTH_SHORT).show();
                }
            }
        });

        myDialog.show();

    }

    //点击投诉事件  发送的事情
    private void TouSu(String str) {
        // Report request: the body fields and the signed string list the same values in the same
        // order, followed by a fixed signature suffix. A fastjson "result" equal to "1" shows
        // success, and other values show nothing.
        RequestParams params = new RequestParams();
        params.addBodyParameter("message", str);
        params.addBodyParameter("method", "do_thread_report");
        params.addBodyParameter("module", "thread");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("uri", Constant.uri);

        String s = "message=" + str + "&method=do_thread_report&module=thread&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&tid=" + tid + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.addBodyParameter("oauth_signature",md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    com.alibaba.fastjson.JSONObject parseObject = com.alibaba.fastjson.JSONObject.parseObject(result);

                    Object result1 = parseObject.get("result");
                    if (result1.toString().equals("1")) {
                        Toast.makeText(TZXQActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(TZXQActivity.this, "投诉失败,请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 楼主的关注
    private void louzhudingyue() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("uid", G.USERID); // 当前登陆人id
        requestParams.addBodyParameter("attention_id", authorid); //根据作者的ID 查询此人是否被关注
        requestParams.addBodyParameter("appid", Constant.appid+""); 
        String time1 = String.valueOf(System.currentTimeMillis() / 1000);
        requestParams.addBodyParameter("time", time1); //time
        requestParams.addBodyParameter("release", "20150106");
        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            checkAttentionSign = MD5.getMD5("appid="+Constant.appid+"&attention_id="+authorid+"&method=User/Attention/checkAttention"+
                    "&release=20150106&time="+time1+"&uid="+G.USERID+"&"+auth_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParams.addBodyParameter("sign",checkAttentionSign);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.CHECKATTENTION, requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SystemOutUtil.systemOut("检查关注失败 arg0 ===" + arg0 + " arg1 ===" + arg1);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                Log.d("lxx","检查关注成功 result ===" + result);
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object != null) {
                            String code = object.getString("code");
                            checkAttention = object.getBoolean("data");
                            Log.d("lxx", "检查关注接口的返回值===》" + checkAttention  );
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

    //复制帖子链接到剪贴板
    private void fuZhiLianJie() {
        // Builds the thread URL from the host and tid; for example, tid 123 gives HOST +
        // "/thread-123-1-1.html".
        String strURL = Constant.HOST + "/thread-"+tid+"-1-1.html";
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(strURL);

    }

    // 收藏的点击事件
    private void shouCang() {

        // Favourite request, signed like the report request but with the token_uid field added.
        // Any non-null body is shown as success, since the body is only logged and not checked.
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "do_favorite_thread");
        params.addBodyParameter("module", "member");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("token_uid", G.USERID);
        params.addBodyParameter("uri", Constant.uri);

        String str = "method=do_favorite_thread&module=member&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&tid=" + tid
                + "&token_uid=" + G.USERID + "&uri=" + Constant.uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result != null) {
                    Log.i(TAG, result);
                    Toast.makeText(TZXQActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TZXQActivity.this, "收藏失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(TZXQActivity.this, "收藏失败,请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //show更多的点击对话框来自 更多的点击事件
    private void showMoreDialog() {
        // The custom layout is set after show() so that it fills the dialog's window, and the
        // window is then made full screen. The child views are looked up from the dialog, not the
        // activity.
        dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        dialog.setContentView(R.layout.more_dialog);
        //居中显示dialog
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置dialog全屏幕显示
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        tv_quxiao = (TextView) dialog.findViewById(R.id.tv_quxiao);
        tv_quxiao.setOnClickListener(this);
        ll_space = (LinearLayout) dialog.findViewById(R.id.ll_space);
        ll_space.setOnClickListener(this);
        // Same view id as the activity's ll_huifu case, so the reply entry is handled by that
        // branch of onClick.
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

    //获取当前的时间
    private String getLastUpdateTime() {
        // Timestamp text passed to the pull-to-refresh header as its last-updated time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(System.currentTimeMillis());
    }

    //此借口返回的是单个帖子的内容
    private void reqestInfoServer() {

        // Requests the thread's details. On success it fills the header and then starts every
        // request that needs tzInfoBean; on failure it closes the loading dialog and the screen.
        RequestParams params = new RequestParams();
        params.addBodyParameter("uri", Constant.uri);
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("module", "thread");
        params.addBodyParameter("method", "get_thread_details");
        params.addBodyParameter("oauth_key", "testkey");
        String str = "method=get_thread_details&module=thread&oauth_key=testkey&tid=" + tid +
                "&uri=" + Constant.uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        params.addBodyParameter("oauth_signature", md5);

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String result = responseInfo.result;

                // The header sections are made visible as soon as any response arrives, even one
                // that later parses to nothing.
                LinearLayout ll_fengexian = (LinearLayout) findViewById(R.id.ll_fengexian);
                ll_fengexian.setVisibility(View.VISIBLE);
                RelativeLayout rl_biaoti = (RelativeLayout) findViewById(R.id.rl_biaoti);
                rl_biaoti.setVisibility(View.VISIBLE);
                RelativeLayout rl_authorinfo = (RelativeLayout) findViewById(R.id.rl_authorinfo);
                rl_authorinfo.setVisibility(View.VISIBLE);
                RelativeLayout rl_dianzan = (RelativeLayout) findViewById(R.id.rl_dianzan);
                rl_dianzan.setVisibility(View.VISIBLE);

                if (result != null) {
                    tzInfoJson = com.alibaba.fastjson.JSONObject.parseObject(result, TZInfoJson.class);
                    if (tzInfoJson != null) {
                        tzInfoBean = tzInfoJson.getData();
                    }
                    if (tzInfoBean != null) {
                        //楼中所有图片
                        attachments = tzInfoBean.getAttachments();
                        imageUrls = new ArrayList<String>();
                        if(attachments.size() > 0){
                            ll_imagelist = (LinearLayout) findViewById(R.id.ll_imagelist);

                            // Target width is the screen width minus 30 px. The height keeps the
                            // aspect ratio; for example, on a 720 px screen a 1000x500 image gives
                            // 690 / 2 = 345 px.
                            final int parentWidth = getWindowManager().getDefaultDisplay().getWidth() - 30;

                            for (int i = 0; i < attachments.size(); i++) {
                                imageUrl = attachments.get(i).getAttachment();
                                imageUrls.add(imageUrl);
                                final ImageView imageView = new ImageView(TZXQActivity.this);
                                ll_imagelist.addView(imageView);
                                ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, ImageLoaderOptions.defaultImageOption(), new SimpleImageLoadingListener(){
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        float width = loadedImage.getWidth();
                                        float hight = loadedImage.getHeight();
                                        float f = width/hight;
                                        float parentHight =  parentWidth / f;
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parentWidth, (int) parentHight);
                                        layoutParams.bottomMargin = 20;
                                        imageView.setLayoutParams(layoutParams);
                                    }
                                });

                                //setting the bitmap in windows center layout
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        setPhoto(imageView);
                                    }
                                });

                            }
                        }


                        //帖子分类
                        tzFenLei = tzInfoBean.getName();
                        if (tzFenLei != null && !tzFenLei.equals("")) {
                            tv_tiezifenlei.setText(tzFenLei);
                        }

                        //帖子浏览次数
                        tzLiuLanCiShu = tzInfoBean.getViews();
                        if (tzLiuLanCiShu != null && !tzLiuLanCiShu.equals("")) {
                            tv_liulancishu.setText(tzLiuLanCiShu);
                        }

                        //帖子评论次数
                        tzPingLunCiShu = tzInfoBean.getReplies();
                        if (tzPingLunCiShu != null && !tzPingLunCiShu.equals("")) {
                            tv_pingluncishu.setText(tzPingLunCiShu);
                            // Integer division gives the page count at 30 replies per page: 45
                            // replies give 45/30+1 = 2, and 60 give 3. parseInt throws
                            // NumberFormatException if the value is not a number.
                            curPage = Integer.parseInt(tzPingLunCiShu) / 30 + 1;
                            tv_yema.setText(page + "/" + curPage);
                        }

                        //帖子标题
                        tzTitle = tzInfoBean.getSubject();
                        if (tzTitle != null && !tzTitle.equals("")) {
                            tv_biaoti.setText(tzTitle);
                        } else {
                            tzTitle = "";
                        }

                        intiveshare();

                        //设置作者头像
                        if (tzInfoBean.getAvatar() != null) {
                            mImageLoader.displayImage(tzInfoBean.getAvatar(),iv_icon, options);
                        }
                        //设置作者的昵称
                        tv_username.setText(tzInfoBean.getAuthor());
                        tv_shijian.setText(tzInfoBean.getDateline());
                        tv_zhengwen.setText(tzInfoBean.getMessage());
                    }

                    // The like list and like status both read the tid from tzInfoBean, so they are
                    // started only after it has been set.
                    if (tzInfoBean != null) {
                        //点赞的人列表
                        supportDetial();
                        //检查用户是否点赞
                        getSupportStatus();
                    }
                    //获取在共有云中的ID 用来关注的时候需要
                    getYunUid();
                } else {
                    Toast.makeText(TZXQActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(TZXQActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                pd.dismiss();
                finish();
            }

        });
    }

    //点击关注的时候需要用到的 在云中的 uid
    protected void getYunUid() {
        // Looks up a token id for the author. A non-empty one shows the follow button; otherwise
        // its visibility stays as the layout sets it. Failures are ignored.
        Log.d("lxx","TZXQ---authorid--->"+authorid);
        RequestParams params = new RequestParams();
        params.addBodyParameter("method","get_token_by_uid");
        params.addBodyParameter("module","access");
        params.addBodyParameter("oauth_key","testkey");
        params.addBodyParameter("uid",authorid);
        params.addBodyParameter("uri",Constant.uri);
        String s = "method=get_token_by_uid&module=access&oauth_key=testkey&uid="+authorid+"&uri="+Constant.uri+"&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("oauth_signature",md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("lxx","TZXQ--Result--->"+result);
                if(result != null){
                    DZgetUidJson dZgetUidJson = com.alibaba.fastjson.JSONObject.parseObject(result, DZgetUidJson.class);
                    if(dZgetUidJson.getData() != null){
                        DZgetUid dZgetUid = dZgetUidJson.getData();
                        if(dZgetUid != null){
                            token_uid = dZgetUid.getToken_uid();
                            if(token_uid != null && !token_uid.equals("")){
                                tv_dingyue.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //请求评论列表 每次刷新会添加评论
    private void requestReaderInfo(final int pageIndex) {
        // Loads one page of replies using the current only and sort values and appends it to
        // AlltzPingLunList. Callers that want a fresh list clear it and set page to 1 first.
        RequestParams params = new RequestParams();
        params.addBodyParameter("uri",Constant.uri);
        params.addBodyParameter("tid",tid);
        params.addBodyParameter("only",""+only);
        params.addBodyParameter("sort",sort);
        params.addBodyParameter("page",""+pageIndex);
        params.addBodyParameter("module","thread");
        params.addBodyParameter("method","get_thread_posts");
        params.addBodyParameter("oauth_key","testkey");
        //签名原文
        String str = "method=get_thread_posts&module=thread&oauth_key=testkey&only="+only+"&page="+pageIndex +"&tid="+tid+"&sort="+sort + "&uri=" + Constant.uri
                +"&oauth_signature=testsecret";

        //尝试加密算法签名
        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        params.addBodyParameter("oauth_signature", md5);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.TZINFO, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;

                        Log.d("cj","pinglunResult=====>>>"+result);
                        if (result != null) {

                            TZPingLunJson tzPingLunJson = com.alibaba.fastjson.JSONObject.parseObject(result, TZPingLunJson.class);

                            // A response without data clears the previous page's list, so nothing
                            // old is appended a second time.
                            if (tzPingLunJson != null && tzPingLunJson.getData() != null) {
                                tzPingLunList = tzPingLunJson.getData().getData();
                            } else if (tzPingLunList != null) {
                                tzPingLunList.clear();
                            }

                            if (tzPingLunList != null && tzPingLunList.size() > 0) {
                                AlltzPingLunList.addAll(tzPingLunList);
                                pingLunAdapter.setData(AlltzPingLunList);
                                pingLunAdapter.notifyDataSetChanged();
                            }
                            // The list height is recomputed after each response, because the
                            // ListView itself does not scroll (see its touch listener).
                            setListViewHeightBasedOnChildren(lv_allpinglun);
                        }

                        pull_refresh_view.onFooterRefreshComplete();
                        // Once page has gone past curPage, it is pulled back to curPage so the
                        // label never shows something like 4/3. The request for that page was sent
                        // before this check.
                        if (page <= curPage) {
                            tv_yema.setText(page + "/" + curPage);
                        } else {
                            page = curPage;
                            tv_yema.setText(page + "/" + curPage);
                        }
                        // Every response closes the loading dialog; calling dismiss again after
                        // the first time has no further effect.
                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        pd.dismiss();
                    }
                }
        );
    }

    //调整ListView为实际高度
    private void setListViewHeightBasedOnChildren(ListView lv_imagelist) {
        // 获取listview的adapter
        pingLunAdapter = (PingLunAdapter) lv_imagelist.getAdapter();
        if (pingLunAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built by the adapter and measured with unspecified size (0, 0), and the
        // heights are summed. Dividers are added between rows; for example, 3 rows of 100 px with
        // a 2 px divider give 300 + 2*2 = 304 px.
        for (int i = 0; i < pingLunAdapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            // 计算子项View的宽高
            View listItem = pingLunAdapter.getView(i, null, lv_imagelist);
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // listView.getDividerHeight()获取子项间分隔符的高度
        ViewGroup.LayoutParams params = lv_imagelist.getLayoutParams();
        // params.height设置ListView完全显示需要的高度
        params.height = totalHeight * 1
                + (lv_imagelist.getDividerHeight() * (pingLunAdapter.getCount() - 1));
        // 更新布局
        lv_imagelist.setLayoutParams(params);
    }

    /**
     * Shows the image already loaded in the tapped view, enlarged in a dialog that is the screen
     * width minus 30 px wide. The cast assumes the view holds a BitmapDrawable. A tap on the image
     * or outside the dialog closes it.
     */
    private void setPhoto(ImageView imageView) {
        Toast.makeText(TZXQActivity.this, "点击图片退出查看模式", Toast.LENGTH_SHORT).show();
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.setCanceledOnTouchOutside(true); //如果点击其他区域 退出对话框
        mDialog.show();
        mDialog.setContentView(R.layout.dialog_mine_touxiang);
        ImageView imageViews = (ImageView) mDialog.findViewById(R.id.iv_dialog_mine_touxiang);

        Bitmap image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (image != null) {
            imageViews.setImageBitmap(image);
        }

        //居中显示dialog
        mDialog.getWindow().setGravity(Gravity.CENTER);
        //设置dialog宽度
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 30,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        imageViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Footer pull loads the next page after 3 seconds. The response is appended to what is shown,
     * and requestReaderInfo clamps page for the label.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pull_refresh_view.postDelayed(new Runnable() {

            @Override
            public void run() {
                page++;
                requestReaderInfo(page);
                //把底部的上拉加载去掉
                pull_refresh_view.onFooterRefreshComplete();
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
