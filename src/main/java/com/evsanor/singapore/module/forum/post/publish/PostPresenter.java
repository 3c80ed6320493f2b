/*
 * Works the post page through a form object that holds what will be sent, and a map from each
 * picture path to its upload aid. attach stores the view and form and seeds the map with the
 * pictures of a post being edited. loadPrePost fetches the server's pre-post data, which publish
 * needs before it does anything. uploadImages uploads each new local picture, and the aids are
 * rebuilt into the form's tempaids in the previewer's order. publish checks the form, joins the
 * aids and submits it. back keeps or drops a new thread's draft before closing.
 */
package com.evsanor.singapore.module.forum.post.publish;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.PageForumPrePostBean;
import com.evsanor.singapore.bean.PostResultBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives the post page: loads the pre-post data (getPrePost), uploads the chosen pictures
 * (uploadAttachment, their aids kept in the form's tempaids in picture order), checks and sends
 * the post (submitPost) and keeps or drops the draft on leaving.
 */
public class PostPresenter implements PostContract.IPostPresenter {
    /**
     * Bundle key under which saveState stores, and restoreState reads, the path-to-aid map.
     */
    private static final String KEY_AIDS = "post_presenter_aids";
    private PostContract.IPostView view;
    /**
     * publish checks and sends this object as it stands at that moment, so the page's edits must
     * be in it by then.
     */
    private FormPostBean formPostBean;
    /**
     * Stays null until loadPrePost succeeds; while it is null, publish returns at once without a
     * message.
     */
    private PageForumPrePostBean prePost;
    /**
     * Aid of each uploaded picture path; a path being uploaded maps to null.
     */
    private HashMap<String, String> aids = new HashMap<>();

    @Override
    public void attach(PostContract.IPostView view, FormPostBean formPostBean) {
        this.view = view;
        this.formPostBean = formPostBean;
        // The pictures a post being edited already has are uploaded: their urls map to their aids.
        FormPostBean.AttachBean attach = formPostBean.getAttach();
        if (attach != null && attach.getAttachments() != null && attach.getAttachmentsaids() != null) {
            // Pairs by index up to the shorter list; with 3 urls and 2 aids, only the first 2 urls
            // are mapped.
            for (int i = 0; i < attach.getAttachments().size() && i < attach.getAttachmentsaids().size(); i++) {
                aids.put(attach.getAttachments().get(i), attach.getAttachmentsaids().get(i));
            }
        }
    }

    @Override
    public void loadPrePost() {
        ApiClient.getPrePost(formPostBean.getAction(), formPostBean.getFid(), formPostBean.getTid(),
                formPostBean.getPid(), formPostBean.getTypeid(), "1", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            ResultBean<PageForumPrePostBean> resultBean = JsonParser.getGson().fromJson(responseString,
                                    new TypeToken<ResultBean<PageForumPrePostBean>>() {
                                    }.getType());
                            if (resultBean != null && resultBean.isSuccess() && resultBean.getResult() != null) {
                                prePost = resultBean.getResult();
                                FormPostBean postinfo = prePost.getPostinfo();
                                // A new thread starts from the saved draft, if there is one.
                                if ("newthread".equals(postinfo.getAction()) && TextUtils.isEmpty(postinfo.getMessage())) {
                                    postinfo.setMessage(view.getDraftContent());
                                }
                                // These two values come from the form given to attach, so the
                                // postinfo the view receives keeps them.
                                postinfo.setSrcImages(formPostBean.getSrcImages());
                                postinfo.setLocation(formPostBean.getLocation());
                                view.onPrePostLoaded(prePost);
                            } else if (resultBean != null) {
                                ToastUtils.showToast(view.getContext(), resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error is reported like a network failure, with the
                            // network-error toast.
                            onFailure(statusCode, headers, responseString, e);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.showToast(view.getContext(), R.string.tip_network_error);
                    }
                });
    }

    @Override
    public void uploadImages(String[] paths) {
        if (paths == null || paths.length == 0) {
            return;
        }
        // Pictures handed in from outside (not yet in the previewer) are shown first.
        if (view.getImagePaths() == null || view.getImagePaths().length == 0) {
            view.setImages(paths);
        }
        for (final String path : paths) {
            if (aids.containsKey(path) || path.startsWith("http://") || path.startsWith("https://")) {
                continue;
            }
            // Marked before the request starts, so a second call with the same path while it
            // uploads does not send it twice.
            aids.put(path, null);
            try {
                ApiClient.uploadAttachment(formPostBean.getFid(), new File(path), "1", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            ResultBean<AttachmentBean> resultBean = JsonParser.getGson().fromJson(responseString,
                                    new TypeToken<ResultBean<AttachmentBean>>() {
                                    }.getType());
                            if (resultBean != null && resultBean.isSuccess() && resultBean.getResult() != null) {
                                // tempaids is rebuilt only here, after an upload succeeds;
                                // starting an upload leaves the list as it was.
                                aids.put(path, resultBean.getResult().aid);
                                updateTempaids();
                            } else {
                                // A successful HTTP answer with a failed result is treated as a
                                // failed upload, so the path is unmarked and can be uploaded again
                                // later.
                                onFailure(statusCode, headers, responseString, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(statusCode, headers, responseString, e);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Unmarking the path lets a later uploadImages call upload it again.
                        aids.remove(path);
                        ToastUtils.showToast(view.getContext(), R.string.post_image_upload_failed);
                    }
                });
            } catch (Exception e) {
                // If the request cannot even be started, the path is unmarked and no toast is
                // shown.
                e.printStackTrace();
                aids.remove(path);
            }
        }
    }

    /**
     * tempaids follow the previewer's order: entry N is the aid of picture N (null while it uploads).
     */
    private void updateTempaids() {
        List<String> list = new ArrayList<>();
        // Example: the previewer has [a.jpg, b.jpg, c.jpg] and the map has {a.jpg: 11, c.jpg:
        // null}, so tempaids becomes [11, null, null]; b.jpg is not in the map, so it also gets
        // null.
        String[] paths = view.getImagePaths();
        if (paths != null) {
            for (String path : paths) {
                list.add(aids.get(path));
            }
        }
        // The whole list is replaced each time, so it never holds entries for pictures no longer
        // shown.
        formPostBean.setTempaids(list);
    }

    @Override
    public void removeImage(int position) {
        // position is not used: the list is rebuilt from the view's current paths, so the view
        // must drop the picture before calling. The aid stays in the map.
        updateTempaids();
    }

    @Override
    public void submitVideoUrl(String url) {
        view.insertVideo(url);
    }

    @Override
    public void publish() {
        if (prePost == null) {
            return;
        }
        boolean newThread = "newthread".equals(formPostBean.getAction());
        // The subject is required only for a new thread, and only when the forum's setting asks
        // for it.
        if (newThread && prePost.getSetting().isTitle_required() && TextUtils.isEmpty(formPostBean.getSubject())) {
            ToastUtils.showToast(view.getContext(), R.string.post_subject_empty);
            return;
        }
        // A message of only whitespace counts as empty.
        if (TextUtils.isEmpty(formPostBean.getMessage()) || TextUtils.isEmpty(formPostBean.getMessage().trim())) {
            ToastUtils.showToast(view.getContext(), R.string.post_content_empty);
            return;
        }
        // A type is demanded only for a new thread when the forum shows thread types and marks
        // them required; typeid 0 means no type was chosen.
        if (newThread && prePost.getSetting().isShow_threadtypes() && prePost.getForum().getThreadtypes() != null
                && prePost.getForum().getThreadtypes().isRequired() && formPostBean.getTypeid() == 0) {
            ToastUtils.showToast(view.getContext(), R.string.post_type_empty);
            return;
        }
        StringBuilder ids = new StringBuilder();
        // Skips pictures still uploading; for example, tempaids [11, null, 13] gives "11|13".
        for (String aid : formPostBean.getTempaids()) {
            if (aid != null) {
                ids.append(ids.length() > 0 ? "|" : "").append(aid);
            }
        }
        // attachids is set only when there is at least one aid; otherwise it keeps whatever value
        // it had.
        if (ids.length() > 0) {
            formPostBean.setAttachids(ids.toString());
        }
        // The dialog is created here, shown in onStart and dismissed in onFinish, which runs after
        // both success and failure.
        final ProgressDialog progress = DialogUtils.getProgressDialog(view.getContext(),
                view.getContext().getString(R.string.post_sending));
        ApiClient.submitPost(formPostBean, "1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progress.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progress.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PostResultBean> resultBean = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PostResultBean>>() {
                            }.getType());
                    if (resultBean != null && resultBean.isSuccess() && resultBean.getResult() != null) {
                        // Only a sent new thread clears the saved draft; replies and edits never
                        // touch it.
                        if ("newthread".equals(formPostBean.getAction())) {
                            view.saveDraft(null);
                        }
                        view.onPostSuccess(resultBean);
                    } else if (resultBean != null) {
                        // A refusal from the server shows its message in a dialog, and the page
                        // stays open for another try.
                        DialogUtils.getMessageDialog(view.getContext(), resultBean.getMessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(view.getContext(), R.string.publish_failed_hint);
            }
        });
    }

    /**
     * Leaving a new thread with text in it asks whether to keep the text as the draft.
     */
    @Override
    public void back() {
        // A reply, an edit, or a new thread with no text closes at once without asking.
        if ("newthread".equals(formPostBean.getAction()) && !TextUtils.isEmpty(formPostBean.getMessage())) {
            DialogUtils.getConfirmDialog(view.getContext(), view.getContext().getString(R.string.post_save_draft_title),
                    view.getContext().getString(R.string.post_save_draft), view.getContext().getString(R.string.post_save_draft_yes),
                    view.getContext().getString(R.string.post_save_draft_no), true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Keep" stores the current form as the draft before closing.
                            view.saveDraft(formPostBean);
                            view.closePage();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Discard" clears any earlier draft too, not just this text.
                            view.saveDraft(null);
                            view.closePage();
                        }
                    }).show();
        } else {
            view.closePage();
        }
    }

    @Override
    public void handleBackPressed() {
        // The system back key follows the same draft logic as back.
        back();
    }

    @Override
    public void saveState(Bundle outState) {
        // Entries for pictures still uploading are saved with their null value as well.
        outState.putSerializable(KEY_AIDS, aids);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void restoreState(Bundle savedInstanceState) {
        // A null bundle or one without the map leaves the current map in place.
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_AIDS) != null) {
            aids = (HashMap<String, String>) savedInstanceState.getSerializable(KEY_AIDS);
        }
    }

    /**
     * Result of uploadAttachment.
     */
    private static class AttachmentBean {
        /**
         * Never assigned in code; Gson fills it by reflection from the response's "aid" field.
         */
        private String aid;
    }
}
