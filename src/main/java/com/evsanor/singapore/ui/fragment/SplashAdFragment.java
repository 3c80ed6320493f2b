package com.evsanor.singapore.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.widget.CountDownView;

/**
 * The splash ad over the home screen: the server's ad picture (the bundled one until it loads)
 * with a 5 s countdown. The countdown's end closes it; a tap on the picture opens the ad page,
 * which returns to the home screen when closed.
 */
public class SplashAdFragment extends BaseFragment implements CountDownView.OnCountDownFinishListener {
    private static final String AD_IMAGE = Constant.HOST + "/images/seed_splash_ad";

    CountDownView mCountDownView;
    ImageView mImageAd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash_ad;
    }

    @Override
    protected void initData() {
        super.initData();
        Glide.with(getContext()).load(AD_IMAGE).placeholder(R.drawable.ad).into(mImageAd);
        mCountDownView.setListener(this);
        mCountDownView.start();
    }

    void onClick(View view) {
        mCountDownView.cancel();
        WebActivity.startWithAd(getContext(), AD_IMAGE, true);
        close();
    }

    @Override
    public void onFinished() {
        close();
    }

    private void close() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
