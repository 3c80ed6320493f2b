package com.evsanor.singapore.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.bean.AdBean;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.widget.CountDownView;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The splash ad over the home screen: the server's ad picture (the bundled one until it loads)
 * with a 5 s countdown. The countdown's end closes it; a tap on the picture opens the ad page,
 * which returns to the home screen when closed.
 */
public class SplashAdFragment extends BaseFragment implements CountDownView.OnCountDownFinishListener {
    private static final String AD_IMAGE = Constant.HOST + "/images/seed_splash_ad";

    CountDownView mCountDownView;
    ImageView mImageAd;
    private String mAdUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash_ad;
    }

    @Override
    protected void initData() {
        super.initData();
        Glide.with(getContext()).load(AD_IMAGE).placeholder(R.drawable.ad).into(mImageAd);
        // The ad's page comes with the site's ad answer; a tap before it arrives opens nothing.
        ApiClient.get(Constant.uri + "&module=site&method=get_add_url", "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AdBean ad = JsonParser.getGson().fromJson(responseString, AdBean.class);
                if (ad != null && ad.getData() != null) mAdUrl = ad.getData().getUrl();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
        mCountDownView.setListener(this);
        mCountDownView.start();
    }

    void onClick(View view) {
        mCountDownView.cancel();
        WebActivity.startWithAd(getContext(), mAdUrl, true);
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
