/*
 * Declares the thread page's view and presenter. The view receives its presenter through
 * setPresenter and is told about page data, post lists, thumb-up stages and messages. The
 * presenter loads, reloads, cancels, thumbs up a page and shares.
 */
package com.evsanor.singapore.mvp.forum.thread.detail;

import com.evsanor.singapore.bean.PageViewthreadBean;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.ThumbUpBean;
import com.evsanor.singapore.bean.base.ResultBean;

import java.util.List;

/**
 * The thread page as a fragment (ViewthreadFragment): what it shows and what its presenter does.
 */
public interface ViewthreadContract {

    interface ViewthreadView {
        void setPresenter(ViewthreadPresenter presenter);

        void startRefresh();

        void showPageData(PageViewthreadBean page);

        void setPostList(List<PostBean> postBeans);

        void addPostList(List<PostBean> list);

        void showComment(PostBean postBean);

        void showEmpty();

        void onComplete();

        void onLoadComplete();

        void onLoadFailed();

        /**
         * onThumbUpStart and onThumbUpEnd frame a single thumbUp request; the result or error
         * callback reports its outcome.
         */
        void onThumbUpStart();

        void onThumbUpEnd();

        void onThumbUpResult(ResultBean<ThumbUpBean> resultBean);

        void onThumbUpError();

        void showToast(int strId);

        void showMessage(String msg);

        void scrollToTop();
    }

    interface ViewthreadPresenter {
        void loadData();

        void reload();

        void cancel();

        /**
         * Takes the whole page bean.
         */
        void thumbUp(PageViewthreadBean page);

        void share(String title, String content, String url, String platform);
    }
}
