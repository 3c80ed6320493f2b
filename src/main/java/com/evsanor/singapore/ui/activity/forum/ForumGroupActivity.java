/*
 * Lists the forums of one group. The group id and display name come in through the intent extras,
 * and initBundle stores them before the base class builds the screen. requestData then asks
 * ApiClient for the group's threads using the shared responseHandler. Results are parsed as a
 * paged ForumBean list and cached under a tag keyed by group id. Tapping a row opens either the
 * forum by id or its redirect target.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.activities.BaseRecyclerViewActivity;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.ui.adapter.ForumGroupAdapter;
import com.evsanor.singapore.util.ForumNavigator;

import java.lang.reflect.Type;

public class ForumGroupActivity extends BaseRecyclerViewActivity<ForumBean> {

    public final static String KEY_GID = "bundle_key_gid";
    public final static String KEY_NAME = "bundle_key_name";

    private int gid;
    private String forumName;

    //region 打开页面
    public static void start(Context context, int gid, String forumname) {
        Intent intent = new Intent(context, ForumGroupActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_NAME, forumname);
        context.startActivity(intent);
    }
    //endregion

    //region 实现抽象方法
    @Override
    protected Class<ForumBean> getBeanClass() {
        return ForumBean.class;
    }

    @Override
    protected String getTag() {
        // The cache tag includes gid, so each group keeps its own cached list; for example, group
        // 5 uses "forum_group_5".
        return "forum_group_" + gid;
    }

    @Override
    protected BaseRecyclerAdapter2 createAdapter() {
        return new ForumGroupAdapter(this, BaseRecyclerAdapter2.NEITHER);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would lose to erasure.
        return new TypeToken<ResultBean<PageBean<ForumBean>>>() {
        }.getType();
    }

    @Override
    protected void requestData() {
        super.requestData();
        ApiClient.requestThreads(gid, "1", responseHandler);
    }

    @Override
    protected void onItemClick(ForumBean data, int position) {
        super.onItemClick(data, position);
        // A null or empty redirect means an ordinary forum opened by fid; any other value is
        // treated as a redirect target.
        if (data.getRedirect() == null || data.getRedirect().equals("")) {// normal
            ForumNavigator.openForum(ForumGroupActivity.this, adapter.getItem(position).getFid());
        } else {// redirect
            ForumNavigator.openRedirect(ForumGroupActivity.this, adapter.getItem(position).getRedirect());
        }

    }

    //endregion

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing gid falls back to 0. forumName stays null when absent, and initWidget then
        // keeps the default title.
        gid = bundle.getInt(KEY_GID, 0);
        forumName = bundle.getString(KEY_NAME);
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        hideBottom();
        hideFab();
        if (!TextUtils.isEmpty(forumName)) {
            getSupportActionBar().setTitle(forumName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_group;
    }

    @Override
    protected boolean isLoadFromCache() {
        return true;
    }
}
