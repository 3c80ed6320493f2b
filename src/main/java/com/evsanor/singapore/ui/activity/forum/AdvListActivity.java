/*
 * Lists the merchants of one advertising category, passed in as an AdvTypeBean, as a paged,
 * refreshable list fed by ApiClient.fetchAdvList. Each result goes through handleResult, which
 * shows either an empty-state message or the list. When AdConfig is enabled, it also inserts AdMob
 * banner rows into the same adapter, as AdvBean items flagged as ads. Banner loading is chained:
 * each banner, once loaded or failed, starts the one a configured step further down. The pause,
 * resume and destroy callbacks pass the lifecycle on to every banner row.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseRecyclerViewActivity;
import com.evsanor.singapore.bean.AdvBean;
import com.evsanor.singapore.bean.AdvTypeBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageAdvListBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.UrlUtils;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.ui.adapter.AdvListAdapter;
import com.evsanor.singapore.widget.EmptyLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表
 */
public class AdvListActivity extends BaseRecyclerViewActivity<AdvBean> implements View.OnClickListener, BaseRecyclerAdapter2.OnItemClickListener {
    /**
     * Extra key shared by start and initWidget for the serialized category.
     */
    private static String  ADV_TYPE_KEY = "advTypeBean";
    @BindView(R.id.icon_back)
    View                   mIconBack;
    @BindView(R.id.tv_navtitle)
    TextView               mNavtitle;
    @BindView(R.id.icon_send)
    Button                 mIconSend;
    /**
     * Read from the Intent in initWidget. requestData, initData, handleResult and onClick all use
     * it.
     */
    private AdvTypeBean    advType;
    /**
     * Also set in initWidget; supplies the enabled flag and the step between banner rows.
     */
    private AdConfig       adConfig;
    /**
     * Shop id opened by both the send button and the error layout.
     */
    private              long   defaultId = 15574525;

    /**
     * The loop bound is read again after each insert, so the loop starts at the current end of the
     * list. Example with 10 items and step 5: i = 10 inserts a banner at 10 (size 11), then i = 15
     * exceeds 11 and the loop ends. With a step above one, each result therefore appends a single
     * banner after the last row.
     */
    private void createAdViews() {
        int insertIndex = adapter.getItems().size();
        for (int i = insertIndex; i <= adapter.getItems().size(); i += adConfig.getStep()) {
            BaseAdView adView = new AdView(this);
            // MATCH_PARENT is -1, which AdSize treats as full width; the height comes from
            // AdConfig.
            adView.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT
                    , AdConfig.getInstance(this).getBannerHeight()));
            adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            // Each ad row wraps its banner in a one-element list; loadAdAt and the lifecycle loops
            // read element 0.
            List<BaseAdView> adViews = new ArrayList<>();
            adViews.add(adView);
            AdvBean projectItem = new AdvBean();
            projectItem.setAdView(true);
            projectItem.setAdViewList(adViews);
            adapter.insert(i, projectItem);
            // Each inserted row starts its own load chain.
            loadAdAt(i);
        }
    }

    /**
     * Loads the banner at index, then on success or failure moves step rows down. The chain ends
     * when the index passes the end of the list or lands on a merchant row. With step 5 and a
     * banner at 10, the next attempt is at 15.
     */
    private void loadAdAt(final int index) {
        if(index >= adapter.getItems().size()) {
            return;
        }
        AdvBean item = adapter.getItem(index);
        if (!item.isAdView()) {
            // A slot that is not an ad stops the chain instead of loading into it.
            return;
        }
        // Also ends the chain for an ad row whose view list is null or empty.
        if(!item.isAdView() || item.getAdViewList() == null || item.getAdViewList().size() == 0)
            return;
        final AdView adView = (AdView)item.getAdViewList().get(0);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AdvListActivity", adView.toString() + ",广告已经加载成功");
                // Calling the next slot on failure as well keeps one failed banner from stopping
                // the rest of the chain.
                loadAdAt(index + adConfig.getStep());//继续加载下一个广告位
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("AdvListActivity", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。" + loadAdError.getMessage());
                loadAdAt(index + adConfig.getStep());//继续加载下一个广告位
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void start(Context context, AdvTypeBean itemBean) {
        Intent intent = new Intent(context, AdvListActivity.class);
        Bundle bundle = new Bundle();
        // The category travels as a Serializable extra under ADV_TYPE_KEY.
        bundle.putSerializable(ADV_TYPE_KEY, itemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter2<AdvBean> createAdapter() {
        return new AdvListAdapter(this,BaseRecyclerAdapter2.NEITHER);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // as ResultBean<PageAdvListBean<AdvBean>>.
        return new com.google.gson.reflect.TypeToken<ResultBean<PageAdvListBean<AdvBean>>>() {
        }.getType();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // A refresh always asks for page 1; otherwise the request uses the next page recorded in
        // pageBean. The category is identified by its typeid.
        ApiClient.fetchAdvList(advType.getTypeid(), refreshing ? 1 : pageBean.getNextpage(), "1", responseHandler);
    }

    @Override
    protected void handleResult(ResultBean<PageBean<AdvBean>> resultBean) {
        super.handleResult(resultBean);
        // An empty adapter hides the list and shows a no-data message quoting the category title.
        if (adapter.getItems().size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            mErrorLayout.setNoDataContent("\"" + advType.getTitle() + "\" 暂无商家，欢迎商家入驻");
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            // Banners are added only to a non-empty list and only when AdConfig is enabled.
            if(adConfig.isEnabled())
                createAdViews();
            // Reaching the last page, for example page 4 of maxpage 4, turns off load-more.
            if (resultBean.getResult().getPage() == resultBean.getResult().getMaxpage())
                mRefreshLayout.setCanLoadMore(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses advType, which initWidget assigns.
        mNavtitle.setText(String.format("%s 推荐商家", advType.getTitle()));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initNavBar();
        initRefreshLayout();
        toolbarView.setNavigationIcon(null);
        // The methods that use advType and adConfig rely on them being non-null from here on.
        advType = (AdvTypeBean) getIntent().getSerializableExtra(ADV_TYPE_KEY);
        toolbarView.setNavigationIcon(null);
        adConfig = AdConfig.getInstance(this);
    }

    @Override
    @OnClick({R.id.icon_back, R.id.tv_navtitle, R.id.icon_send, R.id.error_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.tv_navtitle:
                // Opens the category's own url.
                UrlUtils.openUrl(this, advType.getUrl());
                break;
            case R.id.icon_send:
                ForumNavigator.openShop(this, defaultId);
                break;
            case R.id.error_layout:
                ForumNavigator.openShop(this, defaultId);
                break;
        }
    }

    /**
     * Banners are destroyed before super.onDestroy. Rows that are not ads, have an empty view list
     * or hold something other than an AdView are skipped.
     */
    @Override
    protected void onDestroy() {
        //释放admob广告
        if(adapter != null){
            for (final AdvBean advBean : adapter.getItems()) {
                if(!advBean.isAdView() || advBean.getAdViewList().size() <= 0 || !(advBean.getAdViewList().get(0) instanceof AdView))
                    continue;
                AdView adView = (AdView) advBean.getAdViewList().get(0);
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, final long itemId) {
        AdvBean advBean = adapter.getItem(position);
        // Ad rows take no tap action.
        if (advBean.isAdView()) return;
        // The merchant's url field holds the shop id. "1024" opens shop 1024, while "0" or a
        // negative value is ignored. Non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        if(Long.valueOf(advBean.getUrl()) <= 0 ) return;
        ForumNavigator.openShop(this, Long.valueOf(advBean.getUrl()));
    }

    /**
     * Pauses every banner row, using the same filter as onDestroy, before the activity itself
     * pauses.
     */
    @Override
    protected void onPause() {
        if(adapter != null){
            for (final AdvBean advBean : adapter.getItems()) {
                if(!advBean.isAdView() || advBean.getAdViewList().size() <= 0 || !(advBean.getAdViewList().get(0) instanceof AdView))
                    continue;
                AdView adView = (AdView) advBean.getAdViewList().get(0);
                adView.pause();
            }
        }
        super.onPause();
    }

    /**
     * Resumes the banner rows with the same filter before super.onResume.
     */
    @Override
    protected void onResume() {
        if(adapter != null){
            for (final AdvBean advBean : adapter.getItems()) {
                if(!advBean.isAdView() || advBean.getAdViewList().size() <= 0 || !(advBean.getAdViewList().get(0) instanceof AdView))
                    continue;
                AdView adView = (AdView) advBean.getAdViewList().get(0);
                adView.resume();
            }
        }
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adv_list;
    }
}
