/*
 * Shows a paged list of forum threads for one request catalog and mixes banner ads into it, fed by
 * the Refreshable base class through requestData and setListData. The fragment also lets the user
 * reply inline and thumb up a thread. Each page is appended to the shared adapter and mPageBean.
 * When ads are enabled, ad items are inserted every few positions and then loaded one after
 * another, each load starting the next. Replies go through an EmojiPanelView. Its send callback
 * posts to the API and appends the new comment locally. Replying also scrolls the list so the
 * tapped widget sits just above the keyboard and input bar.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.PostBean;
import com.evsanor.singapore.bean.PostResultBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.ThumbUpBean;
import com.evsanor.singapore.bean.TweetBean;
import com.evsanor.singapore.bean.TweetCommentBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.GsonProvider;
import com.evsanor.singapore.common.MessageUtils;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.Refreshable;
import com.evsanor.singapore.listener.CommentSendListener;
import com.evsanor.singapore.listener.OnCommentActionListener;
import com.evsanor.singapore.main.media.SelectImageActivity;
import com.evsanor.singapore.main.media.config.ImageSelectOptions;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.ScreenUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.activity.forum.PostActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.adapter.UserTweetAdapter;
import com.evsanor.singapore.widget.EmojiPanelView;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The catalog decides which request runs, which cache key is used and whether an empty list shows
 * a "no data" view. The three listener interfaces route publish/retry clicks, list item clicks and
 * per-item reply and thumb-up actions back into this fragment.
 */
public class TweetFragment extends Refreshable<TweetBean> implements View.OnClickListener, BaseRecyclerAdapter2.OnItemClickListener, OnCommentActionListener {
    /**
     * Catalog ids stored under REQUEST_CATALOG_KEY; requestData, initData, initBundle and
     * isNeedEmptyView switch on them.
     */
    public static final int CATALOG_NEW = 1;
    public static final int CATALOG_HOT = 2;
    public static final int CATALOG_USER_TWEET = 3;
    public static final int CATALOG_USER_FRIEND = 4;
    public static final int CATALOG_LOGIN_USER = 5;
    public static final int CATALOG_USER_BY_ID = 6;
    /**
     * Cache names chosen by initData; only the new, hot, user-tweet and user-friend catalogs get
     * one, so the other catalogs are not saved to cache.
     */
    public static final String CACHE_KEY_NEW = "cache_new_tweet";
    public static final String CACHE_KEY_HOT = "cache_hot_tweet";
    public static final String CACHE_KEY_USER_TWEET = "cache_user_tweet";
    public static final String CACHE_KEY_USER_FRIEND = "cache_user_friend";
    public static final String LOGIN_USER_TAG_KEY = "BUNDLE_KEY_LOGIN_USER_TAG";
    public static final String USER_ID_KEY = "BUNDLE_KEY_USER_ID";
    public static final String REQUEST_CATALOG_KEY = "BUNDLE_KEY_REQUEST_CATALOG";
    /**
     * Forum id sent with every thread-list request and set on new threads started from
     * startPublishFlow.
     */
    private static final int FORUM_FID = 1344;
    public long userId;
    public int requestCatalog;
    public String loginUserTag;
    @BindView(R.id.tweet_comment_view)
    EmojiPanelView mTweetCommentView;
    /**
     * Reusable two-element buffer for getLocationInWindow, allocated lazily on first use by
     * computeCommentBoxY.
     */
    int[] commentLocation;
    int[] location;
    int[] scratchLocation;
    /**
     * Ad settings, null until setListData receives a non-empty page; loadAdViewAt reads the ad
     * interval from it, so ads must only be loaded after it is set.
     */
    private AdConfig settings;

    /**
     * Stores the given name under LOGIN_USER_TAG_KEY with catalog CATALOG_LOGIN_USER; initBundle
     * reads both back and turns on the options menu for that catalog.
     */
    public static Fragment newInstanceWithLoginTag(String username) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGIN_USER_TAG_KEY, username);
        bundle.putInt(REQUEST_CATALOG_KEY, CATALOG_LOGIN_USER);
        Fragment frg = new TweetFragment();
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Stores the user id and the identity-view flag, and always stores CATALOG_USER_BY_ID as the
     * catalog, whatever value is passed as catalog.
     */
    public static Fragment newUserInstance(long userId, int catalog, boolean isShowIdentityView) {
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID_KEY, userId);
        bundle.putBoolean("isShowIdentityView", isShowIdentityView);
        bundle.putInt(REQUEST_CATALOG_KEY, CATALOG_USER_BY_ID);
        Fragment frg = new TweetFragment();
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Only the catalog is stored, so userId and loginUserTag keep their field defaults unless a
     * restored bundle sets them.
     */
    public static Fragment newCatalogInstance(int catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CATALOG_KEY, catalog);
        Fragment frg = new TweetFragment();
        frg.setArguments(bundle);
        return frg;
    }

    public static Fragment newInstanceWithCatalog(int catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CATALOG_KEY, catalog);
        Fragment frg = new TweetFragment();
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Comment type 1 is passed through, and the real positioning is done by alignCommentBoxToView.
     */
    private void scrollToComment(View view, int y) {
        alignCommentBoxToView(mRecyclerView, mTweetCommentView, view, 1, y);
    }

    // 依次加载列表中的横幅广告
    private void loadAdViewAt(final int position) {

        // 如果推荐的位置超出顺序，则不再添加广告了
        if (position >= mAdapter.getItems().size()) {
            // Ends the ad-loading chain: once the next slot is past the last item, no further
            // listener is attached.
            return;
        }

        ThreadBean entity = mAdapter.getItem(position);
        // Each slot visited must already hold an ad item put there by insertAdViews; any other
        // item throws, and when this runs from an ad callback the throw happens on that callback.
        if (!entity.isAdView()) {
            throw new ClassCastException("Expected item at index " + position + "不是一个admob广告");
        }

        if (entity.isAdView() && entity.getAdViewList() != null && entity.getAdViewList().size() != 0) {
            // Only the first view in the item's ad list is loaded. Loaded and failed results both
            // move on to position plus the interval, so ads load one at a time in list order. For
            // example, with a first position of 2 and an interval of 6, the slots visited are 2,
            // 8, 14 and so on until the item count is reached.
            final AdView adView = (AdView) entity.getAdViewList().get(0);
            // 设置该广告的加载监听器
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    LogUtils.log("TweetFragment", adView.toString() + ",广告已经加载成功");
                    loadAdViewAt(position + settings.getAdInterval());
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    LogUtils.log("TweetFragment", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。" + loadAdError.getMessage());
                    loadAdViewAt(position + settings.getAdInterval());
                }
            });
            // Starting the request last makes sure the listener is already attached when the
            // result arrives.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Restarts the chain at the first ad slot after every non-empty page, so ads earlier in the
     * list are requested again along with new ones.
     */
    private void loadAdsFromStart() {
        loadAdViewAt(settings.getFirstAdPosition());
    }

    /**
     * Walks the slots from the first ad position in steps of the interval and inserts a new ad
     * item wherever the slot is not already an ad. Each insert grows the list, and the bound is
     * re-read every pass. For example, with 10 items, first position 3 and interval 5: an ad goes
     * in at 3 (size 11), then at 8 (size 12), then 13 is past 12 and the loop stops. Slots filled
     * on an earlier page are skipped, so load-more does not double them.
     */
    private void insertAdViews() {
        ThreadBean tweetBean = null;

        //在指定位置加载
        for (int position = settings.getFirstAdPosition(); position <= mAdapter.getItems().size(); position += settings.getAdInterval()) {
            tweetBean = mAdapter.getItem(position);
            // At position equal to the size, the item may be absent; the null check skips it
            // rather than inserting there.
            if (tweetBean != null && !tweetBean.isAdView()) {
                final AdView adView = new AdView(mContext);
                adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AdConfig.getInstance(mContext).getAdHeight()));
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                List nativeAdList = new ArrayList<>();
                nativeAdList.add(adView);
                tweetBean = new TweetBean();
                tweetBean.setAdView(true);
                tweetBean.setAdViewList(nativeAdList);
                ((BaseRecyclerAdapter2) mAdapter).addItem(position, tweetBean);
            }
        }
    }

    /**
     * Returns how far to scroll the list so the widget's bottom edge lands on the top of the input
     * bar. It returns 0 when there is no widget.
     */
    private int computeCommentBoxY(EmojiPanelView commentBox, View commentWidget) {
        if (commentLocation == null) {
            commentLocation = new int[2];
        }
        if (commentWidget == null) {
            return 0;
        } else {
            commentWidget.getLocationInWindow(commentLocation);
            LogUtils.log("alignCommentBoxToView-commentWidgetLocation[1]", commentLocation[1] + "");
            LogUtils.log("alignCommentBoxToView-commentWidget.getHeight()", commentWidget.getHeight() + "");
            // Widget bottom in window coordinates minus the bar's top. For example, a widget at y
            // 1500 with height 60 gives 1560; with a bar top of 1128, the list scrolls up by 432
            // px. A negative result scrolls the list down.
            int commentBoxY = commentLocation[1] + commentWidget.getHeight() - computeKeyboardOffset(commentBox);
            return commentBoxY;
        }
    }

    /**
     * Estimates the y where the input bar starts. It takes the screen height, removes the keyboard
     * height and the 48dp bar, then adds back the status bar. For example, with screen 2000,
     * keyboard 800, 48dp at 144 px and status bar 72, the result is 2000 − 800 − 144 + 72 = 1128.
     * The keyboard height is read from mTweetCommentView, not from the argument.
     */
    private int computeKeyboardOffset(EmojiPanelView commentBox) {
        int dd = (int) NetworkUtils.getScreenHeight() - mTweetCommentView.keyboardHeight - (int) NetworkUtils.dipToPx(48.0f) + ScreenUtils.getStatusBarHeight(mContext);
        LogUtils.log("alignCommentBoxToView-mKeyBoardHeight", mTweetCommentView.keyboardHeight + "");
        LogUtils.log("alignCommentBoxToView-dd", dd + "");
        return dd;
    }

    @Override
    protected Class<TweetBean> getBeanClass() {
        return TweetBean.class;
    }

    @Override
    protected BaseRecyclerAdapter2<TweetBean> getRecyclerAdapter() {
        UserTweetAdapter tweetAdapter = new UserTweetAdapter(this);
        tweetAdapter.setCommentListener(this);
        return tweetAdapter;
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the nested generic arguments so Gson can build
        // ResultBean<PageBean<TweetBean>> despite erasure.
        return new TypeToken<ResultBean<PageBean<TweetBean>>>() {
        }.getType();
    }

    @Override
    protected boolean isNeedEmptyView() {
        // Lists tied to the login user or a user id hide the error layout when they come back
        // empty, instead of showing the no-data state.
        return requestCatalog != CATALOG_LOGIN_USER && requestCatalog != CATALOG_USER_BY_ID;
    }

    @Override
    protected void requestData() {
        super.requestData();
        // A refresh always asks for page 0, and load-more uses the page saved by setListData. For
        // example, after a response reporting next page 3, load-more asks for page 3 in the new
        // catalog and page 5 in the friend catalog.
        int nextPage = mIsRefresh ? 0 : mPageBean.getNextpage();
        switch (requestCatalog) {
            // Only the new and friend catalogs issue a thread-list request here, with the same
            // forum, flags and count and a different page.
            case CATALOG_NEW:
                //获取最新的数据时
                ApiClient.getThreadList(FORUM_FID, true, 9, false, nextPage, "1", mHandler);
                break;
            case CATALOG_USER_TWEET:
            case CATALOG_USER_BY_ID:
                // The user-tweet and user-by-id catalogs start no request from this method in
                // either branch.
                if (userId >= 0) {
                } else {
                }
                break;
            case CATALOG_USER_FRIEND:
                ApiClient.getThreadList(FORUM_FID, true, 9, false, nextPage + 2, "1", mHandler);
                break;
        }
    }

    @Override
    protected void setListData(ResultBean<PageBean<TweetBean>> resultBean) {
        // Despite its name, this flag means "the page was empty"; it stays true when the result or
        // page is null, but then nothing below inside the page check runs.
        boolean _refresh = true;
        if (resultBean != null) {
            PageBean<TweetBean> page = resultBean.getResult();
            if (page != null) {
                List<TweetBean> datas = page.getItems();
                _refresh = datas == null || datas.size() == 0;
                if (!_refresh) {
                    // The next page is advanced only for non-empty pages, so an empty response
                    // leaves load-more on the same page number.
                    mPageBean.setNextpage(page.getNextpage());
                }
                if (mIsRefresh) {
                    //记录最后更新时间
                    AppConfig.getAppConfig(getHostActivity()).set("system_time", resultBean.getTime());
                    // AdViews held by the old items are destroyed before the adapter is cleared,
                    // since the cleared items would otherwise drop them without releasing them.
                    for (ThreadBean bean : mAdapter.getItems()) {
                        if (bean.isAdView()
                                && bean.getAdViewList().size() > 0
                                && bean.getAdViewList().get(0) instanceof AdView) {
                            ((AdView) bean.getAdViewList().get(0)).destroy();
                        }
                    }
                    // A refresh replaces the whole list with the new page and re-enables
                    // load-more. Only the refreshed first page is written to the cache; appended
                    // pages are not.
                    mAdapter.clear();
                    ((BaseRecyclerAdapter) mAdapter).resetItem();
                    ((BaseRecyclerAdapter) mAdapter).addAll(datas);
                    mPageBean.setItems(datas);
                    mRefreshLayout.setCanLoadMore(true); //设置可以加载更多数据
                    //保存到缓存中
                    if (isNeedCache())
                        CacheUtil.save(getHostActivity(), mCacheName, datas);
                } else {
                    ((BaseRecyclerAdapter) mAdapter).addAll(datas);
                }
                // An empty page marks the end of the list and turns off load-more; only non-empty
                // pages get ads inserted and loaded.
                if (_refresh) {
                    mAdapter.setState(BaseRecyclerAdapter2.STATE_NO_MORE, true);
                    mRefreshLayout.setCanLoadMore(false); //设置不可以加载更多数据
                } else {
                    // settings is assigned before insertAdViews and loadAdsFromStart run, because
                    // the ad chain reads the interval from it.
                    settings = AdConfig.getInstance(mContext);
                    if (settings.isAdEnabled()) {
                        insertAdViews();
                        loadAdsFromStart();
                    }
                }
            }
        }
        // Visibility is decided from the adapter's total items, not this page, so an empty
        // load-more page still keeps earlier items shown.
        if (mAdapter.getItems().size() > 0) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // The empty state depends on the catalog: NODATA where isNeedEmptyView allows it,
            // otherwise the layout is hidden.
            mErrorLayout.setErrorType(isNeedEmptyView() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public void onReplyClick(View view, int groupPosition, PostBean replyCommentBean, int y) {
        // The panel is opened with the item position and the post being answered; a null post
        // means a reply to the thread itself.
        mTweetCommentView.showCommentPanel(groupPosition, replyCommentBean);
        // The 450 ms delay gives the panel time to open before positions and keyboardHeight are
        // read for the scroll.
        new Handler().postDelayed(() -> scrollToComment(view, y), 450);
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
    }

    @Override
    public void initData() {
        // Only the new, hot, user-tweet and friend catalogs get a cache name; every other catalog
        // sets it to null.
        switch (requestCatalog) {
            case CATALOG_NEW:
                mCacheName = CACHE_KEY_NEW;
                break;
            case CATALOG_HOT:
                mCacheName = CACHE_KEY_HOT;
                break;
            case CATALOG_USER_TWEET:
            case CATALOG_USER_FRIEND:
                mCacheName = requestCatalog == CATALOG_USER_TWEET ? CACHE_KEY_USER_TWEET : CACHE_KEY_USER_FRIEND;
                break;
            default:
                mCacheName = null;
        }
        super.initData();
        //初始化列表点击事件
        mAdapter.setOnItemClickListener(this);
        // && binds tighter than ||, so the "未登录" error shows either for the user-tweet catalog
        // with userId 0 or for the friend catalog when nobody is logged in.
        if (userId == 0 && requestCatalog == CATALOG_USER_TWEET || !LoginHelper.isLogin() && requestCatalog == CATALOG_USER_FRIEND) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            mErrorLayout.setErrorMessage("未登录");
        }
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // With no bundle the catalog falls back to CATALOG_NEW, and userId and loginUserTag keep
        // their defaults.
        if (savedInstanceState != null) {
            requestCatalog = savedInstanceState.getInt(REQUEST_CATALOG_KEY, CATALOG_NEW);
            if (requestCatalog == CATALOG_USER_TWEET || requestCatalog == CATALOG_USER_FRIEND) {
                // When no id is stored, the logged-in user's uid is used, so these catalogs
                // default to the current user.
                userId = savedInstanceState.getLong(USER_ID_KEY, LoginHelper.getLoginUid());
            } else if (requestCatalog == CATALOG_LOGIN_USER) {
                loginUserTag = savedInstanceState.getString(LOGIN_USER_TAG_KEY);
                // Only the login-user catalog adds an options menu.
                setHasOptionsMenu(true);
            } else if (requestCatalog == CATALOG_USER_BY_ID) {
                userId = savedInstanceState.getLong(USER_ID_KEY, LoginHelper.getLoginUid());
            }
        } else {
            // A null bundle also forces CATALOG_NEW, so requestData then loads the newest threads.
            requestCatalog = CATALOG_NEW;
        }
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        // Receives the item position, the optional post being answered and the typed text from the
        // comment panel.
        mTweetCommentView.setOnCommentSendBtnClickListener(new CommentSendListener() {
            @Override
            public void onSend(final int groupPosition, PostBean replyCommentBean, final String inputValue) {
                // The network is checked before login, so an offline, logged-out user sees the
                // network toast rather than the login screen.
                if (!NetworkUtils.hasInternet()) {
                    MessageUtils.showToast(R.string.tip_network_error);
                    return;
                }

                // Sending while logged out only opens the login screen, and the typed text stays
                // in the panel.
                if (!LoginHelper.isLogin()) {
                    ForumNavigator.showLoginActivity(mContext);
                    return;
                }

                final FormPostBean newPost = new FormPostBean();
                newPost.setAction("reply");
                // The reply targets the forum and thread of the item at groupPosition, so that
                // position must still index the same item when the user sends.
                newPost.setFid(mAdapter.getItem(groupPosition).getFid());
                newPost.setTid(mAdapter.getItem(groupPosition).getTid());
                if (replyCommentBean != null) {
                    // When answering a specific post, its pid is used as the target pid, the
                    // quoted pid and the replied pid; a thread reply leaves all three unset.
                    newPost.setPid(replyCommentBean.getPid());

                    newPost.setRepquote(replyCommentBean.getPid());
                    newPost.setReppid(replyCommentBean.getPid());
                }
                newPost.setMessage(inputValue);

                String content = newPost.getMessage();
                // Blank or whitespace-only text is refused with a toast before any request is
                // made.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {

                    ApiClient.postReply(newPost, "1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                Type type = new TypeToken<ResultBean<PostResultBean>>() {
                                }.getType();
                                // The body is parsed with a generic TypeToken, and any exception
                                // here or below goes to onFailure through the catch.
                                ResultBean<PostResultBean> entity = (ResultBean<PostResultBean>) GsonProvider.getGson().fromJson(responseString, type);

                                int successMsg = R.string.publish_failed_hint;
                                // Success needs both the success flag and a non-null post in the
                                // result; only then is the comment shown locally.
                                if (entity != null && entity.isSuccess() && entity.getResult().getPost() != null) {
                                    // This newPost is the server's result and shadows the
                                    // FormPostBean that was sent.
                                    PostResultBean newPost = entity.getResult();
                                    TweetCommentBean newComment = new TweetCommentBean();
                                    newComment.setAuthor(LoginHelper.getUser().getUsername());
                                    newComment.setAuthorid(LoginHelper.getUser().getUid());
                                    newComment.setAvatar(LoginHelper.getUser().getAvatar());
                                    newComment.setMessage(inputValue);
                                    newComment.setTouid(newPost.getPost().getTouid());
                                    newComment.setTouser(newPost.getPost().getTouser());
                                    // The new comment is built from the logged-in user and the
                                    // typed text and appended to the item, so the list updates
                                    // without reloading the page.
                                    mAdapter.getItem(groupPosition).addReplylist(newComment);
                                    mAdapter.updateItem(groupPosition);
                                    mTweetCommentView.clearInput();
                                    mTweetCommentView.hidePanel();
                                    // The success text is shown only when the server returned a
                                    // positive pid; otherwise the failure hint is shown even
                                    // though the comment was already added.
                                    if (newPost.getPid() > 0) {
                                        successMsg = R.string.publish_success;
                                    }
                                    ToastUtils.show(mContext, mContext.getResources().getString(successMsg));
                                } else if (!TextUtils.isEmpty(entity.getMessage())) {
                                    ToastUtils.show(mContext, entity.getMessage());
                                } else {
                                    ToastUtils.show(mContext, mContext.getResources().getString(successMsg));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Errors while parsing or updating are reported the same way as a
                                // failed request, with the "评论失败" toast.
                                this.onFailure(statusCode, headers, responseString, e);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            ToastUtils.show(mContext, "评论失败");
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The wait dialog opens when the request starts and is closed in
                            // onFinish, which runs after either success or failure.
                            showWaitDialog(getResources().getString(R.string.loading));
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            hideWaitDialog();
                        }
                    });
                } else {
                    MessageUtils.showToast(R.string.tip_content_empty);
                    return;
                }
            }
        });

        mTweetCommentView.setOnKeyboardShowingListener(new EmojiPanelView.OnKeyboardShowingListener() {
            @Override
            public void onShowingChanged(boolean showing) {
                // Keyboard show/hide is forwarded only when the host is MainActivity; other hosts
                // are not told.
                if (getHostActivity() instanceof MainActivity) {
                    ((MainActivity) getHostActivity()).onKeyboardStateChanged(showing);
                }
            }
        });
        // Clicks on the error layout arrive in onClick's default branch, which reloads the list.
        mErrorLayout.setOnLayoutClickListener(this);
    }

    @Override
    public void onThumbUpClick(final int position) {
        // An item already marked as thumbed up makes no request and only shows a toast.
        if (mAdapter.getItem(position).isThumbup()) {
            ToastUtils.show(mContext, "您已经点过赞了");
        } else {
            ApiClient.recommendThread(mAdapter.getItem(position).getTid(), "1", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Type type = new TypeToken<ResultBean<ThumbUpBean>>() {
                        }.getType();
                        ResultBean<ThumbUpBean> entity = GsonProvider.getGson().fromJson(responseString, type);
                        int successMsg = R.string.add_thumbup_faile;
                        if (entity != null && entity.isSuccess()) {
                            ThumbUpBean thumbup = entity.getResult();
                            // The item changes only when the server reports a positive
                            // recommend_add. That value becomes the thumb-up count, and the
                            // current user is added to the list of users who gave a thumb up.
                            if (thumbup.getRecommend_add() > 0) {
                                mAdapter.getItem(position).setThumbup_num(thumbup.getRecommend_add());
                                mAdapter.getItem(position).setThumbup(true);
                                Author author = new Author();
                                author.setUid(LoginHelper.getLoginUid());
                                author.setUsername(LoginHelper.getUser().getUsername());
                                author.setAvatar(LoginHelper.getUser().getAvatar());
                                mAdapter.getItem(position).addRecommend_add_list(author);
                                // 刷新界面显示
                                mAdapter.updateItem(position);
                            }

                            if (thumbup.getRecommend_add() > 0) {
                                successMsg = R.string.add_thumbup_success;
                            }
                            ToastUtils.show(mContext, mContext.getResources().getString(successMsg));
                        } else if (!TextUtils.isEmpty(entity.getMessage())) {
                            // Three known server message keys map to localized strings; any other
                            // message is shown as the server sent it.
                            if (entity.getMessageStr().equals("recommend_self_disallow"))
                                ToastUtils.show(mContext, R.string.recommend_self_disallow);
                            else if (entity.getMessageStr().equals("recommend_duplicate"))
                                ToastUtils.show(mContext, R.string.recommend_duplicate);
                            else if (entity.getMessageStr().equals("recommend_outoftimes"))
                                ToastUtils.show(mContext, R.string.recommend_outoftimes);
                            else
                                ToastUtils.show(mContext, entity.getMessage());
                        } else {
                            ToastUtils.show(mContext, mContext.getResources().getString(successMsg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions from parsing or from a null result route to onFailure, which
                        // shows "点赞操作失败".
                        this.onFailure(statusCode, headers, responseString, e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtils.show(mContext, "点赞操作失败");

                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog(getResources().getString(R.string.loading));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }
            });
        }
    }

    /**
     * 页面接收数据
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // On restore, the catalog defaults to CATALOG_NEW and userId defaults to the logged-in uid
        // when their keys are missing.
        requestCatalog = savedInstanceState.getInt(REQUEST_CATALOG_KEY, CATALOG_NEW);
        userId = savedInstanceState.getLong(USER_ID_KEY, LoginHelper.getLoginUid());

    }

    /**
     * 页面打开时被调用
     *
     * @param activity the activity.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getHostActivity() instanceof MainActivity) {
            // 添加界面后退拦截监听事件
            MainActivity mainActivity = (MainActivity) getHostActivity();
            // While the reply panel is open, back closes the panel and consumes the press;
            // otherwise back goes on to the next handler.
            mainActivity.addBackInterceptor(new MainActivity.BackInterceptor() {
                @Override
                public boolean intercept() {
                    // The null check covers a back press before views are bound or after they are
                    // gone.
                    if (mTweetCommentView != null && mTweetCommentView.isPanelShowing()) {
                        mTweetCommentView.hidePanel();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @OnClick({R.id.floatbtn_publish})
    @Override
    public void onClick(View imageView) {
        switch (imageView.getId()) {
            case R.id.floatbtn_publish:
                startPublishFlow();
                break;
            default:
                // Any other clicked view, such as the error layout, shows the loading state and
                // starts a refresh.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefreshing();
                break;
        }
    }

    @Override
    public void onItemClick(int position, long id) {

    }

    @Override
    public void onDestroy() {
        // Each AdView held by the adapter is destroyed before the base class tears down the
        // fragment; the null check covers destruction before the adapter exists.
        if (mAdapter != null) {
            for (ThreadBean bean : mAdapter.getItems()) {
                if (bean.isAdView()
                        && bean.getAdViewList().size() > 0
                        && bean.getAdViewList().get(0) instanceof AdView) {
                    AdView ad = (AdView) bean.getAdViewList().get(0);
                    ad.destroy();
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ads are paused while the fragment is not in the foreground and resumed in onResume, by
        // the same walk over ad items.
        if (mAdapter != null) {
            for (ThreadBean bean : mAdapter.getItems()) {
                if (bean.isAdView()
                        && bean.getAdViewList().size() > 0
                        && bean.getAdViewList().get(0) instanceof AdView) {
                    AdView ad = (AdView) bean.getAdViewList().get(0);
                    ad.pause();
                }
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdapter != null) {
            for (ThreadBean bean : mAdapter.getItems()) {
                if (bean.isAdView()
                        && bean.getAdViewList().size() > 0
                        && bean.getAdViewList().get(0) instanceof AdView) {
                    AdView adView = (AdView) bean.getAdViewList().get(0);
                    adView.resume();
                }
            }
        }

        super.onResume();
    }

    /**
     * A logged-out user is sent to login. Otherwise the user picks up to 9 images, with the camera
     * allowed, and the result opens the post editor.
     */
    public void startPublishFlow() {
        if (!LoginHelper.isLogin()) {
            LoginActivity.start(mContext);
        } else {
            SelectImageActivity.show(mContext, new ImageSelectOptions.ImageSelectOptionsBuilder()
                    .setHasCam(true)
                    .setSelectCount(9)
                    .setCallback(new ImageSelectOptions.ImageSelectCallback() {
                        @Override
                        public void doSelected(String[] data) {
                            List<String> images = new ArrayList<>();
                            images.addAll(Arrays.asList(data));

                            // The selected image paths are carried as the source images of a new
                            // thread in FORUM_FID.
                            FormPostBean newThreadInfo = new FormPostBean();
                            newThreadInfo.setAction("newthread");
                            newThreadInfo.setSrcImages(data);
                            newThreadInfo.setFid(FORUM_FID);

                            PostActivity.start(mContext, newThreadInfo);
                        }
                    }).build());
        }
    }

    /**
     * 评论框定位
     */
    public View alignCommentBoxToView(RecyclerView circleRecyclerView, EmojiPanelView circleCommentView, View ll,
                                      int commentType, int y) {
        // Nothing scrolls without both the list and the panel. The method returns null on every
        // path, so callers get no view back.
        if (circleRecyclerView == null || circleCommentView == null) {
            return null;
        }


        // A TextView is positioned from its window location. A LinearLayout uses the y passed by
        // the caller, and any other view type does not scroll.
        if (ll instanceof TextView) {
            TextView commentWidget = (TextView) ll;
            int commentBoxY = computeCommentBoxY(circleCommentView, commentWidget);
            LogUtils.log("alignCommentBoxToView-scrollY", commentBoxY + "");
            circleRecyclerView.smoothScrollBy(0, commentBoxY);
        } else if (ll instanceof LinearLayout) {
            // The scroll is the tap y, minus the keyboard and the 48dp bar, plus 40dp, minus the
            // status bar. For example, with y 1600, keyboard 800, 48dp at 144, 40dp at 120 and
            // status bar 72, the list scrolls by 704 px.
            int scrolly = y - mTweetCommentView.keyboardHeight - (int) NetworkUtils.dipToPx(48.0f) + (int) NetworkUtils.dipToPx(40.0f) - ScreenUtils.getStatusBarHeight(mContext);
            LogUtils.log("alignCommentBoxToView-yOffset", scrolly + "");

            circleRecyclerView.smoothScrollBy(0, scrolly);
        }
        return null;

    }

    /**
     * Exposes the panel to callers that need to open or hide it from outside.
     */
    public EmojiPanelView getCommentView() {
        return mTweetCommentView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tweet;
    }

}
