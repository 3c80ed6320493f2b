package com.evsanor.singapore.mvp.info;

import com.evsanor.singapore.bean.HotKeywordBean;
import com.evsanor.singapore.bean.ThreadBean;

import java.util.List;

/**
 * The info feed (the "ad" tab): its presenter loads the feed, the banner threads, the hot
 * keywords and the server time; the view shows them.
 */
public interface InfoContract {

    interface Presenter {
        /** First load: the hot keywords and, through the view's refresh, the feed. */
        void loadInitialData();

        /** Loads the feed's first page. */
        void refreshData();

        /** Loads the first page again after an error. */
        void reloadData();

        /** The threads of the top banner (from the last first page). */
        List<ThreadBean> getBannerData();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void refresh();

        void onLoadSuccess(List<ThreadBean> data);

        void onEmpty();

        void showError(int error);

        void onHotKeywordsLoaded(List<HotKeywordBean> list);

        void onServerTime(String time);
    }
}
