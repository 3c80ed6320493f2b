/*
 * Shows a user's friends by hosting UserFriendFragment for the uid in the intent, in the shared
 * activity_user_thread layout; an optional name from startWithUsername titles the toolbar and goes
 * to the fragment.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.member.UserFriendFragment;

/**
 * 用户的好友列表
 */
public class UserFriendActivity extends BaseActivity {
    private long userId ;
    private String username;
    private Fragment fragment;

    public static  void start(Context context, long uid){
        Intent intent=new Intent(context, UserFriendActivity.class);
        intent.putExtra("uid",uid);
        context.startActivity(intent);
    }

    /**
     * The name may be null or empty, in which case the default title is kept.
     */
    public static  void startWithUsername(Context context, long uid,String username){
        Intent intent=new Intent(context, UserFriendActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("username",username);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        userId = bundle.getLong("uid",0);
        username = bundle.getString("username");
        // A positive uid is accepted; otherwise the base class decides, for example when started
        // with uid 0.
        return userId>0 || super.initBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_thread;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initStatusBar();
        initToolbar();
        if(!TextUtils.isEmpty(username))getSupportActionBar().setTitle(username+"的好友");
        // Reuses a fragment restored into the container so recreation does not add a second one;
        // only a newly created fragment is added.
        if(fragment==null)fragment=getSupportFragmentManager().findFragmentById(R.id.container);
        if(fragment==null){
            fragment= UserFriendFragment.newInstance(userId,username);
            getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, re-attaches the fragment in a new transaction when one
        // is held.
        if(fragment!=null)
        getSupportFragmentManager().beginTransaction().attach(fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
