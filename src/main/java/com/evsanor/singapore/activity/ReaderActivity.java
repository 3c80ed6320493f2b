/*
 * Shows two swipeable tabs: the current user's subscriptions and the readers who follow the user.
 * onCreate inflates both page views, fires the two list requests in initData, and then builds the
 * pager and list adapters in initView. Each request is a signed POST to Constant.ATTENTIONLIST
 * whose callback parses the JSON into AttentionInfo objects and hands them to its list's adapter.
 * A long press on a subscription asks for confirmation and then calls cancleAttention, which posts
 * a delete to Constant.DELATTENTION and reloads subscription page 1 when the server reports
 * success. attentionList is the state shared between the subscription callback and the long-press
 * handler.
 */
package com.evsanor.singapore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.MyDingYueAdapter;
import com.evsanor.singapore.adapter.MyDuZheAdapter;
import com.evsanor.singapore.bean.AttentionInfo;
import com.evsanor.singapore.bean.AttentionListInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.viewpageindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读者
 */
public class ReaderActivity extends BaseActivity {

    /**
     * Tab titles used by MyViewPagerAdapter.getPageTitle; index 0 labels pager_dingyue and index 1
     * labels pager_duzhe, matching the order the views are added to pagerList.
     */
    private static final String[] TITLE = new String[]{"订阅", "读者"};
    private View pager_dingyue;
    private View pager_duzhe;
    private TextView tv_myreaderback;
    /**
     * The two inflated page views in tab order; MyViewPagerAdapter serves pages straight from this
     * list, so its size must match getCount (2).
     */
    private List<View> pagerList = new ArrayList<View>();
    private LayoutInflater inflater;
    private ListView lv_mydingyue;
    private MyDingYueAdapter dingYueAdapter;
    private MyDuZheAdapter duZheAdapter;
    private HttpUtils httpUtils;
    /**
     * Sign for the reader-list request; each request method writes its own sign field, and if MD5
     * throws the field keeps its earlier value, null on the first call.
     */
    private String readerSign;
    private String attentionListSign;
    private String attentionSign;
    /**
     * Last requested subscription page, set by requestDingYue.
     */
    private int page = 1;
    /**
     * Last requested reader page, set by requestDuZhe.
     */
    private int duzhePage = 1;
    private ListView lv_myduzhe;
    /**
     * The subscription list from the latest successful requestDingYue response; the long-press
     * handler looks up rows in it by position, so it must hold the same list as dingYueAdapter.
     */
    private ArrayList<AttentionInfo> attentionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);

        httpUtils = new HttpUtils();

        inflater = getLayoutInflater();
        pager_dingyue = inflater.inflate(R.layout.pager_dingyue, null);
        pager_duzhe = inflater.inflate(R.layout.pager_duzhe, null);
        pagerList.add(pager_dingyue);
        pagerList.add(pager_duzhe);

        // The requests only start here; their callbacks run after onCreate returns and write into
        // duZheAdapter and dingYueAdapter, which initView creates on the next line.
        initData();

        initView();
    }

    private void initData() {
        requestDingYue(page);
        requestDuZhe(duzhePage);
    }

    //获取读者列表
    private void requestDuZhe(int page) {
        // Stores the page into the field so the request body and the signed string below both use
        // the same value.
        this.duzhePage = page;

        RequestParams paramsReader = new RequestParams();
        paramsReader.addBodyParameter("attention_id", G.USERID);
        paramsReader.addBodyParameter("page", duzhePage + "");
        paramsReader.addBodyParameter("limit", "10");
        paramsReader.addBodyParameter("order", "create_time desc");
        paramsReader.addBodyParameter("appid", Constant.appid + "");
        // Unix time in whole seconds, e.g. 1234567890123 ms becomes "1234567890"; the same string
        // goes into both the body and the signed string.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        paramsReader.addBodyParameter("time", time);
        paramsReader.addBodyParameter("release", "20150106");
        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String AUTH_KEY_MD5 = MD5.getMD5(AUTH_KEY);
            // Signed string: the parameters joined as key=value in ascending key order, including
            // a method name that is not sent as a body field, then the MD5 of Constant.AUTH_KEY;
            // the sign is the MD5 of that. Any change to a body parameter must be made here
            // identically.
            String str = "appid=" + Constant.appid + "&attention_id=" + G.USERID + "&limit=10&method=User/Attention/getList&order=create_time desc&page=" + duzhePage + "&release=20150106&time=" + time + "&" + AUTH_KEY_MD5;
            readerSign = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when MD5 failed above, in which case it carries the previous sign or null.
        paramsReader.addBodyParameter("sign", readerSign);

        // A failed request is only logged; the reader list keeps whatever it showed before.
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.ATTENTIONLIST, paramsReader, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SystemOutUtil.systemOut("获取读者列表失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SystemOutUtil.systemOut("获取读者列表成功");
                String result = arg0.result;
                try {
                    JSONObject attentionObj = new JSONObject(result);
                    if(attentionObj !=null){
                        AttentionListInfo attentionListInfo = parseDuZheList(attentionObj);
                        // This local variable shadows the field of the same name, so the reader
                        // list never replaces attentionList, which stays the subscription list.
                        ArrayList<AttentionInfo> attentionList = attentionListInfo.getList();
                        SystemOutUtil.systemOut("读者列表  list == " + attentionList);
                        duZheAdapter.setData(attentionList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SystemOutUtil.systemOut("获取读者列表解析异常");
                }
            }

            // Builds the result from code, msg, data.total and the data.list array; getString and
            // getJSONObject throw JSONException on any missing key, so one incomplete entry
            // discards the whole response in onSuccess's catch and leaves the adapter unchanged.
            private AttentionListInfo parseDuZheList(JSONObject attentionObj) throws JSONException {
                AttentionListInfo attentionListInfo = new AttentionListInfo();
                ArrayList<AttentionInfo> list = new ArrayList<AttentionInfo>();

                String code = attentionObj.getString("code");
                attentionListInfo.setCode(code);
                String msg = attentionObj.getString("msg");
                attentionListInfo.setMsg(msg);

                JSONObject attentionData = attentionObj.getJSONObject("data");
                String total = attentionData.getString("total");
                attentionListInfo.setTotal(total);

                JSONArray jsonArray = attentionData.getJSONArray("list");
                // Copies the eight string fields of each array entry in order; an empty list
                // yields an empty AttentionListInfo list, which still replaces the adapter's data.
                for(int i=0;i<jsonArray.length();i++){
                    AttentionInfo attentionInfo = new AttentionInfo();
                    JSONObject dataObj = jsonArray.getJSONObject(i);
                    attentionInfo.setAttention_id(dataObj.getString("attention_id"));
                    attentionInfo.setAvatar(dataObj.getString("avatar"));
                    attentionInfo.setCreate_time(dataObj.getString("create_time"));
                    attentionInfo.setId(dataObj.getString("id"));
                    attentionInfo.setNickname(dataObj.getString("nickname"));
                    attentionInfo.setStatus(dataObj.getString("status"));
                    attentionInfo.setTelphone(dataObj.getString("telphone"));
                    attentionInfo.setUid(dataObj.getString("uid"));

                    list.add(attentionInfo);
                }
                attentionListInfo.setList(list);

                return attentionListInfo;
            }
        });
    }

    //获取关注列表
    private void requestDingYue(int page) {
        // Filters by uid, where requestDuZhe filters by attention_id; both go to the same endpoint
        // with the same signed method name.
        this.page = page;
        RequestParams paramsDingYue = new RequestParams();
        paramsDingYue.addBodyParameter("uid", G.USERID);
        paramsDingYue.addBodyParameter("page", page + "");
        paramsDingYue.addBodyParameter("limit", "10");
        paramsDingYue.addBodyParameter("order", "create_time desc");
        paramsDingYue.addBodyParameter("appid", Constant.appid + "");
        String attentionListTime = String.valueOf(System.currentTimeMillis() / 1000);
        paramsDingYue.addBodyParameter("time", attentionListTime);
        paramsDingYue.addBodyParameter("release", "20150106");
        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String AUTH_KEY_MD5 = MD5.getMD5(AUTH_KEY);
            // Same signing scheme as requestDuZhe; with uid instead of attention_id the ascending
            // key order puts uid last, just before the key hash.
            String str = "appid=" + Constant.appid + "&limit=10&method=User/Attention/getList&order=create_time desc&page=" + page
                    + "&release=20150106&time=" + attentionListTime + "&uid=" + G.USERID + "&" + AUTH_KEY_MD5;
            attentionListSign = MD5.getMD5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramsDingYue.addBodyParameter("sign", attentionListSign);
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.ATTENTIONLIST, paramsDingYue, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SystemOutUtil.systemOut("获取关注列表失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                SystemOutUtil.systemOut("获取关注列表成功");
                try {
                    JSONObject attenDingYueObj = new JSONObject(result);
                    if (attenDingYueObj != null){
                        AttentionListInfo attentionListInfo = parseAttentionList(attenDingYueObj);
                        // Assigning the field here is what lets the long-press handler map a row
                        // position to the record it cancels.
                        attentionList = attentionListInfo.getList();
                        SystemOutUtil.systemOut("attentionList == " + attentionList);
                        dingYueAdapter.setData(attentionList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SystemOutUtil.systemOut("获取关注列表解析异常");
                }
            }

            private AttentionListInfo parseAttentionList(JSONObject attenDingYueObj) throws JSONException {
                AttentionListInfo attentionListInfo = new AttentionListInfo();
                ArrayList<AttentionInfo> list = new ArrayList<AttentionInfo>();

                String code = attenDingYueObj.getString("code");
                attentionListInfo.setCode(code);
                String msg = attenDingYueObj.getString("msg");
                attentionListInfo.setMsg(msg);

                JSONObject attentionData = attenDingYueObj.getJSONObject("data");
                String total = attentionData.getString("total");
                attentionListInfo.setTotal(total);

                JSONArray jsonArray = attentionData.getJSONArray("list");
                for(int i=0;i<jsonArray.length();i++){
                    AttentionInfo attentionInfo = new AttentionInfo();
                    JSONObject dataObj = jsonArray.getJSONObject(i);
                    attentionInfo.setAttention_id(dataObj.getString("attention_id"));
                    attentionInfo.setAvatar(dataObj.getString("avatar"));
                    attentionInfo.setCreate_time(dataObj.getString("create_time"));
                    attentionInfo.setId(dataObj.getString("id"));
                    attentionInfo.setNickname(dataObj.getString("nickname"));
                    attentionInfo.setStatus(dataObj.getString("status"));
                    attentionInfo.setTelphone(dataObj.getString("telphone"));
                    attentionInfo.setUid(dataObj.getString("uid"));

                    list.add(attentionInfo);
                }
                attentionListInfo.setList(list);

                return attentionListInfo;
            }
        });
    }

    private void initView() {
        tv_myreaderback = (TextView) findViewById(R.id.tv_myreaderback);
        tv_myreaderback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sets a shared static flag before closing; it is read outside this class.
                Constant.LOUZHU_CHECK = true;
                finish();
            }
        });

        // The indicator takes its tab labels from this adapter's getPageTitle once setViewPager
        // binds it.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter();
        ViewPager pager_reader = (ViewPager) findViewById(R.id.pager_reader);
        pager_reader.setAdapter(adapter);
        TabPageIndicator indicator_reader = (TabPageIndicator) findViewById(R.id.indicator_reader);
        indicator_reader.setViewPager(pager_reader);
        indicator_reader.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });

        lv_mydingyue = (ListView) pager_dingyue.findViewById(R.id.lv_mydingyue);
        // Adapters are created only once and bound right away, so setData calls from the request
        // callbacks always reach a list that is on screen.
        if (dingYueAdapter == null) {
            dingYueAdapter = new MyDingYueAdapter(this, mImageLoader, options);
            lv_mydingyue.setAdapter(dingYueAdapter);
        }
        lv_mydingyue.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                // Confirming cancels the subscription at the pressed position; the negative button
                // only dismisses the dialog.
                new AlertDialog.Builder(ReaderActivity.this).setTitle("温馨提示").setMessage("确定要取消订阅?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Uses the record's id, not its attention_id; attentionList must
                                // still match the rows shown, or position picks the wrong record.
                                cancleAttention(attentionList.get(position).getId());
                                duZheAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        lv_myduzhe = (ListView) pager_duzhe.findViewById(R.id.lv_myduzhe);
        if(duZheAdapter == null){
            duZheAdapter = new MyDuZheAdapter(this, mImageLoader, options);
            lv_myduzhe.setAdapter(duZheAdapter);
        }

    }

    //取消关注
    private void cancleAttention(String id) {
        RequestParams attentionparams = new RequestParams();
        // The delete request carries only the record id plus the common appid, time and release
        // fields.
        attentionparams.addBodyParameter("id", id);
        attentionparams.addBodyParameter("appid", Constant.appid+"");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        attentionparams.addBodyParameter("time", time);
        attentionparams.addBodyParameter("release", "20150106");
        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String AUTH_KEY_MD5 = MD5.getMD5(AUTH_KEY);
            // Signed string in ascending key order: appid, id, method, release, time, then the MD5
            // of Constant.AUTH_KEY.
            String str = "appid=" + Constant.appid + "&id=" + id + "&method=User/Attention/del&release=20150106" +
                    "&time=" + time + "&" + AUTH_KEY_MD5;
            attentionSign = MD5.getMD5(str);
            // Logs the signed string without the key hash part.
            Log.d("lxx", "delAttention=str=>appid=" + Constant.appid + "&id=" + id + "&method=User/Attention/del&release=20150106" +
                    "&time=" + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        attentionparams.addBodyParameter("sign", attentionSign);

            httpUtils.send(HttpRequest.HttpMethod.POST,Constant.DELATTENTION,attentionparams,new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Log.d("lxx","取消关注失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String result = arg0.result;
                    try {
                        JSONObject attentionObj = new JSONObject(result);
                        if(attentionObj!=null){
                            String code = attentionObj.getString("code");
                            // Success is judged only by the boolean data field; a missing data key
                            // throws and lands in the catch, showing no toast.
                            boolean data = attentionObj.getBoolean("data");
                            // On success the list is reloaded from page 1 asynchronously; the
                            // setData that follows still passes the list held from before that
                            // reload, and the reload's own callback replaces it later.
                            if(data){
                                Toast.makeText(getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();

                                //刷新关注列表
                                requestDingYue(1);
                                dingYueAdapter.setData(attentionList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
    }

    @Override
    public void PostHandleResult(String action, Object result, HashMap<String, Object> requestParamsMap) {

    }

    @Override
    public void GetHandleResult(String action, Object result) {

    }

    /**
     * Serves the two fixed page views from pagerList instead of creating views, so instantiateItem
     * and destroyItem only attach and detach them.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pagerList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returning the view itself as the page key is what lets isViewFromObject match by
            // identity.
            container.addView(pagerList.get(position), 0);
            return pagerList.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Modulo keeps the index inside TITLE, e.g. position 1 gives 1 % 2 = 1, the reader
            // tab.
            return TITLE[position % TITLE.length];
        }
    }

}
