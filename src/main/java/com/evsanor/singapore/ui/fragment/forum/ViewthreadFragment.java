/*
 * Shows one forum thread as a header holding the title, date, author, avatar, a WebView body and a
 * recommended list, followed by a paged list of replies and a bottom bar with thumb-up, favorite,
 * share, reply, quick-reply and phone actions. It is the view side of a ViewthreadContract
 * presenter: the fragment calls loadData, share, thumbUp and reload, and the presenter answers
 * through showPageData, setPostList, addPostList, onComplete and the thumb-up callbacks. Favorite
 * toggling, quick reply and deletion call ApiClient directly and parse the Gson ResultBean
 * responses themselves. The content WebView calls back into the @JavascriptInterface methods, and
 * the fragment pushes results into the page by running JavaScript functions. pageBean holds the
 * loaded page and is read by most actions, so those actions rely on showPageData having run first.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.AppSettings;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.bean.FavoriteBean;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.PageViewthreadBean;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.PostResultBean;
import com.evsanor.singapore.bean.ThumbUpBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageTopicAdminDelPostBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.listener.PageLoadListener;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.mvp.forum.thread.detail.ViewthreadContract;
import com.evsanor.singapore.ui.activity.forum.PostActivity;
import com.evsanor.singapore.ui.activity.member.ContactActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.ui.adapter.PostAdapter;
import com.evsanor.singapore.ui.adapter.RecommendAdapter;
import com.evsanor.singapore.ui.dialog.ReportDialog;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.BaseHeaderLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.evsanor.singapore.widget.SWebView;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.oschina.common.widget.FlowLayout;

public class ViewthreadFragment extends BaseFragment implements ViewthreadContract.ViewthreadView, BaseRecyclerAdapter2.OnItemClickListener, RecyclerRefreshLayout.OnRefreshListener, PageLoadListener, View.OnClickListener {
    /**
     * The thumb-up frame is disabled between onThumbUpStart and onThumbUpEnd, so only one thumb-up
     * request runs at a time.
     */
    @BindView(R.id.fl_thumbup_count)
    FrameLayout mFlThumbCount;
    /**
     * The favorite icon on the info-style bar; toggleFavorite updates it together with favIcon so
     * both bars show the same state.
     */
    @BindView(R.id.iv_info_fav)
    ImageView mIvInfoFav;
    @BindView(R.id.ll_share)
    LinearLayout mLinerShare;
    @BindView(R.id.tv_info_digg)
    TextView mTvInfoDigg;
    /**
     * Regular reply bar. showPageData makes exactly one of this bar and the info bar visible,
     * depending on the thread's isInfo flag.
     */
    @BindView(R.id.lay_reply_bar)
    LinearLayout mLinerReplyBar;
    /**
     * Disabled while a favorite request is in flight, from onStart to onFinish of the request.
     */
    @BindView(R.id.ll_fav)
    LinearLayout mLinerFav;
    @BindView(R.id.lay_reply_bar_info)
    LinearLayout mLinerReplyBarInfo;
    private ImageView favIcon;
    private ImageView thumbUpIcon;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    /**
     * Taken from inside the header layout rather than the fragment root; scrollToTop resets it
     * together with the reply list.
     */
    private NestedScrollView scrollView;


    /**
     * Must be set through setPresenter before initData runs, because initData calls loadData on it
     * without a null check.
     */
    protected ViewthreadContract.ViewthreadPresenter presenter;
    private long threadId;
    private int page;
    private ViewthreadHeaderView headerView;
    private PostAdapter postAdapter;
    private RecommendAdapter recommendAdapter;
    private ReportDialog reportDialog;
    private TextView titleView;
    private TextView pubDateView;
    private TextView authorView;
    private AvatarView avatarView;

    private SWebView contentWebView;
    private FlowLayout flowLayout;
    private TextView replyView;
    private TextView thumbCountView;
    private RecyclerView recommendList;
    /**
     * Null until the presenter first calls showPageData, then replaced on every load; click
     * handlers and JavaScript callbacks read the thread's ids, subject and link from it.
     */
    private PageViewthreadBean pageBean;

    /**
     * Takes no arguments; the thread to show reaches the fragment only through the presenter
     * attached later with setPresenter.
     */
    public static ViewthreadFragment newInstance() {
        return new ViewthreadFragment();
    }

    @Override
    public void showToast(int strId) {
        // context is null once the fragment is detached, so a late presenter callback cannot show
        // a toast then.
        if (context == null) return;
        ToastUtils.showToast(context, context.getResources().getString(strId));
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Resets both scroll containers, because the thread body lives in a nested scroll view inside
     * the list header.
     */
    @Override
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onComplete() {
        // Stops the refresh spinner. When the reply list ended up empty, updateEmptyState hides
        // the adapter footer so no loading indicator stays under the thread.
        if (postAdapter != null && mRefreshLayout != null && headerView != null) {
            mRefreshLayout.stopRefresh();
            updateEmptyState(postAdapter.getData().size() != 0);
        }
    }

    @Override
    public void showComment(PostBean postBean) {

    }

    /**
     * Replaces every row with a fresh first page and turns load-more back on, since an earlier
     * empty addPostList may have switched it off.
     */
    @Override
    public void setPostList(List<PostBean> postBeans) {

        if (postAdapter == null) return;
        mRefreshLayout.setCanLoadMore(true);
        postAdapter.resetItem(postBeans);
    }

    private long lastUpdateTime = 0;

    /**
     * Acts only when isShow is false, hiding the footer; a true value leaves the footer state
     * unchanged.
     */
    private void updateEmptyState(boolean isShow) {
        if (!isShow) {
            postAdapter.setState(BaseRecyclerAdapter2.STATE_HIDE, true);
        }
    }

    private boolean loaded;

    @Override
    public void setPresenter(ViewthreadContract.ViewthreadPresenter presenter) {
        this.presenter = presenter;
    }

    public void validateThread() {
        if (this.pageBean != null && this.pageBean.getThread().getTid() <= 0) {
        }
    }

    /**
     * The avatar listener checks pageBean and a positive author id because it can fire before
     * showPageData has stored any page.
     */
    @Override
    protected void initData() {
        super.initData();
        presenter.loadData();
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageBean != null && pageBean.getThread().getAuthorid() > 0) {
                    UserSpaceActivity.startByUid(context, pageBean.getThread().getAuthorid());
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {

        return R.layout.fragment_viewthread;
    }

    /**
     * The thread header is built in code and installed as the reply adapter's header view, so the
     * whole thread body scrolls as the first row of the reply list.
     */
    @Override
    protected void initView(View root) {
        super.initView(root);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        headerView = new ViewthreadHeaderView(context);
        if (headerView != null) {
            // The header's child views are looked up here so that showPageData can fill them in
            // later.
            contentWebView = headerView.findViewById(R.id.webView);
            scrollView = headerView.findViewById(R.id.lay_nsv);
            titleView = headerView.findViewById(R.id.tv_title);
            pubDateView = headerView.findViewById(R.id.tv_pub_date);
            authorView = headerView.findViewById(R.id.tv_author);
            avatarView = headerView.findViewById(R.id.iv_avatar);
            recommendList = headerView.findViewById(R.id.recycler_view_recommand);
            recommendList.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is turned off so the recommended list grows to its full height
            // inside the header instead of scrolling on its own.
            recommendList.setNestedScrollingEnabled(false);
            // NEITHER gives the recommended list no header or footer rows.
            recommendAdapter = new RecommendAdapter(context, BaseRecyclerAdapter2.NEITHER);
            recommendList.setAdapter(recommendAdapter);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (headerView != null) {
            // With BOTH_HEADER_FOOTER the header row carries the thread, and the footer shows the
            // loading or no-more state that setState switches.
            postAdapter = new PostAdapter(context, BaseRecyclerAdapter2.BOTH_HEADER_FOOTER);
            postAdapter.setHeaderView(headerView);
        } else {
            postAdapter = new PostAdapter(context, BaseRecyclerAdapter2.ONLY_FOOTER);

        }
        postAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(postAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Posted to the layout's queue so the spinner is set after the view is attached, and the
        // first refresh starts from there.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                startRefresh();
            }
        });
        // These bottom-bar views belong to the fragment root, not to the header, so they are
        // looked up on root.
        favIcon = root.findViewById(R.id.iv_fav);
        replyView = root.findViewById(R.id.tv_reply);
        thumbCountView = root.findViewById(R.id.tv_thumb_count);
        thumbUpIcon = root.findViewById(R.id.iv_thumbup);
    }


    /**
     * The spinner and loading flag are set even when no presenter is attached yet; in that case no
     * load starts.
     */
    @Override
    public void startRefresh() {
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnLoading(true);
        if (presenter == null) return;
        presenter.loadData();

    }

    /**
     * Appends the next page. A non-empty page keeps the footer in its loading state; an empty or
     * null page turns load-more off, so a page of 0 posts ends paging until setPostList enables it
     * again.
     */
    @Override
    public void addPostList(List<PostBean> list) {
        if (postAdapter == null) return;
        postAdapter.addAll(list);
        if (list != null && list.size() > 0) {
            postAdapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
        } else {
            mRefreshLayout.setCanLoadMore(false);
        }
    }

    /**
     * Puts the footer into the no-more state; the rows already shown stay in place.
     */
    @Override
    public void showEmpty() {
        if (postAdapter == null) return;
        postAdapter.setState(BaseRecyclerAdapter2.STATE_NO_MORE, true);

    }

    /**
     * Bumps the thread with a quick reply, limited by the configured interval.
     */
    private void thumbUpTopic() {
        // The "digg_interval" setting is read as a whole number of seconds.
        int interval = Integer.parseInt(AppConfig.getInstance(context).getString("digg_interval"));

        long lastTime = UpdateManager.getInstance().getLastDiggTime();
        // Worked example: with an interval of 30 and a last quick reply 12 s ago, 12000 < 30000,
        // so the request is refused. A stored time of 0 means no earlier quick reply, which always
        // passes.
        if (lastTime > 0 && System.currentTimeMillis() - lastTime < interval * 1000) {
            // The interval is only added to the message when it is positive.
            String msg = interval > 0 ? "休息一下，等会再顶吧\n(顶贴时间间隔：" + interval + "秒)" : "休息一下，等会再顶吧";
            DialogUtils.createMessage(context, msg).show();
            return;
        }

        // The quick reply is an ordinary reply form with a fixed message, aimed at the loaded
        // thread's forum and thread ids.
        FormPostBean formPostBean = new FormPostBean();
        formPostBean.setAction("reply");
        formPostBean.setFid(pageBean.getThread().getFid());
        formPostBean.setTid(pageBean.getThread().getTid());
        formPostBean.setMessage("顶贴");
        ApiClient.submitPost(formPostBean, "1", new TextHttpResponseHandler() {
            @Override
            public void onCancel() {
                // Loading is shown in onStart and dismissed on cancel, on failure and in onFinish,
                // so the indicator goes away on every exit path.
                super.onCancel();
                dismissLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissLoading();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();

                showLoading(getResources().getString(R.string.loading));
            }

            // On success the server's pid and reply HTML are handed to the page's
            // client_fast_reply function so the new reply appears without a reload. A failed
            // result shows the server message in a dialog; parse exceptions are only printed.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<PostResultBean>>() {
                    }.getType();
                    ResultBean<PostResultBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    if (resultBean.isSuccess()) {
                        if (contentWebView != null) {
                            // Both arguments go through jsString, so the HTML arrives as one
                            // quoted JavaScript string literal.
                            contentWebView.loadUrl("javascript:client_fast_reply(" + jsString(resultBean.getResult().getPid()) + ", " + jsString(resultBean.getResult().getFastReplyHtml()) + ")");
                        }
                        if (!TextUtils.isEmpty(resultBean.getResult().getMsg())) {
                            ToastUtils.showToast(context, resultBean.getResult().getMsg());
                        } else {
                            ToastUtils.showToast(context, R.string.reply_success);
                        }
                        // This is the timestamp that the interval check at the top of the method
                        // reads on the next quick reply.
                        UpdateManager.getInstance().setLastDiggTime(System.currentTimeMillis());
                        UpdateManager.getInstance().setDiggFid(pageBean.getFid());
                        dismissLoading();
                    } else {
                        dismissLoading();
                        DialogUtils.createMessage(context, resultBean.getMessage()).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private static String jsString(Object value) {
        return JsonParser.getGson().toJson(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * The dialog is created once with this fragment as its report listener, and later reports
     * reuse it. The 0L is passed in the slot between tid and url.
     */
    protected void showReportDialog(String type, long id, int fid, long tid, String url) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            reportDialog.setOnReportListener(this);
        }
        reportDialog.create(context, type, id, fid, tid, 0L, url).show();
    }

    /**
     * Called from the page's JavaScript, which Android runs on a WebView background thread rather
     * than the UI thread. The tid argument is not forwarded; 0L goes in its place, and pid and fid
     * are parsed from their string form.
     */
    @JavascriptInterface
    public void report(String fid, String tid, String pid) {
        if (!LoginHelper.isLogin()) {
            LoginActivity.start(context);
            return;
        }
        this.showReportDialog("post", Long.parseLong(pid), Integer.parseInt(fid), 0L, pageBean.getThread().getHref());
    }

    @JavascriptInterface
    public void js_share(String platform) {
        // The thread subject is passed both as title and as description, and the platform string
        // from the page is passed through as is.
        presenter.share(pageBean.getThread().getSubject(), pageBean.getThread().getSubject(), pageBean.getThread().getHref(), platform);
    }

    @JavascriptInterface
    public void js_go_contact() {
        ContactActivity.start(context);
    }

    @Override
    public void onReportSuccess(String type, final long pid) {
        // The toast is posted to the host activity's UI thread, so the report callback can arrive
        // on any thread.
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, "举报成功，我们会尽快处理");
            }
        });
    }

    @JavascriptInterface
    public void js_deletePost(String fid, String tid, String pid) {
        // The delete only happens after the user confirms in this dialog; the string ids from the
        // page are parsed when the confirm button is pressed.
        DialogUtils.createConfirm(context, "提示", "确定要删除此回复吗？", "删除", "取消", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePost(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));

            }
        }).show();
    }

    @JavascriptInterface
    public void js_deleteThread(String fid, String tid, String pid) {
        DialogUtils.createConfirm(context, "提示", "确定要删除此主题吗？", "删除", "取消", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteThread(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));

            }
        }).show();
    }

    /**
     * Shares the login gate with deleteThread: when logged out, it starts the login screen for a
     * result with request code 1 and does nothing else.
     */
    private void deletePost(int fid, long tid, long pid) {
        if (!LoginHelper.isLogin()) {
            LoginActivity.startForResultFromFragment(this, 1);
            return;
        }
        ApiClient.deletePost(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.e("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();

                    ResultBean<PageTopicAdminDelPostBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    // On success only the deleted post's element is removed from the page through
                    // remove_div_id, with the pid taken from the server response; the rest of the
                    // thread stays loaded.
                    if (resultBean != null && resultBean.isSuccess()) {
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // evaluateJavascript exists from API 19, so older devices fall
                                // back to loading a javascript: URL.
                                if (Build.VERSION.SDK_INT < 19) {
                                    contentWebView.loadUrl("javascript:remove_div_id(" + jsString(resultBean.getResult().getPid()) + ")");
                                } else {
                                    contentWebView.evaluateJavascript("javascript:remove_div_id(" + jsString(resultBean.getResult().getPid()) + ")", null);
                                }

                            }
                        });
                        ToastUtils.showToast(context, R.string.delete_success);
                    } else {
                        ToastUtils.showToast(context, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are forwarded to onFailure, which does nothing here, so a bad
                    // response shows no toast.
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    /**
     * Unlike deletePost, a successful thread delete makes the presenter reload the whole page
     * instead of patching the WebView.
     */
    private void deleteThread(int fid, long tid, long pid) {
        if (!LoginHelper.isLogin()) {
            LoginActivity.startForResultFromFragment(this, 1);
            return;
        }
        ApiClient.deleteThread(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.e("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();
                    ResultBean<PageTopicAdminDelPostBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        ToastUtils.showToast(context, R.string.delete_success);
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.reload();
                            }
                        });
                    } else {
                        ToastUtils.showToast(context, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    public void toggleFavorite() {
        // The current favid is sent with the request, and the local state is flipped only after
        // the server reports success.
        ApiClient.toggleFavorite(this.pageBean.getThread().getTid(), "thread", this.pageBean.getThread().getFavid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(context, pageBean.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                mLinerFav.setEnabled(true);

            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading(getResources().getString(R.string.loading));
                // The favorite button stays disabled until onFinish, which stops double
                // submissions while a request is running.
                mLinerFav.setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<FavoriteBean>>() {
                    }.getType();
                    ResultBean<FavoriteBean> resultBean = JsonParser.getGson().fromJson(responseString, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        FavoriteBean favoriteBean = resultBean.getResult();
                        // The branch reads the state from before the request. Example: favorited
                        // with favid 88 becomes unfavorited with favid 0 and the plain icon;
                        // unfavorited becomes favorited with the favid from the response.
                        if (pageBean.getThread().isFavorited()) {
                            pageBean.getThread().setFavorited(false);
                            pageBean.getThread().setFavid(0);
                            favIcon.setImageResource(R.mipmap.ic_fav_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_fav_pressed);
                        } else {
                            pageBean.getThread().setFavorited(true);
                            pageBean.getThread().setFavid(favoriteBean.getFavid());
                            favIcon.setImageResource(R.mipmap.ic_faved_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_faved_pressed);
                        }
                        // Flags that the favorites list needs a refresh somewhere else in the app.
                        AppSettings.setNeedRefreshFavorite(context, true);
                        // Reads isFavorited after the flip, so the toast describes the new state.
                        ToastUtils.showToast(context, context.getResources().getString(pageBean.getThread().isFavorited() ? R.string.add_favorite_success : R.string.del_favorite_success));

                    } else {
                        // A server message wins; without one, the generic text is chosen from the
                        // current, unchanged state.
                        if (!TextUtils.isEmpty(resultBean.getMessage())) {
                            ToastUtils.showToast(context, resultBean.getMessage());
                        } else {
                            ToastUtils.showToast(context, pageBean.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors fall through to onFailure so the user still sees a failure
                    // toast.
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    /**
     * Both load outcomes set the footer back to its loading state and cancel the presenter's
     * request.
     */
    @Override
    public void onLoadComplete() {
        if (postAdapter != null) {
            postAdapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
        }
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onLoadFailed() {
        if (postAdapter != null) {
            postAdapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
        }
        if (presenter != null) {
            presenter.cancel();
        }
    }

    /**
     * Built once by showContactDialog and reused for every later tap on the phone button.
     */
    private com.qmuiteam.qmui.widget.popup.QMUIListPopup actionPopup;

    /**
     * The popup is created only on the first call. Its item listener keeps the phoneNumber passed
     * in that first call, and later calls return without changing it.
     */
    private void showContactDialog(final String phoneNumber) {
        if (actionPopup == null) {
            final String[] list = {"发送短信", "拨打电话"};
            ArrayList<String> data = new ArrayList<>();
            Collections.addAll(data, list);
            ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.simple_list_item, data);
            actionPopup = new com.qmuiteam.qmui.widget.popup.QMUIListPopup(context, 2, adapter);
            actionPopup.create(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 100), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(context, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
                        case 0: {
                            // Only a number that passes isGlobalPhoneNumber opens the SMS
                            // composer, with a body built from the sms_body resource and the
                            // thread subject.
                            if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                                Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.parse("smsto:" + phoneNumber));
                                smsIntent.putExtra("sms_body", getResources().getString(R.string.sms_body, pageBean.getThread().getSubject()));
                                startActivity(smsIntent);
                            }
                            break;
                        }
                        case 1: {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + phoneNumber));
                            startActivity(intent);
                            break;
                        }
                    }
                    actionPopup.dismiss();
                }
            });

        }
    }

    /**
     * Each regular-bar id shares its case with the matching info-bar id, so both bars trigger the
     * same actions.
     */
    @Override
    @OnClick({R.id.fl_thumbup_count, R.id.ll_share, R.id.ll_fav, R.id.ll_reply2, R.id.ll_info_digg, R.id.ll_info_fav, R.id.ll_info_share, R.id.ll_info_reply, R.id.ll_info_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_thumbup_count:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                // A thread the user has already thumbed up is silently ignored, so no second
                // request is sent.
                if (!this.pageBean.getThread().isThumbup()) {
                    this.presenter.thumbUp(this.pageBean);
                }
                break;
            case R.id.ll_fav:
            case R.id.ll_info_fav:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                toggleFavorite();
                break;
            case R.id.ll_share:
            case R.id.ll_info_share:
                if (pageBean != null) {
                    presenter.share(pageBean.getThread().getSubject(), pageBean.getThread().getSubject(), pageBean.getThread().getHref(), "");

                }
                break;
            case R.id.ll_reply2:
            case R.id.ll_info_reply:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("reply");
                formPostBean.setFid(this.pageBean.getThread().getFid());
                formPostBean.setTid(this.pageBean.getThread().getTid());
                // The reply form is started from the host activity for a result with the
                // ACTION_REPLY request code.
                PostActivity.startForResult(getHostActivity(), formPostBean, PostActivity.ACTION_REPLY);

                break;
            case R.id.ll_info_tel:
                // An empty phone number shows a toast instead of the popup.
                if (!TextUtils.isEmpty(pageBean.getThread().getTel())) {
                    showContactDialog(pageBean.getThread().getTel());
                    actionPopup.setAnimStyle(3);
                    actionPopup.setPreferredDirection(0);
                    actionPopup.show(view);
                } else {
                    ToastUtils.showToast(context, "暂无电话");
                }
                break;
            case R.id.ll_info_digg:
                if (!LoginHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                thumbUpTopic();
                break;
        }
    }

    /**
     * pageBean is stored before the context check, so actions that read it still find the data
     * when the view is detached. The cast requires the host context to implement Runnable, since
     * it is handed to loadForumContent.
     */
    @Override
    public void showPageData(final PageViewthreadBean page) {
        this.pageBean = page;
        if (context == null) return;
        titleView.setText(page.getThread().getSubject());
        pubDateView.setText(this.pageBean.getThread().getDateline());
        authorView.setText(this.pageBean.getThread().getAuthor());
        Author author = new Author();
        author.setAvatar(this.pageBean.getThread().getAvatar());
        avatarView.setup(author);
        contentWebView.loadForumContent(this.pageBean.getThread().getMessage(), (Runnable) context);
        if (this.pageBean.getPostlist() != null) {
            setPostList(this.pageBean.getPostlist());
        }
        // Example: a count of 0 makes the view INVISIBLE, which keeps its space in the layout; a
        // count of 5 shows "5".
        if (page.getThread().getThumbup_num() > 0) {
            thumbCountView.setVisibility(View.VISIBLE);
            thumbCountView.setText("" + page.getThread().getThumbup_num());
        } else {
            thumbCountView.setVisibility(View.INVISIBLE);
        }
        if (page.getThread().isFavorited()) {
            favIcon.setImageResource(R.mipmap.ic_faved_pressed);
        } else {
            favIcon.setImageResource(R.mipmap.ic_fav_pressed);
        }
        if (page.getThread().isThumbup()) {
            thumbUpIcon.setSelected(true);
        } else {
            thumbUpIcon.setSelected(false);
        }
        mLinerReplyBar.setVisibility(pageBean.getThread().isInfo() ? View.GONE : View.VISIBLE);
        mLinerReplyBarInfo.setVisibility(pageBean.getThread().isInfo() ? View.VISIBLE : View.GONE);
        // An empty recommended list hides the recycler view; nothing in the shown code shows it
        // again.
        if (this.pageBean.getRecommandList() != null && this.pageBean.getRecommandList().size() > 0) {
            recommendAdapter.resetItem(this.pageBean.getRecommandList());
        } else {
            recommendList.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        // The statistics event sends the forum id from getForum, the thread id and an isinfo flag
        // of "1" or "0".
        bundle.putString("fid", "" + pageBean.getForum().getFid());
        bundle.putString("tid", "" + pageBean.getThread().getTid());
        bundle.putString("isinfo", pageBean.getThread().isInfo() ? "1" : "0");
        statistics.onEvent("android_viewthread", bundle);
    }

    /**
     * Start and end are both marshalled onto the UI thread because they change views; the frame
     * stays disabled until onThumbUpEnd.
     */
    @Override
    public void onThumbUpStart() {
        this.getHostActivity().runOnUiThread(new Runnable() {
            public void run() {

                showLoading(getResources().getString(R.string.loading));
                mFlThumbCount.setEnabled(false);
            }
        });
    }

    @Override
    public void onThumbUpEnd() {
        this.getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                mFlThumbCount.setEnabled(true);
            }
        });
    }

    /**
     * A positive recommend_add counts as success and is shown as the new thumb-up count. Example:
     * 6 sets the text to "6", stores 6 as thumbup_num and marks the thread thumbed up; 0 leaves
     * the state unchanged and shows the failure toast.
     */
    @Override
    public void onThumbUpResult(final ResultBean<ThumbUpBean> resultBean) {
        if (resultBean != null && resultBean.isSuccess()) {
            final ThumbUpBean thumbUpBean = resultBean.getResult();
            if (thumbUpBean.getRecommend_add() > 0) {
                this.getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (thumbCountView.getVisibility() != View.VISIBLE) {
                            thumbCountView.setVisibility(View.VISIBLE);
                        }
                        thumbCountView.setText(String.valueOf(thumbUpBean.getRecommend_add()));
                        pageBean.getThread().setThumbup_num(thumbUpBean.getRecommend_add());
                        pageBean.getThread().setThumbup(true);
                        thumbUpIcon.setSelected(true);
                    }
                });
            }

            ToastUtils.showToast(context, context.getResources().getString(thumbUpBean.getRecommend_add() > 0 ? R.string.add_thumbup_success : R.string.add_thumbup_faile));
        } else {
            // On a failed result the server's message is preferred over the generic failure text.
            if (!TextUtils.isEmpty(resultBean.getMessage())) {
                ToastUtils.showToast(context, resultBean.getMessage());
            } else {
                ToastUtils.showToast(context, context.getResources().getString(R.string.add_thumbup_faile));
            }
        }
    }

    @Override
    public void onThumbUpError() {
        ToastUtils.showToast(context, context.getResources().getString(R.string.add_thumbup_faile));
    }

    @Override
    public void onItemClick(int position, long itemId) {

    }

    /**
     * The header layout is inflated into this view with attachToRoot set to true, so findViewById
     * on the header finds its child views.
     */
    private static class ViewthreadHeaderView extends BaseHeaderLayout {

        public ViewthreadHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_viewthread_header, this, true);
        }
    }
}
