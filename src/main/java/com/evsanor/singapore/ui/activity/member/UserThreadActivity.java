/*
 * Screen that lists topics posted by one user, whose id comes in the "uid" extra. start builds the
 * launching intent. initBundle only accepts a positive id. initWidget puts a TopicListFragment for
 * that id into R.id.container, unless a fragment is already there.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.ui.fragment.member.TopicListFragment;

public class UserThreadActivity extends BaseActivity{

    private long userId;
    private Fragment threadFragment;

    /**
     * The extra key "uid" must match the one read in initBundle.
     */
    public static void start(Context context, long uid){
        Intent intent = new Intent(context,UserThreadActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra reads as 0, which the check below does not accept.
        userId = bundle.getLong("uid", 0);
        // A positive id is accepted. For 0 or a negative id, the base class's answer decides.
        return userId>0 || super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        if(threadFragment==null){
            // After the activity is recreated, the fragment manager may already hold the fragment
            // in the container. Reusing it avoids adding a second copy on top.
            threadFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if(threadFragment==null){
            // Created only when no fragment was found, so each container holds a single topic
            // list.
            threadFragment = TopicListFragment.newInstance(userId);
            getSupportFragmentManager().beginTransaction().add(R.id.container,threadFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(threadFragment!=null){
            // After the default back handling, the kept fragment is attached again if it exists.
            getSupportFragmentManager().beginTransaction().attach(threadFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_thread;
    }
}
