package com.evsanor.singapore.base.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import butterknife.ButterKnife;

/**
 * Base of the forum (Part B) fragments.
 * <ul>
 * <li>onAttach: mContext/context, mActivity/activity and the analytics instance (mAnalytics, also
 * used by statistics) are set.</li>
 * <li>onCreate: the arguments are read with readArguments and initBundle.</li>
 * <li>onCreateView: the layout of getLayoutId (or getLayoutResId) is inflated.</li>
 * <li>onViewCreated: the views are bound (ButterKnife), saved state is handed to onRestoreState
 * (only when there is one) and restoreFromBundle, then initWidget, initView, initViews,
 * bindListeners, onContentViewCreated and initData run in this order.</li>
 * <li>onResume: onLazyLoad runs the first time the fragment is shown.</li>
 * <li>onDestroyView: the views stay bound, so an answer arriving after the tab is left finds them.</li>
 * </ul>
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Context context;
    protected Activity mActivity;
    protected Activity activity;
    protected FirebaseAnalytics mAnalytics;
    /** Logs analytics events (to mAnalytics). */
    protected final Statistics statistics = new Statistics();
    protected View mRoot;
    protected LayoutInflater mInflater;

    private ProgressDialog loadingDialog;
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
        this.mActivity = getActivity();
        this.activity = mActivity;
        this.mAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        mActivity = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        readArguments(args);
        initBundle(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mRoot = inflater.inflate(getLayoutId(), container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) onRestoreState(savedInstanceState);
        restoreFromBundle(savedInstanceState);
        initWidget(view);
        initView(view);
        initViews(view);
        bindListeners(view);
        onContentViewCreated(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        hideWaitDialog();
        super.onDestroyView();
    }

    // ---- hooks ----

    /** The layout of the fragment; by default getLayoutResId. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** The layout for fragments that name it here instead of in getLayoutId. */
    protected int getLayoutResId() {
        return 0;
    }

    /** The fragment's arguments (null when it has none). */
    protected void readArguments(Bundle args) {
    }

    /** The fragment's arguments (null when it has none). */
    protected void initBundle(Bundle bundle) {
    }

    /** Saved state of a fragment that is created again (only called with a non-null bundle). */
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /** Saved state (null on a first start). */
    protected void restoreFromBundle(Bundle savedInstanceState) {
    }

    protected void initWidget(View root) {
    }

    protected void initView(View root) {
    }

    protected void initViews(View root) {
    }

    protected void bindListeners(View root) {
    }

    protected void onContentViewCreated(View view) {
    }

    protected void initData() {
    }

    /** Runs once, the first time the fragment is resumed. */
    public void onLazyLoad() {
    }

    /** Pull-to-refresh of a list in this fragment. */
    public void onRefresh() {
    }

    /** Load-more of a list in this fragment. */
    public void onLoadMore() {
    }

    /** Analytics events of this fragment. */
    public class Statistics {
        public void onEvent(String name, Bundle params) {
            if (mAnalytics != null) mAnalytics.logEvent(name, params);
        }
    }

    // ---- helpers ----

    public Activity getHostActivity() {
        return getActivity();
    }

    protected View findView(int id) {
        return mRoot == null ? null : mRoot.findViewById(id);
    }

    protected void showView(int id) {
        View view = findView(id);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    // ---- loading dialog ----

    protected void showWaitDialog(String message) {
        Context ctx = getActivity();
        if (ctx == null) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(ctx);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    protected void showLoading(String message) {
        showWaitDialog(message);
    }

    protected void hideWaitDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected void hideLoading() {
        hideWaitDialog();
    }

    protected void dismissLoading() {
        hideWaitDialog();
    }
}
