/*
 * Shows the followers of the user whose uid is in the intent by hosting UserFollowerFragment in
 * the shared activity_user_thread layout. startWithUsername also passes a name, which sets the
 * toolbar title and is handed to the fragment.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.member.UserFollowerFragment;

/**
 * 用户的听众列表
 */
public class UserFollowerActivity extends BaseActivity {
    private long userId ;
    private String username;
    private Fragment fragment;

    public static  void start(Context context, long uid){
        Intent intent=new Intent(context, UserFollowerActivity.class);
        intent.putExtra("uid",uid);
        context.startActivity(intent);
    }

    /**
     * The name is optional; null or empty leaves the default toolbar title.
     */
    public static  void startWithUsername(Context context, long uid,String username){
        Intent intent=new Intent(context, UserFollowerActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("username",username);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // username is null when started through start. A uid of 0 or less is left to the base
        // class to accept or reject.
        userId = bundle.getLong("uid",0);
        username = bundle.getString("username");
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
        // The title is the name followed by a fixed suffix, set after initToolbar so the action
        // bar exists.
        if(!TextUtils.isEmpty(username))getSupportActionBar().setTitle(username+"的听众");
        // Created once; a restored one is reused. The username is passed through even when it is null.
        if(fragment==null)fragment=getSupportFragmentManager().findFragmentById(R.id.container);
        if(fragment==null){
            fragment= UserFollowerFragment.newInstance(userId,username);
            getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and attaches the hosted fragment again if there is
        // one.
        if(fragment!=null)
        getSupportFragmentManager().beginTransaction().attach(fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
