/*
 * Shows one user's favourites in UserFavoriteFragment, using the uid from the intent and the
 * shared activity_user_thread layout.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.member.UserFavoriteFragment;

/**
 * 用户的所有喜欢列表
 */
public class UserFavoriteActivity extends BaseActivity {
    private long userId ;
    private Fragment fragment;

    public static  void start(Context context, long uid){
        Intent intent=new Intent(context, UserFavoriteActivity.class);
        intent.putExtra("uid",uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A positive uid is accepted; for 0, which is also what a missing extra reads as, the
        // result falls back to the base class.
        userId = bundle.getLong("uid",0);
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

        // A fragment already in the container, as after recreation, is reused so a second copy is
        // not added.
        if(fragment==null)fragment=getSupportFragmentManager().findFragmentById(R.id.container);
        if(fragment==null){
            fragment=UserFavoriteFragment.newInstance(userId);
            getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the hosted fragment is attached again in a new
        // transaction if one exists.
        if(fragment!=null)
        getSupportFragmentManager().beginTransaction().attach(fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
