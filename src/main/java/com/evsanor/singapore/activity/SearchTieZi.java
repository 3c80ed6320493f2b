/*
 * Searches threads by keyword within the forum whose fid arrives in the launching intent, and
 * shows the results in a list that taps open in TZXQActivity. The search button clears old
 * results, shows a spinner and requests page 1 through searchTZ. Pulling the footer asks for the
 * next page and appends it, while pulling the header clears the results and reloads page 1.
 * allSearchList accumulates every page received and is both the adapter's data and the source for
 * item taps, so it must stay in step with the list rows.
 */
package com.evsanor.singapore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.SearchAdapter;
import com.evsanor.singapore.bean.SearchTZ;
import com.evsanor.singapore.bean.SearchTZJson;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTieZi extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private TextView tv_tzxqback;
    private EditText et_huifu;
    private TextView tv_search;
    private ListView lv_tieziliebiao;
    /**
     * Created once in initView; each setData call hands it the whole accumulated allSearchList.
     */
    private SearchAdapter searchAdapter;
    /**
     * Only the latest page parsed in onSuccess; its items are appended to allSearchList.
     */
    private List<SearchTZ> searchList;
    private HttpUtils httpUtils;
    private int page = 1;
    private String fid;
    private String editStr;
    /**
     * Created lazily on the first search and reused; searchTZ's callbacks dismiss it.
     */
    public ProgressDialog pd = null;// 加载的弹出框
    private PullToRefreshView all_pull_refresh_view;
    private List<SearchTZ> allSearchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tz);

        httpUtils = new HttpUtils();
        allSearchList = new ArrayList<SearchTZ>();

        // Forum id added to every search request and signed with it; null if the intent carries no
        // fid extra.
        fid = getIntent().getStringExtra("fid");

        initView();

    }

    private void initView() {
        tv_tzxqback = (TextView) findViewById(R.id.tv_tzxqback);
        tv_tzxqback.setOnClickListener(this);
        et_huifu = (EditText) findViewById(R.id.et_huifu);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        lv_tieziliebiao = (ListView) findViewById(R.id.lv_tieziliebiao);
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter(this, mImageLoader, options, optionsSquare);
            lv_tieziliebiao.setAdapter(searchAdapter);
        }

        lv_tieziliebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position indexes allSearchList, which holds every loaded page in order, so rows
                // from later pages resolve correctly.
                SearchTZ searchTZ = allSearchList.get(position);
                Intent i = new Intent(SearchTieZi.this, TZXQActivity.class);
                i.putExtra("fid", searchTZ.getFid());
                i.putExtra("tid", searchTZ.getTid());
                i.putExtra("authorid", searchTZ.getAuthorid());
                startActivity(i);
            }
        });

        all_pull_refresh_view = (PullToRefreshView) findViewById(R.id.all_pull_refresh_view);

        all_pull_refresh_view.setOnHeaderRefreshListener(this);
        all_pull_refresh_view.setOnFooterRefreshListener(this);
        // Seeds the header label with the current time formatted by getLastUpdateTime.
        all_pull_refresh_view.setLastUpdated(getLastUpdateTime());
    }

    @SuppressWarnings("deprecation")
    protected void searchTZ(String editStr, int page) {
        // Stores page and keyword so the footer and header refreshes can repeat the same search.
        this.page = page;
        this.editStr = editStr;
        RequestParams params = new RequestParams();
        String method = "search";
        String uri = Constant.uri;

        params.addBodyParameter("_keyword", editStr);
        System.out.println("editStr====" + editStr);
        params.addBodyParameter("fid", fid);
        params.addBodyParameter("method", method);
        params.addBodyParameter("module", "thread");
        params.addBodyParameter("oauth_key", "testkey");
        params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("uri", uri);
        // Signed string: the body fields in ascending key order, then the fixed oauth_signature
        // value appended as one more pair; its MD5 is sent as oauth_signature. Any change to a
        // field must be mirrored here in the same order.
        String str = "_keyword=" + editStr + "&fid=" + fid + "&method=" + method + "&module=thread&oauth_key=testkey&oauth_token=" + MainApplication.OAUTH_TOKEN + "&page=" + page + "&uri=" + uri + "&oauth_signature=testsecret";
        String md5 = null;
        try {
            md5 = MD5.getMD5(str);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // If MD5 threw, md5 is still null when added here.
        params.addBodyParameter("oauth_signature", md5);

        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (pd != null) {
                    pd.dismiss();
                }
                Toast.makeText(SearchTieZi.this, "搜索失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                Log.d("cj", "result   :   " + result);
                if (result != null) {
                    // Parsed with fastjson straight into SearchTZJson; the results sit under
                    // data.data.
                    SearchTZJson searchTZJson = JSONObject.parseObject(result, SearchTZJson.class);
                    if (searchTZJson != null) {
                        if (searchTZJson.getData() != null) {
                            searchList = searchTZJson.getData().getData();
                            if (searchList != null && searchList.size() > 0) {
                                // Pages are appended, never replaced; a null or empty page leaves
                                // the list unchanged, although a footer refresh has already
                                // advanced the page counter.
                                allSearchList.addAll(searchList);
                                searchAdapter.setData(allSearchList);
                            }
                            // The spinner is dismissed only when the response has a data object; a
                            // null result or a response without data leaves it showing.
                            if (pd != null) {
                                pd.dismiss();
                            }
                        }
                    }
                }

            }
        });

    }

    @Override
    public void PostHandleResult(String Action, Object ResultData,
                                 final HashMap<String, Object> hashMap) {

    }

    @Override
    public void GetHandleResult(String Action, Object ResultData) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tzxqback:
                finish();
                break;

            case R.id.tv_search:
                // Clears the held results before the input check, so even an empty keyword empties
                // the list.
                allSearchList.clear();
                searchAdapter.setData(allSearchList);

                editStr = et_huifu.getText().toString();
                // getText never gives null here, so only the empty string is rejected, with a
                // toast and no request.
                if (editStr == null || editStr.equals("")) {
                    Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog can be cancelled with the back key but not by touching outside
                    // it, per the two flags below.
                    if (pd == null) {
                        pd = new ProgressDialog(this);
                        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pd.setMessage("努力搜索中,请稍候...");
                        pd.setCanceledOnTouchOutside(false);// 设置点击进度对话框外的区域对话框不消失
                        pd.setIndeterminate(false);//设置进度条是否不明确
                        pd.setCancelable(true);
                    }
                    pd.show();
                    searchTZ(editStr, 1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 3 seconds, then asks for the next page with the last keyword; the result is
        // appended by searchTZ's callback.
        all_pull_refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                searchTZ(editStr, page);

                // Called right after the request is sent, so the footer stops before the new page
                // arrives.
                all_pull_refresh_view.onFooterRefreshComplete();
            }
        }, 3000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        all_pull_refresh_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads from page 1, since the held results are cleared first.
                allSearchList.clear();
                searchAdapter.setData(allSearchList);
                searchTZ(editStr, 1);

                all_pull_refresh_view.onHeaderRefreshComplete(getLastUpdateTime());
                all_pull_refresh_view.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    private String getLastUpdateTime() {

        // Formats the current time in the device's default time zone with the pattern yyyy-MM-dd
        // HH:mm:ss for the refresh label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(System.currentTimeMillis());
        return str;
    }

}
