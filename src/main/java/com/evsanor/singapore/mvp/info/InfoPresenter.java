/*
 * Loads the info tab's data. The constructor registers the presenter with its view.
 * loadInitialData starts the hot-keyword request and asks the view to refresh, and that refresh
 * leads to refreshData loading the feed's first page. A successful page stores the server time in
 * AppConfig, tells the view, and refills bannerData, which getBannerData returns. The hot keywords
 * are also written to a cache under a prefixed key before the view gets them.
 */
package com.evsanor.singapore.mvp.info;

import android.content.Context;

import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.AppConfig2;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.HotKeywordBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.CacheUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Loads the info feed (getInfoList) and the hot keywords (getHotKeywords, also cached for the
 * discover page's search bar) for the info tab.
 */
public class InfoPresenter implements InfoContract.Presenter {
    private final InfoContract.View view;
    /**
     * getBannerData returns this same list object, which is cleared and refilled on each
     * successful first page, so a caller that keeps it sees the change.
     */
    private final List<ThreadBean> bannerData = new ArrayList<>();

    public InfoPresenter(InfoContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadInitialData() {
        // The two requests run independently, and their answers may arrive in either order.
        loadHotKeywords();
        view.refresh();
    }

    @Override
    public void refreshData() {
        // Always page 1; this presenter has no paging.
        ApiClient.getInfoList(1, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PageBean<ThreadBean>> result = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PageBean<ThreadBean>>>() {
                            }.getType());
                    // On failure, the list in bannerData stays as it was.
                    if (result == null || !result.isSuccess() || result.getResult() == null) {
                        view.showError(R.string.error_view_load_error_click_to_refresh);
                        return;
                    }
                    // The server time is stored and reported before the items are checked, so an
                    // empty page still updates it.
                    String time = String.valueOf(result.getTime());
                    AppConfig.getInstance(context()).set("system_time", time);
                    view.onServerTime(time);
                    List<ThreadBean> items = result.getResult().getItems();
                    // Cleared before the empty check, so an empty page also empties the banner.
                    bannerData.clear();
                    if (items == null || items.isEmpty()) {
                        view.onEmpty();
                    } else {
                        bannerData.addAll(items);
                        view.onLoadSuccess(items);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error shows the network-error message, not the load-error message.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view.showError(R.string.error_view_network_error_click_to_refresh);
            }
        });
    }

    @Override
    public void reloadData() {
        refreshData();
    }

    @Override
    public List<ThreadBean> getBannerData() {
        return bannerData;
    }

    private void loadHotKeywords() {
        ApiClient.getHotKeywords("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PageBean<HotKeywordBean>> result = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PageBean<HotKeywordBean>>>() {
                            }.getType());
                    // Cache and view are updated only when the item list is present; failures and
                    // network errors are silent.
                    if (result != null && result.isSuccess() && result.getResult() != null
                            && result.getResult().getItems() != null) {
                        CacheUtil.writeCache(context(), AppConfig2.getCacheKeyPrefix() + "hotKeyword", result.getResult());
                        view.onHotKeywordsLoaded(result.getResult().getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * The application object serves as the context, so the callbacks need no activity.
     */
    private static Context context() {
        return MainApplication.getInstance();
    }
}
