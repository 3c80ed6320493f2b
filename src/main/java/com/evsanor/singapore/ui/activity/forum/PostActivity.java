/*
 * Hosts the post editor. startForResult or start puts a FormPostBean into the intent extras under
 * "formPostBean". initWidget passes those extras unchanged as arguments to a new PostFragment
 * placed in the activity_post container. Back presses are forwarded to that fragment's presenter,
 * and the window is stretched to full size in both directions.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity3;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.ui.fragment.forum.PostFragment;

public class PostActivity extends BaseActivity3 {

    /**
     * Kept from initWidget so onBackPressed can check the fragment's state and forward to its
     * presenter.
     */
    private PostFragment postFragment;
    public static final String KEY_TID = "tid";
    public static final String KEY_FID = "fid";
    public static final String KEY_FAST_REPLY_HTML = "fast_reply_html";
    public static final String KEY_FAST_REPLY_PID = "fast_reply_pid";
    public static final String KEY_POST_BEAN = "postbean";
    public static final String KEY_ACTION = "action";

    private long tid;
    private long fid;


    public static final int TYPE_NEW_POST = 3;
    public static final int TYPE_REPLY = 2;

    public static int ACTION_NEW = 1;
    public static int ACTION_REPLY = 2;
    public static int ACTION_EDIT = 3;

    private int actionType;
    public static void startForResult(Activity activity, FormPostBean formPostBean,int requestCode) {
        Intent intent = new Intent(activity,PostActivity.class);
        Bundle bundle = new Bundle();
        // The key "formPostBean" is a literal rather than one of the KEY_ constants above, so
        // whatever reads these arguments must use the same literal.
        bundle.putSerializable("formPostBean",formPostBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Same as startForResult, but with no request code, so no result comes back to the caller.
     */
    public static void start(Context activity,FormPostBean formPostBean) {
        Intent intent = new Intent(activity,PostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("formPostBean",formPostBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        hideBottom();

        // Sets both width and height to match parent, overriding any size the theme gives the
        // window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras; the empty Bundle fallback
        // ensures the fragment always receives an arguments Bundle.
        Bundle args = extras == null ? new Bundle() : extras;
        PostFragment fragment = new PostFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses replace rather than add, so any fragment already in the container is swapped out
        // instead of stacked.
        transaction.replace(R.id.activity_post, fragment);
        transaction.commit();

        postFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the fragment is missing or posting is disabled, back presses are ignored entirely
        // and the activity stays open.
        if (postFragment == null || !postFragment.isPostEnabled()) {
            return;
        }
        // With posting enabled, the presenter decides what back does; the activity does not finish
        // itself here.
        postFragment.getPresenter().handleBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
