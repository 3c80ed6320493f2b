/*
 * Shows the signed-in user's friends in a sticky-header list with a letter side bar, loads them
 * page by page from the server, and lets the user chat with or delete a friend. requestFriendList
 * signs its parameters and sends them through fgTask; PostHandleResult receives the friend-list
 * result, and showFriendList appends it to allList. The adapter, the side-bar lookup, the click
 * handlers and the chat user-info provider all read that one list. Pull-down clears allList and
 * reloads page 1, pull-up asks for the next page, and a confirmed long press deletes a friend and
 * reloads from page 1.
 */
package com.evsanor.singapore.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.evsanor.singapore.PullToRefresh.PullToRefreshView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.FriendListAllInfo;
import com.evsanor.singapore.bean.FriendListInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.sidebar.PinyinUtils;
import com.evsanor.singapore.sidebar.SideBar;
import com.evsanor.singapore.sidebar.TestBaseAdapter;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;
import com.evsanor.singapore.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFriendFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private TextView show;// 中间TextView
    private PullToRefreshView mPullToRefreshView;// 列表刷新组件
    private SideBar sideBar;// 右边拉条
    private StickyListHeadersListView listView;
    private TestBaseAdapter mAdapter;
    private HashMap<String, Object> friendListParams;
    private String friendListSign;
    /**
     * Page last requested; requestFriendList sets it and onFooterRefresh increments it before
     * asking for the next page.
     */
    private int page = 1;
    /**
     * Accumulates every loaded page in order; adapter positions, the side-bar lookup and the click
     * handlers all index into it.
     */
    private ArrayList<FriendListInfo> allList = new ArrayList<FriendListInfo>();
    /**
     * Rows from the latest response only; showFriendList appends them to allList.
     */
    private ArrayList<FriendListInfo> friendLists;
    private View view;
    /**
     * Used only for the delete request; the friend list goes through fgTask instead.
     */
    HttpUtils httpUtils = new HttpUtils();

    public ContactFriendFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Created before initData because requestFriendList writes into this map; the same map is
        // reused for every page request.
        friendListParams = new HashMap<String, Object>();
        initData();
        initListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        requestFriendList(1);
    }

    private void requestFriendList(int pageNum) {
        // Each put overwrites the previous request's value, so the map holds one page's parameters
        // at a time. time is whole seconds, for example 12345678 ms becomes "12345".
        this.page = pageNum;
        String friendListTime = String.valueOf(System
                .currentTimeMillis() / 1000);
        friendListParams.put("uid", G.USERID);
        friendListParams.put("page",page);
        friendListParams.put("limit", 10);
        friendListParams.put("order","create_time desc");
        friendListParams.put("appid", Constant.appid);
        friendListParams.put("time", friendListTime);
        friendListParams.put("release", 20150106);


        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            // The signed string lists the same values as the map, with the method path added and
            // the keys in alphabetical order, then appends the MD5 of AUTH_KEY; its MD5 becomes
            // sign. Any change to the parameters above has to be mirrored here so that the signed
            // string describes the same values.
            String signBeforeMD5 = "appid=" + Constant.appid + "&limit=10&method=User/Friend/getList&order=create_time desc&page=" + page
                    + "&release=20150106&time=" + friendListTime + "&uid=" + G.USERID
                    + "&" + auth_key;

            friendListSign = MD5.getMD5(signBeforeMD5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        friendListParams.put("sign", friendListSign);
        String method = "User&c=Friend&a=getList";
        // PostHandleResult only acts on results whose method starts with this same string.
        fgTask.GetHttpData(friendListParams, method, getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.contactfriendfragment, null);
        return view;
    }

    /**
     * 初始化列表和组件
     */
    private void initView() {
        // 获得中间视图
        show = (TextView) view.findViewById(R.id.show);
        // 获得右边侧边条视图对象
        sideBar = (SideBar) view.findViewById(R.id.sideBar);

        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.main_pull_refresh_viewcontactnear);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // The label starts with the time this view was built.
        mPullToRefreshView.setLastUpdated(getLastUpdateTime());

        listView = (StickyListHeadersListView) view.findViewById(R.id.list);
        // The adapter is created once over allList; later loads add rows to allList and call
        // setData rather than creating a new adapter.
        if (mAdapter == null) {
            mAdapter = new TestBaseAdapter(getActivity(), options, allList, mImageLoader);
            listView.setAdapter(mAdapter);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // The side bar is shown while the list is dragged or flung and is hidden again
                // once scrolling stops.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        sideBar.setVisibility(View.GONE);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        sideBar.setVisibility(View.VISIBLE);
                        break;
                    case SCROLL_STATE_FLING:
                        sideBar.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private String getLastUpdateTime() {
        // Local time in year-month-day hour:minute:second form, used for the header's last-updated
        // label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * 设置侧边条监听器
     */
    private void initListener() {

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            // 当前触摸在字母列表，获取触摸字母，更新侧边条触摸的字母
            @Override
            public void onTouchingLetterChanged(final String s) {
                // Empty letters are ignored. Each touch posts its own runnable that hides the
                // overlay after 1500 ms.
                if (!"".equals(s) && s != null) {
                    // 显示中间的字母
                    show.setVisibility(View.VISIBLE);
                    show.setText(s);
                    // 延时1.5s后中间字母消失
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    show.setVisibility(View.GONE);
                                }
                            }, 1500);
                    // 对应字母的位置，
                    int position = alphaIndexer(s);
                    // alphaIndexer returns -1 for no match, so any non-negative result moves the
                    // list.
                    if (position >= 0) {// 如果得到的position大于等于0，则说明有s字符对应。
                        listView.setSelection(position);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A chat only opens when Constant.RONG_FLAG is set; otherwise a toast is shown.
                if(Constant.RONG_FLAG){
                    // The provider builds its UserInfo from the loaded row whose friend id matches.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                        @Override
                        public UserInfo getUserInfo(String s) {
                            // Scans allList linearly, and the first row whose friend id equals s
                            // wins. It returns null for a null id or when no loaded row matches,
                            // for example after a reload has cleared the list.
                            for (FriendListInfo friend : allList) {
                                if (s != null && s.equals(friend.getFriend_id())) {
                                    return new UserInfo(
                                            friend.getFriend_id(),
                                            friend.getNickname(),
                                            Uri.parse(friend.getAvatar())
                                    );
                                }
                            }
                            return null;
                        }
                    }, true);

                    // 向融云发送聊天指令
                    RongIM.getInstance().startPrivateChat(getActivity(),
                            allList.get(position).getFriend_id(), "与" + allList.get(position).getNickname() + "聊天");
                    // The chosen friend id is saved under Targetid in the private Config
                    // preferences after the chat starts; commit writes it synchronously.
                    SharedPreferences mySharedPreferences = getActivity().
                            getSharedPreferences("Config", getActivity().MODE_PRIVATE);
                    // 实例化SharedPreferences.Editor对象
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // 用putString的方法保存数据
                    editor.putString("Targetid",allList.get(position).getFriend_id());
                    // 提交当前数据
                    editor.commit();
                }else{
                    ToastUtils.show(getActivity(),"融云连接失败,不能聊天");
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
                // Deletion is confirmed through a dialog, and the negative button only dismisses
                // it. position is read from allList only when the positive button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("是否删除？");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delFriends(allList.get(position).getFriend_id());
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                // Returning true consumes the long click.
                return true;
            }
        });
    }

    /**
     * Sends a signed POST with its own parameter set. Its signed string orders the keys appid,
     * friend_id, method, release, time and uid alphabetically. The digest goes into the same
     * friendListSign field that the list request uses.
     */
    private void delFriends(String friendid) {
        String friendListTime = String.valueOf(System
                .currentTimeMillis() / 1000);

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", G.USERID);
        params.addBodyParameter("friend_id", friendid);
        params.addBodyParameter("appid", ""+Constant.appid);
        params.addBodyParameter("time", friendListTime);
        params.addBodyParameter("release", "20150106");

        try {
            String AUTH_KEY = Constant.AUTH_KEY;
            String auth_key = MD5.getMD5(AUTH_KEY);
            String signBeforeMD5 = "appid=" + Constant.appid + "&friend_id=" + friendid+ "&method=User/Friend/del" + "&release=20150106" + "&time="
                    + friendListTime + "&uid=" + G.USERID
                    + "&" + auth_key;

            friendListSign = MD5.getMD5(signBeforeMD5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.addBodyParameter("sign", friendListSign);

        // Runs asynchronously, and the callbacks arrive later. A transport failure only logs a
        // message and leaves the list unchanged.
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.DELFRIEND, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SystemOutUtil.systemOut("删除失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString and getBoolean throw JSONException when code or data is
                            // missing or cannot be converted; that lands in the catch and leaves
                            // the list as it is. Only code "0" with data true clears allList and
                            // reloads from page 1. Code "0" with false shows a failure toast, and
                            // any other code shows nothing.
                            String code = object.getString("code");
                            boolean data = object.getBoolean("data");
                            if(code.equals("0")){
                                if(data){
                                    ToastUtils.show(getActivity(),"删除成功");
                                    allList.clear();
                                    requestFriendList(1);
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    ToastUtils.show(getActivity(),"删除失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * 获取检索到的字母的位置
     *
     * @param s
     * @return
     */
    public int alphaIndexer(String s) {
        // Returns the index of the first row whose nickname's pinyin letters start with s. Returns
        // -1 when the list is empty or nothing matches.
        int position = -1;
        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                // 循环查询Datas里的名字，返回姓名首字母相等的索引位置
                String st = allList.get(i).getNickname().toString().trim();
                // Blank nicknames are skipped.
                if (!"".equals(st) && st != null) {
                    // 转为拼音
                    try {
                        // Matching uses startsWith, so s may be longer than one letter, and a
                        // conversion error for one nickname is printed before the scan moves on.
                        // Example: with three rows where only the second row's letters start with
                        // s, the loop breaks at i = 1 and returns 1.
                        if (PinyinUtils.getInstance().getAlpha(st).startsWith(s)) {// 如果相等，返回索引位置
                            position = i;
                            break;
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    continue;
                }
            }
        }
        return position;
    }


    @Override
    public void PostHandleResult(String method, Object object,HashMap<String, Object> params) {
        // Null results and results from other methods are ignored.
        if (object != null && method.startsWith("User&c=Friend&a=getList")) {
            FriendListAllInfo friendListAllInfo = (FriendListAllInfo) object;
            if (friendListAllInfo != null)
                showFriendList(friendListAllInfo);
        }
    }

    /**
     * 展示好友列表
     *
     * @param friendListAllInfo
     */
    private void showFriendList(FriendListAllInfo friendListAllInfo) {
        // Example with allList already holding 10 rows: a null page shows a load-failure toast, an
        // empty page shows the all-loaded toast, and 10 new rows are appended to give 20. An empty
        // page on an empty allList shows the no-data toast instead. The footer is completed only
        // when the page list is non-null.
        friendLists = friendListAllInfo.getLists();
        if (friendLists == null) {
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        } else {
            if (friendLists.size() == 0 && allList.size() == 0) {
                Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
            } else if (friendLists.size() != 0) {
                Log.d("cj", "this======>>>>");
                allList.addAll(friendLists);
                mAdapter.setData(allList);
                mAdapter.notifyDataSetChanged();
            } else if (friendLists.size() == 0 && allList.size() != 0) {
                Toast.makeText(getActivity(), "全部加载完毕", Toast.LENGTH_SHORT).show();

            }
            mPullToRefreshView.onFooterRefreshComplete();

        }
    }

    @Override
    public void GetHandleResult(String method, Object object) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // After a 3000 ms delay, page is incremented and requested; after page 1 it asks for page
        // 2 with limit 10. The footer is marked complete right after sending, before any response
        // arrives.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                page++;
                requestFriendList(page);
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 3000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After 3000 ms, allList is emptied and the adapter refreshed before page 1 is requested,
        // which also resets page to 1, so the list is rebuilt from the first page. The header
        // label then shows the current time.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                allList.clear();
                mAdapter.notifyDataSetChanged();
                requestFriendList(1);
                mPullToRefreshView.onHeaderRefreshComplete(getLastUpdateTime());
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 3000);

    }
}
