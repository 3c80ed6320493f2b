package com.evsanor.singapore.search.keyword;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.SearchItemBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot keywords offered above the search history: loaded from the server (getHotKeywords) while
 * the search screen is shown (start / stop); a tap on one is reported to the OnKeywordClickListener.
 */
public class KeywordHistoryHelper {
    private final List<SearchItemBean> keywords = new ArrayList<>();
    private OnKeywordClickListener keywordClickListener;
    private Runnable onKeywordsChanged;
    private boolean started;

    public KeywordHistoryHelper(Context context) {
    }

    /**
     * Loads the hot keywords once, the first time the screen is shown.
     */
    public void start() {
        started = true;
        if (!keywords.isEmpty()) {
            return;
        }
        ApiClient.getHotKeywords("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PageBean<SearchItemBean>> resultBean = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PageBean<SearchItemBean>>>() {
                            }.getType());
                    if (started && resultBean != null && resultBean.isSuccess() && resultBean.getResult() != null
                            && resultBean.getResult().getItems() != null) {
                        keywords.clear();
                        keywords.addAll(resultBean.getResult().getItems());
                        if (onKeywordsChanged != null) {
                            onKeywordsChanged.run();
                        }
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
     * Answers that arrive after this are dropped.
     */
    public void stop() {
        started = false;
    }

    public List<SearchItemBean> getKeywords() {
        return keywords;
    }

    /**
     * Told when the keywords have been (re)loaded, e.g. by the list showing them.
     */
    public void setOnKeywordsChanged(Runnable onKeywordsChanged) {
        this.onKeywordsChanged = onKeywordsChanged;
    }

    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        this.keywordClickListener = listener;
    }

    public void onKeywordClick(int position) {
        if (keywordClickListener != null) {
            keywordClickListener.onKeywordClick(position, keywords.get(position).getKeyword());
        }
    }

    public interface OnKeywordClickListener {
        void onKeywordClick(int position, String keyword);
    }
}
