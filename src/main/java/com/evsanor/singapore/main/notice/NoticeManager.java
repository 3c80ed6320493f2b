package com.evsanor.singapore.main.notice;


import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Keeps the logged-in member's unread notice count (getNotice) and hands each new count to the
 * bound views (the My tab and its badge). A view bound later gets the last count at once.
 */
public final class NoticeManager {

    public interface NoticeNotify {
        void onNoticeArrived(NoticeBean bean);
    }

    private static final List<NoticeNotify> notifies = new ArrayList<>();
    private static NoticeBean notice;

    private NoticeManager() {
    }

    public static void bindNotify(NoticeNotify notify) {
        if (!notifies.contains(notify)) notifies.add(notify);
        if (notice != null) notify.onNoticeArrived(notice);
    }

    public static void unBindNotify(NoticeNotify notify) {
        notifies.remove(notify);
    }

    /**
     * Asks the server for the current count; logged out, it asks nothing and hands the bound views
     * a count of 0.
     */
    public static void refresh() {
        if (!LoginHelper.isLogin()) { arrive(new NoticeBean()); return; }
        ApiClient.getNotice("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<NoticeBean> result = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<NoticeBean>>() {
                            }.getType());
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        arrive(result.getResult());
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

    private static void arrive(NoticeBean bean) {
        notice = bean;
        for (NoticeNotify notify : new ArrayList<>(notifies)) {
            notify.onNoticeArrived(notice);
        }
    }
}
