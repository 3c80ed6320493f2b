/*
 * Lets the user pick a forum to post a new thread in, using two lists: parent forums in rv_parent
 * and the chosen parent's subforums in rv_child. initData reads the forum page from the cache that
 * ForumFragment also uses. If nothing is cached it fetches page "1" from the API. Both paths end
 * in bindForums, which filters the parents by the static filterMode set in start or
 * startWithFilter, builds both adapters and wires their clicks. Tapping a subforum first requires
 * login, then opens a ThreadSortDialog or PostActivity. A successful post comes back through
 * onActivityResult.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.fragment.nav.ForumFragment;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.dialog.ThreadSortDialog;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PostSelectForumActivity extends BaseActivity implements View.OnClickListener {

    public static final int MODE_ALL = 0;
    public static final int MODE_FULL = 1;
    public static final int MODE_LIMITED = 2;
    /**
     * filterMode is static, so the launching call sets it before the activity starts and
     * bindForums reads it later; any later start call changes it for an instance that is still
     * alive.
     */
    private static int filterMode = MODE_ALL;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.rv_parent)
    RecyclerView mParentRecyclerView;
    @BindView(R.id.rv_child)
    RecyclerView mChildRecyclerView;
    /**
     * This list is replaced first by the cached or fetched items and then, in bindForums, possibly
     * by a filtered copy. Click positions index into this final, filtered list.
     */
    private List<ForumBean> forums=new ArrayList<>();
    private PageBean<ForumBean> forumPage;
    private ForumBean selectedForum;
    private ThreadSortDialog threadSortDialog;
    /**
     * The int default of 0 matches selectedForum = forums.get(0), so the first parent row starts
     * highlighted.
     */
    private int selectedParentPosition;
    private ParentAdapter parentAdapter;
    private ChildAdapter childAdapter;
    public static void start(Context context){
        Intent intent = new Intent(context,PostSelectForumActivity.class);
        // Resetting to MODE_ALL keeps an earlier startWithFilter call from carrying over.
        filterMode = MODE_ALL;
        context.startActivity(intent);
    }

    /**
     * showFilter should be one of the MODE_ constants; any other value matches neither filter
     * branch in bindForums, so every forum is shown.
     */
    public static void startWithFilter(Context context, int showFilter){
        Intent intent = new Intent(context,PostSelectForumActivity.class);
        filterMode = showFilter;
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        forumPage = (PageBean<ForumBean>) CacheUtil.readObject(this, ForumFragment.CACHE_NAME, new TypeToken<PageBean<ForumBean>>() {
        }.getType());
        // A null result means nothing is cached and triggers a network load. Otherwise the cached
        // page is bound directly and no request is made.
        if (forumPage==null){
            loadForumList();
        }else {
            bindForums();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
    }

    private void loadForumList() {
        // Only a parsed result whose isSuccess is true is stored and bound. For a non-success
        // result or in onFailure nothing is bound, so both lists stay empty.
        ApiClient.getForumList("1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Type type = new TypeToken<ResultBean<PageBean<ForumBean>>>(){
                }.getType();
                ResultBean<PageBean<ForumBean>> resultBean = (ResultBean<PageBean<ForumBean>>) JsonParser.getInstance().fromJson(responseString, type);
                if(resultBean.isSuccess()){
                    forumPage = resultBean.getResult();
                    bindForums();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Builds the parent and child lists from forumPage and wires the item clicks. The caller must
     * set forumPage first.
     */
    private void bindForums() {
        forums = forumPage.getItems();
        // Shows the sub forums of the parent item that was just bound as selected
        Handler mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // ParentAdapter.bindItem sends what == 1 with the position of the selected row in
                // obj. That position indexes the filtered forums list. A parent with no subforums
                // leaves the child adapter as it is on this path.
                if (msg.what == 1) {
                    int index = (Integer) msg.obj;
                    if (index != -1) {
                        List<ForumBean> forumBeans = forums.get(index).getSubforums();
                        if (forumBeans != null && forumBeans.size() > 0) {
                            childAdapter.resetItem(forumBeans);
                        }
                    }
                }
            }
        };
        // An empty source list binds nothing, so both adapters stay null.
        if(forums.size()==0)return;
        // MODE_FULL keeps parents whose fid is in a fixed set of six ids, and MODE_LIMITED keeps
        // three of them. Example: parents with fids [0, 1256, 5] under MODE_LIMITED become [0,
        // 1256].
        if(filterMode == MODE_FULL){
            List<ForumBean> list = new ArrayList<>();
            for(int i=0;i<forums.size();i++){
                if(forums.get(i).getFid()==0
                        ||forums.get(i).getFid()==1256
                        ||forums.get(i).getFid()==1257
                        ||forums.get(i).getFid()==2578
                        ||forums.get(i).getFid()==1163
                        ||forums.get(i).getFid()==2446){
                    list.add(forums.get(i));
                }
            }
            forums = list;
        }else if(filterMode == MODE_LIMITED){
            List<ForumBean> list = new ArrayList<>();
            for(int i=0;i<forums.size();i++){
                if(forums.get(i).getFid()==0
                        ||forums.get(i).getFid()==1256
                        ||forums.get(i).getFid()==1257){
                    list.add(forums.get(i));
                }
            }
            forums = list;
        }
        // Checked again because the filter may remove every parent.
        if(forums.size()==0)return;
        // The adapter gets the same list object as forums, so positions reported by its clicks
        // line up with forums.get(position).
        parentAdapter = new ParentAdapter(this, forums, mHandler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mParentRecyclerView.setLayoutManager(linearLayoutManager);
        mParentRecyclerView.setAdapter(parentAdapter);

        // default show
        selectedForum = forums.get(0);

        // The child adapter starts empty. The first bind of the selected parent row sends a
        // handler message that fills it with that parent's subforums.
        childAdapter = new ChildAdapter(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mChildRecyclerView.setLayoutManager(linearLayoutManager2);
        mChildRecyclerView.setAdapter(childAdapter);

        // A parent click moves the selection and swaps the child items, or clears them when the
        // parent has no subforums. notifyDataSetChanged then rebinds every parent row so the
        // highlight follows the selection. Any exception is printed and the click is dropped.
        parentAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                try {
                    selectedForum = forums.get(position);
                    selectedParentPosition=position;
                    List<ForumBean> forumBeans = selectedForum.getSubforums();
                    if (forumBeans!=null&&forumBeans.size()>0){
                        childAdapter.resetItem(forumBeans);
                    }else {
                        childAdapter.clear();
                    }
                    parentAdapter.notifyDataSetChanged();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        childAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // A user who is not logged in gets LoginActivity with request code 1 and no post
                // screen. onActivityResult acts only on PostActivity.ACTION_NEW with RESULT_OK and
                // a positive fid.
                if(!LoginHelper.isLogin()){
                    LoginActivity.startForResult(PostSelectForumActivity.this, 1);
                    return;
                }else {
                    // position lines up with selectedForum's subforums because both the click
                    // handler and the handler message fill childAdapter from the selected parent's
                    // subforum list.
                    ForumBean bean = selectedForum.getSubforums().get(position);
                    // A subforum with at least one thread sort type goes through the dialog, which
                    // is created once and pointed at the new forum with setForum. Any other
                    // subforum opens PostActivity straight away with a "newthread" FormPostBean
                    // for its fid.
                    if(bean!=null&&bean.getThreadsorts()!=null&&bean.getThreadsorts().getTypes().size()>0){
                        if(threadSortDialog==null){
                            threadSortDialog = new ThreadSortDialog(PostSelectForumActivity.this,true);
                        }
                        threadSortDialog.setForum(bean);
                        threadSortDialog.show();
                    }else {
                        FormPostBean postBean = new FormPostBean();
                        postBean.setAction("newthread");
                        postBean.setFid(bean.getFid());
                        PostActivity.startForResult(PostSelectForumActivity.this, postBean, PostActivity.ACTION_NEW);
                    }
                }
            }
        });
    }

    @OnClick
    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_selectforum;
    }


    class ParentAdapter extends BaseRecyclerAdapter2<ForumBean> {
        private final Handler mHandler;

        public ParentAdapter(Context context, List<ForumBean> mParentList, Handler handler) {
            super(context, NEITHER);
            // mItems is assigned directly, so the adapter and the activity share one list.
            this.mItems = mParentList;
            this.mHandler = handler;
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, ForumBean item, int position) {
            if (item == null) {
                return;
            }
            ParentViewHolder viewHolder = (ParentViewHolder) holder;
            // Only the row at selectedParentPosition gets the white background and orange text.
            // Each time that row is bound it also sends its position to the handler. Every other
            // row is reset to the trans background and day_textColor, because recycled holders
            // keep their old colours.
            viewHolder.itemView.setSelected(selectedParentPosition == position);
            if(selectedParentPosition == position){
                viewHolder.mRootView.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.mTitle.setTextColor(getResources().getColor(R.color.orange_a700));
                Message msg = new Message();
                msg.obj = position;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }else {
                viewHolder.mRootView.setBackgroundColor(getResources().getColor(R.color.trans));
                viewHolder.mTitle.setTextColor(getResources().getColor(R.color.day_textColor));
            }

            viewHolder.mTitle.setText(item.getName());
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ParentViewHolder(mInflater.inflate(R.layout.item_area_parent, parent, false));
        }
    }

    class ChildAdapter extends BaseRecyclerAdapter2<ForumBean> {
        public ChildAdapter(Context context) {
            super(context, NEITHER);
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, ForumBean item, int position) {
            if (item == null) {
                return;
            }
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            // Child rows show only the forum name; the activity's click listener handles the
            // click.
            viewHolder.mTitle.setText(item.getName());
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ChildViewHolder(mInflater.inflate(R.layout.item_area_child, parent, false));
        }
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_rootview)
        LinearLayout mRootView;
        @BindView(R.id.tv_content)
        TextView mTitle;

        ParentViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mRootView and mTitle through
            // PostSelectForumActivity$ParentViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


    class ChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTitle;

        ChildViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mTitle through
            // PostSelectForumActivity$ChildViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // postFid stays 0 when there is no result Intent or no "fid" extra, and then the forum is
        // not opened.
        int postFid = 0;
        if(data!=null){
            postFid = data.getIntExtra("fid", 0);
        }
        LogUtils.debug("requestCode",requestCode+"");
        LogUtils.debug("resultCode",resultCode+"");
        LogUtils.debug("postFid",postFid+"");
        // Example: requestCode PostActivity.ACTION_NEW, RESULT_OK and fid 12 open forum 12 with
        // the "newthread" action.
        if(requestCode==PostActivity.ACTION_NEW&&resultCode==Activity.RESULT_OK&&postFid>0){
            ForumdisplayActivity.openForumWithAction(this, postFid, "newthread");//发表成功之后打开版块
        }
    }
}
