/*
 * Declares the post page's two sides, used for a new thread, a reply or an edit. The page forwards
 * user actions to its IPostPresenter. The presenter calls back for images, drafts and results, and
 * to close the page.
 */
package com.evsanor.singapore.module.forum.post.publish;

import android.content.Context;
import android.os.Bundle;

import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.PageForumPrePostBean;
import com.evsanor.singapore.bean.PostResultBean;
import com.evsanor.singapore.bean.base.ResultBean;

/**
 * The post page (new thread, reply, edit): what the page shows and what its presenter does.
 */
public interface PostContract {

    /**
     * Implemented by the post page; the presenter reads the context, the image paths and the draft
     * from it, and calls back with results.
     */
    interface IPostView {
        Context getContext();

        FormPostBean getFormPostBean();

        IPostPresenter getPresenter();

        void onPrePostLoaded(PageForumPrePostBean pageBean);

        void onPostSuccess(ResultBean<PostResultBean> result);

        /**
         * The order of these paths is the order of the aids the presenter sends with the post.
         */
        String[] getImagePaths();

        void addImage(String path);

        void setImages(String[] pathList);

        void insertVideo(String videoPath);

        /**
         * The presenter passes null when the draft is to be dropped, after a sent new thread or a
         * "no" on leaving.
         */
        void saveDraft(FormPostBean post);

        String getDraftContent();

        boolean isPostEnabled();

        void closePage();
    }

    interface IPostPresenter {
        /**
         * Has to come first: every other method uses the view and form given here.
         */
        void attach(IPostView view, FormPostBean formPostBean);

        void loadPrePost();

        void uploadImages(String[] paths);

        void removeImage(int position);

        void submitVideoUrl(String url);

        void publish();

        void back();

        void handleBackPressed();

        void saveState(Bundle outState);

        void restoreState(Bundle savedInstanceState);
    }
}
